package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.Column;

/**
 *
 * There can be 2 tables in the join expression that have the same
 * column names. So the Column metadata has to be associated with the
 * table alias.
 */
public class StatementColumn {

   /**
    * The same Column can occur in two joined tables, so the alias is needed to name it.
    */
   private Column metadata;
   private String tableAlias;

   public StatementColumn(Column metadata,String tableAlias) {
      this.metadata   = metadata;
      this.tableAlias = tableAlias;
   }

   public String getTableAlias() {
      return(tableAlias);
   }

   public Column getColumnMetadata() {
      return(metadata);
   }
} //class StatementColumn
