/*
 * Container node that lists the carriers of a notification set's database in a three-column
 * details view and handles commands for that list. populate walks the CarrierSet cursor (open,
 * hasNext/next, close), wraps each Carrier in a CarrierBO and then marks the set opened; open
 * calls it once and reports any error. onCommand forwards the three paste commands to the
 * notification set, limited to carrier nodes, opens the carrier wizard for the new-carrier command
 * and hands every other command to the notification set. The creation menu and toolbar are built
 * on first request and cached.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.CarrierSet;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * The business object class for the set of carriers in the SCC Mobilink
 * plugin.
 *
 */
class CarrierSetBO extends SQLAnyBaseDetailsContainer
{
    /**
     * Column IDs 1 to 3, used both in the header definitions and in the visible column order given
     * to setHeadingInfo.
     */
    static final int COL_NAME        = 1;
    static final int COL_STATUS      = 2;
    static final int COL_DESCRIPTION = 3;

    /**
     * The only class name passed to pasteItems, which restricts pastes into this list to carrier
     * nodes.
     */
    static final String[] PASTABLE_CLASS_NAMES =
    {
        "com.sybase.mobilink.plugin.CarrierBO"
    };

    private NotificationSetBO _notificationSetBO;
    private CarrierSet        _carriers;



    CarrierSetBO(NotificationSetBO notificationSetBO)
    {
        super(Support.getString("TABP_CARRIERS"), notificationSetBO);

        this._notificationSetBO = notificationSetBO;
        // The carrier set is fetched once, here, and reused by every populate call.
        this._carriers         = notificationSetBO.getDatabase()
            .getCarriers();

        // Initial column widths: 150 for name, 100 for status and 250 for description.
        setHeadingInfo(new SQLAnyHeader[]
        {
            SQLAnyHeader.getInstance(Support.getString("CARRIER_TABP_SORT_MENU_NAME"),
                Support.getString("CARRIER_TABP_TBLH_ABRV_NAME"), COL_NAME, 150),
            SQLAnyHeader.getInstance(Support.getString("CARRIER_TABP_SORT_MENU_STATUS"),
                Support.getString("CARRIER_TABP_TBLH_ABRV_STATUS"), COL_STATUS,
                100),
            SQLAnyHeader.getInstance(Support.getString("CARRIER_TABP_SORT_MENU_DESCRIPTION"),
                Support.getString("CARRIER_TABP_TBLH_ABRV_DESCRIPTION"), COL_DESCRIPTION,
                250)
        },
        new int[] {COL_NAME, COL_STATUS, COL_DESCRIPTION}, COL_NAME);
    }



    NotificationSetBO getNotificationSetBO()
    {
        return this._notificationSetBO;
    }



    /**
     * Get the <code>CarrierSet</code> for this set of carriers.
     *
     * @return the <code>CarrierSet</code> for this set of carriers
     */
    CarrierSet getCarriers()
    {
        return this._carriers;
    }



    /**
     * Returns true at once if the set is already opened, without reloading. A load failure is
     * shown to the user and turned into a false result.
     */
    public boolean open()
    {
        if (isOpened())
        {
            // already open
            return true;
        }

        try
        {
            // open the set
            populate();
            return true;
        }
        catch (SQLAnyException sqlae)
        {
            // show any error
            Support.showSQLAnyException(sqlae);
            return false;
        }
    }



    /**
     * Does nothing while the opened flag is set. clearItems runs first so that a fresh load never
     * adds a second CarrierBO for a carrier already in the list.
     */
    public void populate() throws SQLAnyException
    {
        if (isOpened())
        {
            // already populated
            return;
        }

        // clear out any items which may already exist
        clearItems();

        try
        {
            // populate the set
            this._carriers.open();
            for (; this._carriers.hasNext();)
            {
                final Carrier CARRIER =
                    (Carrier)this._carriers.next();

                // add the business object for this carrier
                addItem(new CarrierBO(this, CARRIER));
            }
            // The cursor is closed only after every carrier has been read.
            this._carriers.close();
        }
        catch (MLException mle)
        {
            // The MLException is wrapped so that callers such as open handle only SQLAnyException.
            // The opened flag is not set on this path, so the next open tries the load again.
            throw new SQLAnyException(
                Support.getString("CARRIER_ERRM_LOAD_SET_FAILED"), mle);
        }

        // mark the set as having been opened/populated
        setOpened(true);
    }



    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }



    /**
     * Built on the first call and returned from the _creationMenu cache on every later call.
     */
    public SCMenu getCreationMenu()
    {
        if (this._creationMenu != null)
        {
            return this._creationMenu;
        }

        // initialize the creation menu
        this._creationMenu = new SQLAnyMenu();
        this._creationMenu.addItem(new SQLAnyMenuItem(
            MLPluginCommandIdConstants.cmdNewCarrier,
            MLPluginImageConstants.ICON_NEW_CARRIER,
            Support.getString("CARRIER_TABP_CREA_MENE_CARRIER"),
            Support.getString("CREA_MHNT_NEW_CARRIER")));

        return this._creationMenu;
    }



    /**
     * Lazily built and cached like the creation menu; the array holds only the new-carrier button.
     */
    public SCToolBarButton[] getCreationToolBarButtons()
    {
        if (this._creationToolBar != null)
        {
            return this._creationToolBar;
        }

        // initialize the creation toolbar
        this._creationToolBar =
            new SQLAnyToolBarButton[]
        {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewCarrier,
                MLPluginImageConstants.ICON_NEW_CARRIER,
                Support.getString("CREA_TTIP_NEW_CARRIER"))
        };
        return this._creationToolBar;
    }



    public void onCommand(JFrame mainWindow, int command,
        Enumeration selectedItems, int tabPlaceIndex)
    {
        switch (command)
        {
        // PASTE, PASTE_MOVE and PASTE_LINK all go to the same pasteItems call. Its errors are
        // shown against the main window and are not rethrown.
        case PASTE:
        case PASTE_MOVE:
        case PASTE_LINK:
            // let the notification set paste the carriers
            try
            {
                this._notificationSetBO.pasteItems(
                    mainWindow, selectedItems, PASTABLE_CLASS_NAMES);
            }
            catch (SQLAnyException sqlae)
            {
                Support.showSQLAnyException(mainWindow, sqlae);
            }
            break;

        case MLPluginCommandIdConstants.cmdNewCarrier:
            // create a new carrier
            CarrierWizard.showDialog(mainWindow, this);
            break;

        // Any command not handled above goes to the parent notification set with the same
        // arguments.
        default:
            // skip all other commands to our parent
            this._notificationSetBO.onCommand(mainWindow, command,
                selectedItems, tabPlaceIndex);
        }
    }



    public void releaseResources()
    {
        // The references are dropped before the base class releases its items; any later populate
        // or paste would dereference null.
        this._notificationSetBO = null;
        this._carriers         = null;

        super.releaseResources();
    }
}
