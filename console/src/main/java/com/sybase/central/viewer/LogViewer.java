package com.sybase.central.viewer;

import com.sybase.central.SCLogEntry;
import com.sybase.central.SCLogViewer;
import com.sybase.util.Platform;
import com.sybase.util.SybCheckBoxMenuItem;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybRadioButtonMenuItem;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.DateFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

class LogViewer extends JFrame implements SCLogViewer, WindowListener,
    ComponentListener, KeyListener, MouseListener, ActionListener
{

    LogViewer(ScjSession session)
    {

        _session = session;

        Image icon = session.getConfiguration().getIconImage(session);

        if (icon == null)
        {
            icon = SCImageLoader.getImage("scj16", SCImageLoader.TYPE_MISC);
        }

        setIconImage(icon);

        saveAsAction.putValue(Action.NAME, _session.getString("STR_LOGVIEWER_SAVE"));
        clearAllEventsAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_CLEARALL"));
        closeAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_CLOSE"));
        allEventsAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_ALLEVENTS"));
        filterEventsAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_FILTEREVENTS"));
        newestFirstAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_NEWESTFIRST"));
        oldestFirstAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_OLDESTFIRST"));
        findAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_FIND_MENU_ITEM"));
        detailAction.putValue(Action.NAME,
                _session.getString("STR_LOGVIEWER_DETAIL"));

    }

    private static final int MAX_ENTRIES = 1000;

    public synchronized boolean destroy()
    {
        dispose();
        return true;
    }

    private boolean _initialized = false;

    /**
     * Converts dialog-unit style values to pixels. One x unit is a quarter of the average
     * character width, and one y unit is an eighth of the font height. stringWidth/length is
     * integer division, so the width is truncated: with a width of 364 over 52 characters, the
     * unit is 7, and w=500 gives round(7*500/4)=875 pixels. Without font metrics, every value
     * becomes 0.
     */
    private Rectangle DURectangle(int x, int y, int w, int h)
    {
        String sampleTest = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        FontMetrics fontMetrics = getFontMetrics(getFont());
        double relativeCharWidth = 0.0;
        double relativeCharHeight = 0.0;

        if (fontMetrics != null)
        {
            relativeCharWidth = fontMetrics.stringWidth(sampleTest)
                    / sampleTest.length();
            relativeCharHeight = fontMetrics.getHeight() / 2.0;
        }

        return new Rectangle((int) Math.round(relativeCharWidth * x / 4.0),
                (int) Math.round(relativeCharHeight * y / 4.0),
                (int) Math.round(relativeCharWidth * w / 4.0),
                (int) Math.round(relativeCharHeight * h / 4.0));
    }

    private void DUPositionComponent(Component c, int x, int y, int w, int h,
            Insets insets)
    {
        Rectangle rect = DURectangle(x, y, w, h);
        // Child components are offset by the container insets, while the frame itself is instead
        // made taller by the bottom inset.
        if ((c != this) && (insets != null))
        {
            rect.x += insets.left;
            rect.y += insets.top;
        }
        if ((c == this) && (insets != null) && (insets.bottom > 0))
        {
            rect.height += insets.bottom;
        }
        c.setBounds(rect);
    }

    private boolean createTheForm()
    {
        boolean result = true; // Unless a problem occurs...

        setResizable(true);

        Container content = getContentPane();
        // addNotify creates the native peer so the insets and font metrics read below are real and
        // not zero.
        addNotify();
        setJMenuBar(_menuBar);
        // The insets are cloned so later changes to the content pane's insets do not alter the
        // values used for positioning.
        Insets insets = (Insets) content.getInsets().clone();
        content.setBackground(SystemColor.control);
        content.setForeground(SystemColor.controlText);
        BorderLayout layout = new BorderLayout();
        content.setLayout(layout);
        layout.setHgap(0);
        layout.setVgap(0);
        content.add(_scrollPane, "Center");

        _scrollPane.getViewport().add(_logTable);

        DUPositionComponent(this, 46, 123, 500, 200, insets);

        this.addWindowListener(this);

        _menuBar.setOpaque(true);

        _scrollPane.addComponentListener(this);

        if (Platform.isMacOS())
        {
            _scrollPane.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            _scrollPane.setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        else
        {
            _scrollPane.setVerticalScrollBarPolicy(
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            _scrollPane.setHorizontalScrollBarPolicy(
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        _scrollPane.setBackground(SystemColor.control);
        _scrollPane.setForeground(SystemColor.controlText);
        _scrollPane.setEnabled(true);
        _scrollPane.setVisible(true);
        Insets insets_1 = _scrollPane.getInsets();

        _logTable.addKeyListener(this);
        _logTable.addMouseListener(this);

        DUPositionComponent(_logTable, 190, 97, 80, 40, insets_1);

        setResizable(true);

        return result;
    }

    /** Create a new log viewer */
    public boolean create()
    {
        return create(true);
    }

    /**
     * Create a new log viewer: specify if viewer should be displayed
     * immediately
     */
    public boolean create(boolean displayNow)
    {
        // create runs its body only once. Later calls only show the existing window when asked.
        if (_initialized)
        {
            if (displayNow)
            {
                setVisible(true);
            }

            return true;
        }
        _initialized = true;

        boolean result = createTheForm();
        setTitle(_session.getString("STR_LOGVIEWER_TITLE"));

        // Initialize the menu
        SybMenu logMenu = new SybMenu(_session.getString("STR_LOGVIEWER_LOG"));
        logMenu.add(new SybMenuItem(saveAsAction));
        logMenu.add(new SybMenuItem(clearAllEventsAction));
        logMenu.add(new SybMenuItem(closeAction));
        _menuBar.add(logMenu);
        SybMenu viewMenu = new SybMenu(_session.getString("STR_LOGVIEWER_VIEW_MENU"));
        _allEventsMenuItem =
                new SybRadioButtonMenuItem((String) allEventsAction.getValue(Action.NAME),
                        (Icon) allEventsAction.getValue(Action.SMALL_ICON));
        _allEventsMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        _allEventsMenuItem.setVerticalTextPosition(SwingConstants.CENTER);
        _allEventsMenuItem.setEnabled(allEventsAction.isEnabled());
        _allEventsMenuItem.addActionListener(allEventsAction);
        _allEventsMenuItem.setText(_session.getString("STR_LOGVIEWER_ALLEVENTS"));
        _allEventsMenuItem.setSelected(true);
        viewMenu.add(_allEventsMenuItem);
        _filterEventsMenuItem =
                new SybRadioButtonMenuItem((String) filterEventsAction.getValue(Action.NAME),
                        (Icon) filterEventsAction.getValue(Action.SMALL_ICON));
        _filterEventsMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        _filterEventsMenuItem.setVerticalTextPosition(SwingConstants.CENTER);
        // These items take their enabled state from allEventsAction, not from their own action.
        _filterEventsMenuItem.setEnabled(allEventsAction.isEnabled());
        _filterEventsMenuItem.addActionListener(filterEventsAction);
        _filterEventsMenuItem.setText(_session.getString("STR_LOGVIEWER_FILTEREVENTS"));
        _filterEventsMenuItem.setSelected(false);
        viewMenu.add(_filterEventsMenuItem);
        viewMenu.addSeparator();
        _newestFirstMenuItem =
                new SybCheckBoxMenuItem((String) newestFirstAction.getValue(Action.NAME),
                        (Icon) newestFirstAction.getValue(Action.SMALL_ICON));
        _newestFirstMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        _newestFirstMenuItem.setVerticalTextPosition(SwingConstants.CENTER);
        _newestFirstMenuItem.setEnabled(allEventsAction.isEnabled());
        _newestFirstMenuItem.addActionListener(newestFirstAction);
        _newestFirstMenuItem.setText(_session.getString("STR_LOGVIEWER_NEWESTFIRST"));
        viewMenu.add(_newestFirstMenuItem);
        _oldestFirstMenuItem =
                new SybCheckBoxMenuItem((String) oldestFirstAction.getValue(Action.NAME),
                        (Icon) oldestFirstAction.getValue(Action.SMALL_ICON));
        _oldestFirstMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
        _oldestFirstMenuItem.setVerticalTextPosition(SwingConstants.CENTER);
        _oldestFirstMenuItem.setEnabled(allEventsAction.isEnabled());
        _oldestFirstMenuItem.addActionListener(oldestFirstAction);
        _oldestFirstMenuItem.setText(_session.getString("STR_LOGVIEWER_OLDESTFIRST"));
        _oldestFirstMenuItem.setState(false);
        viewMenu.add(_oldestFirstMenuItem);
        viewMenu.addSeparator();

        JMenuItem fakeMenuItem =
                viewMenu.add(new SybMenuItem(findAction));
        fakeMenuItem.setText(_session.getString("STR_LOGVIEWER_FIND_MENU_ITEM"));
        fakeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3,
                0, false));
        fakeMenuItem =
                viewMenu.add(new SybMenuItem(detailAction));
        fakeMenuItem.setText(_session.getString("STR_LOGVIEWER_DETAIL"));
        fakeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
                0, false));
        _menuBar.add(viewMenu);
        _logTable.setModel(new LogViewerTableModel());

        // Initialize the columns
        ((DefaultTableModel) _logTable.getModel()).setColumnIdentifiers(new String[] {
                _session.getString("STR_LOGVIEWER_TYPE_HEADER"),
                _session.getString("STR_LOGVIEWER_DATE_HEADER"),
                _session.getString("STR_LOGVIEWER_TIME_HEADER"),
                _session.getString("STR_LOGVIEWER_SOURCE_HEADER"),
                _session.getString("STR_LOGVIEWER_SHORTMESSAGE_HEADER"), ""});
        _logTable.setCellSelectionEnabled(false);
        _logTable.setRowSelectionAllowed(true);
        _logTable.setColumnSelectionAllowed(false);
        _logTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        _logTable.getTableHeader().setReorderingAllowed(false);
        _logTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        _logTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // Columns are looked up by header name, so the localized header strings must be unique.
        TableColumn column =
                _logTable.getColumn(_logTable.getColumnName(TYPE_COLUMN));
        _eventTypeCellRenderer = new EventTypeCellRenderer(_session);
        column.setCellRenderer(_eventTypeCellRenderer);
        column =
                _logTable.getColumn(_logTable.getColumnName(DATE_COLUMN));
        column.setCellRenderer(_dateCellRenderer);
        column =
                _logTable.getColumn(_logTable.getColumnName(TIME_COLUMN));
        column.setCellRenderer(_timeCellRenderer);
        // Width 0 hides the column that holds the SCLogEntry objects. The column must stay in the
        // model because rows are read from it.
        column =
                _logTable.getColumn(_logTable.getColumnName(HIDDEN_COLUMN));
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);

        // On platforms other than Vista, the first four columns start at their header width plus
        // padding. The default header gets 20 + 2 pixels, and a custom renderer gets 2 + 2.
        if (!Platform.isVista())
        {
            for (int i = 0; i < SOURCE_COLUMN + 1; i++)
            {
                column = _logTable.getColumnModel().getColumn(i);
                int width = 0;

                if (column.getHeaderRenderer() == null)
                {
                    // we're using the default header renderer - the default
                    // preferred width isn't enough - since pack() doesn't work
                    // for the header we'll fudge it - add 20 pixels to the
                    // preferred width

                    width = 20 + _logTable.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(
                            null, column.getHeaderValue(), false, false, 0, 0
                            ).getPreferredSize().width;
                }
                else
                {
                    // we're using a real renderer - use it

                    width = column.getHeaderRenderer().
                            getTableCellRendererComponent(
                            null, column.getHeaderValue(), false, false, 0, 0
                            ).getPreferredSize().width + 2;
                }

                column.setPreferredWidth(width + 2);
            }
        }

        getIcons();

        setVisible(displayNow);

        return result;
    }

    public void setVisible(boolean visible)
    {
        if (visible)
        {
            UIUtils.ensureWindowIsVisible(this);
        }

        super.setVisible(visible);
    }

    // ---
    // The following are all events handler methods

    public void windowClosed(WindowEvent event)
    {
    }

    public void windowOpened(WindowEvent event)
    {
    }

    public void windowIconified(WindowEvent event)
    {
    }

    public void windowActivated(WindowEvent event)
    {
    }

    public void windowDeiconified(WindowEvent event)
    {
    }

    public void windowDeactivated(WindowEvent event)
    {
    }

    /** Close the form (standard JFrame close). */
    public void windowClosing(WindowEvent event)
    {
        // Closing only acts on this frame's own event. destroy() disposes the frame.
        if (event.getSource() == this)
        {
            setVisible(false);
            destroy();
        }
    }

    public void componentMoved(ComponentEvent event)
    {
    }

    public void componentShown(ComponentEvent event)
    {
    }

    public void componentHidden(ComponentEvent event)
    {
    }

    /**
     * Only resizes of the scroll pane give the short message column the leftover width. For
     * example, a 600 px pane with columns totalling 300 px plus 4 × 2 px spacing and 2 px insets
     * on each side leaves 600 - 308 - 4 = 288 px. The result can be negative when the pane is
     * narrower than the fixed columns.
     */
    public void componentResized(ComponentEvent event)
    {
        // Size the short message column to fill up all the extra space that is
        // available when the scroll pane is resized.

        if (event.getSource() == _scrollPane)
        {
            int preferredWidth = 0;
            for (int i = 0; i < (SOURCE_COLUMN + 1); i++)
            {
                TableColumn column =
                        _logTable.getColumn(_logTable.getColumnName(i));
                // add 2 for spacing between columns
                preferredWidth += column.getWidth() + 2;
            }

            Container viewport = _logTable.getParent();
            java.awt.Container scrollPane = viewport.getParent();
            Insets insets = scrollPane.getInsets();
            Insets insets1 = _logTable.getInsets();
            int width = scrollPane.getWidth();

            width = width - preferredWidth
                    - insets.left - insets.right
                    - insets1.left - insets1.right;

            TableColumn column =
                    _logTable.getColumn(_logTable.getColumnName(SHORT_MESSAGE_COLUMN));
            column.setPreferredWidth(width);
            _logTable.updateUI();
        }
    }

    public void keyReleased(KeyEvent event)
    {
    }

    public void keyTyped(KeyEvent event)
    {
    }

    /**
     * Handle keys pressed. If the enter key is pressed, show the detail
     * dialogue; if escape is pressed, hide the viewer.
     */
    public void keyPressed(KeyEvent event)
    {
        if (event.getSource() == _logTable)
        {
            if (event.getKeyCode() == KeyEvent.VK_ENTER)
            {
                // The event is consumed so JTable's own Enter binding does not move the selection
                // as well.
                event.consume();
                showDetail(_logTable.getSelectedRow());
            }
            else if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
            {
                event.consume();
                setVisible(false);
            }
        }
    }

    public void mouseEntered(MouseEvent event)
    {
    }

    public void mousePressed(MouseEvent event)
    {
    }

    public void mouseReleased(MouseEvent event)
    {
    }

    public void mouseExited(MouseEvent event)
    {
    }

    /** If the event table was double-clicked: display the detailed dialogue. */
    public void mouseClicked(MouseEvent event)
    {
        if (event.getSource() == _logTable && event.getClickCount() == 2)
        {
            Point p = event.getPoint();
            // rowAtPoint returns -1 below the last row, and showDetail ignores it.
            int row = _logTable.rowAtPoint(p);

            showDetail(row);
        }
    }

    /** Add an event to the viewer. */
    public void addLogEntry(SCLogEntry event)
    {
        // Add the new event to the vector of incoming data:
        _data.add(event);

        // If so display the event in the log table:
        if (_filteringData)
        {
            // Then filter the event:

            if (filter(_filteredData, event, _filteringInformation,
                    _filteringWarning, _filteringError, _filteringSource,
                    _filteringShortMessage, _filteringDescription,
                    _filteringFromDate, _filteringToDate))
            {
                postLogEntry(event);
            }
        }
        else
        {
            postLogEntry(event);
        }
    }

    /** Display the event in the log table. */
    private void postLogEntry(SCLogEntry event)
    {
        // Create the vector to add to the model:

        java.util.Vector<Object> newRow = new java.util.Vector<Object>(COLUMN_COUNT);
        newRow.add(event.getType());
        newRow.add(event.getDate());
        newRow.add(event.getDate());
        newRow.add(event.getSource());
        newRow.add(event.getTitle());
        newRow.add(event);

        // Add the new row to the model. If the log is now full then drop the
        // topmost (oldest) row:

        DefaultTableModel model =
                (DefaultTableModel) _logTable.getModel();
        int rowCount = getRowCount();

        // The table holds at most MAX_ENTRIES rows: when it is full the row at index 0 is dropped
        // before the new one is added, so the count stays at 1000. Row 0 is the first row in model
        // order, which is insertion order. _data itself is never trimmed, so re-posting from it
        // replays every entry through this cap.
        if (rowCount == MAX_ENTRIES)
        {
            model.removeRow(0);
        }

        model.addRow(newRow);

        // rowCount was read before any removal or add, so this is true only when the table was
        // empty before this call. A full table that dropped a row does not reselect.
        if (rowCount == 0)
        {
            // select the first row back in if this is the first row to
            // be added

            selectRow(0);
        }

        // Each new row restarts the single-shot timer, so a burst of entries sizes the columns
        // once, 750 ms after the last entry arrives, and not once per row.
        _columnResizeTimer.setRepeats(false);
        _columnResizeTimer.restart();
    }

    /**
     * Widens the type, date, time and source columns to fit their widest cell or header. The width
     * never shrinks, and every row is measured on each call, so the cost grows with the row count,
     * which is at most MAX_ENTRIES.
     */
    private void setColumnSizes()
    {
        int numRows = getRowCount();
        if (numRows > 0)
        {
            for (int j = 0; j < numRows; j++)
            {
                // only worry about the first four columns
                for (int i = 0; i < SOURCE_COLUMN + 1; i++)
                {
                    TableColumn column =
                            _logTable.getColumnModel().getColumn(i);
                    int headerRendererWidth = 0;

                    if (column.getHeaderRenderer() == null)
                    {
                        // we're using the default header renderer - the default
                        // preferred width isn't enough - since pack() doesn't
                        // work for the header we'll fudge it - add 20 pixels to
                        // the preferred width

                        headerRendererWidth =
                                _logTable.getTableHeader().getDefaultRenderer().
                                getTableCellRendererComponent(null,
                                column.getHeaderValue(), false, false, 0, 0).
                                getPreferredSize().width + 20;
                    }
                    else
                    {
                        // we're using a real renderer - use it

                        headerRendererWidth =
                                column.getHeaderRenderer().
                                getTableCellRendererComponent(null,
                                column.getHeaderValue(), false, false, 0, 0).
                                getPreferredSize().width + 2;
                    }

                    int cellRendererWidth = 0;
                    cellRendererWidth = _logTable.getCellRenderer(j, i).
                            getTableCellRendererComponent(_logTable,
                            _logTable.getValueAt(j, i), false, false, j, i).
                            getPreferredSize().width;

                    int prefSize = Math.max(cellRendererWidth, headerRendererWidth) + 2;

                    // Only growing the width keeps any width the user has widened and the width
                    // set in create(), so repeated runs are stable.
                    if (prefSize > column.getPreferredWidth())
                    {
                        column.setPreferredWidth(prefSize);
                    }
                }
            }
        }
    }

    /** The contents of the hidden column contain the LogEntry objects. */
    SCLogEntry getLogEntry(int rowIndex)
    {
        // Returns null for any index outside the table, including -1 for no selection.
        if (rowIndex > -1 && rowIndex < getRowCount())
        {
            return (SCLogEntry) _logTable.getValueAt(rowIndex,
                    HIDDEN_COLUMN);
        }
        else
        {
            return null;
        }
    }

    int getRowCount()
    {
        return _logTable.getModel().getRowCount();
    }

    /**
     * row must be a valid row index. The rectangle is moved down 1 px so scrolling brings the
     * whole row into view.
     */
    void selectRow(int row)
    {
        _logTable.setRowSelectionInterval(row, row);
        _logTable.setColumnSelectionInterval(TYPE_COLUMN, SOURCE_COLUMN);
        Rectangle rect = _logTable.getCellRect(row, TYPE_COLUMN,
                false);
        rect.y += 1;
        _logTable.scrollRectToVisible(rect);
    }

    /** Display the event detail dialog. */
    void showDetail(int rowIndex)
    {
        // An invalid row, including -1, does nothing. If creating the dialog throws, this call
        // returns, but the dialog object is kept and is not created again on the next call.
        if (rowIndex > -1 && rowIndex < getRowCount())
        {
            if (_eventDetail == null)
            {
                _eventDetail = new EventDetail(this, _session);

                try
                {
                    _eventDetail.create(false);
                }
                catch (Exception exception)
                {
                    return;
                }
            }

            SCLogEntry event = (SCLogEntry) _logTable.getValueAt(rowIndex,
                    HIDDEN_COLUMN);

            if (event != null)
            {
                _eventDetail.setLogEntry(event, rowIndex);

                if (!_eventDetail.isVisible())
                {
                    UIUtils.ensureWindowIsVisible(_eventDetail);

                    _eventDetail.setVisible(true);
                }
            }
        }
    }

    /**
     * Show the save options dialogue. If the save button is clicked, save the
     * events.
     */
    private void saveAsActionPerformed(ActionEvent event)
    {
        SybFileChooser fileChooser =
                new SybFileChooser(18);
        if (fileChooser.showDialog(this, null, null))
        {
            java.io.File file = fileChooser.getSelectedFile();
            if (_saveOptionsDialog == null)
            {
                _saveOptionsDialog =
                        new SaveOptionsDialog(this, _session);
                _saveOptionsDialog.create(false);
            }
            // Create a vector of source names:
            java.util.TreeMap<String, String> sources =
                    new java.util.TreeMap<String, String>();
            // The sentinels start inverted: max is the earliest possible date and min is the
            // latest. When _data is empty they stay that way and are passed to the dialog as is,
            // unlike in filterEventsActionPerformed.
            java.util.Date maximumDate =
                    new java.util.Date(Long.MIN_VALUE);
            java.util.Date minimumDate =
                    new java.util.Date(Long.MAX_VALUE);
            SCLogEntry entry;

            // Saving reads _data, not the table, so it covers every received entry, including
            // those filtered out of view or trimmed by MAX_ENTRIES.
            int rowCount = _data.size();

            for (int i = 0; i < rowCount; i++)
            {
                entry = (SCLogEntry) _data.get(i);
                sources.put(entry.getSource(), entry.getSource());
                if (entry.getDate().after(maximumDate))
                {
                    maximumDate = entry.getDate();
                }
                if (entry.getDate().before(minimumDate))
                {
                    minimumDate = entry.getDate();
                }
            }

            if (_saveOptionsDialog.showDialog(sources.values(), minimumDate,
                    maximumDate) == 0)
            {
                String source = _saveOptionsDialog.getSource();
                boolean filteringInformation =
                        _saveOptionsDialog.isShowingInformation();
                boolean filteringWarning =
                        _saveOptionsDialog.isShowingWarning();
                boolean filteringError = _saveOptionsDialog.isShowingError();
                String shortMessage = _saveOptionsDialog.getShortMessage();
                String description = _saveOptionsDialog.getDescription();
                java.util.Date fromDate = _saveOptionsDialog.getFromDate();
                java.util.Date toDate = _saveOptionsDialog.getToDate();

                // Then filter the data as shown in the dialogue:

                Vector<Object> filteredData = new Vector<Object>(rowCount);

                for (int i = 0; i < rowCount; i++)
                {
                    filter(filteredData, (SCLogEntry) _data.get(i),
                            filteringInformation, filteringWarning,
                            filteringError, source, shortMessage, description,
                            fromDate, toDate);
                }

                // The output is a block of selected fields per entry, one field per line, with a
                // blank line between entries. An IOException is reported in an error message, and
                // the writer is not closed on that path.
                try
                {
                    FileWriter fileWriter = new FileWriter(file);
                    BufferedWriter bufferedWriter =
                            new BufferedWriter(fileWriter);
                    rowCount = filteredData.size();

                    for (int i = 0; i < rowCount; i++)
                    {
                        entry = (SCLogEntry) filteredData.get(i);

                        // Save out the details requested in the dialogue:

                        if (_saveOptionsDialog.isIncludingType())
                        {
                            // A type other than 0, 1 or 2 writes no label but still writes the
                            // newline.
                            switch (entry.getType())
                            {
                                case 0: // error
                                    bufferedWriter.write(_session.getString("STR_LOGVIEWER_ERROR"));
                                    break;

                                case 1: // warning
                                    bufferedWriter.write(_session.getString("STR_LOGVIEWER_WARNING"));
                                    break;

                                case 2: // information
                                    bufferedWriter.write(_session.getString("STR_LOGVIEWER_INFORMATION"));
                                    break;
                            }

                            bufferedWriter.newLine();
                        }

                        if (_saveOptionsDialog.isIncludingDate())
                        {
                            bufferedWriter.write(DateFormat.getDateInstance(DateFormat.LONG,
                                    getLocale()).format(entry.getDate()));
                            bufferedWriter.newLine();
                        }

                        if (_saveOptionsDialog.isIncludingTime())
                        {
                            bufferedWriter.write(DateFormat.getTimeInstance(DateFormat.MEDIUM,
                                    getLocale()).format(entry.getDate()));
                            bufferedWriter.newLine();
                        }

                        if (_saveOptionsDialog.isIncludingSource())
                        {
                            bufferedWriter.write(entry.getSource());
                            bufferedWriter.newLine();
                        }

                        if (_saveOptionsDialog.isIncludingShortMessage())
                        {
                            bufferedWriter.write(entry.getTitle());
                            bufferedWriter.newLine();
                        }

                        if (_saveOptionsDialog.isIncludingMessage())
                        {
                            bufferedWriter.write(entry.getMessage());
                            bufferedWriter.newLine();
                        }

                        bufferedWriter.newLine(); // To separate the events
                    }

                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
                catch (java.io.IOException exception)
                {
                    JOptionPane.showMessageDialog(this,
                            exception.getLocalizedMessage(), getTitle(),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }

    private void clearAllEventsActionPerformed(ActionEvent event)
    {
        // Empty the vector of incoming data:

        _data = new Vector<Object>();
        _filteringData = false;
        _filteredData = new Vector<Object>();

        // Empty the table:

        for (int i = getRowCount() - 1; i > -1; i--)
        {
            ((DefaultTableModel) _logTable.getModel()).removeRow(i);
        }

        _logTable.updateUI();
    }

    private void closeActionPerformed(ActionEvent event)
    {
        setVisible(false);
    }

    private void allEventsActionPerformed(ActionEvent event)
    {
        // If the menu was switching off instead of on then avoid the switch:

        if (!_allEventsMenuItem.isSelected())
        {
            _allEventsMenuItem.setSelected(true);

            return;
        }

        // Mark that filtered data should be ignored:

        _filterEventsMenuItem.setSelected(false);
        _filteringData = false;

        // Erase the table's current data:

        clearTable();

        // And replace all data:

        int rowCount = _data.size();

        for (int i = 0; i < rowCount; i++)
        {
            postLogEntry((SCLogEntry) _data.get(i));
        }
    }

    private void filterEventsActionPerformed(ActionEvent event)
    {
        // If the menu was switching off instead of on then avoid the switch.

        if (!_filterEventsMenuItem.isSelected())
        {
            _filterEventsMenuItem.setSelected(true);
        }

        // Mark the potential need to reapply a previously used filter:

        boolean reuseFilter = false;

        // The previous settings are offered again only if a filter was active. _filteringData is
        // cleared while the dialog is open and restored, with the menu, if the dialog is cancelled.
        if (_filteringData)
        {
            reuseFilter = true;
        }

        _allEventsMenuItem.setSelected(false);

        // Display the filter dialogue.

        _filteringData = false;

        if (_filterDialog == null)
        {
            _filterDialog = new FilterDialog(this, _session);

            try
            {
                _filterDialog.create(false);
            }
            catch (Exception exception)
            {
                return;
            }
        }

        // Create a vector of source names:

        java.util.TreeMap<String, String> sources =
                new java.util.TreeMap<String, String>();
        int rowCount = _data.size();
        java.util.Date maximumDate;
        java.util.Date minimumDate;

        // With no entries, both bounds default to the current time instead of the sentinels
        // Long.MIN_VALUE and Long.MAX_VALUE, so the dialog is never given an inverted range.
        if (rowCount > 0)
        {
            maximumDate = new java.util.Date(Long.MIN_VALUE);
            minimumDate = new java.util.Date(Long.MAX_VALUE);

            for (int i = 0; i < rowCount; i++)
            {
                SCLogEntry logEntry = (SCLogEntry) _data.get(i);
                sources.put(logEntry.getSource(), logEntry.getSource());

                if (logEntry.getDate().after(maximumDate))
                {
                    maximumDate = logEntry.getDate();
                }

                if (logEntry.getDate().before(minimumDate))
                {
                    minimumDate = logEntry.getDate();
                }
            }
        }
        else
        {
            maximumDate = new java.util.Date();
            minimumDate = new java.util.Date();
        }

        int result;

        if (reuseFilter)
        {
            result =
                    _filterDialog.showDialog(sources.values(), minimumDate,
                    maximumDate, _filteringInformation, _filteringWarning,
                    _filteringError, _filteringSource, _filteringShortMessage,
                    _filteringDescription, _filteringFromDate, _filteringToDate);
        }
        else
        {
            result =
                    _filterDialog.showDialog(sources.values(), minimumDate,
                    maximumDate);
        }

        // See if the dialogue was cancelled or applied:

        if (result == 0)
        {
            filterEvents(_filterDialog.isShowingInformation(),
                    _filterDialog.isShowingWarning(),
                    _filterDialog.isShowingError(), _filterDialog.getSource(),
                    _filterDialog.getShortMessage(),
                    _filterDialog.getDescription(),
                    _filterDialog.getFromDate(), _filterDialog.getToDate());
        }
        else
        {
            _filteringData = reuseFilter;
            _allEventsMenuItem.setSelected(!reuseFilter);
            _filterEventsMenuItem.setSelected(reuseFilter);
        }
    }

    /** Filter the events so that they display according to the params */
    void filterEvents(boolean filteringInformation, boolean filteringWarning,
            boolean filteringError, String source, String shortMessage,
            String description, java.util.Date fromDate, java.util.Date toDate)
    {
        // The listeners are detached while the radio items are set, so the selection changes
        // cannot fire the all-events and filter actions again. Otherwise filterEventsAction would
        // reopen the dialog from within a filter call. The items are only switched when filtering
        // was not already selected.
        if (!_filterEventsMenuItem.isSelected())
        {
            // Step 1: Remove the listeners

            _filterEventsMenuItem.removeActionListener(filterEventsAction);
            _allEventsMenuItem.removeActionListener(allEventsAction);

            // Step 2: change the state of the menu items

            _filterEventsMenuItem.setSelected(true);
            _allEventsMenuItem.setSelected(false);

            // Step 3: add the listeners back in

            _filterEventsMenuItem.addActionListener(filterEventsAction);
            _allEventsMenuItem.addActionListener(allEventsAction);
        }

        // Mark that filtered data should be used instead of the incoming data:

        _filteringData = true;

        // Store the parameters used to filter the data:

        _filteringSource =
                (source == null || source.trim().length() == 0)
                ? _session.getString("STR_LOGVIEWER_ALL") : source;
        _filteringInformation = filteringInformation;
        _filteringWarning = filteringWarning;
        _filteringError = filteringError;
        _filteringShortMessage =
                (shortMessage == null) ? "" : shortMessage;
        _filteringDescription =
                (description == null) ? "" : description;
        _filteringFromDate = fromDate;
        _filteringToDate = toDate;

        // Display the data filtered to the dialogue's settings:

        updateLog();
    }

    /** Update the contents of the log */
    private void updateLog()
    {
        // The table is cleared first and then re-posted entry by entry. Each post runs the
        // MAX_ENTRIES trim and restarts the resize timer, so only the last 1000 matching entries
        // remain.
        int rowCount = _data.size();

        clearTable();

        if (_filteringData)
        {
            // Create a new vector of event objects:

            _filteredData = new Vector<Object>(rowCount);

            for (int i = 0; i < rowCount; i++)
            {
                filter(_filteredData, (SCLogEntry) _data.get(i),
                        _filteringInformation, _filteringWarning,
                        _filteringError, _filteringSource,
                        _filteringShortMessage, _filteringDescription,
                        _filteringFromDate, _filteringToDate);
            }

            // Create a new vector of table rows:

            int dataCount = _filteredData.size();

            for (int i = 0; i < dataCount; i++)
            {
                postLogEntry((SCLogEntry) _filteredData.get(i));
            }
        }
        else
        {
            int dataCount = _data.size();
            for (int i = 0; i < dataCount; i++)
            {
                postLogEntry((SCLogEntry) _data.get(i));
            }
        }
    }

    /**
     * Filter a log event object so that it satisfies the params. If the log
     * event object satisfies the params then add it to the vector.
     */
    private boolean filter(java.util.Vector<Object> logData, SCLogEntry event,
            boolean filteringInformation, boolean filteringWarning,
            boolean filteringError, String source, String shortMessage,
            String description, java.util.Date fromDate, java.util.Date toDate)
    {
        // If the user is filtering to a specific source and the event doesn't
        // match the source then don't display it:

        if (!(source.equals(_session.getString("STR_LOGVIEWER_ALL")))
                && !(source.equals(event.getSource())))
        {
            return false;
        }

        // If the user has chosen not to display events of this types then don't
        // display them:

        switch (event.getType())
        {
            case 0: // error

                if (!filteringError)
                {
                    return false;
                }

                break;

            case 1: // warning

                if (!filteringWarning)
                {
                    return false;
                }

                break;

            case 2: // information

                if (!filteringInformation)
                {
                    return false;
                }

                break;
        }

        // If the user has specified a maximum date and the event's date is
        // beyond the maximum then this event isn't going to be wanted either!

        if (toDate != null && event.getDate().compareTo(toDate) > 0)
        {
            return false;
        }

        // If the user has specified a minimum date and the event's date is
        // before the minimum then this event isn't for this user either:

        if (fromDate != null && event.getDate().compareTo(fromDate) < 0)
        {
            return false;
        }

        // If the user has specified a filter string for the short message then
        // only display events that match the string... Yes, you guessed it, if
        // the event doesn't match the string then remove it from the table of
        // events.

        shortMessage = shortMessage.trim();

        if (shortMessage.length() > 0)
        {
            if (event.getTitle().toLowerCase().indexOf(shortMessage.toLowerCase()) == -1)
            {
                return false;
            }
        }

        // If the user has specified a filter string for the description then
        // only display events that match the string

        description = description.trim();

        if (description.length() > 0)
        {
            if (event.getMessage().toLowerCase().indexOf(description.toLowerCase()) == -1)
            {
                return false;
            }
        }

        // Appending here is a side effect that callers rely on. updateLog and saveAs ignore the
        // return value and read the vector instead.
        logData.add(event);

        return true;
    }

    /**
     * Display the find dialogue. If the find ability is activated then find the
     * next event that matches.
     */
    private void findActionPerformed(ActionEvent event)
    {
        if (_findDialog == null)
        {
            _findDialog =
                    new FindDialog(this, _session);

            try
            {
                _findDialog.create(false);
            }
            catch (Exception exception)
            {
                return;
            }
        }

        // Create a vector of table row times:

        java.util.TreeMap<Object, Object> dates =
                new java.util.TreeMap<Object, Object>();
        int rowCount = getRowCount();

        for (int i = 0; i < rowCount; i++)
        {
            // Keys are the time column's Date values. A TreeMap sorts them and merges duplicates,
            // so entries with the same timestamp appear once.
            Object date = _logTable.getValueAt(i, TIME_COLUMN);
            dates.put(date, date);
        }

        if (_findDialog.showDialog(dates.values()) == 0)
        {
            // Then find...find what is on the shortMessage field of the dialogue

            find(_findDialog.isFindDown(),
                    _findDialog.isFindingInformation(),
                    _findDialog.isFindingWarning(),
                    _findDialog.isFindingError(), _findDialog.getSource(),
                    _findDialog.getShortMessage(),
                    _findDialog.getDescription());
        }
    }

    /**
     * Finds the next event row that matches the search params from the
     * currently selected row
     */
    void find(boolean searchDown, boolean searchInformation,
            boolean searchWarning, boolean searchError, String source,
            String shortMessage, String description)
    {
        // Display the next event that matches the search params:

        int row = _logTable.getSelectedRow();
        int rowCount = getRowCount();
        // source must not be null here, since equals is called on it.
        boolean searchAll =
                source.equals(_session.getString("STR_LOGVIEWER_ALL"));
        // The entry of row i is read from the table's hidden column, so a header sort or a
        // table past MAX_ENTRIES does not change which entry a row index picks.

        // Search down the table until the next row
        // matches the search, if any:

        if (searchDown)
        {
            // Skip to the next row:

            for (int i = row + 1; i < rowCount; i++)
            {
                if (found(getLogEntry(i), searchAll, source,
                        searchInformation, searchWarning, searchError,
                        shortMessage, description))
                {
                    selectRow(i);
                    // Setting i past the bound ends the loop after the first match, so only the
                    // nearest match is selected.
                    i = rowCount;
                }
            }
        }
        else
        // if searching up
        {
            // Skip to the previous row:

            for (int i = row - 1; i > -1; i--)
            {
                if (found(getLogEntry(i), searchAll, source,
                        searchInformation, searchWarning, searchError,
                        shortMessage, description))
                {
                    selectRow(i);
                    // Setting i to -1 ends the upward loop after the first match.
                    i = -1;
                }
            }
        }
    }

    /**
     * Returns true if the log entry matches the search criteria. Returns false
     * otherwise.
     */
    private boolean found(SCLogEntry event, boolean searchAll, String source,
            boolean searchInformation, boolean searchWarning,
            boolean searchError, String shortMessage, String description)
    {
        // If the user has chosen not to display events of this types then don't
        // display them:

        switch (event.getType())
        {
            case 0: // error

                if (!searchError)
                {
                    return false;
                }

                break;

            case 1: // warning

                if (!searchWarning)
                {
                    return false;
                }

                break;

            case 2: // information

                if (!searchInformation)
                {
                    return false;
                }

                break;

            default:

                break;
        }

        // If the user has chosen a specific source to search for and the source
        // doesn't match then don't do any more testing:

        if (!searchAll && !source.equals(event.getSource()))
        {
            return false;
        }

        // If the user has specified a filter string for the short message then
        // only display events that match the string... Yes, you guessed it, if
        // the event doesn't match the string then remove it from the table of
        // events.

        shortMessage = shortMessage.trim();

        if (shortMessage.length() > 0)
        {
            if (event.getTitle().toLowerCase().indexOf(shortMessage.toLowerCase()) == -1)
            {
                return false;
            }
        }

        // If the user has specified a filter string for the description then
        // only display events that match the string...

        description = description.trim();

        if (description.length() > 0)
        {
            if (event.getMessage().toLowerCase().indexOf(description.toLowerCase()) == -1)
            {
                return false;
            }
        }

        return true;
    }

    /** Display all events in reverse date order. */
    private void newestFirstActionPerformed(ActionEvent event)
    {
        // The check items are set by hand to act like a radio pair.
        _newestFirstMenuItem.setState(true);
        _oldestFirstMenuItem.setState(false);

        _logTable.setSortAscending(false);
        _logTable.setSortColumn(DATE_COLUMN);
    }

    void setSortColumn(int col)
    {
        _logTable.setSortColumn(col);
    }

    int getSortColumn()
    {
        return _logTable.getSortColumn();
    }

    void setSortAscending(boolean ascending)
    {
        _logTable.setSortAscending(ascending);
    }

    public boolean isSortAscending()
    {
        return _logTable.isSortAscending();
    }

    /** Display all events in chronological date order. */
    void oldestFirstActionPerformed(ActionEvent event)
    {
        _newestFirstMenuItem.setState(false);
        _oldestFirstMenuItem.setState(true);

        _logTable.setSortAscending(true);
        _logTable.setSortColumn(DATE_COLUMN);
    }

    /** Display the detail dialogue. */
    void detailActionPerformed(ActionEvent event)
    {
        showDetail(_logTable.getSelectedRow());
    }

    /** Clear the table. */
    void clearTable()
    {
        ((DefaultTableModel) _logTable.getModel()).setRowCount(0);
    }

    private void getIcons()
    {
        Image errorImage = SCImageLoader.getImage("error", SCImageLoader.TYPE_PROPERTY_SHEET);
        Image warnImage = SCImageLoader.getImage("warn", SCImageLoader.TYPE_PROPERTY_SHEET);
        Image informImage = SCImageLoader.getImage("inform", SCImageLoader.TYPE_PROPERTY_SHEET);

        // Icons are scaled to the row height minus 2 px. The icons are static, so every viewer
        // shares the last scaled set. Only a missing error image is checked, so the others must
        // load when it does.
        int newHeight = _logTable.getRowHeight() - 2;

        if (errorImage != null)
        {
            _errorIcon =
                    new ImageIcon(errorImage.getScaledInstance(newHeight,
                    newHeight, Image.SCALE_FAST));
            _warnIcon =
                    new ImageIcon(warnImage.getScaledInstance(newHeight,
                    newHeight, Image.SCALE_FAST));
            _informIcon =
                    new ImageIcon(informImage.getScaledInstance(newHeight,
                    newHeight, Image.SCALE_FAST));
        }
    }

    Icon getErrorIcon()
    {
        return _errorIcon;
    }

    Icon getWarningIcon()
    {
        return _warnIcon;
    }

    Icon getInformationIcon()
    {
        return _informIcon;
    }

    /**
     * A header click on a column other than date or time clears both order check items. Date and
     * time columns set them from the sort direction.
     */
    private void tableSorted(int column, boolean ascending)
    {
        if (column != DATE_COLUMN && column != TIME_COLUMN)
        {
            _newestFirstMenuItem.setState(false);
            _oldestFirstMenuItem.setState(false);
        }
        else
        {
            _newestFirstMenuItem.setState(!ascending);
            _oldestFirstMenuItem.setState(ascending);
        }
    }

//----------------------------------------------------------------
// Members
//----------------------------------------------------------------    
    private JMenuBar _menuBar = new JMenuBar();
    private JScrollPane _scrollPane = new JScrollPane();
    /**
     * The table is built with SHORT_MESSAGE_COLUMN + 2 columns, which equals COLUMN_COUNT.
     */
    private LogTable _logTable =
            new LogTable(0, SHORT_MESSAGE_COLUMN + 2, this);
    private EventDetail _eventDetail = null;
    private FindDialog _findDialog = null;
    private FilterDialog _filterDialog = null;
    private SaveOptionsDialog _saveOptionsDialog = null;
    private ScjSession _session = null;
    private Vector<Object> _data = new Vector<Object>();
    private boolean _filteringData = false;
    private Vector<Object> _filteredData = new Vector<Object>();
    private SybRadioButtonMenuItem _filterEventsMenuItem;
    private SybRadioButtonMenuItem _allEventsMenuItem;
    private SybCheckBoxMenuItem _newestFirstMenuItem;
    private SybCheckBoxMenuItem _oldestFirstMenuItem;

    /**
     * These are static and filled by getIcons. They stay null until a viewer is created, and
     * EventTypeCellRenderer then shows no icon.
     */
    private static javax.swing.ImageIcon _errorIcon;
    private static javax.swing.ImageIcon _warnIcon;
    private static javax.swing.ImageIcon _informIcon;
    private String _filteringSource = null;
    private boolean _filteringInformation = true;
    private boolean _filteringWarning = true;
    private boolean _filteringError = true;
    private String _filteringShortMessage = "";
    private String _filteringDescription = "";
    private java.util.Date _filteringFromDate = null;
    private java.util.Date _filteringToDate = null;

    /** The type column, where the event's type image is displayed. */
    public static final int TYPE_COLUMN = 0;

    /** The date column, where the events date is displayed. */
    public static final int DATE_COLUMN = 1;

    /** The time column, where the events time is displayed. */
    public static final int TIME_COLUMN = 2;

    /** The source column, where the events source is displayed. */
    public static final int SOURCE_COLUMN = 3;

    /** The short message column, where the events short message is displayed. */
    public static final int SHORT_MESSAGE_COLUMN = 4;

    /**
     * The hidden column, a reference to the event object is hidden in this
     * column.
     */
    public static final int HIDDEN_COLUMN = 5;

    public static final int COLUMN_COUNT = HIDDEN_COLUMN + 1;

//----------------------------------------------------------------
// Actions
//----------------------------------------------------------------

    /** Display the save options dialogue. */
    Action saveAsAction = new AbstractAction("", null)
    {

        public void actionPerformed(ActionEvent event)
        {
            saveAsActionPerformed(event);
        }

    };

    /** Clear the table of all data. */
    Action clearAllEventsAction =
            new AbstractAction("", null)
            {

                public void actionPerformed(ActionEvent event)
                {
                    clearAllEventsActionPerformed(event);
                }

            };

    /** Close the LogViewer. */
    Action closeAction = new AbstractAction("", null)
    {

        public void actionPerformed(ActionEvent event)
        {
            closeActionPerformed(event);
        }

    };

    /** Clear the table of all filtering settings. */
    Action allEventsAction =
            new AbstractAction("", null)
            {

                public void actionPerformed(ActionEvent event)
                {
                    allEventsActionPerformed(event);
                }

            };

    /** Display the filter options dialogue. */
    Action filterEventsAction =
            new AbstractAction("", null)
            {

                public void actionPerformed(ActionEvent event)
                {
                    filterEventsActionPerformed(event);
                }

            };

    /** Display all events in reverse date order. */
    Action newestFirstAction =
            new AbstractAction("", null)
            {

                public void actionPerformed(ActionEvent event)
                {
                    newestFirstActionPerformed(event);
                }

            };

    /** Display all events in chronological date order. */
    Action oldestFirstAction =
            new AbstractAction("", null)
            {

                public void actionPerformed(ActionEvent event)
                {
                    oldestFirstActionPerformed(event);
                }

            };

    Action findAction = new AbstractAction("", null)
    {

        public void actionPerformed(ActionEvent event)
        {
            findActionPerformed(event);
        }

    };

    /** Display detail information about the selected event. */
    Action detailAction = new AbstractAction("", null)
    {

        public void actionPerformed(ActionEvent event)
        {
            detailActionPerformed(event);
        }

    };

    /** Timer to kick off the automatic sizing of the columns. */
    private Timer _columnResizeTimer = new Timer(750, this);

    /**
     * Only _columnResizeTimer registers this frame as an ActionListener, so this runs when the
     * timer fires after a pause in incoming entries.
     */
    public void actionPerformed(ActionEvent e)
    {
        setColumnSizes();
    }

    static class LogTable extends LogViewerSortableTable
    {

        LogTable(int rows, int columns, LogViewer logViewer)
        {
            super(rows, columns);

            _logViewer = logViewer;
        }

        public void mouseClicked(MouseEvent event)
        {
            super.mouseClicked(event);

            // this is the callback to let the log viewer know that someone
            // clicked on a column header

            _logViewer.tableSorted(getSortColumn(), isSortAscending());
        }

        private LogViewer _logViewer;

    }

    static class EventTypeCellRenderer extends DefaultTableCellRenderer
    {

        EventTypeCellRenderer(ScjSession session)
        {
            super();

            _session = session;
        }

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Reads the entry from the hidden column instead of value. A type other than 0, 1 or 2
            // keeps the text that super set.
            switch (((SCLogEntry) table.getValueAt(row, LogViewer.HIDDEN_COLUMN)).getType())
            {
                case 0: // error
                    setIcon(LogViewer._errorIcon);
                    setText(_session.getString("STR_LOGVIEWER_ERROR"));
                    break;

                case 1: // warning
                    setIcon(LogViewer._warnIcon);
                    setText(_session.getString("STR_LOGVIEWER_WARNING"));
                    break;

                case 2: // information
                    setIcon(LogViewer._informIcon);
                    setText(_session.getString("STR_LOGVIEWER_INFORMATION"));
                    break;
            }

            return this;
        }

        private ScjSession _session;

    };

    private EventTypeCellRenderer _eventTypeCellRenderer;

    static class DateCellRenderer extends DefaultTableCellRenderer
    {

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            SCLogEntry logEntry =
                    (SCLogEntry) table.getValueAt(row, LogViewer.HIDDEN_COLUMN);
            setText(DateFormat.getDateInstance(DateFormat.LONG, getLocale()).format(logEntry.getDate()));

            return this;
        }

    };

    private DateCellRenderer _dateCellRenderer = new DateCellRenderer();

    static class TimeCellRenderer extends DefaultTableCellRenderer
    {

        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column)
        {
            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            SCLogEntry logEntry =
                    (SCLogEntry) table.getValueAt(row, LogViewer.HIDDEN_COLUMN);
            setText(DateFormat.getTimeInstance(DateFormat.MEDIUM, getLocale()).format(logEntry.getDate()));

            return this;
        }

    };

    private TimeCellRenderer _timeCellRenderer = new TimeCellRenderer();

}
