/*
 * Supplies the Japanese text for the console's user interface as a ListResourceBundle, whose
 * getContents hands a static key/value table to the base class for lookup by key.
 * ResourceBundle.getBundle picks this class from its _ja suffix when the locale is Japanese, so
 * each key here must be spelled exactly as callers request it. A key missing from this table is
 * looked up in the parent bundle, and MissingResourceException is thrown only if no bundle in the
 * chain has it.
 */
package com.sybase.console;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means the whole table is read through getContents, and the class
 * adds no lookup logic of its own.
 */
public class DBConsoleResourceBundle_ja extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this when it builds its key map, so any change to the table has to
	 * be made in the array below.
	 */
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy.
		return contents;
	}

	/**
	 * Each row is a pair with the key first and the Japanese string second. Markers such as (&F)
	 * and placeholders such as {0} are stored literally and are left to the code that shows or
	 * formats the text. The aboutdialog.version value ends in a space, so anything appended to it
	 * stays separated. The permission message uses a blank line to split it into two paragraphs.
	 */
	static final Object[][] contents = { // Application name
			{ "dbconsole.console", "コンソール" },

			// Help message for the command line.
			{
					"commandLineHelp",
					"使用法 : DBConsole [オプション]\n"
							+ "    @<data> は <data> を環境変数 <data> またはファイル <data> から拡張します。\n"
							+ "\n    接続オプション :\n"
							+ "        -c \"接続文字列\"\n"
							+ "        -dataSource ODBC データソース名\n"
							+ "        -host データベースサーバのマシン名\n"
							+ "        -port ポート番号\n\n" },

			// Error message title
			{ "Error Message Title", "エラー" },

			// Product Name Information dialog Strings:
			{ "aboutdialog.title", "SQL Anywhere コンソールのバージョン情報" },
			{ "aboutdialog.version", "SQL Anywhere コンソールバージョン " }, { "OK Button", "OK" },
			{ "OK description", "入力内容を処理し、ダイアログを閉じるなどデフォルトのアクションを行う" },

			// ConsoleFrame String
			{ "dbconsoleframe.title", "SQL Anywhere コンソール" },
			{ "dbconsoleframe.connections", "接続" },
			{ "dbconsoleframe.messages", "メッセージ" },
			{ "dbconsoleframe.Properties", "プロパティ" },
			{
					"dbconsoleframe.errorAddendum",
					"情報の自動更新が停止しました。自動更新を再開するには再表示 (F5) を使用してください。" },
			{ "dbconsoleframe.connectionLost", "データベースは切断されました。" },
			{ "dbconsoleframe.fileMenu", "ファイル(&F)" },
			{ "dbconsoleframe.customizeMenuItem", "オプション(&O)..." },
			{ "dbconsoleframe.customizeToolTip", "オプションの設定" },
			{ "dbconsoleframe.exitMenuItem", "終了(&X)" },
			{ "dbconsoleframe.exitToolTip", "プログラムの終了" },
			{ "dbconsoleframe.commandMenu", "コマンド(&C)" },
			{ "dbconsoleframe.refreshMenuItem", "再表示(&R)" },
			{ "dbconsoleframe.refreshToolTip", "表示内容の再表示" },
			{ "dbconsoleframe.connectMenuItem", "接続(&C)..." },
			{ "dbconsoleframe.connectTip", "データベースに接続" },
			{ "dbconsoleframe.disconnectMenuItem", "切断(&D)" },
			{ "dbconsoleframe.disconnectTip", "データベースから切断" },
			{ "dbconsoleframe.helpMenu", "ヘルプ(&H)" },
			{ "dbconsoleframe.helpMenuItem", "ヘルプトピック(&T)" },
			{ "dbconsoleframe.helpToolTip", "ヘルプトピックの表示" },
			{ "dbconsoleframe.checkForUpdates", "更新のチェック(&C)" },
			{ "dbconsoleframe.checkForUpdatesToolTip", "ソフトウェアの更新をチェック" },
			{ "dbconsoleframe.aboutMenuItem", "SQL Anywhere コンソールのバージョン情報(&A)" },
			{ "dbconsoleframe.aboutToolTip", "SQL Anywhere コンソールのバージョン情報" },

			// Server options pane
			{ "configure.serverOptionsTitle", "サーバオプション" },
			{ "configure.disableNewConnection", "新しい接続を禁止(&D)" },
			{ "configure.requestLevelLogging", "要求のロギングを可能にする(&E)" },
			{ "configure.rllBlocks", "ブロック(&K)" }, { "configure.rllPlan", "プラン(&P)" },
			{ "configure.rllHostVars", "ホスト変数(&H)" }, { "configure.rllTriggers", "トリガ(&T)" },
			{ "configure.rllProcedures", "プロシージャ(&R)" }, { "configure.rllOther", "その他(&O)" },
			{ "configure.rllSQL", "SQL(&S)" },
			{ "configure.rllReplaceLogFile", "ロギングが開始されたらログファイルを置き換える(&F)" },
			{ "configure.rememberLastStatement", "最後の文を記憶(&L)" },
			{ "configure.shutdownTime", "アイドルクライアントのシャットダウン時間 (秒)(&I) :" },
			{ "configure.quittingTime", "終了時間(&Q)" }, { "configure.defaultQuittingTime", "なし" },
			{ "configure.calendarButton", "カレンダー(&C)" },

			// Customizer pane
			{ "customizer.property.error",
					"ファイルに書き込めません : \n{0}\n\nプロパティの変更は保存されません。" },
			{ "customizer.property.error.title", "プロパティの保存エラー" },

			// Log file pane (includes Console Options)
			{ "logfileoptions.title", "SQL Anywhere コンソールオプション" },
			{ "logfileoptions.logMessages", "メッセージをファイルへログ(&G)" },
			{ "logfileoptions.browse", "参照(&B)..." },
			{ "logfileoptions.selectNewLogFile", "新しいログファイルの選択" },
			{ "logfileoptions.specifyLogFileName", "ログファイル名を指定してください。" },
			{ "logfileoptions.directoryDoesNotExist", "ディレクトリ \"{0}\" は存在しません。" },

			{
					"YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER",
					"このサーバを設定するためのパーミッションがありません。\n\n"
							+ "バージョン 16 以降のサーバに接続する場合、SERVER OPERATOR システム権限が必要です。それより前のバージョンでは、DBA 権限が必要です。" } };
}
