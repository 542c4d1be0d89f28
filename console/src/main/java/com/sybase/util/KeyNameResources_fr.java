/*
 * French display names for the four shared AWT key-name keys, handed to the base bundle through
 * getContents, as in the other locale variants.
 */
package com.sybase.util;

/**
 * KeyNameResources_fr
 */
public class KeyNameResources_fr extends KeyNameResourcesBase
{
    static final Object[][] contents = {

        {BREAK, "Interruption"},
        {COMMA, "Virgule"},
        {PERIOD, "Point"},
        {SLASH, "Barre oblique"}
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
