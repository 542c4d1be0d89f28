/*
 * Models the folder of synchronized tables under one database as a container node whose children
 * are SyncTableBO nodes. The constructor takes the table set from the database once, and populate
 * opens that same set, wraps each SyncTable in a child node and closes it, then marks the folder
 * opened so later calls skip the reload. The creation menu, toolbar and details panel are built
 * once and cached, while the task list is rebuilt on each request. onCommand starts the new-table
 * wizard, shows help, selects the database, or forwards other commands to the provider.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.SyncTableSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class SyncTableSetBO extends SQLAnyBaseContainer
{
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    Constructor(s) VVV ////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    SyncTableSetBO (DatabaseBO databaseBO)
    {
        // The folder label comes from a resource string; the true flag and the database node go to
        // the base container.
        super (Support.getString ("SYNCTABLE_FOLD_FLDR_SYNCTABLES"), true, databaseBO);

        _databaseBO = databaseBO;
        // The table set is fetched once here and reused by every populate, unlike SyncTableBO,
        // which asks its table for a new script set on each load.
        _syncTables = databaseBO.getDatabase ().getSyncTables ();

        // Two headings, name and id, both listed in the int array, with COL_NAME also given as the
        // final argument.
        setHeadingInfo (new SQLAnyHeader[] {
            SQLAnyHeader.getInstance (
                    Support.getString ("SYNCTABLE_TABP_SORT_MENU_NAME"),
                    Support.getString ("SYNCTABLE_TABP_TBLH_ABRV_NAME"), COL_NAME, 450),
            SQLAnyHeader.getInstance (
                    Support.getString ("SYNCTABLE_TABP_SORT_MENU_ID"),
                    Support.getString ("SYNCTABLE_TABP_TBLH_ABRV_ID"), COL_ID, 50, true)
        }, new int[] {
            COL_NAME, COL_ID
        }, COL_NAME);
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    Get Methods VVV //////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    DatabaseBO getDatabaseBO ()
    {
        // Returns null after releaseResources.
        return _databaseBO;
    }

    SyncTableSet getSyncTables ()
    {
        return _syncTables;
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    SCItemContainer VVV ////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    public boolean open ()
    {
        // An opened folder returns true without reloading.
        if (isOpened ())
        {
            return true;
        }

        try
        {
            // A failure is shown and reported as false, leaving the folder unopened so a later
            // open retries.
            populate ();
        }
        catch (SQLAnyException e)
        {
            Support.showSQLAnyException (e);
            return false;
        }

        return true;
    }

    public void populate () throws SQLAnyException
    {
        // Skips the load once setOpened(true) has run.
        if (isOpened ())
        {
            return;
        }

        // Clears previous children so a retried load after a failure does not add duplicates.
        clearItems ();

        try
        {
            // The set is opened before iterating and closed after the loop.
            _syncTables.open ();

            SyncTable nextSyncTable;

            while (_syncTables.hasNext ())
            {
                nextSyncTable = _syncTables.next ();

                // Each table becomes a child whose parent is this folder; a database with two
                // synchronized tables gets two children in the order the set returns them.
                addItem (new SyncTableBO (this, nextSyncTable));
            }

            _syncTables.close ();
        }
        catch (MLException e)
        {
            // MLException is wrapped in a SQLAnyException with the load-failed message, so open
            // handles a single exception type.
            throw new SQLAnyException (Support.getString (
                    "SYNCTABLE_ERRM_LOAD_SET_FAILED"), e);
        }

        // Reached only after every table was read.
        setOpened (true);
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    SCExtendedPlugin VVV /////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    public SCProfile getSCProfile ()
    {
        return Support.getProfile ();
    }

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    //    SCItemPlugin VVV /////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////

    //  SCItemDynamicPlugin /////////////////////////////////////////////////

    public SCMenu getCreationMenu ()
    {
        // Built on first use and cached in the inherited field.
        if (_creationMenu != null)
        {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu ();

        // A single creation entry: a new synchronized table.
        _creationMenu.addItem (new SQLAnyMenuItem (MLPluginCommandIdConstants.cmdNewSyncTable,
                MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support.getString (
                        "SYNCTABLE_TABP_CREA_MENE_SYNCTABLE"), Support.getString (
                        "CREA_MHNT_NEW_SYNCTABLE")));

        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons ()
    {
        if (_creationToolBar != null)
        {
            return _creationToolBar;
        }

        // A one-button toolbar matching the creation menu, also cached.
        _creationToolBar = new SQLAnyToolBarButton[] {
                new SQLAnyToolBarButton (MLPluginCommandIdConstants.cmdNewSyncTable,
                        MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support.getString (
                                "CREA_TTIP_NEW_SYNCTABLE"))
        };

        return _creationToolBar;
    }

    public Object[] getDetailsPanels (JFrame parent)
    {
        // Cached after the first call; parent is not used.
        if (_detailsPanels != null)
        {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] {
            Support.createDetailsListPanel (Support.getString ("TABP_SYNCHRONIZED_TABLES"))
        };

        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists ()
    {
        // Built fresh on each call: a work-with-database item labelled with the database display
        // name and icon, and a help item whose command is handled in onCommand.
        final DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList (
                new DefaultSCTaskItem (MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format (
                        Support.getString ("TASK_WORK_WITH_DB"), new Object[] {
                            _databaseBO.getDatabase ().getDisplayName ()
                }), _databaseBO.getImage (true), null), new DefaultSCTaskItem (
                        MLPluginCommandIdConstants.cmdHelpOnSyncTables, Support.getString (
                                "TASK_HELP_ON_SYNC_TABLES"),
                        MLPluginImageConstants.ICON_HELP, null));

        return new DefaultSCTaskList[] {
            otherTaskList
        };
    }

    //  SCItemAppearance ////////////////////////////////////////////////////

    public Icon getImage (boolean open)
    {
        // The same icon for open and closed states, and the same one the table nodes use.
        return MLPluginImageConstants.ICON_SYNCTABLE;
    }

    //  SCItemHeadings //////////////////////////////////////////////////////

    public String getDisplayName (int col)
    {
        // Any column other than DISP_NAME and COL_NAME, including COL_ID, yields an empty string.
        String displayName = "";

        switch (col)
        {
            case DISP_NAME :
            case COL_NAME :
            {
                // Uses the inherited no-argument display name, which is the folder label passed to
                // the constructor.
                displayName = getDisplayName ();
                break;
            }
        }

        return displayName;
    }

    //  SCItemCommand ///////////////////////////////////////////////////////

    public void onCommand (JFrame parent, int command, Enumeration selectedItems,
            int param)
    {
        // ////////////////////////////////
        // //// general commands VVV ////
        // ////////////////////////////////

        switch (command)
        {
            case MLPluginCommandIdConstants.cmdNewSyncTable :
            {
                // Opens the new-table wizard for this folder with a byte flag of 2, where a table
                // node passes 1.
                SyncTableWizard.showDialog (parent, this, (byte)2);
                break;
            }

            // Plugin help and home are forwarded to the provider node.
            case MLPluginCommandIdConstants.cmdHelpOnPlugin :
            {
                // fall through
            }
            case MLPluginCommandIdConstants.cmdHome :
            {
                Support.getProviderBO ().onCommand (parent, command,
                        selectedItems, param);
                break;
            }

            case MLPluginCommandIdConstants.cmdHelpOnSyncTables :
            {
                // Opens the help index entry for synchronized tables.
                Support.showHelpIndex ("HELP_ML_SYNCTABLE_TASK", parent);
                break;
            }

            case MLPluginCommandIdConstants.cmdWorkWithDatabase :
            {
                // Selects the owning database node.
                _databaseBO.select ();
                break;
            }

            default :
            {
                // Unhandled commands go to the provider's default handler with this folder as the
                // source.
                Support.getProviderBO ().defaultOnCommand (this, parent, command,
                        selectedItems, param);
                break;
            }
        }
    } // onCommand

    //  SCItem4 /////////////////////////////////////////////////////////

    public String getItemScript ()
    {
        // no script is provided for re-creating this object
        return null;
    }

    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //    Resource Management VVV //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void releaseResources ()
    {
        // Drops references before the base release; populate would then fail on the null set.
        _databaseBO = null;
        _syncTables = null;

        super.releaseResources ();
    }

    public SCSearchOption[] getSCSearchOptions ()
    {
        // Uses the same script search options as the table nodes.
        return SQLAnySupport.loadSearchOptions (getSCProfile (),
                ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    //////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////
    //    Member Variables VVV /////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////

    //  column numbers
    static final int COL_NAME = 1;
    /**
     * COL_NAME and COL_ID are the column ids used by the constructor's headings and by
     * getDisplayName.
     */
    static final int COL_ID = 2;

    /**
     * Owning database node, used for the table set, the task item and the select command.
     */
    private DatabaseBO _databaseBO;
    /**
     * Table set obtained in the constructor and reused across loads.
     */
    private SyncTableSet _syncTables;
}
