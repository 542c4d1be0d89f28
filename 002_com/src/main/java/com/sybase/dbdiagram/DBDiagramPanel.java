package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingPaginatedPanel;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import com.sybase.util.SybButton;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybPathnameLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.print.Printable;
import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * Panel that shows one database's details and topology and can also be printed through the
 * Printable interface. Static resources are shared by every instance and set up once, by whichever
 * instance is constructed first.
 */
public class DBDiagramPanel extends JPanel implements Printable {
	// Saved collapsed/expanded state of the collapsible panels, scroll bar
	// positions and cached results for one database.
	private class StateInfo {
		String dbName;
		boolean wasMLServerRefreshed = false;
		HashMap<String, String[]> tableOwnersHM = null;
		HashMap<String, Object[][]> resultsHM = null;
		boolean wasDbspacesPanelCollapsed = true;
		boolean wasLogsPanelCollapsed = true;
		boolean wasMLServerPanelCollapsed = true;
		boolean wasMirroringPanelCollapsed = true;
		boolean wasRemServersPanelCollapsed = true;
		boolean wasSQLRemotePanelCollapsed = true;
		boolean wasStatisticsPanelCollapsed = true;
		boolean wasUsersPanelCollapsed = true;
		
		int detailsHSBValue = 0;			// Details horiz. scroll bar value
		int detailsVSBValue = 0;			// Details vert. scroll bar value
		int leftVSBValue = 0;				// Left vert. scroll bar value
		int splitPaneDividerLocation = 0;	// Split pane divider location

		StateInfo() {}

		/**
		 * Drops only the references to the name and the cached maps. The flags and scroll values
		 * stay as they are.
		 */
		void releaseResources() {
			dbName = null;
			tableOwnersHM = null;
			resultsHM = null;
		}
	}

	// Supported versions of the database.
	public static final int DB_VERSION_11 = 11;
	public static final int DB_VERSION_12 = 12;
	public static final int DB_VERSION_16 = 16;

	public static final String PRIMARY_ROLE = "primary";
	public static final String MIRROR_ROLE = "mirror";
	public static final String ARBITER_ROLE = "arbiter";
	public static final String COPY_ROLE = "copy";
	public static final String PARTNER_TYPE = "partner";

	// Constants for printing
	static final int PRINTING_LABEL_NORMAL = 0;
	static final int PRINTING_LABEL_TABLE_HEADER = 1;
	static final int PRINTING_LABEL_WARNING_WITH_ICON = 2;
	static final int PRINTING_LABEL_WARNING_FONT_ONLY = 3;
	static final int PRINTING_LABEL_WARNING_SIZE_ONLY = 4;
	static final int PRINTING_LABEL_TITLE = 5;
	
	/**
	 * Upper bound on the number of entries kept in _stateInfoList.
	 */
	private static final int MAX_STATE_INFOS = 5;
	
	private static final int PRINTING_WARNING_ICON_GAP = 5;

	// Constants for max number of rows displayed in the collapsible panels
	private static final int MAX_TRANSACTION_TIMES = 5;
	private static final int MAX_VISIBLE_DBSPACES = 5;
	private static final int MAX_VISIBLE_BLOCKED_CONNS = 5;
	private static final int MAX_VISIBLE_REMOTE_SERVERS = 5;
	private static final int MAX_VISIBLE_ML_TABLE_OWNERS = 5;
	private static final int MAX_VISIBLE_SQL_REMOTE_USERS = 5;
	private static final int MAX_VISIBLE_COPY_DATABASES = 5;

	// Constants for GridBagLayout row numbers for collapsible panels (listed from top to bottom).
	private static final int STATISTICS_PANEL_GRIDY = 0;
	private static final int DBSPACES_PANEL_GRIDY = 1;
	private static final int LOGS_PANEL_GRIDY = 2;
	private static final int USERS_PANEL_GRIDY = 3;
	private static final int MIRRORING_PANEL_GRIDY = 4;
	private static final int REM_SERVERS_PANEL_GRIDY = 5;
	private static final int ML_SERVER_PANEL_GRIDY = 6;
	private static final int SQL_REMOTE_PANEL_GRIDY = 7;
	/**
	 * Row 8 is skipped, so the extra-space row sits after the last collapsible panel with one free
	 * row between them.
	 */
	private static final int EXTRA_SPACE_GRIDY = 9;

	// Left panel constants
	private static final int MAX_DB_NAME_WIDTH = 360;	// in pixels
	
	// Minimum width used for printing
	private static final int PRINTING_MINIMUM_WIDTH = 800;

	private static final int MAX_STATIC_INFO_WIDTH = 180; // in pixels

	// Topology panel constants
	private static final int MAX_DB_NODE_WIDTH = 74;		// in pixels
	private static final int MAX_MIRRORING_NODE_WIDTH = 100;	// in pixels
	private static final int TOPOLOGY_NODE_ICON_GAP = 4;	// in pixels
	private static final int DB_NODE_ICON_GAP = 8;			// in pixels
	private static final int MIN_DISTANCE_FROM_DB_NODE = 88;	// in pixels

	// Image types
	private static final int COLLAPSIBLE_PANEL_IMAGE_TYPE = 1002;
	private static final int DATABASE_ICON_IMAGE_TYPE = 1002;
	private static final int FEATURE_ICON_IMAGE_TYPE = 1001;
	private static final int TOPOLOGY_NODE_IMAGE_TYPE = 1002;

	// Miscellaneous constants
	private static final int RIGHT_DESCRIPTION_GAP = 10;
	private static final Insets DESCRIPTION_LABEL_INSETS = new Insets(0, 0, 0, RIGHT_DESCRIPTION_GAP);

	private static final int NEW_PARAGRAPH_GAP = 10;
	private static final Insets TOP_GAP_INSETS = new Insets(NEW_PARAGRAPH_GAP, 0, 0, 0);

	private static final int INDENT = 20;
	/**
	 * The 20 and 10 here match INDENT and RIGHT_DESCRIPTION_GAP, but are written as literals, so
	 * changing those constants does not change these insets.
	 */
	private static final Insets INDENTED_DESCRIPTION_LABEL_INSETS = new Insets(0, 20, 0, 10);

	private static final int ML_SERVER_GAP_ABOVE_TABLE = 5;
	/**
	 * Table insets are 5 above, 20 on the left and 10 below.
	 */
	private static final Insets ML_SERVER_TABLE_INSETS = new Insets(ML_SERVER_GAP_ABOVE_TABLE, INDENT, 10, 0);

	private static final int PREFERRED_TABLE_WIDTH = 300;
	
	// Font size increments
	private static final float TITLE_FONT_SIZE_INCREMENT = 4.0f;
	private static final float DB_NODE_FONT_SIZE_INCREMENT = 1.0f;

	// Constants for printing
	private static final int PRINTING_STATIC_INFO_FEATURES_MARGIN = 5;
	private static final int PRINTING_COLLAPSIBLE_PANEL_GAP = 20;
	private static final int PRINTING_TITLE_BODY_GAP = 3;
	private static final int PRINTING_BODY_INDENT = 32;

	// *************************************************************************
	// Static variables
	// *************************************************************************

	// List of saved state information. The size is limited by MAX_STATE_INFOS.
	private static LinkedList<StateInfo> _stateInfoList = null;

	static DBDiagramResourcesBase bundle = null;

	private static String _unknownValueStr = null;		// "unknown" (in current locale)

	/**
	 * Shared metadata for normal printed labels, using PRINTING_LABEL_NORMAL and a value of 4.
	 */
	private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(PRINTING_LABEL_NORMAL, false, 4);

	private static ToolTipCellRenderer _toolTipCellRenderer = null;
	private static PathnameCellRenderer _filenameCellRenderer = null;

	private static ImageIcon _featureDisabledIcon = null;
	private static ImageIcon _featureEnabledIcon = null;
	private static ImageIcon _featureUnknownIcon = null;

	private static ImageIcon _greenLightIcon = null;
	private static ImageIcon _redLightIcon = null;

	// Printing members
	private static Color _printingTextColor = null;
	private static Color _printingWarningColor = null;
	private static Font _printingTextFont = null;
	private static Font _printingTitleFont = null;
	private static Font _printingHeaderFont = null;
	private static Font _printingWarningFont = null;

	private static ImageIcon _printingWarningIcon = null;
	private static int _printingWarningHeight = 0;

	/**
	 * SimpleDateFormat is not thread-safe, and this single instance is shared by every panel.
	 */
	private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// *************************************************************************
	// Instance variables
	// *************************************************************************

	private boolean _legacyMirroringUsage;

	// "primary", "mirror", "copy"
	private String _mirrorRole;
	
	private ImageIcon _dbIcon = null;

	// Client that supplies the data
	private DBDiagramClient _client;

	private int _databaseVersion;
	private String _panelTitle;

	private ActionListener _topologyActionListener;
	private ActionListener _collapsiblePanelActionListener;
	private FocusListener _collapsiblePanelFocusListener;

	// Printing members
	private boolean _fitToPage = false;
	private PrintingPaginatedPanel _printingPanel = null;
	private FontMetrics _printingTextMetrics = null;
	private FontMetrics _printingTitleMetrics = null;
	private FontMetrics _printingHeaderMetrics = null;
	private FontMetrics _printingWarningMetrics = null;
	private PrintJobThread _printJobThread = null;
	private PrintJobListener _printJobListener = null;

	private boolean _showSQLExceptionDialog = false;

	// Refresh members
	private boolean _isRefreshing = false;
	private boolean _atLeastOneWarning = false;
	private boolean _isStopped = true;
	private boolean _resourcesReleased = false;

	// Feature flags
	private boolean _logEnabled = false;
	private boolean _mirrorLogEnabled = false;
	private boolean _remServersEnabled = false;
	private boolean _mirroringEnabled = false;
	private boolean _onlyScaleoutEnabled = false;
	private boolean _mobilinkEnabled = false;
	private boolean _qanywhereEnabled = false;
	private boolean _notifierEnabled = false;
	private boolean _sqlRemoteEnabled = false;

	private boolean _staticInfoShown = false;
	private boolean _mlServerRefreshStarted = false;
	private boolean _dbspacesCleared = false;
	private boolean _logsCleared = false;
	private boolean _mirroringCleared = false;
	private boolean _remServersCleared = false;
	private boolean _sqlRemoteCleared = false;
	private boolean _statisticsCleared = false;
	private boolean _usersCleared = false;
	private boolean _topologyNeedsUpdate = false;

	// For saving collapsible panel expansion state
	private StateInfo _stateInfoToRestore = null;
	private StateInfo _stateInfoToSave = null;
	private String _dbName = "";

	private String _mainDirectory = null;

	private File _stateFile = null;

	// List into which client notifiers are inserted
	private ArrayList<ClientNotifier> _clientNotifiers = null;

	// Models for tables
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

	// ML Server table owners
	private HashMap<String, String[]> _mlServerTableOwners = null;

		// GridBagLayout row numbers for adding rows to ML Server panel. These values will change
		// as different tables are displayed.
	private int _mobilinkTableGridy = 0;
	private int _qanywhereTableGridy = 0;
	private int _notifierTableGridy = 0;

	private JSplitPane _splitPane;
	private JPanel _staticInfoPanel;
	private JPanel _featuresPanel;
	private JPanel _detailsPanel;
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

	// Topology panel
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

	private JLabel _detailsLabel;
	private JLabel _refreshingLabel;
	private JScrollPane _detailsScrollPane;
	private JPanel _collapsiblePanelsPanel;

	// Collapsible panels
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
		// Mirror log components on logs panel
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
	private SybMultiLineLabel _copyNodeMLL = null;
	
	private SybMultiLineLabel _mirroringLabel = null;
	private SybLimitedWidthLabel _primaryNameLabel = null;
	private JLabel _psfLabel = null;	// Primary State File
	private SybPathnameLabel _primaryStateFileLabel = null;
	private SybLimitedWidthLabel _arbiterNameLabel = null;
	private ClickablePanel _arbiterStatusClickPanel = null;
	private JLabel _arbiterStatusLabel = null;

	private SybLimitedWidthLabel _mirrorNameLabel = null;
	private ClickablePanel _mirrorStatusClickPanel = null;
	private JLabel _mirrorStatusLabel = null;
	private JLabel _mirroringStateLabel = null;
	private JLabel _mirroringModeLabel = null;

	// Members for old-style mirroring statistics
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
	// New-style statistics
	private JLabel _mirroringSeqLabel = null;
	private JLabel _mcdLabel = null;

	private DBDiagramCollapsiblePanel _remServersPanel = null;
	private JTable _remServersTable = null;

	private DBDiagramCollapsiblePanel _mlServerPanel = null;
	private JPanel _mlServerBody = null;
	private SybMultiLineLabel _refreshMLServerLabel = null;
	private SybButton _refreshMLServerButton = null;
	private JLabel _mobilinkLabel = null;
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

	private DBDiagramCollapsiblePanel _sqlRemotePanel = null;
	private JTable _sqlRemoteTable = null;

	private JTable _copyServersTable = null;
	private JScrollPane _copyServersTableScrollPane = null;

	public DBDiagramPanel(DBDiagramClient client, int databaseVersion, String panelTitle) {
		boolean isNetworkServer = false;

		// Rejected here, before anything else, because the constructor itself queries the client
		// while choosing the database icon.
		if (client == null)
			throw new IllegalArgumentException("client cannot be null");
		_client = client;

		// Initialize instance variables based on parameters
		switch (databaseVersion) {
			case DB_VERSION_11:
			case DB_VERSION_12:
			case DB_VERSION_16:
				// Cache database version and panel title
				_databaseVersion = databaseVersion;
				_panelTitle = panelTitle;

				// Set up database icons
				try {
					// A failed property query is swallowed, so isNetworkServer stays false and the
					// "engine" icon is used; construction never fails on this lookup.
					isNetworkServer = getPropertyStr("PROPERTY", "IsNetworkServer").equalsIgnoreCase("Yes");
				} catch (SQLException e) {
				}
				if (isNetworkServer)
					_dbIcon = ASAComponentsImageLoader.getImageIcon("server", DATABASE_ICON_IMAGE_TYPE);
				else
					_dbIcon = ASAComponentsImageLoader.getImageIcon("engine", DATABASE_ICON_IMAGE_TYPE);

				// Set up shared resources once, before creating the UI.
				if (_stateInfoList == null) {
					_stateInfoList = new LinkedList<StateInfo>();

					// The bundle has to be loaded before _unknownValueStr is read from it, and
					// DBDiagramUtils.init() has to run before DBDiagramUtils.WARNING_COLOR and
					// _warningIcon are read further down.
					bundle = DBDiagramResourcesBase.getBundle();

					_unknownValueStr = bundle.getString("UNKNOWN_VALUE");
					DBDiagramUtils.init();

					// Initialize cell renderers and shared icons
					_toolTipCellRenderer = new ToolTipCellRenderer();
					_filenameCellRenderer = new PathnameCellRenderer();
					_featureDisabledIcon = ASAComponentsImageLoader.getImageIcon("blank", FEATURE_ICON_IMAGE_TYPE);
					_featureEnabledIcon = ASAComponentsImageLoader.getImageIcon("feature_enabled", FEATURE_ICON_IMAGE_TYPE);
					_featureUnknownIcon = ASAComponentsImageLoader.getImageIcon("feature_unknown", FEATURE_ICON_IMAGE_TYPE);

					_greenLightIcon = ASAComponentsImageLoader.getImageIcon("greenlight", TOPOLOGY_NODE_IMAGE_TYPE);
					_redLightIcon = ASAComponentsImageLoader.getImageIcon("redlight", TOPOLOGY_NODE_IMAGE_TYPE);

					// Set up printing members
					_printingTextColor = UIManager.getColor("Label.foreground");
					_printingWarningColor = DBDiagramUtils.WARNING_COLOR;

					_printingTextFont = UIManager.getFont("Label.font");
					_printingWarningFont = DBDiagramUtils.boldFont(_printingTextFont);	// Only bold, no size increase
					// Headers and warnings share one font object, so changing one changes the
					// other.
					_printingHeaderFont = _printingWarningFont;
					// The title font is the bold header font plus 8 points, so a 12-point label
					// font gives a 20-point bold title.
					_printingTitleFont = DBDiagramUtils.increaseFontSize(_printingHeaderFont, 8.0f);

					_printingWarningIcon = DBDiagramUtils._warningIcon;
					// The warning line height is the larger of the bold font size and the icon
					// height, so a warning row never clips its icon; for example, a 12-point font
					// with a 16-pixel icon gives 16.
					_printingWarningHeight = Math.max(_printingWarningFont.getSize(), _printingWarningIcon.getIconHeight());
				}

				// Do this at the end
				setOpaque(false);
				createUI();
				break;
			default:
				throw new IllegalArgumentException("invalid database version: " + databaseVersion);
		}
	}
}
