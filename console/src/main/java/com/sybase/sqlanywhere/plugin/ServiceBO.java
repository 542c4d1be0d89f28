/*
 * Represents one operating-system service as an item in the console's service list, holding the
 * Service it reads state from and the ServiceSetBO that lists it. Icons, column text and
 * context-menu enabling are all worked out again from that Service's status, startup type and
 * delete-pending flag each time they are requested. Start, stop, pause and delete commands call
 * into the Service, turn a failing return code into a readable message through getErrorMessage,
 * and then have the parent list re-read every service. The parent in turn swaps in a freshly read
 * Service through setService on each refresh.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCMenu;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceException;
import com.sybase.util.Platform;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

//----------------------------------------------------------------------
public class ServiceBO extends SQLAnyBaseItem {
    //------------------------------
    static final ImageIcon ICON_SERVICE =
        SQLAnyImageLoader.getImageIcon("service", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    static final ImageIcon ICON_SERVICE_GROUP =
        SQLAnyImageLoader.getImageIcon("servicegroup", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    static final ImageIcon ICON_SERVICE_RUNNING =
        SQLAnyImageLoader.getImageIcon("servicerunning", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    static final ImageIcon ICON_SERVICE_PAUSED =
        SQLAnyImageLoader.getImageIcon("servicepaused", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    static final ImageIcon ICON_SERVICE_STOPPED =
        SQLAnyImageLoader.getImageIcon("servicestopped", SQLAnyImageLoader.TYPE_PUSH_BUTTON);

    // large image versions
    static final ImageIcon ICON_SERVICE_L =
        SQLAnyImageLoader.getImageIcon("service", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);
    static final ImageIcon ICON_SERVICE_GROUP_L =
        SQLAnyImageLoader.getImageIcon("servicegroup", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);
    static final ImageIcon ICON_SERVICE_RUNNING_L =
        SQLAnyImageLoader.getImageIcon("servicerunning", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);
    static final ImageIcon ICON_SERVICE_PAUSED_L =
        SQLAnyImageLoader.getImageIcon("servicepaused", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);
    static final ImageIcon ICON_SERVICE_STOPPED_L =
        SQLAnyImageLoader.getImageIcon("servicestopped", SQLAnyImageLoader.TYPE_PROPERTY_SHEET);

    //-----------------------------------------------------
    static final String LOCAL_SYSTEM = "LocalSystem";

    //-----------------------------------------------------
    private ServiceSetBO _serviceSetBO; // parent object
    /**
     * Replaced through setService on each refresh by the parent, so every read here sees whichever
     * Service object the latest refresh supplied.
     */
    private Service _service; // corresponding SA service

    // context menu items that need to have their status toggled
    private SQLAnyMenuItem _startMenuItem;
    private SQLAnyMenuItem _stopMenuItem;
    /**
     * The pause and continue items stay null unless the Service reported pause support when the
     * menu was first built.
     */
    private SQLAnyMenuItem _pauseMenuItem;
    private SQLAnyMenuItem _continueMenuItem;
    private SQLAnyMenuItem _deleteMenuItem;
    private SQLAnyMenuItem _propertiesMenuItem;

    //-----------------------------------------------------
    ServiceBO(ServiceSetBO parent, Service service) {
        // The display name is fixed when the item is created; the parent later finds this item
        // again by recomputing the same name from each newly read Service.
        super(getDisplayName(service), parent);
        _serviceSetBO = parent;
        _service = service;
    }

    //-----------------------------------------------------
    static String getDisplayName(Service service) {
        // The result is also the key ServiceSetBO._updateDynamicValues uses to pair a freshly read
        // Service with its existing item, so changing how it is built changes which items survive
        // a refresh.
        return SQLAnyUtils.buildNameWithOwner(// owner name = short name
            service.getShortName(), service.getName());
    }

    /**
     * Format the specified Service error code string as a readable message.
     *
     * @param   service the service.
     * @param   errorCode The Service error code.
     *
     * @return  A readable string for the error code.
     */
    static String getErrorMessage(Service service, int errorCode) {
        // Each known code picks one message key. For example ERROR_FILE_NOT_FOUND and
        // ERROR_PATH_NOT_FOUND both give the SERVICE_ERRM_PATH_NOT_FOUND text, and any code not
        // listed here gives SERVICE_ERRM_UNKNOWN_ERROR.
        String msgID = null;
        switch (errorCode) {
            case Service.ERROR_FILE_NOT_FOUND: // FALLTHROUGH
            case Service.ERROR_PATH_NOT_FOUND:
                msgID = "SERVICE_ERRM_PATH_NOT_FOUND";
                break;
            case Service.ERROR_ACCESS_DENIED:
                msgID = "SERVICE_ERRM_ACCESS_DENIED";
                break;
            case Service.ERROR_INVALID_HANDLE:
                msgID = "SERVICE_ERRM_INVALID_HANDLE";
                break;
            case Service.ERROR_INVALID_PARAMETER:
                msgID = "SERVICE_ERRM_INVALID_PARAMETER";
                break;
            case Service.ERROR_INVALID_NAME:
                msgID = "SERVICE_ERRM_INVALID_NAME";
                break;
            case Service.ERROR_INVALID_SERVICE_CONTROL:
                msgID = "SERVICE_ERRM_INVALID_SERVICE_CONTROL";
                break;
            case Service.ERROR_SERVICE_REQUEST_TIMEOUT:
                msgID = "SERVICE_ERRM_SERVICE_REQUEST_TIMEOUT";
                break;
            case Service.ERROR_SERVICE_DATABASE_LOCKED:
                msgID = "SERVICE_ERRM_SERVICE_DATABASE_LOCKED";
                break;
            case Service.ERROR_SERVICE_ALREADY_RUNNING:
                msgID = "SERVICE_ERRM_SERVICE_ALREADY_RUNNING";
                break;
            case Service.ERROR_INVALID_SERVICE_ACCOUNT:
                msgID = "SERVICE_ERRM_INVALID_SERVICE_ACCOUNT";
                break;
            case Service.ERROR_SERVICE_DISABLED:
                msgID = "SERVICE_ERRM_SERVICE_DISABLED";
                break;
            case Service.ERROR_CIRCULAR_DEPENDENCY:
                msgID = "SERVICE_ERRM_CIRCULAR_DEPENDENCY";
                break;
            case Service.ERROR_SERVICE_DOES_NOT_EXIST:
                msgID = "SERVICE_ERRM_SERVICE_DOES_NOT_EXIST";
                break;
            case Service.ERROR_SERVICE_NOT_ACTIVE:
                msgID = "SERVICE_ERRM_SERVICE_NOT_ACTIVE";
                break;
            case Service.ERROR_EXCEPTION_IN_SERVICE:
                msgID = "SERVICE_ERRM_EXCEPTION_IN_SERVICE";
                break;
            case Service.ERROR_SERVICE_DEPENDENCY_FAIL:
                msgID = "SERVICE_ERRM_SERVICE_DEPENDENCY_FAIL";
                break;
            case Service.ERROR_SERVICE_LOGON_FAILED:
                msgID = "SERVICE_ERRM_SERVICE_LOGON_FAILED";
                break;
            case Service.ERROR_SERVICE_MARKED_FOR_DELETE:
                msgID = "SERVICE_ERRM_SERVICE_MARKED_FOR_DELETE";
                break;
            case Service.ERROR_SERVICE_EXISTS:
                msgID = "SERVICE_ERRM_SERVICE_EXISTS";
                break;
            case Service.ERROR_NO_SUCH_USER:
                msgID = "SERVICE_ERRM_NO_SUCH_USER";
                break;
            default:
                msgID = "SERVICE_ERRM_UNKNOWN_ERROR";
        }
        // The looked-up message text is formatted with the service's combined display name as its
        // one parameter, so the dialog can name the service that failed.
        return MessageText.format(
            SQLAnySupport.getString(msgID), // message string
            getDisplayName(service)); // param
    }

    //-----------------------------------------------------
    ServiceSetBO getServiceSetBO() {
        return _serviceSetBO;
    }

    Service getService() {
        return _service;
    }

    //-----------------------------------------------------
    void setService(Service service) {
        // Called by the parent's refresh with a newly read Service; display methods and commands
        // use whichever object was set last, and the caller redisplays the item afterwards.
        _service = service;
    }

    //-----------------------------------------------------
    /**
     * Returns the type of service. For an unknown type, the label form is
     * returned if <code>localize</code> is true, the table column form
     * otherwise.
     */
    String getDisplayServiceType(boolean localize) {
        // Maps the Service's type code to its localized name; the localize flag only matters for
        // an unrecognised type, where it picks the label or the table-column wording of the
        // unknown text.
        switch (_service.getServiceType()) {
            case Service.SERVER_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_SERVER");
            case Service.ENGINE_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_ENGINE");
            case Service.REMOTE_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_REMOTE");
            case Service.REP_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_REPLICATION");
            case Service.SAMPLE_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_SAMPLE");
            case Service.ML_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_ML_SERVER");
            case Service.DBMLSYNC_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_DBMLSYNC");
            case Service.DBLSN_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_DBLSN");
            case Service.DBNS_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_DBNS");
            case Service.DBVSS_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_DBVSS");
            case Service.RSHOST_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_RSHOST");
            case Service.RSOE_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_RSOE");
            case Service.MLAGENT_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_MLAGENT");
            case Service.CLOUDAGENT_SERVICE:
                return SQLAnySupport.getString(
                    "SERVICE_TYPE_NAME_CLOUDAGENT");
            case Service.ODATA_SERVICE:
                return SQLAnySupport.getString("SERVICE_TYPE_NAME_ODATA");
            default:
                return SQLAnySupport.getString((localize) ?
                    "LABL_UNKNOWN_PARENTHESIZED" :
                        // Window title / drop-down field
                    "TBLC_UNKNOWN_PARENTHESIZED"); // Table column / tree pane
        }
    }

    //-----------------------------------------------------
    /**
     * Returns the status of the service. This is either a description on
     * the service's current state or a predicted state. The label form is
     * returned if <code>localize</code> is true, the table column form
     * otherwise.
     */
    String getDisplayStatus(boolean localize) {
        // Delete-pending is tested before the status, so a service marked for deletion shows that
        // text whatever its running state.
        if (_service.isDeletePending()) { // check for a pending deletion
            return SQLAnySupport.getString((localize)
                ? "LABL_DELETE_PENDING" // Window title / drop-down field
                : "TBLC_DELETE_PENDING"); // Table column / tree pane
        }
        switch (_service.getServiceStatus()) {
            case Service.STOPPED:
                return SQLAnySupport.getString((localize)
                    ? "LABL_STOPPED" // Window title / drop-down field
                    : "TBLC_STOPPED"); // Table column / tree pane
            case Service.START_PENDING:
                return SQLAnySupport.getString((localize)
                    ? "LABL_START_PENDING" // Window title / drop-down field
                    : "TBLC_START_PENDING"); // Table column / tree pane
            case Service.STOP_PENDING:
                return SQLAnySupport.getString((localize)
                    ? "LABL_STOP_PENDING" // Window title / drop-down field
                    : "TBLC_STOP_PENDING"); // Table column / tree pane
            case Service.RUNNING:
                return SQLAnySupport.getString((localize)
                    ? "LABL_RUNNING" // Window title / drop-down field
                    : "TBLC_RUNNING"); // Table column / tree pane
            case Service.CONTINUE_PENDING:
                return SQLAnySupport.getString((localize)
                    ? "LABL_CONTINUE_PENDING" // Window title / drop-down field
                    : "TBLC_CONTINUE_PENDING"); // Table column / tree pane
            case Service.PAUSE_PENDING:
                return SQLAnySupport.getString((localize)
                    ? "LABL_PAUSE_PENDING" // Window title / drop-down field
                    : "TBLC_PAUSE_PENDING"); // Table column / tree pane
            case Service.PAUSED:
                return SQLAnySupport.getString((localize)
                    ? "LABL_PAUSED" // Window title / drop-down field
                    : "TBLC_PAUSED"); // Table column / tree pane
            default:
                return SQLAnySupport.getString((localize)
                    ? "LABL_UNKNOWN_PARENTHESIZED" // Window title / drop-down field
                    : "TBLC_UNKNOWN_PARENTHESIZED"); // Table column / tree pane
        }
    }

    //-----------------------------------------------------
    /**
     * Returns the startup type of the service as a string.
     */
    String getDisplayStartup() {
        // Only automatic, manual and disabled have names of their own; any other startup value,
        // including 7, falls through to the unknown text.
        switch (_service.getServiceStartup()) {
            case Service.AUTOMATIC:
                return SQLAnySupport.getString("TBLC_AUTOMATIC");
            case Service.MANUAL:
                return SQLAnySupport.getString("TBLC_MANUAL");
            case Service.DISABLED:
                return SQLAnySupport.getString("TBLC_DISABLED");
            case 7:
            default:
                return SQLAnySupport.getString("TBLC_UNKNOWN_PARENTHESIZED");
        }
    }

    //-----------------------------------------------------
    public Icon getLargeImage() {
        // Pending states are grouped with a neighbouring state: start-pending and continue-pending
        // show the running icon, pause-pending the paused icon, stop-pending the stopped icon, and
        // any other status the plain service icon.
        switch (_service.getServiceStatus()) {
            case Service.START_PENDING: // FALLTHROUGH
            case Service.RUNNING: // FALLTHROUGH
            case Service.CONTINUE_PENDING: // FALLTHROUGH
                return ICON_SERVICE_RUNNING_L;
            case Service.PAUSE_PENDING: // FALLTHROUGH
            case Service.PAUSED: // FALLTHROUGH
                return ICON_SERVICE_PAUSED_L;
            case Service.STOPPED: // FALLTHROUGH
            case Service.STOP_PENDING: // FALLTHROUGH
                return ICON_SERVICE_STOPPED_L;
            default:
                return ICON_SERVICE_L;
        }
    }

    //-----------------------------------------------------
    public void deleteItems(final JFrame frame,
        final ArrayList containers, boolean confirm) {
        // With confirm set, a declined confirmation dialog returns before any service is touched;
        // with confirm false the dialog is not shown at all.
        if (confirm && !DeleteObjectsDialog.showDialog(
            frame, containers))
            return;

        // Each element of containers is cast to ServiceBO, and each item's own Service is acted
        // on, not this item's.
        final Iterator ctrs = containers.iterator();

        while (ctrs.hasNext()) {
            try {
                final ServiceBO serviceBO = (ServiceBO) ctrs.next();
                final Service service = serviceBO.getService();
                int status = -1;

                // A service that is starting, continuing or running is stopped before removal; a
                // nonzero stop code is shown through that item's _handleError, but the removal is
                // still attempted.
                switch (service.getServiceStatus()) {
                    case Service.START_PENDING: // FALLTHROUGH
                    case Service.CONTINUE_PENDING: // FALLTHROUGH
                    case Service.RUNNING: // FALLTHROUGH
                        status = service.stopService();

                        if (status != 0) {
                            serviceBO._handleError(frame, status);
                        }
                        break;
                    default:
                        break;
                }

                // The continue skips the break below, so the loop ends early only when a
                // ServiceException reaches the catch.
                service.remove();
                continue;
            }

            catch (ServiceException ex) {
                // An exception whose error ID is -1 is passed over and the next service is tried;
                // any other ID shows one error dialog and stops the loop, leaving the remaining
                // services in place.
                if (ex.getErrorID() == -1)
                    continue;

                // One or more services could not be deleted.
                SQLAnySupport.showDetailsError(frame,
                    ex, // nested cause
                    SQLAnySupport.getString("SERVICE_ERRM_DELETE_FAILED")); // message
            }

            break; // stop processing on error
        }

        try {
            // Waits one second before refreshing; an interruption only cuts the wait short and is
            // otherwise ignored.
            Thread.sleep(1000);
        } catch (InterruptedException e) {}

        // Refreshes this item's parent once, after every service has been handled or the loop
        // stopped, whether or not a removal failed.
        _serviceSetBO.refresh();
    }

    //-----------------------------------------------------
    public Icon getImage(boolean container) {
        // Same status grouping as getLargeImage, using the push-button icons; the container flag
        // does not change which icon is returned.
        switch (_service.getServiceStatus()) {
            case Service.START_PENDING: // FALLTHROUGH
            case Service.RUNNING: // FALLTHROUGH
            case Service.CONTINUE_PENDING: // FALLTHROUGH
                return ICON_SERVICE_RUNNING;
            case Service.PAUSE_PENDING: // FALLTHROUGH
            case Service.PAUSED: // FALLTHROUGH
                return ICON_SERVICE_PAUSED;
            case Service.STOPPED: // FALLTHROUGH
            case Service.STOP_PENDING: // FALLTHROUGH
                return ICON_SERVICE_STOPPED;
            default:
                return ICON_SERVICE;
        }
    }

    //-----------------------------------------------------
    public String getDisplayName(int column) {
        // Column ids come from ServiceSetBO; status and type use their table-column wording, and a
        // column id not listed yields an empty string.
        switch (column) {
            case DISP_NAME:
                return getDisplayName(); // name + owner
            case ServiceSetBO.COL_NAME:
                return _service.getShortName(); // short name
            case ServiceSetBO.COL_SERVICE_NAME:
                return _service.getName();
            case ServiceSetBO.COL_TYPE:
                return getDisplayServiceType(false);
            case ServiceSetBO.COL_STATUS:
                return getDisplayStatus(false);
            case ServiceSetBO.COL_STARTUP:
                return getDisplayStartup();
        }
        return "";
    }

    //-----------------------------------------------------
    public SCMenu getContextMenu(boolean toolbar,
        Enumeration items) {
        // After resources are released no menu is returned at all.
        if (areResourcesReleased())
            return null;

        boolean isDeletePending;
        int serviceStatus;
        int startup;

        // The state is read once up front so every enable decision below uses the same snapshot of
        // the service.
        isDeletePending = _service.isDeletePending();
        serviceStatus = _service.getServiceStatus();
        startup = _service.getServiceStartup();

        // The menu is built on the first call only and reused afterwards, with later calls just
        // re-enabling its items; whether Pause and Continue exist is therefore fixed by
        // isPauseSupported at build time.
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();
            ImageIcon shield;
            _startMenuItem = new SQLAnyMenuItem(
                SQLAnyCommandID.SERVICE_START, // cmdId
                SQLAnyImageLoader.getImageIcon("vistashield",
                    SQLAnyImageLoader.TYPE_MENU),
                SQLAnySupport.getString("SERVICE_CTXT_MENU_START"), // name
                SQLAnySupport.getString("SERVICE_CTXT_MHNT_START") // statusBarMsg
            );
            _contextMenu.addItem(_startMenuItem);

            _stopMenuItem = new SQLAnyMenuItem(SQLAnyCommandID.SERVICE_STOP, // cmdId
                SQLAnyImageLoader.getImageIcon("vistashield",
                    SQLAnyImageLoader.TYPE_MENU),
                SQLAnySupport.getString("SERVICE_CTXT_MENU_STOP"), // name
                SQLAnySupport.getString("SERVICE_CTXT_MHNT_STOP") // statusBarMsg
            );
            _contextMenu.addItem(_stopMenuItem);

            if (_service.isPauseSupported()) {
                _pauseMenuItem = new SQLAnyMenuItem(SQLAnyCommandID.SERVICE_PAUSE,
                    SQLAnyImageLoader.getImageIcon("vistashield",
                        SQLAnyImageLoader.TYPE_MENU),
                    SQLAnySupport.getString("SERVICE_CTXT_MENU_PAUSE"), // name
                    SQLAnySupport.getString("SERVICE_CTXT_MHNT_PAUSE") // statusBarMsg
                );
                _contextMenu.addItem(_pauseMenuItem);
                _continueMenuItem = new SQLAnyMenuItem(SQLAnyCommandID.SERVICE_CONTINUE,
                    SQLAnyImageLoader.getImageIcon("vistashield",
                        SQLAnyImageLoader.TYPE_MENU),
                    SQLAnySupport.getString("SERVICE_CTXT_MENU_CONTINUE"), // name
                    SQLAnySupport.getString("SERVICE_CTXT_MHNT_CONTINUE") // statusBarMsg
                );
                _contextMenu.addItem(_continueMenuItem);
            }

            // A no-argument item is placed between the service-control items and Delete, and
            // another between Delete and Properties.
            _contextMenu.addItem(new SQLAnyMenuItem());

            // Start, Stop, Pause and Continue always carry the vistashield icon; Delete gets it
            // only when Platform.isVista() is true and the ordinary delete icon otherwise.
            if (Platform.isVista()) {
                shield =
                    SQLAnyImageLoader.getImageIcon(
                        "vistashield",
                        SQLAnyImageLoader.TYPE_MENU);
            } else
                shield = SQLAnySupport.ICON_DELETE;

            _deleteMenuItem = new SQLAnyMenuItem(
                DELETE, // cmdId
                shield, SQLAnySupport.getString("SERVICE_CTXT_MENU_DELETE"), // name
                SQLAnySupport.getString("MHNT_DELETE") // statusBarMsg
            );
            _contextMenu.addItem(_deleteMenuItem);

            _contextMenu.addItem(new SQLAnyMenuItem());

            _propertiesMenuItem = new SQLAnyMenuItem(
                PROPERTIES, // cmdId
                SQLAnySupport.ICON_PROPERTIES, SQLAnySupport.getString("SERVICE_CTXT_MENU_PROPERTIES"), // name
                SQLAnySupport.getString("MHNT_PROPERTIES") // statusBarMsg
            );
            _contextMenu.addItem(_propertiesMenuItem);
        }

        // enable items according to the current service state
        _startMenuItem.setEnabled(!isDeletePending && serviceStatus == Service.STOPPED
            && startup != Service.DISABLED);
        // Stop is allowed only from running, even when a deletion is pending.
        _stopMenuItem.setEnabled(serviceStatus == Service.RUNNING);

        // Pause is enabled only from running and Continue only from paused, neither while a delete
        // is pending; for example a paused service enables Continue but neither Start, which needs
        // stopped, nor Stop, which needs running.
        if (_service.isPauseSupported()) {
            _pauseMenuItem.setEnabled(!isDeletePending && serviceStatus == Service.RUNNING);
            _continueMenuItem.setEnabled(!isDeletePending && serviceStatus == Service.PAUSED);
        }
        // Delete and Properties are both disabled for a service already marked for deletion.
        _deleteMenuItem.setEnabled(!isDeletePending);
        _propertiesMenuItem.setEnabled(!isDeletePending);

        return _contextMenu;
    }

    //-----------------------------------------------------
    public int getEnabledViewerToolBarButtons(Enumeration items) {
        // A delete-pending service enables no toolbar buttons; otherwise the Delete and Properties
        // flags are OR-ed together.
        if (_service.isDeletePending())
            return 0;
        return TOOLBAR_DELETE_BUTTON | TOOLBAR_PROPERTIES_BUTTON;
    }

    //-----------------------------------------------------
    public void onCommand(JFrame frame, int commandID, Enumeration items,
        int optIndex) {
        // Continue is handled by starting the service, the same as start.
        switch (commandID) {
            case DELETE:
                // Goes to the two-argument deleteItems overload with the selected items.
                deleteItems(frame, items);
                break;
            case SQLAnyCommandID.SERVICE_START: // FALLTHROUGH
            case SQLAnyCommandID.SERVICE_CONTINUE:
                _startService(frame);
                break;
            case SQLAnyCommandID.SERVICE_STOP:
                _stopService(frame);
                break;
            case SQLAnyCommandID.SERVICE_PAUSE:
                _pauseService(frame);
                break;
            case OPEN:
            case PROPERTIES:
                // Both OPEN and PROPERTIES open properties, but not for a service with a pending deletion.
                if (_service.isDeletePending())
                    return;

                ServiceProperties.showDialog(frame, this);
                break;
        }
    }

    //-----------------------------------------------------
    public String getSCItemType() {
        // Reports the type in its table-column wording, so an unknown type reads as the TBLC
        // unknown text.
        return getDisplayServiceType(false);
    }

    //-----------------------------------------------------
    public void releaseResources() {
        // releases pointers to transient data
        _startMenuItem = null;
        _stopMenuItem = null;
        _pauseMenuItem = null;
        _continueMenuItem = null;
        _deleteMenuItem = null;
        _propertiesMenuItem = null;

        // The menu-item fields are cleared first and the superclass release runs last.
        super.releaseResources();
    }

    //------------------------------
    private void _startService(JFrame frame) {
        // Start is refused for a delete-pending service, whereas _stopService has no such check.
        if (_service.isDeletePending())
            return;

        // startWait and endWait bracket the blocking service call and the refresh that follows it.
        SQLAnySupport.getViewerSupport().startWait();

        int rc = _service.startService();

        // start reports success as 1
        if (rc != 1)
            _handleError(frame, rc);

        // Re-reads every service in the parent list, not just this one, so the new status shows
        // without waiting for the poll timer; this runs even after a failed start.
        _serviceSetBO._updateDynamicValues();

        SQLAnySupport.getViewerSupport().endWait();
    }

    //-----------------------------------------------------
    private void _stopService(JFrame frame) {
        SQLAnySupport.getViewerSupport().startWait();

        // Stop and pause treat a return code of 0 as success, unlike start.
        int rc = _service.stopService();

        if (rc != 0)
            _handleError(frame, rc);

        // we know the status has changed; better immediately
        // update all values that might have changed
        _serviceSetBO._updateDynamicValues();

        SQLAnySupport.getViewerSupport().endWait();
    }

    //-----------------------------------------------------
    private void _pauseService(JFrame frame) {
        if (_service.isDeletePending())
            return;

        SQLAnySupport.getViewerSupport().startWait();

        int rc = _service.pauseService();

        if (rc != 0)
            _handleError(frame, rc);

        _serviceSetBO._updateDynamicValues();

        SQLAnySupport.getViewerSupport().endWait();
    }

    //-----------------------------------------------------
    private void _handleError(JFrame frame, int errorCode) {
        // Builds the message from this item's own Service, so callers such as deleteItems invoke
        // it on the item whose service failed.
        SQLAnySupport.showError(frame,
            getErrorMessage(_service, errorCode));
    }
}
