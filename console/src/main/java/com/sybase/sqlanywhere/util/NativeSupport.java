/*
 * Declares static native entry points: collation queries, a set of ce-prefixed calls, database
 * unload and extract, log translation and log file settings. No method has a Java body; each is
 * bound through JNI, so calling one whose native library is not loaded throws
 * UnsatisfiedLinkError. Several return an int status, and this class defines no constants for its
 * values.
 */
package com.sybase.sqlanywhere.util;

import java.util.Vector;

/**
 * Provides support for native methods.
 */
public class NativeSupport
{
    // constants representing select database extract types
    public static final int     NO_RELOAD = 0;
    /**
     * These codes 0, 1 and 2 are plain ints; nothing here checks that an int option passed to the
     * native calls is one of them.
     */
    public static final int     NEW_DATABASE = 1;
    public static final int     EXISTING_DATABASE = 2;

    // native method declarations
    public static native String getDefaultCollation();
    
    public static native String getDefaultNCharCollation();

    /**
     * JNI does not enforce the String element type, so a wrongly typed element from native code
     * would surface only as a ClassCastException when read.
     */
    public static native Vector<String> getCollations();    // <String>

    public static native boolean isFipsDLLAvailable();
    
    public static native boolean ceIsInstalled();
    
    public static native int ceConnect();
    
    /**
     * Takes no arguments, so whatever it acts on is held on the native side rather than passed
     * from Java.
     */
    public static native void ceCancelConnect();

    public static native int ceDisconnect();

    public static native boolean ceDoesFileExist(String pathname);
    
    /**
     * propSheet is typed Object, so any object compiles here; nothing in Java checks what the
     * native code needs from it.
     */
    public static native int ceCopyFile(Object propSheet, 
        String localPathname, String remotePathname);
    
    public static native void ceCancelCopyFile();

    public static native Vector<String> ceGetMessageTypes();            // <String>

    public static native Vector<String> ceGetMessageTypeParameters(     
        String mt);                                                     // <String>

    public static native boolean ceSetMessageTypeParameter(
        String mt, String pName, String pValue);    

    /**
     * The native function reads arguments by position and type, and adjacent booleans can be
     * swapped without a compile error, so this list and the native function must change together.
     */
    public static native int unloadDatabase(Object propSheet, 
        String outputDir,
        boolean appendFilePrefix,
        int reloadOption,
        String reloadName,
        String reloadParms,
        String connectionParms,
        int unloadOption,
        String unloadName,
        String unloadParms,
        boolean schemaOnly,
        String usePermissions,
        boolean committedSnapshot,
        boolean slowUnload,
        boolean ordered,
        boolean consistent,
        boolean escapeNewline,
        boolean quoteIdentifiers,
        boolean withReserveWords,
        boolean dropConnections,
        boolean dumpDataInSerialOrder,
        boolean dumpDataOneTable_firstThread,
        boolean dumpDataOneTable_singleTheard,
        boolean dumpDataToSingleFile,
        boolean reloadSvcClassStr,
        boolean useMode,
        String modeName,
        String[] svcClassStr);    
    
    public static native int extractDatabase(Object propSheet, 
        String outputDir,
        boolean appendFilePrefix,
        int reloadOption,
        String reloadName,
        String reloadParms,
        String connectionParms,
        int uniqueIndexesOption,
        String uniqueIndexesName,
        String uniqueIndexesParms,
        boolean dropExistingDatabase,
        String usePermissions,
        boolean registerDSN,
        boolean createDB,
        boolean writeConfigFile,
        boolean extraOption,
        boolean getRegOptions,
        boolean autostartServer,
        boolean stopAfterExtraction,
        boolean iniFile,
        int log,
        String logFileName,
        boolean filter,
        boolean tblsFilter,
        boolean viewsFilter,
        boolean proceduresFilter,
        boolean triggersFilter,
        boolean spnFilter);    

    /**
     * startID is passed as a String, so no numeric check is made on the Java side.
     */
    public static native int translateLogFile(Object propSheet, 
        String txlPath,
        String logFilePath,
        String logFileName,
        boolean includeRollbacks,
        boolean auditOnly,
        boolean verbose,
        boolean verboseHex,
        String startID,
        boolean showRowID,
        boolean showTimestamp,
        String connectionParms,
        boolean useRemote,
        boolean useUncommitted);

    /**
     * Java strings are immutable, so nothing can come back through mirrorLogFile or
     * renameMirrorLogFile; results must arrive through uiProps or the int return.
     */
    public static native int getLogFileSettings(Object uiProps, String mirrorLogFile, String renameMirrorLogFile);
    
    /**
     * Most flags are followed by the String value they govern, e.g. renameLogFileMaxSize then
     * renameLogFileMaxSizeValue.
     */
    public static native int setLogFileSettings(
            boolean mirrorLogFile, boolean renameMirrorLogFile, String renameMirrorLogFileExtension, 
            boolean mirrorAutomaticRename, boolean renameLogFileMaxSize, String renameLogFileMaxSizeValue, 
            boolean renameLogFileWhenFull, String renameLogFileWhenFullValue, 
            boolean mirrorAutomaticRenameRemovingPrevious, String mirrorAutomaticRenameRemovingPreviousValue, 
            boolean renameMirror, String renameMirrorLogFileValue, 
            boolean renameMirrorLogFileExtensionMaxSize,
            boolean renameMirrorLogFileExtensionAlways,
            boolean replaceExistingMirrorLogFile,
            String logFilename, String mirrorLogFilename);
}
