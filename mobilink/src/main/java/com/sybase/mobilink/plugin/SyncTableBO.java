/*
 * Represents one synchronized table as a container node whose children are the table's scripts,
 * each TableScript wrapped in a TableScriptBO when the node is first opened. open calls populate,
 * which reads the table's script set once and marks the node opened so later calls skip the
 * reload. Menus, toolbar buttons and details panels are built on first request and cached in
 * inherited fields, while the task list is rebuilt on each call. Commands arrive through onCommand
 * and go to dialogs, wizards or the provider. Deleting a table first deletes each loaded script,
 * then the table, then its tree node, and paste and drop accept only TableScriptBO items.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.TableScript;
import com.sybase.mobilink.TableScriptSet;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JFrame;

class SyncTableBO extends SQLAnyBaseContainer
{
    SyncTableBO (SyncTableSetBO syncTableSetBO, SyncTable syncTable)
    {
        // The table's name becomes the node label, and the true flag and MLScriptable wrapper go
        // to the base container; syncTable must be non-null because getName is called before any
        // field is set.
        super (syncTable.getName (), true, syncTableSetBO,
                new MLScriptable (syncTable));

        _syncTableSetBO = syncTableSetBO;
        _syncTable = syncTable;

        // Seven headings are registered with their column ids and widths; the int array names five
        // of them, leaving out COL_VER_ID and COL_DEPLOYED, and COL_VER_NAME is also given as the
        // final argument.
        setHeadingInfo
        (
            new SQLAnyHeader[] {
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_VERSION"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_VERSION"), COL_VER_NAME,
                        100),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_VERSION_ID"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_VERSION_ID"), COL_VER_ID, 50,
                        true),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_EVENT"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_EVENT"), COL_EVENT, 150),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_SCRIPT_ID"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_SCRIPT_ID"), COL_SCRIPT_ID, 75,
                        true),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_LANGUAGE"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_LANGUAGE"), COL_LANG, 75),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_DEPLOYED"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_DEPLOYED"), COL_DEPLOYED, 50),
                SQLAnyHeader.getInstance (Support.getString (
                        "TABLESCRIPT_TABP_SORT_MENU_SHARED_VERSIONS"), Support.getString (
                                "TABLESCRIPT_TABP_TBLH_ABRV_SHARED_VERSIONS"),
                        COL_SHARED_VERSIONS, 100)
            },
            new int[] {
                COL_VER_NAME, COL_EVENT, COL_SCRIPT_ID, COL_LANG, COL_SHARED_VERSIONS
            },
            COL_VER_NAME
        );
    }

    SyncTableSetBO getSyncTableSetBO ()
    {
        // Returns the parent folder node, or null after releaseResources.
        return _syncTableSetBO;
    }

    SyncTable getSyncTable ()
    {
        // Returns the wrapped model table, or null after releaseResources.
        return _syncTable;
    }

    // ////////////////////////////////////////////////////////////////////////
    // SCItemResource VVV ///////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public Icon getLargeImage ()
    {
        // Large variant of the table icon, also shown on the general page of the properties
        // dialog.
        return MLPluginImageConstants.ICON_SYNCTABLE_L;
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // SCItemContainer VVV //////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public void deleteItems (JFrame parent, ArrayList items, boolean confirmDelete)
    {
        // Holds the item being deleted; declared outside the loop but only read inside it.
        SyncTableBO syncTableToRemove = null;

        // only display the delete objects dialog if the items are to be
        // confirmed for deletion
        if (confirmDelete)
        {
            // With confirmation on, cancelling the dialog returns before anything is deleted; with
            // confirmDelete false the items are deleted without asking.
            if (!DeleteObjectsDialog.showDialog (parent, items, false,
                    Support.getString ("SYNCTABLE_WARN_DELETE")))
            {
                return;
            }
        }

        // One try surrounds the whole loop, so an exception on any item stops it: items already
        // handled stay deleted and removed, later ones are left untouched, and a single error is
        // shown.
        try
        {
            for (int i = 0, cnt = items.size (); i < cnt; ++i)
            {
                // Each selected item must be a SyncTableBO; any other type throws
                // ClassCastException, which neither catch below handles.
                syncTableToRemove = (SyncTableBO)items.get (i);

                final SyncTable syncTable = syncTableToRemove.getSyncTable ();

                // make sure the table scripts are deleted before deleting
                // synchronized table
                _deleteTableScripts (syncTableToRemove);
                // The table itself is deleted only after every loaded script of it was deleted
                // without an exception.
                syncTable.delete ();

                // remove the synchronized table from the tree
                syncTableToRemove.remove ();
            }
        }
        catch (SQLAnyException e)
        {
            Support.showSQLAnyException (parent, e);
        }
        catch (MLException e)
        {
            // MLException failures are shown together with the delete-failed message.
            Support.showMLException (parent, e,
                    Support.getString ("SYNCTABLE_ERRM_DELETE_FAILED"));
        }
    }

    public boolean pasteItem (JFrame parent, Object item, ObjectRef pastedItem)
    {
        // The pasted object is cast to TableScriptBO and handed to the duplicate dialog with this
        // node as target and pastedItem passed along; the dialog's result is returned as is.
        return TableScriptDuplicateDialog.showDialog (parent, (TableScriptBO)item, this,
                pastedItem);
    } // pasteItem

    public boolean open ()
    {
        // An already opened node reports success at once without reloading its scripts.
        if (isOpened ())
        {
            return true;
        }

        try
        {
            // A load failure is shown to the user and reported as false, and the node stays
            // unopened so a later open tries again.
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
        // Once setOpened(true) has run, calls return without touching the children.
        if (isOpened ())
        {
            return;
        }

        // Existing children are cleared first so a retry after a failed load does not add
        // duplicates.
        clearItems ();

        // A script set is requested from the table on every load.
        final TableScriptSet tableScriptSet = _syncTable.getTableScripts ();

        try
        {
            // The set is opened before hasNext and next are used, and closed after the loop.
            tableScriptSet.open ();

            TableScript nextTableScript;

            while (tableScriptSet.hasNext ())
            {
                nextTableScript = (TableScript)tableScriptSet.next ();

                // Each script becomes a child with this table as its parent; a table with three
                // scripts gets three TableScriptBO children in the order the set returns them.
                addItem (new TableScriptBO (this, nextTableScript));
            }

            tableScriptSet.close ();
        }
        catch (MLException e)
        {
            // MLException is wrapped in a SQLAnyException with a load-failed message, so callers
            // such as open handle a single exception type.
            throw new SQLAnyException (Support.getString (
                    "TABLESCRIPT_ERRM_LOAD_SET_FAILED"), e);
        }

        // Reached only when the whole set was read without an exception.
        setOpened (true);
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // SCExtendedPlugin VVV /////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public SCProfile getSCProfile ()
    {
        // Profile shared through Support, also used for the search options below.
        return Support.getProfile ();
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // SCItemPlugin VVV /////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    // SCItemDynamicPlugin /////////////////////////////////////////////////

    public SCMenu getCreationMenu ()
    {
        // Built on first request and cached in the inherited _creationMenu, so later calls return
        // the same menu.
        if (_creationMenu != null)
        {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu ();

        // Offers a new script for this table first and a new synchronized table second, with an
        // argument-less item between them.
        _creationMenu.addItem (new SQLAnyMenuItem (MLPluginCommandIdConstants.cmdNewTableScript,
                MLPluginImageConstants.ICON_NEW_TABLESCRIPT, Support.getString (
                        "TABLESCRIPT_TABP_CREA_MENE_TABLE_SCRIPT"), Support.getString (
                                "CREA_MHNT_NEW_TABLE_SCRIPT")));
        _creationMenu.addItem (new SQLAnyMenuItem ());
        _creationMenu.addItem (new SQLAnyMenuItem (MLPluginCommandIdConstants.cmdNewSyncTable,
                MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support.getString (
                        "TABLESCRIPT_TABP_CREA_MENE_SYNCTABLE"), Support.getString (
                                "CREA_MHNT_NEW_SYNCTABLE")));

        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons ()
    {
        if (_creationToolBar != null)
        {
            return _creationToolBar;
        }

        // The toolbar order differs from the menu: new table first, then a null slot, then new
        // script; built once and cached.
        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton (MLPluginCommandIdConstants.cmdNewSyncTable,
                    MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support.getString (
                            "CREA_TTIP_NEW_SYNCTABLE")),
            null,
            new SQLAnyToolBarButton (MLPluginCommandIdConstants.cmdNewTableScript,
                    MLPluginImageConstants.ICON_NEW_TABLESCRIPT, Support.getString (
                            "CREA_TTIP_NEW_TABLE_SCRIPT"))
        };

        return _creationToolBar;
    }

    public Object[] getDetailsPanels (JFrame parent)
    {
        // Cached after the first call; the parent argument is not used in building it.
        if (_detailsPanels != null)
        {
            return _detailsPanels;
        }

        // A single list panel titled with the table-scripts string.
        _detailsPanels = new Object[] {
            Support.createDetailsListPanel (Support.getString ("TABP_TABLE_SCRIPTS"))
        };

        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists ()
    {
        // Built afresh on each call: a work-with-database item labelled with the database's
        // display name and icon, and a help-on-table-scripts item, both given to
        // ProviderBO.getOtherTaskList; their command ids are handled in onCommand.
        final DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList (
                new DefaultSCTaskItem (MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format (
                        Support.getString ("TASK_WORK_WITH_DB"), new Object[] {
                            _syncTableSetBO.getDatabaseBO ().getDatabase ()
                                            .getDisplayName ()
                }), _syncTableSetBO.getDatabaseBO ().getImage (true), null),
                new DefaultSCTaskItem (MLPluginCommandIdConstants.cmdHelpOnTableScripts, Support.getString (
                        "TASK_HELP_ON_TABLE_SCRIPTS"), MLPluginImageConstants.ICON_HELP,
                        null));

        return new DefaultSCTaskList[] {
            otherTaskList
        };
    }

    // SCItemAppearance ////////////////////////////////////////////////////

    public Icon getImage (boolean selected)
    {
        // The same icon is returned whether or not the node is selected.
        return MLPluginImageConstants.ICON_SYNCTABLE;
    }

    // SCItemHeadings //////////////////////////////////////////////////////

    public String getDisplayName (int col)
    {
        // Columns not matched below yield an empty string.
        String string = "";

        switch (col)
        {
            // DISP_NAME and column 1 both yield the table name; column 2 yields the numeric id, so
            // a table with id 42 shows "42".
            case DISP_NAME :
            case 1 :
            {
                string = _syncTable.getName ();
                break;
            }

            case 2 :
            {
                string = String.valueOf (_syncTable.getId ());
            }
        }

        return string;
    }

    // SCItemCommand ///////////////////////////////////////////////////////

    public SCMenu getContextMenu (boolean detailsView, Enumeration selectedItems)
    {
        // The menu is built once; only the paste item's enabled state changes between calls.
        if (_contextMenu == null)
        {
            _contextMenu = new SQLAnyMenu ();

            _contextMenu.addItem (new SQLAnyMenuItem (COPY, Support.ICON_COPY,
                    Support.getString ("SYNCTABLE_CTXT_MENU_COPY"), Support
                            .getString ("MHNT_COPY")));
            _contextMenu.addItem (new SQLAnyMenuItem (DELETE, Support.ICON_DELETE,
                    Support.getString ("SYNCTABLE_CTXT_MENU_DELETE"), Support
                            .getString ("MHNT_DELETE")));
            _contextMenu.addItem (new SQLAnyMenuItem ());
            // The paste item is kept in a field so its state can be reset on later calls.
            _pasteMenuItem = new SQLAnyMenuItem (PASTE, Support.ICON_PASTE,
                    Support.getString ("SYNCTABLE_CTXT_MENU_PASTE"), Support
                            .getString ("MHNT_PASTE"));
            _contextMenu.addItem (_pasteMenuItem);
            _contextMenu.addItem (new SQLAnyMenuItem ());
            _contextMenu.addItem (new SQLAnyMenuItem (PROPERTIES,
                    Support.ICON_PROPERTIES, Support.getString (
                            "SYNCTABLE_CTXT_MENU_PROPERTIES"), Support
                            .getString ("MHNT_PROPERTIES")));
        }

        // Recomputed on every call: enabled only when arePastable accepts the selected items
        // against the TableScriptBO class name.
        _pasteMenuItem.setEnabled (arePastable (selectedItems, PASTABLE_CLASS_NAMES));

        return _contextMenu;
    } // getContextMenu

    public int getEnabledViewerToolBarButtons (Enumeration selectedItems)
    {
        // The fixed base mask 104 is combined by addPasteToMask with the paste state for the
        // current selection.
        return addPasteToMask (104, selectedItems, PASTABLE_CLASS_NAMES);
    }

    public void onCommand (JFrame parent, int command, Enumeration selectedItems,
            int param)
    {
        // ////////////////////////////////
        // //// general commands VVV ////
        // ////////////////////////////////

        switch (command)
        {
            case COPY :
            {
                // COPY and DELETE go to inherited overloads that take the selection enumeration.
                copyItems (parent, selectedItems);
                break;
            }

            case DELETE :
            {
                deleteItems (parent, selectedItems);
                break;
            }

            // All three paste variants reach the same pasteItems call, and its errors are shown
            // rather than thrown.
            case PASTE :
            {
                // fall through
            }
            case PASTE_MOVE :
            {
                // fall through
            }
            case PASTE_LINK :
            {
                try
                {
                    pasteItems (parent, selectedItems, PASTABLE_CLASS_NAMES);
                }
                catch (SQLAnyException e)
                {
                    Support.showSQLAnyException (parent, e);
                }

                break;
            }

            case PROPERTIES :
            {
                // Opens the properties dialog, which shows this table's icon, name, type and id.
                SyncTableProperties.showDialog (parent, this);
                break;
            }

            // Plugin help and home are not handled here but forwarded to the provider node.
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

            case MLPluginCommandIdConstants.cmdHelpOnTableScripts :
            {
                Support.showHelpIndex ("HELP_ML_TABLESCRIPT_TASK", parent);
                break;
            }

            case MLPluginCommandIdConstants.cmdWorkWithDatabase :
            {
                // Selects the database node that owns the parent folder.
                _syncTableSetBO.getDatabaseBO ().select ();
                break;
            }

            case MLPluginCommandIdConstants.cmdNewTableScript :
            {
                // New scripts are created for this table, which is passed to the wizard.
                TableScriptWizard.showDialog (parent, this);
                break;
            }

            case MLPluginCommandIdConstants.cmdNewSyncTable :
            {
                // The wizard gets the parent folder rather than this table, with a byte flag of 1,
                // where the folder itself passes 2.
                SyncTableWizard.showDialog (parent, _syncTableSetBO, (byte)1);
                break;
            }

            default :
            {
                // Anything unhandled goes to the provider's default handler with this node as the
                // source.
                Support.getProviderBO ().defaultOnCommand (this, parent, command,
                        selectedItems, param);
                break;
            }
        }
    } // onCommand

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // SCItemDragAndDrop VVV ////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    // SCItemDragSource ////////////////////////////////////////////////////
    // SCItemDropTarget ////////////////////////////////////////////////////

    public int queryDropItems (int action, DataFlavor[] flavors,
            Enumeration draggedItems)
    {
        // Returns 1 to accept a drop only when arePastable accepts the dragged items; action and
        // flavors are not consulted.
        if (arePastable (draggedItems, PASTABLE_CLASS_NAMES))
        {
            return 1;
        }

        return 0;
    } // queryDropItems

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // SCItem4 VVV //////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public SCItem4 getDuplicateItem ()
    {
        // The node returns itself as its duplicate item.
        return this;
    }

    public String getSCItemType ()
    {
        // Type label shown for this kind of item.
        return Support.getString ("TBLC_SYNCHRONIZED_TABLE");
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // Resource Management VVV //////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    public void releaseResources ()
    {
        // References are dropped before the base release; after this the getters return null and
        // populate would fail on the null table.
        _syncTableSetBO = null;
        _syncTable = null;
        _pasteMenuItem = null;

        super.releaseResources ();
    }

    public SCSearchOption[] getSCSearchOptions ()
    {
        // Uses the script search options, the same set the parent folder loads.
        return SQLAnySupport.loadSearchOptions (getSCProfile (),
                ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    private void _deleteTableScripts (SyncTableBO syncTableBO)
            throws SQLAnyException, MLException
    {
        // Iterates the child nodes the given node currently holds (getItems called with -1); each
        // must be a TableScriptBO.
        final Iterator items = syncTableBO.getItems (-1);

        TableScript tableScript;

        while (items.hasNext ())
        {
            tableScript = ((TableScriptBO)items.next ()).getTableScript ();

            // Scripts are deleted one at a time; the first exception stops the walk and propagates
            // to deleteItems.
            tableScript.delete ();
        }
    }

    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////
    // Member Variables VVV /////////////////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////

    // column numbers
    static final int COL_VER_NAME = 1;
    /**
     * Column ids 1 to 7 match the headings registered in the constructor; getDisplayName handles
     * only 1 and 2 for this node itself.
     */
    static final int COL_VER_ID = 2;
    static final int COL_EVENT = 3;
    static final int COL_SCRIPT_ID = 4;
    static final int COL_LANG = 5;
    static final int COL_DEPLOYED = 6;
    static final int COL_SHARED_VERSIONS = 7;

    /**
     * Only TableScriptBO items may be pasted or dropped here; used by the context menu, the
     * toolbar mask, the paste commands and the drop check.
     */
    static final String[] PASTABLE_CLASS_NAMES = {
        TableScriptBO.class.getName ()
    };

    /**
     * Parent folder, used for the database task item, the work-with-database command and the
     * new-table wizard.
     */
    private SyncTableSetBO _syncTableSetBO;
    /**
     * Model object behind this node; source of its name, id and script set.
     */
    private SyncTable _syncTable;
    /**
     * Cached paste entry of the context menu, enabled or disabled per selection.
     */
    private SQLAnyMenuItem _pasteMenuItem;
}
