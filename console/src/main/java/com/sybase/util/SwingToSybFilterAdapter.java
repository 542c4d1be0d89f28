/*
 * Presents a Swing FileFilter as a SybFileFilter, answering accept, getDescription and
 * getDisplayText from the wrapped filter's accept and description.
 */
package com.sybase.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Adapter class that exposes a Swing file filter as a SybFileFilter.
 */
class SwingToSybFilterAdapter
    extends SybFileFilter
{
    private FileFilter _filter;

    SwingToSybFilterAdapter(FileFilter f)
    {
        // The overridden methods below answer from _filter, not from these superclass arguments.
        super("*", null, null);
        _filter = f;
    }

    public String getDescription()
    {
        return _filter.getDescription();
    }

    public boolean accept(File f)
    {
        return _filter.accept(f);
    }

    public String getDisplayText()
    {
        return _filter.getDescription();
    }
}
