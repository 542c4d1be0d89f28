/*
 * Describes one database column: its type, nullability, key, foreign-key, identity and uniqueness
 * flags, default value, and size details such as maximum length, precision, scale and collation. A
 * ColumnBuilder is created with only a name. init then supplies the type and size details, and the
 * package-private setters mark key, unique and foreign-key roles. build creates the Column and
 * caches it. Because init clears that cache, a later init followed by build yields a new Column.
 */
package com.sybase.odata.producer.metadata;

/**
 * This class represents a database column.
 */
public class Column {

    private String name;
    private DBType dbType;
    private boolean isKeyCol;
    private boolean isIdentityCol;
    private boolean isFKeyCol;
    private boolean isUnique;
    private String defaultVal;
    private boolean hasDefault;
    private boolean isNullable;
    /**
     * Represents the maximum length of the column's values.
     **/
    private Long maxLength;
    private boolean unicode;
    private boolean fixedLength;
    private Integer precision;
    private Integer scale;
    private String collation;
    /**
     * Filled only by the builder's setBaseTypeStr and untouched by init, so it stays null unless
     * that setter is called.
     */
    private String baseTypeStr;

    protected Column (String name,
                      DBType dbType,
                      boolean isNullable,
                      boolean isKeyCol,
                      boolean isFKeyCol,
                      boolean isIdentityCol,
                      boolean isUnique,
                      String defaultVal,
                      boolean hasDefault,
                      Long maxLength,
                      boolean unicode,
                      boolean fixedLength,
                      Integer precision,
                      Integer scale,
                      String collation,
                      String baseTypeStr) {

        this.name = name;
        this.dbType = dbType;
        this.isKeyCol = isKeyCol;
        this.isFKeyCol = isFKeyCol;
        this.isIdentityCol = isIdentityCol;
        this.isUnique = isUnique;
        this.defaultVal = defaultVal;
        this.hasDefault = hasDefault;
        this.isNullable = isNullable;
        this.maxLength = maxLength;
        this.unicode = unicode;
        this.fixedLength = fixedLength;
        this.precision = precision;
        this.scale = scale;
        this.collation = collation;
        this.baseTypeStr = baseTypeStr;
    }

    public String getBaseTypeStr() {
        return baseTypeStr;
    }

    public String getName() {
        return name;
    }

    public DBType getDBType() {
        return dbType;
    }

    public boolean getIsKeyColumn() {
        return isKeyCol;
    }

    public boolean getIsForeignKeyColumn() {
        return isFKeyCol;
    }

    public boolean getIsNullable() {
        return isNullable;
    }

    public boolean getHasDefault() {
        return hasDefault;
    }

    public String getDefault() {
        return defaultVal;
    }

    public boolean getIsIdentityColumn() {
        return isIdentityCol;
    }

    public boolean getIsUnique() {
        return isUnique;
    }

    public String getCollation() {
        return collation;
    }

    public Long getMaxLength() {
        return maxLength;
    }

    public boolean getUnicode() {
        return unicode;
    }

    public boolean getFixedLength() {
        return fixedLength;
    }

    public Integer getPrecision() {
        return precision;
    }

    public Integer getScale() {
        return scale;
    }

    public static class ColumnBuilder {
        private String name;
        private DBType dbType;
        private boolean isKeyCol;
        private boolean isFKeyCol;
        private boolean isIdentityColumn;
        private boolean isUnique;
        private Column col;
        private String defaultVal;
        private boolean hasDefault;
        private boolean isNullable;
        private Long maxLength;
        private boolean unicode;
        private boolean fixedLength;
        private Integer precision;
        private Integer scale;
        private String collation;
        private String baseTypeStr;

        public ColumnBuilder(String name) {
            this.name = name;
        }

        /**
         * Overwrites every field except name and baseTypeStr: it resets isUnique, isKeyCol and
         * isFKeyCol to false and replaces isNullable with the argument. Any setIsKeyColumn,
         * setIsUnique, setIsForeignKeyColumn or setNotNullable call made before init is therefore
         * lost.
         */
        public void init(DBType dbType,
                         boolean isNullable,
                         String defaultVal,
                         boolean hasDefault,
                         Long maxLength,
                         boolean unicode,
                         boolean fixedLength,
                         Integer precision,
                         Integer scale,
                         String collation,
                         boolean isIdentityColumn) {
            this.dbType = dbType;
            this.isNullable = isNullable;
            this.isUnique = false;
            this.maxLength = maxLength;
            this.unicode = unicode;
            this.fixedLength = fixedLength;

            // Defaults
            this.isKeyCol = false;
            this.isFKeyCol = false;
            this.isIdentityColumn = false;

            // Dropping the cached column makes the next build create a new Column from the values
            // set here.
            col = null;

            this.precision = precision;
            this.scale = scale;
            this.collation = collation;
            this.isIdentityColumn = isIdentityColumn;
            this.defaultVal = defaultVal;
            this.hasDefault = hasDefault;
        }

        /**
         * Returns the cached column if there is one; otherwise it builds from the current fields.
         * Without a prior init, dbType, maxLength, precision, scale and collation are null and all
         * flags are false.
         */
        public Column build() {
            if (col == null) {
                col = new Column(name,
                                 dbType,
                                 isNullable,
                                 isKeyCol,
                                 isFKeyCol,
                                 isIdentityColumn,
                                 isUnique,
                                 defaultVal,
                                 hasDefault,
                                 maxLength,
                                 unicode,
                                 fixedLength,
                                 precision,
                                 scale,
                                 collation,
                                 baseTypeStr); 
            }
            return col;
        }

        String getName() {
            return name;
        }

        boolean getIsKeyColumn() {
            return isKeyCol;
        }

        DBType getDBType() {
            return dbType;
        }

        public void setBaseTypeStr(String baseTypeStr) {
            this.baseTypeStr = baseTypeStr;
        }

        /**
         * Marking a key also forces the column to be not nullable. Passing false leaves
         * nullability unchanged, so an earlier nullable value is not restored.
         */
        void setIsKeyColumn(boolean isKeyCol) {
            this.isKeyCol = isKeyCol;
            if (isKeyCol) {
                this.isNullable = false;
            }
        }

        void setIsUnique(boolean isUnique) {
            this.isUnique = isUnique;
        }

        void setIsForeignKeyColumn(boolean isFKeyCol) {
            this.isFKeyCol = isFKeyCol;
        }

        /**
         * Must follow init to take effect, because init sets isNullable from its argument.
         */
        public void setNotNullable() {
            this.isNullable = false;
        }
    }

} //END of class Column
