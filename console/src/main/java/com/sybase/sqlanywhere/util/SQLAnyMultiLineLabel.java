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
    // Every constructor attaches a FontHelper.
    _init();
  }

  public
  SQLAnyMultiLineLabel(String text)
  {
    super(text);
    _init();
  }

  /**
   * The text of a label is never edited by the user, whatever is passed; callers that treat it as
   * a read-only text area set it so.
   */
  public void
  setEditable(boolean editable)
  {
  }

  private void
  _init()
  {
    // Built only for what it does to this label when constructed; the reference is dropped.
    new FontHelper(this);
  }
}
