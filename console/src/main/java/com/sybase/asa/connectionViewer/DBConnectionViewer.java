/*
 * Displays one row per database connection other than the viewer's own, with one column per
 * configured connection property, and keeps the rows current on a Swing timer. Setting a
 * connection agent reads property descriptions and numeric and cumulative flags from the server. A
 * background worker then turns the configured property list into a SQL batch held in
 * _propertiesSelect. A timer tick or manual refresh runs that batch on a background worker,
 * converts values to numbers or per-second rates, and rebuilds the table model while keeping sort
 * order, selection and user column widths. A popup menu drops the pressed connection or opens the
 * customization dialog, column drags persist the new property order, and database failures go to
 * registered DatabaseErrorListeners.
 */
package com.sybase.asa.connectionViewer;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.common.FastCellRenderer;
import com.sybase.asa.common.event.DatabaseErrorEvent;
import com.sybase.asa.common.event.DatabaseErrorListener;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DBConnectionAgent;
import com.sybase.util.Fortify;
import com.sybase.util.ImageLoader;
import com.sybase.util.Platform;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;
import com.sybase.util.WarningBox;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter.SortKey;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Acts as its own mouse listener for the table, header and scroll pane, its own column-model
 * listener for drags, and its own property listener for column widths; destroy() detaches the
 * mouse and column-model registrations.
 */
public class DBConnectionViewer extends JPanel implements MouseListener, MouseMotionListener, TableColumnModelListener,
		java.beans.PropertyChangeListener, Customizable {
	/**
	 * Uses the refresh rate stored in DBConnectionViewerProperties, in milliseconds as passed to
	 * the Swing timer.
	 */
	public DBConnectionViewer(DBConnectionAgent ca) {
		this( ca, DBConnectionViewerProperties.getRefreshRate() );
	}

	/**
	 * DBConnectionViewerProperties.load() runs before the connection worker starts, because
	 * setConnectionAgent reads the stored property list from it. A null agent leaves the viewer
	 * empty until setConnectionAgent is called.
	 */
	public DBConnectionViewer(DBConnectionAgent ca, int refreshRate) {
		DBConnectionViewerProperties.load();
		// The worker's constructor assigns _connectionAgent at once; the capability, description
		// and query setup runs later in its construct().
		if( ca != null )
			(new ConnectionWorker( ca )).start();

		_timer = new javax.swing.Timer( refreshRate, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				refresh();
			}
		} );
		// With zero initial delay the first refresh fires as soon as setRefreshRate starts the
		// timer; refresh() returns early while no agent is set, and refreshConnections starts no
		// fetch until the query has been built.
		_timer.setInitialDelay( 0 );

		_disconnectSelectedConnectionAction = new ReflectiveAction( this, "disconnectSelectedConnectionActionPerformed",
				getI18NMessage( DISCONNECT_SELECTED_CONNECTION_MENUITEM ) );
		_customizeAction = new ReflectiveAction( this, "customizeActionPerformed", Platform.isMacOS()
				? getI18NMessage( CUSTOMIZE_MENUITEM_MAC )
				: getI18NMessage( CUSTOMIZE_MENUITEM ) );
		// Stays disabled until setConnectionAgent receives a non-null agent.
		_customizeAction.setEnabled( false );
		_popupMenu = new JPopupMenu();
		_popupMenu.add( new SybMenuItem( _disconnectSelectedConnectionAction ) );
		_popupMenu.add( new SybMenuItem( _customizeAction ) );

		// The model starts empty and updateDisplay replaces it after each successful fetch; the
		// auto-created row sorter lets the user sort by clicking headers.
		_connections = new ConnectionsTable();
		_connections.setAutoCreateRowSorter( true );
		_connections.setModel( new ViewerTableModel( new ArrayList<ArrayList<Object>>(), _connectionsTableColumnNames ) );
		_connections.setOpaque( true );
		_connections.setShowHorizontalLines( false );
		_connections.setShowVerticalLines( false );
		// Columns keep the widths that updateDisplay computes instead of being squeezed into the
		// viewport, which is why the scroll pane can scroll horizontally.
		_connections.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		_connections.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		_connections.addMouseListener( this );
		// Header press, release and drag set or clear _headerBeingMoved, so refreshes don't
		// replace the model while a column is being dragged or resized.
		_connections.getTableHeader().addMouseListener( this );
		_connections.getTableHeader().addMouseMotionListener( this );
		_connections.getColumnModel().addColumnModelListener( this );
		_connections.setDoubleBuffered( false );

		_connectionsScrollPane = new JScrollPane( _connections );
		if( Platform.isMacOS() ) {
			_connectionsScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
			_connectionsScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS );
		}
		else {
			_connectionsScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
			_connectionsScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		}
		_connectionsScrollPane.setOpaque( true );
		_connectionsScrollPane.addMouseListener( this );
		_connections.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0 ) );
		_connectionsScrollPane.getViewport().setBackground( _connections.getBackground() ); // so missing (weird-shaped) rows appear as a solid color, not rainbow-striped
		// _fontMetrics and _arrowWidth feed the column width estimate in updateDisplay; the extra
		// header width is the font ascent minus 2 pixels, for example 9 for an ascent of 11.
		_fontMetrics = _connections.getFontMetrics( _connections.getFont() );
		_arrowWidth = _fontMetrics.getAscent() - 2;

		// Hidden unless setConnectionAgent decides to show it; clicking it shows a longer
		// explanation in a dialog titled like the parent window.
		_warningBox = new WarningBox( getI18NMessage( ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS ),
				ImageLoader.getImageIcon( DBConnectionViewer.class, "warn", ImageLoader.TYPE_PUSH_BUTTON ) );
		_warningBox.setVisible( false );
		_warningBox.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				SybOptionPane.showMessageDialog( SwingUtilities.getWindowAncestor( DBConnectionViewer.this ),
						getI18NMessage( ERR_PERMISSIONS_TO_VIEW_CONNECTIONS ), getParentWindowTitle(),
						JOptionPane.INFORMATION_MESSAGE );
			}
		} );

		setLayout( new GridBagLayout() );
		add( _warningBox, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		add( _connectionsScrollPane, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Baseline for the first elapsed-time measurement in getProperties, so the first
		// per-second rates are divided by the time since construction.
		_lastCachedTime = System.currentTimeMillis();

		// A rate of zero or less leaves the timer stopped.
		setRefreshRate( refreshRate );
	}

	/**
	 * Installs or clears the agent and redoes everything that depends on the server. With a
	 * non-null agent it recomputes the warning box, reloads the configured property list, fetches
	 * descriptions and then validates the list against them; with null it stops refreshing and
	 * empties the table. Descriptions must be collected before checkPropertyList, because
	 * validation drops list entries that have no description.
	 */
	public void setConnectionAgent(DBConnectionAgent connectionAgent) {
		_connectionAgent = connectionAgent;

		boolean showWarningBox = false;
		if( _connectionAgent != null ) {
			// Cleared so getCapabilityBit queries the new server instead of reusing the previous
			// agent's capabilities.
			_capabilities = null;
			// The warning appears only when the server reports DBCAP_NAGANO_UPGRADE and the user
			// holds none of the roles checked by hasRequiredSystemPrivilege.
			if( (getCapabilityBit( DBCAP_NAGANO_UPGRADE ) == true) && !hasRequiredSystemPrivilege() ) {
				showWarningBox = true;
			}
		}
		_warningBox.setVisible( showWarningBox );

		if( _connectionAgent != null ) {
			// The list comes from stored settings and may name properties this server lacks;
			// checkPropertyList prunes them.
			_propertyList = DBConnectionViewerProperties.getConnectionPropertyList();
			_connectionPropertyHashCode = -1; // make sure we generate sql next time
			collectPropertyDescriptions();
			checkPropertyList();
			_customizeAction.setEnabled( true );
		}
		else {
			stopRefreshing();
			clearDisplay();
			_customizeAction.setEnabled( false );
		}
	}

	/**
	 * Fills _propertyDescriptions, _propertyIsNumeric and _propertyIsCumulative, keyed by
	 * lower-case property name, and sets _supportsNumericAndCumulative. Servers of major version
	 * 10 or later supply numeric and cumulative flags; older ones use a different query, and every
	 * property is treated as non-numeric text. Entries are only added here, never removed;
	 * clearDisplay replaces the descriptions map.
	 */
	void collectPropertyDescriptions() {
		Connection con = _connectionAgent.getConnection();

		_supportsNumericAndCumulative = false; // check version

		try {
			PreparedStatement getversion = con.prepareCall( "SELECT property( 'ProductVersion' )" );
			ResultSet rs;
			rs = getversion.executeQuery();
			if( rs.next() ) {
				String ver = rs.getString( 1 );
				if( ver != null ) {
					// The major version is the text before the first dot: "10.0.1" gives 10 and
					// enables the flags, "9.0.2" gives 9 and leaves them off; a missing or leading
					// dot, or non-numeric text, also leaves them off.
					int dotAt = ver.indexOf( '.' );
					if( dotAt > 0 ) {
						try {
							if( Integer.parseInt( ver.substring( 0, dotAt ) ) > 9 )
								_supportsNumericAndCumulative = true;
						} catch( NumberFormatException nfe ) {
						}
					}
				}
			}
		} catch( SQLException se ) {
			// If the version query fails, no descriptions are added from this server and the error
			// goes to the listeners.
			_connectionAgent.freeConnection( con );
			fireDatabaseError( this, se );
			return;
		}

		if( _supportsNumericAndCumulative ) {
			try { // major version 10 or higher
				// Row numbers 0 to MAX_CONNECTION_PROPERTIES are tried as property indexes, and
				// only names that are connection properties are kept, sorted by name.
				PreparedStatement ps = con
						.prepareStatement( "select property_name( row_num ) as prop, property_description( row_num ), "
								+ "property_is_numeric( row_num ), "
								+ "property_is_cumulative( row_num )  from  sa_rowgenerator(0,"
								+ MAX_CONNECTION_PROPERTIES
								+ ")  where connection_property( prop ) is not null  order by prop " );
				ResultSet rs;
				rs = ps.executeQuery();
				while( rs.next() ) {
					String prop = rs.getString( 1 );
					String description = rs.getString( 2 );
					Boolean isNumeric = (rs.getInt( 3 ) == 1);
					Boolean isCumulative = (rs.getInt( 4 ) == 1);

					// A cumulative counter becomes two entries: name plus PER_SECOND, flagged
					// cumulative so getProperties turns it into a rate, and name plus TOTAL,
					// flagged non-cumulative so it shows the raw counter. The plain name itself
					// gets no entry.
					if( isCumulative ) {
						String proplc = prop.toLowerCase() + PER_SECOND;
						_propertyDescriptions.put( proplc, description + PER_SECOND );
						_propertyIsNumeric.put( proplc, isNumeric );
						_propertyIsCumulative.put( proplc, isCumulative );
						proplc = prop.toLowerCase() + TOTAL;
						_propertyDescriptions.put( proplc, description + TOTAL );
						_propertyIsNumeric.put( proplc, isNumeric );
						_propertyIsCumulative.put( proplc, Boolean.FALSE );
					}
					else {
						String proplc = prop.toLowerCase();
						_propertyDescriptions.put( proplc, description );
						_propertyIsNumeric.put( proplc, isNumeric );
						_propertyIsCumulative.put( proplc, Boolean.FALSE );
					}
				}
				ps.close();
				// for db_name we have a special case because it is not a connection property
				String descDBName = "DBName";
				// dbname is added by hand because it is read through DB_NAME rather than
				// connection_property; the localized label is used when the bundle has a non-blank
				// one, otherwise "DBName".
				String databaseName = getI18NMessage( DATABASE_NAME );
				if( databaseName != null && databaseName.trim().length() != 0 ) {
					descDBName = databaseName;
				}

				_propertyDescriptions.put( "dbname", descDBName );
				_propertyIsNumeric.put( "dbname", Boolean.FALSE );
				_propertyIsCumulative.put( "dbname", Boolean.FALSE );
			} catch( SQLException sqle ) {
				_connectionAgent.freeConnection( con );
				// This failure is not reported; the flag is cleared so later code takes the
				// text-only path, though entries already added stay in the maps.
				_supportsNumericAndCumulative = false;
			}
		}
		else { // major version 9 or less
			try {
				// Indexes come from two copies of dbo.RowGenerator, the second offset by 255, and
				// names that also appear in SYS.SYSOPTION for the user_id in the filter are
				// excluded.
				PreparedStatement ps = con
						.prepareStatement( "select property_name( i ) as prop, property_description( i ) "
								+ "from ( select row_num from dbo.RowGenerator union all "
								+ "select row_num +255 from dbo.RowGenerator ) as r( i ) "
								+ "where connection_property( prop ) is not null "
								+ "      and not exists (select * from SYS.SYSOPTION where \"option\"=prop and user_id=2) "
								+ "order by prop" );
				ResultSet rs;
				rs = ps.executeQuery();
				while( rs.next() ) {
					String prop = rs.getString( 1 );
					String description = rs.getString( 2 );

					// A blank description falls back to the property name, so the column header
					// shows the name instead.
					if( description == null || description.trim().length() == 0 ) {
						description = prop;
					}
					String proplc = prop.toLowerCase();
					_propertyDescriptions.put( proplc, description );
					_propertyIsNumeric.put( proplc, Boolean.FALSE );
					_propertyIsCumulative.put( proplc, Boolean.FALSE );
				}
				ps.close();
				// for db_name we have a special case because it is not a connection property
				String descDBName = "DBName";
				String databaseName = getI18NMessage( DATABASE_NAME );
				if( databaseName != null && databaseName.trim().length() != 0 ) {
					descDBName = databaseName;
				}

				_propertyDescriptions.put( "dbname", descDBName );
				_propertyIsNumeric.put( "dbname", Boolean.FALSE );
				_propertyIsCumulative.put( "dbname", Boolean.FALSE );
			} catch( SQLException se ) {
				_connectionAgent.freeConnection( con );
				fireDatabaseError( this, se );
			}
		}

		_connectionAgent.freeConnection( con );
	}

	public DBConnectionAgent getConnectionAgent() {
		return _connectionAgent;
	}

	/**
	 * Stores the rate in milliseconds and restarts the timer from scratch; stopping first makes a
	 * changed rate take effect at once, and with the zero initial delay the restart also triggers
	 * an immediate refresh.
	 */
	public void setRefreshRate(int refreshRate) {
		_refreshRate = refreshRate;
		_timer.stop();
		if( _refreshRate > 0 ) {
			_timer.setDelay( _refreshRate );
			_timer.start();
		}
	}

	public int getRefreshRate() {
		return _refreshRate;
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	/**
	 * Pressing a table row records it for disconnecting and enables the disconnect item; pressing
	 * the empty viewport area disables it. The popup is checked on both press and release because
	 * platforms report the popup trigger on different events.
	 */
	public void mousePressed(MouseEvent e) {
		Object o = e.getSource();
		if( o == _connections ) {
			int mouseRow = _connections.rowAtPoint( e.getPoint() );

			if( mouseRow != -1 ) {
				// Stored as a model index so sorting the view doesn't change which connection is
				// targeted; _connectionIDs is kept in model order.
				_selRow = _connections.convertRowIndexToModel( mouseRow );
				_disconnectSelectedConnectionAction.setEnabled( true );
				if( e.isPopupTrigger() ) {
					_popupMenu.show( _connections, e.getX(), e.getY() );
				}
			}
		}
		else if( o == _connectionsScrollPane ) {
			_disconnectSelectedConnectionAction.setEnabled( false );
			if( e.isPopupTrigger() ) {
				_popupMenu.show( _connectionsScrollPane, e.getX(), e.getY() );
			}
		}
		else if( o == _connections.getTableHeader() ) {
			// Set for presses on the header; mouseReleased clears it, and while it is set
			// refreshes are skipped.
			_headerBeingMoved = true;
		}
	}

	public void mouseReleased(MouseEvent e) {
		Object o = e.getSource();
		if( o == _connections ) {
			int mouseRow = _connections.rowAtPoint( e.getPoint() );

			if( mouseRow != -1 ) {
				_selRow = _connections.convertRowIndexToModel( mouseRow );
				_disconnectSelectedConnectionAction.setEnabled( true );
			}
			else {
				_disconnectSelectedConnectionAction.setEnabled( false );
			}
			// Unlike a press, a release outside any row still shows the popup, with disconnect
			// disabled.
			if( e.isPopupTrigger() ) {
				_popupMenu.show( _connections, e.getX(), e.getY() );
			}
		}
		else if( o == _connectionsScrollPane ) {
			_disconnectSelectedConnectionAction.setEnabled( false );
			if( e.isPopupTrigger() ) {
				_popupMenu.show( _connectionsScrollPane, e.getX(), e.getY() );
			}
		}
		else if( o == _connections.getTableHeader() ) {
			_headerBeingMoved = false;
		}
	}

	/**
	 * Registered only on the table header, so any drag there, moving or resizing a column, pauses
	 * refreshes until release.
	 */
	public void mouseDragged(MouseEvent e) {
		_headerBeingMoved = true;
	}

	void disconnectSelectedConnectionActionPerformed() {
		// launch a worker to disconnect the connection so that it won't freeze for long time
		// since it is in AWT thread
		SwingWorker _disconnectSelectedConnectionWorker = new DisconnectSelectedConnectionWorker();
		_disconnectSelectedConnectionWorker.start();
	}

	/*
	 * kill the selected connection
	 */
	void disconnectSelectedConnection() {
		// Nothing happens until a row has been pressed; a refresh moves _selRow with its
		// connection, or to -1 once that connection is gone.
		if( _selRow != -1 ) {
			Connection connection = _connectionAgent.getConnection();
			try {
				// The id text is appended straight into the statement; ids come from the first
				// result column of the last fetch.
				PreparedStatement ps = Fortify.checkedPrepareStatement( connection, "DROP CONNECTION "
						+ _connectionIDs.get( _selRow ) );
				ps.execute();
				ps.close();
			} catch( SQLException se ) {
				switch( se.getErrorCode() ) {
				case -121: // Insufficient permission
					// The dialog is posted to the event dispatch thread because this code runs
					// inside the disconnect worker.
					SwingUtilities.invokeLater( new Runnable() {
						public void run() {
							String dropConnMsg = null;
							if( getCapabilityBit( DBCAP_NAGANO_UPGRADE ) ) { // Question is "Do you have permission?"
								dropConnMsg = SybMessageFormat.format( getI18NMessage( ERR_YOU_DONT_HAVE_PERMISSION ),
										new Object[] { "DROP CONNECTION" } );
							}
							else { // Question is "Does the database have adequate privileges?"
								dropConnMsg = getI18NMessage( ERR_YOU_NEED_DBA_TO_DROP_CONNECTION );
							}
							SybOptionPane.showMessageDialog( SwingUtilities.getWindowAncestor( DBConnectionViewer.this ),
									dropConnMsg, getParentWindowTitle(), JOptionPane.ERROR_MESSAGE );
						}
					} );

					break;
				default:
					fireDatabaseError( this, se );
					break;
				}
			} finally {
				// The pooled connection is handed back on every path, including the permission
				// failure.
				_connectionAgent.freeConnection( connection );
			}
		}
	}

	/**
	 * Returns the title of the enclosing JFrame or JDialog, or an empty string for any other
	 * window or none; used as the title of message dialogs.
	 */
	private String getParentWindowTitle() {
		String title = "";
		Window w = SwingUtilities.getWindowAncestor( this );
		if( w != null ) {
			if( w instanceof JFrame ) {
				title = ((JFrame) w).getTitle();
			}
			else if( w instanceof JDialog ) {
				title = ((JDialog) w).getTitle();
			}
		}

		return title;
	}

	/**
	 * Builds or reuses the dialog and selects this viewer's page before showing it.
	 */
	void customizeActionPerformed() {
		CustomizeDialog customizeDialog = getCustomizeDialog( SwingUtilities.windowForComponent( this ) );
		customizeDialog.selectComponentByClass( DBConnectionViewerCustomizationPage.class );
		UIUtils.ensureWindowIsVisible( customizeDialog );
		customizeDialog.setVisible( true );
	}

	public void refresh() {
		if( _connectionAgent == null )
			return;

		// A manual refresh restarts a stopped timer, even one stopped by a failure, unless the
		// rate is zero.
		if( _timer != null && !_timer.isRunning() && _refreshRate > 0 ) {
			_timer.restart();
		}
		// Called by the timer, by the disconnect worker when it finishes, and by outside callers;
		// the fetch itself is skipped while a header drag is in progress or a fetch is still
		// running.
		refreshConnections();
	}

	/**
	 * Also interrupts a fetch worker if one has been started; the timer stays stopped until
	 * refresh() or setRefreshRate restarts it.
	 */
	public void stopRefreshing() {
		_timer.stop();
		if( _refreshWorker != null )
			_refreshWorker.interrupt();
	}

	/**
	 * Resets the per-server structures, including cached rates, saved column widths and the
	 * pressed row, and shows an empty model; the numeric and cumulative flag maps are left as they
	 * are.
	 */
	void clearDisplay() {
		_connectionsTableColumnNames = new ArrayList<Object>();
		_connectionsTableColumnIsNumeric = new ArrayList<Boolean>();
		_connectionsTableColumnIsCumulative = new ArrayList<Boolean>();
		_cumulativeCache = new HashMap<String, HashMap<String, Number>>();
		_connectionIDs = new ArrayList<String>();
		_selRow = -1;
		_propertyDescriptions = new HashMap<String, String>();
		_columnWidths = new Hashtable<Object, Object>();
		_connectionPropertyHashCode = -1; // make sure we generate sql next time

		((ViewerTableModel) (_connections.getModel())).setDataArrayList( new ArrayList<ArrayList<Object>>(),
				_connectionsTableColumnNames );
		_connections.updateUI();
	}

	/**
	 * The list's hash code, which depends on its entries and their order, stands for its content:
	 * an unchanged hash means the cached query still fits. A change clears _propertiesSelect, so
	 * no fetch starts until the background worker has rebuilt the query.
	 */
	void checkPropertyList() {
		// Make sure the property list contains only valid properties.
		// We remove those the current connection doesn't understand.
		// The connection properties might be different on this database
		// than on the database associated with the agent in settings.
		if( _propertyList == null )
			return;

		int latestHashCode = _propertyList.hashCode();
		if( latestHashCode != _connectionPropertyHashCode ) {
			_connectionPropertyHashCode = latestHashCode;
			_propertiesSelect = null;
			(new SwingWorker() {
				public Object construct() {
					validateColumnListAndBuildQuery();
					return null;
				}
			}).start();
		}
	}

	// validate list of visible columns and, as a side effect
	// build up query that we're going to use in the future
	//
	void validateColumnListAndBuildQuery() {

		// Remove invalid properties from list
		int cnt = _propertyList.size();
		// Walks backwards so removing an entry doesn't shift the indexes still to be visited.
		for( int i = cnt - 1; i > -1; i -- ) {
			String prop = _propertyList.get( i );
			// Entries for dbname, or ending in PER_SECOND or TOTAL, are kept regardless; any other
			// entry is kept only if the server described it.
			if( !prop.equals( "dbname" ) && !prop.endsWith( PER_SECOND ) && !prop.endsWith( TOTAL ) ) {// NOT a fabricated property
				if( _propertyDescriptions.get( prop ) == null )
					_propertyList.remove( i );
			}
		}

		// Build the columns that the table will have
		_connectionsTableColumnNames = new ArrayList<Object>( _propertyList.size() );
		// The three column lists run parallel to _propertyList by index; the numeric and
		// cumulative ones stay empty on servers without those flags.
		_connectionsTableColumnIsNumeric = new ArrayList<Boolean>( _propertyList.size() );
		_connectionsTableColumnIsCumulative = new ArrayList<Boolean>( _propertyList.size() );

		// Build the sql we need to query connections' properties
		StringBuffer sbCreateTable = new StringBuffer( 1000 ).append( "begin\n" ).append(
				"declare curr_cid int;\ndeclare cid int;\n" ).append(
				"declare local temporary table t_conn_dbconsole(\n_Userid varchar(255),\n_Name varchar(255) null" );

		// sbFillTable collects one select expression per property, in list order, to be spliced
		// into the insert after the connection number and user id.
		StringBuffer sbFillTable = new StringBuffer( 1000 );

		int colCount = _propertyList.size();
		for( int i = 0; i < colCount; i ++ ) {
			String prop = _propertyList.get( i );
			// Each property becomes a nullable varchar(255) column named by the quoted property
			// text, so the temporary table has two leading columns plus one per list entry.
			sbCreateTable.append( ",\n" ).append( "\"" ).append( prop ).append( "\" varchar(255) null" );

			// The following were special properties added by us
			if( prop.equals( "dbname" ) )
				sbFillTable.append( ",\nDB_NAME( connection_property( 'DBNumber', cid ) )" );
			else if( prop.endsWith( PER_SECOND ) ) {
				// Suffixed entries query the base property, cut at the first occurrence of the
				// suffix; an entry made of a counter name plus PER_SECOND reads that counter, and
				// getProperties later decides between rate and total. Unlike plain properties,
				// these values are not cut to 255 characters.
				sbFillTable.append( ",\nconnection_property( '" ).append( prop.substring( 0, prop.indexOf( PER_SECOND ) ) )
						.append( "', cid )" );
			}
			else if( prop.endsWith( TOTAL ) ) {
				sbFillTable.append( ",\nconnection_property( '" ).append( prop.substring( 0, prop.indexOf( TOTAL ) ) )
						.append( "', cid )" );
			}
			else {
				sbFillTable.append( ",\nleft(connection_property( '" ).append( prop ).append( "', cid ),255)" );
			}

			// The header text is the description if known, otherwise the raw entry; because
			// propertyChange keys saved widths by header text, a changed description changes which
			// saved width applies.
			String desc = _propertyDescriptions.get( _propertyList.get( i ).toLowerCase() );
			if( desc == null )
				desc = _propertyList.get( i );
			_connectionsTableColumnNames.add( desc );

			if( _supportsNumericAndCumulative ) {
				_connectionsTableColumnIsNumeric.add( _propertyIsNumeric.get( _propertyList.get( i ) ) );
				_connectionsTableColumnIsCumulative.add( _propertyIsCumulative.get( _propertyList.get( i ) ) );
			}
		}

		// The batch declares a non-transactional local temporary table, walks every connection
		// with next_connection, skips the connection running the batch, inserts connection number,
		// user id and property values, and finally selects the table. Result column 1 is therefore
		// the connection number, column 2 the user id, and column i+3 the zero-based list entry i.
		sbCreateTable.append( ") in SYSTEM not transactional;" ).append(
				"\nset curr_cid = connection_property( 'number' );\n" ).append(
				"set cid = next_connection( NULL, NULL );\n" )
				.append( "loop_label:\nloop\n" ).append( "if cid is NULL then\nleave loop_label\nend if;\n" ).append(
						"if cid <> curr_cid then\n" ).append( "insert into t_conn_dbconsole values (\n" ).append(
						"cid,\nleft(connection_property( 'Userid', cid ), 255)" );
		sbCreateTable.append( sbFillTable );

		sbCreateTable
				.append( ");\nend if;\n"
						+ "set cid = next_connection( cid, NULL );\nend loop loop_label;\n"
						+ "select * from t_conn_dbconsole;\nend\n" );
		// Publishing the finished string is what lets refreshConnections start fetching again.
		_propertiesSelect = sbCreateTable.toString();
	}

	/**
	 * True from the start of a fetch until its finished() runs, so timer ticks during a slow fetch
	 * are dropped instead of queued.
	 */
	boolean _workerBusy = false;

	/**
	 * Rechecks the property list each time, so settings changes picked up by acceptChanges or
	 * columnMoved rebuild the query before the next fetch.
	 */
	private void refreshConnections() {
		if( _headerBeingMoved )
			return;

		checkPropertyList();

		if( _propertiesSelect != null && !_workerBusy ) { // don't start a new one if the last is still running
			_workerBusy = true;
			_refreshWorker = new RefreshWorker();
			_refreshWorker.start();
		}
	}

	/*
	 * Get the new properties data in the background.
	 */
	private class RefreshWorker extends SwingWorker {
		public Object construct() {
			return getProperties();
		}

		/**
		 * The busy flag is cleared before the update, so an exception while updating the display
		 * doesn't block later fetches.
		 */
		public void finished() {
			_workerBusy = false;
			updateDisplay( (PropertySet) (getValue()) );
		}
	}

	/*
	 * update the display with properties freshly retrieved in _refreshWorker
	 */
	void updateDisplay(PropertySet ps) {
		// A failed fetch stops the timer, the error having been reported by getProperties already.
		// A fetch that arrives during a header drag is discarded. Otherwise the new model replaces
		// the old one, and selection, sort keys and widths are carried over.
		if( !ps.success ) {
			stopRefreshing();
			return;
		}

		if( _headerBeingMoved ) {
			return;
		}

		setCursor( WAIT_CURSOR );

		// The pressed row follows its connection into the new list.
		if( _selRow != -1 )
			_selRow = ps.connectionIDs.indexOf( _connectionIDs.get( _selRow ) );
		_connectionIDs = ps.connectionIDs;
		int colc = _connections.getColumnCount();
		// Listeners come off the old columns before setModel, which builds fresh TableColumn
		// objects; the new columns get this listener again at the end.
		for( int i = 0; i < colc; i ++ ) {
			_connections.getColumnModel().getColumn( i ).removePropertyChangeListener( this );
		}

		// Selection is restored by view row index, not by connection id; if the new table has
		// fewer rows, the exception is ignored.
		int selRow = _connections.getSelectedRow();
		// Sort keys are saved because setting a new model with auto-created sorting installs a new
		// row sorter, which would otherwise start unsorted.
		List<? extends SortKey> prevSortKeys = _connections.getRowSorter().getSortKeys();
		ViewerTableModel tm = new ViewerTableModel( ps.data, _connectionsTableColumnNames );
		tm.setColumnClasses( ps.columnClasses );
		_connections.setModel( tm );
		if( selRow > -1 ) {
			try {
				_connections.setRowSelectionInterval( selRow, selRow );
			} catch( IllegalArgumentException iae ) {
			}
		}
		_connections.getRowSorter().setSortKeys( prevSortKeys );
		TableColumnModel tcm = _connections.getColumnModel();

		// Width estimation samples at most the first 10 view rows: start from a saved user width,
		// or header text width plus _arrowWidth plus 15, then widen to any sampled cell's text
		// width plus 4. For example a 60 px header with a 9 px arrow gives 84, and a 120 px cell
		// raises it to 124.
		int rowc = Math.min( _connections.getRowCount(), 10 );
		colc = _connections.getColumnCount();
		for( int coli = 0; coli < colc; coli ++ ) {
			int widthOfCol = 0;
			Object w = _columnWidths.get( _connections.getColumnName( coli ) );
			if( w != null )
				widthOfCol = (Integer) w;
			else
				widthOfCol = _fontMetrics.stringWidth( _connections.getColumnName( coli ) ) + _arrowWidth + 15;

			for( int rowi = 0; rowi < rowc; rowi ++ ) {
				Object o = _connections.getValueAt( rowi, coli );
				if( o != null ) {
					String s = o.toString();
					int wo = _fontMetrics.stringWidth( s ) + 4;
					if( wo > widthOfCol )
						widthOfCol = wo;
				}
			}

			TableColumn tc = tcm.getColumn( coli );
			tc.setPreferredWidth( widthOfCol );
			tc.setCellRenderer( new FastCellRenderer() );
			// The width listener is added after setPreferredWidth, so only later width changes are
			// recorded in _columnWidths.
			tc.addPropertyChangeListener( this );
		}

		setCursor( DEFAULT_CURSOR );
	}

	/*
	 * Create a new PropertySet for use in the table
	 */
	PropertySet getProperties() {
		// Runs the prepared batch and turns each row with a non-blank user id into a list of cell
		// values, with its connection number in the parallel connectionIDs list. Values become
		// Long, then Double, or stay String, and columnClasses records the type of the last
		// non-null value in each column for updateDisplay to pass to the model. On SQL failure the
		// error is fired and success is false, which makes updateDisplay stop the timer.
		long thisCallTime = System.currentTimeMillis();
		// Elapsed seconds since the previous call, with 0.0001 added so two calls in the same
		// millisecond don't divide by zero; 2000 ms gives 2.0001. The clock advances on every
		// call, even one that fails.
		double elapsedSeconds = 0.0001 + (thisCallTime - _lastCachedTime) / 1000.0;
		_lastCachedTime = thisCallTime;
		PropertySet ps = new PropertySet();
		ps.success = true;
		ps.data = new ArrayList<ArrayList<Object>>();

		Connection connection = _connectionAgent.getConnection();
		try {
			ps.connectionIDs = new ArrayList<String>( _connectionIDs.size() );
			ps.columnClasses = new Class[_propertyList.size()];

			Statement st = connection.createStatement( ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY );
			ResultSet rs = Fortify.checkedExecuteQuery( st, _propertiesSelect );

			while( rs.next() ) {
				String connectionID = rs.getString( 1 );
				String rowv = rs.getString( 2 );
				// Rows with a null or blank user id are skipped entirely, along with their
				// connection number.
				if( rowv != null && rowv.trim().length() > 0 ) { // if has a userID then..
					ArrayList<Object> aListValuesPerRow = new ArrayList<Object>( _propertyList.size() );
					// c runs from 1 to the number of columns, reading result column c+2 and list
					// entry c-1.
					for( int c = 1, colc = _connectionsTableColumnNames.size() + 1; c < colc; c ++ ) {
						String val = rs.getString( c + 2 );
						String prop = _propertyList.get( c - 1 );
						if( val == null ) {
							aListValuesPerRow.add( val );
						}
						else if( _supportsNumericAndCumulative ) {
							// On newer servers only properties flagged numeric are parsed; the
							// rest stay text even if they look like numbers.
							if( _propertyIsNumeric.get( prop ).booleanValue() ) {
								try {
									Long curNumValue = new Long( val );
									if( _propertyIsCumulative.get( prop ).booleanValue() ) {
										Long lastValue = new Long( 0 );
										// A cumulative value becomes a rate: (current - previous)
										// / elapsed seconds; previous 300, current 500 and 2.0001
										// s give about 99.995. A connection seen for the first
										// time uses its current value as previous and shows 0; a
										// known connection without a stored value for this
										// property uses 0 as previous.
										HashMap<String, Number> connectionCache = _cumulativeCache.get( connectionID );
										if( connectionCache != null ) {
											Number num = connectionCache.get( prop );
											if( num != null ) {
												lastValue = num.longValue();
											}
										}
										else {
											_cumulativeCache.put( connectionID, new HashMap<String, Number>() );
											lastValue = curNumValue;
										}
										// The raw counter is stored for the next call whether or
										// not a previous value existed.
										_cumulativeCache.get( connectionID ).put( prop, curNumValue );
										Double perSec = (curNumValue - lastValue) / elapsedSeconds;
										aListValuesPerRow.add( perSec );
									}
									else {
										aListValuesPerRow.add( curNumValue );
									}
									ps.columnClasses[c - 1] = Number.class;
								} catch( NumberFormatException nfe ) {
									// A value that isn't a whole number goes through the same
									// logic with Double; if that fails too, the cell keeps the
									// text and the column is marked String.
									try {
										Double curNumValue = new Double( val );
										if( _propertyIsCumulative.get( prop ).booleanValue() ) {
											Double lastValue = new Double( 0 );
											HashMap<String, Number> connectionCache = _cumulativeCache.get( connectionID );
											if( connectionCache != null ) {
												Number num = connectionCache.get( prop );
												if( num != null ) {
													lastValue = num.doubleValue();
												}
											}
											else {
												_cumulativeCache.put( connectionID, new HashMap<String, Number>() );
												lastValue = curNumValue;
											}
											_cumulativeCache.get( connectionID ).put( prop, curNumValue );
											Double perSec = (curNumValue - lastValue) / elapsedSeconds;
											aListValuesPerRow.add( perSec );
										}
										else {
											aListValuesPerRow.add( curNumValue );
										}
										ps.columnClasses[c - 1] = Number.class;
									} catch( NumberFormatException nfe2 ) {
										aListValuesPerRow.add( val );
										ps.columnClasses[c - 1] = String.class;
									}
								}
							}
							else {
								aListValuesPerRow.add( val );
								ps.columnClasses[c - 1] = String.class;
							}
						}
						else {
							// Without server flags every value is tried as Long, then Double, then
							// left as text, with no rate conversion.
							try {
								aListValuesPerRow.add( new Long( val ) );
								ps.columnClasses[c - 1] = Number.class;
							} catch( NumberFormatException nfe ) {
								try {
									aListValuesPerRow.add( new Double( val ) );
									ps.columnClasses[c - 1] = Number.class;
								} catch( NumberFormatException nfe2 ) {
									aListValuesPerRow.add( val );
									ps.columnClasses[c - 1] = String.class;
								}
							}
						}
					}
					ps.data.add( aListValuesPerRow );
					ps.connectionIDs.add( connectionID );
				}
			}
			st.close();
		} catch( SQLException se ) {
			_connectionAgent.freeConnection( connection );
			fireDatabaseError( this, se );
			ps.success = false;
			return ps;
		} finally {
			// The agent may have been cleared while the fetch ran, hence the null check.
			if( _connectionAgent != null )
				_connectionAgent.freeConnection( connection );
		}
		return ps;
	}

	/*
	 * Method for PropertyChangeListener. Records last width set by user for this column.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		// Saved widths are keyed by header value, the description text, so they survive model
		// rebuilds and apply to any column with the same header; clearDisplay forgets them.
		if( e.getPropertyName().equals( "width" ) ) {
			if( e.getSource() instanceof TableColumn ) {
				TableColumn tc = (TableColumn) (e.getSource());
				_columnWidths.put( tc.getHeaderValue(), e.getNewValue() );
			}
		}
	}

	/**
	 * Adds a listener to listen to database errors
	 */
	public void addDatabaseErrorListener(DatabaseErrorListener l) {
		_listenerList.add( DatabaseErrorListener.class, l );
	}

	/**
	 * Removes a database error listener
	 */
	public void removeDatabaseErrorListener(DatabaseErrorListener l) {
		_listenerList.remove( DatabaseErrorListener.class, l );
	}

	/**
	 * Notifies all listeners that have registered interest for notification when DatabaseErrorEvents have been generated.
	 */
	protected void fireDatabaseError(Object source, Exception ex) {
		// Guaranteed to return a non-null array
		Object[] listeners = _listenerList.getListenerList();

		// Process the listeners last to first, notifying
		// those that are interested in this event
		// Fire results event starting at back of array.
		DatabaseErrorEvent dee;
		// The listener array alternates class and listener, so the loop steps by two from the last
		// pair; each matching listener gets its own event object.
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == DatabaseErrorListener.class ) {
				dee = new DatabaseErrorEvent( source, ex );
				((DatabaseErrorListener) (listeners[i + 1])).databaseError( dee );
			}
		}
	}

	/*
	 * Resource bundle utils
	 */
	private static ResourceBundle getResourceBundle() {
		// Looks for the bundle in three steps: the locale from the system properties language and
		// country, falling back to user.language and user.region, when both are present; then the
		// JVM default locale; then the base bundle. A failed lookup is swallowed so the next step
		// runs, and MissingResourceException is thrown only when all three fail.
		ResourceBundle rb = null;

		//
		// First preference goes to the language, user.language setting.
		//
		String language = System.getProperty( "language", System.getProperty( "user.language", null ) );
		String country = System.getProperty( "country", System.getProperty( "user.region", null ) );

		if( (language != null) && (country != null) ) {
			try {
				rb = ResourceBundle.getBundle(

						"com.sybase.asa.connectionViewer." + "DB" + "ConnectionViewer" + "ResourceBundle", new Locale(
								language, country ) );
			} catch( Exception e ) {
			}
		}
		//
		// Next preference goes to the JVM's default formating settings.
		//
		if( null == rb ) {
			try {
				rb = ResourceBundle.getBundle(

				"com.sybase.asa.connectionViewer." + "DB" + "ConnectionViewer" + "ResourceBundle", Locale.getDefault() );
			} catch( Exception e ) {
			}
		}
		//
		// As a backup, if everything else failed,
		// use the default properties instead
		//
		if( null == rb ) {
			try {
				rb = ResourceBundle.getBundle( "com.sybase.asa.connectionViewer." + "DB" + "ConnectionViewer"
						+ "ResourceBundle" );
			} catch( Exception e ) {
			}
		}

		if( rb == null )
			throw new MissingResourceException( "Can't find resource for base name com.sybase.asa.connectionViewer."
					+ "DB" + "ConnectionViewer" + "ResourceBundle", "", "" );
		return rb;
	}

	/**
	 * Returns an empty string when the key or the whole bundle is missing, so labels become blank
	 * text rather than failing.
	 */
	static final String getI18NMessage(String key) {
		String s = "";
		try {
			s = (String) (getResourceBundle().getObject( key ));
		} catch( MissingResourceException mre ) {
		}
		return s;
	}

	/**
	 * Upper row number passed to sa_rowgenerator when listing property indexes on newer servers.
	 */
	final static int MAX_CONNECTION_PROPERTIES = 500;
	/**
	 * The suffixes are localized text read once at class load; list entries, map keys and the
	 * generated SQL all use these exact strings, so a different bundle changes which stored
	 * entries count as fabricated.
	 */
	final static String PER_SECOND = getI18NMessage( DBConnectionViewer.PROP_PERSECOND );
	final static String TOTAL = getI18NMessage( DBConnectionViewer.PROP_TOTAL );

	DBConnectionAgent _connectionAgent = null;
	int _refreshRate;

	private ConnectionsTable _connections;
	static class ConnectionsTable extends javax.swing.JTable {
		protected void paintComponent(Graphics g) {
			try {
				super.paintComponent( g );
			} catch( Exception ex ) {
				// painting errors are ignored
			}
		}
	}

	JScrollPane _connectionsScrollPane;
	ArrayList<Object> _connectionsTableColumnNames;
	ArrayList<Boolean> _connectionsTableColumnIsNumeric;
	ArrayList<Boolean> _connectionsTableColumnIsCumulative;
	/**
	 * Connection number to property name to the raw counter value seen at the previous fetch, used
	 * for per-second rates.
	 */
	HashMap<String, HashMap<String, Number>> _cumulativeCache = new HashMap<String, HashMap<String, Number>>();
	long _lastCachedTime;

	ArrayList<String> _connectionIDs = new ArrayList<String>();

	HashMap<String, String> _propertyDescriptions = new HashMap<String, String>();
	boolean _supportsNumericAndCumulative = false;
	HashMap<String, Boolean> _propertyIsNumeric = new HashMap<String, Boolean>();
	HashMap<String, Boolean> _propertyIsCumulative = new HashMap<String, Boolean>();

	private JPopupMenu _popupMenu;
	/**
	 * Model row of the last pressed connection, or -1; updateDisplay remaps it to follow that
	 * connection's id.
	 */
	int _selRow = -1;

	Hashtable<Object, Object> _columnWidths = new Hashtable<Object, Object>();
	FontMetrics _fontMetrics;
	int _arrowWidth;

	/**
	 * Hash of _propertyList when the current query was built; -1 forces a rebuild at the next
	 * check.
	 */
	int _connectionPropertyHashCode = -1;
	ArrayList<String> _propertyList;
	String _propertiesSelect = null;

	CustomizeDialog _customizeDialog = null;
	CustomizerHost _customizerHost = null;

	Timer _timer;
	/**
	 * Read by refreshConnections and updateDisplay to hold off replacing the model while the
	 * header is pressed or dragged.
	 */
	boolean _headerBeingMoved = false;

	SwingWorker _refreshWorker = null;

	Action _disconnectSelectedConnectionAction;
	private Action _customizeAction;
	private EventListenerList _listenerList = new EventListenerList();

	static final Cursor WAIT_CURSOR = new Cursor( Cursor.WAIT_CURSOR );
	static final Cursor DEFAULT_CURSOR = new Cursor( Cursor.DEFAULT_CURSOR );

	static final String ESCAPE_KEY_COMMAND = "EscapeKey";

	/**
	 * Result of one fetch: data rows and connectionIDs are parallel lists in result order, and
	 * columnClasses has one slot per list entry, left null when every value in that column was
	 * null.
	 */
	static class PropertySet {
		boolean success = false;
		ArrayList<ArrayList<Object>> data = null;
		ArrayList<String> connectionIDs = null;
		Class[] columnClasses = null;
	}

	class ConnectionWorker extends SwingWorker {
		ConnectionWorker(DBConnectionAgent ca) {
			_connectionAgent = ca;
		}

		/**
		 * Runs setConnectionAgent in the worker so the constructor doesn't wait for its queries.
		 */
		public Object construct() {
			setConnectionAgent( _connectionAgent );
			return null;
		}
	}

	private class DisconnectSelectedConnectionWorker extends SwingWorker {

		public Object construct() {
			disconnectSelectedConnection();
			return null;
		}

		/**
		 * Refreshing after the drop, whether it worked or not, updates the list and restarts a
		 * stopped timer.
		 */
		public void finished() {
			refresh();
		}
	}

	static final String CUSTOMIZER_DISPLAY = "customizer.display";
	static final String CUSTOMIZER_PROPERTY_NAME = "customizer.propertyName";
	static final String CUSTOMIZER_PROPERTY_DESCRIPTION = "customizer.propertyDescription";
	static final String CUSTOMIZER_SELECT = "customizer.select";
	static final String CUSTOMIZER_REFRESH_RATE = "customizer.refreshRate";
	static final String CUSTOMIZER_REFRESH_RATE_TIP = "customizer.refreshRateTip";
	static final String CUSTOMIZER_SECONDS = "customizer.seconds";
	static final String CUSTOMIZER_PROPERTY_ERROR = "customizer.property.error";
	static final String CUSTOMIZER_PROPERTY_ERROR_TITLE = "customizer.property.error.title";
	static final String DISCONNECT_SELECTED_CONNECTION_MENUITEM = "dbconnectionviewer.disconnectSelectedConnectionMenuItem";
	static final String CUSTOMIZE_MENUITEM = "dbconnectionviewer.customizeMenuItem";
	static final String CUSTOMIZE_MENUITEM_MAC = "dbconnectionviewer.customizeMenuItem_Mac";
	static final String CONNECTION_VIEWER = "dbconnectionviewer.connectionViewer";
	static final String DATABASE_NAME = "dbconnectionviewer.databaseName";
	static final String PROP_PERSECOND = "dbconnectionviewer.propPerSecond";
	static final String PROP_TOTAL = "dbconnectionviewer.propTotal";
	static final String ERR_YOU_DONT_HAVE_PERMISSION = "ERR_YOU_DONT_HAVE_PERMISSION";
	static final String ERR_PERMISSIONS_TO_VIEW_CONNECTIONS = "ERR_PERMISSIONS_TO_VIEW_CONNECTIONS";
	static final String ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS = "ERR_DONT_HAVE_PERMISSIONS_TO_VIEW_CONNECTIONS";
	static final String ERR_YOU_NEED_DBA_TO_DROP_CONNECTION = "ERR_YOU_NEED_DBA_TO_DROP_CONNECTION";

	// ****** Implement Customizable interface *******

	public CustomizationPage[] getCustomizationPages() {
		return new CustomizationPage[] { new DBConnectionViewerCustomizationPage( this ) };
	}

	public Icon getCustomizationGroupIcon() {
		return ASAComponentsImageLoader.getImageIcon( "connection_viewer", ASAComponentsImageLoader.TYPE_PUSH_BUTTON );
	}

	public String getCustomizationGroupTitle() {
		return getI18NMessage( CONNECTION_VIEWER );
	}

	/**
	 * Persists the edited settings and reloads the list; the changed hash makes refreshConnections
	 * rebuild the query, and if the rebuild is still running no fetch starts now and a later
	 * refresh shows the new columns.
	 */
	public void acceptChanges() {
		DBConnectionViewerProperties.store();
		_propertyList = DBConnectionViewerProperties.getConnectionPropertyList();
		refreshConnections();
	}

	public void rejectChanges() {
	}

	public CustomizerHost getCustomizerHost() {
		return _customizerHost;
	}

	/*
	 * A dynamic customizer host can be passed to this panel to handle the display of the panel's customization pages.
	 */
	@Override
	public void setCustomizerHost(CustomizerHost ch) {
		_customizerHost = ch;
	}

	/**
	 * A customizer host, if set, supplies the dialog; otherwise one dialog is created lazily,
	 * owned by the parent Dialog or else treated as a Frame, filled with this viewer's pages and
	 * reused until destroy() releases it.
	 */
	CustomizeDialog getCustomizeDialog(Window parent) {
		if( getCustomizerHost() != null ) {
			return getCustomizerHost().getCustomizeDialog( parent );
		}
		if( _customizeDialog == null ) {
			if( parent instanceof Dialog ) {
				_customizeDialog = new CustomizeDialog( (Dialog) parent );
			}
			else {
				_customizeDialog = new CustomizeDialog( (Frame) parent );
			}
			_customizeDialog.addCustomizationPages( DBConnectionViewer.this );
		}
		return _customizeDialog;
	}

	// ****** Implement TableColumnModelListener Interface *******

	// Sent after a column is added to the JTable's column model
	public void columnAdded(TableColumnModelEvent e) {
	}

	// Sent after a column is removed from the JTable's column model
	public void columnRemoved(TableColumnModelEvent e) {
	}

	// Sent when a column is repositioned because of a column drag and drop
	public void columnMoved(TableColumnModelEvent e) {
		int from = e.getFromIndex();
		int to = e.getToIndex();
		// Moves with equal indexes are ignored; a real move reorders the list, whose new hash
		// makes the next refresh rebuild the query in the new column order.
		if( from != to ) {
			DBConnectionViewerProperties.moveConnectionProperty( from, to );
			DBConnectionViewerProperties.store();
			_propertyList = DBConnectionViewerProperties.getConnectionPropertyList();
		}
	}

	// Sent when a column margin changes
	public void columnMarginChanged(ChangeEvent e) {
	}

	// Sent when a column is selected or deselected
	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	// ****** End TableColumnModelListener Interface *******

	private static final int DBCAP_NAGANO_UPGRADE = 82;
	/**
	 * Capability bytes from db_property('capabilities'), fetched once per agent by
	 * getCapabilityBit; null until fetched, or when the query returned nothing or failed.
	 */
	private byte[] _capabilities = null;

	/*
	 * Return TRUE if the capabilities bit for the current DBMS and value passed in is set. Take the base 10 version of the
	 * constants named DBCAP_*
	 */
	private boolean getCapabilityBit(int n) {
		// Failures leave _capabilities null, so every bit reads as false and the next call queries
		// again.
		if( _capabilities == null ) {
			Connection connection = _connectionAgent.getConnection();
			Statement stmt = null;
			ResultSet rs = null;
			try {
				stmt = connection.createStatement();
				rs = stmt.executeQuery( "select db_property('capabilities')" );
				if( rs.next() ) {
					_capabilities = getByteArrayFromHexString( rs.getString( 1 ) );
				}
				stmt.close();
			} catch( SQLException e ) {
			} finally {
				if( stmt != null ) {
					try {
						stmt.close();
					} catch( SQLException e ) {
					}
					stmt = null;
				}
				_connectionAgent.freeConnection( connection );
			}
		}
		return (_capabilities == null) ? false : isBitSet( _capabilities, n );
	}

	// Take a String of hex digits like "0DFF" and return its byte array
	private static byte[] getByteArrayFromHexString(String sBinary) {
		// Each pair of hex digits becomes one byte; an odd length puts the lone first digit in
		// byte 0, so "ABC" gives {0x0A, 0xBC}.
		int iBinLen = sBinary.length();
		boolean isEven = (iBinLen % 2 == 0) ? true : false;
		int iByteLen = (isEven) ? iBinLen / 2 : iBinLen / 2 + 1;
		byte[] baCaps = new byte[iByteLen];
		int start = (isEven) ? 0 : 1;
		if( false == isEven ) {
			baCaps[0] = (byte) (Character.digit( sBinary.charAt( 0 ), 16 ));
		}
		for( int i = start, ibCaps = start; i < iByteLen; i ++ ) {
			baCaps[i] = (byte) ((Character.digit( sBinary.charAt( ibCaps ), 16 ) << 4) + (Character.digit(
					sBinary.charAt( ibCaps + 1 ), 16 )));
			ibCaps += 2;
		}
		return baCaps;
	}

	// Code for Capabilities bits
	private static boolean isBitSet(byte[] b, int n) {
		// Bit n is counted from the least significant end: the byte index is length - 1 - n/8 and
		// the bit within it is n%8. With 4 bytes, n = 10 selects index 2, bit 2; an n past the
		// array gives a negative index and false.
		int i = -(n / 8 - b.length + 1);
		return (i >= 0) ? isBitSet( b[i], n % 8 ) : false;
	}

	// Code for Capabilities bits
	private static boolean isBitSet(byte b, int n) {
		int mask = 1 << n;
		return ((b & mask) != 0) ? true : false;
	}

	/**
	 * Reports whether the user holds at least one of the three roles named in the query, by
	 * summing the sp_has_role results; any SQL error counts as holding none.
	 */
	private boolean hasRequiredSystemPrivilege() {
		boolean hasPriv = false;

		Connection conn = _connectionAgent.getConnection();
		Statement s = null;
		ResultSet rs = null;

		try {
			s = conn.createStatement();
			rs = s.executeQuery( "select sp_has_role('monitor') + sp_has_role('drop connection') + sp_has_role('server operator')" );

			if( rs.next() ) {
				hasPriv = (rs.getInt( 1 ) > 0);
			}
		} catch( SQLException ex ) {
			// treated as not having the privilege
		} finally {
			if( s != null ) {
				try {
					s.close();
				} catch( SQLException e ) {
				}
				s = null;
			}
			_connectionAgent.freeConnection( conn );
		}

		return hasPriv;
	}

	public static void setHelpFolder(String dir, String baseName, String topicID) {
	}

	/**
	 * Stops the timer, detaches the listeners registered in the constructor, and destroys a dialog
	 * this viewer created; a dialog supplied by a customizer host is left to the host.
	 */
	public void destroy() {
		if( _timer != null )
			_timer.stop();
		_connectionsScrollPane.removeMouseListener( this );
		_connections.removeMouseListener( this );
		_connections.getTableHeader().removeMouseListener( this );
		_connections.getTableHeader().removeMouseMotionListener( this );
		_connections.getColumnModel().removeColumnModelListener( this );

		//
		// release the customization dialog
		if( _customizeDialog != null ) {
			_customizeDialog.destroy();
			_customizeDialog = null;
		}

	}

	private WarningBox _warningBox;
}
