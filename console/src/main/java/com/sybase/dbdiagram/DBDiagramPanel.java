/*
 * Builds a monitoring dashboard for one database server: a left pane of static server facts and a
 * feature topology diagram, and a right pane of collapsible sections filled by SQL run through a
 * DBDiagramClient. A refresh reads static facts once, then runs the sections as a fixed chain in
 * which each step queues the next with SwingUtilities.invokeLater and returns early once
 * _isStopped is set; a SQLException ends the chain through stopRefreshAll. Warnings found along
 * the way attach ClientNotifier listeners to clickable labels and table cells. Panel state is
 * saved per database name in a static list, and the class prints itself by rebuilding its contents
 * as PrintingComponents.
 */
package com.sybase.dbdiagram;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingJCWrapper;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingLine;
import com.sybase.dbdiagram.printing.PrintingPaginatedPanel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.CommandLineParser;
import com.sybase.util.ImageLoader;
import com.sybase.util.PrintDialog;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import com.sybase.util.ProtocolOption;
import com.sybase.util.SybButton;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybPathnameLabel;
import com.sybase.util.UIUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;

public class DBDiagramPanel extends JPanel implements Printable {
	// Saved collapsed/expanded state of the collapsible panels, scroll bar
	// positions and cached results for one database.
	private class StateInfo {
		/**
		 * Fields of one saved view, keyed by dbName. Entries live in the static _stateInfoList:
		 * showStaticInfo takes out the entry whose name matches the connected database, and the
		 * panel's releaseResources puts a fresh or unchanged entry back. Every collapsed flag
		 * defaults to true, which matches how each collapsible panel is created, so restoring a
		 * default entry changes nothing.
		 */
		String dbName;
		/**
		 * Set by refreshMLServer(HashMap, HashMap) so that restoreStateInfo can replay the
		 * MobiLink section from tableOwnersHM and resultsHM instead of leaving it blank until the
		 * refresh button is pressed.
		 */
		boolean wasMLServerRefreshed = false;
		/**
		 * Maps each MobiLink system table name to the owners found for it, in the form built by
		 * getMLServerTableOwners.
		 */
		HashMap<String, String[]> tableOwnersHM = null;
		/**
		 * Query results keyed by the exact SQL text that produced them. A replay looks each result
		 * up by rebuilding the same string, so the SQL text in refreshMLServer must stay identical
		 * between the run that saves and the run that replays, or the lookup returns null.
		 */
		HashMap<String, Object[][]> resultsHM = null;
		boolean wasDbspacesPanelCollapsed = true;
		boolean wasLogsPanelCollapsed = true;
		boolean wasMLServerPanelCollapsed = true;
		boolean wasMirroringPanelCollapsed = true;
		boolean wasRemServersPanelCollapsed = true;
		boolean wasSQLRemotePanelCollapsed = true;
		boolean wasStatisticsPanelCollapsed = true;
		boolean wasUsersPanelCollapsed = true;
		
		/**
		 * The scroll values are stored only when the matching bar is visible at release time;
		 * otherwise they stay 0, and restoreStateInfo likewise sets them only on visible bars.
		 */
		int detailsHSBValue = 0;			// Details horiz. scroll bar value
		int detailsVSBValue = 0;			// Details vert. scroll bar value
		int leftVSBValue = 0;				// Left vert. scroll bar value
		/**
		 * Read from the split pane at release and set back before the scroll bars are restored,
		 * because the divider position changes how much of each pane can scroll.
		 */
		int splitPaneDividerLocation = 0;	// Split pane divider location

		StateInfo() {}

		/**
		 * Drops the references that can hold large data while keeping the boolean and int fields.
		 * restoreStateInfo calls this after applying the state; the maps may still be reachable
		 * afterwards because refreshMLServer stores the same map objects in _stateInfoToSave
		 * during a replay.
		 */
		void releaseResources() {
			dbName = null;
			tableOwnersHM = null;
			resultsHM = null;
		}
	}

	// Supported versions of the database.
	public static final int DB_VERSION_11 = 11;
	/**
	 * Only these three values pass the constructor's switch; any other version throws
	 * IllegalArgumentException. Elsewhere the code compares with < 16 to keep QAnywhere and the
	 * older MobiLink titles, and with <= 11 to pick the older mirroring check.
	 */
	public static final int DB_VERSION_12 = 12;
	public static final int DB_VERSION_16 = 16;

	/**
	 * Role and type strings that appear in DB_PROPERTY('MirrorRole') and in the type column of
	 * SYS.SYSMIRRORSERVER; the comparisons in the mirroring methods use string literals with the
	 * same text, mostly ignoring case.
	 */
	public static final String PRIMARY_ROLE = "primary";
	public static final String MIRROR_ROLE = "mirror";
	public static final String ARBITER_ROLE = "arbiter";
	public static final String COPY_ROLE = "copy";
	public static final String PARTNER_TYPE = "partner";

	// Constants for printing
	static final int PRINTING_LABEL_NORMAL = 0;
	/**
	 * Style codes read by createPrintingLabel. Header picks the bold header font; WITH_ICON adds
	 * the warning icon, warning font and colour; FONT_ONLY uses the warning font and colour
	 * without the icon; SIZE_ONLY keeps plain text but reserves the warning height so rows line up
	 * with warned rows; TITLE uses the enlarged title font. createPrintingTable passes Font.BOLD,
	 * whose value 1 selects the header style.
	 */
	static final int PRINTING_LABEL_TABLE_HEADER = 1;
	static final int PRINTING_LABEL_WARNING_WITH_ICON = 2;
	static final int PRINTING_LABEL_WARNING_FONT_ONLY = 3;
	static final int PRINTING_LABEL_WARNING_SIZE_ONLY = 4;
	static final int PRINTING_LABEL_TITLE = 5;
	
	/**
	 * Cap on saved StateInfo entries; releaseResources checks its own MAX_STATE_INFO_LIST_SIZE,
	 * which has the same value of 5.
	 */
	private static final int MAX_STATE_INFOS = 5;
	
	private static final int PRINTING_WARNING_ICON_GAP = 5;

	// Constants for max number of rows displayed in the collapsible panels
	private static final int MAX_TRANSACTION_TIMES = 5;
	/**
	 * Row limits for the tables in the collapsible panels; the resizeTable calls in the refresh
	 * methods pass the literal 5, so changing these constants alone does not change the visible
	 * rows.
	 */
	private static final int MAX_VISIBLE_DBSPACES = 5;
	private static final int MAX_VISIBLE_BLOCKED_CONNS = 5;
	private static final int MAX_VISIBLE_REMOTE_SERVERS = 5;
	private static final int MAX_VISIBLE_ML_TABLE_OWNERS = 5;
	private static final int MAX_VISIBLE_SQL_REMOTE_USERS = 5;
	private static final int MAX_VISIBLE_COPY_DATABASES = 5;

	// Constants for GridBagLayout row numbers for collapsible panels (listed from top to bottom).
	private static final int STATISTICS_PANEL_GRIDY = 0;
	/**
	 * Each collapsible panel is placed in its own fixed row of the details grid, so panels created
	 * on demand during a refresh (logs, mirroring, remote servers, MobiLink, SQL Remote) still
	 * appear in this top-to-bottom order whatever order they are created in. Row 9 holds the
	 * stretching strut below all of them, and row 8 is unused.
	 */
	private static final int DBSPACES_PANEL_GRIDY = 1;
	private static final int LOGS_PANEL_GRIDY = 2;
	private static final int USERS_PANEL_GRIDY = 3;
	private static final int MIRRORING_PANEL_GRIDY = 4;
	private static final int REM_SERVERS_PANEL_GRIDY = 5;
	private static final int ML_SERVER_PANEL_GRIDY = 6;
	private static final int SQL_REMOTE_PANEL_GRIDY = 7;
	private static final int EXTRA_SPACE_GRIDY = 9;

	// Left panel constants
	private static final int MAX_DB_NAME_WIDTH = 360;	// in pixels
	
	// Minimum width used for printing
	private static final int PRINTING_MINIMUM_WIDTH = 800;

	/**
	 * Width cap for the host name and alternate name labels; createStaticInfoComponents passes 180
	 * directly.
	 */
	private static final int MAX_STATIC_INFO_WIDTH = 180; // in pixels

	// Topology panel constants
	private static final int MAX_DB_NODE_WIDTH = 74;		// in pixels
	/**
	 * The topology node creators pass 74, 100, 4 and 8 as literals, and refreshTopology uses 88 as
	 * the base distance between the centre column and a side column.
	 */
	private static final int MAX_MIRRORING_NODE_WIDTH = 100;	// in pixels
	private static final int TOPOLOGY_NODE_ICON_GAP = 4;	// in pixels
	private static final int DB_NODE_ICON_GAP = 8;			// in pixels
	private static final int MIN_DISTANCE_FROM_DB_NODE = 88;	// in pixels

	// Image types
	private static final int COLLAPSIBLE_PANEL_IMAGE_TYPE = ImageLoader.TYPE_PROPERTY_SHEET;
	private static final int DATABASE_ICON_IMAGE_TYPE = ImageLoader.TYPE_PROPERTY_SHEET;
	private static final int FEATURE_ICON_IMAGE_TYPE = ImageLoader.TYPE_PUSH_BUTTON;
	private static final int TOPOLOGY_NODE_IMAGE_TYPE = ImageLoader.TYPE_PROPERTY_SHEET;

	// Miscellaneous constants
	private static final int RIGHT_DESCRIPTION_GAP = 10;
	/**
	 * Right gap of 10 pixels after a description label so its value in the next column does not
	 * touch it.
	 */
	private static final Insets DESCRIPTION_LABEL_INSETS = new Insets(0, 0, 0, RIGHT_DESCRIPTION_GAP);

	private static final int NEW_PARAGRAPH_GAP = 10;
	/**
	 * Top gap that separates a new group inside a section; createCollapsiblePanelGBC also uses it
	 * above every collapsible panel except the first.
	 */
	private static final Insets TOP_GAP_INSETS = new Insets(NEW_PARAGRAPH_GAP, 0, 0, 0);

	private static final int INDENT = 20;
	/**
	 * Left inset of 20 matches INDENT, pushing description labels under their group heading; the
	 * right inset of 10 matches RIGHT_DESCRIPTION_GAP.
	 */
	private static final Insets INDENTED_DESCRIPTION_LABEL_INSETS = new Insets(0, 20, 0, 10);

	private static final int ML_SERVER_GAP_ABOVE_TABLE = 5;
	/**
	 * Insets for the MobiLink, QAnywhere and notifier tables: 5 above the table, indented by 20
	 * and 10 below it.
	 */
	private static final Insets ML_SERVER_TABLE_INSETS = new Insets(ML_SERVER_GAP_ABOVE_TABLE, INDENT, 10, 0);

	/**
	 * resizeTable uses 300 as the preferred viewport width for every table; only the height
	 * changes with the row count.
	 */
	private static final int PREFERRED_TABLE_WIDTH = 300;
	
	// Font size increments
	private static final float TITLE_FONT_SIZE_INCREMENT = 4.0f;
	/**
	 * The constructor and component creators pass 4.0f and 1.0f directly when enlarging the title
	 * labels and the database node font.
	 */
	private static final float DB_NODE_FONT_SIZE_INCREMENT = 1.0f;

	// Constants for printing
	private static final int PRINTING_STATIC_INFO_FEATURES_MARGIN = 5;
	/**
	 * Printing layout spacing; the print-panel methods use the same numbers as literals: 32 for
	 * the body indent under a section title, 3 between a title and its body, and 20 between
	 * sections in preparePrintingPanel.
	 */
	private static final int PRINTING_COLLAPSIBLE_PANEL_GAP = 20;
	private static final int PRINTING_TITLE_BODY_GAP = 3;
	private static final int PRINTING_BODY_INDENT = 32;

	// *************************************************************************
	// Static variables
	// *************************************************************************

	// List of saved state information. The size is limited by MAX_STATE_INFOS.
	private static LinkedList<StateInfo> _stateInfoList = null;

	/**
	 * Shared text source loaded with the other statics on the first construction, detected by
	 * _stateInfoList still being null; every panel instance reads the same bundle.
	 */
	static DBDiagramResourcesBase bundle = null;

	/**
	 * Localized text shown in every value label before data arrives and after a section is
	 * cleared.
	 */
	private static String _unknownValueStr = null;		// "unknown" (in current locale)

	/**
	 * Shared metadata for normal printed labels, using normal truncation and the warning-height style.
	 */
	private static final PrintingLabelMetadata NORMAL_PRINTING_METADATA = new PrintingLabelMetadata(PrintingLabelMetadata.NORMAL_TRUNCATION, false, PRINTING_LABEL_WARNING_SIZE_ONLY);

	/**
	 * Renderers shared by all tables of all panel instances; the tooltip renderer is the default
	 * for Object cells and the pathname renderer formats file columns.
	 */
	private static ToolTipCellRenderer _toolTipCellRenderer = null;
	private static PathnameCellRenderer _filenameCellRenderer = null;

	/**
	 * Feature icons loaded once for all instances on the first construction.
	 */
	private static ImageIcon _featureDisabledIcon = null;
	private static ImageIcon _featureEnabledIcon = null;
	private static ImageIcon _featureUnknownIcon = null;

	/**
	 * Shown on the details title by setShowWarningAtTop: green while no warning is known, red
	 * after a refresh that found at least one.
	 */
	private static ImageIcon _greenLightIcon = null;
	private static ImageIcon _redLightIcon = null;

	// Printing members
	private static Color _printingTextColor = null;
	/**
	 * Printing colours, fonts and warning icon shared by all instances; the font metrics that go
	 * with them are per instance because they come from the Graphics of the current print job.
	 */
	private static Color _printingWarningColor = null;
	private static Font _printingTextFont = null;
	private static Font _printingTitleFont = null;
	private static Font _printingHeaderFont = null;
	private static Font _printingWarningFont = null;

	private static ImageIcon _printingWarningIcon = null;
	/**
	 * The taller of the bold warning font size and the warning icon height; labels printed with a
	 * warning or SIZE_ONLY style use it as a minimum height so rows with and without icons align.
	 */
	private static int _printingWarningHeight = 0;

	/**
	 * Shared by every panel to format the last-updated time and to normalize dates in
	 * parseDateString. DateFormat.parse reads only as much of the string as the pattern needs, so
	 * trailing fractional seconds in a database timestamp string are dropped when the parsed value
	 * is formatted again.
	 */
	private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// *************************************************************************
	// Instance variables
	// *************************************************************************

	private boolean _legacyMirroringUsage;

	// "primary", "mirror", "copy"
	private String _mirrorRole;
	
	/**
	 * Server or engine icon chosen in the constructor from the IsNetworkServer property; shown
	 * beside the database name on screen and in print.
	 */
	private ImageIcon _dbIcon = null;

	// Client that supplies the data
	private DBDiagramClient _client;

	/**
	 * Fixed at construction to 11, 12 or 16; decides which mirroring check runs, whether QAnywhere
	 * is looked for, and which MobiLink texts are used.
	 */
	private int _databaseVersion;
	/**
	 * Printed as the centred title at the top of the first page; it is not shown on screen.
	 */
	private String _panelTitle;

	/**
	 * Created by createFeaturesComponents before any topology node, because each node creator
	 * registers it; releaseResources removes it from every node except the database node, which
	 * never had it.
	 */
	private ActionListener _topologyActionListener;
	/**
	 * Shared by all collapsible panels: a click on a panel header scrolls that panel into view,
	 * and focus on anything inside a panel does the same.
	 */
	private ActionListener _collapsiblePanelActionListener;
	private FocusListener _collapsiblePanelFocusListener;

	// Printing members
	private boolean _fitToPage = false;
	/**
	 * Built lazily by the first print call of a job and released after the last page or by
	 * cancelPrint, so each job lays out the current screen contents.
	 */
	private PrintingPaginatedPanel _printingPanel = null;
	private FontMetrics _printingTextMetrics = null;
	private FontMetrics _printingTitleMetrics = null;
	private FontMetrics _printingHeaderMetrics = null;
	private FontMetrics _printingWarningMetrics = null;
	/**
	 * The thread of the most recent print job; print(Window, ...) waits while it is busy and
	 * isPrinting reports on it.
	 */
	private PrintJobThread _printJobThread = null;
	private PrintJobListener _printJobListener = null;

	/**
	 * When true, SQL errors during automatic refreshes are shown in a dialog if the client does
	 * not handle them; manual refreshes show the dialog regardless.
	 */
	private boolean _showSQLExceptionDialog = false;

	// Refresh members
	private boolean _isRefreshing = false;
	/**
	 * Reset by refreshDynamicInfo and set by any section that finds a warning; stopRefreshAll
	 * turns the header light red when it is still set at the end.
	 */
	private boolean _atLeastOneWarning = false;
	/**
	 * Starts true so that no queued refresh step runs before start(); every refresh step returns
	 * immediately while it is set.
	 */
	private boolean _isStopped = true;
	/**
	 * Set by releaseResources; after that, startRefresh refuses, stopRefreshAll does nothing and
	 * handleSQLException shows no dialog.
	 */
	private boolean _resourcesReleased = false;

	// Feature flags
	private boolean _logEnabled = false;
	/**
	 * Set only when a transaction log exists and DB_PROPERTY('LogMirrorName') returned a value.
	 */
	private boolean _mirrorLogEnabled = false;
	private boolean _remServersEnabled = false;
	private boolean _mirroringEnabled = false;
	/**
	 * True when mirroring is configured with copy servers only, no arbiter and no partner; the
	 * arbiter and mirror rows and nodes are then hidden or disabled.
	 */
	private boolean _onlyScaleoutEnabled = false;
	private boolean _mobilinkEnabled = false;
	private boolean _qanywhereEnabled = false;
	private boolean _notifierEnabled = false;
	private boolean _sqlRemoteEnabled = false;

	/**
	 * showStaticInfo runs once per panel; this stays false if it throws, so the next refreshAll
	 * tries again.
	 */
	private boolean _staticInfoShown = false;
	/**
	 * Set when this panel has run a MobiLink refresh itself, which keeps restoreStateInfo from
	 * replaying older saved results over newer ones.
	 */
	private boolean _mlServerRefreshStarted = false;
	/**
	 * Each flag is reset at the start of refreshAll and set by the matching clear method, which
	 * every refresh step calls first; stopRefreshAll clears only the sections whose flag is still
	 * false, that is, the ones the chain never reached.
	 */
	private boolean _dbspacesCleared = false;
	private boolean _logsCleared = false;
	private boolean _mirroringCleared = false;
	private boolean _remServersCleared = false;
	private boolean _sqlRemoteCleared = false;
	private boolean _statisticsCleared = false;
	private boolean _usersCleared = false;
	/**
	 * Set when a feature appears or disappears; refreshTopology recomputes strut sizes and insets
	 * only while it is true and then resets it.
	 */
	private boolean _topologyNeedsUpdate = false;

	// For saving collapsible panel expansion state
	private StateInfo _stateInfoToRestore = null;
	/**
	 * Created lazily by refreshMLServer or releaseResources and added to _stateInfoList when the
	 * panel is released.
	 */
	private StateInfo _stateInfoToSave = null;
	/**
	 * Empty until showStaticInfo reads DB_PROPERTY('Name'); it is the key for saved state, so two
	 * panels on databases with the same name share one saved entry.
	 */
	private String _dbName = "";

	/**
	 * Directory part of the database file path, ending with its separator, or "" when the path has
	 * none; refreshDbspaces fills no rows while it is null, and relative state file paths are
	 * resolved against it.
	 */
	private String _mainDirectory = null;

	/**
	 * State file given with -xf in legacy mirroring; refreshMirroring reads Mode and Sequence
	 * lines from it.
	 */
	private File _stateFile = null;

	// List into which client notifiers are inserted
	private ArrayList<ClientNotifier> _clientNotifiers = null;

	// Models for tables
	private StatisticsTableModel _dbspacesTableModel = null;
	/**
	 * One CellPanel for each dbspaces row with a warning, each wired to a ClientNotifier; released
	 * with the notifiers.
	 */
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
	/**
	 * Rows reserved in the MobiLink body by createMLServerPanel; the tables are created later in
	 * these rows only when a MobiLink system table has more than one owner.
	 */
	private int _qanywhereTableGridy = 0;
	private int _notifierTableGridy = 0;

	/**
	 * Left side holds _leftScrollPane (static info and features), right side holds _detailsPanel
	 * (title, last-updated label and the scrolling collapsible panels).
	 */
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

	/**
	 * Invisible components that refreshTopology sizes to space the node columns: the outer two in
	 * row 3 under the side columns, the middle two in row 1 between the centre and each side.
	 */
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
	/**
	 * Covers both unscheduled-request labels; enabled with a border only while a warning is shown,
	 * and clicking it triggers the notifier added in refreshStatistics.
	 */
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
	/**
	 * Primary state file description; shown only in legacy mirroring, where the state file name
	 * comes from -xf.
	 */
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
	/**
	 * Heading above the copy servers table; shown only when sa_mirror_server_status returns rows.
	 */
	private JLabel _mcdLabel = null;

	private DBDiagramCollapsiblePanel _remServersPanel = null;
	private JTable _remServersTable = null;

	private DBDiagramCollapsiblePanel _mlServerPanel = null;
	private JPanel _mlServerBody = null;
	/**
	 * Tells the user to press the refresh button, because ML server details are not queried during
	 * the automatic refresh chain.
	 */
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

	/**
	 * Runs a property query through the client before building any UI, sets up the shared statics
	 * once per process, then builds the component tree; the client is required because every data
	 * query goes through it.
	 */
	public DBDiagramPanel(DBDiagramClient client, int databaseVersion, String panelTitle) {
		boolean isNetworkServer = false;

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
					// A SQLException here is ignored, which leaves isNetworkServer false and
					// selects the engine icon.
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
					_printingHeaderFont = _printingWarningFont;
					_printingTitleFont = DBDiagramUtils.increaseFontSize(_printingHeaderFont, 8.0f);

					_printingWarningIcon = DBDiagramUtils._warningIcon;
					// Example: with a 12-point warning font and a 16-pixel icon, warning labels
					// reserve 16 pixels of height.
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


    /**
     * Same limit as MAX_STATE_INFOS; releaseResources evicts the oldest entry once the list holds
     * this many.
     */
    private final int MAX_STATE_INFO_LIST_SIZE = 5;

    /**
     * Stops refreshing, saves this panel's view under its database name, then releases every
     * component and listener reference so the panel can be collected. Calling stop() first makes
     * any queued refresh step return at its _isStopped check instead of touching components that
     * are about to be nulled.
     */
    public void releaseResources() {
        stop();

        _resourcesReleased = true;

        // When a saved state was found but this panel never ran a MobiLink refresh, the old entry
        // is put back unchanged. Otherwise the current collapsed states, scroll positions and
        // divider location are recorded into _stateInfoToSave, which may already hold MobiLink
        // owners and results.
        if (_stateInfoToRestore != null && _stateInfoToSave == null) {
            _stateInfoList.add(_stateInfoToRestore);
        } else {
            if (_stateInfoToSave == null) {
                _stateInfoToSave = new StateInfo();
            }

            _stateInfoToSave.dbName = _dbName;

            _stateInfoToSave.wasStatisticsPanelCollapsed = _statisticsPanel.isCollapsed();
            _stateInfoToSave.wasDbspacesPanelCollapsed = _dbspacesPanel.isCollapsed();
            // Optional panels exist only if their feature was found; a missing panel leaves the
            // default collapsed value in the saved state.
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

            // The list works as a queue: with five entries saved, saving a sixth database drops
            // the oldest one at index 0 before appending.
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

        // The database node was never given the topology listener, so it is only released; the
        // other nodes first have the listener removed.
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
        // Notifiers are released before the panels that hold their click targets.
        if (_clientNotifiers != null) {
            for (int i = 0; i < _clientNotifiers.size(); i++) {
                ClientNotifier clientNotifier = _clientNotifiers.get(i);
                clientNotifier.releaseResources();
            }
            _clientNotifiers.clear();
            _clientNotifiers = null;
        }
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

    /**
     * Lets the embedding client choose whether automatic refresh failures raise an error dialog;
     * see handleSQLException.
     */
    public void setShowSQLExceptionDialog(boolean showSQLExceptionDialog) {
        _showSQLExceptionDialog = showSQLExceptionDialog;
    }

    /**
     * Clearing _isStopped lets every chained refresh step run; refreshAll still returns at once if
     * a refresh is already in progress or resources are released.
     */
    public void start() {
        _isStopped = false;
        refreshAll();
    }

    /**
     * Queued steps return at their _isStopped check, so the chain ends at the next step. Clearing
     * _isRefreshing lets a later start() begin a new refresh even though stopRefresh did not run
     * for the interrupted one.
     */
    public void stop() {
        _isStopped = true;
        _isRefreshing = false;
    }

    /**
     * Disables and detaches every clickable warning target and releases the notifiers and cell
     * panels from the previous refresh, so a stale warning cannot be clicked after its data is
     * replaced.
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
            CellPanel cellPanel = _dbspacesCellPanels.get(i);
            cellPanel.releaseResources();
        }
        _dbspacesCellPanels.clear();
        if (_remServersCellPanels != null) {
            for (int i = 0; i < _remServersCellPanels.size(); i++) {
                CellPanel cellPanel = _remServersCellPanels.get(i);
                cellPanel.releaseResources();
            }
            _remServersCellPanels.clear();
        }
        for (int i = 0; i < _clientNotifiers.size(); i++) {
            ClientNotifier clientNotifier = _clientNotifiers.get(i);
            clientNotifier.releaseResources();
        }
        _clientNotifiers.clear();
    }

    /**
     * Empties the table, shrinks its viewport to zero rows and drops the section's warnings; the
     * flag tells stopRefreshAll this section is done.
     */
    private void clearDbspaces() {
        _dbspacesTableModel.clear();
        resizeTable(_dbspacesTable, 0);
        _dbspacesPanel.clearWarnings();

        _dbspacesCleared = true;
    }

    /**
     * The flag is set even when there is no logs panel, so stopRefreshAll does not try again.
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
     * The arbiter and mirror nodes are created in createFeaturesComponents before any mirroring
     * panel exists, so they are safe to reset here.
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
            resizeTable(_copyServersTable, 0);
        }

        _mirroringCleared = true;
    }

    /**
     * Sets no cleared flag: stopRefreshAll does not reset the MobiLink section, whose data is only
     * refreshed from the button or a replay.
     */
    private void clearMLServer() {
        if (_mlServerPanel != null) {
            if (_mobilinkTable != null) {
                _mobilinkTableModel.clear();
                resizeTable(_mobilinkTable, 0);
            }
            _mobilinkLabel.setText(bundle.getString("UNKNOWN_MOBILINK"));
            _lastUploadLabel.setText(_unknownValueStr);
            _lastDownloadLabel.setText(_unknownValueStr);
            if (_qanywhereTable != null) {
                _qanywhereTableModel.clear();
                resizeTable(_qanywhereTable, 0);
            }
            _qanywhereLabel.setText(bundle.getString("UNKNOWN_QANYWHERE"));
            // QAnywhere text is shown only for versions before 16.
            _qanywhereLabel.setVisible(_databaseVersion < 16);
            _lastActivityLabel.setText(_unknownValueStr);
            if (_notifierTable != null) {
                _notifierTableModel.clear();
                resizeTable(_notifierTable, 0);
            }
            _notifierCountLabel.setText(_unknownValueStr);
        }
    }

    private void clearRemServers() {
        if (_remServersPanel != null) {
            _remServersTableModel.clear();
            resizeTable(_remServersTable, 0);
            _remServersPanel.clearWarnings();
            _remServersNode.setWarning(false);
        }
        _remServersCleared = true;
    }

    private void clearSQLRemote() {
        if (_sqlRemotePanel != null) {
            _sqlRemoteTableModel.clear();
            resizeTable(_sqlRemoteTable, 0);
            _sqlRemotePanel.clearWarnings();
        }
        _sqlRemoteCleared = true;
    }

    /**
     * Resets every statistic to the unknown text and removes the warning styling that
     * showWarningHack put on the unscheduled-request labels.
     */
    private void clearStatistics() {
        _diskReadsLabel.setText(_unknownValueStr);
        _diskWritesLabel.setText(_unknownValueStr);
        _currentIOLabel.setText(_unknownValueStr);
        _unschReqClickPanel.setShowBorder(false);
        clearWarningHack(_unschReqDesc, _unschReqLabel);
        _unschReqLabel.setText(_unknownValueStr);
        DBDiagramUtils.clearWarning(_unschReqLabel);
        _statisticsPanel.clearWarnings();
        _statisticsCleared = true;
    }

    /**
     * Both table scroll panes stay hidden until refreshUsers has rows for them, so an empty
     * section shows only the counts.
     */
    private void clearUsers() {
        _transTimesTableModel.clear();
        resizeTable(_transTimesTable, 0);
        _blockedConnsTableModel.clear();
        resizeTable(_blockedConnsTable, 0);
        _userCountLabel.setText(_unknownValueStr);
        _transTimesLabel.setText(bundle.getString("UNKNOWN_TRANSACTION_TIMES"));
        _transTimesScrollPane.setVisible(false);
        _blockedConnsClickPanel.setShowBorder(false);
        clearWarningHack(_blockedConnCountDesc, _blockedConnCountLabel);
        _blockedConnCountLabel.setText(_unknownValueStr);
        _blockedConnsScrollPane.setVisible(false);
        _usersPanel.clearWarnings();
        _usersCleared = true;
    }

    /*
     * Clears the border, cursor and warning state of both labels of a
     * ClickablePanel that showed a warning.
     */
    private void clearWarningHack(JLabel desc, JLabel count) {
        // Undoes showWarningHack: removes the padding borders and hand cursor it set and the
        // warning look of both labels.
        desc.setBorder(null);
        desc.setCursor(null);
        DBDiagramUtils.clearWarning(desc);
        count.setBorder(null);
        count.setCursor(null);
        DBDiagramUtils.clearWarning(count);
    }

    /**
     * Clicking a panel header scrolls the expanded or collapsed panel into view.
     */
    private void collapsiblePanelClicked(DBDiagramCollapsiblePanel panel) {
        scrollToCollapsiblePanel(panel);
    }

    /**
     * Placed at the top of the left column, cell (0,0), above the mirror node at (0,2); it starts
     * disabled until enableTopologyNodes sees mirroring.
     */
    private void createArbiterNode(String mirrorServer) {
        _arbiterNode = new TopologyNode(bundle.getString("ARBITER_NODE"),
                Integer.MAX_VALUE, mirrorServer, 100, ASAComponentsImageLoader.getImageIcon(
                        "mirroring_server", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), 4, true, true,
                bundle.getString("DB_MIRRORING_FEATURE"));
        _arbiterNode.setEnabled(false);
        _arbiterNode.addActionListener(_topologyActionListener);
        _arbiterNodeGBC = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_arbiterNode, _arbiterNodeGBC);
    }

    /**
     * Panels span the single column and stretch horizontally; TOP_GAP_INSETS puts 10 pixels above
     * each one.
     */
    private GridBagConstraints createCollapsiblePanelGBC(int row) {
        /* Add a gap at the top of each panel. */
        return new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, TOP_GAP_INSETS, 0, 0);
    }

    /**
     * Creates the listeners that every collapsible panel shares, then only the three panels every
     * database has; the other panels are created during refresh when their feature is found.
     */
    private void createCollapsiblePanels() {
        /* Allocate the event handlers. */
        _collapsiblePanelActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                collapsiblePanelClicked((DBDiagramCollapsiblePanel) evt.getSource());
            }
        };
        _collapsiblePanelFocusListener = new FocusListener() {
            @Override
            public void focusGained(FocusEvent evt) {
                // Finds the collapsible panel that contains the focused component and scrolls it
                // into view, so keyboard focus inside a collapsed-then-expanded panel stays
                // visible.
                scrollToCollapsiblePanel((DBDiagramCollapsiblePanel) SwingUtilities.
                        getAncestorOfClass(DBDiagramCollapsiblePanel.class,
                                (Component) evt.getSource()));
            }
            @Override
            public void focusLost(FocusEvent evt) {}
        };
        
        createStatisticsPanel();
        createDbspacesPanel();
        createUsersPanel();

        /* Create a strut that expands vertically to push the panels to the top. */
        GridBagConstraints gbc = new GridBagConstraints(0, 9, 1, 1, 0.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        // The strut in row 9 takes all extra height (weighty 1), which keeps the panels packed at
        // the top of the scroll pane.
        _collapsiblePanelsPanel.add(new EmptyComponent(), gbc);
    }

    /**
     * Created by showStaticInfo once the name is known; it sits in the centre column at (2,1) and
     * fills vertically, and TopologyPanel draws every connecting line from its icon.
     */
    private void createDatabaseNode(String database) {
        _dbNode = new TopologyNode(database, 74,
                ASAComponentsImageLoader.getImageIcon("database", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                8, false, false, null);
        _dbNodeGBC = new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0,
                GridBagConstraints.PAGE_START, GridBagConstraints.VERTICAL,
                DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_dbNode, _dbNodeGBC);
    }

    /**
     * Dbspaces table with name, file and free space columns; the GridLayout makes the table's
     * scroll pane fill the panel width.
     */
    private void createDbspacesPanel() {
        final JPanel panel = UIUtils.createExplorerBarGroup();
        /* Stretch the table to fit the width of the panel. */
        panel.setLayout(new GridLayout(1, 1));

        final String[] columnNames = new String[] { bundle.getString("NAME_COLUMN"),
                bundle.getString("FILE_COLUMN"), bundle.getString("SPACE_COLUMN") };
        _dbspacesTableModel = new StatisticsTableModel(3, columnNames, 5);
        _dbspacesCellPanels = new ArrayList<CellPanel>(5);

        _dbspacesTable = new JTable(_dbspacesTableModel);
        final TableColumnModel columnModel = _dbspacesTable.getColumnModel();
        /* The File column shows path names. */
        columnModel.getColumn(1).setCellRenderer(_filenameCellRenderer);
        /* The Space column shows warnings. */
        columnModel.getColumn(2).setCellRenderer(new WarningAwareCellRenderer(_dbspacesTableModel));
        _dbspacesTable.setTableHeader(new ToolTipTableHeader(columnModel));
        // Sorting is allowed, so view row indexes can differ from model rows; createPrintingTable
        // converts them before asking the model about warnings.
        _dbspacesTable.setAutoCreateRowSorter(true);
        _dbspacesTable.setColumnSelectionAllowed(false);
        _dbspacesTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _dbspacesTable.setFocusable(false);
        // A zero-row viewport keeps the empty table from taking space until refreshDbspaces fills
        // it and resizes to five rows.
        resizeTable(_dbspacesTable, 0);
        _dbspacesTable.setRowSelectionAllowed(false);
        _dbspacesTable.getTableHeader().setReorderingAllowed(false);
        panel.add(new JScrollPane(_dbspacesTable));

        _dbspacesPanel = new DBDiagramCollapsiblePanel(bundle.getString("DBSPACES_TITLE"), ASAComponentsImageLoader.getImageIcon("dbspace", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                panel);
        _dbspacesPanel.setCollapsed(true);
        _dbspacesPanel.addActionListener(_collapsiblePanelActionListener);
        _dbspacesPanel.addFocusListener(_collapsiblePanelFocusListener);
        _dbspacesPanel.setOpaque(false);
        _collapsiblePanelsPanel.add(_dbspacesPanel, createCollapsiblePanelGBC(1));
    }

    /**
     * Prints the dbspaces table under the panel title, indented by 32 pixels. Example: with a
     * width of 800 the table gets 768 pixels; the name and space columns are capped at 256 each,
     * and the file column may shrink further with filename truncation to fit.
     */
    private PrintingPanel createDbspacesPrintPanel(Graphics g, int width) {
        final PrintingPanel panel = new PrintingPanel();
        final PrintingComponent pcTitle = _dbspacesPanel.createTitlePrintingComponent(g);
        panel.add(pcTitle);

        int indentX = 32;
        int gapY = 3;

        int y = pcTitle.getHeight() + gapY;
        width -= indentX;
        PrintingLabelMetadata metadatas[] = new PrintingLabelMetadata[3];
        metadatas[0] = NORMAL_PRINTING_METADATA.createCopy();
        metadatas[0].maxWidth = width / 3;
        metadatas[1] = NORMAL_PRINTING_METADATA.createCopy();
        metadatas[1].truncateToFit = true;
        metadatas[1].truncationType = PrintingLabelMetadata.FILENAME_TRUNCATION;
        metadatas[2] = metadatas[0].createCopy();
        metadatas[2].warningType = PRINTING_LABEL_WARNING_WITH_ICON;
        PrintingComponent printTable = createPrintingTable(_dbspacesTable, metadatas, width);
        printTable.setX(indentX);
        printTable.setY(y);
        panel.add(printTable);
        return panel;
    }

    /**
     * Builds the right pane in four rows: the title with its status light, the last-updated text,
     * a separator, and the scrolling column of collapsible panels, which takes all extra space.
     * createCollapsiblePanels needs _collapsiblePanelsPanel to exist first.
     */
    private void createDetailsComponents() {
        _clientNotifiers = new ArrayList<ClientNotifier>(10);
        int yPos = 0;

        _detailsLabel = new JLabel(bundle.getString("HEALTH_AND_STATISTICS"),
                SwingConstants.CENTER);
        DBDiagramUtils.boldLabelFont(_detailsLabel);
        DBDiagramUtils.increaseLabelFontSize(_detailsLabel, 4.0f);
        // The title starts with the green light, since nothing has been checked yet.
        setShowWarningAtTop(false);
        GridBagConstraints gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 5, 0, 5), 0, 0);
        _detailsPanel.add(_detailsLabel, gbc);
        yPos++;

        _refreshingLabel = new JLabel(bundle.getFormatted("LAST_UPDATED",
                _dateParser.format(new Date())));
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0);
        _detailsPanel.add(_refreshingLabel, gbc);
        yPos++;

        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        separator.setMinimumSize(separator.getPreferredSize());
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _detailsPanel.add(separator, gbc);

        _collapsiblePanelsPanel = UIUtils.createExplorerBar();
        _collapsiblePanelsPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        _collapsiblePanelsPanel.setLayout(new GridBagLayout());
        _detailsScrollPane = new JScrollPane(_collapsiblePanelsPanel);
        _detailsScrollPane.setOpaque(false);
        _detailsScrollPane.getViewport().setOpaque(false);

        createCollapsiblePanels();

        yPos++;
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _detailsPanel.add(_detailsScrollPane, gbc);
    }

    /**
     * Builds the features heading and the topology grid. The listener is created before the nodes
     * because each node creator registers it, and the mirror and arbiter nodes get a single-space
     * second line until showStaticMirroringInfo fills in names.
     */
    private void createFeaturesComponents() {
        int yPos = 0;
        _featuresLabel = new JLabel(bundle.getString("FEATURES"));
        DBDiagramUtils.boldLabelFont(_featuresLabel);
        DBDiagramUtils.increaseLabelFontSize(_featuresLabel, 4.0f);
        GridBagConstraints gbc = new GridBagConstraints(0, yPos, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0);
        _featuresPanel.add(_featuresLabel, gbc);
        yPos++;

        _topologyDiagramPanel = new TopologyPanel();
        _topologyDiagramPanel.setOpaque(false);
        _topologyDiagramPanel.setLayout(new GridBagLayout());
        gbc = new GridBagConstraints(0, yPos, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 0, 0), 0, 0); // Add some space for the
                                               // features label
        _featuresPanel.add(_topologyDiagramPanel, gbc);

        _topologyActionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                topologyNodeClicked(evt);
            }
        };

        /* Add empty struts around the topology nodes. */
        _leftTopologyStrut = new EmptyComponent();
        // Columns 0 to 4 of the topology grid: side nodes in columns 0 and 4, the database and SQL
        // Remote nodes in column 2, and struts in columns 1 and 3 set the spacing.
        gbc = new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_leftTopologyStrut, gbc);
        _midLeftTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_midLeftTopologyStrut, gbc);

        _midRightTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_midRightTopologyStrut, gbc);
        _rightTopologyStrut = new EmptyComponent();
        gbc = new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_rightTopologyStrut, gbc);

        createRemServersNode();
        createSQLRemoteNode();
        createMirrorNode(" ");
        createArbiterNode(" ");
    }

    /**
     * Wraps the on-screen features label and topology panel for printing, centring whichever is
     * narrower under the other.
     */
    private PrintingPanel createFeaturesPrintPanel() {
        final PrintingPanel panel = new PrintingPanel();
        final PrintingComponent pcLabel = new PrintingJCWrapper(_featuresLabel);
        final int y = pcLabel.getHeight() + 5;
        final PrintingComponent pcTopologyPanel = new PrintingJCWrapper(_topologyDiagramPanel);
        pcTopologyPanel.setY(y);

        /* Center the topology panel under the feature label. */
        int width = Math.max(pcLabel.getWidth(), panel.getWidth());
        if (width > pcTopologyPanel.getWidth()) {
            pcTopologyPanel.setX((width - pcTopologyPanel.getWidth()) / 2);
        }

        panel.add(pcTopologyPanel);

        /* Center the label horizontally. */
        width = panel.getWidth();
        if (width > pcLabel.getWidth()) {
            pcLabel.setX((width - pcLabel.getWidth()) / 2);
        }

        panel.add(pcLabel);
        return panel;
    }

    /**
     * Created by showStaticInfo only when the database has a transaction log. The mirror log rows
     * are always built; showStaticInfo hides them when no mirror log exists.
     */
    private void createLogsPanel() {
        JPanel panel = UIUtils.createExplorerBarGroup();
        panel.setLayout(new GridBagLayout());
        int row = 0;

        panel.add( new JLabel( bundle.getString( "TRANSACTION_LOG" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DESCRIPTION_LABEL_INSETS, 0, 0) );

        row++;
        panel.add( new JLabel( bundle.getString( "FILE_NAME" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _logFileLabel = new SybPathnameLabel(_unknownValueStr, 0);
        panel.add( _logFileLabel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.HORIZONTAL,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        panel.add( new JLabel( bundle.getString( "FREE_SPACE" ) ),
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        // The clickable wrapper stays disabled until refreshLogs finds low free space and adds a
        // notifier.
        _logSpaceClickPanel = new ClickablePanel(new GridLayout(1,1));
        _logSpaceClickPanel.setEnabled(false);
        _logSpaceLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        _logSpaceClickPanel.add(_logSpaceLabel);
        panel.add( _logSpaceClickPanel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _mirrorLogDesc = new JLabel( bundle.getString( "MIRROR_LOG" ) );
        panel.add( _mirrorLogDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          TOP_GAP_INSETS, 0, 0) );

        row++;
        _mirrorLogFileDesc = new JLabel( bundle.getString( "FILE_NAME" ) );
        panel.add( _mirrorLogFileDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _mirrorLogFileLabel = new SybPathnameLabel(_unknownValueStr, 0);
        panel.add( _mirrorLogFileLabel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.HORIZONTAL,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _mirrorLogSpaceDesc = new JLabel( bundle.getString( "FREE_SPACE" ) );
        panel.add( _mirrorLogSpaceDesc,
                   new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _mirrorLogSpaceClickPanel = new ClickablePanel(new GridLayout(1,1));
        _mirrorLogSpaceClickPanel.setEnabled(false);
        _mirrorLogSpaceLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        _mirrorLogSpaceClickPanel.add(_mirrorLogSpaceLabel);
        panel.add( _mirrorLogSpaceClickPanel,
                   new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.LINE_START,
                                          GridBagConstraints.NONE,
                                          DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Construct and register the collapsible panel that wraps this component
        _logsPanel = new DBDiagramCollapsiblePanel( bundle.getString( "TRANSACTION_LOGS_TITLE" ),
                                                    ASAComponentsImageLoader.getImageIcon( "proc", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET ),
                                                    panel );
        _logsPanel.setCollapsed( true );
        _logsPanel.addActionListener(_collapsiblePanelActionListener);
        _logsPanel.addFocusListener(_collapsiblePanelFocusListener);
        _logsPanel.setOpaque(false);
        _collapsiblePanelsPanel.add( _logsPanel, createCollapsiblePanelGBC( 2 ) );
    }
    
    /**
     * Prints the transaction log heading, an indented two-column block of file name and free
     * space, and the mirror log heading, followed by its own block when a mirror log exists. Each
     * value column starts 10 pixels right of the widest description, and values are capped to the
     * width left after that.
     */
    private PrintingPanel createLogsPrintPanel(Graphics g, int availableWidth) {
        PrintingPanel              printingPanel;
        PrintingComponent          component;
        PrintingLabel              printingLabel;
        PrintingPanel              column;
        PrintingLabelMetadata      labelMetadata;
        PrintingLabelMetadata      valueMetadata;
        String[]                   stringArray;
        PrintingLabelMetadata[]    metadataArray;
        int                        x;
        int                        y;
        final int                  HGAP    = 10;
        final int                  VGAP    = 3;
        final int                  INDENT  = 20;

        // Create the container panel
        printingPanel = new PrintingPanel();
        
        // Add the title to the container
        component = _logsPanel.createTitlePrintingComponent(g);
        printingPanel.add(component);
        x = 32;
        y = component.getHeight();
        y += VGAP;

        // Add the sub-header
        printingLabel = createPrintingLabel(bundle.getString("TRANSACTION_LOG"));
        printingLabel.setLocation(x, y);
        printingPanel.add(printingLabel);
        x += INDENT;
        y += printingLabel.getHeight();

        // Create the (left-aligned) labels column
        stringArray = new String[] { bundle.getString("FILE_NAME"),
                                     bundle.getString("FREE_SPACE") };
        labelMetadata = new PrintingLabelMetadata();
        labelMetadata.maxWidth = availableWidth / 2;
        labelMetadata.truncationType = PrintingLabelMetadata.NORMAL_TRUNCATION;
        labelMetadata.warningType    = PRINTING_LABEL_WARNING_SIZE_ONLY;
        // Both rows start with the same metadata object, so changes to labelMetadata apply to
        // every row that still refers to it.
        metadataArray = new PrintingLabelMetadata[] { labelMetadata, labelMetadata };
        column = createPrintingLabelsColumn(stringArray, null, metadataArray);
        column.setLocation(x, y);
        printingPanel.add(column);
        x += (column.getWidth() + HGAP);

        // Create the (left-aligned) values column
        stringArray = new String[] { _logFileLabel.getFullText(),
                                     _logSpaceLabel.getText() };
        valueMetadata = new PrintingLabelMetadata();
        // The file name value gets filename truncation and only the width left of x, so a long
        // path is shortened instead of running off the page.
        valueMetadata.maxWidth = availableWidth - x;
        valueMetadata.truncationType = PrintingLabelMetadata.FILENAME_TRUNCATION;
        metadataArray[0] = valueMetadata;
        labelMetadata.warningType = PRINTING_LABEL_WARNING_WITH_ICON;
        column = createPrintingLabelsColumn(stringArray, null, metadataArray);
        column.setLocation(x, y);
        printingPanel.add(column);
        x = 32;
        y += column.getHeight();

        // Add the mirror transaction log header, and its details if enabled
        y += HGAP;
        printingLabel = createPrintingLabel(_mirrorLogDesc.getText());
        printingLabel.setLocation(x, y);
        printingPanel.add(printingLabel);
        if (_mirrorLogEnabled) {
            x += INDENT;
            y += printingLabel.getHeight();

            // Create the (left-aligned) labels column
            stringArray = new String[] { bundle.getString("FILE_NAME"),
                                         bundle.getString("FREE_SPACE") };
            labelMetadata.warningType = PRINTING_LABEL_WARNING_SIZE_ONLY;
            metadataArray[0] = labelMetadata;
            column = createPrintingLabelsColumn(stringArray, null, metadataArray);
            column.setLocation(x, y);
            printingPanel.add(column);
            x += (column.getWidth() + HGAP);

            // Create the (left-aligned) values column
            stringArray = new String[] { _mirrorLogFileLabel.getFullText(),
                                         _mirrorLogSpaceLabel.getText() };
            labelMetadata.warningType = PRINTING_LABEL_WARNING_WITH_ICON;
            metadataArray[0] = valueMetadata;
            column = createPrintingLabelsColumn(stringArray, null, metadataArray);
            column.setLocation(x, y);
            printingPanel.add(column);
        }

        return printingPanel;
    }

    /**
     * Built on demand when MobiLink, QAnywhere or notifier tables are found. Fixed rows hold the
     * instructions, the refresh button and each feature's label and values, while rows are
     * reserved for tables that are only created when a system table has more than one owner.
     */
    private void createMLServerPanel() {
        _mlServerBody = UIUtils.createExplorerBarGroup();
        _mlServerBody.setLayout(new GridBagLayout());
        int row = 0;

        // Create refresh instructions
        if (_databaseVersion < 16) {
            _refreshMLServerLabel = new SybMultiLineLabel(bundle.getString("REFRESH_ML_SERVER_NOTE"));
        } else {
            _refreshMLServerLabel = new SybMultiLineLabel(bundle.getString("REFRESH_ML_SERVER_NOTE_V16_AND_LATER"));
        }
        _mlServerBody.add( _refreshMLServerLabel,
                           new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.HORIZONTAL,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Add the refresh button
        row++;
        _refreshMLServerButton = new SybButton(bundle.getString("REFRESH_ML_SERVER_BUTTON"));
        _refreshMLServerButton.addActionListener(new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                refreshMLServerClicked();
            }
        } );
        // Disabled until stopRefresh enables it at the end of a refresh, so it cannot start a
        // MobiLink query while the chain is running.
        _refreshMLServerButton.setEnabled(false);
        _mlServerBody.add( _refreshMLServerButton,
                           new GridBagConstraints(0, row, 2, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  new Insets(5,0,10,0), 0, 0) );

        // Mobilink section

        row++;
        _mobilinkLabel = new JLabel( bundle.getString( "UNKNOWN_MOBILINK" ) );
        _mlServerBody.add( _mobilinkLabel,
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Reserve a row for the MobiLink table
        row++;
        // Empty until createMobilinkTable places a scroll pane in this row.
        _mobilinkTableGridy = row;

        row++;
        _lastUploadDesc = new JLabel( bundle.getString( "LAST_UPLOAD" ) );
        _lastUploadDesc.setVisible(false);
        _mlServerBody.add( _lastUploadDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastUploadLabel = new JLabel(_unknownValueStr);
        _lastUploadLabel.setVisible(false);
        _mlServerBody.add( _lastUploadLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        row++;
        _lastDownloadDesc = new JLabel( bundle.getString( "LAST_DOWNLOAD" ) );
        _lastDownloadDesc.setVisible(false);
        _mlServerBody.add( _lastDownloadDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastDownloadLabel = new JLabel(_unknownValueStr);
        _lastDownloadLabel.setVisible(false);
        _mlServerBody.add( _lastDownloadLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // QAnywhere section

        row++;
        _qanywhereLabel = new JLabel( bundle.getString( "UNKNOWN_QANYWHERE" ) );
        _mlServerBody.add( _qanywhereLabel,
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  TOP_GAP_INSETS, 0, 0) );
        // QAnywhere is not checked for version 16 and later, so its heading is hidden there.
        _qanywhereLabel.setVisible(_databaseVersion < 16);

        // Reserve a row for the QAnywhere table
        row++;
        _qanywhereTableGridy = row;

        row++;
        _lastActivityDesc = new JLabel( bundle.getString( "LAST_ACTIVITY" ) );
        _lastActivityDesc.setVisible(false);
        _mlServerBody.add( _lastActivityDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _lastActivityLabel = new JLabel(_unknownValueStr);
        _lastActivityLabel.setVisible(false);
        _mlServerBody.add( _lastActivityLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Notifier section

        row++;
        _mlServerBody.add( new JLabel(bundle.getString("NOTIFIERS")),
                           new GridBagConstraints(0, row, 2, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  TOP_GAP_INSETS, 0, 0) );

        // Reserve a row for the notifier table
        row++;
        _notifierTableGridy = row;

        row++;
        _notifierCountDesc = new JLabel( bundle.getString( "NUMBER_OF_NOTIFIERS" ) );
        _mlServerBody.add( _notifierCountDesc,
                           new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0) );
        _notifierCountLabel = new JLabel(_unknownValueStr);
        _mlServerBody.add( _notifierCountLabel,
                           new GridBagConstraints(1, row, 1, 1, 1.0, 0.0,
                                                  GridBagConstraints.LINE_START,
                                                  GridBagConstraints.NONE,
                                                  DBDiagramUtils.ZERO_INSETS, 0, 0) );

        // Create the collapsible ML server panel

        if (_databaseVersion < 16) {
            _mlServerPanel = new DBDiagramCollapsiblePanel(bundle.getString("ML_SERVER_TITLE"),
                ASAComponentsImageLoader.getImageIcon("mlplugin", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                                                          _mlServerBody);
        } else {
            _mlServerPanel = new DBDiagramCollapsiblePanel(bundle.getString("ML_SERVER_TITLE_V16_AND_LATER"),
                ASAComponentsImageLoader.getImageIcon("mlplugin", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                                                          _mlServerBody);
        }
        _mlServerPanel.setCollapsed( true );
        _mlServerPanel.addActionListener(_collapsiblePanelActionListener);
        _mlServerPanel.addFocusListener(_collapsiblePanelFocusListener);
        _mlServerPanel.setOpaque(false);
        _collapsiblePanelsPanel.add( _mlServerPanel, createCollapsiblePanelGBC( 6 ) );
    }

	/**
	 * Prints the MobiLink, QAnywhere and notifier groups from whatever is visible on screen. For
	 * each group either the table or the single description and value pair is printed; the values
	 * of the pairs are placed afterwards in a shared column right of the widest description so all
	 * three pairs line up.
	 */
	private PrintingPanel createMLServerPrintPanel(Graphics printGraphics,
			int printPanelWidth) {

		PrintingPanel printPanel = new PrintingPanel();
		PrintingComponent titleComponent = _mlServerPanel
				.createTitlePrintingComponent(printGraphics);
		printPanel.add(titleComponent);

		int x = 32;
		int y = titleComponent.getHeight();
		y += 3;

		// tables and description labels are indented below their headings
		int indentedX = x + 20;
		// compute the remaining width after we've indented X
		int remainingPrintPanelWidth = printPanelWidth - indentedX;

		PrintingLabelMetadata pm = NORMAL_PRINTING_METADATA.createCopy();

		int leftColumnWidth = 0;

		PrintingComponent pl = createPrintingLabel(_mobilinkLabel.getText());
		pl.setLocation(x, y);
		printPanel.add(pl);
		y += pl.getHeight();

		PrintingComponent lastUploadPrintingPanel = null;
		// Prints the table only when it was created and is showing; otherwise the single-owner
		// upload and download pair is printed if visible.
		if (_mobilinkTable != null && _mobilinkScrollPane.isVisible()) {
			y += 5;
			PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[3];

			// Set up a metadata object for the table header which tells us it
			// needs truncation.
			tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[0].truncateToFit = true;
			// set up the metadata for the remaining columns
			tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[1].maxWidth = remainingPrintPanelWidth / 3;
			tempMDs[2] = tempMDs[1];

			pl = createPrintingTable(_mobilinkTable, tempMDs, remainingPrintPanelWidth);
			pl.setLocation(indentedX, y);

			printPanel.add(pl);

			y += pl.getHeight();
		} else if (_lastUploadDesc.isVisible()) {
			String[] labelTexts = new String[] { _lastUploadDesc.getText(),
					_lastDownloadDesc.getText() };
			pm.maxWidth = remainingPrintPanelWidth / 2;
			lastUploadPrintingPanel = createPrintingLabelsColumn(labelTexts,
					null, pm);
			lastUploadPrintingPanel.setLocation(indentedX, y);
			printPanel.add(lastUploadPrintingPanel);
			leftColumnWidth = lastUploadPrintingPanel.getWidth();
			y += lastUploadPrintingPanel.getHeight();
		}

		y += 10;
		// The QAnywhere heading and table are printed only for versions before 16; the last
		// activity pair is printed when its description label is visible and the QAnywhere table
		// was not printed.
		PrintingLabel lastActivityPrintingLabel = null;
		if (_databaseVersion < 16) {
			pl = createPrintingLabel(_qanywhereLabel.getText());
			pl.setLocation(x, y);
			printPanel.add(pl);
			y += pl.getHeight();

			// print the QA table data (if the table is visible)
			if (_qanywhereTable != null && _qanywhereScrollPane.isVisible()) {
				y += 5;
				PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[2];

				// Set up a metadata object for the table header which tells us it
				// needs
				// truncation.
				tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
				tempMDs[0].truncateToFit = true;
				// set up the metadata for the second column
				tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
				tempMDs[1].maxWidth = remainingPrintPanelWidth / 2;

				pl = createPrintingTable(_qanywhereTable, tempMDs, remainingPrintPanelWidth);
				pl.setLocation(indentedX, y);

				printPanel.add(pl);

				y += pl.getHeight();
			}
		}

		// Print the last activity description when the QAnywhere table isn't printed
		if ((_databaseVersion >= 16 || _qanywhereTable == null || !_qanywhereScrollPane
				.isVisible()) && _lastActivityDesc.isVisible()) {
			pm.maxWidth = remainingPrintPanelWidth / 2;
			lastActivityPrintingLabel = createPrintingLabel(_lastActivityDesc
					.getText());
			pm.truncateLabel(lastActivityPrintingLabel);
			lastActivityPrintingLabel.setLocation(indentedX, y);
			printPanel.add(lastActivityPrintingLabel);
			leftColumnWidth = Math.max(leftColumnWidth,
					lastActivityPrintingLabel.getWidth());
			y += lastActivityPrintingLabel.getHeight();
		}

		y += 10;
		PrintingLabel notifierCountLabel = null;

		PrintingComponent notifierLabel = createPrintingLabel(bundle.getString("NOTIFIERS"));
		notifierLabel.setLocation(x, y);
		printPanel.add(notifierLabel);
		y += notifierLabel.getHeight();

		if (_notifierTable != null && _notifierScrollPane.isVisible()) {
			y += 5;
			PrintingLabelMetadata[] tempMDs = new PrintingLabelMetadata[2];

			// Set up a metadata object for the table header which tells us it
			// needs
			// truncation.
			tempMDs[0] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[0].truncateToFit = true;
			// set up the metadata for the second column
			tempMDs[1] = NORMAL_PRINTING_METADATA.createCopy();
			tempMDs[1].maxWidth = remainingPrintPanelWidth / 3;

			pl = createPrintingTable(_notifierTable, tempMDs, remainingPrintPanelWidth);
			pl.setLocation(indentedX, y);
			printPanel.add(pl);
			y += pl.getHeight();
		} else if (_notifierCountDesc.isVisible()) {
			pm.maxWidth = remainingPrintPanelWidth / 2;
			notifierCountLabel = createPrintingLabel(_notifierCountDesc
					.getText());
			pm.truncateLabel(notifierCountLabel);
			notifierCountLabel.setLocation(indentedX, y);
			printPanel.add(notifierCountLabel);
			leftColumnWidth = Math.max(leftColumnWidth,
					notifierCountLabel.getWidth());
		}

		/*
		 * Move to the right of the widest left column label so that the
		 * values stay aligned horizontally.
		 */
		x = indentedX + leftColumnWidth;
		// Example: with an indented x of 52 and a widest description of 90 pixels, every value
		// starts at 152.
		x += 10;

		// Only print this set if we didn't print it above - i.e. the data table
		// isn't visible.
		if (lastUploadPrintingPanel != null) {
			String[] texts = new String[] { _lastUploadLabel.getText(),
					_lastDownloadLabel.getText() };
			pm = NORMAL_PRINTING_METADATA.createCopy();
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingComponent pc = createPrintingLabelsColumn(texts, null, pm);
			pc.setLocation(x, lastUploadPrintingPanel.getY());
			printPanel.add(pc);
		}

		// Only print this set if we didn't print it above - i.e. the data table
		// isn't visible.
		if (lastActivityPrintingLabel != null) {
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingLabel valueLabel = createPrintingLabel(_lastActivityLabel.getText());
			pm.truncateLabel(valueLabel);
			valueLabel.setLocation(x, lastActivityPrintingLabel.getY());
			printPanel.add(valueLabel);
		}

		if (notifierCountLabel != null) {
			pm.maxWidth = remainingPrintPanelWidth - x;
			PrintingLabel valueLabel = createPrintingLabel(_notifierCountLabel.getText());
			pm.truncateLabel(valueLabel);
			valueLabel.setLocation(x, notifierCountLabel.getY());
			printPanel.add(valueLabel);
		}

		return printPanel;
	}

	/**
	 * Placed at (0,2), the bottom of the left column below the arbiter; starts disabled like the
	 * arbiter.
	 */
	private void createMirrorNode(String description) {
		_mirrorNode = new TopologyNode(bundle.getString("MIRROR_NODE"),
				Integer.MAX_VALUE, description, 100,
				ASAComponentsImageLoader.getImageIcon("database", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
				4, true, true, bundle
						.getString("DB_MIRRORING_FEATURE"));
		_mirrorNode.setEnabled(false);
		_mirrorNode.addActionListener(_topologyActionListener);

		// Insert the mirror node in row 2
		_mirrorNodeGBC = new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.PAGE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		_topologyDiagramPanel.add(_mirrorNode, _mirrorNodeGBC);
	}

	/**
	 * Builds every mirroring row once, covering both the legacy layout and the SYSMIRRORSERVER
	 * layout, plus the copy servers table; showMirroringDetails and refreshMirroring decide which
	 * rows are visible for the current mode and role.
	 */
	private void createMirroringPanel() {
		JPanel mirroringExplorerBarGroup = UIUtils.createExplorerBarGroup();
		GridBagLayout gbl = new GridBagLayout();
		mirroringExplorerBarGroup.setLayout(gbl);
		int row = 0;

		// Read-only notice shown instead of the details when this server is a mirror or copy in
		// the non-legacy layout.
		_copyNodeMLL = new SybMultiLineLabel(
				bundle.getString("MIRROR_READ_ONLY_NOTICE"), 80);
		GridBagConstraints gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_copyNodeMLL, gbc);
		++row;

		_mirroringLabel = new SybMultiLineLabel("");
		gbc = new GridBagConstraints(0, row, 2, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringLabel, gbc);
		++row;

		_pstLabel = new JLabel(bundle.getString("PRIMARY_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_pstLabel, gbc);
		++row;

		_psLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_psLabel, gbc);
		_primaryNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_primaryNameLabel, gbc);
		++row;

		_psfLabel = new JLabel(bundle.getString("STATE_FILE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_psfLabel, gbc);
		_primaryStateFileLabel = new SybPathnameLabel(_unknownValueStr,
				0);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_primaryStateFileLabel, gbc);
		++row;

		_astLabel = new JLabel(bundle.getString("ARBITER_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_astLabel, gbc);
		++row;

		_anLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_anLabel, gbc);
		_arbiterNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_arbiterNameLabel, gbc);
		++row;

		_asLabel = new JLabel(bundle.getString("STATUS"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_asLabel, gbc);
		_arbiterStatusClickPanel = new ClickablePanel(new GridLayout(1, 1));
		_arbiterStatusClickPanel.setEnabled(false);
		_arbiterStatusLabel = DBDiagramUtils
				.createJLabelForWarning(_unknownValueStr);
		_arbiterStatusClickPanel.add(_arbiterStatusLabel);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_arbiterStatusClickPanel, gbc);
		++row;

		_mstLabel = new JLabel(bundle.getString("MIRROR_SERVER"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mstLabel, gbc);
		++row;

		_mnLabel = new JLabel(bundle.getString("NAME"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mnLabel, gbc);
		_mirrorNameLabel = new SybLimitedWidthLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirrorNameLabel, gbc);
		++row;

		_mstatLabel = new JLabel(bundle.getString("STATUS"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mstatLabel, gbc);
		_mirrorStatusClickPanel = new ClickablePanel(new GridLayout(1, 1));
		_mirrorStatusClickPanel.setEnabled(false);
		_mirrorStatusLabel = DBDiagramUtils
				.createJLabelForWarning(_unknownValueStr);
		_mirrorStatusClickPanel.add(_mirrorStatusLabel);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirrorStatusClickPanel, gbc);
		++row;

		_mssLabel = new JLabel(bundle.getString("MIRRORING_SYSTEM"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mssLabel, gbc);
		++row;

		_msLabel = new JLabel(bundle.getString("STATE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_msLabel, gbc);
		_mirroringStateLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringStateLabel, gbc);
		++row;

		_mmLabel = new JLabel(bundle.getString("MODE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mmLabel, gbc);
		_mirroringModeLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringModeLabel, gbc);
		++row;

		_mseqLabel = new JLabel(bundle.getString("SEQUENCE"));
		gbc = new GridBagConstraints(0, row, 1, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				INDENTED_DESCRIPTION_LABEL_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mseqLabel, gbc);
		_mirroringSeqLabel = new JLabel(_unknownValueStr);
		gbc = new GridBagConstraints(1, row, 1, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				DBDiagramUtils.ZERO_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mirroringSeqLabel, gbc);
		++row;

		_mcdLabel = new JLabel(bundle.getString("MIRROR_COPY_SERVERS"));
		gbc = new GridBagConstraints(0, row, 2, 1, 0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				TOP_GAP_INSETS, 0, 0);
		mirroringExplorerBarGroup.add(_mcdLabel, gbc);

		final String[] tableColumnHeaders = new String[]{
						bundle.getString("SERVER_NAME_COLUMN"),
						bundle.getString("STATE_COLUMN"),
						bundle.getString("NUM_CONNS_COLUMN") };
		_copyServersTableModel = new StatisticsTableModel(
				tableColumnHeaders.length,
				tableColumnHeaders, 5);
		_copyServersTable = new JTable(_copyServersTableModel);
		TableColumnModel cm = _copyServersTable.getColumnModel();
		// Same table setup as the other sections: header tooltips, sorting, no selection or focus,
		// and a zero-row viewport until data arrives.
		_copyServersTable.setTableHeader(new ToolTipTableHeader(cm));
		_copyServersTable.setAutoCreateRowSorter(true);
		_copyServersTable.setColumnSelectionAllowed(false);
		_copyServersTable.setDefaultRenderer(Object.class,
				_toolTipCellRenderer);
		_copyServersTable.setFocusable(false);
		resizeTable(_copyServersTable, 0);

		_copyServersTable.setRowSelectionAllowed(false);
		_copyServersTable.getTableHeader().setReorderingAllowed(false);
		++row;

		gbc = new GridBagConstraints(0, row, 3, 1, 1, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(5, 20, 0, 0), 0, 0);
		_copyServersTableScrollPane = new JScrollPane(_copyServersTable);
		mirroringExplorerBarGroup.add(_copyServersTableScrollPane, gbc);

		// And finally we add the whole mirroring panel (with all the above in it)
		// to the collapsible panels panel.
		_mirroringPanel = new DBDiagramCollapsiblePanel(bundle
				.getString("DATABASE_MIRROR_TITLE"), ASAComponentsImageLoader
				.getImageIcon("mirroring_server", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
				mirroringExplorerBarGroup);
		_mirroringPanel.setCollapsed(true);
		_mirroringPanel.addActionListener(_collapsiblePanelActionListener);
		_mirroringPanel.addFocusListener(_collapsiblePanelFocusListener);
		_mirroringPanel.setOpaque(false);
		_collapsiblePanelsPanel.add(_mirroringPanel,
				createCollapsiblePanelGBC(4));
	}

    /**
     * Creates a PrintingPanel containing printing components for the Mirroring
     * panel's contents.
     *
     * @param graphics         A graphics context.
     * @param availablePageMax The maximum width of a page's printable area.
     *
     * @return The created PrintingPanel.
     */
    private PrintingPanel createMirroringPrintPanel(Graphics graphics, int availablePageMax)
    {
        // Prints either the full mirroring details or, for a mirror or copy server outside the
        // legacy layout, only the read-only notice.
        PrintingPanel mirroringPrintPanel = new PrintingPanel();
        PrintingComponent mirroringTitle = _mirroringPanel.createTitlePrintingComponent(graphics);
        mirroringPrintPanel.add(mirroringTitle);
        int y = mirroringTitle.getHeight();
        y += 3;

        PrintingLabel readOnlyNoticeLabel;
        // Every description column is built first so that the values of all four groups can share
        // one x position right of the widest description.
        if (_legacyMirroringUsage || (!_mirrorRole.equalsIgnoreCase("copy") && !_mirrorRole.equalsIgnoreCase("mirror")))
        {
            final int TEXT_INDENT_X = 32 + 20;

            String[] mirrorLabels;
            if (_legacyMirroringUsage)
            {
                mirrorLabels = new String[2];
                mirrorLabels[0] = bundle.getString("NAME");
                mirrorLabels[1] = bundle.getString("STATE_FILE");
            } // if
            else
                mirrorLabels = new String[]{bundle.getString("NAME")};
            PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
            metadata.maxWidth = availablePageMax / 2;
            PrintingComponent mirrorLabelsColumn = createPrintingLabelsColumn(mirrorLabels, null, metadata);
            mirrorLabelsColumn.setX(TEXT_INDENT_X);

            final int LABEL_SUB_INDENT_X = 32;

            String[] serverLabels = new String[2];
            serverLabels[0] = bundle.getString("NAME");
            serverLabels[1] = bundle.getString("STATUS");
            boolean[] warningAdds = new boolean[2];
            warningAdds[0] = false;
            warningAdds[1] = _arbiterStatusClickPanel.isEnabled();
            metadata.warningType = PRINTING_LABEL_WARNING_SIZE_ONLY;
            PrintingComponent arbiterLabelsColumn = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            arbiterLabelsColumn.setX(TEXT_INDENT_X);
            warningAdds[1] = _mirrorStatusClickPanel.isEnabled();
            PrintingComponent mirrorServerLabelsColumn = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            mirrorServerLabelsColumn.setX(TEXT_INDENT_X);

            String[] systemLabels = new String[3];
            systemLabels[0] = bundle.getString("STATE");
            systemLabels[1] = bundle.getString("MODE");
            systemLabels[2] = bundle.getString("SEQUENCE");
            PrintingComponent mirroringSystemLabelsColumn = createPrintingLabelsColumn(systemLabels, null, metadata);
            mirroringSystemLabelsColumn.setX(TEXT_INDENT_X);
            final int COLUMN_DISTANCE_X = 10;
            int nextX = TEXT_INDENT_X;
            // Example: description columns 60, 70, 70 and 80 pixels wide put every value at 52 +
            // 80 + 10 = 142.
            nextX += Math.max(Math.max(mirrorLabelsColumn.getWidth(), arbiterLabelsColumn.getWidth()), Math.max(mirrorServerLabelsColumn.getWidth(), mirroringSystemLabelsColumn.getWidth()));
            nextX += COLUMN_DISTANCE_X;

            PrintingComponent serverTitle = createPrintingLabel(bundle.getString("PRIMARY_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirrorLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirrorLabelsColumn);
            // The label arrays are reused for the values; this works because each labels column
            // has already been turned into PrintingLabels by the time the array is overwritten.
            mirrorLabels[0] = _primaryNameLabel.getText();
            metadata.maxWidth = availablePageMax - nextX;
            PrintingLabelMetadata[] metadataArray;
            if (_legacyMirroringUsage)
            {
                mirrorLabels[1] = _primaryStateFileLabel.getFullText();
                PrintingLabelMetadata stateFileMetadata = metadata.createCopy();
                stateFileMetadata.truncationType = PrintingLabelMetadata.FILENAME_TRUNCATION;
                metadataArray = new PrintingLabelMetadata[2];
                metadataArray[0] = metadata;
                metadataArray[1] = stateFileMetadata;
            } // if
            else
                metadataArray = new PrintingLabelMetadata[]{metadata};
            PrintingComponent mirrorLabelsColumn2 = createPrintingLabelsColumn(mirrorLabels, null, metadataArray);
            mirrorLabelsColumn2.setLocation(nextX, y);
            mirroringPrintPanel.add(mirrorLabelsColumn2);
            y += mirrorLabelsColumn2.getHeight();

            final int SERVER_DISTANCE_Y = 10;
            y += SERVER_DISTANCE_Y;
            serverTitle = createPrintingLabel(bundle.getString("ARBITER_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            arbiterLabelsColumn.setY(y);
            mirroringPrintPanel.add(arbiterLabelsColumn);
            serverLabels[0] = _arbiterNameLabel.getText();
            serverLabels[1] = _arbiterStatusLabel.getText();
            // The status row uses the icon warning style only when its click panel was enabled by
            // a refresh warning.
            warningAdds[1] = _arbiterStatusClickPanel.isEnabled();
            metadata.warningType = PRINTING_LABEL_WARNING_WITH_ICON;
            PrintingComponent arbiterLabelsColumn2 = createPrintingLabelsColumn(serverLabels, warningAdds, metadata);
            arbiterLabelsColumn2.setLocation(nextX, y);
            mirroringPrintPanel.add(arbiterLabelsColumn2);
            y += arbiterLabelsColumn2.getHeight();

            y += SERVER_DISTANCE_Y;
            serverTitle = createPrintingLabel(bundle.getString("MIRROR_SERVER"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirrorServerLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirrorServerLabelsColumn);
            serverLabels[0] = _mirrorNameLabel.getText();
            serverLabels[1] = _mirrorStatusLabel.getText();
            warningAdds[1] = _mirrorStatusClickPanel.isEnabled();
            PrintingComponent mirrorLabels2Column = createPrintingLabelsColumn(serverLabels,  warningAdds, metadata);
            mirrorLabels2Column.setLocation(nextX, y);
            mirroringPrintPanel.add(mirrorLabels2Column);
            y += mirrorLabels2Column.getHeight();
            y += SERVER_DISTANCE_Y;

            serverTitle = createPrintingLabel(bundle.getString("MIRRORING_SYSTEM"));
            serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
            mirroringPrintPanel.add(serverTitle);
            y += serverTitle.getHeight();
            mirroringSystemLabelsColumn.setY(y);
            mirroringPrintPanel.add(mirroringSystemLabelsColumn);
            systemLabels[0] = _mirroringStateLabel.getText();
            systemLabels[1] = _mirroringModeLabel.getText();
            systemLabels[2] = _mirroringSeqLabel.getText();
            PrintingComponent mirroringSystemLabels2Column = createPrintingLabelsColumn(systemLabels, null, metadata);
            mirroringSystemLabels2Column.setLocation(nextX, y);
            mirroringPrintPanel.add(mirroringSystemLabels2Column);
            y += mirroringSystemLabels2Column.getHeight();

            // Copy servers are printed only in the non-legacy layout, for a server that is neither
            // mirror nor copy, and only when the table has rows.
            if (!_legacyMirroringUsage && !_mirrorRole.equalsIgnoreCase("mirror") && !_mirrorRole.equalsIgnoreCase("copy") && (_copyServersTable.getRowCount() > 0))
            {
                y += SERVER_DISTANCE_Y;
                serverTitle = createPrintingLabel(bundle.getString("MIRROR_COPY_SERVERS"));
                serverTitle.setLocation(LABEL_SUB_INDENT_X, y);
                mirroringPrintPanel.add(serverTitle);
                y += serverTitle.getHeight();
                y += 5;
                int maxCellWidth = availablePageMax - LABEL_SUB_INDENT_X;
                PrintingLabelMetadata[] cellMetadata = new PrintingLabelMetadata[3];
                cellMetadata[0] = NORMAL_PRINTING_METADATA.createCopy();
                cellMetadata[0].maxWidth = maxCellWidth / 3;
                cellMetadata[1] = NORMAL_PRINTING_METADATA.createCopy();
                cellMetadata[2] = NORMAL_PRINTING_METADATA.createCopy();
                PrintingComponent copyServersTable = createPrintingTable(_copyServersTable, cellMetadata, maxCellWidth);
                copyServersTable.setX(LABEL_SUB_INDENT_X);
                copyServersTable.setY(y);
                mirroringPrintPanel.add(copyServersTable);
            } // if
        } // if
        else
        {
            // The notice is placed one label height below the title.
            readOnlyNoticeLabel = new PrintingLabel(bundle.getString("MIRROR_READ_ONLY_NOTICE"), _printingTextFont, _printingTextMetrics, _printingTextColor);
            mirroringPrintPanel.add(readOnlyNoticeLabel);
            readOnlyNoticeLabel.setY(y + readOnlyNoticeLabel.getHeight());
        } // else

        return mirroringPrintPanel;
    } // createMirroringPrintPanel()

    // Create the MobiLink node at the topology tab.
    private void createMobilinkNode()
    {
        // Top of the right column at (4,0); created during a MobiLink refresh even when MobiLink
        // is absent, in which case it stays disabled and clicking it shows help.
        _mobilinkNode = new TopologyNode(bundle.getString("MOBILINK_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("MOBILINK_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("mlplugin", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), 4, true, false, bundle.getString("MOBILINK_FEATURE"));
        _mobilinkNode.setEnabled(false);
        _mobilinkNode.addActionListener(_topologyActionListener);
        _mobilinkNodeGBC = new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_mobilinkNode, _mobilinkNodeGBC);
    } // createMobilinkNode()

    // Create the Mobilink servers table on the dashboard.
    private void createMobilinkTable()
    {
        // Created only when ml_subscription has several owners; it goes into the row reserved by
        // createMLServerPanel.
        final String[] mlColumnNames = new String[3];
        mlColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        mlColumnNames[1] = bundle.getString("LAST_UPLOAD_COLUMN");
        mlColumnNames[2] = bundle.getString("LAST_DOWNLOAD_COLUMN");
        _mobilinkTableModel = new StatisticsTableModel(3, mlColumnNames, 2);
        _mobilinkTable = new JTable(_mobilinkTableModel);
        _mobilinkTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _mobilinkTable.setTableHeader(new ToolTipTableHeader(_mobilinkTable.getColumnModel()));
        _mobilinkTable.setAutoCreateRowSorter(true);
        _mobilinkTable.setColumnSelectionAllowed(false);
        _mobilinkTable.setFocusable(false);
        resizeTable(_mobilinkTable, 0);
        _mobilinkTable.setRowSelectionAllowed(false);
        _mobilinkTable.getTableHeader().setReorderingAllowed(false);
        _mobilinkScrollPane = new JScrollPane(_mobilinkTable);
        GridBagConstraints mlServerTableGBC = new GridBagConstraints(0, _mobilinkTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_mobilinkScrollPane, mlServerTableGBC);
    } // createMobilinkTable()

    // Create the number of notifiers per ML server table on the dashboard.
    private void createNotifierTable()
    {
        // Created only when ml_property has several owners; one row per owner with its notifier
        // count.
        final String[] notifierTableColumnNames = new String[2];
        notifierTableColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        notifierTableColumnNames[1] = bundle.getString("NUMBER_OF_NOTIFIERS_COLUMN");
        _notifierTableModel = new StatisticsTableModel(2, notifierTableColumnNames, 2);
        _notifierTable = new JTable(_notifierTableModel);
        TableColumnModel colModel = _notifierTable.getColumnModel();
        colModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _notifierTable.setTableHeader(new ToolTipTableHeader(colModel));
        _notifierTable.setAutoCreateRowSorter(true);
        _notifierTable.setColumnSelectionAllowed(false);
        _notifierTable.setFocusable(false);
        resizeTable(_notifierTable, 0);
        _notifierTable.setRowSelectionAllowed(false);
        _notifierTable.getTableHeader().setReorderingAllowed(false);
        _notifierScrollPane = new JScrollPane(_notifierTable);
        GridBagConstraints notifierTableGBC = new GridBagConstraints(0, _notifierTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_notifierScrollPane, notifierTableGBC);
    } // createNotifierTable()

    // Create the QAnywhere node at the dashboard.
    private void createQAnywhereNode()
    {
        // Middle of the right column at (4,1), created only for versions before 16.
        _qanywhereNode = new TopologyNode(bundle.getString("QANYWHERE_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("QANYWHERE_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("qaplugin", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), 4, true, false, bundle.getString("QANYWHERE_FEATURE"));
        _qanywhereNode.setEnabled(false);
        _qanywhereNode.addActionListener(_topologyActionListener);
        _qanywhereNodeGBC = new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.LEFT_INSETS, 0, 0);
        _topologyDiagramPanel.add(_qanywhereNode, _qanywhereNodeGBC);
    } // createQAnywhereNode()

    // Create the QAnywhere servers table on the dashboard.
    private void createQAnywhereTable()
    {
        // Created only when ml_qa_messages has several owners; one row per owner with its last
        // activity time.
        final String[] qAnywhereColumnNames = new String[2];
        qAnywhereColumnNames[0] = bundle.getString("TABLE_OWNER_COLUMN");
        qAnywhereColumnNames[1] = bundle.getString("LAST_ACTIVITY_COLUMN");
        _qanywhereTableModel = new StatisticsTableModel(2, qAnywhereColumnNames, 2);
        _qanywhereTable = new JTable(_qanywhereTableModel);
        _qanywhereTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _qanywhereTable.setTableHeader(new ToolTipTableHeader(_qanywhereTable.getColumnModel()));
        _qanywhereTable.setAutoCreateRowSorter(true);
        _qanywhereTable.setColumnSelectionAllowed(false);
        _qanywhereTable.setFocusable(false);
        resizeTable(_qanywhereTable, 0);
        _qanywhereTable.setRowSelectionAllowed(false);
        _qanywhereTable.getTableHeader().setReorderingAllowed(false);
        _qanywhereScrollPane = new JScrollPane(_qanywhereTable);
        GridBagConstraints qAnywhereTableGBC = new GridBagConstraints(0, _qanywhereTableGridy, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, ML_SERVER_TABLE_INSETS, 0, 0);
        _mlServerBody.add(_qanywhereScrollPane, qAnywhereTableGBC);
    } // createQAnywhereTable()

    // Create the remote servers node at the dashboard.
    private void createRemServersNode()
    {
        // Bottom of the right column at (4,2); created with the other base nodes so it is always
        // present.
        _remServersNode = new TopologyNode(bundle.getString("REMOTE_SERVERS_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("REMOTE_SERVERS_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("remserver", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), 4, true, true, bundle.getString("REMOTE_SERVERS_FEATURE"));
        _remServersNode.setEnabled(false);
        _remServersNode.addActionListener(_topologyActionListener);
        _remServersNodeGBC = new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_remServersNode, _remServersNodeGBC);
    } // createRemServersNode()

    // Create the Remote Servers panel on the dashboard.
    private void createRemServersPanel()
    {
        // Created on the first refresh that finds rows in SYS.SYSSERVER; the status column uses
        // the warning renderer so failed servers are highlighted.
        JPanel remServersPanelInExplorerBarGroup = UIUtils.createExplorerBarGroup();
        remServersPanelInExplorerBarGroup.setLayout(new GridLayout(1, 1));
        final String[] remServerCols = new String[3];
        remServerCols[0] = bundle.getString("NAME_COLUMN");
        remServerCols[1] = bundle.getString("INFO_COLUMN");
        remServerCols[2] = bundle.getString("STATUS_COLUMN");
        _remServersTableModel = new StatisticsTableModel(3, remServerCols, 5);
        _remServersCellPanels = new ArrayList<CellPanel>(5);
        _remServersTable = new JTable(_remServersTableModel);
        TableColumnModel colModel = _remServersTable.getColumnModel();
        colModel.getColumn(2).setCellRenderer(new WarningAwareCellRenderer(_remServersTableModel));
        _remServersTable.setTableHeader(new ToolTipTableHeader(colModel));
        _remServersTable.setAutoCreateRowSorter(true);
        _remServersTable.setColumnSelectionAllowed(false);
        _remServersTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _remServersTable.setFocusable(false);
        resizeTable(_remServersTable, 0);
        _remServersTable.setRowSelectionAllowed(false);
        _remServersTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane remServersTableScrollPane = new JScrollPane(_remServersTable);
        remServersPanelInExplorerBarGroup.add(remServersTableScrollPane);
        _remServersPanel = new DBDiagramCollapsiblePanel(bundle.getString("REMOTE_SERVERS_TITLE"), ASAComponentsImageLoader.getImageIcon("remserver", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), remServersPanelInExplorerBarGroup);
        _remServersPanel.setCollapsed(true);
        _remServersPanel.addActionListener(_collapsiblePanelActionListener);
        _remServersPanel.addFocusListener(_collapsiblePanelFocusListener);
        _remServersPanel.setOpaque(false);
        _collapsiblePanelsPanel.add(_remServersPanel, createCollapsiblePanelGBC(5));
    } // createRemServersPanel()

    /**
     * Creates a PrintingPanel containing printing components for the Remote
     * Servers panel's contents.
     *
     * @param graphics         A graphics context.
     * @param availablePageMax The maximum width of a page's printable area.
     *
     * @return The created PrintingPanel.
     */
    private PrintingPanel createRemServersPrintPanel(Graphics graphics, int availablePageMax)
    {
        // Prints the remote servers table indented by 32. The name and status columns are capped
        // at a third of the table width and the status column keeps the warning icon for failed
        // rows; only the info column is truncated to fit.
        PrintingPanel remServersPrintPanel = new PrintingPanel();
        PrintingComponent remServersTitle = _remServersPanel.createTitlePrintingComponent(graphics);
        remServersPrintPanel.add(remServersTitle);
        final int TEXT_INDENT_X = 32;
        int y = remServersTitle.getHeight();
        y += 3;

        int maxCellWidth = availablePageMax - TEXT_INDENT_X;
        PrintingLabelMetadata[] cellMetadata = new PrintingLabelMetadata[3];
        cellMetadata[0] = NORMAL_PRINTING_METADATA.createCopy();
        cellMetadata[0].maxWidth = maxCellWidth / 3;
        cellMetadata[1] = NORMAL_PRINTING_METADATA.createCopy();
        cellMetadata[1].truncateToFit = true;
        cellMetadata[2] = cellMetadata[0].createCopy();
        cellMetadata[2].warningType = PRINTING_LABEL_WARNING_WITH_ICON;
        PrintingComponent remServersTable = createPrintingTable(_remServersTable, cellMetadata, maxCellWidth);
        remServersTable.setX(TEXT_INDENT_X);
        remServersTable.setY(y);
        remServersPrintPanel.add(remServersTable);

        return remServersPrintPanel;
    } // createRemServersPrintPanel()

    // Create the SQL Remote node at the dashboard.
    private void createSQLRemoteNode()
    {
        // Below the database node at (2,2); TopologyPanel draws a vertical line down to it.
        _sqlRemoteNode = new TopologyNode(bundle.getString("SQL_REMOTE_NODE_ONE"), Integer.MAX_VALUE, bundle.getString("SQL_REMOTE_NODE_TWO"), Integer.MAX_VALUE, ASAComponentsImageLoader.getImageIcon("sruser", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET), 4, true, false, bundle.getString("SQL_REMOTE_FEATURE"));
        _sqlRemoteNode.setEnabled(false);
        _sqlRemoteNode.addActionListener(_topologyActionListener);
        _sqlRemoteNodeGBC = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.PAGE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        _topologyDiagramPanel.add(_sqlRemoteNode, _sqlRemoteNodeGBC);
    }

    //////////////////////////////////////////////////////////////////////
    // Private methods
    //////////////////////////////////////////////////////////////////////

    /**
     * Creates the panel that displays SQL Remote stats.
     */
    private void createSQLRemotePanel() {

        // Created on the first refresh that finds SQL Remote users; one row per remote user with
        // send and receive times.
        JPanel statisticsPanel = UIUtils.createExplorerBarGroup();
        statisticsPanel.setLayout(new GridLayout(1, 1));

        String[] columnNames = { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("TIME_SENT_COLUMN"),
                bundle.getString("TIME_RECEIVED_COLUMN") };
        _sqlRemoteTableModel = new StatisticsTableModel(3, columnNames, 5);

        _sqlRemoteTable = new JTable(_sqlRemoteTableModel);
        TableColumnModel colModel = _sqlRemoteTable.getColumnModel();
        ToolTipTableHeader header = new ToolTipTableHeader(colModel);
        _sqlRemoteTable.setTableHeader(header);
        _sqlRemoteTable.setAutoCreateRowSorter(true);
        _sqlRemoteTable.setColumnSelectionAllowed(false);
        _sqlRemoteTable.setDefaultRenderer(Object.class, _toolTipCellRenderer);
        _sqlRemoteTable.setFocusable(false);
        resizeTable(_sqlRemoteTable, 0);
        _sqlRemoteTable.setRowSelectionAllowed(false);
        _sqlRemoteTable.getTableHeader().setReorderingAllowed(false);

        JScrollPane scrollPane = new JScrollPane(_sqlRemoteTable);
        statisticsPanel.add(scrollPane);

        // Create Panel
        _sqlRemotePanel = new DBDiagramCollapsiblePanel(bundle.getString("SQL_REMOTE_TITLE"),
                ASAComponentsImageLoader.getImageIcon("sruser", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                statisticsPanel);
        _sqlRemotePanel.setCollapsed(true);
        _sqlRemotePanel.addActionListener(_collapsiblePanelActionListener);
        _sqlRemotePanel.addFocusListener(_collapsiblePanelFocusListener);
        _sqlRemotePanel.setOpaque(false);
        _collapsiblePanelsPanel.add(_sqlRemotePanel, createCollapsiblePanelGBC(7));
    } // createSQLRemotePanel

    /**
     * Creates a Print-Panel containing the SQL Remote Statistics
     *
     * @param g The graphics used to create the printing components
     * @param availableWidth The width available to print the information
     */
    private PrintingPanel createSQLRemotePrintPanel(Graphics g, int availableWidth) {
        // Prints the SQL Remote table indented by 32; the user column is capped at a third of the
        // width and the two time columns share one truncate-to-fit metadata object.
        PrintingPanel panel = new PrintingPanel();

        PrintingComponent printingTitle = _sqlRemotePanel.createTitlePrintingComponent(g);
        panel.add(printingTitle);

        int tableX = 32;
        int tableY = printingTitle.getHeight();

        tableY += 3;

        int tableWidth = availableWidth - tableX;

        PrintingLabelMetadata[] metadata = new PrintingLabelMetadata[3];

        // Col 1 label metadata (only fits a third of table's width)
        metadata[0] = NORMAL_PRINTING_METADATA.createCopy();
        metadata[0].maxWidth = tableWidth / 3;

        // Other two cols can adapt until the maximum width is reached
        metadata[1] = NORMAL_PRINTING_METADATA.createCopy();
        metadata[1].truncateToFit = true;
        metadata[2] = metadata[1];

        PrintingComponent table = createPrintingTable(_sqlRemoteTable, metadata,
                tableWidth);
        table.setX(tableX);
        table.setY(tableY);

        panel.add(table);

        return panel;
    } // createSQLRemotePrintPanel

    /**
     * Creates the components of the static information panel.
     */
    private void createStaticInfoComponents() {

        // Create name label
        _dbNameLabel = new SybLimitedWidthLabel(360);
        // The name label is bold, 4 points larger, capped at 360 pixels and shows the server or
        // engine icon.
        DBDiagramUtils.boldLabelFont(_dbNameLabel);
        DBDiagramUtils.increaseLabelFontSize(_dbNameLabel, 4.0f);
        _dbNameLabel.setIcon(_dbIcon);
        _dbNameLabel.setIconTextGap(5);
        _dbNameLabel.setText(_unknownValueStr);

        GridBagConstraints nameConstraints = new GridBagConstraints(0, 0, 1,
                1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0);
        _staticInfoPanel.add(_dbNameLabel, nameConstraints);

        // Create content panel
        JPanel contentPanel = new JPanel(new GridBagLayout());
        contentPanel.setBorder(null);
        contentPanel.setOpaque(false);
        GridBagConstraints gbc = new GridBagConstraints(0, 1, 1, 1,
                1.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0);
        _staticInfoPanel.add(contentPanel, gbc);

        int offset = 0;

        // Create components in content panel
        contentPanel.add(new JLabel(bundle.getString("VERSION")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _versionLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_versionLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PLATFORM")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _platformLabel = new SybLimitedWidthLabel();
        _platformLabel.setText(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_platformLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("HOST_NAME")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _hostNameLabel = new SybLimitedWidthLabel(180);
        _hostNameLabel.setText(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_hostNameLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PORT_NUMBER")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _portLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_portLabel, gbc);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("WEB_PORT_NUMBER")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _webPortLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_webPortLabel, gbc);

        offset++;
        // Alternate name description and value labels, hidden by default
        _alternateNameDesc = new JLabel(bundle.getString("ALTERNATE_NAME"));
        _alternateNameDesc.setVisible(false);
        contentPanel.add(_alternateNameDesc,
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));

        _alternateNameLabel = new SybLimitedWidthLabel(180);
        _alternateNameLabel.setText(_unknownValueStr);
        _alternateNameLabel.setVisible(false);

        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_alternateNameLabel, gbc);

        _alternateNameDesc.setVisible(false);
        _alternateNameLabel.setVisible(false);

        offset++;
        contentPanel.add(new JLabel(bundle.getString("PAGE_SIZE")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _pageSizeLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_pageSizeLabel, gbc);

        offset++;
        // In-memory mode label
        _inMemoryLabel = new JLabel();
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the in-memory label spans the rest
        // of its row.
        gbc = new GridBagConstraints(0, offset, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        contentPanel.add(_inMemoryLabel, gbc);

        _inMemoryLabel.setVisible(false);

        offset++;
        // Check for Updates button
        _checkForUpdatesButton = new SybButton(bundle.getString("CHECK_FOR_UPDATES"));
        // The button hands the update check to the client.
        _checkForUpdatesButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                checkForUpdatesButtonClicked();
            }
        });
        gbc = new GridBagConstraints(0, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                TOP_GAP_INSETS, 0, 0);
        contentPanel.add(_checkForUpdatesButton, gbc);

    } // createStaticInfoComponents

    /**
     * Creates a print panel with the static information displayed on this chart, including
     * the database name.
     *
     * @param g The graphics from which the font metrics of the name label are retrieved
     * @param availableWidth The width available to draw the static information in the print page
     * @return A print panel containing the static information
     */
    private PrintingPanel createStaticInfoPrintPanel(Graphics g, int availableWidth) {
        // Prints the database name with its icon, then a descriptions column and a values column
        // under it; the alternate name row is included only when it is visible on screen, giving 7
        // rows instead of 6.
        PrintingPanel printPanel = new PrintingPanel();

        // Create DBName printing component
        Font font = _dbNameLabel.getFont();
        FontMetrics fontMetrics = g.getFontMetrics(font);
        Color color = _dbNameLabel.getForeground();
        PrintingComponent dbName = new PrintingLabel(_dbName, font, fontMetrics, color, _dbIcon,
                _dbNameLabel.getIconTextGap());
        printPanel.add(dbName);

        int maxLineY = dbName.getHeight();

        // Static Info table
        PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
        metadata.maxWidth = availableWidth / 2;

        String[] strings = null;
        if (_alternateNameDesc.isVisible()) {
            strings = new String[7];
        } else {
            strings = new String[6];
        }

        strings[0] = bundle.getString("VERSION");
        strings[1] = bundle.getString("PLATFORM");
        strings[2] = bundle.getString("HOST_NAME");
        strings[3] = bundle.getString("PORT_NUMBER");
        strings[4] = bundle.getString("WEB_PORT_NUMBER");

        if (_alternateNameDesc.isVisible()) {
            strings[5] = bundle.getString("ALTERNATE_NAME");
            strings[6] = bundle.getString("PAGE_SIZE");
        } else {
            strings[5] = bundle.getString("PAGE_SIZE");
        }

        PrintingComponent description = createPrintingLabelsColumn(strings, null, metadata);
        description.setY(maxLineY);
        printPanel.add(description);

        // Values start 10 pixels right of the widest description and may use the remaining width.
        int xValues = description.getWidth() + 10;
        metadata.maxWidth = availableWidth - xValues;

        strings[0] = _versionLabel.getText();
        strings[1] = _platformLabel.getText();
        strings[2] = _hostNameLabel.getText();
        strings[3] = _portLabel.getText();
        strings[4] = _webPortLabel.getText();

        if (_alternateNameDesc.isVisible()) {
            strings[5] = _alternateNameLabel.getText();
            strings[6] = _pageSizeLabel.getText();
        } else {
            strings[5] = _pageSizeLabel.getText();
        }

        PrintingComponent values = createPrintingLabelsColumn(strings, null, metadata);
        values.setLocation(xValues, maxLineY);
        printPanel.add(values);

        return printPanel;
    } // createStaticInfoPrintPanel

    /**
     * Creates the panel that displays information about the server statistics.
     */
    private void createStatisticsPanel() {
        // Statistics rows use two columns; the clickable panel is added over both cells of the
        // unscheduled-request row so a click anywhere on that row triggers the notifier, and the
        // empty component in column 2 takes the spare width so the labels stay left.
        JPanel statisticsPanel = UIUtils.createExplorerBarGroup();

        statisticsPanel.setLayout(new GridBagLayout());
        int offset = 0;

        // Disk reads
        statisticsPanel.add(new JLabel(bundle.getString("DISK_READS")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _diskReadsLabel = new JLabel(_unknownValueStr);
        GridBagConstraints gbc = new GridBagConstraints(1, offset, 2, 1, 1.0,
                0.0, GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_diskReadsLabel, gbc);

        offset++;
        // Disk writes
        statisticsPanel.add(new JLabel(bundle.getString("DISK_WRITES")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _diskWritesLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_diskWritesLabel, gbc);

        offset++;
        // Current I/O
        statisticsPanel.add(new JLabel(bundle.getString("CURRENT_IO")),
                new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS,
                        0, 0));
        _currentIOLabel = new JLabel(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_currentIOLabel, gbc);

        offset++;
        // Unscheduled Requests description label
        _unschReqDesc = new JLabel(bundle.getString("UNSCHEDULED_REQUESTS"));
        gbc = new GridBagConstraints(0, offset, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS, 0, 0);
        statisticsPanel.add(_unschReqDesc, gbc);

        // Unscheduled Requests label
        _unschReqLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        gbc = new GridBagConstraints(1, offset, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_unschReqLabel, gbc);

        _unschReqClickPanel = new ClickablePanel();
        _unschReqClickPanel.setEnabled(false);
        gbc = new GridBagConstraints(0, offset, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(_unschReqClickPanel, gbc);

        gbc = new GridBagConstraints(2, offset, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START,
                GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        statisticsPanel.add(new EmptyComponent(), gbc);

        // Create Panel
        _statisticsPanel = new DBDiagramCollapsiblePanel(bundle.getString("STATISTICS_TITLE"),
                ASAComponentsImageLoader.getImageIcon("statistics", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                statisticsPanel);
        _statisticsPanel.setCollapsed(true);
        _statisticsPanel.addActionListener(_collapsiblePanelActionListener);
        _statisticsPanel.addFocusListener(_collapsiblePanelFocusListener);
        _statisticsPanel.setOpaque(false);

        // Create constraints and add to panel
        gbc = createCollapsiblePanelGBC(0);
        // The first panel gets no top gap, unlike the others.
        gbc.insets = DBDiagramUtils.ZERO_INSETS;
        _collapsiblePanelsPanel.add(_statisticsPanel, gbc);
    } // createStatisticsPanel

    /**
     * Creates a print-panel with the statistics information presented in the DBDiagram.
     *
     * @param g The graphics used in the containing window
     * @param availableWidth The width available to print the information in
     */
    private PrintingPanel createStatisticsPrintPanel(Graphics g, int availableWidth) {
        // Prints the four statistics; when the unscheduled-request warning is active, that
        // description gets the warning icon and its value the warning font.
        PrintingPanel panel = new PrintingPanel();

        PrintingComponent printingTitle = _statisticsPanel.createTitlePrintingComponent(g);
        panel.add(printingTitle);

        int labelsX = 32;
        int lineY = printingTitle.getHeight();

        lineY += 3;

        String[] strings = { bundle.getString("DISK_READS"),
                bundle.getString("DISK_WRITES"),
                bundle.getString("CURRENT_IO"),
                bundle.getString("UNSCHEDULED_REQUESTS") };

        boolean[] displayJustifyIcon = { false, false, false, _unschReqClickPanel.isEnabled() };

        PrintingLabelMetadata metadata = new PrintingLabelMetadata();
        metadata.maxWidth = availableWidth / 2;
        metadata.truncationType = PrintingLabelMetadata.NORMAL_TRUNCATION;
        metadata.warningType = PRINTING_LABEL_WARNING_WITH_ICON;

        // Description labels
        PrintingComponent description = createPrintingLabelsColumn(strings, displayJustifyIcon, metadata);
        description.setLocation(labelsX, lineY);
        panel.add(description);

        labelsX += description.getWidth() + 10;

        String[] valueStrings = { _diskReadsLabel.getText(),
                _diskWritesLabel.getText(),
                _currentIOLabel.getText(),
                _unschReqLabel.getText() };

        // Description labels values
        metadata.warningType = PRINTING_LABEL_WARNING_FONT_ONLY;
        PrintingComponent values = createPrintingLabelsColumn(valueStrings, displayJustifyIcon, metadata);
        values.setLocation(labelsX, lineY);
        panel.add(values);

        return panel;
    } // createStatisticsPrintPanel

    /**
     * Creates the UI components in this panel.
     */
    private void createUI() {
        // Builds the left pane (static info, a separator that absorbs spare height, then the
        // features), the right details pane, and the split pane that joins them.
        setLayout(new GridLayout(1, 1));

        // Create panel that will contain all info panels
        JPanel leftPanel = new JPanel(new GridBagLayout());
        leftPanel.setOpaque(false);

        // Add panel to a scroll panel
        _leftScrollPane = new JScrollPane(leftPanel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _leftScrollPane.setOpaque(false);
        _leftScrollPane.getViewport().setOpaque(false);

        // Create Static info panel
        _staticInfoPanel = new JPanel();
        _staticInfoPanel.setOpaque(false);
        _staticInfoPanel.setLayout(new GridBagLayout());
        createStaticInfoComponents();

        GridBagConstraints staticInfoGbc = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(_staticInfoPanel, staticInfoGbc);

        // Create separator component
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setMinimumSize(separator.getPreferredSize());
        GridBagConstraints separatorGbc = new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.PAGE_END, GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(separator, separatorGbc);

        // Create Features panel
        _featuresPanel = new JPanel();
        _featuresPanel.setOpaque(false);
        _featuresPanel.setLayout(new GridBagLayout());
        createFeaturesComponents();

        GridBagConstraints featuresGbc = new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, DBDiagramUtils.ZERO_INSETS, 0, 0);
        leftPanel.add(_featuresPanel, featuresGbc);

        // Create details panel
        _detailsPanel = new JPanel();
        _detailsPanel.setOpaque(false);
        _detailsPanel.setLayout(new GridBagLayout());
        createDetailsComponents();

        // Create split pane and main panel
        _splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, _leftScrollPane, _detailsPanel);
        // Resize weight 0 gives all extra width to the details side; updateDividerLocation then
        // sizes the left side to its preferred width.
        _splitPane.setDividerSize(8);
        _splitPane.setOpaque(false);
        _splitPane.setOneTouchExpandable(true);
        _splitPane.setResizeWeight(0.0);
        add(_splitPane);

        updateDividerLocation();

    }

    /**
     * Create the Connected Users panel.
     */
    private void createUsersPanel() {
        // Builds the connected users section: user and connection counts, a table of up to five
        // connections with their time since the last request, and a blocked connections count with
        // a table of who blocks whom.
        JPanel blockedConnsPanel = UIUtils.createExplorerBarGroup();
        blockedConnsPanel.setLayout(new GridBagLayout());

        String[] colNames = new String[] { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("CONN_ID_COLUMN"), bundle.getString("AVG_TRANS_TIME_COLUMN") };
        _transTimesTableModel = new StatisticsTableModel(3, colNames, 5);
        _transTimesTable = new JTable(_transTimesTableModel);

        TableColumnModel transTimesColModel = _transTimesTable.getColumnModel();
        transTimesColModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _transTimesTable.setTableHeader(new ToolTipTableHeader(transTimesColModel));
        _transTimesTable.setAutoCreateRowSorter(true);
        _transTimesTable.setColumnSelectionAllowed(false);
        _transTimesTable.setFocusable(false);
        resizeTable(_transTimesTable, 0);
        _transTimesTable.setRowSelectionAllowed(false);
        _transTimesTable.getTableHeader().setReorderingAllowed(false);

        colNames = new String[] { bundle.getString("USER_ID_COLUMN"),
                bundle.getString("CONN_ID_COLUMN"), bundle.getString("BLOCKED_ON_COLUMN"),
                bundle.getString("BLOCKED_ON_APP_INFO") };
        _blockedConnsTableModel = new StatisticsTableModel(4, colNames, 5);
        _blockedConnsTable = new JTable(_blockedConnsTableModel);

        TableColumnModel blockedConnsColModel = _blockedConnsTable.getColumnModel();
        blockedConnsColModel.getColumn(0).setCellRenderer(_toolTipCellRenderer);
        _blockedConnsTable.setTableHeader(new ToolTipTableHeader(blockedConnsColModel));
        _blockedConnsTable.setAutoCreateRowSorter(true);
        _blockedConnsTable.setColumnSelectionAllowed(false);
        _blockedConnsTable.setFocusable(false);
        resizeTable(_blockedConnsTable, 0);
        _blockedConnsTable.setRowSelectionAllowed(false);
        _blockedConnsTable.getTableHeader().setReorderingAllowed(false);

        int gridy = 0;

        blockedConnsPanel.add(new javax.swing.JLabel(bundle.getString("USER_COUNT")),
                new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                        DESCRIPTION_LABEL_INSETS, 0, 0));
        _userCountLabel = new javax.swing.JLabel(_unknownValueStr);
        GridBagConstraints gbConstraints = new GridBagConstraints(1, gridy, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_userCountLabel, gbConstraints);
        gridy++;

        blockedConnsPanel.add(new javax.swing.JLabel(bundle.getString("MAX_CONNECTIONS")),
                new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                        DESCRIPTION_LABEL_INSETS, 0, 0));
        _maxConnsLabel = new javax.swing.JLabel(_unknownValueStr);
        gbConstraints = new GridBagConstraints(1, gridy, 2, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_maxConnsLabel, gbConstraints);
        gridy++;

        _transTimesLabel = new javax.swing.JLabel(bundle.getString("UNKNOWN_TRANSACTION_TIMES"));
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0);
        blockedConnsPanel.add(_transTimesLabel, gbConstraints);
        gridy++;

        _transTimesScrollPane = new javax.swing.JScrollPane(_transTimesTable);
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0);
        blockedConnsPanel.add(_transTimesScrollPane, gbConstraints);
        gridy++;

        // Empty spacer row that puts 10 pixels above the blocked connections group.
        blockedConnsPanel.add(new EmptyComponent(),
                new GridBagConstraints(0, gridy, 3, 1, 0.0, 0.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
        gridy++;

        _blockedConnCountDesc = new javax.swing.JLabel(bundle.getString("BLOCKED_CONN_COUNT"));
        gbConstraints = new GridBagConstraints(0, gridy, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DESCRIPTION_LABEL_INSETS, 0, 0);
        blockedConnsPanel.add(_blockedConnCountDesc, gbConstraints);

        _blockedConnCountLabel = DBDiagramUtils.createJLabelForWarning(_unknownValueStr);
        gbConstraints = new GridBagConstraints(1, gridy, 1, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(_blockedConnCountLabel, gbConstraints);

        // Covers the blocked-count description and value; enabled only while refreshUsers reports
        // blocked connections.
        _blockedConnsClickPanel = new ClickablePanel();
        _blockedConnsClickPanel.setEnabled(false);
        gbConstraints = new GridBagConstraints(0, gridy, 2, 1, 0.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH, DBDiagramUtils.ZERO_INSETS, 0, 0);

        blockedConnsPanel.add(_blockedConnsClickPanel, gbConstraints);
        gbConstraints = new GridBagConstraints(2, gridy, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.NONE, DBDiagramUtils.ZERO_INSETS, 0, 0);
        blockedConnsPanel.add(new EmptyComponent(), gbConstraints);
        gridy++;

        _blockedConnsScrollPane = new javax.swing.JScrollPane(_blockedConnsTable);
        gbConstraints = new GridBagConstraints(0, gridy, 3, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 0, 0), 0, 0);
        blockedConnsPanel.add(_blockedConnsScrollPane, gbConstraints);

        _usersPanel = new DBDiagramCollapsiblePanel(bundle.getString("CONNECTED_USERS_TITLE"),
                ASAComponentsImageLoader.getImageIcon("connuser", ASAComponentsImageLoader.TYPE_PROPERTY_SHEET),
                blockedConnsPanel);
        _usersPanel.setCollapsed(true);
        _usersPanel.addActionListener(_collapsiblePanelActionListener);
        _usersPanel.addFocusListener(_collapsiblePanelFocusListener);
        _usersPanel.setOpaque(false);

        _collapsiblePanelsPanel.add(_usersPanel, createCollapsiblePanelGBC(3));
    }

    /**
     * Create a PrintingPanel that represents the Connected Users section on the property browser.
     *
     * @param g Graphics used for sizing the collapsible panel's title
     * @param availableWidth width in which the printed Connected Users section must fit in
     * @return printing representation of the Connected Users section
     */
    private PrintingPanel createUsersPrintPanel(Graphics g, int availableWidth) {
        // Prints the counts, then the transaction times heading and table, then the blocked count
        // and table. The blocked description is created early so its width counts when aligning
        // the value column.
        PrintingPanel printPanel = new PrintingPanel();
        PrintingComponent currComponent = _usersPanel.createTitlePrintingComponent(g);
        printPanel.add(currComponent);
        int leftIndent = 32;
        int nextY = currComponent.getHeight();
        nextY += 3;

        String[] labelsText = new String[] { bundle.getString("USER_COUNT"),
                bundle.getString("MAX_CONNECTIONS") };
        PrintingLabelMetadata metadata = NORMAL_PRINTING_METADATA.createCopy();
        metadata.maxWidth = availableWidth / 2;
        currComponent = createPrintingLabelsColumn(labelsText, null, metadata);
        PrintingComponent labelColumn = currComponent;
        currComponent.setLocation(leftIndent, nextY);
        printPanel.add(currComponent);

        // Style 2 is PRINTING_LABEL_WARNING_WITH_ICON and style 0 is normal text, so the
        // description shows the icon only while the blocked warning is active.
        int blockedConnsDescLabelType = _blockedConnsClickPanel.isEnabled() ? 2 : 0;
        currComponent = createPrintingLabel(bundle.getString("BLOCKED_CONN_COUNT"),
                blockedConnsDescLabelType);
        PrintingComponent blockedConnsDescLabel = currComponent;

        int descWidth = Math.max(labelColumn.getWidth(), currComponent.getWidth());

        int valuesX = leftIndent + descWidth + 10;
        labelsText = new String[] { _userCountLabel.getText(), _maxConnsLabel.getText() };
        metadata.maxWidth = availableWidth - valuesX;
        currComponent = createPrintingLabelsColumn(labelsText, null, metadata);
        currComponent.setLocation(valuesX, nextY);
        printPanel.add(currComponent);

        nextY += currComponent.getHeight() + 10;
        currComponent = createPrintingLabel(_transTimesLabel.getText());
        currComponent.setLocation(leftIndent, nextY);
        printPanel.add(currComponent);
        if (_transTimesScrollPane.isVisible()) {
            nextY += currComponent.getHeight() + 5;
            int maxTableWidth = availableWidth - leftIndent;
            PrintingLabelMetadata[] metadataForColumns = new PrintingLabelMetadata[3];
            metadataForColumns[0] = new PrintingLabelMetadata();
            metadataForColumns[0].truncateToFit = true;
            metadataForColumns[1] = new PrintingLabelMetadata();
            metadataForColumns[1].maxWidth = maxTableWidth / 3;
            metadataForColumns[2] = metadataForColumns[1];
            currComponent = createPrintingTable(_transTimesTable,
                    metadataForColumns, maxTableWidth);
            currComponent.setLocation(leftIndent + 20, nextY);
            printPanel.add(currComponent);
        }

        // When the transaction table is hidden, currComponent is still the heading label, so the
        // step down uses its height.
        nextY += currComponent.getHeight() + 10;
        blockedConnsDescLabel.setLocation(leftIndent, nextY);
        printPanel.add(blockedConnsDescLabel);
        // Style 3 is PRINTING_LABEL_WARNING_FONT_ONLY: the count is printed in the warning font
        // without an icon.
        int blockedConnsCountLabelType = _blockedConnsClickPanel.isEnabled() ? 3 : 0;
        currComponent = createPrintingLabel(_blockedConnCountLabel.getText(),
                blockedConnsCountLabelType);
        currComponent.setLocation(valuesX, nextY);
        printPanel.add(currComponent);
        if (_blockedConnsScrollPane.isVisible()) {
            nextY += currComponent.getHeight() + 5;
            int maxTableWidth = availableWidth - leftIndent;
            PrintingLabelMetadata[] metadataForColumns = new PrintingLabelMetadata[3];
            metadataForColumns[0] = new PrintingLabelMetadata();
            metadataForColumns[0].truncateToFit = true;
            metadataForColumns[1] = new PrintingLabelMetadata();
            metadataForColumns[1].maxWidth = maxTableWidth / 3;
            metadataForColumns[2] = metadataForColumns[1];
            currComponent = createPrintingTable(_blockedConnsTable,
                    metadataForColumns, maxTableWidth);
            currComponent.setLocation(leftIndent + 20, nextY);
            printPanel.add(currComponent);
        }

        return printPanel;
    }

    /*
     * Returns a string containing the specified file size in the largest
     * binary unit for which the size can still be represented by a number
     * of at least one.
     */
    private static String formatFreeSpace(long freeSpaceInBytes) {
        // Picks the unit by thresholds of 2^40, 2^30, 2^20 and 2^10 bytes. Example: 1536 bytes
        // passes the 1024 test and is formatted as 1.5 kilobytes; 1023 bytes uses the bytes text;
        // negative values also fall through to bytes.
        DBDiagramResourcesBase drb = DBDiagramResourcesBase.getBundle();
        if (freeSpaceInBytes >= 1099511627776l) {
            return String.format(drb.getString("FILE_SIZE_TERABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1099511627776.0));
        } else if (freeSpaceInBytes >= 1073741824l) {
            return String.format(drb.getString("FILE_SIZE_GIGABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1073741824.0));
        } else if (freeSpaceInBytes >= 1048576l) {
            return String.format(drb.getString("FILE_SIZE_MEGABYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1048576.0));
        } else if (freeSpaceInBytes >= 1024l) {
            return String.format(drb.getString("FILE_SIZE_KILOBYTES"),
                    Double.valueOf(((double) freeSpaceInBytes) / 1024.0));
        } else {
            return String.format(drb.getString("FILE_SIZE_BYTES"), Long.valueOf(freeSpaceInBytes));
        }
    }

    /*
     * Fills _mlServerTableOwners with a mapping from the names of various
     * MobiLink tables to the name(s) of the user(s) that own them.
     */
    private void getMLServerTableOwners() throws SQLException {
        // Runs one owner query per MobiLink system table; each returned row is one owner, so a
        // table created by several users gets several names. A null result leaves that table out
        // of the map, and callers treat absence as the feature being missing.
        if (_mlServerTableOwners == null) {
            _mlServerTableOwners = new HashMap<String, String[]>(10);
        }
        _mlServerTableOwners.clear();

        final int TABLE_COUNT = 5;
        String[] MLTableNames = new String[TABLE_COUNT];
        MLTableNames[0] = "ml_user";
        MLTableNames[1] = "ml_subscription";
        MLTableNames[2] = "ml_qa_global_props";
        MLTableNames[3] = "ml_qa_messages";
        MLTableNames[4] = "ml_property";
        String sqlStr;
        for (int i = 0; i < TABLE_COUNT; i++) {
            sqlStr = "SELECT U.user_name FROM SYS.SYSTAB T JOIN SYS.SYSUSER U ON " +
                    "U.user_id = T.creator WHERE T.table_name = '" + MLTableNames[i] + "'";
            Object[][] owners = _client.executeSQL(this, sqlStr);
            if (owners != null) {
                String[] ownersStr = new String[owners.length];
                for (int j = 0; j < owners.length; j++) {
                    ownersStr[j] = owners[j][0].toString();
                }
                _mlServerTableOwners.put(MLTableNames[i], ownersStr);
            }
        }
    }

    /**
     * Check if the database is configured for mirroring.
     *
     * @return boolean that is true if this database is configured for mirroring
     */
    private boolean isMirroringConfigured() throws SQLException {
        // Version 11 uses only the arbiter state check; later versions first count
        // SYS.SYSMIRRORSERVER rows.
        if (_databaseVersion <= 11) {
            return isMirroringConfigured11();
        }

        boolean isMirrorConfigured = false;

        Object[][] result = _client.executeSQL(this, "SELECT COUNT(*) FROM SYS.SYSMIRRORSERVER");
        if (result != null && result.length != 0 && result[0].length != 0
                && result[0][0] != null) {
            Object count = result[0][0];
            // Only an Integer count is trusted; any other result leaves mirroring reported as not
            // configured.
            if (count instanceof Integer) {
                if (((Integer)count).intValue() > 0) {
                    isMirrorConfigured = true;
                } else {
                    // No mirror servers are listed; unless the server edition is a
                    // Cloud edition, fall back to checking the arbiter state.
                    result = _client.executeSQL(this, "SELECT PROPERTY( 'ServerEdition' )");
                    if (result != null && result.length == 1 && result[0].length == 1
                            && !result[0][0].toString().contains("Cloud")) {
                        isMirrorConfigured = isMirroringConfigured11();
                    }
                }
            }
        }

        return isMirrorConfigured;
    }

    /**
     * Any non-null single value of DB_PROPERTY('ArbiterState') counts as mirroring configured,
     * whatever that value says.
     */
    private boolean isMirroringConfigured11() throws SQLException {
        Object[][] ret = _client.executeSQL(this, "SELECT DB_PROPERTY( 'ArbiterState' )");
        if (ret != null && ret.length == 1 && ret[0] != null && ret[0][0] != null) {
            return true;
        }
        return false;
    }

    /**
     * Execute the SQL required for getting the value of a Sybase property
     *
     * @param propertyQuery the Sybase property query (e.g. PROPERTY or DB_PROPERTY)
     * @param propertyName the name of the property for which to get the value
     * @return the Object that is the value of the property or null if the value
     *         could not be determined
     */
    private Object getProperty(String propertyQuery, String propertyName) throws SQLException {
        // The property name is placed directly inside the quotes, so callers pass fixed names.
        // Example: ("DB_PROPERTY", "PageSize") runs SELECT DB_PROPERTY ( 'PageSize' ).
        Object[][] execResult = _client.executeSQL(this, "SELECT " + propertyQuery + " ( '" + propertyName + "' )");
        if (execResult == null) {
            return null;
        }
        if (execResult.length < 1 || execResult[0].length < 1 || execResult[0][0] == null) {
            return null;
        }

        return execResult[0][0];
    }

    /**
     * Execute the SQL required for getting the value of a Sybase property
     *
     * @param propertyQuery the Sybase property query (e.g. PROPERTY or DB_PROPERTY)
     * @param propertyName the name of the property for which to get the value
     * @return the String value of the property or the ERROR_GETTING_VALUE string
     *         if the property was not able to be found.
     */
    private String getPropertyStr(String propertyQuery, String propertyName) throws SQLException {
        // Unlike getProperty, a missing value becomes the localized error text instead of null.
        Object result = getProperty(propertyQuery, propertyName);
        if (result == null) {
            return bundle.getString("ERROR_GETTING_VALUE");
        }
        return result.toString();
    }

    /**
     * Execute the SQL required for getting the values of Sybase properties.
     *
     * @param properties 2-D array where each array's properties are:<br>
     *            [0]: the Sybase property query (e.g. PROPERTY or DB_PROPERTY)<br>
     *            [1]: the name of the property for which to get the value<br>
     *            [2]: "N" if a null or empty value is to be set to ERROR_GETTING_VALUE
     *                 in the result. Otherwise such a value is null.
     * @return array of Strings containing the retrieved values of the properties,
     *         or null if the query returned no result.
     */
    private String[] getProperties(String[][] properties) throws SQLException {
        // Fetches several properties in one round trip and reads only the first row. Example: two
        // entries build SELECT DB_PROPERTY ( 'Name' ), PROPERTY ( 'ProductVersion' ); the result
        // index of each value matches its position in the input array.
        StringBuilder sql = new StringBuilder();
        String[] values = null;
        sql.append("SELECT ");
        for (int i = 0; i < properties.length; i++) {
            sql.append(properties[i][0]).append(" ( '").append(properties[i][1]).append("' )");
            if (i + 1 < properties.length) {
                sql.append(", ");
            }
        }
        Object[][] execResult = _client.executeSQL(this, sql.toString());
        if (execResult != null) {
            values = new String[execResult[0].length];
            for (int i = 0; i < execResult[0].length; i++) {
                if ((execResult[0][i] == null) || (execResult[0][i].toString().length() == 0)) {
                    if (properties[i][2].equals("N")) {
                        values[i] = bundle.getString("ERROR_GETTING_VALUE");
                    } else {
                        values[i] = null;
                    }
                } else {
                    values[i] = execResult[0][i].toString();
                }
            }
        }
        return values;
    }

    /**
     * The exception is first forwarded to the client. If the client does not
     * handle it, this panel presents its own message dialog when dialogs are
     * enabled or the refresh was manual, and the resources have not been released.
     *
     * @param   exception   SQLException that occurred.
     * @param   manualRefresh   boolean which determines whether or not the exception happened
     *                          due to a manual refresh
     */
    private void handleSQLException(SQLException exception, boolean manualRefresh) {
        // The client gets the first chance; a true return means it handled the error and no dialog
        // is shown here.
        if (_client.handleSQLException(exception)) {
            return;
        }
        // A dialog is shown when dialogs are enabled or the refresh was manual, and only while the
        // panel is still in use.
        if (_showSQLExceptionDialog | manualRefresh) {
            if (_resourcesReleased == false) {
                String message = exception.getLocalizedMessage() + "\n"
                        + bundle.getFormatted("SQLCODE_AND_ODBC_3_STATE",
                                Integer.toString(exception.getErrorCode()),
                                exception.getSQLState());
                SybOptionPane.showMessageDialog(this, bundle
                        .getFormatted("SQL_EXCEPTION_DURING_MANUAL_REFRESH", message),
                        bundle.getString("ERROR_DIALOG_TITLE"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Second step of the refresh chain. Lists every non-temporary dbspace with its file and free
     * space, flags missing files and low space with warnings and clickable cells, then queues
     * refreshLogs.
     */
    private void refreshDbspaces()
    {
        String name = null;
        String value = null;
        long totalSpaceVal = 0;

        if ( _isStopped == true ) {
            return;
        }

        // Platform flags from the shown platform text; "windows ce" also contains "win", and so
        // does "darwin", which is why Windows CE and macOS are tested separately.
        boolean PLATFORM_WIN_CE = _platformLabel.getText().toLowerCase().contains( "windows ce" );
        boolean PLATFORM_WIN32 = _platformLabel.getText().toLowerCase().contains( "win" );
        boolean MACOS = _platformLabel.getText().toLowerCase().contains( "darwin" );

        clearDbspaces();

        try {
            String sql;

            Object[][] file_name_values = null;

            // The outer join keeps dbspaces for which sa_disk_free_space returns nothing; their
            // free and total values come back null.
            sql = "SELECT files.dbfile_name, files.file_name, freespace.free_space, freespace.total_space " + "FROM SYS.SYSDBFILE files " + "LEFT OUTER JOIN dbo.sa_disk_free_space() freespace " + "ON files.dbfile_name = freespace.dbspace_name " + "WHERE files.dbfile_name <> 'temporary' AND files.dbfile_name <> 'temp'";
            file_name_values = _client.executeSQL( this, sql );

            if ( file_name_values != null ) {
                // without the main directory the dbspace table is not filled
                if ( _mainDirectory != null ) {
                    for ( int i = 0; i < file_name_values.length; i++ ) {
                        String[] tableModelData = new String[3];
                        tableModelData[0] = file_name_values[i][0].toString();
                        String file = file_name_values[i][1].toString();
                        File tmpFile = new File( file );
                        // A relative name is prefixed with the database directory only on a
                        // Windows platform other than CE and not macOS; elsewhere the name is
                        // shown as the server reports it.
                        if ( ( PLATFORM_WIN_CE == true ) || ( PLATFORM_WIN32 == false ) || ( tmpFile.isAbsolute() == true ) || MACOS ) {
                            tableModelData[1] = file;
                        }
                        else {
                            tableModelData[1] = _mainDirectory + file; // relative path case
                        }
                        boolean fileNdfExist = false;
                        boolean lowSpace = false;
                        // Both values null means the outer join found no free-space row, which is
                        // reported as a missing file except on Windows CE.
                        if ( ( PLATFORM_WIN_CE == false ) && ( file_name_values[i][2] == null ) && ( file_name_values[i][3] == null ) ) {
                            fileNdfExist = true;
                            tableModelData[2] = bundle.getString( "FILE_NOT_FOUND" );
                        }
                        else {
                            if ( file_name_values[i][2] == null ) {
                                tableModelData[2] = bundle.getString( "UNKNOWN_VALUE" );
                            }
                            else {
                                if ( !( file_name_values[i][2] instanceof Number ) ) {
                                    tableModelData[2] = bundle.getString( "ERROR_GETTING_VALUE" );
                                }
                                else {
                                    long freeSpaceVal = ( (Number)file_name_values[i][2] ).longValue();
                                    value = formatFreeSpace( freeSpaceVal );
                                    if ( !( file_name_values[i][3] instanceof Number ) ) {
                                        tableModelData[2] = bundle.getString( "ERROR_GETTING_VALUE" );
                                    }
                                    else {
                                        totalSpaceVal = ( (Number)file_name_values[i][3] ).longValue();
                                        // Percentage rounded to one decimal. Example: free 1 and
                                        // total 3 give round(3333.3) = 3333, then 33.33, printed
                                        // as "33.3%".
                                        double per = Math.round( (double)freeSpaceVal * 10000.0 / (double)totalSpaceVal ) / 100.0;
                                        name = String.format( "%.1f%%", per );
                                        tableModelData[2] = value + " (" + name + ")";
                                        // The low-space threshold is twice the summed size of page
                                        // size times file size over the rows of SYS.SYSFILE.
                                        // Example: a 4096-byte page and 1000 pages give 4096000,
                                        // so free space below 8192000 bytes is low.
                                        sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize' ," + "dbspace_name ) ) from SYS.SYSFILE";
                                        Object[][] intCapVal = _client.executeSQL( this, sql );
                                        double minSpaceVal = 0.0;
                                        if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                            minSpaceVal = ( (BigDecimal)intCapVal[0][0] ).doubleValue();
                                            lowSpace = ( freeSpaceVal < ( 2 * minSpaceVal ) );
                                        }
                                    }
                                }
                            }
                        }
                        // The row is marked for warning colour when the file is missing or space
                        // is low.
                        _dbspacesTableModel.add( tableModelData, fileNdfExist | lowSpace );
                        if ( fileNdfExist == true ) {
                            _atLeastOneWarning = true;
                            _dbspacesPanel.addWarning( bundle.getFormatted( "FILE_NOT_FOUND_WARNING", tableModelData[0] ) );
                            ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.DBSPACE_NOT_FOUND_ITEM, tableModelData[0], null );
                            // The clickable cell covers the space column of the row just added;
                            // clicking it runs the notifier, which receives the dbspace name.
                            CellPanel cellP = new CellPanel( _dbspacesTable, _dbspacesTableModel.getRowCount() - 1, 2 );
                            _clientNotifiers.add( clientN );
                            cellP.addActionListener( clientN );
                            _dbspacesCellPanels.add( cellP );
                        }
                        else if ( lowSpace == true ) {
                            _atLeastOneWarning = true;
                            _dbspacesPanel.addWarning( bundle.getFormatted( "LOW_DBSPACE_SPACE_WARNING", tableModelData[0] ) );
                            String[] freeSpaceParams = new String[3];
                            freeSpaceParams[0] = value;
                            freeSpaceParams[1] = formatFreeSpace( totalSpaceVal );
                            freeSpaceParams[2] = name;
                            ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.DBSPACE_LOW_SPACE_ITEM, tableModelData[0], freeSpaceParams );
                            CellPanel cellP = new CellPanel( _dbspacesTable, _dbspacesTableModel.getRowCount() - 1, 2 );
                            _clientNotifiers.add( clientN );
                            cellP.addActionListener( clientN );
                            _dbspacesCellPanels.add( cellP );
                        }
                    }
                    // Shows up to five rows, plus half a row when more exist.
                    resizeTable( _dbspacesTable, 5 );
                }
            }
            // Queued rather than called directly, so the event thread can repaint between
            // sections.
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshLogs();
                }
            } );
        }
        catch ( SQLException sqle ) {
            handleSQLException( sqle, false );
            stopRefreshAll();
        }
    }

    /**
     * First step of the chain: drops the previous warnings and their click targets, turns the
     * light green, then queues the statistics step.
     */
    private void refreshDynamicInfo()
    {
        clearClientNotifiers();
        _atLeastOneWarning = false;
        setShowWarningAtTop( false );

        SwingUtilities.invokeLater( new Runnable() {
            public void run()
            {
                refreshStatistics();
            }
        } );
    }

    /**
     * Third step. Reads free and total space for the transaction log and, when present, the mirror
     * log, using the same twice-the-file-size rule as dbspaces; then queues refreshUsers unless a
     * SQL error ended the chain.
     */
    private void refreshLogs()
    {
        String translogTotalStr = "";
        String translogFreeStr = "";
        String translogFreePerStr = "";
        long translogTotalVal = 0;
        long translogFreeVal;
        boolean mustCheckTranslog = true;
        String sql = "";
        double minSpaceVal = 0.0;
        boolean lowSpace = false;

        if ( _isStopped == true ) {
            return;
        }

        clearLogs();

        // Nothing is queried when the database has no transaction log, but the chain still
        // continues.
        if ( _logEnabled == true ) {
            try {
                Object[][] translog_vals = null;
                String translogTotalLabelText;

                sql = "SELECT free_space, total_space FROM dbo.sa_disk_free_space( 'translog' )";
                translog_vals = _client.executeSQL( this, sql );
                if ( translog_vals == null ) {
                    translogTotalLabelText = bundle.getString( "UNKNOWN_VALUE" );
                    _logSpaceLabel.setText( translogTotalLabelText );
                    _logSpaceClickPanel.setToolTipText( translogTotalLabelText );
                }
                else {
                    if ( !( translog_vals[0][0] instanceof Number ) ) {
                        translogTotalLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                        _logSpaceLabel.setText( translogTotalLabelText );
                        _logSpaceClickPanel.setToolTipText( translogTotalLabelText );
                    }
                    else {
                        translogFreeVal = ( (Number)translog_vals[0][0] ).longValue();
                        translogFreeStr = formatFreeSpace( translogFreeVal );
                        if ( !( translog_vals[0][1] instanceof Number ) ) {
                            translogTotalStr = bundle.getString( "ERROR_GETTING_VALUE" );
                        }
                        else {
                            translogTotalVal = ( (Number)translog_vals[0][1] ).longValue(); // Total_space
                            // Same rounding as dbspaces: free 250 of 1000 gives 25.0%.
                            double per = Math.round( (double)translogFreeVal * 10000.0 / (double)translogTotalVal ) / 100.0;
                            translogFreePerStr = String.format( "%.1f%%", per );
                            translogTotalStr = translogFreeStr + " (" + translogFreePerStr + ")";
                            sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize', 'translog' ) )";
                            Object[][] intCapVal = _client.executeSQL( this, sql );
                            if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                minSpaceVal = ( ( (BigDecimal)intCapVal[0][0] ).doubleValue() );
                                lowSpace = ( translogFreeVal < ( 2 * minSpaceVal ) );
                            }
                        }
                        _logSpaceLabel.setText( translogTotalStr );
                        _logSpaceClickPanel.setToolTipText( translogTotalStr );
                        if ( lowSpace == true ) {
                            _atLeastOneWarning = true;
                            _logsPanel.addWarning( bundle.getString( "LOW_LOG_SPACE_WARNING" ) );
                            DBDiagramUtils.showWarning( _logSpaceLabel );
                            String totalString = formatFreeSpace( translogTotalVal );
                            String[] freeSpaceParams = new String[3];
                            freeSpaceParams[0] = translogFreeStr;
                            freeSpaceParams[1] = totalString;
                            freeSpaceParams[2] = translogFreePerStr;
                            ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.TRANS_LOG_ITEM, "", freeSpaceParams );
                            _clientNotifiers.add( clientN );
                            _logSpaceClickPanel.addActionListener( clientN );
                            _logSpaceClickPanel.setEnabled( true );
                            _logSpaceClickPanel.setShowBorder( true );
                        }
                    }
                }
                if ( _mirrorLogEnabled == true ) {
                    sql = "SELECT free_space, total_space FROM dbo.sa_disk_free_space( 'translogmirror' )";
                    translog_vals = _client.executeSQL( this, sql );
                    if ( translog_vals == null ) {
                        translogTotalLabelText = bundle.getString( "UNKNOWN_VALUE" );
                        _mirrorLogSpaceLabel.setText( translogTotalLabelText );
                        _mirrorLogSpaceClickPanel.setToolTipText( translogTotalLabelText );
                    }
                    else {
                        if ( !( translog_vals[0][0] instanceof Number ) ) {
                            translogTotalLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            _mirrorLogSpaceLabel.setText( translogTotalLabelText );
                            _mirrorLogSpaceClickPanel.setToolTipText( translogTotalLabelText );
                        }
                        else {
                            translogFreeVal = ( (Number)translog_vals[0][0] ).longValue();
                            translogFreeStr = formatFreeSpace( translogFreeVal );
                            if ( !( translog_vals[0][1] instanceof Number ) ) {
                                translogTotalStr = bundle.getString( "ERROR_GETTING_VALUE" );
                            }
                            else {
                                translogTotalVal = ( (Number)translog_vals[0][1] ).longValue();
                                double per = Math.round( (double)translogFreeVal * 10000.0 / (double)translogTotalVal ) / 100.0;
                                translogFreePerStr = String.format( "%.1f%%", per );
                                translogTotalStr = translogFreeStr + " (" + translogFreePerStr + ")";
                                sql = "SELECT SUM( DB_PROPERTY( 'PageSize' ) * DB_EXTENDED_PROPERTY( 'FileSize', 'translogmirror' ) )";
                                Object[][] intCapVal = _client.executeSQL( this, sql );
                                if ( ( intCapVal != null ) && ( intCapVal[0][0] instanceof BigDecimal ) ) {
                                    minSpaceVal = ( ( (BigDecimal)intCapVal[0][0] ).doubleValue() );
                                    lowSpace = ( translogFreeVal < ( 2 * minSpaceVal ) );
                                }
                            }
                            _mirrorLogSpaceLabel.setText( translogTotalStr );
                            _mirrorLogSpaceClickPanel.setToolTipText( translogTotalStr );
                            if ( lowSpace == true ) {
                                _atLeastOneWarning = true;
                                _logsPanel.addWarning( bundle.getString( "LOW_MIRROR_LOG_SPACE_WARNING" ) );
                                DBDiagramUtils.showWarning( _mirrorLogSpaceLabel );
                                String totalString = formatFreeSpace( translogTotalVal );
                                String[] freeSpaceParams = new String[3];
                                freeSpaceParams[0] = translogFreeStr;
                                freeSpaceParams[1] = totalString;
                                freeSpaceParams[2] = translogFreePerStr;
                                ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.TRANS_MIRROR_LOG_ITEM, "", freeSpaceParams );
                                _clientNotifiers.add( clientN );
                                _mirrorLogSpaceClickPanel.addActionListener( clientN );
                                _mirrorLogSpaceClickPanel.setEnabled( true );
                                _mirrorLogSpaceClickPanel.setShowBorder( true );
                            }
                        }
                    }
                }
            }
            catch ( SQLException sqle ) {
                handleSQLException( sqle, false );
                stopRefreshAll();
                mustCheckTranslog = false;
            }
        }

        // After a SQL error stopRefreshAll has already run, so the chain ends here.
        if ( mustCheckTranslog == true ) {
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshUsers();
                }
            } );
        }

    }

    /**
     * Fifth step. Fills the mirroring section according to layout and role: legacy or primary-type
     * servers show arbiter, partner and system state with warnings, while mirror and copy servers
     * in the non-legacy layout show only the read-only notice. Then queues refreshRemServers, or
     * ends the chain after a SQL error.
     */
    private void refreshMirroring()
    {
        String s;
        String sql;
        BufferedReader in = null;
        boolean mustCheckMirror = true;

        if ( _isStopped == true ) {
            return;
        }

        clearMirroring();
        showMirroringDetails( false );
        if ( _mirroringPanel != null ) {
            _copyNodeMLL.setVisible( false );
        }

        if ( _mirroringEnabled == true ) {
            if ( ( _legacyMirroringUsage == true ) || ( ( _mirrorRole.equalsIgnoreCase( "copy" ) == false ) && ( _mirrorRole.equalsIgnoreCase( "mirror" ) == false ) ) ) {
                // not a copy or mirror node: show the details
                showMirroringDetails( true );
                _mcdLabel.setVisible( false );
                _copyServersTableScrollPane.setVisible( false );

                try {
                    Object node_info;
                    // In a copy-only setup there is no arbiter or partner to check.
                    if ( _onlyScaleoutEnabled == false ) {
                        // add the arbiter
                        node_info = getProperty( "DB_PROPERTY", "ArbiterState" );
                        String arbLabelText;
                        boolean arbWarn;
                        if ( node_info == null ) {
                            arbLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            arbWarn = true;
                        }
                        else {
                            // Only the text "connected", in any case, counts as good; a null value
                            // or any other state raises a warning.
                            if ( node_info.toString().equalsIgnoreCase( "connected" ) ) {
                                arbLabelText = bundle.getString( "ARBITER_STATUS_GOOD" );
                                arbWarn = false;
                            }
                            else {
                                arbLabelText = bundle.getString( "ARBITER_STATUS_BAD" );
                                arbWarn = true;
                            }
                        }
                        _arbiterStatusLabel.setText( arbLabelText );
                        if ( arbWarn == true ) {
                            _atLeastOneWarning = true;
                            _mirroringPanel.addWarning( bundle.getString( "ARBITER_DISCONNECTED_WARNING" ) );
                            DBDiagramUtils.showWarning( _arbiterStatusLabel );
                            ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.ARBITER_SERVER_ITEM, "", null );
                            _clientNotifiers.add( clientN );
                            _arbiterStatusClickPanel.addActionListener( clientN );
                            _arbiterStatusClickPanel.setEnabled( true );
                            _arbiterStatusClickPanel.setShowBorder( true );
                            _arbiterNode.setWarning( true );
                        }

                        // add the partner
                        node_info = getProperty( "DB_PROPERTY", "PartnerState" );
                        String mirrorLabelText;
                        boolean partnerWarn;
                        if ( node_info == null ) {
                            mirrorLabelText = bundle.getString( "ERROR_GETTING_VALUE" );
                            partnerWarn = true;
                        }
                        else {
                            if ( node_info.toString().equalsIgnoreCase( "connected" ) ) {
                                mirrorLabelText = bundle.getString( "MIRROR_STATUS_GOOD" );
                                partnerWarn = false;
                            }
                            else {
                                mirrorLabelText = bundle.getString( "MIRROR_STATUS_BAD" );
                                partnerWarn = true;
                            }
                        }
                        _mirrorStatusLabel.setText( mirrorLabelText );
                        if ( partnerWarn == true ) {
                            _atLeastOneWarning = true;
                            _mirroringPanel.addWarning( bundle.getString( "MIRROR_DISCONNECTED_WARNING" ) );
                            DBDiagramUtils.showWarning( _mirrorStatusLabel );
                            ClientNotifier clientN = new ClientNotifier( _client, this, DBDiagramClient.MIRROR_SERVER_ITEM, "", null );
                            _clientNotifiers.add( clientN );
                            _mirrorStatusClickPanel.addActionListener( clientN );
                            _mirrorStatusClickPanel.setEnabled( true );
                            _mirrorStatusClickPanel.setShowBorder( true );
                            _mirrorNode.setWarning( true );
                        }
                        // add the mirroring status
                        mirrorLabelText = getPropertyStr( "DB_PROPERTY", "MirrorState" );
                        _mirroringStateLabel.setText( mirrorLabelText );
                        // add the state file data
                        if ( _stateFile == null ) {
                            _psfLabel.setVisible( false );
                            _primaryStateFileLabel.setVisible( false );
                        }
                        if ( _stateFile != null ) {
                            try {
                                in = new BufferedReader( new InputStreamReader( new FileInputStream( _stateFile ) ) );
                                s = in.readLine();
                                while ( s != null ) {
                                    // Each line is taken as key=value. Example: a line "Mode=sync"
                                    // shows "sync"; lines with other keys are ignored.
                                    if ( s.startsWith( "Mode" ) ) {
                                        String mirrorModeText = s.substring( s.indexOf( "=" ) + 1 );
                                        _mirroringModeLabel.setText( mirrorModeText );
                                    }
                                    else {
                                        if ( s.startsWith( "Sequence" ) ) {
                                            String mirrorSeqText = s.substring( s.indexOf( "=" ) + 1 );
                                            _mirroringSeqLabel.setText( mirrorSeqText );
                                        }
                                    }
                                    s = in.readLine();
                                }
                            }
                            catch ( IOException ioe ) {
                                _mirroringSeqLabel.setText( bundle.getString( "STATE_FILE_IO_EXCEPTION" ) );
                                _mirroringModeLabel.setText( bundle.getString( "STATE_FILE_IO_EXCEPTION" ) );
                            }
                            finally {
                                if ( in != null ) {
                                    try {
                                        in.close();
                                    }
                                    catch ( IOException e ) {}
                                }
                                in = null;
                            }
                        }
                        else {
                            // In the non-legacy layout the mode comes from
                            // DB_PROPERTY('MirrorMode') and the sequence rows are hidden.
                            if ( _legacyMirroringUsage == false ) {
                                mirrorLabelText = getPropertyStr( "DB_PROPERTY", "MirrorMode" );
                                _mirroringModeLabel.setText( mirrorLabelText );
                                _mseqLabel.setVisible( false );
                                _mirroringSeqLabel.setVisible( false );
                            }
                        }
                    }
                    // Copy servers are listed only for a non-legacy server that is neither mirror
                    // nor copy.
                    if ( ( _legacyMirroringUsage == false ) && ( _mirrorRole.equalsIgnoreCase( "mirror" ) == false ) && ( _mirrorRole.equalsIgnoreCase( "copy" ) == false ) ) {
                        // Add the copy servers
                        sql = "SELECT * FROM SYS.SYSMIRRORSERVER";
                        Object[][] mirror_vals = _client.executeSQL( this, sql );
                        if ( mirror_vals != null ) {
                            String srvName;
                            ArrayList<String> serverList = new ArrayList<String>();
                            for ( Object[] mirrorServer_val : mirror_vals ) {
                                // Columns used from SYS.SYSMIRRORSERVER: index 1 is the server
                                // name and index 2 its type; only copy servers are collected.
                                if ( mirrorServer_val[2].toString().equalsIgnoreCase( "copy" ) ) {
                                    srvName = mirrorServer_val[1].toString();
                                    serverList.add( srvName );
                                }
                            }
                            if ( serverList.size() > 0 ) {
                                sql = "CALL dbo.sa_mirror_server_status()";
                                mirror_vals = _client.executeSQL( this, sql );
                                if ( mirror_vals != null ) {
                                    _mcdLabel.setVisible( true );
                                    _copyServersTableScrollPane.setVisible( true );
                                    for ( Object[] mirrorServer_val : mirror_vals ) {
                                        srvName = mirrorServer_val[0].toString();
                                        for ( String s1 : serverList ) {
                                            if ( s1.equalsIgnoreCase( srvName ) == true ) {
                                                String[] tableModelData = new String[3];
                                                tableModelData[0] = srvName;
                                                tableModelData[1] = mirrorServer_val[1].toString();
                                                // From sa_mirror_server_status, index 0 is matched
                                                // against the copy names, index 1 fills the state
                                                // column and index 7 the connections column.
                                                String value = mirrorServer_val[7].toString();
                                                tableModelData[2] = value;
                                                _copyServersTableModel.add( tableModelData, false );
                                            }
                                        }
                                    }
                                    resizeTable( _copyServersTable, 5 );
                                }
                            }
                        }
                    }
                }
                catch ( SQLException sqle ) {
                    handleSQLException( sqle, false );
                    mustCheckMirror = false;
                }
            }
            else {
                showMirroringDetails( false );
                _copyNodeMLL.setVisible( true );
            }
        }
        // Unlike the other steps, a SQL error here does not call stopRefreshAll in the catch; it
        // happens here instead.
        if ( mustCheckMirror == true ) {
            SwingUtilities.invokeLater( new Runnable() {
                public void run()
                {
                    refreshRemServers();
                }
            } );
        }
        else {
            stopRefreshAll();
        }
        // Runs even after an error so the node states match the flags found so far.
        enableTopologyNodes();
    }

  //---------------------------------------------------------------------------
  private void showMirroringDetails(boolean show) {
    // Shows or hides every detail row together; in a copy-only setup the arbiter, mirror and state
    // rows stay hidden even when details are shown.
    if (_mirroringPanel != null) {
      _mirroringLabel.setVisible(show);
      _pstLabel.setVisible(show);
      _psLabel.setVisible(show);
      _primaryNameLabel.setVisible(show);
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
    // Live MobiLink refresh from the button or from checkMLServer. Setting _mlServerRefreshStarted
    // first keeps restoreStateInfo from replaying saved results over these.
    _mlServerRefreshStarted = true;

    clearMLServer();

    try {
      getMLServerTableOwners();
      refreshMLServer(_mlServerTableOwners, null);
    } catch (SQLException se) {
      handleSQLException(se, false);
    }
  }

  //---------------------------------------------------------------------------
  private String parseDateString(Object dateStringObj) {
    // Null becomes the localized never text. Otherwise the value is parsed and formatted again
    // with the shared pattern; text that does not parse is shown unchanged.
    String dateString = null;

    if (dateStringObj == null) {
      dateString = bundle.getString("NEVER");
    } else {
      try {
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
    // Fills the MobiLink section. With resultsHM null every query runs live and its result is
    // stored under its SQL text in the saved state; with resultsHM given, results are read from it
    // and nothing is queried. Either way the owners and results end up in _stateInfoToSave for the
    // next panel.
    if (_stateInfoToSave == null) {
      _stateInfoToSave = new StateInfo();
    }

    _stateInfoToSave.wasMLServerRefreshed = true;
    _stateInfoToSave.tableOwnersHM        = tableOwnersHM;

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

      // MobiLink counts as enabled when any owner's ml_user table has at least one row; the search
      // stops at the first such owner.
      String[] owners = tableOwnersHM.get("ml_user");

      if (owners != null) {
        for (int i = 0; i < owners.length; i++) {
          String sql = "SELECT COUNT(*) FROM " + owners[i] + ".ml_user";

          Object[][] results;

          if (resultsHM == null) {
            results = _client.executeSQL(this, sql);

            _stateInfoToSave.resultsHM.put(sql, results);

          } else {
            results = resultsHM.get(sql);
          }

          // Only an Integer count greater than 0 enables the feature; a missing result or another
          // number type does not.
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

    if (_mobilinkEnabled) {
      if (_mlServerPanel == null) {
        createMLServerPanel();
      }
    }

    // The node is created even when MobiLink is absent so the diagram shows the feature as
    // unavailable.
    if (_mobilinkNode == null) {
      createMobilinkNode();
    }

    // Feature flags just changed, so the topology is laid out again right away.
    _topologyNeedsUpdate = true;

    refreshTopology(false);

    {
      // Does ml_qa_global_props table exist (i.e. is QAnywhere enabled)?
      // We don't recognize QAnywhere for v16 or greater.
      _qanywhereEnabled = false;

      // QAnywhere is only looked for before version 16, with the same any-owner-has-rows rule on
      // ml_qa_global_props.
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

      if (owners != null) {
        // Notifier data can exist without MobiLink users, so the panel is created here too.
        if (_mlServerPanel == null) {
          // It is possible to not have Mobilink but have Notifier
          createMLServerPanel();
        }

        // With one owner a single count is shown; with several, a table with a row per owner.
        if (owners.length == 1) {
          if (_notifierScrollPane != null) {
            _notifierScrollPane.setVisible(false);
          }

          _notifierCountDesc.setVisible(true);
          _notifierCountLabel.setVisible(true);

          // Counts distinct property sets whose component name starts with SIS and whose set name
          // starts with Notifier(; a count of 0 shows "0" and leaves notifiers marked as absent.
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

            _notifierTableModel.add(rowData, false);
          }

          resizeTable(_notifierTable, 5);
        }

      } else {
        if (_mlServerPanel != null) {
          _notifierCountLabel.setText("0");
        }
      }
    }

    // The upload and download times come from ml_subscription of each owner; one owner fills the
    // single pair of labels and several owners fill one table row each.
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

        if (results == null) {
          _lastUploadLabel.setText(bundle.getString("ERROR_GETTING_VALUE"));
          _lastDownloadLabel.setText(bundle.getString("ERROR_GETTING_VALUE"));

        } else {
          // The maximum times can be null when no subscription has synchronized, which
          // parseDateString shows as never.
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

    // Last activity is the maximum status time in ml_qa_messages, shown the same single-or-table
    // way as MobiLink.
    if (_qanywhereEnabled) {
      _qanywhereLabel.setText(bundle.getString("QANYWHERE"));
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
    // Runs only when no other refresh is active and the panel is started. It ends with stopRefresh
    // rather than stopRefreshAll, so the other sections are left as they are.
    if (startRefresh()) {
      refreshMLServer();
      stopRefresh();
    }
  }

  //---------------------------------------------------------------------------
  private void checkForUpdatesButtonClicked() {
    // The button is disabled while the client's call runs, so a second click cannot start another
    // check.
    _checkForUpdatesButton.setEnabled(false);
    _client.showCheckForUpdatesDialog(this);
    _checkForUpdatesButton.setEnabled(true);
  }

  //---------------------------------------------------------------------------
  private void checkMLServer() {
    if (_isStopped) {
      return;
    }

    try {
      getMLServerTableOwners();

      // Refreshing with an empty owner map marks MobiLink, QAnywhere and notifiers as absent and
      // updates the nodes.
      if (_mlServerTableOwners.size() == 0) {
        if (_mlServerPanel != null) {
          _mlServerPanel.setVisible(false);
        }
        refreshMLServer();

      } else {
        if (_mlServerPanel == null) {
          createMLServerPanel();
          clearMLServer();

        } else if (!_mlServerPanel.isVisible()) {
          _mlServerPanel.setVisible(true);
          clearMLServer();
        }
      }

      SwingUtilities.invokeLater(
        new Runnable() {
          @Override
          public void run() {
            refreshSQLRemote();
          }
        }
      );

    } catch (SQLException se) {
      handleSQLException(se, false);
      stopRefreshAll();
    }
  }


  /**
   * Helper method to refresh the table model for what is displayed in the
   * "Remote Servers" panel.
   */
  private void refreshRemServers () {

    // Fifth step after mirroring. Lists the remote servers from SYS.SYSSERVER and probes each one;
    // failures become warnings with clickable status cells. Then queues checkMLServer.
    if (_isStopped) {
      return;
    }

    clearRemServers();

    try
    {
      // Directory-class servers are left out; a null result means there are no remote servers, and
      // the panel is hidden.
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
            // Only servers whose info text has no '{' are probed and added to the table, so
            // servers with such info do not appear in it.
            try {
              // The probe calls sp_remote_tables for the server; single quotes in the name are
              // doubled so the name stays one string literal.
              String sql = "CALL dbo.sp_remote_tables( '" + row[0].replace("'", "''") + "', NULL, NULL, NULL, 1 )";
              _client.executeSQL(this, sql);
              row[2] = bundle.getString("GOOD_STATUS");
              status = 0;
            } catch (SQLException e) {
              int errorCode = e.getErrorCode();
              // Error -660 is shown as connection closed and -656 as cannot connect; both give a
              // warning and the probe of the next server continues.
              if (errorCode == -660) {
                row[2] = bundle.getString("CONNECTION_CLOSED");
                status = 1;
              } else {
                // Any other error leaves the loop, reaches the outer catch and ends the whole
                // refresh.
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
              // The clickable cell is on the status column of the row just added; its notifier
              // gets the server name.
              CellPanel cellPanel = new CellPanel(_remServersTable, _remServersTableModel.getRowCount() - 1, 2);
              ClientNotifier remServerNotifier = new ClientNotifier(_client, this, DBDiagramClient.REMOTE_SERVER_ITEM, row[0], null);
              _clientNotifiers.add(remServerNotifier);
              cellPanel.addActionListener(remServerNotifier);
              _remServersCellPanels.add(cellPanel);
              _remServersNode.setWarning(true);
            }
          }
        }

        resizeTable(_remServersTable, 5);
      }

      SwingUtilities.invokeLater (new Runnable () {
        public void run  () {
          checkMLServer();
        }
      });

    } catch (SQLException e) {
      handleSQLException(e, false);
      stopRefreshAll();
    }

    // Runs even after an error so the node states match the flags found so far.
    enableTopologyNodes();
  }


  /**
   * Helper method to refresh the table model for what is displayed in the
   * "SQL Remote" panel.
   */
  private void refreshSQLRemote () {

    // Seventh step. Fills the SQL Remote table from SYSREMOTEUSER, hiding the panel when there are
    // no remote users, then queues the final topology step.
    if (_isStopped) {
      return;
    }

    clearSQLRemote();

    try
    {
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

      // The final step, which also restores saved state and ends the refresh.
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

    // First data step, queued by refreshDynamicInfo. Reads the disk counters and unscheduled
    // requests, warns on any value other than "0", then queues refreshDbspaces.
    if (_isStopped) {
      return;
    }

    clearStatistics();

    try
    {
      // getPropertyStr shows the error text in a label when a counter cannot be read.
      _diskReadsLabel.setText(getPropertyStr("DB_PROPERTY", "DiskRead"));
      _diskWritesLabel.setText(getPropertyStr("DB_PROPERTY", "DiskWrite"));
      _currentIOLabel.setText(getPropertyStr("DB_PROPERTY", "CurrIO"));

      Object unschReq = getProperty("PROPERTY", "UnschReq");
      String unschReqStr;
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
        // The two labels get the split warning styling, and the click panel over them is enabled
        // with a notifier.
        showWarningHack(_unschReqDesc, _unschReqLabel);

        ClientNotifier unschReqNotifier = new ClientNotifier(_client, this, DBDiagramClient.UNSCHEDULED_REQUESTS_ITEM, "", null);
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
    // Bottom insets for the database node (16 when SQL Remote sits below it) and for the MobiLink
    // and QAnywhere nodes (4 when another node sits below them).
    final Insets MOBILINK_INSETS = new Insets(0, 0, 4, 0);

    // leftNodeCount and rightNodeCount become 1 only when a side column and the SQL Remote node
    // are both present; they set the 10-pixel minimum for the middle struts.
    int leftNodeCount = 0;
    int maxLeftNodeWidth = 0;
    int rightNodeCount = 0;

    if (_isStopped) {
      return;
    }

    // Despite its name, maxLeftNodeWidth ends up as the widest enabled node of either side column.
    if (_topologyNeedsUpdate) {
      if (_mirroringEnabled) {
        maxLeftNodeWidth = _arbiterNode.getPreferredSize().width;
        int nodeWidth = _mirrorNode.getPreferredSize().width;
        if (nodeWidth > maxLeftNodeWidth) {
          maxLeftNodeWidth = nodeWidth;
        }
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

      // The centre column is as wide as the database node or, when enabled, the wider SQL Remote
      // node.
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

          // When both side columns have nodes, the outer struts in columns 0 and 4 are both set to
          // the widest side node, so both side columns get the same width and the database node
          // stays centred.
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
        // Example: a widest side node of 100 and a centre of 74 give 88 - 87 = 1 pixel; with SQL
        // Remote enabled the minimum of 10 applies. A negative result becomes 0.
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
        // Adding the node again replaces its constraints, because GridBagLayout copies the
        // constraints when a component is added, so a later change to the field alone does not
        // reach the layout.
        _dbNodeGBC.insets = SQL_REMOTE_INSETS;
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

      // Lays out the new strut and inset sizes, repaints the connecting lines and lets the left
      // pane take its new preferred width.
      validate();
      _topologyDiagramPanel.repaint();
      updateDividerLocation();
      _topologyNeedsUpdate = false;
    }

    // Only the last step of the chain restores saved state and ends the refresh; calls from
    // refreshMLServer pass false.
    if (finalRefresh) {
      if (_stateInfoToRestore != null) {
        restoreStateInfo();
      }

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
    // Arbiter and mirror nodes are enabled only for mirroring with an arbiter or partner; every
    // other node follows its feature flag. Disabled nodes show help when clicked.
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

    // Fourth step. Shows the connection count, up to five connections with their time since last
    // request, and the blocked connections, then queues refreshMirroring.
    if (_isStopped) {
      return;
    }

    clearUsers();

    try
    {
      Object[][] results = _client.executeSQL(this, "SELECT COUNT(*) FROM dbo.sa_conn_info()");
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
        // At most five rows are used. The third column is the elapsed time in whole seconds: a
        // last request 90 seconds ago shows "90", and a value that is not a Timestamp shows the
        // error text.
        for (int i = 0; i < results.length && i < 5; ++i) {
          row = new String[3];
          row[0] = results[i][0].toString();
          row[1] = results[i][1].toString();
          if (results[i][2] instanceof Timestamp) {
            long date1 = ((Timestamp)results[i][2]).getTime();
            row[2] = Long.toString((System.currentTimeMillis() - date1)/1000);
          } else {
            row[2] = bundle.getString("ERROR_GETTING_VALUE");
          }
          _transTimesTableModel.add(row, false);
        }
        // With no row limit the viewport fits every row, at most five here, without the half-row
        // hint.
        resizeTable(_transTimesTable, Integer.MAX_VALUE);
        _transTimesLabel.setText(bundle.getFormatted("TRANSACTION_TIMES", Integer.toString(5)));
        _transTimesScrollPane.setVisible(true);
      }

      // get a list of blocked connections:
      results = _client.executeSQL(this, "SELECT B.Userid, B.Number, (SELECT A.Userid FROM dbo.sa_conn_info() A WHERE A.Number = B.BlockedOn), (SELECT Value FROM dbo.sa_conn_properties( B.BlockedOn ) where PropNum = 288) FROM dbo.sa_conn_info() B WHERE B.BlockedOn <> 0");
      // A null result is treated as no blocked connections.
      if (results == null) {
        _blockedConnCountLabel.setText("0");
      } else {
        String count = Integer.toString(results.length);
        _blockedConnCountLabel.setText(count);
        // Any blocked connection is a warning: the count labels get warning styling, and clicking
        // them runs the blocked-connections notifier.
        _atLeastOneWarning = true;
        _usersPanel.addWarning(bundle.getFormatted("BLOCKED_CONNS_WARNING", count));
        showWarningHack(_blockedConnCountDesc, _blockedConnCountLabel);

        ClientNotifier blockedConnsNotifier = new ClientNotifier(_client, this, DBDiagramClient.BLOCKED_CONNS_ITEM, "", null);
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

        // Shows up to five blocked rows, plus half a row when more exist.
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
    // Sets the viewport to fit the rows, up to the limit. Example: row height 16 with 8 rows and a
    // limit of 5 gives 16 * 5 + 8 = 88 pixels, the half row showing that more can be scrolled; 3
    // rows give 48. A limit of 0 hides the rows entirely.
    int numRows = table.getRowCount();
    int rowHeight = table.getRowHeight();
    int height;

    if (numRows > maxNumRows) {
      // add half a row of height to show that there is more
      // information:
      height = rowHeight * maxNumRows + rowHeight/2;
    } else {
      height = rowHeight * numRows;
    }
    table.setPreferredScrollableViewportSize(new Dimension(300, height));
  }


  /**
   * Helper method to restore panel expanded and collapsed states and scrollbar
   * values.
   */
  private void restoreStateInfo() {
    // Applies the saved view of this database at the end of the first full refresh: collapsed
    // states of the panels that exist, a MobiLink replay when one was saved and this panel has not
    // refreshed MobiLink itself, the divider position and the scroll values.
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

    // A failed replay is ignored, since it reads saved results and runs no queries.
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

    // The panel is validated first so the scroll bars have their final ranges before values are
    // set.
    if (_detailsScrollPane.getHorizontalScrollBar().isVisible()) {
      _detailsScrollPane.getHorizontalScrollBar().setValue(_stateInfoToRestore.detailsHSBValue);
    }
    if (_detailsScrollPane.getVerticalScrollBar().isVisible()) {
      _detailsScrollPane.getVerticalScrollBar().setValue(_stateInfoToRestore.detailsVSBValue);
    }

    if (_leftScrollPane.getVerticalScrollBar().isVisible()) {
      _leftScrollPane.getVerticalScrollBar().setValue(_stateInfoToRestore.leftVSBValue);
    }

    // Once applied, the saved entry is released and dropped, so it is never applied twice.
    _stateInfoToRestore.releaseResources();
    _stateInfoToRestore = null;
  }

    /**
     * Validating first gives the panel its new bounds after a collapse or expand, before scrolling
     * to them.
     */
    private void scrollToCollapsiblePanel(DBDiagramCollapsiblePanel panel) {
        Rectangle rectangle = new Rectangle();
        _detailsScrollPane.validate();
        panel.getBounds(rectangle);
        _collapsiblePanelsPanel.scrollRectToVisible(rectangle);
    }

    /**
     * The light on the details title summarizes the last refresh: red when any section found a
     * warning.
     */
    private void setShowWarningAtTop(boolean showWarning) {
        if (showWarning) {
            _detailsLabel.setIcon(_redLightIcon);
        } else {
            _detailsLabel.setIcon(_greenLightIcon);
        }
    }

    /**
     * Reads the static server facts in one query and fills the left pane, creates the database
     * node, looks up saved state for this database, and creates the logs and mirroring panels when
     * those features exist. The result indexes follow the order of the query array: 0 name, 1
     * alternate name, 2 page size, 3 version, 4 platform, 5 host, 6 TCP/IP addresses, 7 max
     * connections, 8 file, 9 log, 10 mirror log, 11 arbiter state, 12 command line.
     */
    private void showStaticInfo() throws SQLException {
        String[][] propertyQueries = {{"DB_PROPERTY", "Name", "N"}, {"DB_PROPERTY", "AlternateServerName", "Y"},
                {"DB_PROPERTY", "PageSize", "Y"}, {"PROPERTY", "ProductVersion", "N"}, {"PROPERTY", "PlatformVer", "N"},
                {"PROPERTY", "MachineName", "N"}, {"PROPERTY", "TCPIPAddresses", "Y"},
                {"PROPERTY", "MaxConnections", "N"}, {"DB_PROPERTY", "File", "Y"}, {"DB_PROPERTY", "LogName", "Y"},
                {"DB_PROPERTY", "LogMirrorName", "Y"}, {"DB_PROPERTY", "ArbiterState", "Y"},
                {"PROPERTY", "CommandLine", "Y"}};
        try {
            String[] properties = getProperties(propertyQueries);
            _dbName = properties[0];
            _dbNameLabel.setText(_dbName);
            _dbNameLabel.setToolTipText(_dbName);
            createDatabaseNode(_dbName);
            _dbNode.boldFont();
            _dbNode.increaseFontSize(1.0F);
            // The matching entry is removed from the shared list so no other panel picks it up;
            // releaseResources adds an entry back later.
            Iterator iterator = _stateInfoList.iterator();
            while (iterator.hasNext()) {
                StateInfo info = (StateInfo) iterator.next();
                if (info.dbName.equals(_dbName)) {
                    _stateInfoToRestore = info;
                    iterator.remove();
                    break;
                }
            }
            String alternateName = properties[1];
            if (alternateName != null) {
                _alternateNameDesc.setVisible(true);
                _alternateNameLabel.setVisible(true);
                _alternateNameLabel.setText(alternateName.toString());
                _alternateNameLabel.setToolTipText(alternateName.toString());
            }
            String pageSizeText = properties[2];
            if (pageSizeText == null) {
                _pageSizeLabel.setText("");
            } else {
                try {
                    // Example: a page size of 4096 is shown through formatFreeSpace as 4
                    // kilobytes; text that is not a number leaves the label empty.
                    long pageSize = Integer.parseInt(pageSizeText.toString());
                    _pageSizeLabel.setText(formatFreeSpace(pageSize));
                } catch (NumberFormatException e) {
                    _pageSizeLabel.setText("");
                }
            }
            // Looks for -im followed by c or nw on the server command line; the loop stops one
            // before the end so every option checked has a value after it.
            _inMemoryLabel.setVisible(false);
            String[] commandLineArgs = CommandLineParser.split(properties[12]);
            for (int argIndex = 0; argIndex < commandLineArgs.length - 1; argIndex++) {
                if (commandLineArgs[argIndex].equalsIgnoreCase("-im") && commandLineArgs.length - 1 >= argIndex + 1) {
                    if (commandLineArgs[argIndex + 1].equalsIgnoreCase("c")) {
                        _inMemoryLabel.setText(bundle.getString("IN_MEMORY_CHECKPOINTS"));
                        _inMemoryLabel.setVisible(true);
                    } else if (commandLineArgs[argIndex + 1].equalsIgnoreCase("nw")) {
                        _inMemoryLabel.setText(bundle.getString("IN_MEMORY_NEVER_WRITE"));
                        _inMemoryLabel.setVisible(true);
                    }
                }
            }
            _versionLabel.setText(properties[3]);
            String platformName = properties[4];
            _platformLabel.setText(platformName);
            _platformLabel.setToolTipText(platformName);
            String hostName = properties[5];
            _hostNameLabel.setText(hostName);
            _hostNameLabel.setToolTipText(hostName);
            String tcpAddresses = properties[6];
            if (tcpAddresses == null) {
                _portLabel.setText(bundle.getString("NO_TCPIP_PORTS"));
            } else {
                // TCP/IP addresses become a comma-separated list of distinct ports, for example
                // "2638".
                _portLabel.setText(extractPorts(tcpAddresses).toString());
            }
            String webServerPort = getWebServerPort();
            if (webServerPort != null) {
                _webPortLabel.setText(webServerPort);
            } else {
                _webPortLabel.setText(bundle.getString("NOT_WEB_SERVER"));
            }
            _maxConnsLabel.setText(properties[7]);
            // Example: a file of C:\db\demo.db gives a main directory of C:\db\; a path with '/'
            // separators is split the same way, and a bare name gives "".
            String databaseFile = properties[8];
            if (databaseFile != null) {
                int lastIndexOf = databaseFile.toString().lastIndexOf('\\');
                if (lastIndexOf == -1) {
                    lastIndexOf = databaseFile.toString().lastIndexOf('/');
                }
                if (lastIndexOf == -1) {
                    _mainDirectory = "";
                } else {
                    _mainDirectory = databaseFile.toString().substring(0, lastIndexOf + 1);
                }
            }
            // The logs panel is created only when the database has a transaction log; the mirror
            // log rows are hidden when it has no mirror log.
            String logName = properties[9];
            if (logName != null) {
                if (_logsPanel == null) {
                    createLogsPanel();
                }
                _logEnabled = true;
                String logFileName = logName.toString();
                _logFileLabel.setText(logFileName);
                _logFileLabel.setToolTipText(logFileName);
                String mirrorLogName = properties[10];
                if (mirrorLogName == null) {
                    _mirrorLogDesc.setText(bundle.getString("NO_MIRROR_LOG"));
                    _mirrorLogFileDesc.setVisible(false);
                    _mirrorLogFileLabel.setVisible(false);
                    _mirrorLogSpaceDesc.setVisible(false);
                    _mirrorLogSpaceClickPanel.setVisible(false);
                } else {
                    _mirrorLogEnabled = true;
                    String mirrorLogFileName = mirrorLogName.toString();
                    _mirrorLogFileLabel.setText(mirrorLogFileName);
                    _mirrorLogFileLabel.setToolTipText(mirrorLogFileName);
                }
            }
            // Creating the mirroring panel marks the topology for relayout, since the left column
            // becomes active.
            if (isMirroringConfigured()) {
                if (_mirroringPanel == null) {
                    createMirroringPanel();
                    _topologyNeedsUpdate = true;
                }
                _mirroringEnabled = true;
                showStaticMirroringInfo();
            }
            // Set only when everything above succeeded, so an exception leaves it false and the
            // next refreshAll runs this again.
            _staticInfoShown = true;
            return;
        } finally {
            // Runs even when a query failed, so the left pane width follows whatever was filled
            // in.
            updateDividerLocation();
        }
    }

    private StringBuilder extractPorts(String address) {
        Pattern pattern = Pattern.compile("(:\\d+$|:\\d+;)");
        ArrayList list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        if (address != null) {
            Matcher matcher = pattern.matcher(address);
            while (matcher.find()) {
                String port = address.substring(matcher.start() + 1, matcher.end());
                if (port.endsWith(";")) {
                    port = address.substring(matcher.start() + 1, matcher.end() - 1);
                }
                // Checks the character before the match, so an address ending in "::1" has its "1"
                // skipped rather than reported as a port.
                if (!address.substring(matcher.start() - 1, matcher.end()).equals("::1")
                        && !address.substring(matcher.start() - 1, matcher.end()).equals("::1;") && !list.contains(port)) {
                    list.add(port);
                }
            }
            for (String port : (ArrayList<String>) list) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(port);
            }
        }
        return builder;
    }

    /**
     * Combines the HTTP and HTTPS ports. Example: HTTP port 80 and HTTPS port 443 give "80 (HTTP);
     * 443 (HTTPS)"; null means neither protocol listens, and the label then says the server is not
     * a web server.
     */
    private String getWebServerPort() throws SQLException {
        StringBuilder httpPorts = new StringBuilder();
        StringBuilder httpsPorts = new StringBuilder();
        Object httpAddresses = getProperty("PROPERTY", "httpaddresses");
        if (httpAddresses != null) {
            httpPorts = extractPorts(httpAddresses.toString());
            if (httpPorts.length() > 0) {
                httpPorts.append(" (HTTP)");
            }
        }
        Object httpsAddresses = getProperty("PROPERTY", "HttpsAddresses");
        if (httpsAddresses != null) {
            httpsPorts = extractPorts(httpsAddresses.toString());
            if (httpsPorts.length() > 0) {
                httpsPorts.append(" (HTTPS)");
            }
        }
        if (httpPorts.length() == 0 && httpsPorts.length() == 0) {
            return null;
        }
        if (httpPorts.length() > 0 && httpsPorts.length() > 0) {
            httpPorts.append("; ");
        }
        return httpPorts.toString() + httpsPorts.toString();
    }

    /**
     * Fills the mirroring names and nodes from one of two sources: the server command line for
     * legacy mirroring, or SYS.SYSMIRRORSERVER and its options for the newer layout. A Cloud
     * network server always uses the newer layout.
     */
    private void showStaticMirroringInfo() throws SQLException {
        int arbiterFound = 0;
        String[] commandLineArgs = null;
        Object unusedObject = null;
        int mirrorFound = 0;
        String[] mirroringOptions = null;
        int unusedCount2 = 0;
        int unusedCount3 = 0;
        int unusedCount4 = 0;
        int copyFound = 0;
        int cloudFound = 0;
        String arbiterServerId = null;
        // LOCATE finds the edition text inside the literal 'Cloud', so this is 'Y' when the
        // edition is a part of that word.
        Object[][] cloudRows = _client.executeSQL(this,
                "SELECT ( IF PROPERTY( 'IsNetworkServer' ) = 'Yes' AND LOCATE( PROPERTY( 'ServerEdition' ), 'Cloud' ) > 0 THEN 'Y' ELSE 'N' ENDIF )");
        if (cloudRows != null && cloudRows[0][0].toString().equals("Y")) {
            cloudFound = 1;
            _legacyMirroringUsage = false;
        }
        if (cloudFound == 0) {
            Object commandLineProperty = getProperty("PROPERTY", "CommandLine");
            if (commandLineProperty == null) {
                return;
            }
            commandLineArgs = CommandLineParser.split(commandLineProperty.toString());
            _legacyMirroringUsage = true;
            // For versions 12 and later, "-xp on" means the newer layout; any other -xp value, or
            // an older version, keeps the legacy layout.
            for (int argIndex = 0; argIndex < commandLineArgs.length - 1; argIndex++) {
                if (_databaseVersion >= 12 && commandLineArgs[argIndex].equalsIgnoreCase("-xp")
                        && commandLineArgs[argIndex + 1].equalsIgnoreCase("on")) {
                    _legacyMirroringUsage = false;
                }
            }
        }
        if (_legacyMirroringUsage) {
            _psfLabel.setVisible(true);
            _primaryStateFileLabel.setVisible(true);
            int nameFound = 0;
            int stateFileFound = 0;
            int optionFound = 0;
            // Takes the first -n, -xf and -xp options and their values, stopping once all three
            // are found. A relative state file is resolved against the database directory.
            for (int argIndex = 0; argIndex < commandLineArgs.length - 1; argIndex++) {
                if (nameFound == 0 && commandLineArgs[argIndex].equalsIgnoreCase("-n")) {
                    String nameArg = commandLineArgs[argIndex + 1];
                    _primaryNameLabel.setText(nameArg);
                    _primaryNameLabel.setToolTipText(nameArg);
                    nameFound = 1;
                    argIndex++;
                } else if (stateFileFound == 0 && commandLineArgs[argIndex].equalsIgnoreCase("-xf")) {
                    String stateFileArg = commandLineArgs[argIndex + 1];
                    _stateFile = new File(stateFileArg);
                    if (!_stateFile.isAbsolute()) {
                        _stateFile = new File(_mainDirectory + stateFileArg);
                    }
                    _primaryStateFileLabel.setText(stateFileArg);
                    _primaryStateFileLabel.setToolTipText(stateFileArg);
                    stateFileFound = 1;
                    argIndex++;
                } else if (optionFound == 0 && commandLineArgs[argIndex].equalsIgnoreCase("-xp")) {
                    mirroringOptions = DBDiagramUtils.splitMirroringOptions(commandLineArgs[argIndex + 1]);
                    optionFound = 1;
                    argIndex++;
                }
                // The flags are 0 or 1, so the bitwise AND is non-zero only when all three options
                // were seen.
                if ((nameFound & stateFileFound & optionFound) != 0) {
                    break;
                }
            }
            if (optionFound != 0) {
                for (int optIndex = 0; optIndex < mirroringOptions.length; optIndex++) {
                    ProtocolOption option = CommandLineParser.parseComlinks(0, mirroringOptions[optIndex]);
                    String protocolName = option.getProtocolName();
                    // Matches "partner" or "arbiter" followed by at most one more character; the
                    // ENG parameter of such an entry gives that server's name.
                    if (protocolName.matches("partner.?")) {
                        for (int paramIndex = 0; paramIndex < option.getParameterCount(); paramIndex++) {
                            if (option.getParameterName(paramIndex).equalsIgnoreCase("ENG")) {
                                String parameterValue = option.getParameterValue(paramIndex);
                                _mirrorNameLabel.setText(parameterValue);
                                _mirrorNameLabel.setToolTipText(parameterValue);
                                _mirrorNode.setLine2Text(parameterValue);
                                mirrorFound = 1;
                                _mirroringLabel.setText(bundle.getFormatted("MIRRORING_INTRO", _dbName, parameterValue));
                                break;
                            }
                        }
                    } else if (protocolName.matches("arbiter.?")) {
                        for (int paramIndex = 0; paramIndex < option.getParameterCount(); paramIndex++) {
                            if (option.getParameterName(paramIndex).equalsIgnoreCase("ENG")) {
                                String parameterValue = option.getParameterValue(paramIndex);
                                _arbiterNameLabel.setText(parameterValue);
                                _arbiterNameLabel.setToolTipText(parameterValue);
                                _arbiterNode.setLine2Text(parameterValue);
                                arbiterFound = 1;
                                break;
                            }
                        }
                    }
                }
                // A missing arbiter or partner entry shows the error text on its node.
                if (arbiterFound == 0) {
                    _arbiterNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                }
                if (mirrorFound == 0) {
                    _mirrorNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                }
            }
        } else {
            // In the newer layout there is no state file; names come from SYS.SYSMIRRORSERVER,
            // where index 0 is the server id, 1 the name and 2 the type.
            _stateFile = null;
            _psfLabel.setVisible(false);
            _primaryStateFileLabel.setVisible(false);
            _mirrorRole = getPropertyStr("DB_PROPERTY", "MirrorRole");
            String serverName = getPropertyStr("PROPERTY", "ServerName");
            _mirrorNode.setLine2Text(_unknownValueStr);
            _arbiterNode.setLine2Text(_unknownValueStr);
            Object[][] mirrorServerRows = _client.executeSQL(this, "SELECT * FROM SYS.SYSMIRRORSERVER");
            if (mirrorServerRows != null) {
                for (int rowIndex = 0; rowIndex < mirrorServerRows.length; rowIndex++) {
                    // A primary shows its own partner row as the primary name and the other
                    // partner as the mirror; a mirror does the reverse.
                    if (_mirrorRole.equalsIgnoreCase("primary") && mirrorServerRows[rowIndex][2].toString().equalsIgnoreCase("partner")) {
                        if (serverName.equalsIgnoreCase(mirrorServerRows[rowIndex][1].toString())) {
                            _primaryNameLabel.setText(mirrorServerRows[rowIndex][1].toString());
                            _primaryNameLabel.setToolTipText(mirrorServerRows[rowIndex][1].toString());
                        } else if (!serverName.equalsIgnoreCase(mirrorServerRows[rowIndex][1].toString())) {
                            _mirrorNameLabel.setText(mirrorServerRows[rowIndex][1].toString());
                            _mirrorNameLabel.setToolTipText(mirrorServerRows[rowIndex][1].toString());
                            _mirrorNode.setLine2Text(mirrorServerRows[rowIndex][1].toString());
                            _mirroringLabel.setText(bundle.getFormatted("MIRRORING_INTRO", _dbName,
                                    mirrorServerRows[rowIndex][1].toString()));
                            mirrorFound = 1;
                        }
                    } else if (_mirrorRole.equalsIgnoreCase("mirror")
                            && mirrorServerRows[rowIndex][2].toString().equalsIgnoreCase("partner")) {
                        if (serverName.equalsIgnoreCase(mirrorServerRows[rowIndex][1].toString())) {
                            _mirrorNameLabel.setText(mirrorServerRows[rowIndex][1].toString());
                            _mirrorNameLabel.setToolTipText(mirrorServerRows[rowIndex][1].toString());
                            _mirrorNode.setLine2Text(mirrorServerRows[rowIndex][1].toString());
                            _mirroringLabel.setText(bundle.getFormatted("MIRRORING_INTRO", _dbName,
                                    mirrorServerRows[rowIndex][1].toString()));
                            mirrorFound = 1;
                        } else if (!serverName.equalsIgnoreCase(mirrorServerRows[rowIndex][1].toString())) {
                            _primaryNameLabel.setText(mirrorServerRows[rowIndex][1].toString());
                            _primaryNameLabel.setToolTipText(mirrorServerRows[rowIndex][1].toString());
                        }
                    } else if (!_mirrorRole.equalsIgnoreCase("copy") && mirrorServerRows[rowIndex][2].toString().equals("arbiter")) {
                        _arbiterNameLabel.setText(mirrorServerRows[rowIndex][1].toString());
                        _arbiterNameLabel.setToolTipText(mirrorServerRows[rowIndex][1].toString());
                        _arbiterNode.setLine2Text(mirrorServerRows[rowIndex][1].toString());
                        arbiterServerId = mirrorServerRows[rowIndex][0].toString();
                        arbiterFound = 1;
                    } else if (mirrorServerRows[rowIndex][2].toString().equalsIgnoreCase("copy")) {
                        copyFound = 1;
                    }
                }
                if (arbiterFound != 0) {
                    String optionQuery = "SELECT * FROM SYS.SYSMIRRORSERVEROPTION WHERE server_id = '" + arbiterServerId + "'";
                    Object[][] optionRows = _client.executeSQL(this, optionQuery);
                    if (optionRows != null && optionRows.length > 0) {
                        // Look for the arbiter's server name under each of its accepted keys
                        int nameFound = 1;
                        // Finds the arbiter name in the first option row's connection text under
                        // servername=, server=, enginename= or eng=, trying them in that order.
                        // Example: "host=x;server=arb1" misses servername= (index -1 + 11 = 10),
                        // finds server= at 7, starts at 14 and reads up to the next ';' or the
                        // end, giving "arb1".
                        int nameStart = optionRows[0][2].toString().toLowerCase().indexOf("servername=") + 11;
                        if (nameStart < 11) {
                            nameStart = optionRows[0][2].toString().toLowerCase().indexOf("server=") + 7;
                            if (nameStart < 7) {
                                nameStart = optionRows[0][2].toString().toLowerCase().indexOf("enginename=") + 11;
                                if (nameStart < 11) {
                                    nameStart = optionRows[0][2].toString().toLowerCase().indexOf("eng=") + 4;
                                    if (nameStart < 4) {
                                        nameFound = 0;
                                    }
                                }
                            }
                        }
                        if (nameFound != 0) {
                            int indexOf = optionRows[0][2].toString().toLowerCase().indexOf(";", nameStart);
                            if (indexOf == -1) {
                                indexOf = optionRows[0][2].toString().length();
                            }
                            String arbiterName = optionRows[0][2].toString().substring(nameStart, indexOf);
                            _arbiterNameLabel.setText(arbiterName);
                            _arbiterNameLabel.setToolTipText(arbiterName);
                            _arbiterNode.setLine2Text(arbiterName);
                        }
                    }
                }
                // Copy servers without any arbiter or partner mark a copy-only setup, which clears
                // the second lines of both left nodes.
                if (arbiterFound == 0 && mirrorFound == 0 && copyFound != 0) {
                    _onlyScaleoutEnabled = true;
                    _mirrorNode.setLine2Text("");
                    _arbiterNode.setLine2Text("");
                } else {
                    _onlyScaleoutEnabled = false;
                    if (arbiterFound == 0) {
                        _arbiterNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                    }
                    if (mirrorFound == 0) {
                        _mirrorNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                    }
                }
            }
        }
        // The node states depend on the flags just set.
        enableTopologyNodes();
    }

    /**
     * Message for an item the client could not find; only dbspace and remote server types show a
     * message, other types are ignored.
     */
    void showItemNotFoundDialog(int itemType, String itemName) {
        switch (itemType) {
            case DBDiagramClient.DBSPACE_NOT_FOUND_ITEM:
                SybOptionPane.showMessageDialog(this, bundle.getFormatted("DBSPACE_NOT_FOUND_DIALOG", itemName));
                break;
            case DBDiagramClient.REMOTE_SERVER_ITEM:
                SybOptionPane.showMessageDialog(this, bundle.getFormatted("REMOTE_SERVER_NOT_FOUND_DIALOG", itemName));
                break;
            default:
                break;
        }
    }

    /**
     * The details array is [free, total, percent], in the order built in refreshDbspaces and
     * refreshLogs; arbiter and mirror messages take no details, and other item types show nothing.
     */
    void showItemDialog(final int itemType, final String name, final String[] details) {
        switch (itemType) {
            case DBDiagramClient.DBSPACE_LOW_SPACE_ITEM: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_DBSPACE_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case DBDiagramClient.TRANS_LOG_ITEM: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_LOG_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case DBDiagramClient.TRANS_MIRROR_LOG_ITEM: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_MIRROR_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case DBDiagramClient.ARBITER_SERVER_ITEM: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getString("ARBITER_DISCONNECTED_DIALOG"));
                break;
            }
            case DBDiagramClient.MIRROR_SERVER_ITEM: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getString("MIRROR_DISCONNECTED_DIALOG"));
                break;
            }
        }
    }

    /**
     * The two labels of a row get borders that are open on the facing side, so together they look
     * like one padded box; the first label gets the warning look and the second the warning font,
     * both with a hand cursor to show they can be clicked.
     */
    private void showWarningHack(final JLabel iconLabel, final JLabel textLabel) {
        final EmptyBorder leftBorder = new EmptyBorder(2, 2, 2, 0);
        final EmptyBorder rightBorder = new EmptyBorder(2, 0, 2, 2);
        iconLabel.setBorder(leftBorder);
        iconLabel.setCursor(DBDiagramUtils.getHandCursor());
        DBDiagramUtils.showWarning(iconLabel);
        textLabel.setBorder(rightBorder);
        textLabel.setCursor(DBDiagramUtils.getHandCursor());
        DBDiagramUtils.showWarningFont(textLabel);
    }

    /**
     * Refuses while a refresh runs, after stop() or after release; otherwise marks the refresh
     * active, disables the MobiLink button, shows the in-progress text and the wait cursor.
     */
    private boolean startRefresh() {
        if (this._isRefreshing || this._isStopped || this._resourcesReleased) {
            return false;
        }
        this._isRefreshing = true;
        if (this._refreshMLServerButton != null) {
            this._refreshMLServerButton.setEnabled(false);
        }
        this._refreshingLabel.setText(DBDiagramPanel.bundle.getString("REFRESH_IN_PROGRESS"));
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        return true;
    }

    /**
     * Ends any refresh: restores the cursor and last-updated text, enables the MobiLink button and
     * commits the client connection, ignoring a failed commit.
     */
    private void stopRefresh() {
        this.setCursor(null);
        this._refreshingLabel.setText(DBDiagramPanel.bundle.getFormatted("LAST_UPDATED", DBDiagramPanel._dateParser.format(new Date())));
        if (this._refreshMLServerButton != null) {
            this._refreshMLServerButton.setEnabled(true);
        }
        try {
            this._client.commitConnection();
        }
        catch (SQLException ex) {}
        this._isRefreshing = false;
    }

    /**
     * Resets the cleared flags so stopRefreshAll knows which sections this run reached. Static
     * info is read only on the first successful run; a SQL error there counts as manual and can
     * show a dialog.
     */
    private void refreshAll() {
        if (!this.startRefresh()) {
            return;
        }
        this._statisticsCleared = false;
        this._dbspacesCleared = false;
        this._logsCleared = false;
        this._usersCleared = false;
        this._mirroringCleared = false;
        this._remServersCleared = false;
        this._sqlRemoteCleared = false;
        try {
            if (!this._staticInfoShown) {
                this.showStaticInfo();
            }
            this.refreshDynamicInfo();
        }
        catch (SQLException ex) {
            this.handleSQLException(ex, true);
            this.stopRefreshAll();
        }
    }

    /**
     * Ends a full refresh: sections the chain did not reach are cleared to unknown, logs and
     * mirroring only when their panels exist, the light turns red if any warning was found, and
     * stopRefresh restores the controls.
     */
    private void stopRefreshAll() {
        if (this._resourcesReleased) {
            return;
        }
        if (!this._statisticsCleared) {
            this.clearStatistics();
        }
        if (!this._dbspacesCleared) {
            this.clearDbspaces();
        }
        if (!this._logsCleared && this._logEnabled) {
            this.clearLogs();
        }
        if (!this._usersCleared) {
            this.clearUsers();
        }
        if (!this._mirroringCleared && this._mirroringEnabled) {
            this.clearMirroring();
        }
        if (!this._remServersCleared) {
            this.clearRemServers();
        }
        if (!this._sqlRemoteCleared) {
            this.clearSQLRemote();
        }
        if (this._atLeastOneWarning) {
            this.setShowWarningAtTop(true);
        }
        if (this._topologyNeedsUpdate) {
            this.updateDividerLocation();
        }
        this.stopRefresh();
    }

    /**
     * Clicking the node of an enabled feature toggles its panel; clicking a disabled node asks the
     * client to show help for that feature. MobiLink and QAnywhere share the MobiLink server
     * panel.
     */
    private void topologyNodeClicked(final ActionEvent actionEvent) {
        if (this._arbiterNode != null && this._arbiterNode.isActionSource(actionEvent)) {
            if (this._mirroringEnabled) {
                this._mirroringPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_ARBITER);
            }
        }
        else if (this._mirrorNode != null && this._mirrorNode.isActionSource(actionEvent)) {
            if (this._mirroringEnabled) {
                this._mirroringPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_MIRROR);
            }
        }
        else if (this._mobilinkNode != null && this._mobilinkNode.isActionSource(actionEvent)) {
            if (this._mobilinkEnabled) {
                this._mlServerPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_MOBILINK);
            }
        }
        else if (this._qanywhereNode != null && this._qanywhereNode.isActionSource(actionEvent)) {
            if (this._qanywhereEnabled) {
                this._mlServerPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_QANYWHERE);
            }
        }
        else if (this._remServersNode != null && this._remServersNode.isActionSource(actionEvent)) {
            if (this._remServersEnabled) {
                this._remServersPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_REMOTE_SERVER);
            }
        }
        else if (this._sqlRemoteNode != null && this._sqlRemoteNode.isActionSource(actionEvent)) {
            if (this._sqlRemoteEnabled) {
                this._sqlRemotePanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, DBDiagramClient.NODE_SQL_REMOTE);
            }
        }
    }

    /**
     * Fixing the left pane's minimum size to its preferred size and resetting the split pane makes
     * the divider follow the left content's width.
     */
    private void updateDividerLocation() {
        this._leftScrollPane.setMinimumSize(this._leftScrollPane.getPreferredSize());
        this._splitPane.resetToPreferredSizes();
    }

    /**
     * Does nothing when no job was started; otherwise cancels it and drops the prepared pages so
     * the next job lays them out again.
     */
    public void cancelPrint() {
        if (this._printJobThread != null) {
            this._printJobThread.cancel();
            this.releasePrintingPanel();
        }
    }

    /**
     * True only while the last started job is still running.
     */
    public boolean isPrinting() {
        return this._printJobThread != null && this._printJobThread.isBusy();
    }

    /**
     * Lays out the whole report once per job. The title is centred over a framed box whose top is
     * 20 pixels below it; static info starts 6 pixels in, and the features start at max - 1 - 5 -
     * their width, where max is the wider of the content width and 800. Example: features 200 wide
     * in an 800-wide report start at 594, with the divider line at 588. The sections follow 20
     * pixels apart.
     */
    void preparePrintingPanel(final Graphics graphics) {
        this._printingTextMetrics = graphics.getFontMetrics(DBDiagramPanel._printingTextFont);
        this._printingTitleMetrics = graphics.getFontMetrics(DBDiagramPanel._printingTitleFont);
        this._printingHeaderMetrics = graphics.getFontMetrics(DBDiagramPanel._printingHeaderFont);
        this._printingWarningMetrics = graphics.getFontMetrics(DBDiagramPanel._printingWarningFont);
        this._printingPanel = new PrintingPaginatedPanel();
        final PrintingPanel printingPanel = new PrintingPanel();
        final PrintingLabel printingLabel = this.createPrintingLabel(this._panelTitle, PRINTING_LABEL_TITLE);
        final int boxTop = printingLabel.getHeight() + 20;
        final int staticInfoX = 6;
        final int contentTop = boxTop + 1 + 5;
        // 360 is the same width as MAX_DB_NAME_WIDTH, used here as the space for the static info.
        final PrintingComponent printingComponent = this.createStaticInfoPrintPanel(graphics, 360);
        printingComponent.setLocation(staticInfoX, contentTop);
        printingPanel.add(printingComponent);
        int totalWidth = 0 + printingComponent.getWidth();
        final PrintingComponent printingComponent2 = this.createFeaturesPrintPanel();
        totalWidth += printingComponent2.getWidth();
        totalWidth += 3;
        totalWidth += 20;
        final int max = Math.max(totalWidth, 800);
        final int featuresX = max - 1 - 5 - printingComponent2.getWidth();
        printingComponent2.setLocation(featuresX, contentTop);
        printingPanel.add(printingComponent2);
        printingLabel.setX((max - printingLabel.getWidth()) / 2);
        printingPanel.add(printingLabel);
        int h = printingPanel.getHeight();
        h += 6;
        // frame around the header box
        printingPanel.add(new PrintingLine(0, boxTop, max - 1, boxTop));
        printingPanel.add(new PrintingLine(0, boxTop, 0, h));
        printingPanel.add(new PrintingLine(max - 1, boxTop, max - 1, h));
        printingPanel.add(new PrintingLine(0, h, max - 1, h));
        // separator between static info and features
        final int dividerX = featuresX - 5 - 1;
        printingPanel.add(new PrintingLine(dividerX, boxTop, dividerX, h));
        this._printingPanel.add(printingPanel);
        int detailsY = h + 20;
        final PrintingComponent printingComponent3 = new PrintingJCWrapper(this._detailsLabel);
        printingComponent3.setY(detailsY);
        this._printingPanel.add(printingComponent3);
        detailsY += this._detailsLabel.getHeight();
        int y = detailsY += 20;
        final PrintingComponent printingComponent4 = this.createStatisticsPrintPanel(graphics, max);
        printingComponent4.setY(y);
        this._printingPanel.add(printingComponent4);
        y += printingComponent4.getHeight();
        y += 20;
        PrintingComponent y2 = this.createDbspacesPrintPanel(graphics, max);
        y2.setY(y);
        this._printingPanel.add(y2);
        // Optional sections are printed only when their feature was found; y advances by the
        // height of the previously added section before each one.
        if (this._logEnabled) {
            y += y2.getHeight();
            y += 20;
            y2 = this.createLogsPrintPanel(graphics, max);
            y2.setY(y);
            this._printingPanel.add(y2);
        }
        y += y2.getHeight();
        y += 20;
        PrintingComponent y3 = this.createUsersPrintPanel(graphics, max);
        y3.setY(y);
        this._printingPanel.add(y3);
        if (this._mirroringEnabled) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createMirroringPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        if (this._remServersEnabled) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createRemServersPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        if (this._mlServerPanel != null && this._mlServerPanel.isVisible()) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createMLServerPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        if (this._sqlRemoteEnabled) {
            y += y3.getHeight();
            y += 20;
            PrintingComponent sqlRemotePrintPanel = this.createSQLRemotePrintPanel(graphics, max);
            sqlRemotePrintPanel.setY(y);
            this._printingPanel.add(sqlRemotePrintPanel);
        }
    }

    /**
     * Drops the prepared pages and the font metrics of the finished job.
     */
    void releasePrintingPanel() {
        if (this._printingPanel != null) {
            this._printingPanel.releaseResources();
            this._printingPanel = null;
        }
        this._printingTextMetrics = null;
        this._printingTitleMetrics = null;
        this._printingHeaderMetrics = null;
        this._printingWarningMetrics = null;
    }

    /**
     * With wholePanel the report is scaled to fit the page in both directions. Otherwise the width
     * decides, unless the tallest unbreakable block would then exceed the page height. Example: a
     * page 600 wide and a report 900 wide give 0.667.
     */
    double getScaleToFitPage(final double pageWidth, final double pageHeight, final boolean wholePanel) {
        if (wholePanel) {
            return Math.min(pageWidth / this._printingPanel.getWidth(), pageHeight / this._printingPanel.getHeight());
        }
        double scale = pageWidth / this._printingPanel.getWidth();
        if (scale * this._printingPanel.getMinPageHeight() > pageHeight) {
            scale = pageHeight / this._printingPanel.getMinPageHeight();
        }
        return scale;
    }

    int getPageCount() {
        return this._printingPanel.getPageCount();
    }

    /**
     * Leaves 2 pixels of each page unused.
     */
    void paginate(final int pageHeight) {
        this._printingPanel.paginate(pageHeight - 2);
    }

    void printSinglePage(final Graphics graphics) {
        this._printingPanel.print(graphics);
    }

    /**
     * Shifts the graphics up by the start of the page so that page's content lands at the top.
     */
    void printPage(final Graphics graphics, final int pageIndex) {
        graphics.translate(0, -this._printingPanel.getPageStart(pageIndex));
        this._printingPanel.printPage(graphics, pageIndex);
    }

    public void print(final JDialog dialog, final String s, final PrintJobListener printJobListener) {
        this.print((Window)dialog, s, printJobListener);
    }

    public void print(final JFrame frame, final String s, final PrintJobListener printJobListener) {
        this.print((Window)frame, s, printJobListener);
    }

    /**
     * Waits for the previous job, then shows the print dialog; when the user accepts, the
     * fit-to-page choice is stored and a PrintJobThread is started with this panel as the
     * Printable.
     */
    private void print(final Window window, final String s, final PrintJobListener printJobListener) {
        if (this._printJobThread != null) {
            while (this._printJobThread.isBusy()) {
                try {
                    this.wait(5L);
                }
                catch (Exception ex) {
                    break;
                }
            }
        }
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        final PageFormat pageFormat = printerJob.defaultPage();
        this._printJobListener = printJobListener;
        PrintDialog printDialog;
        if (window instanceof JDialog) {
            printDialog = new PrintDialog((JDialog)window);
        }
        else {
            printDialog = new PrintDialog((JFrame)window);
        }
        if (printDialog.showDialog(PrintDialog.SINGLE_PAGE_ZOOM, printerJob, pageFormat)) {
            this._fitToPage = printDialog.getScaleToFit();
            (this._printJobThread = new PrintJobThread(this, printerJob, pageFormat, printJobListener)).start();
        }
    }

    /**
     * Printable callback: returns 0 (PAGE_EXISTS) for pages that exist and 1 (NO_SUCH_PAGE) past
     * the end, releasing the prepared pages then. The imageable area is shrunk by one pixel on
     * every side and the report is only ever scaled down.
     */
    @Override
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) {
        final int x = (int)pageFormat.getImageableX() + 1;
        final int y = (int)pageFormat.getImageableY() + 1;
        final int width = (int)pageFormat.getImageableWidth() - 2;
        final int height = (int)pageFormat.getImageableHeight() - 2;
        if (this._printingPanel == null) {
            this.preparePrintingPanel(graphics);
        }
        // In fit-to-page mode there is a single page holding the whole report.
        if (this._fitToPage) {
            if (pageIndex >= 1) {
                this.releasePrintingPanel();
                return 1;
            }
            if (this._printJobListener != null) {
                this._printJobListener.printingPage(pageIndex + 1);
            }
            graphics.translate(x, y);
            if (graphics instanceof Graphics2D) {
                final double scaleToFitPage = this.getScaleToFitPage(width, height, true);
                if (scaleToFitPage < 1.0) {
                    ((Graphics2D)graphics).scale(scaleToFitPage, scaleToFitPage);
                }
            }
            this._printingPanel.print(graphics);
        }
        else {
            if (!this._printingPanel.isPaginated()) {
                double min;
                if (graphics instanceof Graphics2D) {
                    min = Math.min(this.getScaleToFitPage(width, height, false), 1.0);
                }
                else {
                    min = 1.0;
                }
                // Pages are cut at the height the content will have before scaling. Example: a
                // page height of 798 and a scale of 0.5 give pages of 1596 report units, which
                // become 798 pixels once scaled.
                this._printingPanel.paginate((int)(height / min));
            }
            if (pageIndex >= this._printingPanel.getPageCount()) {
                this.releasePrintingPanel();
                return 1;
            }
            if (this._printJobListener != null) {
                this._printJobListener.printingPage(pageIndex + 1);
            }
            graphics.translate(x, y);
            if (graphics instanceof Graphics2D) {
                final double scaleToFitPage2 = this.getScaleToFitPage(width, height, false);
                if (scaleToFitPage2 < 1.0) {
                    ((Graphics2D)graphics).scale(scaleToFitPage2, scaleToFitPage2);
                }
            }
            graphics.translate(0, -this._printingPanel.getPageStart(pageIndex));
            this._printingPanel.printPage(graphics, pageIndex);
        }
        return 0;
    }

    /**
     * Plain text label with the normal style.
     */
    private PrintingLabel createPrintingLabel(final String s) {
        return this.createPrintingLabel(s, PRINTING_LABEL_NORMAL);
    }

    // style: 1 header, 2 warning with icon, 3 warning, 4 text at warning height, 5 title, otherwise plain text
    private PrintingLabel createPrintingLabel(final String s, final int style) {
        // Builds a label in one of the PRINTING_LABEL styles, using the font metrics of the
        // current print job; an unknown style prints as plain text.
        int minHeight = 0;
        int offset = 0;
        ImageIcon warningIcon = null;
        int iconGap = 0;
        Font font = null;
        FontMetrics fontMetrics = null;
        Color color = null;
        switch (style) {
            case PRINTING_LABEL_TABLE_HEADER: {
                font = DBDiagramPanel._printingHeaderFont;
                fontMetrics = this._printingHeaderMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
            case PRINTING_LABEL_WARNING_WITH_ICON: {
                font = DBDiagramPanel._printingWarningFont;
                fontMetrics = this._printingWarningMetrics;
                color = DBDiagramPanel._printingWarningColor;
                warningIcon = DBDiagramPanel._printingWarningIcon;
                iconGap = 5;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case PRINTING_LABEL_WARNING_FONT_ONLY: {
                font = DBDiagramPanel._printingWarningFont;
                fontMetrics = this._printingWarningMetrics;
                color = DBDiagramPanel._printingWarningColor;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case PRINTING_LABEL_WARNING_SIZE_ONLY: {
                font = DBDiagramPanel._printingTextFont;
                fontMetrics = this._printingTextMetrics;
                color = DBDiagramPanel._printingTextColor;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case PRINTING_LABEL_TITLE: {
                font = DBDiagramPanel._printingTitleFont;
                fontMetrics = this._printingTitleMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
            default: {
                font = DBDiagramPanel._printingTextFont;
                fontMetrics = this._printingTextMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
        }
        return new PrintingLabel(s, font, fontMetrics, color, warningIcon, iconGap, offset, minHeight);
    }

    /**
     * Stacks one label per text, each truncated with the same metadata; rows flagged in warnings
     * use the metadata's warning style.
     */
    private PrintingPanel createPrintingLabelsColumn(final String[] texts, final boolean[] warnings, final PrintingLabelMetadata printingLabelMetadata) {
        final PrintingPanel printingPanel = new PrintingPanel();
        int y = 0;
        for (int i = 0; i < texts.length; ++i) {
            PrintingLabel printingLabel;
            if (warnings != null && warnings[i]) {
                printingLabel = this.createPrintingLabel(texts[i], printingLabelMetadata.warningType);
            }
            else {
                printingLabel = this.createPrintingLabel(texts[i], PRINTING_LABEL_NORMAL);
            }
            printingLabelMetadata.truncateLabel(printingLabel);
            printingLabel.setY(y);
            printingPanel.add(printingLabel);
            y += printingLabel.getHeight();
        }
        return printingPanel;
    }

    /**
     * Same as the single-metadata version, but each row uses its own metadata, so texts and
     * metadatas must have the same length.
     */
    private PrintingPanel createPrintingLabelsColumn(final String[] texts, final boolean[] warnings, final PrintingLabelMetadata[] metadatas) {
        final PrintingPanel printingPanel = new PrintingPanel();
        int y = 0;
        for (int i = 0; i < texts.length; ++i) {
            PrintingLabel printingLabel;
            if (warnings != null && warnings[i]) {
                printingLabel = this.createPrintingLabel(texts[i], metadatas[i].warningType);
            }
            else {
                printingLabel = this.createPrintingLabel(texts[i], PRINTING_LABEL_NORMAL);
            }
            metadatas[i].truncateLabel(printingLabel);
            printingLabel.setY(y);
            printingPanel.add(printingLabel);
            y += printingLabel.getHeight();
        }
        return printingPanel;
    }

    /**
     * Turns a JTable into a ruled printed table. Every header and cell is measured first; if the
     * natural width fits, it is kept, otherwise each cell is truncated with its column metadata,
     * and if the table is still too wide the columns marked truncateToFit share the remaining
     * excess. The second part places labels and grid lines: each column has 4 pixels before its
     * text and 3 after.
     */
    private PrintingPanel createPrintingTable(JTable theJTable,
                                              PrintingLabelMetadata[] theMetadata, final int wantedWidthInPixels)
    {
        //----------------------- Part I ----------------------------------------
        // Inspect the Columns of the JTable:
        //     - Gather headers (column names) and cells data
        //     - Compute widest columns on which to horizontally align all the
        //       table contents.
        //---------------------------------------------------------------------

        // Create our PrintingPanel, later to be returned by this method
        PrintingPanel panel = new PrintingPanel();

        // Extract the JTable's StatisticsTableModel in a convenient "typed" variable
        StatisticsTableModel statsModel = (StatisticsTableModel) theJTable.getModel();

        // Acquire the JTable's column count
        final int columnCount = theJTable.getColumnCount();
        // Acquire the JTable's visible rows count
        final int rowCount = theJTable.getRowCount();

        // Create helper arrays for widest column calculation
        final int[] naturalWidestColumns = new int[columnCount];
        final int[] horiZonalRoundupWidestColumns = new int[columnCount];
        // Create our header/cells cache for vertical/horizontal alignments
        final PrintingLabel[] headerLabels = new PrintingLabel[columnCount];
        final PrintingLabel[][] rowCells = new PrintingLabel[rowCount][columnCount];
        final boolean[] displayRowInWarningColor = new boolean[rowCount];

        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            // For each Column, create the header PrintingLabel
            // and acquire its width in pixels
            headerLabels[columnIndex] = createPrintingLabel(theJTable
                    .getColumnName(columnIndex), Font.BOLD);
            // Headers start the width measurement, so a column is never narrower than its header
            // at natural width.
            naturalWidestColumns[columnIndex] = headerLabels[columnIndex].getWidth();
        }

        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            // See if we need to display this row in warning color
            displayRowInWarningColor[rowIndex] = statsModel
                    .displayWarningOnRow(theJTable.convertRowIndexToModel(rowIndex));

            // Rows are read in view order, but the warning flag is asked for with the model index,
            // because sorting can reorder the view.
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // For each Cell, create its PrintingLabel
                // and its width in pixels. Also cache the PrintingLabel
                if (displayRowInWarningColor[rowIndex] == true)
                    rowCells[rowIndex][columnIndex] = createPrintingLabel(theJTable.getValueAt(
                            rowIndex, columnIndex).toString(),
                            theMetadata[columnIndex].warningType);
                else
                    rowCells[rowIndex][columnIndex] = createPrintingLabel(theJTable.getValueAt(
                            rowIndex, columnIndex).toString());
                // Save the widest column
                naturalWidestColumns[columnIndex] = Math.max(naturalWidestColumns[columnIndex],
                                                       rowCells[rowIndex][columnIndex].getWidth());
            }
        }

        // Check out the full processed table width with natural column widths
        // (7 pixels of margin per column plus 1 for the last vertical line)
        int wantedTableWidthInPixels = 7 * columnCount + 1;
        // Example: three columns of 50, 80 and 60 pixels give 7 * 3 + 1 + 190 = 212 pixels.
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            wantedTableWidthInPixels += naturalWidestColumns[columnIndex];

        // If this full processed table width > wantedWidth, then the
        // table must be truncated...
        if (wantedTableWidthInPixels > wantedWidthInPixels)
        {
            // Natural table width is too big
            // Shrink all table width cells to their minimum values, then
            // let the shrinking algorithm do the rest.

            // Do initial processing on all column header names
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // Arrange wanted column header label (only if needed)
                theMetadata[columnIndex].truncateLabel(headerLabels[columnIndex]);
                // Headers are truncated only by their metadata's own rules here; the shrinking
                // step below leaves them unchanged.
                horiZonalRoundupWidestColumns[columnIndex] = headerLabels[columnIndex].getWidth();
            }

            // Do initial processing on all row cell values
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
            {
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    theMetadata[columnIndex].truncateLabel(rowCells[rowIndex][columnIndex]);

                    // Compute over all horizontal rounded-up column widths
                    horiZonalRoundupWidestColumns[columnIndex] = Math.max(horiZonalRoundupWidestColumns[columnIndex],
                                                       rowCells[rowIndex][columnIndex].getWidth());
                }
            }

            // Check out the full processed table width
            wantedTableWidthInPixels = 7 * columnCount + 1;
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                wantedTableWidthInPixels += horiZonalRoundupWidestColumns[columnIndex];

            // Compute if there are too much chars in this processed table
            final int tooLargeTableSizeInPixels = wantedTableWidthInPixels - wantedWidthInPixels;

            // Check if the table is too large
            if (tooLargeTableSizeInPixels > 0)
            {
                // Process chars inside the cells, so as to "fit" the
                // wanted width

                // First, we compute the number of truncatableColumns
                int truncatebleColumnCount = 0;
                // The excess is shared only among columns marked truncateToFit.
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                    if (theMetadata[columnIndex].truncateToFit == true)
                        truncatebleColumnCount++;

                // Now, compute how much width we need to cut per column
                // as an Integer
                final int remainderForDivision = tooLargeTableSizeInPixels % truncatebleColumnCount;

                // Rounded-up division so the columns together remove at least the excess. Example:
                // 10 excess pixels over 3 columns leaves a remainder of 1, so each column loses
                // (10 + 3 - 1) / 3 = 4 pixels, 12 in total.
                final int approximatedChopToDivideIn = remainderForDivision == 0 ? tooLargeTableSizeInPixels
                                                                                   / truncatebleColumnCount
                                                                                 : (tooLargeTableSizeInPixels
                                                                                    + truncatebleColumnCount
                                                                                    - remainderForDivision)
                                                                                   / truncatebleColumnCount;

                // Readjust the horizontal rounded-up column widths
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    if (theMetadata[columnIndex].truncateToFit == true)
                    {
                        // The column width and the total shrink together, so the lines drawn below
                        // match the truncated cells.
                        horiZonalRoundupWidestColumns[columnIndex] -= approximatedChopToDivideIn;
                        wantedTableWidthInPixels -= approximatedChopToDivideIn;
                    }
                }

                // Truncate the cells of the truncatable columns to the
                // readjusted widths (headers are left as they are)
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    if (theMetadata[columnIndex].truncateToFit == true)
                    {
                        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
                        {
                            // Arrange wanted column text label (only if needed)
                            theMetadata[columnIndex].truncateLabel(rowCells[rowIndex][columnIndex],
                                                                   horiZonalRoundupWidestColumns[columnIndex]);
                        }
                    }
                }
            }

        }
        else
        {
            // Natural table width fits: keep natural column widths
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                horiZonalRoundupWidestColumns[columnIndex] = naturalWidestColumns[columnIndex];
        }

        //----------------------- Part II ---------------------------------------
        // Place the resulting PrintingLabels and the grid lines
        // into the PrintingPanel
        //----------------------------------------------------------

        // Top line of the table
        panel.add(new PrintingLine(0, 0, wantedTableWidthInPixels - 1, 0));

        // Place the headers of the columns
        int currentTableWidth = 4;
        // The header row text starts 4 pixels below the top line.
        int currentTableHeight = 4;

        // Place the header column names
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            // Set current coordinates
            headerLabels[columnIndex].setX(currentTableWidth);
            headerLabels[columnIndex].setY(currentTableHeight);

            // Append the header PrintingLabel into the PrintingPanel
            panel.add(headerLabels[columnIndex]);

            // Advance in a render loop from left to right
            currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
            currentTableWidth += 7;
        }

        // Compute the height-after-headers and draw a line below it
        currentTableHeight += headerLabels[0].getHeight();
        currentTableHeight += 3;
        panel.add(new PrintingLine(0, currentTableHeight,
                wantedTableWidthInPixels - 1,
                currentTableHeight));
        currentTableHeight += 1;

        // Deploy each on-screen cell of the table
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            // Compute the maximum height for the row and keep it
            // (except headers)
            int currentCellHeight = 0;
            // Each row starts with 3 pixels above its text and ends with 3 below it before its
            // line; its height is that of its tallest cell.
            currentTableWidth = 4;
            currentTableHeight += 3;

            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // Place the current PrintingLabel in the PrintingPanel
                rowCells[rowIndex][columnIndex].setX(currentTableWidth);
                rowCells[rowIndex][columnIndex].setY(currentTableHeight);
                panel.add(rowCells[rowIndex][columnIndex]);
                // Advance in a render loop from left to right
                currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
                currentTableWidth += 7;

                // Save largest height on the current row
                currentCellHeight = Math.max(currentCellHeight, rowCells[rowIndex][columnIndex]
                        .getHeight());
            }

            // Update the bottom point for the row with the maximum
            // height found on the row
            currentTableHeight += currentCellHeight;
            currentTableHeight += 3;

            // Draw horizontal row line
            panel.add(new PrintingLine(0, currentTableHeight,
                    wantedTableWidthInPixels - 1,
                    currentTableHeight));
            currentTableHeight += 1;
        }

        // Draw vertical column separation lines
        currentTableWidth = 0;
        // The vertical lines run from the top line to the last row line, one at the left of each
        // column and one after the last.
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            panel.add(new PrintingLine(currentTableWidth, 0,
                    currentTableWidth, currentTableHeight - 1));
            // Advance to the next separator
            currentTableWidth += 7;
            currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
        }

        // Draw the last vertical column separation line
        panel.add(new PrintingLine(currentTableWidth, 0,
                currentTableWidth, currentTableHeight - 1));

        return panel;
    }

    /**
     * For internal use. The "topology of the DB server".
     */
    private class TopologyPanel extends JPanel
    {
        /**
         * Fractions of an icon's height at which lines attach: the top edge, 0.375 for the
         * horizontal QAnywhere line, and 0.75 for the lower diagonals.
         */
        private static final float NE_NW_LINE_Y = 0f;
        private static final float E_W_LINE_Y = 0.375f;
        private static final float SE_SW_LINE_Y = 0.75f;
        private static final int HORI_GAP = 5;
        private static final int DB_HORI_GAP = HORI_GAP;

        /**
         * @see javax.swing.JComponent#paint(java.awt.Graphics)
         */
        @Override
        public void paint(Graphics g)
        {
            // Draws the connecting lines first and the child nodes afterwards so the nodes cover
            // the line ends; lines of disabled features are light gray. Nothing is drawn before
            // the database node exists.
            if (_dbNode == null)
                return;
            Rectangle dbbounds = _dbNode.getIconBounds();

            // paint lines between the topology nodes
            Graphics2D g2 = (Graphics2D)g;
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.addRenderingHints(rh);

            // --- arbiter line ---
            if (_mirroringEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            // Diagonals run from the database icon's top-left area to the lower part of the
            // arbiter and from its lower-left area to the top of the mirror node, with a vertical
            // line joining arbiter and mirror.
            if (_arbiterNode != null && _mirrorNode != null)
            {
                Rectangle arbiterbounds = _arbiterNode.getIconBounds();
                g.drawLine(dbbounds.x - DB_HORI_GAP, dbbounds.y + (int)(dbbounds.height * NE_NW_LINE_Y), arbiterbounds.x
                                                                                                           + arbiterbounds.width
                                                                                                           + DB_HORI_GAP,
                           arbiterbounds.y + (int)(arbiterbounds.height * SE_SW_LINE_Y));
                // --- mirror line ---
                Rectangle mirrorbounds = _mirrorNode.getIconBounds();
                g.drawLine(dbbounds.x - DB_HORI_GAP, dbbounds.y + (int)(dbbounds.height * SE_SW_LINE_Y), mirrorbounds.x
                                                                                                          + mirrorbounds.width
                                                                                                          + DB_HORI_GAP,
                           mirrorbounds.y + (int)(mirrorbounds.height * NE_NW_LINE_Y));
                // --- mirror to arbiter vertical line ---
                int x = mirrorbounds.x + mirrorbounds.width / 2;
                // The vertical line runs from the bottom of the arbiter node to 3 pixels above the
                // mirror icon.
                g.drawLine(x,
                           _arbiterNode.getY() + _arbiterNode.getHeight(),
                           x,
                           mirrorbounds.y - 3);
            }

            // --- mobilink line ---
            if (_mobilinkEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_mobilinkNode != null)
            {
                Rectangle mobilinkbounds = _mobilinkNode.getIconBounds();
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP,
                           dbbounds.y + (int)(dbbounds.height * NE_NW_LINE_Y),
                           mobilinkbounds.x - HORI_GAP,
                           mobilinkbounds.y + (int)(mobilinkbounds.height * SE_SW_LINE_Y));
            }

            // --- qanywhere line ---
            if (_qanywhereEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_qanywhereNode != null)
            {
                Rectangle qanywherebounds = _qanywhereNode.getIconBounds();
                int y = dbbounds.y + (int)(dbbounds.height * E_W_LINE_Y);
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP, y, qanywherebounds.x
                                                                         - HORI_GAP, y);
            }

            // --- remote servers line ---
            if (_remServersEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_remServersNode != null)
            {
                Rectangle remserversbounds = _remServersNode.getIconBounds();
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP,
                           dbbounds.y + (int)(dbbounds.height * SE_SW_LINE_Y),
                           remserversbounds.x - HORI_GAP,
                           remserversbounds.y + (int)(remserversbounds.height * NE_NW_LINE_Y));
            }

            // --- sql remote line ---
            if (_sqlRemoteEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_sqlRemoteNode != null)
            {
                // The SQL Remote line uses the node's full bounds, so it ends at the node's top
                // edge, 3 pixels below the database icon where it starts.
                Rectangle sqlremotebounds = _sqlRemoteNode.getBounds();
                int x = dbbounds.x + dbbounds.width / 2;
                g.drawLine(x,
                           dbbounds.y + dbbounds.height + 3,
                           x,
                           sqlremotebounds.y);
            }

            // paint the child components on top of the lines
            super.paint(g);
        }
    }

}
