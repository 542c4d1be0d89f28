/*
 * Adds a length to a character or binary type, so that the display name shows it and the UltraLite
 * check can flag national character types longer than UltraLite holds.
 */
package welredex.ml.design.schema;

import welredex.ml.design.jdbc.JDBCType;

/**
 * A character or binary string type with a length.
 */
public class DStringType extends DType {
    private final int _length;

    public DStringType(String typeName, JDBCType type, int length) {
        super(typeName, type);
        _length = length;
    }

    public int getLength() {
        return _length;
    }

    @Override
    public String getDisplayName() {
        return _typeName + "(" + _length + ")";
    }

    @Override
    public ULSupport getULSupport() {
        ULSupport support = super.getULSupport();
        // Only a type the base check calls SUPPORTED can be downgraded: NVARCHAR of length 40000
        // exceeds 32767 and gives NCHAR_TOO_LONG, while VARCHAR(40000) stays SUPPORTED.
        if (support == ULSupport.SUPPORTED
            && (_type == JDBCType.NCHAR || _type == JDBCType.NVARCHAR)
            && _length > UL_MAX_NCHAR_LENGTH) {
            return ULSupport.NCHAR_TOO_LONG;
        }
        return support;
    }
}
