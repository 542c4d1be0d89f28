package com.sybase.central.editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * Parser is an Interface for generating a stream of Tokens for an 
 * SCEditorTextArea.
 *
 * @see JavaParser
 * @see PlainParser
 */
public interface Parser {

  /**
   * Re-initialise the Source.
   *
   * @param stream The stream from which to read characters.
   */
  public void ReInit( InputStream stream );



  /**
   * Re-initialise the Source.
   *
   * @param text A Reader from which to read the characters.
   */
  public void ReInit( Reader text );



  /**
   * Get the next Token.
   *
   * @return The next Token.
   */
  public Token getNextToken();



  /**
   * Get the current index into the parse text that marks the beginning 
   * of the next token.
   *
   * @return The begin offset.
   */
  public int getBeginOffset();



  /**
   * Get the current index into the parse text that marks the end of 
   * the next token.
   *
   * @return The end offset.
   */
  public int getEndOffset();



  /**
   * Reads the next character from the stream.
   *
   * @return The next char in the stream.
   *
   * @exception IOException If there is a problem reading the source 
   * stream.
   */
  public char readChar() throws IOException;



  /**
   * Returns the current token, or a token image to the caller.
   *
   * @param num - beginLine - endLine for multi-line tokens, or 0 for 
   * a current token.
   *
   */
  public Token getToken( int num );



  /**
   * Returns the style type of the current token.
   *
   * @param style The style ID of the token.
   */
  public int getCategory( int style );



  /**
   * Returns the keyword that marks the begin of a block.
   */
  public String getBlockBegin();



  /**
   * Returns the keyword that marks the end of a block.
   */
  public String getBlockEnd();



  /**
   * Returns the character that marks the end of a statement.
   */
  public String getStatementEnd();



  /**
   * Whether keywords are case sensitive.
   */
  public boolean isCaseSensitive();



  /**
   * Whether this parser needs to read and parse the whole document 
   * before proceeding.
   */
  public boolean isScanWholeDocument();

  // Constants
  //
  static final int CATEGORY_COUNT = 15;
  /**
   * Category ids are indexes into CATEGORIES and run from 0 to CATEGORY_COUNT - 1.
   */
  static final int TEXT = 0;
  static final int KEYWORDS = 1;
  static final int COMMENTS = 2;
  static final int FORMAL_COMMENTS = 3;
  static final int STRINGS = 4;
  static final int OPEN_STRINGS = 5;
  static final int NUMBERS = 6;
  static final int OPERATORS = 7;
  static final int PUNCTUATION = 8;
  /**
   * HTML categories 9 to 14 are never returned by the getCategory mappings in JavaParser or
   * PlainParser.
   */
  static final int HTML_ELEMENT_NAME = 9;
  static final int HTML_ATTRIBUTE_NAME = 10;
  static final int HTML_ATTRIBUTE_VALUE = 11;
  static final int HTML_COMMENT = 12;
  static final int HTML_TAG_DELIMITER = 13;
  static final int HTML_OPERATOR = 14;
  /**
   * Names must stay in the same order as the constants above, since a category id indexes this
   * array. Its length must equal CATEGORY_COUNT (15).
   */
  static final String[] CATEGORIES = { "TEXT", "KEYWORDS", "COMMENTS", 
                                       "FORMAL_COMMENTS", "STRINGS", "OPEN_STRINGS",
                                       "NUMBERS", "OPERATORS", "PUNCTUATION",
                                       "HTML_ELEMENT_NAME", "HTML_ATTRIBUTE_NAME", "HTML_ATTRIBUTE_VALUE",
                                       "HTML_COMMENT", "HTML_TAG_DELIMITER", "HTML_OPERATOR" };
}
