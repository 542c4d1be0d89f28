package com.sybase.sqlanywhere.util;

import java.awt.Component;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/** Customized cell renderer that renders a branch or leaf node according to its corresponding
  * user object, if an icon is defined. The user object is either an <code>Icon</code> or an
  * <code>SQLAnyIconable</code> corresponding to the branch or leaf node.
  */
public class SQLAnyTreeCellRenderer extends DefaultTreeCellRenderer {
    /**
     * Replaces the icon chosen by the default renderer with one taken from the node's user object.
     * Nodes that are not DefaultMutableTreeNode keep the default icon.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                                                  boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass sets text, colours and the default icon first, so the later setIcon call
        // overrides only the icon.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);

        if (value instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            Icon icon = null;

            if (userObject instanceof Icon) {
                icon = (Icon) userObject;
            } else if (userObject instanceof SQLAnyIconable) {
                icon = ((SQLAnyIconable) userObject).getIcon();
            }
            // Only an ImageIcon can be greyed here, because the filter needs its Image. Other Icon
            // types stay unchanged in a disabled tree, and a new ImageIcon is built on every
            // paint.
            if (!tree.isEnabled() && icon instanceof ImageIcon) {
                icon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon) icon).getImage()));
            }

            // A null icon is set as well, which clears the default branch or leaf icon when the
            // user object supplies none.
            setIcon(icon);
        }
        return this;
    }
}
