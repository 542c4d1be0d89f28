package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.util.SybLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Represents the Services Add Dependencies modal dialog.
 *
 * This dialog will display a list of services/service groups that a new
 * service/service group can be set to depend on.
 */
class ServiceAddDependenciesDialog extends SQLAnyBaseDialogController {

    /**
     * The dialog page that displays a list of services to add to the currently
     * selected service/service group's dependencies.
     */
    private class ServiceAddDependenciesDialogPage extends SQLAnyBasePageController implements ListSelectionListener, MouseListener {

        /**
         * The services/service groups component.
         */
        private SQLAnyTable _dependenciesTable = new SQLAnyTable(new String[]{ null });

        /**
         * The dependencies label.
         */
        private SybLabel _dependenciesTextLabel;

        /**
         * Constructs a {@code ServiceAddDependenciesDialogPage}.
         *
         * @param supp The {@code SCDialogSupport}.
         */
        private ServiceAddDependenciesDialogPage(SCDialogSupport supp) {
            super(supp);

            // The table has one column with no header, so the label above it serves as its title.
            _dependenciesTable.setTableHeader(null);
            _dependenciesTable.getScrollPane().setPreferredSize(new Dimension(250, 250));
            _dependenciesTextLabel = new SybLabel();
            // setLabelFor ties the label to the table for mnemonic focus and accessibility.
            _dependenciesTextLabel.setLabelFor(_dependenciesTable);

            _panel.add(_dependenciesTextLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0 ,0);
            _panel.add(_dependenciesTable.getScrollPane(), 0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0 ,0);

            _init();
        }

        /**
         * Initializes the dependencies text and the dependencies components.
         */
        @SuppressWarnings("unchecked")
        private void _init() {
            // Rows hold the full String[] as user data. Services keep the array returned by
            // ServiceUtils, whose first element is the display name, and groups are wrapped as
            // {name, null}, so deploy() treats both kinds the same way.
            if (_isServices) {
                _dependenciesTextLabel.setText(SQLAnySupport.getString("SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICES"));

                Vector<String[]> services = (Vector<String[]>)ServiceUtils.getAllServices();
                for (String[] service : services) {
                    _dependenciesTable.addRow(new Object[]{ new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE, service[0], service) });
                }
            } else {
                _dependenciesTextLabel.setText(SQLAnySupport.getString("SERVICE_ADD_DEPENDENCIES_DLG_SNCM_SERVICE_GROUPS"));

                Vector<String> groups = (Vector<String>)ServiceUtils.getAllGroups();
                for (String group : groups) {
                    // Create row data in the format accepted by the table. Service group rows have the form
                    // {service group name, null}.
                    _dependenciesTable.addRow(new Object[]{ new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE_GROUP,
                                                                                       group,
                                                                                       new String[] { group, null }) });
                }
            }
            // Rows are sorted by name after all of them are added.
            _dependenciesTable.setSortColumn(0);
            _dependenciesTable.addListSelectionListener(this);
            _dependenciesTable.addMouseListener(this);
        }

        @Override
        public void enableComponents() {
            // OK requires at least one selected row; selection events keep this state current.
            setOkButtonEnabled(_dependenciesTable.getSelectedRowCount() > 0);
        }

        @Override
        public boolean deploy() {
            // Every selected row is appended to the caller's list, which is shared and not copied,
            // so the caller sees the result after showDialog returns. Nothing is removed, so an
            // accepted dialog only adds rows.
            int[] rows = _dependenciesTable.getSelectedRows();
            for (int row : rows) {
                _selectedDependencies.add((String[])_dependenciesTable.getUserDataAt(row, 0));
            }
            return true;
        }

        @Override
        public void showHelp() {
            SQLAnySupport.showHelpIndex(_isServices ? "HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICES" : "HELP_SQLANY_SERVICE_ADD_DEPENDENCIES_DLG_SERVICE_GROUPS", _dialogSupport);
        }

        @Override
        public void releaseResources() {
            _dependenciesTable.removeListSelectionListener(this);
            _dependenciesTable.removeMouseListener(this);
            _dependenciesTable.destroy();
            _dependenciesTextLabel = null;
            _dependenciesTable = null;
            super.releaseResources();
        }

        /**
         * ListSelectionListener implementation.
         */
        @Override
        public void valueChanged(ListSelectionEvent e) {
            enableComponents();
        }

        /**
         * MouseListener implementation.
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            // If the user double clicks an item in the list, then we
            // take that to mean "I want the highlighted item"...
            if ((e.getClickCount() > 1) && (_dependenciesTable.getSelectedRowCount() > 0)) {
                deploy();
                _dialogSupport.closeDialog(true);
                _dialogSupport.releaseResources();
            }
        }
        @Override
        public void mouseEntered(MouseEvent e) {}

        @Override
        public void mouseExited(MouseEvent e) {}

        @Override
        public void mousePressed(MouseEvent e) {}

        @Override
        public void mouseReleased(MouseEvent e) {}
    }

    /**
     * A flag that indicates whether the dependencies are for a Service or a
     * ServiceGroup.
     */
    private boolean _isServices;

    /**
     * A list of selected dependencies for this new object.
     */
    private ArrayList<String[]> _selectedDependencies;

    /**
     * Shows the dialog.
     *
     * @param p Either the viewer frame or a dialog.
     * @param isServices {@code true} if the selected object is a service,
     * {@code false} if it is a service group.
     * @param selectedDependencies The list of selected dependencies for the
     * new object.
     * @return true if the dialog was accepted, otherwise, false.
     */
    static boolean showDialog(Window p, boolean isServices, ArrayList<String[]> selectedDependencies) {
        SCDialogSupport dialogSupport = SQLAnySupport.createDialogSupport(p);
        // The controller must be set before render(), which shows the modal dialog and blocks
        // until it closes.
        dialogSupport.setDialogController(new ServiceAddDependenciesDialog(dialogSupport, isServices, selectedDependencies));
        dialogSupport.setTitle(SQLAnySupport.getString(isServices ? "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICES" : "SERVICE_ADD_DEPENDENCIES_DLG_WINT_SERVICE_GROUPS"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /**
     * Constructs a {@code ServiceAddDependenciesDialog}.
     *
     * @param dialogSupport The dialog support.
     * @param isServices {@code true} if the selected object is a
     * service, {@code false} if it is a service group.
     * @param selectedDependencies The list of selected dependencies for the
     * new object.
     */
    private ServiceAddDependenciesDialog(SCDialogSupport dialogSupport, boolean isServices, ArrayList<String[]> selectedDependencies) {
        // This is a single-page dialog; the one slot is filled below once the fields the page
        // reads have been set.
        super(dialogSupport, new SCPageController[1]);
        _isServices = isServices;
        _selectedDependencies = selectedDependencies;
        // The page constructor reads _isServices in _init(), so that field must be assigned before
        // the page is created.
        _pageControllers[0] = new ServiceAddDependenciesDialogPage(dialogSupport);
    }

    @Override
    public void releaseResources() {
        // Only this reference is dropped; the caller's list and its contents stay with the caller.
        _selectedDependencies = null;
        super.releaseResources();
    }
}
