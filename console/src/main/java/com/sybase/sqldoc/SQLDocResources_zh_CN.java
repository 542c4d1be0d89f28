/*
 * Supplies the Simplified Chinese text for SQL Documenter as a table of key/value rows, using the
 * same keys in the same order as the Japanese table. getContents returns that table. A lookup by
 * key gives the Chinese wording for a tag label, heading, progress message, command-line prompt or
 * error. A key added to the Japanese table but not here leaves this table without a row for it.
 */
package com.sybase.sqldoc;

/**
 * This class contains the Chinese text strings used in SQL Documenter.
 *
 */
public class SQLDocResources_zh_CN extends SQLDocResourcesBase {

    static final Object[][] _contents = {

        //////////////////////////////////////////////////////////////////
        // Tag names                                                    //
        ////////////////////////////////////////////////////////////////// 
        {"PARAMETER_TAG",   "\u53c2\u6570:"},
        {"RESULTSET_TAG",   "\u7ed3\u679c\u96c6:"},
        {"SEE_TAG",         "\u53c2\u9605:"},
        {"VERSION_TAG",     "\u7248\u672c:"},
        {"EXCEPTION_TAG",   "\u5f02\u5e38\u60c5\u51b5:"},
        {"RETURN_TAG",      "\u8fd4\u56de\u503c:"},
        {"HTTPVAR_TAG",     "HTTP \u53d8\u91cf:"},
        {"AUTHOR_TAG",      "\u4f5c\u8005:"},

        //////////////////////////////////////////////////////////////////
        // Change line strings...                                       //
        //////////////////////////////////////////////////////////////////
        {"CHANGE_UPDATE",  "更新:"},
        {"CHANGE_INSERT",  "插入到:"},
        {"CHANGE_MERGE",   "合并到:"},
        {"CHANGE_DELETE",  "删除自:"},
        {"CHANGE_RAISE",   "出现错误:"},

        //////////////////////////////////////////////////////////////////
        // Heading text                                                 //
        //  Used for creating headings within the documentation.        //
        //////////////////////////////////////////////////////////////////
        {"TABLES_HEADING",    "\u8868"},
        {"PROC_HEADING",      "\u8fc7\u7a0b\u548c\u51fd\u6570"},
        {"TRIGGER_HEADING",   "\u89e6\u53d1\u5668"},
        {"EVENT_HEADING",     "\u4e8b\u4ef6"},
        {"VIEW_HEADING",      "\u89c6\u56fe"},
        {"USAGE_HEADING",     "\u6b64\u8fc7\u7a0b\u7684\u8c03\u7528\u65b9:"},
        {"REF_HEADING",       "\u6b64\u8fc7\u7a0b\u8c03\u7528:"},
        {"TRIGGER_REFS",      "\u6b64\u89e6\u53d1\u5668\u8c03\u7528:"},
        {"EVENT_USAGES",      "此事件的触发方:"},
        {"EVENT_REFS",        "此事件调用:"},
        {"SOURCE_HEADING",    "\u6e90:"},
        {"INDEX_TITLE_TEXT",  "数据库文档用于 "},
        {"COLUMN_NAME_HEADING",  "列名"},
        {"COLUMN_TYPE_HEADING",  "类型"},
        {"COLUMN_COMMENT_HEADING",  "注释"},
        {"COLUMN_DEFAULT_HEADING",  "缺省值"},

        {"INSERTED_FROM", "插入自:"},
        {"UPDATED_FROM", "更新自:"},
        {"DELETED_FROM", "删除自:"},
        {"MERGED_FROM", "合并自:"},

        //////////////////////////////////////////////////////////////////
        //                                                              //
        // Progress and status messages...                              //
        //
        //////////////////////////////////////////////////////////////////
        {"MSG_GETTING_INFO_FROM_DB",
            "正在从数据库检索信息"},
        {"MSG_CREATING_TABLES",
            "正在收集表信息"},
        {"MSG_ADDING_TABLE",
            "正在添加表 {0}"},
        {"MSG_TABLES_CREATED",
            "已收集表信息"},
        {"MSG_CREATING_PROCS",
            "正在收集过程信息"},
        {"MSG_ADDING_PROC",
            "正在添加过程 {0}"},
        {"MSG_PROCS_CREATED",
            "已收集过程信息"},
        {"MSG_CREATING_TRIGGERS",
            "正在收集触发器信息"},
        {"MSG_ADDING_TRIGGER",
            "正在添加触发器 {0}"},
        {"MSG_TRIGGERS_CREATED",
            "已收集触发器信息"},
        {"MSG_CREATING_EVENTS",
            "正在收集事件信息"},
        {"MSG_ADDING_EVENT",
            "正在添加事件 {0}"},
        {"MSG_EVENTS_CREATED",
            "已收集事件信息"},
        {"MSG_CREATING_VIEWS",
            "正在收集视图信息"},
        {"MSG_ADDING_VIEW",
            "正在添加视图 {0}"},
        {"MSG_VIEWS_CREATED",
            "已收集视图信息"},
        {"MSG_WRITING_HTML_START",
            "正在写入 HTML 文档"},
        {"MSG_WRITING_HTML_DONE",
            "已生成 HTML 文档。打开 {0} 查看。"},
        {"MSG_WRITING_PAGE",
            "正在写入 {0} 的文件"},
        {"MSG_GENERATE_PROC_HTML",
            "设置 HTML 页面的格式"},
        {"CLI_TITLE",
            "SQL Anywhere 数据库文档实用程序 {0} 版"},
        {"CLI_TIME_TO_GENERATE", "总时间: {0}（秒）"},
        {"CLI_USAGE",
            "用法: dbdoc [选项]\n" +
            "\t@<data> 扩展 <data> 从环境变量 <data> 或文件 <data>\n\n" +
            "选项（按所示方式使用指定的大小写）:\n" +
            "\t-c \"关键字=值;...\"\n" +
            "\t\t\t提供数据库连接参数\n" +
            "\t-d 目录\t放置生成的文档的目录\n" +
            "\t-o 所有者\t仅为指定的所有者生成文档\n" +
            "\t-n\t\t文档中不包括对象注释\n" +
            "\t-s\t\t将所有对象详细信息合并到一个文件中\n" +
            "\t-y\t\t包括系统创建的过程\n" +
            "\t-p\t\t按对象名称对文档索引排序\n"},
        {"CLI_CREATE_DIR", "目录 '{0}' 不存在。是否创建它？[y/n]"},
        {"CLI_ANSWER_YES", "是"},
        {"CLI_ANSWER_Y", "y"},

       {"ERR_COULD_NOT_WRITE_FILE", "错误！无法写入到文件。"},
        {"ERR_COULD_NOT_CONNECT", "错误！无法连接到数据库。"},
        {"ERR_COULD_NOT_CONNECT_WITH_REASON", "错误！无法连接到数据库。原因:\n\n\t{0}"},
        {"ERR_DIR_DOES_NOT_EXIST", "错误！目录 '{0}' 不存在。"},
    };
    /**
     * Hands back the shared static _contents array, not a copy. A change made through the returned
     * reference alters the rows that every later call returns.
     */
    public Object[][] getContents() {return _contents;}
}
