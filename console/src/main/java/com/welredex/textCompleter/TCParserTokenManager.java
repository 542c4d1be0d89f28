package com.welredex.textCompleter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Splits SQL text into the tokens of TCParserConstants for the text completer. Whitespace and
 * comments become special tokens, hung on the next token through its specialToken field. Words
 * are matched without regard to case; a name in double quotes or brackets is a T_IDENTIFIER, and
 * a quote or bracket left open runs to the end of its line as an incomplete token.
 */
public class TCParserTokenManager implements TCParserConstants
{
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();
    static {
        // Each word's kind is T_THEN plus its index, so this order must follow TCParserConstants:
        // "where" at index 6 gets T_THEN + 6. A null keeps the place of a kind that is not a
        // single keyword.
        String[] words = { "then", "begin", "end", "select", "from", "as", "where", null,
                           "having", "window", null, null, null, "insert", "into", "values",
                           "update", "first", "top", "set", "delete", "call", "create", "or",
                           "replace", "drop", "view", "function", "materialized", "describe",
                           "table", "procedure" };
        for (int i = 0; i < words.length; i++) {
            if (words[i] != null) {
                // Keys are lower case to match wordAt, which lowercases every word.
                KEYWORDS.put(words[i], T_THEN + i);
            }
        }
    }

    private final UCode_CharStream _input;

    public TCParserTokenManager(UCode_CharStream stream)
    {
        _input = stream;
    }

    public Token getNextToken()
    {
        Token special = null;
        while (true) {
            int begin = _input.getPosition();
            int kind = scan();
            Token t = makeToken(kind, begin);
            // Kinds 2 through SQL_COMMENT_LINE are taken as comments, so those constants must stay
            // together; scan returns 4 for a block comment.
            if (kind == WHITESPACE || (kind >= 2 && kind <= SQL_COMMENT_LINE)) {
                t.specialToken = special;
                special = t;
                continue;
            }
            // EOF is returned like any other token, carrying the whitespace and comments before
            // the end.
            t.specialToken = special;
            return t;
        }
    }

    private Token makeToken(int kind, int begin)
    {
        int end = _input.getPosition();
        Token t = new Token();
        t.kind = kind;
        t.image = _input.getImage(begin, end);
        // end is exclusive, so end - 1 is the last character of the token.
        if (end > begin) {
            t.beginLine = _input.getLine(begin);
            t.beginColumn = _input.getColumn(begin);
            t.endLine = _input.getLine(end - 1);
            t.endColumn = _input.getColumn(end - 1);
        } else if (begin > 0) {
            // end of the text: placed on the last character
            t.beginLine = t.endLine = _input.getLine(begin - 1);
            t.beginColumn = t.endColumn = _input.getColumn(begin - 1);
        } else {
            t.beginLine = t.endLine = 1;
            t.beginColumn = t.endColumn = 1;
        }
        return t;
    }

    /** Reads one token and returns its kind; the stream is left after it. */
    private int scan()
    {
        int c = _input.peek(0);
        if (c == -1) {
            // At the end every call returns EOF, with an empty image.
            return EOF;
        }
        if (Character.isWhitespace(c)) {
            while (_input.peek(0) != -1 && Character.isWhitespace(_input.peek(0))) {
                _input.advance();
            }
            return WHITESPACE;
        }
        int c1 = _input.peek(1);
        if (c == '/' && c1 == '*') {
            _input.advance();
            _input.advance();
            while (!(_input.peek(0) == '*' && _input.peek(1) == '/')) {
                if (_input.peek(0) == -1) {
                    throw new TokenMgrError("Unterminated comment");
                }
                _input.advance();
            }
            _input.advance();
            _input.advance();
            return 4;
        }
        // Line comments take in their line end. A % always starts a comment, so it never becomes
        // PUNCTUATION.
        if (c == '%' || (c == '/' && c1 == '/') || (c == '-' && c1 == '-')) {
            skipToEndOfLine(true);
            return c == '%' ? PERCENT_COMMENT_LINE : (c == '/' ? CPP_COMMENT_LINE : SQL_COMMENT_LINE);
        }
        switch (c) {
        case ';':
            _input.advance();
            return T_SEMICOLON;
        case '(':
            _input.advance();
            return T_OPEN_PARENTHESES;
        case ')':
            _input.advance();
            return T_CLOSE_PARENTHESES;
        case ',':
            _input.advance();
            return T_COMMA;
        case '.':
            // ".5" is a number; a dot before anything else is T_DOT.
            if (isDigit(c1)) {
                return scanNumber();
            }
            _input.advance();
            return T_DOT;
        case '\'':
            // Single quotes make string literals; double quotes and brackets make identifiers.
            return scanQuoted('\'', '\'', T_SINGLE_QUOTED_STRING, T_INCOMPLETE_SINGLE_QUOTED_STRING);
        case '"':
            return scanQuoted('"', '"', T_IDENTIFIER, T_INCOMPLETE_QUOTED_STRING);
        case '[':
            return scanQuoted('[', ']', T_IDENTIFIER, T_INCOMPLETE_BRACKETED_IDENTIFIER);
        case '>':
            return scanRedirect();
        default:
            break;
        }
        if (isDigit(c)) {
            return scanNumber();
        }
        if (isIdentifierStart(c)) {
            return scanWord();
        }
        // Any other character is a token of its own.
        _input.advance();
        return PUNCTUATION;
    }

    private void skipToEndOfLine(boolean includeLineEnd)
    {
        int c;
        while ((c = _input.peek(0)) != -1 && c != '\n' && c != '\r') {
            _input.advance();
        }
        if (includeLineEnd && c != -1) {
            _input.advance();
            // CR LF counts as one line end; a lone CR or LF also ends the line.
            if (c == '\r' && _input.peek(0) == '\n') {
                _input.advance();
            }
        }
    }

    /**
     * A quoted text on one line; a doubled closing character stands for itself. A quote or
     * bracket that does not close on its line runs to the end of the line as the incomplete kind.
     */
    private int scanQuoted(char open, char close, int completeKind, int incompleteKind)
    {
        // Nothing is consumed until the end is known; offset 0 is the opening character. For
        // 'it''s' the doubled quote is skipped and the token takes all 7 characters.
        int i = 1;
        while (true) {
            int c = _input.peek(i);
            if (c == -1 || c == '\n' || c == '\r') {
                break;
            }
            if (c == close) {
                // Only quotes double: for brackets the first ] closes.
                if (close == open && _input.peek(i + 1) == close) {
                    i += 2;
                    continue;
                }
                advance(i + 1);
                return completeKind;
            }
            i++;
        }
        // The line end is left in place, to be read as whitespace.
        skipToEndOfLine(false);
        return incompleteKind;
    }

    private int scanRedirect()
    {
        // n counts the > characters; ">#", ">>#", ">&" and ">>&" are redirects taking n + 1
        // characters. Otherwise only the first > is consumed, so ">>" gives two PUNCTUATION
        // tokens.
        int n = (_input.peek(1) == '>') ? 2 : 1;
        int c = _input.peek(n);
        if (c == '#' || c == '&') {
            for (int k = 0; k <= n; k++) {
                _input.advance();
            }
            if (c == '#') {
                return n == 1 ? T_REDIRECT_OUTPUT : T_REDIRECT_OUTPUT_APPEND;
            }
            return n == 1 ? T_REDIRECT_OUTPUT_WITH_ERRORS : T_REDIRECT_OUTPUT_WITH_ERRORS_APPEND;
        }
        _input.advance();
        return PUNCTUATION;
    }

    private int scanNumber()
    {
        // 0x needs a hex digit after it; "0x" alone gives the number 0 and then the word x.
        if (_input.peek(0) == '0' && (_input.peek(1) == 'x' || _input.peek(1) == 'X')
                && isHexDigit(_input.peek(2))) {
            _input.advance();
            _input.advance();
            while (isHexDigit(_input.peek(0))) {
                _input.advance();
            }
            return T_NUMBER;
        }
        while (isDigit(_input.peek(0))) {
            _input.advance();
        }
        // A dot followed by a letter is not taken: "1.e5" gives 1, a dot and a word, while "1."
        // and "1.5" are numbers.
        if (_input.peek(0) == '.' && !isIdentifierStart(_input.peek(1))) {
            _input.advance();
            while (isDigit(_input.peek(0))) {
                _input.advance();
            }
        }
        int c = _input.peek(0);
        // An exponent needs a digit after the e and its optional sign: "2.5E-3" is one number,
        // "1e" is 1 followed by the word e.
        if (c == 'e' || c == 'E') {
            int n = (_input.peek(1) == '+' || _input.peek(1) == '-') ? 2 : 1;
            if (isDigit(_input.peek(n))) {
                for (int k = 0; k < n; k++) {
                    _input.advance();
                }
                while (isDigit(_input.peek(0))) {
                    _input.advance();
                }
            }
        }
        return T_NUMBER;
    }

    /**
     * A word: a keyword, a name, or one of the phrases GROUP BY, ORDER BY, INDEX FOR TABLE and the
     * join operators (such as LEFT OUTER JOIN, KEY JOIN, CROSS APPLY).
     */
    private int scanWord()
    {
        // wordAt lowercases, so keywords and phrases match in any case; the image still keeps the
        // text as typed.
        String word = wordAt(0);
        int length = word.length();
        // The phrase may span any whitespace, line ends included, but a comment between the words
        // breaks it; "group" alone falls through and ends as T_IDENTIFIER.
        if (word.equals("group") || word.equals("order")) {
            int end = phraseEnd(length, "by");
            if (end > 0) {
                advance(end);
                return word.equals("group") ? T_GROUPBY : T_ORDERBY;
            }
        } else if (word.equals("index")) {
            int end = phraseEnd(length, "for");
            // Both FOR and TABLE must follow; "index for" alone stays a plain word.
            end = (end > 0) ? phraseEnd(end, "table") : -1;
            if (end > 0) {
                advance(end);
                return T_INDEX_FOR_TABLE;
            }
        }
        int joinEnd = joinPhrase(word, length);
        // The sign of joinPhrase picks the kind; its absolute value is the length to take.
        if (joinEnd != 0) {
            advance(Math.abs(joinEnd));
            return joinEnd > 0 ? T_JOIN_OPERATOR : T_JOIN_TYPE;
        }
        advance(length);
        Integer kind = KEYWORDS.get(word);
        return kind != null ? kind.intValue() : T_IDENTIFIER;
    }

    /**
     * Returns the end of a join operator starting with the given word (positive), the end of two
     * or more join type words not followed by JOIN (negative), or 0.
     */
    private int joinPhrase(String word, int length)
    {
        // Offsets count from the current position. "left outer join" gives 15; "natural left
        // outer" without JOIN gives -18, a T_JOIN_TYPE; "left" alone gives 0 and stays a name.
        int end = length;
        int words = 1;
        String w = word;
        if (w.equals("cross") || w.equals("outer")) {
            int next = nextWordStart(end);
            if (next >= 0 && wordAt(next).equals("apply")) {
                // The literal lengths match the words: 5 for "apply", 4 for "join", 5 for "outer".
                return next + 5;
            }
        }
        if (w.equals("natural") || w.equals("key")) {
            int next = nextWordStart(end);
            // NATURAL or KEY with no word after it is not a phrase.
            if (next < 0) {
                return 0;
            }
            w = wordAt(next);
            end = next + w.length();
            words++;
        }
        if (w.equals("left") || w.equals("right") || w.equals("full")) {
            int next = nextWordStart(end);
            if (next >= 0 && wordAt(next).equals("outer")) {
                end = next + 5;
                words++;
            }
        } else if (w.equals("join")) {
            return end;
        } else if (!w.equals("inner") && !w.equals("cross")) {
            return 0;
        }
        int next = nextWordStart(end);
        if (next >= 0 && wordAt(next).equals("join")) {
            return next + 4;
        }
        return words >= 2 ? -end : 0;
    }

    /** The offset (from the current position) where the given word ends after whitespace, or -1. */
    private int phraseEnd(int from, String expected)
    {
        int next = nextWordStart(from);
        if (next >= 0 && wordAt(next).equals(expected)) {
            return next + expected.length();
        }
        return -1;
    }

    /** The offset of the word after the whitespace at from, or -1 when there is none. */
    private int nextWordStart(int from)
    {
        int i = from;
        while (_input.peek(i) != -1 && Character.isWhitespace(_input.peek(i))) {
            i++;
        }
        // At least one whitespace character must come before the word, so "group(" is never a
        // phrase.
        return (i > from && isIdentifierStart(_input.peek(i))) ? i : -1;
    }

    /** The word at the given offset, in lower case. */
    private String wordAt(int from)
    {
        StringBuilder sb = new StringBuilder();
        // peek gives -1 at the end, which isIdentifierPart rejects, so the loop stops there.
        for (int i = from; isIdentifierPart(_input.peek(i)); i++) {
            sb.append((char) _input.peek(i));
        }
        // Locale.ENGLISH keeps the case mapping fixed; under a Turkish locale "INSERT" would not
        // lower to "insert".
        return sb.toString().toLowerCase(Locale.ENGLISH);
    }

    private void advance(int count)
    {
        for (int i = 0; i < count; i++) {
            _input.advance();
        }
    }

    private static boolean isDigit(int c)
    {
        return c >= '0' && c <= '9';
    }

    private static boolean isHexDigit(int c)
    {
        return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static boolean isIdentifierStart(int c)
    {
        // @, # and $ may start a name, so "#temp" or "@var" is one T_IDENTIFIER.
        return c != -1 && (Character.isLetter(c) || c == '_' || c == '@' || c == '#' || c == '$');
    }

    private static boolean isIdentifierPart(int c)
    {
        // Digits count only after the first character: "1abc" gives the number 1 and the word abc.
        return isIdentifierStart(c) || isDigit(c);
    }
}
