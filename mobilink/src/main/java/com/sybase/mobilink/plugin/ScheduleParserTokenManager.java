package com.sybase.mobilink.plugin;

import java.io.IOException;
import java.util.Locale;

/**
 * Splits a schedule clause into the tokens of ScheduleParserConstants: the keywords (in any case),
 * unsigned numbers, single-quoted strings (a doubled quote stands for a quote inside them; the
 * whole string with its quotes is one T_SINGLE_QUOTED_STRING token), "(", ")" and ",". Blanks,
 * tabs and line ends separate tokens. A character that starts no token, or a string with no
 * closing quote, gives a token of a kind the grammar never expects, so the parser reports it.
 */
public class ScheduleParserTokenManager implements ScheduleParserConstants {

    /** The kind of a token the grammar has no place for. */
    private static final int INVALID = tokenImage.length;

    private UCode_CharStream _input;

    public ScheduleParserTokenManager(final UCode_CharStream stream) {
        _input = stream;
    }

    public void ReInit(final UCode_CharStream stream) {
        _input = stream;
    }

    public Token getNextToken() {
        char c;
        try {
            do {
                // BeginToken moves the token start on every pass, so skipped blanks never become
                // part of the next image.
                c = _input.BeginToken();
            } while (c == ' ' || c == '\t' || c == '\n' || c == '\r');
        } catch (IOException eof) {
            // End of input, including after trailing blanks, gives EOF with an empty image.
            return token(EOF, "");
        }

        try {
            if (Character.isDigit(c)) {
                readWhile(true);
                return token(T_NUMBER, _input.GetImage());
            }
            if (Character.isLetter(c)) {
                readWhile(false);
                final String image = _input.GetImage();
                // Keywords match in any case. English rules keep the lowercasing independent of
                // the default locale.
                final int kind = keyword(image.toLowerCase(Locale.ENGLISH));
                // The image keeps the case as typed. A word that is no keyword gets the kind
                // INVALID.
                return token(kind, image);
            }
            switch (c) {
            case '(':
                // 21, 22 and 23 are used here as the kinds of "(", ")" and ","; they must change
                // together with ScheduleParserConstants.
                return token(21, "(");
            case ')':
                return token(22, ")");
            case ',':
                return token(23, ",");
            case '\'':
                return quotedString();
            default:
                return token(INVALID, _input.GetImage());
            }
        } catch (IOException eof) {
            // Only quotedString lets end of input through to here: an unclosed string becomes an
            // INVALID token holding its text so far.
            return token(INVALID, _input.GetImage());
        }
    }

    /** Reads the rest of a run of digits (or of letters), leaving the stream after it. */
    private void readWhile(final boolean digits) {
        try {
            for (;;) {
                final char next = _input.readChar();
                if (digits ? !Character.isDigit(next) : !Character.isLetter(next)) {
                    // The character that ends the run belongs to the next token.
                    _input.backup(1);
                    return;
                }
            }
        } catch (IOException eof) {
            // the run ends with the input
        }
    }

    /** Reads a quoted string whose opening quote has been read. */
    private Token quotedString() throws IOException {
        for (;;) {
            if (_input.readChar() != '\'') {
                continue;
            }
            // a doubled quote stays inside the string
            try {
                // After a quote, a second quote continues the string. Any other character is
                // stepped back over, and the string ends at the first quote.
                if (_input.readChar() == '\'') {
                    continue;
                }
                _input.backup(1);
            } catch (IOException eof) {
                // the closing quote was the last character
            }
            return token(T_SINGLE_QUOTED_STRING, _input.GetImage());
        }
    }

    private static int keyword(final String word) {
        // Relies on the keyword kinds running without gaps from T_AND to T_TIME, each with the
        // lowercase word in double quotes as its image.
        for (int kind = T_AND; kind <= T_TIME; kind++) {
            if (tokenImage[kind].equals('"' + word + '"')) {
                return kind;
            }
        }
        return INVALID;
    }

    private static Token token(final int kind, final String image) {
        final Token t = new Token();
        t.kind = kind;
        t.image = image;
        return t;
    }
}
