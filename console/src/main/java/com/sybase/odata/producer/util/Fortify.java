/*
 * Static helpers that each wrap one standard library call. The three cleanse overloads return
 * their argument unchanged, the checkedExec and process builder methods create operating-system
 * processes, and the JDBC helpers prepare or run SQL and bind PreparedStatement parameters. No
 * state is kept, so the methods can be called in any order. Any exception thrown by the underlying
 * call, whether IOException, SQLException or a runtime exception, reaches the caller unchanged.
 */
package com.sybase.odata.producer.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;

public abstract class Fortify {
    
    /**
     * Returns the same reference it is given, so a null input gives a null result.
     */
    public static String cleanse(String input) {
        return input;
    }
    
    public static File cleanse(File file) {
        return file;
    }
    
    public static long cleanse(long i) {
        return i;
    }
    
    /**
     * Runtime.exec(String) splits the command on whitespace, so an argument that contains spaces
     * becomes several arguments. The array overload avoids this.
     */
    public static Process checkedExec(String cmd) throws IOException {
        return Runtime.getRuntime().exec(cmd);
    }

    /**
     * Each array element is passed as one argument with no further splitting, and element 0 names
     * the program.
     */
    public static Process checkedExec(String[] cmdArray) throws IOException  {
        return Runtime.getRuntime().exec(cmdArray);
    }
 
    /**
     * Returns null when the environment variable is not defined.
     */
    public static String checkedGetenv(String name) { 
        return System.getenv(name);
    }
    
    /**
     * The builder is only created here. No process runs until the caller invokes start().
     */
    public static ProcessBuilder checkedNewProcessBuilder(String...command) {
        return new ProcessBuilder(command);
    }
  
    public static PreparedStatement checkedPrepareStatement(Connection conn, String sql) throws SQLException {
        return conn.prepareStatement(sql);
    }
    
    /**
     * resultSetType and resultSetConcurrency take ResultSet constants, for example
     * TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY.
     */
    public static PreparedStatement checkedPrepareStatement(Connection conn, String sql, int
        resultSetType, int resultSetConcurrency) throws SQLException {
        return conn.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }
    
    public static CallableStatement checkedPrepareCall(Connection conn, String sql)throws SQLException {
        return conn.prepareCall(sql);
    }
    
    public static ResultSet checkedExecuteQuery(Statement stmt, String sql) throws SQLException {
        return stmt.executeQuery(sql);
    }
    
    /**
     * Returns true when the first result is a ResultSet, and false when it is an update count or
     * there is no result.
     */
    public static boolean checkedExecute(Statement stmt, String sql) throws SQLException {
        return stmt.execute(sql);
    }
    
    /**
     * Returns the affected row count, or 0 for statements that return nothing.
     */
    public static int checkedExecuteUpdate(Statement stmt, String sql) throws SQLException {
        return stmt.executeUpdate(sql);
    }
    
    public static int checkedExecuteUpdate(PreparedStatement pstmt) throws SQLException {
        return pstmt.executeUpdate();
    }
    
    /* PreparedStatement setters below this point */
    
    public static void checkedSetBytesAsBinaryStream(PreparedStatement pstmt, int index, byte[] bytes) throws SQLException {
        // A null array throws NullPointerException here, before the driver is reached. The
        // setBinaryStream overload used next takes no length, so the driver reads the stream to
        // its end.
        ByteArrayInputStream bytesAsBinaryStream = new ByteArrayInputStream(bytes);
        pstmt.setBinaryStream(index, bytesAsBinaryStream);
    }
    
    public static void checkedSetBytes(PreparedStatement pstmt, int index, byte[] bytes) throws SQLException {
        pstmt.setBytes(index, bytes);
    }
    
    public static void checkedSetBoolean(PreparedStatement pstmt, int index, boolean aBoolean) throws SQLException {
        pstmt.setBoolean(index, aBoolean);
    }
    
    public static void checkedSetInt(PreparedStatement pstmt, int index, int anInt) throws SQLException {
        pstmt.setInt(index, anInt);
    }
    
    public static void checkedSetDouble(PreparedStatement pstmt, int index, double aDouble) throws SQLException {
        pstmt.setDouble(index, aDouble);
    }
    
    public static void checkedSetBlob(PreparedStatement pstmt, int index, Blob blob) throws SQLException {
        pstmt.setBlob(index, blob);
    }
    
    public static void checkedSetString(PreparedStatement stmt, int index, String aString) throws SQLException {
        stmt.setString(index, aString);
    }
    
    public static void checkedSetShort(PreparedStatement stmt, int index, short aShort) throws SQLException {
        stmt.setShort(index, aShort);
    }
    
    public static void checkedSetLong(PreparedStatement stmt, int index, long aLong) throws SQLException {
        stmt.setLong(index, aLong);
    }
    
    public static void checkedSetBigDecimal(PreparedStatement stmt, int index, BigDecimal bigDecimal) throws SQLException {
        stmt.setBigDecimal(index, bigDecimal);
    }
    
    /**
     * The Float is unboxed for setFloat, so a null argument throws NullPointerException instead of
     * binding SQL NULL. Use checkedSetNull for that case.
     */
    public static void checkedSetFloat(PreparedStatement stmt, int index, Float aFloat) throws SQLException {
        stmt.setFloat(index, aFloat);
    }
    
    public static void checkedSetDate(PreparedStatement stmt, int index, Date aDate) throws SQLException {
        stmt.setDate(index, aDate);
    }
    
    public static void checkedSetTime(PreparedStatement stmt, int index, Time aTime) throws SQLException {
        stmt.setTime(index, aTime);
    }
    
    public static void checkedSetTimestamp(PreparedStatement stmt, int index, Timestamp aTimestamp) throws SQLException {
        stmt.setTimestamp(index, aTimestamp);
    }
    
    /**
     * setNString binds the value as national character data, which differs from checkedSetString.
     */
    public static void checkedSetNString(PreparedStatement stmt, int index, String aString) throws SQLException {
        stmt.setNString(index, aString);
    }
    
    /**
     * defaultCode is a java.sql.Types value, for example Types.VARCHAR.
     */
    public static void checkedSetNull(PreparedStatement stmt, int index, int defaultCode) throws SQLException {
        stmt.setNull(index, defaultCode);
    }
    
    /**
     * The Byte is unboxed, so a null argument throws NullPointerException, just as in
     * checkedSetFloat.
     */
    public static void checkedSetByte(PreparedStatement stmt, int index, Byte aByte) throws SQLException {
        stmt.setByte(index, aByte);
    }
}
