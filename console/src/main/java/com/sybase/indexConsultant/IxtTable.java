package com.sybase.indexConsultant;

import java.util.HashMap;

/**
 * A table with its columns and its physical and virtual indexes, each keyed by id, so adding a
 * second entry with the same id replaces the first.
 */
public class IxtTable {
    long _id;
    String _name;
    String _creator;
    int _cluster;
    int _size;
    HashMap<Long, IxtIndex> _physicalindexes;
    HashMap<Long, IxtIndex> _virtualindexes;
    HashMap<Long, IxtColumn> _columns;

    /**
     *  constructor
     *
     *@param  tableid  the table id
     *@param  name     the table name
     *@param  creator  the table creator
     *@param  cluster  the clustering column id
     *@param  size     table size
     */
    public IxtTable(long tableid, String name, String creator, int cluster,
                    int size) {
        _id = tableid;
        _name = name;
        _creator = creator;
        _cluster = cluster;
        _columns = new HashMap<Long, IxtColumn> ();
        _physicalindexes = new HashMap<Long, IxtIndex> ();
        _virtualindexes = new HashMap<Long, IxtIndex> ();
        _size = size;
    }

    /**
     *   given the id for a column find its object form
     *
     *@param  id  the column id
     *@return    object specific form for this column
     */
    public IxtColumn findColumn(long id) {
        return _columns.get(new Long (id));
    }

    /**
     *   get the table id
     *
     *@return    the table id
     */
    public long getID() {
        return _id;
    }

    /**
     *   get the table name
     *
     *@return    the table name
     */
    public String getName() {
        return _name;
    }

    /**
     *   get the physical size of the entire table
     *
     *@return    the physical size of the entire table
     */
    public int getSize() {
        return _size;
    }

    /**
     *   add a column to the table
     *
     *@param  col  the column to add
     */
    public void addColumn(IxtColumn col) {
        _columns.put(new Long (col.getID()), col);
    }

    /**
     *   register a physical index for the table
     *
     *@param  index  the physical index
     */
    public void addPhysicalIndex(IxtIndex index) {
        _physicalindexes.put(new Long (index.getID()), index);
    }

    /**
     *   find and return a physical index based on id
     *
     *@param  id  the id to match
     *@return    the associated index
     */
    public IxtIndex findPhysicalIndex(long id) {
        return _physicalindexes.get(new Long (id));
    }

    /**
     *   register a virtual index
     *
     *@param  index  the virtual index
     */

    public void addVirtualIndex(IxtIndex index) {
        _virtualindexes.put(new Long (index.getID()), index);
    }

    /**
     *   find and return a virtual index based on id
     *
     *@param  id  the id
     *@return    the associated index
     */
    public IxtIndex findVirtualIndex(long id) {
        return _virtualindexes.get(new Long (id));
    }

    /**
     *   clear away existing virtual indexes (i.e., reset phases of analysis)
     */
    public void clearVirtIndexes() {
        // Only the virtual indexes are cleared; physical indexes and columns stay between phases.
        _virtualindexes.clear();
    }

    /**
     *   get the clustering column id
     *
     *@return    the clustering column id
     */
    public int getClusterID() {
        return _cluster;
    }

    /**
     *   get the creating user
     *
     *@return    the creating user
     */
    public String getCreator() {
        return _creator;
    }

    /**
     *   default string value
     *
     *@return    the table's name
     */
    @Override
	public String toString() {
        return _name;
    }

    /**
     * @param input  the table to compare with
     */
    @Override
    public boolean equals(Object input) {
        // Equality uses only the name, so two tables with different ids but the same name are
        // equal; any non-table argument throws ClassCastException.
        IxtTable that = (IxtTable)input;
        return (that.getName().equals(_name));
    }

}
