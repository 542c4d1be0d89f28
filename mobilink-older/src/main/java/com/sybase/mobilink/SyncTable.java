/*
 * Binds the generic script handling of ScriptSet to one synchronized table. Every mapping
 * statement targets the table name found for ml_table_script and, in most cases, filters on this
 * object's table id. The table id comes from load, which parses the row read by SyncTableSet, or
 * from setTableId during add. It must be set before scripts are read or written, because
 * statements built earlier use the default of 0. Each loaded script is named by its event, and new
 * Script objects come from the database's table-script factory.
 */
package com.sybase.mobilink;

/**
  * The class representing a synchronized table and its scripts.
  */
public class SyncTable extends ScriptSet
{

    private String _tableName = "";
    private int _tableId = 0;
    private String _ml_table_script = null;
    private SyncTableSet _parent;


    protected SyncTable(Database database, SyncTableSet parent, String name)
    {
        super(database);
        _tableName = name;
        _parent = parent;
        // Looked up once at construction. If the mapping table is missing, getMLTable returns null
        // and ScriptSet skips its writes.
        _ml_table_script = _database.hasTable("ml_table_script");
    }

    protected String getMLTable()
    {
        return _ml_table_script;
    }

    protected String getObjectName(String[] items)
    {
        // Scripts of a table are named by their event column.
        return items[SCRIPT_EVENT];
    }

    /**
             * Return a delete container statement
      */
    protected String getDelScriptCTStmt(int scriptId, int versionId)
    {
        // Deletes by script id and version id only; the table id is not part of this statement.
        String tmpStmt = " delete from " + _ml_table_script +
                         " where script_id = " + scriptId +
                         " and version_id = " + versionId;

        return tmpStmt;
    }

    /**
             * Return a insert container statement
      */
    protected String getInsScriptCTStmt(String eventName, int versionId, int scriptId)
    {
        String tmpStmt = " insert into " + _ml_table_script +
                         " ( version_id, table_id, event, script_id ) values " +
                         " (" + versionId + ", " + _tableId + ", " +
                         "'" + eventName + "', " + scriptId + ")";

        return tmpStmt;
    }

    /**
     * Counts this table's mappings for the event at one version. shareVersion treats zero as free.
     */
    protected String getCntEventByVerStmt(String eventName, int versionId)
    {
        String tmpStmt = " select count(*) from " + _ml_table_script +
                         " where event = " + "'" + eventName + "'" +
                         " and version_id = " + versionId +
                         " and table_id = " + _tableId;


        return tmpStmt;
    }


    protected String getCntEventByScriptStmt(String eventName, int scriptId)
    {
        String tmpStmt = " select count(*) from " + _ml_table_script +
                         " where table_id = " + _tableId +
                         " and event = " + "'" + eventName + "'" +
                         " and script_id = " + scriptId;

        return tmpStmt;
    }

    /**
     * Counts mappings to the script across all tables, so ScriptSet.remove keeps a script that
     * another table still uses.
     */
    protected String getCntScriptStmt(int scriptId)
    {
        String tmpStmt = " select count(*) from " + _ml_table_script +
                         " where script_id = " + scriptId;

        return tmpStmt;
    }


    protected String getOpenStmt()
    {
        /* Pre8.0 databases and current version databases have different
           * mechanisms for retrieving the language type.
         */
        String scriptLanguage = null;
        // Pre-8.0 databases get the constant 'sql' in place of the language column, so the column
        // count and order stay the same for SCRIPT_LANG.
        if (_database.isPre80())
        {
            scriptLanguage = "'sql'";
        }
        else
        {
            scriptLanguage = "script_language";
        }


        // The selected columns follow the SCRIPT_* order: event 0, script 1, script_id 2, language
        // 3, version name 4, version_id 5. The joins match mapping rows to script text and
        // version.
        String tmpStmt = " select event, script, " +
                         _ml_table_script + ".script_id, " +
                         scriptLanguage + ", " +
                         " ml_script_version.name, ml_script_version.version_id" +
                         " from " + _ml_table_script + ", ml_script, " +
                         " ml_script_version" +
                         " where table_id = " + _tableId +
                         " and " + _ml_table_script + ".script_id" + " = ml_script.script_id" +
                         " and " + _ml_table_script + ".version_id" + " = ml_script_version.version_id";

        return tmpStmt;
    }

    protected String getUpdCTStmt(String eventName, int scriptId, int versionId)
    {
        // Moves one event-and-version mapping of this table to another script id.
        String tmpStmt = " update " + _ml_table_script +
                         " set script_id = " + scriptId +
                         " where table_id = " + _tableId +
                         " and event = " + "'" + eventName + "'" +
                         " and version_id = " + versionId;

        return tmpStmt;
    }

    protected Script newScript(ScriptSet set, String name)
    {
        // Expects set to be a SyncTable; the cast throws otherwise.
        return _database.newTableScript((SyncTable)set, name);
    }


    public SyncTableSet getParent()
    {
        return _parent;
    }


    public String getTableName()
    {
        return _tableName;
    }

    public void setTableName(String tableName)
    {
        _tableName = tableName;
    }

    public int getTableId()
    {
        return _tableId;
    }

    public void setTableId(int tableId)
    {
        _tableId = tableId;
    }


    /**
             * Load the contents of the object.
             *
      * @param  data                     The data for the items.
             */
    public void load(Object data)
    {
        // data is a row from SyncTableSet's "select table_id, name" query.
        String[] items = (String[])data;
        String tmpString;


        /* The table id is the column at position 0.
          */
        _tableId = 0;

        tmpString = items[SyncTableSet.SYNC_TABLE_ID];
        if (tmpString != null && !tmpString.equals(""))
        {
            // A non-numeric id makes Integer.valueOf throw NumberFormatException.
            Integer tmpInteger = Integer.valueOf(tmpString);
            _tableId = tmpInteger.intValue();
            tmpInteger = null;
        }
    }

}
