package com.sybase.dbdiagram;
import com.sybase.util.CommandLineParser;
import com.sybase.util.ProtocolOption;
import com.sybase.util.SybLimitedWidthLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybPathnameLabel;
import java.awt.Rectangle;
import java.awt.print.Printable;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DBDiagramPanel extends JPanel implements Printable {
    private static LinkedList<StateInfo> _stateInfoList = null;
    static DBDiagramResourcesBase bundle = null;
    private static String _unknownValueStr = null;
    private static ImageIcon _greenLightIcon = null;
    private static ImageIcon _redLightIcon = null;
    private boolean _legacyMirroringUsage;
    private String _mirrorRole;
    private DBDiagramClient _client;
    private int _databaseVersion;
    private boolean _logEnabled = false;
    private boolean _mirrorLogEnabled = false;
    private boolean _mirroringEnabled = false;
    private boolean _onlyScaleoutEnabled = false;
    private boolean _staticInfoShown = false;
    private boolean _topologyNeedsUpdate = false;
    private StateInfo _stateInfoToRestore = null;
    private String _dbName = "";
    private String _mainDirectory = null;
    private File _stateFile = null;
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
    private TopologyNode _dbNode;
    private TopologyNode _arbiterNode;
    private TopologyNode _mirrorNode;
    private JLabel _detailsLabel;
    private JScrollPane _detailsScrollPane;
    private JPanel _collapsiblePanelsPanel;
    private DBDiagramCollapsiblePanel _logsPanel = null;
    private SybPathnameLabel _logFileLabel = null;
    private JLabel _mirrorLogDesc = null;
    private JLabel _mirrorLogFileDesc = null;
    private SybPathnameLabel _mirrorLogFileLabel = null;
    private JLabel _mirrorLogSpaceDesc = null;
    private ClickablePanel _mirrorLogSpaceClickPanel = null;
    private JLabel _maxConnsLabel;
    private DBDiagramCollapsiblePanel _mirroringPanel = null;
    private SybMultiLineLabel _mirroringLabel = null;
    private SybLimitedWidthLabel _primaryNameLabel = null;
    private JLabel _psfLabel = null;
    private SybPathnameLabel _primaryStateFileLabel = null;
    private SybLimitedWidthLabel _arbiterNameLabel = null;
    private SybLimitedWidthLabel _mirrorNameLabel = null;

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
        int detailsHSBValue = 0;
        int detailsVSBValue = 0;
        int leftVSBValue = 0;
        int splitPaneDividerLocation = 0;

        StateInfo() {}

        void releaseResources() {
            dbName = null;
            tableOwnersHM = null;
            resultsHM = null;
        }
    }

    /**
     * The scroll pane is validated first so that the panel's bounds reflect its current layout
     * before scrolling.
     */
    private void scrollToCollapsiblePanel(DBDiagramCollapsiblePanel panel) {
        Rectangle rectangle = new Rectangle();
        _detailsScrollPane.validate();
        panel.getBounds(rectangle);
        _collapsiblePanelsPanel.scrollRectToVisible(rectangle);
    }

    private void setShowWarningAtTop(boolean showWarning) {
        if (showWarning) {
            _detailsLabel.setIcon(_redLightIcon);
        } else {
            _detailsLabel.setIcon(_greenLightIcon);
        }
    }

    private void showStaticInfo() throws SQLException {
        // Each row lists a property function, a property name and "Y" or "N". The results come
        // back in this order, so the properties[n] indexes below depend on it. Entries marked "Y"
        // are read as possibly null below.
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
            // A state saved earlier for this same database name is taken off the shared list so it
            // can be restored. Only the first match is removed.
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
                    // A page size that will not parse leaves the label blank; it does not fail the
                    // whole load.
                    long pageSize = Integer.parseInt(pageSizeText.toString());
                    _pageSizeLabel.setText(formatFreeSpace(pageSize));
                } catch (NumberFormatException e) {
                    _pageSizeLabel.setText("");
                }
            }
            _inMemoryLabel.setVisible(false);
            String[] commandLineArgs = CommandLineParser.split(properties[12]);
            // "-im" needs a following value, so the loop stops one before the end, and the extra
            // length check always holds. Only the values "c" and "nw" make the in-memory label
            // visible.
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
                _portLabel.setText(extractPorts(tcpAddresses).toString());
            }
            String webServerPort = getWebServerPort();
            if (webServerPort != null) {
                _webPortLabel.setText(webServerPort);
            } else {
                _webPortLabel.setText(bundle.getString("NOT_WEB_SERVER"));
            }
            _maxConnsLabel.setText(properties[7]);
            String databaseFile = properties[8];
            if (databaseFile != null) {
                // The directory is cut at the last backslash, or at the last '/' if there is none,
                // and keeps the separator. "C:\db\demo.db" gives "C:\db\". A bare file name gives
                // "".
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
            String logName = properties[9];
            if (logName != null) {
                // The logs panel is created at most once and is reused on later calls.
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
            if (isMirroringConfigured()) {
                // The mirroring panel is created only on first use. Creating it means the topology
                // must be redrawn.
                if (_mirroringPanel == null) {
                    createMirroringPanel();
                    _topologyNeedsUpdate = true;
                }
                _mirroringEnabled = true;
                showStaticMirroringInfo();
            }
            _staticInfoShown = true;
            return;
        } finally {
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
                // Because of the pattern, a match always starts with ':' and ends with either
                // digits or ';'. The ';' is trimmed off.
                String port = address.substring(matcher.start() + 1, matcher.end());
                if (port.endsWith(";")) {
                    port = address.substring(matcher.start() + 1, matcher.end() - 1);
                }
                // A match preceded by ':' that forms "::1" is the IPv6 loopback address and is
                // skipped. Duplicate ports are kept only once, in the order first seen.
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
     * This returns null when neither HTTP nor HTTPS has a port. Otherwise it returns text like "80
     * (HTTP); 443 (HTTPS)".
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
        // Cloud network servers never use the command-line mirroring setup. The flag is cleared
        // here, and the command line is not read.
        Object[][] cloudRows = _client.executeSQL(this,
                "SELECT ( IF PROPERTY( 'IsNetworkServer' ) = 'Yes' AND LOCATE( PROPERTY( 'ServerEdition' ), 'Cloud' ) > 0 THEN 'Y' ELSE 'N' ENDIF )");
        if (cloudRows != null && cloudRows[0][0].toString().equals("Y")) {
            cloudFound = 1;
            _legacyMirroringUsage = false;
        }
        // Legacy mirroring is assumed unless the server is version 12 or later and the command
        // line has "-xp on". That setting means the mirroring configuration lives in the catalog
        // tables.
        if (cloudFound == 0) {
            Object commandLineProperty = getProperty("PROPERTY", "CommandLine");
            if (commandLineProperty == null) {
                // Without a command line, neither the mirroring labels nor the topology nodes are
                // updated.
                return;
            }
            commandLineArgs = CommandLineParser.split(commandLineProperty.toString());
            _legacyMirroringUsage = true;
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
            // Each of -n, -xf and -xp takes its value from the next argument, so the loop stops
            // one before the end. Only the first occurrence of each switch is used, and the loop
            // ends once all three are found.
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
                    // A relative -xf path is resolved against the database file's directory. That
                    // directory was set in showStaticInfo from properties[8], so this relies on
                    // showStaticInfo having run first. If _mainDirectory is still null, the string
                    // concatenation prefixes "null".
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
                if ((nameFound & stateFileFound & optionFound) != 0) {
                    break;
                }
            }
            if (optionFound != 0) {
                // Options look like "partner1(eng=...)" and "arbiter(eng=...)". The regex allows
                // one trailing character after the keyword, such as "partner1" or "partner2". Only
                // the ENG parameter is used as the node name.
                for (int optIndex = 0; optIndex < mirroringOptions.length; optIndex++) {
                    ProtocolOption option = CommandLineParser.parseComlinks(0, mirroringOptions[optIndex]);
                    String protocolName = option.getProtocolName();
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
                // An arbiter or partner without an ENG value is marked as an error, not left
                // blank.
                if (arbiterFound == 0) {
                    _arbiterNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                }
                if (mirrorFound == 0) {
                    _mirrorNode.setLine2Text(bundle.getString("ERROR_GETTING_VALUE"));
                }
            }
        } else {
            _stateFile = null;
            _psfLabel.setVisible(false);
            _primaryStateFileLabel.setVisible(false);
            // This is a direct dereference below. The role and server name must be non-null
            // whenever SYSMIRRORSERVER returns rows.
            _mirrorRole = getPropertyStr("DB_PROPERTY", "MirrorRole");
            String serverName = getPropertyStr("PROPERTY", "ServerName");
            _mirrorNode.setLine2Text(_unknownValueStr);
            _arbiterNode.setLine2Text(_unknownValueStr);
            Object[][] mirrorServerRows = _client.executeSQL(this, "SELECT * FROM SYS.SYSMIRRORSERVER");
            if (mirrorServerRows != null) {
                for (int rowIndex = 0; rowIndex < mirrorServerRows.length; rowIndex++) {
                    // Column 1 holds the server name, and column 2 holds the role type. A partner
                    // row that names this server describes the primary side when this database is
                    // the primary, and the mirror side when it is the mirror.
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
                    // The arbiter's server_id is taken from the SYSMIRRORSERVER row whose type is
                    // "arbiter". When several rows match, the id comes from the last one.
                    String optionQuery = "SELECT * FROM SYS.SYSMIRRORSERVEROPTION WHERE server_id = '" + arbiterServerId + "'";
                    Object[][] optionRows = _client.executeSQL(this, optionQuery);
                    if (optionRows != null && optionRows.length > 0) {
                        // Look for the arbiter's server name under each of its accepted keys
                        int nameFound = 1;
                        // Try "servername=" first, then "server=", "enginename=" and "eng=". Each
                        // offset is the key length, so a result below it means indexOf returned
                        // -1. For "ServerName=arb1;..." the name starts at index 11.
                        int nameStart = optionRows[0][2].toString().toLowerCase().indexOf("servername=") + 11;
                        if (nameStart < 11) {
                            // "server=" is checked only after "servername=" has failed, so it
                            // cannot match inside "servername=". "enginename=" comes before "eng="
                            // for the same reason.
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
                            // The name runs to the next ';' after its start, or to the end of the
                            // string. Only the first option row is read.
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
                // When only copy nodes are defined, with no partner and no arbiter, the mirror and
                // arbiter nodes get blank text. They do not show an error.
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
        enableTopologyNodes();
    }

    /**
     * Only item types 3 (dbspace) and 7 (remote server) get a dialog. Other types are ignored
     * without any message.
     */
    void showItemNotFoundDialog(int itemType, String itemName) {
        switch (itemType) {
            case 3:
                SybOptionPane.showMessageDialog(this, bundle.getFormatted("DBSPACE_NOT_FOUND_DIALOG", itemName));
                break;
            case 7:
                SybOptionPane.showMessageDialog(this, bundle.getFormatted("REMOTE_SERVER_NOT_FOUND_DIALOG", itemName));
                break;
            default:
                break;
        }
    }
}
