package com.sybase.odata.producer.osdl;

import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.ProducerMessage;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

/**
 * This class scans and tokenizes the OSDL file.
 */
class OSDLLexer {
    private static final int EOF = -1;
    
    /**
     * token returned at the end of the input
     */
    private static final short ENDINPUT = 0;
    private static final char COMMENT = '#';
    private static final HashMap<String, Short> KEYWORDS;
    static {
        HashMap<String, Short> keywords = new HashMap<String, Short>();
        keywords.put("as", (short) 14);
        keywords.put("association", (short) 17);
        keywords.put("concurrencytoken", (short) 27);
        keywords.put("dependent", (short) 18);
        keywords.put("entity", (short) 23);
        keywords.put("from", (short) 22);
        keywords.put("generate", (short) 25);
        keywords.put("get", (short) 29);
        keywords.put("keys", (short) 13);
        keywords.put("local", (short) 26);
        keywords.put("multiplicity", (short) 19);
        keywords.put("namespace", (short) 12);
        keywords.put("navigates", (short) 21);
        keywords.put("over", (short) 24);
        keywords.put("post", (short) 30);
        keywords.put("principal", (short) 20);
        keywords.put("returns", (short) 31);
        keywords.put("service", (short) 11);
        keywords.put("serviceop", (short) 28);
        keywords.put("with", (short) 15);
        keywords.put("without", (short) 16);
        KEYWORDS = keywords;
    }
    
    private short token = -1;
    private OSDLNode tokenValue = null;
    private Reader reader;
    private StringBuilder currString;
    // line numbers begin at 1
    private int line;
    private int offset;
    private int origOffset;
    private int origLine;
    private int next;
    private boolean useNext;
    private String filename;
    
    public OSDLLexer(String filename, Reader reader) {
        this.reader = reader;
        currString = new StringBuilder();
        offset = 0;
        origOffset = 0;
        origLine = 1;
        line = 1;
        next = EOF;
        useNext = false;
        this.filename = filename;
    }
    
    /**
     * This function wraps the reader.read() function and keeps track of
     * the current line and column for purposes of error messages.
     * @return the next character or EOF if there is no more input
     * @throws IOException 
     */
    private int nextChar() throws IOException {
        int ch = EOF;

        if (useNext) {
            useNext = false;
            ch = next;
        }
        else {
            ch = reader.read();
            if (ch != EOF && (char) ch == '\n') {
                ++line;
                // line starts after the newline character
                offset = 0;
            }
            else {
                ++offset;
            }
        }

        return ch;
    }

    /**
     * Get the next token from the syntax file.
     * This routine skips comments and whitespace. If the token is a string,
     * its value is also stored in tokenValue as a StringNode.
     * @return the token
     * @throws ConfigException
     */
    public short getNextToken() throws ConfigException {
        int ch = EOF;

        tokenValue = null;
        currString.setLength(0);
        try {
            scan:
            for (;;) {
                ch = nextChar();
                // skip comments
                if ((char) ch == COMMENT) {
                    skipLine();
                }
                else if (Character.isWhitespace(ch)) {
                    // skip whitespace
                }
                else {
                    // put the start of token position in case it's needed
                    origOffset = offset;
                    origLine = line;
                    if (ch == EOF) {
                        token = ENDINPUT;
                    }
                    else {
                        switch ((char) ch) {
                        case '"':
                            // this is a string
                            for (;;) {
                                ch = nextChar();
                                if (ch == EOF) {
                                    throw new ConfigException(
                                        50012,
                                        filename,
                                        ProducerMessage.message(
                                            50015));
                                }
                                else if ('"' == (char) ch) {
                                    token = 10;
                                    tokenValue = new StringNode(
                                        currString.toString());
                                    break scan;
                                }
                                else if ('\\' == (char) ch) {
                                    int escChar = nextChar();
                                    if (escChar == EOF) {
                                        throw new ConfigException(
                                            50012,
                                            filename, ProducerMessage.message(
                                                50015));
                                    }

                                    switch ((char) escChar) {
                                    case '\\':
                                    case '"':
                                        currString.append((char) escChar);
                                        break;
                                    case 'U':
                                    case 'u':
                                        currString.append(unicodeEsc());
                                        break;
                                    default:
                                        throw new ConfigException(
                                            50012,
                                            filename,
                                            ProducerMessage.message(
                                                50017,
                                                line, offset));
                                    }
                                }
                                else {
                                    currString.append((char) ch);
                                }
                            }

                        case '{':
                            token = 3;
                            currString.append('{');
                            break;

                        case '}':
                            token = 4;
                            currString.append('}');
                            break;

                        case '(':
                            token = 5;
                            currString.append('(');
                            break;

                        case ')':
                            token = 6;
                            currString.append(')');
                            break;

                        case '.':
                            token = 7;
                            currString.append('.');
                            break;

                        case ';':
                            token = 9;
                            currString.append(';');
                            break;

                        case ',':
                            token = 8;
                            currString.append(',');
                            break;

                        default:
                            // must be a keyword

                            readUntilSeparator(ch);
                            String keyword = currString.toString();
                            Short keywordToken = KEYWORDS.get(keyword);
                            if (keywordToken == null) {
                                throw new ConfigException(
                                    50012,
                                    filename,
                                    ProducerMessage.message(
                                        50016,
                                        line, offset - keyword.length(),
                                        keyword));
                            }
                            token = keywordToken;
                            break;
                        }
                    }
                    // we have a token so quit looping
                    break scan;
                }
            }
        }
        catch (IOException e) {
            // report read failures as an internal error
            throw new ConfigException(50005);
        }
        return token;
    }

    private char unicodeEsc() throws ConfigException, IOException {
        int value = 0;
        int idx;

        // there must be 4 hex digits
        for (idx = 0; idx < 4; ++idx) {
            int ch = nextChar();
            if (ch == EOF) {
                throw new ConfigException(
                    50012, filename,
                    ProducerMessage.message(
                        50017,
                        line, offset - idx - 2));
            }
            else {
                int digit = Character.digit((char) ch, 16);
                if (digit == -1) {
                    throw new ConfigException(
                        50012, filename,
                        ProducerMessage.message(
                            50017,
                            line, offset - idx - 2));
                }
                value = value *16 + digit;
            }
        }
        // \u0000 is not allowed
        if (value == 0) {
            throw new ConfigException(
                50012,
                filename, ProducerMessage.message(
                    50049, line, offset - 5));
        }

        return (char) value;
    }
    
    public short getCurrentToken() {
        return token;
    }

    public OSDLNode getTokenValue() {
        return tokenValue;
    }
    
    public void syntaxError() throws ConfigException {
        if ("".equals(currString.toString())) {
            throw new ConfigException(
                50012,
                filename, ProducerMessage.message(
                    50015));
        }
        else {
            throw new ConfigException(
                50012,
                filename, ProducerMessage.message(
                    50021,
                    origLine, origOffset, currString.toString()));
        }

     }
    
    public int getTokenLine() {
        return origLine;
    }
    
    public int getTokenOffset() {
        return origOffset;
    }

    /**
     * Reads characters until we reach something that can't be an identifier
     * character. This function is applied to keywords.
     * @param ch the next input character
     * @throws IOException
     * @throws ConfigException 
     */
    private void readUntilSeparator(int ch) throws IOException, ConfigException {
        boolean firstChar = true;

        while (!isTokenSeparator(ch)) {
            if (firstChar && !Character.isJavaIdentifierStart(ch)) {
                // an identifier can't start with a digit but one can follow
                throw new ConfigException(
                    50012, filename,
                    ProducerMessage.message(
                        50018, line,
                        offset));
            }
            else if (!Character.isJavaIdentifierPart(ch)) {
                throw new ConfigException(
                    50012, filename,
                    ProducerMessage.message(
                        50018, line,
                        offset));
            }
            else {
                currString.append((char) ch);
            }
            ch = nextChar();
            firstChar = false;
        }
    }

    /**
     * Determine whether the given character is a token separator
     * @param ch the input character
     * @return true if the char is a separator
     */
    private boolean isTokenSeparator(int ch) {
        boolean isTokenSeparator = false;

        switch (ch) {
        // the following are token separators
        case EOF:
        case ' ':
        case '\t':
        case '\f':
        case '\n':
        case COMMENT:
        case '"':
        case '{':
        case '}':
        case '(':
        case ')':
        case '.':
        case ';':
        case ',':
            isTokenSeparator = true;
            break;
        default:
            isTokenSeparator = Character.isWhitespace(ch);
            break;
        }

        // keep the separator to be read again as the next character
        if (isTokenSeparator) {
            next = ch;
            useNext = true;
        }

        return isTokenSeparator;
    }

    /**
     * Skip a line in the input file
     * @throws IOException
     */
    private void skipLine() throws IOException {
        for(;;) {
            int ch = nextChar();
            //ignore until EOF or newline
            if (ch == EOF) {
                next = ch;
                useNext = true;
                break;
            }
            else if ((char) ch == '\n')
                break;
        }
    }
    
    public String getOSDLFilename() {
        return filename;
    }
}
