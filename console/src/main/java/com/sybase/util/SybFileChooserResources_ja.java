package com.sybase.util;

/**
 * This class contains Japanese localizable messages.
 *
 */
public class SybFileChooserResources_ja extends SybFileChooserResourcesBase
{
	// every key and every value of my Object[][] array MUST be Strings
	static final Object[][] _contents = {
	   {"FileNotFound",
	   "{0}\nファイルが見つかりません。\n"+
	   "正しいファイル名が指定されていることを確認してください。"},

	   {"OverwritePrompt",
	   "{0} はすでに存在します。\n置き換えますか ?"},

	   {"OpenTitle", "開く"},
	   {"SaveTitle", "保存"},
	   {"IllegalCharacterInFileName", "ファイル名に \"{0}\" や \"{1}\" の文字は使用できません。"},
	   {"OK", "OK"},
	   {"Cancel", "キャンセル"},  
	   {"DefaultFolderChooserTitle", "フォルダの選択"},
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Placeholders {0} and {1} are MessageFormat arguments, so the same indices must appear
		// here as in the other locales.
		return _contents;
	}
}
