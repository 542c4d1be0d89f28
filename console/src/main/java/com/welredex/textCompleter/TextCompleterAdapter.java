package com.welredex.textCompleter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * A TextCompleterClient that answers from the JDBC meta data of the connection a subclass hands
 * in, through DatabaseMetaDataHelper. The owners of system tables and views count as system
 * owners: their procedures are the system procedures. The output vectors are filled in the order
 * the TextCompleter reads them; any of them may be null. A failed meta data call adds nothing.
 */
public abstract class TextCompleterAdapter implements TextCompleterClient
{
    /**
     * The connection to complete against, or null when there is none.
     */
    public abstract Connection getConnection();

    /**
     * Fills owners, names and table types ("TABLE", "VIEW", "SYSTEM TABLE", ...) of the tables
     * owned by catalog (any owner when null) whose name matches namePattern.
     */
    public void getTables(String catalog, String namePattern, SearchType searchType,
            boolean includeTables, boolean includeViews,
            boolean includeSystemTables, Vector<String> names,
            Vector<String> types, Vector<String> remarks)
    {
        // With no helper there is nothing to read from, so the vectors are left as they were.
        DatabaseMetaDataHelper helper = getHelper();
        if (helper == null)
        {
            return;
        }
        // Only type names the driver itself reports are passed on, so the filter works whatever
        // names a driver uses.
        ArrayList<String> wanted = new ArrayList<String>();
        for (String type : helper.getTableTypes())
        {
            // Types such as INDEX or SEQUENCE are neither tables nor views.
            String upper = type.toUpperCase();
            // A type naming both VIEW and TABLE counts as a view only, and TEMPORARY types count
            // as tables. For example, "SYSTEM VIEW" is kept only when both includeViews and
            // includeSystemTables are set.
            boolean isView = upper.contains("VIEW");
            boolean isTable = !isView && (upper.contains("TABLE") || upper.contains("TEMPORARY"));
            if (((isView && includeViews) || (isTable && includeTables))
                && (includeSystemTables || !upper.startsWith("SYSTEM")))
            {
                wanted.add(type);
            }
        }
        // Nothing was asked for, so return before any query rather than pass an empty list of
        // types.
        if (wanted.isEmpty())
        {
            return;
        }
        ResultSet rs = null;
        try
        {
            // The catalog argument is the owner, so it goes in the schema position and the JDBC
            // catalog stays null. An empty owner becomes null, which means any owner, not the
            // owner with an empty name.
            rs = helper.getTables(null, emptyToNull(catalog), toPattern(namePattern, searchType),
                wanted.toArray(new String[wanted.size()]));
            // Each row adds one entry to every non-null vector, so entries at the same index
            // belong together.
            while (rs.next())
            {
                add(names, rs.getString("TABLE_SCHEM"));
                add(types, rs.getString("TABLE_NAME"));
                // The type is trimmed, so any padding the driver returns does not reach the list.
                add(remarks, rs.getString("TABLE_TYPE").trim());
            }
        }
        catch (SQLException e)
        {
            ; // nothing to complete
        }
        finally
        {
            // Closed in finally, so a failed read still releases the result set.
            close(rs);
        }
    }

    /**
     * Fills owners and names of the procedures owned by catalog (any owner when null) whose name
     * matches namePattern.
     */
    public void getProcedures(String catalog, String namePattern,
            SearchType searchType, boolean includeSystemProcedures,
            Vector<String> names, Vector<String> remarks)
    {
        // A null set leaves no owner out.
        Set<String> systemOwners = includeSystemProcedures ? null : getSystemOwners();
        readProcedures(emptyToNull(catalog), toPattern(namePattern, searchType), systemOwners, false,
            names, remarks);
    }

    /**
     * Fills the parameter names and types of the procedure whose owner is procedure and whose
     * name is namePattern.
     */
    public void getParameters(String procedure, String namePattern,
            Vector<String> names, Vector<String> types)
    {
        // The name goes in without an added "%". Rows of other procedures that the pattern still
        // matches are dropped in readParameters.
        readParameters(emptyToNull(procedure), namePattern, names, types);
    }

    /**
     * Fills the functions the driver lists (string, numeric, system and time and date functions)
     * that start with namePattern; each gets variant 0.
     */
    public void getBuiltInFunctions(String namePattern, Vector<String> names,
            Vector<Integer> types)
    {
        DatabaseMetaDataHelper helper = getHelper();
        if (helper == null)
        {
            return;
        }
        // Case-insensitive, so names are sorted and a function listed twice is kept once, in its
        // first spelling. For example, "ABS" followed by "abs" keeps "ABS".
        TreeSet<String> functions = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        try
        {
            // All four lists are read before any is split, so a failure in any one of them leaves
            // the set empty.
            String[] lists = { helper.getStringFunctions(), helper.getNumericFunctions(),
                               helper.getSystemFunctions(), helper.getTimeDateFunctions() };
            for (String list : lists)
            {
                if (list != null)
                {
                    for (String function : list.split(","))
                    {
                        // Skips empty entries, for example from "A,,B" or from an empty list,
                        // since "".split(",") gives one empty string.
                        if (!function.trim().isEmpty())
                        {
                            functions.add(function.trim());
                        }
                    }
                }
            }
        }
        catch (SQLException e)
        {
            ; // keep what was read
        }
        for (String function : functions)
        {
            // Matching ignores case, and a null namePattern keeps every function.
            if (startsWith(function, namePattern))
            {
                add(names, function);
                // The variant is added only alongside a name, so both vectors stay the same
                // length.
                if (types != null)
                {
                    types.add(Integer.valueOf(0));
                }
            }
        }
    }

    /**
     * JDBC describes no parameters of built-in functions, so nothing is added.
     */
    public void getBuiltInFunctionParameters(String function, int parameterIndex,
            Vector<String> names, Vector<String> types)
    {
    }

    /**
     * System procedures whose names start with namePattern; their owners are not collected. With
     * no system owners, readProcedures would keep nothing, so the query is skipped.
     */
    public void getSystemProcedures(String namePattern, Vector<String> result)
    {
        Set<String> systemOwners = getSystemOwners();
        if (!systemOwners.isEmpty())
        {
            readProcedures(null, toPattern(namePattern, SearchType.PREFIX), systemOwners, true,
                null, result);
        }
    }

    /**
     * Uses the parameters of the first system procedure whose name equals function, ignoring case,
     * read under that procedure's own owner.
     */
    public void getSystemProcedureParameters(String function, Vector<String> names,
            Vector<String> types)
    {
        Vector<String> owners = new Vector<String>();
        Vector<String> procedures = new Vector<String>();
        // Owners are collected so that the owner of the match is found at the same index.
        readProcedures(null, function, getSystemOwners(), true, owners, procedures);
        for (int i = 0; i < procedures.size(); i++)
        {
            if (procedures.get(i).equalsIgnoreCase(function))
            {
                // Only the first match is used when several system owners have a procedure of that
                // name.
                readParameters(owners.get(i), procedures.get(i), names, types);
                break;
            }
        }
    }

    /**
     * JDBC has no methods of user types, so nothing is added.
     */
    public void getMethods(String catalog, String schema, String table,
            String methodNamePattern, Vector<String> methodNames,
            Vector<Integer> returnTypes)
    {
    }

    /**
     * JDBC has no methods of user types, so nothing is added.
     */
    public void getMethodParameters(String method, int parameterIndex,
            Vector<String> parameterNames, Vector<String> parameterTypes)
    {
    }

    /**
     * Fills owners, table names, column names and type names of the columns of table (of any
     * table when null) owned by catalog whose name starts with columnNamePattern. Columns of
     * system owners are left out unless onlyWritable (the caller's "show system objects") is set.
     */
    public void getColumns(String catalog, String table, String columnNamePattern,
            boolean onlyWritable, Vector<String> columns,
            Vector<String> columnTypes, Vector<String> columnSizes,
            Vector<String> columnRemarks)
    {
        DatabaseMetaDataHelper helper = getHelper();
        if (helper == null)
        {
            return;
        }
        // When onlyWritable is set the set is null, and no owner's columns are left out.
        Set<String> systemOwners = onlyWritable ? null : getSystemOwners();
        ResultSet rs = null;
        try
        {
            // A null table means any table, and the column name is matched as a prefix.
            rs = helper.getColumns(null, emptyToNull(catalog), emptyToNull(table),
                toPattern(columnNamePattern, SearchType.PREFIX));
            while (rs.next())
            {
                String owner = rs.getString("TABLE_SCHEM");
                // A row with a null owner never counts as system.
                if (systemOwners != null && owner != null && systemOwners.contains(owner))
                {
                    continue;
                }
                add(columns, owner);
                add(columnTypes, rs.getString("TABLE_NAME"));
                add(columnSizes, rs.getString("COLUMN_NAME"));
                add(columnRemarks, rs.getString("TYPE_NAME"));
            }
        }
        catch (SQLException e)
        {
            ; // nothing to complete
        }
        finally
        {
            close(rs);
        }
    }

    /**
     * Null when there is no helper or the call fails.
     */
    public String getCurrentUser()
    {
        DatabaseMetaDataHelper helper = getHelper();
        try
        {
            return helper == null ? null : helper.getUserName();
        }
        catch (SQLException e)
        {
            return null;
        }
    }

    /**
     * JDBC lists no statements, so nothing is added.
     */
    public void getSQLStatements(String namePattern, Vector<String> names,
            Vector<Integer> labelTypes)
    {
    }

    public String getSQLStatementToolTipText(String name, int labelType)
    {
        return null;
    }

    public String getSQLStatementSQL(String name, int labelType)
    {
        return null;
    }

    /**
     * The keywords the driver lists that start with prefix (all of them when it is null).
     */
    public Vector<String> getSQLKeywords(String prefix)
    {
        // Never null; the result is empty when there is no helper or the call fails.
        Vector<String> result = new Vector<String>();
        DatabaseMetaDataHelper helper = getHelper();
        if (helper != null)
        {
            try
            {
                for (String keyword : helper.getSQLKeywords())
                {
                    keyword = keyword.trim();
                    if (!keyword.isEmpty() && startsWith(keyword, prefix))
                    {
                        result.add(keyword);
                    }
                }
            }
            catch (SQLException e)
            {
                ; // no keywords
            }
        }
        return result;
    }

    public Vector<String> getSchemas()
    {
        Vector<String> result = new Vector<String>();
        DatabaseMetaDataHelper helper = getHelper();
        if (helper != null)
        {
            ResultSet rs = null;
            try
            {
                rs = helper.getSchemas();
                while (rs.next())
                {
                    result.add(rs.getString("TABLE_SCHEM"));
                }
            }
            catch (SQLException e)
            {
                ; // keep what was read
            }
            finally
            {
                close(rs);
            }
        }
        return result;
    }

    public String getSchemaTerm()
    {
        Connection connection = getConnection();
        try
        {
            // Falls back to "schema" when there is no connection or the driver call fails.
            return connection == null ? "schema" : connection.getMetaData().getSchemaTerm();
        }
        catch (SQLException e)
        {
            return "schema";
        }
    }

    /**
     * The product name, or an empty string when the connection cannot tell.
     */
    public String getDatabaseProductName()
    {
        DatabaseMetaDataHelper helper = getHelper();
        try
        {
            String name = (helper == null) ? null : helper.getDatabaseProductName();
            return name == null ? "" : name;
        }
        catch (SQLException e)
        {
            return "";
        }
    }

    // ----- Internal stuff ------------------------------------------------------------

    private DatabaseMetaDataHelper getHelper()
    {
        // The connection is asked for on each call, so a changed connection is picked up at once.
        return DatabaseMetaDataHelper.getHelper(getConnection());
    }

    /**
     * The owners of the system tables and views of the current connection, read once per
     * connection.
     */
    private Set<String> getSystemOwners()
    {
        Connection connection = getConnection();
        // The cache is keyed by connection identity. An empty or failed read is cached too, and is
        // repeated only when another connection object is current.
        if (_systemOwners == null || connection != _systemOwnersConnection)
        {
            _systemOwnersConnection = connection;
            // The set is replaced before reading, so a failure leaves an empty or partial set,
            // never the owners of the previous connection.
            _systemOwners = new HashSet<String>();
            DatabaseMetaDataHelper helper = DatabaseMetaDataHelper.getHelper(connection);
            if (helper != null)
            {
                ArrayList<String> systemTypes = new ArrayList<String>();
                for (String type : helper.getTableTypes())
                {
                    // Selects types such as "SYSTEM TABLE" and "SYSTEM VIEW", ignoring case.
                    if (type.toUpperCase().startsWith("SYSTEM"))
                    {
                        systemTypes.add(type);
                    }
                }
                if (!systemTypes.isEmpty())
                {
                    ResultSet rs = null;
                    try
                    {
                        // Any owner, any name, of the system types only.
                        rs = helper.getTables(null, null, "%",
                            systemTypes.toArray(new String[systemTypes.size()]));
                        while (rs.next())
                        {
                            String owner = rs.getString("TABLE_SCHEM");
                            // A null owner cannot be matched later, so it is not stored.
                            if (owner != null)
                            {
                                _systemOwners.add(owner);
                            }
                        }
                    }
                    catch (SQLException e)
                    {
                        ; // keep what was read
                    }
                    finally
                    {
                        close(rs);
                    }
                }
            }
        }
        // Callers get the cached set itself, so changing it changes the cache.
        return _systemOwners;
    }

    /**
     * Reads procedures; with systemOnly set only those of the given owners are kept, else those
     * of the given owners (when not null) are left out.
     */
    private void readProcedures(String owner, String namePattern, Set<String> systemOwners,
            boolean systemOnly, Vector<String> owners, Vector<String> names)
    {
        DatabaseMetaDataHelper helper = getHelper();
        if (helper == null)
        {
            return;
        }
        ResultSet rs = null;
        try
        {
            rs = helper.getProcedures(null, owner, namePattern);
            while (rs.next())
            {
                String procedureOwner = rs.getString("PROCEDURE_SCHEM");
                // With a null set nothing is system: systemOnly false keeps every procedure, and
                // systemOnly true keeps none.
                boolean isSystem = systemOwners != null && procedureOwner != null
                    && systemOwners.contains(procedureOwner);
                // Keeps only system procedures or only the others, as systemOnly says.
                if (isSystem == systemOnly)
                {
                    add(owners, procedureOwner);
                    add(names, rs.getString("PROCEDURE_NAME"));
                }
            }
        }
        catch (SQLException e)
        {
            ; // nothing to complete
        }
        finally
        {
            close(rs);
        }
    }

    /**
     * Reads the IN, INOUT and OUT parameters of one procedure, in their order.
     */
    private void readParameters(String owner, String procedure, Vector<String> names,
            Vector<String> types)
    {
        DatabaseMetaDataHelper helper = getHelper();
        // Without a name there is no single procedure to describe.
        if (helper == null || procedure == null)
        {
            return;
        }
        ResultSet rs = null;
        try
        {
            rs = helper.getProcedureColumns(null, owner, procedure, null);
            while (rs.next())
            {
                int kind = rs.getInt("COLUMN_TYPE");
                // The name is checked again, ignoring case, because the pattern can match other
                // procedures through "_" or "%". Return values, result columns and unknown kinds
                // are left out.
                if (rs.getString("PROCEDURE_NAME").equalsIgnoreCase(procedure)
                    && (kind == DatabaseMetaData.procedureColumnIn
                        || kind == DatabaseMetaData.procedureColumnInOut
                        || kind == DatabaseMetaData.procedureColumnOut))
                {
                    add(names, rs.getString("COLUMN_NAME"));
                    add(types, rs.getString("TYPE_NAME"));
                }
            }
        }
        catch (SQLException e)
        {
            ; // nothing to show
        }
        finally
        {
            close(rs);
        }
    }

    /**
     * EXACT passes text on unchanged, even null. Otherwise "ab" becomes "ab%" and null becomes
     * "%". Wildcards already in text stay active.
     */
    private static String toPattern(String text, SearchType searchType)
    {
        if (searchType == SearchType.EXACT)
        {
            return text;
        }
        return (text == null) ? "%" : text + "%";
    }

    /**
     * Turns "" into null, so empty input means any, not a match on an empty name.
     */
    private static String emptyToNull(String s)
    {
        return (s == null || s.isEmpty()) ? null : s;
    }

    private static boolean startsWith(String s, String prefix)
    {
        // Ignores case. A null or empty prefix matches everything, and a prefix longer than s
        // never matches.
        return prefix == null || s.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * A null vector means the caller does not want that column. Null values are still added, so
     * indices stay aligned.
     */
    private static void add(Vector<String> v, String s)
    {
        if (v != null)
        {
            v.add(s);
        }
    }

    /**
     * Close errors are ignored, so they neither replace the result nor hide an earlier exception.
     */
    private static void close(ResultSet rs)
    {
        if (rs != null)
        {
            try
            {
                rs.close();
            }
            catch (SQLException e)
            {
                ; // Ignore
            }
        }
    }

    private Connection _systemOwnersConnection;

    private Set<String> _systemOwners;
}
