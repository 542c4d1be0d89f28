package com.sybase.mobilink.plugin;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares two instances of mappings in the mapping editor.
 *
 */
class MLTableMappingEditorComparator
implements Comparator<MLTableMappingEditorMapping> {

  private static final Collator COLLATOR = Collator.getInstance();

  private MLTableMappingEditorTableModel _model;

  /**
   * Creates a new instance of this object.
   *
   * @param  model  A table model for the mapping editor.
   */
  MLTableMappingEditorComparator(MLTableMappingEditorTableModel model) {
    super();

    _model = model;
  }

  /**
   * Cleans up the resources used by this comparator.
   */
  void destroy() {
    _model = null;
  }

  /**
   * Compares the two objects.
   *
   * @param  o1    First object.
   * @param  o2    Second object.
   * @return <li> <i>negative value</i> if this object is less than the specified object.
   *         <li> <i>zero</i> if this object equals the specified object.
   *         <li> <i>positive value</i> if this object is greater than the specified object.
   */
  public int compare(MLTableMappingEditorMapping o1, MLTableMappingEditorMapping o2) {
    int column = _model.getSortColumn();
    boolean ascending = _model.isAscending();

    Comparable left = _model.getComparable(o1, column);
    Comparable right = _model.getComparable(o2, column);

    if(left instanceof String) {
      if(((String)left).length() == 0) {
        left = null;
      }
    }
    if(right instanceof String) {
      if(((String)right).length() == 0) {
        right = null;
      }
    }

    int ret;
    // This is a reference test, so two nulls, or two empty strings turned into null, compare as
    // equal.
    if(left == right) {
      ret = 0;
    } else {
      if(left == null) {
        ret = -1;
      } else {
        if(right == null) {
          ret = 1;
        } else if(left instanceof String && right instanceof String) {
          ret = COLLATOR.compare(left, right);
        } else {
          // Mixed non-string types reach compareTo and can throw ClassCastException.
          ret = left.compareTo(right);
        }
      }
    }

    if(!ascending) {
      // Reversing the sign puts null last when the order is descending.
      ret = -ret;
    }

    return ret;
  }
}
