package com.sybase.util;

/**
 * Command files may be hidden (encoded) by the product's file-hiding tool; they are recognized and
 * decoded by the native library, on Windows, where it is installed. Without it no command file is
 * taken as hidden, and a hidden one is read as it stands.
 */
class CC
{
    /**
     * Returns whether the bytes are a hidden command file.
     */
    static boolean isEncrypted(byte[] data)
    {
        return isAvailable() && isEncrypted0(data);
    }

    /**
     * Returns the plain text of a hidden command file, or null if it can't be decoded.
     */
    static byte[] decrypt(byte[] data)
    {
        return isAvailable() ? decrypt0(data) : null;
    }

    private static boolean isAvailable()
    {
        // The native methods are called only when both checks pass, so no native call is made
        // anywhere else.
        return Platform.isWindows() && DLLLoader.isInstalled();
    }

    private static native boolean isEncrypted0(byte[] data);

    private static native byte[] decrypt0(byte[] data);

    private CC()
    {
    }
}
