package com.sybase.asa.propertyViewer;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.common.DatabaseVersion;
import com.sybase.asa.common.FastCellRenderer;
import com.sybase.asa.common.event.DatabaseErrorEvent;
import com.sybase.asa.common.event.DatabaseErrorListener;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DBConnectionAgent;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * <p>
 * A GUI component that reports the values of server and database properties for
 * a configurable set of properties. The displayed property names can be set
 * using the customizer, but the values and descriptions cannot be changed.
 * </p>
 * <p>
 * The refresh rate can also be set. Overlapping worker threads are avoided, so
 * each refresh gets consistent data.
 * </p>
 * <p>
 * Properties defined as options for the current user are omitted. Properties
 * for which no description exists are automatically culled, too.
 */
@SuppressWarnings("serial")
public class DBPropertyViewer extends javax.swing.JPanel implements Customizable, MouseListener, javax.swing.event.ChangeListener {

//======================================================================
// Constructors, initialization, destruction, etc.
//======================================================================

    public DBPropertyViewer(DBConnectionAgent connectionAgent) {
        // Uses the stored refresh rate as the initial rate.
        this(connectionAgent, DBPropertyViewerProperties.getRefreshRate());
    }


    /**
     * Constructor with a <code>DBConnectionAgent</code>. A null agent means no
     * connection. It is the responsibility of the client code to update the
     * display when the agent's connection changes.
     * 
     * @param connectionAgent
     *            Connection provider.
     * @param defaultRefreshRate
     *            <br> The initial refresh rate to use. Setting 0 means no
     *            refresh.
     */
    public DBPropertyViewer(DBConnectionAgent connectionAgent, int defaultRefreshRate) {
        super();
        // Loads the stored lists before any worker reads them.
        DBPropertyViewerProperties.load(); // ensure it is loaded

        // create header tables before connecting, so their size can be known
        _databasePropertyHeader = new HeaderTable(new RowHeaderTableModel(null));
        _databasePropertyHeader.setShowHorizontalLines(false);
        _databasePropertyHeader.setShowVerticalLines(true);
        _databasePropertyHeader.setRowSelectionAllowed(false);
        _serverPropertyHeader = new HeaderTable(new RowHeaderTableModel(null));
        _serverPropertyHeader.setShowHorizontalLines(false);
        _serverPropertyHeader.setShowVerticalLines(true);
        _serverPropertyHeader.setRowSelectionAllowed(false);
        // Set-up of the agent runs off the event thread; until it finishes _connectionAgent is
        // null and refresh does nothing.
        if (connectionAgent != null) {
            (new ConnectionWorker(connectionAgent)).start();
        }

        // setup timer
        _timer = new Timer(defaultRefreshRate, new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                refresh();
            }
        });
        // A zero initial delay makes the first tick refresh at once when the timer starts.
        _timer.setInitialDelay(0);
        // enabled once a connection agent is set
        _customizeAction = new ReflectiveAction(DBPropertyViewer.this, "customizeActionPerformed",
                Platform.isMacOS() ? DBPropertyViewer.getI18NMessage(CUSTOMIZE_MENUITEM_MAC)
                        : DBPropertyViewer.getI18NMessage(CUSTOMIZE_MENUITEM));
        // Customizing needs the property descriptions, so the action stays disabled until
        // setConnectionAgent receives a non-null agent.
        _customizeAction.setEnabled(false);
        _popupMenu = new JPopupMenu();
        _popupMenu.add(new SybMenuItem(_customizeAction));

        // Set up the layout manager
        java.awt.GridBagLayout mainLayout = new java.awt.GridBagLayout();
        this.setLayout(mainLayout);
        java.awt.GridBagConstraints mainConstraints = new java.awt.GridBagConstraints();
        mainConstraints.fill = java.awt.GridBagConstraints.BOTH;
        mainConstraints.gridx = 0;
        mainConstraints.gridy = 0;
        mainConstraints.weightx = 1.0;
        mainConstraints.weighty = 1.0;

        // create the property tab panel
        _propertyTabPane = new javax.swing.JTabbedPane();
        _propertyTabPane.setTabPlacement(javax.swing.JTabbedPane.TOP);
        // create the server panel part of the tabbed pane
        _serverPropertiesPanel = new javax.swing.JPanel();
        // create the database panel part of the tabbed pane
        _databasePropertiesPanel = new javax.swing.JPanel();
        // add in the proper order please...
        _propertyTabPane.addTab(getI18NMessage(CUSTOMIZER_DATABASES), _databasePropertiesPanel);
        _propertyTabPane.addTab(getI18NMessage(CUSTOMIZER_SERVER), _serverPropertiesPanel);
        // The listener is registered twice, so each tab change calls stateChanged twice and
        // restarts the timer twice.
        _propertyTabPane.addChangeListener( this );
        // Index 0 is the databases tab, since it is added first.
        _propertyTabPane.setSelectedIndex( 0 );
        _propertyTabPane.addChangeListener(this);
        this.add(_propertyTabPane);
        mainLayout.setConstraints(_propertyTabPane, mainConstraints);

        // create the server property panel
        _serverPropertiesScrollPane = new javax.swing.JScrollPane();
        // heading label for the corner above the row header
        javax.swing.JLabel tempLabel = new javax.swing.JLabel(getI18NMessage(PROPERTY_NAME_HEADING));
        tempLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));

        _serverPropertiesScrollPane.setCorner(javax.swing.JScrollPane.UPPER_LEFT_CORNER, tempLabel);
        // scrollbars are always shown on Mac OS
        if (Platform.isMacOS()) {
            _serverPropertiesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            _serverPropertiesScrollPane
                    .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            _serverPropertiesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            _serverPropertiesScrollPane
                    .setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        _serverPropertiesScrollPane.addMouseListener(this);
        // pass in empty
        _serverProperties = new ReadOnlyTable(new com.sybase.asa.common.ArrayListTableModel(
                new java.util.ArrayList<ArrayList<Object>>(), _serverName));
        // opaque means it is painted in the default color
        _serverProperties.setOpaque(true);
        _serverProperties.setShowHorizontalLines(true);
        _serverProperties.setShowVerticalLines(true);
        _serverProperties.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // single row selection
        _serverProperties.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        _serverProperties.getTableHeader().setReorderingAllowed(false);
        _serverProperties.addMouseListener(this);
        // remove the F2 key binding, since the table is read-only
        _serverProperties.unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        _serverPropertiesScrollPane.getViewport().setBackground(_serverProperties.getBackground());
        _serverPropertiesScrollPane.getViewport().add(_serverProperties);

        // set up row header
        javax.swing.JPanel serverHeaderHolder = new javax.swing.JPanel();
        serverHeaderHolder.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
        serverHeaderHolder.add(_serverPropertyHeader);
        serverHeaderHolder.setBackground(_serverPropertyHeader.getBackground());
        _serverPropertiesScrollPane.setRowHeaderView(serverHeaderHolder);

        _serverPropertiesPanel.add(_serverPropertiesScrollPane);
        java.awt.GridBagLayout serverLayout = new java.awt.GridBagLayout();
        _serverPropertiesPanel.setLayout(serverLayout);
        serverLayout.setConstraints(_serverPropertiesScrollPane, mainConstraints);

        // create the database property panel
        _databasePropertiesScrollPane = new javax.swing.JScrollPane();
        // heading label for the corner above the row header
        tempLabel = new javax.swing.JLabel(getI18NMessage(PROPERTY_NAME_HEADING));
        tempLabel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 2, 0, 2));
        _databasePropertiesScrollPane.setCorner(javax.swing.JScrollPane.UPPER_LEFT_CORNER, tempLabel);
        if (com.sybase.util.Platform.isMacOS()) {
            _databasePropertiesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            _databasePropertiesScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            _databasePropertiesScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            _databasePropertiesScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        _databasePropertiesScrollPane.addMouseListener(this);
        // pass in empty but also empty ArrayList of size
        _databaseProperties = new ReadOnlyTable(new com.sybase.asa.common.ArrayListTableModel(
                new java.util.ArrayList<ArrayList<Object>>(), new ArrayList<Object>()));
        // opaque means it is painted in the default color
        _databaseProperties.setOpaque(true);
        _databaseProperties.setShowHorizontalLines(true);
        _databaseProperties.setShowVerticalLines(true);
        _databaseProperties.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        // single row selection
        _databaseProperties.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        _databaseProperties.getTableHeader().setReorderingAllowed(false);
        _databaseProperties.addMouseListener(this);
        // see server version for comments
        _databaseProperties.unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F2, 0));
        _databasePropertiesScrollPane.getViewport().setBackground(_databaseProperties.getBackground());
        _databasePropertiesScrollPane.getViewport().add(_databaseProperties);

        // set up row header
        javax.swing.JPanel databaseHeaderHolder = new javax.swing.JPanel();
        databaseHeaderHolder.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 0));
        databaseHeaderHolder.add(_databasePropertyHeader);
        databaseHeaderHolder.setBackground(_databasePropertyHeader.getBackground());
        _databasePropertiesScrollPane.setRowHeaderView(databaseHeaderHolder);

        _databasePropertiesPanel.add(_databasePropertiesScrollPane);
        java.awt.GridBagLayout databaseLayout = new java.awt.GridBagLayout();
        _databasePropertiesPanel.setLayout(databaseLayout);
        databaseLayout.setConstraints(_databasePropertiesScrollPane, mainConstraints);

        // Starts the timer when the rate is positive; a rate of 0 or less leaves it stopped.
        setRefreshRate(defaultRefreshRate);
    }


    /**
     * Returns the DBConnectionAgent used by this component. Can be null.
     */
    public DBConnectionAgent getConnectionAgent() {
        return _connectionAgent;
    }


    /**
     * Sets the connection provider. With a non-null agent the property lists
     * and descriptions are reloaded; with null, refreshing stops and the display
     * is cleared.
     * 
     * @param agent
     *            Connection provider. Use <code>setConnectionAgent( null )</code>
     *            to stop listening to the old one.
     */
    public void setConnectionAgent(DBConnectionAgent agent) {
        // The agent is stored before the null test, so a null agent also makes refresh and
        // refreshProperties return early.
        _connectionAgent = agent;

        if (_connectionAgent != null) {
            _databasePropertyList = DBPropertyViewerProperties.getDatabasePropertyList();
            _serverPropertyList = DBPropertyViewerProperties.getServerPropertyList();
            // -1 forces checkPropertyList to rebuild both statements against the fresh
            // descriptions.
            _databasePropertyHashCode = -1;
            _serverPropertyHashCode = -1;
            collectPropertyDescriptions();
            checkPropertyList();

            _customizeAction.setEnabled(true);
        } else { // stop everything
            stopRefreshing();
            clearDisplay();
            _customizeAction.setEnabled(false);
        }
    }


    /**
     * Fills the server name and both description maps from the server; the maps are only added to,
     * never cleared, so names from an earlier connection stay in them.
     */
    void collectPropertyDescriptions() {
        Connection connection = _connectionAgent.getConnection();

        try {
            PreparedStatement pstmt;
            ResultSet rs;
            HashMap<Object, Object> descriptions;

            // Collect all the server property names and their descriptions
            _serverName = new ArrayList<Object>( 1 );
            pstmt = connection.prepareStatement( "SELECT property( 'name' )" );
            // Runs on the ConnectionWorker thread when called through setConnectionAgent, not on
            // the event thread.
            rs = pstmt.executeQuery();
            // The statement always returns one row, so the result of next() is not checked.
            rs.next();
            _serverName.add(rs.getString( 1 ));
            pstmt.close();

            // property descriptions for server are gathered from ASA
            descriptions = _serverPropertyDescriptions;
            // The two RowGenerator ranges are joined to cover property numbers from 0 upward past
            // 254; only properties that have a value and are not options of user_id 2 are kept.
            pstmt = connection
                    .prepareStatement(
                            "select property_name( i ) as prop, property_description( i ) as description from ( select row_num-1 " +
                            "from dbo.RowGenerator union all select row_num +254 from dbo.RowGenerator ) as r( i ) " +
                            "where property( prop ) is not null " +
                            "      and not exists (select * from SYS.SYSOPTION where \"option\"=prop and user_id=2) " +
                            "order by prop" );

            rs = pstmt.executeQuery();

            while ( rs.next() ) {
                String name = rs.getString( 1 );
                String description = rs.getString( 2 );

                // A blank description is replaced by the name, so every listed property has a
                // non-null description and survives the culling in checkPropertyList.
                if ( description == null || description.trim().length() == 0 )
                    description = name;
                descriptions.put( name.toLowerCase(), description ); // keyed in lower case, as the property lists are
            }

            pstmt.close();

            // Collect all the database property names and their descriptions.
            descriptions = _databasePropertyDescriptions;

            DatabaseVersion dbVersion =
            		DatabaseVersion.getDatabaseVersion( connection.getMetaData().getDatabaseProductVersion() );


            // Versions above 9 use sa_rowgenerator up to LastDatabaseProperty and sa_db_list;
            // older versions use the RowGenerator table with the same two ranges as the server
            // query.
            if ( dbVersion.getMajorVersion() > 9 )
            {
                // servers after version 9 use sa_rowgenerator and sa_db_list
                pstmt = connection.prepareStatement(
            		"select property_name(row_num) as PropName, " +
            		"property_description(row_num) as PropDescription, " +
            		"db_property( row_num, Number ) as Value " +
            		"from dbo.sa_rowgenerator(1,property('LastDatabaseProperty')),dbo.sa_db_list() " +
            		"where PropName is not null and Value is not null " +
            		"order by PropName " );
            }
            else
            {
                pstmt = connection.prepareStatement(
                		"SELECT property_name( i ) as prop, property_description( i ) as description from ( select row_num-1 " +
                		"from dbo.RowGenerator union all select row_num +254 from dbo.RowGenerator ) as r( i ) " +
                        "where db_property( prop ) is not null " +
                        "      and (prop in ('Compression') or not exists (select * from SYS.SYSOPTION where \"option\"=prop and user_id=2)) " +
                        "order by prop" );
            }
            
            rs = pstmt.executeQuery();

            while ( rs.next() ) {
                String name = rs.getString( 1 );
                String description = rs.getString( 2 );

                if ( description == null || description.trim().length() == 0 )
                    description = name;
                descriptions.put( name.toLowerCase(), description ); // keyed in lower case, as the property lists are
            }

            pstmt.close();
        } catch ( SQLException sqle ) {
            // The connection is freed here and again in the finally block, so freeConnection is
            // called twice on a failure.
            _connectionAgent.freeConnection( connection );
            fireDatabaseError( this, sqle );
        } finally {
            _connectionAgent.freeConnection( connection );
        }
    }


    /**
     * Sets the table refresh rate. A rate of 0 or less stops refreshing.
     * 
     * @param millis
     *            Refresh rate in milliseconds.
     */
    public void setRefreshRate(int millis) {
        _refreshRate = millis;

        // The timer is always stopped first, so the new delay takes effect and a rate of 0 or less
        // leaves it stopped.
        _timer.stop();
        if (_refreshRate > 0) {
            _timer.setInitialDelay(0);
            _timer.setDelay(_refreshRate);
            _timer.start();
        }
    }


    /**
     * Returns the table refresh rate.
     */
    public int getRefreshRate() {
        return _refreshRate;
    }


    /**
     * If the <code>DBPropertyViewer</code> is actively refreshing,
     * <code>refresh()</code> forces an early refresh. If the viewer is not
     * refreshing, the timer is restarted, unless the rate is zero.
     */
    public void refresh() {
        if (_connectionAgent == null)
            return;

        if (_timer != null) {
            if (!_timer.isRunning() && _refreshRate > 0) {
                // A stopped timer, for example after a failed read, is started again so refreshing
                // resumes, unless the rate is zero.
                _timer.restart();
            }
        }

        refreshProperties();
    }


    /**
     * Turns off the timer, if running, and interrupts the refresh worker if
     * there is one.
     */
    public void stopRefreshing() {
        _timer.stop();
        if (refreshWorker != null) {
            // The worker is only interrupted; its finished() still runs and resets _workerBusy.
            refreshWorker.interrupt();
        }
    }


    /**
     * Clears the server and database property tables and resets the property
     * list hash codes, so the lists are rebuilt on the next check.
     */

    void clearDisplay() {
        // -1 forces a rebuild on the next checkPropertyList call.
        _serverPropertyHashCode = -1;
        _serverPropertyHeader.setModel(new RowHeaderTableModel(null));
        _serverName = new ArrayList<Object>();
        ((com.sybase.asa.common.ArrayListTableModel) _serverProperties.getModel()).setDataArrayList(
                new ArrayList<ArrayList<Object>>(), _serverName);
        // force the emptied view to be redrawn
        _serverProperties.updateUI();

        _databasePropertyHashCode = -1;
        _databasePropertyHeader.setModel(new RowHeaderTableModel(null));
        ((com.sybase.asa.common.ArrayListTableModel) _databaseProperties.getModel()).setDataArrayList(
                new ArrayList<ArrayList<Object>>(), new ArrayList<Object>());
        _databaseProperties.updateUI();
    }


    /**
     * Rebuilds the select statements, based on the current property lists. Also
     * resets the row headers for the tables. This isn't a cheap method, so call
     * only if you intend to do something!
     */

    void checkPropertyList() {
        if (_serverPropertyList == null)
            return;

        // only do real work if there are real changes...call it once, use it three times
        int pListCode = _serverPropertyList.hashCode();
        // While the header is not displayable nothing is built and the stored code is left alone,
        // so the first call after the component is shown still does the full rebuild.
        if (_serverPropertyHeader.isDisplayable()) {
            // Equal hash codes are taken to mean an unchanged list; the -1 that
            // setConnectionAgent, clearDisplay and the constructor store forces a rebuild unless a
            // list happens to hash to -1.
            if (pListCode != _serverPropertyHashCode) {
                // take a snapshot
                _serverPropertyHashCode = pListCode;
                _serverPropertiesSelect = null;
                // clean up...remove property if there isn't a description
                // defining it
                for (int i = _serverPropertyList.size() - 1; i > -1; i--) {
                    String s = _serverPropertyList.get(i);
                    if (_serverPropertyDescriptions.get(s) == null) {
                        _serverPropertyList.remove(i);
                    }
                }

                if (_serverPropertyList.size() == 0) {
                    _serverPropertyHeader.setModel(new RowHeaderTableModel(null));
                    ((com.sybase.asa.common.ArrayListTableModel) _serverProperties.getModel()).setDataArrayList(
                            new ArrayList<ArrayList<Object>>(), new ArrayList<Object>());
                    _serverPropertiesSelect = null;
                } else {
                    // find the longest string by iterating over the list while getting the model guts
                    FontMetrics fm = _serverPropertyHeader.getFontMetrics(_serverPropertyHeader.getFont());
                    int maxWidth = 0, stringWidth;
                    // it is simplest to use strings here, since it fits better with the select
                    String[] rowHeaders = new String[_serverPropertyList.size()];

                    for (int i = 0, size = _serverPropertyList.size(); i < size; i++) {
                        String nextItem = _serverPropertyList.get( i );

                        // assume this is all of interest to us
                        rowHeaders[i] = nextItem;
                        stringWidth = fm.stringWidth(rowHeaders[i]);
                        if (stringWidth > maxWidth) {
                            maxWidth = stringWidth;
                        }
                    }
                    // ensure that the corner label isn't who knows how wide
                    Component temp = _serverPropertiesScrollPane.getCorner(JScrollPane.UPPER_LEFT_CORNER);
                    if (temp instanceof JLabel) {
                        stringWidth = fm.stringWidth(((JLabel) temp).getText());
                        if (stringWidth > maxWidth) {
                            maxWidth = stringWidth;
                        }
                    }
                    // set up the view and property table
                    _serverPropertyHeader.setModel(new RowHeaderTableModel(rowHeaders));
                    _serverPropertyHeader.getColumnModel().getColumn(0).setCellRenderer(_simpleCellRenderer);
                    // give the header a margin too
                    _serverPropertyHeader.getColumnModel().getColumn(0).setPreferredWidth(
                            maxWidth + COLUMN_WIDTH_MARGIN + HEADER_MARGIN_ADDITION);
                    StringBuffer selectBuf = new StringBuffer(256);
                    selectBuf.append("SELECT ");
                    for (int i = 0, listSize = _serverPropertyList.size(); i < listSize; i++) {
                        String nextItem = _serverPropertyList.get( i );

                        // take what passed earlier as a good property and add to the select
                        selectBuf.append("property( '").append(nextItem).append("' ), "); // trailing comma and space will be removed
                    }
                    // now ditch the last two characters
                    int truncate = selectBuf.length() - 2;
                    selectBuf.replace(truncate, truncate + 2, ""); // should be zero-length

                    _serverPropertiesSelect = selectBuf.toString();
                }
            } // else there is no need to change anything
        } // else fresh set up will take care of rebuild

        if (_databasePropertyList == null)
            return;

        int dbplCode = _databasePropertyList.hashCode();

        if (_databasePropertyHeader.isDisplayable()) {
            if (dbplCode != _databasePropertyHashCode) {
                // take a snapshot
                _databasePropertyHashCode = dbplCode;
                // Cleared before the rebuild so a refresh started meanwhile never runs a statement
                // that no longer matches the list.
                _databasePropertiesSelect = null;

                for (int i = _databasePropertyList.size() - 1; i > -1; i--) {
                    String s = _databasePropertyList.get(i);

                    if (_databasePropertyDescriptions.get(s) == null) {
                        _databasePropertyList.remove(i);
                    }
                }

                if (_databasePropertyList.size() == 0) {
                    _databasePropertyHeader.setModel(new RowHeaderTableModel(null));
                    ((com.sybase.asa.common.ArrayListTableModel) _databaseProperties.getModel()).setDataArrayList(
                            new ArrayList<ArrayList<Object>>(), new ArrayList<Object>());
                    _databasePropertiesSelect = null;
                } else {
                    FontMetrics fm = _databasePropertyHeader.getFontMetrics(_databasePropertyHeader.getFont());
                    int maxWidth = 0, stringWidth;
                    String[] rowHeaders = new String[_databasePropertyList.size()];

                    for (int i = 0, size = _databasePropertyList.size(); i < size; i++) {
                        String nextItem = _databasePropertyList.get( i );
                        // Null entries leave a null row header and are skipped when measuring
                        // width.
                        if ( nextItem != null ) {
                            rowHeaders[i] = nextItem;
                            stringWidth = fm.stringWidth(rowHeaders[i]);
                            if (stringWidth > maxWidth) {
                                maxWidth = stringWidth;
                            }
                        }
                    }
                    // ensure that the corner label isn't who knows how wide
                    Component temp = _databasePropertiesScrollPane.getCorner(JScrollPane.UPPER_LEFT_CORNER);
                    if (temp instanceof JLabel) {
                        stringWidth = fm.stringWidth(((JLabel) temp).getText());
                        if (stringWidth > maxWidth) {
                            maxWidth = stringWidth;
                        }
                    }
                    // set up the view and property table
                    _databasePropertyHeader.setModel(new RowHeaderTableModel(rowHeaders));
                    _databasePropertyHeader.getColumnModel().getColumn(0).setCellRenderer(_simpleCellRenderer);
                    // give the header a margin too
                    _databasePropertyHeader.getColumnModel().getColumn(0).setPreferredWidth(
                            maxWidth + COLUMN_WIDTH_MARGIN + HEADER_MARGIN_ADDITION);

                    // Unlike the server statement, this is a compound block that returns one row
                    // per database rather than a single row.
                    StringBuffer selectBuf = new StringBuffer(1000);
                    StringBuffer databaseInsertBuf = new StringBuffer(1000);

                    // assemble the table create statement
                    selectBuf
                            .append("begin\n")
                            .append(
                                    "    declare current_db_id int;\n" +
                                    "    declare local temporary table db_info(\n" +
                                    "        ___Name    varchar( 255 ) null");

                    for (int i = 0, listSize = _databasePropertyList.size(); i < listSize; i++) {
                        String nextItem = _databasePropertyList.get( i );

                        // Each property becomes a column of the temporary table, in list order,
                        // after the ___Name column, so result column i + 1 holds property i;
                        // getDatabaseProperties depends on this order.
                        selectBuf.append(",\n ").append( nextItem ).append(" varchar( 255 ) null");
                        // The insert values are built in the same order as the column definitions,
                        // so the two buffers must always be appended together, one entry each per
                        // property.
                        databaseInsertBuf.append(",\n db_property ( '").append( nextItem ).append("', current_db_id )");
                    }

                    // The table is declared not transactional in the SYSTEM space, and
                    // NEXT_DATABASE starting from null visits every database until it returns
                    // null, giving one result row per database.
                    selectBuf.append("    ) in SYSTEM not transactional;\n" +
                            "    set current_db_id = null;\n" +
                            "    database_loop:\n" +
                            "    loop\n" +
                            "        set current_db_id = NEXT_DATABASE( current_db_id );\n" +
                            "        if current_db_id is NULL then\n" +
                            "            leave database_loop\n" +
                            "        end if;\n" +
                            "        insert into db_info values(\n" +
                            "            DB_NAME( current_db_id )\n");
                    // DB_NAME supplies the first column, so the insert values line up with ___Name
                    // followed by the properties.
                    selectBuf.append(databaseInsertBuf).append("        );\n" + "    end loop database_loop;\n" +
                            "    select * from db_info;\n" +
                            "end\n");

                    _databasePropertiesSelect = selectBuf.toString();
                }
            } // else there is no need to change anything
        } // else fresh set up will take care of rebuild
    }


    /**
     * Starts a worker so that getting properties happens in the background.
     * Avoids locking up the GUI. Also watches the visibility of panes before
     * selecting; the table is not viewable if its pane isn't.
     * <p>
     * If a refresh comes on top of one that is still going, the old one is
     * interrupted and no new one is started.
     */

    void refreshProperties() {
        // Returns before checkPropertyList, so no statement is built without a connection.
        if (_connectionAgent == null)
            return;

        // rebuild the select statements if the property lists changed
        checkPropertyList();

        // A worker still running is interrupted, and because _workerBusy stays true until its
        // finished() runs on the event thread, no new worker is started in this call.
        if (refreshWorker != null) {
            if (_workerBusy) {
                refreshWorker.interrupt();
            }
        }

        // Only one tab is queried per refresh, and the server tab takes precedence when both
        // panels report visible.
        if (_serverPropertiesPanel.isVisible() && (_serverPropertiesSelect != null) && (!_workerBusy)) {
            _workerBusy = true;
            refreshWorker = new RefreshServerWorker();
            refreshWorker.start();
        } else if (_databasePropertiesPanel.isVisible() && (_databasePropertiesSelect != null) && (!_workerBusy)) {
            _workerBusy = true;
            refreshWorker = new RefreshDatabaseWorker();
            refreshWorker.start();
        }
    }


    /**
     * Creates a <code>PropertySet</code> object and fills it with the server
     * property values, one row per property, using a database connection.
     * 
     * @return The set of properties in a data model.
     */

    PropertySet getServerProperties() {
        PropertySet outgoing = new PropertySet();
        outgoing.success = true;

        ArrayList<ArrayList<Object>> newData = new ArrayList<ArrayList<Object>>();
        outgoing.data = newData;
        Connection connection = _connectionAgent.getConnection();

        try {
            // Reads _serverPropertiesSelect and _serverPropertyList from the worker thread while
            // the event thread may rebuild them in checkPropertyList.
            PreparedStatement pstmt = Fortify.checkedPrepareStatement(connection, _serverPropertiesSelect);
            ResultSet rs = pstmt.executeQuery();
            // each property gets its own row
            rs.next();
            // The single result row holds one column per property in list order, so column i + 1
            // becomes row i of the table, one value per row.
            for (int i = 0, size = _serverPropertyList.size(); i < size; i++) {
                ArrayList<Object> newRow = new ArrayList<Object>( 1 );
                newRow.add(rs.getString(i + 1));
                newData.add( newRow );
            }
            pstmt.close();
        } catch (SQLException sqle) {
            _connectionAgent.freeConnection(connection);
            fireDatabaseError(this, sqle);
            outgoing.success = false;
            return outgoing;
        } finally {
            _connectionAgent.freeConnection(connection);
        }

        return outgoing;
    }


    /**
     * One part of the refresh callback. Updates the server table with the new
     * data, or stops refreshing if getting the data failed.
     * 
     * @param pSet
     *            The property set to display.
     */

    void updateServerDisplay(PropertySet pSet) {
        boolean success = pSet.success;

        // A failed read stops the timer; after that, errors reach the listeners, because
        // fireDatabaseError only notifies them while the timer is stopped.
        if (!success) {
            stopRefreshing();
            return;
        }
        // first save the selection row in case it gets wiped out
        int selection = _serverProperties.getSelectedRow();
        ((com.sybase.asa.common.ArrayListTableModel) _serverProperties.getModel()).setDataArrayList(pSet.data,
                _serverName);
        try {
            if (selection > -1) {
                // Throws IllegalArgumentException when the new data has fewer rows than the old
                // selection; that case is ignored.
                _serverProperties.setRowSelectionInterval(selection, selection);
            }
        } catch (IllegalArgumentException iae) {
            // do nothing...selected row no longer exists
        }
        // size the columns to fit...start with the values
        // get the fontmetrics for the app
        FontMetrics fm = _serverProperties.getFontMetrics(_serverProperties.getFont());
        // each column handled separately, working within the columns, because
        // this is how fitting will be done
        TableColumnModel model = _serverProperties.getColumnModel();
        // done every time...don't want to call it twice or any more than that
        int rowCount = _serverProperties.getRowCount();
        int columnCount = _serverProperties.getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            // column by column, base our width off of contents
            TableColumn column = model.getColumn(j);
            // start with the header size
            int width = fm.stringWidth(_serverName.get(0).toString()) + 16;
            // compute with a margin of 4 to make it look a little better
            for (int k = 0; k < rowCount; k++) {
                String cellContents = (String) _serverProperties.getValueAt( k, j );
                if ( cellContents != null ) {
                    int tempWidth = fm.stringWidth( cellContents ) + 4;
                    // contents length is bigger, so use this
                    if ( tempWidth > width ) {
                        width = tempWidth;
                    }
                }
            }
            column.setPreferredWidth( width );
            // keep the user from resizing the columns
            column.setResizable( false );
            column.setCellRenderer( new FastCellRenderer() );
        }
    }


    
    /**
     * Creates a <code>PropertySet</code> object and fills it with the property
     * values of every database, using a database connection.
     * 
     * @return The set of properties in a data model. Also returned are an
     *         ArrayList that holds all the database names and a matching,
     *         parallel ArrayList containing property data.
     */

    PropertySet getDatabaseProperties() {
        PropertySet outgoing = new PropertySet();
        outgoing.success = true;

        // ensure that existing garbage doesn't foul things up
        ArrayList<ArrayList<Object>> newData = new ArrayList<ArrayList<Object>>();
        outgoing.data = newData;
        ArrayList<Object> databaseNames = new ArrayList<Object>();
        outgoing.databaseNames = databaseNames;
        Connection connection = _connectionAgent.getConnection();

        try {
            PreparedStatement pstmt = Fortify.checkedPrepareStatement(connection, _databasePropertiesSelect);
            ResultSet rs = pstmt.executeQuery();
            // each property gets its own row, each database its own column
            int rowCount = 0;
            ArrayList<Object> newRow;
            // Each result row is one database: its name goes into databaseNames and its values
            // become one column across the property rows.
            while (rs.next()) {
                // guaranteed to have db names...populate them now
                databaseNames.add(rs.getString(1));
                // property values start in the second result column
                for (int i = 1, columnCount = _databasePropertyList.size() + 1; i < columnCount; i++) {
                    // Rows are created only while reading the first database; later databases
                    // append to the same rows, so row i - 1 collects property i across all
                    // databases.
                    if (rowCount == 0) {
                        // need a new row, since this is the first go
                        newRow = new ArrayList<Object>();
                        newData.add(newRow);
                    }
                    // add the datapoint to the row of choice
                    newData.get(i - 1).add(rs.getString(i + 1));
                }
                // count the result rows read so far
                rowCount++;
            }
            pstmt.close();
        } catch (SQLException sqle) {
            _connectionAgent.freeConnection(connection);
            fireDatabaseError(this, sqle);
            outgoing.success = false;
            return outgoing;
        } finally {
            _connectionAgent.freeConnection(connection);
        }

        return outgoing;
    }


    /**
     * One part of the refresh callback. Updates the database table with the new
     * data, or stops refreshing if getting the data failed.
     * 
     * @param pSet
     *            The property set to display.
     */

    void updateDatabaseDisplay(PropertySet pSet) {
        boolean success = pSet.success;

        if (!success) {
            stopRefreshing();
            return;
        }
        // first save the selection row in case it gets wiped out
        int selection = _databaseProperties.getSelectedRow();
        ((com.sybase.asa.common.ArrayListTableModel) _databaseProperties.getModel()).setDataArrayList(pSet.data,
                pSet.databaseNames);
        try {
            if (selection > -1) {
                _databaseProperties.setRowSelectionInterval(selection, selection);
            }
        } catch (IllegalArgumentException iae) {
            // do nothing...selected row no longer exists
        }
        // size the columns to fit...start with the values
        // get the fontmetrics for the app
        FontMetrics fm = _databaseProperties.getFontMetrics(_databaseProperties.getFont());
        // each column handled separately, working within the columns, because
        // this is how fitting will be done
        TableColumnModel model = _databaseProperties.getColumnModel();
        // done every time...don't want to call it twice or any more than that
        int rowCount = _databaseProperties.getRowCount();
        int columnCount = _databaseProperties.getColumnCount();
        for (int j = 0; j < columnCount; j++) {
            // column by column, base our width off of contents
            TableColumn column = model.getColumn(j);
            // Sizes the column to its header first so a database name longer than every value
            // still fits.
            column.sizeWidthToFit();
            // start with the header size
            int width = column.getPreferredWidth();
            // compute with a margin of 4 makes it look a little better
            for (int k = 0; k < rowCount; k++) {
                String cellContents = (String) _databaseProperties.getValueAt( k, j );
                if ( cellContents != null ) {
                    int tempWidth = fm.stringWidth( cellContents ) + 4;
                    // contents length is bigger, so use this
                    if ( tempWidth > width ) {
                        width = tempWidth;
                    }
                }
            }
            column.setPreferredWidth( width );
            // keep the user from resizing the columns
            column.setResizable( false );
            column.setCellRenderer( new FastCellRenderer() );
        }
    }


    /**
     * Adds a database error listener to this viewer.
     * 
     * @param l
     *            The database error listener to add.
     */

    public void addDatabaseErrorListener( DatabaseErrorListener l ) {
        _listenerList.add( DatabaseErrorListener.class, l );
    }


    /**
     * Removes a database error listener to this viewer.
     * 
     * @param l
     *            The database error listener to remove.
     */

    public void removeDatabaseErrorListener( DatabaseErrorListener l ) {
        _listenerList.remove( DatabaseErrorListener.class, l );
    }


    /**
     * Notifies all registered listeners of a database error. Listeners are only
     * notified when the refresh timer is not running.
     * 
     * @param source
     *            The object which generated the error.
     */

    protected void fireDatabaseError( Object source, Exception e ) {
        // While the timer runs, errors are dropped silently, so repeated refresh failures do not
        // flood the listeners.
        if ( _timer != null && !_timer.isRunning() ) {
            Object[] listeners = _listenerList.getListenerList();
            // EventListenerList stores pairs of class and listener, so the loop steps by two from
            // the end and notifies the most recently added listener first.
            for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
                if ( listeners[i] == DatabaseErrorListener.class ) {
                    ( (DatabaseErrorListener) listeners[i + 1] )
                            .databaseError( new DatabaseErrorEvent( source, e ) );
                }
            }
        }
    }


    private static ResourceBundle getResourceBundle() {
        ResourceBundle rb = null;

        // The language and country properties take precedence over user.language and user.region;
        // a bundle for that locale is tried only when both are set.
        String lang = System.getProperty( "language", System.getProperty( "user.language", null ) );
        String ctry = System.getProperty( "country", System.getProperty( "user.region", null ) );

        if ( lang != null && ctry != null ) {
            try {
                rb = ResourceBundle.getBundle( "com.sybase.asa.propertyViewer.DBPropertyViewerResourceBundle", new Locale(
                        lang, ctry ) );
            } catch ( Exception e ) {
                // ignore
            }
        }

        // Falls back to the default locale and then to the base bundle; each lookup failure is
        // swallowed so the next fallback can run.
        if ( rb == null ) {
            try {
                rb = ResourceBundle.getBundle( "com.sybase.asa.propertyViewer.DBPropertyViewerResourceBundle", Locale
                        .getDefault() );
            } catch ( Exception e ) {
                // ignore
            }

        }

        if ( rb == null ) {
            try {
                rb = ResourceBundle.getBundle( "com.sybase.asa.propertyViewer.DBPropertyViewerResourceBundle" );
            } catch ( Exception e ) {
                // ignore
            }

        }

        // Thrown only when all three lookups fail.
        if ( rb == null )
            throw new MissingResourceException( "Can't find resource for base name " +
                    "com.sybase.asa.propertyViewer.DBPropertyViewerResourceBundle", "", "" );

        return rb;
    }


    /**
     * A missing key yields an empty string instead of an exception, so labels built from it may be
     * blank.
     */
    final static String getI18NMessage( String key ) {
        String msg = "";
        try {
            msg = (String) getResourceBundle().getObject( key );
        } catch ( java.util.MissingResourceException mre ) {
        }
        return msg;
    }


    // not needed right now
    public void mouseExited( MouseEvent me ) {
    }


    // not needed right now
    public void mouseClicked( MouseEvent me ) {
    }


    // not needed right now
    public void mouseEntered( MouseEvent me ) {
    }


    /**
     * Displays the popup menu.
     */
    public void mousePressed( MouseEvent me ) {
        if ( me.isPopupTrigger() )
            _popupMenu.show( (Component) me.getSource(), me.getX(), me.getY() );
    }


    /**
     * Displays the popup menu.
     */
    public void mouseReleased( MouseEvent me ) {
        if ( me.isPopupTrigger() )
            _popupMenu.show( (Component) me.getSource(), me.getX(), me.getY() );
    }


    /**
     * @see com.sybase.customization.Customizable#getCustomizationPages()
     */
    public CustomizationPage[] getCustomizationPages() {
        CustomizationPage[] pages = { new DBPropertyViewerCustomizationPage(this) };
        return pages;
    }


    /**
     * @see com.sybase.customization.Customizable#getCustomizationGroupIcon()
     */
    public Icon getCustomizationGroupIcon() {
        return ASAComponentsImageLoader.getImageIcon( "property_viewer", ASAComponentsImageLoader.TYPE_PUSH_BUTTON );
    }


    /**
     * @see com.sybase.customization.Customizable#getCustomizationGroupTitle()
     */
    public String getCustomizationGroupTitle() {
        return DBPropertyViewer.getI18NMessage( PROPERTY_VIEWER );
    }


    /**
     * @see com.sybase.customization.Customizable#acceptChanges()
     */
    public void acceptChanges() {
        DBPropertyViewerProperties.store();
        // the new lists have new hash codes, so checkPropertyList rebuilds the display
        _serverPropertyList = DBPropertyViewerProperties.getServerPropertyList();
        _databasePropertyList = DBPropertyViewerProperties.getDatabasePropertyList();
        refreshProperties();
    }


    /**
     * Does nothing.
     * 
     * @see com.sybase.customization.Customizable#rejectChanges()
     */
    public void rejectChanges() {
    }


    public CustomizerHost getCustomizerHost() {
        return _customizerHost;
    }


    public void setCustomizerHost( CustomizerHost host ) {
        _customizerHost = host;
    }


    CustomizeDialog getCustomizeDialog( Window parent ) {
        // A host dialog takes precedence; otherwise one dialog is created lazily and reused.
        if ( getCustomizerHost() != null )
            return getCustomizerHost().getCustomizeDialog( parent );

        if ( _customizeDialog == null ) {
            if ( parent instanceof Dialog )
                _customizeDialog = new CustomizeDialog( (Dialog) parent );
            else
                _customizeDialog = new CustomizeDialog( (Frame) parent );

            _customizeDialog.addCustomizationPages( this );
        }
        return _customizeDialog;
    }


    // ---------------------
    // Actions
    // ---------------------
    void customizeActionPerformed() {
        CustomizeDialog dlg = getCustomizeDialog( SwingUtilities.windowForComponent( this ) );
        dlg.selectComponentByClass( DBPropertyViewerCustomizationPage.class );
        UIUtils.ensureWindowIsVisible( dlg );
        dlg.setVisible( true );
    }


    /**
     * Cleans up and breaks links as necessary.
     */
    public void destroy() {
        if ( _timer != null )
            _timer.stop();

        // Removes the listener once, while the constructor registered it twice.
        _propertyTabPane.removeChangeListener( this );

        _databaseProperties.removeMouseListener( this );
        _databasePropertiesScrollPane.removeMouseListener( this );

        _serverProperties.removeMouseListener( this );
        _serverPropertiesScrollPane.removeMouseListener( this );

        if ( _customizeDialog != null ) {
            _customizeDialog.destroy();
            _customizeDialog = null;
        }
    }


    public static void setHelpFolder( String dir, String baseName, String topicID ) {
    }


    /**
     * Restarts the timer when the tabs are switched, so the newly selected tab
     * is refreshed right away.
     */
    public void stateChanged( javax.swing.event.ChangeEvent ce ) {
        // With a positive rate, restarting with the zero initial delay refreshes the newly shown
        // tab at once, even if the timer had stopped after an error.
        if (_refreshRate > 0)
            _timer.restart();
    }


    /**
     * A <code>JTable</code> whose cells cannot be edited.
     */
    static class ReadOnlyTable extends JTable {

        ReadOnlyTable(TableModel model) {
            super(model);
        }


        /**
         * Overrides default method value to force read-only-ness.
         */

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * Table used as a row header showing the property names.
     * <p>
     * The property descriptions are shown as tool tips.
     */
    class HeaderTable extends JTable {

        HeaderTable(TableModel model) {
            super(model);
        }


        /**
         * Returns the tooltip for the cell under the cursor.
         * 
         * @param me
         *            The MouseEvent that triggered the tool tip.
         */

        public String getToolTipText(MouseEvent me) {
            String retVal = null, property;
            int row = rowAtPoint(me.getPoint());
            if (row > -1) {
                property = getValueAt(row, 0).toString();
                java.lang.Object o;
                // The same class serves both headers; identity decides which description map
                // supplies the tool tip.
                if (this == _databasePropertyHeader) {
                    o = _databasePropertyDescriptions.get(property);
                } else {
                    o = _serverPropertyDescriptions.get(property);
                }
                if (o != null) {
                    retVal = o.toString();
                }
            }
            return retVal;
        }

    }

    /**
     * Simple model that just outputs a single column.
     * <p>
     * Changes to what was passed into the constructor are reflected in this
     * model, since the array is not copied.
     */
    static class RowHeaderTableModel extends AbstractTableModel {

        RowHeaderTableModel(String[] s) {
            super();
            _rowHeaders = s;
        }


        /**
         * Returns the data point for the requested row. Relies on good behavior
         * from the methods that alter the table to make sure this access is okay.
         */

        public java.lang.Object getValueAt(int row, int col) {
            // No range check: the row must be below getRowCount, and a null array always reports 0
            // rows.
            return _rowHeaders[row];
        }


        /**
         * Table is only ever one-across.
         * 
         * @return Always 1.
         */
        public int getColumnCount() {
            return 1;
        }


        /**
         * Number of rows returned, which depends on the model its driven with.
         */

        public int getRowCount() {
            // A null array means an empty table rather than an error.
            return _rowHeaders == null ? 0 : _rowHeaders.length;
        }

        String[] _rowHeaders;
    }

    /**
     * Cell renderer that is much simpler than the default. This renderer always
     * uses the table's colors and no focus border.
     */
    static class SimpleCellRenderer extends DefaultTableCellRenderer {

        SimpleCellRenderer() {
            super();
            setBorder( NO_FOCUS_BORDER );
        }


        /**
         * Sets the colors for the cells of interest
         */

        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column ) {
            super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
            setForeground( table.getForeground() );
            setBackground( table.getBackground() );
            setBorder( NO_FOCUS_BORDER );
            return this;
        }

        /**
         * A one-pixel empty border keeps the cell text spacing while drawing no focus outline.
         */
        static final Border NO_FOCUS_BORDER = BorderFactory.createCompoundBorder( new EmptyBorder( 1, 1, 1, 1 ), null );
    }

    /**
     * A class for moving property information around between the worker thread
     * and the GUI. Holds the ArrayList of ArrayList needed for building the
     * table and whether getting the data succeeded.
     */
    static class PropertySet {

        /**
         * Creates a set in error state (false) with no data.
         */

        public PropertySet() {
            // Starts in the failed state; the fetch methods set success to true before reading.
            super();
            success = false;
            data = null;
            databaseNames = null;
        }

        boolean success;
        ArrayList<ArrayList<Object>> data;
        ArrayList<Object> databaseNames;
    }

    static class StringList extends ArrayList<String> {
        StringList() {
            super();
        }

        StringList(int size) {
            super(size);
        }
    }

    
    /**
     * Sets up the connection agent in the background, to avoid tying up the GUI.
     */
    class ConnectionWorker extends SwingWorker {

        /**
         * @param agent
         *            The connection provider for the viewer.
         */

        ConnectionWorker( DBConnectionAgent agent ) {
            super();
            // Stores the agent at once, before the background set-up, so refresh does not return
            // early once construct runs.
            _connectionAgent = agent;
        }


        // runs in the background
        public Object construct() {
            // Only the description queries run off the event thread; the lists are loaded and
            // checked in finished().
            collectPropertyDescriptions();
            return null;
        }


        // runs in the swing thread once the descriptions are loaded
        public void finished() {
            _databasePropertyList = DBPropertyViewerProperties.getDatabasePropertyList();
            _serverPropertyList = DBPropertyViewerProperties.getServerPropertyList();
            _databasePropertyHashCode = -1;
            _serverPropertyHashCode = -1;
            checkPropertyList();
            _customizeAction.setEnabled(true);
        }
    }

    /**
     * Gets the server properties in its own thread, to keep from monopolizing
     * the GUI. At the end, <code>finished</code> runs in the swing thread and
     * transfers the data back to the GUI components.
     */
    private class RefreshServerWorker extends SwingWorker {

        public Object construct() {
            return getServerProperties();
        }


        public void finished() {
            // Cleared on the event thread before the display update, so a refresh triggered
            // afterwards can start a new worker.
            DBPropertyViewer.this._workerBusy = false;
            updateServerDisplay((PropertySet) getValue());
        }
    }

    private class RefreshDatabaseWorker extends SwingWorker {

        public Object construct() {
            return getDatabaseProperties();
        }


        public void finished() {
            // Same as for the server worker: the busy flag is cleared before the database table is
            // updated.
            DBPropertyViewer.this._workerBusy = false;
            updateDatabaseDisplay((PropertySet) getValue());
        }
    }

    DBConnectionAgent _connectionAgent = null;

    int _refreshRate;

    JTabbedPane _propertyTabPane;

    // to stop so many things from happening, store the hash code
    HashMap<Object, Object> _serverPropertyDescriptions = new HashMap<Object, Object>();
    int _serverPropertyHashCode = -1;
    ArrayList<String> _serverPropertyList;
    String _serverPropertiesSelect;
    ArrayList<Object> _serverName;
    // GUI stuff
    JPanel _serverPropertiesPanel;
    ReadOnlyTable _serverProperties;
    // uses a simple renderer, too...just a few rows
    JTable _serverPropertyHeader;
    JScrollPane _serverPropertiesScrollPane;

    // used around the background worker thread to avoid having more than one running
    SwingWorker refreshWorker = null;
    /**
     * Read and written only on the event thread, in refreshProperties and finished(), so no lock
     * is needed.
     */
    private boolean _workerBusy = false;

    // support for customizable interface
    private JPopupMenu _popupMenu;
    CustomizeDialog _customizeDialog = null;
    CustomizerHost _customizerHost = null;

    // database property descriptions, keyed by property name
    HashMap<Object, Object> _databasePropertyDescriptions = new HashMap<Object, Object>();
    int _databasePropertyHashCode = -1;
    ArrayList<String> _databasePropertyList;
    String _databasePropertiesSelect;

    Insets _insets = new Insets( INSET_TOP, INSET_LEFT, INSET_BOTTOM, INSET_RIGHT );

    // GUI stuff
    JPanel _databasePropertiesPanel;
    ReadOnlyTable _databaseProperties;
    // simple renderer used here, too
    JTable _databasePropertyHeader;
    JScrollPane _databasePropertiesScrollPane;

    SimpleCellRenderer _simpleCellRenderer = new SimpleCellRenderer();

    Timer _timer;

    // database error listeners
    private javax.swing.event.EventListenerList _listenerList = new javax.swing.event.EventListenerList();

    static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    private Action _customizeAction;

    static final String CUSTOMIZER_DISPLAY = "customizer.display";
    static final String CUSTOMIZER_PROPERTY_NAME = "customizer.propertyName";
    static final String CUSTOMIZER_PROPERTY_DESCRIPTION = "customizer.propertyDescription";
    static final String CUSTOMIZER_SERVER = "customizer.server";
    static final String CUSTOMIZER_SERVER_PROPERTIES = "customizer.serverProperties";
    static final String CUSTOMIZER_DATABASES = "customizer.databases";
    static final String CUSTOMIZER_DATABASE_PROPERTIES = "customizer.databaseProperties";
    static final String CUSTOMIZER_SERVER_SELECT = "customizer.serverSelect";
    static final String CUSTOMIZER_DATABASE_SELECT = "customizer.databaseSelect";
    static final String CUSTOMIZER_REFRESH_RATE = "customizer.refreshRate";
    static final String CUSTOMIZER_REFRESH_RATE_TIP = "customizer.refreshRateTip";
    static final String CUSTOMIZER_SECONDS = "customizer.seconds";
    static final String CUSTOMIZER_PROPERTY_ERROR = "customizer.property.error";
    static final String CUSTOMIZER_PROPERTY_ERROR_TITLE = "customizer.property.error.title";

    static final String CUSTOMIZE_MENUITEM = "dbpropertyviewer.customizeMenuItem";
    static final String CUSTOMIZE_MENUITEM_MAC = "dbpropertyviewer.customizeMenuItem_Mac";
    static final String PROPERTY_VIEWER = "dbpropertyviewer.propertyViewer";
    static final String PROPERTY_NAME_HEADING = "PROPERTY_NAME_HEADING";

    // -- Static Variables
    private static final int COLUMN_WIDTH_MARGIN = 4;
    private static final int HEADER_MARGIN_ADDITION = 10;
    private static final int INSET_LEFT = 5;
    private static final int INSET_RIGHT = 5;
    private static final int INSET_TOP = 5;
    private static final int INSET_BOTTOM = 0;
}
