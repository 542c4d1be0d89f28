/*
 * Reindents an XML string line by line: each tag, comment or CDATA section goes on its own line,
 * prefixed by one tab per open element. Each input line is trimmed and scanned for tags with a
 * regular expression, and any text between or after tags gets its own line at the current indent.
 * Comments and CDATA sections that stay open at the end of a line are copied through the following
 * lines until their terminator appears.
 */
package com.sybase.resultSetTable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class XMLFormatter
{
  static String format(String xmlString)
  {
    String newline = "\n";
    String ret = null;
    try
    {
      BufferedReader bufferedReader = new BufferedReader(new StringReader(xmlString));
      StringBuilder result = new StringBuilder();
      StringBuilder offset = new StringBuilder();
      // Group 1 matches, in this order, a whole or unterminated comment, a whole or unterminated
      // CDATA section, an element whose opening tag, text and matching closing tag sit on one
      // line, any opening tag, a closing tag, or an empty-element tag. Matching ignores case.
      // Declarations starting with "<?" match none of these, so they pass through as plain text.
      Pattern blockContent = Pattern.compile("(?i)(<!\\-\\-.*?\\-\\->|<!\\-\\-.*$|<!\\[CDATA\\[.*?\\]\\]>|<!\\[CDATA\\[.*$|<([a-z][a-z_0-9:\\-]*)(?:\\s[^<>/]*?)?\\s?>[^<>]*?</\\2>|<[a-z][a-z_0-9:\\-]*.*?>|</[a-z][a-z_0-9:\\-]*\\s?>|<[a-z][a-z_0-9:\\-]*(?:\\s.*?)?\\s?/>)");
      Pattern cdataFinish = Pattern.compile(".*?\\]\\]>");
      Pattern commentFinish = Pattern.compile(".*?\\-\\->");
      try
      {
        String input = bufferedReader.readLine();
        while(input != null)
        {
          input = input.trim();
          // Index in the current line just past the last tag written. Text from here up to the
          // next tag is written as its own line.
          int started = 0;
          Matcher m = blockContent.matcher(input);
          while(m.find())
          {
            int firstPosition = m.start(1);
            int lastPosition = m.end(1);
            String tag = input.substring(firstPosition, lastPosition);
            if(started < firstPosition)
            {
              result.append(offset.toString());
              result.append(input.substring(started, firstPosition));
              result.append(newline);
            }
            // A closing tag drops one tab before it is written, so it lines up with its opening
            // tag. The length check keeps surplus closing tags from failing on an empty indent.
            if(tag.charAt(1) == '/')
            {
              if(offset.length() > 0)
              {
                offset.deleteCharAt(offset.length() - 1);
              }
              result.append(offset.toString());
              result.append(tag);
            }
            else if(tag.startsWith("<!--"))
            {
              result.append(offset.toString());
              result.append(tag);
              // The comment stays open. Later trimmed lines are copied at the same indent until
              // one holds the closing marker, and the rest of that line becomes the new input for
              // the tag loop.
              if(!tag.endsWith("-->"))
              {
                result.append(newline);
                // Reads until the comment ends or the input runs out.
                tag = readTrimmed(bufferedReader);
                m = tag == null ? null : commentFinish.matcher(tag);
                while(m != null && !m.find())
                {
                  result.append(offset.toString());
                  result.append(tag);
                  result.append(newline);
                  tag = readTrimmed(bufferedReader);
                  m = tag == null ? null : commentFinish.matcher(tag);
                }
                if(m == null)
                {
                  // Input ended inside the comment, so nothing remains to match.
                  input = "";
                  m = blockContent.matcher(input);
                  continue;
                }
                firstPosition = m.start(0);
                lastPosition = m.end(0);
                result.append(offset.toString());
                result.append(tag.substring(firstPosition, lastPosition));
                input = tag.substring(lastPosition);
                m = blockContent.matcher(input);
                lastPosition = 0;
              }
            }
            else if(tag.startsWith("<![CDATA["))
            {
              result.append(offset.toString());
              result.append(tag);
              if(!tag.endsWith("]]>"))
              {
                result.append(newline);
                tag = readTrimmed(bufferedReader);
                m = tag == null ? null : cdataFinish.matcher(tag);
                while(m != null && !m.find())
                {
                  result.append(offset.toString());
                  result.append(tag);
                  result.append(newline);
                  tag = readTrimmed(bufferedReader);
                  m = tag == null ? null : cdataFinish.matcher(tag);
                }
                if(m == null)
                {
                  // Input ended inside the CDATA section, so nothing remains to match.
                  input = "";
                  m = blockContent.matcher(input);
                  continue;
                }
                firstPosition = m.start(0);
                lastPosition = m.end(0);
                result.append(offset.toString());
                result.append(tag.substring(firstPosition, lastPosition));
                input = tag.substring(lastPosition);
                m = blockContent.matcher(input);
                lastPosition = 0;
              }
            }
            else if(tag.endsWith("/>") || tag.contains("</"))
            {
              result.append(offset.toString());
              result.append(tag);
            }
            else
            {
              result.append(offset.toString());
              result.append(tag);
              // An opening tag indents what follows by one more tab. For example, <a><b>x</b></a>
              // becomes <a>, then a tab and <b>x</b>, then </a>, each on its own line.
              offset.append("\t");
            }
            result.append(newline);
            started = lastPosition;
          }
          // Text after the last tag, or a line with no tags at all, is written at the current
          // indent.
          if(started < input.length())
          {
            result.append(offset.toString());
            result.append(input.substring(started, input.length()));
            result.append(newline);
          }
          input = bufferedReader.readLine();
        }
        ret = result.toString();
      }
      finally
      {
        bufferedReader.close();
      }

    }
    catch(IOException e)
    {
      // Unreadable input yields no formatted text
    }
    // Null only when an IOException was caught. Empty input gives an empty string.
    return ret;
  }

  /**
   * Passes null through unchanged so callers can detect the end of input.
   */
  private static String readTrimmed(BufferedReader reader) throws IOException
  {
    String line = reader.readLine();
    return line == null ? null : line.trim();
  }
}
