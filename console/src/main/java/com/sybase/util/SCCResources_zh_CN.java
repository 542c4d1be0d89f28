/*
 * Supplies the Simplified Chinese text for the source code control messages as a table that maps
 * string keys to display strings. The keys cover general messages, default names for the custom
 * commands CMD0 to CMD10, error-code messages keyed by the code as text, and labels for the
 * dialogs, such as BSCC07, BSCC08, BSCC14 and BSCC15 that SCCTemplatesDialog reads.
 */
package com.sybase.util;

public class SCCResources_zh_CN extends SCCResourcesBase
{
	/**
	 * Each row is a key and its text. Keys must be unique strings, so an error code is looked up
	 * as text such as "-7", not as an int. Rows need not be sorted: BSCC12 comes before BSCC11.
	 * Texts may hold positional placeholders {0} and {1} and line breaks written as \n.
	 */
	static final Object[][] contents = {
		// Generic stuff
		{"M1", "源代码控制"},
		{"M2", "自定义源代码控制系统"},
		{"M3", "无法运行命令: {0}\n{1}"},
		{"M4", "无法读取保存的源代码控制命令。\n{0}"},
		{"M5", "无法保存源代码控制命令。\n{0}"},
		{"M6", "无法重置源代码控制命令列表。\n{0}"},

		// Defaults for each of the custom SCC commands
		{"CMD0", "获取"},
		{"CMD1", "签出"},
		{"CMD2", "签入"},
		{"CMD3", "撤消签出"},
		{"CMD4", "添加"},
		{"CMD5", "删除"},
		{"CMD6", "比较版本"},
		{"CMD7", "历史记录"},
		{"CMD8", "重命名"},
		{"CMD9", "属性"},
		{"CMD10", "选项"},

		// Messages for SCC error codes
		{"0", "无错误"},

		{"-1", "初始化失败。"},
		{"-2", "项目不存在。"},
		{"-3", "无法创建项目。"},
		{"-4", "文件未签出。"},
		{"-5", "文件已签出。"},
		{"-6", "文件被锁定。"},
		{"-7", "文件已被他人以独占访问方式签出。"},
		{"-8", "访问失败。"},
		{"-9", "签入冲突"},
		{"-10", "文件已经存在。"},
		{"-11", "未将文件添加到 SCC 提供程序。"},
		{"-12", "文件已签出。"},
		{"-13", "要求版本的文件不存在。"},
		{"-14", "不支持该选项。"},
		{"-15", "非特定错误。"},
		{"-16", "操作未执行。"},
		{"-17", "不支持此类型。"},
		{"-18", "校验合并。"},
		{"-19", "修正合并。"},
		{"-20", "外壳程序失败。"},
		{"-21", "无效用户。"},
		{"-22", "项目已打开。"},
		{"-23", "项目语法错误。"},
		{"-24", "无效文件路径。"},
		{"-25", "项目未打开。"},
		{"-26", "未授权您执行此操作。"},
		{"-27", "文件语法错误。"},
		{"-28", "文件不存在。"},
		{"-29", "连接失败。"},
		{"-30", "未知错误。"},
		{"-31", "在过程中获取的背景。"},

		{"-10000", "未知提供程序。"},
		{"-10003", "SCC 接口 DLL 文件未正确安装。"},
		{"-10001", "SCC 接口 DLL 文件 \"{0}\" 缺失。"},
		{"-10002", "无法装载 DLL \"{0}\"。"},

		// SCC profile editing dialog text
		{"BSCC01", "自定义源代码控制选项"},
		{"BSCC02", "源代码控制操作(&S):"},
		{"BSCC03", "命令行(&C):"},
		{"BSCC04", "导入(&I)..."},
		{"BSCC05", "导出(&E)..."},
		{"BSCC06", "重置(&R)..."},
		{"BSCC07", "确定"},
		{"BSCC08", "取消"},
		{"BSCC09", "导出源代码控制命令"},
		{"BSCC10", "源代码控制配置"},
		{"BSCC12", "无法保存文件。\n{0}"},
		{"BSCC11", "导入源代码控制命令"},
		{"BSCC13", "无法导入命令。\n{0}"},
		{"BSCC14", "重置源代码控制命令"},
		{"BSCC15", "要自动设置用于源代码控制的命令行， 请在下面的列表中选择您的源代码控制系统。 如果您的系统未出现在该列表中，则将必须 在上一个窗口中手动输入命令。"},

		// Generic SCC Dialog
		{"CD01", "注释(&C):"},
		{"CD02", "确定"},
		{"CD03", "取消"},
		{"CD04", "选项(&O)..."},

		// Checkin command
		{"CI01", "签入"},
		{"CI02", "文件:"},
		{"CI03", "无法签入 \"{0}\"\n{1}"},

		// Checkout command
		{"CO01", "签出"},
		{"CO02", "文件:"},
		{"CO03", "无法签出 \"{0}\"\n{1}"},

		// Compare versions command
		{"DI01", "比较版本"},
		{"DI02", "文件:"},
		{"DI03", "无法比较 \"{0}\"\n{1}"},

		// Get files command
		{"GF01", "获取文件"},
		{"GF02", "文件:"},
		{"GF03", "无法获取 \"{0}\"\n{1}"},

		// History command
		{"HI01", "历史记录"},
		{"HI02", "文件:"},
		{"HI03", "无法显示 \"{0}\"\n{1}"},

		// Undocheckout command
		{"UC01", "撤消签出"},
		{"UC02", "文件:"},
		{"UC03", "无法撤消签出 \"{0}\"\n{1}"},

		// STDIOWindow
		{"STDIO01", "关闭(&C)"},
		{"STDIO02", "文件(&F)"},
	};

	/**
	 * Hands back the shared static array itself, not a copy, so any change a caller makes to it
	 * affects every instance.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
