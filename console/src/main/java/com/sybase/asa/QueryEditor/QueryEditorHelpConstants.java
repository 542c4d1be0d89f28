/*
 * String constants for Query Editor help: one value held in QUERY_EDITOR_HELP_FILE, then one
 * identifier for each editor page, the expression editor and customization.
 */
package com.sybase.asa.QueryEditor;

/**
 * Package-private and holds no methods; its fields are implicitly public, static and final, so
 * classes in this package can use them by name.
 */
interface QueryEditorHelpConstants
{
    public static final String QUERY_EDITOR_HELP_FILE="sqlanywhere_";
    /**
     * Each identifier from here on holds a string equal to its own field name.
     */
    public static final String HELP_QUERY_EDITOR_TABLE_PAGE="HELP_QUERY_EDITOR_TABLE_PAGE";
    public static final String HELP_QUERY_EDITOR_JOINS_PAGE="HELP_QUERY_EDITOR_JOINS_PAGE";
    public static final String HELP_QUERY_EDITOR_COLUMNS_PAGE="HELP_QUERY_EDITOR_COLUMNS_PAGE";
    public static final String HELP_QUERY_EDITOR_INTO_PAGE="HELP_QUERY_EDITOR_INTO_PAGE";
    public static final String HELP_QUERY_EDITOR_WHERE_PAGE="HELP_QUERY_EDITOR_WHERE_PAGE";
    public static final String HELP_QUERY_EDITOR_GROUPBY_PAGE="HELP_QUERY_EDITOR_GROUPBY_PAGE";
    public static final String HELP_QUERY_EDITOR_HAVING_PAGE="HELP_QUERY_EDITOR_HAVING_PAGE";
    public static final String HELP_QUERY_EDITOR_ORDERBY_PAGE="HELP_QUERY_EDITOR_ORDERBY_PAGE";
    public static final String HELP_QUERY_EDITOR_EXPRESSION_EDITOR="HELP_QUERY_EDITOR_EXPRESSION_EDITOR";
    public static final String HELP_QUERY_EDITOR_CUSTOMIZATION = "HELP_QUERY_EDITOR_CUSTOMIZATION";
}
