package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybButton;
import com.sybase.util.SybMessageFormat;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog controller that displays properties for a Mobile Link group.
 * 
 */
class GroupProperties extends SQLAnyBasePropertiesDialogController {

    /** 
     * Shows the Group properties dialog box.
     */
    static boolean showDialog(Window owner, GroupBO groupBO) {
        // Returns true only when the user closed the dialog with OK; the modal render call blocks
        // until then.
        boolean ok = false;
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);
        GroupProperties dc = new GroupProperties(dialogSupport, groupBO);
        dialogSupport.setDialogController(dc);
        // The title is built from the name at open time; deploy rebuilds it after a rename so the
        // window always shows the current name.
        dialogSupport.setTitle(MessageText.format(
                Support.getString("GROUP_PROP_WINT"),
                new Object[] { groupBO.getGroup().getName() }));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        ok = dialogSupport.render();
        return ok;
    }

    /**
     * The parent groupBO.
     */
    private GroupBO _groupBO;

    /**
     * The group being shown.
     */
    private Project.GroupInfo _group;

    /**
     * The new group name.
     */
    private String _name;

    /**
     * The new group description.
     */
    private String _description;

    /** 
     * Creates the Group properties dialog.
     */
    private GroupProperties(SCDialogSupport dialogSupport, GroupBO groupBO) {
        // Passing null leaves the page list to be filled below; the pages must be created after
        // _group is set because both read it in their constructors.
        super(dialogSupport, null);
        _groupBO = groupBO;
        _group = groupBO.getGroup();
        _pageControllers = new SCPageController[] { new GeneralPage(
                dialogSupport), new MembersPage(dialogSupport) };
    }

    /**
     * Called during dialog disposal to release resources used by this 
     * controller.
     */
    public void releaseResources() {
        // Only the back reference is dropped here; _group stays reachable until the superclass
        // releases the pages.
        _groupBO = null;
        super.releaseResources();
    }

    /**
     * Copies changed properties into the project.
     */
    public boolean deploy() {
        // Update the group object from the dialog values.
        _group.setName(_name);
        // _name and _description are filled by GeneralPage.deploy, which must run before this
        // method or the group would be set to null values.
        _group.setDescription(_description);

        // Tell the GroupBO to update itself.
        _groupBO.redisplay();

        // No longer modified.
        clearModified();

        // Update the title to match the new name.
        _dialogSupport.setTitle(MessageText.format(Support
                .getString("GROUP_PROP_WINT"),
                new Object[] { _group.getName() }));

        // Members are written by MembersPage.deploy, not here, so this method only covers name and
        // description plus the refresh of the tree item and title.
        return true;
    }

    /**
     * Tabbed pane page displaying the group name, type and description.
     */
    private class GeneralPage extends SQLAnyBasePropertiesPageController {

        /**
         * The name of the group.
         */
        private SQLAnyTextField _name = null;

        /**
         * The description of the group.
         */
        private SQLAnyTextArea _description = null;

        /**
         * Creates the group General page.
         */
        private GeneralPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // Identifying icon and group name.
            _panel.add(new SQLAnyLabel(MLPluginImageConstants.ICON_GROUP_L), 0,
                    0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            // The field is seeded from the stored name, so an unedited dialog keeps the same name
            // after trimming.
            _name = new SQLAnyTextField(this, 40);
            _name.setText(_group.getName());
            _panel.add(_name, 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            // Blank row.
            _panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);

            // Type label.
            _panel.add(new SQLAnyLabel(Support.getString("LABC_TYPE")), 0, 2,
                    1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // Type value.
            _panel
                    .add(new SQLAnyLabel(Support.getString("LABL_GROUP")), 1,
                            2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                            GridBagConstraints.NONE,
                            SQLAnyPanelConstants.INSETS);

            // Blank row.
            _panel.add(new JSeparator(), 0, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);

            // Group description.
            _description = new SQLAnyTextArea(this, 6, 40);
            // A null description is passed straight to the text area; deploy later stores the
            // trimmed text, so whitespace around it is not kept.
            _description.setText(_group.getDescription());
            SQLAnyLabel descriptionLabel = new SQLAnyLabel(Support
                    .getString("GROUP_PROP_LBCM_DESCRIPTION"));
            descriptionLabel.setLabelFor(_description);
            _panel.add(descriptionLabel, 0, 4, 1, 1, 0.0, 0.0,
                    GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_description.getScrollPane(), 1, 4, 1, 1, 1.0, 1.0,
                    GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS);
        }

        /**
         * Called during dialog disposal to release resources used by this
         * controller.
         */
        public void releaseResources() {
            _name = null;
            _description = null;
            super.releaseResources();
        }

        /**
         * Displays help on this page.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_GROUP_PROP_GENERAL", _dialogSupport);
        }

        /**
         * Validates the data on this page, displaying an error message if
         * invalid and giving focus to an offending field.
         * 
         * @return true if valid; false otherwise.
         */
        public boolean verify() {
            boolean ok = true;

            // Validate the group name.
            String newName = _name.getText().trim();
            // Blank names and names made only of spaces both fail, because the text is trimmed
            // first.
            if (newName.isEmpty()) {
                Support.showError(getJDialog(), Support
                        .getString("GROUP_ERRM_NAME_EMPTY"));
                _name.requestFocusInWindow();
                ok = false;
            } else {
                // Every group in the project is scanned except this one, so keeping the current
                // name is allowed while taking another group's name is not.
                for (Project.GroupInfo tmpGroup : Support.getProjectBO(
                        _groupBO).getProject().getGroups()) {
                    if (tmpGroup != _group) {
                        // The comparison is exact and case sensitive; "Sales" and "sales" count as
                        // different names.
                        if (tmpGroup.getName().equals(newName)) {
                            Support.showError(getJDialog(),
                                    SybMessageFormat
                                            .format(Support
                                                    .getString("GROUP_ERRM_DUPLICATE_NAME"),
                                                    new Object[] { newName }));
                            _name.requestFocusInWindow();
                            ok = false;
                            // One duplicate is enough to reject, so the scan stops at the first
                            // match.
                            break;
                        }
                    }
                }
            }
            return ok;
        }

        /**
         * Holds onto the values of the fields for deployment when
         * <b>OK</b> is clicked.
         */
        public boolean deploy() {
            // Trimmed the same way verify trimmed, so the stored name is exactly the one that
            // passed the duplicate check.
            GroupProperties.this._name = _name.getText().trim();
            GroupProperties.this._description = _description.getText().trim();
            return true;
        }
    }

    /**
     * Tabbed pane page displaying the group members.
     */
    private class MembersPage extends SQLAnyBasePropertiesPageController
            implements ActionListener {

        /**
         * The list of members.
         */
        private JTable _membersTable = null;

        /**
         * The aray of members.
         */
        private ArrayList<Project.GroupMember> _members;

        /**
         * The member count label.
         */
        private SQLAnyLabel _memberCountLabel = null;

        /**
         * The edit button.
         */
        private SybButton _edit = null;

        /**
         * Creates the Members page.
         */
        private MembersPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, Support.getString("TABP_MEMBERS"));

            // Create a copy of the members list.
            _members = new ArrayList<Project.GroupMember>();
            // The page edits a private copy; the group's own list changes only in deploy, so
            // Cancel leaves the project untouched.
            _members.addAll(_group.getMembers());
            // Sorted by locale-aware collation on member name, matching the order used after each
            // edit.
            Collections.sort(_members, new GroupMemberComparator());

            // The list of member names.
            _membersTable = new JTable(new MembersTableModel());
            _membersTable.setShowGrid(false);
            // With the header removed below, the row sorter has no column to click, so display
            // order stays the sorted list order.
            _membersTable.setAutoCreateRowSorter(true);
            _membersTable.setTableHeader(null);

            _membersTable
                    .setDefaultRenderer(Object.class,
                            new MembersTableCellRenderer());
            JScrollPane scrollPane = new JScrollPane(_membersTable);
            // Caps the visible height of the table inside the scroll pane.
            Support.limitJTableHeight(scrollPane, _membersTable);

            // Add the list of members to the panel.
            SQLAnyLabel membersLabel = new SQLAnyLabel(Support
                    .getString("GROUP_PROP_LBCM_MEMBERS"));
            membersLabel.setLabelFor(_membersTable);
            _panel.add(membersLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(scrollPane, 0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
                    GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS);

            // The member count label.
            _memberCountLabel = new SQLAnyLabel(" ");
            _memberCountLabel.setForeground(SystemColor.controlDkShadow);
            _panel.add(_memberCountLabel, 0, 2, 1, 1, 1.0, 0.0,
                    GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS_LAST);

            // The edit button.
            _edit = new SybButton(Support.getString("GROUP_PROP_BTTE_EDIT"));
            _edit.addActionListener(this);
            _panel.add(_edit, 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

            // Populate the member count label.
            refreshMemberCount();
        }

        /**
         * Refreshes the member count.
         */
        private void refreshMemberCount() {
            // Must be called after every change to _members; the label is not bound to the list.
            _memberCountLabel.setText(MessageText.format(Support
                    .getString("MISC_N_MEMBERS"),
                    new Object[] { _members.size() }));
        }

        /**
         * Called during dialog disposal to release resources used by this 
         * controller.
         */
        public void releaseResources() {
            // The listener is removed before the button reference is cleared, and the null check
            // makes a second release harmless.
            if (_edit != null) {
                _edit.removeActionListener(this);
                _edit = null;
            }
            _members = null;
            _membersTable = null;
            _memberCountLabel = null;
            super.releaseResources();
        }

        /**
         * Updates the group's member list with the user-specified 
         * values when the user hits OK.
         */
        public boolean deploy() {
            // The group's list is cleared and refilled in place rather than replaced, so anyone
            // holding that same list object sees the new members.
            ArrayList<Project.GroupMember> members = _group.getMembers();
            members.clear();
            members.addAll(_members);
            return true;
        }

        /**
         * Displays help on this page.
         */
        public void showHelp() {
            Support.showHelpIndex("HELP_ML_GROUP_PROP_MEMBERS", _dialogSupport);
        }

        /**
         * An action was performed.
         */
        public void actionPerformed(ActionEvent ev) {
            if (ev.getSource() == _edit) {
                // The edit dialog works on a throwaway copy; if it is cancelled, _members and the
                // table stay as they were.
                ArrayList<Project.GroupMember> members = new ArrayList<Project.GroupMember>();
                members.addAll(_members);

                boolean ok = EditGroupMembersDialog.showDialog(getJDialog(),
                        Support.getProjectBO(_groupBO).getProject(), members);
                if (ok) {
                    _members.clear();
                    _members.addAll(members);
                    // Re-sorted because the edit dialog may return members in any order.
                    Collections.sort(_members, new GroupMemberComparator());
                    ((AbstractTableModel) _membersTable.getModel())
                            .fireTableDataChanged();
                    refreshMemberCount();

                    // Marks the dialog dirty so OK deploys the new list; without it the member
                    // edit could be ignored.
                    setModified(true);
                }
            }
        }

        /**
         * Compares two GroupMember objects.
         */
        private class GroupMemberComparator implements
                Comparator<Project.GroupMember> {

            /**
             * The locale-sensitive collator.
             */
            private Collator _collator = Collator.getInstance();

            public int compare(Project.GroupMember m1, Project.GroupMember m2) {
                // Uses the default-locale collator, so the order follows the user's language rules
                // rather than raw character codes.
                return _collator.compare(m1.getName(), m2.getName());
            }
        }

        /**
         * Table model for the members list.
         */
        class MembersTableModel extends AbstractTableModel {

            public int getRowCount() {
                // Returns zero after releaseResources has cleared _members, so a repaint during
                // disposal does not fail.
                return _members == null ? 0 : _members.size();
            }

            public int getColumnCount() {
                return 1;
            }

            public String getColumnName(int col) {
                return "";
            }

            public Object getValueAt(int row, int col) {
                // The whole member object is the cell value; the renderer extracts the name.
                return _members.get(row);
            }
        }

        /**
         * Renders items in the members list.
         */
        class MembersTableCellRenderer extends DefaultTableCellRenderer {

            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean selected, boolean hasFocus, int row,
                    int col) {
                assert value instanceof Project.GroupMember;
                assert col == 0;
                // Asserts only run when assertions are enabled; each row maps directly to an index
                // of _members.
                assert row < _members.size();
                String name = ((Project.GroupMember) value).getName();
                setIcon(MLPluginImageConstants.ICON_AGENT);
                return super.getTableCellRendererComponent(table, name,
                        selected, hasFocus, row, col);
            }
        }
    }
}
