package com.sybase.mobilink;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

/**
  * This class contains information about a table in the
  * database.
  *
  * @see Table#getTableType
  * @see Table#getTableName
  * @see Table#getComment
  * @see Table#getPrimaryKey
  * @see Table#getColumns
  * @see Column
  */
public class Table
{

    /** Table type enumerations **/
    public static final int TABLE_TYPE = 1;
    /**
     * Values returned by getTableType; load picks one by matching words in the table type text.
     */
    public static final int GLOBAL_TYPE = 2;
    public static final int VIEW_TYPE = 3;
    public static final int SEQUENCE_TYPE = 4;
    public static final int UNKNOWN_TYPE = 5;


    /**
     * Zero-based indexes into the rows of the column metadata query.
     */
    protected static final int COLUMN_NAME = 3;
    protected static final int COLUMN_TYPE = 5;
    protected static final int COLUMN_PRECISION = 6;
    protected static final int COLUMN_SCALE = 8;
    protected static final int COLUMN_NULLABLE = 10;
    protected static final int COLUMN_COMMENT = 11;

    /**
     * Index of the primary key column name in a key metadata row; load also reuses it to read the
     * comment of a table row.
     */
    protected static final int PKEY_NAME = 4;


    private String _tableName = "";
    private String _tableOwner = "";
    private String _tableComment = "";
    private int _tableType = Table.TABLE_TYPE;
    private Vector _pKey;

    private Vector _columnVec;

    private boolean _refreshed;

    private Database _database;

    private Owner _owner;


    /**
      * Constructor for the <code>Table</code> class.
      *
     * @param database                  The database of this table.
     * @param owner                     The owner of this table.
     * @param tableName                 The name of this table.
      */
    protected Table(Database database, Owner owner, String tableName)
    {

        _pKey = new Vector();
        _columnVec = new Vector();
        _database = database;

        _tableName = tableName;
        _tableOwner = owner.getOwnerName();

        _owner = owner;
    }

    public Database getDatabase()
    {
        return _database;
    }


    /**
      * Get the owner of this table.
      *
     * @return                         The parent owner.
      */
    public Owner getParent()
    {
        return _owner;
    }


    /**
      * Get the type of this table.
      *
     * @return                         The table type.
      */
    public int getTableType()
    {
        return _tableType;
    }

    /**
      * Get the name of this table.
      *
     * @return                         The table name.
      */
    public String getTableName()
    {
        return _tableName;
    }

    /**
      * Get the owner of this table.
      *
     * @return                         The owner name.
      */
    public String getOwnerName()
    {
        return _tableOwner;
    }

    /**
      * Get the comment for this table.
      *
     * @return                         The table comment.
      */
    public String getComment()
    {
        return _tableComment;
    }


    /**
      * Returns an enumeration of the columns names of the primary
     * key for this table.
      *
      * @see Column
     * @return                  The primary key column name list.
      */
    public Enumeration getPrimaryKey()
    {
        return _pKey.elements();
    }


    /**
      * Returns an enumeration of {@link Column Column} objects.
     *
     * @return                  The enumeration of Column objects.
     * @see Column
     * @see #getColumns(boolean)
     * @see #getColumns()
     */
    public Enumeration getColumns()
    {
        return getColumns(false);
    }


    /**
             * Returns an enumeration of {@link Column Column} objects.
     *
     * @param reload            Force the table data to reload.
     * @return                  The enumeration of Column objects.
     * @see Column
     * @see #getPrimaryKey()
     * @see #getColumns
             */
    public Enumeration getColumns(boolean reload)
    {
        // Columns and primary key are reloaded together, so the two always come from the same
        // refresh.
        if (!_refreshed || reload)
        {
            // The caches are cleared first; a failed query leaves them empty but still marked
            // refreshed.
            _columnVec.removeAllElements();
            _pKey.removeAllElements();
            ConnectionBroker broker = _database.getConnectionBroker();


            try
            {
                SQLQuery query = new SQLQuery(broker.getPrimaryKeys(_tableOwner, _tableName));
                if (query != null)
                {
                    while (query.hasNextRow())
                    {
                        String pColumn = query.getColumnString(PKEY_NAME);
                        // Null key column names are skipped, so the key list holds only names.
                        if (pColumn != null)
                        {
                            _pKey.addElement(pColumn);
                        }
                    }


                    query.close();
                    query = null;
                }


                query = new SQLQuery(broker.getColumns(_tableOwner, _tableName));
                if (query != null)
                {
                    String name;
                    String[] tmpItems;

                    while (query.hasNextRow())
                    {
                        tmpItems = query.getColumnsAsArray();

                        /* The name is at position 3
                              */
                        name = tmpItems[COLUMN_NAME];

                        Column column = new Column(_database, this, name);
                        column.load(tmpItems);
                        _columnVec.addElement(column);
                    }


                    query.close();
                    query = null;
                }
            }
            catch (SQLException e)
            {}

            _refreshed = true;
        }


        return _columnVec.elements();
    }


    /**
             * Load the contents of the object.
             *
      * @param  data                     The data for the items.
             */
    public void load(Object data)
    {
        String[] items = (String[])data;
        String tmpString;

        /* The comment is at position 4.
          */
        _tableComment = items[Table.PKEY_NAME];
        if (_tableComment == null)
        {
            _tableComment = "";
        }


        /* Match the table type
          */
        _tableType = Table.UNKNOWN_TYPE;

        // COLUMN_NAME (3) is reused here as the position of the table type text in a table row.
        tmpString = items[Table.COLUMN_NAME];
        if (tmpString != null)
        {
            tmpString = tmpString.toLowerCase();

            // Match order matters: a type containing both "global" and "table" is classed as
            // TABLE_TYPE, since the table test runs first. No match leaves UNKNOWN_TYPE.
            if (tmpString.indexOf("table") != -1 || tmpString.indexOf("base") != -1)
            {
                _tableType = Table.TABLE_TYPE;
            }
            else if (tmpString.indexOf("view") != -1 || tmpString.indexOf("synonym") != -1)
            {
                _tableType = Table.VIEW_TYPE;
            }
            else if (tmpString.indexOf("global") != -1 || tmpString.indexOf("gbl") != -1)
            {
                _tableType = Table.GLOBAL_TYPE;
            }
            else if (tmpString.indexOf("sequence") != -1)
            {
                _tableType = Table.SEQUENCE_TYPE;
            }
        }

    }
}
