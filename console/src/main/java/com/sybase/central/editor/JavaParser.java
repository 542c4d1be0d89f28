package com.sybase.central.editor;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * JavaParser is a Class for generating a stream of tokens for the 
 * SCEditorTextArea.  This version of the Parser Class uses a simple 
 * regular expression for identifying Java key words.  It uses a buffered 
 * StringBuffer to hold the entire document.  This is suitable for now 
 * and small documents.
 *
 * @see PlainParser
 */
public final class JavaParser implements Parser {

  /**
   * The Constructor.
   */
  public JavaParser() {

    // Create the keyword HashMap.
    //
    _keywordHash = new HashMap<String,String>( 50 );
    // Keyword lookup table. Only the keys are used, through containsKey in getCategory and keySet
    // in getKeywords, so the values are left empty.
    _keywordHash.put( "abstract", "" );
    _keywordHash.put( "boolean", "" );
    _keywordHash.put( "break", "" );
    _keywordHash.put( "byte", "" );
    _keywordHash.put( "case", "" );
    _keywordHash.put( "catch", "" );
    _keywordHash.put( "char", "" );
    _keywordHash.put( "class", "" );
    _keywordHash.put( "const", "" );
    _keywordHash.put( "continue", "" );
    _keywordHash.put( "default", "" );
    _keywordHash.put( "do", "" );
    _keywordHash.put( "double", "" );
    _keywordHash.put( "else", "" );
    _keywordHash.put( "extends", "" );
    _keywordHash.put( "false", "" );
    _keywordHash.put( "final", "" );
    _keywordHash.put( "finally", "" );
    _keywordHash.put( "float", "" );
    _keywordHash.put( "for", "" );
    _keywordHash.put( "goto", "" );
    _keywordHash.put( "if", "" );
    _keywordHash.put( "implements", "" );
    _keywordHash.put( "import", "" );
    _keywordHash.put( "instanceof", "" );
    _keywordHash.put( "int", "" );
    _keywordHash.put( "interface", "" );
    _keywordHash.put( "long", "" );
    _keywordHash.put( "native", "" );
    _keywordHash.put( "new", "" );
    _keywordHash.put( "null", "" );
    _keywordHash.put( "package", "" );
    _keywordHash.put( "private", "" );
    _keywordHash.put( "protected", "" );
    _keywordHash.put( "public", "" );
    _keywordHash.put( "return", "" );
    _keywordHash.put( "short", "" );
    _keywordHash.put( "static", "" );
    _keywordHash.put( "super", "" );
    _keywordHash.put( "switch", "" );
    _keywordHash.put( "synchronized", "" );
    _keywordHash.put( "this", "" );
    _keywordHash.put( "throw", "" );
    _keywordHash.put( "throws", "" );
    _keywordHash.put( "transient", "" );
    _keywordHash.put( "true", "" );
    _keywordHash.put( "try", "" );
    _keywordHash.put( "void", "" );
    _keywordHash.put( "volatile", "" );
    _keywordHash.put( "while", "" );

    // Compile the regular expression pattern.
    //
    _pattern = Pattern.compile( "(" + _singleLineComment + ")|" +
                                "(" + _multiLineComment + ")|" +
                                "(" + _inMultiLineComment + ")|" +
                                "(" + _formalComment + ")|" +
                                "(" + _inFormalComment + ")|" +
                                "(" + _character + ")|" +
                                "(" + _openCharacter + ")|" +
                                "(" + _string + ")|" +
                                "(" + _openString + ")|" +
                                "(" + _number + ")|" +
                                "(" + _punctuation + ")|" +
                                "(" + _operators + ")|" +
                                "(" + _words + ")|" +
                                "(" + _whiteSpace + ")",
                              Pattern.DOTALL );

    // Create a blank Token.
    //
    _blankToken = new Token();
    // Returned for every getNextToken call and by getToken before any match. Kind 99 falls to the
    // default branch of getCategory, which gives normal text.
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
      // Reads the whole Reader into memory one char at a time until read() returns -1. A read
      // failure is swallowed, so the matcher then works on whatever was read up to that point.
      int _char = text.read(); // read() returns -1 when at end

      while( _char > -1 ) {
	_buffer.append( (char)_char );
	_char = text.read();
      }
    } catch( Exception e ) {
    }

    // Replaces any earlier matcher, so scanning restarts at offset 0 of the new text.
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
      // Exactly one of the 14 top-level groups is non-null per match. PATTERN_COUNT must equal the
      // number of groups built in the constructor, or the last kinds are never reported.
      for( int i=1; i<=PATTERN_COUNT; i++ ) {
	token = _matcher.group( i );
	if( token != null ) {
	  _token = new Token();
	  _token.image = token;
	  _token.beginsAt = _matcher.start();
	  // Kind is the zero-based group index, so its order must match the cases in getCategory. For
	  // example, group 10 (numbers) becomes kind 9.
	  _token.kind = i - 1;
	  break;
	}
      }
    }
    // The matched token is available through getToken(); this return value never changes.
    return _blankToken;
  }



  /**
   * Get the current index into the parse text that marks the beginning 
   * of the next token.
   *
   * @return The begin offset.
   */
  public int getBeginOffset() {
    // Matcher.start() throws IllegalStateException if find() has not yet succeeded.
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
      // end() is exclusive, so this gives the inclusive last index. For example, a 3-char token
      // starting at 10 has end() 13 and returns 12.
      return _matcher.end() - 1;
    } catch( java.lang.IllegalStateException exc ) {
      // No match was ever found.
    }
    // Also reached when the last find() failed, since the matcher then has no match state.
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
      // Holds the last matched token even after find() runs out of matches.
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
    // Maps a token kind to a Parser category constant. For example, kind 9 maps to NUMBERS (6) and
    // kind 10 maps to PUNCTUATION (8).
    switch( style ) {
      case 0:
	return COMMENTS;   // kind 0: comments
      case 1:
	return COMMENTS;   // kind 1: comments
      case 2:
	return COMMENTS;   // kind 2: comments
      case 3:
	return FORMAL_COMMENTS;   // kind 3: formal comments
      case 4:
	return FORMAL_COMMENTS;   // kind 4: formal comments
      case 5:
	return STRINGS;   // kind 5: strings
      case 6:
	return OPEN_STRINGS;   // kind 6: open strings
      case 7:
	return STRINGS;   // kind 7: strings
      case 8:
	return OPEN_STRINGS;   // kind 8: open strings
      case 9:
	return NUMBERS;   // kind 9: numbers
      case 10:
	return PUNCTUATION;   // kind 10: punctuation
      case 11:
	return OPERATORS;   // kind 11: operators
      case 12:
	// Words are looked up case-sensitively, which agrees with isCaseSensitive().
	if( _keywordHash.containsKey( _token.toString() ) ) {
	  return KEYWORDS; // kind 12: keyword
	} else {
	  return TEXT; // kind 12: normal text
	}
      case 13:
	return TEXT;   // kind 13: normal text
      default:
	return TEXT;   // kind 99: normal text
    }
  }



  /**
   * Returns the keyword that marks the begin of a block.
   */
  public String getBlockBegin() {
    return "{";
  }



  /**
   * Returns the keyword that marks the end of a block.
   */
  public String getBlockEnd() {
    return "}";
  }



  /**
   * Returns the character that marks the end of a statement.
   */
  public String getStatementEnd() {
    return ";";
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
    // Reads from the shared instance, not from this object, so every JavaParser reports the same
    // set.
    return getInstance()._keywordHash.keySet();
  }



  /**
   * A way to implement the Singlton pattern.
   *
   * @return A single instance of the JavaParser class.
   */
  public static JavaParser getInstance() {

    // Created on first call. There is no locking, so the first call is expected to come from one
    // thread.
    if( INSTANCE == null ) {
      INSTANCE = new JavaParser();
    }
    return INSTANCE;
  }



  // Instance fields.
  //
  private String _singleLineComment = "//[^\n]*\n|//[^\n]*\\z";
  private String _multiLineComment = "/\\*[^*].*?\\*/";
  /**
   * Without MULTILINE, $ means end of input, so an unclosed comment runs to the end of the text
   * under DOTALL.
   */
  private String _inMultiLineComment = "/\\*[^*].*?$";
  /**
   * The lazy .*? stops at the first closing marker.
   */
  private String _formalComment = "/\\*\\*.*?\\*/";
  private String _inFormalComment = "/\\*\\*.*?$";
  /**
   * The possessive ++ prevents backtracking inside long runs of plain characters. An escape takes
   * exactly one following non-newline char.
   */
  private String _character = "'(?:''|[^'\\\\\n]++|\\\\[^\n])*'";
  /**
   * An unterminated literal ends at the newline or at end of input. The newline is part of the
   * token.
   */
  private String _openCharacter = "'(?:''[^']|[^'\\\\\n]++|\\\\[^\n])*(?:\n|$)";
  /**
   * Backslash escapes may include a newline under DOTALL, because "." is used after the backslash.
   */
  private String _string = "\"(?:[^\"\\\\\n]++|\\\\.)*\"";
  private String _openString = "\"(?:[^\"\\\\\n]++|\\\\.)*(?:\n|$)";
  private String _punctuation = "\\(|\\)|\\{|\\}|\\[|\\]|;|,|\\.";
  /**
   * Alternation takes the first branch that fits, so "==" matches as two "=" tokens. The
   * single-char branches come first.
   */
  private String _operators = "[=]|[>]|[<]|[!]|[~]|[?]|[:]|" +
                              "[=][=]|[<][=]|[>][=]|[!][=]|[|][|]|[&][&]|" +
                              "[+][+]|[\\-][\\-]|[+]|[-]|[*]|[/]|[&]|[|]|[\\^]|" +
                              "[%]|[<][<]|[>][>]|[>][>][>]|[+][=]|[\\-][=]|" +
                              "[*][=]|[/][=]|[&][=]|[|][=]|[\\^][=]|[%][=]|" +
                              "[<][<][=]|[>][>][=]|[>][>][>][=]";
  /**
   * The \b anchors stop a match from starting inside a run of word characters, so digits after
   * letters stay in the word.
   */
  private String _words = "\\b[a-zA-Z$_]\\w*\\b";
  /**
   * Each whitespace char is its own token, so "  \n" gives three tokens.
   */
  private String _whiteSpace = "\\s";
  private String _hexNumber = "(?:[0][xX][0-9a-fA-F]+[lL]?)";
  /**
   * The lookahead rejects digits followed by x, '.' or an exponent, leaving "0x1F", "1.5" and
   * "2e3" to the other branches. "12L" matches here.
   */
  private String _wholeNumber = "(?:[0-9]+(?![xX.eE])[lLdDfF]?)";
  private String _decimalNumber = "(?:[0-9]*[.][0-9]+[dDfF]?)";
  /**
   * This branch covers forms such as "1.", "3e10" and ".5e-2f". All of its parts are optional
   * except a digit, so it can also match a plain integer.
   */
  private String _exponentialNumber = "(?:(?:[0-9]*[.][0-9]+|[0-9]+[.]?[0-9]*)" + "(?:[eE][+-]?[0-9]+)?[dDfF]?)";
  /**
   * An optional leading sign is taken into the number. The number group comes before operators, so
   * "-1" is one number token.
   */
  private String _number = "[+-]?(?:" + _hexNumber + "|" + _wholeNumber +
                           "|" + _decimalNumber + "|" + _exponentialNumber +
                           ")";

  // Pattern group count and token state.
  //
  private static final int PATTERN_COUNT = 14;
  private HashMap<String,String> _keywordHash;
  private Token _token;
  private Token _blankToken;

  // Private fields.
  //
  private Pattern _pattern;
  private Matcher _matcher;
  private static JavaParser INSTANCE;
}
