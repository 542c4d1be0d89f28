package com.sybase.mobilink;

import java.sql.SQLException;

/** Class used to store information pertaining to a sql table script  */
public class TableScript extends Script {
    //Members     
  /** Reference to the table that this script is owned by */
    private SyncTable   _parent;

  /** Representing the tablename of the script's parent */
    private String      _ml_table_script;
    
  /**
   * Class constructor
   * @param db database holding the script
   * @param parent table which owns this script
   * @param event which this script is mapped to
   */
  protected TableScript(Database db, SyncTable parent, String event)
    {          
        // hasTable's return value is spliced into the SQL as the table name, so getSelVerStmt and
        // getMLTable use whatever name it reports.
        super( db );
        _event = event;
        _parent = parent;        
        _ml_table_script = db.hasTable("ml_table_script");     
    }
    
  /** @see Script#getMLTable() */
    protected String getMLTable()
    {
        return _ml_table_script;
    }
    
  /** @see Script#getSelVerStmt */
    protected String getSelVerStmt(String table, int script_id, int version_id)
    {
        StringBuffer sql = new StringBuffer();
        
        // The table argument is matched against the event column, and rows whose version equals
        // version_id are excluded. The script is selected by id and joined to ml_script_version to
        // get the version name.
        sql.append(" select name")
           .append(" from ml_script_version, ")
           .append(_ml_table_script)
           .append(" where table_id = ")
           .append(_parent.getTableId())
           .append(" and event = '")
           .append(table)
           .append("'")
           .append(" and ")
           .append(_ml_table_script)
           .append(".script_id = ")
           .append(script_id)
           .append(" and ml_script_version.version_id ")
           .append(" = ")
           .append(_ml_table_script)
           .append(".version_id ")
           .append(" and not (ml_script_version.version_id ")
           .append(" = ")
           .append(version_id)
           .append(")");
           
        
        return sql.toString();
    }
    
  /** @see Script#getParent() */
    public SyncTable getParent()
    {
        return _parent;
    }

  /**
   * Overrides <code>Script.getScript()</code> so that an empty upload_cursor or
   * download_cursor script is filled from the matching example script of the table.
   * 
   * @return string representing user-defined text inside the stored procedure that
   *         references this script.
   * @see Script#getScript()
   */
  public String getScript()
  {
      // Null, empty or a single space all count as "no script", so only real text skips the
      // lookup.
      if( ( _script != null ) && (_script.length() != 0) && !(_script.equals( " " ))) 
          return _script;
      
      // Only cursor events have an example script to fall back on; other events return _script
      // unchanged.
      if (_event.equals("upload_cursor") || _event.equals("download_cursor")) {
          StringBuffer sql = new StringBuffer();
          sql.append(" select script")
             .append(" from ml_table_script, ml_script")
             .append(" where ml_table_script.script_id = ml_script.script_id")
             .append(" and table_id = ")
             .append(_parent.getTableId())
             .append(" and event = ?");
               
          // The example event name is bound to the "?" placeholder through the columns array
          // rather than spliced into the SQL.
          String example_script = _event.equals("upload_cursor") ? "example_upload_cursor"
                                                                 : "example_download_cursor";
          String[] columns = { example_script };
     
          // A SQLException is swallowed, and the method returns whatever _script held.
          try {
              SQLQuery query = new SQLQuery( _broker, sql.toString(), columns);
              if( query == null )
                  return _script;
              // With no matching row, _script keeps its prior value, which may be null or empty.
              if( query.hasNextRow() ) {
                  _script = query.getColumnString(1);
                  // An empty example is stored as a single space. The check above still treats
                  // that as empty, so the lookup runs again on the next call.
                  if ((_script == null) || (_script.length() == 0))
                      _script = " ";                  
              }
              query.close();
              query = null;            
          } catch( SQLException e ) {}
      }

      return _script;
  }
}
