/*
 * Simplified Chinese strings for the connection viewer and customizer, as a ListResourceBundle.
 * For a zh_CN locale getBundle tries this class before any _zh or base bundle, which then serve as
 * parents for absent keys.
 */
package com.sybase.asa.connectionViewer;

import java.util.ListResourceBundle;

/**
 * Kept public so getBundle can construct it reflectively.
 */
public class DBConnectionViewerResourceBundle_zh_CN extends ListResourceBundle
{
  /**
   * Gives ListResourceBundle the shared array to index once and cache.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Rows are non-null {key, value} pairs. Upper- and lower-case hex escapes are equivalent. Menu
   * labels put the mnemonic in parentheses, as in (&D), (&O), (&S) and (&R). The file-write error
   * and missing-privilege message each hold one {0} argument, and the listed privilege names
   * remain ASCII.
   */
  static final Object[][] contents = {
                                     
    { "dbconnectionviewer.connectionViewer", "\u8fde\u63a5\u67e5\u770b\u5668" },
    
    { "dbconnectionviewer.databaseName", "\u6570\u636e\u5e93\u540d" },
    
    { "customizer.property.error", "\u65e0\u6cd5\u5199\u5165\u5230\u6587\u4ef6:\n{0}\n\n\u5c06\u4e0d\u4fdd\u5b58\u5c5e\u6027\u66f4\u6539\u3002" },
    { "customizer.property.error.title", "\u4fdd\u5b58\u5c5e\u6027\u65f6\u51fa\u9519" },
    
    { "dbconnectionviewer.disconnectSelectedConnectionMenuItem", "\u65ad\u5f00\u8fde\u63a5(&D)" },
    
    { "dbconnectionviewer.customizeMenuItem", "\u9009\u9879(&O)..." },
    { "dbconnectionviewer.customizeMenuItem_Mac", "\u9996\u9009\u9879..." },
    
    { "customizer.display", "\u663e\u793a" },
    { "customizer.propertyName", "\u5c5e\u6027\u540d\u79f0" },
    { "customizer.propertyDescription", "\u5c5e\u6027\u8bf4\u660e" },
    { "customizer.select", "\u9009\u62e9\u8981\u663e\u793a\u7684\u8fde\u63a5\u5c5e\u6027(&S):" },
    { "customizer.refreshRate", "\u5237\u65b0\u7387(&R):" },  
    { "customizer.refreshRateTip", "\u8fde\u63a5\u6570\u636e\u7684\u5237\u65b0\u9891\u7387\u662f\u591a\u4e45\uff1f\u96f6\u8868\u793a\u6c38\u8fdc\u4e0d\u3002" },
    { "customizer.seconds", "\u79d2" },
    
    { "dbconnectionviewer.propPerSecond", "\uFF08/\u79D2\uFF09" },
    { "dbconnectionviewer.propTotal", "\uFF08\u603B\u5171\uFF09" },
    
    { "ERR_YOU_DONT_HAVE_PERMISSION", "\u60a8\u6ca1\u6709\u6267\u884c\u6b64\u64cd\u4f5c\u7684\u6743\u9650\u3002\n\n\u60a8\u9700\u8981\u5177\u6709\u4ee5\u4e0b\u7cfb\u7edf\u7279\u6743:\n{0}\u3002" },
    { "ERR_YOU_NEED_DBA_TO_DROP_CONNECTION", "\u9700\u8981\u5177\u6709 DBA \u6743\u9650\u624d\u80fd\u65ad\u5f00\u8fde\u63a5\u3002" },
    { "ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS", "\u60a8\u6ca1\u6709\u67e5\u770b\u8fde\u63a5\u7684\u6743\u9650\u3002\u5355\u51fb\u6b64\u5904\u83b7\u53d6\u8be6\u7ec6\u4fe1\u606f\u3002" },
    { "ERR_PERMISSIONS_TO_VIEW_CONNECTIONS", "\u9700\u8981\u5177\u6709\u4ee5\u4e0b\u4efb\u4e00\u6743\u9650\u624d\u80fd\u67e5\u770b\u8fde\u63a5:\n\nDROP CONNECTION\nMONITOR\nSERVEROPERATOR" },
  };

}
