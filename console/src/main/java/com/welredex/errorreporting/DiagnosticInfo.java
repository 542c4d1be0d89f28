/*
 * Declares static native methods for a diagnostic directory, a client ID and an internal QA flag,
 * plus a console main that prints their results. main calls the native methods only when
 * isInstalled, which delegates to DLLLoader, returns true.
 */
package com.welredex.errorreporting;

import com.sybase.util.DLLLoader;

public class DiagnosticInfo {

    public static native String getDiagnosticDirectory();

    public static native String getClientID();

    public static native long setClientID(String id);

    public static native boolean isInternalQA();

    public static void main(String[] args) {

        if (isInstalled()) {

            String dir = getDiagnosticDirectory();
            System.out.println("Diagnostic directory is: " + dir);

            String clientID = getClientID();
            String newClientID = "00000000-0000-0000-0000-000000000000";
            System.out.println("Current client ID is: " + clientID);

            // An ID is written only when none is set; the printed count is whatever setClientID
            // returns, followed by the ID read back.
            if (clientID == null) {
                long bytesWritten = setClientID(newClientID);
                System.out.println("Set client ID to: " + getClientID() + "\t(" + bytesWritten + " bytes)");
            }

            if (isInternalQA()) {
                System.out.println("INTERNAL_QA is set.");
            }

        }

    }

    public static boolean isInstalled() {
        return DLLLoader.isInstalled();
    }

}
