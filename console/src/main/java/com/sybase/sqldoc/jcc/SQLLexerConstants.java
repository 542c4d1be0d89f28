/*
 * Defines the shared integer vocabulary for a SQL lexer and its parser: three lexical-state
 * numbers, one kind number per token, and one display string per kind. Token kinds run without
 * gaps from 0 to 290. The tokenImage array holds one entry for each kind, at the index equal to
 * that kind, so any kind can be turned into readable text by indexing, for example when a message
 * names an expected token. Keyword and operator images are quoted literal text, while kinds that
 * match a family of strings show a name in angle brackets. Implementing or importing the interface
 * gives unqualified access to every constant.
 */
package com.sybase.sqldoc.jcc;

/**
 * Interface fields are implicitly public, static and final even when the modifiers are left out,
 * so an implementing class reads them as plain names such as SELECT or tokenImage. Lexical states
 * and token kinds are separate numbering spaces. DEFAULT and EOF can both be 0 without conflict
 * because each is compared only against values of its own kind.
 */
public interface SQLLexerConstants
{
    // Lexical State constants
    public static final int DEFAULT = 0;
    /**
     * Lexical states number 0 to 2, with DEFAULT as 0. The description states have no entries in
     * tokenImage, because that array is indexed by token kind and not by state.
     */
    public static final int DESCRIPTION_START_STATE = 1;
    public static final int DESCRIPTION_STATE = 2;
    
    // Token constants
    public static final int EOF = 0;
    /**
     * Kinds 1 to 4 cover whitespace and comments. Their images are pattern names rather than
     * literal text; for example, tokenImage[3] is the string <COMMENT_LINE>.
     */
    public static final int WS = 1;
    public static final int COMMENT_LINE_1 = 2;
    public static final int COMMENT_LINE = 3;
    public static final int COMMENT_BLOCK = 4;
    /**
     * Keyword kinds start here at 5. tokenImage[5] is the text add with its double quotes kept,
     * because each literal image is written as "\"add\"" in Java source and prints as "add", quote
     * marks included.
     */
    public static final int ADD = 5;
    public static final int AFTER = 6;
    public static final int ALL = 7;
    public static final int ALTER = 8;
    public static final int AND = 9;
    public static final int ANY = 10;
    public static final int AS = 11;
    public static final int ASC = 12;
    public static final int BACKUP = 13;
    public static final int BEFORE = 14;
    public static final int BEGIN = 15;
    public static final int BETWEEN = 16;
    public static final int BIGINT = 17;
    public static final int BINARY = 18;
    public static final int BIT = 19;
    public static final int BOTTOM = 20;
    public static final int BREAK = 21;
    public static final int BY = 22;
    public static final int CALL = 23;
    public static final int CAPABILITY = 24;
    public static final int CASCADE = 25;
    public static final int CASE = 26;
    public static final int CAST = 27;
    public static final int CHAR = 28;
    public static final int CHAR_CONVERT = 29;
    public static final int CHARACTER = 30;
    public static final int CHECK = 31;
    public static final int CHECKPOINT = 32;
    public static final int CLOSE = 33;
    public static final int COMMENT = 34;
    public static final int COMMIT = 35;
    public static final int CONNECT = 36;
    public static final int CONSTRAINT = 37;
    public static final int CONTAINS = 38;
    public static final int CONTINUE = 39;
    public static final int CONVERT = 40;
    public static final int CREATE = 41;
    public static final int CROSS = 42;
    public static final int CUBE = 43;
    public static final int CURRENT = 44;
    public static final int CURSOR = 45;
    public static final int DATE = 46;
    public static final int DBSPACE = 47;
    public static final int DEALLOCATE = 48;
    public static final int DEC = 49;
    /**
     * The numbering does not follow the alphabet throughout: DETERMINISTIC takes 50, between DEC
     * at 49 and DECIMAL at 51. Look entries up by their value, never by assumed alphabetical
     * position.
     */
    public static final int DETERMINISTIC = 50;
    public static final int DECIMAL = 51;
    public static final int DECLARE = 52;
    /**
     * This constant cannot be named DEFAULT, because that name already holds lexical state 0 in
     * this interface and Java rejects two fields with the same name in one type. Its image,
     * tokenImage[53], is still the quoted "default".
     */
    public static final int DEFAULT_WORD = 53;
    public static final int DELETE = 54;
    public static final int DELETING = 55;
    public static final int DESC = 56;
    public static final int DISTINCT = 57;
    public static final int DO = 58;
    public static final int DOUBLE = 59;
    public static final int DROP = 60;
    public static final int DYNAMIC = 61;
    public static final int EACH = 62;
    public static final int ELSE = 63;
    public static final int ELSEIF = 64;
    public static final int ENCRYPTED = 65;
    public static final int END = 66;
    public static final int ENDIF = 67;
    public static final int ESCAPE = 68;
    public static final int EVENT = 69;
    public static final int EXCEPTION = 70;
    public static final int EXEC = 71;
    public static final int EXECUTE = 72;
    public static final int EXISTING = 73;
    public static final int EXISTS = 74;
    public static final int EXTERNLOGIN = 75;
    public static final int FETCH = 76;
    public static final int FIRST = 77;
    public static final int FLOAT = 78;
    public static final int FOR = 79;
    public static final int FOREIGN = 80;
    public static final int FORWARD = 81;
    public static final int FROM = 82;
    public static final int FULL = 83;
    public static final int FUNCTION = 84;
    public static final int GOTO = 85;
    public static final int GRANT = 86;
    public static final int GROUP = 87;
    public static final int HAVING = 88;
    public static final int HOLDLOCK = 89;
    public static final int IDENTIFIED = 90;
    public static final int IF = 91;
    public static final int IMMEDIATE = 92;
    public static final int IN = 93;
    public static final int INDEX = 94;
    public static final int INNER = 95;
    public static final int INOUT = 96;
    public static final int INSENSITIVE = 97;
    public static final int INSERT = 98;
    public static final int INSERTING = 99;
    public static final int INSTALL = 100;
    public static final int INSTEAD = 101;
    public static final int INT = 102;
    public static final int INTEGER = 103;
    public static final int INTEGRATED = 104;
    public static final int INTO = 105;
    public static final int IQ = 106;
    public static final int IS = 107;
    public static final int ISOLATION = 108;
    public static final int JOIN = 109;
    public static final int KEY = 110;
    public static final int LEFT = 111;
    public static final int LIKE = 112;
    public static final int LOCK = 113;
    public static final int LOGIN = 114;
    public static final int LONG = 115;
    public static final int LOOP = 116;
    public static final int MATCH = 117;
    public static final int MATERIALIZED = 118;
    public static final int MEMBERSHIP = 119;
    public static final int MERGE = 120;
    public static final int MESSAGE = 121;
    public static final int MODE = 122;
    public static final int MODIFY = 123;
    public static final int NAME = 124;
    public static final int NATURAL = 125;
    public static final int NEW = 126;
    public static final int NO = 127;
    public static final int NOHOLDLOCK = 128;
    public static final int NOT = 129;
    public static final int NOTIFY = 130;
    /**
     * An example of the index rule: NULL is 131, and tokenImage[131] is the quoted "null".
     */
    public static final int NULL = 131;
    public static final int NUMERIC = 132;
    public static final int OF = 133;
    public static final int OFF = 134;
    public static final int OLD = 135;
    public static final int ON = 136;
    public static final int OPEN = 137;
    public static final int OPTION = 138;
    public static final int OPTIONS = 139;
    public static final int OR = 140;
    public static final int ORDER = 141;
    public static final int OTHERS = 142;
    public static final int OUT = 143;
    public static final int OUTER = 144;
    public static final int OVER = 145;
    public static final int PASSTHROUGH = 146;
    public static final int PRECISION = 147;
    public static final int PREPARE = 148;
    public static final int PRIMARY = 149;
    public static final int PRINT = 150;
    public static final int PRIVILEGES = 151;
    public static final int PROC = 152;
    public static final int PROCEDURE = 153;
    public static final int PUBLICATION = 154;
    public static final int RAISERROR = 155;
    public static final int READTEXT = 156;
    public static final int REAL = 157;
    public static final int REFERENCE = 158;
    public static final int REFERENCES = 159;
    public static final int REFERENCING = 160;
    public static final int RELEASE = 161;
    public static final int REMOTE = 162;
    public static final int REMOVE = 163;
    public static final int RENAME = 164;
    public static final int REORGANIZE = 165;
    public static final int RESOURCE = 166;
    public static final int RESTORE = 167;
    public static final int RESTRICT = 168;
    public static final int RETURN = 169;
    public static final int RETURNS = 170;
    /**
     * RESOLVE at 171 comes after RETURNS at 170 and not before RESTORE, so this is another place
     * where the order is set by number rather than by spelling.
     */
    public static final int RESOLVE = 171;
    public static final int RESULT = 172;
    public static final int REVOKE = 173;
    public static final int RIGHT = 174;
    public static final int ROLLBACK = 175;
    public static final int ROLLUP = 176;
    public static final int ROW = 177;
    public static final int SAVE = 178;
    public static final int SAVEPOINT = 179;
    public static final int SCHEDULE = 180;
    public static final int SCROLL = 181;
    public static final int SELECT = 182;
    public static final int SENSITIVE = 183;
    public static final int SERVICE = 184;
    public static final int SESSION = 185;
    public static final int SET = 186;
    public static final int SETUSER = 187;
    public static final int SHARE = 188;
    public static final int SMALLINT = 189;
    public static final int SOME = 190;
    public static final int SQLSTATE = 191;
    public static final int START = 192;
    public static final int STATEMENT = 193;
    public static final int STOP = 194;
    public static final int SUBTRANS = 195;
    public static final int SUBTRANSACTION = 196;
    public static final int SYNCHRONIZE = 197;
    /**
     * SYNTAX_ERROR at 198 is an ordinary keyword kind. Its image is the literal text syntax_error
     * in quotes, like any other keyword.
     */
    public static final int SYNTAX_ERROR = 198;
    public static final int TABLE = 199;
    public static final int TEMPORARY = 200;
    public static final int THEN = 201;
    public static final int TIME = 202;
    public static final int TIMESTAMP = 203;
    public static final int TINYINT = 204;
    public static final int TO = 205;
    public static final int TOP = 206;
    public static final int TRAN = 207;
    public static final int TRIGGER = 208;
    public static final int TRUNCATE = 209;
    public static final int TSEQUAL = 210;
    public static final int TYPE = 211;
    public static final int UNION = 212;
    public static final int UNIQUE = 213;
    public static final int UNKNOWN = 214;
    public static final int UNSIGNED = 215;
    public static final int UPDATE = 216;
    public static final int UPDATING = 217;
    public static final int USER = 218;
    public static final int USING = 219;
    public static final int VALIDATE = 220;
    public static final int VALUES = 221;
    public static final int VARBINARY = 222;
    public static final int VARCHAR = 223;
    public static final int VARIABLE = 224;
    public static final int VARYING = 225;
    public static final int VIEW = 226;
    public static final int WAIT = 227;
    public static final int WAITFOR = 228;
    public static final int WHEN = 229;
    public static final int WHERE = 230;
    public static final int WHILE = 231;
    public static final int WITH = 232;
    /**
     * The XML keywords take 233 to 237 and come after WITH. WORK and WRITETEXT follow them at 238
     * and 239, so the lowercase keyword block ends at 239 and not alphabetically at WITH.
     */
    public static final int XMLELEMENT = 233;
    public static final int XMLAGG = 234;
    public static final int XMLGEN = 235;
    public static final int XMLFOREST = 236;
    public static final int XMLCONCAT = 237;
    public static final int WORK = 238;
    public static final int WRITETEXT = 239;
    /**
     * Kinds 240 to 247 have images in upper or mixed case; tokenImage[242] is "SQLCode" and
     * tokenImage[247] is "SetupFatalError", unlike the all-lowercase keyword images before them.
     */
    public static final int NO_DATA_FOUND = 240;
    public static final int TABLE_STATUS = 241;
    public static final int SQLCODE = 242;
    public static final int SET_ROW_NOT_FOUND = 243;
    public static final int FILE_NAME_OF_ERROR_AREA = 244;
    public static final int KEY_IN_ERROR = 245;
    public static final int ERROR_DETAIL_DESCRIPTION = 246;
    public static final int SETUPFATALERROR = 247;
    /**
     * OPENDESCRIPTION's image in tokenImage[248] is the visible text backslash-r backslash-n
     * inside quotes. Each backslash is doubled in the source, so printing the image shows the
     * escape sequence instead of starting a new line.
     */
    public static final int OPENDESCRIPTION = 248;
    /**
     * CLOSEDESCRIPTION at 249 and TILDE at 272 both have the image "~". The image string alone
     * cannot tell them apart, so code that must distinguish them has to compare kind numbers.
     */
    public static final int CLOSEDESCRIPTION = 249;
    /**
     * From DESCRIPTION at 250 through BAD_CHARS at 264, every image is a pattern name in angle
     * brackets; tokenImage[254], for example, is <STRING_LITERAL>.
     */
    public static final int DESCRIPTION = 250;
    public static final int INTEGER_LITERAL = 251;
    public static final int FLOATING_POINT_LITERAL = 252;
    public static final int EXPONENT = 253;
    public static final int STRING_LITERAL = 254;
    public static final int OBJECT_NAME = 255;
    public static final int ID = 256;
    /**
     * LETTER, DIGIT, IDENT_CHAR and FIRST_CHAR hold kind numbers and images like every other
     * entry. Removing any of them would shift every later kind and break its match with
     * tokenImage.
     */
    public static final int LETTER = 257;
    public static final int DIGIT = 258;
    public static final int IDENT_CHAR = 259;
    public static final int FIRST_CHAR = 260;
    public static final int UNQUOTED_IDENTIFIER = 261;
    public static final int QUOTED_IDENTIFIER = 262;
    public static final int BRACKETED_IDENTIFIER = 263;
    public static final int BAD_CHARS = 264;
    /**
     * Operators and punctuation take 265 to 290, and all have literal images; ASSIGN's is the
     * two-character ":=" and CONCAT's is "||".
     */
    public static final int ASSIGN = 265;
    public static final int CONCAT = 266;
    public static final int COMMA = 267;
    public static final int COLON = 268;
    public static final int SEMICOLON = 269;
    public static final int DOT = 270;
    /**
     * ROWTYPE's image keeps the percent sign and upper case as written, "%ROWTYPE", so it is a
     * single kind and not a percent sign followed by an identifier.
     */
    public static final int ROWTYPE = 271;
    public static final int TILDE = 272;
    public static final int LESS = 273;
    public static final int LESSEQUAL = 274;
    public static final int GREATER = 275;
    public static final int GREATEREQUAL = 276;
    public static final int EQUAL = 277;
    /**
     * NOTEQUAL and NOTEQUAL2 are distinct kinds, for "!=" at 278 and "<>" at 279. Code that treats
     * both as inequality must test both values.
     */
    public static final int NOTEQUAL = 278;
    public static final int NOTEQUAL2 = 279;
    /**
     * JOINPLUS at 280 stands for the three-character image "(+)" as one kind. It is separate from
     * OPENPAREN at 281, PLUS at 288 and CLOSEPAREN at 282, which are the kinds for those
     * characters when they appear alone.
     */
    public static final int JOINPLUS = 280;
    public static final int OPENPAREN = 281;
    public static final int CLOSEPAREN = 282;
    public static final int ASTERISK = 283;
    public static final int SLASH = 284;
    /**
     * The images for BACKSLASH, SINGLE_QUOTE and DOUBLE_QUOTE show their character in escaped
     * form. tokenImage[285] reads as two backslashes in quotes, tokenImage[286] as a backslash and
     * an apostrophe, and tokenImage[287] as a backslash and a double quote, so the source doubles
     * each backslash once more.
     */
    public static final int BACKSLASH = 285;
    public static final int SINGLE_QUOTE = 286;
    public static final int DOUBLE_QUOTE = 287;
    public static final int PLUS = 288;
    public static final int MINUS = 289;
    /**
     * QUESTIONMARK at 290 is the highest kind, so tokenImage has 291 entries and ends with "?". To
     * add a token, add both a constant and an image at the same index. Inserting one in the middle
     * renumbers every later kind and its image together. The comma after the last array element is
     * legal Java.
     */
    public static final int QUESTIONMARK = 290;
    
    // Literal token values
    public static final String[] tokenImage = {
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
        "\"\\'\"",
        "\"\\\"\"",
        "\"+\"",
        "\"-\"",
        "\"?\"",
    };
    
}
