package com.sybase.sqlanywhere.lang;

/**
 * Resource keys.
 */
public interface SQLAnyResourceConstants {

//----------------------------------------------------------------------------------------------
//  Labels
//---------------------------------------------------------------------------------------------- 
    /** Services tab page - Name sort menu item */
    String SERVICE_TABP_SORT_MENU_NAME = "SERVICE_TABP_SORT_MENU_NAME";
    /** Services tab page - Name column abbreviated header */
    String SERVICE_TABP_TBLH_ABRV_NAME = "SERVICE_TABP_TBLH_ABRV_NAME";
    
    /**
     * Services tab page - Service Name sort menu item. Like every key in this interface, the value
     * is the constant's own name, so the name and the text entry in the resource file must be
     * renamed together.
     */
    String SERVICE_TABP_SORT_MENU_SERVICE_NAME = "SERVICE_TABP_SORT_MENU_SERVICE_NAME";
    /** Services tab page - Service Name column abbreviated header */    
    String SERVICE_TABP_TBLH_ABRV_SERVICE_NAME = "SERVICE_TABP_TBLH_ABRV_SERVICE_NAME";
    
    /** Services tab page - Type sort menu item */
    String SERVICE_TABP_SORT_MENU_TYPE = "SERVICE_TABP_SORT_MENU_TYPE";
    /** Services tab page - Type column abbreviated header */
    String SERVICE_TABP_TBLH_ABRV_TYPE = "SERVICE_TABP_TBLH_ABRV_TYPE";
    
    /** Services tab page - Status sort menu item */
    String SERVICE_TABP_SORT_MENU_STATUS = "SERVICE_TABP_SORT_MENU_STATUS";
    /** Services tab page - Status column abbreviated header */    
    String SERVICE_TABP_TBLH_ABRV_STATUS = "SERVICE_TABP_TBLH_ABRV_STATUS";
    
    /** Services tab page - Startup Type sort menu item */
    String SERVICE_TABP_SORT_MENU_STARTUP = "SERVICE_TABP_SORT_MENU_STARTUP";
    /** Services tab page - Startup Type column abbreviated header */
    String SERVICE_TABP_TBLH_ABRV_STARTUP = "SERVICE_TABP_TBLH_ABRV_STARTUP";
    
    /**
     * OK button text. Fields declared in an interface are implicitly public, static and final, so
     * these keys are compile-time constants. Classes that use them hold the string itself, so
     * changing a value only takes effect where those classes are recompiled.
     */
    String BTTN_OK                          ="BTTN_OK";
    /**
     * Cancel button text.
     */
    String BTTN_CANCEL                      ="BTTN_CANCEL";
    /**
     * Close button text.
     */
    String BTTN_CLOSE                  = "BTTN_CLOSE";
    
    /**
     * Tools button text.
     */
    String BTTN_TOOLS                      = "BTTN_TOOLS";
    
    /**
     * Service group label, distinct from the table-cell key TBLC_SERVICE_GROUP, which is kept as a
     * separate key below.
     */
    String LABC_SERVICE_GROUP = "LABC_SERVICE_GROUP";
    /**
     * Task label.
     */
    String LABC_TASK                        = "LABC_TASK";
    /**
     * Type label. LABC_TYPE and LABC_SERVICE_TYPE are separate keys, so each can get its own text.
     */
    String LABC_TYPE                        = "LABC_TYPE";
    /**
     * Service type label.
     */
    String LABC_SERVICE_TYPE                = "LABC_SERVICE_TYPE";
    /**
     * Status label.
     */
    String LABC_STATUS                  = "LABC_STATUS";
    /**
     * Startup type label.
     */
    String LABC_STARTUP_TYPE      = "LABC_STARTUP_TYPE";
    /**
     * Yes label, separate from TBLC_YES, which is used for table cells.
     */
    String LABL_YES = "LABL_YES";
    /**
     * No label, separate from TBLC_NO, which is used for table cells.
     */
    String LABL_NO = "LABL_NO";
    
    /**
     * Unknown value label. The name marks text that is shown in parentheses, and
     * TBLC_UNKNOWN_PARENTHESIZED is the matching table-cell key.
     */
    String LABL_UNKNOWN_PARENTHESIZED = "LABL_UNKNOWN_PARENTHESIZED";
    
    // Service Status
    String LABL_CONTINUE_PENDING = "LABL_CONTINUE_PENDING";
    /**
     * Service status labels. Each LABL_ status key below has a TBLC_ key of the same suffix
     * further down, so a status added here usually needs its table-cell key as well.
     */
    String LABL_DELETE = "LABL_DELETE";
    /**
     * Delete pending status label.
     */
    String LABL_DELETE_PENDING = "LABL_DELETE_PENDING";
    /**
     * Paused status label.
     */
    String LABL_PAUSED = "LABL_PAUSED";
    /**
     * Pause pending status label.
     */
    String LABL_PAUSE_PENDING = "LABL_PAUSE_PENDING";
    /**
     * Service label.
     */
    String LABL_SERVICE = "LABL_SERVICE";
    /**
     * Stopped status label.
     */
    String LABL_STOPPED = "LABL_STOPPED";
    /**
     * Stop pending status label.
     */
    String LABL_STOP_PENDING = "LABL_STOP_PENDING";
    /**
     * Running status label.
     */
    String LABL_RUNNING = "LABL_RUNNING";
    /**
     * Started status label, kept as a separate key from LABL_RUNNING.
     */
    String LABL_STARTED = "LABL_STARTED";
    /**
     * Start pending status label.
     */
    String LABL_START_PENDING = "LABL_START_PENDING";
    
    /**
     * None label, shown in parentheses like LABL_UNKNOWN_PARENTHESIZED.
     */
    String LABL_NONE_PARENTHESIZED                = "LABL_NONE_PARENTHESIZED";
    
    /** Constant for 'Loading ...' for use in progress bars and labels */
    String LBLE_LOADING                = "LBLE_LOADING";
    
    
    // Menu item Mnemonics
    
    String MHNT_DELETE                  ="MHNT_DELETE";
    /**
     * This declaration has no semicolon here. Every constant from this point to the end of the
     * interface is part of one comma-separated String declaration, closed by the single semicolon
     * after TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES. A new constant inserted below must start with a
     * comma. It must not start with its own "String" type or end with a semicolon, or the file
     * stops compiling. A Javadoc comment between entries can sit before or after the comma, as the
     * entries below show.
     */
    String MHNT_PROPERTIES          = "MHNT_PROPERTIES"
    
    //---------------------------------------------------------------------------------------------
    //     Tabs
    //---------------------------------------------------------------------------------------------

    , /** Services tab */
    TABP_SERVICES                   ="TABP_SERVICES"
    /** Polling Tab */
    , TABP_POLLING                             ="TABP_POLLING"

    /** Dependencies Tab */
    ,TABP_DEPENDENCIES                    ="TABP_DEPENDENCIES"

    , /** Account tab page */
    TABP_ACCOUNT                    ="TABP_ACCOUNT"

    , /** Configuration tab page */
    TABP_CONFIGURATION              ="TABP_CONFIGURATION"

    , /** General tab page */
    TABP_GENERAL                    ="TABP_GENERAL"

    , /** Yes option for CheckBox */    
    TBLC_YES           = "TBLC_YES"
    
    , /** No option for CheckBox */  
    TBLC_NO            = "TBLC_NO"
    
    , /** Unknown value in table cell */  
    TBLC_UNKNOWN_PARENTHESIZED         = "TBLC_UNKNOWN_PARENTHESIZED"
    
    , /** Automatic */  
    TBLC_AUTOMATIC         = "TBLC_AUTOMATIC"
    
    , /** Manual */  
    TBLC_MANUAL         = "TBLC_MANUAL"
    
    , /** Disabled */  
    TBLC_DISABLED         = "TBLC_DISABLED"
    
    , TBLC_CONTINUE_PENDING         = "TBLC_CONTINUE_PENDING"
    
    , TBLC_DELETE         = "TBLC_DELETE"
    
    , TBLC_DELETE_PENDING         = "TBLC_DELETE_PENDING"
    
    , TBLC_PAUSED         = "TBLC_PAUSED"
    
    , TBLC_PAUSE_PENDING         = "TBLC_PAUSE_PENDING"
    
    , TBLC_SERVICE         = "TBLC_SERVICE"    
    , TBLC_SERVICE_GROUP = "TBLC_SERVICE_GROUP"
    
    , TBLC_STOPPED         = "TBLC_STOPPED"
    
    , TBLC_STOP_PENDING         = "TBLC_STOP_PENDING"
    
    , TBLC_RUNNING         = "TBLC_RUNNING"
    
    , TBLC_STARTED         = "TBLC_STARTED"
    
    , TBLC_START_PENDING        = "TBLC_START_PENDING"
    
    
    
    , /** Name table header */  
    TBLH_NAME         = "TBLH_NAME"
      
    , /** Name table header tooltip */  
    TBLH_NAME_TTIP         = "TBLH_NAME_TTIP"
    
    , /** Type table header */  
    TBLH_TYPE         = "TBLH_TYPE"
    
    , /** Type table header tooltip */  
    TBLH_TYPE_TTIP         = "TBLH_TYPE_TTIP"
    
    //----------------------------------------------------------------------------------------------
    //     Messages
    //---------------------------------------------------------------------------------------------- 
        
    , /** Unknown error message */  
    ERRM_UNKNOWN_ERROR       ="ERRM_UNKNOWN_ERROR"
    , /** Cannot paste objects */  
    ERRM_PASTE_FAILED        = "ERRM_PASTE_FAILED"
    , /** Internal error message */  
    ERRM_INTERNAL_ERROR     = "ERRM_INTERNAL_ERROR"
    
    ,/** isql is not in system path error message */  
    ERRM_ISQL_NOT_IN_PATH   = "ERRM_ISQL_NOT_IN_PATH"
    
    ,/** isql executable not found error message */  
    ERRM_ISQL_EXE_NOT_FOUND   = "ERRM_ISQL_EXE_NOT_FOUND"
    
    , /** Show the help topics */
    ERRM_SHOWING_HELP       ="ERRM_SHOWING_HELP"
     
    , ERRM_PWD_CONFIRM_FAILED = "ERRM_PWD_CONFIRM_FAILED"
    
    , ERRM_FILE_DOES_NOT_EXIST="ERRM_FILE_DOES_NOT_EXIST"
    
    //---------------------------------------------------------------------------------------------
    //     Warnings
    //---------------------------------------------------------------------------------------------
    
    , WARN_ODBC_TRACING = "WARN_ODBC_TRACING"
    
    //----------------------------------------------------------------------------------------------
    //     File filter descriptions
    //---------------------------------------------------------------------------------------------- 
    
    , /** Batch files */
    FILEFILTER_BATCH_FILES = "FILEFILTER_BATCH_FILES"
    
    ,/** Command files */
    FILEFILTER_COMMAND_FILES = "FILEFILTER_COMMAND_FILES"
    
    ,FILEFILTER_SHELL_SCRIPT_FILES = "FILEFILTER_SHELL_SCRIPT_FILES"    
    ,FILEFILTER_EXE_FILES = "FILEFILTER_EXE_FILES"
    ,FILEFILTER_TXT_FILES = "FILEFILTER_TXT_FILES"
    ,FILEFILTER_XML_FILES = "FILEFILTER_XML_FILES"
    ,FILEFILTER_SQL_FILES = "FILEFILTER_SQL_FILES"
    ,FILEFILTER_JAVA_FILES = "FILEFILTER_JAVA_FILES"
    ,FILEFILTER_CLASS_FILES = "FILEFILTER_CLASS_FILES"
    ,FILEFILTER_JAR_FILES = "FILEFILTER_JAR_FILES"
    ,FILEFILTER_ZIP_FILES = "FILEFILTER_ZIP_FILES"
    ,FILEFILTER_ARCHIVE_FILES = "FILEFILTER_ARCHIVE_FILES" 
    ,FILEFILTER_CERTIFICATE_FILES = "FILEFILTER_CERTIFICATE_FILES"  
    
    /** Batch and Command files */
    ,FILEFILTER_BATCH_AND_COMMAND_FILES = "FILEFILTER_BATCH_AND_COMMAND_FILES"    
    
    /** Perl files */
    ,FILEFILTER_PERL_FILES = "FILEFILTER_PERL_FILES" 
    
    /** PHP files */
    ,FILEFILTER_PHP_FILES = "FILEFILTER_PHP_FILES"
    
    /** ID files */
    ,FILEFILTER_ID_FILES  = "FILEFILTER_ID_FILES"
    
    /** Project files */
    ,FILEFILTER_PROJECT_FILES  = "FILEFILTER_PROJECT_FILES"
    
    /** All database files (SA) */
    ,FILEFILTER_SA_ALL_DATABASE_FILES = "FILEFILTER_SA_ALL_DATABASE_FILES"
    
    ,/** Database files (SA) */
    FILEFILTER_SA_DATABASE_FILES = "FILEFILTER_SA_DATABASE_FILES"
    
    ,/** Log files (SA) */
    FILEFILTER_SA_LOG_FILES = "FILEFILTER_SA_LOG_FILES"
    
    ,/** Mirror Log files (SA) */
    FILEFILTER_SA_MIRROR_LOG_FILES = "FILEFILTER_SA_MIRROR_LOG_FILES"
    
    ,/** Language collations files (SA) */
    FILEFILTER_SA_COLLATION_FILES = "FILEFILTER_SA_COLLATION_FILES"
    
    ,/** Analysis files (SA) */
    FILEFILTER_SA_ANALYSIS_FILES = "FILEFILTER_SA_ANALYSIS_FILES"
    
    ,/** Analysis and Database files (SA) */
    FILEFILTER_SA_ANALYSIS_DATABASE_FILES = "FILEFILTER_SA_ANALYSIS_DATABASE_FILES"
    
    ,/** SQL Anywhere Request Log files. */
    FILEFILTER_SA_REQUEST_LOG_FILES = "FILEFILTER_SA_REQUEST_LOG_FILES"
    
    ,/** SQL Anywhere Profile Log files. */
    FILEFILTER_SA_PROFILE_LOG_FILES = "FILEFILTER_SA_PROFILE_LOG_FILES"
    
    ,/** Database Mobile Link Download files (SA) */
    FILEFILTER_SA_ML_DOWNLOAD_FILES = "FILEFILTER_SA_ML_DOWNLOAD_FILES"

    ,/** ESRI shape .prj files (SA) */
    FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES = "FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES"
    
    ,/** Database Remote ID files (SA) */
    FILEFILTER_SA_REMOTE_ID_FILES = "FILEFILTER_SA_REMOTE_ID_FILES"
    
    ,/** Database files (ULJ) */
    FILEFILTER_ULJ_DATABASE_FILES = "FILEFILTER_ULJ_DATABASE_FILES"    
    
    ,/** All database files (UL) */
    FILEFILTER_UL_ALL_DATABASE_FILES = "FILEFILTER_UL_ALL_DATABASE_FILES"
    
    ,/** Database files (UL) */
    FILEFILTER_UL_DATABASE_FILES = "FILEFILTER_UL_DATABASE_FILES"
    
    ,/** Database files (PALM) */
    FILEFILTER_UL_PALM_DATABASE_FILES = "FILEFILTER_UL_PALM_DATABASE_FILES"
    
    ,/** Cpp API files (UL) */
    FILEFILTER_UL_CPP_API_FILES = "FILEFILTER_UL_CPP_API_FILES"
    
    ,/** Executable files (PALM) */
    FILEFILTER_UL_PALM_EXECUTABLE_FILES = "FILEFILTER_UL_PALM_EXECUTABLE_FILES" 
    
    ,/** Schema files (UL) */
    FILEFILTER_UL_SCHEMA_FILES = "FILEFILTER_UL_SCHEMA_FILES"
    
    ,/** Mobile Link Log files */
    FILEFILTER_ML_LOG_FILES = "FILEFILTER_ML_LOG_FILES"
    
    ,/**  Mobile link DbMl files */
    FILEFILTER_ML_DBMLSYNC_FILES = "FILEFILTER_ML_DBMLSYNC_FILES"
    
    ,/**  Mobile link synchronization model files */
    FILEFILTER_ML_SYNCMODEL_FILES = "FILEFILTER_ML_SYNCMODEL_FILES"
    
    ,/** Mobile link remote task files */
    FILEFILTER_ML_REMOTE_TASK_FILES = "FILEFILTER_ML_REMOTE_TASK_FILES"
    
    ,/** Agent configuration files */
    FILEFILTER_QA_AGENT_CONFIGURATION_FILES = "FILEFILTER_QA_AGENT_CONFIGURATION_FILES"
    ,FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES = "FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES"
    
    ,/**  Agent rule files */
    FILEFILTER_QA_AGENT_RULE_FILES = "FILEFILTER_QA_AGENT_RULE_FILES"
    
    ,/** All Agent files */
    FILEFILTER_QA_ALL_AGENT_FILES = "FILEFILTER_QA_ALL_AGENT_FILES"
    
    ,/** Configuration file (RS) */
    FILEFILTER_RS_CONFIGURATION_FILE = "FILEFILTER_RS_CONFIGURATION_FILE"
    
    
    
    //---------------------------------------------------------------------------------------------
    //     FileNameEdit
    //---------------------------------------------------------------------------------------------
    
    ,FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER             = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER"
    ,FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER              = "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_SERVER"
    ,FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER           = "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER"
   
    ,FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE         = "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_WINDOWS_CE"
    ,FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE          = "FILENAMEEDIT_NOTE_DIR_NAME_RELATIVE_TO_WINDOWS_CE"
    ,FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE       = "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_WINDOWS_CE"
    
    
    
    //---------------------------------------------------------------------------------------------
    //     DIALOGS
    //---------------------------------------------------------------------------------------------
    
    //  General
    
    ,/** Browse text */
    FILECHOOSER_DLG_WINT_BROWSE                 = "FILECHOOSER_DLG_WINT_BROWSE"
    
    
    ,/** OK Button text */
    FILECHOOSER_DLG_TTIP_OK                 = "FILECHOOSER_DLG_TTIP_OK"
    
    ,/** Select a directory */
    FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER      = "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER"
    
    
    //  OverwiteAppendCancelDialog 
    
    ,/** OVERWITE button */    
    OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE    = "OVERWRITEAPPENDCANCEL_DLG_BTTN_OVERWRITE"
    
    ,/** APPEND button */  
    OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND       = "OVERWRITEAPPENDCANCEL_DLG_BTTN_APPEND"
    
    ,/** Errm text */ 
    OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS  = "OVERWRITEAPPENDCANCEL_DLG_ERRM_FILE_EXISTS"
    
     
    ,/** Delete title */ 
    DELETE_OBJECTS_DLG_WINT_DELETE          ="DELETE_OBJECTS_DLG_WINT_DELETE"
   
    ,/** Cut objects title */
    DELETE_OBJECTS_DLG_WINT_CUT             ="DELETE_OBJECTS_DLG_WINT_CUT"
    
   
    ,/** Delete Confirm text */
    DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE  ="DELETE_OBJECTS_DLG_QUES_CONFIRM_DELETE"
   
    ,/** Cut objects confirm text */
    DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT     ="DELETE_OBJECTS_DLG_QUES_CONFIRM_CUT"

   
    ,/** Yes button */
    DELETE_OBJECTS_DLG_BTTN_YES             ="DELETE_OBJECTS_DLG_BTTN_YES"
  
    ,/** No button */
    DELETE_OBJECTS_DLG_BTTN_NO              ="DELETE_OBJECTS_DLG_BTTN_NO"
    
    ,/** Do not ask again */
    DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN         = "DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN"
    
    ,/** Do not show again */
    DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN        = "DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN"
    
    ,/** Yes button text */
    DONT_SHOW_DLG_BTTN_YES                      = "DONT_SHOW_DLG_BTTN_YES"
    
    ,/** No button text */
    DONT_SHOW_DLG_BTTN_NO                       = "DONT_SHOW_DLG_BTTN_NO"
    
    ,PRINTING_DLG_SENT_STARTING_PRINT_JOB           = "PRINTING_DLG_SENT_STARTING_PRINT_JOB"
    ,PRINTING_DLG_SENT_PRINTING_PAGE                = "PRINTING_DLG_SENT_PRINTING_PAGE"
   
    //---------------------------------------------------------------------------------------------
    //     Data
    //---------------------------------------------------------------------------------------------
    
    , /** 'Loading data ..'message */
    DATA_WINT_LOADING_DATA                         ="DATA_WINT_LOADING_DATA"
    
    ,/** Data tab page - 'Add row' tooltip */
    DATA_TABP_TTIP_ADD_ROW                          ="DATA_TABP_TTIP_ADD_ROW"
    ,/** Data tab page - 'Edit row' tooltip */
    DATA_TABP_TTIP_EDIT_ROW                         = "DATA_TABP_TTIP_EDIT_ROW"
    ,/** Data tab page - 'Delete row' tooltip */
    DATA_TABP_TTIP_DELETE_ROW                       = "DATA_TABP_TTIP_DELETE_ROW"
    ,/** Data tab page - 'Update' tooltip */
    DATA_TABP_TTIP_UPDATE                           ="DATA_TABP_TTIP_UPDATE"
    ,/** Data tab page - 'Cancel' tooltip */
    DATA_TABP_TTIP_CANCEL                           = "DATA_TABP_TTIP_CANCEL"
    
    , /** Data tab page - message */
    DATA_TABP_STATUS_FETCHING_ROWS                  ="DATA_TABP_STATUS_FETCHING_ROWS"
    
    ,/** Data tab page - Showing first n rows message */
    DATA_TABP_STATUS_FIRST_N_ROWS                   = "DATA_TABP_STATUS_FIRST_N_ROWS"
    
    ,/** Data tab page - Showing n rows message */
    DATA_TABP_STATUS_N_ROWS                         = "DATA_TABP_STATUS_N_ROWS"
    
    ,/** Data tab page - Confirm delete message */
    DATA_TABP_QUES_CONFIRM_DELETE                   = "DATA_TABP_QUES_CONFIRM_DELETE"
    
    ,/** Data tab page - Question before update */
    DATA_TABP_QUES_CONFIRM_UPDATE                   = "DATA_TABP_QUES_CONFIRM_UPDATE"
      
    ,/** Data tab page - Question before cancel */
    DATA_TABP_QUES_CONFIRM_CANCEL                   ="DATA_TABP_QUES_CONFIRM_CANCEL"
    
    , /** Data tab page - Error message for get row(s) */
    DATA_TABP_ERRM_CANNOT_GET_ROW                   = "DATA_TABP_ERRM_CANNOT_GET_ROW"
    
    //---------------------------------------------------------------------------------------------
    //     Wizards
    //---------------------------------------------------------------------------------------------
    
    /** Services tab page - Create New Service button */
    , SERVICE_TABP_CREA_MENE_SERVICE        = "SERVICE_TABP_CREA_MENE_SERVICE"
     
    /** Create Menuitem - new Service button's text */
    , CREA_MHNT_NEW_SERVICE       = "CREA_MHNT_NEW_SERVICE"
    /** Create Menuitem - new Service button's tooltip */
    , CREA_TTIP_NEW_SERVICE       = "CREA_TTIP_NEW_SERVICE"
    , SERVICE_CTXT_MENU_START           ="SERVICE_CTXT_MENU_START"
    
    , SERVICE_CTXT_MHNT_START                  ="SERVICE_CTXT_MHNT_START"
    
    ,SERVICE_CTXT_MENU_STOP               ="SERVICE_CTXT_MENU_STOP"
    
    , SERVICE_CTXT_MHNT_STOP                  ="SERVICE_CTXT_MHNT_STOP"
    
    ,SERVICE_CTXT_MENU_PAUSE               ="SERVICE_CTXT_MENU_PAUSE"
    
    ,SERVICE_CTXT_MHNT_PAUSE               = "SERVICE_CTXT_MHNT_PAUSE"
    
    ,SERVICE_CTXT_MENU_CONTINUE               ="SERVICE_CTXT_MENU_CONTINUE"
    
    ,SERVICE_CTXT_MHNT_CONTINUE           = "SERVICE_CTXT_MHNT_CONTINUE"
    
    ,SERVICE_CTXT_MENU_DELETE               = "SERVICE_CTXT_MENU_DELETE"
    
    , SERVICE_CTXT_MENU_PROPERTIES                  ="SERVICE_CTXT_MENU_PROPERTIES"
    
    // Service Types
    
    , SERVICE_TYPE_NAME_SERVER                       = "SERVICE_TYPE_NAME_SERVER"
    , SERVICE_TYPE_DESC_SERVER                       = "SERVICE_TYPE_DESC_SERVER"

    
    , SERVICE_TYPE_NAME_ENGINE                       = "SERVICE_TYPE_NAME_ENGINE"
    , SERVICE_TYPE_DESC_ENGINE                       = "SERVICE_TYPE_DESC_ENGINE"

    
    , SERVICE_TYPE_NAME_REMOTE                       = "SERVICE_TYPE_NAME_REMOTE"
    , SERVICE_TYPE_DESC_REMOTE                       = "SERVICE_TYPE_DESC_REMOTE"

    
    , SERVICE_TYPE_NAME_REPLICATION                  = "SERVICE_TYPE_NAME_REPLICATION"
    , SERVICE_TYPE_DESC_REPLICATION                  = "SERVICE_TYPE_DESC_REPLICATION"

    
    , SERVICE_TYPE_NAME_SAMPLE                       = "SERVICE_TYPE_NAME_SAMPLE"
    , SERVICE_TYPE_DESC_SAMPLE                       = "SERVICE_TYPE_DESC_SAMPLE"

    
    , SERVICE_TYPE_NAME_DBMLSYNC                     = "SERVICE_TYPE_NAME_DBMLSYNC"
    , SERVICE_TYPE_DESC_DBMLSYNC                     = "SERVICE_TYPE_DESC_DBMLSYNC"

    
    , SERVICE_TYPE_NAME_ML_SERVER                    = "SERVICE_TYPE_NAME_ML_SERVER"
    , SERVICE_TYPE_DESC_ML_SERVER                    = "SERVICE_TYPE_DESC_ML_SERVER"

    
    , SERVICE_TYPE_NAME_DBLSN                        = "SERVICE_TYPE_NAME_DBLSN"
    , SERVICE_TYPE_DESC_DBLSN                        = "SERVICE_TYPE_DESC_DBLSN"

    
    , SERVICE_TYPE_NAME_DBNS                         = "SERVICE_TYPE_NAME_DBNS"
    , SERVICE_TYPE_DESC_DBNS                         = "SERVICE_TYPE_DESC_DBNS"

    
    , SERVICE_TYPE_NAME_DBVSS                        = "SERVICE_TYPE_NAME_DBVSS"
    , SERVICE_TYPE_DESC_DBVSS                        = "SERVICE_TYPE_DESC_DBVSS"

    
    , SERVICE_TYPE_NAME_RSHOST                       = "SERVICE_TYPE_NAME_RSHOST"
    , SERVICE_TYPE_DESC_RSHOST                       = "SERVICE_TYPE_DESC_RSHOST"

    
    , SERVICE_TYPE_NAME_RSOE                         = "SERVICE_TYPE_NAME_RSOE"
    , SERVICE_TYPE_DESC_RSOE                         = "SERVICE_TYPE_DESC_RSOE"

    
    , SERVICE_TYPE_NAME_MLAGENT                      = "SERVICE_TYPE_NAME_MLAGENT"
    , SERVICE_TYPE_DESC_MLAGENT                      = "SERVICE_TYPE_DESC_MLAGENT"


    
    , SERVICE_TYPE_NAME_CLOUDAGENT                   = "SERVICE_TYPE_NAME_CLOUDAGENT"
    , SERVICE_TYPE_DESC_CLOUDAGENT                   = "SERVICE_TYPE_DESC_CLOUDAGENT"

    
    , SERVICE_TYPE_NAME_ODATA                        = "SERVICE_TYPE_NAME_ODATA"
    , SERVICE_TYPE_DESC_ODATA                        = "SERVICE_TYPE_DESC_ODATA"

    // Info Messages
    
    , SERVICE_INFO_REFRESHING_STATES                       = "SERVICE_INFO_REFRESHING_STATES"

    
    , SERVICE_ERRM_CREATE_FAILED                     = "SERVICE_ERRM_CREATE_FAILED"

    
    , SERVICE_ERRM_MODIFY_FAILED                     = "SERVICE_ERRM_MODIFY_FAILED"

    
    , SERVICE_ERRM_DELETE_FAILED                     = "SERVICE_ERRM_DELETE_FAILED"

    
    , SERVICE_ERRM_NAME_EXISTS                       = "SERVICE_ERRM_NAME_EXISTS"

    
    , SERVICE_ERRM_NAME_INVALID                      = "SERVICE_ERRM_NAME_INVALID"

    
    , SERVICE_ERRM_ACCESS_DENIED                     = "SERVICE_ERRM_ACCESS_DENIED"

    
    , SERVICE_ERRM_CIRCULAR_DEPENDENCY               = "SERVICE_ERRM_CIRCULAR_DEPENDENCY"

    
    , SERVICE_ERRM_EXCEPTION_IN_SERVICE              = "SERVICE_ERRM_EXCEPTION_IN_SERVICE"

    
    , SERVICE_ERRM_INVALID_HANDLE                    = "SERVICE_ERRM_INVALID_HANDLE"

    
    , SERVICE_ERRM_INVALID_NAME                      = "SERVICE_ERRM_INVALID_NAME"

    
    , SERVICE_ERRM_INVALID_PARAMETER                 = "SERVICE_ERRM_INVALID_PARAMETER"

    
    , SERVICE_ERRM_INVALID_SERVICE_ACCOUNT           = "SERVICE_ERRM_INVALID_SERVICE_ACCOUNT"

    
    , SERVICE_ERRM_INVALID_SERVICE_CONTROL           = "SERVICE_ERRM_INVALID_SERVICE_CONTROL"

    
    , SERVICE_ERRM_NO_SUCH_USER                      = "SERVICE_ERRM_NO_SUCH_USER"

    
    , SERVICE_ERRM_PATH_NOT_FOUND                    = "SERVICE_ERRM_PATH_NOT_FOUND"

    
    , SERVICE_ERRM_SERVICE_ALREADY_RUNNING           = "SERVICE_ERRM_SERVICE_ALREADY_RUNNING"

    
    , SERVICE_ERRM_SERVICE_DATABASE_LOCKED           = "SERVICE_ERRM_SERVICE_DATABASE_LOCKED"

    
    , SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL           = "SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL"

    
    , SERVICE_ERRM_SERVICE_DISABLED                  = "SERVICE_ERRM_SERVICE_DISABLED"

    
    , SERVICE_ERRM_SERVICE_DOES_NOT_EXIST            = "SERVICE_ERRM_SERVICE_DOES_NOT_EXIST"

    
    , SERVICE_ERRM_SERVICE_EXISTS                    = "SERVICE_ERRM_SERVICE_EXISTS"

    
    , SERVICE_ERRM_SERVICE_LOGON_FAILED              = "SERVICE_ERRM_SERVICE_LOGON_FAILED"

    
    , SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE         = "SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE"

    
    , SERVICE_ERRM_SERVICE_NOT_ACTIVE                = "SERVICE_ERRM_SERVICE_NOT_ACTIVE"

    
    , SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT           = "SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT"

    
    , SERVICE_ERRM_UNKNOWN_ERROR                     = "SERVICE_ERRM_UNKNOWN_ERROR"

    
    , SERVICE_ERRM_GRANT_FAILED                      = "SERVICE_ERRM_GRANT_FAILED"

    , SERVICE_ERRM_SERVICE_GROUP_EMPTY = "SERVICE_ERRM_SERVICE_GROUP_EMPTY"
    
    
     
    /** New Service Wizard Creation Title */
    , SERVICE_WIZ_WINT                        = "SERVICE_WIZ_WINT"
    
    /** New Service Wizard Creation - Name selection frame Creation Title */
    , SERVICE_WIZ_WIZT_NAME                   = "SERVICE_WIZ_WIZT_NAME"
    
    /** New Service Wizard Creation - Name selection description  Title */
    , SERVICE_WIZ_WIZD_NAME                   = "SERVICE_WIZ_WIZD_NAME"
    
    /** New Service Wizard Creation - Introducing sentence */
    , SERVICE_WIZ_SENT_INTRO                  = "SERVICE_WIZ_SENT_INTRO"
    
    /** New Service Wizard Creation - Name input Title */
    , SERVICE_WIZ_QUEM_NAME                   = "SERVICE_WIZ_QUEM_NAME"
    
    /** New Service Wizard Creation - Service Type selection frame Creation Title */
    , SERVICE_WIZ_WIZT_SERVICE_TYPE           = "SERVICE_WIZ_WIZT_SERVICE_TYPE"
    
    /** New Service Wizard Creation - Service Type selection description  Title */
    , SERVICE_WIZ_WIZD_SERVICE_TYPE           = "SERVICE_WIZ_WIZD_SERVICE_TYPE"
    
    /** New Service Wizard Creation - Service Type selection frame question */
    , SERVICE_WIZ_QUEM_SERVICE_TYPE           = "SERVICE_WIZ_QUEM_SERVICE_TYPE"
    
    /** New Service Wizard Creation - Service Type selection frame combo box  label */
    , SERVICE_WIZ_LBCM_DESCRIPTION            = "SERVICE_WIZ_LBCM_DESCRIPTION"
    
    /** New Service Wizard Creation - Executable Creation Title */
    , SERVICE_WIZ_WIZT_EXECUTABLE             = "SERVICE_WIZ_WIZT_EXECUTABLE"
    
    /** New Service Wizard Creation - Executable selection frame description */
    , SERVICE_WIZ_WIZD_EXECUTABLE             = "SERVICE_WIZ_WIZD_EXECUTABLE"
    
    /** New Service Wizard Creation - Executable selection frame sentence */
    , SERVICE_WIZ_SENT_EXECUTABLE             = "SERVICE_WIZ_SENT_EXECUTABLE"
    
    /** New Service Wizard Creation - Executable selection frame question */
    , SERVICE_WIZ_QUEM_FILE_NAME              = "SERVICE_WIZ_QUEM_FILE_NAME"
    
    /** New Service Wizard Creation - Executable selection frame button text */
    ,SERVICE_WIZ_BTTE_BROWSE                 = "SERVICE_WIZ_BTTE_BROWSE"
    
    /** New Service Wizard Creation - Executable selection frame get system default button text */
    ,SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT     = "SERVICE_WIZ_BTTN_GET_SYSTEM_DEFAULT"
    
    /** New Service Wizard Creation - Executable selection frame get custom default button text */
    ,SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT     = "SERVICE_WIZ_BTTN_GET_CUSTOM_DEFAULT"
    
    /** New Service Wizard Creation - Executable selection frame save as custom default check box text */
    ,SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT = "SERVICE_WIZ_CHKB_SAVE_AS_CUSTOM_DEFAULT"
       
    
    
    /** New Service Wizard Creation - Parameters Creation Title */
    , SERVICE_WIZ_WIZT_PARAMETERS             = "SERVICE_WIZ_WIZT_PARAMETERS"
    
    /** New Service Wizard Creation - Parameters selection frame description */
    , SERVICE_WIZ_WIZD_PARAMETERS             = "SERVICE_WIZ_WIZD_PARAMETERS"
    
    /** New Service Wizard Creation - Parameters selection frame question */
    , SERVICE_WIZ_QUEM_PARAMETERS             = "SERVICE_WIZ_QUEM_PARAMETERS"
    
    /** New Service Wizard Creation - Account selection frame creation Title */
    , SERVICE_WIZ_WIZT_ACCOUNT                = "SERVICE_WIZ_WIZT_ACCOUNT"
    
    /** New Service Wizard Creation - Account selection frame description */
    , SERVICE_WIZ_WIZD_ACCOUNT                = "SERVICE_WIZ_WIZD_ACCOUNT"

    /** New Service Wizard Creation - Account selection frame sentense */
    , SERVICE_WIZ_SENT_ACCOUNT                = "SERVICE_WIZ_SENT_ACCOUNT"

    /** New Service Wizard Creation - Account selection frame local system radio button*/
    , SERVICE_WIZ_RADB_LOCAL                  = "SERVICE_WIZ_RADB_LOCAL"
    
    /** New Service Wizard Creation - Account selection frame allow to interact check box */
    , SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT       = "SERVICE_WIZ_CHKB_ALLOW_TO_INTERACT"

    /** New Service Wizard Creation - Account selection frame other radio button */
    , SERVICE_WIZ_RADC_OTHER                  = "SERVICE_WIZ_RADC_OTHER"        
    
    /** New Service Wizard Creation - Account selection frame password label */
    , SERVICE_WIZ_LBCM_PWD                    = "SERVICE_WIZ_LBCM_PWD"
    
    /** New Service Wizard Creation - Account selection frame confirm password label */
    , SERVICE_WIZ_LBCM_CONFIRM_PWD            = "SERVICE_WIZ_LBCM_CONFIRM_PWD"
    
    
    
    /** New Service Wizard Creation - startup type selection frame creation Title */
    , SERVICE_WIZ_WIZT_STARTUP_TYPE           = "SERVICE_WIZ_WIZT_STARTUP_TYPE"
    
    /** New Service Wizard Creation - startup type selection frame creation Description */
    , SERVICE_WIZ_WIZD_STARTUP_TYPE           = "SERVICE_WIZ_WIZD_STARTUP_TYPE"
    
    /** New Service Wizard Creation - startup type selection frame question */
    , SERVICE_WIZ_QUES_STARTUP_TYPE           = "SERVICE_WIZ_QUES_STARTUP_TYPE"
    
    /** New Service Wizard Creation - startup type selection frame automatic radiobutton text*/
    , SERVICE_WIZ_RADB_AUTOMATIC              = "SERVICE_WIZ_RADB_AUTOMATIC"
    
    /** New Service Wizard Creation - startup type selection frame  automatic radiobutton description */
    , SERVICE_WIZ_SENT_AUTOMATIC              = "SERVICE_WIZ_SENT_AUTOMATIC"
    
    /** New Service Wizard Creation - startup type selection frame manual radiobutton text */
    , SERVICE_WIZ_RADB_MANUAL                 = "SERVICE_WIZ_RADB_MANUAL"
    
    /** New Service Wizard Creation - startup type selection frame manual radiobutton description */
    , SERVICE_WIZ_SENT_MANUAL                 = "SERVICE_WIZ_SENT_MANUAL"
    
    /** New Service Wizard Creation - startup type selection frame disabled radiobutton text */
    , SERVICE_WIZ_RADB_DISABLED               = "SERVICE_WIZ_RADB_DISABLED"
    
    /** New Service Wizard Creation - startup type selection frame disabled radiobutton description */
    , SERVICE_WIZ_SENT_DISABLED               = "SERVICE_WIZ_SENT_DISABLED"
    
     
    , /** New Service Wizard Creation - Creation start selection creation Title */
    SERVICE_WIZ_WIZT_START_NOW                ="SERVICE_WIZ_WIZT_START_NOW"
    
    , /** New Service Wizard Creation - Creation start selection frame creation Description */
    SERVICE_WIZ_WIZD_START_NOW                ="SERVICE_WIZ_WIZD_START_NOW"
    
    , /** New Service Wizard Creation - Creation start selection frame sentence */
    SERVICE_WIZ_SENT_START_NOW                ="SERVICE_WIZ_SENT_START_NOW"
    
    , /** New Service Wizard Creation - Creation start selection frame checkbox text */
    SERVICE_WIZ_CHKB_START_NOW                ="SERVICE_WIZ_CHKB_START_NOW"
    
    /** New Service Wizard Creation - Finish frame Sentence */
    ,SERVICE_WIZ_SENT_FINISH                  = "SERVICE_WIZ_SENT_FINISH"
    
    
    
     
    /** New LDAPServer Wizard Creation - Title */
    , LDAPSERVER_WIZ_WINT                        = "LDAPSERVER_WIZ_WINT"
    
    /** New LDAPServer Wizard Creation - Name selection frame Creation Title */
    , LDAPSERVER_WIZ_WIZT_NAME                   = "LDAPSERVER_WIZ_WIZT_NAME"
    
    /** New LDAPServer Wizard Creation - Name input Title */
    , LDAPSERVER_WIZ_QUEM_NAME                   = "LDAPSERVER_WIZ_QUEM_NAME"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame Creation Title */
    , LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL             = "LDAPSERVER_WIZ_WIZT_AUTHENTICATION_URL"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame description */
    , LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL             = "LDAPSERVER_WIZ_WIZD_AUTHENTICATION_URL"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame sentense */
    , LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL             = "LDAPSERVER_WIZ_SENT_AUTHENTICATION_URL"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame encryption type question */
    , LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE         = "LDAPSERVER_WIZ_QUES_ENCRYPTION_TYPE"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame no encryption radio button text*/
    , LDAPSERVER_WIZ_RADB_NO_ENCRYPTION         = "LDAPSERVER_WIZ_RADB_NO_ENCRYPTION"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame TLS radio button text*/
    , LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS         = "LDAPSERVER_WIZ_RADB_LDAP_WITH_TLS"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame SSL radio button text*/
    , LDAPSERVER_WIZ_RADB_SECURE_LDAP           = "LDAPSERVER_WIZ_RADB_SECURE_LDAP"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame host and port question */
    , LDAPSERVER_WIZ_QUES_HOST_AND_PORT           = "LDAPSERVER_WIZ_QUES_HOST_AND_PORT"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame host field label */
    , LDAPSERVER_WIZ_LBCM_HOST                  = "LDAPSERVER_WIZ_LBCM_HOST"
       
    /** New LDAPServer Wizard Creation - Authentication URL selection frame port field label */
    , LDAPSERVER_WIZ_LBCM_PORT                  = "LDAPSERVER_WIZ_LBCM_PORT"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame full authentication field label */
    , LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL    = "LDAPSERVER_WIZ_LBCM_AUTHENTICATION_URL"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame trusted certificates file panel 
     *  title */
    , LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE          = "LDAPSERVER_WIZ_TPNL_TRUSTED_CERTIFICATES_FILE"
        
    /** New LDAPServer Wizard Creation - Authentication URL selection frame trusted certificates file field 
     *  label */
    , LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE             = "LDAPSERVER_WIZ_LBCM_TRUSTED_CERTIFICATES_FILE"
    
    /** New LDAPServer Wizard Creation - Authentication URL selection frame trusted certificates file browse
     *  button text */
    , LDAPSERVER_WIZ_BTTE_BROWSE                 = "LDAPSERVER_WIZ_BTTE_BROWSE"
        
    /** New LDAPServer Wizard Creation - Search URL selection frame Creation Title */
    , LDAPSERVER_WIZ_WIZT_SEARCH_URL                 = "LDAPSERVER_WIZ_WIZT_SEARCH_URL"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame Creation Description */
    , LDAPSERVER_WIZ_WIZD_SEARCH_URL                 = "LDAPSERVER_WIZ_WIZD_SEARCH_URL"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame Creation Sentence */
    , LDAPSERVER_WIZ_SENC_SEARCH_URL                 = "LDAPSERVER_WIZ_SENC_SEARCH_URL"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame node field label */
    , LDAPSERVER_WIZ_LBCM_NODE                  = "LDAPSERVER_WIZ_LBCM_NODE"
       
    /** New LDAPServer Wizard Creation - Search URL selection frame attributes field label */
    , LDAPSERVER_WIZ_LBCM_ATTRIBUTES                  = "LDAPSERVER_WIZ_LBCM_ATTRIBUTES"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame scope field label */
    , LDAPSERVER_WIZ_LABC_SCOPE              = "LDAPSERVER_WIZ_LABC_SCOPE"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame base radio button text*/
    , LDAPSERVER_WIZ_RADB_BASE         = "LDAPSERVER_WIZ_RADB_BASE"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame one radio button text*/
    , LDAPSERVER_WIZ_RADB_ONE         = "LDAPSERVER_WIZ_RADB_ONE"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame sub radio button text*/
    , LDAPSERVER_WIZ_RADB_SUB         = "LDAPSERVER_WIZ_RADB_SUB"    
    
    /** New LDAPServer Wizard Creation - Search URL selection frame filter field label */
    , LDAPSERVER_WIZ_LBCM_FILTER                  = "LDAPSERVER_WIZ_LBCM_FILTER"
    
    /** New LDAPServer Wizard Creation - Search URL selection frame search URL field label */
    , LDAPSERVER_WIZ_LBCM_SEARCH_URL            = "LDAPSERVER_WIZ_LBCM_SEARCH_URL"
    
    /** New LDAPServer Wizard Creation - Search credentials selection frame Creation Sentence */
    , LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD                 = "LDAPSERVER_WIZ_SENT_ACCESS_DN_AND_PWD"
    
    /** New LDAPServer Wizard Creation - Search credentials selection frame access dn field label */
    , LDAPSERVER_WIZ_LBCM_ACCESS_DN                  = "LDAPSERVER_WIZ_LBCM_ACCESS_DN"
        
    /** New LDAPServer Wizard Creation - Search credentials selection frame Chk if password required checkbox  
     *  label */
    , LDAPSERVER_WIZ_CHKC_ACCESS_PWD            = "LDAPSERVER_WIZ_CHKC_ACCESS_PWD"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Title */
    , LDAPSERVER_WIZ_WIZT_TIMEOUT                 = "LDAPSERVER_WIZ_WIZT_TIMEOUT"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Description */
    , LDAPSERVER_WIZ_WIZD_TIMEOUT                 = "LDAPSERVER_WIZ_WIZD_TIMEOUT"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Sentense 'Connection timeout' */
    , LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT                 = "LDAPSERVER_WIZ_SENT_CONNECTION_TIMEOUT"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Question 'Connection timeout' */
    , LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT                 = "LDAPSERVER_WIZ_QUEM_CONNECTION_TIMEOUT"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame ms radio button text*/
    , LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS         = "LDAPSERVER_WIZ_TIMEOUT_UNITS_MILLISECONDS"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame seconds radio button text*/
    , LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS           = "LDAPSERVER_WIZ_TIMEOUT_UNITS_SECONDS"    
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Sentense 'Connection retries' */
    , LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES                 = "LDAPSERVER_WIZ_SENT_CONNECTION_RETRIES"
    
    /** New LDAPServer Wizard Creation - Timeout selection frame Creation Question 'Connection retries' */
    , LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES                 = "LDAPSERVER_WIZ_QUEM_CONNECTION_RETRIES" 
    
    
    
    //----------------------------------------------------------------------------------------------
    //     Service Properties
    //---------------------------------------------------------------------------------------------- 
    /** Service Properties Title */
    , SERVICE_PROP_WINT = "SERVICE_PROP_WINT"
    
    /** Type Frame - Automatical radio button text */
    , SERVICE_PROP_RADB_AUTOMATIC = "SERVICE_PROP_RADB_AUTOMATIC"
    
    /** Type Frame - Manual radio button text */
    , SERVICE_PROP_RADB_MANUAL = "SERVICE_PROP_RADB_MANUAL"
    
    /** Type Frame - Disable radio button text */
    , SERVICE_PROP_RADB_DISABLED = "SERVICE_PROP_RADB_DISABLED"
    
    /** Category Frame - executable label  */
    , SERVICE_PROP_SENC_EXECUTABLE = "SERVICE_PROP_SENC_EXECUTABLE"
    
    /** Category Frame - file name label  */
    , SERVICE_PROP_LBCM_FILE_NAME = "SERVICE_PROP_LBCM_FILE_NAME"
    
    /** Create Frame - Browse button text */
    , SERVICE_PROP_BTTE_BROWSE = "SERVICE_PROP_BTTE_BROWSE"
    
    /** Category Frame - parameter label  */
    , SERVICE_PROP_LBCM_PARAMETERS = "SERVICE_PROP_LBCM_PARAMETERS"
    
    /** Account Panel - sentence  */
    , SERVICE_PROP_SENC_ACCOUNT = "SERVICE_PROP_SENC_ACCOUNT"

    /** Account Panel - local system radio button text  */
    , SERVICE_PROP_RADB_LOCAL = "SERVICE_PROP_RADB_LOCAL"
    
    /** Account Panel - Allow to interact with desktop check box text  */
    , SERVICE_PROP_CHKB_ALLOW_TO_INTERACT = "SERVICE_PROP_CHKB_ALLOW_TO_INTERACT"
    
    /** Account Panel - other radio button text  */
    , SERVICE_PROP_RADC_OTHER = "SERVICE_PROP_RADC_OTHER"
    
    /** Account Panel - password label  */
    , SERVICE_PROP_LBCM_PWD = "SERVICE_PROP_LBCM_PWD"
    
    /** Account Panel - confirm password label  */
    , SERVICE_PROP_LBCM_CONFIRM_PWD = "SERVICE_PROP_LBCM_CONFIRM_PWD"   
       
    /** Account Panel - grant privilege question  */
    , SERVICE_PROP_QUES_GRANT_PRIVILEGE = "SERVICE_PROP_QUES_GRANT_PRIVILEGE"
    
    /** Service Organisation Panel - title  */
    , SERVICE_PROP_TPNL_SERVICE_GROUP = "SERVICE_PROP_TPNL_SERVICE_GROUP"
    
    /** Service Organisation Panel - sentense and combobox  */
    , SERVICE_PROP_SENT_SERVICE_GROUP = "SERVICE_PROP_SENT_SERVICE_GROUP"
    
    /** Service Organisation Panel - enable service checkbox  */
    , SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP = "SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP"

    /** Service Organisation Panel - change button  */
    , SERVICE_PROP_BTTE_CHANGE = "SERVICE_PROP_BTTE_CHANGE"
    
    /** Dependencies Panel - general sentense  */
    , SERVICE_PROP_SENT_DEPENDENCIES = "SERVICE_PROP_SENT_DEPENDENCIES"
    
    /** Dependencies Panel - Add a serviece button  */
    , SERVICE_PROP_BTTE_ADD_SERVICES = "SERVICE_PROP_BTTE_ADD_SERVICES"
    
    /** Dependencies Panel - Add a serviece group button  */
    , SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS = "SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS"
    
    /** Dependencies Panel - Remove button  */
    , SERVICE_PROP_BTTN_REMOVE = "SERVICE_PROP_BTTN_REMOVE"
    
    /** Polling Panel - general sentense  */
    , SERVICE_PROP_SENT_POLLING = "SERVICE_PROP_SENT_POLLING"
    
    /** Polling Panel - enable polling checkbox  */
    , SERVICE_PROP_CHKB_ENABLE_POLLING = "SERVICE_PROP_CHKB_ENABLE_POLLING"
    
    /** Polling Panel - poll every label  */
    , SERVICE_PROP_LBLM_POLL_EVERY = "SERVICE_PROP_LBLM_POLL_EVERY"
        
    /** Polling Panel - seconds label  */
    , SERVICE_PROP_LABL_SECONDS = "SERVICE_PROP_LABL_SECONDS"
    
    /** Polling Panel - global polling value note  */
    , SERVICE_PROP_NOTE_POLLING_VALUE_GLOBAL = "SERVICE_PROP_NOTE_POLLING_VALUE_GLOBAL"
    
  
    
    //----------------------------------------------------------------------------------------------
    //     Service Organiser Dialog
    //---------------------------------------------------------------------------------------------- 
    /** Service Organiser dialog Title */
    , SERVICE_SET_GROUP_DLG_WINT = "SERVICE_SET_GROUP_DLG_WINT"
    
    /** Service Organiser dialog existing service groups combo box label */
    , SERVICE_SET_GROUP_DLG_SENC_GROUPS = "SERVICE_SET_GROUP_DLG_SENC_GROUPS"
    
    /** Service Organiser dialog create new service group radio button text */
    , SERVICE_SET_GROUP_DLG_RADB_NEW = "SERVICE_SET_GROUP_DLG_RADB_NEW"
    
    /** Service Organiser dialog service group name label */
    , SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME = "SERVICE_SET_GROUP_DLG_LBCM_SERVICE_GROUP_NAME"
    
    /** Service Organiser dialog Use existing service group radio button text */
    , SERVICE_SET_GROUP_DLG_RADC_EXISTING = "SERVICE_SET_GROUP_DLG_RADC_EXISTING"
        
    
   //----------------------------------------------------------------------------------------------
   //     Services Spawning Dialog - from the Dependencies Panel
   //---------------------------------------------------------------------------------------------- 
   /** Add Dependencies dialog Title */
    , SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES = "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES"
    
    /** Add Dependencies dialog Title */
    , SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS = "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS"
    
   /** Add Dependencies dialog sentence */
    , SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES = "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES"
    
    /** Add Dependencies dialog sentence */
    , SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS = "SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS"
    
    
    //----------------------------------------------------------------------------------------------
    //     TaskDialogs
    //---------------------------------------------------------------------------------------------- 
    /** General */
    , /** general don't translate */
    SUBT_PERCENTAGE                     ="SUBT_PERCENTAGE"

    
    /** TaskDialog - Task Progress Bar tooltip */
    , /** Task Progress Bar tooltip's prefix */
    TASKDIALOG_SENE_WORKING         = "TASKDIALOG_SENE_WORKING"

    
    /** TaskDialog - Completed text on Progress Bar */
    , /** Text shown on progress bar when task is finished - need to cover length */
    TASKDIALOG_SENT_COMPLETED       ="TASKDIALOG_SENT_COMPLETED"

    
    /** TaskDialog - Failed text on Progress Bar */
    , /** Text shown on progress bar when task failed - need to cover length */
    TASKDIALOG_SENT_FAILED          ="TASKDIALOG_SENT_FAILED"

    , /** Messages Dialog - close when completed checkbox text */
    TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED     = "TASKDIALOG_MESSAGES_CHKB_CLOSE_WHEN_COMPLETED"

    /** Messages Dialog - messages label */
    , TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES   = "TASKDIALOG_MESSAGES_DLG_LBCM_MESSAGES";
}
