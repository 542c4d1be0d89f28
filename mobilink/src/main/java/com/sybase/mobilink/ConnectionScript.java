/*
 * Keeps the connection-script row that links a version and an event to a script id, on top of
 * Script, which owns the script text row. Create, modify and delete each choose between touching
 * only this link row and running a transaction that also writes or removes the script row. That
 * choice depends on whether the script is shared and on how many rows reference it. Every
 * statement is built from a MessageText template with the event name quote-doubled.
 */
package com.sybase.mobilink;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.TreeSet;

/**
 * This class represents a connection script.
 */
public class ConnectionScript extends Script
{
	public ConnectionScript( Database database )
	{
		super( database );
	}

	@Override
	public String getQueryStatement()
	{
		return ConnectionScriptSet.getQueryStatement(  _database, _versionName, _eventName );
	}

	@Override
	public Script newObjectInstance() throws MLException
	{
		ConnectionScript script = new ConnectionScript( _database  );

		script.setVersionId( _versionId );
		script.setVersionName( _versionName );
		script.setEventName( _eventName );
		script.setScriptId( _scriptId );
		script.setLanguage( _language );
		script.setShared( _isShared );
		// The shared-version set is copied into a new TreeSet, so changes to the copy do not reach
		// this object.
		script.setSharedVersions( _sharedVersions == null ? null : new TreeSet<>( _sharedVersions ) );
		script.setScript( getScript( false ) );
		return script;
	}

	@Override
	public void executeCreateStatements() throws MLException
	{
		if( _isShared )
		{
			// A shared script row already exists, so only the link row is inserted.
			execute( _getInsertConnectionScriptStatement() );
		}
		else
		{
			executeTransaction( new String[]{ getInsertScriptStatement(), _getInsertConnectionScriptStatement() } );
		}
	}

	@Override
	public boolean executeModifyStatements() throws MLException
	{
		// True when the shared flag now differs from its cached value.
		boolean toShared = _isShared != _isSharedCache;

		if( !toShared )
		{
			return executeUpdateScriptStatement();
		}

		if( _isShared )
		{
			// Becoming shared writes nothing and reports no change.
			return false;
		}

		// With more than one reference, for example a count of 2, a new script id is assigned and
		// inserted, and only this version and event are pointed at it, so the other user keeps the
		// old text.
		if( getReferenceCount() > 1 )
		{
			setId();
			return executeTransaction( new String[]{ getInsertScriptStatement(), _getUpdateConnectionScriptStatement() } );
		}
		else
		{
			return executeUpdateScriptStatement();
		}
	}

	@Override
	public void executeDeleteStatements() throws MLException
	{
		// Other references keep the script row, so only the link is removed; otherwise the link is
		// deleted before the script row in one transaction.
		if( getReferenceCount() > 1 )
		{
			execute( _getDeleteConnectionScriptStatement() );
		}
		else
		{
			executeTransaction( new String[]{ _getDeleteConnectionScriptStatement(), getDeleteScriptStatement() } );
		}
	}

	@Override
	public String getScriptStatements() throws MLException
	{
		return SQLAnyUtils.buildScript( new String[]{ getInsertScriptStatement(), _getInsertConnectionScriptStatement() } );
	}

	private String _getInsertConnectionScriptStatement()
	{
		return MessageText.format(
		SQL_INSERT_CONNECTION_SCRIPT,
		new Object[]{
			_database.getMLTableName( "ml_connection_script" ),
			String.valueOf( _versionId   ),
			_escapeQuotes( _eventName ),
			String.valueOf( _scriptId )
		});
	}

	private String _getUpdateConnectionScriptStatement()
	{
		return MessageText.format(
		SQL_UPDATE_CONNECTION_SCRIPT,
		new Object[]{
			_database.getMLTableName( "ml_connection_script" ),
			String.valueOf( _scriptId  ),
			String.valueOf( _versionId ),
			_escapeQuotes( _eventName )
		});
	}

	private String _getDeleteConnectionScriptStatement()
	{
		return MessageText.format(
		SQL_DELETE_CONNECTION_SCRIPT,
		new Object[]{
			_database.getMLTableName( "ml_connection_script" ),
			String.valueOf( _versionId ),
			_escapeQuotes( _eventName )
		});
	}

	private static String _escapeQuotes( String value )
	{
		// A null event name passes through unchanged.
		return value == null ? null : value.replace( "'", "''" );
	}

	private static final String SQL_INSERT_CONNECTION_SCRIPT
		= "INSERT INTO {0}( version_id, event, script_id ) VALUES( {1}, '{2}', {3} )";

	private static final String SQL_UPDATE_CONNECTION_SCRIPT
		= "UPDATE {0} SET script_id = {1} WHERE version_id = {2} AND event = '{3}'";

	private static final String SQL_DELETE_CONNECTION_SCRIPT
		= "DELETE FROM {0} WHERE version_id = {1} AND event = '{2}'";
}
