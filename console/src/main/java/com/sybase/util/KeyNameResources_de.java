/*
 * German display names for the four shared AWT key-name keys, handed to the base bundle through
 * getContents.
 */
package com.sybase.util;

/**
 * KeyNameResources_de
 */
public class KeyNameResources_de extends KeyNameResourcesBase
{
    static final Object[][] contents = {

        {BREAK, "Untbr"},
        {COMMA, "Komma"},
        {PERIOD, "Punkt"},
        {SLASH, "Schr\u00E4gstrich"}
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
