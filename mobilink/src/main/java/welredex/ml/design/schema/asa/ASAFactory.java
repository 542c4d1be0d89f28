/*
 * Turns the column types, and through the base factory's createColumn also the defaults, of any
 * database into their SQL Anywhere equivalents. Spatial types become st_geometry and keep their
 * SRID. Sized character and binary types pass through _string, which keeps the length when it is
 * in range and otherwise falls back to the matching long type. Other JDBC types map to fixed SQL
 * Anywhere names, and numeric and decimal keep their precision and scale. Unknown types keep their
 * own name, except uuid types.
 */
package welredex.ml.design.schema.asa;

import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.jdbc.JDBCType;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSpatialType;
import welredex.ml.design.schema.DStringType;
import welredex.ml.design.schema.DType;
import welredex.ml.design.schema.Factory;

/**
 * The factory of SQL Anywhere schemas: the remote schema of a synchronization model is a SQL
 * Anywhere schema, whatever the consolidated database is.
 */
public class ASAFactory extends Factory {
    /**
     * Single shared instance; the constructor is private, so FactoryLoader hands out this object
     * for both SA and ASA.
     */
    private static final ASAFactory INSTANCE = new ASAFactory();

    /** Strings longer than this become long varchar (long nvarchar, long binary). */
    private static final int MAX_STRING_LENGTH = 32767;

    private ASAFactory() {
        super(DatabaseKind.SA);
    }

    public static ASAFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public DType convertType(DType type) {
        // Checked before the JDBC switch so that a spatial column keeps its SRID whatever JDBC
        // type it reports.
        if (type instanceof DSpatialType) {
            return new DSpatialType("st_geometry", ((DSpatialType) type).getSRID());
        }
        JDBCType t = type.getType();
        // Types that are not DStringType get length 0, which _string treats as unsized and turns
        // into the long type.
        int length = type instanceof DStringType ? ((DStringType) type).getLength() : 0;
        switch (t) {
            case CHAR:
                return _string("char", "long varchar", t, length);
            case VARCHAR:
                return _string("varchar", "long varchar", t, length);
            case NCHAR:
                return _string("nchar", "long nvarchar", t, length);
            case NVARCHAR:
                return _string("nvarchar", "long nvarchar", t, length);
            case BINARY:
                return _string("binary", "long binary", t, length);
            case VARBINARY:
                return _string("varbinary", "long binary", t, length);
            case LONGVARCHAR:
            case CLOB:
                return new DType("long varchar", JDBCType.LONGVARCHAR);
            case LONGNVARCHAR:
            case NCLOB:
                return new DType("long nvarchar", JDBCType.LONGNVARCHAR);
            case LONGVARBINARY:
            case BLOB:
                return new DType("long binary", JDBCType.LONGVARBINARY);
            case BIT:
            case BOOLEAN:
                return new DType("bit", JDBCType.BIT);
            case TINYINT:
                return new DType("tinyint", t);
            case SMALLINT:
                return new DType("smallint", t);
            case INTEGER:
                return new DType("integer", t);
            case BIGINT:
                return new DType("bigint", t);
            case REAL:
                return new DType("real", t);
            case FLOAT:
                return new DType("float", t);
            case DOUBLE:
                return new DType("double", t);
            case NUMERIC:
            case DECIMAL:
                // Precision and scale are copied from the source type name, for example
                // NUMBER(10,2) has its parenthesis at index 6 and becomes numeric(10,2), while a
                // bare NUMERIC becomes numeric.
                String name = type.getTypeName();
                int paren = name.indexOf('(');
                return new DType((t == JDBCType.NUMERIC ? "numeric" : "decimal") + (paren >= 0 ? name.substring(paren) : ""), t);
            case DATE:
                return new DType("date", t);
            case TIME:
                return new DType("time", t);
            case TIMESTAMP:
                return new DType("timestamp", t);
            case TIMESTAMP_WITH_TIMEZONE:
            case TIME_WITH_TIMEZONE:
                return new DType("timestamp with time zone", JDBCType.TIMESTAMP_WITH_TIMEZONE);
            case SQLXML:
                return new DType("xml", t);
            default:
                // A null type name is read as an empty string only for this test; the fallback
                // below still passes the original name.
                String other = type.getTypeName() == null ? "" : type.getTypeName().toLowerCase();
                if (other.equals("uuid") || other.equals("uniqueidentifier")) {
                    // The match ignores case, so UUID and UniqueIdentifier both map here, stored
                    // with the BINARY JDBC type.
                    return new DType("uniqueidentifier", JDBCType.BINARY);
                }
                return new DType(type.getTypeName(), t);
        }
    }

    private static DType _string(String name, String longName, JDBCType t, int length) {
        // Lengths outside 1 to 32767 take the long type, for example VARCHAR(40000) becomes long
        // varchar and VARCHAR(100) stays varchar(100).
        if (length <= 0 || length > MAX_STRING_LENGTH) {
            // The long JDBC type follows the family of the source type: national types go to
            // LONGNVARCHAR, binary types to LONGVARBINARY, and all others to LONGVARCHAR.
            JDBCType longType = t == JDBCType.NCHAR || t == JDBCType.NVARCHAR ? JDBCType.LONGNVARCHAR
                : t == JDBCType.BINARY || t == JDBCType.VARBINARY ? JDBCType.LONGVARBINARY : JDBCType.LONGVARCHAR;
            return new DType(longName, longType);
        }
        return new DStringType(name, t, length);
    }

    @Override
    protected String convertDefault(DColumn column) {
        // Replaces the base behaviour, which copies the default text as is, so copied columns get
        // the SQL Anywhere form of their default.
        return column.getASAEquivalentDefault();
    }
}
