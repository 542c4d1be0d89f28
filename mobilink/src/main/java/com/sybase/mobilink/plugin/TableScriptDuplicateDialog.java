package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.TableScript;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.SybCheckBox;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;

/**
 * A dialog for duplicating Synchronization TableScript items.
 */
class TableScriptDuplicateDialog extends SQLAnyBaseDialogController
{
    /** Stores the most recent selected Version name, if any. */
    private static String _previousVersionNameSelection;

    /** Stores the most recent share script selection, if any. */
    private static boolean _previousShareScriptSelection;

    /** The TableScript being duplicated. */
    private TableScript _script;

    /** The SyncTableBO that the TableScript belongs to. */
    private SyncTableBO _syncTableBO;

    /** The SyncTable object that the TableScript belongs to. */
    private SyncTable _syncTable;

    /** On exit contains the new TableScriptBO that was created, if any. */
    private ObjectRef _newItem;

    /** True if the source TableScript is sharable (existing + owning table). */
    private boolean _isSourceShareable;

    /**
     * Shows this dialog for the specified TableScript.
     *
     * @param   owner       The owning window.
     * @param   tableScriptBO  The TableScriptBO for which to show the dialog.
     * @param   syncTableBO The SyncTableBO that the TableScript belongs to.
     * @param   newItem     On exit contains the new TableScriptBO object (if any).
     *
     * @return  True if the action was completed; false if it was cancelled.
     */
    static boolean showDialog(Window owner, TableScriptBO tableScriptBO,
            SyncTableBO syncTableBO, ObjectRef newItem)
    {
        // Create the dialog support.
        SCDialogSupport ds = Support.createDialogSupport(owner);

        try
        {
            // Create the dialog controller.
            TableScriptDuplicateDialog dc = new TableScriptDuplicateDialog(ds,
                    tableScriptBO, syncTableBO, newItem);

            // Attach the dialog controller to the dialog support.
            ds.setDialogController(dc);
        }
        catch(SQLAnyException e)
        {
            // The dialog could not be built, so the error is shown against the owner window and
            // the dialog is never rendered; callers get false just as if the user had cancelled.
            Support.showSQLAnyException(owner, e);

            // Returning here means no title, modality or buttons are ever set on the unused dialog
            // support.
            return false;
        }

        // Set the titlebar text.
        ds.setTitle(Support.getString("TABLESCRIPT_DUP_DLG_WINT"));

        // Set resizable flag.
        ds.setResizable(false);

        // Set if the dialog's buttons are laid out in the standard order for
        // the current UI look and feel.
        ds.setStandardButtons(true);

        // Turn off the help button
        ds.setHelpButton(false);

        // Set if this dialog is modal.
        ds.setModal(true);

        // Render the dialog; this call blocks until the dialog is closed.
        return ds.render();
    }

    /**
     * Initializes a new instance of the TableScriptDuplicateDialog class.
     *
     * @param   ds          The DialogSupport object to use.
     * @param   tableScriptBO  The TableScriptBO to duplicate.
     * @param   syncTableBO The SyncTableBO that the synchronization
     *                      TableScript belongs to.
     * @param   newItem     On exit contains the new TableScriptBO object
     *                      (if any).
     *
     * @exception   SQLAnyException
     *          If an error occurs while communicating with the database.
     */
    private TableScriptDuplicateDialog(SCDialogSupport ds,
            TableScriptBO tableScriptBO, SyncTableBO syncTableBO, ObjectRef newItem)
            throws SQLAnyException
    {
        // Exactly one page slot is reserved; the constructor fills it last, after the fields that
        // the page reads during its own construction are set.
        super(ds, new SCPageController[1]);

        // These fields must be assigned before the page is created, because the page constructor
        // calls _init, which reads _script, _syncTableBO and _isSourceShareable.
        _script = tableScriptBO.getTableScript();
        _syncTableBO = syncTableBO;
        _syncTable = syncTableBO.getSyncTable();
        _newItem = newItem;

        // Sharing is only offered when the script already exists and its own table is this same
        // table object; the comparison is by reference, so an equal but distinct SyncTable
        // instance counts as a different table.
        try
        {
            // TableScript is shareable if it exists and belongs to
            // the currently selected table.
            _isSourceShareable =
                _script.getSyncTable() == _syncTable && _script.isExisting();
        }
        catch(MLException e)
        {
            // A failure while checking the source script aborts construction; showDialog catches
            // this and returns false without showing the dialog.
            throw new SQLAnyException(
                        Support.getString("TABLESCRIPT_ERRM_LOAD_SCRIPT_FAILED"),
                        e);
        }

        // Create the page controllers for the dialog.
        _pageControllers[0] = new TableScriptDuplicateDialogPage(ds);
    }

    /**
     * Releases resources held by this object.
     */
    @Override
    public void releaseResources()
    {
        // Dropping these references lets the dialog's model objects be collected even if the
        // dialog support keeps this controller alive.
        _script = null;
        _syncTableBO = null;
        _syncTable = null;
        _newItem = null;

        // Called after clearing fields so the base class releases its page controllers last.
        super.releaseResources();
    }

    /**
     * A page of the TableScriptDuplicateDialog dialog.
     */
    private class TableScriptDuplicateDialogPage
            extends SQLAnyBasePageController
    {
        /** Icon for the TableScript. */
        private SQLAnyLabel _tableScriptIconLabel;

        /** Panel for "Original" box. */
        private SQLAnyGroupBoxGridBagPanel _originalPanel;

        /** "Version:" text label in "Original" box. */
        private SQLAnyLabel _originalVersionTextLabel;

        /** Original "Version" label in "Original" box. */
        private SQLAnyLabel _originalVersionLabel;

        /** "Event:" text label in "Original" box. */
        private SQLAnyLabel _originalEventTextLabel;

        /** Original "Event" label in "Original" box. */
        private SQLAnyLabel _originalEventLabel;

        /** Panel for "Copy" box. */
        private SQLAnyGroupBoxGridBagPanel _copyPanel;

        /** "Version:" text label in "Copy" box. */
        private SQLAnyLabel _copyVersionTextLabel;

        /** "Version" drop-down in "Copy" box. */
        private SQLAnyComboBox<SQLAnyIconTextUserData> _copyVersionComboBox;

        /** "Event:" text label in "Copy" box. */
        private SQLAnyLabel _copyEventTextLabel;

        /** Original "Event" label in "Copy" box. */
        private SQLAnyLabel _copyEventLabel;

        /** "Share script" checkbox in "Copy" box. */
        private SybCheckBox _shareScriptCheckBox;

        /**
         * Initializes a new instance of the TableScriptDuplicateDialogPage
         * class.
         *
         * @param   ds  The DialogSupport object to use.
         *
         * @exception   SQLAnyException
         *          If an error occurs while communicating with the database.
         */
        private TableScriptDuplicateDialogPage(SCDialogSupport ds)
                throws SQLAnyException
        {
            // The base class supplies _panel, so nothing may be added to the layout before this
            // call.
            super(ds);

            // The icon sits alone in column 0 and anchors to the top, so it stays beside the
            // Original box while the column to its right grows.
            _tableScriptIconLabel = new SQLAnyLabel(MLPluginImageConstants.ICON_TABLESCRIPT_L);
            _panel.add(_tableScriptIconLabel,
                    0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.NORTH,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS,
                    0, 0);

            // The Original box only displays the source script's version and event; nothing in it
            // is editable.
            _originalPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGINAL"));

            _originalVersionTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION"));
            _originalVersionLabel = new SQLAnyLabel();
            // The version row uses INSETS_LAST while the event row below uses INSETS, so the two
            // rows get different spacing.
            _originalPanel.add(_originalVersionTextLabel,
                    0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _originalPanel.add(_originalVersionLabel,
                    1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _originalEventTextLabel = new SQLAnyLabel(Support.getString("LABC_EVENT"));
            _originalEventLabel = new SQLAnyLabel();
            _originalPanel.add(_originalEventTextLabel,
                    0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _originalPanel.add(_originalEventLabel,
                    1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // This glue takes all the extra width in column 2, keeping the version and event
            // values packed to the left.
            _originalPanel.add(Box.createGlue(),
                    2, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Column 1 gets weight 1.0 so both group boxes stretch to the dialog width while the
            // icon column stays fixed.
            _panel.add(_originalPanel,
                    1, 0, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _copyPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_COPY"));

            // The combo box is created before its caption label so the label can be bound to it
            // for mnemonic and accessibility focus.
            _copyVersionComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();

            _copyVersionTextLabel =
                new SQLAnyLabel(Support.getString("TABLESCRIPT_DUP_DLG_LBCM_VERSION"));
            _copyVersionTextLabel.setLabelFor(_copyVersionComboBox);
            _copyPanel.add(_copyVersionTextLabel,
                    0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _copyPanel.add(_copyVersionComboBox,
                    1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _copyEventTextLabel = new SQLAnyLabel(Support.getString("LABC_EVENT"));
            _copyEventLabel = new SQLAnyLabel();
            _copyPanel.add(_copyEventTextLabel,
                    0, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _copyPanel.add(_copyEventLabel,
                    1, 1, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // A gridwidth of 0 is GridBagConstraints.RELATIVE, so the checkbox spans from column 0
            // up to the next-to-last column of its row.
            _shareScriptCheckBox = new SybCheckBox(Support.getString("TABLESCRIPT_DUP_DLG_CHKB_SHARE_SCRIPT"));
            _copyPanel.add(_shareScriptCheckBox,
                    0, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(_copyPanel,
                    1, 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Vertical glue in row 2 absorbs extra height so both group boxes stay pinned to the
            // top.
            _panel.add(Box.createGlue(),
                    0, 2, 1, 1, 0.0, 1.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // _init runs last, after every widget it sets has been created.
            _init();
        }

        /**
         * Initializes this page.
         *
         * @exception   SQLAnyException
         *          If an error occurs while communicating with the database.
         */
        private void _init() throws SQLAnyException
        {
            // Load values for drop-down lists.
            String eventName = _script.getEventName();
            // The version list is rebuilt from the database's version set each time the dialog
            // opens; the items hold VersionBO user data, which deploy casts back.
            _copyVersionComboBox.setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(
                    _syncTableBO.getSyncTableSetBO().getDatabaseBO().
                    getVersionSetBO().getIconTextUserDataItems(1)));

            // Display info for the TableScript being duplicated.
            _originalVersionLabel.setText(_script.getVersionName());
            // The copy keeps the source event, so the same event name fills both the Original and
            // the Copy boxes.
            _originalEventLabel.setText(eventName);

            // Select previous version name, if any.
            if(_previousVersionNameSelection != null)
            {
                // The last version chosen in any earlier successful duplicate is reselected; it is
                // static, so it carries across dialog instances for the life of the class.
                _copyVersionComboBox.setSelectedItem(
                        _previousVersionNameSelection);
            }

            // Display the event name for the new TableScript.
            _copyEventLabel.setText(eventName);

            // Select previous value for the share script check box.
            if(_isSourceShareable)
            {
                // The remembered share choice is restored only when sharing is possible; otherwise
                // the checkbox keeps its default state and is disabled by enableComponents.
                _shareScriptCheckBox.setSelected(
                        _previousShareScriptSelection);
            }
        }

        /**
         * Enables or disables the widgets on this page.
         */
        public void enableComponents()
        {
            // Disable "Share script" checkbox if source does not exist
            // (or does not belong to currently selected SyncTable).
            _shareScriptCheckBox.setEnabled(_isSourceShareable);
        }

        /**
         * Notifies the dialog that the deploy is pending (i.e. the OK button
         * was pressed to close the dialog).
         *
         * @return  True if the deploy was a success; false otherwise.
         */
        public boolean deploy()
        {
            // Get the selected Version.
            Version version = ((VersionBO)
                    _copyVersionComboBox.getSelectedUserData()).getVersion();
            // The version name is needed both for the duplicate check below and for the remembered
            // selection saved on success.
            String versionName = version.getName();

            // Get the "Share script" selection.
            boolean shareScript = _shareScriptCheckBox.isSelected();

            // Verify that the specified version and event pair does not
            // already exist.
            try
            {
                // Table scripts are keyed by a display name built from version and event, so a
                // non-null item means this pair already exists under the table.
                Object newTSBO =
                    _syncTableBO.getItem(TableScriptBO.getDisplayName(
                            versionName, _script.getEventName()));

                // On a clash the dialog stays open and focus returns to the version list so the
                // user can pick another version.
                if(newTSBO != null)
                {
                    Support.showError(
                            getJDialog(),
                            Support.getString(
                                    "TABLESCRIPT_ERRM_VERSION_AND_EVENT_EXISTS"));
                    _copyVersionComboBox.requestFocusInWindow();
                    return false;
                }
            }
            catch(SQLAnyException e)
            {
                // A lookup failure also keeps the dialog open; nothing has been created at this
                // point.
                Support.showSQLAnyException(getJDialog(), e);
                return false;
            }

            // Duplicate the currently selected TableScript.
            try
            {
                // The duplicate method returns a TableScript object that
                // contains all of the information required to create a new
                // TableScript same as the original except for the parent
                // table, version, shared, and script id. Update appropriately
                // and then create the new TableScript.
                TableScript script = (TableScript)_script.duplicate();
                // The copy is retargeted to the current table and its database; these must be set
                // before create, or the new script would carry the source's parent.
                script.setDatabase(_syncTable.getDatabase());
                script.setSyncTable(_syncTable);
                script.setVersionId(version.getId());
                script.setVersionName(versionName);
                // Whether the copy shares the source script is set before the script id and shared
                // versions are adjusted below.
                script.setShared(shareScript);
                // A shared copy reuses the source's script id; an unshared one clears the
                // shared-version list taken over from the source.
                if ( shareScript )
                    script.setScriptId( _script.getScriptId() );
                else
                    script.setSharedVersions( null );
                // The script is created in the database before any tree item exists; if create
                // fails no item is added.
                script.create();
                TableScriptBO tableScriptBO = null;
                if ( shareScript )
                {
                    // With a shared script the stored records for other versions change too, so
                    // the table's children are reloaded and the new item is found by name rather
                    // than built by hand.
                    _syncTableBO.refresh();
                    tableScriptBO = (TableScriptBO)_syncTableBO.findItem(TableScriptBO.getDisplayName(script));
                }
                else
                {
                    // For an unshared copy only one new item exists, so it is wrapped and added
                    // directly without a full refresh.
                    tableScriptBO = new TableScriptBO(_syncTableBO, script);

                    // Add the TableScript to the SyncTableBO.
                    _syncTableBO.addItem(tableScriptBO, true);
                }

                // Return the new TableScriptBO.
                _newItem.object = tableScriptBO;
            }
            catch(MLException e)
            {
                // Creation failed, so _newItem is left as it was and the remembered selections
                // below are not updated.
                Support.showMLException(
                        getJDialog(),
                        e,
                        Support.getString("TABLESCRIPT_ERRM_CREATE_FAILED"));

                // Dialog contents are not valid so retain dialog.
                return false;
            }

            // Save the version name selection.
            _previousVersionNameSelection = versionName;

            // Save the shared script selection.
            if(_isSourceShareable)
            {
                // The share choice is remembered only when it could be made, so a disabled
                // checkbox never overwrites the last real choice.
                _previousShareScriptSelection = shareScript;
            }

            // Duplication was successful.
            return true;
        }

        /**
         * Releases resources held by this object.
         */
        @Override
        public void releaseResources()
        {
            // Clearing widget references lets the page's Swing components be collected once the
            // dialog closes.
            _tableScriptIconLabel = null;

            _originalPanel = null;
            _originalVersionTextLabel = null;
            _originalVersionLabel = null;
            _originalEventTextLabel = null;
            _originalEventLabel = null;

            _copyPanel = null;
            _copyVersionTextLabel = null;
            _copyVersionComboBox = null;
            _copyEventTextLabel = null;
            _copyEventLabel = null;
            _shareScriptCheckBox = null;

            // Page fields are cleared before the base class releases its own panel and dialog
            // support.
            super.releaseResources();
        }
    }
}
