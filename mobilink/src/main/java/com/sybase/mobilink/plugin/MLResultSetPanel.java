/*
 * Shows a table's rows in a data tab and sends edits back to its database. openQuery builds a
 * SELECT for the table, opens it, checks whether it is editable and loads the rows in a cancelable
 * task that waits on a lock until data arrives. closeQuery undoes this and then commits to release
 * locks. Edits go through one of two nested clients, picked by whether the database is SQL
 * Anywhere: the SQL Anywhere one asks the user to confirm deletes, inserts and updates and clears
 * the date_order option around each statement, while the generic one only traces. Every statement
 * either client runs is added to the connection's SQL trace first.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.Table;
import com.sybase.resultSetTable.GenericResultSetTableClient;
import com.sybase.resultSetTable.ResultSetTable;
import com.sybase.resultSetTable.ResultSetTableClient;
import com.sybase.resultSetTable.ResultSetTableEvent;
import com.sybase.resultSetTable.SAResultSetTableClient;
import com.sybase.resultSetTable.ScrollableResultSet;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyResultSetPanel;
import com.sybase.util.Fortify;
import com.sybase.util.SQLUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

public class MLResultSetPanel extends SQLAnyResultSetPanel
{
	/**
	 * True when the selected details tab is the one titled with this panel's data tab string.
	 */
	public static boolean isDataDetailsTabSelected()
	{
		return Support.isDetailsTabSelected( Support.getString("TABP_DATA") ); //$NON-NLS-1$
	}
	
	/**
	 * Caches the table's name, owner and database so that later SQL and system-object checks need
	 * only these fields.
	 */
	public MLResultSetPanel( Table dbTable )
	{
		super( Support.getString("TABP_DATA") ); //$NON-NLS-1$
		
		_dbTable = dbTable;
		_objectName = _dbTable.getName();
		_objectOwner = _dbTable.getOwner().getName();
		_database = _dbTable.getDatabase();
		// Product type 1 is SQL Anywhere
		_isSQLAnywhere = (_database.getProductType() == 1);
	}
	
	/**
	 * Returns early when _isDestroyed is already set; otherwise the superclass tears down first,
	 * and the references are dropped afterwards so the panel no longer holds the table, database,
	 * query or loading task.
	 */
	public void destroy()
	{
		if ( _isDestroyed )
			return;
		
		super.destroy();
		
		_dbTable = null;
		_objectName = null;
		_objectOwner = null;
		_database = null;
		_query = null;
		_task = null;
	}

	public Database getDatabase()
	{
		return _database;
	}
	
	public boolean isQueryOpen() 
	{
		return _isQueryOpen;
	}
	
	/**
	 * Builds a new client on each call rather than reusing one.
	 */
	public ResultSetTableClient getResultSetTableClient()
	{
		return _isSQLAnywhere 
			? new MLPluginSAResultSetTableClient()
			: new MLPluginGenericResultSetTableClient();
	}
	
	protected class MLPluginSAResultSetTableClient 
		extends SAResultSetTableClient
	{
		/**
		 * Uses the JDBC connection under the database's MobiLink connection, with the viewer frame
		 * as the parent for dialogs.
		 */
		protected MLPluginSAResultSetTableClient()
		{
			super( _database.getMLConnection().getConnection(),
				Support.getViewerFrame() );
		}
		
	    /**
	     * System objects get the system-table question instead of the usual confirmation; other
	     * objects call confirmOperation with 1 for deletes, 0 for inserts and 2 for updates, and
	     * any other operation runs without asking.
	     */
	    public NextAction executeSQL( ResultSetTable sender, Operation operation, 
	    	String sqlStatement, Object[] rowData, int[] columnIndices )
	    {
			// Confirm the operation before executing it.
		    Boolean result;
	    	if ( (operation == Operation.DELETE) ||
	    			(operation == Operation.MULTIPLE_DELETE) )
	    	{
				result = (_isSystemObject() && _promptForSystemTableChange()) ||
					(!_isSystemObject() && MLResultSetPanel.this.confirmOperation( 1 ));
	    	}
	    	else if ( operation == Operation.INSERT )
	    	{
				result = (_isSystemObject() && _promptForSystemTableChange()) ||
					(!_isSystemObject() && MLResultSetPanel.this.confirmOperation( 0 ));
	    	}
	    	else if ( operation == Operation.UPDATE )
	    	{
				result = (_isSystemObject() && _promptForSystemTableChange()) ||
					(!_isSystemObject() && MLResultSetPanel.this.confirmOperation( 2 ));
	    	}
	    	else
	    	{
	    		result = Boolean.TRUE;
	    	}
	    	
	    	NextAction action;
	    	// A declined answer gives CANCEL_ALL for a multi-row delete and CANCEL otherwise.
	    	if ( result == null )
	    		action = NextAction.RETRY;
	    	else if ( result.booleanValue() == false )
	    		action = (operation == Operation.MULTIPLE_DELETE) ? NextAction.CANCEL_ALL : NextAction.CANCEL;
			else
			{	
				// The session's date_order is read, reset to the default for the statement and
				// restored in finally even if the statement throws; if it could not be read, null
				// is restored, which leaves the default in place.
				String dateOrder = _getDateOrder();
				
				try
				{
					_setDateOrder( null );
					_logSQLStatement( sqlStatement );
					action = super.executeSQL( sender, operation, sqlStatement, rowData, columnIndices );
				}
				finally
				{
					_setDateOrder( dateOrder );
				}
			}
	    	
			// A completed edit is followed by a commit so that locks taken by the statement are
			// released.
			if ( action == NextAction.COMPLETE )
				MLResultSetPanel.this.clearDatabaseLocks();
			
			if ( action != NextAction.RETRY )
				_updateViewerSelection();
			
			return action;
	    }
	    
	    /**
	     * Same date_order handling as executeSQL; on SQL Anywhere, date/time values also come back
	     * as strings for the refetch, and the inner finally turns this off before the outer one
	     * restores date_order.
	     */
	    public boolean executeRefetchSQL( ResultSetTable sender, 
	    	Operation operation, String sqlStatement, RefetchCallback callback )
	    {	    	
			boolean result;
			String dateOrder = _getDateOrder();
			
			try
			{
				_setDateOrder( null );
				
				try
				{
					if (_isSQLAnywhere)
						_setReturnDateTimeAsString(true);
					_logSQLStatement( sqlStatement );
					result = super.executeRefetchSQL( sender, operation, sqlStatement, callback );
				}
				finally
				{
					if (_isSQLAnywhere)
						_setReturnDateTimeAsString(false);
				}
			}
			finally
			{
				_setDateOrder( dateOrder );
			}
			return result;
	    }
	}
	
	protected class MLPluginGenericResultSetTableClient extends GenericResultSetTableClient
	{		
		protected MLPluginGenericResultSetTableClient()
		{
			super( _database.getMLConnection().getConnection(),
				Support.getViewerFrame() );
		}
		
	    /**
	     * Runs the statement without any confirmation or option changes.
	     */
	    public NextAction executeSQL( ResultSetTable sender, Operation operation, 
	    	String sqlStatement, Object[] rowData, int[] columnIndices )
		{
			_logSQLStatement( sqlStatement );
			
			return super.executeSQL( sender, operation, sqlStatement, 
				rowData, columnIndices );
		}
	}
	
	/**
	 * A missing or SYSTEM TableDataFont profile value selects font mode 0 and EDITOR selects mode
	 * 1; any other value is parsed as a font description and passed with mode 2.
	 */
	public void initTable()
	{
		String fontFamily = Support.getProfile().readString( "TableDataFont" ); //$NON-NLS-1$
		if ( (fontFamily == null) || fontFamily.equals( "SYSTEM" ) ) //$NON-NLS-1$
		{
			_table.setFont( 0, null );
		}
		else if ( fontFamily.equals( "EDITOR" ) ) //$NON-NLS-1$
		{
			_table.setFont( 1, null );
		}
		else
		{
			_table.setFont( 2, PluginPreferencesProperties.parseFontDescription(fontFamily) );
		}
	}
	
	/**
	 * Registers with Support only when visible is false; removeListeners mirrors this, so both
	 * must be called with the same flag.
	 */
	public void addListeners( boolean visible )
	{
		if ( !visible )
			Support.addResultSetPanel( this );
	}
	
	public void removeListeners( boolean visible )
	{
		if ( !visible )
			Support.removeResultSetPanel( this );
	}
	
	/**
	 * Does nothing while a query is open or still opening, so a second call during loading cannot
	 * start another query.
	 */
	public void openQuery( RowSorter.SortKey sortKey, boolean filtered )
	{
		if ( !_isQueryOpen && !_isQueryOpening )
		{
			// Build the query select statement to use for query
			StringBuilder builder = new StringBuilder( 128 );

			try
			{
				_isQueryOpening = true;

				// Build the select statement based on object type and database type
				builder.append( _database.buildSelectStatement( _dbTable ) );
	
				// If a sort key has been specified, add the sort key to the order by 
				// clause to sort data by the specified column in the specified order.
				if ( sortKey != null )
				{
					builder.append( " ORDER BY " ); //$NON-NLS-1$
					// SortKey columns count from 0 and ORDER BY ordinals count from 1, so column 2
					// becomes ORDER BY 3, with DESC added only for a descending order.
					builder.append( sortKey.getColumn() + 1 );
					if ( sortKey.getSortOrder() == SortOrder.DESCENDING )
						builder.append( " DESC" ); //$NON-NLS-1$
				}
	
				ResultSet resultSet;
				try
				{
					// On SQL Anywhere, date/time values come back as strings only while the query
					// opens; finally switches this off even if the open throws.
					if ( _isSQLAnywhere )
						_setReturnDateTimeAsString(true);
					
					_query = _database.createQuery(); 
				    resultSet = _query.open( builder.toString() );
				    // Set only after open succeeds, so a failed open leaves closeQuery with
				    // nothing to close.
				    _isQueryOpen = true;
				}
				finally
				{
					if ( _isSQLAnywhere )
						_setReturnDateTimeAsString(false);
				}

				// Check if the result set is editable
				boolean isEditable = new ScrollableResultSet( _database.getConnection(), 
					resultSet, -1, 2 ).isEditable();
				_table.setEditable( isEditable );
	
				// Load the result set into the table and wait until data is available
				_task = new CancelableTask()
				{
					public void run() throws Exception
					{
						try
						{
							synchronized ( _dataAvailableLock )
							{
								try
								{
									_table.setResultSet( _database.getConnection(), 
										resultSet, _objectOwner, _objectName, null, true );
									_dataAvailableLock.wait(); // Wait for data available
								}
								catch ( InterruptedException e )
								{
									// Ignore Interrupted Exception
								}
							}
						}
						catch ( Throwable e )
						{
							return;
						}
					}
					
					public void cancel()
					{
						MLResultSetPanel.this.closeQuery();
					}
				};
				CancelableTaskRunner.runTask( Support.getViewerFrame(),
					Support.getString("DATA_TABP_WINT_LOADING_DATA"), Support.getString("LBLE_LOADING"), _task ); //$NON-NLS-1$ //$NON-NLS-2$
			}
			catch ( MLException e )
			{
				Support.showMLException( e, Support.getString("ERRM_CANNOT_GET_ROW") ); //$NON-NLS-1$
			}
			finally
			{
				// Display the table only if loading completed successfully and
				// wasn't canceled; hide it otherwise.
				boolean isVisible = ((_task != null) &&
	    			_task.hasCompleted.get() && _task.wasSuccessful.get() && 
		    		!_task.wasCancelled.get());
				_table.setVisible( isVisible );
				
				// Cleared on every path, so handleException stops treating this load as running
				// and a later openQuery can proceed.
				_task = null;
				_isQueryOpening = false;
			}
		}
	}
	
	/**
	 * Acts only on a panel that is not destroyed and has an open query. If the pending cell edit
	 * cannot be completed, focus returns to the table and the query stays open, but finally still
	 * commits.
	 */
	public void closeQuery()
	{
		if ( !_isDestroyed && _isQueryOpen )
		{
			try
			{
				// Complete any pending edit before disabling the table
				if ( !_table.completeEditing() )
				{
					_table.requestFocusInWindow();
					return;
				}
		
				// Cancel any prefetching that is in progress
				_table.interrupt();
				_table.setVisible( false ); // Hide Table for resynch
				
				// _isQueryOpen is reset only when a query object exists to close.
				if ( _query != null )
				{
					_query.close();
					_isQueryOpen = false;
					_query = null;
				}
			}
			finally
			{
				// Clear any locks on the table 
				clearDatabaseLocks(); 
			}
		}
	}
	
	/**
	 * Skipped when the panel has no database or the database is not connected.
	 */
	public void clearDatabaseLocks()
	{
		if (_database != null && _database.isConnected() )
		{
			try 
			{
				// Commit to clear out locks on the database.
				_database.commit();
			}
			catch (MLException e) 
			{
				// Ignore.
			}
		}
	}	
	
	/**
	 * Returns null for databases other than SQL Anywhere and when the lookup fails; the query is
	 * closed on every path.
	 */
	protected String _getDateOrder()
	{
		if (!_isSQLAnywhere)
			return null;

		String dateOrder = null;
		
		SQLQuery query = _database.createQuery();
		
		try
		{
			query.open( "SELECT CONNECTION_PROPERTY( 'date_order' )" ); //$NON-NLS-1$
			query.next();
			dateOrder = query.getString( 1 );
		}
		catch ( MLException e )
		{
		}
		finally
		{
			query.close();
		}
		
		return dateOrder;
	}

	protected void _setDateOrder( String dateOrder )
	{
		if (!_isSQLAnywhere)
			return;
		
		try
		{
			// With null, nothing follows the equals sign, which resets the temporary option; a
			// value such as YMD is quoted by SQLUtils.toSQLString first.
			String sql = "SET TEMPORARY OPTION date_order =" + ( (dateOrder != null) ? SQLUtils.toSQLString( dateOrder ) : "" ); //$NON-NLS-1$ //$NON-NLS-2$
			_database.execute( Fortify.cleanse( sql ) );
		}
		catch ( MLException e )
		{
		}
	}
	
	/**
	 * Turns the option On or Off for this connection only; failures are ignored, so callers get no
	 * signal.
	 */
	protected void _setReturnDateTimeAsString( boolean isAsString )
	{
		if (!_isSQLAnywhere)
			return;		
		
		try
		{
			_database.execute( "SET TEMPORARY OPTION \"return_date_time_as_string\" = '" + (isAsString ? "On" : "Off") + '\'' ); //$NON-NLS-1$			
		}
		catch ( MLException e )
		{
		}
	}
	
	public boolean isEditable()
	{
		return _table.isEditable();
	}
		
	/**
	 * A name on the MobiLink system table list counts for any database; on SQL Anywhere, any table
	 * owned by dbo also counts.
	 */
	protected boolean _isSystemObject()
	{
		// Check for MobiLink system table
		if ( Database.isMobiLinkSystemTable( _objectName ) )
			return true;

		// Check for table owned by dbo, which is usually a system table
		if ( _isSQLAnywhere )
		{
			if ( _objectOwner.equals( "dbo" ) ) //$NON-NLS-1$
				return true;
		}
		return false;
	}
	
	/**
	 * True only when the user answers Yes; on databases other than SQL Anywhere it returns false
	 * without asking.
	 */
	protected boolean _promptForSystemTableChange()
	{
		if (!_isSQLAnywhere)
			return false;
		
		return (Support.showQuestionYesNo( Support.getString("DATA_TABP_QUES_CONFIRM_SYS_TABLE_CHANGE") ) == JOptionPane.YES_OPTION); //$NON-NLS-1$
	}
		
	/**
	 * Types 0 and 2 share the update question, 1 asks about deletes and 3 about cancelling. Each
	 * call passes the profile with its own key (ConfirmUpdateRow, ConfirmDeleteRow or
	 * ConfirmCancelRow).
	 */
	public boolean confirmOperation( int type )
	{
		boolean result;
		
		// Determine which type of message to display
		switch ( type )
		{
			case 0:
			case 2:
			{
				result = DoNotShowAgainDialog.showQuestionYesNoDialog( _viewerManager.getViewerFrame(),
					Support.getString("DATA_TABP_QUES_CONFIRM_UPDATE"), Support.getProfile(), //$NON-NLS-1$
					"ConfirmUpdateRow", true ); //$NON-NLS-1$
				break;
			}
			case 1:
			{
				result = DoNotShowAgainDialog.showQuestionYesNoDialog( _viewerManager.getViewerFrame(),
					Support.getString("DATA_TABP_QUES_CONFIRM_DELETE"), Support.getProfile(), //$NON-NLS-1$
					"ConfirmDeleteRow", true ); //$NON-NLS-1$
				break;
			}
			case 3:
			{
				result = DoNotShowAgainDialog.showQuestionYesNoDialog( _viewerManager.getViewerFrame(),
					Support.getString("DATA_TABP_QUES_CONFIRM_CANCEL"), Support.getProfile(), //$NON-NLS-1$
					"ConfirmCancelRow", true ); //$NON-NLS-1$
				break;
			}
			default:
			{
				// Throw an AssertionError for any other values.
				throw new AssertionError( "Unexpected operation type: " + type ); //$NON-NLS-1$
			}
		}
		
		return result;
	}
	
	/**
	 * Always returns true. Errors are not shown while a cancelled load is still recorded in _task.
	 * A non-SQL exception, or no database, gets a generic details dialog.
	 */
	public boolean handleException( ResultSetTableEvent event )
	{
		// Ignore exceptions if the task has been canceled
		if ( _task != null && _task.wasCancelled.get() ) 
			return true;
		
		Exception exception = event.getException();
		
		if ( _database == null || !(exception instanceof SQLException) )
		{
			Support.showDetailsError( exception, Support.getString("ERRM_CANNOT_GET_ROW") ); //$NON-NLS-1$
		}
		else
		{
			SQLException sqlException = (SQLException)exception;
			
			Support.showSQLException( sqlException, Support.getString("ERRM_CANNOT_GET_ROW") ); //$NON-NLS-1$
			
			String sqlState = sqlException.getSQLState();
		    int errorCode = sqlException.getErrorCode();
		    
		    // Roll back explicitly when error -660 is encountered.
		   	if ( (sqlState != null) && sqlState.equals( "HY000" ) && (errorCode == -660) ) //$NON-NLS-1$
		    {
		   		try
		   		{
		   			_database.rollback();
		   		}
		   		catch ( MLException e )
		   		{
		   			Support.showMLException( e, Support.getString("ERRM_UNKNOWN_ERROR") ); //$NON-NLS-1$
		   		}
		    }
		}
		
		// If the table refresh task is running, cancel the task. However, no need to cancel it
		// if it has already closed, with only the exception dialog still open.
		if ( (_task != null) && !_task.hasCompleted.get() && (_task.runner != null) && 
				(_task.runner._dialog != null) )
		{
			// Cancels through the runner's dialog so that the task ends the same way a user cancel
			// would.
			_task.runner._dialog._cancel();
		}
		
		return true;
	}
	
	/**
	 * Does nothing once destroy has cleared _database.
	 */
	protected void _logSQLStatement( String sqlStatement )
	{
		if ( _database != null )
		{
			_database.getMLConnection().addTracedSQL( sqlStatement, null, null, false, false );
		}
	}
	
	// Protected properties
	protected Table _dbTable;
	protected String _objectName;
	protected String _objectOwner;
	protected Database _database;
	protected boolean _isSQLAnywhere;
	protected SQLQuery _query;
	/**
	 * True from a successful open in openQuery until closeQuery closes the query.
	 */
	protected boolean _isQueryOpen;
	/**
	 * Set only for the duration of openQuery.
	 */
	protected boolean _isQueryOpening;
	/**
	 * Non-null only while openQuery loads; handleException reads it to suppress errors and to
	 * cancel the load.
	 */
	protected CancelableTask _task;
}
