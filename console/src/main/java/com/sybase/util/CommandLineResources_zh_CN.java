/*
 * Supplies the same twelve keys as the _ja table, M1 to M12, each paired with a message text. Rows
 * M1 to M6 and M11 take placeholder {0}, and M12 takes {0}, {1} and {2}.
 */
package com.sybase.util;

public class CommandLineResources_zh_CN extends CommandLineResourcesBase {
    static final Object[][] contents = {
        { "M1", "\u9519\u8BEF\uFF01\u65E0\u6CD5\u8BC6\u522B\u7684\u9009\u9879: {0}"},
        { "M2", "\u9519\u8BEF\uFF01\u4E0D\u5B8C\u6574\u7684\u9009\u9879: {0}"},
        { "M3", "\u9519\u8BEF\uFF01\u65E0\u6CD5\u89E3\u7801\u547D\u4EE4\u6587\u4EF6 {0}"},
        { "M4", "\u9519\u8BEF\uFF01\u65E0\u6CD5\u627E\u5230\u547D\u4EE4\u6587\u4EF6 {0}"},
        { "M5", "\u9519\u8BEF\uFF01\u65E0\u6CD5\u8BFB\u53D6\u547D\u4EE4\u6587\u4EF6 {0}"},
        { "M6", "\u9519\u8BEF\uFF01\u9009\u9879 -{0} \u9700\u8981\u6574\u6570\u53C2\u6570"},
        { "M7", "\u8BED\u6CD5\u9519\u8BEF"},
		{ "M8", "\u627E\u5230\u6CA1\u6709 #if \u7684 #elif"},
		{ "M9", "\u627E\u5230\u6CA1\u6709 #if \u7684 #else"},
		{ "M10", "\u627E\u5230\u6CA1\u6709 #if \u7684 #endif"},
        { "M11", "\"{0}\" \u9644\u8FD1\u6709\u8BED\u6CD5\u9519\u8BEF"},
        { "M12", "{0}\uFF0C\u7B2C {1} \u884C: {2}" }
    };

	/** Returns the contents array. */
	public Object[][] getContents()
	{
		// The static array is returned by reference, so any edit made through it is seen by all
		// callers.
		return contents;
	}
}
