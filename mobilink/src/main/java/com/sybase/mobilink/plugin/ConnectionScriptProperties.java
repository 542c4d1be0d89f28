/*
 * Shows a modal, read-only properties dialog for one connection script with a single "General"
 * page. showDialog titles the window with the script's display name and renders it. The controller
 * keeps both the business object and its ConnectionScript model, which the page reads. The page
 * constructor first lays out an icon and name header and then label pairs for type, script id,
 * version name, version id, language, deployed state and shared versions; _init then fills the
 * value labels. Nothing on the page can be edited, and releaseResources drops each reference
 * before deferring to the base classes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.JSeparator;

/**
 * Properties dialog controller; it holds the script objects that the inner page reads while it
 * builds its labels.
 */
class ConnectionScriptProperties extends SQLAnyBasePropertiesDialogController
{

    //#########################################################################
    //# Static Methods
    //#########################################################################

    static boolean showDialog(Window owner, ConnectionScriptBO connectionScriptBO)
    {
        // As in other dialogs of this plugin, the support object is created first so the
        // controller can be built on it and bound back to it.
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        ConnectionScriptProperties controller = new ConnectionScriptProperties(
                dialogSupport, connectionScriptBO);

        dialogSupport.setDialogController(controller);
        // The window title is a message pattern with the script's display name substituted as the
        // first argument.
        dialogSupport.setTitle(MessageText.format(
                Support.getString("CONNSCRIPT_PROP_WINT"),
                new Object[] { connectionScriptBO.getDisplayName() }));
        dialogSupport.setResizable(false);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);

        // The return value is whatever render reports for the modal dialog; this class itself
        // changes no data.
        return dialogSupport.render();
    }

    //#########################################################################
    //# Instance Data Members
    //#########################################################################

    /** Connection script business object. */
    private ConnectionScriptBO _connectionScriptBO;

    /** Connection script data model. */
    private ConnectionScript _connectionScript;

    //#########################################################################
    //# Private Constructor
    //#########################################################################

    /**
     * Constructor.
     *
     * @param   connectionScriptBO
     *          The connection script business object for which to display the properties.
     */
    private ConnectionScriptProperties(SCDialogSupport dialogSupport, ConnectionScriptBO connectionScriptBO)
    {
        // Both fields are assigned before the page is created, because the page constructor calls
        // _init, which reads _connectionScript and _connectionScriptBO.
        super(dialogSupport, new SCPageController[1]);

        _connectionScriptBO = connectionScriptBO;
        _connectionScript = connectionScriptBO.getConnectionScript();

        _pageControllers[0] = new ConnectionScriptPropGeneralPage(dialogSupport);
    }

    //#########################################################################
    //# Overriding Method in SQLAnyBasePropertiesDialogController
    //#########################################################################

    @Override
    public void releaseResources()
    {
        // Clears the model references first, then lets the base controller release its pages.
        _connectionScriptBO = null;
        _connectionScript = null;

        super.releaseResources();
    }

    //#########################################################################
    //# Inner Class ConnectionScriptPropGeneralPage
    //#########################################################################

    private class ConnectionScriptPropGeneralPage extends SQLAnyBasePropertiesPageController
    {

        //#########################################################################
        //# Instance Data Members
        //#########################################################################

        /** Connection script icon. */
        private SQLAnyLabel _connectionScriptIconLabel =
            new SQLAnyLabel();

        /** Connection script name label. */
        private SQLAnyLabel _connectionScriptNameLabel =
            new SQLAnyLabel();

        /** Type text label. */
        private SQLAnyLabel _typeTextLabel;

        /** Type label. */
        private SQLAnyLabel _typeLabel;

        /** Script id text label. */
        private SQLAnyLabel _scriptIdTextLabel;

        /** Script id label. */
        private SQLAnyLabel _scriptIdLabel;

        /** Version name text label. */
        private SQLAnyLabel _versionNameTextLabel;

        /** Version name label. */
        private SQLAnyLabel _versionNameLabel;

        /** Version id text label. */
        private SQLAnyLabel _versionIdTextLabel;

        /** Version id label. */
        private SQLAnyLabel _versionIdLabel;

        /** Language text lable. */
        private SQLAnyLabel _languageTextLabel;

        /** Language label. */
        private SQLAnyLabel _languageLabel;

        /** Deployed text label. */
        private SQLAnyLabel _deployedTextLabel;

        /** Deployed label. */
        private SQLAnyLabel _deployedLabel;

        /** Shared versions text label. */
        private SQLAnyLabel _sharedVersionsTextLabel;

        /** Shared versions label. */
        private SQLAnyLabel _sharedVersionsLabel;

        //#########################################################################
        //# Private Constructor
        //#########################################################################

        /**
         * Constructor.
         *
         * @param   dialogSupport
         *          Contains the dialog support.
         */
        private ConnectionScriptPropGeneralPage(SCDialogSupport dialogSupport)
        {
            // The page is created with the "General" tab title.
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // Connection script icon label (row 0, col 0).

            _panel.add(_connectionScriptIconLabel, 0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Connection script name label (row 0, col 1).

            _panel.add(_connectionScriptNameLabel, 1, 0, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Separator.

            _panel.add(new JSeparator(), 0, 1, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Type text label (row 2, col 0).

            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));

            // Each property row follows the same pattern: a caption in column 0 with gridwidth 1
            // and the value in column 1 with gridwidth 0 (REMAINDER), so the value takes the rest
            // of the row.
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Type label (row 2, col 1).

            _typeLabel = new SQLAnyLabel(Support.getString("LABL_CONNECTION_SCRIPT"));

            // The type value is a fixed string because this page describes only connection
            // scripts, so _init does not set it.
            _panel.add(_typeLabel, 1, 2, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            // Script id text label (row 3, col 0).

            _scriptIdTextLabel = new SQLAnyLabel(Support.getString("LABC_SCRIPT_ID"));

            // Script id row, 3; the value label starts empty and is filled by _init.
            _panel.add(_scriptIdTextLabel, 0, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Script id label (row 3, col 1).

            _scriptIdLabel = new SQLAnyLabel();

            _panel.add(_scriptIdLabel, 1, 3, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version name text label (row 4, col 0).

            _versionNameTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION"));

            // Version name row, 4.
            _panel.add(_versionNameTextLabel, 0, 4, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version name label (row 4, col 1).

            _versionNameLabel = new SQLAnyLabel();

            _panel.add(_versionNameLabel, 1, 4, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version id text label (row 5, col 0).

            _versionIdTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION_ID"));

            // Version id row, 5; a full-width separator at row 6 then splits the identity rows
            // from the detail rows.
            _panel.add(_versionIdTextLabel, 0, 5, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version id label (row 5, col 1).

            _versionIdLabel = new SQLAnyLabel();

            _panel.add(_versionIdLabel, 1, 5, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Separator.

            _panel.add(new JSeparator(), 0, 6, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Language text label (row 7, col 0).

            _languageTextLabel = new SQLAnyLabel(Support.getString("LABC_LANGUAGE"));

            // Language row, 7.
            _panel.add(_languageTextLabel, 0, 7, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Language label (row 7, col 1).

            _languageLabel = new SQLAnyLabel();

            _panel.add(_languageLabel, 1, 7, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Deployed text label (row 8, col 0).

            _deployedTextLabel = new SQLAnyLabel(Support.getString("LABC_DEPLOYED"));

            // Deployed row, 8.
            _panel.add(_deployedTextLabel, 0, 8, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Deployed label (row 8, col 1).

            _deployedLabel = new SQLAnyLabel();

            _panel.add(_deployedLabel, 1, 8, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Shared versions text label (row 9, col 0).

            _sharedVersionsTextLabel = new SQLAnyLabel(Support.getString("LABC_SHARED_VERSIONS"));

            // Shared versions row, 9; the glue at row 10 with weights 1 and 1 and fill BOTH takes
            // up all spare space, so these rows stay packed at the top left.
            _panel.add(_sharedVersionsTextLabel, 0, 9, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Shared versions label (row 9, col 1).

            _sharedVersionsLabel = new SQLAnyLabel();

            _panel.add(_sharedVersionsLabel, 1, 9, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Additional glue on south.

            _panel.add(Box.createGlue(), 0, 10, 0, 1, 1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Called only after every label exists, since _init writes into all of the value
            // labels.
            _init();
        }

        //#########################################################################
        //# Auxiliary Methods
        //#########################################################################

        /**
         * Initialize this dialogs components.
         */
        private void _init()
        {
            // The icon is set here, not in the field initializer, so all visual content of the
            // page is filled in one place.
            _connectionScriptIconLabel.setIcon(MLPluginImageConstants.ICON_CONNSCRIPT_L);
            // The header shows the script's event name instead of the full display name used in
            // the window title.
            _connectionScriptNameLabel.setText(_connectionScript.getEventName());
            // Script and version ids are converted with String.valueOf for display; for example an
            // id of 12 shows as "12".
            _scriptIdLabel.setText(String.valueOf(_connectionScript.getScriptId()));
            _versionNameLabel.setText(_connectionScript.getVersionName());
            _versionIdLabel.setText(String.valueOf(_connectionScript.getVersionId()));
            // Language and shared-versions text come from the business object's display helpers,
            // not straight from the model.
            _languageLabel.setText(_connectionScriptBO.getDisplayLanguage(true));
            // The deployed flag is turned into a localized yes/no string instead of showing true
            // or false.
            _deployedLabel.setText(Support.getYesNoLabelString(_connectionScript.isDeployed()));
            _sharedVersionsLabel.setText(_connectionScriptBO.getDisplaySharedVersions());
        }

        //#########################################################################
        //# Overriding Methods in SQLAnyBasePropertiesPageController
        //#########################################################################

        public void showHelp()
        {
            // Opens the help topic for this page, keyed by its resource name, through the page's
            // dialog support.
            Support.showHelpIndex("HELP_ML_CONNSCRIPT_PROP_GENERAL", _dialogSupport);
        }

        @Override
        public void releaseResources()
        {
            // Drops each label reference, then lets the base page controller release its own
            // resources.
            _connectionScriptIconLabel = null;
            _connectionScriptNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _scriptIdTextLabel = null;
            _scriptIdLabel = null;
            _versionNameTextLabel = null;
            _versionNameLabel = null;
            _versionIdTextLabel = null;
            _versionIdLabel = null;
            _languageTextLabel = null;
            _languageLabel = null;
            _deployedTextLabel = null;
            _deployedLabel = null;
            _sharedVersionsTextLabel = null;
            _sharedVersionsLabel = null;

            super.releaseResources();
        }

    }

}
