package com.sybase.asa.QueryEditor;

import com.sybase.treeTable.TreeTableModel;

import java.util.List;

/**
 * The FROM clause of a query as a tree of JoinNodes. Each child of the root is one element of the
 * comma-separated FROM list; it is a chain of joins that goes down through the first child of each
 * node. A node joins its left table expression to its right one; an empty left side means the
 * node continues the join of its parent. A table expression is a TableModel or a nested JoinModel.
 */
public interface JoinModel extends TreeTableModel
{
    /** The FROM clause (for a nested model: the parenthesized join). */
    public String getJoinStatement();

    /** Removes the table from the join, keeping the other tables of its chain. */
    public void removeTable(TableModel table);

    /** Inserts child below parent (below the root for null) at index. */
    public void insertNodeInto(JoinNode child, JoinNode parent, int index);

    /** Removes child from its parent. */
    public void removeNodeFromParent(JoinNode child);

    /** Appends the table to the last chain, joined by its key condition if it has one. */
    public void appendTable(TableModel table);

    /** Appends the table to the last chain with the given join type and condition. */
    public void appendTable(TableModel table, int visibility, String joinType, String condition);

    /** Appends the table below parent (below the root for null); returns the node that holds it. */
    public JoinNode appendTable(JoinNode parent, TableModel table);

    /** Sets the condition of the last node. */
    public void appendCondition(String condition);

    /** Makes the last node the nested join of its parent. */
    public void makeLastNodeNested(String joinType);

    /** The deepest node of the last chain, or null when the model is empty. */
    public JoinNode getLastNode();

    /** Removes every node below the root. */
    public void clear();

    /** The tables of the last chain. */
    public List<TableModel> getTableList();

    /** Replaces oldName by newName in the join conditions. */
    public void changeTableNameInOnCondition(String oldName, String newName);

    /**
     * Whether the model is a table expression of another join. getJoinStatement depends on it, as
     * noted above.
     */
    public boolean isNested();

    public void setNested(boolean nested);

    /**
     * Takes an Object like TreeTableModel's root, but JoinPage casts getRoot() to JoinNode, so the
     * root must be a JoinNode.
     */
    public void setRoot(Object root);
}
