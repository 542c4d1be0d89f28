/*
 * Supplies the Simplified Chinese display strings for the SQL Anywhere Interactive SQL plugin as a
 * fixed table of key/value rows, handed out unchanged through getContents. The keys cover product
 * names, plan viewer dialog choices, the execution and results option pages, file-transfer
 * prompts, printing status, and error and warning messages. Entries with numbered placeholders
 * such as {0} and {1} expect the caller to fill in arguments, for example the file name in the
 * file-read prompt or the message text in the connection errors.
 */
package com.sybase.saisqlplugin;

/**
 * Adds no behaviour of its own beyond handing the table below to SABundleBase.
 */
public class SABundle_zh_CN extends SABundleBase {
    /**
     * Returns the shared static array itself rather than a copy, so every caller sees the same
     * rows and a change to one row would be visible to all callers.
     */
    public Object[][] getContents()
    {
        return _contents;
    }

    /**
     * Each inner array holds exactly two elements, the lookup key first and the translated text
     * second; keys must stay identical to the ones the plugin looks up, since a renamed key would
     * no longer match. Labels keep their mnemonic letter in a trailing "(&C)" style suffix, and
     * "\n" splits a message over two lines, as in the read-only database warning.
     */
    static final Object[][] _contents = { 
	{ "SA_PLUGIN_NAME", "SQL Anywhere" },
	{ "UL_PLUGIN_NAME",  "UltraLite" },
	{ "IQ_PLUGIN_NAME",  "SAP Sybase IQ" },

	{ "ISQL_CAPTION", "Interactive SQL" },

	{ "PLAN_VIEWER_OPTIONS_TITLE", "计划查看器选项" },
	{ "PLAN_VIEWER_STATISTICS_LEVEL", "统计级别(&L):" },
	{ "PLAN_VIEWER_CURSOR_TYPE", "游标类型(&T):" },
	{ "PLAN_VIEWER_UPDATE_STATUS", "更新状态(&U):" },

	{ "PLAN_VIEWER_OPTIMIZER_ESTIMATES_ONLY", "优化程序仅预计" },
	{ "PLAN_VIEWER_DETAILED_AND_NODE_STATISTICS", "详细的和节点统计信息" },
	{ "PLAN_VIEWER_DETAILED_STATISTICS", "详细的统计信息" },

	{ "PLAN_VIEWER_ASENSITIVE", "敏感性未定" },
	{ "PLAN_VIEWER_INSENSITIVE", "不敏感" },
	{ "PLAN_VIEWER_KEYSET_DRIVEN", "由键集决定" },
	{ "PLAN_VIEWER_SENSITIVE", "敏感" },

	{ "PLAN_VIEWER_READ_WRITE", "读写" },
	{ "PLAN_VIEWER_READ_ONLY", "只读" },

	{ "PLAN_VIEWER_OK", "确定" },
	{ "PLAN_VIEWER_CANCEL", "取消" },

	{ "COMMANDS_OPTIONS_PAGE_TITLE", "执行" },
	{ "AUTO_COMMIT", "每条语句后提交(&C)" },
	{ "COMMIT_ON_EXIT", "退出或断开连接时提交(&X)" },
	{ "SHOW_PROGRESS_MESSAGES", "显示进度消息(&S)" },
    { "SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING", "&Warn about open transactions on exit" },

	{ "RESULTS_OPTIONS_PAGE_TITLE", "结果" },
	{ "DISPLAY_GROUP_BOX_TITLE", "显示" },
	{ "STYLE_GROUP_BOX_TITLE", "风格" },
	{ "PROCESSING_GROUP_BOX_TITLE", "结果处理" },
	{ "FONT_GROUP_BOX_TITLE", "字体" },
	{ "DISPLAY_NULL_VALUES_AS", "将空值显示为(&D):" },
	{ "TRUNCATION_LENGTH", "截断长度(&T):" },
	{ "MAX_DISPLAY_ROWS", "要显示的最大行数(&M):" },
	{ "AUTO_REFETCH", "自动重新读取结果(&R)" },
	{ "DISABLE_EDITING", "禁用编辑(&G)" },
	{ "AUTO_RELEASE_LOCKS", "自动释放数据库锁(&U)" },
	{ "SHOW_ROW_NUMBER", "显示行号(&H)" },
	{ "DISPLAY_ALL_ROWS", "所有行" },

	{ "FONT", "字体(&F):" },
	{ "RST_SYSTEM_FONT", "（系统）" },
	{ "RST_EDITOR_FONT", "（编辑器）" },
	{ "RST_CUSTOM_FONT", "自定义..." },

	{ "HOW_DO_YOU_WANT_RESULTS_DISPLAYED", "您要如何显示结果？" },
	{ "GRIDS", "可滚动表(&S)" },
	{ "GRIDS_EXPLANATION", "可滚动表显示单个记录集。可编辑表数据。" },
	{ "TEXT", "文本(&X)" },
	{ "TEXT_EXPLANATION", "结果显示为采用等宽字体的文本。结果是不可编辑的。" },

	{ "WHEN_EXECUTING_BATCHES", "执行批处理时:" },
	{ "SHOW_RESULTS_FROM_LAST_STATEMENT",
	  "显示最后一条语句的结果(&L)" },
	{ "SHOW_RESULTS_FROM_EACH_STATEMENT",
	  "显示每条语句的结果(&E)" },
	{ "FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS",
	  "对返回多个结果集的语句:" },
	{ "SHOW_FIRST_RESULT_SET", "仅显示第一个结果集(&O)" },
	{ "SHOW_ALL_RESULT_SETS", "显示所有结果集(&A)" },

	{ "ISQL_VALIDATE_FILE_READ",
	  "某过程或触发器正请求读取文件 '{0}'。" },
	{ "ISQL_VALIDATE_FILE_WRITE",
	  "某过程或触发器正请求写入文件 '{0}'。" },
	{ "ISQL_VALIDATE_FILE_ALLOW", "允许此传输(&A)" },
	{ "ISQL_VALIDATE_FILE_DISALLOW", "拒绝此传输(&D)" },
	{ "ISQL_VALIDATE_FILE_ALLOW_ALL",
	  "允许此连接的该传输以及所有后续传输(&L)" },
	{ "ISQL_VALIDATE_FILE_DISALLOW_ALL",
	  "拒绝此连接的该传输以及所有后续传输(&E)" },


	{ "PRINTING_CAPTION", "打印" },
	{ "PRINTING_COMPLETED", "打印已完成。" },
	{ "PRINTING_CANCELLED", "打印已取消。" },

	{ "NO_PLAN", "没有针对 SQL 语句的计划。\n{0}" },
	{ "WORKING", "正在处理..." },
	{ "PLAN_RETRIEVAL_ERROR", "检索计划时出现了错误，请检查您的查询，然后重试。" },
	{ "CONNECTION_BUSY", "另一窗口正在使用数据库连接，因此无法检索计划。" },

	{ "GET_PLAN", "获取计划(&G)" },
	
	{ "ERR_COULD_NOT_LOAD_DATABASE_DRIVER", "无法连接到数据库，因为无法装载 welreDex JDBC-ODBC 驱动程序。" },
	{ "ERR_COULD_NOT_CONNECT", "无法打开数据库连接。\n{0}" },
	{ "ERR_COULD_NOT_DISCONNECT", "无法关闭数据库连接。\n{0}" },
	{ "ERR_NO_SQLSTATE", "（无）" },
	{ "ERR_SQLCODE_AND_ODBC_3_STATE", "SQLCODE={0}，ODBC 3 状态=\"{1}\"" },
	{ "ERR_COULD_NOT_COMMIT_BEFORE_DISCONNECTING", "断开连接之前无法提交更改。" },
	{ "ERR_COULD_NOT_SAVE_PLAN", "无法保存计划。\n{0}" },
	{ "ERR_ONLINE_HELP_IS_NOT_INSTALLED", "未安装联机帮助。" },
	{ "ERR_CONNECTION_IS_CLOSED", "数据库连接已关闭。" },

  	{ "WARN_READONLY_DATABASE", "您已连接到只读数据库。\n某些 Interactive SQL 功能将被禁用。" },
    { "WARN_SAVE_UNCOMITTED_CHANGES", "您的连接仍包含未提交的数据库更改。\n是否要在退出前提交?" },
    { "WARN_UNCOMITTED_CHANGES_WERE_LOST", "警告！退出时未提交数据库更改。" },
    { "DONT_SHOW_THIS_MESSAGE_AGAIN", "&Don't show this message again" },
    { "YES", "是(&Y)" },
    { "NO", "否(&N)" }
    };
    
};
