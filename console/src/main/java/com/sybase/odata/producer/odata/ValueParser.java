package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.util.RequestWrapper;
import com.sybase.odata.producer.util.UnresolvedException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;

/**
 * Parse primitive values from InputStream in OData payload.
 */
public class ValueParser extends TypeParser {

    /**
     * Regular expression of SINGLE literal string for primitive values in OData payload.
     */
    private static final String SINGLE_REG_EX =
            "^((-INF)|(INF)|(NaN)|(-?(([0-9]{1,8})|([0-9]*\\.[0-9]*)|"
                    + "([0-9]\\.[0-9]{1,8}[eE][+-]?[0-9]{1,2}))))$";

    /**
     * Regular expression of DOUBLE literal string for primitive values in OData payload.
     */
    private static final String DOUBLE_REG_EX =
            "^((-INF)|(INF)|(NaN)|(-?(([0-9]{1,17})|([0-9]*\\.[0-9]*)|"
                    + "([0-9]\\.[0-9]{1,16}[eE][+-]?[0-9]{1,3}))))$";

    /**
     * Regular expression of DECIMAL literal string for primitive values in OData payload.
     */
    private static final String DECIMAL_REG_EX = "^(-?[0-9]{1,29}(\\.[0-9]{1,29})?)$";

    /**
     * Regular expression of Guid literal string for primitive values in OData payload.
     */
    private static final String GUID_REG_EX =
            "^([0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12})$";

    /**
     * Regular expression of TIME literal string for primitive values in OData payload.
     */
    private static final String TIME_REG_EX =
            "^(-?P([0-9]+Y)?([0-9]+M)?([0-9]+D)?((T[0-9]+H([0-9]+M)?([0-9]+(\\.[0-9]+)?S)?)|"
                    + "(T[0-9]+M([0-9]+(\\.[0-9]+)?S)?)|(T[0-9]+(\\.[0-9]+)?S))?)$";

    /**
     * Regular expression of DATETIME literal string for primitive values in OData payload.
     */
    private static final String DATETIME_REG_EX =
            "^([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T"
                    + "(([01][0-9])|(2[0-4])):((0[0-9])|([1-5][0-9])|(60))"
                    + "(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?)$";

    /**
     * Regular expression of DATETIMEOFFSET literal string for primitive values in OData payload.
     */
    private static final String DATETIME_OFFSET_REG_EX =
            "^([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T(([01][0-9])|(2[0-4])):"
                    + "((0[0-9])|([1-5][0-9])|(60))(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?"
                    + "(((\\+|\\-)[0-9]{2}:[0-9]{2})|Z))$";

    /**
     * Instance of this singleton class.
     */
    private static volatile ValueParser parser = null;

    /**
     * Class constructor.
     */
    private ValueParser() {
        // Payload values carry no type prefix or suffix, so the base parser receives the bare
        // patterns, for example 1.5 rather than 1.5m.
        super(Pattern.compile(GUID_REG_EX),
                Pattern.compile(DECIMAL_REG_EX),
                Pattern.compile(SINGLE_REG_EX),
                Pattern.compile(DOUBLE_REG_EX),
                Pattern.compile(TIME_REG_EX),
                Pattern.compile(DATETIME_REG_EX),
                Pattern.compile(DATETIME_OFFSET_REG_EX));
    }

    /**
     * Return the singleton instance.
     *
     * @return singleton instance.
     */
    public static ValueParser getInstance() {
        if (null == parser) {
            synchronized (ValueParser.class) {
                if (null == parser) {
                    parser = new ValueParser();
                }
            }
        }
        return parser;
    }

    /**
     * Parse simple value from InputStream.
     *
     * @param name   name of simple value
     * @param type   OData type of simple value.
     * @param request  request received from client including simple value
     * @return property corresponding to the simple value.
     * @throws ODataException wrong value to OData Type or invalid OData Type
     */
    public OProperty<?> parseSimple(final String name, final String type,
            final RequestWrapper request) throws ODataException {

        OProperty<?> result = null;
        String value = null;
        BufferedReader reader = null;
        StringBuilder builder = null;
        EdmType edmType = null;

        // A content length of zero or less, such as an unknown length, falls back to a
        // default-sized builder; a positive one only presizes it.
        int length = request.getContentLength();
        try {
            try {
                edmType = EdmType.typeFromName(type);
            } catch (MetadataException e) {
                throw new ODataException(30096, new Object[]{name, e.getMessage()});
            }

            // Binary is read as raw bytes from the input stream before any reader is opened, since
            // decoding the body as text would alter the bytes.
            if (edmType == EdmType.EDM_BINARY) {
                return parseBinary(name, request.getInputStream());
            } else {
                if (length > 0) {
                    builder = new StringBuilder(length);
                } else {
                    builder = new StringBuilder();
                }
                String line;
                reader = request.getReader();
                // readLine drops line terminators, so a multi-line body is joined without its line
                // breaks.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                value = builder.toString(); 

                // The payload text "null" is turned into a null property value; an empty body
                // stays an empty string.
                if (null != value && ("null").equals(value)) {
                    value = null;
                }
                // Binary never reaches this switch, and any type without a case leaves the result
                // null.
                switch (edmType) {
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
            }
        } catch (IOException e) {
            // Read failures are reported as error 30098, separate from the wrong-value error
            // 30069.
            throw new ODataException(30098);
        } catch (ODataException e) {
            throw e;
        } catch (UnresolvedException e) {
            throw new ODataException(30069, new Object[]{name, type});
        } catch (RuntimeException e) {
            throw new ODataException(30069, new Object[]{name, type});
        }
        return result;
    }


    /**
     * Parse string value of for OData type Edm.INT64.
     *
     * @param name  name of simple value
     * @param value string value to be parsed to Edm.INT64
     * @return property corresponding to the simple value.
     * @throws UnresolvedException if the string value is invalid
     */
    private OProperty<Long> parseInt64(final String name, final String value) throws UnresolvedException {

        Long result = null;
        if (null != value) {
            // Payload Int64 values have no suffix; a non-numeric or overflowing value throws from
            // Long.parseLong and is reported as 30069 by parseSimple.
            result = Long.parseLong(value);
        }
        return OProperties.int64(name, result);
    }


    /**
     * Parse byte array for OData type Edm.BINARY.
     *
     * @param name  name of simple value
     * @param stream  binary data to be parsed to Edm.BINARY
     * @return property corresponding to the simple value.
     * @throws IOException if any I/O error occurs
     */
    private OProperty<byte[]> parseBinary(final String name, final InputStream stream) throws IOException {

        int b = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Reads byte by byte until end of stream; an empty body gives an empty array, not null.
        while ((b = stream.read()) != -1) {
            baos.write(b);
        }
        return OProperties.binary(name, baos.toByteArray());
    }

    /**
     * Parse string value of for OData type Edm.STRING.
     *
     * @param name  name of simple value
     * @param value  string value to be parsed to Edm.STRING
     * @return property corresponding to the simple value.
     * @throws UnresolvedException if the string value is invalid
     */
    private OProperty<String> parseString(final String name, final String value) throws UnresolvedException {

        // Payload strings are taken as they stand, with no surrounding quotes and no quote
        // unescaping.
        return OProperties.string(name, value);
    }
}
