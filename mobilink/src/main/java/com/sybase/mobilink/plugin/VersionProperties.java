/*
 * Shows a modal properties dialog for one version, with a General page for its name and
 * description. Constructing the controller calls beginModify on the version. Edits then collect
 * against it until deploy calls doModify or cancel calls cancelModify. The page marks the dialog
 * modified on any text change, requires a non-blank name, and writes the trimmed name and the raw
 * description to the version. The outer deploy then applies them, refreshes the item's label when
 * doModify reports a change, and rebuilds the dialog title from the current name.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VersionProperties extends SQLAnyBasePropertiesDialogController {

    private VersionBO _versionBO;
    private Version _version;

    /**
     * The title is the VERSION_PROP_WINT text with the item's display name substituted. Unlike the
     * export wizard, the controller construction here is not wrapped in a try block, and render's
     * result is returned directly.
     */
    static boolean showDialog(Window owner, VersionBO versionBO) {
        SCDialogSupport dialog = Support.createDialogSupport(owner);
        dialog.setDialogController(new VersionProperties(dialog, versionBO));

        String temp = Support.getString("VERSION_PROP_WINT");
        temp = MessageText.format(temp, new Object[] { versionBO.getDisplayName() });
        dialog.setTitle(temp);

        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setModal(true);

        return dialog.render();
    }

    /**
     * beginModify runs last, after the page constructor has already read the version's current
     * name, id and description into its fields.
     */
    private VersionProperties(SCDialogSupport dialogSupport, VersionBO versionBO) {
        super(dialogSupport, new SCPageController[1]);

        _versionBO = versionBO;
        _version = versionBO.getVersion();

        _pageControllers[0] = new VersionPropGeneralPage(dialogSupport);

        _version.beginModify();
    }

    /**
     * The item label and redisplay are updated only when doModify returns true. clearModified then
     * resets the dirty state, and the title is rebuilt from the item. For example, renaming a
     * version from A to B leaves a title built from B.
     */
    public boolean deploy() {
        try {
            if (_version.doModify()) {
                _versionBO.setDisplayName(_version.getName());
                _versionBO.redisplay();
            }

            clearModified();

            String temp = Support.getString("VERSION_PROP_WINT");
            temp = MessageText.format(temp, new Object[] { _versionBO.getDisplayName() });
            _dialogSupport.setTitle(temp);

            return true;
        }
        catch (MLException mle) {
            // On failure the error is shown and false is returned. clearModified is skipped on
            // this path, so the page stays marked modified.
            Support.showMLException(getJDialog(), mle, Support.getString("VERSION_ERRM_MODIFY_FAILED"));
            return false;
        }
    }

    /**
     * Discards the modification begun in the constructor and always allows the dialog to close.
     */
    public boolean cancel() {
        _version.cancelModify();
        return true;
    }

    @Override
    public void releaseResources() {
        _versionBO = null;
        _version = null;

        super.releaseResources();
    }

    /**
     * Holds the editable name and description plus the read-only type and id rows. Edits to either
     * text document mark the page modified.
     */
    private class VersionPropGeneralPage extends SQLAnyBasePropertiesPageController implements DocumentListener {

        private SQLAnyLabel _versionIconLabel;
        private SQLAnyTextField _versionNameTextField;
        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _idTextLabel;
        private SQLAnyLabel _idLabel;
        private SQLAnyLabel _descriptionTextLabel;
        private SQLAnyTextArea _descriptionTextArea;

        private VersionPropGeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            _versionIconLabel = new SQLAnyLabel();
            _versionNameTextField = new SQLAnyTextField();
            _panel.add(_versionIconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_versionNameTextField, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // The type row shows fixed text; only the name, id and description are read from the
            // version.
            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _typeLabel = new SQLAnyLabel(Support.getString("LABL_VERSION"));
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _idTextLabel = new SQLAnyLabel(Support.getString("LABC_ID"));
            _idLabel = new SQLAnyLabel();
            _panel.add(_idTextLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_idLabel, 1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 4, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _descriptionTextArea = new SQLAnyTextArea();
            // The description is added through its scroll pane, sized at 250 by 100. It takes both
            // weights and BOTH fill, so it absorbs any extra space when the dialog is resized.
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(250, 100));
            _descriptionTextLabel = new SQLAnyLabel(Support.getString("VERSION_PROP_LBCM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            _panel.add(_descriptionTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_descriptionTextArea.getScrollPane(), 1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        /**
         * The fields are filled before the listeners are attached, so loading the initial text
         * does not mark the page modified.
         */
        private void _init() {
            _versionIconLabel.setIcon(_versionBO.getLargeImage());

            _versionNameTextField.setText(_version.getName());
            _idLabel.setText(String.valueOf(_version.getId()));

            _descriptionTextArea.setText(_version.getDescription());

            _versionNameTextField.getDocument().addDocumentListener(this);
            _descriptionTextArea.getDocument().addDocumentListener(this);
        }

        /**
         * A name of only spaces fails, since it trims to length 0. The error is shown and focus
         * returns to the name field.
         */
        public boolean verify() {
            if (_versionNameTextField.getText().trim().length() == 0) {
                Support.showError(getJDialog(), Support.getString("VERSION_ERRM_NAME_EMPTY"));
                _versionNameTextField.requestFocusInWindow();
                return false;
            }

            return true;
        }

        /**
         * Only staged values are written here; the outer deploy applies them through doModify. The
         * name is trimmed, but the description is stored exactly as typed, including surrounding
         * whitespace.
         */
        public boolean deploy() {
            _version.setName(_versionNameTextField.getText().trim());
            _version.setDescription(_descriptionTextArea.getText());
            return true;
        }

        /**
         * Opens help under the HELP_ML_VERSION_PROP_GENERAL key, using this dialog's support
         * object.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_VERSION_PROP_GENERAL", _dialogSupport);
        }

        /**
         * Listeners are removed from both documents while the field references are still
         * available, before every component reference is cleared.
         */
        @Override
        public void releaseResources() {
            _versionNameTextField.getDocument().removeDocumentListener(this);
            _descriptionTextArea.getDocument().removeDocumentListener(this);

            _versionIconLabel = null;
            _versionNameTextField = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _idTextLabel = null;
            _idLabel = null;
            _descriptionTextLabel = null;
            _descriptionTextArea = null;

            super.releaseResources();
        }

        /**
         * Any insertion, removal or attribute change in either document marks the page modified,
         * including an edit that restores the original text.
         */
        @Override
        public void changedUpdate(DocumentEvent documentEvent) {
            setModified(true);
        }

        @Override
        public void insertUpdate(DocumentEvent documentEvent) {
            setModified(true);
        }

        @Override
        public void removeUpdate(DocumentEvent documentEvent) {
            setModified(true);
        }
    }
}
