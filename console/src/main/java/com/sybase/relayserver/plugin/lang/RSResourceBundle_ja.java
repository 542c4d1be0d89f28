/*
 * Supplies the Japanese-language strings for the Relay Server plugin's user interface. The strings
 * cover menus, tasks, dialogs, wizards, errors and tips. The class is a ListResourceBundle with
 * the `_ja` suffix, so ResourceBundle.getBundle picks it for Japanese locales under the base name
 * `RSResourceBundle`. The table is one static two-dimensional array of key/value pairs.
 * getContents hands that array to the ListResourceBundle machinery, which reads it once into a
 * lookup map the first time a key is requested. Lookups by key then return the Japanese text. Keys
 * not listed here fall through to the parent bundle in the same family, if one exists.
 */
package com.sybase.relayserver.plugin.lang;

import java.util.ListResourceBundle;

/**
 * Japanese resources for the Relay Server plugin.
 */
public class RSResourceBundle_ja extends ListResourceBundle {

		/**
		 * Each inner array is a pair: index 0 is the String key and index 1 is the value returned
		 * for it. ListResourceBundle rejects a null key or value with a NullPointerException when
		 * it builds its map. If a key appeared twice, the later pair would replace the earlier
		 * one, because the pairs are inserted into the map in array order. Keys must match the
		 * other language bundles of the family exactly, whitespace included, or a lookup misses
		 * this table and falls back to the parent. Some values contain `{0}` or `{1}`; these are
		 * placeholders that callers fill in when formatting the message. Some values contain `\n`
		 * and `\t`, which embed line breaks and tabs in the displayed text.
		 */
		static final Object[][] contents = {

			{"RSPLUGIN_DISPLAY_NAME", "Relay Server 16"},

			// help menu items
			{"FLDR_RELAY_SERVER_FARM", "Relay Server ファーム"},
			{"HLPM_MNAM_RELAYSERVER", "Relay Server 16(&R)"},
			{"HLPM_MENU_HELP_TOPICS", "ヘルプトピック(&H)"},

			{"HLPM_MHNT_HELP_TOPICS", "Relay Server 16 のヘルプを表示します。"},

			{"HLPM_MENU_ONLINE_RESOURCES", "SQL Anywhere オンラインリソース(&S)"},

			{"HLPM_MHNT_ONLINE_RESOURCES", "Relay Server 16 のオンラインリソースを表示します。"},

			{"HLPM_MENU_CHECK_FOR_SOFTWARE_UPDATES", "更新のチェック(&C)"},

			{"HLPM_MHNT_CHECK_FOR_SOFTWARE_UPDATES", "SQL Anywhere の更新に関して welreDex Web サイトをチェックします。"},

			{"HLPM_MENU_CONFIGURE_UPDATE_CHECKER", "更新チェッカーの設定(&U)"},

			{"HLPM_MHNT_CONFIGURE_UPDATE_CHECKER", "このソフトウェアにソフトウェアの更新をチェックさせる日時を指定します。"},

			{"EXTM_MNAM_RELAYSERVER", "Relay Server 16(&R)"},


			// task pane items
			{"RSPLUGIN_NEW_CONFIG_FILE_WINT", "新しい設定ファイル"},
			{"TASK_NEW_CONFIGURATION_FILE", "新しい Relay Server 設定ファイル"},
			{"TASK_HOME", "ホーム"},
			{"TASK_HELP_ON_RELAY_SERVER", "Relay Server 16 のヘルプ"},
			{"TASK_HELP_ON_CONFIGURATION_FILE", "設定ファイルのヘルプ"},

			{"TASK_OPEN_CONFIGURATION_FILE", "設定ファイルを開く"},
			{"TASK_DEPLOY_CONFIGURATION_FILE", "設定ファイルの展開"},
			{"TASK_DEPLOY_SELECTED_CONFIGURATION_FILE", "選択した設定ファイルの展開"},

			{"TASK_NEW_BACKEND_SERVER_FARM", "バックエンドサーバファームの追加"},
			{"TASK_NEW_RELAY_SERVER", "Relay Server の追加"},
			{"TASK_NEW_BACKEND_SERVER", "バックエンドサーバの追加"},
			{"TSKL_FARM", "ファームタスク"},
			{"TSKL_CONFIG_FILE", "設定ファイルタスク"},
			{"TSKL_OTHER_TASKS", "その他のタスク"},

			// Relay Server tasks
			{"TSKL_RELAY_SERVER", "Relay Server タスク"},

			// backend server farm tasks
			{"TSKL_BACKEND_SERVER_FARM", "バックエンドサーバファームタスク"},

			// tab page names
			{"TABP_CONFIGURATION_FILES", "設定ファイル"},
			{"TABP_CONTENTS", "コンテンツ"},
			{"TABP_RELAY_SERVERS", "Relay Server"},
			{"TABP_BACKEND_SERVERS", "バックエンドサーバ"},


			{"RSPLUGIN_FOLD_NEW_CONFIGURATION_FILE", "Relay Server 設定ファイル"},

			// toolbar
			{"TOOL_EDIT_CONFIGURATION_FILE", "Relay Server 設定ファイルを開く(&O)"},
			{"TOOL_NEW_CONFIGURATION_FILE", "新規 Relay Server 設定ファイル(&N)"},


			//
			// error messages
			//
			{"ERRM_CANT_READ_CONFIG_FILE", "Relay Server 設定ファイルを読み込めませんでした。"},
			{"ERRM_COULD_NOT_SAVE_CONFIG_FILE", "設定ファイル \"{0}\" を保存できませんでした。"},
			{"ERRM_UNKNOWN_ERROR", "未知のエラー"},
			{"ERRM_OLD_SC_VERSION", "Sybase Central がバージョン {0} よりも古いため、Relay Server プラグインをロードできません。"},

			{"ERRM_CANNOT_DELETE_CONFIG_FILE", "設定ファイル \"{0}\" を削除できません。"},

			{"ERRM_SELECT_CONFIG_FILE_FIRST", "展開するファイルを 1 つ以上選択してください。"},


			//
			// configuration file table column headings
			//
			{"TBLH_FILENAME", "名前"},
			{"TBLH_FILENAME_TTIP", "Relay Server 設定ファイル名"},

			{"TBLH_FOLDER", "フォルダ"},
			{"TBLH_FOLDER_TTIP", "設定ファイルを含むフォルダ"},

			{"TBLH_DATE_MODIFIED", "修正日"},
			{"TBLH_DATE_MODIFIED_TTIP", "ファイルが最後に変更された日付"},

			{"TBLH_HOST", "ホスト"},
			{"TBLH_HOST_TTIP", "Relay Server のネットワークアドレス"},

			{"TBLH_ENABLED", "有効"},
			{"TBLH_ENABLED_TTIP", "Relay Server の有効／無効"},

			{"TBLH_DESCRIPTION", "説明"},
			{"TBLH_DESCRIPTION_TTIP", "Relay Server の説明"},

			{"TBLH_FARM_ID", "ファーム"},
			{"TBLH_FARM_ID_TTIP", "ファーム ID"},

			// for Relay Server farm contents page
			{"TBLH_ID", "ID"},
			{"TBLH_ID_TTIP", "ID"},


			{"MENU_GENERATE_RSOE_CONFIG_FILE_CMD", "RSOE 設定ファイルの生成(&G)..."},
			{"MHNT_GENERATE_RSOE_CONFIG_FILE_CMD", "バックエンドサーバ別に RSOE 設定ファイルを生成します。"},


			//
			// Menu items
			//
			{"MENU_REMOVE_CONFIGURATION_FILE", "削除(&D)"},
			{"MHNT_REMOVE_CONFIGURATION_FILE", "選択したアイテムを削除します。"},
			
			{"MENU_NEW_BACKEND_SERVER_FARM", "バックエンドサーバファーム(&B)..."},
			{"MHNT_NEW_BACKEND_SERVER_FARM", "新しいバックエンドサーバファームを定義します。"},

			{"MENU_NEW_CONFIGURATION_FILE", "設定ファイル(&C)..."},
			{"MHNT_NEW_CONFIGURATION_FILE", "新しい Relay Server 設定ファイルを作成します。"},

			{"MENU_NEW_RELAY_SERVER", "Relay Server (&R)..."},
			{"MHNT_NEW_RELAY_SERVER", "Relay Server をファームに追加します。"},

			{"MENU_DEPLOY_CONFIGURATION_FILE", "展開(&E)..."},
			{"MHNT_DEPLOY_CONFIGURATION_FILE", "この設定を Relay Server ファームに送信します。"},

			{"MENU_REVERT_CONFIGURATION_FILE", "元に戻す(&V)"},
			{"MHNT_REVERT_CONFIGURATION_FILE", "この設定ファイルに対する変更を廃棄します。"},

			{"MENU_OPEN_CONFIGURATION_FILE", "設定ファイルを開く(&O)..."},
			{"MHNT_OPEN_CONFIGURATION_FILE", "Relay Server 設定ファイルを開きます。"},

			{"MENU_IMPORT_CONFIGURATION_FILE", "設定ファイルのインポート(&I)..."},
			{"MHNT_IMPORT_CONFIGURATION_FILE", "実行中の Relay Server から設定ファイルをインポートします。"},

			{"MENU_PROPERTIES", "プロパティ(&R)"},
			{"MHNT_PROPERTIES", "このオブジェクトのプロパティを開きます。"},

			{"MENU_PASTE", "貼り付け(&P)"},
			{"MHNT_PASTE", "クリップボードからオブジェクトを貼り付けます。"},

			{"MENU_DELETE_BACKEND_SERVER", "削除(&D)"},
			{"MHNT_DELETE_BACKEND_SERVER", "このバックエンドサーバを削除します。"},

            {"MENU_SAVE_CONFIGURATION_FILE", "保存(&S)"},
		    {"MHNT_SAVE_CONFIGURATION_FILE", "この設定ファイルを保存します。"},

			//
			// standard button labels
			//
			{"BTTN_OK", "OK"},
			{"BTTN_CANCEL", "キャンセル"},
			{"BTTN_CLOSE", "閉じる"},
			{"BTTN_COPY", "コピー(&C)"},

			//
			// common strings
			//
			{"ENABLED", "有効"},
			{"DISABLED", "無効"},


			//
			// window titles
			//
			{"WINT_ERROR", "エラー"},

			{"WINT_SAVE", "保存"},
			{"WINT_REVERT", "元に戻す"},
		    {"LABL_DO_YOU_WANT_TO_SAVE_THIS_FILE", 
			"Relay Server 設定ファイル \"{0}\" への変更内容が保存されていません。\nこのファイルを保存しますか ? [いいえ] をクリックすると、変更内容は破棄されます。" },

    
			//
			// Create Relay Server wizard
			//
			{"WINT_CREATE_RELAY_SERVER", "Relay Server の作成"},
			{"WINT_CREATE_BACKEND_SERVER_FARM", "バックエンドサーバファームの作成"},
			{"WINT_CREATE_BACKEND_SERVER", "バックエンドサーバの作成"},

			//
			// properties dialogs
			//
			{"WINT_RSCONFIG_FILE_PROPERTIES", "{0} 設定ファイルのプロパティ"},
			{"WINT_RELAY_SERVER_FARM_PROPERTIES", "Relay Server ファームのプロパティ"},
			{"WINT_RELAY_SERVER_PROPERTIES", "{0} Relay Server のプロパティ"},
			{"WINT_BACKEND_SERVER_FARM_PROPERTIES", "{0} バックエンドサーバファームのプロパティ"},
			{"WINT_BACKEND_SERVER_PROPERTIES", "{0} バックエンドサーバのプロパティ"},

			// backend servers
			{"MENU_NEW_BACKEND_SERVER", "バックエンドサーバ(&B)..."},
			{"MHNT_NEW_BACKEND_SERVER", "新しいバックエンドサーバを定義します。"},


			// backend server farm tasks
			{"MENU_DELETE_BACKEND_SERVER_FARM", "削除(&D)"},
			{"MHNT_DELETE_BACKEND_SERVER_FARM", "このバックエンドサーバファームと含まれているすべてのサーバを削除します。"},
			{"WARN_DELETE_BACKEND_SERVER_FARM", "このサーバファームと含まれているすべてのサーバを削除しようとしています。"},

			// relay servers
			{"MENU_DELETE_RELAY_SERVER", "削除(&D)"},
			{"MHNT_DELETE_RELAY_SERVER", "この Relay Server を削除します。"},

			// generic
			{"MENU_CUT", "切り取り(&T)"},
			{"MHNT_CUT", "このオブジェクトを切り取ってクリップボードに配置します。"},

			{"MENU_COPY", "コピー(&C)"},
			{"MHNT_COPY", "このオブジェクトをクリップボードにコピーします。"},


			//
			// messages
			//
			{"LABL_DO_YOU_WANT_TO_REVERT_THIS_FILE", 
				"\"{0}\" を元に戻しますか ?\n前回の保存以降の変更内容がすべて失われます。"},

			
			//
			// more messages
			//
			{"LABL_YOU_MUST_SAVE_BEFORE_DEPLOYING", "この設定ファイルには、保存されていない変更内容が含まれています。展開する前にファイルを保存する必要があります。\nファイルを保存しますか ? 「いいえ」 をクリックすると、ファイルは展開されません。"},

			//
			// even more messages
			//
			{"ERRM_COULD_NOT_REVERT_CANT_READ_FILE", "元のファイルを読み込めなかったため、このファイルを元に戻せませんでした。"},

	      //
		  // file dialog descriptions
		  //
		  {"RSCONFIG_FILE_TYPE_DESCRIPTION", "Relay Server 設定ファイル"},


			{"RELAY_SERVER_FARM_ERRM_DUPLICATE_HOST", 
				"ホスト '{0}' には、すでに Relay Server が定義されています。\n別のホストを選択してください。"},

			{"RELAY_SERVER_FARM_PASTE_RELAY_SERVER_WINT", "Relay Server の貼り付け"},

			{"BACKEND_SERVER_FARM_ERRM_DUPLICATE_ID", 
				"ID '{0}' を持つバックエンドサーバはすでに存在します。\n別の ID を選択してください。"},

			{"BACKEND_SERVER_FARM_PASTE_RELAY_SERVER_WINT", "バックエンドサーバの貼り付け"},


			{"CONFIGFILE_TABP_SORT_MENU_NAME", "名前(&N)"},
			{"CONFIGFILE_TABP_TBLH_ABRV_NAME", ""},

			{"CONFIGFILE_TABP_SORT_MENU_FOLDER", "フォルダ(&F)"},
			{"CONFIGFILE_TABP_TBLH_ABRV_FOLDER", ""},

			{"CONFIGFILE_TABP_SORT_MENU_DATE_MODIFIED", "修正日(&D)"},
			{"CONFIGFILE_TABP_TBLH_ABRV_DATE_MODIFIED", ""},

			{"CONTENTS_TABP_SORT_MENU_FARM", "ファーム(&F)"},
			{"CONTENTS_TABP_TBLH_ABRV_FARM", ""},

			{"RELAYSERVER_TABP_SORT_MENU_HOST", "ホスト(&H)"},
			{"RELAYSERVER_TABP_TBLH_ABRV_HOST", ""},

			{"RELAYSERVER_TABP_SORT_MENU_ENABLED", "有効化(&E)"},
			{"RELAYSERVER_TABP_TBLH_ABRV_ENABLED", ""},

			{"RELAYSERVER_TABP_SORT_MENU_DESCRIPTION", "説明(&D)"},
			{"RELAYSERVER_TABP_TBLH_ABRV_DESCRIPTION", ""},

			{"BACKENDSERVER_TABP_SORT_MENU_ID", "ID(&I)"},
			{"BACKENDSERVER_TABP_TBLH_ABRV_ID", ""},

			{"BACKENDSERVER_TABP_SORT_MENU_ENABLED", "有効化(&E)"},
			{"BACKENDSERVER_TABP_TBLH_ABRV_ENABLED", ""},

			{"BACKENDSERVER_TABP_SORT_MENU_DESCRIPTION", "説明(&D)"},
			{"BACKENDSERVER_TABP_TBLH_ABRV_DESCRIPTION", ""},


			{"LABLC_CONFIG_FILE_PPTY_LOCATION", "ロケーション :"},
			{"LABLC_CONFIG_FILE_PPTY_SIZE", "サイズ :"},
			{"LABLC_CONFIG_FILE_PPTY_SIZE_VALUE", "{0} バイト"},
			{"LABLC_CONFIG_FILE_PPTY_MODIFIED", "修正済み :"},

			// remove wizard
			{"WINT_REMOVE_FILE", "設定ファイルの削除"},
			{"LABL_REMOVE_FILE", "次の設定ファイルを削除してもよろしいですか ?"},
			{"RADB_REMOVE_FROM_LIST", "リストからのみ削除(&R)"},
			{"RADB_REMOVE_AND_DELETE", "リストとコンピュータから削除(&M)"},

			// Relay Server panel
			{"RELAY_SERVER_PS_NEW_RELAY_SERVER", "新しい Relay Server"},
			
			{"TABP_GENERAL", "一般"},
			{"TABP_NETWORK", "ネットワーク"},

			{"RELAY_SERVER_PS_ENABLED_CHKB", "この Relay Server を有効にする(&E)"},
			{"RELAY_SERVER_PS_HOST_LABC", "ホスト(&H) :"},
			{"RELAY_SERVER_PS_PING_BTTN", "ping(&P)"},
			{"RELAY_SERVER_PS_USE_HTTP_CHKB", "HTTP を使用する(&U)"},
			{"RELAY_SERVER_PS_HTTP_PORT_LABC", "HTTP ポート(&T) :"},
			{"RELAY_SERVER_PS_USE_HTTPS_CHKB", "HTTPS を使用する(&S)"},
			{"RELAY_SERVER_PS_HTTPS_PORT_LABC", "HTTPS ポート(&O) :"},
			{"RELAY_SERVER_PS_DESCRIPTION_LABC", "説明(&D) :"},

			// error messages
			{"RELAY_SERVER_PS_ERRM_NO_HOST_NAME", "ホスト名は空にできません。"},
			{"RELAY_SERVER_PS_ERRM_BAD_HTTPS_PORT_NUMBER", "HTTPS ポートは 1 〜 65535 の範囲内で指定してください。"},
			{"RELAY_SERVER_PS_ERRM_BAD_HTTP_PORT_NUMBER", "HTTP ポートは 1 〜 65535 の範囲内で指定してください。"},
			{"RELAY_SERVER_PS_ERRM_BAD_PORT_NUMBERS", "HTTP ポート番号と HTTPS ポート番号は同じにできません。"},

			{"RELAY_SERVER_PS_ERRM_NON_ASCII_HOST_NAME", "ホスト名に使用できるのは、7 ビット ASCII 文字のみです。"},
			{"RELAY_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION_NAME", "説明に使用できるのは、7 ビット ASCII 文字のみです。"},
			{"RELAY_SERVER_PS_ERRM_DUPLICATE_HOST_NAME", "この Relay Server ファームには、ホスト \"{0}\" 上の Relay Server がすでに含まれています。"},

			// button labels
			{"RELAY_SERVER_PS_YES_BTTN", "はい(&Y)"},
			{"RELAY_SERVER_PS_NO_BTTN", "いいえ(&N)"},

			// backend server panel
			{"BACKEND_SERVER_PS_NEW_BACKEND_SERVER", "新しいバックエンドサーバ"},
			{"BACKEND_SERVER_PS_ENABLED_CHKB", "このバックエンドサーバを有効にする(&E)"},
			{"BACKEND_SERVER_PS_ID_LABC", "ID(&I) :"},
			{"BACKEND_SERVER_PS_FARM_LABC", "ファーム(&F) :"},
			{"BACKEND_SERVER_PS_ENFORCE_MAC_CHECKING", "MAC アドレスの強制チェック(&M)"},
			{"BACKEND_SERVER_PS_MAC_ADDRESS_LABC", "RSOE の MAC アドレス(&R) :"},
			{"BACKEND_SERVER_PS_DESCRIPTION_LABC", "説明(&D) :"},
			{"BACKEND_SERVER_PS_SECURITY_TOKEN_LABC", "セキュリティトークン(&S) :"},
			{"BACKEND_SERVER_PS_GENERATE_BTTN", "生成(&G)"},

			// error messages
			{"BACKEND_SERVER_PS_ERRM_NO_ID", "ID は空にできません。"},
			{"BACKEND_SERVER_PS_ERRM_NON_ASCII_ID", "ID に使用できるのは、7 ビット ASCII 文字のみです。"},
			{"BACKEND_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION", "説明に使用できるのは、7 ビット ASCII 文字のみです。"},
			{"BACKEND_SERVER_PS_ERRM_DUPLICATE_ID", "この ID で定義されているバックエンドサーバがすでに存在します。"},

			{"BACKEND_SERVER_PS_INHERIT_VERBOSITY_CB", "バックエンドサーバファームの冗長性を使用(&U)"},

			// backend server farm panel
			{"BACKEND_SERVER_FARM_PS_NEW_BACKEND_SERVER", "新しいバックエンドサーバファーム"},
			{"TABP_ADVANCED", "詳細"},
			{"BACKEND_SERVER_FARM_PS_ENABLED_CHKB", "このバックエンドサーバファームを有効にする(&E)"},
			{"BACKEND_SERVER_FARM_PS_ID_LABC", "ID(&I) :"},

			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_LABL", "クライアントセキュリティ"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROMPT", "クライアントがバックエンドサーバとの接続に使用するプロトコルを指定してください。"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROTOCOL_LBCM", "プロトコル(&P) :"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_EITHER_LABL", "HTTP または HTTPS"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTP_LABL", "HTTP"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTPS_LABL", "HTTPS"},

			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_LABL", "バックエンドセキュリティ"},
			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROMPT", "RSOE が Relay Server ファームとの接続に使用するプロトコルを指定してください。"},
			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROTOCOL_LBCM", "プロトコル(&R) :"},
			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_EITHER_LABL", "HTTP または HTTPS"},
			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTP_LABL", "HTTP"},
			{"BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTPS_LABL", "HTTPS"},


			{"BACKEND_SERVER_FARM_PS_DESCRIPTION_LABC", "説明(&D) :"},

			{"BACKEND_SERVER_FARM_PS_ERRM_DUPLICATE_ID", 
				"\"{0}\" というバックエンドサーバはすでに存在します。"},

			{"BACKEND_SERVER_FARM_PS_AFFINITY_LABL", "クライアントとサーバの結び付き"},
			{"BACKEND_SERVER_FARM_PS_SOCKET_LEVEL_AFFINITY_CHKB", "ソケットレベルのアフィニティ"},

			{"BACKEND_SERVER_FARM_PS_AFFINITY_SQLANYWHERE_LABL", "SQL Anywhere"},
			{"BACKEND_SERVER_FARM_PS_AFFINITY_MOBILINK_LABL", "Mobile Link"},
			{"BACKEND_SERVER_FARM_PS_AFFINITY_CUSTOM_LABL", "カスタム"},
		
			{"BACKEND_SERVER_FARM_PS_SERVER_TYPE_LBCM\t", "サーバタイプ(&T) :"},

			{"BACKEND_SERVER_FARM_PS_ACTIVE_COOKIE_CHKB", "アクティブな cookie(&C)"},
			{"BACKEND_SERVER_FARM_PS_ACTIVE_HEADER_CHKB", "アクティブなヘッダ(&H)"},

			{"BACKEND_SERVER_FARM_PS_VERBOSITY_LABL", "冗長性"},
			{"BACKEND_SERVER_FARM_PS_INHERIT_VERBOSITY_CB", "Relay Server ファームの冗長性を使用(&U)"},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL", "冗長性 {0}"},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_0_LABL", "エラーのロギング"},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_1_LABL", "エラー、警告、HTTP 要求のロギング"},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_2_LABL", "エラー、警告、詳細 HTTP 要求のロギング"},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_3_LABL", ""},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_4_LABL", ""},
			{"BACKEND_SERVER_FARM_PS_VERBOSITY_5_LABL", ""},

			{"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_TITLE", "最大クライアントバッファサイズ"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_LABL", "このオプションは、Relay Server によって使用されるメモリの量に影響します。\n\nRelay Server が多くのクライアントを処理しているときは、この値を上げるとパフォーマンスが向上することがありますが、高く設定しすぎると、仮想メモリスワッピングが過剰になることがあります。\n\nRelay Server が多くのクライアントにサービスを提供していて、メモリスワッピングのためにパフォーマンスが低下している場合は、この値を下げるとパフォーマンスが向上することがあります。\n\nこのオプションの影響は、環境によって大きく左右されます。デフォルト値は 1 MB です。"},
			{"BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_SIZE_LBCM", "最大クライアントバッファサイズ(&M) :"},
			{"BACKEND_SERVER_FARM_PS_ERRM_BAD_CLIENT_BUFFER_SIZE", "最大クライアントバッファサイズをゼロより大きくしてください。"},
			{"BACKEND_SERVER_FARM_PS_ERRM_CLIENT_BUFFER_SIZE_TOO_BIG", "最大クライアントバッファサイズを 2 GB より小さくしてください。"},

			{"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_GRPB", "重複 cookie の更新"},
			{"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_LABL", "このオプションを有効にすると、Relay Server は、複数の同時接続で標準 cookie を使用するクライアントを検出し、cookie を自動的に更新します。\n\nRelay Server のログにタイムアウトエラーが記録されている場合は、このオプションを選択すると、問題が解決することがあります。"},
			{"BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_CHKB", "重複 cookie の更新(&R)"},

			{"RELAY_SERVER_FARM_PS_ERRM_NO_PAD_SIZE", "パケットサイズをゼロより大きくしてください。"},

			{"RELAY_SERVER_FARM_PS_MEMSIZE_LBCM", "共有メモリサイズ(&S) :"},
			{"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_BYTES", "バイト"},
			{"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_KB", "KB"},
			{"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_MB", "MB"},
			{"RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_GB", "GB"},

			{"RELAY_SERVER_FARM_PS_ERRM_NO_SHMEM", "共有メモリ容量は空にしないでください。"},

			{"RELAY_SERVER_FARM_PS_VERBOSITY_LABL", "冗長性"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL", "冗長性 {0}"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_0_LABL", "エラーのロギング"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_1_LABL", "エラー、警告、HTTP 要求のロギング"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_2_LABL", "デバッグレベル 2"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_3_LABL", "デバッグレベル 3"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_4_LABL", "デバッグレベル 4"},
			{"RELAY_SERVER_FARM_PS_VERBOSITY_5_LABL", "デバッグレベル 5"},

			/* uploadpadding */
			{"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_TITLE", "埋め込みのアップロード"},
			{"RELAY_SERVER_FARM_PS_USE_UPLOAD_PADDING_CB", "データストリームを最適化して遅延時間を短縮(&O)"},
			{"RELAY_SERVER_FARM_PS_ABOUT_UPLOAD_PADDING", "このオプションを選択すると、Relay Server は Outbound Enabler (OE) に埋め込みパケットを送信し、可能な限り速くパケットを配信します。アプリケーションが多くの小さな要求を主に送信する場合は、これによって遅延時間が短縮されます。\n\n埋め込みパケットのサイズは、ネットワーク設定によって決まります。ネットワークに最適なパケットサイズを判断する方法については、オンラインヘルプを参照してください。"},
			{"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_LABC", "埋め込みパケットサイズ(&P) :"},
			{"RELAY_SERVER_FARM_PS_UPLOAD_PADDING_SIZE_UNIT_LABL", "バイト"},

			{ "WINT_PING", "ping" },
			{ "PING_ADDRESS_MSG", "{0} への ping を試みています" },
			{ "PING_SUCCESS_MSG", "{0} への ping に成功しました" },
			{ "PING_FAILURE_MSG", "{0} への ping に失敗しました。" },
			{ "PING_HOST_DID_NOT_RESPOND", "これは既知のホストですが、ping に応答しませんでした。" },
			{ "PING_UNKNOWN_HOST", "これは不明なホストです。" },
			{ "DO_YOU_WANT_TO_USE_HOST_ANYWAY", "使用しますか ?" },

			// generate RSOE files
			{"WINT_GENERATE_RSOE_FILES", "RSOE 設定ファイルの生成"},
			{"GRCF_LABL_ABOUT", "このウィンドウを使用して、各バックエンドサーバマシン上で実行する Relay Server Outbound Enablers (RSOE) の設定ファイルを生成します。\n\n生成されるファイルには Relay Server ファームに接続するためのオプションが含まれますが、バックエンドサーバに接続するためのパラメータは追加が必要です。"},
			{"GRCF_LBCM_DIRECTORY", "出力ディレクトリ(&O) :"},
			{"GRCF_BTTN_BROWSE", "参照(&B)..."},
			{"GRCF_BTTN_OK", "OK"},
			{"GRCF_BTTN_CANCEL", "キャンセル"},
			{"GRCF_ERR_SPECIFY_DIRECTORY", "ディレクトリを指定してください。"},
			{"GRCF_WARN_DIR_DOES_NOT_EXIST", "このディレクトリは存在しません。作成しますか ?"},

			// deploy configuration file wizard
			{"WINT_DEPLOY_CONFIG_FILE_WIZ", "設定ファイルの展開"},

			{"DEPLOY_CONFIG_FILE_WIZT_IDENTIFICATION", "ID"},
			{"DEPLOY_CONFIG_FILE_WIZD_IDENTIFICATION", "Relay Server に接続します。"},
			{"DEPLOY_CONFIG_FILE_LBCM_URL", "Relay Server URL のサフィックス(&U) :"},
			{"DEPLOY_CONFIG_FILE_SENT_CRENDENTIALS", "Relay Server による認証が必要な場合は、クレデンシャルを下に入力してください。"},
			{"DEPLOY_CONFIG_FILE_LBCM_USERNAME", "ユーザ名(&S) :"},
			{"DEPLOY_CONFIG_FILE_LBCM_PASSWORD", "パスワード(&P) :"},
			
			{"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL_TITLE", "エラー"},
			{"DEPLOY_CONFIG_FILE_ERRM_INVALID_URL", "URL は空にしないでください。"},

			{"DEPLOY_CONFIG_FILE_BTTE_ADD", "追加(&A)..."},
			{"DEPLOY_CONFIG_FILE_BTTE_EDIT", "編集(&E)"},
			{"DEPLOY_CONFIG_FILE_BTTN_REMOVE", "削除(&R)"},

			{"DEPLOY_CONFIG_FILE_WIZT_SERVERLIST", "サーバリスト"},
			{"DEPLOY_CONFIG_FILE_WIZD_SERVERLIST", "新しい設定を受信する Relay Server を選択します。"},

			{"DEPLOY_CONFIG_FILE_TBLH_HOST", "ホスト"},
			{"DEPLOY_CONFIG_FILE_TBLH_DESCRIPTION", "説明"},
			{"DEPLOY_CONFIG_FILE_TBLH_HTTP_PORT", "HTTP ポート"},
			{"DEPLOY_CONFIG_FILE_TBLH_HTTPS_PORT", "HTTPS ポート"},

			{"DEPLOY_CONFIG_FILE_SERVERLIST_RELAY_SERVERS_LBCM", "Relay Server(&S) :"},
			{"DEPLOY_CONFIG_FILE_SERVERLIST_QUEST_DELETE_SERVERS", "選択されたサーバを削除してもよろしいですか ?"},
			{"DEPLOY_CONFIG_FILE_SERVERLIST_EDIT_SERVER_WINT", "サーバの編集"},
			{"DEPLOY_CONFIG_FILE_SERVERLIST_ADDING_SERVER_WINT", "Relay Server を追加しています"},
			{"DEPLOY_CONFIG_FILE_SERVERLIST_CLOSE_BTTN", "閉じる"},

			{"DEPLOY_CONFIG_FILE_ARI_RETRY_RADB", "リトライ(&R)"},
			{"DEPLOY_CONFIG_FILE_ARI_IGNORE_RADB", "このサーバを無視(&I)"},
			{"DEPLOY_CONFIG_FILE_ARI_QUEST_WHAT_TO_DO", "処理を指定してください。"},

			{"DEPLOY_CONFIG_FILE_ASD_WINT", "サーバの追加"},
			{"DEPLOY_CONFIG_FILE_ASD_ADDING_SERVER_LABL", "Relay Server '{0}' を追加しています"},

			{"DEPLOY_CONFIG_FILE_RSLD_WINT", "設定をチェックしています"},
			{"DEPLOY_CONFIG_FILE_RSLD_LABL", "Relay Server に接続しています"},

			{"DEPLOY_CONFIG_FILE_WINT_ERROR", "エラー"},

			{"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_CONNECT_TO_HOST", "'{0}' に接続できませんでした。"},
			{"DEPLOY_CONFIG_FILE_WARN_CANT_DEPLOY_TO_ALL_SERVERS", "'{0}' の設定ファイルによると、Relay Server は '{1}' で実行されていますが、このコンピュータに接続できないので、設定を更新できません。このエラーを無視すると、Relay Server が一貫性のない状態になる可能性があります。"},
			{"DEPLOY_CONFIG_FILE_ERRM_CANT_READ_CONFIG_FILE", "Relay Server 設定ファイルを読み込めませんでした。"},
			{"DEPLOY_CONFIG_FILE_ERRM_UNKNOWN_HOST", "ホスト '{0}' が不明です。"},
			{"DEPLOY_CONFIG_FILE_ERRM_SOCKET_TIMEOUT", "Relay Server は見つかりましたが、応答がありませんでした。"},
			{"DEPLOY_CONFIG_FILE_ERRM_CONNECTION_REFUSED", "Relay Server は見つかりましたが、接続が拒否されました。"},
			{"DEPLOY_CONFIG_FILE_ERRM_IO_EXCEPTION", "Relay Server に接続できませんでした。"},
			{"DEPLOY_CONFIG_FILE_ERRM_SELECT_A_RELAY_SERVER", "新しい設定を受信するには、Relay Server を少なくとも 1 つ選択する必要があります。"},
			{"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_ADD_SERVER", "Relay Server の追加中に問題が発生しました。"},
			{"DEPLOY_CONFIG_FILE_ERRM_WAS_NOT_DEPLOYED", "設定が '{0}' に展開されませんでした"},
			{"DEPLOY_CONFIG_FILE_ERRM_COULD_NOT_DEPLOY_RETRY", "設定を '{0}' に展開できませんでした。\nリトライしますか ?"},
			{"DEPLOY_CONFIG_FILE_ERRM_DEPLOYMENT_ABORTED", "\n*** 展開はアボートされました ***"},

			// add / edit relay server info
			{"ADDEDITRELAYSERVER_HOST_LBCM", "ホスト(&H) :"},
			{"ADDEDITRELAYSERVER_PROTOCOL_LABC", "プロトコル :"},
			{"ADDEDITRELAYSERVER_USE_HTTP_RADB", "HTTP を使用(&U)"},
			{"ADDEDITRELAYSERVER_HTTP_PORT_LBCM", "HTTP ポート(&T) :"},
			{"ADDEDITRELAYSERVER_USE_HTTPS_RADB", "HTTPS を使用(&S)"},
			{"ADDEDITRELAYSERVER_HTTPS_PORT_LBCM", "HTTPS ポート(&O) :"},
			{"ADDEDITRELAYSERVER_OK_BTTN", "OK"},
			{"ADDEDITRELAYSERVER_CANCEL_BTTN", "キャンセル"},

			{"ADDEDITRELAYSERVER_ERRM_HOST_CANT_BE_EMPTY", "ホスト名は空にできません。"},
			{"ADDEDITRELAYSERVER_ERRM_BAD_HTTP_PORT", "HTTP ポート番号には 1 〜 65535 を指定してください。"},
			{"ADDEDITRELAYSERVER_ERRM_BAD_HTTPS_PORT", "HTTPS ポート番号には 1 〜 65535 を指定してください。"},

			// ping dialog
			{"PING_DIALOG_WINT", "Relay Server を ping"},
			{"PING_DIALOG_LABL_PINGING", "{0} への ping を試みています"},
			
			{"PING_DIALOG_ERRM_MALFORMED_URL", "URL が不正です。\n{0}"},
			{"PING_DIALOG_ERRM_SERVER_NOT_FOUND", "Relay Server が見つかりませんでした。\n{0}"},
			{"PING_DIALOG_LABL_SUCCESSFUL", "Relay Server への ping に成功しました。"},
			{"PING_DIALOG_BTTN_OK", "OK"},
			{"PING_DIALOG_BTTN_CANCEL", "キャンセル"},

			// primary actions
			{"CREA_TTIP_NEW_CONFIGURATION_FILE", "新しい設定ファイル"},
			{"CREA_TTIP_OPEN_CONFIGURATION_FILE", "設定ファイルを開く"},
			{"CREA_TTIP_IMPORT_CONFIGURATION_FILE", "設定ファイルのインポート"},
			{"CREA_TTIP_SAVE", "保存"},
			
			{"CREA_TTIP_NEW_RELAY_SERVER", "新しい Relay Server"},
			{"CREA_TTIP_NEW_BACKEND_SERVER_FARM", "新しいバックエンドサーバファーム"},
			{"CREA_TTIP_NEW_BACKEND_SERVER", "新しいバックエンドサーバ"},

			// deploy configuration dialog
			{ "RSCONFIGFILE_DEPLOY_DLG_WINT", "設定の展開" },
			{ "RSCONFIGFILE_DEPLOY_DLG_EXAMPLE_LABL", "例:\t/ias_relay_server/admin/rs_admin.dll (Windows)\n\t/admin/iarelayserver/ (Linux)" },
			{ "RSCONFIGFILE_DEPLOY_DLG_LBCM_STATUS", "ステータス(&S) :" },
			{ "RSCONFIGFILE_DEPLOY_DLG_CHECKING", "Relay Server の設定をチェックしています" },
			{ "RSCONFIGFILE_DEPLOY_DLG_QUEST_DIFFERENT_CONFIGS", "展開先 Relay Server の設定が異なっています。\nこの設定を展開しますか ?" },

			{ "RSCONFIGFILE_DEPLOY_DLG_CONFIRM_WINT", "確認" },
			{ "RSCONFIGFILE_DEPLOY_DLG_ERRM_COULD_NOT_READ_CONFIG", "新しい設定ファイルを読み込めませんでした。\n{0}" },

			{ "RSCONFIGFILE_DEPLOY_DLG_ERROR_WINT", "エラー" },

			{ "RSCONFIGFILE_DEPLOY_DLG_DEPLOYING_MSG", "'{0}' に展開しています" },
			{ "RSCONFIGFILE_DEPLOY_DLG_DONE", "完了" },


			// import configuration file dialog
			{ "RSCONFIGFILE_IMPORT_DLG_WINT", "設定ファイルのインポート" },
			{ "RSCONFIGFILE_IMPORT_DLG_LBCM_RELAY_SERVER_URL", "Relay Server の URL(&R) :" },
			{ "RSCONFIGFILE_IMPORT_DLG_SENT_AUTHENTICATION", "Relay Server による認証が必要な場合は、クレデンシャルを下に入力してください。" },
			{ "RSCONFIGFILE_IMPORT_DLG_LBCM_USER_NAME", "ユーザ名(&U) :" },
			{ "RSCONFIGFILE_IMPORT_DLG_LBCM_PASSWORD", "パスワード(&P) :" },
			{ "RSCONFIGFILE_IMPORT_DLG_EXAMPLE_LABL", "例 : \thttps://myhost:443/ias_relay_server/admin/rs_admin.dll (Windows)\n\thttps://myhost:443/admin/iarelayserver/ (Linux)" },

			// message strings
            {"INFO_RSOE_FILE_GENERATION_NO_SERVERS", "RSOE 設定ファイルを生成するには、最低 1 つのバックエンドサーバが必要です。" },
            {"INFO_RSOE_FILE_GENERATION_SUCCEEDED", "RSOE 設定ファイルが正常に生成されました。" },
			{"ERRM_RSOE_FILE_GENERATION_FAILED","RSOE 設定ファイルを生成できませんでした。"},
			{"ERRM_FILE_NOT_WRITABLE","ファイル '{0}' は書き込み可能ではありません。"},
			{"ERRM_DIRECTORY_CREATION_FAILED","ディレクトリを作成できませんでした。"},
			{"RSCONFIGFILE_ERRM_LOAD_FAILED", "Relay Server の設定をロードできませんでした。"},
			{"RSCONFIGFILE_ERRM_SAVE_FAILED", "Relay Server の設定を保存できませんでした。"},

			// tips
			{ "TOTD_NEW_RELAY_SERVER_PLUGIN", "Sybase Central を使用すると、設定ファイルの作成と Relay Server ファームへの展開を簡単に行うことができます。" },
			{ "TOTD_MAX_CLIENT_BUFFER", "max_client_buffer 設定オプションを設定することで、Relay Server によって使用されるメモリの量を最適化できます。" },
			{ "TOTD_RENEW_OVERLAPPED_COOKIE", "renew_overlapped_cookie オプションを設定することで、接続間で cookie を共有するクライアントのタイムアウトエラーを解決できます。" },
			{ "TOTD_UP_PAD_SIZE", "Outbound Enabler で使用される埋め込みの量を調整することで、ネットワークパフォーマンスを向上させることができる場合があります。詳細については、up_pad_size オプションを参照してください。" },

			// RSOE configuration file
			{ "RSOE_CONFIG_FILE_BACKEND_SERVER_FARM_NAME", "バックエンドサーバファーム名" },
			{ "RSOE_CONFIG_FILE_BACKEND_SERVER_NAME", "バックエンドサーバ名" },
			{ "RSOE_CONFIG_FILE_RELAY_SERVER_CONNECTION_STRING", "Relay Server 接続文字列" },
			{ "RSOE_CONFIG_FILE_SECURITY_TOKEN", "セキュリティトークン" },
			{ "RSOE_CONFIG_FILE_BACKEND_SERVER_CONNECTION_STRING", "バックエンドサーバ接続文字列" },
			{ "RSOE_CONFIG_FILE_VERBOSITY_LEVEL", "冗長性レベル" },
			{ "RSOE_CONFIG_FILE_RETRY_TIMEOUT", "リトライタイムアウト (秒)" },

		//
		// end messages
		//
		};


		/**
		 * Overrides the single abstract method of ListResourceBundle. The superclass calls it
		 * lazily on the first lookup or key enumeration, not when the bundle is constructed. It
		 * then caches the resulting map, so later calls are not needed for lookups.
		 */
		@Override
		public Object[][] getContents () {
			// Returns the shared static array itself, not a copy, so every instance of this class
			// exposes the same table. Because the superclass caches its map after the first read,
			// changing array entries afterwards would not alter what lookups on that instance
			// return.
			return contents;
		}

}
