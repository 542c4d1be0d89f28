/*
 * Japanese messages for the help manager, picked by the resource-bundle lookup for Japanese
 * locales; keys missing here fall back to the default English table.
 */
package com.sybase.helpManager;

import java.util.ListResourceBundle;

public class HelpManagerResourceBundle_ja extends ListResourceBundle
        implements HelpManagerResourceConstants {
    
    /**
     * Some texts are split across concatenated literals only for line length; the compiler joins
     * them, so each key still maps to one string with its {0} or {1} slot intact.
     */
    static final Object[][] contents = {
        
        {"ERR_HELPNOTFOUND_JAR_NOHELPSET", "HelpSet {0} が JAR {1} で見つかりません。"},
        {"ERR_HELPNOTFOUND_JAR_NOTJAR", "指定したオンラインヘルプファイルは JAR では" +
                "ありません : {0}。"},
        {"ERR_HELPNOTFOUND_JAR_NOTFOUND", "オンラインヘルプ JAR が見つかりません " + 
                ": {0}。"},
        {"ERR_HELPNOTFOUND_JAR", "HelpSet {0} が JAR {1} で見つかりません。"},
        {"ERR_HELPNOTFOUND_CLASSPATH", "HelpSet {0} が現在のクラスパスで見つかり" +
                "ません。"},
        {"ERR_HELPNOTFOUND_URL", "HelpSet {0} の URL を作成できませんでした。"},
        {"ERR_HELPVIEWER_INVALIDHELPSET",
            "HelpSet にエラーがあるか、解析できません : {0}。"},
        {"ERR_TURNPAGE_BADID", "ヘルプ ID {0} が見つかりませんでした。"},
        {"ERR_ERROR_TITLE", "エラー"},
        {"ERR_COULD_NOT_OPEN_HELP", "ヘルプを開けませんでした。"},
        {"ERR_WEB_PAGE_NOT_ACCESSIBLE", "Web ページにアクセスできません。"},
        {"ERR_COULD_NOT_FIND_NATIVE_BROWSER", "ヘルプを表示するネイティブ Web ブラウ" +
                "ザが見つかりません。"}
    };

    /* @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        // Hands back the shared static table, which the base class reads into its key map.
        return contents;
    }
}
