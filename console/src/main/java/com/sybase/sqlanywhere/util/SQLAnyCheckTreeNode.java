package com.sybase.sqlanywhere.util;

import javax.swing.tree.DefaultTreeModel;

/**
 * An extension of {DefaultMutableTreeNode} that makes it easier to implement a tree that has
 * nodes that display checkboxes (which are implemented as icons in the {SQLAnyCheckTreeCellRenderer}
 * class).
 */
public class SQLAnyCheckTreeNode extends SQLAnyTreeNode
{
    //##########################################################################################
    // INSTANCE ATTRIBUTES
    //##########################################################################################
    
    /**
     * The tree-model associated with the tree that this node is a part of.
     */
    private DefaultTreeModel _treeModel;

    /**
     * A flag indicating whether this node should be displayed with a "checked" checkbox.
     */
    private boolean _isChecked;
    
    /**
     * A flag indicating whether this node should be displayed with a "greyed" checkbox.
     */
    private boolean _isGreyed;

    
    //##########################################################################################
    // CONSTRUCTORS
    //##########################################################################################

    /**
     * Creates a tree node. The node does not have a parent (ie. it's a top-level node).
     * 
     * @param treeModel     The tree-model of the tree that contains this node.
     */
    public SQLAnyCheckTreeNode(DefaultTreeModel treeModel)
    {
        super();
        _treeModel = treeModel;
        _init();
    }

    /**
     * Creates a tree node. The node does not have a parent (ie. it's a top-level node).
     *
     * @param treeModel     The tree-model of the tree that contains this node.
     * @param userData      Data associated with this tree node.
     */
    public SQLAnyCheckTreeNode(DefaultTreeModel treeModel, Object userData)
    {
        super(userData);
        _treeModel = treeModel;
        _init();
    }

    /**
     * Creates a tree node. The node does not have a parent (ie. it's a top-level node).
     *
     * @param treeModel        The tree-model of the tree that contains this node.
     * @param userData         Data associated with this tree node.
     * @param allowsChildren   TRUE = this node can have children.
     */
    public SQLAnyCheckTreeNode(DefaultTreeModel treeModel, Object userData, boolean allowsChildren)
    {
        super(userData, allowsChildren);
        _treeModel = treeModel;
        _init();
    }

    /**
     * Initializes the tree node.
     */
    private void _init()
    {
        _isChecked = false;
        _isGreyed  = false;
    }

    
    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Return whether this tree node's checkbox is checked.
     *
     * @return TRUE = this node is checked.
     */
    /**
     * The model this node reports its changes to.
     */
    DefaultTreeModel getTreeModel()
    {
        return _treeModel;
    }

    public boolean isChecked()
    {
        return _isChecked;
    }
    
    /**
     * Return whether this tree node's checkbox is greyed.
     *
     * @return TRUE = this node is greyed.
     */
    public boolean isGreyed()
    {
        return _isGreyed;
    }

    /**
     * Specify whether this tree node's checkbox is checked.
     *
     * @param flag      TRUE=check this tree node's checkbox.
     */
    public void setChecked(boolean flag)
    {
        setChecked(flag, true);
    }

    /**
     * Specify whether this tree node's checkbox is checked.
     *
     * @param flag      TRUE=check this tree node's checkbox.
     * @param cascade   TRUE=cascade change to this tree node's children.
     */
    public void setChecked(boolean flag, boolean cascade)
    {
        // Recursion between parent and children ends because the parent is updated with cascade
        // false, so changing a parent never re-walks the child that triggered it.
        _isChecked    = flag;
        // Any explicit check or uncheck clears the greyed state, so a node is never both checked
        // and greyed after this call.
        _isGreyed     = false;

        // Notify the model that a node in the tree has changed.
        _treeModel.nodeChanged(this);

        // Now check all the children of this node.
        if (cascade) {
            checkAllChildren(_isChecked);
        }

        // Now check the parent (if all children of the parent are checked then we
        // need to check the parent as well). If the siblings are mixed then the
        // parent is greyed out.
        if (allSiblingsChecked() || !_isChecked && !anySiblingCheckedOrGreyed()) {
            // A node without a parent is never treated as all-siblings-checked, so with no parent
            // and a true flag this falls to greyParent, which does nothing.
            checkParent(_isChecked);
        }
        else {
            // The parent is greyed when siblings are mixed, and greying the parent greys each
            // ancestor in turn up to the root.
            greyParent(true);
        }
    }
    
    /**
     * Toggle this tree node's checkbox.
     */
    public void toggleChecked()
    {
        setChecked(!_isChecked);
    }
    
    /**
     * Specify whether this tree node's checkbox is greyed.
     *
     * @param flag      TRUE=grey this tree node's checkbox.
     */
    public void setGreyed(boolean flag)
    {
        // Greying a node always clears its checked state; the two flags are kept mutually
        // exclusive.
        _isGreyed   = flag;
        _isChecked  = false;

        // Notify the model that a node in the tree has changed.
        _treeModel.nodeChanged(this);

        // Now grey the parent (if we are setting this node to grey).
        if (_isGreyed) {
            greyParent(true);
        }
    }

    /**
     * Check (or un-check) all children of this tree node.
     *
     * @param flag    TRUE=check all children of this tree node.
     */
    public void checkAllChildren(boolean flag)
    {
        if (!isLeaf()) {
            // Each child's setChecked cascades further down and also re-evaluates this node as
            // their parent, so a subtree change can notify the model many times.
            for (int i = 0; i < getChildCount(); i++) {
                ((SQLAnyCheckTreeNode) getChildAt(i)).setChecked(flag);
            }
        }
    }

    /**
     * Check (or un-check) the parent of this tree node.
     *
     * @param flag    TRUE=check the parent of this tree node.
     */
    public void checkParent(boolean flag)
    {
        // Every node in the tree must be a SQLAnyCheckTreeNode, because the parent and children
        // are cast without a check.
        if (getParent() != null) {
            ((SQLAnyCheckTreeNode) getParent()).setChecked(flag, false);
        }
    }
    
    /**
     * Grey out (or un-grey) the parent of this tree node.
     *
     * @param flag    TRUE=grey out the parent of this tree node.
     */
    public void greyParent(boolean flag)
    {
        if (getParent() != null) {
            ((SQLAnyCheckTreeNode) getParent()).setGreyed(flag);
        }
    }

    /**
     * Return whether all of the children of this tree node's parent are checked.
     *
     * @return    TRUE=all the children of this tree node's parent are checked.
     */
    public boolean allSiblingsChecked()
    {
        boolean  result = false;
        if (getParent() != null) {
            result = ((SQLAnyCheckTreeNode) getParent()).allChildrenChecked();
        }
        return result;
    }

    /**
     * Return whether all of the children of this tree node are checked.
     *
     * @return    TRUE=all the children of this tree node are checked.
     */
    public boolean allChildrenChecked()
    {
        // A node with no children reports false, so a leaf never counts as "all children checked".
        boolean  result = false;
        if (getChildCount() > 0) {
            result = true;
            for (int i = 0; i < getChildCount(); i++) {
                if (!((SQLAnyCheckTreeNode) getChildAt(i)).isChecked()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Return whether any of the children of this tree node's parent are checked or greyed.
     *
     * @return    TRUE=any of the children of this tree node's parent are checked or greyed.
     */
    public boolean anySiblingCheckedOrGreyed()
    {
        boolean  result = false;
        if (getParent() != null) {
            // The scan includes this node itself, so a checked or greyed caller makes the result
            // true.
            for (int i = 0; i < getParent().getChildCount(); i++) {
                if (((SQLAnyCheckTreeNode) getParent().getChildAt(i)).isChecked()) {
                    result = true;
                    break;
                }
                if (((SQLAnyCheckTreeNode) getParent().getChildAt(i)).isGreyed()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
