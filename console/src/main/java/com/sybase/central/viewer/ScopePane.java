package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem5;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.FontHelper;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * ScopePane is the part of the Sybase Central UI that allows users to maintain
 * and interact with a hierarchical view of objects using a systems paradigm.
 * This view is presented without any container panel on the client although
 * the container it is added to might present one to the user.
 */

class ScopePane
    implements TreeWillExpandListener,
		TreeExpansionListener,
		TreeSelectionListener,
		ScjResourceConstants,
		FocusListener {

    /**
     * Holds the container for this pane.
     */
    private JScrollPane _scrollPane;

    /**
     * Reference to the tree view in the container.
     */
    private SCJTree _tree;

    /**
     * The Sybase Central frame.
     */
    private JFrame _viewerFrame;

    /**
     * Holds the connection session for the database this viewer is associated
     * to.
     */
    private ScjSession _session;

    /**
     * Reference to the model for the tree.
     */
    private DefaultTreeModel _treeModel;

    /**
     * The root container item in the tree.
     */
    private TreeItem _rootItem;

    /**
     * Reference to the viewer manager this viewer belongs to.
     */
    private ViewerManager _viewerManager;

    /**
     * Holds the current selected treeItem.
     */
    private TreeItem _selectedItem = null;

    /**
     * The item to be auto-selected after container restoration.
     */
    private TreeItem _pendingTreeItemSelection = null;

    /**
     * The mouse listener.
     */
    private MouseListener _mouseListener = null;

    /**
     * The timer used for when the user navigates the tree via keys.
     */
    private javax.swing.Timer _treeTimer = null;

    /**
     * Flags whether a new selection in the tree is being performed due to some
     * event.
     */
    private boolean _isPerformingNewSelection = false;

    /**
     * Indicates that a tree item is expanded.
     */
    private static final int STATE_EXPANDED = 1;

    /**
     * Indicates that a tree item is currently navigated to.
     */
    private static final int STATE_SELECTED = 2;

    /**
     * An empty one-pixel border.
     */
    static Border NO_FOCUS_BORDER = 
	new EmptyBorder(1, 1, 1, 1);

    /**
     * Constructs a scope pane that is capable of interacting with the scope
     * sessions of the viewer derived from the bootSession.
     * 
     * @param   frame the dialog frame.
     * @param   session the current connection.
     */
    ScopePane(JFrame frame, ScjSession session) {
	_viewerFrame = frame;
	_session = session;

	// Setup the tree view
	_scrollPane = new JScrollPane();
	_scrollPane.setMinimumSize(
	    new Dimension(0, _scrollPane.getHeight()));
	_scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
	_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
	_tree = new SCJTree(_treeModel);
	ToolTipManager.sharedInstance().registerComponent(_tree);
	_treeModel.setAsksAllowsChildren(true);
	_tree.setRequestFocusEnabled(true);
	_scrollPane.getViewport().setView(_tree);
    }

    /**
     * Handles TreeWillExpandListener events.
     * 
     * @param   event the TreeViewEvent.
     * 
     * @throws    ExpandVetoException if the expansion is vetoed.
     */
    public void treeWillExpand(TreeExpansionEvent event)
	throws ExpandVetoException {

	TreeItem treeItem = getNodeFromPath(event.getPath());
	SCContainer container = treeItem.getContainer();

	// The root container never gets expand or collapse notifications, and it cannot be vetoed.
	if (treeItem == _rootItem) {
	    return;
	}

	// Notify the container that we are expanding.
	if (!NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 201, 0)) {

	    throw new ExpandVetoException(event);
	}

	// This is the first container expansion, ask it to be opened.
	if (!treeItem.hasBeenOpened()
	    && !NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 100, 0)) {

	    throw new ExpandVetoException(event);
	}
    }

    /**
     * Handles TreeViewListener treeWillCollapse events.
     * 
     * @param   event the TreeViewEvent.
     * 
     * @throws    ExpandVetoException if the expansion is vetoed.
     */
    public void treeWillCollapse(TreeExpansionEvent event)
	throws ExpandVetoException {

	TreeItem treeItem = getNodeFromPath(event.getPath());
	SCContainer container = treeItem.getContainer();

	if (treeItem == _rootItem) {
	    return;
	}

	// Notify the container that we are collapsing.
	if (!NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 202, 0)) {

	    throw new ExpandVetoException(event);
	}

	// Collapsing an ancestor of the selected item hides that selection, so the content page is
	// asked to give up its active state first. If it refuses, the collapse is vetoed.
	if (isDescendant(_selectedItem, treeItem)) {

	    // This flag tells deleteTreeItem and removeTreeItem that a selection change is already in
	    // progress, so they do not pick a replacement selection of their own.
	    _isPerformingNewSelection = true;

	    // Make the the current page of the container can tear down,
	    // if not, veto.
	    if (!_viewerManager.getContentPane()
		.notifyCurrentPageOfOnKillActive(true)) {

		// reset the selection
		setViewerManagerSelectedTreeItem(_selectedItem);
		// The flag must be cleared before throwing, or later deletions would never reselect
		// anything.
		_isPerformingNewSelection = false;
		throw new ExpandVetoException(event);

	    }

	    // Notify the previous selected item we're replacing.
	    NewInterfaceVersionHelper.doOnNotify(
		_selectedItem.getContainer(),
		_viewerFrame, 204, 0);

	    setViewerManagerSelectedTreeItem(treeItem);
	    NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 203, 0);
	    _isPerformingNewSelection = false;
	}

    }

    /**
     * Handles TreeViewListener treeExpanded events.
     * 
     * @param   event the TreeViewEvent.
     */
    public void treeExpanded(TreeExpansionEvent event) {
	TreeItem treeItem = getNodeFromPath(event.getPath());

	if (treeItem == _rootItem) {
	    return;
	}

	// If the container needs to be opened, then do that first.
	if (!treeItem.hasBeenOpened()) {
	    // expandTree is false because JTree is already expanding this path; expanding it again
	    // from inside the listener is not needed.
	    openTreeItem(treeItem, false, false);
	}

	// this could happen if the focus goes away (into the content pane)
	// while the tree stuff is happening. When we finally show up
	// here get focus back on the scope panel if it's not there.
	_viewerManager.getMainPanel().requestPaneFocus();
    }

    /**
     * Handles TreeViewListener treeCollapsed events.
     */
    public void treeCollapsed(TreeExpansionEvent event) {

	TreeItem treeItem = getNodeFromPath(event.getPath());
	SCContainer container = treeItem.getContainer();

	// If we're collapsing an item that has a descendant selected,
	// then we need to update the selection.
	if (isDescendant(_selectedItem, treeItem)) {
	    // treeWillCollapse only runs for user collapses that pass through JTree. This step also
	    // covers collapses that bypass it and moves the tree selection onto the collapsed node
	    // without firing valueChanged.
	    _isPerformingNewSelection = true;
	    listenToTreeEvents(false);
	    _tree.setSelectionPath(new TreePath(treeItem.getPath()));
	    _selectedItem = treeItem;
	    setViewerManagerSelectedTreeItem(_selectedItem);
	    listenToTreeEvents(true);
	    _isPerformingNewSelection = false;
	}

	// The root is never closed; the selection fix above still applies to it.
	if (treeItem == _rootItem) {
	    return;
	}

	// Close the tree item if the container's attributes ask for it and
	// the selection is outside its branch.
	if (NewInterfaceVersionHelper.isValid(container)
	    && (container.getAttributes() & SCItem.ATTR_DO_NOT_CACHE_CHILDREN) != 0
	    && (isAncestor(_selectedItem, treeItem)
		|| isAtSameLevel(treeItem, _selectedItem)))
	    closeTreeItem(treeItem);

	// this could happen if the focus goes away (into the content pane)
	// while the tree stuff is happening. When we finally show up
	// here get focus back on the scope panel if it's not there.
	_viewerManager.getMainPanel().requestPaneFocus();
    }

    /**
     * Handles TreeViewListener valueChanged events.
     */
    public void valueChanged(TreeSelectionEvent event) {

	TreeItem treeItem = getNodeFromPath(event.getNewLeadSelectionPath());
	_isPerformingNewSelection = true;
	setTreeSelection(treeItem);
	_isPerformingNewSelection = false;
    }

    // implementaiton of FocusListener
    public void focusGained(FocusEvent e) {
	// While the viewer manager is waiting, a navigation is already under way, so focus events
	// caused by it are ignored.
	if (_viewerManager.isWaiting())
	    return;

	// Make sure we don't process the next valueChanged event
	listenToTreeEvents(false);

	// Only focus that arrives from another component re-announces the selection. Focus moving
	// within the tree itself does not trigger a reload.
	if ( (e.getSource() == _tree) && (_selectedItem != null)
	    && (e.getOppositeComponent() != _tree))
	    _viewerManager.setSelectedTreeItem(_selectedItem);

	// Restore treeViewListening.
	listenToTreeEvents(true);

    }

    // implementaiton of FocusListener
    public void focusLost(FocusEvent e) {
    }

    /**
     * Returns the TreeItem that corresponds to specified path, where path is
     * really a tree navigation path in the tree. Nodes in the path are stored
     * by name.
     * 
     * @param treePath the tree path.
     * @return the TreeItem
     */
    TreeItem getTreeItemForTreePath(String[] treePath) {
	// Path names are matched against TreeItem.toString(). Index 0 must name the root item itself,
	// and an empty or null path gives null.
	Vector rootVector = new Vector();

	if ( (treePath == null) || (treePath.length == 0))
	    return null;

	rootVector.add(_rootItem);
	return findItemInTreeForPath(rootVector.elements(), treePath, 0);
    }

    /**
     * A recursive method that is used to navigate through the
     * DefaultMutableTreeNode collection.
     */
    private TreeItem findItemInTreeForPath(
	Enumeration nodes,
	String[] nodeMap,
	int nodeMapIndex) {

	TreeItem target = null;

	if (nodes == null) {
	    return null;
	}

	while (nodes.hasMoreElements()) {
	    TreeItem item = (TreeItem) nodes.nextElement();

	    // Sibling names may repeat, so a failed descent under one match falls through and tries
	    // the next sibling with the same name.
	    if (item.toString() != null
		&& item.toString().equals(nodeMap[nodeMapIndex])) {

		// Reaching the last path element means every level has matched.
		if (nodeMapIndex + 1 == nodeMap.length) {
		    return item;
		}
		target = findItemInTreeForPath(item.children(), nodeMap,
		    nodeMapIndex + 1);
		if (target != null) {
		    return target;
		}
	    }
	}

	return null;
    }

    /**
     * Returns the tree item that is meant to be auto-selected after container
     * restoration.
     * 
     * @return the pending tree item that will be selected after the container
     *         is restored.
     */
    TreeItem getPendingTreeItemSelection() {
	return _pendingTreeItemSelection;
    }

    /**
     * Sets the pending tree item selection.
     * 
     * @param pendingTreeItem the pending TreeItem to be selected.
     */
    void setPendingTreeItemSelection(TreeItem pendingTreeItem) {
	_pendingTreeItemSelection = pendingTreeItem;
    }

    /**
     * Updates the tree view to navigate to the item specified.
     * 
     * @param   treeItem the TreeItem to be navigated to.
     */
    private void setTreeSelection(TreeItem treeItem) {

	// While the arrow, Home, End or page keys are moving through the tree, the real selection is
	// delayed. Each new key event restarts a 500 ms one-shot timer, so only the row the user stops
	// on is opened. For example, three Down presses 100 ms apart open only the third row, 500 ms
	// after the last press.
	if (_tree.keyNavigation()) {

	    if (_treeTimer != null) {
		_treeTimer.stop();
		_treeTimer = null;
	    }

	    setPendingTreeItemSelection(treeItem);

	    // To ensure the user is not traversing the tree, this
	    // can be used to add some overhead.
	    _treeTimer = new javax.swing.Timer(500, new ActionListener() {

		public void actionPerformed(ActionEvent event) {

		    // deleteTreeItem clears the pending item if that item is removed before the timer
		    // fires, so a null value here means nothing is left to select.
		    if (getPendingTreeItemSelection() == null)
			return;

		    if (getPendingTreeItemSelection() == _selectedItem) {

			// Let the viewer manager continue with the rest of
			// the navigation process.

			setViewerManagerSelectedTreeItem(_selectedItem);
		    }

		    else if (selectTreeItem(getPendingTreeItemSelection()))
			;

		    // If over here, the selection was vetoes by one of
		    // the components. So revert to the last valid
		    //  selected path from _selectedItem.

		    else {
			// Listeners are detached so that putting back the old path does not fire valueChanged
			// again and restart this process.
			listenToTreeEvents(false);
			if (_selectedItem != null) {
			    _tree.setSelectionPath(new TreePath(_selectedItem
				.getPath()));
			    _tree.scrollPathToVisible(new TreePath(_selectedItem
				.getPath()));
			}
			listenToTreeEvents(true);
		    }

		    setPendingTreeItemSelection(null);
		}
	    });
	    _treeTimer.setRepeats(false);
	    _treeTimer.start();
	}
	else {

	    // Reselecting the current item skips the container veto calls and only refreshes the
	    // viewer manager.
	    if (treeItem == _selectedItem) {

		// Let the viewer manager continue with the rest of
		// the navigation process.

		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	    // If trying to navigate to a new tree item, then call
	    // select tree item. But if that fails, reset the selection to
	    // the last valid selected item in the tree.
	    else if (treeItem != _selectedItem && !selectTreeItem(treeItem)) {

		// If over here, the selection was vetoed by one of
		// the components. So revert to the last valid
		//  selected path from _selectedItem.

		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		_tree.scrollPathToVisible(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);

	    }
	}

    }

    /**
     * Determines whether firstNode lies outside the branch of secondNode.
     * Returns false if firstNode == secondNode or both have the same parent.
     * 
     * @param   firstNode the node being tested.
     * @param   secondNode the node whose branch is tested.
     * @return  true if firstNode is not a descendant of secondNode.
     */
    private boolean isAncestor(TreeItem firstNode, TreeItem secondNode) {

	// Despite the name, this returns true when firstNode lies outside secondNode's subtree.
	// Siblings and identical nodes give false. Neither argument may be null.
	if (firstNode == secondNode)
	    return false;

	// nodes at the same level are not in the same branch
	if (firstNode.getParent() == secondNode.getParent())
	    return false;

	TreePath firstNodePath, secondNodePath;

	firstNodePath = new TreePath(firstNode.getPath());
	secondNodePath = new TreePath(secondNode.getPath());

	return !secondNodePath.isDescendant(firstNodePath);
    }

    /**
     * Determines whether firstNode is a descendant of secondNode. Note that
     * if either node is null, then this will return false.
     * 
     * @param   firstNode the node being tested for descent.
     * @param   secondNode the node being tested for ancestry.
     * @return  true if firstNode is a descendant of secondNode.
     */
    private boolean isDescendant(TreeItem firstNode, TreeItem secondNode) {

	// Siblings are ruled out early because neither can be below the other. A node is never its own
	// descendant.
	if (firstNode == secondNode || firstNode == null || secondNode == null)
	    return false;

	// nodes at the same level are not descendants
	if (firstNode.getParent() == secondNode.getParent())
	    return false;

	TreePath firstNodePath, secondNodePath;

	firstNodePath = new TreePath(firstNode.getPath());
	secondNodePath = new TreePath(secondNode.getPath());

	return secondNodePath.isDescendant(firstNodePath);
    }

    /**
     * Returns true if the firstNode is at the same level as the secondNode.
     * 
     * @param firstNode the first node tested for comparison
     * @param secondNode the second node tested for comparison
     * @return true if the firstNode is at the same level as the secondNode.
     */
    private boolean isAtSameLevel(TreeItem firstNode, TreeItem secondNode) {

	if (firstNode == secondNode || firstNode == null || secondNode == null)
	    return false;

	// nodes with the same parent are at the same level
	if (firstNode.getParent() == secondNode.getParent())
	    return true;

	return false;

    }

    /**
     * Returns the path of containers that together lead up to the second node
     * from the first node.
     * 
     * @param   firstNode the first node - must be an ancestor to the second
     *          node.
     * @param   secondNode the second node - must be a descendant of the first
     *          node.
     * @return  the array of strings where each string is the tree view node
     *          that leads from the first node to the second node.
     */
    private String[] getNodeNamePathBetweenNodes(TreeItem firstNode,
	TreeItem secondNode) {

	// This builds names from firstNode down to secondNode. For example, with root > A > B > C and
	// arguments (A, C), the result is ["A","B","C"]. If firstNode is not an ancestor, the walk
	// reaches the root's null parent and the method returns null.
	TreeItem parent;
	ArrayList names = new ArrayList();

	names.add(secondNode.toString());

	for (parent = (TreeItem) secondNode.getParent();
	    parent != null && parent != firstNode;
	    parent = (TreeItem) parent.getParent())
	    names.add(0, parent.toString());

	if (parent == null)
	    return null;

	names.add(0, firstNode.toString());

	return (String[]) names.toArray(new String[names.size()]);
    }

    /**
     * Searches the children of the tree item for the child with the
     * specified name.
     * 
     * @param   parent the parent of the child node that will be 
     *          returned.
     * @param   childName the name of the child node to search for.
     * @return  the named child node or null if no node was found.
     */
    private TreeItem getChildTreeItemWithName(TreeItem parent,
	String childName) {

	// The first child whose name matches wins, so duplicate names resolve to the earliest child.
	Enumeration children = parent.children();
	while (children.hasMoreElements()) {
	    TreeItem child = (TreeItem) children.nextElement();
	    if (child.toString().equals(childName)) {
		return child;
	    }
	}

	return null;
    }

    /**
     * Return the TreeItem represented by the pathObj
     * 
     * @param pathObj the path representing the TreeIem
     * @return the TreeItem represented by the pathObj
     */
    private TreeItem getNodeFromPath(TreePath pathObj) {

	// A null path, such as a selection cleared to nothing, maps to a null item.
	if (pathObj == null)
	    return null;

	return (TreeItem) pathObj.getLastPathComponent();
    }

    /**
     * Returns the scroll pane associated with the tree view.
     * 
     * @return the tree view's scroll pane.
     */
    JComponent getPane() {
	return _scrollPane;
    }

    /**
     * Requests focus to follow the treeview.
     */
    void requestFocusInWindow() {
	listenToTreeEvents(false);
	_tree.requestFocusInWindow();
	listenToTreeEvents(true);
    }

    /**
     * Initializes the viewer and performs any setup code necessary to get it
     * navigated properly.
     * 
     * @param   rootContainer the RootContainer object.
     * @param   viewerManager the viewer manager to which this viewer 
     *          belongs.
     */
    void initialize(RootContainer rootContainer, ViewerManager viewerManager) {

	_viewerManager = viewerManager;

	// Add the top container to the tree
	_rootItem = new TreeItem(rootContainer, null);
	// The placeholder root from the constructor is replaced here. The pane is not usable until
	// initialize has run.
	_treeModel.setRoot(_rootItem);

	// Setup the tree
	_tree.setCellRenderer(new TreeViewRenderer());
	_tree.getSelectionModel().setSelectionMode(
	    TreeSelectionModel.SINGLE_TREE_SELECTION);
	ContainerListener cl =
	    new ContainerListener(_viewerManager, rootContainer, _rootItem);

	_rootItem.setContainerListener(cl);
	_viewerManager.getContainerListeners().addElement(cl);

	// Calling true and then false leaves no listeners attached and also removes any duplicates, so
	// the setup below cannot fire tree events.
	listenToTreeEvents(true);

	listenToTreeEvents(false);

	// Select the root and add its child containers
	_rootItem.setSelected(true);
	_selectedItem = _rootItem;
	_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));

	Enumeration items = _rootItem.getContainer().getItems();
	while (items.hasMoreElements()) {
	    Object obj = items.nextElement();
	    if (obj instanceof SCContainer) {
		SCContainer container = (SCContainer) obj;
		addTreeItem(_rootItem, container);
		// addTreeItem re-attaches the listeners before it returns, so they are detached again
		// after each child is added.
		listenToTreeEvents(false);
	    }
	}
	// This is reached with listeners attached and reports the root as the first selection to the
	// viewer manager.
	setViewerManagerSelectedTreeItem(_selectedItem);

	listenToTreeEvents(true);
	initMouseListener();
    }

    /**
     * Initializes the mouse listener that will handle the right-click context
     * menus of the viewer.
     */
    private void initMouseListener() {
	_mouseListener = new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    e.consume();
		    showPopupMenu(e);
		}
	    }

	    public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    e.consume();
		    showPopupMenu(e);
		}
	    }
	};
	_tree.addMouseListener(_mouseListener);
    }

    /**
     * Displays the context-sensitive popup menu.
     */
    private void showPopupMenu(MouseEvent e) {

	TreeItem clickedItem = null;
	TreePath clickedNodePath =
	    _tree.getPathForLocation(e.getX(), e.getY());

	if (clickedNodePath != null) {

	    requestFocusInWindow();

	    clickedItem = getNodeFromPath(clickedNodePath);

	    // If showing the context menu of the selected node, then it's ok
	    // to just pull from the _selectedItem.

	    if (_viewerManager.getSelectedTreeItem() != null &&
		_viewerManager.getSelectedTreeItem() == clickedItem) {

		// Right-clicking the item that is already selected only resyncs the tree without asking
		// containers for permission. Any other item goes through the full veto path, and a veto
		// cancels the menu.
		_selectedItem = clickedItem;

		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);

		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	    // Otherwise, we must perform the same operation as if the
	    // user would have selected it.

	    else if (!selectTreeItem(clickedItem))
		return;

	    JMenuItem[] items = _viewerManager.buildTreeContextMenuItems();

	    if(items != null) {
		JPopupMenu menu = new JPopupMenu(null);
		// A null entry in the built menu array stands for a separator.
		for (int i = 0; i < items.length; i++) {
		    if (items[i] == null)
			menu.addSeparator();
		    else
			menu.add(items[i]);
		}
		_viewerManager.setPopupMenu(menu);
		UIUtils.showJPopupMenu(menu, _tree, 
				       new Point(e.getX(), e.getY()));
	    }

	}
    }

    /**
     * Calls the reload method on _treeModel without firing any tree events
     * that would normally be produced.
     */
    private void reloadModelWithoutEvents() {
	listenToTreeEvents(false);
	_treeModel.reload();
	listenToTreeEvents(true);
    }

    /**
     * Toggle tree listening.
     * 
     * @param listen the boolean that toggles whether the tree is listening to
     *            events or not. If true, will listen to focus, TreeWillExpand,
     *            expand, collapse and selection events. If false, will remove
     *            them from the list of listeners.
     */
    void listenToTreeEvents(boolean listen) {
	// Removing the listeners before adding them keeps exactly one registration of each. Repeated
	// calls with true never cause duplicate callbacks.
	if (listen) {
	    _tree.removeFocusListener(this);
	    _tree.removeTreeWillExpandListener(this);
	    _tree.removeTreeExpansionListener(this);
	    _tree.removeTreeSelectionListener(this);

	    _tree.addFocusListener(this);
	    _tree.addTreeWillExpandListener(this);
	    _tree.addTreeExpansionListener(this);
	    _tree.addTreeSelectionListener(this);
	}
	else {
	    _tree.removeFocusListener(this);
	    _tree.removeTreeWillExpandListener(this);
	    _tree.removeTreeExpansionListener(this);
	    _tree.removeTreeSelectionListener(this);
	}

    }

    /**
     * Adds the container to the specified tree node.
     * 
     * @param   treeItem The tree item
     * @param   container The container to add to the specified tree item
     */
    void addTreeItem(
	TreeItem treeItem, SCContainer container) {

	TreeItem treeNode;
	ContainerListener cl;

	// Only add this node if the parent is the root or if the parent has
	// been opened. Otherwise, not doing anything is probably the right
	// thing to do.
	if (treeItem != _rootItem) {
	    if (!treeItem.hasBeenOpened()) {
		return;
	    }
	}

	listenToTreeEvents(false);

	if (treeItem == _rootItem)
	    treeItem.setOpened(true);

	// Add the new node to the tree
	treeNode = new TreeItem(container, treeItem);
	_treeModel.insertNodeInto(
	    treeNode, treeItem, treeItem.getChildCount());
	cl = new ContainerListener(_viewerManager, container, treeNode);

	treeNode.setContainerListener(cl);
	_viewerManager.getContainerListeners().addElement(cl);

	listenToTreeEvents(true);

	// Open the new node right away if the container's attributes
	// request it.
	if (NewInterfaceVersionHelper.isValid(container)
	    && (container.getAttributes() & SCItem.ATTR_OPEN_EXPANDED) != 0
	    && (container.getAttributes() & SCItem.ATTR_CONTAINS_CONTAINERS) != 0) {

	    openTreeItem(treeNode, true, false);
	}

    }

    /**
     * Deletes the tree item specified. It also finds a new node to navigate to
     * if the tree item currently being deleted is selected.
     * 
     * @param   treeItem the TreeItem to be deleted. This should be a part of 
     *          the current tree structure.
     * @return  the boolean indicating whether another one of the components 
     *          being called had performed a new tree selection.
     */
    boolean deleteTreeItem(TreeItem treeItem) {

	int index = 0;

	boolean selChanged = false;
	boolean goingToNewSelection = false;

	// See comments for where pendingTreeItemSelection is set.
	if (treeItem == getPendingTreeItemSelection())
	    setPendingTreeItemSelection(null);

	// If a new selection is not being performed, then check to see if
	// we're deleting the currently selected item. If so, we need to
	// find a new item to select.

	if (!_isPerformingNewSelection) {

	    // When the selected item is deleted, the next sibling gets the selection, or the parent if
	    // there is no next sibling. For example, deleting index 2 of 3 children selects the
	    // parent, and deleting index 0 selects the child at old index 1.
	    if (treeItem == _selectedItem) {

		// First try to select the tree item sibling that follows the
		// tree item being deleted. If the tree item being deleted is
		// the last child of the parent, then select the parent.

		selChanged = true;
		// The item's parent must not be null here, so the selected item cannot be the root.
		index = ((TreeItem) treeItem.getParent()).getIndex(treeItem);
		index++;

		if (((TreeItem) treeItem.getParent()).getChildCount() >
		    index) {
		    _selectedItem = (TreeItem) ((TreeItem) treeItem.getParent())
			.getChildAt(index);
		}

		else
		    _selectedItem = (TreeItem) treeItem.getParent();

	    }

	    else if (isDescendant(_selectedItem, treeItem)) {
		selChanged = true;
		// Select the parent of the tree item being deleted.
		_selectedItem = (TreeItem) treeItem.getParent();
	    }

	    if (selChanged) {
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	}

	// Removal happens after the selection has moved, so the selection never points at a detached
	// node.
	removeTreeItem(treeItem);

	// The return value reports whether a selection change was already under way, which the caller
	// uses to decide its own follow-up.
	if (_isPerformingNewSelection)
	    goingToNewSelection = true;

	return goingToNewSelection;
    }

    /**
     * Removes the tree item specified.
     * 
     * @param   treeItem the TreeItem to be removed. This should be a part of
     *          the current tree structure.
     */
    private void removeTreeItem(TreeItem treeItem) {

	TreeItem parent = null;
	// The containers in the subtree are released while the nodes are still attached, because their
	// listeners and children are reached through the node.
	releaseTreeItemResources(treeItem);

	// Ensure the parent is valid
	parent = (TreeItem) treeItem.getParent();
	if (parent != null) {
	    listenToTreeEvents(false);
	    _treeModel.removeNodeFromParent(treeItem);
	    listenToTreeEvents(true);

	    // If the node being deleted is the selected one or a child of
	    // the root, then change the selection to the root item.
	    if (!_isPerformingNewSelection
		&& (_selectedItem == treeItem
		    || parent == _rootItem)) {

		_selectedItem = _rootItem;
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	}

    }

    /**
     * Used to refresh the container node by removing it from the tree and
     * scope panel. If it is already selected, then it updates the scope panel
     * and reselects it. Otherwise, it just removes it from the tree.
     * 
     * @param   treeItem the TreeItem to be refreshed.
     * @return  the boolean indicating whether another one of the components 
     *          being called had performed a new tree selection.
     */
    boolean refreshTreeItem(TreeItem treeItem) {

	String[] pathToSelectedItem = null;

	String detailsTabName = null;

	// If the selected item is null, we must have just deleted it.
	if (_selectedItem == null)
	    _selectedItem = treeItem;

	// Close the details containers if the container being refreshed
	// is the one that is selected or the root.
	if (_selectedItem == treeItem || treeItem == _rootItem) {
	    _viewerManager.getContentPane()
		.closeDetailsContainers();
	}

	// Clear the details panels before the containers are closed if the container being refreshed
	// is the selected one, the root or an ancestor of the selected one; the selected tab's name is
	// kept first so that it can be selected again.
	if (_selectedItem == treeItem || treeItem == _rootItem || isDescendant(_selectedItem, treeItem)) {
	    detailsTabName = _viewerManager.getContentPane().getSelectedDetailsTabName();
	    _viewerManager.getContentPane().clearDetailsPanels();
	}

	// If refreshing a container that is expanded, then re-initializing
	// it must be done differently since its child containers must also
	// be re-initialized. So use a different technique for remembering
	// the container states.

	if (treeItem.isExpanded()) {

	    // Used later for auto-selection after re-initialization of
	    // the containers if the selected item is a descendant of
	    // the tree item being refreshed.

	    boolean isSelectionReset;

	    // The selected descendant is remembered by its name path, because closing the item
	    // replaces every child node with a new object.
	    isSelectionReset = isDescendant(_selectedItem, treeItem);
	    if (isSelectionReset) {
		pathToSelectedItem =
		    getNodeNamePathBetweenNodes(treeItem, _selectedItem);
	    }

	    // Set up for re-initialization of the containers. Uses
	    // a cheap and shallow approach to remembering the states of
	    // the contianers before the selected tree item is closed.

	    Hashtable<String, Integer> containerStatesTable = new Hashtable<>();
	    // States are keyed by concatenated names starting at this item. For example, root "R",
	    // then "Tables", then "T1" gives the key "RTablesT1". Because of this, differently split
	    // names can share the same key.
	    saveContainerStates("", treeItem, containerStatesTable);
	    closeTreeItem(treeItem);
	    restoreContainerStates("", treeItem, containerStatesTable);

	    // If the re-initialized tree didn't have selection set again
	    // or it was originally set to some child node of the refreshed
	    // node, then auto-select that child.
	    if (_tree.getSelectionModel().isSelectionEmpty() || isSelectionReset) {

		if (pathToSelectedItem != null) {

		    // The first element is one behind the tree item being
		    // refreshed, so start the index at 1. Stop searching the
		    // node when a node with the corresponding path is not
		    // found.

		    for (int i = 1; i < pathToSelectedItem.length; i++) {

			TreeItem child = getChildTreeItemWithName(treeItem,
			    pathToSelectedItem[i]);

			if (child == null) {
			    break;
			}

			treeItem = child;
		    }
		    // The details tab is restored by name only when a path was remembered.
		    _viewerManager.getContentPane().setSelectedDetailsTabByName(
			detailsTabName);
		}

		_selectedItem = treeItem;
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	    // re-initializing the containers screwed up the selection.
	    // reset the selection to _selectedItem.

	    else if (_tree.getSelectionModel().isSelectionEmpty()
		&& !isSelectionReset) {
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		setViewerManagerSelectedTreeItem(_selectedItem);
	    }

	}

	else {

	    // Close the item if it hasn't been opened and close the item if
	    // it is collapsed but the container was maintaining its state.
	    if (treeItem.hasBeenOpened()) {
		closeTreeItem(treeItem);
	    }
	    else {
		SCContainer container = treeItem.getContainer();

		// Ensure that the container will be closed if it is only
		// pseudo-collapsed.
		NewInterfaceVersionHelper.doOnNotify(
		    container, _viewerFrame, 200, 0);

		if (NewInterfaceVersionHelper.isValid(container)) {
		    container.close();
		}

	    }

	    SCContainer container = treeItem.getContainer();

	    // Reopen only if it is currently the selected node.
	    if (treeItem == _selectedItem) {
		_viewerManager.getContentPane().clearDetailsPanels();

		// The selected container is reopened so the content pane shows fresh data. Other items
		// stay closed until they are visited.
		if (NewInterfaceVersionHelper.doOnNotify(container,
			_viewerFrame, 100, 0)) {
		    container.open(0);
		}

	    }

	}

	return _isPerformingNewSelection;

    }

    /**
     * Expands the tree node specified. This is meant to be used to link to the
     * expand menu item.
     * 
     * @param node the node to be expanded.
     */
    void expandTreeItem(TreeItem node) {

	// Unlike a user expansion, this menu path does not fire treeWillExpand because the listeners
	// are detached, so the expand notification is sent here.
	if (node.isExpanded())
	    return;

	if (NewInterfaceVersionHelper.doOnNotify(
		node.getContainer(), _viewerFrame, 201, 0)) {

	    // If the container hasn't been opened, open it first
	    if (!node.hasBeenOpened()) {
		openTreeItem(node, true, false);
	    }
	    else {
		listenToTreeEvents(false);
		_tree.expandPath(new TreePath(node.getPath()));
		listenToTreeEvents(true);
	    }

	}
    }

    /**
     * Collapses the tree node specified. This is meant to be used to link to
     * the collapse menu item.
     * 
     * @param node the tree node to be collapsed.
     */
    void collapseTreeItem(TreeItem node) {

	SCContainer container = null;

	if (!node.isExpanded()) {
	    return;
	}

	container = node.getContainer();
	if (NewInterfaceVersionHelper.doOnNotify(container, _viewerFrame,
		202, 0)) {

	    // If the item will be collapsed and the previously selected item
	    // is a descendant, then notify the new selected item that it is
	    // now selected.
	    if (isDescendant(_selectedItem, node)) {

		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(node.getPath()));
		_selectedItem = node;
		setViewerManagerSelectedTreeItem(_selectedItem);
		listenToTreeEvents(true);
	    }

	    // This uses the same close-on-collapse rule as treeCollapsed.
	    if (NewInterfaceVersionHelper.isValid(container)
		&& (container.getAttributes() & SCItem.ATTR_DO_NOT_CACHE_CHILDREN) != 0
		&& (isAncestor(_selectedItem, node)
		    || isAtSameLevel(node, _selectedItem))) {
		closeTreeItem(node);
	    }
	    else {
		listenToTreeEvents(false);
		_tree.collapsePath(new TreePath(node.getPath()));
		listenToTreeEvents(true);
	    }

	}

    }

    /**
     * Redraws the contents of the specified treeItem to the screen.
     * 
     * @param   node the node to be redisplayed.
     */
    void redisplayTreeItem(TreeItem node) {

	_treeModel.nodeChanged(node);
    }

    /**
     * Updates the manager of the viewer and handles any waiting business.
     * 
     * @param treeItem the treeItem selected.
     */
    private void setViewerManagerSelectedTreeItem(TreeItem treeItem) {

	// Focus events that arrive while the manager waits are ignored by focusGained. This prevents
	// re-entrant selection.
	_viewerManager.startWait();
	_viewerManager.setSelectedTreeItem(treeItem);
	_viewerManager.endWait();

	// this could happen if the focus goes away (into the content pane)
	// while the tree stuff is happening. When we finally show up
	// here get focus back on the scope panel if it's not there.
	_viewerManager.getMainPanel().requestPaneFocus();
    }

    /**
     * Selects the tree item specified.
     * 
     * @param   treeItem the TreeItem to be selected.
     * @return  the success of the operation where true means it was 
     *          successful and false means it failed or the destination was 
     *          vetoed.
     */
    boolean selectTreeItem(TreeItem treeItem) {

	// We are performing a new selection
	_isPerformingNewSelection = true;

	// If we are trying to select the same node that is already selected,
	// then re-select it to make sure we get focus back.

	if (treeItem == _selectedItem
	    && _selectedItem != null) {

	    _tree.scrollPathToVisible(new TreePath(_selectedItem.getPath()));
	    listenToTreeEvents(false);
	    _tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
	    listenToTreeEvents(true);
	    _isPerformingNewSelection = false;
	    return true;
	}

	boolean okToChangeSelection = true;

	// Ask for permission to change focus.
	if (_selectedItem != null) {
	    // The outgoing container is always notified, even when the target is null.
	    okToChangeSelection = NewInterfaceVersionHelper.doOnNotify(
		_selectedItem.getContainer(), _viewerFrame, 204, 0);
	}

	// If we are trying to select a null tree item, then just return true.
	// This had to be done after the onNotify call because the _selectedItem
	// does need to be notified.
	if (treeItem == null) {
	    _selectedItem = null;
	    setViewerManagerSelectedTreeItem(_selectedItem);
	}
	else {

	    // The selection change was vetoed. Restore the previous
	    // selection and return with false
	    if (!okToChangeSelection) {
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		_tree.scrollPathToVisible(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		_isPerformingNewSelection = false;
		return false;
	    }

	    // The content page may refuse to be deactivated. In that case the tree selection is left
	    // as it is.
	    if (!_viewerManager.getContentPane()
		.notifyCurrentPageOfOnKillActive(true)) {
		_isPerformingNewSelection = false;
		return false;
	    }

	    // If it is the new selected container, then ask for permission to
	    // select it and then to open it.

	    SCContainer container = treeItem.getContainer();

	    // The target must accept both selection and open. If it refuses either, the previous item
	    // stays current in both the tree and the manager.
	    if (!NewInterfaceVersionHelper.doOnNotify(
		    container, _viewerFrame, 203, 0)
		|| !NewInterfaceVersionHelper.doOnNotify(
		    container,
		    _viewerFrame, 100, 0)) {

		// If it is vetoed, revert the selection to _selectedItem.
		// Return false after.
		setViewerManagerSelectedTreeItem(_selectedItem);
		listenToTreeEvents(false);
		_tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
		_tree.scrollPathToVisible(new TreePath(_selectedItem.getPath()));
		listenToTreeEvents(true);
		_isPerformingNewSelection = false;
		return false;
	    }

	    // The manager is told about the new item before _selectedItem changes, because a nested
	    // reselection made during that call would otherwise be undone.
	    container.open(0);

	    // setSelectedTreeItem does some recursive re-setting of the
	    // selection, and if that happens while going to a new tree item,
	    // it might screw everything up.
	    setViewerManagerSelectedTreeItem(treeItem);
	    TreeItem oldSelectedItem = _selectedItem;
	    _selectedItem = treeItem;

	    // The old item is repainted because the renderer picks the open icon only for
	    // _selectedItem.
	    if (oldSelectedItem != null)
		redisplayTreeItem(oldSelectedItem);

	    listenToTreeEvents(false);
	    _tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
	    listenToTreeEvents(true);

	    _tree.scrollPathToVisible(new TreePath(_selectedItem.getPath()));
	}

	_isPerformingNewSelection = false;
	return true;
    }

    /**
     * Opens the container at the specified node meaning it is gaining focus.
     * 
     * @param   treeItem the TreeItem to be navigated to.
     * @param   expandTree the boolean indicating whether the tree should be
     *          expanded if it is not already.
     * @param   skipAutoExpansion the boolean indicating whether the container
     *          that opens should have child containers that are marked as
     *          opened on expand expanded as well.
     * @return  the success of the operation.
     */
    private boolean openTreeItem(
	TreeItem treeItem,
	boolean expandTree,
	boolean skipAutoExpansion) {

	SCContainer openingContainer = treeItem.getContainer();

	// If the open is vetoed, return false.
	if (!NewInterfaceVersionHelper.doOnNotify(
		openingContainer, _viewerFrame, 100, 0)) {

	    return false;
	}

	_viewerManager.startWait();

	// Listeners stay detached while children are inserted, so the inserts and expansions cause no
	// nested expand callbacks.
	listenToTreeEvents(false);

	// Open the container
	openingContainer.open(0);

	// Remember that we opened at this level
	treeItem.setOpened(true);

	// Append each sub-container item to the parent tree node
	Enumeration subItems = openingContainer.getItems();
	while (subItems.hasMoreElements()) {
	    Object subItem = subItems.nextElement();
	    if (subItem instanceof SCContainer) {
		SCContainer subContainer = (SCContainer) subItem;

		TreeItem newTreeItem = new TreeItem(subContainer, treeItem);
		_treeModel.insertNodeInto(
		    newTreeItem, treeItem, treeItem.getChildCount());

		// If the tree item being opened is the root container,
		// then ensure it is expanded.

		if (treeItem == _rootItem)
		    _tree.expandPath(new TreePath(_rootItem.getPath()));

		ContainerListener cl = new ContainerListener(_viewerManager,
		    subContainer, newTreeItem);

		newTreeItem.setContainerListener(cl);
		_viewerManager.getContainerListeners().addElement(cl);

		// Only open the sub-container too if auto-expansion is not
		// skipped and the container's attributes request it.
		if (!skipAutoExpansion
		    && NewInterfaceVersionHelper.isValid(subContainer)
		    && (subContainer.getAttributes() & SCItem.ATTR_OPEN_EXPANDED) != 0
		    && (subContainer.getAttributes() & SCItem.ATTR_CONTAINS_CONTAINERS) != 0) {

		    openTreeItem(newTreeItem, true, false);
		    // The recursive call re-attaches the listeners when it finishes, so they are detached
		    // again for the rest of this loop.
		    listenToTreeEvents(false);
		}

	    }

	}

	if (expandTree) {
	    _tree.expandPath(new TreePath(treeItem.getPath()));
	}

	listenToTreeEvents(true);

	_viewerManager.endWait();

	return true;
    }

    /**
     * Closes the specified tree item and any containers that might be active
     * beneath it.
     * 
     * @param treeItem the tree item being closed.
     */
    private void closeTreeItem(TreeItem treeItem) {

	// Make sure all things are down at this level
	for (int i = treeItem.getChildCount() - 1; i > -1; i--) {
	    TreeItem child = (TreeItem) treeItem.getChildAt(i);
	    removeTreeItem(child);
	}

	treeItem.setOpened(false);

	SCContainer container = treeItem.getContainer();

	// Notify the container before closing it.
	NewInterfaceVersionHelper.doOnNotify(
	    container, _viewerFrame, 200, 0);

	// If the container is valid, then tell it to close.
	if (NewInterfaceVersionHelper.isValid(container)) {
	    container.close();
	}

	_treeModel.nodeStructureChanged(treeItem);
    }

    /**
     * Goes through all containers and records their states in the hashtable
     * where the key is the container name and the value is 0, 1, 2, or 3 based
     * on whether the STATE_EXPANDED and STATE_SELECTED flags are set.
     */
    private void saveContainerStates(
	String currHashString,
	TreeItem treeItem,
	Hashtable<String, Integer> containerTable) {

	// The flag takes a value from 0 to 3: 1 means expanded and 2 means selected, so 3 means both.
	int stateFlag = 0;

	TreePath treePath = new TreePath(treeItem.getPath());

	// Combine the two state flags.

	stateFlag |= treeItem.isExpanded()
	    ? STATE_EXPANDED
	    : 0;

	stateFlag |= (treeItem == _selectedItem)
	    ? STATE_SELECTED
	    : 0;

	currHashString += treeItem.toString();
	containerTable.put(currHashString, new Integer(stateFlag));

	// Only expanded branches are recorded. Collapsed subtrees come back closed.
	if (_tree.isExpanded(treePath)) {
	    Enumeration children = treeItem.children();
	    while (children.hasMoreElements()) {
		saveContainerStates(currHashString, (TreeItem) children
		    .nextElement(), containerTable);
	    }
	}

    }

    /**
     * Looks in the hashtable for the corresponding expansion state of the
     * current container and expands or collapses it to match. The expansion
     * state of the subcontainers is also changed if necessary.
     */
    private void restoreContainerStates(
	String currHashString, TreeItem treeItem, Hashtable containerTable) {

	SCContainer container = treeItem.getContainer();
	currHashString += treeItem.toString();
	Integer iExpansionState = (Integer) containerTable.get(currHashString);
	// Items with no saved key, such as new children, are left closed.
	if (iExpansionState == null)
	    return;

	// If the tree item is set as the selected, then set it as the
	// pending selection so it easily remembered and auto-selected.
	// The auto-selection will be performed as soon as the tree item
	// is expanded if the expand flag is set for it (see code below).
	// Another point where the pending tree item selection will be
	// looked at is if the STATE_EXPAND was never flagged due to
	// some child tree item being expand_on_open.

	if ( (iExpansionState.intValue() & STATE_SELECTED) != 0)
	    setPendingTreeItemSelection(treeItem);

	if ( (iExpansionState.intValue() & STATE_EXPANDED) != 0) {

	    // opening a container will result in the children getting
	    // fully opened so we don't have to do a separate open here
	    if (openTreeItem(treeItem, false, true)) {
		Enumeration children = treeItem.children();
		while (children.hasMoreElements()) {
		    restoreContainerStates(currHashString, (TreeItem) children
			.nextElement(), containerTable);
		}
	    }

	    // finally expand this level now. 
	    listenToTreeEvents(false);
	    _tree.expandPath(new TreePath(treeItem.getPath()));
	    listenToTreeEvents(true);

	}

	// If the container was supposed to be the pending selected item stored
	// in this hashtable, then auto-select it.

	if ( (iExpansionState.intValue() & STATE_SELECTED) != 0
	    && NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 203, 0)
	    && NewInterfaceVersionHelper.doOnNotify(
		container, _viewerFrame, 100, 0)) {

	    container.open(0);
	    _selectedItem = treeItem;
	    listenToTreeEvents(false);
	    _tree.setSelectionPath(new TreePath(_selectedItem.getPath()));
	    listenToTreeEvents(true);
	    setViewerManagerSelectedTreeItem(_selectedItem);
	}

	// If it wasn't auto-selected with open of the container, then
	// it is highly likely that it's child tree item was flagged
	// to be auto-expaneded. Either way, the pendingTreeItemSelection
	// have been used so it should be cleared.

	setPendingTreeItemSelection(null);
    }

    /**
     * Closes and releases all the containers at the and beneath the specified
     * treeItem.
     * 
     * @param treeItem the tree item to be released.
     */
    private void releaseTreeItemResources(TreeItem treeItem) {

	// Do the same at each child level, first
	Enumeration children = treeItem.children();
	while (children.hasMoreElements()) {
	    releaseTreeItemResources((TreeItem) children.nextElement());
	}

	SCContainer container = treeItem.getContainer();
	// Every TreeItem added by this pane has a listener set, so cl is never null for nodes created
	// here.
	ContainerListener cl = treeItem.getContainerListener();
	cl.releaseResources();

	_viewerManager.getContainerListeners().removeElement(cl);

	// Close the item without asking.
	NewInterfaceVersionHelper.doOnNotify(
	    container, _viewerFrame, 200, 0);
	if (NewInterfaceVersionHelper.isValid(container))
	    container.close();
    }

    /**
     * Releases the resources of the viewer after Sybase Central has been
     * closed.
     */
    void releaseResources() {

	// The key-navigation timer is stopped so it cannot fire on a pane whose fields are set to null
	// below.
	if (_treeTimer != null) {
	    _treeTimer.stop();
	    _treeTimer = null;
	}
	_session = null;

	_tree.removeMouseListener(_mouseListener);
	_mouseListener = null;

	listenToTreeEvents(false);
	ToolTipManager.sharedInstance().unregisterComponent(_tree);
	_tree.releaseResources();
	_tree = null;

	DialogUtils.removeComponents(_scrollPane);
	_scrollPane = null;
	_viewerFrame = null;
	_treeModel = null;
	_rootItem = null;
	_viewerManager = null;
	_selectedItem = null;
    }

    /**
     * Allows for a reusable component to be set in the renderer.
     */
    class TreeViewRenderer extends DefaultTreeCellRenderer {
	private Font _defaultFont = null;

	public Component getTreeCellRendererComponent(
	    JTree tree, Object value, boolean selected, boolean expanded,
	    boolean leaf, int row, boolean hasFocus) {
	    super.getTreeCellRendererComponent(tree, value, selected,
		expanded, leaf, row, hasFocus);

	    if (value == null)
		return this;

	    TreeItem treeItem = (TreeItem) value;
	    String nodeLabel = treeItem.toString();
	    // Non-empty labels get a font able to show their characters. The base font is captured
	    // only once, so it does not build on changes from earlier rows.
	    if (nodeLabel != null && !nodeLabel.isEmpty()) {
		if (_defaultFont == null) {
		    _defaultFont = getFont();
		}
		if (_defaultFont != null) {
		    FontHelper.setFontForString(this, _defaultFont, nodeLabel);
		}
	    }

	    // set label
	    this.setText(nodeLabel);

	    // Set icon & update the tree node with expanded & selected
	    // (since they are based on fire events).

	    treeItem.setExpanded(expanded);
	    treeItem.setSelected(selected);

	    if (_selectedItem == treeItem)
		setIcon(treeItem.getOpenedImage());
	    else
		setIcon(treeItem.getClosedImage());

	    // Set the color scheme based on the selection and focus

	    if (selected && hasFocus) {
		setBackgroundSelectionColor(
		    UIManager.getColor("TextField.selectionBackground"));
		setForeground(
		    UIManager.getColor("TextField.selectionForeground"));
	    }
	    else if (selected && !hasFocus) {
		setBackgroundSelectionColor(SystemColor.control);
		setForeground(SystemColor.controlText);
	    }
	    else {
		setBackgroundNonSelectionColor(
		    UIManager.getColor("Tree.background"));
		setForeground(UIManager.getColor("Label.foreground"));
	    }

	    return this;
	}
    }

    /**
     * Custom tree that overrides the insets and adds support for drag/drop and
     * type-ahead navigation.
     */
    class SCJTree
	extends JTree
	implements DragGestureListener,
	DragSourceListener,
	DropTargetListener, ActionListener {
	private DragSource _dSource;
	private DropTarget _dTarget;
	/**
	 * Copy, move and link are all offered, and the target container picks one.
	 */
	private int _defaultActions =
	    DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK;

	private Timer _timer = null;
	private StringBuffer _typedSoFar = null;
	private boolean _sameKeyChar = true;
	private int _ticksWithoutActivity = 0;

	private boolean _keyNavigation = false;

	/**
	 * Creates the tree with cut/copy/paste actions, drag and drop support
	 * and the type-ahead timer.
	 */
	SCJTree(TreeModel model) {
	    super(model);

	    AbstractAction cutAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		    _viewerManager.menuItemSelected(SCItem.CUT);
		}
	    };

	    AbstractAction copyAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		    _viewerManager.menuItemSelected(SCItem.COPY);
		}
	    };

	    AbstractAction pasteAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		    _viewerManager.menuItemSelected(SCItem.PASTE);
		}
	    };

	    getActionMap().put("cut", cutAction);
	    getActionMap().put("copy", copyAction);
	    getActionMap().put("paste", pasteAction);

	    // remove selectAll binding
	    getActionMap().remove("selectAll");
	    // Removing the binding from the parent action map as well makes Ctrl+A do nothing in a
	    // single-selection tree.
	    getActionMap().getParent().remove("selectAll");

	    _dSource = DragSource.getDefaultDragSource();
	    _dSource.createDefaultDragGestureRecognizer(
		this, // tree is the target of this DSource
		_defaultActions,
		this); // Use the default drag source listener
	    _dTarget = new DropTarget(
		this, _defaultActions, this, true);

	    _typedSoFar = new StringBuffer();
	    // The timer ticks every 500 ms. It clears the typed text only after two ticks with no
	    // typing, so the text lasts between 1000 and 1500 ms.
	    _timer = new Timer(500, this);
	    _timer.start();

	    // Deliver a selection event held back by fireValueChanged once
	    // the mouse button is released.
	    addMouseListener(new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {

		    // Releasing the button delivers the selection event that fireValueChanged held back;
		    // it is cleared so a later release does not deliver it twice.
		    if (_savedSelectionEvent != null) {
			SCJTree.super.fireValueChanged(_savedSelectionEvent);
			_savedSelectionEvent = null;
		    }
		}
	    });

	}

	/**
	 * Does a custom setting of the insets for this component.
	 * 
	 * @return the insets for the tree view
	 */
	public Insets getInsets() {
	    return new Insets(2, 2, 2, 2);
	}

	private TreeSelectionEvent _savedSelectionEvent = null;
	private TreePath _oldSelectedPath = null;
	private boolean _forceFireTreeSelectionEvent = false;

	/**
	 * Swing selection events are held back here unless _forceFireTreeSelectionEvent is set, so
	 * mouse clicks reach valueChanged only on mouse release, while key handling sets the flag and
	 * fires them at once. The old lead path is kept so dragDropEnd can restore the selection that
	 * a drag gesture changed.
	 */
	protected void fireValueChanged(TreeSelectionEvent e) {

	    if (!_forceFireTreeSelectionEvent) {
		_oldSelectedPath = e.getOldLeadSelectionPath();
		_savedSelectionEvent = e;
	    } else {
		_forceFireTreeSelectionEvent = false;
		super.fireValueChanged(e);
	    }

	}

	/**
	 * Returns true if the user is navigating the tree using the
	 * navigation keys.
	 * 
	 * @return true if a navigation key is being processed.
	 */
	boolean keyNavigation() {
	    return _keyNavigation;
	}

	/**
	 * The tooltip delegate method.
	 * 
	 * @return the tooltip text for a given JTree or null.
	 */

	public String getToolTipText(MouseEvent e) {
	    TreePath path = getPathForLocation(e.getX(), e.getY());
	    TreeItem treeItem = null;

	    if (path != null) {
		treeItem = (TreeItem) path.getLastPathComponent();
		if (treeItem != null
		    && NewInterfaceVersionHelper.isValid(treeItem.getContainer())) {
		    return treeItem.getContainer().getDisplayName(SCItem.DISP_NAME);
		}
	    }
	    else {
		return null;
	    }
	    return null;
	}

	/**
	 * Builds a Transferable object for the selected tree item.
	 */
	private Transferable buildTransferableItem() {
	    Transferable transferableItem = null;

	    TreePath tp = getSelectionPath();

	    if (tp != null) {
		TreeItem treeItem = (TreeItem) tp.getLastPathComponent();
		if (treeItem != null) {
		    transferableItem = new TransferableItems();
		    TransferableSCItem transferItem =
			new TransferableSCItem(treeItem.getContainer());
		    ((TransferableItems) transferableItem)
			.addTransferable(transferItem);
		}

	    }

	    return transferableItem;
	}

	/**
	 * Determines the possible drag operations for dtde object.
	 * 
	 * @param  dtde the DropTargetDragEvent object.
	 */
	private void determineDragAction(DropTargetDragEvent dtde) {
	    TreePath tp = null;
	    TreeItem treeItem = null;
	    SCContainer container = null;
	    DataFlavor[] dataFlavorAry = null;
	    DataFlavor[] swingDataFlavorAry = null;
	    int dragAction;

	    Vector mydatas = new Vector(1);

	    // Try to get the TreePath where the drag occurs
	    int r = getRowForLocation(
		dtde.getLocation().x, dtde.getLocation().y);

	    // If the treepath is OK then try to proceed
	    if (r > -1) {
		tp = getPathForRow(r);
		if (tp != null) {
		    treeItem = (TreeItem) tp.getLastPathComponent();
		    if (treeItem != null) {
			// Get the container from the treepath (the actual drop
			// target)
			container = treeItem.getContainer();
			if (container != null) {
			    // Strip off the TransferableItems data flavor
			    dataFlavorAry = dtde.getCurrentDataFlavors();
			    int aryLen = dataFlavorAry.length;
			    Vector dfv = new Vector(aryLen);
			    for (int i = 0; i < aryLen; i++) {
				if (!dataFlavorAry[i]
				    .equals(
				    TransferableItems.TransferableItemsFlavor)) {
				    dfv.addElement(dataFlavorAry[i]);
				}
			    }
			    swingDataFlavorAry = new DataFlavor[dfv.size()];
			    dfv.copyInto(swingDataFlavorAry);

			    //Query to see if the target container is ok with
			    // the request before we go any further
			    if (NewInterfaceVersionHelper.isValid(container)) {
				// If this an SCItem then send it on its way
				if (container instanceof SCItem5) {
				    // If the transferable is an actual TransferableItems
				    // then we get all the actual transferables that it contains
				    // so queryDrop() knows about them.

				    if (dtde.getTransferable() instanceof TransferableItems)
					dragAction =
					    ((SCItem5) container)
					    .queryDropItems(
						dtde.getDropAction(),
						swingDataFlavorAry,
						((TransferableItems) dtde.getTransferable())
						.elements());
				    else {
					mydatas.add(dtde.getTransferable());
					// A single transferable is passed in a
					// one-entry vector.
					dragAction =
					    ((SCItem5) container)
					    .queryDropItems(
						dtde.getDropAction(),
						swingDataFlavorAry,
						mydatas.elements());
				    }
				}
				else {
				    // If this is an SCContainer then we'll take the more generic action
				    dragAction =
					container.queryDropItems(
					    dtde.getDropAction(),
					    swingDataFlavorAry);
				}

				// Only single actions are accepted. A combined result such as ACTION_COPY_OR_MOVE
				// is rejected.
				if (dragAction == DnDConstants.ACTION_COPY) {
				    dtde.acceptDrag(DnDConstants.ACTION_COPY);
				}
				else if (
				    dragAction == DnDConstants.ACTION_LINK) {
				    dtde.acceptDrag(DnDConstants.ACTION_LINK);
				}
				else if (
				    dragAction == DnDConstants.ACTION_MOVE) {
				    dtde.acceptDrag(DnDConstants.ACTION_MOVE);
				}
				else
				    dtde.rejectDrag();
			    }
			    else
				dtde.rejectDrag();
			}
			else
			    dtde.rejectDrag();
		    }
		    else
			dtde.rejectDrag();
		}
		else
		    dtde.rejectDrag();
	    }
	    else
		dtde.rejectDrag();

	} // end of determine drag action

	void releaseResources() {
	    _dSource = null;
	    _dTarget = null;
	    if (_timer.isRunning())
		_timer.stop();
	    _timer.removeActionListener(this);
	    _timer = null;
	    _typedSoFar = null;
	}

	//------Implementation of the DragGestureListener
	public void dragGestureRecognized(DragGestureEvent dge) {
	    InputEvent ie = dge.getTriggerEvent();

	    // A popup trigger opens the context menu and does not start a drag.
	    if (ie instanceof MouseEvent) {
		if (((MouseEvent) ie).isPopupTrigger())
		    return;
	    }

	    // Determine the treepath where the DnD started
	    int r =
		getRowForLocation(
		dge.getDragOrigin().x, dge.getDragOrigin().y);

	    // If the treepath is OK then we move to the next
	    // step which is to obtain the transferable item.
	    if (r >= 0) {
		// If the row that we are over is not selected then
		// select it
		if (!this.isRowSelected(r))
		    this.setSelectionRow(r);

		Transferable transItem;
		transItem = buildTransferableItem();
		// If it was a tree view select then we try to build
		// a transferable item. If the transferableItem is non-null
		// we begin the drag
		if (transItem != null) {
		    try {
			// An InvalidDnDOperationException means a drag is already in progress, and this one is
			// dropped without notice.
			dge.startDrag(
			    DragSource.DefaultCopyNoDrop, transItem, this);
		    }
		    catch (InvalidDnDOperationException e) { /* ignore */
		    }
		}
	    }
	}

	//-------end of Implementation of DragGestureListener

	//------Implementation of the DragSourceListener
	public void dragEnter(DragSourceDragEvent dsde) {
	    DragSourceContext dsc = dsde.getDragSourceContext();
	    int action = dsde.getTargetActions();

	    dsc.setCursor(null);

	    if (action == DnDConstants.ACTION_LINK) {
		dsc.setCursor(DragSource.DefaultLinkDrop);
	    }
	    else if (action == DnDConstants.ACTION_COPY) {
		dsc.setCursor(DragSource.DefaultCopyDrop);
	    }
	    else if (action == DnDConstants.ACTION_MOVE) {
		dsc.setCursor(DragSource.DefaultMoveDrop);
	    }
	    else
		dsc.setCursor(DragSource.DefaultCopyNoDrop);
	}

	public void dragOver(DragSourceDragEvent dsde) {
	    DragSourceContext dsc = dsde.getDragSourceContext();
	    int action = dsde.getTargetActions();

	    dsc.setCursor(null);

	    if (action == DnDConstants.ACTION_LINK) {
		dsc.setCursor(DragSource.DefaultLinkDrop);
	    }
	    else if (action == DnDConstants.ACTION_COPY) {
		dsc.setCursor(DragSource.DefaultCopyDrop);
	    }
	    else if (action == DnDConstants.ACTION_MOVE) {
		dsc.setCursor(DragSource.DefaultMoveDrop);
	    }
	    else
		dsc.setCursor(DragSource.DefaultCopyNoDrop);
	}

	public void dragExit(DragSourceEvent dse) {
	    DragSourceContext dsc = dse.getDragSourceContext();
	    dsc.setCursor(null);
	}

	public void dragDropEnd(DragSourceDropEvent dsde) {
		// A drag may select its start row, and its held-back selection event is never delivered,
		// so the old selection is restored and the held event is dropped.
		if (_oldSelectedPath != null)
			setSelectionPath(_oldSelectedPath);

		_oldSelectedPath = null;
		_savedSelectionEvent = null;
	}

	public void dropActionChanged(DragSourceDragEvent dsde) {
	}

	//-------end of Implementation of DragSourceListener

	//------Implementation of the DropTargetListener
	public void dragEnter(DropTargetDragEvent dtde) {

	    determineDragAction(dtde);
	}

	public void dragOver(DropTargetDragEvent dtde) {
	    determineDragAction(dtde);
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
	    determineDragAction(dtde);
	}

	public void drop(DropTargetDropEvent dtde) {
	    TreePath tp = null;
	    TreeItem treeItem = null;
	    SCContainer container = null;

	    // Try to get the TreePath where the drop occurs
	    int r =
		getRowForLocation(
		dtde.getLocation().x, dtde.getLocation().y);

	    // If the treepath is OK then try to proceed
	    if (r > -1) {
		tp = getPathForRow(r);
		if (tp != null) {
		    treeItem = (TreeItem) tp.getLastPathComponent();
		    if (treeItem != null) {
			// Get the container from the treepath (the actual drop
			// target)
			container = treeItem.getContainer();
			if (container != null) {
			    // Only drop onto a valid container
			    if (NewInterfaceVersionHelper.isValid(container)) {
				try {
				    Transferable t = dtde.getTransferable();
				    Vector v = null;
				    // If the data is not a TransferableItems vector, the exception falls through
				    // to the single-item branch, which wraps the transferable in a one-element
				    // vector.
				    try {
					v = (Vector)
					    t
					    .getTransferData(
					    TransferableItems.TransferableItemsFlavor);
					// We recieved a TransferableItems
					// object, we use the elements()
					// to identify to the container that
					// there are 0 to n items being
					// transferred at once.
					switch (dtde.getDropAction()) {
					    case (DnDConstants.ACTION_COPY) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						// The drop is completed before onCommand runs, so a failure inside the
						// container cannot change the drop result.
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE,
						    v.elements(),
						    0);
						break;
					    case (DnDConstants.ACTION_MOVE) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE_MOVE,
						    v.elements(),
						    0);
						break;
					    case (DnDConstants.ACTION_LINK) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE_LINK,
						    v.elements(),
						    0);
						break;
					    default :
						dtde.rejectDrop();
						dtde.dropComplete(false);
						break;
					}
				    }
				    catch (Exception e) {
					// The data is not a TransferableItems
					// collection, so pass the single
					// transferable in a vector of 1.
					Vector tempv = new Vector(1);
					tempv.addElement(t);
					switch (dtde.getDropAction()) {
					    case (DnDConstants.ACTION_COPY) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE,
						    tempv.elements(),
						    0);
						break;
					    case (DnDConstants.ACTION_MOVE) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE_MOVE,
						    tempv.elements(),
						    0);
						break;
					    case (DnDConstants.ACTION_LINK) :
						dtde.acceptDrop(dtde
						    .getDropAction());
						dtde.dropComplete(true);
						container
						    .onCommand(
						    _viewerFrame,
						    SCItem.PASTE_LINK,
						    tempv.elements(),
						    0);
						break;
					    default :
						dtde.rejectDrop();
						dtde.dropComplete(false);
						break;
					}
				    }
				}
				catch (Exception e) {
				    // drop unsuccessful
				    dtde.rejectDrop();
				    dtde.dropComplete(false);
				}
			    }
			    else {
				dtde.rejectDrop();
				dtde.dropComplete(false);
			    }
			}
			else {
			    dtde.rejectDrop();
			    dtde.dropComplete(false);
			}
		    }
		    else {
			dtde.rejectDrop();
			dtde.dropComplete(false);
		    }
		}
		else {
		    dtde.rejectDrop();
		    dtde.dropComplete(false);
		}
	    }
	    else {
		dtde.rejectDrop();
		dtde.dropComplete(false);
	    }
	} // end of drop method

	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * Flags navigation keys and lets selection events fire immediately
	 * while a key event is processed.
	 * 
	 * @param ke
	 *            The keyboard event.
	 */
	protected void processKeyEvent(KeyEvent ke) {

	    // If set to true, the tree selection event will be processed.
	    // Otherwise, the event registered will be put off until the
	    // mouse button is released.

	    if (ke.getKeyCode() == KeyEvent.VK_UP
		|| ke.getKeyCode() == KeyEvent.VK_DOWN
		|| ke.getKeyCode() == KeyEvent.VK_HOME
		|| ke.getKeyCode() == KeyEvent.VK_END
		|| ke.getKeyCode() == KeyEvent.VK_PAGE_UP
		|| ke.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {

		_keyNavigation = true;
	    }

	    // The flag is set only for the duration of the superclass call, so that only selection
	    // changes caused by this key event fire right away.
	    _forceFireTreeSelectionEvent = true;
	    super.processKeyEvent(ke);
	    // It is reset even if no selection event consumed it, so a later mouse selection is still
	    // held back until release.
	    _forceFireTreeSelectionEvent = false;

	    _keyNavigation = false;
	}

	/**
	 * Overloads JTree's implementation of keyboard bindings in order to give
	 * the tree component some intuitive navigation.
	 */
	protected boolean processKeyBinding(
	    KeyStroke ks, KeyEvent e, int condition, boolean pressed) {

	    // If the keyboard event is simply a type ahead navigation,
	    // intercept it to be sure it is selecting the correct tree item.
	    if ( (e.getModifiers() == 0 || (e.getModifiers() & KeyEvent.SHIFT_MASK) != 0)
		&& condition == JComponent.WHEN_FOCUSED
		&& e.getKeyCode() == KeyEvent.VK_UNDEFINED
		&& e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {

		_timer.stop();

		// Save the character
		char c = e.getKeyChar();
		_ticksWithoutActivity = 0;

		// Scope Panel will support the type-ahead (same Character)
		// action. Set the sameKeyChar flag as appropriate.
		if (_typedSoFar.length() > 0
		    && _typedSoFar.charAt(_typedSoFar.length() - 1) != c)
		    _sameKeyChar = false;

		// Add the key to the list
		_typedSoFar.append(c);

		// Determine if the selection was set
		boolean selected = false;
		int startIndex = 0;

		TreePath selectedPath = this.getSelectionPath();
		if (selectedPath != null) {
		    // The search starts at the current row, so a match on the current row itself keeps the
		    // selection unchanged.
		    startIndex = this.getRowForPath(selectedPath);
		}

		// Attempt to set the selection from the selected row
		// to the end
		if (_sameKeyChar) {
		    selected =
			selectMatchingRow(
			    startIndex, this.getRowCount(), String.valueOf(c));
		}
		else {
		    selected =
			selectMatchingRow(
			    startIndex,
			    this.getRowCount(),
			    _typedSoFar.toString());
		}

		// Then try from the beginning up to the selected row
		if (!selected) {
		    if (_sameKeyChar) {
			selectMatchingRow(0, startIndex, String.valueOf(c));
		    }
		    else {
			selectMatchingRow(0, startIndex, _typedSoFar.toString());
		    }
		}

		// Set alive the Timer
		_timer.restart();

	    }

	    // Key bindings such as arrow navigation change the selection inside this call, so their
	    // selection events must fire immediately, as in processKeyEvent.
	    _forceFireTreeSelectionEvent = true;
	    boolean b = super.processKeyBinding(ks, e, condition, pressed);
	    _forceFireTreeSelectionEvent = false;

	    return b;
	}

	private boolean selectMatchingRow(
	    int start, int stop, String prefix) {

	    for (int x = start; x < stop; x++) {

		TreePath treePath = this.getPathForRow(x);

		if (treePath == null)
		    continue;

		TreeItem treeItem =
		    (TreeItem) treePath.getLastPathComponent();

		// Matching ignores case and is a prefix test done with indexOf(...) == 0.
		if (treeItem.toString()
		    .toLowerCase()
		    .indexOf(prefix.toLowerCase())
		    == 0) {

		    // Select that item

		    this.setSelectionInterval(x, x);
		    this.scrollRowToVisible(x);

		    return true;
		}
	    }

	    return false;
	}

	/**
	 * Clears the type-ahead text after two timer ticks without typing.
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

	    if (e.getSource() == _timer) {
		_ticksWithoutActivity++;
		// The typed text is reset on exactly the second idle tick, and _sameKeyChar is restored so
		// the next letter begins a fresh cycle.
		if (_ticksWithoutActivity == 2) {

		    // Empty the collection and update the Timer
		    _typedSoFar.setLength(0);
		    _sameKeyChar = true;
		}
	    }
	}
    }
}
