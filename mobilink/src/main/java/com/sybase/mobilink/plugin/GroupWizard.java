/*
 * Runs a modal wizard that gathers a new group's name, description and member list, then wraps
 * them in a GroupBO for the caller. The name page stores the trimmed name and description. The
 * source page either routes to a members page that edits its own list, or reads a comma-separated
 * file into the shared _members list and routes to a preview page. The pages share data only
 * through the outer fields _groupName, _groupDescription, _inputFile and _members, and the
 * wizard's deploy builds the group from them. showDialog returns that GroupBO, or null when the
 * dialog is not confirmed.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class GroupWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Page numbers are 1-based positions in _pageControllers: 4 selects index 3, the
     * FilePreviewPage, and 3 selects index 2, the MembersPage, so reordering the array in the
     * constructor must keep these in step.
     */
    private static int FILE_PREVIEW_PAGE_NUMBER = 4;
    private static int CHOOSE_AGENTS_IN_CONSOLIDATED_PAGE_NUMBER = 3;

    private ProjectBO _projectBO = null;
    private GroupSetBO _groupSetBO = null;

    private GroupBO _groupBO = null;

    /**
     * Path of the agent file chosen on the source page, or null when the consolidated-database
     * choice was taken; MembersPage.deploy uses null to decide whether its own list replaces
     * _members.
     */
    private String _inputFile = null;

    private String _groupName = null;
    private String _groupDescription = null;
    /**
     * Members that deploy puts into the new group: filled by readInputFile on the file path or
     * replaced by MembersPage.deploy, and set to null by releaseResources.
     */
    private ArrayList<Project.GroupMember> _members = new ArrayList<Project.GroupMember>();

    /**
     * Wires the dialog support and controller to each other and blocks on the modal render;
     * returns the GroupBO that deploy built when render reports success, otherwise null.
     */
    static GroupBO showDialog(Window owner, ProjectBO p, GroupSetBO g) {
        SCDialogSupport ds = Support.createDialogSupport(owner);
        GroupWizard dc = new GroupWizard(ds, p, g);
        ds.setDialogController(dc);

        ds.setTitle(Support.getString("GROUP_WIZ_WINT"));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setHelpButton(false);
        ds.setModal(true);

        GroupBO rv;

        if (ds.render()) {
            rv = dc._groupBO;
        } else {
            rv = null;
        }

        return rv;
    }

    private GroupWizard(SCDialogSupport ds, ProjectBO p, GroupSetBO g) {
        super(ds, null);

        _projectBO = p;
        _groupSetBO = g;

        _pageControllers = new SCPageController[] { 
            new NamePage(ds),
            new AgentSourcePage(ds),
            new MembersPage(ds),
            new FilePreviewPage(ds)
        };
    }

    public void releaseResources() {
        _projectBO = null;
        _groupSetBO = null;
        _members = null;

        super.releaseResources();
    }

    /**
     * Copies the member references into the fresh GroupInfo's own list and wraps it in a GroupBO
     * under the group set, using the name, description and members that the pages' deploy methods
     * stored in the outer fields.
     */
    public boolean deploy() {
        Project.GroupInfo gi = new Project.GroupInfo(_groupName, 
            _groupDescription);

        gi.getMembers().addAll(_members);

        _groupBO = new GroupBO(_groupSetBO, gi);

        return true;
    }

    /**
     * First page: collects the group name and description, and keeps the wizard from proceeding
     * while the name is blank or already used in the project.
     */
    private class NamePage extends SQLAnyBaseWizardPageController 
                           implements DocumentListener {

        private SQLAnyTextField _name;
        private SQLAnyTextArea _description;

        private NamePage(SCDialogSupport ds) {
            super(ds, 
                  MLPluginImageConstants.ICON_GROUP_WIZ,
                  Support.getString("GROUP_WIZ_WIZT_NAME"),
                  Support.getString("GROUP_WIZ_WIZD_NAME"),
                  16777312);

            int y = 0;

            _name = new SQLAnyTextField(40);
            _name.getDocument().addDocumentListener(this);

            SQLAnyLabel l = new SQLAnyLabel(
                Support.getString("GROUP_WIZ_QUEM_NAME"));
            l.setLabelFor(_name);

            // Label and field sit on separate rows; a gridwidth of 0 is
            // GridBagConstraints.REMAINDER, so the field spans the row and stretches horizontally.
            _panel.add(l, 0, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            _panel.add(_name, 0, y++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

            _description = new SQLAnyTextArea(3, 40);

            l = new SQLAnyLabel(
                Support.getString("GROUP_WIZ_QUEM_DESCRIPTION"));
            l.setLabelFor(_description);

            _panel.add(l, 0, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
            // The description's scroll pane gets weighty 1.0 and BOTH fill, so it absorbs any
            // extra height of the page.
            _panel.add(_description.getScrollPane(), 0, y++, 0, 1, 1.0, 1.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, 
                SQLAnyPanelConstants.INSETS);
        }

        /**
         * Detaches the listener before dropping the field so the document no longer refers to this
         * page; the null check makes a second call harmless.
         */
        public void releaseResources() {
            if (_name != null) {
                _name.getDocument().removeDocumentListener(this);
                _name = null;
            }

            _description = null;

            super.releaseResources();
        }

        /**
         * Runs on every edit of the name; a name of only spaces counts as empty, e.g. "  " trims
         * to "" and disables the proceed buttons.
         */
        public void enableComponents() {
            setProceedButtonsEnabled(!_name.getText().trim().isEmpty());
        }

        /**
         * Runs when leaving the page; a trimmed name already used in the project shows an error,
         * refocuses the field and returns false, so the wizard stays on this page.
         */
        public boolean verify() {
            String name = _name.getText().trim();

            if (_projectBO.getProject().isGroupNameUsed(name)) {
                Support.showError(getJDialog(), SybMessageFormat.format(
                    Support.getString("GROUP_ERRM_DUPLICATE_NAME"),
                    new Object[] { name }));
                _name.requestFocusInWindow();
                return false;
            }

            return true;
        }

        public void changedUpdate(DocumentEvent ev) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent ev) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent ev) {
            enableComponents();
        }

        /**
         * Stores trimmed values, so the group's name matches the one verify checked.
         */
        public boolean deploy() {
            _groupName = _name.getText().trim();
            _groupDescription = _description.getText().trim();

            return true;
        }
    }

    /**
     * Second page: chooses between picking agents from the consolidated database and reading them
     * from a file, and its onWizardNext picks the next page accordingly.
     */
    private class AgentSourcePage extends SQLAnyBaseWizardPageController 
                                  implements ActionListener, DocumentListener {

        private SQLAnyRadioButton _fromConsolidated;
        private SQLAnyRadioButton _fromFile;
        private SQLAnyFileNameEditor _fileNameEditor;

        private AgentSourcePage(SCDialogSupport ds) {
            super(ds, 
                  MLPluginImageConstants.ICON_GROUP_WIZ,
                  Support.getString("GROUP_WIZ_WIZT_AGENT_SOURCE"),
                  Support.getString("GROUP_WIZ_WIZD_AGENT_SOURCE"),
                  32);

            int y = 0;

            // No inset for the question and radio buttons; it is replaced below by a 20-pixel left
            // inset so the file editor sits indented under the file choice.
            Insets indent = new Insets(0, 0, 0, 0);

            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            _fromConsolidated = new SQLAnyRadioButton(Support.getString(
                "GROUP_WIZ_RADB_FROM_CONSOLIDATED_DB"));

            _fromFile = new SQLAnyRadioButton(Support.getString(
                "GROUP_WIZ_RADB_FROM_FILE"));

            SQLAnyButtonGroup.createButtonGroup(new AbstractButton[] {
                _fromConsolidated, _fromFile });

            _fileNameEditor = new SQLAnyFileNameEditor(
                (byte) 1, 
                Support.getString("GROUP_WIZ_INPUT_FILE_BTTE_BROWSE"),
                4);
            _fileNameEditor.setDialogSupport(ds);
            _fileNameEditor.setFileMustExist(true);
            // Typing in the file name re-runs enableComponents, as do clicks on either radio
            // button through the action listeners below.
            _fileNameEditor.addDocumentListener(this);

            _fromConsolidated.addActionListener(this);
            _fromFile.addActionListener(this);

            SQLAnyLabel l = new SQLAnyLabel(
                Support.getString("GROUP_WIZ_QUES_WHERE_TO_GET_AGENTS"));

            _panel.add(l, 0, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, indent);
            _panel.add(_fromConsolidated, 0, y++, 1, 1, 0.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, indent);
            _panel.add(_fromFile, 0, y++, 1, 1, 0.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, indent);

            indent = new Insets(0, 20, 0, 0);

            _panel.add(_fileNameEditor, 0, y++, 0, 1, 0.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, indent);
            _panel.add(Box.createVerticalGlue(), 0, y++, 1, 1, 0.0, 1.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, 
                new Insets(0, 0, 0, 0));
        }

        public void releaseResources() {
            if (_fileNameEditor != null) {
                _fileNameEditor.removeDocumentListener(this);
                _fileNameEditor = null;
            }

            if (_fromConsolidated != null) {
                _fromConsolidated.removeActionListener(this);
                _fromConsolidated = null;
            }

            if (_fromFile != null) {
                _fromFile.removeActionListener(this);
                _fromFile = null;
            }

            super.releaseResources();
        }

        /**
         * With the consolidated choice selected, proceeding is allowed and the file field is
         * disabled; in any other state the field is enabled and proceeding needs a non-blank file
         * name.
         */
        public void enableComponents() {
            if (_fromConsolidated.isSelected()) {
                setProceedButtonsEnabled(true);
                _fileNameEditor.setEnabled(false);
            } else {
                _fileNameEditor.setEnabled(true);
                setProceedButtonsEnabled(
                    !_fileNameEditor.getFileName().trim().isEmpty());
            }
        }

        public boolean verify() {
            return true;
        }

        public void changedUpdate(DocumentEvent ev) {
            enableComponents();
        }

        public void insertUpdate(DocumentEvent ev) {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent ev) {
            enableComponents();
        }

        /**
         * Returns the page number to show next; the base call's return value is not used. The
         * consolidated choice clears _inputFile and goes to page 3. The file choice reads the file
         * at once; if that fails, it refocuses the field and returns -1 instead of a page number.
         * On success it flags the preview page, at index 4 - 1 = 3, with setRefresh.
         */
        public int onWizardNext() {
            super.onWizardNext();

            int rv;

            if (_fromConsolidated.isSelected()) {
                rv = CHOOSE_AGENTS_IN_CONSOLIDATED_PAGE_NUMBER;
                _inputFile = null;
            } else {
                _inputFile = _fileNameEditor.getFileName();

                if (!readInputFile(_inputFile)) {
                    _fileNameEditor.getTextField().requestFocusInWindow();
                    return -1;
                }

                rv = FILE_PREVIEW_PAGE_NUMBER;
                ((SQLAnyBaseWizardPageController)_pageControllers[
                    FILE_PREVIEW_PAGE_NUMBER - 1]).setRefresh();
            }

            return rv;
        }

        public void actionPerformed(ActionEvent ev) {
            enableComponents();
        }
    }

    /**
     * Page reached from the consolidated choice; it keeps its own member list, separate from the
     * wizard's _members, and hands that list to GroupMembersPanel.
     */
    private class MembersPage extends SQLAnyBaseWizardPageController {

        private GroupMembersPanel _gmp = null;
        private ArrayList<Project.GroupMember> _members = 
            new ArrayList<Project.GroupMember>();

        private MembersPage(SCDialogSupport ds) {
            super(ds, 
                  MLPluginImageConstants.ICON_GROUP_WIZ,
                  Support.getString("GROUP_WIZ_WIZT_MEMBERS"),
                  Support.getString("GROUP_WIZ_WIZD_MEMBERS"),
                  16777280);

            _gmp = new GroupMembersPanel(_projectBO.getProject(), _members);
            _panel.add(_gmp, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START, 
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE);

            SQLAnyLabel l = new SQLAnyLabel(
                Support.getString("GROUP_WIZ_SENT_FINISH"));
            // Row 100 keeps this note below the members panel in row 1, whatever rows lie between.
            _panel.add(l, 0, 100, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, 
                GridBagConstraints.NONE,  SQLAnyPanelConstants.INSETS, 0, 0); 
        }

        public void releaseResources() {
            if (_gmp != null) {
                _gmp.releaseResources();
                _gmp = null;
            }

            super.releaseResources();
        }

        /**
         * Replaces the wizard's list only when no input file was chosen, so members read from a
         * file are kept; GroupWizard.this is needed because this page's own _members field hides
         * the outer one.
         */
        public boolean deploy() {
            if (_inputFile == null) {
                GroupWizard.this._members = _members;
            }

            return true;
        }
    }

    /**
     * Page reached from the file choice; it shows the members read by readInputFile and their
     * count.
     */
    private class FilePreviewPage extends SQLAnyBaseWizardPageController {

        private JList<Project.GroupMember> _names;
        private SybLabel _agentCountLabel;

        private FilePreviewPage(SCDialogSupport ds) {
            super(ds, 
                  MLPluginImageConstants.ICON_GROUP_WIZ,
                  Support.getString("GROUP_WIZ_WIZT_FILE_PREVIEW"),
                  Support.getString("GROUP_WIZ_WIZD_FILE_PREVIEW"),
                  16777280);

            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            _names = new JList<Project.GroupMember>();

            JScrollPane sp = new JScrollPane(_names);
            _names.setCellRenderer(new GroupMembersPanel.MemberRenderer());
            // Keeps the scroll pane's preferred height but fixes its preferred width at 300
            // pixels.
            Dimension d = sp.getPreferredSize();
            d.width = 300;
            sp.setPreferredSize(d);

            _panel.add(sp, 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, 
                GridBagConstraints.BOTH, new Insets(0, 0, 5, 0));

            _agentCountLabel = new SybLabel(""); 
            _panel.add(_agentCountLabel, 0, 1, 1, 1, 0.0, 0.0, 
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                new Insets(0, 0, 5, 0));

            _panel.add(new SQLAnyLabel(Support.getString(
                "GROUP_WIZ_SENT_FINISH")), 0, 100, 0, 1, 0.0, 0.0, 
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0); 
        }

        /**
         * Installs a new AgentListModel each time so the list reads the current outer _members,
         * and formats the count into the label; e.g. 3 members pass "3" as the message argument.
         */
        public void refresh() {
            _names.setModel(new AgentListModel());

            _agentCountLabel.setText(SybMessageFormat.format(Support.getString( 
                "GROUP_WIZ_FILE_PREVIEW_LABL_AGENT_COUNT"), 
                new Object[] { Integer.toString(_members.size()) })); 
        }

        public void releaseResources() {
            _names = null;
            _agentCountLabel = null;

            super.releaseResources();
        }
    }

    /**
     * List model that reads the wizard's _members on each call instead of holding a copy; getSize
     * reports 0 once releaseResources has set the list to null.
     */
    private class AgentListModel extends AbstractListModel<Project.GroupMember> {

        public int getSize() {
            return _members == null ? 0 : _members.size();
        }

        public Project.GroupMember getElementAt(int index) {
            return _members.get(index);
        }
    }

    /**
     * Reads agent names from the file into _members and returns whether at least one was found.
     * Each non-blank line contributes the trimmed text before its first comma. Names are then
     * sorted with the default-locale Collator. For the lines "Bob,1", "alice", "" and "BOB,x" the
     * result is alice then Bob under an English collator. Errors are shown to the user and give
     * false.
     */
    private boolean readInputFile(String fileName) {

        boolean rv = true;

        BufferedReader reader = null;
        // Cleared first so a second Next after changing the file does not add to the earlier
        // result; on an I/O error no names have been added yet, so the list stays empty.
        _members.clear();
        ArrayList<String> agentNames = new ArrayList<String>();

        try {
            // No charset is given to InputStreamReader, so the file is decoded with the platform
            // default charset.
            reader = new BufferedReader(new InputStreamReader
                (new FileInputStream(fileName)));
            int lineCount = 0;

            while (true) {
                String s = reader.readLine();

                if (s == null) {
                    break;
                }

                ++lineCount;

                if (s.trim().isEmpty()) {
                    continue;
                }

                String[] fields = s.split(",");

                if (fields.length == 0) {
                    break;
                }

                String name = fields[0].trim();
                boolean found = false;

                // The comparison ignores case, so "Bob" and "BOB" count as one name and the first
                // spelling met is the one kept.
                for (String temp : agentNames) {
                    if (temp.equalsIgnoreCase(name)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    agentNames.add(name);
                }
            }

            Collections.sort(agentNames, Collator.getInstance());

            for (String temp : agentNames) {
                _members.add(new Project.GroupMember(temp));
            }
        } catch (IOException e) {
            Support.showError(getJDialog(), SybMessageFormat.format(
                Support.getString("GROUP_WIZ_ERRM_ERROR_READING_FILE"), 
                new Object[] { e.getLocalizedMessage() }));
            return false;
        } finally {
            // A failure to close is ignored and does not change the result.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {}
            }
        }

        // A file with only blank lines yields no members and is rejected, so onWizardNext returns
        // -1 and the preview page is not shown with an empty list.
        if (_members.size() == 0) {
            Support.showError(getJDialog(), 
                Support.getString("GROUP_WIZ_ERRM_FILE_IS_EMPTY"));
            return false;
        }

        return rv;
    }
}
