/*
 * The de locale variant of the titled panel bundle. ResourceBundle selects it by its _de suffix.
 */
package com.sybase.util;

import java.util.ListResourceBundle;

public class SybTitledPanelResourceBundle_de
    extends ListResourceBundle
    implements SybTitledPanelResourceConstants
{
  static final Object[][] contents =
  {
    {HINT_CLOSE, "Schlie\u00dfen"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
