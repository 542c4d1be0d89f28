package com.sybase.central.editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Collections;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PlainParser is a Class for generating a stream of tokens for the 
 * SCEditorTextArea.  This basic Parser does not recognise any 
 * keywords.  It uses a simple regular expression and a buffered 
 * StringBuffer to make up the document text.
 */
public final class PlainParser implements Parser {

  /**
   * The Constructor.
   */
  public PlainParser() {

    // Compile the regular expression pattern.
    //
    _pattern = Pattern.compile( "(" + _words + ")|" + "(" + _whiteSpace + ")", Pattern.DOTALL );

    // Create a blank Token.
    //
    _blankToken = new Token();
    _blankToken.image = "";
    _blankToken.beginsAt = 0;
    _blankToken.kind = 99;
  }



  /**
   * Re-initialise the Source.
   *
   * @param stream The stream from which to read characters.
   */
  public void ReInit( InputStream stream ) {
  }



  /**
   * Re-initialise the Source.
   *
   * @param text A Reader from which to read the characters.
   */
  public void ReInit( Reader text ) {
    // Read the entire contents of the Reader into the Buffer.
    // I think this is unavoidable, unless we check each character
    // as it is written to the screen.  This is suitable for now and
    // small documents.
    //
    StringBuffer _buffer = new StringBuffer( 1024 );

    try {
      int _char = text.read(); // read() returns -1 when at end

      while( _char > -1 ) {
	_buffer.append( (char)_char );
	_char = text.read();
      }
    } catch( Exception e ) {
    }

    _matcher = _pattern.matcher( _buffer );
  }



  /**
   * Advance to the next match and record it as the current Token,
   * which is available through getToken().
   *
   * @return The blank Token.
   */
  public Token getNextToken() {

    String token;

    // Get the next match.
    //
    if( _matcher.find() ) {
      for( int i=1; i<=PATTERN_COUNT; i++ ) {
	token = _matcher.group( i );
	if( token != null ) {
	  _token = new Token();
	  _token.image = token;
	  _token.beginsAt = _matcher.start();
	  _token.kind = i - 1;
	  break;
	}
      }
    }
    return _blankToken;
  }



  /**
   * Get the current index into the parse text that marks the beginning 
   * of the next token.
   *
   * @return The begin offset.
   */
  public int getBeginOffset() {
    return _matcher.start();
  }



  /**
   * Get the current index into the parse text that marks the end of 
   * the next token.
   *
   * @return The end offset.
   */
  public int getEndOffset() {
    try {
      return _matcher.end() - 1;
    } catch( java.lang.IllegalStateException exc ) {
      // No match was ever found.
    }
    return 0;
  }



  /**
   * Reads the next character from the stream.
   *
   * @return The next char in the stream.
   *
   * @exception IOException If there is a problem reading the source 
   * stream.
   */
  public char readChar() throws IOException {
    return 0;
  }



  /**
   * Returns the current token, or a token image to the caller.
   *
   * @param num - beginLine - endLine for multi-line tokens, or 0 for 
   * a current token.
   *
   */
  public Token getToken( int num ) {
    // Needed for multi-line tokens, but for multi-line tokens we're
    // sending back a blank token anyway.
    //
    if( _token != null ) {
      return _token;
    }
    return _blankToken;
  }



  /**
   * Returns the style type of the current token.
   *
   * @param style The style ID of the token.
   */
  public int getCategory( int style ) {
    switch( style ) {
      case 0:
	return TEXT;     // kind 0: normal text
      case 1:
	return TEXT;     // kind 1: normal text
      default:
	return TEXT;     // kind 99: normal text
    }
  }



  /**
   * Returns the keyword that marks the begin of a block.
   */
  public String getBlockBegin() {
    return "\u0000";
  }



  /**
   * Returns the keyword that marks the end of a block.
   */
  public String getBlockEnd() {
    return "\u0000";
  }



  /**
   * Returns the character that marks the end of a statement.
   */
  public String getStatementEnd() {
    return "\u0000";
  }



  /**
   * Whether keywords are case sensitive.
   */
  public boolean isCaseSensitive() {
    return true;
  }



  /**
   * Whether this parser needs to read and parse the whole document 
   * before proceeding.
   */
  public boolean isScanWholeDocument() {
    return true;
  }



  /**
   * Returns a set of keywords used in parsing the document.
   *
   * @return The set of keywords as Strings.
   */
  public Set<String> getKeywords() {
    return Collections.emptySet();
  }



  /**
   * A way to implement the Singlton pattern.
   *
   * @return A single instance of the PlainParser class.
   */
  public static PlainParser getInstance() {
    if( INSTANCE == null ) {
      INSTANCE = new PlainParser();
    }
    return INSTANCE;
  }



  // Instance fields.
  //
  private String _words = "\\b[a-zA-Z$_]\\w*\\b";
  private String _whiteSpace = "\\s";

  // Pattern group count and token state.
  //
  private static final int PATTERN_COUNT = 2;
  private Token _token;
  private Token _blankToken;

  // Private fields.
  //
  private Pattern _pattern;
  private Matcher _matcher;
  private static PlainParser INSTANCE;
}
