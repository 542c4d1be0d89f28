/*
 * Shows a modal, resizable dialog for editing the members of a group, whose only page holds a
 * GroupMembersPanel built from the project and the members list. showDialog creates the dialog
 * support, installs a new controller, sets the title and buttons, and returns what render reports.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JSeparator;

class EditGroupMembersDialog extends SQLAnyBaseDialogController
{

    private EditGroupMembersDialog(
        SCDialogSupport dialogSupport, 
        Project project, 
        ArrayList<Project.GroupMember> members)
    {
        super(dialogSupport, null);
        // _members must be set before the page is built, because the DialogPage constructor reads
        // it from this outer instance.
        _members = members;
        _pageControllers = new SCPageController[] 
        { 
            new DialogPage(
                dialogSupport, 
                project)
        };
    }

    static boolean showDialog(
        Window window, 
        Project project, 
        ArrayList<Project.GroupMember> members)
    {
        SCDialogSupport dialogSupport  = Support.createDialogSupport(window);
        dialogSupport.setDialogController(
            new EditGroupMembersDialog(
                dialogSupport, 
                project, 
                members));
        dialogSupport.setTitle(Support.getString("GROUP_EDIT_MEMBERS_DLG_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    public void releaseResources()
    {
        _members = null;
        super.releaseResources();
    }
        
    private ArrayList<Project.GroupMember> _members;
    
    class DialogPage extends SQLAnyBasePageController
    {

        private DialogPage(
            SCDialogSupport dialogSupport, 
            Project project)
        {
            super(dialogSupport);
            // The panel receives the same list object the caller passed to showDialog.
            _gmp = new GroupMembersPanel(project, _members);
            // The members panel takes row 0 with both weights at 1.0, so it absorbs resizing; the
            // separator in row 1 has a vertical weight of 0.0 and does not grow in height.
            _panel.add(_gmp, 0, 0, 1, 1, 1.0D, 1.0D, 23, 1, SQLAnyPanelConstants.INSETS_NONE);
            _panel.add(new JSeparator(), 0, 1, 1, 1, 1.0D, 0.0D, 23, 2,
                    SQLAnyPanelConstants.INSETS);
        }
                
        public void releaseResources()
        {
            // The null check and reset make a second release call do nothing for the panel.
            if (_gmp != null) 
            {
                _gmp.releaseResources();
                _gmp = null;
            }
            super.releaseResources();
        }
        
        private GroupMembersPanel _gmp = null;
    }
}
