package com.welredex.mllv;

import com.sybase.util.LabelBar;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRowHeader;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/** LogFilePanel. */
class LogFilePanel extends BasePanel implements TableModelListener {

  private static final String TABLE_CARD = "TABLE_CARD";
  private static final String MESSAGE_CARD = "MESSAGE_CARD";

  // the table of log messages
  private LogFileTable _table;

  // the status message
  private SybLabel _message;

  // switch between showing the table and showing the message
  private SybCardLayoutPanel _cardPanel;

  // row header adapter
  private SybRowHeader _rowHeader;

  // whether the table model listener still has to be installed
  private boolean _installTableModelListener = true;

  /**
   * Creates a new LogFilePanel containing the given log files.
   *
   * @param  files  the files to display
   */
  LogFilePanel(final File[] files) {
    super(files);
  }

  // JavaDocs Inherited
  @Override
  protected JPanel createContentPanel(final File[] files) {
    JPanel result = new JPanel(new GridBagLayout());

    LabelBar lb = new LabelBar(_bundle.getString("57"));

    lb.putClientProperty("jsyblib.preservecolor", "1");
    result.add(lb, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    _table = new LogFileTable();
    try {
      _table.setLogFiles(files);
    } catch (IOException ioe) {
      SybOptionPane.showMessageDialog(this,
          SybMessageFormat.format(_bundle.getString("62"), new Object[] { ioe.getLocalizedMessage(), }),
          _bundle.getString("54"), JOptionPane.ERROR_MESSAGE);
    }

    JScrollPane sp = new JScrollPane(_table);

    _rowHeader = new SybRowHeader(_table);
    sp.setRowHeaderView(_rowHeader);

    _message = new SybLabel(_bundle.getString("59"), null, SwingConstants.CENTER);
    _message.setForeground(SystemColor.controlDkShadow);

    JPanel temp = new JPanel(new GridBagLayout());
    temp.add(_message, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.NONE, new Insets(10, 10, 0, 10), 150, 20));

    _cardPanel = new SybCardLayoutPanel();
    _cardPanel.addCard(sp, LogFilePanel.TABLE_CARD);
    _cardPanel.addCard(_message, LogFilePanel.MESSAGE_CARD);

    result.add(_cardPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    return result;
  }

  LogFileTable getTable() {
    return _table;
  }

  // JavaDocs Inherited
  @Override
  void destroy() {
    // The table is released before the base class teardown. After this the panel must not receive
    // table or filter calls, since _table is null.
    _table.destroy();
    _table = null;

    super.destroy();
  }

  /** Overrides 'setFilter' in parent. */
  @Override
  protected void setFilter(final boolean fSI, final boolean fUC, final boolean fSE, 
      final Date fEO, final Date fLO, final String fLC, final String fMT, final String fHD) {

    // set the cursor
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // set the filter
    _table.setFilter(fSI, fUC, fSE, fEO, fLO, fLC, fMT, fHD);

    // listen for changes to the model so the display will update
    if (_installTableModelListener) {
      // The listener is added only on the first filter call; adding it on every call would deliver
      // duplicate tableChanged events.
      _installTableModelListener = false;

      _table.getModel().addTableModelListener(this);
    }
  }

  /* TableModelListener methods */

  /**
   * Receive notification from the table model that the contents have changed.
   *
   * @param  event  the event
   */
  @Override
  public void tableChanged(final TableModelEvent event) {

    // take the wait cursor off
    setCursor(null);

    // see if we want to display bad log file messages
    if (shouldReportBadLogFiles()) {

      // display the message if applicable
      if (_table.logFilesAreBad()) {
        // Reporting is switched off before the dialog opens, so later model events do not show the
        // same error again.
        disableBadLogFileReporting();

        // bad log files
        SybOptionPane.showMessageDialog(this, _bundle.getString("53"),
            _bundle.getString("54"), JOptionPane.ERROR_MESSAGE);
      }
    }

    // update the display of the table vs. the message
    if (_table.getRowCount() > 0) {
      _cardPanel.setSelectedCard(LogFilePanel.TABLE_CARD);
    } else {
      _cardPanel.setSelectedCard(LogFilePanel.MESSAGE_CARD);
    }

    if (event.getType() == TableModelEvent.INSERT) {
    }
  }
}
