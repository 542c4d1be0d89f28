package com.sybase.asa.QueryEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Join model for ASE.  Tables that have no join condition with the
 * tables already present are joined with ','.
 */
public class DefaultASEJoinModel extends DefaultJoinModel
{
	/**
	 * Constructor
	 */
	public DefaultASEJoinModel(QueryModel queryModel)
	{
		this(false, queryModel);
	}
	/**
	 * Constructor
	 */
	DefaultASEJoinModel(boolean nested, QueryModel queryModel)
	{
        super(nested, queryModel);
	}

	/**
	 * An empty left or right slot is a table whose toString() is "". Slots are filled left first,
	 * and only in a direct child of the tree root.
	 */
	private JoinNode appendTable(JoinNode root, Object tableOrJoinModel1, int model1Type,
							     String joinType, String condition)
	{
		// A null root means start a new top-level chain under the tree root, with the table on the
		// left and an empty right slot.
		if (root != null)
		{
			// fill an empty left or right table of the node if there is one,
			// otherwise add a new child node

			if (root.getParent() == (JoinNode)this.root && root.getLeftTable().toString().length()==0)
			{
				root.setLeftTable(tableOrJoinModel1);
				root.setLeftTableType(model1Type);
				// The leftmost table of a chain has no join type or condition before it.
				root.setJoinType("");
				root.setCondition("");
				this.fireTreeNodesChanged( this, root.getPath(), new int[] {getIndexOfChild( (JoinNode)this.root, root) },
					new Object[] {root});
				return root;
			}
			else if (root.getRightTable().toString().length() == 0)
			{
				root.setRightTable(tableOrJoinModel1);
				root.setRightTableType(model1Type);
				root.setJoinType(joinType);
				root.setCondition(condition);
				this.fireTreeNodesChanged( this, root.getPath(), new int[] {getIndexOfChild( (JoinNode)this.root, root) },
					new Object[] {root});
				return root;
			}
			else
			{
				// Both slots are full, so a child node is added with an empty left and the table
				// on the right; children are always inserted at index 0.
				JoinNode node = new JoinNode(this , _queryModel.newTableModel(""),0,tableOrJoinModel1,
											 model1Type,joinType,condition);
				insertNodeInto(node, root,0);
				return node;
			}
		}
		else
		{
			JoinNode node = new JoinNode(this, tableOrJoinModel1, model1Type, _queryModel.newTableModel(""), 0, joinType,condition);
			insertNodeInto(node,root,0);
			return node;
		}
	}
	/**
	 * Sometimes the JoinModels left table or right table is empty.
	 * This method will append tableName to the node.
	 *
	 * @param  root      bottom up root node.
	 * @param  tableName tablename to append.
	 * @return           JoinNode.
	 */
	public JoinNode appendTable(JoinNode root, TableModel tableName)
	{
		String joinCondition = "";
		List tableModels = getTableList();

		// if there are already tables, join with "," unless there is
		// a join condition with one of them, then use "JOIN"

		String defaultJoinType = "";
		int tabModelSize = tableModels.size();
		if (tabModelSize > 0)
		{
			defaultJoinType = ",";
			// The join type becomes "JOIN" when the new table has a join condition with any other
			// table already present; otherwise it is ",". The first match wins and supplies the
			// condition.
			for (int index = 0; index < tabModelSize; index++)
			{
				TableModel leftTableModel = (TableModel)tableModels.get(index);
				// A table is never tested for a join condition against itself.
				if (tableName != leftTableModel)
				{
					joinCondition = tableName.getJoinCondition(leftTableModel);
					if (joinCondition.length() > 0)
					{
						defaultJoinType = "JOIN";
						break;
					}
				}
			}
		}

		return appendTable (root, tableName, 0, defaultJoinType, joinCondition);
	}

	/**
	 * The leaf nodes of this JoinModel are wrapped in the parent table value
	 * of the parent JoinModel.  This occurs when the condition of the last Join() call
	 * has the left table be the parent's right table and the join() call's
	 * right table is the actual table that's joined.
	 * @param defaultJoinType the default join type string, e.g. JOIN if there are two tables
	 */

	public void makeLastNodeNested(String defaultJoinType)
	{

		JoinNode lastNode = getLastNode();

		// With no nodes there is nothing to nest.
		if (lastNode == null )
			return;

		Object leftTable = lastNode.getLeftTable();
		boolean multiTableCrossJoin = false;
		boolean oneTableCrossJoin = false;
		JoinNode parent = lastNode;


		if (leftTable instanceof TableModel)
		{
			// An empty left slot means the last node is a child, so the table to nest is the
			// parent's right table.
			if (((TableModel)leftTable).toString().length() == 0)
			{
				multiTableCrossJoin = true;
				parent = lastNode.getParent();
				leftTable = parent.getRightTable();
			}
			else
			{
				// A filled left slot in a node that is not a top-level node also moves into the
				// nested model.
				if (lastNode.getParent() != root)
				{
					oneTableCrossJoin = true;
					parent = lastNode.getParent();
				}
			}
		}

		// A nested model holding a single node is built from the chosen left table and the last
		// node's right side.
		JoinNode joinNode = new JoinNode(this, (TableModel)leftTable, 0,
										(TableModel)lastNode.getRightTable(), 0,
										lastNode.getJoinType(), lastNode.getCondition());
		JoinModel joinModel = _queryModel.newJoinModel(true, _queryModel);

		joinModel.insertNodeInto(joinNode,(JoinNode)null,0);

		if (multiTableCrossJoin)
		{
			// The child is detached and the parent's right slot now holds the nested model; type 1
			// marks a JoinModel, 0 a table.
			parent.remove(0);
			leftTable = null;
			parent.setRightTable(joinModel);
			parent.setRightTableType(1);
		}
		else if (oneTableCrossJoin)
		{
			// The last node becomes an empty left table joined to the
			// nested join model

			// set left table
			lastNode.setLeftTable(_queryModel.newTableModel(""));
			lastNode.setLeftTableType(0);

			lastNode.setJoinType(defaultJoinType);

			lastNode.setRightTable(joinModel);
			lastNode.setRightTableType(1);

			lastNode.setCondition("");
		}
	}

	/**
	 * removes the table from the join tree, re-appending the other tables
	 * of the affected node
	 */
	public void removeTable(TableModel tableName)
	{
		// The loop runs from the last child down, because removing a child shifts the indexes of
		// those after it.
		int count = ((JoinNode)root).getChildCount();
		// go in reverse order, otherwise after remove the indexes change
		for (int index=count-1; index>-1 ;index--)
		{
			JoinNode node = ((JoinNode)((JoinNode)root).getChildren()[index]);
			boolean doneRemoving  = false;
            boolean recreateParent = false;
            List tableNames = new ArrayList();
            do
			{
				if (!doneRemoving)
				{
					Object leftTable = node.getLeftTable();
					if (leftTable instanceof TableModel)
					{
						if (leftTable == tableName)
						{
							doneRemoving = true;
			                recreateParent = true;
			                // A node with no children contributes only its other slot to
			                // re-append.
			                if (node.getChildCount() == 0)
                            {
                              if (node.getRightTable().toString().length() > 0)
                              {
                                if (node.getRightTable() != tableName)
                                  tableNames.add(node.getRightTable());
                              }
                            }
                            if (node.getChildCount() > 0)
			                {
							    JoinNode finalNode = node;
			    				// Every table still in the chain below the node is collected,
			    				// skipping empty slots and the removed table.
			    				while (finalNode != null)
			    				{
			    					if (finalNode.getLeftTable().toString().length() > 0)
                                    {
   			    						if (finalNode.getLeftTable() != tableName)
              							  tableNames.add(finalNode.getLeftTable());
                                    }
                                    if (finalNode.getRightTable().toString().length() > 0)
			    					{

                                      if (finalNode.getRightTable() != tableName)
			    						  tableNames.add(finalNode.getRightTable());
			    					}

							    	Object[] children = finalNode.getChildren();
							    	if (children != null && children.length > 0)
							    		finalNode = ((JoinNode)children[0]);
									else
			                            finalNode = null;

			    				}
                            }


						}
					}
					else if (leftTable instanceof JoinModel)
					{
						((JoinModel)leftTable).removeTable(tableName);
					}
				}
				if (!doneRemoving)
				{
					Object rightTable = node.getRightTable();
					if (rightTable instanceof TableModel)
					{
						if (rightTable == tableName)
						{
							doneRemoving = true;
			                recreateParent = true;
			                if (node.getChildCount() == 0)
                            {
                              if (node.getLeftTable().toString().length() > 0)
                              {
                                if (node.getLeftTable() != tableName)
                                  tableNames.add(node.getLeftTable());
                              }
                            }
			                if (node.getChildCount() > 0)
			                {
							JoinNode finalNode = node;
                            while (finalNode != null)
                            {
                              if (finalNode.getLeftTable().toString().length() > 0)
                              {
                                if (finalNode.getLeftTable() != tableName)
                                  tableNames.add(finalNode.getLeftTable());
                              }
                              if (finalNode.getRightTable().toString().length() > 0)
                              {

                                if (finalNode.getRightTable() != tableName)
                                  tableNames.add(finalNode.getRightTable());
                              }
                              Object[] children = finalNode.getChildren();
                              if (children != null && children.length > 0)
                                finalNode = ( (JoinNode) children[0]);
                              else
                                finalNode = null;

                            }
                      }
                    }
					}
					else if (rightTable instanceof JoinModel)
					{
						((JoinModel)rightTable).removeTable(tableName);
					}
				}
				if (!doneRemoving)
				{

					// If the table is not in this node's slots but its name appears in the
					// condition, the condition is cleared, since it would name a table that is
					// gone.
					if (Pattern.compile("(?<!\\w)" + Pattern.quote(tableName.toString()) + "(?!\\w)").matcher(node.getCondition()).find())
					{
						node.setCondition("");
					}
				}

                if (recreateParent)
                {

                  JoinNode parent = node.getParent();
                  // The whole chain is removed and the collected tables are appended again in
                  // order, which rebuilds the join types and conditions; nested models go back
                  // with ",".
                  removeNodeFromParent(node);
                  if (parent.isRoot())
                  {
                    parent = null;
                    // the rebuilt chain goes in at index 0 and shifts the remaining chains up by one
                    if (tableNames.size() > 0)
                      index++;
                  }

                  int size = tableNames.size();

                  for (int i = 0; i < size; i++)
                  {
                    if (tableNames.get(i) instanceof TableModel)
                    {
                      parent = appendTable(parent, (TableModel)tableNames.get(i));
                    }
                    else
                    {
                      parent = appendTable(parent, tableNames.get(i), 1,",","");
                    }
                  }

				}
                else
				{
					// The table was not found in this node, so the search moves on to its first
					// child.
					if (node.getChildren().length > 0)
					{
						node = ((JoinNode)node.getChildren()[0]);
					}
					else
						doneRemoving = true;
				}
			} while (!doneRemoving);
		}
	}
	/**
	 * This functions returns a JOIN (clause) pretty printed.
	 */
	public String getJoinStatement()
	{
		StringBuffer sbFinal = new StringBuffer(200);
		StringBuffer sbJoin = new StringBuffer(100);
		// Handle the indent here
		StringBuffer whiteSpace = new StringBuffer();

		int size = ((JoinNode)this.root).getChildCount();

		if (size == 0)
			return "";

		// Only the outermost model writes "FROM"; a nested model produces just its joins.
		if (!isNested())
			sbFinal.append("FROM ");

		for (int index=0;index <size; index ++)
		{
			JoinNode root =  ((JoinNode)((JoinNode)this.root).getChildren()[index]);
			// The first-child chain of each top-level node is emitted in order, top to bottom.
			while ( root.getChildren().length > 0)
			{
				sbJoin.append(root.toJoin(false));
				root =  ((JoinNode)root.getChildren()[0]);
			}
			sbJoin.append(root.toJoin(false));

			// Separate top-level chains are joined with ",\n", so they form a comma list in FROM.
			if (index < (((JoinNode)this.root).getChildCount()-1))
			{
				sbFinal.append(whiteSpace).append(sbJoin).append(",\n");
				sbJoin = new StringBuffer(100);
				// Handle the indent here
				whiteSpace = new StringBuffer();
			}
			else
			{
				sbFinal.append(whiteSpace).append(sbJoin);
			}
		}
		return sbFinal.toString();

    }

    /**
     *  Return the joinstring for the paths array
     */

    String getJoinStatement(JoinNode baseNodes[])
    {
        StringBuffer sbFinal = new StringBuffer(200);
        StringBuffer sbJoin = new StringBuffer(100);
        // Handle the indent here
        StringBuffer whiteSpace = new StringBuffer();

        int size = baseNodes.length;

        //start at 1 instead of 0 , 0 is the top most node

        for (int index=1;index <size; index ++)
        {
            sbJoin.append(baseNodes[index].toJoin(false));
        }

        sbFinal.append(whiteSpace).append(sbJoin);
        return sbFinal.toString();
    }
}
