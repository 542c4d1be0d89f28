package com.welredex.mllv;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * <code>SyncTable</code> represents the table that lists the
 * synchronizations in the Sync panel.
 */
class SyncTable extends BaseTable {
  
  /**
   * SyncTable constructor.
   * 
   * @param logFiles
   */
  SyncTable(File logFiles[]) {
    
    // Set the model first, then the default renderers.
    try {
      // If the indexer throws IOException, the table keeps its default model, and the instanceof
      // checks below then do nothing.
      setModel(new SyncTableModel(logFiles, this));
    } catch (IOException exception) {
      exception.printStackTrace();
    }
    
    setDefaultRenderer(Date.class, new DateRenderer());
    setDefaultRenderer(SyncTableModel.Duration.class, new DurationRenderer());
    // Column widths are measured after the renderers are set so the measurement uses them.
    setColumnWidths();
  }

  /**
   * @return true if the indexer of the table model found the
   *         log files to be invalid.
   */
  boolean logFilesAreBad() {
    boolean value = false;
    TableModel model = getModel();
    // A model of any other type is never reported as bad.
    if (model instanceof SyncTableModel)
      value = !((SyncTableModel) model).getIndexer().isLogFileValid();
    return value;
  }

  /**
   * Tell the table model to do the filtering.
   * @see SyncTableModel#setFilter(boolean, boolean, boolean, Date, Date, String, String, String)
   */
  void setFilter(boolean showInformation, boolean showWarnings, 
      boolean showErrors, Date dateAfter, 
      Date dateBefore, String remoteId, String userName, String logRecordContains)
  {
    TableModel model = getModel();
    if (model instanceof SyncTableModel)
      ((SyncTableModel) model).setFilter(showInformation, showWarnings, 
      showErrors, dateAfter, dateBefore, remoteId, userName, logRecordContains);
  }

  /**
   * @see SyncTableModel#getIndexer()
   */
  SyncIndexer getIndexer() {
    // Returns null if the model was never replaced because construction threw an IOException.
    TableModel model = getModel();
    if (!(model instanceof SyncTableModel))
      return null;
    return ((SyncTableModel) model).getIndexer();
      
  }
  
  /**
   * Tell the table model to destroy itself.
   * @see SyncTableModel#destroy()
   */
  public void destroy() {
    TableModel model = getModel();
    if (model instanceof SyncTableModel)
      ((SyncTableModel) model).destroy();
    super.destroy();
  }

  static class DateRenderer extends DefaultTableCellRenderer {
    /**
     * The formatter is static and shared by every instance; SimpleDateFormat is not thread safe,
     * so all calls must stay on one thread.
     */
    private static SimpleDateFormat _formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    public void setValue(Object value) {
      setText((value == null) ? "" : format(value));
    }
    
    static String format(Object value) {
      return _formatter.format(value);
    }
  }

  
  static class DurationRenderer extends DefaultTableCellRenderer {
    private static SimpleDateFormat _formatter = new SimpleDateFormat("HH:mm:ss");
    
    public void setValue(Object value) {
      // Anything other than an Integer is shown as empty text.
      if ((value == null) || ! (value instanceof Integer))
        setText("");
      else
        setText(format(((Integer) value).intValue()));
    }
    
    static String format(int value) {
      // The value is in seconds; for example 3725 gives 01:02:05. Hours are not wrapped, so 90000
      // gives 25:00:00.
      int hours = value / 3600;
      int minutes = (value - hours * 3600) / 60;
      int seconds = (value - hours * 3600 - minutes * 60);
      return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }
  }
}
