package welredex.ml.design.jdbc;

import java.sql.Types;

/**
 * The JDBC data types of columns, as java.sql.Types numbers them.
 */
public enum JDBCType {
    /**
     * The second argument says whether a column of the type can select a download subset.
     */
    BIT(Types.BIT, true), TINYINT(Types.TINYINT, true), SMALLINT(Types.SMALLINT, true),
    INTEGER(Types.INTEGER, true), BIGINT(Types.BIGINT, true), FLOAT(Types.FLOAT, false),
    REAL(Types.REAL, false), DOUBLE(Types.DOUBLE, false), NUMERIC(Types.NUMERIC, true),
    DECIMAL(Types.DECIMAL, true), CHAR(Types.CHAR, true), VARCHAR(Types.VARCHAR, true),
    LONGVARCHAR(Types.LONGVARCHAR, false), DATE(Types.DATE, true), TIME(Types.TIME, true),
    TIMESTAMP(Types.TIMESTAMP, true), BINARY(Types.BINARY, true), VARBINARY(Types.VARBINARY, true),
    LONGVARBINARY(Types.LONGVARBINARY, false), NULL(Types.NULL, false), OTHER(Types.OTHER, false),
    BLOB(Types.BLOB, false), CLOB(Types.CLOB, false), BOOLEAN(Types.BOOLEAN, true),
    NCHAR(Types.NCHAR, true), NVARCHAR(Types.NVARCHAR, true), LONGNVARCHAR(Types.LONGNVARCHAR, false),
    NCLOB(Types.NCLOB, false), SQLXML(Types.SQLXML, false),
    TIMESTAMP_WITH_TIMEZONE(Types.TIMESTAMP_WITH_TIMEZONE, true), TIME_WITH_TIMEZONE(Types.TIME_WITH_TIMEZONE, true);

    private final int _typeNumber;
    private final boolean _supportedForSubset;

    JDBCType(int typeNumber, boolean supportedForSubset) {
        _typeNumber = typeNumber;
        _supportedForSubset = supportedForSubset;
    }

    /**
     * Tells whether a column of this type can be compared with a value to select a download
     * subset: long, binary-large and approximate types can't.
     */
    public boolean isSupportedForSubset() {
        return _supportedForSubset;
    }

    /**
     * Tells whether values of this type are long (large objects), which are costly to keep in
     * copies such as shadow tables.
     */
    public boolean isLong() {
        // Only the six long or large-object types count; all of them are also unsupported for
        // subsets.
        switch (this) {
            case LONGVARCHAR: case LONGNVARCHAR: case LONGVARBINARY: case BLOB: case CLOB: case NCLOB:
                return true;
            default:
                return false;
        }
    }

    /**
     * Tells whether values of this type are points in time (timestamps), as a column that tells
     * which change is later must hold.
     */
    public boolean isPeriod() {
        // DATE and TIME are excluded, as they don't hold a full point in time.
        return this == TIMESTAMP || this == TIMESTAMP_WITH_TIMEZONE;
    }

    /**
     * Tells whether columns of a type can be synchronized: types the JDBC numbering doesn't name
     * (OTHER) and NULL can't.
     */
    public static boolean isSupportedType(JDBCType type) {
        return type != null && type != OTHER && type != NULL;
    }

    /**
     * Gets the type for a java.sql.Types number; unknown numbers give OTHER.
     */
    public static JDBCType valueOf(int typeNumber) {
        // A linear search over the constants. Numbers not listed, such as vendor-specific types,
        // give OTHER, which isSupportedType rejects.
        for (JDBCType type : values()) {
            if (type._typeNumber == typeNumber) {
                return type;
            }
        }
        return OTHER;
    }
}
