/*
 * The base bundle for the titled panel. It maps HINT_CLOSE to the close button's tooltip text.
 */
package com.sybase.util;

import java.util.ListResourceBundle;

public class SybTitledPanelResourceBundle
    extends ListResourceBundle
    implements SybTitledPanelResourceConstants
{
  static final Object[][] contents =
  {
    {HINT_CLOSE, "Close"},
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
