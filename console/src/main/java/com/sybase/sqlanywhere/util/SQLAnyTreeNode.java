package com.sybase.sqlanywhere.util;

import javax.swing.tree.DefaultMutableTreeNode;

/** Tree node that may have embedded user data. This class supports only a single user object.
  * This user object must implement the related interface.
  */
public class SQLAnyTreeNode extends DefaultMutableTreeNode {
    /**
     * This flag is the only source of leaf state. It starts false, so a new node is shown as
     * expandable even when it has no children.
     */
    private boolean _isLeaf;

    public SQLAnyTreeNode() {
        super();
        _init();
    }

    public SQLAnyTreeNode(Object userObject) {
        super(userObject);
        _init();
    }

    public SQLAnyTreeNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
        _init();
    }

    private void _init() {
        _isLeaf = false;
    }

    /** Get the user data object stored in this node's user object. */
    public Object getUserData() {
        // The user object must implement SQLAnyUserDataable. Any other object, including null,
        // throws ClassCastException or NullPointerException here.
        return ((SQLAnyUserDataable) getUserObject()).getUserData();
    }

    /** Return the leaf flag set by <code>setLeaf</code>, regardless of whether this node
      * has children.
      */
    public boolean isLeaf() {
        // This replaces the child-count test of DefaultMutableTreeNode, so a node with children
        // can still report itself as a leaf.
        return _isLeaf;
    }

    public void setLeaf(boolean isLeaf) {
        _isLeaf = isLeaf;
    }
}
