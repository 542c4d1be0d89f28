package com.sybase.sqldoc.html.jcc;

/**
 * A generated helper interface that enumerates the various commands that the
 * scanner can return.
 */
public interface MyLexerConstants {

  /** End of File. */
  int EOF = 0;
  /** RegularExpression Id. */
  int WS = 1;
  /** RegularExpression Id. */
  int COMMENT_LINE_1 = 2;
  /** RegularExpression Id. */
  int COMMENT_LINE = 3;
  /** RegularExpression Id. */
  int COMMENT_BLOCK = 4;
  /** RegularExpression Id. */
  int ADD = 5;
  /** RegularExpression Id. */
  int AFTER = 6;
  /** RegularExpression Id. */
  int ALL = 7;
  /** RegularExpression Id. */
  int ALTER = 8;
  /** RegularExpression Id. */
  int AND = 9;
  /** RegularExpression Id. */
  int ANY = 10;
  /** RegularExpression Id. */
  int AS = 11;
  /** RegularExpression Id. */
  int ASC = 12;
  /** RegularExpression Id. */
  int BACKUP = 13;
  /** RegularExpression Id. */
  int BEFORE = 14;
  /** RegularExpression Id. */
  int BEGIN = 15;
  /** RegularExpression Id. */
  int BETWEEN = 16;
  /** RegularExpression Id. */
  int BIGINT = 17;
  /** RegularExpression Id. */
  int BINARY = 18;
  /** RegularExpression Id. */
  int BIT = 19;
  /** RegularExpression Id. */
  int BOTTOM = 20;
  /** RegularExpression Id. */
  int BREAK = 21;
  /** RegularExpression Id. */
  int BY = 22;
  /** RegularExpression Id. */
  int CALL = 23;
  /** RegularExpression Id. */
  int CAPABILITY = 24;
  /** RegularExpression Id. */
  int CASCADE = 25;
  /** RegularExpression Id. */
  int CASE = 26;
  /** RegularExpression Id. */
  int CAST = 27;
  /** RegularExpression Id. */
  int CHAR = 28;
  /** RegularExpression Id. */
  int CHAR_CONVERT = 29;
  /** RegularExpression Id. */
  int CHARACTER = 30;
  /** RegularExpression Id. */
  int CHECK = 31;
  /** RegularExpression Id. */
  int CHECKPOINT = 32;
  /** RegularExpression Id. */
  int CLOSE = 33;
  /** RegularExpression Id. */
  int COMMENT = 34;
  /** RegularExpression Id. */
  int COMMIT = 35;
  /** RegularExpression Id. */
  int CONNECT = 36;
  /** RegularExpression Id. */
  int CONSTRAINT = 37;
  /** RegularExpression Id. */
  int CONTAINS = 38;
  /** RegularExpression Id. */
  int CONTINUE = 39;
  /** RegularExpression Id. */
  int CONVERT = 40;
  /** RegularExpression Id. */
  int CREATE = 41;
  /** RegularExpression Id. */
  int CROSS = 42;
  /** RegularExpression Id. */
  int CUBE = 43;
  /** RegularExpression Id. */
  int CURRENT = 44;
  /** RegularExpression Id. */
  int CURSOR = 45;
  /** RegularExpression Id. */
  int DATE = 46;
  /** RegularExpression Id. */
  int DBSPACE = 47;
  /** RegularExpression Id. */
  int DEALLOCATE = 48;
  /** RegularExpression Id. */
  int DEC = 49;
  /** RegularExpression Id. */
  int DETERMINISTIC = 50;
  /** RegularExpression Id. */
  int DECIMAL = 51;
  /** RegularExpression Id. */
  int DECLARE = 52;
  /** RegularExpression Id. */
  int DEFAULT_WORD = 53;
  /** RegularExpression Id. */
  int DELETE = 54;
  /** RegularExpression Id. */
  int DELETING = 55;
  /** RegularExpression Id. */
  int DESC = 56;
  /** RegularExpression Id. */
  int DISTINCT = 57;
  /** RegularExpression Id. */
  int DO = 58;
  /** RegularExpression Id. */
  int DOUBLE = 59;
  /** RegularExpression Id. */
  int DROP = 60;
  /** RegularExpression Id. */
  int DYNAMIC = 61;
  /** RegularExpression Id. */
  int EACH = 62;
  /** RegularExpression Id. */
  int ELSE = 63;
  /** RegularExpression Id. */
  int ELSEIF = 64;
  /** RegularExpression Id. */
  int ENCRYPTED = 65;
  /** RegularExpression Id. */
  int END = 66;
  /** RegularExpression Id. */
  int ENDIF = 67;
  /** RegularExpression Id. */
  int ESCAPE = 68;
  /** RegularExpression Id. */
  int EVENT = 69;
  /** RegularExpression Id. */
  int EXCEPTION = 70;
  /** RegularExpression Id. */
  int EXEC = 71;
  /** RegularExpression Id. */
  int EXECUTE = 72;
  /** RegularExpression Id. */
  int EXISTING = 73;
  /** RegularExpression Id. */
  int EXISTS = 74;
  /** RegularExpression Id. */
  int EXTERNLOGIN = 75;
  /** RegularExpression Id. */
  int FETCH = 76;
  /** RegularExpression Id. */
  int FIRST = 77;
  /** RegularExpression Id. */
  int FLOAT = 78;
  /** RegularExpression Id. */
  int FOR = 79;
  /** RegularExpression Id. */
  int FOREIGN = 80;
  /** RegularExpression Id. */
  int FORWARD = 81;
  /** RegularExpression Id. */
  int FROM = 82;
  /** RegularExpression Id. */
  int FULL = 83;
  /** RegularExpression Id. */
  int FUNCTION = 84;
  /** RegularExpression Id. */
  int GOTO = 85;
  /** RegularExpression Id. */
  int GRANT = 86;
  /** RegularExpression Id. */
  int GROUP = 87;
  /** RegularExpression Id. */
  int HAVING = 88;
  /** RegularExpression Id. */
  int HOLDLOCK = 89;
  /** RegularExpression Id. */
  int IDENTIFIED = 90;
  /** RegularExpression Id. */
  int IF = 91;
  /** RegularExpression Id. */
  int IMMEDIATE = 92;
  /** RegularExpression Id. */
  int IN = 93;
  /** RegularExpression Id. */
  int INDEX = 94;
  /** RegularExpression Id. */
  int INNER = 95;
  /** RegularExpression Id. */
  int INOUT = 96;
  /** RegularExpression Id. */
  int INSENSITIVE = 97;
  /** RegularExpression Id. */
  int INSERT = 98;
  /** RegularExpression Id. */
  int INSERTING = 99;
  /** RegularExpression Id. */
  int INSTALL = 100;
  /** RegularExpression Id. */
  int INSTEAD = 101;
  /** RegularExpression Id. */
  int INT = 102;
  /** RegularExpression Id. */
  int INTEGER = 103;
  /** RegularExpression Id. */
  int INTEGRATED = 104;
  /** RegularExpression Id. */
  int INTO = 105;
  /** RegularExpression Id. */
  int IQ = 106;
  /** RegularExpression Id. */
  int IS = 107;
  /** RegularExpression Id. */
  int ISOLATION = 108;
  /** RegularExpression Id. */
  int JOIN = 109;
  /** RegularExpression Id. */
  int KEY = 110;
  /** RegularExpression Id. */
  int LEFT = 111;
  /** RegularExpression Id. */
  int LIKE = 112;
  /** RegularExpression Id. */
  int LOCK = 113;
  /** RegularExpression Id. */
  int LOGIN = 114;
  /** RegularExpression Id. */
  int LONG = 115;
  /** RegularExpression Id. */
  int LOOP = 116;
  /** RegularExpression Id. */
  int MATCH = 117;
  /** RegularExpression Id. */
  int MATERIALIZED = 118;
  /** RegularExpression Id. */
  int MEMBERSHIP = 119;
  /** RegularExpression Id. */
  int MERGE = 120;
  /** RegularExpression Id. */
  int MESSAGE = 121;
  /** RegularExpression Id. */
  int MODE = 122;
  /** RegularExpression Id. */
  int MODIFY = 123;
  /** RegularExpression Id. */
  int NAME = 124;
  /** RegularExpression Id. */
  int NATURAL = 125;
  /** RegularExpression Id. */
  int NEW = 126;
  /** RegularExpression Id. */
  int NO = 127;
  /** RegularExpression Id. */
  int NOHOLDLOCK = 128;
  /** RegularExpression Id. */
  int NOT = 129;
  /** RegularExpression Id. */
  int NOTIFY = 130;
  /** RegularExpression Id. */
  int NULL = 131;
  /** RegularExpression Id. */
  int NUMERIC = 132;
  /** RegularExpression Id. */
  int OF = 133;
  /** RegularExpression Id. */
  int OFF = 134;
  /** RegularExpression Id. */
  int OLD = 135;
  /** RegularExpression Id. */
  int ON = 136;
  /** RegularExpression Id. */
  int OPEN = 137;
  /** RegularExpression Id. */
  int OPTION = 138;
  /** RegularExpression Id. */
  int OPTIONS = 139;
  /** RegularExpression Id. */
  int OR = 140;
  /** RegularExpression Id. */
  int ORDER = 141;
  /** RegularExpression Id. */
  int OTHERS = 142;
  /** RegularExpression Id. */
  int OUT = 143;
  /** RegularExpression Id. */
  int OUTER = 144;
  /** RegularExpression Id. */
  int OVER = 145;
  /** RegularExpression Id. */
  int PASSTHROUGH = 146;
  /** RegularExpression Id. */
  int PRECISION = 147;
  /** RegularExpression Id. */
  int PREPARE = 148;
  /** RegularExpression Id. */
  int PRIMARY = 149;
  /** RegularExpression Id. */
  int PRINT = 150;
  /** RegularExpression Id. */
  int PRIVILEGES = 151;
  /** RegularExpression Id. */
  int PROC = 152;
  /** RegularExpression Id. */
  int PROCEDURE = 153;
  /** RegularExpression Id. */
  int PUBLICATION = 154;
  /** RegularExpression Id. */
  int RAISERROR = 155;
  /** RegularExpression Id. */
  int READTEXT = 156;
  /** RegularExpression Id. */
  int REAL = 157;
  /** RegularExpression Id. */
  int REFERENCE = 158;
  /** RegularExpression Id. */
  int REFERENCES = 159;
  /** RegularExpression Id. */
  int REFERENCING = 160;
  /** RegularExpression Id. */
  int RELEASE = 161;
  /** RegularExpression Id. */
  int REMOTE = 162;
  /** RegularExpression Id. */
  int REMOVE = 163;
  /** RegularExpression Id. */
  int RENAME = 164;
  /** RegularExpression Id. */
  int REORGANIZE = 165;
  /** RegularExpression Id. */
  int RESOURCE = 166;
  /** RegularExpression Id. */
  int RESTORE = 167;
  /** RegularExpression Id. */
  int RESTRICT = 168;
  /** RegularExpression Id. */
  int RETURN = 169;
  /** RegularExpression Id. */
  int RETURNS = 170;
  /** RegularExpression Id. */
  int RESOLVE = 171;
  /** RegularExpression Id. */
  int RESULT = 172;
  /** RegularExpression Id. */
  int REVOKE = 173;
  /** RegularExpression Id. */
  int RIGHT = 174;
  /** RegularExpression Id. */
  int ROLLBACK = 175;
  /** RegularExpression Id. */
  int ROLLUP = 176;
  /** RegularExpression Id. */
  int ROW = 177;
  /** RegularExpression Id. */
  int SAVE = 178;
  /** RegularExpression Id. */
  int SAVEPOINT = 179;
  /** RegularExpression Id. */
  int SCHEDULE = 180;
  /** RegularExpression Id. */
  int SCROLL = 181;
  /** RegularExpression Id. */
  int SELECT = 182;
  /** RegularExpression Id. */
  int SENSITIVE = 183;
  /** RegularExpression Id. */
  int SERVICE = 184;
  /** RegularExpression Id. */
  int SESSION = 185;
  /** RegularExpression Id. */
  int SET = 186;
  /** RegularExpression Id. */
  int SETUSER = 187;
  /** RegularExpression Id. */
  int SHARE = 188;
  /** RegularExpression Id. */
  int SMALLINT = 189;
  /** RegularExpression Id. */
  int SOME = 190;
  /** RegularExpression Id. */
  int SQLSTATE = 191;
  /** RegularExpression Id. */
  int START = 192;
  /** RegularExpression Id. */
  int STATEMENT = 193;
  /** RegularExpression Id. */
  int STOP = 194;
  /** RegularExpression Id. */
  int SUBTRANS = 195;
  /** RegularExpression Id. */
  int SUBTRANSACTION = 196;
  /** RegularExpression Id. */
  int SYNCHRONIZE = 197;
  /** RegularExpression Id. */
  int SYNTAX_ERROR = 198;
  /** RegularExpression Id. */
  int TABLE = 199;
  /** RegularExpression Id. */
  int TEMPORARY = 200;
  /** RegularExpression Id. */
  int THEN = 201;
  /** RegularExpression Id. */
  int TIME = 202;
  /** RegularExpression Id. */
  int TIMESTAMP = 203;
  /** RegularExpression Id. */
  int TINYINT = 204;
  /** RegularExpression Id. */
  int TO = 205;
  /** RegularExpression Id. */
  int TOP = 206;
  /** RegularExpression Id. */
  int TRAN = 207;
  /** RegularExpression Id. */
  int TRIGGER = 208;
  /** RegularExpression Id. */
  int TRUNCATE = 209;
  /** RegularExpression Id. */
  int TSEQUAL = 210;
  /** RegularExpression Id. */
  int TYPE = 211;
  /** RegularExpression Id. */
  int UNION = 212;
  /** RegularExpression Id. */
  int UNIQUE = 213;
  /** RegularExpression Id. */
  int UNKNOWN = 214;
  /** RegularExpression Id. */
  int UNSIGNED = 215;
  /** RegularExpression Id. */
  int UPDATE = 216;
  /** RegularExpression Id. */
  int UPDATING = 217;
  /** RegularExpression Id. */
  int USER = 218;
  /** RegularExpression Id. */
  int USING = 219;
  /** RegularExpression Id. */
  int VALIDATE = 220;
  /** RegularExpression Id. */
  int VALUES = 221;
  /** RegularExpression Id. */
  int VARBINARY = 222;
  /** RegularExpression Id. */
  int VARCHAR = 223;
  /** RegularExpression Id. */
  int VARIABLE = 224;
  /** RegularExpression Id. */
  int VARYING = 225;
  /** RegularExpression Id. */
  int VIEW = 226;
  /** RegularExpression Id. */
  int WAIT = 227;
  /** RegularExpression Id. */
  int WAITFOR = 228;
  /** RegularExpression Id. */
  int WHEN = 229;
  /** RegularExpression Id. */
  int WHERE = 230;
  /** RegularExpression Id. */
  int WHILE = 231;
  /** RegularExpression Id. */
  int WITH = 232;
  /** RegularExpression Id. */
  int XMLELEMENT = 233;
  /** RegularExpression Id. */
  int XMLAGG = 234;
  /** RegularExpression Id. */
  int XMLGEN = 235;
  /** RegularExpression Id. */
  int XMLFOREST = 236;
  /** RegularExpression Id. */
  int XMLCONCAT = 237;
  /** RegularExpression Id. */
  int WORK = 238;
  /** RegularExpression Id. */
  int WRITETEXT = 239;
  /** RegularExpression Id. */
  int NO_DATA_FOUND = 240;
  /** RegularExpression Id. */
  int TABLE_STATUS = 241;
  /** RegularExpression Id. */
  int SQLCODE = 242;
  /** RegularExpression Id. */
  int SET_ROW_NOT_FOUND = 243;
  /** RegularExpression Id. */
  int FILE_NAME_OF_ERROR_AREA = 244;
  /** RegularExpression Id. */
  int KEY_IN_ERROR = 245;
  /** RegularExpression Id. */
  int ERROR_DETAIL_DESCRIPTION = 246;
  /** RegularExpression Id. */
  int SETUPFATALERROR = 247;
  /** RegularExpression Id. */
  int OPENDESCRIPTION = 248;
  /** RegularExpression Id. */
  int CLOSEDESCRIPTION = 249;
  /** RegularExpression Id. */
  int DESCRIPTION = 250;
  /** RegularExpression Id. */
  int INTEGER_LITERAL = 251;
  /** RegularExpression Id. */
  int FLOATING_POINT_LITERAL = 252;
  /** RegularExpression Id. */
  int EXPONENT = 253;
  /** RegularExpression Id. */
  int STRING_LITERAL = 254;
  /** RegularExpression Id. */
  int OBJECT_NAME = 255;
  /** RegularExpression Id. */
  int ID = 256;
  /** RegularExpression Id. */
  int LETTER = 257;
  /** RegularExpression Id. */
  int DIGIT = 258;
  /** RegularExpression Id. */
  int IDENT_CHAR = 259;
  /** RegularExpression Id. */
  int FIRST_CHAR = 260;
  /** RegularExpression Id. */
  int UNQUOTED_IDENTIFIER = 261;
  /** RegularExpression Id. */
  int QUOTED_IDENTIFIER = 262;
  /** RegularExpression Id. */
  int BRACKETED_IDENTIFIER = 263;
  /** RegularExpression Id. */
  int BAD_CHARS = 264;
  /** RegularExpression Id. */
  int ASSIGN = 265;
  /** RegularExpression Id. */
  int CONCAT = 266;
  /** RegularExpression Id. */
  int COMMA = 267;
  /** RegularExpression Id. */
  int COLON = 268;
  /** RegularExpression Id. */
  int SEMICOLON = 269;
  /** RegularExpression Id. */
  int DOT = 270;
  /** RegularExpression Id. */
  int ROWTYPE = 271;
  /** RegularExpression Id. */
  int TILDE = 272;
  /** RegularExpression Id. */
  int LESS = 273;
  /** RegularExpression Id. */
  int LESSEQUAL = 274;
  /** RegularExpression Id. */
  int GREATER = 275;
  /** RegularExpression Id. */
  int GREATEREQUAL = 276;
  /** RegularExpression Id. */
  int EQUAL = 277;
  /** RegularExpression Id. */
  int NOTEQUAL = 278;
  /** RegularExpression Id. */
  int NOTEQUAL2 = 279;
  /** RegularExpression Id. */
  int JOINPLUS = 280;
  /** RegularExpression Id. */
  int OPENPAREN = 281;
  /** RegularExpression Id. */
  int CLOSEPAREN = 282;
  /** RegularExpression Id. */
  int ASTERISK = 283;
  /** RegularExpression Id. */
  int SLASH = 284;
  /** RegularExpression Id. */
  int BACKSLASH = 285;
  /** RegularExpression Id. */
  int SINGLE_QUOTE = 286;
  /** RegularExpression Id. */
  int DOUBLE_QUOTE = 287;
  /** RegularExpression Id. */
  int PLUS = 288;
  /** RegularExpression Id. */
  int MINUS = 289;
  /** RegularExpression Id. */
  int QUESTIONMARK = 290;

  /** Lexical state. */
  int DEFAULT = 0;
  /** Lexical state. */
  int DESCRIPTION_START_STATE = 1;
  /** Lexical state. */
  int DESCRIPTION_STATE = 2;

  /** Literal token values. */
  String[] tokenImage = {
    "<EOF>",
    "<WS>",
    "<COMMENT_LINE_1>",
    "<COMMENT_LINE>",
    "<COMMENT_BLOCK>",
    "\"add\"",
    "\"after\"",
    "\"all\"",
    "\"alter\"",
    "\"and\"",
    "\"any\"",
    "\"as\"",
    "\"asc\"",
    "\"backup\"",
    "\"before\"",
    "\"begin\"",
    "\"between\"",
    "\"bigint\"",
    "\"binary\"",
    "\"bit\"",
    "\"bottom\"",
    "\"break\"",
    "\"by\"",
    "\"call\"",
    "\"capability\"",
    "\"cascade\"",
    "\"case\"",
    "\"cast\"",
    "\"char\"",
    "\"char_convert\"",
    "\"character\"",
    "\"check\"",
    "\"checkpoint\"",
    "\"close\"",
    "\"comment\"",
    "\"commit\"",
    "\"connect\"",
    "\"constraint\"",
    "\"contains\"",
    "\"continue\"",
    "\"convert\"",
    "\"create\"",
    "\"cross\"",
    "\"cube\"",
    "\"current\"",
    "\"cursor\"",
    "\"date\"",
    "\"dbspace\"",
    "\"deallocate\"",
    "\"dec\"",
    "\"deterministic\"",
    "\"decimal\"",
    "\"declare\"",
    "\"default\"",
    "\"delete\"",
    "\"deleting\"",
    "\"desc\"",
    "\"distinct\"",
    "\"do\"",
    "\"double\"",
    "\"drop\"",
    "\"dynamic\"",
    "\"each\"",
    "\"else\"",
    "\"elseif\"",
    "\"encrypted\"",
    "\"end\"",
    "\"endif\"",
    "\"escape\"",
    "\"event\"",
    "\"exception\"",
    "\"exec\"",
    "\"execute\"",
    "\"existing\"",
    "\"exists\"",
    "\"externlogin\"",
    "\"fetch\"",
    "\"first\"",
    "\"float\"",
    "\"for\"",
    "\"foreign\"",
    "\"forward\"",
    "\"from\"",
    "\"full\"",
    "\"function\"",
    "\"goto\"",
    "\"grant\"",
    "\"group\"",
    "\"having\"",
    "\"holdlock\"",
    "\"identified\"",
    "\"if\"",
    "\"immediate\"",
    "\"in\"",
    "\"index\"",
    "\"inner\"",
    "\"inout\"",
    "\"insensitive\"",
    "\"insert\"",
    "\"inserting\"",
    "\"install\"",
    "\"instead\"",
    "\"int\"",
    "\"integer\"",
    "\"integrated\"",
    "\"into\"",
    "\"iq\"",
    "\"is\"",
    "\"isolation\"",
    "\"join\"",
    "\"key\"",
    "\"left\"",
    "\"like\"",
    "\"lock\"",
    "\"login\"",
    "\"long\"",
    "\"loop\"",
    "\"match\"",
    "\"materialized\"",
    "\"membership\"",
    "\"merge\"",
    "\"message\"",
    "\"mode\"",
    "\"modify\"",
    "\"name\"",
    "\"natural\"",
    "\"new\"",
    "\"no\"",
    "\"noholdlock\"",
    "\"not\"",
    "\"notify\"",
    "\"null\"",
    "\"numeric\"",
    "\"of\"",
    "\"off\"",
    "\"old\"",
    "\"on\"",
    "\"open\"",
    "\"option\"",
    "\"options\"",
    "\"or\"",
    "\"order\"",
    "\"others\"",
    "\"out\"",
    "\"outer\"",
    "\"over\"",
    "\"passthrough\"",
    "\"precision\"",
    "\"prepare\"",
    "\"primary\"",
    "\"print\"",
    "\"privileges\"",
    "\"proc\"",
    "\"procedure\"",
    "\"publication\"",
    "\"raiserror\"",
    "\"readtext\"",
    "\"real\"",
    "\"reference\"",
    "\"references\"",
    "\"referencing\"",
    "\"release\"",
    "\"remote\"",
    "\"remove\"",
    "\"rename\"",
    "\"reorganize\"",
    "\"resource\"",
    "\"restore\"",
    "\"restrict\"",
    "\"return\"",
    "\"returns\"",
    "\"resolve\"",
    "\"result\"",
    "\"revoke\"",
    "\"right\"",
    "\"rollback\"",
    "\"rollup\"",
    "\"row\"",
    "\"save\"",
    "\"savepoint\"",
    "\"schedule\"",
    "\"scroll\"",
    "\"select\"",
    "\"sensitive\"",
    "\"service\"",
    "\"session\"",
    "\"set\"",
    "\"setuser\"",
    "\"share\"",
    "\"smallint\"",
    "\"some\"",
    "\"sqlstate\"",
    "\"start\"",
    "\"statement\"",
    "\"stop\"",
    "\"subtrans\"",
    "\"subtransaction\"",
    "\"synchronize\"",
    "\"syntax_error\"",
    "\"table\"",
    "\"temporary\"",
    "\"then\"",
    "\"time\"",
    "\"timestamp\"",
    "\"tinyint\"",
    "\"to\"",
    "\"top\"",
    "\"tran\"",
    "\"trigger\"",
    "\"truncate\"",
    "\"tsequal\"",
    "\"type\"",
    "\"union\"",
    "\"unique\"",
    "\"unknown\"",
    "\"unsigned\"",
    "\"update\"",
    "\"updating\"",
    "\"user\"",
    "\"using\"",
    "\"validate\"",
    "\"values\"",
    "\"varbinary\"",
    "\"varchar\"",
    "\"variable\"",
    "\"varying\"",
    "\"view\"",
    "\"wait\"",
    "\"waitfor\"",
    "\"when\"",
    "\"where\"",
    "\"while\"",
    "\"with\"",
    "\"xmlelement\"",
    "\"xmlagg\"",
    "\"xmlgen\"",
    "\"xmlforest\"",
    "\"xmlconcat\"",
    "\"work\"",
    "\"writetext\"",
    "\"NO_DATA_FOUND\"",
    "\"TABLE_STATUS\"",
    "\"SQLCode\"",
    "\"Set_Row_Not_Found\"",
    "\"FILE_NAME_OF_ERROR_AREA\"",
    "\"KEY_IN_ERROR\"",
    "\"ERROR_DETAIL_DESCRIPTION\"",
    "\"SetupFatalError\"",
    "\"\\r\\n\"",
    "\"~\"",
    "<DESCRIPTION>",
    "<INTEGER_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<EXPONENT>",
    "<STRING_LITERAL>",
    "<OBJECT_NAME>",
    "<ID>",
    "<LETTER>",
    "<DIGIT>",
    "<IDENT_CHAR>",
    "<FIRST_CHAR>",
    "<UNQUOTED_IDENTIFIER>",
    "<QUOTED_IDENTIFIER>",
    "<BRACKETED_IDENTIFIER>",
    "<BAD_CHARS>",
    "\":=\"",
    "\"||\"",
    "\",\"",
    "\":\"",
    "\";\"",
    "\".\"",
    "\"%ROWTYPE\"",
    "\"~\"",
    "\"<\"",
    "\"<=\"",
    "\">\"",
    "\">=\"",
    "\"=\"",
    "\"!=\"",
    "\"<>\"",
    "\"(+)\"",
    "\"(\"",
    "\")\"",
    "\"*\"",
    "\"/\"",
    "\"\\\\\"",
    "\"\\\'\"",
    "\"\\\"\"",
    "\"+\"",
    "\"-\"",
    "\"?\"",
  };

}
