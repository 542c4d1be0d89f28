package com.sybase.odata.producer.database;

import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerLogger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * JDBC encapsulation for datasource connectivity
 */

public final class JDBCSource
{
    private ConnectionPool connectionPool;
    private Driver jdbcDriver;
    private DatabaseProduct databaseProduct;
    private boolean binaryGuids;

    //  By default, auto commit is off
    //
    private static final boolean DEFAULT_AUTOCOMMIT = false;

    /**
     * Constructor for JDBCSource
     *
     * @param helper application specific JDBC helper object.
     * @param minSize min connections (0 is ok)
     * @param maxSize max connections
     *
     * @throws SQLException On an error
     */
    private JDBCSource( IJDBCHelper helper, Driver driver, int minSize, int maxSize,
                        DatabaseProduct dbProd, boolean usingBinaryGuids )
            throws SQLException
    {
        databaseProduct = dbProd;
        binaryGuids = usingBinaryGuids;
        jdbcDriver = driver;
        // The driver is registered with DriverManager here, and close deregisters it, so each
        // instance should be closed exactly once.
        DriverManager.registerDriver(jdbcDriver);
        connectionPool = new ConnectionPool(helper, DEFAULT_AUTOCOMMIT, 2, minSize, maxSize);
    }

    /**
     * Initialize JDBCSource with the JDBC driver class of the data source.
     *
     * @param dbDel A IDBRuntimeDelegate instance to provide the JDBC driver
     * class name.
     * @param minSize The initial number of pooled database connections.
     * @param maxSize The maximum number of database connections.  When all have
     * been opened, further requests will block.
     * @return The created data source.
     */
    public static JDBCSource init( IDBRuntimeDelegate dbDel, int minSize, int maxSize )
            throws SQLException, ClassNotFoundException, InstantiationException,
            IllegalAccessException
    {
        IJDBCHelper helper = dbDel.getJDBCHelper();
        Class<?> driverClass = Class.forName(helper.getDriverClass());
        Driver driver = (Driver) driverClass.newInstance();

        int expectedVersion = 0;
        DatabaseProduct dbProd = dbDel.getDatabaseProduct();

        //  Determine if binary guids are being used.
        //
        boolean binaryGuids;
        // Only SA stores UUIDs as text; every other product gets the 16-byte binary form on bind
        // and on read.
        switch( dbProd )
        {
            case SA:
                binaryGuids = false;
                break;
            default:
                binaryGuids = true;
        }
        return new JDBCSource(helper, driver, minSize, maxSize, dbProd, binaryGuids );
    }

    public void close() throws SQLException
    {
        try
        {
        connectionPool.close();
        }
        finally
        {
        // Deregistration sits in finally so the driver is removed even when closing the pool
        // throws.
        DriverManager.deregisterDriver(jdbcDriver);
        }
    }

    /**
     * Get a connection from the pool.
     *
     * @param dbName The database name.
     * @return The database connection.  If there are no available connections this
     * method will block until there is one.
     * @throws SQLException
     */
    public Connection getConnection(String dbName)
            throws SQLException
    {
        //  Get the next available connection.
        //
        Connection conn;
        // The lock is on the instance, so only requests to this source's pool are serialised; a
        // blocking wait inside holds the lock only for other callers of this source.
        synchronized( this )
        {
            conn = connectionPool.getConnection(dbName);
        }
        return conn;
    }

    /**
     * Execute the given SQL statement.
     *
     * @param conn A database connection.
     * @param stmt The SQL statement to execute.
     * @param values Values for parameter bindings.
     * @throws SQLException on error
     */
    void execStatement(Connection conn, String stmt, Iterator<DBValue<?>> values)
            throws SQLException
    {
        PreparedStatement pstmt = Fortify.checkedPrepareStatement(conn, stmt);
        try
        {
            bindParameters(pstmt, values);
            pstmt.execute();
        }
        finally
        {
            pstmt.close();
        }
    }

    long execCount(Connection conn, String stmt, Iterator<DBValue<?>> values)
            throws SQLException
    {
        PreparedStatement pstmt = Fortify.checkedPrepareStatement(conn, stmt);
        ResultSet rs = null;
        long res = 0;
        try
        {
            bindParameters(pstmt, values);
            rs = pstmt.executeQuery();
            // An empty result leaves the count at 0 rather than failing.
            if( rs.next() )
                res = rs.getLong(1);
        }
        finally
        {
            // The result set is closed before the statement, and only when executeQuery got far
            // enough to return one.
            if( rs != null ) rs.close();
            pstmt.close();
        }
        return res;
    }

    /**
     * Bind the parameter array values and map them to JDBC data types.
     *
     * @param pstmt the prepared statement to bind values to
     * @param values the values to be bound
     * @throws SQLException on error
     */
    void bindParameters(PreparedStatement pstmt, Iterator<DBValue<?>> values)
            throws SQLException
    {
        Iterator<DBValue<?>> idx = null;
        DBValue<?> curValue = null;
        int p = 1;  //  JDBC index for positioned parameters starts with 1.
        // Parameters are bound in iteration order, so the values must come in the same order as
        // the ? markers in the statement.
        for( idx = values; idx.hasNext(); p++ )
        {
            curValue = idx.next();
            DBType dbType = curValue.getType();
            // Null values are handled before the switch because the per-type branches unbox the
            // value and would throw on null.
            if( curValue.isNull() )
            {
                //  Some types are bound as NULL with a different JDBC type.
                //
                if( dbType == DBType.XML )
                    Fortify.checkedSetNull(pstmt, p, Types.LONGVARCHAR);
                else if( databaseProduct == DatabaseProduct.ASE &&
                         dbType == DBType.BIT )
                {
                    //  Use TINYINT as the JDBC type to bind for ASE when
                    //  the db type is BIT.
                    //
                    Fortify.checkedSetNull(pstmt, p, Types.TINYINT);
                }
                else
                    Fortify.checkedSetNull(pstmt, p, dbType.SQL_TYPE);
                continue;
            }
            // A DBType with no case here leaves its parameter unbound, and the statement will fail
            // at execution.
            switch( dbType )
            {
                case DOUBLE:
                {
                    Double dd = (Double)curValue.getValue();
                    Fortify.checkedSetDouble(pstmt, p, dd.doubleValue());
                    break;
                }
                case TINY_INT:
                case SMALL_INT:
                {
                    Short si = (Short)curValue.getValue();
                    Fortify.checkedSetShort(pstmt, p, si.shortValue());
                    break;
                }
                case INTEGER:
                case UNSIGNED_SMALL_INT:
                {
                    Integer i = (Integer)curValue.getValue();

                    //call the int overload
                    Fortify.checkedSetInt(pstmt, p, i.intValue());
                    break;
                }
                case BIGINT:
                case ROWID:
                case UNSIGNED_INT:
                {
                    Long i = (Long)curValue.getValue();
                    Fortify.checkedSetLong(pstmt, p, i.longValue());
                    break;
                }
                case BOOLEAN:
                case BIT:
                {
                    Boolean b = (Boolean)curValue.getValue();
                    Fortify.checkedSetBoolean(pstmt, p, b.booleanValue());
                    break;
                }
                case FLOAT:
                {
                    Float f = (Float)curValue.getValue();
                    Fortify.checkedSetFloat(pstmt, p, f.floatValue());
                    break;
                }
                case DECIMAL:
                case NUMERIC:
                case UNSIGNED_BIGINT:
                {
                    BigDecimal bd = (BigDecimal)curValue.getValue();
                    Fortify.checkedSetBigDecimal(pstmt, p, bd);
                    break;
                }
                case CHAR:
                case FIXCHAR:
                case VARCHAR:
                case LONG_VARCHAR:
                case ST_GEOMETRY:
                case XML:
                case TIMESTAMP_ZONE:
                case VARBIT:
                case LONG_VARBIT:
                {
                    String s = (String) curValue.getValue();
                    Fortify.checkedSetString(pstmt, p, s);
                    break;
                }
                case UUID:
                {
                    String s = (String)curValue.getValue();
                    // When the text is not a well-formed UUID, it is bound as a string instead,
                    // and the server decides whether to accept it.
                    if( binaryGuids )
                    {
                        //  Convert text to binary and insert.
                        byte[] ab = uuid_convert(s);
                        if( ab != null )
                            Fortify.checkedSetBytes(pstmt, p, ab);
                        else
                            Fortify.checkedSetString(pstmt, p, s);
                    }
                    else
                        //  Insert text.
                        //
                        Fortify.checkedSetString(pstmt, p, s);
                    break;
                }
                case NCHAR:
                case NFIXCHAR:
                case NVARCHAR:
                case LONG_NVARCHAR:
                {
                    String s = (String) curValue.getValue();
                    Fortify.checkedSetNString(pstmt, p, s);
                    break;
                }
                case BINARY:
                case VARBINARY:
                    Fortify.checkedSetBytes(pstmt, p, (byte[])curValue.getValue());
                    break;
                case LONG_BINARY:
                {
                    //  For LONG_BINARY, use a binary stream.
                    //
                    byte[] ba = (byte[])curValue.getValue();
                    // A stream is used for long binary values, while shorter binary types are
                    // bound directly as byte arrays.
                    Fortify.checkedSetBytesAsBinaryStream(pstmt, p, ba);
                    break;
                }
                case TIME:
                {
                    Time t = (Time) curValue.getValue();
                    Fortify.checkedSetTime(pstmt, p, t);
                    break;
                }
                case DATE:
                {
                    Date d = (Date) curValue.getValue();
                    Fortify.checkedSetDate(pstmt, p, d);
                    break;
                }
                case DATETIME:
                case TIMESTAMP:
                {
                    Timestamp t = (Timestamp) curValue.getValue();
                    Fortify.checkedSetTimestamp(pstmt, p, t);
                    break;
                }
                case NULL:
                {
                    Fortify.checkedSetNull(pstmt, p, dbType.SQL_TYPE);
                    break;
                }
            }
        }
    }

    /**
     * Bind the parameter array values and map them to JDBC data types.
     *
     * @param pstmt the prepared statement to bind values to
     * @param values the values to be bound
     * @param logger for trace logging of the bound values
     * @throws SQLException on error
     */
    void bindParameters(PreparedStatement pstmt, Iterator<DBValue<?>> values, ProducerLogger logger)
            throws SQLException
    {
        Iterator<DBValue<?>> idx = null;
        DBValue<?> curValue = null;
        int p = 1;  //  JDBC index for positioned parameters starts with 1.
        for( idx = values; idx.hasNext(); p++ )
        {
            curValue = idx.next();
            DBType dbType = curValue.getType();
            if( curValue.isNull() )
            {
                //  Some types are bound as NULL with a different JDBC type.
                //
                if( dbType == DBType.XML )
                    Fortify.checkedSetNull(pstmt, p, Types.LONGVARCHAR);
                else if( databaseProduct == DatabaseProduct.ASE &&
                         dbType == DBType.BIT )
                {
                    //  Use TINYINT as the JDBC type to bind for ASE when
                    //  the db type is BIT.
                    //
                    Fortify.checkedSetNull(pstmt, p, Types.TINYINT);
                }
                else
                    Fortify.checkedSetNull(pstmt, p, dbType.SQL_TYPE);
                logger.debug(40032,
                        p, "NULL");
                continue;
            }
            switch( dbType )
            {
                case DOUBLE:
                {
                    Double dd = (Double)curValue.getValue();
                    Fortify.checkedSetDouble(pstmt, p, dd.doubleValue());
                    logger.debug(40032,
                            p, "(Double)" + (Double)curValue.getValue());
                    break;
                }
                case TINY_INT:
                case SMALL_INT:
                {
                    Short si = (Short)curValue.getValue();
                    Fortify.checkedSetShort(pstmt, p, si.shortValue());
                    logger.debug(40032,
                            p, "(Short)" + (Short)curValue.getValue());
                    break;
                }
                case INTEGER:
                case UNSIGNED_SMALL_INT:
                {
                    Integer i = (Integer)curValue.getValue();

                    //call the int overload
                    Fortify.checkedSetInt(pstmt, p, i.intValue());
                    logger.debug(40032,
                            p, "(Integer)" + (Integer)curValue.getValue());                    
                    break;
                }
                case BIGINT:
                case ROWID:
                case UNSIGNED_INT:
                {
                    Long i = (Long)curValue.getValue();
                    Fortify.checkedSetLong(pstmt, p, i.longValue());
                    logger.debug(40032,
                            p, "(Long)" + (Long)curValue.getValue());                    
                    break;
                }
                case BOOLEAN:
                case BIT:
                {
                    Boolean b = (Boolean)curValue.getValue();
                    Fortify.checkedSetBoolean(pstmt, p, b.booleanValue());
                    logger.debug(40032,
                            p, "(Boolean)" + (Boolean)curValue.getValue());                    
                    break;
                }
                case FLOAT:
                {
                    Float f = (Float)curValue.getValue();
                    Fortify.checkedSetFloat(pstmt, p, f.floatValue());
                    logger.debug(40032,
                            p, "(Float)" + (Float)curValue.getValue());                    
                    break;
                }
                case DECIMAL:
                case NUMERIC:
                case UNSIGNED_BIGINT:
                {
                    BigDecimal bd = (BigDecimal)curValue.getValue();
                    Fortify.checkedSetBigDecimal(pstmt, p, bd);
                    logger.debug(40032,
                            p, "(BigDecimal)" + (BigDecimal)curValue.getValue());                    
                    break;
                }
                case CHAR:
                case FIXCHAR:
                case VARCHAR:
                case LONG_VARCHAR:
                case ST_GEOMETRY:
                case XML:
                case TIMESTAMP_ZONE:
                case VARBIT:
                case LONG_VARBIT:
                {
                    String s = (String) curValue.getValue();
                    Fortify.checkedSetString(pstmt, p, s);
                    logger.debug(40032,
                            p, (String) curValue.getValue());                    
                    break;
                }
                case UUID:
                {
                    String s = (String)curValue.getValue();
                    if( binaryGuids )
                    {
                        //  Convert text to binary and insert.
                        byte[] ab = uuid_convert(s);
                        if( ab != null )
                        {
                            Fortify.checkedSetBytes(pstmt, p, ab);
                            logger.debug(40032,
                                    p, "(byte[])" + s);
                        }
                        else
                        {
                            Fortify.checkedSetString(pstmt, p, s);
                            logger.debug(40032,
                                    p, s);                            
                        }
                    }
                    else
                    {
                        //  Insert text.
                        //
                        Fortify.checkedSetString(pstmt, p, s);
                        logger.debug(40032,
                                p, s);                        
                    }
                    break;
                }
                case NCHAR:
                case NFIXCHAR:
                case NVARCHAR:
                case LONG_NVARCHAR:
                {
                    String s = (String) curValue.getValue();
                    Fortify.checkedSetNString(pstmt, p, s);
                    logger.debug(40032,
                            p, (String) curValue.getValue()); 
                    break;
                }
                case BINARY:
                case VARBINARY:
                    Fortify.checkedSetBytes(pstmt, p, (byte[])curValue.getValue());
                    // Binary contents are never logged, only a placeholder.
                    logger.debug(40032,
                            p, "(byte[])<byte array>");
                    break;
                case LONG_BINARY:
                {
                    //  For LONG_BINARY, use a binary stream.
                    //
                    byte[] ba = (byte[])curValue.getValue();
                    Fortify.checkedSetBytesAsBinaryStream(pstmt, p, ba);
                    logger.debug(40032,
                            p, "(byte[])<byte array>");
                    break;
                }
                case TIME:
                {
                    Time t = (Time) curValue.getValue();
                    Fortify.checkedSetTime(pstmt, p, t);
                    logger.debug(40032,
                            p, "(Time)" + (Time) curValue.getValue());                      
                    break;
                }
                case DATE:
                {
                    Date d = (Date) curValue.getValue();
                    Fortify.checkedSetDate(pstmt, p, d);
                    logger.debug(40032,
                            p, "(Date)" + (Date) curValue.getValue());                     
                    break;
                }
                case DATETIME:
                case TIMESTAMP:
                {
                    Timestamp t = (Timestamp) curValue.getValue();
                    Fortify.checkedSetTimestamp(pstmt, p, t);
                    logger.debug(40032,
                            p, "(Timestamp)" + (Timestamp) curValue.getValue());                    
                    break;
                }
                case NULL:
                {
                    Fortify.checkedSetNull(pstmt, p, dbType.SQL_TYPE);
                    logger.debug(40032,
                            p, "NULL");                    
                    break;
                }
            }
        }
    }

    /**
     * Get the result tuple a SQL result set.
     *
     * @param rs result set from query
     * @param columns the columns expected in the result list
     * @param startIdx starting index in the result set to read value from.  The
     *        set will read through all the set values from this one to generate
     *        the list of types to be returned.
     * @return the value tuple from the result set
     * @throws SQLException on error
     */
    List<DBValue<?>> getValues( ResultSet rs, Iterator<IdentifierExpression> columns, int startIdx )
            throws SQLException
    {
        List<DBValue<?>> values = new LinkedList<DBValue<?>>();
        DBValue<?> val = null;
        DBType dbType;
        IdentifierExpression col = null;
        int idx = startIdx;
        // The result set column index moves in step with the iterator, so the columns must come in
        // select-list order starting at startIdx.
        for( Iterator<IdentifierExpression> colIt = columns; colIt.hasNext(); idx++ )
        {
            col = colIt.next();
            dbType = col.getStatementColumn().getColumnMetadata().getDBType();
            val = getValue(rs, dbType, idx);
            values.add(val);
        }
        return values;
    }


    /**
     * Get the result tuple a SQL result set, starting at the first column.
     *
     * @param rs result set from query
     * @param columns the columns expected in the result list
     * @return the value tuple from the result set
     * @throws SQLException on error
     */
    List<DBValue<?>> getValues( ResultSet rs, Iterator<Column> columns )
            throws SQLException
    {
        return getValues(rs, 1, columns);
    }

    /**
     * Get the result tuple a SQL result set.
     *
     * @param rs result set from query
     * @param columns the columns expected in the result list
     * @param startIdx starting index in the result set to read value from.  The
     *        set will read through all the set values from this one to generate
     *        the list of types to be returned.
     * @return the value tuple from the result set
     * @throws SQLException on error
     */
    List<DBValue<?>> getValues( ResultSet rs, int startIdx, Iterator<Column> columns )
            throws SQLException
    {
        List<DBValue<?>> values = new LinkedList<DBValue<?>>();
        DBValue<?> val = null;
        DBType dbType;
        Column col = null;
        int idx = startIdx;
        for( Iterator<Column> colIt = columns; colIt.hasNext(); idx++ )
        {
            col = colIt.next();
            dbType = col.getDBType();
            val = getValue(rs, dbType, idx);
            values.add(val);
        }
        return values;
    }

    /**
     * Get the result tuple a SQL result set.
     *
     * @param rs result set from query
     * @param dbType the data type expected from the column in the result list
     * @param idx index in the result set to read value from.
     * @return the value tuple from the result set
     * @throws SQLException on error
     */
    DBValue<?> getValue( ResultSet rs, DBType dbType, int idx )
            throws SQLException
    {
        DBValue<?> curVal = null;
        Object o = null;
        String s = null;
        byte[] ab = null;
        boolean b = false;
        short shortVal = 0;
        int i = 0;
        long l = 0;
        float f = 0;
        double d = 0;
        switch( dbType )
        {
            case BOOLEAN:
            case BIT:
            {
                b = rs.getBoolean(idx);
                // For primitive getters, wasNull must be checked straight after the read, because
                // SQL NULL comes back as false or 0.
                if( rs.wasNull() )
                    curVal = new DBValue<Boolean>(dbType, null);
                else
                    curVal = new DBValue<Boolean>(dbType, b);
                break;
            }
            case FLOAT:
            {
                f = rs.getFloat(idx);
                if( rs.wasNull() )
                    curVal = new DBValue<Float>(dbType, null);
                else
                    curVal = new DBValue<Float>(dbType, f);
                break;
            }
            case DOUBLE:
            {
                d = rs.getDouble(idx);
                if( rs.wasNull() )
                    curVal = new DBValue<Double>(dbType, null);
                else
                    curVal = new DBValue<Double>(dbType, d);
                break;
            }
            case TINY_INT:
            case SMALL_INT:
            {
                shortVal = rs.getShort(idx);
                if( rs.wasNull() )
                    curVal = new DBValue<Short>(dbType, null);
                else
                    curVal = new DBValue<Short>(dbType, shortVal);
                break;
            }
            case INTEGER:
            case UNSIGNED_SMALL_INT:
            {
                i = rs.getInt(idx);
                if( rs.wasNull() )
                    curVal = new DBValue<Integer>(dbType, null);
                else
                    curVal = new DBValue<Integer>(dbType, i);
                break;
            }
            case BIGINT:
            case UNSIGNED_INT:
            case ROWID:
            {
                l = rs.getLong(idx);
                if( rs.wasNull() )
                    curVal = new DBValue<Long>(dbType, null);
                else
                    curVal = new DBValue<Long>(dbType, l);
                break;
            }
            case DECIMAL:
            case NUMERIC:
            case UNSIGNED_BIGINT:
            {
                // Object getters already return null for SQL NULL, so no wasNull check is needed.
                BigDecimal bd = rs.getBigDecimal(idx);
                curVal = new DBValue<BigDecimal>(dbType, bd);
                break;
            }
            case CHAR:
            case FIXCHAR:
            case VARCHAR:
            case LONG_VARCHAR:
            case ST_GEOMETRY:
            case XML:
            case TIMESTAMP_ZONE:
            case VARBIT:
            case LONG_VARBIT:
            {
                s = rs.getString(idx);                    
                curVal = new DBValue<String>(dbType, s);
                break;
            }
            case UUID:
            {
                if( binaryGuids )
                {
                    // A binary UUID that is not 16 bytes, or is NULL, becomes a null string value.
                    ab = rs.getBytes(idx);
                    s = uuid_convert(ab);
                    curVal = new DBValue<String>(dbType, s);
                }
                else
                {
                    s = rs.getString(idx);
                    curVal = new DBValue<String>(dbType, s);
                }
                break;
            }
            case NCHAR:
            case NFIXCHAR:
            case NVARCHAR:
            case LONG_NVARCHAR:
            {
                s = rs.getNString(idx);
                curVal = new DBValue<String>(dbType, s);
                break;
            }
            case BINARY:
            case VARBINARY:
            case LONG_BINARY:
            {
                ab = rs.getBytes(idx);
                curVal = new DBValue<byte[]>(dbType, ab);
                break;
            }
            case TIME:
            {
                Time t = rs.getTime(idx);
                curVal = new DBValue<Time>(dbType, t);
                break;
            }
            case DATE:
            {
                Date dd = rs.getDate(idx);
                curVal = new DBValue<Date>(dbType, dd);
                break;
            }
            case DATETIME:
            case TIMESTAMP:
            {
                Timestamp ts = rs.getTimestamp(idx);
                curVal = new DBValue<Timestamp>(dbType, ts);
                break;
            }

            case NULL:
            {
                curVal = new DBValue<Object>(dbType, null);
                break;
            }
        }
        // A type with no case returns null rather than a DBValue.
        return curVal;
    }

    //  Convert a sybase store UUID (binary array[16]) to the RFC 4122
    //  string format.  Return null if input is not correct.
    //
    private static String uuid_convert(byte[] ab)
    {
        // Anything but exactly 16 bytes, including a SQL NULL column, yields a null string, so a
        // NULL binary UUID reads back as a null value.
        if( ab == null || ab.length != 16 )
            return null;
        char[] uuid = new char[36];
        int p = 0;
        // Groups of 4, 2, 2, 2 and 6 bytes become 8, 4, 4, 4 and 12 hex characters, and p moves
        // two characters per byte plus one per hyphen, giving 36 characters in all.
        uuid_formatHex(uuid, ab, 0, 4, p);
        p += 8;
        uuid[p++] = '-';
        uuid_formatHex(uuid, ab, 4, 2, p);
        p += 4;
        uuid[p++] = '-';
        uuid_formatHex(uuid, ab, 6, 2, p);
        p += 4;
        uuid[p++] = '-';
        uuid_formatHex(uuid, ab, 8, 2, p);
        p += 4;
        uuid[p++] = '-';
        uuid_formatHex(uuid, ab, 10, 6, p);
        return new String(uuid);
    }

    //  Convert a RFC 4122 string format UUID to byte array [16].  Return null
    //  if string format is not correct.
    //
    private static byte[] uuid_convert(String str)
    {
        byte[] ab = new byte[16];
        // Every byte is written before it is read on a successful parse, so the zero fill only
        // matters for partial results, which are never returned.
        java.util.Arrays.fill(ab, (byte)0);
        // The text must be exactly 36 characters with hyphens at 8, 13, 18 and 23, for example
        // 8-4-4-4-12 hex groups; anything else returns null so the caller can fall back to binding
        // the plain string.
        if( str.length() != 36 ) return null;
        if( str.charAt(8) != '-' ) return null;
        if( str.charAt(13) != '-' ) return null;
        if( str.charAt(18) != '-' ) return null;
        if( str.charAt(23) != '-' ) return null;
        int p = 0;
        // Each group starts one past the previous group's hex digits plus its hyphen: 0, then
        // 0+8+1=9, 9+4+1=14, 14+5=19, 19+5=24, filling bytes 0-3, 4-5, 6-7, 8-9 and 10-15.
        if( !uuid_format(ab, str, p, 0, 4) ) return null;
        p += 9;
        if( !uuid_format(ab, str, p, 4, 2) ) return null;
        p += 5;
        if( !uuid_format(ab, str, p, 6, 2) ) return null;
        p += 5;
        if( !uuid_format(ab, str, p, 8, 2) ) return null;
        p += 5;
        if( !uuid_format(ab, str, p, 10, 6) ) return null; 
        return ab;        
    }

    private static boolean uuid_format(byte[] uuid, String buf,
                                       int p, int off, int len)
    {
        boolean res = false;
        for( int i = off, end = off + len; i < end; i++ )
        {
            // Two hex characters become one byte, high nibble first, so "A1" becomes 0xA1; upper
            // and lower case hex digits are both accepted.
            int c1 = getNibble(buf.charAt(p++));
            if( c1 == -1 ) break;
            int c2 = getNibble(buf.charAt(p++));
            if( c2 == -1 ) break;
            uuid[i] = (byte)((c1 << 4) + c2);
            // Success is reported only when the last byte of the group has been written, so a bad
            // digit anywhere in the group makes the whole conversion fail.
            if( i == end - 1 ) res = true;
        }
        return res;
    }

    private static void uuid_formatHex(char[] dst, byte[] src, int ofs, int len,
                                         int p)
    {
        for( int i = ofs, end = ofs + len; i < end; i++ )
        {
            // The byte is sign extended here, but hexDigit masks with 0xf, so the high nibble of a
            // negative byte such as 0xF0 still prints as 'F'.
            int b = src[i];
            dst[p++] = hexDigit(b >> 4);
            dst[p++] = hexDigit(b);
        }
    }

    static char hexDigit(int i)
    {
        i &= 0xf;
        // Output is always uppercase, so a lowercase UUID read back through the binary path comes
        // back uppercase.
        return (char)((i < 10) ?
                      i + (int)'0' :
                      i - 10 + (int)'A');  // 'A' == 65
    }

    private static int getNibble(char c)
    {
        int res = -1;
        if( c >= '0' && c <= '9' )
            res = c - '0';
        else if( c >= 'a' && c <= 'f' )
            res = c - 'a' + 10;
        else if( c >= 'A' && c <= 'F' )
            res = c - 'A' + 10;
        return res;
    }
}
