/*
 * Supplies the default English text for the property viewer as key and string pairs, which
 * ListResourceBundle turns into a lookup table. The _de, _fr, _ja and _zh_CN classes carry the
 * same keys for other locales. Under ResourceBundle.getBundle naming, this base class answers any
 * key that a locale class lacks.
 */
package com.sybase.asa.propertyViewer;

import java.util.ListResourceBundle;

public class DBPropertyViewerResourceBundle extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Keys must match across every locale class. DBPropertyViewerProperties.store fills {0} in
   * customizer.property.error with the preferences file path when writing fails, and uses
   * customizer.property.error.title as the dialog title.
   */
  static final Object[][] contents = {      
      {"dbpropertyviewer.propertyViewer", "Property Viewer"},
      {"dbpropertyviewer.customizeMenuItem", "&Options..."},
      {"dbpropertyviewer.customizeMenuItem_Mac", "Preferences..."},
      // customizer message strings
      {"customizer.display", "Display"},
      {"customizer.propertyName", "Property Name"},
      {"customizer.propertyDescription", "Property Description"},
      {"customizer.databaseSelect", "&Select which database properties to display:"},
      {"customizer.serverSelect", "&Select which server properties to display:"},
      {"customizer.databases", "Databases"},
      {"customizer.databaseProperties", "Database Properties"},
      {"customizer.serverProperties", "Server Properties"},
      {"customizer.server", "Server"},
      {"customizer.refreshRate", "&Refresh rate:"},
      {"customizer.refreshRateTip", "How often should the connection data be refreshed?  Use zero for never."},
      {"customizer.seconds", "seconds"},
      {"customizer.property.error", "Unable to write to the file:\n{0}\n\nProperty changes will not be saved."},
      {"customizer.property.error.title","Error Saving Properties"},
      // end customizer message strings

      {"PROPERTY_NAME_HEADING", "Property Name"}

  };
}
