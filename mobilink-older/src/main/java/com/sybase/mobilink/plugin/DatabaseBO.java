/*
 * Wraps one MobiLink Database as a container node in the plug-in's viewer. Its display name joins
 * the database name and user id. Its context menu offers Disconnect and Properties, and the
 * command ids attached to those items are the ones onCommand switches on. open fills the node's
 * children from the Database's sets only once, guarded by the inherited _isOpened flag. The icon
 * is cached in a static field shared by every instance.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.ConnScriptSet;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.OwnerSet;
import com.sybase.mobilink.SISSet;
import com.sybase.mobilink.SyncTableSet;
import com.sybase.mobilink.UserSet;
import com.sybase.mobilink.VersionSet;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Business-object representation of an Adaptive Server Anywhere database that
 * contains MobiLink synchronization resources.
 */
public class DatabaseBO
    extends BaseContainer
{
    /**
     * Model object behind this node; the name, user id, connection, child sets and SIS flag are
     * all read from it.
     */
    private Database _database;
    private ProviderSupport _ps;
    /**
     * Loaded on the first getImage call and then reused by all instances; the large flag is
     * ignored, so both sizes get this icon.
     */
    static private ImageIcon _dbIcon = null;

    /**
     * Column position of the database name in the table view.
     */
    protected static final int COL_FOLDERS = 0;

    /**
     * Initializes a new instance of a DatabaseBO object.
     *
     * @param provider
     *            the plug-in that created this object.
     * @param parent
     *            the parent of this object.
     * @param database
     *            the Database object that this DatabaseBO represents
     */
    protected DatabaseBO (
        MLPlugin provider,
        BaseContainer parent,
        Database database )
    {
       super( provider, parent, true, database.getName() );

       _database = database;
       _ps = provider.getProviderSupport();
    }

    /**
     * Returns the name of this object as it should be displayed in views.
     *
     * @return the name of this object as it should be displayed in views.
     */
    public String getDisplayName ()
    {
        // With name "cons" and user id "DBA" this gives "cons - DBA"; a null or empty user id
        // gives just the name.
        String userId = _database.getUserId( true );
        if ( userId != null && userId.length() > 0 )
            return new StringBuffer( String.valueOf( _database.getName() ) ).append( " - " ).append( userId ).toString();
        return _database.getName();
    }

    /**
     * Returns the Database object represented by this object.
     *
     * @see com.sybase.mobilink.Database
     * @return Database object represented by this object
     */
    public Database getDatabase ()
    {
        return _database;
    }


    public int getEnabledViewerToolBarButtons ( Enumeration items )
    {
        // Only the refresh button is enabled.
        return 64;
    }


    public Icon getImage( boolean large )
    {
        if( _dbIcon == null )
            _dbIcon = new ImageIcon( MLImages.getDbml() );

        return _dbIcon;
    }


    /**
     * Only column 0, the same index as COL_FOLDERS, gets text; every other column yields an empty
     * string, never null.
     */
    public String getDisplayName ( int column )
    {
        String label = "";
        switch ( column )
        {
            case 0:
                label = getDisplayName();
        }

        return label;
    }

    public SCMenu getContextMenu ()
    {
        DefaultSCMenu menu = new DefaultSCMenu( "context menu" );
        String label;
        String hint;
        DefaultSCMenuItem mi;

        label = _ps.getString( "M_DISCONNECT" );
        hint = _ps.getString( "HINT_DISCONNECT" );
        // Command 3001 is the id that onCommand treats as Disconnect.
        mi = new DefaultSCMenuItem( 2, label, hint,
                3001 );
        mi.setMnemonic( _ps.getMnemonic( "M_MNEM_DISCONNECT" ) );
        menu.addItem( mi );

        // An item built with no arguments sits between Disconnect and Properties as the separator.
        menu.addItem( new DefaultSCMenuItem() );

        label = _ps.getString( "M_PROPERTIES" );
        hint = _ps.getString( "HINT_PROPERTIES" );
        // Command 107 is the id that onCommand treats as Properties.
        mi = new DefaultSCMenuItem( 2, label, hint,
                107 );
        mi.setMnemonic( _ps.getMnemonic( "M_MNEM_PROPERTIES" ) );
        menu.addItem( mi );

        return menu;
    }

    /**
     * One header only, matching the single column that getDisplayName(int) fills.
     */
    public SCHeader [] getHeadingInfo()
    {
        String title = _ps.getString ( "H_FOLDER" );
        SCHeader [] h = new SCHeader [] {
            new SCHeader ( title, 0, 600 ) };

        return h;
    }


    public void onCommand ( JFrame frame, int command, Enumeration items,
            int contextItem )
    {
        switch ( command )
        {
            // Properties
            case 107:
            {
                // The dialog is set up completely (controller, title, buttons, modality) before
                // render shows it.
                SCDialogSupport dialog = MLPlugin.getViewerSupport()
                        .getDialogSupport( frame );
                dialog.setDialogController( new DatabaseProperties (
                        dialog, _provider, _database ) );
                // The localized title template is formatted with the database name.
                dialog.setTitle( new MessageText ( _ps.getString ( "MSG_PROPERTIES_OF" ),
                        _database.getName() ).toString() );
                dialog.setStandardButtons( true );
                dialog.setHelpButton( true );
                dialog.setModal( true );
                dialog.setResizable( true );
                dialog.render();
                break;
            }

            // Disconnect
            case 3001:
                 try
                 {
                     // When closeOpenEditors returns false, the connection is neither unregistered
                     // nor closed.
                     if( _ps.closeOpenEditors( _database ) )
                     {
                         // Unregister connection.
                         _provider.unregisterConnection ( _database );
                         // Unregistering runs before disconnect, so the provider no longer tracks
                         // a connection that is being closed.
                         _database.disconnect();
                     }
                }
                catch ( SQLException e )
                {
                     // A failure during unregistering or disconnecting is only reported to the
                     // user and is not rethrown.
                     MessageText msg = new MessageText ( _ps.getString ( "ERR_CONN_FAIL_DISCONNECT" ),
                           e.getLocalizedMessage() );
                     _ps.showError ( frame, msg.toString() );
                }
                // Refresh the parent to reflect the disconnect
                MobiLinkBO mlbo = ( MobiLinkBO ) _parent;
                // The parent refresh runs whether the disconnect succeeded, failed or was skipped;
                // _parent must be a MobiLinkBO or the cast throws ClassCastException.
                mlbo.refresh();
        }
    }

    /**
     * Delegates to the Database, so the result depends on its current connection state.
     */
    public Connection getConnection(){
        return _database.getConnection();
    }

    /**
     * The programmatic argument has no effect.
     */
    public void open(int programmatic)
    {
        // Without this guard, a second open would add a duplicate set of child nodes.
        if (!_isOpened){

            // Children are added in a fixed order: owners, connection scripts, sync tables, users,
            // versions, then SIS if enabled.
            OwnerSet os = _database.getOwners();
            addItem(new OwnerSetBO(_provider, this, os ));
            ConnScriptSet css = _database.getConnScripts();
            addItem(new ConnScriptSetBO( _provider, this, css));
            SyncTableSet sts = _database.getSyncTables();
            addItem(new SyncTableSetBO(_provider, this, sts));
            UserSet users = _database.getUsers();
            addItem(new UserSetBO(_provider, this, users));
            VersionSet vers = _database.getVersions();
            addItem(new VersionSetBO(_provider, this, vers));

            // isSISEnabled is checked only on the first open, so the SIS child is added then or
            // not at all.
            if (_database.isSISEnabled()){
                SISSet sis = _database.getSIS();
                addItem(new SISSetBO(_provider, this, sis));
            }
            // The flag is set only after every child has been added.
            _isOpened=true;
        }
    }
}
