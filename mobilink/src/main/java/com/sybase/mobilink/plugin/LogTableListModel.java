package com.sybase.mobilink.plugin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/*
 * A TableModel class for a list of log records to be displayed in a JTable.
 * It is for a table whose underlying model is a List.
 */

class LogTableListModel extends AbstractTableModel
{
    /**
     * The list is used as given, not copied; changes made to it from outside are not signalled to
     * the table.
     */
    private List<LogFile.Record> _rows;

    /**
     * SimpleDateFormat is not thread-safe; all formatting is done while holding the lock.
     */
    private static SimpleDateFormat _dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Object           _dateFormatterLock = new Object();

    /**
     * Constructs a log table model using a List.
     *
     * @param rows List containing log records.
     */
    LogTableListModel(List<LogFile.Record> rows)
    {
        _rows = rows;
    }

    /**
     * @see javax.swing.table.TableModel.getRowCount().
     *
     * Returns the number of rows in the model.
     *
     * @return Number of rows in the table.
     */
    public int getRowCount()
    {
        return _rows.size();
    }

    /**
     * @returns the number of columns in the model.
     */
    public int getColumnCount()
    {
        return 3;
    }

    /**
     * @returns the class for columns.
     */
    public Class getColumnClass(int columnIndex)
    {
        Class cls;
        if (columnIndex == 0) {
            cls = LogFile.Record.class;
        } else {
            cls = String.class;
        }

        return cls;
    }

    /**
     * @returns the name of the specified column.
     */
    public String getColumnName(int column)
    {
        String name;
        switch (column) {
        case 0: name = com.sybase.mobilink.plugin.Support.getString("LABL_TYPE"); break;
        case 1: name = com.sybase.mobilink.plugin.Support.getString("LABL_TIME"); break;
        default: name = com.sybase.mobilink.plugin.Support.getString("LABL_MESSAGE"); break;
        }
        return name;
    }

    /**
     * @see javax.swing.table.TableModel.getValueAt().
     *
     * Returns the requested value.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object value = null;

        LogFile.Record record = _rows.get(rowIndex);
        switch (columnIndex) {
        case 0:
            value = record;
            break;
        case 1:
            // EXTRA lines have no timestamp of their own (time 0), so the time cell is left blank.
            if (record.getType() == LogFile.RecordType.EXTRA) {
                // Don't show a date&time for an extra line.
                value = "";
                break;
            }

            synchronized (_dateFormatterLock) {
                value = _dateFormatter.format(new Date(record.getTime()));
            }
            break;
        default:
            value = record.getMessage();
            break;
        }

        return value;
    }
}
