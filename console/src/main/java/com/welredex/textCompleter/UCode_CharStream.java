package com.welredex.textCompleter;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads characters from a Reader and keeps the line and column of each one. A tab moves to the
 * next tab stop of 8 columns; "\r\n" ends one line.
 */
public class UCode_CharStream
{
    private static final int TAB_SIZE = 8;

    private final Reader _reader;
    private final StringBuilder _buffer = new StringBuilder();
    /**
     * Line and column of each buffered character, indexed by its offset. The arrays grow by
     * doubling as _buffer grows.
     */
    private int[] _lines = new int[256];
    private int[] _columns = new int[256];
    private int _pos = 0;
    private boolean _eof = false;

    private int _line;
    private int _column;
    private boolean _prevCharIsCR = false;
    private boolean _prevCharIsLF = false;

    public UCode_CharStream(Reader reader, int startLine, int startColumn)
    {
        _reader = reader;
        _line = startLine;
        // _column is the column of the last character read, so it starts one before startColumn.
        _column = startColumn - 1;
    }

    /**
     * Returns the character at the given distance ahead of the current position, or -1 past the
     * end of the text.
     */
    int peek(int ahead)
    {
        // Reads only as far as asked. Every character read stays buffered, so getImage and getLine
        // work on any earlier offset.
        while (_buffer.length() <= _pos + ahead && !_eof) {
            readOne();
        }
        return (_pos + ahead < _buffer.length()) ? _buffer.charAt(_pos + ahead) : -1;
    }

    /** Moves past the current character. */
    void advance()
    {
        // At the end of the text the position stays put.
        if (peek(0) != -1) {
            _pos++;
        }
    }

    /** The offset of the current character. */
    int getPosition()
    {
        return _pos;
    }

    String getImage(int begin, int end)
    {
        return _buffer.substring(begin, end);
    }

    /**
     * Valid only for offsets that peek has already read.
     */
    int getLine(int position)
    {
        return _lines[position];
    }

    int getColumn(int position)
    {
        return _columns[position];
    }

    private void readOne()
    {
        int c;
        try {
            c = _reader.read();
        } catch (IOException e) {
            // An I/O failure surfaces as an unchecked TokenMgrError.
            throw new TokenMgrError(e.getLocalizedMessage());
        }
        if (c == -1) {
            _eof = true;
            return;
        }
        _column++;
        // A line break takes effect on the character after it, so "\r\n" ends just one line. For
        // "a\r\nb", the characters get (1,1), (1,2), (1,3) and then (2,1).
        if (_prevCharIsLF) {
            _prevCharIsLF = false;
            _line++;
            _column = 1;
        } else if (_prevCharIsCR) {
            _prevCharIsCR = false;
            if (c == '\n') {
                _prevCharIsLF = true;
            } else {
                _line++;
                _column = 1;
            }
        }
        if (c == '\r') {
            _prevCharIsCR = true;
        } else if (c == '\n') {
            _prevCharIsLF = true;
        } else if (c == '\t') {
            // A tab is recorded at the last column it covers. A tab at column 1 or 3 gets 8 and
            // one at 9 gets 16, so the next character lands at 9 or 17.
            _column--;
            _column += TAB_SIZE - (_column % TAB_SIZE);
        }
        int i = _buffer.length();
        // Slot i is for the character about to be appended, so the arrays grow once they are full.
        if (i == _lines.length) {
            _lines = java.util.Arrays.copyOf(_lines, i * 2);
            _columns = java.util.Arrays.copyOf(_columns, i * 2);
        }
        _lines[i] = _line;
        _columns[i] = _column;
        _buffer.append((char) c);
    }
}
