/*
 * Lays out plan element views as a tree on a panel with no layout manager, draws parent lines, and
 * turns view clicks into plan selection events for listeners. Layout makes three passes over the
 * shared _views array: subtree geometries merge bottom-up, the tree is placed top-down while
 * _extremes tracks the bounding box, and every view is shifted so that box starts at zero. Arrow
 * keys move the selection by parent, first-child and sibling indices, and a popup menu opens
 * customization, printing and help. Printing fixes a scale, cuts the scaled tree into row-major
 * page tiles and adds a header, footer and corner marks.
 */
package com.sybase.asa.planview;

import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * Acts as the action listener of every view it adds and as the key and mouse listener of itself,
 * so selection, navigation and the popup all route through this one object.
 */
public class TreeGraph extends JPanel implements ActionListener, Printable, KeyListener, MouseListener {

    /**
     * Index 0 is the root; each node's children occupy the contiguous index range firstChild() to
     * lastChild(), which plantTree and the sibling moves rely on.
     */
    protected PlanElementView[] _views;

    private MouseListener[] _viewMouseListener = null;
    private String _name;
    private long _IOCount = 0;
    private long _rowCount = 0;
    private double _runtime = 0;
    private int _orientation;
    private int _border;
    private int _level_separation;
    /**
     * Bounding box of the placed tree, read through the MIN_X, MIN_Y, MAX_X and MAX_Y indices
     * below; null until the first adjustExtremes call after layoutTree clears it.
     */
    private int[] _extremes;
    /**
     * Page grid for printing: slot 0 holds the number of page rows and slot 1 the number of
     * columns, so a job has _pages[0] * _pages[1] pages.
     */
    protected int[] _pages;
    /**
     * Set by the first print call of a job so the page grid is computed once; printTree clears it
     * after the job ends, fails or is cancelled.
     */
    private boolean _print_initialized;
    /**
     * Factor from panel units to printed points, used for the page counts and the tile transform;
     * 1.0 until a setPrintScale call.
     */
    private double _print_scale;

    private static final int MIN_X = 0;
    private static final int MIN_Y = 1;
    private static final int MAX_X = 2;
    private static final int MAX_Y = 3;

    protected static final int HEAD_FOOT_FONT_SIZE = 8;
    /**
     * Vertical space added above the printed tree for the header, here 8 * 2 = 16 points; the page
     * counts and the fit-to-pages scale both include it.
     */
    protected static final int HEAD_FOOT_SIZE = HEAD_FOOT_FONT_SIZE * 2;

    /**
     * Their values match the _pages slots: 0 for the vertical count of rows, 1 for the horizontal
     * count of columns.
     */
    public static final int PAGES_VERT = 0;
    public static final int PAGES_HORZ = 1;

    public static final int BASIC_BORDER = 1;
    public static final int DETAIL_BORDER = 5;

    public static final int BASIC_LEVEL = 20;
    public static final int DETAIL_LEVEL = 20;

    /**
     * Static, so it is shared by all instances; customizeActionPerformed creates it fresh and
     * clears it once the dialog closes.
     */
    private static CustomizeDialog _customizeDialog = null;
    /**
     * Created on the first print request and reused through init for later ones.
     */
    private PrintTreeDialog _printDialog = null;

    private ArrayList<PlanSelectionListener> _selection_listeners;
    private ButtonGroup _buttonGroup = new ButtonGroup();
    private JPopupMenu _popup;
    private SybMenuItem _popupHelpItem;
    private String _toolTipFontName;

    private AccessPlanViewer _accessPlanViewer;

    /**
     * Index into _views of the node the keyboard moves start from; kept in step with mouse presses
     * by the per-view listeners.
     */
    private int _selectedIndex;

    public TreeGraph(PlanElementView[] views, int orientation, int border, int levelSeparation, String planName,
            AccessPlanViewer accessPlanViewer) {
        _name = planName;
        _border = border;
        _level_separation = levelSeparation;
        _print_initialized = false;
        _pages = new int[2];
        _accessPlanViewer = accessPlanViewer;

        // The shared ToolTipManager is global, so this keeps every tooltip in the application open
        // until the pointer leaves, not just those of this tree.
        ToolTipManager manager = ToolTipManager.sharedInstance();
        manager.setDismissDelay(Integer.MAX_VALUE);

        _popup = new JPopupMenu();
        final SybMenuItem popupCustomizeItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.customize"));
        popupCustomizeItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                customizeActionPerformed();
            }

        });
        _popup.add(popupCustomizeItem);

        final SybMenuItem popupPrintItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.print"));
        popupPrintItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                printTree();
            }

        });
        _popup.add(popupPrintItem);
        _popup.addSeparator();

        _popupHelpItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.help"));
        _popupHelpItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                helpActionPerformed();
            }

        });
        _popup.add(_popupHelpItem);

        // With no layout manager the views keep the positions set by placeNodes.
        setLayout(null);
        setBackground(SystemColor.window);
        _views = views;
        _orientation = orientation;
        _print_scale = 1.0;
        
        // addViews runs first so each view is a child of this panel with its stats set when
        // layoutTree positions it; reset then selects the root, which needs a non-empty _views.
        addViews();
        layoutTree();
        reset();

        // listen to key strokes and mouse presses
        addKeyListener(this);
        addMouseListener(this);
    }
    
    /**
     * Passes a sub-query id up to the owning viewer; does nothing once destroy has cleared the
     * viewer.
     */
    public void subQuerySelect(String id)
    {
        if(_accessPlanViewer != null)
        {
            _accessPlanViewer.subQuerySelect(id);
        }
    }

    @Override
    public String getName() {
        return _name;
    }

    /**
     * Opens the print dialog under the nearest enclosing Frame and, if it was accepted, prints the
     * dialog's chosen tree with its printer job and page format, then reports success or the
     * failure message.
     */
    public void printTree() {
        // retrieve the parent frame
        Component frame = getParent();

        // Walks up the parents to the first Frame; if none is found, frame ends as null and the
        // dialog is built with a null owner.
        while (frame != null) {
            if (frame instanceof Frame) {
                break;
            }
            frame = frame.getParent();
        }

        // open and run the Printing dialog
        if (_printDialog == null) {
            _printDialog = new PrintTreeDialog((Frame) frame, this);
        } else {
            // A dialog from an earlier request is reused and pointed at this tree again through
            // init.
            _printDialog.init(this);
        }
        _printDialog.setVisible(true);

        // hold on to the current mouse cursor and show the wait cursor
        Cursor oldCursor = getCursor();
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // if the dialog has been accepted, find out the selected Page Format
        // and print
        if (_printDialog.isAccepted()) {
            // isAccepted is read as soon as setVisible returns; docPrinted stays true unless print
            // throws, and decides whether the completion message appears.
            boolean docPrinted = true;

            // use the PrinterJob to print
            PrinterJob job = _printDialog.getPrinterJob();
            PageFormat pf = _printDialog.getPageFormat();
            // The job prints the tree the dialog returns, so that object's print method receives
            // the page calls.
            TreeGraph g = _printDialog.getTreeGraph();

            try {
                // start printing
                job.setPrintable(g, pf);
                job.print();
            } catch (PrinterException pe) {
                // On failure the flag and cursor are restored before the error message is shown,
                // so the wait cursor is not left showing behind it.
                docPrinted = false;
                _print_initialized = false;
                setCursor(oldCursor);
                SybOptionPane.showMessageDialog(this, SybMessageFormat.format(AccessPlanViewer
                        .getI18NMessage("message.print_failed"),
                        new Object[] { pe.getLocalizedMessage() }), AccessPlanViewer.getI18NMessage("error"),
                        JOptionPane.ERROR_MESSAGE);
            }

            // put the old cursor back
            _print_initialized = false;
            setCursor(oldCursor);

            // notify the user
            if (docPrinted) {
                SybOptionPane.showMessageDialog(this, AccessPlanViewer.getI18NMessage("message.print_done"),
                        AccessPlanViewer.getI18NMessage("completed"), JOptionPane.INFORMATION_MESSAGE);
            }
        } else {
            // Cancel path: clears the flag and restores the cursor without printing.
            _print_initialized = false;
            setCursor(oldCursor);
        }
    }

    /**
     * Selects the root; doClick fires the view's action event, so selection listeners learn of the
     * root as well. Fails on an empty _views.
     */
    public void reset() {
        _selectedIndex = 0;
        _views[_selectedIndex].doClick();
    }

    /**
     * Recomputes each view's text and relays out the whole tree; paintComponent calls this on
     * every repaint.
     */
    public void refresh() {
        for (int i = 0; i < _views.length; i++) {
            _views[i].refreshText();
        }
        layoutTree();
    }

    /**
     * Moves to the first child; leaves the selection unchanged on a leaf.
     */
    public void moveDown() {
        PlanElementView selected = _views[_selectedIndex];
        if (!selected.isLeaf()) {
            _selectedIndex = selected.firstChild();
            _views[_selectedIndex].doClick();
        }
    }

    /**
     * Index 0 is the root, so the move stops there; otherwise the parent index comes from the plan
     * element.
     */
    public void moveUp() {
        if (_selectedIndex != 0) {
            _selectedIndex = _views[_selectedIndex].getElement().parent();
            _views[_selectedIndex].doClick();
        }
    }

    /**
     * Steps to the previous index only while it stays within the parent's child range, so it never
     * crosses to a cousin. Example: with children 4 to 6, a selection at 4 stays put and one at 5
     * moves to 4.
     */
    public void moveLeft() {
        if (_selectedIndex != 0) {
            PlanElementView parent = _views[_views[_selectedIndex].parent()];
            if (_selectedIndex > parent.firstChild()) {
                _selectedIndex--;
                _views[_selectedIndex].doClick();
            }
        }
    }

    /**
     * Mirror of moveLeft bounded by the parent's last child; with children 4 to 6, index 6 stays
     * put and 5 moves to 6.
     */
    public void moveRight() {
        if (_selectedIndex != 0) {
            PlanElementView parent = _views[_views[_selectedIndex].parent()];
            if (_selectedIndex < parent.lastChild()) {
                _selectedIndex++;
                _views[_selectedIndex].doClick();
            }
        }
    }

    /**
     * Called for F1; opens help for the selected node.
     */
    void showHelp() {
        PlanElementView selected = _views[_selectedIndex];
        if (selected != null) {
            selected.showHelp();
        }
    }

    /**
     * Old views are removed from the panel before the new ones are added and laid out; the new
     * array must be non-empty because layout starts from index 0.
     */
    public void setNodes(PlanElementView[] views) {
        removeAll();
        _views = views;
        addViews();
        layoutTree();
    }

    public PlanElementView[] getNodes() {
        return _views;
    }

    /**
     * Rebuilds positions from scratch: offsets bottom-up, then placement from the root at (0, 0)
     * with _extremes cleared so the box reflects only this pass, then the final shift into
     * positive coordinates.
     */
    public void layoutTree() {
        generateOffsets();
        _extremes = null; // reset
        plantTree(_views[0], 0, 0);
        placeNodes();
    }

    /**
     * Walks from the last index to the first, so when children have larger indices than their
     * parent, each child's geometry is set up before the parent merges it into its own. Leaves get
     * the border in their own setup; inner nodes get it when merging with children.
     */
    private void generateOffsets() {
        for (int i = _views.length - 1; i >= 0; i--) {
            PlanElementView node = _views[i];
            if (!node.isLeaf()) {
                node.setupGeometry(_orientation);
                node.getGeometry().mergeWithChildren(node.getChildGeometries(_views), _border, _level_separation,
                        _orientation);
            } else {
                node.setupGeometry(_orientation, _border);
            }
        }
    }

    /**
     * Places rootNode at the given shift, then each child subtree depth first, and finally records
     * the line to the parent, whose position was set before this call.
     */
    private void plantTree(PlanElementView rootNode, int xShift, int yShift) {
        TreeGeometry rootGeometry = rootNode.getGeometry();
        rootGeometry.setPosition(xShift, yShift, _orientation);

        adjustExtremes(rootGeometry);

        // Recursive call
        if (!rootNode.isLeaf()) {
            int subTree = rootNode.firstChild();
            PlanElementView left = _views[subTree];
            TreeGeometry firstChildTreeGeometry = left.getGeometry();
            // leftX and leftY start at the root position plus the first child's offset, while the
            // first child itself is planted at the root position; each later child is planted at
            // the running sum and then adds its own offset. Example: root at (0, 0) with X offsets
            // 40, 30 and 25 for three children gives shifts 0, 40 and 70.
            int leftX = rootGeometry.getX() + firstChildTreeGeometry.getXOffset(_orientation);
            int leftY = rootGeometry.getY() + firstChildTreeGeometry.getYOffset(_orientation);

            plantTree(left, rootGeometry.getX(), rootGeometry.getY());

            for (subTree++; subTree <= rootNode.lastChild(); subTree++) {
                PlanElementView node = _views[subTree];
                TreeGeometry geometry = node.getGeometry();

                plantTree(node, leftX, leftY);

                leftX += geometry.getXOffset(_orientation);
                leftY += geometry.getYOffset(_orientation);
            }
        }

        connectToParent(rootNode);
    }

    /**
     * Subtracts the box minimum from every position so the top-left of the tree sits at (0, 0).
     * Example: MIN_X of -30 moves a node at x 10 to 40. Parent lines shift by the same amount; the
     * root has none, so the loop starts at 1.
     */
    private void placeNodes() {
        PlanElementView root = _views[0];
        TreeGeometry treeGeometry = root.getGeometry();
        // final position
        root.setLocation(treeGeometry.getX() - _extremes[MIN_X], treeGeometry.getY() - _extremes[MIN_Y]);

        for (int n = 1; n < _views.length; n++) {
            PlanElementView node = _views[n];
            TreeGeometry geometry = node.getGeometry();

            node.setLocation(geometry.getX() - _extremes[MIN_X], geometry.getY() - _extremes[MIN_Y]);
            geometry.getLineToParent().offset(-_extremes[MIN_X], -_extremes[MIN_Y]);
        }
    }

    /**
     * Reads the look-and-feel tooltip font name from a throwaway JToolTip once and caches it.
     */
    private String getToolTipFont() {
        if (_toolTipFontName == null) {
            JToolTip tip = new JToolTip();
            tip.setTipText("text");
            _toolTipFontName = tip.getFont().getName();
        }

        return _toolTipFontName;
    }

    /**
     * First pass finds the largest row count and runtime across all views; second pass gives each
     * view those maxima so all graphics are scaled against the same values; third pass wires
     * listeners and adds the views to the panel.
     */
    private void addViews() {

        PlanElementView view = null;

        for (int i = 0; i < _views.length; i++) {
            view = _views[i];
            view.setToolTipFont(getToolTipFont());
            if (_rowCount < view.getElement().getRowCount()) {
                _rowCount = view.getElement().getRowCount();
            }
            if (_runtime < view.getElement().getRuntime()) {
                _runtime = view.getElement().getRuntime();
            }
        }

        // The row count scale has a floor of 10: a plan whose largest row count is 3 is still
        // scaled as if it were 10.
        if (_rowCount < 10) {
            _rowCount = 10;
        }

        for (int i = 0; i < _views.length; i++) {
            _views[i].initGraphicalStats(_rowCount, _runtime, _views);
        }

        int len = _views.length;
        // One listener slot per view, kept so destroy can remove exactly the listener added here.
        _viewMouseListener = new MouseListener[len];

        for (int i = 0; i < len; i++) {
            processView(_views[i], i);
        }
    }

    /**
     * Registers one view: it joins the button group, gets a press listener that records its index,
     * links back to this tree and is added as a child whose action events reach actionPerformed.
     */
    private void processView(final PlanElementView view, final int index) {
        // group the buttons (programatically only one can be selected)
        _buttonGroup.add(view);

        _viewMouseListener[index] = new MouseListener() {

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Taking focus makes the arrow keys reach keyPressed; recording the index before
                // doClick keeps keyboard moves in step with the mouse choice.
                requestFocus();
                _selectedIndex = index;
                view.doClick();
            }
        };

        // add view mouse listeners
        view.addMouseListener(_viewMouseListener[index]);
        view.setParentTree(this);
        add(view);
        view.addActionListener(this);
    }

    /**
     * Lets the panel take keyboard focus so keyPressed receives the arrow and F1 keys.
     */
    @Override
    public boolean isFocusable() {
        return true;
    }

    /**
     * A parent index of -1 marks the root, which gets its line cleared instead of drawn.
     */
    private void connectToParent(PlanElementView node) {
        int parentIndex = node.parent();

        if (parentIndex != -1) {
            node.getGeometry().makeLineToParent(_views[parentIndex].getGeometry(), _orientation);
        } else {
            node.getGeometry().clearLineToParent();
        }
    }

    /**
     * The first call after layoutTree seeds the box from that geometry; every call then widens it.
     * Example: a box from x 0 to 100 and a geometry at x -20 with width 50 give MIN_X -20 and
     * leave MAX_X at 100.
     */
    private void adjustExtremes(TreeGeometry geometry) {
        if (_extremes == null) {
            _extremes = new int[] { geometry.getX(), geometry.getY(), geometry.getX() + geometry.getWidth(_orientation),
                    geometry.getY() + geometry.getHeight(_orientation) };
        }

        _extremes[MIN_X] = Math.min(geometry.getX(), _extremes[MIN_X]);
        _extremes[MIN_Y] = Math.min(geometry.getY(), _extremes[MIN_Y]);
        _extremes[MAX_X] = Math.max(geometry.getX() + geometry.getWidth(_orientation), _extremes[MAX_X]);
        _extremes[MAX_Y] = Math.max(geometry.getY() + geometry.getHeight(_orientation), _extremes[MAX_Y]);
    }

    /**
     * Bounding box plus a 50-unit margin. Example: x from -20 to 180 and y from 0 to 300 give 250
     * by 350.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(_extremes[MAX_X] - _extremes[MIN_X] + 50, _extremes[MAX_Y] - _extremes[MIN_Y] + 50);
    }

    /**
     * Relays out the whole tree before every paint; lines are drawn after the background but
     * before Swing paints the child views over them.
     */
    @Override
    protected void paintComponent(Graphics g) {
        refresh();
        super.paintComponent(g);
        g.setColor(PlanViewProperties.getLineColor());
        paintLines(g);
    }

    /**
     * Left empty because printComponent prints each view itself; the default would print them a
     * second time.
     */
    @Override
    protected void printChildren(Graphics g) {
    }

    /**
     * Prints a white background, black parent lines, then each view translated to its own location
     * so its print draws in local coordinates, undoing the translation for the next view.
     */
    @Override
    protected void printComponent(Graphics g) {
        g.setColor(Color.white);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.black);

        paintLines(g);

        // Paint the buttons
        for (int i = 0; i < _views.length; i++) {
            g.translate(_views[i].getX(), _views[i].getY());
            _views[i].print(g);
            g.translate(-_views[i].getX(), -_views[i].getY());
        }
    }

    /**
     * Left empty so no border is printed around the tree.
     */
    @Override
    protected void printBorder(Graphics g) {
    }

    /**
     * Index 0 is the root with no parent line. Each line uses its child's thickness with round
     * caps and joins, and the stroke goes back to 1 afterwards for later drawing on the same
     * Graphics.
     */
    private void paintLines(Graphics g) {
        for (int i = 1; i < _views.length; i++) {
            ((Graphics2D) g).setStroke(new BasicStroke(_views[i].getLineThickness(), BasicStroke.CAP_ROUND,
                    BasicStroke.JOIN_ROUND));
            _views[i].getGeometry().getLineToParent().paint(g);
        }
        ((Graphics2D) g).setStroke(new BasicStroke(1.0f));
    }

    /**
     * The list is created lazily on the first registration.
     */
    public void addPlanSelectionListener(PlanSelectionListener listener) {
        if (_selection_listeners == null) {
            _selection_listeners = new ArrayList<PlanSelectionListener>();
        }
        _selection_listeners.add(listener);
    }

    /**
     * No-op before any listener has been added.
     */
    public void removePlanSelectionListener(PlanSelectionListener listener) {
        if (_selection_listeners != null) {
            _selection_listeners.remove(listener);
        }
    }

    /**
     * Forwards action events to selection listeners as PlanSelectionEvents.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Each event names the plan element of the view that fired it; listeners are called from
        // the last added back to the first.
        PlanElementView source = (PlanElementView) evt.getSource();
        PlanElement _lastSelectedElement = source.getElement();
        PlanSelectionEvent e = new PlanSelectionEvent(_lastSelectedElement, this);
        if (_selection_listeners != null) {
            for (int i = _selection_listeners.size() - 1; i >= 0; i--) {
                PlanSelectionListener selector = _selection_listeners.get(i);
                selector.elementSelected(e);
            }
        }
    }

    /**
     * Customize
     */
    void customizeActionPerformed() {
        // close the popup
        _popup.setVisible(false);

        // Finds the nearest enclosing Frame as the dialog owner, the same walk printTree uses.
        Component frame = getParent();

        // retrieve the parent frame
        while (frame != null) {
            if (frame instanceof Frame) {
                break;
            }
            frame = frame.getParent();
        }

        // open the Customize dialog and run it
        _customizeDialog = new CustomizeDialog((Frame) frame);
        UIUtils.ensureWindowIsVisible(_customizeDialog);
        _customizeDialog.setVisible(true);
        // Runs once setVisible returns; the dialog is destroyed and the static reference dropped
        // so the next request builds a new one.
        _customizeDialog.destroy();
        _customizeDialog = null;

        // do the redraw using the proper cursor
        Cursor oldCursor = getCursor();
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // Relayout picks up the customized settings, and setSize applies the new preferred size
        // right away.
        refresh();
        setSize(getPreferredSize());
        setCursor(oldCursor);
    }

    /**
     * Opens the general help, unlike F1, which opens help for the selected node.
     */
    private void helpActionPerformed() {
        PlanViewHelpManager.INSTANCE.openGeneralHelp();
    }

    /**
     * Applies a given scale and writes the page grid into the caller's pages array, rows in slot 0
     * and columns in slot 1. Views are in printing mode only while the tree is relaid out, so the
     * size reflects their printed form and they display normally afterwards.
     */
    public void setPrintScale(double scale, int[] pages, PageFormat pf) {
        _print_scale = scale;

        for (int i = 0; i < _views.length; i++) {
            _views[i].setPrinting(true);
        }

        refresh();
        setSize(getPreferredSize());

        for (int i = 0; i < _views.length; i++) {
            _views[i].setPrinting(false);
        }

        // Each count is the integer quotient plus one. Example: height 1000 at scale 0.5 plus the
        // 16-point band is 516 points; on a 700-point imageable height that is 0 + 1 = 1 row.
        pages[0] = (int) ((getHeight() * _print_scale + HEAD_FOOT_SIZE) / pf.getImageableHeight()) + 1;
        pages[1] = (int) ((getWidth() * _print_scale) / pf.getImageableWidth()) + 1;
    }

    /**
     * Finds the largest scale at which the printed tree fits the requested pages wide and high,
     * stores it and returns it.
     */
    public double setPrintScale(int desiredPagesWide, int desiredPagesHigh, PageFormat pf) {
        // real width in points and height in points
        double desiredWidth = desiredPagesWide * pf.getImageableWidth();
        double desiredHeight = desiredPagesHigh * pf.getImageableHeight();

        for (int i = 0; i < _views.length; i++) {
            _views[i].setPrinting(true);
        }

        refresh();
        setSize(getPreferredSize());

        for (int i = 0; i < _views.length; i++) {
            _views[i].setPrinting(false);
        }

        // The +1 keeps the divisor above zero, and the header band is taken from the height first.
        // Example: 2 pages of 500 points give 1000, so a width of 1999 gives 0.5; 1 page of 700
        // with height 599 gives 684 / 600 = 1.14, so the smaller 0.5 is used.
        double scaleX = desiredWidth / (getWidth() + 1);
        double scaleY = (desiredHeight - HEAD_FOOT_SIZE) / (getHeight() + 1);

        _print_scale = (scaleX < scaleY ? scaleX : scaleY);

        return _print_scale;
    }

    /**
     * Printable entry point for page index pi. The first call of a job lays out the tree in
     * printing mode and computes the page grid; each index within the grid then prints one scaled
     * tile, and an index past it goes to endPrintout.
     */
    @Override
    public int print(Graphics g, PageFormat pf, int pi) {
        Graphics2D g2 = (Graphics2D) g;
        int result = NO_SUCH_PAGE;

        // initialize the necessary pages first
        if (!_print_initialized) {
            // Printing mode set here stays on for this first page and is switched off after it is
            // drawn.
            _print_initialized = true;
            for (int i = 0; i < _views.length; i++) {
                _views[i].setPrinting(true);
            }

            refresh();
            setSize(getPreferredSize());

            _pages[1] = (int) ((getWidth() * _print_scale) / pf.getImageableWidth()) + 1;
            _pages[0] = (int) ((getHeight() * _print_scale + HEAD_FOOT_SIZE) / pf.getImageableHeight()) + 1;

            preparePrintout(g2, pf, pi);
        } else if (pi < (_pages[0] * _pages[1])) {
            for (int i = 0; i < _views.length; i++) {
                _views[i].setPrinting(true);
            }
        }

        if (pi < (_pages[0] * _pages[1])) {
            result = PAGE_EXISTS;

            // Moves the origin to the imageable area and clips to it so the tile cannot draw into
            // the margins.
            g2.translate((int) pf.getImageableX() + 1, (int) pf.getImageableY() + 1);
            g2.setClip(0, 0, (int) pf.getImageableWidth(), (int) pf.getImageableHeight());

            // This picks the tile for page pi in row-major order. The column is pi % columns and
            // the row is pi / columns. Example: with 3 columns, page 4 is row 1, column 1, shifted
            // left by one imageable width and up by one imageable height. The whole tree is moved
            // down by the header band, so the header drawn by printHeader on page 0 does not
            // overlap it and the tiles still meet.
            AffineTransform transform = new AffineTransform(_print_scale, 0, 0, _print_scale, -(pi % _pages[1] * pf
                    .getImageableWidth()), HEAD_FOOT_SIZE - ((pi / _pages[1]) * pf.getImageableHeight()));

            g2.transform(transform);
            // Component.print runs printComponent, printBorder and printChildren, which this class
            // overrides.
            print(g2);
            try {
                // Undoing the transform returns the Graphics to page coordinates for the margins,
                // header and footer.
                g2.transform(transform.createInverse());
            } catch (NoninvertibleTransformException ex) {
                throw new RuntimeException("Failed to invert transformation matrix");
            }
            g2.translate(-(int) pf.getImageableX(), -(int) pf.getImageableY());
            g2.setClip(0, 0, (int) pf.getWidth(), (int) pf.getHeight());

            printMargins(g2, pf, pi);

            // reset printing mode
            for (int i = 0; i < _views.length; i++) {
                _views[i].setPrinting(false);
            }

        } else {
            // Indices beyond the grid go to endPrintout, which a subclass can override for extra
            // pages; here it ends the job.
            result = endPrintout(g2, pf, pi);
        }

        return result;
    }

    /**
     * The method is called by print when printing the graphics after the graph.
     * 
     * @param g
     *            the graphics context
     * @param pf
     *            the PageFormat object
     * @param pi
     *            the page index
     */
    protected int endPrintout(Graphics2D g, PageFormat pf, int pi) {
        return NO_SUCH_PAGE;
    }

    /**
     * The method is called at the beginnig of the print operation.
     * 
     * @param g
     *            the graphics context
     * @param pf
     *            the PageFormat object
     * @param pi
     *            the page index
     */
    protected void preparePrintout(Graphics2D g, PageFormat pf, int pi) {
    }

    /**
     * Whites out the four strips around the imageable area, then adds the header on the first page
     * and, when there is more than one page, the footer and corner marks.
     */
    private void printMargins(Graphics2D g2, PageFormat pf, int pi) {
        // clean the margins and draw marks for them
        g2.setColor(Color.white);
        // left margin
        g2.fillRect(0, 0, (int) pf.getImageableX(), (int) pf.getHeight());

        // right margin
        g2.fillRect((int) (pf.getImageableX() + pf.getImageableWidth()), 0, (int) pf.getWidth(), (int) pf.getHeight());

        // top margin
        g2.fillRect((int) pf.getImageableX(), 0, (int) pf.getImageableWidth(), (int) pf.getImageableY());

        // bottom margin
        g2.fillRect((int) pf.getImageableX(), (int) (pf.getImageableY() + pf.getImageableHeight()), (int) pf
                .getImageableWidth(), (int) pf.getHeight());

        // put the header on the first page
        g2.setColor(Color.black);

        if (pi == 0) {
            printHeader(g2, pf);
        }

        // A single-page printout gets no footer or marks.
        if ((_pages[0] * _pages[1]) > 1) {
            printFooter(g2, pf, pi);

            g2.setStroke(new BasicStroke(0.25f));

            // Each corner mark is two 9-point lines that run outward from a corner of the
            // imageable area, away from the tile.
            int boundaryLineLenght = 9;

            // upper left corner
            int uplcX = (int) pf.getImageableX();
            int uplcY = (int) pf.getImageableY();
            g2.drawLine(uplcX - boundaryLineLenght, uplcY, uplcX, uplcY);
            g2.drawLine(uplcX, uplcY - boundaryLineLenght, uplcX, uplcY);

            // upper right corner
            int uprcX = (int) (pf.getImageableX() + pf.getImageableWidth());
            int uprcY = (int) pf.getImageableY();
            g2.drawLine(uprcX, uprcY, uprcX + boundaryLineLenght, uprcY);
            g2.drawLine(uprcX, uprcY - boundaryLineLenght, uprcX, uprcY);

            // lower right corner
            int lowrcX = (int) (pf.getImageableX() + pf.getImageableWidth());
            int lowrcY = (int) (pf.getImageableY() + pf.getImageableHeight());
            g2.drawLine(lowrcX, lowrcY, lowrcX + boundaryLineLenght, lowrcY);
            g2.drawLine(lowrcX, lowrcY, lowrcX, lowrcY + boundaryLineLenght);

            // lower left corner
            int lowlcX = (int) pf.getImageableX();
            int lowlcY = (int) (pf.getImageableY() + pf.getImageableHeight());
            g2.drawLine(lowlcX - boundaryLineLenght, lowlcY, lowlcX, lowlcY);
            g2.drawLine(lowlcX, lowlcY, lowlcX, lowlcY + boundaryLineLenght);
        }

    }

    /**
     * Prints the current date and the plan name, formatted by the printable.header message, at the
     * top-left of the imageable area; the baseline sits one maximum ascent below its top so the
     * text stays inside it.
     */
    private void printHeader(Graphics2D g2, PageFormat pf) {
        Date current = new Date(System.currentTimeMillis());
        Object[] arguments = new Object[2];
        arguments[0] = current;
        arguments[1] = _name;
        String planInfo = SybMessageFormat.format(AccessPlanViewer.getI18NMessage("printable.header"), arguments);
        g2.setFont(new Font(null, Font.PLAIN, HEAD_FOOT_FONT_SIZE));
        g2.drawString(planInfo, (int) pf.getImageableX(), (int) (g2.getFontMetrics().getMaxAscent() + pf
                .getImageableY()));
    }

    /**
     * Prints two centered lines in the bottom margin: the same date and plan name line, then the
     * page's row label and column number.
     */
    private void printFooter(Graphics2D g2, PageFormat pf, int pi) {
        Date current = new Date(System.currentTimeMillis());
        Object[] arguments = new Object[2];
        arguments[0] = current;
        arguments[1] = _name;
        String planInfo = SybMessageFormat.format(AccessPlanViewer.getI18NMessage("printable.header"), arguments);

        g2.setFont(g2.getFont().deriveFont(Font.PLAIN, HEAD_FOOT_FONT_SIZE));

        int width = g2.getFontMetrics().stringWidth(planInfo);
        g2.drawString(planInfo, (int) (pf.getImageableX() + ((pf.getImageableWidth() - width) / 2.0)),
                (int) (g2.getFontMetrics().getMaxAscent() + pf.getImageableY() + pf.getImageableHeight()));

        // Builds the row label like spreadsheet columns from the characters of printable.row_ids.
        // With a three-character string, rows 0 to 2 get one character each, row 3 gets the first
        // character twice and row 4 the first then the second.
        int currentRow = pi / _pages[1];
        StringBuffer xRef = new StringBuffer();
        String refChars = AccessPlanViewer.getI18NMessage("printable.row_ids");

        do {
            xRef.insert(0, refChars.charAt(currentRow % refChars.length()));
            currentRow = currentRow / refChars.length();
        } while (--currentRow >= 0);

        arguments[0] = xRef.toString();
        // Columns are numbered from 1: page pi sits in column pi % columns + 1.
        arguments[1] = new Integer((pi % _pages[1]) + 1);

        planInfo = SybMessageFormat.format(AccessPlanViewer.getI18NMessage("printable.footer"), arguments);

        width = g2.getFontMetrics().stringWidth(planInfo);
        // The second line sits one font size below the first.
        g2.drawString(planInfo, (int) (pf.getImageableX() + ((pf.getImageableWidth() - width) / 2.0)), (int) (g2
                .getFontMetrics().getMaxAscent()
                + HEAD_FOOT_FONT_SIZE + pf.getImageableY() + pf.getImageableHeight()));
    }

    /**
     * Key listener methods
     */

    @Override
    public void keyPressed(KeyEvent evt) {
        // Arrow keys move the selection; F1 shows help for the selected node and is consumed so
        // later handlers see it as used.
        switch (evt.getKeyCode()) {
        case KeyEvent.VK_RIGHT:
            moveRight();
            break;
        case KeyEvent.VK_LEFT:
            moveLeft();
            break;
        case KeyEvent.VK_UP:
            moveUp();
            break;
        case KeyEvent.VK_DOWN:
            moveDown();
            break;
        case KeyEvent.VK_F1:
            showHelp();
            evt.consume();
            break;
        default:
            // ignore...
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Mouse listener methods - show the popup menu
     */

    @Override
    public void mouseClicked(MouseEvent evt) {
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    /**
     * Checked on both press and release because platforms differ in which one is the popup
     * trigger.
     */
    @Override
    public void mouseReleased(MouseEvent evt) {
        maybeShowPopup(evt);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        // Taking focus on any press lets the arrow keys work after clicking empty space in the
        // panel.
        requestFocus();
        maybeShowPopup(evt);
    }

    private void maybeShowPopup(MouseEvent evt) {
        if (evt.isPopupTrigger()) {
            // The help item is enabled or disabled on each show to follow the help manager's
            // current state.
            _popupHelpItem.setEnabled(!PlanViewHelpManager.INSTANCE.getShowAsDisabled());
            _popup.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    // Definitively remove all references from the GUI components
    // to make sure the object graph can be GC'ed
    void destroy() {
        // After this, _views and _viewMouseListener are null, so layout, navigation and painting
        // calls would fail; the tree must not be used again.
        removeAll();
        removeKeyListener(this);
        removeMouseListener(this);

        if (_selection_listeners != null) {
            _selection_listeners.clear();
            _selection_listeners = null;
        }

        _buttonGroup = null;

        _popup = null;
        _popupHelpItem = null;
        _accessPlanViewer = null;

        if (_views != null) {
            // Cut back references to individual nodes
            PlanElementView node;

            for (int i = 0; i < _views.length; i++) {
                node = _views[i];

                // cut back references to tree elements
                node.destroy();
                // The listener at the same index is the one processView added to this view.
                node.removeMouseListener(_viewMouseListener[i]);
                _viewMouseListener[i] = null;
                _views[i] = null;
            }
        }

        _viewMouseListener = null;
        _views = null;
    }
}
