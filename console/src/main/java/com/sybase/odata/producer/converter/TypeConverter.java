/*
 * Translates type identifiers and values between the database layer's DBType/DBValue and OData's
 * EdmType/OProperty. The first getInstance call builds a static DBType-to-EdmSimpleType map and a
 * date-time-offset formatter under a lock. convertDBTypeToEdmType and convertDBValueToOProperty
 * read that shared static state, so getInstance must run before either is used. Inbound, an Edm
 * type is mapped to a DBType by a switch, and the OData value is cast to the Java class that
 * DBType expects and wrapped in a DBValue; a value of the wrong class surfaces as
 * UnresolvedException 40020. Outbound, the DBValue's type picks an OProperties factory: date-times
 * are re-read as UTC wall-clock fields and zoned timestamps are parsed from text.
 */
package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.metadata.DBType;
import com.sybase.odata.producer.util.UnresolvedException;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.odata4j.core.Guid;
import org.odata4j.core.OFunctionParameter;
import org.odata4j.core.OProperties;
import org.odata4j.core.OProperty;
import org.odata4j.core.OSimpleObject;
import org.odata4j.core.UnsignedByte;
import org.odata4j.edm.EdmSimpleType;
import org.odata4j.edm.EdmType;
import org.odata4j.internal.InternalUtil;

/**
 * This class provides the mechanism for converting between a variety of types.
 * The class is a singleton.
 */
public class TypeConverter {

    /**
     * DataTime Offset Format for conversion
     */
    private static final String DATE_TIME_OFFSET_DB_FORMAT = "yyyy-MM-dd HH:mm:ss.SSSSSS ZZ";

    /**
     * index of T in DB timstamp
     */
    private static final int T_INDEX = 10;

    /**
     * Instance
     */
    private static volatile TypeConverter converter = null;

    /**
     * SQL to Edm data type map
     */
    private static HashMap<DBType, EdmSimpleType<?>> SQL_TO_EDM = null;

    /**
     * Datatime offset formatter.
     */
    private static DateTimeFormatter datetimeOffsetFormatter = null;

    /**
     * Private constructor
     */
    private TypeConverter() { }

    /**
     * Get singleton instance
     * 
     * @return converter
     */
    public static TypeConverter getInstance() {
        // The unlocked first check lets callers skip the lock once the instance exists. Because
        // converter is volatile, a thread that reads it as non-null also sees the map and
        // formatter written before it.
        if (converter == null) {
            synchronized (TypeConverter.class) {
                // The second check runs inside the lock so only one thread initializes. The map
                // and formatter are assigned before converter, so a reader that sees a non-null
                // converter never finds them unset.
                if (converter == null) {
                    initSqlToEdmMap();
                    // withOffsetParsed makes parsed DateTimes keep the offset found in the text as
                    // their zone, instead of converting to the default zone.
                    datetimeOffsetFormatter = DateTimeFormat.forPattern(DATE_TIME_OFFSET_DB_FORMAT)
                            .withOffsetParsed();
                    converter = new TypeConverter();
                }
            }
        }
        return converter;
    }

    /**
     * Return the EdmType that is most appropriate for use with a set of
     * properties with a given JDBC or DBType
     * 
     * @param type type
     * @return EdmType
     */
    public EdmType convertDBTypeToEdmType(DBType type) {
        // Returns null for any DBType not put into the map by initSqlToEdmMap. As a precondition,
        // getInstance must have run, because SQL_TO_EDM stays null until then.
        return SQL_TO_EDM.get(type);
    }

    /**
     * Return the JDBC or DBType that should be used with a set of EdmType
     * 
     * @param edmType edm type
     * @return dbtype
     */
    public DBType convertEdmTypeToDBType(com.sybase.odata.producer.metadata.EdmType edmType) {

        DBType dbType = null;

        // Several Edm types collapse onto one DBType: EDM_BOOLEAN_BYTE, EDM_INT16 and EDM_SBYTE
        // all become SMALL_INT. Any value without a case leaves dbType null, and switching on a
        // null edmType throws NullPointerException.
        switch (edmType) {
            case EDM_BINARY:
                dbType = DBType.BINARY;
                break;
            case EDM_BOOLEAN:
                dbType = DBType.BIT;
                break;
            case EDM_BOOLEAN_BYTE:
            case EDM_INT16:
            case EDM_SBYTE:
                dbType = DBType.SMALL_INT;
                break;
            case EDM_BYTE:
                dbType = DBType.TINY_INT;
                break;
            case EDM_DATETIME:
                dbType = DBType.TIMESTAMP;
                break;
            case EDM_DATETIME_OFFSET:
                dbType = DBType.TIMESTAMP_ZONE;
                break;
            case EDM_DECIMAL:
                dbType = DBType.DECIMAL;
                break;
            case EDM_DOUBLE:
                dbType = DBType.DOUBLE;
                break;
            case EDM_GUID:
                dbType = DBType.UUID;
                break;
            case EDM_INT32:
                dbType = DBType.INTEGER;
                break;
            case EDM_INT64:
                dbType = DBType.BIGINT;
                break;
            case EDM_NULL:
                dbType = DBType.NULL;
                break;
            case EDM_SINGLE:
                dbType = DBType.FLOAT;
                break;
            case EDM_STRING:
                dbType = DBType.VARCHAR;
                break;
            case EDM_TIME:
                dbType = DBType.TIME;
                break;

            // dbType remains null if do not match any of above EdmType
            default:
                break;
        }

        return dbType;
    }

    /**
     * convert Odata value to db value
     * 
     * @param type - EdmType
     * @param object - value to be converted 
     * @return DBValue - db value
     * @throws UnresolvedException OData 40020: OProperty or OFunctionParameter Conversion failed error
     */
    public <T> DBValue<?> convertODataValueToDBValue(com.sybase.odata.producer.metadata.EdmType type, T object)
            throws UnresolvedException {

        // If the Edm type has no DBType, a null reaches the private overload, whose switch then
        // throws NullPointerException; its catch handles only ClassCastException.
        DBType dbType = convertEdmTypeToDBType(type);
        return convertODataValueToDBValue(dbType, object);
    }

    /**
     * Convert OFunctionParameter type to DBValue.
     * 
     * @param dbType - DBType
     * @param oFunctionParameter - OFunctionParameter to be converted 
     * @return DBValue - db value
     * @throws UnresolvedException OData 40020: OProperty or OFunctionParameter Conversion failed error
     */
    public DBValue<?> convertOFunctionParameterToDBValue(DBType dbType, OFunctionParameter oFunctionParameter)
            throws UnresolvedException {

        // The parameter's value must be an OSimpleObject; only the inner value it wraps is
        // converted.
        return convertODataValueToDBValue(dbType, ((OSimpleObject<?>) oFunctionParameter.getValue()).getValue());
    }

    /**
     * Convert OProperty type to DBValue.
     * 
     * @param dbType - DBType
     * @param oProperty - OProperty to be converted 
     * @return DBValue - db value
     * @throws UnresolvedException OData 40020: OProperty or OFunctionParameter Conversion failed error
     */
    public DBValue<?> convertOPropertyToDBValue(DBType dbType, OProperty<?> oProperty)
            throws UnresolvedException {

        // The raw property value is passed on. A null value gives a DBValue holding null for every
        // type handled below.
        return convertODataValueToDBValue(dbType, oProperty.getValue());
    }

    /**
     * Convert OProperty or OFunctionParameter type to DBValue.
     * 
     * @param dbType - DBType of Dbvalue to be Created
     * @param object OProperty or OFunctionParameter value to be converted 
     * @return DBValue - db value
     * @throws UnresolvedException OData 40020: OProperty or OFunctionParameter Conversion failed error
     */
    private <T> DBValue<?> convertODataValueToDBValue(DBType dbType, T object) throws UnresolvedException {

        // dbValue is set by exactly one case. A DBType without a case leaves it null, and null is
        // returned.
        DBValue<?> dbValue = null;
        Calendar userCal = null;
        LocalDateTime odataLocalDateTime = null;
        java.sql.Date dbSqlDate = null;
        java.sql.Time dbTime = null;
        java.sql.Timestamp dbTimestamp = null;
        try {
            switch (dbType) {
                case INTEGER:
                case UNSIGNED_SMALL_INT:
                    // A cast of null yields null, so a missing OData value becomes a DBValue with
                    // a null value; a value of another class throws ClassCastException, which is
                    // caught below.
                    dbValue = new DBValue<Integer>(dbType, (Integer) object);
                    break;
                case TINY_INT: // TinyInt is a subset of TinyShort in OData server
                    dbValue = new DBValue<Short>(dbType,
                            object == null ? null : Short.valueOf((short) ((UnsignedByte) object).intValue()));
                    break;
                case SMALL_INT:
                    dbValue = new DBValue<Short>(dbType,
                            object == null ? null : Short.valueOf((short) ((java.lang.Number) object).intValue()));
                    break;
                case BIGINT:
                case UNSIGNED_INT:
                case ROWID:
                    dbValue = new DBValue<Long>(dbType, (Long) object);
                    break;
                case NUMERIC:
                case DECIMAL:
                case UNSIGNED_BIGINT:
                    dbValue = new DBValue<BigDecimal>(dbType, (BigDecimal) object);
                    break;
                case FLOAT:
                    dbValue = new DBValue<Float>(dbType, (Float) object);
                    break;
                case DOUBLE:
                    dbValue = new DBValue<Double>(dbType, (Double) object);
                    break;
                case CHAR:
                case FIXCHAR:
                case VARCHAR:
                case LONG_VARCHAR:
                case ST_GEOMETRY:
                case XML:
                case NCHAR:
                case NFIXCHAR:
                case NVARCHAR:
                case LONG_NVARCHAR:
                case VARBIT:
                case LONG_VARBIT:
                    dbValue = new DBValue<String>(dbType, (String) object);
                    break;
                case UUID:
                    // The Guid is stored as its string form. convertDBValueToOProperty parses that
                    // same string form back.
                    Guid objGuid = (Guid) object;
                    dbValue = new DBValue<String>(dbType, objGuid == null ? null : objGuid.toString());
                    break;
                case BINARY:
                case LONG_BINARY:
                case VARBINARY:
                    dbValue = new DBValue<byte[]>(dbType, (byte[]) object);
                    break;
                case DATETIME:
                case TIMESTAMP:
                    odataLocalDateTime = (LocalDateTime) object;
                    if (odataLocalDateTime != null) {
                        // Joda's ISO text uses a T between date and time. Replacing it with a
                        // space gives the yyyy-MM-dd HH:mm:ss.fff form that Timestamp.valueOf
                        // accepts; valueOf reads the value in the JVM default time zone.
                        dbTimestamp = java.sql.Timestamp.valueOf(
                                odataLocalDateTime.toString().replaceAll("T", " "));
                        dbValue = new DBValue<java.sql.Timestamp>(dbType, dbTimestamp);
                    } else {
                        // when object is null, set DBvalue type mapping
                        dbValue = new DBValue<java.sql.Timestamp>(dbType, null);
                    }
                    break;
                case DATE:
                    odataLocalDateTime = (LocalDateTime) object;
                    if (odataLocalDateTime != null) {
                        // The first ten characters of the ISO text are the yyyy-MM-dd part that
                        // Date.valueOf expects; the time of day is dropped.
                        dbSqlDate = java.sql.Date.valueOf(odataLocalDateTime.toString().substring(0, 10));
                        dbValue = new DBValue<java.sql.Date>(dbType, dbSqlDate);
                    } else {
                        // when object is null, set DBvalue type mapping
                        dbValue = new DBValue<java.sql.Date>(dbType, null);
                    }
                    break;
                case TIME:
                    odataLocalDateTime = (LocalDateTime) object;
                    if (odataLocalDateTime != null) {
                        // Characters 11 through 18 are HH:mm:ss, the form Time.valueOf accepts, so
                        // milliseconds are dropped.
                        dbTime = java.sql.Time.valueOf(odataLocalDateTime.toString().substring(11, 19));
                        dbValue = new DBValue<java.sql.Time>(dbType, dbTime);
                    } else {
                        // when object is null, set DBvalue type mapping
                        dbValue = new DBValue<java.sql.Time>(dbType, null);
                    }
                    break;
                case TIMESTAMP_ZONE:
                    DateTime dateTimeValue = (DateTime) object;
                    dbValue = new DBValue<String>(dbType,
                            dateTimeValue == null ? null : InternalUtil.formatDateTimeOffsetForXml(dateTimeValue));
                    break;
                case BIT:
                case BOOLEAN:
                    // A null Boolean passes through unchanged as a null value.
                    dbValue = new DBValue<Boolean>(dbType, ((Boolean) object));
                    break;
                case NULL:
                    // The incoming object is ignored; a NULL column always carries a null value.
                    dbValue = new DBValue<Object>(dbType, (Object) null);
                    break;
                default:
                    // dbValue remains null if do not match any of above DbType
                    break;
            }
        }
        // When the exact object type is not passed, throw java.lang.ClassCastException
        catch (ClassCastException e) {
            // Any mismatch between the value's class and the class expected for the DBType is
            // reported as error 40020.
            throw new UnresolvedException(40020);
        }

        return dbValue;
    }

    /**
     * Convert DBValue to OProperty.
     * 
     * @param dbValue - db value to be converted 
     * @param propertyName - propertyName
     * @return OProperty - OProperty value
     */
    public OProperty<?> convertDBValueToOProperty(DBValue<?> dbValue, String propertyName) {

        OProperty<?> oProperty = null;
        Calendar userCal = null;
        // The DBValue's declared type, not the runtime class of its value, selects the factory.
        // Types without a case return null.
        switch (dbValue.getType()) {
            case INTEGER:
            case UNSIGNED_SMALL_INT:
                oProperty = OProperties.int32(propertyName, (Integer) dbValue.getValue());
                break;
            case TINY_INT: // TinyInt is a subset of TinyShort in OData server
                oProperty = OProperties.byte_(propertyName,
                        dbValue.isNull() ? null : UnsignedByte.valueOf(((Short) dbValue.getValue()).shortValue()));
                break;
            case SMALL_INT:
                oProperty = OProperties.int16(propertyName, (Short) dbValue.getValue());
                break;
            case BIGINT:
            case UNSIGNED_INT:
            case ROWID:
                oProperty = OProperties.int64(propertyName, (Long) dbValue.getValue());
                break;
            case NUMERIC:
            case DECIMAL:
            case UNSIGNED_BIGINT:
                oProperty = OProperties.decimal(propertyName, (BigDecimal) dbValue.getValue());
                break;
            case FLOAT:
                oProperty = OProperties.single(propertyName, (Float) dbValue.getValue());
                break;
            case DOUBLE:
                oProperty = OProperties.double_(propertyName, (Double) dbValue.getValue());
                break;
            case CHAR:
            case FIXCHAR:
            case VARCHAR:
            case LONG_VARCHAR:
            case ST_GEOMETRY:
            case XML:
            case NCHAR:
            case NFIXCHAR:
            case NVARCHAR:
            case LONG_NVARCHAR:
            case VARBIT:
            case LONG_VARBIT:
                oProperty = OProperties.string(propertyName, (String) dbValue.getValue());
                break;
            case UUID:
                String guid = (String) dbValue.getValue();
                oProperty = OProperties
                        .guid(propertyName, null == guid ? null : Guid.fromString(guid));
                break;
            case BINARY:
            case LONG_BINARY:
            case VARBINARY:
                oProperty = OProperties.binary(propertyName, (byte[]) dbValue.getValue());
                break;
            case DATETIME:
            case TIMESTAMP:
            case DATE:
            case TIME:
                int year = 0;
                int month = 0;
                int day = 0;
                int hour = 0;
                int minute = 0;
                int second = 0;
                int ms = 0;

                // java.sql Date, Time and Timestamp all extend java.util.Date, so one cast covers
                // all four temporal DBTypes.
                java.util.Date jdbcWrite = (java.util.Date) dbValue.getValue();

                if (jdbcWrite != null) {
                    // Keep the local wall-clock fields but reinterpret them as UTC
                    userCal = Calendar.getInstance();
                    userCal.clear();
                    userCal.setTimeInMillis(jdbcWrite.getTime());

                    year = userCal.get(Calendar.YEAR);
                    month = userCal.get(Calendar.MONTH);
                    day = userCal.get(Calendar.DAY_OF_MONTH);
                    hour = userCal.get(Calendar.HOUR_OF_DAY);
                    minute = userCal.get(Calendar.MINUTE);
                    second = userCal.get(Calendar.SECOND);
                    ms = userCal.get(Calendar.MILLISECOND);
                    // After clearing, the calendar switches to UTC and the same fields are set
                    // again. getTimeInMillis then returns the instant whose UTC reading matches
                    // the local one: in a UTC+2 zone, 10:00 local becomes 10:00 UTC rather than
                    // 08:00.
                    userCal.clear();
                    userCal.setTimeZone(TimeZone.getTimeZone("UTC"));
                    userCal.set(Calendar.YEAR, year);
                    userCal.set(Calendar.MONTH, month);
                    userCal.set(Calendar.DAY_OF_MONTH, day);
                    userCal.set(Calendar.HOUR_OF_DAY, hour);
                    userCal.set(Calendar.MINUTE, minute);
                    userCal.set(Calendar.SECOND, second);
                    userCal.set(Calendar.MILLISECOND, ms);
                }
                oProperty = OProperties.datetime(propertyName,
                        (null == userCal) ? null : new LocalDateTime(userCal.getTimeInMillis(), DateTimeZone.UTC));
                break;
            case BIT:
            case BOOLEAN:
                oProperty = OProperties.boolean_(propertyName, (Boolean) dbValue.getValue());
                break;
            case TIMESTAMP_ZONE:
                String timeZone = (String) dbValue.getValue();
                oProperty = OProperties.datetimeOffset(propertyName,
                        timeZone == null ? null : DateTime.parse(timeZone,
                                datetimeOffsetFormatter));
                break;
            case NULL:
                // A NULL column is exposed as a string property with a null value.
                oProperty = OProperties.string(propertyName, (String) null);
                break;
            default:
                // oProperty remains null if do not match any of above DbType
                break;
        }

        return oProperty;
    }

    /**
     * Initialize SQL type to Edm type map
     */
    private static void initSqlToEdmMap() {
        // A fresh map replaces any earlier one. The only caller is getInstance, which calls it
        // once, under the class lock.
        SQL_TO_EDM = new HashMap<DBType, EdmSimpleType<?>>();

        SQL_TO_EDM.put(DBType.SMALL_INT, EdmSimpleType.INT16);
        SQL_TO_EDM.put(DBType.INTEGER, EdmSimpleType.INT32);
        SQL_TO_EDM.put(DBType.NUMERIC, EdmSimpleType.DECIMAL);
        SQL_TO_EDM.put(DBType.FLOAT, EdmSimpleType.SINGLE);
        SQL_TO_EDM.put(DBType.DOUBLE, EdmSimpleType.DOUBLE);
        // DATE, TIME, TIMESTAMP and DATETIME all map to DATETIME. This matches
        // convertDBValueToOProperty, which turns all four into datetime properties.
        SQL_TO_EDM.put(DBType.DATE, EdmSimpleType.DATETIME);

        SQL_TO_EDM.put(DBType.CHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.FIXCHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.VARCHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.LONG_VARCHAR, EdmSimpleType.STRING);

        SQL_TO_EDM.put(DBType.BINARY, EdmSimpleType.BINARY);
        SQL_TO_EDM.put(DBType.LONG_BINARY, EdmSimpleType.BINARY);

        SQL_TO_EDM.put(DBType.TIMESTAMP, EdmSimpleType.DATETIME);
        SQL_TO_EDM.put(DBType.TIME, EdmSimpleType.DATETIME);

        SQL_TO_EDM.put(DBType.ST_GEOMETRY, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.TINY_INT, EdmSimpleType.BYTE);

        SQL_TO_EDM.put(DBType.BIGINT, EdmSimpleType.INT64);
        // Unsigned types map to the next wider Edm type: UNSIGNED_INT to INT64, UNSIGNED_SMALL_INT
        // to INT32 and UNSIGNED_BIGINT to DECIMAL. These match the Long, Integer and BigDecimal
        // casts used for their values.
        SQL_TO_EDM.put(DBType.UNSIGNED_INT, EdmSimpleType.INT64);
        SQL_TO_EDM.put(DBType.UNSIGNED_SMALL_INT, EdmSimpleType.INT32);
        SQL_TO_EDM.put(DBType.UNSIGNED_BIGINT, EdmSimpleType.DECIMAL);

        // DBType.BIT and DBType.BOOLEAN both map to BOOLEAN
        SQL_TO_EDM.put(DBType.BIT, EdmSimpleType.BOOLEAN);

        SQL_TO_EDM.put(DBType.TIMESTAMP_ZONE, EdmSimpleType.DATETIMEOFFSET);
        SQL_TO_EDM.put(DBType.DECIMAL, EdmSimpleType.DECIMAL);
        SQL_TO_EDM.put(DBType.VARBINARY, EdmSimpleType.BINARY);
        SQL_TO_EDM.put(DBType.UUID, EdmSimpleType.GUID);
        SQL_TO_EDM.put(DBType.VARBIT, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.LONG_VARBIT, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.XML, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.NCHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.NFIXCHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.NVARCHAR, EdmSimpleType.STRING);
        SQL_TO_EDM.put(DBType.LONG_NVARCHAR, EdmSimpleType.STRING);
        // ROWID shares BIGINT's INT64 mapping, matching the Long cast used for its values in both
        // directions.
        SQL_TO_EDM.put(DBType.ROWID, EdmSimpleType.INT64);

        // DBType.BIT and DBType.BOOLEAN both map to BOOLEAN
        SQL_TO_EDM.put(DBType.BOOLEAN, EdmSimpleType.BOOLEAN);
        // DATETIME is added last, so the temporal group totals four entries that all map to
        // DATETIME.
        SQL_TO_EDM.put(DBType.DATETIME, EdmSimpleType.DATETIME);
    }
}
