package com.welredex.textCompleter;

import java.util.Vector;

/**
 * Implement this and pass the resulting object to a TextCompleter object to
 * make a SQL editor support the various forms of text completion.
 */

public interface TextCompleterClient
{
    /**
     * Get a list of tables in the particular catalog, with a name that begins
     * with the given prefix.
     * 
     * @param catalog The catalog or null
     * @param namePattern The table name pattern supplied by the user
     * @param searchType The type of search we'd like
     * @param includeTables Include tables in the search (or not)
     * @param includeViews Include views in the search (or not)
     * @param includeSystemTables Include system tables (or not)
     * @param names Insert the table names here
     * @param types Insert table types into this array as well, same order
     *        (OPTIONAL)
     * @param remarks Insert remark strings into this array as well, same order
     *        (OPTIONAL)
     */
    void getTables(String catalog, String namePattern, SearchType searchType,
            boolean includeTables, boolean includeViews,
            boolean includeSystemTables, Vector<String> names,
            Vector<String> types, Vector<String> remarks);

    /**
     * Get a list of procedures in the particular catalog with a name that
     * begins with the given prefix.
     * 
     * @param catalog The catalog or null
     * @param namePattern The procedure name pattern supplied by the user
     * @param searchType The type of search we'd like
     * @param includeSystemProcedures Include system procedures (or not)
     * @param names Insert the procedure names into this array
     * @param remarks Insert remark strings into this array as well, same order
     *        (OPTIONAL)
     */
    void getProcedures(String catalog, String namePattern,
            SearchType searchType, boolean includeSystemProcedures,
            Vector<String> names, Vector<String> remarks);

    /**
     * Get a list of parameters for the named procedure, with a name that begins
     * with the given pattern (no consideration of case!).
     * 
     * @param procedure The function whose parameters we're looking for
     * @param namePattern The parameter name pattern supplied by the user
     * @param names The results, sequential numbers are acceptable
     * @param types Write the componetized type names into this array
     *        (OPTIONAL)
     */
    void getParameters(String procedure, String namePattern,
            Vector<String> names, Vector<String> types);

    /**
     * Get a list of built-in functions with a name that match the given pattern
     * (no consideration of case!).
     * 
     * @param namePattern The function name pattern supplied by the user
     * @param names The results, with the function names we found
     * @param types The numeric FunctionTypes for each function
     */
    void getBuiltInFunctions(String namePattern, Vector<String> names,
            Vector<Integer> types);

    /**
     * Get a list of parameters for the named SQL built-in function, with a name
     * that begins with the given pattern (no consideration of case!). You may
     * assume that the function name is valid and has at least one parameter.
     * 
     * @param function The function whose parameters we're looking for
     * @param parameterIndex Return parameters in this order (one-based)
     * @param names The results, might include only part of the correct list
     * @param types Write the componetized type names into this array
     */
    void getBuiltInFunctionParameters(String function, int parameterIndex,
            Vector<String> names, Vector<String> types);

    /**
     * Get a list of system procedures that whose name matches the given prefix.
     * 
     * @param namePattern The name pattern supplied by the user
     * @param result Write the matching system procedure here
     */
    void getSystemProcedures(String namePattern, Vector<String> result);

    /**
     * Get a list of parameters for the named system procedure. You can assume
     * that the procedure name is valid and has at least one parameter.
     * 
     * @param function The function whose parameters we're looking for
     * @param names The results, might include only part of the correct list
     * @param types Write the componetized type names into this array
     */
    void getSystemProcedureParameters(String function, Vector<String> names,
            Vector<String> types);

    /**
     * Get all methods of a user type. These take on the same format as
     * functions (just like parameters) but, obviously, we can get to this
     * information in a different manner.
     * 
     * @param catalog The catalog we're interested in (application specific,
     *        might be null)
     * @param schema The schema (user) we're interested in (application
     *        specific, might be null)
     * @param table The table we're interested in (application specific, might
     *        be null)
     * @param methodNamePattern Return only methods that match the given name
     *        pattern
     * @param methodNames Return the method names in this
     * @param returnTypes Use this to keep track of the componentized return
     *        types of the methods
     */
    void getMethods(String catalog, String schema, String table,
            String methodNamePattern, Vector<String> methodNames,
            Vector<Integer> returnTypes);

    /**
     * Get a list of parameters for the named method. The odds are good that
     * there's no way at all to find this information without big effort at this
     * level. Just return an empty list.
     * 
     * @param method The method we're trying to describe
     * @param parameterIndex Return parameters in this order (one-based)
     * @param parameterNames Write the names in this array
     * @param parameterTypes Write the componentized type names into this array
     */
    void getMethodParameters(String method, int parameterIndex,
            Vector<String> parameterNames, Vector<String> parameterTypes);

    /**
     * @param catalog The catalog in which the table is supposed to be found.
     *        The format of this string depends on the Database mode.
     * @param table The table for which to return columns
     * @param columnNamePattern A column name pattern to match
     * @param onlyWritable Only return columns that can be written to
     * @param columns Write column names in here
     * @param columnTypes Write column types into this array
     * @param columnSizes Insert the column sizes (if the type in the same slot
     *        has sizes)
     * @param columnRemarks Insert column remarks into this array (same order)
     */
    void getColumns(String catalog, String table, String columnNamePattern,
            boolean onlyWritable, Vector<String> columns,
            Vector<String> columnTypes, Vector<String> columnSizes,
            Vector<String> columnRemarks);

    /**
     * Get the name of the current user/owner/schema.
     * 
     * @return The name of the current user (unquoted)
     */
    String getCurrentUser();

    /**
     * Fetches a list of statement names.
     * 
     * @param namePattern The statement name pattern
     * @param names Returns statement names here
     * @param labelTypes Describes the label types in names
     */
    void getSQLStatements(String namePattern, Vector<String> names,
            Vector<Integer> labelTypes);

    /**
     * Fetches the tool tip for a statement.
     * 
     * @param name The name of the statement
     * @param labelType The label type
     * @return The tool tip string
     */
    String getSQLStatementToolTipText(String name, int labelType);

    /**
     * Fetches the SQL string for a statement.
     * 
     * @param name The name of the statement
     * @param labelType The label type
     * @return The SQL statement, without the DESCRIBE label applied
     */
    String getSQLStatementSQL(String name, int labelType);

    /**
     * Fetches a list of keywords that match the (possibly null) prefix.
     * 
     * @param prefix The prefix
     * @return The list of keywords
     */
    Vector<String> getSQLKeywords(String prefix);

    /**
     * Get a list of schemas (the left hand side).
     * 
     * @return A vector full of schemas
     */
    Vector<String> getSchemas();

    /**
     * Get the term used for schemas. FOR UI ONLY! (US English).
     * 
     * @see {@link #getDatabaseProductName}
     * @return "schema" or "owner"
     */
    String getSchemaTerm();

    /**
     * Get the product name.
     * 
     * @see {@link #getSQLKeywords(String)}
     * @return The product name (excluding the vendor)
     */
    String getDatabaseProductName();

    /**
     * The type of the search specified by the caller, both exact matches and
     * prefix matches are allowed, but the user might explicitly require an
     * exact match.
     */
    enum SearchType
    {
        /**
         * With PREFIX the name pattern is treated as a prefix. EXACT asks for an exact name match.
         */
        PREFIX, EXACT;
    }
}
