/*
 * Orders column-mapping rows by reading the sort column and direction from the table model on
 * every comparison, so a change to the model's sort state takes effect without a new comparator.
 * The model supplies a Comparable for each row and sort column. Empty strings count as null, nulls
 * sort before any value, two strings go through the default-locale Collator, and any other values
 * use their own compareTo.
 */
package com.sybase.mobilink.plugin;

import java.text.Collator;
import java.util.Comparator;

/**
 * <p>Mobilink column mapping editor table sort comparator.</p>
 */
class MLColumnMappingEditorComparator implements Comparator<MLColumnMappingEditorMapping> {

    MLColumnMappingEditorComparator(MLColumnMappingEditorTableModel model) {
        _model = model;
    }

    void destroy() {
        _model = null;
    }

    public int compare(MLColumnMappingEditorMapping t1, MLColumnMappingEditorMapping t2) {
        int sortBy = _model.getSortColumn();
        boolean ascending = _model.isAscending();

        Comparable result1 = _model.getComparable(t1, sortBy);
        Comparable result2 = _model.getComparable(t2, sortBy);

        if (result1 instanceof String && ((String) result1).length() == 0) {
            result1 = null;
        }
        if (result2 instanceof String && ((String) result2).length() == 0) {
            result2 = null;
        }

        int compare;
        // Catches both values being null, or both being the same object.
        if (result1 == result2) {
            compare = 0;
        } else if (result1 == null) {
            compare = -1;
        } else if (result2 == null) {
            compare = 1;
        } else if (result1 instanceof String && result2 instanceof String) {
            compare = COLLATOR.compare(result1, result2);
        } else {
            compare = result1.compareTo(result2);
        }
        // Descending negates the result, which also moves null and empty values to the end.
        return(ascending ? compare : -compare);
    }

    private static final Collator COLLATOR = Collator.getInstance();
    private MLColumnMappingEditorTableModel _model;
}
