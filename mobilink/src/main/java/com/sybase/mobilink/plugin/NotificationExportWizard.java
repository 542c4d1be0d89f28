/*
 * Runs a modal three-page wizard that exports notifiers, gateways, carriers and global
 * notification settings to one file. showDialog first checks that at least one such object or
 * setting exists, then builds the controller, whose constructor creates the file name, objects and
 * global settings pages in that order. The pages share state through the enclosing controller: the
 * file name page stores _exportFileName, and the objects and global settings pages append their
 * checked entries to _selectedObjects in their deploy methods. The controller's own deploy then
 * hands that list to NotificationUtils.exportObjects and refuses an empty selection.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.NotificationUtils;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NotificationExportWizard extends SQLAnyBaseWizardDialogController {
    /**
     * Returns the result of ds.render(), or false without opening the wizard when any lookup fails
     * or there is nothing to export. The object sets are probed in the order notifiers, gateways,
     * carriers, and each later count is skipped once an earlier set has items, so a database with
     * a notifier never queries the gateway or carrier counts.
     */
    static boolean showDialog(Window parent, NotificationSetBO nsBO) {
        boolean doesNotificationObjectExist = false;
        boolean doGlobalSettingsExist = false;

        try {
            // Check if any notification objects exist
            if (nsBO.getNotifierSetBO().getItemCount() > 0) {
                doesNotificationObjectExist = true;
            }
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parent, e);
            return false;
        }

        try {
            if (!doesNotificationObjectExist) {
                if (nsBO.getGatewaySetBO().getItemCount() > 0) {
                    doesNotificationObjectExist = true;
                }
            }
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parent, e);
            return false;
        }

        try {
            if (!doesNotificationObjectExist) {
                if (nsBO.getCarrierSetBO().getItemCount() > 0) {
                    doesNotificationObjectExist = true;
                }
            }
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parent, e);
            return false;
        }

        try {
            // Check if any global settings exist
            if (nsBO.getGlobalNotificationSettings().getProperties().size() > 0) {
                doGlobalSettingsExist = true;
            }
        } catch (MLException e) {
            Support.showMLException(parent, e, Support.getString("NOTIFICATION_ERRM_LOAD_GLOBAL_SETTINGS_FAILED"));
            return false;
        }

        // confirm presence of notification objects; otherwise there is no point
        // in continuing with this wizard.
        if (!doesNotificationObjectExist && !doGlobalSettingsExist) {
            Support.showError(parent, Support.getString("NOTIFICATION_ERRM_EXPORT_LIST_EMPTY"));
            return false;
        }

        // Create the dialog and display
        SCDialogSupport ds = Support.createDialogSupport(parent);

        try {
            // The objects and global settings pages load their rows from the database in their
            // constructors, so a load failure, including a wrapped MLException from the global
            // settings, surfaces here and stops before the dialog is shown.
            ds.setDialogController(new NotificationExportWizard(ds, nsBO, doesNotificationObjectExist,
                    doGlobalSettingsExist));
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parent, e);
            return false;
        }

        ds.setTitle(Support.getString("NOTIFICATIONEXPORT_WIZ_WINT"));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setHelpButton(false);
        ds.setModal(true);

        return ds.render();
    }

    /**
     * Both flags come from the probes in showDialog and stay fixed; the page array is sized for
     * exactly the three controllers stored below.
     */
    private NotificationExportWizard(SCDialogSupport ds, NotificationSetBO nsBO, boolean doesNotificationObjectExist,
            boolean gdsExist) throws SQLAnyException {
        super(ds, new SCPageController[3]);

        _notificationSetBO = nsBO;
        _database = nsBO.getDatabase();

        _doesNotificationObjectExist = doesNotificationObjectExist;
        _doGlobalSettingsExist = gdsExist;

        _selectedObjects = new ArrayList<PropertyBasedObject>();

        // pageCount is incremented as each page is stored, and each index field records pageCount
        // after that increment, giving _objectsPageIndex 2 and _globalSettingsPageIndex 3;
        // onWizardNext on the file name page returns one of these values.
        int pageCount = 0;

        _pageControllers[pageCount++] = new NotificationExportWizFileNamePage(ds);

        _pageControllers[pageCount++] = new NotificationExportWizObjectsPage(ds);
        _objectsPageIndex = pageCount;

        _pageControllers[pageCount++] = new NotificationExportWizGlobalSettingsPage(ds);
        _globalSettingsPageIndex = pageCount;
    }

    // Exports the selected objects to the chosen file.
    // Returns true on success, false on failure.
    public boolean deploy() {
        // The list is filled only by the page deploy methods, so it is empty when every row on
        // both pages was unchecked; in that case exportObjects is never called.
        if (_selectedObjects.size() == 0) {
            Support.showError(getJDialog(), Support.getString("NOTIFICATION_ERRM_EXPORT_SELECTION_EMPTY"));
            return false;
        }

        // Now writes the content in the selected storage.
        try {
            // Uses the trimmed name saved by the file name page, whose verify step has already
            // rejected an existing file and created any missing directory.
            NotificationUtils.exportObjects(_exportFileName, _selectedObjects);
        } catch (IOException e) {
            Support.showDetailsError(getJDialog(), e, Support.getString("NOTIFICATION_ERRM_EXPORT_FAILED"));
            // The page deploy methods only append, so clearing the list here means any later pass
            // through them starts from an empty list instead of adding the same entries twice.
            _selectedObjects.clear();
            return false;
        }
        return true;
    }

    // Releases any internal resources of this controller.
    public void releaseResources() {
        // After these fields are nulled, calling deploy on this controller would fail on the null
        // list, so release must come last.
        _notificationSetBO = null;
        _database = null;
        _selectedObjects = null;
        _exportFileName = null;
        super.releaseResources();
    }

    // Controller for the File Name page of the wizard.
    private class NotificationExportWizFileNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {
        private NotificationExportWizFileNamePage(SCDialogSupport ds) {
            super(ds, MLPluginImageConstants.ICON_NOTIFICATIONEXPORT_WIZ, Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZT_FILE_NAME"), Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZD_FILE_NAME"));

            _fileNameTextMultiLineLabel = new SybMultiLineLabel(Support
                    .getString("NOTIFICATIONEXPORT_WIZ_SENT_FILE_NAME"));

            _fileNameEditor = new SQLAnyFileNameEditor(Support.getString("NOTIFICATIONEXPORT_WIZ_BTTE_BROWSE"),
                    3, 16L, "txt");
            _fileNameEditor.getTextField().setPreferredWidth(600);

            _fileNameTextLabel = new SQLAnyLabel(Support.getString("NOTIFICATIONEXPORT_WIZ_SNCM_FILE_NAME"));
            _fileNameTextLabel.setLabelFor(_fileNameEditor.getTextField());

            _panel.add(_fileNameTextMultiLineLabel, 1, 2, 0, 1, 1.0, 0, 17, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_fileNameTextLabel, 1, 3, 0, 1, 0.0, 0.0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_fileNameEditor, 1, 4, 0, 1, 1.0, 0.0, 17, 2, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(Box.createGlue(), 1, 5, 0, 1, 0.0, 1.0, 10, 3, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Called only after the editor is built, because _init registers a listener on it.
            _init();
        }

        // Performs the initialization of this object. Typically called once in
        // the object's constructor.
        private void _init() {
            _fileNameEditor.setDialogSupport(_dialogSupport);

            // Each insert, remove or attribute change in the editor's text re-runs
            // enableComponents, so the proceed buttons follow the text as it is typed.
            _fileNameEditor.addDocumentListener(this);
        }

        public void enableComponents() {
            // Can not proceed unless a file name is provided
            setProceedButtonsEnabled(_fileNameEditor.getFileName().trim().length() > 0);
        }

        /**
         * Returns false to keep the user on this page. The directory is checked and, with consent,
         * created before the file check, and an existing file is always rejected, so the export
         * never overwrites a file.
         */
        public boolean verify() {
            String fileName = _fileNameEditor.getFileName().trim();

            String dirName = SQLAnyUtils.getDirectoryFromPath(fileName);

            // create directory if it doesn't exist
            if (!SQLAnyUtils.isExistingDirectory(dirName)) {
                String messageText = MessageText.format(Support.getString("QUES_CONFIRM_CREATE_DIRECTORY"),
                        new Object[] { dirName });

                // Any answer other than YES_OPTION leaves the user on the page with nothing
                // created.
                if (Support.showQuestionYesNo(getJDialog(), messageText) != JOptionPane.YES_OPTION) {
                    return false;
                }

                // Create the requested directories (and any parent directories
                // not yet created).

                if (!SQLAnyUtils.createDirectory(dirName)) {
                    Support.showError(getJDialog(), MessageText.format(Support.getString("ERRM_CREATE_DIRECTORY_FAILED"),
                            new Object[] { dirName }));
                    // Focus goes back to the text field so the path can be corrected at once.
                    _fileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }

            if (SQLAnyUtils.isExistingFile(fileName)) {
                Support.showError(getJDialog(), MessageText
                        .format(Support.getString("ERRM_FILE_EXISTS"), new Object[] { fileName }));
                _fileNameEditor.getTextField().requestFocusInWindow();
                return false;
            }

            return true;
        }

        public boolean deploy() {
            // Stored trimmed, matching the checks in enableComponents and verify, so leading or
            // trailing blanks never reach the export.
            _exportFileName = _fileNameEditor.getFileName().trim();
            return true;
        }

        public int onWizardNext() {
            if (super.onWizardNext() == -1) {
                return -1; // stay on current page
            }

            // With no notifiers, gateways or carriers found in showDialog, navigation goes to the
            // global settings index instead of the objects index.
            return _doesNotificationObjectExist ? _objectsPageIndex : _globalSettingsPageIndex;
        }

        public void releaseResources() {
            // The listener is removed while the editor reference still exists, before the fields
            // are nulled.
            _fileNameEditor.removeDocumentListener(this);

            _fileNameTextMultiLineLabel = null;
            _fileNameTextLabel = null;
            _fileNameEditor = null;

            super.releaseResources();
        }

        public void changedUpdate(javax.swing.event.DocumentEvent e) {
            enableComponents();
        }

        public void insertUpdate(javax.swing.event.DocumentEvent e) {
            enableComponents();
        }

        public void removeUpdate(javax.swing.event.DocumentEvent e) {
            enableComponents();
        }

        private SybMultiLineLabel _fileNameTextMultiLineLabel;
        private SQLAnyLabel _fileNameTextLabel;
        private SQLAnyFileNameEditor _fileNameEditor;
    }

    // Controller for the Notification Objects page of the Wizard.
    private class NotificationExportWizObjectsPage extends SQLAnyBaseWizardPageController implements ActionListener {
        /**
         * Rows are loaded in _init, so a SQLAnyException from the database leaves this constructor
         * and then the wizard's constructor, reaching the catch in showDialog.
         */
        private NotificationExportWizObjectsPage(SCDialogSupport ds) throws SQLAnyException {
            super(ds, MLPluginImageConstants.ICON_NOTIFICATIONEXPORT_WIZ, Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZT_OBJECTS"), Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZD_OBJECTS"));

            _objectsCheckTable = new SQLAnyCheckTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), Support.getString("TBLH_NAME_TTIP")),
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_TYPE"), Support.getString("TBLH_TYPE_TTIP")) });
            _objectsCheckTable.getScrollPane().setPreferredSize(new Dimension(400, 150));

            _objectsTextLabel = new SQLAnyLabel(Support.getString("NOTIFICATIONEXPORT_WIZ_SNTM_OBJECTS"));
            _objectsTextLabel.setLabelFor(_objectsCheckTable);

            _panel.add(_objectsTextLabel, 1, 0, 0, 1, 0.0, 0.0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_objectsCheckTable.getScrollPane(), 1, 1, 1, 0, 1.0, 1.0, 17, 1, SQLAnyPanelConstants.INSETS, 0,
                    0);

            _selectAllButton = new SybButton(Support.getString("NOTIFICATIONEXPORT_WIZ_BTTN_SELECT_ALL_OBJECTS"));
            _clearAllButton = new SybButton(Support.getString("NOTIFICATIONEXPORT_WIZ_BTTN_CLEAR_ALL_OBJECTS"));
            _panel.add(_selectAllButton, 2, 1, 1, 1, 0.0, 0.0, 18, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_clearAllButton, 2, 2, 1, 1, 0.0, 0.0, 18, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        private void _init() throws SQLAnyException {
            // fill the check table with Notifier objects
            Iterator iterNotifier = _notificationSetBO.getNotifierSetBO().getItems(1);
            NotifierBO nBO;
            Notifier notifier;
            while (iterNotifier.hasNext()) {
                nBO = (NotifierBO) iterNotifier.next();
                notifier = nBO.getNotifier();
                _objectsCheckTable.addRow(new Object[] {
                        new SQLAnyCheckIconTextUserData(true, true, nBO.getImage(), nBO.getDisplayName(), notifier),
                        Support.getString("TBLC_NOTIFIER") });
            }

            // fill the check table with Gateway objects
            Iterator iterGateway = _notificationSetBO.getGatewaySetBO().getItems(1);
            GatewayBO gBO;
            Gateway gateway;
            while (iterGateway.hasNext()) {
                gBO = (GatewayBO) iterGateway.next();
                gateway = gBO.getGateway();
                _objectsCheckTable.addRow(new Object[] {
                        new SQLAnyCheckIconTextUserData(true, true, gBO.getImage(), gBO.getDisplayName(), gateway),
                        Support.getString("TBLC_GATEWAY") });
            }

            // fill the check table with Carrier objects
            Iterator iterCarrier = _notificationSetBO.getCarrierSetBO().getItems(1);
            CarrierBO cBO;
            Carrier carrier;
            while (iterCarrier.hasNext()) {
                cBO = (CarrierBO) iterCarrier.next();
                carrier = cBO.getCarrier();
                _objectsCheckTable.addRow(new Object[] {
                        new SQLAnyCheckIconTextUserData(true, true, cBO.getImage(), cBO.getDisplayName(), carrier),
                        Support.getString("TBLC_CARRIER") });
            }

            // The sort column is set only after all three loops, so display order follows the name
            // column rather than the notifier, gateway, carrier load order.
            _objectsCheckTable.setSortColumn(0);

            // Both buttons share this listener; actionPerformed tells them apart by comparing the
            // event source by identity.
            _selectAllButton.addActionListener(this);
            _clearAllButton.addActionListener(this);
        }

        /**
         * Appends the model object of every checked row to the shared _selectedObjects list.
         * Returns true in every case, including when nothing is checked or when no notification
         * objects were found, since an empty overall selection is caught later by the controller's
         * deploy.
         */
        public boolean deploy() {
            if (!_doesNotificationObjectExist) {
                return true;
            }

            int[] rows = _objectsCheckTable.getCheckedRows();
            int rowCount = rows.length;
            // No checked rows is not an error here; the export is refused only if the global
            // settings page also adds nothing.
            if (rowCount == 0) {
                return true;
            }

            int selectedRow;
            PropertyBasedObject pbo;
            for (int i = 0; i < rowCount; i++) {
                selectedRow = rows[i];
                // The cast relies on the Notifier, Gateway and Carrier objects stored in column 0
                // by _init being PropertyBasedObject instances.
                pbo = (PropertyBasedObject) _objectsCheckTable.getUserDataAt(selectedRow, 0);
                _selectedObjects.add(pbo);
            }
            return true;
        }

        public void releaseResources() {
            _selectAllButton.removeActionListener(this);
            _clearAllButton.removeActionListener(this);

            // The table is destroyed while its reference is still held, before the field is
            // nulled.
            _objectsCheckTable.destroy();

            _objectsTextLabel = null;
            _objectsCheckTable = null;
            _selectAllButton = null;
            _clearAllButton = null;

            super.releaseResources();
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == _selectAllButton) {
                _objectsCheckTable.checkAllRows();
            } else if (source == _clearAllButton) {
                _objectsCheckTable.uncheckAllRows();
            }
        }

        private SQLAnyLabel _objectsTextLabel;
        private SQLAnyCheckTable _objectsCheckTable;
        private SybButton _selectAllButton;
        private SybButton _clearAllButton;
    }

    // Controller for the Global Settings page of the Wizard.
    private class NotificationExportWizGlobalSettingsPage extends SQLAnyBaseWizardPageController implements
            ActionListener {
        private NotificationExportWizGlobalSettingsPage(SCDialogSupport ds) throws SQLAnyException {
            super(ds, MLPluginImageConstants.ICON_NOTIFICATIONEXPORT_WIZ, Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZT_GLOBAL_SETTINGS"), Support
                    .getString("NOTIFICATIONEXPORT_WIZ_WIZD_GLOBAL_SETTINGS"), 16777280);

            _globalsCheckTable = new SQLAnyCheckTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), Support.getString("TBLH_NAME_TTIP")),
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_VALUE"), Support.getString("TBLH_VALUE_TTIP")) });
            _globalsCheckTable.getScrollPane().setPreferredSize(new Dimension(400, 150));

            _globalsTextLabel = new SQLAnyLabel(Support.getString("NOTIFICATIONEXPORT_WIZ_SNTM_GLOBALS"));
            _globalsTextLabel.setLabelFor(_globalsCheckTable);

            _panel.add(_globalsTextLabel, 1, 0, 0, 1, 0.0, 0.0, 17, 0, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_globalsCheckTable.getScrollPane(), 1, 1, 1, 2, 1.0, 1.0, 17, 1, SQLAnyPanelConstants.INSETS, 0,
                    0);

            _selectAllButton = new SybButton(Support.getString("NOTIFICATIONEXPORT_WIZ_BTTN_SELECT_ALL_GLOBALS"));
            _clearAllButton = new SybButton(Support.getString("NOTIFICATIONEXPORT_WIZ_BTTN_CLEAR_ALL_GLOBALS"));
            _panel.add(_selectAllButton, 2, 1, 1, 1, 0.0, 0.0, 18, 2, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_clearAllButton, 2, 2, 1, 1, 0.0, 0.0, 18, 2, SQLAnyPanelConstants.INSETS, 0, 0);

            _finishTextLabel = new SQLAnyLabel(Support.getString("NOTIFICATIONEXPORT_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel, 1, 3, 0, 1, 0.0, 0.0, 17, 0, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);

            _init();
        }

        /**
         * Builds one row per global property: the first cell holds the property name with no icon
         * and no user data, the second holds the value text. Listeners are attached only after the
         * rows are loaded and sorted.
         */
        private void _init() throws SQLAnyException {
            try {
                GlobalNotificationSettings globalSettings = _notificationSetBO.getGlobalNotificationSettings();

                String propName;
                String propValue;
                // Keys are copied to an array and cast to String; each value is read with
                // getStringProperty and a null default.
                Object[] propNames = globalSettings.getProperties().keySet().toArray();
                for (int i = 0, n = propNames.length; i < n; i++) {
                    propName = (String) propNames[i];
                    propValue = globalSettings.getStringProperty(propName, null);
                    _globalsCheckTable.addRow(new Object[] {
                            new SQLAnyCheckIconTextUserData(true, true, null, propName, null), propValue });
                }
            } catch (MLException e) {
                // Wrapping the MLException lets it leave the constructor as a SQLAnyException,
                // which showDialog catches and reports.
                throw new SQLAnyException(Support.getString("NOTIFICATION_ERRM_LOAD_GLOBAL_SETTINGS_FAILED"), e);
            }

            _globalsCheckTable.setSortColumn(0);

            _selectAllButton.addActionListener(this);
            _clearAllButton.addActionListener(this);
        }

        @Override
        public boolean deploy() {
            if (!_doGlobalSettingsExist) {
                return true;
            }

            int rowCount, selectedRow;
            int[] rows = _globalsCheckTable.getCheckedRows();
            rowCount = rows.length;
            if (rowCount == 0) {
                return true;
            }

            // A new settings object is built against _database from the table text instead of
            // reusing the loaded one, which is how unchecked properties are left out.
            GlobalNotificationSettings globalSettings = new GlobalNotificationSettings(_database);
            for (int i = 0; i < rowCount; i++) {
                selectedRow = rows[i];
                // Reading the name and value back as cell text from columns 0 and 1 works because
                // _init stored no user data for these rows.
                globalSettings.setProperty(_globalsCheckTable.getTextAt(selectedRow, 0), _globalsCheckTable.getTextAt(
                        selectedRow, 1));
            }

            _selectedObjects.add(globalSettings);

            return true;
        }

        public void releaseResources() {
            _selectAllButton.removeActionListener(this);
            _clearAllButton.removeActionListener(this);

            // The table is destroyed before its reference is dropped; listeners were removed first
            // so the buttons no longer point at this page.
            _globalsCheckTable.destroy();

            _globalsTextLabel = null;
            _globalsCheckTable = null;
            _selectAllButton = null;
            _clearAllButton = null;
            _finishTextLabel = null;

            super.releaseResources();
        }

        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == _selectAllButton) {
                _globalsCheckTable.checkAllRows();
            } else if (source == _clearAllButton) {
                _globalsCheckTable.uncheckAllRows();
            }
        }

        private SQLAnyLabel _globalsTextLabel;
        private SQLAnyCheckTable _globalsCheckTable;
        private SybButton _selectAllButton;
        private SybButton _clearAllButton;
        private SQLAnyLabel _finishTextLabel;
    }

    /**
     * Kept so the pages can read the object sets and global settings; nulled in releaseResources.
     */
    private NotificationSetBO _notificationSetBO;
    /**
     * Database that each exported GlobalNotificationSettings object is created against in the
     * global settings page's deploy.
     */
    private Database _database;

    /**
     * Shared export list: appended to by the objects and global settings page deploy methods, read
     * by the controller's deploy, and cleared when the export fails.
     */
    private ArrayList<PropertyBasedObject> _selectedObjects;
    /**
     * Set only by the file name page's deploy, already trimmed.
     */
    private String _exportFileName;

    /**
     * Values returned by the file name page's onWizardNext to pick the next page.
     */
    private int _objectsPageIndex;
    private int _globalSettingsPageIndex;

    /**
     * Fixed by showDialog; the first decides whether the objects page is visited and collects, the
     * second whether the global settings page collects.
     */
    private boolean _doesNotificationObjectExist;
    private boolean _doGlobalSettingsExist;
}
