package com.sybase.dbdiagram;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybPathnameLabel;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class DBDiagramPanel extends JPanel implements Printable {
    static DBDiagramResourcesBase      bundle                                      = null;

    private boolean                    _legacyMirroringUsage;
    private String                     _mirrorRole;

    private boolean                    _atLeastOneWarning                          = false;
    private boolean                    _isStopped                                  = true;

    private boolean                    _logEnabled                                 = false;
    private boolean                    _mirrorLogEnabled                           = false;
    private boolean                    _mirroringEnabled                           = false;
    private boolean                    _onlyScaleoutEnabled                        = false;
    private String                     _mainDirectory                              = null;
    private File                       _stateFile                                  = null;
    private DBDiagramClient            _client;

    private ArrayList<ClientNotifier>  _clientNotifiers                            = null;
    private StatisticsTableModel       _dbspacesTableModel                         = null;
    private ArrayList<CellPanel>       _dbspacesCellPanels                         = null;
    private StatisticsTableModel       _copyServersTableModel                      = null;

    private SybLimitedWidthLabel       _platformLabel;
    private TopologyNode               _arbiterNode;
    private TopologyNode               _mirrorNode;
    private DBDiagramCollapsiblePanel  _dbspacesPanel;
    private JTable                     _dbspacesTable;
    private DBDiagramCollapsiblePanel  _logsPanel                                  = null;
    private ClickablePanel             _logSpaceClickPanel                         = null;
    private JLabel                     _logSpaceLabel                              = null;
    private ClickablePanel             _mirrorLogSpaceClickPanel                   = null;
    private JLabel                     _mirrorLogSpaceLabel                        = null;
    private DBDiagramCollapsiblePanel  _mirroringPanel                             = null;
    private SybMultiLineLabel          _copyNodeMLL                                = null;
    private JLabel                     _psfLabel                                   = null;
    private SybPathnameLabel           _primaryStateFileLabel                      = null;
    private ClickablePanel             _arbiterStatusClickPanel                    = null;
    private JLabel                     _arbiterStatusLabel                         = null;
    private ClickablePanel             _mirrorStatusClickPanel                     = null;
    private JLabel                     _mirrorStatusLabel                          = null;
    private JLabel                     _mirroringStateLabel                        = null;
    private JLabel                     _mirroringModeLabel                         = null;
    private JLabel                     _mseqLabel                                  = null;
    private JLabel                     _mirroringSeqLabel                          = null;
    private JLabel                     _mcdLabel                                   = null;
    private JTable                     _copyServersTable                           = null;
    private JScrollPane                _copyServersTableScrollPane                 = null;

    private void refreshDbspaces()
    {
        String name = null;
        String value = null;
        long totalSpaceVal = 0;

        // A stopped refresh ends the chain here, and no later step is scheduled.
        if ( _isStopped == true ) {
            return;
        }

        boolean PLATFORM_WIN_CE = _platformLabel.getText().toLowerCase().contains( "windows ce" );
        boolean PLATFORM_WIN32 = _platformLabel.getText().toLowerCase().contains( "win" );
        boolean MACOS = _platformLabel.getText().toLowerCase().contains( "darwin" );

        // Previous rows are cleared first so each refresh rebuilds the table from scratch.
        clearDbspaces();

        try {
            String sql;

            Object[][] file_name_values = null;

            // Rows come only from SYS.SYSDBFILE; the LEFT OUTER JOIN keeps a dbspace even when
            // sa_disk_free_space returns no row for it, which leaves columns 2 and 3 null. The two
            // temporary dbspace names are excluded so they never appear in the table.
            sql = "SELECT files.dbfile_name, files.file_name, freespace.free_space, freespace.total_space " + "FROM SYS.SYSDBFILE files " + "LEFT OUTER JOIN dbo.sa_disk_free_space() freespace " + "ON files.dbfile_name = freespace.dbspace_name " + "WHERE files.dbfile_name <> 'temporary' AND files.dbfile_name <> 'temp'";
            file_name_values = _client.executeSQL( this, sql );

            if ( file_name_values != null ) {
                // without the main directory the dbspace table is not filled
                if ( _mainDirectory != null ) {
                    for ( int i = 0; i < file_name_values.length; i++ ) {
                        String[] tableModelData = new String[3];
                        tableModelData[0] = file_name_values[i][0].toString();
                        String file = file_name_values[i][1].toString();
                        File tmpFile = new File( file );
                        // The main directory is prefixed only on Windows other than CE, and only
                        // for a relative path. Everywhere else, and for absolute paths, the stored
                        // file name is shown unchanged. "win" also matches "darwin", so the
                        // separate MACOS test is what keeps macOS on the unchanged path.
                        if ( ( PLATFORM_WIN_CE == true ) || ( PLATFORM_WIN32 == false ) || ( tmpFile.isAbsolute() == true ) || MACOS ) {
                            tableModelData[1] = file;
                        }
                        else {
                            tableModelData[1] = _mainDirectory + file; // relative path case
                        }
                        boolean fileNdfExist = false;
                        boolean lowSpace = false;
                        // Free and total space both null means the join found no disk row for this
                        // dbspace, which is read as a missing file. On Windows CE this test is
                        // skipped, so such a row falls through to the UNKNOWN_VALUE branch instead
                        // of raising a warning.
                        if ( ( PLATFORM_WIN_CE == false ) && ( file_name_values[i][2] == null ) && ( file_name_values[i][3] == null ) ) {
                            fileNdfExist = true;
                            tableModelData[2] = bundle.getString( "FILE_NOT_FOUND" );
                        }
                        else {
                            if ( file_name_values[i][2] == null ) {
                                tableModelData[2] = bundle.getString( "UNKNOWN_VALUE" );
                            }
                            else {
                                if ( !( file_name_values[i][2] instanceof Number ) ) {
                                    tableModelData[2] = bundle.getString( "ERROR_GETTING_VALUE" );
                                }
                                else {
                                    long freeSpaceVal = ( (Number)file_name_values[i][2] ).longValue();
                                    value = formatFreeSpace( freeSpaceVal );
                                    if ( !( file_name_values[i][3] instanceof Number ) ) {
                                        tableModelData[2] = bundle.getString( "ERROR_GETTING_VALUE" );
                                    }
                                    else {
                                        totalSpaceVal = ( (Number)file_name_values[i][3] ).longValue();
                                        // Percentage of free space, rounded to two decimals and
                                        // then shown with one. For example, free 250 and total
                                        // 1000 give round(2500.0)/100 = 25.0, shown as "25.0%". A
                                        // total of zero makes the division produce Infinity or NaN
                                        // rather than throw.
                                        double per = Math.round( (double)freeSpaceVal * 10000.0 / (double)totalSpaceVal ) / 100.0;
                                        name = String.format( "%.1f%%", per );
                                        tableModelData[2] = (String)value + " (" + name + ")";
                                        // Sums page size times file size over every row of
                                        // SYS.SYSFILE. The result does not depend on the current
                                        // dbspace, yet it runs again for each row that reaches
                                        // this point.
                                        sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize' ," + "dbspace_name ) ) from SYS.SYSFILE";
                                        Object[][] intCapVal = _client.executeSQL( this, sql );
                                        double minSpaceVal = 0.0;
                                        if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                            minSpaceVal = ( (BigDecimal)intCapVal[0][0] ).doubleValue();
                                            // A dbspace counts as low on space when its free space
                                            // is under twice the summed file size, e.g. free 300
                                            // against a sum of 200 gives 300 < 400, which is low.
                                            // When the sum is not a BigDecimal, lowSpace stays
                                            // false and no warning is raised.
                                            lowSpace = ( freeSpaceVal < ( 2 * minSpaceVal ) );
                                        }
                                    }
                                }
                            }
                        }
                        // A row is flagged when either warning applies. The missing-file case
                        // takes precedence below, so a single row never gets two notifiers.
                        _dbspacesTableModel.add( tableModelData, fileNdfExist | lowSpace );
                        if ( fileNdfExist == true ) {
                            _atLeastOneWarning = true;
                            _dbspacesPanel.addWarning( bundle.getFormatted( "FILE_NOT_FOUND_WARNING", tableModelData[0] ) );
                            // The notifier kinds used in this class are 2, 3, 4, 5, 8 and 9. Kind
                            // 3 is the missing-file case and takes no space parameters.
                            ClientNotifier clientN = new ClientNotifier( _client, this, 3, tableModelData[0], null );
                            // The new row was just added, so getRowCount() - 1 is its index.
                            // Column 2 is the free-space column that the clickable cell covers.
                            CellPanel cellP = new CellPanel( _dbspacesTable, _dbspacesTableModel.getRowCount() - 1, 2 );
                            _clientNotifiers.add( clientN );
                            cellP.addActionListener( clientN );
                            _dbspacesCellPanels.add( cellP );
                        }
                        else if ( lowSpace == true ) {
                            _atLeastOneWarning = true;
                            _dbspacesPanel.addWarning( bundle.getFormatted( "LOW_DBSPACE_SPACE_WARNING", tableModelData[0] ) );
                            String[] freeSpaceParams = new String[3];
                            // value, totalSpaceVal and name are method-level variables set in the
                            // row branch above. Only rows that got as far as the low-space test
                            // have up-to-date values here.
                            freeSpaceParams[0] = value;
                            freeSpaceParams[1] = formatFreeSpace( totalSpaceVal );
                            freeSpaceParams[2] = name;
                            ClientNotifier clientN = new ClientNotifier( _client, this, 2, tableModelData[0], freeSpaceParams );
                            CellPanel cellP = new CellPanel( _dbspacesTable, _dbspacesTableModel.getRowCount() - 1, 2 );
                            _clientNotifiers.add( clientN );
                            cellP.addActionListener( clientN );
                            _dbspacesCellPanels.add( cellP );
                        }
                    }
                    resizeTable( _dbspacesTable, 5 );
                }
            }
            // The next step of the refresh chain is queued on the event thread rather than called
            // directly. It is reached even when the query returned null or the main directory is
            // unknown; only an SQLException breaks the chain.
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshLogs();
                }
            } );
        }
        catch ( SQLException sqle ) {
            // On a query failure the whole refresh chain stops, so logs and the later steps are
            // not refreshed.
            handleSQLException( sqle, false );
            stopRefreshAll();
        }
    }

    /**
     * Starts a refresh cycle. Notifiers and the warning flag from the previous cycle are reset
     * before any step adds new ones, and the first step is deferred to the event thread.
     */
    private void refreshDynamicInfo()
    {
        clearClientNotifiers();
        _atLeastOneWarning = false;
        setShowWarningAtTop( false );

        SwingUtilities.invokeLater( new Runnable() {
            public void run()
            {
                refreshStatistics();
            }
        } );
    }

    /**
     * Refreshes transaction log and mirror log space, then queues refreshUsers. The mirror log is
     * queried only when the main log is enabled as well.
     */
    private void refreshLogs()
    {
        String translogTotalStr = "";
        String translogFreeStr = "";
        String translogFreePerStr = "";
        long translogTotalVal = 0;
        long translogFreeVal;
        // Becomes false only on an SQLException, which prevents refreshUsers from being queued
        // after stopRefreshAll.
        boolean mustCheckTranslog = true;
        String sql = "";
        double minSpaceVal = 0.0;
        boolean lowSpace = false;

        if ( _isStopped == true ) {
            return;
        }

        clearLogs();

        if ( _logEnabled == true ) {
            try {
                Object[][] translog_vals = null;
                String translogTotalLabelText;

                sql = "SELECT free_space, total_space FROM dbo.sa_disk_free_space( 'translog' )";
                translog_vals = _client.executeSQL( this, sql );
                if ( translog_vals == null ) {
                    translogTotalLabelText = bundle.getString( "UNKNOWN_VALUE" );
                    _logSpaceLabel.setText( translogTotalLabelText );
                    _logSpaceClickPanel.setToolTipText( translogTotalLabelText );
                }
                else {
                    if ( !( translog_vals[0][0] instanceof Number ) ) {
                        translogTotalLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                        _logSpaceLabel.setText( translogTotalLabelText );
                        _logSpaceClickPanel.setToolTipText( translogTotalLabelText );
                    }
                    else {
                        translogFreeVal = ( (Number)translog_vals[0][0] ).longValue();
                        translogFreeStr = formatFreeSpace( translogFreeVal );
                        // When the total is not numeric, only an error text is shown and lowSpace
                        // stays false, so no warning is raised for this log.
                        if ( !( translog_vals[0][1] instanceof Number ) ) {
                            translogTotalStr = bundle.getString( "ERROR_GETTING_VALUE" );
                        }
                        else {
                            translogTotalVal = ( (Number)translog_vals[0][1] ).longValue(); // Total_space
                            double per = Math.round( (double)translogFreeVal * 10000.0 / (double)translogTotalVal ) / 100.0;
                            translogFreePerStr = String.format( "%.1f%%", per );
                            translogTotalStr = translogFreeStr + " (" + translogFreePerStr + ")";
                            // Without a FROM clause this returns a single row. The product gives
                            // the log file size in bytes, and the low-space limit is twice that
                            // size.
                            sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize', 'translog' ) )";
                            Object[][] intCapVal = _client.executeSQL( this, sql );
                            if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                minSpaceVal = ( ( (BigDecimal)intCapVal[0][0] ).doubleValue() );
                                lowSpace = ( translogFreeVal < ( 2 * minSpaceVal ) );
                            }
                        }
                        _logSpaceLabel.setText( translogTotalStr );
                        _logSpaceClickPanel.setToolTipText( translogTotalStr );
                        if ( lowSpace == true ) {
                            _atLeastOneWarning = true;
                            _logsPanel.addWarning( bundle.getString( "LOW_LOG_SPACE_WARNING" ) );
                            DBDiagramUtils.showWarning( _logSpaceLabel );
                            String totalString = formatFreeSpace( translogTotalVal );
                            String[] freeSpaceParams = new String[3];
                            freeSpaceParams[0] = translogFreeStr;
                            freeSpaceParams[1] = totalString;
                            freeSpaceParams[2] = translogFreePerStr;
                            // Kind 4 is the main log low-space warning and kind 5 below is the
                            // mirror log one. The empty name means the notifier is not tied to a
                            // dbspace.
                            ClientNotifier clientN = new ClientNotifier( _client, this, 4, "", freeSpaceParams );
                            _clientNotifiers.add( clientN );
                            _logSpaceClickPanel.addActionListener( clientN );
                            _logSpaceClickPanel.setEnabled( true );
                            _logSpaceClickPanel.setShowBorder( true );
                        }
                    }
                }
                if ( _mirrorLogEnabled == true ) {
                    // lowSpace, minSpaceVal and translogTotalVal carry over from the main log
                    // section. If this mirror's total is not numeric, a true lowSpace left from
                    // the main log still raises the mirror warning here.
                    sql = "SELECT free_space, total_space FROM dbo.sa_disk_free_space( 'translogmirror' )";
                    translog_vals = _client.executeSQL( this, sql );
                    if ( translog_vals == null ) {
                        translogTotalLabelText = bundle.getString( "UNKNOWN_VALUE" );
                        _mirrorLogSpaceLabel.setText( translogTotalLabelText );
                        _mirrorLogSpaceClickPanel.setToolTipText( translogTotalLabelText );
                    }
                    else {
                        if ( !( translog_vals[0][0] instanceof Number ) ) {
                            translogTotalLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            _mirrorLogSpaceLabel.setText( translogTotalLabelText );
                            _mirrorLogSpaceClickPanel.setToolTipText( translogTotalLabelText );
                        }
                        else {
                            translogFreeVal = ( (Number)translog_vals[0][0] ).longValue();
                            translogFreeStr = formatFreeSpace( translogFreeVal );
                            if ( !( translog_vals[0][1] instanceof Number ) ) {
                                translogTotalStr = bundle.getString( "ERROR_GETTING_VALUE" );
                            }
                            else {
                                translogTotalVal = ( (Number)translog_vals[0][1] ).longValue();
                                double per = Math.round( (double)translogFreeVal * 10000.0 / (double)translogTotalVal ) / 100.0;
                                translogFreePerStr = String.format( "%.1f%%", per );
                                translogTotalStr = translogFreeStr + " (" + translogFreePerStr + ")";
                                sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize', 'translogmirror' ) )";
                                Object[][] intCapVal = _client.executeSQL( this, sql );
                                if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                    minSpaceVal = ( ( (BigDecimal)intCapVal[0][0] ).doubleValue() );
                                    lowSpace = ( translogFreeVal < ( 2 * minSpaceVal ) );
                                }
                            }
                            _mirrorLogSpaceLabel.setText( translogTotalStr );
                            _mirrorLogSpaceClickPanel.setToolTipText( translogTotalStr );
                            if ( lowSpace == true ) {
                                _atLeastOneWarning = true;
                                _logsPanel.addWarning( bundle.getString( "LOW_MIRROR_LOG_SPACE_WARNING" ) );
                                DBDiagramUtils.showWarning( _mirrorLogSpaceLabel );
                                String totalString = formatFreeSpace( translogTotalVal );
                                String[] freeSpaceParams = new String[3];
                                freeSpaceParams[0] = translogFreeStr;
                                freeSpaceParams[1] = totalString;
                                freeSpaceParams[2] = translogFreePerStr;
                                ClientNotifier clientN = new ClientNotifier( _client, this, 5, "", freeSpaceParams );
                                _clientNotifiers.add( clientN );
                                _mirrorLogSpaceClickPanel.addActionListener( clientN );
                                _mirrorLogSpaceClickPanel.setEnabled( true );
                                _mirrorLogSpaceClickPanel.setShowBorder( true );
                            }
                        }
                    }
                }
            }
            catch ( SQLException sqle ) {
                handleSQLException( sqle, false );
                stopRefreshAll();
                mustCheckTranslog = false;
            }
        }

        if ( mustCheckTranslog == true ) {
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshUsers();
                }
            } );
        }

    }

    /**
     * Refreshes the mirroring panel and then queues refreshRemServers. An SQLException here stops
     * the chain through stopRefreshAll at the end, rather than in the catch block.
     */
    private void refreshMirroring()
    {
        String s;
        String sql;
        BufferedReader in = null;
        boolean mustCheckMirror = true;

        if ( _isStopped == true ) {
            return;
        }

        clearMirroring();
        showMirroringDetails( false );
        // _copyNodeMLL is hidden only when the mirroring panel exists; every other field used
        // below assumes that it does.
        if ( _mirroringPanel != null ) {
            _copyNodeMLL.setVisible( false );
        }

        if ( _mirroringEnabled == true ) {
            // Detail rows are shown for legacy mirroring, or when this node is neither a copy nor
            // a mirror. _mirrorRole must be non-null whenever legacy usage is off.
            if ( ( _legacyMirroringUsage == true ) || ( ( _mirrorRole.equalsIgnoreCase( "copy" ) == false ) && ( _mirrorRole.equalsIgnoreCase( "mirror" ) == false ) ) ) {
                // not a copy or mirror node: show the details
                showMirroringDetails( true );
                _mcdLabel.setVisible( false );
                _copyServersTableScrollPane.setVisible( false );

                try {
                    Object node_info;
                    // With only scale-out enabled, the arbiter, partner and state file sections
                    // are skipped and only the copy server list can be filled.
                    if ( _onlyScaleoutEnabled == false ) {
                        // add the arbiter
                        node_info = getProperty( "DB_PROPERTY", "ArbiterState" );
                        String arbLabelText;
                        boolean arbWarn;
                        // A missing property value is treated the same as a disconnected arbiter
                        // and raises the warning.
                        if ( node_info == null ) {
                            arbLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            arbWarn = true;
                        }
                        else {
                            if ( node_info.toString().equalsIgnoreCase( "connected" ) ) {
                                arbLabelText = bundle.getString( "ARBITER_STATUS_GOOD" );
                                arbWarn = false;
                            }
                            else {
                                arbLabelText = bundle.getString( "ARBITER_STATUS_BAD" );
                                arbWarn = true;
                            }
                        }
                        _arbiterStatusLabel.setText( arbLabelText );
                        if ( arbWarn == true ) {
                            _atLeastOneWarning = true;
                            _mirroringPanel.addWarning( bundle.getString( "ARBITER_DISCONNECTED_WARNING" ) );
                            DBDiagramUtils.showWarning( _arbiterStatusLabel );
                            ClientNotifier clientN = new ClientNotifier( _client, this, 8, "", null );
                            _clientNotifiers.add( clientN );
                            _arbiterStatusClickPanel.addActionListener( clientN );
                            _arbiterStatusClickPanel.setEnabled( true );
                            _arbiterStatusClickPanel.setShowBorder( true );
                            _arbiterNode.setWarning( true );
                        }

                        // add the partner
                        node_info = getProperty( "DB_PROPERTY", "PartnerState" );
                        String mirrorLabelText;
                        boolean partnerWarn;
                        if ( node_info == null ) {
                            mirrorLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            partnerWarn = true;
                        }
                        else {
                            if ( node_info.toString().equalsIgnoreCase( "connected" ) ) {
                                mirrorLabelText = bundle.getString( "MIRROR_STATUS_GOOD" );
                                partnerWarn = false;
                            }
                            else {
                                mirrorLabelText = bundle.getString( "MIRROR_STATUS_BAD" );
                                partnerWarn = true;
                            }
                        }
                        _mirrorStatusLabel.setText( mirrorLabelText );
                        if ( partnerWarn == true ) {
                            _atLeastOneWarning = true;
                            _mirroringPanel.addWarning( bundle.getString( "MIRROR_DISCONNECTED_WARNING" ) );
                            DBDiagramUtils.showWarning( _mirrorStatusLabel );
                            ClientNotifier clientN = new ClientNotifier( _client, this, 9, "", null );
                            _clientNotifiers.add( clientN );
                            _mirrorStatusClickPanel.addActionListener( clientN );
                            _mirrorStatusClickPanel.setEnabled( true );
                            _mirrorStatusClickPanel.setShowBorder( true );
                            _mirrorNode.setWarning( true );
                        }
                        // add the mirroring status
                        mirrorLabelText = getPropertyStr( "DB_PROPERTY", "MirrorState" );
                        _mirroringStateLabel.setText( mirrorLabelText );
                        // add the state file data
                        if ( _stateFile == null ) {
                            _psfLabel.setVisible( false );
                            _primaryStateFileLabel.setVisible( false );
                        }
                        // The state file holds lines like "Mode=..." and "Sequence=...".
                        // Everything after the first '=' is shown. A line without '=' gives
                        // indexOf -1, so the whole line is shown.
                        if ( _stateFile != null ) {
                            try {
                                in = new BufferedReader( new InputStreamReader( new FileInputStream( _stateFile ) ) );
                                s = in.readLine();
                                while ( s != null ) {
                                    if ( s.startsWith( "Mode" ) ) {
                                        String mirrorModeText = s.substring( s.indexOf( "=" ) + 1 );
                                        _mirroringModeLabel.setText( mirrorModeText );
                                    }
                                    else {
                                        if ( s.startsWith( "Sequence" ) ) {
                                            String mirrorSeqText = s.substring( s.indexOf( "=" ) + 1 );
                                            _mirroringSeqLabel.setText( mirrorSeqText );
                                        }
                                    }
                                    s = in.readLine();
                                }
                            }
                            catch ( IOException ioe ) {
                                _mirroringSeqLabel.setText( bundle.getString( "STATE_FILE_IO_EXCEPTION" ) );
                                _mirroringModeLabel.setText( bundle.getString( "STATE_FILE_IO_EXCEPTION" ) );
                            }
                            finally {
                                // The reader is closed on every path, and a failure while closing
                                // is ignored so the labels already set are kept.
                                if ( in != null ) {
                                    try {
                                        in.close();
                                    }
                                    catch ( IOException e ) {}
                                }
                                in = null;
                            }
                        }
                        else {
                            // Without a state file and with legacy usage off, the mode comes from
                            // the database and the sequence rows are hidden. With legacy usage on,
                            // the mode and sequence labels are left as clearMirroring set them.
                            if ( _legacyMirroringUsage == false ) {
                                mirrorLabelText = getPropertyStr( "DB_PROPERTY", "MirrorMode" );
                                _mirroringModeLabel.setText( mirrorLabelText );
                                _mseqLabel.setVisible( false );
                                _mirroringSeqLabel.setVisible( false );
                            }
                        }
                    }
                    // Copy servers are listed only for a non-legacy node that is neither a mirror
                    // nor a copy.
                    if ( ( _legacyMirroringUsage == false ) && ( _mirrorRole.equalsIgnoreCase( "mirror" ) == false ) && ( _mirrorRole.equalsIgnoreCase( "copy" ) == false ) ) {
                        // Add the copy servers
                        sql = "SELECT * FROM SYS.SYSMIRRORSERVER";
                        Object[][] mirror_vals = _client.executeSQL( this, sql );
                        if ( mirror_vals != null ) {
                            String srvName;
                            ArrayList<String> serverList = new ArrayList<String>();
                            for ( Object[] mirrorServer_val : mirror_vals ) {
                                // Column 2 of SYS.SYSMIRRORSERVER is matched against "copy" and
                                // column 1 supplies the server name. The status query runs only
                                // when at least one copy server exists.
                                if ( mirrorServer_val[2].toString().equalsIgnoreCase( "copy" ) ) {
                                    srvName = mirrorServer_val[1].toString();
                                    serverList.add( srvName );
                                }
                            }
                            if ( serverList.size() > 0 ) {
                                sql = "CALL dbo.sa_mirror_server_status()";
                                mirror_vals = _client.executeSQL( this, sql );
                                if ( mirror_vals != null ) {
                                    _mcdLabel.setVisible( true );
                                    _copyServersTableScrollPane.setVisible( true );
                                    for ( Object[] mirrorServer_val : mirror_vals ) {
                                        srvName = mirrorServer_val[0].toString();
                                        // Status rows are kept only for known copy servers, with
                                        // names compared case-insensitively. A duplicate name in
                                        // serverList would add the same row twice.
                                        for ( String s1 : serverList ) {
                                            if ( s1.equalsIgnoreCase( srvName ) == true ) {
                                                String[] tableModelData = new String[3];
                                                tableModelData[0] = srvName;
                                                tableModelData[1] = mirrorServer_val[1].toString();
                                                // Column 7 of the status procedure's result fills
                                                // the third table column.
                                                String value = mirrorServer_val[7].toString();
                                                tableModelData[2] = value;
                                                _copyServersTableModel.add( tableModelData, false );
                                            }
                                        }
                                    }
                                    resizeTable( _copyServersTable, 5 );
                                }
                            }
                        }
                    }
                }
                catch ( SQLException sqle ) {
                    handleSQLException( sqle, false );
                    mustCheckMirror = false;
                }
            }
            else {
                // A copy or mirror node shows only the multi-line note in place of the details.
                showMirroringDetails( false );
                _copyNodeMLL.setVisible( true );
            }
        }
        if ( mustCheckMirror == true ) {
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshRemServers();
                }
            } );
        }
        else {
            stopRefreshAll();
        }
        // This runs whether or not the chain continues, so topology nodes are re-enabled even
        // after a failure.
        enableTopologyNodes();
    }

}
