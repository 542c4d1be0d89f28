/*
 * Presents one table column as a browsable item. It supplies icons, a value for each display
 * column, a copy-and-properties context menu, and opens the properties dialog on command. Through
 * DBColumn it also exposes the column's metadata: widths and scales are clamped to narrower types,
 * and the null and default flags are derived from the underlying Column.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.mobilink.Column;
import com.sybase.sqlanywhere.db.DBColumn;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class ColumnBO extends SQLAnyBaseItem implements DBColumn {

    private TableBO _tableBO;
    private Column _column;

    ColumnBO(TableBO tableBO, Column column) {
        super(column.getName(), tableBO, new MLScriptable(column));
        _tableBO = tableBO;
        _column = column;
    }

    TableBO getTableBO() {
        return _tableBO;
    }

    Column getColumn() {
        return _column;
    }

    String getDisplayNulls(boolean forLabel) {
        // Nulls code 0 maps to yes and 1 to no; any other code shows the unknown text. forLabel
        // picks the label wording over the list-cell wording.
        switch(_column.getNulls()) {
            case 0:
                return Support.getString(forLabel ? "LABL_YES" : "TBLC_YES");
            case 1:
                return Support.getString(forLabel ? "LABL_NO" : "TBLC_NO");
            default:
                return Support.getString(
                    forLabel ? "LABL_UNKNOWN_PARENTHESIZED" : "TBLC_UNKNOWN_PARENTHESIZED");
        }
    }

    String getDisplayDefaultValue() {
        String defaultValue = _column.getDefaultValue();
        // Null and empty both become "", so callers never receive null.
        return (defaultValue == null || defaultValue.length() <= 0) ? "" : defaultValue;
    }    

    public Icon getLargeImage() {
        // Primary-key columns get the key icon; all others get the plain column icon.
        return _column.isInPrimaryKey() ?
               MLPluginImageConstants.ICON_PKEY_L :
               MLPluginImageConstants.ICON_COLUMN_L;
    }

    public Icon getImage(boolean isOpen) {
        return _column.isInPrimaryKey() ?
               MLPluginImageConstants.ICON_PKEY :
               MLPluginImageConstants.ICON_COLUMN;
    }

    public String getDisplayName(int valueId) {
        // DISP_NAME and 1 both give the name. Ids 2 to 6 give the id, data type, nulls text,
        // default and comment, with the comment's whitespace compressed. Any other id yields "".
        switch (valueId) {
            case DISP_NAME:
            case 1:
                return _column.getName();
            case 2:
                return String.valueOf(_column.getId());
            case 3:
                return _column.getDisplayDataType();
            case 4:
                return getDisplayNulls(false);
            case 5:
                return getDisplayDefaultValue();
            case 6:
                return SQLAnyUtils.compressWhitespace(_column.getComment());
            default:
                return "";
        }
    }

    public SCMenu getContextMenu(boolean extended, Enumeration items) {
        // PERF: Reuse context menu
        if (_contextMenu != null) {
            return _contextMenu;
        }
        _contextMenu = new SQLAnyMenu();
        _contextMenu.addItem(new SQLAnyMenuItem(
            COPY, Support.ICON_COPY,
            Support.getString("COLUMN_CTXT_MENU_COPY"),
            Support.getString("MHNT_COPY")));
        // An item made with no arguments sits between the copy and properties entries.
        _contextMenu.addItem(new SQLAnyMenuItem());
        _contextMenu.addItem(new SQLAnyMenuItem(
            PROPERTIES, Support.ICON_PROPERTIES,
            Support.getString("COLUMN_CTXT_MENU_PROPERTIES"),
            Support.getString("MHNT_PROPERTIES")));
        return _contextMenu;
    }    

    public int getEnabledViewerToolBarButtons(Enumeration items) {
        return 72;
    }

    public void onCommand(JFrame frame, int command, Enumeration items, int commandInfo) {
        switch (command) {
            case COPY:
                copyItems(frame, items);
                break;
            case PROPERTIES:
            // OPEN takes the same path as PROPERTIES, so opening a column shows its properties
            // dialog; other commands do nothing.
            case OPEN:
                ColumnProperties.showDialog(frame, this);
                break;
        }
    }

    public String getSCItemType() {
        return Support.getString("TBLC_COLUMN");
    }

    public void releaseResources() {
        _tableBO = null;
        _column = null;
        super.releaseResources();
    }

// DBColumn implementation

    public String getName() { return _column.getName(); }
    public String getBaseType() { return _column.getTypeName(); }
    /**
     * The value is compared as a long, so a width above Integer.MAX_VALUE is clamped to it rather
     * than wrapping.
     */
    public int getWidth() { return (int)Math.min((long)_column.getWidth(), (long)Integer.MAX_VALUE); }
    /**
     * Same clamping for scale at Short.MAX_VALUE, e.g. a scale of 40000 is reported as 32767.
     */
    public short getScale() { return (short)Math.min((long)_column.getScale(), (long)Short.MAX_VALUE); }
    /**
     * Consistent with getDisplayNulls: only code 0 allows null, so an unknown code reports false.
     */
    public boolean isNullAllowed() { return _column.getNulls() == 0; }
    /**
     * 0 when there is no default and 1 when there is one, even an empty string.
     */
    public byte getValueType() { return _column.getDefaultValue() == null ?
                                            (byte) 0 :
                                            (byte) 1; }
    public String getValue() { return _column.getDefaultValue(); }
    /**
     * True when the default contains a single quote, as in 'abc'; a null default gives false.
     */
    public boolean isValueLiteralString() { return _column.getDefaultValue() == null ?
                                                   false :
                                                   _column.getDefaultValue().indexOf('\'') != -1; }
    public String getComment() { return _column.getComment(); }


}
