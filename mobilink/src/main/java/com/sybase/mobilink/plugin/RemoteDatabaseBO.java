/*
 * Represents one remote database as a container node whose children are SubscriptionBO items,
 * loaded from the remote's subscription set the first time the node is opened. The constructor
 * registers six column headings for those child subscriptions, while getDisplayName and
 * getComparable supply this node's own cells: remote id, script last download time and sync key. A
 * lazily created PassthroughDownloadSetBO backs the second details tab. The task list, context
 * menu and onCommand route actions to the parent database node, the properties dialog or the
 * provider. releaseResources drops every reference, so the object must not be used afterwards.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.RemoteDatabase;
import com.sybase.mobilink.Subscription;
import com.sybase.mobilink.SubscriptionSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.sql.Timestamp;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class RemoteDatabaseBO extends SQLAnyBaseContainer
{

    /**
     * Column ids for the child subscription list, numbered 1 to 6; each one is passed to exactly
     * one SQLAnyHeader in the constructor.
     */
    static final int COL_PUB_NAME = 1;
    static final int COL_USER = 2;
    static final int COL_SUBSCRIPTION_ID = 3;
    static final int COL_PROGRESS = 4;
    static final int COL_LAST_UPLOAD_TIME = 5;
    static final int COL_LAST_DOWNLOAD_TIME = 6;
    static final Timestamp TS_JAN_1_1900 = Timestamp.valueOf("1900-01-01 00:00:00.000000000");

    private RemoteDatabaseSetBO _remoteDatabaseSetBO;
    
    private RemoteDatabase _remoteDatabase;
    /**
     * Taken from the remote at construction; it decides whether the script last download time is
     * shown at all.
     */
    private Database _database;
    /**
     * Null until the first call to getPassthroughDownloadSetBO and again after releaseResources.
     */
    private PassthroughDownloadSetBO _passthroughDownloadSetBO;
    
    RemoteDatabaseBO(RemoteDatabaseSetBO remoteDatabaseSetBO, RemoteDatabase remoteDatabase)
    {
        // The remote id becomes the node name, and the remote is wrapped in an MLScriptable that
        // is handed to the base container.
        super(remoteDatabase.getRemoteId(), false, remoteDatabaseSetBO, new MLScriptable(remoteDatabase));

        _remoteDatabaseSetBO = remoteDatabaseSetBO;
        _remoteDatabase = remoteDatabase;
        _database = _remoteDatabase.getDatabase();
        
        // Each heading gives a menu label, an abbreviation, a column id and a width; only the
        // subscription id and progress headings pass the extra true flag. The trailing array lists
        // every column id except COL_SUBSCRIPTION_ID.
        setHeadingInfo(new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_PUBLICATION"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_PUBLICATION"),
                                     COL_PUB_NAME,
                                     100),
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_USER"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_USER"),
                                     COL_USER,
                                     75),
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_SUBSCRIPTION_ID"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_SUBSCRIPTION_ID"),
                                     COL_SUBSCRIPTION_ID,
                                     60, true),
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_PROGRESS"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_PROGRESS"),
                                     COL_PROGRESS,
                                     75, true),
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_LAST_UPLOAD_TIME"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_LAST_UPLOAD_TIME"),
                                     COL_LAST_UPLOAD_TIME,
                                     150),
            SQLAnyHeader.getInstance(Support.getString("SUBSCRIPT_TABP_SORT_MENU_LAST_DOWNLOAD_TIME"),
                                     Support.getString("SUBSCRIPT_TABP_TBLH_ABRV_LAST_DOWNLOAD_TIME"),
                                     COL_LAST_DOWNLOAD_TIME,
                                     150),
         }, new int[] { 1, 2, 4, 5, 6 }, 1);
        
    }
    
    RemoteDatabaseSetBO getRemoteDatabaseSetBO()
    {
        return _remoteDatabaseSetBO;
    }
    
    RemoteDatabase getRemoteDatabase()
    {
        return _remoteDatabase;
    }
    
    PassthroughDownloadSetBO getPassthroughDownloadSetBO()
    {
        // The set is built once and then reused, so the details panel and later callers share the
        // same instance.
        if (_passthroughDownloadSetBO == null) {
            _passthroughDownloadSetBO = new PassthroughDownloadSetBO(this);
        }
        return _passthroughDownloadSetBO;
    }
    
    String getDisplayScriptLastDownloadTimestamp(boolean isShort)
    {
        // A database without this feature yields an empty string rather than a timestamp.
        if (!_database.hasDatabaseScriptLastDownloadTime()) {
            return "";
        }

        Timestamp ts = _remoteDatabase.getScriptLastDownloadTime();
        // Null and the sentinel timestamp both display as the parenthesized never text; any other
        // value is formatted in the short or long form chosen by isShort.
        if ((ts == null) || (ts.equals(SubscriptionBO.TS_JAN_1_1900)))
        {
            return Support.getString("TBLC_NEVER_PARENTHESIZED");
        }
        return SQLAnyUtils.getDisplayTimestamp(ts, isShort);
    }
    
    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_REMOTEDB_L;    
    }
    
    public Comparable getComparable(int propertyId)
    {
        // Only column 2 has a sort key, the raw Timestamp, so that column orders by time rather
        // than by its formatted text; every other column returns null.
        switch (propertyId) {
        case 2:
            return _remoteDatabase.getScriptLastDownloadTime();

        default:
            return null;
        }
    }
    
    public boolean open()
    {
        // A node that is already populated reports success without reloading.
        if (isOpened()) {
            return true;
        }

        try {
            populate();
            return true;

        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(ex);
            return false;
        }
    }
    
    public void populate() throws SQLAnyException
    {
        // The guard makes repeated calls harmless; clearItems then discards any children left over
        // from an earlier attempt that threw partway through the loop.
        if (isOpened()) {
            return;
        }
        clearItems();

        SubscriptionSet set = _remoteDatabase.getSubscriptions();
        
        try {
            set.open();
            while(set.hasNext()) {
                Subscription sub = set.next();
                addItem(new SubscriptionBO(this, sub));
            }
            set.close();
        }
        catch (MLException ex) {
            throw new SQLAnyException(Support.getString("SUBSCRIPT_ERRM_LOAD_SET_FAILED"),
                    ex);
        }
        
        setOpened(true);
    }
    
    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }
    
    public Object[] getDetailsPanels(JFrame frame)
    {
        // Panels are built once and cached in the inherited field; index 0 lists subscriptions and
        // index 1 the passthrough downloads from the lazily created set.
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[2];

        _detailsPanels[0] = Support.createDetailsListPanel(Support.getString("TABP_SUBSCRIPTIONS"));
        _detailsPanels[1] = Support.createDetailsListPanel(Support.getString("TABP_PASSTHROUGH_DOWNLOADS"), getPassthroughDownloadSetBO());

        return _detailsPanels;
    }
    
    public SCTaskList[] getSCTaskLists()
    {
        // The task list is rebuilt on every call; the first item's label embeds the database
        // display name, and its icon is the parent database node's image.
        DefaultSCTaskItem taskItem1 = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdWorkWithDatabase, 
                                                    MessageText.format(Support.getString("TASK_WORK_WITH_DB"),
                                                                       new Object[] { _database.getDisplayName() }),
                                                    _remoteDatabaseSetBO.getDatabaseBO().getImage(), null);

        DefaultSCTaskItem taskItem2 = new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnSubscriptions,
                                                    Support.getString("TASK_HELP_ON_SUBSCRIPTIONS"),
                                                    MLPluginImageConstants.ICON_HELP, null);
        
        DefaultSCTaskList otherTasks = ProviderBO.getOtherTaskList(taskItem1, taskItem2);
        
        return new DefaultSCTaskList[] { otherTasks };
    }
    
    public Icon getImage(boolean isSelected)
    {
        return MLPluginImageConstants.ICON_REMOTEDB;
    }
    
    public String getDisplayName(int columnId)
    {
        switch (columnId)
        {
        // DISP_NAME and column 1 both show the remote id, column 2 uses the long timestamp form,
        // column 3 shows the sync key, and any other column is blank.
        case DISP_NAME:
        case 1:
            return _remoteDatabase.getRemoteId();

        case 2:
            return getDisplayScriptLastDownloadTimestamp(false);
            
        case 3:
            return _remoteDatabase.getSyncKey();

        default:
            return "";
        }
    }
    
    public SCMenu getContextMenu(boolean wantDetailsMenu, Enumeration selectedItems)
    {
        // Built once; later calls return the same menu whatever the selection.
        if (_contextMenu != null) {
            return _contextMenu;
        }

        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, 
                                                Support.getString("REMOTEDB_CTXT_MENU_PROPERTIES"),
                                                Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }
    
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
    {
        return TOOLBAR_PROPERTIES_BUTTON;
    }
    
    public void onCommand(JFrame frame, int command, Enumeration selectedItems, int buttonId)
    {
        // The two task commands and PROPERTIES are handled here, and cmdWorkWithDatabase selects
        // the parent database node; plugin help and home go to the provider, and anything else
        // goes to its default handler.
        switch (command)
        {
        case MLPluginCommandIdConstants.cmdHelpOnSubscriptions:
            Support.showHelpIndex("HELP_ML_SUBSCRIPTION_TASK", frame);
            break;
            
        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            _remoteDatabaseSetBO.getDatabaseBO().select();
            break;

        case PROPERTIES:
            RemoteDatabaseProperties.showDialog(frame, this);
            break;

        case MLPluginCommandIdConstants.cmdHelpOnPlugin:
        case MLPluginCommandIdConstants.cmdHome:
            Support.getProviderBO().onCommand(frame, command, selectedItems, buttonId);
            break;
            
        default:
            Support.getProviderBO().defaultOnCommand(this, frame, command, selectedItems, buttonId);
        }
    }
    
    public SCItem4 getDuplicateItem()
    {
        return this;
    }
    
    public String getSCItemType()
    {
        return Support.getString("TBLC_REMOTE");
    }
    
    public void releaseResources()
    {
        // Every reference is dropped before the base cleanup runs; methods that read these fields
        // must not be called afterwards.
        _remoteDatabaseSetBO = null;
        _remoteDatabase = null;
        _database = null;
        _passthroughDownloadSetBO = null;

        super.releaseResources();        
    }
}
