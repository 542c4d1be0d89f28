/*
 * Provides the zh_CN locale texts for the five loader messages, keyed by the constants inherited
 * from the base bundle. ResourceBundle.getBundle selects this class for language zh with country
 * CN, and falls back to the default class for any key missing here.
 */
package com.sybase.util;

public class DLLLoaderResources_zh_CN extends DLLLoaderResourcesBase {
	// @formatter:off
	static final Object[][] _contents = {
			{ CANNOT_FIND_DLL_CONSOLE, "\u9519\u8bef - \u65e0\u6cd5\u627e\u5230 {0}\u3002\u8f6f\u4ef6\u5b89\u88c5\u4e0d\u6b63\u786e\u3002\u91cd\u65b0\u5b89\u88c5\u53ef\u4ee5\u4fee\u6b63\u8be5\u95ee\u9898\u3002\n\n\u5728\u4ee5\u4e0b\u8def\u5f84\u5e94\u627e\u5230 {0}:\n{1}" },
			{ CANNOT_FIND_DLL, "\u65e0\u6cd5\u627e\u5230 {0}\u3002\u8f6f\u4ef6\u5b89\u88c5\u4e0d\u6b63\u786e\u3002\u91cd\u65b0\u5b89\u88c5\u53ef\u4ee5\u4fee\u6b63\u8be5\u95ee\u9898\u3002\n\n\u5728\u4ee5\u4e0b\u8def\u5f84\u5e94\u627e\u5230 {0}:\n{1}" },
			{ DLL_VERSION_MISMATCH_CONSOLE, "\u9519\u8bef - \u6587\u4ef6 '{0}' \u662f\u9519\u8bef\u7248\u672c\u3002\u8f6f\u4ef6\u5b89\u88c5\u4e0d\u6b63\u786e\u3002\u91cd\u65b0\u5b89\u88c5\u53ef\u4ee5\u4fee\u6b63\u8be5\u95ee\u9898\u3002\n\n\u5728\u4ee5\u4e0b\u8def\u5f84\u627e\u5230\u6587\u4ef6 '{0}' \u7684\u9519\u8bef\u7248\u672c:\n{1}" },
			{ DLL_VERSION_MISMATCH, "\u6587\u4ef6 '{0}' \u662f\u9519\u8bef\u7248\u672c\u3002\u8f6f\u4ef6\u5b89\u88c5\u4e0d\u6b63\u786e\u3002\u91cd\u65b0\u5b89\u88c5\u53ef\u4ee5\u4fee\u6b63\u8be5\u95ee\u9898\u3002\n\n\u5728\u4ee5\u4e0b\u8def\u5f84\u627e\u5230\u6587\u4ef6 '{0}' \u7684\u9519\u8bef\u7248\u672c:\n{1}" },
			{ CANNOT_FIND_DLL_TITLE, "\u65e0\u6cd5\u627e\u5230\u5e93" },
	};
	// @formatter:on

	@Override
	public Object[][] getContents() {
		return _contents;
	}
}
