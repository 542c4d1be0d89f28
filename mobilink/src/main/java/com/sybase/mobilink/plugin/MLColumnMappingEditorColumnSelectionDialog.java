/*
 * Shows a modal, resizable dialog that lists remote database columns in a three-column table
 * (name, ordinal, type name) and returns the row the user picks. getSelectedColumn builds the
 * controller, whose single page wraps the caller's array in a table model. Clicking a header calls
 * sort, which reorders that array in place through the shared static ColumnComparator and
 * refreshes the table, so table row indexes match array indexes. The page's sort state
 * (_sortColumn, _ascending) is read by CellRendererWrapper to draw the arrow icon in the header.
 * On OK, verify demands a selected row, and deploy copies it into _value, which the static entry
 * point returns.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sortableTable.SortableTableArrowIcon;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePageController;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import welredex.ml.design.schema.DColumn;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 *  Dialog that helps user select a remote database column.
 */
class MLColumnMappingEditorColumnSelectionDialog extends SQLAnyBaseDialogController {

    /**
     * Returns the chosen column when render() returns true, and null otherwise; _value is set only
     * by the page's deploy, so it stays null if deploy never ran.
     */
    static DColumn getSelectedColumn(JFrame  parent, DColumn[] columns) {
        DColumn value = null;
        SCDialogSupport dialog = Support.createDialogSupport(parent);
        MLColumnMappingEditorColumnSelectionDialog controller =
        		new MLColumnMappingEditorColumnSelectionDialog(dialog, columns);
        dialog.setDialogController(controller);
        dialog.setTitle(Support.getString("MAPPINGEDIT_SELECT_COLUMN_DLG_WINT"));
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setModal(true);

        if (dialog.render()) {
            value = controller._value;
        }

        return(value);
    }

    /**
     * Reconfigures and returns the one shared INSTANCE, so every caller gets the same object, and
     * a later call changes the column and direction of any comparator handed out earlier.
     */
    static ColumnComparator getComparator(int col, boolean asc) {
        ColumnComparator result = ColumnComparator.INSTANCE;
        ColumnComparator.INSTANCE.setColumn(col, asc);
        return(result);
    }

    // Define the model's columns.
    static final int COLUMN_NAME = 0;
    static final int COLUMN_ORDINAL = 1;
    static final int COLUMN_TYPE = 2;
    /**
     * Full header texts, indexed by COLUMN_NAME, COLUMN_ORDINAL and COLUMN_TYPE; the model's
     * getColumnName returns these.
     */
    static final String[] COLUMN_NAMES = {
        Support.getString("TBLH_GENERIC_COLUMN_NAME_TTIP"),
        Support.getString("TBLH_GENERIC_COLUMN_NUMBER_TTIP"),
        Support.getString("TBLH_GENERIC_COLUMN_DATA_TYPE_TTIP") };
    /**
     * Abbreviated header texts, in the same order as COLUMN_NAMES, which the header renderer shows
     * when the full text does not fit the current column width.
     */
    static final String[] SHORT_NAMES = {
        Support.getString("TBLH_GENERIC_COLUMN_NAME"),
        Support.getString("TBLH_GENERIC_COLUMN_NUMBER"),
        Support.getString("TBLH_GENERIC_COLUMN_DATA_TYPE") };

    /**
     * Preferred pixel widths in model column order; there must be an entry for each model column,
     * because _init indexes this array up to getColumnCount() - 1.
     */
    static final int[] COLUMN_WIDTHS = { 100, 50, 95 };

    /**
     * Holds the caller's array itself, not a copy, so sorting also reorders the caller's elements.
     */
    private DColumn[] _columns;
    private DColumn _value;

    private MLColumnMappingEditorColumnSelectionDialog(SCDialogSupport dialog,
            DColumn[] columns) {

        super(dialog, new SCPageController[1]);
        _columns = columns;
        _value = null;
        // _columns must already be assigned here, because the page constructor ends with a sort of
        // that array.
        _pageControllers[0] = new ColumnSelectorGeneralPage(dialog);
    }


    public void releaseResources() {
        _columns = null;
        super.releaseResources();
    }

    /**
     * The dialog's only page: it owns the table, model, header and renderers, and it keeps the
     * current sort column and direction that the renderer reads.
     */
    private class ColumnSelectorGeneralPage extends SQLAnyBasePageController implements MouseListener {

        private ColumnSelectorGeneralPage(SCDialogSupport dialog) {
            super(dialog);

            // The model reads straight from the outer _columns array, so after sort reorders it,
            // fireTableDataChanged is enough to refresh the view; with a null array it reports
            // zero rows.
            _dataModel = new AbstractTableModel() {
                public int getRowCount() {
                    return _columns != null ? _columns.length : 0;
                }
                public int getColumnCount() {
                    return 3;
                }
                public Object getValueAt(int rowIndex, int columnIndex) {
                    if(_columns == null) {
                        return null;
                    }
                    DColumn col = _columns[rowIndex];
                    switch(columnIndex) {
                        case COLUMN_NAME:
                            return col.getName();
                        case COLUMN_ORDINAL:
                            return col.getOrdinal();
                        case COLUMN_TYPE:
                            return col.getType().getTypeName();
                    }
                    // Reached only for a column index outside 0 to 2, since each valid case
                    // returns.
                    throw new RuntimeException("Invalid Column");
                }
                public String getColumnName(int i) {
                    return COLUMN_NAMES[i];
                }
            };
            _dataTable = new JTable(_dataModel);
            _header = _dataTable.getTableHeader();
            // Both the cell and the header renderer wrap the stock Swing renderers, so icons and
            // header text can be adjusted while keeping their look.
            _renderer = new CellRendererWrapper(_dataTable.getDefaultRenderer(Object.class));
            _headerRenderer = new CellRendererWrapper(_header.getDefaultRenderer());
            _scrollPane = new JScrollPane(_dataTable);
            _init();
        }

        private void _init() {
            TableColumnModel cols = _dataTable.getColumnModel();

            // The same listener goes on the table and the header, but mouseClicked ignores events
            // whose source is the table.
            _dataTable.addMouseListener(this);
            _header.addMouseListener(this);
            _dataTable.setColumnSelectionAllowed(false);
            _dataTable.setRowSelectionAllowed(true);
            _dataTable.setDefaultRenderer(Object.class, _renderer);
            // Single selection keeps getSelectedColumn to exactly one row.
            _dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _dataTable.setShowGrid(false);
            int totalColumnWidth = 0;
            for (int i = 0; i < _dataModel.getColumnCount(); i += 1) {
                cols.getColumn(i).setPreferredWidth(COLUMN_WIDTHS[i]);
                totalColumnWidth += COLUMN_WIDTHS[i];
            }
            // With the widths 100, 50 and 95, the viewport asks for 245 pixels wide by (int) (245
            // * 1.4) = 343 pixels high.
            _dataTable.setPreferredScrollableViewportSize(
                    new Dimension(totalColumnWidth,
                            (int) (totalColumnWidth * 1.4)));

            // Keeps view column order equal to model order, which mouseClicked and the renderer
            // rely on when they use a view column index as a COLUMN_* value.
            _header.setReorderingAllowed(false);
            _header.setDefaultRenderer(_headerRenderer);
            _panel.add(_scrollPane, 0, 0, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            // _sortColumn starts at -1, so this first call sets ascending order by ordinal.
            sort(COLUMN_ORDINAL);
        }

        /**
         * While no row is selected, shows an error, returns focus to the table and blocks OK.
         */
        public boolean verify() {
            if (getSelectedColumn() == null) {
                Support.showError(getJDialog(),
                        Support.getString("MAPPINGEDIT_ERRM_NO_REMOTE_COLUMN_SELECTED"));
                _dataTable.requestFocusInWindow();
                return false;
            }
            return true;
        }
        
        public boolean deploy() {
            _value = getSelectedColumn();
            return true;
        }

        public void showHelp() {
            Support.showHelpIndex("HELP_ML_SELECT_REMOTE_COLUMN_DLG", _dialogSupport);
        }

        public boolean onOk() {
            // verify runs first, so the base onOk is not reached when nothing is selected.
            return verify() && super.onOk();
        }

        public void releaseResources() {
            // Listeners are removed before the fields are nulled, because the removal calls need
            // the components.
            _dataTable.removeMouseListener(this);
            _header.removeMouseListener(this);

            _dataTable = null;
            _dataModel = null;
            _header = null;
            _scrollPane = null;
            _renderer = null;
            _headerRenderer = null;
            super.releaseResources();
        }

        public void mouseClicked(MouseEvent event) {
            Object source = event.getSource();
            Point location = event.getPoint();
            // Only header clicks count; columnAtPoint gives -1 for a point past the last column,
            // and that case is ignored.
            if (source == _header) {
                int column = _header.columnAtPoint(location);
                if (column != -1) {
                    sort(column);
                }
            }
        }
        public void mouseEntered(MouseEvent event) {
        }
        public void mouseExited(MouseEvent event) {
        }
        public void mousePressed(MouseEvent event) {
        }
        public void mouseReleased(MouseEvent event) {
        }

        private DColumn getSelectedColumn() {
            DColumn column = null;
            int index = _dataTable.getSelectedRow();
            // The selected view row is used directly as an array index; this works because the
            // table has no row sorter and sort reorders the array itself.
            if (index != -1) {
                column = _columns[index];
            }
            return(column);
        }

        // sort the table on the column specified by 'column'
        private void sort(int column) {
            // Clicking the current column while ascending switches to descending; any other click,
            // including the current column while descending, gives ascending. Example: ordinal
            // ascending, click ordinal gives descending, click again gives ascending, then click
            // name gives name ascending.
            if ((_sortColumn == column) && _ascending) {
                _ascending = false;
            } else {
                _ascending = true;
            }
            _sortColumn = column;
            Arrays.sort(_columns, MLColumnMappingEditorColumnSelectionDialog.getComparator(column, _ascending));
            // The model only reports the change; without this call the table would keep showing
            // the old order.
            _dataModel.fireTableDataChanged();
            // Repaints the header so the arrow icon moves to the new sort column or flips
            // direction.
            _header.repaint();
        }

        /**
         * This class wraps a renderer to provide these special features:
         * - the header gets an arrow icon to show the direction of the
         *   sorting.
         * - the name column gets a column or primary key icon.
         */
        class CellRendererWrapper implements TableCellRenderer {

            TableCellRenderer _renderer;

            CellRendererWrapper(TableCellRenderer renderer) {
                this._renderer = renderer;
            }

            public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int col) {

                // The delegate's component is adjusted after it is produced; only a
                // DefaultTableCellRenderer result gets icon or text changes, so any other
                // component passes through unchanged.
                Component comp =
                    this._renderer.getTableCellRendererComponent
                        (table, value, isSelected, hasFocus, row, col);

                if (comp instanceof DefaultTableCellRenderer) {
                    DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) comp;

                    // Row -1 marks a header cell, since JTableHeader asks its renderer for cells
                    // with row -1.
                    if (row == -1) {
                        // Set horizontal alignment for the icon so it appears on the right
                        // side of the column instead of justified left like the renderer's
                        // default alignment.
                        renderer.setHorizontalTextPosition(SwingConstants.LEADING);

                        if (col == _sortColumn) {
                            if (_ascending) {
                                renderer.setIcon(SortableTableArrowIcon.ICON_ASCENDING);
                            } else {
                                renderer.setIcon(SortableTableArrowIcon.ICON_DESCENDING);
                            }
                        } else {
                            // The delegate reuses one component for all columns, so the icon must
                            // be cleared here, or the arrow would also appear on headers painted
                            // after the sorted one.
                            renderer.setIcon(null);
                        }

                        if (value instanceof String) {
                            String str = (String) value;

                            // Use the short name of the header when its width is too large
                            if (isTextTooLong(renderer, table, col, str)) {
                                renderer.setText(SHORT_NAMES[col]);
                            } else {
                                renderer.setText(str);
                            }
                        }
                    } else {
                        // For data rows, row is also the array index; the name cell gets a
                        // primary-key or a plain column icon.
                        DColumn column = _columns[row];

                        switch(col) {
                            case COLUMN_NAME:
                                renderer.setIcon(
                                    column.isPrimaryKey() ? MLPluginImageConstants.ICON_REMPKEY : MLPluginImageConstants.ICON_REMCOLUMN);
                                break;
                            case COLUMN_ORDINAL:
                            default:
                                // Clears any icon the shared component still carries from a name
                                // cell painted earlier.
                                renderer.setIcon(null);
                                break;
                        }
                    }
                }

                return comp;
            }

            /**
             * Determine whether the specified text is too long to
             * fit the specified column.
             */
            private boolean isTextTooLong(DefaultTableCellRenderer renderer,
                    JTable table,
                    int col,
                    String text) {

                // Available width is the column width minus icon width, icon-text gap, left and
                // right insets and intercell spacing; for example, a 50-pixel column with no icon,
                // gap 4, insets 1 and 1 and spacing 1 leaves 43 pixels, so text 60 pixels wide
                // counts as too long.
                FontMetrics metrics = renderer.getFontMetrics(renderer.getFont());
                int textWidth = metrics.stringWidth(text);

                Icon icon = renderer.getIcon();
                int iconWidth = (icon != null) ? icon.getIconWidth() : 0;
                int iconTextGap = renderer.getIconTextGap();
                int colWidth = table.getColumnModel().getColumn(col).getWidth();

                Insets insets = renderer.getInsets();
                Dimension spacing = table.getIntercellSpacing();

                return (textWidth > (colWidth - iconWidth - iconTextGap - insets.left - insets.right - spacing.width));
            }
        }

        TableCellRenderer _renderer;
        TableCellRenderer _headerRenderer;
        JTable _dataTable;
        JTableHeader _header;
        AbstractTableModel _dataModel;
        JScrollPane _scrollPane;

        // The cached column and order used to sort the table
        int _sortColumn = -1;
        /**
         * The first call to sort replaces both initial values, _sortColumn -1 and _ascending true.
         */
        boolean _ascending = true;
    }

    /**
     * Single comparator reached through INSTANCE; setColumn picks the field and direction that
     * every later compare call uses.
     */
    static class ColumnComparator implements Comparator<DColumn> {

        static final ColumnComparator INSTANCE = new ColumnComparator();
        private int _col = -1;
        private int _multiplier = 1;

        private ColumnComparator() {
        }

        public void setColumn(int col, boolean asc) {
            _col = col;
            // Ascending gives multiplier 1 and descending gives -1, which flips the sign of every
            // result.
            if (asc){
                _multiplier = 1;
            } else {
                _multiplier = -1;
            }
        }

        public boolean equals(Object obj) {
            // Equality is identity, which fits the single INSTANCE.
            return obj == this;
        }

        public int compare(DColumn c1, DColumn c2) {
            int result;
            // Any other column value, including the initial -1, falls through to the ordinal
            // comparison.
            switch(_col) {
                case COLUMN_NAME:
                    // Names and type names use String.compareTo, which is case-sensitive and
                    // orders by UTF-16 code unit, so "Zeta" sorts before "alpha".
                    result = c1.getName().compareTo(c2.getName());
                    break;

                case COLUMN_TYPE:
                    result = c1.getType().getTypeName().compareTo(
                            c2.getType().getTypeName());
                    break;

                case COLUMN_ORDINAL:
                default:
                    // Simplified compare, ordinals are small enough that the
                    // difference does not overflow an 'int'
                    result = c1.getOrdinal() - c2.getOrdinal();
                    break;
            }
            // Example: ordinals 3 and 7 give -4; descending turns that into -4 * -1 = 4, so 7
            // comes first.
            return result * _multiplier;
        }

    }
}
