package com.sybase.sqlanywhere.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree of SQLAnyCheckTreeNode objects, each shown with a check box before its icon and text. A
 * greyed node (some of its children checked) shows a disabled, checked box. A click on a node,
 * or the space bar on the selected node, is reported to the TreeCheckListeners; they decide
 * whether to change the node's state (usually by toggleChecked()).
 */
public class SQLAnyCheckTree extends SQLAnyTree {
    /**
     * Not final, so that destroy() can replace it with an empty list.
     */
    private EventListenerList _checkListeners = new EventListenerList();

    public SQLAnyCheckTree() {
        // The model is created without a root first, because the root node is given the model it
        // belongs to.
        DefaultTreeModel model = new DefaultTreeModel(null);
        model.setRoot(new SQLAnyCheckTreeNode(model));
        setModel(model);
        setCellRenderer(new CheckRenderer());
    }

    @Override
    public void updateUI() {
        // Always installs SQLAnyCheckTreeUI, whatever the look and feel provides. invalidate()
        // makes the tree lay out again with the new UI.
        setUI(new SQLAnyCheckTreeUI());
        invalidate();
    }

    @Override
    public void destroy() {
        _checkListeners = new EventListenerList();
        super.destroy();
    }

    public void addTreeCheckListener(TreeCheckListener l) {
        _checkListeners.add(TreeCheckListener.class, l);
    }

    public void removeTreeCheckListener(TreeCheckListener l) {
        _checkListeners.remove(TreeCheckListener.class, l);
    }

    /**
     * Tells the listeners that the node at the end of the path was clicked to be checked or
     * unchecked.
     */
    public void fireValueChanged(TreePath path) {
        // A disabled tree reports no clicks, so listeners never change nodes while it is disabled.
        if (!isEnabled()) {
            return;
        }
        TreeCheckEvent event = null;
        Object[] listeners = _checkListeners.getListenerList();
        // The list holds (class, listener) pairs, and the last-added listener is notified first.
        // One event is shared by all listeners.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == TreeCheckListener.class) {
                if (event == null) {
                    event = new TreeCheckEvent(this, path);
                }
                ((TreeCheckListener) listeners[i + 1]).valueChanged(event);
            }
        }
    }

    /**
     * Adds a new node for the user object as the last child of the parent. The node reports to
     * the parent's model, which need not yet be the tree's model.
     */
    @Override
    public SQLAnyCheckTreeNode addNode(Object userObject, SQLAnyTreeNode parent, boolean isLeaf) {
        // A check-tree parent supplies its own model, so children can be built before that model
        // is set on the tree. Any other parent uses the tree's model, which must be a
        // DefaultTreeModel or the cast throws.
        DefaultTreeModel model = parent instanceof SQLAnyCheckTreeNode
            ? ((SQLAnyCheckTreeNode) parent).getTreeModel() : (DefaultTreeModel) getModel();
        SQLAnyCheckTreeNode node = new SQLAnyCheckTreeNode(model, userObject);
        node.setLeaf(isLeaf);
        // Inserting at getChildCount() appends the node, and insertNodeInto fires the insertion
        // event on that model.
        model.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }

    /**
     * Returns the number of checked leaves.
     */
    public int getSelectionLeafCount() {
        int count = 0;
        TreeModel model = getModel();
        // With no model, or a root that is not a SQLAnyCheckTreeNode, the count is 0.
        Object root = model != null ? model.getRoot() : null;
        if (root instanceof SQLAnyCheckTreeNode) {
            Enumeration<?> nodes = ((SQLAnyCheckTreeNode) root).depthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                Object node = nodes.nextElement();
                if (node instanceof SQLAnyCheckTreeNode) {
                    SQLAnyCheckTreeNode checkNode = (SQLAnyCheckTreeNode) node;
                    // Only leaves count: a checked inner node adds nothing, and neither does a
                    // greyed one.
                    if (checkNode.isLeaf() && checkNode.isChecked()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Draws a check box before the icon and text of SQLAnyTreeCellRenderer.
     */
    private static class CheckRenderer extends JPanel implements javax.swing.tree.TreeCellRenderer {
        private final JCheckBox _checkBox = new JCheckBox();
        private final SQLAnyTreeCellRenderer _renderer = new SQLAnyTreeCellRenderer();

        CheckRenderer() {
            super(new BorderLayout());
            // Transparent, so that only the inner renderer paints a background behind the text.
            setOpaque(false);
            _checkBox.setOpaque(false);
            _checkBox.setBorder(null);
            add(_checkBox, BorderLayout.WEST);
            add(_renderer, BorderLayout.CENTER);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                      boolean leaf, int row, boolean hasFocus) {
            // This call only configures _renderer, which already sits in the panel; its return
            // value is not needed.
            _renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            boolean checked = false;
            boolean greyed = false;
            if (value instanceof SQLAnyCheckTreeNode) {
                checked = ((SQLAnyCheckTreeNode) value).isChecked();
                greyed = ((SQLAnyCheckTreeNode) value).isGreyed();
            }
            // Nodes that are not SQLAnyCheckTreeNode show an empty box, enabled whenever the tree
            // is.
            _checkBox.setSelected(checked || greyed);
            _checkBox.setEnabled(tree.isEnabled() && !greyed);
            // The label's text changed, but it doesn't tell its container (tree renderers never
            // do), so the panel is laid out again.
            invalidate();
            return this;
        }
    }
}
