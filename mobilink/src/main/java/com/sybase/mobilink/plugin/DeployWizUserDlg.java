package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Display a Dialog that allows the user to choose the MobiLink User the
 * projects should be deployed to.
 */
class DeployWizUserDlg extends SQLAnyBaseDialogController {

    /**
     * The DatabaseBO to obtain users from.
     */
    private DatabaseBO      _databaseBO;

    /**
     * Draws each user with the user icon; a null value gets no text and no icon, so the cell stays
     * blank.
     */
    private static class UserListRenderer extends DefaultListCellRenderer {

        public Component getListCellRendererComponent(JList list, Object value,
                int index, boolean isSelected, boolean hasFocus) {
            if (value == null) {
                setText("");
                setIcon(null);
            } else {
                // The hasFocus flag passed on is true whenever the row is selected, so every
                // selected row also gets the focus border.
                super.getListCellRendererComponent(list, value, index,
                        isSelected, hasFocus || isSelected);
                setIcon(MLPluginImageConstants.ICON_USER);
                setText(value.toString());
            }
            return this;
        }
    }

    /**
     * The name of the selected user.
     */
    private String          _selectedUser = null;

    /**
     * Set while the page is built when the users cannot be read or none exist; showDialog then
     * returns false without rendering.
     */
    private boolean         _doNotShow = false;
    
    /**
     * Constructor.
     * 
     * @param databaseBO
     *            The DatabaseBO to obtain users from.
     */
    DeployWizUserDlg(SCDialogSupport dialogSupport, DatabaseBO databaseBO) {
        // The page is created here in the constructor, so _databaseBO must be assigned before the
        // page array is built below.
        super(dialogSupport, null);

        _databaseBO = databaseBO;

        // Set the pages.
        _pageControllers = new SCPageController[] { new DialogPage(dialogSupport) };

        // Set the dialog
        _dialogSupport.setDialogController(this);

        // Set the title.
        _dialogSupport.setTitle(Support.getString("DEPLOY_USERS_WINT_MOBILINK_USERS"));

        // Set other properties for the dialog.
        _dialogSupport.setResizable(true);
        _dialogSupport.setStandardButtons(true);
        _dialogSupport.setHelpButton(false);
        _dialogSupport.setModal(true);
    }

    /**
     * Shows this dialog.
     * 
     * @returns false if the dialog is not shown because the users could not
     *          be obtained or none are defined; otherwise the result of
     *          rendering the dialog.
     */
    boolean showDialog() {
        // _doNotShow is only ever set by the page constructor, which runs earlier in this class's
        // constructor, so the flag is final by the time this is called.
        if (_doNotShow) {
            return false;
        }
        
        return _dialogSupport.render();
    }
    
    /**
     * Gets the name of the selected user.
     * 
     * @returns The name of the selected user.
     */
    String getSelectedUser() {
        return _selectedUser;
    }
    
    class DialogPage extends SQLAnyBasePageController {

        /** List of users to be picked from. */
        private JList<String>        _userList;

        /**
         * Runs from the outer constructor, after _databaseBO is set; it queries the database at
         * once and sets _doNotShow on failure.
         */
        DialogPage(SCDialogSupport dialogSupport) {
            super(dialogSupport);

            // Get the list of users.
            UserSetBO userSetBO = _databaseBO.getUserSetBO();
            // The refresh comes before reading so the list shows the current users.
            userSetBO.refresh();

            Vector items = null;

            try {
                items = userSetBO.getItemsVector(1);
            } catch (SQLAnyException sqle) {
                Support.showSQLAnyException(sqle);
                _doNotShow = true;
                // Returning here leaves _userList null, so the dialog must not be rendered;
                // _doNotShow ensures showDialog skips it.
                return;
            }
            
            if ((items != null) && (items.size() > 0)) {
                String[] userNames = new String[items.size()];
                UserBO bo = null;
                for (int i = 0; i < items.size(); i++) {
                    bo = (UserBO) items.get(i);
                    userNames[i] = bo.getDisplayName();
                }

                _userList = new JList<String>(userNames);
                // With at least one user present, index 0 always exists, so OK starts out with a
                // selection.
                _userList.setSelectedIndex(0);
                _userList.setVisibleRowCount(7);
                _userList.setCellRenderer(new UserListRenderer());

                // Add them to the main panel.
                _panel.add(new JScrollPane(_userList), new GridBagConstraints(0, 0, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0));
            } else {
                Support.showError("No MobiLink users are defined.");
                _doNotShow = true;
            }
        }

        /**
         * Save the selected user name.
         * 
         * @return True to indicate page validation was successful
         */
        @Override
		public boolean onOk() {
            // OK is refused while no row is selected; only the first
            // selected name is kept.
            Object selected = _userList.getSelectedValue();
            if (selected == null) {
                return false;
            }
            _selectedUser = selected.toString();

            return true;
        }
    }
}
