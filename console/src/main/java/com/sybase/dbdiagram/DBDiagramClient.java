package com.sybase.dbdiagram;

import java.sql.SQLException;

/**
* Interface to be implemented by the user of a DBDiagramPanel. The panel calls
* back through it to run SQL, to show help and other dialogs, and to let the
* client handle clicks on items in the diagram.
*/
public interface DBDiagramClient {
	/**
	* Returned by "itemSelected()" when the client has handled the item;
        * the panel does nothing more.
        */
	public final static int ITEM_HANDLED = 0;

	/**
 	* Returned by "itemSelected()" when the client cannot find the item's
        * name; the panel shows a not-found dialog.
        */
	public final static int ITEM_NAME_NOT_FOUND = 2;

	/**
 	* Returned by "itemSelected()" when the client has not handled the item;
        * the panel shows the item's information itself.
        */
	public final static int ITEM_NOT_HANDLED = 1;

	// Values used when itemSelected is called to identify the clicked objects.
	public final static int UNSCHEDULED_REQUESTS_ITEM = 1;
	/**
	 * Item codes 1 to 9 reuse the numbers of the ITEM_* return codes. They are a separate set that
	 * goes in as the item argument, while the return codes come back from itemSelected.
	 */
	public final static int DBSPACE_LOW_SPACE_ITEM = 2;
	public final static int DBSPACE_NOT_FOUND_ITEM = 3;
	public final static int TRANS_LOG_ITEM = 4;
	public final static int TRANS_MIRROR_LOG_ITEM = 5;
	public final static int BLOCKED_CONNS_ITEM = 6;
	public final static int REMOTE_SERVER_ITEM = 7;
	public final static int ARBITER_SERVER_ITEM = 8;
	public final static int MIRROR_SERVER_ITEM = 9;

	// Node types in the diagram.
	public final static int NODE_ARBITER = 101;
	/**
	 * Node types occupy 101 to 106, outside the 1 to 9 item range.
	 */
	public final static int NODE_MIRROR = 102;
	public final static int NODE_MOBILINK = 103;
	public final static int NODE_QANYWHERE = 104;
	public final static int NODE_REMOTE_SERVER = 105;
	public final static int NODE_SQL_REMOTE = 106;

	/**
	* Called when an item in the diagram gets clicked, so that the client
	* can handle the click itself.
	* @param source The panel in which the item was clicked.
	* @param item The type of the item that was clicked, one of the
	*             *_ITEM constants.
	* @param name The name of the clicked item.
        * @return One of:
        *       - ITEM_HANDLED, the client has handled the item.
        *       - ITEM_NOT_HANDLED, the panel should show the item dialog.
        *       - ITEM_NAME_NOT_FOUND, the item's name could not be found.
	*/
	public int itemSelected(DBDiagramPanel source, int item, String name);

	/**
	* Shows the check-for-updates dialog.
        */
	public void showCheckForUpdatesDialog(DBDiagramPanel source);

        /** Lets the client handle a SQLException.
        * @return Whether the exception was handled.
        */
        public boolean handleSQLException(SQLException sqle);

        /** 
         * Executes a SQL statement using the client's connection.
         * @param panel The DB Diagram panel that generated the request
         * @param sql The statement to execute.
         */
        public Object[][] executeSQL(DBDiagramPanel panel, String sql)
            throws SQLException;

        /**
	* Commits the client's connection.
	*/
        public void commitConnection()
            throws SQLException;
        
	/**
	* Shows help for the given help topic.
	* @param source The DBDiagramPanel from which the call comes.
	* @param helpLinkID The id of the help topic.
	*/
	public void showHelp(DBDiagramPanel source, int helpLinkID);
}
