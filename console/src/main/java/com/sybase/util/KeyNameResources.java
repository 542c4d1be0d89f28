/*
 * English display names for the four shared AWT key-name keys, handed to the base bundle through
 * getContents.
 */
package com.sybase.util;

/**
 * KeyNameResources
 */
public class KeyNameResources extends KeyNameResourcesBase
{
    static final Object[][] contents = {
        {BREAK, "Break"},
        {COMMA, "Comma"},
        {PERIOD, "Period"},
        {SLASH, "Slash"}
   };

    public Object[][] getContents()
    {
        return contents;
    }
}
