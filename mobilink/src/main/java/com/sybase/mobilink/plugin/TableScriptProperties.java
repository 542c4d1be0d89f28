package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.TableScript;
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
 * Read-only properties dialog for a single table script: one General page, and every value is set
 * once when the page is built.
 */
class TableScriptProperties extends SQLAnyBasePropertiesDialogController
{
    /**
     * The TableScriptBO whose properties are being displayed or modified.
     */
    private TableScriptBO _tableScriptBO;

    /**
     * The TableScript.
     */
    private TableScript _tableScript;

    /**
     * Shows a dialog for displaying or modifying the properties of the
     * specified table script.
     *
     * @param   owner           The window that owns the dialog that this
     *                          method shows.
     * @param   tableScriptBO   The TableScriptBO specifying the table script
     *                          whose properties are to be displayed or
     *                          modified.
     *
     * @return  True if the dialog's changes should be applied; false
     *          otherwise.
     */
    static boolean showDialog(Window owner, TableScriptBO tableScriptBO)
    {
        // Create the dialog support.
        SCDialogSupport ds = Support.createDialogSupport(owner);

        // Create the dialog controller.
        TableScriptProperties dc = new TableScriptProperties(ds, tableScriptBO);

        // Attach the dialog controller to the dialog support.
        ds.setDialogController(dc);

        // Set the titlebar text.
        ds.setTitle(MessageText.format(
                Support.getString("TABLESCRIPT_PROP_WINT"),
                new Object[] { tableScriptBO.getDisplayName() }));

        // Set resizable flag.
        ds.setResizable(false);

        // Set if the dialog's buttons are laid out in the standard order for
        // the current UI look and feel.
        ds.setStandardButtons(true);

        // Set if this dialog is modal.
        ds.setModal(true);

        // Render the dialog; this call blocks until the dialog is closed.
        return ds.render();
    }

    /**
     * Initializes a new instance of the TableScriptProperties class.
     *
     * @param   ds              The DialogSupport object to use.
     * @param   tableScriptBO   The TableScriptBO specifying the table script
     *                          whose properties are to be displayed or
     *                          modified.
     */
    private TableScriptProperties(SCDialogSupport ds, TableScriptBO tableScriptBO)
    {
        // One page slot; the constructor fills it after storing the script that the page reads.
        super(ds, new SCPageController[1]);

        // Both fields must be set before the page is created, because the page constructor calls
        // _init, which reads them.
        _tableScriptBO = tableScriptBO;
        _tableScript = tableScriptBO.getTableScript();

        // Create the page controllers for the dialog.
        _pageControllers[0] = new TableScriptPropGeneralPage(ds);
    }

    /**
     * Releases resources held by this object.
     */
    @Override
    public void releaseResources()
    {
        // The business objects are dropped first, then the base class releases its page
        // controllers.
        _tableScriptBO = null;
        _tableScript = null;

        // Called last so the base class releases its pages after this object's own references are
        // gone.
        super.releaseResources();
    }

    /**
     * The General page of the TableScriptProperties dialog.
     */
    private class TableScriptPropGeneralPage
            extends SQLAnyBasePropertiesPageController
    {
        /**
         * Each row pairs a caption label in column 0 with a value label in column 1.
         */
        private SQLAnyLabel _tableScriptIconLabel;
        private SQLAnyLabel _tableScriptNameLabel;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _scriptIdTextLabel;
        private SQLAnyLabel _scriptIdLabel;
        private SQLAnyLabel _versionNameTextLabel;
        private SQLAnyLabel _versionNameLabel;
        private SQLAnyLabel _versionIdTextLabel;
        private SQLAnyLabel _versionIdLabel;
        private SQLAnyLabel _syncTableTextLabel;
        private SQLAnyLabel _syncTableLabel;
        private SQLAnyLabel _languageTextLabel;
        private SQLAnyLabel _languageLabel;
        private SQLAnyLabel _deployedTextLabel;
        private SQLAnyLabel _deployedLabel;
        private SQLAnyLabel _sharedVersionsTextLabel;
        private SQLAnyLabel _sharedVersionsLabel;

        /**
         * Initializes a new instance of the TableScriptPropGeneralPage class.
         *
         * @param   ds  The DialogSupport object to use.
         */
        private TableScriptPropGeneralPage(SCDialogSupport ds)
        {
            // The tab title comes from the shared string table; the base class supplies _panel.
            super(ds, Support.getString("TABP_GENERAL"));

            // Icon + name at top
            _tableScriptIconLabel = new SQLAnyLabel();
            // The icon label is created empty; _init sets the image, so the constructor lays out
            // the widgets and _init fills them.
            _panel.add(_tableScriptIconLabel,
                    0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _tableScriptNameLabel = new SQLAnyLabel();
            // A gridwidth of 0 is GridBagConstraints.RELATIVE, so each value label spans from
            // column 1 up to the next-to-last column of its row.
            _panel.add(_tableScriptNameLabel,
                    1, 0, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Separator under icon stuff.
            _panel.add(new JSeparator(),
                    0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Type field.
            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            // The type is a fixed string, not read from the script, so _init leaves this label
            // alone.
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_TABLE_SCRIPT"));
            _panel.add(_typeTextLabel,
                    0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel,
                    1, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Script ID field.
            _scriptIdTextLabel = new SQLAnyLabel(Support.getString("LABC_SCRIPT_ID"));
            // Script and version ids are numbers turned into text in _init with String.valueOf.
            _scriptIdLabel = new SQLAnyLabel();
            _panel.add(_scriptIdTextLabel,
                    0, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_scriptIdLabel,
                    1, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version name field.
            _versionNameTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION"));
            // Version name and version id are shown as two separate rows.
            _versionNameLabel = new SQLAnyLabel();
            _panel.add(_versionNameTextLabel,
                    0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_versionNameLabel,
                    1, 4, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Version ID field.
            _versionIdTextLabel = new SQLAnyLabel(Support.getString("LABC_VERSION_ID"));
            // The id is shown alongside the name because different versions may share one script.
            _versionIdLabel = new SQLAnyLabel();
            _panel.add(_versionIdTextLabel,
                    0, 5, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_versionIdLabel,
                    1, 5, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // SyncTable Label box.
            _syncTableTextLabel = new SQLAnyLabel(Support.getString("LABC_SYNCHRONIZED_TABLE"));
            // The table name comes from the script's own table, not from the tree node that opened
            // the dialog.
            _syncTableLabel = new SQLAnyLabel();
            _panel.add(_syncTableTextLabel,
                    0, 6, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_syncTableLabel,
                    1, 6, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Separator between the version group and the script details.
            _panel.add(new JSeparator(),
                    0, 7, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Language type field.
            _languageTextLabel = new SQLAnyLabel(Support.getString("LABC_LANGUAGE"));
            // The language text comes from the business object rather than the raw script.
            _languageLabel = new SQLAnyLabel();
            _panel.add(_languageTextLabel,
                    0, 8, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_languageLabel,
                    1, 8, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Deployed status field.
            _deployedTextLabel = new SQLAnyLabel(Support.getString("LABC_DEPLOYED"));
            // The deployed flag is shown as a localized yes or no.
            _deployedLabel = new SQLAnyLabel();
            _panel.add(_deployedTextLabel,
                    0, 9, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_deployedLabel,
                    1, 9, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Shared versions field.
            _sharedVersionsTextLabel = new SQLAnyLabel(Support.getString("LABC_SHARED_VERSIONS"));
            // The shared-version list text is built by the business object.
            _sharedVersionsLabel = new SQLAnyLabel();
            _panel.add(_sharedVersionsTextLabel,
                    0, 10, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_sharedVersionsLabel,
                    1, 10, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Glue that pushes everything to the top of the page.
            _panel.add(Box.createGlue(),
                    0, 11, 0, 1, 1.0, 1.0,
                    GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // _init runs after every label exists, since it sets text on all of them.
            _init();
        }

        /**
         * Initializes this page.
         */
        private void _init()
        {
            // The large table-script icon is the same one the duplicate dialog uses.
            _tableScriptIconLabel.setIcon(MLPluginImageConstants.ICON_TABLESCRIPT_L);

            // Display the TableScript's name.
            _tableScriptNameLabel.setText(_tableScript.getEventName());

            // Display the Script ID.
            _scriptIdLabel.setText(String.valueOf(_tableScript.getScriptId()));

            // Display the Version name information.
            _versionNameLabel.setText(_tableScript.getVersionName());

            // Display the Version ID information.
            _versionIdLabel.setText(String.valueOf(_tableScript.getVersionId()));

            // Display the parent SyncTable object information.
            _syncTableLabel.setText(_tableScript.getSyncTable().getName());

            // Display the language type.
            _languageLabel.setText(_tableScriptBO.getDisplayLanguage(true));

            // Display the deployed status for this table script.
            _deployedLabel.setText(Support.getYesNoLabelString(
                    _tableScript.isDeployed()));

            // Display the shared versions for this table script.
            _sharedVersionsLabel.setText(_tableScriptBO.getDisplaySharedVersions());
        }

        /**
         * Show the context sensitive help for the page.
         */
        public void showHelp()
        {
            // Help is found by a fixed topic key; renaming the key breaks the link to the help
            // page.
            Support.showHelpIndex(
                    "HELP_ML_TABLESCRIPT_PROP_GENERAL",
                    _dialogSupport);
        }

        /**
         * Releases resources held by this object.
         */
        @Override
        public void releaseResources()
        {
            // Releasing every label lets the page's components be collected even if the controller
            // is kept.
            _tableScriptIconLabel = null;
            _tableScriptNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _scriptIdTextLabel = null;
            _scriptIdLabel = null;
            _versionNameTextLabel = null;
            _versionNameLabel = null;
            _versionIdTextLabel = null;
            _versionIdLabel = null;
            _syncTableTextLabel = null;
            _syncTableLabel = null;
            _languageTextLabel = null;
            _languageLabel = null;
            _deployedTextLabel = null;
            _deployedLabel = null;
            _sharedVersionsTextLabel = null;
            _sharedVersionsLabel = null;

            // Page fields are cleared before the base class releases its shared panel state.
            super.releaseResources();
        }
    }
}
