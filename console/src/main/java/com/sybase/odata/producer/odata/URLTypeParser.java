package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.util.UnresolvedException;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;

/**
 * Parse key field and query option value from URL string.
 */
public class URLTypeParser extends TypeParser {

    /**
     * Regular expression of SINGLE literal string for key predicates and query option values in URI.
     */
    private static final String SINGLE_REG_EX =
            "^((-INF)|(INF)|(NaN)|(-?(([0-9]{1,8})|([0-9]*\\.[0-9]*)|([0-9]\\.[0-9]{1,8}[eE][+-]?[0-9]{1,2}))))[fF]$";

    /**
     * Regular expression of DOUBLE literal string for key predicates and query option values in URI.
     */
    private static final String DOUBLE_REG_EX =
            "^((-INF)|(INF)|(NaN)|(-?(([0-9]{1,17})|([0-9]*\\.[0-9]*)|([0-9]\\.[0-9]{1,16}[eE][+-]?[0-9]{1,3}))))[dD]$";

    /**
     * Regular expression of DECIMAL literal string for key predicates and query option values in URI.
     */
    private static final String DECIMAL_REG_EX = "^(-?[0-9]{1,29}(\\.[0-9]{1,29})?)[mM]$";

    /**
     * Regular expression of Guid literal string for key predicates and query option values in URI.
     */
    private static final String GUID_REG_EX =
            "^guid'([0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12})'$";

    /**
     * Regular expression of TIME literal string for key predicates and query option values in URI.
     */
    private static final String TIME_REG_EX =
            "^time'(-?P([0-9]+Y)?([0-9]+M)?([0-9]+D)?((T[0-9]+H([0-9]+M)?([0-9]+(\\.[0-9]+)?S)?)|"
                    + "(T[0-9]+M([0-9]+(\\.[0-9]+)?S)?)|(T[0-9]+(\\.[0-9]+)?S))?)'$";

    /**
     * Regular expression of DATETIME literal string for key predicates and query option values in URI.
     */
    private static final String DATETIME_REG_EX =
            "^datetime'([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T(([01][0-9])|(2[0-4]))"
                    + ":((0[0-9])|([1-5][0-9])|(60))(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?)'$";

    /**
     * Regular expression of DATETIMEOFFSET literal string for key predicates and query option values in URI.
     */
    private static final String DATETIME_OFFSET_REG_EX =
            "^datetimeoffset'([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T(([01][0-9])|(2[0-4])):"
                    + "((0[0-9])|([1-5][0-9])|(60))(:((0[0-9])|([1-5][0-9])|(6[01]))"
                    + "(\\.[0-9]{1,7})?)?(((\\+|\\-)[0-9]{2}:[0-9]{2})|Z))'$";

    /**
     * Regular expression of literal string for binary value in key predicates and query option values in URI.
     */
    private static final String BINARY_REG_EX = "^(([bB][iI][nN][aA][rR][yY])|X)'(([0-9A-Fa-f]{2})+)'$";

    /**
     * The group for binary data.
     */
    private static final int BINARY_LITERAL_GROUP = 3;

    /**
     * Hex number and its corresponding numeric value.
     */
    private final HashMap<Character, Integer> HEX_VALUES = new HashMap<Character, Integer>();

    /**
     * Pattern of regular expression for binary value in key predicates and query option values in URI.
     */
    private final Pattern binaryRegEx;

    /**
     * Instance of this singleton class.
     */
    private static volatile URLTypeParser parser = null;

    /**
     * Class constructor.
     */
    private URLTypeParser() {
        // The base parser receives the suffix- and prefix-wrapped patterns, so shared parse
        // methods match URI literal forms such as 1.5m, 2.0d, guid'...' and datetime'...'; the
        // payload parser passes the bare forms instead.
        super(Pattern.compile(GUID_REG_EX),
                Pattern.compile(DECIMAL_REG_EX),
                Pattern.compile(SINGLE_REG_EX),
                Pattern.compile(DOUBLE_REG_EX),
                Pattern.compile(TIME_REG_EX),
                Pattern.compile(DATETIME_REG_EX),
                Pattern.compile(DATETIME_OFFSET_REG_EX));

        // Only upper-case digits are mapped; parseBinary upper-cases the hex text first, so a
        // lower-case digit never reaches this map.
        HEX_VALUES.put('0', Integer.valueOf(0));
        HEX_VALUES.put('1', Integer.valueOf(1));
        HEX_VALUES.put('2', Integer.valueOf(2));
        HEX_VALUES.put('3', Integer.valueOf(3));
        HEX_VALUES.put('4', Integer.valueOf(4));
        HEX_VALUES.put('5', Integer.valueOf(5));
        HEX_VALUES.put('6', Integer.valueOf(6));
        HEX_VALUES.put('7', Integer.valueOf(7));
        HEX_VALUES.put('8', Integer.valueOf(8));
        HEX_VALUES.put('9', Integer.valueOf(9));
        HEX_VALUES.put('A', Integer.valueOf(10));
        HEX_VALUES.put('B', Integer.valueOf(11));
        HEX_VALUES.put('C', Integer.valueOf(12));
        HEX_VALUES.put('D', Integer.valueOf(13));
        HEX_VALUES.put('E', Integer.valueOf(14));
        HEX_VALUES.put('F', Integer.valueOf(15));
        binaryRegEx = Pattern.compile(BINARY_REG_EX);
    }

    /**
     * Return the singleton instance.
     *
     * @return singleton instance.
     */
    public static URLTypeParser getInstance() {
        // Double-checked locking: the volatile field makes a fully built parser visible to other
        // threads before they skip the lock.
        if (null == parser) {
            synchronized (URLTypeParser.class) {
                if (null == parser) {
                    parser = new URLTypeParser();
                }
            }
        }
        return parser;
    }


    /**
     * Parse simple value from a literal string.
     *
     * @param name  name of simple value
     * @param type  OData type name of simple value.
     * @param literal  literal string of simple value 
     * @return property corresponding to the simple value.
     * @throws ODataException wrong value to OData Type or invalid OData Type
     */
    public OProperty<?> parseSimple(final String name, final String type,
            final String literal) throws ODataException {

        OProperty<?> result = null;
        String value = null;
        EdmType edmType = null;
        try {
            edmType = EdmType.typeFromName(type);
        } catch (MetadataException e) {
            throw new ODataException(30065, new Object[]{name, e.getMessage()});
        }

        // A null literal means the value is absent and is reported as an error, while the text
        // "null" is a valid literal that parses to a null property value.
        if (null != literal) {
            if (("null").equals(literal)) {
                value = null;
            } else {
                value = literal;
            }
            try {
                // Any type without a case leaves result null, so the caller receives null rather
                // than an exception.
                switch (edmType) {
                    case EDM_BINARY:
                        result = parseBinary(name, value);
                        break;
                    case EDM_BOOLEAN:
                        result = parseBoolean(name, value);
                        break;
                    case EDM_BYTE:
                        result = parseByte(name, value);
                        break;
                    case EDM_DATETIME:
                        result = parseDatetime(name, value);
                        break;
                    case EDM_DATETIME_OFFSET:
                        result = parseDatetimeOffset(name, value);
                        break;
                    case EDM_DECIMAL:
                        result = parseDecimal(name, value);
                        break;
                    case EDM_DOUBLE:
                        result = parseDouble(name, value);
                        break;
                    case EDM_GUID:
                        result = parseGuid(name, value);
                        break;
                    case EDM_INT16:
                        result = parseInt16(name, value);
                        break;
                    case EDM_INT32:
                        result = parseInt32(name, value);
                        break;
                    case EDM_INT64:
                        result = parseInt64(name, value);
                        break;
                    case EDM_SINGLE:
                        result = parseSingle(name, value);
                        break;
                    case EDM_BOOLEAN_BYTE:
                    case EDM_SBYTE:
                        result = parseSByte(name, value);
                        break;
                    case EDM_STRING:
                        result = parseString(name, value);
                        break;
                    case EDM_TIME:
                        result = parseTime(name, value);
                        break;
                    default:
                        break;
                }
            } catch (ODataException e) {
                // ODataException is rethrown unchanged so its own message code survives; every
                // other failure, including number format errors from the parse methods, becomes
                // the generic wrong-value error 30069.
                throw e;
            } catch (UnresolvedException e) {
                throw new ODataException(30069, new Object[]{name, type});
            } catch (RuntimeException e) {
                throw new ODataException(30069, new Object[]{name, type});
            }
        } else {
            throw new ODataException(30064, new Object[]{name});
        }
        return result;
    }


    /**
     * Parse value of for OData type Edm.INT64.
     *
     * @param name  name of simple value
     * @param value  string value to be parsed to Edm.INT64
     * @return property corresponding to the simple value.
     * @throws UnresolvedException if the value is invalid
     */
    private OProperty<Long> parseInt64(final String name, final String value) throws UnresolvedException {

        Long result = null;
        if (null != value) {
            // Int64 literals in a URI must carry an l or L suffix, for example 42L gives 42;
            // without it the value is rejected, and an overflowing number fails in Long.parseLong.
            if (value.endsWith("l") || value.endsWith("L")) {
                result = Long.parseLong(value.substring(0, value.length() - 1));
            } else {
                // a literal string for EDM_INT64 requires a suffix.
                throw new UnresolvedException(40009);
            }
        }
        // When value is null the property is created with a null value.
        return OProperties.int64(name, result);
    }


    /**
     * Parse value of for OData type Edm.BINARY.
     *
     * @param name  name of simple value
     * @param value  string value to be parsed to Edm.BINARY
     * @return property corresponding to the simple value.
     * @throws UnresolvedException if the value is invalid
     */
    private OProperty<byte[]> parseBinary(final String name, final String value) throws UnresolvedException {

        int index = 0;
        byte[] result = null;
        Matcher matcher = null;
        char[] hexBytes = null;
        StringCharacterIterator charIter = null;
        
        if (null != value) {
            matcher = binaryRegEx.matcher(value);
            if (matcher.matches()) {
                // Group 3 holds the hex digits inside the quotes; the pattern demands pairs, so
                // the length is always even and the array holds exactly one byte per pair, for
                // example X'0AFF' gives two bytes 10 and -1.
                hexBytes = matcher.group(BINARY_LITERAL_GROUP).toUpperCase().toCharArray();
                result = new byte[hexBytes.length / 2];
                charIter = new StringCharacterIterator(String.valueOf(hexBytes));
            } else {
                throw new UnresolvedException(40009);
            }

            // Each pass consumes two characters: the loop header reads the high nibble and the
            // inner next() reads the low nibble, so value 0A becomes 0 * 16 + 10.
            for (char c = charIter.first(); c != CharacterIterator.DONE; c = charIter.next()) {
                // The sum is at most 255 and is cast to a signed byte, so FF is stored as -1.
                result[index] = (byte) (HEX_VALUES.get(Character.valueOf((c))) * 16
                        + HEX_VALUES.get(Character.valueOf(charIter.next())));
                index++;
            }
        }

        return OProperties.binary(name, result);
    }


    /**
     * Parse value of for OData type Edm.STRING.
     *
     * @param name  name of simple value
     * @param value  string value to be parsed to Edm.STRING
     * @return property corresponding to the simple value.
     * @throws UnresolvedException if the value is invalid
     */
    private OProperty<String> parseString(final String name, final String value) throws UnresolvedException {

        int startIndex = 0;
        String result = value;

        if (null != value) {
            // process the embedded single quote in the string.
            if (value.startsWith("'") && value.endsWith("'")) {
                int endIndex = value.length() - 1;
                // After finding a quote the index advances by 2 to skip its doubled partner; the
                // loop ends when the next quote found is the closing one.
                for (startIndex = 1; startIndex != endIndex; startIndex = startIndex + 2) {
                    startIndex = value.indexOf("'", startIndex);
                    if (startIndex == endIndex) {
                        break;
                    } else if ((startIndex + 1 == endIndex)
                            || (value.charAt(startIndex + 1) != '\'')) {
                        throw new UnresolvedException(40009);
                    }
                }
            } else {
                throw new UnresolvedException(40009);
            }

            // The two-character literal '' is the empty string.
            if (value.equals("''")) {
                result = "";
            } else {
                // Strips the outer quotes and turns each doubled quote back into one, so 'a''b'
                // becomes a'b.
                result = value.substring(1, value.length() - 1).replaceAll("''", "'");
            }
        }
        return OProperties.string(name, result);
    }
}
