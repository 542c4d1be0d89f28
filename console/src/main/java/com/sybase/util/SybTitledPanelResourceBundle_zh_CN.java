/*
 * The zh_CN locale variant of the titled panel bundle. ResourceBundle matches it by that suffix.
 */
package com.sybase.util;

import java.util.ListResourceBundle;

public class SybTitledPanelResourceBundle_zh_CN
    extends ListResourceBundle
    implements SybTitledPanelResourceConstants
{
  static final Object[][] contents =
  {
    {HINT_CLOSE, "\u5173\u95ed"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
