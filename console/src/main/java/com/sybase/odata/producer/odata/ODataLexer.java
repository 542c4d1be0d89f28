package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.expression.Expression;
import com.sybase.odata.producer.expression.IdentifierExpression;
import com.sybase.odata.producer.expression.LiteralExpression;
import com.sybase.odata.producer.expression.TokenExpression;
import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.util.ProducerMessage;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.odata4j.core.Guid;
import org.odata4j.core.UnsignedByte;
import org.odata4j.internal.InternalUtil;

/**
 * This class performs a lexical analysis of an OData filter expression.
 * 
 * The source for the lexical analyzer is a reader specified in the
 * constructor. Each call to {@link ODataLexer#getNextToken()} returns the next
 * logical token from the input stream.
 */
class ODataLexer {
    
    /**
     * The end of file error code.
     */
    private static final int EOF = -1;

    /**
     * The end of input token. This is returned when there are no more tokens.
     */
    private static final short ENDINPUT = 0;
    
    /**
     * The 'binary' keyword used in binary literals.
     */
    private static final String BINARY = "binary";
    
    /**
     * The 'guid' keyword used in GUID literals.
     */
    private static final String GUID = "guid";
    
    /**
     * The 'datetime' keyword used in datetime literals.
     */
    private static final String DATETIME = "datetime";
    
    /**
     * The 'datetimeoffset' keyword used in datetimeoffset literals.
     */
    private static final String DATETIME_OFFSET = "datetimeoffset";
    
    /**
     * The 'time' keyword used in time literals.
     */
    private static final String TIME = "time";
    
    /**
     * A map of keyword strings to the token values returned by the lexer.
     */
    private static final HashMap<String, Short> KEYWORDS;
    
    /**
     * A map of hex digits to value.
     */
    private static final HashMap<Character, Integer> HEX_VALUES;
    
    /**
     * Regular expression to validate a datetime value.
     */
    private static final Pattern datetimeRegEx = Pattern
            .compile(
                "([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))"
                        + "T(([01][0-9])|(2[0-4])):((0[0-9])|([1-5][0-9])|(60))"
                        + "(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?)");
    
    /**
     * Regular expression to validate a datetimeoffset value.
     */
    private static final Pattern datetimeOffsetRegEx = 
            Pattern
            .compile(
                "([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))"
                        + "T(([01][0-9])|(2[0-4])):((0[0-9])|([1-5][0-9])|(60))"
                        + "(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?"
                        + "(((\\+|\\-)[0-9]{2}:[0-9]{2})|Z))");
    
    /**
     * Regular expression to validate a time value.
     */
    private static final Pattern timeRegEx = 
            Pattern
            .compile(
                "(-?P([0-9]+Y)?([0-9]+M)?([0-9]+D)?"
                        + "((T[0-9]+H([0-9]+M)?([0-9]+(\\.[0-9]+)?S)?)|"
                        + "(T[0-9]+M([0-9]+(\\.[0-9]+)?S)?)|"
                        + "(T[0-9]+(\\.[0-9]+)?S))?)");
    
    /*
     * This code populates the HEX_VALUE and KEYWORDS maps.
     */
    static {
        HEX_VALUES = new HashMap<Character, Integer>();
        
        HEX_VALUES.put('0', 0);
        HEX_VALUES.put('1', 1);
        HEX_VALUES.put('2', 2);
        HEX_VALUES.put('3', 3);
        HEX_VALUES.put('4', 4);
        HEX_VALUES.put('5', 5);
        HEX_VALUES.put('6', 6);
        HEX_VALUES.put('7', 7);
        HEX_VALUES.put('8', 8);
        HEX_VALUES.put('9', 9);
        HEX_VALUES.put('A', 10);
        HEX_VALUES.put('B', 11);
        HEX_VALUES.put('C', 12);
        HEX_VALUES.put('D', 13);
        HEX_VALUES.put('E', 14);
        HEX_VALUES.put('F', 15);

        KEYWORDS = new HashMap<String, Short>();
        
        KEYWORDS.put("add", (short) 12);
        KEYWORDS.put("and", (short) 4);
        KEYWORDS.put("binary", (short) 20);
        KEYWORDS.put("cast", (short) 45);
        KEYWORDS.put("ceiling", (short) 42);
        KEYWORDS.put("concat", (short) 53);
        KEYWORDS.put("datetime", (short) 23);
        KEYWORDS.put("datetimeoffset", (short) 24);
        KEYWORDS.put("day", (short) 56);
        KEYWORDS.put("div", (short) 14);
        KEYWORDS.put("endswith", (short) 49);
        KEYWORDS.put("eq", (short) 6);
        KEYWORDS.put("false", (short) 61);
        KEYWORDS.put("floor", (short) 41);
        KEYWORDS.put("ge", (short) 7);
        KEYWORDS.put("gt", (short) 9);
        KEYWORDS.put("guid", (short) 27);
        KEYWORDS.put("hour", (short) 57);
        KEYWORDS.put("indexof", (short) 47);
        KEYWORDS.put("isof", (short) 46);
        // The case variants of INF and Nan are mapped so that handleKeywordToken can reject them
        // with a specific error.
        KEYWORDS.put("INFd", (short) 65);
        KEYWORDS.put("INFD", (short) 65);
        KEYWORDS.put("INFf", (short) 64);
        KEYWORDS.put("INFF", (short) 64);
        KEYWORDS.put("le", (short) 8);
        KEYWORDS.put("length", (short) 39);
        KEYWORDS.put("lt", (short) 10);
        KEYWORDS.put("minute", (short) 58);
        KEYWORDS.put("mod", (short) 13);
        KEYWORDS.put("month", (short) 55);
        KEYWORDS.put("mul", (short) 15);
        KEYWORDS.put("Nand", (short) 63);
        KEYWORDS.put("NanD", (short) 63);
        KEYWORDS.put("Nanf", (short) 62);
        KEYWORDS.put("NanF", (short) 62);
        KEYWORDS.put("ne", (short) 5);
        KEYWORDS.put("not", (short) 16);
        KEYWORDS.put("null", (short) 32);
        KEYWORDS.put("or", (short) 3);
        KEYWORDS.put("round", (short) 40);
        KEYWORDS.put("second", (short) 59);
        KEYWORDS.put("startswith", (short) 48);
        KEYWORDS.put("sub", (short) 11);
        KEYWORDS.put("substring", (short) 51);
        KEYWORDS.put("substringof", (short) 52);
        KEYWORDS.put("time", (short) 36);
        KEYWORDS.put("tolower", (short) 44);
        KEYWORDS.put("toupper", (short) 43);
        KEYWORDS.put("trim", (short) 50);
        KEYWORDS.put("true", (short) 60);
        // "X" maps to the binary token, so X'...' is an alternate spelling of a binary literal.
        KEYWORDS.put("X", (short) 20);
        KEYWORDS.put("year", (short) 54);
    }
    
    /**
     * The reader providing the source for the lexical analysis.
     */
    private Reader reader;

    /**
     * String holding the most recent token. This is used both for literals
     * as well as for error messages.
     */
    private StringBuilder currString;
    
    /**
     * The number of characters read from the input.
     */
    private int offset;
    
    /**
     * The position in the input of the currently scanned token.
     */
    private int origOffset;
    
    /**
     * The next character to be scanned.
     */
    private int next;
    
    /**
     * If the next character is available for scanning.
     */
    private boolean useNext;
    
    /**
     * If the next token is available for fetching.
     */
    private boolean useNextToken;
    
    /**
     * The position in the input of the next token.
     */
    private int nextOrigOffset;
    
    /**
     * The next token.
     */
    private short nextToken;
    
    /**
     * The next token value.
     */
    private Expression nextTokenValue;
    
    /**
     * The next current string.
     */
    private String nextCurrString;
    
    /**
     * -1 means no token has been scanned yet. ENDINPUT (0) marks the end of input.
     */
    private short token = -1;
    private Expression tokenValue = null;
    
    /**
     * Create a lexical analyzer using the given reader as the source of the
     * input.
     * @param reader The data stream providing the data to parse.
     */
    public ODataLexer(final Reader reader) {
        this.reader = reader;
        this.currString = new StringBuilder();
        this.offset = 0;
        this.origOffset = 0;
        this.next = EOF;
        this.useNext = false;
        this.useNextToken = false;
        this.nextOrigOffset = 0;
        this.nextToken = -1;
        this.nextTokenValue = null;
        this.nextCurrString = null;
    }
    
    /**
     * Read the next character from the input stream.
     * @return The next character.
     * @throws IOException If out-of-characters. 
     */
    private int nextChar() throws IOException {

        int retval = EOF;

        // A pushed-back character is returned without counting it again in offset. The pushback
        // holds only one character at a time.
        if (this.useNext) {
            this.useNext = false;
            retval = this.next;
        } else {
            // offset is incremented even when read() returns EOF.
            this.offset++;
            retval = this.reader.read();
        }

        return retval;
    }
    
    /**
     * Scan and return the next token from the input stream.
     * @throws ODataException if there is a problem obtaining the next token.
     * @return The next token.
     */
    public short getNextToken() throws ODataException {
        
        int ch;
        
        this.currString.setLength(0);
        
        // A token queued by getNumericToken after a split minus is returned here without reading
        // any input.
        if (this.useNextToken) {
            this.useNextToken = false;
            
            this.origOffset = this.nextOrigOffset;
            this.token = this.nextToken;
            this.tokenValue = this.nextTokenValue;
            // currString was cleared above, so after this it holds exactly the queued token's
            // text.
            this.currString.append(this.nextCurrString);
            
            return this.token;
        } else {
            // Cleared so that a path which sets no value, such as end of input, cannot return the
            // previous token's value.
            this.tokenValue = null;
        }

        try {
            do {
                ch = nextChar();
            } while (Character.isWhitespace(ch));

            // offset counts characters read, so this is the 1-based position of the token's first
            // character.
            this.origOffset = this.offset;
            
            if (ch == EOF) {
                this.token = ENDINPUT;
            } else {
                
                switch ((char)ch) {
                    case '(':
                        this.token = 19;
                        this.tokenValue = new TokenExpression(this.origOffset);
                        this.currString.append('(');
                        break;

                    case ')':
                        this.token = 18;
                        this.tokenValue = new TokenExpression(this.origOffset);
                        this.currString.append(')');
                        break;

                    case ',':
                        this.token = 37;
                        this.tokenValue = new TokenExpression(this.origOffset);
                        this.currString.append(',');
                        break;

                    case '-':
                        this.token = 17;
                        this.tokenValue = new TokenExpression(this.origOffset);
                        this.currString.append('-');
                        // One character of lookahead decides between a negative number and a plain
                        // minus operator.
                        ch = nextChar();

                        if (Character.isDigit(ch)) {
                            this.currString.append((char) ch);
                            getNumericToken(true);
                        } else {
                            // A character that is not a digit is pushed back so the next scan
                            // reads it again.
                            this.next = ch;
                            this.useNext = true;
                        }

                        break;

                    case '/':
                        this.token = 38;
                        this.tokenValue = new TokenExpression(this.origOffset);
                        this.currString.append('/');
                        break;

                    case '\'':
                        getStringLiteral();
                        break;

                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        this.currString.append((char)ch);
                        getNumericToken(false);
                        break;

                    default:
                        getIdentifier(ch);
                        
                        final String idstring = this.currString.toString();
                        // An identifier with no keyword entry stays the identifier token set by
                        // getIdentifier.
                        final Short itoken = KEYWORDS.get(idstring);
                        
                        if (itoken == null) {
                            // Only exact-case keywords are in KEYWORDS. Any case spelling of
                            // "binary" is accepted here as well.
                            if (BINARY.equals(idstring.toLowerCase())) {
                                /*
                                 * Any other case spelling of the binary
                                 * prefix also starts a binary literal.
                                 */
                                handleKeywordToken((short) 20);
                            }
                        } else {
                            handleKeywordToken(itoken.shortValue());
                        }

                        break;
                }
            }

        } catch (IOException e) {
            // Any read failure, including a failure partway through a literal, is reported as one
            // generic lexing error.
            throw new ODataException(30101);
        }
        
        return this.token;
    }

    /**
     * Given a keyword token that has been read from input that is in fact a 
     * keyword, perform any necessary actions required for it.
     * @param tokenId The keyword token to be processed.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading the next input
     * character.
     */
    private void handleKeywordToken(final short tokenId)
            throws ODataException, IOException {
        
        switch (tokenId) {
            case 4:  // and
            case 12: // add
            case 11: // sub
            case 15: // mul
            case 14: // div
            case 13: // mod
            case 8:  // le
            case 10: // lt
            case 5:  // ne
            case 6:  // eq
            case 7:  // ge
            case 9:  // gt
            case 3:  // or
            case 16: // not
            case 39: // length
            case 40: // round
            case 41: // floor
            case 42: // ceiling
            case 43: // toupper
            case 44: // tolower
            case 45: // cast
            case 46: // isof
            case 47: // indexof
            case 48: // startswith
            case 49: // endswith
            case 50: // trim
            case 51: // substring
            case 52: // substringof
            case 53: // concat
            case 54: // year
            case 55: // month
            case 56: // day
            case 57: // hour
            case 58: // minute
            case 59: // second
                
                this.token = tokenId;
                this.tokenValue = new TokenExpression(this.origOffset);
                
                break;

            case 61: // false
                // true and false share token 21, and their value is a boolean literal.
                this.token = 21;
                
                try {
                    this.tokenValue = new LiteralExpression(
                            EdmType.EDM_BOOLEAN, Boolean.valueOf(false),
                            this.origOffset);
                } catch (UnresolvedException e) {
                    // This should not happen
                    throw new ODataException(
                            30001, ProducerMessage.message(
                                    30103,
                                    "false",
                                    EdmType.EDM_BOOLEAN.toString(),
                                    this.origOffset));
                }
                
                break;

            case 60: // true
                
                this.token = 21;
                
                try {
                    this.tokenValue = new LiteralExpression(
                            EdmType.EDM_BOOLEAN, Boolean.valueOf(true),
                            this.origOffset);
                } catch (UnresolvedException e) {
                    // This should not happen
                    throw new ODataException(
                            30001, ProducerMessage.message(
                                    30103,
                                    "true",
                                    EdmType.EDM_BOOLEAN.toString(),
                                    this.origOffset));
                }
                
                break;

            case 32: // null
                
                // null is returned as token 26, the same token as double literals. Its value has
                // the null type.
                this.token = 26;
                
                try {
                    this.tokenValue = new LiteralExpression(
                            EdmType.EDM_NULL, null, this.origOffset);
                } catch (UnresolvedException e) {
                    // This should not happen
                    throw new ODataException(
                            30001, ProducerMessage.message(
                                    30103,
                                    this.currString.toString(),
                                    EdmType.EDM_NULL.toString(),
                                    this.origOffset));
                }
                
                break;

            case 36: // time
                getTimeLiteral();
                break;

            case 20: // binary
                getBinaryLiteral();
                break;

            case 23: // datetime
                getDatetimeLiteral();
                break;

            case 24: // datetimeoffset
                getDatetimeOffsetLiteral();
                break;

            case 27: // guid
                getGuidLiteral();
                break;
                
            // Not-a-number and infinity literals are recognised but always refused.
            case 62: // Nanf
            case 63: // Nand
                throw new ODataException(
                        30120, "Nan");
                
            case 64: // INFf
            case 65: // INFd
                throw new ODataException(
                        30120, "INF");
                
            // Keyword codes with no case here leave the identifier token and value set by
            // getIdentifier.
            default:
                break;
        }
    }
    
    /**
     * Get the remaining characters from the token.
     * @param usedM True if the minus sign forms part of the number.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getNumericToken(final boolean usedM)
            throws ODataException, IOException {
        
        int ch = EOF;
        boolean hasE = false;
        boolean hasType = false;
        boolean hasDecimal = false;
        boolean proper = true;
        
        for (;;) {
            ch = nextChar();
            
            if (isTokenSeparator(ch)) {
                break;
            } else {
                this.currString.append((char)ch);
            }
            
            // The character has already been appended, so a bad character marks the token improper
            // without stopping the scan. The whole run up to the next separator stays one token.
            switch ((char)ch) {
                case 'E':
                case 'e':
                    // At most one exponent is allowed.
                    if (hasE) {
                        proper = false;
                    } else {
                        hasE = true;
                    }
                    break;
                
                case '.':
                    if (hasDecimal) {
                        proper = false;
                    } else {
                        hasDecimal = true;
                    }
                    break;

                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // A digit after a type suffix means the suffix was not at the end.
                    if (hasType) {
                        proper = false;
                    }
                    break;

                case 'D':
                case 'd':
                case 'F':
                case 'f':
                case 'l':
                case 'L':
                case 'M':
                case 'm':
                    // At most one type suffix is allowed, and only at the end.
                    if (hasType) {
                        proper = false;
                    } else {
                        hasType = true;
                    }
                    break;

                default:
                    proper = false;
                    break;
            }
        }
        
        // Nothing checks that an 'E' is followed by digits. A value such as "1E" is caught later
        // when Float.valueOf throws.
        if (proper) {
            if (hasDecimal || hasE) {
                /*
                 * Force the literal to be a single if there is a . or an 'E'
                 * or both in the token (and there is no explicit type
                 * specification).
                 */
                if (!hasType) {
                    // Example: "1.5" becomes "1.5f" and is parsed as a single-precision float.
                    this.currString.append('f');
                    hasType = true;
                }
            }
            
            final String rawToken = this.currString.toString();
            final int len = rawToken.length();
            
            if (hasType) {
                // When hasType is set, the last character is always a suffix letter. It was either
                // seen last in the scan or appended above.
                switch (rawToken.charAt(len - 1)) {
                    case 'D':
                    case 'd':
                        try {
                            this.token = 26;
                            this.tokenValue = new LiteralExpression(
                                    EdmType.EDM_DOUBLE,
                                    Double.valueOf(
                                            rawToken.substring(0, len - 1)),
                                    this.origOffset);
                        } catch (NumberFormatException e) {
                            throw new ODataException(
                                    30103,
                                    rawToken, EdmType.EDM_DOUBLE.toString(),
                                    this.origOffset);
                        } catch (UnresolvedException e) {
                            // This should not happen.
                            throw new ODataException(
                                    30001,
                                    ProducerMessage.message(
                                            30103,
                                            rawToken,
                                            EdmType.EDM_DOUBLE.toString(),
                                            this.origOffset));
                                    
                        }

                        break;
                    case 'f':
                    case 'F':
                        try {
                            this.token = 34;
                            this.tokenValue = new LiteralExpression(
                                    EdmType.EDM_SINGLE,
                                    Float.valueOf(
                                            rawToken.substring(0, len - 1)),
                                     this.origOffset);
                        } catch (NumberFormatException e) {
                            throw new ODataException(
                                    30103,
                                    rawToken, EdmType.EDM_SINGLE.toString(),
                                    this.origOffset);
                        } catch (UnresolvedException e) {
                            // This should not happen.
                            throw new ODataException(
                                    30001,
                                    ProducerMessage.message(
                                            30103,
                                            rawToken,
                                            EdmType.EDM_SINGLE.toString(),
                                            this.origOffset));

                        }
                        
                        break;
                        
                    case 'm':
                    case 'M':
                        // A decimal literal may not use exponent notation. Example: "1E2M" is
                        // rejected with the decimal type error.
                        if (hasE) {
                            throw new ODataException(
                                    30103, rawToken,
                                    EdmType.EDM_DECIMAL.toString(), this.origOffset); 
                        } else {
                            try {
                                this.token = 25;
                                this.tokenValue = new LiteralExpression(
                                        EdmType.EDM_DECIMAL,
                                        new BigDecimal(
                                                rawToken.substring(0, len - 1)),
                                        this.origOffset);
                            } catch (NumberFormatException e) {
                                throw new ODataException(
                                        30103,
                                        rawToken, EdmType.EDM_DECIMAL.toString(),
                                        this.origOffset);
                            } catch (UnresolvedException e) {
                                // This should not happen.
                                throw new ODataException(
                                        30001,
                                        ProducerMessage.message(
                                                30103,
                                                rawToken,
                                                EdmType.EDM_DECIMAL.toString(),
                                                this.origOffset));
                            }
                        }
                        
                        break;
                    case 'l':
                    case 'L':
                        try {
                            this.token = 30;
                            this.tokenValue = new LiteralExpression(
                                    EdmType.EDM_INT64,
                                    Long.valueOf(
                                            rawToken.substring(0, len - 1)),
                                     this.origOffset);
                        } catch (NumberFormatException e) {
                            throw new ODataException(
                                    30103,
                                    rawToken, EdmType.EDM_INT64.toString(),
                                    this.origOffset);
                        } catch (UnresolvedException e) {
                            // This should not happen.
                            throw new ODataException(
                                    30001,
                                    ProducerMessage.message(
                                            30103,
                                            rawToken,
                                            EdmType.EDM_INT64.toString(),
                                            this.origOffset));
                        }
                        break;
                    default:
                        break;
                }                    
            } else {
                // No suffix, no '.', no 'E': the value must fit in an int, otherwise
                // Integer.parseInt throws and the int32 error is raised.
                int intToken = 0;
                
                try {
                    intToken = Integer.parseInt(rawToken);
                } catch (NumberFormatException e) {
                    throw new ODataException(
                            30103, rawToken,
                            EdmType.EDM_INT32.toString(), this.origOffset);
                }
                
                // 0 and 1 are tested first, so they become a byte-or-boolean literal rather than a
                // signed byte.
                if (intToken == 0 || intToken == 1) {
                    try {
                        this.token = 22;
                        this.tokenValue = new LiteralExpression(
                                EdmType.EDM_BOOLEAN_BYTE,
                                Byte.valueOf((byte)intToken),
                                this.origOffset);
                    } catch (UnresolvedException e) {
                        // This should not happen.
                        throw new ODataException(
                                30001,
                                ProducerMessage.message(
                                        30103,
                                        rawToken,
                                        EdmType.EDM_SBYTE.toString(),
                                        this.origOffset));
                    }
                } else if (Byte.MAX_VALUE >= intToken
                        && Byte.MIN_VALUE <= intToken) {
                    
                    try {
                        this.token = 33;
                        this.tokenValue = new LiteralExpression(
                                EdmType.EDM_SBYTE,
                                Byte.valueOf((byte)intToken),
                                this.origOffset);
                    } catch (UnresolvedException e) {
                        // This should not happen.
                        throw new ODataException(
                                30001,
                                ProducerMessage.message(
                                        30103,
                                        rawToken,
                                        EdmType.EDM_SBYTE.toString(),
                                        this.origOffset));
                    }
                } else if (!usedM && 255 >= intToken) {
                    try {
                        this.token = 22;
                        this.tokenValue = new LiteralExpression(
                                EdmType.EDM_BYTE,
                                UnsignedByte.valueOf(intToken),
                                this.origOffset);
                    } catch (UnresolvedException e) {
                        // This should not happen.
                        throw new ODataException(
                                30001,
                                ProducerMessage.message(
                                        30103,
                                        rawToken,
                                        EdmType.EDM_BYTE.toString(),
                                        this.origOffset));
                    }
                } else if (Short.MAX_VALUE >= intToken
                        && Short.MIN_VALUE <= intToken) {
                    
                    try {
                        this.token = 28;
                        this.tokenValue = new LiteralExpression(
                                EdmType.EDM_INT16,
                                Short.valueOf((short)intToken),
                                this.origOffset);
                    } catch (UnresolvedException e) {
                        // This should not happen.
                        throw new ODataException(
                                30001,
                                ProducerMessage.message(
                                        30103,
                                        rawToken,
                                        EdmType.EDM_INT16.toString(),
                                        this.origOffset));
                    }
                } else {
                    try {
                        this.token = 29;
                        this.tokenValue = new LiteralExpression(
                                EdmType.EDM_INT32,
                                Integer.valueOf(intToken),
                                this.origOffset);
                    } catch (UnresolvedException e) {
                        // This should not happen.
                        throw new ODataException(
                                30001,
                                ProducerMessage.message(
                                        30103,
                                        rawToken,
                                        EdmType.EDM_INT32.toString(),
                                        this.origOffset));
                    }
                }
            }
        } else if (usedM) {                
            /*
             * Just the minus needs to be returned, and keep the rest for
             * next time.
             */
            this.useNextToken = true;
            // The identifier part starts one character after the minus sign, so its position is
            // the minus sign's position plus one.
            this.nextOrigOffset = this.origOffset + 1;
            this.nextToken = 31;
            // Drop the leading '-' so the stored identifier text starts after the sign.
            this.nextCurrString = this.currString.toString().substring(1);
                                
            this.nextTokenValue =
                 new IdentifierExpression(this.nextCurrString,
                         this.nextOrigOffset);
                                
            // Truncate to just "-" so the current token reads as the minus operator. The rest is
            // handed back by the next getNextToken call through the useNextToken path.
            this.currString.setLength(1);
        } else {
            this.token = 31;
            this.tokenValue = new IdentifierExpression(this.currString.toString(),
                    this.origOffset);
        }
    }
    
    /**
     * Read an identifier starting with the given character.
     * @param nextch The start of the token which is not a number, a sign, or a
     * quote.
     * @throws IOException If out-of-characters.
     */
    private void getIdentifier(int nextch) throws IOException {
        
        // The loop runs before any check on the first character, so the caller must not pass a
        // separator, or the identifier would be empty. The separator that ends the loop is pushed
        // back by isTokenSeparator.
        while (!isTokenSeparator(nextch)) {
            this.currString.append((char)nextch);            
            nextch = nextChar();
        }
        
        this.token = 31;
        this.tokenValue = new IdentifierExpression(this.currString.toString(),
                this.origOffset);
    }

    /**
     * Determine if the given character is the end of input, whitespace, or a
     * punctuation mark or basic operator that always terminates an identifier.
     * A separator is pushed back so that it is read again next time.
     * @param c The character to be checked.
     * @return True if a token separator.
     */
    private boolean isTokenSeparator(final int c) {
        
        boolean retval = false;
        
        if (c == EOF || Character.isWhitespace(c)) {
            retval = true;
        } else {
            switch ((char) c) {
                // '-' ends a token, so "a-b" scans as three tokens. It also means a number such as
                // "1E-5" stops at the '-'.
                case '-':
                case '(':
                case ')':
                case ',':
                case '\'':
                case '/':
                    retval = true;
                    break;
                default:
                    break;
            }
        }
        
        // Every separator is pushed back, so callers that stop at a separator leave it to be
        // scanned as the start of the next token.
        if (retval) {
            this.next = c;
            this.useNext = true;
        }
        
        return retval;
    }
    
    /**
     * Get the remaining characters from a GUID literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getGuidLiteral() throws ODataException, IOException {
        
        int ch = nextChar();
        String guidString = null;
        boolean fail = false;
        int startCharPosition;
        int numHexDigits = 0;
        
        // A GUID keyword must be followed directly by a quote, with no whitespace in between.
        if ((char)ch != '\'') {
            throw new ODataException(30102,
                    GUID, this.origOffset);
        }
        
        this.currString.append('\'');
        // Records where the GUID text starts, so that the quote is not included in the parsed
        // value.
        startCharPosition = this.currString.length();
                
        // The groups hold 8, 4, 4, 4 and 12 hex digits. A '-' must follow each of the first four
        // groups, and the closing quote must follow the fifth.
        for (int i = 0; i < 5 && !fail; i++) {
            switch (i) {
                case 0:
                    numHexDigits = 8;
                    break;
                case 1:
                case 2:
                case 3:
                    numHexDigits = 4;
                    break;
                case 4:
                    numHexDigits = 12;
                    break;
                default:
                    break;
            }

            for (int j = 0; j < numHexDigits && !fail; j++) {
                ch = nextChar();
                
                if (ch == EOF) {
                    throw new ODataException(30100);
                }
                
                switch ((char) ch) {
                    case 'a':
                    case 'A':
                    case 'b':
                    case 'B':
                    case 'c':
                    case 'C':
                    case 'd':
                    case 'D':
                    case 'e':
                    case 'E':
                    case 'f':
                    case 'F':
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        this.currString.append((char) ch);
                        break;

                    default:
                        this.currString.append((char) ch);
                        // The rest of the quoted text is consumed so that the error message shows
                        // the whole literal.
                        getString();
                        fail = true;
                        break;
                }
            }

            if (fail) {
                break;
            }

            ch = nextChar();
            
            if (ch == EOF) {
                throw new ODataException(30100);
            }
            
            // A quote after any of the first four groups, or a '-' after the last, is treated as
            // malformed.
            if ((char) ch == '-' && i < 4) {
                this.currString.append('-');
            } else if ((char) ch == '\'' && i == 4) {
                // We are done.
            } else {
                this.currString.append((char) ch);
                getString();
                fail = true;
                break;
            }
        }
        
        // On failure this substring holds the bad text, but it is used only in the error that
        // follows.
        guidString = 
                this.currString.toString().substring(startCharPosition);

        this.currString.append('\'');
        
        if (fail) {
            throw new ODataException(30103,
                    this.currString.toString(),
                    EdmType.EDM_GUID.toString(), this.origOffset);
        }
        
        this.token = 27;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_GUID,
                    Guid.fromString(guidString), this.origOffset);
        } catch (Exception e) {
            // This should not occur.
            throw new ODataException(
                    30103,
                    this.currString.toString(), EdmType.EDM_GUID.toString(),
                    this.origOffset);
        }
    }
    
    /**
     * Get the characters from a datetime literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getDatetimeLiteral() throws ODataException, IOException {
        
        int ch = nextChar();
        String datetimeString = null;
        int startCharPosition;
        
        if ((char)ch != '\'') {
            throw new ODataException(30102,
                    DATETIME, this.origOffset);
        }
        
        this.currString.append('\'');
        startCharPosition = this.currString.length();
        
        // getString reads up to the closing quote and keeps a doubled quote as a single one.
        getString();
        
        datetimeString = this.currString.toString().substring(startCharPosition);
        
        this.currString.append('\'');
        
        // The pattern checks the shape only. Hour 24 and minute 60 pass it, and the parse below
        // can still reject the value.
        if (!datetimeRegEx.matcher(datetimeString).matches()) {
            // Does not match regular expression.
            throw new ODataException(30103,
                    this.currString.toString(),
                    EdmType.EDM_DATETIME.toString(), this.origOffset);
        }
        
        this.token = 23;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_DATETIME,
                    InternalUtil.parseDateTimeFromXml(datetimeString),
                    this.origOffset);
        } catch (Exception e) {
            throw new ODataException(
                    30103,
                    this.currString.toString(), EdmType.EDM_DATETIME.toString(),
                    this.origOffset);
        }
    }
    
    /**
     * Get the characters from a datetimeoffset literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getDatetimeOffsetLiteral() throws ODataException, IOException {
        
        int ch = nextChar();
        String datetimeOffsetString = null;
        int startCharPosition;
        
        if ((char)ch != '\'') {
            throw new ODataException(30102,
                    DATETIME_OFFSET, this.origOffset);
        }
        
        this.currString.append('\'');
        startCharPosition = this.currString.length();
        
        getString();
        
        datetimeOffsetString = this.currString.toString()
                .substring(startCharPosition);
        this.currString.append('\'');
        
        // A zone offset or 'Z' is required, and the parsed value keeps the offset.
        if (!datetimeOffsetRegEx.matcher(datetimeOffsetString).matches()) {
            // Does not match regular expression.
            throw new ODataException(30103,
                    this.currString.toString(),
                    EdmType.EDM_DATETIME_OFFSET.toString(), this.origOffset);
        }
        
        this.token = 24;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_DATETIME_OFFSET,
                    InternalUtil.parseDateTimeOffsetFromXml(datetimeOffsetString),
                    this.origOffset);
        } catch (Exception e) {
            throw new ODataException(
                    30103,
                    this.currString.toString(),
                    EdmType.EDM_DATETIME_OFFSET.toString(),
                    this.origOffset);
        }
    }
    
    /**
     * Get the characters from a time literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getTimeLiteral() throws ODataException, IOException {
        
        int ch = nextChar();
        String timeString = null;
        int startCharPosition;
        
        if ((char)ch != '\'') {
            throw new ODataException(30102,
                    TIME, this.origOffset);
        }
        
        this.currString.append('\'');
        startCharPosition = this.currString.length();
        
        getString();
        
        timeString = this.currString.toString().substring(startCharPosition);
        this.currString.append('\'');
        
        // The value uses the P...T...H...M...S duration form, for example "PT13H20M".
        if (!timeRegEx.matcher(timeString).matches()) {
            // Does not match regular expression.
            throw new ODataException(30103,
                    this.currString.toString(),
                    EdmType.EDM_TIME.toString(), this.origOffset);
        }
        
        this.token = 36;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_TIME,
                    InternalUtil.parseTime(timeString), this.origOffset);
        } catch (Exception e) {
            throw new ODataException(
                    30103,
                    this.currString.toString(), EdmType.EDM_TIME.toString(),
                    this.origOffset);
        }
    }
    
    /**
     * Get the remaining characters from a binary literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getBinaryLiteral() throws ODataException, IOException {
        
        int ch = nextChar();
        String binaryString = null;
        int startCharPosition;
        boolean fail = false;
        int numHexDigits = 0;
        byte[] bytes;
        int index = 0;
        StringCharacterIterator iterator;
        boolean evenNumDigits = true;
        
        if ((char)ch != '\'') {
            throw new ODataException(30102,
                    BINARY, this.origOffset);
        }
        
        this.currString.append('\'');
        startCharPosition = this.currString.length();
        
        for (;;) {
            ch = nextChar();
            
            if (ch == EOF) {
                throw new ODataException(
                        30100);
            }
            
            switch ((char)ch) {
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    // Lower-case digits are stored upper-cased because HEX_VALUES holds upper-case
                    // keys only.
                    this.currString.append(Character.toUpperCase((char)ch));
                    // Each digit flips the parity flag, so the flag is true exactly when an even
                    // number of digits has been read.
                    evenNumDigits = !evenNumDigits;
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    this.currString.append((char)ch);
                    evenNumDigits = !evenNumDigits;
                    break;
                    
                case '\'':
                    break;
                    
                default:
                    this.currString.append((char)ch);
                    getString();
                    fail = true;
                    break;
            }
            
            if ((char)ch == '\'') {
                break;
            }
        }
        
        // An odd digit count cannot fill whole bytes, so the literal is rejected.
        if (!evenNumDigits) {
            fail = true;
        }
        
        numHexDigits = 
                this.currString.toString().substring(startCharPosition).length();
        binaryString =  this.currString.toString().substring(startCharPosition);
        this.currString.append('\'');
        
        if (fail) {
            throw new ODataException(30103,
                    this.currString.toString(),
                    EdmType.EDM_BINARY.toString(), this.origOffset);
        }
        
        // Each byte takes two hex digits, and the parity check above has already rejected an odd
        // count, so half the digit count is exact. Example: 'A0FF' has four digits and gives two
        // bytes.
        bytes = new byte[numHexDigits / 2];
        iterator = new StringCharacterIterator(binaryString);
        
        for (char i = iterator.first(); i != CharacterIterator.DONE;
                i = iterator.next()) {
            
            final Integer byte0 = HEX_VALUES.get(i);
            // The second next() call consumes the low digit of the pair, and the loop header's
            // next() then moves on to the following pair. Together they walk the string two
            // characters per pass.
            final Integer byte1 = HEX_VALUES.get(iterator.next());
        
            // High digit times 16 plus low digit. Example: "FF" gives 15 * 16 + 15 = 255, which
            // the cast stores as byte -1.
            bytes[index++] = (byte)(byte0 * 16 + byte1);
        }
            
        this.token = 20;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_BINARY,
                    bytes, this.origOffset);
        } catch (UnresolvedException e) {
            // This should not happen.
            throw new ODataException(
                    30001,
                    ProducerMessage.message(
                            30103,
                            this.currString.toString(),
                            EdmType.EDM_BINARY.toString(),
                            this.origOffset));
        }
    }
    
    /**
     * Get the characters from a string literal.
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getStringLiteral() throws ODataException, IOException {
        
        // On entry the opening quote has already been read, so currString receives only the
        // literal's contents.
        getString();
        
        this.token = 35;
        
        try {
            this.tokenValue = new LiteralExpression(
                    EdmType.EDM_STRING, this.currString.toString(), this.origOffset);
        } catch (UnresolvedException e) {
            // This should not happen.
            throw new ODataException(
                    30001,
                    ProducerMessage.message(
                            30103,
                            this.currString.toString(),
                            EdmType.EDM_STRING.toString(),
                            this.offset));
        }        
    }
    
    /**
     * Scan an input stream reading a string. Starts from the beginning of the 
     * string (after the opening quotes).
     * @throws ODataException If there is a problem obtaining the next token.
     * @throws IOException If there is a problem reading from the input stream.
     */
    private void getString() throws ODataException, IOException {
        
        // A quote enters a pending state: a second quote right after it is an escaped quote, and
        // anything else ends the literal.
        int ch = EOF;
        boolean inString = false;
        
        for (;;) {
            ch = nextChar();
            
            if (ch == EOF) {
                // End of input right after a quote is a normal end. The EOF is pushed back so the
                // next call returns end of input.
                if (inString) {
                    this.next = ch;
                    this.useNext = true;
                    break;
                } else {
                    // End of input with no closing quote is an unterminated string.
                    throw new ODataException(
                            30100);
                }
            }
            
            if (inString) {
                if ('\'' == (char)ch) {
                    inString = false;
                    this.currString.append("'");
                } else {
                    // The character after the closing quote is pushed back, because it belongs to
                    // the next token.
                    this.next = ch;
                    this.useNext = true;
                    break;
                }
            } else {
                if ('\'' == (char)ch) {
                    inString = true;
                } else {
                    this.currString.append((char)ch);
                }
            }
        }
    }

    /**
     * Get the current token value.
     * @return A value for the token.
     */
    public Expression getTokenValue() {
        
        return this.tokenValue;
    }
    
    /**
     * Throw an exception which properly describes the parser location for an
     * error.
     * @throws ODataException Always.
     */
    public void syntaxError() throws ODataException {
        
        // Empty text means the error happened at end of input, so the end-of-input error is raised
        // instead of one naming a token.
        if ("".equals(this.currString.toString())) {
            throw new ODataException(30100);
        } else {
            throw new ODataException(30117,
                    this.origOffset, this.currString.toString());
        }
    }
}
