package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.PropertyBasedObject;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Object representing a Notifier Object.
 *
 *
 * This class represents the Notifier Object with which the user can manage
 * a notifier.
 *
 */
public class NotifierBO extends BaseItem {

    /** Icon for the Notifier Object. */
    private static ImageIcon _notifierIcon = null;

    /** The context menu. */
    private DefaultSCMenu _contextMenu = null;

    /** The Notifier Object. */
    private Notifier _notifier = null;


    /** The provider support for this Notifier. */
    private ProviderSupport _ps;

    /**
     * Creates a new instance of the Notifier Object.
     */
    protected NotifierBO (MLPlugin plugin, BaseContainer parent, Notifier notifier) {
        super(plugin, parent, notifier.getName());

        _notifier = notifier;
        _ps = plugin.getProviderSupport();
    }

    public Notifier getNotifier () {
        return _notifier;
    }

    /**
     * Command id 106 is the delete command from the context menu.
     */
    public boolean isOkToBatch (int iMenuID) {

    // Delete may be applied to several selected notifiers at once.
    if (iMenuID == 106) {
        return true;
    } else {
        return super.isOkToBatch(iMenuID);
    }
    }

     /**
     * Determines which buttons on the toolbar should be enabled.
     */
    public int getEnabledViewerToolBarButtons (Enumeration iter) {
        // A fixed toolbar mask, whatever the selection.
        return 96;
    }


    /**
     * Return the large icon for this object.
     */
    public Icon getImage (boolean bOpened) {

        if (_notifierIcon == null) {
            _notifierIcon = new ImageIcon(MLImages.getNotifier());
        }

        return _notifierIcon;
    }

    /**
     * Returns the text that is displayed in the details pane of the viewer.
     * <code>iSubItem</code> indicates the column: the name, whether the
     * notifier is enabled, or its description.
     */
    public String getDisplayName (int iSubItem) {
        String disp = "";

        switch (iSubItem) {
        case 0:
            disp = _notifier.getName();
            break;
        case 1:
            if (_notifier.isEnabled()) {
                disp = _ps.getString("MSG_YES");
            } else {
                disp =_ps.getString("MSG_NO");
            }
            break;
        case 2:
            disp = _notifier.getDesc();
            break;
        }

        return disp;
    }

    /**
     * Gets the context menu for this item.
     */
    public SCMenu getContextMenu() {

        // The menu is rebuilt each time, so the enable/disable item reflects the notifier's
        // current state.
        _contextMenu = null;
        if (_contextMenu == null) {

        // Create the context menu.
        _contextMenu = new DefaultSCMenu("context menu");

        // Create the "delete" menu item.
        String menuName = _ps.getString("M_DELETE");
        String hint = _ps.getString("HINT_DELETE");
        DefaultSCMenuItem item =
            new DefaultSCMenuItem(2, menuName, hint,
                                  106);
        item.setMnemonic(_ps.getMnemonic("M_MNEM_DELETE"));
        _contextMenu.addItem(item);

        // Create the "enable/disable" menu item.
        String m;
        String h;

        int id;
        String mnemonic;
        // Shows only the action that applies: id 3001 enables, id 3002 disables; onCommand checks
        // the state again before acting.
        if (!_notifier.isEnabled()) {
            m = _ps.getString("M_ENABLE");
            h = _ps.getString("HINT_ENABLE");
            mnemonic = "M_MNEM_ENABLE";
            id = 3001;
        }
        else {
            m = _ps.getString("M_DISABLE");
            h = _ps.getString("HINT_DISABLE");
            mnemonic = "M_MNEM_DISABLE";
            id = 3002;
        }
        item =
            new DefaultSCMenuItem(2, m, h, id);
        item.setMnemonic(_ps.getMnemonic(mnemonic));
        _contextMenu.addItem(item);

        _contextMenu.addItem(new DefaultSCMenuItem());

        // Create the properties menu item.
        menuName = _ps.getString("M_PROPERTIES");
        hint = _ps.getString("HINT_PROPERTIES");

        item = new DefaultSCMenuItem(2,
                                            menuName, hint,
                                            107);
        item.setMnemonic(_ps.getMnemonic("M_MNEM_PROPERTIES"));
        _contextMenu.addItem(item);

        }

        return _contextMenu;
    }

    /**
     * Processes the menu command specified for the given menu ID.
     */
    public void onCommand (JFrame frame, int iMenuID, Enumeration selected,
               int info) {

    switch (iMenuID) {
    case 106:
            {
                // With a batch delete, al holds every selected NotifierBO; each one is removed
                // from its parent object.
                ArrayList al = getDeleteList (iMenuID, selected);

                if (DeleteDialog.showDialog (frame,  _ps, al, 0) == true) {
                    // Inside the loop, remove() runs on each selected item in the list.
                    int count = al.size ();

                    for (int i = 0; i < count; i++) {
                        NotifierBO bo = (NotifierBO)al.get (i);
                        PropertyBasedObject notifier = bo.getNotifier ();
                        notifier.getParent ().remove (notifier);
                        bo.remove ();
                    }
                }

                ((BaseItem)this).refresh ();
            }
            break;
    // Id 107 comes from the context menu. Id 100 opens the same modal properties dialog, and the
    // item is redisplayed after the dialog closes.
    case 100:
    case 107:
        SCDialogSupport dialogSupport;
        dialogSupport = MLPlugin.getViewerSupport ().getDialogSupport(frame);
        dialogSupport.setDialogController (new
               NotifierProperties(dialogSupport, _provider, this));
       dialogSupport.setTitle(new MessageText(
                                _ps.getString("NOTIFIER_TITLE"),
                                _notifier.getName()).toString());
        dialogSupport.setStandardButtons (true);
        dialogSupport.setHelpButton(true);
        dialogSupport.setResizable(true);
        dialogSupport.setModal(true);
        dialogSupport.render();

    // Update the display.
    ((BaseItem)this).redisplay ();

            break;
        case 3001:
            if (!_notifier.isEnabled()) {
                // If deploy fails, the enabled flag is rolled back, so the in-memory state matches
                // what was last deployed; no error is shown.
                try {
                    _notifier.setEnabled(true);
                    _notifier.deploy();
                    refresh();
                } catch (Exception e) {
                    _notifier.setEnabled(false);
                }

            }
            break;
        case 3002:
            if (_notifier.isEnabled()) {
                // Mirror of 3001: if deploy fails, the notifier is re-enabled.
                try {
                    _notifier.setEnabled(false);
                    _notifier.deploy();
                    refresh();
                } catch (Exception e) {
                    _notifier.setEnabled(true);
                }
            }
            break;
        default:
            break;
        }
    }


}
