/*
 * One-page wizard that asks for a new remote schema name, adds it to the project and saves the
 * project. `showDialog` shows the wizard modally. It returns the created object only when `render`
 * reports success, and null otherwise. Finish stays disabled while the field is blank, and
 * `verify` rejects names the project already uses. The page's `deploy` stores the trimmed text in
 * `_name`, which the controller's `deploy` then passes to the project.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RemoteSchemaNameWizard extends SQLAnyBaseWizardDialogController
{
    private ProjectBO _projectBO;
    private RemoteSchemaNameSetBO _remoteSchemaNameSetBO;
    private String _name;

    /**
     * This field is set only by the controller's `deploy`, so it stays null if the wizard is
     * cancelled.
     */
    private RemoteSchemaNameBO _remoteSchemaNameBO = null;

    /**
     * Show the remote schema name wizard; returns the new object, or null if cancelled
     */
    static RemoteSchemaNameBO showDialog(Window owner, RemoteSchemaNameSetBO remoteSchemaNameSetBO)
    {
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        RemoteSchemaNameWizard controller = new RemoteSchemaNameWizard(dialogSupport,
                                                                       remoteSchemaNameSetBO);
        dialogSupport.setDialogController(controller);

        dialogSupport.setTitle(Support.getString("REMOTESCHEMA_WIZ_WINT"));

        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        boolean ok = dialogSupport.render();

        RemoteSchemaNameBO rc = null;
        if (ok) {
            rc = controller._remoteSchemaNameBO;
        }

        // The reference is cleared once it has been read, so the controller no longer holds the
        // new object.
        controller._remoteSchemaNameBO = null;

        return rc;
    }

    private RemoteSchemaNameWizard(SCDialogSupport dialogSupport,
                                   RemoteSchemaNameSetBO remoteSchemaNameSetBO)
    {
        super(dialogSupport, null);

        // The set's parent is cast to `ProjectBO`; a parent of any other type throws
        // `ClassCastException` here.
        _projectBO = (ProjectBO) remoteSchemaNameSetBO.getParent();
        _remoteSchemaNameSetBO = remoteSchemaNameSetBO;

        _pageControllers = new SCPageController[] {
            new NamePage(dialogSupport)
        };
    }

    public void releaseResources()
    {
        _projectBO = null;
        _remoteSchemaNameSetBO = null;

        super.releaseResources();
    }

    public boolean deploy()
    {
        Project prj = _projectBO.getProject();
        // The name is added to the project first, and the returned info is wrapped in a new child
        // of the set. The project is saved afterwards, and the method always reports success.
        Project.RemoteDatabaseInfo info = prj.addRemoteDatabaseName(_name);
        _remoteSchemaNameBO = new RemoteSchemaNameBO(_remoteSchemaNameSetBO, info);
        _projectBO.save();

        return true;
    }

    private class NamePage extends SQLAnyBaseWizardPageController implements DocumentListener
    {
        /**
         * The field is sized to 32 columns. Its document listener is removed and the field nulled
         * on release.
         */
        private SQLAnyTextField _nameField = new SQLAnyTextField(32);

        private NamePage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, MLPluginImageConstants.ICON_REMOTESCHEMA_WIZ,
                  Support.getString("REMOTESCHEMA_WIZ_WIZT_NAME"),
                  Support.getString("REMOTESCHEMA_WIZ_WIZD_NAME"),
                  16777280);

            // Every edit to the text triggers a new check of whether the proceed buttons are
            // enabled.
            _nameField.getDocument().addDocumentListener(this);

            SQLAnyLabel label1 = new SQLAnyLabel(Support.getString("REMOTESCHEMA_WIZ_QUEM_NAME"));
            label1.setLabelFor(_nameField);
            SQLAnyLabel label2 = new SQLAnyLabel(Support.getString("REMOTESCHEMA_WIZ_LABL_EXAMPLE"));
            label2.setForeground(SystemColor.controlDkShadow);
            _panel.add(label1, 0, 0, 0, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS);
            _panel.add(_nameField, 0, 1, 0, 1, 1, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       SQLAnyPanelConstants.INSETS);
            _panel.add(label2, 0, 2, 0, 1, 0, 0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_LAST);

            // The glue at row 99 has vertical weight 1, so it pushes the finish sentence in row
            // 100 to the bottom of the page.
            _panel.add(Box.createVerticalGlue(), 0, 99, 0, 1, 0, 1,
                       GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                       SQLAnyPanelConstants.INSETS_NONE);

            SQLAnyLabel finish = new SQLAnyLabel(Support.getString("REMOTESCHEMA_WIZ_SENT_FINISH"));
            _panel.add(finish, 0, 100, 0, 1, 0, 0,
                       GridBagConstraints.WEST, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
        }

        public void releaseResources()
        {
            // The null check lets release run twice; the second call skips the listener removal.
            if (_nameField != null) {
                _nameField.getDocument().removeDocumentListener(this);
                _nameField = null;
            }
            super.releaseResources();
        }

        public void enableComponents()
        {
            // The text is trimmed before testing, so "   " disables the proceed buttons and " abc
            // " enables them.
            boolean enable = !_nameField.getText().trim().isEmpty();
            setProceedButtonsEnabled(enable);
        }

        public boolean verify()
        {
            // The name is trimmed the same way as in `deploy`, so " abc " is checked as "abc", the
            // exact value that would be stored.
            String name = _nameField.getText().trim();
            if (_projectBO.getProject().isRemoteDatabaseNameUsed(name)) {
                Support.showError(getJDialog(), MessageText.format(Support.getString("REMOTESCHEMA_ERRM_NAME_EXISTS"),
                                                                   new Object[] {
                                                                       name
                                                                   }));
                // Focus goes back to the field, and returning false keeps the user on this page.
                _nameField.requestFocusInWindow();
                return false;
            }

            return true;
        }

        public boolean deploy()
        {
            _name = _nameField.getText().trim();
            return true;
        }

        /**
         * All three document events lead to the same enablement check.
         */
        public void changedUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e)
        {
            enableComponents();
        }
    }

}
