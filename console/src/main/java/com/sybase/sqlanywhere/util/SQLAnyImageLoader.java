/*
 * Gives the console static access to images and icons by delegating to ImageLoader with
 * SQLAnyImageLoader.class as the caller argument, and defines the string keys that callers pass as
 * the image name. A caller picks one of the constants below and passes it as imageId, together
 * with an offset, to getImageIcon or getImage. It gets back whatever ImageLoader produces for that
 * class, key and offset. Both methods are static and every constant is a public static final
 * String, so nothing here depends on an instance. Java copies compile-time constant strings into
 * the classes that use them, so changing a value here reaches those classes only after they are
 * recompiled.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * SQLAnyImageLoader is an image loader that loads images in the same way
 * that ASAComponentsImageLoader does, except that strings for these image
 * names are also provided.
 *
 */

public class SQLAnyImageLoader extends ASAComponentsImageLoader {

    /**
     * The constructor adds nothing to the implicit superclass constructor call; the methods and
     * keys below are static, so none of them depend on an instance being created.
     */
    public SQLAnyImageLoader() {
    }

    /**
     * Utility method.
     *
     * @param   imageId image name key.
     * @param   offset  image offset or size = 16, 32, ...
     *
     * @return  Returns the image marked on name and offset.
     */
    public static ImageIcon getImageIcon(String imageId, int offset) {
        // A static method has no this, so the class literal is used; it names SQLAnyImageLoader
        // even when the call is written through a subclass, so the caller argument ImageLoader
        // receives never changes with the call site.
        Class caller = SQLAnyImageLoader.class;
        // No check is made here on the key or the offset: a value such as 16 or 32 reaches
        // ImageLoader as given, and the result for an unknown key is whatever ImageLoader returns.
        return ImageLoader.getImageIcon(caller, imageId, offset);
    }

    /**
     * Utility method.
     *
     * @param   imageId image name key.
     * @param   offset  image offset or size = 16, 32, ...
     *
     * @return  Returns the image marked on name and offset.
     */
    public static Image getImage(String imageId, int offset) {
        // Uses the same caller class as getImageIcon, so for one key and offset both methods call
        // ImageLoader with identical arguments and differ only in returning an Image instead of an
        // ImageIcon.
        Class caller = SQLAnyImageLoader.class;
        return ImageLoader.getImage(caller, imageId, offset);
    }

    /**
     * Keys in this group carry no digits in their text, so the offset argument is the only size
     * information a lookup with them receives; for example getImageIcon(GO, 16) sends the key "go"
     * and the offset 16.
     */
    public static final String BREAKPOINT_LIST = "breakpointlist";
    public static final String EXECUTION_POINT = "executionpoint";
    public static final String GO = "go";
    public static final String INTO = "into";   //Step into
    public static final String OUT = "out";     //Step out
    public static final String OVER = "over";   //Step over
    public static final String RUN_TO_CURSOR = "runtocursor";
    public static final String WATCH = "watch";

    /**
     * Except PRIV_ARROW, each key from here to ZOOM_OUT ends in digits that are part of the key
     * text itself; the whole string, digits included, is what ImageLoader receives, so HELP goes
     * out as "help16" and has to match that spelling exactly.
     */
    public static final String BIDIRECTIONAL = "bidirectional16";
    public static final String COLUMN_ASCENDING = "columnascending16";
    public static final String COLUMN_DESCENDING = "columndescending16";
    public static final String DOWNLOAD_ONLY = "downloadonly16";
    public static final String EQUAL = "equal16";
    public static final String FIT_TO_WINDOW = "fittowindow16";
    public static final String GREATER_THAN = "greaterthan16";
    public static final String HELP = "help16";
    public static final String MINUS = "minus16";
    public static final String LESS_THAN = "lessthan16";
    public static final String MOVE_DOWN = "movedown16";
    public static final String MOVE_UP = "moveup16";
    /**
     * The PERM_ keys before the legend keys form a full set of combinations: "perm", then
     * optionally "grant" or "grantwith", then optionally "inherited", then optionally "column",
     * then optionally "colinh", then "48x12", with "none" used when no token applies. Eight
     * combinations for each of the three grant states give 24 keys.
     */
    public static final String PERM_NONE = "permnone48x12";
    public static final String PERM_COLINH = "permcolinh48x12";
    public static final String PERM_COLUMN = "permcolumn48x12";
    public static final String PERM_COLUMN_COLINH = "permcolumncolinh48x12";
    public static final String PERM_INHERITED = "perminherited48x12";
    public static final String PERM_INHERITED_COLINH = "perminheritedcolinh48x12";
    public static final String PERM_INHERITED_COLUMN = "perminheritedcolumn48x12";
    /**
     * Code that builds a key from flags has to join the tokens in this same order; with inherited,
     * column and colinh set and no grant the result is "perminheritedcolumncolinh48x12", matching
     * this constant, while any other order names no key defined here.
     */
    public static final String PERM_INHERITED_COLUMN_COLINH =
                                  "perminheritedcolumncolinh48x12";
    public static final String PERM_GRANT = "permgrant48x12";
    public static final String PERM_GRANT_COLINH = "permgrantcolinh48x12";
    public static final String PERM_GRANT_COLUMN = "permgrantcolumn48x12";
    public static final String PERM_GRANT_COLUMN_COLINH =
                                  "permgrantcolumncolinh48x12";
    public static final String PERM_GRANT_INHERITED = "permgrantinherited48x12";
    public static final String PERM_GRANT_INHERITED_COLINH =
                                  "permgrantinheritedcolinh48x12";
    public static final String PERM_GRANT_INHERITED_COLUMN =
                                  "permgrantinheritedcolumn48x12";
    public static final String PERM_GRANT_INHERITED_COLUMN_COLINH =
                                  "permgrantinheritedcolumncolinh48x12";
    /**
     * The grantwith keys repeat the grant set with "with" placed right after "grant", so no key
     * combines "with" without "grant"; code mapping flags to keys has no key to use for that case.
     */
    public static final String PERM_GRANT_WITH = "permgrantwith48x12";
    public static final String PERM_GRANT_WITH_COLINH = "permgrantwithcolinh48x12";
    public static final String PERM_GRANT_WITH_COLUMN = "permgrantwithcolumn48x12";
    public static final String PERM_GRANT_WITH_COLUMN_COLINH =
                                  "permgrantwithcolumncolinh48x12";
    public static final String PERM_GRANT_WITH_INHERITED =
                                  "permgrantwithinherited48x12";
    public static final String PERM_GRANT_WITH_INHERITED_COLINH =
                                  "permgrantwithinheritedcolinh48x12";
    public static final String PERM_GRANT_WITH_INHERITED_COLUMN =
                                  "permgrantwithinheritedcolumn48x12";
    public static final String PERM_GRANT_WITH_INHERITED_COLUMN_COLINH =
                                  "permgrantwithinheritedcolumncolinh48x12";
    /**
     * The legend keys hold one token each and end in different digits from the combination keys,
     * so a legend entry is looked up by its single token, for example PERM_LEGEND_GRANT_WITH as
     * "permlegendgrantwith14x12", never by a combination key. There is no legend key for "none".
     */
    public static final String PERM_LEGEND_COLINH = "permlegendcolinh14x12";
    public static final String PERM_LEGEND_COLUMN = "permlegendcolumn14x12";
    public static final String PERM_LEGEND_INHERITED = "permlegendinherited14x12";
    public static final String PERM_LEGEND_GRANT = "permlegendgrant14x12";
    public static final String PERM_LEGEND_GRANT_WITH = "permlegendgrantwith14x12";
    /**
     * The PRIV_ keys up to PRIV_ARROW follow the permission pattern with three tokens: "priv",
     * optionally "grant", optionally "inherited", optionally "immutable", then "36x12", with
     * "none" when nothing applies. Two states for each of three tokens give eight keys; grant with
     * immutable but not inherited is "privgrantimmutable36x12".
     */
    public static final String PRIV_NONE = "privnone36x12";
    public static final String PRIV_IMMUTABLE = "privimmutable36x12";
    public static final String PRIV_INHERITED = "privinherited36x12";
    public static final String PRIV_INHERITED_IMMUTABLE =
                                  "privinheritedimmutable36x12";
    public static final String PRIV_GRANT = "privgrant36x12";
    public static final String PRIV_GRANT_IMMUTABLE = "privgrantimmutable36x12";
    public static final String PRIV_GRANT_INHERITED = "privgrantinherited36x12";
    public static final String PRIV_GRANT_INHERITED_IMMUTABLE =
                                  "privgrantinheritedimmutable36x12";
    /**
     * PRIV_ARROW is the only key in its block without trailing digits, so with it the offset
     * argument is the only size information passed on.
     */
    public static final String PRIV_ARROW = "privarrow";
    /**
     * The privilege legend has one key per privilege token (immutable, inherited, grant) and no
     * "with" variant, unlike the permission legend above.
     */
    public static final String PRIV_LEGEND_IMMUTABLE = "privlegendimmutable14x12";
    public static final String PRIV_LEGEND_INHERITED = "privlegendinherited14x12";
    public static final String PRIV_LEGEND_GRANT = "privlegendgrant14x12";
    public static final String PLUS = "plus16";
    /**
     * Keys ending in 32 sit beside keys ending in 16 in this block; since the digits belong to the
     * key, passing 32 as the offset with HELP still sends "help16" and does not by itself pick a
     * key ending in 32.
     */
    public static final String PRINTING = "printing32";
    /**
     * The eight PULSE_ keys differ only in the digit after "pulse", which matches the number in
     * the constant name, e.g. PULSE_3 is "pulse316". No array of them is defined here, so code
     * that selects one by number has to map that number to the constant itself.
     */
    public static final String PULSE_0 = "pulse016";
    public static final String PULSE_1 = "pulse116";
    public static final String PULSE_2 = "pulse216";
    public static final String PULSE_3 = "pulse316";
    public static final String PULSE_4 = "pulse416";
    public static final String PULSE_5 = "pulse516";
    public static final String PULSE_6 = "pulse616";
    public static final String PULSE_7 = "pulse716";
    public static final String REVERT_PROC = "revertproc16";
    public static final String ROW_DELETED = "rowdeleted16";
    public static final String ROW_MODIFIED = "rowmodified16";
    public static final String ROW_NEW = "rownew16";
    public static final String SQL_INVALID_STMT = "sqlinvalidstmt16";
    public static final String SQL_VALID_STMT = "sqlvalidstmt16";
    /**
     * SRSUB_START, SRSUB_STOP and SRSUB_SYNC end in "32", while SRSUB further down has no digits;
     * they are separate keys, and changing the offset passed with SRSUB does not turn it into any
     * of them.
     */
    public static final String SRSUB_START = "srsubstart32";
    public static final String SRSUB_STOP = "srsubstop32";
    public static final String SRSUB_SYNC = "srsubsync32";
    public static final String UNEQUAL = "unequal16";
    public static final String UPLOAD_ONLY = "uploadonly16";
    public static final String UPLOAD_VALUE = "uploadvalue16";
    public static final String WINDOWS_CE = "windowsce32";
    public static final String ZOOM_IN = "zoomin16";
    public static final String ZOOM_OUT = "zoomout16";

    /**
     * From here to WEBSERVICE_DISABLED the keys carry no digits, so the size a lookup uses comes
     * only from the offset argument given with the key.
     */
    public static final String AGENT = "agent";
    public static final String ARTICLE = "article";
    public static final String CARRIER = "carrier";
    public static final String CERTIFICATE = "certificate";
    public static final String COLLATION = "collation";
    public static final String COLUMNCHECK = "columncheck";
    public static final String COMPATROLE = "compatrole";
    public static final String CONNSCRIPT = "connscript";
    public static final String CONSCOLUMN = "conscolumn";
    public static final String CONSPKEY = "conspkey";
    public static final String CONSTABLE = "constable";
    public static final String CONSUSER = "consuser";
    /**
     * A _LOCKED variant appends "locked" to the text of its base key where that base is defined
     * here: CONSUSER "consuser" becomes "consuserlocked", and PUBLISHER and USEREXTROLE follow the
     * same rule.
     */
    public static final String CONSUSER_LOCKED = "consuserlocked";
    /**
     * Database state is written as suffixes on the key text, "dis", "tracing", or both in the
     * order dis then tracing, as in "databasedistracing"; the reverse order names no key here.
     */
    public static final String DATABASE_DIS = "databasedis";
    public static final String DATABASE_DIS_TRACING = "databasedistracing";
    public static final String DATABASE_TRACING = "databasetracing";
    public static final String DIRSERVER = "dirserver";
    public static final String DOMAIN = "domain";
    public static final String EVENT = "event";
    /**
     * The disabled variants of EVENT, MATVIEW, VIEW and WEBSERVICE spell out "disabled", while
     * DATABASE_DIS, NETWORK_SHARE_DIS and UTILDB_DIS use "dis", so a disabled key cannot be formed
     * by one uniform suffix rule and the constant has to be used directly.
     */
    public static final String EVENT_DISABLED = "eventdisabled";
    public static final String EXTENV = "extenv";
    public static final String EXTENVOBJ = "extenvobj";
    public static final String EXTLOGIN = "extlogin";
    public static final String FKEY = "fkey";
    public static final String FOLDER_CLOSED = "folderclosed";
    public static final String FOLDER_OPENED = "folderopened";
    public static final String FUNC = "func";
    public static final String GATEWAY = "gateway";
    public static final String GROUP_LOCKED = "grouplocked";
    public static final String INDEX_FKEY = "indexfkey";
    public static final String INDEX_PKEY = "indexpkey";
    public static final String INDEX_UNIQUE_CONSTRAINT = "indexuniqueconstraint";
    public static final String ISQL = "isql";
    public static final String JARFILE = "jarfile";
    public static final String JAVACLASS = "javaclass";
    public static final String JAVAPACKAGE = "javapackage";
    public static final String LOGINMAP = "loginmap";
    public static final String LOGINPOLICY = "loginpolicy";
    public static final String LDAPSERVER = "ldapserver";
    public static final String MAINTPLAN = "maintplan";
    public static final String MAINTPLANREPORT_FAILED = "maintplanreportfailed";
    public static final String MAINTPLANREPORT_SUCCEEDED = "maintplanreportsucceeded";
    public static final String MATVIEW_DISABLED  = "matviewdisabled";
    public static final String MATVIEW_INVALID = "matviewinvalid";
    public static final String MLPROJECT = "mlproject";
    public static final String MESSAGE = "message";
    public static final String MLSUB = "mlsub";
    public static final String MLUSER = "mluser";
    public static final String MSGTYPE = "msgtype";
    public static final String NETWORK_SHARE = "networkshare";
    public static final String NETWORK_SHARE_DIS = "networksharedis";
    public static final String NOTIFIER = "notifier";
    public static final String OPTION = "option";
    public static final String PASSTHRUDOWNLOAD = "passthrudownload";
    public static final String PASSTHRUSCRIPT = "passthruscript";
    public static final String PROCPARM = "procparm";
    public static final String PROXYTABLE = "proxytable";
    public static final String PUBLICATION = "publication";
    public static final String PUBLISHER = "publisher";
    public static final String PUBLISHER_LOCKED = "publisherlocked";
    public static final String QA_AGENT_COMMAND_FILE = "qaagentcommandfile";
    public static final String QA_CLIENT = "qaclient";
    public static final String QA_CLIENT_STORE = "qaclientstore";
    public static final String QA_CONNECTOR = "qaconnector";
    public static final String QA_DESTINATION_ALIAS = "qadestinationalias";
    public static final String QA_SERVER_STORE = "qaserverstore";
    public static final String RELAYSERVER = "relayserver";
    public static final String REMCOLUMN = "remcolumn";
    public static final String REMOTE_DATABASE = "remotedatabase";
    public static final String REMOTE_SCHEMA_NAME = "remoteschemaname";
    public static final String REMOTE_TASK = "remotetask";
    public static final String REMPKEY = "rempkey";
    public static final String REMPROC = "remproc";
    public static final String REMTABLE = "remtable";
    public static final String USEREXTROLE = "userextrole";
    public static final String USEREXTROLE_LOCKED = "userextrolelocked";
    public static final String RS_BACKEND_SERVER = "rsbackendserver";
    public static final String RS_CONFIG_FILE = "rsconfigfile";
    public static final String RS_SERVER = "rsserver";
    public static final String SCHEDULE = "schedule";
    public static final String SEQUENCEGEN = "sequencegen";
    public static final String SERVICE = "service";
    public static final String SERVICE_GROUP = "servicegroup";
    /**
     * The three state keys append the state word to "service" and are distinct from SERVICE
     * itself, so showing a service in one of these states means choosing among four different
     * strings.
     */
    public static final String SERVICE_PAUSED = "servicepaused";
    public static final String SERVICE_RUNNING = "servicerunning";
    public static final String SERVICE_STOPPED = "servicestopped";
    public static final String SPATIALREFSYS = "spatialrefsys";
    public static final String SRSUB = "srsub";
    public static final String SRUSER_LOCKED = "sruserlocked";
    public static final String STAT_OFF = "statoff";
    public static final String STAT_ON = "staton";
    public static final String SYNCDIS = "syncdis";
    public static final String SYNCMODEL = "syncmodel";
    public static final String SYNCPROF = "syncprof";
    public static final String SYNCTABLE = "synctable";
    public static final String SYSPRIV = "syspriv";
    public static final String SYSROLE = "sysrole";
    public static final String SYSROLE_MANAGE_ROLES = "sysrolemanageroles";
    public static final String SYSROLE_UPGRADE_ROLE = "sysroleupgraderole";
    public static final String TABLECHECK = "tablecheck";
    public static final String TABLESCRIPT = "tablescript";
    public static final String TABLE_SCHEMA_CHANGE_ACTIVE = "tableschemachangeactive";
    public static final String TRIGGER = "trigger";
    public static final String TXTCONFIG = "txtconfig";
    public static final String TXTINDEX = "txtindex";
    public static final String ULPLUGIN = "ulplugin";
    public static final String UNIQUE ="unique";
    public static final String UNITOFMEASURE = "unitofmeasure";
    public static final String USER_LOCKED = "userlocked";
    public static final String UTILDB = "utildb";
    public static final String UTILDB_DIS = "utildbdis";
    public static final String UTILITY = "utility";
    public static final String VERSION = "version";
    public static final String VIEW_DISABLED = "viewdisabled";
    public static final String VIEW_INVALID = "viewinvalid";
    public static final String WARFILE = "warfile";
    public static final String WEBSERVICE ="webservice";
    public static final String WEBSERVICE_DISABLED ="webservicedisabled";

    /**
     * Within this block each key is its constant name with the underscores removed and the letters
     * lowered, e.g. REMOTE_TASK_MOVE_CMD_DOWN is "remotetaskmovecmddown"; that rule does not hold
     * in every block, for example PERM_NONE is "permnone48x12".
     */
    public static final String ANALYSIS_CLOSE = "analysisclose";
    public static final String ANALYSIS_DELETE = "analysisdelete";
    public static final String ER_DIAGRAM = "erdiagram";
    public static final String MODE_DEBUG = "modedebug";
    public static final String MODE_DESIGN = "modedesign";
    public static final String MODE_PROFILE = "modeprofile";
    public static final String NEW_MEMBERS = "newmembers";
    public static final String NEW_MEMBERSHIPS = "newmemberships";
    public static final String NEW_PERMISSIONS = "newpermissions";
    public static final String NEW_PRIVILEGES = "newprivileges";
    public static final String PROFILE_INDEX_CONSULTANT = "profileindexconsultant";
    public static final String PROFILE_START_WIZARD = "profilestartwizard";
    public static final String QA_AGENT = "qaagent";
    public static final String REMOTE_TASK_ADD_CMD = "remotetaskaddcmd";
    public static final String REMOTE_TASK_DELETE_CMD = "remotetaskdeletecmd";
    public static final String REMOTE_TASK_MOVE_CMD_DOWN = "remotetaskmovecmddown";
    public static final String REMOTE_TASK_MOVE_CMD_UP = "remotetaskmovecmdup";
    public static final String REMOVE_MEMBERS = "removemembers";
    public static final String REMOVE_MEMBERSHIPS = "removememberships";
    public static final String RS_IMPORT_CONFIG_FILE = "rsimportconfigfile";
    public static final String SAVE_TO_DB = "savetodb";

    /**
     * Each wizard key is its constant name lowered, without underscores and ending in "wiz"; where
     * the same name without _WIZ is defined above, the wizard key is that key's text plus "wiz",
     * e.g. AGENT "agent" and AGENT_WIZ "agentwiz".
     */
    public static final String AGENT_WIZ = "agentwiz";
    public static final String ARTICLE_WIZ = "articlewiz";
    public static final String BACKUPIMAGES_WIZ = "backupimageswiz";
    public static final String BACKUP_DB_WIZ = "backupdbwiz";
    public static final String CARRIER_WIZ = "carrierwiz";
    public static final String CERTIFICATE_WIZ = "certificatewiz";
    public static final String CHANGE_LOG_WIZ = "changelogwiz";
    public static final String COLUMNCHECK_WIZ = "columncheckwiz";
    public static final String CONNSCRIPT_WIZ = "connscriptwiz";
    public static final String CREATE_DB_WIZ = "createdbwiz";
    public static final String DBSPACE_WIZ = "dbspacewiz";
    public static final String DIRSERVER_WIZ = "dirserverwiz";
    public static final String DOMAIN_WIZ = "domainwiz";
    public static final String ERASE_DB_WIZ = "erasedbwiz";
    public static final String EVENT_WIZ = "eventwiz";
    public static final String EXTENVOBJ_WIZ = "extenvobjwiz";
    public static final String EXTLOGIN_WIZ = "extloginwiz";
    public static final String EXTRACT_DB_WIZ = "extractdbwiz";
    public static final String EXTRACT_UL_DB_WIZ = "extractuldbwiz";

    public static final String FKEY_WIZ = "fkeywiz";
    public static final String FUNC_WIZ = "funcwiz";
    public static final String GATEWAY_WIZ = "gatewaywiz";
    public static final String GBLTEMPTABLE_WIZ = "gbltemptablewiz";
    public static final String GROUP_WIZ = "groupwiz";
    public static final String INDEX_WIZ = "indexwiz";
    public static final String JARFILE_WIZ = "jarfilewiz";
    public static final String JAVACLASS_WIZ = "javaclasswiz";
    public static final String LOAD_DB_WIZ = "loaddbwiz";
    public static final String LOGINMAP_WIZ = "loginmapwiz";
    public static final String LOGINPOLICY_WIZ = "loginpolicywiz";
    public static final String LDAPSERVER_WIZ = "ldapserverwiz";
    public static final String MAINTPLAN_WIZ = "maintplanwiz";
    public static final String MATVIEW_WIZ = "matviewwiz";
    public static final String MIGRATE_CPP_API_WIZ = "migratecppapiwiz";
    public static final String MIGRATE_DB_WIZ = "migratedbwiz";
    public static final String ML_PROJECT_WIZ = "mlprojectwiz";
    public static final String MLSUB_WIZ = "mlsubwiz";
    public static final String MLUSER_WIZ = "mluserwiz";

    public static final String MSGTYPE_WIZ = "msgtypewiz";
    public static final String NETWORK_SHARE_WIZ = "networksharewiz";
    public static final String NOTIFICATIONEXPORT_WIZ = "notificationexportwiz";
    public static final String NOTIFICATIONIMPORT_WIZ = "notificationimportwiz";
    public static final String NOTIFIER_WIZ = "notifierwiz";
    public static final String PASSTHRUDOWNLOAD_WIZ = "passthrudownloadwiz";
    public static final String PASSTHRUSCRIPT_WIZ = "passthruscriptwiz";
    public static final String PKEY_WIZ = "pkeywiz";
    public static final String PROC_WIZ = "procwiz";
    public static final String PROFILE_WIZ = "profilewiz";
    public static final String PROXYTABLE_WIZ = "proxytablewiz";
    public static final String PUBLICATION_WIZ = "publicationwiz";
    public static final String QA_CLIENT_STORE_WIZ = "qaclientstorewiz";
    public static final String QA_CONNECTOR_WIZ = "qaconnectorwiz";
    public static final String QA_SERVER_STORE_WIZ = "qaserverstorewiz";
    public static final String REMOTE_SCHEMA_NAME_WIZ = "remoteschemanamewiz";
    /**
     * Deploy wizard keys insert "deploy" between the object text and "wiz", as "remotetask"
     * becomes "remotetaskdeploywiz"; RS_CONFIG_FILE_DEPLOY_WIZ and SYNCMODELDEPLOY_WIZ follow the
     * same text pattern although their constant names place underscores differently.
     */
    public static final String REMOTE_TASK_DEPLOY_WIZ = "remotetaskdeploywiz";
    public static final String REMOTE_TASK_WIZ = "remotetaskwiz";
    public static final String REMPROC_WIZ = "remprocwiz";
    public static final String REMSERVER_WIZ = "remserverwiz";
    public static final String RESTORE_DB_WIZ = "restoredbwiz";
    public static final String ROLE_WIZ = "rolewiz";
    public static final String RS_CONFIG_FILE_DEPLOY_WIZ = "rsconfigfiledeploywiz";
    public static final String SCHEDULE_WIZ = "schedulewiz";
    public static final String SEQUENCEGEN_WIZ = "sequencegenwiz";
    public static final String SERVICE_WIZ = "servicewiz";
    public static final String SPATIALREFSYS_WIZ = "spatialrefsyswiz";
    public static final String SRSUB_WIZ = "srsubwiz";
    public static final String SRUSER_WIZ = "sruserwiz";
    public static final String SYNCMODELDEPLOY_WIZ = "syncmodeldeploywiz";
    public static final String SYNCMODEL_WIZ = "syncmodelwiz";
    public static final String SYNCPROF_WIZ = "syncprofwiz";
    public static final String SYNCSCHEMACHANGE_WIZ = "syncschemachangewiz";
    public static final String SYNCTABLE_WIZ = "synctablewiz";
    public static final String SYNC_DB_WIZ = "syncdbwiz";
    public static final String TABLECHECK_WIZ = "tablecheckwiz";
    public static final String TABLESCRIPT_WIZ = "tablescriptwiz";
    public static final String TABLE_WIZ = "tablewiz";
    public static final String TRACING_WIZ = "tracingwiz";
    public static final String TRANSLATE_LOG_WIZ = "translatelogwiz";
    public static final String TRIGGER_WIZ = "triggerwiz";
    public static final String TXTCONFIG_WIZ = "txtconfigwiz";
    public static final String TXTINDEX_WIZ = "txtindexwiz";
    public static final String UNIQUE_WIZ ="uniquewiz";
    public static final String UNITOFMEASURE_WIZ = "unitofmeasurewiz";
    public static final String UNLOAD_DB_WIZ = "unloaddbwiz";
    public static final String UPGRADE_DB_WIZ = "upgradedbwiz";
    public static final String USER_WIZ = "userwiz";
    public static final String VALIDATE_DB_WIZ = "validatedbwiz";
    /**
     * Export and import wizard keys append "export" or "import" to the object text before "wiz",
     * as in "versionexportwiz" and the two notification keys above.
     */
    public static final String VERSIONEXPORT_WIZ = "versionexportwiz";
    public static final String VERSION_WIZ = "versionwiz";
    public static final String VIEW_WIZ = "viewwiz";
    public static final String WARFILE_WIZ = "warfilewiz";
    public static final String WEBSERVICE_WIZ = "webservicewiz";
}
