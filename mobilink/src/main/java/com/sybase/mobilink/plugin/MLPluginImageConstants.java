/*
 * Loads every icon the plugin's Swing UI uses and holds each one as a package-visible static final
 * ImageIcon. Each field's initializer calls one of the private helpers at the bottom. Every helper
 * calls SQLAnyImageLoader.getImageIcon with an image name and a type constant that selects the
 * variant, and some of them then pass the result through ImageUtils.addNewOverlay. These fields
 * are not compile-time constants, so the first read of any of them initializes the class and runs
 * every loader call in textual order. The class has no mutable state and no methods that other
 * classes can call, so package code only reads the fields.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.ImageUtils;

import javax.swing.ImageIcon;

/**
 * Package-private, so only classes in this package can read the icons; nothing in the class
 * reassigns a field after static initialization.
 */
class MLPluginImageConstants
{
  /**
   * Small icons, loaded with TYPE_PUSH_BUTTON through _getIcon. A field's name and its loader name
   * can differ: ICON_CONSOLIDATEDDB loads "database", ICON_SCRIPT_VALUE loads "proc" and ICON_FILE
   * loads "new". When tracing an image, search for the string rather than the field name.
   */
  static final ImageIcon ICON_MLPLUGIN = _getIcon("mlplugin");
  static final ImageIcon ICON_PROJECT = _getIcon("mlproject");
  static final ImageIcon ICON_REMOTESCHEMA = _getIcon("remoteschemaname");
  static final ImageIcon ICON_ML_CMDLINE = _getIcon("mlcmdline");
  static final ImageIcon ICON_CONSOLIDATEDDB = _getIcon("database");
  static final ImageIcon ICON_USER = _getIcon("user");
  static final ImageIcon ICON_TABLE = _getIcon("table");
  static final ImageIcon ICON_GBLTEMPTABLE = _getIcon("gbltemptable");
  static final ImageIcon ICON_VIEW = _getIcon("view");
  static final ImageIcon ICON_PKEY = _getIcon("pkey");
  static final ImageIcon ICON_COLUMN = _getIcon("column");
  static final ImageIcon ICON_CONNSCRIPT = _getIcon("connscript");
  static final ImageIcon ICON_SYNCTABLE = _getIcon("synctable");
  static final ImageIcon ICON_TABLESCRIPT = _getIcon("tablescript");
  static final ImageIcon ICON_REMOTEDB = _getIcon("remotedatabase");
  static final ImageIcon ICON_SUBSCRIPT = _getIcon("mlsub");
  static final ImageIcon ICON_VERSION = _getIcon("version");
  static final ImageIcon ICON_NOTIFIER = _getIcon("notifier");
  static final ImageIcon ICON_GATEWAY = _getIcon("gateway");
  static final ImageIcon ICON_CARRIER = _getIcon("carrier");
  static final ImageIcon ICON_PASSTHRUSCRIPT = _getIcon("passthruscript");
  static final ImageIcon ICON_PASSTHRUDOWNLOAD = _getIcon("passthrudownload");
  static final ImageIcon ICON_AGENT = _getIcon("agent");
  static final ImageIcon ICON_GROUP = _getIcon("group");
  static final ImageIcon ICON_NETWORKSHARE = _getIcon("networkshare");
  static final ImageIcon ICON_NETWORKSHARE_DIS = _getIcon("networksharedis");
  static final ImageIcon ICON_REMOTETASK = _getIcon("remotetask");
  static final ImageIcon ICON_SYNCMODEL = _getIcon("syncmodel");
  static final ImageIcon ICON_REMTABLE = _getIcon("remtable");
  static final ImageIcon ICON_REMPKEY = _getIcon("rempkey");
  static final ImageIcon ICON_REMCOLUMN = _getIcon("remcolumn");
  static final ImageIcon ICON_CONSTABLE = _getIcon("constable");
  static final ImageIcon ICON_CONSPKEY = _getIcon("conspkey");
  static final ImageIcon ICON_CONSCOLUMN = _getIcon("conscolumn");
  static final ImageIcon ICON_SCRIPT_VALUE = _getIcon("proc");
  static final ImageIcon ICON_SYNCDIS = _getIcon("syncdis");
  static final ImageIcon ICON_NONE = _getIcon("blank");
  static final ImageIcon ICON_QUESTION = _getIcon("question");
  static final ImageIcon ICON_INFO = _getIcon("inform");
  static final ImageIcon ICON_WARNING = _getIcon("warn");
  static final ImageIcon ICON_ERROR = _getIcon("error");
  static final ImageIcon ICON_LDAP_SERVER = _getIcon("ldapserver");
  static final ImageIcon ICON_AUTH_POLICY = _getIcon("loginpolicy");
  static final ImageIcon ICON_FILE = _getIcon("new");

  /**
   * Property-sheet variants, loaded through _getLargeIcon. One name gives a different image in
   * each group: "mlproject" gives ICON_PROJECT as a push-button image, ICON_PROJECT_L as a
   * property-sheet image and ICON_NEW_PROJECT as an overlaid toolbar image. A name used in one
   * group need not appear in another, so check that the _L field exists before relying on it.
   */
  static final ImageIcon ICON_PROJECT_L = _getLargeIcon("mlproject");
  static final ImageIcon ICON_REMOTESCHEMA_L = _getLargeIcon("remoteschemaname");
  static final ImageIcon ICON_ML_CMDLINE_L = _getLargeIcon("mlcmdline");
  static final ImageIcon ICON_CONSOLIDATEDDB_L = _getLargeIcon("database");
  static final ImageIcon ICON_USER_L = _getLargeIcon("user");
  static final ImageIcon ICON_TABLE_L = _getLargeIcon("table");
  static final ImageIcon ICON_GBLTEMPTABLE_L = _getLargeIcon("gbltemptable");
  static final ImageIcon ICON_VIEW_L = _getLargeIcon("view");
  static final ImageIcon ICON_PKEY_L = _getLargeIcon("pkey");
  static final ImageIcon ICON_COLUMN_L = _getLargeIcon("column");
  static final ImageIcon ICON_CONNSCRIPT_L = _getLargeIcon("connscript");
  static final ImageIcon ICON_SYNCTABLE_L = _getLargeIcon("synctable");
  static final ImageIcon ICON_TABLESCRIPT_L = _getLargeIcon("tablescript");
  static final ImageIcon ICON_REMOTEDB_L = _getLargeIcon("remotedatabase");
  static final ImageIcon ICON_SUBSCRIPT_L = _getLargeIcon("mlsub");
  static final ImageIcon ICON_VERSION_L = _getLargeIcon("version");
  static final ImageIcon ICON_NOTIFIER_L = _getLargeIcon("notifier");
  static final ImageIcon ICON_GATEWAY_L = _getLargeIcon("gateway");
  static final ImageIcon ICON_CARRIER_L = _getLargeIcon("carrier");
  static final ImageIcon ICON_PASSTHRUSCRIPT_L = _getLargeIcon("passthruscript");
  static final ImageIcon ICON_PASSTHRUDOWNLOAD_L = _getLargeIcon("passthrudownload");
  static final ImageIcon ICON_AGENT_L = _getLargeIcon("agent");
  static final ImageIcon ICON_GROUP_L = _getLargeIcon("group");
  static final ImageIcon ICON_NETWORKSHARE_L = _getLargeIcon("networkshare");
  static final ImageIcon ICON_REMOTETASK_L = _getLargeIcon("remotetask");
  static final ImageIcon ICON_SYNCMODEL_L = _getLargeIcon("syncmodel");
  static final ImageIcon ICON_REMTABLE_L = _getLargeIcon("remtable");
  static final ImageIcon ICON_REMPKEY_L = _getLargeIcon("rempkey");
  static final ImageIcon ICON_REMCOLUMN_L = _getLargeIcon("remcolumn");
  static final ImageIcon ICON_CONSTABLE_L = _getLargeIcon("constable");
  static final ImageIcon ICON_CONSPKEY_L = _getLargeIcon("conspkey");
  static final ImageIcon ICON_CONSCOLUMN_L = _getLargeIcon("conscolumn");
  /**
   * "folderclosed" is loaded only here and by ICON_NEW_DIRECTORY; the small group has no field for
   * it.
   */
  static final ImageIcon ICON_FOLDER_CLOSED_L = _getLargeIcon("folderclosed");
  static final ImageIcon ICON_LDAP_SERVER_L = _getLargeIcon("ldapserver");
  static final ImageIcon ICON_AUTH_POLICY_L = _getLargeIcon("loginpolicy");

  /**
   * Toolbar images for creation actions. _getNewToolBarIcon loads the TYPE_TOOLBAR image and hands
   * it to ImageUtils.addNewOverlay, so each field holds the overlaid result, not the plain loader
   * image.
   */
  static final ImageIcon ICON_NEW_PROJECT = _getNewToolBarIcon("mlproject");
  static final ImageIcon ICON_NEW_REMOTESCHEMA = _getNewToolBarIcon("remoteschemaname");
  static final ImageIcon ICON_NEW_CONSOLIDATEDDB = _getNewToolBarIcon("database");
  static final ImageIcon ICON_NEW_USER = _getNewToolBarIcon("user");
  static final ImageIcon ICON_NEW_CONNSCRIPT = _getNewToolBarIcon("connscript");
  static final ImageIcon ICON_NEW_SYNCTABLE = _getNewToolBarIcon("synctable");
  static final ImageIcon ICON_NEW_TABLESCRIPT = _getNewToolBarIcon("tablescript");
  static final ImageIcon ICON_NEW_VERSION = _getNewToolBarIcon("version");
  static final ImageIcon ICON_NEW_NOTIFIER = _getNewToolBarIcon("notifier");
  static final ImageIcon ICON_NEW_GATEWAY = _getNewToolBarIcon("gateway");
  static final ImageIcon ICON_NEW_CARRIER = _getNewToolBarIcon("carrier");
  static final ImageIcon ICON_NEW_PASSTHRUSCRIPT = _getNewToolBarIcon("passthruscript");
  static final ImageIcon ICON_NEW_PASSTHRUDOWNLOAD = _getNewToolBarIcon("passthrudownload");
  static final ImageIcon ICON_NEW_AGENT = _getNewToolBarIcon("agent");
  static final ImageIcon ICON_NEW_GROUP = _getNewToolBarIcon("group");
  static final ImageIcon ICON_NEW_NETWORKSHARE = _getNewToolBarIcon("networkshare");
  static final ImageIcon ICON_NEW_DIRECTORY = _getNewToolBarIcon("folderclosed");
  static final ImageIcon ICON_NEW_REMOTETASK = _getNewToolBarIcon("remotetask");
  static final ImageIcon ICON_NEW_SYNCMODEL = _getNewToolBarIcon("syncmodel");
  static final ImageIcon ICON_NEW_LDAP_SERVER = _getNewToolBarIcon("ldapserver");
  static final ImageIcon ICON_NEW_AUTH_POLICY = _getNewToolBarIcon("loginpolicy");
  static final ImageIcon ICON_NEW_ML_CMDLINE = _getNewToolBarIcon("mlcmdline");

  /**
   * These two also get the overlay, though their names do not start with ICON_NEW. The fields
   * after them use _getToolBarIcon and carry no overlay, including the other REMOTETASK command
   * icons.
   */
  static final ImageIcon ICON_NEW_TABLE_MAPPING = _getNewToolBarIcon("remtable");
  static final ImageIcon ICON_REMOTETASK_ADD_CMD = _getNewToolBarIcon("remotetaskaddcmd");
  static final ImageIcon ICON_REMOTETASK_DELETE_CMD = _getToolBarIcon("remotetaskdeletecmd");
  static final ImageIcon ICON_REMOTETASK_MOVE_CMD_UP = _getToolBarIcon("remotetaskmovecmdup");
  static final ImageIcon ICON_REMOTETASK_MOVE_CMD_DOWN = _getToolBarIcon("remotetaskmovecmddown");
  static final ImageIcon ICON_ODBCADMIN = _getToolBarIcon("ODBCADMIN");
  static final ImageIcon ICON_UTILITY = _getToolBarIcon("utility");

  /**
   * Uses the same "syncmodel" toolbar name as ICON_NEW_SYNCMODEL but skips the overlay, so the two
   * fields hold different images built from one name.
   */
  static final ImageIcon ICON_IMPORT_SYNC_MODEL_TB = _getToolBarIcon("syncmodel");

  /**
   * Task-list images all use the push-button type. The NEW entries pass through
   * _getNewTaskListIcon and get the overlay; the others come from _getTaskListIcon unchanged.
   */
  static final ImageIcon ICON_NEW_PROJECT_TASK = _getNewTaskListIcon("mlproject");
  static final ImageIcon ICON_NEW_REMOTESCHEMA_TASK = _getNewTaskListIcon("remoteschemaname");
  static final ImageIcon ICON_NEW_CONSOLIDATEDDB_TASK = _getNewTaskListIcon("database");
  static final ImageIcon ICON_NEW_SYNCTABLE_TASK = _getNewTaskListIcon("synctable");
  static final ImageIcon ICON_NEW_GROUP_TASK = _getNewTaskListIcon("group");
  static final ImageIcon ICON_NEW_NETWORKSHARE_TASK = _getNewTaskListIcon("networkshare");
  static final ImageIcon ICON_NEW_REMOTETASK_TASK = _getNewTaskListIcon("remotetask");
  static final ImageIcon ICON_NEW_SYNCMODEL_TASK = _getNewTaskListIcon("syncmodel");
  /**
   * ICON_OPEN_LOG_FILE_VIEWER_TASK and ICON_OPEN_PROJECT_TASK each make their own loader call with
   * "open". Whether they end up as the same object depends on SQLAnyImageLoader, so code should
   * not rely on identity between them.
   */
  static final ImageIcon ICON_OPEN_LOG_FILE_VIEWER_TASK = _getTaskListIcon("open");
  static final ImageIcon ICON_OPEN_PROJECT_TASK = _getTaskListIcon("open");
  static final ImageIcon ICON_NEW_AGENT_TASK = _getNewTaskListIcon("agent");
  static final ImageIcon ICON_OPEN_ISQL_TASK = _getTaskListIcon("isql");
  static final ImageIcon ICON_UTILITY_TASK = _getTaskListIcon("utility");

  // Used for various wizard dialog panels Icons
  static final ImageIcon ICON_PROJECT_WIZ = _getWizardIcon("mlprojectwiz");
  /**
   * Wizard images are requested with TYPE_WIZARD_PAGE_TITLE, and their names carry a wiz suffix
   * rather than reusing the base names. ICON_CONSOLIDATEDDB_WIZ loads "validatedbwiz", not a name
   * built from "database".
   */
  static final ImageIcon ICON_CONSOLIDATEDDB_WIZ = _getWizardIcon("validatedbwiz");
  static final ImageIcon ICON_REMOTESCHEMA_WIZ = _getWizardIcon("remoteschemanamewiz");
  static final ImageIcon ICON_USER_WIZ = _getWizardIcon("userwiz");
  static final ImageIcon ICON_CONNSCRIPT_WIZ = _getWizardIcon("connscriptwiz");
  static final ImageIcon ICON_SYNCTABLE_WIZ = _getWizardIcon("synctablewiz");
  static final ImageIcon ICON_TABLESCRIPT_WIZ = _getWizardIcon("tablescriptwiz");
  static final ImageIcon ICON_VERSION_WIZ = _getWizardIcon("versionwiz");
  static final ImageIcon ICON_VERSIONEXPORT_WIZ = _getWizardIcon("versionexportwiz");
  static final ImageIcon ICON_NOTIFICATIONEXPORT_WIZ = _getWizardIcon("notificationexportwiz");
  static final ImageIcon ICON_NOTIFICATIONIMPORT_WIZ = _getWizardIcon("notificationimportwiz");
  static final ImageIcon ICON_NOTIFIER_WIZ = _getWizardIcon("notifierwiz");
  static final ImageIcon ICON_GATEWAY_WIZ = _getWizardIcon("gatewaywiz");
  static final ImageIcon ICON_CARRIER_WIZ = _getWizardIcon("carrierwiz");
  static final ImageIcon ICON_PASSTHRUSCRIPT_WIZ = _getWizardIcon("passthruscriptwiz");
  static final ImageIcon ICON_PASSTHRUDOWNLOAD_WIZ = _getWizardIcon("passthrudownloadwiz");
  static final ImageIcon ICON_AGENT_WIZ = _getWizardIcon("agentwiz");
  static final ImageIcon ICON_GROUP_WIZ = _getWizardIcon("groupwiz");
  static final ImageIcon ICON_NETWORKSHARE_WIZ = _getWizardIcon("networksharewiz");
  static final ImageIcon ICON_REMOTETASKDEPLOY_WIZ = _getWizardIcon("remotetaskdeploywiz");
  static final ImageIcon ICON_REMOTETASK_WIZ = _getWizardIcon("remotetaskwiz");
  static final ImageIcon ICON_SYNCMODEL_WIZ = _getWizardIcon("syncmodelwiz");
  static final ImageIcon ICON_SYNCMODELDEPLOY_WIZ = _getWizardIcon("syncmodeldeploywiz");
  static final ImageIcon ICON_AUTH_POLICY_WIZ = _getWizardIcon("loginpolicywiz");

  /**
   * Miscellaneous images whose names already end in a numeric suffix; the names are passed
   * unchanged with TYPE_MISC, and no other group uses that type.
   */
  static final ImageIcon ICON_HELP = _getMiscIcon("help16");
  static final ImageIcon ICON_ROW_NEW = _getMiscIcon("rownew16");
  static final ImageIcon ICON_ROW_MODIFIED = _getMiscIcon("rowmodified16");
  static final ImageIcon ICON_ROW_DELETED = _getMiscIcon("rowdeleted16");
  static final ImageIcon ICON_BIDIRECTIONAL = _getMiscIcon("bidirectional16");
  static final ImageIcon ICON_DOWNLOAD_ONLY = _getMiscIcon("downloadonly16");
  static final ImageIcon ICON_UPLOAD_ONLY = _getMiscIcon("uploadonly16");
  static final ImageIcon ICON_UPLOAD_VALUE = _getMiscIcon("uploadvalue16");

  /**
   * Source of the small group's plain push-button images. It makes exactly the same call as
   * _getTaskListIcon, so the two differ only in which fields call them.
   */
  private static ImageIcon _getIcon(String name)
  {
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_PUSH_BUTTON);
  }

  /**
   * Requests TYPE_PROPERTY_SHEET; only the _L fields call it.
   */
  private static ImageIcon _getLargeIcon(String name)
  {
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_PROPERTY_SHEET);
  }

  /**
   * Toolbar image without an overlay. It serves the REMOTETASK delete and move command icons,
   * ICON_ODBCADMIN, ICON_UTILITY and ICON_IMPORT_SYNC_MODEL_TB.
   */
  private static ImageIcon _getToolBarIcon(String name)
  {
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_TOOLBAR);
  }

  /**
   * The nesting fixes the order: load first, then overlay. The returned icon is the one
   * ImageUtils.addNewOverlay produces, and its input is whatever the loader returned for the name.
   */
  private static ImageIcon _getNewToolBarIcon(String name)
  {
    return ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_TOOLBAR));
  }

  /**
   * Same overlay step as _getNewToolBarIcon, but applied to the push-button image. The overlaid
   * task-list entries therefore share the small icons' type, not the toolbar type.
   */
  private static ImageIcon _getNewTaskListIcon(String name)
  {
    return ImageUtils.addNewOverlay(SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_PUSH_BUTTON));
  }

  /**
   * Serves the task-list fields that have no overlay. A change of type here affects only those
   * fields, not the small icons loaded by _getIcon.
   */
  private static ImageIcon _getTaskListIcon(String name)
  {
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_PUSH_BUTTON);
  }

  /**
   * Only the wizard group calls this, so changing the type here alters every wizard title image
   * and nothing else.
   */
  private static ImageIcon _getWizardIcon(String name)
  {
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_WIZARD_PAGE_TITLE);
  }

  /**
   * Only the misc group calls this, and their names reach the loader exactly as written in the
   * fields.
   */
  private static ImageIcon _getMiscIcon(String name)
  {
    // TYPE_MISC is requested only here, so no other field's image depends on how the loader
    // handles this type.
    return SQLAnyImageLoader.getImageIcon(name,
                                            SQLAnyImageLoader.TYPE_MISC);
  }
}
