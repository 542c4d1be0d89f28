package welredex.ml.design.schema;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A database schema as the synchronization model sees it: tables, publications and procedures,
 * made by the factory of the database kind that holds them.
 */
public class DSchema {
    private final String _name;
    private final Factory _factory;
    private final List<DTable> _tables;
    private final String[] _publications;
    private final String[] _procedures;

    public DSchema(String name, Factory factory, DTable[] tables, String[] publications, String[] procedures) {
        _name = name;
        _factory = factory;
        // The tables are copied into the schema's own list, and a null array gives an empty
        // schema. The publication and procedure arrays are held as passed; their getters return
        // clones.
        _tables = new ArrayList<DTable>(Arrays.asList(tables == null ? new DTable[0] : tables));
        _publications = publications == null ? new String[0] : publications;
        _procedures = procedures == null ? new String[0] : procedures;
    }

    public String getName() {
        return _name;
    }

    public Factory getFactory() {
        return _factory;
    }

    public DTable[] getTables() {
        return _tables.toArray(new DTable[_tables.size()]);
    }

    /**
     * Gets the tables in a new list; changing the list doesn't change the schema.
     */
    public List<DTable> getTablesAsList() {
        return new ArrayList<DTable>(_tables);
    }

    public String[] getPublications() {
        return _publications.clone();
    }

    public String[] getProcedures() {
        return _procedures.clone();
    }

    /**
     * Finds a table by name: one whose name matches exactly, else one that matches ignoring case.
     * @return the table, or null.
     */
    public DTable findTable(DTableName name) {
        // The exact match wins. If there is none, the first table in list order that matches
        // ignoring case is returned, so "orders" finds "ORDERS".
        DTable table = findTable(name, true);
        return table != null ? table : findTable(name, false);
    }

    public DTable findTable(DTableName name, boolean caseSensitive) {
        // A mapping with no table reference finds no table.
        if (name == null) {
            return null;
        }
        for (DTable table : _tables) {
            if (table.matchesName(name, caseSensitive)) {
                return table;
            }
        }
        return null;
    }
}
