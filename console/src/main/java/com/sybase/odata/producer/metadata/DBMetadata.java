/*
 * Assembles database metadata from builders. Tables are grouped by owner and then by table name.
 * Foreign keys are grouped by the owner and name of the table that holds them and then by key
 * name. DBMetadataBuilder gathers TableBuilder and ForeignKeyBuilder objects through addTable and
 * addForeignKey, and build turns them into a DBMetadata once and caches it. The built object keeps
 * the owner-to-table map for lookups and a flattened table list for iteration, and it holds the
 * foreign keys as one flat list.
 */
package com.sybase.odata.producer.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import com.sybase.odata.producer.metadata.ForeignKey.ForeignKeyBuilder;
import com.sybase.odata.producer.metadata.Table.TableBuilder;

public class DBMetadata {
    private List<Table> tableList;
    private Map<String, Map<String, Table>> tables;
    private List<ForeignKey> fkeys;

    /**
     * Flattens the two-level map owner by owner in its iteration order. With the builder's linked
     * maps, that is the order in which owners, and then tables, were first added.
     */
    protected DBMetadata(Map<String, Map<String, Table>> tables,
                         List<ForeignKey> fkeys) {
        this.tables = tables;
        this.fkeys = fkeys;
        tableList = new ArrayList<Table>();

        for (Map<String, Table> aMap : tables.values()) {
            for (Table aTable : aMap.values())
                tableList.add(aTable);
        }

    }

    /**
     * Returns an iterator of all foreign keys in the database.
     */
    public Iterator<ForeignKey> getForeignKeys() {
        return fkeys.iterator();
    }

    /**
     * Returns the table in the database with the
     * name of 'tableName'
     */
    public Table getTable(String owner, String tableName) {
        // An unknown owner gives null instead of an exception, the same result as an unknown table
        // under a known owner.
        Map<String, Table> aMap = tables.get(owner);

        return (aMap == null) ? null : aMap.get(tableName);
    }

    public Iterator<Table> getTables() {
        return tableList.iterator();
    }

    public static class DBMetadataBuilder {
        private Map<String, Map<String, TableBuilder>> tables = 
                                   new LinkedHashMap<String, Map<String,
                                          TableBuilder>>();
        private Map<String,
                    Map<
                        String, 
                        Map<String, ForeignKeyBuilder>
                       >
                    > fkeys = new LinkedHashMap<String,
                                     Map<
                                        String,
                                        Map<String, ForeignKeyBuilder>
                                       >
                                      >();

        /**
         * Counts addForeignKey calls and serves only as the initial capacity of the list in build.
         * A name added again replaces the map entry but still raises the count.
         */
        private int numFkeys = 0;

        private DBMetadata dbMetadata;

        public DBMetadataBuilder() {
            dbMetadata = null;
        }

        /**
         * Builds every table and then every foreign key the first time it is called, and caches
         * the result. Tables or keys added after that do not appear in the returned metadata.
         */
        public DBMetadata build () {
            Map<String, Map<String, Table>> tables;
            Table table;
            List<ForeignKey> fkeys;
            ForeignKey key;
            Map<String, Table> aMap;

            if (dbMetadata == null) {
                tables = new LinkedHashMap<String, Map<String, Table>> ();

                fkeys = new ArrayList<ForeignKey>(numFkeys);

                for (Entry<String, Map<String, TableBuilder>> aEntry :
                                                                 this.tables.entrySet()) {
                    aMap = new LinkedHashMap<String, Table>();
                    tables.put(aEntry.getKey(), aMap);
                    for (TableBuilder aBuilder :
                                       aEntry.getValue().values()) {
                        aMap.put(aBuilder.getTableName(), aBuilder.build());
                    }
                }

                for (Map<String, Map<String, ForeignKeyBuilder>> aMap2 :
                                                                      this.fkeys.values()) {
                    for (Map<String, ForeignKeyBuilder> aMap3 : aMap2.values()) {
                        for (ForeignKeyBuilder aBuilder : aMap3.values()) {
                            fkeys.add(aBuilder.build());
                        }
                    }
                }
                dbMetadata = new DBMetadata(tables, fkeys); 
            }

            return dbMetadata;
        }

        /**
         * Always makes a new TableBuilder. Adding the same owner and name twice replaces the
         * earlier builder in the map, so build no longer includes that earlier one.
         */
        public TableBuilder addTable(String owner, String tableName) {
            TableBuilder table = new TableBuilder(owner, tableName);
            Map<String, TableBuilder> aMap = tables.get(owner);

            if (aMap == null) {
                aMap = new LinkedHashMap<String, TableBuilder>();
                this.tables.put(owner, aMap);
            }
            aMap.put(tableName, table);

            return table;
        }

        public TableBuilder getTable(String owner, String tableName) {
            Map<String, TableBuilder> aMap = tables.get(owner);

            return (null == aMap) ? null : aMap.get(tableName);
        }

        /**
         * Files the key under the owner and name of table, with refdTable as the other table. The
         * ForeignKeyBuilder receives refdTable before table. Reusing a name under the same table
         * replaces the earlier builder.
         */
        public ForeignKeyBuilder addForeignKey(String name, TableBuilder table,
                TableBuilder refdTable) {
            ForeignKeyBuilder fk = new ForeignKeyBuilder(name, refdTable, table);
            Map<String, Map<String, ForeignKeyBuilder>> ownerMap = fkeys.get(table.getOwner());
            Map<String, ForeignKeyBuilder> aMap = null;

            //If there's no map based on owner, create one
            if (ownerMap == null) {
                ownerMap = new LinkedHashMap<String, Map<String, ForeignKeyBuilder>>();
                this.fkeys.put(table.getOwner(), ownerMap);
            }

            //Get a map of foreign keys for the given table
            aMap = ownerMap.get(table.getTableName());

            //If there's no map based on table, create one
            if (aMap == null) {
                aMap = new LinkedHashMap<String, ForeignKeyBuilder>();
                ownerMap.put(table.getTableName(), aMap);
            }

            aMap.put(name, fk);

            ++numFkeys;

            return fk;
        }

        /**
         * Searches only among keys filed under table's owner and name, the same grouping
         * addForeignKey uses.
         */
        public ForeignKeyBuilder getForeignKey(String name, TableBuilder table) {
            Map<String, Map<String, ForeignKeyBuilder>> ownerMap = fkeys.get(table.getOwner());
            Map<String, ForeignKeyBuilder> aMap = null == ownerMap ? null : ownerMap.get(table.getTableName());

            return aMap == null ? null : aMap.get(name);
        }
    }

} // END of class DBMetadata
