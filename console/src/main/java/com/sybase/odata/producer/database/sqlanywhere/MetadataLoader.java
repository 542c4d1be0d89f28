/*
 * Reads SQL Anywhere system catalog tables over JDBC and feeds the results into metadata builders.
 * loadMetadata fills a DBMetadataBuilder in passes: tables and columns first, then primary keys,
 * then optionally unique constraints and foreign keys. Each pass runs one catalog query and
 * matches its rows to tables by owner and table name. loadFunction builds a function description
 * from a procedure's parameter rows, checkFunction tests whether a procedure is visible to the
 * current user, and getConflictNames lists owner_table names sharing a prefix. Column types come
 * from catalog domain ids through sqlTypeToDBType, and small per-type helpers derive length,
 * precision, Unicode flag and collation.
 */
package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.metadata.ForeignKey;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.Identifier;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.OnDeleteAction;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.metadata.UniqueConstraint;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * The only mutable state is the shared instance in loader; every public method takes its
 * connection per call and closes its own statements and result sets in finally blocks before
 * returning or throwing.
 */
public class MetadataLoader implements IMetadataLoader {

    // SQL datatypes
    protected static final int SMALL_INT = 1;
    /**
     * These ids are matched against the domain_id of table columns and procedure parameters in
     * sqlTypeToDBType; a domain id missing from this list makes that method throw
     * MetadataException 60002, which aborts the whole load.
     */
    protected static final int INTEGER = 2;
    protected static final int NUMERIC = 3;
    protected static final int FLOAT = 4;
    protected static final int DOUBLE = 5;
    protected static final int DATE = 6;
    protected static final int CHAR = 7;
    protected static final int FIXCHAR = 8;
    protected static final int VARCHAR = 9;
    protected static final int LONG_VARCHAR = 10;
    protected static final int BINARY = 11;
    protected static final int LONG_BINARY = 12;
    protected static final int TIMESTAMP = 13;
    protected static final int TIME = 14;
    protected static final int ST_GEOMETRY = 16;
    protected static final int TINY_INT = 19;
    protected static final int BIGINT = 20;
    protected static final int UNSIGNED_INT = 21;
    protected static final int UNSIGNED_SMALL_INT = 22;
    protected static final int UNSIGNED_BIGINT = 23;
    protected static final int BIT = 24;
    protected static final int TIMESTAMP_ZONE = 26;
    protected static final int DECIMAL = 27;
    protected static final int VARBINARY = 28;
    protected static final int UUID = 29;
    protected static final int VARBIT = 30;
    protected static final int LONG_VARBIT = 31;
    protected static final int XML = 32;
    protected static final int NCHAR = 33;
    protected static final int NFIXCHAR = 34;
    protected static final int NVARCHAR = 35;
    protected static final int LONG_NVARCHAR = 36;

    /** MetadataLoader instance. */
    protected static volatile MetadataLoader loader = null;

    /**
     * Catalog flag value "Y"; besides column nulls it is reused in loadFunction to read
     * parm_mode_in and parm_mode_out, and in addForeignKeys for the foreign key's nulls column.
     */
    private static final String IS_NULLABLE = "Y";

    /**
     * Compared with the "unique" column of the foreign key's index in addForeignKeys; only the
     * value 1 marks the key unique, so any other value, including 2, leaves it non-unique.
     */
    private static final int IS_UNIQUE = 1;

    /** The default precision for data types we support that provide precision in microseconds. */
    private static final int TIMESTAMP_PRECISION = 6;

    /**
     * Value of server_type for an ordinary table; any other server_type makes addBaseMetadata flag
     * the table as a proxy, and loadFunction passes this value to getFixedLength for every
     * parameter.
     */
    protected static final int LOCAL_TABLE = 1;

    /**
     * Quoted SQL list spliced into every catalog query so that objects owned by these users are
     * skipped.
     */
    protected static final String SYSTEM_USERNAME_LIST = "'SYS', 'dbo', 'rs_systabgroup'";
    /**
     * Quoted list of table_type_str values spliced into the queries, limiting results to base
     * tables, materialized views and views.
     */
    protected static final String SUPPORTED_TABLE_TYPES = "'BASE', 'MAT VIEW', 'VIEW'";

    // statements for looking up base metadata

    private static final String GET_BASE_M_SELECT_LIST =
            "\n\t SELECT t1.nulls, t1.domain_id, t1.column_name, t2.table_name, t3.user_name, t2.table_type_str,"
            + "\n\t\t IF( t1.\"default\" = 'autoincrement' OR t1.\"default\" = 'global autoincrement') THEN 1 ELSE 0 ENDIF,"
            + "\n\t\t NULL,"
            + "\n\t\t IF( t1.\"default\" IS NOT NULL ) THEN 1 ELSE 0 ENDIF,"
            + "\n\t\t t1.width, t1.scale, t2.server_type";

    /**
     * FROM clause shared by every branch of the DBA-dependent column query.
     */
    private static final String GET_BASE_M_COMMON_FROM = "\n\t FROM SYS.SYSTABCOL t1, SYS.SYSTAB t2, SYS.SYSUSER t3";
    /**
     * Join and filter conditions shared by every branch: column to table, table to creator,
     * supported table types only, and owners outside the system list.
     */
    private static final String GET_BASE_M_COMMON_WHERE = "\n\t WHERE t1.table_id = t2.table_id"
            + "\n\t\t AND t2.creator = t3.user_id" + "\n\t\t AND t2.table_type_str IN (" + SUPPORTED_TABLE_TYPES
            + ")" + "\n\t\t AND t3.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")";
    /**
     * Sort keys for the DBA branch, where no UNION follows, so the columns can be sorted on
     * directly in table_id then column_id order.
     */
    private static final String GET_BASE_M_UNNAMED_ORDER = " t1.table_id, t1.column_id";
    /**
     * In the non-DBA branch the sort keys are appended to each select list under the names Order1
     * and Order2, because an ORDER BY after UNION DISTINCT can refer to them only as output
     * columns; they add result columns 13 and 14, which addBaseMetadata does not read.
     */
    private static final String GET_BASE_M_NAMED_ORDER = ",\n\t\t t1.table_id AS Order1, t1.column_id AS Order2";
    /**
     * Sorts the union by those aliases so rows still come grouped by table and in column order.
     */
    private static final String GET_BASE_M_NAMED_ORDER_BY = "\n\t ORDER BY Order1, Order2";

    /**
     * Column query run as one SQL Anywhere IF statement: when the current user holds DBA authority
     * it returns every column of every non-system table; otherwise it returns the union of columns
     * of tables the user owns and of tables, views or single columns on which sp_objectpermission
     * reports SELECT permission. Result columns are 1 nulls, 2 domain_id, 3 column name, 4 table
     * name, 5 owner, 6 table type, 7 autoincrement flag, 8 always NULL, 9 has-default flag, 10
     * width, 11 scale, 12 server_type.
     */
    private static final String GET_BASE_METADATA_SQL =
            "IF EXISTS( SELECT * FROM SYS.SYSUSERAUTHORITY a1, SYS.SYSUSER a2"
                    + "\n\t WHERE a2.user_name = CURRENT USER" + "\n\t\t AND a2.user_id = a1.user_id"
                    + "\n\t\t AND a1.auth = 'DBA' )" + "\nTHEN" + GET_BASE_M_SELECT_LIST + GET_BASE_M_COMMON_FROM
                    + GET_BASE_M_COMMON_WHERE + "\n\t ORDER BY" + GET_BASE_M_UNNAMED_ORDER + "\nELSE " + GET_BASE_M_SELECT_LIST
                    + GET_BASE_M_NAMED_ORDER + GET_BASE_M_COMMON_FROM + GET_BASE_M_COMMON_WHERE
                    + "\n\t\t AND t3.user_name = CURRENT USER\n    UNION DISTINCT" + GET_BASE_M_SELECT_LIST
                    + GET_BASE_M_NAMED_ORDER + GET_BASE_M_COMMON_FROM + GET_BASE_M_COMMON_WHERE
                    + "\n\t\t AND EXISTS( SELECT * FROM sp_objectpermission() a3"
                    + "\n\t\t\t WHERE a3.object_name = t2.table_name" + "\n\t\t\t AND a3.owner = t3.user_name"
                    + "\n\t\t\t AND (a3.object_type IN ( 'TABLE', 'VIEW', 'MATERIALIZED VIEW' )"
                    + "\n\t\t\t\t OR a3.column_name = t1.column_name AND a3.object_type = 'COLUMN')"
                    + "\n\t\t\t AND a3.permission='SELECT')" + GET_BASE_M_NAMED_ORDER_BY + "\nENDIF";

    /**
     * Single SELECT with the same twelve result columns as the DBA branch above and no permission
     * check; addBaseMetadata switches to it only when the first query fails with error code -265.
     */
    private static final String GET_BASE_METADATA_SQL2 =
            "SELECT t1.nulls, t1.domain_id, t1.column_name, t2.table_name, t3.user_name, t2.table_type_str,"
            + " IF( t1.\"default\" = 'autoincrement' OR t1.\"default\" = 'global autoincrement') THEN 1 ELSE 0 ENDIF,"
            + " NULL, IF( t1.\"default\" IS NOT NULL ) THEN 1 ELSE 0 ENDIF, t1.width, t1.scale, t2.server_type"
            + " FROM SYS.SYSTABCOL t1, SYS.SYSTAB t2, SYS.SYSUSER t3 " + " WHERE t1.table_id = t2.table_id "
            + " AND t2.creator = t3.user_id" + " AND t2.table_type_str IN (" + SUPPORTED_TABLE_TYPES + ")"
            + " AND t3.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")" + " ORDER BY t1.table_id, t1.column_id";

    // statement for looking up primary keys

    private static final String GET_PRIMARY_KEYS_SQL = "SELECT t3.table_name, t5.user_name, t4.column_name "
            + " FROM SYS.SYSIDX t1, SYS.SYSIDXCOL t2, SYS.SYSTAB t3, SYS.SYSTABCOL t4, SYS.SYSUSER t5" + " WHERE"
            + " t3.creator = t5.user_id" + " AND t4.table_id = t1.table_id" + " AND t4.column_id = t2.column_id"
            + " AND t2.index_id = t1.index_id" + " AND t2.table_id = t3.table_id" + " AND t1.table_id = t3.table_id"
            + " AND t1.index_category = 1"
            + " AND t3.table_type_str IN (" + SUPPORTED_TABLE_TYPES + ")"
            + " AND t5.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")"
            + " ORDER BY t4.table_id, t2.sequence";

    // statement for looking up unique constraints

    private static final String GET_UNIQUE_CONSTRAINTS = "SELECT t4.object_id, t3.user_name, t2.table_name, t6.column_name"
            + " FROM SYS.SYSTAB t2, SYS.SYSUSER t3, SYS.SYSIDX t4, SYS.SYSIDXCOL t5, SYS.SYSTABCOL t6" + " WHERE"
            + " ( t4.index_category = 1 OR t4.index_category = 3"
            + " AND t4.\"unique\" IN (1,2) )"
            + " AND t2.creator = t3.user_id"
            + " AND t2.table_type_str IN (" + SUPPORTED_TABLE_TYPES + ")"
            + " AND t3.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")"
            + " AND t4.table_id = t2.table_id" + " AND t5.index_id = t4.index_id" + " AND t5.table_id = t4.table_id"
            + " AND t6.table_id = t5.table_id" + " AND t6.column_id = t5.column_id"
            + " ORDER BY t4.object_id, t3.user_name, t2.table_name";

    // statement for looking up foreign keys

    private static final String GET_FOREIGN_KEYS_SQL =
            "SELECT t3.table_name, t8.user_name, t6.table_name, t9.user_name, t2.index_name, t2.\"unique\", "
                    + "t5.column_name, t7.column_name, t1.\"nulls\", t10.referential_action, t11.index_category"
                    + " FROM SYS.SYSIDX t2, SYS.SYSTAB t3, SYS.SYSIDXCOL t4, SYS.SYSTABCOL t5, SYS.SYSTAB t6,"
                    + " SYS.SYSTABCOL t7, SYS.SYSUSER t8, SYS.SYSUSER t9, SYS.SYSIDX t11,"
                    + " SYS.SYSFKEY t1 LEFT OUTER JOIN SYS.SYSTRIGGER t10  "
                    + " ON t10.foreign_table_id  = t1.foreign_table_id AND t10.foreign_key_id = t1.foreign_index_id"
                    + " AND t10.\"event\" = 'D'" + " WHERE"
                    + " t1.foreign_index_id = t2.index_id" + " AND t1.foreign_table_id = t3.table_id"
                    + " AND t1.primary_table_id = t6.table_id" + " AND t2.table_id = t3.table_id"
                    + " AND t4.index_id = t2.index_id" + " AND t4.table_id = t2.table_id"
                    + " AND t5.column_id = t4.column_id" + " AND t5.table_id = t4.table_id"
                    + " AND t7.column_id = t4.primary_column_id" + " AND t7.table_id = t6.table_id"
                    + " AND t3.table_type_str IN (" + SUPPORTED_TABLE_TYPES + ")"
                    + " AND t6.table_type_str IN (" + SUPPORTED_TABLE_TYPES + ")"
                    + " AND t8.user_id = t3.creator" + " AND t9.user_id = t6.creator"
                    + " AND t8.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")"
                    + " AND t9.user_name NOT IN (" + SYSTEM_USERNAME_LIST + ")"
                    + " AND t1.primary_index_id = t11.index_id AND t1.primary_table_id = t11.table_id"
                    + " ORDER BY t1.foreign_table_id, t1.foreign_index_id, t4.column_id";

    // statement for looking up function and its parms

    private static final String GET_FUNCTION_SQL =
            ""
                    + "SELECT t2.user_name, t1.proc_name, t3.parm_name, t3.parm_type, t3.parm_mode_in, t3.parm_mode_out,"
                    + " t3.domain_id, t3.width, t3.scale, t3.base_type_str, 0 "
                    + " FROM SYS.SYSUSER t2, SYS.SYSPROCEDURE t1 " + " LEFT OUTER JOIN SYS.SYSPROCPARM t3 ON t1.proc_id = t3.proc_id"
                    + " WHERE" + " t1.creator = user_id( ? )" + " AND t1.proc_name = ?"
                    + " AND t1.creator = t2.user_id" + " ORDER BY t3.parm_type DESC, t3.parm_id";

    // checks to see if the function exists and is accessible to the current user

    private static final String CHECK_FUNCTION_SQL =
            ""
                    + "SELECT t2.user_name, t1.proc_name FROM SYS.SYSUSER t2, SYS.SYSPROCEDURE t1 "
                    + " WHERE" + " t1.creator = user_id( ? )" + " AND t1.proc_name = ?"
                    + " AND t1.creator = t2.user_id"
                    + " AND (t2.user_name = CURRENT USER OR EXISTS( SELECT * FROM SYS.SYSUSERAUTHORITY a1, SYS.SYSUSER a2"
                    + " WHERE a2.user_name = CURRENT USER AND a2.user_id = a1.user_id AND a1.auth = 'DBA' )"
                    + " OR EXISTS( SELECT * FROM SYS.SYSPROCPERM p1, SYS.SYSUSER p2"
                    + " WHERE p1.proc_id = t1.proc_id AND p1.grantee = p2.user_id AND (p2.user_name = CURRENT USER OR sp_has_role( p2.user_name ) = 1) ))";

    /**
     * Same visibility test as CHECK_FUNCTION_SQL except that a procedure grant counts only when
     * made directly to the current user, with no sp_has_role check on the grantee; checkFunction
     * runs it after error code -265.
     */
    private static final String CHECK_FUNCTION_SQL2 =
            ""
                    + "SELECT t2.user_name, t1.proc_name FROM SYS.SYSUSER t2, SYS.SYSPROCEDURE t1 "
                    + " WHERE" + " t1.creator = user_id( ? )" + " AND t1.proc_name = ?"
                    + " AND t1.creator = t2.user_id"
                    + " AND (t2.user_name = CURRENT USER OR EXISTS( SELECT * FROM SYS.SYSUSERAUTHORITY a1, SYS.SYSUSER a2"
                    + " WHERE a2.user_name = CURRENT USER AND a2.user_id = a1.user_id AND a1.auth = 'DBA' )"
                    + " OR EXISTS( SELECT * FROM SYS.SYSPROCPERM p1, SYS.SYSUSER p2"
                    + " WHERE p1.proc_id = t1.proc_id AND p1.grantee = p2.user_id AND p2.user_name = CURRENT USER))";

    // get the collation set for the specified connection

    private static final String GET_CHAR_COLLATION = "SELECT db_property( 'Collation' )";
    /**
     * Each collation query returns a single row holding one database property, read by
     * getCollation(Connection, boolean).
     */
    private static final String GET_NCHAR_COLLATION = "SELECT db_property( 'NCharCollation' )";

    // determines whether the 'unicode' flag should be set. UTF-8 is automatically unicode

    private static final String GET_UNICODE = "SELECT 1 WHERE REPLACE( REPLACE( LOWER( db_property('CharSet') ), '-', '' ), '_', '' ) = 'utf8'";

    // statement used to getting a list of conflicts

    private static final String GET_CONFLICTS_SQL = "SELECT STRING( t2.user_name, '_', t1.table_name ) AS cname FROM SYS.SYSUSER t2, SYS.SYSTAB t1 "
            + " WHERE" + " t1.creator = t2.user_id" + " AND t2.user_name LIKE ?" + " AND cname LIKE ?";

    /**
     * MetadataLoader constructor.
     */
    protected MetadataLoader() {
    }

    /**
     * Get the MetadataLoader instance.
     * 
     * @return MetadataLoader instance
     */
    public static MetadataLoader getInstance() {

        // Double-checked locking: the volatile field lets this unsynchronized test skip the lock
        // once the instance exists, and the second test inside the lock stops two threads that
        // both saw null from each creating an instance.
        if (loader == null) {
            synchronized (MetadataLoader.class) {
                if (loader == null) {
                    loader = new MetadataLoader();
                }
            }
        }
        return loader;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sybase.odata.producer.database.IMetadataLoader#checkFunction(java.sql.Connection, java.lang.String,
     * java.lang.String)
     */
    @Override
    public boolean checkFunction(Connection connection, String user, String name) throws SQLException,
            MetadataException {

        // Declared outside the try so the finally block can close whichever statement and result
        // set were opened.
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        // Returns true when the query finds a procedure named name whose creator is user and the
        // current user owns it, holds DBA authority, or has a procedure grant made to themselves
        // or, in the first query, to a role they belong to; no row gives false. Both arguments are
        // bound as parameters, with user turned into an id by user_id().
        try {
            boolean success = false;
            try {

                // try the query that also checks role membership first

                pstmt = Fortify.checkedPrepareStatement(connection, CHECK_FUNCTION_SQL);
                Fortify.checkedSetString(pstmt, 1, user);
                Fortify.checkedSetString(pstmt, 2, name);
                rs = pstmt.executeQuery();
            } catch (SQLException e) {
                // Only error code -265 triggers the retry with CHECK_FUNCTION_SQL2 on the same
                // connection; any other SQLException propagates unchanged to the caller.
                if (e.getErrorCode() == -265) {

                    // fall back to the query without the role check

                    pstmt = Fortify.checkedPrepareStatement(connection, CHECK_FUNCTION_SQL2);
                    Fortify.checkedSetString(pstmt, 1, user);
                    Fortify.checkedSetString(pstmt, 2, name);
                    rs = pstmt.executeQuery();
                } else {
                    throw e;
                }
            }

            // Only whether a row exists matters; the returned owner and procedure name are never
            // read.
            if (rs.next()) {
                success = true;
            } else {
                success = false;
            }

            return success;
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sybase.odata.producer.database.IMetadataLoader#getConflictNames(java.sql.Connection, java.lang.String)
     */
    @Override
    public Set<String> getConflictNames(Connection connection, String namePrefix) throws SQLException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // Collects each owner_table name the query builds, e.g. owner "abc" and table "t" give
        // "abc_t"; the set drops duplicates.
        Set<String> conflicts = new HashSet<String>();

        // The same pattern is bound to both placeholders: for namePrefix "abc" it is "abc%", so a
        // row needs an owner starting with "abc" and an owner_table name starting with "abc". Any
        // % or _ inside namePrefix reaches LIKE unchanged and acts as a wildcard.
        String suffix = namePrefix + '%';

        try {
            pstmt = Fortify.checkedPrepareStatement(connection, GET_CONFLICTS_SQL);
            Fortify.checkedSetString(pstmt, 1, suffix);
            Fortify.checkedSetString(pstmt, 2, suffix);
            rs = pstmt.executeQuery();
            while (rs.next()) {
                conflicts.add(rs.getString(1));
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }

        // Callers receive null, not an empty set, when nothing matched.
        if (conflicts.size() > 0) {
            return conflicts;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.sybase.odata.producer.database.IMetadataLoader#loadMetadata(java.sql.Connection,
     * com.sybase.odata.producer.metadata.DBMetadata.DBMetadataBuilder, boolean)
     */
    @Override
    public void loadMetadata(final Connection connection, final DBMetadata.DBMetadataBuilder builder, boolean allConstraints)
            throws SQLException, MetadataException {

        // Must run first: the later passes find tables through builder.getTable and silently skip
        // any key or constraint whose table was not created here.
        addBaseMetadata(connection, builder);

        addPrimaryKeys(connection, builder);

        // When allConstraints is false the metadata ends up with tables, columns and primary keys
        // only.
        if (allConstraints) {
            addUniqueConstraints(connection, builder);

            addForeignKeys(connection, builder);
        }
    }

    /**
     * Utility function to initialize all the base metadata associated with a catalog. Column and table details obtained
     * here. Does not handle indices, primary keys, or foreign keys.
     * 
     * @param connection
     *            The database connection
     * @param builder
     *            The catalog's builder
     * @throws SQLException
     *             when any SQL error occurs
     */
    private void addBaseMetadata(final Connection connection, final DBMetadata.DBMetadataBuilder builder) throws SQLException,
            MetadataException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean nullable, isAutoIncrement, hasDefault;
        boolean unicode;
        int domainId, serverType;
        String ownerName, tableName, columnName;
        String defaultValue = null;
        DBType dbTypeName;
        Long width;
        Integer scale;
        // Both collations and the database Unicode flag are fetched once, each by its own query,
        // before the column loop, and then applied to each column according to its type.
        String nCharCollation = getCollation(connection, true);
        String charCollation = getCollation(connection, false);
        boolean fixed;
        Table.TableBuilder tableBuilder = null;
        Column.ColumnBuilder columnBuilder = null;

        unicode = getUnicode(connection);

        try {

            // try the permission-aware query first

            try {
                // getBaseMetadataQuery is protected and can be overridden, so a subclass can
                // supply different SQL as long as it keeps the same result column positions.
                pstmt = Fortify.checkedPrepareStatement(connection, getBaseMetadataQuery());
                rs = pstmt.executeQuery();
            } catch (SQLException e) {
                // Error code -265 from the permission-aware query switches to
                // getBaseMetadataQuery2; any other error propagates and nothing further is loaded.
                if (e.getErrorCode() == -265) {

                    // fall back to the simpler query

                    pstmt = Fortify.checkedPrepareStatement(connection, getBaseMetadataQuery2());
                    rs = pstmt.executeQuery();
                } else {
                    throw e;
                }
            }

            // Rows arrive ordered by table_id then column_id, so each table's columns are added in
            // their defined order; result column 6, the table type, is not read.
            while (rs.next()) {

                // nulls "Y" marks a nullable column; any other value, including SQL NULL, gives
                // false.
                nullable = IS_NULLABLE.equals(rs.getString(1));
                domainId = rs.getInt(2);
                // Throws MetadataException for a domain id not mapped in sqlTypeToDBType, which
                // ends the load at that column.
                dbTypeName = sqlTypeToDBType(domainId);
                columnName = rs.getString(3);
                tableName = rs.getString(4);
                ownerName = rs.getString(5);
                isAutoIncrement = (rs.getInt(7) == 1 ? true : false);
                // Column 8 is a literal NULL in both queries, so defaultValue stays null and only
                // hasDefault records whether the column has a default.
                defaultValue = rs.getString(8);
                hasDefault = (rs.getInt(9) == 1 ? true : false);
                // getLong and getInt return 0 for SQL NULL, so width and scale are never null
                // here.
                width = Long.valueOf(rs.getLong(10));
                scale = Integer.valueOf(rs.getInt(11));
                serverType = rs.getInt(12);
                // getFixedLength returns false for every type in this class.
                fixed = getFixedLength(domainId, serverType);

                // The first row of a table creates its builder and later rows of the same owner
                // and table reuse it; lookups use owner and name together, so same-named tables of
                // different owners stay separate.
                tableBuilder = builder.getTable(ownerName, tableName);
                if (tableBuilder == null) {

                    // add the ownerName to the table ID

                    tableBuilder = builder.addTable(ownerName, tableName);
                    // A server_type other than LOCAL_TABLE (1) marks the table as a proxy; this is
                    // checked only when the table is first created.
                    if (LOCAL_TABLE != serverType) {
                        tableBuilder.setIsProxyTable(true);
                    }
                }

                // add the column to the table

                columnBuilder = tableBuilder.addColumn(columnName);
                // Length, Unicode flag, precision and collation are derived from the mapped type:
                // e.g. a VARCHAR of width 50 keeps length 50, takes the database Unicode flag and
                // the general collation, and has no precision; a NUMERIC of width 10 gets
                // precision 10 and no length.
                columnBuilder.init(dbTypeName, nullable, defaultValue, hasDefault, adjustMaxLength(width, dbTypeName),
                        getUnicode(dbTypeName, unicode), fixed, getPrecision(dbTypeName, width), scale,
                        getCollation(dbTypeName, nCharCollation, charCollation), isAutoIncrement);
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Utility function to add primary key to table builders.
     * 
     * @param connection
     * @param builder
     * @throws SQLException
     *             When any SQL error occurs
     */
    private void addPrimaryKeys(final Connection connection, final DBMetadata.DBMetadataBuilder builder) throws SQLException,
            MetadataException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String tableName, ownerName, columnName;
        Table.TableBuilder tableBuilder = null;

        try {
            // The query keeps only index_category 1 indexes and orders by table, then by index
            // column sequence, so key columns reach setPrimaryKeyColumn in key order.
            pstmt = Fortify.checkedPrepareStatement(connection, GET_PRIMARY_KEYS_SQL);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                tableName = rs.getString(1);
                ownerName = rs.getString(2);
                columnName = rs.getString(3);
                tableBuilder = builder.getTable(ownerName, tableName);

                // Rows for tables the base pass did not load, such as tables not visible to a
                // non-DBA user, are skipped.
                if (tableBuilder != null) {
                    tableBuilder.setPrimaryKeyColumn(columnName);
                }
            }
        } finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sybase.odata.producer.database.IMetadataLoader#loadFunction(java.sql.Connection, java.lang.String,
     * java.lang.String, com.sybase.odata.producer.util.ProducerConfig)
     */
    @Override
    public Function.FunctionBuilder loadFunction(Connection conn, String owner, String name, ProducerConfig config)
            throws SQLException, MetadataException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Function.FunctionBuilder builder = null;
        boolean noParameters = false;
        boolean isIn = false, isOut = false;
        int domainId = 0;
        DBType dbTypeName = null;
        Long width = null;
        Integer scale = null;
        // The Unicode flag and both collations are read once, before any parameter row is
        // processed.
        boolean unicode = getUnicode(conn);
        String nCharCollation = getCollation(conn, true);
        String charCollation = getCollation(conn, false);
        Column.ColumnBuilder colBuilder = null;
        int parmType = 0;
        String baseTypeName = null;
        boolean hasDefault = false;

        try {

            // GET_FUNCTION_SQL left-joins the procedure's parameters and orders them by parm_type
            // descending, then parm_id, so type 4 rows come first, then 3, 2, 1 and 0; a procedure
            // without parameters yields one row whose parameter columns are NULL, and an unknown
            // owner or name yields no rows.
            pstmt = Fortify.checkedPrepareStatement(conn, GET_FUNCTION_SQL);

            Fortify.checkedSetString(pstmt, 1, owner);
            Fortify.checkedSetString(pstmt, 2, name);

            rs = pstmt.executeQuery();

            while (rs.next()) {

                // owner and name are overwritten with the catalog's values from the row, and the
                // builder is created from these.
                owner = rs.getString(1);
                name = rs.getString(2);
                String parmName = rs.getString(3);
                parmType = rs.getInt(4);
                // wasNull refers to the parm_type just read, which is NULL only on the outer-join
                // row of a procedure without parameters.
                if (rs.wasNull()) {
                    // the stored procedure has no parameters

                    noParameters = true;
                } else { // function has parameters
                    // The mode flags use the same "Y" test as column nullability; a parameter with
                    // both flags set is rejected below.
                    isIn = IS_NULLABLE.equals(rs.getString(5));
                    isOut = IS_NULLABLE.equals(rs.getString(6));
                    domainId = rs.getInt(7);
                    dbTypeName = sqlTypeToDBType(domainId);
                    width = Long.valueOf(rs.getLong(8));
                    scale = Integer.valueOf(rs.getInt(9));
                    baseTypeName = rs.getString(10);
                    // Result column 11 is the constant 0 in GET_FUNCTION_SQL, so hasDefault is
                    // false for every row of that query.
                    hasDefault = (rs.getInt(11) == 1 ? true : false);
                }

                // Created on the first row only; when the query returns no rows the method returns
                // null.
                if (builder == null) {
                    // allocate the Function builder

                    builder = new Function.FunctionBuilder(owner, name);
                }

                // break out of loop when stored procedure has no parameters

                if (noParameters) {
                    // The parameterless row carries no type data, so the builder is returned
                    // without parameters or a return type.
                    break;
                }

                // parm_type values other than 0 to 4 reach the default branch and are skipped
                // without touching the builder.
                switch (parmType) {

                    case 0:
                    case 2:
                    case 3:
                        // A parameter marked both in and out raises MetadataException 60015 with
                        // the parameter, owner and procedure names.
                        if (isOut && isIn) {
                            throw new MetadataException(60015, parmName, owner, name);
                        }
                        // Because result-set rows (type 1) sort after types 3 and 2 but before 0,
                        // the out-parameter versus result-set conflict is checked from both sides:
                        // here for an out parameter arriving after result-set columns, and in case
                        // 1 for result-set columns arriving after out parameters.
                        if (isOut && builder.getHasResultSet()) {
                            // result sets and out parameters cannot be combined

                            throw new MetadataException(60018, owner, name);
                        }

                        // the parmName must support being a valid column name

                        Identifier.validateIdentifier(parmName);

                        // isOut tells the builder whether this row is an output parameter.
                        colBuilder = builder.addParameter(parmName, isOut);

                        break;

                    case 1:

                        // This check and setReturnsResultSet run again for every result-set column
                        // row.
                        if (builder.getHasOutParameters()) {
                            throw new MetadataException(60018, owner, name);
                        }
                        builder.setReturnsResultSet();

                        // With generated names the row's parameter name is ignored; otherwise the
                        // name must be a valid identifier and becomes the result column's name.
                        if (config.getGenServiceopColumnNames()) {
                            colBuilder = builder.addReturnType();
                        } else {
                            Identifier.validateIdentifier(parmName);

                            colBuilder = builder.addReturnType(parmName);
                        }

                        break;

                    case 4:

                        // function identifier

                        builder.setIsFunction();

                        // The function's return value is added without a name.
                        colBuilder = builder.addReturnType();

                        break;

                    default:
                        // continue skips the colBuilder.init below, which would otherwise act on
                        // the builder left over from an earlier row.
                        continue;
                }

                // set up the parameter

                colBuilder.init(dbTypeName, true, null, hasDefault, adjustMaxLength(width, dbTypeName), getUnicode(
                        dbTypeName, unicode), getFixedLength(domainId, LOCAL_TABLE), getPrecision(dbTypeName, width),
                        scale, getCollation(dbTypeName, nCharCollation, charCollation), false);

                // Only out rows keep the catalog base_type_str text; the init above marks every
                // parameter and return column nullable, with no default value and no
                // autoincrement.
                if (isOut) {
                    colBuilder.setBaseTypeStr(baseTypeName);
                }
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }

        // Returns null when the procedure was not found.
        return builder;
    }

    /**
     * Utility function to add unique constraints to table builders.
     * 
     * @param connection
     * @param builder
     * @throws SQLException
     * @throws MetadataException
     */
    private void addUniqueConstraints(final Connection connection, final DBMetadata.DBMetadataBuilder builder)
            throws SQLException, MetadataException {

        PreparedStatement pstmt = null;
        ResultSet rs = null;
        long objectId = 0L;
        String ownerName = null, tableName = null, columnName = null;
        Table.TableBuilder tableBuilder = null;
        UniqueConstraint uniqueConstraint = null;

        try {
            // The query returns one row per column of each qualifying index, ordered by object_id,
            // so the columns of one constraint arrive together.
            pstmt = Fortify.checkedPrepareStatement(connection, GET_UNIQUE_CONSTRAINTS);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                objectId = rs.getLong(1);
                ownerName = rs.getString(2);
                tableName = rs.getString(3);
                columnName = rs.getString(4);
                tableBuilder = builder.getTable(ownerName, tableName);

                // Rows for tables the base pass did not load are ignored.
                if (tableBuilder != null) {
                    // Constraints are looked up by object_id within the table; the first row of an
                    // id creates and registers the constraint, and every row appends its column.
                    uniqueConstraint = tableBuilder.getUniqueConstraint(objectId);
                    if (uniqueConstraint == null) {
                        uniqueConstraint = new UniqueConstraint(objectId);
                        tableBuilder.addUniqueConstraint(uniqueConstraint);
                    }
                    uniqueConstraint.addColumn(columnName);
                }
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Utility function to add all foreign keys to table builders.
     * 
     * @param connection
     * @param builder
     * @throws SQLException
     * @throws MetadataException
     */
    private void addForeignKeys(final Connection connection, final DBMetadata.DBMetadataBuilder builder) throws SQLException,
            MetadataException {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String childTableName = null;
        String childOwnerName = null;
        String parentTableName = null;
        String parentOwnerName = null;
        String fKeyName = null;
        int isUnique = 0;
        String childColumnName = null;
        String parentColumnName = null;
        String nulls = null;
        String referentialAction = null;
        int indexCategory = 0;
        Table.TableBuilder childTableBuilder = null;
        Table.TableBuilder parentTableBuilder = null;
        ForeignKey.ForeignKeyBuilder fkBuilder = null;
        Column.ColumnBuilder column = null;

        try {
            // The query returns one row per column pair of each foreign key: child table and
            // owner, parent table and owner, key name, the key index's unique value, child and
            // parent column names, the key's nulls flag, the delete action from a delete trigger
            // if any, and the index_category of the referenced parent index. Rows are ordered by
            // child table, key index and column, so each key's columns arrive together.
            pstmt = Fortify.checkedPrepareStatement(connection, GET_FOREIGN_KEYS_SQL);
            rs = pstmt.executeQuery();

            while (rs.next()) {

                childTableName = rs.getString(1);
                childOwnerName = rs.getString(2);
                parentTableName = rs.getString(3);
                parentOwnerName = rs.getString(4);
                fKeyName = rs.getString(5);
                isUnique = rs.getInt(6);
                childColumnName = rs.getString(7);
                parentColumnName = rs.getString(8);
                nulls = rs.getString(9);
                referentialAction = rs.getString(10);
                indexCategory = rs.getInt(11);
                childTableBuilder = builder.getTable(childOwnerName, childTableName);
                parentTableBuilder = builder.getTable(parentOwnerName, parentTableName);
                // Both tables must have been loaded; a key to or from a table outside the loaded
                // set is dropped entirely.
                if (null != childTableBuilder && null != parentTableBuilder) {
                    // Keys are looked up by name within the child table; the first row of a key
                    // creates it and sets the per-key properties, and later rows only add columns.
                    fkBuilder = builder.getForeignKey(fKeyName, childTableBuilder);
                    if (fkBuilder == null) {
                        fkBuilder = builder.addForeignKey(fKeyName, childTableBuilder, parentTableBuilder);
                        fkBuilder.setIsNullable(IS_NULLABLE.equals(nulls));
                        fkBuilder.setIsUnique((IS_UNIQUE == isUnique ? true : false));
                        // The left join gives null when no delete trigger exists, which leaves the
                        // delete action unset; codes "N", "D" and "C" map to SET_NULL, SET_DEFAULT
                        // and CASCADE, and any other code also leaves it unset.
                        if (referentialAction != null) {
                            if (referentialAction.equals("N")) {
                                fkBuilder.setDeleteAction(OnDeleteAction.SET_NULL);
                            } else if (referentialAction.equals("D")) {
                                fkBuilder.setDeleteAction(OnDeleteAction.SET_DEFAULT);
                            } else if (referentialAction.equals("C")) {
                                fkBuilder.setDeleteAction(OnDeleteAction.CASCADE);
                            }
                        }
                        // only primary key references are eligible
                        if (indexCategory != 1) {
                            // A key whose referenced index has an index_category other than 1, the
                            // category the primary key query also selects, is marked not eligible.
                            fkBuilder.setNotReferentialElligible();
                        }
                    }
                    // If the FK is not nullable, make the FK column not-nullable in the builder
                    if (!fkBuilder.getIsNullable()) {
                        // Runs for each row, so every child column of a non-nullable key is marked
                        // not nullable; a column name not found in the child table is skipped.
                        column = childTableBuilder.getColumn(childColumnName);
                        if (column != null) {
                            column.setNotNullable();
                        }
                    }
                    // Column pairs are added in child column order, following the query's sort.
                    fkBuilder.addForeignKeyColumn(childColumnName, parentColumnName);
                }
            }
        } finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
    }

    /**
     * Utility function to get the collation sequence.
     * 
     * @param connection
     *            database connection
     * @param nchar
     *            character collation flag
     * @return the collation
     * @throws SQLException
     *             when any SQL error occurs
     */
    private String getCollation(Connection connection, boolean nchar) throws SQLException {
        String collation = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // Chooses between the NCharCollation and Collation properties; if no row comes back
            // the result stays null.
            if (nchar) {
                // get collation for national character

                pstmt = Fortify.checkedPrepareStatement(connection, GET_NCHAR_COLLATION);
            } else {
                // get general collation

                pstmt = Fortify.checkedPrepareStatement(connection, GET_CHAR_COLLATION);
            }
            rs = pstmt.executeQuery();

            if (rs.next()) {
                collation = rs.getString(1);
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
        return collation;
    }

    /**
     * Utility function to determine if the database character set is Unicode
     * 
     * @param connection
     *            database connection
     * @return the unicode flag
     * @throws SQLException
     *             when any SQL error occurs
     */
    private boolean getUnicode(Connection connection) throws SQLException {

        Boolean unicode = false;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try {
            // The query yields a row only when the CharSet property, lower-cased with '-' and '_'
            // removed, equals "utf8": "UTF-8" and "utf_8" both qualify, while "windows-1252"
            // becomes "windows1252" and does not.
            pstmt = Fortify.checkedPrepareStatement(connection, GET_UNICODE);
            rs = pstmt.executeQuery();

            if (rs.next()) {
                unicode = true;
            }
        }

        finally {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
        }
        return unicode;
    }

    /**
     * Utility function to determine if a character datatype is Unicode
     * 
     * @param type
     *            the Sybase character datatype
     * @param unicode
     *            whether the database character set is Unicode
     * @return true if the type is Unicode
     */
    private boolean getUnicode(DBType type, boolean unicode) {
        boolean isUnicode = false;

        // National character types are always Unicode; CHAR, FIXCHAR, VARCHAR, LONG_VARCHAR and
        // XML follow the database flag; every other type gets false.
        switch (type) {

            case NCHAR:
            case NFIXCHAR:
            case NVARCHAR:
            case LONG_NVARCHAR:
                isUnicode = true;
                break;

            case CHAR:
            case FIXCHAR:
            case VARCHAR:
            case XML:
            case LONG_VARCHAR:
                isUnicode = unicode;
                break;

            default:
                break;
        }

        return isUnicode;
    }

    /**
     * Utility function to determine an appropriate collation
     * 
     * @param type
     *            character datatype
     * @param nCharCollation
     *            collation of national character
     * @param charCollation
     *            collation of general character
     * @return an appropriate collation sequence
     */
    private String getCollation(DBType type, String nCharCollation, String charCollation) {
        String collation = null;

        // Uses the same type groups as getUnicode(DBType, boolean): national types take the NCHAR
        // collation, the other character types and XML take the general one, and all other types
        // get null.
        switch (type) {

            case NCHAR:
            case NFIXCHAR:
            case NVARCHAR:
            case LONG_NVARCHAR:
                // national character collation

                collation = nCharCollation;
                break;

            case CHAR:
            case FIXCHAR:
            case VARCHAR:
            case XML:
            case LONG_VARCHAR:
                // general character collation

                collation = charCollation;
                break;

            default:
                break;
        }

        return collation;
    }

    /**
     * Utility function to determine if the type is fixed length; always false here.
     * 
     * @param sqlType
     *            datatype
     * @param serverType
     *            server type
     * @return true if the type is fixed length
     */
    protected boolean getFixedLength(final int sqlType, final int serverType) throws MetadataException {
        // Every column and parameter is reported as variable length; the method is protected, so a
        // subclass can override it to use the domain id and server type.
        return false;
    }

    /**
     * Utility function to determine the precision of a datatype.
     * 
     * @param type
     *            Sybase datatype
     * @param width
     *            Sybase datatype width spec
     * @return precision of datatype or null
     */
    private Integer getPrecision(DBType type, Long width) {
        Integer precision = null;

        // DECIMAL and NUMERIC take their precision from the catalog width, e.g. width 15 gives 15
        // through intValue; the date and time types all get 6, the microsecond precision; every
        // other type gets null.
        switch (type) {

            case DECIMAL:
            case NUMERIC:
                precision = (null == width ? null : Integer.valueOf(width.intValue()));
                break;

            case DATE:
            case DATETIME:
            case TIME:
            case TIMESTAMP:
            case TIMESTAMP_ZONE:
                precision = Integer.valueOf(TIMESTAMP_PRECISION);
                break;

            default:
                break;
        }

        return precision;
    }

    /**
     * Utility function to convert the SQL domain id to a Sybase DBType
     * 
     * @param sqlType
     *            the SQL dataype
     * @return Sybase database type
     * @throws MetadataException
     *             when the type is unknown
     */
    private DBType sqlTypeToDBType(final int sqlType) throws MetadataException {
        final DBType type;

        // Maps each listed catalog domain id to the DBType of the same name; since the loaders
        // call this for every column and parameter row, one unmapped id makes the whole load or
        // function lookup fail with MetadataException 60002.
        switch (sqlType) {
            case BIGINT: {
                type = DBType.BIGINT;
                break;
            }
            case UNSIGNED_BIGINT: {
                type = DBType.UNSIGNED_BIGINT;
                break;
            }
            case INTEGER: {
                type = DBType.INTEGER;
                break;
            }
            case UNSIGNED_INT: {
                type = DBType.UNSIGNED_INT;
                break;
            }
            case SMALL_INT: {
                type = DBType.SMALL_INT;
                break;
            }
            case UNSIGNED_SMALL_INT: {
                type = DBType.UNSIGNED_SMALL_INT;
                break;
            }
            case TINY_INT: {
                type = DBType.TINY_INT;
                break;
            }
            case BIT: {
                type = DBType.BIT;
                break;
            }
            case FLOAT: {
                type = DBType.FLOAT;
                break;
            }
            case DOUBLE: {
                type = DBType.DOUBLE;
                break;
            }
            case DATE: {
                type = DBType.DATE;
                break;
            }
            case TIME: {
                type = DBType.TIME;
                break;
            }
            case TIMESTAMP: {
                type = DBType.TIMESTAMP;
                break;
            }
            case TIMESTAMP_ZONE: {
                type = DBType.TIMESTAMP_ZONE;
                break;
            }
            case BINARY: {
                type = DBType.BINARY;
                break;
            }
            case VARBINARY: {
                type = DBType.VARBINARY;
                break;
            }
            case LONG_BINARY: {
                type = DBType.LONG_BINARY;
                break;
            }
            case ST_GEOMETRY: {
                type = DBType.ST_GEOMETRY;
                break;
            }
            case CHAR: {
                type = DBType.CHAR;
                break;
            }
            case NCHAR: {
                type = DBType.NCHAR;
                break;
            }
            case FIXCHAR: {
                type = DBType.FIXCHAR;
                break;
            }
            case NFIXCHAR: {
                type = DBType.NFIXCHAR;
                break;
            }
            case VARCHAR: {
                type = DBType.VARCHAR;
                break;
            }
            case NVARCHAR: {
                type = DBType.NVARCHAR;
                break;
            }
            case LONG_VARCHAR: {
                type = DBType.LONG_VARCHAR;
                break;
            }
            case LONG_NVARCHAR: {
                type = DBType.LONG_NVARCHAR;
                break;
            }
            case DECIMAL: {
                type = DBType.DECIMAL;
                break;
            }
            case NUMERIC: {
                type = DBType.NUMERIC;
                break;
            }
            case UUID: {
                type = DBType.UUID;
                break;
            }
            case VARBIT: {
                type = DBType.VARBIT;
                break;
            }
            case LONG_VARBIT: {
                type = DBType.LONG_VARBIT;
                break;
            }
            case XML: {
                type = DBType.XML;
                break;
            }
            default: {
                throw new MetadataException(60002);

            }
        }

        return type;
    }

    /**
     * Utility function to get the max length to display for the datatype
     * 
     * @param maxLength
     *            Sybase provided max length
     * @param type
     *            Sybase datatype
     * @return max length adjusted for the datatype
     */
    protected Long adjustMaxLength(Long maxLength, DBType type) {
        // Fixed-size numeric and temporal types report no length (null), long and large-object
        // types report 2147483647, and the remaining character, binary and bit types keep the
        // catalog width, e.g. a VARCHAR of width 50 stays 50.
        switch (type) {

            case BIGINT:
            case INTEGER:
            case SMALL_INT:
            case TINY_INT:
            case UNSIGNED_INT:
            case UNSIGNED_SMALL_INT:
            case UNSIGNED_BIGINT:
            case FLOAT:
            case DOUBLE:
            case DECIMAL:
            case DATE:
            case TIME:
            case TIMESTAMP:
            case TIMESTAMP_ZONE:
                maxLength = null;
                break;
            case ST_GEOMETRY:
            case LONG_VARCHAR:
            case LONG_NVARCHAR:
            case LONG_BINARY:
            case XML:
            case LONG_VARBIT:
                // This int arithmetic evaluates to 2147483647, the same value as
                // Integer.MAX_VALUE.
                maxLength = Long.valueOf(2 * 1024 * 1024 * 1024 - 1);
                break;
            case NUMERIC:
            case BIT:
            case BOOLEAN:
            case DATETIME:
            case NULL:
            case UUID:
            case ROWID:
                // These types also report no length; for NUMERIC the size is carried by
                // getPrecision instead.
                maxLength = null;
                break;
            default:
                // other types keep the provided length
                break;
        }
        return maxLength;
    }

    /**
     * Utility function to get metadata depending on whether the connected user is DBA or not.
     * 
     * @return the query to detect the permission level of the user.
     */
    protected String getBaseMetadataQuery() {
        // addBaseMetadata runs this DBA-aware query first; overriding the method changes the SQL
        // it runs.
        return GET_BASE_METADATA_SQL;
    }

    /**
     * Utility function to get abbreviated metadata.
     * 
     * @return a query used to get the metadata.
     */
    protected String getBaseMetadataQuery2() {
        // Fallback query without permission filtering, run only after the first query fails with
        // error code -265.
        return GET_BASE_METADATA_SQL2;
    }
}
