/*
 * Holds Japanese text for the same keys as the base bundle. When a Japanese locale is requested
 * through ResourceBundle.getBundle, these strings are used, and missing keys fall back to the base
 * class.
 */
package com.sybase.asa.propertyViewer;

import java.util.ListResourceBundle;

public class DBPropertyViewerResourceBundle_ja extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * The & and its Latin letter sit in parentheses after the Japanese words, as in (&O), because
   * the letter is not part of the text. {0} still carries the file path.
   */
  static final Object[][] contents = {      
      {"dbpropertyviewer.propertyViewer", "プロパティビューア"},
      {"dbpropertyviewer.customizeMenuItem", "オプション(&O)..."},
      {"dbpropertyviewer.customizeMenuItem_Mac", "ユーザ設定..."},
      // customizer message strings
      {"customizer.display", "表示"},
      {"customizer.propertyName", "プロパティ名"},
      {"customizer.propertyDescription", "プロパティの説明"},
      {"customizer.databaseSelect", "表示するデータベースプロパティの選択(&S) :"},
      {"customizer.serverSelect", "表示するサーバプロパティの選択(&S) :"},
      {"customizer.databases", "データベース"},
      {"customizer.databaseProperties", "データベースプロパティ"},
      {"customizer.serverProperties", "サーバプロパティ"},
      {"customizer.server", "サーバ"},
      {"customizer.refreshRate", "レートの再表示(&R) :"},
      {"customizer.refreshRateTip", "接続データを再表示する間隔を指定してください。再表示しない場合はゼロを指定します。"},
      {"customizer.seconds", "秒"},
      {"customizer.property.error", "ファイルに書き込めません : \n{0}\n\nプロパティの変更は保存されません。"},
      {"customizer.property.error.title","プロパティの保存エラー"},
      // end customizer message strings

      {"PROPERTY_NAME_HEADING", "プロパティ名"}

  };
}
