/*
 * Shows one database table as a container node whose children are its columns, and lets the user
 * turn the table into a sync table from a context menu. getImage picks a shared, lazily created
 * icon by table type code; getDisplayName and getHeadingInfo supply list-view text and headers.
 * getContextMenu builds one cached menu whose command id 3001 is handled in onCommand, and open
 * loads the columns as ColumnBO children only while _isOpened is false.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCMenu;
import com.sybase.central.DefaultSCMenuItem;
import com.sybase.central.SCHeader;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.Column;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.SyncTableSet;
import com.sybase.mobilink.Table;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class TableBO extends BaseContainer {

    protected static final int COL_NAME = 0;
    protected static final int COL_TYPE = 1;
    protected static final int COL_ALLOW_NULL = 2;
    protected static final int COL_COMMENT = 3;
    /**
     * Icons are static, so every TableBO shares one instance per table type; each is created the
     * first time a node of that type needs it.
     */
    private static ImageIcon _tableIcon = null;
    private static ImageIcon _viewIcon = null;
    private static ImageIcon _globalIcon = null;
    private static ImageIcon _sequenceIcon = null;
    private static ImageIcon _unknownIcon = null;
    private Table _table = null;
    private DefaultSCMenu _contextMenu = null;
    private ProviderSupport _pSupport;
    private MLPlugin _provider;

    protected TableBO(MLPlugin provider, BaseContainer parent, Table table) {
        super(provider, parent, false, "");
        _provider = provider;
        _table = table;
        _pSupport = provider.getProviderSupport();
    }

    public Table getTable() {
        return _table;
    }

    /**
     * Any type code other than the four listed falls through to the unknown icon.
     */
    public Icon getImage(boolean open) {
        ImageIcon icon;

        int type = _table.getTableType();

        // table type codes: 1 table, 3 view, 2 global, 4 sequence
        if (type == 1) {
            if (_tableIcon == null) {
                _tableIcon = new ImageIcon(MLImages.getCtable());
            }
            icon = _tableIcon;
        }
        else if (type == 3) {
            if (_viewIcon == null) {
                _viewIcon = new ImageIcon(MLImages.getView());
            }
            icon = _viewIcon;
        }
        else if (type == 2) {
            if (_globalIcon == null) {
                _globalIcon = new ImageIcon(MLImages.getGlobal());
            }
            icon = _globalIcon;
        }
        else if (type == 4) {
            if (_sequenceIcon == null) {
                _sequenceIcon = new ImageIcon(MLImages.getDescend());
            }
            icon = _sequenceIcon;
        }
        else {
            if (_unknownIcon == null) {
                _unknownIcon = new ImageIcon(MLImages.getUnknown());
            }
            icon = _unknownIcon;
        }

        return icon;
    }

    /**
     * Index 0 gives the table name and 1 the comment; any other index returns the empty string.
     */
    public String getDisplayName(int whichColumn) {
        String colValue = "";

        switch (whichColumn) {
            case 0:
                colValue = _table.getTableName();
                break;

            case 1:
                colValue = _table.getComment();
        }

        return colValue;
    }

    public SCHeader[] getHeadingInfo() {

        String name = _pSupport.getString("H_NAME");
        String type = _pSupport.getString("H_TYPE");
        String allowNull = _pSupport.getString("H_ALLOW_NULL");
        String comment = _pSupport.getString("H_COMMENT");

        // Built anew on each call, with the COL_ constants as column indices and fixed widths.
        SCHeader[] columns = new SCHeader[]{
            new SCHeader(name, COL_NAME, 125),
            new SCHeader(type, COL_TYPE, 125),
            new SCHeader(allowNull, COL_ALLOW_NULL, 75),
            new SCHeader(comment, COL_COMMENT, 150)
        };
        return columns;
    }

    public SCMenu getContextMenu() {
        // The menu is built on first request and reused afterwards.
        if (_contextMenu == null) {
            _contextMenu = new DefaultSCMenu("context menu");
            String text = _pSupport.getString("M_SYNC_TABLE_ADD");
            String hint = _pSupport.getString("HINT_SYNC_TABLE_ADD");
            // The command id 3001 given here is the value onCommand switches on.
            DefaultSCMenuItem add = new DefaultSCMenuItem(2,
                    text,
                    hint,
                    3001);
            add.setMnemonic(_pSupport.getMnemonic("M_MNEM_SYNC_TABLE_ADD"));
            _contextMenu.addItem(add);
        }

        return _contextMenu;
    }

    public void onCommand(JFrame parent, int command, Enumeration selectedItems,
            int caller) {
        // Any command other than 3001 is ignored.
        switch (command) {
            case 3001:
                String name = _table.getTableName();
                Database database = _table.getDatabase();

                try {

                    SyncTableSet tables = database.getSyncTables();

                    // The new sync table takes this table's name.
                    SyncTable table = database.newSyncTable(tables, name);

                    // A false result from add is turned into an exception so it shares the error
                    // path with thrown failures; either way the message names the table as a
                    // duplicate.
                    if (tables.add(table) == false) {
                        throw new Exception();
                    }

                    // On success both this node and the whole plugin view are refreshed.
                    this.refresh();
                    _provider.refresh();
                }
                catch (Exception e) {
                    MessageText msg = new MessageText(_pSupport.getString("ERR_CREATE_DUPLICATE"), name);
                    _pSupport.showError(parent, msg.toString());
                }
                break;
        }
    }

    public void open(int caller) {
        // Columns are loaded only while _isOpened is false; after the first load, later calls do
        // nothing.
        if (_isOpened == false) {
            close();

            Enumeration columns = _table.getColumns(true);

            while (columns.hasMoreElements()) {
                // Each column becomes a ColumnBO child with this node as its parent.
                addItem(new ColumnBO(_provider, this, (Column) columns.nextElement()));
            }

            _isOpened = true;
        }
    }
}
