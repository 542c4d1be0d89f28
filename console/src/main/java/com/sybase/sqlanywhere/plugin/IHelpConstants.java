/*
 * Defines string constants that name help contexts for the console's plugin pages, dialogs,
 * editors, wizards, preference pages, diagrams, tips and help-guide sections. The type has no
 * methods and no mutable state. Callers refer to a constant, or implement the interface, wherever
 * a help id string is needed, and they receive only the string. Blocks marked by comments group
 * the ids by plugin area and by kind of UI element. A separate block holds ids that open whole
 * guide sections rather than context remarks. Java forbids two fields with one name in a type, and
 * each literal spells out its field's name, so no two ids here share a value.
 */
package com.sybase.sqlanywhere.plugin;

/**
 * HTML help constants class.
 * <br><br>
 * Holds the help context ids that are associated with the plugin pages, dialogs, editors
 * and wizards. Each id has the same value as its constant name.
 **/
public interface IHelpConstants {
  // SQL Anywhere service - page/dialog callbacks
  public static final String HELP_SQLANY_SERVICE_PROP_GENERAL                         = "HELP_SQLANY_SERVICE_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * Every field of an interface is implicitly public, static and final, so the modifiers written
   * on each line change nothing, and a field added without them behaves the same. Each field is
   * set from a string literal, which makes it a compile-time constant. The Java compiler copies
   * that value into every class that uses it, so a changed value reaches callers only once they
   * are recompiled as well.
   */
  public static final String HELP_SQLANY_SERVICE_PROP_CONFIGURATION                   = "HELP_SQLANY_SERVICE_PROP_CONFIGURATION"; //$NON-NLS-1$
  /**
   * The trailing //$NON-NLS-1$ tag tells Eclipse string-externalization tooling that the first
   * string literal on its line is not text to translate. These literals are identifiers, not
   * display text, so a new line should carry the same tag. Without it the tooling reports the
   * literal as an unexternalized string, but nothing changes at run time.
   */
  public static final String HELP_SQLANY_SERVICE_PROP_ACCOUNT                         = "HELP_SQLANY_SERVICE_PROP_ACCOUNT"; //$NON-NLS-1$
  /**
   * The dependencies id belongs to the same set of property pages as the general, configuration
   * and account ids above. All four share the prefix HELP_SQLANY_SERVICE_PROP_ and end in a page
   * name. Note that these service ids use the segment SQLANY, while the ids further down use SA.
   */
  public static final String HELP_SQLANY_SERVICE_PROP_DEPENDENCIES                    = "HELP_SQLANY_SERVICE_PROP_DEPENDENCIES"; //$NON-NLS-1$
  public static final String HELP_SQLANY_SERVICE_SET_GROUP_DLG                        = "HELP_SQLANY_SERVICE_SET_GROUP_DLG";//$NON-NLS-1$
  /**
   * This id and the next differ only in their last segment, SERVICES versus SERVICE_GROUPS. Values
   * are whole strings, so the shared prefix groups them only for readers, and a caller must pass
   * the exact variant it means. No code here derives one id from the other.
   */
  public static final String HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICES        = "HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICES"; //$NON-NLS-1$
  public static final String HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICE_GROUPS  = "HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICE_GROUPS"; //$NON-NLS-1$

  // SQL Anywhere plugin - database diagram callbacks
  public static final String HELP_SA_DBDIAGRAM_MIRRORING                   = "HELP_SA_DBDIAGRAM_MIRRORING"; //$NON-NLS-1$
  /**
   * Diagram ids follow the form HELP_SA_DBDIAGRAM_ plus a topic segment. Nothing in this file
   * builds an id from parts at run time, so adding a topic means adding a field whose literal
   * repeats its full name letter for letter.
   */
  public static final String HELP_SA_DBDIAGRAM_MOBILINK                    = "HELP_SA_DBDIAGRAM_MOBILINK"; //$NON-NLS-1$
  public static final String HELP_SA_DBDIAGRAM_QANYWHERE                   = "HELP_SA_DBDIAGRAM_QANYWHERE"; //$NON-NLS-1$
  public static final String HELP_SA_DBDIAGRAM_REMOTE_SERVER               = "HELP_SA_DBDIAGRAM_REMOTE_SERVER"; //$NON-NLS-1$
  public static final String HELP_SA_DBDIAGRAM_SQL_REMOTE                  = "HELP_SA_DBDIAGRAM_SQL_REMOTE"; //$NON-NLS-1$
  
  // SQL Anywhere plugin preference pages
  public static final String HELP_SA_PLUGINPREF_PROP_GENERAL               = "HELP_SA_PLUGINPREF_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * The preference-page ids take the form HELP_SA_PLUGINPREF_PROP_ plus a page segment. The same
   * pattern, with UL or ML in place of SA, appears in the UltraLite and MobiLink preference blocks
   * further down.
   */
  public static final String HELP_SA_PLUGINPREF_PROP_UTILITIES             = "HELP_SA_PLUGINPREF_PROP_UTILITIES"; //$NON-NLS-1$
  public static final String HELP_SA_PLUGINPREF_PROP_DATA                  = "HELP_SA_PLUGINPREF_PROP_DATA"; //$NON-NLS-1$
  /**
   * This block has four pages: GENERAL, UTILITIES, DATA and AUTO_REFRESH. The UltraLite block has
   * only GENERAL, UTILITIES and DATA. The MobiLink block has GENERAL, DATA and AUTO_REFRESH. So a
   * page added to one plugin's preferences has no id in the others until one is declared for it.
   */
  public static final String HELP_SA_PLUGINPREF_PROP_AUTO_REFRESH          = "HELP_SA_PLUGINPREF_PROP_AUTO_REFRESH"; //$NON-NLS-1$
  
  // SQL Anywhere plugin page callbacks
  public static final String HELP_SA_SERVER_PROP_GENERAL                   = "HELP_SA_SERVER_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * Ids in this block take the form HELP_SA_<object>_PROP_<page>, with one field per property page
   * of an object type. The server, for example, has four pages: GENERAL, EXTENDED, OPTIONS and
   * REQUEST_LOGGING. A new page needs its own field, since callers cannot form the string from the
   * object and page names.
   */
  public static final String HELP_SA_SERVER_PROP_EXTENDED                  = "HELP_SA_SERVER_PROP_EXTENDED"; //$NON-NLS-1$
  public static final String HELP_SA_SERVER_PROP_OPTIONS                   = "HELP_SA_SERVER_PROP_OPTIONS"; //$NON-NLS-1$
  public static final String HELP_SA_SERVER_PROP_REQUEST_LOGGING           = "HELP_SA_SERVER_PROP_REQUEST_LOGGING"; //$NON-NLS-1$
  /**
   * The database object has six pages: GENERAL, SETTINGS, EXTENDED, SQL_REMOTE, PROFILING and
   * AUDITING. They run in that order through the AUDITING id, and the order of the fields has no
   * effect on their values.
   */
  public static final String HELP_SA_DATABASE_PROP_GENERAL                 = "HELP_SA_DATABASE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_PROP_SETTINGS                = "HELP_SA_DATABASE_PROP_SETTINGS"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_PROP_EXTENDED                = "HELP_SA_DATABASE_PROP_EXTENDED"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_PROP_SQL_REMOTE              = "HELP_SA_DATABASE_PROP_SQL_REMOTE"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_PROP_PROFILING               = "HELP_SA_DATABASE_PROP_PROFILING"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_PROP_AUDITING                = "HELP_SA_DATABASE_PROP_AUDITING"; //$NON-NLS-1$
  /**
   * The CONNUSER object has just two pages, GENERAL and EXTENDED. STATISTIC, on the next lines,
   * has only GENERAL.
   */
  public static final String HELP_SA_CONNUSER_PROP_GENERAL                 = "HELP_SA_CONNUSER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_CONNUSER_PROP_EXTENDED                = "HELP_SA_CONNUSER_PROP_EXTENDED"; //$NON-NLS-1$
  public static final String HELP_SA_STATISTIC_PROP_GENERAL                = "HELP_SA_STATISTIC_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * Table pages come in pairs with a suffix of TABLE or PROXY_TABLE. Three pages (GENERAL, COLUMNS
   * and MISC) times two suffixes give the six ids through the MISC_PROXY_TABLE line. A caller must
   * choose the suffix that matches the kind of table on screen, because each of the six is its own
   * string.
   */
  public static final String HELP_SA_TABLE_PROP_GENERAL_TABLE              = "HELP_SA_TABLE_PROP_GENERAL_TABLE"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_PROP_GENERAL_PROXY_TABLE        = "HELP_SA_TABLE_PROP_GENERAL_PROXY_TABLE"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_PROP_COLUMNS_TABLE              = "HELP_SA_TABLE_PROP_COLUMNS_TABLE"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_PROP_COLUMNS_PROXY_TABLE        = "HELP_SA_TABLE_PROP_COLUMNS_PROXY_TABLE"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_PROP_MISC_TABLE                 = "HELP_SA_TABLE_PROP_MISC_TABLE"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_PROP_MISC_PROXY_TABLE           = "HELP_SA_TABLE_PROP_MISC_PROXY_TABLE"; //$NON-NLS-1$
  /**
   * The column object has four pages: GENERAL, DATATYPE, VALUE and CONSTRAINTS. The UltraLite
   * column block further down has the first three of them under the UL prefix.
   */
  public static final String HELP_SA_COLUMN_PROP_GENERAL                   = "HELP_SA_COLUMN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_COLUMN_PROP_DATATYPE                  = "HELP_SA_COLUMN_PROP_DATATYPE"; //$NON-NLS-1$
  public static final String HELP_SA_COLUMN_PROP_VALUE                     = "HELP_SA_COLUMN_PROP_VALUE"; //$NON-NLS-1$
  public static final String HELP_SA_COLUMN_PROP_CONSTRAINTS               = "HELP_SA_COLUMN_PROP_CONSTRAINTS"; //$NON-NLS-1$
  /**
   * The primary key, foreign key, unique and check objects each have two ids: a GENERAL page plus
   * a second page. The second page is COLUMNS for the key and unique objects and DEFINITION for
   * the check object.
   */
  public static final String HELP_SA_PKEY_PROP_GENERAL                     = "HELP_SA_PKEY_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_PKEY_PROP_COLUMNS                     = "HELP_SA_PKEY_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_FKEY_PROP_GENERAL                     = "HELP_SA_FKEY_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_FKEY_PROP_COLUMNS                     = "HELP_SA_FKEY_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_UNIQUE_PROP_GENERAL                   = "HELP_SA_UNIQUE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_UNIQUE_PROP_COLUMNS                   = "HELP_SA_UNIQUE_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_CHECK_PROP_GENERAL                    = "HELP_SA_CHECK_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_CHECK_PROP_DEFINITION                 = "HELP_SA_CHECK_PROP_DEFINITION"; //$NON-NLS-1$
  /**
   * For views, the GENERAL and COLUMNS pages split into VIEW and MATVIEW suffixes. The OPTIONS and
   * MISC pages carry one id each with no suffix. So four suffixed ids plus two plain ones make the
   * six view ids.
   */
  public static final String HELP_SA_VIEW_PROP_GENERAL_VIEW                = "HELP_SA_VIEW_PROP_GENERAL_VIEW"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_PROP_GENERAL_MATVIEW             = "HELP_SA_VIEW_PROP_GENERAL_MATVIEW"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_PROP_COLUMNS_VIEW                = "HELP_SA_VIEW_PROP_COLUMNS_VIEW"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_PROP_COLUMNS_MATVIEW             = "HELP_SA_VIEW_PROP_COLUMNS_MATVIEW"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_PROP_OPTIONS                     = "HELP_SA_VIEW_PROP_OPTIONS"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_PROP_MISC                        = "HELP_SA_VIEW_PROP_MISC"; //$NON-NLS-1$
  /**
   * VIEWCOL is a separate object segment from COLUMN above. This view-column page id and the
   * table-column ids are unrelated strings even though both name a GENERAL page.
   */
  public static final String HELP_SA_VIEWCOL_PROP_GENERAL                  = "HELP_SA_VIEWCOL_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_INDEX_PROP_GENERAL                    = "HELP_SA_INDEX_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_INDEX_PROP_COLUMNS                    = "HELP_SA_INDEX_PROP_COLUMNS"; //$NON-NLS-1$
  /**
   * TXTINDEX has GENERAL and COLUMNS pages. TXTCONFIG has four: GENERAL, SETTINGS, STOPLIST and
   * OPTIONS. The two segments are distinct and neither is a prefix of the other, so the ids cannot
   * be confused by prefix.
   */
  public static final String HELP_SA_TXTINDEX_PROP_GENERAL                 = "HELP_SA_TXTINDEX_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_TXTINDEX_PROP_COLUMNS                 = "HELP_SA_TXTINDEX_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_TXTCONFIG_PROP_GENERAL                = "HELP_SA_TXTCONFIG_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_TXTCONFIG_PROP_SETTINGS               = "HELP_SA_TXTCONFIG_PROP_SETTINGS"; //$NON-NLS-1$
  public static final String HELP_SA_TXTCONFIG_PROP_STOPLIST               = "HELP_SA_TXTCONFIG_PROP_STOPLIST"; //$NON-NLS-1$
  public static final String HELP_SA_TXTCONFIG_PROP_OPTIONS                = "HELP_SA_TXTCONFIG_PROP_OPTIONS"; //$NON-NLS-1$
  /**
   * TRIGGER and SYSTRIG are separate object segments, each with only a GENERAL page. The
   * guide-section block repeats the same pair as TRIGGER_TASK and SYSTRIG_TASK.
   */
  public static final String HELP_SA_TRIGGER_PROP_GENERAL                  = "HELP_SA_TRIGGER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SYSTRIG_PROP_GENERAL                  = "HELP_SA_SYSTRIG_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * Procedure ids form a three-by-three grid. Three pages (PROC general, PROC parameters and
   * PROCPARM general) each take one of three suffixes: PROCEDURE, FUNCTION or REMOTE_PROCEDURE.
   * That gives nine ids through the PROCPARM REMOTE_PROCEDURE line.
   */
  public static final String HELP_SA_PROC_PROP_GENERAL_PROCEDURE           = "HELP_SA_PROC_PROP_GENERAL_PROCEDURE"; //$NON-NLS-1$
  public static final String HELP_SA_PROC_PROP_GENERAL_FUNCTION            = "HELP_SA_PROC_PROP_GENERAL_FUNCTION"; //$NON-NLS-1$
  public static final String HELP_SA_PROC_PROP_GENERAL_REMOTE_PROCEDURE    = "HELP_SA_PROC_PROP_GENERAL_REMOTE_PROCEDURE"; //$NON-NLS-1$
  /**
   * The PARAMETERS page repeats the three suffixes of the GENERAL page above. A caller showing
   * parameters for a function passes the FUNCTION variant, not the PROCEDURE one, since the
   * strings differ.
   */
  public static final String HELP_SA_PROC_PROP_PARAMETERS_PROCEDURE        = "HELP_SA_PROC_PROP_PARAMETERS_PROCEDURE"; //$NON-NLS-1$
  public static final String HELP_SA_PROC_PROP_PARAMETERS_FUNCTION         = "HELP_SA_PROC_PROP_PARAMETERS_FUNCTION"; //$NON-NLS-1$
  public static final String HELP_SA_PROC_PROP_PARAMETERS_REMOTE_PROCEDURE = "HELP_SA_PROC_PROP_PARAMETERS_REMOTE_PROCEDURE"; //$NON-NLS-1$
  public static final String HELP_SA_PROCPARM_PROP_GENERAL_PROCEDURE       = "HELP_SA_PROCPARM_PROP_GENERAL_PROCEDURE"; //$NON-NLS-1$
  public static final String HELP_SA_PROCPARM_PROP_GENERAL_FUNCTION        = "HELP_SA_PROCPARM_PROP_GENERAL_FUNCTION"; //$NON-NLS-1$
  public static final String HELP_SA_PROCPARM_PROP_GENERAL_REMOTE_PROCEDURE = "HELP_SA_PROCPARM_PROP_GENERAL_REMOTE_PROCEDURE"; //$NON-NLS-1$
  /**
   * Events have GENERAL and CONDITIONS pages. Schedules, on the following two lines, have GENERAL
   * and RECURRENCE. Each pair shares only its object segment.
   */
  public static final String HELP_SA_EVENT_PROP_GENERAL                    = "HELP_SA_EVENT_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_EVENT_PROP_CONDITIONS                 = "HELP_SA_EVENT_PROP_CONDITIONS"; //$NON-NLS-1$
  public static final String HELP_SA_SCHEDULE_PROP_GENERAL                 = "HELP_SA_SCHEDULE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SCHEDULE_PROP_RECURRENCE              = "HELP_SA_SCHEDULE_PROP_RECURRENCE"; //$NON-NLS-1$
  /**
   * DOMAIN has GENERAL and CONSTRAINT pages, SEQUENCEGEN has one, and SPATIALREFSYS has four:
   * GENERAL, SETTINGS, COORDINATES and TRANSFORM_DEFINITION.
   */
  public static final String HELP_SA_DOMAIN_PROP_GENERAL                   = "HELP_SA_DOMAIN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_DOMAIN_PROP_CONSTRAINT                = "HELP_SA_DOMAIN_PROP_CONSTRAINT"; //$NON-NLS-1$
  public static final String HELP_SA_SEQUENCEGEN_PROP_GENERAL              = "HELP_SA_SEQUENCEGEN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SPATIALREFSYS_PROP_GENERAL            = "HELP_SA_SPATIALREFSYS_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SPATIALREFSYS_PROP_SETTINGS           = "HELP_SA_SPATIALREFSYS_PROP_SETTINGS"; //$NON-NLS-1$
  public static final String HELP_SA_SPATIALREFSYS_PROP_COORDINATES        = "HELP_SA_SPATIALREFSYS_PROP_COORDINATES"; //$NON-NLS-1$
  public static final String HELP_SA_SPATIALREFSYS_PROP_TRANSFORM_DEFINITION = "HELP_SA_SPATIALREFSYS_PROP_TRANSFORM_DEFINITION"; //$NON-NLS-1$
  /**
   * The UNITOFMEASURE, EXTENV, EXTENVOBJ, JAVACLASS and JARFILE objects each have a single GENERAL
   * page id, one per line through the JARFILE line.
   */
  public static final String HELP_SA_UNITOFMEASURE_PROP_GENERAL            = "HELP_SA_UNITOFMEASURE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_EXTENV_PROP_GENERAL                   = "HELP_SA_EXTENV_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_EXTENVOBJ_PROP_GENERAL                = "HELP_SA_EXTENVOBJ_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_JAVACLASS_PROP_GENERAL                = "HELP_SA_JAVACLASS_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_JARFILE_PROP_GENERAL                  = "HELP_SA_JARFILE_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * User ids combine a page with a subtype suffix. GENERAL has seven suffixes, from USER to
   * SYSTEM_ROLE. AUTHORITIES has five, from USER to CONSOLIDATED_USER. SQL_REMOTE has two,
   * REMOTE_USER and CONSOLIDATED_USER. That makes fourteen user ids in all, and each page lists
   * only the suffixes it declares.
   */
  public static final String HELP_SA_USER_PROP_GENERAL_USER                = "HELP_SA_USER_PROP_GENERAL_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_GROUP               = "HELP_SA_USER_PROP_GENERAL_GROUP"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_PUBLISHER           = "HELP_SA_USER_PROP_GENERAL_PUBLISHER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_REMOTE_USER         = "HELP_SA_USER_PROP_GENERAL_REMOTE_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_CONSOLIDATED_USER   = "HELP_SA_USER_PROP_GENERAL_CONSOLIDATED_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_USER_EXTENDED_ROLE  = "HELP_SA_USER_PROP_GENERAL_USER_EXTENDED_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_GENERAL_SYSTEM_ROLE         = "HELP_SA_USER_PROP_GENERAL_SYSTEM_ROLE"; //$NON-NLS-1$
  /**
   * The AUTHORITIES page has no USER_EXTENDED_ROLE or SYSTEM_ROLE variant, unlike the GENERAL page
   * above. A caller needing those variants on this page has no matching field to use.
   */
  public static final String HELP_SA_USER_PROP_AUTHORITIES_USER            = "HELP_SA_USER_PROP_AUTHORITIES_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_AUTHORITIES_GROUP           = "HELP_SA_USER_PROP_AUTHORITIES_GROUP"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_AUTHORITIES_PUBLISHER       = "HELP_SA_USER_PROP_AUTHORITIES_PUBLISHER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_AUTHORITIES_REMOTE_USER     = "HELP_SA_USER_PROP_AUTHORITIES_REMOTE_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_AUTHORITIES_CONSOLIDATED_USER = "HELP_SA_USER_PROP_AUTHORITIES_CONSOLIDATED_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_SQL_REMOTE_REMOTE_USER      = "HELP_SA_USER_PROP_SQL_REMOTE_REMOTE_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_PROP_SQL_REMOTE_CONSOLIDATED_USER = "HELP_SA_USER_PROP_SQL_REMOTE_CONSOLIDATED_USER"; //$NON-NLS-1$
  /**
   * Role ids have one page, GENERAL, with four suffixes: ROLE, COMPATIBILITY_ROLE, SYSTEM_ROLE and
   * SYSTEM_PRIVILEGE. The SYSTEM_ROLE id here is a different string from the user GENERAL
   * SYSTEM_ROLE id above, because the object segment differs.
   */
  public static final String HELP_SA_ROLE_PROP_GENERAL_ROLE                = "HELP_SA_ROLE_PROP_GENERAL_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_ROLE_PROP_GENERAL_COMPATIBILITY_ROLE  = "HELP_SA_ROLE_PROP_GENERAL_COMPATIBILITY_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_ROLE_PROP_GENERAL_SYSTEM_ROLE         = "HELP_SA_ROLE_PROP_GENERAL_SYSTEM_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_ROLE_PROP_GENERAL_SYSTEM_PRIVILEGE    = "HELP_SA_ROLE_PROP_GENERAL_SYSTEM_PRIVILEGE"; //$NON-NLS-1$
  /**
   * LOGINPOL has three pages: GENERAL, OPTIONS and USERS. LOGINMAP has one, and LDAPSERVER has
   * GENERAL and SETTINGS.
   */
  public static final String HELP_SA_LOGINPOL_PROP_GENERAL                 = "HELP_SA_LOGINPOL_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_LOGINPOL_PROP_OPTIONS                 = "HELP_SA_LOGINPOL_PROP_OPTIONS"; //$NON-NLS-1$
  public static final String HELP_SA_LOGINPOL_PROP_USERS                   = "HELP_SA_LOGINPOL_PROP_USERS"; //$NON-NLS-1$
  public static final String HELP_SA_LOGINMAP_PROP_GENERAL                 = "HELP_SA_LOGINMAP_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_LDAPSERVER_PROP_GENERAL               = "HELP_SA_LDAPSERVER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_LDAPSERVER_PROP_SETTINGS              = "HELP_SA_LDAPSERVER_PROP_SETTINGS"; //$NON-NLS-1$
  /**
   * MSGTYPE has GENERAL and REMUSERS pages. MLUSER, on the next lines, has GENERAL, CONNECTION and
   * OPTIONS.
   */
  public static final String HELP_SA_MSGTYPE_PROP_GENERAL                  = "HELP_SA_MSGTYPE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_MSGTYPE_PROP_REMUSERS                 = "HELP_SA_MSGTYPE_PROP_REMUSERS"; //$NON-NLS-1$
  public static final String HELP_SA_MLUSER_PROP_GENERAL                   = "HELP_SA_MLUSER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_MLUSER_PROP_CONNECTION                = "HELP_SA_MLUSER_PROP_CONNECTION"; //$NON-NLS-1$
  public static final String HELP_SA_MLUSER_PROP_OPTIONS                   = "HELP_SA_MLUSER_PROP_OPTIONS"; //$NON-NLS-1$
  /**
   * The publication object has eight pages, in order GENERAL, TABLES, COLUMNS, WHERE, SUBSCRIBE,
   * UPLOAD_SCRIPTS, CONNECTION and OPTIONS. That is the largest single-object page set in this
   * block.
   */
  public static final String HELP_SA_PUB_PROP_GENERAL                      = "HELP_SA_PUB_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_TABLES                       = "HELP_SA_PUB_PROP_TABLES"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_COLUMNS                      = "HELP_SA_PUB_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_WHERE                        = "HELP_SA_PUB_PROP_WHERE"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_SUBSCRIBE                    = "HELP_SA_PUB_PROP_SUBSCRIBE"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_UPLOAD_SCRIPTS               = "HELP_SA_PUB_PROP_UPLOAD_SCRIPTS"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_CONNECTION                   = "HELP_SA_PUB_PROP_CONNECTION"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_PROP_OPTIONS                      = "HELP_SA_PUB_PROP_OPTIONS"; //$NON-NLS-1$
  /**
   * ARTICLE repeats four of the publication page names (GENERAL, COLUMNS, WHERE and SUBSCRIBE)
   * under its own object segment. So HELP_SA_ARTICLE_PROP_WHERE and HELP_SA_PUB_PROP_WHERE are
   * separate ids.
   */
  public static final String HELP_SA_ARTICLE_PROP_GENERAL                  = "HELP_SA_ARTICLE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_ARTICLE_PROP_COLUMNS                  = "HELP_SA_ARTICLE_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_SA_ARTICLE_PROP_WHERE                    = "HELP_SA_ARTICLE_PROP_WHERE"; //$NON-NLS-1$
  public static final String HELP_SA_ARTICLE_PROP_SUBSCRIBE                = "HELP_SA_ARTICLE_PROP_SUBSCRIBE"; //$NON-NLS-1$
  /**
   * SRSUB has GENERAL and ADVANCED pages. MLSUB has GENERAL, CONNECTION and OPTIONS. The two
   * subscription kinds share no id.
   */
  public static final String HELP_SA_SRSUB_PROP_GENERAL                    = "HELP_SA_SRSUB_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SRSUB_PROP_ADVANCED                   = "HELP_SA_SRSUB_PROP_ADVANCED"; //$NON-NLS-1$
  public static final String HELP_SA_MLSUB_PROP_GENERAL                    = "HELP_SA_MLSUB_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_MLSUB_PROP_CONNECTION                 = "HELP_SA_MLSUB_PROP_CONNECTION"; //$NON-NLS-1$
  public static final String HELP_SA_MLSUB_PROP_OPTIONS                    = "HELP_SA_MLSUB_PROP_OPTIONS"; //$NON-NLS-1$
  /**
   * SYNCPROF has six pages: GENERAL, BASIC, ADVANCED, MISC, CONNECTION and OPTIONS. The UltraLite
   * SYNCPROF block further down has only GENERAL and OPTIONS.
   */
  public static final String HELP_SA_SYNCPROF_PROP_GENERAL                 = "HELP_SA_SYNCPROF_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_PROP_BASIC                   = "HELP_SA_SYNCPROF_PROP_BASIC"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_PROP_ADVANCED                = "HELP_SA_SYNCPROF_PROP_ADVANCED"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_PROP_MISC                    = "HELP_SA_SYNCPROF_PROP_MISC"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_PROP_CONNECTION              = "HELP_SA_SYNCPROF_PROP_CONNECTION"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_PROP_OPTIONS                 = "HELP_SA_SYNCPROF_PROP_OPTIONS"; //$NON-NLS-1$
  /**
   * DBSPACE, REMSERVER, DIRSERVER and EXTLOGIN each have one GENERAL page id. WEBSERVICE adds a
   * SQL page.
   */
  public static final String HELP_SA_DBSPACE_PROP_GENERAL                  = "HELP_SA_DBSPACE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_REMSERVER_PROP_GENERAL                = "HELP_SA_REMSERVER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_DIRSERVER_PROP_GENERAL                = "HELP_SA_DIRSERVER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_EXTLOGIN_PROP_GENERAL                 = "HELP_SA_EXTLOGIN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_WEBSERVICE_PROP_GENERAL               = "HELP_SA_WEBSERVICE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_WEBSERVICE_PROP_SQL                   = "HELP_SA_WEBSERVICE_PROP_SQL"; //$NON-NLS-1$
  /**
   * CERTIFICATE has GENERAL and ATTRIBUTES pages. The MAINTPLANREPORT id on the closing line of
   * this block is a single GENERAL page.
   */
  public static final String HELP_SA_CERTIFICATE_PROP_GENERAL              = "HELP_SA_CERTIFICATE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_SA_CERTIFICATE_PROP_ATTRIBUTES           = "HELP_SA_CERTIFICATE_PROP_ATTRIBUTES"; //$NON-NLS-1$
  public static final String HELP_SA_MAINTPLANREPORT_PROP_GENERAL          = "HELP_SA_MAINTPLANREPORT_PROP_GENERAL"; //$NON-NLS-1$

  // SQL Anywhere plugin dialog callbacks
  public static final String HELP_SA_SERVER_START_DATABASE_DLG             = "HELP_SA_SERVER_START_DATABASE_DLG"; //$NON-NLS-1$
  /**
   * Dialog ids take the form HELP_SA_<object>_<action>_DLG, sometimes followed by a variant
   * segment. The _DLG part marks these as dialogs, as _PROP_ marks property pages above.
   */
  public static final String HELP_SA_DATABASE_FILTER_BY_OWNER_DLG          = "HELP_SA_DATABASE_FILTER_BY_OWNER_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_DATABASE_FILTER_BY_TYPE_DLG           = "HELP_SA_DATABASE_FILTER_BY_TYPE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_UNLOAD_DLG                      = "HELP_SA_TABLE_UNLOAD_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_SET_CLUSTERED_DLG               = "HELP_SA_TABLE_SET_CLUSTERED_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_TABLE_CHANGE_OWNER_DLG                = "HELP_SA_TABLE_CHANGE_OWNER_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_FKEY_CHANGE_SETTINGS_DLG              = "HELP_SA_FKEY_CHANGE_SETTINGS_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_VIEW_REFRESH_DLG                      = "HELP_SA_VIEW_REFRESH_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_TXTINDEX_REFRESH_DLG                  = "HELP_SA_TXTINDEX_REFRESH_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_EVENT_TRIGGER_DLG                     = "HELP_SA_EVENT_TRIGGER_DLG"; //$NON-NLS-1$
  /**
   * The trigger-condition dialog has CREATE and EDIT variants as two strings. A caller opening the
   * dialog to add a condition and one opening it to change a condition must each pass their own
   * id.
   */
  public static final String HELP_SA_EVENT_TRIGGER_COND_DLG_CREATE         = "HELP_SA_EVENT_TRIGGER_COND_DLG_CREATE"; //$NON-NLS-1$
  public static final String HELP_SA_EVENT_TRIGGER_COND_DLG_EDIT           = "HELP_SA_EVENT_TRIGGER_COND_DLG_EDIT"; //$NON-NLS-1$
  public static final String HELP_SA_EXTENVOBJ_UPDATE_DLG                  = "HELP_SA_EXTENVOBJ_UPDATE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_JAVACLASS_UPDATE_DLG                  = "HELP_SA_JAVACLASS_UPDATE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_JARFILE_UPDATE_DLG                    = "HELP_SA_JARFILE_UPDATE_DLG"; //$NON-NLS-1$
  /**
   * USER_LIST_DLG has four variants: PUBLISHER, CONSOLIDATED_USER, MEMBERS and MEMBERSHIPS.
   * MEMBERS and MEMBERSHIPS differ only by their trailing letters, so a caller must take care to
   * pick the intended one.
   */
  public static final String HELP_SA_USER_LIST_DLG_PUBLISHER               = "HELP_SA_USER_LIST_DLG_PUBLISHER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_LIST_DLG_CONSOLIDATED_USER       = "HELP_SA_USER_LIST_DLG_CONSOLIDATED_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_LIST_DLG_MEMBERS                 = "HELP_SA_USER_LIST_DLG_MEMBERS"; //$NON-NLS-1$
  public static final String HELP_SA_USER_LIST_DLG_MEMBERSHIPS             = "HELP_SA_USER_LIST_DLG_MEMBERSHIPS"; //$NON-NLS-1$
  /**
   * USER_OPTIONS_DLG has nine variants, from DATABASE to SYSTEM_ROLE, running through the
   * SYSTEM_ROLE line. This is the largest suffix set in the dialog block.
   */
  public static final String HELP_SA_USER_OPTIONS_DLG_DATABASE             = "HELP_SA_USER_OPTIONS_DLG_DATABASE"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_USER                 = "HELP_SA_USER_OPTIONS_DLG_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_GROUP                = "HELP_SA_USER_OPTIONS_DLG_GROUP"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_PUBLISHER            = "HELP_SA_USER_OPTIONS_DLG_PUBLISHER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_REMOTE_USER          = "HELP_SA_USER_OPTIONS_DLG_REMOTE_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_CONSOLIDATED_USER    = "HELP_SA_USER_OPTIONS_DLG_CONSOLIDATED_USER"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_ROLE                 = "HELP_SA_USER_OPTIONS_DLG_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_USER_EXTENDED_ROLE   = "HELP_SA_USER_OPTIONS_DLG_USER_EXTENDED_ROLE"; //$NON-NLS-1$
  public static final String HELP_SA_USER_OPTIONS_DLG_SYSTEM_ROLE          = "HELP_SA_USER_OPTIONS_DLG_SYSTEM_ROLE"; //$NON-NLS-1$
  /**
   * The change-remote dialog has REMOTE and CONSOLIDATED variants. These suffixes are shorter than
   * the REMOTE_USER and CONSOLIDATED_USER suffixes used on the user property pages, and only these
   * exact strings are declared.
   */
  public static final String HELP_SA_USER_CHANGE_REMOTE_DLG_REMOTE         = "HELP_SA_USER_CHANGE_REMOTE_DLG_REMOTE"; //$NON-NLS-1$
  public static final String HELP_SA_USER_CHANGE_REMOTE_DLG_CONSOLIDATED   = "HELP_SA_USER_CHANGE_REMOTE_DLG_CONSOLIDATED"; //$NON-NLS-1$
  public static final String HELP_SA_ROLE_MIGRATE_DLG                      = "HELP_SA_ROLE_MIGRATE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_LDAPSERVER_TEST_CONNECTION_DLG        = "HELP_SA_LDAPSERVER_TEST_CONNECTION_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_SYNCHRONIZE_DLG              = "HELP_SA_SYNCPROF_SYNCHRONIZE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_DBSPACE_PREALLOCATE_DLG               = "HELP_SA_DBSPACE_PREALLOCATE_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_CERTIFICATE_UPDATE_DLG                = "HELP_SA_CERTIFICATE_UPDATE_DLG"; //$NON-NLS-1$
  /**
   * PRIV_OPTIONS_DLG has two variants, SYSTEM_PRIVILEGE_INHERITANCE and SCOPE. Its object segment,
   * PRIV, appears nowhere else in this file.
   */
  public static final String HELP_SA_PRIV_OPTIONS_DLG_SYSTEM_PRIVILEGE_INHERITANCE = "HELP_SA_PRIV_OPTIONS_DLG_SYSTEM_PRIVILEGE_INHERITANCE"; //$NON-NLS-1$
  public static final String HELP_SA_PRIV_OPTIONS_DLG_SCOPE                = "HELP_SA_PRIV_OPTIONS_DLG_SCOPE"; //$NON-NLS-1$
  /**
   * The CE_MSGTYPES and RECOMMENDATION dialog ids close the general dialog block. Like the rest,
   * each is a standalone string with no variant.
   */
  public static final String HELP_SA_CE_MSGTYPES_DLG                       = "HELP_SA_CE_MSGTYPES_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_RECOMMENDATION_DLG                    = "HELP_SA_RECOMMENDATION_DLG"; //$NON-NLS-1$

  // SQL Anywhere plugin performance analyser dialog callbacks
  public static final String HELP_SA_BLOCKED_CONN_DLG                      = "HELP_SA_BLOCKED_CONN_DLG"; //$NON-NLS-1$
  /**
   * Performance analyser dialog ids keep the HELP_SA_ prefix and the _DLG ending, except the
   * graphical plan id two lines down.
   */
  public static final String HELP_SA_OPEN_ANALYSIS_DLG                     = "HELP_SA_OPEN_ANALYSIS_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_SQL_STATEMENT_DLG                     = "HELP_SA_SQL_STATEMENT_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_OPT_REWRITE_DLG                       = "HELP_SA_OPT_REWRITE_DLG"; //$NON-NLS-1$
  /**
   * This id spells out DIALOG where its neighbours use DLG, and its value repeats that spelling
   * exactly. A caller must reference the field rather than rebuild the string from the usual _DLG
   * pattern.
   */
  public static final String HELP_SA_OPT_GRAPHICAL_PLAN_DIALOG             = "HELP_SA_OPT_GRAPHICAL_PLAN_DIALOG"; //$NON-NLS-1$

  // SQL Anywhere plugin debugger dialog callbacks
  public static final String HELP_SA_DEBUGGER_JAVA_SOURCE_DLG              = "HELP_SA_DEBUGGER_JAVA_SOURCE_DLG"; //$NON-NLS-1$
  /**
   * The debugger dialog ids run through the add-watch line. EDIT_BREAKPOINT and ADD_BREAKPOINT are
   * distinct dialogs, each with its own string.
   */
  public static final String HELP_SA_DEBUGGER_BREAKPOINTS_DLG              = "HELP_SA_DEBUGGER_BREAKPOINTS_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_DEBUGGER_EDIT_BREAKPOINT_DLG          = "HELP_SA_DEBUGGER_EDIT_BREAKPOINT_DLG"; //$NON-NLS-1$
  public static final String HELP_SA_DEBUGGER_ADD_BREAKPOINT_DLG           = "HELP_SA_DEBUGGER_ADD_BREAKPOINT_DLG"; //$NON-NLS-1$
  /**
   * This id has no SA segment, unlike the other debugger ids around it. Its value still matches
   * its own name, so code matching ids by the HELP_SA_ prefix will not include it.
   */
  public static final String HELP_DEBUGGER_ADD_WATCH_DLG                   = "HELP_DEBUGGER_ADD_WATCH_DLG"; //$NON-NLS-1$
  
  // SQL Anywhere plugin structured query (SQL) editor callbacks
  public static final String HELP_SA_ALTER_VIEW_EDIT                       = "HELP_SA_ALTER_VIEW_EDIT"; //$NON-NLS-1$  
  /**
   * Editor ids end in _EDIT. This one starts with CREATE while its neighbours start with ALTER, so
   * it is the only create-form id in the block.
   */
  public static final String HELP_SA_CREATE_MATVIEW_EDIT                   = "HELP_SA_CREATE_MATVIEW_EDIT"; //$NON-NLS-1$
  public static final String HELP_SA_ALTER_TRIGGER_EDIT                    = "HELP_SA_ALTER_TRIGGER_EDIT"; //$NON-NLS-1$
  /**
   * The ALTER ids for PROCEDURE, FUNCTION and EVENT each name one object kind. Unlike the
   * procedure property pages, they carry no REMOTE_PROCEDURE variant.
   */
  public static final String HELP_SA_ALTER_PROCEDURE_EDIT                  = "HELP_SA_ALTER_PROCEDURE_EDIT"; //$NON-NLS-1$  
  public static final String HELP_SA_ALTER_FUNCTION_EDIT                   = "HELP_SA_ALTER_FUNCTION_EDIT"; //$NON-NLS-1$  
  public static final String HELP_SA_ALTER_EVENT_EDIT                      = "HELP_SA_ALTER_EVENT_EDIT"; //$NON-NLS-1$  

  // SQL viewer and SQL syntax editor
  public static final String HELP_SA_SQL_VIEWER                            = "HELP_SA_SQL_VIEWER"; //$NON-NLS-1$
  /**
   * The SQL viewer id has no action suffix. The syntax editor id ends in _EDIT like the structured
   * editor ids above, but the two are separate strings.
   */
  public static final String HELP_SA_SQL_SYNTAX_EDIT                       = "HELP_SA_SQL_SYNTAX_EDIT"; //$NON-NLS-1$

  /**
   * The tracing-levels id has no comment block of its own. It is grouped with the tracing-level
   * dialog id below by name only, and nothing in the file links the two values.
   */
  public static final String HELP_SA_EDIT_TRACING_LEVELS                   = "HELP_SA_EDIT_TRACING_LEVELS"; //$NON-NLS-1$

  // dialog for adding a tracing level
  public static final String HELP_SA_ADD_TRACING_LEVEL                     = "HELP_SA_ADD_TRACING_LEVEL"; //$NON-NLS-1$

  // dialog for changing server's multiprogramming level
  public static final String HELP_SA_SET_MULTIPROGRAMMING_LEVEL            = "HELP_SA_SET_MULTIPROGRAMMING_LEVEL"; //$NON-NLS-1$

  /**
   * The blocking id has no _DLG, _PROP_ or _TASK segment, so none of the naming patterns used
   * elsewhere in this file covers it.
   */
  public static final String HELP_SA_ABOUT_BLOCKING                        = "HELP_SA_ABOUT_BLOCKING";  //$NON-NLS-1$

  /**
   * This guide id ends in _TASK like the section ids that follow. It names the SQL Anywhere guide
   * as a whole rather than one object type.
   */
  public static final String HELP_SA_SQLANYWHERE_GUIDE_TASK       = "HELP_SA_SQLANYWHERE_GUIDE_TASK";  //$NON-NLS-1$

  /* These help ids are used for launching whole sections of the help guide. They are not
   * used for launching specific remarks for a given context as the above context help ids.
   */
  public static final String HELP_SA_TABLE_TASK     = "HELP_SA_TABLE_TASK"; //$NON-NLS-1$
  /**
   * Section ids take the form HELP_SA_<object>_TASK. Their object segments mostly match those of
   * the _PROP_ ids, so TABLE_TASK pairs by name with the HELP_SA_TABLE_PROP_ pages, and VIEW_TASK
   * with the view pages.
   */
  public static final String HELP_SA_VIEW_TASK      = "HELP_SA_VIEW_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_INDEX_TASK     = "HELP_SA_INDEX_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_TXTINDEX_TASK  = "HELP_SA_TXTINDEX_TASK"; //$NON-NLS-1$
  /**
   * TXTINDEX_TASK and TXTCONFIG_TASK match the two text object segments of the property block. The
   * blank line after them only separates groups for readers.
   */
  public static final String HELP_SA_TXTCONFIG_TASK = "HELP_SA_TXTCONFIG_TASK"; //$NON-NLS-1$

  /**
   * Triggers, system triggers, procedures and events each get one section id. PROC_TASK covers one
   * object segment, while the property pages for that segment split into procedure, function and
   * remote procedure variants.
   */
  public static final String HELP_SA_TRIGGER_TASK   = "HELP_SA_TRIGGER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SYSTRIG_TASK   = "HELP_SA_SYSTRIG_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_PROC_TASK      = "HELP_SA_PROC_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_EVENT_TASK     = "HELP_SA_EVENT_TASK"; //$NON-NLS-1$

  /**
   * DOMAIN, SEQUENCEGEN and SPATIALREFSYS section ids mirror the object segments of their property
   * pages. UNITOFMEASURE has a page id above but no section id here.
   */
  public static final String HELP_SA_DOMAIN_TASK        = "HELP_SA_DOMAIN_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SEQUENCEGEN_TASK   = "HELP_SA_SEQUENCEGEN_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SPATIALREFSYS_TASK = "HELP_SA_SPATIALREFSYS_TASK"; //$NON-NLS-1$

  /**
   * EXTENV and EXTENVOBJ each get a section id. EXTENVOBJ_TASK is a separate string even though it
   * begins with the full EXTENV_TASK prefix up to the OBJ segment.
   */
  public static final String HELP_SA_EXTENV_TASK    = "HELP_SA_EXTENV_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_EXTENVOBJ_TASK = "HELP_SA_EXTENVOBJ_TASK"; //$NON-NLS-1$

  /**
   * JAVACLASS and JARFILE section ids pair with the single GENERAL pages of those objects above.
   */
  public static final String HELP_SA_JAVACLASS_TASK = "HELP_SA_JAVACLASS_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_JARFILE_TASK   = "HELP_SA_JARFILE_TASK"; //$NON-NLS-1$

  /**
   * USER_TASK and GROUP_TASK are separate sections. On the property pages, by contrast, user and
   * group are suffixes of one USER object segment.
   */
  public static final String HELP_SA_USER_TASK        = "HELP_SA_USER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_GROUP_TASK       = "HELP_SA_GROUP_TASK"; //$NON-NLS-1$

  /**
   * ROLE_TASK and SYSPRIV_TASK split roles from system privileges. On the property pages the
   * privilege appears only as a SYSTEM_PRIVILEGE suffix of the role page.
   */
  public static final String HELP_SA_ROLE_TASK        = "HELP_SA_ROLE_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SYSPRIV_TASK     = "HELP_SA_SYSPRIV_TASK"; //$NON-NLS-1$

  /**
   * SRUSER, CONSUSER and PUBLISHER are object segments that appear only in section ids. The
   * matching property pages use REMOTE_USER, CONSOLIDATED_USER and PUBLISHER as suffixes of USER.
   */
  public static final String HELP_SA_SRUSER_TASK      = "HELP_SA_SRUSER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_CONSUSER_TASK    = "HELP_SA_CONSUSER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_PUBLISHER_TASK   = "HELP_SA_PUBLISHER_TASK"; //$NON-NLS-1$
  /**
   * LOGINPOL, LOGINMAP and LDAPSERVER section ids close the security group. Their object segments
   * are the same as on the property pages.
   */
  public static final String HELP_SA_LOGINPOL_TASK    = "HELP_SA_LOGINPOL_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_LOGINMAP_TASK    = "HELP_SA_LOGINMAP_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_LDAPSERVER_TASK  = "HELP_SA_LDAPSERVER_TASK"; //$NON-NLS-1$

  /**
   * MLUSER, PUB, ARTICLE, SRSUB, MLSUB and SYNCPROF section ids match the object segments of their
   * property pages in the same order.
   */
  public static final String HELP_SA_MLUSER_TASK        = "HELP_SA_MLUSER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_PUB_TASK           = "HELP_SA_PUB_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_ARTICLE_TASK       = "HELP_SA_ARTICLE_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SRSUB_TASK         = "HELP_SA_SRSUB_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_MLSUB_TASK         = "HELP_SA_MLSUB_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_SYNCPROF_TASK      = "HELP_SA_SYNCPROF_TASK"; //$NON-NLS-1$
  /**
   * ULPROJ_TASK and ULSTMT_TASK have no matching _PROP_ id in this file. Their object segments
   * appear only here.
   */
  public static final String HELP_SA_ULPROJ_TASK        = "HELP_SA_ULPROJ_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_ULSTMT_TASK        = "HELP_SA_ULSTMT_TASK"; //$NON-NLS-1$
  /**
   * DBSPACE through MAINTPLAN close the section block. MAINTPLAN_TASK uses the segment MAINTPLAN,
   * while the page id above uses MAINTPLANREPORT, so the two do not share an object segment.
   */
  public static final String HELP_SA_DBSPACE_TASK       = "HELP_SA_DBSPACE_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_REMSERVER_TASK     = "HELP_SA_REMSERVER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_DIRSERVER_TASK     = "HELP_SA_DIRSERVER_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_EXTLOGIN_TASK      = "HELP_SA_EXTLOGIN_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_WEBSERVICE_TASK    = "HELP_SA_WEBSERVICE_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_CERTIFICATE_TASK   = "HELP_SA_CERTIFICATE_TASK"; //$NON-NLS-1$
  public static final String HELP_SA_MAINTPLAN_TASK     = "HELP_SA_MAINTPLAN_TASK"; //$NON-NLS-1$

  // SQL Anywhere plugin tip of the day help ids
  public final static String HELP_SA_TOTD_SHARED_LOGIN_POLICIES_16 = "HELP_SA_TOTD_SHARED_LOGIN_POLICIES_16"; //$NON-NLS-1$
  /**
   * These tip ids write final static where most fields write static final, and Java treats the two
   * orders the same. The trailing _16 belongs to both the name and the value, so it must be kept
   * in any reference.
   */
  public final static String HELP_SA_TOTD_LDAP_SERVER_ADMIN_16 = "HELP_SA_TOTD_LDAP_SERVER_ADMIN_16"; //$NON-NLS-1$
  public final static String HELP_SA_TOTD_ROLES_ADMIN_16 = "HELP_SA_TOTD_ROLES_ADMIN_16"; //$NON-NLS-1$
  
  // UltraLite tip of the day help ids
  public static final String HELP_UL_TOTD_ER_DIAGRAM_DETAILS = "HELP_UL_TOTD_ER_DIAGRAM_DETAILS"; //$NON-NLS-1$
  /**
   * UltraLite tip ids take the form HELP_UL_TOTD_ plus a topic. Seventeen of them run through the
   * ULTRALITEJ line, and none has a variant suffix.
   */
  public static final String HELP_UL_TOTD_SYNC_PROFILES = "HELP_UL_TOTD_SYNC_PROFILES"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_VALIDATE = "HELP_UL_TOTD_VALIDATE"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_TEXT_COMPLETION = "HELP_UL_TOTD_TEXT_COMPLETION"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_SEARCH_DB = "HELP_UL_TOTD_SEARCH_DB"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_EVENTS = "HELP_UL_TOTD_EVENTS"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_INDEXES_FOLDER = "HELP_UL_TOTD_INDEXES_FOLDER"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_SYNC_STMT = "HELP_UL_TOTD_SYNC_STMT"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_ISO_LEVELS = "HELP_UL_TOTD_ISO_LEVELS"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_PLATFORMS = "HELP_UL_TOTD_PLATFORMS"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_AUTO_UPGRADE = "HELP_UL_TOTD_AUTO_UPGRADE"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_DATATYPES = "HELP_UL_TOTD_DATATYPES"; //$NON-NLS-1$
  /**
   * CREATE_IF_NOT_EXISTS and DROP_IF_EXISTS are whole-topic segments with underscores inside them.
   * The words after TOTD are one topic, not a topic plus a variant.
   */
  public static final String HELP_UL_TOTD_CREATE_IF_NOT_EXISTS = "HELP_UL_TOTD_CREATE_IF_NOT_EXISTS"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_DROP_IF_EXISTS = "HELP_UL_TOTD_DROP_IF_EXISTS"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_COUNT_UPLOAD = "HELP_UL_TOTD_COUNT_UPLOAD"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_CENTRAL_ADMIN = "HELP_UL_TOTD_CENTRAL_ADMIN"; //$NON-NLS-1$
  public static final String HELP_UL_TOTD_ULTRALITEJ = "HELP_UL_TOTD_ULTRALITEJ"; //$NON-NLS-1$
  
  // UltraLite plugin preference pages
  public static final String HELP_UL_PLUGINPREF_PROP_GENERAL               = "HELP_UL_PLUGINPREF_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * UltraLite preference ids repeat the SA pattern with UL in place of SA. As noted at the SA
   * block, this block has no AUTO_REFRESH page.
   */
  public static final String HELP_UL_PLUGINPREF_PROP_UTILITIES             = "HELP_UL_PLUGINPREF_PROP_UTILITIES"; //$NON-NLS-1$
  public static final String HELP_UL_PLUGINPREF_PROP_DATA                  = "HELP_UL_PLUGINPREF_PROP_DATA"; //$NON-NLS-1$

  // UltraLite plugin page callbacks
  public static final String HELP_UL_DATABASE_PROP_GENERAL              = "HELP_UL_DATABASE_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * UltraLite page ids reuse object and page segments from the SA block under HELP_UL_. For
   * example, HELP_UL_TABLE_PROP_GENERAL_TABLE keeps the _TABLE suffix even though no PROXY_TABLE
   * twin is declared here.
   */
  public static final String HELP_UL_DATABASE_PROP_SYNC                 = "HELP_UL_DATABASE_PROP_SYNC"; //$NON-NLS-1$
  public static final String HELP_UL_TABLE_PROP_GENERAL_TABLE           = "HELP_UL_TABLE_PROP_GENERAL_TABLE"; //$NON-NLS-1$
  public static final String HELP_UL_TABLE_PROP_COLUMNS_TABLE           = "HELP_UL_TABLE_PROP_COLUMNS_TABLE"; //$NON-NLS-1$
  /**
   * The UltraLite column has GENERAL, DATATYPE and VALUE pages, but not the CONSTRAINTS page that
   * the SA column has.
   */
  public static final String HELP_UL_COLUMN_PROP_GENERAL                = "HELP_UL_COLUMN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_COLUMN_PROP_DATATYPE               = "HELP_UL_COLUMN_PROP_DATATYPE"; //$NON-NLS-1$
  public static final String HELP_UL_COLUMN_PROP_VALUE                  = "HELP_UL_COLUMN_PROP_VALUE"; //$NON-NLS-1$
  /**
   * UltraLite foreign key and unique objects have GENERAL and COLUMNS pages. No primary key or
   * check ids are declared under the UL prefix.
   */
  public static final String HELP_UL_FKEY_PROP_GENERAL                  = "HELP_UL_FKEY_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_FKEY_PROP_COLUMNS                  = "HELP_UL_FKEY_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_UL_UNIQUE_PROP_GENERAL                = "HELP_UL_UNIQUE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_UNIQUE_PROP_COLUMNS                = "HELP_UL_UNIQUE_PROP_COLUMNS"; //$NON-NLS-1$
  public static final String HELP_UL_INDEX_PROP_GENERAL                 = "HELP_UL_INDEX_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_INDEX_PROP_COLUMNS                 = "HELP_UL_INDEX_PROP_COLUMNS"; //$NON-NLS-1$
  /**
   * The UltraLite publication has GENERAL and ARTICLES pages, a page name the SA publication does
   * not use. The UltraLite article has GENERAL and WHERE.
   */
  public static final String HELP_UL_PUB_PROP_GENERAL                   = "HELP_UL_PUB_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_PUB_PROP_ARTICLES                  = "HELP_UL_PUB_PROP_ARTICLES"; //$NON-NLS-1$
  public static final String HELP_UL_ARTICLE_PROP_GENERAL               = "HELP_UL_ARTICLE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_UL_ARTICLE_PROP_WHERE                 = "HELP_UL_ARTICLE_PROP_WHERE"; //$NON-NLS-1$
  /**
   * The UltraLite user id keeps the GENERAL_USER suffix of the SA form with no other variants. The
   * two UltraLite sync profile ids that follow carry two spaces before their tags, which has no
   * effect.
   */
  public static final String HELP_UL_USER_PROP_GENERAL_USER             = "HELP_UL_USER_PROP_GENERAL_USER"; //$NON-NLS-1$
  public static final String HELP_UL_SYNCPROF_PROP_GENERAL              = "HELP_UL_SYNCPROF_PROP_GENERAL";  //$NON-NLS-1$
  public static final String HELP_UL_SYNCPROF_PROP_OPTIONS              = "HELP_UL_SYNCPROF_PROP_OPTIONS";  //$NON-NLS-1$
  
  // UltraLite plugin dialog callbacks
  public static final String HELP_UL_USER_OPTIONS_DLG_DATABASE         = "HELP_UL_USER_OPTIONS_DLG_DATABASE"; //$NON-NLS-1$

  // UltraLite plugin help guide sections
  public static final String HELP_UL_ULTRALITE_GUIDE_TASK          = "HELP_UL_ULTRALITE_GUIDE_TASK";  //$NON-NLS-1$
  /**
   * UltraLite section ids take the form HELP_UL_<object>_TASK for six objects: ARTICLE, INDEX,
   * PUB, TABLE, USER and SYNCPROF. Each object has a page id in the block above.
   */
  public static final String HELP_UL_ARTICLE_TASK                  = "HELP_UL_ARTICLE_TASK"; //$NON-NLS-1$
  public static final String HELP_UL_INDEX_TASK                    = "HELP_UL_INDEX_TASK"; //$NON-NLS-1$
  public static final String HELP_UL_PUB_TASK                      = "HELP_UL_PUB_TASK"; //$NON-NLS-1$
  public static final String HELP_UL_TABLE_TASK                    = "HELP_UL_TABLE_TASK"; //$NON-NLS-1$
  public static final String HELP_UL_USER_TASK                     = "HELP_UL_USER_TASK"; //$NON-NLS-1$
  public static final String HELP_UL_SYNCPROF_TASK                 = "HELP_UL_SYNCPROF_TASK"; //$NON-NLS-1$

  // MobiLink plugin editor callbacks
  public static final String HELP_ML_TABLE_MAPPING_EDITOR               = "HELP_ML_TABLE_MAPPING_EDITOR"; //$NON-NLS-1$
  /**
   * MobiLink editor ids end in _EDITOR, and this is the only block to use that ending. The mapping
   * editors are split by table and column.
   */
  public static final String HELP_ML_COLUMN_MAPPING_EDITOR              = "HELP_ML_COLUMN_MAPPING_EDITOR"; //$NON-NLS-1$
  /**
   * The four download ids differ by their TYPE, DELETES, SUBSET and DELETE_SUBSET segments.
   * DELETE_SUBSET and DELETES are distinct strings, so each editor must pass its own.
   */
  public static final String HELP_ML_DOWNLOAD_TYPE_SETTINGS_EDITOR      = "HELP_ML_DOWNLOAD_TYPE_SETTINGS_EDITOR"; //$NON-NLS-1$
  public static final String HELP_ML_DOWNLOAD_DELETES_SETTINGS_EDITOR   = "HELP_ML_DOWNLOAD_DELETES_SETTINGS_EDITOR"; //$NON-NLS-1$
  public static final String HELP_ML_DOWNLOAD_SUBSET_SETTINGS_EDITOR    = "HELP_ML_DOWNLOAD_SUBSET_SETTINGS_EDITOR"; //$NON-NLS-1$
  public static final String HELP_ML_DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR = "HELP_ML_DOWNLOAD_DELETE_SUBSET_SETTINGS_EDITOR"; //$NON-NLS-1$
  public static final String HELP_ML_CONFLICT_RESOLUTION_SETTINGS_EDITOR = "HELP_ML_CONFLICT_RESOLUTION_SETTINGS_EDITOR"; //$NON-NLS-1$
  /**
   * This id ends in _VIEWER rather than _EDITOR, so not every id in this block follows the _EDITOR
   * pattern.
   */
  public static final String HELP_ML_STATUS_MESSAGES_VIEWER             = "HELP_ML_STATUS_MESSAGES_VIEWER"; //$NON-NLS-1$
  public static final String HELP_ML_EVENT_EDITOR                       = "HELP_ML_EVENT_EDITOR"; //$NON-NLS-1$
  public static final String HELP_ML_AUTHENTICATION_EDITOR              = "HELP_ML_AUTHENTICATION_EDITOR"; //$NON-NLS-1$
  /**
   * The notification editor id closes the editor group. The blank line after it separates it from
   * the RTC ids, which have no comment block of their own.
   */
  public static final String HELP_ML_NOTIFICATION_EDITOR                = "HELP_ML_NOTIFICATION_EDITOR"; //$NON-NLS-1$

  /**
   * These twelve ids take the form HELP_ML_RTC_ plus a command or the COMMANDS_LIST segment, and
   * they run through the FILE_RENAME line. CREATE_DB and DROP_DB, like FILE_COPY, FILE_DELETE and
   * FILE_RENAME, are separate strings.
   */
  public static final String HELP_ML_RTC_COMMANDS_LIST                  = "HELP_ML_RTC_COMMANDS_LIST"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_SYNC                           = "HELP_ML_RTC_SYNC"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_OS_COMMAND                     = "HELP_ML_RTC_OS_COMMAND"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_SQL_SCRIPT                     = "HELP_ML_RTC_SQL_SCRIPT"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_UPLOAD_FILE                    = "HELP_ML_RTC_UPLOAD_FILE"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_DOWNLOAD_FILE                  = "HELP_ML_RTC_DOWNLOAD_FILE"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_CREATE_DB                      = "HELP_ML_RTC_CREATE_DB"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_DROP_DB                        = "HELP_ML_RTC_DROP_DB"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_PROMPT                         = "HELP_ML_RTC_PROMPT"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_FILE_COPY                      = "HELP_ML_RTC_FILE_COPY"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_FILE_DELETE                    = "HELP_ML_RTC_FILE_DELETE"; //$NON-NLS-1$
  public static final String HELP_ML_RTC_FILE_RENAME                    = "HELP_ML_RTC_FILE_RENAME"; //$NON-NLS-1$

  // MobiLink plugin wizard pages
  public static final String HELP_ML_SYNCMODEL_WIZ_NAME                 = "HELP_ML_SYNCMODEL_WIZ_NAME"; //$NON-NLS-1$
  /**
   * Sync model wizard ids take the form HELP_ML_SYNCMODEL_WIZ_ plus a page. Four pages
   * (CONSOLIDATED, REMOTE, NEW_REMOTE_TABLES and COMPLETION) have a twin that ends in
   * _UPDATE_SCHEMA. UPDATE_SCHEMA also appears alone as a page of its own.
   */
  public static final String HELP_ML_SYNCMODEL_WIZ_UPDATE_SCHEMA        = "HELP_ML_SYNCMODEL_WIZ_UPDATE_SCHEMA"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_PKEY                 = "HELP_ML_SYNCMODEL_WIZ_PKEY"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED         = "HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED"; //$NON-NLS-1$
  /**
   * A page with an _UPDATE_SCHEMA twin gives the wizard two strings for one page name. The caller
   * picks one by the mode the wizard runs in, since the values are not related by any code here.
   */
  public static final String HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED_UPDATE_SCHEMA = "HELP_ML_SYNCMODEL_WIZ_CONSOLIDATED_UPDATE_SCHEMA"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_REMOTE               = "HELP_ML_SYNCMODEL_WIZ_REMOTE"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_REMOTE_UPDATE_SCHEMA = "HELP_ML_SYNCMODEL_WIZ_REMOTE_UPDATE_SCHEMA"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES    = "HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES_UPDATE_SCHEMA = "HELP_ML_SYNCMODEL_WIZ_NEW_REMOTE_TABLES_UPDATE_SCHEMA"; //$NON-NLS-1$
  /**
   * EXISTING_REMOTE_TABLES has no _UPDATE_SCHEMA twin, unlike NEW_REMOTE_TABLES just above it.
   * TABLE_MAPPINGS, NAME and PKEY also have none.
   */
  public static final String HELP_ML_SYNCMODEL_WIZ_EXISTING_REMOTE_TABLES  = "HELP_ML_SYNCMODEL_WIZ_EXISTING_REMOTE_TABLES"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_TABLE_MAPPINGS       = "HELP_ML_SYNCMODEL_WIZ_TABLE_MAPPINGS"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_COMPLETION           = "HELP_ML_SYNCMODEL_WIZ_COMPLETION"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCMODEL_WIZ_COMPLETION_UPDATE_SCHEMA = "HELP_ML_SYNCMODEL_WIZ_COMPLETION_UPDATE_SCHEMA"; //$NON-NLS-1$
  
  // MobiLink deployment wizard pages
  public static final String HELP_ML_DEPLOY_WIZ_WELCOME                 = "HELP_ML_DEPLOY_WIZ_WELCOME"; //$NON-NLS-1$
  /**
   * Deployment wizard ids take the form HELP_ML_DEPLOY_WIZ_ plus a page. Seven pages run from
   * WELCOME to REVIEW.
   */
  public static final String HELP_ML_DEPLOY_WIZ_ML_CMDLINE              = "HELP_ML_DEPLOY_WIZ_ML_CMDLINE"; //$NON-NLS-1$
  public static final String HELP_ML_DEPLOY_WIZ_CLIENT_NETWORK_OPTS     = "HELP_ML_DEPLOY_WIZ_CLIENT_NETWORK_OPTS"; //$NON-NLS-1$
  public static final String HELP_ML_DEPLOY_WIZ_USER                    = "HELP_ML_DEPLOY_WIZ_USER"; //$NON-NLS-1$
  public static final String HELP_ML_DEPLOY_WIZ_SYNC_PROFILE            = "HELP_ML_DEPLOY_WIZ_SYNC_PROFILE"; //$NON-NLS-1$
  public static final String HELP_ML_DEPLOY_WIZ_SQL_EXEC                = "HELP_ML_DEPLOY_WIZ_SQL_EXEC"; //$NON-NLS-1$
  public static final String HELP_ML_DEPLOY_WIZ_REVIEW                  = "HELP_ML_DEPLOY_WIZ_REVIEW"; //$NON-NLS-1$

  // MobiLink plugin preference pages
  public static final String HELP_ML_PLUGINPREF_PROP_GENERAL            = "HELP_ML_PLUGINPREF_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * MobiLink preference ids have DATA and AUTO_REFRESH pages beside GENERAL, but no UTILITIES
   * page, unlike the SA and UL blocks.
   */
  public static final String HELP_ML_PLUGINPREF_PROP_DATA               = "HELP_ML_PLUGINPREF_PROP_DATA"; //$NON-NLS-1$
  public static final String HELP_ML_PLUGINPREF_PROP_AUTO_REFRESH       = "HELP_ML_PLUGINPREF_PROP_AUTO_REFRESH"; //$NON-NLS-1$

  // MobiLink plugin page callbacks
  public static final String HELP_ML_SYNCMODEL_PROP_GENERAL             = "HELP_ML_SYNCMODEL_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * MobiLink page ids follow the HELP_ML_<object>_PROP_<page> form. Most objects here have only a
   * GENERAL page. The exceptions are NOTIFIER, GATEWAY, CARRIER, GROUP, REMOTE_TASK and CMDLINE.
   */
  public static final String HELP_ML_DATABASE_PROP_GENERAL              = "HELP_ML_DATABASE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_TABLE_PROP_GENERAL                 = "HELP_ML_TABLE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_COLUMN_PROP_GENERAL                = "HELP_ML_COLUMN_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_CONNSCRIPT_PROP_GENERAL            = "HELP_ML_CONNSCRIPT_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCTABLE_PROP_GENERAL             = "HELP_ML_SYNCTABLE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_TABLESCRIPT_PROP_GENERAL           = "HELP_ML_TABLESCRIPT_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTEDB_PROP_GENERAL              = "HELP_ML_REMOTEDB_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_USER_PROP_GENERAL                  = "HELP_ML_USER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_LDAP_SERVER_PROP_GENERAL           = "HELP_ML_LDAP_SERVER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_AUTH_POLICY_PROP_GENERAL           = "HELP_ML_AUTH_POLICY_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_SUBSCRIPTION_PROP_GENERAL          = "HELP_ML_SUBSCRIPTION_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_VERSION_PROP_GENERAL               = "HELP_ML_VERSION_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_GLOBALNOTIFICATION_PROP_GENERAL    = "HELP_ML_GLOBALNOTIFICATION_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * NOTIFIER has four pages: GENERAL, CONNECTION, POLLING and EVENTS.
   */
  public static final String HELP_ML_NOTIFIER_PROP_GENERAL              = "HELP_ML_NOTIFIER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_NOTIFIER_PROP_CONNECTION           = "HELP_ML_NOTIFIER_PROP_CONNECTION"; //$NON-NLS-1$
  public static final String HELP_ML_NOTIFIER_PROP_POLLING              = "HELP_ML_NOTIFIER_PROP_POLLING"; //$NON-NLS-1$
  public static final String HELP_ML_NOTIFIER_PROP_EVENTS               = "HELP_ML_NOTIFIER_PROP_EVENTS"; //$NON-NLS-1$
  /**
   * GATEWAY has eight pages. Four of them end in DELIVERY_<kind>, for SMTP, UDP, SYNC and
   * DEVICE_TRACKER.
   */
  public static final String HELP_ML_GATEWAY_PROP_GENERAL               = "HELP_ML_GATEWAY_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_SERVER                = "HELP_ML_GATEWAY_PROP_SERVER"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_PORTS                 = "HELP_ML_GATEWAY_PROP_PORTS"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_GATEWAYS              = "HELP_ML_GATEWAY_PROP_GATEWAYS"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_DELIVERY_SMTP         = "HELP_ML_GATEWAY_PROP_DELIVERY_SMTP"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_DELIVERY_UDP          = "HELP_ML_GATEWAY_PROP_DELIVERY_UDP"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_DELIVERY_SYNC         = "HELP_ML_GATEWAY_PROP_DELIVERY_SYNC"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_PROP_DELIVERY_DEVICE_TRACKER = "HELP_ML_GATEWAY_PROP_DELIVERY_DEVICE_TRACKER"; //$NON-NLS-1$
  /**
   * CARRIER has GENERAL and MISCELLANEOUS pages. The segment here is spelled in full, where the SA
   * blocks use MISC.
   */
  public static final String HELP_ML_CARRIER_PROP_GENERAL               = "HELP_ML_CARRIER_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_CARRIER_PROP_MISCELLANEOUS         = "HELP_ML_CARRIER_PROP_MISCELLANEOUS"; //$NON-NLS-1$
  /**
   * PASSTHRUDOWNLOAD and PASSTHRUSCRIPT are separate object segments. GROUP, on the next lines,
   * has GENERAL and MEMBERS pages.
   */
  public static final String HELP_ML_PASSTHRUDOWNLOAD_PROP_GENERAL      = "HELP_ML_PASSTHRUDOWNLOAD_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_PASSTHRUSCRIPT_PROP_GENERAL        = "HELP_ML_PASSTHRUSCRIPT_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_GROUP_PROP_GENERAL                 = "HELP_ML_GROUP_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_GROUP_PROP_MEMBERS                 = "HELP_ML_GROUP_PROP_MEMBERS"; //$NON-NLS-1$
  /**
   * REMOTE_TASK has five pages: GENERAL, EXECUTION, STARTTIME, REPETITION and CONDITIONS. The
   * underscore inside REMOTE_TASK means the object segment itself spans two words.
   */
  public static final String HELP_ML_REMOTE_TASK_PROP_GENERAL           = "HELP_ML_REMOTE_TASK_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTE_TASK_PROP_EXECUTION         = "HELP_ML_REMOTE_TASK_PROP_EXECUTION"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTE_TASK_PROP_STARTTIME         = "HELP_ML_REMOTE_TASK_PROP_STARTTIME"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTE_TASK_PROP_REPETITION        = "HELP_ML_REMOTE_TASK_PROP_REPETITION"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTE_TASK_PROP_CONDITIONS        = "HELP_ML_REMOTE_TASK_PROP_CONDITIONS"; //$NON-NLS-1$
  /**
   * REMOTE_DATABASE_CLASS is a three-word object segment. Only the _PROP_ segment separates the
   * object from the GENERAL page name.
   */
  public static final String HELP_ML_REMOTE_DATABASE_CLASS_PROP_GENERAL = "HELP_ML_REMOTE_DATABASE_CLASS_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_PROJ_PROP_GENERAL                  = "HELP_ML_PROJ_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_AGENT_PROP_GENERAL                 = "HELP_ML_AGENT_PROP_GENERAL"; //$NON-NLS-1$
  /**
   * CMDLINE has GENERAL and ADVANCED pages. It is the last object in the page block.
   */
  public static final String HELP_ML_CMDLINE_PROP_GENERAL               = "HELP_ML_CMDLINE_PROP_GENERAL"; //$NON-NLS-1$
  public static final String HELP_ML_CMDLINE_PROP_ADVANCED              = "HELP_ML_CMDLINE_PROP_ADVANCED"; //$NON-NLS-1$

  // MobiLink plugin dialog callbacks
  public static final String HELP_ML_SYNCMODEL_WIZ_OWNER_SUBSET           = "HELP_ML_SYNCMODEL_WIZ_OWNER_SUBSET"; //$NON-NLS-1$
  /**
   * This id sits under the dialog comment, yet its name carries the wizard segment SYNCMODEL_WIZ.
   * Only the name and value matter to a caller, not the block the field sits in.
   */
  public static final String HELP_ML_CUSTOM_EXPRESSION_EDIT_DLG         = "HELP_ML_CUSTOM_EXPRESSION_EDIT_DLG"; //$NON-NLS-1$
  /**
   * The SELECT_REMOTE_COLUMN and SELECT_REMOTE_TABLE dialog ids differ only by COLUMN versus
   * TABLE.
   */
  public static final String HELP_ML_SELECT_REMOTE_COLUMN_DLG            = "HELP_ML_SELECT_REMOTE_COLUMN_DLG"; //$NON-NLS-1$
  public static final String HELP_ML_SELECT_REMOTE_TABLE_DLG             = "HELP_ML_SELECT_REMOTE_TABLE_DLG"; //$NON-NLS-1$
  /**
   * MAPPINGEDIT_NEWMAPPINGS follows none of the _DLG or _EDITOR endings used elsewhere, so it has
   * to be referenced by its field.
   */
  public static final String HELP_ML_MAPPINGEDIT_NEWMAPPINGS             = "HELP_ML_MAPPINGEDIT_NEWMAPPINGS"; //$NON-NLS-1$

  // MobiLink plugin script editor callbacks
  public static final String HELP_ML_CONNECTION_SCRIPTS                  = "HELP_ML_CONNECTION_SCRIPTS"; //$NON-NLS-1$
  /**
   * The two script editor ids are plain HELP_ML_<scope>_SCRIPTS names with no _EDITOR ending.
   */
  public static final String HELP_ML_TABLE_SCRIPTS                       = "HELP_ML_TABLE_SCRIPTS"; //$NON-NLS-1$

  /* These help ids are used for launching whole sections of the help guide. They are not
   * used for launching specific remarks for a given context as the above context help ids.
   */
  public static final String HELP_ML_MOBILINK_GUIDE_TASK  = "HELP_ML_MOBILINK_GUIDE_TASK";  //$NON-NLS-1$
  /**
   * MobiLink section ids take the form HELP_ML_<object>_TASK. Twenty of them run through the
   * REMOTE_TASK_TASK line, most matching an object segment of the page block.
   */
  public static final String HELP_ML_SYNCMODEL_TASK       = "HELP_ML_SYNCMODEL_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_OWNER_TASK           = "HELP_ML_OWNER_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_TABLE_TASK           = "HELP_ML_TABLE_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_COLUMN_TASK          = "HELP_ML_COLUMN_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_CONNSCRIPT_TASK      = "HELP_ML_CONNSCRIPT_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_SYNCTABLE_TASK       = "HELP_ML_SYNCTABLE_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_TABLESCRIPT_TASK     = "HELP_ML_TABLESCRIPT_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTEDB_TASK        = "HELP_ML_REMOTEDB_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_USER_TASK            = "HELP_ML_USER_TASK"; //$NON-NLS-1$
  /**
   * LDAP_SERVER_TASK and AUTH_POLICY_TASK keep the underscore spellings of their page ids. The SA
   * block, by contrast, writes LDAPSERVER as one word.
   */
  public static final String HELP_ML_LDAP_SERVER_TASK     = "HELP_ML_LDAP_SERVER_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_AUTH_POLICY_TASK     = "HELP_ML_AUTH_POLICY_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_SUBSCRIPTION_TASK    = "HELP_ML_SUBSCRIPTION_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_VERSION_TASK         = "HELP_ML_VERSION_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_NOTIFIER_TASK        = "HELP_ML_NOTIFIER_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_GATEWAY_TASK         = "HELP_ML_GATEWAY_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_CARRIER_TASK         = "HELP_ML_CARRIER_TASK"; //$NON-NLS-1$
  /**
   * AGENT_TASK pairs with the AGENT page id. REMOTE_SCHEMA_NAME_TASK on the next line has no page
   * id with a matching object segment.
   */
  public static final String HELP_ML_AGENT_TASK           = "HELP_ML_AGENT_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_REMOTE_SCHEMA_NAME_TASK = "HELP_ML_REMOTE_SCHEMA_NAME_TASK"; //$NON-NLS-1$
  public static final String HELP_ML_GROUP_TASK           = "HELP_ML_GROUP_TASK"; //$NON-NLS-1$
  /**
   * The doubled TASK comes from the object segment REMOTE_TASK followed by the usual _TASK ending.
   * The value repeats both words exactly.
   */
  public static final String HELP_ML_REMOTE_TASK_TASK     = "HELP_ML_REMOTE_TASK_TASK"; //$NON-NLS-1$

  // MobiLink tip of the day help ids
  public static final String HELP_ML_TOTD_MLPROJECT = "HELP_ML_TOTD_MLPROJECT"; //$NON-NLS-1$
  /**
   * MobiLink tip ids take the form HELP_ML_TOTD_ plus a topic. Like the UltraLite tips, the words
   * after TOTD form one topic, as in PROJECTS_HAVE_A_REMOTE_TYPE.
   */
  public static final String HELP_ML_TOTD_SQLPASSTHRU_DEPRECATED = "HELP_ML_TOTD_SQLPASSTHRU_DEPRECATED"; //$NON-NLS-1$
  public static final String HELP_ML_TOTD_LDAP = "HELP_ML_TOTD_LDAP"; //$NON-NLS-1$
  public static final String HELP_ML_TOTD_LDAP_USER = "HELP_ML_TOTD_LDAP_USER"; //$NON-NLS-1$
  /**
   * The ML_COMMAND_LINES topic repeats ML after the HELP_ML_TOTD_ prefix. The full string must be
   * used as written.
   */
  public static final String HELP_ML_TOTD_ML_COMMAND_LINES = "HELP_ML_TOTD_ML_COMMAND_LINES"; //$NON-NLS-1$
  public static final String HELP_ML_TOTD_PROJECTS_HAVE_A_REMOTE_TYPE = "HELP_ML_TOTD_PROJECTS_HAVE_A_REMOTE_TYPE"; //$NON-NLS-1$
  public static final String HELP_ML_TOTD_TEST_WINDOW = "HELP_ML_TOTD_TEST_WINDOW"; //$NON-NLS-1$
  public static final String HELP_ML_TOTD_VIEW_SQL = "HELP_ML_TOTD_VIEW_SQL"; //$NON-NLS-1$

  // RS plugin page callbacks
  public static final String HELP_RS_RELAY_SERVER                  = "HELP_RS_RELAY_SERVER";  //$NON-NLS-1$
  /**
   * The first two Relay Server ids have no page segment. The rest follow
   * HELP_RS_<object>_PS_<page>_PAGE, so the word PAGE appears at the end of those values.
   */
  public static final String HELP_RS_CONFIGURATION_FILE            = "HELP_RS_CONFIGURATION_FILE";  //$NON-NLS-1$
  public static final String HELP_RS_CONFIG_FILE_PS_GENERAL_PAGE   = "HELP_RS_CONFIG_FILE_PS_GENERAL_PAGE";  //$NON-NLS-1$
  public static final String HELP_RS_RELAY_SERVER_PS_GENERAL_PAGE  = "HELP_RS_RELAY_SERVER_PS_GENERAL_PAGE";  //$NON-NLS-1$
  /**
   * The relay server farm has GENERAL and NETWORK pages. The backend server farm, two lines down,
   * has GENERAL and ADVANCED. Each farm id is a different string from the matching single-server
   * id.
   */
  public static final String HELP_RS_RELAY_SERVER_FARM_PS_GENERAL_PAGE   = "HELP_RS_RELAY_SERVER_FARM_PS_GENERAL_PAGE";  //$NON-NLS-1$
  public static final String HELP_RS_RELAY_SERVER_FARM_PS_NETWORK_PAGE   = "HELP_RS_RELAY_SERVER_FARM_PS_NETWORK_PAGE";  //$NON-NLS-1$
  public static final String HELP_RS_BACKEND_SERVER_PS_GENERAL_PAGE  = "HELP_RS_BACKEND_SERVER_PS_GENERAL_PAGE";  //$NON-NLS-1$
  public static final String HELP_RS_BACKEND_SERVER_FARM_PS_GENERAL_PAGE   = "HELP_RS_BACKEND_SERVER_FARM_PS_GENERAL_PAGE";  //$NON-NLS-1$
  public static final String HELP_RS_BACKEND_SERVER_FARM_PS_ADVANCED_PAGE   = "HELP_RS_BACKEND_SERVER_FARM_PS_ADVANCED_PAGE";  //$NON-NLS-1$
  
  // Relay Server tip of the day help ids
  public final static String HELP_TOTD_NEW_RELAY_SERVER_PLUGIN = "HELP_TOTD_NEW_RELAY_SERVER_PLUGIN";  //$NON-NLS-1$
  /**
   * These tip ids put RS after TOTD, where the other tip blocks put the plugin segment before it.
   * The one above them has no RS segment at all, so matching them by a HELP_RS_ prefix finds none
   * of them.
   */
  public final static String HELP_TOTD_RS_MAX_CLIENT_BUFFER = "HELP_TOTD_RS_MAX_CLIENT_BUFFER"; //$NON-NLS-1$
  public final static String HELP_TOTD_RS_RENEW_OVERLAPPED_COOKIE = "HELP_TOTD_RS_RENEW_OVERLAPPED_COOKIE"; //$NON-NLS-1$
  /**
   * UP_PAD_SIZE closes the interface. Any id added after it needs its literal to repeat its field
   * name so it stays distinct from every id above.
   */
  public final static String HELP_TOTD_RS_UP_PAD_SIZE = "HELP_TOTD_RS_UP_PAD_SIZE"; //$NON-NLS-1$
  
}
