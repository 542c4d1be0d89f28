package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a JoinModel: left table expression, join type, right table expression and join
 * condition. A table expression is a TableModel (type 0) or a nested JoinModel (type 1); an empty
 * side is a TableModel whose name is "".
 */
public class JoinNode
{
    /**
     * Makes a node that is not the root. Types are 0 for a TableModel and 1 for a nested
     * JoinModel.
     */
    public JoinNode(JoinModel model, Object leftTable, int leftTableType, Object rightTable, int rightTableType,
            String joinType, String condition)
    {
        this(model, leftTable, leftTableType, rightTable, rightTableType, joinType, condition, false);
    }

    public JoinNode(JoinModel model, Object leftTable, int leftTableType, Object rightTable, int rightTableType,
            String joinType, String condition, boolean isRoot)
    {
        _leftTable = leftTable;
        _leftTableType = leftTableType;
        _rightTable = rightTable;
        _rightTableType = rightTableType;
        // Null is stored as "", so toJoin can trim without null checks.
        _joinType = (joinType == null) ? "" : joinType;
        _condition = (condition == null) ? "" : condition;
        _isRoot = isRoot;
    }

    public boolean isRoot()
    {
        return _isRoot;
    }

    public JoinNode getParent()
    {
        return _parent;
    }

    public void setParent(JoinNode parent)
    {
        _parent = parent;
    }

    /** The children; never null. */
    public Object[] getChildren()
    {
        return _children.toArray();
    }

    public int getChildCount()
    {
        return _children.size();
    }

    public void insert(JoinNode child, int index)
    {
        child.setParent(this);
        // The index is clamped. With two children, index 9 appends at 2 and -1 inserts at 0.
        _children.add(Math.max(0, Math.min(index, _children.size())), child);
    }

    public void remove(int index)
    {
        // The parent is cleared only if it still points here. insert may already have given the
        // child a new parent.
        JoinNode child = _children.remove(index);
        if (child.getParent() == this)
            child.setParent(null);
    }

    public int getIndex(JoinNode child)
    {
        return _children.indexOf(child);
    }

    /** The nodes from the root to this node. */
    public Object[] getPath()
    {
        List<Object> path = new ArrayList<Object>();
        // Prepending walks up from this node, so the root comes first.
        for (JoinNode n = this; n != null; n = n.getParent())
            path.add(0, n);
        return path.toArray();
    }

    public Object getLeftTable()
    {
        return _leftTable;
    }

    public void setLeftTable(Object table)
    {
        // Null is ignored and the old table kept. An empty side is a TableModel named "", not
        // null.
        if (table != null)
            _leftTable = table;
    }

    public int getLeftTableType()
    {
        return _leftTableType;
    }

    public void setLeftTableType(int type)
    {
        _leftTableType = type;
    }

    public Object getRightTable()
    {
        return _rightTable;
    }

    public void setRightTable(Object table)
    {
        if (table != null)
            _rightTable = table;
    }

    public int getRightTableType()
    {
        return _rightTableType;
    }

    public void setRightTableType(int type)
    {
        _rightTableType = type;
    }

    public String getJoinType()
    {
        return _joinType;
    }

    public void setJoinType(String joinType)
    {
        _joinType = (joinType == null) ? "" : joinType;
    }

    public String getCondition()
    {
        return _condition;
    }

    public void setCondition(String condition)
    {
        _condition = (condition == null) ? "" : condition;
    }

    /**
     * This node as FROM-clause text: "left TYPE right ON condition" (the left side is left out
     * when it is empty, as the node then continues the join of its parent).
     *
     * @param parenthesizeNested false when a nested join model does not parenthesize itself (the
     *        node then puts the parentheses around it)
     */
    public String toJoin(boolean parenthesizeNested)
    {
        StringBuilder sb = new StringBuilder();
        String left = tableExpression(_leftTable, parenthesizeNested);
        String right = tableExpression(_rightTable, parenthesizeNested);
        sb.append(left);
        // With an empty right side only the left is written, with no type and no ON.
        if (right.length() > 0) {
            String type = _joinType.trim();
            if (type.length() == 0)
                type = (left.length() > 0 || _parent == null || _parent.isRoot()) ? "," : "CROSS JOIN";
            if (type.equals(","))
                sb.append(left.length() > 0 ? ", " : ",\n");
            else
                sb.append('\n').append(type).append(' ');
            sb.append(right);
            if (_condition.trim().length() > 0)
                sb.append(" ON ").append(_condition.trim());
        }
        return sb.toString();
    }

    /** A table expression as it is written in the FROM clause. */
    static String tableExpression(Object table, boolean parenthesizeNested)
    {
        if (table instanceof JoinModel) {
            String join = ((JoinModel) table).getJoinStatement();
            if (join.length() == 0)
                return "";
            // When parenthesizeNested is true, the nested model's text is used as it comes.
            // Otherwise the parentheses are added here.
            return parenthesizeNested ? join : "( " + join + " )";
        }
        if (table instanceof TableModel) {
            TableModel t = (TableModel) table;
            // A null or "" name is an empty side.
            if (t.getName() == null || t.getName().length() == 0)
                return "";
            String name = t.getQuotedName();
            String alias = t.getAlias();
            if (alias != null && alias.length() > 0)
                return name + " AS " + t.getTableAsPrefix();
            return name;
        }
        // Any other object is written by toString, and null as "".
        return (table == null) ? "" : table.toString();
    }

    /** The text of the node in the tree column: the root's label ("FROM"), nothing for a join. */
    public String toString()
    {
        // The root keeps its label in the left table.
        if (_isRoot)
            return String.valueOf(_leftTable);
        return "";
    }

    private final boolean _isRoot;
    private JoinNode _parent = null;
    private final List<JoinNode> _children = new ArrayList<JoinNode>();
    private Object _leftTable;
    private int _leftTableType;
    private Object _rightTable;
    private int _rightTableType;
    private String _joinType;
    private String _condition;
}
