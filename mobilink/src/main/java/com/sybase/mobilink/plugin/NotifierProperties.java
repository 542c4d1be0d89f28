/*
 * Builds and runs a modal, resizable properties dialog with four tabs (general, connection,
 * polling and events) that edits one Notifier inside an edit session. The session opens with
 * beginModify in the constructor. It ends with either doModify in the dialog-level deploy or
 * cancelModify in cancel. Each inner page shares the outer fields _notifier, _notifierBO and
 * _isQAnyNotifierClient. A page loads its widgets from the Notifier in its _init, and only then
 * attaches listeners, so later user edits call setModified(true). Each page's deploy writes widget
 * values back onto the Notifier. Each releaseResources detaches that page's listeners and nulls
 * its references before delegating to the base class.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.IntervalHelper;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Notifier;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextCompleterClient;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.Document;

/**
 * Dialog controller for one NotifierBO. It holds the Notifier from construction until
 * releaseResources, and the four page controllers it creates read and write that same object.
 */
class NotifierProperties extends SQLAnyBasePropertiesDialogController {

    /* ---------- Static Member ---------- */
    static boolean showDialog(Window window, final NotifierBO notifierBO) {
        // Creates dialog support for the given parent window and installs a new controller for the
        // business object before setting title, buttons and modality. The boolean produced by
        // render is returned unchanged to the caller.
        SCDialogSupport dialogSupport = Support.createDialogSupport(window);
        dialogSupport.setDialogController(new NotifierProperties(dialogSupport, notifierBO));
        // The display name is substituted into the localized title pattern. deploy repeats this
        // same formatting so the title follows a rename made on the General page.
        dialogSupport.setTitle(MessageText.format(Support.getString("NOTIFIER_PROP_WINT"),
                new Object[] { notifierBO.getDisplayName() }));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /* ---------- Member ---------- */
    private NotifierBO _notifierBO;
    /**
     * The Notifier being edited; every page reads its initial values from it and deploys its
     * values into it.
     */
    private Notifier _notifier;
    /**
     * Read once at construction. The General and Connection pages disable their editable controls
     * when it is true; the Polling and Events pages do not consult it.
     */
    private boolean _isQAnyNotifierClient;

    private NotifierProperties(final SCDialogSupport dialogSupport, final NotifierBO notifierBO) {
        // The base class receives this four-slot array and exposes it as _pageControllers, so the
        // slots filled below are the pages the base class manages.
        super(dialogSupport, new SCPageController[4]);

        // Assign member.
        _notifierBO = notifierBO;
        // Must be assigned before the pages are created below, because each page constructor calls
        // its _init, which reads _notifier, _notifierBO and the client flag from these outer
        // fields.
        _notifier = notifierBO.getNotifier();
        _isQAnyNotifierClient = _notifier.isQAnyNotifierClient();

        // Create pages.
        _pageControllers[0] = new NotifierPropGeneralPage(dialogSupport);
        _pageControllers[1] = new NotifierPropConnectionPage(dialogSupport);
        _pageControllers[2] = new NotifierPropPollingPage(dialogSupport);
        // The events page constructor also asks the Notifier for its database connection, to drive
        // SQL text completion in its editor, so that connection must be reachable when the dialog
        // opens.
        _pageControllers[3] = new NotifierPropEventsPage(dialogSupport);

        // Begin modifying the Notifier.
        _notifier.beginModify();
    }

    /**
     * Commits the edit session. doModify's boolean only decides whether the tree node takes the
     * Notifier's current name and is redisplayed. On success of the call, modified flags are
     * cleared and the title refreshed either way. An MLException shows an error over the dialog
     * and returns false.
     */
    @Override
    public boolean deploy() {
        try {
            // Modify Notifier.
            if (_notifier.doModify()) {
                _notifierBO.setDisplayName(_notifier.getName());
                _notifierBO.redisplay();
            }

            // Clearing the modified state after the commit means pages no longer report pending
            // edits until the user changes something again.
            clearModified();
            _dialogSupport.setTitle(MessageText.format(Support.getString("NOTIFIER_PROP_WINT"),
                    new Object[] { _notifierBO.getDisplayName() }));
            return true;
        } catch (MLException e) {
            // On failure clearModified is skipped, so the pages stay flagged as modified and the
            // error text combines the modify-failed message with the exception.
            Support.showMLException(getJDialog(), e, Support.getString("NOTIFIER_ERRM_MODIFY_FAILED"));
            return false;
        }
    }

    /**
     * Rolls back every change made to the Notifier since beginModify in the constructor, and
     * always lets the dialog close by returning true.
     */
    @Override
    public boolean cancel() {
        // Rollback all change.
        _notifier.cancelModify();
        return true;
    }

    /**
     * Drops both references before delegating. After this runs, the dialog-level deploy and cancel
     * would find null fields, so it belongs at the end of the dialog's life.
     */
    @Override
    public void releaseResources() {
        // Clear reference.
        _notifierBO = null;
        _notifier = null;

        super.releaseResources();
    }

    /* ---------- Class NotifierPropGeneralPage ---------- */
    private class NotifierPropGeneralPage extends SQLAnyBasePropertiesPageController
            implements
                DocumentListener,
                ItemListener {

        /* ---------- Member ---------- */
        private SQLAnyLabel _notifierIconLabel = new SQLAnyLabel();
        /**
         * Editable notifier name; it sits in row 0 next to the large icon, and verify checks it
         * for emptiness and uniqueness.
         */
        private SQLAnyTextField _notifierNameTextField = new SQLAnyTextField();
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SybCheckBox _enabledCheckBox;
        private SybCheckBox _guiCheckBox;
        private SybCheckBox _sharedDatabaseConnectionCheckBox;
        private SQLAnyLabel _descriptionTextLabel;
        private SQLAnyTextArea _descriptionTextArea;

        /**
         * Lays the page out as a grid: icon and name in row 0, a separator, the type row, a
         * separator, three check boxes in rows 4 to 6, a separator, then the description in row 8.
         * The constructor then loads values through _init.
         */
        private NotifierPropGeneralPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // Create the first row of panel.
            _panel.add(_notifierIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the name field fills the rest
            // of row 0, and its weightx of 1.0 lets it take extra width when the dialog is
            // resized.
            _panel.add(_notifierNameTextField, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Add separator between rows.
            _panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Create the second row of panel.
            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_NOTIFIER"));
            // The type row shows a fixed localized label, not a value read from the Notifier, so
            // it never changes while the dialog is open.
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            // Add separator between rows.
            _panel.add(new JSeparator(), 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Create the third row of panel.
            _enabledCheckBox = new SybCheckBox(Support.getString("NOTIFIER_PROP_CHKB_ENABLED"));
            // The three check boxes use the FIRST, MIDDLE and LAST inset constants so they read as
            // one stacked group between the two separators.
            _panel.add(_enabledCheckBox, 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            // Create the fourth row of panel.
            _guiCheckBox = new SybCheckBox(
                    Support.getString("NOTIFIER_PROP_CHKB_DISPLAY_CONTROL_WINDOW"));
            // Reflects and sets the Notifier's GUI-enabled flag.
            _panel.add(_guiCheckBox, 0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);

            // Create the fifth row of panel.
            _sharedDatabaseConnectionCheckBox = new SybCheckBox(
                    Support.getString("NOTIFIER_PROP_CHKB_SHARED_DATABASE_CONNECTION"));
            // Reflects and sets whether the Notifier uses a shared database connection.
            _panel.add(_sharedDatabaseConnectionCheckBox, 0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            // Add separator between rows.
            _panel.add(new JSeparator(), 0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Create the sixth row of panel.
            _descriptionTextArea = new SQLAnyTextArea();
            // The scroll pane, not the text area, is sized and added to the panel. With weights
            // 1.0 and 1.0 and BOTH fill below, the description takes the extra space when the
            // dialog grows.
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(300, 100));
            _descriptionTextLabel = new SQLAnyLabel(
                    Support.getString("NOTIFIER_PROP_LBCM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            _panel.add(_descriptionTextLabel, 0, 8, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_descriptionTextArea.getScrollPane(), 1, 8, 1, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Initialize page from Notifer.
            _init();
        }

        /**
         * Copies the Notifier's current values into the widgets before any listener is attached.
         * The setText and setSelected calls here therefore do not mark the page modified.
         */
        private void _init() {
            // Notifier icon label.
            _notifierIconLabel.setIcon(_notifierBO.getLargeImage());

            // Notifier name text field.
            _notifierNameTextField.setText(_notifier.getName());

            // Enabled, Display Control Window and Shared Database Connection
            // check box.
            _enabledCheckBox.setSelected(_notifier.isEnabled());
            _guiCheckBox.setSelected(_notifier.isGUIEnabled());
            _sharedDatabaseConnectionCheckBox.setSelected(_notifier.hasSharedDatabaseConnection());

            // Description text area.
            _descriptionTextArea.setText(_notifier.getDescription());

            // Add listener.
            _notifierNameTextField.getDocument().addDocumentListener(this);
            _enabledCheckBox.addItemListener(this);
            _guiCheckBox.addItemListener(this);
            _sharedDatabaseConnectionCheckBox.addItemListener(this);
            _descriptionTextArea.getDocument().addDocumentListener(this);
        }

        @Override
        public void enableComponents() {
            // For a QAny notifier client the name and all three check boxes are disabled; the
            // description area stays editable in every case.
            _notifierNameTextField.setEnabled(!_isQAnyNotifierClient);
            _enabledCheckBox.setEnabled(!_isQAnyNotifierClient);
            _guiCheckBox.setEnabled(!_isQAnyNotifierClient);
            _sharedDatabaseConnectionCheckBox.setEnabled(!_isQAnyNotifierClient);
        }

        @Override
        public boolean verify() {
            // The name is trimmed before checking, so a name of three spaces becomes "" with
            // length 0 and is rejected the same as an empty field, with focus sent back to the
            // field.
            String name = _notifierNameTextField.getText().trim();
            if (name.length() == 0) {
                Support.showError(getJDialog(), Support.getString("NOTIFIER_ERRM_NAME_EMPTY"));
                _notifierNameTextField.requestFocusInWindow();
                return false;
            }

            // The duplicate lookup runs only when the trimmed name differs from the Notifier's
            // current name, so keeping the existing name cannot collide with the notifier itself.
            if (!name.equals(_notifier.getName())) {
                try {
                    // A non-null item from the notifier set means another notifier already has
                    // this name. A lookup that throws is reported and also blocks the page by
                    // returning false.
                    if (_notifierBO.getNotifierSetBO().getItem(name) != null) {
                        Support.showError(getJDialog(),
                                Support.getString("NOTIFIER_ERRM_NAME_EXISTS"));
                        _notifierNameTextField.requestFocusInWindow();
                        return false;
                    }
                } catch (SQLAnyException e) {
                    Support.showSQLAnyException(getJDialog(), e);
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean deploy() {
            // Copies widget values onto the Notifier without checks of its own; the name rules
            // live in verify. The name is trimmed as in verify, while the description is stored
            // exactly as typed.
            _notifier.setName(_notifierNameTextField.getText().trim());
            _notifier.setEnabled(_enabledCheckBox.isSelected());
            _notifier.setGUIEnabled(_guiCheckBox.isSelected());
            _notifier.setSharedDatabaseConnection(_sharedDatabaseConnectionCheckBox.isSelected());
            _notifier.setDescription(_descriptionTextArea.getText());
            return true;
        }

        @Override
        public void showHelp() {
            // Opens the help topic for this tab in the dialog.
            Support.showHelpIndex("HELP_ML_NOTIFIER_PROP_GENERAL", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            // Remove items listener.
            _notifierNameTextField.getDocument().removeDocumentListener(this);
            _enabledCheckBox.removeItemListener(this);
            _guiCheckBox.removeItemListener(this);
            _sharedDatabaseConnectionCheckBox.removeItemListener(this);
            _descriptionTextArea.getDocument().removeDocumentListener(this);

            // Clear reference.
            _notifierIconLabel = null;
            _notifierNameTextField = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _enabledCheckBox = null;
            _guiCheckBox = null;
            _sharedDatabaseConnectionCheckBox = null;
            _descriptionTextLabel = null;
            _descriptionTextArea = null;

            super.releaseResources();
        }

        /* ---------- DocumentListener ---------- */
        @Override
        public void changedUpdate(final DocumentEvent e) {
            // Both the name and description documents report here, so any typed or deleted
            // character in either field marks the page modified.
            setModified(true);
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            setModified(true);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            setModified(true);
        }

        /* ---------- ItemListener ---------- */
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // Every check box toggle marks the page modified, including toggling back to the
            // original value; the flag is never reset from this page.
            setModified(true);
        }
    }

    /* ---------- Class NotifierPropConnectionPage ---------- */
    private class NotifierPropConnectionPage extends SQLAnyBasePropertiesPageController
            implements
                ItemListener,
                DocumentListener {

        /* ---------- Member ---------- */
        private SQLAnyGroupBoxGridBagPanel _isolationLevelPanel = new SQLAnyGroupBoxGridBagPanel(
                Support.getString("GRPB_ISOLATION_LEVEL"));
        /**
         * The four isolation-level buttons map by position to levels 0 to 3, both in _init's
         * switch and in deploy's if-chain.
         */
        private SybRadioButton _level0RadioButton = new SybRadioButton(
                Support.getString("NOTIFIER_PROP_RADB_ISOLATION_LEVEL_0"));
        private SybRadioButton _level1RadioButton = new SybRadioButton(
                Support.getString("NOTIFIER_PROP_RADB_ISOLATION_LEVEL_1"));
        private SybRadioButton _level2RadioButton = new SybRadioButton(
                Support.getString("NOTIFIER_PROP_RADB_ISOLATION_LEVEL_2"));
        private SybRadioButton _level3RadioButton = new SybRadioButton(
                Support.getString("NOTIFIER_PROP_RADB_ISOLATION_LEVEL_3"));
        private SQLAnyLabel _connectionStringTextLabel;
        private SQLAnyTextField _connectionStringTextField;

        private NotifierPropConnectionPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_CONNECTION"));

            // Group isolation level radio buttons.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]{_level0RadioButton,
                    _level1RadioButton, _level2RadioButton, _level3RadioButton});

            // Each button gets its own row inside the group box, with the last one using
            // INSETS_LAST to close the group's spacing.
            _isolationLevelPanel.add(_level0RadioButton, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _isolationLevelPanel.add(_level1RadioButton, 0, 1, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _isolationLevelPanel.add(_level2RadioButton, 0, 2, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _isolationLevelPanel.add(_level3RadioButton, 0, 3, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            // The group box spans the full width of row 0, and the connection string label and
            // field follow in rows 1 and 2.
            _panel.add(_isolationLevelPanel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Connection string text field.
            _connectionStringTextField = new SQLAnyTextField();
            _connectionStringTextLabel = new SQLAnyLabel(
                    Support.getString("NOTIFIER_PROP_LBCM_CONNECTION_STRING"));
            _connectionStringTextLabel.setLabelFor(_connectionStringTextField);
            // The label sits on its own row above the field rather than beside it, and both span
            // the whole width.
            _panel.add(_connectionStringTextLabel, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_connectionStringTextField, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Add a glue pane to fill the remaining space.
            _panel.add(Box.createGlue(), 0, 3, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Loads the isolation level and connection string from the Notifier and then attaches
            // listeners.
            _init();
        }

        /**
         * Selects the button matching the Notifier's isolation level. A level outside 0 to 3 hits
         * the default branch, leaves every button unselected, and then deploy sets no level, so
         * the stored value stays as it was.
         */
        private void _init() {
            // Isolation level radio buttons.
            switch (_notifier.getIsolationLevel()) {
                case 0 :
                    _level0RadioButton.setSelected(true);
                    break;
                case 1 :
                    _level1RadioButton.setSelected(true);
                    break;
                case 2 :
                    _level2RadioButton.setSelected(true);
                    break;
                case 3 :
                    _level3RadioButton.setSelected(true);
                    break;
                default :
                    break;
            }

            // Connection string text fileld.
            _connectionStringTextField.setText(_notifier.getConnectionString());

            // Add listeners.
            _level0RadioButton.addItemListener(this);
            // The listeners are attached only after the initial selection and text are set, so
            // loading does not count as a change.
            _level1RadioButton.addItemListener(this);
            _level2RadioButton.addItemListener(this);
            _level3RadioButton.addItemListener(this);
            _connectionStringTextField.getDocument().addDocumentListener(this);
        }

        @Override
        public void enableComponents() {
            // For a QAny notifier client the whole group box, its four buttons, and the connection
            // string label and field are disabled.
            _isolationLevelPanel.setEnabled(!_isQAnyNotifierClient);
            _level0RadioButton.setEnabled(!_isQAnyNotifierClient);
            _level1RadioButton.setEnabled(!_isQAnyNotifierClient);
            _level2RadioButton.setEnabled(!_isQAnyNotifierClient);
            _level3RadioButton.setEnabled(!_isQAnyNotifierClient);
            _connectionStringTextLabel.setEnabled(!_isQAnyNotifierClient);
            _connectionStringTextField.setEnabled(!_isQAnyNotifierClient);
        }

        @Override
        public boolean deploy() {
            // The buttons share one group, so at most one is selected and the first match wins.
            // With none selected, setIsolationLevel is not called at all.
            if (_level0RadioButton.isSelected()) {
                _notifier.setIsolationLevel(0);
            } else if (_level1RadioButton.isSelected()) {
                _notifier.setIsolationLevel(1);
            } else if (_level2RadioButton.isSelected()) {
                _notifier.setIsolationLevel(2);
            } else if (_level3RadioButton.isSelected()) {
                _notifier.setIsolationLevel(3);
            }

            // The connection string is trimmed before it is stored. An empty string is accepted,
            // because this page has no verify override.
            _notifier.setConnectionString(_connectionStringTextField.getText().trim());
            return true;
        }

        @Override
        public void showHelp() {
            // Opens the help topic for the connection tab.
            Support.showHelpIndex("HELP_ML_NOTIFIER_PROP_CONNECTION", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            // Remve listeners.
            _level0RadioButton.removeItemListener(this);
            // The remaining buttons and the text document are detached the same way before
            // references are cleared.
            _level1RadioButton.removeItemListener(this);
            _level2RadioButton.removeItemListener(this);
            _level3RadioButton.removeItemListener(this);
            _connectionStringTextField.getDocument().removeDocumentListener(this);

            // Clear reference.
            _isolationLevelPanel = null;
            _level0RadioButton = null;
            _level1RadioButton = null;
            _level2RadioButton = null;
            _level3RadioButton = null;
            _connectionStringTextLabel = null;
            _connectionStringTextField = null;

            super.releaseResources();
        }

        /* ---------- ItemListener ---------- */
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // Selecting a grouped radio button fires events for the newly selected button and the
            // one that lost selection. One click can therefore arrive here twice, which only sets
            // the same flag again.
            setModified(true);
        }

        /* ---------- DocumentListener ---------- */
        @Override
        public void changedUpdate(final DocumentEvent e) {
            setModified(true);
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            setModified(true);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            setModified(true);
        }
    }

    /* ---------- Class NotifierPropPollingPage ---------- */
    private class NotifierPropPollingPage extends SQLAnyBasePropertiesPageController
            implements
                ItemListener,
                ChangeListener,
                DocumentListener {

        /* ---------- Member ---------- */
        private SybRadioButton _predefinedPollingRadioButton = new SybRadioButton(
                Support.getString("NOTIFIER_PROP_RADC_POLLING_PREDEFINED"));
        /**
         * Twelve preset intervals, from 30 seconds to 12 hours, each pairing a localized label
         * with a NotifierBO.POLL_ constant as user data. _init looks these up with an Integer of
         * total seconds, and deploy casts the selected user data to Integer.
         */
        private SQLAnyComboBox<SQLAnyTextUserData> _predefinedPollingComboBox = new SQLAnyComboBox<SQLAnyTextUserData>(
                new SQLAnyTextUserData[]{
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_30SEC"),
                                NotifierBO.POLL_30SEC),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_1MIN"),
                                NotifierBO.POLL_1MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_5MIN"),
                                NotifierBO.POLL_5MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_10MIN"),
                                NotifierBO.POLL_10MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_15MIN"),
                                NotifierBO.POLL_15MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_20MIN"),
                                NotifierBO.POLL_20MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_30MIN"),
                                NotifierBO.POLL_30MIN),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_1HR"),
                                NotifierBO.POLL_1HR),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_2HR"),
                                NotifierBO.POLL_2HR),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_4HR"),
                                NotifierBO.POLL_4HR),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_8HR"),
                                NotifierBO.POLL_8HR),
                        new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_12HR"),
                                NotifierBO.POLL_12HR)});
        private SybRadioButton _customPollingRadioButton;
        /**
         * Nested panel holding the custom radio button and the hours, minutes and seconds row,
         * with its own grid independent of the outer panel's columns.
         */
        private SQLAnyGridBagPanel _customPollingPanel;
        private SQLAnyLabel _everyTextLabel;
        private SQLAnyIntegerSpinner _hoursSpinner;
        private SQLAnyLabel _hoursTextLabel;
        private SQLAnyIntegerSpinner _minutesSpinner;
        private SQLAnyLabel _minutesTextLabel;
        private SQLAnyIntegerSpinner _secondsSpinner;
        private SQLAnyLabel _secondsTextLabel;

        private NotifierPropPollingPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_POLLING"));

            // Create predefined polling interval component.
            _panel.add(_predefinedPollingRadioButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_predefinedPollingComboBox, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            // Create custom polling interval component.
            _customPollingPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _customPollingRadioButton = new SybRadioButton(
                    Support.getString("NOTIFIER_PROP_RADC_POLLING_CUSTOM"));
            _customPollingPanel.add(_customPollingRadioButton, 0, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);

            // Each spinner is paired with a unit label through setLabelFor so the label names the
            // spinner for accessibility and mnemonics.
            _everyTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_PROP_LABL_POLLING_EVERY"));
            _hoursSpinner = new SQLAnyIntegerSpinner(0, 0, 23);
            _hoursTextLabel = new SQLAnyLabel(Support.getString("NOTIFIER_PROP_LBLM_POLLING_HOURS"));
            _hoursTextLabel.setLabelFor(_hoursSpinner);
            _minutesSpinner = new SQLAnyIntegerSpinner(0, 0, 59);
            _minutesTextLabel = new SQLAnyLabel(
                    Support.getString("NOTIFIER_PROP_LBLM_POLLING_MINUTES"));
            _minutesTextLabel.setLabelFor(_minutesSpinner);
            _secondsSpinner = new SQLAnyIntegerSpinner(0, 0, 59);
            _secondsTextLabel = new SQLAnyLabel(
                    Support.getString("NOTIFIER_PROP_LBLM_POLLING_SECONDS"));
            _secondsTextLabel.setLabelFor(_secondsSpinner);

            // Row 1 of the nested panel runs: the indented "every" label, then spinner and unit
            // label pairs in columns 1 to 6. The seconds label's gridwidth of 0 ends the row.
            _customPollingPanel.add(_everyTextLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _customPollingPanel.add(_hoursSpinner, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customPollingPanel.add(_hoursTextLabel, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customPollingPanel.add(_minutesSpinner, 3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customPollingPanel.add(_minutesTextLabel, 4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customPollingPanel.add(_secondsSpinner, 5, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customPollingPanel.add(_secondsTextLabel, 6, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            // The nested custom panel goes under the preset row in the outer grid. The two radio
            // buttons are grouped afterwards so that exactly one mode can be selected.
            _panel.add(_customPollingPanel, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Group predefined and custom radio buttons.
            SQLAnyButtonGroup
                    .createButtonGroup(new SybRadioButton[]{_predefinedPollingRadioButton,
                            _customPollingRadioButton});


            // Add a glue pane to fill the remaining space.
            _panel.add(Box.createGlue(), 0, 2, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Reads the Notifier's polling interval into the controls and then attaches listeners.
            _init();
        }

        /**
         * The interval string is converted twice by IntervalHelper: into total seconds for
         * matching against the presets, and into hour, minute and second components for the
         * spinners.
         */
        private void _init() {
            // Initialize predefined and custom polling interval compontents.
            String pollingInterval = _notifier.getPollingInterval();
            int seconds = IntervalHelper.intervalToSeconds(pollingInterval);
            int[] components = IntervalHelper.intervalToComponents(pollingInterval);
            int index;
            // When the total seconds equal some preset's user data, preset mode is chosen and that
            // entry selected. Otherwise custom mode is chosen and the combo keeps its default
            // selection.
            if ((index = _predefinedPollingComboBox.findUserData(Integer.valueOf(seconds))) != -1) {
                _predefinedPollingRadioButton.setSelected(true);
                _predefinedPollingComboBox.setSelectedIndex(index);
            } else {
                _customPollingRadioButton.setSelected(true);
            }
            // The spinners are filled in both modes, so switching from preset to custom starts
            // from the current interval rather than from zero.
            _hoursSpinner.setValue(components[0]);
            _minutesSpinner.setValue(components[1]);
            _secondsSpinner.setValue(components[2]);

            // Listeners are attached after all values are set, so loading does not mark the page
            // modified.
            _predefinedPollingRadioButton.addItemListener(this);
            _predefinedPollingComboBox.addItemListener(this);
            _customPollingRadioButton.addItemListener(this);
            _hoursSpinner.addChangeListener(this);
            // The spinners' text field documents are observed as well as their change events, so
            // typed digits count as an edit before the spinner commits a value.
            _hoursSpinner.getTextField().getDocument().addDocumentListener(this);
            _minutesSpinner.addChangeListener(this);
            _minutesSpinner.getTextField().getDocument().addDocumentListener(this);
            _secondsSpinner.addChangeListener(this);
            _secondsSpinner.getTextField().getDocument().addDocumentListener(this);
        }

        @Override
        public void enableComponents() {
            // Only the controls of the selected mode are enabled: the combo in preset mode, the
            // three spinners and their labels in custom mode. Unlike the first two pages, the QAny
            // client flag plays no part here.
            boolean isPredefined = _predefinedPollingRadioButton.isSelected();
            _predefinedPollingComboBox.setEnabled(isPredefined);
            _everyTextLabel.setEnabled(!isPredefined);
            _hoursSpinner.setEnabled(!isPredefined);
            _hoursTextLabel.setEnabled(!isPredefined);
            _minutesSpinner.setEnabled(!isPredefined);
            _minutesTextLabel.setEnabled(!isPredefined);
            _secondsSpinner.setEnabled(!isPredefined);
            _secondsTextLabel.setEnabled(!isPredefined);
        }

        @Override
        public boolean deploy() {
            String interval;
            // Preset mode converts the selected entry's seconds value to an interval string.
            // Custom mode builds it from the three spinner values. No verify exists on this page,
            // so zero hours, minutes and seconds are passed through as they are.
            if (_predefinedPollingRadioButton.isSelected()) {
                interval = IntervalHelper.secondsToInterval((Integer) _predefinedPollingComboBox
                        .getSelectedUserData());
            } else {
                interval = IntervalHelper.componentsToInterval(_hoursSpinner.getIntValue(),
                        _minutesSpinner.getIntValue(), _secondsSpinner.getIntValue());
            }

            _notifier.setPollingInterval(interval);
            return true;
        }

        @Override
        public void showHelp() {
            // Opens the help topic for the polling tab.
            Support.showHelpIndex("HELP_ML_NOTIFIER_PROP_POLLING", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            // Remove listeners.
            _predefinedPollingRadioButton.removeItemListener(this);
            _predefinedPollingComboBox.removeItemListener(this);
            _customPollingRadioButton.removeItemListener(this);
            _hoursSpinner.removeChangeListener(this);
            _hoursSpinner.getTextField().getDocument().removeDocumentListener(this);
            _minutesSpinner.removeChangeListener(this);
            _minutesSpinner.getTextField().getDocument().removeDocumentListener(this);
            _secondsSpinner.removeChangeListener(this);
            _secondsSpinner.getTextField().getDocument().removeDocumentListener(this);

            // Clear reference.
            _predefinedPollingRadioButton = null;
            _predefinedPollingComboBox = null;
            _customPollingRadioButton = null;
            _customPollingPanel = null;
            _everyTextLabel = null;
            _hoursSpinner = null;
            _hoursTextLabel = null;
            _minutesSpinner = null;
            _minutesTextLabel = null;
            _secondsSpinner = null;
            _secondsTextLabel = null;

            super.releaseResources();
        }

        /* ---------- ItemListener ---------- */
        @Override
        public void itemStateChanged(final ItemEvent e) {
            // A change of polling mode re-runs enableComponents so the other mode's controls are
            // enabled or disabled. Every item event, including combo selections, marks the page
            // modified.
            Object source = e.getSource();
            if (source == _predefinedPollingRadioButton || source == _customPollingRadioButton) {
                enableComponents();
            }
            setModified(true);
        }

        /* ---------- ChangeListener ---------- */
        @Override
        public void stateChanged(final ChangeEvent e) {
            // Spinner value changes from the arrows or a committed edit mark the page modified.
            setModified(true);
        }

        /* ---------- DocumentListener ---------- */
        @Override
        public void changedUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            _handleDocumentEvent(e);
        }

        /**
         * Document events count only when SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent()
         * returns false and the document belongs to one of the three spinners' text fields. Events
         * raised while that flag is set are ignored.
         */
        protected void _handleDocumentEvent(final DocumentEvent e) {
            Document document = e.getDocument();
            if (!SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent()
                    && (document == _hoursSpinner.getTextField().getDocument()
                            || document == _minutesSpinner.getTextField().getDocument() || document == _secondsSpinner
                            .getTextField().getDocument())) {
                setModified(true);
            }
        }
    }

    /* ---------- Class NotifierPropEventsPage ---------- */
    private class NotifierPropEventsPage extends SQLAnyBasePropertiesPageController
            implements
                ListSelectionListener,
                DocumentListener {

        /* ---------- Member ---------- */
        private SQLAnyLabel _eventsLabel;
        /**
         * Two columns: column 0 shows the event name and carries the full SQL statement as user
         * data; column 1 shows a whitespace-compressed copy for display only.
         */
        private SQLAnyTable _eventsTable = new SQLAnyTable(new SQLAnyTableColumnInfo[]{
                new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),
                        Support.getString("TBLH_NAME_TTIP")),
                new SQLAnyTableColumnInfo(Support.getString("TBLH_SQL_STATEMENT"),
                        Support.getString("TBLH_SQL_STATEMENT_TTIP"))});
        private SQLAnyLabel _sqlStatementTextLabel;
        private SQLAnyEditor _sqlStatementEditor;
        /**
         * True while _refreshSQLStatement is loading the editor, so the document events that
         * setText causes neither write back into the table nor mark the page modified.
         */
        private boolean _isAdjusting;

        private NotifierPropEventsPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_EVENTS"));

            // Create events table.
            _eventsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _eventsTable.getScrollPane().setPreferredSize(new Dimension(300, 150));
            _eventsLabel = new SQLAnyLabel(Support.getString("NOTIFIER_PROP_LBCM_EVENTS"));
            _eventsLabel.setLabelFor(_eventsTable);
            _panel.add(_eventsLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // The table and the SQL editor below both get a weighty of 0.5, so they share extra
            // vertical space equally when the dialog is resized.
            _panel.add(_eventsTable.getScrollPane(), 0, 1, 0, 1, 1.0, 0.5,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // Create SQL statement editor.
            _sqlStatementEditor = new SQLAnyEditor();
            // The completer is built from the Notifier's database connection at page construction,
            // so the editor can suggest SQL against that database.
            _sqlStatementEditor.setTextCompleterClient(new SQLAnyTextCompleterClient(
                    _notifier.getDatabase().getMLConnection().getConnection()));
            _sqlStatementEditor.getScrollPane().setPreferredSize(new Dimension(300, 100));
            _sqlStatementTextLabel = new SQLAnyLabel(
                    Support.getString("NOTIFIER_PROP_SNCM_SQL_STATEMENT"));
            _sqlStatementTextLabel.setLabelFor(_sqlStatementEditor);
            _panel.add(_sqlStatementTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_sqlStatementEditor.getScrollPane(), 0, 3, 0, 1, 1.0, 0.5,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        private void _init() {
            // Adds one row per entry of NotifierBO.EVENT_NAMES, in that order, with the statement
            // read from the Notifier's string property of that name. deploy walks the same number
            // of rows by index, so the row order must stay aligned with EVENT_NAMES.
            for (int i = 0, length = NotifierBO.EVENT_NAMES.length; i < length; i++) {
                String name = NotifierBO.EVENT_NAMES[i];
                String sqlStatement = _notifier.getStringProperty(name, null);
                _eventsTable.addRow(new Object[]{new SQLAnyTextUserData(name, sqlStatement),
                        SQLAnyUtils.compressWhitespace(sqlStatement)});
            }
            // Column 0's width is fitted to the longest event name so the names are not truncated.
            _eventsTable.setColumnWidthToFit(0, NotifierBO.EVENT_NAMES);

            // Add listeners.
            _eventsTable.addListSelectionListener(this);
            // The selection and document listeners are added after the rows exist, so filling the
            // table does not trigger a refresh or mark the page modified.
            _sqlStatementEditor.getDocument().addDocumentListener(this);
        }

        @Override
        public void enableComponents() {
            // The SQL label and editor are enabled only while a row is selected, because an edit
            // with no selected row would have no row to store into.
            boolean isEventSelected = !_eventsTable.isSelectionEmpty();
            _sqlStatementTextLabel.setEnabled(isEventSelected);
            _sqlStatementEditor.setEnabled(isEventSelected);
        }

        /**
         * Loads the selected row's full statement into the editor, or clears it when nothing is
         * selected. The adjusting flag brackets setText so that its remove and insert events are
         * ignored by _handleDocumentEvent.
         */
        private void _refreshSQLStatement() {
            // Refresh SQL statement.
            int row = _eventsTable.getSelectedRow();
            _isAdjusting = true;
            if (row != -1) {
                // The unabbreviated statement comes from column 0's user data, not the compressed
                // text shown in column 1.
                String sqlStatement = (String) _eventsTable.getUserDataAt(row, 0);
                _sqlStatementEditor.setText(sqlStatement);
            } else {
                _sqlStatementEditor.setText("");
            }
            _isAdjusting = false;

            // Re-evaluated after every selection change, so clearing the selection also disables
            // the editor.
            enableComponents();
        }

        /**
         * Writes the trimmed editor text back as the selected row's user data and refreshes the
         * compressed display in column 1. With no row selected the edit is not stored anywhere.
         */
        private void _updateSQLStatement() {
            int row = _eventsTable.getSelectedRow();
            if (row != -1) {
                String sqlStatement = _sqlStatementEditor.getText().trim();
                _eventsTable.setUserDataAt(sqlStatement, row, 0);
                _eventsTable.setTextAt(SQLAnyUtils.compressWhitespace(sqlStatement), row, 1);
            }
        }

        @Override
        public boolean deploy() {
            // For every row the event name comes from column 0's text and the statement from its
            // user data. Every property is set, whether or not the user changed it.
            for (int i = 0, length = NotifierBO.EVENT_NAMES.length; i < length; i++) {
                String name = _eventsTable.getTextAt(i, 0);
                String sqlStatement = (String) _eventsTable.getUserDataAt(i, 0);
                _notifier.setProperty(name, sqlStatement);
            }

            return true;
        }

        @Override
        public void showHelp() {
            // Opens the help topic for the events tab.
            Support.showHelpIndex("HELP_ML_NOTIFIER_PROP_EVENTS", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            _eventsTable.removeListSelectionListener(this);
            _sqlStatementEditor.getDocument().removeDocumentListener(this);

            // The table and editor are destroyed only after their listeners are detached, so their
            // teardown cannot call back into this page.
            _eventsTable.destroy();
            _sqlStatementEditor.destroy();

            // Clear reference.
            _eventsLabel = null;
            _eventsTable = null;
            _sqlStatementTextLabel = null;
            _sqlStatementEditor = null;

            super.releaseResources();
        }

        /* ---------- ListSelectionListener ---------- */
        @Override
        public void valueChanged(final ListSelectionEvent e) {
            // Every selection change reloads the editor from the newly selected row; single
            // selection mode means there is at most one such row.
            _refreshSQLStatement();
        }

        /* ---------- DocumentListener ---------- */
        @Override
        public void changedUpdate(final DocumentEvent e) {
            _handleDocumentEvent();
        }

        @Override
        public void insertUpdate(final DocumentEvent e) {
            _handleDocumentEvent();
        }

        @Override
        public void removeUpdate(final DocumentEvent e) {
            _handleDocumentEvent();
        }

        /**
         * Ignores events caused by _refreshSQLStatement. Otherwise each keystroke copies the
         * editor text into the selected row and marks the page modified, so edits survive
         * switching to another row until deploy writes them.
         */
        private void _handleDocumentEvent() {
            if (_isAdjusting) {
                return;
            }

            _updateSQLStatement();
            setModified(true);
        }
    }
}
