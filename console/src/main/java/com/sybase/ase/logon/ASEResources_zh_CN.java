/*
 * Supplies the simplified-Chinese (zh_CN) text for the logon and server-discovery dialogs as a
 * table of key/value pairs that getContents hands back to the ASEResourcesBase machinery. Keys are
 * either symbolic names or the English message itself. Several values carry {0}/{1} placeholders
 * and &-prefixed letters, which are kept exactly as written so callers can substitute arguments
 * and mark keyboard shortcuts.
 */
package com.sybase.ase.logon;

public class ASEResources_zh_CN extends ASEResourcesBase {
	/**
	 * Each row is a two-element pair, key first and localized text second; a key not listed here
	 * has no Chinese entry in this table. Placeholders such as {0} in FIND_SERVERS or
	 * CONNECT_TO_ASE must stay in the translated value, because callers pass the same argument
	 * index whatever the locale. Escaped quotes and leading tab characters are part of the text;
	 * for example, the "\tError code={0}" key maps to text that also starts with a tab and reads
	 * SQLCODE={0}.
	 */
	static final Object[][] _contents = {{"OK", "确定"}, {"Cancel", "取消"}, {"Help", "帮助"},
			{"Connect", "连接"}, {"Identification", "标识"},
			{"AboutUserid", "用用户名和口令对服务器标识自己。"},

			{"User", "用户名(&U):"}, {"Password", "口令(&P):"},
			{"AboutServerInfo", "指定要连接的服务器。"},
			{"AboutServerName",
			"从下拉列表中选择服务器，或输入主机名和端口号并用\":\"分隔 (例如，\"{0}:5000\")。"},
			{"AboutCharLang", "(可选)指定供此连接使用的字符集和语言。"}, {"ServerName", "服务器名(&S):"},
			{"HOST", "主机名(&H):"}, {"PORT", "端口号(&O):"}, {"SSL", "SSL"}, {"DETAILS", "详细信息"},
			{"SERVER_INFO", "连接信息:"}, {"FIND", "查找(&F)..."},
			{"FIND_SERVERS", "发现的服务器 - {0}"},
			{"FINDING_SERVERS", "服务器发现正在进行中..."}, {"getName", "名称"},
			{"TABLE_HOST_PORT_LABEL", "主机:端口"},
			{"TABLE_PLATFORM_OS_LABEL", "平台/操作系统"}, {"getStatus", "状态"}, {"getVersionNumber", "版本"},
			{"HostName", " 主机: "}, {"PortNumber", " 端口: "}, {"FILTER", " 过滤器: "},
			{"AgentPortNumber", " 代理端口: "}, {"CharacterSet", "字符集(&C): "},
			{"Language", "语言(&G): "}, {"Charset", " 字符集: "}, {"Lang", " 语言: "},
			{"Database", " 数据库： "}, {"SERVER_DISCOVERY", "服务器发现"},
			{"SETTINGS", "设置(&E)..."}, {"INVALID_SERVER_NAME", "服务器名无效。"},
			{"FILTERS_APPLIED", "(已应用过滤器)"},
			{"DISCOVERY_SETTINGS", "发现设置:"}, {"FILTERS", "过滤器:"},
			{"CONNECT_TO_ASE", "连接到{0}"}, {"REFRESH", "刷新(&R)"},
			{"START", "启动(&T)..."},
			{"START_SERVER_INTRO", "指定'{0}'代理的用户名和口令。"},
			{"START_SERVER_TITLE", "启动服务器"},
			{"STARTING_SERVER", "正在启动服务器'{0}'..."}, {"CLOSE", "关闭"},
			{"Advanced", "高级"},
			{"AdvancedText", "输入连接参数，每行一个，格式为\"名称=值\"(&E)"},

			{"DEFAULT", "(缺省值)"}, {"CHINESE", "中文"}, {"FRENCH", "法语"}, {"GERMAN", "德语"},
			{"JAPANESE", "日语"}, {"KOREAN", "韩语"}, {"POLISH", "波兰语"}, {"PORTUGESE", "葡萄牙语"},
			{"SPANISH", "西班牙语"}, {"THAI", "泰语"}, {"ENGLISH", "英语"},
			{"TEST_CONNECTION", "测试连接(&T)"},
			{"COPY_CONNECTION_STRING", "将连接字符串复制到剪贴板(&C)"},
			{"TEST_CONNECTION_WINDOW_TITLE", "测试连接"},
			{"TEST_CONNECTION_SUCCEEDED", "连接成功。"},
			{"TEST_CONNECTION_FAILED", "连接失败。"},
			{"TEST_CONNECTION_USING", "已尝试用此进行连接:\n{0}"},

			{"Error", "错误"}, {"Missing JDBC driver", "缺少JDBC驱动程序"},
			{"Classpath", "类路径:"},
			{"The JDBC driver could not be loaded.", "无法装载JDBC驱动程序。"},
			{"CouldNotTestConnection", "错误! 无法测试连接。\n{0}"},
			{"CouldNotCopyConnectionString",
			"错误! 无法将连接字符串复制到剪贴板。"},
			{"Could not connect to the database", "无法连接到服务器。"},
			{"ErrServerNotFoundRemedy",
			"确保\"服务器名称\"字段中的名称正确且服务器已启动。"},
			{"You must give a user name.", "必须提供用户名。"},
			{"Connection refused.", "连接被拒绝。"},
			{"DamagedInstall", "发生此错误可能是因为软件安装不正确或已损坏。"},
			{"\tError code={0}", "\tSQLCODE={0}"},
			{"\tSQL state={0}", "\tSQLSTATE={0}"},
			{"\tUser={0}", "\t用户={0}"},
			{"\tPassword={0}", "\t口令={0}"}, {"\t{0}={1}", "\t{0}={1}"},
			{"Connection parameters:", "连接参数:"},
			{"ERR_UNKNOWN_HOST_REMEDY", "请确保主机名正确。"},
			{"Help could not be displayed.", "无法显示帮助。"},
			{"ERR_DISCOVERY_FAILED",
			"未能使用'{0}'发现服务器。 请确保设置正确且指定的发现服务正在运行。"},
			{"ERR_NO_SERVERS_FOUND",
			"找不到服务器。 确保正确设置发现设置。"},
			{"ERR_NO_SERVERS_FOUND_OR_MATCH",
			"找不到服务器，或者没有服务器与过滤器匹配。 确保正确设置发现设置和过滤器。"},
			{"ERR_FAILED_SSL_CONNECT_REMEDY",
			"确保SSL端口号正确。 或者，也可指定非SSL端口进行连接。"}

	};

	/**
	 * Returns the shared static array itself rather than a copy, so any change a caller makes to a
	 * row is seen by every later lookup.
	 */
	@Override
	public Object[][] getContents() {
		return _contents;
	}
}
