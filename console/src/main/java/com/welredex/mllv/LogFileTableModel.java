package com.welredex.mllv;

import com.sybase.util.Dbg;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/*
 * Table model that shows the log lines selected by an Indexer.
 */
class LogFileTableModel extends AbstractTableModel
    implements IndexerClient, Runnable
{
    /**
     * The icons are static and built once, sized from a default JTable's row height, for every
     * model instance.
     */
    private static boolean _iconsLoaded;
    private static ImageIcon ErrorIcon;
    private static ImageIcon WarningIcon;

    private ResourceBundle _bundle;
    private Indexer _ix;

    private boolean _showInformation;
    private boolean _showWarnings;
    private boolean _showErrors;
    private Date _startDate;
    private Date _endDate;
    private String _remoteID;
    private String _userName;
    private String _containing;
    /**
     * While this is true every accessor reports no rows, because the old index may be changing.
     */
    private boolean _waitingForIndexer;

    private LogFileTable _table;


    /**
     * Creates a new model.
     * @param files the files to set in the table.
     * @param argTable the table to notify when the index data is updated
     */
    LogFileTableModel(File[] files, LogFileTable argTable)
        throws IOException
    {
        super();

        _table = argTable;
        _bundle = MLLogFileViewerMessages.getInstance();

        _showInformation = false;
        _showWarnings = false;
        _showErrors = false;
        _startDate = null;
        _endDate = null;
        _remoteID = null;
        _userName = null;
        _containing = null;
        _waitingForIndexer = false;

        _ix = new Indexer(files);

        if ( !_iconsLoaded )
        {
            _iconsLoaded = true;

            JTable t = new JTable();
            // The icons are scaled so they fit within a default row height without making the row
            // taller.
            int size = t.getRowHeight() - t.getRowMargin();

            Icon temp = UIManager.getIcon("OptionPane.errorIcon");
            if ( temp != null )
            {
                ErrorIcon = makeImageIcon(temp, size);
            }
            temp = UIManager.getIcon("OptionPane.warningIcon");
            if ( temp != null )
            {
                WarningIcon = makeImageIcon(temp, size);
            }
        }
    }


    private ImageIcon makeImageIcon(Icon icon, int size)
    {
        // The icon is painted into an ARGB image so it can be scaled smoothly; an Icon on its own
        // cannot be resized.
        BufferedImage bi = new BufferedImage(icon.getIconWidth(),
                                             icon.getIconHeight(),
                                             BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g2d = bi.createGraphics();
        icon.paintIcon(new JPanel(), g2d, 0, 0);
        g2d.dispose();

        Image img = bi.getScaledInstance(size, size, Image.SCALE_SMOOTH);
        return new ImageIcon(img);
    }


    /**
     * Gets the indexer that supplies the lines of this model.
     * @return the indexer that supplies the lines of this model.
     */
    Indexer getIndexer()
    {
        return _ix;
    }


    /**
     * Call this method when this component can be destroyed. This will
     * cause this log file model and its indexer to release any resources
     * they have open.
     */
    void destroy()
    {
        if ( _ix != null )
        {
            // The indexer is interrupted before it is closed so a background build stops first;
            // _ix is then null and getRowCount returns 0.
            _ix.interrupt();
            _ix.close();
            _ix = null;
        }
        _table = null;
        _bundle = null;
    }


    /**
     * Only show rows that meet the filter specifications.
     * @param showInformation if true, show information rows
     * @param showWarnings if true, show warning rows
     * @param showErrors if true, show error rows
     * @param startDate if not null, only show rows that occur on or after
     *      this date
     * @param endDate if not null, only show rows that occur on or before
     *      this date
     * @param remoteID if not null, only show rows from this remote ID.
     * @param userName if not null, only show rows from this remote user
     * @param containing if not null, only show rows containing this
     *      substring
     */
    void setFilter(boolean showInformation, boolean showWarnings,
                   boolean showErrors, Date startDate, Date endDate,
                   String remoteID, String userName, String containing)
    {
        _showInformation = showInformation;
        _showWarnings = showWarnings;
        _showErrors = showErrors;
        _startDate = startDate;
        _endDate = endDate;
        _remoteID = remoteID;
        _userName = userName;
        _containing = containing;

        // Listeners are told the old rows are gone before the index is rebuilt. The sorter is
        // removed so it does not hold stale row mappings.
        if ( getRowCount() > 0 )
        {
            fireTableRowsDeleted(0, getRowCount() - 1);
            _table.setRowSorter(null);
        }

        // This must be set before createIndex, because the indexer may call back into accept and
        // into notifyIndexCreated.
        _waitingForIndexer = true;
        try
        {
            _ix.createIndex(this);
        }
        catch(IOException e)
        {
            _waitingForIndexer = false;
            Dbg.printlnEx(e, "Could not create index");
            fireTableDataChanged();
        }
    }


    /**
     * Get the date for the given row in the table.
     * @param row the row whose date is desired
     * @return the date for the given row in the table.
     */
    Date getDateForRow(int row)
        throws ParseException
    {
        Date date;
        LogLineParser llp;

        date = null;
        // While an index is being built this returns null rather than reading a line.
        if ( !_waitingForIndexer )
        {
            llp = _ix.getLine(row);
            date = llp.getDate();
        }

        return date;
    }


    /**
     * Called when the indexer is done with its work. This implementation
     * installs a new row sorter, opens the index and notifies listeners
     * of the new rows.
     */
    public void run()
    {
        // run is queued on the event thread through invokeLater, so clearing the flag here lets
        // table reads see rows only from the event thread.
        _waitingForIndexer = false;

        if ( _ix.isLogFileValid() )
        {
            try
            {
                TableRowSorter<LogFileTableModel> trs;

                trs = new TableRowSorter<LogFileTableModel>(this);
                _table.setRowSorter(trs);
                // The index is opened after the sorter is installed and before the insert event,
                // so the sorter sees the new row count.
                _ix.open(1);

                int endRow = _ix.getLineCount() - 1;
                if ( endRow >= 0 )
                {
                    this.fireTableRowsInserted(0, endRow);
                }

                else
                {
                    // With zero rows there is no valid insert range, so a full data-changed event
                    // refreshes the view instead.
                    this.fireTableDataChanged();
                }
            }
            catch (IOException e)
            {
                Dbg.printlnEx(e, "Could not open index");
            }
        }
        else
        {
            // tell the viewer that the currently displayed files are
            // not okay.
            this.fireTableRowsInserted(-1, -1);
        }
    }


    /**
     * Called to determine whether a line of a log file should be included in
     * the indexer.
     * @param line the log line to be analyzed.
     * @param header the header line for the line
     * @return 1 if the line should be indexed, 2 if it should be skipped,
     * 3 if it fails the date checks.
     */
    public int accept(LogLineParser line, LogLineParser header)
    {
        Date d;
        char type;

        d = null;
        type = line.getType();
        if ( (_showInformation && (type == LogLineParser.INFORMATION)) ||
             (_showWarnings && (type == LogLineParser.WARNING)) ||
             (_showErrors && (type == LogLineParser.ERROR)) )
        {
            // Lines earlier than the start are skipped with 2, while lines later than the end give
            // 3.
            if ( _startDate != null )
            {
                try
                {
                    d = line.getDate();
                    if ( d.compareTo(_startDate) < 0 )
                    {
                        return 2;
                    }
                }
                catch(ParseException e)
                {
                    return 3;
                }
            }
            if ( _endDate != null )
            {
                // The date may already have been parsed during the start check; it is parsed here
                // only if there was no start date.
                if ( d == null )
                {
                    try
                    {
                        d = line.getDate();
                    }
                    catch(ParseException e)
                    {
                        return 3;
                    }
                }
                if ( d.compareTo(_endDate) > 0 )
                {
                    return 3;
                }
            }

            if ( _remoteID != null )
            {
                // Remote ID and user name come from the header line. A line with no header is
                // excluded whenever either filter is set.
                if ( (header == null) ||
                     !_remoteID.equals(header.getRemoteID()) )
                {
                    return 2;
                }
            }

            if ( _userName != null )
            {
                if ( (header == null) ||
                     !_userName.equals(header.getUserName()) )
                {
                    return 2;
                }
            }

            if ( _containing != null )
            {
                String msg = line.getMessage();
                if ( (msg == null) || (msg.length() == 0) )
                {
                    return 2;
                }
                // The match is case-sensitive and plain text, not a pattern.
                if ( !msg.contains(_containing) )
                {
                    return 2;
                }
            }

            return 1;
        }

        // Types other than I, W and E, or types whose flag is off, are always skipped.
        return 2;
    }


    /**
     * Called when an index has been created for this object. This
     * will notify the Swing Event Dispatching thread to tell the
     * corresponding <code>LogFileTable</code> to update itself. It
     * does this via <code>SwingUtilities.invokeLater</code>.
     * @param idxID an integer that uniquely identifies which index
     * was created.
     */
    public void notifyIndexCreated(int idxID)
    {
        // The indexer may call this from its own thread, so the Swing update is handed to the
        // event thread.
        SwingUtilities.invokeLater(this);
    }


    /**
     * Returns the number of rows in the model.
     * @return the number of rows in the model.
     */
    public int getRowCount()
    {
        if ( _waitingForIndexer || (_ix == null))
        {
            return 0;
        }
        else
        {
            return _ix.getLineCount();
        }
    }


    /**
     * Returns the number of columns in the model.
     * @return the number of columns in the model.
     */
    public int getColumnCount()
    {
        return 4;
    }


    /**
     * Returns the class of the values in the given column.
     * @param columnIndex  the column being queried
     * @return ImageIcon.class for the icon column, Date.class for the
     * timestamp column and String.class otherwise
     */
    public Class getColumnClass(int columnIndex)
    {
        Class c;

        if ( columnIndex == 0 )
        {
            c = ImageIcon.class;
        }
        else if ( columnIndex == 1 )
        {
            c = Date.class;
        }
        else if ( columnIndex == 2 )
        {
            c = String.class;
        }
        else
        {
            c = String.class;
        }
        return c;
    }


    /**
     * Returns the name of this column.
     * @param column the index of the column
     * @return the name of this column.
     */
    public String getColumnName(int column)
    {
        String key;

        if ( column == 0 )
        {
            // Column 0 has a blank header; the key set here is not used.
            key = "11";
            return " ";
        }
        else if ( column == 1 )
        {
            key = "12";
        }
        else if ( column == 2 )
        {
            key = "13";
        }
        else
        {
            key = "14";
        }
        // The keys match entries 12 to 14 in MLLogFileViewerMessages.
        return _bundle.getString(key);
    }


    /**
     * Returns a value from the model at the given indices.
     * @param rowIndex  the row whose value is to be queried
     * @param columnIndex  the column whose value is to be queried
     * @return a value from the model at the given indices.
     */
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        LogLineParser llp;
        char type;
        Object value;
        
        value = null;
        if ( !_waitingForIndexer )
        {
            try
            {
                llp = _ix.getLine(rowIndex);
            }
            catch(ParseException e)
            {
                // A line that cannot be parsed gives null in every column of that row.
                return null;
            }

            if ( columnIndex == 0 )
            {
                type = llp.getType();
                switch (type)
                {
                case LogLineParser.ERROR:
                    value = ErrorIcon;
                    break;

                case LogLineParser.WARNING:
                    value = WarningIcon;
                    break;

                default:
                    // Information lines show no icon.
                    value = null;
                }
            }
            else if ( columnIndex == 1 )
            {
                try
                {
                    value = llp.getDate();
                }
                catch(ParseException pe)
                {
                    value = null;
                }
            }
            else if ( columnIndex == 2 )
            {
                value = llp.getIdentifier();
            }
            else if ( columnIndex == 3 )
            {
                value = llp.getMessage();
            }
        }

        return value;
    }


    /**
     * Returns true if debug messages are enabled for this class.
     * @return true if debug messages are enabled for this class.
     */
    private boolean dbgEnabled()
    {
        return Dbg.isMessageTypeEnabled(getClass().getName());
    }
}
