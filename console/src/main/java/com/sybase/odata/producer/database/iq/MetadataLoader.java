package com.sybase.odata.producer.database.iq;

import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.util.Constants;

public class MetadataLoader extends com.sybase.odata.producer.database.sqlanywhere.MetadataLoader {
	/**
	 * The select list, FROM and WHERE fragments are shared by every branch so both halves of the
	 * UNION DISTINCT return the same columns in the same order.
	 */
	private final static String GET_BASE_M_SELECT_LIST =
		"\n\t SELECT t1.nulls, t1.domain_id, t1.column_name, t2.table_name, " +
		"t3.user_name, t2.table_type_str,\n\t\t IF( t1.\"default\" = 'autoincrement' OR " +
		"t1.\"default\" = 'global autoincrement') THEN 1 ELSE 0 ENDIF,\n\t\t LEFT( t1.\"default\", 51 ),\n\t" +
        "\t IF( t1.\"default\" IS NOT NULL ) THEN 1 ELSE 0 ENDIF,\n\t\t t1.width, t1.scale, t2.server_type";
	private final static String GET_BASE_M_COMMON_FROM = "\n\t FROM SYS.SYSTABCOL t1, SYS.SYSTAB t2, SYS.SYSUSER t3";
	private final static String GET_BASE_M_COMMON_WHERE =
		"\n\t WHERE t1.table_id = t2.table_id\n\t\t AND t2.creator = t3.user_id\n\t\t AND t2.table_type_str IN ('BASE', 'MAT VIEW', 'VIEW')\n\t\t AND t3.user_name NOT IN " +
		"('SYS', 'dbo', 'rs_systabgroup')";
	private final static String GET_BASE_M_UNNAMED_ORDER = " t1.table_id, t1.column_id";
	/**
	 * The non-DBA branch sorts by aliases because the ORDER BY of a UNION can only name columns of
	 * the combined select list, so table_id and column_id are added as Order1 and Order2.
	 */
	private final static String GET_BASE_M_NAMED_ORDER = ",\n\t\t t1.table_id AS Order1, t1.column_id AS Order2";
	private final static String GET_BASE_M_NAMED_ORDER_BY = "\n\t ORDER BY Order1, Order2";


	// A replacement for database-specific GET_BASE_METADATA_SQL. Deals with user permissions.
	// Finds out if current user is DBA. If so, returns metadata as a single result set.
    // If the current user is no DBA, then return a union of two result sets.
	// On the one hand, the current user is allowed to see all his own tables.
	// On the other hand, the user may access other tables, if having permissions granted.
	// In this case, he must pass SELECT test, and meta data of accessible tables must be obtained.
	private final static String GET_BASE_METADATA_SQL =
		"IF EXISTS( SELECT * FROM SYS.SYSUSERAUTHORITY a1, SYS.SYSUSER a2\n\t WHERE a2.user_name = CURRENT USER\n\t\t" +
		" AND a2.user_id = a1.user_id\n\t\t AND a1.auth = 'DBA' )\nTHEN" +
		GET_BASE_M_SELECT_LIST + GET_BASE_M_COMMON_FROM + GET_BASE_M_COMMON_WHERE +
		"\n\t ORDER BY" + GET_BASE_M_UNNAMED_ORDER + "\nELSE " +
		GET_BASE_M_SELECT_LIST + GET_BASE_M_NAMED_ORDER + GET_BASE_M_COMMON_FROM +
		GET_BASE_M_COMMON_WHERE + "\n\t\t AND t3.user_name = CURRENT USER\n    UNION DISTINCT" +
		GET_BASE_M_SELECT_LIST + GET_BASE_M_NAMED_ORDER + GET_BASE_M_COMMON_FROM +
		GET_BASE_M_COMMON_WHERE + "\n\t\t AND EXISTS( SELECT * FROM sp_objectpermission() a3" +
		"\n\t\t\t WHERE a3.object_name = t2.table_name" +
		"\n\t\t\t AND a3.owner = t3.user_name" +
		"\n\t\t\t AND (a3.object_type IN ( 'TABLE', 'VIEW', 'MATERIALIZED VIEW' )" +
		"\n\t\t\t\t OR a3.column_name = t1.column_name AND a3.object_type = 'COLUMN')" +
		"\n\t\t\t AND a3.permission='SELECT')" + GET_BASE_M_NAMED_ORDER_BY + "\nENDIF";

	// Variant of GET_BASE_METADATA_SQL without permission checks, as a single line.
	private final static String GET_BASE_METADATA_SQL2 =
		"SELECT t1.nulls, t1.domain_id, t1.column_name, t2.table_name, t3.user_name, t2.table_type_str, " +
		"IF( t1.\"default\" = 'autoincrement' OR t1.\"default\" = 'global autoincrement') THEN 1 ELSE 0 ENDIF, " +
		"LEFT( t1.\"default\", 51 ), IF( t1.\"default\" IS NOT NULL ) THEN 1 ELSE 0 ENDIF, " +
		"t1.width, t1.scale, t2.server_type FROM SYS.SYSTABCOL t1, SYS.SYSTAB t2, SYS.SYSUSER t3 " +
		" WHERE t1.table_id = t2.table_id " +
		" AND t2.creator = t3.user_id AND t2.table_type_str IN ('BASE', 'MAT VIEW', 'VIEW') " +
		"AND t3.user_name NOT IN ('SYS', 'dbo', 'rs_systabgroup') ORDER BY t1.table_id, t1.column_id";

	
	private MetadataLoader() {
		super();
	}

	public static MetadataLoader getInstance() {
		// Double-checked locking: the unsynchronized test skips the lock once created, and the
		// second test inside the lock keeps two threads from both constructing an instance.
		if (loader == null) {
			synchronized(MetadataLoader.class) {
				if (loader == null)
					loader = new MetadataLoader();
			}
		}
		
		// The cast holds because loader is only ever assigned a MetadataLoader of this class here;
		// if the superclass had set loader first, this cast would throw ClassCastException.
		return (MetadataLoader)loader;
	}
	
	/**
	 * Only type codes 7, 8, 11 and 29 count as fixed length, and only when width is not 1.
	 */
	protected boolean getFixedLength(int typeCode, int width) throws MetadataException {
		boolean fixedLength = false;
		
		// A width of 1 is never reported as fixed length and skips the type check
		if (width != 1) {
			switch (typeCode) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 9:
			case 10:
			case 12:
			case 13:
			case 14:
			case 16:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 26:
			case 27:
			case 28:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
				fixedLength = false;
				
				break;
			case 7:
			case 8:
			case 11:
			case 29:
				fixedLength = true;
				
				break;
			default :
				// Any type code outside the two listed groups fails with error 60002 instead of
				// defaulting to variable length.
				throw new MetadataException(60002);
			}
		}
		
		return fixedLength;
	}

	/**
	 * Types not listed keep the maxLength they were given.
	 */
	protected Long adjustMaxLength(Long maxLength, DBType type) {
		switch (type) {
		case BIT:
		case BIGINT:
		case BOOLEAN:
		case DECIMAL:
		case DOUBLE:
		case FLOAT:
		case INTEGER:
		case NULL:
		case NUMERIC:
		case ROWID:
		case DATE:
		case DATETIME:
		case TIME:
		case TIMESTAMP:
		case TINY_INT:
		case SMALL_INT:
		case TIMESTAMP_ZONE:
		case UNSIGNED_BIGINT:
		case UNSIGNED_INT:
		case UNSIGNED_SMALL_INT:
		case UUID:
			// Numeric, date, time and UUID types carry no max length, so any width reported for
			// them is dropped.
			maxLength = null;
			
			break;
		case LONG_BINARY:
		case LONG_NVARCHAR:
		case LONG_VARBIT:
		case LONG_VARCHAR:
		case ST_GEOMETRY:
		case XML:
			// Long types get a fixed length of 2147483649, one more than Integer.MAX_VALUE, so it
			// only fits in a Long.
			maxLength = Constants.MAX_LENGTH;
			
			break;
		default :
			break;
		
		}
		
		return maxLength;
	}

	protected String getBaseMetadataQuery() {
		return GET_BASE_METADATA_SQL;
	}

	protected String getBaseMetadataQuery2() {
		return GET_BASE_METADATA_SQL2;
	}
}
