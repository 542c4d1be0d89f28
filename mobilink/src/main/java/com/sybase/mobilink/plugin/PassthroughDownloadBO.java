/*
 * Wraps one PassthroughDownload as a browsable plugin item. It supplies the item's name, icons,
 * per-column text and sort keys, a cached context menu, and command handling that opens the
 * properties dialog, copies, or deletes. The owning PassthroughDownloadSetBO and the wrapped
 * download live in two fields that releaseResources clears. After release the getters return null
 * and the column methods have no download left to read.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughDownload;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class PassthroughDownloadBO extends SQLAnyBaseItem {

    /**
     * Parent set that created this item, handed back through getPassthroughDownloadSetBO.
     */
    private PassthroughDownloadSetBO _passthroughDownloadSetBO;
    private PassthroughDownload _passthroughDownload;

    /**
     * Builds the name from the script name and the remote id. The item label, the DISP_NAME column
     * and the properties page all call this helper, so they show the same text.
     */
    static String getDisplayName(PassthroughDownload passthroughDownload) {
        return getDisplayName(passthroughDownload.getScriptName(),
                              passthroughDownload.getRemoteId());
    }

    static String getDisplayName(String scriptName, String remoteId) {
        return SQLAnyUtils.buildNameWithUser(scriptName, remoteId);
    }

    /**
     * The superclass gets the computed name, the parent set and an MLScriptable over the same
     * download. The fields are assigned only after super returns, because Java requires the super
     * call first.
     */
    PassthroughDownloadBO(PassthroughDownloadSetBO pdSetBO,
                          PassthroughDownload pd) {
        super(getDisplayName(pd), pdSetBO, new MLScriptable(pd));
        _passthroughDownloadSetBO = pdSetBO;
        _passthroughDownload = pd;
    }

    PassthroughDownloadSetBO getPassthroughDownloadSetBO() {
        return _passthroughDownloadSetBO;
    }

    PassthroughDownload getPassthroughDownload() {
        return _passthroughDownload;
    }

    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_PASSTHRUDOWNLOAD_L;
    }

    /**
     * Only the two time columns supply a sort key, and they use the raw timestamp objects rather
     * than formatted text. Every other column, including the name, yields null.
     */
    public Comparable getComparable(int iColumn) {
        switch (iColumn) {
            case 4: // last modified time
                return _passthroughDownload.getLastModifiedTime();
            case 5: // remote run time
                return _passthroughDownload.getRemoteRunTime();
        }
        return null;
    }

    /**
     * When showDialog is true and the confirmation dialog returns false, nothing is deleted. Every
     * element of bos is cast to PassthroughDownloadBO, so a list holding any other type fails with
     * ClassCastException.
     */
    public void deleteItems(JFrame parent, ArrayList bos,
                                boolean showDialog) {

        if (showDialog && !DeleteObjectsDialog.showDialog(parent, bos)) {
            return;
        }

        // The first MLException stops the loop and shows a single error. Items handled before it
        // stay deleted and removed, and the rest are left untouched.
        try {
            int numPassthroughDownload = bos.size();
            for (int i = 0; i < numPassthroughDownload; i++) {
                PassthroughDownloadBO pdBO = (PassthroughDownloadBO) bos.get(i);
                // The backing download is deleted before the item is removed, so a failed delete
                // leaves its item in place.
                pdBO.getPassthroughDownload().delete();
                pdBO.remove();
            }
        } catch (MLException mle) {
            Support.showMLException(parent, mle,
                                    Support.getString(
                                            "PASSTHRUDOWNLOAD_ERRM_DELETE_FAILED"));
        }
    }

    public Icon getImage(boolean opened) {
        return MLPluginImageConstants.ICON_PASSTHRUDOWNLOAD;
    }

    /**
     * Column text for the item's table row. For example, a download with wasSuccessful() null,
     * error code null and run order 3 shows an empty status, an empty error code and "3".
     */
    public String getDisplayName(int iColumn) {
        switch (iColumn) {
            case DISP_NAME: // name
                return getDisplayName(_passthroughDownload);
            case 1: // script name
                return _passthroughDownload.getScriptName();
            case 2: // remote id
                return _passthroughDownload.getRemoteId();
            case 3: // run order
                return String.valueOf(_passthroughDownload.getRunOrder());
            case 4: // last modified time
                // Passes false for the timestamp flag, whereas the properties page passes true for
                // the same values.
                return SQLAnyUtils.getDisplayTimestamp(_passthroughDownload.getLastModifiedTime(), false);
            case 5: // remote run time
                return SQLAnyUtils.getDisplayTimestamp(_passthroughDownload.getRemoteRunTime(), false);
            case 6: // status
                // Three-state status: null means unknown and shows empty text, while true and
                // false map to the success and failure labels.
                Boolean ws = _passthroughDownload.wasSuccessful();
                if (ws == null) {
                    // no status available
                    return "";
                } else {
                    if (ws.booleanValue()) {
                        return Support.getString("LABL_SUCCESS");
                    } else {
                        return Support.getString("LABL_FAILURE");
                    }
                }
            case 7: // error code
                if (_passthroughDownload.getErrorCode() == null) {
                    // no error code available
                    return "";
                } else {
                    return String.valueOf(_passthroughDownload.getErrorCode());
                }
            case 8: // error text
                return _passthroughDownload.getErrorText();
            // Columns outside 0 to 8 show empty text.
            default:
                return "";
        }
    }

    /**
     * The menu is built on the first call and cached in _contextMenu. Later calls return that same
     * menu, and neither toolbar nor items is consulted.
     */
    public SCMenu getContextMenu(boolean toolbar, Enumeration items){
        if (_contextMenu != null) {
            return _contextMenu;
        }

        _contextMenu  = new SQLAnyMenu();

        _contextMenu.addItem(new SQLAnyMenuItem(
                                COPY,
                                Support.ICON_COPY,
                                Support.getString(
                                                     "PASSTHRUDOWNLOAD_CTXT_MENU_COPY"),
                                Support.getString("MHNT_COPY")));

        _contextMenu.addItem(new SQLAnyMenuItem(
                                DELETE,
                                Support.ICON_DELETE,
                                Support.getString(
                                                     "PASSTHRUDOWNLOAD_CTXT_MENU_DELETE"),
                                Support.getString("MHNT_DELETE")));

        _contextMenu.addItem(new SQLAnyMenuItem());

        _contextMenu.addItem(new SQLAnyMenuItem(
                                PROPERTIES,
                                Support.ICON_PROPERTIES,
                                Support.getString(
                                                     "PASSTHRUDOWNLOAD_CTXT_MENU_PROPERTIES"),
                                Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }

    /**
     * Returns the same constant whatever the selection is.
     */
    public int getEnabledViewerToolBarButtons(Enumeration items) {
        return 104;
    }

    public void onCommand(JFrame frame, int commandId,
                          Enumeration items, int x) {
        // OPEN and PROPERTIES both open the properties dialog, and its boolean result is ignored.
        // COPY and DELETE hand the selection to the inherited helpers. Any other command id does
        // nothing.
        switch (commandId) {
            case OPEN:
            case PROPERTIES: {
                PassthroughDownloadProperties.showDialog(frame, this);
                break;
            }

            case COPY: {
                copyItems(frame, items);
                break;
            }

            case DELETE: {
                deleteItems(frame, items);
                break;
            }
        }
    }

    public String getSCItemType() {
        return Support.getString("TBLC_PASSTHROUGH_DOWNLOAD");
    }

    /**
     * Drops this item's references before the superclass releases its own.
     */
    public void releaseResources() {
        _passthroughDownloadSetBO = null;
        _passthroughDownload = null;

        super.releaseResources();
    }

}
