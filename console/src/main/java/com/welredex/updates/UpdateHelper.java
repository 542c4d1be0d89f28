/*
 * Static native methods that provide update URLs, plus an installed check delegated to DLLLoader.
 */
package com.welredex.updates;

import com.sybase.util.DLLLoader;

public class UpdateHelper {

    static public native boolean init(String language);
    static public native void fini();
    static public native String getUpdatesURL();
    /**
     * The overloads pass platform, client and web-authentication flags through to the native code.
     */
    static public native String getUpdatesURL(boolean isWindows, boolean isClient, boolean webAuthentication);
    static public native String getHasUpdatesURL();
    static public native String getHasUpdatesURL(boolean isWindows, boolean isClient, boolean webAuthentication);

    static public void main(String[] args) {
    }

    static public boolean isInstalled() {
        return DLLLoader.isInstalled();
    }

}
