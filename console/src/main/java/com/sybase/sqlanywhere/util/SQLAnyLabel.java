/*
 * A label that passes each constructor's arguments to SybLabel and then runs one shared step,
 * which builds a FontHelper on the label.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.util.FontHelper;
import com.sybase.util.SybLabel;

import javax.swing.Icon;

public class SQLAnyLabel extends SybLabel
{
  public
  SQLAnyLabel()
  {
    _init();
  }

  public
  SQLAnyLabel(Icon icon)
  {
    super(icon);
    _init();
  }

  public
  SQLAnyLabel(Icon icon, int horizontalAlignment)
  {
    super(icon, horizontalAlignment);
    _init();
  }

  public
  SQLAnyLabel(String string)
  {
    super(string);
    _init();
  }


  public
  SQLAnyLabel(String string, int horizontalAlignment)
  {
    super(string, horizontalAlignment);
    _init();
  }


  public
  SQLAnyLabel(String string, Icon icon, int horizontalAlignment)
  {
    super(string, icon, horizontalAlignment);
    _init();
  }


  private void
  _init()
  {
    // The helper is not stored, so any effect must come from its constructor acting on this label.
    new FontHelper(this);
  }
}
