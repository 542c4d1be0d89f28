/*
 * Shows two editable grids, one above the other, for the table mapping chosen in a combo box: the
 * rows of the consolidated table and the rows of the mapped remote table. Every database step is
 * wrapped in a ConnectionWorkerTask and queued on one ConnectionWorker: connecting, building a
 * SELECT from primary-key metadata, running it, and closing objects. The worker's loop runs each
 * task's batchProcess in turn, then hands the task back so its onCompletion can update the grids
 * and shared fields. TestResultSetTable holds the per-side state that these completion steps
 * replace: connection, query, statement, result set and grid. While any task is pending the combo
 * is disabled and a busy dialog is shown; destroy queues close tasks and then an end marker, so
 * the worker stops only after they have run.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonException;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.resultSetTable.GenericResultSetTableClient;
import com.sybase.resultSetTable.ResultSetTable;
import com.sybase.resultSetTable.ResultSetTableClient;
import com.sybase.util.Fortify;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;

import welredex.ml.design.mapping.TableMapping;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class TestWindowDataViewerPanel extends JLayeredPane implements ActionListener
{
    /**
     * Lays out six grid rows: show label, mapping combo, consolidated label, consolidated grid,
     * remote label, remote grid. The worker is started here and keeps running for the panel's
     * life, until destroy queues its end marker.
     */
    TestWindowDataViewerPanel(int type, TestWindow testWin)
    {
        setLayout(new GridBagLayout());
        _consData = null;
        _testWin = testWin;
        _dbWorker = new ConnectionWorker();
        _dbWorker.execute();

        
        SybLabel showLabel = new SybLabel(Support.getString("TESTWINDOW_DLG_LABC_SHOW"));
        this.add(showLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, _topInset, 0, 0));
        // One combo item per table mapping of the test window's sync model, in the model's order.
        TableMappingItem allMappings[] = getTableMappings();
        _showDataCombo = new SybComboBox<TableMappingItem>(allMappings);
        
        showLabel.setLabelFor(_showDataCombo);
        this.add(_showDataCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _bottomInset, 0, 0));
        
        _showDataCombo.addActionListener(this);

        SybLabel consLabel = new SybLabel(Support.getString("TESTWINDOW_DLG_LABC_CONSOLIDATED"));
        this.add(consLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, _topInset, 0, 0));
        // With no connection yet, createResultSetPanel creates a grid without a client. It places
        // the grid in the cell given by the ConsolidatedResultSetTable constructor's constraints.
        _consData = new ConsolidatedResultSetTable();
        _consData.createResultSetPanel();
        _consData.setLabel(consLabel);
        
        SybLabel remoteLabel = new SybLabel(Support.getString("TESTWINDOW_DLG_LABC_REMOTE"));
        this.add(remoteLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, _topInset, 0, 0));        
        _remoteData = new RemoteResultSetTable();
        _remoteData.createResultSetPanel();
        _remoteData.setLabel(remoteLabel);
        
        // These initial setTable calls queue work only once a side has a database. The
        // consolidated side needs a database from setConsDatabase and the remote side needs a
        // connection, so right after construction neither call queues anything.
        TableMappingItem selectedMapping = (TableMappingItem) _showDataCombo.getSelectedItem();
        _consData.setTable(selectedMapping._mapping.getConsolidatedTable().getOwnerName(), selectedMapping._mapping.getConsolidatedTable().getTableName());
        _remoteData.setTable(selectedMapping._mapping.getRemoteTable().getOwnerName(), selectedMapping._mapping.getRemoteTable().getTableName());
    }

    /**
     * Single background consumer for all database work of both grids. Tasks run strictly one at a
     * time in the order they were added, so a connect queued before a query-building task finishes
     * first.
     */
    class ConnectionWorker extends TestWindowTask<java.lang.String,ConnectionWorkerTask>
    {
        /**
         * FIFO of pending tasks; the end marker added by shutdownWorker travels through the same
         * queue.
         */
        private LinkedBlockingQueue<ConnectionWorkerTask> _queue;
        /**
         * Number of added tasks whose completion has not yet run. Busy state begins when it leaves
         * zero and ends when it returns to zero; the end marker is never counted.
         */
        private int _taskCnt;
        /**
         * Task whose statement cancelAction cancels; it is only changed through setCurTask.
         */
        private ConnectionWorkerTask _curTask;

        ConnectionWorker()
        {
            _curTask = null;
            _queue = new LinkedBlockingQueue<ConnectionWorkerTask>();
            _taskCnt = 0;
        }
        
        @Override
        protected String doInBackground() throws Exception
        {
            // take blocks until a task arrives. Each task's batchProcess runs here, then the task
            // is published, so its onCompletion runs later in process rather than in this loop.
            while (true)
            {
                ConnectionWorkerTask task = _queue.take();
                if (task instanceof EndOfExecution)
                    return null;
                task.batchProcess();
                publish(task);
            }
        }
        
        /**
         * Runs the completion steps of a batch of published tasks in publication order, lowering
         * the pending count once per task. Example: two queued tasks give a count of 2; after both
         * completions the count is 0. At that point the busy dialog is dismissed, the combo
         * re-enabled and the test window told that updating has ended.
         */
        protected void process(List<ConnectionWorkerTask> list)
        {
           for (ConnectionWorkerTask task : list) 
           {
               task.onCompletion();
               _taskCnt--;
           }
           
           if (_taskCnt == 0)
           {
               dismissBusyDlg();
               _showDataCombo.setEnabled(true);
               _testWin.setDataWindowUpdating(false);
           }
           
           return;
        }
        
        /**
         * Marker that ends the loop in doInBackground; its methods do nothing because the loop
         * returns before running or publishing it.
         */
        private final class EndOfExecution extends ConnectionWorkerTask
        {
            @Override
            void batchProcess()
            {            }
            
            @Override
            void onCompletion()
            {                
            }           
        }
        
        private synchronized void setCurTask(ConnectionWorkerTask curTask)
        {
            _curTask = curTask;
        }
        
        /**
         * Cancels the statement of the recorded current task, if any, and drops every task still
         * waiting. The pending count is lowered for each dropped task except the end marker, which
         * was never counted. Dropped tasks never run, so their completions never happen either.
         * Returns true in every case.
         */
        @Override
        public synchronized boolean cancelAction()
        {            
            if (_curTask != null)
                _curTask.cancel();
            
            ConnectionWorkerTask dropped;
            while ((dropped = _queue.poll()) != null)
            {
                if (!(dropped instanceof EndOfExecution))
                    _taskCnt--;
            }
                        
            return true;
        }
     
        /**
         * The first task of an idle period (count zero) starts the busy state. It disables the
         * combo, marks the test window as updating and opens the busy dialog with this worker
         * passed in; later tasks only raise the count.
         */
        void addTask(ConnectionWorkerTask task)
        {
            if (_taskCnt == 0)
            {
                _showDataCombo.setEnabled(false);
                _testWin.setDataWindowUpdating(true);
                new TestWindowBusyDlg(_testWin.getCaption(), Support.getString("TESTWINDOW_DLG_UPDATING_DATA_TAB"), _testWin.getFrameWindow(), this, false, 500);
            }
            
            _taskCnt++;            
            _queue.add(task);
        }
        
        /**
         * The marker goes behind any tasks already queued, so those still run before the loop
         * returns.
         */
        void shutdownWorker()
        {            
            _queue.add(new EndOfExecution());
        }
    } 
    
    /**
     * Unit of work split in two parts. batchProcess runs in the worker loop and stores its results
     * or exception in fields; onCompletion later acts on them, updating the grids and reporting
     * errors.
     */
    abstract class ConnectionWorkerTask
    {
        abstract void batchProcess();
        abstract void onCompletion();
        
        /**
         * Statement currently executing for this task, so cancel can interrupt it; null when
         * nothing is running.
         */
        private Statement _curStmt;           
        
        /**
         * Synchronized with setStatement, so the statement cannot be swapped while it is being
         * cancelled. Any SQLException thrown by the cancel is ignored.
         */
        private synchronized void cancel()
        {
            if (_curStmt != null)
                try
                {
                    _curStmt.cancel();
                }
                catch (SQLException e)
                {
                    
                }
        }
        
        protected synchronized void setStatement(Statement stmt)
        {
            _curStmt = stmt;
        }
    }
    
    /**
     * Combo entry wrapping one mapping. toString supplies the text the combo shows: the
     * consolidated and remote tables' full names joined by " <-> ".
     */
    private static class TableMappingItem
    {
        public TableMapping _mapping;
        
        public String toString()
        {
            return _mapping.getConsolidatedTable().getFullName() + " <-> " + _mapping.getRemoteTable().getFullName();
        }

        TableMappingItem(TableMapping mapping)
        {
            _mapping = mapping;
        }
    }
    
    private TableMappingItem[] getTableMappings()
    {
        TableMapping allMappings[] = _testWin.getSyncModel().getTableMappings();
        TableMappingItem result[] = new TableMappingItem[allMappings.length];
        
        for (int i = 0; i < allMappings.length; i++)
        {
            result[i] = new TableMappingItem(allMappings[i]);
        }
        
        return result;
    }
    
    /**
     * Client for grids bound to a live connection; it commits on that connection whenever the base
     * client finishes an edit with COMPLETE.
     */
    private class TestWindowResultSetClient extends GenericResultSetTableClient
    {
        TestWindowResultSetClient(Connection connection)
        {
            super(connection, Support.getViewerFrame());
        }
        
        public NextAction executeSQL(ResultSetTable table, Operation operation,
                String sql, Object[] values, int[] sqlTypes)
        {
            // Results other than COMPLETE pass through unchanged without a commit. If the commit
            // throws, the error is shown and CANCEL_ALL is returned in place of COMPLETE.
            NextAction action = super.executeSQL(table, operation, sql, values, sqlTypes);
            if (action == NextAction.COMPLETE)
            {
                try
                {
                    _connection.commit();
                }
                catch (SQLException e) 
                {
                    reportException(e);
                    action = NextAction.CANCEL_ALL;
                }
                
            }
            return action;            
        }
    }
    
    /**
     * Per-side state and behaviour shared by the consolidated and remote grids. It tracks the
     * current connection, the generated query and its table, the grid control, the grid's
     * statement and result set, and whether database access is allowed. Subclasses supply how the
     * grid is created and how to reconnect.
     */
    private abstract class TestResultSetTable
    {
        /**
         * Closes a result set, a statement and a connection in the worker loop, any of which may
         * be null. Failures are optionally reported afterwards.
         */
        class CloseDBObjsTask extends ConnectionWorkerTask
        {
            /**
             * Failures in close order, packed from index 0; unused slots stay null.
             */
            SQLException _excepts[];
            Connection _conn;
            PreparedStatement _stmt;
            ResultSet _rs;
            boolean _reportErr;
            
            CloseDBObjsTask(Connection conn, PreparedStatement stmt, ResultSet rs, boolean reportErr)
            {
                _excepts = new SQLException[3];
                _conn = null;
                _stmt = null;
                _rs = null;
                _reportErr = true;
                
                _conn = conn;
                _stmt = stmt;
                _rs = rs;
                _reportErr = reportErr;
            }
            
            @Override
            void batchProcess()
            {
                // i is the next free slot, so failures are packed with no gaps. Example: if the
                // result set closes but the statement and connection both fail, slot 0 holds the
                // statement's error and slot 1 the connection's. Each close is attempted even when
                // an earlier one failed.
                int i = 0;
                _excepts[0] = _excepts[1] = _excepts[2] = null;
                
                try
                {
                    if (_rs != null) 
                        _rs.close();
                }
                catch (SQLException e)
                {
                    _excepts[i] = e;
                    i++;
                }

                try
                {
                    if (_stmt != null)
                        _stmt.close();
                }
                catch (SQLException e)
                {
                    _excepts[i] = e;
                    i++;
                }

                try
                {
                    if (_conn != null)
                        _conn.close();
                }
                catch (SQLException e)
                {
                    _excepts[i] = e;
                    i++;
                }
            }
                    
            @Override
            void onCompletion()
            {
                // Stops at the first null slot, which, because of the packing, marks the end of
                // the recorded failures.
                if (_reportErr)
                {
                    for (int i = 0; i < _excepts.length; i++)
                    {
                        if (_excepts[i] == null)
                            break;
                        
                        reportException(_excepts[i]);
                    }
                }
            }
            
        }
        
        /**
         * When the connection changes, the old grid is removed and destroyed, and a new grid is
         * created bound to the new connection (or without a client when conn is null). The query
         * is rerun only when regenQuery is set; with an unchanged connection, that rerun is all
         * that happens.
         */
        public void setConnection(Connection conn, boolean regenQuery)
        {        
            Connection oldConn = null;
            if (conn != _curConn)
            {
                if (_tableCntrl != null) 
                {
                    TestWindowDataViewerPanel.this.remove(_tableCntrl);
                    _tableCntrl.destroy();
                }
                
                oldConn = _curConn;
                _curConn = conn;
                
                createResultSetPanel();
            }
            
            // refreshQuery reads _curConn, which has already been switched to the new connection
            // above.
            if (regenQuery)
                refreshQuery();

            // close the old conn.
            if ((oldConn != null) && (this instanceof RemoteResultSetTable))
            {
                // Only the remote side closes a replaced connection, through a queued task that
                // reports close errors. The consolidated connection comes from the project's
                // Database object and is not closed here.
                ConnectionWorkerTask closeConn = new CloseDBObjsTask(oldConn, null, null, true);
                _dbWorker.addTask(closeConn);
            }
        }

        public abstract void reconnect();
        
        /**
         * Queues a task that closes the current statement and result set, then prepares and runs
         * the stored query on the current connection. Nothing is queued when there is no query or
         * no connection. The task takes a snapshot of the current objects, and the side's fields
         * change only when its completion runs. Returns true in every case.
         */
        protected boolean refreshQuery()
        {            
            if (_query != null)
            {
                if (_curConn != null)
                {
                    RefreshQueryTask queryTask = new RefreshQueryTask(_curConn, _curStmt, _curResultSet, _query, _tableOwner, _tableName);
                    _dbWorker.addTask(queryTask);
                    return true;
                }
            }
            return true;
        } 
        
        /**
         * Acts only on a change of state. Blocking shows the message in a label placed in the
         * grid's own cell on layer 10, above the grid, and drops the connection without a rerun.
         * Allowing removes the label and calls reconnect to bring the data back.
         */
        public void allowDatabaseAccess(boolean allow, String message)
        {
            if (allow)
            {
                if (!_dbAccessAllowed)
                {
                    _dbAccessAllowed = true;
                    
                    TestWindowDataViewerPanel.this.remove(_syncInProgressLabel);
                    
                    reconnect();
                }
            }
            else
            {
                if (_dbAccessAllowed)
                {
                    _syncInProgressLabel.setText(message);
                    TestWindowDataViewerPanel.this.add(_syncInProgressLabel, _constraints);
                    TestWindowDataViewerPanel.this.setLayer(_syncInProgressLabel, 10);
                    
                    setConnection(null, false);
                    
                    _dbAccessAllowed = false;
                }
            }
        }
        
        /**
         * A null query keeps the stored query and table and only reruns them; this is what
         * refreshData does before any query has been built.
         */
        public void setQuery(String query, String tableOwner, String tableName)
        {
            if (query != null)
            {
                _query = query;
                _tableOwner = tableOwner;
                _tableName = tableName;
            }
            refreshQuery();
        }
        
        protected abstract ResultSetTable createResultTable(TestWindowResultSetClient testWinClient);
        
        /**
         * The grid shows 7 rows, is sortable and holds at most 1000 rows. It goes into this side's
         * cell, and the panel is revalidated so the new grid appears.
         */
        public void createResultSetPanel()
        {
            if (_curConn != null)
            {
                TestWindowResultSetClient client = new TestWindowResultSetClient(_curConn);
                _tableCntrl = createResultTable(client);
            }
            else
            {
                _tableCntrl = createResultTable(null);                
            }
                        
            _tableCntrl.setVisibleRowCount(7);
            
            _tableCntrl.setSortable(true);
            _tableCntrl.setMaximumRows(1000);
            
            if (_label != null)
                _label.setLabelFor(_tableCntrl);
            
            TestWindowDataViewerPanel.this.add(_tableCntrl, _constraints);
            TestWindowDataViewerPanel.this.validate();            
        }        
        
        /**
         * Also links the label to the grid if one already exists; createResultSetPanel links it to
         * grids created later.
         */
        public void setLabel(JLabel label)
        {
            _label = label;
            if (label != null)
            {
                if (_tableCntrl != null)
                    _label.setLabelFor(_tableCntrl);
            }
        }
        
        /**
         * Destroys the grid and queues a silent close of the current objects. On the consolidated
         * side the connection is cleared first, so only its statement and result set are closed;
         * on the remote side the connection is closed as well. The fields are cleared at once,
         * before the close task runs.
         */
        public void destroy()
        {
            if (_tableCntrl != null)
            {
                _tableCntrl.destroy();
                _tableCntrl = null;
            }
            
            if (this instanceof ConsolidatedResultSetTable)
                _curConn = null;
            
            ConnectionWorkerTask closeConn = new CloseDBObjsTask(_curConn, _curStmt, _curResultSet, false);
            _dbWorker.addTask(closeConn);
            _curConn = null;
            _curResultSet = null;
            _curStmt = null;
        }
        
        public TestResultSetTable(GridBagConstraints gridConstraints)
        {            
            _constraints = gridConstraints;
            _syncInProgressLabel = new JLabel(Support.getString("TESTWINDOW_DLG_SYNC_IN_PROGRESS"), SwingConstants.CENTER);
        }
        
        /**
         * Prepares and runs a side's query in the worker loop. On success, its completion makes
         * the new statement and result set current and hands them to the grid.
         */
        class RefreshQueryTask extends ConnectionWorkerTask
        {
            private Connection _rqtConn;
            private String _rqtTableOwner;
            private String _rqtTableName;
            private String _rqtQuery;
            private boolean _rqtSuccess;
            private SQLWarning _rqtWarning;
            private SQLException _rqtExcept;
            private PreparedStatement _rqtStmt;
            private ResultSet _rqtRs;
                    
            RefreshQueryTask(Connection conn, PreparedStatement stmt, ResultSet rs, 
                            String query, String tableOwner, String tableName)
            {

                _rqtConn = null;
                _rqtTableOwner = null;
                _rqtTableName = null;
                _rqtQuery = null;
                // Starts true and becomes false only when batchProcess catches an SQLException.
                _rqtSuccess = true;
                _rqtWarning = null;
                _rqtExcept = null;
                _rqtStmt = null;
                _rqtRs = null;

                _rqtConn = conn;
                _rqtStmt = stmt;
                _rqtRs = rs;                
                _rqtQuery = query;
                _rqtTableOwner = tableOwner;
                _rqtTableName = tableName;                
            }
            
            @Override
            void batchProcess()
            {
                try
                {
                    // Warnings are cleared first, so the warnings read after prepare belong to
                    // that call alone.
                    _rqtConn.clearWarnings();
                    // The earlier statement and result set are closed before a new statement is
                    // prepared on the same connection.
                    if (_rqtStmt != null)
                        _rqtStmt.close();
                    if (_rqtRs != null)
                        _rqtRs.close();
                    
                    try
                    {
                        // A forward-only, read-only statement is tried first. If that call throws
                        // UnsupportedOperationException, a plain prepareStatement is used instead.
                        _rqtStmt = Fortify.checkedPrepareStatement(_rqtConn, _rqtQuery, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                    }
                    catch (UnsupportedOperationException e)
                    {
                        _rqtStmt = _rqtConn.prepareStatement(_rqtQuery);
                    }
                    
                    _rqtWarning = _rqtConn.getWarnings();
                    _rqtStmt.setEscapeProcessing(false);
                    // The statement is recorded only while executeQuery runs, so a cancel during
                    // that window can interrupt it.
                    setStatement(_rqtStmt);
                    _rqtRs = _rqtStmt.executeQuery();                    
                    setStatement(null);
                }
                catch (SQLException e)
                {
                    _rqtExcept = e;
                    _rqtSuccess = false;
                }
            }
                    
            @Override
            void onCompletion()
            {
                // Busy dialogs are turned off while the modal warning is shown and turned back on
                // afterwards, as reportException does for errors.
                if (_rqtWarning != null)
                {
                    TestWindowBusyDlg.enableBusyDialogs(false);
                    SybOptionPane.showMessageDialog(null, _rqtWarning.getLocalizedMessage(), _testWin.getCaption(), JOptionPane.WARNING_MESSAGE);
                    TestWindowBusyDlg.enableBusyDialogs(true);
                }
                if (_rqtExcept != null)
                    reportException(_rqtExcept);

                if (_rqtSuccess)
                {
                    // Sets a JVM-wide system property named for the result set table package
                    // before the grid receives the new result set. Being a system property, the
                    // value is shared by the whole process.
                    System.setProperty("com.sybase.resultSetTable.ScrollableResultSet.dontCache", "1");
                    _tableCntrl.setEditable(true);

                    // Only now do the side's fields take the task's objects. Because completions
                    // run in queue order, each one sees the state left by earlier completions.
                    _curConn = _rqtConn;
                    _curStmt = _rqtStmt;
                    _curResultSet = _rqtRs;
                    _tableOwner = _rqtTableOwner;
                    _tableName = _rqtTableName;
                    _tableCntrl.setResultSet(_curConn, _curResultSet, _tableOwner, _tableName);
                                    
                }                
            }
        }
        
        /**
         * Connection whose data the grid shows; null while access is blocked or before any
         * connection is made.
         */
        protected Connection _curConn;
        /**
         * Last non-null query given to setQuery; refreshQuery reruns it.
         */
        protected String _query;
        protected String _tableName;
        protected String _tableOwner;
        /**
         * Grid cell used both for this side's grid and for the blocking label.
         */
        protected GridBagConstraints _constraints;
        protected ResultSetTable _tableCntrl;    
        /**
         * Statement and result set behind the grid; the next refresh or destroy closes them.
         */
        protected PreparedStatement _curStmt;
        protected ResultSet _curResultSet;        
        protected JLabel _label;
        protected JLabel _syncInProgressLabel;
        /**
         * False while access is blocked; the initializer below starts it as true.
         */
        protected boolean _dbAccessAllowed;
        
        {
            _curConn = null;
            _query = null;
            _tableName = null;
            _tableOwner = null;
            _constraints = null;
            _tableCntrl = null;
            _curStmt = null;
            _curResultSet = null;
            _label = null;
            _dbAccessAllowed = true;
        }
    }
    
    /**
     * Consolidated side. It takes its connection from the project's Database object for the chosen
     * database and builds its query from that database's metadata.
     */
    private class ConsolidatedResultSetTable extends TestResultSetTable
    {
        /**
         * Connects through JDBCDrivers using connection info in the worker loop. On success it
         * installs the connection, reruns the query, and queues a query build for the selected
         * mapping if none exists yet.
         */
        class ConDBConnectTask extends ConnectionWorkerTask
        {
            private Connection _conn;
            private Exception _except;
            private AbstractConnectionInfo _connInfo;
            
            ConDBConnectTask(AbstractConnectionInfo connInfo)
            {
                _conn = null;
                _except = null;
                _connInfo = null;
                _connInfo = connInfo;
            }
            
            @Override
            void batchProcess()
            {
                try
                {
                    _conn = JDBCDrivers.connect(_connInfo);
                }
                catch (SQLException e)
                {
                    _except = e;
                }
                catch (LogonException e)
                {
                    _except = e;
                }
                catch (ClassNotFoundException e)
                {
                    _except = e;
                }
            }
                        
            @Override
            void onCompletion()
            {
                if (_except != null)
                {
                    reportException(_except);
                }
                else
                {
                    setConnection(_conn, true);
                    if (_curQuery == null)
                    {
                        TableMappingItem selectedMapping = (TableMappingItem) _showDataCombo.getSelectedItem();
                        _consData.setTable(selectedMapping._mapping.getConsolidatedTable().getOwnerName(), selectedMapping._mapping.getConsolidatedTable().getTableName());                    
                    }
                }
            }
        }        
        
        /**
         * A null client gives a grid with no connection behind it.
         */
        @Override
        protected ResultSetTable createResultTable(TestWindowResultSetClient testWinClient)
        {
            if (testWinClient == null)
            {
                return new ResultSetTable();
            }
            else 
            {
                return new ResultSetTable(testWinClient);
            }
               
        }
                
        /**
         * The database is remembered even while access is blocked, so reconnect can use it later.
         * Nothing else happens unless the project has a database object with a connection for it.
         * That connection is fetched directly here, not through the worker.
         */
        public void setDatabase(Project.DatabaseInfo currentDB)
        {
            _curDB = currentDB;
            
            if (_dbAccessAllowed)
            {
                DatabaseBO databaseBO = _testWin.getProjectBO().getConsolidatedDatabaseSetBO().getDatabaseBO(currentDB);            
                if (databaseBO != null)
                {
                    Database consDB = databaseBO.getDatabase();
                    if (consDB != null)
                    {
                        Connection newConn = consDB.getConnection(); 
                        if (newConn != null)
                        {
                            setConnection(newConn, true);
                            // With no query built yet, a task is queued to build one for the
                            // selected mapping's consolidated table; that task's completion then
                            // runs it.
                            if (_curQuery == null)
                            {
                                TableMappingItem selectedMapping = (TableMappingItem) _showDataCombo.getSelectedItem();
                                _consData.setTable(selectedMapping._mapping.getConsolidatedTable().getOwnerName(), selectedMapping._mapping.getConsolidatedTable().getTableName());                    
                            }
                        }
                    }
                }
            }
        }
                
        /**
         * Requires a database chosen through setDatabase; otherwise nothing is queued.
         */
        private void setTable(String tableOwner, String tableName)
        {
            if (_curDB != null)
            {
                ConsCreateQueryTask queryTask = new ConsCreateQueryTask(_curDB, tableName, tableOwner);
                _dbWorker.addTask(queryTask);
            }
        }
        
        @Override
        public void reconnect()
        {
            if (_dbAccessAllowed && (_curDB != null))
                setDatabase(_curDB);
        }
        
        
        /**
         * Reruns the built query. With none built, setQuery keeps the stored state and reruns
         * whatever query it holds.
         */
        public void refreshData()
        {
            setQuery(_curQuery, _tableOwner, _tableName);
        }
        
        /**
         * Builds SELECT * FROM the quoted owner and table, ordered by the table's primary-key
         * columns, using metadata from the consolidated database's connection.
         */
        class ConsCreateQueryTask extends ConnectionWorkerTask
        {
            private String _tableName;
            private String _tableOwner;
            private String _query;
            private Exception _except;
            private Project.DatabaseInfo _curDB;
            
            ConsCreateQueryTask(Project.DatabaseInfo curDB, String tableName, String tableOwner)
            {
                _query = null;
                _except = null;
                
                _tableName = tableName;
                _tableOwner = tableOwner;
                _curDB = curDB;
            }
            
            @Override
            void batchProcess()
            {
                try
                {
                    // When the database reports that it is not connected, the project reconnects
                    // it first, so the metadata calls below have a connection.
                    if (_curDB.getDatabase().isConnected() == false)
                        _testWin.getProject().reconnectDatabase(_curDB);
                    
                    DatabaseMetaData metaData = _curDB.getDatabase().getConnection().getMetaData();
                    String sep = metaData.getIdentifierQuoteString();
                    _query = "SELECT * FROM " + sep + _tableOwner + sep + "." + sep + _tableName + sep;

                    // Column 4 of the getPrimaryKeys result is COLUMN_NAME, and columns are
                    // appended in the order the driver returns them. Example: with quote string ",
                    // owner DBA, table T and key columns ID and NAME, the query becomes SELECT *
                    // FROM "DBA"."T" ORDER BY "ID","NAME". A table with no primary key gets no
                    // ORDER BY clause.
                    ResultSet primaryKeys = metaData.getPrimaryKeys(null, _tableOwner, _tableName);
                    boolean first = true;
                    while (primaryKeys.next())
                    {
                        if (first)
                        {
                            _query += " ORDER BY ";
                            first = false;
                        }
                        else
                        {
                            _query += ",";
                        }
                        _query += sep + primaryKeys.getString(4) + sep;
                    }                    
                }
                catch (SQLException e)
                {
                    _except = e;
                }
                catch (MLException e)
                {
                    _except = e;
                }
            }
                        
            @Override
            void onCompletion()
            {
                // On success the built query becomes current and is passed to setQuery, which
                // queues a refresh on the current connection.
                if (_except != null)
                    reportException(_except); 
                else
                {
                    _curQuery = _query;
                    if (_query != null)
                        setQuery(_curQuery, _tableOwner, _tableName);
                }                    
            }
        }        
        
        private String _curQuery;
        private Project.DatabaseInfo _curDB;
        {
            _curQuery = null;
            _curDB = null;
        }
        
        /**
         * Its grid sits in row 3 and shares any extra height with the remote grid.
         */
        public ConsolidatedResultSetTable()
        {
            super(new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));            
        }    
    }
    
    /**
     * Remote side. It opens its own connection from a connection string through the test window,
     * owns that connection, and closes it when it is replaced or destroyed.
     */
    private class RemoteResultSetTable extends TestResultSetTable
    {
        /**
         * Opens the remote connection in the worker loop. On success with regenQuery, the
         * connection is installed without a rerun and a query is then built for the selected
         * mapping's remote table. Without regenQuery, the connection is installed and the stored
         * query is rerun on it.
         */
        class RemoteDBConnectTask extends ConnectionWorkerTask
        {
            private Connection _conn;
            private Exception _except;
            private AbstractConnectionInfo _connInfo;
            private boolean _regenQuery;
            
            RemoteDBConnectTask(AbstractConnectionInfo connInfo, boolean regenQuery)
            {
                _conn = null;
                _except = null;
                _connInfo = null;
                _connInfo = connInfo;
                _regenQuery = regenQuery;
            }
            
            @Override
            void batchProcess()
            {
                try
                {
                    _conn = JDBCDrivers.connect(_connInfo);
                }
                catch (SQLException e)
                {
                    _except = e;
                }
                catch (LogonException e)
                {
                    _except = e;
                }
                catch (ClassNotFoundException e)
                {
                    _except = e;
                }
            }
                        
            @Override
            void onCompletion()
            {
                if (_except != null)
                {
                    reportException(_except);
                }
                else
                {
                    if (_regenQuery)
                    {
                        setConnection(_conn, false);
                        
                        TableMappingItem selectedMapping = (TableMappingItem) _showDataCombo.getSelectedItem();
                        String tableOwner = selectedMapping._mapping.getRemoteTable().getOwnerName();
                        String tableName = selectedMapping._mapping.getRemoteTable().getTableName();
                        _remoteData.setTable(tableOwner, tableName);
                    }
                    else
                    {
                        setConnection(_conn, true);
                    }
                }
            }
        }
        
        @Override
        protected ResultSetTable createResultTable(TestWindowResultSetClient testWinClient)
        {
            if (testWinClient == null)
            {
                return new ResultSetTable();
            }
            else 
            {
                return new ResultSetTable(testWinClient);
            }
               
        }
        
        /**
         * The connection string is stored even while access is blocked, so reconnect can use it
         * once access returns.
         */
        public void setDatabaseConnection(String connInfoStr, boolean regenQuery)
        {            
            _curConnStr = connInfoStr;
            
            if (_dbAccessAllowed == false)
            {
                return;
            }

            AbstractConnectionInfo connInfo = _testWin.getConnInfo(_curConnStr);

            ConnectionWorkerTask connDbTask = new RemoteDBConnectTask(connInfo, regenQuery);
            _dbWorker.addTask(connDbTask);
        }
                
        /**
         * Requires a current connection. The task keeps that connection even if the side's
         * connection changes before the task runs.
         */
        public void setTable(String tableOwner, String tableName)
        {
            if (_curConn != null)
            {
                ConnectionWorkerTask queryTask = new RemoteCreateQueryTask(_curConn, tableOwner, tableName);
                _dbWorker.addTask(queryTask);
            }
        }
        
        
        public void refreshData()
        {
            setQuery(_curQuery, _tableOwner, _tableName);
        }

        /**
         * A new query is built only when none exists yet; otherwise the stored query is reused on
         * the new connection.
         */
        @Override
        public void reconnect()
        {
            if (_dbAccessAllowed && (_curConnStr != null))
            {
                boolean regenQuery = (_curQuery == null);
                setDatabaseConnection(_curConnStr, regenQuery);
            }
        }
        
        /**
         * Same SELECT and ORDER BY construction as the consolidated side, but on the connection
         * handed in and without a reconnect step.
         */
        class RemoteCreateQueryTask extends ConnectionWorkerTask
        {
            private Connection _conn;
            private String _tName;
            private String _tOwner;
            private String _query;
            private Exception _except;
            
            RemoteCreateQueryTask(Connection conn, String tableOwner, String tableName)
            {
                _conn = null;
                _query = null;
                _except = null;

                _conn = conn;
                _tName = tableName;
                _tOwner = tableOwner;
            }
            
            @Override
            void batchProcess()
            {
                ResultSet primaryKeys = null;
                try
                {
                    DatabaseMetaData metaData = _conn.getMetaData();
                    String sep = metaData.getIdentifierQuoteString();
                    _query = "SELECT * FROM "  + sep + _tOwner + sep + "." + sep + _tName + sep;

                    primaryKeys = metaData.getPrimaryKeys(null, _tOwner, _tName);
                    boolean first = true;
                    while (primaryKeys.next())
                    {
                        if (first)
                        {
                            _query += " ORDER BY ";
                            first = false;
                        }
                        else
                        {
                            _query += ",";
                        }
                        _query += sep + primaryKeys.getString(4) + sep;
                    }
                }
                catch (SQLException e)
                {
                    _except = e;
                }
            }
                        
            @Override
            void onCompletion()
            {
                if (_except != null)
                    reportException(_except);
                else
                {
                    // The built query becomes current and is queued to run on the side's current
                    // connection.
                    _curQuery = _query;
                    setQuery(_curQuery, _tOwner, _tName);
                }
            }
        }        
         
        /**
         * Its grid sits in row 5, below the remote label.
         */
        public RemoteResultSetTable()
        {
            super(new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));            
        }
                
        /**
         * Last query built for the remote table; null until a RemoteCreateQueryTask completes.
         */
        private String _curQuery;
        /**
         * Connection string last passed to setDatabaseConnection; null until then.
         */
        private String _curConnStr;
        {
            _curQuery = null;
            _curConnStr = null;
        }
    }
    
    /**
     * Hands the chosen database to the consolidated side, which connects and builds its query only
     * while access is allowed.
     */
    public void setConsDatabase(Project.DatabaseInfo curDB)
    {
        _consData.setDatabase(curDB);
    }    
    
    /**
     * Reruns each side's current query; each rerun is queued behind any tasks already waiting.
     */
    public void refreshData()
    {
        _consData.refreshData();
        _remoteData.refreshData();
    }
    
    /**
     * If the remote side has no connection yet, a query is also built for the selected mapping
     * once it connects; otherwise the stored query is rerun on the new connection.
     */
    public void setRemoteDatabase(String connInfoStr)
    {
        boolean regenQuery = (_remoteData._curConn == null);
        _remoteData.setDatabaseConnection(connInfoStr, regenQuery);
    } 
    
    /**
     * Shows the exception's localized message in a modal error dialog over the test window's
     * frame. Busy dialogs are turned off while it is open.
     */
    protected void reportException(Exception e)
    {
        TestWindowBusyDlg.enableBusyDialogs(false);
        SybOptionPane.showMessageDialog(_testWin.getFrameWindow(), e.getLocalizedMessage(), _testWin.getCaption(), JOptionPane.ERROR_MESSAGE);
        TestWindowBusyDlg.enableBusyDialogs(true);
    }    
    
    /**
     * Each side is blocked or allowed on its own, and both show the same message while blocked.
     */
    public void allowDatabaseAccess(String message, boolean allowRemote, boolean allowConsolidated)
    {
        _remoteData.allowDatabaseAccess(allowRemote, message);
        _consData.allowDatabaseAccess(allowConsolidated, message);
    }
    /**
     * Both sides queue their close tasks before the end marker, so the worker runs those closes
     * before it stops.
     */
    public void destroy()
    {
        _consData.destroy();
        _remoteData.destroy();        
        _dbWorker.shutdownWorker();  
    }

    /**
     * Choosing another mapping queues query-building tasks for both sides. Each side queues its
     * task only if it already has a database or connection.
     */
    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == _showDataCombo)
        {
            TableMappingItem selectedMapping = (TableMappingItem) _showDataCombo.getSelectedItem();
            String tableOwner = selectedMapping._mapping.getConsolidatedTable().getOwnerName();
            String tableName = selectedMapping._mapping.getConsolidatedTable().getTableName();
            _consData.setTable(tableOwner, tableName);    
            tableOwner = selectedMapping._mapping.getRemoteTable().getOwnerName();
            tableName = selectedMapping._mapping.getRemoteTable().getTableName();
            _remoteData.setTable(tableOwner, tableName);
        }
    }
    
    private Insets _noInset = new Insets(0, 0, 0, 0);
    private Insets _topInset = new Insets(5, 5, 0, 5);
    private Insets _middleInset = new Insets(0, 5, 0, 5);
    private Insets _bottomInset = new Insets(0, 5, 5, 5);
    private Insets _fullInset = new Insets(5, 5, 5, 5);
    
    private SybComboBox<TableMappingItem> _showDataCombo;
    private ConsolidatedResultSetTable _consData;
    private RemoteResultSetTable _remoteData;
    
    private SybCheckBox _keepRowsInSync;
    private SybCheckBox _showOnlyChangedRows;
    
    /**
     * Owning test window. It supplies the sync model, project, connection info, caption and frame,
     * and is told when updating starts and ends.
     */
    private TestWindow _testWin;
    
    /**
     * Shared by both sides, so all their tasks run one at a time from a single queue.
     */
    private ConnectionWorker _dbWorker;
}
