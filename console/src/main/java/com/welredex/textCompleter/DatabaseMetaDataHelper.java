/*
 * Wraps a JDBC connection's DatabaseMetaData so that one helper serves each connection, handed out
 * only through the static getHelper lookup, since the constructor is private. Values that stay
 * fixed for a connection, such as product name and version, function lists, keywords, table types
 * and user name, are kept in fields that stay null until the first call fills them. The
 * pattern-taking calls (getTables, getProcedures, getProcedureColumns, getColumns) rewrite their
 * schema and name patterns through preparePattern. preparePattern in turn depends on two probe
 * queries, for string case sensitivity and for brackets in LIKE, each run once per helper and
 * cached. Both probes build their SQL with addDummyTableName, which reads the cached product name.
 */
package com.welredex.textCompleter;

import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * This class removes repeated calls from a JDBC program to the database server
 * that yield the same result. Values that do not change for a connection are
 * cached after the first call.
 */
public class DatabaseMetaDataHelper
{
    /**
     * Return a helper for the Connection, if at first we do succeed to get one.
     * 
     * @param conn The Connection to supply meta data
     * @return a DatabaseMetaDataHelper instance or null
     */
    public static DatabaseMetaDataHelper getHelper(Connection conn)
    {
        // Stays null for a null connection or when the metadata cannot be fetched, and that null
        // is what the caller receives.
        DatabaseMetaDataHelper result = null;

        if (conn != null)
        {
            // Check in cache first
            WeakReference<DatabaseMetaDataHelper> cached = _cache.get(conn);
            // A map entry can outlive its helper, because the WeakReference may already be
            // cleared, so a null from get() is treated like a miss.
            result = (cached == null) ? null : cached.get();
            // One helper per connection. The map holds connections weakly, and the helpers too,
            // since a helper references its connection, so an entry goes away once the connection
            // is no longer referenced elsewhere; a helper no caller holds is built again. The map
            // has no lock, so callers on several threads can race here and build two helpers.
            if (result == null)
            {
                try
                {
                    // The constructor throws before put, so a connection whose metadata fails gets
                    // no entry, and the next getHelper call for it tries again.
                    result = new DatabaseMetaDataHelper(conn);
                    _cache.put(conn, new WeakReference<DatabaseMetaDataHelper>(result));
                }
                catch (SQLException e)
                {
                    result = null; // If we can't get meta data we always fail
                }
            }
        }

        return result;
    }

    /**
     * Create a helper for the given connection.
     * 
     * @param conn The Connection needing a helper
     * @throws SQLException We might not get the meta data
     */
    private DatabaseMetaDataHelper(Connection conn) throws SQLException
    {
        _connection = conn;
        // Fetched once here; every metadata call afterwards goes through this object.
        _md = conn.getMetaData();
    }

    // ----- MetaData calls ------------------------------------------------------------

    public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types)
        throws SQLException
    {
        // A null pattern is passed on unchanged, because in JDBC a null pattern means the
        // criterion is not used to narrow the search. The catalog is never rewritten.
        if (schemaPattern != null)
            schemaPattern = preparePattern(schemaPattern);
        if (tableNamePattern != null)
            tableNamePattern = preparePattern(tableNamePattern);

        // The ResultSet comes straight from the driver; the caller owns it and must close it.
        return _md.getTables(catalog, schemaPattern, tableNamePattern, types);
    }

    public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern)
        throws SQLException
    {
        if (schemaPattern != null)
            schemaPattern = preparePattern(schemaPattern);
        if (procedureNamePattern != null)
            procedureNamePattern = preparePattern(procedureNamePattern);

        return _md.getProcedures(catalog, schemaPattern, procedureNamePattern);
    }

    public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern,
        String columnNamePattern) throws SQLException
    {
        if (schemaPattern != null)
            schemaPattern = preparePattern(schemaPattern);
        if (procedureNamePattern != null)
            procedureNamePattern = preparePattern(procedureNamePattern);
        if (columnNamePattern != null)
            columnNamePattern = preparePattern(columnNamePattern);

        return _md.getProcedureColumns(catalog, schemaPattern, procedureNamePattern, columnNamePattern);
    }

    public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern)
        throws SQLException
    {
        if (schemaPattern != null)
            schemaPattern = preparePattern(schemaPattern);
        if (tableNamePattern != null)
            tableNamePattern = preparePattern(tableNamePattern);
        if (columnNamePattern != null)
            columnNamePattern = preparePattern(columnNamePattern);

        return _md.getColumns(catalog, schemaPattern, tableNamePattern, columnNamePattern);
    }

    public String[] getTableTypes()
    {
        // Declared outside the try so that the finally block can close whatever was opened.
        ResultSet rs = null;

        if (_tableTypes == null)
        {
            try
            {
                ArrayList<String> types = new ArrayList<String>();

                rs = _md.getTableTypes();
                while (rs.next())
                {
                    // Column 1 of the table-types result is TABLE_TYPE; each value is trimmed
                    // before it is stored.
                    types.add(rs.getString(1).trim());
                }

                _tableTypes = new String[types.size()];
                types.toArray(_tableTypes);
            }
            catch (SQLException e)
            {
                // The empty array is cached, so a failed lookup is not retried for the life of
                // this helper.
                _tableTypes = new String[0];
            }
            finally
            {
                if (rs != null)
                {
                    try
                    {
                        rs.close();
                        rs = null;
                    }
                    catch (SQLException sqlE)
                    {
                        ; // Ignore
                    }
                }
            }
        }

        return _tableTypes;
    }

    public String[] getSQLKeywords() throws SQLException
    {
        if (_sqlKeywords == null)
        {
            // The driver's comma-separated list is split without trimming, so "ABS, ACOS" gives
            // "ABS" and " ACOS" with a leading space. If the driver throws, nothing is cached and
            // the next call asks again.
            _sqlKeywords = _md.getSQLKeywords().split(",");
        }

        return _sqlKeywords;
    }

    public boolean supportsStoredProcedures() throws SQLException
    {
        // Not cached; the driver is asked on every call.
        return _md.supportsStoredProcedures();
    }

    public String getDatabaseProductName() throws SQLException
    {
        // Only a non-null result is kept: if the driver returns null, each call asks the driver
        // again. The same holds for every cached String below.
        if (_databaseProductName == null)
        {
            _databaseProductName = _md.getDatabaseProductName();
        }

        return _databaseProductName;
    }

    public String getDatabaseProductVersion() throws SQLException
    {
        if (_databaseProductVersion == null)
        {
            _databaseProductVersion = _md.getDatabaseProductVersion();
        }

        return _databaseProductVersion;
    }

    public int getDatabaseMajorVersion() throws SQLException
    {
        // The boxed Integer field uses null to mean not yet fetched; the return statement unboxes
        // it.
        if (_databaseMajorVersion == null)
        {
            _databaseMajorVersion = _md.getDatabaseMajorVersion();
        }

        return _databaseMajorVersion;
    }

    public String getStringFunctions() throws SQLException
    {
        if (_stringFunctions == null)
        {
            _stringFunctions = _md.getStringFunctions();
        }

        return _stringFunctions;
    }

    public String getNumericFunctions() throws SQLException
    {
        if (_numericFunctions == null)
        {
            _numericFunctions = _md.getNumericFunctions();
        }

        return _numericFunctions;
    }

    public String getSystemFunctions() throws SQLException
    {
        if (_systemFunctions == null)
        {
            _systemFunctions = _md.getSystemFunctions();
        }

        return _systemFunctions;
    }

    public String getTimeDateFunctions() throws SQLException
    {
        if (_timeDateFunctions == null)
        {
            _timeDateFunctions = _md.getTimeDateFunctions();
        }

        return _timeDateFunctions;
    }

    public String getUserName() throws SQLException
    {
        if (_userName == null)
        {
            _userName = _md.getUserName();
        }

        return _userName;
    }

    public ResultSet getSchemas() throws SQLException
    {
        // Not cached, because a ResultSet is consumed as it is read and cannot be handed out
        // twice.
        return _md.getSchemas();
    }

    public ResultSet getCatalogs() throws SQLException
    {
        return _md.getCatalogs();
    }

    public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException
    {
        return _md.getPrimaryKeys(catalog, schema, table);
    }

    public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return _md.getImportedKeys(catalog, schema, table);
    }

    public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException
    {
        return _md.getExportedKeys(catalog, schema, table);
    }

    public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate)
        throws SQLException
    {
        return _md.getIndexInfo(catalog, schema, table, unique, approximate);
    }

    // ----- Non-standard behaviour ----------------------------------------------------

    // Some databases (eg. HANA) require a dummy table name when "select" is used
    // without a "from"
    // clause.
    public String addDummyTableName(String query)
    {
        try
        {
            // A failure to read the product name leaves the query untouched. The match on "HDB" is
            // exact and case-sensitive, so "select 1" becomes "select 1 from dummy" only for that
            // name.
            String productName = getDatabaseProductName();

            if (productName != null)
            {
                if (productName.equals("HDB"))
                {
                    query = query + " from dummy";
                }
            }
        }
        catch (SQLException e)
        {
            ; // ignore not much we can do
        }

        return query;
    }

    // ----- Internal stuff ------------------------------------------------------------

    /**
     * Try to see whether we're running against a case sensitive SQL database or not.
     * 
     * @return true if strings are case sensitive
     */
    private boolean stringsCaseSensitive()
    {
        Statement stmt = null;
        ResultSet rs = null;

        // The probe runs at most once per helper; after that the cached Boolean answers.
        if (_stringsAreCaseSensitive == null)
        {
            try
            {
                // Returns 0 when the server treats 'A' and 'a' as equal and 1 otherwise, so 1
                // means case-sensitive comparison. With the product name "HDB" the query is sent
                // as "select case 'A' when 'a' then 0 else 1 end from dummy".
                String query = "select case 'A' when 'a' then 0 else 1 end";

                stmt = _connection.createStatement();
                rs = stmt.executeQuery(addDummyTableName(query));

                if (rs.next())
                {
                    _stringsAreCaseSensitive = Boolean.valueOf(rs.getInt(1) == 1);
                }
                else
                {
                    // An empty result, like an error, counts as case-insensitive, which makes
                    // preparePattern leave patterns unchanged.
                    _stringsAreCaseSensitive = Boolean.FALSE; // Darn
                }
            }
            catch (SQLException e)
            {
                _stringsAreCaseSensitive = Boolean.FALSE;
            }
            finally
            {
                if (rs != null)
                {
                    try
                    {
                        rs.close();
                        rs = null;
                    }
                    catch (SQLException sqlE)
                    {
                        ; // Ignore
                    }
                }
                if (stmt != null)
                {
                    try
                    {
                        stmt.close();
                    }
                    catch (SQLException e)
                    {
                        ; // Ignore
                    }
                }
            }
        }

        // Never null here, because every path through the block above assigns the field.
        return _stringsAreCaseSensitive.booleanValue();
    }
    
    private boolean supportsBracketsInLIKE()
    {
        Statement stmt = null;
        ResultSet rs = null;

        if (_supportsBracketsInLIKE == null)
        {
            try
            {
                String databaseProductName = getDatabaseProductName();

                // A product name starting with "ultralite", in any letter case, is answered
                // without sending a probe query.
                if ((databaseProductName != null)
                    && (databaseProductName.toLowerCase().startsWith("ultralite")))
                {
                    _supportsBracketsInLIKE = Boolean.FALSE;
                    // This early return leaves the probe try block below unentered, so no
                    // Statement is opened that would need closing.
                    return _supportsBracketsInLIKE;
                }
            }
            catch (SQLException e)
            {
                // If the product name cannot be read, the probe query below still runs.
                ; // ignore not much we can do
            }

            // This is a capability probe. Bracket support is assumed only if the LIKE '[A]' query
            // returns a row, and any SQLException means no support.
            try
            {
                // The dummy table is added before the WHERE clause, so with "HDB" the query reads
                // "select 'A' as A from dummy where A like '[A]'". If brackets are honoured, '[A]'
                // matches 'A' and one row comes back; otherwise the pattern is matched as the
                // literal text "[A]" and no row comes back.
                String query = addDummyTableName("select 'A' as A") + " where A like '[A]'";

                stmt = _connection.createStatement();
                rs = stmt.executeQuery(query);

                _supportsBracketsInLIKE = Boolean.valueOf(rs.next());
            }
            catch (SQLException e)
            {
                _supportsBracketsInLIKE = Boolean.FALSE;
            }
            finally
            {
                if (rs != null)
                {
                    try
                    {
                        rs.close();
                        rs = null;
                    }
                    catch (SQLException sqlE)
                    {
                        ; // Ignore
                    }
                }
                if (stmt != null)
                {
                    try
                    {
                        stmt.close();
                    }
                    catch (SQLException e)
                    {
                        ; // Ignore
                    }
                }
            }
        }

        return _supportsBracketsInLIKE.booleanValue();
    }

    /**
     * Prepare the search pattern for use in a JDBC getXXX() call. When the
     * server does not support mixed case identifiers but compares strings
     * case sensitively, the pattern is turned into a case-insensitive one
     * such as '[Aa][Bb][Cc]', or, without bracket support in LIKE, into the
     * case the server stores identifiers in.
     */
    private String preparePattern(String pattern)
    {
        try
        {
            // When the server keeps mixed-case identifiers, the pattern is passed on exactly as
            // given.
            boolean intelligentAndWellInformedPeople
                = _md.supportsMixedCaseIdentifiers();
            // Evaluated before the mixed-case test, so the first prepared pattern runs the case
            // probe unless supportsMixedCaseIdentifiers throws.
            boolean caseSensitive = stringsCaseSensitive();
            
            if (!intelligentAndWellInformedPeople) 
            {
                // With case-insensitive comparison the pattern already matches any case, so it is
                // left alone.
                if (caseSensitive)
                {
                    if (supportsBracketsInLIKE())
                    {                
                        String escapeString = null;
                        char escapeChar;
                        
                        try
                        {
                            // A driver failure here is swallowed and handled like an empty escape
                            // string, giving the '~' fallback below.
                            escapeString = _md.getSearchStringEscape();
                        } 
                        catch (SQLException e)
                        {
                            ; // ignore not much we can do
                        }
                        if ((escapeString != null) && !escapeString.isEmpty())
                        {
                            escapeChar = escapeString.charAt(0);
                        }
                        else
                        {
                            escapeChar = '~';
                        }
                        
                        StringBuilder sb = new StringBuilder();
                        // Both case forms are computed once and read at the same index s as the
                        // original pattern.
                        String upperCase = pattern.toUpperCase(); 
                        String lowerCase = pattern.toLowerCase(); 
                        
                        int s = 0;
                        int e = pattern.length();
    
                        while (s < e)
                        {
                            char ch = pattern.charAt(s);
    
                            // The escape character and the character after it are copied as they
                            // are, so an escaped wildcard stays literal and is not bracketed. With
                            // escape '\', "a\_b" becomes "[Aa]\_[Bb]". An escape at the very end
                            // is copied alone.
                            if (ch == escapeChar)
                            {
                                sb.append(ch);
                                if (s < e - 1)
                                {
                                    ch = pattern.charAt(s + 1);
                                    sb.append(ch);
                                    // Together with the increment at the end of the loop, this
                                    // moves past both the escape character and the character it
                                    // escapes.
                                    s += 1; // Advance pointer manually
                                }
                            }
                            else if (ch == '%' || ch == '_')
                            {
                                sb.append(ch);
                            }
                            else
                            {
                                // Each other character becomes a two-character class, so "ab%"
                                // becomes "[Aa][Bb]%". A character without case, such as '1',
                                // becomes "[11]", which still matches only itself.
                                sb.append('[');
                                sb.append(upperCase.charAt(s));
                                sb.append(lowerCase.charAt(s));
                                sb.append(']');
                            }
                            
                            s += 1;
                        }
                        
                        pattern = sb.toString();
                    }
                    else
                    {
                        try
                        {
                            // Without bracket support the pattern is folded to the case the server
                            // stores identifiers in. Lower case is checked first, so "Emp" becomes
                            // "EMP" on a server that stores upper case. If neither applies, or
                            // either check throws, the pattern is unchanged.
                            if (_md.storesLowerCaseIdentifiers())
                            {
                                pattern = pattern.toLowerCase();
                            }
                            else if (_md.storesUpperCaseIdentifiers())
                            {
                                pattern = pattern.toUpperCase();
                            }
                        }
                        catch (Exception e)
                        {
                            ; // Don't care
                        }
                    }
                }                
            }
        }
        catch (SQLException e)
        {
            // A failure from supportsMixedCaseIdentifiers skips all rewriting, and the caller's
            // pattern is returned as given.
            ; // Don't care
        }
        
        return pattern;
    }

    // ----- Members -------------------------------------------------------------------

    private DatabaseMetaData _md;

    /**
     * Null until the case probe has run; set once and never reset.
     */
    private Boolean _stringsAreCaseSensitive;
    
    /**
     * Null until the bracket probe has run or the "ultralite" check has answered.
     */
    private Boolean _supportsBracketsInLIKE;
    
    /**
     * Null until getTableTypes first runs; afterwards holds the list or an empty array.
     */
    private String[] _tableTypes;

    private String _databaseProductName;

    private String _databaseProductVersion;

    private Integer _databaseMajorVersion;

    private String _stringFunctions;

    private String _numericFunctions;

    private String _systemFunctions;

    private String _timeDateFunctions;

    private String _userName;

    private String[] _sqlKeywords;

    /**
     * Used only to create the statements for the two probe queries.
     */
    private Connection _connection;

    /**
     * Shared by every helper in the process. WeakHashMap is not synchronized, and its keys are
     * held weakly, so an entry disappears once its Connection is no longer referenced.
     */
    private static WeakHashMap<Connection, WeakReference<DatabaseMetaDataHelper>> _cache = new WeakHashMap<Connection, WeakReference<DatabaseMetaDataHelper>>();
}
