/*
 * Supplies the Simplified Chinese (zh_CN) text for the MobiLink plugin's user interface as string
 * key/value pairs. The class extends ListResourceBundle, so it is normally loaded by name and
 * locale through ResourceBundle.getBundle rather than built directly. On first lookup the base
 * class calls getContents once and indexes the pairs by key. A key missing here is looked up in
 * the parent bundles of the same base name, if there are any, and only then does
 * MissingResourceException reach the caller. To stay in step with the other locales, each key must
 * match the spelling the calling code uses.
 */
package com.sybase.mobilink.plugin;

import java.util.ListResourceBundle;

/** 资源字符串。*/
public class MLResourceBundle_zh_CN extends ListResourceBundle
    implements MLResourceConstants
{
    /**
     * 返回字符串数组，其中每个数组代表一个键值对，并且该数组的
     * 第一个元素为键，第二个元素为该键的值。
     * @return 字符串数组。
     */
    public Object[][] getContents()
    {
        // Returns the shared static array itself, not a copy, so ListResourceBundle reads the same
        // rows the class holds. Each row must have a String key first and a non-null value second.
        // Keys that look alike differ by prefix: TABP_ is a property tab name, LABL a label, MNEM
        // a mnemonic letter, BTTN a button, H_ a column header, M_ a menu item, HINT_ a tooltip,
        // ERR_ an error, MSG_ general text and Q_ a confirmation question.
        return contents;
    }

    /**
     * Rows are grouped by the dialog, page or wizard they serve, but the order has no effect on
     * lookup, since every value is found by key. Several values hold numbered placeholders such as
     * {0}, {1} and {2}, which the calling code must fill before display. The number names the
     * argument, not where it sits in the text: MSG_SCRIPT_INFO is "[{0}] {2} {1}", so arguments a,
     * b, c come out as "[a] c b". A MNEM row gives the letter shown in brackets in the matching
     * label, such as "M" for "修改(M)...", though some of these letters are lowercase. Other labels
     * mark their access key inline with "&", as in "启用此网关(&E)".
     */
    public static final Object[][] contents =
    {
        // ML 版权信息。
        { "MLPLUG_COPYRIGHT", "Copyright (c) 1989-2004, Example Systems Corp., Portions Copyrighted 2002-2004, Sample Mobile Software Ltd.\n"
                      + "保留所有权利。保留所有未公开的权利。This software contains\n"
                      + "confidential and trade secret information of Sample Mobile Software Ltd. Use, duplication\n"
                      + "or disclosure of the software and documentation by the U.S. Government is subject to\n"
                      + "restrictions set forth in a license agreement between the Government and Sample Mobile\n"
                      + "Software Ltd. or other written agreement specifying the Government's rights to use\n"
                      + "the software and any applicable FAR provisions, for example, FAR 52.227-19.\n"
                      + "\nThis product includes code licensed from RSA Security, Inc. Some portions licensed from\n"
                      + "IBM are available at http://oss.software.ibm.com/icu4j/.\n"
                      + "\nSample Mobile Software Ltd., 1 Example Way, Sampleville, 00000"
        },

        // 属性页的名称。
        { "TABP_GENERAL", "常规" },
        { "TABP_CONFIG", "配置" },
        { "TABP_ACCOUNT", "帐户" },
        { "TABP_DEPEND", "依赖性" },
        { "TABP_CONNECTION", "连接" },
        { "TABP_POLLING", "轮询" },
        { "TABP_LOGIC", "逻辑" },
        { "TABP_SERVER", "服务器" },
        { "TABP_PORTS", "端口" },
        { "TABP_HEADERS", "标头" },
        { "TABP_DELIVERY", "传送" },
        { "TABP_GATEWAYS", "网关" },
        { "TABP_IDENTIFICATION", "标识" },
        { "TABP_SMTP", "SMTP" },

        // '常规'页面 – 数据库。
        { "DB_LABL_TYPE", "类型:" },
        { "DB_LABL", "数据库" },
        { "DB_LABL_VERSION", "版本:" },

        // '常规'页面 – 用户。
        { "USER_LABL", "用户" },
        { "USER_LABL_TYPE", "类型:" },
        { "USER_LABL_ID", "用户 ID:" },
        { "USER_LABL_PASSWORD", "口令:" },
        { "USER_BTTN_MODIFY", "修改(M)..." },
        { "USER_MNEM_MODIFY_BTN", "M" },
        { "USER_LABL_NONE", "（无）" },

        // '常规'页面 – 用户身份验证对话框
        { "USERAUTH_LABL_USERNAME", "用户名(U):" },
        { "USERAUTH_MNEM_USERNAME", "U" },
        { "USERAUTH_BTTN_NO_PASSWORD", "无口令(N)" },
        { "USERAUTH_MNEM_NO_PASSWORD", "N" },
        { "USERAUTH_LABL_CONFIRM", "确认口令(C):" },
        { "USERAUTH_MNEM_CONFIRM", "C" },
        { "USERAUTH_BTTN_PASSWORD", "口令(P):" },
        { "USERAUTH_MNEM_PASSWORD", "P" },
        { "USERAUTH_WINT", "用户身份验证 - {0}" },

        // '常规'页面 – 版本。
        { "VERSION_LABL", "版本" },
        { "VERSION_LABL_DESC", "说明(D):" },
        { "VERSION_MNEM_DESC", "D" },
        { "VERSION_LABL_TYPE", "类型:" },
        { "VERSION_LABL_ID", "版本 ID:" },

        // '常规'页面 – 通告程序。
        { "NOTIFIER_TITLE", "{0} 通告程序属性" },
        { "NOTIFIER_LABL", "通告程序" },
        { "NOTIFIER_LABL_DESC", "说明(D):" },
        { "NOTIFIER_MNEM_DESC", "D" },
        { "NOTIFIER_LABL_TYPE", "类型:" },
        { "NOTIFIER_LABL_ENABLED", "启用此通告程序(&E)" },
        { "NOTIFIER_LABL_GUI", "运行时显示控制窗口(&C)" },

        // "连接"页面
        { "NOTIFIER_CONN_ISOLATION", "隔离级别" },
        { "NOTIFIER_CONN_ISO0", "读取未提交的 (级别 0)(&U)" },
        { "NOTIFIER_CONN_ISO1", "读取已提交的 (级别 1)(&C)" },
        { "NOTIFIER_CONN_ISO2", "可重复读取 (级别 2)(&R)" },
        { "NOTIFIER_CONN_ISO3", "可序列化 (级别 3)(&S)" },
        { "NOTIFIER_CONN_CONNECT_STRING", "连接字符串(&N):" },

        // '轮询'页面 – 轮询间隔
        { "NOTIFIER_POLLING_PREDEFINED", "轮询间隔(&E):" },
        { "NOTIFIER_POLLING_CUSTOM", "使用此轮询间隔(&I):" },
        { "NOTIFIER_POLLING_EVERY30SEC", "30 秒" },
        { "NOTIFIER_POLLING_EVERY1MIN", "1 分钟" },
        { "NOTIFIER_POLLING_EVERY5MIN", "5 分钟" },
        { "NOTIFIER_POLLING_EVERY10MIN", "10 分钟" },
        { "NOTIFIER_POLLING_EVERY15MIN", "15 分钟" },
        { "NOTIFIER_POLLING_EVERY20MIN", "20 分钟" },
        { "NOTIFIER_POLLING_EVERY30MIN", "30 分钟" },
        { "NOTIFIER_POLLING_EVERY1HR", "1 小时" },
        { "NOTIFIER_POLLING_EVERY2HR", "2 小时" },
        { "NOTIFIER_POLLING_EVERY4HR", "4 小时" },
        { "NOTIFIER_POLLING_EVERY8HR", "8 小时" },
        { "NOTIFIER_POLLING_EVERY12HR", "12 小时" },
        { "NOTIFIER_POLLING_EVERY", "每隔" },
        { "NOTIFIER_POLLING_HOURS", "小时(&H)，" },
        { "NOTIFIER_POLLING_MINUTES", "分钟和(&M)" },
        { "NOTIFIER_POLLING_SECONDS", "秒(&S)" },

        // '逻辑'页面
        { "NOTIFIER_LOGIC_EVENT", "当发生此通告程序事件时(&E):" },
        { "NOTIFIER_LOGIC_STATEMENT", "执行此 SQL 语句(&X):" },

        // '常规'页面 – 运营公司。
        { "CARRIER_TITLE", "{0} 运营公司属性" },
        { "CARRIER_LABL", "运营公司" },
        { "CARRIER_LABL_DESC", "说明(D):" },
        { "CARRIER_MNEM_DESC", "D" },
        { "CARRIER_LABL_TYPE", "类型:" },
        { "CARRIER_LABL_ENABLED", "启用此运营公司(&E)" },

        // '标识'页面
        { "CARRIER_IDENTIFICATION_NETWORK", "网络提供商 ID(&P):" },

        // 'SMTP' 页面
        { "CARRIER_SMTP_USER_PREFIX", "用户前缀(&P):" },
        { "CARRIER_SMTP_DOMAIN", "域(&D):" },

        // '传送'页面
        { "GATEWAY_DELIVERY_CONFIRM", "确认消息传送(&C)" },

        // '传送'页面 – 确认超时
        { "GATEWAY_DELIVERY_TIMEOUT_TITLE", "确认超时" },
        { "GATEWAY_DELIVERY_PREDEFINED", "距离超时的时间(&A):" },
        { "GATEWAY_DELIVERY_CUSTOM", "使用此超时值(&T):" },
        { "GATEWAY_DELIVERY_AFTER30SEC", "30 秒" },
        { "GATEWAY_DELIVERY_AFTER1MIN", "1 分钟" },
        { "GATEWAY_DELIVERY_AFTER5MIN", "5 分钟" },
        { "GATEWAY_DELIVERY_AFTER10MIN", "10 分钟" },
        { "GATEWAY_DELIVERY_AFTER15MIN", "15 分钟" },
        { "GATEWAY_DELIVERY_AFTER20MIN", "20 分钟" },
        { "GATEWAY_DELIVERY_AFTER25MIN", "25 分钟" },
        { "GATEWAY_DELIVERY_AFTER30MIN", "30 分钟" },
        { "GATEWAY_DELIVERY_AFTER", "晚于" },
        { "GATEWAY_DELIVERY_MINUTES", "分钟和(&M)" },
        { "GATEWAY_DELIVERY_SECONDS", "秒(&S)" },

        // '传送'页面 – 客户端版本
        { "GATEWAY_DELIVERY_CLIENT_TITLE", "客户端版本" },
        { "GATEWAY_DELIVERY_CLIENT_DETAILS", "对于直接通过此网关发送的消息，网关需要知道哪个客户端版本是支持的版本。" },
        { "GATEWAY_DELIVERY_CLIENT_900", "此网关仅支持 9.0.0 版客户端(&O)" },
        { "GATEWAY_DELIVERY_CLIENT_POST_900", "此网关仅支持 9.0.1 及更高版本的客户端(&H)" },

        // "全局通知属性"对话框。
        { "GLOBALSETTINGS_TITLE", "全局通知属性" },
        { "GLOBALSETTINGS_VERBOSITY", "详细程度(&V):" },
        { "GLOBALSETTINGS_VERBOSITY_0", "无跟踪 (级别 0)" },
        { "GLOBALSETTINGS_VERBOSITY_1", "启动和关闭跟踪 (级别 1)" },
        { "GLOBALSETTINGS_VERBOSITY_2", "显示通知 (级别 2)" },
        { "GLOBALSETTINGS_VERBOSITY_3", "完全跟踪 (级别 3)" },

        // "SMTP 网关属性"对话框
        { "SMTPGATEWAY_TITLE", "{0} SMTP 网关属性" },
        { "SMTPGATEWAY_LABL", "SMTP 网关" },
        { "SMTPGATEWAY_LABL_DESC", "说明(D):" },
        { "SMTPGATEWAY_MNEM_DESC", "D" },
        { "SMTPGATEWAY_LABL_TYPE", "类型:" },
        { "SMTPGATEWAY_LABL_ENABLED", "启用此网关(&E)" },

        // '服务器'页面
        { "SMTPGATEWAY_SERVER_HOST", "主机(&H):" },
        { "SMTPGATEWAY_SERVER_AUTH_TITLE", "身份验证" },
        { "SMTPGATEWAY_SERVER_LOGIN", "服务器需要身份验证(&A)" },
        { "SMTPGATEWAY_SERVER_USER", "用户(&U):" },
        { "SMTPGATEWAY_SERVER_PASSWORD", "口令(&P):" },

        // '标头'页面
        { "SMTPGATEWAY_HEADERS_FROM", "从(&F):" },

        // "UDP 网关属性"对话框
        { "UDPGATEWAY_TITLE", "{0} UDP 网关属性" },
        { "UDPGATEWAY_LABL", "UDP 网关" },
        { "UDPGATEWAY_LABL_DESC", "说明(D):" },
        { "UDPGATEWAY_MNEM_DESC", "D" },
        { "UDPGATEWAY_LABL_TYPE", "类型:" },
        { "UDPGATEWAY_LABL_ENABLED", "启用此网关(&E)" },

        // '端口'页面 – 源端口。
        { "UDPGATEWAY_PORTS_ORIGIN_TITLE", "源端口" },
        { "UDPGATEWAY_PORTS_ORIGIN_DEFAULT", "使用系统分配的端口(&S)" },
        { "UDPGATEWAY_PORTS_ORIGIN_CUSTOM", "使用此端口(&T):" },

        // '端口'页面 – 目标端口。
        { "UDPGATEWAY_PORTS_DESTINATION_TITLE", "目标端口" },
        { "UDPGATEWAY_PORTS_DESTINATION_DEFAULT", "使用缺省端口 (5001)(&D)" },
        { "UDPGATEWAY_PORTS_DESTINATION_CUSTOM", "使用此端口(&P):" },

        // '端口'页面 – 网络地址。
        { "UDPGATEWAY_PORTS_NETWORK_TITLE", "网络地址" },
        { "UDPGATEWAY_PORTS_NETWORK_DEFAULT", "使用缺省网络地址(&N)" },
        { "UDPGATEWAY_PORTS_NETWORK_CUSTOM", "使用此地址(&A):" },

        // "设备跟踪器属性"对话框
        { "DEVICETRACKERGATEWAY_TITLE", "{0} 设备跟踪器网关属性" },
        { "DEVICETRACKERGATEWAY_LABL", "设备跟踪器网关" },
        { "DEVICETRACKERGATEWAY_LABL_DESC", "说明(D):" },
        { "DEVICETRACKERGATEWAY_MNEM_DESC", "D" },
        { "DEVICETRACKERGATEWAY_LABL_TYPE", "类型:" },
        { "DEVICETRACKERGATEWAY_LABL_ENABLED", "启用此网关(&E)" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_WHICH", "使用这些网关来跟踪设备:" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYUDP", "仅 UDP 网关(&U)" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_ONLYSMTP", "仅 SMTP 网关(&S)" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_BOTH", "UDP 网关和 SMTP 网关(&B)" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_UDP", "UDP 网关(&D):" },
        { "DEVICETRACKERGATEWAY_GATEWAYS_SMTP", "SMTP 网关(&M):" },

        // "共享版本"对话框字符串。
        { "SHAREVERSION_LABL", "版本(V):" },
        { "SHAREVERSION_MNEM", "V" },
        { "SHAREVERSION_LABL_EVENT", "事件:" },

        // 删除确认对话框。
        { "DELETE_CONFIRM_LABL", "确实要删除所选对象吗？" },
        { "DELETE_BTTN_YES", "是(Y)" },
        { "DELETE_BTTN_NO", "否(N)" },
        { "DELETE_MNEM_YES", "Y" },
        { "DELETE_MNEM_NO", "N" },

        // '常规'页面服务标签。
        { "SERVICE_LABL_ML_SERVICE", "MobiLink 同步" },
        { "SERVICE_LABL_TYPE", "服务类型:" },
        { "SERVICE_LABL_STYPE", "类型:" },
        { "SERVICE_LABL", "服务" },
        { "SERVICE_LABL_STATUS", "状态:" },
        { "SERVICE_LABL_STARTUP", "启动类型:" },
        { "SERVICE_RADB_AUTOMATIC", "自动(T)" },
        { "SERVICE_MNEM_AUTOMATIC", "T" },
        { "SERVICE_RADB_MANUAL", "手工(M)" },
        { "SERVICE_MNEM_MANUAL", "M" },
        { "SERVICE_RADB_DISABLED", "已禁止(D)" },
        { "SERVICE_MNEM_DISABLED", "D" },
        { "SERVICE_LABL_FILENAME", "文件名(F):" },
        { "SERVICE_MNEM_FILENAME", "F" },
        { "SERVICE_LABL_PARAMETERS", "参数(R):" },
        { "SERVICE_MNEM_PARAMETERS", "r" },

        // '配置'页面服务标签。
        { "SERVICE_LABL_PASSWORD", "口令(P):" },
        { "SERVICE_MNEM_PASSWORD", "P" },
        { "SERVICE_LABL_SERVICE_ACCOUNT", "此服务将使用以下帐户运行:" },
        { "SERVICE_RADB_LOCAL", "本地系统帐户(L)" },
        { "SERVICE_MNEM_LOCAL", "L" },
        { "SERVICE_RADB_OTHER", "其它帐户(O):" },
        { "SERVICE_MNEM_OTHER", "O" },
        { "SERVICE_LABL_CONFIRM", "确认口令(C):" },
        { "SERVICE_MNEM_CONFIRM", "C" },
        { "SERVICE_LABL_ALLOW", "允许服务与桌面交互(S)" },
        { "SERVICE_MNEM_ALLOW", "S" },
        { "SERVICE_LABL_GROUP_ORDER", "此服务属于以下装载排序组(T):" },
        { "SERVICE_MNEM_GROUP_ORDER", "T" },
        { "SERVICE_LABL_SERVICE_BEFORE", "Windows 将确保以下每一项服务或每一个服务组中至少有一个成员将在启动该服务之前启动。" },

        // '配置'页面服务按钮。
        { "SERVICE_BTTN_CHANGE", "更改(C)..." },
        { "SERVICE_MNEM_CHANGE", "C" },
        { "SERVICE_BTTN_ADD_SERVICE", "添加服务(S)..." },
        { "SERVICE_MNEM_ADD_SERVICE", "S" },
        { "SERVICE_BTTN_ADD_GROUP", "添加服务组(G)..." },
        { "SERVICE_MNEM_ADD_GROUP", "G" },
        { "SERVICE_BTTN_REMOVE", "删除(R)" },
        { "SERVICE_MNEM_REMOVE", "R" },

        // '添加组'和'添加服务'对话框字符串。
        { "ADDGROUP_LABL_CHOOSE", "从列表中选择您希望当前服务所依赖的组:" },
        { "ADDGROUP_TBLH_GROUPS", "组" },
        { "ADDSERVICE_LABL_CHOOSE", "从列表中选择您希望当前服务所依赖的服务:" },
        { "ADDSERVICE_TBLH_SERVICES", "服务" },

        // "查找"对话框字符串。
        { "LOOKUP_LABL_CHANGE_INTRO", "您的系统上存在以下服务组。您可以选择其中一个或在下面输入一个新组名。" },
        { "LOOKUP_LABL_SERVER_LIST", "服务器(S):" },
        { "LOOKUP_MNEM_SERVER_LIST", "S" },
        { "LOOKUP_LABL_OTHER_GRP_LIST", "其它组(O):" },
        { "LOOKUP_MNEM_OTHER_GRP_LIST", "O" },
        { "LOOKUP_LABL_SELECTED_GRP", "所选组(G):" },
        { "LOOKUP_MNEM_SELECTED_GRP", "G" },

        // 对话框标签，测试表脚本
        { "TESTSCRIPT_LABL_USER", "用户(U):" },
        { "TESTSCRIPT_MNEM_USER", "U" },
        { "TESTSCRIPT_LABL_VERSION", "版本(V):" },
        { "TESTSCRIPT_MNEM_VERSION", "V" },
        { "TESTSCRIPT_BTTN_HELP", "帮助(H)" },
        { "TESTSCRIPT_MNEM_HELP", "H" },
        { "TESTSCRIPT_BTTN_TEST", "测试(T)" },
        { "TESTSCRIPT_MNEM_TEST", "T" },
        { "TESTSCRIPT_BTTN_CLOSE", "关闭(C)" },
        { "TESTSCRIPT_MNEM_CLOSE", "C" },
        { "TESTSCRIPT_BTTN_OPTIONS", "选项(O)..." },
        { "TESTSCRIPT_MNEM_OPTIONS", "O" },

        // 测试脚本选项 – 同步表顺序。
        { "TSOPTION_LABL_SYNC_TABLES", "同步表(T):" },
        { "TSOPTION_MNEM_SYNC_TABLES", "T" },
        { "TSOPTION_BTTN_ADD", "添加(A) >>" },
        { "TSOPTION_MNEM_ADD", "A" },
        { "TSOPTION_BTTN_DELETE", "<< 删除(D)" },
        { "TSOPTION_MNEM_DELETE", "D" },
        { "TSOPTION_LABL_SYNC_ORDER", "同步表顺序(O):" },
        { "TSOPTION_MNEM_SYNC_ORDER", "O" },
        { "TSOPTION_BTTN_DEFAULT", "缺省值(E)" },
        { "TSOPTION_MNEM_DEFAULT", "e" },
        { "TSOPTION_BTTN_OK", "确定" },
        { "TSOPTION_BTTN_CANCEL", "取消" },
        { "TSOPTION_BTTN_HELP", "帮助" },

        // "版本."欢迎向导
        { "VERSIONW1_LABL_WELCOME", "使用“添加版本向导”，您可以添加新版本。" },
        { "VERSIONW1_LABL_NAME", "新版本的名称是什么？(N)" },
        { "VERSIONW1_MNEM_NAME", "n" },
        { "VERSIONW1_LABL_DESC", "新版本的说明是什么？(D)" },
        { "VERSIONW1_MNEM_DESC", "d" },

        // "通告程序. 欢迎向导.
        { "NOTIFIERW1_LABL_WELCOME", "使用“添加通告程序向导”，您可以添加新通告程序。" },
        { "NOTIFIERW1_LABL_NAME", "新通告程序的名称是什么？(N)" },
        { "NOTIFIERW1_MNEM_NAME", "N" },
        { "NOTIFIERW1_LABL_DESC", "新通告程序的说明是什么？(D)" },
        { "NOTIFIERW1_MNEM_DESC", "D" },

        // "运营公司"欢迎向导
        { "CARRIERW1_LABL_WELCOME", "使用“添加运营公司向导”，您可以添加新运营公司。" },
        { "CARRIERW1_LABL_NAME", "新运营公司的名称是什么？(N)" },
        { "CARRIERW1_MNEM_NAME", "N" },
        { "CARRIERW1_LABL_DESC", "新运营公司的说明是什么？(D)" },
        { "CARRIERW1_MNEM_DESC", "D" },

        // "网关. 欢迎向导.
        { "GATEWAYW1_LABL_WELCOME", "使用“添加网关向导”，您可以添加新网关。" },
        { "GATEWAYW1_LABL_NAME", "新网关的名称是什么？(N)" },
        { "GATEWAYW1_MNEM_NAME", "n" },
        { "GATEWAYW1_LABL_TYPE", "新网关的类型是什么？(T)" },
        { "GATEWAYW1_MNEM_TYPE", "t" },
        { "GATEWAYW1_LABL_DESC", "新网关的说明是什么？(D)" },
        { "GATEWAYW1_MNEM_DESC", "D" },

        // "用户. 欢迎向导.
        { "USERW1_LABL_WELCOME", "使用“添加用户向导”，您可以添加新用户。" },
        { "USERW1_LABL_NAME", "新用户的名称是什么？(U)" },
        { "USERW1_MNEM_NAME", "u" },
        { "USERW1_BTTN_NOPWD", "无口令(N)" },
        { "USERW1_MNEM_NOPWD", "N" },
        { "USERW1_BTTN_PWD", "口令(P)" },
        { "USERW1_MNEM_PWD", "P" },
        { "USERW1_LABL_CONFIRM", "确认口令(C):" },
        { "USERW1_MNEM_CONFIRM", "C" },

        // "同步表."欢迎向导
        { "SYNCTABLEW1_LABL_WELCOME", "使用“添加同步表向导”，您可以给同步表的列表添加远程表名。" },
        { "SYNCTABLEW1_BTTN_REM_TABLE", "指定远程表名(R):" },
        { "SYNCTABLEW1_MNEM_REM_TABLE", "r" },
        { "SYNCTABLEW1_LABL_CON_SAME", "有一个与该远程表同名的统一表。(C)" },
        { "SYNCTABLEW1_MNEM_CON_SAME", "C" },
        { "SYNCTABLEW1_LABL_OWNER", "选择该同名统一表的所有者(E):" },
        { "SYNCTABLEW1_MNEM_OWNER", "e" },
        { "SYNCTABLEW1_LABL_CON_LIST", "选择统一表(T):" },
        { "SYNCTABLEW1_MNEM_CON_LIST", "t" },

        // 脚本向导。
        { "SCRIPTW1_LABL_TS_WELCOME", "使用“添加同步表脚本向导”，您可以添加新的表脚本。" },
        { "SCRIPTW1_LABL_CS_WELCOME", "使用“添加连接脚本向导”，您可以添加新的连接脚本。" },
        { "SCRIPTW1_LABL_VERSION", "该脚本的版本是什么？(V)" },
        { "SCRIPTW1_MNEM_VERSION", "v" },
        { "SCRIPTW1_LABL_EVENT", "新脚本用于什么事件？(E)" },
        { "SCRIPTW1_MNEM_EVENT", "e" },
        { "SCRIPTW1_LABL_LANG", "该脚本的语言是什么？(L)" },
        { "SCRIPTW1_MNEM_LANG", "l" },
        { "SCRIPTW1_BTTN_SCRIPT", "立即编辑新事件的脚本。(S)" },
        { "SCRIPTW1_MNEM_SCRIPT", "s" },

        // "服务. 欢迎向导.
        { "SERVICEW1_LABL_WELCOME", "使用“添加服务向导”，您可以添加新的 MobiLink 服务。" },
        { "SERVICEW1_LABL_NAME", "新服务的名称是什么？(W)" },
        { "SERVICEW1_MNEM_NAME", "w" },
        { "SERVICEW1_LABL_STARTUP", "您要使用哪个启动选项？" },
        { "SERVICEW1_BTTN_AUTO", "自动（在每次系统启动时启动）。(A)" },
        { "SERVICEW1_MNEM_AUTO", "A" },
        { "SERVICEW1_BTTN_MANUAL", "手工（可由用户启动）。(M)" },
        { "SERVICEW1_MNEM_MANUAL", "M" },
        { "SERVICEW1_BTTN_DISABLE", "已禁止（无法启动）。(D)" },
        { "SERVICEW1_MNEM_DISABLE", "D" },

        // "服务. 欢迎向导. 第二页。.
        { "SERVICEW2_LABL_PATH_FULL", "您必须为新服务指定可执行文件的名称和完整路径。一般情况下，缺省选择将会适用。但如果需要，您可以指定自己的可执行文件。" },
        { "SERVICEW2_LABL_PATH", "新服务的可执行文件是什么？(E)" },
        { "SERVICEW2_MNEM_PATH", "e" },
        { "SERVICEW2_LABL_DEFAULT", "缺省值(D)" },
        { "SERVICEW2_MNEM_DEFAULT", "D" },

        // "服务. 欢迎向导. 第三页。.
        { "SERVICEW3_LABL_SWITCH", "对于此服务，您想使用哪些参数？(C)" },
        { "SERVICEW3_MNEM_SWITCH", "c" },
        { "SERVICEW3_LABL_PATH", "路径(P):" },
        { "SERVICEW3_MNEM_PATH", "P" },

        // "服务. 欢迎向导. 第四页。.
        { "SERVICEW4_LABL_WELCOME", "大多数服务可以在特殊的 LocalSystem 帐户下运行，但如果需要，您可以指定特定的用户帐户。要想处理帐户，您必须具有管理员权限。" },
        { "SERVICEW4_LABL_WELCOME2", "请指定新服务运行时应使用的帐户。" },
        { "SERVICEW4_BTTN_LOCAL", "本地系统帐户。(L)" },
        { "SERVICEW4_MNEM_LOCAL", "L" },
        { "SERVICEW4_BTTN_OTHER", "其它(O):" },
        { "SERVICEW4_MNEM_OTHER", "O" },
        { "SERVICEW4_LABL_PWD", "口令(P):" },
        { "SERVICEW4_MNEM_PWD", "P" },
        { "SERVICEW4_LABL_CONF", "确认(C):" },
        { "SERVICEW4_MNEM_CONF", "C" },

        // "服务. 欢迎向导. 第五页。.
        { "SERVICEW5_LABL_WELCOME", "您可以允许新服务与桌面交互，也可以让它在后台安静运行。" },
        { "SERVICEW5_LABL_WELCOME2", "是否希望服务在创建后立即启动？" },
        { "SERVICEW5_BTTN_ALLOW", "允许服务与桌面交互。(A)" },
        { "SERVICEW5_MNEM_ALLOW", "A" },
        { "SERVICEW5_BTTN_START", "创建服务后立即启动。(S)" },
        { "SERVICEW5_MNEM_START", "S" },

        // "服务. 欢迎向导. 第六页。.
        { "SERVICEW6_LABL_WELCOME", "新服务将具有以下属性:" },
        { "SERVICEW6_LABL_NAME", "名称:" },
        { "SERVICEW6_LABL_PATH", "路径:" },
        { "SERVICEW6_LABL_PARAM", "参数:" },
        { "SERVICEW6_LABL_STARTUP", "启动:" },
        { "SERVICEW6_LABL_ACCOUNT", "帐户:" },
        { "SERVICEW6_LABL_INTERACTION", "交互作用:" },
        { "SERVICEW6_LABL_START", "立即启动:" },
        { "SERVICEW6_LABL_DONE", "单击“完成”，创建新服务。" },

        // "导入设置"向导。
        { "SISIMPORTW1_WELCOME", "使用“导入通知设置”向导，您可以将通知设置从磁盘上的文件导入到统一数据库。" },
        { "SISIMPORTW1_BROWSE", "浏览(&B)" },
        { "SISIMPORTW1_PROMPT", "导入以下文件(&I):" },

        // 对象列表列标题.
        { "SISIMPORTW2_COL_NAME", "名称" },
        { "SISIMPORTW2_COL_NAME_HINT", "通知对象的名称。" },
        { "SISIMPORTW2_COL_TYPE", "类型" },
        { "SISIMPORTW2_COL_TYPE_HINT", "通知对象的类型。" },

        // "选择要导入的 ..."向导.
        { "SISIMPORTW2_OBJECTS", "选择要导入的运营公司、网关和通告程序(&I):" },
        { "SISIMPORTW2_SELECT_ALL", "全选(&S)" },
        { "SISIMPORTW2_CLEAR_ALL", "全部清除(&C)" },

        // 对象列表列标题.
        { "SISIMPORTW3_COL_NAME", "名称" },
        { "SISIMPORTW3_COL_NAME_HINT", "全局通知设置的名称。" },

        // "选择要导入的 ..."向导.
        { "SISIMPORTW3_GLOBALS", "选择要导入的全局通知设置(&I):" },
        { "SISIMPORTW3_SELECT_ALL", "全选(&S)" },
        { "SISIMPORTW3_CLEAR_ALL", "全部清除(&C)" },

        // "导出设置"向导。
        { "SISEXPORTW1_WELCOME", "使用“导出通知设置”向导，您可以将通知设置从统一数据库导出到磁盘上的文件。" },
        { "SISEXPORTW1_BROWSE", "浏览(&B)" },
        { "SISEXPORTW1_PROMPT", "创建以下文件(&C):" },

        // 对象列表列标题.
        { "SISEXPORTW2_COL_NAME", "名称" },
        { "SISEXPORTW2_COL_NAME_HINT", "通知对象的名称。" },
        { "SISEXPORTW2_COL_TYPE", "类型" },
        { "SISEXPORTW2_COL_TYPE_HINT", "通知对象的类型。" },

        // "选择要导出的 ..."向导.
        { "SISEXPORTW2_OBJECTS", "选择要导出的运营公司、网关和通告程序(&E):" },
        { "SISEXPORTW2_SELECT_ALL", "全选(&S)" },
        { "SISEXPORTW2_CLEAR_ALL", "全部清除(&C)" },

        // 对象列表列标题.
        { "SISEXPORTW3_COL_NAME", "名称" },
        { "SISEXPORTW3_COL_NAME_HINT", "全局通知设置的名称。" },

        // "选择要导出的 ..."向导.
        { "SISEXPORTW3_GLOBALS", "选择要导出的全局通知设置(&E):" },
        { "SISEXPORTW3_SELECT_ALL", "全选(&S)" },
        { "SISEXPORTW3_CLEAR_ALL", "全部清除(&C)" },

        // 显示名称。
        { "D_ML_SYNC", "MobiLink Synchronization 9" },
        { "D_CONN_SCRIPTS", "连接脚本" },
        { "D_CONN_SCRIPT", "连接脚本" },
        { "D_OWNERS", "表（所有者）" },
        { "D_SERVICES", "服务" },
        { "D_SYNC_TABLES", "同步表" },
        { "D_USERS", "用户" },
        { "D_VERSIONS", "版本" },
        { "D_SIS", "通知" },
        { "D_NOTIFIERS", "通告程序" },
        { "D_GATEWAYS", "网关" },
        { "D_SMTP", "SMTP" },
        { "D_UDP", "UDP" },
        { "D_DEVICETRACKER", "设备跟踪器" },
        { "D_CARRIERS", "运营公司" },
        { "D_DEFAULT_USER", "<缺省用户>" },

        // 列标题。
        { "H_ALLOW_NULL", "允许空值" },
        { "H_COMMENT", "注释" },
        { "H_DESC", "说明" },
        { "H_ENABLED", "已启用" },
        { "H_EVENT", "事件" },
        { "H_FOLDER", "文件夹" },
        { "H_NAME", "名称" },
        { "H_OWNER", "所有者" },
        { "H_PROGRESS", "进程" },
        { "H_PUBLICATION", "同步发布" },
        { "H_SCRIPT", "脚本" },
        { "H_SCRIPT_LANG", "脚本语言" },
        { "H_STARTUP", "启动" },
        { "H_STATUS", "状态" },
        { "H_TYPE", "类型" },
        { "H_USER_ID", "用户 ID" },
        { "H_VERSION", "版本" },

        // 菜单项。
        { "M_CONNECT", "连接(C)..." },
        { "M_MNEM_CONNECT", "C" },
        { "M_DELETE", "删除(D)" },
        { "M_MNEM_DELETE", "D" },
        { "M_DISCONNECT", "断开连接(D)" },
        { "M_MNEM_DISCONNECT", "D" },
        { "M_HELP", "MobiLink Synchronization 9" },
        { "M_OPEN", "打开(O)" },
        { "M_MNEM_OPEN", "O" },
        { "M_PROPERTIES", "属性(P)" },
        { "M_MNEM_PROPERTIES", "P" },
        { "M_SET_LANG_SQL", "将脚本语言设置为 SQL(Q)" },
        { "M_MNEM_SET_LANG_SQL", "Q" },
        { "M_SET_LANG_JAVA", "将脚本语言设置为 Java(J)" },
        { "M_MNEM_SET_LANG_JAVA", "J" },
        { "M_SET_LANG_DNET", "将脚本语言设置为 .NET(N)" },
        { "M_MNEM_SET_LANG_DNET", "N" },
        { "M_SERVICE_CONTINUE", "继续(C)" },
        { "M_MNEM_SERVICE_CONTINUE", "C" },
        { "M_SERVICE_PAUSE", "暂停(A)" },
        { "M_MNEM_SERVICE_PAUSE", "a" },
        { "M_SERVICE_START", "启动(S)" },
        { "M_MNEM_SERVICE_START", "S" },
        { "M_SERVICE_STOP", "停止(T)" },
        { "M_MNEM_SERVICE_STOP", "t" },
        { "M_SYNC_TABLE_ADD", "添加到同步表(S)" },
        { "M_MNEM_SYNC_TABLE_ADD", "S" },
        { "M_TEST_SCRIPT", "测试脚本(T)" },
        { "M_MNEM_TEST_SCRIPT", "T" },
        { "M_VERSION_SHARE", "共享版本(S)" },
        { "M_MNEM_VERSION_SHARE", "S" },
        { "M_VERSION_UNSHARE", "取消共享版本(U)" },
        { "M_MNEM_VERSION_UNSHARE", "U" },
        { "M_ENABLE", "启用(E)" },
        { "M_MNEM_ENABLE", "E" },
        { "M_DISABLE", "禁用(I)" },
        { "M_MNEM_DISABLE", "I" },
        { "M_SIS_IMPORT", "导入设置(I)..." },
        { "M_MNEM_SIS_IMPORT", "I" },
        { "M_SIS_EXPORT", "导出设置(E)..." },
        { "M_MNEM_SIS_EXPORT", "E" },
        { "EXTM_MNAM_ML", "MobiLink Synchronization 9" },
        { "EXTM_MENU_SIS_IMPORT", "导入通知设置..." },
        { "EXTM_MHNT_SIS_IMPORT", "导入通知设置。" },
        { "EXTM_MENU_SIS_EXPORT", "导出通知设置..." },
        { "EXTM_MHNT_SIS_EXPORT", "导出通知设置。" },

        // 错误消息。
        { "ERR_BAD_NAME", "名称太长或包含了非法字符。 请选择另外一个名称。" },
        { "ERR_BAD_SETUP_SCRIPT", "安装程序脚本未正确运行。有些 MobiLink 同步表丢失。\n" },
        { "ERR_CONN_ALREADY_CONNECTED", "您已连接到了数据库。" },
        { "ERR_CONN_FAIL", "连接失败。请检查连接设置。" },
        { "ERR_CONN_FAIL_DISCONNECT", "当尝试从数据库断开连接时，报告了以下错误: {0}" },
        { "ERR_CREATE", "无法创建对象。\n" },
        { "ERR_CREATE_DUPLICATE", "\"{0}\" 已存在。请选择其它名称。" },
        { "ERR_SISIMPORT_FILE_NOT_EXIST", "所选文件不存在，或无法读取所选文件。" },
        { "ERR_SISIMPORT_NO_FILE", "请选择要导入的文件。" },
        { "ERR_SISIMPORT_FAILED", "由于读取文件时出错而无法导入通知设置。" },
        { "ERR_SISIMPORT_NO_OBJECTS", "文件中未定义通知设置。" },
        { "ERR_SISEXPORT_NO_FILE", "请输入用于导出的文件名。" },
        { "ERR_SISEXPORT_OVERWRITE_FILE", "文件已存在，是否覆盖它？" },
        { "ERR_SISEXPORT_DIRECTORY", "指定的路径是目录，而不是文件。" },
        { "ERR_SISEXPORT_FAILED", "由于写入文件时出错而无法导出通知设置。" },
        { "ERR_OLD_SC_VERSION", "无法装载 ML 插件，因为查看器版本早于 {0}。" },
        { "ERR_SCRIPT_EMPTY", "将不保存使用空脚本的事件，[{1}] {0} 将被删除。" },
        { "ERR_SCRIPT_INVALID_CLASSNAME", "类名 {0} 无效" },
        { "ERR_SERVICE_PATH_NOT_FOUND", "服务无法启动，因为找不到二进制文件的路径。请编辑服务配置。" },
        { "ERR_SERVICE_NOT_ACTIVE", "服务已停止或者待执行停止。" },
        { "ERR_SERVICE_NOT_EXIST", "服务不存在。" },
        { "ERR_SERVICE_INVALID_NAME", "遇到了无效的服务名。" },
        { "ERR_SERVICE_INVALID_HANDLE", "此服务的服务句柄无效。操作未完成。" },
        { "ERR_SERVICE_INVALID_PARAMETER", "为创建此服务指定的参数无效。服务未创建。" },
        { "ERR_SERVICE_INVALID_ACCOUNT", "指定的帐户没有作为 NT 用户帐户而存在。" },
        { "ERR_SERVICE_CIRCULAR_DEPENDENCY", "指定了循环依赖性。无法启动服务。" },
        { "ERR_SERVICE_ACCESS_DENIED", "对此服务的访问被拒绝。" },
        { "ERR_SERVICE_DATABASE_LOCKED", "当前正在使用服务数据库。无法访问此服务。" },
        { "ERR_SERVICE_ALREADY_RUNNING", "此服务已经在运行或者正在启动过程中。" },
        { "ERR_SERVICE_INVALID_CONTROL", "请求的控制无效。" },
        { "ERR_SERVICE_DISABLED", "此服务已被禁止。无法执行该操作。" },
        { "ERR_SERVICE_MARKED_FOR_DELETE", "此服务已被标记为删除。" },
        { "ERR_SERVICE_LOGON_FAILED", "因登录失败而无法启动服务。请检查该帐户是否具有 \"Log on as service\" 高级特权，或者口令是否正确。" },
        { "ERR_SERVICE_REQUEST_TIMEOUT", "服务超时！服务可能配置错误。" },
        { "ERR_SERVICE_DEPENDENCY_FAIL", "未能启动依赖性服务或组。" },
        { "ERR_SERVICE_NO_SUCH_USER", "指定的用户不存在。" },
        { "ERR_SERVICE_EXCEPTION", "处理控制请求时服务中发生例外。" },
        { "ERR_SERVICE_UNKNOWN_ERROR", "执行操作时出错。请确保服务配置正确。" },
        { "ERR_SERVICE_NO_SCJSERV", "无法装载库 {0}。这可能是因为正在重新装载提供程序（如果是这种情况，您需要重新启动查看器），或者可能是因为在 Adaptive Server Anywhere 安装中找不到该库。将无法使用服务管理。" },
        { "ERR_SERVICE_PROBLEM_GRANTING", "尝试授予\"以服务登录\"高级特权时出错。请校验是否已通过 NT 用户管理器授予了该特权。" },
        { "ERR_SERVICE_EXISTS", "使用该名称的服务已存在。请选择其它名称。" },
        { "ERR_SERVICE_INVALID_CHAR", "服务名称不能包含空格、斜线或反斜线。请输入一个新名称。" },
        { "ERR_SERVICE_EXE_NOT_EXIST", "指定的可执行文件不存在。您必须选择一个现有文件。" },
        { "ERR_SERVICE_PWD_NOT_CONFIRMED", "未正确确认口令。" },
        { "ERR_SERVICE_CANNOT_RECONFIGURE", "尝试重新配置此服务时出错。请检查所选内容并重试。" },
        { "ERR_SHOWING_HELP", "无法显示帮助。" },
        { "ERR_SYNC_TABLE_DUPLICATE", "\"{0}\" 已是经过同步的表。请选择其它表名。" },
        { "ERR_UPGRADE_DB", "请升级统一数据库，以便用于 MobiLink 同步服务器。" },
        { "ERR_USER_PWD_NOT_CONFIRM", "未正确确认口令。" },
        { "ERR_VERSION_NONE", "请首先添加新版本。" },
        { "ERR_VERSION_ALREADY_EXIST", "指定的脚本版本已经存在。" },
        { "ERR_VERSION_NOT_SHARED", "此脚本版本当前未与其它脚本共享。" },
        { "ERR_VERSION_REFERENCED_BY_CS", "<{0}> 被其它连接脚本引用。它不会被删除。" },
        { "ERR_VERSION_REFERENCED_BY_TS", "<{0}> 被其它表脚本引用。它不会被删除。" },

        // 提示。
        { "HINT_CONNECT", "连接到数据库。" },
        { "HINT_DELETE", "删除所选项。" },
        { "HINT_DISCONNECT", "从数据库断开连接。" },
        { "HINT_HELP", "打开 MobiLink Synchronization 9 的帮助。" },
        { "HINT_OPEN", "打开容器。" },
        { "HINT_PROPERTIES", "显示所选项的属性。" },
        { "HINT_SET_LANG_SQL", "将 SQL 设置为脚本语言。" },
        { "HINT_SET_LANG_JAVA", "将 Java 设置为脚本语言。" },
        { "HINT_SET_LANG_DNET", "将 .NET 设置为脚本语言。" },
        { "HINT_SERVICE_START", "启动所选服务。" },
        { "HINT_SERVICE_STOP", "关闭所选服务。" },
        { "HINT_SERVICE_PAUSE", "临时中断服务的执行。" },
        { "HINT_SERVICE_CONTINUE", "继续执行服务。" },
        { "HINT_SYNC_TABLE_ADD", "添加到同步表文件夹。" },
        { "HINT_TEST_SCRIPT", "测试连接脚本和表脚本。" },
        { "HINT_VERSION_SHARE", "与其它版本共享脚本。" },
        { "HINT_VERSION_UNSHARE", "取消这一脚本版本的共享。" },
        { "HINT_ENABLE", "启用选定的项。" },
        { "HINT_DISABLE", "禁用选定的项。" },
        { "HINT_SIS_IMPORT", "从文件导入通知设置。" },
        { "HINT_SIS_EXPORT", "将通知设置导出到文件。" },

        // 消息。
        { "MSG_ACCOUNT", "帐户" },
        { "MSG_CONFIGURATION", "配置" },
        { "MSG_DEPENDENCIES", "依赖性" },
        { "MSG_GENERAL", "常规" },
        { "MSG_LANG_DNET", ".NET" },
        { "MSG_LANG_JAVA", "Java" },
        { "MSG_LANG_SQL", "SQL" },
        { "MSG_NO", "否" },
        { "MSG_NONE", "（无）" },
        { "MSG_PROPERTIES_OF", "{0} 的属性" },
        { "MSG_SCRIPT_INFO", "[{0}] {2} {1}" },
        { "MSG_YES", "是" },
        { "MSG_GATEWAY_TYPE_SMTP", "SMTP" },
        { "MSG_GATEWAY_TYPE_UDP", "UDP" },
        { "MSG_GATEWAY_TYPE_DEVICETRACKER", "设备跟踪器" },
        { "MSG_GATEWAY_TYPE_UNKNOWN", "未知" },
        { "MSG_PBO_TYPE_NOTIFIER", "通告程序" },
        { "MSG_PBO_TYPE_CARRIER", "运营公司" },
        { "MSG_PBO_TYPE_GATEWAY_SMTP", "SMTP 网关" },
        { "MSG_PBO_TYPE_GATEWAY_UDP", "UDP 网关" },
        { "MSG_PBO_TYPE_GATEWAY_DEVICETRACKER", "设备跟踪器网关" },
        { "MSG_PBO_TYPE_UNKNOWN", "未知" },
        { "MSG_TEST_TITLE", "测试脚本" },
        { "MSG_TEST_ERR_REPORTED", "脚本测试已完成。发现了 {0} 个错误。" },
        { "MSG_TEST_ERR", "错误: {0}" },
        { "MSG_TEST_FOR", "{0}: 正在测试 {1} {2} ........." },
        { "MSG_TEST_SYNC_TABLE_ORDER", "同步表排序: " },
        { "MSG_TEST_OPTIONS_TITLE", "测试脚本选项: 同步表排序" },
        { "MSG_DELETE_TITLE", "确认删除" },
        { "MSG_SYNC_TABLE_ADD", "添加同步表" },
        { "MSG_SYNC_TABLE_WIZ_PAGE1", "添加远程同步表的名称" },
        { "MSG_SYNC_TABLE_NONE", "没有同步表。" },
        { "MSG_CONN_SCRIPT_ADD", "添加连接脚本" },
        { "MSG_CONN_SCRIPT_WIZ_PAGE1", "添加新的连接脚本" },
        { "MSG_TABLE_SCRIPT_ADD", "添加表脚本" },
        { "MSG_TABLE_SCRIPT_WIZ_PAGE1", "添加新的表脚本" },
        { "MSG_USER_ADD", "添加用户" },
        { "MSG_USER_WIZ_PAGE1", "添加新用户" },
        { "MSG_VERSION_ADD", "添加版本" },
        { "MSG_VERSION_WIZ_PAGE1", "添加新的脚本版本" },
        { "MSG_VERSION_SHARE_BRACKETS", " ( 共享: {0} )" },
        { "MSG_VERSION_SHARE_TITLE", "共享版本 - {0}" },
        { "MSG_NOTIFIER_ADD", "添加通告程序" },
        { "MSG_NOTIFIER_WIZ_PAGE1", "添加新通告程序" },
        { "MSG_GATEWAY_ADD", "添加网关" },
        { "MSG_GATEWAY_WIZ_PAGE1", "添加新网关" },
        { "MSG_SMTP_GATEWAY_ADD", "添加 SMTP 网关" },
        { "MSG_SMTP_GATEWAY_WIZ_PAGE1", "添加新 SMTP 网关" },
        { "MSG_UDP_GATEWAY_ADD", "添加 UDP 网关" },
        { "MSG_UDP_GATEWAY_WIZ_PAGE1", "添加新 UDP 网关" },
        { "MSG_DEVICETRACKER_GATEWAY_ADD", "添加设备跟踪器网关" },
        { "MSG_DEVICETRACKER_GATEWAY_WIZ_PAGE1", "添加新设备跟踪器网关" },
        { "MSG_CARRIER_ADD", "添加运营公司映射" },
        { "MSG_CARRIER_WIZ_PAGE1", "添加新运营公司" },
        { "MSG_SERVICE_ADD", "添加服务" },
        { "MSG_SERVICE_WIZ_PAGE1", "添加新服务 - 选择名称并启动" },
        { "MSG_SERVICE_WIZ_PAGE2", "选择路径名" },
        { "MSG_SERVICE_WIZ_PAGE3", "指定参数" },
        { "MSG_SERVICE_WIZ_PAGE4", "选择帐户" },
        { "MSG_SERVICE_WIZ_PAGE5", "选择选项" },
        { "MSG_SERVICE_WIZ_PAGE6", "准备好新建服务" },
        { "MSG_SERVICE_EXECUTABLE", "此服务将运行以下可执行文件:" },
        { "MSG_SERVICE_DELETE_PENDING", "删除待执行" },
        { "MSG_SERVICE_STOPPED", "已停止" },
        { "MSG_SERVICE_START_PENDING", "启动待执行" },
        { "MSG_SERVICE_STOP_PENDING", "停止待执行" },
        { "MSG_SERVICE_RUNNING", "已启动" },
        { "MSG_SERVICE_CONTINUE_PENDING", "继续待执行" },
        { "MSG_SERVICE_PAUSE_PENDING", "暂停待执行" },
        { "MSG_SERVICE_PAUSED", "已暂停" },
        { "MSG_SERVICE_PROPERTIES", "{0} 服务属性" },
        { "MSG_SERVICE_AUTOMATIC", "自动" },
        { "MSG_SERVICE_MANUAL", "手工" },
        { "MSG_SERVICE_DISABLED", "已禁止" },
        { "MSG_SERVICE_SHOULD_GRANT", "此帐户没有 \"以服务登录\" 高级特权，这一特权是安装该服务所必需的。\n是否希望在安装该服务时授予此特权？" },
        { "MSG_SERVICE_CHECK_GRANT", "请确保通过用户管理器来授予 \"以服务登录\" 高级特权。\n否则，服务将不会启动。" },
        { "MSG_SERVICE_ALREADY_MARKED", "此服务已标记为删除。" },
        { "MSG_SERVICE_CURRENT_GROUP", "“{0}”属于以下装载排序组:" },
        { "MSG_SERVICE_DEPENDENCIES", "Windows NT 将确保这些服务或服务组中的每一个都至少有一个成员在“{0}”之前启动。" },
        { "MSG_SERVICE_ADD_GROUP", "给依赖性添加组" },
        { "MSG_SERVICE_ADD_SERVICES", "给依赖性添加服务" },
        { "MSG_SERVICE_CHANGE_GROUP", "查寻组" },
        { "MSG_SERVICE_TYPE", "服务" },
        { "MSG_SERVICE_GROUP_TYPE", "组(C)" },
        { "MSG_SISIMPORT_WIZ_PAGE1", "导入通知设置" },
        { "MSG_SISEXPORT_WIZ_PAGE1", "导出通知设置" },

        // 编辑器。
        { "MNEMONIC_ED_CLOSE", "C" },
        { "ED_CLOSE", "关闭(C)" },
        { "ED_READ_ONLY", "  （只读）" },
        { "ED_STILL_OPEN", "至少有一个编辑器是打开的，并且其中的工作尚未保存。请先关闭它，然后再关闭该应用程序。" },
        { "ED_TIP_CLOSE", "关闭编辑器" },

        // 确认问题。
        { "Q_DELETE", "是否确实要删除 \"{0}\"？" },
        { "Q_DELETE_SYNC_TABLE", "是否确实要删除 \"{0}\" 及其脚本？" },
        { "Q_UNSHARE_VERSION", "是否确实要取消共享 \"{0}\"？" },
        { "Q_SCRIPT_DELETE", "是否确实要删除 [{1}] {0}？" },
        { "Q_NO_ORDER", "未指定任何顺序。确实不想测试任何表脚本吗？" },
        { "Q_SCRIPT_SET_LANG", "确实要更改脚本语言吗？" },
        { "FILENAMEEDIT_NOTE_FILE_NAME_RELATIVE_TO_SERVER", "注意: 此文件名是相对于服务器计算机的。" },
        { "FILENAMEEDIT_NOTE_DIRECTORY_NAME_RELATIVE_TO_SERVER", "注意: 此目录名是相对于服务器计算机的。" },
        { "FILENAMEEDIT_NOTE_DEVICE_NAME_RELATIVE_TO_SERVER", "注意: 此设备名是相对于服务器计算机的。" },
        { "FILECHOOSER_DLG_WINT_BROWSE", "浏览" },
        { "FILECHOOSER_DLG_TTIP_OK", "选择所选文件" },
        { "FILECHOOSER_DLG_SENT_DIRECTORY_BROWSER", "选择文件夹。" },
        { "FILECHOOSER_BTTN_OK", "确定" },
    };
}
