/*
 * Supplies the simplified Chinese strings for the text completer as key and value pairs returned
 * by getContents. It uses the same keys, in the same order, as the French and Japanese tables, so
 * any key looked up in one exists in the others. Text with numbered slots follows the same pattern
 * rules as in those tables.
 */
package com.welredex.textCompleter;

/**
Class containing the resources for zh_CN locales.
**/

public class TextCompleterResources_zh_CN extends TextCompleterResourcesBase
{
    /**
     * Rows hold the key first and the Chinese text second. Checkbox labels put the & in a
     * parenthesised Latin suffix such as (&O). EMPTY_LIST_ITEM is wrapped in full-width
     * parentheses, while the qualifier patterns keep ASCII ones, so a size of 12 in FILE_SIZE
     * gives "大小:12 KB" and ID, dba, orders in OBJECT_WITH_DOTTED_QUALIFIER give "ID (dba.orders)".
     */
    static final Object[][] _contents = {
        { "CUSTOMIZER_TITLE",                       "文本完成" },

        { "OPEN_AUTOMATICALLY_TITLE",               "自动打开" },
        { "OPEN_AUTOMATICALLY_TEXT",                "如果想要文本自动完成器在您键入文本时自动打开，请选择此选项。如果关闭此选项，仍可通过按 {0} 打开自动完成器。" },
        { "OPEN_AUTOMATICALLY_CB",                  "自动打开(&O)" },

        { "COMPLETE_AUTOMATICALLY_TITLE",           "自动完成" },
        { "COMPLETE_AUTOMATICALLY_TEXT",            "如果想要文本自动完成器在只有一个匹配项时自动填充文本，则选择此选项。只有当您通过按 {0} 显式打开文本自动完成器时，此选项才有效。" },
        { "COMPLETE_AUTOMATICALLY_CB",              "自动完成(&C)" },

        { "OTHER_OPTIONS_TITLE",                    "其它选项" },

        { "SHOW_SYSTEM_OBJECTS",                    "显示系统对象(&S)" },
        { "SHOW_TOOLTIPS",                          "显示工具提示(&T)" },
        { "SHOW_OWNER_NAMES",                       "显示所有者名称(&W)" },
        { "QUOTE_IDENTIFIERS",                      "给标识符加引号(&Q)" },
        { "AUTOMATICALLY_COMPLETE_TEXT",            "自动完成文本(&A)" },
        { "ENTER_KEY_SELECTS_TEXT",                 "按 Enter 键完成文本(&E)" },
        { "COMPLETE_BRACKETS_AND_STRINGS_CB",       "添加右方括号和右引号(&B)" },

        { "EMPTY_LIST_ITEM",                        "（无匹配项。按 {0} 获得完整列表。）" },
        { "OBJECT_WITH_DOTTED_QUALIFIER",           "{0} ({1}.{2})" },
        { "OBJECT_WITH_QUALIFIER",                  "{0} ({1})" },
        { "SYNTAX_N",                               "语法 {0}" },
        { "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME", "{0} ({1} - {2})" },
        { "FILE_SIZE",                              "大小:{0} KB" },
        { "FILE_LAST_MODIFIED",                     "上次修改:  {0}" },
        { "TABLE_OWNED_BY",                         "表所有者 {0}" },
        { "TABLE",                                  "表" },
        { "GLOBAL_TEMPORARY_TABLE",                 "全局临时表" },
        { "GLOBAL_TEMPORARY_TABLE_OWNED_BY",        "全局临时表所有者 {0}" },
        { "SYSTEM_TABLE",                           "系统表" },
        { "SYSTEM_TABLE_OWNED_BY",                  "系统表所有者 {0}" },
        { "VIEW_OWNED_BY",                          "视图所有者 {0}" },
        { "VIEW",                                   "视图" },
        { "MATERIALIZED_VIEW",                      "实现化视图" },
        { "MATERIALIZED_VIEW_OWNED_BY",             "实现化视图的所有者 {0}" },
        { "COLUMN_IN_TABLE",                        "{0} 中的列" },
        { "COLUMN_IN_TABLE_WITH_OWNER",             "{0}.{1} 中的列" },
        { "PROCEDURE_OWNED_BY",                     "过程所有者 {0}" },
        { "SYSTEM_VIEW",                            "系统视图" },
        { "SYSTEM_VIEW_OWNED_BY",                   "系统视图的所有者 {0}" },
        { "SQL_FUNCTION",                           "SQL 函数" },
        { "METHOD",                                 "方法" },
        { "SQL_STATEMENT",                          "SQL 语句" },
        { "ISQL_STATEMENT",                         "Interactive SQL 语句" },
        { "SQL_KEYWORD",                            "SQL 关键字" },
        { "USER_OR_ROLE",                           "用户或角色" },
    };

    /**
    Returns the contents of the resources.
    **/
    @Override
    public Object[][] getContents()
    {
        // Returns the static table itself, not a copy, so all calls share one array and any
        // element changed through it stays changed for later callers.
        return _contents;
    }
}
