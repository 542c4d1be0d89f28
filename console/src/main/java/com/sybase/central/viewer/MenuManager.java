/*
 * Builds the main window's Swing menu bar and keeps it in step with the session, the selected
 * provider and the active details panel. The constructor builds six fixed menus into _topMenu
 * slots 0 to 5 from row tables of resource key, hint key, command id, accelerator and icon, and
 * adds each menu to the bar in slot order. As a MenuListener it rebuilds the contents of slots 0,
 * 2, 4 and 5 each time one of them opens, using items the viewer manager and session supply, while
 * the viewer manager's flags drive enabling through the update and enable methods.
 * updateProviderMenus places a provider's menus between the fixed menus and slot 5, taking back
 * any built-in accelerator that a provider item also uses, and sessionChanged adds or removes each
 * provider's extension submenu in slot 3. Several methods reach View menu items by fixed position,
 * so the build order in initViewMenu is state they all share.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer3;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel7;
import com.sybase.central.SCHeader;
import com.sybase.central.SCHeader4;
import com.sybase.central.SCHeader5;
import com.sybase.central.SCHeader6;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCMenuItem;
import com.sybase.central.SCProvider;
import com.sybase.central.SCProvider4;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.Platform;
import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybRadioButtonMenuItem;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class MenuManager implements ScjResourceConstants, IConstants, MenuListener, SessionListener {
    /**
     * Passed to every BaseMenuItem built here and used to reach the content pane, main panel and
     * frame; set by the constructor and nulled by releaseResources.
     */
    private ViewerManager _viewerManager = null;
    private ScjSession _session = null;
    private ScjViewerSupport _viewerSupport = null;
    /**
     * Installed on the frame in the constructor before initMenus runs, since every init method
     * adds its menu to it.
     */
    private JMenuBar _menuBar;
    /**
     * Fixed menus in the order initMenus builds them: 0 file, 1 edit, 2 view, 3 tools, 4
     * connections, 5 help. Slot 5 is moved back to the end of the bar whenever provider menus
     * change.
     */
    private BaseMenu[] _topMenu = null;
    /**
     * Extension submenu placed in slot 3 for each provider; while this map is non-empty, a
     * separator added before the first extension also sits in slot 3, and it is removed when the
     * last entry goes.
     */
    private Hashtable<ProviderEntry, JMenu> _extendedMenus = new Hashtable<>();
    /**
     * The provider's own top-level menus now on the bar, compared by identity in
     * updateProviderMenus to decide whether the bar must change; null when none are shown.
     */
    private JMenu[] _providerTopLevelJMenus = null;
    /**
     * Wrappers for the active container's context menus now on the bar, compared by name against
     * the next container's menus; null when none are shown.
     */
    private BaseMenu[] _providerMenuBarBaseMenus = null;
    /**
     * Maps each accelerator given to a built-in item to that item, so
     * replaceDefaultViewerAccelerators can put keys back and removeViewerAccelerator can take one
     * away when a provider item uses the same key.
     */
    private Hashtable<Object, JMenuItem> _menuItemAccelerators = new Hashtable<>();
    /**
     * Slot indexes of _topMenu in the order initMenus fills it.
     */
    private static final int FILE = 0;
    private static final int EDIT = 1;
    private static final int VIEW = 2;
    private static final int TOOLS = 3;
    private static final int CONNECTIONS = 4;
    private static final int HELP = 5;
    /**
     * Column indexes within one row of the item tables; the edit, view, go-to, tools and
     * connections tables use all five, the help tables stop before the icon and the file tables
     * hold only the first three.
     */
    private static final int MENU_NAME = 0;
    private static final int MENU_HINT = 1;
    private static final int MENU_COMMAND = 2;
    private static final int MENU_ACCELERATOR = 3;
    private static final int MENU_ICON = 4;
    /**
     * Positions in the View menu as initViewMenu appends them: 0 refresh, 1 refresh all, 2 choose
     * columns, 3 sort, 4 go to, 5 separator, 6 toolbars, 7 status bar, 8 separator, 9 to 11 the
     * three panes, then 12 and 13 for the separator and bottom component item added by
     * updateViewMenu(String, String, boolean).
     */
    private static final int VIEW_CHOOSE_COL_POS = 2;
    private static final int VIEW_SORT_POS = 3;
    private static final int VIEW_GOTO_POS = 4;
    private static final int VIEW_TASKS_COMP_POS = 9;
    private static final int VIEW_FOLDERS_COMP_POS = 10;
    private static final int VIEW_SEARCH_COMP_POS = 11;
    private static final int VIEW_BTM_COMP_POS = 13;
    /**
     * Passed as the second BaseMenuItem argument for the bottom component item, whose text carries
     * the same "1 " prefix; the recent-profile items in the connections menu pass their number in
     * that argument too.
     */
    private static final String VIEW_BTM_COMP_ACC = "1 ";

    /**
     * Registers for session events and installs the empty bar on the frame first, then fills it.
     */
    MenuManager(ViewerManager viewerManager, ScjSession session, ScjViewerSupport viewerSupport, JFrame frame) {
        this._viewerManager = viewerManager;
        this._session = session;
        this._viewerSupport = viewerSupport;
        session.addSessionListener(this);
        this._menuBar = new JMenuBar();
        frame.setJMenuBar(this._menuBar);
        initMenus();
    }

    /**
     * Each init method stores its menu in the matching slot and adds it to the bar, so the call
     * order here is the left-to-right order of the fixed menus.
     */
    protected void initMenus() {
        this._topMenu = new BaseMenu[6];
        initFileMenu();
        initEditMenu();
        initViewMenu();
        initToolsMenu();
        initConnectionsMenu();
        initHelpMenu();
    }

    /**
     * On macOS the single row is a placeholder with command 0 and no hint, shown disabled;
     * elsewhere it is the exit command. In both cases this item is the fixed tail that
     * updateFileMenu re-appends after the dynamic items when the menu opens.
     */
    private void initFileMenu() {
        Object[][] items;
        if (Platform.isMacOS()) {
            items = new Object[][]{{"STR_FILE_NONE_ITEM", null, new Integer(0)}};
        } else {
            items = new Object[][]{{"STR_FILE_EXIT_ITEM", "STR_FILE_EXIT_HINT", new Integer(CMD_FILE_EXIT)}};
        }
        this._topMenu[0] = new BaseMenu(new SybMenu(ScjSession.getString("STR_FILE_MENU")), null);
        this._topMenu[0].getJMenu().addMenuListener(this);
        for (int i = 0; i < items.length; i++) {
            // The macOS placeholder row has a null hint key, so no hint string is looked up for
            // it.
            String hint = items[i][1] != null ? ScjSession.getString((String) items[i][1]) : null;
            BaseMenuItem baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, hint, ((Integer) items[i][2]).intValue(), this._viewerManager);
            if (Platform.isMacOS()) {
                baseMenuItem.getJMenuItem().setEnabled(false);
            }
            this._topMenu[0].addMenuItem(baseMenuItem);
        }
        this._menuBar.add(this._topMenu[0].getJMenu());
    }

    /**
     * Undo and redo rows carry command ids 109 and 108, the same numbers updateEditMenu tests
     * against flag bits 128 and 256. Each accelerator is both set on its item and recorded in
     * _menuItemAccelerators.
     */
    private void initEditMenu() {
        Object[][] items = {{"STR_EDIT_UNDO", "STR_EDIT_UNDO_HINT", new Integer(109), MENU_Z, MENU_UNDO_ICON}, {"STR_EDIT_REDO", "STR_EDIT_REDO_HINT", new Integer(108), MENU_Y, MENU_REDO_ICON}, new Object[0], {"STR_EDIT_CUT", "STR_EDIT_CUT_HINT", new Integer(SCItem.CUT), MENU_X, MENU_CUT_ICON}, {"STR_EDIT_COPY", "STR_EDIT_COPY_HINT", new Integer(SCItem.COPY), MENU_C, MENU_COPY_ICON}, {"STR_EDIT_PASTE", "STR_EDIT_PASTE_HINT", new Integer(SCItem.PASTE), MENU_V, MENU_PASTE_ICON}, {"STR_EDIT_DELETE", "STR_EDIT_DELETE_HINT", new Integer(SCItem.DELETE), DELETE, MENU_DELETE_ICON}, new Object[0], {"STR_EDIT_SELECT_ALL", "STR_EDIT_SELECT_ALL_HINT", new Integer(CMD_SELECT_ALL), MENU_A, EMPTY_ICON}, {"STR_EDIT_INVERT_SEL", "STR_EDIT_INVERT_SEL_HINT", new Integer(CMD_INVERT_SELECTION), null, EMPTY_ICON}};
        SybMenu menu = new SybMenu(ScjSession.getString("STR_EDIT_MENU"));
        this._topMenu[1] = new BaseMenu(menu, null);
        this._topMenu[1].getJMenu().addMenuListener(this);
        for (int i = 0; i < items.length; i++) {
            BaseMenuItem baseMenuItem;
            // an empty row stands for a separator
            if (items[i].length == 0) {
                baseMenuItem = new BaseMenuItem();
            } else {
                baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
                // Only the invert-selection row has no accelerator; recorded keys can later be
                // cleared from these items and restored by the provider-menu methods.
                if (items[i][3] != null) {
                    baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                    this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
                }
                // Rows without a picture use EMPTY_ICON, the same value the update methods pad
                // iconless items with when a sibling has an icon.
                baseMenuItem.getJMenuItem().setIcon((Icon) items[i][4]);
            }
            this._topMenu[1].addMenuItem(baseMenuItem);
        }
        this._menuBar.add(menu);
    }

    /**
     * The three table rows are followed by submenus, separators and check items appended one by
     * one; updateViewMenu, updateViewSortMenu and updateViewGoToMenu find them by position, so
     * inserting or reordering anything here shifts every VIEW_*_POS index.
     */
    private void initViewMenu() {
        Object[][] items = {{"STR_VIEW_REFRESH", "STR_VIEW_REFRESH_HINT", new Integer(CMD_VIEW_REFRESH), F5, MENU_REFRESH_FOLDER_ICON}, {"STR_VIEW_REFRESH_ALL", "STR_VIEW_REFRESH_ALL_HINT", new Integer(CMD_VIEW_REFRESH_ALL), null, MENU_REFRESH_ALL_ICON}, {"STR_VIEW_CHOOSE_COLUMNS", "STR_VIEW_CHOOSE_COLUMNS_HINT", new Integer(CMD_CHOOSE_COLUMNS), null, EMPTY_ICON}};
        this._topMenu[2] = new BaseMenu(new SybMenu(ScjSession.getString("STR_VIEW_MENU")), null);
        this._topMenu[2].getJMenu().addMenuListener(this);
        for (int i = 0; i < items.length; i++) {
            BaseMenuItem baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
            if (items[i][3] != null) {
                baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
            }
            baseMenuItem.getJMenuItem().setIcon((Icon) items[i][4]);
            this._topMenu[2].addMenuItem(baseMenuItem);
        }
        // The menu joins the bar before its remaining items are appended; its place on the bar is
        // already fixed by this call.
        this._menuBar.add(this._topMenu[2].getJMenu());
        // Left empty here; updateViewSortMenu clears and fills it from the active details panel
        // each time the View menu opens.
        this._topMenu[2].addMenuItem(new BaseMenu(new SybMenu(ScjSession.getString("STR_VIEW_SORT_MENU")), null, EMPTY_ICON));
        this._topMenu[2].addMenuItem(initViewGoToMenu());
        this._topMenu[2].addMenuItem(new BaseMenuItem());
        this._topMenu[2].addMenuItem(initViewToolbarsMenu());
        // The status bar check state is read from user preferences only here; updateViewMenu does
        // not refresh it when the menu opens.
        BaseMenuItem baseMenuItem2 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_STATUSBAR")), null, ScjSession.getString("STR_VIEW_STATUSBAR_HINT"), CMD_VIEW_STATUSBAR, this._viewerManager);
        this._topMenu[2].addMenuItem(baseMenuItem2);
        ((JCheckBoxMenuItem) baseMenuItem2.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().isStatusBarVisible());
        this._topMenu[2].addMenuItem(new BaseMenuItem());
        // The three pane items compare the same preference string against "tasks", "folders" and
        // "search", so at most one starts checked; updateViewMenu re-syncs all three from the main
        // panel on each opening.
        BaseMenuItem baseMenuItem3 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_TASK_PANE")), null, ScjSession.getString("STR_VIEW_TASK_PANE_HINT"), CMD_VIEW_TASK_PANE, this._viewerManager);
        this._topMenu[2].addMenuItem(baseMenuItem3);
        ((JCheckBoxMenuItem) baseMenuItem3.getJMenuItem()).setIcon(TASKS_ICON);
        ((JCheckBoxMenuItem) baseMenuItem3.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().getVisiblePane().equals("tasks"));
        BaseMenuItem baseMenuItem4 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_FOLDER_PANE")), null, ScjSession.getString("STR_VIEW_FOLDER_PANE_HINT"), CMD_VIEW_FOLDER_PANE, this._viewerManager);
        this._topMenu[2].addMenuItem(baseMenuItem4);
        ((JCheckBoxMenuItem) baseMenuItem4.getJMenuItem()).setIcon(FOLDERS_ICON);
        ((JCheckBoxMenuItem) baseMenuItem4.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().getVisiblePane().equals("folders"));
        BaseMenuItem baseMenuItem5 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_SEARCH_PANE")), null, ScjSession.getString("STR_VIEW_SEARCH_PANE_HINT"), CMD_VIEW_SEARCH_PANE, this._viewerManager);
        this._topMenu[2].addMenuItem(baseMenuItem5);
        ((JCheckBoxMenuItem) baseMenuItem5.getJMenuItem()).setIcon(SEARCH_ICON);
        ((JCheckBoxMenuItem) baseMenuItem5.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().getVisiblePane().equals("search"));
    }

    /**
     * Builds the go-to submenu with back, forward and up rows carrying the ALT_LEFT, ALT_RIGHT and
     * ALT_UP accelerators, recorded like the others. It has no menu listener; updateViewGoToMenu
     * enables its rows from flag bits 1, 2 and 4.
     */
    private BaseMenu initViewGoToMenu() {
        Object[][] items = {{"STR_VIEW_GOTO_BACK", "STR_VIEW_GOTO_BACK_HINT", new Integer(CMD_TOOLS_BACK), ALT_LEFT, MENU_BACK_ICON}, {"STR_VIEW_GOTO_FORWARD", "STR_VIEW_GOTO_FORWARD_HINT", new Integer(CMD_TOOLS_FORWARD), ALT_RIGHT, MENU_FORWARD_ICON}, {"STR_VIEW_GOTO_UP", "STR_VIEW_GOTO_UP_HINT", new Integer(CMD_TOOLS_UP), ALT_UP, MENU_UP_ICON}};
        BaseMenu baseMenu = new BaseMenu(new SybMenu(ScjSession.getString("STR_VIEW_GOTO_MENU")), null, EMPTY_ICON);
        for (int i = 0; i < items.length; i++) {
            BaseMenuItem baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
            if (items[i][3] != null) {
                baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
            }
            baseMenuItem.getJMenuItem().setIcon((Icon) items[i][4]);
            baseMenu.addMenuItem(baseMenuItem);
        }
        return baseMenu;
    }

    /**
     * Builds three check items whose states come from user preferences at build time; nothing in
     * this class updates those states later.
     */
    private BaseMenu initViewToolbarsMenu() {
        BaseMenu baseMenu = new BaseMenu(new SybMenu(ScjSession.getString("STR_VIEW_TOOLBARS_MENU")), null, EMPTY_ICON);
        BaseMenuItem baseMenuItem = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_STANDARD_TOOLBARS")), null, ScjSession.getString("STR_VIEW_STANDARD_TOOLBARS_HINT"), CMD_VIEW_STANDARD_TOOLBARS, this._viewerManager);
        baseMenu.addMenuItem(baseMenuItem);
        ((JCheckBoxMenuItem) baseMenuItem.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().isToolBarVisible());
        BaseMenuItem baseMenuItem2 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_CONTEXT_COMBOBOX")), null, ScjSession.getString("STR_VIEW_CONTEXT_COMBOBOX_HINT"), CMD_VIEW_CONTEXT_COMBOBOX, this._viewerManager);
        baseMenu.addMenuItem(baseMenuItem2);
        ((JCheckBoxMenuItem) baseMenuItem2.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().isContextComboBoxVisible());
        BaseMenuItem baseMenuItem3 = new BaseMenuItem(new SybCheckBoxMenuItem(ScjSession.getString("STR_VIEW_CONTEXT_TITLE")), null, ScjSession.getString("STR_VIEW_CONTEXT_TITLE_HINT"), CMD_VIEW_CONTEXT_TITLE, this._viewerManager);
        baseMenu.addMenuItem(baseMenuItem3);
        ((JCheckBoxMenuItem) baseMenuItem3.getJMenuItem()).setState(this._session.getUserPrefRepositoryInfo().isContextLabelVisible());
        return baseMenu;
    }

    /**
     * The macOS table drops the options row; no row in either table has an accelerator, so the map
     * gains nothing here. Provider extension submenus are appended below these rows by
     * addProviderMenuExtension.
     */
    private void initToolsMenu() {
        Object[][] items;
        if (Platform.isMacOS()) {
            items = new Object[][]{{"STR_TOOLS_DEBUG_OUTPUT", "STR_TOOLS_DEBUG_OUTPUT_HINT", new Integer(CMD_TOOLS_DEBUG_OUTPUT), null, MENU_DEBUG_LOG_ICON}, {"STR_TOOLS_PLUGIN", "STR_TOOLS_PLUGIN_HINT", new Integer(CMD_TOOLS_PLUGIN), null, MENU_PLUGIN_ICON}};
        } else {
            items = new Object[][]{{"STR_TOOLS_DEBUG_OUTPUT", "STR_TOOLS_DEBUG_OUTPUT_HINT", new Integer(CMD_TOOLS_DEBUG_OUTPUT), null, MENU_DEBUG_LOG_ICON}, {"STR_TOOLS_PLUGIN", "STR_TOOLS_PLUGIN_HINT", new Integer(CMD_TOOLS_PLUGIN), null, MENU_PLUGIN_ICON}, {"STR_TOOLS_OPTIONS", "STR_TOOLS_OPTIONS_HINT", new Integer(CMD_TOOLS_OPTIONS), null, EMPTY_ICON}};
        }
        this._topMenu[3] = new BaseMenu(new SybMenu(ScjSession.getString("STR_TOOLS_MENU")), null);
        this._topMenu[3].getJMenu().addMenuListener(this);
        for (int i = 0; i < items.length; i++) {
            BaseMenuItem baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
            if (items[i][3] != null) {
                baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
            }
            baseMenuItem.getJMenuItem().setIcon((Icon) items[i][4]);
            this._topMenu[3].addMenuItem(baseMenuItem);
        }
        this._menuBar.add(this._topMenu[3].getJMenu());
    }

    /**
     * Both tables hold the connection-profile row, a separator and the disconnect row in that
     * order; only off macOS do they carry the F9 and F12 accelerators. updateConnectionsMenu
     * re-uses stored rows 0 and 2 by index.
     */
    private void initConnectionsMenu() {
        SybMenu menu = new SybMenu(ScjSession.getString("STR_CONNECTIONS_MENU"));
        this._topMenu[4] = new BaseMenu(menu, null);
        Object[][] items = Platform.isMacOS() ? new Object[][]{{"STR_CONNECTIONS_CONNPROF", "STR_CONNECTIONS_CONNPROF_HINT", new Integer(CMD_CONNECTIONS_CONNPROF), null, MENU_CONN_PROFILE_ICON}, new Object[0], {"STR_CONNECTIONS_DISCONNECT", "STR_CONNECTIONS_DISCONNECT_HINT", new Integer(CMD_CONNECTIONS_DISCONNECT), null, MENU_DISCONNECT_ICON}} : new Object[][]{{"STR_CONNECTIONS_CONNPROF", "STR_CONNECTIONS_CONNPROF_HINT", new Integer(CMD_CONNECTIONS_CONNPROF), F9, MENU_CONN_PROFILE_ICON}, new Object[0], {"STR_CONNECTIONS_DISCONNECT", "STR_CONNECTIONS_DISCONNECT_HINT", new Integer(CMD_CONNECTIONS_DISCONNECT), F12, MENU_DISCONNECT_ICON}};
        this._topMenu[4] = new BaseMenu(menu, null);
        this._topMenu[4].getJMenu().addMenuListener(this);
        for (int i = 0; i < items.length; i++) {
            BaseMenuItem baseMenuItem;
            if (items[i].length == 0) {
                baseMenuItem = new BaseMenuItem();
            } else {
                baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
                if (items[i][3] != null) {
                    baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                    this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
                }
                baseMenuItem.getJMenuItem().setIcon((Icon) items[i][4]);
            }
            this._topMenu[4].addMenuItem(baseMenuItem);
        }
        this._menuBar.add(menu);
    }

    /**
     * Help rows have four columns and no icon; the macOS table leaves out the separator and the
     * about row.
     */
    private void initHelpMenu() {
        Object[][] items;
        if (Platform.isMacOS()) {
            items = new Object[][]{{"STR_SCJ_HELP_ITEM", "STR_SCJ_HELP_HINT", new Integer(CMD_HELP_HELP), null}, {"STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM", "STR_SCJ_HELP_TIP_OF_THE_DAY_HINT", new Integer(CMD_HELP_TIP_OF_THE_DAY), null}};
        } else {
            items = new Object[][]{{"STR_SCJ_HELP_ITEM", "STR_SCJ_HELP_HINT", new Integer(CMD_HELP_HELP), null}, {"STR_SCJ_HELP_TIP_OF_THE_DAY_ITEM", "STR_SCJ_HELP_TIP_OF_THE_DAY_HINT", new Integer(CMD_HELP_TIP_OF_THE_DAY), null}, new Object[0], {"STR_SCJ_HELP_ABOUT_ITEM", "STR_SCJ_HELP_ABOUT_HINT", new Integer(CMD_HELP_ABOUT), null}};
        }
        this._topMenu[5] = new BaseMenu(new SybMenu(ScjSession.getString("STR_HELP_MENU")), null);
        this._topMenu[5].getJMenu().addMenuListener(this);
        // When the configuration disables help, the fixed menu stays empty, and updateHelpMenu
        // then shows only the items the viewer manager supplies.
        if (this._session.getConfiguration().isSybaseCentralHelpEnabled()) {
            for (int i = 0; i < items.length; i++) {
                BaseMenuItem baseMenuItem;
                if (items[i].length == 0) {
                    baseMenuItem = new BaseMenuItem();
                } else {
                    baseMenuItem = new BaseMenuItem(new SybMenuItem(ScjSession.getString((String) items[i][0])), null, ScjSession.getString((String) items[i][1]), ((Integer) items[i][2]).intValue(), this._viewerManager);
                    if (items[i][3] != null) {
                        baseMenuItem.getJMenuItem().setAccelerator((KeyStroke) items[i][3]);
                        this._menuItemAccelerators.put(items[i][3], baseMenuItem.getJMenuItem());
                    }
                }
                this._topMenu[5].addMenuItem(baseMenuItem);
            }
        }
        this._menuBar.add(this._topMenu[5].getJMenu());
    }

    /**
     * Rebuilds slot 0 on each opening: an optional new submenu from createItems, then fileItems,
     * then the fixed items from initFileMenu, with null entries in either array turned into
     * separators. For fileItems [A with an icon, null, B without] and no createItems, the result
     * off macOS is A, separator, B padded with EMPTY_ICON, separator, then the fixed item padded.
     */
    void updateFileMenu(JMenuItem[] fileItems, JMenuItem[] createItems) {
        // hasIcon becomes true once any non-null file item has an icon; create items do not count.
        boolean hasIcon = false;
        this._topMenu[0].getJMenuItem().removeAll();
        if (fileItems != null) {
            for (int i = 0; i < fileItems.length; i++) {
                if (fileItems[i] != null && fileItems[i].getIcon() != null) {
                    hasIcon = true;
                    break;
                }
            }
        }
        if (createItems != null) {
            SybMenu newMenu = new SybMenu(ScjSession.getString("STR_FILE_NEW_ITEM"));
            // The new submenu is padded only when the file items are, matching the treatment they
            // get below.
            if (hasIcon) {
                newMenu.setIcon(EMPTY_ICON);
            } else {
                newMenu.setIcon(null);
            }
            for (int i = 0; i < createItems.length; i++) {
                if (createItems[i] == null) {
                    newMenu.addSeparator();
                } else {
                    newMenu.add(createItems[i]);
                }
            }
            this._topMenu[0].getJMenuItem().add(newMenu);
            // The separator after the new submenu is added only when file items follow it.
            if (fileItems != null) {
                ((JMenu) this._topMenu[0].getJMenuItem()).addSeparator();
            }
        }
        if (fileItems != null) {
            for (int i = 0; i < fileItems.length; i++) {
                if (fileItems[i] == null) {
                    ((JMenu) this._topMenu[0].getJMenuItem()).addSeparator();
                } else {
                    // EMPTY_ICON is compared by identity, so an item padded on an earlier opening
                    // counts as iconless and is stripped again when no sibling has a real icon.
                    if (fileItems[i].getIcon() == null || fileItems[i].getIcon() == EMPTY_ICON) {
                        if (hasIcon) {
                            // Check box and radio items are left without a padding icon.
                            if (!(fileItems[i] instanceof JCheckBoxMenuItem) && !(fileItems[i] instanceof JRadioButtonMenuItem)) {
                                fileItems[i].setIcon(EMPTY_ICON);
                            }
                        } else {
                            fileItems[i].setIcon(null);
                        }
                    }
                    // Submenus get the same padding applied to their own items.
                    if (fileItems[i] instanceof JMenu) {
                        addEmptyIconsToMenuIfRequired((JMenu) fileItems[i]);
                    }
                    this._topMenu[0].getJMenuItem().add(fileItems[i]);
                }
            }
        }
        // A separator before the fixed items is added only when something was added above them.
        if (this._topMenu[0].getJMenu().getItemCount() > 0) {
            ((JMenu) this._topMenu[0].getJMenuItem()).addSeparator();
        }
        // On macOS the fixed placeholder is appended only when no dynamic item or separator was
        // added, so an otherwise empty menu still has one entry; elsewhere the fixed items are
        // appended on every rebuild.
        if (!Platform.isMacOS() || (Platform.isMacOS() && this._topMenu[0].getJMenu().getItemCount() == 0)) {
            SCMenuItem[] menuItems = this._topMenu[0].getMenuItems();
            for (int i = 0; menuItems != null && i < menuItems.length; i++) {
                if (hasIcon) {
                    if (!(menuItems[i].getJMenuItem() instanceof JCheckBoxMenuItem) && !(menuItems[i].getJMenuItem() instanceof JRadioButtonMenuItem)) {
                        menuItems[i].getJMenuItem().setIcon(EMPTY_ICON);
                    }
                } else {
                    menuItems[i].getJMenuItem().setIcon(null);
                }
                this._topMenu[0].getJMenuItem().add(menuItems[i].getJMenuItem());
            }
        }
    }

    /**
     * Pads iconless items with EMPTY_ICON only when some item in the menu has an icon; with none
     * it changes nothing. Recursion reaches only submenus whose own icon was null, since it sits
     * inside that branch.
     */
    private void addEmptyIconsToMenuIfRequired(JMenu menu) {
        boolean hasIcon = false;
        int itemCount = menu.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            // getItem returns null for separators, hence the null checks.
            if (menu.getItem(i) != null && menu.getItem(i).getIcon() != null) {
                hasIcon = true;
                break;
            }
        }
        if (hasIcon) {
            for (int i = 0; i < itemCount; i++) {
                if (menu.getItem(i) != null && menu.getItem(i).getIcon() == null) {
                    if (!(menu.getItem(i) instanceof JCheckBoxMenuItem) && !(menu.getItem(i) instanceof JRadioButtonMenuItem)) {
                        menu.getItem(i).setIcon(EMPTY_ICON);
                    }
                    if (menu.getItem(i) instanceof JMenu) {
                        addEmptyIconsToMenuIfRequired((JMenu) menu.getItem(i));
                    }
                }
            }
        }
    }

    /**
     * Maps flag bits to edit rows by command id: 128 to undo (109), 256 to redo (108), and
     * SCItem's toolbar button bits to cut, copy, paste and delete; rows with other ids keep their
     * state. For flags 128 plus TOOLBAR_COPY_BUTTON, undo and copy are enabled while redo, cut,
     * paste and delete are disabled.
     */
    void updateEditMenu(int flags) {
        SCMenuItem[] menuItems = this._topMenu[1].getMenuItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getCommandId() == 109) {
                menuItems[i].getJMenuItem().setEnabled((flags & 128) != 0);
            } else if (menuItems[i].getCommandId() == 108) {
                menuItems[i].getJMenuItem().setEnabled((flags & 256) != 0);
            } else if (menuItems[i].getCommandId() == SCItem.CUT) {
                menuItems[i].getJMenuItem().setEnabled((flags & SCItem.TOOLBAR_CUT_BUTTON) != 0);
            } else if (menuItems[i].getCommandId() == SCItem.COPY) {
                menuItems[i].getJMenuItem().setEnabled((flags & SCItem.TOOLBAR_COPY_BUTTON) != 0);
            } else if (menuItems[i].getCommandId() == SCItem.PASTE) {
                menuItems[i].getJMenuItem().setEnabled((flags & SCItem.TOOLBAR_PASTE_BUTTON) != 0);
            } else if (menuItems[i].getCommandId() == SCItem.DELETE) {
                menuItems[i].getJMenuItem().setEnabled((flags & SCItem.TOOLBAR_DELETE_BUTTON) != 0);
            }
        }
    }

    /**
     * Returns the enabled state of the first edit row with the given command id, or false when no
     * row has it.
     */
    boolean isEditMenuItemEnabled(int commandId) {
        SCMenuItem[] menuItems = this._topMenu[1].getMenuItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getCommandId() == commandId) {
                return menuItems[i].getJMenuItem().isEnabled();
            }
        }
        return false;
    }

    /**
     * Clears and disables the sort submenu at View position 3, then refills it with one radio item
     * per column and enables it. Columns come from the active details list when there is one,
     * otherwise from an SCDetailsPanel7 panel; in any other case the submenu stays empty and
     * disabled. Each item carries CMD_SORT and its position as arguments.
     */
    private void updateViewSortMenu() {
        SCMenuItem sortMenu = (SCMenu) this._topMenu[2].getMenuItems()[3];
        sortMenu.getJMenuItem().removeAll();
        sortMenu.getJMenuItem().setEnabled(false);
        if (this._viewerManager.getContentPane().getDetailsListForActiveDetailsPanel() != null) {
            SCHeader[] detailsListHeaders = this._viewerManager.getDetailsListHeaders();
            int[] detailsListVisibleColumns = this._viewerManager.getDetailsListVisibleColumns();
            // With no visible-column list every header gets an item; otherwise only the listed
            // columns do, in list order.
            if (detailsListVisibleColumns == null) {
                for (int i = 0; i < detailsListHeaders.length; i++) {
                    SCHeader header = detailsListHeaders[i];
                    String sortMenuItemName;
                    char sortMenuItemMnemonic;
                    String sortMenuItemHint;
                    int sortMenuItemMnemonicIndex;
                    // The interfaces are tested from SCHeader6 down, so a header matching several
                    // takes the first branch; plain headers fall back to their text, no mnemonic
                    // and a blank hint that is replaced below.
                    if (header instanceof SCHeader6) {
                        sortMenuItemName = ((SCHeader6) header).getSortMenuItemName();
                        sortMenuItemMnemonic = ((SCHeader6) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader6) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = ((SCHeader6) header).getSortMenuItemMnemonicIndex();
                    } else if (header instanceof SCHeader5) {
                        sortMenuItemName = ((SCHeader5) header).getSortMenuItemName();
                        sortMenuItemMnemonic = ((SCHeader5) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader5) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = -1;
                    } else if (header instanceof SCHeader4) {
                        sortMenuItemName = header.getText();
                        sortMenuItemMnemonic = ((SCHeader4) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader4) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = -1;
                    } else {
                        sortMenuItemName = header.getText();
                        sortMenuItemMnemonic = '\0';
                        sortMenuItemHint = "";
                        sortMenuItemMnemonicIndex = -1;
                    }
                    // An empty or blank hint is replaced by the STR_VIEW_SORT_HINT pattern filled
                    // with the item name.
                    if (sortMenuItemHint == null || sortMenuItemHint.trim().length() == 0) {
                        sortMenuItemHint = SybMessageFormat.format(ScjSession.getString("STR_VIEW_SORT_HINT"), new Object[]{sortMenuItemName});
                    }
                    // The sort column's sign is dropped and one subtracted to get the header index
                    // to check; for sortedColumn -3 the item at index 2 is selected.
                    BaseMenuItem sortItem = new BaseMenuItem(new SybRadioButtonMenuItem(sortMenuItemName, i == Math.abs(DetailsList.sortedColumn) - 1), sortMenuItemMnemonic, sortMenuItemHint, CMD_SORT, this._viewerManager, i, sortMenuItemMnemonicIndex);
                    sortMenu.getJMenuItem().add(sortItem.getJMenuItem());
                }
            } else {
                for (int i = 0; i < detailsListVisibleColumns.length; i++) {
                    // Each entry of detailsListVisibleColumns is a header index, so the selection
                    // test compares that index while the item's own argument is its position i in
                    // the visible list. For visible columns [4, 1] and sortedColumn 2, the second
                    // item, for header 1, is checked.
                    SCHeader header = detailsListHeaders[detailsListVisibleColumns[i]];
                    String sortMenuItemName;
                    char sortMenuItemMnemonic;
                    String sortMenuItemHint;
                    int sortMenuItemMnemonicIndex;
                    if (header instanceof SCHeader6) {
                        sortMenuItemName = ((SCHeader6) header).getSortMenuItemName();
                        sortMenuItemMnemonic = ((SCHeader6) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader6) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = ((SCHeader6) header).getSortMenuItemMnemonicIndex();
                    } else if (header instanceof SCHeader5) {
                        sortMenuItemName = ((SCHeader5) header).getSortMenuItemName();
                        sortMenuItemMnemonic = ((SCHeader5) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader5) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = -1;
                    } else if (header instanceof SCHeader4) {
                        sortMenuItemName = header.getText();
                        sortMenuItemMnemonic = ((SCHeader4) header).getSortMenuItemMnemonic();
                        sortMenuItemHint = ((SCHeader4) header).getSortMenuItemHint();
                        sortMenuItemMnemonicIndex = -1;
                    } else {
                        sortMenuItemName = header.getText();
                        sortMenuItemMnemonic = '\0';
                        sortMenuItemHint = "";
                        sortMenuItemMnemonicIndex = -1;
                    }
                    if (sortMenuItemHint == null || sortMenuItemHint.trim().length() == 0) {
                        sortMenuItemHint = SybMessageFormat.format(ScjSession.getString("STR_VIEW_SORT_HINT"), new Object[]{sortMenuItemName});
                    }
                    BaseMenuItem sortItem = new BaseMenuItem(new SybRadioButtonMenuItem(sortMenuItemName, detailsListVisibleColumns[i] == Math.abs(DetailsList.sortedColumn) - 1), sortMenuItemMnemonic, sortMenuItemHint, CMD_SORT, this._viewerManager, i, sortMenuItemMnemonicIndex);
                    sortMenu.getJMenuItem().add(sortItem.getJMenuItem());
                }
            }
            sortMenu.getJMenuItem().setEnabled(true);
        } else if (this._viewerManager.getContentPane().getCurrentDetailsPanel() instanceof SCDetailsPanel7) {
            SCDetailsPanel7 currentDetailsPanel = (SCDetailsPanel7) this._viewerManager.getContentPane().getCurrentDetailsPanel();
            String[] columnNames = currentDetailsPanel.getColumnNames();
            // A null or empty name array leaves the submenu disabled.
            if (columnNames != null && columnNames.length > 0) {
                String[] columnNameHints = currentDetailsPanel.getColumnNameHints();
                char[] columnMnemonics = currentDetailsPanel.getColumnMnemonics();
                int[] columnMnemonicIndexes = currentDetailsPanel.getColumnMnemonicIndexes();
                for (int i = 0; i < columnNames.length; i++) {
                    // getSortedColumn is read the same way as DetailsList.sortedColumn: sign
                    // dropped, minus one.
                    SybRadioButtonMenuItem radioItem = new SybRadioButtonMenuItem(columnNames[i], i == Math.abs(currentDetailsPanel.getSortedColumn()) - 1);
                    char mnemonic = columnMnemonics != null && columnMnemonics.length > i ? columnMnemonics[i] : '\0';
                    String hint;
                    if (columnNameHints != null && columnNameHints.length > i) {
                        hint = columnNameHints[i];
                    } else {
                        hint = SybMessageFormat.format(ScjSession.getString("STR_VIEW_SORT_HINT"), new Object[]{columnNames[i]});
                    }
                    BaseMenuItem sortItem = new BaseMenuItem(radioItem, mnemonic, hint, CMD_SORT, this._viewerManager, i, columnMnemonicIndexes != null && columnMnemonicIndexes.length > i ? columnMnemonicIndexes[i] : -1);
                    sortMenu.getJMenuItem().add(sortItem.getJMenuItem());
                }
                sortMenu.getJMenuItem().setEnabled(true);
            }
        }
    }

    /**
     * Enables the go-to rows from flag bits: 1 back, 2 forward, 4 up. For flags 5, back and up are
     * enabled and forward disabled.
     */
    void updateViewGoToMenu(int flags) {
        SCMenuItem[] menuItems = ((SCMenu) this._topMenu[2].getMenuItems()[4]).getMenuItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].getCommandId() == CMD_TOOLS_BACK) {
                menuItems[i].getJMenuItem().setEnabled((flags & 1) != 0);
            } else if (menuItems[i].getCommandId() == CMD_TOOLS_FORWARD) {
                menuItems[i].getJMenuItem().setEnabled((flags & 2) != 0);
            } else if (menuItems[i].getCommandId() == CMD_TOOLS_UP) {
                menuItems[i].getJMenuItem().setEnabled((flags & 4) != 0);
            }
        }
    }

    /**
     * Sets rows with command CMD_CONNECTIONS_CONNECT from bit 128 and rows with
     * CMD_CONNECTIONS_DISCONNECT from bit 64; other rows keep their state. For flags 64, a connect
     * row is disabled and the disconnect row enabled.
     */
    void enableConnectionsMenuItems(int flags) {
        SCMenuItem[] menuItems = this._topMenu[4].getMenuItems();
        for (int i = 0; menuItems != null && i < menuItems.length; i++) {
            if (menuItems[i].getCommandId() == CMD_CONNECTIONS_CONNECT) {
                menuItems[i].getJMenuItem().setEnabled((flags & 128) != 0);
            } else if (menuItems[i].getCommandId() == CMD_CONNECTIONS_DISCONNECT) {
                menuItems[i].getJMenuItem().setEnabled((flags & 64) != 0);
            }
        }
    }

    /**
     * Rebuilds slot 4 on each opening: one connect item per loaded provider that connects, the
     * stored connection-profile row, up to five recent profiles after a separator, then a
     * separator and the stored disconnect row, whose text depends on how many connections are
     * open.
     */
    private void updateConnectionsMenu() {
        String menuText;
        boolean separatorAdded = false;
        // The stored rows are read before the JMenu is cleared, and rows 0 and 2 are put back by
        // index below.
        SCMenuItem[] menuItems = this._topMenu[4].getMenuItems();
        this._topMenu[4].getJMenuItem().removeAll();
        // Counts only providers that get an item, so command CMD_PROVIDER_CONNECTION_MENU plus n
        // refers to the n-th listed item; with providers A loaded, B unloaded and C loaded, both
        // connecting, A gets plus 0 and C plus 1.
        int providerIndex = -1;
        Enumeration providerList = this._viewerSupport.getProviders().getProviderList();
        while (providerList.hasMoreElements()) {
            ProviderEntry providerEntry = (ProviderEntry) providerList.nextElement();
            if (providerEntry.isLoaded()) {
                SCProvider provider = providerEntry.getProvider();
                // Loaded providers that are not SCProvider4 are listed; SCProvider4 ones only when
                // supportsConnecting returns true.
                if (!(provider instanceof SCProvider4) || ((provider instanceof SCProvider4) && ((SCProvider4) provider).supportsConnecting())) {
                    providerIndex++;
                    // SCProvider4 supplies its own menu text and icon; other providers use their
                    // display name and a blank icon.
                    if (provider instanceof SCProvider4) {
                        menuText = ((SCProvider4) provider).getProviderConnectionsMenuItemText();
                    } else {
                        menuText = provider.getDisplayName();
                    }
                    BaseMenuItem connectItem = new BaseMenuItem(new SybMenuItem(SybMessageFormat.format(ScjSession.getString("STR_CONNECTIONS_CONNECT_TO"), new Object[]{menuText})), null, null, CMD_PROVIDER_CONNECTION_MENU + providerIndex, this._viewerManager);
                    if (provider instanceof SCProvider4) {
                        connectItem.getJMenuItem().setIcon(((SCProvider4) provider).getProviderIcon());
                    } else if (!(connectItem.getJMenuItem() instanceof JCheckBoxMenuItem) && !(connectItem.getJMenuItem() instanceof JRadioButtonMenuItem)) {
                        connectItem.getJMenuItem().setIcon(EMPTY_ICON);
                    }
                    this._topMenu[4].getJMenuItem().add(connectItem.getJMenuItem());
                }
            }
        }
        this._topMenu[4].getJMenuItem().add(menuItems[0].getJMenuItem());
        ArrayList connectionProfileMRUList = this._session.getConnectionProfileMRUList(this._viewerSupport);
        if (connectionProfileMRUList.size() > 0) {
            // the list holds two entries per profile; the first of each pair is shown
            int mruIndex = 0;
            int itemNumber = 0;
            // A pair is shown only when both its entries exist, and at most five pairs are shown;
            // a list of 7 entries yields items for indexes 0, 2 and 4, and the lone seventh entry
            // is skipped. Items are numbered from 1 in their text and from
            // CMD_MRU_PROFILE_CONNECTION_MENU plus 0 in their command.
            for (int count = 0; count < 5 && (count * 2) + 1 < connectionProfileMRUList.size(); count++) {
                // The separator is added once, before the first recent-profile item, and not at
                // all when no pair qualifies.
                if (!separatorAdded) {
                    ((JMenu) this._topMenu[4].getJMenuItem()).addSeparator();
                    separatorAdded = true;
                }
                BaseMenuItem mruItem = new BaseMenuItem(new SybMenuItem(String.valueOf(itemNumber + 1) + " " + connectionProfileMRUList.get(mruIndex)), String.valueOf(itemNumber + 1), null, CMD_MRU_PROFILE_CONNECTION_MENU + itemNumber, this._viewerManager);
                itemNumber++;
                mruItem.getJMenuItem().setIcon(JCOMP_CONN_PROFILE_ICON);
                this._topMenu[4].getJMenuItem().add(mruItem.getJMenuItem());
                mruIndex += 2;
            }
        }
        ((JMenu) this._topMenu[4].getJMenuItem()).addSeparator();
        // More than one open connection switches the disconnect row to the
        // STR_CONNECTIONS_DISCONNECT_MANY text; the same item object is reused, so its accelerator
        // stays.
        if (this._viewerSupport.getConnectionList().size() > 1) {
            menuText = ScjSession.getString("STR_CONNECTIONS_DISCONNECT_MANY");
        } else {
            menuText = ScjSession.getString("STR_CONNECTIONS_DISCONNECT");
        }
        JMenuItem disconnectItem = menuItems[2].getJMenuItem();
        disconnectItem.setText(menuText);
        this._topMenu[4].getJMenuItem().add(disconnectItem);
    }

    /**
     * Rebuilds slot 5: the supplied help items first, with nulls turned into separators and icons
     * padded or stripped as in updateFileMenu, then the fixed rows from initHelpMenu, whose
     * separator entries have a null JMenuItem. hasIcon comes only from the supplied items, and no
     * separator is placed between the two groups.
     */
    private void updateHelpMenu(JMenuItem[] helpItems) {
        boolean hasIcon = false;
        this._topMenu[5].getJMenuItem().removeAll();
        if (helpItems != null) {
            for (int i = 0; i < helpItems.length; i++) {
                if (helpItems[i] != null && helpItems[i].getIcon() != null) {
                    hasIcon = true;
                    break;
                }
            }
            for (int i = 0; i < helpItems.length; i++) {
                if (helpItems[i] == null) {
                    ((JMenu) this._topMenu[5].getJMenuItem()).addSeparator();
                } else {
                    if (helpItems[i].getIcon() == null || helpItems[i].getIcon() == EMPTY_ICON) {
                        if (hasIcon) {
                            if (!(helpItems[i] instanceof JCheckBoxMenuItem) && !(helpItems[i] instanceof JRadioButtonMenuItem)) {
                                helpItems[i].setIcon(EMPTY_ICON);
                            }
                        } else {
                            helpItems[i].setIcon(null);
                        }
                    }
                    this._topMenu[5].getJMenuItem().add(helpItems[i]);
                }
            }
        }
        SCMenuItem[] menuItems = this._topMenu[5].getMenuItems();
        if (menuItems != null) {
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i].getJMenuItem() == null) {
                    ((JMenu) this._topMenu[5].getJMenuItem()).addSeparator();
                } else {
                    if (hasIcon) {
                        if (!(menuItems[i].getJMenuItem() instanceof JCheckBoxMenuItem) && !(menuItems[i].getJMenuItem() instanceof JRadioButtonMenuItem)) {
                            menuItems[i].getJMenuItem().setIcon(EMPTY_ICON);
                        }
                    } else {
                        menuItems[i].getJMenuItem().setIcon(null);
                    }
                    this._topMenu[5].getJMenuItem().add(menuItems[i].getJMenuItem());
                }
            }
        }
    }

    /**
     * Refreshes View state before display: choose columns at position 2 is enabled only when a
     * details list is active and its heading source has more than one heading, and the pane check
     * items are set from the main panel. For a container whose getHeadingInfo has one entry,
     * choose columns stays disabled.
     */
    private void updateViewMenu() {
        boolean canChooseColumns = false;
        if (this._viewerManager.getContentPane().getDetailsListForActiveDetailsPanel() != null) {
            // The details container is used when present and valid for the interface version;
            // otherwise a valid SCContainer3 tree container supplies the headings.
            if (this._viewerManager.getContentPane().getDetailsContainerForActiveDetailsPanel() != null && NewInterfaceVersionHelper.isValid(this._viewerManager.getContentPane().getDetailsContainerForActiveDetailsPanel())) {
                if (this._viewerManager.getContentPane().getDetailsContainerForActiveDetailsPanel().getHeadingInfo().length > 1) {
                    canChooseColumns = true;
                }
            } else if ((this._viewerManager.getContentPane().getTreeContainerForActiveDetailsPanel() instanceof SCContainer3) && NewInterfaceVersionHelper.isValid(this._viewerManager.getContentPane().getTreeContainerForActiveDetailsPanel()) && this._viewerManager.getContentPane().getTreeContainerForActiveDetailsPanel().getHeadingInfo().length > 1) {
                canChooseColumns = true;
            }
            ((JMenu) this._topMenu[2].getJMenuItem()).getItem(2).setEnabled(canChooseColumns);
        } else {
            ((JMenu) this._topMenu[2].getJMenuItem()).getItem(2).setEnabled(false);
        }
        JMenu viewMenu = (JMenu) this._topMenu[2].getJMenuItem();
        ((JCheckBoxMenuItem) viewMenu.getItem(9)).setState(this._viewerManager.getMainPanel().isTaskPaneVisible());
        ((JCheckBoxMenuItem) viewMenu.getItem(10)).setState(this._viewerManager.getMainPanel().isFolderPaneVisible());
        ((JCheckBoxMenuItem) viewMenu.getItem(11)).setState(this._viewerManager.getMainPanel().isSearchPaneVisible());
        // Position 13 exists only after updateViewMenu(String, String, boolean) added the bottom
        // component item.
        if (viewMenu.getMenuComponentCount() > 13) {
            ((JCheckBoxMenuItem) ((JMenu) this._topMenu[2].getJMenuItem()).getItem(13)).setState(this._viewerManager.getMainPanel().isBottomJComponentVisible());
        }
    }

    /**
     * Replaces the optional bottom component item: when the menu holds 14 items the previous
     * separator and item are removed, 13 before 12 so the separator's index stays valid, and a
     * non-null text adds a new separator and a check item labeled "1 " plus the text. A null text
     * leaves the menu without the item.
     */
    void updateViewMenu(String text, String hint, boolean visible) {
        if (((JMenu) this._topMenu[2].getJMenuItem()).getItemCount() == 14) {
            ((JMenu) this._topMenu[2].getJMenuItem()).remove(13);
            ((JMenu) this._topMenu[2].getJMenuItem()).remove(12);
        }
        if (text != null) {
            this._topMenu[2].addMenuItem(new BaseMenuItem());
            BaseMenuItem baseMenuItem = new BaseMenuItem(new JCheckBoxMenuItem("1 " + text), VIEW_BTM_COMP_ACC, hint, CMD_VIEW_BOTTOM_COMPONENT, this._viewerManager);
            // ALT_1 is set directly and not recorded in _menuItemAccelerators, so the
            // provider-menu methods neither clear nor restore it.
            baseMenuItem.getJMenuItem().setAccelerator(ALT_1);
            ((JCheckBoxMenuItem) baseMenuItem.getJMenuItem()).setState(visible);
            this._topMenu[2].addMenuItem(baseMenuItem);
        }
    }

    /**
     * Puts every recorded accelerator back on its built-in item, undoing earlier removals, and
     * turns the toolbar's F11 binding back on.
     */
    private void replaceDefaultViewerAccelerators() {
        Enumeration keys = this._menuItemAccelerators.keys();
        while (keys.hasMoreElements()) {
            KeyStroke keyStroke = (KeyStroke) keys.nextElement();
            this._menuItemAccelerators.get(keyStroke).setAccelerator(keyStroke);
        }
        this._viewerManager.getMainPanel().getToolBar().registerF11Key(true);
    }

    /**
     * Looks for a recorded accelerator with the same key code and modifiers as the item's; when
     * one matches, that built-in item loses its key and the method returns. The toolbar's F11
     * binding is turned off only when the key is F11 and no recorded key matched.
     */
    private void removeViewerAccelerator(JMenuItem menuItem) {
        if (menuItem != null) {
            KeyStroke accelerator = menuItem.getAccelerator();
            if (accelerator != null) {
                Enumeration keys = this._menuItemAccelerators.keys();
                while (keys.hasMoreElements()) {
                    KeyStroke keyStroke = (KeyStroke) keys.nextElement();
                    // Key code and modifiers are compared instead of KeyStroke equality, so a
                    // differing key-release flag or key char does not block a match.
                    if (accelerator.getKeyCode() == keyStroke.getKeyCode() && accelerator.getModifiers() == keyStroke.getModifiers()) {
                        this._menuItemAccelerators.get(keyStroke).setAccelerator(null);
                        return;
                    }
                }
                if (accelerator.getKeyCode() == F11.getKeyCode() && accelerator.getModifiers() == F11.getModifiers()) {
                    this._viewerManager.getMainPanel().getToolBar().registerF11Key(false);
                }
            }
        }
    }

    /**
     * Walks each menu and its submenus, releasing built-in accelerators that any leaf item uses. A
     * JMenu is itself a JMenuItem, so the submenu test must come first, and a submenu's own
     * accelerator is not checked; separators come back null and fail both tests.
     */
    private void removeViewerAccelerator(JMenu[] menus) {
        for (int i = 0; i < menus.length; i++) {
            JMenu menu = menus[i];
            for (int j = 0; j < menu.getItemCount(); j++) {
                JMenuItem item = menu.getItem(j);
                if (item instanceof JMenu) {
                    removeViewerAccelerator(new JMenu[]{(JMenu) item});
                } else if (item instanceof JMenuItem) {
                    removeViewerAccelerator(item);
                }
            }
        }
    }

    /**
     * With a null entry, removes all provider menus from the bar and restores built-in
     * accelerators. Otherwise, unless selectedOnly is set and the entry is not the selected tree
     * item's provider, it compares the entry's top-level menus and the active container's context
     * menus with those on the bar and rebuilds only when either differs.
     */
    void updateProviderMenus(ProviderEntry providerEntry, boolean selectedOnly) {
        if (providerEntry == null) {
            if (this._providerTopLevelJMenus != null) {
                for (int i = 0; i < this._providerTopLevelJMenus.length; i++) {
                    this._menuBar.remove(this._providerTopLevelJMenus[i]);
                }
                this._providerTopLevelJMenus = null;
            }
            if (this._providerMenuBarBaseMenus != null) {
                for (int i = 0; i < this._providerMenuBarBaseMenus.length; i++) {
                    this._menuBar.remove(this._providerMenuBarBaseMenus[i].getJMenuItem());
                }
                this._providerMenuBarBaseMenus = null;
            }
            replaceDefaultViewerAccelerators();
            this._menuBar.updateUI();
            return;
        }
        if (!selectedOnly || (selectedOnly && providerEntry == this._viewerManager.getProviderEntryForSelectedTreeItem())) {
            JMenu[] topLevelJMenus = providerEntry.getTopLevelJMenus();
            boolean changed = false;
            // Top-level menus count as changed when the lengths differ, when only one side is
            // null, or when any position holds a different object; stored [M1, M2] against new
            // [M1, M3] counts as changed.
            if (this._providerTopLevelJMenus != null && topLevelJMenus != null && topLevelJMenus.length == this._providerTopLevelJMenus.length) {
                for (int i = 0; i < topLevelJMenus.length; i++) {
                    if (topLevelJMenus[i] != this._providerTopLevelJMenus[i]) {
                        changed = true;
                        break;
                    }
                }
            } else if (topLevelJMenus != null || this._providerTopLevelJMenus != null) {
                changed = true;
            }
            SCMenu[] contextMenus = null;
            // Context menus come from the details container if it is valid, else from a valid
            // SCContainer3 tree container; otherwise there are none.
            SCDetailsContainer detailsContainer = this._viewerManager.getContentPane().getDetailsContainerForActiveDetailsPanel();
            if (detailsContainer != null && NewInterfaceVersionHelper.isValid(detailsContainer)) {
                contextMenus = detailsContainer.getContextMenuBarMenus();
            } else {
                SCContainer treeContainer = this._viewerManager.getContentPane().getTreeContainerForActiveDetailsPanel();
                if (treeContainer instanceof SCContainer3 && NewInterfaceVersionHelper.isValid(treeContainer)) {
                    contextMenus = ((SCContainer3) treeContainer).getContextMenuBarMenus();
                }
            }
            // The name check runs only when top-level menus matched and at least one side has
            // context menus; different lengths or one side null count as changed, otherwise names
            // are compared position by position.
            if (!changed && (contextMenus != null || this._providerMenuBarBaseMenus != null)) {
                if (this._providerMenuBarBaseMenus != null && contextMenus != null && contextMenus.length == this._providerMenuBarBaseMenus.length) {
                    for (int i = 0; i < contextMenus.length; i++) {
                        if (!contextMenus[i].getName().equals(this._providerMenuBarBaseMenus[i].getName())) {
                            changed = true;
                            break;
                        }
                    }
                } else {
                    changed = true;
                }
            }
            if (changed) {
                if (this._providerTopLevelJMenus != null) {
                    for (int i = 0; i < this._providerTopLevelJMenus.length; i++) {
                        this._menuBar.remove(this._providerTopLevelJMenus[i]);
                    }
                }
                this._providerTopLevelJMenus = topLevelJMenus;
                if (this._providerMenuBarBaseMenus != null) {
                    for (int i = 0; i < this._providerMenuBarBaseMenus.length; i++) {
                        this._menuBar.remove(this._providerMenuBarBaseMenus[i].getJMenuItem());
                    }
                }
                this._providerMenuBarBaseMenus = null;
                // the help menu is re-added last so it stays at the end of the menu bar
                this._menuBar.remove(this._topMenu[5].getJMenu());
                // Keys are restored before the new menus are scanned, so a key taken by the
                // previous provider's menus returns to its built-in item unless the new menus use
                // it too.
                replaceDefaultViewerAccelerators();
                if (this._providerTopLevelJMenus != null) {
                    removeViewerAccelerator(this._providerTopLevelJMenus);
                    for (int i = 0; i < this._providerTopLevelJMenus.length; i++) {
                        this._menuBar.add(this._providerTopLevelJMenus[i]);
                    }
                }
                if (contextMenus != null) {
                    // Each context menu is wrapped with its items bound through bindMenuItems;
                    // null slots become separator entries in the wrapper, and each real item is
                    // added to the JMenu and releases any built-in item with the same accelerator.
                    this._providerMenuBarBaseMenus = new BaseMenu[contextMenus.length];
                    for (int i = 0; i < contextMenus.length; i++) {
                        JMenu contextJMenu = (JMenu) contextMenus[i].getJMenuItem();
                        this._providerMenuBarBaseMenus[i] = new BaseMenu(contextJMenu, null);
                        BaseMenuItem[] boundItems = bindMenuItems(contextMenus[i].getMenuItems());
                        for (int j = 0; j < boundItems.length; j++) {
                            if (boundItems[j] == null) {
                                this._providerMenuBarBaseMenus[i].addMenuItem(new BaseMenuItem());
                                continue;
                            }
                            contextJMenu.add(boundItems[j].getJMenuItem());
                            this._providerMenuBarBaseMenus[i].addMenuItem(boundItems[j]);
                            removeViewerAccelerator(boundItems[j].getJMenuItem());
                        }
                        this._menuBar.add(contextJMenu);
                    }
                }
                // The help menu is added after all provider menus.
                this._menuBar.add(this._topMenu[5].getJMenu());
                this._menuBar.updateUI();
            }
        }
    }

    /**
     * Wraps provider items in BaseMenuItem with their hint and command id, and submenus in
     * BaseMenu with children bound recursively. The result has one slot per input item, and null
     * inputs stay null for callers to treat as separators.
     */
    BaseMenuItem[] bindMenuItems(SCMenuItem[] items) {
        BaseMenuItem[] boundItems = new BaseMenuItem[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i] instanceof SCMenu) {
                boundItems[i] = new BaseMenu((JMenu) items[i].getJMenuItem(), null);
                BaseMenuItem[] children = bindMenuItems(((SCMenu) items[i]).getMenuItems());
                for (int j = 0; j < children.length; j++) {
                    // Null children become separator entries inside the wrapped submenu.
                    if (children[j] == null) {
                        ((BaseMenu) boundItems[i]).addMenuItem(new BaseMenuItem());
                    } else {
                        ((BaseMenu) boundItems[i]).addMenuItem(children[j]);
                    }
                }
            } else if (items[i] != null) {
                boundItems[i] = new BaseMenuItem(items[i].getJMenuItem(), null, items[i].getHintText(), items[i].getCommandId(), this._viewerManager);
            }
        }
        return boundItems;
    }

    /**
     * Enables each leaf item of the context menus on the bar whose command id is in the list and
     * disables the rest; a null list disables all of them. Does nothing when no context menus are
     * shown.
     */
    void enableProviderMenusByCommandIdList(int[] commandIds) {
        if (this._providerMenuBarBaseMenus != null) {
            for (int i = 0; i < this._providerMenuBarBaseMenus.length; i++) {
                enableProviderMenusByCommandIdList(commandIds, this._providerMenuBarBaseMenus[i]);
            }
        }
    }

    /**
     * Submenus are recursed into and keep their own enabled state; entries with a null JMenuItem,
     * the separators, are skipped. With ids {5, 7}, items with ids 5, 6 and 7 end enabled,
     * disabled and enabled.
     */
    private void enableProviderMenusByCommandIdList(int[] commandIds, BaseMenu baseMenu) {
        SCMenuItem[] menuItems = baseMenu.getMenuItems();
        if (menuItems != null) {
            for (int i = 0; i < menuItems.length; i++) {
                if (menuItems[i].getJMenuItem() == null) {
                    continue;
                }
                if (menuItems[i] instanceof BaseMenu) {
                    enableProviderMenusByCommandIdList(commandIds, (BaseMenu) menuItems[i]);
                } else if (commandIds != null) {
                    boolean enabled = false;
                    for (int j = 0; j < commandIds.length; j++) {
                        if (menuItems[i].getCommandId() == commandIds[j]) {
                            enabled = true;
                            break;
                        }
                    }
                    menuItems[i].getJMenuItem().setEnabled(enabled);
                } else {
                    menuItems[i].getJMenuItem().setEnabled(false);
                }
            }
        }
    }

    /**
     * Passes the flag to the bar component only; the menus and items keep their own enabled
     * states.
     */
    void setEnabled(boolean enabled) {
        this._menuBar.setEnabled(enabled);
    }

    /**
     * Detaches the bar from the viewer frame, stops listening to the fixed menus and the session,
     * and drops references; the frame is looked up before _viewerManager is nulled, and methods
     * that read the nulled fields fail after this call.
     */
    void releaseResources() {
        this._viewerManager.getViewerFrame().setJMenuBar(null);
        this._topMenu[0].getJMenu().removeMenuListener(this);
        this._topMenu[1].getJMenu().removeMenuListener(this);
        this._topMenu[2].getJMenu().removeMenuListener(this);
        this._topMenu[3].getJMenu().removeMenuListener(this);
        this._topMenu[4].getJMenu().removeMenuListener(this);
        this._topMenu[5].getJMenu().removeMenuListener(this);
        this._session.removeSessionListener(this);
        this._viewerManager = null;
        this._session = null;
        this._menuBar = null;
        this._topMenu = null;
        this._extendedMenus.clear();
        this._extendedMenus = null;
        this._menuItemAccelerators.clear();
        this._menuItemAccelerators = null;
        this._providerTopLevelJMenus = null;
        this._providerMenuBarBaseMenus = null;
    }

    /**
     * Slot 5, the menu updateProviderMenus keeps last on the bar.
     */
    JMenu getHelpMenu() {
        return this._topMenu[5].getJMenu();
    }

    /**
     * Adds an extension submenu for each loaded provider; providers that already have one are
     * skipped by addProviderMenuExtension.
     */
    void addMenuExtensions() {
        Enumeration providerList = this._viewerSupport.getProviders().getProviderList();
        while (providerList.hasMoreElements()) {
            ProviderEntry providerEntry = (ProviderEntry) providerList.nextElement();
            if (providerEntry.isLoaded()) {
                addProviderMenuExtension(providerEntry);
            }
        }
    }

    /**
     * Does nothing for a provider already in _extendedMenus or when the viewer manager builds no
     * menu for it. A separator goes into slot 3 before the first extension only, and an extension
     * without an icon gets EMPTY_ICON.
     */
    private void addProviderMenuExtension(ProviderEntry providerEntry) {
        if (this._extendedMenus.get(providerEntry) != null) {
            return;
        }
        JMenu extendedMenu = this._viewerManager.buildExtendedMenu(providerEntry);
        if (extendedMenu != null) {
            if (this._extendedMenus.isEmpty()) {
                ((JMenu) this._topMenu[3].getJMenuItem()).addSeparator();
            }
            this._extendedMenus.put(providerEntry, extendedMenu);
            if (extendedMenu.getIcon() == null) {
                extendedMenu.setIcon(EMPTY_ICON);
            }
            this._topMenu[3].getJMenuItem().add(extendedMenu);
        }
    }

    /**
     * Rebuilds the contents of the menu being opened: slot 5 from the viewer manager's help items,
     * slot 2's state and sort submenu, slot 4, and slot 0 from file and create items. Slots 1 and
     * 3 are listened to but not rebuilt here; sources are compared by identity.
     */
    @Override // javax.swing.event.MenuListener
    public void menuSelected(MenuEvent menuEvent) {
        if (menuEvent.getSource() == this._topMenu[5].getJMenu()) {
            updateHelpMenu(this._viewerManager.buildHelpMenuItems());
            return;
        }
        if (menuEvent.getSource() == this._topMenu[2].getJMenu()) {
            updateViewMenu();
            updateViewSortMenu();
        } else if (menuEvent.getSource() == this._topMenu[4].getJMenu()) {
            updateConnectionsMenu();
        } else if (menuEvent.getSource() == this._topMenu[0].getJMenu()) {
            updateFileMenu(this._viewerManager.buildFileMenuItems(), this._viewerManager.getCreateMenuItems());
        }
    }

    /**
     * Clears the viewer manager's menu hint when any listened menu closes.
     */
    @Override // javax.swing.event.MenuListener
    public void menuDeselected(MenuEvent menuEvent) {
        this._viewerManager.setStatusMenuHint(null);
    }

    /**
     * Clears the menu hint the same way when a menu is cancelled.
     */
    @Override // javax.swing.event.MenuListener
    public void menuCanceled(MenuEvent menuEvent) {
        this._viewerManager.setStatusMenuHint(null);
    }

    /**
     * Reacts only to provider changes. A loaded provider gets its extension submenu; an unloaded
     * one loses it, and when it was the last extension the item now last in slot 3, the separator
     * added before the first extension, is removed too. In both cases the help menu is rebuilt.
     */
    @Override // com.sybase.central.viewer.SessionListener
    public void sessionChanged(SessionEvent sessionEvent) {
        if (sessionEvent.getEventId() == SessionEvent.PROVIDER_CHANGE_ID) {
            ProviderEntry providerEntry = (ProviderEntry) sessionEvent.getSource();
            if (providerEntry.isLoaded()) {
                addProviderMenuExtension(providerEntry);
            } else {
                JMenu jMenu = this._extendedMenus.get(providerEntry);
                if (jMenu != null) {
                    this._extendedMenus.remove(providerEntry);
                    this._topMenu[3].getJMenuItem().remove(jMenu);
                    if (this._extendedMenus.isEmpty()) {
                        int itemCount = this._topMenu[3].getJMenu().getItemCount();
                        this._topMenu[3].getJMenuItem().remove(itemCount - 1);
                    }
                }
                // The viewer manager is told to drop the provider's extension entries even when no
                // submenu was recorded here.
                this._viewerManager.removeMenuExtensionEntries(providerEntry);
            }
            updateHelpMenu(this._viewerManager.buildHelpMenuItems());
        }
    }
}
