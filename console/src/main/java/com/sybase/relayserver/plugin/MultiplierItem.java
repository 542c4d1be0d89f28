package com.sybase.relayserver.plugin;

//---------------------------------------------------------------------------
/**
 * This class represents an item in a list of multipliers. An item consists of a text
 * description and an integer value that is the actual multiplier.
 *
 */
class MultiplierItem {
  //
  // Instance data
  //
  private int _value;
  /**
   * Returned by toString, so this text is what a list or combo box shows for the item.
   */
  private String _text;

  //---------------------------------------------------------------------------
  /**
   * Create a multiplier item consisting of the multiplier value and text.
   *
   * @param value the value of the multiplier
   * @param text  text describing this item
   */
  MultiplierItem(int value, String text) {
    // The value is stored as given, with no check for range or sign.
    _value = value;
    _text = text;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the value of this multiplier item.
   *
   * @return the multiplier's value
   */
  int getValue() {
    return _value;
  }

  //---------------------------------------------------------------------------
  /**
   * Get the text of this multiplier item.
   *
   * @return the multiplier's text
   */
  public String toString() {
    return _text;
  }
}
