package com.sybase.util;

/**
 * Helpers that build SQL text.
 */
public class SQLUtils
{
    /**
     * Returns the text as it must stand between single quotes in a SQL string literal: each
     * quote is doubled.
     */
    public static String escapeForSQLString(String text)
    {
        if (text == null)
        {
            // Null gives empty text, so the result can't tell null from ""; toSQLString keeps that
            // difference as NULL.
            return "";
        }
        // For example O'Brien becomes O''Brien.
        return text.replace("'", "''");
    }

    /**
     * Returns the text as a SQL string literal, quoted and escaped; null gives NULL.
     */
    public static String toSQLString(String text)
    {
        if (text == null)
        {
            return "NULL";
        }
        return "'" + escapeForSQLString(text) + "'";
    }

    private SQLUtils()
    {
    }
}
