package com.welredex.mllv;

import com.sybase.util.FontHelper;
import com.sybase.util.LabelBar;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRowHeader;
import com.sybase.util.SybTable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <code>SyncPanel</code> is a subclass of <code>BasePanel</code> that
 * shows synchronizations on the left and the details and messages for
 * the selected synchronization on the right.
 */
class SyncPanel extends BasePanel implements TableModelListener, ListSelectionListener {
  private static final String TABLE_CARD = "TABLE_CARD";
  private static final String MESSAGE_CARD = "MESSAGE_CARD";
  private SyncTable _table;
  private SybLabel _message;
  private SybCardLayoutPanel _cardPanel;
  private JPanel _detailsPanel;
  private boolean _installTableModelListener = true; 

  /**
   * SyncPanel constructor.
   * 
   * @param logFiles the files to be displayed in the panel
   */
  SyncPanel(File[] logFiles) {
    super(logFiles);
  }
  
  /**
   * This method creates the content for this panel.
   *
   * @param logFiles the files to be displayed in the panel
   * @return the newly created panel
   */
  protected JPanel createContentPanel(File[] logFiles) {
    JScrollPane tablePane;
    {
      _table = new SyncTable(logFiles);
      SybRowHeader rowHeader = new SybRowHeader(_table);
      tablePane = new JScrollPane(_table);    
      tablePane.setRowHeaderView(rowHeader);
      // This label is shown in place of the table whenever the filtered model reports zero rows.
      _message = new SybLabel(_bundle.getString("58"), null, SwingConstants.CENTER);
      _message.setForeground(SystemColor.controlDkShadow);
      JPanel messagePanel = new JPanel(new GridBagLayout());
      messagePanel.add(_message, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 150, 20));
      _cardPanel = new SybCardLayoutPanel();
      _cardPanel.addCard(tablePane, TABLE_CARD);
      // The card holds the label itself, so the messagePanel built above is never added to the
      // hierarchy.
      _cardPanel.addCard(_message, MESSAGE_CARD);   
    }
    
    ListSelectionModel selectionModel = _table.getSelectionModel();
    selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Single selection keeps the details panel tied to exactly one sync; valueChanged() reads only
    // getSelectedRow().
    selectionModel.addListSelectionListener(this);    
    JPanel topPanel = new JPanel(new GridBagLayout());  
    JPanel leftComponent = new JPanel(new BorderLayout());
    LabelBar labelBar = new LabelBar(_bundle.getString("49"));
    labelBar.putClientProperty("jsyblib.preservecolor", "1");
    leftComponent.add(labelBar, BorderLayout.NORTH);
    leftComponent.add(_cardPanel);
    _detailsPanel = new JPanel(new GridBagLayout());

    // The split pane is the only child and gets all extra space, so both the sync list and the
    // details resize with the panel.
    topPanel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftComponent, 
          _detailsPanel), 
        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));  

    return topPanel;
  }

  /**
   * Remove listeners added in createContentPanel().
   */
  void destroy() {
    // Listeners are removed before the table is destroyed and nulled, so no later event reaches
    // this panel with a null _table.
    _table.getSelectionModel().removeListSelectionListener(this);
    _table.getModel().removeTableModelListener(this);
    _table.destroy();
    _table = null;
    // The superclass is destroyed last, after this panel has let go of its own table.
    super.destroy();
  }    

  /**
   * Set the filter parameters. 
   * 
   * @param showInformation true if syncs with information messages should
   *                        be shown
   * @param showWarnings true if syncs with warnings should be shown
   * @param showErrors true if syncs with errors should be shown
   * @param dateAfter show only syncs after this date; null ignores the filter
   * @param dateBefore show only syncs before this date; null ignores the filter
   * @param remoteId show only rows with this remote id; null ignores the filter
   * @param userName show only rows with this user name; null ignores the filter
   * @param LogRecordContains show only log records containing this string
   */
  protected void setFilter(boolean showInformation, boolean showWarnings, boolean showErrors, 
      Date dateAfter, Date dateBefore, String remoteId, 
      String userName, String LogRecordContains) {
    
    // Show the wait cursor. The new cursor is removed in tableChanged()

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    
    // Remove any components currently being displayed in the details panel.
    
    _detailsPanel.removeAll();
    // Clearing the details first keeps a sync from an earlier filter from showing while the new
    // index is built.
    _detailsPanel.validate();
    _detailsPanel.repaint();    
    
    // Tell the table model to display only syncs matching the filter parameters.
    
    _table.setFilter(showInformation, showWarnings, showErrors, dateAfter, 
        dateBefore, remoteId, userName, LogRecordContains);
    
    // Install this panel as table model listener the first time
    // a filter is set.
    
    if (_installTableModelListener) {
      // The flag is cleared before adding, so repeated setFilter() calls register this panel only
      // once as a model listener.
      _installTableModelListener = false;
      // The listener is added after the model's setFilter() has fired its row deletion, so the
      // first tableChanged() seen here comes from the indexer's run().
      _table.getModel().addTableModelListener(this);
    }
  }
  
  /**
   * This method reacts when a sync is selected and displays that sync
   * in the details panel in the right part of the split pane.
   * 
   * @param listEvent
   */
  public void valueChanged(ListSelectionEvent listEvent) {
    // Intermediate events during a drag are skipped so the details are rebuilt only once per
    // selection.
    if (!listEvent.getValueIsAdjusting()) {
      int viewRow = _table.getSelectedRow(); 
      _detailsPanel.removeAll();
      // A negative row means nothing is selected, which leaves the details panel empty.
      if (viewRow >= 0)
        buildDetailsPanelForRow(viewRow);
      // Only validate() is called here; the children are replaced, and validate lays them out
      // again.
      _detailsPanel.validate();
    }
  }
  
  /**
   * This method builds the panel that shows the details for the
   * selected sync.
   * 
   * @param viewRow
   */
  private void buildDetailsPanelForRow(int viewRow) {
    int row = 0; // grid bag constraint row value

    ///////////////////////////////////////////// 
    // Add the sync details bar at the top.
    /////////////////////////////////////////////
    
    _detailsPanel.add(new LabelBar(_bundle.getString("50")),
        new GridBagConstraints(0, row++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    ////////////////////////////////////////////    
    // Add the details panel under the sync details bar.
    ////////////////////////////////////////////
    
    JPanel detailsPanel = new JPanel(new GridBagLayout());
    detailsPanel.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createBevelBorder(BevelBorder.RAISED),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
    // The indexer is addressed by model rows, so the view row must be converted whenever a sorter
    // is installed.
    int modelRow = _table.convertRowIndexToModel(viewRow);
    SyncIndexer ix = ((SyncTableModel) _table.getModel()).getIndexer();
    Font labelFont = UIManager.getDefaults().getFont("Label.font").deriveFont(Font.BOLD);
    
    String value;
    try {
      value = ix.getSyncID(modelRow);
    } catch (ParseException exception) {
      // An unparsable sync id is shown as an empty value, while unparsable times below show the
      // bundle text for key "55".
      value = "";
    }
    addLabelAndValue(detailsPanel, 0, row, "73", labelFont, value);  
    row++;
    
    try {
      value = SyncTable.DateRenderer.format(ix.getSyncStartTime(modelRow));
    } catch (ParseException exception) {
      value = _bundle.getString("55");
    }
    // Start and end time share one grid row, in columns 0 and 2, each label taking the cell to its
    // right.
    addLabelAndValue(detailsPanel, 0, row, "26", labelFont, value);

    try {
      value = SyncTable.DateRenderer.format(ix.getSyncEndTime(modelRow));
    } catch (ParseException exception) {
      value = _bundle.getString("55");
    }
    addLabelAndValue(detailsPanel, 2, row, "27", labelFont, value);
    // Duration gets its own row, and user name and remote id share the next one.
    row++;
  
    try {  
      value = SyncTable.DurationRenderer.format(ix.getSyncDuration(modelRow));
    } catch (ParseException exception) {
      value = _bundle.getString("55");
    }
    addLabelAndValue(detailsPanel, 0, row, "28", labelFont, value);
        
    row++;

    addLabelAndValue(detailsPanel, 0, row, "24", labelFont, ix.getSyncUserName(modelRow));
    addLabelAndValue(detailsPanel, 2, row, "25", labelFont, ix.getSyncRemoteID(modelRow));

    row++;
    
    // Build the panel and add a glue component to pin the components to the top.
    detailsPanel.add(Box.createHorizontalGlue(),         
        new GridBagConstraints(0, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    
    // This panel goes in grid row 1, right under the bar added at row 0, whatever value the local
    // row counter has reached.
    _detailsPanel.add(detailsPanel,
        new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    ////////////////////////////////////////////////////
    // Add the sync messages table under the details panel.
    ////////////////////////////////////////////////////
    
    MyTable table = new MyTable(new SyncMessagesTableModel(ix, modelRow));
    JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.setRowHeaderView(new SybRowHeader(table));
    // The messages table takes grid row 2 with weighty 1.0, so it gets all the remaining height.
    _detailsPanel.add(scrollPane,        
        new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }
  
  /**
   * Create a value label and add both the value label and the static
   * label to the specified panel.
   * 
   * @param panel
   * @param column
   * @param row
   * @param staticLabelKey
   * @param staticLabelFont
   * @param value
   */
  private void addLabelAndValue(JPanel panel, int column, int row, String staticLabelKey, Font staticLabelFont, String value) {
    JLabel staticLabel = new SybLabel(_bundle.getString(staticLabelKey));
    staticLabel.setFont(staticLabelFont);
    // A null value becomes one space so the label keeps a nonzero height and the row stays
    // aligned.
    if (value == null)
      value = " ";
    SybLabel valueLabel = new SybLabel(value);
    new FontHelper(valueLabel);
    panel.add(staticLabel, new GridBagConstraints(column, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, column == 0 ? 0 : 10, 0, 5), 0, 0));
    panel.add(valueLabel, new GridBagConstraints(column + 1, row, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
  }

  /**
   * @return the SyncTable that displays all of the synchronizations.
   */
  SyncTable getTable() { return _table; }
  
  /**
   * This method reacts to changes of the sync table model after
   * a filter has been applied.
   * 
   * @param tableModelEvent
   */
  public void tableChanged(TableModelEvent tableModelEvent) {
    // This clears the wait cursor set in setFilter().
    setCursor(null);
    // Bad log files are reported only once, because the reporting is switched off before the
    // dialog opens.
    if (shouldReportBadLogFiles() && _table.logFilesAreBad()) {
      disableBadLogFileReporting();
      SybOptionPane.showMessageDialog(this, _bundle.getString("53"),
          _bundle.getString("54"), JOptionPane.ERROR_MESSAGE);
    }
    if (_table.getRowCount() > 0) {
      _cardPanel.setSelectedCard(TABLE_CARD);
      
      // Force a selection event
      
      SwingUtilities.invokeLater( new Runnable() {
        public void run() {
          // The row count is checked again because another filter may have emptied the model
          // before this ran.
          if (_table.getRowCount() > 0) {
            // Check the row count again because it may have changed
            // before this runs.
            _table.setRowSelectionInterval(0, 0);
          }
        }
      });
    } else {
      _cardPanel.setSelectedCard(MESSAGE_CARD);
    }
  }

  
  /**
   * This model shows the messages of one sync, parsing each one lazily as its cell is first
   * requested.
   */
  class SyncMessagesTableModel extends AbstractTableModel {
    
    private int _rowCount;
    private SyncIndexer _indexer;
    private int _syncIndex;
    
    // To avoid reparsing each row, we keep an array of Log messages
    // containing the log level icon, the date, and the log message.
    // The parsing is done in getValueAt() as the specified cell is 
    // requested. Weak references let the parsed rows be
    // reclaimed when memory is needed.
    
    private WeakReference _messages[];

    // column titles
    
    private String[] _columnNames =     
    {
      " ", 
      _bundle.getString("52"),
      _bundle.getString("51")
    };    

    /**
     * SyncMessagesTableModel constructor.
     * 
     * @param indexer SyncIndexer used to get at the columns we want to display.
     * @param syncIndex the index of the sync we want to show the messages for.
     */
    SyncMessagesTableModel(SyncIndexer indexer, int syncIndex) {
      _indexer = indexer;
      _syncIndex = syncIndex;
      _rowCount = 
        indexer.getSyncMessageCount(syncIndex);
      // The cache has one slot per message; the size is fixed when the model is built, so the sync
      // must not change afterwards.
      _messages = new WeakReference[_rowCount];
    }

    /**
     * Get the value at the specified cell.
     * 
     * @param rowIndex the row of interest
     * @param columnIndex the column in the row we want a value for.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      Object message[] = null;
      if (_messages[rowIndex] != null)
        message = (Object[]) _messages[rowIndex].get();
      // A null here means either the slot was never filled or the cached array was reclaimed.
      if (message == null) {
        // The message is not in the cache, either because it was
        // never parsed or because it was reclaimed, so parse the
        // message on demand and cache it.
        
        message = new Object[3];
        String messageText;
        try {
          messageText = _indexer.getSyncMessage(_syncIndex, rowIndex);
          LogLineParser parser = new LogLineParser();
          parser.parse(messageText);

          // Get the icon.
 
          switch (parser.getType()) {
            case 'E' :
              message[0] = SyncTableModel.ErrorIcon;
              break;
            case 'W' :
              message[0] = SyncTableModel.WarningIcon;
              break;
            default :
              message[0] = null;
              break;
          }
          
          // Get date and message text.
          
          try {
            message[1] = parser.getDate();
          } catch (ParseException e) {
            // An unparsable date leaves the date cell empty but still keeps the message text.
            message[1] = null; }
          message[2] = parser.getMessage();
        } catch (IOException e) {
        } catch (ParseException e) {
        }
              
        // On an IOException or ParseException above, the partly filled array is cached anyway, so
        // the failed row shows null cells until it is reclaimed.
        _messages[rowIndex] = new WeakReference(message);
      }
      
      Object object = null;
      // Any column index other than 0 or 1 is served as the message text.
      if (columnIndex == 0)
        object = message[0];
      else if (columnIndex == 1)
        object = message[1];
      else
        object = message[2];
      
      return object;
    }
    
    public int getColumnCount() {return 3;}

    /**
     * Return the column class based on the column.
     * 
     * @param columnIndex the column we want the class for.
     * @return the class of the specified column.
     */
    public Class getColumnClass(int columnIndex) { 
      Class classValue;
      if (columnIndex == 0)
        classValue = ImageIcon.class;
      else if (columnIndex == 1)
        classValue = Date.class;
      else
        classValue = String.class;
      return classValue;
    }

    /**
     * Get the name of the specified column.
     * 
     * @param columnIndex the column we want the name of.
     * @return the name to display at the top of the column.
     */
    public String getColumnName(int columnIndex) { return _columnNames[columnIndex]; }
    public int getRowCount() { return _rowCount; }    
  }
  
  /**
   * This class provides the table used to show the messages
   * associated with a sync. 
   */
  static class MyTable extends SybTable {
    MyTable(TableModel model) {
      super(model);
      getTableHeader().setReorderingAllowed(false);
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // Cells without a more specific renderer use the variable height renderer, and dates show
      // only the time of day.
      setDefaultRenderer(Object.class, new LogFileTable.VariableHeightRenderer());
      setDefaultRenderer(Date.class, new DateRenderer());
      System.nanoTime();
      setColumnWidths();
      System.nanoTime();
    }

    /*
     * Set the widths of the columns based on the preferred 
     * widths of the table renderer for the content of the cell 
     * and the preferred width of the header renderer for the header content.
     */
    private void setColumnWidths() {
      
      // Limit the measurement to the first 100 rows.
      
      int rowCount = getRowCount();
      // Measurement stops after 100 rows, so very long message lists do not parse every row just
      // to size the columns.
      if (rowCount > 100)
        rowCount = 100;
      
      // The result is the preferred widths for each
      // column.
      
      JTableHeader header = getTableHeader();      
      TableColumnModel columnModel = getColumnModel();
      int colCount = columnModel.getColumnCount();
      int widths[] = new int[colCount];

      // Initialize the column widths from the header renderer.
      
      for (int column = 0; column < colCount; column++) {
        TableCellRenderer renderer = columnModel.getColumn(column).getHeaderRenderer();
        if (renderer == null)
          renderer = header.getDefaultRenderer();
        // Each width starts from the header text, so a column is never narrower than its title.
        widths[column] = renderer.getTableCellRendererComponent(this, 
            getColumnName(column), false, false, 0, column).getPreferredSize().width;
      }
      
      // Now compute the preferred width for each cell in a column
      // and add that to our list of widths.

      for (int row = 0; row < rowCount; row++) {
        for (int column = 0; column < colCount; column++) {
          TableCellRenderer cellRenderer = getCellRenderer(row, column);
          // Only renderers that can measure a value add to the width; other columns stay at their
          // header width.
          if (cellRenderer instanceof LogFileTable.MeasuringRenderer) {
            Object value = getValueAt(row, column);
            widths[column] = Math.max(widths[column],
                ((LogFileTable.MeasuringRenderer) cellRenderer).getPreferredWidth(value));
          }
        }
      }

      // Set the preferred width for each table column to the
      // max for all the cells in the column. 
      
      int totalWidth = 0;
      for (int column = 0; column < colCount; column++) {
        // The 4 extra pixels are padding; for example a 96 pixel measurement becomes a preferred
        // width of 100.
        widths[column] += 4;
        totalWidth += widths[column];
        columnModel.getColumn(column).setPreferredWidth(widths[column]);
      }
      
      // Let the table know the column width has changed.
      doLayout();
    }
    
    static class DateRenderer extends LogFileTable.DateRenderer {
      private static SimpleDateFormat DefaultFormatter = null;   
      DateRenderer() {
        super();
        // One formatter is shared by every instance and created on first use; SimpleDateFormat is
        // not thread safe, so this expects use on one thread.
        if (DefaultFormatter == null)
          DefaultFormatter = new SimpleDateFormat("HH:mm:ss");
        _formatter = DefaultFormatter;
      }    
    }
  }
  
  /** 
   * MyTableModel class represents the table data.
  */

  static class MyTableModel extends AbstractTableModel {
    /**
     * A read-only model with fixed arrays; edits are refused and setValueAt() ignores its input.
     */
    Object[][] _rowData;
    Object[] _columnNames;

    MyTableModel(Object[][] rowData, Object[] columnNames) {
      _rowData = rowData;
      _columnNames = columnNames;
    }

    public String getColumnName(int column) { return _columnNames[column].toString(); }
    public int getRowCount() { return _rowData.length; }
    public int getColumnCount() { return _columnNames.length; }

    public Object getValueAt(int row, int column) {
      return _rowData[row][column];
    }

    public Class getColumnClass(int column) {
      Class classValue;

      if (column == 0)
        classValue = ImageIcon.class;
      else if (column == 1)
        classValue = Date.class;
      else
        classValue = String.class;
      return classValue;
    }

    public boolean isCellEditable(int row, int column) {
      return false; }
    public void setValueAt(Object value, int row, int column) {}
  }
}
