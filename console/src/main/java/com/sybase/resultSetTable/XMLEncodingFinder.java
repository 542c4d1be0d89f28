package com.sybase.resultSetTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *  This class is intended to retrieve the encoding of the XML data.  If the XML data is in
 *  a file, then the file is read.  Unicode files include a byte mark (BOM) which make the
 *  encoding relatively trivial to determine.  Otherwise, the text declaration
 *  <?xml ... encoding="xyz" ...?>, is checked for the optional encoding parameter.
 *  The assumed default is UTF-8.  If the XML data is a string, then only the text
 *  declaration is searched for the encoding.
 */

class XMLEncodingFinder
{
  /**
   *  Constructor. Class has only static members.
   */
   
  private XMLEncodingFinder()
  {}
  
  /**
   *  Given a string representing the text declaration, extract the encoding.
   */

  private static String findEncodingInTD(String s)
  {
    // Assumes the value is quoted with single or double quotes and has no space around '='.
    String encodingString = "encoding=";
    String encoding = null;

    int ix = s.indexOf(encodingString);
    if (ix >= 0)
    {
      // Skip past the beginning quotation mark
      //
      ix += encodingString.length() + 1;

      // Get the internal substring between the quotation marks
      //
      int ix2 = s.indexOf(s.charAt(ix - 1), ix);
      // If no closing quote is found, ix2 is -1 and no encoding is taken.
      if (ix2 != -1)
        encoding = s.substring(ix, ix2);
    }

    return encoding;
  }

  /**
   *  Gets the encoding for the input string.
   */

  static String getEncoding(String str)
  {
    String encs = null;

    // The text declaration MUST be at the start of the file, thus terminate
    // at the first > encountered
    //
    int ix = str.indexOf(">");
    // Strings without any '>' yield null, not the UTF-8 default.
    if (ix == -1)
      return null;

    // Search the text declaration for the encoding parameter
    //
    encs = findEncodingInTD(str.substring(0, ix));

    // Declaration present but without an encoding defaults to UTF-8.
    if (encs == null)
      encs = "UTF-8";

    return encs;
  }

  /**
   *  Gets the encoding for the input file.
   */

  static String getEncoding(File file) throws IOException
  {
    // Signed byte values: -1,-2 is FF FE and -2,-1 is FE FF.
    int[] byteMarks = new int[4];
    byteMarks[0] = -1;
    byteMarks[1] = -2;
    byteMarks[2] = 0;
    byteMarks[3] = 0;
    String encs = null;

    byte[] bytes = new byte[4];

    FileInputStream fis = null;
    BufferedReader bin = null;

    try
    {
      fis = new FileInputStream(file);
      // FileInputStream does not support mark, so the close-and-reopen branch is the one that
      // runs.
      boolean markSupported = fis.markSupported();

      if (markSupported)
      {
        fis.mark(4);
        fis.read(bytes);
      }
      else
      {
        fis.read(bytes);
      }

      // FF FE 00 00 is taken as UTF-32, otherwise FF FE as UTF-16.
      if ((bytes[0] == byteMarks[0]) && (bytes[1] == byteMarks[1]))
      {
        if ((bytes[2] == byteMarks[2]) && (bytes[3] == byteMarks[3]))
        {
          encs = "UTF-32";
        }
        else
        {
          encs = "UTF-16";
        }
      }
      else if ((bytes[0] == -2) && (bytes[1] == -1))
      {
        encs = "UTF-16";
      }
      else if ((bytes[0] == 0) && (bytes[1] == 0) && (bytes[2] == -2) &&
               (bytes[3] == -1))
      {
        encs = "UTF-32";
      }
      else
      {
        encs = "UTF-8";
      }

      // Reset the stream for a second read
      //
      if (markSupported)
      {
        fis.reset();
      }
      else
      {
        try
        {
          fis.close();
        }
        catch (IOException ioe)
        {}

        // Reopened so the reader starts at byte 0 and the decoder sees the BOM.
        fis = new FileInputStream(file);
      }

      StringBuilder str = new StringBuilder();
      bin = new BufferedReader(
	new InputStreamReader(fis, encs));

      // Get the start of the text declaration
      //
      int ch = bin.read();
      // Reads at most five characters to compare with "<?xml".
      for (int i = 0; (ch != -1 && i < 5); i++, ch = bin.read())
      {
        str.append((char)ch);
      }

      // If not a text declaration, return null.
      //
      if (! str.toString().equalsIgnoreCase("<?xml"))
      {
        return null;
      }

      // Get the rest of the text declaration if it exists, but limit
      // the number of bytes read (e.g., file might not be formatted
      // correctly).
      //
      ch = bin.read();
      while (ch != -1)
      {
        str.append((char)ch);
        if ((char)ch == '>')
          break;
        else if (str.length() >= MAX_TEXT_DECLARATION_LENGTH)
          return null;

        ch = bin.read();
      }

      // Without an encoding parameter, keep the encoding found from the byte marks
      //
      String tdEncs = findEncodingInTD(str.toString());
      if (tdEncs != null)
        encs = tdEncs;
    }
    finally
    {
      // Closing both is harmless; bin wraps fis.
      if (fis != null)
      {
        try
        {
          fis.close();
        }
        catch (IOException ioe)
        {}
      }
      if (bin != null)
      {
        try
        {
          bin.close();
        }
        catch (IOException ioe)
        {}
      }
    }

    return encs;
  }

  static boolean isXML(String text)
  {
    // Case-insensitive test of the first five characters only.
    return (text != null && text.length() >= "<?xml".length() && 
            text.substring(0, "<?xml".length()).equalsIgnoreCase("<?xml"));
  }

  private static final int MAX_TEXT_DECLARATION_LENGTH = 1024;
}
