/*
 * A read-only table built on SortableTable: its constructors hand a model to the superclass and
 * then call _init, which applies bit flags, and the constructors without an options argument pass
 * -1, whose bits are all set, so every option applies. Per-column tooltips, sortable flags and
 * fixed widths live in arrays indexed by column position. _resetColumnModelDependants clears them
 * whenever the model, the column model or its columns change; a null array means no tooltips,
 * every column sortable and no fixed widths. With auto key selection on, typed characters collect
 * in a buffer that a one-second Swing timer empties, and processKeyBinding uses that buffer to
 * select a row by its column 0 text. With custom auto resize on, viewport resizes call
 * autoResizeColumns to share the free width among columns without a fixed width, and dragging a
 * header fixes the width of the column the user changed. destroy stops the timer and detaches the
 * viewport listener before dropping its references.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.sortableTable.SortableTable;
import com.sybase.sortableTable.SortableTableArrowIcon;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class SQLAnyTable extends SortableTable
    implements ActionListener, ComponentListener{
// used by the constructor to specify no options
public static final int NONE = 0x0;

// flags used by the constructor to specify various options
// whether to create a scroll pane for this table
public static final int CREATE_SCROLL_PANE = 0x1;

// whether to hide grid lines
public static final int HIDE_GRID = 0x2;

// whether to disallow interactive column reordering
public static final int DISABLE_COLUMN_REORDERING = 0x4;

// whether to remove ENTER and ESCAPE from this table's input map
public static final int REMOVE_ENTER_AND_ESCAPE_KEY_BINDINGS = 0x8;

// whether to allow TAB to get out of this table
public static final int TAB_TRANSFERS_FOCUS = 0x10;

// whether the auto key selection feature should be enabled for this table
public static final int ENABLE_AUTO_KEY_SELECTION = 0x20;

// whether custom resizing is enabled for this table
public static final int ENABLE_CUSTOM_AUTO_RESIZE = 0x40;

// all the options
public static final int ALL = 0xffff;
// the defaults
public static final int DEFAULTS = 0xffff;

// the minimum and preferred widths, from javax.swing.table.TableColumn
private static final int DEFAULT_MINIMUM_WIDTH;
private static final int DEFAULT_PREFERRED_WIDTH;

    // the forward and backward traversal key sets for this table
    private static final Set<KeyStroke> FORWARD_TRAVERSAL_KEYSTROKES;
    private static final Set<KeyStroke> BACKWARD_TRAVERSAL_KEYSTROKES;
    /**
     * Cached copies of the models and header, kept in step by setModel, setColumnModel,
     * setTableHeader and replaceAllRows; other methods read these instead of asking the
     * superclass.
     */
    private TableModel _tableModel;
    private TableColumnModel _tableColumnModel;
    private JTableHeader _theTableHeader;
    /**
     * The infos passed to _initColumnInfo; replaceAllRows rebuilds its column names from them, so
     * that method needs _initColumnInfo to have run first.
     */
    private SQLAnyTableColumnInfo _columnInfos[];
    /**
     * Indexed by column position; null means no column has a tooltip.
     */
    private String _columnToolTips[];
    /**
     * Indexed by column position; null means every column is sortable.
     */
    private boolean _isColumnSortable[];
    /**
     * Indexed by column position; an entry of -1 means the column has no fixed width and shares
     * free space in autoResizeColumns.
     */
    private int _columnWidths[];
    private JScrollPane _scrollPane;
    private boolean _isAutoKeySelectionEnabled;
    /**
     * Exists only when auto key selection is enabled; each tick clears _autoKeySelectionBuffer.
     */
    private Timer _timer;
    /**
     * Characters typed since the buffer was last cleared; processKeyBinding searches column 0 with
     * its content.
     */
    private StringBuilder _autoKeySelectionBuffer;
    private boolean _isCustomAutoResizeModeEnabled;
    /**
     * Actual column widths captured on a header mouse press, compared on release to find the
     * column the user dragged.
     */
    private int _mousePressedWidths[];
    /**
     * True between any mouse press and release on this listener; componentResized does nothing
     * meanwhile so a drag is not overwritten.
     */
    private boolean _isPotentiallyAdjustingColumnWidth;

    public SQLAnyTable(){
        super(new SQLAnyTableModel());
        _init(-1);
    }

    public SQLAnyTable(int rows, int cols){
        super(new SQLAnyTableModel(rows, cols));
        _init(-1);
    }

    public SQLAnyTable(Vector data, Vector columnNames){
        super(new SQLAnyTableModel(data, columnNames));
        _init(-1);
    }

    public SQLAnyTable(Object data[][], Object columnNames[]){
        super(new SQLAnyTableModel(data, columnNames));
        _init(-1);
    }

    public SQLAnyTable(TableModel tableModel){
        super(tableModel);
        _init(-1);
    }

    public SQLAnyTable(TableModel tableModel, TableColumnModel columnModel){
        super(tableModel, columnModel);
        _init(-1);
    }

    public SQLAnyTable(TableModel tableModel, TableColumnModel columnModel, ListSelectionModel selectionModel){
        super(tableModel, columnModel, selectionModel);
        _init(-1);
    }

    /**
     * Only the constructors that take options let a caller choose; pass NONE for a plain table or
     * combine flags with |, for example CREATE_SCROLL_PANE | HIDE_GRID gives 0x3.
     */
    public SQLAnyTable(int options){
        super(new SQLAnyTableModel());
        _init(options);
    }

    public SQLAnyTable(Vector columnNames){
        super(new SQLAnyTableModel(columnNames, 0));
        _init(-1);
    }

    public SQLAnyTable(Vector columnNames, int options){
        super(new SQLAnyTableModel(columnNames, 0));
        _init(options);
    }

    public SQLAnyTable(Object columnNames[]){
        super(new SQLAnyTableModel(columnNames, 0));
        _init(-1);
    }

    public SQLAnyTable(Object columnNames[], int options){
        super(new SQLAnyTableModel(columnNames, 0));
        _init(options);
    }

    /**
     * The model is created from the infos' names, so _initColumnInfo is told not to set them again
     * and only installs classes, tooltips and sortable flags.
     */
    public SQLAnyTable(SQLAnyTableColumnInfo columnInfos[]){
        super(new SQLAnyTableModel(SQLAnyTableColumnInfo.getColumnNames(columnInfos), 0));
        _init(-1);
        _initColumnInfo(columnInfos, false);
    }

    public SQLAnyTable(SQLAnyTableColumnInfo columnInfos[], int options){
        super(new SQLAnyTableModel(SQLAnyTableColumnInfo.getColumnNames(columnInfos), 0));
        _init(options);
        _initColumnInfo(columnInfos, false);
    }

    private void _init(int options){
        // The superclass constructor has already installed the model and column model, so they are
        // read back here.
        _tableModel = getModel();
        _tableColumnModel = getColumnModel();

        _theTableHeader = getTableHeader();
        if (_theTableHeader != null)
            _theTableHeader.setDefaultRenderer(new SQLAnyTableHeaderRenderer(this));

        if ((options & CREATE_SCROLL_PANE) != 0){
            // The table is placed inside the new scroll pane; callers get it through getScrollPane
            // and add it to their container instead of the table.
            _scrollPane = new JScrollPane(this);
        }

        if ((options & HIDE_GRID) != 0){
            setShowGrid(false);
        }

        if (_theTableHeader != null && (options & DISABLE_COLUMN_REORDERING) != 0){
            _theTableHeader.setReorderingAllowed(false);
        }

        if ((options & REMOVE_ENTER_AND_ESCAPE_KEY_BINDINGS) != 0){
            // Binding ENTER and ESCAPE to "none" lets them reach enclosing components such as
            // dialog default buttons.
            InputMap im = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
            im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "none");
        }

        if ((options & TAB_TRANSFERS_FOCUS) != 0){
            // The sets hold TAB and Shift+TAB, so those keys move focus out of the table instead
            // of between cells.
            setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, FORWARD_TRAVERSAL_KEYSTROKES);
            setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, BACKWARD_TRAVERSAL_KEYSTROKES);
        }

        if ((options & ENABLE_AUTO_KEY_SELECTION) != 0){
            _isAutoKeySelectionEnabled = true;
            // The timer repeats every 1000 ms, and processKeyBinding restarts it after each
            // accepted key, so the buffer is emptied about one second after the last character
            // typed.
            _timer = new Timer(1000, this);
            _autoKeySelectionBuffer = new StringBuilder();
            _timer.start();
        }

        // Custom resizing needs the scroll pane's viewport, so it stays off unless
        // CREATE_SCROLL_PANE is also set. Column widths come from autoResizeColumns whenever the
        // viewport is resized.
        if (_scrollPane != null && (options & ENABLE_CUSTOM_AUTO_RESIZE) != 0){
            _isCustomAutoResizeModeEnabled = true;
            // With JTable's own resizing off, the preferred widths set by autoResizeColumns and
            // setColumnWidth are used as given.
            setAutoResizeMode(AUTO_RESIZE_OFF);
            _scrollPane.getViewport().addComponentListener(this);
        }
    }

    /**
     * Throws IllegalArgumentException unless the model is a SQLAnyTableModel and there is exactly
     * one info per column. Copies each info's name, tooltip, class and sortable flag into parallel
     * arrays, replaces any tooltip and sortable arrays set earlier, and keeps the infos array
     * itself for replaceAllRows.
     */
    public void _initColumnInfo(SQLAnyTableColumnInfo columnInfos[], boolean setColumnNames){
        if (!(_tableModel instanceof SQLAnyTableModel))
            throw new IllegalArgumentException("Table model is not an instance of SQLAnyTableModel");
        int columnCount = getColumnCount();
        if (columnCount != columnInfos.length)
            throw new IllegalArgumentException("Column info array must contain the same number of elements as columns in the table");
        SQLAnyTableModel tbleModel = (SQLAnyTableModel)_tableModel;
        String columnNames[] = new String[columnCount];
        String columnToolTips[] = new String[columnCount];
        Class columnClasses[] = new Class[columnCount];
        boolean isColumnSortable[] = new boolean[columnCount];
        for (int i = 0; i < columnCount; i++){
            SQLAnyTableColumnInfo columnInfo = columnInfos[i];
            columnNames[i] = columnInfo.name;
            columnToolTips[i] = columnInfo.toolTip;
            columnClasses[i] = columnInfo.cl;
            isColumnSortable[i] = columnInfo.isSortable;
        }

        if (setColumnNames){
            tbleModel.setColumnIdentifiers(columnNames);
        }
        tbleModel.setColumnClasses(columnClasses);
        _columnInfos = columnInfos;
        _columnToolTips = columnToolTips;
        _isColumnSortable = isColumnSortable;
    }

    /**
     * Call once when the table is discarded: the timer listener and viewport listener registered
     * in _init are removed first, the guards on the two flags matching the cases in which they
     * were added, then every cached reference is released.
     */
    public void destroy(){
        if (_isAutoKeySelectionEnabled){
            if (_timer.isRunning())
                _timer.stop();
            _timer.removeActionListener(this);
        }
        if (_isCustomAutoResizeModeEnabled)
            _scrollPane.getViewport().removeComponentListener(this);
        _tableModel = null;
        _tableColumnModel = null;
        _columnInfos = null;
        _columnToolTips = null;
        _isColumnSortable = null;
        _columnWidths = null;
        _scrollPane = null;
        _timer = null;
        _autoKeySelectionBuffer = null;
        _mousePressedWidths = null;
        super.destroy();
    }

    public JScrollPane getScrollPane(){
        return _scrollPane;
    }

    public boolean isAutoKeySelectionEnabled(){
        return _isAutoKeySelectionEnabled;
    }

    public boolean isCustomAutoResizeModeEnabled(){
        return _isCustomAutoResizeModeEnabled;
    }

    /**
     * Requires a SQLAnyTableModel, otherwise IllegalArgumentException; the class decides which
     * default renderer draws the column.
     */
    public void setColumnClass(int columnIndex, Class columnClass){
        if (!(_tableModel instanceof SQLAnyTableModel))
            throw new IllegalArgumentException("Table model is not an instance of SQLAnyTableModel");
        SQLAnyTableModel tbleModel = (SQLAnyTableModel)_tableModel;
        tbleModel.setColumnClass(columnIndex, columnClass);
    }

    /**
     * Requires a DefaultTableModel, otherwise IllegalArgumentException; the new names replace the
     * model's column identifiers.
     */
    public void setColumnNames(Vector columnNames){
        if (!(_tableModel instanceof DefaultTableModel))
            throw new IllegalArgumentException("Table model is not an instance of DefaultTableModel");
        DefaultTableModel tbleModel = (DefaultTableModel)_tableModel;
        tbleModel.setColumnIdentifiers(columnNames);
    }

    public void setColumnNames(Object columnNames[]){
        if (!(_tableModel instanceof DefaultTableModel))
            throw new IllegalArgumentException("Table model is not an instance of DefaultTableModel");
        DefaultTableModel tbleModel = (DefaultTableModel)_tableModel;
        tbleModel.setColumnIdentifiers(columnNames);
    }

    /**
     * Returns null when no tooltips were ever set; otherwise the column must be within the array's
     * bounds.
     */
    public String getColumnToolTip(int column){
        if (_columnToolTips == null)
            return null;
        else
            return _columnToolTips[column];
    }

    public String[] getColumnToolTips(){
        return _columnToolTips;
    }

    /**
     * The array is created on first use, sized to the current column count, with every other entry
     * left null.
     */
    public void setColumnToolTip(int column, String toolTip){
        if (_columnToolTips == null)
            _columnToolTips = new String[getColumnCount()];
        _columnToolTips[column] = toolTip;
    }

    public void setColumnToolTips(String columnToolTips[]){
        _columnToolTips = columnToolTips;
    }

    /**
     * A column outside 0 to getColumnCount()-1 is never sortable; with no array set, every valid
     * column is.
     */
    public boolean isColumnSortable(int column){
        if (column < 0 || column >= getColumnCount())
            return false;
        if (_isColumnSortable == null)
            return true;
        else
            return _isColumnSortable[column];
    }

    /**
     * The array is created filled with true so that columns never touched stay sortable.
     */
    public void setColumnSortable(int column, boolean sortable){
        if (_isColumnSortable == null){
            _isColumnSortable = new boolean[getColumnCount()];
            Arrays.fill(_isColumnSortable, true);
        }
        _isColumnSortable[column] = sortable;
    }

    public void setColumnSortables(boolean isColumnSortable[]){
        _isColumnSortable = isColumnSortable;
    }

    /**
     * Returns -1, meaning no fixed width, when no widths were ever recorded.
     */
    public int getColumnWidth(int column){
        if (_columnWidths == null)
            return -1;
        else
            return _columnWidths[column];
    }

    public int[] getColumnWidths(){
        return _columnWidths;
    }

    /**
     * Records a fixed width that autoResizeColumns will keep. Passing -1 unfixes the column, which
     * then shares free space again, and its preferred width falls back to the TableColumn default
     * until the next resize.
     */
    public void setColumnWidth(int column, int width){
        if (_columnWidths == null){
            _columnWidths = new int[getColumnCount()];
            Arrays.fill(_columnWidths, -1);
        }
        _columnWidths[column] = width;
        if (width == -1)
            width = DEFAULT_PREFERRED_WIDTH;
        TableColumn tableColumn = _tableColumnModel.getColumn(column);
        tableColumn.setPreferredWidth(width);
    }

    /**
     * The array is stored as given and its entries are applied to the first columnWidths.length
     * columns; autoResizeColumns reads one entry per column, so with custom resizing on it needs
     * at least getColumnCount() entries.
     */
    public void setColumnWidths(int columnWidths[]){
        _columnWidths = columnWidths;
        for (int i = 0; i < columnWidths.length; i++){
            int width = columnWidths[i];
            if (width == -1)
                width = DEFAULT_PREFERRED_WIDTH;
            TableColumn tableColumn = _tableColumnModel.getColumn(i);
            tableColumn.setPreferredWidth(width);
        }

    }

    public void setColumnWidthToFit(int column){
        setColumnWidthToFit(column, -1);
    }

    /**
     * Width is the larger of the header width and the widest renderer preferred width over rows 0
     * to maxRows-1, where -1 means all rows and other values must not exceed getRowCount(). The
     * intercell spacing is then added and the result stored as a fixed width, so for example
     * header 60, widest cell 85 and spacing 1 fix the column at 86. A result of 0 changes nothing.
     */
    public void setColumnWidthToFit(int column, int maxRows){
        int columnWidth = _getHeaderWidth(column);
        TableCellRenderer renderer = _getCellRenderer(column);
        if (renderer != null){
            int numRows = maxRows != -1 ? maxRows : getRowCount();
            for (int i = 0; i < numRows; i++){
                Component comp = renderer.getTableCellRendererComponent(this, getValueAt(i, column), false, false, i, column);
                columnWidth = Math.max(columnWidth, comp.getPreferredSize().width);
            }

        }
        if (columnWidth == 0)
            return;
        else
            setColumnWidth(column, columnWidth + getIntercellSpacing().width);
    }

    /**
     * Same as the row-based version, but measures the given values instead of table rows, passing
     * each value's position in the array as the renderer's row.
     */
    public void setColumnWidthToFit(int column, Object values[]){
        int columnWidth = _getHeaderWidth(column);
        TableCellRenderer renderer = _getCellRenderer(column);
        if (renderer != null){
            for (int i = 0; i < values.length; i++){
                Component comp = renderer.getTableCellRendererComponent(this, values[i], false, false, i, column);
                columnWidth = Math.max(columnWidth, comp.getPreferredSize().width);
            }

        }
        if (columnWidth == 0)
            return;
        else
            setColumnWidth(column, columnWidth + getIntercellSpacing().width);
    }

    /**
     * Sets preferred widths from the header and a sample of rows without recording fixed widths,
     * so custom auto resize may still override them. Does nothing without a scroll pane.
     */
    public void setInitialColumnWidths(){
        if (_scrollPane == null)
            return;
        JViewport viewport = _scrollPane.getViewport();
        if (viewport == null)
            return;
        int intercellSpacingWidth = getIntercellSpacing().width;
        int rowCount = getRowCount();
        int maxRows;
        int viewportHeight = viewport.getHeight();
        if (viewportHeight != 0){
            // Rows measured are the larger of min(rowCount, 10) and min(rowCount, visible rows): a
            // 200 px viewport with 16 px rows shows 200/16+1 = 13, so 50 rows give 13 and 5 rows
            // give 5.
            int numberOfVisibleRows = viewportHeight / getRowHeight() + 1;
            int minimumRows = 10;
            minimumRows = Math.min(rowCount, minimumRows);
            numberOfVisibleRows = Math.min(rowCount, numberOfVisibleRows);
            maxRows = Math.max(minimumRows, numberOfVisibleRows);
        } else{
            int minimumRows = 10;
            minimumRows = Math.min(rowCount, minimumRows);
            maxRows = minimumRows;
        }
        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++){
            int columnWidth = _getHeaderWidth(i);
            TableCellRenderer renderer = _getCellRenderer(i);
            // A column with no cell renderer is skipped entirely, header included.
            if (renderer != null){
                for (int j = 0; j < maxRows; j++){
                    Component comp = renderer.getTableCellRendererComponent(this, getValueAt(j, i), false, false, j, i);
                    columnWidth = Math.max(columnWidth, comp.getPreferredSize().width);
                }

                if (columnWidth == 0)
                    continue;
                TableColumn tableColumn = _tableColumnModel.getColumn(i);
                tableColumn.setPreferredWidth(columnWidth + intercellSpacingWidth);
            }
        }

    }

    /**
     * Columns with a fixed width keep it and the rest of the viewport width is split evenly among
     * the others by integer division. For example, a 600 px viewport with four columns, one fixed
     * at 100, leaves 500, and each of the other three gets 500/3 = 166.
     */
    public void autoResizeColumns(){
        int totalColumnWidth;
        if (_scrollPane == null)
            return;
        JViewport viewport = _scrollPane.getViewport();
        // The inline assignment reads the viewport width once; a width of 0 means not yet laid
        // out, and nothing is changed.
        if (viewport == null || (totalColumnWidth = viewport.getWidth()) == 0)
            return;
        int columnCount = getColumnCount();
        int numFixedColumnWidths = 0;
        int sumOfFixedColumnWidths = 0;
        if (_columnWidths != null){
            for (int columnWidth : _columnWidths){
                if (columnWidth != -1){
                    numFixedColumnWidths++;
                    sumOfFixedColumnWidths += columnWidth;
                }
            }

        }
        // the remaining width is shared evenly among columns without a fixed width
        totalColumnWidth -= sumOfFixedColumnWidths;
        // When nothing remains or every column is fixed, no division happens; the remainder is
        // then at most 0 and below the minimum width, so flexible columns are left alone.
        if (totalColumnWidth > 0 && columnCount > numFixedColumnWidths)
            totalColumnWidth /= columnCount - numFixedColumnWidths;
        int columnCount2 = getColumnCount();
        for (int j = 0; j < columnCount2; j++){
            int columnWidth2 = _columnWidths != null ? _columnWidths[j] : -1;
            TableColumn tableColumn = _tableColumnModel.getColumn(j);
            // A share narrower than the TableColumn default minimum width is not applied, so
            // flexible columns keep their current width rather than shrinking below it.
            if (columnWidth2 != -1)
                tableColumn.setPreferredWidth(columnWidth2);
            else
            if (totalColumnWidth >= DEFAULT_MINIMUM_WIDTH)
                tableColumn.setPreferredWidth(totalColumnWidth);
        }

    }

    /**
     * The row and column are view indices; a cell yields an icon when it holds an Icon or a
     * SQLAnyIconable, and null otherwise.
     */
    public Icon getIconAt(int row, int column){
        Object value = getValueAt(row, column);
        if (value == null)
            return null;
        if (value instanceof Icon)
            return (Icon)value;
        if (value instanceof SQLAnyIconable)
            return ((SQLAnyIconable)value).getIcon();
        else
            return null;
    }

    public void setIconAt(Icon icon, int row, int column){
        Object value = getValueAt(row, column);
        // An empty or Icon cell is replaced through setValueAt; a SQLAnyIconable is changed in
        // place; any other value is left untouched.
        if (value == null || (value instanceof Icon))
            setValueAt(icon, row, column);
        else
        if (value instanceof SQLAnyIconable){
            ((SQLAnyIconable)value).setIcon(icon);
            int modelRow = convertRowIndexToModel(row);
            // The model sees no change for an in-place edit, so an update event is sent to the
            // table directly; its row must be a model index, and type 0 is TableModelEvent.UPDATE.
            tableChanged(new TableModelEvent(_tableModel, modelRow, modelRow, column, 0));
        }
    }

    /**
     * A null cell reads as an empty string; a SQLAnyTextable supplies its own text and other
     * objects fall back to toString.
     */
    public String getTextAt(int row, int column){
        Object value = getValueAt(row, column);
        if (value == null)
            return "";
        if (value instanceof String)
            return (String)value;
        if (value instanceof SQLAnyTextable)
            return ((SQLAnyTextable)value).getText();
        else
            return value.toString();
    }

    public void setTextAt(String text, int row, int column){
        Object value = getValueAt(row, column);
        // An empty or String cell is replaced; a SQLAnyTextable is changed in place and the table
        // told of the update, as in setIconAt; other values are left untouched.
        if (value == null || (value instanceof String))
            setValueAt(text, row, column);
        else
        if (value instanceof SQLAnyTextable){
            ((SQLAnyTextable)value).setText(text);
            int modelRow = convertRowIndexToModel(row);
            tableChanged(new TableModelEvent(_tableModel, modelRow, modelRow, column, 0));
        }
    }

    /**
     * Only a SQLAnyUserDataable cell carries user data; every other cell yields null.
     */
    public Object getUserDataAt(int row, int column){
        Object value = getValueAt(row, column);
        if (value == null)
            return null;
        if (value instanceof SQLAnyUserDataable)
            return ((SQLAnyUserDataable)value).getUserData();
        else
            return null;
    }

    /**
     * Ignored unless the cell is a SQLAnyUserDataable, which is updated in place and the table
     * notified as in setTextAt.
     */
    public void setUserDataAt(Object userData, int row, int column){
        Object value = getValueAt(row, column);
        if (value instanceof SQLAnyUserDataable){
            ((SQLAnyUserDataable)value).setUserData(userData);
            int modelRow = convertRowIndexToModel(row);
            tableChanged(new TableModelEvent(_tableModel, modelRow, modelRow, column, 0));
        }
    }

    /**
     * With a DefaultTableModel this returns the model's own row vector in model column order, so
     * editing it changes the model without any event. With other models it builds a new vector of
     * the visible values in view column order.
     */
    public Vector getRow(int row){
        if (_tableModel instanceof DefaultTableModel){
            int modelRow = convertRowIndexToModel(row);
            return ((DefaultTableModel)_tableModel).getDataVector().get(modelRow);
        }
        Vector tmp = new Vector(getColumnCount());
        int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++)
            tmp.add(getValueAt(row, i));

        return tmp;
    }

    public Object[] getRowAsArray(int row){
        Vector rowVector = getRow(row);
        return rowVector.toArray(new Object[rowVector.size()]);
    }

    /**
     * Extra values beyond the column count are ignored and missing ones leave the remaining cells
     * unchanged; the row is a view index.
     */
    public void setRow(int row, Vector rowData){
        int numberOfValues = Math.min(rowData.size(), getColumnCount());
        for (int i = 0; i < numberOfValues; i++)
            setValueAt(rowData.get(i), row, i);

    }

    public void setRow(int row, Object rowData[]){
        int numberOfValues = Math.min(rowData.length, getColumnCount());
        for (int i = 0; i < numberOfValues; i++)
            setValueAt(rowData[i], row, i);

    }

    /**
     * Looks for a row whose column 0 text equals the string exactly, case included.
     */
    public int findRow(String searchString){
        return findRow(searchString, 0, getRowCount(), false, false);
    }

    public int findRow(String searchString, int startRow){
        return findRow(searchString, startRow, getRowCount(), false, false);
    }

    /**
     * Returns the first view row in [startRow, endRow) whose column 0 text matches, or -1. With
     * matchPrefix the first searchString.length() characters are compared, so "ab" matches "abc".
     * Otherwise the compared length is the longer of the two strings, and regionMatches fails when
     * either is shorter, so only equal text matches and "ab" does not match "abc".
     */
    public int findRow(String searchString, int startRow, int endRow, boolean ignoreCase, boolean matchPrefix){
        int searchStringLength = searchString.length();
        for (int i = startRow; i < endRow; i++){
            String visibleText;
            if ((visibleText = getTextAt(i, 0)) != null && visibleText.regionMatches(ignoreCase, 0, searchString, 0, matchPrefix ? searchStringLength : Math.max(searchStringLength, visibleText.length())))
                return i;
        }

        return -1;
    }

    public int findRow(String searchStrings[]){
        return findRow(searchStrings, 0);
    }

    /**
     * Returns the first row from startRow whose first searchStrings.length columns equal the given
     * strings exactly; columns past the array are not checked, so an empty array matches startRow
     * itself when it exists.
     */
    public int findRow(String searchStrings[], int startRow){
        int numberOfColumns = searchStrings.length;
        int numberOfRows = getRowCount();
        for (int r = startRow; r < numberOfRows; r++){
            int c;
            for (c = 0; c < numberOfColumns; c++)
                if (!getTextAt(r, c).equals(searchStrings[c]))
                    break;

            if (c == numberOfColumns)
                return r;
        }

        return -1;
    }

    /**
     * Requires a DefaultTableModel, otherwise UnsupportedOperationException; the row is appended
     * to the model and the selection cleared.
     */
    public void addRow(Vector data){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            ((DefaultTableModel)_tableModel).addRow(data);
            clearSelection();
            return;
        }
    }

    public void addRow(Object data[]){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            ((DefaultTableModel)_tableModel).addRow(data);
            clearSelection();
            return;
        }
    }

    public void insertRow(int row, Vector data){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            // The view index is converted to a model index so the row is inserted next to the row
            // the caller sees; where it then appears depends on the current sort.
            int modelRow = convertRowIndexToModel(row);
            ((DefaultTableModel)_tableModel).insertRow(modelRow, data);
            clearSelection();
            return;
        }
    }

    public void insertRow(int row, Object data[]){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            int modelRow = convertRowIndexToModel(row);
            ((DefaultTableModel)_tableModel).insertRow(modelRow, data);
            clearSelection();
            return;
        }
    }

    public void moveRow(int startRow, int endRow, int toIndex){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            // All three view indices are converted to model indices before the model moves the
            // rows.
            int modelStartRow = convertRowIndexToModel(startRow);
            int modelEndRow = convertRowIndexToModel(endRow);
            int modelToIndex = convertRowIndexToModel(toIndex);
            ((DefaultTableModel)_tableModel).moveRow(modelStartRow, modelEndRow, modelToIndex);
            clearSelection();
            return;
        }
    }

    public void removeRow(int row){
        if (!(_tableModel instanceof DefaultTableModel)){
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        } else{
            // The view row is converted so the row the caller sees is the one removed, and the
            // selection is cleared.
            int modelRow = convertRowIndexToModel(row);
            ((DefaultTableModel)_tableModel).removeRow(modelRow);
            clearSelection();
            return;
        }
    }

    /**
     * Removes every row by setting the model's row count to 0; requires a DefaultTableModel.
     */
    public void clear(){
        if (!(_tableModel instanceof DefaultTableModel))
            throw new UnsupportedOperationException("Table model is not an instance of DefaultTableModel");
        ((DefaultTableModel)_tableModel).setRowCount(0);
    }

    /**
     * Swaps in a new SQLAnyTableModel holding the rows, with names from the saved column infos and
     * the current column classes. It goes through super.setModel, so this class's setModel
     * override and its reset of the column arrays are not run directly. The sort column and
     * direction are read before the swap and set again afterwards, then autoResizeColumns
     * reapplies the widths.
     */
    public void replaceAllRows(Object rowData[][]){
        if (!(_tableModel instanceof SQLAnyTableModel))
            throw new IllegalArgumentException("Table model is not an instance of SQLAnyTableModel");
        SQLAnyTableModel tableModel = (SQLAnyTableModel)_tableModel;
        int sortColumn = getSortColumn();
        boolean sortAscending = isSortAscending();
        SQLAnyTableModel newModel = new SQLAnyTableModel(rowData, SQLAnyTableColumnInfo.getColumnNames(_columnInfos));
        newModel.setColumnClasses(tableModel.getColumnClasses());
        super.setModel(newModel);
        _tableModel = newModel;
        setSortAscending(sortAscending);
        setSortColumn(sortColumn);
        autoResizeColumns();
    }

    /**
     * These helpers report row indices from the row selection model; the min and max are -1 when
     * nothing is selected.
     */
    public boolean isSelectionEmpty(){
        return getSelectionModel().isSelectionEmpty();
    }

    public int getMinSelectionIndex(){
        return getSelectionModel().getMinSelectionIndex();
    }

    public int getMaxSelectionIndex(){
        return getSelectionModel().getMaxSelectionIndex();
    }

    public void selectRow(int row){
        selectRow(row, true);
    }

    /**
     * Replaces the selection with the one row and, if asked, scrolls the row's column 0 cell into
     * view.
     */
    public void selectRow(int row, boolean scrollToVisible){
        setRowSelectionInterval(row, row);
        if (scrollToVisible)
            scrollRectToVisible(getCellRect(row, 0, true));
    }

    public void selectRows(int row1, int row2){
        selectRows(row1, row2, true);
    }

    /**
     * Selects the inclusive range between the two rows; the scroll goes to row1 even when row2 is
     * smaller.
     */
    public void selectRows(int row1, int row2, boolean scrollToVisible){
        setRowSelectionInterval(row1, row2);
        if (scrollToVisible)
            scrollRectToVisible(getCellRect(row1, 0, true));
    }

    public void selectRows(int rows[]){
        selectRows(rows, true);
    }

    /**
     * Each row is added as a one-row interval; whether the result keeps several rows depends on
     * the selection model's mode, and in single selection mode only the last row remains.
     */
    public void selectRows(int rows[], boolean scrollToVisible){
        clearSelection();
        for (int i = 0; i < rows.length; i++)
            addRowSelectionInterval(rows[i], rows[i]);

        if (scrollToVisible && rows.length > 0)
            scrollRectToVisible(getCellRect(rows[0], 0, true));
    }

    public void addListSelectionListener(ListSelectionListener l){
        getSelectionModel().addListSelectionListener(l);
    }

    public void removeListSelectionListener(ListSelectionListener l){
        getSelectionModel().removeListSelectionListener(l);
    }

    /**
     * The anchor is the row or column where the latest selection change began, or -1 when there is
     * none.
     */
    public int getAnchorRow(){
        return getSelectionModel().getAnchorSelectionIndex();
    }

    public int getAnchorColumn(){
        return getColumnModel().getSelectionModel().getAnchorSelectionIndex();
    }

    /**
     * A new model can change the columns, so the per-column arrays are dropped.
     */
    public void setModel(TableModel model){
        super.setModel(model);
        _tableModel = model;
        _resetColumnModelDependants();
    }

    /**
     * The per-column arrays belonged to the old column model, so they are dropped; column events
     * are then compared against this new cached model.
     */
    public void setColumnModel(TableColumnModel columnModel){
        super.setColumnModel(columnModel);
        _tableColumnModel = columnModel;
        _resetColumnModelDependants();
    }

    public void setTableHeader(JTableHeader tableHeader){
        super.setTableHeader(tableHeader);
        _theTableHeader = tableHeader;
    }

    /**
     * JTable calls this when it needs a default model, so such tables also get a SQLAnyTableModel,
     * which the column info and column class methods require.
     */
    public TableModel createDefaultDataModel(){
        return new SQLAnyTableModel();
    }

    public void createDefaultRenderers(){
        // The superclass defaults are installed first; only the classes listed here are then
        // redrawn by SQLAnyTableCellRenderer, and _getCellRenderer measures with the same
        // renderers.
        super.createDefaultRenderers();
        setDefaultRenderer(Object.class, new SQLAnyTableCellRenderer(this, Object.class));
        setDefaultRenderer(Number.class, new SQLAnyTableCellRenderer(this, Number.class));
        setDefaultRenderer(Float.class, new SQLAnyTableCellRenderer(this, Float.class));
        setDefaultRenderer(Double.class, new SQLAnyTableCellRenderer(this, Double.class));
        setDefaultRenderer(Date.class, new SQLAnyTableCellRenderer(this, Date.class));
        setDefaultRenderer(Icon.class, new SQLAnyTableCellRenderer(this, Icon.class));
        setDefaultRenderer(ImageIcon.class, new SQLAnyTableCellRenderer(this, ImageIcon.class));
        setDefaultRenderer(Boolean.class, new SQLAnyTableCellRenderer(this, Boolean.class));
    }

    /**
     * Every cell is read-only here; processKeyBinding consults this, so a subclass that makes
     * cells editable disables auto key selection while the anchor cell is editable.
     */
    public boolean isCellEditable(int row, int column){
        return false;
    }

    /**
     * The header follows the table's enabled state. The auto key selection timer is stopped while
     * disabled and restarted with an empty buffer when enabled again, so keys typed earlier do not
     * join a later search.
     */
    public void setEnabled(boolean b){
        super.setEnabled(b);
        if (_theTableHeader != null)
            _theTableHeader.setEnabled(b);
        if (_isAutoKeySelectionEnabled) {
            if (b && !_timer.isRunning()){
                _timer.restart();
                _autoKeySelectionBuffer.setLength(0);
            } else
            if (!b && _timer.isRunning())
                _timer.stop();
        }
    }

    /**
     * Each guard hands the key straight to the superclass when auto key selection cannot apply:
     * disabled table, feature off, no rows, an edit in progress, an editable anchor cell, or a key
     * that is not a plain typed character.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
    {
        if (!isEnabled())
            return super.processKeyBinding(ks, e, condition, pressed);
        if (!_isAutoKeySelectionEnabled)
            return super.processKeyBinding(ks, e, condition, pressed);
        int numberOfRows = getRowCount();
        if (numberOfRows <= 0)
            return super.processKeyBinding(ks, e, condition, pressed);
        if (isEditing())
            return super.processKeyBinding(ks, e, condition, pressed);
        int anchorRow = getAnchorRow();
        int anchorColumn;
        if (anchorRow != -1 && (anchorColumn = getAnchorColumn()) != -1 && isCellEditable(anchorRow, anchorColumn))
            return super.processKeyBinding(ks, e, condition, pressed);
        if (!_isAcceptableForAutoKeySelection(ks, e, condition, pressed))
            return super.processKeyBinding(ks, e, condition, pressed);
        // Stopping the timer keeps it from clearing the buffer mid-search; restarting it at the
        // end gives the next key another full second.
        _timer.stop();
        char c = e.getKeyChar();
        _autoKeySelectionBuffer.append(c);
        // The search begins at the last selected row, or at row 0 when nothing is selected.
        int startRow = isSelectionEmpty() ? 0 : getMaxSelectionIndex();
        String searchString;
        int bufferLength;
        // a repeated character cycles through rows starting with it instead of extending the search
        if ((bufferLength = _autoKeySelectionBuffer.length()) == 1 || _autoKeySelectionBuffer.charAt(bufferLength - 2) == c)
        {
            // For example, with row 3 selected, typing "a" searches for "a" from row 4, and typing
            // "a" again moves on from the newly selected row. Typing "b" after "a" searches for
            // "ab" from row 3 itself, so the current row stays selected if its text starts with
            // "ab".
            startRow++;
            searchString = String.valueOf(c);
        } else
        {
            searchString = _autoKeySelectionBuffer.toString();
        }
        int selectedRow;
        // The case-insensitive prefix search runs from startRow to the end, then wraps to rows 0
        // up to startRow; when startRow equals the row count, the first pass is empty and only the
        // wrap runs. With no match, the selection is unchanged.
        if ((selectedRow = findRow(searchString, startRow, numberOfRows, true, true)) != -1 || (selectedRow = findRow(searchString, 0, startRow, true, true)) != -1)
        {
            setRowSelectionInterval(selectedRow, selectedRow);
            scrollRectToVisible(getCellRect(selectedRow, 0, true));
        }
        _timer.restart();
        // The key is still passed to the superclass after the selection change.
        return super.processKeyBinding(ks, e, condition, pressed);
    }

    /**
     * Events from a column model other than the cached one are ignored; any column added, removed
     * or moved drops the per-column arrays, because their indices no longer line up.
     */
    public void columnAdded(TableColumnModelEvent e){
        super.columnAdded(e);
        if (e.getSource() != _tableColumnModel)
            return;
        _resetColumnModelDependants();
    }

    public void columnRemoved(TableColumnModelEvent e){
        super.columnRemoved(e);
        if (e.getSource() != _tableColumnModel)
            return;
        _resetColumnModelDependants();
    }

    public void columnMoved(TableColumnModelEvent e){
        super.columnMoved(e);
        if (e.getSource() != _tableColumnModel)
            return;
        _resetColumnModelDependants();
    }

    /**
     * The adjusting flag is set before the guards, so any press suppresses componentResized until
     * release. Widths are captured only for header presses with custom auto resize on.
     */
    public void mousePressed(MouseEvent e){
        super.mousePressed(e);
        _isPotentiallyAdjustingColumnWidth = true;
        if (!isEnabled())
            return;
        if (!_isCustomAutoResizeModeEnabled)
            return;
        if (_theTableHeader == null)
            return;
        if (e.getSource() != _theTableHeader)
            return;
        _saveColumnWidths();
        return;
    }

    /**
     * The flag is cleared on every release; for a header release with custom auto resize on, the
     * widths are compared with the snapshot to fix the dragged column.
     */
    public void mouseReleased(MouseEvent e){
        super.mouseReleased(e);
        _isPotentiallyAdjustingColumnWidth = false;
        if (!isEnabled())
            return;
        if (!_isCustomAutoResizeModeEnabled)
            return;
        if (_theTableHeader == null)
            return;
        if (e.getSource() != _theTableHeader)
            return;
        _compareColumnWidths();
        return;
    }

    public void mouseClicked(MouseEvent e){
        super.mouseClicked(e);
    }

    public void mouseEntered(MouseEvent e){
        super.mouseEntered(e);
    }

    public void mouseExited(MouseEvent e){
        super.mouseExited(e);
    }

    /**
     * Only ticks of this table's own timer clear the buffer, so the next typed key starts a new
     * search.
     */
    public void actionPerformed(ActionEvent e){
        if (e.getSource() != _timer)
            return;
        if (_autoKeySelectionBuffer.length() > 0)
            _autoKeySelectionBuffer.setLength(0);
    }

    /**
     * Only resizes of this table's viewport matter, and none while a mouse button is down, so a
     * column drag is not overwritten.
     */
    public void componentResized(ComponentEvent e){
        if (!_isCustomAutoResizeModeEnabled)
            return;
        if (_isPotentiallyAdjustingColumnWidth)
            return;
        if (_scrollPane == null)
            return;
        if (e.getSource() != _scrollPane.getViewport())
            return;
        else{
            autoResizeColumns();
            return;
        }
    }

    /**
     * The remaining ComponentListener callbacks are not needed and do nothing.
     */
    public void componentShown(ComponentEvent e){
    }

    public void componentHidden(ComponentEvent e){
    }

    public void componentMoved(ComponentEvent e){
    }

    /**
     * Accepts only KEY_TYPED-style events: key code VK_UNDEFINED, a defined character, no
     * modifiers or Shift only, and condition WHEN_FOCUSED. Typed keys would otherwise
     * be seen again through the ancestor maps.
     */
    protected boolean _isAcceptableForAutoKeySelection(KeyStroke ks, KeyEvent e, int condition, boolean pressed){
        int keyCode = e.getKeyCode();
        char keyChar = e.getKeyChar();
        // getModifiers uses the older masks; allowing SHIFT_MASK alone lets capital letters
        // through, and the search ignores case anyway.
        int modifiers = e.getModifiers();
        return keyCode == KeyEvent.VK_UNDEFINED && keyChar != KeyEvent.CHAR_UNDEFINED && (modifiers == 0 || modifiers == InputEvent.SHIFT_MASK) && condition == WHEN_FOCUSED;
    }

    /**
     * After this, getColumnToolTip returns null, every column is sortable and getColumnWidth
     * returns -1 until new values are set.
     */
    private void _resetColumnModelDependants(){
        _columnToolTips = null;
        _isColumnSortable = null;
        _columnWidths = null;
    }

    /**
     * A column's own header renderer wins over the header's default one; with no header there is
     * nothing to measure and null is returned.
     */
    private TableCellRenderer _getHeaderRenderer(int column){
        if (_theTableHeader == null)
            return null;
        TableColumn tableColumn = _tableColumnModel.getColumn(column);
        TableCellRenderer renderer = tableColumn.getHeaderRenderer();
        if (renderer == null)
            renderer = _theTableHeader.getDefaultRenderer();
        return renderer;
    }

    /**
     * A column's own cell renderer wins; otherwise the default renderer for the column's class is
     * used, the same one that draws its cells.
     */
    private TableCellRenderer _getCellRenderer(int column){
        TableColumn tableColumn = _tableColumnModel.getColumn(column);
        TableCellRenderer renderer = tableColumn.getCellRenderer();
        if (renderer == null)
            renderer = getDefaultRenderer(getColumnClass(column));
        return renderer;
    }

    private int _getHeaderWidth(int column){
        TableCellRenderer renderer = _getHeaderRenderer(column);
        if (renderer == null)
            return 0;
        TableColumn tableColumn = _tableColumnModel.getColumn(column);
        Object headerValue = tableColumn.getHeaderValue();
        // The header value is rendered at row -1 and its preferred width measured, the same way
        // the header draws it.
        Component component = renderer.getTableCellRendererComponent(this, headerValue, false, false, -1, column);
        int headerWidth = component.getPreferredSize().width;
        // leave room for the sort arrow on sortable columns
        if (isColumnSortable(column) && column != getSortColumn()){
            headerWidth += SortableTableArrowIcon.ICON_ASCENDING.getIconWidth();
            if (component instanceof DefaultTableCellRenderer)
                headerWidth += ((DefaultTableCellRenderer)component).getIconTextGap();
        }
        return headerWidth;
    }

    /**
     * Captures the actual widths, not preferred widths, because a header drag changes the actual
     * width.
     */
    private void _saveColumnWidths(){
        int columnCount = getColumnCount();
        _mousePressedWidths = new int[columnCount];
        for (int i = 0; i < columnCount; i++){
            TableColumn tableColumn = _tableColumnModel.getColumn(i);
            _mousePressedWidths[i] = tableColumn.getWidth();
        }

    }

    private void _compareColumnWidths(){
        if (_mousePressedWidths == null)
            return;
        int columnCount = getColumnCount();
        int currentMousePressedWidths[] = new int[columnCount];
        for (int i = 0; i < columnCount; i++){
            TableColumn tableColumn = _tableColumnModel.getColumn(i);
            currentMousePressedWidths[i] = tableColumn.getWidth();
        }

        // A click or a reorder drag leaves every width unchanged, so nothing is fixed.
        if (Arrays.equals(_mousePressedWidths, currentMousePressedWidths))
            return;
        // the first column whose width changed is the one the user resized
        for (int i = 0; i < columnCount; i++){
            int savedWidth = _mousePressedWidths[i];
            int currentWidth = currentMousePressedWidths[i];
            if (currentWidth == savedWidth)
                continue;
            // Only the first changed column is fixed, at its new width, and the others stay
            // flexible. For example, [100, 100, 100] becoming [130, 70, 100] fixes column 0 at 130
            // while column 1 keeps sharing the free space.
            setColumnWidth(i, currentWidth);
            break;
        }

    }

    static{
        // A fresh TableColumn supplies Swing's default minimum and preferred widths, so these
        // constants match TableColumn without writing the numbers here.
        TableColumn dummyColumn = new TableColumn();
        DEFAULT_MINIMUM_WIDTH = dummyColumn.getMinWidth();
        DEFAULT_PREFERRED_WIDTH = dummyColumn.getPreferredWidth();
        // Singleton sets make TAB alone move focus forward and Shift+TAB alone move it backward
        // when TAB_TRANSFERS_FOCUS is set.
        FORWARD_TRAVERSAL_KEYSTROKES = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        BACKWARD_TRAVERSAL_KEYSTROKES = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
    }
}
