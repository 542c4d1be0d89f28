/*
 * Enumerates the analyses stored in the consultant master table: open runs the select, each
 * hasMoreElements advances the cursor, and nextElement builds an IxtAnalysis from the current
 * row's name, id and creation time, tagged with the version given at construction. Callers must
 * alternate hasMoreElements and nextElement, since hasMoreElements itself moves the cursor, and
 * call close when done.
 */
package com.sybase.indexConsultant;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;

public class IxtAnalysisSet implements Enumeration {
	private boolean _isOpened = false;
	private Connection _conn;
	private Statement _stmt;
	private ResultSet _res;
	private int _version;

	private static IxtAnalysisSet _ixtAnalyses = null;

	private static final String SQL_SELECT = 
		"SELECT name, master_id, creation_time from dbo.ix_consultant_master";

	IxtAnalysisSet(Connection conn, int version) {
		_conn = conn;
		_version = version;
	}

	/**
	 * Each call replaces the stored static instance with a new, unopened set.
	 */
	public static IxtAnalysisSet getIxtAnalyses(Connection conn, int version) {
		_ixtAnalyses = new IxtAnalysisSet(conn, version);
		return _ixtAnalyses;
	}

	public void open() throws SQLException {
		_stmt = _conn.createStatement();
		_res = _stmt.executeQuery(SQL_SELECT);
		_isOpened = true;
	}

	public int getCount() {
		return 0;
	}

	/**
	 * After the first call, further calls do nothing; SQL errors while closing are ignored and the
	 * set is marked closed anyway.
	 */
	public void close() {
		try {
			if (_isOpened) {
				_res.close();
				_stmt.close();
			}
			_isOpened = false;
		}
		catch (SQLException exc) {
		}
		_isOpened = false;
	}

	/**
	 * Returns false when not opened or on an SQL error; calling it twice in a row skips a row.
	 */
	public boolean hasMoreElements() {
		try {
			if (!_isOpened) return false;
			return _res.next();
		}
		catch (SQLException exc) {
		}
		return false;
	}

	public Object nextElement() {
		try {
			if (!_isOpened) return null;
			return new IxtAnalysis(_conn, 
									 IxtDB.getColumnString(_res, 1), 
									 _res.getLong(2),
									 IxtDB.getColumnString(_res, 3),
									 _version);
		}
		catch (SQLException exc) {
			return null;
		}
	}
}
