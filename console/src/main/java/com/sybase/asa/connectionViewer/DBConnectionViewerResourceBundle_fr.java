/*
 * French strings for the connection viewer and its property customizer, given as a
 * ListResourceBundle. ResourceBundle.getBundle picks this class for French locales by its _fr
 * suffix, and any key not defined here falls back to the parent bundle.
 */
package com.sybase.asa.connectionViewer;

import java.util.ListResourceBundle;

/**
 * Must stay public with its implicit public no-argument constructor, because getBundle creates it
 * reflectively by class name.
 */
public class DBConnectionViewerResourceBundle_fr extends ListResourceBundle
{
  /**
   * Hands back the shared static table itself; ListResourceBundle reads it to build and cache its
   * key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Rows are {key, value} pairs, neither of which may be null. {0} in the file-write error and the
   * missing-privilege message takes one argument, & precedes the mnemonic letter (x in
   * conne&xion), and both property suffixes begin with their own space.
   */
  static final Object[][] contents = {
                                     
    { "dbconnectionviewer.connectionViewer", "Fen\u00eatre d'affichage des connexions" },
    
    { "dbconnectionviewer.databaseName", "Nom de la base de donn\u00e9es" },
    
    { "customizer.property.error", "Impossible d'\u00e9crire dans le fichier :\n{0}\n\nLes modifications de propri\u00e9t\u00e9s ne seront pas enregistr\u00e9es." },
    { "customizer.property.error.title", "Erreur lors de l'enregistrement des propri\u00e9t\u00e9s" },
    
    { "dbconnectionviewer.disconnectSelectedConnectionMenuItem", "Supprimer la conne&xion" },
    
    { "dbconnectionviewer.customizeMenuItem", "&Options..." },
    { "dbconnectionviewer.customizeMenuItem_Mac", "Pr\u00e9f\u00e9rences..." },
    
    { "customizer.display", "Afficher" },
    { "customizer.propertyName", "Nom de la propri\u00e9t\u00e9" },
    { "customizer.propertyDescription", "Description de la propri\u00e9t\u00e9" },
    { "customizer.select", "&S\u00e9lectionnez les propri\u00e9t\u00e9s de connexion \u00e0 afficher :" },
    { "customizer.refreshRate", "&Fr\u00e9quence d'actualisation :" },  
    { "customizer.refreshRateTip", "A quelle fr\u00e9quence les donn\u00e9es de connexion doivent-elles \u00eatre actualis\u00e9es ? Choisissez z\u00e9ro pour jamais." },
    { "customizer.seconds", "secondes" },
    
    { "dbconnectionviewer.propPerSecond", " (par seconde)" },
    { "dbconnectionviewer.propTotal", " (total)" },
    
    { "ERR_YOU_DONT_HAVE_PERMISSION", "Vous ne disposez pas de l'autorisation requise.\n\nIl faut le privil\u00e8ge syst\u00e8me suivant :\n{0}." },
    { "ERR_YOU_NEED_DBA_TO_DROP_CONNECTION", "Il faut disposer des droits DBA pour supprimer des connexions." },
    { "ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS", "Vous ne disposez pas de l'autorisation pour afficher les connexions. Cliquez ici pour en savoir plus." },
    { "ERR_PERMISSIONS_TO_VIEW_CONNECTIONS", "Pour pourvoir afficher les connexions, il faut l'une des autorisations suivantes :\n\nDROP CONNECTION\nMONITOR\nSERVEROPERATOR" },
  };

}
