package welredex.ml.design.schema;

import welredex.ml.design.jdbc.JDBCType;

/**
 * A spatial type, with the spatial reference system of its values where one is set.
 */
public class DSpatialType extends DType {
    /**
     * Null when the type has no spatial reference system.
     */
    private final Integer _srid;

    public DSpatialType(String typeName, Integer srid) {
        // JDBC OTHER would make the base class report UNSUPPORTED. The override below reports
        // partial support instead.
        super(typeName, JDBCType.OTHER);
        _srid = srid;
    }

    public Integer getSRID() {
        return _srid;
    }

    @Override
    public ULSupport getULSupport() {
        return ULSupport.SPATIAL_SUBSET_SUPPORTED;
    }
}
