/*
 * Draws each tree row with the platform's own icon and display name for the file held by a MyNode,
 * and leaves the default label for any other value.
 */
package com.sybase.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultTreeCellRenderer;

class FolderCellRenderer extends DefaultTreeCellRenderer
{
    /**
     * Obtained once in the constructor and reused for every row painted.
     */
    private FileSystemView _fsv;
    
    FolderCellRenderer()
    {
        super();
        _fsv = FileSystemView.getFileSystemView();
    }
    
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus)
    {
        // The super call has to run first because it applies the selection colours and the default
        // icon and text; the lines below then replace only the icon and the text.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf,
                                           row, hasFocus);
        if (value instanceof MyNode)
        {
            File file = ((MyNode)value).getFile();
            setIcon(_fsv.getSystemIcon(file));
            setText(_fsv.getSystemDisplayName(file));
        }
        // Returns the renderer itself, so this one component paints every row in turn.
        return this;
    }
}
