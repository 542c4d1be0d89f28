/*
 * Japanese text table for the MobiLink log viewer, keyed by the same numeric strings as the other
 * locale classes and passed whole to MessagesBase by getContents. Numbered holes keep their
 * meaning when a sentence reorders them: key 60 names {1}, the referring file, before {0}, the
 * missing one.
 */
package com.welredex.mllv;

/**
 * Holds nothing beyond the Japanese table returned by getContents.
 */
public class MLLogFileViewerMessages_ja extends MessagesBase {
    /**
     * Package-private and shared by every instance. Marked labels here put the ampersand and its
     * letter in ASCII parentheses after the word, as in ファイル(&F), instead of inside it; each key
     * marked in the other tables is marked here too. An embedded \n breaks keys 53, 60, 62 and 66
     * into lines, and the comma after the last row adds no empty entry.
     */
    static final Object[][] _contents = new Object[][] {
        { "8",  "{0} - Mobile Link サーバログファイルビューア" },

        {"19",  "同期" },
        {"10",  "メッセージ" },
        {"30",  "概要" },

        {"67",  "ファイル(&F)" },
        {"68",  "開く(&O)..." },
        {"69",  "閉じる(&C)" },

        {"70",  "ヘルプ(&H)" },
        {"71",  "Mobile Link サーバログファイルビューアのヘルプ(&M)" },

        {"49",  "同期" },
        {"50",  "詳細" },
        {"24",  "ユーザ名 :" },
        {"25",  "リモート ID :" },
        {"26",  "開始時刻 :" },
        {"27",  "終了時刻 :" },
        {"28",  "期間 :" },
        {"29",  "ステータス :" },
        {"52",  "時間" },
        {"51",  "メッセージ" },
        {"73",  "同期 ID :" },

        {"20",  "起動済み" },
        {"21",  "期間" },
        {"22",  "リモート ID" },
        {"23",  "ユーザ名" },
        {"72",  "ID" },

        {"1",   "フィルタ" },
        {"2",   "エラーを表示(&E)" },
        {"3",   "警告を表示(&W)" },
        {"4",   "情報を表示(&I)" },

        {"6",   "開始位置(&S) :" },
        {"7",   "終了位置(&N) :" },

        {"5",   "適用(&A)" },

        {"16",  "リモート ID(&R) :" },
        {"17",  "ユーザ名(&U) :" },
        {"18",  "ログの内容(&C) :" },

        {"11",  "タイプ" },
        {"12",  "タイムスタンプ" },
        {"13",  "ID" },
        {"14",  "メッセージ" },

        {"57",  "メッセージ" },

        {"31",  "ファイル(&F) :" },
        {"32",  "名前" },
        {"33",  "日付" },
        {"34",  "概要(&S) :" },
        {"38",  "統計情報" },
        {"39",  "値" },
        {"40",  "同期の数" },
        {"41",  "ユーザの数" },
        {"42",  "同時に実行する同期の最大数" },
        {"35",  "ユーザ統計(&U) :" },
        {"43",  "ユーザ名" },
        {"44",  "同期" },
        {"45",  "平均同期時間" },
        {"46",  "エラー" },
        {"47",  "エラー (%)" },
        {"48",  "(すべて)" },

        {"15",  "Mobile Link サーバログファイル" },

        {"36",  "エラー" },
        {"37",  "I/O エラーが発生したため、概要情報を収集できませんでした。" },
        {"53",  "ログファイルが破損しています。\n表示されている一部またはすべての情報が無効である可能性があります。" },

        {"54",  "エラー" },
        {"55",  "(不明)" },
        {"58",  "同期が見つかりませんでした。" },
        {"59",  "メッセージが見つかりませんでした。" },
        {"60",  "\"{1}\" によって参照されているファイル \"{0}\" が見つかりませんでした。\n表示されている情報の一部またはすべてが正しくない可能性があります。\nログを表示しますか ?" },
        {"61",  "ログファイルが見つかりません" },
        {"62",  "ログファイルの読み込み中にエラーが発生しました :\n{0}" },
        {"63",  "同期の検索中..." },
        {"64",  "メッセージの検索中..." },
        {"65",  "ログファイルを要約しています..." },
        {"66",  "ファイル \"{0}\" は {1} バイトよりも大きいため、ロードできません。\nログファイルをこの上限よりも小さい複数のファイルに分割することで表示できます。" },
                                                  

    }; // _contents

    /**
     * Overrides the MessagesBase hook with the Japanese rows above.
     */
    @Override
    public Object[][] getContents() {
        // Returns the same static array on every call, not a copy.
        return  _contents;
    } // getContents

}
