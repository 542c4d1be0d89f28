package com.sybase.sqlanywhere.db;

/**
 * Represents a SQL Anywhere column object.
 */
public interface DBColumn
{
// interfaces----------------------------------------------------------------

    /**
     * Represents a column value type.
     */
    public static final byte NONE = 0;

    /**
     * Represents a column value type.
     */
    public static final byte USER_DEFINED = 1;

    /**
     * Represents a column value type.
     */
    public static final byte SYSTEM_DEFINED = 2;

    /**
     * Represents a column value type.
     */
    public static final byte COMPUTED = 3;

// interfaces methods--------------------------------------------------------

    /**
     * Returns a string containing the name of the column.
     * @return Column name.
     */
    public String getName();

    /**
     * Returns a string containing the base data type name of the column.
     * @return Column type.
     */
    public String getBaseType();

    /**
     * Returns an integer containing the width of the column.
     * @return Column width.
     */
    public int getWidth();

    /**
     * Returns a short containing the scale of the column.
     * @return Column scale.
     */
    public short getScale();

    /**
     * Returns a boolean indicating whether or not the column allows null.
     * @return Is null allowed.
     */
    public boolean isNullAllowed();

    /**
     * Returns a byte containing the column value type (NONE, USER_DEFINED,
     * SYSTEM_DEFINED or COMPUTED).
     * @return Column value type.
     */
    public byte getValueType();

    /**
     * Returns a string containing the column value.
     */
    public String getValue();

    /**
     * Returns a boolean indicating whether or not the column value is
     * a string literal value.
     * @return Is value a literal string.
     */
    public boolean isValueLiteralString();

    /**
     * Returns a string containing the comment associated to the column (remarks).
     * @return Comment.
     */
    public String getComment();
}
