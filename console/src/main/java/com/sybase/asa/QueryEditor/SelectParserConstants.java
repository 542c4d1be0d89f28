/*
 * Defines integer kind codes for the tokens of a SQL select lexer, plus a tokenImage table in
 * which each kind value is its own index. Keywords, punctuation and comparison operators have
 * quoted literal images. Pattern tokens such as ID have names in angle brackets.
 */
package com.sybase.asa.QueryEditor;

/**
 * Constant definitions for the select parser
 */
public interface SelectParserConstants {

  /**
   * Kinds 1 to 4 are the space, tab, newline and carriage-return images and have no named
   * constant, so the keywords start at 5.
   */
  int EOF = 0;
  int ALL = 5;
  int AND = 6;
  int ANY = 7;
  int AS = 8;
  int ASC = 9;
  /**
   * Punctuation kinds such as ASTERISK, CLOSEPAREN and COMMA sit inside the alphabetical run.
   * Inserting a new kind therefore shifts every later value and its tokenImage slot.
   */
  int ASTERISK = 10;
  int AT = 11;
  int BETWEEN = 12;
  int BY = 13;
  int CASE = 14;
  int CAST = 15;
  int CLOSEPAREN = 16;
  int COMMA = 17;
  int CREATE = 18;
  int CROSS = 19;
  int CUBE = 20;
  int CURRENT = 21;
  int DATE = 22;
  int DESC = 23;
  int DISTINCT = 24;
  int DOT = 25;
  int ELSE = 26;
  int END = 27;
  int ENDIF = 28;
  int ESCAPE = 29;
  int EXISTS = 30;
  int FALSE = 31;
  int FIRST = 32;
  int FROM = 33;
  int FULL = 34;
  int GROUP = 35;
  int GROUPING = 36;
  int HAVING = 37;
  int HOLDLOCK = 38;
  int IF = 39;
  int IN = 40;
  int INDEX = 41;
  int INNER = 42;
  int INTO = 43;
  int IS = 44;
  int JOIN = 45;
  int KEY = 46;
  int LAST = 47;
  int LEFT = 48;
  int LIKE = 49;
  int LIST = 50;
  int LRU = 51;
  int MINUS = 52;
  int MRU = 53;
  int NATURAL = 54;
  int NOHOLDLOCK = 55;
  int NOT = 56;
  int NULL = 57;
  int ON = 58;
  int OPENPAREN = 59;
  int OR = 60;
  int ORDER = 61;
  int OUTER = 62;
  int PLUS = 63;
  int PREFETCH = 64;
  int PUBLICATION = 65;
  int PUBLISHER = 66;
  int QUESTIONMARK = 67;
  int RIGHT = 68;
  int ROLLUP = 69;
  int SELECT = 70;
  int SETS = 71;
  int SLASH = 72;
  int SOME = 73;
  int SQLCODE = 74;
  int SQLSTATE = 75;
  int START = 76;
  int SUBSCRIBE = 77;
  int TABLE = 78;
  int THEN = 79;
  int TIME = 80;
  int TIMESTAMP = 81;
  int TOP = 82;
  int TRUE = 83;
  int UNKNOWN = 84;
  int USER = 85;
  int WITH = 86;
  int WHEN = 87;
  int WHERE = 88;
  /**
   * NOTEQUAL and NOTEQUAL2 are separate kinds with the images "!=" and "<>".
   */
  int EQUAL = 89;
  int NOTEQUAL = 90;
  int NOTEQUAL2 = 91;
  int GREATEREQUAL = 92;
  int GREATER = 93;
  int LESSEQUAL = 94;
  int LESS = 95;
  int NOTGREATER = 96;
  int NOTLESS = 97;
  /**
   * These two kinds have the images "*=" and "=*".
   */
  int TSQLLEFTOUTERJOIN = 98;
  int TSQLRIGHTOUTERJOIN = 99;
  /**
   * ID through DIGITS are pattern kinds whose images are their names in angle brackets, not
   * literal text.
   */
  int ID = 100;
  int EXPONENT = 101;
  int LETT = 102;
  int MONEY = 103;
  int DIGIT = 104;
  int DIGITS = 105;
  /**
   * Kinds 106 to 108 and 110 to 112 have no constant, and the images at 107 and 111 are only
   * "<token of kind N>" text.
   */
  int SINGLE_QUOTED_STRING = 109;
  int DOUBLE_QUOTED_STRING = 113;
  int LINE_COMMENT = 114;
  int MULTI_LINE_COMMENT = 115;
  /**
   * SEMICOLON is the highest named kind. tokenImage continues to index 120 with "||", "%", ">>"
   * and ":", none of which has a constant.
   */
  int SEMICOLON = 116;

  /**
   * DEFAULT reuses EOF's value 0, so these three belong to a separate numbering from the token
   * kinds and are not tokenImage indexes for them.
   */
  int DEFAULT = 0;
  int IN_SINGLE_QUOTED_STRING = 1;
  int IN_DOUBLE_QUOTED_STRING = 2;

  /**
   * tokenImage[k] is the printable image for kind k, so tokenImage[ALL] is "all" with its
   * surrounding quotes. The 121 entries must stay aligned with the constants above.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"all\"",
    "\"and\"",
    "\"any\"",
    "\"as\"",
    "\"asc\"",
    "\"*\"",
    "\"at\"",
    "\"between\"",
    "\"by\"",
    "\"case\"",
    "\"cast\"",
    "\")\"",
    "\",\"",
    "\"create\"",
    "\"cross\"",
    "\"cube\"",
    "\"current\"",
    "\"date\"",
    "\"desc\"",
    "\"distinct\"",
    "\".\"",
    "\"else\"",
    "\"end\"",
    "\"endif\"",
    "\"escape\"",
    "\"exists\"",
    "\"false\"",
    "\"first\"",
    "\"from\"",
    "\"full\"",
    "\"group\"",
    "\"grouping\"",
    "\"having\"",
    "\"holdlock\"",
    "\"if\"",
    "\"in\"",
    "\"index\"",
    "\"inner\"",
    "\"into\"",
    "\"is\"",
    "\"join\"",
    "\"key\"",
    "\"last\"",
    "\"left\"",
    "\"like\"",
    "\"list\"",
    "\"lru\"",
    "\"-\"",
    "\"mru\"",
    "\"natural\"",
    "\"noholdlock\"",
    "\"not\"",
    "\"null\"",
    "\"on\"",
    "\"(\"",
    "\"or\"",
    "\"order\"",
    "\"outer\"",
    "\"+\"",
    "\"prefetch\"",
    "\"publication\"",
    "\"publisher\"",
    "\"?\"",
    "\"right\"",
    "\"rollup\"",
    "\"select\"",
    "\"sets\"",
    "\"/\"",
    "\"some\"",
    "\"sqlcode\"",
    "\"sqlstate\"",
    "\"start\"",
    "\"subscribe\"",
    "\"table\"",
    "\"then\"",
    "\"time\"",
    "\"timestamp\"",
    "\"top\"",
    "\"true\"",
    "\"unknown\"",
    "\"user\"",
    "\"with\"",
    "\"when\"",
    "\"where\"",
    "\"=\"",
    "\"!=\"",
    "\"<>\"",
    "\">=\"",
    "\">\"",
    "\"<=\"",
    "\"<\"",
    "\"!>\"",
    "\"!<\"",
    "\"*=\"",
    "\"=*\"",
    "<ID>",
    "<EXPONENT>",
    "<LETT>",
    "<MONEY>",
    "<DIGIT>",
    "<DIGITS>",
    "\"\\'\"",
    "<token of kind 107>",
    "\"\\'\\'\"",
    "\"\\'\"",
    "\"\\\"\"",
    "<token of kind 111>",
    "\"\\\"\\\"\"",
    "\"\\\"\"",
    "<LINE_COMMENT>",
    "<MULTI_LINE_COMMENT>",
    "\";\"",
    "\"||\"",
    "\"%\"",
    "\">>\"",
    "\":\""
  };

}
