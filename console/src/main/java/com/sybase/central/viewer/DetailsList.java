/*
 * Shows the items of the container chosen in the viewer as a sortable, multi-column Swing table
 * inside a scroll pane, and passes selection, double-clicks, Enter, context menus and
 * drag-and-drop back to the viewer manager and to the items. onOpen rebuilds the whole view. It
 * takes headers, visible columns and sort state from the details container when one is set, and
 * otherwise from the tree container. It fills _iScjItems and a fresh ScjTableModel with one row
 * per item and hands that model to the TableSorter. _iScjItems keeps items in model (data) order
 * while the table shows sorted view rows, so lookups convert through the sorter's
 * getDataIndexForTableIndex or the view-row scan in getTableRowForItem. Methods that change the
 * selection from code detach the selection listener first and then report once through
 * setViewerSelectedDetailsItems. setViewerManager must run before any selection, command or drop
 * path, and releaseAllResources ends the object's use.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer2;
import com.sybase.central.SCContainer3;
import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerEvent2;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel7;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCHeader2;
import com.sybase.central.SCHeader3;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem5;
import com.sybase.central.SCViewerManager;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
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
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class is the "details list" presentation object used by ViewerManager.
 *
 */
class DetailsList extends JScrollPane implements SCDetailsPanel7,
        ListSelectionListener, ActionListener, SCContainerListener,
        DropTargetListener, IConstants, FocusListener {

    /**
     * Session handed to the table and to the customize dialog; nulled only by releaseAllResources.
     */
    private ScjSession _session = null;

    /**
     * Set through setViewerManager. Several paths cast it to the concrete ViewerManager (Enter
     * key, customize dialog refresh), so those paths need that class rather than any
     * SCViewerManager.
     */
    private SCViewerManager _viewerManager = null;
    /**
     * Container whose items are listed when no details container is set. It is also the drop
     * target for drops on empty viewport space or on any column other than the first.
     */
    SCContainer _treeContainer = null;
    /**
     * When non-null and valid, this container wins over _treeContainer for headers, items, sort
     * state and visible columns. This list is registered as its container listener, and
     * setSCDetailsContainer or releaseResources moves or removes that registration.
     */
    SCDetailsContainer _detailsContainer = null;
    /**
     * Items in data order: element i is the item for data row i of the sorter's model, which is
     * not the view row once the table is sorted. addItem and deleteItem change this vector
     * together with the model so the two stay aligned.
     */
    Vector<SCItem> _iScjItems = new Vector<SCItem>();

    /**
     * The table also acts as drag source, as the drop target over rows, and as type-ahead search.
     */
    DnDJTable _table = null;
    /**
     * Sorting wrapper around the ScjTableModel that onOpen builds; it maps view rows to data rows
     * for every item lookup.
     */
    protected TableSorter _sortingTableModel = null;

    /**
     * Corner buttons that jump the view to the opposite edge, handled in actionPerformed.
     */
    private ZipButton _verticalZipButton = null;
    private ZipButton _horizontalZipButton = null;
    private String _panelName;

    /**
     * Drop target on the viewport, so drops on empty space below or beside the rows still reach
     * the drop and dragEnter methods of this class.
     */
    private DropTarget _dropTarget;

    /**
     * Effective drag source actions.
     */
    private int _defaultActions =
            DnDConstants.ACTION_COPY |
            DnDConstants.ACTION_MOVE |
            DnDConstants.ACTION_LINK;

    /**
     * Kept in a field so releaseAllResources can remove the same instance from both the table and
     * the scroll pane.
     */
    private MouseListener _mouseListener = null;

    /**
     * Given to first-column cells that lack focus, in place of the focus-highlight border, and
     * shared by every DetailsList because it is static.
     */
    static Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);

    /**
     * Action command of the Enter key binding; actionPerformed uses it to tell Enter apart from
     * zip-button clicks.
     */
    private static final String ENTER_KEY_RELEASE = "ENTER_KEY_RELEASE";

    /**
     *  Sort direction across all columns;
     */
    static int sortedColumn = 0;

    /**
     * Arrow icons for the sorted header; the empty one is used on every other header cell.
     */
    private ArrowIcon _ascendingIcon = null;
    private ArrowIcon _descendingIcon = null;
    private ArrowIcon _emptyIcon = null;

    /**
     * Null means every header is shown in its own order. Otherwise display column i shows header
     * _visibleColumns[i]; for example {3, 0} shows header 3 first and header 0 second.
     */
    private int[] _visibleColumns = null;

    /**
     * One shared header renderer per alignment; onOpen gives each column the one that matches its
     * SCHeader2 alignment.
     */
    private ImageHeaderRenderer _leftImageHeaderRenderer =
            null;
    private ImageHeaderRenderer _rightImageHeaderRenderer =
            null;

    /**
     * Constructor, initializes object.
     *
     * @param session - ScjSession
     */
    DetailsList(ScjSession session) {
        super();

        _session = session;

        // The table is created first because all later steps configure it, and its drag listeners
        // read _defaultActions, already set by the field initializer.
        _table = new DnDJTable(session);

        // Colours the viewport like the table so space below the last row matches the rows.
        getViewport().setBackground(UIManager.getColor("Table.background"));
        getViewport().setForeground(UIManager.getColor("Table.foreground"));
        getViewport().setOpaque(true);

        // Create zip buttons.
        _verticalZipButton =
                new ZipButton(SCImageLoader.getImageIcon("vertzip16",
                SCImageLoader.TYPE_MISC));
        _horizontalZipButton =
                new ZipButton(SCImageLoader.getImageIcon("horizzip16",
                SCImageLoader.TYPE_MISC));
        // Zip buttons fill the upper-right and lower-right corners of the scroll pane.
        setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, _verticalZipButton);
        setCorner(ScrollPaneConstants.LOWER_RIGHT_CORNER,
                _horizontalZipButton);

        // Handle zip button click
        _verticalZipButton.addActionListener(this);
        _horizontalZipButton.addActionListener(this);

        // This map has no parent, so once installed as the table's UI map for the
        // ancestor-of-focused condition, only these row-navigation and paging keys come from the
        // UI for that condition. The names are actions of the table's UI action map.
        InputMap keyBindings = new InputMap();
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                "selectNextRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN, 0),
                "selectNextRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                "selectPreviousRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP, 0),
                "selectPreviousRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
                InputEvent.SHIFT_MASK), "selectNextRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_DOWN,
                InputEvent.SHIFT_MASK), "selectNextRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
                InputEvent.SHIFT_MASK), "selectPreviousRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_KP_UP,
                InputEvent.SHIFT_MASK),
                "selectPreviousRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                 "scrollUpChangeSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                 "scrollDownChangeSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP,
                 InputEvent.SHIFT_MASK), "scrollUpExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN,
                 InputEvent.SHIFT_MASK), "scrollDownExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                 "selectFirstRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, 0),
                 "selectLastRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                 InputEvent.SHIFT_MASK), "selectFirstRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_END,
                 InputEvent.SHIFT_MASK), "selectLastRowExtendSelection");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                 InputEvent.CTRL_MASK), "selectFirstRow");
        keyBindings.put(KeyStroke.getKeyStroke(KeyEvent.VK_END,
                 InputEvent.CTRL_MASK), "selectLastRow");
        // Installing it as the UI map rather than the component map leaves component-level
        // bindings, such as the Enter binding registered below, in effect.
        SwingUtilities.replaceUIInputMap(_table,
                 JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, keyBindings);

        // Create arrow icons
        _ascendingIcon = new ArrowIcon(true);
        _descendingIcon = new ArrowIcon(false);
        _emptyIcon = new ArrowIcon();

        // Set the cell renderer
        _table.setDefaultRenderer(java.lang.Object.class,
                 new ImageLabelRenderer());

        // Header renderers are built once here and reused by every onOpen.
        _leftImageHeaderRenderer =
                new ImageHeaderRenderer(_table, JLabel.LEFT);
        _rightImageHeaderRenderer =
                new ImageHeaderRenderer(_table, JLabel.RIGHT);

        // set JTable features
        _table.setShowGrid(false);
        // Cell selection plus multiple intervals lets the user pick several rows; the selection
        // model is also the row model the list reads its selected items from.
        _table.setCellSelectionEnabled(true);
        _table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Columns cannot be dragged to a new place, because display column i is treated as
        // _visibleColumns[i] throughout, in row building, header tooltips and the sort arrow.
        _table.getTableHeader().setReorderingAllowed(false);
        _table.getTableHeader().setUpdateTableInRealTime(true);

        // set TableModel and Renderer
        _sortingTableModel = new TableSorter(this, _table);
        // The table always talks to the sorter; only the sorter's inner model is swapped by onOpen
        // and releaseResources.
        _table.setModel(_sortingTableModel);
        // With auto-resize off, column widths stay as set from the headers and the pane scrolls
        // horizontally instead of squeezing columns.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // set the JTable into the scroll pane
        getViewport().setView(_table);

        // listener for various mouse actions
        initMouseListener();

        // Enter arrives as an action with command ENTER_KEY_RELEASE and is forwarded to the viewer
        // manager by actionPerformed.
        _table.registerKeyboardAction(this, ENTER_KEY_RELEASE,
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Active drop target on the viewport accepting copy, move and link; this object is its
        // listener.
        _dropTarget = new DropTarget(getViewport(), _defaultActions,
                this, true);
    }

    /**
     * From the ActionListener interface.
     *
     * @param e - ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Zip clicks are matched by event source before the action command is read, so only the
        // Enter binding reaches the last branch.
        Rectangle visible = null;

        // Listen for the zip button click
        if(e.getSource() == _verticalZipButton) {
            // If the view is scrolled down, scroll to the first row;
            // otherwise scroll to the bottom.
            if(_table.getVisibleRect().y != 0) {
                // A one-pixel rectangle at the origin scrolls back to the first row.
                visible = new Rectangle(0, 0, 1, 1);
            } else {
                // y equal to the table height lies past the last row, so scrollRectToVisible
                // scrolls as far down as the pane allows.
                visible =
                        new Rectangle(0, _table.getSize().height, 1, 1);
            }

            // Scroll to the cell
            _table.scrollRectToVisible(visible);
        } else if(e.getSource() == _horizontalZipButton) {
            // If the view is scrolled right, scroll to the leftmost column;
            // otherwise scroll to the right edge.
            if(_table.getVisibleRect().x != 0) {
                // The horizontal zip keeps the current vertical position and changes only x.
                visible = new Rectangle(0, _table.getVisibleRect().y, 1, 1);
            } else {
                // x equal to the table width scrolls to the right edge; y is kept as in the other
                // branch.
                visible =
                        new Rectangle(_table.getSize().width,
                                _table.getVisibleRect().y, 1, 1);
            }

            // Scroll to the cell
            _table.scrollRectToVisible(visible);
        } else if(e.getActionCommand().equals(ENTER_KEY_RELEASE)) {
            ((ViewerManager)_viewerManager).enterKeyReleased();
        }
    }

    /**
     * From the ListSelectionListener interface.
     *
     * @param e - ListSelectionEvent
     */
    public void valueChanged(ListSelectionEvent e) {
        // listen for events from the TableSelectionModel
        if(e.getSource() == _table.getSelectionModel()) {
            // Only events from the table's selection model are forwarded, and each one sends the
            // full current selection, not just the changed interval.
            setViewerSelectedDetailsItems();
        }
    }

    /**
     * implements the FocusListener interface
     */
    public void focusGained(FocusEvent e) {
        // The null check covers focus events that arrive after releaseAllResources has nulled
        // _table.
        if(_table != null) {
            // turn off for now
            _table.removeFocusListener(this);

            // Detaching during handling keeps any focus change caused by the viewer-manager call
            // from re-entering this method; the listener is added back at the end.
            if(e.getSource() == _table) {
                // tell ViewerManager what items are selected.
                setViewerSelectedDetailsItems();
                repaint();
            }

            _table.addFocusListener(this);
        }
    }

    /**
     * implements the FocusListener interface
     */
    public void focusLost(FocusEvent e) {
        // Repainting on focus loss lets the renderer switch the first column from focused to
        // unfocused selection colours.
        if(_table != null) {
            // turn off for now
            _table.removeFocusListener(this);

            if(e.getSource() == _table) {
                repaint();
            }

            _table.addFocusListener(this);
        }
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @param viewerManager - SCViewerManager
     */
    public void setViewerManager(SCViewerManager viewerManager) {
        // Must be called before any path that reaches _viewerManager, which the selection,
        // command, popup and drop methods all do.
        _viewerManager = viewerManager;
    }

    /**
     * From the SCDetailsPanel interface.  Called by ViewerManager when the
     * details list should display contents of the container.
     * @param container - the SCContainer which is the owner of the items currently
     *                    visible in the list.
     */
    public void onOpen(SCContainer container) {
        // With a details container set, it first gets notification code 100 and is then opened
        // with open(0) before any data is read from it.
        if (_detailsContainer != null){
            NewInterfaceVersionHelper.doOnNotify(_detailsContainer,
                                                 _viewerManager.getViewerFrame(),
                                                 100,
                                                 0);
            //We need to check incase the details container is
            //invalidated in response to the notify
            if (_detailsContainer != null &&
                NewInterfaceVersionHelper.isValid(_detailsContainer))
            {
                // open(0) runs only while the container is still valid after the notification.
                _detailsContainer.open(0);
            }
            else
            {
                // Returning here skips the whole rebuild, so the table keeps showing its previous
                // rows, visibility and cursor.
                return;
            }
        }

        int numColumns = 0;

        // The pane is hidden while rows and columns are rebuilt and shown again at the end of this
        // method.
        setVisible(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Wait cursors are set on both the pane and the table and restored at the end of this
        // method.
        _table.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // No longer concerned about selection after an open().
        _table.getSelectionModel().removeListSelectionListener(this);
        // The selection listener is detached before clearing, so the viewer manager is not told
        // about an empty selection during the rebuild; it is attached again near the end.
        _table.getSelectionModel().clearSelection();

        // Sort and visible columns come from the details container first, then from an
        // SCContainer3 tree container, otherwise visible columns are cleared.
        if(_detailsContainer != null &&
           NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            sortedColumn = _detailsContainer.getSortedColumn();
            _visibleColumns = _detailsContainer.getVisibleColumns();
        } else if((container instanceof SCContainer3) &&
            NewInterfaceVersionHelper.isValid(container)) {
            sortedColumn = ((SCContainer3)container).getSortedColumn();
            _visibleColumns = ((SCContainer3)container).getVisibleColumns();
        } else {
            _visibleColumns = null;

            // With neither source available, the sort survives a reopen of the same container but
            // resets to none when the container changes.
            if(container != _treeContainer) {
                sortedColumn = 0;
            }
        }

        // Cache the SCContainer whose items are to be displayed.
        _treeContainer = container;
        // The item list is emptied before refilling so data indexes restart at zero and match the
        // new model.
        _iScjItems.removeAllElements();

        // Same precedence as above: details container headings, else tree container headings.
        SCHeader[] columns = getHeader();

        Vector rowData = new Vector();
        Vector columnNames = new Vector(20);

        int alignment = JLabel.LEFT;
        Object item = null;

        // Set when any shown header reports width -1. Then no stored width is applied to any
        // column and setInitialColumnWidths sizes them all from content.
        boolean firstTime = false;
        int[] columnWidths = null;

        // Without visible columns, header i becomes display column i and row cells follow header
        // order.
        if(_visibleColumns == null) {
            numColumns = columns.length;
            columnWidths = new int[numColumns];

            // Init colmun headings
            for(int i = 0; i < numColumns; i++) {
                columnNames.addElement(columns[i].getText());
                columnWidths[i] = columns[i].getWidth();

                // A single -1 width is enough to switch every column to automatic sizing.
                if (columnWidths[i] == -1) {
                    firstTime = true;
                }
            } // for
            // Items come from the details container when it is valid, else from the tree
            // container; the enumeration order becomes the data order of _iScjItems and the model.
            if(_detailsContainer != null &&
               NewInterfaceVersionHelper.isValid(_detailsContainer)) {
                Enumeration details =
                        _detailsContainer.getItems();

                // Init row data and create list of itemas presented by selected
                // container.
                while(details.hasMoreElements()) {
                    // Each element is cast to SCItem, both for the item list and for building its
                    // row.
                    item = details.nextElement();
                    _iScjItems.addElement((SCItem)item);
                    rowData.addElement(
                      createRowDataForItem((SCItem)item, null));
                }
            } else if(NewInterfaceVersionHelper.isValid(_treeContainer)) {
                Enumeration treeItems = _treeContainer.getItems();

                // Init row data and create list of itemas presented by selected
                // container.
                while(treeItems.hasMoreElements()) {
                    item = treeItems.nextElement();
                    _iScjItems.addElement((SCItem)item);
                    rowData.addElement(
                      createRowDataForItem((SCItem)item, null));
                }
            }
        } else {
            // With visible columns, the table has one column per entry, and header
            // _visibleColumns[i] provides display column i.
            numColumns = _visibleColumns.length;
            columnWidths = new int[numColumns];

            // Init colmun headings
            for(int i = 0; i < numColumns; i++) {
                // _visibleColumns holds absolute header indexes, so the header array is indexed
                // through it.
                columnNames.addElement(columns[_visibleColumns[i]].getText());
                columnWidths[i] = columns[_visibleColumns[i]].getWidth();

                if (columnWidths[i] == -1) {
                    firstTime = true;
                }
            } // for

            // Same item sources as the branch above, but rows are built only for the visible
            // columns.
            if(_detailsContainer != null &&
               NewInterfaceVersionHelper.isValid(_detailsContainer)) {
                Enumeration details =
                        _detailsContainer.getItems();

                // Init row data and create list of itemas presented by selected
                // container.
                while(details.hasMoreElements()) {
                    item = details.nextElement();
                    _iScjItems.addElement((SCItem)item);
                    rowData.addElement(
                      createRowDataForItem((SCItem)item, _visibleColumns));
                }
            } else if(NewInterfaceVersionHelper.isValid(_treeContainer)) {
                Enumeration treeItems = _treeContainer.getItems();

                // Init row data and create list of itemas presented by selected
                // container.
                while(treeItems.hasMoreElements()) {
                    item = treeItems.nextElement();
                    _iScjItems.addElement((SCItem)item);
                    rowData.addElement(
                      createRowDataForItem((SCItem)item, _visibleColumns));
                }
            }
        }

        // Update table's data.
        _sortingTableModel.setModel(new ScjTableModel(rowData, columnNames));

        // Sort state is signed and 1-based: 0 means unsorted, +n ascending, -n descending. For
        // example -3 calls setSort(2, false), a descending sort on column index 2.
        if(sortedColumn != 0) {
            _sortingTableModel.setSort(Math.abs(sortedColumn)-1,
                                       sortedColumn > 0);
        }

        // Update column headings
        TableColumnModel model = _table.getColumnModel();
        TableColumn col = null;
        // Auto-resize is set off again so the widths applied below are kept.
        _table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        for(int i = 0; i < numColumns; i++) {
            col = model.getColumn(i);

            // Stored widths apply only when every shown header supplied one; otherwise automatic
            // sizing takes over below.
            if (!firstTime) {
                col.setPreferredWidth(columnWidths[i]);
                col.setWidth(columnWidths[i]);
            }

            // Alignment restarts at LEFT for each column and is replaced only when the header is
            // an SCHeader2.
            alignment = JLabel.LEFT;

            if(_visibleColumns == null) {
                if(columns[i] instanceof SCHeader2) {
                    alignment = ((SCHeader2)columns[i]).getAlignment();
                }
            } else {
                if(columns[_visibleColumns[i]] instanceof SCHeader2) {
                    alignment =
                       ((SCHeader2)columns[_visibleColumns[i]]).getAlignment();
                }
            }

            // Only LEFT and RIGHT get one of the shared renderers; other alignment values leave
            // the column's header renderer as it was.
            if(alignment == JLabel.LEFT) {
                col.setHeaderRenderer(_leftImageHeaderRenderer);
            } else if(alignment == JLabel.RIGHT) {
                col.setHeaderRenderer(_rightImageHeaderRenderer);
            }
        } // for

        // Content-based sizing runs after the model and columns exist, because it measures the
        // rendered rows.
        if (firstTime) {
            _table.setInitialColumnWidths();
        }

        // Start listening for selection again.
        _table.getSelectionModel().addListSelectionListener(this);
        // Focus tracking starts here; the constructor never registers this focus listener.
        _table.addFocusListener(this);

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        _table.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The pane is shown again only after data, sort, widths and listeners are all in place.
        setVisible(true);
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @param name - String
     */
    public void setPanelName(String name) {
        _panelName = name;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @return String
     */
    public String getPanelName() {
        return _panelName;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public void onSetActive() {
        // Re-reads sort state and visible columns without rebuilding rows; unlike onOpen, it
        // leaves sortedColumn unchanged when neither container supplies one.
        if(_detailsContainer != null &&
           NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            sortedColumn = _detailsContainer.getSortedColumn();
            _visibleColumns = _detailsContainer.getVisibleColumns();
        } else if((_treeContainer instanceof SCContainer3) &&
            NewInterfaceVersionHelper.isValid(_treeContainer)) {
            SCContainer3 container = (SCContainer3)_treeContainer;
            sortedColumn = container.getSortedColumn();
            _visibleColumns = container.getVisibleColumns();
        } else {
            _visibleColumns = null;
        }
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public void onKillActive() {
    }

    /**
     * From the SCDetailsPanel interface. Prepare the details list for
     * another viewer.
     */
    public void releaseResources() {
        // clear data and graphics that are now irrelevant.
        Rectangle visible = new Rectangle(0, 0, 1, 1); // move to top L
        // Listeners are detached before the model is emptied, so the reset sends no selection or
        // focus updates. The next onOpen adds them back, leaving the object reusable.
        _table.getSelectionModel().removeListSelectionListener(this);
        _table.removeFocusListener(this);

        _treeContainer = null;

        if(_detailsContainer != null) {
            // The details container stops sending container events here; the tree container is
            // only forgotten, since no listener was registered on it.
            _detailsContainer.removeContainerListener(this);
        }

        _detailsContainer = null;
        _iScjItems.removeAllElements();
        // An empty ScjTableModel leaves the sorter with no rows, matching the emptied item list.
        _sortingTableModel.setModel(new ScjTableModel());
        // Scrolling to the origin and zeroing both scroll bars makes the next container start at
        // the top-left.
        getJTable().scrollRectToVisible(visible);
        JScrollBar hsb = getHorizontalScrollBar();

        if(hsb != null) {
            hsb.setValue(0);
        }

        JScrollBar vsb = getVerticalScrollBar();

        if(vsb != null) {
            vsb.setValue(0);
        }
    }

    /**
     * From the SCDetailsPanel interface. Clears the selection and the
     * sorted column.
     */
    public void refresh() {
        // Clears the selection without telling the viewer manager and drops the sort; rows are not
        // rebuilt here, which is why containerChanged follows this with onOpen.
        _table.getSelectionModel().removeListSelectionListener(this);
        _table.getSelectionModel().clearSelection();
        _table.getSelectionModel().addListSelectionListener(this);
        sortedColumn = 0;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @return JComponent
     */
    public JComponent getJComponent() {
        return this;
    }

    /**
     * @return Return the JTable on which the details list is built.
     */
    public JTable getJTable() {
        return _table;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @param item - SCItem which should be redisplayed
     */
    public void redisplayItem(SCItem item) {
        // The data index from _iScjItems addresses the model row, while the change event uses the
        // view row, because the table listens in view coordinates. Items not in the list (-1) are
        // ignored.
        int rowIndex = getRowIndex(item);

        if(rowIndex > -1) {
            _sortingTableModel
                .updateRowData(rowIndex,
                    createRowDataForItem(item, _visibleColumns));
            // Firing on the table alone repaints the single view row that shows the item.
            _table.tableChanged(new TableModelEvent(_sortingTableModel,
                                                    getTableRowForItem(item)));
        }
    }

    /**
     * From the SCDetailsPanel interface.  If visible, delete
     * SCItem from display.
     *
     * @param item - SCItem which has just been deleted.
     */
    public void deleteItem(SCItem item) {
        // The model row and the _iScjItems entry are removed at the same data position, so later
        // data indexes stay aligned.
        int rowIndex = getRowIndex(item);

        if(rowIndex > -1) {
            _sortingTableModel.removeRow(rowIndex);
            _table.tableChanged(new TableModelEvent(_sortingTableModel,
                                                    rowIndex, rowIndex,
                                                    TableModelEvent.ALL_COLUMNS,
                                                    TableModelEvent.DELETE));
        }

        // removeElement does nothing if the item was never listed, so unknown items leave both the
        // model and the list unchanged.
        _iScjItems.removeElement(item);
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @param item - SCItem whihc has just been added.
     */
    public void addItem(SCItem item) {
        // The row and the item are appended at the end of both the model and _iScjItems, keeping
        // their data indexes equal.
        _sortingTableModel.addRow(createRowDataForItem(item, _visibleColumns));
        _iScjItems.addElement(item);

        // The inserted row is the last one; for example, with 5 rows before the add, the event
        // covers row 5 only.
        TableModelEvent event =
            new TableModelEvent(_sortingTableModel,
                _sortingTableModel.getRowCount() - 1,
                _sortingTableModel.getRowCount() - 1,
                TableModelEvent.ALL_COLUMNS,
                TableModelEvent.INSERT);
        _table.tableChanged(event);
    }

    /**
     * From the SCDetailsPanel interface
     *
     * KillActive notification before a spec change. Returning false cancels the
     * change.
     *
     * @return boolean
     */
    public boolean onKillActiveNotification() {
        // Always true, so this panel never vetoes a change away from it.
        return true;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Sets an SCDetailsContainer to be displayed in the details list.
     *
     * @param container The container to set.
     */
    public void setSCDetailsContainer(SCDetailsContainer container) {
        // The old container stops reporting to this list before the new one is stored, so events
        // from a replaced container are not handled.
        if(_detailsContainer != null) {
            _detailsContainer.removeContainerListener(this);
        }

        _detailsContainer = container;

        if(_detailsContainer != null &&
           NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            // An invalid container is stored but not listened to, so its events are never
            // received.
            _detailsContainer.addContainerListener(this);
        }
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @return SCDetailsContainer
     */
    public SCDetailsContainer getSCDetailsContainer() {
        return _detailsContainer;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Selects the first item in the details list.
     */
    public void selectFirstItem() {
        // Nothing is selected when the list is empty, but focus still moves to the table.
        if(!_iScjItems.isEmpty()) {
            _table.getSelectionModel().removeListSelectionListener(this);
            // Row 0 is the first view row, which is the first item in sorted order, not
            // necessarily the first in _iScjItems.
            _table.getSelectionModel().setSelectionInterval(0, 0);
            _table.getSelectionModel().addListSelectionListener(this);
            setViewerSelectedDetailsItems();
        }

        // Focus goes to the table so the selection shows in focused colours and keys act on it.
        _table.requestFocusInWindow();
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Selects all the items in the details list.
     */
    public void selectAllItems() {
        // selectAll runs with the listener detached, so the viewer manager is told once afterwards
        // instead of once per change.
        if(!_iScjItems.isEmpty()) {
            _table.getSelectionModel().removeListSelectionListener(this);
            _table.selectAll();
            _table.getSelectionModel().addListSelectionListener(this);
            setViewerSelectedDetailsItems();
        }

        _table.requestFocusInWindow();
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Deselects all items which are selected and selects all items
     * which are not selected.
     */
    public void invertSelectedItems() {
        // The anchor row is read before the flip and handled again after the loop.
        if(!_iScjItems.isEmpty()) {
            int lastSelectedRow =
                    _table.getSelectionModel().getAnchorSelectionIndex();

            _table.getSelectionModel().removeListSelectionListener(this);
            // Marking the changes as adjusting groups them into one adjustment for the selection
            // model's other listeners.
            _table.getSelectionModel().setValueIsAdjusting(true);

            // The loop runs over the item count, which equals the table's row count, so every view
            // row flips state.
            for(int i = 0; i < _iScjItems.size(); i++) {
                if(!_table.getSelectionModel().isSelectedIndex(i)) {
                    _table.getSelectionModel().addSelectionInterval(i, i);
                } else {
                    _table.getSelectionModel().removeSelectionInterval(i, i);
                }
            }

            if(_table.getSelectionModel().isSelectedIndex(lastSelectedRow)) {
                _table.getSelectionModel().addSelectionInterval(
                                    lastSelectedRow, lastSelectedRow);
            } else {
                _table.getSelectionModel().removeSelectionInterval(
                                          lastSelectedRow, lastSelectedRow);
            }

            _table.getSelectionModel().setValueIsAdjusting(false);
            _table.getSelectionModel().addListSelectionListener(this);
            setViewerSelectedDetailsItems();
        }

        _table.requestFocusInWindow();
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Selects the item with the specified name.
     */
    public boolean selectItemByName(String itemName) {
        // Finds the first item in data order whose DISP_NAME display name equals itemName exactly,
        // which is case-sensitive, skipping invalid items.
        int itemIndex = -1;

        if(!_iScjItems.isEmpty()) {

            // get the item index
            for(int i = 0; i < _iScjItems.size(); i++) {

                // Invalid items are passed over, so a stale entry with the same name cannot be
                // chosen.
                if(NewInterfaceVersionHelper.isValid(_iScjItems.elementAt(i))) {
                    if(_iScjItems.elementAt(i).getDisplayName(SCItem.DISP_NAME).
                            equals(itemName)) {
                        itemIndex = i;
                        break;
                    }
                }
            }

            //make sure a valid item index was found
            if(itemIndex >= 0) {

                // set the item as selected and scroll it into view
                itemIndex = getTableRowForItem(_iScjItems.elementAt(itemIndex));
                // itemIndex now holds the view row, so selection and scrolling act on where the
                // item sits after sorting.
                _table.getSelectionModel().removeListSelectionListener(this);
                _table.getSelectionModel().setValueIsAdjusting(true);
                _table.getSelectionModel().setSelectionInterval(itemIndex,
                        itemIndex);
                // The first cell of the row is scrolled into view, so the item is visible even in
                // a long list.
                _table.scrollRectToVisible(_table.getCellRect(itemIndex, 0,
                                                              true));
                _table.getSelectionModel().setValueIsAdjusting(false);
                _table.getSelectionModel().addListSelectionListener(this);
                setViewerSelectedDetailsItems();

                // the table must have focus in order to show the item as
                // selected
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            // The focus request is queued with invokeLater, so it runs after the
                            // current event has finished.
                            _table.requestFocusInWindow();
                        }
                    });

                // true is returned only after a match has been selected, scrolled and reported.
                return true;
            }

            // false is returned when the list has items but none is valid with a matching name.
            return false;

        } else {
            return false;
        }
    }

    public Icon getIcon() {
        return null;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * Deselects all items which are selected.
     */
    public void deselectAllItems() {
        // Clears quietly, then sends the empty selection to the viewer manager once, as null,
        // since getSelectedListItems returns null for no rows.
        _table.getSelectionModel().removeListSelectionListener(this);
        _table.getSelectionModel().clearSelection();
        _table.getSelectionModel().addListSelectionListener(this);
        setViewerSelectedDetailsItems();
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @return boolean
     */
    public boolean areResourcesReleased() {
        return false;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public String[] getColumnNames() {
        return null;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public String[] getColumnNameHints() {
        return null;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public char[] getColumnMnemonics() {
        return null;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public int[] getColumnMnemonicIndexes() {
        return null;
    }

    /**
     * From the SCDetailsPanel interface.
     */
    public int getSortedColumn() {
        return 0;
    }

    /**
     * From the SCDetailsPanel interface.
     *
     * @param commandId  - int
     * @param flags      - int
     */
    public void onCommand(int commandId, int flags) {
    }

    /**
     * From the SCContainerListener interface..
     *
     * Handles the action of an SCContainerEvent
     * message and redispatches to appropriate CMO interface method.
     * @param event - SCContainerEvent
     */
    public void containerChanged(SCContainerEvent event) {
        // Event ids route as follows: 1 to addItem, 2 to deleteItem and 6 to redisplayItem, each
        // needing an item; 3 rebuilds the view; 8 selects items.
        int eventId = event.getEventId();

        SCItem item = event.getSCItem();

        // Events without an item are handled only while a details container is set; with a tree
        // container alone they are dropped here.
        if((item == null) && (_detailsContainer == null)) {
            return;
        }


        if(item != null) {
            // Only item-carrying events reach add, delete and redisplay, so an id of 1, 2 or 6
            // without an item changes nothing.
            if(eventId == 1) {
                addItem(item);
            } else if(eventId == 2) {
                deleteItem(item);
            } else if(eventId == 6) {
                redisplayItem(item);
            }
        }

        // Synthetic events to simulate a refresh.
        if(eventId == 3) {
            // Id 3 first clears selection and sort, then reloads rows in one of the two ways
            // below.
            refresh();

            // Without a details container, the event must carry the displayed tree container as
            // its item for the reload to happen; a whole-table event then makes the table re-read
            // everything.
            if(item == _treeContainer && _detailsContainer == null) {
                onOpen((SCContainer)item);
                _table.tableChanged(new TableModelEvent(_sortingTableModel));
            } else if(_detailsContainer != null ) {
                // close current container
                NewInterfaceVersionHelper.doOnNotify(_detailsContainer,
                                                     _viewerManager.getViewerFrame(),
                                                     200,
                                                     0);
                
                // The details container receives notification code 200 and is closed, then onOpen
                // reopens it through its own notify-and-open step.
                if (NewInterfaceVersionHelper.isValid(_detailsContainer)) {
                   _detailsContainer.close();
                }

                // Reopening with _treeContainer keeps the same tree container while the details
                // container is re-read.
                onOpen(_treeContainer);
            }
        }

        // For id 8, an SCContainerEvent2 can name several items; a plain event selects just its
        // single item.
        if(eventId == 8) {

            if (event instanceof SCContainerEvent2) {
                SCItem[] items = ((SCContainerEvent2)event).getSCItems();
                selectItems(items);
            }
            else {
                SCItem[] items = new SCItem[1];
                items[0] = event.getSCItem();
                selectItems(items);
            }
        }
    }

    TableSorter getSortingModel() {
        return _sortingTableModel;
    }

    /**
     * Select the items corresponding to the SCItem objects passed in.
     */
    void selectItems(SCItem [] items) {

        // Integer.MAX_VALUE stands for no match, so nothing is scrolled when no passed item is
        // listed.
        int firstRowSelected = Integer.MAX_VALUE;
        _table.getSelectionModel().removeListSelectionListener(this);
        _table.getSelectionModel().clearSelection();
        _table.getSelectionModel().setValueIsAdjusting(true);
        if (!_iScjItems.isEmpty()) {
            for (int i = 0; i < _iScjItems.size(); i++) {
                for (int j = 0; j < items.length; j++) {
                    // Items match by identity, not equals. Each match is converted to its view
                    // row; for example an item at data index 1 shown sorted at view row 3 selects
                    // row 3.
                    if (_iScjItems.elementAt(i) == items[j]) {
                        int row = getTableRowForItem(items[j]);
                        _table.getSelectionModel().
                            addSelectionInterval(row, row);
                        // The smallest view row among matches is kept so the topmost selected row
                        // can be scrolled into view.
                        firstRowSelected = Math.min(row, firstRowSelected);
                        break;
                    }
                }
            }
        }

        // Scrolling happens only when at least one item matched.
        if (firstRowSelected != Integer.MAX_VALUE) {
            _table.scrollRectToVisible(_table.getCellRect(firstRowSelected, 
                                                          0, true));
        }

        _table.getSelectionModel().setValueIsAdjusting(false);
        _table.getSelectionModel().addListSelectionListener(this);

        // The viewer manager learns the final selection once, after all rows are set.
        setViewerSelectedDetailsItems();
        _table.requestFocusInWindow();
    }

    /**
     * Returns the view row showing the given item, or -1 if none does.
     */
    private int getTableRowForItem(SCItem item) {
        // Linear scan over view rows, comparing by identity through getSelectedItem; each call
        // costs one pass over the table.
        for (int r = 0; r < _table.getRowCount(); r++) {
            if (getSelectedItem(r) == item) {
                return r;
            }
        }
        return -1;
    }

    /**
     * private method -> Get the items selected in the details list and pass
     * them to the ViewerManager.
     */
    private void setViewerSelectedDetailsItems() {
        // No selection is sent as null rather than an empty array, matching getSelectedListItems.
        Vector selected = getSelectedListItems();
        if (selected == null) {
            _viewerManager.setSelectedDetailsItems(null);
        } else {
            SCItem[] selectedItemsArray = new SCItem[selected.size()];
            selected.copyInto(selectedItemsArray);
            _viewerManager.setSelectedDetailsItems(selectedItemsArray);
        }
    }

    /**
     * private method to determine the column sort value which is currently
     * displayed in the column header
     *
     * @param headerSortedColumn - int the column in _sortedColumn
     * @return int the sorted column
     */
    private int getDisplaySortedColumnForHeaderSortedColumn(
                                       int headerSortedColumn) {
        // Takes a signed 1-based absolute header column and returns the signed 1-based display
        // column. For example, with visible columns {4, 0, 2}, -1 finds header 0 at position 1 and
        // returns -2.
        int retval = headerSortedColumn;
        int[] cols = null;

        // Zero means unsorted and is returned as is.
        if(headerSortedColumn != 0) {
            if(_detailsContainer != null &&
               NewInterfaceVersionHelper.isValid(_detailsContainer)) {
                // get the list of visible columns from the details list
                // container (if possible)
                cols = _detailsContainer.getVisibleColumns();

            } else if((_treeContainer instanceof SCContainer3) &&
                NewInterfaceVersionHelper.isValid(_treeContainer)) {
                // get the list of visible columns from the tree container
                // (if possible)
                cols = ((SCContainer3)_treeContainer).getVisibleColumns();

            } else {
                // _sortedColumn is the column sort value which is currently
                // displayed
                return retval;
            }

            // A null visible-column list means display and header order agree, so the input comes
            // back unchanged.
            if(cols != null) {

                // find the _sortedColumn in cols and set retval as the index
                // in cols where _sortedColumn is found

                for(int i = 0; i < cols.length; i++) {

                    // A header that is not currently shown leaves retval equal to the input.
                    if(cols[i] == (Math.abs(headerSortedColumn) - 1)) {
                        retval = i + 1;

                        if(headerSortedColumn < 0) {
                            retval *= -1;
                        } // if

                        break;
                    }
                } // for
            } // if
        } // if

        return retval;
    } // getDisplaySortedColumnForHeaderSortedColumn

    /**
     * show the customize dialog
     *
     * @param dlgSupport - SCDialogSupport
     */
    void showCustomizeDialog(SCDialogSupport dlgSupport) {
        // Opens the column chooser only when a valid details container or an SCContainer3 tree
        // container can both report and store visible columns.
        int[] visibleColumnsArray = null;
        int[] oldVisibleCols = null;
        boolean supportsColumns = false;
        SCHeader[] headers = null;

        if((_detailsContainer != null) &&
            NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            visibleColumnsArray = _detailsContainer.getVisibleColumns();
            headers =
                    _detailsContainer.getHeadingInfo();
            supportsColumns = true;

        } else if(_treeContainer instanceof SCContainer3 &&
            NewInterfaceVersionHelper.isValid(_treeContainer)) {
            visibleColumnsArray =
                    ((SCContainer3)_treeContainer).getVisibleColumns();
            headers = _treeContainer.getHeadingInfo();
            supportsColumns = true;
        }

        if(supportsColumns) {

            // The dialog gets a copy, so changes it makes to the array cannot reach the
            // container's own array.
            if(visibleColumnsArray != null) {
                // make a copy of the current visible columns array
                oldVisibleCols = new int[visibleColumnsArray.length];
                System.arraycopy(visibleColumnsArray, 0, oldVisibleCols, 0,
                        visibleColumnsArray.length);
            } else {
                oldVisibleCols = null;
            }

            // The dialog fills this list with Integer header indexes in the chosen order when it
            // returns true.
            ArrayList visibleCols = new ArrayList();

            // show the dialog

            if (CustomizeDlg.showCustomizeDialog(_session, dlgSupport,
                                                 headers, oldVisibleCols,
                                                 visibleCols)) {
                // update visible columns
                int[] newVisibleColumnsArray = new int[visibleCols.size()];

                for(int i = 0; i < visibleCols.size(); i++) {
                    // Each Integer is unboxed into the new visible-columns array in the same
                    // order.
                    newVisibleColumnsArray[i] =
                            ((Integer)visibleCols.get(i)).intValue();
                }

                // The new columns go to whichever container supplied the old ones, and the sort
                // state is read back from it.
                if(_detailsContainer != null) {
                    _detailsContainer.setVisibleColumns(newVisibleColumnsArray);
                    sortedColumn = _detailsContainer.getSortedColumn();
                } else {
                    ((SCContainer3)_treeContainer).setVisibleColumns(
                                                   newVisibleColumnsArray);
                    sortedColumn =
                            ((SCContainer3)_treeContainer).getSortedColumn();
                }

                // Refreshing the container's tree node through the viewer manager is what
                // redisplays the list with the new columns.
                TreeItem containerNode = null;
                containerNode =
                        ((ViewerManager)_viewerManager).getTreeItemForContainer(
                                                        _treeContainer);
                if(containerNode != null) {
                    ((ViewerManager)_viewerManager).refreshItem(containerNode);
                }

            } // if
        } // if
    } // showCustomizeDialog

    /**
     * Private method to get the row index for an item object.
     *
     * @param item - SCItem
     *
     * @return int
     */
    private int getRowIndex(SCItem item) {
        // Returns the data index (position in _iScjItems) by identity, or -1; this is not the view
        // row.
        int itemIndex = -1;

        for(int i = 0; i < _iScjItems.size(); i++) {
            if(_iScjItems.elementAt(i) == item) {
                itemIndex = i;
                break;
            }
        }

        return itemIndex;
    }

    /**
     * return the current headings to be displayed
     *
     * @return SCHeader[]
     */
    private SCHeader[] getHeader() {
        // Returns null when neither container is valid; callers that take the length of the result
        // do so without a null check.
        SCHeader[] headings = null;

        if((_detailsContainer != null) &&
            NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            headings = _detailsContainer.getHeadingInfo();
        } else if(_treeContainer != null &&
            NewInterfaceVersionHelper.isValid(_treeContainer)) {
            headings = _treeContainer.getHeadingInfo();
        } else {
            return null;
        }

        return headings;
    }

    /**
     * Private method called when a new SCDetailsContainer is selected and the
     * details list is to be redrawn.
     *
     * @param item - SCItem from the container to be shown on the details list.
     * @param cols - int[] reordered subset of columns which will be displayed.
     *               If this is null the column headers will be the same as the
     *               SCHeading[] returned by getHeadingInfo.
     *
     * @return Vector
     */
    private Vector<ColData> createRowDataForItem(SCItem item, int[] cols) {
        // Builds one row as a vector of ColData cells, cell 0 carrying the item's icon and a
        // description of the whole row.
        int i = 0;
        StringBuffer accessibilityDescription = new StringBuffer();
        String text = null;
        int alignment = JLabel.LEFT;
        Vector data = new Vector();

        // An invalid item still gets a full row, but with empty texts and no icon.
        boolean isValid = NewInterfaceVersionHelper.isValid(item);
        SCHeader[] columns = getHeader();

        int numCols = 0;

        if(cols == null) {
            numCols = columns.length;
        } else {
            numCols = cols.length;
        }

        String displayText = null;

        // Display the column 1 data
        if (isValid) {
            // Cell 0 always uses header 0, whatever cols[0] holds; both loops below start at 1.
            displayText = item.getDisplayName(columns[0].getId());
        }

        // Null display names become empty strings, so every cell has text.
        if(displayText == null) {
            displayText = "";
        }

        // The whole-row description starts with the name and a comma. For example, name orders
        // with columns Owner=dba and Rows=10 yields "orders,Owner dba,Rows 10,".
        accessibilityDescription.append(displayText).append(',');

        if(columns[0] instanceof SCHeader2) {
            alignment = ((SCHeader2)columns[0]).getAlignment();
        }

        // Only the first cell carries an icon, and only for valid items.
        ColData col = new ColData(isValid ? item.getImage(false) : null,
                                  displayText,
                                  displayText, alignment);
        data.addElement(col);

        // For each later column, the header's accessibility text (or its plain text when not an
        // SCHeader2) and the cell value are appended to the description.
        if(cols == null) {
            for(i = 1; i < numCols; i++) {
                if(columns[i] instanceof SCHeader2) {
                    text = ((SCHeader2)columns[i]).getAccessibilityText();
                    alignment = ((SCHeader2)columns[i]).getAlignment();
                } else {
                    text = columns[i].getText();
                    alignment = JLabel.LEFT;
                }

                if(text == null) {
                    text = "";
                }

                accessibilityDescription.append(text).append(' ');

                if (isValid) {
                    displayText = item.getDisplayName(columns[i].getId());
                } else {
                    displayText = null;
                }

                if(displayText == null) {
                    displayText = "";
                }

                accessibilityDescription.append(displayText).append(',');
                // Later cells use their own text as accessible description; only cell 0 gets the
                // whole-row text.
                data.addElement(new ColData(null, displayText, displayText,
                                            alignment));
            } // for

            // the first column describes the whole row
            col.accessibleDescription = accessibilityDescription.toString();

        } else {
            // cols[i] is an absolute header index, so cell i takes its header, alignment and
            // display-name id from header cols[i].
            for(i = 1; i < numCols; i++) {
                if(columns[cols[i]] instanceof SCHeader2) {
                    text = ((SCHeader2)columns[cols[i]]).getAccessibilityText();
                    alignment = ((SCHeader2)columns[cols[i]]).getAlignment();
                } else {
                    text = columns[cols[i]].getText();
                    alignment = JLabel.LEFT;
                }

                if(text == null) {
                    text = "";
                }

                accessibilityDescription.append(text).append(' ');
                if (isValid) {
                    displayText = item.getDisplayName(columns[cols[i]].getId());
                } else {
                    displayText = null;
                }

                if(displayText == null) {
                    displayText = "";
                }

                accessibilityDescription.append(displayText).append(',');
                data.addElement(new ColData(null, displayText, displayText,
                                            alignment));
            } // for


            // the first column describes the whole row
            col.accessibleDescription = accessibilityDescription.toString();
        } // if-else

        return data;
    } // createRowDataForItem

    /**
     * called when Details List is being closed.
     */
    void releaseAllResources() {
        // Final teardown: after it, _table and _iScjItems are null, so no other method of this
        // list may be called.
        releaseResources();

        // null out list prviate member variables
        _session = null;
        // The same listener instance was added to both the table and the pane, so it is removed
        // from both.
        _table.removeMouseListener(_mouseListener);
        removeMouseListener(_mouseListener);
        _mouseListener = null;
        _viewerManager = null;
        _iScjItems = null;
        // Removes the Enter binding registered in the constructor.
        _table.unregisterKeyboardAction(
               KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        _table.setDefaultRenderer(java.lang.Object.class, null);
        _table.getTableHeader().setDefaultRenderer(null);
        // Stops the table's type-ahead timer and drops its drag-and-drop references before the
        // table is released.
        _table.releaseResources();
        _table = null;
        _ascendingIcon = null;
        _descendingIcon = null;
        _emptyIcon = null;
        _sortingTableModel = null;
        _visibleColumns = null;

        // The zip buttons stop calling back into this list before they are dropped.
        _verticalZipButton.removeActionListener(this);
        _horizontalZipButton.removeActionListener(this);
        _verticalZipButton = null;
        _horizontalZipButton = null;

        if(_detailsContainer != null &&
           NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            _detailsContainer.removeContainerListener(this);
        }

        _detailsContainer = null;
        _leftImageHeaderRenderer = null;
        _rightImageHeaderRenderer = null;
    }

    /**
     * performs a column sort
     *
     * @param columnIndex - int
     * @param ascending - boolean
     *
     * @return int
     */
    int columnSort(int columnIndex, boolean ascending) {
        // The selection is cleared and the viewer manager told that nothing is selected before
        // sorting, since selected rows would move.
        _table.getSelectionModel().removeListSelectionListener(this);
        _table.getSelectionModel().clearSelection();
        setViewerSelectedDetailsItems();
        _table.getSelectionModel().addListSelectionListener(this);

        // The stored sort is 1-based on the display column, before any sign is applied.
        sortedColumn = columnIndex + 1;

        // get the sorted column number to save
        int sc = sortedColumn;

        // if the container has visible columns, save the absolute column
        // number
        if(_visibleColumns != null) {
            // The value sent to the container uses the absolute header; for example display column
            // 1 with visible columns {4, 0, 2} gives sc = 1.
            sc = _visibleColumns[columnIndex] + 1;
        }

        // Descending flips both signs; the example above becomes sortedColumn -2 and sc -1.
        if(!ascending) {
            sortedColumn *= -1;
            sc *= -1;
        }

        // The container receives notification code 205 with the signed absolute column; a true
        // result means the container takes the sort, and only the header arrow is repainted.
        if(_detailsContainer != null) {
            if(NewInterfaceVersionHelper.doOnNotify(
                  _detailsContainer,
                 _viewerManager.getViewerFrame(),
                  205,
                  sc)) {
                _table.getTableHeader().repaint();

                SCHeader[] headers = getHeader();

                // Return 1 when the container took the sort and the header is a numeric SCHeader2,
                // otherwise 2.
                if((headers[columnIndex] instanceof SCHeader2) &&
                    (((SCHeader2)headers[columnIndex]).isNumeric())) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                // When the container declines, rows are reloaded and sorted locally, and 3 is
                // returned.
                onOpen(_treeContainer);
                _sortingTableModel.setSort(columnIndex, ascending);
                return 3;
            } // if - else
        } else {
            if(NewInterfaceVersionHelper.doOnNotify(
                _treeContainer,
                _viewerManager.getViewerFrame(),
                205,
                sc)) {
                _table.getTableHeader().repaint();

                SCHeader[] headers = getHeader();

                if((headers[columnIndex] instanceof SCHeader2) &&
                   (((SCHeader2)headers[columnIndex]).isNumeric())) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                // The tree path sends code 100 itself before reopening, while the details path
                // relies on onOpen to notify its container.
                NewInterfaceVersionHelper.doOnNotify(_treeContainer,
                                                     _viewerManager.getViewerFrame(),
                                                     100,
                                                     0);
                onOpen(_treeContainer);
                _sortingTableModel.setSort(columnIndex, ascending);
                return 3;
            } // if - else
        } // if - else
    } // columnSort

    /**
     * called when column widths are changed.  This method calls
     * the columnWidthsChanged method in the owning CMO if the CMO
     * implement's SCContainer2's public void
     * columnWidthsChanged(int[] widths) method.  Note, the widths int[]
     * in columnWidthsChanged takes into column reordering since the
     * elements in the array are in the order of the columns as displayed.
     *
     * @param columnWidths - int[]
     */
    void columnWidthsChanged(int[] columnWidths) {
        // Widths go to the details container when valid, else to an SCContainer2 tree container,
        // else nowhere.
        if(_detailsContainer != null &&
           NewInterfaceVersionHelper.isValid(_detailsContainer)) {
            _detailsContainer.columnWidthsChanged(columnWidths);
        } else if(_treeContainer instanceof SCContainer2 &&
            NewInterfaceVersionHelper.isValid(_treeContainer)) {
            ((SCContainer2)_treeContainer).columnWidthsChanged(columnWidths);
        }
    }

    /**
     * Initialize the mouse listener.
     *
     */
    private void initMouseListener() {
        // The popup trigger is tested on both press and release because platforms raise it on
        // different events; consuming the event keeps other handlers from acting on it.
        _mouseListener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if(e.isPopupTrigger()) {
                    e.consume();
                    showPopupMenu(e);
                }
            }

            public void mouseReleased(MouseEvent e) {
                if(e.isPopupTrigger()) {
                    e.consume();
                    showPopupMenu(e);
                } else {
                    // Non-popup releases go to click handling, which looks only at double-clicks
                    // on the table and single clicks on the pane.
                    handleListClick(e);
                }
            }
        };

        // Registered on the table for row clicks and on the pane for clicks on space outside the
        // table.
        _table.addMouseListener(_mouseListener);
        addMouseListener(_mouseListener);
    }

    /**
     * Handles clicks from the details list.
     *
     * @param e - MouseEvent - the mouse event which occured
     */
    private void handleListClick(MouseEvent e) {
        // listens for a double click on a column 0 in a row which contains an
        // item

        if(e.getSource() == _table) {
            // Only a double-click on an existing row in the first column does anything.
            if(e.getClickCount() > 1) {
                Point p = new Point(e.getX(), e.getY());
                int row = _table.rowAtPoint(p);

                if(row > -1) {
                    int column = _table.columnAtPoint(p);

                    if((column == 0)) {

                        // Alt with the double-click asks for properties of the current selection,
                        // without first selecting the clicked row.
                        if((e.getModifiers() & InputEvent.ALT_MASK) ==
                            InputEvent.ALT_MASK) {
                            callOnCommandForItems(SCItem.PROPERTIES);
                        } else {
                            // The clicked row becomes the only selected row, so the command that
                            // follows acts on it.
                            _table.setRowSelectionInterval(row, row);
                            SCItem selItem = getSelectedItem(row);

                            if(selItem instanceof SCContainer) {

                                // A container item is acted on only while no details container is
                                // shown; otherwise the double-click does nothing.
                                if(_detailsContainer == null)
                                {
                                    if (NewInterfaceVersionHelper.isValid(_treeContainer) &&
                                        (0 != (_treeContainer.getAttributes() &
                                          SCItem.ATTR_CONTAINS_CONTAINERS)))
                                    {
                                       // When the tree container reports ATTR_CONTAINS_CONTAINERS,
                                       // the clicked container opens in the details view;
                                       // otherwise its properties are shown.
                                       _viewerManager.openDetailsContainer(_treeContainer,
                                                                           (SCContainer)selItem);
                                    }
                                    else
                                    {
                                        callOnCommandForItems(SCItem.PROPERTIES);
                                    }
                                } //if
                            } else {
                                // Items that are not containers get the OPEN command.
                                callOnCommandForItems(SCItem.OPEN);
                            } // if-else
                        } // if-else
                    }
                }
            }
        } else if(e.getSource() == this) {
            // listens for a click on the details list which is not contained in
            // the viewport
            _table.getSelectionModel().removeListSelectionListener(this);
            // A click on the pane outside the table clears the selection and tells the viewer
            // manager nothing is selected.
            _table.getSelectionModel().clearSelection();
            _table.getSelectionModel().addListSelectionListener(this);
            setViewerSelectedDetailsItems();
        }
    }

    /**
     * private method to call the onCommand() for an array of items.
     *
     * @param command - int specifying the command number
     */
    private void callOnCommandForItems(int command) {
        // startWait and endWait bracket all commands issued for the selection.
        _viewerManager.startWait();
        Vector items = getSelectedListItems();

        if(items != null) {
            SCItem item = null;

            for(Enumeration e = items.elements(); e.hasMoreElements(); ) {
                item = (SCItem)e.nextElement();
                if (NewInterfaceVersionHelper.isValid(item)) {
                    // Each valid selected item receives the command with a fresh enumeration of
                    // every selected item, invalid ones included.
                    item.onCommand(_viewerManager.getViewerFrame(),
                                command, items.elements(), 0);
                }
            }
        } // if

        _viewerManager.endWait();
    }

    /**
     * returns a Vector of the items selected in the dList or null if no items
     * are selected
     *
     * @return Vector<SCItem>
     */
    private Vector<SCItem> getSelectedListItems() {
        // Rows map to items through the sorter; rows that map to no item are skipped.
        Vector items = new Vector(50);
        int[] rows0 = _table.getSelectedRows();
        SCItem selItem = null;
        for(int i = 0; i < rows0.length; i++) {
            selItem = getSelectedItem(rows0[i]);
            if (selItem != null) {
                items.addElement(selItem);
            }
        }

        if(items.size() > 0) {
            return items;
        }

        // Null, not an empty vector, means nothing is selected; callers test for null.
        return null;
    }

    /**
     * given the row for an item, returns the item
     *
     * @param row - int
     *
     * @return SCItem
     */
    private SCItem getSelectedItem(int row) {
        // Any failure in the mapping or the list lookup, such as an out-of-range row, yields null
        // instead of an exception.
        try {
            int index = _sortingTableModel.getDataIndexForTableIndex(row);
            return _iScjItems.elementAt(index);
        } catch(Exception e) {
        }

        return null;
    }

    /**
     * shows the popup menu
     *
     * @param e - MouseEvent
     */
    private void showPopupMenu(MouseEvent e) {
        // The selection is adjusted first so the menu the viewer manager builds matches what was
        // clicked.
        JMenuItem[] items = null;
        // create the popup menu...
        if(e.getSource() == _table) {
            Point p = new Point(e.getX(), e.getY());
            int row = _table.rowAtPoint(p);
            int column = _table.columnAtPoint(p);

            if(row > -1 && column > -1) {
                // Right-clicking a first-column row keeps a multi-row selection that includes it,
                // or else selects just that row.
                if(column == 0) {
                    if(!_table.getSelectionModel().isSelectedIndex(row)) {
                        _table.setRowSelectionInterval(row, row);
                    }

                    _table.requestFocusInWindow();
                    setViewerSelectedDetailsItems();
                } else {
                    // Right-clicking any other column clears the selection, so the menu is built
                    // for no selected items.
                    _table.getSelectionModel().clearSelection();
                    setViewerSelectedDetailsItems();
                }
            }

            items = _viewerManager.buildContextMenuItems();
        } else if(e.getSource() == this) {
            // A right-click outside the table also clears the selection before the menu is built.
            _table.getSelectionModel().clearSelection();
            setViewerSelectedDetailsItems();
            items = _viewerManager.buildContextMenuItems();
        }

        if(items != null) {
            // Null entries become separators; a null menu array shows nothing.
            JPopupMenu menu = new JPopupMenu((String)null);
            for(int i = 0; i < items.length; i++) {
                if(items[i] == null) {
                    menu.addSeparator();
                } else {
                    menu.add(items[i]);
                }
            }

            // The menu is handed to the viewer manager before being shown, and the show call is
            // bracketed by startWait and endWait.
            _viewerManager.setPopupMenu(menu);
            _viewerManager.startWait();

            if(e.getSource() == _table) {
                UIUtils.showJPopupMenu(menu, _table,
                    new Point(e.getX(), e.getY()));
            } else {
                UIUtils.showJPopupMenu(menu, this,
                    new Point(e.getX(), e.getY()));
            }

            _viewerManager.endWait();
        }
    }

    int getNumberOfDetailsItems() {
        return _iScjItems.size();
    }

    /**
     * Zero when nothing is selected, otherwise the count of selected rows that map to items.
     */
    int getNumberOfSelectedDetailsItems() {
        if (getSelectedListItems() == null) {
            return 0;
        }
        return getSelectedListItems().size();
    }

    /**
     * The viewport-level drag handlers judge every position against the tree container.
     */
    public void dragEnter(DropTargetDragEvent e) {
        determineDragAction(e);
    }
    public void dragOver(DropTargetDragEvent e) {
        determineDragAction(e);
    }
    public void dropActionChanged(DropTargetDragEvent e) {
        determineDragAction(e);
    }

    public void drop(DropTargetDropEvent e) {
        // Drops on the viewport always target the tree container, whatever lies under the pointer.
        SCItem selectedItem = _treeContainer;

        if(!NewInterfaceVersionHelper.isValid(selectedItem)) {
            e.rejectDrop();
            e.dropComplete(false);
            return;
        }

        try {
            Transferable tr = e.getTransferable();

            // if the transferable does not carry SCItems, hand the
            // transferable itself to the container
            if(!tr.isDataFlavorSupported(TransferableItems.TransferableItemsFlavor)) {
                // A transferable without the item flavour is wrapped as the only element, so the
                // container receives the raw transferable with the paste command.
                Vector dataItems = new Vector(1);
                dataItems.addElement(tr);

                switch(e.getDropAction()) {
                    case DnDConstants.ACTION_COPY: {
                        // In this branch the drop is accepted, the paste command runs, and only
                        // then is completion reported.
                        e.acceptDrop(e.getDropAction());
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE, dataItems.elements(), 0);
                        e.dropComplete(true);
                    }
                    break;

                    case DnDConstants.ACTION_MOVE: {
                        e.acceptDrop(e.getDropAction());
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE_MOVE, dataItems.elements(), 0);
                        e.dropComplete(true);
                    }
                    break;

                    case DnDConstants.ACTION_LINK: {
                        e.acceptDrop(e.getDropAction());
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE_LINK, dataItems.elements(), 0);
                        e.dropComplete(true);
                    }
                    break;

                    default: {
                        e.rejectDrop();
                        e.dropComplete(false);
                    }
                }

                return;
            } // if

            try {
                // Item transfers carry a vector of items that is passed as the enumeration for the
                // paste command.
                Vector dataItems =
                        (Vector)tr.getTransferData(TransferableItems.TransferableItemsFlavor);

                switch(e.getDropAction()) {
                    case DnDConstants.ACTION_COPY: {
                        // copy
                        e.acceptDrop(e.getDropAction());
                        // Here completion is reported before the paste command is issued.
                        e.dropComplete(true);
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE, dataItems.elements(), 0);
                    }
                    break;

                    case DnDConstants.ACTION_MOVE: {
                        // move
                        e.acceptDrop(e.getDropAction());
                        e.dropComplete(true);
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE_MOVE, dataItems.elements(), 0);
                    }
                    break;

                    case DnDConstants.ACTION_LINK: {
                        // link
                        e.acceptDrop(e.getDropAction());
                        e.dropComplete(true);
                        selectedItem.onCommand(_viewerManager.getViewerFrame(),
                        SCItem.PASTE_LINK, dataItems.elements(), 0);
                    }
                    break;

                    default: {
                        e.rejectDrop();
                        e.dropComplete(false);
                    }
                }

                return;

            } catch(Exception err) {
                // Runtime exceptions propagate to the caller; checked ones, such as an unsupported
                // flavour or an I/O failure, reject the drop.
                if(err instanceof RuntimeException) {
                    throw (RuntimeException)err;
                }

                e.rejectDrop();
                e.dropComplete(false);
                return;
            }

        } catch(Exception err) {
        }

        // Reached only when an exception escapes the outer try, which then rejects the drop.
        e.rejectDrop();
        e.dropComplete(false);
    } // drop

    public void dragExit(DropTargetEvent e) {
    }

    /**
     * Judges a drag over the viewport against the tree container, accepting only the exact single
     * action the container returns.
     */
    private void determineDragAction(DropTargetDragEvent e) {
        Vector item = new Vector(1);
        int action = DnDConstants.ACTION_NONE;
        SCItem selectedItem = _treeContainer;

        DataFlavor flavour = null;
        DataFlavor[] flavours = e.getCurrentDataFlavors();
        Vector fls = new Vector(flavours.length);

        // The item flavour is removed from the list, so the container sees only the other flavours
        // on offer.
        for(int i = 0; i < flavours.length; i++) {
            flavour = flavours[i];
            if(!flavour.equals(TransferableItems.TransferableItemsFlavor)) {
                fls.addElement(flavour);
            }
        }

        flavours = new DataFlavor[fls.size()];
        fls.copyInto(flavours);

        if(NewInterfaceVersionHelper.isValid(selectedItem)) {
            // SCItem5 items also receive the dragged items, or the transferable itself when it is
            // not a TransferableItems; older items get only the action and flavours.
            if(selectedItem instanceof SCItem5) {
                // get the action to perform
                if(e.getTransferable() instanceof TransferableItems) {
                    action =
                            ((SCItem5)selectedItem).queryDropItems(
                            e.getDropAction(), flavours,
                            ((TransferableItems)e.getTransferable()).elements());
                } else {
                    item.add(e.getTransferable());
                    action =
                            ((SCItem5)selectedItem).queryDropItems(
                                e.getDropAction(), flavours, item.elements());
                }
            } else {
                action = selectedItem.queryDropItems(e.getDropAction(), flavours);
            }

            // Combined or unknown actions reject the drag.
            if(action == DnDConstants.ACTION_COPY) {
                e.acceptDrag(DnDConstants.ACTION_COPY);
            } else if(action == DnDConstants.ACTION_MOVE) {
                e.acceptDrag(DnDConstants.ACTION_MOVE);
            } else if(action == DnDConstants.ACTION_LINK) {
                e.acceptDrag(DnDConstants.ACTION_LINK);
            } else {
                e.rejectDrag();
            }
        } else {
            e.rejectDrag();
        }
    } // determineDragAction

    /**
     * private method to get the tooltip text at the given index.
     *
     * @param index - int
     *
     * @return String
     */
    private String getHeaderToolTipText(int index) {
        // Tooltip for display column index, taken from the SCHeader3 header it shows; other header
        // types give none.
        String toolTipText = null;

        SCHeader[] headingInfo = getHeader();

        if(headingInfo == null) {
            return null;
        }

        // An index past the header array gives null.
        if(headingInfo.length > index) {
            // column reordering
            if((_visibleColumns != null) &&
                (_visibleColumns.length > index) &&
                (headingInfo.length > _visibleColumns[index])) {

                if(headingInfo[_visibleColumns[index]] instanceof SCHeader3) {
                    toolTipText =
                            ((SCHeader3)headingInfo[_visibleColumns[index]]).
                                getToolTipText();
                } else {
                    toolTipText = null;
                }
            } else {

                if(headingInfo[index] instanceof SCHeader3) {
                    toolTipText = ((SCHeader3)headingInfo[index]).getToolTipText();
                } else {
                    toolTipText = null;
                } // if
            } // if
        } // if

        return toolTipText;
    }
    /**
     * This class contains arrangement information about how an SCItem should
     * be displayed in an SCDetailsList.
     */
    static class ColData {
        /**
         * Per-cell render data: the icon (first cell only), text, accessible text and horizontal
         * alignment used by ImageLabelRenderer.
         */
        Icon icon = null;
        String displayName = null;
        String accessibleDescription = null;
        int alignment = JLabel.LEFT;

        /**
         * Constructor.
         *
         * @param icon - Icon
         * @param displayName - String
         * @param accessibleDescription - String
         * @param horizontalAlignment - int
         */
        ColData(Icon icon, String displayName, String accessibleDescription,
                int horizontalAlignment) {
            // Fields are package-visible and createRowDataForItem replaces accessibleDescription
            // on the first cell after building the row.
            this.icon = icon;
            this.displayName = displayName;
            this.accessibleDescription = accessibleDescription;
            this.alignment = horizontalAlignment;
        }

        /*
         * Returns the display name.
         *
         * @return String - display name
         */
        public String toString() {
            // The text returned here is what type-ahead matches against and what the table shows
            // as tooltip.
            return displayName;
        } // toString
    } // ColData

    /**
     * Corner button of the scroll pane which scrolls the table to its
     * opposite edge.
     */
    static class ZipButton extends SybButton {

        /**
         * Constructor
         */
        ZipButton(Icon icon) {
            // Focus painting is off to match the non-focusable button below.
            super(icon);
            setFocusPainted(false);
        }

        /**
         * returns false since the focus should never go to the zip buttons.
         *
         * @return boolean false;
         */
        public boolean isFocusable() {
            // Keeps keyboard traversal from stopping on the corner buttons.
            return false;
        }

    }

    /**
     * Renders the image header in the list view
     *
     */
    class ImageHeaderRenderer implements TableCellRenderer {

        /**
         * JLabel alignment applied to the shared default header component on each render.
         */
        private int _alignment;

        /**
         * Constructor
         *
         * @param table - JTable
         * @param alignment - int
         */
        public ImageHeaderRenderer(JTable table, int alignment) {
            _alignment = alignment;
        }

        /**
         * Get the cell renderer
         *
         * @param table - JTable
         * @param value - Object
         * @param isSelected - boolean
         * @param hasFocus - boolean
         * @param row - int
         * @param col - int
         *
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row, int col) {

            // The table header's default renderer does the base painting; its component is shared,
            // so alignment, tooltip and icon are reset on every call.
            Component c =
                    table.getTableHeader().getDefaultRenderer().
                        getTableCellRendererComponent(table, value, isSelected,
                                                      hasFocus, row, col);

            if(c instanceof DefaultTableCellRenderer) {
                DefaultTableCellRenderer dtlc =
                        (DefaultTableCellRenderer)c;
                // Text sits left of the icon, so the sort arrow appears to the right of the column
                // name.
                dtlc.setHorizontalAlignment(_alignment);
                dtlc.setHorizontalTextPosition(SwingConstants.LEFT);
                dtlc.setToolTipText(getHeaderToolTipText(col));

                // for column reordering
                int cs = getDisplaySortedColumnForHeaderSortedColumn(
                             sortedColumn);

                // Display column col is sorted when the mapped value is col + 1 in magnitude; for
                // example -2 marks column 1 descending.
                if(Math.abs(cs) == col + 1) {

                    if(cs < 0) {
                        dtlc.setIcon(_descendingIcon);
                    } else if(cs > 0) {
                        dtlc.setIcon(_ascendingIcon);
                    } else {
                        dtlc.setIcon(_emptyIcon);
                    }
                } else {
                    // The empty icon reports the same size as the arrows, so header text stays in
                    // place when the sort moves.
                    dtlc.setIcon(_emptyIcon);
                }
            }

            return c;
        }

    }

    /**
     * Sort arrow icon painted in the column headers.
     *
     */
    class ArrowIcon implements Icon {
        /**
         * Chosen once per icon from UIUtils: filled triangle, or an outlined triangle with shadow
         * and highlight edges.
         */
        private final boolean SOLID_ARROW = UIUtils.shouldDrawSolidSortArrow();
        private final int POINTS = 3;
        private boolean _ascending;
        private boolean _draw;

        /**
         * Starts at 10 and is replaced by the font ascent minus 2 on each paint, so the reported
         * size follows the header font after the first paint.
         */
        private int _widthAndHeight = 10;

        /**
         * Constructor, doesn't draw the icon.
         */
        ArrowIcon() {
            _draw = false;
        }

        /**
         * Constrcuts the icon.
         *
         * @param ascending - boolean
         */
        ArrowIcon(boolean ascending) {
            _ascending = ascending;
            _draw = true;
        }

        /**
         * Return the icon width
         *
         * @return int
         */
        public int getIconWidth() {
            return _widthAndHeight;
        }

        /**
         * Return the icon height
         *
         * @return int
         */
        public int getIconHeight() {
            return _widthAndHeight;
        }

        /**
         * Paint the icon
         *
         * @param c - Component
         * @param g - Graphics
         * @param x - int
         * @param y - int
         */
        public void paintIcon(Component c, Graphics g, int x, int y) {
            int[] xPoint = new int[POINTS];
            int[] yPoint = new int[POINTS];

            // For example, an ascent of 12 gives a height of 10, so the icon becomes 10 by 10.
            int height = g.getFontMetrics().getAscent() - 2;

            _widthAndHeight = height;

            if (_draw) {

                if(_ascending) {
                    // Ascending points up: with height 10 the apex is at (x+5, y) and the base
                    // runs from (x, y+10) to (x+10, y+10).
                    xPoint[0] = x + (height / 2);
                    yPoint[0] = y;
                    xPoint[1] = x;
                    yPoint[1] = y + height;
                    xPoint[2] = x + height;
                    yPoint[2] = y + height;

                    if(SOLID_ARROW) {
                        g.setColor(SystemColor.controlShadow);
                        g.fillPolygon(xPoint, yPoint, POINTS);
                    } else {
                        // The outline draws one edge in dark shadow and two in highlight, giving a
                        // raised look.
                        g.setColor(SystemColor.controlDkShadow);
                        g.drawLine(xPoint[0], yPoint[0], xPoint[1], yPoint[1]);
                        g.setColor(SystemColor.controlLtHighlight);
                        g.drawLine(xPoint[1], yPoint[1], xPoint[2], yPoint[2]);
                        g.drawLine(xPoint[2], yPoint[2], xPoint[0], yPoint[0]);
                    } // if - else
                } else {
                    // Descending points down: with height 10, (height - 1) / 2 is 4, so the tip is
                    // at (x+5, y+10) and the top edge runs from (x+1, y+1) to (x+10, y+1).
                    xPoint[0] = x + 1 + ((height - 1) / 2);
                    yPoint[0] = y + height;
                    xPoint[1] = x + height;
                    yPoint[1] = y + 1;
                    xPoint[2] = x + 1;
                    yPoint[2] = y + 1;

                    if(SOLID_ARROW) {
                        g.setColor(SystemColor.controlShadow);
                        g.fillPolygon(xPoint, yPoint, POINTS);
                    } else {
                        // Edge colours are swapped relative to the ascending arrow, so the bevel
                        // still reads as raised.
                        g.setColor(SystemColor.controlLtHighlight);
                        g.drawLine(xPoint[0], yPoint[0], xPoint[1], yPoint[1]);
                        g.setColor(SystemColor.controlDkShadow);
                        g.drawLine(xPoint[1], yPoint[1], xPoint[2], yPoint[2]);
                        g.drawLine(xPoint[2], yPoint[2], xPoint[0], yPoint[0]);
                    } // if - else
                } // if - else
            } // if
        } // paintIcon
    } // ArrowIcon class

    /**
     * Renders an icon adjacent to text, using a font which can display the
     * text where the default font cannot.
     */
    static class ImageLabelRenderer extends JPanel implements
            TableCellRenderer {

        /**
         * One panel stamps every body cell: the icon label sits in grid column 0 and the text
         * label in column 1, which takes the extra width.
         */
        GridBagLayout _gbl = null;
        GridBagConstraints _gbc = null;

        private Font _defaultFont = null;

        private JLabel _iconLabel = new JLabel();
        private JLabel _textLabel = new JLabel();

        /**
         * Constructor
         */
        public ImageLabelRenderer() {
            // Colours come from the table and label defaults of the look and feel, at construction
            // and again in updateUI.
            super();

            setOpaque(true);
            setBackground(UIManager.getColor("Table.background"));
            setForeground(UIManager.getColor("Label.foreground"));

            _gbl = new GridBagLayout();
            setLayout(_gbl);

            _gbc = new GridBagConstraints();

            _gbc.anchor = GridBagConstraints.WEST;
            _gbc.fill = GridBagConstraints.NONE;
            _gbc.gridx = 0;
            _gbc.gridy = 0;
            _gbc.gridwidth = 1;
            _gbc.gridheight = 1;

            _gbl.setConstraints(_iconLabel, _gbc);
            add(_iconLabel);

            // _gbc keeps the text label's constraints after construction; the render method
            // changes only its anchor and reapplies it to _textLabel for each cell.
            _gbc.anchor = GridBagConstraints.WEST;
            _gbc.fill = GridBagConstraints.NONE;
            _gbc.gridx = 1;
            _gbc.gridy = 0;
            _gbc.gridwidth = 1;
            _gbc.gridheight = 1;
            _gbc.weightx = 1.0d;
            _gbc.weighty = 0.0d;
            // Five pixels of left inset separate the text from the icon.
            _gbc.insets = new Insets(0, 5, 0, 0);

            _gbl.setConstraints(_textLabel, _gbc);
            add(_textLabel);

            _iconLabel.setBackground(UIManager.getColor("Table.background"));
            _iconLabel.setForeground(UIManager.getColor("Label.foreground"));

            _textLabel.setOpaque(true);
            _textLabel.setBackground(UIManager.getColor("Table.background"));
            _textLabel.setForeground(UIManager.getColor("Label.foreground"));
        }

        /**
         * The null checks are needed because the JPanel constructor calls updateUI before these
         * field initializers run.
         */
        public void updateUI() {
            super.updateUI();
            setBackground(UIManager.getColor("Table.background"));
            setForeground(UIManager.getColor("Label.foreground"));

            if(_iconLabel != null) {
                _iconLabel.setBackground(UIManager.getColor("Table.background"));
                _iconLabel.setForeground(UIManager.getColor("Label.foreground"));
            }

            if(_textLabel != null) {
                _textLabel.setBackground(UIManager.getColor("Table.background"));
                _textLabel.setForeground(UIManager.getColor("Label.foreground"));
            }
        }

        /**
         * Assistive tools read the text label, whose accessible name and description are set per
         * cell.
         */
        public AccessibleContext getAccessibleContext() {
            return _textLabel.getAccessibleContext();
        }

        /**
         * Return the cell rendering component to the table.
         *
         * @param table - JTable
         * @param value - Object
         * @param isSelected - boolean
         * @param hasFocus - boolean
         * @param row - int
         * @param column - int
         *
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            String content = null;

            if(value != null) {
                if(value instanceof ColData) {
                    // The ColData icon is set on every call, so cells without one clear the icon
                    // left by a previous cell.
                    _iconLabel.setIcon(((ColData)value).icon);
                    _textLabel.setText(((ColData)value).displayName);

                    _textLabel.getAccessibleContext().
                      setAccessibleDescription(
                        ((ColData)value).accessibleDescription);
                    // Name and description both use the cell's accessible text, which for the
                    // first cell describes the whole row.
                    _textLabel.getAccessibleContext().setAccessibleName(
                      ((ColData)value).accessibleDescription);

                    // Right alignment moves the text to the east edge of the panel; every other
                    // value anchors it west.
                    _gbc.anchor = GridBagConstraints.WEST;
                    if(((ColData)value).alignment == JLabel.RIGHT) {
                        _gbc.anchor = GridBagConstraints.EAST;
                    }

                    _gbl.setConstraints(_textLabel, _gbc);

                } else if(value instanceof String) {
                    _textLabel.setText((String)value);
                    _iconLabel.setIcon(null);
                }

                // Only the first column shows the focus border; the empty border keeps the same
                // space when it is not focused.
                if(column == 0) {
                    _textLabel
                        .setBorder(hasFocus ? UIManager
                            .getBorder("Table.focusCellHighlightBorder")
                            : NO_FOCUS_BORDER);
                } else {
                    _textLabel.setBorder(null);
                }

                // Selection is painted only in the first column, in text-field selection colours
                // when the table owns focus and in control colours otherwise.
                if(isSelected && table.isFocusOwner() && column == 0) {
                    _textLabel.setBackground(UIManager
                        .getColor("TextField.selectionBackground"));
                    _textLabel.setForeground(UIManager
                        .getColor("TextField.selectionForeground"));
                } else if(isSelected && !table.isFocusOwner() && column == 0) {
                    _textLabel.setBackground(SystemColor.control);
                    _textLabel.setForeground(SystemColor.controlText);
                } else {
                    _textLabel.setBackground(UIManager.getColor(
                            "Table.background"));
                    _textLabel.setForeground(UIManager.getColor(
                            "Label.foreground"));
                }
            }

            content = _textLabel.toString();

            if(content.length() > 0) {

                // The first font seen is kept as the baseline, so a fallback font set for one cell
                // does not become the default for later cells.
                if(_defaultFont == null) {
                    _defaultFont = _textLabel.getFont();
                }

                // Can the default font display the entire string without problems
                if(_defaultFont.canDisplayUpTo(content) == -1) {
                    // When the default font covers everything, it is restored, undoing any
                    // fallback from the previous cell.
                    _textLabel.setFont(_defaultFont);
                } else {
                    // set up a font which can handle as much as possible
                    FontHelper.setFontForString(_textLabel, _defaultFont, content);
                }
            }

            // The same panel is returned for every cell, as the table paints it and then reuses
            // it.
            return this;
        }

    }

    /**
     * Table that starts drags of selected items, accepts drops on individual rows, and selects
     * rows by typed prefix.
     */
    class DnDJTable extends JTable implements DragGestureListener,
            DragSourceListener, DropTargetListener, ActionListener {

        /**
         * Drag source for the table.
         */
        private DragSource _dSource = null;

        /**
         * Drop target for the table.
         */
        private DropTarget _dTarget = null;

        /**
         * The session.
         */
        private ScjSession _scjSession = null;

        /**
         * used for timing typing substring
         */
        private Timer _timer = null;

        /**
         * used for key press characters
         */
        private StringBuffer _typedSoFar = null;

        /**
         * used for multiple characters
         */
        private boolean _sameKeyChar = true;

        /**
         * resets typed string when reaches threshold for multiple chars
         */
        private int _ticksWithoutActivity = 0;

        /**
         * Constructor, initializes the DnDJTable.
         *
         * @param session - ScjSession
         */
        DnDJTable(ScjSession session) {
            super();

            _scjSession = session;

            // Create the default Drag Source.
            _dSource = DragSource.getDefaultDragSource();

            // Attach a DragGestureRecognizer.
            _dSource.createDefaultDragGestureRecognizer(this, _defaultActions,
                    this);

            // get this DropTarget.
            _dTarget = new DropTarget(this, _defaultActions, this, true);

            _typedSoFar = new StringBuffer();
            // The timer fires every 500 ms from construction on; actionPerformed counts these
            // ticks to clear the typed prefix.
            _timer = new Timer(500, this);
            _timer.start();

            // tab moves the focus out of the table
            UIUtils.setTabMovesFocus(this, UIUtils.FocusKey.CONTROL_TAB);
        }

        /**
         * paints the table
         * @param g - Graphics
         */
        public void paint(Graphics g) {
            super.paint(g);
        }

        /**
         * utility method to set the initial column widths individually
         */
        public void setInitialColumnWidths() {
            // For example, a preferred viewport height of 160 with rows 16 high gives 10 visible
            // rows, which is then capped at the row count.
            int visibleRowCount =
                    getPreferredScrollableViewportSize().height / getRowHeight();

            int numRows = getRowCount();

            visibleRowCount = Math.min(numRows, visibleRowCount);

            // Lists of at least 10 rows are always measured over at least 10 rows, even when the
            // preferred viewport is shorter.
            if(visibleRowCount < 10 && numRows >= 10) {
                visibleRowCount = 10;
            }

            // Columns are sized from the sampled rows, bounded by the screen width.
            UIUtils.sizeTableColumnsToFit(this,
                    visibleRowCount,
                    Toolkit.getDefaultToolkit().getScreenSize().width,
                    1);
        }

        /**
         * The tooltip is the hovered cell's text, with no tooltip for empty text or non-ColData
         * values.
         */
        public String getToolTipText(MouseEvent e) {
            String tip = null;

            Point p = new Point(e.getX(), e.getY());
            int row = _table.rowAtPoint(p);
            int column = _table.columnAtPoint(p);

            if(row > -1 && column > -1) {
                Object obj =
                        _sortingTableModel.getValueAt(row, column);

                if(obj instanceof ColData) {
                    ColData cd = (ColData)obj;

                    if(cd != null && cd.toString().length() > 0) {
                        return cd.toString();
                    }
                }

            }

            return tip;
        }

        /**
         * Popup-trigger gestures never start a drag, so right-drags keep the context menu.
         */
        public void dragGestureRecognized(DragGestureEvent e) {


            InputEvent ievent = e.getTriggerEvent();
            if (ievent instanceof MouseEvent) {
                MouseEvent mevent = (MouseEvent) ievent;
                if (mevent.isPopupTrigger()) {
                    return;
                }
            }

            // Only the first column starts drags, matching the first-column-only selection
            // highlight.
            int row = rowAtPoint(e.getDragOrigin());
            int column = columnAtPoint(e.getDragOrigin());

            if(row > -1 && column > -1) {

                if(column > 0) {
                    // Only allow drags from the items in the first column
                    return;
                }

                // The pressed row is added to the selection, keeping rows already selected, so all
                // of them are dragged.
                if(!getSelectionModel().isSelectedIndex(row)) {
                    addRowSelectionInterval(row, row);
                }

                // Holds every selected item; a null result starts no drag.
                Transferable t = buildTransferableItems();

                try {
                    if (t != null) {
                        // The drag begins with the no-drop cursor, and the drag-source callbacks
                        // below switch it as targets respond; an invalid-operation exception just
                        // abandons the drag.
                        e.startDrag(DragSource.DefaultCopyNoDrop, t, this);
                    }
                } catch(InvalidDnDOperationException err) {

                }
            }
        }

        /**
         * private method for building a transferable object from the items
         * currently selected in the dList object
         *
         * @return Transferable
         */
        private Transferable buildTransferableItems() {
            // One TransferableSCItem per selected item, in view-row order; null when nothing is
            // selected.
            TransferableItems transferables = null;

            Vector selItems = getSelectedListItems();

            if(selItems != null) {
                transferables = new TransferableItems();

                for(int i = 0; i < selItems.size(); i++) {
                    transferables.addTransferable(
                        new TransferableSCItem((SCItem)selItems.elementAt(i)));
                }
            }

            return transferables;
        } // buildTransferableItems

        /** A drag source has entered a drop site.
         *@param e the drag source drag event
         */
        public void dragEnter(DragSourceDragEvent e) {


            // The cursor follows the target's reported action at each drop site.
            DragSourceContext context = e.getDragSourceContext();

            int myaction = e.getTargetActions();

            context.setCursor(null);

            // Only an exact single action changes the cursor; a combined set such as copy plus
            // move shows the no-drop cursor.
            if(myaction == DnDConstants.ACTION_LINK) {
                context.setCursor(DragSource.DefaultLinkDrop);
            } else if(myaction == DnDConstants.ACTION_COPY) {
                context.setCursor(DragSource.DefaultCopyDrop);
            } else if(myaction == DnDConstants.ACTION_MOVE) {
                context.setCursor(DragSource.DefaultMoveDrop);
            } else {
                // return the appropriate cursor
                context.setCursor(DragSource.DefaultCopyNoDrop);
            }
        }

        /** A drag source has moved over a drop site.
         *@param e the drag source drag event
         */
        public void dragOver(DragSourceDragEvent e) {


            DragSourceContext context = e.getDragSourceContext();

            int myaction = e.getTargetActions();

            context.setCursor(null);

            if(myaction == DnDConstants.ACTION_LINK) {
                context.setCursor(DragSource.DefaultLinkDrop);
            } else if(myaction == DnDConstants.ACTION_COPY) {
                context.setCursor(DragSource.DefaultCopyDrop);
            } else if(myaction == DnDConstants.ACTION_MOVE) {
                context.setCursor(DragSource.DefaultMoveDrop);
            } else {
                // return the appropriate cursor
                context.setCursor(DragSource.DefaultCopyNoDrop);
            }
        }

        /**
         * This method is invoked to signal that the
         * drag has exited a drop site; the cursor is reset.
         * @param e the drag source event
         */
        public void dragExit(DragSourceEvent e) {

            // Leaving a drop site resets the context cursor to null.
            DragSourceContext context = e.getDragSourceContext();
            context.setCursor(null);
        }

        /**
         *This method is invoked when the drag operation is complete
         */
        public void dragDropEnd(DragSourceDropEvent e) {
        }

        /**
         * This method is invoked to signal that the
         * DragSource has changed the drop action.
         *@param e the drag source drag event
         */
        public void dropActionChanged(DragSourceDragEvent e) {
        }

        /**
         * Drags over rows are judged by determineDragAction, which picks the row item or the tree
         * container by column.
         */
        public void dragEnter(DropTargetDragEvent e) {
            determineDragAction(e);
        }

        public void dragOver(DropTargetDragEvent e) {
            determineDragAction(e);
        }

        public void dropActionChanged(DropTargetDragEvent e) {
            determineDragAction(e);
        }

        /**
         * The drop target is the row's item for the first column and the tree container for every
         * other column; drops outside any cell are rejected.
         */
        public void drop(DropTargetDropEvent e) {
            Point location = e.getLocation();
            int row = rowAtPoint(location);
            int column = columnAtPoint(location);

            if(row > -1 && column > -1) {

            // set the drop location
            SCItem selectedItem = null;

            if(column > 0) {
                selectedItem = _treeContainer;
            } else {
                selectedItem = getSelectedItem(row);
            }

            if(selectedItem == null) {
                e.rejectDrop();
                e.dropComplete(false);
                return;
            }

            // Invalid targets reject the drop before the transferable is touched.
            if(!NewInterfaceVersionHelper.isValid(selectedItem)) {
                e.rejectDrop();
                e.dropComplete(false);
                return;
            }

            try {
                Transferable tr = e.getTransferable();

                try {
                    // try to handle the data as a list of SCItems first
                    Vector dataItems =
                            (Vector)tr.getTransferData(TransferableItems.TransferableItemsFlavor);

                    // The item flavour is tried first; completion is reported before the paste
                    // command is issued to the target.
                    switch(e.getDropAction()) {
                        case DnDConstants.ACTION_COPY: {
                            // copy
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                                                   SCItem.PASTE,
                                                   dataItems.elements(),
                                                   0);
                        }
                        break;

                        case DnDConstants.ACTION_MOVE: {
                            // move
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                                                   SCItem.PASTE_MOVE,
                                                   dataItems.elements(),
                                                   0);
                        }
                        break;

                        case DnDConstants.ACTION_LINK: {
                            // link
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                                                   SCItem.PASTE_LINK,
                                                   dataItems.elements(),
                                                   0);
                        }
                        break;

                        default: {
                            e.rejectDrop();
                            e.dropComplete(false);
                        }
                    }

                    return;

                } catch(Exception err) {
                    // the data is not a list of SCItems; hand the
                    // transferable itself to the item
                    Vector dataItems = new Vector(1);
                    // Any exception from the item-flavour attempt leads here, where the
                    // transferable itself is passed as the only element.
                    dataItems.addElement(tr);

                    switch(e.getDropAction()) {
                        case DnDConstants.ACTION_COPY: {
                            // copy
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                            SCItem.PASTE, dataItems.elements(), 0);
                        }
                        break;

                        case DnDConstants.ACTION_MOVE: {
                            // move
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                            SCItem.PASTE_MOVE, dataItems.elements(), 0);
                        }
                        break;

                        case DnDConstants.ACTION_LINK: {
                            // link
                            e.acceptDrop(e.getDropAction());
                            e.dropComplete(true);
                            selectedItem.onCommand(_viewerManager.getViewerFrame(),
                            SCItem.PASTE_LINK, dataItems.elements(), 0);
                        }
                        break;

                        default: {
                            e.rejectDrop();
                            e.dropComplete(false);
                        }
                    }

                    return;
                } // try-catch
            } catch(Exception err) {
            }
            } // if has valid index

            // Reached for drops outside any cell or when an exception escapes both attempts.
            e.rejectDrop();
            e.dropComplete(false);
        }

        public void dragExit(DropTargetEvent e) {
        }

        /**
         * Same test as the viewport version, but against the item under the pointer in the first
         * column and the tree container elsewhere; positions outside any cell reject the drag.
         */
        private void determineDragAction(DropTargetDragEvent e) {
            int action = DnDConstants.ACTION_NONE;

            Vector item = new Vector(1);

            Point location = e.getLocation();
            int row = rowAtPoint(location);
            int column = columnAtPoint(location);

            if(row > -1 && column > -1) {

            // set the drop location
            SCItem selectedItem = null;

            if(column > 0) {
                selectedItem = _treeContainer;
            } else {
                selectedItem = getSelectedItem(row);
            }

            // A row with no mapped item rejects the drag.
            if(selectedItem == null) {
                e.rejectDrag();
                return;
            }

            // The item flavour is removed from the offered flavours, so the target sees only the
            // other flavours.
            DataFlavor flavour = null;
            DataFlavor[] flavours = e.getCurrentDataFlavors();
            Vector fls = new Vector(flavours.length);

            for(int i = 0; i < flavours.length; i++) {
                flavour = flavours[i];
                if(!flavour.equals(TransferableItems.TransferableItemsFlavor)) {
                    fls.addElement(flavour);
                }
            }

            flavours = new DataFlavor[fls.size()];
            fls.copyInto(flavours);

            if(NewInterfaceVersionHelper.isValid(selectedItem)) {
                if(selectedItem instanceof SCItem5) {
                    // get the action to perform
                    if(e.getTransferable() instanceof TransferableItems) {
                        action =
                                ((SCItem5)selectedItem).queryDropItems(
                                e.getDropAction(), flavours,
                                ((TransferableItems)e.getTransferable())
                                    .elements());
                    } else {
                        item.add(e.getTransferable());
                        action =
                                ((SCItem5)selectedItem).queryDropItems(
                                    e.getDropAction(),
                                    flavours,
                                    item.elements());
                    }
                } else {
                    action =
                            selectedItem.queryDropItems(e.getDropAction(),
                                                        flavours);
                }

                // Only an exact single action is accepted; anything else rejects the drag.
                if(action == DnDConstants.ACTION_COPY) {
                    e.acceptDrag(DnDConstants.ACTION_COPY);
                } else if(action == DnDConstants.ACTION_MOVE) {
                    e.acceptDrag(DnDConstants.ACTION_MOVE);
                } else if(action == DnDConstants.ACTION_LINK) {
                    e.acceptDrag(DnDConstants.ACTION_LINK);
                } else {
                    e.rejectDrag();
                }
            } else {
                e.rejectDrag();
            }
            } else { // if row is not valid
                e.rejectDrag();
            }
        } // determineDragAction

        /**
         * process a key binding from the general keyboard manager.  typed
         * characters select the next row whose name starts with them.
         *
         * @param keyStroke - javax.swing.KeyStroke
         * @param e - KeyEvent
         * @param condition - int
         * @param pressed - boolean
         *
         * @return boolean
         */
        protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent e,
                int condition, boolean pressed) {

            // Only typed characters reach the search: key-typed events have an undefined key code
            // and a defined character, with no modifiers or with Shift, while the table has focus.
            if(((e.getModifiers() == 0) ||
                ((e.getModifiers() & InputEvent.SHIFT_MASK) != 0)) &&
                (condition == WHEN_FOCUSED) &&
                (e.getKeyCode() == KeyEvent.VK_UNDEFINED) &&
                (e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)) {

                // toggle timer to reset chars
                int rowcount = getRowCount();

                // An empty table leaves the timer and the typed buffer untouched.
                if(rowcount > 0) {
                    _timer.stop();
                    char ch = e.getKeyChar();

                    // Typing resets the idle tick count, so the buffer survives while keys keep
                    // coming.
                    _ticksWithoutActivity = 0;

                    // Once any character differs from the one before, the search switches from
                    // cycling on one letter to matching the whole typed prefix until the buffer
                    // resets.
                    if(_typedSoFar.length() > 0 &&
                        _typedSoFar.charAt(_typedSoFar.length() - 1) != ch) {
                        _sameKeyChar = false;
                    }

                    _typedSoFar.append(ch);

                    // if multiple selection exist, just take last
                    //   one as index
                    int startingRow = 0;
                    // The last selected view row is where the search starts; with no selection it
                    // starts at row 0.
                    int[] selected = getSelectedRows();

                    if(selected.length > 0) {
                        startingRow = selected[selected.length - 1];
                    }

                    boolean found = false;
                    String matchString = "";

                    // Repeating one key starts after the current row. For example, rows alpha,
                    // beta and apple with alpha selected: pressing a finds apple, and pressing a
                    // again wraps to alpha.
                    if(_sameKeyChar) {
                        startingRow++;
                        matchString = (String.valueOf(ch));
                        found = selectMatchingRow(startingRow, rowcount,
                                                  matchString);
                    } else {
                        // Mixed typing matches the whole buffer from the current row on, so
                        // extending the prefix can keep the same row selected.
                        matchString = _typedSoFar.toString();
                        found = selectMatchingRow(startingRow, rowcount,
                                                  matchString);
                    }

                    // wrap search if necessary
                    if(!found) {

                        // The wrap search covers rows 0 up to, but not including, the starting
                        // row.
                        if(_sameKeyChar) {
                            matchString = (String.valueOf(ch));
                            selectMatchingRow(0, startingRow, matchString);
                        } else {
                            matchString = _typedSoFar.toString();
                            selectMatchingRow(0, startingRow, matchString);
                        }
                    }

                    // Restarting the timer gives a full tick before idle counting starts again.
                    _timer.restart();
                }
            }

            return super.processKeyBinding(keyStroke, e, condition, pressed);
        }

        /**
         * select a row matching a string
         *
         * @param startIdx - int
         * @param endIdx - int
         * @param matchString - String
         *
         * @return boolean
         */
        private boolean selectMatchingRow(int startIdx, int endIdx,
                String matchString) {
            // Compares the first cell of each view row, case-insensitively, as a prefix of its
            // text; the first match is selected and scrolled into view.
            TableSorter model = (TableSorter)getModel();
            String tableString = null;
            int idx = 0;

            for(idx = startIdx; idx < endIdx; idx++) {
                tableString =
                        ((ColData)model.getValueAt(idx, 0)).toString();

                // indexOf returning 0 means the row text starts with the typed string.
                int matchIdx =
                        tableString.toLowerCase().
                            indexOf(matchString.toLowerCase());
                if(matchIdx == 0) {
                    setRowSelectionInterval(idx, idx);
                    scrollRectToVisible(getCellRect(idx, 0, true));
                    return true;
                }
            }
            return false;
        }

        /**
         * Release resources and handles
         *
         */
        public void releaseResources() {
            // Stops and detaches the type-ahead timer; the table must not receive typed keys
            // afterwards, since the buffer and timer become null.
            _dSource = null;
            _dTarget = null;
            _scjSession = null;

            if(_timer.isRunning()) {
                _timer.stop();
            }
            _timer.removeActionListener(this);
            _timer = null;
            _typedSoFar = null;
        }

        /**
         * used for timing of substrings entry
         *
         * @param e - ActionEvent
         */
        public void actionPerformed(ActionEvent e) {
           // Each 500 ms tick without typing raises the idle count.
           if(e.getSource() == _timer) {
               // increment ticks
               _ticksWithoutActivity++;

               // The second idle tick, about one second after the last key, clears the buffer and
               // returns to single-letter cycling.
               if (_ticksWithoutActivity == 2) {
                   _typedSoFar.setLength(0);
                   _sameKeyChar = true;
               }
           }
        }

    } // class DnDJTable
}
