/*
 * Wraps one database reached through a ConnectionBroker. At construction it refreshes the domain
 * datatype list and probes the schema: it checks whether ml_script exists with a script_language
 * column, and whether an ml_property table exists. Each probe runs a query that returns no rows
 * and fails if the table or column is missing, trying the lowercase name and then the uppercase
 * one. The script, owner, table, user, version and SIS lists are built on first request and kept.
 * The next free id for four system tables is derived as max plus one.
 */
package com.sybase.mobilink;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * The Database interface groups all object lists that belong to a particular
 *        database
 */
public class Database
{
    /**
     * Every query in this class runs through this broker, and disconnect hands this object back to
     * it.
     */
    private ConnectionBroker _connBroker;

    private String _name;

    private String _userId;

    private String _userPassword;

    private boolean _isConnected;

    /**
     * This and the next five list fields stay null until the matching getter first runs, and are
     * then kept for the life of this object.
     */
    private ConnScriptSet _connScripts = null;

    private OwnerSet _owners = null;

    private SyncTableSet _syncTables = null;

    private UserSet _users = null;

    private VersionSet _versions = null;

    private SISSet _sis = null;

    /**
     * True when ml_script is missing, lacks a script_language column, or the probe threw; decided
     * once in the constructor.
     */
    private boolean _pre80;

    private DomainDatatypes _datatypeList = new DomainDatatypes();

    /**
     * Set once in the constructor from whether ml_property answers a probe query.
     */
    private boolean _sisEnabled;

    /**
     * Maps a lowercased table name to the spelling that answered a probe. Misses are stored as
     * null, which reads back the same as absent, so a missing table is probed again on each call.
     */
    private HashMap _tableNameHashMap = new HashMap(30);

    protected Database( String name, ConnectionBroker connBroker ) {
        // The broker must be set before the probes below, since hasTable and hasColumn query
        // through it.
        _connBroker = connBroker;
        _name = name;

        // Update known domain types in the data type list
        _datatypeList.refreshList(this);

        // Is this a pre-8.0 database?
        boolean pre80 = false;
        try {
            String table;

            // Does ml_script exist?
            table = hasTable("ml_script");
            // hasTable returns the spelling that worked, so the column probe uses the table name
            // as the database accepted it.
            if (table != null) {
                // What about script_language?
                if (hasColumn(table, "script_language") != null)
                    pre80 = false;
                else
                    pre80 = true;
            } else {
                // No ml_script!
                pre80 = true;
            }
        } catch (Exception ex) {
            // Any exception from the probes counts as the older layout instead of aborting
            // construction.
            pre80 = true;
        }
        _pre80 = pre80;

        // Is there an ml_property system table? If so, we have SIS...
        _sisEnabled = (hasTable("ml_property") != null);

        _isConnected = true;
    }

    public ConnectionBroker getConnectionBroker()
    {
        return _connBroker;
    }

    public DomainDatatypes getDomainDatatypes()
    {
        return _datatypeList;
    }

    public boolean isPre80()
    {
        return _pre80;
    }

    public boolean isSISEnabled()
    {
        return _sisEnabled;
    }

    /**
     * Returns the table name in the case the database accepted, or null when neither spelling can
     * be queried. SELECT COUNT(*) ... WHERE 1 = 2 reads no rows but fails for an absent table.
     * Example: hasTable("ML_Script") against a database holding ml_script returns "ml_script" and
     * caches it under "ml_script".
     */
    public String hasTable( String tableName )
    {
        SQLQuery q = null, q2 = null;
        String realTableName;

        String tn = tableName.toLowerCase();
        realTableName = (String) _tableNameHashMap.get(tn);
        if (realTableName != null)
            return realTableName;

        // Try to query a table with lowercase first
        try {
            realTableName = tn;

            q = new SQLQuery(
                    _connBroker,
                    new StringBuffer().append("SELECT COUNT(*) FROM ").append(tn).append(" WHERE 1 = 2").toString()
            );
        } catch (SQLException e) {
            // In case that failed, try querying uppercase table name
            tn = tableName.toUpperCase();
            try {
                realTableName = tn;
                q2 = new SQLQuery(
                        _connBroker,
                        new StringBuffer().append("SELECT COUNT(*) FROM ").append(tn).append(" WHERE 1 = 2").toString()
                );
            } catch (SQLException e2) {
                // Both failed, but at least we tried :-)
                realTableName = null;
            }
        } finally {
            // Both probes are closed whichever one succeeded; close errors are ignored so they
            // never change the result.
            try {
                if (q != null)
                    q.close();
                if (q2 != null)
                    q2.close();
            } catch (SQLException ex) {
            }
        }
        // The cache is keyed by the lowercase name
        _tableNameHashMap.put(tableName.toLowerCase(), realTableName);
        return realTableName;
    }

    /**
     * Same lowercase-then-uppercase probe as hasTable, selecting the column from the given table,
     * but nothing is cached, so each call queries the database. The table name is used as given,
     * so it should be the spelling hasTable returned.
     */
    public String hasColumn( String tableName, String columnName )
    {
        SQLQuery q = null, q2 = null;
        String realColumnName;

        String cn = columnName.toLowerCase();
        try {
            realColumnName = cn;
            q = new SQLQuery(
                    _connBroker,
                    new StringBuffer().append("SELECT ").append(cn).append(" FROM ").append(tableName).append(
                            " WHERE 1 = 2").toString()
            );
        } catch (SQLException e) {
            // In case that failed, try again using parameter uppercase
            cn = columnName.toUpperCase();
            try {
                realColumnName = cn;
                q2 = new SQLQuery(
                        _connBroker,
                        new StringBuffer().append("SELECT ").append(cn).append(" FROM ").append(tableName).append(
                                " WHERE 1 = 2").toString()
                );
            } catch (SQLException e2) {
                realColumnName = null;
            }
        } finally {
            try {
                if (q != null)
                    q.close();
                if (q2 != null)
                    q2.close();
            } catch (SQLException ex) {
            }
        }

        return realColumnName;
    }

    public String getName()
    {
        return _name;
    }

    /**
     * Yields an empty string rather than null when there is no broker; getProductVersion does the
     * same, and getConnection yields null.
     */
    public String getServerName()
    {
        String sn = "";
        if (_connBroker != null)
            sn = _connBroker.getServerName();
        return sn;
    }

    /**
     * Returns the stored login name; unrelated to the no-argument getUserId, which computes the
     * next ml_user id.
     */
    public String getUserId( boolean keepLocal )
    {
        return _userId;
    }


    /**
     * Package-private, as is setUserPassword, so only classes in this package set the credentials.
     */
    void setUserId( String userId )
    {
        _userId = userId;
    }


    public String getUserPassword()
    {
        return _userPassword;
    }

    void setUserPassword( String userPassword )
    {
        _userPassword = userPassword;
    }

    public String getProductVersion() throws SQLException
    {
        String pn = "";
        if (_connBroker != null)
            pn = _connBroker.getProductVersion();
        return pn;
    }

    public boolean isConnected()
    {
        return _isConnected;
    }

    public Connection getConnection()
    {
        Connection cn = null;
        if (_connBroker != null)
            cn = _connBroker.getConnection();
        return cn;
    }

    /**
     * If the broker throws, the exception propagates before the flag is cleared, so the object
     * still reports connected. After a successful call, further calls do nothing.
     */
    public void disconnect() throws SQLException
    {
        if (_isConnected)
            _connBroker.disconnect(this);
        _isConnected = false;
    }

    /**
     * Built on the first call and cached, so each later call returns the same instance; the other
     * list getters below follow the same pattern.
     */
    public OwnerSet getOwners()
    {
        if (_owners == null)
            _owners = new OwnerSet(this);
        return _owners;
    }

    public ConnScriptSet getConnScripts()
    {
        if (_connScripts == null)
            _connScripts = new ConnScriptSet(this);
        return _connScripts;
    }

    public SyncTableSet getSyncTables()
    {
        if (_syncTables == null)
            _syncTables = new SyncTableSet(this);
        return _syncTables;
    }

    public UserSet getUsers()
    {
        if (_users == null)
            _users = new UserSet(this);
        return _users;
    }

    public VersionSet getVersions()
    {
        if (_versions == null)
            _versions = new VersionSet(this);
        return _versions;
    }

    public SISSet getSIS()
    {
        if (_sis == null)
            _sis = new SISSet(this);
        return _sis;
    }


    public ConnScript newConnScript( ConnScriptSet connScriptSet, String name )
    {
        return new ConnScript(this, connScriptSet, name);
    }

    public TableScript newTableScript( SyncTable table, String name )
    {
        return new TableScript(this, table, name);
    }

    public SyncTable newSyncTable( SyncTableSet syncTableSet, String name )
    {
        return new SyncTable(this, syncTableSet, name);
    }

    /**
     * Derives the next ml_script id: 1 when the table is empty, otherwise max(script_id)+1, so ids
     * 3 and 7 give 8. The count check is needed because SQL MAX over an empty table is NULL.
     * getTableId, getUserId and getVersionId do the same for their own tables.
     */
    public int getScriptId() throws java.sql.SQLException
    {
        int id = 0;
        String getId = "select count(*) from ml_script";
        int thisId = 0;
        SQLQuery q = null;
        q = new SQLQuery(_connBroker, getId);
        if (q != null) {
            // A COUNT query returns exactly one row, so a single next() positions on it.
            q.next();
            thisId = q.getColumnInt(1);
            q.close();
            q = null;
        }
        if (thisId == 0) {
            id = 1;
        } else {
            q = new SQLQuery(_connBroker, "select max( script_id )+1 from ml_script");
            if (q != null) {
                q.next();
                id = q.getColumnInt(1);
                q.close();
                q = null;
            }
        }
        return id;
    }

    public int getTableId() throws java.sql.SQLException
    {
        int id = 0;
        int thisId = 0;
        SQLQuery q = null;
        q = new SQLQuery(_connBroker, "select count(*) from ml_table");
        if (q != null) {
            q.next();
            thisId = q.getColumnInt(1);
            q.close();
            q = null;
        }
        if (thisId == 0) {
            id = 1;
        } else {
            q = new SQLQuery(_connBroker, "select max( table_id )+1 from ml_table");
            if (q != null) {
                q.next();
                id = q.getColumnInt(1);
                q.close();
                q = null;
            }
        }
        return id;
    }

    public int getUserId() throws java.sql.SQLException
    {
        int thisId = 0;
        int id = 0;
        SQLQuery q = null;
        q = new SQLQuery(_connBroker, "select count(*) from ml_user");
        if (q != null) {
            q.next();
            thisId = q.getColumnInt(1);
            q.close();
            q = null;
        }
        if (thisId == 0) {
            id = 1;
        } else {
            q = new SQLQuery(_connBroker, "select max( user_id )+1 from ml_user");
            if (q != null) {
                q.next();
                id = q.getColumnInt(1);
                q.close();
                q = null;
            }
        }
        return id;
    }

    public int getVersionId() throws java.sql.SQLException
    {
        int thisId = 0;
        int id = 0;
        SQLQuery q = null;
        q = new SQLQuery(_connBroker, "select count(*) from ml_script_version");
        if (q != null) {
            q.next();
            thisId = q.getColumnInt(1);
            q.close();
            q = null;
        }
        if (thisId == 0) {
            id = 1;
        } else {
            q = new SQLQuery(_connBroker, "select max( version_id )+1 from ml_script_version");
            if (q != null) {
                q.next();
                id = q.getColumnInt(1);
                q.close();
                q = null;
            }
        }
        return id;
    }

    /**
     * Runs when the garbage collector reclaims the object. It disconnects through the broker if
     * still connected and swallows SQL errors, since finalization has no caller to report them to.
     */
    protected void finalize()
    {
        if (_isConnected)
            try {
                disconnect();
            } catch (SQLException se) {
            }
        _isConnected = false;
    }

} // end of class
