package com.sybase.sqlanywhere.util;

import java.util.EventObject;

import javax.swing.tree.TreePath;

/** Tree check event (selection or deselection) for a tree node,
  * which is a subclass of <code>java.util.EventObject</code>.
  *
  * @see TreeCheckListener
  */
public class TreeCheckEvent extends EventObject {

    //==========================================================
    // Protected instance variables
    //==========================================================

    protected TreePath path;

    //==========================================================
    // Public instance constructors
    //==========================================================

    public TreeCheckEvent(SQLAnyCheckTree tree,
                          TreePath path) {
        // Just save away the parameters for later.
        super(tree);
        // The source is the tree that holds the checked node, and path identifies that node. The
        // path is stored by reference, with no null check.
        this.path = path;
    }

    //==========================================================
    // Public instance getters
    //==========================================================

    /** Returns the <code>TreePath</code> where the check change occurred.
      */
    public TreePath getPath() {
        return path;
    }
}
