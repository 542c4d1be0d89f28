/*
 * Supplies the Japanese text for the index consultant's progress messages, permission and error
 * dialogs, wizard options, result tables and script-handling prompts, each under a fixed string
 * key. The standard ResourceBundle lookup picks this class by its _ja suffix when a Japanese
 * locale is requested for the matching base name. Any key absent here is looked up in the parent
 * bundle instead. The class holds no state beyond one static table, which callers reach only
 * through the getString-style lookups that ListResourceBundle provides on top of getContents.
 */
package com.sybase.indexConsultant;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents must be supplied; the superclass turns the
 * returned pairs into a key-to-value map and answers getString and getObject from it.
 */
public class IndexConsultantResourceBundle_ja extends ListResourceBundle {
    /**
     * Hands back the shared static array itself rather than a copy; ListResourceBundle reads it
     * when the bundle first needs its lookup table, so changing the array after that first lookup
     * has no effect on answers already being served.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a two-element pair of key then localized value, and keys must match the ones
     * callers pass exactly, including their spelling, since a lookup is by exact string. Some
     * values carry control text that callers must handle: a literal newline inside several
     * messages splits them over lines, an ampersand followed by a letter marks an accelerator in
     * labels such as the next and back buttons, and the overwrite prompt contains a {0} argument
     * slot in MessageFormat syntax that must be filled with the file name before display.
     */
    static final Object[][] contents = {
       { "GOT_NEW_MASTER_ID", "新しいマスター ID を取得しました :"},
       { "GENERATING_INDEXES", "候補インデックスを生成しています"},
       { "GENERATING_STRUCTURES", "インスタンス構造を生成しています"},
       { "GETTING_PHASE_ONE", "フェーズ 1 構造を取得しています"},
       { "FOLDING_INDEXES", "インデックスを閉じています"},
       { "SUBSUMING_INDEXES", "関連するインデックスを含めています"},
       { "GENERATING_NEW_PHASE", "新しい中間フェーズを生成しています"},
       { "ELIM_DUP", "重複を削除しています"},
       { "ACCOUNTING_FOR_UPDATES", "データ更新を実行しています"},
       { "TRIMMING_EXCESS", "余分なインデックスを削除しています"},
       { "GENERATING_SUMMARY", "要約フェーズを生成しています"},
       { "WRITING_REPORT", "レポートを書き込んでいます"},
       { "GETTING_CONFIGURATIONS", "設定を取得しています"},
       { "GETTING_CONFIGURATION", "ユニークなクエリの設定を取得しています"},
       { "GETTING_VIRT_INDEXES", "仮想インデックスを取得しています"},
       { "GETTING_VIRT_INDEX", "仮想インデックスを取得しています"},
       { "ACCOUNTING_FOR_UPDATE", "ユニークなクエリの更新クエリを実行しています"},
       { "INDEX_PHYSICAL", "物理" },
       { "INDEX_VIRTUAL", "仮想" },
       { "DBA_PERMISSION_REQUIRED", "インデックスコンサルタントを実行するには DBA パーミッションが必要です。" },
       { "DBA_PERMISSION_REQUIRED_11", "インデックスコンサルタントを実行するには DBA または PROFILE 権限が必要です。" },
       { "DBA_PERMISSION_REQUIRED_16", "インデックスコンサルタントを実行するには 'diagnostics' システムロールまたは次のすべてのシステム権限が付与されている必要があります :\nSELECT ANY TABLE\nINSERT ANY TABLE\nDELETE ANY TABLE\nUPDATE ANY TABLE" },
       
       { "TITLE", "インデックスコンサルタント" },
       { "OK", "OK" },
       { "CANCEL", "キャンセル" },
       { "HELP", "ヘルプ" },
       { "NEXT", "次へ(&N) >" },
       { "BACK", "< 戻る(&B)" },
       { "CLOSE", "閉じる" },
       { "YES", "はい" },
       { "NO", "いいえ" },
       
       { "ERROR_ONLY_SEL_UPD_DEL_ALLOWED", "インデックスコンサルタントは、SELECT、UPDATE、または DELETE 文を検出できませんでした。[SQL 文] パネルのコメントは使用せず、単一の文を記述してからインデックスコンサルタントを再実行してください。" },
       { "ERROR_WHILE_TUNING", "チューニング中にエラーが発生しました " },
       { "ERROR_NO_RESULTS", "インデックスの結果は使用できません。計算データは生成されません。" },
       { "ERROR_QUERIES_DISCARDED", "パーサ／オプティマイザのエラーにより、クエリを分析できませんでした。[SQL 文] パネルに 1 つの文のみが含まれていることを確認し、その文が正しいかどうか確認してください。次の関数はサポートされていません :PLAN、GRAPHICAL_PLAN、EXPLANATION" },
       { "WARNING_INDEX_WIZARD", "インデックスコンサルタントの警告" },
       { "ERROR_INDEX_WIZARD", "インデックスコンサルタントのエラー" },
       { "ERROR_PLAN_OBTAINABLE", "エラー : プランを取得できませんでした。" },
       { "ERROR_INDEX_TABLES_NOT_FOUND", "インデックスコンサルタントを実行するために必要なテーブルが見つかりませんでした。続ける前に、データベースを更新してください。" },
       { "ERROR_COULD_NOT_SAVE", "クエリを保存できませんでした。\n" },
       
       { "CLUSTERED_DESCRIPTION", "クラスタードインデックスはあるタイプのインデックススキャンのパフォーマンスを大幅に改善できますが、それを有効にするにはテーブルを再編成する必要があります。これにより、推奨するインデックスを実装するために必要な時間が増加します。" },
       { "RECOMMEND_CLUSTERED_INDEX", "推奨するクラスタードインデックス(&R)" },
       { "KEEP_2ND_INDEX_DESCRIPTION", "既存のセカンダリインデックスを保持することを選択できます。このオプションを選択すると、他のクエリによって使用されるインデックスは削除されません。" },
       { "KEEP_2ND_INDEX", "既存のセカンダリインデックスの保持(&K)" },
       { "LIMIT_INDEX_SIZE_DESCRIPTION", "目的のインデックスのサイズを制限することができます。制限を低くすると、通常、インデックスチューナーが完了する時間が増加します。また、制限が低い場合には、ウィザードで設定したパフォーマンスの見込み向上率も低下します。この制限には、データベースにすでに存在する物理インデックス、キー、および制約は含まれません。" },
       { "LIMIT_INDEX_SIZE_TO", "推奨インデックスのサイズを制限する(&L)" },
       { "MEGABYTES", "メガバイト(&M)" },
       { "MEGABYTES_CURRENT", "MB" },
       { "PERCENT_OF_TABLE", "現在のテーブルページの %(&P)" },
       { "PERCENT_OF_TABLE_CURRENT", "現在のテーブルページの %" },
       { "CURRENT_SIZE_OF_INDEX", "物理インデックスの現在のサイズ" },
       
       { "TUNING_RESULTS", "インデックスチューニングの分析結果" },
       { "SUMMARY", "概要" },
       { "VIRTUAL_INDEXES", "推奨インデックス" },
       { "UPDATES", "更新" },
       { "UNUSED", "未使用のインデックス" },
       { "PLAN_VIEW", "プランビューオプション :" },
       { "SHOW_PLAN_WITH_INDEX", "プランの表示(&P)" },
       { "SHOW_PLAN_WITHOUT_INDEX", "プランの表示(&S)" },
       { "WITHOUT_VIRTUAL_INDEX", "仮想インデックスなし" },
       { "WITH_VIRTUAL_INDEX", "仮想インデックスあり" },
       { "ID", "ID" },
       { "ATTRIBUTE", "属性" },
       { "VALUE", "値" },
       {"TOTAL_RECOMMENDED_INDEXES", "推奨インデックスの総数"},
       {"SPACE_REQUIREMENTS", "必要な追加インデックス容量 (ページ)"},
       {"MAINTENANCE_COSTS", "全推奨インデックスの保守コストの合計"},
       {"TOTAL_BENEFITS", "推奨インデックスの総利益"},
       {"RI_CREATOR", "作成者"},
       {"RI_TABLE", "テーブル"},
       {"RI_COLUMNS", "カラム"},
       {"RI_CLUSTERED", "クラスタード"},
       {"RI_TYPES", "タイプ"},
       {"RI_PAGES", "ページ"},
       {"RI_RELATIVE_BENEFIT", "相対利益"},
       {"RI_TOTAL_BENEFIT", "総利益"},
       {"RI_UPDATE_COST", "更新コスト"},
       {"RI_TOTAL_COST_BENEFIT", "コスト利益の合計"},
       {"UI_TABLE", "テーブル"},
       {"UI_SECONDARY_INDEX", "セカンダリインデックス"},
       {"U_QUERY_TYPE", "クエリタイプ"},
       {"U_ROWS_AFFECT", "影響を受けることが予測されるロー"},
       {"U_TABLES", "テーブル"},
       {"U_COLUMNS", "カラム"},
       {"PRESENT_SRCRIPT", "インデックスチューニング結果を基にしたスクリプト"},
       {"USE_SCRIPT", "スクリプトの実行(&R)"},
       {"WARNING_BEFORE_ADDING_SCIRPT", "インデックスに意味のある名前を指定していません。続行しますか ?"},
       {"SAVE_SCRIPT", "保存(&S)..."},
       {"SAVE_QUERY", "クエリの保存"},
       {"OVERWRITE_FILE", "{0} を上書きしますか ?"},
       {"SCRIPT_PREVIOUSLY_EXECUTED", "このスクリプトは以前に実行されています。もう一度実行しますか ?"},
       {"PLAN_VIEWER", "プランビューア"},
       {"WORKING", "処理中..."},
       {"LOADING_PLAN", "プランをロードしています - お待ちください"},

       { "REMOVE_VIRT_INDEX", "仮想インデックスの削除(&I)" },
       { "SHOW_VIRT_INDEX", "仮想インデックスの表示(&I)" },
       
       { "SQL_FILE_DESCRIPTION", "SQL 文"},
       { "ONLINE_HELP_IS_NOT_INSTALLED", "オンラインヘルプがインストールされていません。" },
    };
}
