package com.sybase.util.win32;

import com.sybase.util.DLLLoader;
import com.sybase.util.Platform;

/**
 * The Windows common file dialogs, called through the native library. Callers check isInstalled()
 * first and use the Swing dialogs otherwise.
 */
public class FileDlg {

    /**
     * The parameters and results of a dialog call.
     */
    public static class PB {
        /** Dialog title, or null for the default one. */
        public String title;
        /** Pairs of description and pattern, each ending in NUL, with an extra NUL at the end. */
        public String filter;
        /** One-based index of the filter selected when the dialog opens. */
        public int initialFilterIndex;
        public String initialFileName;
        public String initialDirectory;
        /** Option flags of the Windows dialog. */
        public int options;
        /** Text of the approve button, or null for the default. */
        public String buttonText;
        /** Extension added to a typed file name that has none. */
        public String defaultExtension;
        /** Text shown above the tree of the folder browser. */
        public String directoryBrowserText;
        /** Result: the chosen files or folder; null or empty when the dialog was cancelled. */
        public String[] fileNames;
        /** Result: one-based index of the filter selected when the dialog closed. */
        public int filterIndex;
    }

    /**
     * True only on Windows with the native library loaded.
     */
    public static boolean isInstalled() {
        // Check this before calling a native method: without the loaded library such a call throws
        // UnsatisfiedLinkError.
        return Platform.isWindows() && DLLLoader.isInstalled();
    }

    /**
     * Each call fills the result fields fileNames and filterIndex of the same PB it was given.
     */
    public static native void getOpenFileName(PB pb);
    public static native void getSaveFileName(PB pb);
    /**
     * The chosen folder comes back as the one entry of fileNames.
     */
    public static native void browseForDirectory(PB pb);
}
