package com.sybase.util;

/**
 * This class contains Chinese localizable messages.
 *
 */
public class SybFileChooserResources_zh_CN extends SybFileChooserResourcesBase
{
	// every key and every value of my Object[][] array MUST be Strings
	static final Object[][] _contents = {
	   {"FileNotFound",
	   "{0}\n文件未找到。\n"+
	   "请验证给定的文件名是否正确。"},

	   {"OverwritePrompt",
	   "{0} 已经存在。\n是否替换它？"},

	   {"OpenTitle", "打开"},
	   {"SaveTitle", "保存"},
	   {"IllegalCharacterInFileName", "不能在文件名中使用 \"{0}\" 或 \"{1}\" 字符。"},
	   {"OK", "确定"},
	   {"Cancel", "取消"}, 
	   {"DefaultFolderChooserTitle", "选择文件夹"},
	}; 
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// The locale suffix zh_CN means this bundle is chosen only for simplified Chinese in
		// China; other Chinese locales fall back further.
		return _contents;
	}
}
