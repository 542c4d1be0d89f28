/*
 * Runs a modal five-page wizard that collects the parts of a new passthrough script and then
 * creates it in the database. All pages share one PassthroughScript held by the outer wizard. The
 * name page sets the name and the text read from a file. The other pages set the flags, the
 * affected publications and the description. The wizard's own deploy calls create() on that
 * object, wraps it in a PassthroughScriptBO, adds it to the set and passes it back to showDialog
 * through an ObjectRef. showDialog then selects the new item and keeps it in the static pScriptBO
 * only if the finish page's download checkbox was ticked.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.mobilink.SubscriptionSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PassthroughScriptWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Static because the finish page is a static nested class and so can only reach static members
     * of the wizard. It is reset in the constructor, written by the finish page's deploy and read
     * by showDialog after render returns.
     */
    private static boolean _createDownloads;

    /**
     * Set by showDialog to the newly created item, then reset to null unless downloads were
     * requested; a cancelled run or a run that produced no item leaves the previous value as it
     * was.
     */
    static PassthroughScriptBO pScriptBO = null;

    private PassthroughScriptSetBO _passthroughScriptSetBO;

    private Database _database;

    /**
     * Out-parameter shared with showDialog; its object field stays null unless deploy's create
     * succeeds.
     */
    private ObjectRef _newItem;

    /**
     * Starts empty, bound to _database; each page's deploy fills in its part, and the wizard's
     * deploy calls create() on it.
     */
    private PassthroughScript _passthroughScript;

    /**
     * Returns the result of dialog.render(). It returns false without ever showing the dialog if
     * building the wizard throws, for example when the publication list cannot be loaded.
     */
    static boolean showDialog(final Window parent, final PassthroughScriptSetBO passthroughScriptSetBO) {
        final SCDialogSupport dialog = Support.createDialogSupport(parent);
        final ObjectRef newItem = new ObjectRef();
        final PassthroughScriptWizard wizard;

        try {
            // The constructor can throw SQLAnyException from the publications page, which wraps an
            // MLException raised while listing publication names.
            wizard = new PassthroughScriptWizard(dialog, passthroughScriptSetBO, newItem);
            dialog.setDialogController(wizard);
        } catch (SQLAnyException exc) {
            Support.showSQLAnyException(parent, exc);

            return false;
        }

        dialog.setTitle(Support.getString("PASSTHRUSCRIPT_WIZ_WINT"));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setHelpButton(false);
        dialog.setModal(true);

        final boolean ok = dialog.render();

        // newItem.object is assigned only at the end of a successful deploy, so a non-null value
        // means the script was created and added to the set.
        if (ok && (newItem.object != null)) {
            pScriptBO = (PassthroughScriptBO) newItem.object;

            pScriptBO.select((byte) 1);

            Support.setSelectedDetailsTab(Support.getString("TABP_PASSTHROUGH_DOWNLOADS"));

            // _createDownloads holds the finish page's checkbox state; when it is unticked the new
            // item is still selected, but it is not kept in pScriptBO.
            if (!_createDownloads) {
                pScriptBO = null;
            }
        }

        return ok;
    }

    private PassthroughScriptWizard(final SCDialogSupport dialog, final PassthroughScriptSetBO bo, final ObjectRef newItem)
            throws SQLAnyException {
        // The array has five slots, one for each page controller assigned at indexes 0 to 4 below.
        super(dialog, new SCPageController[5]);

        _passthroughScriptSetBO = bo;
        // Must be assigned before the pages are built, because the publications page's constructor
        // reads _database to list publication names.
        _database = bo.getPassthroughScripts().getDatabase();
        _newItem = newItem;
        _passthroughScript = new PassthroughScript(_database);

        // The flag is static and therefore shared by every run, so it is cleared here to keep an
        // earlier run's choice from carrying over.
        _createDownloads = false;

        _pageControllers[0] = new PassthroughScriptWizNamePage(dialog);
        _pageControllers[1] = new PassthroughScriptWizFlagsPage(dialog);
        _pageControllers[2] = new PassthroughScriptWizPubsPage(dialog);
        _pageControllers[3] = new PassthroughScriptWizDescriptionPage(dialog);
        _pageControllers[4] = new PassthroughScriptWizFinishPage(dialog);
    }

    /**
     * Stores the script in the database and registers its business object with the set. On
     * MLException it shows the error and returns false, which leaves _newItem.object null so
     * showDialog does no follow-up.
     */
    public boolean deploy() {
        try {
            _passthroughScript.create();
            final PassthroughScriptBO passthroughScriptBO;
            passthroughScriptBO = new PassthroughScriptBO(_passthroughScriptSetBO, _passthroughScript);
            _passthroughScriptSetBO.addItem(passthroughScriptBO, true);
            _newItem.object = passthroughScriptBO;

            return true;
        } catch (final MLException exc) {
            Support.showMLException(getJDialog(), exc, Support.getString("PASSTHRUSCRIPT_ERRM_CREATE_FAILED"));

            return false;
        }
    }

    /**
     * Drops the wizard's references before the base class releases the page controllers and dialog
     * state.
     */
    public void releaseResources() {
        _passthroughScriptSetBO = null;
        _database = null;
        _newItem = null;
        _passthroughScript = null;

        super.releaseResources();
    }

    /**
     * Collects the script name and the path of a file whose contents become the script text. The
     * proceed buttons stay disabled until both are given. verify rejects a duplicate name and
     * loads the file, and deploy copies both values into the shared script.
     */
    private class PassthroughScriptWizNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {

        private SQLAnyFileNameEditor _fileNameEditor;

        private SQLAnyLabel _passthroughScriptNameTextLabel;

        private SQLAnyTextField _passthroughScriptNameTextField;

        private String _script;

        private PassthroughScriptWizNamePage(final SCDialogSupport dialog) {
            super(dialog, MLPluginImageConstants.ICON_PASSTHRUSCRIPT_WIZ, Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZT_NAME"), Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZD_NAME"), 32);

            _passthroughScriptNameTextField = new SQLAnyTextField();
            _passthroughScriptNameTextLabel = new SQLAnyLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_QUEM_NAME"));
            _passthroughScriptNameTextLabel.setLabelFor(_passthroughScriptNameTextField);
            _panel.add(_passthroughScriptNameTextLabel, 0, 0, 0, 1, 0, 0, 17, 0,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_passthroughScriptNameTextField, 0, 1, 0, 1, 1, 0, 17, 2,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            final SQLAnyLabel scriptFileNameLabel = new SQLAnyLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_SNCM_FILE_NAME"));
            _panel.add(scriptFileNameLabel, 0, 2, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _fileNameEditor = new SQLAnyFileNameEditor(Support.getString("PASSTHRUSCRIPT_WIZ_BTTE_BROWSE"),
                    3, 64L, "sql", true);
            scriptFileNameLabel.setLabelFor(_fileNameEditor.getTextField());
            _panel.add(_fileNameEditor, 0, 3, 0, 1, 1, 0, 17, 2,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(Box.createGlue(), 0, 4, 0, 1, 0, 1, 10, 3,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Listeners are attached only after both components exist, because enableComponents
            // reads both of them.
            _init();
        }

        private void _init() {
            _fileNameEditor.setDialogSupport(_dialogSupport);
            _passthroughScriptNameTextField.getDocument().addDocumentListener(this);
            _fileNameEditor.addDocumentListener(this);
        }

        /**
         * Both values are trimmed before the test, so a name of "  " counts as empty and keeps the
         * proceed buttons disabled.
         */
        public void enableComponents() {
            final boolean enableButtons = ((_passthroughScriptNameTextField.getText().trim().length() > 0) && (_fileNameEditor
                    .getFileName().trim().length() > 0));

            setProceedButtonsEnabled(enableButtons);
        }

        /**
         * Fails if the set already has an item with the trimmed name, if the lookup throws, if the
         * file cannot be read, or if the file yields no text. On success it caches the file text
         * in _script for deploy to use.
         */
        public boolean verify() {
            final String passthroughScriptName = _passthroughScriptNameTextField.getText().trim();

            BufferedReader reader;
            try {
                // The lookup uses the same trimmed name that deploy later stores, so names
                // differing only in surrounding spaces count as duplicates.
                if (_passthroughScriptSetBO.getItem(passthroughScriptName) != null) {
                    Support.showError(getJDialog(), Support.getString("PASSTHRUSCRIPT_ERRM_NAME_EXISTS"));
                    _passthroughScriptNameTextField.requestFocusInWindow();

                    return false;
                }
            } catch (final SQLAnyException exc) {
                Support.showSQLAnyException(getJDialog(), exc);

                return false;
            }

            final StringBuilder scriptBuf = new StringBuilder();
            String buffer;
            reader = null;

            try {
                // Reads with the platform default charset, because no charset is given to
                // InputStreamReader. A missing file raises FileNotFoundException, which the
                // IOException handler below reports.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(_fileNameEditor.getFileName())));

                // readLine strips each line terminator and '\n' is appended in its place. A file
                // holding "a\r\nb" therefore becomes "a\nb\n", with "\n" as the only line ending
                // and always a trailing newline.
                while ((buffer = reader.readLine()) != null) {
                    scriptBuf.append(buffer).append('\n');
                }
            } catch (final IOException exc) {
                Support.showDetailsError(getJDialog(), exc, MessageText.format(Support
                        .getString("ERRM_FILE_READ_ERROR"), new Object[] { _fileNameEditor.getFileName() }));

                return false;
            } finally {
                // reader stays null when opening the file failed, so there is nothing to close.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException io) {
                        // A close failure is reported but does not change the result; if the read
                        // had succeeded, verify goes on and can still return true.
                        Support.showDetailsError(getJDialog(), io, Support.getString("ERRM_UNKNOWN_ERROR"));
                    }
                }
            }

            // Only a file with zero bytes of lines gives length 0. A file made of one blank line
            // reads as "\n", which has length 1 and passes.
            if (scriptBuf.length() < 1) {
                Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_FILE_EMPTY"),
                        new Object[] { _fileNameEditor.getFileName() }));

                return false;
            }

            // deploy depends on this value, so verify must succeed before deploy runs; without
            // that, setScript would receive null.
            _script = scriptBuf.toString();

            return true;
        }

        public boolean deploy() {
            // The name is trimmed again here so that the stored name matches the one verify
            // checked.
            _passthroughScript.setScriptName(_passthroughScriptNameTextField.getText().trim());
            _passthroughScript.setScript(_script);

            return true;
        }

        /**
         * Removes both document listeners before nulling the fields, so that no later edit event
         * calls enableComponents on released components.
         */
        public void releaseResources() {
            _passthroughScriptNameTextField.getDocument().removeDocumentListener(this);
            _fileNameEditor.removeDocumentListener(this);

            _passthroughScriptNameTextLabel = null;
            _passthroughScriptNameTextField = null;
            _fileNameEditor = null;

            super.releaseResources();
        }

        /**
         * Any change to either document, whether insert, remove or attribute change, recomputes
         * the proceed-button state.
         */
        public void changedUpdate(final DocumentEvent event) {
            enableComponents();
        }

        public void insertUpdate(final DocumentEvent event) {
            enableComponents();
        }

        public void removeUpdate(final DocumentEvent event) {
            enableComponents();
        }
    } // PassthroughScriptWizNamePage

    /**
     * Shows three checkboxes, each followed by an indented explanatory label; deploy maps each
     * checkbox to one PassthroughScript.Flag.
     */
    private class PassthroughScriptWizFlagsPage extends SQLAnyBaseWizardPageController {

        protected SybCheckBox _exclusiveCheckBox;

        protected SQLAnyMultiLineLabel _exclusiveTextMultiLineLabel;

        protected SybCheckBox _schemaDiffCheckBox;

        protected SQLAnyMultiLineLabel _schemaDiffTextMultiLineLabel;

        protected SybCheckBox _manualCheckBox;

        protected SQLAnyMultiLineLabel _manualTextMultiLineLabel;

        private PassthroughScriptWizFlagsPage(final SCDialogSupport dialog) {
            super(dialog, MLPluginImageConstants.ICON_PASSTHRUSCRIPT_WIZ, Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZT_FLAGS"), Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZD_FLAGS"), 16777312);

            _manualCheckBox = new SybCheckBox(Support.getString("PASSTHRUSCRIPT_WIZ_CHKB_MANUAL"));
            _manualTextMultiLineLabel = new SQLAnyMultiLineLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_LABL_MANUAL"));
            _panel.add(_manualCheckBox, 0, 0, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_manualTextMultiLineLabel, 0, 1, 0, 1, 1, 0, 17, 2,
                    SQLAnyPanelConstants.INSETS_INDENT_LAST);

            _exclusiveCheckBox = new SybCheckBox(Support.getString("PASSTHRUSCRIPT_WIZ_CHKB_EXCLUSIVE"));
           _exclusiveTextMultiLineLabel = new SQLAnyMultiLineLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_LABL_EXCLUSIVE"));
            _panel.add(_exclusiveCheckBox, 0, 2, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_exclusiveTextMultiLineLabel, 0, 3, 0, 1, 1, 0, 17, 2,
                    SQLAnyPanelConstants.INSETS_INDENT_LAST);

            _schemaDiffCheckBox = new SybCheckBox(Support.getString("PASSTHRUSCRIPT_WIZ_CHKB_SCHEMA_DIFF"));
            _schemaDiffTextMultiLineLabel = new SQLAnyMultiLineLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_LABL_SCHEMA_DIFF"));
            _panel.add(_schemaDiffCheckBox, 0, 4, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS);
            _panel.add(_schemaDiffTextMultiLineLabel, 0, 5, 0, 1, 1, 0, 17, 2,
                    SQLAnyPanelConstants.INSETS_INDENT_LAST);
            _panel.add(Box.createGlue(), 0, 6, 0, 1, 1, 1, 10, 3, SQLAnyPanelConstants.INSETS_NONE, 0,
                    0);
        }

        public boolean deploy() {
            // Starts from an empty set, so a checkbox that is not ticked leaves its flag out. With
            // nothing ticked, an empty set is still passed to setFlags.
            final EnumSet<PassthroughScript.Flag> flags = EnumSet.noneOf(PassthroughScript.Flag.class);

            if (_manualCheckBox.isSelected()) {
                flags.add(PassthroughScript.Flag.MANUAL);
            }
            if (_exclusiveCheckBox.isSelected()) {
                flags.add(PassthroughScript.Flag.EXCLUSIVE);
            }
            if (_schemaDiffCheckBox.isSelected()) {
                flags.add(PassthroughScript.Flag.SCHEMA_DIFF);
            }
            
            _passthroughScript.setFlags(flags);
            return true;
        }

        public void releaseResources() {
            _manualCheckBox = null;
            _manualTextMultiLineLabel = null;
           _exclusiveCheckBox = null;
            _exclusiveTextMultiLineLabel = null;
            _schemaDiffCheckBox = null;
            _schemaDiffTextMultiLineLabel = null;

            super.releaseResources();
        }
    } // PassthroughScriptWizFlagsPage

    /**
     * Lists the database's publications in a one-column check table, with buttons that check or
     * uncheck every row. deploy passes the names of the checked rows to the script.
     */
    private class PassthroughScriptWizPubsPage extends SQLAnyBaseWizardPageController implements ActionListener {

        private SQLAnyCheckTable _pubsCheckTable;

        private SybButton _selectAllButton;

        private SybButton _clearAllButton;

        /**
         * Throws SQLAnyException if the publication names cannot be loaded, and this aborts
         * construction of the whole wizard.
         */
        private PassthroughScriptWizPubsPage(final SCDialogSupport dialog) throws SQLAnyException {
            super(dialog, MLPluginImageConstants.ICON_PASSTHRUSCRIPT_WIZ, Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZT_PUBS"), Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZD_PUBS"), 16777312);

            _pubsCheckTable = new SQLAnyCheckTable(new SQLAnyTableColumnInfo[] { new SQLAnyTableColumnInfo(Support
                    .getString("TBLH_PUBLICATION"), Support.getString("TBLH_PUBLICATION_TTIP")) });

            _pubsCheckTable.getScrollPane().setPreferredSize(new Dimension(400, 150));

            final SQLAnyLabel notifyConnLabel = new SQLAnyLabel(Support
                    .getString("PASSTHRUSCRIPT_WIZ_QUEM_PUBS"));
            notifyConnLabel.setLabelFor(_pubsCheckTable);
            _panel.add(notifyConnLabel, 0, 0, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_pubsCheckTable.getScrollPane(), 0, 1, 1, 0, 1, 1, 17, 1, SQLAnyPanelConstants.INSETS, 0, 0);

            _selectAllButton = new SybButton(Support
                    .getString("PASSTHRUSCRIPT_WIZ_BTTN_SELECT_ALL_OBJECTS"));
            _clearAllButton = new SybButton(Support.getString("PASSTHRUSCRIPT_WIZ_BTTN_CLEAR_ALL_OBJECTS"));
            _panel.add(_selectAllButton, 1, 1, 1, 1, 0, 0, 18, 2, SQLAnyPanelConstants.INSETS,
                    0, 0);
            _panel.add(_clearAllButton, 1, 2, 1, 1, 0, 0, 18, 2, SQLAnyPanelConstants.INSETS,
                    0, 0);

            _init();
        }

        private void _init() throws SQLAnyException {
            try {
                // Adds one row per publication name, in the order getPublicationNames returns
                // them.
                for (final String pubName : SubscriptionSet.getPublicationNames(_database)) {
                    _pubsCheckTable.addRow(new Object[] { new SQLAnyCheckIconTextUserData(false, true,
                            MLPluginImageConstants.ICON_PASSTHRUSCRIPT, pubName, null) });
                }
            } catch (final MLException exc) {
                throw new SQLAnyException(Support.getString("PASSTHRUSCRIPT_ERRM_LOAD_PUBS_FAILED"), exc);
            }

            // The buttons get their listener only after the table has been filled.
            _selectAllButton.addActionListener(this);
            _clearAllButton.addActionListener(this);
        }

        /**
         * Reads the column-0 text of each checked row. With publications A, B and C and rows 0 and
         * 2 checked, the list is ["A", "C"].
         */
        public boolean deploy() {
            final int[] rows = _pubsCheckTable.getCheckedRows();
            final int len = rows.length;
            final ArrayList<String> list = new ArrayList<String>();
            String pubName;

            for (int i = 0; i < len; i++) {
                pubName = _pubsCheckTable.getTextAt(rows[i], 0);
                list.add(pubName);
            }

            // When no row is checked, setAffectedPublications is not called, so the script keeps
            // whatever affected publications it had before.
            if (list.size() > 0) {
                _passthroughScript.setAffectedPublications(list.toArray(new String[list.size()]));
            }

            return true;
        }

        public void releaseResources() {
            _selectAllButton.removeActionListener(this);
            _clearAllButton.removeActionListener(this);

            // The table is destroyed before the field is cleared, so that its own resources are
            // released while the reference is still available.
            _pubsCheckTable.destroy();
            _pubsCheckTable = null;
            _selectAllButton = null;
            _clearAllButton = null;

            super.releaseResources();
        }

        /**
         * Works out which button fired by comparing references, and ignores any other source.
         */
        public void actionPerformed(final ActionEvent event) {
            final Object source = event.getSource();

            if (source == _selectAllButton) {
                _pubsCheckTable.checkAllRows();
            } else if (source == _clearAllButton) {
                _pubsCheckTable.uncheckAllRows();
            }
        }
    } // PassthroughScriptWizPubsPage

    /**
     * Collects an optional free-text description; deploy passes the text on as typed, without
     * trimming, and an empty area gives an empty string.
     */
    private class PassthroughScriptWizDescriptionPage extends SQLAnyBaseWizardPageController {

        private SQLAnyLabel _descriptionTextLabel;

        private SQLAnyTextArea _descriptionTextArea;

        private PassthroughScriptWizDescriptionPage(final SCDialogSupport dialog) {
            super(dialog, MLPluginImageConstants.ICON_PASSTHRUSCRIPT_WIZ, Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZT_DESCRIPTION"), Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZD_DESCRIPTION"), 16777312);

            _descriptionTextArea = new SQLAnyTextArea();

            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(600, 100));

            _descriptionTextLabel = new SQLAnyLabel(Support.getString("PASSTHRUSCRIPT_WIZ_QUEM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            _panel.add(_descriptionTextLabel, 0, 0, 0, 1, 0, 0, 17, 0,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_descriptionTextArea.getScrollPane(), 0, 1, 0, 1, 1, 1, 17, 1, SQLAnyPanelConstants.INSETS,
                    0, 0);
        }

        public boolean deploy() {
            _passthroughScript.setDescription(_descriptionTextArea.getText());

            return true;
        }

        public void releaseResources() {
            _descriptionTextLabel = null;

            _descriptionTextArea = null;

            super.releaseResources();
        }
    } // PassthroughScriptWizDescriptionPage

    /**
     * Declared static, so it has no access to the wizard instance; it passes the download choice
     * through the static _createDownloads field instead.
     */
    private static class PassthroughScriptWizFinishPage extends SQLAnyBaseWizardPageController {

        private SybCheckBox _createDownloadsChkb;

        private PassthroughScriptWizFinishPage(final SCDialogSupport dialog) {
            super(dialog, MLPluginImageConstants.ICON_PASSTHRUSCRIPT_WIZ, Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZT_FINISH"), Support
                    .getString("PASSTHRUSCRIPT_WIZ_WIZD_FINISH"), 16777280);

            _createDownloadsChkb = new SybCheckBox(Support.getString("PASSTHRUSCRIPT_WIZ_CHKB_DLOAD"));

            _panel.add(_createDownloadsChkb, 0, 0, 0, 1, 0, 0, 17, 0, SQLAnyPanelConstants.INSETS, 0,
                    0);
            _panel.add(Box.createGlue(), 0, 1, 0, 1, 1, 1, 10, 3, SQLAnyPanelConstants.INSETS_NONE, 0,
                    0);

            final SQLAnyLabel notifyConnLabel = new SQLAnyLabel(Support.getString("PASSTHRUSCRIPT_WIZ_SENT_FINISH"));
            _panel.add(notifyConnLabel, 0, 2, 0, 1, 0, 0, 17, 0,
                    SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);

            _init();
        }

        private void _init() {
        }

        public boolean verify() {
            return true;
        }

        /**
         * Records the checkbox state for showDialog to read once the dialog has closed.
         */
        public boolean deploy() {
            _createDownloads = _createDownloadsChkb.isSelected();

            return true;
        }

        public void releaseResources() {
            _createDownloadsChkb = null;

            super.releaseResources();
        }
    } // PassthroughScriptWizFinishPage
}
