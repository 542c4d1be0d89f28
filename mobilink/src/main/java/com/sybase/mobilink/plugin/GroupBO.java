/*
 * Represents one project group as an item in the plugin's tree, backed by a Project.GroupInfo that
 * it holds until release. It supplies the icon and column texts, builds a cached context menu of
 * task, edit and properties commands, and dispatches those commands. Task commands open
 * TaskToGroupDialog in assign, initiate or cancel mode. Paste goes to the parent item, and
 * properties edits are saved through the owning ProjectBO. Deletion removes each selected group
 * from the Project by name, detaches its item, then saves the project once.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class GroupBO extends SQLAnyBaseItem
{
    /**
     * The group this item shows; it is set by the constructor and cleared by releaseResources,
     * after which the methods that read it can no longer be used.
     */
    private Project.GroupInfo _groupInfo;

    GroupBO( GroupSetBO set, Project.GroupInfo groupInfo )
    {
        // The group's name at construction becomes the item's label, and the set becomes its
        // parent in the base item.
        super( groupInfo.getName(), set );
        _groupInfo = groupInfo;
    }

    @Override
    public void releaseResources()
    {
        _groupInfo = null;

        super.releaseResources();
    }

    Project.GroupInfo getGroup()  { return _groupInfo; }

    @Override
    public Icon getImage( boolean grayscale )
    {
        return MLPluginImageConstants.ICON_GROUP;
    }

    @Override
    public String getDisplayName( int columnID )
    {
        String tableName;

        // Column 1 and DISP_NAME both give the group name, column 2 the member count as text (a
        // group with 3 members shows "3"), and column 3 the description; any other ID throws.
        switch ( columnID )
        {
        case DISP_NAME:
        case 1:
            tableName = _groupInfo.getName();
            break;
        case 2:
            tableName = Integer.toString( _groupInfo.getMembers().size() );
            break;
        case 3:
            tableName = _groupInfo.getDescription();
            break;
        default:
            throw new IllegalArgumentException( "Unhandled column ID " + columnID );
        }

        return tableName;
    }

    @Override
    public SCMenu getContextMenu( boolean multi, Enumeration e )
    {
        // The menu is built on the first request and reused afterwards, so neither multi nor e
        // changes it; each item carries a command ID that onCommand dispatches.
        if ( _contextMenu == null )
        {
            _contextMenu = new SQLAnyMenu();

            // assign task
            _contextMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdAssignTaskToGroup,
                                                      null,
                                                      Support.getString( "GROUP_CTXT_MENU_ASSIGN_TASK" ),
                                                      Support.getString( "GROUP_CTXT_MHNT_ASSIGN_TASK" ) ) );

            // initiate task
            _contextMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdInitiateTaskForGroup,
                                                      null,
                                                      Support.getString( "GROUP_CTXT_MENU_INITIATE_TASK" ),
                                                      Support.getString( "GROUP_CTXT_MHNT_INITIATE_TASK" ) ) );

            // cancel task
            _contextMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdCancelTaskForGroup,
                                                      null,
                                                      Support.getString( "GROUP_CTXT_MENU_CANCEL_TASK" ),
                                                      Support.getString( "GROUP_CTXT_MHNT_CANCEL_TASK" ) ) );

            // No-argument items are placed between the task commands, the edit commands and the
            // properties command.
            _contextMenu.addItem( new SQLAnyMenuItem() );

            _contextMenu.addItem( new SQLAnyMenuItem( CUT,
                                                      Support.ICON_CUT,
                                                      Support.getString( "GROUP_CTXT_MENU_CUT" ),
                                                      Support.getString( "MHNT_CUT" ) ) );

            _contextMenu.addItem( new SQLAnyMenuItem( COPY,
                                                      Support.ICON_COPY,
                                                      Support.getString( "GROUP_CTXT_MENU_COPY" ),
                                                      Support.getString( "MHNT_COPY" ) ) );

            _contextMenu.addItem( new SQLAnyMenuItem( DELETE,
                                                      Support.ICON_DELETE,
                                                      Support.getString( "GROUP_CTXT_MENU_DELETE" ),
                                                      Support.getString( "MHNT_DELETE" ) ) );

            _contextMenu.addItem( new SQLAnyMenuItem() );

            _contextMenu.addItem( new SQLAnyMenuItem( PROPERTIES,
                                                      Support.ICON_PROPERTIES,
                                                      Support.getString( "GROUP_CTXT_MENU_PROPERTIES" ),
                                                      Support.getString( "MHNT_PROPERTIES" ) ) );
        }
        return _contextMenu;
    }

    @Override
    public int getEnabledViewerToolBarButtons( Enumeration e )
    {
        // This is a fixed base button mask; the paste bit is OR-ed in only when the current
        // selection can be pasted.
        int tbState = 108;

        // allow paste when the selection can be pasted here
        if ( e != null && GroupSetBO.canPasteItems( e ) )
            tbState |= TOOLBAR_PASTE_BUTTON;

        return tbState;
    }

    @Override
    public void onCommand( JFrame win, int command, Enumeration selectedItems, int modifierKeys )
    {
        switch ( command )
        {
        case MLPluginCommandIdConstants.cmdAssignTaskToGroup:
            TaskToGroupDialog.showDialog( win, this, TaskToGroupDialog.Type.ASSIGN );
            break;

        case MLPluginCommandIdConstants.cmdCancelTaskForGroup:
            TaskToGroupDialog.showDialog( win, this, TaskToGroupDialog.Type.CANCEL );
            break;

        case MLPluginCommandIdConstants.cmdInitiateTaskForGroup:
            TaskToGroupDialog.showDialog( win, this, TaskToGroupDialog.Type.INITIATE );
            break;

        case CUT:
            cutItems( win, selectedItems );
            break;

        case PASTE:
            // Paste is handled by the parent set item, which receives the same command, selection
            // and modifier keys.
            getParent().onCommand( win, command, selectedItems, modifierKeys );
            break;

        case DELETE:
            deleteItems( win, selectedItems );
            break;

        case PROPERTIES:
        case OPEN:
            // The project is saved and the item redrawn only when the dialog returns true;
            // otherwise nothing is written.
            if ( GroupProperties.showDialog( win, this ) )
            {
                Support.getProjectBO( this ).save();
                redisplay();
            }
            break;
        }
    }

    public SCItem4 getDuplicateItem()
    {
        // The group info is copied through its copy constructor and wrapped in a new item whose
        // parent is null.
        Project.GroupInfo clonedInfo = new Project.GroupInfo( _groupInfo );
        return new GroupBO( null, clonedInfo );
    }

    public void deleteItems( JFrame frame, ArrayList selectedItems, boolean allowUndelete )
    {
        // The confirmation dialog is shown only when allowUndelete is true, so a false flag
        // deletes without asking; a declined dialog returns before anything changes.
        if ( allowUndelete && !DeleteObjectsDialog.showDialog( frame, selectedItems ) )
            return;

        ProjectBO projectBO = Support.getProjectBO( this );
        Project project = projectBO.getProject();

        for ( int i = 0; i < selectedItems.size(); i++ )
        {
            SQLAnyBaseItem item = (SQLAnyBaseItem) selectedItems.get( i );

            // Every selected item is cast to GroupBO, so the list must hold only group items.
            GroupBO groupBO = (GroupBO) item;

            // The group is removed from the Project model by name first, and then its tree item is
            // removed.
            project.removeGroup( groupBO.getGroup().getName() );
            groupBO.remove();
        }

        // A single save after the loop writes all the removals together.
        projectBO.save();
    }
}
