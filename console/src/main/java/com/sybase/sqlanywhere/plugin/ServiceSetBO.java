/*
 * Lists the services of one type as ServiceBO items under a provider node, with five column ids
 * and a creation menu and toolbar button for adding a service. populate reads the ServiceSet once
 * to create the items; afterwards a Swing Timer, started and stopped by notifications, calls
 * _updateDynamicValues to re-read the set, hand each existing item its fresh Service and drop
 * items whose service vanished. ServiceBO calls the same refresh directly after start, stop and
 * pause. Commands other than creating a service are passed up to the provider.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceSet;
import com.sybase.util.ImageUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.Timer;

//----------------------------------------------------------------------
public class ServiceSetBO extends SQLAnyBaseDetailsContainer
                          implements ActionListener {
    //------------------------------
    static final int COL_NAME = 1;
    /**
     * Column ids 1 to 5 are shared with ServiceBO.getDisplayName(int), which switches on them to
     * produce each cell's text.
     */
    static final int COL_SERVICE_NAME = 2;
    static final int COL_TYPE = 3;
    static final int COL_STATUS = 4;
    static final int COL_STARTUP = 5;

    static final ImageIcon ICON_NEW_SERVICE;

    static {
        // A toolbar-sized service icon with the new overlay added, shared by the creation menu
        // item and the creation toolbar button.
        ICON_NEW_SERVICE =
            ImageUtils.addNewOverlay(
            SQLAnyImageLoader.getImageIcon("service", SQLAnyImageLoader.TYPE_TOOLBAR));
    }

    //-----------------------------------------------------
    private SQLAnyBaseContainer _providerBO;
    private SCProfile _profile;
    private int _type; // type of services listed
    /**
     * Opened again on every refresh; the enumeration it returns decides which items are updated
     * and which are removed.
     */
    private ServiceSet _serviceSet;
    /**
     * Created in the constructor but not started there; only setPolling starts or stops it.
     */
    private Timer _pollTimer;

    //-----------------------------------------------------
    public ServiceSetBO(SQLAnyBaseContainer providerBO,
        SCProfile profile, int serviceType) {
        super(SQLAnySupport.getString("TABP_SERVICES"), providerBO);
        _providerBO = providerBO;
        _profile = profile;
        _type = serviceType;

        // The set is restricted to serviceType, the same value later passed to the wizard for new
        // services.
        _serviceSet = new ServiceSet(serviceType);

        SQLAnyHeader headers[] = new SQLAnyHeader[] {
            SQLAnyHeader.getInstance(SQLAnySupport.getString(
                    "SERVICE_TABP_SORT_MENU_NAME"), // menuItem
                SQLAnySupport.getString(
                    "SERVICE_TABP_TBLH_ABRV_NAME"), // abbrev
                COL_NAME, // id
                150), // width
            SQLAnyHeader.getInstance(SQLAnySupport.getString(
                    "SERVICE_TABP_SORT_MENU_SERVICE_NAME"), // menuItem
                SQLAnySupport.getString(
                    "SERVICE_TABP_TBLH_ABRV_SERVICE_NAME"), // abbrev
                COL_SERVICE_NAME, // id
                150), // width
            SQLAnyHeader.getInstance(SQLAnySupport.getString(
                    "SERVICE_TABP_SORT_MENU_TYPE"), // menuItem
                SQLAnySupport.getString(
                    "SERVICE_TABP_TBLH_ABRV_TYPE"), // abbrev
                COL_TYPE, // id
                200), // width
            SQLAnyHeader.getInstance(SQLAnySupport.getString(
                    "SERVICE_TABP_SORT_MENU_STATUS"), // menuItem
                SQLAnySupport.getString(
                    "SERVICE_TABP_TBLH_ABRV_STATUS"), // abbrev
                COL_STATUS, // id
                100), // width
            SQLAnyHeader.getInstance(SQLAnySupport.getString(
                    "SERVICE_TABP_SORT_MENU_STARTUP"),
                SQLAnySupport.getString(
                    "SERVICE_TABP_TBLH_ABRV_STARTUP"),
                COL_STARTUP,
                100), };
        
        // Only four of the five column ids appear in the second array, leaving out
        // COL_SERVICE_NAME, and COL_NAME is passed as the third argument.
        setHeadingInfo(headers, new int[] {
                COL_NAME, COL_TYPE, COL_STATUS, COL_STARTUP }, COL_NAME);

        // Swing Timer delays are in milliseconds and the timer repeats, calling actionPerformed on
        // the event-dispatch thread on each tick; the interval comes from the profile.
        _pollTimer = new Timer(
            SQLAnySupport
            .getPollingInterval(_profile), this);
    }

    //-----------------------------------------------------
    SQLAnyBaseContainer getProviderBO() {
        return _providerBO;
    }

    ServiceSet getServices() {
        return _serviceSet;
    }

    //-----------------------------------------------------
    public boolean isPolling() {  return _pollTimer.isRunning();
    }

    //-----------------------------------------------------
    public void setPolling(boolean poll) {
        // Asking for the state the timer already has does nothing.
        if (poll == _pollTimer.isRunning())
            return;

        if (poll)
            _pollTimer.start(); else
            _pollTimer.stop();
    }

    //-----------------------------------------------------
    public boolean onNotify(JFrame frame, int notificationID, Enumeration items,
        int optIndex) {
        // Notifications 100 and 207 start polling only if the profile enables it, 200 and 214 stop
        // it unconditionally, and every notification still goes on to the superclass.
        switch (notificationID) {
            case 100:
            case 207:
                if (SQLAnySupport.isPollingEnabled(_profile))
                    setPolling(true);
                break;

            case 200:
            case 214:
                setPolling(false);
                break;

            default:
        }
        return super.onNotify(frame, notificationID, items, optIndex);
    }

    //-----------------------------------------------------
    public boolean open() {
        // An already-open container is not re-read; a failed read shows an error and returns false
        // without marking the container opened, so a later open tries again.
        if (isOpened())
            return true;

        try {
            populate();
            return true;
        }

        catch (SQLAnyException ex) {
            SQLAnySupport.showDetailsError(ex, // nested cause
                SQLAnySupport.getString("ERRM_UNKNOWN_ERROR")); // message

            return false;
        }
    }

    //-----------------------------------------------------
    public void populate() throws SQLAnyException {
        if (isOpened())
            return;

        // Items are cleared before reading, so a retry after a failed read does not add
        // duplicates.
        clearItems();

        Enumeration services = _serviceSet.open();

        while (services.hasMoreElements()) {
            Service service = (Service) (services.nextElement());
            // Cloud agent services are never listed. Polling does not add items, so they
            // stay absent.
            if (service.getServiceType() == Service.CLOUDAGENT_SERVICE)
                continue; // Skip cloud agent services.

            addItem(new ServiceBO(this, service));
        }
        // Marked opened only after every service has been added; an exception during the read
        // leaves the flag unset.
        setOpened(true);
    }

    //-----------------------------------------------------
    public SCProfile getSCProfile() {  return _profile;
    }

    //-----------------------------------------------------
    public SCMenu getCreationMenu() {
        // Built on the first request and cached for all later calls, like the creation toolbar
        // below.
        if (_creationMenu != null)
            return _creationMenu;

        _creationMenu = new SQLAnyMenu();

        _creationMenu.addItem(new SQLAnyMenuItem(
                SQLAnyCommandID.NEW_SERVICE, // cmdId
                ICON_NEW_SERVICE, SQLAnySupport.getString("SERVICE_TABP_CREA_MENE_SERVICE"), // name
                SQLAnySupport.getString("CREA_MHNT_NEW_SERVICE") // statusBarMsg
            ));

        return _creationMenu;
    }

    //-----------------------------------------------------
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null)
            return _creationToolBar;

        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(
                SQLAnyCommandID.NEW_SERVICE, // cmdId
                ICON_NEW_SERVICE, SQLAnySupport.getString("CREA_TTIP_NEW_SERVICE") // toolTip
            ), };
        return _creationToolBar;
    }

    //-----------------------------------------------------
    public void onCommand(JFrame frame, int commandID, Enumeration items,
        int optIndex) {
        switch (commandID) {
            case SQLAnyCommandID.NEW_SERVICE: {
                // The wizard receives this container, the profile and the service type this list
                // shows.
                ServiceWizard.showDialog(frame, this, _profile, _type);
                break;
            }

            default:
                // Any other command is handled by the provider node.
                _providerBO.onCommand(frame, commandID, items, optIndex);
        }
    }

    //-----------------------------------------------------
    public void releaseResources() {
        _providerBO = null;
        _profile = null;
        _serviceSet = null;
        _pollTimer = null;
        super.releaseResources();
    }

    //-----------------------------------------------------
    public void actionPerformed(ActionEvent event) {
        // Only ticks from this container's own timer trigger a refresh.
        if (event.getSource() == _pollTimer) {
            try {
                SQLAnySupport.setStatusBarMessage(
                    SQLAnySupport.getString(
                            "SERVICE_INFO_REFRESHING_STATES"));
                _updateDynamicValues();
            } finally {
                // The status-bar message is cleared in finally so it does not stay up if the
                // refresh throws.
                SQLAnySupport.clearStatusBarMessage();
            }
        }
    }

    //-----------------------------------------------------
    /**
     * Updates each listed service with its current state and removes
     * the items whose services no longer exist.
     */
    protected void _updateDynamicValues() {
        // Maps each current item's display name to the item; if two items shared a name, the later
        // put replaces the earlier, which is then neither updated nor removed.
        HashMap nameToBO = new HashMap();

        // get display names for items to map
        Enumeration items = getItems();

        while (items.hasMoreElements()) {
            ServiceBO item = (ServiceBO) (items.nextElement());
            nameToBO.put(item.getDisplayName(), item);
        }

        // match the current services to the items by display name
        Enumeration services = _serviceSet.open();

        while (services.hasMoreElements()) {
            Service service = (Service) (services.nextElement());
            // Removing from the map both finds the item and marks it as still alive; a service
            // with no item, such as a cloud agent or one created since populate, is ignored.
            ServiceBO bo = (ServiceBO) nameToBO.remove(ServiceBO
                    .getDisplayName(service));

            if (bo != null) {
                bo.setService(service); // update service object
                bo.redisplay();
            }
        }

        // items left over belong to services that are gone
        Collection deadItems = nameToBO.values();
        Iterator boItems = deadItems.iterator();

        while (boItems.hasNext())
            ((ServiceBO) (boItems.next())).remove();
    }
}
