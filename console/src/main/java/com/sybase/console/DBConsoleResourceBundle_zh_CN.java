/*
 * Supplies the Simplified Chinese text for the console as a ListResourceBundle, which
 * ResourceBundle.getBundle selects for a zh_CN locale by the class-name suffix. It uses the same
 * keys as the Japanese bundle, mapped to Chinese strings, and getContents returns them for the
 * base class to index. Any key missing here falls back to the parent bundle in the chain.
 */
package com.sybase.console;

import java.util.ListResourceBundle;

/**
 * All lookup behaviour comes from ListResourceBundle, and this subclass only provides the data.
 */
public class DBConsoleResourceBundle_zh_CN extends ListResourceBundle {

  /**
   * The base class calls this lazily, the first time a key is requested, and indexes the pairs it
   * returns.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Keys are case-sensitive and must stay identical across locales, for example
   * dbconsoleframe.Properties with its capital P. The values in customizer.property.error and
   * logfileoptions.directoryDoesNotExist keep a literal {0}, which the caller has to substitute.
   * The commandLineHelp text ends in two newlines, so whatever is printed after it begins after a
   * blank line.
   */
  static final Object[][] contents = {
    // Application name
    {"dbconsole.console", "控制台"},

    // Help message for the command line.
    {"commandLineHelp", "用法: DBConsole [选项]\n"
                      + "    @<data> 扩展 <data> 从环境变量 <data> 或文件 <data>\n"
                      + "\n    连接选项:\n"
                      + "        -c \"连接字符串\"\n"
                      + "        -dataSource odbc 数据源名称\n"
                      + "        -host 数据库服务器机器名称\n"
                      + "        -port 端口号\n\n"},

    // Error message title
    {"Error Message Title", "错误"},

    // Product Name Information dialog Strings:
    {"aboutdialog.title", "关于 SQL Anywhere 控制台"},
    {"aboutdialog.version", "SQL Anywhere 控制台版本 "},
    {"OK Button", "确定"},
    {"OK description", "处理您的输入并执行缺省操作，例如关闭对话框"},

    // ConsoleFrame String
    {"dbconsoleframe.title", "SQL Anywhere 控制台"},
    {"dbconsoleframe.connections", "连接"},
    {"dbconsoleframe.messages", "消息"},
    {"dbconsoleframe.Properties", "属性"},
    {"dbconsoleframe.errorAddendum", "自动更新信息已停止，使用刷新 (F5) 可重新启动自动更新。"},
    {"dbconsoleframe.connectionLost", "数据库连接已丢失。"},

    {"dbconsoleframe.fileMenu", "文件(&F)"},
    {"dbconsoleframe.customizeMenuItem", "选项(&O)..."},
    {"dbconsoleframe.customizeToolTip", "设置选项"},
    {"dbconsoleframe.exitMenuItem", "退出(&X)"},
    {"dbconsoleframe.exitToolTip", "退出程序"},
    {"dbconsoleframe.commandMenu", "命令(&C)"},
    {"dbconsoleframe.refreshMenuItem", "刷新(&R)"},
    {"dbconsoleframe.refreshToolTip", "刷新显示"},
    {"dbconsoleframe.connectMenuItem", "连接(&C)..."},
    {"dbconsoleframe.connectTip", "连接到数据库"},
    {"dbconsoleframe.disconnectMenuItem", "断开连接(&D)"},
    {"dbconsoleframe.disconnectTip", "断开与数据库的连接"},
    {"dbconsoleframe.helpMenu", "帮助(&H)"},
    {"dbconsoleframe.helpMenuItem", "帮助主题(&T)"},
    {"dbconsoleframe.helpToolTip", "查看帮助主题"},
    {"dbconsoleframe.checkForUpdates", "检查更新(&C)"},
    {"dbconsoleframe.checkForUpdatesToolTip", "检查软件更新"},
    {"dbconsoleframe.aboutMenuItem", "关于 SQL Anywhere 控制台(&A)"},
    {"dbconsoleframe.aboutToolTip", "关于 SQL Anywhere 控制台"},

    // Server options pane
    {"configure.serverOptionsTitle", "服务器选项"},
    {"configure.disableNewConnection", "禁用新连接(&D)"},
    {"configure.requestLevelLogging", "启用请求记录(&E)"},
    {"configure.rllBlocks", "块(&K)"},
    {"configure.rllPlan", "计划(&P)"},
    {"configure.rllHostVars", "主机变量(&H)"},
    {"configure.rllTriggers", "触发器(&T)"},
    {"configure.rllProcedures", "过程(&R)"},
    {"configure.rllOther", "其它(&O)"},
    {"configure.rllSQL", "SQL(&S)"},
    {"configure.rllReplaceLogFile", "记录开始时替换日志文件(&F)"},
    {"configure.rememberLastStatement", "记住最后一条语句(&L)"},
    {"configure.shutdownTime", "客户关机前空闲时间（秒）(&I):"},
    {"configure.quittingTime", "退出时间(&Q)"},
    {"configure.defaultQuittingTime", "无"},
    {"configure.calendarButton", "日历(&C)"},

    // Customizer pane
    {"customizer.property.error", "无法写入到文件:\n{0}\n\n将不保存属性更改。"},
    {"customizer.property.error.title", "保存属性时出错"},

    // Log file pane (includes Console Options)
    {"logfileoptions.title", "SQL Anywhere 控制台选项"},
    {"logfileoptions.logMessages", "将消息记录到文件(&G)"},
    {"logfileoptions.browse", "浏览(&B)..."},
    {"logfileoptions.selectNewLogFile", "选择新日志文件"},
    {"logfileoptions.specifyLogFileName", "必须指定日志文件名。"},
    {"logfileoptions.directoryDoesNotExist", "目录 \"{0}\" 不存在。"},

    {"YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER",
      "您无权配置此服务器。\n\n"
   +"如果连接到 16 版或更高版本的服务器，则需要具有 SERVER OPERATOR 系统特权。对于较早版本的服务器，需要 DBA 权限。"}
  };
}
