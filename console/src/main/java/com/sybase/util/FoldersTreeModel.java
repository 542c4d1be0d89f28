/*
 * A tree model whose root is a new MyNode; findNode hands the file lookup to that root.
 */
package com.sybase.util;

import java.io.File;

import javax.swing.tree.DefaultTreeModel;

class FoldersTreeModel extends DefaultTreeModel
{
    FoldersTreeModel()
    {
        super(new MyNode());
    }
    MyNode findNode(File target)
    {
        return ((MyNode)getRoot()).findNode(target);
    }
}
