package com.sybase.dbdiagram;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.print.Printable;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Panel showing the database topology diagram and the detail panels
 * (statistics, dbspaces, users, remote servers, SQL Remote, ...).
 */

public class DBDiagramPanel extends JPanel implements Printable {
  static DBDiagramResourcesBase bundle = null;

  private static String _unknownValueStr = null;

  private boolean _atLeastOneWarning = false;  // true once any warning is set

  private boolean _isStopped = true;          // true if the refresh is stopped

  // topology node necessary flags:
  private boolean _remServersEnabled = false;
  private boolean _mirroringEnabled = false;
  private boolean _onlyScaleoutEnabled = false;
  private boolean _mobilinkEnabled = false;
  private boolean _qanywhereEnabled = false;
  private boolean _sqlRemoteEnabled = false;

  // Flag to ensure that the ML server refresh is not started twice
  private boolean _mlServerRefreshStarted = false;

  // flag to cause topology to be updated
  private boolean _topologyNeedsUpdate = false;

  // state info for restoring the panel expansion, divider and scrollbar values
  private StateInfo _stateInfoToRestore = null;

  private ArrayList<ClientNotifier> _clientNotifiers = null; // notifiers created during refresh

  // statistics panel table models:
  private StatisticsTableModel _transTimesTableModel = null;
  private StatisticsTableModel _blockedConnsTableModel = null;
  private StatisticsTableModel _remServersTableModel = null;
  private ArrayList<CellPanel> _remServersCellPanels = null;
  private StatisticsTableModel _sqlRemoteTableModel = null;

  private DBDiagramClient _client;

  // main panels:
  private JSplitPane _splitPane;
  private JScrollPane _leftScrollPane;
  private TopologyPanel _topologyDiagramPanel;
  private JScrollPane _detailsScrollPane;

  // topology panel components:
  private TopologyNode _dbNode;
  private GridBagConstraints _dbNodeGBC;
  private TopologyNode _arbiterNode;
  private TopologyNode _mirrorNode;
  private TopologyNode _mobilinkNode;
  private GridBagConstraints _mobilinkNodeGBC;
  private TopologyNode _qanywhereNode;
  private GridBagConstraints _qanywhereNodeGBC;
  private TopologyNode _remServersNode;
  private TopologyNode _sqlRemoteNode;

  // struts for positioning left and right Topology nodes
  private Component _leftTopologyStrut;
  private Component _midLeftTopologyStrut;
  private Component _midRightTopologyStrut;
  private Component _rightTopologyStrut;

  // statistics panel components
  private DBDiagramCollapsiblePanel _statisticsPanel;
  private JLabel _diskReadsLabel;
  private JLabel _diskWritesLabel;
  private JLabel _currentIOLabel;
  private ClickablePanel _unschReqClickPanel;
  private JLabel _unschReqDesc;
  private JLabel _unschReqLabel;

  private DBDiagramCollapsiblePanel _dbspacesPanel;

  private DBDiagramCollapsiblePanel _logsPanel = null;

  // users panel components:
  private DBDiagramCollapsiblePanel _usersPanel;
  private JLabel _userCountLabel;
  private JLabel _transTimesLabel;
  private JScrollPane _transTimesScrollPane;
  private JTable _transTimesTable;
  private ClickablePanel _blockedConnsClickPanel;
  private JLabel _blockedConnCountDesc;
  private JLabel _blockedConnCountLabel;
  private JScrollPane _blockedConnsScrollPane;
  private JTable _blockedConnsTable;

  private DBDiagramCollapsiblePanel _mirroringPanel = null;

  // remote servers panel components:
  private DBDiagramCollapsiblePanel _remServersPanel = null;
  private JTable _remServersTable = null;

  private DBDiagramCollapsiblePanel _mlServerPanel = null;

  // SQL Remote panel components:
  private DBDiagramCollapsiblePanel _sqlRemotePanel = null;
  private JTable _sqlRemoteTable = null;


  /**
   * Helper method to refresh the table model for what is displayed in the
   * "Remote Servers" panel.
   */
  private void refreshRemServers () {

    if (_isStopped) {
      return;
    }

    clearRemServers();

    try
    {
      // A null result hides the panel and disables the remote servers node. Any non-null result,
      // even an empty array, creates or shows the panel and enables the node.
      Object[][] results = _client.executeSQL(this, "SELECT srvname, srvinfo FROM SYS.SYSSERVER WHERE srvclass <> 'directory'");
      if (results == null) {
        if (_remServersPanel != null && _remServersPanel.isVisible()) {
          _remServersPanel.setVisible(false);
        }
        _remServersEnabled = false;
        _topologyNeedsUpdate = true;
      } else {
        if (_remServersPanel == null) {
          createRemServersPanel();
        } else if (!_remServersPanel.isVisible()) {
          _remServersPanel.setVisible(true);
        }
        _remServersEnabled = true;
        _topologyNeedsUpdate = true;

        String[] row;
        for (int i = 0; i < results.length; ++i) {
          row = new String[3];
          row[0] = results[i][0].toString();
          row[1] = results[i][1].toString();
          // servers whose srvinfo contains '{' are not checked
          if (row[1].indexOf('{') == -1) {
            // 0 = good, 1 = connection closed, 2 = cannot connect
            int status;
            try {
              // Single quotes in the server name are doubled so the name stays one SQL string
              // literal. The call itself is the connectivity probe: success means status 0, and
              // its result set is ignored.
              String sql = "CALL dbo.sp_remote_tables( '" + row[0].replace("'", "''") + "', NULL, NULL, NULL, 1 )";
              _client.executeSQL(this, sql);
              row[2] = bundle.getString("GOOD_STATUS");
              status = 0;
            } catch (SQLException e) {
              int errorCode = e.getErrorCode();
              // Only errors -660 and -656 become row statuses. Any other SQLException is rethrown
              // to the outer catch, which ends the whole refresh.
              if (errorCode == -660) {
                row[2] = bundle.getString("CONNECTION_CLOSED");
                status = 1;
              } else {
                if (errorCode != -656) {
                  throw e;
                }
                row[2] = bundle.getString("CANNOT_CONNECT");
                status = 2;
              }
            }

            boolean hasWarning = status != 0;
            _remServersTableModel.add(row, hasWarning);
            if (hasWarning) {
              _atLeastOneWarning = true;
              if (status == 1) {
                _remServersPanel.addWarning(bundle.getFormatted("CONNECTION_CLOSED_WARNING", row[0]));
              } else {
                _remServersPanel.addWarning(bundle.getFormatted("CANNOT_CONNECT_WARNING", row[0]));
              }
              // The cell panel covers column 2 of the row just added. So the row must be in the
              // model before getRowCount() - 1 is read.
              CellPanel cellPanel = new CellPanel(_remServersTable, _remServersTableModel.getRowCount() - 1, 2);
              // Each notifier is kept in _clientNotifiers as well as being attached to its cell
              // panel.
              ClientNotifier remServerNotifier = new ClientNotifier(_client, this, 7, row[0], null);
              _clientNotifiers.add(remServerNotifier);
              cellPanel.addActionListener(remServerNotifier);
              _remServersCellPanels.add(cellPanel);
              _remServersNode.setWarning(true);
            }
          }
        }

        resizeTable(_remServersTable, 5);
      }

      // This is a chain of refresh steps, each queued on the event thread by the one before.
      // Dropping or reordering an invokeLater breaks the chain for every later step.
      SwingUtilities.invokeLater (new Runnable () {
        public void run  () {
          checkMLServer();
        }
      });

    } catch (SQLException e) {
      handleSQLException(e, false);
      stopRefreshAll();
    }

    // This runs even after a SQLException, so node enabled states always match the flags set
    // above.
    enableTopologyNodes();
  }


  /**
   * Helper method to refresh the table model for what is displayed in the
   * "SQL Remote" panel.
   */
  private void refreshSQLRemote () {

    if (_isStopped) {
      return;
    }

    clearSQLRemote();

    try
    {
      // Unlike the remote servers query, a change here does not set _topologyNeedsUpdate.
      // refreshTopology only relays out if an earlier step set that flag.
      Object[][] results = _client.executeSQL(this, "SELECT U.user_name, R.time_sent, R.time_received FROM SYSREMOTEUSER R JOIN SYS.SYSUSER U ON U.user_id = R.user_id");
      if (results == null) {
        if (_sqlRemotePanel != null && _sqlRemotePanel.isVisible()) {
          _sqlRemotePanel.setVisible(false);
        }
        _sqlRemoteEnabled = false;
      } else {
        if (_sqlRemotePanel == null) {
          createSQLRemotePanel();
        } else if (!_sqlRemotePanel.isVisible()) {
          _sqlRemotePanel.setVisible(true);
        }
        _sqlRemoteEnabled = true;

        String[] row;
        for (int i = 0; i < results.length; ++i) {
          row = new String[3];
          row[0] = results[i][0].toString();
          row[1] = parseDateString(results[i][1]);
          row[2] = parseDateString(results[i][2]);
          _sqlRemoteTableModel.add(row, false);
        }

        resizeTable(_sqlRemoteTable, 5);
      }

      // The chain ends here. refreshTopology(true) restores any saved state and stops the refresh.
      SwingUtilities.invokeLater (new Runnable () {
        public void run  () {
          refreshTopology(true);
        }
      });

    } catch (SQLException e) {
      handleSQLException(e, false);
      stopRefreshAll();
    }
  }


  /**
   * Helper method to refresh what is displayed in the "Statistics" panel.
   */
  private void refreshStatistics () {

    if (_isStopped) {
      return;
    }

    clearStatistics();

    try
    {
      _diskReadsLabel.setText(getPropertyStr("DB_PROPERTY", "DiskRead"));
      _diskWritesLabel.setText(getPropertyStr("DB_PROPERTY", "DiskWrite"));
      _currentIOLabel.setText(getPropertyStr("DB_PROPERTY", "CurrIO"));

      Object unschReq = getProperty("PROPERTY", "UnschReq");
      String unschReqStr;
      // A null property value shows an error string and is also treated as a warning below.
      if (unschReq == null) {
        unschReqStr = bundle.getString("ERROR_GETTING_VALUE");
      } else {
        unschReqStr = unschReq.toString();
      }
      _unschReqLabel.setText(unschReqStr);

      // warn if the value is unknown or there are unscheduled requests:
      if (unschReq == null || !unschReqStr.equals("0")) {
        _atLeastOneWarning = true;
        _statisticsPanel.addWarning(bundle.getFormatted("UNSCHEDULED_REQUESTS_WARNING", unschReqStr));
        showWarningHack(_unschReqDesc, _unschReqLabel);

        // A notifier is added on each refresh that finds a warning. The clear step is assumed to
        // detach listeners from earlier refreshes.
        ClientNotifier unschReqNotifier = new ClientNotifier(_client, this, 1, "", null);
        _clientNotifiers.add(unschReqNotifier);
        _unschReqClickPanel.addActionListener(unschReqNotifier);
        _unschReqClickPanel.setEnabled(true);
        _unschReqClickPanel.setShowBorder(true);
      }

      SwingUtilities.invokeLater (new Runnable () {
        public void run  () {
          refreshDbspaces();
        }
      });

    } catch (SQLException e) {
      handleSQLException(e, false);
      stopRefreshAll();
    }
  }


  // BEGIN TOPOLOGY METHODS:

  /**
   * Updates the layout of the topology nodes if needed and, on the final
   * refresh, restores the saved state and stops the refresh.
   */
  private void refreshTopology ( boolean finalRefresh ) {

    // constants for updating topology
    final Insets SQL_REMOTE_INSETS = new Insets(0, 0, 16, 0);
    final Insets MOBILINK_INSETS = new Insets(0, 0, 4, 0);

    int leftNodeCount = 0;
    int maxLeftNodeWidth = 0;
    int rightNodeCount = 0;

    if (_isStopped) {
      return;
    }

    // Layout work runs only when a step flagged a change. The final-refresh handling below runs
    // either way.
    if (_topologyNeedsUpdate) {
      if (_mirroringEnabled) {
        // Despite its name, maxLeftNodeWidth is the widest node in either side column. Both side
        // struts get this same width.
        maxLeftNodeWidth = _arbiterNode.getPreferredSize().width;
        int nodeWidth = _mirrorNode.getPreferredSize().width;
        if (nodeWidth > maxLeftNodeWidth) {
          maxLeftNodeWidth = nodeWidth;
        }
        // leftNodeCount and rightNodeCount only matter when SQL Remote is shown. They force a
        // minimum gap of 10 pixels between the columns.
        if (_sqlRemoteEnabled) {
          leftNodeCount = 1;
        }
      }

      if (_mobilinkEnabled) {
        int nodeWidth = _mobilinkNode.getPreferredSize().width;
        if (nodeWidth > maxLeftNodeWidth) {
          maxLeftNodeWidth = nodeWidth;
        }
      }

      if (_qanywhereEnabled) {
        int nodeWidth = _qanywhereNode.getPreferredSize().width;
        if (nodeWidth > maxLeftNodeWidth) {
          maxLeftNodeWidth = nodeWidth;
        }
        rightNodeCount = 1;
      }

      if (_remServersEnabled) {
        int nodeWidth = _remServersNode.getPreferredSize().width;
        if (nodeWidth > maxLeftNodeWidth) {
          maxLeftNodeWidth = nodeWidth;
        }
        if (_sqlRemoteEnabled) {
          rightNodeCount = 1;
        }
      }

      int maxCenterNodeWidth = _dbNode.getPreferredSize().width;
      if (_sqlRemoteEnabled) {
        int nodeWidth = _sqlRemoteNode.getPreferredSize().width;
        if (nodeWidth > maxCenterNodeWidth) {
          maxCenterNodeWidth = nodeWidth;
        }
      }

      if (maxLeftNodeWidth > 0) {
        // The architecture of DBDiagramPanel is 3 columns of nodes.
        // If at least one side column node is to be shown
        // i.e. maxLeftNodeWidth > 0, then the width of the middle struts
        // will be set to:
        //   88 pixels minus half the combined width of the widest side
        //   node and the widest center column node

        int midLeftMinWidth = 88 - (maxLeftNodeWidth + maxCenterNodeWidth) / 2;

        // only set the left and right topology strut min and preferred
        // width if nodes on both sides are present:
        if (_mirroringEnabled & (_mobilinkEnabled | _qanywhereEnabled | _remServersEnabled)) {

          Dimension strutSize = new Dimension(maxLeftNodeWidth, 0);
          _leftTopologyStrut.setMinimumSize(strutSize);
          _leftTopologyStrut.setPreferredSize(strutSize);
          _leftTopologyStrut.invalidate();
          _leftTopologyStrut.setVisible(true);

          _rightTopologyStrut.setMinimumSize(strutSize);
          _rightTopologyStrut.setPreferredSize(strutSize);
          _rightTopologyStrut.invalidate();
          _rightTopologyStrut.setVisible(true);
        } else {
          // turn off strut visibility
          _leftTopologyStrut.setVisible(false);
          _rightTopologyStrut.setVisible(false);
        }

        // only set width for midLeftStrut if a node in the left column
        // is present:
        int pixels;
        if (_mirroringEnabled) {
          if (midLeftMinWidth > 0) {
            pixels = midLeftMinWidth;
          } else {
            pixels = 0;
          }
          if ((leftNodeCount != 0) && (pixels < 10)) {
            pixels = 10;
          }
        } else {
          pixels = 0;
        }
        Dimension parentSize = new Dimension(pixels, 0);
        _midLeftTopologyStrut.setPreferredSize(parentSize);
        _midLeftTopologyStrut.setMinimumSize(parentSize);
        _midLeftTopologyStrut.invalidate();

        // only set width for midRightStrut if a node in the right column
        // is present:
        if (_mobilinkEnabled | _qanywhereEnabled | _remServersEnabled) {
          if (midLeftMinWidth > 0) {
            pixels = midLeftMinWidth;
          } else {
            pixels = 0;
          }
          if ((rightNodeCount != 0) && (pixels < 10)) {
            pixels = 10;
          }
        } else {
          pixels = 0;
        }
        parentSize = new Dimension(pixels, 0);
        _midRightTopologyStrut.setPreferredSize(parentSize);
        _midRightTopologyStrut.setMinimumSize(parentSize);
        _midRightTopologyStrut.invalidate();
      }

      // Add bottom inset of 16 pixels to db node:
      if (_sqlRemoteEnabled && _dbNodeGBC.insets != SQL_REMOTE_INSETS) {
        _dbNodeGBC.insets = SQL_REMOTE_INSETS;
        // Changing gbc.insets has no effect on its own. The node must be re-added so the layout
        // stores a copy of the new constraints.
        _topologyDiagramPanel.add(_dbNode, _dbNodeGBC);
      } else if (_dbNodeGBC.insets != DBDiagramUtils.ZERO_INSETS) {
        _dbNodeGBC.insets = DBDiagramUtils.ZERO_INSETS;
      }

      // Add bottom inset of 4 pixels to Mobilink node if the Qanywhere
      // node is present, or account for no bottom inset otherwise:
      if (_mobilinkEnabled) {
        if (_qanywhereEnabled && _mobilinkNodeGBC.insets != MOBILINK_INSETS) {
          _mobilinkNodeGBC.insets = MOBILINK_INSETS;
          _topologyDiagramPanel.add(_mobilinkNode, _mobilinkNodeGBC);
        } else if (_mobilinkNodeGBC.insets != DBDiagramUtils.ZERO_INSETS) {
          _mobilinkNodeGBC.insets = DBDiagramUtils.ZERO_INSETS;
          _topologyDiagramPanel.add(_mobilinkNode, _mobilinkNodeGBC);
        }
      }

      // Add bottom inset of 4 pixels to Qanywhere node if the RemServers
      // node is present, or account for no bottom inset otherwise:
      if (_qanywhereEnabled) {
        if (_remServersEnabled && _qanywhereNodeGBC.insets != MOBILINK_INSETS) {
          _qanywhereNodeGBC.insets = MOBILINK_INSETS;
          _topologyDiagramPanel.add(_qanywhereNode, _qanywhereNodeGBC);
        } else if (_qanywhereNodeGBC.insets != DBDiagramUtils.ZERO_INSETS) {
          _qanywhereNodeGBC.insets = DBDiagramUtils.ZERO_INSETS;
          _topologyDiagramPanel.add(_qanywhereNode, _qanywhereNodeGBC);
        }
      }

      // validate() must come before the divider update so it can use the new preferred sizes.
      validate();
      _topologyDiagramPanel.repaint();
      updateDividerLocation();
      _topologyNeedsUpdate = false;
    }

    if (finalRefresh) {
      if (_stateInfoToRestore != null) {
        restoreStateInfo();
      }

      // The final refresh always stops the refresh, even when the topology was unchanged.
      stopRefreshAll();
    }

    // always update the topology node enabled states:
    enableTopologyNodes();
  }


  /**
   * Enables/Disables Topology Nodes depending on whether the requisite panels
   * have been turned on.
   */
  private void enableTopologyNodes() {
    if (_arbiterNode != null) {
      _arbiterNode.setEnabled(_mirroringEnabled && !_onlyScaleoutEnabled);
    }
    if (_mirrorNode != null) {
      _mirrorNode.setEnabled(_mirroringEnabled && !_onlyScaleoutEnabled);
    }

    if (_mobilinkNode != null) {
      _mobilinkNode.setEnabled(_mobilinkEnabled);
    }
    if (_qanywhereNode != null) {
      _qanywhereNode.setEnabled(_qanywhereEnabled);
    }
    if (_remServersNode != null) {
      _remServersNode.setEnabled(_remServersEnabled);
    }
    if (_sqlRemoteNode != null) {
      _sqlRemoteNode.setEnabled(_sqlRemoteEnabled);
    }
  }


  /**
   * Helper method to refresh the table model for what is displayed in the
   * "Users" panel.
   */
  private void refreshUsers () {

    if (_isStopped) {
      return;
    }

    clearUsers();

    try
    {
      Object[][] results = _client.executeSQL(this, "SELECT COUNT(*) FROM dbo.sa_conn_info()");
      // A missing count is shown as the unknown-value string and is not treated as an error.
      if (results == null || results.length < 1 ||
           results[0].length < 1 || results[0][0] == null) {
        _userCountLabel.setText(_unknownValueStr);
      } else {
        _userCountLabel.setText(String.valueOf(results[0][0]));
      }

      // get up to 5 transaction times:
      results = _client.executeSQL(this, "SELECT Userid, t1.Number, CAST ( Value AS datetime ) FROM dbo.sa_conn_info() t1 INNER JOIN dbo.sa_conn_properties() t2 ON t1.Number = t2.Number WHERE PropName = 'LastReqTime' AND Value <> '' ORDER BY Value");
      if (results == null) {
        _transTimesLabel.setText(bundle.getString("NO_TRANSACTION_TIMES"));
      } else {
        String [] row;
        // At most 5 rows are shown. The query orders by the text Value, so the rows shown are the
        // first 5 in that text order.
        for (int i = 0; i < results.length && i < 5; ++i) {
          row = new String[3];
          row[0] = results[i][0].toString();
          row[1] = results[i][1].toString();
          if (results[i][2] instanceof Timestamp) {
            long date1 = ((Timestamp)results[i][2]).getTime();
            // The elapsed time is in whole seconds, using the client clock. It is negative if the
            // server clock is ahead of the client.
            row[2] = Long.toString((System.currentTimeMillis() - date1)/1000);
          } else {
            row[2] = bundle.getString("ERROR_GETTING_VALUE");
          }
          _transTimesTableModel.add(row, false);
        }
        // Integer.MAX_VALUE never triggers the half-row cap, so the table is sized for every row
        // it holds, at most 5 here.
        resizeTable(_transTimesTable, Integer.MAX_VALUE);
        _transTimesLabel.setText(bundle.getFormatted("TRANSACTION_TIMES", Integer.toString(5)));
        _transTimesScrollPane.setVisible(true);
      }

      // get a list of blocked connections:
      results = _client.executeSQL(this, "SELECT B.Userid, B.Number, (SELECT A.Userid FROM dbo.sa_conn_info() A WHERE A.Number = B.BlockedOn), (SELECT Value FROM dbo.sa_conn_properties( B.BlockedOn ) where PropNum = 288) FROM dbo.sa_conn_info() B WHERE B.BlockedOn <> 0");
      // Only a null result means no blocked connections. An empty non-null array would still raise
      // a warning with a count of "0".
      if (results == null) {
        _blockedConnCountLabel.setText("0");
      } else {
        String count = Integer.toString(results.length);
        _blockedConnCountLabel.setText(count);
        _atLeastOneWarning = true;
        _usersPanel.addWarning(bundle.getFormatted("BLOCKED_CONNS_WARNING", count));
        showWarningHack(_blockedConnCountDesc, _blockedConnCountLabel);

        ClientNotifier blockedConnsNotifier = new ClientNotifier(_client, this, 6, "", null);
        _clientNotifiers.add(blockedConnsNotifier);
        _blockedConnsClickPanel.addActionListener(blockedConnsNotifier);
        _blockedConnsClickPanel.setEnabled(true);
        _blockedConnsClickPanel.setShowBorder(true);

        String[] row;
        for (int i = 0; i < results.length; ++i) {
          row = new String[4];
          row[0] = results[i][0].toString();
          row[1] = results[i][1].toString();
          row[2] = results[i][2].toString();
          if (results[i][3] == null) {
            row[3] = _unknownValueStr;
          } else {
            row[3] = (results[i][3]).toString();
          }
          _blockedConnsTableModel.add(row, false);
        }

        resizeTable(_blockedConnsTable, 5);
        _blockedConnsScrollPane.setVisible(true);
      }

      SwingUtilities.invokeLater (new Runnable () {
        public void run  () {
          refreshMirroring();
        }
      });

    } catch (SQLException e) {
      handleSQLException(e, false);
      stopRefreshAll();
    }
  }

  /**
   * Increases the table size to be as big as it needs to be so no scrollbars
   * appear (up to a maximum specified by maxNumRows)
   *
   * @param   table   The table to resize
   * @param   maxNumRows  The maximum number of rows of data to be shown
   */
  private void resizeTable(JTable table, int maxNumRows) {
    int numRows = table.getRowCount();
    int rowHeight = table.getRowHeight();
    int height;

    // Example: 8 rows of 16 pixels with a maximum of 5 give 16*5 + 8 = 88 pixels. The extra half
    // row shows that the table scrolls.
    if (numRows > maxNumRows) {
      // add half a row of height to show that there is more
      // information:
      height = rowHeight * maxNumRows + rowHeight/2;
    } else {
      height = rowHeight * numRows;
    }
    // Only the height is sized to the rows. The width is fixed at 300 pixels.
    table.setPreferredScrollableViewportSize(new Dimension(300, height));
  }


  /**
   * Helper method to restore panel expanded and collapsed states and scrollbar
   * values.
   */
  private void restoreStateInfo() {
    boolean wasCollapsed;

    wasCollapsed = _stateInfoToRestore.wasStatisticsPanelCollapsed;
    _statisticsPanel.setCollapsed(wasCollapsed);

    wasCollapsed = _stateInfoToRestore.wasDbspacesPanelCollapsed;
    _dbspacesPanel.setCollapsed(wasCollapsed);

    if (_logsPanel != null) {
      wasCollapsed = _stateInfoToRestore.wasLogsPanelCollapsed;
      _logsPanel.setCollapsed(wasCollapsed);
    }

    wasCollapsed = _stateInfoToRestore.wasUsersPanelCollapsed;
    _usersPanel.setCollapsed(wasCollapsed);

    if (_mirroringPanel != null) {
      wasCollapsed = _stateInfoToRestore.wasMirroringPanelCollapsed;
      _mirroringPanel.setCollapsed(wasCollapsed);
    }

    if (_remServersPanel != null) {
      wasCollapsed = _stateInfoToRestore.wasRemServersPanelCollapsed;
      _remServersPanel.setCollapsed(wasCollapsed);
    }

    if (_mlServerPanel != null) {
      wasCollapsed = _stateInfoToRestore.wasMLServerPanelCollapsed;
      _mlServerPanel.setCollapsed(wasCollapsed);
    }

    if (_sqlRemotePanel != null) {
      wasCollapsed = _stateInfoToRestore.wasSQLRemotePanelCollapsed;
      _sqlRemotePanel.setCollapsed(wasCollapsed);
    }

    // _mlServerRefreshStarted stops a second ML server refresh if one has already begun. Any
    // SQLException from this refresh is ignored, and the rest of the restore continues.
    if (_mlServerPanel != null && _stateInfoToRestore.wasMLServerRefreshed && !_mlServerRefreshStarted) {
      _mlServerRefreshStarted = true;
      try {
        refreshMLServer(_stateInfoToRestore.tableOwnersHM, _stateInfoToRestore.resultsHM);
      } catch (SQLException e) {
      }
    }

    // now set the split pane divider location
    _splitPane.setDividerLocation(_stateInfoToRestore.splitPaneDividerLocation);

    // validate before setting scrollbar values
    validate();

    if (_detailsScrollPane.getHorizontalScrollBar().isVisible()) {
      _detailsScrollPane.getHorizontalScrollBar().setValue(_stateInfoToRestore.detailsHSBValue);
    }
    if (_detailsScrollPane.getVerticalScrollBar().isVisible()) {
      _detailsScrollPane.getVerticalScrollBar().setValue(_stateInfoToRestore.detailsVSBValue);
    }

    if (_leftScrollPane.getVerticalScrollBar().isVisible()) {
      _leftScrollPane.getVerticalScrollBar().setValue(_stateInfoToRestore.leftVSBValue);
    }

    // The saved state is used once. Clearing it means later final refreshes do not restore it
    // again.
    _stateInfoToRestore.releaseResources();
    _stateInfoToRestore = null;
  }

}
