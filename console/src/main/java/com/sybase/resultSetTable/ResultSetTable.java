package com.sybase.resultSetTable;

import com.sybase.resultSetTable.ResultSetTableClient.Operation;
import com.sybase.util.Platform;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRowHeader;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableModel;

/**
 * Display a <code>java.sql.ResultSet</code> in a tabular format. In addition to providing basic display
 * capabilities, the class also builds a context menu by default. The items in this menu can be used in
 * conjunction with a class which implements the {@link ResultSetTableClient} interface to implement a variety
 * of features. See {@link DefaultResultSetTableClient} for an example.
 */
public class ResultSetTable extends JPanel implements MouseListener, ListSelectionListener, PopupMenuListener {

    public final static int AFTER_SELECTION = -1;
    public final static int AT_END = -2;
    public final static int SYSTEM_FONT = 0;
    public final static int EDITOR_FONT = 1;
    public final static int CUSTOM_FONT = 2;

    /**
     * The maximum number of rows to fetch for a query.
     */
    protected int _maxRows = DEFAULT_MAX_ROWS;
    private static final int DEFAULT_MAX_ROWS = 1000;

    public static final String DBG_TABLE = "+Table";
    public static final String DBG_TABLE_MODEL = "+Model";
    public static final String DBG_WORKER_THREAD = "+WorkerThread";

    protected NullAwareTable _table;
    protected JScrollPane _scrollPane;
    protected SybRowHeader _rowHeader = null;

    protected EventListenerList _listeners;
    private int _truncationLength = 0;

    private JPopupMenu _contextMenu = null;

    private ResultSetTableClient _client = null;
    private Operation _currentEditingOperation = Operation.NONE;

    /**
     * Create a new <code>ResultSetTable</code> object which is configured with {@link DefaultResultSetTableClient}
     * as the client to use.
     */
    public ResultSetTable() {
        // The default client makes the table read-only. The other constructor leaves editability
        // to the caller.
        this(new DefaultResultSetTableClient());
        setEditable(false);
    }

    /**
     * Create a new <code>ResultSetTable</code> object.
     *
     * @param client The {@link ResultSetTableClient} to use for various services
     */
    public ResultSetTable(ResultSetTableClient client) {
        // A client is required, because the panel depends on it for the services it provides.
        if (client == null) {
            throw new IllegalArgumentException("ResultSetTableClient cannot be null");
        }
        _client = client;

        // A single-cell grid lets the scroll pane fill the whole panel.
        setLayout(new GridLayout(0, 1));
        setOpaque(true);
        setBackground(SystemColor.window);
        setAlignmentX(JComponent.LEFT_ALIGNMENT);

        _table = new NullAwareTable(this);
        _table.addMouseListener(this);
        _table.getSelectionModel().addListSelectionListener(this);
        _table.setOpaque(true);
        installDefaultKeyboardActions();

        _scrollPane = new JScrollPane(_table);
        _scrollPane.addMouseListener(this);
        add(_scrollPane);

        // The viewport is painted to match the table, so space below the last row looks like part
        // of the table.
        _scrollPane.getViewport().setBackground(_table.getBackground());
    }

    /**
     * Tell the table to display the data contained in a <code>ResultSet</code>. No attempt is made to close the
     * <code>ResultSet</code>.
     *
     * @param databaseConnection The database connection that the result set belongs to.
     * @param resultSet The <code>ResultSet</code> to be displayed
     */
    public void setResultSet(Connection databaseConnection, ResultSet resultSet) {
        setResultSet(databaseConnection, resultSet, null, null, null);
    }

    public void setResultSet(Connection databaseConnection, ResultSet resultSet, String useStatement,
            String cannotBeCompleted) {
        setResultSet(databaseConnection, resultSet, useStatement, cannotBeCompleted, null);
    }

    /**
     * Tell the table to display the data contained in a <code>ResultSet</code>. No attempt is made to close the
     * <code>ResultSet</code>.
     *
     * @param databaseConnection The database connection that the result set belongs to.
     * @param resultSet The <code>ResultSet</code> to be displayed
     * @param workerThread An external thread that is used to load the rows
     */
    public void setResultSet(Connection databaseConnection, ResultSet resultSet, String useStatement,
            String cannotBeCompleted, WorkerThread workerThread, boolean resultValue) {
        // A null result set is rejected before any state changes, so the current table stays as it
        // was.
        if (resultSet == null) {
            throw new IllegalArgumentException();
        }
        // Any open menu is closed because its items refer to the previous data.
        closeContextMenu();
        _table.setResultSet(databaseConnection, resultSet, _maxRows, useStatement, cannotBeCompleted, workerThread,
                resultValue);
    }

    public void setResultSet(Connection databaseConnection, ResultSet resultSet, String useStatement,
            String cannotBeCompleted, WorkerThread workerThread) {
        setResultSet(databaseConnection, resultSet, useStatement, cannotBeCompleted, workerThread, false);
    }

    public void setResultSet(Connection databaseConnection, ScrollableResultSet scrollableResultSet) {
        setResultSet(databaseConnection, scrollableResultSet, null);
    }

    public void setResultSet(Connection databaseConnection, ScrollableResultSet scrollableResultSet,
            WorkerThread workerThread) {
        setResultSet(databaseConnection, scrollableResultSet, null, null, workerThread);
    }

    /**
     * Tell the table to display the data contained in a <code>ScrollableResultSet</code>. No attempt is made to
     * close the <code>ScrollableResultSet</code>.
     *
     * @param databaseConnection The database connection that the result set belongs to.
     * @param scrollableResultSet The <code>ScrollableResultSet</code> to be displayed
     */
    public void setResultSet(Connection databaseConnection, ScrollableResultSet scrollableResultSet,
            String useStatement, String cannotBeCompleted, WorkerThread workerThread) {
        if (scrollableResultSet == null) {
            throw new IllegalArgumentException();
        }
        closeContextMenu();
        // The row limit comes from the scrollable result set, which overrides any value set with
        // setMaximumRows.
        _maxRows = scrollableResultSet.getMaxRows();
        // A table that already holds a result set is destroyed and replaced by a fresh
        // NullAwareTable. The new table gets the mouse and selection listeners and is placed in
        // the scroll pane.
        if (_table.getResultSet() != null) {
            _table.removeMouseListener(this);
            _table.getSelectionModel().removeListSelectionListener(this);
            _table.destroy();
            _table = new NullAwareTable(this);
            _table.addMouseListener(this);
            _table.getSelectionModel().addListSelectionListener(this);
            _table.setOpaque(true);
            _scrollPane.setViewportView(_table);
            // The new table needs the keyboard actions again because registerKeyboardAction always
            // targets the current _table.
            installDefaultKeyboardActions();
        }
        _table.setResultSet(databaseConnection, scrollableResultSet, useStatement, cannotBeCompleted, workerThread);
    }

    public ResultSet getResultSet() {
        return _table.getResultSet();
    }

    public void showRowHeader(boolean showRowHeader) {
        if (showRowHeader) {
            if (_rowHeader == null) {
                _rowHeader = new SybRowHeader(_table);
            }
            _scrollPane.setRowHeaderView(_rowHeader);
            _rowHeader.addMouseListener(this);
        } else {
            _scrollPane.setRowHeaderView(null);
            if (_rowHeader != null) {
                _rowHeader.removeMouseListener(this);
                _rowHeader.destroy();
                _rowHeader = null;
            }
        }
    }

    public void showHeaderToolTips(boolean showHeaderTooltips) {
        _table.showHeaderToolTips(showHeaderTooltips);
    }

    /**
     * Get the <code>ScrollableResultSet</code> object that backs this table. If there is no table, it returns
     * <code>null</code>. If there is a table but the underlying table model is not a
     * <code>ResultSetTableModel</code> it also returns <code>null</code>.
     *
     * @return The ScrollableResultSet object
     */
    public ScrollableResultSet getScrollableResultSet() {
        ScrollableResultSet scrollableResultSet = null;

        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel instanceof ResultSetTableModel) {
                scrollableResultSet = ((ResultSetTableModel) tableModel).getScrollableResultSet();
            }
        }

        return scrollableResultSet;
    }

    private void installDefaultKeyboardActions() {
        ActionListener copyAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Notification 0 is fired before the copy, on both the keystroke path and the menu
                // path.
                fireNotificationEvent(0);
                copy();
            }
        };

        KeyStroke copyKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit()
                .getMenuShortcutKeyMask());

        // Remove any existing mapping it may have
        _table.unregisterKeyboardAction(copyKeyStroke);
        registerKeyboardAction(copyAction, copyKeyStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Ctrl/Cmd+Insert triggers the same copy action as Ctrl/Cmd+C.
        KeyStroke copyKeyStrokeInsert = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, Toolkit.getDefaultToolkit()
                .getMenuShortcutKeyMask());

        // Remove any existing mapping it may have
        _table.unregisterKeyboardAction(copyKeyStrokeInsert);
        registerKeyboardAction(copyAction, copyKeyStrokeInsert, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ActionListener deleteRowsAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Delete beeps instead of acting when the table is read-only, busy editing or
                // inserting, or has no row selected.
                if (canEditOrDelete()) {
                    deleteRows();
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
        };

        KeyStroke deleteKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

        // Remove any existing mapping it may have
        _table.unregisterKeyboardAction(deleteKeyStroke);
        registerKeyboardAction(deleteRowsAction, deleteKeyStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        ActionListener findAction = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openFindWindow();
            }
        };

        KeyStroke findKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit()
                .getMenuShortcutKeyMask());

        // Remove any existing mapping it may have
        _table.unregisterKeyboardAction(findKeyStroke);
        registerKeyboardAction(findAction, findKeyStroke, WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * Set the string to display for null cells.
     *
     * @param nullString The text to be displayed
     */
    public void setNullDisplayString(String nullString) {
        if (_table != null) {
            _table.setNullDisplayString(nullString);
        }
    }

    /**
     * Set the string to display for a default value.
     *
     * @param defaultValueDisplayString The string to have as the default
     */
    public void setDefaultValueDisplayString(String defaultValueDisplayString) {
        if (_table != null) {
            _table.setDefaultValueDisplayString(defaultValueDisplayString);
        }
    }

    /**
     * Set the desired truncation length for displayed values. The default length is 0.
     *
     * @param truncationLength The number of characters or digits to truncate to
     */
    public void setTruncationLength(int truncationLength) {
        // Setting the same value again is ignored, so the table is told only about real changes.
        if (truncationLength != _truncationLength) {
            // Not currently set, or is changing value
            _truncationLength = truncationLength;
            if (_table != null) {
                _table.notifyTruncationLengthChanged(_truncationLength);
            }
        }
    }

    public int getTruncationLength() {
        return _truncationLength;
    }

    /**
     * Set the maximum number of rows this table will display. It is important to set this number to a reasonable
     * value and not allow the table to try to show hundreds of thousands of rows. The default is that up to 1000
     * rows are fetched. When a value less than 0 is passed, the maximum value, <code>Integer.MAX_VALUE</code>, is
     * used.
     *
     * @param numRows The maximum number of rows to fetch
     */
    public void setMaximumRows(int numRows) {
        // Any negative value means no limit, and 0 is stored as given. Note that the scrollable
        // result set overload later overwrites this value.
        if (numRows < 0) {
            _maxRows = Integer.MAX_VALUE;
        } else {
            _maxRows = numRows;
        }
    }

    public int getMaximumRows() {
        return _maxRows;
    }

    /**
     * Set whether this table is sortable.
     *
     * @param sortable When true the table is sortable. When false the table is not sortable.
     */
    public void setSortable(boolean sortable) {
        _table.setSortable(sortable);
    }

    public boolean isSortable() {
        return _table.isSortable();
    }

    public RowSorter.SortKey getSortKey() {
        RowSorter.SortKey sortKey = null;

        RowSorter rowSorter = _table.getRowSorter();
        if (rowSorter != null) {
            List<? extends RowSorter.SortKey> keys = rowSorter.getSortKeys();
            // Only the primary sort key is reported; secondary keys are ignored.
            if (keys.size() > 0) {
                sortKey = keys.get(0);
            }
        }

        return sortKey;
    }

    public void setSortKey(RowSorter.SortKey sortKey) {
        if (_table != null) {
            RowSorter rowSorter = _table.getRowSorter();
            if (rowSorter != null) {
                ArrayList<RowSorter.SortKey> keys = null;
                if (sortKey != null) {
                    keys = new ArrayList<RowSorter.SortKey>();
                    keys.add(sortKey);
                }
                // A null key passes a null list, which clears sorting.
                rowSorter.setSortKeys(keys);
            }
        }
    }

    /**
     * Set whether the current sorting key order should be disregarded for special actions such as updating rows.
     * At the end of such an action, {@code setIgnoreSorterChanges(false)} must be called to resume handling sort
     * key order.
     *
     * @param ignore {@code true} to disregard sort key order, {@code false} to resume handling sort key order.
     *
     */
    public void setIgnoreSorterChanges(boolean ignore) {
        // Unlike most setters here, this one throws IllegalStateException when the table is gone,
        // after destroy, instead of ignoring the call.
        if (_table == null) {
            throw new IllegalStateException("Table has not been created yet");
        }
        _table.setIgnoreSorterChanges(ignore);
    }

    // /////////////////////////////////////////////////////////////////////////
    // / API to support the editing of rows
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Set whether this table is editable.
     *
     * @param editable When true the table is editable. When false the table is not editable.
     */
    public void setEditable(boolean editable) {
        _table.setEditable(editable);
    }

    public boolean isEditable() {
        // The table may not exist, so check for it first.
        return (_table != null) && _table.isEditable();
    }

    /**
     * Whether the underlying table model can generate SQL statements.
     */
    protected boolean canGenerateSQL() {
        boolean generateSQL = false;

        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel instanceof ResultSetTableModel) {
                generateSQL = ((ResultSetTableModel) tableModel).canGenerateSQL();
            }
        }

        return generateSQL;
    }

    /**
     * Delete the rows in the result set selected for deletion.
     */
    public void deleteRows() {
        // Need to have these additional checks in case deleteRows is invoked by client's Delete button.
        if (_table.isEditable() && (_currentEditingOperation == Operation.NONE)) {
            _table.deleteRows();
        }
    }

    /**
     * Tell the table to return what operation it is doing, this may be none, insert or update.
     *
     * @return The editing operation
     */
    public Operation getCurrentEditingOperation() {
        return _currentEditingOperation;
    }

    /**
     * Start inserting a new row into the table after the row passed as the argument. Specifying AT_END will insert
     * the row at the end of the table. Specifying AFTER_SELECTION will insert the new row after the last selected
     * row.
     *
     * @param rowNumber The row number to insert the row directly after
     */
    public void beginInsert(int rowNumber) {
        // Accepted values are any row index from 0 up, or one of the two negative sentinels. Any
        // other negative value throws IllegalArgumentException.
        if ((rowNumber >= 0) || (rowNumber == AT_END) || (rowNumber == AFTER_SELECTION)) {
            // A row number past the end is rejected. AT_END and AFTER_SELECTION are negative, so
            // they always pass this test, even on an empty table. For example, 5 on a 5-row table
            // throws, while 4 is accepted.
            if (rowNumber < _table.getRowCount()) {
                if (_currentEditingOperation != Operation.NONE) {
                    // Only one edit may run at a time. A second insert, or an insert during an
                    // update, throws IllegalStateException.
                    throw new IllegalStateException("Cannot start insertion already "
                            + ((_currentEditingOperation == Operation.INSERT) ? "inserting" : "updating"));
                }
                // Need to have this test in case beginInsert is invoked by client's Insert button.
                if (_table.isEditable()) {
                    _table.startInsert(rowNumber);
                    _currentEditingOperation = Operation.INSERT;
                }
            } else {
                // Row to insert after is beyond current number
                throw new IllegalArgumentException(Integer.toString(rowNumber));
            }
        } else {
            throw new IllegalArgumentException(Integer.toString(rowNumber));
        }
    }

    public boolean isInserting() {
        return (_table != null ? _table.isInserting() : false);
    }

    /**
     * Add a listener to this class.
     *
     * @param resultSetTableListener The listener to add
     */
    public void addResultSetTableListener(ResultSetTableListener resultSetTableListener) {
        // Null listeners are ignored, and the list is created lazily on the first add.
        if (resultSetTableListener != null) {
            if (_listeners == null) {
                _listeners = new EventListenerList();
            }
            _listeners.add(ResultSetTableListener.class, resultSetTableListener);
        }
    }

    /**
     * Remove a listener previously added to this class.
     *
     * @param resultSetTableListener The listener to remove
     */
    public void removeResultSetTableListener(ResultSetTableListener resultSetTableListener) {
        if ((resultSetTableListener != null) && (_listeners != null)) {
            _listeners.remove(ResultSetTableListener.class, resultSetTableListener);
        }
    }

    public void addFocusListener(FocusListener focusListener) {
        // Focus listeners attach to the inner table, because that table, not the panel, receives
        // focus.
        if ((focusListener != null) && (_table != null)) {
            _table.addFocusListener(focusListener);
        }
    }

    public void removeFocusListener(FocusListener focusListener) {
        if ((focusListener != null) && (_table != null)) {
            _table.removeFocusListener(focusListener);
        }
    }

    public void addListSelectionListener(ListSelectionListener listSelectionListener) {
        if ((listSelectionListener != null) && (_table != null)) {
            _table.getSelectionModel().addListSelectionListener(listSelectionListener);
        }
    }

    public void removeListSelectionListener(ListSelectionListener listSelectionListener) {
        if ((listSelectionListener != null) && (_table != null)) {
            _table.getSelectionModel().removeListSelectionListener(listSelectionListener);
        }
    }

    /**
     * Notify all listeners that an exception has occurred.
     *
     * @param exception The exception to report
     */
    protected void fireResultSetTableExceptionEvent(Exception exception) {
        // A null exception is dropped without notifying anyone.
        if ((_listeners != null) && (exception != null)) {
            Object[] listeners = _listeners.getListenerList();

            // Go in reverse order to allow for the possibility of listeners being added and removed during
            // processing, which shouldn't cause us to send this event to the additional listeners. This is the
            // normal java convention.

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ResultSetTableListener.class) {
                    ResultSetTableEvent event = new ResultSetTableEvent(this, exception);
                    ((ResultSetTableListener) listeners[i + 1]).exception(event);
                }
            }
        }
    }

    void fireNotificationEvent(int notification) {
        if (_listeners != null) {
            Object[] listeners = _listeners.getListenerList();

            int listenerCount = listeners.length - 2;
            if (listenerCount >= 0) {
                // A single event is shared by all listeners and carries the selected row at firing
                // time.
                ResultSetTableEvent event = new ResultSetTableEvent(this, notification, _table.getSelectedRow());

                // Go in reverse order to allow for the possibility of listeners being added and removed during
                // processing, which shouldn't cause us to send this event to the additional listeners. This is the
                // normal java convention.

                for (int i = listenerCount; i >= 0; i -= 2) {
                    if (listeners[i] == ResultSetTableListener.class) {
                        ((ResultSetTableListener) listeners[i + 1]).notify(event);
                    }
                }
            }
        }
    }

    boolean fireSortEvent(RowSorter.SortKey sortKey) {
        boolean handled = false;
        ResultSetTableEvent event = null;

        if (_listeners != null) {
            Object[] listeners = _listeners.getListenerList();

            int listenerCount = listeners.length - 2;
            if (listenerCount >= 0) {
                // Listeners are tried from the last added to the first, and the first one that
                // returns true stops the loop. A false result means no listener handled the sort.
                for (int i = listenerCount; i >= 0; i -= 2) {
                    if (listeners[i] == ResultSetTableListener.class) {
                        if (event == null) {
                            event = new ResultSetTableEvent(this, sortKey);
                        }
                        handled = ((ResultSetTableListener) listeners[i + 1]).sortColumn(event);
                        if (handled) {
                            break;
                        }
                    }
                }
            }
        }

        return handled;
    }

    boolean fireSelectAllEvent() {
        boolean handled = false;
        ResultSetTableEvent event = null;

        if (_listeners != null) {
            Object[] listeners = _listeners.getListenerList();

            int listenerCount = listeners.length - 2;
            if (listenerCount >= 0) {
                for (int i = listenerCount; i >= 0; i -= 2) {
                    // The select-all request ends at the first listener that handles it.
                    if (listeners[i] == ResultSetTableListener.class) {
                        if (event == null) {
                            event = new ResultSetTableEvent(this);
                        }
                        handled = ((ResultSetTableListener) listeners[i + 1]).selectAll(event);
                        if (handled) {
                            break;
                        }
                    }
                }
            }
        }

        return handled;
    }

    private boolean fireCopyColumnEvent(int columnToCopy) {
        boolean handled = false;
        ResultSetTableEvent event = null;

        if (_listeners != null) {
            Object[] listeners = _listeners.getListenerList();

            int listenerCount = listeners.length - 2;
            if (listenerCount >= 0) {

                // Go in reverse order to allow for the possibility of listeners being added and removed during
                // processing, which shouldn't cause us to send this event to the additional listeners. This is the
                // normal java convention.

                for (int i = listenerCount; i >= 0; i -= 2) {
                    // The column-copy request ends at the first listener that handles it; if none
                    // does, the caller copies the columns itself.
                    if (listeners[i] == ResultSetTableListener.class) {
                        if (event == null) {
                            event = new ResultSetTableEvent(this);
                            event.setColumn(columnToCopy);
                        }
                        handled = ((ResultSetTableListener) listeners[i + 1]).copyColumn(event);
                        if (handled) {
                            break;
                        }
                    }
                }
            }
        }

        return handled;
    }

    private void closeContextMenu() {
        if (_contextMenu != null) {
            _contextMenu.setVisible(false);
        }
    }

    /**
     * Get the <code>ResultSetTableClient</code> object for this table.
     *
     * @return The client
     */
    ResultSetTableClient getClient() {
        return _client;
    }

    /**
     * Tell the <code>ResultSetTable</code> object that it should destroy itself and release any data structures it
     * allocates. Listeners added to the <code>ResultSetTable</code> are also removed.
     */
    public void destroy() {
        // If the find dialog is currently open close it.
        FindDialog.closeIfOpen();

        closeContextMenu();

        if (_scrollPane != null) {
            // Remove the listener before the scroll pane is released.
            _scrollPane.removeMouseListener(this);
            _scrollPane = null;
        }

        if (_rowHeader != null) {
            _rowHeader.removeMouseListener(this);
            _rowHeader.destroy();
            _rowHeader = null;
        }

        if (_table != null) {
            _table.cancelEditing();
            _table.removeMouseListener(this);
            _table.getSelectionModel().removeListSelectionListener(this);
            _table.destroy();
            _table = null;
        }

        if (_listeners != null) {

            // Remove any listeners left, typically listeners registered by users of the APIs

            int additionalListeners = _listeners.getListenerCount();

            // Each pass re-reads the listener list and removes the listener at index 1, the first
            // registered listener; the pair count bounds the loop so every ResultSetTableListener
            // is removed. Every entry is cast to ResultSetTableListener, so the list must hold
            // only that type.
            for (int i = 0; i < additionalListeners; i++) {
                Object[] listeners = _listeners.getListenerList();
                _listeners.remove(ResultSetTableListener.class, (ResultSetTableListener) listeners[1]);
            }
            _listeners = null;
        }

        // The client is dropped, so getClient returns null after destroy.
        _client = null;
    }

    public boolean isEditing() {
        return (_table != null ? _table.isEditing() : false);
    }

    /**
     * Start editing the current cell for updating. This involves allowing the cell to switch to editing mode and
     * also maintaining the current operation being carried out. If there is no table then this throws an
     * IllegalStateException.
     */
    public void beginUpdate() {
        if (_table == null) {
            throw new IllegalStateException();
        }

        int selectedRow = _table.getSelectedRow();
        if (selectedRow != -1) {
            int selectedColumn = _table.getSelectedColumn();
            // With no column selected, editing starts in the first column.
            if (selectedColumn == -1) {
                selectedColumn = 0;
            }
            // The UPDATE state is recorded only when the table actually entered editing. With no
            // row selected, nothing happens.
            if (_table.startEditing(selectedRow, selectedColumn)) {
                _currentEditingOperation = Operation.UPDATE;
            }
        }
    }

    /**
     * Complete the current edit operation.
     *
     * @return true if editing completed successfully.
     */
    public boolean completeEditing() {
        // The operation returns to NONE only when the table accepts the stop. A failed stop keeps
        // the edit active and returns false.
        if (_currentEditingOperation != Operation.NONE) {
            if (_table != null) {
                if (_table.stopEditing()) {
                    _currentEditingOperation = Operation.NONE;
                }
            }
        }
        return _currentEditingOperation == Operation.NONE;
    }

    /**
     * Cancel the current edit operation and return the table back to display mode.
     */
    public void cancelEditing() {
        if (_currentEditingOperation != Operation.NONE) {
            if (_table != null) {
                _table.cancelEditing();
            }
        }
        // Update this regardless of whether or not _table is null
        _currentEditingOperation = Operation.NONE;
    }

    public void copy() {
        _table.copy();
    }

    public void copySelectedCells() {
        _table.copySelectedCells();
    }

    public void copyColumns() {
        _table.copyColumns();
    }

    public void requestFocus() {
        if (_table != null) {
            _table.requestFocus();
        }
    }

    public void registerKeyboardAction(ActionListener action, String command, KeyStroke keyStroke,
            int conditionCondition) {
        if (_table == null) {
            throw new IllegalStateException();
        }
        _table.registerKeyboardAction(action, command, keyStroke, conditionCondition);
    }

    public void registerKeyboardAction(ActionListener action, KeyStroke keyStroke, int conditionCondition) {
        registerKeyboardAction(action, null, keyStroke, conditionCondition);
    }

    public void unregisterKeyboardAction(KeyStroke keyStroke) {
        if (_table == null) {
            throw new IllegalStateException();
        }
        _table.unregisterKeyboardAction(keyStroke);
    }

    // /////////////////////////////////////////////////////////////////////////
    // / MouseListener methods - used for context menu
    // /////////////////////////////////////////////////////////////////////////

    public void mouseClicked(MouseEvent me) {
    }

    public void mousePressed(MouseEvent me) {
        // The popup trigger is tested on both press and release because platforms differ in which
        // event carries it.
        if (me.isPopupTrigger()) {
            me.consume();
            showPopupMenu(me);
        } else if (me.getSource() == _scrollPane) {
            deselectAllRows();
        } else if (me.getSource() == _rowHeader) {

            // Translate row header mouse click point into table coordinates.
            Point pt = SwingUtilities.convertPoint((Component) me.getSource(), me.getPoint(), _table);
            // A row-header press selects the row under the pointer, adding it to the existing
            // selection.
            int rowNum = _table.rowAtPoint(pt);
            selectRow(rowNum);
        }
    }

    public void mouseReleased(MouseEvent me) {
        if (me.isPopupTrigger()) {
            me.consume();
            showPopupMenu(me);
        }
    }

    public void mouseEntered(MouseEvent me) {
    }

    public void mouseExited(MouseEvent me) {
    }

    // /////////////////////////////////////////////////////////////////////////
    // / ListSelectionListener method - used to forward events
    // /////////////////////////////////////////////////////////////////////////

    public void valueChanged(ListSelectionEvent lse) {
        // Only events from the current table's own selection model are re-sent, with this panel as
        // the source. Listeners added through addListSelectionListener get the raw events
        // directly.
        if ((lse.getSource() == _table.getSelectionModel()) && (_listeners != null)) {
            Object[] listeners = _listeners.getListenerList();

            // Go in reverse order to allow for the possibility of listeners
            // being added and removed during processing, which shouldn't
            // cause us to send this event to the additional listeners. This
            // is the normal java convention.

            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ResultSetTableListener.class) {
                    ((ResultSetTableListener) listeners[i + 1]).selectionChanged(new ListSelectionEvent(this, lse
                            .getFirstIndex(), lse.getLastIndex(), lse.getValueIsAdjusting()));
                }
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // / Table popup menu code
    // /////////////////////////////////////////////////////////////////////////

    /*
     * Show the popup menu at the position of the click.
     */
    private void showPopupMenu(MouseEvent me) {
        Point pt = null;

        // Need to get the current row and column number.
        if ((me.getSource() == _scrollPane) || (me.getSource() == _rowHeader)) {
            // Points from the scroll pane or row header are converted into table coordinates
            // before finding the row and column.
            pt = SwingUtilities.convertPoint((Component) me.getSource(), me.getPoint(), _table);
        } else {
            pt = me.getPoint();
        }

        if (me.getSource() == _scrollPane) {
            // A right-click on empty scroll pane space first tries to end any edit in progress. If
            // the edit cannot be completed, no menu is shown.
            if (!deselectAllRows()) {
                return;
            }
        }

        int rowNum = _table.rowAtPoint(pt);
        int colNum = _table.columnAtPoint(pt);
        // If the clicked cell is already selected, the selection is kept, so a multi-cell
        // selection survives opening the menu.
        if (!_table.isCellSelected(rowNum, colNum)) {
            // During an insert or update, clicking an unselected cell does not move the selection,
            // and no menu appears.
            if (getCurrentEditingOperation() != Operation.NONE) {

                // Ignore the mouse click when editing the table.
                return;
            }

            // Select the clicked cell.
            if (rowNum != -1 && colNum != -1) {
                _table.setRowSelectionInterval(rowNum, rowNum);
                _table.setColumnSelectionInterval(colNum, colNum);
            } else if ((rowNum != -1) && (me.getSource() == _rowHeader)) {

                // Select all cells of the clicked row.
                _table.setRowSelectionInterval(rowNum, rowNum);
                int last = _table.getColumnCount() - 1;
                _table.setColumnSelectionInterval(0, last);
            }
        }

        // A fresh menu is built on every popup, so the enabled states reflect the current
        // selection and editing state.
        _contextMenu = createContextMenu();
        if (_contextMenu != null) {
            _contextMenu.addPopupMenuListener(this);
            UIUtils.showJPopupMenu(_contextMenu, _table, pt);
        }
    }

    /**
     * Create the context menu to display. The default action is to build a menu and return it. Sub classes can
     * override this to return whatever menu they would like.
     *
     * @return The popup menu
     */
    protected JPopupMenu createContextMenu() {
        final ResultSetTableResourcesBase rb = ResultSetTableResourcesBase.getBundle();

        int rowNum = _table.getSelectedRow();
        int colNum = _table.getSelectedColumn();

        JPopupMenu contextMenu = new JPopupMenu();

        JMenu copyMenu = new SybMenu(rb.get("Copy Data"));
        if (!Platform.isMacOS()) {
            copyMenu.setIcon(new ImageIcon("copy"));
        }

        JMenuItem menuItemC = new SybMenuItem(rb.get("COPY_CELLS"));
        menuItemC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                fireNotificationEvent(0);
                copySelectedCells();
            }
        });
        // Copy Cells and Copy Row are disabled when no row is selected, and Copy Column when no
        // column is selected.
        if (rowNum == -1) {
            menuItemC.setEnabled(false);
        }
        copyMenu.add(menuItemC);

        JMenuItem menuItemD = new SybMenuItem(rb.get("COPY_ROW"));
        menuItemD.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                fireNotificationEvent(0);
                copy();
            }
        });
        if (rowNum == -1) {
            menuItemD.setEnabled(false);
        }
        copyMenu.add(menuItemD);

        JMenuItem menuItemE = new SybMenuItem(rb.get("COPY_COLUMN"));
        menuItemE.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                int columnToCopy = _table.getSelectedColumn();
                // The column is read again when the item is clicked. Listeners get the first
                // chance to copy it, and the default copy runs only if none handles it.
                if (columnToCopy != -1 && !fireCopyColumnEvent(columnToCopy)) {
                    copyColumns();
                }
            }
        });
        if (colNum == -1) {
            menuItemE.setEnabled(false);
        }
        copyMenu.add(menuItemE);

        contextMenu.add(copyMenu);

        contextMenu.addSeparator();

        JMenuItem menuItemF = new SybMenuItem(rb.get("SIZE_COLUMNS_TO_DATA"));
        menuItemF.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                _table.setInitialColumnWidths();
            }
        });
        contextMenu.add(menuItemF);

        JMenuItem menuItemG = new SybMenuItem(rb.get("SIZE_COLUMNS_TO_WINDOW"));
        menuItemG.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                _table.sizeColumnsToTable();
            }
        });
        contextMenu.add(menuItemG);

        // The editing items appear only for an editable table. Their enabled state comes from the
        // can... checks.
        if (isEditable()) {
            contextMenu.addSeparator();

            JMenuItem insertRow = new SybMenuItem(rb.get("Insert"));
            insertRow.setIcon(new ImageIcon(ResultSetTableImages.getAddRec()));
            insertRow.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    beginInsert(AFTER_SELECTION);
                }
            });
            insertRow.setEnabled(canInsert());
            contextMenu.add(insertRow);

            JMenuItem editRow = new SybMenuItem(rb.get("Edit"));
            editRow.setIcon(new ImageIcon(ResultSetTableImages.getEditRec()));
            editRow.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    beginUpdate();
                }
            });
            editRow.setEnabled(canEditOrDelete());
            contextMenu.add(editRow);

            JMenuItem deleteRow = new SybMenuItem(rb.get("Delete"));
            deleteRow.setIcon(new ImageIcon(ResultSetTableImages.getDeleteRec()));
            deleteRow.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    deleteRows();
                }
            });
            deleteRow.setEnabled(canEditOrDelete());
            contextMenu.add(deleteRow);

            contextMenu.addSeparator();

            JMenuItem updateRow = new SybMenuItem(rb.get("Update"));
            updateRow.setIcon(new ImageIcon(ResultSetTableImages.getUpdateRec()));
            updateRow.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    completeEditing();
                }
            });
            updateRow.setEnabled(canUpdateOrCancel());
            contextMenu.add(updateRow);

            JMenuItem cancelUpdate = new SybMenuItem(rb.get("Cancel"));
            cancelUpdate.setIcon(new ImageIcon(ResultSetTableImages.getCancelRec()));
            cancelUpdate.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    cancelEditing();
                }
            });
            cancelUpdate.setEnabled(canUpdateOrCancel());
            contextMenu.add(cancelUpdate);
        }

        // The Generate items appear only when the model can build SQL, and they act on the
        // selected rows.
        if (canGenerateSQL()) {
            JMenu generateMenu = new SybMenu(rb.get("GENERATE"));

            JMenuItem insertMenuItem = new SybMenuItem(rb.get("GENERATE_INSERT"));
            insertMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    int[] rowsSelected = getSelectedRows();
                    _table.generateInsertStatements(rowsSelected);
                }
            });
            generateMenu.add(insertMenuItem);

            JMenuItem deleteMenuItem = new SybMenuItem(rb.get("GENERATE_DELETE"));
            deleteMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    int[] rowsSelected = getSelectedRows();
                    _table.generateDeleteStatement(rowsSelected);
                }
            });
            generateMenu.add(deleteMenuItem);

            JMenuItem updateMenuItem = new SybMenuItem(rb.get("GENERATE_UPDATE"));
            updateMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    int[] rowsSelected = getSelectedRows();
                    _table.generateUpdateStatements(rowsSelected);
                }
            });
            generateMenu.add(updateMenuItem);

            contextMenu.addSeparator();

            contextMenu.add(generateMenu);
        }

        // Only return the menu if it has any items.
        MenuElement[] sub = contextMenu.getSubElements();
        // A subclass may build an empty menu. Returning null then makes showPopupMenu skip
        // display.
        return (sub.length > 0 ? contextMenu : null);
    }

    public boolean canInsert() {
        return isEditable() && !isEditing() && !isInserting();
    }

    public boolean canEditOrDelete() {
        // Edit and Delete need an editable, idle table and at least one selected row.
        return isEditable() && !isEditing() && !isInserting() && getSelectedRow() != -1;
    }

    public boolean canUpdateOrCancel() {
        // Update and Cancel are enabled only while an insert or update is active.
        return _currentEditingOperation == Operation.INSERT || _currentEditingOperation == Operation.UPDATE;
    }

    // /////////////////////////////////////////////////////////////////////////
    // / PopupMenuListener
    // /////////////////////////////////////////////////////////////////////////

    public void popupMenuCanceled(PopupMenuEvent pme) {
        _contextMenu = null;
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent pme) {
        // Once the menu closes, the reference is dropped so closeContextMenu does not act on a
        // stale menu.
        _contextMenu = null;
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent pme) {
    }

    public void setSelectionMode(int selectionMode) {
        if (_table == null) {
            throw new IllegalStateException();
        }
        _table.setSelectionMode(selectionMode);
    }

    public void setClipboardFormat(ClipboardFormat clipboardFormat) {
        if (_table == null) {
            throw new IllegalStateException();
        }
        _table.setClipboardFormat(clipboardFormat);
    }

    public ClipboardFormat getClipboardFormat() {
        if (_table == null) {
            throw new IllegalStateException();
        }
        return _table.getClipboardFormat();
    }

    public void selectRow(int rowNumber) {
        // Selection is skipped on an empty table, so an index from rowAtPoint of -1 on an empty
        // table causes no selection change.
        if ((_table.getColumnCount() > 0) && (_table.getRowCount() > 0)) {
            _table.getSelectionModel().addSelectionInterval(rowNumber, rowNumber);
            // The column interval is given from high to low on purpose; the selection model
            // accepts the reversed order and selects every column. With 4 columns the interval is
            // from 3 down to 0.
            _table.getColumnModel().getSelectionModel().setSelectionInterval(_table.getColumnCount() - 1, 0);
        }
    }

    public void selectRows(int startRowNumber, int endRowNumber) {
        // In single-selection mode, only the start row is selected and the end row is ignored.
        if (_table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION) {
            _table.getSelectionModel().addSelectionInterval(startRowNumber, endRowNumber);
        } else {
            selectRow(startRowNumber);
        }
    }

    public void selectAll() {
        if (_table != null) {
            _table.selectAll();
        }
    }

    public boolean deselectAllRows() {
        boolean rowsDeselected = false;

        if (_table != null) {
            // Need to handle the case if editing in progress.
            if (getCurrentEditingOperation() != Operation.NONE) {
                // With an edit in progress, the selection is cleared only if the edit completes.
                // The result tells the caller whether clearing happened.
                rowsDeselected = completeEditing();
                if (rowsDeselected) {
                    _table.clearSelection();
                }
            } else {
                _table.clearSelection();
                rowsDeselected = true;
            }
        }

        return rowsDeselected;
    }

    public int getSelectedColumn() {
        return _table.getSelectedColumn();
    }

    public int[] getSelectedColumns() {
        return _table.getSelectedColumns();
    }

    public int getSelectedRow() {
        return _table.getSelectedRow();
    }

    public int[] getSelectedRows() {
        return _table.getSelectedRows();
    }

    /**
     * Read rows from the ResultSet. This can be called by clients to ensure that the rows are fetched.
     */
    public void readRowData() {
        if (_table != null) {
            _table.readRowData();
        }
    }

    public void notifyEndOfResultSet() {
        if (_table != null) {
            _table.notifyEndOfResultSet();
            // Notification 7 is always delivered on the event thread, either directly or by
            // queuing it.
            if (SwingUtilities.isEventDispatchThread()) {
                fireNotificationEvent(7);
            } else {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        fireNotificationEvent(7);
                    }
                });
            }
        }
    }

    public void notifyFetcherIdle() {
        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel != null) {
                if (tableModel instanceof ResultSetTableModel) {
                    ((ResultSetTableModel) tableModel).notifyFetcherIdle();
                }
            }
        }
    }

    public void notifyFetcherException(final Exception exception) {
        // Listeners are always notified on the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            fireResultSetTableExceptionEvent(exception);
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    fireResultSetTableExceptionEvent(exception);
                }
            });
        }
    }

    /**
     * Interrupt the thread which loads rows into the result set.
     */
    public void interrupt() {
        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel != null) {
                if (tableModel instanceof ResultSetTableModel) {
                    ((ResultSetTableModel) tableModel).interrupt();
                    // Notification 10 is fired only when the model is a ResultSetTableModel that
                    // was actually interrupted.
                    fireNotificationEvent(10);
                }
            }
        }
    }

    public boolean isBusy() {
        boolean isBusy = false;
        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel instanceof ResultSetTableModel) {
                isBusy = ((ResultSetTableModel) tableModel).isFetchInProgress();
            }
        }
        return isBusy;
    }

    /**
     * Returns the number of rows in the table, or 0 if there is no table.
     *
     * @return The number of rows
     */
    public int getRowCount() {
        return (_table != null ? _table.getRowCount() : 0);
    }

    public int getColumnCount() {
        return (_table != null ? _table.getColumnCount() : 0);
    }

    public Object getValueAt(int rowNumber, int columnNumber) {
        return (_table != null ? _table.getValueAt(rowNumber, columnNumber) : null);
    }

    public boolean isRowCountAnEstimate() {
        boolean isRowCountAnEstimate = false;

        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel instanceof ResultSetTableModel) {
                isRowCountAnEstimate = ((ResultSetTableModel) tableModel).isRowCountAnEstimate();
            }
        }

        return isRowCountAnEstimate;
    }

    public static void setDebuggingOptions(String options) {
        System.setProperty("com.sybase.resultSetTable.debug", options);
    }

    protected static boolean dbgEnabled(String debugLevel) {
        // This always returns false, so every debug level reports as disabled whatever the options
        // are set to.
        return false;
    }

    private static String getSystemProperty(String propertyName) {
        return System.getProperty("com.sybase.resultSetTable." + propertyName);
    }

    public void setFont(int fontType, Font font) {
        if (_table != null) {
            _table.setFont(fontType, font);
        }
    }

    /**
     * @param showUUIDWithHyphens
     *            When true, UUIDs are formatted, including hyphens, for the
     *            GUID SQL data type, otherwise they are displayed as hex
     *            digits without hyphens.
     */
    public void setShowUUIDWithHyphens(boolean showUUIDWithHyphens) {
        if (_table != null) {
            _table.setShowUUIDWithHyphens(showUUIDWithHyphens);
        }
    }

    public void synchronizeTableModelWithResultSet() {
        if (_table != null) {
            TableModel tableModel = _table.getModel();
            if (tableModel instanceof ResultSetTableModel) {
                ((ResultSetTableModel) tableModel).synchronizeTableModelWithResultSet();
            }
        }
    }

    /**
     * Display a print dialog or perform direct printing to the default printer.
     *
     * @param directPrint
     *            When true, perform "direct printing" to the default printer,
     *            otherwise display a print dialog.
     */
    public void print(boolean directPrint) {
        if (_table != null) {
            _table.handlePrint(directPrint);
        }
    }

    public void openFindWindow() {
        if (_table != null) {
            _table.openFindWindow();
        }
    }

    public void findNext() {
        // Find Next falls back to opening the find window when there is nothing to repeat.
        if (FindDialog.canFindNext()) {
            FindDialog.findNext(_table);
        } else {
            openFindWindow();
        }
    }

    public void selectAllItems() {
        if (_table == null) {
            return;
        }
        // Need to handle the case from main menu if editing in progress.
        if ((isEditing() == false)) {
            _table.selectAll();
        }
    }

    public void invertSelectedItems() {
        if (_table == null) {
            return;
        }
        // Need to handle the case from main menu if editing in progress.
        if ((isEditing() == false)) {
            // The loop runs backwards from the last row to keep the selection ordering correct as
            // rows are added and removed.
            int numRows = _table.getActualRowCount();

            // Need to process rows from the end to ensure
            // correct ordering when using add|removeRowSelectionInterval.
            for (int i = numRows - 1; i >= 0; i--) {
                if (_table.isRowSelected(i)) {
                    _table.removeRowSelectionInterval(i, i);
                } else {
                    _table.addRowSelectionInterval(i, i);
                }
            }
        }
    }

    public void setVisibleRowCount(int numberOfRows) {
        Dimension maxDim = getPreferredSize();
        int rowHeight = _table.getRowHeight();
        // The width keeps the current preferred size; only the height is replaced.
        maxDim.height = numberOfRows * rowHeight;
        // Need to also consider space for column headers.
        maxDim.height += (rowHeight * 3 / 2);
        setPreferredSize(maxDim);
    }

}
