/*
 * Japanese display names for the four shared AWT key-name keys, written as Unicode escapes so the
 * source stays ASCII, and handed to the base bundle by getContents.
 */
package com.sybase.util;

/**
 * KeyNameResources_ja
 */
public class KeyNameResources_ja extends KeyNameResourcesBase
{
    static final Object[][] contents = {
        {BREAK, "\u30d6\u30ec\u30fc\u30af"},  // ブレーク
        {COMMA, "\u30ab\u30f3\u30de"},        // カンマ
        {PERIOD, "\u30d4\u30ea\u30aa\u30c9"}, // ピリオド
        {SLASH, "\u30b9\u30e9\u30c3\u30b7\u30e5"} // スラッシュ
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
