package com.sybase.util;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Locale;

/**
 * This class splits a string on line breaks and, optionally, on punctuations
 * when the string is too long to fit on one line. The results can
 * be accessed one line at a time.<br>
 * Typical use:
 * <p>
 * <code>
 * 	LineSplitter ls = new LineSplitter (myLongString, 50);
 * 	while (ls.hasMoreLines ()){
 * 		String currentLine = ls.nextLine ();
 * 			...
 *  }
 * </code>
 * <p>
 * If you want to split lines that has pixel width instead of number of
 * characters then use the second constructor LineSplitter(String text, int
 * maxLineWidth, Component component) and pass the component whose font is
 * used to measure string width.
 * 
 */

public class LineSplitter
{
	/** Japanese and Chinese chars that start a quotation */
	private static final char[] JA_ZH_START_OF_QUOTE_CHARS = { '\u2018',
													'\u201C', '\uff08', '\u3014', '\uff3b', '\uff5b',
													'\u3008', '\u300A', '\u300C', '\u300E', '\u3010'
	};
	/** Japanese and Chinese chars that end a quotation */
	private static final char[] JA_ZH_END_OF_QUOTE_CHARS = { '\u2019',
			'\u201D', '\uff09', '\u3015', '\uff3c', '\uff5c', '\u3009', '\u300b',
			'\u300d', '\u300f', '\u3011'
	};
	/** Japanese and Chinese chars that end a clause */
	private static final char[] JA_ZH_END_OF_SENTENCE_CHARS = { '\u3001',
			'\u3002', '\uff0c', '\u30fb', '\uff1a', '\uff1b', '\uff1f', '\uff01'
	};
	/** English chars that start a quotation */
	private static final char[]	ENGLISH_START_OF_QUOTE_CHARS = { '{', '(', '[',
			'<', '"', '\''
	};
	/** English chars that end a quotation */
	private static final char[]	ENGLISH_END_OF_QUOTE_CHARS = { '}', ')', ']',
			'>', '"', '\''
	};
	/** English chars that end a clause */
	private static final char[]	ENGLISH_END_OF_SENTENCE_CHARS = { ';', ':', '.',
			',', '!', '?'
	};

	/** internal list of lines */
	protected ArrayList<String> _list;

	/** index of next line to return */
	protected int _index;

	/**
	 * Breaks up a long string into lines.
	 * 
	 * @param  text	 The text to process
	 * @param  maxLineLength	 Maximum Line Length allowed. Measured by the
	 *          number of characters.
	 */
	public LineSplitter (String text, int maxLineLength)
	{
		_list = new ArrayList<String>();
		burstString(text, maxLineLength);
		_index = 0;
	}

	/**
	 * Breaks up a long string into lines. This constructor breaks lines on pixel
	 * size of line rather than number of characters
	 * 
	 * @param  text	 The text to process
	 * @param  maxLineWidth	 Maximum Line Length allowed. Measured by the
	 *          pixel size of the line.
	 * @param  component The component on which the string will be painted. It
	 *         will be used to derive FontMetrics.
	 */
	public LineSplitter (String text, int maxLineWidth, Component component)
	{
		if (component == null)
			throw new IllegalArgumentException ("Component cannot be null");
		FontMetrics fm = component.getFontMetrics (component.getFont ());
		_list = new ArrayList<String>();
		burstString(text, maxLineWidth, fm);
		_index = 0;
	}

	/**
	 * Returns true if there are more line.
	 */
	public boolean hasMoreLines()
	{
		// Every line can be read only once, because _index only ever moves forward.
		return _index < _list.size();
	}

	/**
	 * Returns the next line in the list. The user should call hasMoreLines()
	 * before making this call to find out if there are more lines.
	 * @return Next line in the list.
	 */
	public String nextLine ()
	{
		// Returns null once all lines have been read.
		String nextLine = null;
		if (_index < _list.size())
		{
			nextLine = _list.get (_index);
			_index++;
		}
		return nextLine;
	}

	/**
	 * Takes a String and splits it into chunks using the rules for words.
	 * 
	 * @param str
	 *          String to split
	 * @param threshold
	 *          maximum desired number of characters of each chunk
	 */
	protected void burstString (String str, int threshold)
	{
		int nBegPos;
		int nEndPos;
		String thisLine;

		if (str == null)
		{
			return;
		}

		int nLength = str.length();

		if (nLength == 0)
		{
			return;
		}

		// The locale check below runs only when the string is too long, so strings that already
		// fit never read the default locale.
		boolean isJaOrZh = false;

		if (nLength > threshold)
		{

			Locale loc = Locale.getDefault ();
			String lang = loc.getLanguage();

			if (lang.equals(Locale.JAPAN.getLanguage()) ||
					lang.equals (Locale.CHINA.getLanguage()))
				isJaOrZh = true;

			if (isJaOrZh)
			{
				// Starts at the threshold and walks backwards, so the first line never exceeds
				// threshold characters. This requires threshold to be at least 1, because
				// charAt(threshold - 1) is read first.
				int pos = threshold;
				char charBefore = str.charAt(pos - 1);
				char charAfter = str.charAt(pos);
				boolean breakFound = false;
				//loop until char is not special
				while (!breakFound)
				{
					// A break is not allowed after an opening quote, before a closing or
					// clause-ending mark, or between two ASCII letters or digits.
					if (isOpenChar(charBefore) || isCloseChar(charAfter) ||
							(isEnglishChar (charBefore) && isEnglishChar (charAfter)))
					{
						pos--;
						if (pos == 0)
						{
							// No break position was found anywhere before the threshold, so the
							// whole string is kept as a single line, even though it is too long.
							_list.add(str.trim());
							return;
						}
						charBefore = str.charAt(pos - 1);
						charAfter = str.charAt(pos);
					}
					else
							breakFound = true;
				}
				//break up the string into two parts, and recursively call burstString() for both
				burstString(str.substring(0, pos), pos);
				// The tail is split again with the original threshold. For example, with threshold
				// 10 and a break at position 8, the result is an 8-char head followed by the
				// remainder.
				burstString(str.substring(pos), threshold);
				return;
			}

			// Looks for the last space at or before the threshold. For example, "aaa bbb ccc" with
			// threshold 5 splits at index 3 into "aaa" and "bbb ccc".
			nEndPos = str.lastIndexOf(' ', threshold);
			// A space at index 0 or no space at all before the threshold falls back to the first
			// space after it, so such a line may exceed the threshold.
			if (nEndPos <= 0)
			{
				// try going forward
				nEndPos = str.indexOf(' ', threshold);
			}
			nBegPos = 0;
			if ((nEndPos > 0) && (nEndPos < nLength))
			{
				thisLine = str.substring(nBegPos, nEndPos);
				burstString (thisLine, threshold);

				// The space at nEndPos itself is dropped by skipping one character.
				thisLine = str.substring(nEndPos + 1);
				burstString (thisLine, threshold);

				return;
				}
		}
		// Short strings and strings with no usable space are added whole, trimmed of surrounding
		// whitespace.
		_list.add(str.trim());
	}

	/**
	 * Takes a String and splits it into chunks specified by the pixel size of
	 * each chunk. Spaces (or, for Japanese and Chinese, positions where a line
	 * may be broken) are remembered as break points. When the size of the
	 * current chunk would exceed the desired pixel size and a break point has
	 * been found, the current chunk is closed at the last break point and a new
	 * chunk started. Finally, if the string has CR embedded in it, then the
	 * current chunk is closed and a new chunk started.
	 * 
	 * @param text
	 *          String to split
	 * @param threshold
	 *          maximum desired pixel width of each chunk.
	 * @param fm
	 *          FontMetrics needed to measure string width
	 */
	protected void burstString (String text, int threshold, FontMetrics fm)
	{
		int chunkSize = 0; //current chunk size
		int spaceIndex = -1; //index of last space in string (-1 if we haven't found
																												// a space yet)
		int startIndex = 0; //Where to start the next substring from
		boolean isJaOrZh = false;

		if (text == null)
		{
			return;
		}

		int length = text.length();
		if (length == 0)
		{
			return;
		}

		Locale loc = Locale.getDefault ();
		String lang = loc.getLanguage();

		if (lang.equals(Locale.JAPAN.getLanguage()) ||
				lang.equals (Locale.CHINA.getLanguage()))
		{
			isJaOrZh = true;
		}

		for (int i = 0; i < length; i++)
		{
			char c = text.charAt(i);
			int char_width = fm.charWidth(c); //width of this char in pixels
			// Characters are always accepted while no break point is known, so a word wider than
			// the threshold stays on one line instead of being cut.
			if ((char_width + chunkSize) <= threshold || spaceIndex ==
					-1)
			{
				chunkSize += char_width;
				if (isJaOrZh)
				{
					if (i < length - 1)
					{
						char next_char = text.charAt(i + 1);
						// The newline check sits inside the i < length - 1 test, so a trailing
						// '\n' stays in the last chunk in Japanese or Chinese mode.
						if (c == '\n')
						{
							// The newline itself is excluded from the chunk, and the next chunk
							// starts after it.
							String substring = text.substring(startIndex, i);
							_list.add(substring); //add this substring to list
							startIndex = i + 1;
							spaceIndex = -1;
							chunkSize = 0;
						}
						else if (!isOpenChar(c) && !isCloseChar(next_char) &&
								!isEnglishChar (c) &&
								!(c != ' ' && isEnglishChar (next_char)))
							//check for special tokens
						spaceIndex = i + 1;
					}

				}
				else
				{
					if (c == '\n')
					{
						String substring = text.substring(startIndex, i);
						_list.add(substring); //add this substring to list
						startIndex = i + 1;
						spaceIndex = -1;
						chunkSize = 0;
					}
					else if (c == ' ')
					{
						spaceIndex = i;

					}
				}
			}
			else
			{
				// Closes the chunk at the last break point. The next chunk starts at that break
				// point, so in English mode it begins with the space.
				String substring = text.substring(startIndex, spaceIndex);
				_list.add(substring);
				startIndex = spaceIndex; //start of next substring
				// Re-measures the carried-over text, including the current character, so chunkSize
				// matches the new chunk.
				chunkSize = fm.charsWidth(text.toCharArray(), startIndex, i - startIndex +
						1);
				spaceIndex = -1;
			}
		}

		// A string ending in '\n' leaves chunkSize at 0, so no empty last line is added.
		if (chunkSize > 0)
		{
			//add the leftover to the list
			String substring = text.substring(startIndex);
			_list.add(substring);
		}

		return;
	}

	//returns true if char is a Japanese, Chinese or English open character, returns false if not
	private boolean isOpenChar (char c)
	{
		boolean toReturn = false;

		for (int y = 0; y < JA_ZH_START_OF_QUOTE_CHARS.length; y++)
		{
			if (c == JA_ZH_START_OF_QUOTE_CHARS[y])
			{
				toReturn = true;
				break;
			}
		}

		for (int y = 0; y < ENGLISH_START_OF_QUOTE_CHARS.length; y++)
		{
			if (c == ENGLISH_START_OF_QUOTE_CHARS[y])
			{
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	//returns true if char is a Japanese, Chinese or English close or clause-ending character, returns false if not
	private boolean isCloseChar (char c)
	{
		for (int y = 0; y < JA_ZH_END_OF_QUOTE_CHARS.length; y++)
		{
			if (c == JA_ZH_END_OF_QUOTE_CHARS[y])
			{
				return true;
			}
		}

		for (int y = 0; y < ENGLISH_END_OF_QUOTE_CHARS.length; y++)
		{
			if (c == ENGLISH_END_OF_QUOTE_CHARS[y])
			{
				return true;
			}
		}

		for (int y = 0; y < JA_ZH_END_OF_SENTENCE_CHARS.length; y++)
		{
			if (c == JA_ZH_END_OF_SENTENCE_CHARS[y])
			{
				return true;
			}
		}

		for (int y = 0; y < ENGLISH_END_OF_SENTENCE_CHARS.length; y++)
		{
			if (c == ENGLISH_END_OF_SENTENCE_CHARS[y])
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Only ASCII letters and digits count. The bounds are exclusive, so '0'..'9', 'A'..'Z' and
	 * 'a'..'z' match.
	 */
	private boolean isEnglishChar (char c)
	{
		//a-z, A-Z, 0-9
		if ((c > '/' && c < ':') || (c > '@' && c < '[') ||
				(c > '`' && c < '{'))
			return true;

		return false;

	}
}
