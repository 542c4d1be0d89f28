/*
 * Supplies a fixed table of twelve key/message pairs, M1 through M12, through getContents. Each
 * row is a two-element array holding the key first and the text second. Rows M1 to M6 and M11
 * carry one placeholder {0}, M12 carries {0}, {1} and {2}, and M7 to M10 carry none.
 */
package com.sybase.util;

public class CommandLineResources_ja extends CommandLineResourcesBase {
    /**
     * The same keys appear in the same order in CommandLineResources_zh_CN, so a key added here
     * without a matching row there exists in only one table.
     */
    static final Object[][] contents = {
        { "M1", "\u30A8\u30E9\u30FC !\u8A8D\u8B58\u3055\u308C\u306A\u3044\u30AA\u30D7\u30B7\u30E7\u30F3 '{0}' \u3067\u3059\u3002" },
        { "M2", "\u30A8\u30E9\u30FC !\u4E0D\u5B8C\u5168\u306A\u30AA\u30D7\u30B7\u30E7\u30F3 '{0}' \u3067\u3059\u3002" },
        { "M3", "\u30A8\u30E9\u30FC !\u30B3\u30DE\u30F3\u30C9\u30D5\u30A1\u30A4\u30EB '{0}' \u3092\u8907\u5408\u5316\u3067\u304D\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },
        { "M4", "\u30A8\u30E9\u30FC !\u30B3\u30DE\u30F3\u30C9\u30D5\u30A1\u30A4\u30EB '{0}' \u304C\u898B\u3064\u304B\u308A\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },
        { "M5", "\u30A8\u30E9\u30FC !\u30B3\u30DE\u30F3\u30C9\u30D5\u30A1\u30A4\u30EB '{0}' \u3092\u8AAD\u307F\u8FBC\u3081\u307E\u305B\u3093\u3067\u3057\u305F\u3002" },
        { "M6", "\u30A8\u30E9\u30FC !\u30AA\u30D7\u30B7\u30E7\u30F3 -{0} \u306B\u306F\u6574\u6570\u306E\u5F15\u6570\u304C\u5FC5\u8981\u3067\u3059\u3002" },
        { "M7", "\u69CB\u6587\u30A8\u30E9\u30FC" },
		{ "M8", "#if \u306E\u306A\u3044 #elif \u304C\u691C\u51FA\u3055\u308C\u307E\u3057\u305F\u3002" },
		{ "M9", "#if \u306E\u306A\u3044 #else \u304C\u691C\u51FA\u3055\u308C\u307E\u3057\u305F\u3002" },
		{ "M10", "#if \u306E\u306A\u3044 #endif \u304C\u691C\u51FA\u3055\u308C\u307E\u3057\u305F\u3002" },
        { "M11", "\"{0}\" \u306E\u8FD1\u304F\u306B\u69CB\u6587\u30A8\u30E9\u30FC\u304C\u3042\u308A\u307E\u3059\u3002" },
        { "M12", "{0}\u3001\u884C {1} : {2}" }
    };

	/** Returns the contents array. */
	public Object[][] getContents()
	{
		// The shared static array itself is returned, not a copy, so writing into a row changes it
		// for every caller.
		return contents;
	}
}
