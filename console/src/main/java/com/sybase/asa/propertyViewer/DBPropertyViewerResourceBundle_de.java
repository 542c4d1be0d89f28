/*
 * Holds German text for the same keys as the base bundle. When a German locale is requested
 * through ResourceBundle.getBundle, these strings are used, and any key missing here falls back to
 * the base class.
 */
package com.sybase.asa.propertyViewer;

import java.util.ListResourceBundle;

public class DBPropertyViewerResourceBundle_de extends ListResourceBundle {
  /**
   * ListResourceBundle reads this array to build its key map, so each row must pair a non-null
   * String key with a non-null value.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * The & moves with the translated word, so the marked letter differs from English, as in
   * Optionen and A&nzuzeigende. {0} must stay in the error text to receive the file path.
   */
  static final Object[][] contents = {      
      {"dbpropertyviewer.propertyViewer", "Eigenschaftsanzeige"},
      {"dbpropertyviewer.customizeMenuItem", "&Optionen..."},
      {"dbpropertyviewer.customizeMenuItem_Mac", "Voreinstellungen..."},
      // customizer message strings
      {"customizer.display", "Anzeige"},
      {"customizer.propertyName", "Eigenschaftsname"},
      {"customizer.propertyDescription", "Eigenschaftsbeschreibung"},
      {"customizer.databaseSelect", "&Anzuzeigende Datenbankeigenschaften auswählen:"},
      {"customizer.serverSelect", "A&nzuzeigende Servereigenschaften auswählen:"},
      {"customizer.databases", "Datenbanken"},
      {"customizer.databaseProperties", "Datenbankeigenschaften"},
      {"customizer.serverProperties", "Servereigenschaften"},
      {"customizer.server", "Server"},
      {"customizer.refreshRate", "A&ktualisierungsrate:"},
      {"customizer.refreshRateTip", "Wie oft sollen die Verbindungsdaten aktualisiert werden? Ziffer 0 für Nie eingeben."},
      {"customizer.seconds", "Sekunden"},
      {"customizer.property.error", "In die folgende Datei kann nicht geschrieben werden:\n{0}\n\nDie Änderungen an den Eigenschaften werden nicht gespeichert."},
      {"customizer.property.error.title","Fehler beim Speichern der Eigenschaften"},
      // end customizer message strings

      {"PROPERTY_NAME_HEADING", "Eigenschaftsname"}

  };
}
