/*
 * Represents one operating-system service as an item in a management viewer: it reports the
 * service's name, status, startup type and icon for display, and turns menu and toolbar commands
 * into calls on the wrapped Service. Every display method asks the Service for its state at call
 * time; only the icons and the context menu are cached. The menu is built once, and its enabled
 * states are recomputed from the current status on each request. onCommand runs the chosen action,
 * reports failures through ProviderSupport, then refreshes, and releaseResources drops the cached
 * menu so it is rebuilt next time.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCMenu;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ServiceBO extends BaseItem {

    /**
     * These icons are shared by all instances and are created lazily in getImage, one for each
     * status family: stopped, running and paused.
     */
    private static ImageIcon _startIcon = null;
    private static ImageIcon _pauseIcon = null;
    private static ImageIcon _stopIcon = null;

    /**
     * Built on the first getContextMenu call and cleared, together with the item fields below, by
     * releaseResources.
     */
    private DefaultSCMenu _contextMenu;

    /**
     * The items are kept so getContextMenu can change their enabled states without rebuilding the
     * menu. They are set and cleared together with _contextMenu, because a non-null menu is taken
     * to mean all six items exist.
     */
    private DefaultSCMenuItem _startMenuItem;
    private DefaultSCMenuItem _stopMenuItem;
    private DefaultSCMenuItem _pauseMenuItem;
    private DefaultSCMenuItem _continueMenuItem;
    private DefaultSCMenuItem _deleteMenuItem;
    private DefaultSCMenuItem _propertiesMenuItem;

    /**
     * Resolves localized strings and mnemonics and shows error dialogs for this item's provider.
     */
    private ProviderSupport _ps;
    /**
     * The wrapped service; every status, startup and delete-pending query is made on it rather
     * than stored here.
     */
    private Service _service;

    protected static String LOCAL_SYSTEM = new String( "LocalSystem" );

    // ------------------------------------------------------------------------
    // methods used in the BO and writing dialogs
    // ------------------------------------------------------------------------
    public static String errorCodeToString( MLPlugin mlPlugin, int error ) {
        // Maps a Service error code to a localized message by resource key. Any code not listed
        // falls back to the generic unknown-error message, so every path assigns a message.
        String str = "";
        // The method is static, so it looks up the ProviderSupport for the given plugin on each
        // call.
        ProviderSupport ps = ProviderSupport.get(mlPlugin);

        switch( error ) {
        case Service.ERROR_NO_SUCH_USER:
            str = ps.getString( "ERR_SERVICE_NO_SUCH_USER" );
            break;
        case Service.ERROR_SERVICE_EXISTS:
            str = ps.getString( "ERR_SERVICE_EXISTS" );
            break;
        case Service.ERROR_SERVICE_MARKED_FOR_DELETE:
            str = ps.getString( "ERR_SERVICE_MARKED_FOR_DELETE" );
            break;
        case Service.ERROR_SERVICE_LOGON_FAILED:
            str = ps.getString( "ERR_SERVICE_LOGON_FAILED" );
            break;
        case Service.ERROR_SERVICE_DEPENDENCY_FAIL:
            str = ps.getString( "ERR_SERVICE_DEPENDENCY_FAIL" );
            break;
        case Service.ERROR_EXCEPTION_IN_SERVICE:
            str = ps.getString( "ERR_SERVICE_EXCEPTION" );
            break;
        case Service.ERROR_SERVICE_NOT_ACTIVE:
            str = ps.getString( "ERR_SERVICE_NOT_ACTIVE" );
            break;
        case Service.ERROR_SERVICE_DOES_NOT_EXIST:
            str = ps.getString( "ERR_SERVICE_NOT_EXIST" );
            break;
        case Service.ERROR_CIRCULAR_DEPENDENCY:
            str = ps.getString( "ERR_SERVICE_CIRCULAR_DEPENDENCY" );
            break;
        case Service.ERROR_SERVICE_DISABLED:
            str = ps.getString( "ERR_SERVICE_DISABLED" );
            break;
        case Service.ERROR_INVALID_SERVICE_ACCOUNT:
            str = ps.getString( "ERR_SERVICE_INVALID_ACCOUNT" );
            break;
        case Service.ERROR_SERVICE_ALREADY_RUNNING:
            str = ps.getString( "ERR_SERVICE_ALREADY_RUNNING" );
            break;
        case Service.ERROR_SERVICE_DATABASE_LOCKED:
            str = ps.getString( "ERR_SERVICE_DATABASE_LOCKED" );
            break;
        case Service.ERROR_SERVICE_REQUEST_TIMEOUT:
            str = ps.getString( "ERR_SERVICE_REQUEST_TIMEOUT" );
            break;
        case Service.ERROR_INVALID_SERVICE_CONTROL:
            str = ps.getString( "ERR_SERVICE_INVALID_CONTROL" );
            break;
        case Service.ERROR_INVALID_NAME:
            str = ps.getString( "ERR_SERVICE_INVALID_NAME" );
            break;
        case Service.ERROR_INVALID_PARAMETER:
            str = ps.getString( "ERR_SERVICE_INVALID_PARAMETER" );
            break;
        case Service.ERROR_INVALID_HANDLE:
            str = ps.getString( "ERR_SERVICE_INVALID_HANDLE" );
            break;
        case Service.ERROR_ACCESS_DENIED:
            str = ps.getString( "ERR_SERVICE_ACCESS_DENIED" );
            break;
        case Service.ERROR_PATH_NOT_FOUND:
            str = ps.getString( "ERR_SERVICE_PATH_NOT_FOUND" );
            break;
        default:
            str = ps.getString( "ERR_SERVICE_UNKNOWN_ERROR" );
            break;
        }

        return str;
    }

    // ------------------------------------------------------------------------
    // constructors
    // ------------------------------------------------------------------------
    protected ServiceBO( MLPlugin provider, BaseContainer parent,
            Service service ) {

        // The service name becomes this item's name, so service must be non-null. _ps is looked up
        // from the _provider field after super has returned.
        super( provider, parent, service.getName() );

        _service = service;
        _ps = ProviderSupport.get(_provider);
    }

    // ------------------------------------------------------------------------
    // public methods
    // ------------------------------------------------------------------------
    public Service getService() {

        // The DELETE branch of onCommand uses this to reach the service behind each selected item.
        return _service;

    }

    public String getStatusName() {

        // Unlisted status codes leave this empty, so the status column shows a blank rather than
        // failing.
        String str = new String();

        // Status is asked of the Service on every call, so the text follows the service without
        // any state being kept here.
        switch( _service.getServiceStatus() ) {

            case Service.STOPPED:
                str = _ps.getString( "MSG_SERVICE_STOPPED" );
                break;
            case Service.START_PENDING:
                str = _ps.getString( "MSG_SERVICE_START_PENDING" );
                break;
            case Service.STOP_PENDING:
                str = _ps.getString( "MSG_SERVICE_STOP_PENDING" );
                break;
            case Service.RUNNING:
                str = _ps.getString( "MSG_SERVICE_RUNNING" );
                break;
            case Service.CONTINUE_PENDING:
                str = _ps.getString( "MSG_SERVICE_CONTINUE_PENDING" );
                break;
            case Service.PAUSE_PENDING:
                str = _ps.getString( "MSG_SERVICE_PAUSE_PENDING" );
                break;
            case Service.PAUSED:
                str = _ps.getString( "MSG_SERVICE_PAUSED" );
                break;
            default:
                break;
        }

        return str;
    }

    // ------------------------------------------------------------------------
    // methods overridden from BaseItem
    // ------------------------------------------------------------------------
    public boolean isDeletePending() {

        return _service.isDeletePending();

    }

    public void remove( Service service ) {

        // A failure is swallowed, so in a batch delete onCommand goes on to the next selected
        // service.
        try {
            service.remove();
        } catch( Exception e ) {
            // We can't do anything about this but handle it gracefully
        }
    }

    public boolean isOkToBatch( int command ) {
        // Returning true for DELETE lets one delete command cover several selected services;
        // onCommand then walks the whole selection.
        if( command == DELETE ) {
            return true;
        } else {
            return super.isOkToBatch( command );
        }
    }

    public Icon getImage( boolean isOpen ) {

        ImageIcon icon = null;

        // CONTINUE_PENDING and unknown codes get no icon and return null.
        switch( _service.getServiceStatus() ) {

            case Service.STOPPED:
            case Service.STOP_PENDING:
                // Each pending state shares the icon of the state it is moving toward or from:
                // STOP_PENDING shows the stop icon, START_PENDING the start icon and PAUSE_PENDING
                // the pause icon.
                if( _stopIcon == null ) {
                    _stopIcon = new ImageIcon( MLImages.getServiceStop() );
                }
                icon = _stopIcon;
                break;
            case Service.START_PENDING:
            case Service.RUNNING:
                if( _startIcon == null ) {
                    _startIcon = new ImageIcon( MLImages.getServiceStart() );
                }

                icon = _startIcon;
                break;
            case Service.PAUSE_PENDING:
            case Service.PAUSED:
                if( _pauseIcon == null ) {
                    _pauseIcon = new ImageIcon( MLImages.getServicePause() );
                }
                icon = _pauseIcon;
                break;
            default:
                break;
        }

        return icon;
    }

    public String getDisplayName( int column ) {

        // Columns other than name, status and startup, and unknown startup codes, return an empty
        // string.
        String str = new String( "" );

        switch( column ) {

            case ServiceSetBO.COL_NAME: {
                str = getDisplayName();
                break;
            }
            case ServiceSetBO.COL_STATUS: {
                // Delete pending takes precedence over the running status in the status column.
                if( isDeletePending() ) {
                    str = _ps.getString( "MSG_SERVICE_DELETE_PENDING" );
                    break;
                }

                str = getStatusName();
                break;
            }
            case ServiceSetBO.COL_STARTUP: {
                switch( _service.getServiceStartup() ) {
                    case Service.AUTOMATIC:
                        str = _ps.getString( "MSG_SERVICE_AUTOMATIC" );
                        break;
                    case Service.DISABLED:
                        str = _ps.getString( "MSG_SERVICE_DISABLED" );
                        break;
                    case Service.MANUAL:
                        str = _ps.getString( "MSG_SERVICE_MANUAL" );
                        break;
                }

                break;
            }
            default:
                break;
        }

        return str;
    }

    public SCMenu getContextMenu() {
        // The three states are read once, so every enabled flag below is computed from the same
        // snapshot.
        boolean isDeletePending = _service.isDeletePending();
        int status = _service.getServiceStatus();
        int startup = _service.getServiceStartup();

        // The menu and items are cached until releaseResources clears them; the command ids 3001
        // to 3004, DELETE and PROPERTIES must match the cases in onCommand.
        if( _contextMenu == null ) {

            _contextMenu = new DefaultSCMenu();

            // Each item takes its label, hint and mnemonic from resource keys. The last
            // constructor argument is the command id that onCommand receives when the item is
            // chosen.
            _startMenuItem = new DefaultSCMenuItem( 2,
                    _ps.getString( "M_SERVICE_START" ),
                    _ps.getString( "HINT_SERVICE_START" ),
                    3001 );
            _startMenuItem.setMnemonic( _ps
                    .getMnemonic( "M_MNEM_SERVICE_START" ) );
            _contextMenu.addItem( _startMenuItem );

            _stopMenuItem = new DefaultSCMenuItem( 2,
                    _ps.getString( "M_SERVICE_STOP" ),
                    _ps.getString( "HINT_SERVICE_STOP" ),
                    3002 );
            _stopMenuItem.setMnemonic( _ps.getMnemonic( "M_MNEM_SERVICE_STOP" ) );
            _contextMenu.addItem( _stopMenuItem );

            _pauseMenuItem = new DefaultSCMenuItem( 2,
                    _ps.getString( "M_SERVICE_PAUSE" ),
                    _ps.getString( "HINT_SERVICE_PAUSE" ),
                    3003 );
            _pauseMenuItem.setMnemonic( _ps
                    .getMnemonic( "M_MNEM_SERVICE_PAUSE" ) );
            _contextMenu.addItem( _pauseMenuItem );

            _continueMenuItem = new DefaultSCMenuItem(
                    2,
                    _ps.getString( "M_SERVICE_CONTINUE" ),
                    _ps.getString( "HINT_SERVICE_CONTINUE" ),
                    3004 );
            _continueMenuItem.setMnemonic( _ps
                    .getMnemonic( "M_MNEM_SERVICE_CONTINUE" ) );
            _contextMenu.addItem( _continueMenuItem );

            _contextMenu.addItem( new DefaultSCMenuItem() );

            _deleteMenuItem = new DefaultSCMenuItem(
                    2,
                    _ps.getString( "M_DELETE" ),
                    _ps.getString( "HINT_DELETE" ), DELETE );
            _deleteMenuItem.setMnemonic( _ps.getMnemonic( "M_MNEM_DELETE" ) );
            _contextMenu.addItem( _deleteMenuItem );

            _contextMenu.addItem( new DefaultSCMenuItem() );

            _propertiesMenuItem = new DefaultSCMenuItem(
                    2,
                    _ps.getString( "M_PROPERTIES" ),
                    _ps.getString( "HINT_PROPERTIES" ), PROPERTIES );
            _propertiesMenuItem.setMnemonic( _ps
                    .getMnemonic( "M_MNEM_PROPERTIES" ) );
            _contextMenu.addItem( _propertiesMenuItem );
        }

        // Example: a RUNNING service that is not pending delete enables Stop and Pause and
        // disables Start and Continue. A STOPPED service enables Start only if its startup type is
        // not DISABLED. A delete-pending service has every item disabled.
        _startMenuItem.setEnabled( !isDeletePending
                && status == Service.STOPPED
                && startup != Service.DISABLED );
        _stopMenuItem.setEnabled( !isDeletePending
                && status == Service.RUNNING );
        _pauseMenuItem.setEnabled( !isDeletePending
                && status == Service.RUNNING );
        _continueMenuItem.setEnabled( !isDeletePending
                && status == Service.PAUSED );
        _deleteMenuItem.setEnabled( !isDeletePending );
        _propertiesMenuItem.setEnabled( !isDeletePending );

        return _contextMenu;
    }

    /**
     * While a delete is pending, no toolbar buttons are enabled. Otherwise the fixed mask 96 is
     * returned, whatever the status or selection.
     */
    public int getEnabledViewerToolBarButtons( Enumeration elements ) {
        if( _service.isDeletePending() ) {
            return 0;
        }

        return 96;
    }

    public void onCommand( JFrame owner, int command, Enumeration elements,
            int viewType ) {

        // Each service action wraps its call in startWait and endWait. endWait is called on both
        // the normal path and the exception path, so the wait state ends either way, and the item
        // is refreshed whatever the outcome.
        switch( command ) {

            // start, continue
            case 3001:
            // Continue reuses startService. For this call, any result other than 1 is passed to
            // errorCodeToString and shown.
            case 3004: {

                try {

                    Support.getViewerSupport().startWait();

                    int error = _service.startService();

                    Support.getViewerSupport().endWait();

                    if( error != 1 ) {
                        String desc = errorCodeToString( _provider, error );
                        _ps.showError( owner, desc );
                    }
                } catch( Exception e ) {

                    Support.getViewerSupport().endWait();

                    // An exception with no localized message is dropped without a dialog; one with
                    // a message is shown to the user.
                    String desc = e.getLocalizedMessage();

                    if( desc != null ) {
                        _ps.showError( owner, desc );
                    }
                }

                refresh();

                break;
            }
            // stop
            case 3002: {

                try {
                    Support.getViewerSupport().startWait();

                    int error = _service.stopService();

                    Support.getViewerSupport().endWait();

                    // For stop, and likewise for pause below, any result other than 0 is treated
                    // as an error code.
                    if( error != 0 ) {
                        String desc = errorCodeToString( _provider, error );
                        _ps.showError( owner, desc );
                    }
                } catch( Exception e ) {

                    Support.getViewerSupport().endWait();

                    String desc = e.getLocalizedMessage();

                    if( desc != null ) {
                        _ps.showError( owner, desc );
                    }
                }

                refresh();

                break;
            }
            // pause
            case 3003: {

                try {

                    Support.getViewerSupport().startWait();

                    int error = _service.pauseService();

                    Support.getViewerSupport().endWait();

                    if( error != 0 ) {
                        String desc = errorCodeToString( _provider, error );
                        _ps.showError( owner, desc );
                    }
                } catch( Exception e ) {

                    Support.getViewerSupport().endWait();

                    String desc = e.getLocalizedMessage();

                    if( desc != null ) {
                        _ps.showError( owner, desc );
                    }
                }

                refresh();

                break;
            }
            case PROPERTIES:
            // OPEN opens the same properties dialog as the menu's PROPERTIES.
            case OPEN: {

                boolean doModal = true;

                SCDialogSupport dialogSupport = Support.getViewerSupport()
                        .getDialogSupport( owner );
                dialogSupport.setDialogController( new ServiceProperties(
                        dialogSupport, _provider, _service, this ) );
                // The title is the MSG_SERVICE_PROPERTIES pattern formatted with this item's name.
                dialogSupport.setTitle( MessageText.format( _ps
                        .getString( "MSG_SERVICE_PROPERTIES" ), getName() )
                        .toString() );
                dialogSupport.setStandardButtons( true );
                dialogSupport.setHelpButton( true );
                dialogSupport.setResizable( true );
                dialogSupport.setModal( doModal );
                dialogSupport.render();

                // redisplay runs once render has returned, updating how this item is shown.
                redisplay();

                break;
            }
            case DELETE: {

                // Each element of the delete list is cast to ServiceBO, so the list must hold only
                // service items.
                ArrayList selection = getDeleteList( command, elements );
                boolean shouldDelete = DeleteDialog.showDialog( owner, _ps,
                        selection, ServiceSetBO.COL_NAME );

                if( shouldDelete ) {

                    int count = selection.size();

                    // Services are removed one at a time, and remove swallows failures, so one
                    // failed removal does not stop the rest.
                    for( int i = 0; i < count; i++ ) {

                        ServiceBO mo = (ServiceBO) selection.get( i );

                        Service service = mo.getService();
                        remove( service );

                    }
                }

                // Both this item and the provider are refreshed even when the user declines the
                // confirmation.
                refresh();

                Support.getProviderBO().refresh();

                break;
            }
            default:
                break;
        }

    }

    public void releaseResources() {

        // Clearing the menu makes the next getContextMenu rebuild it with new items. The item
        // fields are cleared as well, so no item outlives the menu it belonged to.
        _contextMenu = null;

        _startMenuItem = null;
        _stopMenuItem = null;
        _pauseMenuItem = null;
        _continueMenuItem = null;
        _deleteMenuItem = null;
        _propertiesMenuItem = null;

        super.releaseResources();
    }
}
