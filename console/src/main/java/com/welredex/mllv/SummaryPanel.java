/*
 * Builds a Swing panel with three stacked tables: the input log files with their last-modified
 * dates, overall sync statistics, and per-user sync statistics. The file table is filled at
 * construction, but indexing waits until the panel is first shown. componentShown then removes the
 * listener and calls refresh, which creates a SyncIndexer over the files with this panel as its
 * client. When notifyIndexCreated arrives, invokeLater runs run on the event dispatch thread. run
 * installs SummariesModel and ClientSummariesModel and sizes their columns. Both models read _ix
 * in their constructors, so they can only be built after indexing completes.
 */
package com.welredex.mllv;

import static com.welredex.mllv.MessagesBase.*;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class SummaryPanel
            extends JPanel
            implements ComponentListener, SyncIndexerClient, Runnable
{
    private ResourceBundle  _bundle;
    private File[]          _files;
    private BaseTable       _fileTable;
    private SummariesTable  _summariesTable;
    private ClientSummariesTable _clientSummariesTable;
    /**
     * Null until the panel is first shown and again after destroy; getIndexer hands out this
     * value.
     */
    private SyncIndexer     _ix;

    SummaryPanel( File[] files )
    {
        super( new GridBagLayout() );

        _files = files;
        // Every label and column header below is looked up in this bundle using keys from
        // MessagesBase.
        _bundle = MLLogFileViewerMessages.getInstance();
        createUI();

        // We don't want to index the files unless this panel is being used.
        addComponentListener( this );
    }

    private void createUI()
    {
        setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        Insets labelInsets = new Insets( 0, 0, 2, 0 );
        Insets tableInsets = new Insets( 0, 0, 15, 0 );

        // A bold version of a label's default font, so the section headings keep the label
        // typeface.
        Font boldFont = ((JLabel) new SybLabel( "X" )).getFont().deriveFont( Font.BOLD );

        JLabel labelLabel = new SybLabel( _bundle.getString( SUMMARIES_PANEL_FILES_LABEL ) );
        labelLabel.setFont( boldFont );
        GridBagConstraints labelGbc = new GridBagConstraints(
            0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, labelInsets, 0, 0
            );
        add( labelLabel, labelGbc );

        // Get the file names and date saved.
        Object[][] data = new Object[_files.length][2];
        // Each row pairs a file name with its last-modified time in long date and short time
        // style. File.lastModified returns 0 for a missing file, which formats as the start of the
        // epoch.
        DateFormat df = DateFormat.getDateTimeInstance(
            DateFormat.LONG,
            DateFormat.SHORT
            );

        for( int i = 0;  i < _files.length;  i++ ) {
            data[i][0] = _files[i].getName();
            data[i][1] = df.format( new Date(_files[i].lastModified()) );
        }

        Object[] headers = {
            _bundle.getString( SUMMARIES_PANEL_FILE_NAME ),
            _bundle.getString( SUMMARIES_PANEL_FILE_DATE )
            };
        // The file data never changes, so its widths are set once here. The other two tables get
        // their widths in run, after their models are installed.
        _fileTable = new FilesTable( data, headers );
        setColumnWidths( _fileTable );
        labelLabel.setLabelFor( _fileTable );

        JScrollPane tableScrollPane = new JScrollPane( _fileTable );
        setPreferredScrollPaneSize( tableScrollPane, _fileTable, 3 );
        GridBagConstraints tableGbc = new GridBagConstraints(
            0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, tableInsets, 0, 0
            );
        add( tableScrollPane, tableGbc );

        // Add summaries table
        labelLabel = new SybLabel( _bundle.getString( SUMMARIES_PANEL_SUMMARIES_LABEL ) );
        labelLabel.setFont( boldFont );
        labelGbc = new GridBagConstraints(
            0, 2, 1, 1, 0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, labelInsets, 0, 0
            );
        add( labelLabel, labelGbc );

        _summariesTable = new SummariesTable();
        labelLabel.setLabelFor( _summariesTable );

        tableScrollPane = new JScrollPane( _summariesTable );
        setPreferredScrollPaneSize( tableScrollPane, _summariesTable, 3 );
        tableGbc = new GridBagConstraints(
            0, 3, 1, 1, 1, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, tableInsets, 0, 0
            );
        add( tableScrollPane, tableGbc );
        
        // Add client statistics table
        labelLabel = new SybLabel( _bundle.getString( SUMMARIES_PANEL_USER_STATS_LABEL ) );
        labelLabel.setFont( boldFont );
        labelGbc = new GridBagConstraints(
            0, 4, 1, 1, 0, 0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, labelInsets, 0, 0
            );
        add( labelLabel, labelGbc );

        _clientSummariesTable = new ClientSummariesTable();
        labelLabel.setLabelFor( _clientSummariesTable );

        tableScrollPane = new JScrollPane( _clientSummariesTable );
        setPreferredScrollPaneSize( tableScrollPane, _clientSummariesTable, 8 );
        // The grid rows 0 to 5 alternate label and table. Only this last table has a vertical
        // weight and BOTH fill, so any extra height in the panel goes to the per-user table.
        tableGbc = new GridBagConstraints(
            0, 5, 1, 1, 1, 1, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, tableInsets, 0, 0
            );
        add( tableScrollPane, tableGbc );
        
    }

    void destroy()
    {
        // Removing the listener stops a later show from starting indexing after destroy.
        removeComponentListener( this );
        if( _ix != null ) {
            _ix.destroy();
            _ix = null;
        }
        _fileTable = null;
        _summariesTable = null;
        _clientSummariesTable = null;
    }

    /**
     * Returns null before the first show and after destroy.
     */
    Indexer getIndexer()
    {
        return( _ix );
    }

    private void refresh()
    {
        // Create the index in the background.
        try {
            // _ix is assigned before createIndex is called, so getIndexer already returns it while
            // indexing is under way.
            _ix = new SyncIndexer( _files, true );
            _ix.createIndex( this );
            // The wait cursor is set only when createIndex returns without throwing. run later
            // clears it with setCursor(null), which makes the panel use its parent's cursor again.
            setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
        } catch( IOException e ) {
            // On failure the error dialog is shown with the exception's message as details, and
            // the cursor is left unchanged.
            DetailsErrorDialog.showDialog(
                this,
                _bundle.getString( ERROR_DIALOG_TITLE ), 
                _bundle.getString( CANT_MAKE_SUMMARY ), 
                e.getLocalizedMessage(),
                null
                );
        }
    }

    private void setColumnWidths( JTable table )
    {
        // Extra pixels added to each column after measuring, so text does not touch the column
        // edges.
        final int DELTA = 4;

        final int rows = table.getRowCount();
        final JTableHeader header = table.getTableHeader();
        final TableColumnModel columnModel = table.getColumnModel();
        final int columns = columnModel.getColumnCount();
        final Dimension spacing = table.getIntercellSpacing();

        for( int column = 0;  column < columns;  column++ ) {
            final TableColumn tableColumn = columnModel.getColumn( column );
            TableCellRenderer r = tableColumn.getHeaderRenderer();
            if( r == null ) {
                r = header.getDefaultRenderer();
            }

            final Object value = table.getColumnName(column);
            final Component c = r.getTableCellRendererComponent(
                table, value, false, false, 0, column
                );
            // The starting width is the header's preferred width, so a column is never narrower
            // than its title.
            int width = c.getPreferredSize().width;

            // The renderer for row 0 is reused for every row, because JTable picks cell renderers
            // per column. With no rows, the header width alone decides the column width.
            r = table.getCellRenderer( 0, column );

            for( int row = 0;  row < rows;  row++ ) {
                final Object valueAt = table.getValueAt( row, column );
                final Component cAt = r.getTableCellRendererComponent(
                    table, valueAt, false, false, row, column
                    );
                width = Math.max(
                    width, 
                    cAt.getPreferredSize().width + spacing.width 
                    );
            }
            // Example: a header 60 pixels wide and a widest cell of 80 with spacing 1 give 81, and
            // DELTA brings it to 85.
            width += DELTA;

            tableColumn.setPreferredWidth( width );
        }
        table.doLayout();
    }

    private void setPreferredScrollPaneSize(
        JScrollPane pane, 
        JTable table,
        int rows
        )
    {
        // Size the pane to show the given number of rows
        final int rowHeight = table.getRowHeight()
            + table.getIntercellSpacing().height;

        // Example: a row height of 16 with 1 pixel spacing gives 17. For 3 rows that is 51, plus
        // (17*3)/2 = 25, for a total of 76 pixels.
        final int totalHeight = rowHeight * rows
            + (rowHeight * 3) / 2;

        Dimension d = table.getPreferredSize();
        if( d == null ) {
            d = new Dimension( 400, totalHeight );
        } else {
            if( d.width == 0 ) {
                // A preferred width of 0 falls back to 400 pixels; the height is always replaced
                // by the row-based height.
                d.width = 400;
            }
            d.height = totalHeight;
        }

        pane.setPreferredSize( d );

        d = table.getMinimumSize();
        if( d == null ) {
            d = new Dimension( 400, totalHeight );
        } else {
            if( d.width == 0 ) {
                d.width = 400;
            }
            d.height = totalHeight;
        }
        // The minimum size follows the same rules, so the layout cannot shrink the pane below the
        // requested rows.
        pane.setMinimumSize( d );
    }

    // SyncIndexerClient methods

    public int accept( LogLineParser msg, LogLineParser sync )
    {
        // This panel only answers the SyncIndexer.Sync overload; a call to this one throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    public int accept( LogLineParser msg, SyncIndexer.Sync sync )
    {
        // All syncs are accepted.
        return( 1 );
    }

    /**
     * The count is not used. Whichever thread makes this call, the table update runs afterwards on
     * the event dispatch thread through run.
     */
    public void notifyIndexCreated( int count )
    {
        // Switch to event dispatch thread.
        SwingUtilities.invokeLater( this );
    }

    // Runnable method (ensures execution in event dispatch thread.)

    public void run()
    {
        setCursor( null );

        // Column widths are recomputed after each setModel, because setColumnWidths measures the
        // columns and rows the table holds at the time of the call.
        _summariesTable.setModel( new SummariesModel() );
        setColumnWidths( _summariesTable );
        _clientSummariesTable.setModel( new ClientSummariesModel() );
        setColumnWidths( _clientSummariesTable );
        // validate re-lays out the panel so the new column widths and table contents show.
        validate();
    }

    // ComponentListener methods

    public void componentHidden( ComponentEvent evt ) { }
    public void componentMoved( ComponentEvent evt ) { }
    public void componentResized( ComponentEvent evt ) { }
    public void componentShown( ComponentEvent evt ) 
    {
        // Removing the listener first means indexing happens on the first show only, not on every
        // later one.
        removeComponentListener( this );
        refresh();
    }

    // Internal classes

    class FilesTable extends BaseTable
    {
        FilesTable( Object[][] data, Object[] headers )
        {
            super( data, headers );
            // Grid lines are hidden for the file list only; the summary tables keep BaseTable's
            // defaults.
            setShowGrid( false );
        }
    }

    class SummariesTable extends BaseTable
    {
    }

    class SummariesModel extends AbstractTableModel
    {
        private String[]    _columnNames;
        private String[][]  _rowData;

        SummariesModel( )
        {
            _columnNames = new String[] { 
                _bundle.getString( SUMMARIES_PANEL_SUMMARIES_STATISTIC ),
                _bundle.getString( SUMMARIES_PANEL_SUMMARIES_VALUE ) 
                };

            // Three fixed rows: sync count, user count and maximum simultaneous syncs, each stored
            // as text.
            _rowData = new String[][] {
                { _bundle.getString( SUMMARIES_PANEL_SUMMARIES_NUM_SYNCS ), 
                    Integer.toString( _ix.getSyncCount() ) },
                { _bundle.getString( SUMMARIES_PANEL_SUMMARIES_NUM_USERS ), 
                    Integer.toString( _ix.getUserCount() - 1 ) }, // less the totals in slot 0
                { _bundle.getString( SUMMARIES_PANEL_SUMMARIES_MAX_SYNCS ), 
                    Integer.toString( _ix.getMaxSimultaneousSyncs() ) }
                };
        }

        public String getColumnName( int c )
        {
            return( _columnNames[c] );
        }
        
        public int getRowCount()
        {
            return( _rowData.length );
        }
        
        public int getColumnCount()
        {
            return( _columnNames.length );
        }
        
        public Object getValueAt( int rowIndex, int columnIndex )
        {
            return( _rowData[rowIndex][columnIndex] );
        }

        public Class getColumnClass( int columnIndex )
        {
            return( String.class );
        }
        
        public boolean isCellEditable( int rowIndex, int columnIndex )
        {
            return( false );
        }
        
        /**
         * setValueAt does nothing, which together with isCellEditable returning false keeps the
         * statistics read-only.
         */
        public void setValueAt( Object value, int row, int column )
        {
        }
    }

    class ClientSummariesTable extends BaseTable
    {
    }

    class ClientSummariesModel extends AbstractTableModel
    {
        private String[]    _columnNames;
        private Object[][]  _rowData;

        ClientSummariesModel( )
        {
            _columnNames = new String[] { 
                _bundle.getString( SUMMARIES_PANEL_USER_STATS_USER_NAME ),
                _bundle.getString( SUMMARIES_PANEL_USER_STATS_SYNCS ),
                _bundle.getString( SUMMARIES_PANEL_USER_STATS_AVG_SYNC_TIME ),
                _bundle.getString( SUMMARIES_PANEL_USER_STATS_ERRORS ),
                _bundle.getString( SUMMARIES_PANEL_USER_STATS_PERCENT_ERRORS )
                };

            // getUserCount includes the totals slot, so this table has one more row than the user
            // count shown in the summaries table.
            int count = _ix.getUserCount();
            _rowData = new Object[count][_columnNames.length];

            for( int i = 0;  i < count;  i++ ) {
                SyncIndexer.ClientStats stats = _ix.getClientStats( i );
                String uname = stats.name;
                // A stats entry with no name is shown under the all-users label.
                if( uname == null )
                    uname = _bundle.getString( SUMMARIES_PANEL_USER_STATS_ALL_USERS );
                _rowData[i][0] = uname;
                _rowData[i][1] = stats.syncCount;
                _rowData[i][3] = stats.errCount;
                if( stats.syncCount == 0 ) {
                    // With zero syncs, both derived columns are set to 0, so no division by zero
                    // occurs.
                    _rowData[i][2] = 0;
                    _rowData[i][4] = 0;
                } else {
                    _rowData[i][2] = stats.syncTime / stats.syncCount;
                    // Example: 1 error in 4 syncs gives (1*100)/4 = 25 for the error percentage,
                    // and the average time is the total sync time divided by the sync count.
                    _rowData[i][4] = (stats.errCount * 100) / stats.syncCount;
                }
            }
        }

        public String getColumnName( int c )
        {
            return( _columnNames[c] );
        }

        public int getRowCount()
        {
            return( _rowData.length );
        }

        public int getColumnCount()
        {
            return( _columnNames.length );
        }

        public Object getValueAt( int rowIndex, int columnIndex )
        {
            return( _rowData[rowIndex][columnIndex] );
        }

        public Class getColumnClass( int c )
        {
            if( c == 0 )
                return( String.class );
            // Columns 1 to 4 report Integer, so the table uses its numeric renderer for them;
            // column 0 holds the user name.
            return( Integer.class );
        }

        public boolean isCellEditable( int rowIndex, int columnIndex )
        {
            return( false );
        }

        public void setValueAt( Object value, int row, int column )
        {
        }
    }
}
