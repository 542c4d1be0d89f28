/*
 * Shows a list of passthrough downloads, either those of one passthrough script or those of one
 * remote database. Which constructor is used decides the mode: it sets one owner field, the column
 * layout and the last argument to setHeadingInfo. The other owner field stays null, and the menu
 * and toolbar code test that null to pick their entries. populate walks the model download set,
 * wraps each entry in a PassthroughDownloadBO and marks the container opened; open calls it and
 * shows any failure to the user. onCommand handles the two creation commands with wizards and
 * passes every other command to the parent.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughDownload;
import com.sybase.mobilink.PassthroughDownloadSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Business Object for a set of passthrough download objects.
 * <p>
 * If a passthrough script was given during construction, create as a
 * task pane for the passthrough script, else create as a task pane for a remote
 * database.
 */
class PassthroughDownloadSetBO extends SQLAnyBaseDetailsContainer {

    /**
     * Column ids given to SQLAnyHeader and to the visible-column arrays. COL_PASSTHRUSCRIPT
     * appears only in remote-database mode and COL_REMOTE_ID only in script mode; the other six
     * appear in both.
     */
    static final int COL_PASSTHRUSCRIPT = 1;
    static final int COL_REMOTE_ID = 2;
    static final int COL_RUN_ORDER = 3;
    static final int COL_LAST_MOD_TIME = 4;
    static final int COL_REM_RUN_TIME = 5;
    static final int COL_STATUS = 6;
    static final int COL_ERROR_CODE = 7;
    static final int COL_ERROR_TEXT = 8;

    /**
     * Exactly one of this field and _remoteDatabaseBO is non-null, set by the chosen constructor.
     * getCreationMenu and getCreationToolBarButtons pick their mode by testing this field alone.
     */
    private PassthroughScriptBO _passthroughScriptBO;
    private RemoteDatabaseBO _remoteDatabaseBO;
    /**
     * The owner's grandparent, set in both modes. onCommand reaches the passthrough script set
     * through it, so it must stay non-null while commands can arrive.
     */
    private DatabaseBO _databaseBO;

    /**
     * Model set taken from the owner at construction; populate later opens and iterates it.
     */
    private PassthroughDownloadSet _passthroughDownloads;

    /**
     * Constructor designed to be used when this task pane will parent passthrough script's downloads.
     *
     * @param passthroughScriptBO the passthrough script that this download set refers to
     */
    PassthroughDownloadSetBO(PassthroughScriptBO passthroughScriptBO) {
        super(Support.getString("TABP_PASSTHROUGH_DOWNLOADS"), passthroughScriptBO);

        _passthroughScriptBO = passthroughScriptBO;
        // The cast needs the script BO's grandparent to be a DatabaseBO; any other type throws
        // ClassCastException during construction.
        _databaseBO = (DatabaseBO) _passthroughScriptBO.getParent().getParent();
        _remoteDatabaseBO = null;
        _passthroughDownloads = passthroughScriptBO.getPassthroughScript().getPassthroughDownloads();

        // In script mode the first column is the remote ID, not the script name. Each header pairs
        // a sort-menu label and an abbreviated heading with a column id and a number, plus a true
        // flag only for run order and error code. The int array lists the columns in display
        // order, and the last argument here is COL_REMOTE_ID.
        setHeadingInfo(new SQLAnyHeader[] {
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_REMOTE_ID"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_REMOTE_ID"),
                                 COL_REMOTE_ID, 250),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_RUN_ORDER"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_RUN_ORDER"),
                                 COL_RUN_ORDER, 75, true),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_LAST_MODIFIED_TIME"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_LAST_MODIFIED_TIME"),
                                 COL_LAST_MOD_TIME, 150),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_REMOTE_RUN_TIME"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_REMOTE_RUN_TIME"),
                                 COL_REM_RUN_TIME, 150),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_STATUS"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_STATUS"),
                                 COL_STATUS, 100),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_ERROR_CODE"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_ERROR_CODE"),
                                 COL_ERROR_CODE, 75, true),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_ERROR_TEXT"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_ERROR_TEXT"),
                                 COL_ERROR_TEXT, 300) },
            new int[] { COL_REMOTE_ID, COL_RUN_ORDER, COL_LAST_MOD_TIME,
                        COL_REM_RUN_TIME, COL_STATUS, COL_ERROR_CODE,
                        COL_ERROR_TEXT, }, COL_REMOTE_ID);
    }

    /**
     * Constructor designed to be used when this task pane will parent remote database's downloads.
     *
     * @param remoteDatabaseBO the remote database that this download set refers to
     */
    PassthroughDownloadSetBO(RemoteDatabaseBO remoteDatabaseBO) {
        super(Support.getString("TABP_PASSTHROUGH_DOWNLOADS"), remoteDatabaseBO);

        _remoteDatabaseBO = remoteDatabaseBO;
        // Same grandparent rule as the script constructor: the remote database BO's parent's
        // parent must be a DatabaseBO or the cast fails.
        _databaseBO = (DatabaseBO) _remoteDatabaseBO.getParent().getParent();
        _passthroughScriptBO = null;
        _passthroughDownloads = remoteDatabaseBO.getRemoteDatabase().getPassthroughDownloads();

        // In remote-database mode the script name column replaces remote ID. The last argument is
        // COL_RUN_ORDER rather than COL_REMOTE_ID; the other headers match the script-mode set.
        setHeadingInfo(new SQLAnyHeader[] {
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_PASSTHRU_SCRIPT_NAME"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_PASSTHRU_SCRIPT_NAME"),
                                 COL_PASSTHRUSCRIPT, 150),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_RUN_ORDER"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_RUN_ORDER"),
                                 COL_RUN_ORDER, 75, true),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_LAST_MODIFIED_TIME"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_LAST_MODIFIED_TIME"),
                                 COL_LAST_MOD_TIME, 150),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_REMOTE_RUN_TIME"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_REMOTE_RUN_TIME"),
                                 COL_REM_RUN_TIME, 150),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_STATUS"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_STATUS"),
                                 COL_STATUS, 100),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_ERROR_CODE"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_ERROR_CODE"),
                                 COL_ERROR_CODE, 75, true),
                SQLAnyHeader
                    .getInstance(Support.getString("PASSTHRUDOWNLOAD_TABP_SORT_MENU_ERROR_TEXT"),
                                 Support.getString("PASSTHRUDOWNLOAD_TABP_TBLH_ABRV_ERROR_TEXT"),
                                 COL_ERROR_TEXT, 300) },
            new int[] { COL_PASSTHRUSCRIPT, COL_RUN_ORDER, COL_LAST_MOD_TIME,
                        COL_REM_RUN_TIME, COL_STATUS, COL_ERROR_CODE,
                        COL_ERROR_TEXT }, COL_RUN_ORDER);
    }

    /**
     * Returns null when the container was built for a remote database; getRemoteDatabaseBO below
     * likewise returns null in script mode.
     */
    PassthroughScriptBO getPassthroughScriptBO() {
        return _passthroughScriptBO;
    }

    RemoteDatabaseBO getRemoteDatabaseBO() {
        return _remoteDatabaseBO;
    }

    DatabaseBO getDatabaseBO() {
        return _databaseBO;
    }

    PassthroughDownloadSet getPassthroughDownloads() {
        return _passthroughDownloads;
    }

    // open

    public boolean open() {
        // An opened container returns true at once. Otherwise populate runs, and an
        // SQLAnyException is shown to the user and turned into false. populate sets the opened
        // flag only at its end, so a failed load leaves the container unopened and a later open
        // tries again.
        if (isOpened()) {
            return true;
        }

        try {
            populate();
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(e);
            return false;
        }

        return true;
    }

    // populate

    public void populate() throws SQLAnyException {
        // Skipping when already opened keeps repeated calls from adding duplicate items. Otherwise
        // clearItems below drops anything left from an earlier load before reloading.
        if (isOpened()) {
            return;
        }

        // clear all existing items.
        clearItems();

        // populate from the ml object set.
        try {
            // The set is walked like a cursor: open, then hasNext/next until exhausted, then
            // close. An MLException from any of these becomes an SQLAnyException with a localized
            // load-failed message and the original as its cause.
            _passthroughDownloads.open();

            while (_passthroughDownloads.hasNext()) {
                PassthroughDownload passthroughDownload = _passthroughDownloads.next();

                // Each download gets this container as its parent BO, so the item can reach the
                // owner and database through the getters above.
                PassthroughDownloadBO passthroughDownloadBO = new PassthroughDownloadBO(this,
                                                                                        passthroughDownload);
                addItem(passthroughDownloadBO);
            }

            _passthroughDownloads.close();
        } catch (MLException e) {
            throw new SQLAnyException(Support.getString("PASSTHRUDOWNLOAD_ERRM_LOAD_SET_FAILED"),
                                      e);
        }

        // Reached only when the whole loop and close succeed; any exception above skips it.
        setOpened(true);
    }

    // plug-in extension implementations

    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    /**
     * Returns the menu for the creation tool bar button.
     *
     * @return the menu for the creation tool bar button.
     */
    public SCMenu getCreationMenu() {
        // The menu is built on the first call and cached in the inherited _creationMenu, so later
        // calls return that same instance. The owner mode is fixed at construction, so the cached
        // contents stay correct.
        if (_creationMenu != null) {
            return _creationMenu;
        }

        // 4012 = new passthrough download, 4011 = new passthrough script
        _creationMenu = new SQLAnyMenu();
        _creationMenu
            .addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewPassthroughDownload,
                                        MLPluginImageConstants.ICON_NEW_PASSTHRUDOWNLOAD,
                                        Support.getString("PASSTHRUDOWNLOAD_TABP_CREA_MENE_PASSTHROUGH_DOWNLOAD"),
                                        Support.getString("CREA_MHNT_NEW_PASSTHROUGH_DOWNLOAD")));

        // Only script mode adds the new-passthrough-script entry, after a no-argument item;
        // remote-database mode offers only the new-download entry.
        if (_passthroughScriptBO != null) {
            _creationMenu.addItem(new SQLAnyMenuItem());
            _creationMenu
                .addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewPassthroughScript,
                                            MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT,
                                            Support.getString("PASSTHRUDOWNLOAD_TABP_CREA_MENE_PASSTHROUGH_SCRIPT"),
                                            Support.getString("CREA_MHNT_NEW_PASSTHROUGH_SCRIPT")));
        }

        return (_creationMenu);
    }

    /**
     * Returns the array of tool bar buttons that will appear on the details view's built-in tool bar.
     *
     * @return the array of tool bar buttons that will appear on the details
     *         view's built-in tool bar.
     */
    public SCToolBarButton[] getCreationToolBarButtons() {
        // Like the menu, the buttons are built once and cached in the inherited _creationToolBar.
        if (_creationToolBar != null) {
            return (_creationToolBar);
        }

        // Script mode puts the new-script button first, a null slot next, then the new-download
        // button, three slots in all. Remote-database mode below holds only the new-download
        // button.
        if (_passthroughScriptBO != null) {
            // passthrough script child, show buttons for new passthrough script and new passthrough download

            _creationToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewPassthroughScript,
                                        MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT,
                                        Support.getString("CREA_TTIP_NEW_PASSTHROUGH_SCRIPT")),
                null,
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewPassthroughDownload,
                                        MLPluginImageConstants.ICON_NEW_PASSTHRUDOWNLOAD,
                                        Support.getString("CREA_TTIP_NEW_PASSTHROUGH_DOWNLOAD")), };
        } else {
            // remote database child, show button only for new passthrough download

            _creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewPassthroughDownload,
                                                                                   MLPluginImageConstants.ICON_NEW_PASSTHRUDOWNLOAD,
                                                                                   Support.getString("CREA_TTIP_NEW_PASSTHROUGH_DOWNLOAD")), };
        }

        return ((SCToolBarButton[]) _creationToolBar);
    }

    public void onCommand(JFrame frame, int commandID,
                          Enumeration selectedObjects, int scope) {
        // Both wizards receive the database's passthrough script set BO, reached through
        // _databaseBO; the download wizard also gets this container. Any other command id goes to
        // the parent BO, so commands not handled here still reach their handler.
        switch (commandID) {
            case MLPluginCommandIdConstants.cmdNewPassthroughScript: // new passthrough script
                PassthroughScriptWizard.showDialog(frame, _databaseBO
                    .getPassthroughScriptSetBO());
                break;
            case MLPluginCommandIdConstants.cmdNewPassthroughDownload: // new passthrough download
                PassthroughDownloadWizard.showDialog(frame, this, _databaseBO
                    .getPassthroughScriptSetBO());
                break;
            default:
                getParent().onCommand(frame,
                                      commandID,
                                      selectedObjects,
                                      scope);
        }
    }

    /**
     * Releases resources allocated by this BO.
     */
    @Override
    public void releaseResources() {
        // Nulls every reference this BO holds before the superclass releases its own. After this
        // the getters return null, and a creation command would fail on the null _databaseBO, so
        // the BO must not be used again.
        _passthroughScriptBO = null;
        _remoteDatabaseBO = null;
        _databaseBO = null;
        _passthroughDownloads = null;
        super.releaseResources();
    }
}
