/*
 * Adapts a DOM document to a two-column tree table whose root is the document element. For an
 * element, the children seen by the tree are its attributes followed by its non-text child nodes.
 * getChild and getChildCount both use that list, so their indexes agree. Text is shown in the
 * Value column instead, and attributes report no children.
 */
package com.sybase.resultSetTable;

import com.sybase.treeTable.AbstractTreeTableModel;
import com.sybase.treeTable.TreeTableModel;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class XMLTreeTableModel extends AbstractTreeTableModel
{
  /**
   * Column 0 is typed as TreeTableModel and column 1, headed Value, as String. Both getColumnName
   * and getColumnClass index these arrays directly.
   */
  protected static String[] cNames = {" ", "Value"};
  protected static Class[] cTypes = {TreeTableModel.class, String.class};

  public XMLTreeTableModel()
  {
    super(null);
  }

  public XMLTreeTableModel(Document document)
  {
    super(document.getDocumentElement());
  }

  @Override
  public Object getChild(Object parent, int index)
  {
    // For an element with two attributes, index 0 and 1 give the attributes and index 2 gives its
    // first non-text child node.
    if (parent instanceof Element)
      return getChildren((Node)parent).get(index);
    else // Non-element node
      return ((Node)parent).getChildNodes().item(index);
  }

  private List<Node> getChildren(Node node)
  {
    NodeList childNodes = node.getChildNodes();
    List<Node> children = new ArrayList<Node>();
    switch(node.getNodeType())
    {
      case Node.ELEMENT_NODE:
        NamedNodeMap attributes = ((Element)node).getAttributes();
        for(int i = 0; i < attributes.getLength(); i++)
          children.add(attributes.item(i));
        for (int i=0; i<childNodes.getLength(); i+=1)
        {
          Node child = childNodes.item(i);
          // Text nodes, including whitespace between tags, are left out of the tree.
          if (child.getNodeType() != Node.TEXT_NODE)
            children.add(child);
        }
        break;
      case Node.ATTRIBUTE_NODE:
        break;
      default:
        for (int i=0; i<childNodes.getLength(); i+=1)
          children.add(childNodes.item(i));
        break;
    }
    return children;
  }

  @Override
  public int getChildCount(Object parent)
  {
    // Must count the same list that getChild indexes, or the tree would request rows that do not
    // exist.
    if (parent instanceof Element)
      return getChildren((Node)parent).size();
    else if (parent instanceof Attr)
      return 0;
    else
      return((Node)parent).getChildNodes().getLength();
  }

  @Override
  public Class getColumnClass(int column)
  {
    return cTypes[column];
  }

  @Override
  public int getColumnCount()
  {
    return cNames.length;
  }

  @Override
  public String getColumnName(int column)
  {
    return cNames[column];
  }

  @Override
  public Object getValueAt(Object node, int column)
  {
    // Column 0, and node types not listed below, give an empty string.
    Object retVal = "";

    if (column == 1 && node instanceof Node )
    {
      switch(((Node)node).getNodeType())
      {
        case Node.ATTRIBUTE_NODE:
          retVal = ((Attr)node).getValue();
          break;
        case Node.CDATA_SECTION_NODE:
          retVal = ((CharacterData)node).getData();
          break;
        case Node.COMMENT_NODE:
          retVal = ((CharacterData)node).getData();
          break;
        case Node.TEXT_NODE:
          retVal = ((CharacterData)node).getData();
          break;
        // An element shows a value only when its only child is a text node. For example,
        // <name>Bob</name> shows Bob, while <a>x<b/></a> shows an empty string.
        case Node.ELEMENT_NODE:
          NodeList childNodes = ((Element)node).getChildNodes();

          // If we have only one child and it is the TEXT NODE, display
          // the value.
          //
          if (childNodes.getLength() == 1 &&
            childNodes.item(0).getNodeType() == Node.TEXT_NODE)
          {
            CharacterData value = (CharacterData)childNodes.item(0);
            retVal = value.getData();
          }
        default:
          break;
      }
    }

    return retVal;
  }
}
