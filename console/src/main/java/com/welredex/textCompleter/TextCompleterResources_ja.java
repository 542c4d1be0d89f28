/*
 * Supplies the Japanese strings for the text completer as key and value pairs returned by
 * getContents. The rows use the same keys in the same order as the French and Chinese tables; only
 * the second element of each row differs. Patterns keep the slot numbers of the other tables even
 * where Japanese word order moves the slot, as in TABLE_OWNED_BY, where {0} comes before the noun.
 */
package com.welredex.textCompleter;

/**
Class containing the resources for Japanese locales.
**/

public class TextCompleterResources_ja extends TextCompleterResourcesBase
{
    /**
     * Rows hold the key first and the Japanese text second. Checkbox labels carry their & in a
     * trailing parenthesised Latin letter, such as (&O) after 自動で開く, because the marker cannot sit
     * inside the Japanese word. Slots that take a key name are wrapped in square brackets, so
     * EMPTY_LIST_ITEM shows the argument as [F5] if given F5. OBJECT_WITH_DOTTED_QUALIFIER is
     * identical in all three tables: ID, dba and orders give "ID (dba.orders)".
     */
    static final Object[][] _contents = {
        { "CUSTOMIZER_TITLE",                       "テキスト補完" },

        { "OPEN_AUTOMATICALLY_TITLE",               "自動で開く" },
        { "OPEN_AUTOMATICALLY_TEXT",                "自動テキスト補完を入力に合わせて自動的に開く場合は、このオプションを選択します。このオプションをオフにした場合でも、[{0}] を押してテキスト補完を開くことができます。" },
        { "OPEN_AUTOMATICALLY_CB",                  "自動で開く(&O)" },

        { "COMPLETE_AUTOMATICALLY_TITLE",           "自動補完" },
        { "COMPLETE_AUTOMATICALLY_TEXT",            "一致する項目が 1 つしかないケースでそのテキストを自動テキスト補完で入力する場合に、このオプションを選択します。このオプションは、[{0}] を押してテキスト補完を明示的に開いた場合にのみ有効になります。" },
        { "COMPLETE_AUTOMATICALLY_CB",              "自動入力(&C)" },

        { "OTHER_OPTIONS_TITLE",                    "その他のオプション" },

        { "SHOW_SYSTEM_OBJECTS",                    "システムオブジェクトを表示(&S)" },
        { "SHOW_TOOLTIPS",                          "ツールチップを表示(&T)" },
        { "SHOW_OWNER_NAMES",                       "所有者名を表示(&W)" },
        { "QUOTE_IDENTIFIERS",                      "引用符付きの識別子(&Q)" },
        { "AUTOMATICALLY_COMPLETE_TEXT",            "テキストを自動補完する(&A)" },
        { "ENTER_KEY_SELECTS_TEXT",                 "[Enter] キーでテキスト補完する(&E)" },
        { "COMPLETE_BRACKETS_AND_STRINGS_CB",       "右角カッコと引用符を追加(&B)" },

        { "EMPTY_LIST_ITEM",                        "(一致するものがありません。[{0}] を押すと、リスト全体を表示します。)" },
        { "OBJECT_WITH_DOTTED_QUALIFIER",           "{0} ({1}.{2})" },
        { "OBJECT_WITH_QUALIFIER",                  "{0} ({1})" },
        { "SYNTAX_N",                               "構文 {0}" },
        { "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME", "{0} ({1} - {2})" },
        { "FILE_SIZE",                              "サイズ : {0} KB" },
        { "FILE_LAST_MODIFIED",                     "最終更新 : {0}" },
        { "TABLE_OWNED_BY",                         "{0} が所有するテーブル" },
        { "TABLE",                                  "テーブル" },
        { "GLOBAL_TEMPORARY_TABLE",                 "グローバルテンポラリテーブル" },
        { "GLOBAL_TEMPORARY_TABLE_OWNED_BY",        "{0} が所有するグローバルテンポラリテーブル" },
        { "SYSTEM_TABLE",                           "システムテーブル" },
        { "SYSTEM_TABLE_OWNED_BY",                  "{0} が所有するシステムテーブル" },
        { "VIEW_OWNED_BY",                          "{0} が所有するビュー" },
        { "VIEW",                                   "ビュー" },
        { "MATERIALIZED_VIEW",                      "マテリアライズドビュー" },
        { "MATERIALIZED_VIEW_OWNED_BY",             "{0} が所有するマテリアライズドビュー" },
        { "COLUMN_IN_TABLE",                        "{0} のカラム" },
        { "COLUMN_IN_TABLE_WITH_OWNER",             "{0}.{1} のカラム" },
        { "PROCEDURE_OWNED_BY",                     "{0} が所有するプロシージャ" },
        { "SYSTEM_VIEW",                            "システムビュー" },
        { "SYSTEM_VIEW_OWNED_BY",                   "{0} が所有するシステムビュー" },
        { "SQL_FUNCTION",                           "SQL 関数" },
        { "METHOD",                                 "メソッド" },
        { "SQL_STATEMENT",                          "SQL 文" },
        { "ISQL_STATEMENT",                         "Interactive SQL 文" },
        { "SQL_KEYWORD",                            "SQL キーワード" },
        { "USER_OR_ROLE",                           "ユーザまたはロール" },
    };

    /**
    Returns the contents of the resources.
    **/
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array directly, so every caller gets the same rows, and a
        // write into an element through the result would affect later callers.
        return _contents;
    }
}
