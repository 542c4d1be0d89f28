/*
 * Reads ASE system catalogs over JDBC and turns them into metadata. loadMetadata fills a
 * DBMetadataBuilder with tables, columns, primary keys, unique constraints and, when asked,
 * foreign keys. Four catalog queries run in a fixed order: the first creates tables and columns,
 * and the later ones attach only to tables already in the builder. Catalog type codes are mapped
 * to DBType, some byte lengths are turned into character counts, and adjustMaxLength then
 * normalizes each length. loadFunction checks that a procedure or function exists and collects its
 * parameters. For procedures it then compiles a declare/execute batch and runs it under fmtonly to
 * learn the result-set columns before adding the parameters. The instance is a lazily created
 * singleton whose constructor fills the static type sets that these steps read.
 */
package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.metadata.Column.ColumnBuilder;
import com.sybase.odata.producer.metadata.DBMetadata.DBMetadataBuilder;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.ForeignKey.ForeignKeyBuilder;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Table.TableBuilder;
import com.sybase.odata.producer.metadata.UniqueConstraint;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerConfig;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MetadataLoader implements IMetadataLoader {

	/**
	 * Placeholder values that populateArgsForCstmt binds to the input parameters of the probe
	 * statement in loadFunction, one constant for each kind of JDBC type.
	 */
	public static final Double DOUBLECONSTANT = 1.0;
	public static final Integer INTCONSTANT = 1;
	public static final String STRINGCONSTANT = " ";
	public static final Date DATECONSTANT = new Date(10000);
	public static final String TIMECONSTANT = "00:00:00";
	public static final String BINARYCONSTANT = "ox0";
	public static final Boolean BOOLEANCONSTANT = true;

	public static final String SYSTYPE = "SYSTYPE";
	public static final String COLUMNDEF = "COLUMN_DEF";

	/**
	 * Storage type codes as they appear in syscolumns.type. They are compared with catalog values
	 * in the switches of addBaseMetadata and ASEDataTypeToDBType, and are inlined as numbers into
	 * the SQL type lists below.
	 */
	private final static int IMAGE = 34;
	private final static int TEXT = 35;

	private final static int VARBINARY = 37;
	private final static int VARIABLE_INTEGER = 38;
	private final static int VARCHAR = 39;

	private final static int BINARY = 45;
	private final static int CHAR = 47;
	private final static int TINYINT = 48;
	private final static int DATE = 49;
	private final static int BIT = 50;
	private final static int TIME = 51;
	private final static int SMALLINT = 52;
	private final static int DECIMAL = 55;
	private final static int INTEGER = 56;
	private final static int SMALLDATETIME = 58;
	private final static int REAL = 59;
	private final static int MONEY = 60;
	private final static int DATETIME = 61;
	private final static int DOUBLE_PRECISION = 62;
	private final static int NUMERIC = 63;
	private final static int UNSIGNED_SMALLINT = 65;
	private final static int UNSIGNED_INTEGER = 66;
	private final static int UNSIGNED_BIGINT = 67;
	private final static int VARIABLE_UNSIGNED_INTEGER = 68;
	private final static int VARIABLE_DECIMAL = 106;
	private final static int VARIABLE_NUMERIC = 108;
	private final static int VARIABLE_FLOAT = 109;
	private final static int VARIABLE_MONEY = 110;
	private final static int VARIABLE_DATETIME = 111;
	private final static int SMALLMONEY = 122;
	private final static int VARIABLE_DATE = 123;
	private final static int UNICHAR = 135;
	private final static int VARIABLE_TIME = 147;
	private final static int UNIVARCHAR = 155;

	private final static int TEXT_LOCATOR = 169;
	private final static int IMAGE_LOCATOR = 170;
	private final static int UNITEXT_LOCATOR = 171;
	private final static int UNITEXT = 174;
	private final static int VARIABLE_BIGDATETIME = 187;
	private final static int VARIABLE_BIGTIME = 188;
	private final static int BIGDATETIME = 189;
	private final static int BIGTIME = 190;
	private final static int BIGINT = 191;

	private static volatile MetadataLoader loader = null;

	/**
	 * These lists are inlined into the SQL as numeric type codes, e.g. "34, 35, 174".
	 */
	private static final String LOB_TYPES = IMAGE + ", " + TEXT + ", " + UNITEXT;

	/**
	 * Used by the COLUMN_IS_UNICODE CASE. These codes are always reported as unicode, while the
	 * codes in NONUNICODE_STRING_TYPES count as unicode only when the sysconfigures subquery in
	 * that CASE finds a matching row.
	 */
	private static final String UNICODE_TYPES = UNICHAR + ", " + UNITEXT + ", " + UNIVARCHAR;

	private static final String NONUNICODE_STRING_TYPES = TEXT + ", " + VARCHAR + ", " + CHAR;

	/**
	 * Static sets shared by all callers and filled by the private constructor, so they stay empty
	 * until getInstance has run once. addBaseMetadata tests type codes against unicodeSet and
	 * stringTypeSet, and user types against ncharTypeSet, to decide which byte lengths are divided
	 * into character counts.
	 */
	private static HashSet<Integer> ncharTypeSet = new HashSet<Integer>();
	private static HashSet<Integer> stringTypeSet = new HashSet<Integer>();

	private static HashSet<Integer> unicodeSet = new HashSet<Integer>();

	/**
	 * Keyed by type name. loadFunction tests a parameter's reported type name against these keys
	 * to set its fixed-length flag. The lookup is case-sensitive, so only names that match exactly
	 * count.
	 */
	private static HashMap<String, Integer> fixedTypeSet = new HashMap<String, Integer>();
	/**
	 * Holds the parameter attributes read in the first pass, so they can be applied only after it
	 * is known whether the procedure returns a result set.
	 */
	private class TempStruct {
		private DBType dbType;
		private boolean isNullable;
		private String defaultValue;
		private boolean hasDefault;
		private Long maxLength;
		private boolean isUnicode;
		private boolean fixedLength;
		private int precision;
		private int scale;
		private String collation;
		private boolean isIdentityColumn;
		private String paramType;
		private String baseType;
		private String paramName;

		/**
		 * precision and scale are unboxed into int fields, so passing null for either throws
		 * NullPointerException. paramType, baseType and paramName are filled in afterwards by
		 * loadFunction.
		 */
		private TempStruct(DBType dbType, boolean isNullable, String defaultValue, boolean hasDefault, Long maxLength,
				boolean isUnicode, boolean fixedLength, Integer precision, Integer scale, String collation,
				boolean isIdentityColumn) {
			super();
			this.dbType = dbType;
			this.isNullable = isNullable;
			this.hasDefault = hasDefault;
			this.maxLength = maxLength;
			this.isUnicode = isUnicode;
			this.fixedLength = fixedLength;
			this.precision = precision;
			this.scale = scale;
			this.collation = collation;
			this.isIdentityColumn = isIdentityColumn;
		}

		public String getParamName() {
			return paramName;
		}

		public void setParamName(String paramName) {
			this.paramName = paramName;
		}

		public String getBaseType() {
			return baseType;
		}

		public String getParamType() {
			return paramType;
		}

	}

	/**
	 * Runs once through getInstance. The adds go into sets and a map, so running it again would
	 * leave their contents unchanged.
	 */
	private MetadataLoader() {
		unicodeSet.add(UNICHAR);
		unicodeSet.add(UNITEXT);
		unicodeSet.add(UNIVARCHAR);

		stringTypeSet.add(VARCHAR);
		stringTypeSet.add(CHAR);

		// These values are compared with the usertype column, not the type column, in
		// addBaseMetadata.
		ncharTypeSet.add(24);
		ncharTypeSet.add(25);

		fixedTypeSet.put("BINARY", BINARY);
		fixedTypeSet.put("CHAR", CHAR);
		fixedTypeSet.put("UNICHAR", UNICHAR);
	}

	/**
	 * Double-checked locking; the field is volatile so that other threads never see a partly built
	 * instance. The constructor fills the static sets, so the instance must exist before the
	 * helpers read them.
	 */
	public static MetadataLoader getInstance() {
		if (loader == null) {
			synchronized (MetadataLoader.class) {
				if (loader == null) {
					loader = new MetadataLoader();
				}
			}
		}
		return loader;
	}

	/**
	 * Inlined into the COLUMN_IS_FIXEDLENGTH CASE of GET_BASE_METADATA_SQL; a column counts as
	 * fixed length only when its type code is one of these three.
	 */
	private static final String FIXED_TYPES = BINARY + ", " + CHAR + ", " + UNICHAR;

	private static final String SUPPORTED_TABLE_TYPES = "'U', 'V', 'RS'";

	private static final int PRECISION_MILLISECONDS = 3;
	private static final int PRECISION_MICROSECONDS = 6;
	private static final int PRECISION_MONEY = 14;
	private static final int PRECISION_SMALLMONEY = 10;
	private static final int SCALE_SMALLMONEY = 4;
	private static final int SCALE_MONEY = 4;

	protected static final int LOCAL_TABLE = 1;

	private static final String GET_BASE_METADATA_SQL =
			"SELECT "
					+ " tables.table_owner AS TABLE_OWNER, "
					+ " tables.table_name AS TABLE_NAME, "
					+ " syscolumns.name AS COLUMN_NAME, "
					+ " syscolumns.type AS COLUMN_DATA_TYPE, "
					+ " dbo.sp_drv_getcomment( syscolumns.cdefault ) AS COLUMN_DEFAULT, "
					+ " COLUMN_MAX_LENGTH =  "
					+ " CASE "
					+ " WHEN syscolumns.type IN (" + LOB_TYPES + " ) THEN 2147483647  "
					+ " ELSE syscolumns.length "
					+ " END, "
					+ " COLUMN_IS_UNICODE = "
					+ " CASE "
					+ " WHEN syscolumns.type IN (" + UNICODE_TYPES + " ) THEN CONVERT( BIT, 1 ) "
					+ " WHEN syscolumns.type IN (" + NONUNICODE_STRING_TYPES + " ) AND EXISTS "
					+ " ( SELECT value FROM master.dbo.sysconfigures WHERE config = 131 AND value = 190 ) "
					+ " THEN CONVERT( BIT, 1 ) "
					+ " ELSE CONVERT( BIT, 0 ) "
					+ " END, "
					+ " COLUMN_IS_FIXEDLENGTH = "
					+ " CASE "
					+ " WHEN syscolumns.type IN (" + FIXED_TYPES + " ) THEN CONVERT( BIT, 1 )  "
					+ " ELSE CONVERT( BIT, 0 ) "
					+ " END, "
					+ " COLUMN_IS_NULLABLE =  "
					+ " CASE  "
					+ " WHEN ( syscolumns.status & 8 ) = 8 THEN CONVERT( BIT, 1 )  "
					+ " ELSE CONVERT( BIT, 0 )  "
					+ " END, "
					+ " syscolumns.prec AS COLUMN_PRECISION, "
					+ " syscolumns.scale AS COLUMN_SCALE, "
					+ " COLUMN_COLLATION = ( SELECT charsets.name FROM "
					+ " ( SELECT value FROM master.dbo.sysconfigures WHERE config = 131 ) AS configures "
					+ " LEFT JOIN master..syscharsets AS charsets ON configures.value = charsets.id ), "
					+ " @@unicharsize as unicharSize, syscolumns.status"
					+ ", @@ncharsize as ncharSize"
					+ ", syscolumns.usertype as userType" + " FROM "
					+ " ( SELECT " + " USER_NAME(sysobjects.uid) as table_owner, "
					+ " sysobjects.name AS table_name, "
					+ " sysobjects.id AS table_id "
					+ " FROM "
					+ " sysobjects "
					+ " WHERE "
					+ "  sysobjects.type IN ('U', 'V', 'RS' ) AND sysobjects.name NOT IN ( 'sysquerymetrics' )) AS tables LEFT JOIN "
					+ "  syscolumns  "
					+ " ON "
					+ " tables.table_id = syscolumns.id " + "  WHERE "
					+ " (( EXISTS ( SELECT sysprotects.uid FROM sysprotects "
					+ " WHERE sysprotects.id IN ( syscolumns.id, 0 ) "
					+ " AND "
					+ " ( sysprotects.columns = 0x01 OR sysprotects.columns IS NULL OR SUBSTRING( sysprotects.columns, ( syscolumns.colid / 8 ) + 1, 1 ) & CONVERT( TINYINT, POWER( 2, syscolumns.colid % 8 )) != 0 ) "
					+ " AND sysprotects.uid = USER_ID() AND sysprotects.action IN ( 193, 134 ) AND sysprotects.protecttype < 2) ) OR "
					+ "  "
					+ " ((NOT EXISTS (SELECT sysprotects.uid FROM sysprotects WHERE sysprotects.id IN (syscolumns.id, 0) "
					+ " AND (sysprotects.columns = 0x01 OR sysprotects.columns IS NULL OR SUBSTRING(sysprotects.columns, (syscolumns.colid / 8) + 1, 1) & CONVERT(TINYINT, POWER(2, syscolumns.colid % 8)) != 0) "
					+ " AND sysprotects.uid = USER_ID() AND sysprotects.action IN ( 193, 134 ))) AND  "
					+ "  "
					+ " (( EXISTS ( SELECT sysprotects.uid FROM sysprotects WHERE sysprotects.id IN ( syscolumns.id, 0 ) "
					+ " AND ( sysprotects.columns = 0x01 OR sysprotects.columns IS NULL OR SUBSTRING( sysprotects.columns, ( syscolumns.colid / 8 ) + 1, 1 ) & CONVERT( TINYINT, POWER( 2, syscolumns.colid % 8 )) != 0 ) "
					+ " AND sysprotects.uid IN (( SELECT gid FROM sysusers WHERE uid = USER_ID() ), 0 ) AND sysprotects.action IN ( 193, 134 ) AND sysprotects.protecttype < 2) )  "
					+ "OR  "
					+ " OBJECT_OWNER_ID( syscolumns.id ) = USER_ID() "
					+ " OR  "
					+ " ( has_role( 'sso_role', 0 ) > 0 ) "
					+ " OR  "
					+ " ( has_role( 'sa_role', 0 ) > 0 )))) "
					+ " ORDER BY tables.table_id, syscolumns.colid ";

	/**
	 * Expands each qualifying index into one row per key part by joining its key count against the
	 * positive numbers in spt_values. For example, a key count of 3 gives parts 1, 2 and 3, and
	 * INDEX_COL names the column for each part. The final join to syscolumns by table id and name
	 * drops parts that name no real column. addPrimaryKeys reads only owner (1), table (2) and
	 * column (4).
	 */
	private static final String GET_PRIMARY_KEYS_SQL =
			"SELECT "
					+ " FINAL.OWNER, FINAL.TABLE_NAME, FINAL.TABLE_ID, SYSCOLS.name, SYSCOLS.status, FINAL.INDEX_ID "
					+ " from ( SELECT column_counter.index_part_id AS INDEX_ID, USER_NAME( full_index_records.owner_id ) AS OWNER,"
					+ "full_index_records.table_name AS TABLE_NAME, full_index_records.table_id AS TABLE_ID, full_index_records.index_name AS INDEX_NAME, "
					+ "INDEX_COL( full_index_records.table_name, full_index_records.index_id, column_counter.index_part_id,"
					+ "full_index_records.owner_id ) AS COLUMN_NAME "
					+ " FROM "
					+ "( SELECT tables.table_id, tables.table_name, tables.owner_id, indexes.key_count,indexes.index_id,indexes.index_name "
					+ " FROM "
					+ " ( SELECT id as table_id, name as table_name, uid as owner_id FROM "
					+ " sysobjects "
					+ " WHERE "
					+ " sysobjects.type IN ( 'U', 'V' )) AS tables "
					+ " INNER JOIN "
					+ " ( SELECT id as table_id, keycnt as key_count, indid as index_id, name as index_name "
					+ " FROM "
					+ " sysindexes WHERE sysindexes.indid > 0 AND "
					+ " sysindexes.status2 & 2 = 2 AND "
					+ " sysindexes.status & 2048 = 2048 ) AS indexes ON indexes.table_id = tables.table_id ) AS full_index_records "
					+ " INNER JOIN ( SELECT number AS index_part_id FROM "
					+ " master.dbo.spt_values WHERE type = 'P' AND number > 0 ) AS column_counter "
					+ " ON column_counter.index_part_id <= full_index_records.key_count ) as FINAL "
					+ " INNER JOIN "
					+ " ( SELECT status, id, name from syscolumns ) as SYSCOLS "
					+ " ON SYSCOLS.id = FINAL.TABLE_ID AND SYSCOLS.name = FINAL.COLUMN_NAME "
					+ "ORDER BY TABLE_ID, INDEX_ID ";

	/**
	 * Produces one row per index key part, using the spt_values numbers from 1 to key_count as the
	 * part index. Because the join is a LEFT JOIN, an index whose key_count is 0 still yields one
	 * row with a null COLUMN_NAME, and addUniqueConstraints passes that null to addColumn
	 * unchanged. Rows are sorted by owner, table and index id, and are read as 1 index id, 2
	 * owner, 3 table, 4 column.
	 */
	private static final String GET_UNIQUE_CONSTRAINTS =
			"SELECT "
					+ "indexes.indid AS INDEX_ID, "
					+ "  USER_NAME( OBJECT_OWNER_ID(id )) AS TABLE_OWNER_NAME, "
					+ " OBJECT_NAME( id ) AS TABLE_NAME, "
					+ " INDEX_COL( OBJECT_NAME( id ), indid, column_iterator.number, OBJECT_OWNER_ID( id ) ) AS COLUMN_NAME "
					+ " FROM "
					+ " ( SELECT "
					+ " sysindexes.indid, "
					+ " sysindexes.name, "
					+ " sysindexes.id, "
					+ " key_count = "
					+ " CASE "
					+ " WHEN EXISTS( SELECT sysobjects.id FROM sysobjects WHERE sysobjects.id = sysindexes.id AND sysobjects.sysstat2 & 8192 = 8192 ) AND sysindexes.status & 16 = 16 THEN sysindexes.keycnt "
					+ " ELSE sysindexes.keycnt - 1 "
					+ " END "
					+ " FROM "
					+ " sysindexes "
					+ " WHERE "
					+ " EXISTS( SELECT sysobjects.id FROM sysobjects WHERE sysobjects.id = sysindexes.id AND sysobjects.type IN ( 'U', 'V' ) AND sysindexes.status != 0 ) ) as indexes "
					+ " "
					+ "LEFT JOIN "
					+ " ( SELECT "
					+ " number "
					+ " FROM "
					+ " master.dbo.spt_values "
					+ " WHERE "
					+ " type = 'P' ) "
					+ "AS column_iterator "
					+ " ON "
					+ " column_iterator.number BETWEEN 1 AND indexes.key_count "
					+ " ORDER BY "
					+ "TABLE_OWNER_NAME, TABLE_NAME, INDEX_ID ";

	/**
	 * The UNION of sixteen selects turns the numbered refkeyN/fokeyN slots of sysreferences into
	 * one row per key column, keeping slot n only when keycnt is above n - 1; a key with keycnt 2
	 * yields slots 1 and 2. The join on colid = fokey attaches the referencing column's
	 * syscolumns.status as column 13. CONSTRAINT_ID and FROM_KEY_ID each appear twice, so later
	 * positions count both copies: FKEY_NAME is 12 and KEY_PRIMARY is 16.
	 */
	private static final String GET_FOREIGN_KEYS_SQL = "SELECT sysconstraints.constrid AS CONSTRAINT_ID,"
			+ "sysconstraints.constrid AS CONSTRAINT_ID, "
			+ " user_name( object_owner_id( sysconstraints.tableid) ) as fromUser, "
			+ " CONVERT( VARCHAR( 32 ), OBJECT_NAME( sysconstraints.tableid ) ) AS FROM_TABLE_NAME, "
			+ " references_table.fokey AS FROM_KEY_ID, "
			+ " CONVERT( VARCHAR( 32 ), COL_NAME( sysconstraints.tableid, references_table.fokey ) ) AS FROM_KEY_NAME, "
			+ " sysconstraints.tableid AS FROM_TABLE_ID, "
			+ " user_name( object_owner_id( references_table.reftabid ) ) as toUser, "
			+ " CONVERT( VARCHAR( 32 ), OBJECT_NAME( references_table.reftabid ) ) AS TO_TABLE_NAME, "
			+ " references_table.fokey AS FROM_KEY_ID, "
			+ " CONVERT( VARCHAR( 32 ), COL_NAME( references_table.reftabid, references_table.refkey ) ) AS TO_KEY_NAME, "
			+ " object_name( sysconstraints.constrid ) as FKEY_NAME, " + " sysconstraints.status AS status, "
			+ " KEY_UNIQUE = " + " CASE "
			+ " WHEN EXISTS( SELECT sysindexes.name FROM sysindexes WHERE sysindexes.status & 2 = 2 "
			+ " AND "
			+ " ( sysindexes.keycnt = 1 "
			+ " OR "
			+ " ( sysindexes.keycnt = 2 "
			+ " AND "
			+ " NOT ( EXISTS( SELECT sysobjects.id FROM sysobjects WHERE id = sysindexes.id AND sysobjects.sysstat2 & 8192 = 8192 ) "
			+ " AND "
			+ " sysindexes.status & 16 = 16 ) ) ) "
			+ " AND "
			+ " sysindexes.id = sysconstraints.tableid "
			+ " AND "
			+ " INDEX_COL( OBJECT_NAME( sysindexes.id ), sysindexes.indid, 1, "
			+ " ( SELECT sysobjects.uid FROM sysobjects WHERE sysobjects.id = sysindexes.id ) ) = COL_NAME( sysconstraints.tableid, references_table.fokey ) ) THEN CONVERT( BIT, 1 ) "
			+ " ELSE CONVERT( BIT, 0 ) " + " END, "
			+ " references_table.reftabid as TO_TABLE_ID, "
			+ " KEY_PRIMARY = "
			+ " CASE "
			+ " WHEN "
			+ " EXISTS( select * from sysindexes where id = references_table.reftabid AND references_table.refkey <= keycnt AND status2 & 2 = 2 AND status & 2048 = 2048 ) "
			+ " THEN CONVERT( BIT, 1 ) "
			+ " ELSE CONVERT( BIT, 0 ) "
			+ " END "
			+ " FROM "
			+ " ( SELECT constrid, reftabid, refkey1 AS refkey, fokey1 AS fokey FROM sysreferences WHERE keycnt > 0 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey2 AS refkey, fokey2 AS fokey FROM sysreferences WHERE keycnt > 1 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey3 AS refkey, fokey3 AS fokey FROM sysreferences WHERE keycnt > 2 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey4 AS refkey, fokey4 AS fokey FROM sysreferences WHERE keycnt > 3 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey5 AS refkey, fokey5 AS fokey FROM sysreferences WHERE keycnt > 4 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey6 AS refkey, fokey6 AS fokey FROM sysreferences WHERE keycnt > 5 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey7 AS refkey, fokey7 AS fokey FROM sysreferences WHERE keycnt > 6 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey8 AS refkey, fokey8 AS fokey FROM sysreferences WHERE keycnt > 7 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey9 AS refkey, fokey9 AS fokey FROM sysreferences WHERE keycnt > 8 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey10 AS refkey, fokey10 AS fokey FROM sysreferences WHERE keycnt > 9 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey11 AS refkey, fokey11 AS fokey FROM sysreferences WHERE keycnt > 10 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey12 AS refkey, fokey12 AS fokey FROM sysreferences WHERE keycnt > 11 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey13 AS refkey, fokey13 AS fokey FROM sysreferences WHERE keycnt > 12 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey14 AS refkey, fokey14 AS fokey FROM sysreferences WHERE keycnt > 13 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey15 AS refkey, fokey15 AS fokey FROM sysreferences WHERE keycnt > 14 "
			+ " UNION "
			+ " SELECT constrid, reftabid, refkey16 AS refkey, fokey16 AS fokey FROM sysreferences WHERE keycnt > 15 "
			+ " ) AS references_table "
			+ " INNER JOIN "
			+ " ( select sysconstraints.constrid, sysconstraints.tableid, syscolumns.status, syscolumns.colid "
			+ " from sysconstraints, syscolumns " + " where "
			+ " sysconstraints.tableid = syscolumns.id ) as sysconstraints "
			+ " ON "
			+ " sysconstraints.constrid = references_table.constrid AND sysconstraints.colid = references_table.fokey "
			+ " ORDER BY FROM_TABLE_ID, FROM_KEY_ID, TO_KEY_NAME ";

	/**
	 * Returns the object's name when it exists and the caller owns it, holds either role, or has a
	 * matching grant directly or through the group joined via sysusers. The single parameter is
	 * the object name.
	 */
	private static final String CHECK_FUNCTION_PERMISSIONS_SQL = "SELECT sysobjects.name FROM sysobjects WHERE sysobjects.name = ? AND  "
			+ "(sysobjects.uid = USER_ID() OR has_role('sa_role', 0) > 0 OR  has_role('sso_role', 0) > 0 OR "
			+ "EXISTS (SELECT sysprotects.id FROM sysprotects "
			+ "LEFT JOIN sysusers on sysprotects.uid = sysusers.gid "
			+ "WHERE (sysprotects.uid = USER_ID() OR sysusers.uid = USER_ID()) "
			+ "AND (sysprotects.id = sysobjects.id OR sysprotects.id IS NULL) "
			+ "AND sysprotects.action IN (224) AND sysprotects.protecttype < 2))";

	/**
	 * Both existence checks bind the owner name first and the object name second; they differ only
	 * in the sysobjects type they require. loadFunction uses them to decide which catalog
	 * procedure describes the parameters.
	 */
	private static final String CHECK_FUNCTION_SQL = "select name from sysobjects where type = 'SF' and user_name(uid) = ? and name = ?  ";

	// check procedure
	private static final String CHECK_PROCEDURE_SQL = "select name from sysobjects where type = 'P' and user_name(uid) = ? and name = ? ";

	// get procedure columns
	private static final String GET_PROCEDURE_COLUMNS_SQL = "{call sp_jdbc_getprocedurecolumns @sp_name = ?, @parammetadata=?, @version=?} ";

	// get function columns
	private static final String GET_FUNCTION_COLUMNS_SQL = "{call sp_jdbc_getfunctioncolumns @fn_name = ?} ";

	// get mode of a procedure
	private static final String GET_PROCEDURE_MODE_SQL = "{call sp_procxmode (?) } ";

	/**
	 * Yields the name of the server's default character set. loadFunction uses it as the collation
	 * of character parameters and result columns, and getCollation(Connection) keeps only the
	 * first row.
	 */
	private static final String GET_CHAR_COLLATION = "select b.name " + "from master..sysconfigures a, master..syscharsets b "
			+ "where a.name like 'default character set%' " + "and a.value = b.id";

	/**
	 * Returns a row only when the server's default character set is the one named utf8;
	 * getUnicode(Connection) turns the presence of any row into true.
	 */
	private static final String GET_UNICODE = "select 1 " + "from master..sysconfigures a, master..syscharsets b "
			+ "where b.name= 'utf8' " + "and a.name = 'default character set id' " + "and a.value=b.id ";

	/**
	 * The value bound into the query is the type argument, not name, so the object name must be
	 * passed as type. Any SQLException from preparing or running the query becomes false, but an
	 * exception thrown while closing in the finally block still propagates.
	 */
	@Override
	public boolean checkFunction(Connection con, String name, String type) throws SQLException, MetadataException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = Fortify.checkedPrepareStatement(con, CHECK_FUNCTION_PERMISSIONS_SQL);
			Fortify.checkedSetString(ps, 1, type);
			rs = ps.executeQuery();
			rs.next();
			boolean isPermissionFunc = false;
			// The first operand is true whenever a name comes back, so a row found means
			// permitted. If no row is returned, getString throws and the catch returns false.
			if (null != rs.getString(1) || rs.getString(1).length() > 0) {
				isPermissionFunc = true;
			}
			return isPermissionFunc;
		} catch (SQLException e) {
			return false;
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * Returns null rather than a set, so callers must handle a null result.
	 */
	@Override
	public Set<String> getConflictNames(Connection connection, String tableName) throws SQLException {
		return null;
	}

	/**
	 * Base columns must be loaded first, because the key and constraint steps only attach to
	 * tables that already exist in the builder.
	 */
	@Override
	public void loadMetadata(Connection con, DBMetadataBuilder builder, boolean detectRelations)
			throws SQLException, MetadataException {
		addBaseMetadata(con, builder);
		addPrimaryKeys(con, builder);
		addUniqueConstraints(con, builder);
		if (detectRelations) {
			addForeignKeys(con, builder);
		}
	}

	/**
	 * Row values live in variables declared outside the loop, so a field not reassigned for a row
	 * keeps the previous row's value. rs.getInt and rs.getLong return 0 for SQL NULL, so a null
	 * precision, length or size is read as 0.
	 */
	private void addBaseMetadata(Connection con, DBMetadataBuilder builder) throws SQLException, MetadataException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String schemaName = null;
		String tableName = null;
		String columnName = null;
		Integer typeCode = null;
		String defaultValue = null;
		Long maxLength = null;

		boolean isNullable = false;
		boolean isUnicode = false;
		boolean fixedLength = false;
		String collation = null;

		Integer precision = null;
		Integer scale = null;
		Integer unicharSize = null;
		Integer ncharSize =1 ;
		int status = 0;
		Integer userType = 0 ;
		DBType dbType = null;

		try {
			ps = Fortify.checkedPrepareStatement(con, GET_BASE_METADATA_SQL);
			rs = ps.executeQuery();
			while (rs.next()) {
				schemaName = rs.getString(1);
				tableName = rs.getString(2);
				columnName = rs.getString(3);
				typeCode = rs.getInt(4);
				defaultValue = rs.getString(5);
				// For the LOB codes the query substitutes 2147483647. A unitext column then has
				// this divided like any unicode type: 2147483647 / 2 = 1073741823 with
				// @@unicharsize 2. Because unitext maps to VARCHAR, that value survives
				// adjustMaxLength.
				maxLength = rs.getLong(6);
				isUnicode = rs.getBoolean(7);
				fixedLength = rs.getBoolean(8);
				isNullable = rs.getBoolean(9);
				collation = rs.getString(12);
				unicharSize = rs.getInt(13);
				status = rs.getInt(14);
				ncharSize = rs.getInt(15);
				userType = rs.getInt(16);

				// Money and date/time types get fixed precision and scale instead of the catalog
				// values: MONEY gives 14,4, SMALLMONEY gives 10,4, and the nullable money type
				// takes the MONEY values only when userType is 11. For the date/time cases, scale
				// keeps whatever value the previous row left in it.
				switch (typeCode) {
				case MONEY:
					precision = PRECISION_MONEY;
					scale = SCALE_MONEY;
					break;
				case SMALLMONEY:
					precision = PRECISION_SMALLMONEY;
					scale = SCALE_SMALLMONEY;
					break;
				case VARIABLE_MONEY:
					if (userType == 11) {
						precision = PRECISION_MONEY;
						scale = SCALE_MONEY;
					} else {
						precision = PRECISION_SMALLMONEY;
						scale = SCALE_SMALLMONEY;
					}
					break;

				case DATETIME:
				case TIME:
				case VARIABLE_TIME:
				case VARIABLE_DATETIME:
					precision = PRECISION_MILLISECONDS;
					break;
				case BIGTIME:
				case VARIABLE_BIGTIME:
				case BIGDATETIME:
				case VARIABLE_BIGDATETIME:
					precision = PRECISION_MICROSECONDS;
					break;

				default:
					precision = rs.getInt(10);
					scale = rs.getInt(11);
					break;
				}

				if (defaultValue != null) {
					char[] chars = defaultValue.toCharArray();
					// getDefault strips the DEFAULT or create-default header from the stored text,
					// and trim removes the surrounding whitespace. A null default skips this step
					// and later passes hasDefault as false.
					defaultValue = getDefault(chars).trim();
				}
				// Unicode lengths come from the catalog in bytes and are divided by @@unicharsize
				// to get characters, e.g. 20 bytes / 2 = 10. A char or varchar whose usertype is
				// 24 or 25 is divided by @@ncharsize in the same way.
				if (unicodeSet.contains(typeCode)) {
					maxLength = (maxLength / unicharSize);
				}
				if (stringTypeSet.contains(typeCode)) {
					if (ncharTypeSet.contains(userType))
						maxLength = (maxLength / ncharSize);
				}

				// Rows arrive ordered by table id and then column id, so each table is created on
				// its first row and its columns are added in definition order.
				TableBuilder tableBuilder = builder.getTable(schemaName, tableName);
				if (tableBuilder == null) {
					tableBuilder = builder.addTable(schemaName, tableName);
				}
				ColumnBuilder columnBuilder = tableBuilder.addColumn(columnName);
				// The length passed here is the value after the divisions above. The codes whose
				// mapping depends on width (variable integer, float and money) are in neither
				// division set, so they see the raw byte width; an intn column of length 4 maps to
				// INTEGER.
				dbType = ASEDataTypeToDBType(typeCode, maxLength);
				// adjustMaxLength drops the length for fixed-size DBTypes, so the INTEGER from
				// that example gets null. The last argument is true only when status equals 128
				// exactly, so a status that has other bits set as well gives false.
				columnBuilder.init(dbType, isNullable, defaultValue, defaultValue != null,
						adjustMaxLength(maxLength, dbType), isUnicode, fixedLength, precision, scale, collation,
						status == 128);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Marks each key column; tables that were not loaded by addBaseMetadata are ignored.
	 */
	private void addPrimaryKeys(Connection con, DBMetadataBuilder builder) throws SQLException, MetadataException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String schemaName = null;
		String tableName = null;
		String columnName = null;
		TableBuilder tableBuilder = null;

		try {
			ps = Fortify.checkedPrepareStatement(con, GET_PRIMARY_KEYS_SQL);
			rs = ps.executeQuery();

			while (rs.next()) {
				// Columns 3, 5 and 6 of the query (table id, column status and index id) are not
				// read here; only the owner, table and column name are used.
				tableName = rs.getString(2);
				schemaName = rs.getString(1);
				columnName = rs.getString(4);
				tableBuilder = builder.getTable(schemaName, tableName);
				if (tableBuilder != null) {
					tableBuilder.setPrimaryKeyColumn(columnName);
				}
			}

		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Rows for the same index id are gathered into a single constraint per table, so a
	 * multi-column unique index yields one constraint with its columns in key order.
	 */
	private void addUniqueConstraints(Connection con, DBMetadataBuilder builder) throws SQLException, MetadataException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String schemaName = null;
		long uniqueConstraintId = 0L;
		String tableName = null;
		String columnName = null;

		UniqueConstraint uniqueConstraint = null;
		TableBuilder tableBuilder = null;
		try {
			ps = Fortify.checkedPrepareStatement(con, GET_UNIQUE_CONSTRAINTS);
			rs = ps.executeQuery();

			while (rs.next()) {
				uniqueConstraintId = rs.getLong(1);
				schemaName = rs.getString(2);
				tableName = rs.getString(3);
				columnName = rs.getString(4);
				tableBuilder = builder.getTable(schemaName, tableName);
				if (tableBuilder != null) {
					// Index ids repeat across tables, so the constraint is looked up on this
					// table's builder and not globally. Index 2 on two different tables gives two
					// separate constraints.
					uniqueConstraint = tableBuilder.getUniqueConstraint(uniqueConstraintId);
					if (uniqueConstraint == null) {
						uniqueConstraint = new UniqueConstraint(uniqueConstraintId);
						tableBuilder.addUniqueConstraint(uniqueConstraint);
					}
					uniqueConstraint.addColumn(columnName);
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}

	}

	private void addForeignKeys(Connection con, DBMetadataBuilder builder) throws SQLException, MetadataException {
		PreparedStatement ps = null;
		ResultSet rs = null;
		String fromTableName = null;
		String fromOwnerName = null;
		String toTableName = null;
		String toOwnerName = null;
		String foreignKeyName = null;
		String fromKeyName = null;
		String toKeyName = null;

		int unique = 0;
		int nullable = 0;
		int isPrimary = 0;

		TableBuilder fromTableBuilder = null;
		TableBuilder toTableBuilder = null;
		ForeignKeyBuilder foreignKeyBuilder = null;
		try {
			ps = Fortify.checkedPrepareStatement(con, GET_FOREIGN_KEYS_SQL);
			rs = ps.executeQuery();
			while (rs.next()) {
				// Reads by the positions listed at GET_FOREIGN_KEYS_SQL: owner and table name for
				// both ends, the constraint name, and the column name on each side.
				fromTableName = rs.getString(4);
				fromOwnerName = rs.getString(3);
				toTableName = rs.getString(9);
				toOwnerName = rs.getString(8);
				foreignKeyName = rs.getString(12);
				fromKeyName = rs.getString(6);
				toKeyName = rs.getString(11);

				// nullable ?
				nullable = rs.getInt(13);
				// KEY_PRIMARY. After the normalization below, any value other than 1, including
				// the 0 that getInt returns for SQL NULL, ends up as 0.
				isPrimary = rs.getInt(16);
				if (isPrimary == 1) {
					isPrimary = 1;
				} else {
					isPrimary = 0;
				}
				fromTableBuilder = builder.getTable(fromOwnerName, fromTableName);
				toTableBuilder = builder.getTable(toOwnerName, toTableName);

				// Keys whose source or target table was not loaded, for example because it is not
				// visible to the user, are skipped.
				if (fromTableBuilder == null || toTableBuilder == null) {
					continue;
				}
				// Rows are ordered by source table and source column id, not by constraint.
				// Columns of one key can therefore be separated by rows of another key on the same
				// table. Looking the key up by name and source table gathers them anyway, and
				// columns are added in source-column-id order.
				foreignKeyBuilder = builder.getForeignKey(foreignKeyName, fromTableBuilder);
				if (foreignKeyBuilder == null) {
					foreignKeyBuilder = builder.addForeignKey(foreignKeyName, fromTableBuilder, toTableBuilder);
					// Nullability is taken from the status column compared to 8, and is set only
					// when the key is first created from its first column row.
					foreignKeyBuilder.setIsNullable((nullable == 8) ? true : false);
					foreignKeyBuilder.setIsUnique(unique == 1);
				}
				// A column whose target is not a primary key makes the whole key ineligible, and
				// once set this is never undone by later columns of the same key.
				if (isPrimary == 0) {
					foreignKeyBuilder.setNotReferentialElligible();

				}
				foreignKeyBuilder.addForeignKeyColumn(fromKeyName, toKeyName);
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
	}

	/**
	 * Maps an ASE storage type code to a DBType; codes not listed fall back to INTEGER. For the
	 * variable-length integer and float codes, the byte length chooses the width, e.g. 2 maps to
	 * SMALL_INT and 4 to FLOAT.
	 */
	private DBType ASEDataTypeToDBType(Integer type, Long length) {
		DBType dbtype = DBType.INTEGER; // default is integer for unknown column
										// type

		switch (type) {
		case IMAGE:
			dbtype = DBType.LONG_BINARY;
			break;
		case TEXT:
			dbtype = DBType.LONG_VARCHAR;
			break;
		case TINYINT:
			dbtype = DBType.TINY_INT;
			break;
		case BIT:
			dbtype = DBType.BIT;
			break;
		case BIGINT:
			dbtype = DBType.BIGINT;
			break;
		case BINARY:
			dbtype = DBType.BINARY;
			break;
		case VARBINARY: // variable size binary data
			dbtype = DBType.VARBINARY;
			break;

		case CHAR:
			dbtype = DBType.CHAR;
			break;
		case VARCHAR:
			dbtype = DBType.VARCHAR;
			break;
		case UNIVARCHAR: {
			dbtype = DBType.VARCHAR;
		}
			break;
		case TEXT_LOCATOR:
			dbtype = DBType.VARCHAR;
			break;

		case UNITEXT_LOCATOR:
			dbtype = DBType.VARCHAR;
			break;

		case IMAGE_LOCATOR:
			dbtype = DBType.VARCHAR;
			break;

		// UNITEXT maps to VARCHAR rather than LONG_VARCHAR, so adjustMaxLength keeps its length
		// instead of replacing it with Integer.MAX_VALUE. The three locator codes above take the
		// same path.
		case UNITEXT:
			dbtype = DBType.VARCHAR;
			break;

		case UNICHAR:
			dbtype = DBType.CHAR;
			break;

		// length must be non-null for the width-dependent codes, because intValue is called on it;
		// addBaseMetadata always passes the long read from the row. For example, an intn of length
		// 2 becomes SMALL_INT, and a length outside 1, 2, 4 and 8 falls back to BIGINT.
		case VARIABLE_INTEGER:
			switch (length.intValue()) {
			case 1:
				dbtype = DBType.TINY_INT;
				break;
			case 2:
				dbtype = DBType.SMALL_INT;
				break;
			case 4:
				dbtype = DBType.INTEGER;
				break;
			case 8:
				dbtype = DBType.BIGINT;
				break;
			default:
				dbtype = DBType.BIGINT;
				break;
			}
			break;
		// Same widths as the signed case but mapped to the unsigned types, except that length 1
		// stays TINY_INT.
		case VARIABLE_UNSIGNED_INTEGER: // Unsigned
			switch (length.intValue()) {
			case 1:
				dbtype = DBType.TINY_INT;
				break;
			case 2:
				dbtype = DBType.UNSIGNED_SMALL_INT;
				break;
			case 4:
				dbtype = DBType.UNSIGNED_INT;
				break;
			case 8:
				dbtype = DBType.UNSIGNED_BIGINT;
				break;
			default:
				dbtype = DBType.UNSIGNED_BIGINT;
				break;
			}
			break;
		// Here, and in the datetime, date and money switches below, every branch of the inner
		// switch picks the same DBType, so the length does not change the result for these codes.
		case TIME:
		case BIGTIME:
		case VARIABLE_BIGTIME:
		case VARIABLE_TIME: {
			switch (length.intValue()) {
			case 4:
				dbtype = DBType.TIME;
				break;
			case 8:
				dbtype = DBType.TIME;
				break;
			default:
				dbtype = DBType.TIME;
				break;
			}
		}
			break;
		case BIGDATETIME:
		case VARIABLE_BIGDATETIME:
		case DATETIME:
		case SMALLDATETIME:
		case VARIABLE_DATETIME:
			switch (length.intValue()) {
			case 4:
				dbtype = DBType.DATETIME;
				break;
			case 8:
				dbtype = DBType.DATETIME;
				break;
			default:
				dbtype = DBType.DATETIME;
				break;
			}
			break;
		case VARIABLE_DATE:
		case DATE:
			switch (length.intValue()) {
			case 4:
				dbtype = DBType.DATE;
				break;
			case 8:
				dbtype = DBType.DATE;
				break;
			default:
				dbtype = DBType.DATE;
				break;
			}
			break;
		case SMALLINT:
			dbtype = DBType.SMALL_INT;
			break;

		case UNSIGNED_SMALLINT:
			dbtype = DBType.UNSIGNED_SMALL_INT;
			break;
		case UNSIGNED_INTEGER:
			dbtype = DBType.UNSIGNED_INT;
			break;
		case UNSIGNED_BIGINT:
			dbtype = DBType.UNSIGNED_BIGINT;
			break;

		case VARIABLE_DECIMAL:
		case DECIMAL:
			dbtype = DBType.DECIMAL;
			break;
		case VARIABLE_NUMERIC:
		case NUMERIC:
			dbtype = DBType.NUMERIC;
			break;
		case DOUBLE_PRECISION: {
			dbtype = DBType.DOUBLE;
		}
			break;

		case REAL:
			dbtype = DBType.FLOAT;
			break;

		// A floatn of length 4 maps to FLOAT; length 8 or any other length maps to DOUBLE.
		case VARIABLE_FLOAT:
			switch (length.intValue()) {
			case 4:
				dbtype = DBType.FLOAT;
				break;
			case 8:
				dbtype = DBType.DOUBLE;
				break;
			default:
				dbtype = DBType.DOUBLE;
				break;
			}
			break;

		case SMALLMONEY:
			dbtype = DBType.DECIMAL;
			break;
		case MONEY:
			dbtype = DBType.DECIMAL;
			break;

		case VARIABLE_MONEY:
			switch (length.intValue()) {
			case 4:
				dbtype = DBType.DECIMAL;
				break;
			case 8:
				dbtype = DBType.DECIMAL;
				break;
			default:
				dbtype = DBType.DECIMAL;
				break;
			}
			break;
		}
		return dbtype;

	}

	/**
	 * Maps a java.sql.Types code to a DBType; unlisted codes become INTEGER.
	 */
	private DBType deriveSqlType(Integer type) {
		DBType dbtype = DBType.INTEGER;
		// Types values not listed, such as LONGVARCHAR, NVARCHAR or BLOB, fall through to INTEGER.
		switch (type) {
		case Types.TINYINT:
			dbtype = DBType.TINY_INT;
			break;
		case Types.SMALLINT:
			dbtype = DBType.SMALL_INT;
			break;
		case Types.INTEGER:
			dbtype = DBType.INTEGER;
			break;
		case Types.BIGINT:
			dbtype = DBType.BIGINT;
			break;
		case Types.VARCHAR:
			dbtype = DBType.VARCHAR;
			break;
		case Types.CHAR:
			dbtype = DBType.CHAR;
			break;
		case Types.DECIMAL:
			dbtype = DBType.DECIMAL;
			break;
		case Types.NUMERIC:
			dbtype = DBType.NUMERIC;
			break;

		case Types.TIME:
			dbtype = DBType.TIME;
			break;
		case Types.DATE:
			dbtype = DBType.DATE;
			break;
		case 11: // legacy ODBC timestamp code
		case Types.TIMESTAMP:
			dbtype = DBType.DATETIME;
			break;

		case Types.REAL:
		case Types.FLOAT:
			dbtype = DBType.FLOAT;
			break;
		case Types.DOUBLE:
			dbtype = DBType.DOUBLE;
			break;

		case Types.BIT:
			dbtype = DBType.BIT;
			break;
		case Types.BINARY:
			dbtype = DBType.BINARY;
			break;
		case Types.VARBINARY:
			dbtype = DBType.VARBINARY;
			break;
		}
		return dbtype;

	}

	/**
	 * Copies from startIndex to the end. A startIndex at or past the end yields an empty string,
	 * which getDefault relies on when its fixed-width skips run past short input.
	 */
	private String makeString(char[] str, int startIndex) {
		StringBuilder b = new StringBuilder();
		for (int i = startIndex; i < str.length; i++) {
			b.append(str[i]);
		}
		return b.toString();
	}

	/**
	 * Treats every control character and the Unicode space characters as whitespace, wider than
	 * Character.isWhitespace.
	 */
	private boolean isWhitespaceFull(char c) {
		return (c <= ' ' || c == '\u0085' || c == '\u00A0' || c == '\u1680' || c == '\u180E' || c == '\u2000'
				|| c == '\u2001' || c == '\u2002' || c == '\u2003' || c == '\u2004' || c == '\u2005' || c == '\u2006'
				|| c == '\u2007' || c == '\u2008' || c == '\u2009' || c == '\u200A' || c == '\u200B' || c == '\u200C'
				|| c == '\u200D' || c == '\u2028' || c == '\u2029' || c == '\u202F' || c == '\u205F' || c == '\u3000');
	}

	/**
	 * Returns the index of the first character that isWhitespaceFull rejects, or str.length if
	 * there is none.
	 */
	private int eatWhitespace(char[] str, int startIndex) {
		int i = startIndex;
		while (i < str.length && isWhitespaceFull(str[i])) {
			i++;
		}
		return i;
	}

	/**
	 * Advances over non-whitespace, so an identifier here is any run of characters up to the next
	 * whitespace, quotes and punctuation included.
	 */
	private int eatIdentifier(char[] str, int startIndex) {
		int i = startIndex;
		while (i < str.length && !isWhitespaceFull(str[i])) {
			i++;
		}
		return i;
	}

	/**
	 * Case-insensitive prefix match at startIndex; it returns false if the input ends before the
	 * whole token is matched.
	 */
	private boolean matchToken(char[] str, int startIndex, char[] token) {
		int t = 0;
		int s = startIndex;
		while (s < str.length && t < token.length) {
			// Both sides go through Character.toUpperCase, so "default" and "Default" both match
			// DEFAULT. A longer word such as DEFAULTS also matches, because only the token's
			// length is checked.
			if (Character.toUpperCase(str[s]) == Character.toUpperCase(token[t])) {
				s++;
				t++;
			} else {
				break;
			}
		}
		return (t == token.length);
	}

	/**
	 * Strips the header of a stored default definition so only the value text remains, e.g.
	 * "DEFAULT 'x'" yields "'x'" and "create default d1 as 0" yields " 0" (the caller trims it).
	 * Anything not starting with DEFAULT or CREATE is returned whole after leading whitespace is
	 * skipped.
	 */
	private String getDefault(char[] str) {
		int i = 0;
		char[] create = "CREATE".toCharArray();
		char[] def = "DEFAULT".toCharArray();
		char[] as = "AS".toCharArray();

		i = eatWhitespace(str, i);
		if (matchToken(str, i, def)) {

			// For "DEFAULT 'x'", i moves from 0 to 7 and then past the space to 8, so makeString
			// returns "'x'".
			i += def.length;
			i = eatWhitespace(str, i);
		} else if (matchToken(str, i, create)) {
			// After CREATE, the next word is skipped by length only and not matched against
			// DEFAULT, and likewise the AS further on; text of any other shape is cut at those
			// fixed widths.
			i += create.length;
			i = eatWhitespace(str, i);
			// For "create default d1 as 0": CREATE ends at 6, whitespace to 7, the DEFAULT width
			// to 14, whitespace to 15, the identifier d1 to 17, whitespace to 18 and the AS width
			// to 20, so makeString returns " 0".
			i += def.length;
			i = eatWhitespace(str, i);
			i = eatIdentifier(str, i);
			i = eatWhitespace(str, i);
			i += as.length;
		}
		return makeString(str, i);
	}

	/**
	 * Fixed-size types report no length (null); long types report Integer.MAX_VALUE, and a few
	 * report Integer.MAX_VALUE + 2, which fits only because the result is a long.
	 */
	private Long adjustMaxLength(Long maxLength, DBType dbType) {
		Long adjustedMaxLength = maxLength;
		switch (dbType) {
		case BIT:
		case BIGINT:
		case BOOLEAN:
		case DATE:
		case DATETIME:
		case DECIMAL:
		case DOUBLE:
		case FLOAT:
		case INTEGER:
		case NULL:
		case NUMERIC:
		case ROWID:
		case SMALL_INT:
		case TIME:
		case TIMESTAMP:
		case TIMESTAMP_ZONE:
		case TINY_INT:
		case UNSIGNED_BIGINT:
		case UNSIGNED_INT:
		case UNSIGNED_SMALL_INT:
		case UUID:
			adjustedMaxLength = null;
			break;

		case LONG_VARCHAR:
		case LONG_BINARY:
			adjustedMaxLength = (long) Integer.MAX_VALUE;
			break;

		case LONG_VARBIT:
		case LONG_NVARCHAR:
		case ST_GEOMETRY:
		case XML:
			adjustedMaxLength = (long) Integer.MAX_VALUE + 2;
			break;
		// Character and binary types, among others, keep the length passed in; a VARCHAR of 30
		// characters stays 30.
		default:
			break;
		}
		return adjustedMaxLength;
	}

	/**
	 * Returns null when no procedure or function with this owner and name exists, or when the
	 * parameter query returns no rows. catalogName and procName are replaced by the names reported
	 * in the parameter rows. Auto-commit is changed along the way and set to false in the final
	 * block.
	 */
	@Override
	public Function.FunctionBuilder loadFunction(Connection con, String catalogName, String procName, ProducerConfig config)
			throws SQLException, MetadataException {
		PreparedStatement ps = null;
		Statement resultSetStmt = null;
		int columnType = 1;
		String paramName = null;
		ResultSet rs = null;
		Function.FunctionBuilder fnBuilder = null;
		int dataType = 0;
		int nullable = 0;
		String typeName = null;
		DBType sqlType = null;
		Long maxLength = null;
		Integer scale = null;
		// The server's unicode flag and charset name are read once here and reused for every
		// parameter and result column.
		boolean unicode = getUnicode(con);
		String collation = getCollation(con);

		ColumnBuilder returnBuilder = null;
		List<TempStruct> tsList = new ArrayList<TempStruct>();
		boolean nullData = false;
		String baseTypeName = null;
		boolean hasDefault = false;
		boolean isOutput = false;
		boolean isFunction = false;
		boolean isProcedure = false;
		Integer precision = 0;
		
		// If sp_procxmode returns no row, this starting value is kept. It is neither "AnyMode" nor
		// "Unchained", so the mode check below then turns auto-commit off.
		String autocommit = "Unchanined";
		try {
			// Object existence is checked as a procedure first and then as a function; if neither
			// matches, null is returned and no metadata is read.
			ps = Fortify.checkedPrepareStatement(con, CHECK_PROCEDURE_SQL);
			Fortify.checkedSetString(ps, 1, catalogName);
			Fortify.checkedSetString(ps, 2, procName);
			rs = ps.executeQuery();
			if (rs.next()) {
				isProcedure = true;
			} else {
				ps = Fortify.checkedPrepareStatement(con, CHECK_FUNCTION_SQL);
				Fortify.checkedSetString(ps, 1, catalogName);
				Fortify.checkedSetString(ps, 2, procName);
				rs = ps.executeQuery();
				if (rs.next()) {
					isFunction = true;
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}

		if (isProcedure || isFunction) {
			try {
				// Insertion order follows the catalog rows. The declaration loop and the binding
				// loop below both iterate this map and must see the parameters in the same order,
				// so that the "?" markers and the bound values line up. A repeated parameter name
				// would replace the earlier value but keep its position.
				LinkedHashMap<String, SProcParam> params = new LinkedHashMap<>();
				if (isProcedure) {
					ps = Fortify.checkedPrepareStatement(con, GET_PROCEDURE_COLUMNS_SQL);
					// The procedure variant takes three arguments, two of them fixed here. The
					// function variant takes only the name, which is bound just below for both.
					Fortify.checkedSetInt(ps, 2, 0);
					Fortify.checkedSetInt(ps, 3, 4);
				} else {
					ps = Fortify.checkedPrepareStatement(con, GET_FUNCTION_COLUMNS_SQL);
				}
				Fortify.checkedSetString(ps, 1, procName);
				rs = ps.executeQuery();

				while (rs.next()) {
					nullable = DatabaseMetaData.procedureNullable;

					// catalogName and procName are overwritten from each row, so the builder and
					// the execute text use the names as the server reports them rather than as
					// passed in.
					catalogName = rs.getString(2);
					// Procedure names come back with a ";number" suffix, which is cut off; a name
					// without ';' makes substring throw. Function names carry an "owner." prefix,
					// which is removed.
					if (isProcedure)
						procName = rs.getString(3).substring(0, rs.getString(3).indexOf(";"));
					else
						procName = rs.getString(3).replace(catalogName + ".", "");
					// Strips the first @, so "@amount" becomes "amount". The @ is added back when
					// the declare text is built.
					paramName = rs.getString(4).replaceFirst("@", "");
					columnType = rs.getInt(5);
					// A null column type means there are no parameter rows; the builder is still
					// created from the first row and then the loop stops.
					if (rs.wasNull()) {
						nullData = true;
					} else {
						// The return column counts as output, so RETURN_VALUE takes the output
						// path both in the declaration and in the final parameter loop.
						isOutput = (columnType == DatabaseMetaData.procedureColumnInOut)
								|| (columnType == DatabaseMetaData.procedureColumnOut)
								|| (columnType == DatabaseMetaData.procedureColumnReturn);
						dataType = rs.getInt(6);
						typeName = rs.getString(7);
						maxLength = rs.getLong(9);
						sqlType = deriveSqlType(dataType);
						
						// For date and time types the precision is read from column 10 rather than
						// column 8; column 10 is also read as the scale.
						if (sqlType == DBType.DATE || sqlType == DBType.DATETIME || sqlType == DBType.TIME
								|| sqlType == DBType.TIMESTAMP) {
							precision = rs.getInt(10);
						} else {
							precision = rs.getInt(8);
						}
						scale = rs.getInt(10);
						nullable = rs.getInt(12);
						// Only an explicit "unknown" result is treated as nullable; every other
						// value, including procedureNullable, becomes no-nulls.
						if (nullable == DatabaseMetaData.procedureNullableUnknown) {
							nullable = DatabaseMetaData.procedureNullable;
						} else {
							nullable = DatabaseMetaData.procedureNoNulls;
						}

						
					}
					if (fnBuilder == null) {
						fnBuilder = new Function.FunctionBuilder(catalogName, procName);
					}
					if (nullData == true) {
						break;
					}

					if(isFunction==true) {
						fnBuilder.setIsFunction();
					}
					SProcParam sproc = new SProcParam();
					sproc.setDataType(dataType);
					sproc.setAseDataTypeInString(typeName);
				
					// Only character, binary and numeric types keep a precision on the SProcParam.
					// For all other types it stays 0, which later leaves the size out of the
					// declare text. For example, a numeric with precision 10 and scale 2 is
					// declared as "numeric (10,2)", and a varchar of 30 as "varchar (30)".
					if (sqlType == DBType.VARBINARY || sqlType == DBType.VARCHAR || sqlType == DBType.CHAR
							|| sqlType == DBType.FIXCHAR || sqlType == DBType.NVARCHAR || sqlType == DBType.NCHAR
							|| sqlType == DBType.FIXCHAR || sqlType == DBType.LONG_NVARCHAR
							|| sqlType == DBType.NUMERIC || sqlType == DBType.DECIMAL) {

				
						sproc.setPrecision(precision);

					}

					if (sqlType == DBType.NUMERIC || sqlType == DBType.DECIMAL) {

						sproc.setScale(scale);

					}
					if (isOutput) {
						sproc.setParmType("output");
					} else {
						sproc.setParmType("input");
					}
					params.put(paramName, sproc);
					boolean isUnicode = getUnicode(sqlType, unicode,typeName);
					// The parameter is nullable only for the converted procedureNullable value,
					// that is, when the catalog reported unknown nullability. The default value is
					// always passed as null and hasDefault as false.
					TempStruct ts = new TempStruct(sqlType, (nullable == DatabaseMetaData.procedureNullable), null,
							hasDefault, adjustMaxLength(maxLength, sqlType), isUnicode,
							fixedTypeSet.keySet().contains(typeName), precision, scale,
							getCollation(sqlType, collation,typeName), false);
					if (isOutput) {
						ts.paramType = "output";
					} else {
						ts.paramType = "input";
					}
					ts.baseType = typeName;
					ts.setParamName(paramName);
					tsList.add(ts);
				}
				
				// The rest of this block runs the procedure in fmtonly mode only to read the shape
				// of its result set; any exception inside is swallowed, so a failed probe leaves
				// the function without result-set columns rather than failing the load.
				resultSetStmt = con.createStatement();
				try {
					
				/*	-- See procedure definition to check if it is chained or unchained */
					con.setAutoCommit(true);
					// Only procedures are probed. Functions skip straight to the parameter loop
					// below, so they never get result-set columns.
					if (isFunction == false) {
						PreparedStatement procModePs = Fortify.checkedPrepareStatement(con, GET_PROCEDURE_MODE_SQL);
						Fortify.checkedSetString(procModePs, 1, procName);
						ResultSet procModeRs = procModePs.executeQuery();
					
						if (procModeRs.next()) {
							// The third column of sp_procxmode's result is taken as the
							// transaction mode and stored on the builder before it is used to set
							// auto-commit.
							autocommit = procModeRs.getString(3);
							fnBuilder.setChainedMode(autocommit);
						}
						// AnyMode leaves auto-commit at the true set above, Unchained sets it to
						// true, and any other mode string, such as chained, sets it to false.
						if (autocommit != null && !autocommit.equalsIgnoreCase("AnyMode")) {// check for any mode
							if (autocommit.equalsIgnoreCase("Unchained")) {

								con.setAutoCommit(true);
							}
							else {
								con.setAutoCommit(false);
							}
						}
						
						int j = 0;
						StringBuffer storedProcDeclaration = new StringBuffer();
						StringBuffer storedProcExecution = new StringBuffer();
						storedProcExecution.append("execute ").append(catalogName).append(".").append(procName)
						.append(" ");
						// Builds "declare @a type(p,s), @b type ... execute owner.proc ?, @b
						// output". RETURN_VALUE is skipped, and j is decremented for it so that no
						// leading comma is written for the next parameter.
						for (Iterator<String> i = params.keySet().iterator(); i.hasNext();) {
							String paramToBeUsed = i.next().toString();

							// Trace for RETURN_VALUE, @a int input and @b int output: RETURN_VALUE
							// takes j to -1 and back to 0, @a writes no comma, and @b writes ", ".
							// This gives " declare @a int , @b int execute owner.proc ? , @b
							// output ".
							if ("RETURN_VALUE".equalsIgnoreCase(paramToBeUsed))
								j--;
							else {
								if (j > 0) {
									storedProcDeclaration.append(", ");
									storedProcExecution.append(", ");
								}
								if (storedProcDeclaration.length() == 0) {
									storedProcDeclaration.append(" declare ");
								}
								storedProcDeclaration.append('@').append(paramToBeUsed).append(" ")
								.append(params.get(paramToBeUsed).getAseDataTypeInString() + " ");

								// A precision or scale of 0 means unset. A parameter with no
								// copied precision gets no parentheses, and a scale of 0 gives
								// "(p)" alone.
								if (params.get(paramToBeUsed).getPrecision() > 0) {

									storedProcDeclaration.append("(").append(params.get(paramToBeUsed).getPrecision());
									if (params.get(paramToBeUsed).getScale() > 0) {
										storedProcDeclaration.append(",").append(params.get(paramToBeUsed).getScale());
									}
									storedProcDeclaration.append(")");
								}
								if ("output".equals(params.get(paramToBeUsed).getParmType())) {
									storedProcExecution.append('@').append(paramToBeUsed).append(" output ");
								} else
									storedProcExecution.append("? ");
							}

							j++;
						}

						storedProcDeclaration.append(storedProcExecution);

						PreparedStatement pstmtNew = con
								.prepareStatement(Fortify.cleanse(storedProcDeclaration.toString()));
						int k = 1;
						// Binds a placeholder value for each input parameter in declaration order;
						// k is not advanced for output parameters because those appear as @name in
						// the text instead of as "?".
						for (Iterator<String> i = params.keySet().iterator(); i.hasNext();) {
							SProcParam sProcParamToBeUsed = params.get(i.next().toString());
							if ("output".equalsIgnoreCase(sProcParamToBeUsed.getParmType())) {
								k--;
							} else {
								pstmtNew = populateArgsForCstmt(pstmtNew, k, sProcParamToBeUsed.getDataType());

							}
							k++;
						}

						// With fmtonly on, the server returns result metadata without running the
						// procedure body, so the placeholder arguments bound above are never acted
						// on.
						resultSetStmt.execute("set fmtonly on");
						try {
							// The metadata comes from the result of executing the prepared batch.
							// If the batch produces no result set, the driver raises the SQL state
							// checked in the catch below.
							ResultSetMetaData resultSetMetaData = pstmtNew.executeQuery().getMetaData();
							for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {

								boolean isAutoIncrement = false;
								boolean isNullable = true;

								isAutoIncrement = resultSetMetaData.isAutoIncrement(i);

								String columnName = resultSetMetaData.getColumnName(i);
								String columnLabel = resultSetMetaData.getColumnLabel(i);
								if (columnName.isEmpty())
									columnName = "result";
								columnType = resultSetMetaData.getColumnType(i);
								int precisionProc = resultSetMetaData.getPrecision(i);
								int scaleProc = resultSetMetaData.getScale(i);
								int colDispLen = resultSetMetaData.getColumnDisplaySize(i);
								String columnTypeName = resultSetMetaData.getColumnTypeName(i);
								// Only columnNullableUnknown clears the flag; columns reported as
								// columnNoNulls or columnNullable are both treated as nullable.
								if (resultSetMetaData.isNullable(i) == ResultSetMetaData.columnNullableUnknown) {
									isNullable = false;
								}

								fnBuilder.setReturnsResultSet();
								// Each result column becomes one return type, named by its label,
								// in result order. setReturnsResultSet runs for each column, which
								// makes the parameter loop below apply the result-set rules.
								returnBuilder = fnBuilder.addReturnType(columnLabel);
								// Fixed length is true only for CHAR and BINARY result columns.
								// The length passed through adjustMaxLength is the display size,
								// not the precision.
								returnBuilder.init(deriveSqlType(columnType), isNullable, null, false,
										adjustMaxLength(new Long(colDispLen), deriveSqlType(columnType)),
										getUnicode(deriveSqlType(columnType), unicode,columnTypeName),
										deriveSqlType(columnType) == DBType.CHAR
												|| deriveSqlType(columnType) == DBType.BINARY,
										precisionProc, scaleProc,
										getCollation(deriveSqlType(columnType), collation,columnTypeName),
										isAutoIncrement);
								returnBuilder.setBaseTypeStr(baseTypeName);
							}
						} catch (SQLException e) {
							
							// SQL state JZ0R2 is raised when the statement produces no result set;
							// it is taken to mean the procedure returns no rows, and any other SQL
							// error is rethrown to the outer catch.
							if (e.getSQLState().contains("JZ0R2"))
							;
							else
								throw e;
						}
					}
				} catch (Exception e) {

				}

				// fmtonly is switched off here and again in the finally block, so the session is
				// reset even when an exception leaves the block early.
				resultSetStmt.execute("set fmtonly off");

				// Parameters are added in catalog order. Example with a result set: @id input is
				// added, RETURN_VALUE is skipped, and an extra @total output raises
				// MetadataException 60018. Without a result set all three are added, with the
				// output ones flagged true.
				for (TempStruct tempStruct : tsList) {
					if (tempStruct.getParamType().equalsIgnoreCase("input")) {
						returnBuilder = fnBuilder.addParameter(tempStruct.getParamName(), false);
						returnBuilder.setBaseTypeStr(tempStruct.getBaseType());
					}
					// When the procedure returns a result set, output parameters other than
					// RETURN_VALUE are rejected, because the two shapes cannot both be exposed.
					if (tempStruct.getParamType().equalsIgnoreCase("output") && !fnBuilder.getHasResultSet()) {

						returnBuilder = fnBuilder.addParameter(tempStruct.getParamName(), true);
						returnBuilder.setBaseTypeStr(tempStruct.getBaseType());
					} else if (fnBuilder.getHasResultSet() && tempStruct.getParamType().equalsIgnoreCase("output")
							&& !tempStruct.getParamName().equalsIgnoreCase("RETURN_VALUE")) {
						throw new MetadataException(60018, catalogName, procName);
					}
					// Repeats the three conditions above so that init is only called on a builder
					// that was just added for this parameter; RETURN_VALUE with a result set is
					// skipped entirely.
					if (tempStruct.getParamType().equalsIgnoreCase("input")
							|| (tempStruct.getParamType().equalsIgnoreCase("output") && !fnBuilder.getHasResultSet())
							|| (fnBuilder.getHasResultSet() && tempStruct.getParamType().equalsIgnoreCase("output")
									&& !tempStruct.getParamName().equalsIgnoreCase("RETURN_VALUE"))) {

						returnBuilder.init(tempStruct.dbType, tempStruct.isNullable, tempStruct.defaultValue,
								tempStruct.hasDefault, tempStruct.maxLength, tempStruct.isUnicode,
								tempStruct.fixedLength, tempStruct.precision, tempStruct.scale, tempStruct.collation,
								tempStruct.isIdentityColumn);

					}

				}
			} finally {
				// Auto-commit is always set back to false on exit, whatever state it was in
				// before, because the mode probe above may have turned it on.
				con.setAutoCommit(false);
				if (rs != null) {
					rs.close();
				}
				if (resultSetStmt != null) {
					resultSetStmt.execute("set fmtonly off");
					resultSetStmt.close();
				}
				if (ps != null) {
					ps.close();
				}
			}
		}
		return fnBuilder;
	}

	/**
	 * Binds a placeholder value of a type the server will accept for each parameter type; unlisted
	 * types are left unbound. BIGINT is bound with setInt.
	 */
	private PreparedStatement populateArgsForCstmt(PreparedStatement pstmt, int pos, int type) throws SQLException {
		switch (type) {

		case Types.LONGNVARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGVARCHAR:
		case Types.VARCHAR:
		case Types.CHAR:
			pstmt.setString(pos, STRINGCONSTANT);
			break;
		case Types.BIT:
			pstmt.setBoolean(pos, BOOLEANCONSTANT);
			break;
		case Types.INTEGER:
			pstmt.setInt(pos, INTCONSTANT);
			break;
		case Types.BIGINT:
			pstmt.setInt(pos, INTCONSTANT);
			break;
		case Types.FLOAT:
			pstmt.setDouble(pos, DOUBLECONSTANT);
			break;
		case Types.DOUBLE:
			pstmt.setDouble(pos, DOUBLECONSTANT);
			break;
		case Types.NUMERIC:
			pstmt.setDouble(pos, DOUBLECONSTANT);
			break;
		case Types.DECIMAL:
			pstmt.setDouble(pos, DOUBLECONSTANT);
			break;
		case Types.BINARY:
		case Types.VARBINARY:
			pstmt.setString(pos, BINARYCONSTANT);
			break;
		case Types.DATE:
			pstmt.setDate(pos, DATECONSTANT);
			break;
		case Types.TIME:
		case Types.TIMESTAMP:
			// TIMESTAMP parameters are bound with setTime at midnight, the same as TIME.
			pstmt.setTime(pos, Time.valueOf(TIMECONSTANT));
		}
		return pstmt;
	}

	/**
	 * True when GET_UNICODE returns at least one row. Exceptions from the query propagate to
	 * loadFunction.
	 */
	private boolean getUnicode(Connection conn) throws SQLException {
		boolean isUnicode = false;
		PreparedStatement ps = null;
		ResultSet rs = null;

		try {
			ps = Fortify.checkedPrepareStatement(conn, GET_UNICODE);
			rs = ps.executeQuery();
			if (rs.next())
				isUnicode = true;
		}

		finally {
			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return isUnicode;
	}

	/**
	 * A type name starting with "uni" is always unicode; otherwise only character types take the
	 * server-wide setting, and all others are not unicode.
	 */
	private boolean getUnicode(DBType type, boolean isUnicode,String name) {
		// name must be non-null, since toLowerCase is called on it first. A name such as
		// "univarchar" or "unichar" makes the result true whatever the DBType.
		boolean unicode = false;
		if(name.toLowerCase().startsWith("uni")) {
			unicode = true;
		}
		else {
			switch (type) {
			case CHAR:
			case FIXCHAR:
			case NFIXCHAR:
			case NCHAR:
			case NVARCHAR:
			case VARCHAR:
			case LONG_NVARCHAR:
			case LONG_VARCHAR:
			case XML:
				unicode = isUnicode;
				break;

			}
		}
		return unicode;
	}

	/**
	 * Returns the first row's charset name, or null when the query returns no rows.
	 */
	private String getCollation(Connection conn) throws SQLException {
		String collation = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		try {
			ps = Fortify.checkedPrepareStatement(conn, GET_CHAR_COLLATION);
			rs = ps.executeQuery();
			if (rs.next()) {
				collation = rs.getString(1);
			}
		} finally {

			if (rs != null) {
				rs.close();
			}
			if (ps != null) {
				ps.close();
			}
		}
		return collation;
	}

	/**
	 * A type name starting with "uni" gets "utf-16"; other character types take the server charset
	 * name, and non-character types get null.
	 */
	private String getCollation(DBType type, String collation,String name) {
		// name must be non-null. For example, a varchar parameter gets the server charset name, a
		// unichar parameter gets utf-16, and an int parameter gets null.
		String collationStr = null;
		if(name.toLowerCase().startsWith("uni")) {
			collationStr = "utf-16";
		}
		else {
		switch (type) {
		case CHAR:
		case FIXCHAR:
		case NFIXCHAR:
		case NCHAR:
		case NVARCHAR:
		case VARCHAR:
		case LONG_NVARCHAR:
		case LONG_VARCHAR:
		case XML:
			collationStr = collation;
			break;

		}
		}
		return collationStr;
	}

	protected boolean getFixedLength(int type, int length) throws MetadataException {
		return false;
	}

	/**
	 * Per-parameter data used only to build the declare and execute text and to choose a
	 * placeholder binding. precision and scale default to 0, which leaves the declared type
	 * without a size.
	 */
	private class SProcParam {
		private int dataType;
		private String parmType;
		private String aseDataTypeInString;
		private int precision;
		private int scale;

		public int getPrecision() {
			return precision;
		}

		public void setPrecision(int precision) {
			this.precision = precision;
		}

		public int getScale() {
			return scale;
		}

		public void setScale(int scale) {
			this.scale = scale;
		}

		public String getAseDataTypeInString() {
			return aseDataTypeInString;
		}

		public void setAseDataTypeInString(String aseDataTypeInString) {
			this.aseDataTypeInString = aseDataTypeInString;
		}

		public int getDataType() {
			return dataType;
		}

		public void setDataType(int dataType) {
			this.dataType = dataType;
		}

		public String getParmType() {
			return parmType;
		}

		public void setParmType(String parmType) {
			this.parmType = parmType;
		}
	}

}
