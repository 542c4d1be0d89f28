/*
 * Shows a modal properties dialog for a MobiLink project, with one General page that displays the
 * project's name, type and directory and lets the user pick the remote database type. showDialog
 * builds the dialog support, installs this controller and returns what render returns. On apply,
 * the page's deploy copies the radio choice into the shared _newRemoteDatabaseType field, and the
 * outer deploy writes that value to the project and saves it. Clicking either radio button marks
 * the page modified, and releaseResources detaches the listeners and drops the references to the
 * project and the buttons.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JSeparator;

class ProjectProperties extends SQLAnyBasePropertiesDialogController {

    private ProjectBO _projectBO;
    /**
     * Hand-off from the page to the dialog: null until GeneralPage.deploy runs, then always
     * SQLANYWHERE or ULTRALITE.
     */
    private Project.Type _newRemoteDatabaseType;

    private ProjectProperties(final SCDialogSupport dialogSupport, final ProjectBO projectBO) {
        // no parent controller
        super(dialogSupport, null);
        _projectBO = projectBO;
        // The page is an inner class that reads _projectBO while it builds its controls, so the
        // field must be set before this line.
        _pageControllers = new SCPageController[] { new GeneralPage(dialogSupport) };
    }

    /**
     * Wires a fresh controller to new dialog support and titles the dialog with the project's
     * display name inserted into the PROJECT_PROP_WINT text.
     */
    static boolean showDialog(final Window owner, final ProjectBO projectBO) {
        final SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        dialogSupport.setDialogController(new ProjectProperties(dialogSupport, projectBO));

        dialogSupport.setTitle(MessageText.format(Support.getString("PROJECT_PROP_WINT"),
                new Object[] { projectBO.getDisplayName() }));

        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);

        return dialogSupport.render();
    }

    /**
     * Clears the project reference, then lets the base class do its own release.
     */
    public void releaseResources() {
        _projectBO = null;
        super.releaseResources();
    }

    /**
     * Relies on GeneralPage.deploy having already filled _newRemoteDatabaseType. Any remote type
     * left unset is written as null. The project file is saved with it.
     */
    public boolean deploy() {
        // only general page
        _projectBO.getProject().setRemoteDatabaseType(_newRemoteDatabaseType);
        // The result of save becomes the result of deploy, so a failed save reports failure to the
        // dialog.
        return _projectBO.save();
    }

    private class GeneralPage extends SQLAnyBasePropertiesPageController implements ActionListener {
        private SQLAnyRadioButton _sqlAnywhereRadioButton;
        private SQLAnyRadioButton _ultraliteRadioButton;

        private GeneralPage(final SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // Row counter for the grid, used in this order: 0 icon and name, 1 separator, 2 type,
            // 3 directory, 4 remote type label with the SQL Anywhere button, 5 the UltraLite
            // button.
            int GRID_Y = 0;

            _panel.add(new SQLAnyLabel(MLPluginImageConstants.ICON_PROJECT_L),
                    0, GRID_Y, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(new SQLAnyLabel(_projectBO.getDisplayName()), 1, GRID_Y, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            // A width of 0 equals GridBagConstraints.REMAINDER, so the separator fills the rest of
            // its row.
            _panel.add(new JSeparator(), 0, ++GRID_Y, 0, 1, 0, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            _panel.add(new SQLAnyLabel(Support.getString("LABC_TYPE")), 0, ++GRID_Y, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(new SQLAnyLabel(Support.getString("LABL_PROJECT")), 1, GRID_Y, 1, 1, 0,
                    0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);

            final SQLAnyTextField field = new SQLAnyTextField(this, 40);
            field.setText(_projectBO.getDirectory().getPath());
            // The directory is only shown; nothing on this page writes it back.
            field.setEditable(false);
            final SQLAnyLabel locationLabel = new SQLAnyLabel(
                    Support.getString("PROJECT_PROP_LBCM_DIRECTORY"));
            locationLabel.setLabelFor(field);

            _panel.add(locationLabel, 0, ++GRID_Y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(field, 1, GRID_Y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // creates the remote database type specifications controls and their group
            final SQLAnyLabel remoteTypeLabel = new SQLAnyLabel(Support
                    .getString("PROJECT_PROP_LABC_REM_TYPE"));

            final ButtonGroup dbTypes = new ButtonGroup();
            _sqlAnywhereRadioButton = new SQLAnyRadioButton(Support
                    .getString("PROJECT_PROP_RADB_SQLANYWHERE"));
            _ultraliteRadioButton = new SQLAnyRadioButton(Support
                    .getString("PROJECT_PROP_RADB_ULTRALITE"));

            dbTypes.add(_sqlAnywhereRadioButton);
            dbTypes.add(_ultraliteRadioButton);

            // check the RadioButton corresponding to the current remote type
            Project.Type wType = _projectBO.getProject().getRemoteDatabaseType();
            // Any type other than SQLANYWHERE, null included, preselects UltraLite; for example, a
            // project with no remote type shows UltraLite checked and, if deploy runs, is saved as
            // ULTRALITE.
            if (wType == Project.Type.SQLANYWHERE) {
                _sqlAnywhereRadioButton.setSelected(true);
            } else {
                _ultraliteRadioButton.setSelected(true);
            }

            ++GRID_Y;

            _panel.add(remoteTypeLabel, 0, GRID_Y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST);
            _panel.add(_sqlAnywhereRadioButton, 1, GRID_Y, 1, 1, 1, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST);

            ++GRID_Y;

            _panel.add(_ultraliteRadioButton, 1, GRID_Y, 1, 1, 1.1, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST);

            // Row 99 lies well below the last used row 5, and its vertical weight of 1 takes up
            // the spare height so the controls stay at the top.
            _panel.add(Box.createVerticalGlue(), 0, 99, 1, 1, 0, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.VERTICAL, new Insets(150, 0, 0, 0));

            _sqlAnywhereRadioButton.addActionListener(this);
            _ultraliteRadioButton.addActionListener(this);
        }

        /**
         * Stores the choice in the outer field rather than in the project, so the project changes
         * only in the outer deploy; this step always succeeds.
         */
        public boolean deploy() {
            // only RadioButtons
            if (_sqlAnywhereRadioButton.isSelected()) {
                _newRemoteDatabaseType = Project.Type.SQLANYWHERE;
            } else {
                _newRemoteDatabaseType = Project.Type.ULTRALITE;
            }
            return true;
        }

        /**
         * A click on either type button marks the page modified, even a click on the button that
         * is already selected.
         */
        public void actionPerformed(final ActionEvent event) {
            Object source = event.getSource();
            if (source == _sqlAnywhereRadioButton || source == _ultraliteRadioButton) {
                setModified(true);
            }
        }

        /**
         * Removes itself as a listener before clearing the button fields, so the buttons keep no
         * reference back to this page.
         */
        public void releaseResources() {
            _sqlAnywhereRadioButton.removeActionListener(this);
            _ultraliteRadioButton.removeActionListener(this);
            _sqlAnywhereRadioButton = null;
            _ultraliteRadioButton = null;
            super.releaseResources();
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_PROJ_PROP_GENERAL", _dialogSupport);
        }
    }
}
