/*
 * Supplies the English strings of the documentation tool as a ListResourceBundle.
 * SQLDocResourcesBase.getBundle loads this class by name, and its get and getFormatted methods
 * look keys up in the table below; a key that is missing reads back as the key itself.
 */
package com.sybase.sqldoc;

/**
 * English resources of the documentation tool (the strings the HTML writer and comments use).
 */
public class SQLDocResources extends SQLDocResourcesBase {
    /**
     * Rows are key and text pairs. A {0} in a message is replaced by the first argument only when
     * the text is read through getFormatted, so a text that keeps a placeholder must be read that
     * way rather than through get.
     */
    static final Object[][] _contents = new Object[][] {
        {"PARAMETER_TAG", "Parameters:"},
        {"RESULTSET_TAG", "Result set:"},
        {"SEE_TAG", "See:"},
        {"VERSION_TAG", "Version:"},
        {"EXCEPTION_TAG", "Exceptions:"},
        {"RETURN_TAG", "Returns:"},
        {"HTTPVAR_TAG", "HTTP variables:"},
        {"AUTHOR_TAG", "Author:"},
        {"CHANGE_UPDATE", "Updates:"},
        {"CHANGE_INSERT", "Inserts into:"},
        {"CHANGE_MERGE", "Merges into:"},
        {"CHANGE_DELETE", "Deletes from:"},
        {"CHANGE_RAISE", "Raises errors:"},
        {"TABLES_HEADING", "Tables"},
        {"PROC_HEADING", "Procedures and Functions"},
        {"TRIGGER_HEADING", "Triggers"},
        {"EVENT_HEADING", "Events"},
        {"VIEW_HEADING", "Views"},
        {"USAGE_HEADING", "Procedure is called by:"},
        {"REF_HEADING", "Procedure calls:"},
        {"TRIGGER_REFS", "Trigger calls:"},
        {"EVENT_USAGES", "Event is triggered by:"},
        {"EVENT_REFS", "Event calls:"},
        {"SOURCE_HEADING", "Source:"},
        {"INDEX_TITLE_TEXT", "Database documentation for "},
        {"COLUMN_NAME_HEADING", "Column name"},
        {"COLUMN_TYPE_HEADING", "Type"},
        {"COLUMN_COMMENT_HEADING", "Comment"},
        {"COLUMN_DEFAULT_HEADING", "Default"},
        {"INSERTED_FROM", "Inserted by:"},
        {"UPDATED_FROM", "Updated by:"},
        {"DELETED_FROM", "Deleted from by:"},
        {"MERGED_FROM", "Merged by:"},
        {"MSG_WRITING_HTML_START", "Writing HTML documentation"},
        {"MSG_WRITING_HTML_DONE", "HTML documentation generated. Open {0} to view it."},
        {"MSG_WRITING_PAGE", "Writing the file for {0}"},
        {"MSG_GENERATE_PROC_HTML", "Formatting HTML pages"},
        {"ERR_COULD_NOT_WRITE_FILE", "Error! Could not write to the file."},
    };

    /**
     * ListResourceBundle calls this to build its lookup table. The same static array is returned
     * on every call, so its rows must not be changed while the program runs.
     */
    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
