/*
 * Wraps one PassthroughScript as a node under a PassthroughScriptSetBO and supplies the viewer
 * with its icons, column text, menus, toolbar buttons and details tabs. Menu and toolbar commands
 * arrive in onCommand, which sends editor commands to the ScriptEditorPanel and handles delete,
 * copy, print, properties and a jump to the owning database itself. Other commands go to the
 * provider. The editor panel and the downloads child set are built on first request and cached in
 * fields. close discards the editor panel, and releaseResources drops all four fields. The static
 * getDisplayFlags is shared with the properties dialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.editor.SCEditor;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.PrintingDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

class PassthroughScriptBO extends SQLAnyBaseContainer
{
    /**
     * Cached editor for the script tab; null until getScriptEditorPanel first runs, and null again
     * after close or releaseResources.
     */
    private ScriptEditorPanel      _scriptEditorPanel;
    private PassthroughScriptSetBO _passthroughScriptSetBO;
    private PassthroughScript      _passthroughScript;
    /**
     * Child set listing this script's passthrough downloads, built lazily by
     * getPassthroughDownloadSetBO.
     */
    private PassthroughDownloadSetBO _passthroughDownloadSetBO;

    /**
     * Builds one localized string from the script's flags for column 3 and the properties page.
     * Null or empty flags give "". Otherwise each flag adds its localized name in EnumSet order,
     * which is enum declaration order, and SQLAnyUtils.buildDisplayStringList joins them. For
     * example, {EXCLUSIVE, MANUAL} is listed as the manual name and then the exclusive name.
     */
    public static String getDisplayFlags( final PassthroughScript ml )
    {
        final EnumSet<PassthroughScript.Flag> flags = ml.getFlags();
        if( flags == null || flags.isEmpty() )
            return "";
        else
        {
            final List<String> displayStrings = new ArrayList<String>();
            for( final PassthroughScript.Flag flag : flags )
            {
                switch( flag )
                {
                    case MANUAL:
                        displayStrings.add( Support.getString( "PASSTHRUSCRIPT_FLAG_MANUAL" ) );
                        break;
                    case EXCLUSIVE:
                        displayStrings.add( Support.getString( "PASSTHRUSCRIPT_FLAG_EXCLUSIVE" ) );
                        break;
                    case SCHEMA_DIFF:
                        displayStrings.add( Support.getString( "PASSTHRUSCRIPT_FLAG_SCHEMA_DIFF" ) );
                        break;
                    default:
                        // Only the three flags above are mapped, so any other Flag constant fails
                        // here with AssertionError rather than being shown blank.
                        throw new AssertionError( "Unexpected flag: " + flag );
                }
            }
            return SQLAnyUtils.buildDisplayStringList( displayStrings );
        }
    }

    PassthroughScriptBO( final PassthroughScriptSetBO passthroughScriptSetBO,
                         final PassthroughScript passthroughScript )
    {
        // The script name becomes this node's display name, and the base class is given the parent
        // set and an MLScriptable wrapping the same script.
        super( passthroughScript.getScriptName(), false, passthroughScriptSetBO, new MLScriptable( passthroughScript ) );
        
        _passthroughScriptSetBO = passthroughScriptSetBO;
        _passthroughScript = passthroughScript;
    }

    PassthroughScriptSetBO getPassthroughScriptSetBO()
    {
        return _passthroughScriptSetBO;
    }

    PassthroughScript getPassthroughScript()
    {
        return _passthroughScript;
    }
    
    PassthroughDownloadSetBO getPassthroughDownloadSetBO()
    {
        // Created with this node as its owner on the first call; later calls return the same
        // instance until releaseResources clears it.
        if (_passthroughDownloadSetBO == null)
            _passthroughDownloadSetBO = new PassthroughDownloadSetBO( this );
        return _passthroughDownloadSetBO;
    }

    ScriptEditorPanel getScriptEditorPanel()
    {
        // Same lazy caching as the download set; after close clears the field, the next call
        // builds a fresh panel.
        if (_scriptEditorPanel != null )
            return _scriptEditorPanel;
        _scriptEditorPanel = new ScriptEditorPanel( this );
        return _scriptEditorPanel;
    }

    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_PASSTHRUSCRIPT_L;
    }

    /**
     * Every element of items must be a PassthroughScriptBO, or the cast fails. When confirm is
     * true and the dialog is refused, nothing is deleted. The first MLException ends the loop, so
     * the scripts after the failing one stay, and one error message is shown for the batch.
     */
    public void deleteItems( final JFrame frame, final ArrayList items, final boolean confirm )
    {
        if( confirm && !DeleteObjectsDialog.showDialog( frame, items ) )
            return;

        try
        {
            for( int i = 0, length = items.size(); i < length; i++ )
            {
                final PassthroughScriptBO pt = (PassthroughScriptBO) items.get( i );
                // The script is deleted before its node is removed, so a failed delete throws
                // first and leaves that node in the tree.
                pt.getPassthroughScript().delete();
                pt.remove();
            }
        }catch( final MLException e )
        {
            Support.showMLException( frame, e, Support.getString( "PASSTHRUSCRIPT_ERRM_DELETE_FAILED" ) );
        }
    }

    public boolean open() { return true; }
    /**
     * No children are loaded here; the downloads set is created on demand instead.
     */
    public void populate() throws SQLAnyException {}
    public SCProfile getSCProfile() { return Support.getProfile(); }

    /**
     * Releases the editor panel's resources before the base class closes the node, so a reopened
     * node gets a new panel.
     */
    public void close()
    {
        if( _scriptEditorPanel != null )
        {
            _scriptEditorPanel.releaseAllResources();
            _scriptEditorPanel = null;
        }
        super.close();
    }

    public SCMenu getCreationMenu()
    {
        // Built once and kept in the inherited _creationMenu, holding only the New Passthrough
        // Script item.
        if( _creationMenu != null )
            return _creationMenu;
        
        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdNewPassthroughScript,
                                                   MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT,
                                                   Support.getString( "SCRIPT_TABP_CREA_MENE_PASSTHROUGH_SCRIPT" ),
                                                   Support.getString( "CREA_MHNT_NEW_PASSTHROUGH_SCRIPT" ) ) );
        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        // Cached like the creation menu; a single button for the same new-script command.
        if( _creationToolBar != null )
            return _creationToolBar;
        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton( MLPluginCommandIdConstants.cmdNewPassthroughScript,
                                     MLPluginImageConstants.ICON_NEW_PASSTHRUSCRIPT,
                                     Support.getString( "CREA_TTIP_NEW_PASSTHROUGH_SCRIPT" ) ),
        };
        return _creationToolBar;
    }

    /**
     * Two tabs in this order: the script editor and a list of this script's passthrough downloads.
     * The array is cached, so the same panel objects are returned on each call.
     */
    public Object[] getDetailsPanels( final JFrame frame )
    {
        if (_detailsPanels != null)
            return _detailsPanels;
        
        _detailsPanels = new Object[] { 
                                        getScriptEditorPanel(),
                                        Support.createDetailsListPanel( Support.getString( "TABP_PASSTHROUGH_DOWNLOADS" ),
                                                                        getPassthroughDownloadSetBO() ),
                                      };
        return _detailsPanels;
    }

    /**
     * Builds a new task list on each call. Its one task selects the owning database, and the label
     * is formatted with that database's display name. ProviderBO.getOtherTaskList wraps the item
     * into the list.
     */
    public SCTaskList[] getSCTaskLists()
    {
        final DefaultSCTaskItem taskItem = new DefaultSCTaskItem( MLPluginCommandIdConstants.cmdWorkWithDatabase,
                            MessageText.format( Support.getString( "TASK_WORK_WITH_DB" ),
                                                new Object[] {
                                                    _passthroughScriptSetBO.getDatabaseBO().getDatabase().getDisplayName()
                                                } ),
                            _passthroughScriptSetBO.getDatabaseBO().getImage( true ), null );

        final DefaultSCTaskList taskList = ProviderBO.getOtherTaskList( taskItem );
        return new DefaultSCTaskList[] { taskList };
    }

    public Icon getImage( final boolean isOpen )
    {
        return MLPluginImageConstants.ICON_PASSTHRUSCRIPT;
    }

    /**
     * Columns 0 and 1 both show the script name, 2 the numeric id (id 7 gives "7"), 3 the flags, 4
     * the affected publications joined into one string, and 5 the description. Any other column
     * gives "".
     */
    public String getDisplayName( final int column )
    {
        switch( column )
        {
            case 0:
            case 1:
                return getDisplayName();
            case 2:
                return String.valueOf( _passthroughScript.getScriptId() );
            case 3:
                return getDisplayFlags( _passthroughScript );
            case 4:
                return SQLAnyUtils.buildDisplayStringList( _passthroughScript.getAffectedPublications() );
            case 5:
                return this._passthroughScript.getDescription();
            default:
                return "";
        }
    }

    /**
     * Built fresh on each call, so the print entry tracks the tab selected at that moment. Both
     * print variants use the platform menu shortcut key plus P.
     */
    public SCMenu getContextMenu( final boolean sendPerformInBackground, final Enumeration selectedItems )
    {
        final SQLAnyMenu contextMenu = new SQLAnyMenu();
        // On the Script tab, cmdPrint is routed to the editor panel. Elsewhere, cmdPrintSelected
        // prints the selected scripts through _printItems.
        if( _isScriptTabPageSelected() )
            contextMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdPrint,
                                                     Support.ICON_PRINT,
                                                     Support.getString( "SCRIPT_CTXT_MENE_PRINT" ),
                                                     Support.getString( "SCRIPTEDIT_CTXT_MHNT_PRINT" ),
                                                     KeyStroke.getKeyStroke( KeyEvent.VK_P,
                                                                             Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() ) ) );
        else
            contextMenu.addItem( new SQLAnyMenuItem( MLPluginCommandIdConstants.cmdPrintSelected,
                                                     Support.ICON_PRINT,
                                                     Support.getString( "SCRIPT_CTXT_MENE_PRINT" ),
                                                     Support.getString( "MHNT_PRINT" ),
                                                     KeyStroke.getKeyStroke( KeyEvent.VK_P,
                                                                             Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() ) ) );
        // No-argument items are placed between the print group, the copy/delete group and
        // properties.
        contextMenu.addItem( new SQLAnyMenuItem() );
        contextMenu.addItem( new SQLAnyMenuItem( COPY,
                                                 Support.ICON_COPY,
                                                 Support.getString( "SCRIPT_CTXT_MENU_COPY" ),
                                                 Support.getString( "MHNT_COPY" ) ) );
        contextMenu.addItem( new SQLAnyMenuItem( DELETE,
                                                 Support.ICON_DELETE,
                                                 Support.getString( "SCRIPT_CTXT_MENU_DELETE" ),
                                                 Support.getString( "MHNT_DELETE" ) ) );
        contextMenu.addItem( new SQLAnyMenuItem() );
        contextMenu.addItem( new SQLAnyMenuItem( PROPERTIES,
                                                 Support.ICON_PROPERTIES,
                                                 Support.getString( "SCRIPT_CTXT_MENU_PROPERTIES" ),
                                                 Support.getString( "MHNT_PROPERTIES" )
                             ) );
        return contextMenu;
    }

    public int getEnabledViewerToolBarButtons( final Enumeration items )
    {
        return 104;
    }

    /**
     * Dispatches each command to the editor panel, this node, the provider or the provider's
     * default handler, depending on the command id.
     */
    public void onCommand( JFrame frame, final int command, final Enumeration items, final int detailLevel )
    {
        switch( command )
        {
            // script editor commands
            case MLPluginCommandIdConstants.cmdNewPassthroughScript:
            case MLPluginCommandIdConstants.cmdPrint:
            case MLPluginCommandIdConstants.cmdFindReplace:
            case MLPluginCommandIdConstants.cmdFindNext:
            case MLPluginCommandIdConstants.cmdGoToLine:
            case MLPluginCommandIdConstants.cmdCustomizeEditor:
                // The editor panel's own item handles these, including new-script creation, so
                // they act on the editor state.
                getScriptEditorPanel().getSCItem().onCommand( frame, command, items, detailLevel );
                break;
            case DELETE:
                deleteItems( frame, items );
                break;
            case PROPERTIES:
                PassthroughScriptProperties.showDialog( frame, this );
                break;
            case COPY:
                copyItems( frame, items );
                break;
            case MLPluginCommandIdConstants.cmdWorkWithDatabase:
                // Moves the viewer selection to the database node that owns this script's set.
                _passthroughScriptSetBO.getDatabaseBO().select();
                break;
            case MLPluginCommandIdConstants.cmdPrintSelected:
                // Prints the scripts returned by getBatchList for this command and the current
                // selection.
                _printItems( frame, getBatchList( MLPluginCommandIdConstants.cmdPrintSelected, items ) );
                break;
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                Support.getProviderBO().onCommand( frame, command, items, detailLevel );
                break;
            default:
                // Unhandled commands go to the provider's default handler together with this node.
                Support.getProviderBO().defaultOnCommand( this, frame, command, items, detailLevel );
                break;
        }
    }

    public String getSCItemType()
    {
        return Support.getString( "TBLC_PASSTHROUGH_SCRIPT" );
    }

    /**
     * Drops the references to the editor panel, parent set, script and download set before the
     * base class releases its own resources. After this, the getters for those fields return null
     * or build new objects.
     */
    public void releaseResources()
    {
        _scriptEditorPanel = null;
        _passthroughScriptSetBO = null;
        _passthroughScript = null;
        this._passthroughDownloadSetBO  = null;
        super.releaseResources();
    }

    public SCSearchOption[] getSCSearchOptions()
    {
        return SQLAnySupport.loadSearchOptions( getSCProfile(), ProviderBO.SEARCH_OPTIONS_SCRIPTS );
    }

    private boolean _isScriptTabPageSelected()
    {
        // The selected tab name is compared with the localized Script tab title; null means no tab
        // and counts as not selected.
        final String tab = Support.getViewerSupport().getSelectedDetailsTabName();
        return tab != null && tab.equals( Support.getString( "TABP_SCRIPT" ) );
    }

    /**
     * Gathers every script's text into one SCEditor and prints it once under a title made from the
     * script names, each followed by a space. A script whose text cannot be read shows an error
     * and adds no text, but its name stays in the title. For example, scripts A and B give the
     * title "A B " and the text A, a blank line, then B.
     */
    private void _printItems( final JFrame frame, final ArrayList scripts )
    {
        final StringBuilder title = new StringBuilder();
        final SCEditor editor = new SCEditor();

        for( int i = 0, size = scripts.size(); i < size; i++ )
        {
            final PassthroughScriptBO scriptBO = (PassthroughScriptBO) scripts.get( i );
            final PassthroughScript script = scriptBO.getPassthroughScript();
            title.append( scriptBO.getDisplayName() ).append( ' ' );

            try
            {
                editor.append( script.getScript( true ) );
                // Separators go only between scripts. With three scripts, two newlines follow the
                // first and second scripts but not the third.
                if( i < size - 1 )
                {
                    editor.append( "\n" );
                    editor.append( "\n" );
                }
            }catch( final MLException e )
            {
                Support.showMLException( frame, e, MessageText.format( Support.getString( "ERRM_COULD_NOT_PRINT" ),
                                                                       new Object[] { scriptBO.getDisplayName() } ) );
            }
        }

        // The title is empty only when the list held no scripts, in which case nothing is printed.
        if( title.length() > 0 )
            editor.print( frame, title.toString(), PrintingDialog.create( frame, title.toString(), editor ) );
    }
}
