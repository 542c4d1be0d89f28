package com.sybase.saisqlplugin;

/**
 * Resource bundle support (Japanese).
 */
public class SABundle_ja extends SABundleBase {
    
    static final Object[][] _contents = {
        {"SA_PLUGIN_NAME", "SQL Anywhere"},
        {"UL_PLUGIN_NAME", "Ultra Light"},
        {"IQ_PLUGIN_NAME", "SAP Sybase IQ"},
        {"ISQL_CAPTION", "Interactive SQL"},
        
        // Plan viewer options dialog title
        {"PLAN_VIEWER_OPTIONS_TITLE", "\u30D7\u30E9\u30F3\u30D3\u30E5\u30FC\u30A2\u306E\u30AA\u30D7\u30B7\u30E7\u30F3"},
        // Plan viewer statistics level label
        {"PLAN_VIEWER_STATISTICS_LEVEL", "\u7D71\u8A08\u30EC\u30D9\u30EB(&L) :"},
        // Plan viewer cursor type label
        {"PLAN_VIEWER_CURSOR_TYPE", "\u30AB\u30FC\u30BD\u30EB\u30BF\u30A4\u30D7(&T) :"},
        // Plan viewer update status label
        {"PLAN_VIEWER_UPDATE_STATUS", "\u66F4\u65B0\u306E\u30B9\u30C6\u30FC\u30BF\u30B9(&U) :"},
        // Statistics levels
        {"PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY", "\u30AA\u30D7\u30C6\u30A3\u30DE\u30A4\u30B6\u306E\u4E88\u6E2C\u306E\u307F"},
        {"PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS", "\u8A73\u7D30\u3068\u30CE\u30FC\u30C9\u306E\u7D71\u8A08"},
        {"PLAN_VIEWER_DETAILED_STATISTICS", "\u8A73\u7D30\u306A\u7D71\u8A08"},
        // Cursor types
        {"PLAN_VIEWER_ASENSITIVE", "Asensitive"},
        {"PLAN_VIEWER_INSENSITIVE", "Insensitive"},
        {"PLAN_VIEWER_KEYSET_DRIVEN", "\u30AD\u30FC\u30BB\u30C3\u30C8\u99C6\u52D5\u578B"},
        {"PLAN_VIEWER_SENSITIVE", "Sensitive"},
        // updatable statuses
        {"PLAN_VIEWER_READ_WRITE", "\u8AAD\u307F\u8FBC\u307F\uFF0F\u66F8\u304D\u8FBC\u307F"},
        {"PLAN_VIEWER_READ_ONLY", "\u8AAD\u307F\u8FBC\u307F\u5C02\u7528"},
        // Plan viewer dialog ok button label
        {"PLAN_VIEWER_OK", "OK"},
        // Plan viewer dialog cancel button label
        {"PLAN_VIEWER_CANCEL", "\u30AD\u30E3\u30F3\u30BB\u30EB"},
        
        // Interactive SQL options dialog commands panel
        {"COMMANDS_OPTIONS_PAGE_TITLE", "\u5B9F\u884C"},
        // Auto commit checkbox label
        {"AUTO_COMMIT", "\u5404\u6587\u306E\u5F8C\u306B\u30B3\u30DF\u30C3\u30C8(&C)"},
        // Commit on exit checkbox label
        {"COMMIT_ON_EXIT", "\u7D42\u4E86\u6642\u307E\u305F\u306F\u5207\u65AD\u6642\u306B\u30B3\u30DF\u30C3\u30C8(&X)"},
        // Show progress messages checkbox label
        {"SHOW_PROGRESS_MESSAGES", "\u9032\u884C\u30E1\u30C3\u30BB\u30FC\u30B8\u3092\u8868\u793A(&S)"},
        // Show open transaction on exit checkbox label
        {"SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING", "&Warn about open transactions on exit"},

        // Options dialog results panel
        {"RESULTS_OPTIONS_PAGE_TITLE", "\u7D50\u679C"},
        // Options dialog results panel display group title
        {"DISPLAY_GROUP_BOX_TITLE", "\u8868\u793A"},
        // Options dialog results panel style group title
        {"STYLE_GROUP_BOX_TITLE", "\u30B9\u30BF\u30A4\u30EB"},
        // Options dialog results panel processing title
        {"PROCESSING_GROUP_BOX_TITLE", "\u51E6\u7406\u4E2D\u306E\u7D50\u679C"},
        // Options dialog results panel fonts title
        {"FONT_GROUP_BOX_TITLE", "\u30D5\u30A9\u30F3\u30C8"},
        // Display NULLs as label
        {"DISPLAY_NULL_VALUES_AS", "NULL \u5024\u306E\u4EE3\u66FF\u6587\u5B57(&D) :"},
        // Truncation length label
        {"TRUNCATION_LENGTH", "\u30C8\u30E9\u30F3\u30B1\u30FC\u30B7\u30E7\u30F3\u306E\u9577\u3055(&T) :"},
        // Max display rows label
        {"MAX_DISPLAY_ROWS", "\u8868\u793A\u3067\u304D\u308B\u30ED\u30FC\u306E\u6700\u5927\u6570(&M) :"},
        // Auto refetch checkbox label
        {"AUTO_REFETCH", "\u7D50\u679C\u306E\u81EA\u52D5\u518D\u30D5\u30A7\u30C3\u30C1(&R)"},
        // Disable editing checkbox label
        {"DISABLE_EDITING", "\u7DE8\u96C6\u306E\u7121\u52B9\u5316(&G)"},
        // Auto release locks checkbox label
        {"AUTO_RELEASE_LOCKS", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30ED\u30C3\u30AF\u306E\u81EA\u52D5\u89E3\u653E(&U)"},
        {"SHOW_ROW_NUMBER", "\u30ED\u30FC\u6570\u306E\u8868\u793A(&H)"},
        // Display All Rows combo box item text
        {"DISPLAY_ALL_ROWS", "\u3059\u3079\u3066\u306E\u30ED\u30FC"},
         // Font label
        {"FONT", "\u30D5\u30A9\u30F3\u30C8(&F) :"},
        // Select system font label
        {"RST_SYSTEM_FONT", "(\u30B7\u30B9\u30C6\u30E0)"},
        // Select editor font label
        {"RST_EDITOR_FONT", "(\u30A8\u30C7\u30A3\u30BF)"},
        // select custom font label
        {"RST_CUSTOM_FONT", "\u30AB\u30B9\u30BF\u30E0..."},        
        
        // "How do you want results displayed:"
        {"HOW_DO_YOU_WANT_RESULTS_DISPLAYED", "\u7D50\u679C\u3092\u8868\u793A\u3059\u308B\u65B9\u6CD5\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        // "Scrollable Tables" button
        {"GRIDS", "\u30B9\u30AF\u30ED\u30FC\u30EB\u53EF\u80FD\u306A\u30C6\u30FC\u30D6\u30EB(&S)"}, 
        // "A scrollable table displays one result set..."
        {"GRIDS_EXPLANATION", "\u30B9\u30AF\u30ED\u30FC\u30EB\u53EF\u80FD\u306A\u30C6\u30FC\u30D6\u30EB\u306B\u306F 1 \u3064\u306E\u7D50\u679C\u30BB\u30C3\u30C8\u304C\u8868\u793A\u3055\u308C\u307E\u3059\u3002\u30C6\u30FC\u30D6\u30EB\u306E\u30C7\u30FC\u30BF\u306F\u7DE8\u96C6\u3067\u304D\u307E\u3059\u3002"},
        // "Text" button
        {"TEXT", "\u30C6\u30AD\u30B9\u30C8(&X)"}, 
        // "Results displays all result values as text..."
        {"TEXT_EXPLANATION", "\u7D50\u679C\u306F\u7B49\u5E45\u30D5\u30A9\u30F3\u30C8\u3092\u4F7F\u7528\u3057\u3066\u30C6\u30AD\u30B9\u30C8\u5F62\u5F0F\u3067\u8868\u793A\u3055\u308C\u307E\u3059\u3002\u7D50\u679C\u306F\u7DE8\u96C6\u3067\u304D\u307E\u305B\u3093\u3002"}, 
        // "When batch of statements is executed" group box
        {"WHEN_EXECUTING_BATCHES", "\u30D0\u30C3\u30C1\u306E\u5B9F\u884C\u6642 :"}, 
        // "Show results of last statement only" button
        {"SHOW_RESULTS_FROM_LAST_STATEMENT", "\u6700\u5F8C\u306E\u6587\u306E\u7D50\u679C\u3092\u8868\u793A(&L)"}, 
        // "Show results of each statement in batch" button
        {"SHOW_RESULTS_FROM_EACH_STATEMENT", "\u5404\u6587\u306E\u7D50\u679C\u3092\u8868\u793A(&E)"}, 
        // "For statements that return multiple result sets" 
        {"FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS", "\u8907\u6570\u306E\u7D50\u679C\u30BB\u30C3\u30C8\u3092\u8FD4\u3059\u6587 :"}, 
        //"Show only first result set" button
        {"SHOW_FIRST_RESULT_SET", "\u6700\u521D\u306E\u7D50\u679C\u30BB\u30C3\u30C8\u3060\u3051\u3092\u8868\u793A(&O)"}, 
        // "Show all result sets"
        {"SHOW_ALL_RESULT_SETS", "\u3059\u3079\u3066\u306E\u7D50\u679C\u30BB\u30C3\u30C8\u3092\u8868\u793A(&A)"}, 
        
        // Interactive SQL file i/o validate dialog file read message 
        {"ISQL_VALIDATE_FILE_READ", "\u30D7\u30ED\u30B7\u30FC\u30B8\u30E3\u307E\u305F\u306F\u30C8\u30EA\u30AC\u304C\u30D5\u30A1\u30A4\u30EB '{0}' \u306E\u8AAD\u307F\u8FBC\u307F\u3092\u8981\u6C42\u3057\u3066\u3044\u307E\u3059\u3002"},
        // Interactive SQL file i/o validate dialog file write message
        {"ISQL_VALIDATE_FILE_WRITE", "\u30D7\u30ED\u30B7\u30FC\u30B8\u30E3\u307E\u305F\u306F\u30C8\u30EA\u30AC\u304C\u30D5\u30A1\u30A4\u30EB '{0}' \u306E\u66F8\u304D\u8FBC\u307F\u3092\u8981\u6C42\u3057\u3066\u3044\u307E\u3059\u3002"},
        // Interactive SQL file i/o validate dialog 'allow' button label
        {"ISQL_VALIDATE_FILE_ALLOW", "\u3053\u306E\u8EE2\u9001\u3092\u8A31\u53EF(&A)"},
        // Interactive SQL file i/o validate dialog 'disallow' button label
        {"ISQL_VALIDATE_FILE_DISALLOW", "\u3053\u306E\u8EE2\u9001\u3092\u62D2\u5426(&D)"},
        // Interactive SQL file i/o validate dialog 'allow all' checkbox label
        {"ISQL_VALIDATE_FILE_ALLOW_ALL", "\u3053\u306E\u63A5\u7D9A\u306E\u73FE\u5728\u304A\u3088\u3073\u5F8C\u7D9A\u306E\u3059\u3079\u3066\u306E\u8EE2\u9001\u3092\u8A31\u53EF(&L)"},
        // Interactive SQL file i/o validate dialog 'disallow all' checkbox label
        {"ISQL_VALIDATE_FILE_DISALLOW_ALL", "\u3053\u306E\u63A5\u7D9A\u306E\u73FE\u5728\u304A\u3088\u3073\u5F8C\u7D9A\u306E\u3059\u3079\u3066\u306E\u8EE2\u9001\u3092\u62D2\u5426(&E)"},

        // Print dialog title
        {"PRINTING_CAPTION", "\u5370\u5237"},
        
        // Print complete message
        {"PRINTING_COMPLETED", "\u5370\u5237\u304C\u5B8C\u4E86\u3057\u307E\u3057\u305F\u3002"},
        // Print dialog cancelled message
        {"PRINTING_CANCELLED", "\u5370\u5237\u304C\u30AD\u30E3\u30F3\u30BB\u30EB\u3055\u308C\u307E\u3057\u305F\u3002"},
        // No plan for statement error message
        {"NO_PLAN", "SQL \u6587\u306E\u30D7\u30E9\u30F3\u304C\u3042\u308A\u307E\u305B\u3093\u3002\n{0}"},
        // Working dialog message
        {"WORKING", "\u51E6\u7406\u4E2D..."},
        // Get plan unexpected error message label
        {"PLAN_RETRIEVAL_ERROR", "\u30D7\u30E9\u30F3\u306E\u691C\u7D22\u4E2D\u306B\u30A8\u30E9\u30FC\u304C\u767A\u751F\u3057\u307E\u3057\u305F\u3002\u30AF\u30A8\u30EA\u3092\u78BA\u8A8D\u3057\u3066\u3001\u3082\u3046\u4E00\u5EA6\u3084\u308A\u76F4\u3057\u3066\u304F\u3060\u3055\u3044\u3002"},
        // Connection is busy error message
        {"CONNECTION_BUSY", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u304C\u4ED6\u306E\u30A6\u30A3\u30F3\u30C9\u30A6\u306B\u3088\u308B\u4F7F\u7528\u4E2D\u306E\u305F\u3081\u3001\u30D7\u30E9\u30F3\u3092\u53D6\u5F97\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002"},        
        // Get plan action label
        {"GET_PLAN", "\u30D7\u30E9\u30F3\u306E\u53D6\u5F97(&G)"},
        // Error could not load database driver
        {"ERR_COULD_NOT_LOAD_DATABASE_DRIVER", "welreDex JDBC-ODBC \u30C9\u30E9\u30A4\u30D0\u3092\u30ED\u30FC\u30C9\u3067\u304D\u306A\u3044\u305F\u3081\u3001\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306B\u63A5\u7D9A\u3067\u304D\u307E\u305B\u3093\u3002"},
        // Error could not connect to database
        {"ERR_COULD_NOT_CONNECT", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u3092\u958B\u304F\u3053\u3068\u304C\u3067\u304D\u307E\u305B\u3093\u3002\n{0}"},
        // Error could not disconnect from database
        {"ERR_COULD_NOT_DISCONNECT", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u3092\u9589\u3058\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u305B\u3093\u3002\n{0}"},
        // <none>
        {"ERR_NO_SQLSTATE", "(\u306A\u3057)"},
        // SQLCODE= ODBC 3 state=
        {"ERR_SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}\u3001ODBC 3 \u72B6\u614B=\"{1}\""},
        // Could not commit before disconnecting
        {"ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING", "\u5207\u65AD\u3059\u308B\u524D\u306B\u5909\u66F4\u3092\u30B3\u30DF\u30C3\u30C8\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002"},
        // Could not save plan to file
        {"ERR_COULD_NOT_SAVE_PLAN", "\u30D7\u30E9\u30F3\u3092\u4FDD\u5B58\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002\n{0}"},
        // Online help is not installed
        {"ERR_ONLINE_HELP_IS_NOT_INSTALLED", "\u30AA\u30F3\u30E9\u30A4\u30F3\u30D8\u30EB\u30D7\u304C\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},

        // Connection is closed
        {"ERR_CONNECTION_IS_CLOSED", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u63A5\u7D9A\u306F\u9589\u3058\u3089\u308C\u307E\u3057\u305F\u3002"},
        
        {"WARN_READONLY_DATABASE", "\u63A5\u7D9A\u3057\u305F\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u306F\u8AAD\u307F\u8FBC\u307F\u5C02\u7528\u3067\u3059\u3002\n\u4E00\u90E8\u306E Interactive SQL \u6A5F\u80FD\u306F\u7121\u52B9\u306B\u306A\u308A\u307E\u3059\u3002"},
        {"WARN_SAVE_UNCOMITTED_CHANGES", "\u30B3\u30DF\u30C3\u30C8\u3055\u308C\u3066\u3044\u306A\u3044\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5909\u66F4\u304C\u307E\u3060\u63A5\u7D9A\u306B\u3042\u308A\u307E\u3059\u3002\n\u30B3\u30DF\u30C3\u30C8\u3057\u3066\u304B\u3089\u7D42\u4E86\u3057\u307E\u3059\u304B ?"},
        {"WARN_UNCOMITTED_CHANGES_WERE_LOST", "\u8B66\u544A !\u7D42\u4E86\u6642\u306B\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u5909\u66F4\u304C\u30B3\u30DF\u30C3\u30C8\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3067\u3057\u305F\u3002"},
        {"DONT_SHOW_THIS_MESSAGE_AGAIN", "&Don't show this message again"},
        {"YES", "\u306F\u3044(&Y)"},
        {"NO", "\u3044\u3044\u3048(&N)"},
    };
    
    /**
     * ListResourceBundle calls this to build its key table, so the array returned defines every
     * key this locale supplies. It hands back the shared static array itself rather than a copy,
     * so any caller that writes into it changes the strings for every later lookup in the bundle.
     */
    @Override
    public Object[][] getContents() {
        // The array is created once when the class loads; returning it directly means repeated
        // calls never allocate, and the row order has no effect on lookup since entries are found
        // by key.
        return _contents;
    }

}
