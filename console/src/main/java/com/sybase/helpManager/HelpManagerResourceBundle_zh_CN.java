/*
 * Simplified Chinese messages, picked for the zh_CN locale; the lookup tries zh_CN, then zh, then
 * the default English table for any missing key.
 */
package com.sybase.helpManager;

import java.util.ListResourceBundle;

public class HelpManagerResourceBundle_zh_CN extends ListResourceBundle
        implements HelpManagerResourceConstants {
    
    /**
     * Keys mirror the default table exactly, and each {0} or {1} slot keeps its English number
     * even where the sentence order changes.
     */
    static final Object[][] contents = {
        
        {"ERR_HELPNOTFOUND_JAR_NOHELPSET", "未在 jar {1} 中找到 HelpSet {0}。"},
        {"ERR_HELPNOTFOUND_JAR_NOTJAR", "指定的联机帮助文件不是 jar: {0}。"},
        {"ERR_HELPNOTFOUND_JAR_NOTFOUND", "未找到联机帮助 jar: {0}。"},
        {"ERR_HELPNOTFOUND_JAR", "未在 jar {1} 中找到 HelpSet {0}。"},
        {"ERR_HELPNOTFOUND_CLASSPATH", "未在当前类路径中找到 HelpSet {0}。"},
        {"ERR_HELPNOTFOUND_URL", "无法创建 HelpSet {0} 的 URL。"},
        {"ERR_HELPVIEWER_INVALIDHELPSET", "无法分析 Helpset 或其中有错误: {0}。"},
        {"ERR_TURNPAGE_BADID", "无法定位帮助 ID {0}"},
        {"ERR_ERROR_TITLE", "错误"},
        {"ERR_COULD_NOT_OPEN_HELP", "无法打开帮助。"},
        {"ERR_WEB_PAGE_NOT_ACCESSIBLE", "无法访问网页。"},
        {"ERR_COULD_NOT_FIND_NATIVE_BROWSER", "找不到用于显示帮助的本地 Web 浏览器。"}
    };

    /* @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Hands back the shared static table for the base class to index.
        return contents;
    }
}
