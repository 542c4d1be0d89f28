/*
 * Supplies the default English texts of the Index Consultant as key/text pairs: progress messages
 * for the tuning phases, permission and error messages, wizard button and option labels, and
 * column headings for the results tables. The class only answers getContents with its static
 * table. The inherited ListResourceBundle lookup turns that table into a key map, so callers fetch
 * a text with getString and a key such as "TITLE". Locale subclasses in the same package, like the
 * German one, are found by ResourceBundle.getBundle through their name suffix, and they fall back
 * to this table for any key they lack.
 */
package com.sybase.indexConsultant;

import java.util.ListResourceBundle;

/**
 * Serves as the base bundle of its family. getBundle with this class's name resolves to it when no
 * more specific subclass matches the requested or default locale, and it becomes the parent of a
 * locale subclass, so a key missing there still resolves here. Keys are matched exactly as
 * written, including spellings such as PRESENT_SRCRIPT and WARNING_BEFORE_ADDING_SCIRPT. If a
 * key's spelling changes on only one side, the caller's getString throws MissingResourceException.
 */
public class IndexConsultantResourceBundle extends ListResourceBundle {

    /**
    * @see ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Returns the static array itself, not a copy, and ListResourceBundle reads it when the
        // bundle first needs its lookup map. Each row must be a two-element array whose first
        // element is a String key, because the superclass treats that element as the key while
        // building the map.
        return contents;
    }

    /**
     * Some texts depend on what the caller does with them. OVERWRITE_FILE holds a {0} placeholder,
     * so MessageFormat with the file name "a.sql" yields "Are you sure you want to overwrite
     * a.sql?". ERROR_WHILE_TUNING ends with a space, so text concatenated after it stays
     * separated. GOT_NEW_MASTER_ID ends with a colon, ERROR_COULD_NOT_SAVE ends with a line break,
     * and DBA_PERMISSION_REQUIRED_16 lists privileges on separate lines. Ampersands in labels are
     * stored as part of the text. The key ONLINE_HELP_IS_NOT_INSTALLED matches the constant of
     * that name in ICHelpManager.
     */
    static final Object[][] contents = {

        {"GOT_NEW_MASTER_ID",               "Got new master id:"},
        {"GENERATING_INDEXES",              "Generating candidate indexes"},
        {"GENERATING_STRUCTURES",           "Generating instance structures"},
        {"GETTING_PHASE_ONE",               "Getting phase 1 structures"},
        {"FOLDING_INDEXES",                 "Folding indexes"},
        {"SUBSUMING_INDEXES",               "Subsuming related indexes"},
        {"GENERATING_NEW_PHASE",            "Generating new intermediate phase"},
        {"ELIM_DUP",                        "Eliminating duplicates"},
        {"ACCOUNTING_FOR_UPDATES",          "Accounting for data updates"},
        {"TRIMMING_EXCESS",                 "Trimming excess indexes"},
        {"GENERATING_SUMMARY",              "Generating summary phase"},
        {"WRITING_REPORT",                  "Writing report"},
        {"GETTING_CONFIGURATIONS",          "Getting configurations"},
        {"GETTING_CONFIGURATION",           "Getting configuration for unique query"},
        {"GETTING_VIRT_INDEXES",            "Getting virtual indexes"},
        {"GETTING_VIRT_INDEX",              "Getting virtual index"},
        {"ACCOUNTING_FOR_UPDATE",           "Accounting for update queries for unique query"},
        {"INDEX_PHYSICAL",                  "PHYSICAL"},
        {"INDEX_VIRTUAL",                   "VIRTUAL"},
        {"DBA_PERMISSION_REQUIRED",         "To run the Index Consultant, you must have DBA permissions."},
        {"DBA_PERMISSION_REQUIRED_11",      "To run the Index Consultant, you must have DBA or PROFILE authority."},
        {"DBA_PERMISSION_REQUIRED_16",      "To run the Index Consultant, you must be granted either the 'diagnostics' system role or all of the following system privileges:\nSELECT ANY TABLE\nINSERT ANY TABLE\nDELETE ANY TABLE\nUPDATE ANY TABLE"},
        {"TITLE",                           "Index Consultant"},
        {"OK",                              "OK"},
        {"CANCEL",                          "Cancel"},
        {"HELP",                            "Help"},
        {"NEXT",                            "&Next >"},
        {"BACK",                            "< &Back"},
        {"CLOSE",                           "Close"},
        {"YES",                             "Yes"},
        {"NO",                              "No"},
        {"ERROR_ONLY_SEL_UPD_DEL_ALLOWED",  "A SELECT, UPDATE, or DELETE statement could not be detected by the Index Consultant.  Please write a single statement without comments in the \"SQL Statements\" panel before rerunning the Index Consultant."},
        {"ERROR_WHILE_TUNING",              "An error occurred while tuning "},
        {"ERROR_NO_RESULTS",                "No index results available.  Not generating summary data."},
        {"ERROR_QUERIES_DISCARDED",         "The query could not be analyzed due to parser/optimizer errors.  Please ensure that the \"SQL Statements\" panel contains only one statement, and verify that the statement is correct. The following functions are not supported: plan, graphical_plan, explanation."},
        {"WARNING_INDEX_WIZARD",            "Index Consultant Warning"},
        {"ERROR_INDEX_WIZARD",              "Index Consultant Error"},
        {"ERROR_PLAN_OBTAINABLE",           "Error: Plan could not be obtained."},
        {"ERROR_INDEX_TABLES_NOT_FOUND",    "The Tables required to run the Index Consultant could not be found. Please update the Database before continuing."},
        {"ERROR_COULD_NOT_SAVE",            "Could not save query\n"},
        {"CLUSTERED_DESCRIPTION",           "Clustered indexes can dramatically improve the performance of some types of index scans, but require a table reorganization to be effective; this will increase the time needed to implement the recommended indexes."},
        {"RECOMMEND_CLUSTERED_INDEX",       "&Recommend clustered indexes"},
        {"KEEP_2ND_INDEX_DESCRIPTION",      "You can choose to keep existing secondary indexes.  Selecting this option ensures that indexes used by other queries are not removed."},
        {"KEEP_2ND_INDEX",                  "&Keep existing secondary indexes"},
        {"LIMIT_INDEX_SIZE_DESCRIPTION",    "You can limit the size of indexes considered.  A lower limit will generally cause the index tuner to take longer to complete.  Lower limits will also reduce the potential performance increase provided by the wizard.  This limit does not include physical indexes, keys, and constraints that already exist in the database."},
        {"LIMIT_INDEX_SIZE_TO",             "&Limit the size of recommended indexes to"},
        {"MEGABYTES",                       "&megabytes"},
        {"MEGABYTES_CURRENT",               "megabytes"},
        {"PERCENT_OF_TABLE",                "% of current table &pages"},
        {"PERCENT_OF_TABLE_CURRENT",        "% of current table pages"},
        {"CURRENT_SIZE_OF_INDEX",           "Current size of physical indexes"},
        {"TUNING_RESULTS",                  "Results of the index tuning analysis"},
        {"SUMMARY",                         "Summary"},
        {"VIRTUAL_INDEXES",                 "Recommended Indexes"},
        {"UPDATES",                         "Updates"},
        {"UNUSED",                          "Unused Indexes"},
        {"PLAN_VIEW",                       "Plan view option:"},
        {"SHOW_PLAN_WITH_INDEX",            "Show &Plan"},
        {"SHOW_PLAN_WITHOUT_INDEX",         "&Show Plan"},
        {"WITHOUT_VIRTUAL_INDEX",           "without virtual index"},
        {"WITH_VIRTUAL_INDEX",              "with virtual index"},
        {"ID",                              "ID"},
        {"ATTRIBUTE",                       "Attribute"},
        {"VALUE",                           "Value"},
        {"TOTAL_RECOMMENDED_INDEXES",       "Total number of recommended indexes"},
        {"SPACE_REQUIREMENTS",              "Additional index space requirement (pages)"},
        {"MAINTENANCE_COSTS",               "Total maintenance cost of all recommended indexes"},
        {"TOTAL_BENEFITS",                  "Total benefit of recommended indexes"},
        {"RI_CREATOR",                      "Creator"},
        {"RI_TABLE",                        "Table"},
        {"RI_COLUMNS",                      "Columns"},
        {"RI_CLUSTERED",                    "Clustered"},
        {"RI_TYPES",                        "Type"},
        {"RI_PAGES",                        "Pages"},
        {"RI_RELATIVE_BENEFIT",             "Relative Benefit"},
        {"RI_TOTAL_BENEFIT",                "Total Benefit"},
        {"RI_UPDATE_COST",                  "Update Cost"},
        {"RI_TOTAL_COST_BENEFIT",           "Total Cost Benefit"},
        {"UI_TABLE",                        "Table"},
        {"UI_SECONDARY_INDEX",              "Secondary Index"},
        {"U_QUERY_TYPE",                    "Query Type"},
        {"U_ROWS_AFFECT",                   "Estimated Rows Affected"},
        {"U_TABLES",                        "Tables"},
        {"U_COLUMNS",                       "Columns"},
        {"PRESENT_SRCRIPT",                 "Script based on the index tuning results"},
        {"USE_SCRIPT",                      "&Run Script"},
        {"WARNING_BEFORE_ADDING_SCIRPT",    "You have not yet given meaningful names to your indexes. Do you still want to continue?"},
        {"SAVE_SCRIPT",                     "&Save..."},
        {"SAVE_QUERY",                      "Save Query"},
        {"OVERWRITE_FILE",                  "Are you sure you want to overwrite {0}?"},
        {"SCRIPT_PREVIOUSLY_EXECUTED",      "This script has been previously executed.  Are you sure you wish to run it again?"},
        {"PLAN_VIEWER",                     "Plan Viewer"},
        {"WORKING",                         "Working..."},
        {"LOADING_PLAN",                    "Loading Plan - Please Wait"},
        {"REMOVE_VIRT_INDEX",               "Remove virtual &index"},
        {"SHOW_VIRT_INDEX",                  "Show virtual &index"},
        {"SQL_FILE_DESCRIPTION",            "SQL Statements"},
        {"ONLINE_HELP_IS_NOT_INSTALLED",    "Online help is not installed."}

    };
}
