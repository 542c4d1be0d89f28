/*
 * Shows a DOM tree in a tree table. In the tree column, each node is drawn with its tag or
 * attribute name and a matching icon. Whenever a model is set, column reordering is turned off,
 * table and tree selection are limited to a single row or path, and the custom renderer is
 * installed.
 */
package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.treeTable.JTreeTable;
import com.sybase.treeTable.JTreeTableNode;
import com.sybase.treeTable.TreeTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

class XMLTreeTable extends JTreeTable
{
  public XMLTreeTable(XMLTreeTableModel treeTableModel)
  {
    super(treeTableModel);
  }

  public void setTreeTableModel(TreeTableModel treeModel)
  {
    // Runs on every model change, so the settings below are applied again for each new model.
    super.setTreeTableModel(treeModel);

    // Columns may not be reordered by the user
    //
    getTableHeader().setReorderingAllowed(false);
    setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    getTree().setCellRenderer(new XMLTreeCellRenderer());

    getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // No expand handle is drawn for the top-level node.
    getTree().setShowsRootHandles(false);
  }

  class XMLTreeCellRenderer extends DefaultTreeCellRenderer
  {
    private Icon _attributeIcon = null;
    private Icon _elementIcon = null;

    /**
     * Labels DOM nodes by type. Attributes and elements show their name with their own icon. CDATA
     * and text nodes show #CDATA or #TEXT in gray. Any other node type, such as a comment, gets an
     * empty label. Values that are not DOM nodes keep the text set by the superclass.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      Component retVal = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
      JLabel label = (JLabel)retVal;

      String text = "";
      // A node's own icon is set first, and is replaced below for attributes and elements.
      if (value instanceof JTreeTableNode)
        label.setIcon(((JTreeTableNode)value).getIcon());

      if (value instanceof Node)
      {
        switch (((Node)value).getNodeType())
        {
          case Node.ATTRIBUTE_NODE:
            text = ((Attr)value).getName();
            label.setIcon(getAttributeIcon());
            break;

          case Node.CDATA_SECTION_NODE:
            text = "#CDATA";
            label.setForeground(Color.GRAY);
            break;

          case Node.ELEMENT_NODE:
            text = ((Element)value).getTagName();
            label.setIcon(getElementIcon());
            break;

          case Node.TEXT_NODE:
            text = "#TEXT";
            label.setForeground(Color.GRAY);
            break;

          default:
            ;
        }

        label.setText(text);
      }

      return retVal;
    }

    // Return the Icon for Attributes
    //
    private Icon getAttributeIcon()
    {
      // Loaded on first use, then reused for every later row.
      if (_attributeIcon == null)
        _attributeIcon = ASAComponentsImageLoader.getImageIcon(
          "xml_attribute",
          ASAComponentsImageLoader.TYPE_PUSH_BUTTON);

      return _attributeIcon;
    }

    // Return the Icon for Elements
    //
    private Icon getElementIcon()
    {
      if (_elementIcon == null)
        _elementIcon = ASAComponentsImageLoader.getImageIcon(
          "xml_element",
          ASAComponentsImageLoader.TYPE_PUSH_BUTTON);

      return _elementIcon;
    }
  }

}
