package com.sybase.central.editor;

/**
 * Supplies tooltip text for a word; implementors decide the text for each word.
 */
public interface ToolTipClient
{
  /**
   * Returns the tooltip text for the given word.
   */
  public String getToolTipForString(String word);
}
