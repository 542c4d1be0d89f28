package com.sybase.sqlanywhere.plugin;

import com.sybase.util.SwingFileFilter;
import com.sybase.util.SybFileFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * The <CODE>SQLAnyFileFilter</CODE> contains static definitions for various
 * file types used by the SQL Anywhere Plugin. Given one or more of the file
 * types, the class can return an array of <CODE>SybFileFilter</CODE> objects
 * which can be used by <CODE>JFileChooser</CODE> for showing those selected
 * file types.
 */
public class SQLAnyFileFilter {

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing all the files.
   */
  public static final long ALL_FILES                            = 0;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.bat</CODE> files.
   */
  public static final long BATCH_FILES                          = 1L << 0;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.cmd</CODE> files.
   */
  public static final long COMMAND_FILES                        = 1L << 1;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.sh</CODE> files.
   */
  public static final long SHELL_SCRIPT_FILES                   = 1L << 2;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.exe</CODE> files.
   */
  public static final long EXE_FILES                            = 1L << 3;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.txt</CODE> files.
   */
  public static final long TXT_FILES                            = 1L << 4;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.xml</CODE> files.
   */
  public static final long XML_FILES                            = 1L << 5;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.sql</CODE> files.
   */
  public static final long SQL_FILES                            = 1L << 6;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.java</CODE> files.
   */
  public static final long JAVA_FILES                           = 1L << 7;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.class</CODE> files.
   */
  public static final long CLASS_FILES                          = 1L << 8;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.jar</CODE> files.
   */
  public static final long JAR_FILES                            = 1L << 9;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.zip</CODE> files.
   */
  public static final long ZIP_FILES                            = 1L << 10;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.jar</CODE>
   * and <CODE>*.zip</CODE> files.
   */
  public static final long ARCHIVE_FILES                        = 1L << 11;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.cer</CODE>
   * and <CODE>*.crt</CODE> files.
   */
  public static final long CERTIFICATE_FILES                    = 1L << 12;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.bat</CODE>
   * and <CODE>*.cmd</CODE> files.
   */
  public static final long BATCH_AND_COMMAND_FILES              = 1L << 13;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.pl</CODE> files.
   */
  public static final long PERL_FILES                           = 1L << 14;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.php</CODE> files.
   */
  public static final long PHP_FILES                            = 1L << 15;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.id</CODE> files.
   */
  public static final long ID_FILES                             = 1L << 16;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlp</CODE> files.
   */
  public static final long PROJECT_FILES                        = 1L << 17;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.db</CODE> files.
   */
  public static final long SA_DATABASE_FILES                    = 1L << 32;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.log</CODE> files.
   */
  public static final long SA_LOG_FILES                         = 1L << 33;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlg</CODE> files.
   */
  public static final long SA_MIRROR_LOG_FILES                  = 1L << 34;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.col</CODE> files.
   */
  public static final long SA_COLLATION_FILES                   = 1L << 35;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.alg</CODE> files.
   */
  public static final long SA_ANALYSIS_FILES                    = 1L << 36;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.adb</CODE> files.
   */
  public static final long SA_ANALYSIS_DATABASE_FILES           = 1L << 37;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.rlg</CODE> files.
   */
  public static final long SA_REQUEST_LOG_FILES                 = 1L << 38;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.plg</CODE> files.
   */
  public static final long SA_PROFILE_LOG_FILES                 = 1L << 39;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.df</CODE> files.
   */
  public static final long SA_ML_DOWNLOAD_FILES                 = 1L << 40;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.prj</CODE> files.
   */
  public static final long SA_ESRI_SHAPE_PRJ_FILES              = 1L << 41;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.ulj</CODE> files.
   */
  public static final long ULJ_DATABASE_FILES                   = 1L << 59;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.udb</CODE> files.
   */
  public static final long UL_ALL_DATABASE_FILES                = 1L << 48;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.udb</CODE> files.
   */
  public static final long UL_DATABASE_FILES                    = 1L << 49;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mls</CODE>,
   * <CODE>*.txt</CODE> and <CODE>*.log</CODE> files.
   */
  public static final long ML_LOG_FILES                         = 1L << 52;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.dbs</CODE>,
   * <CODE>*.txt</CODE> and <CODE>*.log</CODE> files.
   */
  public static final long ML_DBMLSYNC_FILES                    = 1L << 53;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlsm</CODE> files.
   */
  public static final long ML_SYNCMODEL_FILES                   = 1L << 54;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlt</CODE> files.
   */
  public static final long ML_REMOTE_TASK_FILES                 = 1L << 61;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing QAnywhere Agent <CODE>*.qaa, *.qau, *.qar</CODE> files.
   */
  public static final long QA_ALL_AGENT_FILES                   = 1L << 55;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing QAnywhere Agent configuration <CODE>*.qaa</CODE> files.
   */
  public static final long QA_AGENT_CONFIGURATION_FILES         = 1L << 56;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing QAnywhere Agent rule <CODE>*.qar</CODE> files.
   */
  public static final long QA_AGENT_RULE_FILES                  = 1L << 57;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing QAnywhere Agent configuration <CODE>*.qau</CODE> files.
   */
  public static final long QA_ULAGENT_CONFIGURATION_FILES       = 1L << 58;

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing Remote Server config files <CODE>*.config</CODE> files.
   */
  public static final long RS_CONFIGURATION_FILE                = 1L << 60;

  /**
   * <CODE>SybFileFilter</CODE> representing <CODE>*.bat</CODE> files.
   */
  public static final String EXT_BATCH_FILES                    = "bat";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.cmd</CODE> files.
   */
  public static final String EXT_COMMAND_FILES                  = "cmd";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.sh</CODE> files.
   */
  public static final String EXT_SHELL_SCRIPT_FILES             = "sh";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.exe</CODE> files.
   */
  public static final String EXT_EXE_FILES                      = "exe";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.txt</CODE> files.
   */
  public static final String EXT_TXT_FILES                      = "txt";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.xml</CODE> files.
   */
  public static final String EXT_XML_FILES                      = "xml";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.sql</CODE> files.
   */
  public static final String EXT_SQL_FILES                      = "sql";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.java</CODE> files.
   */
  public static final String EXT_JAVA_FILES                     = "java";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.class</CODE> files.
   */
  public static final String EXT_CLASS_FILES                    = "class";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.jar</CODE> files.
   */
  public static final String EXT_JAR_FILES                      = "jar";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.zip</CODE> files.
   */
  public static final String EXT_ZIP_FILES                      = "zip";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.cer</CODE> files.
   */
  public static final String EXT_CER_FILES                      = "cer";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.crt</CODE> files.
   */
  public static final String EXT_CRT_FILES                      = "crt";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.pl</CODE> files.
   */
  public static final String EXT_PERL_FILES                     = "pl";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.php</CODE> files.
   */
  public static final String EXT_PHP_FILES                      = "php";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.id</CODE> files.
   */
  public static final String EXT_ID_FILES                       = "id";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlp</CODE> files.
   */
  public static final String EXT_PROJECT_FILES                  = "mlp";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.db</CODE> files.
   */
  public static final String EXT_SA_DATABASE_FILES              = "db";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.log</CODE> files.
   */
  public static final String EXT_SA_LOG_FILES                   = "log";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlg</CODE> files.
   */
  public static final String EXT_SA_MIRROR_LOG_FILES            = "mlg";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.col</CODE> files.
   */
  public static final String EXT_SA_COLLATION_FILES             = "col";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.alg</CODE> files.
   */
  public static final String EXT_SA_ANALYSIS_FILES              = "alg";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.adb</CODE> files.
   */
  public static final String EXT_SA_ANALYSIS_DATABASE_FILES     = "adb";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.rlg</CODE> files.
   */
  public static final String EXT_SA_REQUEST_LOG_FILES           = "rlg";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.plg</CODE> files.
   */
  public static final String EXT_SA_PROFILE_LOG_FILES           = "plg";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.df</CODE> files.
   */
  public static final String EXT_SA_ML_DOWNLOAD_FILES           = "df";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.prj</CODE> files.
   */
  public static final String EXT_SA_ESRI_SHAPE_PRJ_FILES        = "prj";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.ulj</CODE> files.
   */
  public static final String EXT_ULJ_DATABASE_FILES             = "ulj";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.udb</CODE> files.
   */
  public static final String EXT_UL_DATABASE_FILES              = "udb";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mls</CODE> files.
   */
  public static final String EXT_ML_LOG_FILES                   = "mls";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.dbs</CODE> files.
   */
  public static final String EXT_ML_DBMLSYNC_FILES              = "dbs";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlsm</CODE> files.
   */
  public static final String EXT_ML_SYNCMODEL_FILES             = "mlsm";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.mlt</CODE> files.
   */
  public static final String EXT_ML_REMOTE_TASK_FILES           = "mlt";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.qaa</CODE> files.
   */
  public static final String EXT_QA_AGENT_CONFIGURATION_FILES   = "qaa";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.qau</CODE> files.
   */
  public static final String EXT_QA_ULAGENT_CONFIGURATION_FILES = "qau";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.qar</CODE> files.
   */
  public static final String EXT_QA_AGENT_RULE_FILES            = "qar";

  /**
   * <CODE>SybFileFilter</CODE> filtering constants representing <CODE>*.config</CODE> files.
   */
  public static final String EXT_RS_CONFIGURATION_FILE          = "config";

  /**
   * Array of all known file filter types.
   */
  private static final FileFilterInfo[] FILTERS = {
      new FileFilterInfo(BATCH_FILES, EXT_BATCH_FILES, "FILEFILTER_BATCH_FILES"),
      new FileFilterInfo(COMMAND_FILES, EXT_COMMAND_FILES, "FILEFILTER_COMMAND_FILES"),
      new FileFilterInfo(SHELL_SCRIPT_FILES, EXT_SHELL_SCRIPT_FILES, "FILEFILTER_SHELL_SCRIPT_FILES"),
      new FileFilterInfo(EXE_FILES, EXT_EXE_FILES, "FILEFILTER_EXE_FILES"),
      new FileFilterInfo(TXT_FILES, EXT_TXT_FILES, "FILEFILTER_TXT_FILES"),
      new FileFilterInfo(XML_FILES, EXT_XML_FILES, "FILEFILTER_XML_FILES"),
      new FileFilterInfo(SQL_FILES, EXT_SQL_FILES, "FILEFILTER_SQL_FILES"),
      new FileFilterInfo(JAVA_FILES, EXT_JAVA_FILES, "FILEFILTER_JAVA_FILES"),
      new FileFilterInfo(CLASS_FILES, EXT_CLASS_FILES, "FILEFILTER_CLASS_FILES"),
      new FileFilterInfo(JAR_FILES, EXT_JAR_FILES, "FILEFILTER_JAR_FILES"),
      new FileFilterInfo(ZIP_FILES, EXT_ZIP_FILES, "FILEFILTER_ZIP_FILES"),
      new FileFilterInfo(ARCHIVE_FILES, new String[] { EXT_JAR_FILES, EXT_ZIP_FILES }, "FILEFILTER_ARCHIVE_FILES"),
      new FileFilterInfo(ID_FILES, EXT_ID_FILES, "FILEFILTER_ID_FILES"),
      new FileFilterInfo(CERTIFICATE_FILES, new String[] { EXT_CER_FILES, EXT_CRT_FILES }, "FILEFILTER_CERTIFICATE_FILES"),
      new FileFilterInfo(BATCH_AND_COMMAND_FILES, new String[] { EXT_BATCH_FILES, EXT_COMMAND_FILES }, "FILEFILTER_BATCH_AND_COMMAND_FILES"),
      new FileFilterInfo(PERL_FILES, EXT_PERL_FILES, "FILEFILTER_PERL_FILES"),
      new FileFilterInfo(PHP_FILES, EXT_PHP_FILES, "FILEFILTER_PHP_FILES"),
      new FileFilterInfo(PROJECT_FILES, EXT_PROJECT_FILES, "FILEFILTER_PROJECT_FILES"),

      new FileFilterInfo(SA_DATABASE_FILES, EXT_SA_DATABASE_FILES, "FILEFILTER_SA_DATABASE_FILES"),
      new FileFilterInfo(SA_LOG_FILES, EXT_SA_LOG_FILES, "FILEFILTER_SA_LOG_FILES"),
      new FileFilterInfo(SA_MIRROR_LOG_FILES, EXT_SA_MIRROR_LOG_FILES, "FILEFILTER_SA_MIRROR_LOG_FILES"),
      new FileFilterInfo(SA_COLLATION_FILES, EXT_SA_COLLATION_FILES, "FILEFILTER_SA_COLLATION_FILES"),
      new FileFilterInfo(SA_ANALYSIS_FILES, EXT_SA_ANALYSIS_FILES, "FILEFILTER_SA_ANALYSIS_FILES"),
      new FileFilterInfo(SA_ANALYSIS_DATABASE_FILES, EXT_SA_ANALYSIS_DATABASE_FILES, "FILEFILTER_SA_ANALYSIS_DATABASE_FILES"),
      new FileFilterInfo(SA_REQUEST_LOG_FILES, EXT_SA_REQUEST_LOG_FILES, "FILEFILTER_SA_REQUEST_LOG_FILES"),
      new FileFilterInfo(SA_PROFILE_LOG_FILES, EXT_SA_PROFILE_LOG_FILES, "FILEFILTER_SA_PROFILE_LOG_FILES"),
      new FileFilterInfo(SA_ML_DOWNLOAD_FILES, EXT_SA_ML_DOWNLOAD_FILES, "FILEFILTER_SA_ML_DOWNLOAD_FILES"),
      new FileFilterInfo(SA_ESRI_SHAPE_PRJ_FILES, EXT_SA_ESRI_SHAPE_PRJ_FILES, "FILEFILTER_SA_ESRI_SHAPE_PRJ_FILES"),

      new FileFilterInfo(ULJ_DATABASE_FILES, "ulj", "FILEFILTER_ULJ_DATABASE_FILES"),
      new FileFilterInfo(UL_ALL_DATABASE_FILES, new String[] { "udb" }, "FILEFILTER_UL_ALL_DATABASE_FILES"),
      new FileFilterInfo(UL_DATABASE_FILES, "udb", "FILEFILTER_UL_DATABASE_FILES"),
      new FileFilterInfo(ML_LOG_FILES, new String[] { "mls", "txt", "log" }, "FILEFILTER_ML_LOG_FILES"),
      new FileFilterInfo(ML_DBMLSYNC_FILES, new String[] { "dbs", "txt", "log" }, "FILEFILTER_ML_DBMLSYNC_FILES"),
      new FileFilterInfo(ML_SYNCMODEL_FILES, "mlsm", "FILEFILTER_ML_SYNCMODEL_FILES"),
      new FileFilterInfo(ML_REMOTE_TASK_FILES, "mlt", "FILEFILTER_ML_REMOTE_TASK_FILES"),
      new FileFilterInfo(QA_ALL_AGENT_FILES, new String[] { "qaa", "qau", "qar" }, "FILEFILTER_QA_ALL_AGENT_FILES"),
      new FileFilterInfo(QA_AGENT_CONFIGURATION_FILES, "qaa", "FILEFILTER_QA_AGENT_CONFIGURATION_FILES"),
      new FileFilterInfo(QA_AGENT_RULE_FILES, "qar", "FILEFILTER_QA_AGENT_RULE_FILES"),
      new FileFilterInfo(QA_ULAGENT_CONFIGURATION_FILES, "qau", "FILEFILTER_QA_ULAGENT_CONFIGURATION_FILES"),
      new FileFilterInfo(RS_CONFIGURATION_FILE, "config", "FILEFILTER_RS_CONFIGURATION_FILE")
  };

  /**
   * Returns the <CODE>SybFileFilter</CODE> file type for the specific
   * extension. For example, it could return <CODE>SQL_FILES</CODE>
   * for extension "sql", or <CODE>null</CODE> for "unknown".
   *
   * @param extension     a file extension
   *
   * @return              a <CODE>SybFileFilter</CODE> file type
   */
  public static Long getFileFilterTypeFromExtension(final String extension) {
    // Returns null rather than a type when no entry matches, including when extension is null,
    // because equalsIgnoreCase(null) is false.
    Long result = null;

    // Only entries with exactly one extension are considered, so "jar" maps to JAR_FILES and never
    // to ARCHIVE_FILES. The first match in FILTERS order wins, so "udb" yields UL_DATABASE_FILES
    // because UL_ALL_DATABASE_FILES lists it inside an array literal. Reordering FILTERS changes
    // results only where two single-extension entries share a string.
    for (FileFilterInfo filterInfo : FILTERS) {
      // The length test comes first, so a multi-extension entry is skipped even when its first
      // extension equals the argument.
      if ((filterInfo.extensions.length == 1)
          && filterInfo.extensions[0].equalsIgnoreCase(extension)) {

        result = filterInfo.type;
        break;
      }
    }

    return result;
  } // getFileFilterTypeFromExtension(String)

  /**
   * Gets an array of <CODE>String</CODE> objects representing the file extensions
   * used by the file filter types specified by <CODE>fileTypes</CODE>
   *
   * @param fileTypes     one or more <CODE>SybFileFilter</CODE> file types
   *
   * @return              an array of <CODE>String</CODE> objects
   *
   * @see com.sybase.util.SybFileFilter
   */
  public static String[] getExtensions(final long fileTypes) {
    // Extensions are appended in FILTERS order, and nothing removes duplicates. For example,
    // ML_LOG_FILES | TXT_FILES gives "txt" once from TXT_FILES and again from the ML_LOG_FILES
    // entry.
    final List list = new ArrayList();

    // loop through each filter type
    for (FileFilterInfo filterInfo : FILTERS) {
      // include file filter if in fileTypes
      if (_includesType(fileTypes, filterInfo.type)) {
        // Each matching entry adds all of its extensions, so ARCHIVE_FILES alone contributes "jar"
        // and "zip".
        Collections.addAll(list, filterInfo.extensions);
      }
    }

    // The all-files filter's extensions are always appended last, even when fileTypes is ALL_FILES
    // (0) and nothing else matched. Callers that test each returned string as a real extension
    // must skip entries such as "*".
    Collections.addAll(list, SybFileFilter.getAllFilesFilter().getExtensions());

    // return as an array
    final String[] extensions = new String[list.size()];
    // Passing an array presized to list.size() makes toArray fill and return that same array.
    return (String[])list.toArray(extensions);
  } // getExtensions(long)

  /**
   * Given a set of <CODE>SybFileFilter</CODE> file types, returns an array
   * of <CODE>SybFileFilter</CODE> objects created from those file types.
   * These filters can be used by <CODE>JFileChooser</CODE> for showing those
   * types of files.
   *
   * @param fileTypes     one or more <CODE>SybFileFilter</CODE> file types
   *
   * @return              an array of <CODE>SybFileFilter</CODE> objects
   *
   * @see com.sybase.util.SybFileFilter
   */
  public static SybFileFilter[] createSybFileFilters(final long fileTypes) {
    // start with an empty list of filters
    final ArrayList list = new ArrayList();

    // loop through each filter type
    for (FileFilterInfo filterInfo : FILTERS) {
      // include file filter if in fileTypes
      if (_includesType(fileTypes, filterInfo.type)) {
        // Each matching entry becomes its own SybFileFilter, with its display text looked up from
        // the resource key. A key missing from the resource bundle surfaces here, not when FILTERS
        // is built.
        list.add(new SybFileFilter(filterInfo.extensions, SQLAnySupport.getString(filterInfo.resource), null));
      }
    }

    // add all files file filter
    list.add(SybFileFilter.getAllFilesFilter());

    // return as an array
    final SybFileFilter[] filters = new SybFileFilter[list.size()];
    // The all-files filter is always the last element, so the array is never empty. With fileTypes
    // 0 it holds only that filter.
    return (SybFileFilter[])list.toArray(filters);
  } // createSybFileFilters(long)

  /**
   * Given a set of <CODE>SybFileFilter</CODE> file types, returns an array
   * of <CODE>FileFilter</CODE> objects created from those file types. These
   * filters can be used by <CODE>JFileChooser</CODE> for showing those types
   * of files.
   *
   * @param fileTypes     one or more <CODE>SybFileFilter</CODE> file types
   *
   * @return              an array of <CODE>FileFilter</CODE> objects
   *
   * @see com.sybase.util.SybFileFilter
   * @see javax.swing.filechooser.FileFilter
   */
  public static FileFilter[] createFileFilters(final long fileTypes) {
    // Stays null only if createSybFileFilters returns null, which the code shown never does; that
    // method always returns at least the all-files filter.
    FileFilter[] fileFilters = null;

    // create syb file filters
    final SybFileFilter[] sybFileFilters = createSybFileFilters(fileTypes);

    // do only if the filters were created
    if (sybFileFilters != null) {
      // create array of FileFilter's for JFileChooser
      final int count = sybFileFilters.length;
      // The result has one entry per SybFileFilter in the same order, so the all-files filter
      // stays last.
      fileFilters = new FileFilter[count];

      // create a SwingFileFilter for each SybFileFilter
      for (int i = 0; i < count; i++) {
        // Each SwingFileFilter adapts one SybFileFilter so it can be handed to JFileChooser.
        fileFilters[i] = new SwingFileFilter(sybFileFilters[i]);
      }
    }

    // return an array of FileFilter objects
    return fileFilters;
  } // createFileFilters(long)

  /**
   * Determines based on the specified flags and type whether that specific
   * type should be included in the filter.
   *
   * @param flags         the specified flags
   * @param type          a <CODE>SybFileFilter</CODE> file type
   *
   * @return              <CODE>true</CODE> if type should be included
   */
  private static boolean _includesType(final long flags, final long type) {
    // True when any bit of type is set in flags. Type constants are single bits, so this tests one
    // membership. For example, flags = SQL_FILES | TXT_FILES = 0x50 includes TXT_FILES (0x10) but
    // not XML_FILES (0x20). ALL_FILES is 0, so it never matches an entry.
    return ((flags & type) != 0);
  } // _includesType(long, long)

  /**
   * A structure of information for a SybFileFilter.
   */
  private static class FileFilterInfo {

    /**
     * Constructs a <CODE>SQLAnyFileFilter.FileFilterInfo</CODE> with
     * the specified type, extension and resource.
     *
     * @param type        the file filter type
     * @param extension   the file extension
     * @param resource    the resource
     */
    FileFilterInfo(final long type, final String extension, final String resource) {
      // A single extension is wrapped in a one-element array. getFileFilterTypeFromExtension
      // relies on that length of one to treat an entry as a lookup target.
      this(type, new String[] { extension }, resource);
    }

    /**
     * Constructs a <CODE>SQLAnyFileFilter.FileFilterInfo</CODE> with
     * the specified type, extensions and resource.
     *
     * @param type        the file filter type
     * @param extensions  file extensions
     * @param resource    the resource
     */
    FileFilterInfo(final long type, final String[] extensions, final String resource) {
      // The arrays are stored as given and shared with every SybFileFilter built from this entry.
      this.type       = type;
      this.extensions = extensions;
      this.resource   = resource;
    }

    /** The file filter type. */
    long type;

    /** The file extensions. */
    String[] extensions;

    /** The resource. */
    String resource;
  } // class FileFilterInfo
} // class SQLAnyFileFilter
