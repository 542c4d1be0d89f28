/*
 * Supplies Japanese text for the keys of DBMessageViewerResourceBundle, selected by ResourceBundle
 * through the _ja suffix, with the base bundle covering any key left out. All values are written
 * as Unicode escapes. Marked letters are given as a parenthesized Latin letter after the text,
 * (&C), (&A), (&O), (&M), (&T) and (&R), the same letters the English labels mark, and the Mac
 * menu entry has none.
 */
package com.sybase.asa.messageViewer;

import java.util.ListResourceBundle;

public class DBMessageViewerResourceBundle_ja extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    /**
     * The save-error entry keeps the {0} placeholder between line breaks, with two breaks before
     * the text after it; store() puts the file name there, so the placeholder must not be dropped
     * in translation.
     */
    static final Object[][] contents = {
        {"dbmessageviewer.messageViewer", "\u30e1\u30c3\u30bb\u30fc\u30b8\u30d3\u30e5\u30fc\u30a2"},
        {"dbmessageviewer.copy", "\u30b3\u30d4\u30fc(&C)"},
        {"dbmessageviewer.selectAll", "\u3059\u3079\u3066\u9078\u629e(&A)"},
        {"dbmessageviewer.customizeMenuItem", "\u30aa\u30d7\u30b7\u30e7\u30f3(&O)..."},
        {"dbmessageviewer.customizeMenuItem_Mac", "\u30e6\u30fc\u30b6\u8a2d\u5b9a..."},
        {"customizer.display", "\u8868\u793a"},
        {"customizer.messagesOnly", "\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u307f(&M)"},
        {"customizer.messagesOnlyTip", "\u30e1\u30c3\u30bb\u30fc\u30b8\u6642\u9593\u306a\u3057\u3067\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u8868\u793a\u3057\u307e\u3059"},
        {"customizer.timeAndMessages", "\u6642\u9593\u304a\u3088\u3073\u30e1\u30c3\u30bb\u30fc\u30b8(&T)"},
        {"customizer.timeAndMessagesTip", "\u30e1\u30c3\u30bb\u30fc\u30b8\u3068\u30e1\u30c3\u30bb\u30fc\u30b8\u6642\u9593\u3092\u8868\u793a\u3057\u307e\u3059"},
        {"customizer.refreshRate", "\u30ec\u30fc\u30c8\u306e\u518d\u8868\u793a(&R) :"},
        {"customizer.refreshRateTip", "\u63a5\u7d9a\u30c7\u30fc\u30bf\u3092\u518d\u8868\u793a\u3059\u308b\u9593\u9694\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002\u518d\u8868\u793a\u3057\u306a\u3044\u5834\u5408\u306f\u30bc\u30ed\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},
        {"customizer.seconds", "\u79d2"},
        {"customizer.property.error", "\u30d5\u30a1\u30a4\u30eb\u306b\u66f8\u304d\u8fbc\u3081\u307e\u305b\u3093 : \n{0}\n\n\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u5909\u66f4\u306f\u4fdd\u5b58\u3055\u308c\u307e\u305b\u3093\u3002"},
        {"customizer.property.error.title", "\u30d7\u30ed\u30d1\u30c6\u30a3\u306e\u4fdd\u5b58\u30a8\u30e9\u30fc"},
        };

}
