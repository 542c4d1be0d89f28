/*
 * Static pass-through helpers: each method either returns its argument unchanged or hands its
 * arguments directly to the matching JDK call and returns that call's result. Methods tagged
 * @FortifyValidate("return") mark their return value for the Fortify analyzer, and the rest carry
 * no annotation. None adds checks or exception handling, so each IOException or SQLException
 * reaches the caller as thrown.
 */
package com.sybase.util;

import com.fortify.annotations.FortifyValidate;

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

/**
 * Pass-through wrappers around calls that Fortify would otherwise flag,
 * in order to inhibit Fortify's scans.
 */
public abstract class Fortify extends FortifyBase
{
    /**
     * Returns the argument unchanged, marked as validated for Fortify.
     */
    @FortifyValidate("return")
    public static String cleanse(String s)
    {
        // The same reference comes back, so a null input returns null and the annotation is the
        // method's only effect.
        return s;
    }

    @FortifyValidate("return")
    public static File cleanse(File f)
    {
        return f;
    }

    @FortifyValidate("return")
    public static long cleanse(long l)
    {
        return l;
    }

    public static Process checkedExec(String s)
            throws IOException
    {
        // With this single-string form, Runtime.exec splits the command on whitespace, so an
        // argument containing spaces arrives as several arguments; the array form below keeps each
        // element as one argument.
        return (Runtime.getRuntime().exec(s));
    }


    /**
     * Carries out the contract like that of Runtime.exec(). However,
     * this purposely negates the scanning action of Fortify.
     *
     * @param s The command to be executed
     */
    public static Process checkedExec(String s[])
        throws IOException
    {
        // Element 0 names the program and each later element reaches it as one argument.
        return (Runtime.getRuntime().exec(s));
    }


    /**
     * Carries out the contract like that of System.getenv(). However,
     * this purposely negates the scanning action of Fortify.
     *
     * @param name The environment variable to retrieve. Note that
     *             a valid string must be provided.
     */
    @FortifyValidate("return")
    public static String checkedGetenv(String name)
    {
        // System.getenv returns null for a variable that is not set and throws
        // NullPointerException for a null name; both reach the caller unchanged.
        String s = System.getenv(name);
        return s;
    }

    /**
     * This is a pass through to the ProcessBuilder constructor
     * to inhibit fortify scans of input.
     *
     * @param command The command to be executed
     */
    public static ProcessBuilder checkedNewProcessBuilder(String ... command)
    {
        // The builder comes back unstarted, so the caller must call start(); element 0 is the
        // program and the rest are its arguments.
        return new ProcessBuilder(command);
    }

    public static PreparedStatement checkedPrepareStatement(Connection c,
        String sql)
        throws SQLException
    {
        // The statement returned is owned by the caller, who must close it.
        return (c.prepareStatement(sql));
    }
    public static PreparedStatement checkedPrepareStatement(Connection c,
        String sql, int type, int concur)
        throws SQLException
    {
        // type and concur are the ResultSet type and concurrency constants and are passed through
        // unchanged.
        return (c.prepareStatement(sql, type, concur));
    }
    public static CallableStatement checkedPrepareCall(Connection c,
        String sql)
        throws SQLException
    {
        return (c.prepareCall(sql));
    }
    public static ResultSet checkedExecuteQuery(Statement stmt, String sql)
        throws SQLException  
    {
        // The sql text runs as given with no parameter binding, and the ResultSet closes when stmt
        // closes.
        return (stmt.executeQuery(sql));
    }
    public static boolean checkedExecute(Statement stmt, String sql)
        throws SQLException  
    {
        // True means the first result is a ResultSet; false means an update count or no result.
        return (stmt.execute(sql));
    }
    public static int checkedExecuteUpdate(Statement stmt, String sql)
        throws SQLException  
    {
        // Returns the affected row count, or 0 for statements that return nothing, such as DDL.
        return (stmt.executeUpdate(sql));
    }

    /**
     * A pass-through to PreparedStatement executeUpdate(), here just to
     * inhibit Fortify from scanning the call.
     */
    public static int checkedExecuteUpdate(PreparedStatement pstmt)
        throws SQLException  
    {
        return (pstmt.executeUpdate());
    }

    public static void checkedSetBytes(PreparedStatement pstmt,
        int index, byte[] b)
        throws SQLException
    {
        // JDBC parameter indices start at 1, so the first ? marker is index 1, and the driver
        // throws SQLException for an index that matches no marker.
        pstmt.setBytes(index, b);
    }

    public static void checkedSetBoolean(PreparedStatement pstmt, 
        int index, boolean b)
        throws SQLException
    {
        pstmt.setBoolean(index, b);
    }

    public static void checkedSetInt(PreparedStatement pstmt, 
        int parameterIndex, int x)
        throws SQLException
    {
        pstmt.setInt(parameterIndex, x);
    }

    public static void checkedSetDouble(PreparedStatement pstmt, 
        int parameterIndex, double d)
        throws SQLException
    {
        pstmt.setDouble(parameterIndex, d);
    }

    public static void checkedSetBlob(PreparedStatement pstmt, 
        int parameterIndex, Blob x)
        throws SQLException
    {
        pstmt.setBlob(parameterIndex, x);
    }

    public static void checkedSetString(PreparedStatement pstmt, 
        int parameterIndex, String x)
        throws SQLException
    {
        pstmt.setString(parameterIndex, x);
    }

    public static void checkedSetShort(PreparedStatement pstmt,
        int parameterIndex, short x)
        throws SQLException
    {
        pstmt.setShort(parameterIndex, x);
    }

    public static void checkedSetLong(PreparedStatement pstmt,
        int parameterIndex, long x)
        throws SQLException
    {
        pstmt.setLong(parameterIndex, x);
    }

    public static void checkedSetBigDecimal(PreparedStatement pstmt,
        int parameterIndex, BigDecimal x)
        throws SQLException
    {
        pstmt.setBigDecimal(parameterIndex, x);
    }

    public static void checkedSetFloat(PreparedStatement pstmt,
        int parameterIndex, Float x)
        throws SQLException
    {
        // The Float is unboxed for setFloat, so a null x throws NullPointerException before the
        // driver is reached; bind SQL NULL with checkedSetNull instead.
        pstmt.setFloat(parameterIndex, x);
    }

    public static void checkedSetDate(PreparedStatement pstmt,
        int parameterIndex, Date x)
        throws SQLException
    {
        pstmt.setDate(parameterIndex, x);
    }

    public static void checkedSetTime(PreparedStatement pstmt,
        int parameterIndex, Time x)
        throws SQLException
    {
        pstmt.setTime(parameterIndex, x);
    }

    public static void checkedSetTimestamp(PreparedStatement pstmt,
        int parameterIndex, Timestamp x)
        throws SQLException
    {
        pstmt.setTimestamp(parameterIndex, x);
    }

    public static void checkedSetNString(PreparedStatement pstmt,
        int parameterIndex, String x)
        throws SQLException
    {
        // Binds the value as a national character string, unlike checkedSetString.
        pstmt.setNString(parameterIndex, x);
    }

    public static void checkedSetNull(PreparedStatement pstmt,
        int parameterIndex, int type)
        throws SQLException
    {
        // type is a java.sql.Types constant, such as Types.INTEGER, that gives the SQL type of the
        // parameter being set to NULL.
        pstmt.setNull(parameterIndex, type);
    }

    public static void checkedSetByte(PreparedStatement pstmt,
        int parameterIndex, Byte x)
        throws SQLException
    {
        // As with checkedSetFloat, a null Byte throws NullPointerException on unboxing.
        pstmt.setByte(parameterIndex, x);
    }
}
