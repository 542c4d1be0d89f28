package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.TransferableSCItem;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * The folder containing the groups of a project.
 * 
 */
class GroupSetBO extends SQLAnyBaseContainer {

    /**
     * The menu item for pasting the current item.
     */
    private SQLAnyMenuItem _pasteContextMenuItem = null;

    /**
     * The current Project.
     */
    private Project _project = null;

    /**
     * The current ProjectBO.
     */
    private ProjectBO _projectBO = null;

    /**
     * True if the user can paste items from the clipboard; false otherwise.
     */
    private boolean _canPaste = false;

    /**
     * The column index for the group name.
     */
    static final int COL_NAME = 1;

    /**
     * The column index for the number of members in the group.
     */
    static final int COL_NUM_MEMBERS = 2;

    /**
     * The column index for the group description.
     */
    static final int COL_DESCRIPTION = 3;

    /** 
     * Creates the groups folder.
     */
    GroupSetBO(ProjectBO projectBO, Project project) {
        // The false flag and projectBO are passed to the base container unchanged.
        super(Support.getString("GROUP_FOLD_FLDR_GROUPS"), false, projectBO);

        // Initialize data members.
        _project = project;
        _projectBO = projectBO;

        // Set the table headings.
        SQLAnyHeader[] headers = new SQLAnyHeader[] {
                SQLAnyHeader.getInstance(Support.getString("GROUP_TABP_SORT_MENU_NAME"), 
                Support.getString("GROUP_TABP_TBLH_ABRV_NAME"), COL_NAME, 150),
                SQLAnyHeader.getInstance(Support.getString(
                "GROUP_TABP_SORT_MENU_NUMBER_OF_MEMBERS"),
                Support.getString("GROUP_TABP_TBLH_ABRV_NUMBER_OF_MEMBERS"),
                COL_NUM_MEMBERS, 100, true),
                SQLAnyHeader.getInstance(Support.getString("GROUP_TABP_SORT_MENU_DESCRIPTION"), 
                Support.getString("GROUP_TABP_TBLH_ABRV_DESCRIPTION"), COL_DESCRIPTION, 250)};
        // Column COL_NAME is the default sort; the integer array gives the order columns appear
        // in.
        setHeadingInfo(headers, new int[] {COL_NAME, COL_NUM_MEMBERS, COL_DESCRIPTION}, COL_NAME);
    }

    /**
     * Returns the ProjectBO.
     */
    ProjectBO getProjectBO() {
        return _projectBO;
    }

    /**
     * Releases resources used by this object.
     */
    public void releaseResources() {
        _pasteContextMenuItem = null;
        _project = null;
        super.releaseResources();
    }

    /**
     * Returns the image of the object set.
     * 
     */
    public Icon getImage(boolean open) {
        return MLPluginImageConstants.ICON_GROUP;
    }

    /**
     * Returns the profile of this object.
     * <p>
     * The profile tells the user interface the object is a plug-in.  
     * 
     * @return the profile associated with the receiver's object.
     */
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    /**
     * Gets the task lists for this object.
     * 
     * @return An array of {@link SCTaskList} objects.
     */
    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskList tasks = new DefaultSCTaskList(Support.getString("TSKL_GROUP"), 
                new SCTaskItem[] {
                new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdNewGroup,
                        Support.getString("TASK_CREATE_GROUP"),
                        MLPluginImageConstants.ICON_NEW_GROUP_TASK, null),
                }, null, true);

        DefaultSCTaskList otherPropsTasks = Support
                .getProviderBO().createOtherProjectsTaskList(this);

        DefaultSCTaskList helpTasks = ProviderBO.getOtherTaskList(
                new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdWorkWithProject,
                        MessageText.format(Support
                                .getString("TASK_WORK_WITH_PROJECT"),
                                new Object[] { _projectBO.getDisplayName() }),
                        _projectBO.getImage(true), null), new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdHelpOnGroups,
                        Support.getString("TASK_HELP_ON_GROUPS"),
                        MLPluginImageConstants.ICON_HELP, null));

        return new DefaultSCTaskList[] { tasks, otherPropsTasks, helpTasks };
    }

    /**
     * Gets the toolbar buttons on the details viewer toolbar.  
     * 
     * @param selectedItems the selected items or null.
     * @return the enabled property of the toolbar buttons.
     */
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        int result = 0;
        // Each call also stores the result in _canPaste, so the last toolbar or menu query decides
        // it.
        _canPaste = (selectedItems != null && canPasteItems(selectedItems));
        if (_canPaste) {
            // Paste button.
            result |= TOOLBAR_PASTE_BUTTON;
        }
        return result;
    }

    /**
     * Gets the context menu for the object.  
     * 
     * @param rightClick true if the context menu is being displayed because
     *  of a right mouse click; false if the console is calling this method
     *  to get the items in Edit menu.
     * @param selectedItems the selected items or null.
     * @return the context menu.
     * @see SCItem#onCommand
     */
    public SCMenu getContextMenu(boolean rightClick, Enumeration selectedItems) {
        // The menu is built once and reused; only the paste item's enabled state is recomputed per
        // call.
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();

            // Command 103 is handled as paste in onCommand.
            _pasteContextMenuItem = new SQLAnyMenuItem(
                    PASTE, Support.ICON_PASTE, Support
                            .getString("GROUP_FOLD_CTXT_MENU_PASTE"), Support
                            .getString("MHNT_PASTE"));
            _contextMenu.addItem(_pasteContextMenuItem);
        }

        _canPaste = (selectedItems != null && canPasteItems(selectedItems));
        _pasteContextMenuItem.setEnabled(_canPaste);

        return _contextMenu;
    }

    /**
     * Gets the creation menu for this object.
     * 
     * @return The creation menu (an instance of {@link SCMenu}). Returns null 
     *  if the object does not have a creation menu.
     */
    public SCMenu getCreationMenu() {
        if (_creationMenu == null) {
            _creationMenu = new SQLAnyMenu();
            _creationMenu.addItem(new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdNewGroup,
                    MLPluginImageConstants.ICON_NEW_GROUP, Support
                            .getString("GROUP_TABP_CREA_MENE_GROUP"), Support
                            .getString("CREA_MHNT_NEW_GROUP")));
        }

        return _creationMenu;
    }

    /**
     * Gets the creation tool bar buttons for this object.
     * 
     * @return The creation toolbar buttons (an array of {@link
     * SCToolBarButton} objects). Returns null if the object does not have
     * creation toolbar buttons.
     */
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) {
            return (SCToolBarButton[]) _creationToolBar;
        }

        _creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton(
                MLPluginCommandIdConstants.cmdNewGroup,
                MLPluginImageConstants.ICON_NEW_GROUP, Support
                        .getString("CREA_TTIP_NEW_GROUP")) };

        return (SCToolBarButton[]) _creationToolBar;
    }

    /**
     * Opens this object and populates it with items.  
     * 
     * @return true if the object was opened successfully.
     */
    public boolean open() {
        // It's OK if we're already open.
        if (isOpened()) {
            // Returning early keeps items from being added a second time.
            return true;
        }

        try {
            populate();
            return true;
        } catch (SQLAnyException e) {
            Support.showDetailsError(e, Support
                    .getString("ERRM_UNKNOWN_ERROR"));
            return false;
        }
    }

    /**
     * Populates this object with items. 
     */
    public void populate() throws SQLAnyException {
        if (isOpened()) {
            // Guards against duplicate GroupBO items when populate is called on an already open
            // folder.
            return;
        }

        // Add group items.
        for (Project.GroupInfo group : _project.getGroups()) {
            GroupBO groupBO = new GroupBO(this, group);
            addItem(groupBO);
        }
    }

    /**
     * Gets the details panels for this object.
     * 
     * @return The details panels.
     */
    public Object[] getDetailsPanels(JFrame frame) {
        if (_detailsPanels != null) {
            return (_detailsPanels);
        }

        Object[] detailsPanels = 
                { Support.createDetailsListPanel(Support
                        .getString("TABP_GROUPS")) };

        _detailsPanels = detailsPanels;

        return (_detailsPanels);
    }

    /**
     * An item's command has been activated.
     * 
     * @param frame the parent frame.
     * @param id the command's identifier.
     * @param selectedItems the selected items or null.
     * @param flags flags indicating the context of the execution.
     */
    public void onCommand(JFrame frame, int id, Enumeration selectedItems,
            int flags) {

        switch (id) {
        case PASTE: // Paste
            if (selectedItems != null) {
                paste(frame, selectedItems);
            }
            break;

        case MLPluginCommandIdConstants.cmdNewGroup: { // Create group
            GroupBO groupBO = GroupWizard.showDialog(frame, _projectBO, this);
            if (groupBO != null) {
                // Update the project.
                _project.addGroup(groupBO.getGroup());
                // The project is saved right after the group is added, before the tree is touched.
                _projectBO.save();

                // Refresh the folder contents.
                boolean folderExpanded = isOpened();
                selectInTree();
                // An open folder gets the new item added directly; a closed one fills itself when
                // selected, so the item is looked up by display name instead.
                if (folderExpanded) {
                    addItem(groupBO, true, true);
                } else {
                    // findItem may return null if no item has that display name yet, hence the
                    // check.
                    GroupBO newGroupBO = (GroupBO) findItem(groupBO.getDisplayName());
                    if (newGroupBO != null) {
                        selectListItem(newGroupBO);
                    }
                }
            }
        }
            break;

        case MLPluginCommandIdConstants.cmdWorkWithProject: // Work with project
            _projectBO.select();
            break;

        case MLPluginCommandIdConstants.cmdHelpOnGroups: // Help on groups
            Support.showHelpIndex("HELP_ML_GROUP_TASK", frame);
            break;

        default:
            Support.getProviderBO().defaultOnCommand(this, frame, id,
                    selectedItems, flags);
            break;
        }
    }

    /**
     * Pastes copied items into this container.
     */
    private void paste(JFrame frame, Enumeration selectedItems) {
        GroupBO newGroup = null;

        // Iterate through all the selected items to get the group objects.
        while (selectedItems.hasMoreElements()) {
            Object selectedItem = selectedItems.nextElement();
            if (!(selectedItem instanceof TransferableSCItem)) {
                continue;
            }

            SCItem scItem = ((TransferableSCItem) selectedItem).getSCItem();
            if (!(scItem instanceof GroupBO)) {
                continue;
            }

            GroupBO groupBO = (GroupBO) scItem;
            Project.GroupInfo group = groupBO.getGroup();

            String oldName = group.getName();
            String newName = oldName;
            // Loops until the name is free and non-empty, or the user cancels; each prompt offers
            // the original name again as the default.
            while (true) {
                // Keep prompting while the name is in use or is empty.
                if (_project.isGroupNameUsed(newName)
                        || newName.isEmpty()) {
                    String msg;
                    if (newName.isEmpty()) {
                        msg = Support.getString("GROUP_ERRM_NAME_EMPTY");
                    } else {
                        msg = SybMessageFormat
                                .format(
                                Support.getString("GROUP_ERRM_DUPLICATE_NAME"),
                                new Object[] { newName });
                    }

                    newName = (String) SybOptionPane
                            .showInputDialog(
                                    frame,
                                    msg,
                                    Support
                                            .getString("GROUP_PASTE_GROUP_WINT"),
                                    JOptionPane.WARNING_MESSAGE,
                                    UIManager.getIcon("OptionPane.warningIcon"),
                                    null, oldName);

                    // If the user canceled, the dialog is over.
                    if (newName == null) {
                        // Cancel skips only this group; later selected groups are still pasted.
                        // The group keeps whatever name was last entered.
                        break;
                    }

                    newName = newName.trim();
                    // The rename is applied to the copied group object itself before it is added
                    // to the project.
                    group.setName(newName);
                } else {
                    // Add the pasted item.
                    _project.addGroup(group);
                    newGroup = new GroupBO(this, group);
                    // Each accepted group is added at once, so a later group in the same paste
                    // sees its name as used.
                    addItem(newGroup, true);
                    break;
                }
            }
        }

        // Only the last pasted group is selected, and the project is saved once for the whole
        // paste, only if at least one group was added.
        if (newGroup != null) {
            newGroup.select((byte) 2);

            // Save the project.
            _projectBO.save();
        }
    }

    /**
     * Returns true if all items in the selectedItems enumeration are GroupBO
     * objects.
     */
    static boolean canPasteItems(Enumeration selectedItems) {
        boolean pasteAllowed = true;

        while (selectedItems.hasMoreElements()) {
            Object selectedItem = selectedItems.nextElement();
            if (selectedItem instanceof TransferableSCItem) {
                // Items that are not TransferableSCItem are ignored, not rejected, so an empty or
                // all-foreign selection still allows paste; paste then skips them.
                if (!(((TransferableSCItem) selectedItem).getSCItem() instanceof GroupBO)) {
                    pasteAllowed = false;
                    break;
                }
            }
        }

        // The enumeration is consumed here, so the caller cannot reuse it for the actual paste.
        return pasteAllowed;
    }
}
