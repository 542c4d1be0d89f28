/*
 * Holds Simplified Chinese text for the same keys as the base bundle. It is chosen through
 * ResourceBundle.getBundle for the zh_CN locale, and missing keys fall back to the base class.
 */
package com.sybase.asa.propertyViewer;

import java.util.ListResourceBundle;

public class DBPropertyViewerResourceBundle_zh_CN extends ListResourceBundle {
  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * As in the Japanese bundle, the & letter is put in parentheses after the Chinese words, for
   * example (&S). {0} keeps the preferences file path in the save error.
   */
  static final Object[][] contents = {      
      {"dbpropertyviewer.propertyViewer", "属性查看器"},
      {"dbpropertyviewer.customizeMenuItem", "选项(&O)..."},
      {"dbpropertyviewer.customizeMenuItem_Mac", "首选项..."},
      // customizer message strings
      {"customizer.display", "显示"},
      {"customizer.propertyName", "属性名称"},
      {"customizer.propertyDescription", "属性说明"},
      {"customizer.databaseSelect", "选择要显示的数据库属性(&S):"},
      {"customizer.serverSelect", "选择要显示的服务器属性(&S):"},
      {"customizer.databases", "数据库"},
      {"customizer.databaseProperties", "数据库属性"},
      {"customizer.serverProperties", "服务器属性"},
      {"customizer.server", "服务器"},
      {"customizer.refreshRate", "刷新率(&R):"},
      {"customizer.refreshRateTip", "连接数据的刷新频率是多久？零表示永远不。"},
      {"customizer.seconds", "秒"},
      {"customizer.property.error", "无法写入到文件:\n{0}\n\n将不保存属性更改。"},
      {"customizer.property.error.title","保存属性时出错"},
      // end customizer message strings

      {"PROPERTY_NAME_HEADING", "属性名称"}

  };
}
