package com.sybase.resultSetTable;

/**
 * A ResultSetTableClient implementation that performs no updates.
 * 
 */
public class DefaultResultSetTableClient implements ResultSetTableClient {
	/**
	 * Ignored; getUI() always returns null.
	 */
	public void setUI(UI ui) {
	}

	public ResultSetTableClient.UI getUI() {
		return null;
	}

	/**
	 * Does nothing.
	 * 
	 * @see ResultSetTableClient#executeSQL(ResultSetTable, Operation, String,
	 *      Object[], int[])
	 */
	public NextAction executeSQL(final ResultSetTable table, final Operation op,
			final String sql, final Object[] values, final int[] sqlTypes) {
		// CANCEL so that no edit is ever applied through this client.
		return NextAction.CANCEL;
	}

	/**
	 * Does nothing.
	 * 
	 * @see ResultSetTableClient#executeRefetchSQL(ResultSetTable,Operation,String,
	 *      RefetchCallback)
	 */
	public boolean executeRefetchSQL(final ResultSetTable table, final Operation op,
			final String rtId, final RefetchCallback callback) {
		return false;
	}

	/**
	 * Executes the callback immediately.
	 * 
	 * @see ResultSetTableClient#executeCallback(ResultSetTable,Runnable)
	 */
	public void executeCallback(final ResultSetTable table, final Runnable callback) {
		// Runs on the calling thread, with no deferral.
		callback.run();
	}

	/**
	 * Returns true.
	 * 
	 * @see ResultSetTableClient#isTableEditable
	 */
	public boolean isTableEditable(final String catalog, final String schema,
			final String table) {
		// Reports every table as editable, even though executeSQL never performs an update.
		return true;
	}

}
