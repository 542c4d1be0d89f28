/*
 * Creates, erases and opens a database file at the location held by DatabaseFileLocationImpl,
 * running the dbinit and dberase command-line tools that FileLocator finds. initDatabaseFile calls
 * delete first, so any existing file is removed before dbinit runs. It then sends the tool's
 * command line and console output to the caller's StatusCallback. A missing tool, an I/O error, an
 * interruption or a failed run is rethrown as a RuntimeException with a localized message from
 * Support. makeConnection opens a connection to the file, and it and initDatabaseFile are
 * synchronized on the instance.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.SybMessageFormat;

import welredex.ml.design.common.StatusCallback;
import welredex.ml.design.generate.report.MessageReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;

/**
 * DatabaseFile that corresponds to a SQL Anywhere database.
 */
public class SADatabaseFileLocation extends DatabaseFileLocationImpl {

    public SADatabaseFileLocation(String location) {
        super(location);
    }

    public SADatabaseFileLocation(File location) {
        super(location);
    }

    /**
     * Builds a connection string from an engine name given by Support.createRandomEngineName, the
     * file path from getLocation() and fixed user credentials, then returns the JDBC Connection
     * that Support.connect yields. The cast means the stored location must be a File.
     */
    protected synchronized Connection makeConnection() {
        ASAConnectionInfo connInfo = new ASAConnectionInfo("eng="
                + Support.createRandomEngineName()
                + ";dbf="
                + ((File) getLocation()).toString()
                + ";uid=dba;pwd=sql");
        return Support.connect(null, connInfo, false, false, false).getConnection();
    }

    public synchronized void initDatabaseFile(StatusCallback status) {
        // A missing dbinit is reported as an IOException naming the tool, wrapped in the same
        // RuntimeException used for other init failures.
        File dbinitFile = FileLocator.findSAExecutable("dbinit");
        if (dbinitFile == null) {
            IOException e = new IOException(SybMessageFormat.format(Support.getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), new Object[] { "dbinit" }));
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }

        Process proc;
        try {
            // delete the database if it already exists
            this.delete();

            // The command line is reported before exec, so the status log shows what was attempted
            // even when the launch throws.
            status.reportStatus(new MessageReport(dbinitFile.getAbsolutePath() + " " + ((File) getLocation()).getCanonicalPath()), null);
            proc = Fortify.checkedExec(new String[] { dbinitFile.getAbsolutePath(), ((File) getLocation()).getCanonicalPath() });
        }
        catch (IOException ioe) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"),
                    ioe);
        }

        BufferedReader outputReader = SQLAnyUtils.createBufferedReaderForConsole(proc.getInputStream());
        BufferedReader errorReader = SQLAnyUtils.createBufferedReaderForConsole(proc.getErrorStream());

        // Standard output is read to its end before standard error is read, and each line becomes
        // its own MessageReport.
        try {
            String outputLine;
            while ((outputLine = outputReader.readLine()) != null) {
                status.reportStatus(new MessageReport(outputLine), null);
            }

            String errorLine;
            while ((errorLine = errorReader.readLine()) != null) {
                status.reportStatus(new MessageReport(errorLine), null);
            }
        }
        catch (IOException ioe) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), ioe);
        }

        try {
            // waitFor runs only after both streams are drained, and a nonzero exit code counts as
            // failure even if dbinit wrote nothing to standard error.
            if (proc.waitFor() != 0) {
                throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"));
            }
        }
        catch (InterruptedException ie) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), ie);
        }
    }

    @Override
    public void delete() {
        File dberaseFile = FileLocator.findSAExecutable("dberase");
        if (dberaseFile == null) {
            IOException e = new IOException(SybMessageFormat.format(Support.getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), new Object[] { "dberase" }));
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_INIT_FAILED"), e);
        }

        Process proc;
        try {
            Runtime runtime = Runtime.getRuntime();
            proc = Fortify.checkedExec(
                    new String[] { dberaseFile.getAbsolutePath(), "-q", "-y", ((File) getLocation()).getPath() });
        }
        catch (IOException e) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_ERASE_FAILED"), e);
        }

        try {
            proc.waitFor();
        }
        catch (InterruptedException e) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_ERASE_FAILED"), e);
        }

        if (((File) getLocation()).exists()) {
            throw new RuntimeException(Support.getString("DEPLOY_TASK_ERRM_DB_ERASE_FAILED"));
        }
    }
}
