/*
 * Holds French text for the same keys as the base bundle. When a French locale is requested
 * through ResourceBundle.getBundle, these strings are used, and any key missing here falls back to
 * the base class.
 */
package com.sybase.asa.propertyViewer;

import java.util.ListResourceBundle;

public class DBPropertyViewerResourceBundle_fr extends ListResourceBundle {
  /**
   * ListResourceBundle reads this array to build its key map, so each row must pair a non-null
   * String key with a non-null value.
   */
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * {0} in customizer.property.error receives the preferences file path from
   * DBPropertyViewerProperties.store, so a translation must keep it. The space before each colon
   * follows French punctuation.
   */
  static final Object[][] contents = {      
      {"dbpropertyviewer.propertyViewer", "Fenêtre d'affichage des propriétés"},
      {"dbpropertyviewer.customizeMenuItem", "&Options..."},
      {"dbpropertyviewer.customizeMenuItem_Mac", "Préférences..."},
      // customizer message strings
      {"customizer.display", "Afficher"},
      {"customizer.propertyName", "Nom de la propriété"},
      {"customizer.propertyDescription", "Description de la propriété"},
      {"customizer.databaseSelect", "&Sélectionnez les propriétés de la base de données à afficher :"},
      {"customizer.serverSelect", "&Sélectionnez les propriétés du serveur à afficher :"},
      {"customizer.databases", "Bases de données"},
      {"customizer.databaseProperties", "Propriétés de la base de données"},
      {"customizer.serverProperties", "Propriétés du serveur"},
      {"customizer.server", "Serveur"},
      {"customizer.refreshRate", "&Fréquence d'actualisation :"},
      {"customizer.refreshRateTip", "A quelle fréquence les données de connexion doivent-elles être actualisées ? Choisissez zéro pour jamais."},
      {"customizer.seconds", "secondes"},
      {"customizer.property.error", "Impossible d'écrire dans le fichier :\n{0}\n\nLes modifications de propriétés ne seront pas enregistrées."},
      {"customizer.property.error.title","Erreur lors de l'enregistrement des propriétés"},
      // end customizer message strings

      {"PROPERTY_NAME_HEADING", "Nom de la propriété"}

  };
}
