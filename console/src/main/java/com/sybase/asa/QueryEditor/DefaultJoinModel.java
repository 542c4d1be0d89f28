/*
 * Holds a SQL FROM clause as a tree for a Swing tree-table: a root JoinNode whose children each
 * start a chain of joins, where each node's first child continues the chain and root children are
 * comma-separated in the statement. Tables are added through appendTable, which fills the empty
 * left or right slot of the last node or hangs a new node under it, picking the join type from
 * join conditions the tables report. removeTable and clear walk the same chains and recurse into
 * nested JoinModels held as table sides. getJoinStatement turns the chains into text, wrapping a
 * nested model in parentheses instead of starting with FROM.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.treeTable.AbstractTreeTableModel;
import com.sybase.treeTable.TreeTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class DefaultJoinModel extends AbstractTreeTableModel implements JoinModel {

  /**
   * Builds a top-level model, whose root shows "FROM" and whose statement begins with "FROM ".
   */
  public DefaultJoinModel(QueryModel qModel) {
    this(false,qModel);
  }

  /**
   * The root's left side is a table model named "FROM" for a top-level model and "" for a nested
   * one, and its right side is an empty table model, both with table type -1. Other methods test a
   * slot for emptiness through toString().length(), so an empty slot is a table model with an
   * empty name, never null. The trailing true is passed only when a root is built, here and in
   * copy.
   */
  DefaultJoinModel(boolean nested,QueryModel qModel) {
    super(null);
    _nested =nested;
    _queryModel = qModel;
    root = new JoinNode(this,_queryModel.newTableModel(_nested?"":"FROM"),-1,
                        _queryModel.newTableModel(""),-1,"","",true);
  }

  /**
   * A null children array counts as a leaf.
   */
  public int getChildCount(Object parent) {
    Object[] children = getChildren(parent);
    return (children == null) ? 0 : children.length;
  }
  
  public Object getChild(Object node,int i) {
    return getChildren(node)[i];
  }

  public int getColumnCount() {
    return cNames.length;
  }
  
  public String getColumnName(int column) {
    return cNames[column];
  }

  public Class getColumnClass(int column) {
    return cTypes[column];
  }

  /**
   * Column 0 is the tree column and shows only the root's label. Column 1 shows the left table for
   * chain heads directly under the root. Deeper nodes join onto the result built above them, so
   * they show the TABLE_JOIN_TABLE icon instead.
   */
  public Object getValueAt(Object node, int column) {
    JoinNode jNode = (JoinNode)node;
    switch(column){
    case 0:
      return (jNode.isRoot())?(jNode.getLeftTable()):"";
    case 1:
      if(jNode.isRoot()) return null;
      else if(!jNode.isRoot() && jNode.getParent().isRoot()){
        return jNode.getLeftTable();
      }else{
        return TABLE_JOIN_TABLE;
      }
    case 2:
      return jNode.getJoinType();
    case 3:
      return jNode.getRightTable();
    case 4:
      return jNode.getCondition();
    default: return null;
    }
  }

  /**
   * Arms a one-shot skip: the next setValueAt call returns without changing anything and clears
   * the flag again.
   */
  void setIgnoreValue(boolean newIgnore){
    _ignoreSetValue = newIgnore;
  }
  /**
   *  setValueAt() hook for use by subclasses.
   */
  public void setValueAt(Object aValue, Object node, int column) {
    // Only the single call after setIgnoreValue(true) is skipped, so the flag is reset before
    // returning.
    if(_ignoreSetValue){
      _ignoreSetValue = false;
      return;
    }
    JoinNode jNode = (JoinNode)node;
    switch(column){
    // Columns 1 and 3 store the object as given, which may be a TableModel or a nested JoinModel.
    // Columns 2 and 4 ignore null and store the value's string form. Column 0 is never written.
    case 1: jNode.setLeftTable(aValue);
      break;
    case 2: if(aValue != null) jNode.setJoinType(aValue.toString());
      break;
    case 3: jNode.setRightTable(aValue);
      break;
    case 4: if(aValue != null) jNode.setCondition(aValue.toString());
      break;
    default:
    }
  }


  /**
  *  Map node to its array of children.
  */
  protected Object[] getChildren(Object node) {
    return ((JoinNode)node).getChildren();
  }

  /**
   * A null parent means the root, which is how a new top-level chain starts. The parent link is
   * set before inserting, and the insert event carries the parent's path and the one given index.
   */
  public void insertNodeInto(JoinNode child,
                      JoinNode parent,
                      int index) {
    if(parent == null) parent = (JoinNode)root;

    child.setParent(parent);
    parent.insert(child,index);

    int[] cIndices = new int[1];
    Object[] newChildren = new Object[1];

    cIndices[0] = index;
    newChildren[0] = child;
    this.fireTreeNodesInserted(this, parent.getPath(), cIndices, newChildren);
  }


  /**
   *  Appends <code>tModel</code> to the last <code>JoinNode</code> using
   *  the given table type, join type and join condition.
   */
  public void appendTable(TableModel tModel,int visibility,
                          String joinType, String condition) {
    // In an empty model getLastNode returns null, and the private overload then starts a new chain
    // under the root.
    appendTable(getLastNode(),tModel,visibility,joinType,condition);
  }

  /**
   *  Appends <code>tModel</code> to the last <code>JoinNode</code>.
   */
  public void appendTable(TableModel tModel) {
    appendTable(getLastNode(),tModel);
  }
  /**
   *  Appends <code>table</code> below <code>parent</code>.  The join type is
   *  <code>"JOIN"</code> with the default condition if <code>table</code> has a
   *  join condition with a table already in the join, otherwise
   *  <code>"CROSS JOIN"</code> with a condition of <code>""</code>.
   *  The first table gets an empty join type.
   */
  public JoinNode appendTable(JoinNode parent,TableModel table) {
    // The candidate list comes from getTableList(), the chain ending at the last node, not from
    // parent's chain. Example: with A already present, appending B scans [A]. If
    // B.getJoinCondition(A) is non-empty, the node gets "JOIN" with that condition, otherwise
    // "CROSS JOIN" with "". In an empty model the list is empty and both type and condition are
    // "".
    String type;
    String condition;

    List tableList = getTableList();
    int size = tableList.size();
    if(size > 0){
      type = "CROSS JOIN";
      condition = "";
      // Tables are compared by reference, so a table never matches itself. The first table giving
      // a non-empty condition wins, and later tables are not consulted.
      for(int i=0;i<size;i++){
        TableModel tModel = (TableModel)tableList.get(i);
        if(table != tModel){
          condition = table.getJoinCondition(tModel);
          if(condition.length() > 0 ){
            type = "JOIN";
            break;
          }
        }
      }
    }else{
      type = "";
      condition = "";
    }
    return appendTable(parent,table,0,type,condition);
  }

  /*
   *  Puts <code>table</code> into an empty slot of <code>parent</code>, or
   *  creates a new JoinNode for it with join type <code>type</code>
   *  and join condition <code>condition</code>.
   */
  private JoinNode appendTable(JoinNode parent, Object table,
                               int visibility, String type,String condition){
    if(parent != null){
      // A chain head whose left name is empty takes the table on the left with no join type or
      // condition, since the leftmost table joins nothing.
      if(parent.getParent()== root &&
         parent.getLeftTable().toString().length() == 0){
        parent.setLeftTable(table);
        parent.setLeftTableType(visibility);
        parent.setJoinType("");
        parent.setCondition("");
        int[] cIndices = new int[1];
        Object[] newChildren = new Object[1];
        cIndices[0] = getIndexOfChild(root,parent);
        newChildren[0] = parent;
        this.fireTreeNodesChanged(this, parent.getPath(), cIndices, newChildren);
        return parent;
      }else if(parent.getRightTable().toString().length() == 0){
        parent.setRightTable(table);
        parent.setRightTableType(visibility);
        parent.setJoinType(type);
        parent.setCondition(condition);
        int[] cIndices = new int[1];
        Object[] newChildren = new Object[1];
        cIndices[0] = getIndexOfChild(root,parent);
        newChildren[0] = parent;
        this.fireTreeNodesChanged(this, parent.getPath(), cIndices, newChildren);
        return parent;
      }else{
        // A full node gets a new child with an empty left slot and the table on the right. Since
        // getLastNode follows first children, inserting at index 0 makes this child the new last
        // node.
        JoinNode newChild =
          new JoinNode(this,_queryModel.newTableModel(""),0,table,0,type,condition);
        insertNodeInto(newChild,parent,0);
        return newChild;
      }
    }else{
      // With no parent, the table starts a new chain under the root, its right side left empty for
      // the next append.
      JoinNode newChild =
        new JoinNode(this,table,0,_queryModel.newTableModel(""),0,type,condition);
      insertNodeInto(newChild,parent,0);
      return newChild;
    }
  }
  /**
   *  Sets the join-condition for the last <code>JoinNode</code> to
   *  <code>cond</code>.
   */
  public void appendCondition(String cond) {
    // Does nothing while the model has no nodes.
    JoinNode lastNode = getLastNode();
    if(lastNode != null)
      lastNode.setCondition(cond);
  }

  /**
   *  Makes the current last <code>JoinNode</code> the left side of a new
   *  nested <code>JoinModel</code>.  The current node is replaced in it's
   *  original position and the new JoinModel becomes it's right-side.  The
   *  original right-side is made the left-side of the new nested join model.
   */
  public void makeLastNodeNested(String joinType) {
    JoinNode lastNode = getLastNode();
    if(lastNode != null){
      Object obj = lastNode.getLeftTable();
      boolean insert = false;
      boolean change = false;
      JoinNode parent = lastNode;
      if(obj instanceof TableModel){
        // An empty left means the last node is a continuation child holding only a right table.
        // The nested join is then built from the parent's right table plus this node's pair, and
        // the child, which is the parent's first child, is removed.
        if(obj.toString().length() == 0){       // empty left table
          insert = true;
          parent = lastNode.getParent();
          obj = parent.getRightTable();
        }else if(lastNode.getParent() != root) {
          change = true;
          parent = lastNode.getParent();
        }
      }
      // The nested join starts as a single node carrying the last node's right table, join type
      // and condition.
      JoinNode newNode = 
        new JoinNode(this,obj,0,lastNode.getRightTable(),0,
                     lastNode.getJoinType(),lastNode.getCondition());
      // Created with nested set to true, so its statement is wrapped in parentheses and has no
      // FROM.
      JoinModel newModel = _queryModel.newJoinModel(true,_queryModel);
      newModel.insertNodeInto(newNode,null,0);
      if(insert){
        /* lastNode is actually the rightTable of parent */
        parent.remove(0);
        parent.setRightTable((Object)newModel);
        // Right table type 1 marks a nested join, the same type removeTable uses when it
        // re-appends a side that is not a TableModel.
        parent.setRightTableType(1);
      }else if(change){
        /* lastNode was the leftTable and lastNode.getParent() is a JoinNode*/
        lastNode.setLeftTable(_queryModel.newTableModel(""));
        lastNode.setLeftTableType(0);
        lastNode.setJoinType(joinType);
        lastNode.setRightTable((Object)newModel);
        lastNode.setRightTableType(1);
        lastNode.setCondition("");
      }
    }
  }

  /**
   *  Returns the deepest rightmost JoinNode.
   */
  public JoinNode getLastNode() {
    // Picks the last top-level chain, then follows first children to its end; e.g. root children
    // [n1, n2] with n2 -> m -> k gives k. Returns null when the root has no children.
    JoinNode jnode = (JoinNode)root;
    JoinNode jChild;
    int count = jnode.getChildCount();
    if(count > 0){
      jChild = (JoinNode)jnode.getChildren()[count-1];
      while(jChild.getChildren().length > 0){
        jChild = (JoinNode)jChild.getChildren()[0];
      }
      return jChild;
    }else{
      return null;
    }
  }

  /**
   *  Removes the JoinNode <code>child</code> from it's parent.
   *  Fires a tree nodes removed event
   */
  public void removeNodeFromParent(JoinNode child) {
    JoinNode parent = child.getParent();
    // Throws before anything changes.
    if(parent == null)
      throw new IllegalArgumentException("Node does not have a parent.");

    int[] cIndices = new int[1];
    Object[] removedArray = new Object[1];

    // The index is read before the removal because the removed event needs the child's old
    // position.
    cIndices[0] = parent.getIndex(child);
    parent.remove(cIndices[0]);
    removedArray[0] = child;
    this.fireTreeNodesRemoved(this, parent.getPath(), cIndices, removedArray);
  }
  /**
   *  Removes the <code>TableModel</code> <code>table</code> from the JoinModel.
   *  Attempts to fix the join tree structure to remain a valid as possible.
   */
  public void removeTable(TableModel table){
    Object[] parents = ((JoinNode)root).getChildren();
    int size = ((JoinNode)root).getChildCount();

    // Chains are visited from the last root child back to the first.
    for(int i=size-1;i > -1;i--){
      JoinNode node = (JoinNode)parents[i];
      boolean remove = false;
      List tables = new ArrayList();
      // Walks one chain down first children. remove doubles as the stop flag: it is set either
      // when the table is found or when the chain's end is reached.
      do{
        if(!remove){
          Object obj = node.getLeftTable();
          if(obj instanceof TableModel){
            // Matching is by reference. When found, each other non-empty side of this node and of
            // the nodes below it is saved for re-appending; a leaf saves just its other side.
            if(obj == table){
              remove = true;
              if(node.getChildCount() == 0){
                if(node.getRightTable().toString().length() > 0 &&
                   node.getRightTable() != table )
                  tables.add(node.getRightTable());
              }
              if(node.getChildCount() > 0){
                JoinNode sNode = node;
                while(sNode != null ){
                  if( sNode.getLeftTable().toString().length() > 0 &&
                      sNode.getLeftTable() != table )
                    tables.add( sNode.getLeftTable() );
                  if( sNode.getRightTable().toString().length() > 0 &&
                      sNode.getRightTable() != table)
                    tables.add( sNode.getRightTable() );
                  Object[] nkids = sNode.getChildren();
                  if(nkids != null  && nkids.length > 0 )
                    sNode = (JoinNode) sNode.getChildren()[0];
                  else
                    sNode = null;
                }
              }
            }
          }else if(obj instanceof JoinModel){
            ((JoinModel)obj).removeTable(table);
          }
        }

        if(!remove){
          // The right side gets the same handling, checked only when the left side did not match.
          Object obj = node.getRightTable();
          if(obj instanceof TableModel){
            if(obj == table){
              remove = true;
              if(node.getChildCount() == 0){
                if(node.getLeftTable().toString().length() > 0 &&
                   node.getLeftTable() != table)
                  tables.add(node.getLeftTable());
              }
              if(node.getChildCount() > 0){
                JoinNode sNode = node;
                while(sNode != null ){
                  if( sNode.getLeftTable().toString().length() > 0 &&
                      sNode.getLeftTable() != table )
                    tables.add( sNode.getLeftTable() );
                  if( sNode.getRightTable().toString().length() > 0 &&
                      sNode.getRightTable() != table )
                    tables.add( sNode.getRightTable() );
                  Object[] nkids = sNode.getChildren();
                  if(nkids != null  && nkids.length > 0 )
                    sNode = (JoinNode) sNode.getChildren()[0];
                  else
                    sNode = null;
                }
              }
            }
          }else if(obj instanceof JoinModel){
            ((JoinModel)obj).removeTable(table);
          }
        }

        // A node that keeps its tables has its condition cleared if the condition text contains
        // the table's name anywhere, even as part of a longer word.
        if(!remove && node.getCondition().indexOf(table.toString())!= -1){
          node.setCondition("");
        }

        // Example: chain n1(A,B) -> n2("",C) -> n3("",D), removing C. n2 matches on the right and
        // saves D, then is removed together with n3. D is re-appended to n1, whose slots are full,
        // so it becomes n1's new child ("",D).
        if(remove){
          JoinNode parent = node.getParent();
          removeNodeFromParent(node);
          // When the removed node was a chain head, null makes the first re-append start a new
          // chain under the root. Each re-append returns the node that took the table, so the next
          // one attaches there. Saved nested joins go back as type 1 with CROSS JOIN and no
          // condition.
          if(parent.isRoot()) parent = null;
          for(int j=0,jsize = tables.size();j<jsize;j++){
            if( tables.get(j) instanceof TableModel)
              parent = appendTable(parent,(TableModel)tables.get(j));
            else
              parent = appendTable(parent,tables.get(j),1,"CROSS JOIN","");
          }
        }else if(node.getChildren().length > 0 ){
          node = (JoinNode)node.getChildren()[0];
        }else{
         remove = true;
        }
      }while(!remove);
    }
  }
  /**
   *  Removes all nodes from root excluding root. 
   */

  public void clear() {
    // For each chain, nested join models on either side are cleared first, then the node is
    // unlinked from its parent. A chain head is unlinked by its root index i, a deeper node by
    // index 0, since chains continue through first children.
    Object[] parents = ((JoinNode)root).getChildren();
    int size = ((JoinNode)root).getChildCount();

    for(int i=size-1;i > -1;i--){
      JoinNode node = (JoinNode)parents[i];
      do{
        Object obj = node.getLeftTable();
        if(obj instanceof JoinModel){
          ((JoinModel)obj).clear();
        }
        obj = node.getRightTable();
        if(obj instanceof JoinModel){
          ((JoinModel)obj).clear();
        }
        if(node.getParent() == root){
          node.getParent().remove(i);
          node.setParent(null);
        }else{
          node.getParent().remove(0);
          node.setParent(null);
        }
        if(node.getChildren().length > 0) node=(JoinNode)node.getChildren()[0];
      }while(node.getChildren().length > 0);
    }
  }
  /**
   *  Ruturns a String representation of the <code>JoinModel</code>
   *
   *  @see JoinModel#getJoinStatement()
   */
  public String toString() {
    // An empty nested model shows the label "Nested Join". Any other model shows its statement,
    // which is "" for an empty top-level model.
    if(isNested())
      if(((JoinNode)root).getChildCount() == 0 )
        return "Nested Join";
    return getJoinStatement();
  }
  /**
   * Returns the current join in SQL statment notation
   *
   * @return SQL statement containging the current join
   */

  public String getJoinStatement() {
    // Each chain opens one "( " per node above its last one and closes one after each such node's
    // join text. Writing nX for nX.toJoin(true), chain n1 -> n2 -> n3 becomes "( ( " + n1 + " )" +
    // n2 + " )" + n3. Chains are separated by ",\n".
    StringBuffer sql = new StringBuffer(200);
    StringBuffer f = new StringBuffer(100);
    StringBuffer prefix = new StringBuffer();
    JoinNode _node;
    int size = ((JoinNode)root).getChildCount();
    if(size == 0) return "";
    if(!isNested())
      sql.append("FROM ");
    else
      sql.append("( ");
    Object[] children = ((JoinNode)root).getChildren();

    for(int j=0;j<size;j++){
      _node = (JoinNode)children[j];
      while(_node.getChildren().length > 0 ){
            f.append(_node.toJoin(true));
        f.append(" )");
        prefix.append( "( ");
        _node = (JoinNode)_node.getChildren()[0];
      }
      f.append(_node.toJoin(true));
      // The buffers are renewed so the next chain starts with no parentheses of its own.
      if(j < ((JoinNode)root).getChildCount()-1){
        sql.append(prefix).append(f).append(",\n");
        f = new StringBuffer(100);
        prefix = new StringBuffer();
      }else{
        sql.append(prefix).append(f);
      }
    }
    if(isNested()) sql.append(" )");
    return sql.toString();
  }
  /**
   * Returns the join given the elements <code>JoinNode[]<code>
   *
   * @param nodes Array of <code>JoinNode</code> to return as string.
   * @return SQL statement containging the current join
   */
  String getJoinStatement(JoinNode[] nodes) {
    StringBuffer sql = new StringBuffer(200);
    StringBuffer f = new StringBuffer(100);
    StringBuffer prefix = new StringBuffer();
    // Skips nodes[0]. Each later node adds one "( " to the prefix and its join text plus " )", so
    // three nodes give "( ( " + nodes[1] + " )" + nodes[2] + " )". Fewer than two nodes give "".
    for(int i=1;i<nodes.length;i++){
        prefix.append( "( ");
        f.append(nodes[i].toJoin(true));
        f.append(" )");
    }
      sql.append(prefix).append(f);
    return sql.toString();
  }

  /**
   *  All cells are editable except in the root node, the tree column and
   *  the left table column of nodes not directly below the root
   */
  public boolean isCellEditable(Object node,int column) {
    JoinNode jNode =  (JoinNode)node;
    if(jNode.isRoot()) return false;
    if(getColumnClass(column) == TreeTableModel.class) return false;	
    // Column 1 is editable only on chain heads, matching getValueAt, which shows an icon rather
    // than a table on deeper nodes.
    return (column == 1 && !jNode.getParent().isRoot())?false:true;
  }
  /**
   *  Returns all <code>TableModel</code>'s in the <code>JoinModel</code>
   *
   *  @see JoinModel#getTableList()
   */
  public List<TableModel> getTableList() {
    return getTableList(getLastNode());
  }

  /**
   * Climbs from lnode to the root through parent links, adding each node's right and then left
   * side and skipping empty names; chain n1(A,B) -> n2("",C) read from n2 gives [C, B, A]. A
   * non-empty side that is not a TableModel is cast to JoinModel and expanded from its own last
   * node. A null lnode gives an empty list.
   */
  protected List<TableModel> getTableList(JoinNode lnode) {
    JoinNode sNode;
    List tables = new ArrayList();

    sNode = lnode;
    while( sNode != null && sNode != root){
      if(sNode.getRightTable().toString().length() > 0){
        if(sNode.getRightTable() instanceof TableModel){
          tables.add((TableModel)sNode.getRightTable());
        }else{
          tables.addAll( getTableList( ((JoinModel)sNode.getRightTable()).getLastNode() ) );
        }
      }
      if(sNode.getLeftTable().toString().length() > 0){
        if(sNode.getLeftTable() instanceof TableModel){
          tables.add((TableModel)sNode.getLeftTable());
        }else{
          tables.addAll( getTableList( ((JoinModel)sNode.getLeftTable()).getLastNode() ) );
        }
      }
      sNode = sNode.getParent();
    }
    return tables;
  }

  /**
   *  Copy <code>src</code> into <code>target</code>.
   */
  public static void copy(JoinModel src,JoinModel target){
    // The root is rebuilt first through setRoot, because the inserts below pass a null parent,
    // which in a DefaultJoinModel target means that new root. Each chain is copied along first
    // children only. Table sides are passed on as the same objects.
    target.setNested(src.isNested());
    JoinNode node = (JoinNode)src.getRoot();
    target.setRoot(new JoinNode(target,
                  node.getLeftTable(),node.getLeftTableType(),
                  node.getRightTable(),node.getRightTableType(),
                  node.getJoinType(),node.getCondition(),true));

    Object[] parents = node.getChildren();
    int size = node.getChildCount();

    for(int i=0;i < size;i++){
      node = (JoinNode)parents[i];
      JoinNode targetNode = new JoinNode(target,
                                      node.getLeftTable(),node.getLeftTableType(),
                                      node.getRightTable(),node.getRightTableType(),
                                      node.getJoinType(),node.getCondition());
      // Index i keeps the chains in their source order.
      target.insertNodeInto(targetNode,null,i);
      while( node.getChildren().length > 0){
        node = (JoinNode)node.getChildren()[0];
        JoinNode _target = new JoinNode(target,
                              node.getLeftTable(),node.getLeftTableType(),
                              node.getRightTable(),node.getRightTableType(),
                              node.getJoinType(),node.getCondition());
        target.insertNodeInto(_target,targetNode,0);
        targetNode = _target;
      }
    }
  }

  /**
   *  Replaces the prefix <code>oldName.</code> in all condition strings by <code>newName.</code>
   */
  public void changeTableNameInOnCondition(String oldName,String newName) {
    // Covers each node reached by following first children from each root child. Empty conditions
    // are left alone.
    JoinNode jnode = (JoinNode)root;
    JoinNode jChild;
    int count = jnode.getChildCount();
    for(int i=0;i<count;i++){
      jChild = (JoinNode)jnode.getChildren()[i];
      if(jChild.getCondition().length() > 0)
        jChild.setCondition(
          QueryEditor.replaceTablePrefix(jChild.getCondition(),oldName,newName));
      while(jChild.getChildren().length > 0){
        jChild = (JoinNode)jChild.getChildren()[0];
        if(jChild.getCondition().length() > 0)
          jChild.setCondition(
            QueryEditor.replaceTablePrefix(jChild.getCondition(),oldName,newName));
      }
    }
  }
  /**
   *  Returns <code>true</code> if the join model is a nested <code>JoinModel</code>
   *
   *  @see JoinModel#isNested()
   */
  public boolean isNested(){
    return _nested;
  }

  /**
   *  Sets the root node.
   *
   *  @param aRoot The new root node
   *
   *  @see JoinModel#setRoot(Object)
   *
   */
  public void setRoot(Object aRoot) {
    // copy calls this before inserting nodes, since later inserts with a null parent attach to
    // this root.
    root = aRoot;
  }
  /**
   *  Sets the value of isNested
   *
   *  @param nested The new "nested" value
   *
   *  @see JoinModel#setNested(boolean)
   *
   */
  public void setNested(boolean nested) {
    _nested = nested;
  }

//////////////////////////////////////////////////////
// protected members
//////////////////////////////////////////////////////
  protected boolean _nested=false;
  /**
   * One-shot flag, set by setIgnoreValue and consumed by the next setValueAt.
   */
  protected boolean _ignoreSetValue = false;
  /**
   * Supplies the empty table models that mark free slots and the nested join models.
   */
  protected QueryModel _queryModel = null;

  /**
   * Headers for the five columns, indexed like cTypes and the cases of getValueAt and setValueAt.
   * Column 0 has a blank header because it is the tree column.
   */
  protected static String[] cNames = { " ",
                QueryEditor.getI18NMessage("joinpage.leftTableExpression"),
                QueryEditor.getI18NMessage("joinpage.joinType"),
                QueryEditor.getI18NMessage("joinpage.rightTableExpression"),
                QueryEditor.getI18NMessage("joinpage.condition")};

  /**
   * Column 0 reports TreeTableModel.class, which isCellEditable checks to keep the tree column
   * read-only.
   */
  protected static Class[] cTypes = { TreeTableModel.class,
                  String.class,String.class,DefaultTableModel.class,String.class};


  /**
   * Icon shown in the left-table column of every node below a chain head.
   */
  protected static final ImageIcon TABLE_JOIN_TABLE;

  static {
    // Loaded once when the class is initialized.
    TABLE_JOIN_TABLE  = QueryEditorImageLoader.getImageIcon("table_join_table",
                                                            QueryEditorImageLoader.TYPE_PUSH_BUTTON);
  }
}
