/*
 * Defines the numeric token kinds and lexical state numbers for the text completer's scanner,
 * along with tokenImage, which gives a printable form for each token kind. A kind number is also
 * that kind's index into tokenImage. Lexical states form their own numbering, separate from the
 * kinds.
 */
package com.welredex.textCompleter;

/**
 * Token constants for the TextCompleter scanner.
 */

public interface TCParserConstants
{
    /**
     * A token kind is an index into tokenImage: T_SEMICOLON is 9, and tokenImage[9] is the quoted
     * ";".
     */
    int EOF = 0;
    int WHITESPACE = 1;
    /**
     * Kinds 2 to 5 have slots in tokenImage but no named constant here; those slots must stay so
     * that later indexes still line up.
     */
    int PERCENT_COMMENT_LINE = 6;
    int CPP_COMMENT_LINE = 7;
    int SQL_COMMENT_LINE = 8;
    int T_SEMICOLON = 9;
    int PUNCTUATION = 10;
    int T_OPEN_PARENTHESES = 11;
    int T_CLOSE_PARENTHESES = 12;
    int T_DOT = 13;
    int T_COMMA = 14;
    int T_THEN = 15;
    int T_BEGIN = 16;
    int T_END = 17;
    int T_SELECT = 18;
    int T_FROM = 19;
    int T_AS = 20;
    int T_WHERE = 21;
    int T_GROUPBY = 22;
    int T_HAVING = 23;
    int T_WINDOW = 24;
    int T_ORDERBY = 25;
    int T_JOIN_OPERATOR = 26;
    int T_JOIN_TYPE = 27;
    int T_INSERT = 28;
    int T_INTO = 29;
    int T_VALUES = 30;
    int T_UPDATE = 31;
    int T_FIRST = 32;
    int T_TOP = 33;
    int T_SET = 34;
    int T_DELETE = 35;
    int T_CALL = 36;
    int T_CREATE = 37;
    int T_OR = 38;
    int T_REPLACE = 39;
    int T_DROP = 40;
    int T_VIEW = 41;
    int T_FUNCTION = 42;
    int T_MATERIALIZED = 43;
    int T_DESCRIBE = 44;
    int T_TABLE = 45;
    int T_PROCEDURE = 46;
    int T_INDEX_FOR_TABLE = 47;
    int T_REDIRECT_OUTPUT = 48;
    int T_REDIRECT_OUTPUT_APPEND = 49;
    int T_REDIRECT_OUTPUT_WITH_ERRORS = 50;
    int T_REDIRECT_OUTPUT_WITH_ERRORS_APPEND = 51;
    int T_NUMBER = 52;
    int T_INTEGER_LITERAL = 53;
    int DECIMAL_LITERAL = 54;
    int HEX_LITERAL = 55;
    int OCTAL_LITERAL = 56;
    int FLOATING_POINT_LITERAL = 57;
    int EXPONENT = 58;
    int T_IDENTIFIER = 59;
    int LETTER = 60;
    int DIGIT = 61;
    int IDENT_CHAR = 62;
    int FIRST_CHAR = 63;
    int UNQUOTED_IDENTIFIER = 64;
    int QUOTED_IDENTIFIER = 65;
    int BRACKETED_IDENTIFIER = 66;
    /**
     * Kinds 67 to 69 likewise have tokenImage entries but no constant, so this kind picks up again
     * at index 70.
     */
    int T_DOUBLE_QUOTED_STRING = 70;
    int T_SINGLE_QUOTED_STRING = 71;
    int T_INCOMPLETE_SINGLE_QUOTED_STRING = 72;
    int T_INCOMPLETE_QUOTED_STRING = 73;
    int T_INCOMPLETE_BRACKETED_IDENTIFIER = 74;

    /**
     * Lexical state numbers, separate from token kinds: DEFAULT and EOF are both 0 but are
     * unrelated.
     */
    int DEFAULT = 0;
    int S_IN_C_COMMENT = 1;
    int S_IN_DOUBLE_QUOTED_STRING = 2;

    /**
     * Entries in double quotes are the literal text of the token, and entries in angle brackets
     * name a token class. For example, index 48 is ">#" for T_REDIRECT_OUTPUT.
     */
    String[] tokenImage = { "<EOF>", "<WHITESPACE>", "\"/*\"", "\"/*\"",
            "\"*/\"", "<token of kind 5>", "<PERCENT_COMMENT_LINE>",
            "<CPP_COMMENT_LINE>", "<SQL_COMMENT_LINE>", "\";\"",
            "<PUNCTUATION>", "\"(\"", "\")\"", "\".\"", "\",\"", "\"then\"",
            "\"begin\"", "\"end\"", "\"select\"", "\"from\"", "\"as\"",
            "\"where\"", "<T_GROUPBY>", "\"having\"", "\"window\"",
            "<T_ORDERBY>", "<T_JOIN_OPERATOR>", "<T_JOIN_TYPE>", "\"insert\"",
            "\"into\"", "\"values\"", "\"update\"", "\"first\"", "\"top\"",
            "\"set\"", "\"delete\"", "\"call\"", "\"create\"", "\"or\"",
            "\"replace\"", "\"drop\"", "\"view\"", "\"function\"",
            "\"materialized\"", "\"describe\"", "\"table\"", "\"procedure\"",
            "<T_INDEX_FOR_TABLE>", "\">#\"", "\">>#\"", "\">&\"", "\">>&\"",
            "<T_NUMBER>", "<T_INTEGER_LITERAL>", "<DECIMAL_LITERAL>",
            "<HEX_LITERAL>", "<OCTAL_LITERAL>", "<FLOATING_POINT_LITERAL>",
            "<EXPONENT>", "<T_IDENTIFIER>", "<LETTER>", "<DIGIT>",
            "<IDENT_CHAR>", "<FIRST_CHAR>", "<UNQUOTED_IDENTIFIER>",
            "<QUOTED_IDENTIFIER>", "<BRACKETED_IDENTIFIER>", "\"\\\"\"",
            "<token of kind 68>", "\"\\\"\\\"\"", "\"\\\"\"",
            "<T_SINGLE_QUOTED_STRING>", "<T_INCOMPLETE_SINGLE_QUOTED_STRING>",
            "<T_INCOMPLETE_QUOTED_STRING>",
            "<T_INCOMPLETE_BRACKETED_IDENTIFIER>", };
}
