/*
 * Shows a modal dialog that copies an existing gateway under a new name in the same database.
 * showDialog builds this controller with a single page, which shows the original name, pre-fills a
 * suggested copy name from the gateway set, and enables OK only while the trimmed name is
 * non-empty. When OK is pressed, deploy rejects a name already in the gateway set, then duplicates
 * and creates the gateway, adds its business object to the set and hands it back through the
 * ObjectRef. releaseResources on the page and on the controller unhooks the document listener and
 * drops every held reference.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GatewayDuplicateDialog extends SQLAnyBaseDialogController {
    private GatewayBO          _gatewayBO;
    private Gateway            _gateway;
    private DatabaseBO         _databaseBO;
    private Database           _database;
    private ObjectRef          _newItem;

    /**
     * Returns false without rendering if building the controller or its page throws; otherwise
     * returns whatever render reports.
     */
    static boolean showDialog(Window parent, GatewayBO gatewayBO, DatabaseBO databaseBO, ObjectRef newItem) {
        SCDialogSupport dialog = Support.createDialogSupport(parent);
        try {
            dialog.setDialogController(new GatewayDuplicateDialog(dialog, gatewayBO, databaseBO, newItem));
        } catch (SQLAnyException e) {
            Support.showSQLAnyException(parent, e);
            return false;
        }
        dialog.setTitle(Support.getString("GATEWAY_DUP_DLG_WINT"));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setHelpButton(false);
        dialog.setModal(true);
        return dialog.render();
    }

    private GatewayDuplicateDialog(SCDialogSupport dialog, GatewayBO gatewayBO, DatabaseBO databaseBO, ObjectRef newItem)
            throws SQLAnyException {
        super(dialog, new SCPageController[1]);
        _gatewayBO = gatewayBO;
        _gateway = gatewayBO.getGateway();
        _databaseBO = databaseBO;
        _database = databaseBO.getDatabase();
        _newItem = newItem;
        // The page is created last because its constructor and _init read _gatewayBO, _gateway and
        // _databaseBO from this outer instance, so those fields must already be set.
        _pageControllers[0] = new GatewayDuplicateDialogPage(dialog);
    }

    /**
     * Clears this controller's own references before the base class releases the pages.
     */
    public void releaseResources() {
        _gatewayBO = null;
        _gateway = null;
        _databaseBO = null;
        _database = null;
        _newItem = null;
        super.releaseResources();
    }

    /**
     * Lays out the gateway icon in column 0 and two group boxes in column 1: the read-only
     * original name in row 0 and the editable copy name in row 1.
     */
    private class GatewayDuplicateDialogPage extends SQLAnyBasePageController
            implements DocumentListener {
        private SQLAnyLabel                _gatewayIconLabel;
        private SQLAnyGroupBoxGridBagPanel _originalPanel;
        private SQLAnyLabel                _originalNameTextLabel;
        private SQLAnyLabel                _originalNameLabel;
        private SQLAnyGroupBoxGridBagPanel _copyPanel;
        private SQLAnyLabel                _copyNameTextLabel;
        private SQLAnyTextField            _copyNameTextField;

        private GatewayDuplicateDialogPage(SCDialogSupport dialog)
                throws SQLAnyException {
            super(dialog);
            _gatewayIconLabel = new SQLAnyLabel(_gatewayBO.getLargeImage());
            _panel.add(_gatewayIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _originalPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGINAL"));
            _originalNameTextLabel = new SQLAnyLabel(Support.getString("LABC_NAME"));
            _originalNameLabel = new SQLAnyLabel();
            _originalPanel.add(_originalNameTextLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _originalPanel.add(_originalNameLabel, 1, 0, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            // Horizontal glue in column 2 takes all extra width (weightx 1.0), so the original
            // name stays left-aligned when the dialog is resized.
            _originalPanel.add(Box.createGlue(), 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(_originalPanel, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _copyPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_COPY"));
            _copyNameTextField = new SQLAnyTextField();
            _copyNameTextField.setPreferredWidth(200);
            _copyNameTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_DUP_DLG_LBCM_NAME"));
            _copyNameTextLabel.setLabelFor(_copyNameTextField);
            _copyPanel.add(_copyNameTextLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _copyPanel.add(_copyNameTextField, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _panel.add(_copyPanel, 1, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // Vertical glue in row 2 takes all extra height (weighty 1.0), which keeps both group
            // boxes pinned to the top.
            _panel.add(Box.createGlue(), 0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            // Runs after every component exists because it writes into the name label and the text
            // field.
            _init();
        }

        private void _init()
                throws SQLAnyException {
            NotificationSetBO notificationSetBO = _databaseBO.getNotificationSetBO();
            GatewaySetBO gatewaySetBO = notificationSetBO.getGatewaySetBO();
            String name = _gateway.getName();
            _originalNameLabel.setText(name);
            // The suggested name comes from the gateway set, built from index 1, the original name
            // and a localized suffix.
            _copyNameTextField.setText(gatewaySetBO.generateCopyName(1, name, Support.getString("SUBT_COPY_SUFFIX")));
            // The listener is attached only after the initial text is set, so filling in the
            // suggestion fires no document event.
            _copyNameTextField.getDocument().addDocumentListener(this);
        }

        /**
         * Called on every edit through the DocumentListener methods. For example, a name of "   "
         * trims to length 0 and disables OK.
         */
        public void enableComponents() {
            setOkButtonEnabled(_copyNameTextField.getText().trim().length() > 0);
        }

        /**
         * Reports any failure to the user and returns false; it returns true only after the new
         * gateway has been created and added to the set.
         */
        public boolean deploy() {
            String name = _copyNameTextField.getText().trim();
            try {
                NotificationSetBO notificationSetBO = _databaseBO.getNotificationSetBO();
                GatewaySetBO gatewaySetBO = notificationSetBO.getGatewaySetBO();
                // The lookup uses the trimmed name, so "Copy " and "Copy" count as the same name.
                if (gatewaySetBO.getItem(name) != null) {
                    Support.showError(getJDialog(), Support.getString("GATEWAY_ERRM_NAME_EXISTS"));
                    // Puts focus back in the text field so the user can change the rejected name.
                    _copyNameTextField.requestFocusInWindow();
                    return false;
                }
            } catch (SQLAnyException e) {
                Support.showSQLAnyException(getJDialog(), e);
                return false;
            }
            try {
                // The copy is attached to this dialog's database and renamed before create() is
                // called.
                Gateway gateway = (Gateway)_gateway.duplicate();
                gateway.setDatabase(_database);
                // Re-reads and re-trims the field, which gives the same value as name above.
                gateway.setName(_copyNameTextField.getText().trim());
                gateway.create();
                NotificationSetBO notificationSetBO = _databaseBO.getNotificationSetBO();
                GatewaySetBO gatewaySetBO = notificationSetBO.getGatewaySetBO();
                GatewayBO gatewayBO = new GatewayBO(gatewaySetBO, gateway);
                gatewaySetBO.addItem(gatewayBO, true);
                // Passes the new business object back to the caller of showDialog through the
                // shared ObjectRef.
                _newItem.object = gatewayBO;
                return true;
            } catch (MLException e) {
                Support.showMLException(getJDialog(), e, Support.getString("GATEWAY_ERRM_CREATE_FAILED"));
                return false;
            }
        }

        public void releaseResources() {
            // The listener must be removed before the field is nulled, because the field is needed
            // to reach its document.
            _copyNameTextField.getDocument().removeDocumentListener(this);
            _gatewayIconLabel = null;
            _originalPanel = null;
            _originalNameTextLabel = null;
            _originalNameLabel = null;
            _copyPanel = null;
            _copyNameTextLabel = null;
            _copyNameTextField = null;
            super.releaseResources();
        }

        /**
         * All three document callbacks re-run enableComponents, so any insert, removal or
         * attribute change refreshes the OK button.
         */
        public void changedUpdate(DocumentEvent event) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent event) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent event) {
            enableComponents();
        }
    }
}
