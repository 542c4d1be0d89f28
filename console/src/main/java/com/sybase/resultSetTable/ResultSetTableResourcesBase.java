/*
 * Defines the lookup keys for the result-set table's localized strings and the helpers that read
 * them. getBundle loads the concrete ResultSetTableResources bundle by name and casts it to this
 * base type. Callers then pass one of the constants to get, getFormatted or getChar. get falls
 * back to the key text itself when no entry exists, and the other two helpers build on get.
 * Because the class is abstract and does not implement getContents, a concrete subclass must
 * supply the key/value table that ListResourceBundle searches.
 */
package com.sybase.resultSetTable;

import com.sybase.util.SybMessageFormat;

import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Non-translatable base class for internationalization resources.
 */
abstract class ResultSetTableResourcesBase extends ListResourceBundle
{
    //Labels for buttons.
    static final String COPY_CAPTION =                  "COPY_CAPTION";
    /**
     * Unlike most keys, this value reads as plain display text. If the bundle has no entry for it,
     * get returns "Copy Data" unchanged, so the user still sees something readable.
     */
    static final String COPY_DATA =                     "Copy Data";

    //Other button labels.
    static final String CHART_SELECTION =               "CHART_SELECTION";

    //Labels for menu items.
    static final String COPY_ROW =                      "COPY_ROW";
    static final String COPY_CELLS =                    "COPY_CELLS";
    static final String COPY_COLUMN =                   "COPY_COLUMN";
    /**
     * The keys from "Edit" to "Cancel" double as fallback labels. A missing entry still shows a
     * sensible English word because get returns the key itself.
     */
    static final String EDIT =                          "Edit";
    static final String DELETE =                        "Delete";
    static final String INSERT =                        "Insert";
    static final String UPDATE =                        "Update";
    /**
     * This key is "Cancel", while CANCEL_BUTTON below is "CancelButton". They are separate
     * entries, so the two can be translated differently.
     */
    static final String CANCEL =                        "Cancel";

    //Strings related to editing panel.
    static final String INVALID_VALUE_FOR_COLUMN =      "InvalidValueForColumn";
    static final String DATA_TYPE =                     "DataType";
    static final String ALLOWS_NULLS =                  "AllowsNulls";
    static final String YES =                           "Yes";
    static final String NO =                            "No";
    static final String UNKNOWN =                       "Unknown";
    static final String DEFAULT =                       "Default";

    //Common strings.
    static final String OK_BUTTON =                     "OK";
    static final String CANCEL_BUTTON =                 "CancelButton";
    static final String CHANGE_BUTTON =                 "ChangeButton";
    static final String FILE_DISPLAY_STRING =           "FILE_DISPLAY_STRING";
    static final String IMAGE_DISPLAY_STRING =          "IMAGE_DISPLAY_STRING";

    //Strings related to specialized column editors.
    static final String TIME_EDITOR_TIME =              "TimeEditorTime";
    static final String TIME_EDITOR_NULL =              "TimeEditorNull";
    static final String TIME_EDITOR_DEFAULT =           "TimeEditorDefault";
    static final String TIMESTAMP_EDITOR_TIMESTAMP =    "TimestampEditorTimestamp";
    static final String TIMESTAMP_EDITOR_TIME =         "TimestampEditorTime";
    static final String TIMESTAMP_EDITOR_DATE =         "TimestampEditorDate";
    static final String TIMESTAMP_EDITOR_NULL =         "TimestampEditorNull";
    static final String TIMESTAMP_EDITOR_DEFAULT =      "TimestampEditorDefault";

    //Strings related to JDBC update.
    static final String CANT_DELETE_ROW_UNKNOWN_TABLE = "CantDeleteRowUnknownTable";
    static final String CANT_UPDATE_ROW_UNKNOWN_TABLE = "CantUpdateRowUnknownTable";
    static final String CANT_INSERT_ROW_UNKNOWN_TABLE = "CantInsertRowUnknownTable";
    /**
     * Only the key is defined here. The message text and any parameters it takes come from the
     * subclass entry.
     */
    static final String OUT_OF_MEMORY =                 "OutOfMemory";
    static final String JAVA_OBJECT =                   "JavaObject";
    static final String REFRESH_TABLE_BEFORE_DELETING = "RefreshTableBeforeDeleting";
    static final String CANT_COMPOSE_REFETCH_AFTER_INSERT = "CANT_COMPOSE_REFETCH_AFTER_INSERT";
    static final String CANT_COMPOSE_REFETCH_AFTER_UPDATE = "CANT_COMPOSE_REFETCH_AFTER_UPDATE";

    //Strings related to waiting for rows.
    static final String WAIT_FOR_ROWS_TEXT =            "WaitForRowsText";
    static final String WAIT_FOR_ROWS_CANCEL =          "WaitForRowsCancel";

    //Strings related to table resizing.
    static final String SIZE_COLUMNS_TO_DATA =          "SIZE_COLUMNS_TO_DATA";
    static final String SIZE_COLUMNS_TO_WINDOW =        "SIZE_COLUMNS_TO_WINDOW";

    //Strings for insert, delete, update
    static final String INSERT_ROW_TITLE =              "INSERT_ROW_TITLE";
    static final String DELETE_ROW_TITLE =              "DELETE_ROW_TITLE";
    static final String UPDATE_ROW_TITLE =              "UPDATE_ROW_TITLE";
    static final String REFETCH_LONG_VALUE_TITLE =      "REFETCH_LONG_VALUE_TITLE";
    static final String WARNING_NO_ROWS_AFFECTED =      "WARNING_NO_ROWS_AFFECTED";
    static final String WARNING_MULTIPLE_ROWS_AFFECTED = "WARNING_MULTIPLE_ROWS_AFFECTED";
    /**
     * This is a separate key from the one above, so the prompting and non-prompting versions can
     * carry different wording.
     */
    static final String WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT = "WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT";
    /**
     * The UL prefix is part of the key as written. Its entry is looked up under this exact string.
     */
    static final String UL_WARNING_MULTIPLE_ROWS_AFFECTED = "UL_WARNING_MULTIPLE_ROWS_AFFECTED";
    static final String COULD_NOT_DELETE_ROW =          "COULD_NOT_DELETE_ROW";
    static final String COULD_NOT_DELETE_ROWS =         "COULD_NOT_DELETE_ROWS";
    static final String COULD_NOT_INSERT_ROW =          "COULD_NOT_INSERT_ROW";
    static final String COULD_NOT_UPDATE_ROW =          "COULD_NOT_UPDATE_ROW";
    /**
     * These refetch messages are keyed separately from the CANT_COMPOSE_REFETCH keys above. Each
     * pair must exist in the subclass table to avoid raw-key fallback text.
     */
    static final String REFETCH_AFTER_INSERT_REQUIRED = "REFETCH_AFTER_INSERT_REQUIRED";
    static final String REFETCH_AFTER_UPDATE_REQUIRED = "REFETCH_AFTER_UPDATE_REQUIRED";
    static final String REFETCH_LONG_VALUE_FAILED =     "REFETCH_LONG_VALUE_FAILED";

    //Strings for charts.
    static final String CHART_DIALOG_TITLE =            "CHART_DIALOG_TITLE";        // Chart dialog title
    static final String CHART_TYPE_LABEL =              "CHART_TYPE_LABEL";          // Label for chart type list
    static final String SERIES_PANEL_TITLE =            "SERIES_PANEL_TITLE";        // Chart series panel title
    static final String X_AXIS_LABEL =                  "X_AXIS_LABEL";              // Chart X axis label
    static final String CHKBX_GRID_LINES =              "CHKBX_GRID_LINES";          // Display gridlines checkbox
    static final String CHART_CLOSE_BUTTON =            "CHART_CLOSE_BUTTON";        // Button to close a chart
    static final String CHART_NAME_AREA =               "CHART_NAME_AREA";           // Chart name: area
    static final String CHART_NAME_LINE =               "CHART_NAME_LINE";           // Chart name: line
    static final String CHART_NAME_SCATTER_PLOT =       "CHART_NAME_SCATTER_PLOT";   // Chart name: scatter plot

    //Other strings.
    static final String EDIT_COLUMN_VALUE_WINDOW_TITLE ="EDIT_COLUMN_VALUE_WINDOW_TITLE";
    static final String COLUMN_VALUE_WINDOW_TITLE =     "COLUMN_VALUE_WINDOW_TITLE";
    static final String SIZE_LABEL =                    "SIZE_LABEL";
    static final String ENCODING_LABEL =                "ENCODING_LABEL";
    static final String IMAGE_TYPE_LABEL =              "IMAGE_TYPE_LABEL";
    static final String IMAGE_DIMENSIONS_LABEL =        "IMAGE_DIMENSIONS_LABEL";
    static final String IMAGE_TOO_BIG_MESSAGE =         "IMAGE_TOO_BIG_MESSAGE";
    static final String IMAGE_INVALID_MESSAGE =         "IMAGE_INVALID_MESSAGE";
    static final String FORMAT_BUTTON =                 "FORMAT_BUTTON";
    static final String COPY_TO_CLIPBOARD_BUTTON =      "COPY_TO_CLIPBOARD_BUTTON";
    static final String SAVE_TO_FILE_BUTTON =           "SAVE_TO_FILE_BUTTON";
    static final String SAVE_IMAGE_BUTTON =             "SAVE_IMAGE_BUTTON";
    static final String SAVE_IMAGE_DIALOG_TITLE =       "SAVE_IMAGE_DIALOG_TITLE";
    static final String VIEWER_SRS_LABEL =              "VIEWER_SRS_LABEL";
    static final String VIEWER_SAVE_IMAGE_TOOLTIP =     "VIEWER_SAVE_IMAGE_TOOLTIP";
    static final String VIEWER_ZOOM_OUT_TOOLTIP =       "VIEWER_ZOOM_OUT_TOOLTIP";
    static final String VIEWER_ZOOM_IN_TOOLTIP =        "VIEWER_ZOOM_IN_TOOLTIP";
    static final String VIEWER_RESET_VIEW_TOOLTIP =     "VIEWER_RESET_VIEW_TOOLTIP";
    static final String OPEN_KML_BUTTON =               "OPEN_KML_BUTTON";
    static final String OPEN_IN_BROWSER_BUTTON =        "OPEN_IN_BROWSER_BUTTON";
    /**
     * Each of the three truncation warnings has its own key. A caller picks one by constant, and
     * get resolves whichever is chosen.
     */
    static final String BINARY_TRUNCATION_WARNING =     "BINARY_TRUNCATION_WARNING";
    static final String TEXT_TRUNCATION_WARNING =       "TEXT_TRUNCATION_WARNING";
    static final String GENERAL_TRUNCATION_WARNING =    "GENERAL_TRUNCATION_WARNING";
    static final String GENERAL_LOADING_MESSAGE =       "GENERAL_LOADING_MESSAGE";
    static final String SVG_LOADING_MESSAGE =           "SVG_LOADING_MESSAGE";
    static final String SVG_RENDERING_MESSAGE =         "SVG_RENDERING_MESSAGE";
    static final String WORD_WRAP =                     "WORD_WRAP";
    /**
     * The tab-name keys from TEXT_TAB to BINARY_TAB each resolve to one label string. A missing
     * entry shows the upper-case key as the tab title.
     */
    static final String TEXT_TAB =                      "TEXT_TAB";
    static final String HTML_PREVIEW_TAB =              "HTML_PREVIEW_TAB";
    static final String SPATIAL_PREVIEW_TAB =           "SPATIAL_PREVIEW_TAB";
    static final String SVG_PREVIEW_TAB =               "SVG_PREVIEW_TAB";
    static final String XML_TAB =                       "XML_TAB";
    static final String XML_OUTLINE_TAB =               "XML_OUTLINE_TAB";
    static final String IMAGE_PREVIEW_TAB =             "IMAGE_PREVIEW_TAB";
    static final String BINARY_TAB =                    "BINARY_TAB";
    static final String LOADING_IMAGE_LABEL =           "LOADING_IMAGE_LABEL";

    //File-related and other strings.
    static final String OPEN_BUTTON =                   "OPEN_BUTTON";
    static final String OPEN_DIALOG_TITLE =             "OPEN_DIALOG_TITLE";
    static final String SAVE_BUTTON =                   "SAVE_BUTTON";
    static final String SAVE_DIALOG_TITLE =             "SAVE_DIALOG_TITLE";
    static final String UPDATE_BUTTON =                 "UPDATE_BUTTON";
    /**
     * Key for the encoding label in file dialogs. It is distinct from ENCODING_LABEL above, so the
     * two labels can be worded differently.
     */
    static final String FILE_DIALOG_ENCODING_LABEL =    "FILE_DIALOG_ENCODING_LABEL";
    static final String SYSTEM_DEFAULT_ENCODING =       "SYSTEM_DEFAULT_ENCODING";
    static final String USE_XML_ENCODING =              "USE_XML_ENCODING";
    static final String SAVE_CHANGES_PROMPT =           "SAVE_CHANGES_PROMPT";
    static final String CANT_SAVE_TO_FILE =             "CANT_SAVE_TO_FILE";
    static final String CANT_CREATE_PREVIEW_FILE =      "CANT_CREATE_PREVIEW_FILE";
    static final String OPEN_FILE_SECURITY_ERROR =      "OPEN_FILE_SECURITY_ERROR";
    static final String NO_REGISTERED_KML_APPLICATION = "NO_REGISTERED_KML_APPLICATION";
    static final String CANT_CREATE_XML_OUTLINE =       "CANT_CREATE_XML_OUTLINE";
    static final String CANT_FORMAT_TEXT =              "CANT_FORMAT_TEXT";
    static final String FILE_NOT_ENTERED =              "FILE_NOT_ENTERED";
    static final String FILE_DOES_NOT_EXIST =           "FILE_DOES_NOT_EXIST";
    static final String FILE_IS_A_DIRECTORY =           "FILE_IS_A_DIRECTORY";
    static final String FILE_IS_INVALID =               "FILE_IS_INVALID";
    /**
     * The plain and truncated length indicators are separate keys. If the wording takes values, a
     * caller would reach it through getFormatted rather than get.
     */
    static final String TEXT_LENGTH_INDICATOR =         "TEXT_LENGTH_INDICATOR";
    static final String TRUNCATED_TEXT_LENGTH_INDICATOR="TRUNCATED_TEXT_LENGTH_INDICATOR";
    static final String NEED_FULL_VALUE =               "NEED_FULL_VALUE";
    static final String PREVIOUS_ROW =                  "PREVIOUS_ROW";
    static final String NEXT_ROW =                      "NEXT_ROW";
    static final String PREVIOUS_COLUMN =               "PREVIOUS_COLUMN";
    static final String NEXT_COLUMN =                   "NEXT_COLUMN";


    //Strings related to text formatting.
    static final String SELECT_TEXT_FORMAT_TITLE =      "SELECT_TEXT_FORMAT_TITLE"; // Title text for selecting text format.
    static final String SELECT_TEXT_FORMAT_LABEL =      "SELECT_TEXT_FORMAT_LABEL"; // Text format label
    static final String WINDOWS_NEWLINE_FORMAT =        "WINDOWS_NEWLINE_FORMAT";   // Windows line terminator
    static final String UNIX_NEWLINE_FORMAT =           "UNIX_NEWLINE_FORMAT";      // UNIX line terminator
    static final String MAC_NEWLINE_FORMAT =            "MAC_NEWLINE_FORMAT";       // MAC line terminator

    //Strings related to preserving formatting in files.
    static final String SELECT_FILE_FORMAT_TITLE =          "SELECT_FILE_FORMAT_TITLE"; // Title text for selecting file format.
    static final String SELECT_FILE_FORMAT_LABEL =          "SELECT_FILE_FORMAT_LABEL"; // File format label
    static final String PRESERVE_NEWLINE_FORMAT =           "PRESERVE_NEWLINE_FORMAT";  // Preserve line terminator
    static final String CONVERT_WINDOWS_NEWLINE_FORMAT =    "CONVERT_WINDOWS_NEWLINE_FORMAT";   // Convert to Windows format
    static final String CONVERT_UNIX_NEWLINE_FORMAT =       "CONVERT_UNIX_NEWLINE_FORMAT";      // Convert to UNIX format
    static final String CONVERT_MAC_NEWLINE_FORMAT =        "CONVERT_MAC_NEWLINE_FORMAT";       // Convert to MAC format

    //File descriptions for file filters.
    static final String BMP_FILE_DESCRIPTION =              "BMP_FILE_DESCRIPTION";
    static final String GIF_FILE_DESCRIPTION =              "GIF_FILE_DESCRIPTION";
    static final String GML_FILE_DESCRIPTION =              "GML_FILE_DESCRIPTION";
    static final String GZIP_FILE_DESCRIPTION =             "GZIP_FILE_DESCRIPTION";
    static final String HTML_FILE_DESCRIPTION =             "HTML_FILE_DESCRIPTION";
    static final String JPEG_FILE_DESCRIPTION =             "JPEG_FILE_DESCRIPTION";
    static final String KML_FILE_DESCRIPTION =              "KML_FILE_DESCRIPTION";
    static final String PNG_FILE_DESCRIPTION =              "PNG_FILE_DESCRIPTION";
    static final String SVG_FILE_DESCRIPTION =              "SVG_FILE_DESCRIPTION";
    static final String TEXT_FILE_DESCRIPTION =             "TEXT_FILE_DESCRIPTION";
    static final String TIFF_FILE_DESCRIPTION =             "TIFF_FILE_DESCRIPTION";
    static final String XML_FILE_DESCRIPTION =              "XML_FILE_DESCRIPTION";
    static final String ZIP_FILE_DESCRIPTION =              "ZIP_FILE_DESCRIPTION";

    //File sizes.
    static final String FILE_SIZE_BYTES =                   "FILE_SIZE_BYTES";
    static final String FILE_SIZE_KILOBYTES =               "FILE_SIZE_KILOBYTES";
    static final String FILE_SIZE_MEGABYTES =               "FILE_SIZE_MEGABYTES";
    static final String FILE_SIZE_GIGABYTES =               "FILE_SIZE_GIGABYTES";
    
    
    //Printing.
    static final String PRINT_CAPTION =     "PRINT_CAPTION";    //Caption for print button
    static final String PRINT_ERROR =       "PRINT_ERROR";      //Problem with printing table data
    static final String PRINTING_COMPLETED = "PRINTING_COMPLETED";
    static final String PRINTING_CANCELLED = "PRINTING_CANCELLED";
    
    //Print dialog box labels:
    static final String PRINT_FOOTER =      "PRINT_FOOTER";     //Text for page footers
    static final String PRINT_OPTIONS =     "PRINT_OPTIONS";    //Options panel title
    static final String PRINT_SCALE_WIDTH = "PRINT_SCALE_WIDTH";
    static final String PRINT_PAGE_NUMBERS ="PRINT_PAGE_NUMBERS";   //Page numbers checkbox
    
    //Find dialog:
    static final String FIND_WHAT =                      "FIND_WHAT";
    static final String MATCH_CASE =                     "MATCH_CASE";
    static final String MATCH_WHOLE_WORD =               "MATCH_WHOLE_WORD";
    static final String SEARCH_UP =                      "SEARCH_UP";
    static final String USE_REGULAR_EXPRESSIONS =        "USE_REGULAR_EXPRESSIONS";
    static final String FIND =                           "FIND";
    static final String CLOSE =                          "CLOSE";
    static final String FIND_IN_RESULTS =                "FIND_IN_RESULTS";
    static final String SEARCH_HAS_COMPLETED =           "SEARCH_HAS_COMPLETED";
    static final String SEARCH_HAS_COMPLETED_NOTHING_FOUND = "SEARCH_HAS_COMPLETED_NOTHING_FOUND";
    static final String BAD_REGEXP =                     "BAD_REGEXP";
    /**
     * This key differs from ERR_CANT_READ_LONG_VALUE further down. Both must be present if both
     * messages are to be localized.
     */
    static final String ERR_CANT_GET_LONG_VALUE =        "ERR_CANT_GET_LONG_VALUE";

    //Generate INSERT, UPDATE, and DELETE statements.
    static final String GENERATE =                                      "GENERATE";
    static final String GENERATE_INSERT =                               "GENERATE_INSERT";
    static final String GENERATE_DELETE =                               "GENERATE_DELETE";
    static final String GENERATE_UPDATE =                               "GENERATE_UPDATE";
    static final String GENERATE_INSERT_STATEMENT_CAPTION =             "GENERATE_INSERT_STATEMENT_CAPTION";
    static final String GENERATE_UPDATE_STATEMENT_CAPTION =             "GENERATE_UPDATE_STATEMENT_CAPTION";
    static final String GENERATE_DELETE_STATEMENT_CAPTION =             "GENERATE_DELETE_STATEMENT_CAPTION";
    static final String ERR_COULD_NOT_GENERATE_INSERT_STATEMENT =       "ERR_COULD_NOT_GENERATE_INSERT_STATEMENT";
    static final String ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT =       "ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT";
    static final String ERR_COULD_NOT_GENERATE_DELETE_STATEMENT =       "ERR_COULD_NOT_GENERATE_DELETE_STATEMENT";
    /**
     * This is a separate key from the three statement-specific generation errors above.
     */
    static final String ERR_COULD_NOT_GENERATE_NO_TABLE =               "ERR_COULD_NOT_GENERATE_NO_TABLE";
    static final String INSERT_STATEMENT_GENERATED =                    "INSERT_STATEMENT_GENERATED";
    static final String UPDATE_STATEMENT_GENERATED =                    "UPDATE_STATEMENT_GENERATED";
    static final String DELETE_STATEMENT_GENERATED =                    "DELETE_STATEMENT_GENERATED";
    static final String ERR_COULD_NOT_UPDATE =                          "ERR_COULD_NOT_UPDATE";
    static final String ERR_COULD_NOT_FETCH_COLUMN_VALUE =              "ERR_COULD_NOT_FETCH_COLUMN_VALUE";

    //Editing.
    static final String ERR_DB_ERR_PREVENTS_COLUMN_EDITING =            "ERR_DB_ERR_PREVENTS_COLUMN_EDITING";
    static final String ERR_NOT_ENOUGH_MEMORY_TO_COPY =                 "ERR_NOT_ENOUGH_MEMORY_TO_COPY";
    static final String EDITING_WINDOW_TITLE =                          "EDITING_WINDOW_TITLE";

    //Additional LONG VALUE strings.
    static final String ERR_CANT_READ_LONG_VALUE =                      "ERR_CANT_READ_LONG_VALUE";
    static final String ERR_SQLEXCEPTION =                              "ERR_SQLEXCEPTION";
    static final String ERR_CANT_READ_LONG_VALUE_NO_PROMPT =            "ERR_CANT_READ_LONG_VALUE_NO_PROMPT";

    //LONG VALUE COLUMN strings.
    static final String LONG_VALUE_BUTTON_TOOLTIP =                     "LONG_VALUE_BUTTON_TOOLTIP";
    static final String LONG_VALUE_MENU_EDIT =                          "LONG_VALUE_MENU_EDIT";
    static final String LONG_VALUE_MENU_SET_TO_NULL =                   "LONG_VALUE_MENU_SET_TO_NULL";   
    static final String LONG_VALUE_MENU_SET_TO_DEFAULT =                "LONG_VALUE_MENU_SET_TO_DEFAULT";   
    static final String LONG_VALUE_MENU_LOAD_FROM_FILE =                "LONG_VALUE_MENU_LOAD_FROM_FILE";
    static final String LONG_VALUE_MENU_VIEW =                          "LONG_VALUE_MENU_VIEW";   
    static final String LONG_VALUE_MENU_SAVE_TO_FILE =                  "LONG_VALUE_MENU_SAVE_TO_FILE";

    /**
     * The key matches the constant name. A missing entry shows "WINT_ERROR" verbatim.
     */
    static final String WINT_ERROR =                                   "WINT_ERROR";

    /**
     * Last key in the table. New keys need both a constant here and a matching entry in the
     * subclass contents.
     */
    static final String ULTRALITE_COLUMN_NAME =                         "ULTRALITE_COLUMN_NAME";

    // =========================================================================
    // Methods.
    // =========================================================================

    static ResultSetTableResourcesBase getBundle()
    {
        // The bundle loaded here is ResultSetTableResources, which is
        // expected to derive from this class.

        ResultSetTableResourcesBase bundle;

        // ResourceBundle.getBundle throws MissingResourceException when no class or properties
        // file matches the base name. That exception is caught below.
        try {
            // The lookup uses the default locale and the caller's class loader. It tries
            // locale-suffixed names such as ResultSetTableResources_fr before the base name, then
            // chains those bundles as parents.
            final ResourceBundle resources =
                ResourceBundle.getBundle(
                    "com.sybase.resultSetTable.ResultSetTableResources" );
            // This check runs only when assertions are enabled. With them disabled, a bundle of
            // the wrong type reaches the cast below and fails with ClassCastException instead.
            assert(resources instanceof ResultSetTableResourcesBase) :
                "Internal Error! Bundle " +
                resources.getClass().toString() +
                " isn't derived from ResultSetTableResourcesBase";

            // The cast gives callers direct access to get, getFormatted and getChar, which plain
            // ResourceBundle does not provide.
            bundle = (ResultSetTableResourcesBase) resources;
        }
        catch (MissingResourceException e) {
            // With assertions enabled, a missing bundle raises AssertionError here, carrying the
            // lookup's message. With them disabled, execution continues to the null assignment.
            assert(false) :
                "\nInternal Error! Could not find ResultSetTable resource bundle.\n"
                + e.getMessage();
            // When assertions are off, callers therefore receive null and must be ready for it
            // before calling any instance method.
            bundle = null;
        }

        // ResourceBundle caches loaded bundles, so repeated calls normally return the same
        // instance for the same locale and loader.
        return bundle;
    } //getBundle

    // =========================================================================

    String get(
        final String key)
    {
        // Holds either the localized text or the key itself. It is never left unassigned, because
        // both branches set it.
        String value;

        try {
            // getString searches this bundle's contents and then its parent chain. It throws
            // MissingResourceException if no bundle in the chain has the key. A non-String value
            // would throw ClassCastException, which is not caught here.
            value = super.getString(key);
        } catch (MissingResourceException ex) {
            // The fallback returns the key as the text, for example get("SAVE_BUTTON") yields
            // "SAVE_BUTTON". A missing entry therefore shows up on screen instead of throwing.
            value = key;
        }

        // The result is never null for a non-null key. It is either the stored string or the key
        // passed in.
        return value;
    } //get

    // =========================================================================

    String getFormatted(
        final String key,
        final String parameter1)
    {
        // SybMessageFormat.format takes its arguments as an Object array, so the single parameter
        // is wrapped in a one-element array.
        final Object[] parameterArray = new Object[1];
        // The parameter sits at index 0, the only slot the pattern can refer to in this overload.
        parameterArray[0] = parameter1;

        // The pattern comes from get. If the key has no entry, the key text itself becomes the
        // pattern, so the supplied parameter may not appear in the output.
        final String result = SybMessageFormat.format(get(key), parameterArray);

        return result;
    } //getFormatted

    // =========================================================================

    String getFormatted(
        final String key,
        final String parameter1,
        final String parameter2)
    {
        // The two-parameter overload builds a two-element array. The argument order fixes which
        // value fills which slot.
        final Object[] parameterArray = new Object[2];
        parameterArray[0] = parameter1;
        // parameter2 goes to index 1. Swapping the arguments at the call site swaps their places
        // in the message.
        parameterArray[1] = parameter2;

        // The missing-key fallback applies here too: the pattern becomes the key string, formatted
        // with whatever parameters are given.
        final String result = SybMessageFormat.format(get(key), parameterArray);

        return result;
    } //getFormatted

    // =========================================================================

    char getChar(
        final String key)
    {
        // Only the first character of the text is kept. With a missing key it is the key's first
        // letter, for example 'P' for PRINT_CAPTION. An empty stored value makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        final char result = get(key).charAt(0);

        return result;
    } //getChar

} //class ResultSetTableResourcesBase
