package com.sybase.odata.producer.database.iq;

import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.database.SQLQueryBuilder;
import com.sybase.odata.producer.database.sqlanywhere.JDBCHelper;

import java.io.File;
import java.util.Map;

/**
 * This class is responsible for supplying the JDBCHelper, and DBUtil
 * instances that implement the Runtime interfaces. It is a singleton class.
 *
 */
public class IQDBRuntimeDelegate implements IDBRuntimeDelegate{
  private static final String ALLUSERSPROFILE_ENVVAR = "ALLUSERSPROFILE";
  private static final String HOME_ENVVAR = "HOME";
  private static final String TEMP_DIR_1_ENVVAR = "TMP";
  private static final String TEMP_DIR_2_ENVVAR = "TMPDIR";
  private static final String TEMP_DIR_3_ENVVAR = "TEMP";
  private static final String WSQLDIAG_ENVVAR = "SADIAGDIR";
  private static final String WSQLTMP_ENVVAR = "SATMP";

  /**
   * Environment variables tried in order by getTempDirectory; SATMP comes first so it wins over
   * the general TMP, TMPDIR and TEMP settings.
   */
  private static final String TEMP_DIRS[] = {
    WSQLTMP_ENVVAR,
    TEMP_DIR_1_ENVVAR, TEMP_DIR_2_ENVVAR, TEMP_DIR_3_ENVVAR
  };
  private static final String DIAG_DIR = "diagnostics";
  private static final int SA_MAJOR_VER = 16;
  private static final String SQLANY_PRODUCT_DIR_NAME_WINDOWS=
      "SQL Anywhere "+SA_MAJOR_VER;
  private static final String SQLANY_PRODUCT_DIR_NAME_UNIX =
      ".sqlanywhere"+SA_MAJOR_VER;

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static  volatile IQDBRuntimeDelegate iqDelegate = null;
  /**
   * Set only on first getInstance, so code reaching getExceptionDumpDirectory must obtain the
   * instance through getInstance, otherwise this stays false and the Unix path is used.
   */
  private static boolean isWindows;
  /**
   * This constructor is made private because this class is
   * a singleton.
   */
  private IQDBRuntimeDelegate() {

  }

  /**
   * Get the singleton instance of this class.
   *
   * @return The singleton instance of this class.
   */
  public static IQDBRuntimeDelegate getInstance() {
    if (iqDelegate == null) {
      synchronized(IQDBRuntimeDelegate.class) {
        if (iqDelegate == null) {
          iqDelegate = new IQDBRuntimeDelegate();
          // Any os.name containing "win" counts as Windows; this assumes the property is present,
          // or toLowerCase throws.
          isWindows = System.getProperty("os.name").toLowerCase().
            indexOf("win") >= 0;
        }
      }
    }
    return iqDelegate;
  }

  /**
   * Get the IQDBUtil instance.
   *
   * @return the IQDBUtil instance.
   */
  public DBUtil getDBUtilInstance() {
    return IQDBUtil.getInstance();
  }
  /**
   * Get an instance of MetadataLoader which implements the
   * IMetadataLoader interface.
   *
   * @return The static instance of MetadataLoader.
   */
  public IMetadataLoader getMetadataLoaderInstance() {
    return MetadataLoader.getInstance();
  }

  /**
   * Get an instance of IQSQLExceptionInterpreter which implements
   * ISQLExceptionInterpreter interface.
   *
   * @return the IQSQLExceptionInterpreter instance.
   */
  public ISQLExceptionInterpreter getSQLExceptionInterpreterInstance() {
    return IQSQLExceptionInterpreter.getInstance();
  }

  /**
   * Get the IQ specific JDBCHelper object.
   *
   * @return IJDBCHelper interface.
   */
  public IJDBCHelper getJDBCHelper() {
    return JDBCHelper.getInstance();
  }

  /**
   * Get the IQ specific SQL query builder.
   *
   * @return The IQ SQL query builder.
   */

  public SQLQueryBuilder getSQLQueryBuilder() {
    // A fresh builder on every call, unlike the other getters, which hand out shared singletons.
    return new IQSQLQueryBuilder(getDBUtilInstance());
  }

  /**
   * Find a writable directory for exception dumps: the SADIAGDIR
   * directory, then the diagnostics folder under the SQL Anywhere
   * application data directory, then the current working directory,
   * and finally one of the temp directories.
   *
   * @return The absolute path of the directory, or null if none was found.
   */
  public String getExceptionDumpDirectory() {
    Map<String, String> processEnv = System.getenv();
    File tmpDir = null;
    File woDiagDir = null;
    // An explicit SADIAGDIR is taken only if it already exists as a writable directory; it is
    // never created here.
    String name = processEnv.get(WSQLDIAG_ENVVAR);
    if (name != null) {
      File aDir = new File(name);
      if (aDir.isDirectory() && aDir.canWrite()) {
        return aDir.getAbsolutePath();
      }
    }
    File defProdDir;
    if (isWindows)
    {
      defProdDir= getSqlAnyCommonAppDataPath();
    }
    else
    {
      defProdDir= getSqlAnyUserAppDataPath();
    }
    if (defProdDir!=null)
    {
      // On Windows this is ALLUSERSPROFILE/SQL Anywhere 16/diagnostics, elsewhere
      // HOME/.sqlanywhere16/diagnostics.
      woDiagDir = new File(defProdDir,DIAG_DIR);
      //Is there a diagnotics directory ...
      if (woDiagDir.exists() == false)
      {
        //Otherwise, create it ...
        if (woDiagDir.mkdirs() == true)
        {
          return woDiagDir.getAbsolutePath();
        }
      }
      //Is there a diagnotics directory ... we can write to ..
      else if (woDiagDir.isDirectory() && woDiagDir.canWrite())
      {
        return woDiagDir.getAbsolutePath();
      }
    }
    //Eh, is the current working directory writable?
    tmpDir = new File(".");
    // The working directory needs only to be writable, and its path is returned as the absolute
    // form of ".".
    if (tmpDir.canWrite())
    {
      return tmpDir.getAbsolutePath();
    }
    //Finally, still haven't found anything? Use one of the temp directories
    tmpDir=getTempDirectory();
    if (null!=tmpDir)
    {
      return tmpDir.getAbsolutePath();
    }
    // Null when no candidate is writable; callers must handle having no dump directory.
    return null;
  }
  /**
   * Identifies the database product.
   * @return DatabaseProduct.IQ.
   */
  public DatabaseProduct getDatabaseProduct() {
    return DatabaseProduct.IQ;
  }
  private File getSqlAnyCommonAppDataPath()
  {
    Map<String, String> processEnv = System.getenv();
    String allUserDataDir  = processEnv.get(ALLUSERSPROFILE_ENVVAR);
    if (allUserDataDir == null)
    {
      // Without ALLUSERSPROFILE the product-directory step is skipped entirely.
      return null;
    }
    return new File(allUserDataDir,SQLANY_PRODUCT_DIR_NAME_WINDOWS);
  }
  private File getSqlAnyUserAppDataPath()
  {
    Map<String, String> processEnv = System.getenv();
    String homeDir  = processEnv.get(HOME_ENVVAR);
    File appDataDir = null;
    if (homeDir != null)
    {
      appDataDir = new File(homeDir, SQLANY_PRODUCT_DIR_NAME_UNIX);
    }
    return appDataDir;
  }
  private File getTempDirectory()
  {
    Map<String, String> processEnv = System.getenv();
    String tmpFile  = null;
    // The first variable that names an existing writable directory wins; unset or unusable entries
    // are skipped.
    for (String tmpDirName:TEMP_DIRS)
    {
      tmpFile  = processEnv.get(tmpDirName);
      if (tmpFile != null)
      {
         File tmpDirFile=new File(tmpFile);
         if (tmpDirFile.isDirectory() && (tmpDirFile.canWrite()))
         {
           return tmpDirFile;
         }
      }
    }
    return null;
  }
}
