/*
 * Lists the rows of ml_table as SyncTable objects, caching them until a forced reload. add takes a
 * new table id from the database and inserts the ml_table row. remove clears the table's script
 * mappings one script id at a time. It deletes each ml_script row that no table mapping and no
 * connection script still uses, and then deletes the ml_table row. Both SyncTableSet and each
 * SyncTable read column positions from the constants defined here.
 */
package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
  * The class representing an array of SyncTable objects.
  */
public class SyncTableSet
{

    /**
     * Column positions in rows of "select table_id, name from ml_table".
     */
    protected static final int SYNC_TABLE_ID = 0;
    protected static final int SYNC_TABLE_NAME = 1;

    private Database _database;
    private ConnectionBroker _broker;
    private Vector _syncTableVec;
    /**
     * false until the first load; getSyncTables reads the database only while it is false or when
     * force is true.
     */
    private boolean _refreshed;


    protected SyncTableSet(Database database)
    {
        _syncTableVec = new Vector();
        _database = database;
        _broker = _database.getConnectionBroker();
    }

    public Database getDatabase()
    {
        return _database;
    }

    public Database getParent()
    {
        return getDatabase();
    }


    /**
      * Returns the list of database objects.
     * Has identical functionality to getSyncTables(false)
      */
    public Enumeration getSyncTables()
    {
        return getSyncTables(false);
    }

    /**
             * Returns the list of database objects.
     * If force is true, forces a reload the database objects.
             */
    public Enumeration getSyncTables(boolean force)
    {
        if (!_refreshed || force)
        {

            // Cleared before querying, so a missing table or a failed query leaves an empty list.
            _syncTableVec.removeAllElements();


            String tableTableName = "ml_table";
            // Without ml_table nothing is queried, but the empty list is still marked refreshed.
            String tableTable = _database.hasTable(tableTableName);
            if (tableTable != null)
            {
                String tmpStmt = "select table_id, name from " + tableTableName;


                try
                {
                    SQLQuery query = new SQLQuery(_broker, tmpStmt);
                    if (query != null)
                    {
                        // allTableItems and allTableNames grow in step, so index i of each belongs
                        // to the same row.
                        Vector allTableItems = new Vector();
                        Vector allTableNames = new Vector();

                        while (query.hasNextRow())
                        {
                            String[] tmpItems = query.getColumnsAsArray();

                            String tableName = tmpItems[SyncTableSet.SYNC_TABLE_NAME];
                            allTableItems.addElement(tmpItems);
                            allTableNames.addElement(tableName);
                        }


                        query.close();
                        query = null;


                        /* Create the tables once the query is closed.
                         */
                        for (int i = 0; i < allTableNames.size(); i++)
                        {
                            // Each SyncTable is built from its name, then load parses its id from
                            // the same row.
                            SyncTable syncTable = _database.newSyncTable(this, (String)allTableNames.elementAt(i));
                            syncTable.load((String[])allTableItems.elementAt(i));
                            _syncTableVec.addElement(syncTable);
                        }
                    }
                }
                catch (SQLException e)
                {}
            }

            // Set even after an SQLException, so later calls return the cached list until force is
            // true.
            _refreshed = true;
        }

        return _syncTableVec.elements();
    }


    /**
      * Add a new table to the database.
      *
     * @param newTable the table to add to the database.
      */
    public boolean add(SyncTable newTable)
    throws Exception
    {
        boolean success = false;


        String tableTable = _database.hasTable("ml_table");
        if (tableTable != null)
        {
            /* Increment the table_id value in the database.
                   */
            int tableId = _database.getTableId();
            newTable.setTableId(tableId);


            /* Create the table
                   */
            String tmpStmt = " insert into ml_table ( table_id, name )  values ( " +
                             tableId + ", ? )";



            String[] params =
            {
                newTable.getTableName()
            };
            // The name is bound as a parameter. Exceptions propagate and success stays false.
            _broker.executeUpdate(tmpStmt, params);


            success = true;
        }


        return success;
    }


    /**
      * Remove a table from the database.
      *
      * @param table The table to remove from the database.
      */
    public void remove(SyncTable table)
    {
        /* Remove the ml_table_script mappings.
                  * Remove the scripts.
                  * remove the table
         */

        String tableScript = _database.hasTable("ml_table_script");
        String scriptTable = _database.hasTable("ml_script");
        String tableTable = _database.hasTable("ml_table");
        String connScript = _database.hasTable("ml_connection_script");


        // All four tables must exist, or nothing is deleted.
        if (tableScript != null && scriptTable != null && tableTable != null && connScript != null)
        {
            int tableId = table.getTableId();
            String selectStmt = " select script_id from ml_table_script  where table_id = " + tableId;
            String tmpStmt;


            try
            {
                // Each pass reruns the select and takes only the first remaining mapping. Deleting
                // it shrinks the result, and the loop ends when no row is left. Example: mappings
                // to scripts 4 and 9 take two passes, then break on the third.
                while (true)
                {
                    SQLQuery query = new SQLQuery(_broker, selectStmt);
                    int scriptId = 0;

                    if (query != null)
                    {
                        if (query.hasNextRow())
                        {
                            scriptId = query.getColumnInt(1);
                            query.close();
                            query = null;
                        }
                        else
                        {
                            // no rows selected
                            query.close();
                            query = null;
                            break;
                        }
                    }


                    /* Remove the script_table mapping
                      */
                    tmpStmt = " delete from ml_table_script where  table_id = " + tableId +
                              " and script_id = " + scriptId;

                    // Removes every mapping from this table to that script id, such as several
                    // events sharing one script.
                    _broker.executeUpdate(tmpStmt);


                    /*  Get the count
                       */
                    int count = 0;
                    // Counts mappings to the script from any table.
                    tmpStmt = " select count(*) from ml_table_script  where script_id = " + scriptId;

                    query = new SQLQuery(_broker, tmpStmt);
                    if (query != null)
                    {
                        query.next();
                        count = query.getColumnInt(1);
                        query.close();
                        query = null;
                    }


                    /*  Remove the script
                       */
                    if (count == 0)
                    {
                        tmpStmt = " select count(*) from " + connScript +
                                  " where script_id = " + scriptId;

                        query = new SQLQuery(_broker, tmpStmt);
                        if (query != null)
                        {
                            query.next();
                            // The ml_script row goes only if no connection script refers to it
                            // either.
                            if (query.getColumnInt(1) == 0)
                            {
                                tmpStmt = "delete from ml_script where script_id = " + scriptId;

                                _broker.executeUpdate(tmpStmt);
                            }

                            query.close();
                            query = null;
                        }
                    }
                }


                /*  Remove the table
                      */
                tmpStmt = "delete from ml_table where table_id = " + tableId;

                _broker.executeUpdate(tmpStmt);
            }
            catch (SQLException e)
            {
                // SQLException is rethrown unchecked. Deletions already made before the failure
                // remain.
                throw new RuntimeException(e);
            }
        }
    }
}
