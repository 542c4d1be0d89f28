package com.sybase.JGraph;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Creates an XML memento object to preserve and recreate the layout.
 * The memento object converts the layout into XML, and restores the
 * node bounds and connection positions from such XML, matching them
 * by their unique IDs.
 *
 * @see Layout
 */
final class XMLMemento
{
	/**
	 * Substituted for a null node bounds when writing, so such a node is stored as position 0,0
	 * with size 0x0.
	 */
	static final Rectangle EMPTY_RECTANGLE = new Rectangle( 0, 0, 0, 0 );

	/**
	 * Constructor
	 */
	public XMLMemento( Layout layout )
	{
		_layout = layout;
	}

	/**
	 * Releases the reference to the Layout, so that it and everything
	 * it refers to can be freed.
	 */
	public void destroy()
	{
		_layout = null;
	}

	/**
	 * Creates the XML layout object and associated document.  All
	 * ConnectionComponents store their own connection position.
	 * Iterate over the Nodes that are in the _layout, and store their
	 * bounds.  Write the positions to the document.  The document is
	 * written into a StringWriter, whose content is returned.
	 */
	public String getLayout()
		throws ParserConfigurationException, TransformerConfigurationException,
			   TransformerException
	{
		StringWriter res = new StringWriter();

		/* do the XML dance! */
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.newDocument();
		Element root = document.createElement( TAG_ROOT );
		document.appendChild( root );

		// Node elements are written before connection elements; setLayout reads each tag on its
		// own, so the order in the output does not affect restoring.
		for ( Map.Entry entry : _layout._nodeBounds.entrySet() )
			root.appendChild( writeNodeBounds( document, (Node)entry.getKey(),
											   (Rectangle)entry.getValue() ) );

		// Every ConnectionComponent is written, even when two share a connection UID; setLayout
		// hands duplicates out in list order.
		for ( ConnectionComponent cc : _layout.getConnectionComponents() )
		{
			root.appendChild( writeConnectionPositions( document,
									   cc.getAssociatedConnection(),
									   cc.getRelOriginPosition(),
									   cc.getRelDestPosition() ) );
		}

		TransformerFactory transFactory = TransformerFactory.newInstance();
		Transformer transformer = transFactory.newTransformer();
		DOMSource source = new DOMSource( document );
		StreamResult result = new StreamResult( res );
		// An identity transform serializes the DOM into the StringWriter; no indenting or other
		// output properties are set.
		transformer.transform( source, result );

		return res.toString();
	}

	/**
	 * takes a valid xml layout and sets it into the layout manager
	 */
	public void setLayout( String xmlLayout )
		throws SAXException, ParserConfigurationException, IOException
	{
		/* do the XML dance! */
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		/* the layout XML never needs a DTD, so refuse one (no external entities) */
		factory.setFeature( "http://apache.org/xml/features/disallow-doctype-decl", true );
		// The whole layout comes in as one String; a parse failure surfaces as SAXException to the
		// caller.
		StringReader reader = new StringReader( xmlLayout );

		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse( new InputSource( reader ) );

		/* handle nodes first */
		HashMap<String, ArrayList<NodeComponent>> cmps = createNodeCompUIDMap();
		// Only node elements are matched here; other tags are read in the second pass below.
		NodeList nodess = document.getElementsByTagName( TAG_NODE );
		for ( int i = 0; i < nodess.getLength(); i++ )
		{
			Element element = (Element)nodess.item( i );
			String uid = element.getAttribute( ATTRIBUTE_UID );

			// A UID with no current component is skipped, so saved entries for nodes no longer in
			// the layout are ignored.
			ArrayList<NodeComponent> components = cmps.get( uid );
			if ( components != null )
			{
				// Components sharing a UID are consumed front to back, so the n-th saved element
				// with that UID restores the n-th component built for it. For example, with two
				// components A and B under UID "t", the first element goes to A and the second to
				// B.
				NodeComponent nc = components.get( 0 );
				Rectangle bounds = readNodeBounds( element );
				_layout.setNodeBounds( nc, bounds );

				// Removing the used component ensures each one is restored at most once; once the
				// list is empty the UID is dropped, so further elements with that UID are ignored.
				components.remove( 0 );
				if ( components.size() <= 0 )
					cmps.remove( uid );
			}
		}

		/* handle connection nodes second */
		HashMap<String, ArrayList<ConnectionComponent>> conns = createConnectionUIDMap();
		NodeList connss = document.getElementsByTagName( TAG_CONNECTION );
		for ( int i = 0; i < connss.getLength(); i++ )
		{
			Element element = (Element)connss.item( i );
			String uid = element.getAttribute( ATTRIBUTE_UID );

			ArrayList<ConnectionComponent> components = conns.get( uid );
			if ( components != null )
			{
				// Same first-come matching as for nodes: the n-th saved connection element with a
				// UID restores the n-th component with that UID.
				ConnectionComponent cc = components.get( 0 );
				java.awt.Point orig = readOriginPos( element );
				java.awt.Point dest = readDestPos( element );

				// Both points are read before either is set, so a missing destination element
				// throws before the origin is changed.
				cc.setRelOriginPosition( orig );
				cc.setRelDestPosition( dest );

				components.remove( 0 );
				if ( components.size() <= 0 )
					conns.remove( uid );
			}
		}
	}

	/**
	 * Prepares the String UID-->NodeComponent mapping.  If there are two
	 * occurances of the same table in a from clause, they share a UID,
	 * so each UID maps to a list of node components.
	 * @return HashMap UID-->NodeComponent mapping
	 */
	private HashMap<String, ArrayList<NodeComponent>> createNodeCompUIDMap()
	{
		// Sized to the node count, since there is at most one key per node.
		HashMap<String, ArrayList<NodeComponent>> res =
							new HashMap<String, ArrayList<NodeComponent>>(
												_layout._nodeBounds.size() );

		// Entries are appended in map iteration order, and setLayout relies on that order to pair
		// duplicate UIDs with saved elements; the bounds map's own ordering decides which
		// duplicate receives which saved entry.
		for ( Map.Entry entry : _layout._nodeBounds.entrySet() )
		{
			Node node = (Node)entry.getKey();
			// Nodes for the same table in a from clause return the same UID and end up in one
			// list.
			String key = node.getUniqueID();

			/* if doesnt have key, put new arraylist there */
			if ( !res.containsKey( key ) )
				res.put( key, new ArrayList<NodeComponent>(1) );

			/* put node component to the end of the arraylist */
			res.get( key ).add( _layout._nodeComponents.get( node ) );
		}

		return res;
	}


	/**
	 * creates map of unique ids for connection component
	 *
	 * @return HashMap map of unique ids to connection components
	 */
	private HashMap<String, ArrayList<ConnectionComponent>> createConnectionUIDMap()
	{
		HashMap<String, ArrayList<ConnectionComponent>> conns =
								new HashMap<String, ArrayList<ConnectionComponent>>(
										_layout.getConnectionComponents().size() );

		// List order follows getConnectionComponents, which decides how duplicate UIDs are matched
		// on restore.
		for ( ConnectionComponent cc : _layout.getConnectionComponents() )
		{
			Connection conn = cc.getAssociatedConnection();
			String key = conn.getUniqueID();

			if ( !conns.containsKey( key ) )
				conns.put( key, new ArrayList<ConnectionComponent>(1) );

			conns.get( key ).add( cc );
		}

		return conns;
	}

	/**
	 * make a rectangle out of the xml doc
	 */
	private Rectangle readNodeBounds( Element element )
		throws SAXException
	{
		// getElementsByTagName searches all descendants, so the first position found anywhere
		// under the node element is used.
		NodeList positions = element.getElementsByTagName( TAG_POSITION );
		if ( positions.getLength() <= 0 )
			throw new SAXException( "Invalid XML string." );
		Element position = (Element)positions.item( 0 );

		NodeList sizes = element.getElementsByTagName( TAG_SIZE );
		if ( sizes.getLength() <= 0 )
			throw new SAXException( "Invalid XML string." );
		Element size = (Element)sizes.item( 0 );

		// A missing attribute reads as "", and Integer.valueOf then throws NumberFormatException,
		// which is unchecked and is not wrapped as SAXException.
		Integer x = Integer.valueOf( position.getAttribute( ATTRIBUTE_X ) );
		Integer y = Integer.valueOf( position.getAttribute( ATTRIBUTE_Y ) );
		Integer width = Integer.valueOf( size.getAttribute( ATTRIBUTE_WIDTH ) );
		Integer height = Integer.valueOf( size.getAttribute( ATTRIBUTE_HEIGHT ) );

		return new Rectangle( x, y, width, height );
	}

	/**
	 * make a point out of the XML position
	 */
	private java.awt.Point readOriginPos( Element element )
		throws SAXException
	{
		// Only the first originPosition element is used; extra ones are ignored.
		NodeList positions = element.getElementsByTagName( TAG_ORIGIN_POSITION );
		if ( positions.getLength() <= 0 )
			throw new SAXException( "Invalid XML string." );

		Element position = (Element)positions.item( 0 );
		Integer x = Integer.valueOf( position.getAttribute( ATTRIBUTE_X ) );
		Integer y = Integer.valueOf( position.getAttribute( ATTRIBUTE_Y ) );

		return new java.awt.Point( x, y );
	}

	/**
	 * make a point out of the XML position
	 */
	private java.awt.Point readDestPos( Element element )
		throws SAXException
	{
		// Same rules as readOriginPos, applied to the destination point.
		NodeList positions = element.getElementsByTagName( TAG_DESTINATION_POSITION );
		if ( positions.getLength() <= 0 )
			throw new SAXException( "Invalid XML string." );

		Element position = (Element)positions.item( 0 );
		Integer x = Integer.valueOf( position.getAttribute( ATTRIBUTE_X ) );
		Integer y = Integer.valueOf( position.getAttribute( ATTRIBUTE_Y ) );

		return new java.awt.Point( x, y );
	}

	/**
	 * create the element holding the Connection's relative origin and
	 * destination positions.
	 */
	private Element writeConnectionPositions( Document document,
							 Connection connection,
					         java.awt.Point originPos, java.awt.Point destinationPos )
	{
		Element node = document.createElement( TAG_CONNECTION );
		node.setAttribute( ATTRIBUTE_UID, connection.getUniqueID() );

		Element orig = document.createElement( TAG_ORIGIN_POSITION );
		// Coordinates are truncated to int, matching the Integer parsing in readOriginPos and
		// readDestPos.
		orig.setAttribute( ATTRIBUTE_X, (int)originPos.getX() + "" );
		orig.setAttribute( ATTRIBUTE_Y, (int)originPos.getY() + "" );
		node.appendChild( orig );

		Element destination = document.createElement( TAG_DESTINATION_POSITION );
		destination.setAttribute( ATTRIBUTE_X, (int)destinationPos.getX() + "" );
		destination.setAttribute( ATTRIBUTE_Y, (int)destinationPos.getY() + "" );
		node.appendChild( destination );

		return node;
	}

	/**
	 * create the element holding the bounds of the given Node
	 */
	private Element writeNodeBounds( Document document, Node node, Rectangle bounds )
	{
		// Null bounds are written as an all-zero rectangle so that every node still gets a
		// complete element.
		if ( bounds == null )
			bounds = EMPTY_RECTANGLE;

		Element foo = document.createElement( TAG_NODE );
		foo.setAttribute( ATTRIBUTE_UID, node.getUniqueID() );

		Element pos = document.createElement( TAG_POSITION );
		// Values are truncated to int so they round-trip through Integer.valueOf in
		// readNodeBounds.
		pos.setAttribute( ATTRIBUTE_X, (int)bounds.getX() + "" );
		pos.setAttribute( ATTRIBUTE_Y, (int)bounds.getY() + "" );
		foo.appendChild( pos );

		Element dim = document.createElement( TAG_SIZE );
		dim.setAttribute( ATTRIBUTE_WIDTH, (int)bounds.getWidth() + "" );
		dim.setAttribute( ATTRIBUTE_HEIGHT, (int)bounds.getHeight() + "" );
		foo.appendChild( dim );

		return foo;
	}

	/**
	 * These tag and attribute names are shared by writing and reading; renaming one breaks reading
	 * of layouts saved earlier.
	 */
	private String TAG_ROOT = "graphLayout";
	private String TAG_NODE = "node";
	private String TAG_CONNECTION = "connection";
	private String TAG_POSITION = "position";
	private String TAG_SIZE = "size";
	private String TAG_ORIGIN_POSITION = "originPosition";
	private String TAG_DESTINATION_POSITION = "destinationPosition";
	private String ATTRIBUTE_UID = "uid";
	private String ATTRIBUTE_X = "x";
	private String ATTRIBUTE_Y = "y";
	private String ATTRIBUTE_WIDTH = "width";
	private String ATTRIBUTE_HEIGHT = "height";

	private Layout _layout = null;			// for accessing layout cache
}
