/*
 * Holds documentation data for one table: its owner, name, type and comment, its columns, and the
 * procedures, triggers or events that insert, update, delete or merge into it.
 */
package com.sybase.sqldoc;

import java.util.Vector;

class TableInfo {
    /**
     * Records one object that modifies the table: the object's kind, the kind of statement, and
     * the object's owner and name.
     */
    static class UsageInfo {

        String owner, name;

        enum ObjectType {
            PROCEDURE,
            TRIGGER,
            EVENT
        }

        enum UsageType {
            INSERT,
            UPDATE,
            DELETE,
            MERGE
        }
        
        ObjectType otherObjectType;
        UsageType usageType;
        
        UsageInfo(ObjectType ot, UsageType ut, String owner, String name) {
            otherObjectType = ot;
            usageType = ut;
            this.owner = owner;
            this.name = name;
        }
    }

    String _name, _owner, _type, _comment;
    Vector<ColumnInfo> _columns;
    Vector<UsageInfo> _usageInfo;
    
    /**
     * Starts with empty column and usage lists, which callers fill through addColumn and
     * addUsageInfo.
     */
    TableInfo(String owner, String name, String type, String comment) {
        _name = name;
        _owner = owner;
        _type = type;
        _comment = comment;
        _columns = new Vector<ColumnInfo> ();
        _usageInfo = new Vector<UsageInfo> ();
    }

    /* package */ void addColumn(ColumnInfo ci) {
        _columns.add(ci);
    }

    /* package */ void addUsageInfo(UsageInfo ui) {
        _usageInfo.add(ui);
    }
}
