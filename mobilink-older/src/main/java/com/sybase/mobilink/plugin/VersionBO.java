/*
 * Shows one Version as a browser item, with its name and description in two columns, and a context
 * menu built on first use offering Delete and Properties. onCommand carries out those commands.
 * Delete asks for confirmation, then removes each selected version that is not referenced by CS or
 * TS and warns about the rest. Properties and Open share one modal properties dialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Version;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * A version item.
 */
public class VersionBO extends BaseItem
{

    /**
     * The icon is static, so it is loaded on first use and shared by every VersionBO.
     */
    private static ImageIcon _versionIcon = null;

    private DefaultSCMenu _contextMenu = null;
    private Version _version = null;
    private ProviderSupport _ps;

    protected VersionBO(MLPlugin plugin, BaseContainer parent, 
                        Version version)
    {
        super(plugin, parent, version.getVersionName());
        _version = version;
        _ps = plugin.getProviderSupport();
    }
    
    public Version getVersion()
    {
        return _version;
    }
    
    /**
     * Delete may run on several selected items at once, and other commands fall back to the base
     * class.
     */
    public boolean isOkToBatch(int command)
    {
        switch (command)
        {
        case 106: // delete
            return true;
        default:
            return super.isOkToBatch(command);
        }
    }
    
    public int getEnabledViewerToolBarButtons(Enumeration items)
    {
        return 96;
    }

    /**
     * Get the image for this item.
     */
    public Icon getImage(boolean isLarge)
    {
        if (_versionIcon == null)
        {
            _versionIcon = new ImageIcon(MLImages.getVersion());
        }
        return _versionIcon;
    }

    /**
     * Column 0 gives the name and column 1 the description, and any other column gives an empty
     * string.
     */
    public String getDisplayName(int col)
    {
        String displayName = "";

        switch (col)
        {
        case 0:
            displayName = _version.getVersionName();
            break;
        case 1:
            displayName = _version.getDesc();
            break;
        }

        return displayName;
    }

    public SCMenu getContextMenu()
    {
        // The menu is built once and cached, so later calls return the same menu and items.
        if (_contextMenu == null)
        {
            _contextMenu = new DefaultSCMenu("context menu");

            String name = _ps.getString("M_DELETE");
            String description = _ps.getString("HINT_DELETE");
            // Command 106 is the code onCommand treats as delete, and 107 below is handled there
            // as properties.
            DefaultSCMenuItem menuItem = new DefaultSCMenuItem(
                    2, name, description, 106);
            menuItem.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
            _contextMenu.addItem(menuItem);
            _contextMenu.addItem(new DefaultSCMenuItem());

            name = _ps.getString("M_PROPERTIES");
            description = _ps.getString("HINT_PROPERTIES");
            menuItem = new DefaultSCMenuItem(2, name,
                description, 107);
            menuItem.setMnemonic(_ps.getMnemonic("M_MNEM_PROPERTIES"));
            _contextMenu.addItem(menuItem);
        }

        return _contextMenu;
    }

    public void onCommand(JFrame parentFrame, int command, Enumeration items,
        int detail)
    {

        switch (command)
        {
        case 106: // delete
            {
                // Nothing is removed unless DeleteDialog returns true for the list built here.
                ArrayList deleteList = getDeleteList(command, items);
                boolean bDelete = DeleteDialog.showDialog(parentFrame, _ps,
                    deleteList, 0);
                if (bDelete)
                {
                    for (int i = 0, length = deleteList.size(); i < length; i++)
                    {
                        Version version = ((VersionBO) deleteList.get(i))
                            .getVersion();
                        // Warn the user if this version is referenced
                        String versionName = version.getVersionName();
                        // CS references are checked before TS, so a version with both gets only
                        // the CS warning. A referenced version is skipped, and the loop moves on
                        // to the next one.
                        if (version.isReferencedByCS(versionName))
                        {
                            MessageText msgText = new MessageText(_ps
                                .getString("ERR_VERSION_REFERENCED_BY_CS"),
                                versionName);
                            _ps.showWarning(parentFrame, msgText.toString());
                        }
                        else if (version.isReferencedByTS(versionName))
                        {
                            MessageText msgText = new MessageText(_ps
                                .getString("ERR_VERSION_REFERENCED_BY_TS"),
                                versionName);
                            _ps.showWarning(parentFrame, msgText.toString());
                        }
                        else
                        {
                            // Removes the version from its parent collection first, then removes
                            // the item in deleteList that holds this version.
                            version.getParent().remove(version);
                            ((VersionBO) deleteList.get(i)).remove();
                        }
                    }
                }
                
                // The refresh runs whether or not the deletion was confirmed or any version was
                // removed.
                refresh();
                break;
            } // delete

        case 107: // properties
        // Open falls through to the properties case, so both commands show the same dialog.
        case 100: // open
            {
                SCDialogSupport dialogSupport = MLPlugin.getViewerSupport()
                    .getDialogSupport(parentFrame);
                dialogSupport.setDialogController(new VersionProperties(
                    dialogSupport, _provider, _version));
                MessageText msgText = new MessageText(
                    _ps.getString("MSG_PROPERTIES_OF"), _version.getVersionName());
                dialogSupport.setTitle(msgText.toString());
                dialogSupport.setStandardButtons(true);
                dialogSupport.setHelpButton(true);
                dialogSupport.setResizable(true);
                dialogSupport.setModal(true);
                dialogSupport.render();

                // The redisplay happens after render returns, that is, once the modal dialog has
                // been dealt with.
                redisplay();
                break;
            } // open
        } // switch (command)
    }

}
