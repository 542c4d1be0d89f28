/*
 * Represents one subscription as a list item under either a user or a remote database, and records
 * in _type which parent it was built for. The column methods turn the subscription into display
 * text and sort keys, and column 2 means something different for each parent. Values the database
 * cannot report show as empty strings, and a null or sentinel timestamp shows as a "never" text.
 * The context menu offers only properties; both the properties and open commands show the
 * properties dialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Subscription;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class SubscriptionBO
extends SQLAnyBaseItem {

    /**
     * Values for _type; each constructor sets exactly one of them.
     */
    static final byte USER = 0;
    static final byte REMOTE_DATABASE = 1;

    /**
     * Sentinel compared with equals in getDisplayTimestamp; a timestamp equal to it shows as
     * never, the same as null.
     */
    static final Timestamp TS_JAN_1_1900 =
        Timestamp.valueOf("1900-01-01 00:00:00.000000000");             // time stamp for never

    /**
     * Only the field matching _type is set, either this one or _remoteDatabaseBO; the other stays
     * null.
     */
    private UserBO _userBO;                                             // user BO

    private RemoteDatabaseBO _remoteDatabaseBO;                         // remote database BO

    private Subscription _subscription;                                 // subscription

    private Database _database;                                         // database

    private byte _type;                                                 // type of subscription: user or remote database

    SubscriptionBO(
        UserBO userBO,
        Subscription subscription) {

        // The base item receives the publication name, the user BO and a scriptable wrapper of the
        // subscription.
        super(
            subscription.getPublicationName(),
            userBO,
            new MLScriptable(subscription));

        _userBO = userBO;
        _subscription = subscription;
        _database = _subscription.getDatabase();
        _type = USER;
    }

    SubscriptionBO(
        RemoteDatabaseBO remoteDatabaseBO,
        Subscription subscription) {

        super(
            subscription.getPublicationName(),
            remoteDatabaseBO,
            new MLScriptable(subscription));

        _remoteDatabaseBO = remoteDatabaseBO;
        _subscription = subscription;
        _database = _subscription.getDatabase();
        _type = REMOTE_DATABASE;
    }

    /*
     * Get the user BO
     */
    UserBO getUserBO() {
        return _userBO;
    }

    /*
     * Get the remote database BO
     */
    RemoteDatabaseBO getRemoteDatabaseBO() {
        return _remoteDatabaseBO;
    }

    /*
     * Get the subscription.
     */
    Subscription getSubscription() {
        return _subscription;
    }

    /*
     * Get the subscription id for display.
     */
    String getDisplaySubscriptionId() {

        // When the database lacks subscription ids and upload/download times, an empty string is
        // shown in place of the id.
        if (!_database.hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes()) {
            return "";
        }

        return String.valueOf(_subscription.getSubscriptionId());
    }

    /*
     * Get the remote id for display.
     */
    String getDisplayRemoteId() {

        if (!_database.hasSubscriptionRemoteId()) {
            return "";
        }

        return _subscription.getRemoteId();
    }

    /*
     * Get the database id for display.
     */
    String getDisplayDatabaseId() {

        // The database id depends on the same remote-id check as getDisplayRemoteId.
        if (!_database.hasSubscriptionRemoteId()) {
            return "";
        }

        return String.valueOf(_subscription.getRId());
    }

    /*
     * Get the synchronization progress for display.
     */
    String getDisplayProgress() {

        BigDecimal m = _subscription.getProgress();

        // Null progress shows as empty; otherwise BigDecimal.toString is used, so a progress of
        // 12.5 displays as "12.5".
        return m != null ? m.toString() : "";
    }

    /*
     * Get a time stamp for display.
     */
    String getDisplayTimestamp(
        final Timestamp timestamp,
        final boolean isUTCTimestamp) {

        // The capability check runs first, so on a database without these times even a null
        // timestamp shows empty rather than never.
        if (!_database.hasSubscriptionSubscriptionIdAndLastUploadAndDownloadTimes()) {
            return "";
        }

        // Example: null, or exactly 1900-01-01 00:00:00, gives the never text; every other value
        // is formatted, and the callers in this class always pass false for isUTCTimestamp.
        if (timestamp == null || timestamp.equals(TS_JAN_1_1900)) {
            return Support.getString("TBLC_NEVER_PARENTHESIZED");
        }

        return SQLAnyUtils.getDisplayTimestamp(timestamp, isUTCTimestamp);
    }

    // SQLAnyBaseItem overrides

    /*
     * Get the large icon image.
     */
    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_SUBSCRIPT_L;
    }

    /*
     * Get the comparable object for sorting.
     */
    public Comparable getComparable(final int column) {

        // Only progress and the two times (columns 4 to 6) give sort keys, and they do so for both
        // types; columns 2 and 3 and any other column return null, so the subscription id column
        // has no sort key even though it shows a value.
        switch (_type) {

            case USER: {
                switch (column) {
                    case 2:                                         // remote id
                        return null;
                    case 3:                                         // subscription id
                        return null;
                    case 4:                                         // progress
                        return _subscription.getProgress();
                    case 5:                                         // last upload time
                        return _subscription.getLastUploadTime();
                    case 6:                                         // last download time
                        return _subscription.getLastDownloadTime();
                    default:
                        return null;
                }
            }

            case REMOTE_DATABASE: {
                switch (column) {
                    case 2:                                         // user name
                        return null;
                    case 3:                                         // subscription id
                        return null;
                    case 4:                                         // progress
                        return _subscription.getProgress();
                    case 5:                                         // last upload time
                        return _subscription.getLastUploadTime();
                    case 6:                                         // last download time
                        return _subscription.getLastDownloadTime();
                    default:
                        return null;
                }
            }

            default:
                return null;
        }
    }

    /*
     * Get the image.
     */
    public Icon getImage(final boolean expanded) {
        return MLPluginImageConstants.ICON_SUBSCRIPT;
    }

    /*
     * Get the name for display.
     */
    public String getDisplayName(final int column) {

        // Columns 0 and 1 both show the publication name; column 2 shows the remote id under a
        // user and the user name under a remote database; columns 3 to 6 are the same for both;
        // any other column or type gives an empty string.
        switch (_type) {

            case USER: {
                switch (column) {
                    case 0:                                         // object name
                    case 1:                                         // display name
                        return _subscription.getPublicationName();
                    case 2:                                         // remote id
                        return getDisplayRemoteId();
                    case 3:                                         // subscription id
                        return getDisplaySubscriptionId();
                    case 4:                                         // progress
                        return getDisplayProgress();
                    case 5:                                         // last upload time
                        return getDisplayTimestamp(_subscription.getLastUploadTime(), false);
                    case 6:                                         // last download time
                        return getDisplayTimestamp(_subscription.getLastDownloadTime(), false);
                    default:
                        return "";
                }
            }

            case REMOTE_DATABASE: {
                switch (column) {
                    case 0:                                         // object name
                    case 1:                                         // display name
                        return _subscription.getPublicationName();
                    case 2:                                         // user name
                        return _subscription.getUserName();
                    case 3:                                         // subscription id
                        return getDisplaySubscriptionId();
                    case 4:                                         // progress
                        return getDisplayProgress();
                    case 5:                                         // last upload time
                        return getDisplayTimestamp(_subscription.getLastUploadTime(), false);
                    case 6:                                         // last download time
                        return getDisplayTimestamp(_subscription.getLastDownloadTime(), false);
                    default:
                        return "";
                }
            }

            default:
                return "";
        }
    }

    /*
     * Get the context menu.
     */
    public SCMenu getContextMenu(final boolean popup, final Enumeration selected) {

        // The menu is built once and cached in the inherited _contextMenu field, so popup and the
        // selection do not change it later.
        if (_contextMenu != null)
            return _contextMenu;

        _contextMenu = new SQLAnyMenu();

        _contextMenu.addItem(new SQLAnyMenuItem(
            PROPERTIES,                                                    // properties command
        	Support.ICON_PROPERTIES,
        	Support.getString("SUBSCRIPT_CTXT_MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));

        return _contextMenu;
    }

    /*
     * Get the toolbar buttons.
     */
    public int getEnabledViewerToolBarButtons(final Enumeration selected) {
        // Only the properties button is enabled, whatever is selected.
        return TOOLBAR_PROPERTIES_BUTTON;
    }

    /*
     * Handle the command.
     */
    public void onCommand(
            final JFrame frame,
            final int command,
            final Enumeration selected,
            final int total) {

        // Properties and open both show the properties dialog; any other command is ignored.
        switch (command) {

            case PROPERTIES:
            case OPEN: {
            	SubscriptionProperties.showDialog(frame, this);
                break;
            }
        }
    }

    /*
     * Get the SQL Central item type.
     */
    public String getSCItemType() {
        return Support.getString("TBLC_SUBSCRIPTION");
    }

    /*
     * Release resources.
     */
    public void releaseResources() {
        // References are dropped before the base release; the display and sort methods read
        // _database and _subscription, so they must not be called after this.
        _userBO = null;
        _remoteDatabaseBO = null;
        _subscription = null;
        _database = null;
        super.releaseResources();
    }
}
