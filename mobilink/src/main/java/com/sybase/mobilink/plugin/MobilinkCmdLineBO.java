/*
 * Represents one saved command line of a project as an item in the tree and viewer, showing its
 * name and command text. Deleting removes each command line from the project by name and then
 * saves the project file once. Paste is forwarded to the parent set, and open and properties both
 * show the properties dialog. Duplicating builds a copy from MLCmdLineInfo's copy constructor with
 * no parent set.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.MLCmdLineInfo;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * BO for a command line item.
 */
class MobilinkCmdLineBO extends SQLAnyBaseItem {

    /**
     * Name and command text shown by getDisplayName and used for removal.
     */
    private MLCmdLineInfo _cmdLineInfo;

    MobilinkCmdLineBO(MobilinkCmdLineSetBO cmdLineSetBO, MLCmdLineInfo cmdLineInfo) {
        super(cmdLineInfo.getName(), cmdLineSetBO);

        _cmdLineInfo = cmdLineInfo;
    }

    MLCmdLineInfo getCmdLineInfo() {
        return _cmdLineInfo;
    }

    // SCItem2 methods
    // ---------------

    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_ML_CMDLINE_L;
    }

    // SCOperations2 methods
    // ---------------------

    public void deleteItems(JFrame viewerFrame, ArrayList items, boolean preConfirmed) {
        // The confirmation dialog is shown only when preConfirmed is true; when it is false, the
        // items are deleted straight away. Every item must be a MobilinkCmdLineBO because of the
        // cast. The project is saved once, after all removals.
        if (!preConfirmed || DeleteObjectsDialog.showDialog(viewerFrame, items)) {

            final ProjectBO projectBO = Support.getProjectBO(this);
            final Project project = projectBO.getProject();

            for (int i = 0; i < items.size(); i++) {
                final MobilinkCmdLineBO mobilinkCmdLineBO = (MobilinkCmdLineBO) items.get(i);

                // remove command line from project
                project.removeMLCmdLine(mobilinkCmdLineBO.getCmdLineInfo().getName());
                mobilinkCmdLineBO.remove();
            }

            // save changes to file
            projectBO.save();
        }
    }

    /**
     * Wraps itself in a one-item list so single and multiple deletes share one path.
     */
    public void deleteSelf(JFrame viewerFrame, boolean preConfirmed) {
        // create list of itself
        ArrayList items = new ArrayList();
        items.add(this);
        deleteItems(viewerFrame, items, preConfirmed);
    }

    // SCItem methods
    // --------------

    public Icon getImage(boolean isOpen) {
        return MLPluginImageConstants.ICON_ML_CMDLINE;
    }

    // SCItem3 methods
    // ---------------

    public String getDisplayName(int columnNum) {
        // DISP_NAME and column 1 both give the name, column 2 gives the command line, and any
        // other column gives an empty string.
        switch (columnNum) {
        case DISP_NAME:
        case 1:
            return _cmdLineInfo.getName();

        case 2:
            return _cmdLineInfo.getCmdLine();
        }
        return "";
    }

    // SCCategoryElement methods
    // -------------------------

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        // Starts from a fixed button mask and adds paste only when a selection exists and the
        // command line set reports it can be pasted.
        int buttons = 108;

        if (selectedItems != null) {
            if (MobilinkCmdLineSetBO.canPasteItems(selectedItems))
                buttons |= TOOLBAR_PASTE_BUTTON;
        }

        return buttons;
    }

    public SCMenu getContextMenu(boolean viewer, Enumeration selectedItems) {
        // The menu is built on first use and then cached; the viewer flag and selection do not
        // change it.
        if (_contextMenu != null) {
            return _contextMenu;
        }
        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(CUT, Support.ICON_CUT, Support.
                getString("GROUP_CTXT_MENU_CUT"), Support.getString("MHNT_CUT")));
        _contextMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support.
                getString("GROUP_CTXT_MENU_COPY"), Support.getString("MHNT_COPY")));
        _contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.
                getString("ML_CMDLINE_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE")));
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES,
                Support.getString("ML_CMDLINE_CTXT_MENU_PROPERTIES"), Support
                        .getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }

    // custom
    // ------

    public void showProperties(JFrame viewerFrame) {
        MobilinkCmdLineProperties.showDialog(viewerFrame,this,false);
    }

    // SCExecObject2 methods
    // ---------------------

    public void onCommand(JFrame viewerFrame,
            int command,
            Enumeration selectedItems,
            int modifiers) {

        switch (command) {
        // ---------------------------------------------------------------------
        // General Actions
        // ---------------------------------------------------------------------

        case CUT:
            cutItems(viewerFrame, selectedItems);
            return;

        // Pasted items belong in the command line set, so the command is handed to the parent
        // item.
        case PASTE:
            // add to parent, instead of this item
            getParent().onCommand(viewerFrame,
                    command,
                    selectedItems,
                    modifiers);
            return;

        case DELETE:
            deleteItems(viewerFrame, selectedItems);
            return;

        // Opening an item shows the same properties dialog as the Properties command.
        case OPEN:
        case PROPERTIES:
            showProperties(viewerFrame);
            return;
        }
    }

    // SCDuplicate methods
    // -------------------

    public SCItem4 getDuplicateItem() {
        // create dupe cmd line
        MLCmdLineInfo dupeCmdLineInfo = new MLCmdLineInfo(_cmdLineInfo);
        // The copy has a null parent; only the MLCmdLineInfo is duplicated, through its copy
        // constructor.
        return new MobilinkCmdLineBO(null, dupeCmdLineInfo);
    }

    // SCItem4 methods
    // ---------------

    public String getSCItemType() {
        return Support.getString("TBLC_VERSION");
    }

    public void releaseResources() {
        super.releaseResources();
    }

}
