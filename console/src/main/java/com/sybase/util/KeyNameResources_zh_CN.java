/*
 * Display names for the zh_CN locale for the four shared AWT key-name keys, written as Unicode
 * escapes and handed to the base bundle by getContents.
 */
package com.sybase.util;

/**
 * KeyNameResources_zh_CN
 */
public class KeyNameResources_zh_CN extends KeyNameResourcesBase
{
    static final Object[][] contents = {

        {BREAK, "\u4E2D\u65AD"},    // 中断
        {COMMA, "\u9017\u53F7"},    // 逗号
        {PERIOD, "\u53E5\u53F7"},   // 句号
        {SLASH, "\u659C\u7EBF"}     // 斜线
    };

    public Object[][] getContents()
    {
        return contents;
    }
}
