package com.sybase.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for files that hold user settings or temporary data: such files are readable and
 * writable by the current user only.
 */
public class FileUtil
{
    /**
     * Creates an empty file in the temporary folder, as File.createTempFile does (a prefix and
     * suffix that do not make a valid file name throw IOException), that only the current user may
     * read and write.
     */
    public static File createSecureTempFile(String prefix, String suffix) throws IOException
    {
        File file = File.createTempFile(prefix, suffix);
        limitAccessToCurrentUser(file);
        return file;
    }

    /**
     * Takes away all access to the file from other users, and leaves the owner read and write
     * access. Returns false if the file system refused a change.
     */
    public static boolean limitAccessToCurrentUser(File file)
    {
        // &= runs every call even after one fails, so one refusal doesn't skip the later changes.
        boolean ok = true;
        // Order matters: the owner-only grant must follow the clear for everybody, which would
        // otherwise take it away again.
        ok &= file.setReadable(false, false);
        ok &= file.setReadable(true, true);
        ok &= file.setWritable(false, false);
        ok &= file.setWritable(true, true);
        // A directory keeps its execute bit, which is needed to enter it.
        if (!file.isDirectory())
        {
            ok &= file.setExecutable(false, false);
        }
        return ok;
    }

    private FileUtil()
    {
    }
}
