/*
 * Represents one version as a tree item under its version-set parent, and supplies its icons,
 * column text, context menu and command handling. Commands go to the properties dialog, the export
 * wizard, or the copy and delete paths. Deletion refuses any version that still has connection or
 * table scripts; otherwise it deletes the version and then removes its item. The context menu is
 * built once and reused. The version and parent references stay shared across calls until
 * releaseResources clears them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class VersionBO extends SQLAnyBaseItem {

    private VersionSetBO _versionSetBO;
    private Version _version;

    /**
     * The item label starts as the version's name, and the version set is passed as the parent
     * item. An MLScriptable wrapping the same version is handed to the base class.
     */
    VersionBO(VersionSetBO versionSetBO, Version version) {
        super(version.getName(), versionSetBO, new MLScriptable(version));
        _versionSetBO = versionSetBO;
        _version = version;
    }

    VersionSetBO getVersionSetBO() {
        return _versionSetBO;
    }

    Version getVersion() {
        return _version;
    }

    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_VERSION_L;
    }

    /**
     * Nothing is deleted when showDialog is true and the confirmation dialog returns false. Each
     * item is cast to VersionBO, so a list holding any other type throws ClassCastException before
     * reaching the delete logic.
     */
    public void deleteItems(JFrame frame, ArrayList items, boolean showDialog) {

        if (showDialog && !(DeleteObjectsDialog.showDialog(frame, items))) {
            return;
        }

        try {
            int count = items.size();

            for (int index = 0; index < count; ++index) {
                VersionBO versionBO = (VersionBO)items.get(index);
                Version version = versionBO.getVersion();

                // Connection scripts are checked before table scripts, so a version with both
                // reports only the connection-script error. A refused version is skipped with an
                // error naming it, and the loop continues with the next item.
                if (version.hasConnectionScripts()) {
                    String errorMessage =
                        Support.getString("VERSION_ERRM_CONNSCRIPTS_EXIST");
                    String displayMessage =
                        MessageText.format(errorMessage, new Object[] { version.getName() });

                    Support.showError(frame, displayMessage);
                }
                else if (version.hasTableScripts()) {
                    String errorMessage =
                        Support.getString("VERSION_ERRM_TABLESCRIPTS_EXIST");
                    String displayMessage =
                        MessageText.format(errorMessage, new Object[] { version.getName() });

                    Support.showError(frame, displayMessage);
                }
                else {
                    // The stored version is deleted before its tree item is removed, so a delete
                    // that throws leaves the item in the tree.
                    version.delete();
                    versionBO.remove();
                }
            }
        }
        catch (MLException mle) {
            // An MLException ends the whole loop. Items after the failing one are not attempted,
            // while items deleted earlier in the loop stay deleted.
            Support.showMLException(frame, mle, Support.getString("VERSION_ERRM_DELETE_FAILED"));
        }
    }

    public Icon getImage(boolean isLarge) {
        return MLPluginImageConstants.ICON_VERSION;
    }

    /**
     * DISP_NAME and 1 both give the name, 2 gives the numeric id as text, and 3 gives the
     * description passed through compressWhitespace. Any other descriptor yields an empty string
     * rather than null.
     */
    public String getDisplayName(int descriptor) {
        switch (descriptor) {
        case DISP_NAME:
        case 1:
            return _version.getName();

        case 2:
            return String.valueOf(_version.getId());

        case 3:
            return SQLAnyUtils.compressWhitespace(_version.getDescription());

        default:
            return "";
        } 
    }

    /**
     * The menu is built on the first request, and the same instance is returned on every later
     * request whatever isMultiSelect or items hold.
     */
    public SCMenu getContextMenu(boolean isMultiSelect, Enumeration items) {
        if (_contextMenu != null)
            return _contextMenu;

        _contextMenu = new SQLAnyMenu();

        _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdExportVersion,
            Support.getString("VERSION_CTXT_MENE_EXPORT"),
            Support.getString("VERSION_CTXT_MHNT_EXPORT")));
        _contextMenu.addItem(new SQLAnyMenuItem()); // Separator line.
        _contextMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY,
            Support.getString("VERSION_CTXT_MENU_COPY"),
            Support.getString("MHNT_COPY")));
        _contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE,
            Support.getString("VERSION_CTXT_MENU_DELETE"),
            Support.getString("MHNT_DELETE")));
        _contextMenu.addItem(new SQLAnyMenuItem()); // Separator line.
        _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES,
            Support.getString("VERSION_CTXT_MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }

    /**
     * The same value is returned for every selection; items is never consulted.
     */
    public int getEnabledViewerToolBarButtons(Enumeration items) {
        return 104;
    }

    /**
     * OPEN and PROPERTIES both open the properties dialog for this item. Unknown command ids fall
     * through and are ignored.
     */
    public void onCommand(JFrame frame, int id, Enumeration items, int descriptor) {

        switch (id) {
        case PROPERTIES:
        case OPEN:
            VersionProperties.showDialog(frame, this);
            break;

        case MLPluginCommandIdConstants.cmdExportVersion:
            VersionExportWizard.showDialog(frame, this);
            break;

        case COPY:
            copyItems(frame, items);
            break;

        case DELETE:
            deleteItems(frame, items);
            break;

        default:
            break;
        }
    }

    /**
     * Returns this item itself rather than a new one.
     */
    public SCItem4 getDuplicateItem() {
        return this;
    }

    public String getSCItemType() {
        return Support.getString("TBLC_VERSION");
    }

    /**
     * Both references are cleared before the base class releases its own resources. After this,
     * getVersion and getVersionSetBO return null.
     */
    @Override
    public void releaseResources() {
        _versionSetBO = null;
        _version = null;

        super.releaseResources();
    }
}
