/*
 * Lists the column types this package recognises, each paired with a java.sql.Types code in
 * SQL_TYPE. Several entries share a code, such as CHAR and FIXCHAR both using Types.CHAR, so the
 * code alone does not identify the entry.
 */
package com.sybase.odata.producer.metadata;

import java.sql.Types;

public enum DBType {
	SMALL_INT(Types.SMALLINT),
	INTEGER(Types.INTEGER),
	NUMERIC(Types.NUMERIC),
	FLOAT(Types.FLOAT),
	DOUBLE(Types.DOUBLE),
	DATE(Types.DATE),
	CHAR(Types.CHAR), 
	FIXCHAR(Types.CHAR),
	VARCHAR(Types.VARCHAR),
	LONG_VARCHAR(Types.LONGVARCHAR),
	BINARY(Types.BINARY),
	LONG_BINARY(Types.LONGVARBINARY), 
	TIMESTAMP(Types.TIMESTAMP), 
	TIME(Types.TIME), 
	ST_GEOMETRY(Types.LONGVARCHAR), 
	TINY_INT(Types.TINYINT),
	BIGINT(Types.BIGINT),
	UNSIGNED_INT(Types.BIGINT),
	UNSIGNED_SMALL_INT(Types.INTEGER),
	UNSIGNED_BIGINT(Types.DECIMAL),
	BIT(Types.BIT),
	TIMESTAMP_ZONE(Types.VARCHAR),
	DECIMAL(Types.DECIMAL),
	VARBINARY(Types.VARBINARY),
	UUID(Types.VARCHAR),
	VARBIT(Types.LONGVARBINARY),
	LONG_VARBIT(Types.LONGVARBINARY),
	XML(Types.SQLXML),
	NCHAR(Types.NCHAR), 
	NFIXCHAR(Types.NCHAR), 
	NVARCHAR(Types.NVARCHAR),
	LONG_NVARCHAR(Types.LONGNVARCHAR),
    ROWID(Types.BIGINT),
    DATETIME(Types.TIMESTAMP),
    BOOLEAN(Types.BOOLEAN),
    NULL(Types.NULL);

    /**
     * Public and final, so callers read the JDBC type code directly, with no getter.
     */
    public final int SQL_TYPE;

    DBType(int sqlType) {
    	this.SQL_TYPE = sqlType;
    }
}
