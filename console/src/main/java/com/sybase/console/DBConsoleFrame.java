/*
 * Main window of a database monitoring console. It builds the menus, a toolbar and three viewers
 * (connections, properties and messages) stacked in nested split panes, restores its geometry from
 * DBConsoleProperties and saves every later move or resize. The database connection lives on the
 * parent DBConsole. connect() and disconnect() switch the action states and attach or detach this
 * frame as the viewers' DBConnectionAgent. getConnection and freeConnection lend that single
 * connection to one caller at a time, using a busy flag and wait/notify on this frame. Database
 * errors from the viewers stop their refreshing and either disconnect or show an error dialog. The
 * customization page applies its settings as server option calls.
 */
package com.sybase.console;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.asa.common.event.DatabaseErrorEvent;
import com.sybase.asa.common.event.DatabaseErrorListener;
import com.sybase.asa.connectionViewer.DBConnectionViewer;
import com.sybase.asa.messageViewer.DBMessageViewer;
import com.sybase.asa.propertyViewer.DBPropertyViewer;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DBConnectionAgent;
import com.sybase.util.Dbg;
import com.sybase.util.LabelBar;
import com.sybase.util.LineSplitter;
import com.sybase.util.MacApplication;
import com.sybase.util.MacApplicationFactory;
import com.sybase.util.OEMSupport;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SQLUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybSplitPane;
import com.sybase.util.UIUtils;

import welredex.updateService.ASAUpdateServiceClientFactory;
import welredex.updateService.UpdateServiceClient;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * The frame is its own window and component listener, its viewers' error listener, their
 * customizer host, the source of their connection, and a Customizable that supplies its own
 * settings page.
 */
class DBConsoleFrame extends JFrame
                     implements WindowListener,
                                ComponentListener,
                                DatabaseErrorListener,
                                Customizable,
                                CustomizerHost,
                                DBConnectionAgent{
    /**
     * The constructor builds the whole UI, restores saved bounds and divider positions, shows the
     * window, sets the initial action states, and may run a startup update check.
     */
    DBConsoleFrame(DBConsole parent){
        _parent = parent;
        // The back-reference is stored before anything else so the parent can reach the frame
        // while the rest of the constructor runs.
        _parent._frame = this;

        // While this flag is true, componentMoved and componentResized save nothing. That keeps
        // pack() and setBounds() below from overwriting the stored geometry with interim sizes.
        _formCreationInProgress = true;

        setTitle(DBConsole.getI18NMessage( "dbconsoleframe.title") );

        ArrayList<java.awt.Image> consoleImages = new ArrayList<java.awt.Image>();
        consoleImages.add( DBConsoleImageLoader.getImage( DBConsoleImageLoader.class, "console16.gif", DBConsoleImageLoader.TYPE_MISC ) );
        consoleImages.add( DBConsoleImageLoader.getImage( DBConsoleImageLoader.class, "console64.png", DBConsoleImageLoader.TYPE_MISC ) );
        setIconImages( consoleImages );

        // Each ReflectiveAction gets this frame, a method name that matches a method declared
        // further down (here connect), a localized label, an icon and a tooltip. On macOS the
        // connect and disconnect actions use toolbar-sized icons; elsewhere they use menu-sized
        // icons.
        _connectAction = new
            ReflectiveAction( this,
                              "connect",
                              DBConsole.getI18NMessage( "dbconsoleframe.connectMenuItem" ),
                              (Platform.isMacOS()
                                 ? DBConsoleImageLoader.getImageIcon( "connect", DBConsoleImageLoader.TYPE_TOOLBAR )
                                 : DBConsoleImageLoader.getImageIcon( "connect", DBConsoleImageLoader.TYPE_MENU )),
                              DBConsole.getI18NMessage( "dbconsoleframe.connectTip" ) );
        _disconnectAction = new
            ReflectiveAction( this,
                              "disconnect",
                              DBConsole.getI18NMessage( "dbconsoleframe.disconnectMenuItem" ),
                              (Platform.isMacOS()
                                 ? DBConsoleImageLoader.getImageIcon( "disconnect", DBConsoleImageLoader.TYPE_TOOLBAR )
                                 : DBConsoleImageLoader.getImageIcon( "disconnect", DBConsoleImageLoader.TYPE_MENU )),
                              DBConsole.getI18NMessage( "dbconsoleframe.disconnectTip" ) );
        _customizeAction = new
            ReflectiveAction( this,
                              "customizeActionPerformed",
                              DBConsole.getI18NMessage( "dbconsoleframe.customizeMenuItem" ),
                              null,
                              DBConsole.getI18NMessage( "dbconsoleframe.customizeToolTip" ) );
        _exitAction = new
            ReflectiveAction( this,
                              "exitActionPerformed",
                              DBConsole.getI18NMessage( "dbconsoleframe.exitMenuItem" ),
                              null,
                              DBConsole.getI18NMessage( "dbconsoleframe.exitToolTip" ) );
        _refreshAction = new
            ReflectiveAction( this,
                              "refreshActionPerformed",
                              DBConsole.getI18NMessage( "dbconsoleframe.refreshMenuItem" ),
                              DBConsoleImageLoader.getImageIcon( "blank", DBConsoleImageLoader.TYPE_MENU ),
                              DBConsole.getI18NMessage( "dbconsoleframe.refreshToolTip" ) );
        _checkForUpdatesAction = new
            ReflectiveAction( this,
                              "checkForUpdatesActionPerformed",
                              DBConsole.getI18NMessage( "dbconsoleframe.checkForUpdates" ),
                              ASAComponentsImageLoader.getImageIcon( "update_service", ASAComponentsImageLoader.TYPE_PUSH_BUTTON ),
                              DBConsole.getI18NMessage( "dbconsoleframe.checkForUpdatesToolTip" ) );
        _helpAction = new
            ReflectiveAction( this,
                              "helpActionPerformed",
                              DBConsole.getI18NMessage( "dbconsoleframe.helpMenuItem" ),
                              DBConsoleImageLoader.getImageIcon( "blank", DBConsoleImageLoader.TYPE_MENU ),
                              DBConsole.getI18NMessage( "dbconsoleframe.helpToolTip" ) );
        _aboutAction = new ReflectiveAction( this,
                                             "aboutActionPerformed",
                                             DBConsole.getI18NMessage( "dbconsoleframe.aboutMenuItem" ),
                                             DBConsoleImageLoader.getImageIcon( "blank", DBConsoleImageLoader.TYPE_MENU ),
                                             DBConsole.getI18NMessage( "dbconsoleframe.aboutToolTip" ) );
        // On macOS, About, Preferences and Quit are handed to the application menu. A
        // NoClassDefFoundError is swallowed, so the frame still builds without that support and
        // _macApplication stays null.
        if ( Platform.isMacOS() ) {
            try {
                _macApplication = MacApplicationFactory.newInstance();
                _macApplication.setAboutAction( _aboutAction );
                _macApplication.setPreferencesAction( _customizeAction );
                _macApplication.setQuitAction( _exitAction );
            }
            catch ( NoClassDefFoundError err ) {}
        }

        // create and attach a menu bar
        JMenuBar menuBar = new JMenuBar();
        SybMenu fileMenu = new SybMenu( DBConsole.getI18NMessage( "dbconsoleframe.fileMenu" ) );
        // The File menu holds only Customize and Exit, so it is added only off macOS, where the
        // application menu does not already provide them.
        if ( !Platform.isMacOS() ) {
            addMenuItem( fileMenu, _customizeAction, null );
            fileMenu.addSeparator();
            addMenuItem( fileMenu, _exitAction, null );
            menuBar.add( fileMenu );
        }
        SybMenu commandMenu = new SybMenu( DBConsole.getI18NMessage( "dbconsoleframe.commandMenu" ) );
        addMenuItem( commandMenu, _refreshAction, KeyStroke.getKeyStroke( KeyEvent.VK_F5, 0, false ) );
        commandMenu.addSeparator();
        // The F11 and F12 accelerators are set only off macOS; on macOS these items get no
        // accelerator.
        addMenuItem( commandMenu, _connectAction, (Platform.isMacOS() ? null : KeyStroke.getKeyStroke( KeyEvent.VK_F11, 0, false )) );
        addMenuItem( commandMenu, _disconnectAction, (Platform.isMacOS() ? null : KeyStroke.getKeyStroke( KeyEvent.VK_F12, 0, false )) );
        menuBar.add( commandMenu );

        SybMenu helpMenu = new SybMenu( DBConsole.getI18NMessage( "dbconsoleframe.helpMenu" ) );
        addMenuItem( helpMenu, _helpAction, KeyStroke.getKeyStroke( KeyEvent.VK_F1, 0, false ) );

        // Check for Updates appears only when the update client allows checks and the OEM settings
        // enable them. The same flag decides the automatic check at the end of the constructor.
        boolean displayCheckForUpdates = UpdateServiceClient.canCheckForUpdates() && (OEMSupport.getOEMSupport().getCheckForUpdates());
        if (displayCheckForUpdates){
            addMenuItem( helpMenu, _checkForUpdatesAction, null );
        }

        // About goes in the Help menu only off macOS, because on macOS it is routed to the
        // application menu above.
        if ( !Platform.isMacOS() ) {
            helpMenu.addSeparator();
            addMenuItem( helpMenu, _aboutAction, null );
        }
        menuBar.add( helpMenu );
         
        setJMenuBar( menuBar );

        // Create and attach a toolbar
        _toolBar = new JToolBar();
        // The toolbar cannot be dragged off and holds only the connect and disconnect buttons.
        _toolBar.setFloatable( false );
        addToolbarButton( _connectAction );
        addToolbarButton( _disconnectAction );

        // Add the connection viewer and label
        JPanel connectionPanel = new JPanel();
        LabelBar connectionLabelBar = new LabelBar();
        connectionLabelBar.setText( DBConsole.getI18NMessage( "dbconsoleframe.connections" ) );
        // Each viewer starts with a null agent, so it has no connection until connect() installs
        // this frame as its agent. The frame also registers for the viewer's database errors.
        _connectionViewer = new DBConnectionViewer( (DBConnectionAgent) null );
        _connectionViewer.addDatabaseErrorListener( this );
        GridBagLayout connectionLayout = new GridBagLayout();
        connectionPanel.setLayout( connectionLayout );
        connectionPanel.add( connectionLabelBar );
        connectionPanel.add( _connectionViewer );
        GridBagConstraints connectionLayoutConstraints = new GridBagConstraints();
        // One constraints object serves both cells. GridBagLayout.setConstraints stores a copy, so
        // changing fields afterwards does not affect the label. The label in row 0 stretches only
        // horizontally; the viewer in row 1 has weight 1.0 on both axes and takes all the extra
        // space.
        connectionLayoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        connectionLayoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        connectionLayoutConstraints.gridx = 0;
        connectionLayoutConstraints.gridy = 0;
        connectionLayout.setConstraints( connectionLabelBar, connectionLayoutConstraints );
        connectionLayoutConstraints.fill = GridBagConstraints.BOTH;
        connectionLayoutConstraints.gridx = 0;
        connectionLayoutConstraints.gridy = 1;
        connectionLayoutConstraints.weightx = 1.0;
        connectionLayoutConstraints.weighty = 1.0;
        connectionLayout.setConstraints( _connectionViewer, connectionLayoutConstraints );

        // Add the property viewer and label
        JPanel propertiesPanel = new JPanel();
        LabelBar propertiesLabelBar = new LabelBar();
        propertiesLabelBar.setText( DBConsole.getI18NMessage( "dbconsoleframe.Properties" ) );

        _propertyViewer = new DBPropertyViewer ( (DBConnectionAgent) null );
        _propertyViewer.addDatabaseErrorListener( this );
        GridBagLayout propertiesLayout = new GridBagLayout();
        propertiesPanel.setLayout( propertiesLayout );
        propertiesPanel.add( propertiesLabelBar );
        propertiesPanel.add( _propertyViewer );
        GridBagConstraints propertiesLayoutConstraints = new GridBagConstraints();
        propertiesLayoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        propertiesLayoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        propertiesLayoutConstraints.gridx = 0;
        propertiesLayoutConstraints.gridy = 0;
        propertiesLayout.setConstraints( propertiesLabelBar, propertiesLayoutConstraints );
        propertiesLayoutConstraints.fill = GridBagConstraints.BOTH;
        propertiesLayoutConstraints.gridx = 0;
        propertiesLayoutConstraints.gridy = 1;
        propertiesLayoutConstraints.weightx = 1.0;
        propertiesLayoutConstraints.weighty = 1.0;
        propertiesLayout.setConstraints( _propertyViewer, propertiesLayoutConstraints );


        // Add the message viewer and label
        JPanel messagePanel = new JPanel();
        LabelBar messageLabelBar = new LabelBar();
        messageLabelBar.setText( DBConsole.getI18NMessage( "dbconsoleframe.messages" ) );

        _messageViewer = new DBMessageViewer ( (DBConnectionAgent) null );
        _messageViewer.addDatabaseErrorListener( this );
        GridBagLayout messageLayout = new GridBagLayout();
        messagePanel.setLayout( messageLayout );
        messagePanel.add( messageLabelBar );
        messagePanel.add( _messageViewer );
        GridBagConstraints messageLayoutConstraints = new GridBagConstraints();
        messageLayoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        messageLayoutConstraints.fill = GridBagConstraints.HORIZONTAL;
        messageLayoutConstraints.gridx = 0;
        messageLayoutConstraints.gridy = 0;
        messageLayout.setConstraints( messageLabelBar, messageLayoutConstraints );
        messageLayoutConstraints.fill = GridBagConstraints.BOTH;
        // gridx is still 0 from the label's constraints, so the viewer lands directly under its
        // label.
        messageLayoutConstraints.gridy = 1;
        messageLayoutConstraints.weightx = 1.0;
        messageLayoutConstraints.weighty = 1.0;
        messageLayout.setConstraints( _messageViewer, messageLayoutConstraints );


        // Stack the property and message viewers in a vertical split pane.
        JPanel rootPanel = new JPanel();
        // The properties and messages panels share the inner split. The outer split below puts the
        // connection list above that pair.
        _subSplitPane = new SybSplitPane( JSplitPane.VERTICAL_SPLIT,
                                          propertiesPanel,
                                          messagePanel );

        // Put the connection panel above them in the main split pane
        _splitPane = new SybSplitPane( JSplitPane.VERTICAL_SPLIT,
                                       false,
                                       connectionPanel,
                                       _subSplitPane );

        // A single cell with full weight makes the outer split pane fill the root panel.
        GridBagLayout rootLayout = new GridBagLayout();
        rootPanel.setLayout( rootLayout );
        rootPanel.add( _splitPane );
        GridBagConstraints rootLayoutConstraints = new GridBagConstraints();
        rootLayoutConstraints.anchor = GridBagConstraints.NORTHWEST;
        rootLayoutConstraints.fill = GridBagConstraints.BOTH;
        rootLayoutConstraints.gridx = 0;
        rootLayoutConstraints.gridy = 0;
        rootLayoutConstraints.weightx = 1.0;
        rootLayoutConstraints.weighty = 1.0;
        rootLayout.setConstraints( _splitPane, rootLayoutConstraints );

        Container contentPane = getContentPane();
        contentPane.setLayout( new BorderLayout() );
        contentPane.add( _toolBar, BorderLayout.NORTH );
        contentPane.add( rootPanel, BorderLayout.CENTER );

        addWindowListener( this );
        addComponentListener( this );

        // pack() sizes the frame to the work area, through the getPreferredSize override.
        // setBounds then replaces that with the saved position and size.
        pack();
        this.setResizable( true );

        // Deal with X/Y location and width/height
        setBounds(
                  DBConsoleProperties.getFrameX(),
                  DBConsoleProperties.getFrameY(),
                  DBConsoleProperties.getFrameWidth(),
                  DBConsoleProperties.getFrameHeight()
                  );
        UIUtils.ensureWindowIsVisible( this );

        // Both divider positions come from the values that exitActionPerformed saves.
        _splitPane.setDividerLocation( DBConsoleProperties.getDividerLocation() );
        _subSplitPane.setDividerLocation( DBConsoleProperties.getSubDividerLocation() );

        UIUtils.ensureWindowIsVisible( this );
        setVisible( true );

        // From here on, every move or resize is written to DBConsoleProperties.
        _formCreationInProgress = false;


        try{
            // The initial action states follow whether the parent already holds an open
            // connection. Customize needs a live connection, so it is enabled together with
            // disconnect and refresh. If isClosed throws, the actions keep their default states.
            if ( (_parent._connection != null) && (!_parent._connection.isClosed()) ){
                _connectAction.setEnabled(false);
                _disconnectAction.setEnabled(true);
                _refreshAction.setEnabled(true);
                _customizeAction.setEnabled(true);

            }else{
                _connectAction.setEnabled(true);
                _disconnectAction.setEnabled(false);
                _refreshAction.setEnabled(false);
                _customizeAction.setEnabled(false);
            }
        }catch( SQLException is ){

        }

        // The viewers get this frame as their customizer host only after all three exist.
        _connectionViewer.setCustomizerHost( this );
        _messageViewer.setCustomizerHost( this );
        _propertyViewer.setCustomizerHost( this );

        // The startup check passes false, false, while the menu command passes true, true. The
        // client is destroyed as soon as the dialog call returns.
        if (displayCheckForUpdates){
            UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance("DBConsole");
            client.showCheckForUpdatesDialog((Window) this, false, false);
            client.destroy();
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // The frame prefers the full screen work area. This is only the size pack() uses before
        // the saved bounds are applied.
        Rectangle workArea = UIUtils.getWorkArea();
        return new Dimension(workArea.width, workArea.height);
    }

    /**
     * Releases the shared help manager and clears it, so a later getHelpManager builds a new one.
     * Removing the window listener stops further closing events from calling exitActionPerformed
     * again.
     */
    void destroy(){
        if (_helpManager != null){
            _helpManager.releaseResources();
            _helpManager = null;
        }
        removeWindowListener( this );
    }


    /**
     * Builds a menu item from the action and adds the accelerator only when one is given. The
     * action's tooltip is replaced with an empty string.
     */
    private SybMenuItem addMenuItem( SybMenu menu, Action action, KeyStroke accelerator ) {
        SybMenuItem menuItem = new SybMenuItem( action );
        if( accelerator != null ) {
            menuItem.setAccelerator( accelerator );
        }
        menuItem.setToolTipText( "" );
        menu.add( menuItem );
        return menuItem;
    }

    /**
     * Makes an icon-only toolbar button. The text and mnemonic are cleared, and index -1 keeps any
     * letter from being underlined.
     */
    private SybButton addToolbarButton( Action action ) {

        SybButton toolbarButton = new SybButton( action );
        toolbarButton.setText( "" );
        toolbarButton.setMnemonic( ' ' );
        toolbarButton.setDisplayedMnemonicIndex( -1 );
        // The button is made square, with each side equal to its preferred height; a preferred
        // height of 24 gives 24 by 24. The same size is used as the maximum so the toolbar cannot
        // stretch it.
        Dimension size = new  Dimension( toolbarButton.getPreferredSize().height, toolbarButton.getPreferredSize().height );
        toolbarButton.setPreferredSize( size );
        toolbarButton.setMaximumSize( size );
        _toolBar.add( toolbarButton );
        return toolbarButton;
    }

    @Override
    public void componentShown( ComponentEvent e ){}

    @Override
    public void componentHidden( ComponentEvent e ){}

    /**
     * Every move after construction is saved to disk right away through store(), not only when the
     * console exits.
     */
    @Override
    public void componentMoved( ComponentEvent e ){
        if (!_formCreationInProgress){
            DBConsoleProperties.setFrameX( getX() );
            DBConsoleProperties.setFrameY( getY() );
            DBConsoleProperties.store();
        }
    }

    /**
     * Width and height are saved immediately on each resize, just like the position in
     * componentMoved.
     */
    @Override
    public void componentResized( ComponentEvent e ){
        if (!_formCreationInProgress){
            DBConsoleProperties.setFrameWidth( getWidth() );
            DBConsoleProperties.setFrameHeight( getHeight() );
            DBConsoleProperties.store();
        }
    }

    @Override
    public void windowClosed( WindowEvent e ){
    }

    @Override
    public void windowIconified( WindowEvent e ){
    }

    @Override
    public void windowActivated( WindowEvent e ){
    }

    @Override
    public void windowDeiconified( WindowEvent e ){
    }

    @Override
    public void windowDeactivated( WindowEvent e ){
    }

    /**
     * Closing the window takes the same path as the Exit action, so the divider positions are
     * saved and the parent is shut down.
     */
    @Override
    public void windowClosing ( WindowEvent e ){
            exitActionPerformed();
    }

    /**
     * The console tries to connect as soon as the window first opens.
     */
    @Override
    public void windowOpened( WindowEvent e ){
        connect();
    }

    /**
     * Saves the divider positions, which are not tracked while the console runs, then hides the
     * window. It then destroys the three viewers and this frame, and only after that asks the
     * parent to shut down.
     */
    void exitActionPerformed(){
        DBConsoleProperties.setDividerLocation( _splitPane.getDividerLocation() );
        DBConsoleProperties.setSubDividerLocation( _subSplitPane.getDividerLocation() );
        DBConsoleProperties.store();
        setVisible( false );
        _connectionViewer.destroy();
        _messageViewer.destroy();
        _propertyViewer.destroy();
        destroy();
        _parent.shutDown();
    }

    /**
     * Stops background threads from stacking error dialogs. While one dialog posted through
     * invokeAndWait is open, further background errors are dropped. The flag is set back to true
     * once the dialog closes.
     */
    private boolean _displayDatabaseError = true;
    /**
     * Halts refreshing on all three viewers first, so they stop producing errors while this one is
     * reported. An SQLException with error code -308 takes the lost-connection path. Any other
     * exception gets a generic error dialog.
     */
    public void databaseError( DatabaseErrorEvent e ){
        // Stop all refreshing
        _connectionViewer.stopRefreshing();
        _messageViewer.stopRefreshing();
        _propertyViewer.stopRefreshing();

        Exception exception = e.getException();
        if (exception instanceof java.sql.SQLException){
            // Check if the server has gone away
            java.sql.SQLException sqlException = (java.sql.SQLException) exception;
            if (sqlException.getErrorCode() == -308){
                // Disconnecting and the connection-lost dialog are posted to the event thread. The
                // method returns at once, so the generic dialog below is not shown as well.
                javax.swing.SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        disconnect();

                        SybOptionPane.showMessageDialog( DBConsoleFrame.this,
                                   DBConsole.getI18NMessage( "dbconsoleframe.connectionLost" ),
                                   DBConsole.getI18NMessage( "Error Message Title" ),
                                   JOptionPane.ERROR_MESSAGE );
                    }
                });
                return;
            }

        }

        // When the exception has no localized message, or only whitespace, its toString() text is
        // shown instead.
        String message = exception.getLocalizedMessage();
        if (message == null || message.trim().length() == 0) {
            message = exception.toString();
        }
        final String showMessage = message;
        
        // On the event thread the dialog is shown directly, without the _displayDatabaseError
        // guard. From any other thread, invokeAndWait blocks the reporting thread until the dialog
        // is dismissed or skipped. Errors from invokeAndWait itself are ignored.
        if (EventQueue.isDispatchThread()){

            SybOptionPane.showMessageDialog( this,
                                             showMessage + "\n\n" + DBConsole.getI18NMessage( "dbconsoleframe.errorAddendum" ),
                                             DBConsole.getI18NMessage( "Error Message Title" ),
                                             JOptionPane.ERROR_MESSAGE);
        }else{
            final DBConsoleFrame parentFrame = this;
            try{
                SwingUtilities.invokeAndWait( new Runnable(){
                        public void run()
                        {
                            if (_displayDatabaseError){
                                _displayDatabaseError = false;

                                SybOptionPane.showMessageDialog( parentFrame,
                                                                 showMessage + "\n\n" + DBConsole.getI18NMessage( "dbconsoleframe.errorAddendum" ),
                                                                 DBConsole.getI18NMessage( "Error Message Title" ),
                                                                 JOptionPane.ERROR_MESSAGE);
                                
                                _displayDatabaseError = true;
                            }
                        }
                    }
                );
            }catch (InvocationTargetException exception2){
            }catch (InterruptedException exception2){}
        }
    }
    /**
     * Asks the parent to open the connection. If that leaves no open connection, nothing in the
     * frame changes.
     */
    public void connect(){
        _parent.connectToDatabase();

        try{
            // On success the actions switch to the connected state, and the title gets the
            // server's name property, for example "srv1 - " followed by the localized title. The
            // viewers then receive this frame as their agent and refresh.
            if ( (_parent._connection != null) && (!_parent._connection.isClosed()) ){
                _connectAction.setEnabled(false);
                _disconnectAction.setEnabled(true);
                _refreshAction.setEnabled(true);
                _customizeAction.setEnabled(true);

                java.sql.PreparedStatement propertyStatement = this._parent._connection.prepareStatement( "SELECT property( 'name' )");
                java.sql.ResultSet resultSet = propertyStatement.executeQuery();
                resultSet.next();
                setTitle( resultSet.getString( 1 ) + " - " + DBConsole.getI18NMessage( "dbconsoleframe.title") );
                propertyStatement.close();

                _connectionViewer.setConnectionAgent( this );
                _messageViewer.setConnectionAgent( this );
                _propertyViewer.setConnectionAgent( this );
                _connectionViewer.refresh();
                _messageViewer.refresh();
                _propertyViewer.refresh();
            }

        }catch( SQLException is ){            
        }
    }

    /**
     * Does nothing when the parent has never held a connection. Otherwise the connection is closed
     * if it is open, and a failure to close is only logged.
     */
    public void disconnect(){
        if (_parent._connection != null){
            try{
                if ( !_parent._connection.isClosed() ){
                    _parent._connection.close();
                }
            }catch ( java.sql.SQLException exception ){
                Dbg.printlnEx(exception, "Error! Couldn't close connection");
            } finally {
                // Make sure we don't hold onto the password, even if an exception occurs
                _parent._connInfo.setPassword(null);
                // Whether or not close succeeded, the actions, title and viewers return to the
                // disconnected state. Detaching the agent leaves the viewers with no connection.
                _connectAction.setEnabled(true);
                _disconnectAction.setEnabled(false);
                _refreshAction.setEnabled(false);
                _customizeAction.setEnabled(false);
                setTitle( DBConsole.getI18NMessage( "dbconsoleframe.title" ) );
                
                _connectionViewer.setConnectionAgent( null );
                _messageViewer.setConnectionAgent( null );
                _propertyViewer.setConnectionAgent( null );
            }
        }
    }
    // -=-=-=-=-=-=
    void customizeActionPerformed(){
        // The dialog comes from getCustomizeDialog, is shown, then destroyed once setVisible
        // returns. The dialog and the page are cleared so the next opening rebuilds both from the
        // current state.
        if (_customizeAction.isEnabled()){
            UIUtils.ensureWindowIsVisible( getCustomizeDialog(this) );
            getCustomizeDialog(this).setVisible( true );
            getCustomizeDialog(this).destroy();
            _customizeDialog = null;
            _dbConsoleCustomizationPage = null;
        }
    }

    /**
     * Does nothing if the parent holds no connection object. Otherwise the three refreshes are
     * posted to the event thread rather than run inline.
     */
    void refreshActionPerformed(){
        if (_parent._connection == null){
            return;
        }

        javax.swing.SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                _connectionViewer.refresh();
                _messageViewer.refresh();
                _propertyViewer.refresh();
            }
        });
    }

    /**
     * Opens the console's help index through the shared, lazily created help manager.
     */
    void helpActionPerformed() {
        getHelpManager().showHelpIndex("HELP_DBCONSOLE", this);
    }

    void checkForUpdatesActionPerformed() {
        UpdateServiceClient client = ASAUpdateServiceClientFactory.getInstance("DBConsole");
        client.showCheckForUpdatesDialog((Window) this, true, true);
        client.destroy();
    }

    /**
     * One About dialog is created on first use and reused after that.
     */
    void aboutActionPerformed() {
        if( _aboutDialog == null ) {
            _aboutDialog = new AboutDialog( this );
        }
        UIUtils.ensureWindowIsVisible( _aboutDialog );
        _aboutDialog.setVisible( true );
    }

    /*****************************************************************

        This class overrides {@link TableModel#isCellEditable(int,int)}
        so that the associated JTable can't be edited.

  	*****************************************************************/

    static class ConsoleTableModel extends DefaultTableModel{

        // using this class to not allow the table to be editable
        ConsoleTableModel(Vector columnNames, int rowCount) {
            super(columnNames,rowCount);
         }

        // using this class to not allow the table to be editable
        ConsoleTableModel(int rowCount, int columnCount) {
            super(rowCount,columnCount);
         }

         // using this class to not allow the table to be editable
         ConsoleTableModel(Vector data, Vector columnNames) {
             super(data, columnNames);
         }

        public boolean isCellEditable(int rowIndex, int mColIndex){
            return false;
        }
    }

    // Customizable methods
  public com.sybase.customization.CustomizationPage[] getCustomizationPages() {
    if( _dbConsoleCustomizationPage == null )
      _dbConsoleCustomizationPage = new DBConsoleCustomizationPage( this );

    boolean isConnected = isConnected();
    _dbConsoleCustomizationPage.setEnabled( isConnected );

    CustomizationPage[] pages = new CustomizationPage[1];
    pages[0] = _dbConsoleCustomizationPage;
    return pages;
  }

    /**
     * Returns false when there is no connection, when it is closed, or when isClosed throws.
     */
    boolean isConnected(){
        boolean isConnected = false;
        try{
            isConnected = ((_parent._connection != null) && (!_parent._connection.isClosed()));
        }catch ( SQLException exception ){
        }
        return isConnected;
    }


    /**
     * Supplies the icon that the customize dialog shows for the console's page group.
     */
    public Icon getCustomizationGroupIcon(){
        return DBConsoleImageLoader.getImageIcon( "console", DBConsoleImageLoader.TYPE_PUSH_BUTTON );
    }

    /**
     * Supplies the localized title for the console's page group.
     */
    public String getCustomizationGroupTitle(){
        return DBConsole.getI18NMessage( "dbconsole.console" );
    }

    /**
     * Applies the page in three stages. First it closes the message log if logging was turned off.
     * Then it sends the server options over the parent's connection. Last it opens a fresh log
     * file if logging is on.
     */
    public void acceptChanges(){
        if ( !_dbConsoleCustomizationPage._logMessages.isSelected() && ( _messageViewer.getWriter() != null )){
            try{
                _messageViewer.getWriter().close();
            }catch ( java.io.IOException exception ){
            }
            _messageViewer.setWriter( null );
        }
        java.sql.Statement statement = null;
        java.sql.PreparedStatement shutdownStatement = null;
        try{
            // All options except the quitting time are joined into one script of
            // semicolon-separated calls and run with a single execute. The request-level logging
            // and liveness timeout values are passed through SQLUtils.toSQLString before being
            // inserted.
            StringBuilder buffer = new StringBuilder();
            if ( _dbConsoleCustomizationPage._disableNewConnection.isSelected() ){
                buffer.append( "call sa_server_option( 'ConnsDisabled', 'ON' );" );
            }else{
                buffer.append( "call sa_server_option( 'ConnsDisabled', 'OFF' );" );
            }
            String requestLevelLogging = _dbConsoleCustomizationPage.getRequestLevelLogging();
            buffer.append( "call sa_server_option( 'request_level_logging'," + SQLUtils.toSQLString( requestLevelLogging ) + ");" );
            if ( _dbConsoleCustomizationPage._rememberLastStatement.isSelected() ){
                buffer.append( "call sa_server_option( 'remember_last_statement', 'ON' );" );
            }else{
                buffer.append( "call sa_server_option( 'remember_last_statement', 'OFF' );" );
            }
            buffer.append( "call sa_server_option( 'liveness_timeout'," + SQLUtils.toSQLString( _dbConsoleCustomizationPage._shutdownTime.getText() ) + ")"  );
            statement = _parent._connection.createStatement();
            com.sybase.util.Fortify.checkedExecute(statement, buffer.toString());

            // A chosen quitting time is bound as a Timestamp in a prepared call. Without one, the
            // string 'null' is sent on the plain statement created above.
            java.util.Date shutdownTime = _dbConsoleCustomizationPage.getQuittingTime();
            if (shutdownTime != null){
                shutdownStatement = _parent._connection.prepareStatement( "call sa_server_option('QuittingTime',?)" );
                shutdownStatement.setTimestamp( 1, new java.sql.Timestamp( shutdownTime.getTime()));
                shutdownStatement.execute();
            }else{
                statement.execute("call sa_server_option('QuittingTime','null')");
            }

        }catch ( SQLException exception ){
            String message = null;
			// Error code -121 shows the localized permission message instead of the driver's text.
			if (exception.getErrorCode() == -121) {
				message = DBConsole.getI18NMessage( "YOU_DONT_HAVE_PERMISSION_TO_CONFIGURE_THIS_SERVER" );
			} else {
				message = exception.getLocalizedMessage();
				
				// Drop the leading bracketed prefixes and wrap the message at 72 columns
				Pattern errorCodePattern = Pattern.compile("\\A(\\[[^\\]]+\\])+");
				Matcher errorCodeMatcher = errorCodePattern.matcher(message);
				LineSplitter splitter = null;
				if (errorCodeMatcher.find()) {
					splitter = new LineSplitter(message.substring(errorCodeMatcher.end()), 72);
				} else {
					splitter = new LineSplitter(message, 72);
				}
				StringBuilder builder = new StringBuilder();
				while (splitter.hasMoreLines()) {
					if (builder.length() > 0) {
						builder.append("\n");
					}
					builder.append(splitter.nextLine());
				}
				
				message = builder.toString();
			}
            SybOptionPane.showMessageDialog( this,
                                       message,
                                       DBConsole.getI18NMessage( "Error Message Title" ),
                                       JOptionPane.ERROR_MESSAGE);
        }finally{
            // Both statements are closed whether or not the options were applied. Errors while
            // closing are ignored.
            if (statement != null){
                try{
                    statement.close();
                }catch ( SQLException exception ){
                }
                statement = null;
            }
            if (shutdownStatement != null){
                try{
                    shutdownStatement.close();
                }catch ( SQLException exception ){
                }
                shutdownStatement = null;
            }
        }
        // Logging needs both the checkbox and a non-empty file name. Any existing file is deleted
        // and recreated, so each accept starts an empty log, and the new buffered writer goes to
        // the message viewer. Otherwise the viewer's writer is cleared.
        if ( _dbConsoleCustomizationPage._logMessages.isSelected() && (_dbConsoleCustomizationPage._fileName.getText().length() > 0)){
            _logFileName = _dbConsoleCustomizationPage._fileName.getText();
            _logFileName = com.sybase.util.Fortify.cleanse(_logFileName);
            java.io.File file = new java.io.File( _logFileName );
            if ( file.exists() ){
                file.delete();
            }
            try{
                file.createNewFile();
                _messageViewer.setWriter( new java.io.BufferedWriter( new java.io.FileWriter( file ) ) );
            }catch ( java.io.IOException exception ){
                // If the log file cannot be created or opened, the IOException text is shown and
                // the viewer keeps whatever writer it had.
                SybOptionPane.showMessageDialog( this,
                                         exception.getLocalizedMessage(),
                                         DBConsole.getI18NMessage( "Error Message Title" ),
                                         JOptionPane.ERROR_MESSAGE);
            }
        }else{
            _messageViewer.setWriter( null );
        }
    }

    /**
     * Nothing needs undoing, because settings take effect only in acceptChanges.
     */
    public void rejectChanges(){
        ; /* no-op */
    }
    /**
     * Returns the host that setCustomizerHost stored.
     */
    public CustomizerHost getCustomizerHost(){
        return _customizerHost;
    }
    /**
     * Only stores the host; this frame does not use the stored value itself.
     */
    public void setCustomizerHost( CustomizerHost customizerHost ){
        this._customizerHost = customizerHost;
    }
    // -=-=-=-=-=-=
    public CustomizeDialog getCustomizeDialog(java.awt.Window parent){
        // Builds the dialog once and caches it until customizeActionPerformed clears the field. It
        // gathers pages from this frame, the three viewers and, when update checks are allowed,
        // the update client.
        if (_customizeDialog == null){
            if( parent instanceof java.awt.Dialog ){
                _customizeDialog = new CustomizeDialog( (java.awt.Dialog) parent );
            }else{
                _customizeDialog = new CustomizeDialog( (java.awt.Frame) parent );
            }

            _customizeDialog = new CustomizeDialog(this);
            _customizeDialog.addCustomizationPages( this );
            _customizeDialog.addCustomizationPages( _connectionViewer );
            _customizeDialog.addCustomizationPages( _messageViewer );
            _customizeDialog.addCustomizationPages( _propertyViewer );
            if (UpdateServiceClient.canCheckForUpdates() && (OEMSupport.getOEMSupport().getCheckForUpdates()) ){
                _customizeDialog.addCustomizationPages( UpdateServiceClient.getCustomizable("DBConsole") );
            }
        }
        return _customizeDialog;
    }

    // Implementation of the DBConnectionAgent
    public synchronized void freeConnection( Connection connection ){
        // Only a release of the connection that was handed out clears the busy flag, even if the
        // parent has reconnected since it was taken.
        if (connection == _busyConnection){
            _busyConnection = null;
            _connectionBusy = false;
            // notifyAll wakes every waiter in getConnection. One of them claims the flag, and the
            // rest loop back to waiting.
            this.notifyAll();
        }
    }

    /**
     * Blocks until no one holds the connection, then marks it busy and returns the parent's
     * current connection. The result can be null or closed after a disconnect. Each call must be
     * paired with freeConnection on the returned object, or the flag stays set and later callers
     * wait forever.
     */
    public synchronized Connection getConnection(){

        // Wait until the shared connection is free
        while (_connectionBusy) {
          try{
            // An interrupt is swallowed and the loop waits again, so this method returns only
            // after the connection is freed.
            this.wait();
          }catch( InterruptedException ie ){
          }
        }
        _connectionBusy = true;
        // Records which object was lent out, so freeConnection can match it by identity.
        _busyConnection = _parent._connection;
        return _busyConnection;
    }

    /**
     * Uses the dbconsole.helpFolder system property as the help base only when it names an
     * existing directory, resolved to its canonical path. Otherwise a null base is passed to
     * SAHelpManager.
     */
    protected SAHelpManager getHelpManager(){
        java.io.File helpBaseFolder = null;
        if (_helpManager == null){
            String helpFolder = com.sybase.util.Fortify.cleanse( System.getProperty( "dbconsole.helpFolder" ));
            if ((helpFolder != null) && (!helpFolder.isEmpty())){
                File file = new File(helpFolder);
                if (file.exists() && file.isDirectory()){
                    try {
                        helpBaseFolder = file.getCanonicalFile();
                    } catch (IOException ex) {
                        helpBaseFolder = null;
                    }
                }else{
                    helpBaseFolder = null;
                }
            }
            _helpManager = new SAHelpManager(helpBaseFolder);
        }
        return _helpManager;
    }

    // Static Variables
    private static SAHelpManager _helpManager = null;

    // Access Variables
    DBConsole _parent;
    JToolBar _toolBar;
    DBConsoleCustomizationPage _dbConsoleCustomizationPage = null;
    /**
     * Read and written only inside the synchronized getConnection and freeConnection, together
     * with _busyConnection.
     */
    boolean _connectionBusy = false;
    private Connection _busyConnection = null;
    DBConnectionViewer _connectionViewer;
    DBMessageViewer _messageViewer;
    DBPropertyViewer _propertyViewer;
    SybSplitPane _splitPane;
    SybSplitPane _subSplitPane;
    /**
     * Set true only while the constructor builds and places the window.
     */
    private boolean _formCreationInProgress = false;
    /**
     * Holds the path of the log file most recently opened by acceptChanges.
     */
    String _logFileName = "";
    AboutDialog _aboutDialog;
    java.awt.datatransfer.ClipboardOwner _defaultClipboardOwner;
    CustomizeDialog _customizeDialog = null;
    CustomizerHost _customizerHost = null;
    MacApplication _macApplication = null;

    Action _customizeAction;
    Action _exitAction;
    Action _connectAction;
    Action _disconnectAction;
    Action _refreshAction;
    Action _helpAction;
    Action _checkForUpdatesAction;
    Action _aboutAction;
    Action _copySelectedMessagesAction;
    Action _selectAllMessagesAction;
    static final String ESCAPE_KEY_COMMAND = "EscapeKey";

}
