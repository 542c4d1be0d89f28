package com.sybase.sqlanywhere.util;

import com.sybase.util.FontHelper;
import com.sybase.util.SybMultiLineLabel;

/**
 * A label whose text wraps over several lines, with the font handling of the other SQLAny widgets.
 */
public class SQLAnyMultiLineLabel extends SybMultiLineLabel
{
  public
  SQLAnyMultiLineLabel()
  {
    _init();
  }

  public
  SQLAnyMultiLineLabel(String text)
  {
    super(text);
    _init();
  }

  public
  SQLAnyMultiLineLabel(String text, int columns)
  {
    super(text, columns);
    _init();
  }

  private void
  _init()
  {
    new FontHelper(this);
  }
}
