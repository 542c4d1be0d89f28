package com.sybase.odata.producer.database.ase;

import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.database.SQLQueryBuilder;

import java.io.File;
import java.util.Map;

/**
 * Delegate to aggregate ASE database specific implementation.
 *
 */
public class ASEDBRuntimeDelegate implements IDBRuntimeDelegate
{
    /**
     * Volatile so the double-checked lazy init in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile ASEDBRuntimeDelegate aseDelegate = null;
    
    // log output dir version
    private static String odataDir = "ODATA-16_0"; 
    private static String DIAG_DIR = "log";  
    
    /**
     * Temp directory variables are tried in this order, and the first that names a writable
     * directory wins.
     */
    private static final String TEMP_DIR_1_ENVVAR = "TMP";
    private static final String TEMP_DIR_2_ENVVAR = "TMPDIR";
    private static final String TEMP_DIR_3_ENVVAR = "TEMP";
    private static final String[] TEMP_DIRS = {TEMP_DIR_1_ENVVAR, TEMP_DIR_2_ENVVAR, TEMP_DIR_3_ENVVAR};
    
    /**
     * Default private constructor
     */
    private ASEDBRuntimeDelegate()
    {
        // can't instantiate
    }
    
    /**
     * Get the singleton instance of the ASE database specific delegate
     * @return ASEDBRuntimeDelegate instance
     */
    public static ASEDBRuntimeDelegate getInstance()
    {
        if (aseDelegate == null) {
            synchronized (ASEDBRuntimeDelegate.class) {
                if (aseDelegate == null) {
                    aseDelegate = new ASEDBRuntimeDelegate();
                }
            }
        }
        return aseDelegate;
    }
    
    @Override
    public DBUtil getDBUtilInstance()
    {
        return ASEDBUtil.getInstance();
    }
    
    @Override
    public IMetadataLoader getMetadataLoaderInstance()
    {
        return MetadataLoader.getInstance();
    }
    
    @Override
    public ISQLExceptionInterpreter getSQLExceptionInterpreterInstance()
    {
        return ASESQLExceptionInterpreter.getInstance();
    }
    
    @Override
    public IJDBCHelper getJDBCHelper()
    {
        return JDBCHelper.getInstance();
    }
    
    @Override
    public DatabaseProduct getDatabaseProduct()
    {
        return DatabaseProduct.ASE;
    }
    
    @Override
    public SQLQueryBuilder getSQLQueryBuilder()
    {
        return new ASESQLQueryBuilder(this.getDBUtilInstance());
    }

    /**
     * Fallback order: ASEDIAGDIR, then $SYBASE/ODATA-16_0/log, then the working directory, then
     * TMP, TMPDIR, TEMP. Returns null when none is usable.
     */
    @Override
    public String getExceptionDumpDirectory() {
        String retPath = null;
        Map<String, String> envMap = System.getenv();
        File retDir = null;
        File outputDir = null;
        // check for user-specified diagnostic dir
        String aseDiagDir = envMap.get("ASEDIAGDIR");
        if (aseDiagDir != null) {
            retDir = new File(aseDiagDir);
            // A user-specified directory is never created; it is used only if it already exists
            // and is writable.
            if (retDir.isDirectory() && retDir.canWrite()) {
                retPath = retDir.getAbsolutePath();
            }
        }
        if (retPath == null) {
            // if not specified, use the log directory under the SYBASE installation
            String sybaseDir = envMap.get("SYBASE");
            if (sybaseDir != null) {
                // With SYBASE=/opt/sybase this resolves to /opt/sybase/ODATA-16_0/log.
                outputDir = new File(sybaseDir + "/" + odataDir, DIAG_DIR);
                // A freshly created directory is taken without a canWrite check; if mkdirs fails,
                // the next fallback is tried.
                if (!outputDir.exists()) {
                    // create the log dir if not existing
                    if (outputDir.mkdirs()) {
                        retPath = outputDir.getAbsolutePath();
                    }
                } else {
                    // use it only if it's writable
                    if (outputDir.isDirectory() && outputDir.canWrite()) {
                        retPath = outputDir.getAbsolutePath();
                    }
                }
            }
        }
        if (retPath == null) {
            // if there is no environment variable set, try to dump exception to current working directory
            retDir = new File(".");
            // The current directory is checked for write access only, since "." always names a
            // directory.
            if (retDir.canWrite()) {
                retPath = retDir.getAbsolutePath();
            }
        }
        if (retPath == null) {
            // as a last resort, check if there's a tmp dir defined
            retDir = getTempDirectory();
            if (null != retDir) {
                retPath = retDir.getAbsolutePath();
            }
        }
        return retPath;
    }

    /**
     * Find a temporary directory by checking relevant environment variables. 
     * @return File object representing a temporary directory. null will be returned if no eligible directory exists.
     */
    private File getTempDirectory() {
        Map<String,String> envMap = System.getenv();
        File retDir = null;
        String tmpPath = null;
        // Returning inside the loop keeps the first eligible variable, so the TEMP_DIRS order
        // decides precedence.
        for (String tmpDir: TEMP_DIRS) {
            tmpPath = envMap.get(tmpDir);
            if (tmpPath != null) {
                retDir = new File(tmpPath);
                // check if this is an eligible directory
                if (retDir.isDirectory() && retDir.canWrite()) {
                    return retDir;
                }
            }
        }
        return null;
    }
}
