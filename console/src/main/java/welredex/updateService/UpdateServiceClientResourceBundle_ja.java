/*
 * Supplies Japanese text for the update-check messages, buttons and customizer panel under the
 * same keys as the German and French tables. ResourceBundle.getBundle chooses this class for a
 * Japanese locale through its _ja suffix, and ListResourceBundle serves each key lookup from the
 * array getContents returns.
 */
package welredex.updateService;

import java.util.ListResourceBundle;

public class UpdateServiceClientResourceBundle_ja extends ListResourceBundle {
    
    /**
     * Hands back the static table itself; the base class reads it when the first key is requested
     * and answers later lookups from what it built then.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Values hold Japanese characters directly in the string literals, so the source has to be
     * compiled with an encoding that matches the file, or the stored text comes out garbled.
     * Labels here put the ampersand and a Latin letter in parentheses after the text, as in
     * はい(&Y). The German and French tables instead place the ampersand inside a word. Either way
     * the string is returned exactly as written, and \n\n in the connection error still separates
     * two paragraphs.
     */
    static final Object[][] contents = {
        { "ANALYZING_INSTALLED_COMPONENTS",
          "インストールされているコンポーネントを分析しています" },
      
        { "CONTACTING_THE_UPDATE_SERVER",
          "更新サーバに接続しています" },
       
        { "UPDATES_ARE_AVAILABLE_TITLE",
          "更新を利用できます" },
       
        { "MAINT_RELEASE_IS_AVAILABLE_MSG",
          "ソフトウェアのマイナーリリースがありました。" },
        
        { "EBF_IS_AVAILABLE_MSG",
          "お使いのバージョンのソフトウェアでは、バグフィックスが使用できます。" },
        
        { "INFO_IS_AVAILABLE_MSG",
          "お使いのバージョンのソフトウェアに関する通知があります。" },
        
        { "VIEW_UPDATES_NOW_MSG",
          "これらの更新についての詳細を読みますか ?" },
        
        { "YOU_ARE_UP_TO_DATE_TITLE",
          "最新の状態です" },
        
        { "YOU_ARE_UP_TO_DATE_MSG",
          "インストールされているソフトウェア用の更新はありません。" },
        
        { "CHECKING_FOR_UPDATES_TITLE",
          "更新のチェック" },
        
        { "CHECKING_FOR_UPDATES",
          "更新をチェックしています" },
        
        { "ERROR_MALFORMED_URL",
          "このバージョンのソフトウェアは、更新サーバでサポートされていません。\n"+
          "テクニカルサポートに報告してください。" },
        
        { "ERROR_COULD_NOT_ESTABLISH_CONNECTION",
          "ネットワークの問題があるため、更新サーバに接続できません。\n\n"+
          "コンピュータでインターネットに接続するために HTTP プロキシが必要な場合、"+
          "現在のシステムの HTTP プロキシの設定が正しいかどうか確認してください。" },
        { "BROWSER_TITLE", "更新サービス" },
        { "CANCEL_BUTTON", "キャンセル" },
        { "OK_BUTTON", "OK" },
        { "YES_BUTTON", "はい(&Y)" },
        { "NO_BUTTON", "いいえ(&N)" },
        { "DETAILS_LABEL", "詳細" },
        { "ERR_UNEXPECTED_RESPONSE",
          "更新サーバが予期しない応答を返しました。" },
        { "COULD_NOT_CHECK_FOR_UPDATES",
          "更新をチェックできませんでした" },
        // Customizer panel strings
        { "CUSTOMIZER_TITLE", "サポート" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE", "ソフトウェアの更新と通知" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_CB", "ソフトウェアの更新と通知のチェック(&C)" },
        { "CUSTOMIZER_FREQUENCY_LABEL", "頻度(&F) :" },
        { "CUSTOMIZER_ON_STARTUP", "アプリケーションの起動時" },
        { "CUSTOMIZER_DAILY", "毎日" },
        { "CUSTOMIZER_WEEKLY", "毎週" },
        { "CUSTOMIZER_MONTHLY", "毎月" },
        { "CUSTOMIZER_CHECK_FOR_LABEL", "チェック(&H) :" },
        { "CUSTOMIZER_EXPRESS_BUG_FIX", "バグフィックス(&B)" },
        { "CUSTOMIZER_MAINTENANCE_RELEASE", "マイナーリリース(&M)" },
        { "CUSTOMIZER_NOTICES", "その他の通知 (製品やその他のお知らせなど)(&O)" },
        { "CUSTOMIZER_PERFORMANCE_DATA_TITLE", "パフォーマンスデータ"},
        { "CUSTOMIZER_SEND_PERFORMANCE_DATA_CB", "パフォーマンスデータの送信"},
        { "CUSTOMIZER_SHARED_PREFERENCES_LABEL",  "注意 : このページのオプションは Sybase Central、Interactive SQL、SQL Anywhere Console ユーティリティによって共有されます。"}
    };
}
