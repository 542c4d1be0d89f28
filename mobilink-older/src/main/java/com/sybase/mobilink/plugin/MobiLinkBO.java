package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.sqlanywhere.util.ServiceSet;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.ConnectionBroker;
import com.sybase.mobilink.Database;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * MobiLink Object.
 */
public class MobiLinkBO extends BaseContainer  {

    /** The index number of the column. */
    public static final int COL_FOLDERS = 0;

    /* Icon for this folder. */
    private static ImageIcon _nautilusIcon = null;

    /** Details context menu for this folder. */
    private DefaultSCMenu _contextMenu = null;

    /** All the connections that are currently open. */
    private java.util.Vector _connections;

    /** The provider support for this plug in. */
    private ProviderSupport _support;

    /**
     * Creates a new instance with the given name and without a
     * parent container.
     */
    protected MobiLinkBO (MLPlugin plugin) {
        // Top-level container with no parent, named from the plugin display name; it must be built
        // after the plugin's ProviderSupport exists.
        super (plugin, null, true, plugin.getDisplayName());
        _connections = new Vector();
        _support = ProviderSupport.get(plugin);
    }

    /**
     * Returns the icon for the MobiLink folder.
     */
    public Icon getImage (boolean bOpened) {

        if ( _nautilusIcon == null) {
            _nautilusIcon = new ImageIcon(MLImages.getNautilus());
        }

        return _nautilusIcon;
    }

    /**
     * Returns the headings of what to display in a details pane.
     */
    public SCHeader[] getHeadingInfo() {
        String folderString = ProviderSupport.get(_provider).getString ("H_FOLDER");
        // A single column wide enough for the folder names.
        SCHeader[] hArray = { new SCHeader (folderString, COL_FOLDERS, 600) };

        return hArray;
    }

    /**
     * Gets the name to display in the details pane of the MobiLink Items.
     */
    public String getDisplayName(int iSubItem) {
        String display = ProviderSupport.get(_provider).getString ("D_ML_SYNC");
        return display;
    }

    /**
     * Returns the context menu for the MobiLink Folder.
     */
    public SCMenu getContextMenu() {

        // Built lazily and cached; id 3001 on the connect item is the command handled by onCommand
        // below.
        if (_contextMenu == null) {
            // Create the context menu.
            _contextMenu = new DefaultSCMenu("context menu");

            String menuName = _support.getString("M_CONNECT");
            String hint = _support.getString("HINT_CONNECT");
            DefaultSCMenuItem connectItem =
                new DefaultSCMenuItem(2, menuName, hint,
                                      3001);
            connectItem.setMnemonic(_support.getMnemonic("M_MNEM_CONNECT"));

            // Insert the menu item.
            _contextMenu.addItem(connectItem);
        }

        return _contextMenu;
    }

    /**
     * Executes the menu command that corresponds to the given ID.
     */
    public void onCommand (JFrame frame, int iMenuID, Enumeration selected,
                           final int info) {
        switch (iMenuID) {
        case 3001:
            _provider.connect(frame);
            break;
        default:
            break;
        }
    }

    /**
     * Adds the items below this container to the container's list of
     * children.
     */
    public void open (final int state) {
        Database db;
        ServiceSet svcSet;

        // Children are added only on the first open; later calls do nothing until _isOpened is
        // reset elsewhere.
        if (!_isOpened) {
            // Get the list of all connections in the MobiLink Connection pool.
            Enumeration enu = ConnectionBroker.getDatabases();

            // The service set entry appears only on real 32-bit Windows and only when the native
            // DLL loaded at startup.
            if (SQLAnyUtils.isWindowsReal32() && ProviderSupport.get(_provider).isDllFound()) {
                // Only on 32-bit Windows.
                svcSet = new ServiceSet(4);

                addItem(new ServiceSetBO(_provider, this, svcSet));
            }
            while (enu.hasMoreElements()) {
                db = (Database)enu.nextElement();

                addItem(new DatabaseBO(_provider, this, db));
            }
            _isOpened = true;
        }
    }
}
