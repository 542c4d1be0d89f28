/*
 * Exposes Windows registry reads, writes, deletions and enumerations as static native methods,
 * each addressed by a root-hive constant plus a key path. isInstalled tests for Windows and for
 * DLLLoader reporting the native library installed, and the native calls need that library.
 */
package com.sybase.util.win32;

import com.sybase.util.DLLLoader;
import com.sybase.util.Platform;

import java.util.Vector;

public class Registry {

    /**
     * Root-hive selectors passed as the hKey argument of every native method below; these three
     * are the only values defined here.
     */
    public static final int HKEY_LOCAL_MACHINE = 0;
    public static final int HKEY_CURRENT_USER = 1;
    public static final int HKEY_CLASSES_ROOT = 2;

    public static boolean isInstalled() {

    	return Platform.isWindows () && DLLLoader.isInstalled ();
    }

    public static native String getValue (int hKey, String key, String value);
    public static native Vector<String> enumerateValues (int hKey, String key);
    public static native boolean setValue (int hKey, String key, String value, String data);
    public static native int getDWORDValue (int hKey, String key, String value);
    public static native boolean setDWORDValue (int hKey, String key, String value, int data);
    public static native boolean deleteValue (int hKey, String key, String value);
    
    public static native boolean createKey (int hKey, String key);
    public static native boolean deleteKey (int hKey, String key);
    public static native Vector<String> enumerateKeys (int hKey, String key);
    
}
