package com.sybase.asa.planview;

import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.text.TextAction;

/**
 * Abstract superclass of all the graphical PlanElements. Provides basic functionality for Swing functionality
 * 
 */
abstract class PlanElementView extends JToggleButton implements MouseListener {

    /**
     * This element's logical geometry within the Tree.
     */
    private TreeGeometry _geometry;

    /**
     * This node's underlying logical element.
     */
    protected PlanElement _element;

    /**
     * Parent tree of the element.
     */
    protected TreeGraph _parentTree;

    /**
     * Is this being drawn as a print of a non-visible tree.
     */
    protected boolean _isPrinting;

    /**
     * Used to choose line thickness based on the row count of this node
     */
    private float _lineThickness;

    /**
     * For graphics where we're not drawing a border around the node.
     */
    private static final Stroke DEFAULT_STROKE = new BasicStroke();

    /**
     * Outline widths for thin and thick nodes.
     */
    private static final int THIN = 1;
    private static final int THICK = 2;

    /**
     * For thinly outlined nodes (and stats images).
     */
    private static final Stroke THIN_STROKE = new BasicStroke(THIN);

    /**
     * For thinly outlined nodes (and stats images).
     */
    private static final int THIN_INSET = THIN;

    /**
     * For thickly outlined nodes (which represent subqueries)
     */
    private static final Stroke THICK_STROKE = new BasicStroke(THICK);

    /**
     * For thickly outlined nodes (which represent subqueries)
     */
    private static final int THICK_INSET = (THICK + 1) / 2;

    /**
     * We show only MAX_MENU_SUBQUERIES subqueries directly on the popup menu. More than that gets too cluttered.
     */
    private static final int MAX_MENU_SUBQUERIES = 10;

    /**
     * The popup menu appears when the right mouse button is pressed over an element
     */
    private JPopupMenu _popup;

    /**
     * So it can be enabled and disabled as the user enables and disables help.
     */
    private SybMenuItem _popupHelpItem;

    /**
     * Values related to the colors
     */
    private int _borderColor;
    private static final int NUM_COLORS = 10;
    private static Color[] BorderColors = {
            null, null, null, null, null, null, null, null, null, null
    };

    /**
     * Although this is not shown directly, we use it in the tooltip (if the user has turned on drawing statistics)
     */
    private String _keyPerformance;

    PlanElementView(PlanElement element) {
        super();
        _element = element;
        _isPrinting = false;
        _borderColor = 0;
        _lineThickness = 1;
        _keyPerformance = "";

        // This check runs after the fields are assigned but before anything dereferences _element.
        // Moving the popup setup above it would fail on getSubQueries instead of raising this
        // message.
        if (_element == null) {
            throw new NullPointerException("element is null");
        }

        /* Set the context menu */
        _popup = new JPopupMenu();

        /* Start it with a customize menu item */
        SybMenuItem customizeItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.customize"));
        customizeItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                customizeActionPerformed();
            }
        });
        _popup.add(customizeItem);

        /* Add in a 'Print' menu item */
        SybMenuItem printItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.print"));
        printItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // _parentTree is set after construction through setParentTree and is not
                // null-checked here, unlike customize.
                _parentTree.printTree();
            }
        });
        _popup.add(printItem);

        /* Add in the subqueries -- max of MAX_MENU_SUBQUERIES of them shown directly on the menu */
        Enumeration subIds = _element.getSubQueries().elements();
        if (subIds.hasMoreElements()) {
            _popup.addSeparator();
        }
        int i;
        // The counter is declared outside the loop so the check below can tell whether the limit
        // cut the list short.
        for (i = 0; subIds.hasMoreElements() && i < MAX_MENU_SUBQUERIES; i++) {
            _popup.add(new TextAction((String) subIds.nextElement()) {
                public void actionPerformed(ActionEvent e) {
                    // The action's name doubles as the subquery id, so the menu label is exactly
                    // the id that gets passed to the tree.
                    subQuerySelectedActionPerformed((String) getValue(Action.NAME));
                }
            });
        }
        // The overflow item appears only when more than MAX_MENU_SUBQUERIES exist. The dialog it
        // opens lists all subqueries, including the ones already on the menu.
        if (i == MAX_MENU_SUBQUERIES && subIds.hasMoreElements()) {
            _popup.add(new TextAction(AccessPlanViewer.getI18NMessage("popup.more_subqueries")) {
                public void actionPerformed(ActionEvent e) {
                    moreSubQueriesActionPerformed();
                }
            });
        }
        _popup.addSeparator();

        // Add in a help item
        _popupHelpItem = new SybMenuItem(AccessPlanViewer.getI18NMessage("popup.help"));
        _popupHelpItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showHelp();
            }
        });
        _popup.add(_popupHelpItem);

        /* Add ourselves to the mouse listener */
        addMouseListener(this);

        /* Set the Look and feel */
        setBorderPainted(false);
        setMargin(new Insets(0, 0, 0, 0));
        /* Set the Accessible Name for this node */
        getAccessibleContext().setAccessibleName(_element.getLongName());

        // refreshText is abstract and is called from this constructor, so a subclass
        // implementation runs before the subclass's own fields are initialized.
        refreshText();

    }

    /**
     * Called when the user selects a subquery from the popup menu
     */
    private void subQuerySelectedActionPerformed(String id) {
        _parentTree.subQuerySelect(id);
    }

    /**
     * Put up a dialog with the rest of the subqueries.
     */
    private void moreSubQueriesActionPerformed() {
        // The first subquery is preselected. This dialog is reachable only when more than
        // MAX_MENU_SUBQUERIES subqueries exist, so element 0 is present. A null result means the
        // user cancelled, and nothing is selected.
        String id = (String) SybOptionPane.showInputDialog(getParent(),
                AccessPlanViewer.getI18NMessage("input.subqueries"),
                AccessPlanViewer.getI18NMessage("input.title_subqueries"),
                JOptionPane.QUESTION_MESSAGE,
                null, _element.getSubQueries().toArray(), _element.getSubQueries().elementAt(0));
        if (id != null) {
            _parentTree.subQuerySelect(id);
        }
    }

    /**
     * Check whether we should be visible when printing, even if we're not visible when showing
     * 
     * @see javax.swing.JComponent#isShowing()
     * @return Whether we should be visible
     */
    public boolean isShowing() {
        // While printing, the node must report itself as showing so that painting code which
        // checks visibility still draws it off-screen.
        return (_isPrinting || super.isShowing());
    }

    public void setParentTree(TreeGraph parentTree) {
        _parentTree = parentTree;
    }

    /**
     * Get this PlanElement's underlying element. NOTE: Clients of this method should never change the underlying
     * element, but should only query it.
     * 
     * @return A PlanElement
     */
    public PlanElement getElement() {
        return _element;
    }

    /**
     * Get this PlanElementView's TreeGeometry, which represents logical size and position of a node at various levels
     * in the tree. The geometry is created on first use.
     * 
     * @return the TreeGeometry for this node
     */
    public TreeGeometry getGeometry() {
        if (_geometry == null) {
            _geometry = new TreeGeometry();
        }
        return _geometry;
    }

    /**
     * Setup this PlanElementView's TreeGeometry, which represents logical size and position of a node at various levels
     * in the tree. This allows the superclass make recursive calls based on the correct size.
     * 
     * @param level
     *            the level at which this TextPlanElementView will be displayed for a given tree. This is a logical
     *            level for tree dimensions, which is not meant to reflect levels in the table structure
     */
    public void setupGeometry(int level) {
        // The current component size is captured, so the component must already be sized before
        // this is called.
        getGeometry().setSize(getWidth(), getHeight(), level);
    }

    /**
     * Setup this PlanElementView's TreeGeometry, which represents logical size and position of a node at various levels
     * in the tree. This allows the superclass make recursive calls based on the correct size.
     * 
     * @param level
     *            the level at which this TextPlanElementView will be displayed for a given tree. This is a logical
     *            level for tree dimensions, which is not meant to reflect levels in the table structure
     * @param leafBoundary
     *            the leaf boundary passed to the geometry
     */
    public void setupGeometry(int level, int leafBoundary) {
        setupGeometry(level);
        // The leaf boundary is applied after the size, because the size is set first through the
        // single-argument overload.
        getGeometry().makeLeafBoundary(leafBoundary);
    }

    /**
     * Faster way to get this node's child TreeGeometries
     * 
     * @param children
     *            all the views of this tree, indexed by node number
     * @return An Enumeration of the Geometries
     */
    public Enumeration getChildGeometries(final PlanElementView[] children) {
        return new Enumeration() {
            // The start is captured once when the enumeration is created, but lastChild is re-read
            // on each test.
            int index = firstChild();

            public boolean hasMoreElements() {
                return (index <= lastChild());
            }

            // The index is advanced before the lookup, so the element returned is the one at the
            // old index. hasMoreElements then stops once the index passes lastChild. Children are
            // assumed to be the contiguous node numbers from firstChild to lastChild.
            public Object nextElement() {
                index++;
                return children[index - 1].getGeometry();
            }
        };
    }

    /* Accessor methods for iteratively processing the tree */
    public int getChildCount() {
        return _element.getChildCount();
    }

    public int childAt(int i) {
        return _element.childAt(i);
    }

    public int firstChild() {
        return _element.firstChild();
    }

    public int lastChild() {
        return _element.lastChild();
    }

    public int parent() {
        return _element.parent();
    }

    public boolean isLeaf() {
        return _element.isLeaf();
    }

    /**
     * @param printing
     *            whether this view is being printed
     */
    public void setPrinting(boolean printing) {
        _isPrinting = printing;
    }

    /**
     * Determine how thick the line will be. Used in the statistics. Scales this node's relative row count by the
     * maximum line thickness.
     * 
     * @return The line thickness.
     */
    public float getLineThickness() {
        // This maps the 0..1 fraction onto 1..max. With a max of 5, a fraction of 0.5 gives
        // 0.5*4+1 = 3, and a fraction of 0 still draws a 1-pixel line.
        return _lineThickness * (PlanViewProperties.getMaxLineThickness() - 1) + 1;
    }

    /**
     * Determine the color for this node. Note that this color might not be the color used for the node. The color
     * returned from this node is used to determine the gradient used for the entire tree image. The fastColor and
     * slowColor set by the user determine the endpoints of the gradient. This Node's color falls within that range.
     * 
     * @return the color for this node.
     */
    public Color getBorderColor() {
        // The table is static and shared by all nodes. It is rebuilt only when the user's fast or
        // slow color no longer matches its end entries, so after a customize change the next call
        // on any node refreshes every node's palette. On the first call the entries are null, so
        // equals returns false and the table is built.
        if (!PlanViewProperties.getFastColor().equals(BorderColors[0])
                || !PlanViewProperties.getSlowColor().equals(BorderColors[BorderColors.length - 1])) {
            Color minColor = PlanViewProperties.getFastColor();
            Color maxColor = PlanViewProperties.getSlowColor();
            int i, temp;

            BorderColors[0] = minColor;
            BorderColors[BorderColors.length - 1] = maxColor;

            for (i = 1; i < (BorderColors.length - 1); i++) {
                // Each step adds i tenths of the gap from the fast to the slow component, with
                // integer division truncating toward the fast end. With a red of 0 fast and 200
                // slow, step 3 gives 0 + 600/10 = 60.
                temp = minColor.getRed() + (((maxColor.getRed() - minColor.getRed()) * i) / NUM_COLORS);
                // The three components are packed into one RGB int (red in bits 16-23, green 8-15,
                // blue 0-7), so each interpolated value must stay within 0..255, which holds
                // because it lies between two valid components.
                int red = temp << 16;
                temp = minColor.getGreen() + (((maxColor.getGreen() - minColor.getGreen()) * i) / NUM_COLORS);
                int green = temp << 8;
                temp = minColor.getBlue() + (((maxColor.getBlue() - minColor.getBlue()) * i) / NUM_COLORS);
                int blue = temp;
                BorderColors[i] = new Color(red | green | blue);
            }
        }

        return BorderColors[_borderColor];
    }

    /**
     * Get a String that contains the percent cost for this node. Used in the tooltip.
     * 
     * @return the percent cost for this node.
     */
    public String getKeyPerformance() {
        String ret = null;
        // This returns null rather than an empty string when key performance display is turned
        // off.
        if (PlanViewProperties.getShowKeyPerformance()) {
            ret = _keyPerformance;
        }
        return ret;
    }

    /**
     * Can be called to draw this node. This method paints the node's shape. This method doesn't fill the
     * background. The calling method is responsible for making sure the node is painted properly.
     * 
     * @param g
     *            The graphics context of the node.
     * @param fillColor
     *            The color to fill the box with.
     * @param lineColor
     *            The color to paint the outline with.
     * @param type
     *            the type of shape to be rendered for the node
     * @param cornerSize
     *            the corner arc size of the rounded rectangle
     * @param sideSize
     *            the horizontal offset of the slanted sides
     */
    protected void paintNode(Graphics g, Color fillColor, Color lineColor, int type, int cornerSize, int sideSize) {
        g.setColor(fillColor);
        int inset;
        // Nodes with subqueries get a 2-pixel outline. The inset (THICK+1)/2 = 1 keeps the stroke,
        // which is centered on the path, inside the component bounds.
        if (_element.hasSubQueries()) {
            ((Graphics2D) g).setStroke(THICK_STROKE);
            inset = THICK_INSET;
        } else {
            ((Graphics2D) g).setStroke(THIN_STROKE);
            inset = THIN_INSET;
        }
        int w = getWidth(), h = getHeight();
        Polygon poly = null;
        // Shape codes 1 to 7 select a fixed outline, and any other value falls back to the rounded
        // rectangle. In each case the fill is painted first and the outline second, so the outline
        // is not covered.
        switch (type) {
            case 1: // rectangle
                g.fillRect(inset, inset, w - 2 * inset, h - 2 * inset);
                g.setColor(lineColor);
                g.drawRect(inset, inset, w - 2 * inset, h - 2 * inset);
                break;
            case 2: // parallelogram leaning right
                poly = new Polygon();
                poly.addPoint(sideSize, inset);
                poly.addPoint(w - inset, inset);
                poly.addPoint(w - sideSize, h - inset);
                poly.addPoint(inset, h - inset);
                g.fillPolygon(poly);
                g.setColor(lineColor);
                g.drawPolygon(poly);
                break;
            case 3: // parallelogram leaning left
                poly = new Polygon();
                poly.addPoint(inset, inset);
                poly.addPoint(w - sideSize, inset);
                poly.addPoint(w - inset, h - inset);
                poly.addPoint(sideSize, h - inset);
                g.fillPolygon(poly);
                g.setColor(lineColor);
                g.drawPolygon(poly);
                break;
            case 4: // trapezoid, wide on top
                poly = new Polygon();
                poly.addPoint(inset, inset);
                poly.addPoint(w - inset, inset);
                poly.addPoint(w - sideSize, h - inset);
                poly.addPoint(sideSize, h - inset);
                g.fillPolygon(poly);
                g.setColor(lineColor);
                g.drawPolygon(poly);
                break;
            case 5: // trapezoid, wide at the bottom
                poly = new Polygon();
                poly.addPoint(sideSize, inset);
                poly.addPoint(w - sideSize, inset);
                poly.addPoint(w - inset, h - inset);
                poly.addPoint(inset, h - inset);
                g.fillPolygon(poly);
                g.setColor(lineColor);
                g.drawPolygon(poly);
                break;
            case 6: // hexagon
                poly = new Polygon();
                poly.addPoint(sideSize, inset);
                poly.addPoint(w - sideSize, inset);
                poly.addPoint(w - inset, h / 2);
                poly.addPoint(w - sideSize, h - inset);
                poly.addPoint(sideSize, h - inset);
                poly.addPoint(inset, h / 2);
                g.fillPolygon(poly);
                g.setColor(lineColor);
                g.drawPolygon(poly);
                break;
            case 7: // oval
                g.fillOval(inset, inset, w - 2 * inset, h - 2 * inset);
                g.setColor(lineColor);
                g.drawOval(inset, inset, w - 2 * inset, h - 2 * inset);
                break;
            default: // rounded rectangle
                g.fillRoundRect(inset, inset, w - 2 * inset, h - 2 * inset, cornerSize, cornerSize);
                g.setColor(lineColor);
                g.drawRoundRect(inset, inset, w - 2 * inset, h - 2 * inset, cornerSize, cornerSize);
                break;
        }
        ((Graphics2D) g).setStroke(DEFAULT_STROKE);
    }

    /**
     * Initialize this node's graphical statistics. The line thickness is based on this node's row count divided by the
     * total, the border color on this node's runtime relative to the total cost, and the key performance text on the
     * percentage cost.
     * 
     * @param totalBytes
     *            The total row count for the tree.
     * @param totalCost
     *            the Total cost of executing the query.
     * @param views
     *            the array of views for this tree. This helps achieve fast reference to the Views.
     */
    public void initGraphicalStats(long totalBytes, double totalCost, PlanElementView[] views) {
        if (totalBytes > 0) {
            // This is the fraction of the tree's rows that pass through this node, nominally 0..1.
            // When totalBytes is 0 the previous value (initially 1) is kept, which draws the
            // thickest line.
            _lineThickness = (1.0f * getRowCount(views)) / totalBytes;
        }

        if (totalCost > 0) {
            double runtime = getElement().getRuntime();
            if (runtime > 0) {
                // The color index is the node's share of the total cost scaled to 0..9. For
                // example, a runtime of 3 against a total of 10 gives (9*3)/10 = 2 after
                // truncation. A runtime greater than totalCost would index past the table in
                // getBorderColor.
                _borderColor = (int) (((BorderColors.length - 1) * runtime) / totalCost);
            }
        }

        float key = getElement().getPercentCost();
        // When the cost is zero or negative, the previous text (initially empty) is kept.
        if (key > 0) {
            Object[] parms = {
                    new Float(key)
            };
            _keyPerformance = SybMessageFormat.format(AccessPlanViewer.getI18NMessage("view.runtime"), parms);
        }
    }

    /**
     * Called to get the Row Count for this element. The function recurses through the children to get the row count
     * if it was not filled in for this node.
     * 
     * @param views
     *            the array of views for this tree. This helps achieve fast reference to the Views.
     * @return the Row Count for this node.
     */
    private long getRowCount(PlanElementView[] views) {
        // A negative row count means no count was recorded for this node, so it is summed from the
        // children, recursively, through the views array. That array must be indexed by node
        // number as returned by childAt.
        long ret = getElement().getRowCount();
        if (ret < 0) {
            ret = 0;
            for (int i = 0; i < getChildCount(); i++) {
                ret += views[(childAt(i))].getRowCount(views);
            }
        }
        return ret;
    }

    // It's sync'ed & selection is done elsewhere, so don't want it getting keyboard
    // focus.
    public boolean isFocusable() {
        return false;
    }

    /**
     * subclasses should supply this method to set any text fields in their subviews
     */
    public abstract void refreshText();

    /*
     * The button class doesn't expose the tooltip, just it's text. So need to set it directly from there.
     */
    public abstract void setToolTipFont(String font);

    /**
     * Mouse Listener equivalent
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * Mouse Listener equivalent
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Mouse Listener equivalent
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Mouse Listener equivalent
     */
    public void mousePressed(MouseEvent e) {
        maybeShowPopup(e);
    }

    /**
     * Mouse Listener equivalent
     */
    public void mouseReleased(MouseEvent e) {
        maybeShowPopup(e);
    }

    /**
     * Used by both mousePressed and mouseReleased because it's different on different platforms
     */
    private void maybeShowPopup(MouseEvent e) {
        // The popup trigger fires on press on some platforms and on release on others, so both
        // handlers route here.
        if (e.isPopupTrigger()) {
            // need to decide whether or not to enable the
            // help menu option
            _popupHelpItem.setEnabled(!PlanViewHelpManager.INSTANCE.getShowAsDisabled());

            _popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    void showHelp() {
        PlanViewHelpManager.INSTANCE.openNode(_element);
    }

    /**
     * This method is called whenever the user selects 'Customize' from the context menu. It hands the request to the
     * parent tree, which may be null.
     */
    private void customizeActionPerformed() {
        if (_parentTree != null) {
            _parentTree.customizeActionPerformed();
        }
    }

    void destroy() {
        // References are dropped so that the element, tree and menu can be collected while the
        // button itself may still be held elsewhere.
        accessibleContext = null;
        _geometry = null;
        _element = null;
        _parentTree = null;
        _popupHelpItem = null;
        _popup = null;
        removeMouseListener(this);
    }

}
