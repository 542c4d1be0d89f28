/*
 * Parses literal strings into typed OData4j OProperty values for the EDM primitive types.
 * Subclasses supply compiled Patterns through the constructor, and the parse methods check each
 * literal against its pattern before converting the matched text with a Java, Joda-Time or OData4j
 * parser. Every method maps a null value to a property whose value is null. Malformed literals in
 * the pattern-checked and boolean parsers raise UnresolvedException, and the single and double
 * parsers reject INF, -INF and Nan with an ODataException.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.util.UnresolvedException;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.odata4j.core.Guid;
import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;
import org.odata4j.core.UnsignedByte;
import org.odata4j.internal.InternalUtil;

/**
 * Parses literal values of the primitive EDM types into OData properties.
 */
public abstract class TypeParser {
    
    /**
     * Four alternatives each have their own group: -INF (group 2), INF (group 3), Nan (group 4)
     * and a signed number (group 5). The number is up to 8 digits, a dotted decimal, or one digit,
     * a dot, 1 to 8 digits and a 1- or 2-digit exponent; e.g. 1.5e3 matches group 5, while a
     * 9-digit integer matches nothing. The double pattern has the same layout with 17 digits, 16
     * fraction digits and 3 exponent digits.
     */
    protected static final String SINGLE_REG_EX_BASE = "((-INF)|(INF)|(Nan)|(-?(([0-9]{1,8})|([0-9]*\\.[0-9]*)|([0-9]\\.[0-9]{1,8}[eE][+-]?[0-9]{1,2}))))";
    protected static final String DOUBLE_REG_EX_BASE = "((-INF)|(INF)|(Nan)|(-?(([0-9]{1,17})|([0-9]*\\.[0-9]*)|([0-9]\\.[0-9]{1,16}[eE][+-]?[0-9]{1,3}))))";
    protected static final String DECIMAL_REG_EX_BASE = "(-?[0-9]{1,29}(\\.[0-9]{1,29})?)";
    protected static final String GUID_REG_EX_BASE = "([0-9A-Fa-f]{8}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{4}-[0-9A-Fa-f]{12})";
    /**
     * ISO 8601 style duration: an optional minus, P, optional year, month and day counts, then an
     * optional T part with hours, minutes or seconds. Every part is optional, so a bare P also
     * matches.
     */
    public static final String TIME_REG_EX_BASE = "(-?P([0-9]+Y)?([0-9]+M)?([0-9]+D)?((T[0-9]+H([0-9]+M)?([0-9]+(\\.[0-9]+)?S)?)|(T[0-9]+M([0-9]+(\\.[0-9]+)?S)?)|(T[0-9]+(\\.[0-9]+)?S))?)";
    /**
     * Date and time with hours up to 24, minutes up to 60, optional seconds up to 61 and at most 7
     * fractional digits; the offset variant also requires a +hh:mm or -hh:mm offset or Z.
     */
    public static final String DATETIME_REG_EX_BASE = "([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T(([01][0-9])|(2[0-4])):((0[0-9])|([1-5][0-9])|(60))(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?)";
    public static final String DATETIME_OFFSET_REG_EX_BASE = "([0-9]{4}\\-((0[1-9])|(1[012]))\\-((0[1-9])|([12][0-9])|(3[01]))T(([01][0-9])|(2[0-4])):((0[0-9])|([1-5][0-9])|(60))(:((0[0-9])|([1-5][0-9])|(6[01]))(\\.[0-9]{1,7})?)?(((\\+|\\-)[0-9]{2}:[0-9]{2})|Z))";
    
    /**
     * Group indexes into the single and double patterns; they hold only while the injected
     * Patterns keep the group layout of SINGLE_REG_EX_BASE and DOUBLE_REG_EX_BASE.
     */
    private static final int NEGATIVE_INFINITY_GROUP = 2;
    private static final int POSITIVE_INFINITY_GROUP = 3;
    private static final int NAN_GROUP = 4;
    private static final int REGULAR_GROUP = 5;
    
    /**
     * Equals 3, the length of P0Y; it rejects the bare P and -P that the time pattern still
     * accepts.
     */
    private static final int MIN_TIME_LENGTH = "P0Y".length();
    
    private final Pattern guidRegEx;
    private final Pattern decimalRegEx;
    private final Pattern singleRegEx;
    private final Pattern doubleRegEx;
    private final Pattern timeRegEx;
    private final Pattern datetimeRegEx;
    private final Pattern datetimeOffsetRegEx;
    
    /**
     * Each parse method matches against one of these Patterns. Methods that read group 1 need the
     * whole literal wrapped in the first group, as the *_REG_EX_BASE constants do.
     */
    protected TypeParser(Pattern guidRegEx, Pattern decimalRegEx, Pattern singleRegEx, 
            Pattern doubleRegEx, Pattern timeRegEx,
            Pattern datetimeRegEx, Pattern datetimeOffsetRegEx) {
        this.guidRegEx = guidRegEx;
        this.decimalRegEx = decimalRegEx;
        this.singleRegEx = singleRegEx;
        this.doubleRegEx = doubleRegEx;
        this.timeRegEx = timeRegEx;
        this.datetimeRegEx = datetimeRegEx;
        this.datetimeOffsetRegEx = datetimeOffsetRegEx;
    }
    
    /**
     * Group 1 holds the full 8-4-4-4-12 hex form, which Guid.fromString converts.
     */
    protected OProperty<Guid> parseGuid(String name, String value) throws UnresolvedException {
        Guid guid = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = guidRegEx.matcher(value);
            if (!matcher.matches()) {
                throw new UnresolvedException(40009);
            }
            guid = Guid.fromString(matcher.group(1));
        }
        return OProperties.guid(name, guid);
    }
    
    /**
     * Only the exact strings 1, true, 0 and false are accepted, so TRUE or yes raise
     * UnresolvedException.
     */
    protected OProperty<Boolean> parseBoolean(String name, String value) throws UnresolvedException {
        Boolean bl = null;
        if (value != null) {
            if ("1".equals(value) || "true".equals(value)) {
                bl = true;
            } else if ("0".equals(value) || "false".equals(value)) {
                bl = false;
            } else {
                throw new UnresolvedException(40009);
            }
        }

        return OProperties.boolean_(name, bl);
    }
    
    /**
     * Converted without a pattern check, as are the sbyte, int16 and int32 values below. Byte,
     * Short and Integer parsing throw NumberFormatException for out-of-range or non-numeric text.
     */
    protected OProperty<UnsignedByte> parseByte(String name, String value) {
        return OProperties.byte_(name, value == null ? null : UnsignedByte.parseUnsignedByte(value));
    }
    
    protected OProperty<Byte> parseSByte(String name, String value) {
        if (value == null) {
            // A null sbyte is built with OProperties.simple and an explicit SBYTE type instead of
            // sbyte_.
            return OProperties.simple(name, org.odata4j.edm.EdmSimpleType.SBYTE, null);
        }
        return OProperties.sbyte_(name, Byte.parseByte(value));
    }
    
    protected OProperty<Short> parseInt16(String name, String value) {
        return OProperties.int16(name, value == null ? null : Short.parseShort(value));
    }
    
    protected OProperty<Integer> parseInt32(String name, String value) {
        return OProperties.int32(name, value == null ? null : Integer.parseInt(value));
    }
    
    protected OProperty<Float> parseSingle(String name, String value) throws UnresolvedException {
        Float flt = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = singleRegEx.matcher(value);
            if (matcher.matches()) {
                // Alternation tries -INF before INF, so "-INF" lands in group 2; all three special
                // values are refused rather than converted.
                if (matcher.group(NEGATIVE_INFINITY_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"-INF"});
                } else if (matcher.group(POSITIVE_INFINITY_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"INF"});
                } else if (matcher.group(NAN_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"Nan"});
                }
                // Group 5 holds the signed numeric text, e.g. "-2.5" gives -2.5f.
                flt = Float.valueOf(matcher.group(REGULAR_GROUP));
            }
            // flt is still null only when the pattern did not match.
            if (flt == null) {
                throw new UnresolvedException(40009);
            }
        }
        return OProperties.single(name, flt);
    }
    
    protected OProperty<Double> parseDouble(String name, String value) throws UnresolvedException {
        Double dbl = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = doubleRegEx.matcher(value);
            if (matcher.matches()) {
                if (matcher.group(NEGATIVE_INFINITY_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"-INF"});
                } else if (matcher.group(POSITIVE_INFINITY_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"INF"});
                } else if (matcher.group(NAN_GROUP) != null) {
                    throw new ODataException(30120, new Object[]{"Nan"});
                }
                // Same flow as parseSingle but with the wider double pattern, so "123456789" (9
                // digits) parses here while parseSingle rejects it.
                dbl = Double.valueOf(matcher.group(REGULAR_GROUP));
            }
            if (dbl == null) {
                throw new UnresolvedException(40009);
            }
        }
        return OProperties.double_(name, dbl);
    }
    
    protected OProperty<BigDecimal> parseDecimal(String name, String value) throws UnresolvedException {
        BigDecimal decimal = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = decimalRegEx.matcher(value);
            if (!matcher.matches()) {
                throw new UnresolvedException(40009);
            }
            // Up to 29 integer and 29 fraction digits with an optional minus; e.g. "-12.50" keeps
            // its scale of 2 in the BigDecimal.
            decimal = new BigDecimal(matcher.group(1));
        }
        return OProperties.decimal(name, decimal);
    }
    
    protected OProperty<LocalTime> parseTime(String name, String value) throws UnresolvedException {
        LocalTime localTime = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = timeRegEx.matcher(value);
            if (!matcher.matches()) {
                throw new UnresolvedException(40009);
            }
            value = matcher.group(1);
            // Group 1 is the whole duration. This length check catches P and -P, which the pattern
            // allows because all of its parts are optional.
            if (value.length() < MIN_TIME_LENGTH) {
                throw new UnresolvedException(40009);
            }
            localTime = InternalUtil.parseTime(value);
        }
        return OProperties.time(name, localTime);
    }

    protected OProperty<LocalDateTime> parseDatetime(String name, String value) throws UnresolvedException {
        LocalDateTime localDateTime = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = datetimeRegEx.matcher(value);
            if (!matcher.matches()) {
                throw new UnresolvedException(40009);
            }
            // Group 1 is the whole literal, handed to OData4j's XML date-time parser to build a
            // LocalDateTime without offset.
            localDateTime = InternalUtil.parseDateTimeFromXml(matcher.group(1));
        }
        return OProperties.datetime(name, localDateTime);
    }
    
    protected OProperty<DateTime> parseDatetimeOffset(String name, String value) throws UnresolvedException {
        DateTime dateTime = null;
        Matcher matcher = null;
        if (value != null) {
            matcher = datetimeOffsetRegEx.matcher(value);
            if (!matcher.matches()) {
                throw new UnresolvedException(40009);
            }
            // The matched literal carries an offset or Z and is parsed into a Joda DateTime.
            dateTime = InternalUtil.parseDateTimeOffsetFromXml(matcher.group(1));
        }
        return OProperties.datetimeOffset(name, dateTime);
    }
    
}
