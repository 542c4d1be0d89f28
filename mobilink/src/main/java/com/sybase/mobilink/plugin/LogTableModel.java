package com.sybase.mobilink.plugin;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/*
 * A TableModel class for a log to be displayed in a JTable.
 * The underlying model is expected to be a log file, so it can be very big.
 * This model only retrieves records as needed (using LogRecordCache), and as such
 * may not initially provide a correct row count.
 */

class LogTableModel extends AbstractTableModel
{
    private LogRecordCache _src;
    /**
     * A guessed count that getValueAt raises as rows are read and corrects once the end of the log
     * is reached.
     */
    private int _rowCount = 100;            // starting guess
    private boolean _isRowCountAnEstimate = true;

    private static SimpleDateFormat _dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static Object           _dateFormatterLock = new Object();

    /**
     * Constructs a log table model using a LogRecordCache object.
     *
     * @param src LogRecordCache object.
     */
    LogTableModel(LogRecordCache src)
    {
        _src = src;
    }

    /**
     * @see javax.swing.table.TableModel.getRowCount().
     *
     * Returns the number of rows in the model.
     * isAllDataCached() indicates whether the properties of the table
     * (the number and contents of the rows) have been fully determined.
     * Conceptually, the row count is not determined until the log file is completely
     * parsed.  As rows are scrolled through, it may be that the model will add
     * rows.  This behavior allows a really big log to be viewed quickly.
     *
     * @return Estimated number of rows in the table.
     */
    public int getRowCount()
    {
        return _rowCount;
    }

    /**
     * Indicates whether all of the data in the model has been seen.
     * that is, getRowCount() will always return the correct value.
     *
     * @returns true if the all of the model's contents have been seen.
     * @returns false if getRowCount() may return an incorrect value.
     */
    boolean isAllDataCached()
    {
        return !_isRowCountAnEstimate;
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
     *
     * As table rows (that is, records) are scrolled through, this rowCount may increase.
     * A TableModel supports this by using the Model Events API.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        Object value = null;

        // Reading row n reads all earlier records from the file into the cache first.
        LogFile.Record record = _src.get(rowIndex);
        if (record == null) {
            // We've reached the end of the log file.
            // Get the true size of the log.
            int size = _src.getSize();
            if (size != _rowCount) {
                // Removes the guessed rows after the real end; for example, with an estimate of
                // 100 and 37 real rows, rows 37 to 100 are dropped.
                fireTableRowsDeleted(size, _rowCount);
            }
            // When the log is empty the size is 0 and the table ends up with no rows.
            _rowCount = size;
            _isRowCountAnEstimate = false;
        } else {
            // Since there is a record, generate the desired value.
            switch (columnIndex) {
            case 0:
                value = record;
                break;
            case 1:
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
        }

        // While the end of the log isn't known, getting within 100 rows of the guessed end moves
        // it 100 rows past the row being read; for example, reading row 150 with a count of 200
        // makes the count 250.
        if (_isRowCountAnEstimate) {
            // If this row is within 100 rows of the (estimated) end of table,
            // then increase the row count.
            int growth = 100;
            if (_rowCount - rowIndex < growth) {
                int oldRowCount = _rowCount;
                _rowCount = rowIndex + growth;
                // Events are fired from inside getValueAt, which the table calls while painting,
                // so this relies on the table accepting model changes at that point.
                fireTableRowsInserted(oldRowCount, _rowCount);
            }
        }

        return value;
    }
}
