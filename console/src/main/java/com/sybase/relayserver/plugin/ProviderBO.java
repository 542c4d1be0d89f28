/*
 * Acts as the root tree container of the Relay Server console plugin. It lists the configuration
 * files the user has opened as RSConfigFileBO children and handles the plugin-level commands,
 * menus, toolbar and task lists. The open-file list in _rsConfigFileList and the last open and
 * save folders persist through the profile: populate loads them with loadPluginSettings and drops
 * files that fail to read, and close writes them back with savePluginSettings.
 * addConfigurationFile and the two remove methods keep that list and the child items in step, and
 * onNotify routes two notification ids to saveAll, which prompts once for each modified file.
 */
package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.viewer.SCImageLoader;
import com.sybase.relayserver.RelayServerConfigurationFile;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskList;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.util.Dbg;
import com.sybase.util.ImageUtils;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Every child this container adds is an RSConfigFileBO, and getChildFromFile and saveAll cast each
 * item on that basis.
 */
class ProviderBO
    extends SQLAnyBaseContainer
{

    /**
     * Column ids for the details list; the constructor registers FILENAME, FOLDER and
     * DATE_MODIFIED as the three visible headings.
     */
    static final int         DCID_FARM_ID          = 1;
    static final int         DCID_CLIENT_SECURITY  = 2;
    static final int         DCID_BACKEND_SECURITY = 3;
    static final int         DCID_DESCRIPTION      = 4;
    static final int         DCID_ENABLED          = 5;
    static final int         DCID_FILENAME         = 6;
    static final int         DCID_FOLDER           = 7;
    static final int         DCID_DATE_MODIFIED    = 8;
    static final int         DCID_HOST             = 9;
    static final int         DCID_ID               = 10;

    /**
     * One icon shared by all instances; getImage returns it whatever size is asked for.
     */
    static final ImageIcon   ICON_RSPLUGIN         = SQLAnyImageLoader.getImageIcon( "relayserver", SQLAnyImageLoader.TYPE_PUSH_BUTTON );

    private RSPlugin         _provider;

    /**
     * _homeDirectory is the last fallback for both directory getters; the other two stay null
     * until set, or until loadPluginSettings finds a stored folder that still exists.
     */
    private String           _homeDirectory;
    private String           _openDirectory;
    private String           _saveDirectory;

    /**
     * Files currently shown as children, in the order they were added; loadPluginSettings replaces
     * it with a fresh list on every populate.
     */
    private ArrayList<File>  _rsConfigFileList = new ArrayList<File>();

    /**
     * Task lists from the most recent getSCTaskLists call, held so the next call can clear the
     * previous array.
     */
    private SQLAnyTaskList[] _taskLists        = null;

    /**
     * Profile keys; the three private ones are written by savePluginSettings and read back by
     * loadPluginSettings.
     */
    static final String      SCP_GEN_RSOE_FOLDER = "GenerateRSOEFolder";
    private static final String SCP_OPEN_FOLDER         = "OpenFolder";
    private static final String SCP_SAVE_FOLDER         = "SaveFolder";
    private static final String SCP_CONFIGURATION_FILES = "ConfigurationFiles";

    ProviderBO( RSPlugin provider )
    {
        super( Support.getString( "RSPLUGIN_DISPLAY_NAME" ), true, null );

        _provider = provider;
        _homeDirectory = System.getProperty( "user.home" );
        // Three list columns keyed by the DCID ids, with widths of 150, 250 and 150.
        setHeadingInfo( 
                new SQLAnyHeader[]
                    { 
                        SQLAnyHeader.getInstance( Support.getString( "CONFIGFILE_TABP_SORT_MENU_NAME" ), Support.getString( "CONFIGFILE_TABP_TBLH_ABRV_NAME" ), DCID_FILENAME, 150 ),
                        SQLAnyHeader.getInstance( Support.getString( "CONFIGFILE_TABP_SORT_MENU_FOLDER" ), Support.getString( "CONFIGFILE_TABP_TBLH_ABRV_FOLDER" ), DCID_FOLDER, 250 ),
                        SQLAnyHeader.getInstance( Support.getString( "CONFIGFILE_TABP_SORT_MENU_DATE_MODIFIED" ), Support.getString( "CONFIGFILE_TABP_TBLH_ABRV_DATE_MODIFIED" ), DCID_DATE_MODIFIED, 150 ),
                    },
                new int[] { DCID_FILENAME, DCID_FOLDER , DCID_DATE_MODIFIED }, 
                0, 
                true 
        );

        // Configuration file toolbar and menu items
        _creationMenu = new SQLAnyMenu();
        // Built here as well as in getCreationMenu, because close sets it to null and
        // getCreationMenu rebuilds the same single item when needed.
        _creationMenu.addItem( new SQLAnyMenuItem(
                CommandID.NEW_CONFIGURATION_FILE,
                ImageUtils.addNewOverlay( SQLAnyImageLoader.getImageIcon( "rsconfigfile", SQLAnyImageLoader.TYPE_MENU ) ), 
                Support.getString( "MENU_NEW_CONFIGURATION_FILE" ), 
                Support.getString( "MHNT_NEW_CONFIGURATION_FILE" ) 
        ) );

        // Each button's command id is dispatched in onCommand: NEW goes to the plugin, OPEN to the
        // file chooser, IMPORT to the import dialog.
        _creationToolBar = new SQLAnyToolBarButton[]
           {
                new SQLAnyToolBarButton(
                        CommandID.NEW_CONFIGURATION_FILE,
                        ImageUtils.addNewOverlay( SQLAnyImageLoader.getImageIcon( "rsconfigfile", SQLAnyImageLoader.TYPE_TOOLBAR ) ),
                        Support.getString( "CREA_TTIP_NEW_CONFIGURATION_FILE" )
                ),
                new SQLAnyToolBarButton(
                        SCItem.OPEN,
                        SQLAnyImageLoader.getImageIcon( "open", SQLAnyImageLoader.TYPE_TOOLBAR ),
                        Support.getString( "CREA_TTIP_OPEN_CONFIGURATION_FILE" )
                ),
                new SQLAnyToolBarButton(
                        CommandID.IMPORT_CONFIG_FILE,
                        SQLAnyImageLoader.getImageIcon(
                                "rsimportconfigfile",
                                SQLAnyImageLoader.TYPE_TOOLBAR
                        ),
                        Support.getString( "CREA_TTIP_IMPORT_CONFIGURATION_FILE" )
                )
           };
    }

    RSPlugin getProvider()
    {
        return _provider;
    }

    //
    // Management of the open and save directory variables.
    //

    String getOpenDirectory()
    {
        // Falls back from the open folder to the save folder, then to user.home; e.g. with no open
        // folder and a save folder of "/tmp/out", the result is "/tmp/out".
        if( _openDirectory != null )
            return _openDirectory;
        if( _saveDirectory != null )
            return _saveDirectory;
        return _homeDirectory;
    }

    void setOpenDirectory( String od )
    {
        _openDirectory = od;
    }

    String getSaveDirectory()
    {
        // Same fallback as getOpenDirectory but with the save folder first, so each kind of dialog
        // prefers its own last folder.
        if( _saveDirectory != null )
            return _saveDirectory;
        if( _openDirectory != null )
            return _openDirectory;
        return _homeDirectory;
    }

    void setSaveDirectory( String sd )
    {
        _saveDirectory = sd;
    }

    /**
     * Linear scan of the children; the match uses File.equals, which compares abstract pathnames,
     * so two different spellings of the same path do not match. Returns null when no child holds
     * the file.
     */
    private SQLAnyBaseItem getChildFromFile( File file )
    {
        RSConfigFileBO configBO = null;
        Enumeration items = getItems();
        while( items.hasMoreElements() )
        {
            RSConfigFileBO tmp = ( RSConfigFileBO ) items.nextElement();
            if( tmp.getFile().equals( file ) )
            {
                configBO = tmp;
                break;
            }
        }
        return configBO;
    }

    void addConfigurationFile( File file )
    {
        // Opening first loads the persisted list, so the duplicate check below sees it, and a
        // later populate cannot replace a list that already holds this file.
        if( !isOpened() )
        {
            open();
        }

        // A file already in the list is ignored silently; no error is shown and the existing child
        // is not reselected.
        if( !_rsConfigFileList.contains( file ) )
        {
            RelayServerConfigurationFile cf = new RelayServerConfigurationFile( file );

            try
            {
                // The read happens before the file joins the list, so a file that fails to read is
                // never listed or shown, only reported through the error dialog.
                cf.read();

                _rsConfigFileList.add( file );

                RSConfigFileBO cfBO = new RSConfigFileBO( this, cf );

                addItem( cfBO, true );

                // Selecting the new child in the tree shows the user the file that was just
                // opened.
                cfBO.selectInTree();
            }
            catch( IOException e )
            {
                Support.showError( Support.getString( "ERRM_CANT_READ_CONFIG_FILE" ) + "\n" + e.getLocalizedMessage() );
            }
        }
    }

    void removeConfigurationFile( File file, boolean refresh )
    {
        if( _rsConfigFileList.contains( file ) )
        {
            _rsConfigFileList.remove( file );

            // Only refresh when the file is still shown as a child
            if( refresh && getChildFromFile( file ) != null )
                refresh();
        }
    }

    /**
     * Only RSConfigFileBO items are collected; any other selected items are skipped, and with none
     * left no dialog appears.
     */
    void removeConfigurationFiles( JFrame parent, Enumeration items )
    {
        ArrayList<File> listFiles = new ArrayList<File>();

        while( items.hasMoreElements() )
        {
            Object item = items.nextElement();

            if( item instanceof RSConfigFileBO )
            {
                RSConfigFileBO configFileBO = ( RSConfigFileBO ) item;
                listFiles.add( configFileBO.getFile() );
            }
        }

        if( listFiles.size() > 0 )
        {
            // One dialog covers all the collected files; CANCEL leaves every item, list entry and
            // file on disk as it was.
            RemoveConfigFileDialog.Action action = RemoveConfigFileDialog.open( parent, listFiles );

            if( action != RemoveConfigFileDialog.Action.CANCEL )
            {
                for( int i = 0; i < listFiles.size(); i++ )
                {
                    File file = listFiles.get( i );

                    SQLAnyBaseItem cfBO = getChildFromFile( file );

                    if( cfBO != null )
                    {
                        // The tree item is removed first, so the call below passes refresh as
                        // false, because getChildFromFile would no longer find it and no refresh
                        // is needed.
                        cfBO.remove();
                    }

                    removeConfigurationFile( file, false );

                    // The file on disk is deleted only for REMOVE_AND_DELETE and only after it has
                    // left the tree and the list; a failed delete is reported for that file and
                    // the loop continues with the rest.
                    if( action == RemoveConfigFileDialog.Action.REMOVE_AND_DELETE && !file.delete() )
                    {
                        SybOptionPane.showMessageDialog( parent, 
                                SybMessageFormat.format( Support.getString( "ERRM_CANNOT_DELETE_CONFIG_FILE" ), new Object[] { file.getAbsolutePath() } ), 
                                Support.getString( "WINT_ERROR" ), 
                                0
                                );
                    }
                }
            }
        }
    }

    File[] getConfigurationFileList()
    {
        // Returns a new array, so callers can change it without touching the internal list.
        File[] array = new File[_rsConfigFileList.size()];
        _rsConfigFileList.toArray( array );
        return array;
    }

    // SCItem
    @Override
    public boolean open()
    {
        // Returns true at once when already open; a populate failure shows an error and returns
        // false, leaving the container unopened.
        if( isOpened() )
            return true;

        try
        {
            populate();
            return true;
        }
        catch( SQLAnyException e )
        {
            Support.showDetailsError( e, Support.getString( "ERRM_UNKNOWN_ERROR" ) );
            return false;
        }

    }

    // SCContainer
    // Called from open
    // throws SQLAnyException
    @Override
    public void populate()
            throws SQLAnyException
    {
        if( isOpened() )
            return;

        // Restore settings from previous sessions
        loadPluginSettings();

        // Clearing the children before rebuilding stops items from an earlier session from
        // appearing twice.
        clearItems();

        // create configuration file B.O.
        // Update file list to only reference files which were valid.
        for( int i = 0; i < _rsConfigFileList.size(); i++ )
        {
            File file = _rsConfigFileList.get( i );
            RelayServerConfigurationFile cf = new RelayServerConfigurationFile( file );

            try
            {
                cf.read();
            }
            catch( IOException e )
            {
                // Removing at index i shifts later files down, so i is stepped back. E.g. with [a,
                // b, c] and b unreadable at i = 1, b is removed, i drops to 0 and then increments
                // to 1, which now holds c.
                _rsConfigFileList.remove( i );
                i--;
                continue;
            }

            addItem( new RSConfigFileBO( this, cf ) );
        }

        // The opened flag is set only after every readable file is added, so the guard at the top
        // of populate and of open does not skip a partial load.
        setOpened( true );
    }

    @Override
    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    @Override
    public boolean onNotify( JFrame parent, int id, Enumeration items, int param )
    {
        boolean result = true;

        switch( id )
        {
            // Both notification ids run saveAll, and its result is returned in place of the
            // default handling.
            case 206:
            case 215:
                result = saveAll( parent );
                break;

            default:
                result = super.onNotify( parent, id, items, param );
                break;
        }
        return result;
    }

    boolean saveAll( JFrame parent )
    {
        boolean result = true;
        Enumeration items = getItems();
        while( items.hasMoreElements() )
        {
            RSConfigFileBO bo = ( RSConfigFileBO ) items.nextElement();
            // Unmodified files are skipped without a prompt, so a session with no edits returns
            // true without showing any dialog.
            if( !bo.getRelayServerConfigurationFile().isModified() )
                continue;
            File file = bo.getFile();
            int nResponse = SybOptionPane.showConfirmDialog( parent,
                    SybMessageFormat.format(
                            Support.getString( "LABL_DO_YOU_WANT_TO_SAVE_THIS_FILE" ),
                            new Object[]
                                { file.getAbsolutePath() }
                                    ),
                    Support.getString( "WINT_SAVE" ),
                    SybOptionPane.YES_NO_CANCEL_OPTION,
                    SybOptionPane.WARNING_MESSAGE
                          );
            // cancel or dialog closed
            if( ( SybOptionPane.CANCEL_OPTION == nResponse )
                    || ( SybOptionPane.CLOSED_OPTION == nResponse ) )
            {
                // Stops at the first cancel or closed dialog: files saved earlier in the loop stay
                // saved, and later files get no prompt. Answering No skips only the current file.
                result = false;
                break;
            }
            // yes
            if( SybOptionPane.YES_OPTION == nResponse )
                bo.saveConfigFile( null );
        }
        return result;
    }

    @Override
    public void close()
    {
        // Settings are written only when open, because before populate the list is still the empty
        // initial one, and writing it would replace the stored file list with an empty string.
        if( isOpened() )
            savePluginSettings();
        // The panels and menus are rebuilt lazily by getDetailsPanels, getContextMenu and
        // getCreationMenu when the container is next used.
        _detailsPanels = null;
        _creationMenu = null;
        _contextMenu = null;
        _contextToolBar = null;
        super.close();
    }

    // SCParent
    @Override
    public Object[] getDetailsPanels( JFrame parent )
    {
        // Built on first request and reused until close clears it.
        if( _detailsPanels == null )
        {
            _detailsPanels = new Object[]
                {
                        Support.createDetailsListPanel( Support.getString( "TABP_CONFIGURATION_FILES" ) )
                };
        }
        return _detailsPanels;
    }

    // SCViewable
    @Override
    public Icon getImage( boolean large )
    {
        return ICON_RSPLUGIN;
    }

    // SCViewable
    @Override
    public String getDisplayName( int idx )
    {
        // Only the name column gets text; every other column index yields an empty string.
        return ( idx == SCItem.DISP_NAME ) ? getDisplayName() : "";
    }

    // SCViewable
    @Override
    public SCMenu getContextMenu( boolean hasDetailsPanel, Enumeration items )
    {

        // The context menu is built once and then cached, so Open and Import are added only once.
        if( _contextMenu != null )
            return _contextMenu;

        _contextMenu = new SQLAnyMenu();

        _contextMenu.addItem( new SQLAnyMenuItem(
                SCItem.OPEN,
                SQLAnyImageLoader.getImageIcon( "open", SQLAnyImageLoader.TYPE_MENU ),
                Support.getString( "MENU_OPEN_CONFIGURATION_FILE" ),
                Support.getString( "MHNT_OPEN_CONFIGURATION_FILE" )
                                         )
                );
        _contextMenu.addItem( new SQLAnyMenuItem(
                CommandID.IMPORT_CONFIG_FILE,
                SQLAnyImageLoader.getImageIcon( "rsimportconfigfile", SQLAnyImageLoader.TYPE_MENU ),
                Support.getString( "MENU_IMPORT_CONFIGURATION_FILE" ),
                Support.getString( "MHNT_IMPORT_CONFIGURATION_FILE" )
                                         )
                );

        return _contextMenu;
    }

    // SCProvider
    @Override
    public SCMenu getCreationMenu()
    {
        if( _creationMenu == null )
        {
            _creationMenu = new SQLAnyMenu();
            _creationMenu.addItem( new SQLAnyMenuItem(
                    CommandID.NEW_CONFIGURATION_FILE,
                    ImageUtils.addNewOverlay( SQLAnyImageLoader.getImageIcon( "rsconfigfile", SQLAnyImageLoader.TYPE_MENU ) ),
                    Support.getString( "MENU_NEW_CONFIGURATION_FILE" ),
                    Support.getString( "MHNT_NEW_CONFIGURATION_FILE" ) )
                    );
        }
        return _creationMenu;
    }

    // SCItem
    @Override
    public void onCommand( JFrame parent, int cmd, Enumeration items, int param )
    {
        switch( cmd )
        {
            // new configuration file
            case CommandID.NEW_CONFIGURATION_FILE:
                // Creating a new file is handed to the plugin obtained through Support, not to
                // _provider.
                Support.getRSPlugin().newConfigurationFile( parent );
                break;
            // open configuration file
            case SCItem.OPEN:
            // The toolbar and context menu use OPEN and the task list uses EDIT_CONFIGURATION_FILE; both open the file
            // chooser with no preset file.
            case CommandID.EDIT_CONFIGURATION_FILE:
                _provider.editConfigurationFile( parent, null );
                break;

            // import configuration file
            case CommandID.IMPORT_CONFIG_FILE:
                handleImportConfigFile( parent );
                break;

            // deploy selected configuration files
            case CommandID.DEPLOY_CONFIG_FILE:
                deploy( parent, items );
                break;

            // task list expanded or collapsed
            case 210:
            case 211:
                // The command id and param are passed on unchanged; getSCTaskLists later applies
                // getTaskListExpansionState for each list index.
                updateTaskListExpansionStates( cmd, param );
                break;

            // home
            case CommandID.BACK_TO_THE_TOP:
                Support.getViewerSupport().selectTreeRootNode();
                break;

            case CommandID.SELECT_PLUGIN:
                select();
                break;

            case CommandID.HELP_ON_RELAY_SERVER:
                Support.showHelpIndex( "HELP_RS_RELAY_SERVER", parent );
                break;

            case CommandID.HELP_FOR_RELAY_SERVER_CONFIGURATION_FILE:
                // Help for configuration files is parented on the viewer frame, not on the frame
                // passed in.
                Support.showHelpIndex( "HELP_RS_CONFIGURATION_FILE", Support.getViewerFrame() );
                break;

            default:
                // Unrecognised commands are only logged, with no message to the user.
                Dbg.printlnEx( "Unhandled command " + cmd );
                break;
        }
    }

    private void handleImportConfigFile( JFrame parent )
    {
        ImportConfigFileDialog.create( parent );
    }

    /**
     * Deploys every selected RSConfigFileBO in turn and ignores other selected items.
     */
    private void deploy( JFrame parent, Enumeration items )
    {
        boolean selectFile = true;

        while( items.hasMoreElements() )
        {
            Object item = items.nextElement();

            if( item instanceof RSConfigFileBO )
            {
                RSConfigFileBO configFileBO = ( RSConfigFileBO ) item;
                configFileBO.deploy( parent );
                selectFile = false;
            }
        }

        // The warning appears only when no configuration file was among the items, including when
        // the selection is empty.
        if( selectFile )
        {
            SybOptionPane.showMessageDialog( parent,
                    Support.getString( "ERRM_SELECT_CONFIG_FILE_FIRST" ),
                    Support.getString( "WINT_ERROR" ),
                    SybOptionPane.WARNING_MESSAGE );
        }

    }

    // SCItem
    @Override
    public void releaseResources()
    {
        // Each field is cleared and then set to null under a null check, so a second call passes
        // over these two fields.
        if( _rsConfigFileList != null )
        {
            _rsConfigFileList.clear();
            _rsConfigFileList = null;
        }

        if( _taskLists != null )
        {
            Arrays.fill( _taskLists, null );
            _taskLists = null;
        }
        super.releaseResources();
    }

    private void savePluginSettings()
    {
        // A null folder value is passed straight to writeString, because only folders set in this
        // session or loaded from the profile are non-null.
        SCProfile profile = Support.getProfile();
        profile.writeString( SCP_OPEN_FOLDER, _openDirectory );
        profile.writeString( SCP_SAVE_FOLDER, _saveDirectory );

        // concatenate the file list using the Path separator char.
        File file;
        StringBuilder configFileList = new StringBuilder();
        for( int i = 0; i < _rsConfigFileList.size(); i++ )
        {
            file = _rsConfigFileList.get( i );
            // Files that no longer exist as regular files are left out of the stored list.
            if( !file.exists()
                    || !file.isFile() )
                continue;
            // The separator goes only between entries; e.g. on Unix, files "/x/a.cfg" and
            // "/y/b.cfg" are stored as "/x/a.cfg:/y/b.cfg".
            if( configFileList.length() > 0 )
                configFileList.append( File.pathSeparatorChar );
            configFileList.append( file.getAbsolutePath() );
        }
        profile.writeString( SCP_CONFIGURATION_FILES, configFileList.toString() );
    }

    private void loadPluginSettings()
    {
        SCProfile profile = Support.getProfile();
        String str;
        File file;

        // Each folder is reset first and kept only if it still exists as a directory, so
        // getOpenDirectory and getSaveDirectory fall back past a folder that has been removed.
        _openDirectory = null;
        str = profile.readString( SCP_OPEN_FOLDER );
        if( str != null )
        {
            file = new File( str );
            if( file.exists()
                    && file.isDirectory() )
                _openDirectory = str;
        }

        _saveDirectory = null;
        str = profile.readString( SCP_SAVE_FOLDER );
        if( str != null )
        {
            file = new File( str );
            if( file.exists()
                    && file.isDirectory() )
                _saveDirectory = str;
        }

        // A fresh list is created here, so entries added before this call are dropped and only
        // stored paths are kept.
        _rsConfigFileList = new ArrayList<File>();
        str = profile.readString( SCP_CONFIGURATION_FILES );
        if( ( str != null )
                && ( str.length() > 0 ) )
        {
            // Splitting on the same platform separator reverses savePluginSettings; e.g.
            // "/x/a.cfg:/y/b.cfg" yields two paths, and each must still be an existing regular
            // file to be listed.
            String[] files = str.split( File.pathSeparator );
            if( files != null )
            {
                for( int i = 0; i < files.length; i++ )
                {
                    file = new File( files[i] );
                    if( !file.exists()
                            || !file.isFile() )
                        continue;
                    _rsConfigFileList.add( file );
                }
            }
        }
    }

    public SCTaskList[] getSCTaskLists()
    {
        // The previous array is emptied before a new one is built each time this is called.
        if( _taskLists != null )
            Arrays.fill( _taskLists, null );

        SQLAnyTaskList configFiles = new SQLAnyTaskList(
                Support.getString( "TSKL_CONFIG_FILE" ),
                null,
                true,
                new SQLAnyTaskItem[]
                    {
                        new SQLAnyTaskItem(
                        CommandID.NEW_CONFIGURATION_FILE,
                        ImageUtils.addNewOverlay( SQLAnyImageLoader.getImageIcon( "rsconfigfile", SQLAnyImageLoader.TYPE_PUSH_BUTTON ) ),
                        Support.getString( "TASK_NEW_CONFIGURATION_FILE" ) ),
                      new SQLAnyTaskItem(
                        CommandID.EDIT_CONFIGURATION_FILE,
                        SQLAnyImageLoader.getImageIcon( "open", SQLAnyImageLoader.TYPE_PUSH_BUTTON ),
                        Support.getString( "TASK_OPEN_CONFIGURATION_FILE" ) ),
                      new SQLAnyTaskItem(
                            CommandID.DEPLOY_CONFIG_FILE,
                            SQLAnyImageLoader.getImageIcon( "rsconfigfile", SQLAnyImageLoader.TYPE_PUSH_BUTTON ),
                            Support.getString( "TASK_DEPLOY_SELECTED_CONFIGURATION_FILE" ) ),
                    } );

        SQLAnyTaskList otherTasks = getOtherTaskList();

        _taskLists = new SQLAnyTaskList[]
            {
                    configFiles,
                    otherTasks
            };
        // Index 0 is the configuration file list and index 1 the other tasks list; each one's
        // expansion state is restored by that index.
        for( int i = 0; i < _taskLists.length; i++ )
            _taskLists[i].setExpanded( getTaskListExpansionState( i ) );

        return _taskLists;
    }

    /**
     * Static, so the Help and Home items can be built without an instance; both commands are
     * handled in onCommand.
     */
    static SQLAnyTaskList getOtherTaskList()
    {
        SQLAnyTaskList otherTasks = new SQLAnyTaskList(
                Support.getString( "TSKL_OTHER_TASKS" ),
                null,
                true,
                new SQLAnyTaskItem[]
                    {
                        new SQLAnyTaskItem(
                        CommandID.HELP_ON_RELAY_SERVER,
                        SQLAnyImageLoader.getImageIcon( "help16", SQLAnyImageLoader.TYPE_MISC ),
                        Support.getString( "TASK_HELP_ON_RELAY_SERVER" ) ),
                      new SQLAnyTaskItem(
                            CommandID.BACK_TO_THE_TOP,
                            SCImageLoader.getImageIcon( "scj16", SCImageLoader.TYPE_MISC ),
                            Support.getString( "TASK_HOME" ) ),
                    } );

        return otherTasks;
    }

}
