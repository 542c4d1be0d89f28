package com.sybase.resultSetTable;

import com.sybase.central.editor.SCEditor;
import com.sybase.util.Dbg;
import com.sybase.util.FileUtil;
import com.sybase.util.PrintDialog;
import com.sybase.util.SybChangeNotificationListener;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybListSelectionModel;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOnDemandTable;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.EventObject;
import java.util.List;
import java.util.WeakHashMap;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

public class NullAwareTable extends JTable
    implements SybChangeNotificationListener, TableColumnModelListener, SybOnDemandTable, MouseListener
    {

    protected static ClipboardOwner _defaultClipboardOwner = null;

    /**
     * Text displayed in table cells containing null values.
     */
    private static final String DEFAULT_NULL_DISPLAY_STRING = "(NULL)";

    /**
     * Text displayed in table cells containing DEFAULT values.
     */
    private static final String DEFAULT_VALUE_DISPLAY_STRING = "(DEFAULT)";

    /**
     * A list of the temporary files created by the editors.
     */
    private ArrayList<File> _tempFiles;

    // Array of columns' renderers
    private TableCellRenderer[] _renderers;

    // Text to display when the value of a cell is null.
    private String _nullDisplayString = DEFAULT_NULL_DISPLAY_STRING;

    // Text to display when the value of a cell is DEFAULT.
    private String _defaultValueDisplayString = DEFAULT_VALUE_DISPLAY_STRING;

    // The result set model containing the data.
    private ResultSetTableModel _model;

    // The ResultSetTable component which contains the table.
    private ResultSetTable _resultSetTable = null;

    // The button used to access long values.
    private LongValueButton _longValueButton;

    // Cached position of long value button
    private int _longValueButtonRow;
    private int _longValueButtonColumn;

    // Whether editing has just been started
    private boolean _editingArmed = false;

    // Row currently being edited
    protected int _editingRow = -1;

    // Last edited cell
    protected int _lastEditedRow = -1;
    protected int _lastEditedColumn = -1;

    // font and font type used in table (0 = UI font, 2 = custom font, otherwise editor font)
    protected int _fontType = 0;
    protected Font _customFont = null;

    // whether UUIDs are displayed with hyphens
    private boolean _useHyphensForUUID = true;

    // whether the table is sortable
    private boolean _sortable = false;

    // whether to show header tool tip values from the database
    private boolean _showHeaderToolTips = true;

    private boolean _mouseEditCancelled = false;

    // Used to ignore selection changes made by the table itself
    // while an edit operation is being set up or torn down.
    private boolean _ignoreRowSelectionChanges;

    // Used to prevent updating the long value button position when the model changes
    private boolean _ignoreUpdateButtonPosition = false;

    private boolean _updateRequired = false;
    private boolean _insertRequired = false;

    private boolean _ignoreRemoveEditor = false;

    private boolean _editable = true;

    /**
     * Object which controls the format of the data was copied to the paste buffer.
     */
    protected ClipboardFormat _clipboardFormat = new ClipboardFormat();

    protected static final char[] _hexTable =  {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * For keeping track of row selection events generated by JTable
     */
    SybListSelectionModel _listSelectionModel = null;

    /**
     * For keeping track of column selection events generated by JTable
     */
    ListSelectionModel _columnSelectionModel = null;

    // Printer job used in printing the table.
    private static PrinterJob _printerJob = null;

    // Page format used in printing the table.
    private static PageFormat _pageFormat = null;

    // Current sort key
    private RowSorter.SortKey _sortKey = null;

    protected JTableHeader createDefaultTableHeader() {
        return new NullAwareTableHeader(this);
    }

    /**
     * Constructor for NullAwareTable
     * @param rst ResultSetTable
     */
    NullAwareTable(final ResultSetTable rst)
        {
        super();
        _resultSetTable = rst;

        // we don't allow reordering of columns
        getTableHeader().setReorderingAllowed(false);

        // we don't allow automatically changing column widths to fit
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        setEditable(true);
        setGridColor(SystemColor.controlShadow);

        // Register polymorphic actions on this table.

        // F2 == start editing
        KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        unregisterKeyboardAction(key);
        registerKeyboardAction(new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                if (!isEditing())
                    {
                    _resultSetTable.beginUpdate();
                    }
                }
            }, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Enter == complete editing
        key = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
        unregisterKeyboardAction(key);
        registerKeyboardAction(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                enterKeyPressed();
                }
            }, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // ESCAPE == cancel editing
        key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        unregisterKeyboardAction(key);
        registerKeyboardAction(new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                NullAwareTable.this.escapeKeyPressed();
                }
            }, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // TAB == stop editing and start editing the next cell
        ActionListener tabListener = new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                // SHIFT_MASK tells Tab from Shift+Tab because both keys share this listener.
                int modifiers = actionEvent.getModifiers();
                if (isEditing())
                    {
                    notifyEditorTab((modifiers & InputEvent.SHIFT_MASK) != 0);
                    }
                else
                    {
                    NullAwareTable.this.notifyTab((modifiers & InputEvent.SHIFT_MASK) != 0);
                    }
                }
            };
        key = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0);
        unregisterKeyboardAction(key);
        registerKeyboardAction(tabListener,  key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Shift TAB == previous cell
        key = KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        unregisterKeyboardAction(key);
        registerKeyboardAction(tabListener,  key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Look and Feel (Windows) disables explicit focus manipulation
        putClientProperty("no_focus_magic", Boolean.TRUE);

        // ctrl+a = select all rows
        key = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_DOWN_MASK);
        unregisterKeyboardAction(key);
        registerKeyboardAction(new ActionListener()
            {
            public void actionPerformed(ActionEvent e)
                {
                notifySelectAll();
                }
            }, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Ctrl+Shift+F10 == popup menu for long value
        key = KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        unregisterKeyboardAction(key);
        registerKeyboardAction(new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                // The shortcut does nothing while the button is hidden, so no popup appears for a
                // cell without one.
                if (_longValueButton.isVisible())
                    {
                    longValueButtonClicked();
                    }
                }
            }, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Ctrl+Shift+Space and Ctrl+Space = view/edit value, as appropriate
        ActionListener editListener = new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                // Ctrl+Space acts only after editing is armed; null cells and the top-left-less
                // selection are ignored.
                if (_editingArmed)
                    {
                    // If editable, open editor directly
                    // Otherwise, open long value windows (show value dialog)
                    int row = NullAwareTable.this.getSelectedRow();
                    int column = NullAwareTable.this.getSelectedColumn();
                    if (row == -1 || column == -1)
                        {
                        return;
                        }
                    Object value = NullAwareTable.this.getValueAt(row, column);
                    if (value == null)
                        {
                        return;
                        }
                    int columnType = _model.getColumnType(column);
                    if (canTypeHaveLongTextValues(columnType)
                            || columnType == Types.DATE
                            || columnType == Types.TIME
                            || columnType == Types.TIMESTAMP)
                        {
                        openLongValueWindow();
                        }
                    }
                }
            };
        key = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
        unregisterKeyboardAction(key);
        registerKeyboardAction(editListener, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        key = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK);
        unregisterKeyboardAction(key);
        registerKeyboardAction(editListener, key, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // predefined cell renderers
        setDefaultRenderer(byte[].class, new BinaryCellRenderer());
        setDefaultRenderer(Date.class, new DateCellRenderer());
        setDefaultRenderer(java.sql.Time.class, new TimeCellRenderer());
        setDefaultRenderer(Timestamp.class, new TimestampCellRenderer());
        setDefaultRenderer(Number.class, new NumericCellRenderer());
        setDefaultRenderer(Object.class, new TextCellRenderer());

        // single selection, with individual cells selectable
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellSelectionEnabled(true);

        _listSelectionModel = new SybListSelectionModel();
        _listSelectionModel.addChangeNotificationListener(this);
        setSelectionModel(_listSelectionModel);
        _columnSelectionModel = getColumnModel().getSelectionModel();

        getColumnModel().addColumnModelListener(this);

        setLayout(null);
        _longValueButton = new LongValueButton(this);
        _longValueButton.addActionListener(new ActionListener()
            {
            public void actionPerformed(ActionEvent actionEvent)
                {
                // The button is disabled during the click so a second click can't open a second
                // popup, and destroy() may clear the field meanwhile.
                _longValueButton.setEnabled(false);
                longValueButtonClicked();
                // the button may have been destroyed in the meantime
                if (_longValueButton == null)
                    {
                    return;
                    }
                _longValueButton.setEnabled(true);
                }
            });
        _longValueButton.hideFromTable();

        addFocusListener(new FocusListener()
            {
            public void focusGained(FocusEvent event)
                {
                if (_longValueButton != null)
                    {
                    updateLongValueButtonPosition();
                    }
                }
            public void focusLost(FocusEvent event)
                {
                // While editing, the button stays visible even if focus moves to the editor or a
                // dialog.
                if (!_editingArmed && _longValueButton != null)
                    {
                    _longValueButton.hideFromTable();
                    }
                }
            });
        addMouseListener(this);
        } // constructor()


   void handlePrint(boolean promptUser)
        {
        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
        JFrame parent = (JFrame)SwingUtilities.getWindowAncestor(NullAwareTable.this);

        try
            {
            // get default printer job if needed
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            JPanel optionPanel = new JPanel(new GridBagLayout());
            optionPanel.setBorder(BorderFactory.createTitledBorder(resources.get("PRINT_OPTIONS")));

            SybCheckBox scale = new SybCheckBox(resources.get("PRINT_SCALE_WIDTH"));
            scale.setSelected(true);

            SybCheckBox footer = new SybCheckBox(resources.get("PRINT_PAGE_NUMBERS"));

            optionPanel.add(scale, new GridBagConstraints(0,0,0,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
            optionPanel.add(footer, new GridBagConstraints(0,1,0,1,1,0,GridBagConstraints.LINE_START,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));

            PrintDialog printDialog = new PrintDialog(parent);

            PageFormat pageFormat;
            PrinterJob printJob;

            // The printer and page format from the last successful print are reused so the user's
            // choices persist across prints.
            if (_printerJob != null && _pageFormat != null)
                {
                printJob = _printerJob;
                pageFormat = _pageFormat;
                }
            else
                {
                printJob = PrinterJob.getPrinterJob();
                pageFormat = printJob.defaultPage();
                }

            // prompt user for printer and margin information
            if (!promptUser || printDialog.showDialog(PrintDialog.NO_ZOOM, printJob, pageFormat, optionPanel))
                {
                // print mode to use
                PrintMode printMode = (scale.isSelected() ? PrintMode.FIT_WIDTH : PrintMode.NORMAL);

                // determine page footer to use
                MessageFormat headerFormat = null;
                MessageFormat footerFormat = null;
                if (footer.isSelected())
                    {
                    footerFormat = new MessageFormat(resources.get("PRINT_FOOTER"));
                    }

                // create print service and attribute set
                PrintService printService = printJob.getPrintService();
                PrintRequestAttributeSet printAttr = new HashPrintRequestAttributeSet();
                printAttr.add(new Copies(printJob.getCopies()));
                switch (pageFormat.getOrientation())
                    {
                    case PageFormat.LANDSCAPE:
                        {
                        printAttr.add(OrientationRequested.LANDSCAPE);
                        break;
                        }
                    case PageFormat.PORTRAIT:
                        {
                        printAttr.add(OrientationRequested.PORTRAIT);
                        break;
                        }
                    case PageFormat.REVERSE_LANDSCAPE:
                        {
                        printAttr.add(OrientationRequested.REVERSE_LANDSCAPE);
                        break;
                        }
                    }

                printAttr.add(new JobName(parent.getTitle(),null));

                // Pass the printable area from the page format, in inches
                switch (pageFormat.getOrientation())
                    {
                    case PageFormat.LANDSCAPE:
                    case PageFormat.REVERSE_LANDSCAPE:
                        {
                        printAttr.add(new MediaPrintableArea((float)(pageFormat.getImageableX()/72.0),
                                                             (float)(pageFormat.getImageableY()/72.0),
                                                             (float)(pageFormat.getImageableHeight()/72.0),
                                                             (float)(pageFormat.getImageableWidth()/72.0),
                                                             MediaSize.INCH));
                        break;
                        }
                    case PageFormat.PORTRAIT:
                        {
                        printAttr.add(new MediaPrintableArea((float)(pageFormat.getImageableX()/72.0),
                                                             (float)(pageFormat.getImageableY()/72.0),
                                                             (float)(pageFormat.getImageableWidth()/72.0),
                                                             (float)(pageFormat.getImageableHeight()/72.0),
                                                             MediaSize.INCH));
                        break;
                        }
                    }

                Paper paper = pageFormat.getPaper();
                // The paper size is matched to a standard media name when possible; otherwise no
                // media attribute is added.
                MediaSizeName mediaName = MediaSize.findMedia((float)(paper.getWidth()/72.0),
                                                              (float)(paper.getHeight()/72.0),
                                                              MediaSize.INCH);
                if (mediaName != null)
                    {
                    printAttr.add(mediaName);
                    }

                if (NullAwareTable.this.print(printMode,
                                               headerFormat,
                                               footerFormat,
                                               false,
                                               printAttr,
                                               true,
                                               printService))
                    {
                    // only keep the printer and pageformat if it succeeded
                    _printerJob = printJob;
                    _pageFormat = pageFormat;
                    SybOptionPane.showMessageDialog(parent,
                                                    resources.get("PRINTING_COMPLETED"),
                                                    resources.get("PRINT_CAPTION"),
                                                    SybOptionPane.INFORMATION_MESSAGE);
                    }
                else
                    {
                    SybOptionPane.showMessageDialog(parent,
                                                    resources.get("PRINTING_CANCELLED"),
                                                    resources.get("PRINT_CAPTION"),
                                                    SybOptionPane.WARNING_MESSAGE);
                    }
                }
            }
        catch (PrinterException pe)
            {
            SybOptionPane.showMessageDialog(parent,
                    SybMessageFormat.format(resources.get("PRINT_ERROR"), new Object[] { pe.getLocalizedMessage() }),
                    resources.get("PRINT_CAPTION"),
                    SybOptionPane.ERROR_MESSAGE);
            }
        finally
            {
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }

    void showHeaderToolTips(boolean showToolTips)
        {
        _showHeaderToolTips = showToolTips;
        }

    boolean isShowingHeaderToolTips()
        {
        return _showHeaderToolTips;
        }

    /**
     * Take appropriate action for enter key press.
     */
    void enterKeyPressed()
        {
        if (isEditing())
            {
            _resultSetTable.completeEditing();
            }
        else
            {
            int row = getSelectedRow();
            int column = getSelectedColumn();
            if (row == -1 || column == -1)
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
            Object value = getValueAt(row, column);
            if (value == null || (value instanceof DefaultValue))
                {
                Toolkit.getDefaultToolkit().beep();
                return;
                }
            // Open long value window only for long values
            int columnType = _model.getColumnType(column);
            if (canTypeHaveLongBinaryValues(columnType) || canTypeHaveLongTextValues(columnType))
                {
                openLongValueWindow();
                }
            else
                {
                Toolkit.getDefaultToolkit().beep();
                }
            }
        }

    /**
     * Take appropriate action for ESC key press.
     */
    private void escapeKeyPressed()
        {
        _resultSetTable.cancelEditing();
        }

    void setSortable(boolean sortable)
        {
        _sortable = sortable;
        }

    boolean isSortable()
        {
        return _sortable;
        }

    /**
     * TableColumnModelListener implementation.  Updates the position of the
     * long value button.
     */
    public void columnMarginChanged(ChangeEvent changeEvent)
        {
        updateLongValueButtonPosition();
        // JTable.columnMarginChanged calls removeEditor; the flag makes the override skip it, so
        // resizing a column doesn't end an edit.
        _ignoreRemoveEditor = true;
        super.columnMarginChanged(changeEvent);
        _ignoreRemoveEditor = false;
        }

    /**
     * Overrides removeEditor() so that it will not get called while the
     * column margins are changing.
     */
    public void removeEditor()
        {
        // JTable.columnMarginChanged calls removeEditor,
        // which is undesirable in our case because
        // it doesn't follow the same procedure by which
        // the editor is normally removed elsewhere
        if (!_ignoreRemoveEditor)
            {
            super.removeEditor();
            // Focus goes back to the table after the editor is removed so keyboard actions keep
            // working.
            requestFocusInWindow();
            }
        }

    /**
     * When the select-all key event is received in the table, let
     * the ResultSetTable parent decide what to do.  If the parent
     * doesn't handle it, then select all rows in the table.
     */
    private void notifySelectAll()
        {
        if (!_resultSetTable.fireSelectAllEvent())
            {
            selectAll();
            }
        }

    /**
     * Takes care of responding to TAB key presses.
     * @param backtab Whether this is a SHIFT-TAB or not
     */
    private void notifyTab(boolean backtab)
        {
        int row = getSelectedRow();
        int column = getSelectedColumn();
        int numOfColumns = getColumnCount();

        // Tab wraps around the columns of the selected row; with 5 columns, Tab from column 4 goes
        // to 0 and Shift+Tab from 0 goes to 4.
        if (row != -1 && column != -1)
            {
            if (backtab == false)
                {
                column += 1;
                if (column == numOfColumns)
                    {
                    column = 0;
                    }
                }
            else
                {
                column -= 1;
                if (column == -1)
                    {
                    column = numOfColumns - 1;
                    }
                }
            setColumnSelectionInterval(column, column);
            }
        }

    /**
     * Takes care of responding to TAB key presses.
     * @param backtab Whether this is a SHIFT-TAB or not
     */
    private void notifyEditorTab(boolean backtab)
        {
        int row = getEditingRow();
        int column = getEditingColumn();
        int numOfColumns = getColumnCount();

        // The current cell is committed before editing the next one; startEditing beeps if that
        // cell can't be edited.
        editingStopped(new ChangeEvent(this));

        if (backtab == false)
            {
            column += 1;
            if (column == numOfColumns)
                {
                column = 0;
                }
            }
        else
            {
            column -= 1;
            if (column == -1)
                {
                column = numOfColumns - 1;
                }
            }
        startEditing(row, column);
        }

    /**
     * If caller provided no WorkThread, then uses the
     * one provided by the ResultSetTable parent component.
     */
    void setResultSet(Connection connection, ResultSet result, int maxRows,
                      String ownerName, String tableName,
                      WorkerThread workerThread, boolean scrollable)
        {
        // Saves the current column widths under the old connection before the model is replaced,
        // so a result set with the same columns keeps the user's widths.
        if (_model != null)
            {
            ColumnWidthInfo.create(_model.getConnection(), this);
            }

        ResultSetTableModel oldModel = _model;

        // The new model is installed before the old one is destroyed, so the table never points at
        // a destroyed model in between.
        _model = new ResultSetTableModel(this, connection, result, maxRows, scrollable);
        _model.setOwnerAndTableNames(ownerName, tableName);

        setModel(_model);
        if (workerThread == null)
            {
            workerThread = DefaultWorkerThread.create(_resultSetTable);
            }
        _model.setWorkerThread(workerThread);

        if (oldModel != null)
            {
            // free up memory consumed by the old model
            oldModel.destroy();
            }


        _longValueButton.hideFromTable();

        if (ColumnWidthInfo.getColumnWidthInfo(connection, this) != null)
            {
            setInitialColumnWidths(connection);
            }
        }

    /**
     * If caller provided no WorkThread, then uses the
     * one provided by the ResultSetTable parent component.
     */
    void setResultSet(Connection connection, ScrollableResultSet res, WorkerThread workerThread)
        {
        setResultSet(connection, res, null, null, workerThread);
        }

    /**
     * If caller provided no WorkThread, then uses the
     * one provided by the ResultSetTable parent component.
     */
    void setResultSet(Connection connection, ScrollableResultSet res,
                      String ownerName, String tableName,
                      WorkerThread workerThread)
        {
        if (_model != null)
            {
            ColumnWidthInfo.create(_model.getConnection(), this);
            }

        ResultSetTableModel oldModel = _model;

        int maxObjectLength = _resultSetTable.getTruncationLength();

        // A truncation length of 0 is replaced with 32768 characters or bytes, so CLOB and BLOB
        // values are always truncated when fetched.
        if (maxObjectLength == 0)
            {
            maxObjectLength = 32768;
            }
        res.setMaxClobCharacters(maxObjectLength);
        res.setMaxBlobBytes(maxObjectLength);


        _model = new ResultSetTableModel(this, connection, res);
        _model.setOwnerAndTableNames(ownerName, tableName);

        setModel(_model);
        if (workerThread == null)
            {
            workerThread = DefaultWorkerThread.create(_resultSetTable);
            }
        _model.setWorkerThread(workerThread);

        if (oldModel != null)
            {
            // free up memory consumed by the old model
            oldModel.destroy();
            }


        _longValueButton.hideFromTable();

        // Compute initial column widths
        if (res.getRowCount() != -1 ||
                ColumnWidthInfo.getColumnWidthInfo(connection, this) != null)
            {
            setInitialColumnWidths(connection);
            }
        }

    private void dbgPrintModelMetaData()
        {
        }

    public ResultSet getResultSet()
        {
        if (_model == null)
            {
            return null;
            }
        else
            {
            return _model.getScrollableResultSet().getJDBCResultSet();
            }
        }

    /**
     * Controls how long character and binary values are truncated.
     */
    void notifyTruncationLengthChanged(int value)
        {
        // Requests that all cells are repainted -- the easiest way to ensure
        // that the re-rendering will respect the new truncation length.
        TableModel model = getModel();
        if (model instanceof AbstractTableModel)
            {
            ((AbstractTableModel) model).fireTableDataChanged();
            }
        }

    /**
     * Makes the width of all the columns the same, dividing the width of
     * the parent among them.
     */
    void sizeColumnsToTable()
        {
        int columnCount = getColumnCount();
        if ( columnCount == 0 )
            {
            return;
            }

        // Assumes the table sits in a parent; for example 1000 pixels over 3 columns gives each
        // 333.
        int newWidth = getParent().getWidth() / columnCount;

        TableColumnModel tcm = getColumnModel();
        for (int i = 0; i < columnCount; i++)
            {
            tcm.getColumn(i).setPreferredWidth(newWidth);
            }

        updateLongValueButtonPosition();
        }

    void setInitialColumnWidths(Connection connection)
        {
        ColumnWidthInfo widthInfo = ColumnWidthInfo.getColumnWidthInfo(connection, this);
        if (widthInfo != null)
            {
            widthInfo.setColumnWidths(this);
            }
        else
            {
            setInitialColumnWidths();
            }
        }

    /**
     * Computes initial column widths, based on the contents of the rows
     * that fit in the viewport (at least 10 when available).
     */
    void setInitialColumnWidths()
        {
        // Determine number of rows that could be visible on the table's panel
        Dimension viewport = getPreferredScrollableViewportSize();
        int preferredHeight = (int) viewport.getHeight();
        int rowHeight = getRowHeight();
        // Columns are sized from at least 10 rows when 10 exist, even if fewer fit; for example
        // with a 160-pixel viewport and 16-pixel rows, 10 rows are measured.
        int rowsCanFit = preferredHeight / rowHeight;
        int rowCount = getRowCount();
        int numOfRows = Math.min(rowCount, rowsCanFit);

        if (numOfRows < 10 && rowCount >= 10)
            {
            numOfRows = 10;
            }

        // Computes the initial column widths
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        UIUtils.sizeTableColumnsToFit(this, numOfRows, screenSize.width, 20);
        }

    /**
     * Overridden to set up sorter, if table is sortable
     */
    public void setModel(TableModel newModel)
        {
        // The flag keeps updateLongValueButtonPosition from running while JTable fires events
        // during the model switch, when the model and selection may not agree.
        _ignoreUpdateButtonPosition = true;
        super.setModel(newModel);
        _ignoreUpdateButtonPosition = false;

        // A new sorter is built for each model because its comparators depend on the column
        // classes of that model.
        if (_sortable)
            {
            VetoableRowSorter newSorter = new VetoableRowSorter(newModel);
            setRowSorter(newSorter);
            }
        }

    /**
     * Can lead to NullPointerException if future internal code calls methods
     * of this class expecting the variables to be non-null.
     */
    public void destroy()
        {
        // After destroy, methods that use the model or the button throw NullPointerException or
        // IllegalStateException.
        removeMouseListener(this);
        if (_model != null)
            {
            ColumnWidthInfo.create(_model.getConnection(), this);

            // Set a dummy model, so we don't throw null pointer exceptions
            setModel(new AbstractTableModel()
                {
                public int getRowCount()    { return 0; }
                public int getColumnCount() { return 0; }
                public Object getValueAt(int rowIndex, int columnIndex) { return null; }
                });

            // Tell the model to clean up, too
            _model.destroy();
            _model = null;
            }
        if (_longValueButton != null)
            {
            _longValueButton.destroy();
            _longValueButton = null;
            }

        // Remove any temporary files we created.

        if (_tempFiles != null)
            {
            int size = _tempFiles.size();
            for (int i = 0; i < size; i++)
                {
                File f = _tempFiles.get(i);
                f.delete();
                }
            _tempFiles.clear();
            _tempFiles = null;
            }

        _nullDisplayString = null;
        _defaultValueDisplayString = null;
        _fileDisplayString = null;
        _imageDisplayString = null;
        _resultSetTable = null;
        _renderers = null;
        }

    void setEditable(boolean editable)
        {
        _editable = editable;
        }

    boolean isEditable()
        {
        // Editable only if both the table flag and the model allow it; with no model, false.
        if (_model == null || !_model.isEditable())
            {
            return false;
            }
        return _editable;
        }

    /**
     * Used by {@link #getFullColumnValue}.
     */
    class SaveToFileRefetchCallback implements ResultSetTableClient.RefetchCallback
        {
        private File _file = null;
        private IOException _exception = null;

        // Implement RefetchCallback

        public void processRefetchedRowData(Object[] columnValues)
            {
            char[] cbuf = null;
            byte[] bbuf = null;
            BufferedWriter writer = null;
            BufferedOutputStream os = null;

            Object object = columnValues[0];

            // the host must return either a Reader (for Clob or Memo) or InputStream (for Blob)

            if (!(object instanceof Reader) && !(object instanceof InputStream))
                {
                throw new IllegalArgumentException("Host returned unaccepted data type (" +
                         object.getClass().getName() + "). " +
                        "Was expecting Reader or InputStatement.");
                }

            try
                {
                _file = createTempFile();
                if (object instanceof Reader)
                    {
                    Reader reader = (Reader) object;
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(_file), "utf8"));
                    cbuf = new char[4096];
                    int nread = 0;
                    while (true)
                        {
                        int n = reader.read(cbuf);
                        if (n == -1)
                            {
                            break;
                            }
                        nread += n;
                        writer.write(cbuf, 0, n);
                        }
                    }
                else
                    {
                    InputStream istream = (InputStream) object;
                    os = new BufferedOutputStream(new FileOutputStream(_file));
                    bbuf = new byte[4096];
                    int nread = 0;
                    while (true)
                        {
                        int n = istream.read(bbuf);
                        if (n == -1)
                            {
                            break;
                            }
                        nread += n;
                        os.write(bbuf, 0, n);
                        }
                    }
                }
            catch (IOException ioe)
                {
                // keep exception for later
                _exception = ioe;
                _file = null;

                // continue on
                }
            finally
                {
                if (os != null)
                    {
                    try
                        {
                        os.close();
                        }
                    catch (IOException ioe2)
                        {
                        // ignore
                        }
                    }
                if (writer != null)
                    {
                    try
                        {
                        writer.close();
                        }
                    catch (IOException ioe2)
                        {
                        // ignore
                        }
                    }
                }
            }

        // SaveToFileRefetchCallback

        File getFile()
            {
            return _file;
            }

        IOException getIOException()
            {
            return _exception;
            }
        }

    /**
     * Called to get the full contents of a LOB column into a temporary
     * file.
     *
     * @param  row
     *            NOT the model row -- if the results are sorted, it may
     *            be different from the row we use to access the database
     * @return File containing the value
     * @throws SQLException
     */
    File getFullColumnValue(int row, int column) throws SQLException
        {
        File file = null;

        BufferedWriter writer = null;
        OutputStream os = null;
        Object object;

        // If results are sorted, convert the row index to the model's value.

        RowSorter sorter = getRowSorter();
        // The row passed in is a view index; the model and the SELECT use model rows.
        if (sorter != null)
            {
            row = sorter.convertRowIndexToModel(row);
            }

        // If the result set holds complete data, write the cached value directly.

        ScrollableResultSet scrollable = _model.getScrollableResultSet();
        // When the cached data is complete, the value is written to a temporary file without a
        // server round trip. Strings are written as UTF-8 and byte arrays as they are; any other
        // type returns null.
        if (!scrollable.hasPartialData())
            {
            try
                {
                file = createTempFile();
    
                object = _model.getValueAt(row, column);
    
                if (object instanceof String)
                    {
                    // use UTF8 so multibyte characters are preserved
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf8"));
                    writer.write((String) object);
                    }
                else if (object instanceof byte[])
                    {
                    os = new BufferedOutputStream(new FileOutputStream(file));
                    byte[] data = (byte[]) object;
                    os.write(data);
                    }
                else
                    {
                    return null;
                    }
                }
            catch (IOException ioe)
                {
                file.delete();
                file = null;
                throw new SQLException (ioe.getLocalizedMessage());
                }
            finally
                {
                if (os != null)
                    {
                    try
                        {
                        os.close();
                        }
                    catch (IOException ioe2) { }
                    }
                if (writer != null)
                    {
                    try
                        {
                        writer.close();
                        }
                    catch (IOException ioe2) { }
                    }
                }

            if (file != null)
                {
                return file;
                }
            }
        else if (_model.getValueAt(row, column) == null)
            {
            // The cached value is null -- we know we can return null
            // without bothering the server.
            return null;
            }

        String tableName = scrollable.getColumnTableName(column);
        // Without a base table name no single-column SELECT can be composed, so the full value
        // can't be fetched and null is returned.
        if (tableName == null || tableName.isEmpty())
            {
            // We have no table name -- we can't compose a SELECT to
            // fetch data for this column, so we can't fetch the full data from the server
            return null;
            }

        String sql = _model.composeSingleColumnSelect(row, column);
        ResultSetTableClient client = _resultSetTable.getClient();

        // We'll execute a SELECT which will produce a result set containing
        // the LOB data in its full, untruncated glory.
        SaveToFileRefetchCallback cb = new SaveToFileRefetchCallback();
        boolean succeeded = client.executeRefetchSQL(_resultSetTable,
                                   ResultSetTableClient.Operation.REFETCH_LONG_VALUE,
                                   sql,
                                   cb);

        // If client's implementation of executeRefetchSQL returns false, then
        // we assume the operation is not supported and return null.
        if (!succeeded)
            {
            // unsupported operation
            return null;
            }

        file = cb.getFile();
        // A null file with no stored IOException can occur only if the callback never ran; null is
        // then returned instead of throwing.
        if (file == null)
            {
            IOException error = cb.getIOException();
            if (error != null)
                {
                throw new SQLException(error);
                }
            }

        return file;
        }

    /**
     * Every temporary file is scheduled for deletion at exit and recorded in this table's list, so
     * destroy() deletes the files this table created.
     */
    File createTempFile() throws IOException
        {
        File file = FileUtil.createSecureTempFile("rst", null);
        file.deleteOnExit();
        if (_tempFiles == null)
            {
            _tempFiles = new ArrayList<File>();
            }
        _tempFiles.add(file);
        return file;
        }

    Object getLongValueAt(int row, int column, int columnType)
        {
        Object value = getValueAt(row, column);

        // Strings become LongTextValue so the editor knows the truncation limit. Binary values are
        // wrapped only when data is partial and the array reaches the limit; for example with a
        // limit of 32768, a 32768-byte array may be truncated while a 100-byte one is complete.
        if (canTypeHaveLongBinaryValues(columnType) || canTypeHaveLongTextValues(columnType))
            {
            ScrollableResultSet scrollable = _model.getScrollableResultSet();
            if (value instanceof String)
                {
                int maxLength = scrollable.getMaxClobCharacters();
                value = new LongTextValue((String) value, maxLength, this, false);
                }
            else if (scrollable.hasPartialData() && (value instanceof byte[]) )
                {
                int maxLength = scrollable.getMaxBlobBytes();
                if (((byte[])value).length >= maxLength)    // data might be partial
                    {
                    value = new LongBinaryValue((byte[]) value, maxLength);
                    }
                }
            }
        return value;
        }

    /**
     * Deletes the selected rows, one statement per row.
     */
    void deleteRows()
        {
        // Selected rows are view indexes and are converted to model rows before statements are
        // built.
        int[] rows = getSelectedRows();
        if (rows.length == 0)
            {
            return;
            }
        // See if results are sorted.  If so, convert the row indexes to the model's
        // indexes.
        RowSorter sorter = getRowSorter();
        if (sorter != null)
            {
            for (int i = 0; i < rows.length; i++)
                {
                rows[i] = sorter.convertRowIndexToModel(rows[i]);
                }
            }
        ResultSetTableClient client = _resultSetTable.getClient();
        ArrayList<Integer> rowsDeleted = new ArrayList<Integer>(rows.length);
        for (int i = 0; i < rows.length; i++)
            {
            try
                {
                String sql = _model.composeDeleteStatement(rows[i]);
                ResultSetTableClient.Operation op;
                // The operation kind tells the client whether this is a lone delete, the first of
                // a batch or a later one in the batch.
                if (rows.length == 1)
                    {
                    op = ResultSetTableClient.Operation.DELETE;
                    }
                else if (i == 0)
                    {
                    op = ResultSetTableClient.Operation.MULTIPLE_DELETE;
                    }
                else
                    {
                    op = ResultSetTableClient.Operation.SUBSEQUENT_MULTIPLE_DELETE;
                    }
                ResultSetTableClient.NextAction result = client.executeSQL(_resultSetTable, op, sql, null, null);

                // CANCEL_ALL stops the batch, CANCEL skips just this row; either way, rows already
                // deleted are still removed from the display below.
                if (result == ResultSetTableClient.NextAction.CANCEL_ALL)
                    {
                    // exit now; rows already deleted are still removed below
                    break;
                    }
                else if (result != ResultSetTableClient.NextAction.CANCEL)
                    {
                    // If operation successful, remember row for removal from display
                    rowsDeleted.add(Integer.valueOf(rows[i]));
                    }
                }
            catch (SQLException e)
                {
                ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
                SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                                SybMessageFormat.format(resources.get("COULD_NOT_DELETE_ROW"),
                                                    new Object[] { e.getLocalizedMessage() }),
                                                resources.get("DELETE_ROW_TITLE"),
                                                SybOptionPane.ERROR_MESSAGE);
                // After an SQL error no further rows are attempted, but rows deleted so far are
                // still removed.
                break;
                }
            }

        // If any rows were deleted, then remove them from the display.

        if (rowsDeleted.size() > 0)
            {
            _model.removeRowsFromModel(rowsDeleted);
            }
        }

    private void enableSorting(boolean enableSort)
        {
        RowSorter sorter = getRowSorter();
        if (sorter != null && sorter instanceof VetoableRowSorter)
            {
            VetoableRowSorter sorter2 = (VetoableRowSorter) sorter;
            sorter2.setEnabled(enableSort);
            }
        }

    /**
     * Any sort is cleared first so the new row lands at the requested model position.
     */
    void startInsert(int afterRow)
        {
        // Clear sort keys
        RowSorter sorter = getRowSorter();
        if (sorter != null)
            {
            sorter.setSortKeys(null);
            }

        // if default row was not specified, add row after currently selected row
        // (if nothing selected, then pass -2)
        if (afterRow == -1)
            {
            afterRow = getSelectedRow();
            if (afterRow == -1)
                {
                afterRow = -2;
                }
            else
                {
                afterRow = afterRow + 1;
                }
            }

        // Places model into editable mode and starts insertion of a new row.
        _editingArmed = true;
        enableSorting(false);
        afterRow = _model.startInsert(afterRow);
        // The model returns -1 when it can't start an insert, and editing is then disarmed again.
        if (afterRow != -1)
            {
            // Clear the selection before setting the editing row, so we don't dirty any other
            // row in the process.
            _ignoreRowSelectionChanges = true;
            clearSelection();
            _ignoreRowSelectionChanges = false;

            setEditingRow(afterRow);
            _editingRow = afterRow;

            scrollRectToVisible(getCellRect(afterRow, 0, true));

            // Scan through each column to find a field to which we can give editing focus.

            boolean editingStarted = false;
            int numOfColumns = getModel().getColumnCount();
            for (int column = 0; column < numOfColumns; column++)
                {
                setEditingColumn(column);
                editingStarted = editCellAt(afterRow, column);
                if (editingStarted)
                    {
                    break;
                    }
                }
            }
        else
            {
            _editingArmed = false;
            }
        }

    /**
     * Sets the value of the string which will be displayed instead of null values
     * in this table.  A null parameter value will cause the display string to be set
     * to the default string, "(NULL)".
     */
    void setNullDisplayString(String displayString)
        {
        // Null restores the default string; the whole table repaints so existing cells show the
        // new text.
        if (displayString == null)
            {
            _nullDisplayString = DEFAULT_NULL_DISPLAY_STRING;
            }
        else
            {
            _nullDisplayString = displayString;
            }

        // Need to instruct model to refresh display, so that NULLs are cleared up.
        if (_model != null)
            {
            _model.fireTableDataChanged();
            }
        }

    /**
     * Gets the value of the string which will be displayed instead of null values
     * in this table.
     */
    String getNullDisplayString()
        {
        return _nullDisplayString;
        }

    /**
     * Sets the value of the string which will be displayed instead of DEFAULT values
     * in this table.  A null parameter value will cause the display string to be set
     * to the default string, "(DEFAULT)".
     */
    void setDefaultValueDisplayString(String displayString)
        {
        if (displayString == null)
            {
            _defaultValueDisplayString = DEFAULT_VALUE_DISPLAY_STRING;
            }
        else
            {
            _defaultValueDisplayString = displayString;
            }

        // Need to instruct model to refresh display, so that DEFAULTs are cleared up.
        if (_model != null)
            {
            _model.fireTableDataChanged();
            }
        }

    /**
     * Gets the value of the string which will be displayed instead of DEFAULT values
     * in this table.
     */
    String getDefaultValueDisplayString()
        {
        return _defaultValueDisplayString;
        }

    private String _fileDisplayString = null;
    private String _imageDisplayString = null;

    /**
     * Formal message for the contents in a file.
     *
     * @param   file the file holding the contents
     * @return  display string including the file name
     */
    String getFileDisplayString(RSTFile file)
        {
        // The format text is loaded once from resources and cached; destroy() clears it.
        if (_fileDisplayString == null)
            {
            ResultSetTableResourcesBase res = ResultSetTableResourcesBase.getBundle();
            _fileDisplayString = res.getString("FILE_DISPLAY_STRING");
            }

        String str2 = SybMessageFormat.format(_fileDisplayString, new Object[] { file.getName() });
        return str2;
        }

    /**
     * Formal message for the contents as an image
     *
     * @return  display string
     */
    String getImageDisplayString()
        {
        if (_imageDisplayString == null)
            {
            ResultSetTableResourcesBase res = ResultSetTableResourcesBase.getBundle();
            _imageDisplayString = res.getString("IMAGE_DISPLAY_STRING");
            }

        return _imageDisplayString;
        }

    public void createDefaultColumnsFromModel()
        {
        int numOfColumns = getModel().getColumnCount();
        // The renderer cache is sized to the new column count before JTable rebuilds the columns,
        // since getCellRenderer indexes it by column.
        _renderers = new TableCellRenderer[numOfColumns];
        super.createDefaultColumnsFromModel();
        }

    /**
     * Overrides JTable.getCellRenderer to return a renderer which
     * is customized to the column type.
     *
     * The renderers are cached per column.
     */
    public TableCellRenderer getCellRenderer(int row, int column)
        {
        // Renderers are created once per column and reused. Columns are indexed by view position,
        // which matches model position because column reordering is turned off.
        TableCellRenderer renderer = _renderers[column];
        if (renderer == null)
            {
            int columnType = _model.getColumnType(column);
            switch (columnType)
                {
                case Types.BIT:
                    {
                    renderer = new BitCellRenderer();
                    break;
                    }

                case Types.DOUBLE:
                case Types.FLOAT:
                    {
                    renderer = new NumericCellRenderer(columnType);
                    break;
                    }

                case Types.NUMERIC:
                case Types.DECIMAL:
                    {
                    int precision = _model.getColumnPrecision(column);
                    int scale = _model.getColumnScale(column);
                    renderer = new NumericCellRenderer(precision, scale);
                    break;
                    }

                case Types.REAL:
                    {
                    renderer = new NumericCellRenderer(columnType);
                    break;
                    }

                // VARBINARY columns whose type name is "uniqueidentifier" get a UUID renderer,
                // which honours the hyphen setting in effect when the renderer was first created.
                case Types.VARBINARY:
                    {
                    final String uuid = "uniqueidentifier";
                    String columnName = _model.getColumnTypeName(column);
                    if (columnName != null && columnName.equalsIgnoreCase(uuid))
                        {
                        renderer = new UniqueIdentifierRenderer(_useHyphensForUUID);
                        }
                    else
                        {
                        renderer = getDefaultRenderer(getColumnClass(column));
                        }
                    break;
                    }
                default:
                    {
                    renderer = getDefaultRenderer(getColumnClass(column));
                    break;
                    }
                }   // end switch

                _renderers[column] = renderer;
            } // end if

        return _renderers[column];
        }

    /**
     * Determines that the given cell is editable based upon if the model is
     * in single cell update mode.
     */
    public boolean isCellEditable(int row, int column)
        {
        // A cell is editable only after editing has been armed by F2, Ctrl+Space or an insert, and
        // only while both the table and the model allow edits.
        return _editable && _editingArmed && _model != null && _model.isEditable() && super.isCellEditable(row, column);
        }

    boolean isInserting()
        {
        return (_model != null && _model.isInserting());
        }

    /**
     * Begins insert or update from user request (F2 or CTRL+SPACE).
     * In addition to calling setEditingRow, we also explicitly call setRowSelectionInterval.
     */
    boolean startEditing(int row, int column)
        {
        // Editing is armed before isCellEditable is asked, because that check requires it; on
        // refusal the flag is reset and the user hears a beep.
        scrollRectToVisible(getCellRect(row, column, true));
        _editingArmed = true;

        if (isCellEditable(row, column))
            {
            enableSorting(false);
            setRowSelectionInterval(row, row);
            setColumnSelectionInterval(column, column);

            setEditingRow(row);
            setEditingColumn(column);

            _editingRow = row;
            editCellAt(row, column, null);
            }
        else
            {
            _editingArmed = false;
            Toolkit.getDefaultToolkit().beep();
            }

        return _editingArmed;
        }

    /**
     * Starts editing of a cell when user changes selection with mouse or key movement.
     * If another row is being edited, that edit is completed first.
     *
     * @return true if editing started, false otherwise.
     */
    public boolean editCellAt(int row, int column, EventObject event)
        {
        ResultSetTableClient.Operation currentOperation = _resultSetTable.getCurrentEditingOperation();

        // Complete the edit of the previous row before moving to another row

        if (currentOperation != ResultSetTableClient.Operation.NONE &&
                _lastEditedRow != -1 && _lastEditedRow != row &&
                !_resultSetTable.completeEditing())
            {
            return false;
            }

        _lastEditedRow = row;
        _lastEditedColumn = column;
        boolean success = super.editCellAt(row, column, event);
        if (success)
            {
            // Selecting the edited row is the table's own change and must not trigger the veto in
            // notifyChange.
            _ignoreRowSelectionChanges = true;
            setRowSelectionInterval(row, row);
            _ignoreRowSelectionChanges = false;

            // Sets the focus on the component contained in the editor;
            // just returning true from editCellAt() is not enough, as
            // the user may have clicked the Edit button with the mouse.

            Component component = getEditorComponent();
            if (component != null)
                {
                if (component instanceof JTextComponent)
                    {
                    JTextComponent textComponent = (JTextComponent) component;
                    textComponent.selectAll();
                    }
                component.requestFocusInWindow();
                }
            }
        return success;
        }

    int getLastEditedRow()
        {
        return _lastEditedRow;
        }

    int getLastEditedColumn()
        {
        return _lastEditedColumn;
        }

    /**
     * Used to update the cached row after insert or update.
     */
    class UpdateCachedRowRefetchCallback implements ResultSetTableClient.RefetchCallback
        {
        private ResultSetTableClient.Operation _operation;
        private int _editingRow;

        UpdateCachedRowRefetchCallback(ResultSetTableClient.Operation operation, int rowIndex)
            {
            _operation = operation;
            _editingRow = rowIndex;
            }

        public void processRefetchedRowData(Object[] newRowData)
            {
            // Update cached rowset with the data from the client
            _model.updateCachedRow(_operation, _editingRow, newRowData);
            }
        }

    /**
     * Completes the current update or insert operation by executing the
     * corresponding statement through the ResultSetTable client.
     *
     * @return whether editing has stopped
     */
    boolean stopEditing()
        {
        int column;
        int row;
        if (isEditing())
            {
            column = getEditingColumn();
            row = getEditingRow();
            // If the editor rejects its value, for example unparsable input, nothing is sent to
            // the server and editing continues.
            if (!getCellEditor().stopCellEditing())
                {
                return false;
                }
            }
        else
            {
            column = 1;
            row = -1;
            }

        ResultSetTableClient.Operation operation = _resultSetTable.getCurrentEditingOperation();
        ResultSetTableClient client = _resultSetTable.getClient();
        ArrayList<Object> arr = new ArrayList<Object>();
        ArrayList<Integer> colNumbers = new ArrayList<Integer>();
        ResultSetTableClient.NextAction result;

        if (operation == ResultSetTableClient.Operation.UPDATE)
            {
            if (_model.isEditRowDirty())
                {
                if (row == -1)
                    {
                    row = _model.getUpdateRow();
                    }
                // Reverse sort order to index into table
                RowSorter sorter = getRowSorter();
                if (sorter != null)
                    {
                    row = sorter.convertRowIndexToModel(row);
                    }
                String sql;
                try
                    {
                    sql = _model.composeUpdateStatement(arr, colNumbers, row);
                    }
                catch (SQLException sqle)
                    {
                    ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
                    SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                                    resources.getFormatted("ERR_COULD_NOT_UPDATE", sqle.getLocalizedMessage()),
                                                    resources.get("UPDATE_ROW_TITLE"),
                                                    SybOptionPane.ERROR_MESSAGE);
                    return false;
                    }

                int[] objectColumnNumbers = null;
                Object[] objectParameters = null;
                // Parameters are passed only for columns whose values are streamed (files or long
                // values); the arrays stay null when there are none.
                if (colNumbers.size() > 0)
                    {
                    objectColumnNumbers = new int[colNumbers.size()];
                    for (int i = 0; i < colNumbers.size(); i++)
                        {
                        objectColumnNumbers[i] = colNumbers.get(i).intValue();
                        }
                    objectParameters = arr.toArray();
                    }
                _resultSetTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                result = client.executeSQL(_resultSetTable, ResultSetTableClient.Operation.UPDATE,
                                                sql, objectParameters, objectColumnNumbers);
                // Streams and readers opened for the statement are closed whatever the client did
                // with them; close errors are ignored.
                if (objectParameters != null)
                    {
                    for (int i = 0; i < objectParameters.length; i++)
                        {
                        try
                            {
                            if (objectParameters[i] instanceof InputStream)
                                {
                                ((InputStream) objectParameters[i]).close();
                                }
                            else if (objectParameters[i] instanceof Reader)
                                {
                                 ((Reader) objectParameters[i]).close();
                                }
                            }
                        catch (IOException ioe)
                            {
                            }
                        }
                    }
                // CANCEL discards the edit, RETRY reopens the same cell so the user can correct
                // it, and any other result refreshes the cached row from the server.
                if (result == ResultSetTableClient.NextAction.CANCEL)
                    {
                    cancelEditing();
                    }
                else if (result == ResultSetTableClient.NextAction.RETRY)
                    {
                    editCellAt(sorter != null ? sorter.convertRowIndexToView(row) : row, column);
                    }
                else
                    {
                    // Execute server refetch to ensure that cached rowset is consistent.
                    try
                        {
                        // The refetch replaces the cached row with the server's copy, so computed
                        // columns and defaults are shown as stored.
                        sql = _model.composeRefetchStatement(false);
                        ResultSetTableClient.RefetchCallback cb = new UpdateCachedRowRefetchCallback(ResultSetTableClient.Operation.UPDATE, row);
                        client.executeRefetchSQL(_resultSetTable,
                                                 ResultSetTableClient.Operation.REFETCH_AFTER_UPDATE,
                                                 sql,
                                                 cb);
                        }
                    catch (SQLException sqle)
                        {
                        _resultSetTable.fireResultSetTableExceptionEvent(sqle);
                        }
                    }
                _resultSetTable.setCursor(null);
                }
            else
                {
                cancelEditing();
                }
            }
        else if (operation == ResultSetTableClient.Operation.INSERT)
            {
            String sql = _model.composeInsertStatement(arr, colNumbers);
            int[] objectColumnNumbers = null;
            Object[] objectParameters = null;
            if (colNumbers.size() > 0)
                {
                objectColumnNumbers = new int[colNumbers.size()];
                for (int i = 0; i < colNumbers.size(); i++)
                    {
                    objectColumnNumbers[i] = colNumbers.get(i).intValue();
                    }
                objectParameters = arr.toArray();
                }

            if (row == -1)
                {
                row = _model.getInsertRow();
                }
            _resultSetTable.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            result = client.executeSQL(_resultSetTable, ResultSetTableClient.Operation.INSERT,
                                            sql, objectParameters, objectColumnNumbers);
            if (objectParameters != null)
                {
                for (int i = 0; i < objectParameters.length; i++)
                    {
                    try
                        {
                        if (objectParameters[i] instanceof InputStream)
                            {
                            ((InputStream) objectParameters[i]).close();
                            }
                        else if (objectParameters[i] instanceof Reader)
                            {
                             ((Reader) objectParameters[i]).close();
                            }
                        }
                    catch (IOException ioe)
                        {
                        }
                    }
                }
            if (result == ResultSetTableClient.NextAction.CANCEL)
                {
                cancelEditing();
                }
            else if (result == ResultSetTableClient.NextAction.RETRY)
                {
                editCellAt(row, column);
                }
            else
                {
                // Execute server refetch to ensure that cached rowset is consistent.
                try
                    {
                    sql = _model.composeRefetchStatement(true);
                    // The refetched insert may move the selection; those table-made changes must
                    // not trigger completeEditing again.
                    _ignoreRowSelectionChanges = true;
                    ResultSetTableClient.RefetchCallback cb = new UpdateCachedRowRefetchCallback(ResultSetTableClient.Operation.INSERT, row);
                    client.executeRefetchSQL(_resultSetTable,
                                             ResultSetTableClient.Operation.REFETCH_AFTER_INSERT,
                                             sql,
                                             cb);
                    _ignoreRowSelectionChanges = false;
                    }
                catch (SQLException sqle)
                    {
                    _resultSetTable.fireResultSetTableExceptionEvent(sqle);
                    }
                }
            _resultSetTable.setCursor(null);
            }
        // Editing counts as stopped only if no editor is active after the statement; a RETRY
        // leaves one open and returns false.
        boolean stopped = !isEditing();
        if (stopped)
            {
            enableSorting(true);
            _editingArmed = false;
            _lastEditedRow = -1;
            updateLongValueButtonPosition();
            }
        return stopped;
        }

    /**
     * Instructs model that pending update operation must be cancelled.
     */

    void cancelEditing()
        {
        // The editing row is saved before the model cancels, since the insert row may disappear.
        int rowIndex = _editingRow;
        if (isEditing())
            {
            getCellEditor().cancelCellEditing(); // Discard changes made while editing
            }

        // Make sure that no further events are generated from selection changes.
        _ignoreRowSelectionChanges = true;

        ResultSetTableClient.Operation operation =
                _resultSetTable.getCurrentEditingOperation();

        if (operation == ResultSetTableClient.Operation.UPDATE)
            {
            _model.cancelUpdate();
            }
        else if (operation == ResultSetTableClient.Operation.INSERT)
            {
            _model.cancelInsertion();

            // Select the row before the cancelled one
            --rowIndex;
            if (rowIndex < 0)
                {
                rowIndex = 0;
                }
            if (rowIndex >= 0 && rowIndex < getRowCount())
                {
                setRowSelectionInterval(rowIndex, rowIndex);
                }
            }
        _ignoreRowSelectionChanges = false;
        _insertRequired = false;
        _updateRequired = false;
        _editingArmed = false;
        _editingRow = -1;
        enableSorting(true);
        updateLongValueButtonPosition();

        // Notification must occur after the cancel operation.

        fireNotificationEvent(6);
        }

    /**
     * Builds the insert statement for the selected rows.
     */
    void generateInsertStatements(int[] realRows)
        {
        RowSorter sorter = getRowSorter();
        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();

        try
            {
            StringBuilder sqlBuf = new StringBuilder();
            for (int i = 0; i < realRows.length; i++)
                {
                if (sqlBuf.length() > 0)
                    {
                    sqlBuf.append(";\n");
                    }
                // Reverse sort order to index into table
                int realRow = realRows[i];
                if (sorter != null)
                    {
                    realRow = sorter.convertRowIndexToModel(realRow);
                    }
                _model.composeInsertStatementForRow(sqlBuf, realRow);
                }
            saveStringToClipboard(sqlBuf.toString());
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("INSERT_STATEMENT_GENERATED",
                                                    Integer.toString(realRows.length)),
                                            resources.get("GENERATE_INSERT_STATEMENT_CAPTION"),
                                            SybOptionPane.INFORMATION_MESSAGE);
            }
        catch (SQLGenerationException e)
            {
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("ERR_COULD_NOT_GENERATE_INSERT_STATEMENT", e.getLocalizedMessage()),
                                            resources.get("GENERATE_INSERT_STATEMENT_CAPTION"),
                                            SybOptionPane.ERROR_MESSAGE);
            }
        }

    /**
     * Builds the update statement for the selected rows.
     */
    void generateUpdateStatements(int[] realRows)
        {
        RowSorter sorter = getRowSorter();
        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();

        try
            {
            StringBuilder sqlBuf = new StringBuilder();
            for (int i = 0; i < realRows.length; i++)
                {
                if (sqlBuf.length() > 0)
                    {
                    sqlBuf.append(";\n");
                    }

                int realRow = realRows[i];
                if (sorter != null)
                    {
                    realRow = sorter.convertRowIndexToModel(realRow);
                    }
                _model.composeUpdateStatement(sqlBuf, realRow);
                }
            saveStringToClipboard(sqlBuf.toString());
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("UPDATE_STATEMENT_GENERATED",
                                                                Integer.toString(realRows.length)),
                                            resources.get("GENERATE_UPDATE_STATEMENT_CAPTION"),
                                            SybOptionPane.INFORMATION_MESSAGE);
            }
        catch (SQLGenerationException e)
            {
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT", e.getLocalizedMessage()),
                                            resources.get("GENERATE_UPDATE_STATEMENT_CAPTION"),
                                            SybOptionPane.ERROR_MESSAGE);
            }
        }

    /**
     * Builds the delete statement for the selected row.
     */
    void generateDeleteStatement(int[] rows)
        {
        RowSorter sorter = getRowSorter();
        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();

        try
            {
            StringBuilder sqlBuf = new StringBuilder();
            for (int i = 0; i < rows.length; i++)
                {
                if (sqlBuf.length() > 0)
                    {
                    sqlBuf.append(";\n");
                    }
                // Reverse sort order to index into table
                int row = rows[i];
                if (sorter != null)
                    {
                    row = sorter.convertRowIndexToModel(row);
                    }
                sqlBuf.append(_model.composeDeleteStatement(row));
                }
            saveStringToClipboard(sqlBuf.toString());
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("DELETE_STATEMENT_GENERATED",
                                                                Integer.toString(rows.length)),
                                            resources.get("GENERATE_DELETE_STATEMENT_CAPTION"),
                                            SybOptionPane.INFORMATION_MESSAGE);
            }
        catch (SQLException sqle)
            {
            SybOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                                            resources.getFormatted("ERR_COULD_NOT_GENERATE_DELETE_STATEMENT", sqle.getLocalizedMessage()),
                                            resources.get("GENERATE_DELETE_STATEMENT_CAPTION"),
                                            SybOptionPane.ERROR_MESSAGE);
            }
        }

    // Called after the user has typed into a cell.
    public void setValueAt(Object aValue, int row, int column)
        {
        super.setValueAt(aValue, row, column);

        // Only the first change per edit sets the flag; an update takes precedence over an insert.
        if (!_updateRequired && _model.isEditing())
            {
            _updateRequired = true;
            }
        else if (!_insertRequired && _model.isInserting())
            {
            _insertRequired = true;
            }
        }

    /**
     * Overrides JTable.createDefaultEditors so that we can apply
     * custom cell editors.
     */
    protected void createDefaultEditors()
        {
        super.createDefaultEditors();

        setDefaultEditor(Time.class, new TimeCellEditor());
        setDefaultEditor(Timestamp.class, new TimestampCellEditor());
        setDefaultEditor(Number.class, new NumericCellEditor());
        setDefaultEditor(Boolean.class, new BitCellEditor());
        setDefaultEditor(byte[].class, new BinaryCellEditor());
        setDefaultEditor(Object.class, new TextCellEditor());
        }

    /**
     * Returns a UUID editor for uniqueidentifier columns, otherwise the
     * editor JTable would use for the cell.
     *
     * @param row the row of the cell to edit, where 0 is the first row
     * @param column the column of the cell to edit,
     *        where 0 is the first column
     * @return the editor for this cell
     */
    public TableCellEditor getCellEditor(int row, int column)
        {
        TableCellEditor editor;
        String typeName = _model.getColumnTypeName(column);

        // Assumes the model reports a type name for every column; a null name would throw here.
        if (typeName.equalsIgnoreCase("uniqueidentifier") == true)
            {
            editor = new UniqueIdentifierEditor(_useHyphensForUUID);
            }
        else
            {
            editor = super.getCellEditor(row, column);
            }
        return editor;
        }

    /**
     * Prepares the editor by querying the data model for the value and
     * selection state of the cell at <code>row</code>, <code>column</code>.
     * Widens the column if the editor component needs more room.
     *
     * @param tce - the <code>TableCellEditor</code> to be prepared
     * @param row - the row of the cell to render, where 0 is the first row
     * @param column - the column of the cell to render,
     *        where 0 is the first column
     * @return the <code>Component</code> used for editing
     */
    public Component prepareEditor(TableCellEditor tce, int row, int column)
        {
        int type = _model.getColumnType(column);
        Object obj = getLongValueAt(row, column, type);
        // Convert date/time values for the editor
        if (type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP)
            {
            try
                {
                obj = _model.getScrollableResultSet().convertDateTimeValue(column, obj);
                }
            catch (SQLException e)
                {
                }
            }
        Component comp = tce.getTableCellEditorComponent(this, obj, isCellSelected(row, column), row, column);

        // If the editor component draws something larger than the current
        // width of the column, expand the column to accommodate it
        Dimension dim = ((JComponent) comp).getPreferredSize();

        TableColumn tc = getColumnModel().getColumn(column);
        int width = tc.getWidth();
        if (width < dim.width)
            {
            tc.setPreferredWidth(dim.width);
            }

        return comp;
        }

    /**
     * Copies each selected cell to the paste buffer.  Rows
     * are separated by line feed characters (\n), and cells are separated by
     * the clipboard format's column delimiter.
     */
    void copySelectedCells()
        {
        StringBuilder sb = new StringBuilder();
        try
            {
            int rowIndexes[] = getSelectedRows();
            int columnIndexes[] = getSelectedColumns();
            // Copies the selected cells as shown, in view order, using the null display string for
            // nulls; no quoting or escaping is applied.
            if (rowIndexes.length == 0 || columnIndexes.length == 0)
                {
                return;
                }
            for (int i = 0; i < rowIndexes.length; i++)
                {
                if (i > 0)
                    {
                    sb.append('\n'); // Add newline
                    }

                int row = rowIndexes[i];      // Get the selected row from the table

                for (int j = 0; j < columnIndexes.length; j++)
                    {
                    int column = columnIndexes[j];

                    if (j > 0)
                        {
                        // Add field separator
                        sb.append(_clipboardFormat.columnDelimiter);
                        }

                    // Convert this cell's value to string
                    String value = convertCellValueToString(row, column);

                    sb.append(value);
                    }
                }
            // Copy the data (as character string) to the paste buffer
            saveStringToClipboard(sb.toString());
            }
        catch (OutOfMemoryError oom)
            {
            // The data to copy did not fit into memory.  Free up what we can.
            sb.setLength(0); // Clear the StringBuilder
            sb = null;
            System.gc(); // Ask the garbage collector to free unused memory

            // Notify end user via message box.
            ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
            SybOptionPane.showMessageDialog((JFrame)SwingUtilities.getWindowAncestor(this),
                                             resources.get("ERR_NOT_ENOUGH_MEMORY_TO_COPY"),
                                             resources.get("COPY_CAPTION"),
                                             SybOptionPane.ERROR_MESSAGE);
            }
        }

    private String convertCellValueToString(int row, int column)
        {
        String s;
        Object obj = getValueAt(row, column);
        if (obj == null)
            {
            s = _nullDisplayString;
            }
        else
            {
            if (obj instanceof byte[])
                {
                // get string representation of binary value
                byte[] bytes = (byte[]) obj;
                int maxLength = bytes.length;
                s = BinaryCellEditor.blobToString(bytes, maxLength);
                }
            else if (obj instanceof LongBinaryValue)
                {
                byte[] bytes = ((LongBinaryValue) obj).getTruncatedValue();
                // get string representation of binary value
                int len = bytes.length;
                s = BinaryCellEditor.blobToString(bytes, len);
                }
            else if (obj instanceof Number)
                {
                // Copy without the grouping separator
                TableCellRenderer renderer = getCellRenderer(row, column);

                // Number cells are expected to use a NumericCellRenderer; with assertions off,
                // another renderer would cause a ClassCastException.
                assert (renderer instanceof NumericCellRenderer) : "How did this happen?";

                NumericCellRenderer numRenderer = (NumericCellRenderer) renderer;
                s = numRenderer.getDisplayValueWithoutGrouping(obj);
                }
            else
                {
                s = obj.toString();
                }
            }

        return s;
        }

    /**
     * Uses java.awt.datatransfer.Clipboard.setContents(transferable owner)
     * to place characters in the paste buffer so that it can be accessed by other applications.
     */
    private void saveStringToClipboard(String characterData)
        {
        // Keeps track of the java.awt.datatransfer.ClipboardOwner that has ownership of the data in the paste buffer
        if (_defaultClipboardOwner == null)
            {
            // A single shared no-op owner is created on first use; losing clipboard ownership
            // needs no action.
            _defaultClipboardOwner = new ClipboardOwner()
                {
                public void lostOwnership(Clipboard clipboard /*parm ignored */, Transferable transferable /* parm ignored */)
                    {
                    // Nothing to do
                    }
                };
            }

        // "copies" the data to the paste buffer -- as character data
        StringSelection stringSelection = new StringSelection(characterData);

        // Now set the transferrable object to that of the String
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, _defaultClipboardOwner);
        }

    /**
     * Copies only the selected columns, with their names, to the paste buffer.  If no columns are selected,
     * then methods returns quietly.
     */
    void copyColumns()
        {
        int[] columns = getSelectedColumns();
        if (columns.length == 0)
            {
            return;
            }
        StringBuilder sb = new StringBuilder();
        try
            {
            for (int i = 0; i < columns.length; i++)
                {
                if (i > 0)
                    {
                    sb.append(_clipboardFormat.columnDelimiter);
                    }
                sb.append(getColumnName(columns[i]));
                }
            sb.append('\n');

            for (int row = 0; row < getRowCount(); row++)
                {
                for (int j = 0; j < columns.length; j++)
                    {
                    int column = columns[j];

                    if (j > 0)
                        {
                        // Add field separator
                        sb.append(_clipboardFormat.columnDelimiter);
                        }

                    // Convert this cell's value to string
                    String value = convertCellValueToString(row, column);

                    sb.append(value);
                    }
                sb.append('\n');
                }
            // Copy the data (as character string) to the paste buffer
            saveStringToClipboard(sb.toString());
            }
        catch (OutOfMemoryError oom)
            {
            // The data to copy did not fit into memory.  Free up what we can.
            sb.setLength(0); // Clear the StringBuilder
            sb = null;
            System.gc(); // Ask the garbage collector to free unused memory

            // Notify end user via message box.
            ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
            SybOptionPane.showMessageDialog((JFrame)SwingUtilities.getWindowAncestor(this),
                                             resources.get("ERR_NOT_ENOUGH_MEMORY_TO_COPY"),
                                             resources.get("COPY_CAPTION"),
                                             SybOptionPane.ERROR_MESSAGE);
            }
        }

    /**
     * Copies all the selected rows to the clipboard according to the
     * current clipboard format.
     */
    public void copy()
        {
        int[] selRows = getSelectedRows();
        if (selRows.length == 0)
            {
            return;
            }

        // If results are sorted, convert the row numbers to the actual row numbers
        RowSorter sorter = getRowSorter();
        if (sorter != null)
            {
            for (int i = 0; i < selRows.length; i++)
                {
                selRows[i] = sorter.convertRowIndexToModel(selRows[i]);
                }
            }

        StringBuilder sb = new StringBuilder();
        try
            {
            if (_clipboardFormat.copyWithHeader)
                {
                int columns = _model.getColumnCount();
                for (int col = 0; col < columns; col++)
                    {
                    if (col > 0)
                        {
                        sb.append(_clipboardFormat.columnDelimiter);
                        }
                    String colName = _model.getColumnName(col);
                    sb.append(colName);
                    }
                sb.append("\n");
                }
            for (int i = 0; i < selRows.length; i++)
                {
                formatRow(sb, selRows[i]);
                sb.append("\n");
                }
            saveStringToClipboard(sb.toString());
            }
        catch (OutOfMemoryError oom)
            {
            // The data to copy did not fit into memory.  Free up what we can.
            sb.setLength(0); // Clear the StringBuilder
            sb = null;
            System.gc(); // Ask the garbage collector to free unused memory

            // Notify end user via message box.
            ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
            SybOptionPane.showMessageDialog((JFrame)SwingUtilities.getWindowAncestor(this),
                                             resources.get("ERR_NOT_ENOUGH_MEMORY_TO_COPY"),
                                             resources.get("COPY_CAPTION"),
                                             SybOptionPane.ERROR_MESSAGE);
            }
        }

    /**
     * Formats a complete row onto the string buffer,
     * according to the current copy-to-clipboard option
     */
    protected void formatRow(StringBuilder sb, int row)
        {
        int columnCount = _model.getColumnCount();
        for (int col = 0; col < columnCount; col++)
            {
            if (col > 0)
                {
                sb.append(_clipboardFormat.columnDelimiter);
                }

            // Retrieves the value of the current column in the selected row.

            Object obj = _model.getValueAt(row, col);

            // Null values produce an empty field between delimiters, not the null display string.
            if (obj == null)
                {
                continue;
                }

            if (obj instanceof LongBinaryValue)
                {
                // Only the truncated value is available locally
                obj = ((LongBinaryValue) obj).getTruncatedValue();
                }


            boolean quote;

            if (obj instanceof Number)
                {
                quote = _clipboardFormat.quoteAllValues;
                }
            else if (obj instanceof byte[])
                {
                quote = _clipboardFormat.quoteAllValues;
                }
            else if (obj instanceof String)
                {
                // Strings are always quoted; numbers, binary and other values only when
                // quoteAllValues is set.
                quote = true;
                }
            else
                {
                quote = _clipboardFormat.quoteAllValues;
                }

            String s;
            if (obj != null && obj instanceof byte[])
                {
                if (_clipboardFormat.formatBinaryAsHex)
                    {
                    byte data[] = (byte []) obj;
                    formatBinaryValue(sb, data);
                    continue;
                    }
                else // Convert the binary value to a String
                    {
                    // Without hex formatting, bytes are decoded with the platform charset and then
                    // quoted like text.
                    obj = new String((byte[]) obj);
                    quote = true;
                    }
                }

            s = obj.toString();

            // A maxValueLength of 0 means no limit; otherwise values are cut to that many
            // characters before escaping.
            if (_clipboardFormat.maxValueLength != 0 &&
                s.length() > _clipboardFormat.maxValueLength)
                {
                s = s.substring(0, _clipboardFormat.maxValueLength);
                }

            formatString(sb, s, quote, _clipboardFormat.quoteString, _clipboardFormat.escapeChar);
            }   // end for
        }

    /**
     * Formats a binary value as a hex string.
     */
    static void formatBinaryValue(StringBuilder sb, byte[] data)
        {
        // Reserves two hex digits per byte plus the "0x" prefix; an empty array appends nothing at
        // all, not even the prefix.
        sb.ensureCapacity(sb.length () + data.length * 2 + 2);
        if (data.length > 0)
            {
            sb.append("0x");
            for (int i = 0; i < data.length; i++)
                {
                // Masking with 0xf0 before shifting keeps the high nibble in 0..15 even though
                // bytes are signed; for example byte -1 (0xFF) gives high 15 and low 15, which is
                // "ff".
                int high = (0xf0 & data[i]) >> 4;
                int low = 0x0f & data[i];
                sb.append(_hexTable[high]);
                sb.append(_hexTable[low]);
                }
            }
        }

    /**
     * Formats a string for the clipboard.
     *
     * @param sb  StringBuilder that gets the output
     * @param s   The value to be formatted
     * @param quote  Whether to insert the quote string before and after the value
     * @param quoteString  the quote string
     * @param escapeChar  the escape character which may be used with
     *        characters which cannot be exported as ASCII.
     */
    static void formatString(StringBuilder sb,
                                     String s,
                                     boolean  quote,
                                     String   quoteString,
                                     char     escapeChar)
        {
        // Assume that each character is ASCII,
        // which is a common case.  Later when appending to
        // the StringBuilder, it will grow the capacity if needed.

        sb.ensureCapacity(sb.length() + s.length());

        // Quotes inside the value are doubled only for a single-character quote string

        boolean escapeQuotes;
        char quoteChar;
        // Quotes inside a value are doubled only when the quote string is exactly one character;
        // with a longer quote string, embedded occurrences are copied as they stand.
        if (quote && quoteString.length() == 1)
            {
            escapeQuotes = true;
            quoteChar = quoteString.charAt(0);
            }
        else
            {
            escapeQuotes = false;
            quoteChar = 0;
            }

        // Enclose string is quotes

        if (quote)
            {
            sb.append(quoteString);
            }

        // Now escape any quotes,
        // Escape non ASCII characters

        int length = s.length();
        for (int i = 0; i < length; i++)
            {
            char ch = s.charAt(i);

            if (isPrintableASCII(ch))
                {
                // With quote string "\"", the value a"b is written as "a""b".
                if (escapeQuotes && ch == quoteChar)
                    {
                    // Double the quote
                    sb.append(quoteChar);
                    sb.append(quoteChar);
                    }
                else if (ch == escapeChar)
                    {
                    // Double the escape char
                    sb.append(escapeChar);
                    sb.append(escapeChar);
                    }
                else
                    {
                    sb.append(ch);
                    }
                }
            else
                {
                sb.append(escapeChar);

                int val = ch;
                // A char widened to int is never negative, so this adjustment has no effect and
                // val always lies in 0..0xFFFF.
                if (val < -1)
                    {
                    val += 0x10000;
                    }
                if (val < 256)
                    {
                    // Append pair of hex characters
                    sb.append("x");
                    sb.append(_hexTable[0xf & (val >> 4)]);
                    sb.append(_hexTable[0xf & (val >> 0)]);
                    }
                else
                    {
                    // Append a quad of hex characters
                    sb.append("u");
                    sb.append(_hexTable[0xf & (val >> 12)]);
                    sb.append(_hexTable[0xf & (val >> 8)]);
                    sb.append(_hexTable[0xf & (val >> 4)]);
                    sb.append(_hexTable[0xf & (val >> 0)]);
                    }
                }   // end if
            } // end for

        // Enclose string is quotes

        if (quote)
            {
            sb.append(quoteString);
            }
        }   // end method

    /**
     * Is the character, as far as we know, printable?
     *
     * @param ch   character to be tested
     * @return     whether character is printable
     */
    private static boolean isPrintableASCII(char ch)
        {
        // Control characters, line separators and unassigned characters
        // are not treated as printable

        int type = Character.getType(ch);
        // Anything except control, line separator and unassigned characters passes as printable,
        // so this also accepts non-ASCII letters.
        if (type == Character.CONTROL ||
                type == Character.LINE_SEPARATOR ||
                type == Character.UNASSIGNED)
            {
            return false;
            }
        else
            {
            return true;
            }
        }

    /**
     * Changes the format used when copying rows to the paste buffer.
     *
     * @param clipboardFormat the new format, or null for the default settings
     *
     */
    void setClipboardFormat(ClipboardFormat clipboardFormat)
        {
        // Null restores the default clipboard format.
        if (clipboardFormat == null)
            {
            _clipboardFormat = new ClipboardFormat();   // Force default settings
            }
        else
            {
            _clipboardFormat = clipboardFormat;
            }
        }


    /**
     * Returns NullAwareTable's current settings for copying to the clipboard.
     */
    ClipboardFormat getClipboardFormat()
        {
        return _clipboardFormat;
        }

    /**
     * Notifies the table that no more rows are expected from the server.  In turn,
     * this notifies the ResultSetTableModel.
     */
    void notifyEndOfResultSet()
        {
        if (_model != null)
            {
            _model.notifyEndOfResultSet();
            }
        }

    void readRowData()
        {
        // Throws IllegalStateException when the table has no model.
        if (_model == null)
            {
            throw new IllegalStateException("Table has no model");
            }
        if (_model != null)
            {
            _model.readRowData();
            }
        }

    void fireNotificationEvent(int action)
        {
        // The table may already have been destroyed
        if (_resultSetTable != null)
            {
            _resultSetTable.fireNotificationEvent(action);
            }
        }

    ResultSetTable getResultSetTable()
        {
        return _resultSetTable;
        }

    /**
     * Sets the table font: 0 = default table font, 2 = the given custom font,
     * otherwise the editor font.
     */
    void setFont(int fontType, Font font)
        {
        Font refontedFont = null;
        // Nothing is done unless the font type changes, or a type 2 custom font is replaced by a
        // different object.
        if (fontType != _fontType || (fontType == 2 && font != _customFont))
            {
            _fontType = fontType;
            if (fontType == 2)
                {
                refontedFont = font;
                _customFont = refontedFont;
                }
            else if (fontType == 0)
                {
                // A fresh JTable and SCEditor are created only to read their default fonts.
                JTable table = new JTable();
                refontedFont = table.getFont();
                }
            else
                {
                SCEditor editor = new SCEditor();
                refontedFont = editor.getFont();
                }

            if (refontedFont != null)
                {
                setFont(refontedFont);

                JTableHeader header = getTableHeader();
                if (header != null)
                    {
                    header.setFont(refontedFont);
                    }

                if (_renderers != null)
                    {
                    for (int i = 0; i < _renderers.length; i++)
                        {
                        TableCellRenderer renderer = _renderers[i];
                        if (renderer != null)
                            {
                            // Cached renderers usually reuse one component, so setting its font
                            // once updates every cell of that column.
                            Component c = renderer.getTableCellRendererComponent(this, null, false, false, 0, 0);
                            if (c != null && c instanceof JComponent)
                                {
                                JComponent jc = (JComponent)c;
                                jc.setFont(refontedFont);
                                }
                            }
                        }
                    }
                }
            }
        }

    boolean dbgEnabled()
        {
        return ResultSetTable.dbgEnabled("+Table") ||
                Dbg.isMessageTypeEnabled(NullAwareTable.class.getName() + "." + "+Table");
        }

    /**
     * If the selection extends beyond the last row of the table, it is reset
     * to the anchor/lead interval before the selected rows are returned.
     */
    public int[] getSelectedRows()
        {
        // If the selection reaches past the last row, for example after rows were deleted, it is
        // narrowed to the anchor-to-lead interval before JTable reads it.
        ListSelectionModel model = getSelectionModel();
        int numRows = getRowCount();
        if (model.getMaxSelectionIndex() >= numRows)
            {
            int maxSelectIndex = model.getLeadSelectionIndex();
            model.setSelectionInterval(model.getAnchorSelectionIndex(), maxSelectIndex);
            }
        return super.getSelectedRows();
        }

    void setShowUUIDWithHyphens(boolean showWithHyphens)
        {
        _useHyphensForUUID = showWithHyphens;
        }

    void openLongValueWindow(int row, int column)
        {
        _longValueButton.moveToTableCell(row, column);
        longValueButtonClicked();
        }

    void longValueButtonClicked()
        {
        if (_model == null)
            {
            throw new IllegalStateException("Table has no model");
            }
        if (_longValueButton.isHidden())
            {
            return;
            }
        // The popup acts on the lead cell; if no column is lead, the column the button sits on is
        // used.
        int lastRow = _listSelectionModel.getLeadSelectionIndex();
        int lastColumn = _columnSelectionModel.getLeadSelectionIndex();
        if (lastColumn == -1)
            {
            lastColumn = _longValueButton.getColumn();
            }
        int columnType = _model.getColumnType(lastColumn);

        boolean showNullOption = BaseCellEditor.shouldShowNullOption(lastColumn, _model);
        boolean showDefaultOption = BaseCellEditor.shouldShowDefaultOption(lastColumn, _model);
        boolean isEditing = isEditing();

        // Uniqueidentifier columns get neither the edit nor the load-from-file item, even though
        // their type can hold long values.
        boolean showEditMenuItem =
            canTypeHaveLongTextValues(columnType)
            && (_model.getColumnTypeName(lastColumn).equalsIgnoreCase("uniqueidentifier")) == false;

        boolean showLoadFromFileMenuItem;
        showLoadFromFileMenuItem = (canTypeHaveLongTextValues(columnType) ||
                canTypeHaveLongBinaryValues(columnType)) &&
                (_model.getColumnTypeName(lastColumn).equalsIgnoreCase("uniqueidentifier")) == false;

        boolean showViewMenuItem = showLoadFromFileMenuItem;

        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
        JPopupMenu popup = new JPopupMenu();

        // Build up the menu,
        JMenuItem editOrViewMenuItem;

        if (isEditing)
            {
            // Date and timestamp columns get an Edit item for the calendar pop up.

            if (columnType == Types.DATE ||
                    columnType == Types.TIMESTAMP ||
                    showEditMenuItem)
                {
                editOrViewMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_EDIT"));
                popup.add(editOrViewMenuItem);
                editOrViewMenuItem.addActionListener(new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        NullAwareTable.this.openLongValueWindow();
                        }
                    });
                }
            if (showNullOption)
                {
                JMenuItem setToNullMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_SET_TO_NULL"));
                popup.add(setToNullMenuItem);
                setToNullMenuItem.addActionListener(new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        setCurrentCellToValue(null);
                        }
                    });
                }
            if (showDefaultOption)
                {
                JMenuItem setToDefaultMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_SET_TO_DEFAULT"));
                popup.add(setToDefaultMenuItem);
                setToDefaultMenuItem.addActionListener(new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        setCurrentCellToValue(new DefaultValue());
                        }
                    });
                }
            if (showLoadFromFileMenuItem)
                {
                JMenuItem loadFromFileMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_LOAD_FROM_FILE"));
                popup.add(loadFromFileMenuItem);
                loadFromFileMenuItem.addActionListener(new ActionListener()
                    {
                    public void actionPerformed(ActionEvent e)
                        {
                        NullAwareTable.this.loadLongValueFromFile();
                        }
                    });
                }
            }
        else
            {
            if (showViewMenuItem)
                {
                Object cellValue = getValueAt(lastRow, lastColumn);
                editOrViewMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_VIEW"));
                popup.add(editOrViewMenuItem);
                if (cellValue == null || cellValue instanceof DefaultValue)
                    {
                    // Disable menu item if value is null
                    editOrViewMenuItem.setEnabled(false);
                    }
                else
                    {
                    editOrViewMenuItem.addActionListener(new ActionListener()
                        {
                        public void actionPerformed(ActionEvent e)
                            {
                            NullAwareTable.this.openLongValueWindow();
                            }
                        });
                    }

                // If the column is editable, and if we are not in edit mode, then
                // offer the edit option as well.

                if (showEditMenuItem && (_editable &&
                    _model != null &&
                    _model.isEditable() &&
                    super.isCellEditable(lastRow, lastColumn)))
                    {
                    editOrViewMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_EDIT"));
                    popup.add(editOrViewMenuItem);

                    editOrViewMenuItem.addActionListener(new ActionListener()
                        {
                        public void actionPerformed(ActionEvent e)
                            {
                            // Use the cell the button is on
                            int row = _longValueButton.getRow();
                            int column = _longValueButton.getColumn();

                            // Make sure the table selection matches that cell
                            // before the update starts.

                            if (NullAwareTable.this.getSelectedRow() != row)
                                {
                                setRowSelectionInterval(row, row);
                                }
                            if (NullAwareTable.this.getSelectedColumn() != column)
                                {
                                setColumnSelectionInterval(column, column);
                                }
                            _resultSetTable.beginUpdate();
                            NullAwareTable.this.openLongValueWindow();
                            }
                        });
                    }

                // Always show the save to file option when not editing; it is disabled for null data.
                editOrViewMenuItem = new SybMenuItem(resources.getString("LONG_VALUE_MENU_SAVE_TO_FILE"));
                popup.add(editOrViewMenuItem);
                if (cellValue == null)
                    {
                    editOrViewMenuItem.setEnabled(false);
                    }
                else
                    {
                    editOrViewMenuItem.addActionListener(new ActionListener()
                        {
                        public void actionPerformed(ActionEvent e)
                            {
                            NullAwareTable.this.saveLongValueToFile();
                            }
                        });
                    }
                }
            }

        Point pt = _longValueButton.getLocationOnScreen();
        SwingUtilities.convertPointFromScreen(pt, NullAwareTable.this);
        UIUtils.showJPopupMenu(popup, NullAwareTable.this, pt);
        }

    private void setCurrentCellToValue(Object value)
        {
        // Update the model based on the button position
        int row = _longValueButton.getRow();
        int column = _longValueButton.getColumn();

        // Remove the editor, and then put the new value in the model
        removeEditor();
        _model.setValueAt(value, row, column);

        // Put the table back into editing mode
        editCellAt(row, column);
        }

    private void saveLongValueToFile()
        {
        SybFileFilter[] filters = null;

        Window parent = SwingUtilities.getWindowAncestor(this);

        int row = _longValueButton.getRow();
        int column = _longValueButton.getColumn();
        Object object = getValueAt(row, column);

        LongValue longValue;
        ScrollableResultSet scrollable = _model.getScrollableResultSet();
        if (object instanceof String)
            {
            String s = (String) object;
            // With partial data the fetch limit is used, so a truncated value is refetched;
            // otherwise the limit is one more than the actual length and no refetch happens.
            longValue = new LongTextValue(s, scrollable.hasPartialData() ? scrollable.getMaxClobCharacters() : s.length() + 1);
            }
        else if (object instanceof byte [])
            {
            byte[] bytes = (byte[]) object;
            longValue = new LongBinaryValue(bytes, scrollable.hasPartialData() ? scrollable.getMaxBlobBytes() : bytes.length + 1);
            }
        else if (object == null || object instanceof LongValue)
            {
            longValue = (LongValue) object;
            }
        else
            {
            throw new IllegalStateException("Value type not recognized: " + object.getClass());
            }


        filters = LongValueSaver.getSupportedFilters(this, longValue, row, column);
        int selectedFilter = LongValueSaver.getDefaultFilterIndex();

        // Present the file chooser dialog
        if (longValue instanceof LongBinaryValue)
            {
            SybFileChooser fileChooser = new SybFileChooser(18);
            fileChooser.setFilters(filters, selectedFilter);
            if (fileChooser.showDialog(parent,
                                       new File(Preferences.get(Preferences.BROWSE_LOAD_FILE)),
                                       null))
                {
                File selectedFile = fileChooser.getSelectedFile();
                saveLongValue(parent, selectedFile, row, column, longValue, null);
                Preferences.set(Preferences.BROWSE_LOAD_FILE, selectedFile.getPath());
                }
            }
        else
            {
            // CustomFileDialog also lets the user select the character set.
            CustomFileDialog fileDialog = new CustomFileDialog(parent);

            if (fileDialog.showSaveDialog(null, true, false, filters, selectedFilter))
                {
                Charset charset = fileDialog.getSelectedCharset();
                // Without a chosen charset, an XML file uses the encoding declared in its content,
                // else the platform default.
                if (charset == null)
                    {
                    if (fileDialog.isXMLFilterSelected())
                        {
                        LongTextValue savedValue = (LongTextValue) longValue;
                        String savedContent = savedValue.getTruncatedValue();
                        charset = CustomFileDialog.getCharsetFromXML(savedContent);
                        }
                    if (charset == null)
                        {
                        charset = Charset.defaultCharset();
                        }
                    }
                saveLongValue(parent, fileDialog.getSelectedFile(), row, column,
                            longValue, new LongValueSaver.SaveOptions(charset));
                }
            }
        }

    private void saveLongValue(Window parent, File saveFile, int row, int column, LongValue longValue, LongValueSaver.SaveOptions options)
        {
        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
        try
            {
            parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // If this value hasn't had a temporary file installed yet, do so here.

            if (longValue.isPartialValue() && longValue.getFile() == null)
                {
                try
                    {
                    File file = getFullColumnValue(row, column);
                    longValue.setFile(file);
                    }
                catch (SQLException sqle)
                    {
                    // Ignore -- user gets a message.

                    SybOptionPane.showMessageDialog(parent,
                                                    resources.get("ERR_CANT_READ_LONG_VALUE_NO_PROMPT"),
                                                    resources.get("REFETCH_LONG_VALUE_TITLE"),
                                                    SybOptionPane.WARNING_MESSAGE);
                    return;
                    }
                }
            LongValueSaver.save(longValue, saveFile, options);
            }
        catch (IOException e)
            {
            SybOptionPane.showMessageDialog(parent,
                                            SybMessageFormat.format(resources.get("CANT_SAVE_TO_FILE"),
                                                                    new Object[] { e.getLocalizedMessage() }),
                                            resources.get("WINT_ERROR"),
                                            SybOptionPane.ERROR_MESSAGE);
            }
        finally
            {
            parent.setCursor(null);
            }
        }

    private void loadLongValueFromFile()
        {
        SybFileFilter[] filters = null;
        int selectedFilter = 0;

        CustomFileDialog fileDialog;
        SybFileChooser fileChooser;

        ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
        int column = _longValueButton.getColumn();
        int columnType = _model.getColumnType(column);

        RSTFile rstFile = null;

        Window parent = SwingUtilities.getWindowAncestor(this);


        // Only BINARY, LONGVARBINARY, VARBINARY and BLOB get the binary chooser; every other type
        // is loaded as text with a charset and line separator.
        boolean binary = (columnType == Types.BINARY) ||
                         (columnType == Types.BLOB) ||
                         (columnType == Types.LONGVARBINARY) ||
                         (columnType == Types.VARBINARY);
        if (binary)
            {
            filters = new SybFileFilter[1];
            filters[0] = SybFileFilter.getAllFilesFilter();

            // Present the file chooser dialog
            fileChooser = new SybFileChooser(17);
            fileChooser.setFilters(filters, 0);
            if (fileChooser.showDialog(parent,
                                       new File(Preferences.get(Preferences.BROWSE_LOAD_FILE)),
                                       null))
                {
                File selectedFile = fileChooser.getSelectedFile();
                rstFile = RSTFile.createBinaryFile(selectedFile.getAbsolutePath());
                Preferences.set(Preferences.BROWSE_LOAD_FILE, selectedFile.getPath());
                }
            else
                {
                // cancelled, do nothing
                return;
                }
            }
        else
            {
            filters = new SybFileFilter[3];
            filters[0] = new SybFileFilter("txt",
                                             resources.getString("TEXT_FILE_DESCRIPTION"));
            filters[1] = new SybFileFilter("xml",
                                             resources.getString("XML_FILE_DESCRIPTION"));
            filters[2] = SybFileFilter.getAllFilesFilter();

            // Set up the default filter
            selectedFilter = 0;

            // CustomFileDialog also lets the user select the character set.
            fileDialog = new CustomFileDialog(parent);
            if (fileDialog.showOpenDialog(null,
                                       true,
                                       false,
                                       filters,
                                       selectedFilter))
                {
                // Assume default encoding when none was selected.

                Charset charset = fileDialog.getSelectedCharset();
                if (charset == null)
                    {
                    charset = Charset.defaultCharset();
                    }

                File selectedFile = fileDialog.getSelectedFile();
                rstFile = RSTFile.createTextFile(selectedFile.getAbsolutePath(), charset);

                // Let the user select the line separator format

                SelectNewlineFormatDialog view = new SelectNewlineFormatDialog(parent);
                if (view.showValueDialog())
                    {
                    rstFile.setLineSeparator(view.getSelectedLineSeparator());
                    }
                view.destroy();
                }
            else
                {
                // cancelled, do nothing
                return;
                }
            }

        if (rstFile != null)
            {
            // Assumes an editor is active and is a BaseCellEditor; the loaded file becomes the
            // editor's value, not yet the database's.
            BaseCellEditor cellEditor = (BaseCellEditor) getCellEditor();
            (cellEditor).modifyCellEditorValue(rstFile);
            }
        }

    private void openLongValueWindow()
        {
        // The window opens for the lead cell, falling back to the button's column and then to
        // column 0.
        int lastRow = _listSelectionModel.getLeadSelectionIndex();
        int lastColumn = _columnSelectionModel.getLeadSelectionIndex();
        if (lastColumn == -1)
            {
            if (_longValueButton != null)
                {
                lastColumn = _longValueButton.getColumn();
                }
            if (lastColumn == -1)
                {
                lastColumn = 0;
                }
            }

        int columnType = _model.getColumnType(lastColumn);

        Window window = SwingUtilities.windowForComponent(this);

        if (columnType == Types.DATE)
            {
            Rectangle cellRect = getCellRect(lastRow, lastColumn, true);
            Point loc = new Point(cellRect.x, cellRect.y + cellRect.height);
            SwingUtilities.convertPointToScreen(loc, this);

            // Show calendar pop up below the cell.
            DateCellEditorDialog.create(window, (BaseCellEditor) getCellEditor(), loc);
            }
        else if (columnType == Types.TIME)
            {
            BaseCellEditor cellEditor = (BaseCellEditor) getCellEditor();
            if (cellEditor.getCellEditorValue() == null)
                {
                cellEditor.clearEditorValue();
                }
            }
        else if (columnType == Types.TIMESTAMP)
            {
            Rectangle cellRect = getCellRect(lastRow, lastColumn, true);
            Point loc = new Point(cellRect.x, cellRect.y + cellRect.height);
            SwingUtilities.convertPointToScreen(loc, this);
            TimestampCellEditorDialog.create(window, (BaseCellEditor) getCellEditor(), loc);
            }
        else if (columnType == Types.VARBINARY  &&
                (_model.getColumnTypeName(lastColumn).equals("uniqueidentifier")))

            {
            _resultSetTable.beginUpdate();
            }
        else
            {
            // The dialog is modal, so the code after setVisible runs once it closes; focus then
            // returns to the editor or to the table.
            LongValueDialog longValueDialog = new LongValueDialog(window, this, _editingArmed, lastRow, lastColumn);
            longValueDialog.setVisible(true);
            longValueDialog.destroy();

            // Ensure cursor is placed in editor component
            TableCellEditor cellEditor = getCellEditor();
            if (cellEditor != null)
                {
                if (cellEditor instanceof BaseCellEditor)
                    {
                    BaseCellEditor baseCellEditor = (BaseCellEditor) cellEditor;
                    baseCellEditor.setFocus();
                    }
                }
            else
                {
                // Still get focus after closing
                requestFocusInWindow();
                }
            }
        }

    void updateCellEditorFromDialog(LongValue value)
        {
        value.setModified(true);
        _longValueButton.getCellEditor().modifyCellEditorValue(value);
        }

    boolean canColumnHaveButton(int column)
        {
        if (_model == null)
            {
            throw new IllegalStateException("Table has no model");
            }
        int columnType = _model.getColumnType(column);

        // Long value columns show the button except uniqueidentifier columns, which show it only
        // while editing and only when the column's nullability value is 1. Other columns show it
        // only while editing, and only if NULL or DEFAULT can be chosen.
        boolean canColumnHaveButton = (canTypeHaveLongBinaryValues(columnType) ||
                                    canTypeHaveLongTextValues(columnType));
        if (!canColumnHaveButton)
            {
            if (_editingArmed)
                {
                canColumnHaveButton =
                        BaseCellEditor.shouldShowDefaultOption(column, _model) ||
                        BaseCellEditor.shouldShowNullOption(column, _model);
                }
            }
        else
            {
            if (_editingArmed == false)
                {
                canColumnHaveButton = _model.getColumnTypeName(column).equalsIgnoreCase("uniqueidentifier") == false;
                }
            else if (_model.getColumnTypeName(column).equalsIgnoreCase("uniqueidentifier"))
                {
                ScrollableResultSet srs = _model.getScrollableResultSet();
                canColumnHaveButton = (srs.getColumnNullability(column) == 1);
                }
            }
        return canColumnHaveButton;
        }

    /**
     *  Evaluates class of data
     *
     * @param c   column class
     * @return    true if the class can hold long CHARX or BINARY values.
     */
    static boolean canClassHaveLongValues(Class c)
        {
        return (c == String.class) || (c == byte[].class);
        }


    /**
     *  Evaluates data type, if applicable, and determines whether possible long charx or binary event could occur.
     *  Note that this is a local evaluation, it does not check whether LOB was truncated.
     *
     * @param column    column index
     * @return          true if the data type can hold long CHARX or BINARY values.
     */
    boolean canHaveLongValue(int column)
        {
        int sqlType = _model.getColumnType(column);
        return canTypeHaveLongBinaryValues(sqlType) || canTypeHaveLongTextValues(sqlType);
        }

    /**
     *  Evaluates data type, if applicable, and determines whether possible long binary event could occur.
     *
     * @param sqlType   data type
     * @return          true if the data type can hold long BINARY values.
     */
    private static boolean canTypeHaveLongBinaryValues(int sqlType)
        {
        return (sqlType == Types.LONGVARBINARY) ||
                (sqlType == Types.BINARY) ||
                (sqlType == Types.VARBINARY) ||
                (sqlType == Types.BLOB);
        }

    /**
     *  Evaluates data type, if applicable, and determines whether possible long char event could occur.
     *
     * @param sqlType   data type
     * @return          true if the data type can hold long CHARX values.
     */
    private static boolean canTypeHaveLongTextValues(int sqlType)
        {
        return (sqlType == Types.LONGVARCHAR) ||
                (sqlType == Types.CHAR) ||
                (sqlType == Types.LONGNVARCHAR) ||
                (sqlType == Types.NCHAR) ||
                (sqlType == Types.VARCHAR) ||
                (sqlType == Types.NVARCHAR) ||
                (sqlType == Types.CLOB) ||
                (sqlType == Types.NCLOB) ||
                (sqlType == Types.SQLXML);
        }


    /**
     * JTable is set up so that the button that pops up the "long vlue" window
     * follows the active table cell.
     */
    private void updateLongValueButtonPosition()
        {
        if (_model == null || _model.getScrollableResultSet() == null)
            {
            return;
            }
        // While editing, or while the model is being replaced, leave the button where it is.
        if (_editingArmed || _ignoreUpdateButtonPosition)
            {
            return ;
            }

        int lastRow = _listSelectionModel.getLeadSelectionIndex();
        int lastColumn = _columnSelectionModel.getLeadSelectionIndex();

        if (lastRow < 0 || lastColumn < 0)
            {
            // No lead cell
            return;
            }

        // If the column can host a long value, and table has focus, then update button position.
        if (canColumnHaveButton(lastColumn) && hasFocus() &&
                (getSelectedRowCount() >= 1 || getSelectedColumnCount() >= 1))
            {
            _longValueButton.moveToTableCell(lastRow, lastColumn);
            }
        else
            {
            _longValueButton.hideFromTable();
            }
        }

    LongValueButton getLongValueButton()
        {
        return _longValueButton;
        }

//==========================================================================================

    private static class ColumnWidthInfo
        {
        /**
         * Keyed weakly by connection, so saved widths vanish once a connection is no longer
         * referenced. One entry per connection: a later result set on the same connection replaces
         * the earlier widths.
         */
        private static WeakHashMap<Connection, ColumnWidthInfo> ColumnWidthMap = new WeakHashMap<Connection, ColumnWidthInfo>();
        private String[] _columnNames;
        private int[] _columnWidths;

        static ColumnWidthInfo getColumnWidthInfo(Connection connection, JTable table)
            {
            ColumnWidthInfo widthInfo = null;

            if (connection != null)
                {
                widthInfo = ColumnWidthMap.get(connection);
                if (widthInfo != null)
                    {
                    // Saved widths are reused only when the column count and every column name
                    // match in order; otherwise null is returned and widths are computed from the
                    // data.
                    if (widthInfo._columnNames.length == table.getColumnCount())
                        {
                        String newColumnName;
                        for(int i = 0; i < widthInfo._columnNames.length; i++)
                            {
                            newColumnName = table.getColumnName(i);
                            if (widthInfo._columnNames[i].equals(newColumnName) == false)
                                {
                                return null;
                                }
                            }
                        }
                    else
                        {
                        widthInfo = null;
                        }
                    }
                }
            return widthInfo;
            }

        static void create(Connection connection, JTable table)
            {
            if (connection != null)
                {
                ColumnWidthInfo widthInfo = new ColumnWidthInfo(connection, table);
                ColumnWidthMap.put(connection, widthInfo);
                }
            }

        /**
         * Assumes the table has at least as many columns as widths were saved; getColumnWidthInfo
         * checks this before the widths are applied.
         */
        void setColumnWidths(JTable table)
            {
            TableColumnModel model = table.getColumnModel();
            for (int i = 0; i < _columnWidths.length; i++)
                {
                model.getColumn(i).setPreferredWidth(_columnWidths[i]);
                }
            // A column index of -1 asks JTable to adjust all columns.
            table.sizeColumnsToFit(-1);
            }

        /**
         * Takes a snapshot of the current preferred widths; this is called before the model is
         * replaced or destroyed so that the next result set can reuse them.
         */
        private ColumnWidthInfo(Connection connection, JTable table)
            {
            int columnCount = table.getModel().getColumnCount();
            TableColumnModel tcm = table.getColumnModel();

            _columnNames = new String[columnCount];
            _columnWidths = new int[columnCount];
            for (int i = 0; i < columnCount; i++)
                {
                _columnNames[i] = table.getColumnName(i);
                int width = tcm.getColumn(i).getPreferredWidth();
                _columnWidths[i] = width;
                }
            }
        }

    /**
     * Called by the selection model before a row selection changes. Returning false vetoes the
     * change, and that keeps the user on a row whose pending update or insert could not be
     * completed.
     */
    public boolean notifyChange(ChangeEvent changeEvent)
        {
        boolean bProceed = true;
        // Stop editing, if possible,
        if (!_ignoreRowSelectionChanges &&
                !_listSelectionModel.getValueIsAdjusting() &&
                _listSelectionModel.isSelectionChanging())
            {
            ResultSetTableClient.Operation operation = _resultSetTable.getCurrentEditingOperation();
            if (operation == ResultSetTableClient.Operation.UPDATE ||
                    operation == ResultSetTableClient.Operation.INSERT)
                {
                // Veto the selection change if the edit could not be completed.
                if (!_resultSetTable.completeEditing())
                    {
                    bProceed = false;
                    }
                }
            }
        return bProceed;
        }

    public void valueChanged(ListSelectionEvent evt)
        {
        updateLongValueButtonPosition();
        super.valueChanged(evt);
        }

    public void columnSelectionChanged(ListSelectionEvent evt)
        {
        updateLongValueButtonPosition();
        super.columnSelectionChanged(evt);
        }

    static class LongValueComparator implements Comparator<Object>
        {
        /**
         * The collator is static and shared by all comparators; it is created by the first
         * constructor call, using the default locale.
         */
        private static Collator _collator = null;

        LongValueComparator()
            {
            if (_collator == null)
                {
                _collator = Collator.getInstance();
                }
            }

        /**
         * Long values are compared by their truncated local contents only, so two values that
         * differ past the truncation point compare as equal. Any other pairing of types, including
         * a null value, throws IllegalArgumentException.
         */
        public int compare(Object o1, Object o2)
            {
            if (o1 instanceof String)
                {
                String string1 = (String) o1;
                if (o2 instanceof String)
                    {
                    String string2 = (String) o2;
                    return _collator.compare(string1, string2);
                    }
                else if (o2 instanceof LongTextValue)
                    {
                    String string2 = ((LongTextValue) o2).getTruncatedValue();
                    return _collator.compare(string1, string2);
                    }
                else
                    {
                    throw new IllegalArgumentException("Can't compare a String to a " + o2.getClass().getName());
                    }
                }
            else if (o1 instanceof LongTextValue)
                {
                String string1 = ((LongTextValue) o1).getTruncatedValue();
                if (o2 instanceof String)
                    {
                    String string2 = (String) o2;
                    return _collator.compare(string1, string2);
                    }
                else if (o2 instanceof LongTextValue)
                    {
                    String string2 = ((LongTextValue) o2).getTruncatedValue();
                    return _collator.compare(string1, string2);
                    }
                else
                    {
                    throw new IllegalArgumentException("Can't compare a LongTextValue to a " + o2.getClass().getName());
                    }
                }
            else if (o1 instanceof byte[])
                {
                byte[] byte1 = (byte[]) o1;
                if (o2 instanceof byte[])
                    {
                    byte[] byte2 = (byte[]) o2;
                    return compareByteArrays(byte1, byte2);
                    }
                else if (o2 instanceof LongBinaryValue)
                    {
                    byte[] byte2 = ((LongBinaryValue) o2).getTruncatedValue();
                    return compareByteArrays(byte1, byte2);
                    }
                else
                    {
                    throw new IllegalArgumentException("Can't compare a byte[] to a " + o2.getClass().getName());
                    }
                }
            else if (o1 instanceof LongBinaryValue)
                {
                byte[] byte1 = ((LongBinaryValue) o1).getTruncatedValue();
                if (o2 instanceof byte[])
                    {
                    byte[] byte2 = (byte[]) o2;
                    return compareByteArrays(byte1, byte2);
                    }
                else if (o2 instanceof LongBinaryValue)
                    {
                    byte[] byte2 = ((LongBinaryValue) o2).getTruncatedValue();
                    return compareByteArrays(byte1, byte2);
                    }
                else
                    {
                    throw new IllegalArgumentException("Can't compare a LongBinaryValue to a " + o2.getClass().getName());
                    }
                }
            else
                {
                throw new IllegalArgumentException("Can't compare a " + o1.getClass().getName());
                }
            }

        private int compareByteArrays(byte[] array1, byte[] array2)
            {
            int ret = 0;

            if (array1 == null && array2 == null)
                {
                ret = 0;
                }
            else if (array1 == null && array2 != null)
                {
                ret = -1;
                }
            else if (array1 != null && array2 == null)
                {
                ret = 1;
                }
            else
                {
                // Bytes are compared as unsigned values 0..255, so 0x80 sorts after 0x7F even
                // though Java bytes are signed.
                for (int index = 0; index < array1.length; index++)
                    {
                    if (index >= array2.length)
                        {
                        // array2 is a prefix of array1, so array1 is greater
                        ret = 1;
                        break;
                        }

                    int val1 = array1[index];
                    if (val1 < 0)
                        {
                        val1 += 0x100;
                        }
                    int val2 = array2[index];
                    if (val2 < 0)
                        {
                        val2 += 0x100;
                        }
                    if (val1 < val2)
                        {
                        ret = -1;
                        break;
                        }
                    else if (val1 > val2)
                        {
                        ret = 1;
                        break;
                        }
                    }

                // When one array is a prefix of the other, the shorter one sorts first; for
                // example {1,2} comes before {1,2,0}.
                if (ret == 0 && array1.length < array2.length)
                    {
                    ret = -1;
                    }
                }
            return ret;
            }
        }

    /**
     * Row sorter that can be switched off while a row is edited and that lets the client take over
     * sorting. It is installed by setModel only when the table is sortable.
     */
    class VetoableRowSorter extends TableRowSorter<TableModel>
        {
        private boolean _requiresConfirmation = true;
        private boolean _enabled = true;

        VetoableRowSorter(TableModel model)
            {
            super(model);

            // We use a custom comparator to handle comparisons of long text and long binary values

            LongValueComparator longValueComparator = null;

            // Only String and byte[] columns get the long value comparator, because those are the
            // classes whose cells may hold LongTextValue or LongBinaryValue objects.
            int numColumns = model.getColumnCount();
            for (int i = 0; i < numColumns; i++)
                {
                Class cl = model.getColumnClass(i);
                if (canClassHaveLongValues(cl))
                    {
                    if (longValueComparator == null)
                        {
                        longValueComparator = new LongValueComparator();
                        }
                    setComparator(i, longValueComparator);
                    }
                }
            }

        public void sort()
            {
            if (shouldDoSort())
                {
                super.sort();
                }
            }

        public void toggleSortOrder(int column)
            {
            if (shouldDoSort())
                {
                super.toggleSortOrder(column);
                }
            }

        /**
         * Sorting is refused with a beep while editing has disabled the sorter, and refused
         * silently while sorter changes are being ignored. For the first request after keys were
         * set, the client gets a chance to sort the data itself; if it accepts, the sort is done
         * on its side and the local sort is skipped.
         */
        private boolean shouldDoSort()
            {
            boolean success = true;
            if (!_enabled)
                {
                Toolkit.getDefaultToolkit().beep();
                return false;
                }
            else if (_ignoreSorterChanges)
                {
                return false;
                }
            else if (_requiresConfirmation)
                {
                _requiresConfirmation = false;
                List<? extends SortKey> list = getSortKeys();
                if (list != null && !list.isEmpty())
                    {
                    // The first key (in the list) is the primary sort key.
                    SortKey key = list.get(0);
                    // A repeated request on the column the client already sorted flips the
                    // direction from the remembered key instead of taking the sorter's own order.
                    if (_sortKey != null && _sortKey.getColumn() == key.getColumn())
                        {
                        // toggle sort order
                        if (_sortKey.getSortOrder() == SortOrder.ASCENDING)
                            {
                            key = new SortKey(key.getColumn(), SortOrder.DESCENDING);
                            }
                        else
                            {
                            key = new SortKey(key.getColumn(), SortOrder.ASCENDING);
                            }
                        }

                    // check to see if client will handle the sort
                    if (_resultSetTable.fireSortEvent(key))
                        {
                        _sortKey = key;
                        // Prevent Java from further sorting (as client has done the sort)
                        success = false;
                        }
                    }
                }
            return success;
            }

        public void setSortKeys(List<? extends SortKey> keys)
            {
            List<? extends SortKey> oldKeys = super.getSortKeys();
            // Confirmation is re-armed only on the step from no sort keys to some, so the client
            // is asked once each time a new sort begins.
            if ((oldKeys == null || oldKeys.size() == 0) &&
                (keys != null && keys.size() != 0))
                {
                 _requiresConfirmation = true;
                }
            super.setSortKeys(keys);
            }

        void setEnabled(boolean enabled)
            {
            _enabled = enabled;
            }
        }

    public int getActualRowCount()
        {
        return _model.getScrollableResultSet().getCachedRowCount();
        }

    public void mouseEntered(MouseEvent e)
        {
        }

    public void mouseExited(MouseEvent e)
        {
        }

    public void mousePressed(MouseEvent e)
        {
        }

    public void mouseReleased(MouseEvent e)
        {
        }

    public void mouseClicked(MouseEvent mouseEvent)
        {
        // A double-click outside any row, or on a column without a button, only beeps.
        if (mouseEvent.getButton() == MouseEvent.BUTTON1 &&
                mouseEvent.getClickCount() == 2)
            {
            Point point = mouseEvent.getPoint();
            int row = rowAtPoint(point);
            int column = columnAtPoint(point);

            if (row == -1 || column == -1)
                {
                // empty area after last row
                Toolkit.getDefaultToolkit().beep();
                }
            else if (!canColumnHaveButton(column))
                {
                // not a long value column
                Toolkit.getDefaultToolkit().beep();
                }
            else
                openLongValueWindow();
            }
        }

    void openFindWindow()
        {
        Window window = SwingUtilities.getWindowAncestor(this);
        FindDialog.create(window, this);
        }

    private boolean _ignoreSorterChanges = false;

    void setIgnoreSorterChanges(boolean ignore)
        {
        _ignoreSorterChanges = ignore;
        }

    public void sorterChanged(RowSorterEvent rsEvent)
        {
        // While sorter changes are ignored, JTable is not told about them, so the view keeps its
        // current row order.
        if (!_ignoreSorterChanges)
            {
            super.sorterChanged(rsEvent);
            }
        }
    }
