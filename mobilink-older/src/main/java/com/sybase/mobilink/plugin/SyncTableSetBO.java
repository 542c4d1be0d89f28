package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.SyncTableSet;

import java.util.Enumeration;

import javax.swing.JFrame;

public class SyncTableSetBO extends BaseContainer
{
    private DefaultSCMenu          _contextMenu = null;
            // the cached context menu

    protected static final int     COL_NAME = 0;
            // the column index for names (for the header)

    private SyncTableSet           _syncTables = null;
    /**
     * Source of resource strings and mnemonics for the header and menu.
     */
    private ProviderSupport        _support;

    /**
     * Creates an instance of a <code>SyncTableSetBO</code>
     *
     * @param provider The owning <I>provider</I>.
     * @param parent The parent container.
     * @param syncTable The set of sync tables to wrap.
     */
    protected SyncTableSetBO(MLPlugin         provider,
                             BaseContainer    parent,
                             SyncTableSet     syncTable)
    {
        super(provider, parent, true, provider.getProviderSupport().getString(
                "D_SYNC_TABLES"));
        this._support = provider.getProviderSupport();
        this._syncTables = syncTable;
    }

    /**
     * Returns the SyncTableSet for this container
     */
    public SyncTableSet getSyncTables()
    {
        return this._syncTables;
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
        String nameDisplayStr =
                this._support.getString("H_NAME");

        // Only the name column is shown. COL_NAME must match the column index the child items
        // display.
        SCHeader[] headings = new SCHeader[] {
            new SCHeader(nameDisplayStr, COL_NAME, 200)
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

            // test script
            mnuText = this._support.getString("M_TEST_SCRIPT");
            statusText =
                    this._support.getString("HINT_TEST_SCRIPT");
            // The action code 3001 must match the case in onCommand.
            mnuItem = new DefaultSCMenuItem(2,
                                            mnuText,
                                            statusText,
                                            3001);
            mnuItem.setMnemonic(this._support.getMnemonic(
                "M_MNEM_TEST_SCRIPT"));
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
    public void onCommand(JFrame        parent,
                          int           actionCode,
                          Enumeration   senders,
                          int           modifiers)
    {
        switch (actionCode)
        {
            // test script
            case 3001:
            {
                // The test dialog works on the database that owns this table set.
                TestScriptDialog.displayTestScriptDialog(
                    parent, this._provider, this._syncTables.getDatabase());
                break;
            }
        }
    }


    // ################ BaseContainer implementation ####################

    /**
    * This will add the wizard and the sync tables.
    */
    public void open(int scope)
    {
        // Builds the children only once: the wizard item first, then one SyncTableBO for each sync
        // table.
        if (!this._isOpened)
        {
            // Removes any existing children so that reopening does not duplicate them.
            close();

            // create the wizard & add it to list
            // This is our current child
            SyncTableWizardBO wiz = new SyncTableWizardBO(this._provider,
                    this,
                    this._syncTables);

            addItem(wiz);

            // add table
            Enumeration tables =
                    this._syncTables.getSyncTables(true);

            while (tables.hasMoreElements())
            {
                SyncTable shd = (SyncTable)tables.nextElement();
                SyncTableBO tuBO = new SyncTableBO(this._provider, this, shd);
                addItem(tuBO);
            }

            this._isOpened = true;
        }
    }
}
