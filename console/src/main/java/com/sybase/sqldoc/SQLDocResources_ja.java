/*
 * Supplies the Japanese text for SQL Documenter as a fixed table of key/value rows, which
 * getContents returns. Each row pairs a lookup key with its display text. The keys fall into
 * groups: tag labels, change-line labels, headings, progress and status messages, command-line
 * text and errors. A lookup by key gives the Japanese wording for that slot. Each key must be
 * spelled exactly as it is requested, or the row will not be found.
 */
package com.sybase.sqldoc;

/**
 * This class contains the Japanes text strings used in SQL Documenter.
 *
 */
public class SQLDocResources_ja extends SQLDocResourcesBase {
    
    /**
     * Each inner array is a two-element row, with the key string first and the text second. The
     * rows are typed as Object so the table fits the Object[][] shape that getContents returns. A
     * value containing {0} carries one argument slot in java.text.MessageFormat pattern style. For
     * example, MSG_ADDING_TABLE given the argument ORDERS would show ORDERS where {0} stands.
     * Several values end with a colon or a trailing space, and that character is part of the text.
     * CLI_USAGE is a single string joined with +, using \n for line breaks and \t to line up
     * option names with their descriptions. The trailing comma after the last row is legal in a
     * Java array initializer.
     */
    static final Object[][] _contents = {

        //////////////////////////////////////////////////////////////////
        // Tag names                                                    //
        //////////////////////////////////////////////////////////////////
        {"PARAMETER_TAG",   "パラメータ :"},
        {"RESULTSET_TAG",   "結果セット :"},
        {"SEE_TAG",  	    "参照 :"},
        {"VERSION_TAG",     "バージョン :"},
        {"EXCEPTION_TAG",   "例外 :"},
        {"RETURN_TAG",      "戻り値 :"},
        {"HTTPVAR_TAG",     "HTTP 変数 :"},
        {"AUTHOR_TAG",      "作成者 :"},

        //////////////////////////////////////////////////////////////////
        // Change line strings...                                       //
        //////////////////////////////////////////////////////////////////
        {"CHANGE_UPDATE",  "更新 :"},
        {"CHANGE_INSERT",  "挿入先 :"},
        {"CHANGE_MERGE",   "マージ先 :"},
        {"CHANGE_DELETE",  "削除元 :"},
        {"CHANGE_RAISE",   "発生エラー :"},

        //////////////////////////////////////////////////////////////////
        // Heading text                                                 //
        //  Used for creating headings within the documentation.        //
        //////////////////////////////////////////////////////////////////
        {"TABLES_HEADING",    "テーブル"},
        {"PROC_HEADING",      "プロシージャとファンクション"},
        {"TRIGGER_HEADING",   "トリガ"},
        {"EVENT_HEADING",     "イベント"},
        {"VIEW_HEADING",      "ビュー"},
        {"USAGE_HEADING",     "このプロシージャの呼び出し元 :"},
        {"REF_HEADING",       "このプロシージャが呼び出すオブジェクト :"},
        {"TRIGGER_REFS",      "このトリガが呼び出すオブジェクト :"},
        {"EVENT_USAGES",      "このイベントのトリガ元 :"},
        {"EVENT_REFS",        "このイベントが呼び出すオブジェクト :"},
        {"SOURCE_HEADING",    "ソース :"},
        {"INDEX_TITLE_TEXT",  "データベースドキュメント : "},
        {"COLUMN_NAME_HEADING",  "カラム名"},
        {"COLUMN_TYPE_HEADING",  "タイプ"},
        {"COLUMN_COMMENT_HEADING",  "コメント"},
        {"COLUMN_DEFAULT_HEADING",  "デフォルト"},

        {"INSERTED_FROM", "挿入元 :"},
        {"UPDATED_FROM", "更新元 :"},
        {"DELETED_FROM", "削除元 :"},
        {"MERGED_FROM", "マージ元 :"},

        //////////////////////////////////////////////////////////////////
        //                                                              //
        // Progress and status messages...                              //
        //              
        //////////////////////////////////////////////////////////////////
        {"MSG_GETTING_INFO_FROM_DB", 
            "データベースから情報を取得しています"},
        {"MSG_CREATING_TABLES", 
            "テーブル情報を収集しています"},
        {"MSG_ADDING_TABLE", 
            "テーブル {0} を追加しています"},
        {"MSG_TABLES_CREATED", 
            "テーブル情報が収集されました"},
        {"MSG_CREATING_PROCS", 
            "プロシージャ情報を収集しています"},
        {"MSG_ADDING_PROC", 
            "プロシージャ {0} を追加しています"},
        {"MSG_PROCS_CREATED", 
            "プロシージャ情報が収集されました"},
        {"MSG_CREATING_TRIGGERS", 
            "トリガ情報を収集しています"},
        {"MSG_ADDING_TRIGGER", 
            "トリガ {0} を追加しています"},
        {"MSG_TRIGGERS_CREATED", 
            "トリガ情報が収集されました"},
        {"MSG_CREATING_EVENTS", 
            "イベント情報を収集しています"},
        {"MSG_ADDING_EVENT", 
            "イベント {0} を追加しています"},
        {"MSG_EVENTS_CREATED", 
            "イベント情報が収集されました"},
        {"MSG_CREATING_VIEWS", 
            "ビュー情報を収集しています"},
        {"MSG_ADDING_VIEW", 
            "ビュー {0} を追加しています"},
        {"MSG_VIEWS_CREATED", 
            "ビュー情報が収集されました"},
        {"MSG_WRITING_HTML_START", 
            "HTML ドキュメントを書き込んでいます"},
        {"MSG_WRITING_HTML_DONE", 
            "HTML ドキュメントが生成されました。{0} を開いて表示します。"},
        {"MSG_WRITING_PAGE", 
            "{0} のファイルを書き込んでいます"},
        {"MSG_GENERATE_PROC_HTML", 
            "HTML ページをフォーマットしています"},
        {"CLI_TITLE", 
            "SQL Anywhere データベースドキュメントユーティリティバージョン {0}"},
        {"CLI_TIME_TO_GENERATE", "合計時間 : {0} (秒)"},
        {"CLI_USAGE",
            "使用法 : dbdoc [オプション]\n" +
            "\t@<data> は <data> を環境変数 <data> またはファイル <data> から展開します。\n\n" +
            "オプション (次に示すように、指定した大文字または小文字を使用してください) :\n" +
            "\t-c \"keyword=value;...\"\n" +
            "\t\t\tデータベース接続パラメータを指定します。\n" + 
            "\t-d <ディレクトリ>\t生成されたドキュメントを配置するディレクトリ\n" +
            "\t-o <所有者>\t指定した所有者のドキュメントのみを生成します。\n" +
            "\t-n\t\tオブジェクトコメントをドキュメントに記述しません。\n" +
            "\t-s\t\tすべてのオブジェクトの詳細を 1 つのファイルにマージします。\n" + 
            "\t-y\t\tシステムで生成されたプロシージャを追加します。\n" +
            "\t-p\t\tドキュメントインデックスをオブジェクト名でソートします。\n"},
        {"CLI_CREATE_DIR", "ディレクトリ '{0}' は存在しません。作成しますか ? [Y/N]"},
        {"CLI_ANSWER_YES", "はい"},
        {"CLI_ANSWER_Y", "y"},

        {"ERR_COULD_NOT_WRITE_FILE", "エラー ! ファイルに書き込めませんでした。"},
        {"ERR_COULD_NOT_CONNECT", "エラー ! データベースに接続できませんでした。"},
        {"ERR_COULD_NOT_CONNECT_WITH_REASON", "エラー ! データベースに接続できませんでした。原因 :\n\n\t{0}"},
        {"ERR_DIR_DOES_NOT_EXIST", "エラー ! ディレクトリ '{0}' は存在しません。"},
    };   
    /**
     * Returns the static _contents array itself rather than a copy, so every call sees the same
     * rows. Any change made through the returned array is visible to all later callers. The method
     * takes no arguments and does no lookup of its own.
     */
    public Object[][] getContents() {return _contents;}
}
