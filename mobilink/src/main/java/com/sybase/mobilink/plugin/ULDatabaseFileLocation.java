/*
 * Represents an UltraLite database file: makeConnection opens it through Support.connect with a
 * fixed user name and password, and initDatabaseFile recreates it by running the ulinit tool on
 * the file path. initDatabaseFile streams the tool's console output to a StatusCallback. It turns
 * each failure, from an unsupported platform to a non-zero exit, into a RuntimeException with the
 * DEPLOY_TASK_ERRM_DB_INIT_FAILED message, attaching the detailed cause when there is one. Both
 * methods are synchronized on the instance, so one object never connects while it is being
 * reinitialized.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;

import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.generate.report.MessageReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;

@SuppressWarnings("nls")
public class ULDatabaseFileLocation
    extends DatabaseFileLocationImpl
{
    //--------------------------------------------------------------------
    public ULDatabaseFileLocation(File databaseFile)
    //--------------------------------------------------------------------
    {
        super(databaseFile);
    }
    
    //--------------------------------------------------------------------
    public ULDatabaseFileLocation(String databaseFile)
    //--------------------------------------------------------------------
    {
        super(databaseFile);
    }
    
    //--------------------------------------------------------------------
    @Override
    protected synchronized Connection makeConnection()
    //--------------------------------------------------------------------
    {
        UltraLiteConnectionInfo ulci = new UltraLiteConnectionInfo();
        // Assumes getLocation returns a File; a location of another type throws ClassCastException
        // here.
        ulci.setDatabaseFileName(((File)getLocation()).toString());
        ulci.setUserName("dba");
        ulci.setPassword("sql");
        
        return Support.connect(null, ulci, false, false, false).getConnection();
    }

    //--------------------------------------------------------------------
    public synchronized void initDatabaseFile(StatusCallback sc)
    //--------------------------------------------------------------------
    {
        // Only Windows, Linux and macOS are accepted; on any other platform the not-supported
        // message becomes the cause of the failure.
        if ((!Platform.isWindows()) && (!Platform.isLinux()) && (!Platform.isMacOS()))
        {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"),
                    new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED")));
        }
        
        // A null result means ulinit was not found, which is reported as an IOException cause.
        File executable = FileLocator.findSAExecutable("ulinit");
        if (executable == null)
        {
            IOException e = new IOException(SybMessageFormat.format(Support.getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), new Object[]{"ulinit"}));
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }
        
        Process p = null;
        try
        {
            // delete() runs before the tool starts, and any IOException raised in this block,
            // including one from starting the process, is wrapped as an init failure.
            delete();
            sc.reportStatus(new MessageReport(executable.getAbsolutePath() + " " + ((File)getLocation()).getPath()), null);
            p = Fortify.checkedExec(new String[]{executable.getAbsolutePath(), ((File)getLocation()).getPath()});
        }
        catch (IOException e)
        {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }
       
        String buffer;
        // Standard output is read to its end before standard error, and each line is sent to the
        // callback as its own MessageReport.
        BufferedReader rdr = SQLAnyUtils.createBufferedReaderForConsole(p.getInputStream());
        BufferedReader rdrerr = SQLAnyUtils.createBufferedReaderForConsole(p.getErrorStream());
        try 
        {
            while ((buffer = rdr.readLine()) != null)
            {
                sc.reportStatus(new MessageReport(buffer), null);
            }
            while ((buffer = rdrerr.readLine()) != null)
            {
                sc.reportStatus(new MessageReport(buffer), null);
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }
        
        try
        {
            // Waits for the process to exit; a non-zero exit value means ulinit failed.
            if (p.waitFor() != 0)
            {
                throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"));
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt while waiting is also reported as an init failure.
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }
    }
}
