/*
 * Runs a modal dialog that copies one connection script into a version chosen by the user, within
 * the parent database. showDialog builds the controller, whose constructor works out whether the
 * source can be shared and then creates the single page. The page constructor lays out read-only
 * "original" labels and editable "copy" controls, then _init fills them and restores the version
 * and share choices kept in static fields from earlier successful runs in the same process. On OK,
 * deploy rejects a version/event pair that already exists; otherwise it duplicates and creates the
 * script, registers a business object for it and hands that object back through the caller's
 * ObjectRef.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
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
 * Controller for the duplicate dialog; the static fields carry the user's last choices between
 * instances, while the instance fields hold the source script and target database for one showing.
 */
class ConnectionScriptDuplicateDialog extends SQLAnyBaseDialogController
{

    //#########################################################################
    //# Static Data Members
    //#########################################################################

    /** Contains copy version from previous run (not persistent). */
    private static String _previousVersionNameSelection = null;

    /** Contains copy shared script selection from previous run (not persistent). */
    private static boolean _previousShareScriptSelection = false;

    //#########################################################################
    //# Static Methods
    //#########################################################################

    static boolean showDialog(Window owner, ConnectionScriptBO source,
            DatabaseBO parentDatabase, ObjectRef newItem)
    {
        // The dialog support must exist before the controller, because the controller and its page
        // are built on it and are then bound back to it.
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

        // Construction can fail only while checking the source script, which surfaces as a
        // SQLAnyException from the constructor.
        try
        {
            ConnectionScriptDuplicateDialog controller = new ConnectionScriptDuplicateDialog(
                    dialogSupport, source, parentDatabase, newItem);

            dialogSupport.setDialogController(controller);
        }
        catch (SQLAnyException ex)
        {
            // On that failure the error is shown against the owner window and the dialog is never
            // rendered, so newItem stays untouched and the caller gets false.
            Support.showSQLAnyException(owner, ex);

            return false;
        }

        dialogSupport.setTitle(Support.getString("CONNSCRIPT_DUP_DLG_WINT"));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        // Returns the modal dialog's outcome; newItem.object is filled only inside deploy, on the
        // path where deploy returns true.
        return dialogSupport.render();
    }

    //#########################################################################
    //# Instance Data Members
    //#########################################################################

    /** Contains the connection script to be duplicated. */
    private ConnectionScript _script;

    /** Contains the parent database business object. */
    private DatabaseBO _databaseBO;

    /** Contains the parent database. */
    private Database _database;

    /** Contains the connection script business obect for the result. */
    private ObjectRef _newItem;

    /** Whether or not the source connection script is shareable by another version. */
    private boolean _isSourceShareable;

    //#########################################################################
    //# Constructor
    //#########################################################################

    private ConnectionScriptDuplicateDialog(SCDialogSupport dialogSupport,
            ConnectionScriptBO scriptBO, DatabaseBO parentDatabase,
            ObjectRef newItem)
            throws SQLAnyException
    {
        // One page slot is reserved here but filled last, because the page constructor calls
        // _init, which reads _script, _databaseBO and _isSourceShareable; creating the page before
        // those are set would read nulls.
        super(dialogSupport, new SCPageController[1]);

        _script = scriptBO.getConnectionScript();

        _databaseBO = parentDatabase;
        _database = parentDatabase.getDatabase();
        _newItem = newItem;

        try
        {
            // Sharing is offered only when the source script belongs to this very Database object
            // (reference equality, not an equal copy) and already exists; a script from a
            // different Database instance yields false even if it holds the same data.
            _isSourceShareable = (_script.getDatabase() == _database && _script
                    .isExisting());
        }
        catch (MLException ex)
        {
            // Wraps the model-layer MLException so that showDialog's single catch handles it and
            // reports the load failure.
            throw new SQLAnyException(Support.getString("CONNSCRIPT_ERRM_LOAD_SCRIPT_FAILED"), ex);
        }

        _pageControllers[0] = new ConnectionScriptDuplicateDialogPage(dialogSupport);
    }

    //#########################################################################
    //# Overriding Method in SQLAnyBaseDialogController
    //#########################################################################

    @Override
    public void releaseResources()
    {
        // Drops the references to the script, database and result holder before the base class
        // releases the pages.
        _script = null;
        _databaseBO = null;
        _database = null;
        _newItem = null;

        super.releaseResources();
    }

    //#########################################################################
    //# Inner Class ConnectionScriptDuplicateDialogPage
    //#########################################################################

    private class ConnectionScriptDuplicateDialogPage extends
        SQLAnyBasePageController
    {

        //#########################################################################
        //# Instance Data Members
        //#########################################################################

        /** Connection script icon. */
        private SQLAnyLabel _connectionScriptIconLabel = new SQLAnyLabel(
                MLPluginImageConstants.ICON_CONNSCRIPT_L);

        /** Contains the original panel. */
        private SQLAnyGroupBoxGridBagPanel _originalPanel;

        /** Contains the original version text label. */
        private SQLAnyLabel _originalVersionTextLabel;

        /** Contains the original version label. */
        private SQLAnyLabel _originalVersionLabel;

        /** Contains the original event text label. */
        private SQLAnyLabel _originalEventTextLabel;

        /** Contains the original event label. */
        private SQLAnyLabel _originalEventLabel;

        /** Contains the copy panel. */
        private SQLAnyGroupBoxGridBagPanel _copyPanel;

        /** Contains the copy version text label. */
        private SQLAnyLabel _copyVersionTextLabel;

        /** Contains the copy version combo box. */
        private SQLAnyComboBox<SQLAnyIconTextUserData> _copyVersionComboBox;

        /** Contains the copy event text label. */
        private SQLAnyLabel _copyEventTextLabel;

        /** Contains the copy event label. */
        private SQLAnyLabel _copyEventLabel;

        /** Share script checkbox. */
        private SybCheckBox _shareScriptCheckBox;

        //#########################################################################
        //# Private Constructor
        //#########################################################################

        /**
         * Constructor.
         *
         * @param   dialogSupport
         *          Contains the dialog support.
         */
        private ConnectionScriptDuplicateDialogPage(SCDialogSupport dialogSupport)
            throws SQLAnyException
        {
            super(dialogSupport);

            // Connection script icon label (row 0, col 0).

            _panel.add(_connectionScriptIconLabel, 0, 0, 1, 1, 0, 0,
                    GridBagConstraints.NORTH, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Original panel (row 0, col 1).

            _originalPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGINAL"));

            _originalVersionTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION"));
            _originalVersionLabel = new SQLAnyLabel();

            // Original group: row 0 shows the source version name and row 1 its event name, text
            // label in column 0 and value in column 1.
            _originalPanel.add(_originalVersionTextLabel, 0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _originalPanel.add(_originalVersionLabel, 1, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _originalEventTextLabel = new SQLAnyLabel(Support.getString("LABC_EVENT"));
            _originalEventLabel = new SQLAnyLabel();

            _originalPanel.add(_originalEventTextLabel, 0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _originalPanel.add(_originalEventLabel, 1, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Glue in column 2 with weightx 1 takes up the spare width so the label pairs stay
            // packed on the left.
            _originalPanel.add(Box.createGlue(), 2, 0, 1, 1, 1, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // weightx 1 with horizontal fill lets this group stretch to the dialog width, and the
            // copy group below does the same, so both boxes line up.
            _panel.add(_originalPanel, 1, 0, 1, 1, 1, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Copy panel (row 1, col 1).

            _copyPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_COPY"));

            // Copy version combo box.

            _copyVersionComboBox = new SQLAnyComboBox<SQLAnyIconTextUserData>();
            _copyVersionTextLabel = new SQLAnyLabel(Support.getString("CONNSCRIPT_DUP_DLG_LBCM_VERSION"));
            // Binds the caption to the combo box so the caption's mnemonic and accessible name
            // refer to the version selector.
            _copyVersionTextLabel.setLabelFor(_copyVersionComboBox);

            _copyPanel.add(_copyVersionTextLabel, 0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _copyPanel.add(_copyVersionComboBox, 1, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // The copy event is shown as a plain label rather than an editor: a duplicate keeps
            // the source event and only the version changes.
            _copyEventTextLabel = new SQLAnyLabel(Support.getString("LABC_EVENT"));
            _copyEventLabel = new SQLAnyLabel();

            _copyPanel.add(_copyEventTextLabel, 0, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _copyPanel.add(_copyEventLabel, 1, 1, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _shareScriptCheckBox = new SybCheckBox(Support.getString("CONNSCRIPT_DUP_DLG_CHKB_SHARE_SCRIPT"));

            // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the checkbox spans from
            // column 0 to the end of its row.
            _copyPanel.add(_shareScriptCheckBox, 0, 2, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(_copyPanel, 1, 1, 1, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Fill lower rest of panel (row 2, col 0).

            _panel.add(Box.createGlue(), 0, 2, 1, 1, 0, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }

        //#########################################################################
        //# Auxiliary Methods
        //#########################################################################

        /**
         * Initialize this dialogs components.
         */
        private void _init() throws SQLAnyException
        {
            // Read once and reused for both event labels, since the copy always keeps the original
            // event name.
            String originalEventName = _script.getEventName();

            // The combo model is built from the version set's items; deploy later casts each
            // item's user data to VersionBO.
            _copyVersionComboBox
            .setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(
                    _databaseBO.getVersionSetBO().getIconTextUserDataItems(1)));

            _originalVersionLabel.setText(_script.getVersionName());
            _originalEventLabel.setText(originalEventName);

            if (_previousVersionNameSelection != null)
            {
                // Before any successful run the stored name is null, and the DefaultComboBoxModel
                // keeps its own initial selection, which is the first item when the list is
                // non-empty.
                _copyVersionComboBox.setSelectedItem(_previousVersionNameSelection);
            }

            _copyEventLabel.setText(originalEventName);

            // Restore the previous "Share Script" selection only if the
            // source connection script is shareable.
            if (_isSourceShareable)
            {
                // For a source that cannot be shared the checkbox keeps its unchecked default, so
                // a stored true is not carried over to a copy that cannot share.
                _shareScriptCheckBox.setSelected(_previousShareScriptSelection);
            }
        }

        //#########################################################################
        //# Overriding Methods in SQLAnyBasePageController
        //#########################################################################

        public void enableComponents()
        {
            // Enable the "Share Script" checkbox if the source connection script
            // is shareable.
            _shareScriptCheckBox.setEnabled(_isSourceShareable);
        }

        /**
         * Returns false to keep the dialog open after any error, and true only after the script is
         * created and the result is stored.
         */
        public boolean deploy()
        {
            // Assumes a version is selected; its VersionBO supplies both the id and the name given
            // to the copy.
            VersionBO copyVersionBO = (VersionBO) _copyVersionComboBox.getSelectedUserData();
            Version copyVersion = copyVersionBO.getVersion();
            String copyVersionName = copyVersion.getName();
            boolean shareScript = _shareScriptCheckBox.isSelected();

            // See if this version and event are used.

            try
            {
                // Scripts in the set are looked up by a display name built from version name and
                // event name, so any script already holding the chosen version plus the source's
                // event blocks the copy.
                Object existingScriptBO =
                    _databaseBO.getConnectionScriptSetBO()
                    .getItem(
                            ConnectionScriptBO.getDisplayName(copyVersionName,
                                    _script.getEventName()));

                if (existingScriptBO != null)
                {
                    // The duplicate case is reported and focus goes back to the version combo so
                    // the user can pick another version without leaving the dialog.
                    Support.showError(getJDialog(), Support.getString("CONNSCRIPT_ERRM_VERSION_AND_EVENT_EXISTS"));
                    _copyVersionComboBox.requestFocusInWindow();

                    return false; // Do not close this dialog.
                }
            }
            catch (SQLAnyException ex)
            {
                // A failure during the lookup is shown but leaves the dialog open, and nothing has
                // been created at this point.
                Support.showSQLAnyException(getJDialog(), ex);

                return false; // Do not close this dialog.
            }

            // Create the connection script.

            try
            {
                // The duplicate starts as a copy of the source and is then moved to this database
                // and the chosen version before create is called.
                ConnectionScript newConnectionScript =
                    (ConnectionScript) _script.duplicate();

                newConnectionScript.setDatabase(_database);
                newConnectionScript.setVersionId(copyVersion.getId());
                newConnectionScript.setVersionName(copyVersionName);
                newConnectionScript.setShared(shareScript);

                if (shareScript)
                {
                    // A shared copy reuses the source's script id so both versions refer to the
                    // same script; a private copy instead clears the shared-versions list it would
                    // otherwise carry over from the source.
                    newConnectionScript.setScriptId(_script.getScriptId());
                }
                else
                {
                    newConnectionScript.setSharedVersions(null);
                }

                // Any MLException from here to the result assignment is caught below, so the
                // caller's ObjectRef is left unset when creation fails.
                newConnectionScript.create();

                ConnectionScriptSetBO connectionScriptSetBO =
                    _databaseBO.getConnectionScriptSetBO();
                ConnectionScriptBO newConnectionScriptBO;

                if (shareScript)
                {
                    // Refresh the connection script set and look up the
                    // newly created script in it.
                    connectionScriptSetBO.refresh();

                    newConnectionScriptBO =
                        (ConnectionScriptBO) connectionScriptSetBO.findItem(ConnectionScriptBO
                                .getDisplayName(newConnectionScript));
                }
                else
                {
                    // A private copy is wrapped in a new business object and added straight into
                    // the set, with no reload.
                    newConnectionScriptBO = new ConnectionScriptBO(connectionScriptSetBO, newConnectionScript);
                    connectionScriptSetBO.addItem(newConnectionScriptBO, true);
                }

                // Hands the new business object back to the code that called showDialog.
                _newItem.object = newConnectionScriptBO;
            }
            catch (MLException ex)
            {
                // Creation errors are shown with a create-failed message, and the dialog stays
                // open so the user can retry or cancel.
                Support.showMLException(getJDialog(), ex,
                        Support.getString("CONNSCRIPT_ERRM_CREATE_FAILED"));

                return false; // Do not close this dialog.
            }

            // Save selections so that we can restore them later (in the same
            // application run).

            _previousVersionNameSelection = copyVersionName;

            // The share choice is stored only when the checkbox could be used; otherwise an
            // unchecked, disabled box would overwrite the user's last real choice.
            if (_isSourceShareable)
            {
                _previousShareScriptSelection = shareScript;
            }

            return true; // Confirm and close this dialog.
        }

        /**
         * Clears every widget reference on this page, then lets the base page controller release
         * its own resources.
         */
        @Override
        public void releaseResources()
        {
            _connectionScriptIconLabel = null;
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

            super.releaseResources();
        }

    }

}
