/*
 * The ja locale variant of the titled panel bundle. ResourceBundle selects it by its _ja suffix.
 */
package com.sybase.util;

import java.util.ListResourceBundle;

public class SybTitledPanelResourceBundle_ja
    extends ListResourceBundle
    implements SybTitledPanelResourceConstants
{
  static final Object[][] contents =
  {
    {HINT_CLOSE, "\u9589\u3058\u308b"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
