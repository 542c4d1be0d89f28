package com.sybase.mobilink.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The character stream ScheduleParserTokenManager reads from. It reads the whole input (a schedule
 * clause is a short string) and lets the token manager mark where a token begins, take its image
 * and step back over characters it read too far. A byte stream is read as UTF-8.
 */
public final class UCode_CharStream {

    private final StringBuilder _buffer = new StringBuilder();

    /** The index of the next character readChar returns. */
    private int _position;

    /** The index of the first character of the current token. */
    private int _tokenBegin;

    /**
     * startline and startcolumn are ignored; positions are plain indices into the buffered text.
     */
    public UCode_CharStream(final Reader stream, final int startline, final int startcolumn) {
        ReInit(stream, startline, startcolumn);
    }

    public UCode_CharStream(final InputStream stream, final int startline, final int startcolumn) {
        ReInit(stream, startline, startcolumn);
    }

    public void ReInit(final Reader stream, final int startline, final int startcolumn) {
        // Clearing first lets one stream be reused for another clause, leaving nothing of the
        // previous input.
        _buffer.setLength(0);
        _position = 0;
        _tokenBegin = 0;
        final char[] chunk = new char[1024];
        try {
            for (int n; (n = stream.read(chunk)) != -1;) {
                _buffer.append(chunk, 0, n);
            }
        } catch (IOException e) {
            // What was read before the failure is parsed; the rest counts as the end of input.
        }
    }

    public void ReInit(final InputStream stream, final int startline, final int startcolumn) {
        // Always UTF-8, whatever the platform's default charset.
        ReInit(new InputStreamReader(stream, StandardCharsets.UTF_8), startline, startcolumn);
    }

    /** Starts a new token and returns its first character. */
    public char BeginToken() throws IOException {
        _tokenBegin = _position;
        return readChar();
    }

    /** Returns the next character; throws IOException at the end of the input. */
    public char readChar() throws IOException {
        // End of input is signalled by an IOException, which the token manager takes as the end of
        // a token or as EOF.
        if (_position >= _buffer.length()) {
            throw new IOException("end of input");
        }
        return _buffer.charAt(_position++);
    }

    /** Steps back over the last amount characters read. */
    public void backup(final int amount) {
        // amount must not exceed the characters read since BeginToken, or GetImage's substring
        // goes out of range.
        _position -= amount;
    }

    /** The text from the start of the current token to the last character read. */
    public String GetImage() {
        // Right after a BeginToken that hit the end of input this is empty, since the position did
        // not move.
        return _buffer.substring(_tokenBegin, _position);
    }
}
