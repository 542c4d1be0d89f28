/*
 * Supplies Chinese text for the zh_CN locale; ResourceBundle tries this class first for that
 * locale, then zh, then the base bundle for any key missing here. All values are written as
 * Unicode escapes. Marked letters follow the text in parentheses with the same letters as English,
 * (&C) through (&R), and the Mac menu entry has none. The {0} in the save-error text is filled
 * with the file name by store().
 */
package com.sybase.asa.messageViewer;

import java.util.ListResourceBundle;

public class DBMessageViewerResourceBundle_zh_CN extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"dbmessageviewer.messageViewer", "\u6d88\u606f\u67e5\u770b\u5668"},
        {"dbmessageviewer.copy", "\u590d\u5236(&C)"},
        {"dbmessageviewer.selectAll", "\u5168\u9009(&A)"},
        {"dbmessageviewer.customizeMenuItem", "\u9009\u9879(&O)..."},
        {"dbmessageviewer.customizeMenuItem_Mac", "\u9996\u9009\u9879..."},
        {"customizer.display", "\u663e\u793a"},
        {"customizer.messagesOnly", "\u4ec5\u6d88\u606f(&M)"},
        {"customizer.messagesOnlyTip", "\u663e\u793a\u6d88\u606f\uff0c\u800c\u4e0d\u663e\u793a\u6d88\u606f\u65f6\u95f4"},
        {"customizer.timeAndMessages", "\u65f6\u95f4\u548c\u6d88\u606f(&T)"},
        {"customizer.timeAndMessagesTip", "\u663e\u793a\u6d88\u606f\u548c\u6d88\u606f\u65f6\u95f4"},
        {"customizer.refreshRate", "\u5237\u65b0\u7387(&R):"},
        {"customizer.refreshRateTip", "\u8fde\u63a5\u6570\u636e\u7684\u5237\u65b0\u9891\u7387\u662f\u591a\u4e45\uff1f\u96f6\u8868\u793a\u6c38\u8fdc\u4e0d\u3002"},
        {"customizer.seconds", "\u79d2"},
        {"customizer.property.error", "\u65e0\u6cd5\u5199\u5165\u5230\u6587\u4ef6:\n{0}\n\n\u5c06\u4e0d\u4fdd\u5b58\u5c5e\u6027\u66f4\u6539\u3002"},
        {"customizer.property.error.title", "\u4fdd\u5b58\u5c5e\u6027\u65f6\u51fa\u9519"},
        };

}
