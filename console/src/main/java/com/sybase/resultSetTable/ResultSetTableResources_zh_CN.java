/*
 * Supplies this package's zh_CN localized text as a fixed key/value table that the lookup code
 * reads through getContents. The static array holds one two-element row per entry: a string key,
 * then the string shown to the user. The single method returns that array unchanged, and nothing
 * is computed at run time, so adding or changing text means editing a row here. The _zh_CN suffix
 * on the class name follows the java.util.ResourceBundle naming convention for a locale-specific
 * variant of a base bundle name.
 */
package com.sybase.resultSetTable;

/**
 * This class contains the resource strings needed to localize
 * the code in this package.
 */

public class ResultSetTableResources_zh_CN extends ResultSetTableResourcesBase{

    /**
     * In each inner array, index 0 is the lookup key and index 1 the display value. Most values
     * are written as Unicode escapes, so they compile the same under any source encoding. One
     * value also contains literal non-ASCII characters, which are only read correctly when the
     * compiler uses this file's actual encoding. Values split across lines with + are joined into
     * one constant at compile time. A backslash-n inside a value is a real line break.
     * Parenthesised ampersand-letter suffixes such as (&C) are kept verbatim in the value.
     */
    static final Object[][] _contents = { 
        {"COPY_CAPTION", "\u590d\u5236"}, 
        {"Copy Data", "\u590d\u5236\u6570\u636e(&C)"}, 
        {"CHART_SELECTION", "\u56fe\u8868(&T)..."}, 
        {"GENERATE", "\u751f\u6210(&G)"},

        {"Edit","\u7f16\u8f91\u884c(&E)"},
        {"Insert","\u6dfb\u52a0\u884c(&A)"},
        {"Delete","\u5220\u9664\u884c(&D)"},

        {"SIZE_COLUMNS_TO_DATA", "\u6839\u636e\u6570\u636e\u8c03\u6574\u5217\u5927\u5c0f(&S)"},
        {"SIZE_COLUMNS_TO_WINDOW", "\u6839\u636e\u7a97\u53e3\u8c03\u6574\u5217\u5927\u5c0f(&W)"},

        { "COPY_CELLS",                  "\u5355\u5143\u683c(&C)" },
        { "COPY_ROW",                    "\u884c(&R)" },
        { "COPY_COLUMN",                 "\u5217(&O)" },
        { "GENERATE_INSERT",             "INSERT \u8bed\u53e5(&I)" },
        { "GENERATE_DELETE",             "DELETE \u8bed\u53e5(&D)" },
        { "GENERATE_UPDATE",             "UPDATE \u8bed\u53e5(&U)" },

        { "Update", "\u66f4\u65b0(&U)" },
        { "Cancel" , "\u53d6\u6d88(&N)" },
        { "DataType", "\u6570\u636e\u7c7b\u578b:" },
        { "AllowsNulls", "\u5141\u8bb8 NULL:" },
        { "Default", "\u7f3a\u7701\u503c:" },
        { "Yes", "\u662f" },
        { "No", "\u5426" },
        { "Unknown", "\u672a\u77e5" },
        { "OK", "\u786e\u5b9a" },
        { "CancelButton", "\u53d6\u6d88" },
        { "ChangeButton", "\u66f4\u6539" },

        { "FILE_DISPLAY_STRING", "\uff08\u6587\u4ef6: {0}\uff09" }, // example: "(File: filename.gif)"
        { "IMAGE_DISPLAY_STRING", "\uff08\u6620\u50cf\uff09" },      // example: "(image)"

        { "TimeEditorTime", "\u65f6\u95f4(&T)" },
        { "TimeEditorNull", "\u7a7a\u503c(&N)" },
        { "TimeEditorDefault", "\u7f3a\u7701\u503c(&D)" },
        { "TimestampEditorTimestamp", "\u65f6\u95f4\u6233(&T)" },
        { "TimestampEditorTime", "\u65f6\u95f4(&I):" },
        { "TimestampEditorDate", "\u65e5\u671f(&A):" },
        { "TimestampEditorNull", "\u7a7a\u503c(&N)" },
        { "TimestampEditorDefault", "\u7f3a\u7701\u503c(&D)" },

        {"CHART_DIALOG_TITLE", "\u56fe\u8868\u7ed3\u679c"},
        {"CHART_TYPE_LABEL", "\u56fe\u8868\u7c7b\u578b(&T): "},
        {"SERIES_PANEL_TITLE", "\u7cfb\u5217"},
        {"X_AXIS_LABEL", "X \u8f74(&X): "},
        {"CHKBX_GRID_LINES", "\u7f51\u683c\u7ebf(&L)"},
        {"CHART_CLOSE_BUTTON", "\u5173\u95ed"},
        {"CHART_NAME_AREA", "\u9762\u79ef\u56fe"},
        {"CHART_NAME_LINE", "\u884c"},
        {"CHART_NAME_SCATTER_PLOT", "\u6563\u70b9\u56fe"},

        {"SIZE_LABEL", "\u5927\u5c0f:"},                                    // Size of the original, unformatted document
        {"ENCODING_LABEL", "\u7f16\u7801:"},                               // Encoding of the original, unformatted document (e.g. "UTF-8" or "ISO8859-1")
        {"IMAGE_TYPE_LABEL", "\u6620\u50cf\u683c\u5f0f:"},                 // The format of the image document (e.g. "PNG")
        {"IMAGE_DIMENSIONS_LABEL", "\u7ef4\u6570:"},                       // The dimensions of the image document (e.g. "1280x1024")
        {"IMAGE_TOO_BIG_MESSAGE", "\u9884\u89c8\u4e0d\u53ef\u7528: \u6620\u50cf\u592a\u5927\u3002"}, // Message to display if the image is too large to load in the viewer.
        {"IMAGE_INVALID_MESSAGE", "\u9884\u89c8\u4e0d\u53ef\u7528:\u6620\u50cf\u65e0\u6548\u3002"},             // Message to display if no screen image can be created from the image data.
        {"FORMAT_BUTTON", "\u683c\u5f0f(&F)"},                             // "Format" button for the document viewer
        {"COPY_TO_CLIPBOARD_BUTTON", "\u590d\u5236(&C)"},                   // "Copy To Clipboard" button for the document viewer
        {"SAVE_TO_FILE_BUTTON", "\u4fdd\u5b58\u5230\u6587\u4ef6(&S)"},            // "Save To File" button for the document viewer
        {"SAVE_IMAGE_BUTTON", "\u4fdd\u5b58\u6620\u50cf(&G)"},               // "Save Image" button for the document viewer
        {"SAVE_IMAGE_DIALOG_TITLE", "\u4fdd\u5b58\u6620\u50cf"},           // Save as image dialog title
        {"VIEWER_SAVE_IMAGE_TOOLTIP", "\u4fdd\u5b58\u6620\u50cf ({0})"},         // The tooltip for the Save Image button.
        {"VIEWER_SRS_LABEL", "\u7a7a\u95f4\u53c2\u7167\u7cfb(&R):"},             // The spatial reference system label in the viewer toolbar
        
        {"VIEWER_ZOOM_OUT_TOOLTIP", "\u7f29\u5c0f ({0})"},         // The tooltip for the Zoom Out button.
        {"VIEWER_ZOOM_IN_TOOLTIP", "\u653e\u5927 ({0})"},             // The tooltip for the Zoom In button.
        {"VIEWER_RESET_VIEW_TOOLTIP", "\u91cd\u7f6e\u89c6\u56fe ({0})"},    // The tooltip for the Reset View button.
        {"OPEN_KML_BUTTON", "\u5728 KML \u67e5\u770b\u5668\u4e2d\u6253\u5f00(&K)"},      // Open in KML viewer button for the document viewer
        {"OPEN_IN_BROWSER_BUTTON", "\u5728\u6d4f\u89c8\u5668\u4e2d\u6253\u5f00(&O)"},       // "Open In Browser" button for the document viewer
        {"BINARY_TRUNCATION_WARNING", "\u6b64\u503c\u592a\u957f\uff0c\u65e0\u6cd5\u663e\u793a\u3002\u4ec5\u663e\u793a\u524d {0} \u4e2a\u5b57\u8282\u3002"},        //{0} is in place for a number indicating the number of bytes previewed
        {"TEXT_TRUNCATION_WARNING", "\u6b64\u503c\u592a\u957f\uff0c\u65e0\u6cd5\u663e\u793a\u3002\u4ec5\u663e\u793a\u524d {0} \u4e2a\u5b57\u7b26\u3002"},               //{0} is in place for a number indicating the number of characters previewed
        {"GENERAL_TRUNCATION_WARNING", "\u6b64\u503c\u592a\u957f\uff0c\u65e0\u6cd5\u663e\u793a\u3002"},             // Warning message to show in truncated viewer tabs (compare with TEXT_TRUNCATION_WARNING and BINARY_TRUNCATION_WARNING)
        {"GENERAL_LOADING_MESSAGE", "\u6b63\u5728\u88c5\u8f7d..."},    // Message to display while the document viewer gets its contents ready
        {"SVG_LOADING_MESSAGE", "\u6b63\u5728\u88c5\u8f7d\u6587\u6863..."},         // SVG-specific loading message (compare with GENERAL_LOADING_MESSAGE)
        {"SVG_RENDERING_MESSAGE", "\u6b63\u5728\u663e\u793a..."},        // Message to display while the document viewer gets its SVG contents rendered on the screen

        {"WORD_WRAP", "\u81ea\u52a8\u6362\u884c(&W)"},                                    // Word wrap check-box for the document viewer
        {"TEXT_TAB", "\u6587\u672c"},                                        // Tab heading for the formatted text section of the document viewer
        {"HTML_PREVIEW_TAB", "HTML \u9884\u89c8"},                              // Tab heading for the HTML preview section of the document viewer
        {"SPATIAL_PREVIEW_TAB", "\u7a7a\u95f4\u9884\u89c8"},                    // Tab heading for the spatial preview section of the document viewer
        {"SVG_PREVIEW_TAB", "SVG \u9884\u89c8"},                                // Tab heading for the SVG preview section of the document viewer
        {"XML_TAB", "XML"},                                           // Tab heading for the XML section of the document viewer
        {"XML_OUTLINE_TAB", "XML \u6458\u8981"},                      // Tab heading for the XML outline section of the document viewer
        {"IMAGE_PREVIEW_TAB", "\u6620\u50cf\u9884\u89c8"},                      // Tab heading for the image preview section of the document viewer
        {"BINARY_TAB", "\u4e8c\u8fdb\u5236"},                         // Tab heading for the binary data section of the document viewer
        {"LOADING_IMAGE_LABEL", "\u6b63\u5728\u751f\u6210\u9884\u89c8..."},    // Message to display while the document viewer creates the preview image from the raw data
        
        {"TEXT_LENGTH_INDICATOR", "{0} \u4e2a\u5b57\u7b26"},               // how many characters are in the text document.  For example "98765 Characters"
        {"TRUNCATED_TEXT_LENGTH_INDICATOR", "\u524d {0} \u4e2a\u5b57\u7b26"},   // how many characters are in the text document, when the document is too long.  For example "98765" in "First 98765 Characters"
        {"NEED_FULL_VALUE", "\u7531\u4e8e\u5b8c\u6574\u503c\u4e0d\u53ef\u7528\uff0c\u56e0\u6b64\u65e0\u6cd5\u663e\u793a\u503c\u3002"},
       
        { "PREVIOUS_ROW", "\u4e0a\u4e00\u884c(&P)" },
        { "NEXT_ROW", "\u4e0b\u4e00\u884c(&N)" },
        { "PREVIOUS_COLUMN", "\u4e0a\u4e00\u5217(&V)" },
        { "NEXT_COLUMN", "\u4e0b\u4e00\u5217(&E)" },
        
        // JFileChooser strings
        { "OPEN_BUTTON", "\u6253\u5f00" },
        { "OPEN_DIALOG_TITLE", "\u6253\u5f00" },
        { "SAVE_BUTTON", "\u4fdd\u5b58" },
        { "SAVE_DIALOG_TITLE", "\u4fdd\u5b58" },
        { "UPDATE_BUTTON", "\u66f4\u65b0(&U)" },
        
        // File Chooser encoding strings
        { "FILE_DIALOG_ENCODING_LABEL", "\u7f16\u7801(&E):" },
        { "SYSTEM_DEFAULT_ENCODING", "\u7cfb\u7edf\u7f3a\u7701\u503c" },
        { "USE_XML_ENCODING", "\u6839\u636e XML \u81ea\u52a8\u786e\u5b9a" },
        
        // text conversion strings
        { "SELECT_TEXT_FORMAT_TITLE", "\u9009\u62e9\u6362\u884c\u683c\u5f0f" },
        { "SELECT_TEXT_FORMAT_LABEL", "\u9009\u62e9\u7528\u4e8e\u6587\u672c\u7684\u6362\u884c\u683c\u5f0f:" },
        { "WINDOWS_NEWLINE_FORMAT", "Windows \u683c\u5f0f\uff08CR \u548c LF\uff09(&W)" },
        { "UNIX_NEWLINE_FORMAT", "Unix \u683c\u5f0f (LF)(&U)" },
        { "MAC_NEWLINE_FORMAT", "Macintosh \u683c\u5f0f (CR)(&M)" },
        
        // file conversion strings
        { "SELECT_FILE_FORMAT_TITLE", "\u8f6c\u6362\u6362\u884c\u683c\u5f0f" },
        { "SELECT_FILE_FORMAT_LABEL", "\u60a8\u8981\u8f7d\u5165\u7684\u6587\u4ef6\u4f7f\u7528\u7684\u6362\u884c\u683c\u5f0f\u53ef\u80fd\u4e0e\u6570\u636e\u5e93\u4e2d\u6587\u672c\u7684\u6362\u884c\u683c\u5f0f\u4e0d\u540c\u3002\n"
        + "\u60a8\u53ef\u5c06\u6587\u4ef6\u8f6c\u6362\u4e3a\u53e6\u4e00\u683c\u5f0f\uff0c\u4ee5\u4e0e\u6570\u636e\u5e93\u7684\u5176\u4f59\u6587\u672c\u4fdd\u6301\u4e00\u81f4\u3002\n" 
        + "\u8bf7\u9009\u62e9\u9009\u9879:" },        
        { "PRESERVE_NEWLINE_FORMAT", "\u4fdd\u7559\u6587\u4ef6\u683c\u5f0f(&P)" },
        { "CONVERT_WINDOWS_NEWLINE_FORMAT", "\u8f6c\u6362\u4e3a Windows \u683c\u5f0f\uff08CR \u548c LF\uff09(&W)" },
        { "CONVERT_UNIX_NEWLINE_FORMAT", "\u8f6c\u6362\u4e3a Unix \u683c\u5f0f (LF)(&U)" },
        { "CONVERT_MAC_NEWLINE_FORMAT", "\u8f6c\u6362\u4e3a Macintosh \u683c\u5f0f (CR)(&M)" },
        
        
        // File description strings
        { "BMP_FILE_DESCRIPTION", "BMP \u6587\u4ef6" },
        { "GIF_FILE_DESCRIPTION", "GIF \u6587\u4ef6" },
        { "GML_FILE_DESCRIPTION", "GML \u6587\u4ef6" },
        { "GZIP_FILE_DESCRIPTION", "GZIP \u6587\u4ef6" },
        { "HTML_FILE_DESCRIPTION", "HTML \u6587\u4ef6" },
        { "JPEG_FILE_DESCRIPTION", "JPEG \u6587\u4ef6" },
        { "KML_FILE_DESCRIPTION", "KML \u6587\u4ef6" },
        { "PNG_FILE_DESCRIPTION", "PNG \u6587\u4ef6" },
        { "SVG_FILE_DESCRIPTION", "SVG \u6587\u4ef6" },
        { "TEXT_FILE_DESCRIPTION", "\u6587\u672c\u6587\u4ef6" },
        { "TIFF_FILE_DESCRIPTION", "TIFF \u6587\u4ef6" },
        { "XML_FILE_DESCRIPTION", "XML \u6587\u4ef6" },
        { "ZIP_FILE_DESCRIPTION", "ZIP \u6587\u4ef6" },
        
        // File size strings
        { "FILE_SIZE_BYTES", "%d \u4e2a\u5b57\u8282" },
        { "FILE_SIZE_KILOBYTES", "%.2f KB" },
        { "FILE_SIZE_MEGABYTES", "%.2f MB" },
        { "FILE_SIZE_GIGABYTES", "%.2f GB" },

        { "WaitForRowsText", "\u6b63\u5728\u68c0\u7d22\u5269\u4f59\u7684\u884c\uff0c\u8bf7\u7a0d\u5019\u3002" },
        { "WaitForRowsCancel", "\u53d6\u6d88" },
        { "INSERT_STATEMENT_GENERATED", "{0} INSERT \u8bed\u53e5\u5df2\u751f\u6210\u5230\u526a\u8d34\u677f\u4e2d" },
        { "UPDATE_STATEMENT_GENERATED", "{0} UPDATE \u8bed\u53e5\u5df2\u751f\u6210\u5230\u526a\u8d34\u677f\u4e2d" },
        { "DELETE_STATEMENT_GENERATED", "{0} DELETE \u8bed\u53e5\u5df2\u751f\u6210\u5230\u526a\u8d34\u677f\u4e2d" },

        // Find
        { "FIND_WHAT", "\u67e5\u627e\u5185\u5bb9(&N):" },
        { "MATCH_CASE", "\u533a\u5206\u5927\u5c0f\u5199(&C)" },
        { "MATCH_WHOLE_WORD", "\u5168\u5b57\u5339\u914d(&W)" },
        { "SEARCH_UP", "\u5411\u4e0a\u641c\u7d22(&U)" },
        { "USE_REGULAR_EXPRESSIONS", "\u4f7f\u7528\u6b63\u5219\u8868\u8fbe\u5f0f(&R)" },
        { "FIND", "\u67e5\u627e(&F)" },
        { "CLOSE", "\u5173\u95ed(&L)" },
        { "FIND_IN_RESULTS", "\u5728\u7ed3\u679c\u4e2d\u67e5\u627e" },
        { "SEARCH_HAS_COMPLETED", "\u641c\u7d22\u5df2\u5b8c\u6210\u3002" },
        { "SEARCH_HAS_COMPLETED_NOTHING_FOUND", "\u641c\u7d22\u5df2\u5b8c\u6210\u3002\u672a\u627e\u5230\u641c\u7d22\u9879\u3002" },
        { "BAD_REGEXP", "\u6b63\u5219\u8868\u8fbe\u5f0f\u65e0\u6548\u3002\n{0}" },

        { "InvalidValueForColumn", "\u503c\u5bf9\u5217 {0} \u65e0\u6548" },
        { "CantDeleteRowUnknownTable", "\u6e90\u8868\u672a\u77e5\uff0c\u65e0\u6cd5\u5220\u9664\u884c\u3002" },
        { "CantUpdateRowUnknownTable", "\u6e90\u8868\u672a\u77e5\uff0c\u65e0\u6cd5\u66f4\u65b0\u884c\u3002" },
        { "CantInsertRowUnknownTable", "\u6e90\u8868\u672a\u77e5\uff0c\u65e0\u6cd5\u63d2\u5165\u884c\u3002" },
        { "OutOfMemory", "\u5185\u5b58\u4e0d\u8db3" },
        { "JavaObject", "\uff08Java \u5bf9\u8c61\uff09" },
        { "RefreshTableBeforeDeleting", "\u5fc5\u987b\u5148\u5237\u65b0\u6b64\u8868\uff0c\u7136\u540e\u624d\u80fd\u5220\u9664\u884c\u3002" },
        { "INSERT_ROW_TITLE", "\u63d2\u5165\u884c" },
        { "DELETE_ROW_TITLE", "\u5220\u9664\u884c" },
        { "UPDATE_ROW_TITLE", "\u66f4\u65b0\u884c" },
        { "EDIT_COLUMN_VALUE_WINDOW_TITLE", "\u7f16\u8f91\u5217 \"{0}\" \u7684\u503c" },
        { "COLUMN_VALUE_WINDOW_TITLE", "\u5217 \"{0}\" \u7684\u503c" },
        { "REFETCH_LONG_VALUE_TITLE", "\u67e5\u770b\u957f\u503c" },
        { "WARNING_NO_ROWS_AFFECTED", "\u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46\u672a\u5f71\u54cd\u4efb\u4f55\u884c\u3002" },
        { "WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT", "\u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46 {0} \u884c\u53d7\u5f71\u54cd\u3002\n\u662f\u5426\u8981\u4fdd\u7559\u6b64\u66f4\u6539\uff1f" },
        { "WARNING_MULTIPLE_ROWS_AFFECTED", "\u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46 {0} \u884c\u53d7\u5f71\u54cd\u3002" },
        { "UL_WARNING_MULTIPLE_ROWS_AFFECTED", "\u6570\u636e\u5e93\u8bf7\u6c42\u6b63\u5e38\u5b8c\u6210\uff0c\u4f46 {0} \u884c\u53d7\u5f71\u54cd\u3002" },
        { "COULD_NOT_DELETE_ROW", "\u65e0\u6cd5\u5220\u9664\u6240\u9009\u884c\u3002\n{0}" },
        { "COULD_NOT_DELETE_ROWS", "\u65e0\u6cd5\u5220\u9664\u67d0\u4e9b\u6216\u6240\u6709\u6240\u9009\u884c\u3002\n{0}" },
        { "COULD_NOT_INSERT_ROW", "\u65e0\u6cd5\u63d2\u5165\u884c\u3002\n{0}\n\u662f\u8981\u6539\u53d8\u5217\u503c\uff0c\u8fd8\u662f\u53d6\u6d88\u63d2\u5165\uff1f" },
        { "COULD_NOT_UPDATE_ROW", "\u65e0\u6cd5\u66f4\u65b0\u884c\u3002\n{0}\n\u662f\u8981\u6539\u53d8\u5217\u503c\uff0c\u8fd8\u662f\u53d6\u6d88\u66f4\u65b0\uff1f" },
        { "REFETCH_AFTER_INSERT_REQUIRED", "\u884c\u5df2\u63d2\u5165\uff0c\u4f46\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u68c0\u7d22\u5176\u503c\u3002\n"
        + "\u5982\u679c\u7ed3\u679c\u96c6\u6ca1\u6709\u5305\u62ec\u6574\u4e2a\u4e3b\u952e\u3001\u8868\u6ca1\u6709\u4e3b\u952e\u6216\u4e3b\u952e\u5217\u662f\u8ba1\u7b97\u5217\uff0c\u90fd\u4f1a\u53d1\u751f\u8fd9\u79cd\u60c5\u51b5\u3002\n{0}\n\u8bf7\u91cd\u65b0\u6267\u884c\u8bed\u53e5\u4ee5\u5237\u65b0\u663e\u793a\u3002" },
        { "REFETCH_AFTER_UPDATE_REQUIRED", "\u884c\u5df2\u66f4\u65b0\uff0c\u4f46\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u68c0\u7d22\u5176\u503c\u3002\n"
        + "\u5982\u679c\u7ed3\u679c\u96c6\u6ca1\u6709\u5305\u62ec\u6574\u4e2a\u4e3b\u952e\u3001\u8868\u6ca1\u6709\u4e3b\u952e\u6216\u4e3b\u952e\u5217\u662f\u8ba1\u7b97\u5217\uff0c\u90fd\u4f1a\u53d1\u751f\u8fd9\u79cd\u60c5\u51b5\u3002\n{0}\n\u8bf7\u91cd\u65b0\u6267\u884c\u8bed\u53e5\u4ee5\u5237\u65b0\u663e\u793a\u3002" },
        { "REFETCH_LONG_VALUE_FAILED", "\u65e0\u6cd5\u68c0\u7d22\u5b8c\u6574\u7684\u5217\u503c\u3002\n{0}" },
        { "CANT_COMPOSE_REFETCH_AFTER_INSERT", "\u884c\u5df2\u63d2\u5165\uff0c\u4f46\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u68c0\u7d22\u5176\u503c\u3002\n"
        + "\u5982\u679c\u5728\u9700\u8981\u552f\u4e00\u6807\u8bc6\u884c\u7684\u4e00\u4e2a\u5217\uff08\u4f8b\u5982\uff0c\u4e3b\u952e\u5217\uff09\u4e2d\u63d2\u5165\u4e86\u6587\u4ef6\u6216\u957f\u503c\uff0c\u5219\u4f1a\u53d1\u751f\u8fd9\u79cd\u60c5\u51b5\u3002\n"
        + "\u8bf7\u91cd\u65b0\u6267\u884c\u8bed\u53e5\u4ee5\u5237\u65b0\u663e\u793a\u3002" },
        { "CANT_COMPOSE_REFETCH_AFTER_UPDATE", "\u884c\u5df2\u66f4\u65b0\uff0c\u4f46\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u4e2d\u68c0\u7d22\u5176\u503c\u3002\n"
        + "\u5982\u679c\u4f7f\u7528\u6587\u4ef6\u6216\u957f\u503c\u66f4\u65b0\u4e86\u9700\u8981\u552f\u4e00\u6807\u8bc6\u884c\u7684\u4e00\u4e2a\u5217\uff08\u4f8b\u5982\uff0c\u4e3b\u952e\u5217\uff09\uff0c\u5219\u4f1a\u53d1\u751f\u8fd9\u79cd\u60c5\u51b5\u3002\n"
        + "\u8bf7\u91cd\u65b0\u6267\u884c\u8bed\u53e5\u4ee5\u5237\u65b0\u663e\u793a\u3002" },
        { "SAVE_CHANGES_PROMPT", "\u662f\u5426\u4fdd\u5b58\u5bf9\u6b64\u503c\u7684\u66f4\u6539\uff1f" },
        { "CANT_SAVE_TO_FILE", "\u4fdd\u5b58\u5230\u6587\u4ef6\u65f6\u51fa\u9519:\n{0}" },
        { "OPEN_FILE_SECURITY_ERROR", "\u6ca1\u6709\u6253\u5f00\u6587\u4ef6\u6240\u9700\u7684\u5b89\u5168\u6743\u9650\u3002" },
        { "NO_REGISTERED_KML_APPLICATION", "\u65e0\u6cd5\u627e\u5230 KML \u67e5\u770b\u5668\uff0c\u6216\u67e5\u770b\u5668\u65e0\u6cd5\u542f\u52a8\u3002\n"
        + "\u8bf7\u786e\u4fdd\u5df2\u5b89\u88c5\u4e86\u53ef\u4ee5\u67e5\u770b KML \u6587\u4ef6\u7684\u5e94\u7528\u7a0b\u5e8f\u3002" },
        { "CANT_CREATE_PREVIEW_FILE", "\u521b\u5efa\u9884\u89c8\u65f6\u51fa\u73b0\u95ee\u9898\u3002" },
        { "CANT_CREATE_XML_OUTLINE", "\u521b\u5efa XML \u6811\u65f6\u51fa\u9519:\n{0}" },
        { "CANT_FORMAT_TEXT", "\u65e0\u6cd5\u683c\u5f0f\u5316\u6587\u6863:\n{0}" },
        { "FILE_NOT_ENTERED", "\u8bf7\u9009\u62e9\u8981\u88c5\u8f7d\u7684\u6587\u4ef6\u3002" },
        { "FILE_DOES_NOT_EXIST", "\u6587\u4ef6 '{0}' \u4e0d\u5b58\u5728\u3002\n\u8bf7\u9009\u62e9\u73b0\u6709\u6587\u4ef6\u3002" },
        { "FILE_IS_A_DIRECTORY", "\u6587\u4ef6 '{0}' \u662f\u76ee\u5f55\u3002\n\u8bf7\u9009\u62e9\u4e0d\u662f\u76ee\u5f55\u7684\u6587\u4ef6\u3002" },
        { "FILE_IS_INVALID", "\u6587\u4ef6 '{0}' \u65e0\u6548\u3002\u8bf7\u9009\u62e9\u6709\u6548\u7684\u6587\u4ef6\u3002" }, 
        { "ERR_CANT_GET_LONG_VALUE", "\u5982\u679c\u60a8\u4ece\u4e00\u4e2a\u89c6\u56fe\uff08\u5b83\u5bf9\u57fa\u7840\u8868\u7684\u4e00\u4e2a\u6216\u591a\u4e2a\u5217\u8fdb\u884c\u91cd\u547d\u540d\uff09\u4e2d\u9009\u62e9\u4e86\u4e00\u5217\uff0c\u5219\u4f1a\u53d1\u751f\u6b64\u9519\u8bef\u3002" },
        { "GENERATE_INSERT_STATEMENT_CAPTION",   "\u751f\u6210 INSERT \u8bed\u53e5" },
        { "GENERATE_UPDATE_STATEMENT_CAPTION",   "\u751f\u6210 UPDATE \u8bed\u53e5" },
        { "GENERATE_DELETE_STATEMENT_CAPTION",   "\u751f\u6210 DELETE \u8bed\u53e5" },
        { "ERR_COULD_NOT_GENERATE_INSERT_STATEMENT", "\u65e0\u6cd5\u751f\u6210 INSERT \u8bed\u53e5\u3002\n{0}" },
        { "ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT", "\u65e0\u6cd5\u751f\u6210 UPDATE \u8bed\u53e5\u3002\n{0}" },
        { "ERR_COULD_NOT_GENERATE_DELETE_STATEMENT", "\u65e0\u6cd5\u751f\u6210 DELETE \u8bed\u53e5\u3002\n{0}" },
        { "ERR_COULD_NOT_GENERATE_NO_TABLE", "\u7ed3\u679c\u6765\u81ea\u591a\u4e2a\u8868\u6216\u53ea\u5305\u542b\u8ba1\u7b97\u5217\u3002" },
        { "ERR_COULD_NOT_UPDATE", "\u65e0\u6cd5\u5c06\u884c\u4fdd\u5b58\u5230\u6570\u636e\u5e93\u3002\n{0}" },   
        { "ERR_COULD_NOT_FETCH_COLUMN_VALUE", "\u65e0\u6cd5\u4ece\u6570\u636e\u5e93\u8bfb\u53d6\u5217 {0} \u7684\u5b8c\u6574\u503c\u3002" },       
        { "ERR_DB_ERR_PREVENTS_COLUMN_EDITING", "\u6570\u636e\u5e93\u51fa\u9519\uff0c\u56e0\u6b64\u65e0\u6cd5\u7f16\u8f91\u6b64\u5217\u3002\n{0}" },    
        { "ERR_NOT_ENOUGH_MEMORY_TO_COPY", "\u5185\u5b58\u4e0d\u8db3\uff0c\u65e0\u6cd5\u590d\u5236\u6240\u9009\u503c\u3002" },    
        { "ERR_SQLEXCEPTION", "{0}\n\u9519\u8bef\u4ee3\u7801={1}\uff0cSQL \u72b6\u6001={2}" }, 
        { "ERR_CANT_READ_LONG_VALUE", "\u65e0\u6cd5\u67e5\u770b\u6b64\u503c\u7684\u8be6\u7ec6\u4fe1\u606f\uff0c\u56e0\u4e3a\u5176\u5b8c\u6574\u503c\u5c1a\u672a\u9ad8\u901f\u7f13\u5b58\u3002\n"
        + "要获取完整值，请尝试增加截断长度选项，或在查询中包括主键列，然后再次执行查询。\n是否要查看此值的起始部分？" },        
        { "ERR_CANT_READ_LONG_VALUE_NO_PROMPT", "\u65e0\u6cd5\u67e5\u770b\u6b64\u503c\u7684\u8be6\u7ec6\u4fe1\u606f\uff0c\u56e0\u4e3a\u5176\u5b8c\u6574\u503c\u5c1a\u672a\u9ad8\u901f\u7f13\u5b58\u3002\n"
        + "要获取完整值，请尝试增加截断长度选项，或在查询中包括主键列，然后再次执行查询。" },    
        
        { "PRINT_CAPTION", "\u6253\u5370" },         
        { "PRINT_ERROR", "\u9519\u8bef\uff01\u6253\u5370\u5931\u8d25\u3002\n{0}" },         
        { "PRINTING_COMPLETED", "\u6253\u5370\u5df2\u5b8c\u6210\u3002" },         
        { "PRINTING_CANCELLED", "\u6253\u5370\u5df2\u53d6\u6d88\u3002" },         
        { "PRINT_FOOTER", "\u7b2c {0} \u9875" },         
        { "PRINT_OPTIONS", "\u9009\u9879" },         
        { "PRINT_SCALE_WIDTH", "\u7f29\u653e\u8868\u683c\u4ee5\u9002\u5408\u9875\u9762\u5bbd\u5ea6(&S)" },         
        { "PRINT_PAGE_NUMBERS", "\u6253\u5370\u9875\u6570(&N)" },         
        
        { "LONG_VALUE_MENU_EDIT", "\u5728\u7a97\u53e3\u4e2d\u7f16\u8f91(&E)" },        
        { "LONG_VALUE_MENU_SET_TO_NULL", "\u8bbe\u7f6e\u4e3a NULL(&N)" },        
        { "LONG_VALUE_MENU_SET_TO_DEFAULT", "\u8bbe\u7f6e\u4e3a DEFAULT(&D)" },        
        { "LONG_VALUE_MENU_LOAD_FROM_FILE", "\u4ece\u6587\u4ef6\u88c5\u8f7d(&L)..." },        
        { "LONG_VALUE_MENU_VIEW", "\u5728\u7a97\u53e3\u4e2d\u67e5\u770b(&V)" },        
        { "LONG_VALUE_MENU_SAVE_TO_FILE", "\u4fdd\u5b58\u5230\u6587\u4ef6(&S)..." },      
        { "EDITING_WINDOW_TITLE", "\u7f16\u8f91" },  
        
        { "LONG_VALUE_BUTTON_TOOLTIP", "<html>\u5355\u51fb\u4ee5\u67e5\u770b\u83dc\u5355<br><font size='2'>(Ctrl+Shift+F10)</font></html>" },
        { "WINT_ERROR", "\u9519\u8bef" },

        { "ULTRALITE_COLUMN_NAME", "(\u5217 {0})" },        
    };

    /**
     * Returns the shared static table itself, not a copy, so every caller gets the same array. The
     * final modifier fixes only the field reference, not the array contents. Any change a caller
     * makes to a row is therefore seen by every later lookup.
     */
    @Override
    public Object[][] getContents() {
        return _contents;
    }
}
