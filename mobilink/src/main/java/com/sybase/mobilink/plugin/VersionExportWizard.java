/*
 * Runs a single-page modal wizard that asks for a file name and exports one version to that file.
 * showDialog loads the database's system procedure map, builds the controller and renders the
 * dialog. The page enables its proceed buttons only while the trimmed file name is non-empty. When
 * the user proceeds, it verifies the target directory and file, and its deploy copies the trimmed
 * name into the wizard's _exportFileName field. The wizard's own deploy exports to that field,
 * which stays null until the page's deploy has set it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybMultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.Window;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VersionExportWizard extends SQLAnyBaseWizardDialogController {

    private Version _version;
    private String _exportFileName;

    /**
     * Returns false without rendering when building the controller throws SQLAnyException, after
     * showing that exception to the owner. Otherwise it returns whatever render reports.
     */
    static boolean showDialog(Window owner, VersionBO versionBO) {
        // Load the MobiLink system procedure map before exporting.
        versionBO.getVersion().getDatabase().loadMobiLinkSystemProcedureHashMap();

        SCDialogSupport dialog = Support.createDialogSupport(owner);

        try {
            dialog.setDialogController(new VersionExportWizard(dialog, versionBO));
        }
        catch (SQLAnyException sqle) {
            Support.showSQLAnyException(owner, sqle);
            return false;
        }

        dialog.setTitle(Support.getString("VERSIONEXPORT_WIZ_WINT"));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setHelpButton(false);
        dialog.setModal(true);

        return dialog.render();
    }

    /**
     * One page slot is allocated and filled with the file-name page. The version is captured from
     * the item at construction time, so later changes to the item do not reach this wizard.
     */
    private VersionExportWizard(SCDialogSupport dialogSupport, VersionBO versionBO) throws SQLAnyException {
        super(dialogSupport, new SCPageController[1]);

        _version = versionBO.getVersion();

        _pageControllers[0] = new FileNamePage(dialogSupport);
    }

    /**
     * MLException and IOException are shown through different error presentations but with the
     * same message text. In both cases false is returned instead of the exception propagating.
     */
    public boolean deploy() {
        try {
            _version.export(_exportFileName);
            return true;
        }
        catch (MLException mle) {
            Support.showMLException(getJDialog(), mle, Support.getString("VERSION_ERRM_EXPORT_FAILED"));
            return false;
        }
        catch (IOException ioe) {
            Support.showDetailsError(getJDialog(), ioe, Support.getString("VERSION_ERRM_EXPORT_FAILED"));
            return false;
        }
    }

    @Override
    public void releaseResources() {
        _version = null;
        _exportFileName = null;

        super.releaseResources();
    }

    /**
     * Listens to its own file-name editor, so every edit re-evaluates whether proceeding is
     * allowed. It holds the only reference to the chosen name until its deploy copies it outward.
     */
    private class FileNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {

        private SybMultiLineLabel _fileNameTextMultiLineLabel;
        private SQLAnyLabel _fileNameTextLabel;
        private SQLAnyFileNameEditor _fileNameEditor;
        private SQLAnyLabel _finishTextLabel;

        private FileNamePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_VERSIONEXPORT_WIZ,
                Support.getString("VERSIONEXPORT_WIZ_WIZT_FILE_NAME"),
                Support.getString("VERSIONEXPORT_WIZ_WIZD_FILE_NAME"),
                16777280);

            _fileNameTextMultiLineLabel =
                new SybMultiLineLabel(Support.getString("VERSIONEXPORT_WIZ_SENT_FILE_NAME"));

            _fileNameEditor = new SQLAnyFileNameEditor(Support.getString("VERSIONEXPORT_WIZ_BTTE_BROWSE"),
                3,
                64L,
                "sql");
            _fileNameEditor.getTextField().setPreferredWidth(600);

            _fileNameTextLabel = new SQLAnyLabel(Support.getString("VERSIONEXPORT_WIZ_SNCM_FILE_NAME"));
            _fileNameTextLabel.setLabelFor(_fileNameEditor.getTextField());

            _panel.add(_fileNameTextMultiLineLabel, 1, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_fileNameTextLabel, 1, 3, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_fileNameEditor, 1, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(Box.createGlue(), 1, 5, GridBagConstraints.REMAINDER, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _finishTextLabel = new SQLAnyLabel(Support.getString("VERSIONEXPORT_WIZ_SENT_FINISH"));

            _panel.add(_finishTextLabel, 1, 6, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);

            // _init runs last because it hooks this page onto the editor, which must already
            // exist.
            _init();
        }

        /**
         * The editor must have the dialog support before it is used. Registering the page as
         * document listener ties enableComponents to each text change.
         */
        private void _init() {
            _fileNameEditor.setDialogSupport(_dialogSupport);
            _fileNameEditor.addDocumentListener(this);
        }

        @Override
        public void enableComponents() {
            // Whitespace-only names count as empty. For example, a name of three spaces trims to
            // length 0 and disables the buttons.
            setProceedButtonsEnabled(_fileNameEditor.getFileName().trim().length() > 0);
        }

        /**
         * Checks run in order: first the directory part of the trimmed name must exist, or be
         * created once the user agrees. Then the file itself must not already exist. For example,
         * for a name inside a missing folder, any answer other than Yes returns false with no
         * further message.
         */
        public boolean verify() {
            String exportFileName = _fileNameEditor.getFileName().trim();

            String exportDirectory = SQLAnyUtils.getDirectoryFromPath(exportFileName);

            if (!SQLAnyUtils.isExistingDirectory(exportDirectory)) {
                String warningMessage =
                    Support.getString("QUES_CONFIRM_CREATE_DIRECTORY");
                String displayMessage =
                    MessageText.format(warningMessage, new Object[] { exportDirectory });

                if (Support.showQuestionYesNo(getJDialog(), displayMessage) != JOptionPane.YES_OPTION) {
                    return false;
                }

                // A failed creation reports the directory and returns focus to the name field so
                // the path can be corrected there.
                if (!SQLAnyUtils.createDirectory(exportDirectory)) {
                    String errorMessage =
                        Support.getString("ERRM_CREATE_DIRECTORY_FAILED");
                    displayMessage = MessageText.format(errorMessage, new Object[] { exportDirectory });
                    Support.showError(getJDialog(), displayMessage);
                    _fileNameEditor.getTextField().requestFocusInWindow();
                    return false;
                }
            }

            // An existing file is never overwritten; the user has to pick a different name before
            // verify passes.
            if (SQLAnyUtils.isExistingFile(exportFileName)) {
                String errorMessage = Support.getString("ERRM_FILE_EXISTS");
                String displayMessage = MessageText.format(errorMessage, new Object[] { exportFileName });
                Support.showError(getJDialog(), displayMessage);
                _fileNameEditor.getTextField().requestFocusInWindow();
                return false;
            }

            return true;
        }

        @Override
        public boolean deploy() {
            // The same trimmed text that verify checked is stored in the outer wizard's field,
            // where the wizard's deploy reads it for the export.
            _exportFileName = _fileNameEditor.getFileName().trim();
            return true;
        }

        @Override
        public void releaseResources() {
            // The listener is detached before the editor reference is cleared, because the editor
            // cannot be reached afterwards.
            _fileNameEditor.removeDocumentListener(this);

            _fileNameTextMultiLineLabel = null;
            _fileNameTextLabel = null;
            _fileNameEditor = null;
            _finishTextLabel = null;

            super.releaseResources();
        }

        /**
         * All three document callbacks do the same thing, so insertions, removals and attribute
         * changes alike re-check the button state.
         */
        @Override
        public void changedUpdate(DocumentEvent documentEvent) {
            enableComponents();
        }

        @Override
        public void insertUpdate(DocumentEvent documentEvent) {
            enableComponents();
        }

        @Override
        public void removeUpdate(DocumentEvent documentEvent) {
            enableComponents();
        }
    }
}
