/*
 * Connects one viewer window to the loaded providers. It tracks what is selected in the folder
 * tree and the details list, turns menu, toolbar and keyboard commands into calls on the selected
 * items, on containers or on providers, and builds the context, File, Help, create and extension
 * menus on demand. Every command works from one shared selection state: _currentTreeItem,
 * _currentDetailsItems and _treeHasSelection. Provider menu items are bound to synthetic command
 * ids in fixed ranges, and handleMenuOrToolbarButton maps each range back to the provider's own id
 * through the binding tables that bindMenuItems fills. The constructor wires the panes and key
 * bindings, startupCompleted runs once the providers are loaded, and releaseResources clears every
 * reference, after which the instance must not be used.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenu3;
import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer3;
import com.sybase.central.SCContainer5;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsContainer2;
import com.sybase.central.SCDetailsContainer3;
import com.sybase.central.SCDetailsContainer5;
import com.sybase.central.SCDetailsPanel7;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem2;
import com.sybase.central.SCItem3;
import com.sybase.central.SCItem4;
import com.sybase.central.SCItem7;
import com.sybase.central.SCItemFlavor;
import com.sybase.central.SCLogEntry;
import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuExtender;
import com.sybase.central.SCMenuItem;
import com.sybase.central.SCMenuItem2;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProvider;
import com.sybase.central.SCProvider2;
import com.sybase.central.SCProvider4;
import com.sybase.central.SCProvider5;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCViewerManager;
import com.sybase.central.SCWelcomeTaskDialog;
import com.sybase.util.ClipboardManager;
import com.sybase.util.Dbg;
import com.sybase.util.MacApplication;
import com.sybase.util.MacApplicationFactory;
import com.sybase.util.Platform;
import com.sybase.util.SybMenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Takes several listener roles at once: Alt+Enter key actions, session events, and menu callbacks.
 * Each BaseMenuItem created in bindMenuItems is given this instance as its listener.
 */
class ViewerManager 
    implements SCViewerManager, IConstants, IMenuListener, ActionListener, SessionListener {

    
    // References to the helper objects that control the plugin interaction...
    private ScjSession _session;
    /**
     * Holds the scope (tree) pane and content pane; the constructor reads both from it.
     */
    private MainPanel _mainPanel;
    private ScopePane _scopePane;
    private ContentPane _contentPane;
    /**
     * Source of providers, dialogs, connections and the log viewer for every provider-facing
     * operation.
     */
    private ScjViewerSupport _viewerSupport;
    /**
     * getTreeItemForContainer searches this list, and releaseResources releases each entry, so
     * every element must be a ContainerListener.
     */
    private Vector<SCContainerListener> _containerListeners = new Vector<SCContainerListener>();

    /**
     * Owns the menu bar; the edit, File, Go To, provider and connection menus are all updated
     * through it.
     */
    private MenuManager _menuManager = null;

    // keep track of the window, toolbars and menus...
    private Viewer _viewer;

    // keep track of View menu items and selections...
    private TreeItem _currentTreeItem = null;
    /**
     * The items selected in the details list. It is null when the tree folder itself is the
     * selection.
     */
    private SCItem[] _currentDetailsItems = null;
    /**
     * True when the tree folder is the active selection and false when details items are. Both
     * getCurrentlySelectedItems methods and the context-menu builders branch on it.
     */
    private boolean _treeHasSelection = true;

    // action command of the Alt+Enter keyboard action
    private static final String ALT_ENTER_KEY_RELEASE = "ALT_ENTER_KEY_RELEASE";
    
    /**
     * An empty adapter that startWait adds to the glass pane so that mouse events stop there
     * during a wait, and that endWait removes again.
     */
    private MouseAdapter _mouseAdapter = new MouseAdapter() {};

    /**
     * Each map below turns a synthetic command id from bindMenuItems (base + position + 1) into
     * what the provider expects. For help items that is the owning provider plus the provider's
     * own command id.
     */
    private Hashtable<Integer, ProviderMenuItem> _providerHelpItems = new Hashtable<Integer, ProviderMenuItem>();
    /**
     * Maps a synthetic create id to the creation command id of the active container. No provider
     * is stored because the command goes to the container.
     */
    private Hashtable<Integer, Integer> _providerCreateItems = new Hashtable<Integer, Integer>();
    /**
     * Filled again on every context-menu build, because buildBoundContextExtensionMenu clears it
     * first.
     */
    private Hashtable<Integer, ProviderMenuItem> _providerContextExtensionItems = new Hashtable<Integer, ProviderMenuItem>();
    /**
     * Filled by buildExtendedMenu for top-level provider menus. removeMenuExtensionEntries removes
     * one provider's entries from it.
     */
    private Hashtable<Integer, ProviderMenuItem> _providerExtensionItems = new Hashtable<Integer, ProviderMenuItem>();

    /**
     * Makes startWait and endWait idempotent, so nested calls do not stack glass-pane listeners.
     */
    private boolean _waitCursorOn = false;
    // arrays of tree paths that have been selected...
    private ArrayList<String[]> _selectedPaths = new ArrayList<String[]>(50);
    /**
     * Position of the current entry in the navigation history. Back and forward move it, and
     * setSelectedTreeItem inserts after it.
     */
    private int _selectedPathsIndex = 0;

    /**
     * Bound to F1 in the constructor. Also used for the Mac help integration that reuses these
     * actions.
     */
    private Action _helpAction = null;
    private Action _aboutAction = null;
    private Action _exitAction = null;
    private Action _optionsAction = null;

    /**
     * Stays null on non-Mac platforms or when the Mac support classes cannot be loaded.
     */
    private MacApplication _macApplication;

    /**
     * Coalesces updateProviderVisualElements calls so that only one refresh is queued on the event
     * thread at a time.
     */
    private boolean _updatingVisualElements = false;

    /**
     * Wires the window: registers for session events, builds the menu manager and main panel, adds
     * key bindings and creates the shared actions. The main panel must be initialized before its
     * panes are used by any other method here.
     */
    ViewerManager(ScjSession session, ScjViewerSupport viewerSupport, Viewer viewer) {
        _session = session;
        _viewerSupport = viewerSupport;

        _viewer = viewer;

        _session.addSessionListener(this);

        // The menu manager is created before the main panel, and the main panel constructor
        // receives this manager.
        _menuManager = new MenuManager(this, session, viewerSupport, _viewer.getFrame());
        
        // build this container first
        _mainPanel = new MainPanel(_session, this, _viewer.getFrame());
        // The main panel fills the CENTER of the frame's content pane, so it takes all the space
        // left over by other border regions.
        _viewer.getFrame().getContentPane().add(_mainPanel, BorderLayout.CENTER);

        // we are going to be heavily depending upon these...
        _scopePane = _mainPanel.getScopePane();
        _contentPane = _mainPanel.getContentPane();

        // Runs only after the scope and content panes have been taken from the main panel.
        _mainPanel.initialize();

        // The final true registers the binding on key release, so Alt+Enter fires once when the
        // keys are let go. It is handled in actionPerformed as a Properties command.
        _mainPanel.registerKeyboardAction(this, ALT_ENTER_KEY_RELEASE,
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK, true), 
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // F1 help picks the most specific handler. An SCDetailsContainer3 in the active details
        // panel gets onHelp; otherwise the provider that owns the selected folder gets its help
        // command; otherwise the online books open.
        _helpAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                SCDetailsContainer cont = null;

                // The active details container wins over the tree selection, because it is checked
                // first.
                cont = getContentPane().getDetailsContainerForActiveDetailsPanel();
                if (cont != null && cont instanceof SCDetailsContainer3) {
                    ((SCDetailsContainer3) cont).onHelp();
                } else if (_currentTreeItem != null) {
                    // An SCProvider5 is asked for its own help command id, and that id is passed
                    // back into its onHelpCommand.
                    ProviderEntry pEntry = getProviderEntryForSelectedTreeItem();
                    if (pEntry != null && (pEntry.getProvider() instanceof SCProvider5))
                        pEntry.getProvider().onHelpCommand(_viewer.getFrame(), ((SCProvider5) pEntry.getProvider()).getProviderHelpMenuCommandId());
                    else
                        _session.showOnlineBooks(_viewer.getFrame());
                } else {
                    _session.showOnlineBooks(_viewer.getFrame());
                }
            }
        };
        // The root pane's ancestor-of-focused map makes F1 work wherever focus is in the frame.
        _viewer.getFrame().getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F1, "showHelp");
        _viewer.getFrame().getRootPane().getActionMap().put("showHelp", _helpAction);

        // initialize the GUI components
        _mainPanel.getToolBar().setEnabledToolBarButtons(0);
        // Starts with no toolbar or connection buttons enabled (mask 0). updateConnectionOptions
        // enables them later when a session event arrives.
        _mainPanel.getToolBar().setEnabledConnectionButtons(0);
        _menuManager.enableConnectionsMenuItems(0);

        // Wraps showAboutBox so the same action serves the Help menu and the Mac application menu.
        _aboutAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showAboutBox();
            }
        };

        // Routes the Mac Quit item through the normal Exit command, so the same pre-exit check on
        // the selected folder runs.
        _exitAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                menuItemSelected(CMD_FILE_EXIT);
            }
        };

        // Shared by the Tools Options command and the Mac Preferences item.
        _optionsAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                showOptions();
            }
        };

        // Only on Mac OS are the About, Preferences and Quit actions handed to the platform
        // application object.
        if (Platform.isMacOS()) {
            // The Mac application support classes may be missing from the classpath
            try {
                // A NoClassDefFoundError thrown here is caught below, so the window still opens
                // without the Mac integration.
                _macApplication = MacApplicationFactory.newInstance();
                _macApplication.setAboutAction(_aboutAction);
                _macApplication.setPreferencesAction(_optionsAction);
                _macApplication.setQuitAction(_exitAction);
            } catch (NoClassDefFoundError ex) {
                // If it's not available, then do nothing.
            }
        }

    }

    void setViewSettings() {
        _mainPanel.setViewSettings();
    }
    
    ContentPane getContentPane() {
        return this._contentPane;
    }

    MainPanel getMainPanel() {
        return _mainPanel;
    }

    ScjViewerSupport getViewerSupport() {
        return _viewerSupport;
    }
    
    /**
     * Only the Alt+Enter command string is handled; any other action command is ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(ALT_ENTER_KEY_RELEASE)) { 
            menuItemSelected(SCItem.PROPERTIES);
        }
    }

    /**
     * Events not matched here are ignored. The START_WAIT and END_WAIT events drive the same wait
     * cursor as direct startWait and endWait calls.
     */
    public void sessionChanged(SessionEvent se) {
        if (se.getEventId() == SessionEvent.OPTIONS_CHANGE_ID) {
            // fire off change for navigator tabs
            getContentPane().getPane().setTabPlacement(_session.getUserPrefRepositoryInfo().getTabPlacement());
        } else if (se.getEventId() == SessionEvent.CONNECTION_OPTIONS_CHANGE_ID) {
            updateConnectionOptions();
        } else if (se.getEventId() == SessionEvent.START_WAIT_ID) {
            startWait();
        } else if (se.getEventId() == SessionEvent.END_WAIT_ID) {
            endWait();
        }
    }

    public JFrame getViewerFrame() {
        return _viewer.getFrame();
    }

    /**
     * Called when the details-list selection changes. A non-empty array makes those items the
     * selection; null or empty falls back to the tree folder. In every case except the early
     * return, the owner of the selection is then notified.
     */
    public void setSelectedDetailsItems(SCItem[] currentDetailsItems) {
        // Null and a zero-length array are treated the same.
        if (currentDetailsItems == null || currentDetailsItems.length == 0) {
            // When nothing changes (no details items and the tree already selected), only the
            // visuals are refreshed, and the return skips the change notification below.
            if (_currentDetailsItems == null && _treeHasSelection) {
                updateProviderVisualElements();
                return;
            }
            // fall back to the folder selected in the tree
            _currentDetailsItems = null;
            _treeHasSelection = true;
            if (_currentTreeItem != null)
                _scopePane.selectTreeItem(_currentTreeItem);
            // Passing the current tree item again does not reload the content pane, because
            // setSelectedTreeItem only calls setContainer when the item differs.
            setSelectedTreeItem(_currentTreeItem);
        } else {
            _currentDetailsItems = currentDetailsItems;
            _treeHasSelection = false;
            updateProviderVisualElements();
        }

        // Taken after the state change, so the notification carries the new selection. For a root
        // folder with no details selection it is empty.
        Enumeration<SCItem> scItems = getCurrentlySelectedItems().elements();

        // notify the owner of the selection that the selection has changed
        SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();
        // An SCDetailsContainer2 in the active panel is notified in preference to the tree folder.
        // The folder is notified only if it is an SCContainer5.
        if (detailsCont != null && detailsCont instanceof SCDetailsContainer2) {
            NewInterfaceVersionHelper.doOnNotify(detailsCont, _viewer.getFrame(), 209, scItems, 0);
        } else if (_currentTreeItem != null && _currentTreeItem.getContainer() instanceof SCContainer5) {
            NewInterfaceVersionHelper.doOnNotify(_currentTreeItem.getContainer(), _viewer.getFrame(), 209,
                scItems, 0);
        }
    }

    public void setPopupMenu(JPopupMenu popup) {
    }

    public void removePopupMenu() {
    }

    /**
     * Shows a child folder of parent in the tree. If the parent has no tree item nothing happens.
     * A failed selection collapses the parent again; a successful one moves the focus to the first
     * details item.
     */
    public void openDetailsContainer(SCContainer parent, SCContainer folder) {
        TreeItem parentItem = getTreeItemForContainer(parent);

        if (parentItem == null)
            return;

        _mainPanel.stopSearch();
        expandItem(parentItem);
        // selectTreeItem returns true when the folder has no tree item, so that case also goes to
        // selectFirstItemInDetailsPanel.
        if (!selectTreeItem(folder))
            collapseItem(parentItem);
        else
            _contentPane.selectFirstItemInDetailsPanel();

    }

    /**
     * The create submenu is offered only when the tree folder is the selection. Edit items are
     * kept in both cases.
     */
    public JMenuItem[] buildContextMenuItems() {
        if (_treeHasSelection)
            return buildContextMenu(true, true);
        else
            return buildContextMenu(true, false);
    }

    public void startWait() {
        // A second call while waiting does nothing, so one endWait is enough to end any run of
        // nested startWait calls.
        if (_waitCursorOn)
            return;

        _viewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        _viewer.getFrame().getGlassPane().setVisible(true);
        _viewer.getFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The visible glass pane with a mouse listener takes the mouse events, so clicks do not
        // reach the window's components while the wait cursor shows.
        _viewer.getFrame().getGlassPane().addMouseListener(_mouseAdapter);
        _menuManager.setEnabled(false);
        _waitCursorOn = true;
    }

    public void endWait() {
        // the wait cursor stays on while the session is starting up
        if (!_waitCursorOn || ScjSession.startup)
            return;

        _viewer.getFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        _viewer.getFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        _viewer.getFrame().getGlassPane().removeMouseListener(_mouseAdapter);
        // The menus are enabled again before the glass pane is hidden. The steps mirror startWait
        // in reverse.
        _menuManager.setEnabled(true);
        _viewer.getFrame().getGlassPane().setVisible(false);
        _waitCursorOn = false;
    }

    boolean isWaiting() {
        return _waitCursorOn;
    }

    /**
     * Enter in the details list. If the first selected item is a folder and the shown folder has
     * the ATTR_CONTAINS_CONTAINERS attribute, the child folder is opened in the tree; otherwise
     * the selection gets PROPERTIES. With no details items, Enter becomes the OPEN command.
     */
    void enterKeyReleased() {
        if (_currentDetailsItems != null && _currentDetailsItems[0] instanceof SCContainer
            && _currentTreeItem != null) {
            // attribute bit 1 lets the selected folder be opened in the tree
            if (NewInterfaceVersionHelper.isValid(_currentTreeItem.getContainer())
                && (_currentTreeItem.getContainer().getAttributes() & SCItem.ATTR_CONTAINS_CONTAINERS) != 0)
                openDetailsContainer(_currentTreeItem.getContainer(), (SCContainer) _currentDetailsItems[0]);
            else
                callOnCommandForItems(getCurrentlySelectedItemsToNotify(), getCurrentlySelectedItems(), SCItem.PROPERTIES,
                    SCFeatureTracker.InputType.MENU);
        } else
            menuItemSelected(SCItem.OPEN);
    }

    /**
     * The same menu as a tree selection gets: edit items plus the create submenu.
     */
    JMenuItem[] buildTreeContextMenuItems() {
        return buildContextMenu(true, true);
    }

    /**
     * The File menu uses the context menu without edit commands and without the create submenu;
     * the extension items are still included.
     */
    JMenuItem[] buildFileMenuItems() {
        return buildContextMenu(false, false);
    }

    /**
     * Builds a popup as an array of JMenuItem, where a null element marks a separator. The order
     * is: the selection's own context menu (merged across a multi-selection), then a separator and
     * the context extension items, then a separator and the New submenu when includeNew is set.
     */
    private JMenuItem[] buildContextMenu(boolean editItemOK, boolean includeNew) {
        Vector<TransferableItems> items = null;
        Enumeration<TransferableItems> pasteEnum = null;
        JMenuItem[] retItems = null;
        JMenuItem[] retItems2 = null;
        boolean createMenuExists = false;
        SCMenu pasteMenu = null;
        SCMenu currMenu = null;

        // The session clipboard's TransferableItems are offered to each item so it can decide
        // about Paste. A clipboard that cannot be read shows an error and leaves pasteEnum null.
        Transferable trans = getTransferableObjectFromClipboard();
        if (trans != null) {
            try {
                items = (Vector<TransferableItems>) trans.getTransferData(TransferableItems.TransferableItemsFlavor);
                if (items != null)
                    pasteEnum = items.elements();
            } catch (Exception e) {
            }
        }

        // With a tree selection, the active details container supplies the menu. Without one the
        // tree folder does, and if no folder is selected there is no menu at all.
        if (_treeHasSelection) {
            SCDetailsContainer topCont = getContentPane().getDetailsContainerForActiveDetailsPanel();
            if (topCont != null) {
                currMenu = NewInterfaceVersionHelper.getContextMenu(topCont, editItemOK | includeNew, pasteEnum);
            } else {
                if (_currentTreeItem == null)
                    return null;
                currMenu = NewInterfaceVersionHelper.getContextMenu(_currentTreeItem.getContainer(), editItemOK | includeNew, pasteEnum);
            }
        } else {
            // The field is copied to a local so the whole loop works on one array even if the
            // selection changes while menus are being built.
            SCItem[] currDetailsItems = _currentDetailsItems;
            if (currDetailsItems != null && currDetailsItems.length > 0) {
                currMenu = NewInterfaceVersionHelper.getContextMenu(currDetailsItems[0], editItemOK | includeNew, pasteEnum);
                if (currMenu != null && currDetailsItems.length > 1) {
                    for (int i = 1; i < currDetailsItems.length; i++) {
                        // Each getContextMenu call uses up the enumeration it is given, so a fresh
                        // one is taken from the same vector for every item.
                        if (items != null)
                            pasteEnum = items.elements();
                        pasteMenu = NewInterfaceVersionHelper.getContextMenu(currDetailsItems[i], editItemOK | includeNew, pasteEnum);
                        // now merge the menus together if needed
                        currMenu = mergeMenus(currMenu, pasteMenu);
                    }
                }
            }
        }

        if (currMenu != null) {
            // removeEditItems can return null when only edit items were present, and the null
            // check below then skips the binding.
            if (!editItemOK) {
                currMenu = removeEditItems(currMenu);
            }
        }

        if (currMenu != null) {
            // Extension type 0 binds each item with its own command id, so those commands reach
            // handleMenuOrToolbarButton unchanged.
            retItems = bindMenuItems(currMenu.getMenuItems(), null, 0);
        }

        // Check for context extension items
        retItems2 = buildBoundContextExtensionMenu();
        // The single-element array containing null puts a separator between the context items and
        // the extension items. combineJMenuItemArrays returns either side unchanged if the other
        // is empty.
        if (retItems2 != null) {
            retItems = combineJMenuItemArrays(combineJMenuItemArrays(retItems, new JMenuItem[]{null}), retItems2);
        }

        // Before the New submenu is added, the code checks whether any item above carries an icon,
        // so the New entry can get a matching placeholder icon.
        if (includeNew) {

            // Check to see if any icons exist on any of the main context menu
            // items...
            for (int i = 0; retItems != null && i < retItems.length; i++) {
                if (retItems[i] != null && retItems[i].getIcon() != null) {
                    createMenuExists = true;
                    break;
                }
            }
            // create sub-menu
            currMenu = getCreateMenu();

            // The create mapping is cleared just before rebinding, so create ids always count from
            // CMD_PROVIDER_CREATE_MENU + 1 for the menu being shown.
            if (currMenu != null) {
                if (retItems != null)
                    retItems = combineJMenuItemArrays(retItems, new JMenuItem[]{null});

                _providerCreateItems.clear();
                // Make 'New' menu item
                JMenuItem[] menuObjs = bindMenuItems(currMenu.getMenuItems(), null, CMD_PROVIDER_CREATE_MENU);
                // getCreateMenu returns a menu whose only child is the New submenu, so element 0
                // is that submenu. It gets EMPTY_ICON when other items carry icons and no icon
                // otherwise.
                if (createMenuExists)
                    menuObjs[0].setIcon(EMPTY_ICON);
                else
                    menuObjs[0].setIcon(null);

                retItems = combineJMenuItemArrays(retItems, menuObjs);
            }
        }

        return retItems;
    }

    /**
     * Concatenates two arrays in order. A null or empty side returns the other array itself rather
     * than a copy; for example null plus {a} returns that same {a} array.
     */
    private JMenuItem[] combineJMenuItemArrays(JMenuItem[] m1, JMenuItem[] m2) {
        if (m1 == null || m1.length == 0)
            return m2;
        if (m2 == null || m2.length == 0)
            return m1;

        JMenuItem[] result = new JMenuItem[m1.length + m2.length];
        System.arraycopy(m1, 0, result, 0, m1.length);
        System.arraycopy(m2, 0, result, m1.length, m2.length);

        return result;
    }

    /**
     * Asks every loaded SCProvider2 in the extension list for extra context items, based on the
     * ids of the selected items. Each returned menu is bound as one entry. Returns null if any
     * selected item is not an SCItem2 or has a null id.
     */
    private JMenuItem[] buildBoundContextExtensionMenu() {
        SCItem[] items = _currentDetailsItems;
        String[] ids;

        // context menu extension arrays
        _providerContextExtensionItems.clear();

        // With no details selection, the tree folder is the only item the extension providers are
        // asked about.
        if (items == null) {
            if (_currentTreeItem == null)
                return null;
            items = new SCItem[1];
            items[0] = _currentTreeItem.getContainer();
            ids = new String[1];
        } else {
            ids = new String[_currentDetailsItems.length];
        }

        // One item without an id cancels the whole extension menu, so providers only see complete
        // id lists.
        for (int i = 0; i < items.length; i++) {
            if (!(items[i] instanceof SCItem2))
                return null;
            if (((SCItem2) items[i]).getId() == null)
                return null;

            ids[i] = ((SCItem2) items[i]).getId();
        }

        SCMenu currMenu = null;
        JMenuItem[] retItems = null;
        ProviderEntry entry = null;

        // The extension list is used here, while the help and connection menus use
        // getProviderList.
        Enumeration<ProviderEntry> pEnum = _viewerSupport.getProviders().getProviderExtensionList();
        JMenuItem[] buildItems = null;

        while (pEnum.hasMoreElements()) {
            entry = pEnum.nextElement();
            if (!entry.isLoaded())
                continue;
            if (!(entry.getProvider() instanceof SCProvider2))
                continue;

            // The ids array is in selection order, for example two selected items give a length-2
            // array.
            currMenu = ((SCProvider2) entry.getProvider()).getContextExtensionMenu(ids);
            if (currMenu != null) {
                // The provider's menu is wrapped as a single item, so its JMenu and all nested
                // items are bound under CMD_PROVIDER_CONTEXT_EXTENSION_MENU.
                buildItems = bindMenuItems(new SCMenuItem[]{currMenu}, entry, CMD_PROVIDER_CONTEXT_EXTENSION_MENU);
                retItems = combineJMenuItemArrays(retItems, buildItems);
            }
        }

        return retItems;
    }

    /**
     * Builds the File menu's create items without the New wrapper. It tries the active details
     * container first, then the tree container of the active panel, and returns null when neither
     * gives a creation menu.
     */
    JMenuItem[] getCreateMenuItems() {
        // reset the create command mapping before rebinding
        _providerCreateItems.clear();

        SCMenu createMenu = null;
        SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

        // The else branch runs only when there is no usable details container. A valid details
        // container with a null creation menu falls to the final return null instead.
        if (detailsCont != null && NewInterfaceVersionHelper.isValid(detailsCont)) {
            createMenu = detailsCont.getCreationMenu();
            if (createMenu != null)
                return bindMenuItems(createMenu.getMenuItems(), null, CMD_PROVIDER_CREATE_MENU);
        } else {
            SCContainer treeCont = getContentPane().getTreeContainerForActiveDetailsPanel();
            if (treeCont != null && NewInterfaceVersionHelper.isValid(treeCont)) {
                createMenu = treeCont.getCreationMenu();
                if (createMenu != null)
                    return bindMenuItems(createMenu.getMenuItems(), null, CMD_PROVIDER_CREATE_MENU);
            }
        }

        return null;
    }

    // Binds the provider's top level menu items to this viewer and returns
    // the provider's menu
    JMenu buildExtendedMenu(ProviderEntry pEntry) {
        JMenuItem[] addMenuItems = null;
        SCMenu extendMenu = null;

        // Only providers that implement SCMenuExtender contribute a top-level menu. Any other
        // provider returns null.
        SCProvider provider = pEntry.getProvider();
        if (provider == null || !(provider instanceof SCMenuExtender))
            return null;

        SCMenuExtender mExtender = (SCMenuExtender) provider;

        if ((extendMenu = mExtender.getTopLevelMenu()) != null) {

            // Items are bound before they are added, so each carries a synthetic extension id. A
            // null element becomes a separator in the provider's JMenu.
            addMenuItems = bindMenuItems(extendMenu.getMenuItems(), pEntry, CMD_PROVIDER_EXTENSION_MENU);
            JMenu menu = (JMenu) extendMenu.getJMenuItem();

            for (int i = 0; i < addMenuItems.length; i++) {
                if (addMenuItems[i] == null)
                    menu.addSeparator();
                else
                    menu.add(addMenuItems[i]);
            }

            return menu;
        }

        return null;
    }

    /**
     * Removes one provider's top-level menu bindings by building a new map from the other entries
     * and swapping it in. Entries are matched by the identity of their ProviderEntry.
     */
    void removeMenuExtensionEntries(ProviderEntry pEntry) {
        Hashtable<Integer, ProviderMenuItem> newMenuExtensionArray = new Hashtable<Integer, ProviderMenuItem>();
        ProviderMenuItem entry = null;
        Integer key = null;

        Enumeration<Integer> keys = _providerExtensionItems.keys();
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            entry = _providerExtensionItems.get(key);
            if (entry.providerEntry != pEntry)
                newMenuExtensionArray.put(key, entry);
        }

        _providerExtensionItems.clear();
        _providerExtensionItems = newMenuExtensionArray;
    }

    /**
     * Builds the Help menu items contributed by each loaded provider, in provider-list order. It
     * returns null when no provider supplies any.
     */
    JMenuItem[] buildHelpMenuItems() {

        JMenuItem[] menuItems = null;
        JMenuItem[] retItems = null;

        // Help ids are renumbered from CMD_PROVIDER_HELP_MENU + 1 on every build, so the map
        // always matches the items last shown.
        _providerHelpItems.clear();

        // Add provider 'help' menu items...
        ProviderEntry pEntry = null;
        Enumeration<ProviderEntry> pEnum = _viewerSupport.getProviders().getProviderList();

        while (pEnum.hasMoreElements()) {
            pEntry = pEnum.nextElement();
            if (!pEntry.isLoaded())
                continue;

            SCMenu helpMenu = pEntry.getProvider().getHelpMenu();
            if (helpMenu == null)
                continue;

            SCMenuItem[] menuItemObjs = helpMenu.getMenuItems();
            if (menuItemObjs == null)
                continue;

            // The shared map's size gives the next id, so ids keep rising across providers. For
            // example two items from the first provider and one from the second become base+1,
            // base+2 and base+3.
            menuItems = bindMenuItems(menuItemObjs, pEntry, CMD_PROVIDER_HELP_MENU);

            if (retItems != null)
                retItems = combineJMenuItemArrays(retItems, menuItems);
            else
                retItems = menuItems;
        }

        return retItems;
    }

    /**
     * Hides a menu and, recursively and before the menu itself, every JMenu nested in it, closing
     * their popups as well.
     */
    private void hideMenu(JMenu menu) {
        MenuElement[] subMenuElements = menu.getSubElements();
        for (int i = 0; i < subMenuElements.length; i++) {
            if (subMenuElements[i] instanceof JMenu) {
                hideMenu((JMenu) subMenuElements[i]);
            }
        }

        menu.setVisible(false);
        menu.setPopupMenuVisible(false);
    }

    /**
     * A new container is added to the tree under parentItem. Any new item also goes into the
     * content pane, but only if parentItem is the folder now shown.
     */
    void addItem(SCItem scItem, TreeItem parentItem) {
        if (scItem instanceof SCContainer) {
            SCContainer cont = (SCContainer) scItem;
            _scopePane.addTreeItem(parentItem, cont);
        }

        // If the content pane cannot add the item in place, the whole details view of that folder
        // is rebuilt.
        if (parentItem == _currentTreeItem) {
            if (!_contentPane.addItem(scItem))
                refreshDetailsView(parentItem.getContainer());
        }
    }

    /**
     * Removes an item from the tree (when it is a folder) and from the content pane. Unless the
     * tree deletion succeeded, the selection falls back to the tree folder.
     */
    void deleteItem(SCItem scItem, TreeItem parentItem) {
        boolean deletePassed = false;

        // a deleted folder is also removed from the tree
        if (scItem instanceof SCContainer) {
            TreeItem deleteItem = getTreeItemForContainer((SCContainer) scItem);

            if (deleteItem != null) {
                // The task pane is updated only when a tree item was actually removed.
                deletePassed = _scopePane.deleteTreeItem(deleteItem);
                _mainPanel.getTaskPane().updateTasks();
            }
        }

        // Unlike addItem, this runs whether or not parentItem is the folder shown.
        // refreshDetailsView itself ignores folders that are not shown.
        if (!_contentPane.deleteItem(scItem))
            refreshDetailsView(parentItem.getContainer());

        // clear the details selection unless the tree deletion took care of it
        if (!deletePassed)
            setSelectedDetailsItems(null);
    }

    /**
     * Refreshes a tree item and, if needed, the details view. It returns false only when the
     * current page vetoes the refresh of the shown folder or the root; a null item returns true
     * with no effect.
     */
    boolean refreshItem(TreeItem refreshItem) {
        boolean refreshDetailsItem = false;

        if (refreshItem != null) {
            // the current page may veto the refresh of the shown folder
            if (refreshItem == _currentTreeItem || refreshItem.getContainer() == _session.getRootContainer()) {
                if (!getContentPane().notifyCurrentPageOfOnKillActive(true))
                    return false;
            }

            // The scope pane reports whether its refresh already covered the details view. If not,
            // and the item is the shown folder, the view is rebuilt below.
            refreshDetailsItem = _scopePane.refreshTreeItem(refreshItem);

            // if the tree didn't refresh the shown folder, refresh the details
            // view and reset the selection to the folder
            if (refreshItem == _currentTreeItem && !refreshDetailsItem) {
                refreshDetailsView(refreshItem.getContainer());
                setSelectedDetailsItems(null);
                
                updateToolBarsAndMenus();
            }

            _mainPanel.getTaskPane().updateTasks();
        }

        return true;
    }

    void expandItem(TreeItem item) {
        _scopePane.expandTreeItem(item);
    }

    void collapseItem(TreeItem item) {
        _scopePane.collapseTreeItem(item);
    }

    /**
     * For a folder with a tree item, the tree node is redrawn and the method returns. Otherwise
     * only the content pane is updated, and the parent folder's details view is rebuilt if an
     * in-place update fails.
     */
    void redisplayItem(SCItem scItem, TreeItem parentItem) {
        if (scItem instanceof SCContainer) {
            SCContainer cont = (SCContainer) scItem;
            TreeItem newTreeItem = getTreeItemForContainer(cont);

            if (newTreeItem != null) {
                _scopePane.redisplayTreeItem(newTreeItem);
                _mainPanel.getTaskPane().updateTasks();

                // When the redisplayed folder is the one shown, a failed in-place update rebuilds
                // the details of its tree parent. A folder at the top of the tree has no parent,
                // so nothing is rebuilt.
                if (!_contentPane.redisplayItem(scItem)) {
                    TreeItem grandParentItem = (TreeItem) newTreeItem.getParent();
                    // refresh the details view of the parent folder
                    if (_currentTreeItem == newTreeItem && grandParentItem != null)
                        refreshDetailsView(grandParentItem.getContainer());
                }
                return;
            }
        }

        // Reached for non-folder items and for folders that have no tree item.
        if (!_contentPane.redisplayItem(scItem))
            refreshDetailsView(parentItem.getContainer());
    }

    /**
     * Returns true when the container has no tree item, so callers such as openDetailsContainer
     * and the back and forward commands treat that as success. Otherwise it returns the scope
     * pane's result.
     */
    boolean selectTreeItem(SCContainer cont) {
        TreeItem selectItem = getTreeItemForContainer(cont);
        if (selectItem == null)
            return true;

        return _scopePane.selectTreeItem(selectItem);
    }

    /**
     * Selects items in the details list only if parent is still the container shown in the active
     * panel. This avoids selecting in a list that has already switched to another folder.
     */
    void selectListItems(SCItem[] scItems, SCContainer parent) {
        DetailsList detailsList = null;
        
        SCContainer detailsItemParent = getContentPane().getTreeContainerForActiveDetailsPanel();
        if (detailsItemParent == parent) {
            // we are still the same container in focus!
            detailsList = _contentPane.getDetailsListForActiveDetailsPanel();
            if (detailsList != null)
                detailsList.selectItems(scItems);
        }
    }

    Vector<SCContainerListener> getContainerListeners() {
        return _containerListeners;
    }

    /**
     * Linear search over the container listeners that compares containers by identity. Returns
     * null when no listener holds cont, for example a container not yet added to the tree.
     */
    TreeItem getTreeItemForContainer(SCContainer cont) {
        ContainerListener listener = null;
        
        for (int i = 0; i < _containerListeners.size(); i++) {
            listener = (ContainerListener) _containerListeners.elementAt(i);
            if (listener.getContainer() == cont)
                return listener.getTreeItem();
        }

        return null;
    }

    boolean selectDetailsItemByName(String nameToSelect) {
        return _contentPane.selectDetailsItemByName(nameToSelect);
    }

    /**
     * Switches the details panel to the named tab and refreshes the provider visuals only when the
     * switch succeeds.
     */
    boolean selectDetailsContainerTab(String tabNameToSelect) {
        if (_contentPane.setSelectedDetailsTabByName(tabNameToSelect)) {
            updateProviderVisualElements();
            return true;
        }

        return false;
    }

    /**
     * Ends this manager's life. Container listeners are released before the list is dropped, the
     * key bindings and session registration made in the constructor are undone, and every held
     * reference is set to null. No method may be called after it.
     */
    void releaseResources() {

        // Release containers and the views
        for (int i = 0; i < _containerListeners.size(); i++) {
            ((ContainerListener) _containerListeners.elementAt(i)).releaseResources();
        }
        // Empties the list before nulling it, so any other holder of the same vector also sees it
        // empty.
        _containerListeners.removeAllElements();
        _containerListeners = null;

        // Both the keystroke and the action-map key must match those registered in the
        // constructor, or the bindings stay in place.
        _mainPanel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK, true));
        _viewer.getFrame().getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove(F1);

        _viewer.getFrame().getRootPane().getActionMap().remove("showHelp");
        _session.removeSessionListener(this);

        // The main panel releases its own resources before the reference to it is dropped.
        _mainPanel.releaseResources();
        _mainPanel = null;

        // removes all listeners/membership for listeners
        _menuManager.releaseResources();
        _menuManager = null;

        _scopePane = null;
        _contentPane = null;

        _session = null;
        _viewerSupport = null;
        _viewer = null;

        _currentTreeItem = null;
        _currentDetailsItems = null;

        _mouseAdapter = null;

        _providerHelpItems.clear();
        _providerHelpItems = null;
        _providerCreateItems.clear();
        _providerCreateItems = null;
        _providerContextExtensionItems.clear();
        _providerContextExtensionItems = null;
        _providerExtensionItems.clear();
        _providerExtensionItems = null;
        _selectedPaths.clear();
        _selectedPaths = null;

        _helpAction = null;
        _aboutAction = null;
        _exitAction = null;
        _optionsAction = null;

        _macApplication = null;
    }

    /**
     * Shows the About dialog as one modal, resizable page. Standard buttons are off because the
     * page provides its own.
     */
    void showAboutBox() {
        SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(_viewer.getFrame());
        SCPageController[] pages = {new HelpAboutDlg(dialogSupport, _session, _viewerSupport)};
        dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 0));

        dialogSupport.setTitle(_session.getString("STR_ABOUT_TITLE"));
        // we are passing in our own pages...
        dialogSupport.setStandardButtons(false);
        dialogSupport.setResizable(true);
        dialogSupport.setModal(true);

        dialogSupport.render();
    }

    /**
     * Shows the plugin dialog in the same single-page modal form as the About box.
     */
    void showPluginDlg() {
        SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(_viewer.getFrame());
        SCPageController[] pages = {new PluginDlg(dialogSupport, _session, _viewerSupport)};
        dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 0));

        dialogSupport.setTitle(_session.getString("STR_PLUGIN_TITLE"));
        // we are passing in our own pages...
        dialogSupport.setStandardButtons(false);
        dialogSupport.setResizable(true);
        dialogSupport.setModal(true);

        dialogSupport.render();
    }

    /**
     * The null check lets menu-hint callbacks arrive after releaseResources without failing.
     */
    void setStatusMenuHint(String text) {
        if (_mainPanel != null)
            _mainPanel.updateStatusBarText(text);
    }

    /**
     * Toolbar create buttons send commandId straight to the active container, without the
     * synthetic-id lookup that the create menu uses.
     */
    void providerCreationToolBarButtonPressed(int commandId) {
        SCDetailsContainer pageCont = null;
        SCContainer panelCont = null;

        _mainPanel.stopSearch();
        setStatusMenuHint(null);

        Vector<Object> items = new Vector<Object>(1);
        pageCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

        // Exactly one target is used: the active details container, or else the tree container of
        // the active panel, which may itself be null.
        if (pageCont != null)
            items.addElement(pageCont);
        else {
            panelCont = getContentPane().getTreeContainerForActiveDetailsPanel();
            items.addElement(panelCont);
        }

        // Toolbar input type is recorded so usage is counted separately from menu selection.
        callOnCommandForItems(items.elements(), getCurrentlySelectedItems(), commandId,
            SCFeatureTracker.InputType.TOOLBAR);

    }

    /**
     * Handles commands that carry a sub-option. Only CMD_SORT uses it, as the column to sort;
     * every other command goes to the one-argument form.
     */
    public void menuItemSelected(int commandId, int subMenuOption) {
        DetailsList detailsList = null;

        _mainPanel.stopSearch();
        setStatusMenuHint(null);

        switch (commandId) {

        case CMD_SORT: // sort by column
            detailsList = _contentPane.getDetailsListForActiveDetailsPanel();
            if (detailsList != null) {
                // A details list sorts the column directly. An SCDetailsPanel7 instead gets
                // command 205 with the option plus one, for example option 0 becomes 1.
                detailsList.getSortingModel().sortColumn(subMenuOption);
            } else if (getContentPane().getCurrentDetailsPanel() instanceof SCDetailsPanel7) {
                SCDetailsPanel7 detailsPanel = (SCDetailsPanel7) getContentPane().getCurrentDetailsPanel();
                detailsPanel.onCommand(205, subMenuOption + 1);
            }
            break;

        default:
            menuItemSelected(commandId);
            break;
        }
    }

    /**
     * Toolbar and menu entry points share one handler and differ only in the input type passed for
     * usage tracking.
     */
    public void toolbarButtonClicked(int commandId) {
        handleMenuOrToolbarButton(commandId, SCFeatureTracker.InputType.TOOLBAR);
    }

    public void menuItemSelected(int commandId) {
        handleMenuOrToolbarButton(commandId, SCFeatureTracker.InputType.MENU);
    }

    /**
     * Central command dispatch. Fixed viewer commands are handled case by case. Ids in the
     * provider ranges are mapped back through the binding tables. Any other id goes to the current
     * selection through callOnCommandForItems. Every path first stops a running search and clears
     * the status hint.
     */
    private void handleMenuOrToolbarButton(int commandId, SCFeatureTracker.InputType inputType) {

        SCContainer panelCont = null;
        SCDetailsContainer currDetailsPage = null;
        DetailsList detailsList = null;
        Vector items = null;
        Enumeration<ProviderEntry> pEnum = null;
        ProviderEntry entry = null;
        Enumeration<SCContainer> cEnum = null;
        TransferableItems transferItems = null;
        Enumeration<TransferableSCItem> transferableItems = null;
        TransferableSCItem transferItem = null;
        SCProvider provider = null;
        ProviderMenuItem providerExtItem = null;
        Integer createCmdId = null;

        _mainPanel.stopSearch();
        setStatusMenuHint(null);

        switch (commandId) {

        // Cut and Copy put duplicates of the selection on the session clipboard and their item
        // scripts on the system clipboard as text. The command is then sent to the originals, and
        // the edit menu's enabled state guards both.
        case SCItem.CUT: // cut
        case SCItem.COPY: // copy
            if (!_menuManager.isEditMenuItemEnabled(commandId))
                return;

            // getTransferableObjectsForClipboard wraps SCItem4 duplicates where available, so
            // later changes to the originals do not alter what was copied.
            items = getTransferableObjectsForClipboard();
            transferableItems = items.elements();
            if (transferableItems.hasMoreElements()) {
                transferItems = new TransferableItems();
                StringBuffer scriptBuffer = new StringBuffer();
                while (transferableItems.hasMoreElements()) {
                    transferItem = transferableItems.nextElement();
                    // Scripts from several items are simply joined, in selection order, with no
                    // separator added between them.
                    if (NewInterfaceVersionHelper.isValid(transferItem.getSCItem())) {
                        String script = transferItem.getSCItem().getItemScript();
                        if (script != null) {
                            scriptBuffer.append(script);
                        }
                    }
                    // Every selected item is added to the session transfer, even one whose script
                    // was skipped.
                    transferItems.addTransferable(transferItem);
                }

                // the item scripts go on the system clipboard as text
                if (scriptBuffer.length() > 0) {
                    if (!ClipboardManager.setContents(Toolkit.getDefaultToolkit().getSystemClipboard(),
                        new StringSelection(scriptBuffer.toString()), _session))
                        _viewerSupport.messageBoxString(_viewer.getFrame(),
                            _session.getString("ERR_CLIPBOARD_INACCESSIBLE"), 0);

                }

                // A failure on the session clipboard aborts before any item is told about the Cut
                // or Copy. A failure on the system clipboard only shows the message.
                if (!ClipboardManager.setContents(_session.getClipboard(), transferItems, _session)) {
                    _viewerSupport.messageBoxString(_viewer.getFrame(),
                        _session.getString("ERR_CLIPBOARD_INACCESSIBLE"), 0);
                    return;
                }

                // Items are notified with the original selection, not the duplicates on the
                // clipboard.
                callOnCommandForItems(getCurrentlySelectedItemsToNotify(), getTransferableObjectsForSelection(),
                    commandId, inputType);

            }
            updateToolBarsAndMenus();
            break;

        // Paste sends the clipboard contents, with SCItem4 entries freshly duplicated, to the
        // current selection.
        case SCItem.PASTE: // paste
            if (!_menuManager.isEditMenuItemEnabled(commandId))
                return;

            callOnCommandForItems(getCurrentlySelectedItemsToNotify(), getTransferableObjectsFromClipboardToPaste(),
                commandId, inputType);
            updateToolBarsAndMenus();
            break;

        // Delete and Properties go to the selection with the selected items themselves as the
        // payload.
        case SCItem.DELETE:
        case SCItem.PROPERTIES:
            callOnCommandForItems(getCurrentlySelectedItemsToNotify(), getCurrentlySelectedItems(), commandId,
                inputType);
            break;

        case CMD_FILE_EXIT: // exit
            // Requires a selected tree folder. If the folder refuses notification 204, the window
            // stays open and no usage is recorded.
            if (!NewInterfaceVersionHelper.doOnNotify(_currentTreeItem.getContainer(), _viewer.getFrame(),
                204, 0)) {
                return;
            }

            // Counted only after the exit was allowed.
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _viewer.handleExit();
            break;

        case CMD_VIEW_STANDARD_TOOLBARS: // toolbar
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            // The standard toolbar and the provider toolbar are shown or hidden together, based on
            // the standard toolbar's current visibility, and the new state is saved in the user
            // preferences.
            boolean visible = _mainPanel.getToolBar().isVisible();
            _mainPanel.getToolBar().setVisible(!visible);
            _mainPanel.getProviderToolBar().setVisible(!visible);
            _session.getUserPrefRepositoryInfo().setToolBarVisible(!visible);

            break;

        case CMD_VIEW_CONTEXT_COMBOBOX: // context combo box
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            visible = _mainPanel.getContextComboBoxPanel().isVisible();
            _mainPanel.getContextComboBoxPanel().setVisible(!visible);
            _session.getUserPrefRepositoryInfo().setContextComboBoxVisible(!visible);

            break;

        case CMD_VIEW_CONTEXT_TITLE: // context label
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            visible = _contentPane.getContextLabel().isVisible();
            _contentPane.setContextLabelVisible(!visible);
            _session.getUserPrefRepositoryInfo().setContextLabelVisible(!visible);

            break;

        case CMD_VIEW_STATUSBAR: // status bar
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            // The new visibility is read back from the panel after toggling, so the saved
            // preference matches what is shown.
            _mainPanel.getStatusPanel().setVisible(!_mainPanel.getStatusPanel().isVisible());
            _session.getUserPrefRepositoryInfo().setStatusBarVisible(_mainPanel.getStatusPanel().isVisible());
            break;

        case CMD_VIEW_BOTTOM_COMPONENT:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _mainPanel.toggleBottomComponentVisible();
            break;

        case CMD_VIEW_REFRESH: // refresh
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);

            // Refreshing the root asks every top-level container of every loaded provider first;
            // one refusal (notification 215 returning false) cancels the whole refresh. Only then
            // are all of them sent notification 212.
            if (_currentTreeItem.getContainer() == _session.getRootContainer()) {
                // Need to loop through the list of all top level containers to see if
                // they will allow the refresh to occur before doing so...
                pEnum = _viewerSupport.getProviders().getProviderList();
                while (pEnum.hasMoreElements()) {
                    entry = pEnum.nextElement();
                    if (!entry.isLoaded())
                        continue;

                    // Unloaded providers are skipped in both passes, so the containers asked in
                    // the first pass are the same ones notified in the second.
                    cEnum = entry.getTopLevelContainers();

                    while (cEnum.hasMoreElements()) {
                        if (!NewInterfaceVersionHelper.doOnNotify(cEnum.nextElement(), _viewer.getFrame(),
                            215, 0)) {
                            return;
                        }

                    }
                }

                // Top levels refresh went fine...continue on with the other
                // tasks...
                pEnum = _viewerSupport.getProviders().getProviderList();
                while (pEnum.hasMoreElements()) {
                    entry = pEnum.nextElement();
                    if (!entry.isLoaded())
                        continue;

                    cEnum = entry.getTopLevelContainers();

                    while (cEnum.hasMoreElements()) {
                        NewInterfaceVersionHelper.doOnNotify(cEnum.nextElement(), _viewer.getFrame(),
                            212, 0);

                    }
                }

            } else if (_currentTreeItem.getContainer() instanceof SCContainer3) {
                // Below the root, only an SCContainer3 folder is asked, with notification 206; any
                // other folder is refreshed without asking.
                if (!NewInterfaceVersionHelper.doOnNotify(_currentTreeItem.getContainer(), _viewer.getFrame(),
                    206, 0)) {
                    return;
                }
            }

            // Every path from here to the break ends the wait cursor, including the vetoed
            // refreshItem path.
            startWait();

            if (_currentTreeItem.getContainer() == _session.getRootContainer()) {
                // The root container is refreshed by notifying its change listeners with code 3,
                // instead of by refreshItem.
                _session.getRootContainer().notifyChangeListeners(_viewer.getFrame(), 3,
                    _session.getRootContainer());
            } else {
                // A false result means the current page vetoed the refresh. The wait ends and
                // focus stays where it was.
                if (!refreshItem(_currentTreeItem)) {
                    endWait();
                    break;
                }
            }

            _mainPanel.requestPaneFocus();
            endWait();
            break;

        case CMD_VIEW_REFRESH_ALL: // refresh all
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            // Refresh All first asks the selected folder with notification 204 when it is an
            // SCContainer3, then runs the same two passes over all top-level containers as a root
            // refresh.
            if (_currentTreeItem.getContainer() instanceof SCContainer3) {
                if (!NewInterfaceVersionHelper.doOnNotify(_currentTreeItem.getContainer(), _viewer.getFrame(),
                    204, 0)) {
                    return;
                }
            }

            // Need to loop through the list of all top level containers to see if
            // they will allow the refresh to occur before doing so...
            pEnum = _viewerSupport.getProviders().getProviderList();
            while (pEnum.hasMoreElements()) {
                entry = pEnum.nextElement();
                if (!entry.isLoaded())
                    continue;

                cEnum = entry.getTopLevelContainers();

                while (cEnum.hasMoreElements()) {
                    if (!NewInterfaceVersionHelper.doOnNotify(cEnum.nextElement(), _viewer.getFrame(),
                        215, 0)) {
                        return;
                    }
                }
            }

            // Top levels refresh went fine...continue on with the other tasks...
            pEnum = _viewerSupport.getProviders().getProviderList();

            while (pEnum.hasMoreElements()) {
                entry = pEnum.nextElement();
                if (!entry.isLoaded())
                    continue;

                cEnum = entry.getTopLevelContainers();

                while (cEnum.hasMoreElements()) {
                    NewInterfaceVersionHelper.doOnNotify(cEnum.nextElement(), _viewer.getFrame(),
                        212, 0);

                }
            }

            startWait();

            // Refresh All always refreshes from the root, whatever folder is selected.
            _session.getRootContainer().notifyChangeListeners(_viewer.getFrame(), 3,
                _session.getRootContainer());

            _mainPanel.requestPaneFocus();
            endWait();
            break;

        case CMD_VIEW_NEW_WINDOW: // new window
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);

            try {
                // The clone gets connection options and menu extensions after it is created. A
                // failure is only logged and leaves this window unchanged.
                Viewer newViewer = _viewer.cloneMe();
                _session.updateConnectionOptions();
                // adding menu extensions to the newly cloned Viewer window
                newViewer.getViewerManager().getMenuManager().addMenuExtensions();
            } catch (Exception e) {
                Dbg.printlnEx(e, "Error opening new Viewer window");
            }
            break;

        case CMD_TOOLS_DEBUG_OUTPUT: // log viewer
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            if (_viewerSupport.getLogViewer() != null)
                _viewerSupport.getLogViewer().setVisible(true);
            break;

        case CMD_HELP_HELP: // online books
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _session.showOnlineBooks(_viewer.getFrame());
            break;

        case CMD_HELP_ABOUT: // about
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _aboutAction.actionPerformed(null);
            break;

        case CMD_TOOLS_BACK: // back in the selected tree paths
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            // Back moves one entry down the history. An entry whose tree path no longer resolves
            // is removed and the history is compacted; a selection that is refused puts the index
            // back.
            if ((_selectedPathsIndex > 0)) {
                _selectedPathsIndex--;
                TreeItem ti = _scopePane
                    .getTreeItemForTreePath(getTreePathFromNavigationPath(_selectedPaths.get(_selectedPathsIndex)));
                // After removing the stale entry, compaction may merge equal neighbours that are
                // now next to each other and adjust the index.
                if (ti == null) { // user may have done some major refresh
                    _selectedPaths.remove(_selectedPathsIndex);
                    compactNavigationPath();
                    updateProviderVisualElements();
                } else if (!selectTreeItem(ti.getContainer())) {
                    // The selection was refused, so the index returns to where it was before the
                    // move.
                    _selectedPathsIndex++;
                } else {
                    // Select prior Details Container Tab being viewed
                    SwingUtilities.invokeLater(new Runnable() {
                        // Runs later on the event thread, after the tree selection has loaded the
                        // folder's tabs, and restores the tab recorded as the last element of the
                        // history entry.
                        public void run() {
                            String[] items = _selectedPaths.get(_selectedPathsIndex);
                            selectDetailsContainerTab(getDetailsTabNameFromNavigationPath(items));
                        }
                    });
                }
            }
            break;

        case CMD_TOOLS_FORWARD: // forward in the selected tree paths
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            // Forward mirrors Back. A stale entry is removed and the index stepped back, so it
            // points again at the entry it started from.
            if ((_selectedPathsIndex < _selectedPaths.size() - 1)) {
                _selectedPathsIndex++;
                TreeItem ti = _scopePane
                    .getTreeItemForTreePath(getTreePathFromNavigationPath(_selectedPaths.get(_selectedPathsIndex)));
                if (ti == null) { // user may have done some major refresh
                    _selectedPaths.remove(_selectedPathsIndex);
                    _selectedPathsIndex--;
                    compactNavigationPath();
                    updateProviderVisualElements();
                } else if (!selectTreeItem(ti.getContainer())) {
                    _selectedPathsIndex--;
                } else {
                    // Select prior Details Container Tab being viewed
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            String[] items = _selectedPaths.get(_selectedPathsIndex);
                            selectDetailsContainerTab(getDetailsTabNameFromNavigationPath(items));
                        }
                    });
                }
            }
            break;

        case CMD_TOOLS_UP:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _mainPanel.getContextComboBoxPanel().selectPreviousTreeItem();
            break;

        case CMD_VIEW_SEARCH_PANE:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _mainPanel.toggleSearchPaneVisible();
            break;

        case CMD_VIEW_TASK_PANE:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _mainPanel.toggleTaskPaneVisible();
            break;

        case CMD_VIEW_FOLDER_PANE:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _mainPanel.toggleFolderPaneVisible();
            break;

        case CMD_TOOLS_OPTIONS: // options
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _optionsAction.actionPerformed(null); // show the dialog using
                                                    // predefined action
            break;

        // The current page may refuse to be left. Only after it agrees is the pending tree
        // selection cleared and the disconnect started.
        case CMD_CONNECTIONS_DISCONNECT: // disconnect
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                return;

            _scopePane.setPendingTreeItemSelection(null);
            doDisconnect();
            break;

        case CMD_CONNECTIONS_CONNPROF: // connection profiles
            if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                return;

            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _viewerSupport.showConnectionProfileDlg(_viewer.getFrame());
            break;

        case CMD_TOOLS_PLUGIN:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            showPluginDlg();
            break;

        case CMD_SELECT_ALL:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _contentPane.selectAllItemsInDetailsPanel();
            break;

        case CMD_INVERT_SELECTION:
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            _contentPane.invertSelectionInDetailsPanel();
            break;

        case CMD_CHOOSE_COLUMNS: // customize columns
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            detailsList = _contentPane.getDetailsListForActiveDetailsPanel();
            if (detailsList != null) {
                detailsList.showCustomizeDialog(_viewerSupport.getDialogSupport(_viewer.getFrame()));
            }

            break;

        case CMD_HELP_TIP_OF_THE_DAY: // tip of the day
            SCFeatureTracker.incrementViewerCommand(commandId, inputType);
            TipOfTheDayDlg.showDialog(_session, _viewerSupport, _viewer.getFrame(), true);
            break;

        default:

            // The default branch checks consecutive id ranges. Each range runs from its base up to
            // the next range's base, and any id outside them goes to the selection.
            if (commandId >= CMD_MRU_PROFILE_CONNECTION_MENU && commandId < CMD_PROVIDER_CONNECTION_MENU) {
                // most recently used connection profiles
                if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                    return;

                // The MRU list holds pairs of profile name and provider name, so entry n is at
                // positions 2n and 2n+1. For example, the id base+1 reads positions 2 and 3 and
                // needs a list size of at least 4.
                int mru_index = commandId - CMD_MRU_PROFILE_CONNECTION_MENU;

                ArrayList<String> profiles = _session.getConnectionProfileMRUList(_viewerSupport);
                // An index past the end of the list, or an unknown profile or unloaded provider,
                // does nothing.
                if (profiles.size() > (mru_index * 2 + 1)) {
                    String profileName = profiles.get(mru_index * 2);
                    String providerName = profiles.get((mru_index * 2) + 1);

                    ConnectionProfile currProfile = _session.getConnectionProfilesKey()
                        .getConnectionProfileByName(profileName);
                    SCProvider currProvider = _viewerSupport.getLoadedSCProviderByName(providerName);

                    if (currProfile != null && currProvider != null) {
                        startWait();
                        SCFeatureTracker.incrementConnectionProfileMenu(currProvider);
                        // The connection runs later on the event thread, after the wait cursor has
                        // been shown.
                        SwingUtilities.invokeLater(new ConnectThread(_viewer.getFrame(), _viewerSupport, null,
                            currProvider, currProfile, null));
                    }
                }
            } else if (commandId >= CMD_PROVIDER_CONNECTION_MENU && commandId < CMD_PROVIDER_HELP_MENU) {
                if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                    return;

                // determine which connection is selected for connect...
                int currCon = -1;

                // The n-th connect item (n = commandId minus the base, counting from 0) is the
                // n-th loaded provider that can connect. Providers other than SCProvider4 always
                // count as able to connect, the same rule updateConnectionOptions uses.
                pEnum = _viewerSupport.getProviders().getProviderList();
                while (pEnum.hasMoreElements()) {
                    entry = pEnum.nextElement();
                    if (!entry.isLoaded())
                        continue;

                    provider = entry.getProvider();

                    // An SCProvider4 that does not support connecting does not advance the count,
                    // so it takes up no position in the menu.
                    if (provider instanceof SCProvider4) {
                        if (((SCProvider4) provider).supportsConnecting()) {
                            currCon++;
                            if (currCon == commandId - CMD_PROVIDER_CONNECTION_MENU) {
                                SCFeatureTracker.incrementConnectMenu(provider);
                                provider.connect(_viewer.getFrame());
                            }
                        }
                    } else {
                        currCon++;
                        if (currCon == commandId - CMD_PROVIDER_CONNECTION_MENU) {
                            SCFeatureTracker.incrementConnectMenu(provider);
                            provider.connect(_viewer.getFrame());
                        }
                    }
                }
            } else if (commandId >= CMD_PROVIDER_HELP_MENU && commandId < CMD_PROVIDER_CREATE_MENU) {
                // provider help menu items
                ProviderMenuItem pHelp = _providerHelpItems.get(new Integer(commandId));
                // A missing entry, for example after the help map was cleared by
                // refreshDetailsView, does nothing.
                if (pHelp != null) {
                    SCFeatureTracker.incrementProviderHelpMenu(pHelp.providerEntry.getProvider(),
                        pHelp.providerMenuCmdId);
                    pHelp.providerEntry.getProvider().onHelpCommand(_viewer.getFrame(), pHelp.providerMenuCmdId);
                }
            } else if (commandId >= CMD_PROVIDER_CREATE_MENU && commandId < CMD_PROVIDER_CONTEXT_EXTENSION_MENU) {
                // create menu items
                createCmdId = _providerCreateItems.get(new Integer(commandId));
                // The stored value is the container's own creation command id. It goes to the
                // active details container or else the tree container, the same targets
                // providerCreationToolBarButtonPressed uses.
                if (createCmdId != null) {
                    items = new Vector<Object>(1);
                    currDetailsPage = getContentPane().getDetailsContainerForActiveDetailsPanel();

                    if (currDetailsPage != null)
                        items.addElement(currDetailsPage);
                    else {
                        panelCont = getContentPane().getTreeContainerForActiveDetailsPanel();
                        items.addElement(panelCont);
                    }
                    callOnCommandForItems(items.elements(), getCurrentlySelectedItems(), createCmdId, inputType);

                }
            } else if (commandId >= CMD_PROVIDER_CONTEXT_EXTENSION_MENU && commandId < CMD_PROVIDER_EXTENSION_MENU) {
                // context menu extension items
                if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                    return;

                // A context-extension command goes to the provider, not to the items, with the
                // provider's own id and the current selection.
                providerExtItem = _providerContextExtensionItems.get(new Integer(commandId));

                if (providerExtItem != null) {
                    provider = providerExtItem.providerEntry.getProvider();

                    if ((provider instanceof SCProvider2)) {
                        SCFeatureTracker.incrementProviderCommand(provider, commandId, inputType);
                        ((SCProvider2) provider).onCommand(_viewer.getFrame(), providerExtItem.providerMenuCmdId,
                            getCurrentlySelectedItems().elements(), null);
                    }
                }
            } else if (commandId >= CMD_PROVIDER_EXTENSION_MENU && commandId < SCItem.USER_CMD) {
                // top level menu extension items
                if (!getContentPane().notifyCurrentPageOfOnKillActive(false))
                    return;

                // A top-level extension command gets no selection, only the frame and the
                // provider's command id.
                providerExtItem = _providerExtensionItems.get(new Integer(commandId));

                if (providerExtItem != null) {
                    provider = providerExtItem.providerEntry.getProvider();
                    if (provider instanceof SCMenuExtender) {
                        SCFeatureTracker.incrementProviderCommand(provider, commandId, inputType);
                        ((SCMenuExtender) provider).onCommand(_viewer.getFrame(), providerExtItem.providerMenuCmdId,
                            null);
                    }
                }

            } else
                callOnCommandForItems(getCurrentlySelectedItemsToNotify(), getCurrentlySelectedItems(), commandId,
                    inputType);
            // Everything below SCItem.USER_CMD has been matched above, so ids from SCItem.USER_CMD
            // upward, and any id outside the listed ranges, reach the else branch and go to the
            // selection.
            break;
        }
    }

    public void mouseEnteredMenu(String menuHint) {
        setStatusMenuHint(menuHint);
    }

    public void mouseExitedMenu() {
        setStatusMenuHint(null);
    }

    // removes consecutive duplicate paths from the navigation history
    private void compactNavigationPath() {
        String[] currSelectedPath = null;
        int currIndex = 1;
        // Collapses runs of equal neighbours into their first entry, keeping _selectedPathsIndex
        // on the same logical entry. For example [A, A, B] with index 2 becomes [A, B] with index
        // 1.
        if (_selectedPaths.size() > 1) {
            currSelectedPath = _selectedPaths.get(0);
            while (_selectedPaths.size() >= currIndex + 1) {
                if (arePathsEqual(currSelectedPath, _selectedPaths.get(currIndex))) {
                    _selectedPaths.remove(currIndex);
                    if (_selectedPathsIndex >= currIndex)
                        _selectedPathsIndex--;
                } else {
                    currSelectedPath = _selectedPaths.get(currIndex);
                    currIndex++;
                }
            }
        }
    }

    /**
     * Compares element by element, including the trailing tab name, so the same folder seen on
     * different tabs counts as different paths. Neither array may be null.
     */
    boolean arePathsEqual(String[] p1, String[] p2) {
        if (p1.length != p2.length)
            return false;
        for (int i = 0; i < p1.length; i++) {
            if (!p1[i].equals(p2[i]))
                return false;
        }
        return true;
    }

    /**
     * Returns the session clipboard's contents, or null after showing an error when the clipboard
     * cannot be read.
     */
    private Transferable getTransferableObjectFromClipboard() {
        Transferable trans = null;
        ClipboardManager contentsManager = ClipboardManager.getContents(_session.getClipboard());
        if (contentsManager == null) {
            _viewerSupport.messageBoxString(_viewer.getFrame(),
                _session.getString("ERR_CLIPBOARD_INACCESSIBLE"), 0);
            return null;
        }
        trans = contentsManager.contents;

        return trans;
    }

    /**
     * Asks an item which viewer toolbar buttons to enable, giving it the TransferableItems on the
     * clipboard so it can judge Paste. An item that fails NewInterfaceVersionHelper.isValid always
     * gives 0.
     */
    private int getViewerToolBarButtonLayoutForItem(SCItem scItem) {
        Transferable trans = null;
        Vector<TransferableItems> items = null;
        Enumeration<TransferableItems> enu = null;
        boolean isValid = NewInterfaceVersionHelper.isValid(scItem);

        trans = getTransferableObjectFromClipboard();
        if (trans != null) {
            try {
                // Data that cannot be read as TransferableItems is treated as an empty clipboard,
                // and the item is then asked with null.
                items = (Vector<TransferableItems>) trans.getTransferData(TransferableItems.TransferableItemsFlavor);
            } catch (Exception cnfe) {
                items = null;
            }
            if (items != null) {
                enu = items.elements();
                return (isValid ? scItem.getEnabledViewerToolBarButtons(enu) : 0);
            }
        }

        return (isValid ? scItem.getEnabledViewerToolBarButtons(null) : 0);
    }

    /**
     * Wraps each selected item as it is, with no duplication. This is the payload sent with Cut
     * and Copy.
     */
    private Vector getTransferableObjectsForSelection() {
        Vector<TransferableSCItem> items = new Vector<TransferableSCItem>(10);
        SCItem item = null;
        
        Enumeration currSelEnum = getCurrentlySelectedItems().elements();
        
        while (currSelEnum.hasMoreElements()) {
            item = (SCItem) currSelEnum.nextElement();
            items.addElement(new TransferableSCItem(item));
        }
        
        return items;
    }

    /**
     * Copy payload: valid SCItem4 items are replaced by their duplicate when one is returned;
     * other items are wrapped as they are.
     */
    private Vector getTransferableObjectsForClipboard() {
        Vector<Transferable> items = new Vector<Transferable>(10);
        SCItem4 scItem4 = null;
        SCItem item = null;

        Enumeration currSelEnum = getCurrentlySelectedItems().elements();

        while (currSelEnum.hasMoreElements()) {
            item = (SCItem) currSelEnum.nextElement();
            if (item instanceof SCItem4) {
                if (NewInterfaceVersionHelper.isValid(item)) {
                    scItem4 = ((SCItem4) item).getDuplicateItem();
                }
                if (scItem4 != null) {
                    items.addElement(new TransferableSCItem(scItem4));
                } else {
                    items.addElement(new TransferableSCItem(item));
                }
            } else {
                items.addElement(new TransferableSCItem(item));
            }
        }

        return items;
    }

    // objects on the clipboard that implement SCItem4 are duplicated before
    // they are pasted; other transferables are pasted as they are
    private Vector<Transferable> getTransferableObjectsFromClipboardToPaste() {
        Transferable trans = null;
        Vector<Transferable> itemsToPaste = null;
        Enumeration<Transferable> pEnum = null;
        Object pasteItem = null;
        DataFlavor foundFlavor = null, supportedFlavors[] = null;

        // Always returns a new vector when the flavor-based pass succeeds. It falls back to the
        // raw transferred vector, or to null, when that pass fails or the clipboard is unreadable.
        itemsToPaste = new Vector<Transferable>();

        trans = getTransferableObjectFromClipboard();

        if (trans != null) {
            // try to locate an SCItemFlavor in this transferable
            supportedFlavors = trans.getTransferDataFlavors();
            if (supportedFlavors != null && supportedFlavors.length > 0) {
                // Stops at the first SCItemFlavor. If there is none, foundFlavor is left at the
                // last flavor in the list.
                for (int i = 0, n = supportedFlavors.length; i < n; i++) {
                    foundFlavor = supportedFlavors[i];
                    if (foundFlavor instanceof SCItemFlavor)
                        break;
                }
            }

            // foundFlavor is either an SCItemFlavor OR the DataFlavor of something else
            if (foundFlavor != null) {
                try {
                    // The outer transferable is expected to hold a vector of Transferables under
                    // TransferableItemsFlavor; an exception here drops to the fallback below.
                    Vector items = (Vector) trans.getTransferData(TransferableItems.TransferableItemsFlavor);

                    // duplicate any SCItem4 so that each paste gets its own item
                    pEnum = items.elements();

                    while (pEnum.hasMoreElements()) {
                        trans = pEnum.nextElement();
                        try {
                            pasteItem = null;
                            // An entry that does not support the chosen flavor is pasted as its
                            // own transferable instead of being dropped.
                            pasteItem = trans.getTransferData(foundFlavor);
                        } catch (UnsupportedFlavorException ue) {
                            pasteItem = null;
                        } catch (IOException ioe) {
                            pasteItem = null;
                        }
                        // Each SCItem4 is duplicated again for this paste, so pasting the same
                        // clipboard twice gives two separate items.
                        if (pasteItem != null && pasteItem instanceof SCItem4) {
                            SCItem4 pasteSCItem4 = ((SCItem4) pasteItem).getDuplicateItem();
                            itemsToPaste.add(new TransferableSCItem(pasteSCItem4));
                        } else
                            itemsToPaste.add(trans);
                    }
                    return itemsToPaste;
                } catch (Exception cnfe) {
                }
            }

            // otherwise paste the transferred items as they are
            try {
                // Reached when no flavor was found or the flavor-based pass threw; the clipboard's
                // vector is returned as it is.
                return (Vector) trans.getTransferData(TransferableItems.TransferableItemsFlavor);
            } catch (Exception cnfe) {
                return null;
            }
        }

        return null;
    }

    /**
     * Gives the targets of a command. Selected details items come first; then a pending tree
     * selection's container; then, for a non-root folder, the active details container or the
     * folder itself. A root folder with nothing else selected gives an empty enumeration.
     */
    Enumeration getCurrentlySelectedItemsToNotify() {
        // If there is a valid list of items return the whole list, otherwise treat it as a single selection tree item
        Vector<Object> items = new Vector<Object>(20);

        if (!_treeHasSelection && _currentDetailsItems != null) {
            for (int i = 0; i < _currentDetailsItems.length; i++)
                items.addElement(_currentDetailsItems[i]);
        } else if (_scopePane.getPendingTreeItemSelection() != null) {
            items.addElement(_scopePane.getPendingTreeItemSelection().getContainer());
        } else if (_currentTreeItem != null && _currentTreeItem.getContainer() != _session.getRootContainer()) {
            SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel(); 
            if (detailsCont != null)
                items.addElement(detailsCont);
            else
                items.addElement(_currentTreeItem.getContainer());
        }

        return items.elements();
    }

    /**
     * Gives the payload of a command. It follows the same order as
     * getCurrentlySelectedItemsToNotify, except that the tree folder is always used itself, never
     * the active details container.
     */
    private Vector getCurrentlySelectedItems() {

        // If there is a valid list of items return the whole list, otherwise treat it as a single selection tree item
        Vector<SCItem> items = new Vector<SCItem>(20);

        if (!_treeHasSelection && _currentDetailsItems != null) {
            for (int i = 0; i < _currentDetailsItems.length; i++)
                items.addElement(_currentDetailsItems[i]);
        } else if (_scopePane.getPendingTreeItemSelection() != null) {
            items.addElement(_scopePane.getPendingTreeItemSelection().getContainer());
        } else if (_currentTreeItem != null && _currentTreeItem.getContainer() != _session.getRootContainer()) {
            items.addElement(_currentTreeItem.getContainer());
        }

        return items;
    }

    String getStatusBarText() {
        return _contentPane.getStatusBarText();
    }

    int getNumberOfDetailsItems() {
        return _contentPane.getNumberOfDetailsItems();
    }

    int getNumberOfSelectedDetailsItems() {
        return _contentPane.getNumberOfSelectedDetailsItems();
    }

    /**
     * Sends a command to the first valid target in notifyItems, with a fresh enumeration of
     * nullOKItems as the payload. An SCItem7 item or an SCDetailsContainer5 container may handle
     * it first in onCommandNotification by returning false. After one target is served the loop
     * ends, unless that item cannot batch the command and did not handle it.
     */
    private void callOnCommandForItems(Enumeration notifyItems, Vector nullOKItems, int commandId,
                                       SCFeatureTracker.InputType inputType) {
        Enumeration nullOKEnum = null;
        Enumeration notificationEnum = null;
        SCItem item = null;
        SCItem trackedItem = null;
        SCDetailsContainer containerItem = null;
        boolean firstPassOnCommandNotification = true;
        
        // Each target gets its own enumeration of the payload, because the previous target may
        // have used up the one it received.
        while (notifyItems.hasMoreElements()) {
            if (nullOKItems != null) {
                nullOKEnum = nullOKItems.elements();
            }
            
            Object objForNotification = notifyItems.nextElement();
            SCProvider provider = null;
            
            // For usage tracking, a container target is credited to the provider of the single
            // payload item, when there is exactly one.
            if (objForNotification instanceof SCItem) {
                trackedItem = (SCItem) objForNotification;
                provider = SCFeatureTracker.getProviderForSCItem(trackedItem);
            } else if (objForNotification instanceof SCDetailsContainer && nullOKItems.size() == 1) {
                Object item2 = nullOKItems.get(0);
                if (item2 instanceof SCItem) {
                    trackedItem = (SCItem) item2;
                    provider = SCFeatureTracker.getProviderForSCItem(trackedItem);
                }
            }
            
            // Targets that are neither valid SCItems nor valid SCDetailsContainers are skipped by
            // the final continue, and the next target is tried.
            if (objForNotification instanceof SCItem && NewInterfaceVersionHelper.isValid((SCItem) objForNotification)) {
                item = (SCItem)objForNotification;
                boolean okToBatch = item.isOkToBatch(commandId);
                
                if (provider != null) {
                    SCFeatureTracker.incrementProviderCommand(provider, trackedItem, commandId, inputType);
                }
                
                boolean hasBeenHandled = false;
                
                // Only the first SCItem target is offered onCommandNotification, and it receives
                // the whole payload.
                if (firstPassOnCommandNotification && item instanceof SCItem7) {
                    firstPassOnCommandNotification = false;
                    
                    notificationEnum = null;
                    if (nullOKItems != null)
                        notificationEnum = nullOKItems.elements();
                    
                    // A false return from onCommandNotification means the item took the command,
                    // so onCommand is skipped.
                    hasBeenHandled = !((SCItem7)item).onCommandNotification(_viewer.getFrame(), commandId, notificationEnum, 0);
                }
                
                if (!hasBeenHandled)
                    item.onCommand(_viewer.getFrame(), commandId, nullOKEnum, 0);
                
                // an item that can't handle the whole batch gets its own call
                if (!okToBatch && !hasBeenHandled)
                    continue;
            } else if (objForNotification instanceof SCDetailsContainer && NewInterfaceVersionHelper.isValid((SCDetailsContainer) objForNotification)) {
                containerItem = (SCDetailsContainer) objForNotification;
                
                if (provider != null) {
                    SCFeatureTracker.incrementProviderCommand(provider, trackedItem, commandId, inputType);
                }
                
                boolean hasBeenHandled = false;
                // A container is offered onCommandNotification each time it is reached; the
                // first-pass flag applies only to SCItem targets.
                if (containerItem instanceof SCDetailsContainer5) {
                    
                    notificationEnum = null;
                    if (nullOKItems != null)
                        notificationEnum = nullOKItems.elements();
                    
                    hasBeenHandled = !((SCDetailsContainer5)containerItem).onCommandNotification(_viewer.getFrame(), commandId, notificationEnum, 0);
                }
                
                if (!hasBeenHandled)
                    containerItem.onCommand(_viewer.getFrame(), commandId, nullOKEnum, 0);
            } else {
                continue;
            }
            
            // Reached after one target has been served: the command has gone to the whole
            // selection in a single call.
            break;
        }
    }

    /**
     * Recomputes everything that depends on the selection: the viewer toolbar buttons and edit
     * menu, the navigation buttons, the provider buttons and menus enabled by command id, and the
     * File menu. It returns early once releaseResources has cleared the main panel.
     */
    private void updateToolBarsAndMenus() {
        int[] eArray = null;
        int iEArray = -1;
        int enabledButtons = 0;
        int navButtons = 0;

        if (_mainPanel == null)
            return;

        // For a details selection, a button stays enabled only if every selected item enables it.
        // For example masks 0b110 and 0b011 give 0b010.
        if (!_treeHasSelection && _currentDetailsItems != null) {
            // Check the first item to get the initial enabled toolbar buttons
            enabledButtons = getViewerToolBarButtonLayoutForItem(_currentDetailsItems[0]);

            // Go through the other selected items and turn off the enabled flags
            // if they
            // do not exist in the other items
            for (int i = 1; i < _currentDetailsItems.length; i++) {
                // The masks are combined by AND, so one item that enables nothing clears them all.
                enabledButtons = enabledButtons
                    & getViewerToolBarButtonLayoutForItem(_currentDetailsItems[i]);
            }

            // Now go through all the items and find out the enabled Provider
            // popUp buttons
            for (int i = 0; i < _currentDetailsItems.length; i++) {
                // Finds the shortest enabled command list and remembers its index in iEArray. An
                // item that is not a valid SCItem3 sets eArray to null and stops the scan. An item
                // with no commands also nulls it and sets iEArray to 0.
                if (_currentDetailsItems[i] instanceof SCItem3
                        && NewInterfaceVersionHelper.isValid(_currentDetailsItems[i])) {
                    int[] currArray = ((SCItem3) _currentDetailsItems[i]).getEnabledContextCmdIds();

                    // Only use/remember the item menu command list, if either
                    // 1. this is the first time thru
                    // or
                    // 2. the number of commands for the current item are less
                    // than from a previous item
                    // and
                    // the enabled items were set by a previous item in which
                    // case, we need to loop thru the commands to find out which
                    // commands should
                    // remain enabled.
                    if (iEArray == -1 || (iEArray > -1 && eArray != null)) {
                        // A list replaces the one held so far only if it is strictly shorter. For
                        // lists {1,2,3}, {2,3} and {3,4}, eArray becomes {2,3} with iEArray 1.
                        if (currArray != null && currArray.length > 0) {
                            if (iEArray > -1) {
                                if (currArray.length < eArray.length) {
                                    eArray = currArray;
                                    iEArray = i;
                                }
                            } else {
                                eArray = currArray;
                                iEArray = i;
                            }
                        } else {
                            // an item without commands means there are no
                            // common commands
                            eArray = null;
                            iEArray = 0;
                        }
                    }

                    // if there are no common context menu items for any of the
                    // selected SCItems
                    // then eArray should be null, therefore, stop processing
                    // this list...
                    if (eArray == null && iEArray == 0)
                        break;
                } else {
                    // eArray null means no provider command is enabled for this selection.
                    eArray = null;
                    break;
                }
            }

            // Now cull the menu items down to just the common elements between
            // the different items.
            if (eArray != null) {
                // Intersects the shortest list with each other item's list. With the lists above,
                // {1,2,3} leaves {2,3} unchanged and {3,4} reduces it to {3}.
                ArrayList<Integer> eItems = new ArrayList<Integer>();

                for (int i = 0; i < _currentDetailsItems.length; i++) {
                    if (NewInterfaceVersionHelper.isValid(_currentDetailsItems[i])) {
                        // only re-group the items that have not already been
                        // worked with...
                        if (i != iEArray && eArray != null) {
                            int currArray[] = ((SCItem3) _currentDetailsItems[i]).getEnabledContextCmdIds();

                            // First locate where the common elements are in the
                            // two arrays...
                            eItems.clear();
                            // Matches are collected in the order of the other item's array, so the
                            // surviving ids follow that item's order.
                            for (int j = 0; j < currArray.length; j++) {
                                for (int k = 0; k < eArray.length; k++) {
                                    if (eArray[k] == currArray[j]) {
                                        eItems.add(new Integer(eArray[k]));
                                    }
                                }
                            }

                            // eItems is cleared for each item, so it holds only this item's
                            // matches.
                            if (eItems.size() < eArray.length) {
                                // The array is rebuilt only when something was dropped. An empty
                                // intersection nulls it and ends the culling.
                                if (eItems.size() > 0) {
                                    eArray = new int[eItems.size()];
                                    for (int j = 0; j < eItems.size(); j++)
                                        eArray[j] = eItems.get(j).intValue();
                                } else {
                                    eArray = null;
                                    // no need to continue processing, there
                                    // are no common commands left
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        } else if (_currentTreeItem != null) {
            // For a tree selection, the buttons come from the folder, while the enabled command
            // ids come from the active details container if there is one.
            enabledButtons = getViewerToolBarButtonLayoutForItem(_currentTreeItem.getContainer());

            // Now check current tree item for the enabled popup menu items
            SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

            if (detailsCont != null && NewInterfaceVersionHelper.isValid(detailsCont)) {
                eArray = detailsCont.getEnabledContextCmdIds();
            } else // Go to the SCContainer from the tree panel
            {
                if (_currentTreeItem.getContainer() instanceof SCItem3
                        && NewInterfaceVersionHelper.isValid(_currentTreeItem.getContainer())) {
                    eArray = ((SCItem3) _currentTreeItem.getContainer()).getEnabledContextCmdIds();
                }
            }

        }

        // The same mask drives both the toolbar buttons and the Edit menu, so the two always
        // agree.
        _mainPanel.getToolBar().setEnabledToolBarButtons(enabledButtons);

        // needs to be updated when selected items change...
        _menuManager.updateEditMenu(enabledButtons);

        // navigation buttons: 1 back, 2 forward, 4 up
        if (!_selectedPaths.isEmpty()) {
            if (_selectedPathsIndex > 0)
                navButtons |= 1;
            if (_selectedPathsIndex < _selectedPaths.size() - 1)
                navButtons |= 2;
        }

        // Up is enabled for any tree item that has a parent, so only the root lacks it.
        if (_currentTreeItem != null && _currentTreeItem.getParent() != null)
            navButtons |= 4;

        _mainPanel.getToolBar().setEnabledNavigationButtons(navButtons);

        // keep the Go To menu items in line with the navigation buttons
        _menuManager.updateViewGoToMenu(navButtons);

        // A null eArray is passed as it is to both the toolbar and the menus.
        _mainPanel.enableProviderToolBarButtonsByCommandIdList(eArray);
        _menuManager.enableProviderMenusByCommandIdList(eArray);

        // The File menu is rebuilt on every update, so it always reflects the current selection
        // and clipboard.
        JMenuItem[] fileMenuItems = buildFileMenuItems();
        JMenuItem[] fileMenuCreateMenuItems = getCreateMenuItems();

        _menuManager.updateFileMenu(fileMenuItems, fileMenuCreateMenuItems);
    }

    /**
     * Column headings come from the active details container, or else from the selected folder.
     * The fallback requires a selected tree item.
     */
    SCHeader[] getDetailsListHeaders() {
        SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

        if (detailsCont != null && NewInterfaceVersionHelper.isValid(detailsCont)) {
            return detailsCont.getHeadingInfo();
        } else {
            if (NewInterfaceVersionHelper.isValid(_currentTreeItem.getContainer()))
                return _currentTreeItem.getContainer().getHeadingInfo();
        }

        return null;
    }

    /**
     * Only an SCContainer3 folder can supply visible columns; any other folder gives null.
     */
    int[] getDetailsListVisibleColumns() {
        SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

        if (detailsCont != null && NewInterfaceVersionHelper.isValid(detailsCont)) {
            return detailsCont.getVisibleColumns();
        } else {
            if (_currentTreeItem.getContainer() instanceof SCContainer3
                    && NewInterfaceVersionHelper.isValid(_currentTreeItem.getContainer()))
                return ((SCContainer3) _currentTreeItem.getContainer()).getVisibleColumns();
        }

        return null;
    }

    /**
     * Builds the connection mask: 0x80 when some loaded provider can connect, 0x40 when any
     * connection is open. The same mask goes to the toolbar and the Connections menu.
     */
    void updateConnectionOptions() {
        int enabledCons = 0;
        ProviderEntry entry = null;
        Vector conList = null;
        Enumeration pEnum = _viewerSupport.getProviders().getProviderList();
        SCProvider provider = null;

        // The loop stops at the first provider able to connect, because one is enough to set the
        // bit.
        while (pEnum.hasMoreElements()) {
            entry = (ProviderEntry) pEnum.nextElement();

            if (!entry.isLoaded())
                continue;

            provider = entry.getProvider();

            // at least one provider can connect
            if (!(provider instanceof SCProvider4)
                    || (provider instanceof SCProvider4 && ((SCProvider4) provider).supportsConnecting())) {
                enabledCons |= 0x80;
                break;
            }
        }

        // there are open connections
        if ((conList = _viewerSupport.getConnectionList()) != null && conList.size() > 0) {
            // A null or empty connection list leaves this bit clear.
            enabledCons |= 0x40;
        }

        _mainPanel.getToolBar().setEnabledConnectionButtons(enabledCons);
        _menuManager.enableConnectionsMenuItems(enabledCons);
    }

    /**
     * Called when the tree selection changes. A new folder is loaded into the content pane, the
     * combo box and search scope follow it, and the navigation history records it. A null item
     * marks the details list as the active selection instead.
     */
    void setSelectedTreeItem(TreeItem selectedTreeItem) {
        // new selection in the folder pane...set appropriate changes in the
        // content pane and detailed menu items
        if (selectedTreeItem != null) {

            // Selecting the same folder again does not reload the content pane, but tasks and
            // visuals are still refreshed.
            if (selectedTreeItem != _currentTreeItem) {
                _currentTreeItem = selectedTreeItem;
                _contentPane.setContainer(selectedTreeItem.getContainer());
                _mainPanel.getContextComboBoxPanel().updateDropDown(selectedTreeItem);
                _mainPanel.getSearchPane().updateSearchInDropDown(selectedTreeItem);
            }
            // Runs for every non-null selection, even a repeat of the current folder.
            _mainPanel.getTaskPane().updateTasks();
            // record the selection in the navigation history unless it is
            // the current entry
            if (_selectedPaths.isEmpty()) {
                _selectedPaths.add(getNavigationPath(selectedTreeItem));
            } else if ((_selectedPaths.size() > _selectedPathsIndex)
                    && (_scopePane
                            .getTreeItemForTreePath(getTreePathFromNavigationPath(_selectedPaths.get(_selectedPathsIndex))) != selectedTreeItem)) {
                // Unless the current history entry already resolves to this item, the new path is
                // inserted after the current position and every later entry is dropped. For
                // example [A, B, C] at index 1 with D selected becomes [A, B, D] at index 2.
                _selectedPathsIndex++;
                _selectedPaths.add(_selectedPathsIndex, getNavigationPath(selectedTreeItem));
                // clean up any selected items listed after the current
                // one added...
                for (int i = _selectedPaths.size() - 1; i > _selectedPathsIndex; i--)
                    _selectedPaths.remove(i);
            }
            // The tree becomes the active selection; the details items are not cleared here.
            _treeHasSelection = true;
        } else {
            _treeHasSelection = false;
        }

        updateProviderVisualElements();
    }

    /**
     * The history entry is the display string of each tree node from the root down, followed by
     * the name of the selected details tab. For a root, a folder and a child folder, shown on a
     * tab, the entry has 4 elements. Returns null for an item with no path.
     */
    private String[] getNavigationPath(TreeItem item) {
        ArrayList<String> itemList = new ArrayList<String>();
        String[] itemPath = null;

        // Lets begin by populating the tree path into an array
        TreeItem[] paths = item.getPath();
        if (paths != null && paths.length > 0) {
            // Next we add in the tree structure path
            for (int i = 0; i < paths.length; i++) {
                itemList.add(paths[i].toString());
            }

            // Finally let's note the last selected tab
            itemList.add(_contentPane.getSelectedDetailsTabName());

            // Now lets convert both to an actual string array
            itemPath = itemList.toArray(new String[itemList.size()]);
        }

        return itemPath;
    }

    /**
     * Removes the trailing tab name. For example a 4-element entry gives a 3-element tree path; a
     * 1-element entry gives an empty array.
     */
    private String[] getTreePathFromNavigationPath(String[] navPath) {
        String[] treePath = null;

        if (navPath != null && navPath.length > 0) {
            // We need to remove the last element in the array since it
            // indicates the selected Details Container tab and should not be
            // included for the purposes of searching for the tree path
            treePath = new String[navPath.length - 1];

            System.arraycopy(navPath, 0, treePath, 0, navPath.length - 1);
        }

        return treePath;
    }

    /**
     * The last element of a history entry is the tab name. A null or empty entry gives null.
     */
    private String getDetailsTabNameFromNavigationPath(String[] path) {
        String tabName = null;

        if (path != null && path.length > 0)
            return path[path.length - 1];

        return tabName;
    }

    /**
     * Changes the tab name stored in the current history entry in place. Nothing is stored while
     * the index is 0.
     */
    void setDetailsTabNameInNavigationPath(String tabName) {
        String[] tabArray = null;

        if (_selectedPathsIndex > 0) {
            tabArray = _selectedPaths.get(_selectedPathsIndex);
            tabArray[tabArray.length - 1] = tabName;
        }
    }

    /**
     * Queues one refresh of the provider toolbar, menus, bottom and status components and of all
     * selection-based state on the event thread. Calls made while one is pending are dropped,
     * because that refresh reads the state when it runs.
     */
    void updateProviderVisualElements() {
        // only one update is queued at a time
        if (_updatingVisualElements)
            return;
        
        _updatingVisualElements = true;

        // The runnable reads the selection at the time it runs, not at the time it was queued.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (_mainPanel != null) {
                    if (_currentTreeItem != null) {
                        ProviderEntry tempProviderEntry = getProviderEntryForSelectedTreeItem();

                        _mainPanel.updateProviderToolBar(tempProviderEntry, false);
                        _menuManager.updateProviderMenus(tempProviderEntry, false);
                        _mainPanel.updateProviderBottomJComponent(tempProviderEntry, false);
                        _mainPanel.updateProviderStatusBarJComponent(tempProviderEntry, false);
                    }

                    updateToolBarsAndMenus();
                    _mainPanel.updateStatusBarText(null);
                    // The flag is cleared only at the end of the run, so calls made during the
                    // refresh itself are also dropped.
                    _updatingVisualElements = false;
                }
            }
        });

    }

    /**
     * Finds the loaded provider that owns the selected folder. It walks up to the folder just
     * below the root and asks each provider whether it owns that folder. For root, P, A and B with
     * B selected, the walk stops at P. Returns null for the root or when no provider claims the
     * folder.
     */
    ProviderEntry getProviderEntryForSelectedTreeItem() {
        ProviderEntry providerEntry = null;

        TreeItem searchItem = _currentTreeItem;

        // the provider that owns the topmost folder below the root owns the
        // selected tree item
        if (searchItem != null && searchItem.getContainer() != _session.getRootContainer()) {
            // walk upwards until our parent is the root container
            while (((TreeItem) searchItem.getParent()).getContainer() != _session.getRootContainer()) {
                // The walk stops at the child of the root, so a folder directly below the root is
                // used as it is.
                searchItem = (TreeItem) searchItem.getParent();
            }

            Enumeration<ProviderEntry> pEnum = _viewerSupport.getProviders().getProviderList();
            for (ProviderEntry entry; pEnum.hasMoreElements();) {
                entry = pEnum.nextElement();

                if (!entry.isLoaded())
                    continue;

                // The first loaded provider that owns the folder is chosen.
                if (entry.isContainerOwnedByProvider(searchItem.getContainer())) {
                    providerEntry = entry;
                    break;
                }
            }
        }
        return providerEntry;
    }

    TreeItem getSelectedTreeItem() {
        return _currentTreeItem;
    }

    /**
     * Reloads the content pane only when parentContainer is the folder shown, and then clears a
     * details selection. The help, context-extension and create bindings are always cleared.
     */
    void refreshDetailsView(SCContainer parentContainer) {
        if (_currentTreeItem != null && parentContainer == _currentTreeItem.getContainer()) {
            _contentPane.setContainer(parentContainer);
            if (_currentDetailsItems != null)
                setSelectedDetailsItems(null);
        }

        // After this, those menu ids no longer resolve until the menus are built again; the
        // top-level extension bindings are kept.
        _providerHelpItems.clear();
        _providerContextExtensionItems.clear();
        _providerCreateItems.clear();
    }

    /**
     * One open connection is closed directly. Zero, several or a null list open the Disconnect
     * dialog instead.
     */
    private void doDisconnect() {
        Vector conList = _viewerSupport.getConnectionList();
        // a single connection is disconnected without bringing up the
        // Disconnect dialog...
        if (conList != null && conList.size() == 1) {
            // The element is cast to ScjConnection, and its own provider closes it with its
            // connection data.
            ScjConnection conn = (ScjConnection) conList.firstElement();
            conn.provider.disconnect(_viewer.getFrame(), conn.data);
        } else {
            SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(_viewer.getFrame());
            SCPageController[] pages = {new DisconnectDlg(dialogSupport, _session, _viewerSupport)};
            dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 0));

            dialogSupport.setTitle(_session.getString("STR_DISCONN_DLG_TITLE"));
            dialogSupport.setResizable(true);
            dialogSupport.setModal(true);

            dialogSupport.render();
        }
    }

    /**
     * Runs through _optionsAction, so the Options menu and the Mac Preferences item show the same
     * dialog.
     */
    private void showOptions() {
        // display the options dialog...
        OptionsPropertyDlg.displayPropertyDialog(_viewer.getFrame(), _session, _viewerSupport, this);
    }

    /**
     * Copies a menu tree without the edit commands: CUT, COPY, PASTE, DELETE and command ids 108
     * and 109. Title, mnemonic, icon and enabled state are kept. Submenus that end up empty are
     * dropped, and the result goes through cleanMenu, which can return null.
     */
    private SCMenu removeEditItems(SCMenu scMenu) {
        if (scMenu == null)
            return null;

        DefaultSCMenu3 tempMenu = null;
        SCMenuItem[] scMenuItems = scMenu.getMenuItems();
        JMenu jMenu = (JMenu) scMenu.getJMenuItem();

        // Recreate original top level menu and preserve icon...
        if (jMenu instanceof SybMenu) {
            // A menu with an embedded mnemonic keeps its text without the mnemonic marker, and the
            // mnemonic is set separately.
            tempMenu = new DefaultSCMenu3(((SybMenu) jMenu).getEmbeddedMnemonic().getTextWithoutMnemonic(), jMenu
                .getIcon());
            tempMenu.setMnemonic(((SybMenu) jMenu).getEmbeddedMnemonic().getMnemonic());
        } else {
            tempMenu = new DefaultSCMenu3(scMenu.getName(), jMenu.getIcon());
            tempMenu.setMnemonic(jMenu.getMnemonic());
        }

        tempMenu.setEnabled(jMenu.isEnabled());

        // copy all menu items except the edit commands
        for (int i = 0; i < scMenuItems.length; i++) {
            if (scMenuItems[i] instanceof SCMenu) {
                SCMenu recurseMenu = removeEditItems((SCMenu) scMenuItems[i]);
                if (recurseMenu != null)
                    tempMenu.addItem(recurseMenu);
            } else {
                // Submenus are filtered recursively above; here only leaf items are checked
                // against the edit ids.
                if (scMenuItems[i].getCommandId() != 109 && scMenuItems[i].getCommandId() != 108
                        && scMenuItems[i].getCommandId() != SCItem.CUT && scMenuItems[i].getCommandId() != SCItem.COPY
                        && scMenuItems[i].getCommandId() != SCItem.PASTE && scMenuItems[i].getCommandId() != SCItem.DELETE)
                    tempMenu.addItem(scMenuItems[i]);
            }
        }

        return cleanMenu(tempMenu);
    }

    /**
     * Wraps the active container's creation items in a New submenu, inside an outer menu named
     * "cm". Binding the outer menu's items therefore yields exactly one element, the New submenu.
     * Returns null when there is no creation menu.
     */
    private SCMenu getCreateMenu() {
        DefaultSCMenu tempMenu = null;
        DefaultSCMenu tempMenu2 = null;
        SCMenu createMenu = null;
        SCDetailsContainer detailsCont = getContentPane().getDetailsContainerForActiveDetailsPanel();

        if (detailsCont != null && NewInterfaceVersionHelper.isValid(detailsCont)) {
            createMenu = detailsCont.getCreationMenu();
        } else {
            SCContainer treeCont = getContentPane().getTreeContainerForActiveDetailsPanel();
            if (treeCont != null && NewInterfaceVersionHelper.isValid(treeCont)) {
                createMenu = treeCont.getCreationMenu();
            }
        }

        if (createMenu != null) {
            // The New title and its mnemonic come from the session's string resources.
            tempMenu = new DefaultSCMenu(_session.getString("STR_POPUP_NEW_ITEM"));
            tempMenu.setMnemonic(_session.getMnemonic("STR_POPUP_NEW_ITEM_MNEMONIC"));

            // put all the creation menu items into the 'New' sub-menu
            SCMenuItem[] items = createMenu.getMenuItems();

            for (int i = 0; i < items.length; i++) {
                tempMenu.addItem(items[i]);
            }

            tempMenu2 = new DefaultSCMenu("cm");
            tempMenu2.addItem(tempMenu);
            return tempMenu2;
        }

        return null;
    }

    /**
     * Returns the items common to two context menus, used to build one popup for a
     * multi-selection. Submenus are matched by name and merged recursively; named leaf items are
     * matched by command id; unnamed items from m1 are always kept. A null menu on either side
     * gives null.
     */
    SCMenu mergeMenus(SCMenu m1, SCMenu m2) {
        if (m1 == null || m2 == null)
            return null;

        DefaultSCMenu resultMenu = null;
        SCMenuItem[] items = m1.getMenuItems();
        JMenu jMenu = (JMenu) m1.getJMenuItem();

        // Rebuild original top-level menu
        if (jMenu instanceof SybMenu) {
            // The result takes its title and mnemonic from m1; the name of m2 plays no part.
            resultMenu = new DefaultSCMenu(((SybMenu) jMenu).getEmbeddedMnemonic().getTextWithoutMnemonic());
            resultMenu.setMnemonic(((SybMenu) jMenu).getEmbeddedMnemonic().getMnemonic());
        } else {
            resultMenu = new DefaultSCMenu(m1.getName());
            resultMenu.setMnemonic(jMenu.getMnemonic());
        }

        resultMenu.setEnabled(jMenu.isEnabled());

        // keep only the menu items that both menus have in common
        for (int i = 0; i < items.length; i++) {
            // A submenu found only in m1 is dropped.
            if (items[i] instanceof SCMenu) {
                SCMenu s = findSubmenuInMenu((SCMenu) items[i], m2);
                if (s != null) {
                    s = mergeMenus((SCMenu) items[i], s);
                    if (s != null)
                        resultMenu.addItem(s);
                }
            } else {
                // named menu items are matched by their command ids
                if (items[i].getName() != null) {
                    // For each named m1 item, m2 is scanned for entries with the same command id.
                    // The first entry that passes the checks below marks a match.
                    int currCmd = items[i].getCommandId();
                    boolean found = false;
                    SCMenuItem[] compItems = m2.getMenuItems();
                    SCMenuItem currItem = null;

                    for (int j = 0; j < compItems.length; j++) {
                        currItem = compItems[j];

                        // If the entry in m2 is disabled, it replaces the m1 item. This happens
                        // before the selection checks, so the disabled item is the one kept.
                        if (currItem.getCommandId() == currCmd) {
                            // a disabled item in the second menu wins
                            if (!currItem.getJMenuItem().isEnabled())
                                items[i] = currItem;

                            // radio items that differ in selection are
                            // shown unselected
                            if (items[i] instanceof SCMenuItem2
                                    && items[i].getJMenuItem() instanceof JRadioButtonMenuItem
                                    && currItem instanceof SCMenuItem2
                                    && currItem.getJMenuItem() instanceof JRadioButtonMenuItem) {
                                if (((JRadioButtonMenuItem) items[i].getJMenuItem()).isSelected() != ((JRadioButtonMenuItem) currItem.getJMenuItem())
                                        .isSelected()) {
                                    ((SCMenuItem2) items[i]).setSelected(false);
                                }

                                // we found a match...continue processing other
                                // menu items for this level
                                found = true;
                                break;
                            }
                            // check box items that differ in selection are
                            // shown unselected
                            else if (items[i] instanceof SCMenuItem2
                                    && items[i].getJMenuItem() instanceof JCheckBoxMenuItem
                                    && currItem instanceof SCMenuItem2
                                    && currItem.getJMenuItem() instanceof JCheckBoxMenuItem) {
                                if (((JCheckBoxMenuItem) items[i].getJMenuItem()).isSelected() != ((JCheckBoxMenuItem) currItem
                                        .getJMenuItem()).isSelected()) {
                                    ((SCMenuItem2) items[i]).setSelected(false);
                                }
                                // we found a match...continue processing other
                                // menu items for this level
                                found = true;
                                break;
                            } else if (items[i].getJMenuItem() instanceof JRadioButtonMenuItem) {
                                if ((currItem.getJMenuItem() instanceof JRadioButtonMenuItem)) {
                                    if (((JRadioButtonMenuItem) items[i].getJMenuItem()).isSelected() == ((JRadioButtonMenuItem) currItem
                                        .getJMenuItem()).isSelected()) {
                                        found = true;
                                        break;
                                    }
                                }
                            } else if (items[i].getJMenuItem() instanceof JCheckBoxMenuItem) {
                                if ((currItem.getJMenuItem() instanceof JCheckBoxMenuItem)) {
                                    if (((JCheckBoxMenuItem) items[i].getJMenuItem()).isSelected() == ((JCheckBoxMenuItem) currItem
                                        .getJMenuItem()).isSelected()) {
                                        found = true;
                                        break;
                                    }
                                }
                            } else {
                                // Any other kind of item matches on command id alone.
                                found = true;
                                break;
                            }
                        }
                    }

                    // Items with no match in m2 are left out, so a command appears only when every
                    // selected item offers it.
                    if (found)
                        resultMenu.addItem(items[i]);
                } else
                    resultMenu.addItem(items[i]);
            }
        }
        // Cleaning can remove the whole menu: if nothing common was left, the result is null.
        return cleanMenu(resultMenu);
    }

    /**
     * Copies a menu tree and tidies its separators. Null-JMenuItem entries are separators; leading
     * and trailing ones are dropped, and runs of them collapse into one that is emitted only
     * before a real item. Empty submenus are removed. Returns null when nothing but separators
     * would remain.
     */
    private SCMenu cleanMenu(SCMenu sMenu) {
        DefaultSCMenu3 tempMenu = null;
        SCMenuItem[] items = null;
        SCMenuItem item = null;
        JMenu jMenu = null;
        int cNumSepAdded = 0;
        // Flag used to determine if previous item added, warrants a separator
        // being added or not
        boolean preSep = false;
        SCMenu tempMenu2 = null;

        // An empty menu gives null before any copying.
        if (sMenu.getMenuItems().length == 0)
            return null;
        
        items = sMenu.getMenuItems();
        jMenu = (JMenu) sMenu.getJMenuItem();

        // Recreate original top level menu and preserve icon...
        if (jMenu instanceof SybMenu) {
            tempMenu = new DefaultSCMenu3(((SybMenu) jMenu).getEmbeddedMnemonic().getTextWithoutMnemonic(), jMenu
                .getIcon());
            tempMenu.setMnemonic(((SybMenu) jMenu).getEmbeddedMnemonic().getMnemonic());
        } else {
            tempMenu = new DefaultSCMenu3(sMenu.getName(), jMenu.getIcon());
            tempMenu.setMnemonic(jMenu.getMnemonic());
        }

        tempMenu.setEnabled(jMenu.isEnabled());

        // copy the menu items, dropping empty sub-menus and needless separators
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof SCMenu) {
                tempMenu2 = cleanMenu((SCMenu) items[i]);
                if (tempMenu2 != null) {
                    // Add Separator if needed...
                    if (preSep) {
                        // A no-argument BaseMenuItem is added in place of a pending separator.
                        tempMenu.addItem(new BaseMenuItem());
                        cNumSepAdded++;
                        preSep = false;
                    }

                    tempMenu.addItem(tempMenu2);
                }
            } else {
                // 1) Handle the first and last items...must be a valid menu
                // item
                // 2) Any other item must either be a) a menu item that is not a
                // separator
                // or b) a separator where the previous menu item had one
                item = items[i];
                // The first and last positions are kept only if they hold a real JMenuItem, so a
                // separator at either end is dropped. Middle positions go to the separator logic
                // below.
                if (((i == 0 || i == items.length - 1) && item.getJMenuItem() != null)
                        || (i > 0 && i < items.length - 1)) {
                    if (item.getJMenuItem() == null) {
                        // a separator is only added once something follows it,
                        // and never as the first element
                        if (!preSep && tempMenu.getMenuItems().length > 0)
                            preSep = true;
                    } else {
                        // Add Separator if needed...
                        if (preSep) {
                            tempMenu.addItem(new BaseMenuItem());
                            cNumSepAdded++;
                            preSep = false;
                        }

                        tempMenu.addItem(item);
                    }
                }
            }
        }

        // Equal counts mean only separators were added; this includes zero items, when every entry
        // was dropped.
        if (cNumSepAdded == tempMenu.getMenuItems().length)
            return null;
        else {
            return tempMenu;
        }
    }

    /**
     * Finds the submenu of the second menu whose title matches the name of the first. It compares
     * the text without its mnemonic marker where the JMenu embeds one, or the plain name. Returns
     * null when the first has no name or nothing matches.
     */
    private SCMenu findSubmenuInMenu(SCMenu sMenuToFind, SCMenu sMenuToSearchThru) {
        SCMenuItem sItem = null;

        if (sMenuToFind.getName() == null)
            return null;

        String menuName = sMenuToFind.getName();
        SCMenuItem[] items = sMenuToSearchThru.getMenuItems();
        for (int i = 0; i < items.length; i++) {
            sItem = items[i];
            // if this is a Sub-menu, then this test is simple
            if (sItem instanceof SCMenu) {
                JMenu jItem = (JMenu) sItem.getJMenuItem();
                // Either test is enough: the embedded-mnemonic text or the submenu's plain name.
                if ((jItem instanceof SybMenu
                        && ((SybMenu) jItem).getEmbeddedMnemonic().getTextWithoutMnemonic() != null && ((SybMenu) jItem)
                        .getEmbeddedMnemonic().getTextWithoutMnemonic().equals(menuName))
                        || (sItem.getName() != null && sItem.getName().equals(menuName)))
                    return (SCMenu) sItem;
            }
        }

        return null;
    }

    /**
     * Connects provider menu items to this manager and returns their JMenuItems in order, with
     * null for separators. Submenus are filled recursively with their bound children. Leaf items
     * get a synthetic id in the range for extType and an entry in that range's table; any other
     * extType keeps the item's own command id.
     */
    JMenuItem[] bindMenuItems(SCMenuItem[] menuItems, ProviderEntry pEntry, int extType) {
        JMenuItem[] jMenuItems = new JMenuItem[menuItems.length];
        for (int i = 0; i < menuItems.length; i++) {
            jMenuItems[i] = menuItems[i].getJMenuItem();
            // Check to see if this is a Menu - bind sub Menu
            if (menuItems[i] instanceof SCMenu) {
                // Bind children menu items
                JMenuItem[] jSubMenuItems = bindMenuItems(((SCMenu) menuItems[i]).getMenuItems(), pEntry, extType);

                // Add the bound children
                for (int j = 0; j < jSubMenuItems.length; j++) {
                    // A null child JMenuItem is added to the submenu as a real separator.
                    if (jSubMenuItems[j] == null)
                        ((JMenu) jMenuItems[i]).addSeparator();
                    else
                        ((JMenu) jMenuItems[i]).add(jSubMenuItems[j]);
                }
            } else {
                // A leaf with no JMenuItem is a separator: it stays null in the result and is not
                // registered.
                if (jMenuItems[i] != null) {
                    if (extType == CMD_PROVIDER_HELP_MENU) {
                        ProviderMenuItem entry = new ProviderMenuItem();
                        // The key is the base plus the table size plus one, counted before the
                        // insert. For example the first help item gets CMD_PROVIDER_HELP_MENU + 1
                        // and the next one + 2.
                        Integer key = new Integer(CMD_PROVIDER_HELP_MENU + _providerHelpItems.size() + 1);

                        entry.providerEntry = pEntry;
                        entry.providerMenuCmdId = menuItems[i].getCommandId();
                        _providerHelpItems.put(key, entry);
                        new BaseMenuItem(jMenuItems[i], null, menuItems[i].getHintText(), key.intValue(), this);
                    } else if (extType == CMD_PROVIDER_CREATE_MENU) {
                        
                        // The create table stores only the creation command id;
                        // handleMenuOrToolbarButton sends it to the active container.
                        Integer key = new Integer(CMD_PROVIDER_CREATE_MENU + _providerCreateItems.size() + 1);
                        
                        _providerCreateItems.put(key, new Integer(menuItems[i].getCommandId()));
                        new BaseMenuItem(jMenuItems[i], null, menuItems[i].getHintText(), key.intValue(), this);
                    } else if (extType == CMD_PROVIDER_CONTEXT_EXTENSION_MENU) {
                        ProviderMenuItem entry = new ProviderMenuItem();
                        Integer key = new Integer(CMD_PROVIDER_CONTEXT_EXTENSION_MENU + _providerContextExtensionItems.size() + 1);

                        entry.providerEntry = pEntry;
                        entry.providerMenuCmdId = menuItems[i].getCommandId();
                        _providerContextExtensionItems.put(key, entry);
                        new BaseMenuItem(jMenuItems[i], null, menuItems[i].getHintText(), key.intValue(), this);
                    } else if (extType == CMD_PROVIDER_EXTENSION_MENU) {
                        ProviderMenuItem entry = new ProviderMenuItem();
                        Integer key = new Integer(CMD_PROVIDER_EXTENSION_MENU + _providerExtensionItems.size() + 1);

                        entry.providerEntry = pEntry;
                        entry.providerMenuCmdId = menuItems[i].getCommandId();
                        _providerExtensionItems.put(key, entry);
                        new BaseMenuItem(jMenuItems[i], null, menuItems[i].getHintText(), key.intValue(), this);
                    } else {
                        // Items bound without a provider range keep their own command id, which
                        // handleMenuOrToolbarButton then sends to the selection.
                        new BaseMenuItem(jMenuItems[i], null, menuItems[i].getHintText(), menuItems[i].getCommandId(),
                            this);
                    }
                }
            }
        }
        return jMenuItems;
    }

    // Recursively go through an entire menu and un-bind any action listeners to
    // the MenuItems...
    static void unbindMenu(JMenu menu) {
        Component[] jMenuItems = null;
        ActionListener actListeners[] = null;
        MouseListener mListeners[] = null;

        // Removes every action and mouse listener from each item in the menu, recursing into
        // submenus. A submenu, being a JMenuItem too, loses its own listeners as well.
        jMenuItems = menu.getMenuComponents();
        for (int i = 0; i < jMenuItems.length; i++) {
            if (jMenuItems[i] instanceof JMenuItem) {
                actListeners = ((JMenuItem) jMenuItems[i]).getActionListeners();
                for (int j = 0; j < actListeners.length; j++) {
                    ((JMenuItem) jMenuItems[i]).removeActionListener(actListeners[j]);
                }
                mListeners = ((JMenuItem) jMenuItems[i]).getMouseListeners();
                for (int j = 0; j < mListeners.length; j++) {
                    ((JMenuItem) jMenuItems[i]).removeMouseListener(mListeners[j]);
                }
            }
            // Recursion goes through getMenuComponents, so nesting at any depth is covered.
            if (jMenuItems[i] instanceof JMenu) {
                unbindMenu((JMenu) jMenuItems[i]);
            }
        }
    }



    /**
     * Log entries are passed on to the viewer support, which owns the log viewer.
     */
    public void addLogEntry(SCLogEntry entry) {
        _viewerSupport.addLogEntry(entry);
    }

    MenuManager getMenuManager() {
        return _menuManager;
    }

    /**
     * Runs once providers are loaded. It fills the provider toolbar, tells each loaded SCProvider4
     * that startup is done, decides the task and folder panes, and then shows the startup dialogs
     * unless any provider aborted.
     */
    void startupCompleted() {
        Enumeration<ProviderEntry> providers = null;
        ProviderEntry entry = null;
        SCProvider provider = null;
        boolean startupAborted = false;
        SCTaskList welcomeTasks = null;
        boolean foundProviderWithWelcomeTasks = false;
        
        _mainPanel.initProviderToolBar();
        
        providers = _viewerSupport.getProviders().getProviderList();
        while (providers.hasMoreElements()) {
            entry = providers.nextElement();
            if (entry.isLoaded()) {
                provider = entry.getProvider();
                // Every SCProvider4 is called even after one returns false; a single false only
                // marks startup as aborted.
                if (provider instanceof SCProvider4) {
                    if (!((SCProvider4) provider).startupCompleted(_session.getArgs()))
                        startupAborted = true;
                }
            }
        }
        
        // With the task pane visible, the first loaded provider that is both an
        // SCWelcomeTaskDialog and an SCProvider2 and returns welcome tasks ends the search. If no
        // provider does, the folder pane is toggled.
        if (_mainPanel.isTaskPaneVisible()) {
            providers = _viewerSupport.getProviders().getProviderList();
            while (providers.hasMoreElements()) {
                entry = providers.nextElement();
                if (!entry.isLoaded())
                    continue;
                
                provider = entry.getProvider();
                
                // Both interfaces are required. A welcome-task provider that is not an SCProvider2
                // is skipped.
                if (provider instanceof SCWelcomeTaskDialog) {
                    if (provider instanceof SCProvider2) {                
                        welcomeTasks = ((SCWelcomeTaskDialog)provider).getWelcomeTasks();
                        if (welcomeTasks != null) {
                            foundProviderWithWelcomeTasks = true;
                            break;
                        }
                    }
                }
            }
            
            if (!foundProviderWithWelcomeTasks) {
                _mainPanel.toggleFolderPaneVisible();
            }
        }
        
        if (!startupAborted) {
        
            // make sure we didn't fail on the SCProvider4::startupCompleted call...
            // display Tip of the Day if the user has set it up this way
            TipOfTheDayDlg.showDialog(_session, _viewerSupport, _viewer.getFrame());
            
            // The Tip of the Day is shown first. The welcome dialog opens only when the task pane
            // is hidden at this point.
            if (! _mainPanel.isTaskPaneVisible()) {
                WelcomeTaskDlg.showDialog(_session, _viewerSupport, this, _viewer.getFrame());
            }
        }
    }
}
