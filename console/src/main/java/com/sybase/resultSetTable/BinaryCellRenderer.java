/*
 * Renders binary cells as lowercase "0x" hex, cut to the result set table's truncation length.
 * Null shows as an empty string and other objects show via toString.
 */
package com.sybase.resultSetTable;

class BinaryCellRenderer extends BaseCellRenderer {
    protected Object getDisplayValue(NullAwareTable nat, Object obj) { 
        // if this variable is being edited from the LongValueDialog, it will
        // be contained in a LongValue object, so get it out of the object.
        if (obj != null && obj instanceof LongValue) {
            // A LongValue wrapper is unwrapped to its truncated content before formatting.
            obj = ((LongValue)obj).getTruncatedValue();
        }

        String str = null;
        if (obj == null) {  // is null allowed?
            str = "";
        }
        else
        if (obj instanceof byte[]) {
            final byte[] value = (byte[])obj;
            int truncationLength = nat.getResultSetTable().getTruncationLength();
            str = blobToString(value, truncationLength);
        }
        else { 
            str = obj.toString();
        }

        return str;
    }
    
    private String blobToString(byte[] cellValue, int maxLength) {
        int len = cellValue.length;
        // A limit of 0 means no limit. Unlike the editor's version, no "..." marks cut bytes, so
        // {0x01, (byte)0xFF, 0x10} with a limit of 2 renders as "0x01ff".
        if (maxLength != 0) {
            len = Math.min(len, maxLength);
        }
        StringBuilder bld = new StringBuilder(len * 2 + 2);
        // An empty array renders as "" without the "0x" prefix.
        if (len > 0) {
            // append "0x" digit
            bld.append("0x");

            for (int i = 0; i < len; i++) {
                final int curValue = (int) cellValue[i];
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
        }
        
        return bld.toString();
    }
}
