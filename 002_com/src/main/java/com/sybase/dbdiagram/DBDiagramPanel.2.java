package com.sybase.dbdiagram;

import com.sybase.dbdiagram.printing.PrintingPaginatedPanel;
import com.sybase.util.PrintJobThread;
import com.sybase.util.SybButton;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybPathnameLabel;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.LinkedList;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

/**
 * Swing panel showing one database's static info, topology and collapsible statistics sections;
 * also printable. Per-panel view state survives disposal through the shared static list of
 * StateInfo records.
 */
public class DBDiagramPanel extends JPanel implements Printable {

    /**
     * Shared by every instance, so saved view state outlives a single panel. It is dereferenced
     * without a null check in releaseResources, so it must be created before any panel is
     * released.
     */
    static private LinkedList<StateInfo> _stateInfoList = null;

    /**
     * Upper bound on the shared state list; once it holds this many entries the oldest is dropped
     * before a new one is added.
     */
    private final int MAX_STATE_INFO_LIST_SIZE = 5;

    private DBDiagramClient _client = null;

    private ActionListener _collapsiblePanelActionListener;
    private FocusListener _collapsiblePanelFocusListener;

    private PrintingPaginatedPanel _printingPanel = null;
    private FontMetrics _printingTextMetrics = null;
    private FontMetrics _printingHeaderMetrics = null;
    private FontMetrics _printingWarningMetrics = null;
    private PrintJobThread _printJobThread = null;

    private boolean _resourcesReleased = false;
    private StateInfo _stateInfoToRestore = null;
    /**
     * Non-null only when a state record is to be saved; releaseResources creates one on demand
     * when nothing was restored, so a record is saved in that case too.
     */
    private StateInfo _stateInfoToSave = null;

    private String _dbName = "";
    private String _mainDirectory = null;

    private ArrayList<ClientNotifier> _clientNotifiers = null;

    private StatisticsTableModel _dbspacesTableModel = null;
    private ArrayList<CellPanel> _dbspacesCellPanels = null;
    private StatisticsTableModel _transTimesTableModel = null;
    private StatisticsTableModel _blockedConnsTableModel = null;
    private StatisticsTableModel _remServersTableModel = null;
    private ArrayList<CellPanel> _remServersCellPanels = null;
    private StatisticsTableModel _mobilinkTableModel = null;
    private StatisticsTableModel _qanywhereTableModel = null;
    private StatisticsTableModel _notifierTableModel = null;
    private StatisticsTableModel _sqlRemoteTableModel = null;
    private StatisticsTableModel _copyServersTableModel = null;

    private JSplitPane _splitPane;
    private JPanel _staticInfoPanel;
    private JPanel _featuresPanel;
    private JPanel _detailsPanel;
    private JScrollPane _detailsScrollPane;
    private JScrollPane _leftScrollPane;
    private SybLimitedWidthLabel _dbNameLabel;
    private JLabel _versionLabel;
    private SybLimitedWidthLabel _platformLabel;
    private SybLimitedWidthLabel _hostNameLabel;
    private JLabel _portLabel;
    private JLabel _webPortLabel;
    private JLabel _alternateNameDesc;
    private SybLimitedWidthLabel _alternateNameLabel;
    private JLabel _pageSizeLabel;
    private JLabel _inMemoryLabel;
    private SybButton _checkForUpdatesButton;
    private JLabel _featuresLabel;
    private TopologyPanel _topologyDiagramPanel;
    private TopologyNode _dbNode;
    private GridBagConstraints _dbNodeGBC;
    private TopologyNode _arbiterNode;
    private GridBagConstraints _arbiterNodeGBC;
    private TopologyNode _mirrorNode;
    private GridBagConstraints _mirrorNodeGBC;
    private TopologyNode _mobilinkNode;
    private GridBagConstraints _mobilinkNodeGBC;
    private TopologyNode _qanywhereNode;
    private GridBagConstraints _qanywhereNodeGBC;
    private TopologyNode _remServersNode;
    private GridBagConstraints _remServersNodeGBC;
    private TopologyNode _sqlRemoteNode;
    private GridBagConstraints _sqlRemoteNodeGBC;
    private Component _leftTopologyStrut;
    private Component _midLeftTopologyStrut;
    private Component _midRightTopologyStrut;
    private Component _rightTopologyStrut;
    private ActionListener _topologyActionListener;
    private JLabel _detailsLabel;
    private JLabel _refreshingLabel;
    private DBDiagramCollapsiblePanel _statisticsPanel;
    private JLabel _diskReadsLabel;
    private JLabel _diskWritesLabel;
    private JLabel _currentIOLabel;
    private ClickablePanel _unschReqClickPanel;
    private JLabel _unschReqDesc;
    private JLabel _unschReqLabel;
    private DBDiagramCollapsiblePanel _dbspacesPanel;
    private JTable _dbspacesTable;
    private DBDiagramCollapsiblePanel _logsPanel = null;
    private SybPathnameLabel _logFileLabel = null;
    private ClickablePanel _logSpaceClickPanel = null;
    private JLabel _logSpaceLabel = null;
    private JLabel _mirrorLogDesc = null;
    private JLabel _mirrorLogFileDesc = null;
    private SybPathnameLabel _mirrorLogFileLabel = null;
    private JLabel _mirrorLogSpaceDesc = null;
    private ClickablePanel _mirrorLogSpaceClickPanel = null;
    private JLabel _mirrorLogSpaceLabel = null;
    private DBDiagramCollapsiblePanel _usersPanel;
    private JLabel _userCountLabel;
    private JLabel _maxConnsLabel;
    private JLabel _transTimesLabel;
    private JScrollPane _transTimesScrollPane;
    private JTable _transTimesTable;
    private ClickablePanel _blockedConnsClickPanel;
    private JLabel _blockedConnCountDesc;
    private JLabel _blockedConnCountLabel;
    private JScrollPane _blockedConnsScrollPane;
    private JTable _blockedConnsTable;
    private DBDiagramCollapsiblePanel _mirroringPanel = null;
    private JLabel _psfLabel = null;

    /**
     * Stops refreshing, stores this panel's view state in the shared list, then detaches listeners
     * and nulls every component reference. The panel is unusable afterwards; calling start again
     * would refresh against nulled fields.
     */
    public void releaseResources() {
        // Stopping first clears the refreshing flag, so no refresh step runs while fields below
        // are being nulled.
        stop();

        _resourcesReleased = true;

        // A restored state that was never replaced by a save target goes back into the list
        // unchanged. This branch adds without the size check, so the list can briefly exceed the
        // bound by one entry.
        if (_stateInfoToRestore != null && _stateInfoToSave == null) {
            _stateInfoList.add(_stateInfoToRestore);
        } else {
            if (_stateInfoToSave == null) {
                _stateInfoToSave = new StateInfo();
            }

            // The database name keys the record, so it is taken before _dbName is nulled further
            // down.
            _stateInfoToSave.dbName = _dbName;

            // The statistics, dbspaces and users panels are dereferenced without null checks here
            // and must exist; the logs, mirroring, remote servers, MobiLink and SQL Remote panels
            // are optional and keep whatever value the record already had when absent.
            _stateInfoToSave.wasStatisticsPanelCollapsed = _statisticsPanel.isCollapsed();
            _stateInfoToSave.wasDbspacesPanelCollapsed = _dbspacesPanel.isCollapsed();
            if (_logsPanel != null) {
                _stateInfoToSave.wasLogsPanelCollapsed = _logsPanel.isCollapsed();
            }
            _stateInfoToSave.wasUsersPanelCollapsed = _usersPanel.isCollapsed();
            if (_mirroringPanel != null) {
                _stateInfoToSave.wasMirroringPanelCollapsed = _mirroringPanel.isCollapsed();
            }
            if (_remServersPanel != null) {
                _stateInfoToSave.wasRemServersPanelCollapsed = _remServersPanel.isCollapsed();
            }
            if (_mlServerPanel != null) {
                _stateInfoToSave.wasMLServerPanelCollapsed = _mlServerPanel.isCollapsed();
            }
            if (_sqlRemotePanel != null) {
                _stateInfoToSave.wasSQLRemotePanelCollapsed = _sqlRemotePanel.isCollapsed();
            }
            // A scroll position is saved only while its bar is visible; otherwise the record keeps
            // its prior value, which is zero for a fresh StateInfo unless its class sets another
            // default.
            if (_detailsScrollPane.getHorizontalScrollBar().isVisible()) {
                _stateInfoToSave.detailsHSBValue = _detailsScrollPane.getHorizontalScrollBar().getValue();
            }
            if (_detailsScrollPane.getVerticalScrollBar().isVisible()) {
                _stateInfoToSave.detailsVSBValue = _detailsScrollPane.getVerticalScrollBar().getValue();
            }
            if (_leftScrollPane.getVerticalScrollBar().isVisible()) {
                _stateInfoToSave.leftVSBValue = _leftScrollPane.getVerticalScrollBar().getValue();
            }
            _stateInfoToSave.splitPaneDividerLocation = _splitPane.getDividerLocation();

            // Evicts the oldest entry, so with a bound of 5 the sixth save drops the record added
            // first and the list stays at 5.
            if (_stateInfoList.size() >= MAX_STATE_INFO_LIST_SIZE) {
                _stateInfoList.remove(0);
            }
            _stateInfoList.add(_stateInfoToSave);
        }

        _dbName = null;
        _mainDirectory = null;

        _dbNameLabel = null;
        _versionLabel = null;
        _platformLabel = null;
        _hostNameLabel = null;
        _portLabel = null;
        _webPortLabel = null;
        _alternateNameDesc = null;
        _alternateNameLabel = null;
        _pageSizeLabel = null;
        _inMemoryLabel = null;
        _checkForUpdatesButton = null;
        _featuresLabel = null;

        // The database node is released without removing the topology listener, unlike the other
        // nodes below, which are detached first so the listener can no longer reach this panel.
        if (_dbNode != null) {
            _dbNode.releaseResources();
            _dbNode = null;
            _dbNodeGBC = null;
        }
        if (_arbiterNode != null) {
            _arbiterNode.removeActionListener(_topologyActionListener);
            _arbiterNode.releaseResources();
            _arbiterNode = null;
            _arbiterNodeGBC = null;
        }
        if (_mirrorNode != null) {
            _mirrorNode.removeActionListener(_topologyActionListener);
            _mirrorNode.releaseResources();
            _mirrorNode = null;
            _mirrorNodeGBC = null;
        }
        if (_mobilinkNode != null) {
            _mobilinkNode.removeActionListener(_topologyActionListener);
            _mobilinkNode.releaseResources();
            _mobilinkNode = null;
            _mobilinkNodeGBC = null;
        }
        if (_qanywhereNode != null) {
            _qanywhereNode.removeActionListener(_topologyActionListener);
            _qanywhereNode.releaseResources();
            _qanywhereNode = null;
            _qanywhereNodeGBC = null;
        }
        if (_remServersNode != null) {
            _remServersNode.removeActionListener(_topologyActionListener);
            _remServersNode.releaseResources();
            _remServersNode = null;
            _remServersNodeGBC = null;
        }
        if (_sqlRemoteNode != null) {
            _sqlRemoteNode.removeActionListener(_topologyActionListener);
            _sqlRemoteNode.releaseResources();
            _sqlRemoteNode = null;
            _sqlRemoteNodeGBC = null;
        }
        _leftTopologyStrut = null;
        _midLeftTopologyStrut = null;
        _midRightTopologyStrut = null;
        _rightTopologyStrut = null;
        _topologyDiagramPanel = null;
        _topologyActionListener = null;

        _detailsLabel = null;
        _refreshingLabel = null;
        // Each notifier is released before the list is cleared, so no notifier keeps running after
        // this panel goes away.
        if (_clientNotifiers != null) {
            for (int i = 0; i < _clientNotifiers.size(); i++) {
                ClientNotifier clientNotifier = (ClientNotifier)_clientNotifiers.get(i);
                clientNotifier.releaseResources();
            }
            _clientNotifiers.clear();
            _clientNotifiers = null;
        }
        // Every collapsible panel drops the shared focus listener before its own release, and its
        // child labels, click panels and table models are cleared only inside that panel's block.
        if (_statisticsPanel != null) {
            _statisticsPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _statisticsPanel.releaseResources();
            _statisticsPanel = null;
            _diskReadsLabel = null;
            _diskWritesLabel = null;
            _currentIOLabel = null;
            if (_unschReqClickPanel != null) {
                _unschReqClickPanel.releaseResources();
                _unschReqClickPanel = null;
            }
            _unschReqDesc = null;
            _unschReqLabel = null;
        }
        if (_dbspacesPanel != null) {
            _dbspacesPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _dbspacesPanel.releaseResources();
            _dbspacesPanel = null;
            if (_dbspacesTableModel != null) {
                _dbspacesTableModel.releaseResources();
                _dbspacesTableModel = null;
            }
            if (_dbspacesCellPanels != null) {
                for (int i = 0; i < _dbspacesCellPanels.size(); i++) {
                    CellPanel cellPanel = _dbspacesCellPanels.get(i);
                    cellPanel.releaseResources();
                }
                _dbspacesCellPanels.clear();
                _dbspacesCellPanels = null;
            }
            _dbspacesTable = null;
        }
        if (_logsPanel != null) {
            _logsPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _logsPanel.releaseResources();
            _logsPanel = null;
            _logFileLabel = null;
            if (_logSpaceClickPanel != null) {
                _logSpaceClickPanel.releaseResources();
                _logSpaceClickPanel = null;
            }
            _logSpaceLabel = null;
            _mirrorLogDesc = null;
            _mirrorLogFileDesc = null;
            _mirrorLogFileLabel = null;
            _mirrorLogSpaceDesc = null;
            if (_mirrorLogSpaceClickPanel != null) {
                _mirrorLogSpaceClickPanel.releaseResources();
                _mirrorLogSpaceClickPanel = null;
            }
            _mirrorLogSpaceLabel = null;
        }
        if (_usersPanel != null) {
            _usersPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _usersPanel.releaseResources();
            _usersPanel = null;
            if (_transTimesTableModel != null) {
                _transTimesTableModel.releaseResources();
                _transTimesTableModel = null;
            }
            if (_blockedConnsTableModel != null) {
                _blockedConnsTableModel.releaseResources();
                _blockedConnsTableModel = null;
            }
            // This click panel is released but its field is left set, unlike the other click
            // panels.
            if (_blockedConnsClickPanel != null) {
                _blockedConnsClickPanel.releaseResources();
            }
            _userCountLabel = null;
            _maxConnsLabel = null;
            _transTimesLabel = null;
            _transTimesScrollPane = null;
            _transTimesTable = null;
            _blockedConnCountDesc = null;
            _blockedConnCountLabel = null;
            _blockedConnsScrollPane = null;
            _blockedConnsTable = null;
        }
        if (_mirroringPanel != null) {
            _mirroringPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _mirroringPanel.releaseResources();
            _mirroringPanel = null;
            _copyNodeMLL = null;
            _mirroringLabel = null;
            _primaryNameLabel = null;
            _psfLabel = null;
            _primaryStateFileLabel = null;
            _arbiterNameLabel = null;
            _arbiterStatusClickPanel = null;
            _arbiterStatusLabel = null;
            _mirrorNameLabel = null;
            _mirrorStatusClickPanel = null;
            _mirrorStatusLabel = null;
            _mirroringStateLabel = null;
            _mirroringModeLabel = null;
            _pstLabel = null;
            _psLabel = null;
            _astLabel = null;
            _anLabel = null;
            _asLabel = null;
            _mstLabel = null;
            _mnLabel = null;
            _mmLabel = null;
            _mstatLabel = null;
            _mssLabel = null;
            _msLabel = null;
            _mseqLabel = null;
            _mirroringSeqLabel = null;
            _mcdLabel = null;
            if (_copyServersTableModel != null) {
                _copyServersTableModel.releaseResources();
                _copyServersTableModel = null;
            }
            _copyServersTable = null;
            _copyServersTableScrollPane = null;
        }
        if (_remServersPanel != null) {
            _remServersPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _remServersPanel.releaseResources();
            _remServersPanel = null;
            if (_remServersTableModel != null) {
                _remServersTableModel.releaseResources();
                _remServersTableModel = null;
            }
            if (_remServersCellPanels != null) {
                for (int i = 0; i < _remServersCellPanels.size(); i++) {
                    CellPanel cellPanel = _remServersCellPanels.get(i);
                    cellPanel.releaseResources();
                }
                _remServersCellPanels.clear();
                _remServersCellPanels = null;
            }
            _remServersTable = null;
        }
        if (_mlServerPanel != null) {
            _mlServerPanel.removeFocusListener(_collapsiblePanelFocusListener);
            _mlServerPanel.releaseResources();
            _mlServerPanel = null;
            _mlServerBody = null;
            _refreshMLServerLabel = null;
            _refreshMLServerButton = null;
            if (_mobilinkTableModel != null) {
                _mobilinkTableModel.releaseResources();
                _mobilinkTableModel = null;
            }
            _mobilinkScrollPane = null;
            _mobilinkTable = null;
            _mobilinkLabel = null;
            _lastUploadDesc = null;
            _lastUploadLabel = null;
            _lastDownloadDesc = null;
            _lastDownloadLabel = null;
            if (_qanywhereTableModel != null) {
                _qanywhereTableModel.releaseResources();
                _qanywhereTableModel = null;
            }
            _qanywhereScrollPane = null;
            _qanywhereTable = null;
            _qanywhereLabel = null;
            _lastActivityDesc = null;
            _lastActivityLabel = null;
            if (_notifierTableModel != null) {
                _notifierTableModel.releaseResources();
                _notifierTableModel = null;
            }
            _notifierScrollPane = null;
            _notifierTable = null;
            _notifierCountDesc = null;
            _notifierCountLabel = null;
        }
        if (_sqlRemotePanel != null) {
            _sqlRemotePanel.removeFocusListener(_collapsiblePanelFocusListener);
            _sqlRemotePanel.releaseResources();
            _sqlRemotePanel = null;
            if (_sqlRemoteTableModel != null) {
                _sqlRemoteTableModel.releaseResources();
                _sqlRemoteTableModel = null;
            }
            _sqlRemoteTable = null;
        }
        _collapsiblePanelActionListener = null;
        _collapsiblePanelFocusListener = null;

        _staticInfoPanel = null;
        _featuresPanel = null;
        _detailsScrollPane = null;
        _detailsPanel = null;
        _leftScrollPane = null;
        _splitPane = null;

        _printingPanel = null;
        _printingTextMetrics = null;
        _printingHeaderMetrics = null;
        _printingWarningMetrics = null;
        _printJobThread = null;
    
        _client = null;
    }

    public void setShowSQLExceptionDialog(boolean showSQLExceptionDialog) {
        _showSQLExceptionDialog = showSQLExceptionDialog;
    }

    public void start() {
        _isStopped = false;
        refreshAll();
    }

    /**
     * Sets the stop flags only; a refresh already under way is expected to check these flags
     * rather than be interrupted.
     */
    public void stop() {
        _isStopped = true;
        _isRefreshing = false;
    }

    /**
     * Disables every clickable warning panel and drops its listeners, then releases all per-cell
     * panels and notifiers, so no stale notifier or cell handler runs against the previous data.
     * The lists are cleared but kept for reuse. The unscheduled-requests panel,
     * blocked-connections panel, dbspaces cell list and notifier list must exist; the others are
     * optional.
     */
    private void clearClientNotifiers() {
        _unschReqClickPanel.setEnabled(false);
        _unschReqClickPanel.removeAllActionListeners();
        if (_logSpaceClickPanel != null) {
            _logSpaceClickPanel.setEnabled(false);
            _logSpaceClickPanel.removeAllActionListeners();
        }
        if (_mirrorLogSpaceClickPanel != null) {
            _mirrorLogSpaceClickPanel.setEnabled(false);
            _mirrorLogSpaceClickPanel.removeAllActionListeners();
        }
        _blockedConnsClickPanel.setEnabled(false);
        _blockedConnsClickPanel.removeAllActionListeners();
        if (_arbiterStatusClickPanel != null) {
            _arbiterStatusClickPanel.setEnabled(false);
            _arbiterStatusClickPanel.removeAllActionListeners();
        }
        if (_mirrorStatusClickPanel != null) {
            _mirrorStatusClickPanel.setEnabled(false);
            _mirrorStatusClickPanel.removeAllActionListeners();
        }
        for (int i = 0; i < _dbspacesCellPanels.size(); i++) {
            CellPanel cellPanel = (CellPanel)_dbspacesCellPanels.get(i);
            cellPanel.releaseResources();
        }
        _dbspacesCellPanels.clear();
        if (_remServersCellPanels != null) {
            for (int i = 0; i < _remServersCellPanels.size(); i++) {
                CellPanel cellPanel = (CellPanel)_remServersCellPanels.get(i);
                cellPanel.releaseResources();
            }
            _remServersCellPanels.clear();
        }
        for (int i = 0; i < _clientNotifiers.size(); i++) {
            ClientNotifier clientNotifier = (ClientNotifier)_clientNotifiers.get(i);
            clientNotifier.releaseResources();
        }
        _clientNotifiers.clear();
    }

    /**
     * Empties the dbspaces table and shrinks it to zero rows. The cleared flag records that this
     * section already shows no data.
     */
    private void clearDbspaces() {
        _dbspacesTableModel.clear();
        // The view height is resized explicitly to 0 rows to match the emptied model.
        resizeTable(_dbspacesTable, 0);
        _dbspacesPanel.clearWarnings();

        _dbspacesCleared = true;
    }

    /**
     * Resets both log space readings to the unknown value and removes borders, tooltips and
     * warnings. The cleared flag is set even when the panel is absent, so callers see the section
     * as done either way.
     */
    private void clearLogs() {
        if (_logsPanel != null) {
            _logSpaceLabel.setText(_unknownValueStr);
            _logSpaceClickPanel.setShowBorder(false);
            _logSpaceClickPanel.setToolTipText(null);
            DBDiagramUtils.clearWarning(_logSpaceLabel);
            _mirrorLogSpaceLabel.setText(_unknownValueStr);
            _mirrorLogSpaceClickPanel.setShowBorder(false);
            _mirrorLogSpaceClickPanel.setToolTipText(null);
            DBDiagramUtils.clearWarning(_mirrorLogSpaceLabel);
            _logsPanel.clearWarnings();
        }

        _logsCleared = true;
    }

    /**
     * The arbiter and mirror topology nodes are used without null checks here, so they must exist
     * whenever the mirroring panel does. The cleared flag is set even without that panel.
     */
    private void clearMirroring() {
        if (_mirroringPanel != null) {
            _arbiterStatusClickPanel.setShowBorder(false);
            _arbiterStatusLabel.setText(_unknownValueStr);
            DBDiagramUtils.clearWarning(_arbiterStatusLabel);
            _mirrorStatusClickPanel.setShowBorder(false);
            _mirrorStatusLabel.setText(_unknownValueStr);
            DBDiagramUtils.clearWarning(_mirrorStatusLabel);
            _mirroringModeLabel.setText(_unknownValueStr);
            _mirroringSeqLabel.setText(_unknownValueStr);
            _mirroringStateLabel.setText(_unknownValueStr);
            _mirroringPanel.clearWarnings();
            _arbiterNode.setWarning(false);
            _mirrorNode.setWarning(false);
            _copyServersTableModel.clear();
            // The copy-servers table is resized to 0 rows so the view matches the emptied model.
            resizeTable(_copyServersTable, 0);
        }

        _mirroringCleared = true;
    }
}
