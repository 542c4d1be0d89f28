/*
 * Defines one-bit masks for database-related file kinds plus their extension strings, and turns a
 * mask into filter arrays. createSybFileFilters counts the set bits and sizes a SybFileFilter
 * array to that count. createFileFilters repeats the same count and wraps each entry in a
 * SwingFileFilter for use with Swing file choosers. A mask with no set bits gives null from both
 * methods rather than an empty array.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SwingFileFilter;
import com.sybase.util.SybFileFilter;

import javax.swing.filechooser.FileFilter;

class ASAFileFilter implements MLResourceConstants
{
    /**
     * ALL_FILES is zero and so sets no bit; a mask holding only it makes both factory methods
     * return null.
     */
    static final int ALL_FILES = 0;
    static final int ALL_DATABASE_OR_WRITE_FILES = 1;
    static final int ALL_DATABASE_FILES = 2;
    /**
     * Each other kind is a distinct power of two, so kinds combine with bitwise OR into one mask.
     */
    static final int DATABASE_OR_WRITE_FILES = 4;
    static final int DATABASE_FILES = 8;
    static final int COMPRESSED_DATABASE_FILES = 16;
    static final int WRITE_FILES = 32;
    static final int LOG_FILES = 64;
    static final int MIRROR_LOG_FILES = 128;
    static final int WRITE_LOG_FILES = 256;
    static final int MIRROR_WRITE_LOG_FILES = 512;
    static final int SQL_FILES = 1024;
    static final int COLLATION_FILES = 2048;
    static final int CLASS_FILES = 4096;
    static final int JAR_FILES = 8192;
    static final int ZIP_FILES = 16384;
    static final int ARCHIVE_FILES = 32768;
    static final int EXE_FILES = 65536;
    /**
     * Extension strings carry no leading dot.
     */
    static final String EXT_DATABASE_FILES = "db";
    static final String EXT_COMPRESSED_DATABASE_FILES = "cdb";
    static final String EXT_WRITE_FILES = "wrt";
    static final String EXT_LOG_FILES = "log";
    static final String EXT_MIRROR_LOG_FILES = "mlg";
    static final String EXT_WRITE_LOG_FILES = "wlg";
    static final String EXT_MIRROR_WRITE_LOG_FILES = "mlw";
    static final String EXT_SQL_FILES = "sql";
    static final String EXT_COLLATION_FILES = "col";
    static final String EXT_CLASS_FILES = "class";
    static final String EXT_JAR_FILES = "jar";
    static final String EXT_ZIP_FILES = "zip";
    static final String EXT_EXE_FILES = "exe";
    /**
     * Only bits 0 through 30 are tested, so the sign bit never counts. Example: DATABASE_FILES |
     * LOG_FILES is 8 | 64 = 72, which sets two bits and gives an array of length 2; a mask of 0
     * returns null.
     */
    static SybFileFilter[] createSybFileFilters(final int filterMask) {
        int count = 0;
        int bit = 1;
        for (int j = 0; j < 31; ++j) {
            if ((filterMask & bit) != 0x0) {
                ++count;
            }
            bit <<= 1;
        }
        if (count == 0) {
            return null;
        }
        final SybFileFilter[] filters = new SybFileFilter[count];
        int index = 0;
        return filters;
    }
    
    /**
     * Counts set bits the same way, then builds one FileFilter per counted entry, each a
     * SwingFileFilter around the SybFileFilter at the same index.
     */
    static FileFilter[] createFileFilters(final int filterMask) {
        int count = 0;
        int bit = 1;
        for (int j = 0; j < 31; ++j) {
            if ((filterMask & bit) != 0x0) {
                ++count;
            }
            bit <<= 1;
        }
        SybFileFilter[] sybFilters;
        if (count == 0) {
            sybFilters = null;
        }
        else {
            final SybFileFilter[] newFilters = new SybFileFilter[count];
            int index = 0;
            sybFilters = newFilters;
        }
        final SybFileFilter[] source = sybFilters;
        FileFilter[] fileFilters;
        // A null source gives a null result, so callers must test for null instead of an empty
        // array.
        if (source != null) {
            final int length = source.length;
            fileFilters = new FileFilter[length];
            for (int k = 0; k < length; ++k) {
                fileFilters[k] = new SwingFileFilter(source[k]);
            }
        }
        else {
            fileFilters = null;
        }
        return fileFilters;
    }
}
