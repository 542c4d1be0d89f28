package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.TableScript;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Container representing a sync table object.
 */
public class SyncTableBO extends BaseContainer
{
    /**
     * The icons are static and created lazily, so all table nodes share a single instance of each.
     */
    private static ImageIcon _cTableIcon = null;
            // the closed table icon

    private static ImageIcon _oTableIcon = null;
            // the open table icon

    private ProviderSupport _ps;

    protected DefaultSCMenu  _contextMenu       = null;
            // the cached context menu

    protected SyncTable      _syncTable         = null;
            // the SyncTable object that we're wrapping

    /**
     * Creates an instance of a <CODE>SyncTableBO</CODE>
     *
     * @param provider The owning <I>provider</I>.
     * @param parent The parent container.
     * @param syncTable The <CODE>SyncTable</CODE> object that we're wrapping.
     */
    protected SyncTableBO(MLPlugin provider,
                          BaseContainer parent,
                          SyncTable     syncTable)
    {
        super(provider, parent, true, "");
        this._syncTable = syncTable;
        this._ps = provider.getProviderSupport();
    }

    /**
     * Returns the SyncTable for this ML table
     */
    public SyncTable getSyncTable()
    {
        return this._syncTable;
    }

    /**
     * Action 106 is the delete command from the context menu, which can be applied to several
     * tables at once.
     */
    public boolean isOkToBatch(int actionCode)
    {
        // delete can be applied to several tables at once
        if (actionCode == 106)
                {
                    return true;
                }
                else
                {
                    return super.isOkToBatch(actionCode);
                }
    }

    /**
     * The same toolbar mask is returned regardless of the selection.
     */
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
    {
        return 32;
    }

    // ------------------------- Specified by SCObject --------------------------

    /**
     * Returns the image displayed with this item.
     *
     * @param expanded <I>true</I> if the container which has this item is
     * being displayed expanded.
     * @return An image to display with this item.
     */
    public Icon getImage(boolean expanded)
    {
        if (expanded)
        {
            if (_oTableIcon == null)
            {
                _oTableIcon = new ImageIcon(MLImages.getOtable());
            }

            return _oTableIcon;
        }
        else
        {
            if (_cTableIcon == null)
            {
                _cTableIcon = new ImageIcon(MLImages.getCtable());
            }

            return _cTableIcon;
        }
    }


    /**
     * Returns the name displayed for the specified column.
     *
     * @param col The column index; only column 0 has a name.
     * @return The name to display.
     */
    public String getDisplayName(int col)
    {
        // Any column other than 0 shows an empty string.
        String name = "";

        switch (col)
        {
            case 0:
                name = this._syncTable.getTableName();
                break;
        }

        return name;
    }


    /**
     * Returns an array of headings. Override this method to return your own
     * list of headings to be displayed in the right pane of SQL Central.
     *
     * This method is called periodically to obtain the headings when new
     * items are added or removed from this plug-in. It is also called when
     * an item belonging to this plug-in is opened. If you wish to always
     * display a fixed set of headers then you should create that array only
     * once and return the same array here.
     *
     * @return An array of headings which are displayed to the user in the
     * detail window.
     *
     * @see SCHeader
     */
    public SCHeader[] getHeadingInfo()
    {
        // these are the 4 columns of data that the table script objects
        // will display.
        String pubDisplayStr = this._ps.getString("H_VERSION");
        String tableDisplayStr = this._ps.getString("H_EVENT");
        String langDisplayStr = this._ps.getString("H_SCRIPT_LANG");
        String command_stringDisplayStr = this._ps.getString("H_SCRIPT");

        // Column indices 0 to 3 must match the values the child table script items return for each
        // column. The numbers are column widths.
        SCHeader[] headings = new SCHeader[] {
            new SCHeader(pubDisplayStr, 0, 150),
            new SCHeader(tableDisplayStr, 1, 150),
            new SCHeader(langDisplayStr, 2, 100),
            new SCHeader(command_stringDisplayStr, 3, 270)
        };
        return headings;
    }

    // ---------------------- Specified by SCContextMenu ----------------------

    /**
     * Returns the context menu displayed when this container (or an
     * object contained within this container) is right clicked. This method
     * is also called when the object is active and the user right clicks
     * anywhere in the right pane.
     */
    public SCMenu getContextMenu()
    {
        if (this._contextMenu == null)
        {
            this._contextMenu = new DefaultSCMenu("context menu");

            DefaultSCMenuItem mnuItem;
            String mnuText, statusText;

            // delete
            mnuText = this._ps.getString("M_DELETE");
            statusText = this._ps.getString("HINT_DELETE");
            // The action code 106 here must match isOkToBatch and onCommand.
            mnuItem = new DefaultSCMenuItem(2,
                    mnuText, statusText, 106);
            mnuItem.setMnemonic(this._ps.getMnemonic
                                ("M_MNEM_DELETE"));
            this._contextMenu.addItem(mnuItem);
        }

        return this._contextMenu;
    }


    /**
     * Executes the command specified by <I>actionCode</I>.
     *
     * @param parent The parent window that can be used as the <I>owner</I> for
     * child modal dialogs.
     * @param actionCode The command code.
     * @param senders The objects that received the command.
     * @param modifiers The modifiers that were held down when this command
     * was initiated.  Any combination of MODIFIER_META, MODIFIER_ALT,
     * MODIFIER_CONTROL, and MODIFIER_SHIFT.   To check whether a certain flag
     * is set, use the "&" operator, for instance
     *
     * <pre>
     * if((modifiers & MODIFIER_META) != 0) {
     *     // handle the case where the user held down the Meta key.
     * }
     * </pre>
     */
    public void onCommand(JFrame parent,
                          int    actionCode,
                          Enumeration senders,
                          int    modifiers)
    {
        switch (actionCode)
        {
            case 106:
            {

                // The list goes to a delete confirmation dialog. Every entry is cast to
                // SyncTableBO below.
                ArrayList victims = getDeleteList(actionCode, senders);
                boolean doDelete = DeleteDialog.showDialog(parent,
                                                           this._ps,
                                                           victims,
                                                           0);

                if (doDelete)
                {
                    // remove the tables that were selected
                    int size = victims.size();

                    for (int i = 0; i < size; i ++)
                    {
                        SyncTableBO tableBO = (SyncTableBO)victims.get(i);
                        SyncTable db = tableBO.getSyncTable();
                        // Each selected table is removed from its parent SyncTableSet, and each
                        // selected node calls remove() on itself.
                        db.getParent().remove(db);
                        tableBO.remove();
                    }

                }

                // The provider is refreshed even when the delete is cancelled.
                this._provider.refresh();
                break;
            }
        }
    }

    /**
    * This will add the wizard and the table scripts.
    */
    public void open(int scope)
    {
        // Children are built only on the first open. _isOpened stays true until something else
        // resets it.
        if (!this._isOpened)
        {
            // Clears any stale children before the new children are added.
            close();

            // create the wizard & add it to list
            // This is our current child
            TableScriptWizardBO wiz = new TableScriptWizardBO(this._provider,
                    this);

            // The wizard item is added first, so it is listed before the scripts.
            addItem(wiz);

             // add table scripts
            Enumeration tableScripts =
                    this._syncTable.getScripts(true);

            while (tableScripts.hasMoreElements())
            {
                TableScript tableScript = (TableScript)tableScripts
                                                      .nextElement();

                TableScriptBO tblScriptBO;

                tblScriptBO = new TableScriptBO(this._provider, this,
                        tableScript);

                addItem(tblScriptBO);
            }

            this._isOpened = true;
        }
    }
}
