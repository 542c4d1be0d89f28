package com.sybase.odata.producer.metadata;

import java.util.HashMap;

/**
 * Represents the data types available in OData.
 *
 */
public enum EdmType {

	/**
	 * The second value is the promotion rank. -1 marks a non-arithmetic type, and EDM_NULL has
	 * rank 0, so any numeric type outranks it.
	 */
	EDM_BINARY ("Edm.Binary", -1),
    EDM_BOOLEAN("Edm.Boolean", -1),
    /**
     * This shares the name "Edm.Byte" with EDM_BYTE. Only EDM_BYTE is registered for lookup, so
     * typeFromName never returns this constant.
     */
    EDM_BOOLEAN_BYTE("Edm.Byte", 1),
    EDM_BYTE("Edm.Byte", 1),
    EDM_DATETIME("Edm.DateTime", -1),
    EDM_DATETIME_OFFSET("Edm.DateTimeOffset", -1),
    EDM_DECIMAL("Edm.Decimal", 6),
    EDM_DOUBLE("Edm.Double", 8),
    EDM_GUID("Edm.Guid", -1),
    EDM_INT16("Edm.Int16", 3),
    EDM_INT32("Edm.Int32", 4),
    EDM_INT64("Edm.Int64", 5),
    EDM_NULL("null", 0),
    EDM_SINGLE("Edm.Single", 7),
    EDM_SBYTE("Edm.SByte", 1),
    EDM_STRING("Edm.String", -1),
    EDM_TIME("Edm.Time", -1);

    /** Dictionary for mapping strings to an EDM data type */
    private static final HashMap<String, EdmType> STR_TO_TYPE = new HashMap<String, EdmType>();

    static {
        STR_TO_TYPE.put(EDM_BINARY.name, EDM_BINARY);
        STR_TO_TYPE.put(EDM_BOOLEAN.name, EDM_BOOLEAN);
        STR_TO_TYPE.put(EDM_BYTE.name, EDM_BYTE);
        STR_TO_TYPE.put(EDM_DATETIME.name, EDM_DATETIME);
        STR_TO_TYPE.put(EDM_DATETIME_OFFSET.name, EDM_DATETIME_OFFSET);
        STR_TO_TYPE.put(EDM_DECIMAL.name, EDM_DECIMAL);
        STR_TO_TYPE.put(EDM_DOUBLE.name, EDM_DOUBLE);
        STR_TO_TYPE.put(EDM_GUID.name, EDM_GUID);
        STR_TO_TYPE.put(EDM_INT16.name, EDM_INT16);
        STR_TO_TYPE.put(EDM_INT32.name, EDM_INT32);
        STR_TO_TYPE.put(EDM_INT64.name, EDM_INT64);
        STR_TO_TYPE.put(EDM_NULL.name, EDM_NULL);
        STR_TO_TYPE.put(EDM_SINGLE.name, EDM_SINGLE);
        STR_TO_TYPE.put(EDM_SBYTE.name, EDM_SBYTE);
        STR_TO_TYPE.put(EDM_STRING.name, EDM_STRING);
        STR_TO_TYPE.put(EDM_TIME.name, EDM_TIME);

    }

    /**
     * Maps the specified string to a EdmType.
     * 
     * @param typeName the name of the data type as String
     * 
     * @return the corresponding EdmType
     * 
     * @throws MetadataException if there is no EdmType with the specified name
     */
    public static EdmType typeFromName(String typeName) throws MetadataException {
    	// The lookup is case-sensitive, and null or unknown names raise MetadataException.
    	EdmType type = STR_TO_TYPE.get(typeName);

    	if (type == null) {
    		throw new MetadataException(60007, typeName);
    	}

    	return type;
    }

    /** Value used to indicate that a type is not promotable, and can not partake in arithmetic operations */
    private static final int NOT_PROMOTABLE = -1;

    /** The name of the type */
    private String name;
    /**
     * The position in the promotion list from lowest to highest position in the list:
     * byte, int16, int32, int64, decimal, single, double
     */
    private int promotionPos;

    /**
     * Private constructor
     * 
     * @param name the name of the type
     * @param promotionPos the position of the type in the promotion list
     */
    EdmType(String name, int promotionPos) {
        this.name = name;
        this.promotionPos = promotionPos;
    }

    /**
     * Returns the name of the type as a string.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Promote this type to the highest rank or type between this type and the specified type.
     * The promotion rank is byte, int16, int32, int64, decimal, single, double 
     * 
     * @param type the type (other than this type) to be promoted
     * 
     * @return the promoted type; the highest ranking type
     */
    public EdmType promote(EdmType type) {
        //Null models unspecified client data types, and can be convert to any legitimate type
        EdmType promotedType = null;

        //If either type is not in the promotion list, then return this type.
        if ((promotionPos == NOT_PROMOTABLE) || (type.promotionPos == NOT_PROMOTABLE)) {
            promotedType = this;
        }        else if (this.promotionPos > type.promotionPos) {
            promotedType = this;
        }        else if (this.promotionPos < type.promotionPos) {
            promotedType = type;
        }        else if ((this == EDM_BYTE) || (this == EDM_BOOLEAN_BYTE)) {
            //If the current type is Edm.Byte and the other type is Edm.SByte, promote to int16 to avoid truncation; else return this type
            if (type == EDM_SBYTE) {
                promotedType = EDM_INT16;
            }            else {
                promotedType = this;
            }
        }        else if (this == EDM_SBYTE) {
            //If the current type is Edm.SByte, return int16 if the other type is Edm.Byte or a byte-boolean.
            if ((type == EDM_BYTE) || (type == EDM_BOOLEAN_BYTE)) {
                promotedType = EDM_INT16;
            }            else {
                promotedType = this;
            }
        } else  {
            promotedType = this;
        }   

        return promotedType;
    }

    /**
     * Check if this type can be directly compared with another type
     * 
     * @param type the type to compare to this type
     * 
     * @return true if the two types are comparable, false otherwise
     */
    public boolean isCompareableTo(EdmType type) {
        boolean comparable = false;
        
        //Null indicates a null value which can be compared with any type
        if ((this == EDM_NULL) || (type == EDM_NULL)) {
        	comparable = true;
        } else  {
        	switch (this) {
        		case EDM_BINARY:
        			comparable = (type == EDM_BINARY);
        			break;
              	case EDM_BOOLEAN:
              		//Client may send byte-boolean. (0 maps to false, anything else maps to true)
                    comparable = (type == EDM_BOOLEAN) || (type == EDM_BOOLEAN_BYTE);
                    break;
              	// When the other type is not Boolean, this case deliberately falls through into
              	// the numeric group, so a byte-boolean compares with any numeric type.
              	case EDM_BOOLEAN_BYTE:
              		if (type == EDM_BOOLEAN) {
              			comparable = true;
              			break;
              		}
                case EDM_BYTE:
                case EDM_DECIMAL:
                case EDM_DOUBLE:
                case EDM_INT16:
                case EDM_INT32:
                case EDM_INT64:
                case EDM_SBYTE:
                case EDM_SINGLE:
              		switch (type) {
              			case EDM_BOOLEAN_BYTE:
              			case EDM_BYTE:
              			case EDM_DECIMAL:
              			case EDM_DOUBLE:
              			case EDM_INT16:
              			case EDM_INT32:
              			case EDM_INT64:
              			case EDM_NULL:
              			case EDM_SBYTE:
              			case EDM_SINGLE:
              				comparable = true;
              				break;
              			default:
              				comparable = false;
              				break;
              		}
                    break;
                case EDM_DATETIME:
                    comparable = (type == EDM_DATETIME);
                    break;
                case EDM_DATETIME_OFFSET:
                    comparable = (type == EDM_DATETIME_OFFSET);
                    break;
                case EDM_GUID:
                    comparable = (type == EDM_GUID);
                    break;
                case EDM_NULL:
                    comparable = true;
                    break;
                case EDM_STRING:
                    comparable = (type == EDM_STRING);
                    break;
                case EDM_TIME:
                    comparable = (type == EDM_TIME);
                    break;
                default:
                    comparable = true;
                    break;
            }
        }

        return comparable;
    }

    /**
     * Indicates if the type can partake in arithmetic operations
     * 
     * @return true if the type is an arithmetic type, false otherwise
     */
    public boolean isArithmeticType() {
        return NOT_PROMOTABLE != promotionPos;
    }

    /**
     * Indicates if the type is a boolean type, including Null
     * 
     * @return true if the type is a boolean type, false otherwise
     */
    public boolean isBoolean() {
        return (this == EDM_BOOLEAN) || (this == EDM_BOOLEAN_BYTE) || (this == EDM_NULL);
    }

    /**
     * Indicates if the type is a datetime type, including Null
     * 
     * @return true if the type is a datetime type, false otherwise
     */
    public boolean isDateTimeType() {
        return (this == EDM_DATETIME) || (this == EDM_DATETIME_OFFSET) || (this == EDM_NULL);
    }

} // END of Enum EdmType
