/*
 * Presents the owners of one database as a folder node whose children are OwnerBO nodes, one for
 * each owner that passes a name filter. As in OwnerBO, open reports errors and populate loads
 * once: it clears the old children, walks the OwnerSet, and sets the opened flag only after the
 * whole set has been read. When the database's product type is 1 or 8, owners named SYS_…_ROLE and
 * sa_monitor_user are left out. The DatabaseBO given to the constructor supplies the OwnerSet and
 * backs the work-with-database task; releaseResources nulls both.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Owner;
import com.sybase.mobilink.OwnerSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * A Business Object wrapper class around the {@link com.sybase.mobilink.OwnerSet} class.
 */

class OwnerSetBO extends SQLAnyBaseContainer {

    /**
     * The only column, and it also answers for DISP_NAME.
     */
    static final int COL_NAME = 1;
    
    /**
     * Parent database node: the source of the OwnerSet, of the task label and icon, and the target
     * of the work-with-database command.
     */
    private DatabaseBO _databaseBO;
    /**
     * Fetched once in the constructor; each populate call that gets past the opened check opens
     * and iterates this same OwnerSet object.
     */
    private OwnerSet _owners;

    OwnerSetBO(DatabaseBO databaseBO) {
        // The folder's name comes from a resource string, not from the data, and getDisplayName
        // shows that label.
        super(Support.getString("OWNER_FOLD_FLDR_TABLES"), true, databaseBO);

        _databaseBO = databaseBO;
        _owners = databaseBO.getDatabase().getOwners();

        // A single name heading, 500 wide.
        setHeadingInfo(new SQLAnyHeader[] { 
                SQLAnyHeader.getInstance(Support.getString("OWNER_TABP_SORT_MENU_NAME"),
                        Support.getString("OWNER_TABP_TBLH_ABRV_NAME"), COL_NAME, 500) },
                new int[] { COL_NAME }, COL_NAME);
    }

    DatabaseBO getDatabaseBO() {
        return _databaseBO;
    }

    OwnerSet getOwners() {
        return _owners;
    }

    /**
     * Loads this object's children (open) Owner BO's.
     */
    @Override
    public boolean open() {
        // Already loaded: report success without touching the OwnerSet again.
        if (isOpened()) {
            return true;
        }

        try {
            populate();
            return true;
        }
        catch (SQLAnyException e) {
            // Errors are shown here and reported as false, so the caller never sees the exception.
            Support.showSQLAnyException(e);
            return false;
        }
    }

    /**
     * Populates this object's children (Owner BO's).
     */
    @Override
    public void populate() throws SQLAnyException {
        if (isOpened()) {
            return;
        }

        // Removes children left by an earlier attempt that threw before setOpened, so a retry does
        // not duplicate them.
        clearItems();

        // Only product types 1 and 8 turn on the owner filter below; for any other value every
        // owner is listed.
        final byte productType = _databaseBO.getDatabase().getProductType();
        final boolean isASE = productType == 1 || 
                              productType == 8;
        try {
            _owners.open();

            while (_owners.hasNext()) {
                Owner owner = _owners.next();
                if (isASE) {
                    // Skip the system role owners and the monitor user.
                    final String name = owner.getName();
                    // Because && binds tighter than ||, an owner is skipped if its name both
                    // starts with "SYS_" and ends with "_ROLE", or if it equals sa_monitor_user in
                    // any case. For example, "SYS_AUDIT_ROLE" and "SA_MONITOR_USER" are skipped,
                    // but "SYS_ADMIN" is kept. The prefix and suffix tests are case-sensitive.
                    if (name.startsWith("SYS_") && name.endsWith("_ROLE") || name.equalsIgnoreCase("sa_monitor_user")) {
                        continue;
                    }
                }
                addItem( new OwnerBO(this, owner));
            }

            _owners.close();
        }
        catch (MLException e) {
            // Wraps the MLException with a load-failed message for open to display.
            throw new SQLAnyException( Support.getString("OWNER_ERRM_LOAD_SET_FAILED"), e);
        }

        // Reached only after the set has been fully read, so a failure leaves the folder unopened
        // and open will retry.
        setOpened(true);
    }

    @Override
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    @Override
    public Object[] getDetailsPanels(JFrame frame) {
        // Built on the first call and cached in the inherited field.
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] { Support.createDetailsListPanel(Support.getString("TABP_OWNERS")) };

        return _detailsPanels;
    }

    @Override
    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskItem helpTask = new DefaultSCTaskItem (
                MLPluginCommandIdConstants.cmdHelpOnOwners,
                Support.getString("TASK_HELP_ON_OWNERS"),
                MLPluginImageConstants.ICON_HELP, 
                null);

        // The label is the resource text formatted with the database display name; ProviderBO
        // combines this item and the owner-help item into one list.
        DefaultSCTaskItem detailTask = new DefaultSCTaskItem (
                MLPluginCommandIdConstants.cmdWorkWithDatabase,
                MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[] {_databaseBO.getDatabase().getDisplayName() }),
                _databaseBO.getImage(true), 
                null);

        DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(detailTask, helpTask);

        return new DefaultSCTaskList[] { otherTaskList };
    }

    @Override
    public Icon getImage(boolean opened) {
        // The folder shows the table icon, while each OwnerBO child shows the user icon.
        return MLPluginImageConstants.ICON_TABLE;
    }

    @Override
    public String getDisplayName(int column) {
        switch (column) {
        case DISP_NAME:
        case COL_NAME:
            // Delegates to the inherited no-argument form.
            return getDisplayName();

        default:
            return "";
        }
    }

    @Override
    public String getItemScript() {
        return null;
    }

    @Override
    public void releaseResources() {
        // The references are nulled before the base release; onCommand and getSCTaskLists depend
        // on _databaseBO and must not run afterwards.
        _databaseBO = null;
        _owners = null;
     
        super.releaseResources();
    }

    @Override
    public void onCommand(JFrame frame, int commandID, Enumeration items,
            int firstItem) {
        // Owner help and work-with-database are handled here. Plugin help and home are forwarded
        // to the provider, and anything else goes to the provider's default handler with this
        // folder as the target.
        switch (commandID) {
        case MLPluginCommandIdConstants.cmdHelpOnOwners:
            Support.showHelpIndex("HELP_ML_OWNER_TASK", frame);
            break;

        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            _databaseBO.select();
            break;

        case MLPluginCommandIdConstants.cmdHelpOnPlugin:
        case MLPluginCommandIdConstants.cmdHome:
            // Delegate to the provider to handle these two commands.
            Support.getProviderBO().onCommand(frame, commandID, items, firstItem);
            break;

        default:
            Support.getProviderBO().defaultOnCommand(this, frame,
                    commandID, items, firstItem);
            break;
        }
    }
}
