/*
 * Supplies the SQL Anywhere pieces of the data layer and chooses a directory for exception dumps.
 * A lazily created singleton returns shared helper singletons, a new query builder on each call,
 * and the product constant SA. isWindows is set in getInstance before the only instance is built,
 * so every instance method sees it. The dump directory search tries SADIAGDIR, then a diagnostics
 * folder under ALLUSERSPROFILE on Windows or under HOME elsewhere, then the working directory,
 * then the temp variables. It returns null if none of these can be used.
 */
package com.sybase.odata.producer.database.sqlanywhere;

import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.database.SQLQueryBuilder;

import java.io.File;
import java.util.Map;

public class SADBRuntimeDelegate implements IDBRuntimeDelegate {
    private static final String ALLUSERSPROFILE_ENVVAR = "ALLUSERSPROFILE";
    private static final String HOME_ENVVAR = "HOME";
    private static final String TEMP_DIR_1_ENVVAR = "TMP";
    private static final String TEMP_DIR_2_ENVVAR = "TMPDIR";
    private static final String TEMP_DIR_3_ENVVAR = "TEMP";
    private static final String WSQLDIAG_ENVVAR = "SADIAGDIR";
    private static final String WSQLTMP_ENVVAR = "SATMP";
    /**
     * Order matters: getTempDirectory returns the first entry that names a writable directory, so
     * SATMP wins over TMP, TMPDIR and TEMP.
     */
    private static final String[] TEMP_DIRS = { WSQLTMP_ENVVAR, TEMP_DIR_1_ENVVAR, TEMP_DIR_2_ENVVAR, TEMP_DIR_3_ENVVAR };
    private static final String DIAG_DIR = "diagnostics";

    /**
     * Builds the folder names "SQL Anywhere 16" under ALLUSERSPROFILE and ".sqlanywhere16" under
     * HOME, so changing this number moves where diagnostics folders are looked for.
     */
    private static final int SA_MAJOR_VER = 16;
    private static final String SQLANY_PRODUCT_DIR_NAME_WINDOWS = "SQL Anywhere " + SA_MAJOR_VER;
    private static final String SQLANY_PRODUCT_DIR_NAME_UNIX = ".sqlanywhere" + SA_MAJOR_VER;

    private static volatile SADBRuntimeDelegate saDelegate = null;
    private static boolean isWindows = false;

    private SADBRuntimeDelegate() {
    }

    /**
     * Double-checked locking: because the field is volatile, the unlocked first check sees a fully
     * built instance, and the lock lets only one thread create it.
     */
    public static SADBRuntimeDelegate getInstance() {
        if (null == saDelegate) {
            synchronized (SADBRuntimeDelegate.class) {
                if (null == saDelegate) {
                    // isWindows is not volatile. It is set inside the same synchronized block that
                    // publishes saDelegate, before it, so it is decided once, on first use.
                    final String osName = System.getProperty("os.name").toLowerCase();
                    isWindows = osName.indexOf("win") >= 0;
                    saDelegate = new SADBRuntimeDelegate();
                }
            }
        }
        return saDelegate;
    }

    @Override
    public DBUtil getDBUtilInstance() {
        return SADBUtil.getInstance();
    }

    @Override
    public IMetadataLoader getMetadataLoaderInstance() {
        return MetadataLoader.getInstance();
    }

    @Override
    public ISQLExceptionInterpreter getSQLExceptionInterpreterInstance() {
        return SASQLExceptionInterpreter.getInstance();
    }

    @Override
    public IJDBCHelper getJDBCHelper() {
        return JDBCHelper.getInstance();
    }

    @Override
    public SQLQueryBuilder getSQLQueryBuilder() {
        // Unlike the other getters, this builds a new object on every call, backed by the shared
        // SADBUtil.
        return new SASQLQueryBuilder(getDBUtilInstance());
    }

    @Override
    public String getExceptionDumpDirectory() {
        final Map<String, String> envvars = System.getenv();
        String filename = null;
        String dirName = null;

        // WSQLDIAG_ENVVAR is a directory to store exception info.
        if ((dirName = envvars.get(WSQLDIAG_ENVVAR)) != null) {
            final File dir = new File(dirName);
            if (dir.isDirectory() && dir.canWrite()) {
                return dir.getAbsolutePath();
            }
        }

        File appDataPath = null;
        if (isWindows) {
            appDataPath = getSqlAnyCommonAppDataPath();
        } else {
            appDataPath = getSqlAnyUserAppDataPath();
        }

        if (appDataPath != null) {
            File diagDir = new File(appDataPath, DIAG_DIR);
            // Unlike SADIAGDIR, this folder is created when missing. If mkdirs fails, or the path
            // exists but is not a writable directory, the search falls through to the current
            // directory.
            if (!diagDir.exists()) {
                if (diagDir.mkdirs()) {
                    return diagDir.getAbsolutePath();
                }
            } else if (diagDir.isDirectory() && diagDir.canWrite()) {
                return diagDir.getAbsolutePath();
            }
        }

        // Current directory
        File curDir = new File(".");
        // The result is the absolute form of ".", for example /opt/app/. with the trailing dot
        // kept.
        if (curDir.canWrite()) {
            return curDir.getAbsolutePath();
        }

        File tempDir = getTempDirectory();
        if (null != tempDir) {
            return tempDir.getAbsolutePath();
        }

        // filename is never assigned, so this returns null when no candidate above could be used.
        return filename;
    }

    @Override
    public DatabaseProduct getDatabaseProduct() {
        return DatabaseProduct.SA;
    }

    /**
     * Used on Windows only. Returns null when ALLUSERSPROFILE is unset; whether the folder exists
     * is checked by the caller.
     */
    private File getSqlAnyCommonAppDataPath() {
        final Map<String, String> vars = System.getenv();
        String dirName = null;
        if ((dirName = vars.get(ALLUSERSPROFILE_ENVVAR)) != null) {
            return new File(dirName, SQLANY_PRODUCT_DIR_NAME_WINDOWS);
        }
        return null;
    }

    private File getSqlAnyUserAppDataPath() {
        final Map<String, String> vars = System.getenv();
        String dirName = null;
        if ((dirName = vars.get(HOME_ENVVAR)) != null) {
            return new File(dirName, SQLANY_PRODUCT_DIR_NAME_UNIX);
        } else {
            return null;
        }
    }

    private File getTempDirectory() {
        final Map<String, String> envvars = System.getenv();
        String tempDirName = null;
        for (String tempDirEnvVar : TEMP_DIRS) {
            if ((tempDirName = envvars.get(tempDirEnvVar)) != null) {
                File tempDir = new File(tempDirName);
                if (tempDir.isDirectory() && tempDir.canWrite()) {
                    return tempDir;
                }
            }
        }
        return null;
    }

}
