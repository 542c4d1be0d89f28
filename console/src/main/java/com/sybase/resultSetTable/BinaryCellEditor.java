/*
 * Edits binary column values as "0x"-prefixed lowercase hex text. Stored bytes become that text
 * for the shared text field, and the user's text is parsed back into a byte array when the base
 * editor asks for the cell value. Text that is not valid hex is returned unchanged as a String,
 * and an empty field becomes a zero-length array.
 */
package com.sybase.resultSetTable;

class BinaryCellEditor extends BaseCellEditor {
    Object _originalValue = null;

    protected String convertCellValueToString(Object cellValue) {
        String str = null;
        
        // A null value shows as an empty field rather than as hex.
        if (cellValue == null) {  // is null allowed?
            str = "";
        }
        else
        if (cellValue instanceof byte[]) {
            byte[] value = (byte[])cellValue;
            // The full array length is passed, so the editor shows every byte and never appends
            // "...".
            str = blobToString(value, value.length);
        }
        else { 
            str = cellValue.toString();
        }
        
        return str;
    }
    
    protected Object convertStringToCellValue(String str) {
        Object obj = null;
        // An empty field becomes a zero-length array, which stringToBlob would reject because it
        // needs at least the "0x" prefix.
        if (str.isEmpty()) {
            obj = new byte[0];
        } else {
            try {
                obj = stringToBlob(str);
            } catch (NumberFormatException e) {
                // can't convert the data into binary so return a String as the new data. 
                obj = str;
            }
        }
        return obj;
    }

    /**
     * return the bytes as a "0x" prefixed hex string, followed by "..." if
     * not all bytes were shown.  
     * @param cellValue byte[] - bytes to convert.
     * @param maxLength int - maximum number of bytes to display.
     * @return String - return value.
     */
    static String blobToString(byte[] cellValue, int maxLength) {
        // A negative or oversized limit is clamped to the array length, so it then means "show
        // everything".
        if (maxLength < 0 || maxLength > cellValue.length) {
            maxLength = cellValue.length;
        }
        StringBuilder bld = new StringBuilder(maxLength * 2 + 2);
        // Although showDots is true for an empty array, nothing is appended for one, so an empty
        // array yields "".
        final boolean showDots = cellValue.length == 0 || cellValue.length != maxLength;
        if (cellValue.length > 0) {
            // append "0x" digit
            bld.append("0x");

            for (int i = 0; i < maxLength; i++) {
                final int curValue = (int) cellValue[i];
                // Adding 0x100 undoes sign extension: (byte)0xA0 is -96, which becomes 160, giving
                // high 10 ('a') and low 0, so the digits are "a0".
                final int shiftedValue = (curValue < 0) ? curValue+0x100 : curValue;
                final int high = shiftedValue >> 4;
                final int low = shiftedValue & 0xF;
                
                if (high < 10) {
                    bld.append((char) ('0' + high));
                }
                else {
                    bld.append((char) ('a' + high - 10));
                }
                
                if (low < 10) {
                    bld.append((char) ('0' + low));
                }
                else {
                    bld.append((char) ('a' + low - 10));
                }
            }
            if (showDots) {
                bld.append("...");
            }
        }
        
        return bld.toString();
    }

    private static boolean dbgEnabled() {return false;}

    private byte[] stringToBlob(String str) {
        int strLen = str.length();
        // Accepts "0x" or "0X" followed by pairs of hex digits, so the total length must be even;
        // "0x1" has odd length and is rejected.
        if (strLen < 2 ||
            str.regionMatches(true, 0, "0x", 0, 2) == false ||
            (strLen & 0x01) == 1) 
        {
            throw new NumberFormatException();
        }
        
        byte[] arr = new byte[(str.length()-2)/2];
        int real = 0;

        // we need 2 chars to make a byte
        for (int i = 2; i < str.length(); i+=2) {
            final int val1 = Character.digit(str.charAt(i), 16); 
            final int val2 = Character.digit(str.charAt(i+1), 16);
            if (val1 == -1 || val2 == -1) {
                throw new NumberFormatException("Invalid hex " +
                    "number: " + str.charAt(i) + str.charAt(i+1));
            }

            // For example, "0x1F" yields the digits 1 and 15, giving 31, which is stored as one
            // byte.
            final int hex = val1 * 16 + val2;
            arr[real++] = (byte)hex;      
        }
        
        return arr;
    }
}
