package com.welredex.mllv;

import com.sybase.util.Dbg;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * <code>SyncTableModel</code> implements a sync oriented
 * table model for use with the JTable that is used to display
 * synchronizations.  
 */
class SyncTableModel extends AbstractTableModel implements SyncIndexerClient, Runnable {

  // Track icons.
  
  private static boolean _iconsLoaded = false;
  static ImageIcon ErrorIcon;
  static ImageIcon WarningIcon;
  
  private ResourceBundle _bundle;
  
  private SyncIndexer _ix;
  
  // These are the filter variables.
  
  private boolean _showInformation = false;
  private boolean _showWarnings = false;
  private boolean _showErrors = false;
  private Date _startDate = null;
  private Date _endDate = null;
  private String _remoteID = null;
  private String _userName = null;  
  private String _containing = null;
  
  private boolean _waitingForIndexer = false;
  private SyncTable _table;
  
  /**
   * SyncTableModel constructor. Gets the strings from
   * the MLLogFileViewerMessages resource bundle, creates
   * the SyncIndexer, and loads the icons. 
   * 
   * @param logFiles files to parse into memory.
   * @param table the table this model is serving.
   * @throws IOException if there is a problem with one of the files.
   */
  SyncTableModel(File[] logFiles, SyncTable table) throws IOException  {
    _table = table;
    _bundle = MLLogFileViewerMessages.getInstance();
    
    // Create the indexer for the given files.
    
    _ix = new SyncIndexer(logFiles, false);
    
    // Create icons for the error and warning icons.
    // The icons are scaled to the row height by makeImageIcon().
    
    if (!_iconsLoaded) {
      // The icons are created once per run and shared by all models through the static fields.
      _iconsLoaded = true;
      JTable table2 = new JTable();
      // The icons are sized to the text height of a default table row, the row height minus the
      // margin.
      int rowHeight = table2.getRowHeight() - table2.getRowMargin();
      Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");
      if (errorIcon != null) {
        // If the look and feel has no such icon, the field stays null and those rows show no icon.
        ErrorIcon = makeImageIcon(errorIcon, rowHeight);
      }
      Icon warningIcon = UIManager.getIcon("OptionPane.warningIcon");
      if (warningIcon != null) {
        WarningIcon = makeImageIcon(warningIcon, rowHeight);
      }
    }    
  }
  
  /**
   * Given the image icon, scale it to 'rowHeight' and create a new ImageIcon
   * based on the scaled image.
   * @param icon
   * @param rowHeight
   * @return ImageIcon scaled to 'rowHeight'
   */
  private ImageIcon makeImageIcon(Icon icon, int rowHeight) {
    BufferedImage image = new BufferedImage(icon.getIconWidth(), 
        icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    // A throwaway component is passed to paintIcon() because it needs some component to paint for.
    icon.paintIcon(new JPanel(), g, 0, 0);
    g.dispose();
    Image scaledImage = image.getScaledInstance(rowHeight, rowHeight, Image.SCALE_SMOOTH);
    return new ImageIcon(scaledImage);    
  }
  
  /**
   * @return SyncIndexer associated with this model.
   */
  SyncIndexer getIndexer() { return _ix; }
  
  /**
   * Destroy the table model leaving it in a state that will
   * generate exceptions if used.
   */
  void destroy() {
    if (_ix != null) {
      // The indexer is interrupted before it is destroyed, so that an index build still running
      // does not go on working on it.
      _ix.interrupt();
      _ix.destroy(); _ix = null;
    }
    _table = null;
    _bundle = null;
  }
  
  /**
   * Set the filter parameters. (filter criteria)
   * @param showInformation true if syncs with information messages should
   *                        be shown
   * @param showWarnings true if syncs with warnings should be shown
   * @param showErrors true if syncs with errors should be shown
   * @param dateAfter show only syncs after this date; null ignores the filter
   * @param dateBefore show only syncs before this date; null ignores the filter
   * @param remoteId show only rows with this remote id; null ignores the filter
   * @param userName show only rows with this user name; null ignores the filter
   * @param logRecordContains show only log records containing this string
   */
  void setFilter(boolean showInformation, boolean showWarnings, 
      boolean showErrors, Date dateAfter, 
      Date dateBefore, String remoteId, String userName, 
      String logRecordContains)
  {
    _showInformation = showInformation;
    _showWarnings = showWarnings;
    _showErrors = showErrors;
    _startDate = dateAfter;
    _endDate = dateBefore;
    _remoteID = remoteId;
    _userName = userName;
    _containing = logRecordContains;

    // All current rows are reported as deleted before the flag below sets the count to zero, so
    // the view and the model agree.
    if (getRowCount() > 0) {
      fireTableRowsDeleted(0, getRowCount() - 1); 
      
      // Remove the sorter while the rows are rebuilt.
      _table.setRowSorter(null);
    }
    
    // Report no rows until the indexer has created the new index;
    // run() is called when the index is ready.
    _waitingForIndexer = true;
    try {
      // createIndex() calls back through accept() and then notifyIndexCreated(), which schedules
      // run() on the event thread.
      _ix.createIndex(this);
    } catch (IOException e) {
      // The index could not be built; stop waiting so the table reflects the indexer's state.
      // run() is queued as for a built index, so the panel's listener installed after this call
      // still sees it.
      e.printStackTrace();
      SwingUtilities.invokeLater(this);
    }
  }
  
  /**
   * Run in the AWT thread to let the table know that records
   * have been inserted.
   */
  public void run() {
    int rowCount = 0;
    
    // The index is ready.
    _waitingForIndexer = false;
    
    // If the log files are valid and there are syncs, install a
    // sorter and tell the table about the new rows.
    
    boolean indexed = false;
    if (_ix.isLogFileValid()) {
      rowCount = _ix.getSyncCount();
      if (rowCount > 0) {
        // A new sorter is built for each index, because the old one was dropped in setFilter().
        _table.setRowSorter(new TableRowSorter(this));
        fireTableRowsInserted(0, rowCount - 1);
        indexed = true;
      }
    }
    
    if (!indexed)
    {
      // Make sure we always get called, even if this
      // index has no rows, to allow the selection
      // event to be triggered. Otherwise the details
      // panel may contain details for a sync that is 
      // no longer in the file.
      
      fireTableRowsInserted(-1, -1);
    }
  }
  
  public int accept(LogLineParser parser, LogLineParser parser2) {
    throw new UnsupportedOperationException();
  }

  /**
   * This method filters each log record of a sync based on the
   * filter values.
   * @return 1 to accept the record, 2 to reject it, 3 to stop
   */
  public int accept(LogLineParser parser, SyncIndexer.Sync sync)  {
    Date logDate = null;
    char type = parser.getType() ;
    // A record is rejected unless its type is one whose checkbox is on; with all three flags false
    // every record is rejected.
    if ((!_showInformation || type != 'I') && 
        (!_showWarnings || type != 'W') &&
        (!_showErrors || type != 'E'))  {
      return 2; // reject
    }

    // Reject records before the start date and stop at records
    // after the end date or with a date that cannot be parsed.
  
    if (_startDate != null) {
      try  {
        logDate = parser.getDate(); }
      catch (ParseException pe) {
        // A date that cannot be parsed stops the scan, because date filtering then has no usable
        // value.
        return 3; } // stop
      if (logDate.compareTo(_startDate) < 0) {
        return 2; }
    }
    
    if (_endDate != null)  {
      // The date is parsed again only if the start date check did not already parse it.
      if (logDate == null) {
        try  {
          logDate = parser.getDate(); }
        catch (ParseException pe)  {
          return 3; }
      }
      if (logDate.compareTo(_endDate) > 0)  {
        // A record after the end date stops the scan rather than being rejected, because later
        // records are assumed to be later in time.
        return 3; }
    }
    
    // If looking for a specific remote id then reject
    // syncs for other remote ids.

    if (_remoteID != null  &&  
        (sync == null  ||  !_remoteID.equals(sync.getRemoteID())))
    {
      return 2;
    }

    // If looking for a record in a sync for a specific user 
    // then if this sync is not for the specified user reject it.

    if (_userName != null  &&  
        (sync == null  ||  !_userName.equals(sync.getUserName())))
    {
      return 2;
    }

    // If the log record must contain a specific string and this
    // record does not contain that string, then reject it.
    
    if (_containing != null)  {
      String logRecord = parser.getMessage();
      // When a text filter is set, an empty or null message never matches it.
      if (logRecord == null || logRecord.length() == 0)  {
        return 2; }
      else  {
        if (!logRecord.contains(_containing)) {
          return 2; }
      }
    }

    return 1; // accept
  }

  /**
   * Implement the single callback required for the SyncIndexerClient
   * interface. This method is called when the sync index has been created.
   */
  public void notifyIndexCreated(int rowCount) {
    // Add the rows in the EDT
    SwingUtilities.invokeLater(this);
  }

  /*************************************************************
   * Implement required TableModel interface methods.
   ************************************************************/

  /** 
   * Return the number of syncs visible in the table taking
   * the filter into account.
   * 
   * @return the number of visible syncs
   */
  public int getRowCount() {
    // While an index is being built, zero rows are reported so the table never reads data that is
    // only half built.
    return !_waitingForIndexer && _ix != null
      ? _ix.getSyncCount()
      : 0;
  }
      
  public int getColumnCount() { return 6; }
  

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
    else if (columnIndex == 2)
      classValue = Date.class;
    else if (columnIndex ==3)
      classValue = Duration.class;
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
  public String getColumnName(int columnIndex) {  
    String key;
    if (columnIndex == 0) {
      return " "; 
    }
    else if (columnIndex == 1)
      key = "72";
    else if (columnIndex == 2)
      key = "20";
    else if (columnIndex ==3)
      key = "21";
    else if (columnIndex == 4) 
      key = "23";
    else 
      key = "22";
    
    return _bundle.getString(key);
  }
    
  /**
   * Return the value at the specified cell.
   * 
   * @param rowIndex the row whose value to be queried
   * @param columnIndex the column whose value is to be queried
   * @return the value Object at the specified cell
   */
  public Object getValueAt(int rowIndex, int columnIndex) { 
    Object value = null;
    
    // Do nothing while waiting for the indexer; the data
    // is not available yet.
    
    if (!_waitingForIndexer) {
      if (columnIndex == 0) {
        // The status code picks the icon: 'E' for error and 'W' for warning, and any other status
        // shows no icon.
        switch (_ix.getSyncStatus(rowIndex)) {
          case 'E':
            value = ErrorIcon;
            break;
          case 'W':
            value = WarningIcon;
            break;
          default:
            value = null;
            break;
        }
      } else if (columnIndex == 1) {
        try {
          value = _ix.getSyncID(rowIndex);
        } catch (ParseException e) {
          value = null;
        }
      }
      else if (columnIndex == 2) {
        try {
          value = _ix.getSyncStartTime(rowIndex);
        } catch (ParseException e) {
          value = null;
        }
      }
      else if (columnIndex ==3) {
        try {
          value = _ix.getSyncDuration(rowIndex);
        } catch (ParseException e) {
          value = null;
        }
      }  
      else if (columnIndex == 4) {
        value = _ix.getSyncUserName(rowIndex);
      }  
      else {
        value = _ix.getSyncRemoteID(rowIndex);
      }                   
    }
    
    return value; 
  }
  
  static class Duration extends Date {
  }
  
    
  private boolean dbgEnabled() {
    return Dbg.isMessageTypeEnabled(this.getClass().getName());
  }
}
