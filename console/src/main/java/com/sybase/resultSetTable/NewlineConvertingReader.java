package com.sybase.resultSetTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * A reader that translates newline sequences in character data to a user-chosen newline sequence
 * of one or two characters on read. The following newline sequences are translated:
 *
 * "\r", "\n", "\r\n".
 *
 * Each such sequence is replaced by the chosen newline sequence. If no newline sequence is
 * chosen, the data is passed through unchanged.
 */
class NewlineConvertingReader extends InputStreamReader {
    /**
     * Creates an instance of NewlineConvertingReader that uses the given character set.
     *
     * To specify to maintain the \r, \n and \r\n newlines have newline = null.
     * @param in an input stream.
     * @param cs char set.
     * @param newline the newlne character to read. May be one or two characters long.
     */
    NewlineConvertingReader(InputStream in, Charset cs, String newline) {
        // A null newline leaves every read method passing data through untouched.
        super(in, cs);

        if (newline == null) {
            _preserveNewlines = true;
        } else {
            _preserveNewlines = false;

            if (newline.length() == 1) {
                _newline1 = newline.charAt(0);
                _twoCharNewline = false;
            } else if (newline.length() == 2) {
                _newline1 = newline.charAt(0);
                _newline2 = newline.charAt(1);
                _twoCharNewline = true;
            } else {
                // An empty or three-character separator is rejected here, before any reading takes
                // place.
                throw new IllegalArgumentException("Line separator must have length 1 or 2.");
            }
        }
    }

    /**
     * Creates an instance of NewlineConvertingReader that uses the default character set.
     *
     * To specify to maintain the \r, \n and \r\n newlines have newline = null.
     * @param in an input stream.
     * @param newline the newlne character to read. May be one or two characters long.
     */
    NewlineConvertingReader(InputStream in, String newline) {
        super(in);

        if (newline == null) {
            _preserveNewlines = true;
        } else {
            _preserveNewlines = false;

            if (newline.length() == 1) {
                _newline1 = newline.charAt(0);
                _twoCharNewline = false;
            } else if (newline.length() == 2) {
                _newline1 = newline.charAt(0);
                _newline2 = newline.charAt(1);
                _twoCharNewline = true;
            } else {
                throw new IllegalArgumentException("Line separator must have length 1 or 2.");
            }
        }
    }

    @Override
    public int read() throws IOException {
        if (_preserveNewlines) {
            // If newlines are to be preserved defer to the superclass.
            return super.read();
        }

        // The second half of a two-character newline left over from the previous call is always
        // returned first.
        if (_newline2IsBuffered) {
            _newline2IsBuffered = false;
            return _newline2;
        }

        // Uses single-character reads from the superclass when a code point is pending or the
        // block buffer is empty, so a mix of read() and read(char[]) keeps order.
        if (_cpIsBuffered || _charBufferHead >= _charBufferSize) {
            // Must call super.read().
            int cp;
            if (_cpIsBuffered) {
                // Return buffered code point.
                _cpIsBuffered = false;
                cp = _cpBuffer;
            } else {
                cp = super.read();
                if (cp == -1) {
                    return -1;
                }
            }

            if (cp == '\r') {
                // Special case. Read ahead so as to handle the case of "\r\n" newline.
                // Uses super.read() since this class's read methods translate newlines.
                int nextcp = super.read();
                if (nextcp != '\n' && nextcp != -1) {
                    // Buffer that code point.
                    _cpBuffer = nextcp;
                    _cpIsBuffered = true;
                }
                if (_twoCharNewline) {
                    _newline2IsBuffered = true;
                }
                return _newline1;
            } else if (cp == '\n') {
                if (_twoCharNewline) {
                    _newline2IsBuffered = true;
                }
                return _newline1;
            } else {
                return cp;
            }
        } else {
            // Read directly from the buffered characters.
            char c1 = _charBuffer[_charBufferHead];
            _charBufferHead++;

            if (Character.isHighSurrogate(c1)) {
                // Read the supplementary character.
                char c2;
                if (_charBufferHead < _charBufferSize) {
                    c2 = _charBuffer[_charBufferHead];
                    _charBufferHead++;
                } else {
                    // The trailing char is in the next block.
                    _charBufferSize = super.read(_charBuffer, 0, _charBuffer.length);
                    _charBufferHead = 0;
                    // An unmatched high surrogate at end of stream is returned on its own.
                    if (_charBufferSize <= 0) {
                        // Since we're past the end of the stream, simply return the lone surrogate.
                        return c1;
                    }

                    c2 = _charBuffer[0];
                    _charBufferHead = 1;
                }

                // Return the high surrogate now and keep the low surrogate for the next read.
                _cpBuffer = c2;
                _cpIsBuffered = true;
                return c1;
            }

            if (c1 == '\r') {
                // Special case. Read ahead so as to handle the case of "\r\n" newline.
                if (_charBufferHead < _charBufferSize) {
                    // The next character is available in the buffer.
                    char nextC = _charBuffer[_charBufferHead];
                    if (nextC != '\n') {
                        // Peek ahead only.
                    } else {
                        // The next char is '\n'. Consume it.
                        _charBufferHead++;
                    }
                } else {
                    // The next char is in the next block.
                    _charBufferSize = super.read(_charBuffer, 0, _charBuffer.length);
                    _charBufferHead = 0;
                    if (_charBufferSize <= 0) {
                        // Past the end of the stream, so there is no \n to consume.
                    } else {
                        char nextC = _charBuffer[0];
                        if (nextC != '\n') {
                            // Peek ahead only. The next character stays in the buffer.
                        } else {
                            // Consume the \n.
                            _charBufferHead = 1;
                        }
                    }
                }

                if (_twoCharNewline) {
                    _newline2IsBuffered = true;
                }
                return _newline1;
            } else if (c1 == '\n') {
                if (_twoCharNewline) {
                    _newline2IsBuffered = true;
                }
                return _newline1;
            } else {
                return c1;
            }
        }
    }

    @Override
    public int read(CharBuffer target) throws IOException {
        // Reads at most as many chars as the target has remaining and puts only the count actually
        // read.
        char[] cb = new char[target.length()];
        int result = read(cb);
        if (result > 0) {
            target.put(cb, 0, result);
        }
        return result;
    }

    @Override
    public int read(char[] cbuf) throws IOException {
        return read(cbuf, 0, cbuf.length);
    }

    /**
     * Reads characters into a portion of an array, with translated newlines.
     *
     * If any byte in the underlying stream is not a valid character in the charset specified in the constructor,
     * then that byte and possibly following bytes are replaced with characters in default replacement sequence for
     * the charset.
     * @param cbuf the buffer.
     * @param off the offset into the buffer.
     * @param len the number of characters to read.
     * @return the actual number of characters that were read, or -1 if none were read.
     * @throws java.io.IOException if an I/O error occurs.
     */
    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (_preserveNewlines) {
            return super.read(cbuf, off, len);
        }

        // Implementation note:
        //
        // This method may be called repeatedly, reading only a few characters at a time,
        // so every operation must keep in mind that it could be a partial operation.

        // For efficiency, directly read the characters from the superclass (if possible).

        // Start at the index into the array characters will be placed in.
        int i = off;

        // One character past the index of the last valid character of the array.
        int maxi = off + len;

        if (_newline2IsBuffered) {
            _newline2IsBuffered = false;
            // This writes at off without checking len, so a call with len 0 still stores one char
            // when a newline half is pending.
            cbuf[i] = _newline2;
            i++;
        }

        while (_cpIsBuffered && i < maxi) {
            _cpIsBuffered = false;
            // A buffered '\r' came from read(); its look-ahead is done again here so "\r\n" split
            // across calls still counts as one newline.
            if (_cpBuffer == '\r') {
                // Read ahead so as to handle the case of "\r\n" newline.
                int nextcp = super.read();
                if (nextcp != '\n' && nextcp != -1) {
                    // Buffer that code point.
                    _cpBuffer = nextcp;
                    _cpIsBuffered = true;
                }

                cbuf[i] = _newline1;
                i++;

                if (_twoCharNewline) {
                    if (i < maxi) {
                        cbuf[i] = _newline2;
                        i++;
                    } else {
                        _newline2IsBuffered = true;
                    }
                }
            } else if (_cpBuffer == '\n') {
                cbuf[i] = _newline1;
                i++;

                if (_twoCharNewline) {
                    if (i < maxi) {
                        cbuf[i] = _newline2;
                        i++;
                    } else {
                        _newline2IsBuffered = true;
                    }
                }
            } else {
                // The buffered value may be a full code point; when it needs two chars and only
                // one slot is left, the low surrogate is buffered on its own.
                char[] cps = Character.toChars(_cpBuffer);

                cbuf[i] = cps[0];
                i++;

                if (cps.length == 2) {
                    if (i < maxi) {
                        cbuf[i] = cps[1];
                        i++;
                    } else {
                        // Buffer the second half of the supplementary character.
                        _cpBuffer = cps[1];
                        _cpIsBuffered = true;
                    }
                }
            }
        }

        while (i < maxi) {
            if (_charBufferHead >= _charBufferSize) {
                // The block buffer grows to the largest len requested and is never shrunk, so one
                // large read keeps that memory for the reader's lifetime.
                if (_charBuffer.length < len) {
                    _charBuffer = new char[len];
                }
                _charBufferSize = super.read(_charBuffer, 0, _charBuffer.length);
                _charBufferHead = 0;
                // A refill that returns 0 is not treated as end of stream; the loop would read a
                // stale char at index 0, which relies on the superclass never returning 0 here.
                if (_charBufferSize == -1) {
                    break;
                }
            }

            // Attempt direct access of the chars buffers for efficiency.
            char c1 = _charBuffer[_charBufferHead];
            _charBufferHead++;

            if (c1 == '\r') {
                if (_charBufferHead < _charBufferSize) {
                    // The next character is available in the buffer.
                    char nextC = _charBuffer[_charBufferHead];
                    if (nextC != '\n') {
                        // Peek ahead only.
                    } else {
                        // The next char is '\n'. Consume it.
                        _charBufferHead++;
                    }
                } else {
                    // The next char is in the next block.
                    _charBufferSize = super.read(_charBuffer, 0, _charBuffer.length);
                    _charBufferHead = 0;
                    if (_charBufferSize <= 0) {
                        // Past the end of the stream, so there is no \n to consume.
                    } else {
                        char nextC = _charBuffer[0];
                        if (nextC != '\n') {
                            // Peek ahead only. The next character stays in the buffer.
                        } else {
                            // Consume the \n.
                            _charBufferHead = 1;
                        }
                    }
                }

                cbuf[i] = _newline1;
                i++;

                if (_twoCharNewline) {
                    if (i < maxi) {
                        cbuf[i] = _newline2;
                        i++;
                    } else {
                        // When the output array is full after the first half of a two-character
                        // newline, the second half is carried into the next call.
                        _newline2IsBuffered = true;
                    }
                }
            } else if (c1 == '\n') {
                cbuf[i] = _newline1;
                i++;

                if (_twoCharNewline) {
                    if (i < maxi) {
                        cbuf[i] = _newline2;
                        i++;
                    } else {
                        _newline2IsBuffered = true;
                    }
                }
            } else {
                cbuf[i] = c1;
                i++;
            }
        }

        int charactersRead = i - off;
        if (charactersRead == 0) {
            // Returns -1 only when nothing was stored, which also happens for a call with len 0
            // and nothing pending.
            return -1;
        }
        return charactersRead;
    }

    private boolean _preserveNewlines = false;
    private char _newline1 = 0;
    private char _newline2 = 0;
    private boolean _newline2IsBuffered = false;
    private boolean _twoCharNewline = false;
    private int _cpBuffer = 0;
    private boolean _cpIsBuffered = false;
    /**
     * Starts empty so the first read always refills; sized on demand in the bulk read method.
     */
    private char[] _charBuffer = new char[0];
    private int _charBufferSize = 0;
    private int _charBufferHead = 0;
}
