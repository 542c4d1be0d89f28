/*
 * Declares a query-editor table: its name, owner, database and alias, its column aliases, and its
 * key relationships. A table can register key links and derive join conditions from them, and it
 * notifies TableModelListener objects of changes through fireTableChanged.
 */
package com.sybase.asa.QueryEditor;

import java.util.List;

public interface TableModel
{
    public String getName();
    
    public void setName( String name );
    
    public String getQuotedName();
    
    /**
     * The table chooser shows this value as its heading, with " AS alias" appended when getAlias
     * is non-empty.
     */
    public String getFullName();
    
    public String getTableAsPrefix();
    
    public String getOwner();
    
    public void setOwner( String owner );
    
    public String getDatabase();
    
    public void setDatabase( String database );
    
    public void setComputed( boolean c );
    
    public boolean isComputed();
    
    public void setAlias( String alias );
    
    /**
     * The table chooser treats a zero-length result as meaning the table has no alias.
     */
    public String getAlias();
    
    public void setColumnAliases( List<String> aliases );
    
    public List<String> getColumnAliases();
    
    public void addTableModelListener( TableModelListener listener );
    
    public void removeTableModelListener( TableModelListener listener );
    
    public void addImportedKey( String connectionName, String pkTable, String pkColumn, String fkTable, String fkColumn );
    
    public void addExportedKey( String connectionName, String pkTable, String pkColumn, String fkTable, String fkColumn );
    
    /**
     * Takes the table to be joined as its argument.
     */
    public String getJoinCondition( TableModel toTableModel );
    
    /**
     * The type, one of the EventTypes values, is delivered to listeners as the event type.
     */
    public void fireTableChanged( Object source, int type );
    
    /**
     * Called to release the model's resources once it is no longer needed.
     */
    public void destroy();
    
}
