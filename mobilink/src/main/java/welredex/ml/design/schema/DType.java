package welredex.ml.design.schema;

import java.util.Locale;

import welredex.ml.design.jdbc.JDBCType;

/**
 * The data type of a column: its name in the database that holds it and its JDBC type.
 */
public class DType {

    /**
     * How well an UltraLite remote database supports a type.
     */
    public enum ULSupport {
        /**
         * Every value but SUPPORTED needs something reported or converted when a schema goes to
         * UltraLite.
         */
        SUPPORTED, UNSUPPORTED, NCHAR_TOO_LONG, SPATIAL_SUBSET_SUPPORTED, VARBIT_CONVERTED
    }

    /** The longest national character string UltraLite holds. */
    static final int UL_MAX_NCHAR_LENGTH = 32767;

    protected final String _typeName;
    protected final JDBCType _type;

    public DType(String typeName, JDBCType type) {
        _typeName = typeName;
        _type = type;
    }

    public String getTypeName() {
        return _typeName;
    }

    public JDBCType getType() {
        return _type;
    }

    /**
     * Gets the type as a column definition shows it, such as "varchar(20)".
     */
    public String getDisplayName() {
        // Subclasses add length or precision. The differ compares these strings.
        return _typeName;
    }

    public ULSupport getULSupport() {
        // The name is checked before the JDBC type, so varbit types report VARBIT_CONVERTED
        // whatever their JDBC type. A null name skips this check.
        String name = _typeName == null ? "" : _typeName.toLowerCase(Locale.ENGLISH);
        if (name.startsWith("varbit") || name.startsWith("long varbit")) {
            return ULSupport.VARBIT_CONVERTED;
        }
        // OTHER, SQLXML and NULL cannot be held, so they are UNSUPPORTED.
        switch (_type) {
            case OTHER:
            case SQLXML:
            case NULL:
                return ULSupport.UNSUPPORTED;
            default:
                return ULSupport.SUPPORTED;
        }
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
