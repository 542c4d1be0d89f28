/*
 * Presents a SybFileFilter as a Swing FileFilter, taking acceptance and description from the
 * wrapped filter, which getSybFileFilter returns unchanged.
 */
package com.sybase.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Wrapper for sybase filters for swing
 *
 */
public class SwingFileFilter
    extends FileFilter
{
    SybFileFilter _filter;

    public SwingFileFilter(SybFileFilter filter)
    {
        _filter = filter;
    }

    public boolean accept(File f)
    {
        // Directories are accepted without consulting the wrapped filter; only other files reach
        // it.
        return f.isDirectory() || _filter.accept(f);
    }

    public String getDescription()
    {
        return _filter.getDisplayText();
    }

    public SybFileFilter getSybFileFilter()
    {
        return _filter;
    }
}
