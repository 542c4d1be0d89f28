package com.sybase.asa.connectionViewer;

import java.util.ListResourceBundle;

/**
 * Public with an implicit public constructor so getBundle can instantiate it by name.
 */
public class DBConnectionViewerResourceBundle_ja extends ListResourceBundle
{
  /**
   * Returns the static table directly; the lookup built from it is cached by ListResourceBundle.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Each row pairs a key with its text, and both must be non-null. Mnemonics use a trailing
   * parenthesised form such as (&D) or (&O) rather than an ampersand inside the word. {0} in the
   * file-write error and the privilege message needs one argument, placed on its own line after
   * \n\n in the privilege message. The privilege names DROP CONNECTION, MONITOR and
   * SERVEROPERATOR, and DBA, stay in ASCII. Unlike the French bundle, the two property suffixes
   * have no leading space.
   */
  static final Object[][] contents = {
                                     
    { "dbconnectionviewer.connectionViewer", "\u63A5\u7D9A\u30D3\u30E5\u30FC\u30A2" },
    
    { "dbconnectionviewer.databaseName", "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u540D" },
    
    { "customizer.property.error", "\u30D5\u30A1\u30A4\u30EB\u306B\u66F8\u304D\u8FBC\u3081\u307E\u305B\u3093 : \n{0}\n\n\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u5909\u66F4\u306F\u4FDD\u5B58\u3055\u308C\u307E\u305B\u3093\u3002" },
    { "customizer.property.error.title", "\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u4FDD\u5B58\u30A8\u30E9\u30FC" },
    
    { "dbconnectionviewer.disconnectSelectedConnectionMenuItem", "\u63A5\u7D9A\u306E\u524A\u9664(&D)" },
    
    { "dbconnectionviewer.customizeMenuItem", "\u30AA\u30D7\u30B7\u30E7\u30F3(&O)..." },
    { "dbconnectionviewer.customizeMenuItem_Mac", "\u30E6\u30FC\u30B6\u8A2D\u5B9A..." },
    
    { "customizer.display", "\u8868\u793A" },
    { "customizer.propertyName", "\u30D7\u30ED\u30D1\u30C6\u30A3\u540D" },
    { "customizer.propertyDescription", "\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u8AAC\u660E" },
    { "customizer.select", "\u8868\u793A\u3059\u308B\u63A5\u7D9A\u30D7\u30ED\u30D1\u30C6\u30A3\u306E\u9078\u629E(&S) :" },
    { "customizer.refreshRate", "\u30EC\u30FC\u30C8\u306E\u518D\u8868\u793A(&R) :" },  
    { "customizer.refreshRateTip", "\u63A5\u7D9A\u30C7\u30FC\u30BF\u3092\u518D\u8868\u793A\u3059\u308B\u9593\u9694\u3092\u6307\u5B9A\u3057\u3066\u304F\u3060\u3055\u3044\u3002\u518D\u8868\u793A\u3057\u306A\u3044\u5834\u5408\u306F\u30BC\u30ED\u3092\u6307\u5B9A\u3057\u307E\u3059\u3002" },
    { "customizer.seconds", "\u79D2" },
    
    { "dbconnectionviewer.propPerSecond", "(\uFF0F\u79D2)" },
    { "dbconnectionviewer.propTotal", "(\u5408\u8A08)" },
    
    { "ERR_YOU_DONT_HAVE_PERMISSION", "\u305D\u308C\u3092\u884C\u3046\u305F\u3081\u306E\u30D1\u30FC\u30DF\u30C3\u30B7\u30E7\u30F3\u304C\u3042\u308A\u307E\u305B\u3093\u3002\n\n\u6B21\u306E\u30B7\u30B9\u30C6\u30E0\u6A29\u9650\u304C\u5FC5\u8981\u3067\u3059\u3002\n{0}" },
    { "ERR_YOU_NEED_DBA_TO_DROP_CONNECTION", "\u63A5\u7D9A\u3092\u524A\u9664\u3059\u308B\u306B\u306F DBA \u6A29\u9650\u304C\u5FC5\u8981\u3067\u3059\u3002" },
    { "ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS", "\u63A5\u7D9A\u3092\u8868\u793A\u3059\u308B\u305F\u3081\u306E\u30D1\u30FC\u30DF\u30C3\u30B7\u30E7\u30F3\u304C\u3042\u308A\u307E\u305B\u3093\u3002\u8A73\u7D30\u3092\u8868\u793A\u3059\u308B\u306B\u306F\u3001\u3053\u3053\u3092\u30AF\u30EA\u30C3\u30AF\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },
    { "ERR_PERMISSIONS_TO_VIEW_CONNECTIONS", "\u63A5\u7D9A\u3092\u8868\u793A\u3059\u308B\u306B\u306F\u3001\u6B21\u306E\u3044\u305A\u308C\u304B\u306E\u30D1\u30FC\u30DF\u30C3\u30B7\u30E7\u30F3\u304C\u5FC5\u8981\u3067\u3059\u3002\n\nDROP CONNECTION\nMONITOR\nSERVEROPERATOR" },
  };

}
