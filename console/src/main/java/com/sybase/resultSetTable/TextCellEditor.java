/*
 * Cell editor that adds nothing to BaseCellEditor's behaviour.
 */
package com.sybase.resultSetTable;

class TextCellEditor extends BaseCellEditor {
}
