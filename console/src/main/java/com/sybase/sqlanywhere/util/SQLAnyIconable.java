package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * Declares how to obtain an icon.
 */
public interface SQLAnyIconable {
  public abstract Icon getIcon();
  /**
   * Declared beside getIcon so implementers can both read and replace the icon.
   */
  public abstract void setIcon(final Icon icon);
}
