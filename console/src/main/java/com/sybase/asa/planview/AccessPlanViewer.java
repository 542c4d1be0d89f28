package com.sybase.asa.planview;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.DialogUtils;
import com.sybase.util.JREUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybSplitPane;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * The swing component which displays an XML query plan.
 * <p>
 * The plan is shown using one {@link com.sybase.asa.planview.TreeGraph tree
 * graph} per query, along with an additional panel on the right side of the
 * window which has textual information about the current operator displayed.
 */
public final class AccessPlanViewer extends JPanel
    implements KeyListener, PlanSelectionListener, FocusListener,
        ItemListener
{
    /**
     * A split pane whose reset keeps the divider where the user last left it.
     */
    private static final class MyJSplitPane extends SybSplitPane
    {
       MyJSplitPane(int orientation, Component left, Component right) {
            super(orientation, left, right);
       }

       /**
        * Always restores the remembered divider position instead of one computed from the
        * children's preferred sizes.
        */
       public void resetToPreferredSizes() {
           setDividerLocation(splitterLocation);

       }
    }

    /**
     * Tracks moves of the right-hand component to follow the divider position.
     */
    private final static class ResizeListener extends ComponentAdapter
    {
        private final JSplitPane _parent;

        public ResizeListener(JSplitPane pane)
        {
            _parent = pane;
        }

        /**
         * Dragging the divider moves the right-hand component, which this listener watches, so
         * each move records the new divider position.
         */
        public void componentMoved(ComponentEvent e)
        {
            splitterLocation = _parent.getDividerLocation();
        }
    }

    /**
     * Shared by every viewer in the JVM, so a divider position dragged in one viewer is reused by
     * the next.
     */
    private static int splitterLocation = 150;

    private static int MAIN_DETAILS = 0;
    private static int ADVANCED_DETAILS = 1;

    private String _currentURI;
    private Reader _currentReader;
    private Border _emptyBorder = BorderFactory.createMatteBorder(5, 5, 5, 5,
            SystemColor.window);
    private Border _focussedBorder = new CompoundBorder(
            BorderFactory.createMatteBorder(1, 1, 1, 1,
                    SystemColor.textHighlight),
            BorderFactory.createMatteBorder(4, 4, 4, 4,
                    SystemColor.window));
    private int _fontsize;
    private String _fontname;
    private JComboBox<String> _queryComboBox;
    private CardLayout _queryTreePanelLayout;
    private JPanel _queryTreePanel;
    private TreeGraph[] _query_trees;
    private JTextComponent[] _info_text;
    private JScrollPane[] _info_scroll;
    private MyJSplitPane _main_split;
    private JTabbedPane _info_tabs;
    private AccessPlan _plan;
    private ResizeListener _rl;
    private PlanElement _currentOperator = null;

    /**
     * Construct an empty AccessPlanViewer.
     */
    public AccessPlanViewer()
    {
        // The card layout holds a single card, the split pane added below under the name "SP".
        super(new CardLayout());
        // Properties must be loaded before remakeInfoText, which reads the testing mode.
        PlanViewProperties.load();
        _info_text = new JTextComponent[2];
        _info_scroll = new JScrollPane[2];
        _info_tabs = new JTabbedPane(JTabbedPane.TOP);
        // This must run before the scroll panes are built, because they wrap the text components
        // it creates.
        remakeInfoText();
        for (int i = 0; i < 2; i++) {
            _info_scroll[i] = new JScrollPane(_info_text[i]);
            _info_scroll[i].setPreferredSize(new Dimension(450, 450));
        }
        _main_split = new MyJSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(),
                _info_tabs);
        add("SP", _main_split);
        _rl = new ResizeListener(_main_split);
    }
    
    /**
     * Detaches listeners and clears each slot. Slots already null are skipped, so calling this
     * twice is harmless.
     */
    private void destroyInfoText() {
        for (int i = 0; i < 2; i++) {
            if (_info_text[i] != null) {
                _info_text[i].setText("");
                _info_text[i].removeFocusListener(this);
                _info_text[i].removeKeyListener(this);
                _info_text[i] = null;
            }
        }
    }

    /**
     * Builds both detail views, MAIN_DETAILS at index 0 and ADVANCED_DETAILS at index 1, and
     * always rebuilds both tabs.
     */
    private void remakeInfoText() {
        destroyInfoText();
        for (int i = 0; i < 2; i++) {
            if (PlanViewProperties.getTestingMode()) {
                // In testing mode plain text fields are used instead of
                // HTML editor panes.
                _info_text[i] = new JTextField();
            }
            else {
                _info_text[i] = new JEditorPane();
            }
            _info_text[i].setEditable(false);
            if (_info_text[i] instanceof JEditorPane) {
                ((JEditorPane) _info_text[i]).setContentType("text/html");
            }
            _info_text[i].setBackground(SystemColor.window);
            _info_text[i].setBorder(_emptyBorder);
            _info_text[i].addFocusListener(this);
            _info_text[i].addKeyListener(this);
            if (JREUtils.isAccessibilityExtensionLoaded()) {
                _info_text[i].getCaret().setVisible(true);
                // With accessibility loaded the caret handles scrolling,
                // so the key listener is not used.
                _info_text[i].removeKeyListener(this);
                // Each view gets the same accessible name as the title of its tab.
                if (i == MAIN_DETAILS) {
                    _info_text[i].getAccessibleContext().setAccessibleName(
                            getI18NMessage("accessible_name.details"));
                }
                else {
                    _info_text[i].getAccessibleContext().setAccessibleName(
                            getI18NMessage("accessible_name.advanceddetails"));
                }
            }
        }

        _info_tabs.removeAll();
        _info_tabs.add(getI18NMessage("accessible_name.details"),
                _info_scroll[MAIN_DETAILS]);
        _info_tabs.add(getI18NMessage("accessible_name.advanceddetails"),
                _info_scroll[ADVANCED_DETAILS]);
    }

    /**
     * Sub-selects the specified plan, can be used as an alternative to using
     * the combo-box to choose a plan.
     * 
     * @param name name of the subquery (case-sensitive)
     */
    public void subQuerySelect(String name)
    {
        // If the name is not an item, the selection stays unchanged and the currently selected
        // card is shown again.
        _queryComboBox.setSelectedItem(name);
        _queryTreePanelLayout.show(_queryTreePanel,
                (String) _queryComboBox.getSelectedItem());
        // Card order matches combo order because both are filled in the same loop in
        // setupQueryTrees. The index therefore picks the matching scroll pane.
        int selectedIndex = _queryComboBox.getSelectedIndex();
        if (selectedIndex == -1)
            return;
        if (_queryTreePanel.getComponentCount() > selectedIndex)
        {
            TreeGraph t = (TreeGraph) ((JScrollPane) _queryTreePanel
                    .getComponent(selectedIndex)).getViewport().getComponent(0);
            // Each card is a JScrollPane whose viewport holds the TreeGraph.
            t.reset();
        }
    }

    /**
     * Sets focus on the part of this {@link AccessPlanViewer plan viewer} which
     * would be selected as a result of normal invocation.
     * <p>
     * Useful for when a {@link javax.swing.FocusManager focus manager} is set
     * to non-default behavior, in which case the components normally selected
     * may no longer be selected by default.
     */
    public void requestFocus()
    {
        // Nothing to focus until a plan has been set.
        if (_main_split == null || _queryComboBox == null
                || _queryTreePanel == null)
            return;
        _main_split.resetToPreferredSizes();
        // The resize listener is attached only once the viewer is first focused. Earlier layout
        // moves are therefore not recorded as user choices.
        _info_tabs.addComponentListener(_rl);
        int selectedIndex = _queryComboBox.getSelectedIndex();
        if (selectedIndex == -1)
            return;
        if (_queryTreePanel.getComponentCount() > selectedIndex)
        {
            TreeGraph t = (TreeGraph) ((JScrollPane) _queryTreePanel
                    .getComponent(selectedIndex)).getViewport().getComponent(0);
            t.requestFocus();
        }
    }

    /**
     * Shows help for this plan viewer. If a tree is currently shown, the
     * help is given by that tree, otherwise general help is opened.
     */
    public void showHelp()
    {
        boolean shown = false;
        if (_main_split != null && _queryComboBox != null
                && _queryTreePanel != null)
        {
            int selectedIndex = _queryComboBox.getSelectedIndex();
            if (selectedIndex != -1
                    && _queryTreePanel.getComponentCount() > selectedIndex)
            {
                TreeGraph t = (TreeGraph) ((JScrollPane) _queryTreePanel
                        .getComponent(selectedIndex)).getViewport()
                        .getComponent(0);
                t.showHelp();
                shown = true;
            }
        }
        if (!shown)
            PlanViewHelpManager.INSTANCE.openGeneralHelp();
    }

    /**
     * Falls back to any visible frame when this panel is not yet inside one. The result can still
     * be null if no frame is visible.
     */
    private Frame getFrameWindow()
    {
        Frame f;
        f = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
        if (f == null)
            f = getAnyFrameWindow();
        return f;
    }

    /**
     * Returns the first visible frame in Frame.getFrames order, or null if there is none.
     */
    static Frame getAnyFrameWindow()
    {
        Frame f;
        Frame[] fl = Frame.getFrames();
        f = null;
        for (int i = 0; i < fl.length; i++)
        {
            if (fl[i].isVisible())
            {
                f = fl[i];
                break;
            }
        }
        return f;
    }

    /**
     * Parses the plan from the URI if one is set, otherwise from the reader. It then builds one
     * tree card and one combo item per query. It returns false on any parse or content error.
     */
    private boolean setupQueryTrees(List<Query> queries)
    {
        boolean ret = true;

        try {
            if (_currentURI != null) {
                _plan = new AccessPlan(_currentURI);
            }
            else {
                _plan = new AccessPlan(_currentReader);
            }
        } catch (AccessPlanException e) {
            _plan = null;
            DetailsErrorDialog.showDetailsErrorDialog(getFrameWindow(),
                    getI18NMessage("error"), getI18NMessage("error.invalid_plan.message"),
                    e, null);
            // After a parse failure, the previously displayed trees are left in place.
            return false;
        }

        if (_plan != null)
        {
            if (queries != null)
                _plan.addSubqueries(queries);

            int n_qs = _plan.getQueryCount();

            _query_trees = new TreeGraph[n_qs];

            // The combo box is created once and reused, so its item listener is registered only
            // once.
            if (_queryComboBox == null)
            {
                _queryComboBox = new JComboBox<String>();
                _queryComboBox.addItemListener(this);
                _queryComboBox.getAccessibleContext().setAccessibleName(
                        getI18NMessage("accessible_name.subqueries"));
            }
            else
                _queryComboBox.removeAllItems();

            // A new card panel replaces the old one on every call, which discards the previous
            // plan's trees.
            _queryTreePanelLayout = new CardLayout();
            _queryTreePanel = new JPanel(_queryTreePanelLayout);

            // Query names are used both as card names and as combo items. Duplicate names would
            // make both refer to the same card.
            for (int i = 0; i < n_qs; i++) {
                PlanElement[] e = _plan.getQueryAt(i).getElements();

                if (e == null) {
                    SybOptionPane.showMessageDialog(this,
                            getI18NMessage("error.invalid_plan.message"),
                            getI18NMessage("error"), JOptionPane.ERROR_MESSAGE);
                    // Returns in the middle of the loop. The combo and card panel then keep only
                    // the queries built so far.
                    return false;
                }
                PlanElementView[] ev = new PlanElementView[e.length];
                for (int j = 0; j < e.length; j++) {
                    ev[j] = new BasicPlanElementView(e[j]);
                }

                // The first element of each query is the one shown initially in setupQueryTrees.
                _query_trees[i] = new TreeGraph(ev, 4, 1, 20, _plan
                        .getQueryAt(i).getName(), this);
                _query_trees[i].addPlanSelectionListener(this);
                _query_trees[i].addFocusListener(this);
                _query_trees[i].getAccessibleContext().setAccessibleName(
                        getI18NMessage("accessible_name.tree"));
                JScrollPane sp = new JScrollPane(_query_trees[i]);
                sp.setViewportBorder(_emptyBorder);
                _queryTreePanel.add(_plan.getQueryAt(i).getName(), sp);
                _queryComboBox.addItem(_plan.getQueryAt(i).getName());
            }
            // Layout the panels
            if (_main_split != null)
            {
                JPanel leftPanel = new JPanel(new GridBagLayout());
                GridBagConstraints gbc = new GridBagConstraints();

                // Set the position of the component
                gbc.gridy = 0;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.weightx = 1.0;
                gbc.insets = new Insets(5, 5, 5, 5);

                leftPanel.add(_queryComboBox, gbc);

                gbc.gridy = 1;
                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridheight = GridBagConstraints.REMAINDER;
                gbc.weighty = 1.0;
                gbc.insets = new Insets(0, 0, 0, 0);
                leftPanel.add(_queryTreePanel, gbc);
                _main_split.setLeftComponent(leftPanel);
                _main_split.resetToPreferredSizes();
                // A query with no elements throws here. That case is reported as an invalid plan
                // rather than propagated.
                try {
                    setCurrentOperator(
                            _plan.getQueryAt(0).getElements()[0]);
                } catch (IndexOutOfBoundsException e) {
                    SybOptionPane.showMessageDialog(this,
                            getI18NMessage("error.invalid_plan.message"),
                            getI18NMessage("error"), JOptionPane.ERROR_MESSAGE);
                    ret = false;
                }
            }
        }
        else
        {
            // Reached only if _plan is null without an exception. Both detail panes then show the
            // no-plan message.
            _main_split.setLeftComponent(new JPanel());
            _main_split.resetToPreferredSizes();
            for (int i = 0; i < 2; i++)
            {
                _info_scroll[i].setViewportView(_info_text[i]);
                _info_text[i].setText(getI18NMessage("error.no_plan"));
            }
            ret = false;
        }

        return ret;
    }

    /**
     * Sets the plan for this {@link AccessPlanViewer viewer} from the
     * specified {@link Reader}, returning a boolean signifying whether the
     * plan was successfully displayed.
     * <p>
     * Plan information must be contained within the {@link Reader}. In
     * addition to setting the plan, this call has the side-effect of removing
     * all current subqueries in the current plan, if any.
     * 
     * @param r {@link Reader} which contains the plan to display
     * @return true if the plan could be read and instantiated, false will be
     *         returned if there is an error
     */
    public boolean setPlan(Reader r)
    {
        // Clearing the URI makes setupQueryTrees read from the reader.
        _currentURI = null;
        _currentReader = r;
        return setupQueryTrees(null);
    }

    /**
     * Sets the plan for this {@link AccessPlanViewer viewer} from the
     * specified {@link Reader}, returning a boolean signifying whether the
     * plan was successfully displayed.
     * <p>
     * The plan specified in the {@link Reader} is combined with the specified
     * list of subqueries before being displayed.
     * <p>
     * Plan information must be contained within the {@link Reader}.
     * 
     * @param r {@link Reader} which contains the plan to display
     * @param subqueries {@link List list} of subqueries to add
     * @return true if the plan could be read and instantiated, false will be
     *         returned if there is an error
     */
    public boolean setPlanWithSubqueries(Reader r, List<Query> subqueries)
    {
        _currentURI = null;
        _currentReader = r;
        return setupQueryTrees(subqueries);
    }

    /**
     * Fills both detail panes for op. Selecting the same operator again does nothing. A null op
     * throws.
     */
    private void setCurrentOperator(PlanElement op)
    {
        String msg[] = new String[2];

        if (op == null)
            throw new NullPointerException("op is null.");
        if (_currentOperator == op) {
            return;
        }

        _currentOperator = op;
        String colorString;
        // Forcing a high bit keeps toHexString at eight digits, so substring(2) drops the alpha
        // byte and leaves six RGB digits. For example, opaque black 0xFF000000 becomes "ff000000",
        // and then "000000".
        colorString = Integer.toHexString(SystemColor.windowText.getRGB() |
                                                                    0x10000000).substring(2);

        // Need to get a reference to the current font
        if (_fontname == null || _fontsize == 0)
        {
            SybButton b = new SybButton();
            _fontname = b.getFont().getName();
            _fontsize = b.getFont().getSize();
        }
        int i;
        for (i = 0; i < 2; i++) {
            String advDetails;
            int t0 = 0;

            if (i == MAIN_DETAILS) {
                advDetails = op.getDetailsValue();
            }
            else {
                advDetails = op.getAdvancedDetailsValue();
            }
            // A missing or empty details value leaves that pane blank.
            if (advDetails == null || advDetails.length() <= 0) {
                msg[i] = "";
                continue;
            }

            StringBuffer buf = new StringBuffer(advDetails);
            int index;

            // Replace the hard-coded black text colour with the system
            // window text colour.
            index = advDetails.indexOf(" color=\"#000000\"", t0);
            while (index != -1) {
                // Offset 9 is just past ` color="#`, so this swaps exactly the six hex digits. The
                // replacement is also six characters, so indexes found in advDetails still line up
                // with buf.
                buf.replace(index + 9, index + 15, colorString);
                // Resumes the search past the closing quote of the attribute just rewritten.
                t0 = index + 16;
                index = advDetails.indexOf(" color=\"#000000\"", t0);
            }

            // Now, put together the entire text
            msg[i] = "<HTML><body><font face=" + "\"" + _fontname + "\" " + "size=" + "\"" 
                     + _fontsize + "pt\">" + buf.toString() + "</font></body></HTML>";
        }
        try {
            System.gc();
            for (i = 0; i < 2; i++) {
                _info_text[i].setText(msg[i]);

                Document doc = _info_text[i].getDocument();
                if (doc instanceof HTMLDocument) {
                    // Force the body font through the document's style sheet.
                    StyleSheet ss = ((HTMLDocument)doc).getStyleSheet();
                    if (ss != null) {
                        // Sets the body font through the style sheet of the HTML document. Plain
                        // text fields in testing mode have no HTMLDocument and skip this.
                        ss.addRule("body { font : dialog; }"); 
                    }
                }
            }
        } catch (Exception e) {

            //Save the stack trace in a buffer
            StringBuffer buf = new StringBuffer(1024);
            // Here i is the index of the pane whose setText threw, so its HTML goes into the
            // report.
            buf.append(msg[i]);
            buf.append("\n");
            buf.append(e.getLocalizedMessage());
            buf.append("\n");
            StringWriter w = new StringWriter();
            PrintWriter pw = new PrintWriter(w);
            e.printStackTrace(pw);
            pw.flush();
            buf.append(w.getBuffer().toString());
            Frame frameWindow = getFrameWindow();
            if (frameWindow != null) {
                DetailsErrorDialog.showDetailsErrorDialog(frameWindow,
                        "Internal Error",
                        "Error! The plan could not be shown.\n" +
                        "Please report the details to Sybase technical support",
                        buf.toString(), null);
            } else {
                System.err.println("Internal Error!\n" +
                        "The plan could not be shown.\n" +
                        "Please report the details to Sybase technical support\n" +
                        buf.toString());
            }
            // After a failure only the main pane is cleared.
            _info_text[MAIN_DETAILS].setText("");
        }
        // Scrolls both panes back to the top, so a newly selected operator is shown from its
        // start.
        for (i = 0; i < 2; i++) {
            _info_scroll[i].setViewportView(_info_text[i]);
            _info_text[i].setCaretPosition(0);
            JScrollBar hsb = _info_scroll[i].getHorizontalScrollBar();
            JScrollBar vsb = _info_scroll[i].getVerticalScrollBar();
            if (hsb != null)
                hsb.setValue(hsb.getMinimum());
            if (vsb != null)
                vsb.setValue(vsb.getMinimum());
        }
        _info_tabs.removeAll();
        _info_tabs.add(getI18NMessage("accessible_name.details"),
                _info_scroll[MAIN_DETAILS]);
        // The advanced tab is added only when the operator has an advanced value. An empty but
        // non-null value still gets a tab.
        if (op.getAdvancedDetailsValue() != null)
        {
            _info_tabs.add(getI18NMessage("accessible_name.advanceddetails"),
                    _info_scroll[ADVANCED_DETAILS]);
        }
        // Every operator change selects the main tab.
        _info_tabs.setSelectedIndex(MAIN_DETAILS);

        System.gc();
    }

     /**
      * Returns the key itself when the bundle or the entry is missing, so callers always get a
      * non-null string.
      */
     static String getI18NMessage(String key) {
        ResourceBundle rb = null;

        try {
            rb = ResourceBundle.getBundle(
                    "com.sybase.asa.planview.PlanViewResourceBundle");
        } catch (MissingResourceException e) {
            // no need to do anything,
            // just return the key as the message
        }
        if (rb != null) {
            try {
                return rb.getString(key);
            } catch (MissingResourceException e) {
                return key;
            }
        } else {
            return key;
        }
    }

    /**
     * Prints the currently visible operator tree.
     */
    public void print()
    {
        if (_main_split == null || _queryComboBox == null
                || _queryTreePanel == null)
            return;
        int selectedIndex = _queryComboBox.getSelectedIndex();
        if (selectedIndex == -1)
            return;
        if (_queryTreePanel.getComponentCount() <= selectedIndex)
            return;
        TreeGraph t = (TreeGraph) ((JScrollPane) _queryTreePanel
                .getComponent(selectedIndex)).getViewport().getComponent(0);
        t.printTree();
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void keyPressed(KeyEvent e)
    {
        // Scrolls whichever details tab is visible. Up and Down move one unit and are consumed, so
        // the caret does not also move.
        JScrollBar vsb = ((JScrollPane) _info_tabs.getSelectedComponent())
                        .getVerticalScrollBar();
        switch (e.getKeyCode()) {
        case KeyEvent.VK_UP:
            vsb.setValue(vsb.getValue() - vsb.getUnitIncrement(-1));
            e.consume();
            break;
        case KeyEvent.VK_DOWN:
            vsb.setValue(vsb.getValue() + vsb.getUnitIncrement(1));
            e.consume();
            break;
        default:
            break;
        }
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void keyReleased(KeyEvent e)
    {
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void keyTyped(KeyEvent e)
    {
    }

    /**
     * An event listener, needs to be public only because it implements the
     * {@link PlanSelectionListener} interface.
     */
    public void elementSelected(PlanSelectionEvent psEvent)
    {
        setCurrentOperator(psEvent.getSelectedElement());
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void focusGained(FocusEvent fe)
    {
        Component c = fe.getComponent();

        if (fe.getComponent() == _info_text[MAIN_DETAILS]) {
            _info_text[MAIN_DETAILS].setBorder(_focussedBorder);
            _info_text[MAIN_DETAILS].repaint();
        } else if (fe.getComponent() == _info_text[ADVANCED_DETAILS]) {
            _info_text[ADVANCED_DETAILS].setBorder(_focussedBorder);
            _info_text[ADVANCED_DETAILS].repaint();
        }
        else if (c instanceof TreeGraph)
        {
            // A tree sits in a viewport inside a JScrollPane, so its grandparent is the scroll
            // pane whose border shows focus.
            JScrollPane parent = (JScrollPane) c.getParent()
                    .getParent();
            parent.setViewportBorder(_focussedBorder);
            parent.repaint();
        }
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void focusLost(FocusEvent fe)
    {
        Component c = fe.getComponent();

        if (c == _info_text[MAIN_DETAILS]) {
            _info_text[MAIN_DETAILS].setBorder(_emptyBorder);
            _info_text[MAIN_DETAILS].repaint();
        } else if (c == _info_text[ADVANCED_DETAILS]) {
            _info_text[ADVANCED_DETAILS].setBorder(_emptyBorder);
            _info_text[ADVANCED_DETAILS].repaint();
        }
        else if (c instanceof TreeGraph)
        {
            // A tree that has already been removed may have no parent, so the border change is
            // skipped.
            if (c != null && c.getParent() != null)
            {
                JScrollPane parent = (JScrollPane) c.getParent()
                        .getParent();
                parent.setViewportBorder(_emptyBorder);
                parent.repaint();
            }
        }
    }

    /**
     * An event listener, needs to be public only because it implements a
     * java.awt interface.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Item events fire for both deselection and selection. Only the selection shows a card and
        // resets its tree.
        if (e.getStateChange() == ItemEvent.SELECTED && e.getItem() != null)
        {
            _queryTreePanelLayout.show(_queryTreePanel,
                    (String) _queryComboBox.getSelectedItem());
            int selectedIndex = _queryComboBox.getSelectedIndex();
            if (selectedIndex == -1)
                return;
            if (_queryTreePanel.getComponentCount() > selectedIndex)
            {
                TreeGraph t = (TreeGraph) ((JScrollPane) _queryTreePanel
                        .getComponent(selectedIndex)).getViewport()
                        .getComponent(0);
                t.reset();
            }
        }
    }

    /**
     * Destroys resources used by this panel.
     */
    public void destroy()
    {
        // Listeners are removed before the fields are nulled. After this the viewer cannot be used
        // again.
        _info_tabs.removeComponentListener(_rl);
        _rl = null;
        DialogUtils.removeComponents(this);
        _currentURI = null;
        _currentReader = null;
        if (_queryComboBox != null)
        {
            _queryComboBox.removeItemListener(this);
            _queryComboBox = null;
        }
        _queryTreePanelLayout = null;
        _queryTreePanel = null;
        if (_query_trees != null)
        {
            for (int i = 0; i < _query_trees.length; i++)
            {
                // The array is allocated at full size before its trees are built, so slots left
                // unfilled by an early return stay null and are skipped.
                if (_query_trees[i] == null)
                    continue;
                _query_trees[i].removeFocusListener(this);
                _query_trees[i].removePlanSelectionListener(this);
                _query_trees[i].destroy();
                _query_trees[i] = null;
            }
            _query_trees = null;
        }
        destroyInfoText();
        for (int i = 0; i < 2; i++) {
            _info_scroll[i] = null;
        }
        _main_split.removeAll();
        _main_split.destroy();
        _main_split = null;
        _currentOperator = null;
        _plan = null;
    }
}
