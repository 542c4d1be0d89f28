package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.LogonSource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders each LogonSource in the database type combo box by its display name and icon instead of
 * its toString() text.
 */
class DBTypeRenderer extends DefaultListCellRenderer
{

    /**
     * Method to provide the renderer component for the combo-box or list.
     * 
     * @param list the JList we're painting.
     * @param value The value returned by list.getModel().getElementAt(index).
     * @param index The cells index.
     * @param isSelected True if the specified cell was selected.
     * @param cellHasFocus True if the specified cell has the focus.
     * @return A component whose paint() method will render the specified value.
     */
    public Component getListCellRendererComponent(JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        // To get icons and text
        super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        // Every list item must be a LogonSource; any other value fails this cast, and a null value
        // fails on the next line.
        LogonSource logonSource = (LogonSource) value;
        // The super call above has already set the selection colours and border, so only the text
        // and icon are replaced here.
        setText(logonSource.getDisplayName());
        setIcon(logonSource.getIcon());
        return this;
    }
}
