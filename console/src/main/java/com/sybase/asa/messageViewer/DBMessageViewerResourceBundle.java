/*
 * Supplies the English text for the Message Viewer's menu items, customization page labels, tool
 * tips and save-error dialog as key-value pairs. In labels an & precedes a chosen letter, while
 * the Mac menu entry has none. The {0} in customizer.property.error is replaced by store() with
 * the preference file name.
 */
package com.sybase.asa.messageViewer;

import java.util.ListResourceBundle;

public class DBMessageViewerResourceBundle extends ListResourceBundle {

    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
        {"dbmessageviewer.messageViewer", "Message Viewer"},
        {"dbmessageviewer.copy", "&Copy"},
        {"dbmessageviewer.selectAll", "Select &All"},
        {"dbmessageviewer.customizeMenuItem", "&Options..."},
        {"dbmessageviewer.customizeMenuItem_Mac", "Preferences..."},
        {"customizer.display", "Display"},
        {"customizer.messagesOnly", "&Messages only"},
        {"customizer.messagesOnlyTip", "Show messages without message time"},
        {"customizer.timeAndMessages", "&Time and messages"},
        {"customizer.timeAndMessagesTip", "Show messages and message time"},
        {"customizer.refreshRate", "&Refresh rate:"},
        {"customizer.refreshRateTip", "How often should the connection data be refreshed?  Use zero for never."},
        {"customizer.seconds", "seconds"},
        {"customizer.property.error", "Unable to write to the file:\n{0}\n\nProperty changes will not be saved."},
        {"customizer.property.error.title", "Error Saving Properties"},
    };

}
