/*
 * The fr locale variant of the titled panel bundle. ResourceBundle selects it by its _fr suffix.
 */
package com.sybase.util;

import java.util.ListResourceBundle;

public class SybTitledPanelResourceBundle_fr
    extends ListResourceBundle
    implements SybTitledPanelResourceConstants
{
  static final Object[][] contents =
  {
    {HINT_CLOSE, "Fermer"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
