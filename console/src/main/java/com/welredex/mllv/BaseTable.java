package com.welredex.mllv;

import com.sybase.util.FontHelper;
import com.sybase.util.KeySelectionHelper;
import com.sybase.util.SybTable;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Read-only table that cannot be reordered, with sorting, and with column widths sized once from
 * content.
 */
public class BaseTable extends SybTable
{
    protected static final int MIN_HEIGHT = 160;
    protected static final int MIN_WIDTH = 600;

    private boolean _autosize = true;
    private KeySelectionHelper _ksh = null;


    public BaseTable() {
        super();
        init();
    }


    public BaseTable(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        init();
    }


    @Override
    public boolean isCellEditable(int row, int col) { return false; }


    private void init() {
        JTableHeader head = getTableHeader();
        head.setReorderingAllowed(false);

        // Column widths are set explicitly by setColumnWidths(). Auto-resize would override those
        // preferred widths.
        setAutoResizeMode(AUTO_RESIZE_OFF);
        _ksh = new KeySelectionHelper(this);

        Class clazz = Object.class;
        TableCellRenderer ctt = FontHelper.getTableCellRenderer();
        setDefaultRenderer( clazz, ctt );
    }


    //
    // Install a new sorter whenever we get a new model.
    //
    @Override
    public void setModel(TableModel m) {
        // The sorter is rebuilt for each model because a TableRowSorter is tied to the model it
        // was created with. JTable's constructor may call setModel, so this also runs during
        // construction.
        super.setModel(m);
        setRowSorter( new TableRowSorter<TableModel>(getModel()) );
    }


    /**
     * Not idempotent: a second call throws NullPointerException because _ksh is already null.
     */
    public void destroy() {
        _ksh.destroy();
        _ksh = null;
    }


    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);

        //
        // Rows have been inserted.  Update the column widths.
        //
        if (e.getType() == TableModelEvent.INSERT) {
            setColumnWidths();
        }
    }


    //
    // This is a really simplistic way of setting column widths, but it's a
    // lot better than nothing. However, since this process could take a
    // while if a lot of rows exist in the table, we only do it once when
    // the table is first populated, and only the first 100 rows are measured.
    //
    protected void setColumnWidths() {
        // One-shot: once any rows have been measured, later inserts never resize again. A call on
        // an empty table keeps _autosize set, so the first real insert still sizes.
        if (!_autosize) return;

        final int max_rows_for_proportional_sizing = 100;

        // At most 100 rows are measured. For example, 5000 rows still measure only rows 0 to 99.
        final int numrows = Math.min(max_rows_for_proportional_sizing, getRowCount());
        if (numrows > 0) _autosize = false;

		//
		// The column widths are determined by the larger of either the header
		// value or the maximum width among all the values found in the column.
		//

        JTableHeader head = getTableHeader();
        TableColumnModel colmodel = getColumnModel();
        final int numcols = colmodel.getColumnCount();
        int widths[] = new int[numcols];

        for (int col = 0; col < numcols; col++) {
            TableColumn tcol = colmodel.getColumn(col);

            TableCellRenderer renderer = tcol.getHeaderRenderer();
            if (renderer == null) renderer = head.getDefaultRenderer();

            // The header width is the starting minimum, so a column is never narrower than its
            // title.
            Component comp = renderer.getTableCellRendererComponent(this, getColumnName(col), false, false, 0, col);
            widths[col] = comp.getPreferredSize().width;
        }

        for (int row = 0; row < numrows; row++) {
            for (int col = 0; col < numcols; col++) {
                // Row indices here are view indices, so with a sort active the first 100 rows in
                // sorted order are measured.
                Object o = getValueAt(row, col);

                TableCellRenderer renderer = getCellRenderer(row, col);

                int rendered_width;
                // This renderer reports a width directly, which avoids building a component for
                // each cell.
                if (renderer instanceof LogFileTable.MeasuringRenderer) {
                    rendered_width = ((LogFileTable.MeasuringRenderer)renderer).getPreferredWidth(o);
                }
                else {
                    Component comp = renderer.getTableCellRendererComponent(this, o, false, false, row, col);
                    rendered_width = comp.getPreferredSize().width;
                }

                if (rendered_width > widths[col]) widths[col] = rendered_width;
            }
        }

        int tablewidth = 0;
        for (int col = 0; col < numcols; col++) {
            // Adds 4 pixels of padding: a 96-pixel widest entry gives a 100-pixel column.
            int columnwidth = widths[col] + 4;

            tablewidth += columnwidth;

            TableColumn tcol = colmodel.getColumn(col);
            tcol.setPreferredWidth(columnwidth);
        }

        // The viewport width is the sum of the column widths, for example columns of 100, 250 and
        // 80 give 430. The height is fixed at MIN_HEIGHT; MIN_WIDTH is not applied here.
        Dimension tablesize = new Dimension(tablewidth, MIN_HEIGHT);
        setPreferredScrollableViewportSize(tablesize);
        doLayout();
    }

}
