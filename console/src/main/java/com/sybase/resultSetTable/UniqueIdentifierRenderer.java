package com.sybase.resultSetTable;

class UniqueIdentifierRenderer extends BaseCellRenderer
{
  private boolean _useHyphens;

  // Constructor
  //
  UniqueIdentifierRenderer(boolean useHyphens)
  {
    _useHyphens = useHyphens;
  }

  // Convert the non-String object value to a String for display
  //
  protected Object getDisplayValue(NullAwareTable table, Object value)
  {
    // Assumes non-null values reach here as byte arrays; another type throws ClassCastException.
    return blobToString( (byte[])value, _useHyphens );
  }

  // Convert a byte array to a string of hex characters
  //
  static String blobToString(byte[] hexBytes, boolean useHyphens)
  {
    int length = hexBytes.length;
    // 36 fits 16 bytes as 32 hex digits plus 4 hyphens; longer arrays just grow the buffer.
    StringBuilder buf = new StringBuilder(36);

    for (int i=0; i<length; i+=1)
    {
      int ival = hexBytes[i];
      // Maps signed bytes -128..-1 to 128..255, e.g. -1 becomes 255, shown as "FF".
      if (ival < 0)
        ival = 256 + ival;

      // Get the upper and lower nibble of the byte
      //
      int half_byte = ival >> 4;
      int low = ival & 0x0F;

      // High Nibble
      //
      if (half_byte < 10)
        buf.append((char)('0' + half_byte));
      else
        buf.append((char)('A' + (half_byte - 10)));

      // Low Nibble
      //
      if (low < 10)
        buf.append((char)('0' + low));
      else
        buf.append((char)('A' + (low - 10)));

      // Hyphenate the UUID string
      //
      if (useHyphens && ((i == 3) || (i == 5) || (i == 7) || (i == 9)))
        buf.append('-');
    }

    return buf.toString();
  }
}
