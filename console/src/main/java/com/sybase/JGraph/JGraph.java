package com.sybase.JGraph;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.PrintDialog;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.RGBImageFilter;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;

import org.xml.sax.SAXException;

/**
 * JGraph is a general purpose graph component.
 * <P>
 *
 * It shows the <TT>Node</TT>s and <TT>Connection</TT>s of a <TT>Model</TT>
 * inside a scroll pane and can be embedded inside any Swing application
 * as a regular <TT>JComponent</TT>. If no <TT>Model</TT> is given, a
 * <TT>DefaultModel</TT> is used.
 */

public class JGraph extends JComponent implements Printable, Customizable, CustomizerHost, JGraphResourceConstants {

    private static HashMap<String, String> _i18nCache = new HashMap<>();

	protected InnerPanel     _contents;
	protected JScrollPane _scrollPane;

	Layout _layout = new Layout();

    // @inv _model is null implies _componentForNode is empty and _componentForConnection is empty
	protected Model      _model = new DefaultModel();
	protected NodeRenderer _nodeRenderer = new DefaultNodeRenderer();
	protected ConnectionRenderer _connectionRenderer = new DefaultConnectionRenderer();
	private JPopupMenu _nodePopup;

	/**
	 * For each node of the _model there is an associated node
	 * rendering <TT>Component</TT> added to this <TT>JGraph</TT>.
	 * Note that for each <TT>Node</TT> in the model there is a unique
	 * <TT>Component</TT> that represents it in the graph.
	 * @inv _componentForNode != null
     */
	protected HashMap<Node, NodeComponent> _componentForNode = new HashMap<>();

	/**
	 * For each connection of the _model there is an associated connection
	 * rendering <TT>Component</TT> added to this <TT>JGraph</TT>
	 *  @invariant _componentForConnection != null
	 */
	protected HashMap<Connection, ConnectionComponent> _componentForConnection = new HashMap<>();


    protected XMLMemento _xmlMemento = new XMLMemento(_layout);

	private ModelListener _modelListener;
    private ResizeHandler _resizeHandler;

    /**
     * As a JComponent, JGraph is a Customizable.
     * However, it delegates getCustomizeDialog to its CustomizerHost
     * when one is set.
     */
    CustomizerHost _customizerHost = null;
    CustomizeDialog _customizeDialog = null;

	/**
	 * The system clipboard
	 * @invariant _clipboard != null
	 */
	protected final Clipboard _clipboard = getToolkit().getSystemClipboard();

	protected boolean _fitToPage;

	protected boolean _editable;

	protected boolean _isDestroyed;

	private FunctionKeyHandler _functionKeyHandler;

	private final NodeMouseHandler _nodeMouseHandler;

	private CustomizeAction _customizeAction = new CustomizeAction (this);

	private MoveAction _moveAction = new MoveAction (this);

	private ResizeAction _resizeAction = new ResizeAction (this);

	private SybMenuItem _itemCustomize;

	private SybMenuItem _itemMove;

	private SybMenuItem _itemResize;

    private PrintJobThread _printJobThread = null;

    static boolean customizable = true;

	// Customization Delegate Objects...
	private JGraphCustomizationPage _customizationPage = new JGraphCustomizationPage();

	// timer for enforcing node walking
	protected Timer _walkTimer = null;

	private WalkNodeAction _walkNodeAction = null;

	// default size of the graph area
	private static Dimension DEFAULT_SIZE = new Dimension(800, 800);

	/**
	 * Creates a <TT>JGraph</TT> with an empty <TT>DefaultModel</TT> and a
	 * default size of 800x800.
	 */
	public JGraph() {
		this(true); // customizable by default
	}


	/**
	 * Creates a <TT>JGraph</TT> with an empty <TT>DefaultModel</TT> of a
	 * default size.
	 *
	 * @param customizable true if this component is to be customizable,
	 *                     false otherwise
	 */
	public JGraph(boolean customizable) {
		this(null, DEFAULT_SIZE, customizable);
	}

	/**
	 * Creates a <TT>JGraph</TT> showing the specified Model and using the
	 * specified size.
	 *
	 * @param m the Model this JGraph must show
	 * @param d the size of the initial JGraph area
	 */
	public JGraph(Model m, Dimension d) {
		this(m, d, true);
	}

	/**
	 * Creates a <TT>JGraph</TT> showing the specified Model and using
	 * the specified default size.
	 *
	 * @param m the Model this JGraph must show
	 * @param d the size of the initial JGraph area
	 *          If null, the default size of 800x800 is used
	 * @param customizable true if this component is to be customizable,
	 *                     false otherwise
	 */
	public JGraph(Model m, Dimension d,	boolean customizable) {
		// A null size falls back to the shared 800x800 default.
		if (d == null) d = DEFAULT_SIZE;

        // The customizable flag is static, so the last JGraph constructed decides it for every
        // instance.
        JGraph.customizable = customizable;

		GraphProperties.load();

		_contents = new InnerPanel(d, _layout, m, this);
        _scrollPane = new JScrollPane(_contents);
        _scrollPane.getHorizontalScrollBar().setUnitIncrement(16);
		_scrollPane.getVerticalScrollBar().setUnitIncrement(16);

        _nodeMouseHandler = new NodeMouseHandler(this);
        _functionKeyHandler = new FunctionKeyHandler(this);

		// The model is set after _contents exists, because adding nodes and connections puts
		// components into it.
		setModel(m);

        setBorder(null);
		setLayout(new GridLayout(1,1));
		add(_scrollPane);

        _resizeHandler = new ResizeHandler(this);
        addComponentListener(_resizeHandler);

		_contents.popupMenuSetup();

		setPreferredSize(d);
		revalidate();

        // setEditable forwards to _contents, so it must run after _contents is built.
        setEditable(true);

		_walkNodeAction = new WalkNodeAction(this);
		// The walk timer fires every 250 ms while a dragged node is held past a viewport edge.
		_walkTimer = new Timer(250, _walkNodeAction);

	}

	/**
	 * Destroys this <TT>JGraph</TT>. The listeners are unregistered and
	 * any reference to the various parts this UI is made of is broken.
	 *
	 * The destruction of this object does not destroy its Model.
	 */
	public void destroy() {
		// The guard makes destroy idempotent. finalize calls it again after an explicit destroy,
		// and later calls do nothing.
		if (_isDestroyed == false ) {
			_walkTimer.stop();
			_walkTimer = null;
			_walkNodeAction.destroy();
			_walkNodeAction = null;
			_isDestroyed = true;
			removeAll();
			// Unregister from the model before nulling it, so later model events do not call back
			// into a half-destroyed graph.
			_model.removeModelListener(_modelListener);
			removeComponentListener(_resizeHandler);
			_scrollPane.getViewport().remove(_contents);
			// The customize item exists only when the graph is customizable and the node popup has
			// been built.
			if (customizable && (_itemCustomize != null )) {
              _itemCustomize.removeActionListener(_customizeAction);
			}
			if (_itemMove != null) {
				_itemMove.removeActionListener(_moveAction);
			}
			if (_itemResize != null) {
				_itemResize.removeActionListener(_resizeAction);
			}
			_contents.destroy();
			_layout.destroy();
			_xmlMemento.destroy();
			_nodeMouseHandler.destroy();
			_resizeHandler.destroy();
			_functionKeyHandler.destroy();
			_customizeAction.destroy();
			_moveAction.destroy();
			_resizeAction.destroy();
			_customizationPage.destroy();

			_model         = null;
			_nodePopup     = null;
			_functionKeyHandler = null;
			_resizeHandler = null;
			_nodeRenderer = null;
			_connectionRenderer = null;
			_customizeAction = null;
			_moveAction = null;
			_resizeAction = null;
			_itemCustomize = null;
			_itemMove = null;
			_itemResize = null;
			_modelListener = null;
			_xmlMemento = null;
			_layout = null;
			_contents = null;
			_customizationPage = null;
			_printJobThread = null;

			// The component maps are still intact here, so their components are destroyed last,
			// after all other references are dropped.
			for (NodeComponent node : _componentForNode.values()) {
				node.destroy();
			}
			for (ConnectionComponent cc : _componentForConnection.values()) {
				cc.destroy();
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// destroy runs even during finalization; super.finalize is reached even if destroy throws.
		try { destroy();
		} finally {
			super.finalize();
		}
	}

    public Model getModel() {
        return _model;
    }

    public void setBoundPopupMenuItems(SybMenuItem[] extraItems) {
       _contents.setBoundPopupMenuItems(extraItems);
    }
    /**
     * Provides control over the default layout manager configutation
     *
     * @param cw   default cell width
     * @param ch   default cell height
     * @param cgap default cell gap
     */
    public void setLayoutDefaults(int cw, int ch, int cgap) {
        _layout._freeList.setDefaultCellWidth(cw);
        _layout._freeList.setDefaultCellHeight(ch);
        _layout._freeList.setDefaultCellBorder(cgap);
    }

	//======================================================================
	// CUSTOM
	public CustomizeDialog getCustomizeDialog(Window parent)
	{
        /*
           If we have a customizer host then delegate to it
           otherwise handle internally
        */
        if (getCustomizerHost() != null)
            return getCustomizerHost().getCustomizeDialog(parent);
        // The dialog is built once, on first request; later calls reuse it even if the parent
        // window differs.
        if (_customizeDialog == null) {
            // A parent that is not a Dialog is cast to Frame.
            if (parent instanceof Dialog)
                _customizeDialog = new CustomizeDialog((Dialog) parent);
            else
                _customizeDialog = new CustomizeDialog((Frame) parent);
            _customizeDialog.addCustomizationPages(this);
        }
		return _customizeDialog;
	}

	//======================================================================
	// CUSTOM
	public CustomizationPage [] getCustomizationPages() {
		return new CustomizationPage[] { _customizationPage };
	}

	//======================================================================
	// CUSTOM
	public Icon getCustomizationGroupIcon() {
		return JGraphImageLoader.getImageIcon("jgraph", JGraphImageLoader.TYPE_PUSH_BUTTON);
	}

	//======================================================================
	// CUSTOM
	public String getCustomizationGroupTitle() {
		return getI18NMessage("customizer.title");
	}

	//======================================================================
    //  implementation of the CustomizerHost interface
	public void acceptChanges() {
		_customizationPage.deployColors();
	}

	//======================================================================
    //  implementation of the CustomizerHost interface
	public void rejectChanges() {
	}

	//======================================================================
	/**
     * Return the customizer host.
     *
     * @return customizer host
     */
	public CustomizerHost getCustomizerHost() {
		return _customizerHost;
	}

	//======================================================================
	/**
     * Set the customizer host for this component.  The host is optional
     * since if not specified this component will host itself.
     *
     * @param newHost a new customizer host
     */
	public void setCustomizerHost(CustomizerHost newHost) {
		_customizerHost = newHost;
	}

	//======================================================================
    /** Returns the current XML source for the Layout of this JGraph
	 *
	 * @return the XML string describing the layout
	 */
    public String getNodeLayout() throws ParserConfigurationException,
		TransformerConfigurationException,
		TransformerException {
		return _xmlMemento.getLayout();
    }

	//======================================================================
    /**
	 * Sets the Layout of the JGraph according to the XML (preferably
     * in the format returned by getNodeLayout()).
	 *
	 * @param xml the XML source
	 */
    public void setNodeLayout(String xml) throws SAXException,
		ParserConfigurationException, IOException
    {
		if (xml != null) {
			_xmlMemento.setLayout(xml);
			// After loading a layout, the view scrolls back to the top-left corner.
			_contents.scrollRectToVisible(new Rectangle(1, 1));
			_contents.repaint();
		}
    }

	//======================================================================
	/**
	 * Returns the current bounds of the Node in the JGraph, expressed in
     * pixel coordinates
	 *
	 * @param n the <TT>Node</TT> the bounds of which the user needs to know
     * @return the <TT>Rectangle</TT> specifying the node
	 */
    public Rectangle getNodeBounds(Node n) {
		NodeComponent nc = _componentForNode.get(n);
		if (nc != null)
			return ((Component)nc).getBounds();
		return null;
    }

	//======================================================================
	/**
	 * Sets the bounds for the Node in the JGraph, expressed in pixel
     * coordinates
	 *
	 * @param n the <TT>Node</TT> for which the bounds are set
	 * @param nr the <TT>Rectangle</TT> specifying the node bounds
     */
    public void setNodeBounds(Node n, Rectangle nr) {
		NodeComponent nc = _componentForNode.get(n);
		if (nc != null)
			((Component)nc).setBounds(nr);
    }

	//======================================================================
	/**
	 * Returns the position of the origin pointer of this
     * <TT>Connection</TT> relative to its <TT>Node</TT> origin.
     *
	 * @param c the <TT>Connection</TT>
	 * @return c's departure origin point
	 */
    public Point getOriginPosition(Connection c) {
		ConnectionComponent cc = _componentForConnection.get(c);
		if (cc != null)
			return cc.getRelOriginPosition();
		return null;
	}

	//======================================================================
	/**
	 * Sets the position of the origin pointer of this
     * <TT>Connection</TT> relative to its <TT>Node</TT> origin.
     *
	 * @param c the <TT>Connection</TT>
	 * @param p the new <TT>Point</TT>
	 */
    public void setOriginPosition(Connection c, Point p) {
		ConnectionComponent cc = _componentForConnection.get(c);
		if (cc != null)
			cc.setRelOriginPosition(p);
        // changed this component's appearance
        _contents.updateGrabHandles();
    }

	//======================================================================
	/**
	 * Returns the position of the destination pointer of this
     * <TT>Connection</TT> relative to its <TT>Node</TT> destination.
     *
	 * @param c the <TT>Connection</TT>
	 * @return c's destination point
	 */
    public Point getDestPosition(Connection c) {
		ConnectionComponent cc = _componentForConnection.get(c);
		if (cc != null)
			return cc.getRelDestPosition();
		return null;
	}

	//======================================================================

	/**
	 * Sets the position of the destination pointer of this
     * <TT>Connection</TT> relative to its <TT>Node</TT> destination.
     *
	 * @param c the <TT>Connection</TT>
	 * @param p the new <TT>Point</TT>
	 */
    public void setDestPosition(Connection c, Point p) {
		ConnectionComponent cc = _componentForConnection.get(c);
		if (cc != null)
			cc.setRelDestPosition(p);
        // changed this component's appearance
        _contents.updateGrabHandles();
    }

	//======================================================================

	/**
	 * Loads the node popup menu and sets the menu items appropriately
	 */


	private void setupNodePopup(){
		_nodePopup = new JPopupMenu();
		_itemMove = new SybMenuItem( getI18NMessage( "node_popup.move_caption" ));
		_itemMove.addActionListener(_moveAction);
		_itemResize = new SybMenuItem( getI18NMessage( "node_popup.resize_caption" ));
		_itemResize.addActionListener(_resizeAction);
		if (customizable) {
			_itemCustomize = new SybMenuItem( getI18NMessage( "global_popup.customize_caption" ));
			_itemCustomize.addActionListener(_customizeAction);
		}
		_nodePopup.add(_itemMove);
		_nodePopup.add(_itemResize);
		if (customizable) {
			_nodePopup.add(new JPopupMenu.Separator());
			_nodePopup.add(_itemCustomize);
		}
	}

	/**
	 * Returns the <TT>Component</TT> currently selected in the JGraph
	 *
	 * @return the <TT>Component</TT> currently selected in the JGraph
	 */
	private final NodeComponent getComponent() {
		return _contents.getSelectedNodeComponent();
	}

	/**
	 * Returns the <TT>Node</TT> currently selected in the JGraph
	 *
	 * @return the selected node
	 */

	private final Node getNode() {
		// Assumes a node is selected; with no selection this call fails.
		return _contents.getSelectedNodeComponent().getAssociatedNode();
	}

	/**
	 * Passes the focus request on to the contents area.
	 */
	@Override
    public void requestFocus() {
		_contents.requestFocus();
	}

	/**
	 * Extends the inherited method by changing the color of the
     * contents area, too. This is necessary because the area inside
     * the <TT>JScrollPane</TT> is only changed by its UI delegate at
     * its creation (i.e. when the <TT>JScrollPane</TT> is created)
     *  Also, changes the Property for the BackgroundColor.
	 * @param c the desired background color
	 */
	@Override
    public void setBackground(Color c) {
		super.setBackground(c);
		_contents.setBackground(c);
		GraphProperties.setColor(GraphProperties.ColorName.BG, c);
	}

	/**
	 * Tells whether a copy operation is possible or not.
	 *
	 * @return true if a copy is possible, false otherwise
	 */
	public boolean isCopyEnabled() {
		NodeComponent nc = _contents.getSelectedNodeComponent();
		// A copy is possible only when a node is selected and its component is Serializable; the
		// same test plus _editable governs cut.
		return (nc != null) && (nc instanceof Serializable);
	}

	/**
	 * Copies the currently selected <TT>Node</TT> in the system
	 * clipboard so pasting it causes the addition of a new <TT>Node</TT>
	 * with the same user object as the one currently selected.
	 */
	public void copySelectedNode() {
		NodeComponent nc = _contents.getSelectedNodeComponent();
		if (isCopyEnabled()) {
			SerializableNode node = new SerializableNode(nc.getAssociatedNode());
			NodeSelection selection = new NodeSelection(node);
			_clipboard.setContents(selection, new ClipboardOwner() {
					public void lostOwnership(Clipboard c, Transferable t) {}
				});
		}
	}

	/**
	 * Tells whether a cut operation is possible or not.
	 *
	 * @return true if a cut is possible, false otherwise
	 */
	public boolean isCutEnabled() {
		NodeComponent nc = _contents.getSelectedNodeComponent();
		return _editable && (nc != null) && (nc instanceof Serializable);
	}

	/**
	 * Copies the currently selected <TT>Node</TT> in the system
	 * clipboard and then removes it from the <TT>Model</TT>.
	 *
	 * @see #copySelectedNode
	 */
	public void cutSelectedNode() {
		NodeComponent nc = _contents.getSelectedNodeComponent();
		if (isCutEnabled()) {
			SerializableNode node = new SerializableNode(nc.getAssociatedNode());
			NodeSelection selection = new NodeSelection(node);
			_clipboard.setContents(selection, new ClipboardOwner() {
					public void lostOwnership(Clipboard c, Transferable t) {}
				});
			// The node is copied to the clipboard before it is removed, so a cut node can still be
			// pasted.
			_model.removeNode(nc.getAssociatedNode());
		}
	}

	/**
	 * Tells whether a paste operation is possible or not.
	 *
	 * @return true if a paste is possible, false otherwise
	 */
	public boolean isPasteEnabled() {
		Transferable tr = _clipboard.getContents(this);
		// Pasting requires an editable graph and clipboard data in the node flavor.
		return _editable && (tr != null) && tr.isDataFlavorSupported(NodeSelection.FLAVOR);
	}

	/**
	 * Pastes the content of the clipboard and creates a new <TT>Node</TT>
	 * if the content of the clipboard is pasteable in the <TT>JGraph</TT>.
	 */
	public void paste() {
		if (isPasteEnabled()) {
			Transferable tr = _clipboard.getContents(this);
			try	{
				SerializableNode node = (SerializableNode)tr.getTransferData(NodeSelection.FLAVOR);
				// A paste always creates a new node with the copied user object. Self-loops are
				// recreated as new self-connections on that node.
				Node n = _model.addNode();
				n.setUserObject(node.getUserObject());
				Iterator loopIt = node.getLoops();
				while(loopIt.hasNext()) {
					_model.addConnection(n, n).setUserObject(loopIt.next());
				}
			} catch(UnsupportedFlavorException	ufe) {
			} catch(IOException ioe) {
			}
		}
	}

	/**
	 * Resets the <TT>Model</TT> for this <TT>JGraph</TT>.
	 * The whole UI is rebuilt - of course, everything inherent the
	 * previous Model is destroyed (that is, not the Model, but its
	 * contents, i.e. the Nodes and Connections).
	 *
	 * @param g the new <TT>Model</TT> for this <TT>JGraph</TT>; if null,
	 *          the DefaultModel is used
	 */
	public void setModel(Model g) {
		// A null model is replaced by a new DefaultModel, so _model is never null after this
		// method.
		if (g == null)
			g = new DefaultModel();

		// The previous model's components must be removed before the listener is attached to the
		// new model, so that no events reach the old maps.
		discardModel();
		_model = g;
		_modelListener = new ModelListener() {
				public void nodeAdded(ModelEvent e)         { addNodeImpl((Node)e.getSource());        }
				public void nodeRemoved(ModelEvent e)       { removeNodeImpl((Node)e.getSource());     }
				public void connectionAdded(ModelEvent e)   { addConnectionImpl((Connection)e.getSource());   }
				public void connectionRemoved(ModelEvent e) { removeConnectionImpl((Connection)e.getSource()); }
			};
		_model.addModelListener(_modelListener);

		// The listener is attached first and existing contents are added afterwards. Nodes go in
		// before connections because connections look up their endpoint components.
		for (int i = 0; i < _model.getNodeCount(); i++)
			addNodeImpl(_model.getNode(i));

		for (int i = 0; i < _model.getConnectionCount(); i++)
			addConnectionImpl(_model.getConnection(i));
	}

	/**
	 * Removes every <TT>Component</TT> from this <TT>JGraph</TT>,
     *  and removes the ModelListener from the <TT>Model<TT>.
     *  A <TT>DefaultModel</TT> is destroyed, any other <TT>Model</TT> is
     *  cleared. Afterwards all references are set to <TT>null</TT>.
	 */
	private void discardModel()	{
		// A DefaultModel is destroyed outright. Any other model is cleared and the listener is
		// removed, so the model itself can still be reused.
		if (_model instanceof DefaultModel)	{
			((DefaultModel)_model).destroy();
		} else {
			// Clearing happens while the listener is still attached, so removal events may reach
			// the maps that are about to be replaced.
			_model.clear();
			_model.removeModelListener(_modelListener);
		}
		_model         = null;
		_modelListener = null;

		for (NodeComponent nc: _componentForNode.values()) {
			_contents.removeNode(nc);
		}
		for (ConnectionComponent cc : _componentForConnection.values()) {
			_contents.removeConnection(cc);
		}
		// Fresh maps replace the old ones, so no stale node or connection keys survive.
		_componentForNode = new HashMap<>();
		_componentForConnection = new HashMap<>();
	}

	/**
	 * Returns the current renderer used to paint the <TT>Node</TT>s.
     *
	 * @return the current renderer for nodes
     * @see #setNodeRenderer
	 */
	public NodeRenderer	getNodeRenderer() {
		return _nodeRenderer;
	}

	/**
	 * Sets the <TT>Node</TT> renderer.
	 *
	 * @param nr the new node renderer
	 */
	public void setNodeRenderer(NodeRenderer nr) {
		_nodeRenderer = nr;
	}

	/**
	 * Returns the current renderer used to paint the <TT>Connection</TT>s.
	 *
	 * @return the current renderer for connections
	 *
     * @see #setConnectionRenderer
	 */
	public ConnectionRenderer getConnectionRenderer() {
		return _connectionRenderer;
	}

	/**
	 * Sets the <TT>Connection</TT> renderer.
	 *
	 * @param cr the new connection renderer
	 */
	public void setConnectionRenderer(ConnectionRenderer cr) {
		_connectionRenderer = cr;
	}

	/**
	 * Tells whether this <TT>JGraph</TT> is editable or not.
     *
	 * @return true if the graph is editable, false otherwise
     *
     * @see #setEditable
	 */
	public boolean isEditable() {
		return _editable;
	}

	/**
	 * Specifies whether this <TT>JGraph</TT> must be editable or not.
     *
	 * @param editable true for making this graph editable, false otherwise
     *
     * @see #isEditable
	 */
	public void setEditable(boolean editable) {
		_editable = editable;
		_contents.setEditable(editable);
	}

    /**
     * Sends the JGraph to printer. The method causes the current
     * thread to wait while a previous print job finishes, and
     * therefore should not be called from the AWT event dispatch
     * thread to avoid blocking the UI.
	 *
	 * @param dialog parent dialog for the modal print dialog
     * @param jobTitle the title of the print job, used by a spooler
     * @param listener the listener for receiving notification about the print job completion
     *
     * @see #print(JFrame, String, PrintJobListener) with JFrame as
     * parameter
     */
    public void print(JDialog dialog, String jobTitle, PrintJobListener listener) {
        print((Window) dialog, jobTitle, listener);
    }

    /**
     * Sends the JGraph to printer. The method causes the current
     * thread to wait while a previous print job finishes, and
     * therefore should not be called from the AWT event dispatch
     * thread to avoid blocking the UI.
	 *
	 * @param frame parent frame for the modal print dialog
     * @param jobTitle the title of the print job, used by a spooler
     * @param listener the listener for receiving notification about the print job completion
     */
    public void print(JFrame frame, String jobTitle, PrintJobListener listener) {
        print((Window) frame, jobTitle, listener);
    }

    /**
     * Sends the JGraph to printer. The method causes the current
     * thread to wait while a previous print job finishes, and
     * therefore should not be called from the AWT event dispatch
     * thread to avoid blocking the UI.
     *
     * @param window       the window used as parent for a modal print dialog
     * @param jobTitle     the title of the print job, used by a spooler
     * @param listener     the listener for receiving notification about the print job completion
     *
    */
    private void print(Window window, String jobTitle, PrintJobListener listener) {
        // Wait for a previous print job to finish
        if (_printJobThread != null) {
            // Polls in 5 ms steps until the previous job reports it is not busy. Any interruption
            // or other exception ends the wait early instead of propagating.
            synchronized (this) {
                while (_printJobThread.isBusy()) {
                    try {
                        // wait releases this object's lock between polls.
                        wait(5);
                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }

        PrinterJob printerJob = PrinterJob.getPrinterJob();
        PageFormat defaults = printerJob.defaultPage();
        PrintDialog printDialog;

        // Any window that is not a JDialog is cast to JFrame; callers only pass frames or dialogs.
        if (window instanceof JDialog) {
          printDialog = new PrintDialog((JDialog) window);
        } else {
          printDialog = new PrintDialog((JFrame)window);
        }

        // A job starts only if the user confirms the dialog. The scale-to-fit choice is read
        // before the thread starts, since the print callback reads _fitToPage.
        if (printDialog.showDialog(PrintDialog.SINGLE_PAGE_ZOOM, printerJob, defaults)) {
            _fitToPage = printDialog.getScaleToFit();
            _printJobThread = new PrintJobThread(this, printerJob, defaults, listener);
            _printJobThread.start();
        }
    }

    /**
     * Tells whether a print job involving this <TT>JGraph</TT> is in progress.
	 *
	 * @return true is this <TT>JGraph</TT> is being printed, false otherwise
	 */
    public boolean isPrinting() {
        boolean result = false;
        if (_printJobThread != null) {
            result = _printJobThread.isBusy();
        }
        return result;
    }

    /**
     * Cancels the print job currently running in a separate thread.
     */
    public void cancelPrint() {
        if (_printJobThread != null) {
            _printJobThread.cancel();
        }
    }

	/**
	 * This method takes care of printing the requested page of this
     * <TT>JGraph</TT>. The method behaves like the one in JFC Printable.
	 *
	 * @param g the graphics context to the print device (a printer)
     * @param pf the page format information
     * @param pi the index of the page
     * @return NO_SUCH_PAGE if the page to print doesn't belong to this display, PAGE_EXISTS otherwise
	 */
	public int print(Graphics g, PageFormat pf, int pi) {
		// De-select current JGraph selected components
        _contents.setSelectedNodeComponent(null);
        // Clear both selections before rendering so selection decorations do not appear on paper.
        _contents.setSelectedConnectionComponent(null);

		int x = (int)pf.getImageableX();
		int y = (int)pf.getImageableY();

		if (!_fitToPage) {
            // Number of pages needed across and down
            int pageWidth  = (int)Math.ceil(_contents.getWidth()  / pf.getImageableWidth());
            // Pages needed across and down, rounded up. Example: a 1000x700 area with a 468x648
            // imageable page needs 3 columns and 2 rows, so 6 pages.
            int pageHeight = (int)Math.ceil(_contents.getHeight() / pf.getImageableHeight());
            // Any index past the last row and column ends the job; the printing system stops
            // asking once NO_SUCH_PAGE is returned.
            if (pi >= (pageHeight * pageWidth)) {
                return Printable.NO_SUCH_PAGE;
            } else {
                // Move to the upper-left corner of the requested page
                int py = pi/pageWidth, px = pi%pageWidth;
                // Shift the drawing left and up by whole imageable pages so the requested page's
                // region lands at the imageable origin.
                x = x - (px * (int)pf.getImageableWidth());
                y = y - (py * (int)pf.getImageableHeight());
                g.translate(x,y);
            }
		} else {
			// pi represents the only valid page
			if (pi >= 1) {
				return Printable.NO_SUCH_PAGE;
			} else {
				g.translate(x,y);
				double vScaling = pf.getImageableHeight() / _contents.getHeight();
				double hScaling = pf.getImageableWidth() / _contents.getWidth();
				// The smaller of the two ratios is used so that both the width and the height fit.
				// Example: ratios 0.6 and 0.9 give a scale of 0.6.
				double minScaling = Math.min(vScaling, hScaling);

                // Zoom-out only
                if (minScaling < 1) {
                    // Scaling needs Graphics2D; a plain Graphics context prints at full size,
                    // which may clip the drawing.
                    if (g instanceof Graphics2D)
                        ((Graphics2D)g).scale(minScaling, minScaling);
                }
            }
		}

        _contents.print(g);

		return Printable.PAGE_EXISTS;
	}
	/**
	 * Connection added to the model notification.
	 *
	 * @param c the Connection that has been added
	 */
	protected void addConnectionImpl(Connection c) {
		// Endpoint components come from _componentForNode, so the endpoint nodes must be added
		// before their connections. setModel adds all nodes before any connection for this reason.
		Component f = (Component)_componentForNode.get(c.getOrigin());
		Component t = (Component)_componentForNode.get(c.getDestination());
		ConnectionComponent cc =
			_connectionRenderer.getConnectionRendererComponent(c, f, t);
		_componentForConnection.put(c, cc);
		_contents.addConnection(cc);
		// Recompute the attachment points of every connection between these two nodes, including
		// the one just added.
		resetCommonNodeConnections(c.getOrigin(), c.getDestination());
        cc.getJComponent().addKeyListener(_contents._keyHandler);
	}

	/**
	 * Node added to model notification.
	 *
	 * @param n the Node that has been added
	 */
    protected void addNodeImpl(Node n) {
        try {
            _contents.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            Component c =  _nodeRenderer.getNodeRendererComponent(this, n);
            // The rest of the graph treats node components both as Components and as
            // NodeComponents, so any other renderer result is rejected here.
            if (!(c instanceof NodeComponent))
                throw new IllegalArgumentException(
                                                   "The Component returned by a node renderer must support the NodeComponent interface.");
            NodeComponent nc = (NodeComponent)c;
            _componentForNode.put(n, nc);
            _contents.addNode(nc);

            c.addMouseListener        (_nodeMouseHandler);
            // this is necessary for painting dragging move
		    c.addMouseMotionListener  (_nodeMouseHandler);
            c.addKeyListener          (_functionKeyHandler);
            c.addKeyListener          (_contents._keyHandler);
        } finally {
            _contents.setCursor(null);
        }
    }

	/**
	 * Connection removed from the model notification.
	 * Removes from the JGraph the <TT>Connection</TT> representation, i.e.
     * the <TT>Component</TT> as returned by the current connection renderer.
	 *
	 * @param c the <TT>Connection</TT> that has been removed
     *
     * @see #getConnectionRenderer
	 */
	protected void removeConnectionImpl(Connection c) {
		// just deregister
		resetCommonNodeConnections(c.getOrigin(), c.getDestination());
		ConnectionComponent cc = _componentForConnection.get(c);
		// Take the entry out of the map before detaching the component, so later lookups no longer
		// find it.
		_componentForConnection.remove(c);
		if (cc != null)	{
            cc.getJComponent().removeKeyListener(_contents._keyHandler);
			_contents.removeConnection(cc);
		}
	}

	/**
	 * Set proper origin and destination points on connections that
     * exist between two common nodes.
     */
    private void resetCommonNodeConnections(Node origin, Node destination) {
        Connection c;
		Rectangle r = null;
        Rectangle b = null;
		Point p = null;
        int w = 0;
        int h = 0;
		int index = 0;
		int cnt = 0;
        ArrayList connections = new ArrayList();
        Iterator cmdItr;


        // A connection counts whether it runs origin to destination or the other way round, so
        // connections in both directions share the spacing.
        for (Connection connection: _componentForConnection.keySet()) {
            if( (connection.getOrigin() == origin &&
				 connection.getDestination() == destination) ||

				(connection.getOrigin() == destination &&
				 connection.getDestination() == origin) ) {

				connections.add(connection);
				cnt++;
			}
        }

        // A single connection keeps its attachment points; only parallel or opposite connections
        // between the same two nodes get spread out.
        if (cnt > 1) {
            // spread the attachment points evenly over the node bounds
            cmdItr = connections.iterator();
            while (cmdItr.hasNext()) {
                ++index;
                c = (Connection)cmdItr.next();
                // Node bounds are looked up again for each connection. A connection whose endpoint
                // has no component would give null bounds here.
                r = getNodeBounds(c.getOrigin());
                // Divide each node's bounds into cnt+1 equal steps, and put connection number
                // index at step index. Example: 3 connections on a 100-wide node land at 25, 50
                // and 75.
                w = (int)r.getWidth() / (cnt + 1);
                h = (int)r.getHeight() / (cnt + 1);
                p = new Point(w * index, h * index);
                setOriginPosition(c, p);
                b = getNodeBounds(c.getDestination());
                w = (int)b.getWidth() / (cnt + 1);
                h = (int)b.getHeight() / (cnt + 1);
                p = new Point(w * index, h * index);
                setDestPosition(c, p);
            }
        }
	}

	/**
	 * Node removed from model notification.
	 * Removes from the JGraph the <TT>Component</TT> returned by the
	 * current NodeRenderer.
	 *
	 * @param n the node that has been removed
	 */
	protected void removeNodeImpl(Node n) {
		// just deregister.. the other stuff takes care of itself
		Component c = (Component)_componentForNode.get(n);
		// Only listeners are detached here; the map entry for n stays in _componentForNode.
		if (c != null) {
			c.removeMouseListener(_nodeMouseHandler);
			c.removeMouseMotionListener(_nodeMouseHandler);
			c.removeKeyListener(_functionKeyHandler);
			c.removeKeyListener(_contents._keyHandler);
			_contents.removeNode((NodeComponent)c);
		}
	}

    static String getI18NMessage(String key) {
		// Found values are cached for the life of the class; keys missing from the bundle are not
		// cached and are looked up again on every call.
		String value = _i18nCache.get(key);
		if (value != null) {
			return value;
		}
		ResourceBundle bundle = null;
		String bundle_name = "com.sybase.JGraph.JGraphResourceBundle";
		// The "language" and "country" system properties take precedence over the user defaults. A
		// region is used only when a language is also set.
		String lang = System.getProperty("language", System.getProperty("user.language", null));
		String region = System.getProperty("country", System.getProperty("user.region", null));
		if (lang != null) {
			if (region != null) {
				try {
					bundle = ResourceBundle.getBundle
						(bundle_name, new Locale(lang, region));
				} catch (Exception e) {
					//Take no action on exception that may arise from a missing Localization
				}
			}
		}
		// Fall back to the default locale, then to the base bundle. Lookup failures are ignored
		// until every option has been tried.
		if (bundle == null) {
			try {
				bundle = ResourceBundle.getBundle
					(bundle_name, Locale.getDefault());
			} catch (Exception e) {
				//Take no action on exception that may arise from a missing Localization
			}
		}
		if (bundle == null) {
			try {
				bundle = ResourceBundle.getBundle
					(bundle_name);
			} catch (Exception e) {
				//Take no action on exception that may arise from a missing Localization
			}
		}
		// Only a wholly missing bundle is an error; a missing key returns the key itself.
		if (bundle == null) {
			throw new MissingResourceException(
											   "Can't find resource for base name "
											   + bundle_name, "", "");
		}

        try {
			value = bundle.getString(key);
			_i18nCache.put(key, value);
            return value;
        } catch (MissingResourceException mrex) {
            // a missing key falls back to the key itself
            return key;
        }
	}

	/**
	 * Shows the "Customize" dialog for this <TT>JGraph</TT>.
     *
	 * @param comp the component showing the dialog (typically this <TT>JGraph</TT>)
	 */
	void showCustomizeDialog(JGraph comp)
	{
        CustomizeDialog d = getCustomizeDialog(SwingUtilities.getWindowAncestor(comp));
		d.selectComponentByClass(JGraphCustomizationPage.class);
		UIUtils.ensureWindowIsVisible(d);
		d.setVisible(true);
    }

	/**
	 * Implementation of a MouseListener for a Node.
	 * Implements:
	 * <UL>
	 *   <LI> Node selection
	 *   <LI> Node drag&drop
	 *   <LI> Node edit popup
	 * </UL>
	 */

    private final class NodeMouseHandler extends MouseAdapter
        implements MouseMotionListener, CellEditorListener {
        private JGraph _parent;
        private InnerPanel _contents;
        private Point _initialPosition;
        private java.awt.Rectangle _newBounds;
        // Default distance between nodes for enforced walk
        protected static final int DEFAULT_WALK_INCREMENT = 50;

		public NodeMouseHandler(JGraph parent) {
			_parent = parent;
			_contents = _parent._contents;
        }

		public void destroy() {
			_parent = null;
			_contents = null;
        }

		// callback from inner editor.. tells the graph editing session is over
		public void editingCanceled(ChangeEvent e) {
			_contents.removeEditor();
        }

		// callback from inner editor.. tells the graph editing session is over
		public void editingStopped(ChangeEvent e) {
            // update model
            _parent.getNode().setUserObject(_contents._editor.getCellEditorValue());
			_contents.removeEditor();
        }

		@Override
        public void mouseClicked(MouseEvent e)  {
			// A double click edits the user object when the graph is editable, and otherwise opens
			// the node.
			if (e.getClickCount() > 1) {
				// handle double click on Node
				Component c = (Component) e.getSource();
				if (_parent._editable) {
                    _contents.startEditing(this, c.getBounds(), ((NodeComponent)c).getAssociatedNode().getUserObject());
                }
                else {
					// handle open selected
					((NodeComponent)c).open();
                }

            }
        }

		@Override
        public void mousePressed(MouseEvent e) {
			Component c = (Component)e.getSource();
            // Select which Node has been chosen
            _contents.setSelectedNodeComponent((NodeComponent)c);

			// Store the starting position of this event
			if (e.getButton() == MouseEvent.BUTTON1)
                _initialPosition = e.getPoint();
        }

		@Override
        public void mouseReleased(MouseEvent e) {
			// stop timer
			_walkTimer.stop();
			if (e.isPopupTrigger())	{
				showPopup(e);
			} else {
				// The layout is updated only on a primary-button release that follows a drag;
				// other buttons only stop the timer.
				if (e.getButton() == MouseEvent.BUTTON1)	{
					Component c = (Component)e.getSource();
					_initialPosition = null;
					// restore normal pointer
					c.setCursor(null);
                    _contents.setGrabHandlesVisible(true);
					if (_newBounds != null) {
                        // Update of layout
						_parent._layout.setNodeBounds((NodeComponent)c, c.getBounds());
						_newBounds = null;
					}
                }
            }
        }

		// Nothing to do on plain mouse moves
        public void mouseMoved(MouseEvent e)    {
        }

		// The user has just dragged the component around -- change its position accordingly
        public void mouseDragged(MouseEvent e)  {
            int x = 0;
            int y = 0;
            boolean walkLimitEnforced = false;

			if (_initialPosition != null) {
                // Get the rectangle used as a viewport
				Rectangle r = _parent._scrollPane.getViewport().getViewRect();

                Component c = (Component)e.getSource();
				java.awt.Point po = c.getLocation();
				Dimension d = c.getSize();

                // New location = current location plus the pointer's offset from where the press
                // happened, which keeps the grab point under the cursor.
                x = (int)po.getX() + e.getX() - (int)_initialPosition.getX();
				y = (int)po.getY() + e.getY() - (int)_initialPosition.getY();

                // Avoids that the component gets out of bounds by negative coordinates
                if (x < 0) x = 0;
				if (y < 0) y = 0;

				// The walk is reset on every drag event, so auto-scrolling continues only while
				// the pointer stays past an edge.
				_parent._walkTimer.stop();
				_parent._walkNodeAction.setHorizontalWalkValue( 0 );
				_parent._walkNodeAction.setVerticalWalkValue( 0 );

                // Approaching the left or right border of the viewport
				if (x - r.x + d.width > r.width ||
                	x < r.x) {
					if ( x < r.x ) {
						_parent._walkNodeAction.setHorizontalWalkValue( 0 - DEFAULT_WALK_INCREMENT );
						x = r.x;
					} else {
						_parent._walkNodeAction.setHorizontalWalkValue( DEFAULT_WALK_INCREMENT );
						x = r.x + r.width - d.width;
					}
					_parent._walkNodeAction.setNodeComponent( (Component)e.getSource() );
                    walkLimitEnforced = true;
				}

                // Approaching the upper or lower border of the viewport
				if (y - r.y + d.height > r.height	||
					y < r.y) {
					if ( y < r.y ) {
						_parent._walkNodeAction.setVerticalWalkValue( 0 - DEFAULT_WALK_INCREMENT );
						y = r.y;
					} else {
						_parent._walkNodeAction.setVerticalWalkValue( DEFAULT_WALK_INCREMENT );
						y = r.y + r.height - d.height;
					}
					_parent._walkNodeAction.setNodeComponent( (Component)e.getSource() );
                    walkLimitEnforced = true;
                }

                // changes the pointer given to the user in order to make him/her understand that
                // a dragging is taking place
                c.setCursor(_contents._movingCursor);

				// Hides the grab handles
                _contents.setGrabHandlesVisible(false);

                // Sets the new bounds
                _newBounds = new java.awt.Rectangle(x, y, (int)d.getWidth(), (int)d.getHeight());
				c.setBounds(_newBounds);

				_contents.repaint();

				// While walking, the timer keeps moving the node, so release records the
				// component's final bounds.
				if ( walkLimitEnforced ) {
					_parent._walkTimer.restart();
				}
			} else {
				_parent._walkTimer.stop();
			}
        }

		private void showPopup(MouseEvent e)
		{
            // The popup and its items are rebuilt on every trigger, so the customize item follows
            // the current customizable flag.
            setupNodePopup();
			((NodeComponent)e.getSource()).setPopup(_parent._nodePopup);
			((NodeComponent)e.getSource()).showPopup(e.getComponent(), e.getX(), e.getY());
        }
    }

	/**
	 * Implemented ComponentListener and resizes the contents
	 * along with the <TT>JGraph</TT>, if necessary.
	 */
	private static final class ResizeHandler extends ComponentAdapter
	{
        private JGraph _parent;

		public ResizeHandler(JGraph parent) {
			_parent = parent;
        }

		public void destroy() {
			_parent = null;
        }

		@Override
        public void componentResized(ComponentEvent e)
		{
			Dimension d = _parent._scrollPane.getViewport().getSize();
			// The contents only grow to the viewport width, never shrink. The height keeps its
			// preferred value, and the layout always gets the viewport size.
			if (d.getWidth() > _parent._contents.getSize().getWidth())
			{
				int newWidth  = (int)d.getWidth();
				int newHeight = (int)_parent._contents.getPreferredSize().getHeight();
				_parent._contents.setPreferredSize(new Dimension(newWidth, newHeight));
                _parent._contents.revalidate();
			}
			_parent._layout.setSize(d);
        }
    }

	/**
	 * Handle the "F2" function key and swallow "Shift-F10".
	 */
	private static final class FunctionKeyHandler extends KeyAdapter
	{
        private JGraph _parent;

		public FunctionKeyHandler(JGraph parent)
		{
			_parent = parent;
        }

		public void destroy()
		{
			_parent = null;
        }

		@Override
		public void keyPressed(KeyEvent e)
		{
			// Did press the function key? If so, get the current Component
			// associated with the selected cell (if any)
			NodeComponent comp = _parent._contents.getSelectedNodeComponent();
			if (comp != null) {
				Component c = (Component)comp;
				Node node = ((NodeComponent)c).getAssociatedNode();

                // F2 starts inline editing only when editable. Shift-F10 is consumed so it does
                // not open another context menu over the selected node.
                if (e.getKeyCode()       == KeyEvent.VK_F2 &&
                    _parent._editable) {

                    _parent._contents.startEditing(_parent._nodeMouseHandler, c.getBounds(), node.getUserObject());

				} else if (e.getKeyCode()      == KeyEvent.VK_F10 &&
						   e.isShiftDown()) {

					e.consume();
                }
            }
        }
    }



	/**
	 * Implements the <TT>ActionListener</TT> for the contextual menu of a
	 * <TT>NodeComponent</TT>, i.e. it implements the action to be performed when
	 * the user chooses the "Customize..." item in the context menu for the
     * component.
	 */
	private static final class CustomizeAction implements ActionListener
	{
        private JGraph _parent;

		public CustomizeAction(JGraph parent)
		{
			_parent = parent;
        }

		public void destroy()
		{
			_parent = null;
        }

		public void actionPerformed(ActionEvent e)
		{
			_parent.showCustomizeDialog(_parent);
        }
    }

	/**
	 * Implements the <TT>ActionListener</TT> for the contextual menu of the
     * component, i.e. it implements the action to be performed when
	 * the user chooses the "Move" item in the context menu for the
     * component.
	 */
	private static final class MoveAction implements ActionListener
	{
        private JGraph _parent;

		public MoveAction(JGraph parent)
		{
			_parent = parent;
        }

		public void destroy()
		{
			_parent = null;
        }

		public void actionPerformed(ActionEvent e)
		{
			_parent._contents.startKeybMoving(_parent.getComponent());
        }
    }

    /**
     * Implements the <TT>ActionListener</TT> for the node resize feature.
     */
    private static final class ResizeAction implements ActionListener {
        private JGraph _parent;

		public ResizeAction(JGraph parent) {
			_parent = parent;
        }

		public void destroy() {
			_parent = null;
        }

		public void actionPerformed(ActionEvent e) {
			_parent._contents.startKeybResizing(_parent.getComponent());
        }
    }

	/**
	 * Implements the <TT>ActionListener</TT> for the node walk feature.
     */
	private static final class WalkNodeAction implements ActionListener {
		private JGraph _parent;
		private java.awt.Component _nodeComponent = null;
		private int _horizontalWalkValue;
		private int _verticalWalkValue;

		public WalkNodeAction(JGraph parent) {
			_parent = parent;
		}

		public void destroy() {
			_parent = null;
			_nodeComponent = null;
		}

		public void setNodeComponent( java.awt.Component component ) {
			_nodeComponent = component;
		}

		public void setHorizontalWalkValue( int walk ) {
			_horizontalWalkValue = walk;
		}

		public void setVerticalWalkValue( int walk ) {
			_verticalWalkValue = walk;
		}

		public void actionPerformed( java.awt.event.ActionEvent e ) {
			java.awt.Rectangle r = null;

			// get the bounds of the component
			r = _nodeComponent.getBounds();

			// re-set the location
			r.setLocation( r.x + _horizontalWalkValue,
						   r.y + _verticalWalkValue );

			// The timer stops only when both coordinates would go negative. If one axis alone hits
			// 0, it is clamped and walking continues along the other.
			if ( r.x < 0 && r.y < 0 ) {
				_parent._walkTimer.stop();
			}

			// enforce lower limits
			if ( r.x < 0 ) {
				r.x = 0;
			}
			if ( r.y < 0 ) {
				r.y = 0;
			}

			// changes the pointer given to the user in order to make him/her understand
			// that a dragging is taking place
			_nodeComponent.setCursor( _parent._contents._movingCursor );

			// Clears the component's grab handles
			_parent._contents.setGrabHandlesVisible( false );

			// Sets the new bounds
			_nodeComponent.setBounds( r );

			// Scrolling to the moved bounds makes the viewport follow the node during the walk.
			_parent._contents.scrollRectToVisible(r);

			_parent._contents.repaint();
		}

	}

	static class BackgroundSwapFilter extends RGBImageFilter	{
		// Store the color value we want to replace with its RGB value.
		private int _bcRGB;
		/**
		 * Initialize the RGB value of the background color.
		 */
		public BackgroundSwapFilter() {
			// The background color is captured once at construction; later color changes need a
			// new filter.
			_bcRGB = GraphProperties.getColor(GraphProperties.ColorName.BG).getRGB();
			// the result does not depend on the pixel position
			canFilterIndexColorModel = true;
		}
		/**
		 * Filter each pixel and replace the BG color with white.
		 * If it's everything else, then leave it alone.
		 */
		@Override
		public int filterRGB(int x, int y, int rgb) {
			// Only an exact RGB match with the background, alpha included, becomes white; every
			// other pixel is passed through unchanged.
			if (rgb == _bcRGB)	{
				// Return the new color
				return Color.WHITE.getRGB();
			}
			else {
				// Return the original rgb color
				return rgb;
			}
		}
	}
}
