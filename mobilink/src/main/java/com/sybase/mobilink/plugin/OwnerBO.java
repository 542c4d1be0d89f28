/*
 * Presents one database owner as a container node in the plugin's tree, whose children are one
 * TableBO per table that the owner has. The open and populate methods load those children lazily:
 * populate walks the owner's TableSet once, wraps each Table, and then marks the node opened so
 * that later calls return at once. The parent OwnerSetBO is the route to the database node, for
 * both the "work with database" task and its command. releaseResources nulls both references, so
 * the task list and command handling must not be used after it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Owner;
import com.sybase.mobilink.Table;
import com.sybase.mobilink.TableSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * A Business Object wrapper class around the {@link com.sybase.mobilink.Owner} class.
 */

class OwnerBO extends SQLAnyBaseContainer
{
    /**
     * Column identifiers passed to the headings in the constructor and matched in getDisplayName.
     * Only COL_NAME (and DISP_NAME) produce text here; the type and comment columns get an empty
     * string.
     */
    static final int COL_NAME = 1;
    static final int COL_TYPE = 2;
    static final int COL_COMMENT = 3;

    /**
     * Parent folder node, used only to reach its DatabaseBO for the task list and the
     * work-with-database command.
     */
    private OwnerSetBO _ownerSetBO;
    private Owner _owner;

    /**
     * Return the display name of an Owner. This method will return the Owner's name, if it has one;
     * otherwise, it will return a parenthesized "unnamed" placeholder.
     *
     * @param owner
     *            The Owner whose name is to be retrieved.
     * @return The display name.
     */
    static String getDisplayOwnerName(Owner owner) {
        String name = owner.getName();
        // A null name and an empty name both map to the same placeholder, so the label shown is
        // never blank.
        return (name == null || name.isEmpty()) ? Support.getString("MISC_UNNAMED_PARENTHESIZED") : name;
    }

    OwnerBO(OwnerSetBO ownerSetBO, Owner owner) {
        // The base class receives the raw owner name, which may be null or empty; the placeholder
        // appears only through getDisplayName.
        super(owner.getName(), true,
                ownerSetBO, new MLScriptable(owner));

        _ownerSetBO = ownerSetBO;
        _owner = owner;

        // Three headings with widths 200, 100 and 200. The int array and the trailing COL_NAME are
        // passed through to the base class as given.
        setHeadingInfo(new SQLAnyHeader[] { 
                SQLAnyHeader.getInstance(Support.getString("TABLE_TABP_SORT_MENU_NAME"),
                        Support.getString("TABLE_TABP_TBLH_ABRV_NAME"),
                        COL_NAME, 200),
                SQLAnyHeader.getInstance(Support.getString("TABLE_TABP_SORT_MENU_TYPE"), 
                        Support.getString("TABLE_TABP_TBLH_ABRV_TYPE"), 
                        COL_TYPE, 100),
                SQLAnyHeader.getInstance(Support.getString("TABLE_TABP_SORT_MENU_COMMENT"),
                        Support.getString("TABLE_TABP_TBLH_ABRV_COMMENT"), 
                        COL_COMMENT, 200) 
            },
            new int[] { COL_NAME, COL_TYPE, COL_COMMENT }, COL_NAME);
    }

    OwnerSetBO getOwnerSetBO() {
        return _ownerSetBO;
    }

    Owner getOwner() {
        return _owner;
    }

    /**
     * Loads this object's children (open) Table BO's.
     */
    @Override
    public boolean open() {
        // An already opened node reports success without reloading; populate repeats this check
        // for callers that invoke it directly.
        if (isOpened()) {
            return true;
        }
        
        try {
            populate();
            return true;
        }
        catch (SQLAnyException e) {
            // A load failure is shown to the user here and turned into a false result instead of
            // being rethrown.
            Support.showSQLAnyException(e);
            return false;
        }
    }

    /**
     * Populates this object's children (Table BO's).
     */
    @Override
    public void populate() throws SQLAnyException {
        if (isOpened()) {
            return;
        }

        // Children from an earlier failed attempt can remain, because setOpened is never reached
        // after a throw; clearing first stops a retry from adding them twice.
        clearItems();

        TableSet tableSet = _owner.getTables();
        try {
            tableSet.open();

            while (tableSet.hasNext()) {
                Table table = tableSet.next();
                addItem(new TableBO(this, table));
            }

            tableSet.close();
        }
        catch (MLException e) {
            // The MLException is wrapped with a load-failed message, so callers such as open only
            // have to handle SQLAnyException.
            throw new SQLAnyException(Support.getString("TABLE_ERRM_LOAD_SET_FAILED"), e);
        }

        // The node is marked opened only after the whole set has been read, so a failure leaves it
        // unopened and the next open tries again.
        setOpened(true);
    }

    @Override
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    @Override
    public Object[] getDetailsPanels(JFrame frame) {
        // The panels are built once and cached in the inherited field; later calls ignore the
        // frame argument.
        if (_detailsPanels != null) {
            return _detailsPanels;
        }

        _detailsPanels = new Object[] { Support.createDetailsListPanel(Support.getString("TABP_TABLES")) };

        return _detailsPanels;
    }

    @Override
    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskItem helpTask = new DefaultSCTaskItem (
                MLPluginCommandIdConstants.cmdHelpOnTables,
                Support.getString("TASK_HELP_ON_TABLES"),
                MLPluginImageConstants.ICON_HELP, 
                null);

        // The label is the resource text formatted with the database's display name, and the icon
        // is the database node's opened image. ProviderBO merges this item and the help item into
        // a single list.
        DefaultSCTaskItem detailTask = new DefaultSCTaskItem (
                MLPluginCommandIdConstants.cmdWorkWithDatabase,
                MessageText.format(Support.getString("TASK_WORK_WITH_DB"), new Object[] {_ownerSetBO.getDatabaseBO().getDatabase().getDisplayName() }),
                _ownerSetBO.getDatabaseBO().getImage(true), 
                null);

        DefaultSCTaskList otherTaskList = ProviderBO.getOtherTaskList(detailTask, helpTask);

        return new DefaultSCTaskList[] { otherTaskList };
    }

    @Override
    public Icon getImage(boolean opened) {
        return MLPluginImageConstants.ICON_USER;
    }

    @Override
    public String getDisplayName(int column) {
        // DISP_NAME and COL_NAME share the placeholder-aware name.
        switch (column) {
        case DISP_NAME:
        case COL_NAME:
            return getDisplayOwnerName(_owner);
        }

        return "";
    }

    @Override
    public String getSCItemType() {
        return Support.getString("TBLC_TABLE_OWNER");
    }

    @Override
    public void releaseResources() {
        // Both references become null before the base release, so onCommand and getSCTaskLists
        // must not run afterwards.
        _ownerSetBO = null;
        _owner = null;
        
        super.releaseResources();
    }

    @Override
    public void onCommand(JFrame frame, int commandID, Enumeration items,
            int firstItem) {
        // Table help and work-with-database are handled here. Plugin help and home are forwarded
        // to the provider, and any other command goes to the provider's default handler with this
        // node as the target.
        switch (commandID) {
        case MLPluginCommandIdConstants.cmdHelpOnTables:
            Support.showHelpIndex("HELP_ML_TABLE_TASK", frame);
            break;

        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            _ownerSetBO.getDatabaseBO().select();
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
