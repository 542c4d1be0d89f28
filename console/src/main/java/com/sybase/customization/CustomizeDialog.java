/*
 * Builds a modal settings dialog with a category tree on the left and, on the right, a CardLayout
 * panel holding one card per Customizable, named by its group title. Each card is either the
 * single page or a tabbed pane of the pages. Callers add customizables with addCustomizationPages
 * before the first setVisible(true), which packs and sizes the dialog once. Selecting a tree node
 * shows the card with that node's title. OK validates every page and then walks the tree depth
 * first calling acceptChanges; Cancel, Escape and the window's close box walk it calling
 * rejectChanges. Pages are initialized on first open or activation after each close, and released
 * by destroy().
 */
package com.sybase.customization;

import com.sybase.util.DialogUtils;
import com.sybase.util.LabelBar;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The dialog is its own listener for the three buttons, tree selection and window events;
 * actionPerformed tells the buttons apart by comparing the event source by identity.
 */
public class CustomizeDialog extends JDialog implements WindowListener, ActionListener, TreeSelectionListener
{
    /**
     * One shared 16-pixel placeholder that the renderer gives any node without its own icon.
     */
    private static Icon _blankIcon = new BlankIcon();

    SybButton _okButton = new SybButton();
    SybButton _cancelButton = new SybButton();
    SybButton _helpButton = new SybButton();
    /**
     * The root carries a null user object, which TreeItem uses to mark it: it never reports itself
     * as a leaf, is labelled "ROOT NODE", and is hidden by ComponentTree.
     */
    TreeItem _rootNode = new TreeItem(null);
    ComponentTree _componentTree = new ComponentTree(_rootNode);
    JScrollPane _treeScrollPane = null;
    JPanel _detailPanel;
    CardLayout _detailPanelLayout;
    LabelBar _detailTitle = new LabelBar();
    /**
     * One array per customizable that returned at least one page, in the order added; validation,
     * initialization, destroy and selectComponentByClass all iterate this list, and
     * selectComponentByClass pairs entry i with the root's i-th child.
     */
    ArrayList<CustomizationPage[]> _customizationPagesList = new ArrayList<CustomizationPage[]>();
    /**
     * Guards page initialization so it runs once per showing; closeWindow resets it, so the next
     * windowOpened or windowActivated initializes every page again.
     */
    boolean _windowOpened = false;
    /**
     * Set only by okClicked after all pages validate; cleared on every setVisible(true) and in
     * windowOpened, so it describes the most recent showing.
     */
    boolean _okWasPressed = false;

    // special handling for setVisible: we need to remember the first time this
    // method gets called so that we can do the pack() then ... but we don't do
    // it in the constructor because the client won't have a chance to add any
    // customization pages.
    private boolean _needsPacking = true;

    static final Border LIST_BORDER = new EmptyBorder(1, 1, 1, 1);

    /**
     * Keys looked up through getI18NMessage; a key or bundle that cannot be found yields an empty
     * string as the text.
     */
    static final String CUSTOMIZE_DIALOG_TITLE = "customizedialog.title";
    static final String CUSTOMIZE_DIALOG_CATEGORY = "customizedialog.category";
    static final String CUSTOMIZE_DIALOG_TITLE_MAC = "customizedialogmac.title";
    static final String CUSTOMIZE_DIALOG_OK = "customizedialog.OK";
    static final String CUSTOMIZE_DIALOG_CANCEL = "customizedialog.Cancel";
    static final String CUSTOMIZE_DIALOG_HELP = "customizedialog.Help";

    /**
     * Document-modal dialog owned by a frame, with only the OK, Cancel and Help buttons in the
     * button row.
     */
    public CustomizeDialog(Frame owner)
    {
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
        init(null);
    }

    public CustomizeDialog(Dialog owner)
    {
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
        init(null);
    }

    /**
     * The extra component goes at the left end of the button row, ahead of the glue that pushes
     * OK, Cancel and Help to the right.
     */
    public CustomizeDialog(Frame owner, JComponent buttonBarComponent)
    {
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
        init(buttonBarComponent);
    }

    public CustomizeDialog(Dialog owner, JComponent buttonBarComponent)
    {
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);
        init(buttonBarComponent);
    }

    private void init(JComponent buttonBarComponent)
    {
        // Placement of the tree
        _componentTree.setCellRenderer(new TreeViewRenderer());
        _componentTree.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        _treeScrollPane = new JScrollPane(_componentTree);
        // On macOS the vertical scrollbar is always shown; elsewhere it appears only when the tree
        // is taller than the viewport.
        if (Platform.isMacOS())
        {
            _treeScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
        else
        {
            _treeScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }

        // With no horizontal scrollbar, labels wider than the tree column are clipped rather than
        // scrolled.
        _treeScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // Placement of the detail panel
        _detailPanelLayout = new CardLayout();
        // Cards are added under their group title and shown by that title in valueChanged, so
        // titles must be distinct: CardLayout keeps one card per name.
        _detailPanel = new JPanel(_detailPanelLayout);

        // Main panel
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

        // Initialize buttons
        _okButton.setText(getI18NMessage(CUSTOMIZE_DIALOG_OK));
        _cancelButton.setText(getI18NMessage(CUSTOMIZE_DIALOG_CANCEL));
        _helpButton.setText(getI18NMessage(CUSTOMIZE_DIALOG_HELP));
        DialogUtils.makeComponentsSameWidth(_okButton, _cancelButton, _helpButton);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        if (buttonBarComponent != null)
        {
            buttonPanel.add(buttonBarComponent);
            buttonPanel.add(Box.createHorizontalStrut(5));
        }
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_okButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_cancelButton);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_helpButton);

        // Combine the various components on the main panel
        LabelBar categoryLabel = new LabelBar(getI18NMessage(CUSTOMIZE_DIALOG_CATEGORY));
        // Column 0 holds the category label above the tree, column 1 a separator spanning both
        // rows, column 2 the detail title above the detail panel; only column 2 has horizontal
        // weight, so extra width goes to the pages.
        mainPanel.add(categoryLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(_treeScrollPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START,
                GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.add(new JSeparator(SwingConstants.VERTICAL), new GridBagConstraints(1, 0, 1, 2, 0.0, 1.0,
                GridBagConstraints.FIRST_LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 10, 0, 0), 0, 0));
        mainPanel.add(_detailTitle, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
                GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), 0, 0));
        mainPanel.add(_detailPanel, new GridBagConstraints(2, 1, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 10, 0, 0), 0, 0));
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button row spans all three
        // columns under the tree and detail area.
        mainPanel.add(buttonPanel, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

        // Tie everything together
        getRootPane().setDefaultButton(_okButton);
        _okButton.requestFocus();
        setContentPane(mainPanel);
        setResizable(true);
        if (Platform.isMacOS())
        {
            setTitle(getI18NMessage(CUSTOMIZE_DIALOG_TITLE_MAC));
        } // if
        else
        {
            setTitle(getI18NMessage(CUSTOMIZE_DIALOG_TITLE));
        } // else
        // Escape does the same as Cancel: every customizable in the tree is asked to reject its
        // changes, then the dialog hides.
        AbstractAction abstractAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                rejectChanges(_rootNode);
                closeWindow();
            }
        };
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // The binding uses the cancel button's WHEN_IN_FOCUSED_WINDOW map, so Escape fires
        // wherever focus is inside the dialog, not just on the button.
        InputMap amap = _cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap aamap = _cancelButton.getActionMap();
        if (amap != null && aamap != null)
        {
            amap.put(stroke, "cancel");
            aamap.put("cancel", abstractAction);
        }

        abstractAction = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                showHelp();
            }
        };
        // F1 is bound on the root pane and opens help for the card currently shown, as the Help
        // button does.
        stroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
        amap = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        aamap = getRootPane().getActionMap();
        if (amap != null && aamap != null)
        {
            amap.put(stroke, "help");
            aamap.put("help", abstractAction);
        }

        // events
        _okButton.addActionListener(this);
        _cancelButton.addActionListener(this);
        _helpButton.addActionListener(this);
        _componentTree.addTreeSelectionListener(this);
        addWindowListener(this);
    }

    /** Adds to the root node a new node containing the specified component. */
    public TreeNode addCustomizationPages(Customizable component)
    {
        // Delegates with the hidden root as parent, making the customizable a top-level category.
        return addCustomizationPages(_rootNode, component);
    }

    /**
     * Adds a new node containing the specified component as a child node of the specified parent "treePathComponent".
     */
    public TreeNode addCustomizationPages(TreeNode treePathComponent, Customizable customizable)
    {
        // Pages are fetched once here; a customizable returning null or no pages still gets a tree
        // node but no card, so selecting it changes the header text while CardLayout, finding no
        // card with that name, leaves the previous card showing.
        CustomizationPage[] panels = customizable.getCustomizationPages();
        if (panels != null && panels.length > 0)
        {
            // Add the containing panel / tabbed pane to the detail panel and
            // key off of the title
            if (panels.length == 1)
            {
                // One panel adds by itself
                JComponent comp = (JComponent) panels[0].getComponent();
                // Do not set consistent border with empty top and left,
                // as some customization pages already "know" that you have
                // zero top and left, and your border gets doubled. A hack,
                // but we'll do it this way for now since the TreeNode is
                // gone by now.
                setConsistentBorder(comp, false);
                // showHelp reads this "pages" property back from the visible card to find which
                // page's help to open.
                comp.putClientProperty("pages", panels); // Save the pages in case we need help
                _detailPanel.add(panels[0].getComponent(), customizable.getCustomizationGroupTitle());
            }
            else
            {
                // Multiple panels in a tabbed pane
                JTabbedPane pane = new JTabbedPane();
                // Do not set consistent border with empty top and left,
                // as some customization pages already "know" that you have
                // zero top and left, and your border gets doubled. A hack,
                // but we'll do it this way for now since the TreeNode is
                // gone by now.
                setConsistentBorder(pane, false);
                pane.putClientProperty("pages", panels);    // Save the pages in case we need help
                pane.setTabPlacement(SwingConstants.TOP);
                for (CustomizationPage page : panels)
                {
                    JComponent comp = (JComponent) page.getComponent();
                    // Each page inside tabs gets a 10-pixel empty border on all four sides, unlike
                    // the single-page case.
                    setConsistentBorder(comp, true);
                    pane.addTab(page.getTitle(), comp);
                }
                // The first tab is shown when the card first appears.
                pane.setSelectedIndex(0);
                _detailPanel.add(pane, customizable.getCustomizationGroupTitle());
            }
            // Asks for row 0 while nothing is selected; the node for this customizable is only
            // added below, so setVisible makes the same request again after packing.
            if (_componentTree.isSelectionEmpty())
            {
                _componentTree.setSelectionRow(0);
            }
            // Recorded so OK can validate, window opening can initialize, and destroy can release
            // these pages.
            _customizationPagesList.add(panels);
        }
        // The tree node is added whether or not the customizable supplied pages.
        TreeNode retNode = addNewTreeNode(treePathComponent, customizable);
        DefaultTreeModel model = (DefaultTreeModel) _componentTree.getModel();
        // Tells the tree model the parent's children changed so the new node becomes a visible
        // row.
        model.reload(treePathComponent);

        return retNode;
    }

    /**
     * Gives the component an empty border with a top margin of 10; when inTabs is true,
     * the left, bottom and right margins are 10 as well, otherwise they are 0.
     * An existing outer border that already has these insets is kept.
     */
    private void setConsistentBorder(JComponent comp, boolean inTabs)
    {
        // Only the outermost part of a compound border is compared against the wanted insets.
        Border border = comp.getBorder();
        if (border instanceof CompoundBorder)
            border = ((CompoundBorder) border).getOutsideBorder();
        // For example, inTabs true gives 10 on every side, while inTabs false gives top 10 and
        // left, bottom and right 0.
        int newTop = 10, newBottom = inTabs ? 10 : 0, newLeft = inTabs ? 10 : 0, newRight = inTabs ? 10 : 0;
        if (border != null)
        {
            Insets insets = border.getBorderInsets(comp);
            // When the outer border already has exactly these insets the component is left alone;
            // otherwise the whole existing border, including any inner part of a compound one, is
            // replaced by a plain empty border.
            if (insets.top == newTop
                && insets.left == newLeft
                && insets.bottom == newBottom
                && insets.right == newRight)
            {
                return;
            }
        }
        comp.setBorder(BorderFactory.createEmptyBorder(newTop, newLeft, newBottom, newRight));
    }

    @Override
    public void setVisible(boolean visible)
    {
        // the first time we get called (with visible = true), do the pack,
        // set the size of the tree, etc.
        if (visible && _needsPacking)
        {
            _needsPacking = false;
            // Packing sizes the dialog from all cards added so far, since CardLayout's preferred
            // size is the largest card's.
            this.pack();
            if (_componentTree.isSelectionEmpty())
            {
                _componentTree.setSelectionRow(0);
            }
            // The packed bounds of the tree pane become its minimum size, so resizing the dialog
            // cannot squeeze the tree below its packed size.
            Rectangle r = _treeScrollPane.getBounds();
            Dimension d = new Dimension(r.width, r.height);
            _treeScrollPane.setMinimumSize(d);
            // The dialog cannot be resized smaller than its packed layout, and is then centred
            // over its owner.
            this.setMinimumSize(this.getPreferredSize());
            this.setLocationRelativeTo(this.getOwner());
        }
        if (visible)
        {
            // Every showing starts with OK not pressed, so wasOKClicked only reflects this
            // session.
            _okWasPressed = false;
        }
        super.setVisible(visible);
    }

    /**
     * A null parent means the hidden root; a non-null parent must be a TreeItem returned by this
     * dialog, as it is cast. This method does not reload the tree model; addCustomizationPages
     * does that after calling it.
     */
    public TreeNode addNewTreeNode(TreeNode component, Customizable customizable)
    {
        if (component == null)
        {
            component = _rootNode;
        }
        TreeItem retNode = new TreeItem(customizable);
        TreeItem parent = (TreeItem) component;
        parent.add(retNode);

        return retNode;
    }

    public void destroy()
    {
        if (_detailPanel != null)
        {
            for (int i = 0; i < _detailPanel.getComponentCount(); i++)
            {
                Component comp = _detailPanel.getComponent(i);
            }
        }

        CustomizationPage[] panels;

        // Cleanup customization pages
        int size = _customizationPagesList.size();
        // Each page is released; afterwards the list is empty, so later validation or
        // initialization finds no pages.
        for (int i = 0; i < size; i++)
        {
            panels = _customizationPagesList.get(i);
            for (CustomizationPage p : panels)
            {
                p.destroy();
            }
        }
        _customizationPagesList.clear();

        // Remove listeners
        _okButton.removeActionListener(this);
        _cancelButton.removeActionListener(this);
        _helpButton.removeActionListener(this);
        _componentTree.removeTreeSelectionListener(this);
        removeWindowListener(this);
        DialogUtils.removeComponents(this);
    }

    /**
     * Finds the first page whose class, or whose component's class, is exactly c; subclasses do
     * not match. Entry i of the page list is taken to belong to the root's i-th child, so only
     * top-level categories can be selected this way.
     */
    public void selectComponentByClass(Class<?> c)
    {
        CustomizationPage[] panels;
        int size = _customizationPagesList.size();
        JComponent pageComponent;

        // Loop through all the customizations pages and find the selected
        // component. If the component is in a tabbed pane, then select the
        // tabbed pane.
        boolean found = false;
        for (int i = 0; i < size && !found; i++)
        {
            panels = _customizationPagesList.get(i);
            for (CustomizationPage p : panels)
            {
                if (p.getClass() == c || p.getComponent().getClass() == c)
                {
                    // select the tree item we have to select
                    Enumeration enumeration = _rootNode.children();
                    // Walks the root's children counting up to i, the index of the page array that
                    // matched; for example a match in the third array selects the third top-level
                    // node.
                    int j = 0;
                    while (enumeration.hasMoreElements())
                    {
                        TreeItem ti = (TreeItem) enumeration.nextElement();
                        if (j == i)
                        {
                            TreePath treePath = new TreePath(ti.getPath());
                            _componentTree.setSelectionPath(treePath);
                            _componentTree.scrollPathToVisible(treePath);
                            break;
                        }
                        j++;
                    }
                    // make sure that the tabbed pane is the visible tab
                    pageComponent = (JComponent) p.getComponent();
                    // A page shown in tabs sits inside a JTabbedPane, so its tab is brought to
                    // front; a single-page card has no such ancestor and tp is null.
                    JTabbedPane tp = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, pageComponent);
                    if (tp != null)
                    {
                        tp.setSelectedComponent(pageComponent);
                    }
                    found = true;
                    break;
                } // if
            } // for
        } // for
    }

    /**
     * First searches the whole tree for a node holding this exact object; when none is found it
     * falls back to matching the class of the customizable's first page.
     */
    public void selectComponent(Customizable component)
    {
        TreePath path = findPathToComponent(_rootNode, component);

        if (path == null)
        {
            // fall back to looking up the class of the component's first page
            CustomizationPage[] pages = component.getCustomizationPages();
            if (pages != null && pages.length > 0)
            {
                selectComponentByClass(pages[0].getClass());
            }
        }
        else
        {
            _componentTree.setSelectionPath(path);
            _componentTree.scrollPathToVisible(path);
        }
    }

    private TreePath findPathToComponent(TreeItem node, Customizable component)
    {
        // Each node is compared by identity with the component; a node that does not match is
        // searched below if it has children.
        if (node.isLeaf() || node.getUserObject() == component)
        {
            if (node.getUserObject() == component)
            {
                return new TreePath(node.getPath());
            }
        }
        else
        {
            // check children
            TreeItem item;
            Enumeration e = node.children();
            while (e.hasMoreElements())
            {
                item = (TreeItem) e.nextElement();
                TreePath path = findPathToComponent(item, component);
                if (path != null)
                {
                    return path;
                }
            } // while
        }
        return null;
    }

    private void showHelp()
    {
        // Find the displayed page
        Component[] comps = _detailPanel.getComponents();
        int cardIndex = -1;
        for (int j = 0; j < comps.length; j++)
        {
            if (comps[j].isVisible())
            {
                cardIndex = j;
                break;
            }
        }

        // Display the help
        if (cardIndex > -1)
        {
            JComponent currCard = (JComponent) comps[cardIndex];
            CustomizationPage[] panels = (CustomizationPage[]) currCard.getClientProperty("pages");
            // A single-page card uses index 0; for a tabbed card the selected tab index lines up
            // with the pages array because tabs were added in array order.
            int selIndex = 0;
            if (currCard instanceof JTabbedPane)
            {
                JTabbedPane tabPane = (JTabbedPane) currCard;
                selIndex = tabPane.getSelectedIndex();
            }
            panels[selIndex].showHelp();
        }
    }

    /**
     * Pages validate in the order their customizables were added; the first failure stops the
     * loop, nothing is accepted and the dialog stays open.
     */
    private void okClicked()
    {
        // Validate the changes before letting user hit OK
        boolean validated = true;
        int size = _customizationPagesList.size();
        CustomizationPage[] panels;
        for (int i = 0; i < size && validated; i++)
        {
            panels = _customizationPagesList.get(i);
            for (CustomizationPage p : panels)
            {
                if (!p.validateChanges())
                {
                    validated = false;
                    break;
                }
            }
        }
        if (validated)
        {
            acceptChanges(_rootNode);
            // Set before closing so that wasOKClicked reports true once the dialog is hidden;
            // setVisible clears it again on the next showing.
            _okWasPressed = true;
            closeWindow();
        }
    }

    /**
     * Pre-order walk: a node's customizable accepts before its children; the root, having no user
     * object, is skipped. Acceptance is asked of the customizables, not of their individual pages.
     */
    private void acceptChanges(TreeItem node)
    {
        if (node.getUserObject() != null)
        {
            ((Customizable) node.getUserObject()).acceptChanges();
        }

        if (!node.isLeaf())
        {
            // depth first - check children
            TreeItem item;
            Enumeration e = node.children();
            while (e.hasMoreElements())
            {
                item = (TreeItem) e.nextElement();
                acceptChanges(item);
            }
        }
    }

    /**
     * Same pre-order walk as acceptChanges, asking each customizable to discard its pending edits.
     */
    private void rejectChanges(TreeItem node)
    {
        if (node.getUserObject() != null)
        {
            ((Customizable) node.getUserObject()).rejectChanges();
        }

        if (!node.isLeaf())
        {
            // depth first - check children
            TreeItem item;
            Enumeration e = node.children();
            while (e.hasMoreElements())
            {
                item = (TreeItem) e.nextElement();
                rejectChanges(item);
            }
        }
    }

    /** Convenience method that simulates the user clicking on the OK button */
    public void simulateOKClick()
    {
        // Runs the same validation and acceptance as a real click, so a failing page still keeps
        // the dialog open and the flag false.
        okClicked();
    }

    /**
     * Returns a boolean indicating whether the OK button was pressed. If it was then the caches the user has updated
     * have been committed.
     */
    public boolean wasOKClicked()
    {
        return _okWasPressed;
    }

    /**
     * Tries three lookups in turn: the locale from the "language" and "country" system properties
     * (falling back to user.language and user.region), then the JVM default locale, then the bare
     * base name; each failure is swallowed and the next is tried. The bundle is looked up afresh
     * on every call.
     */
    private static ResourceBundle getResourceBundle()
    {
        ResourceBundle messageBundle = null;
        String def_lang = System.getProperty("language", System.getProperty("user.language", null));
        String def_country = System.getProperty("country", System.getProperty("user.region", null));
        Locale myLocale = null;
        // Both a language and a country are needed to build the explicit locale; with only one of
        // them this step is skipped.
        if (def_lang != null && def_country != null)
        {
            try
            {
                myLocale = new Locale(def_lang, def_country);
                messageBundle = ResourceBundle.getBundle("com.sybase.customization.CommonCustomizerResourceBundle",
                                                         myLocale);
            }
            catch (Exception ex)
            {
                // ignore the exception and fall back to the default locale bundle
                messageBundle = null;
            }
        }
        if (messageBundle == null)
        {
            try
            {
                messageBundle = ResourceBundle.getBundle("com.sybase.customization.CommonCustomizerResourceBundle",
                                                         Locale.getDefault());
            }
            catch (Exception ex)
            {
                messageBundle = null;
            }
        }
        if (messageBundle == null)
        {
            // last attempt: the base bundle without an explicit locale
            try
            {
                messageBundle = ResourceBundle
                    .getBundle("com.sybase.customization.CommonCustomizerResourceBundle");
            }
            catch (Exception ex)
            {
                messageBundle = null;
            }

        }
        if (messageBundle == null)
        {
            // Reached only when all three lookups failed; getI18NMessage catches it and returns an
            // empty string.
            throw new MissingResourceException("Can't find resource for base name " + "com.sybase.customization.CommonCustomizerResourceBundle",
                                               "", "");
        }
        else
        {
            return messageBundle;
        }
    }

    static final String getI18NMessage(String key)
    {
        String returnMessage = "";
        try
        {
            ResourceBundle rb = getResourceBundle();
            // A missing key also raises MissingResourceException and yields an empty string; the
            // value is cast to String.
            returnMessage = (String) rb.getObject(key);
        }
        catch (MissingResourceException me)
        {
            // none found
        }
        return returnMessage;
    }

    private void closeWindow()
    {
        setVisible(false);
        // Clearing the flag makes the next window activation initialize every page again.
        _windowOpened = false;
    }

    @Override
    public void valueChanged(TreeSelectionEvent e)
    {
        // Only the new lead path matters because the tree allows a single selection.
        TreePath path = e.getNewLeadSelectionPath();
        Object comp;
        if (path != null)
        {
            // The hidden root has no user object and changes nothing; any other node shows the
            // card and header named by its group title.
            comp = ((TreeItem) path.getLastPathComponent()).getUserObject();
            if (comp != null)
            {
                _detailPanelLayout.show(_detailPanel, ((Customizable) comp).getCustomizationGroupTitle());
                _detailTitle.setText(((Customizable) comp).getCustomizationGroupTitle());
            }
        }
        else
        {
            // When the selection is cleared, row 0 is selected again so the dialog always has a
            // category showing.
            _componentTree.setSelectionRow(0);
        }
    }

    /** ************************************************ */
    /** ************ implement WindowListener ********** */
    /** ************************************************ */
    @Override
    public void windowOpened(WindowEvent e)
    {
        // Whichever of windowOpened and windowActivated fires first after a showing initializes
        // all pages; the flag stops the other from doing it twice.
        if (!_windowOpened)
        {
            _windowOpened = true;
            int size = _customizationPagesList.size();
            CustomizationPage[] panels;
            for (int i = 0; i < size; i++)
            {
                panels = _customizationPagesList.get(i);
                for (CustomizationPage p : panels)
                {
                    p.initialize();
                }
            }
        }
        // Unlike windowActivated, opening also clears the OK flag.
        _okWasPressed = false;
    }

    @Override
    public void windowClosing(WindowEvent e)
    {
        // Closing from the title bar is treated as Cancel.
        rejectChanges(_rootNode);
        closeWindow();
    }

    @Override
    public void windowActivated(WindowEvent e)
    {
        // Activation covers later showings: windowOpened fires only on the first, while this fires
        // each time the dialog gains focus after closeWindow reset the flag.
        if (!_windowOpened)
        {
            _windowOpened = true;
            int size = _customizationPagesList.size();
            CustomizationPage[] panels;
            for (int i = 0; i < size; i++)
            {
                panels = _customizationPagesList.get(i);
                for (CustomizationPage p : panels)
                {
                    p.initialize();
                }
            }
        }
    }

    // doesn't do anything
    @Override
    public void windowClosed(WindowEvent e) { }

    // doesn't do anything
    @Override
    public void windowIconified(WindowEvent e) { }

    // doesn't do anything
    @Override
    public void windowDeiconified(WindowEvent e) { }

    // doesn't do anything
    @Override
    public void windowDeactivated(WindowEvent e) { }

    /** ************************************************ */
    /** ********** implement ActionListener ************ */
    /** ************************************************ */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        Object comp = e.getSource();
        if (comp == _okButton)
        {
            okClicked();
        }
        else if (comp == _cancelButton)
        {
            rejectChanges(_rootNode);
            closeWindow();
        }
        else if (comp == _helpButton)
        {
            showHelp();
        }
    }

    /**
     * A 16 by 16 icon that paints in the host component's background colour, taking space without
     * showing anything.
     */
    static class BlankIcon implements Icon
    {
        private static final int SIZE = 16;

        @Override
        public int getIconWidth()
        {
            return SIZE;
        }

        @Override
        public int getIconHeight()
        {
            return SIZE;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y)
        {
            Color color = c.getBackground();
            g.setColor(color);
            // Fills a 15 by 15 square at (x, y), one pixel short of SIZE in each direction.
            g.fillRect(x, y, SIZE - 1, SIZE - 1);
        }
    }

    /**
     * Tree with a hidden root whose children are the top-level categories, single selection, and
     * case-insensitive type-ahead on group titles.
     */
    static class ComponentTree extends JTree
    {
        ComponentTree(TreeNode root)
        {
            super(root);

            // The root is expanded before being hidden so its children appear as rows; with no
            // root handles, top-level rows show no expand control.
            expandRow(0);
            setRootVisible(false);
            setShowsRootHandles(false);
            getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

            // Rows are at least 18 pixels tall, leaving room for the 16-pixel icons.
            if (getRowHeight() < 18)
                setRowHeight(18);
        }

        /**
         * Type-ahead compares the upper-cased prefix with each row's upper-cased group title,
         * starting at startingRow and wrapping around, and returns the first matching path or
         * null.
         */
        @Override
        public TreePath getNextMatch(String prefix, int startingRow, Position.Bias bias)
        {
            int rowCount = getRowCount();

            if (prefix == null)
            {
                throw new IllegalArgumentException();
            }
            // An empty tree has a row count of 0, so any call then throws here.
            if (startingRow < 0 || startingRow >= rowCount)
            {
                throw new IllegalArgumentException();
            }
            prefix = prefix.toUpperCase();

            // search from the starting row in the direction given by the bias,
            // wrapping around at either end
            int increment = (bias == Position.Bias.Forward) ? 1 : -1;
            int row = startingRow;
            do
            {
                TreeItem item = (TreeItem) getPathForRow(row).getLastPathComponent();
                Object obj = item.getUserObject();
                if (obj != null)
                {
                    String labelstr = null;
                    if (obj instanceof Customizable)
                    {
                        labelstr = ((Customizable) obj).getCustomizationGroupTitle();
                        if (labelstr != null)
                            labelstr = labelstr.toUpperCase();
                    }
                    else
                    {
                        labelstr = obj.toString();
                        if (labelstr != null)
                            labelstr = labelstr.toUpperCase();
                    }

                    // if the tree matches the prefix, then we have a winner
                    if (labelstr != null && labelstr.startsWith(prefix))
                        return getPathForRow(row); // yes we have a match
                }
                // Wraps at either end: with 5 rows, searching backward from row 0 gives (0 - 1 +
                // 5) % 5 = 4, and forward from row 4 gives (4 + 1 + 5) % 5 = 0; the loop stops on
                // returning to startingRow.
                row = (row + increment + rowCount) % rowCount;
            }
            while (row != startingRow);
            return null;
        }
    }

    /**
     * Tree node whose user object is the Customizable; the root alone is built with null.
     */
    private static class TreeItem extends DefaultMutableTreeNode
    {
        TreeItem(Customizable obj)
        {
            super(obj);
        }

        @Override
        public boolean isLeaf()
        {
            // Only the root is made with a null user object, so it always reports itself as
            // non-leaf; a customizable node is a leaf only while it has no children.
            if (getUserObject() == null)
            {
                return false;
            }

            return super.isLeaf();
        }

        @Override
        public String toString()
        {
            if (getUserObject() == null)
            {
                return "ROOT NODE";
            }

            return ((Customizable) getUserObject()).getCustomizationGroupTitle();
        }

        /**
         * Returns null for the root or when the customizable supplies no icon; the renderer then
         * uses the blank icon.
         */
        Icon getIcon()
        {
            if (getUserObject() == null)
            {
                return null;
            }

            return ((Customizable) getUserObject()).getCustomizationGroupIcon();
        }
    }

    /**
     * Draws each node with its group title as text and tooltip and its group icon or, failing
     * that, the blank placeholder.
     */
    private static class TreeViewRenderer extends DefaultTreeCellRenderer
    {

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus)
        {
            // We want to make the roots have icons.
            Component r = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // Values are cast to TreeItem, since every node in this tree is created as one.
            if (value != null)
            {
                // set the icon and the text
                TreeItem node = (TreeItem) value;
                String text = node.toString();
                setText(text);
                setToolTipText(text);
                Icon icon = node.getIcon();

                if (icon == null)
                {
                    setIcon(_blankIcon);
                }
                else
                {
                    setIcon(icon);
                }
            }

            return r;
        }

    }

}
