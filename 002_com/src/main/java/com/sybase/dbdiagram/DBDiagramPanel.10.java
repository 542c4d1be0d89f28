package com.sybase.dbdiagram;

import com.sybase.util.SybButton;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybPathnameLabel;
import java.awt.print.Printable;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

//-----------------------------------------------------------------------------
public class DBDiagramPanel extends JPanel implements Printable {
  static DBDiagramResourcesBase bundle = null;
  private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  private DBDiagramClient _client;

  // Database major version
  private int _databaseVersion;

  private boolean _isStopped                    = true;
  private boolean _onlyScaleoutEnabled          = false;
  private boolean _mobilinkEnabled              = false;
  private boolean _qanywhereEnabled             = false;
  private boolean _notifierEnabled              = false;
  private boolean _mlServerRefreshStarted       = false;
  private boolean _topologyNeedsUpdate          = false;

  private StateInfo _stateInfoToSave = null;

  // MobiLink table model/cached rows
  private StatisticsTableModel  _mobilinkTableModel = null;

  // QAnywhere table model/cached rows
  private StatisticsTableModel  _qanywhereTableModel = null;

  // Notifier table model/cached rows
  private StatisticsTableModel  _notifierTableModel = null;

  private HashMap<String, String[]> _mlServerTableOwners = null;

  private SybButton _checkForUpdatesButton;

  private TopologyNode _mobilinkNode;
  private TopologyNode _qanywhereNode;

  // Mirroring panel components
  private DBDiagramCollapsiblePanel _mirroringPanel = null;
  private SybMultiLineLabel _mirroringLabel = null;
  private SybLimitedWidthLabel _primaryNameLabel = null;
  private JLabel _psfLabel = null;
  private SybPathnameLabel  _primaryStateFileLabel = null;
  private SybLimitedWidthLabel _arbiterNameLabel = null;
  private ClickablePanel _arbiterStatusClickPanel = null;
  private SybLimitedWidthLabel _mirrorNameLabel = null;
  private ClickablePanel _mirrorStatusClickPanel = null;
  private JLabel _mirroringStateLabel = null;
  private JLabel _mirroringModeLabel = null;
  private JLabel _pstLabel = null;
  private JLabel _psLabel = null;
  private JLabel _astLabel = null;
  private JLabel _anLabel = null;
  private JLabel _asLabel = null;
  private JLabel _mstLabel = null;
  private JLabel _mnLabel = null;
  private JLabel _mmLabel = null;
  private JLabel _mstatLabel = null;
  private JLabel _mssLabel = null;
  private JLabel _msLabel = null;
  private JLabel _mseqLabel = null;
  private JLabel _mirroringSeqLabel = null;
  private JLabel _mcdLabel = null;

  // ML Server panel components
  private DBDiagramCollapsiblePanel _mlServerPanel = null;
  private JLabel    _mobilinkLabel = null;
  private JScrollPane _mobilinkScrollPane = null;
  private JTable _mobilinkTable = null;

  private JLabel _lastUploadDesc = null;
  private JLabel _lastUploadLabel = null;
  private JLabel _lastDownloadDesc = null;
  private JLabel _lastDownloadLabel = null;

  private JLabel _qanywhereLabel = null;
  private JScrollPane _qanywhereScrollPane = null;
  private JTable _qanywhereTable = null;

  private JLabel _lastActivityDesc = null;
  private JLabel _lastActivityLabel = null;

  private JScrollPane _notifierScrollPane = null;
  private JTable _notifierTable = null;

  private JLabel _notifierCountDesc = null;
  private JLabel _notifierCountLabel = null;

  // SQL Remote panel components
  private JScrollPane _copyServersTableScrollPane = null;

  //---------------------------------------------------------------------------
  private void showMirroringDetails(boolean show) {
    // Every mirroring component is created together with the panel, so a non-null panel means all
    // of these fields are set.
    if (_mirroringPanel != null) {
      _mirroringLabel.setVisible(show);
      _pstLabel.setVisible(show);
      _psLabel.setVisible(show);
      _primaryNameLabel.setVisible(show);
      // When only scale-out is enabled, just the primary rows, the copy-node label and the table
      // are shown, and all arbiter, mirror and state details stay hidden.
      _primaryStateFileLabel.setVisible(show && !_onlyScaleoutEnabled);
      _psfLabel.setVisible(show && !_onlyScaleoutEnabled);
      _astLabel.setVisible(show && !_onlyScaleoutEnabled);
      _anLabel.setVisible(show && !_onlyScaleoutEnabled);
      _arbiterNameLabel.setVisible(show && !_onlyScaleoutEnabled);
      _asLabel.setVisible(show && !_onlyScaleoutEnabled);
      _arbiterStatusClickPanel.setVisible(show && !_onlyScaleoutEnabled);
      _mstLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mnLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mmLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mirrorNameLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mstatLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mirrorStatusClickPanel.setVisible(show && !_onlyScaleoutEnabled);
      _mirroringStateLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mssLabel.setVisible(show && !_onlyScaleoutEnabled);
      _msLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mseqLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mirroringModeLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mirroringSeqLabel.setVisible(show && !_onlyScaleoutEnabled);
      _mcdLabel.setVisible(show);
      _copyServersTableScrollPane.setVisible(show);
    }
  }

  //---------------------------------------------------------------------------
  private void refreshMLServer() {
    // The flag is set before any query, so it stays set even when fetching the owners fails.
    _mlServerRefreshStarted = true;

    clearMLServer();

    try {
      // This reloads _mlServerTableOwners, and the refresh below reads that reloaded map.
      getMLServerTableOwners();
      refreshMLServer(_mlServerTableOwners, null);
    } catch (SQLException se) {
      handleSQLException(se, false);
    }
  }

  //---------------------------------------------------------------------------
  private String parseDateString(Object dateStringObj) {
    String dateString = null;

    // A null date means the column had no value, such as MAX over an empty table, and it is shown
    // as the localized "NEVER".
    if (dateStringObj == null) {
      dateString = bundle.getString("NEVER");
    } else {
      try {
        // Parsing then formatting normalises the value to "yyyy-MM-dd HH:mm:ss", so a value such
        // as "2010-03-05 14:07:09.123" loses its fractional part. A string the parser rejects is
        // shown as it came. The formatter is a shared static, so this is only sound if all calls
        // stay on one thread.
        dateString = _dateParser.format(_dateParser.parse(dateStringObj.toString()));

      } catch (ParseException e) {
        // dateString stays null; the raw string is used below
      }

      if (dateString == null) {
        dateString = dateStringObj.toString();
      }
    }

    return dateString;
  }

  //---------------------------------------------------------------------------
  /* Doesn't call stopRefresh(); when resultsHM is given, its saved results are used instead of querying */
  private void refreshMLServer(HashMap<String, String[]> tableOwnersHM, HashMap<String, Object[][]> resultsHM)
    throws SQLException
  {
    if (_stateInfoToSave == null) {
      _stateInfoToSave = new StateInfo();
    }

    // The owner map and every query result are stored so that a later call can pass them back as
    // resultsHM and rebuild the panel without going to the database.
    _stateInfoToSave.wasMLServerRefreshed = true;
    _stateInfoToSave.tableOwnersHM        = tableOwnersHM;

    // With no saved results, the cache is emptied and refilled by this pass. With saved results,
    // that map becomes the cache and no query is run.
    if (resultsHM == null) {
      if (_stateInfoToSave.resultsHM == null) {
        _stateInfoToSave.resultsHM = new HashMap<String, Object[][]>();

      } else {
        _stateInfoToSave.resultsHM.clear();
      }

    } else {
      _stateInfoToSave.resultsHM = resultsHM;
    }

    {
      // Does ml_user table exist (i.e. is Mobilink enabled?)?
      _mobilinkEnabled = false;

      String[] owners = tableOwnersHM.get("ml_user");

      if (owners != null) {
        for (int i = 0; i < owners.length; i++) {
          String sql = "SELECT COUNT(*) FROM " + owners[i] + ".ml_user";

          Object[][] results;

          // Each query string is the key for its result, so a replay finds a value only if the SQL
          // text is built exactly as before. Changing a query string loses its cached result.
          if (resultsHM == null) {
            results = _client.executeSQL(this, sql);

            _stateInfoToSave.resultsHM.put(sql, results);

          } else {
            results = resultsHM.get(sql);
          }

          // A null result counts as no rows for this owner. Only an Integer count above zero
          // enables MobiLink, and the first owner that has one ends the search.
          if (results != null) {
            if (results[0][0] instanceof Integer &&
                ((Integer)results[0][0]).intValue() > 0
                ) {
              // ml_user has at least one row
              _mobilinkEnabled = true;
              break;
            }
          }
        }
      }
    }

    // The panel is created lazily when a feature first turns out to be present. Later blocks then
    // guard their use of its labels with the null check on _mlServerPanel.
    if (_mobilinkEnabled) {
      if (_mlServerPanel == null) {
        createMLServerPanel();
      }
    }

    // The topology node is created even when MobiLink is disabled, so the topology is redrawn in
    // both cases.
    if (_mobilinkNode == null) {
      createMobilinkNode();
    }

    _topologyNeedsUpdate = true;

    refreshTopology(false);

    {
      // Does ml_qa_global_props table exist (i.e. is QAnywhere enabled)?
      // We don't recognize QAnywhere for v16 or greater.
      _qanywhereEnabled = false;

      // For major version 16 and later, QAnywhere is never enabled and its node is never created,
      // even if its tables exist.
      if (_databaseVersion < 16) {
        String[] owners = tableOwnersHM.get("ml_qa_global_props");

        if (owners != null) {
          for (int i = 0; i < owners.length; i++) {
            String sql = "SELECT COUNT(*) FROM " + owners[i] + ".ml_qa_global_props";

            Object[][] results;

            if (resultsHM == null) {
              results = _client.executeSQL(this, sql);

              _stateInfoToSave.resultsHM.put(sql, results);

            } else {
              results = resultsHM.get(sql);
            }

            if (results != null) {
              if (results[0][0] instanceof Integer &&
                  ((Integer)results[0][0]).intValue() > 0
                  ) {
                // ml_qa_global_props has at least one row
                _qanywhereEnabled = true;
                break;
              }
            }
          }
        }
      }
    }

    if (_qanywhereEnabled) {
      if (_mlServerPanel == null) {
        createMLServerPanel();
      }
    }

    if (_qanywhereNode == null && _databaseVersion < 16) {
      createQAnywhereNode();
    }

    _topologyNeedsUpdate = true;

    refreshTopology(false);

    {
      // Does ml_property table exist (i.e. is Notifier enabled)?
      _notifierEnabled = false;

      String[] owners = tableOwnersHM.get("ml_property");

      // Notifier only needs ml_property, so the panel may be created here even though MobiLink and
      // QAnywhere are both absent.
      if (owners != null) {
        if (_mlServerPanel == null) {
          // It is possible to not have Mobilink but have Notifier
          createMLServerPanel();
        }

        // With a single owner, the count goes into one label and any table left over from an
        // earlier refresh is hidden. With two or more owners, a table lists each owner on its own
        // row.
        if (owners.length == 1) {
          if (_notifierScrollPane != null) {
            _notifierScrollPane.setVisible(false);
          }

          _notifierCountDesc.setVisible(true);
          _notifierCountLabel.setVisible(true);

          String sql =
            "SELECT COUNT( DISTINCT property_set_name ) FROM " + owners[0] + ".ml_property " +
            "WHERE component_name LIKE 'SIS%' " +
            "AND property_set_name LIKE 'Notifier(%'";

          Object[][] results;

          if (resultsHM == null) {
            results = _client.executeSQL(this, sql);

            _stateInfoToSave.resultsHM.put(sql, results);

          } else {
            results = resultsHM.get(sql);
          }

          if (results != null) {
            // A result that is not an Integer leaves the label text unchanged and leaves Notifier
            // disabled.
            if (results[0][0] instanceof Integer) {
              if (((Integer)results[0][0]).intValue() == 0) {
                _notifierCountLabel.setText("0");

              } else {
                _notifierCountLabel.setText(results[0][0].toString());
                _notifierEnabled = true;
              }
            }
          }

        } else {
          // Several owners: one table row per owner
          if (_notifierScrollPane == null) {
            createNotifierTable();
          }

          _notifierScrollPane.setVisible(true);

          _notifierCountDesc.setVisible(false);
          _notifierCountLabel.setVisible(false);

          for (int i = 0; i < owners.length; i++) {
            String[] rowData = new String[2];

            rowData[0] = owners[i];

            String sql =
              "SELECT COUNT( DISTINCT property_set_name ) FROM " + owners[i] + ".ml_property " +
              "WHERE component_name LIKE 'SIS%' " +
              "AND property_set_name LIKE 'Notifier(%'";

            Object[][] results;

            if (resultsHM == null) {
              results = _client.executeSQL(this, sql);

              _stateInfoToSave.resultsHM.put(sql, results);

            } else {
              results = resultsHM.get(sql);
            }

            if (results != null && results[0][0] instanceof Integer) {
              if (((Integer)results[0][0]).intValue() == 0) {
                rowData[1] = "0";

              } else {
                rowData[1] = results[0][0].toString();
                _notifierEnabled = true;
              }

            } else {
              rowData[1] = bundle.getString("ERROR_GETTING_VALUE");
            }

            // Rows are appended to the model and the model is never cleared here, so repeated
            // refreshes depend on clearMLServer having emptied it first.
            _notifierTableModel.add(rowData, false);
          }

          // The table height is fitted to its rows, with 5 passed as the size limit.
          resizeTable(_notifierTable, 5);
        }

      } else {
        // When there is no ml_property table, the count is reset to "0" only if the panel already
        // exists, because the label exists only with the panel.
        if (_mlServerPanel != null) {
          _notifierCountLabel.setText("0");
        }
      }
    }

    // This assumes that when ml_user is found, the owner map also holds ml_subscription with at
    // least one owner. Otherwise owners.length fails.
    if (_mobilinkEnabled) {
      _mobilinkLabel.setText(bundle.getString("MOBILINK"));

      // We have MobiLink
      String[] owners = tableOwnersHM.get("ml_subscription");

      if (owners.length == 1) {
        if (_mobilinkScrollPane != null) {
          _mobilinkScrollPane.setVisible(false);
        }

        _lastUploadDesc.setVisible(true);
        _lastUploadLabel.setVisible(true);

        _lastDownloadDesc.setVisible(true);
        _lastDownloadLabel.setVisible(true);

        String sql =
          "SELECT MAX( last_upload_time ), MAX( last_download_time ) " +
          "FROM " + owners[0] + ".ml_subscription";

        Object[][] results;

        if (resultsHM == null) {
          results = _client.executeSQL(this, sql);

          _stateInfoToSave.resultsHM.put(sql, results);

        } else {
          results = resultsHM.get(sql);
        }

        // A null result shows an error text in both labels instead of "NEVER", so a failed query
        // can be told apart from a column with no value.
        if (results == null) {
          _lastUploadLabel.setText(bundle.getString("ERROR_GETTING_VALUE"));
          _lastDownloadLabel.setText(bundle.getString("ERROR_GETTING_VALUE"));

        } else {
          _lastUploadLabel.setText(parseDateString(results[0][0]));
          _lastDownloadLabel.setText(parseDateString(results[0][1]));
        }

      } else {
        // Several owners: one table row per owner
        if (_mobilinkScrollPane == null) {
          createMobilinkTable();
        }

        _mobilinkScrollPane.setVisible(true);

        _lastUploadDesc.setVisible(false);
        _lastUploadLabel.setVisible(false);

        _lastDownloadDesc.setVisible(false);
        _lastDownloadLabel.setVisible(false);

        for (int i = 0; i < owners.length; i++) {
          String[] rowData = new String[3];

          rowData[0] = owners[i];

          String sql =
            "SELECT MAX( last_upload_time ), MAX( last_download_time ) " +
            "FROM " + owners[i] + ".ml_subscription";

          Object[][] results;

          if (resultsHM == null) {
            results = _client.executeSQL(this, sql);

            _stateInfoToSave.resultsHM.put(sql, results);

          } else {
            results = resultsHM.get(sql);
          }

          if (results == null) {
            rowData[1] = bundle.getString("ERROR_GETTING_VALUE");
            rowData[2] = bundle.getString("ERROR_GETTING_VALUE");

          } else {
            rowData[1] = parseDateString(results[0][0]);
            rowData[2] = parseDateString(results[0][1]);
          }

          _mobilinkTableModel.add(rowData, false);
        }

        resizeTable(_mobilinkTable, 5);
      }

    } else {
      // We do not have MobiLink
      if (_mlServerPanel != null) {
        _mobilinkLabel.setText(bundle.getString("NO_MOBILINK"));

        if (_mobilinkScrollPane != null) {
          _mobilinkScrollPane.setVisible(false);
        }

        _lastUploadDesc.setVisible(false);
        _lastUploadLabel.setVisible(false);

        _lastDownloadDesc.setVisible(false);
        _lastDownloadLabel.setVisible(false);
      }
    }

    if (_qanywhereEnabled) {
      _qanywhereLabel.setText(bundle.getString("QANYWHERE"));
      // The QAnywhere label is hidden for version 16 and later, in this branch as well as the one
      // without QAnywhere.
      _qanywhereLabel.setVisible(_databaseVersion < 16);

      // We have QAnywhere
      String[] owners = tableOwnersHM.get("ml_qa_messages");

      if (owners.length == 1) {
        if (_qanywhereScrollPane != null) {
          _qanywhereScrollPane.setVisible(false);
        }

        _lastActivityDesc.setVisible(true);
        _lastActivityLabel.setVisible(true);

        String sql =
          "SELECT MAX( statustime ) " +
          "FROM " + owners[0] + ".ml_qa_messages";

        Object[][] results;

        if (resultsHM == null) {
          results = _client.executeSQL(this, sql);

          _stateInfoToSave.resultsHM.put(sql, results);

        } else {
          results = resultsHM.get(sql);
        }

        if (results == null) {
          _lastActivityLabel.setText(bundle.getString("ERROR_GETTING_VALUE"));

        } else {
          _lastActivityLabel.setText(parseDateString(results[0][0]));
        }

      } else {
        // Several owners: one table row per owner
        if (_qanywhereScrollPane == null) {
          createQAnywhereTable();
        }

        _qanywhereScrollPane.setVisible(true);

        _lastActivityDesc.setVisible(false);
        _lastActivityLabel.setVisible(false);

        for (int i = 0; i < owners.length; i++) {
          String[] rowData = new String[2];

          rowData[0] = owners[i];

          String sql =
            "SELECT MAX( statustime ) " +
            "FROM " + owners[i] + ".ml_qa_messages";

          Object[][] results;

          if (resultsHM == null) {
            results = _client.executeSQL(this, sql);

            _stateInfoToSave.resultsHM.put(sql, results);

          } else {
            results = resultsHM.get(sql);
          }

          if (results == null) {
            rowData[1] = bundle.getString("ERROR_GETTING_VALUE");

          } else {
            rowData[1] = parseDateString(results[0][0]);
          }

          _qanywhereTableModel.add(rowData, false);
        }

        resizeTable(_qanywhereTable, 5);
      }

    } else {
      // We do not have QAnywhere
      if (_mlServerPanel != null) {
        _qanywhereLabel.setText(bundle.getString("NO_QANYWHERE"));

        if (_qanywhereScrollPane != null) {
          _qanywhereScrollPane.setVisible(false);
        }

        _qanywhereLabel.setVisible(_databaseVersion < 16);

        _lastActivityDesc.setVisible(false);
        _lastActivityLabel.setVisible(false);
      }
    }
  }

  //---------------------------------------------------------------------------
  private void refreshMLServerClicked() {
    // The refresh runs only when startRefresh allows it, and stopRefresh is called afterwards
    // because the inner refresh never calls it.
    if (startRefresh()) {
      refreshMLServer();
      stopRefresh();
    }
  }

  //---------------------------------------------------------------------------
  private void checkForUpdatesButtonClicked() {
    // The button is disabled while the dialog is showing, which blocks a second click if
    // showCheckForUpdatesDialog is modal.
    _checkForUpdatesButton.setEnabled(false);
    _client.showCheckForUpdatesDialog(this);
    _checkForUpdatesButton.setEnabled(true);
  }

  //---------------------------------------------------------------------------
  private void checkMLServer() {
    // The periodic check does nothing once refreshing has stopped.
    if (_isStopped) {
      return;
    }

    try {
      getMLServerTableOwners();

      // When no ML server tables are found, the panel is hidden and a refresh still runs, so
      // flags, nodes and the topology reflect the absence.
      if (_mlServerTableOwners.size() == 0) {
        if (_mlServerPanel != null) {
          _mlServerPanel.setVisible(false);
        }
        refreshMLServer();

      } else {
        // When the tables appear, or reappear after the panel was hidden, the panel is shown with
        // cleared contents. It is not refilled here.
        if (_mlServerPanel == null) {
          createMLServerPanel();
          clearMLServer();

        } else if (!_mlServerPanel.isVisible()) {
          _mlServerPanel.setVisible(true);
          clearMLServer();
        }
      }

      // The SQL Remote refresh is posted to the event queue so that it runs after the current work
      // has finished, not inside this call.
      SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            refreshSQLRemote();
          }
        }
      );

    } catch (SQLException se) {
      // A database error stops all refreshing, unlike refreshMLServer, which only reports the
      // error.
      handleSQLException(se, false);
      stopRefreshAll();
    }
  }

  /**************************************************************
   * Inner class to save the state for Dashboard.
   *
   **************************************************************/
  private class StateInfo {
    String dbName                   = null;
    boolean wasMLServerRefreshed          = false;
    HashMap<String, String[]> tableOwnersHM = null;
    HashMap<String, Object[][]> resultsHM     = null;
    boolean wasDbspacesPanelCollapsed     = true;
    boolean wasLogsPanelCollapsed         = true;
    boolean wasMLServerPanelCollapsed         = true;
    boolean wasMirroringPanelCollapsed            = true;
    boolean wasRemServersPanelCollapsed   = true;
    boolean wasSQLRemotePanelCollapsed  = true;
    boolean wasStatisticsPanelCollapsed   = true;
    boolean wasUsersPanelCollapsed        = true;
    int detailsHSBValue;
    int detailsVSBValue;
    int leftVSBValue;
    int splitPaneDividerLocation;

    StateInfo() {
    }

    /**
     * Only the references that can hold large data are dropped. The collapse flags and scroll
     * positions are kept.
     */
    void releaseResources() {
      dbName       = null;
      tableOwnersHM= null;
      resultsHM    = null;
    }
  }
  // End of class StateInfo
}
