/*
 * Hosts the event-script editor of one sync model as a details panel in a viewer framework: the
 * panel wraps an MLEventEditor and gives the framework an inner details container and a single
 * details item, whose menus, toolbar state and commands go to the editor or to the owning
 * SyncModelBO. onSetActive loads the editor from memory, applies stored section colors, installs a
 * line/column status bar and attaches the panel as caret, focus, undoable-edit and color listener;
 * onKillActive detaches these and saves the editor back to memory. Caret, focus and edit callbacks
 * report the single item as the viewer's selection, so setViewerManager must run before any of
 * them fire. Color changes are written to a shared static profile under three keys built from the
 * class name. destroy releases the editor, item and container and nulls the references.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchHit;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.sqlanywhere.plugin.PrintingDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySearchHit;
import com.sybase.sqlanywhere.plugin.SQLAnySearchOption;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyEditorPopupMenuGenerator;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.UIUtils;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.event.MLScriptType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * The panel registers itself with the editor as caret, focus, undoable-edit and color listener in
 * onSetActive and unregisters in onKillActive, so these callbacks arrive between those two calls.
 */
class EventEditorPanel extends SQLAnyGridBagPanel implements SCDetailsPanel8, CaretListener, FocusListener, UndoableEditListener, SQLAnyEditorPopupMenuGenerator, MLEventEditorColorListener {
    /**
     * Static and shared by every instance; since the color keys are built only from the class
     * name, a color saved by one panel is read back by every other panel of this class.
     */
    private static final SCProfile _profile = Support.getProfile();
    /**
     * Text shown in both the line and column labels before the first caret event updates them.
     */
    private static final String INITIAL_POSITION_TEXT = "1";
    /**
     * Used only for its pixel width: both position labels get the preferred width of this string,
     * so values of up to six digits fit without resizing the status bar.
     */
    private static final String WIDTH_SAMPLE_TEXT = "999999";
    /**
     * The three keys are the class name plus a suffix; colorChanged and
     * _applySectionTypeColorPreferences map them to section types 0, 1 and 2 in that order.
     */
    private String _generatedProfileKey;
    private String _overriddenProfileKey;
    private String _userDefinedProfileKey;
    /**
     * Owner of the edited scripts; commands the panel and its item do not handle go to it, and
     * destroy sets it to null.
     */
    private SyncModelBO _syncModelBO;
    /**
     * The model obtained from _syncModelBO in the constructor, cast to DatabaseSyncModel.
     */
    private DatabaseSyncModel _databaseSyncModel;
    /**
     * Most panel, item and container methods call into this editor without a null check; only
     * onKillActive, onKillActiveNotification and getEnabledViewerToolBarButtons test it for null
     * first.
     */
    private MLEventEditor _eventEditor;
    private EventEditorItem _item;
    /**
     * One-element array around _item, held so updateSelection can pass the selection without
     * building an array on every caret move.
     */
    private EventEditorItem[] _itemArray;
    private EventEditorDetailsContainer _detailsContainer;
    private String _panelName;
    /**
     * Set by setViewerManager; updateSelection and showPopupMenu use it without a null check.
     */
    private SCViewerManager _viewerManager;
    private SQLAnyGridBagPanel _statusBarPanel;
    private SQLAnyLabel _lineLabel;
    private SQLAnyLabel _columnLabel;
    /**
     * Focus owner recorded by onKillActive and asked for focus again when the panel becomes
     * active.
     */
    private Component _prevFocusedComponent;
    /**
     * Makes destroy run its release steps once; also the value areResourcesReleased reports.
     */
    private boolean _isDestroyed;

    /**
     * Container the viewer sees for this panel: it supplies cached creation and context toolbars,
     * passes menus and commands to the sync model BO, and runs script searches against the
     * editor's text.
     */
    class EventEditorDetailsContainer extends SQLAnyBaseDetailsContainer {
        EventEditorDetailsContainer() {
            // Uses the outer panel's _panelName as the container name, with null as the second
            // argument.
            super(EventEditorPanel.this._panelName, null);
        }

        /**
         * Gives the container the text editor that sits inside the MLEventEditor.
         */
        SQLAnyEditor getSQLAnyEditor() {
            return EventEditorPanel.this._eventEditor.getEditor();
        }

        @Override // com.sybase.central.SCDetailsContainer
        public boolean open() {
            return true;
        }

        @Override // com.sybase.central.SCDetailsContainer
        public void populate() throws SQLAnyException {
        }

        @Override // com.sybase.central.SCDetailsContainer
        public SCProfile getSCProfile() {
            return Support.getProfile();
        }

        @Override // com.sybase.central.SCDetailsContainer
        public SCMenu getContextMenu(boolean catchException, Enumeration items) {
            return EventEditorPanel.this._syncModelBO.getContextMenu(catchException, items);
        }

        @Override // com.sybase.central.SCDetailsContainer
        public SCMenu getCreationMenu() {
            if (this._creationMenu != null) {
                return this._creationMenu;
            }
            this._creationMenu = new SQLAnyMenu();
            this._creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewSyncModel, MLPluginImageConstants.ICON_NEW_SYNCMODEL, Support.getString("EVENT_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"), Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));
            return this._creationMenu;
        }

        @Override // com.sybase.central.SCDetailsContainer
        public SCToolBarButton[] getCreationToolBarButtons() {
            if (this._creationToolBar != null) {
                return (SCToolBarButton[]) (Object) this._creationToolBar;
            }
            this._creationToolBar = new SQLAnyToolBarButton[]{new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewSyncModel, MLPluginImageConstants.ICON_NEW_SYNCMODEL, Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL"))};
            return (SCToolBarButton[]) (Object) this._creationToolBar;
        }

        @Override // com.sybase.central.SCDetailsContainer
        public SCToolBarButton[] getContextToolBarButtons() {
            if (this._contextToolBar != null) {
                return (SCToolBarButton[]) (Object) this._contextToolBar;
            }
            this._contextToolBar = new SQLAnyToolBarButton[]{new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdSave, Support.ICON_SAVE, Support.getString("TTIP_SAVE")), new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdPrint, Support.ICON_PRINT, Support.getString("TTIP_PRINT")), null, new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdFindReplace, Support.ICON_FIND_IN_TEXT, Support.getString("TTIP_FIND_REPLACE"))};
            return (SCToolBarButton[]) (Object) this._contextToolBar;
        }

        @Override // com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer, com.sybase.central.SCDetailsContainer
        public int[] getEnabledContextCmdIds() {
            return new int[]{MLPluginCommandIdConstants.cmdSave, MLPluginCommandIdConstants.cmdPrint, MLPluginCommandIdConstants.cmdFindReplace};
        }

        @Override // com.sybase.central.SCDetailsContainer
        public void onCommand(JFrame viewerFrame, int commandIndex, Enumeration items, int methodOrCmdId) {
            EventEditorPanel.this._syncModelBO.onCommand(viewerFrame, commandIndex, items, methodOrCmdId);
        }

        @Override // com.sybase.central.SCDetailsContainer
        public void onHelp() {
            Support.showHelpIndex("HELP_ML_EVENT_EDITOR", Support.getViewerFrame());
        }

        @Override // com.sybase.central.SCDetailsContainer
        public boolean search(String text, int[] optionIds, String[] itemPath, SCContainer cachedContainer) {
            if (SQLAnySearchOption.isOptionSelected(ProviderBO.SEARCH_OPTION_SCRIPTS, optionIds)) {
                EventEditorPanel.this._eventEditor.loadFromMemory();
                String editorText = EventEditorPanel.this._eventEditor.getEditor().getText();
                Pattern p = SQLAnySearchHit.getPattern(text, optionIds);
                Matcher m = p.matcher(editorText);
                // Hits are built and sent to the viewer only when at least one match exists.
                if (m.find()) {
                    // The hit path is the caller's itemPath followed by the events tab label; for
                    // itemPath {"A", "B"} it becomes {"A", "B", <events label>}, and for a null or
                    // empty itemPath just {<events label>}.
                    ArrayList<String> editorPath = new ArrayList<>();
                    if (itemPath != null && itemPath.length > 0) {
                        editorPath.addAll(Arrays.asList(itemPath));
                    }
                    editorPath.add(Support.getString("TABP_EVENTS"));
                    String[] syncModelItemPath = EventEditorPanel.this._syncModelBO.getFullDisplayNameAsStringArray();
                    ArrayList<MLEventEditorSearchHit> eventEditorSearchHits = new ArrayList<>();
                    eventEditorSearchHits.addAll(MLEventEditorSearchHit.getSearchHits(EventEditorPanel.this._eventEditor, m, editorText, MLPluginImageConstants.ICON_FILE, EventEditorPanel.this._syncModelBO.getDisplayName(), editorPath.toArray(new String[editorPath.size()]), Support.getProviderBO(), syncModelItemPath, Support.getString("TABP_EVENTS"), true));
                    Support.getViewerSupport().addSearchHits(eventEditorSearchHits.toArray(new SCSearchHit[eventEditorSearchHits.size()]));
                }
            }
            // Reached whether or not the option was selected or anything matched, so the viewer is
            // always told this container finished searching.
            Support.getViewerSupport().searchComplete(this);
            return true;
        }
    }

    /**
     * The single item reported as selected while the editor is in use; its context menu, toolbar
     * state and command handling are all computed from the editor's state at the time of the call.
     */
    class EventEditorItem extends SQLAnyBaseItem {
        EventEditorItem() {
            // Empty item name; the sync model BO is passed as second argument, so _syncModelBO
            // must be set before this item is built.
            super("", EventEditorPanel.this._syncModelBO);
        }

        @Override // com.sybase.central.SCItem
        public SCMenu getContextMenu(boolean catchException, Enumeration items) {
            SQLAnyMenuItem scriptMenuItem;
            SQLAnyMenuItem ignoreScriptMenuItem;
            SQLAnyMenu popupMenu = new SQLAnyMenu();
            String selectedScriptName = EventEditorPanel.this._eventEditor.getSelectedScriptName();
            MLScriptType selectedScriptsLanguage = EventEditorPanel.this._eventEditor.getSelectedScriptsLanguage();
            SQLAnyEditor editor = EventEditorPanel.this._eventEditor.getEditor();
            // A null editor makes both flags false, which disables Cut, Copy, Delete and Paste
            // below.
            boolean canCutCopyDelete = editor != null && editor.canCutCopyDelete();
            boolean canPaste = editor != null && editor.canPaste();
            if (!catchException) {
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave, Support.ICON_SAVE, Support.getString("EVENTEDIT_CTXT_MENU_SAVE"), Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"), KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs, Support.getString("EVENTEDIT_CTXT_MENE_SAVE_AS"), Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert, Support.getString("EVENTEDIT_CTXT_MENU_REVERT"), Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
                popupMenu.addItem(new SQLAnyMenuItem());
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema, Support.getString("EVENTEDIT_CTXT_MENE_UPDATE_SCHEMA"), Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel, Support.getString("EVENTEDIT_CTXT_MENE_DEPLOY"), Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
                popupMenu.addItem(new SQLAnyMenuItem());
                popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdPrint, Support.ICON_PRINT, Support.getString("EVENTEDIT_CTXT_MENE_PRINT"), Support.getString("EVENTEDIT_CTXT_MHNT_PRINT"), KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
                popupMenu.addItem(new SQLAnyMenuItem());
            }
            popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdFindReplace, Support.ICON_FIND_IN_TEXT, Support.getString("EVENTEDIT_CTXT_MENE_FIND_REPLACE"), Support.getString("EVENTEDIT_CTXT_MHNT_FIND_REPLACE"), KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
            popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdFindNext, Support.getString("EVENTEDIT_CTXT_MENU_FIND_NEXT"), Support.getString("EVENTEDIT_CTXT_MHNT_FIND_NEXT"), KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)));
            popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdGoToLine, Support.getString("EVENTEDIT_CTXT_MENE_GO_TO"), Support.getString("EVENTEDIT_CTXT_MHNT_GO_TO"), KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
            popupMenu.addItem(new SQLAnyMenuItem());
            SQLAnyMenu languageMenu = new SQLAnyMenu(Support.getString("EVENTEDIT_CTXT_MNAM_LANGUAGE"));
            SQLAnyMenuItem sqlScriptLanguageMenuItem = new SQLAnyMenuItem(3, MLPluginCommandIdConstants.cmdLanguageSQL, null, Support.getString("EVENTEDIT_CTXT_MENU_LANGUAGE_SQL"), Support.getString("EVENTEDIT_CTXT_MHNT_LANGUAGE_SQL"));
            // Each language entry is checked when it equals the current selection's language; if
            // that language is none of the three, no entry is checked.
            sqlScriptLanguageMenuItem.setSelected(selectedScriptsLanguage == MLScriptType.SQL);
            languageMenu.addItem(sqlScriptLanguageMenuItem);
            SQLAnyMenuItem javaScriptLanguageMenuItem = new SQLAnyMenuItem(3, MLPluginCommandIdConstants.cmdLanguageJava, null, Support.getString("EVENTEDIT_CTXT_MENU_LANGUAGE_JAVA"), Support.getString("EVENTEDIT_CTXT_MHNT_LANGUAGE_JAVA"));
            javaScriptLanguageMenuItem.setSelected(selectedScriptsLanguage == MLScriptType.JAVA);
            languageMenu.addItem(javaScriptLanguageMenuItem);
            SQLAnyMenuItem dotNetScriptLanguageMenuItem = new SQLAnyMenuItem(3, MLPluginCommandIdConstants.cmdLanguageDotNet, null, Support.getString("EVENTEDIT_CTXT_MENU_LANGUAGE_DOT_NET"), Support.getString("EVENTEDIT_CTXT_MHNT_LANGUAGE_DOT_NET"));
            dotNetScriptLanguageMenuItem.setSelected(selectedScriptsLanguage == MLScriptType.DNET);
            languageMenu.addItem(dotNetScriptLanguageMenuItem);
            popupMenu.addItem(languageMenu);
            popupMenu.addItem(new SQLAnyMenuItem());
            // With a single selected script name the label is formatted with that name; when the
            // name is null the wording for several selected scripts is used instead.
            if (selectedScriptName != null) {
                ignoreScriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdIgnoreScript, MessageText.format(Support.getString("EVENTEDIT_CTXT_MENU_IGNORE_SCRIPT"), new Object[]{selectedScriptName}), Support.getString("EVENTEDIT_CTXT_MHNT_IGNORE_SCRIPT"));
            } else {
                ignoreScriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdIgnoreScript, Support.getString("EVENTEDIT_CTXT_MENU_IGNORE_SELECTED_SCRIPTS"), Support.getString("EVENTEDIT_CTXT_MHNT_IGNORE_SELECTED_SCRIPTS"));
            }
            ignoreScriptMenuItem.setEnabled(EventEditorPanel.this._eventEditor.canIgnoreSelectedScripts());
            popupMenu.addItem(ignoreScriptMenuItem);
            if (selectedScriptName != null) {
                scriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRestoreScript, MessageText.format(Support.getString("EVENTEDIT_CTXT_MENU_RESTORE_SCRIPT"), new Object[]{selectedScriptName}), Support.getString("EVENTEDIT_CTXT_MHNT_RESTORE_SCRIPT"));
            } else {
                scriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRestoreScript, Support.getString("EVENTEDIT_CTXT_MENU_RESTORE_SELECTED_SCRIPTS"), Support.getString("EVENTEDIT_CTXT_MHNT_RESTORE_SELECTED_SCRIPTS"));
            }
            scriptMenuItem.setEnabled(EventEditorPanel.this._eventEditor.canRestoreSelectedScripts());
            popupMenu.addItem(scriptMenuItem);
            if (selectedScriptName != null) {
                scriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRemoveScript, MessageText.format(Support.getString("EVENTEDIT_CTXT_MENU_REMOVE_SCRIPT"), new Object[]{selectedScriptName}), Support.getString("EVENTEDIT_CTXT_MHNT_REMOVE_SCRIPT"));
            } else {
                scriptMenuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRemoveScript, Support.getString("EVENTEDIT_CTXT_MENU_REMOVE_SELECTED_SCRIPTS"), Support.getString("EVENTEDIT_CTXT_MHNT_REMOVE_SELECTED_SCRIPTS"));
            }
            scriptMenuItem.setEnabled(EventEditorPanel.this._eventEditor.canRemoveSelectedScripts());
            popupMenu.addItem(scriptMenuItem);
            popupMenu.addItem(new SQLAnyMenuItem());
            popupMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdCustomizeEditor, Support.getString("EVENTEDIT_CTXT_MENE_CUSTOMIZE_EDITOR"), Support.getString("EVENTEDIT_CTXT_MHNT_CUSTOMIZE_EDITOR")));
            popupMenu.addItem(new SQLAnyMenuItem());
            // These entries use the inherited CUT, COPY, DELETE, PASTE and PROPERTIES command
            // indices, which onCommand switches on.
            SQLAnyMenuItem menuItem = new SQLAnyMenuItem(CUT, Support.ICON_CUT, Support.getString("EVENTEDIT_CTXT_MENU_CUT"), Support.getString("MHNT_CUT"));
            menuItem.setEnabled(canCutCopyDelete);
            popupMenu.addItem(menuItem);
            SQLAnyMenuItem menuItem2 = new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support.getString("EVENTEDIT_CTXT_MENU_COPY"), Support.getString("MHNT_COPY"));
            menuItem2.setEnabled(canCutCopyDelete);
            popupMenu.addItem(menuItem2);
            SQLAnyMenuItem menuItem3 = new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.getString("EVENTEDIT_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE"));
            menuItem3.setEnabled(canCutCopyDelete);
            popupMenu.addItem(menuItem3);
            popupMenu.addItem(new SQLAnyMenuItem());
            SQLAnyMenuItem menuItem4 = new SQLAnyMenuItem(PASTE, Support.ICON_PASTE, Support.getString("EVENTEDIT_CTXT_MENU_PASTE"), Support.getString("MHNT_PASTE"));
            menuItem4.setEnabled(canPaste);
            popupMenu.addItem(menuItem4);
            popupMenu.addItem(new SQLAnyMenuItem());
            popupMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString("EVENTEDIT_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));
            return popupMenu;
        }

        @Override // com.sybase.central.SCItem2
        public int getEnabledViewerToolBarButtons(Enumeration items) {
            SQLAnyEditor editor;
            if (EventEditorPanel.this._eventEditor == null || (editor = EventEditorPanel.this._eventEditor.getEditor()) == null) {
                return 0;
            }
            int commands = TOOLBAR_PROPERTIES_BUTTON;
            if (editor.canUndo()) {
                // Plain assignment here gives the same value as |=, because commands still equals
                // TOOLBAR_PROPERTIES_BUTTON at this point.
                commands = TOOLBAR_PROPERTIES_BUTTON | 128;
            }
            if (editor.canRedo()) {
                commands |= 256;
            }
            if (editor.canCutCopyDelete()) {
                commands |= 44;
            }
            if (editor.canPaste()) {
                commands |= TOOLBAR_PASTE_BUTTON;
            }
            return commands;
        }

        @Override // com.sybase.sqlanywhere.plugin.SQLAnyBaseItem, com.sybase.central.SCItem
        public int[] getEnabledContextCmdIds() {
            return EventEditorPanel.this._detailsContainer.getEnabledContextCmdIds();
        }

        @Override // com.sybase.central.SCItem3
        public void onCommand(JFrame viewerFrame, int commandIndex, Enumeration items, int methodOrCmdId) {
            switch (commandIndex) {
                case CUT:
                    EventEditorPanel.this._eventEditor.cut();
                    break;
                case COPY:
                    EventEditorPanel.this._eventEditor.copy();
                    break;
                case PASTE:
                    EventEditorPanel.this._eventEditor.paste();
                    break;
                case DELETE:
                    EventEditorPanel.this._eventEditor.delete();
                    break;
                case PROPERTIES:
                    EventEditorPanel.this._syncModelBO.onCommand(viewerFrame, commandIndex, items, methodOrCmdId);
                    break;
                case 108:
                    EventEditorPanel.this._eventEditor.redo();
                    break;
                case 109:
                    EventEditorPanel.this._eventEditor.undo();
                    break;
                case MLPluginCommandIdConstants.cmdPrint:
                    // Creates a printing dialog for the text editor titled with the model's
                    // display name and passes it, with the same title, to the editor's print call.
                    EventEditorPanel.this._eventEditor.getEditor().print(viewerFrame, EventEditorPanel.this._syncModelBO.getDisplayName(), PrintingDialog.create(viewerFrame, EventEditorPanel.this._syncModelBO.getDisplayName(), EventEditorPanel.this._eventEditor.getEditor()));
                    break;
                case MLPluginCommandIdConstants.cmdIgnoreScript:
                    EventEditorPanel.this._eventEditor.ignoreSelectedScripts();
                    break;
                case MLPluginCommandIdConstants.cmdRestoreScript:
                    EventEditorPanel.this._eventEditor.restoreSelectedScripts();
                    break;
                case MLPluginCommandIdConstants.cmdRemoveScript:
                    EventEditorPanel.this._eventEditor.removeSelectedScripts();
                    break;
                case MLPluginCommandIdConstants.cmdFindReplace:
                    EventEditorPanel.this._eventEditor.getEditor().findReplaceActionPerformed();
                    break;
                case MLPluginCommandIdConstants.cmdFindNext:
                    EventEditorPanel.this._eventEditor.getEditor().findNextActionPerformed();
                    break;
                case MLPluginCommandIdConstants.cmdGoToLine:
                    EventEditorPanel.this._eventEditor.getEditor().goToLineActionPerformed();
                    break;
                case MLPluginCommandIdConstants.cmdLanguageSQL:
                    EventEditorPanel.this._eventEditor.setSelectedScriptsLanguage(MLScriptType.SQL);
                    break;
                case MLPluginCommandIdConstants.cmdLanguageJava:
                    EventEditorPanel.this._eventEditor.setSelectedScriptsLanguage(MLScriptType.JAVA);
                    break;
                case MLPluginCommandIdConstants.cmdLanguageDotNet:
                    EventEditorPanel.this._eventEditor.setSelectedScriptsLanguage(MLScriptType.DNET);
                    break;
                case MLPluginCommandIdConstants.cmdCustomizeEditor:
                    EventEditorPanel.this._eventEditor.customize();
                    break;
                // Indices with no case here, such as the save and deploy entries of the context
                // menu, reach the sync model BO through this branch.
                default:
                    EventEditorPanel.this._syncModelBO.onCommand(viewerFrame, commandIndex, items, methodOrCmdId);
                    break;
            }
        }

        @Override // com.sybase.central.SCItem4
        public SCItem4 getDuplicateItem() {
            return this;
        }
    }

    /**
     * Profile keys and the BO references are set first, because the MLEventEditor and the
     * EventEditorItem built next both use the BO. The editor is placed at grid cell 0,0 with
     * weights 1.0 in both directions, so it takes all extra space. The status bar is built last
     * and is shown only while the panel is active.
     */
    EventEditorPanel(SyncModelBO syncModelBO) {
        super(SQLAnyPanelConstants.INSETS_NONE);
        this._generatedProfileKey = getClass().getName() + ".generated";
        this._overriddenProfileKey = getClass().getName() + ".overridden";
        this._userDefinedProfileKey = getClass().getName() + ".userDefined";
        this._syncModelBO = syncModelBO;
        // Throws ClassCastException if the BO's model is not a DatabaseSyncModel.
        this._databaseSyncModel = (DatabaseSyncModel) syncModelBO.getSyncModel();
        this._eventEditor = new MLEventEditor(this, syncModelBO);
        add(this._eventEditor, 0, 0, 0, 0, 1.0d, 1.0d, 10, 1, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        this._item = new EventEditorItem();
        this._itemArray = new EventEditorItem[]{this._item};
        this._detailsContainer = new EventEditorDetailsContainer();
        this._panelName = Support.getString("TABP_EVENTS");
        _setupStatusBarPanel();
    }

    private void _setupStatusBarPanel() {
        this._statusBarPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
        SQLAnyLabel lineTitle = new SQLAnyLabel(Support.getString("STBR_LABC_LINE"));
        this._lineLabel = new SQLAnyLabel(INITIAL_POSITION_TEXT, 4);
        SQLAnyLabel colTitle = new SQLAnyLabel(Support.getString("STBR_LABC_COLUMN"));
        this._columnLabel = new SQLAnyLabel(INITIAL_POSITION_TEXT, 4);
        int comboWidth = this._lineLabel.getFontMetrics(this._lineLabel.getFont()).stringWidth(WIDTH_SAMPLE_TEXT);
        Dimension comboSize = new Dimension(comboWidth, this._lineLabel.getPreferredSize().height);
        this._lineLabel.setPreferredSize(comboSize);
        this._columnLabel.setPreferredSize(comboSize);
        this._statusBarPanel.add(lineTitle, 0, 0, 1, 1, 1.0d, 0.0d, 13, 0, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 2);
        this._statusBarPanel.add(this._lineLabel, 1, 0, 1, 1, 0.0d, 0.0d, 13, 0, SQLAnyPanelConstants.INSETS_NONE, 0, 2);
        this._statusBarPanel.add(colTitle, 2, 0, 1, 1, 0.0d, 0.0d, 13, 0, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 2);
        this._statusBarPanel.add(this._columnLabel, 3, 0, 1, 1, 0.0d, 0.0d, 13, 0, SQLAnyPanelConstants.INSETS_NONE, 0, 2);
    }

    /**
     * Returns at once on a second call. Otherwise the editor, item and container release their
     * resources before every reference is set to null. After this, onKillActive and
     * onKillActiveNotification return early on the null editor, while the other delegating methods
     * dereference it and must not be called.
     */
    void destroy() {
        if (this._isDestroyed) {
            return;
        }
        if (this._eventEditor != null) {
            this._eventEditor.destroy();
        }
        if (this._item != null) {
            this._item.releaseResources();
        }
        if (this._detailsContainer != null) {
            this._detailsContainer.releaseResources();
        }
        this._syncModelBO = null;
        this._databaseSyncModel = null;
        this._eventEditor = null;
        this._item = null;
        this._itemArray = null;
        this._detailsContainer = null;
        this._panelName = null;
        this._viewerManager = null;
        this._statusBarPanel = null;
        this._lineLabel = null;
        this._columnLabel = null;
        this._isDestroyed = true;
    }

    SyncModelBO getSyncModelBO() {
        return this._syncModelBO;
    }

    /**
     * The model captured in the constructor; null after destroy.
     */
    DatabaseSyncModel getDatabaseSyncModel() {
        return this._databaseSyncModel;
    }

    MLEventEditor getEventEditor() {
        return this._eventEditor;
    }

    EventEditorItem getEventEditorItem() {
        return this._item;
    }

    /**
     * Tells the viewer that the single EventEditorItem is selected, which makes the item's menus
     * and toolbar state apply; called on caret moves, focus gain and each undoable edit.
     */
    void updateSelection() {
        this._viewerManager.setSelectedDetailsItems(this._itemArray);
    }

    /**
     * Builds the popup from the viewer's context menu items and registers it with the viewer
     * manager before showing it; the event source must be a JComponent because it is cast to one.
     * getEditorPopupMenu can return null when no items are available.
     */
    void showPopupMenu(MouseEvent e) {
        JPopupMenu popupMenu = getEditorPopupMenu();
        this._viewerManager.setPopupMenu(popupMenu);
        this._viewerManager.startWait();
        UIUtils.showJPopupMenu(popupMenu, (JComponent) e.getSource(), e.getPoint());
        this._viewerManager.endWait();
    }

    @Override // com.sybase.central.SCDetailsPanel2
    public void setViewerManager(SCViewerManager viewerManager) {
        this._viewerManager = viewerManager;
    }

    @Override // com.sybase.central.SCDetailsPanel2
    public void onSetActive() {
        this._eventEditor.loadFromMemory();
        _applySectionTypeColorPreferences();
        Support.getViewerSupport().setStatusBarJComponent(this._statusBarPanel, Support.getProvider());
        _restoreFocusedComponent();
        this._eventEditor.getEditor().addCaretListener(this);
        this._eventEditor.getEditor().addFocusListener(this);
        this._eventEditor.getEditor().getDocument().addUndoableEditListener(this);
        this._eventEditor.addEventEditorColorListener(this);
    }

    @Override // com.sybase.central.SCDetailsPanel2
    public void onKillActive() {
        if (this._eventEditor == null) {
            return;
        }
        this._eventEditor.getEditor().removeCaretListener(this);
        this._eventEditor.getEditor().removeFocusListener(this);
        this._eventEditor.getEditor().getDocument().removeUndoableEditListener(this);
        this._eventEditor.removeEventEditorColorListener(this);
        _saveFocusedComponent();
        Support.getViewerSupport().setStatusBarJComponent(null, Support.getProvider());
        this._eventEditor.saveToMemory();
    }

    @Override // com.sybase.central.SCDetailsPanel
    public String getPanelName() {
        return this._panelName;
    }

    @Override // com.sybase.central.SCDetailsPanel
    public void setPanelName(String name) {
        this._panelName = name;
    }

    @Override // com.sybase.central.SCDetailsPanel
    public void onOpen(SCContainer detailsContainer) {
    }

    @Override // com.sybase.central.SCDetailsPanel
    public void refresh() {
    }

    @Override // com.sybase.central.SCDetailsPanel
    public void releaseResources() {
    }

    @Override // com.sybase.central.SCDetailsPanel2
    public JComponent getJComponent() {
        return this;
    }

    @Override // com.sybase.central.SCDetailsPanel6
    public void redisplayItem(SCItem item) {
    }

    @Override // com.sybase.central.SCDetailsPanel6
    public void addItem(SCItem item) {
    }

    @Override // com.sybase.central.SCDetailsPanel6
    public void deleteItem(SCItem item) {
    }

    @Override // com.sybase.central.SCDetailsPanel7
    public boolean onKillActiveNotification() {
        if (this._syncModelBO == null || this._syncModelBO.isReverting()) {
            return true;
        }
        if (this._eventEditor == null) {
            return true;
        }
        return this._eventEditor.verify();
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public SCDetailsContainer getSCDetailsContainer() {
        return this._detailsContainer;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void selectAllItems() {
        this._eventEditor.selectAll();
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void invertSelectedItems() {
        this._eventEditor.invertSelection();
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void setSCDetailsContainer(SCDetailsContainer detailsContainer) {
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void selectFirstItem() {
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public boolean selectItemByName(String itemName) {
        return false;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public Icon getIcon() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void deselectAllItems() {
        this._eventEditor.deselectAll();
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public boolean areResourcesReleased() {
        return this._isDestroyed;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public String[] getColumnNames() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public String[] getColumnNameHints() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public char[] getColumnMnemonics() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public int[] getColumnMnemonicIndexes() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public int getSortedColumn() {
        return 0;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public void onCommand(int commandIndex, int methodOrCmdId) {
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public String getStatusBarText() {
        return null;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public int getNumberOfObjects() {
        return -1;
    }

    @Override // com.sybase.central.SCDetailsPanel8
    public int getNumberOfSelectedObjects() {
        return -1;
    }

    @Override // javax.swing.event.CaretListener
    public void caretUpdate(CaretEvent e) {
        updateSelection();
        _updateLineAndColumnLabel(e.getDot());
    }

    @Override // java.awt.event.FocusListener
    public void focusGained(FocusEvent focusEvent) {
        updateSelection();
    }

    @Override // java.awt.event.FocusListener
    public void focusLost(FocusEvent focusEvent) {
    }

    @Override // javax.swing.event.UndoableEditListener
    public void undoableEditHappened(UndoableEditEvent undoableEditEvent) {
        updateSelection();
    }

    @Override // com.sybase.sqlanywhere.util.SQLAnyEditorPopupMenuGenerator
    public JPopupMenu getEditorPopupMenu() {
        if (this._viewerManager != null) {
            JMenuItem[] menuItems = this._viewerManager.buildContextMenuItems();
            if (menuItems != null) {
                JPopupMenu popupMenu = new JPopupMenu(null);
                for (JMenuItem menuItem : menuItems) {
                    if (null == menuItem) {
                        popupMenu.addSeparator();
                    } else {
                        popupMenu.add(menuItem);
                    }
                }
                return popupMenu;
            }
            return null;
        }
        return null;
    }

    @Override // com.sybase.mobilink.plugin.MLEventEditorColorListener
    public void colorChanged(MLEventEditorColorEvent event) {
        byte type = event.getType();
        Color color = event.getColor();
        String key = null;
        switch (type) {
            case 0:
                key = this._generatedProfileKey;
                break;
            case 1:
                key = this._overriddenProfileKey;
                break;
            case 2:
                key = this._userDefinedProfileKey;
                break;
        }
        if (key != null) {
            _profile.writeString(key, SQLAnyUtils.buildProfileIntegerList(new int[]{color.getRed(), color.getGreen(), color.getBlue()}));
        }
    }

    /**
     * Each of the three colors is applied only if its stored value is valid; a missing or invalid
     * entry leaves the editor's color for that section type unchanged.
     */
    private void _applySectionTypeColorPreferences() {
        Color generatedColor = _getSectionTypeColorPreference(this._generatedProfileKey);
        if (generatedColor != null) {
            this._eventEditor.setSectionTypeColor((byte) 0, generatedColor);
        }
        Color overriddenColor = _getSectionTypeColorPreference(this._overriddenProfileKey);
        if (overriddenColor != null) {
            this._eventEditor.setSectionTypeColor((byte) 1, overriddenColor);
        }
        Color userDefinedColor = _getSectionTypeColorPreference(this._userDefinedProfileKey);
        if (userDefinedColor != null) {
            this._eventEditor.setSectionTypeColor((byte) 2, userDefinedColor);
        }
    }

    /**
     * Returns null when the key is absent, when the stored list does not hold exactly three
     * integers, or when any of them is outside 0 to 255; a list parsing to {12, 300, 5} yields
     * null because 300 is above 255, while {12, 30, 5} yields that color.
     */
    private Color _getSectionTypeColorPreference(String key) {
        String str = _profile.readString(key);
        if (str != null) {
            int[] rgb = SQLAnyUtils.parseProfileIntegerList(str);
            if (rgb.length == 3) {
                for (int currentValue : rgb) {
                    if (currentValue < 0 || currentValue > 255) {
                        return null;
                    }
                }
                return new Color(rgb[0], rgb[1], rgb[2]);
            }
            return null;
        }
        return null;
    }

    /**
     * Records whatever component owns keyboard focus when the panel is deactivated, which may be
     * null or a component outside this panel.
     */
    private void _saveFocusedComponent() {
        this._prevFocusedComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }

    /**
     * Nothing is queued when no focus owner was recorded. The focus request runs through
     * invokeLater, so it happens after the events already queued on the event dispatch thread.
     */
    private void _restoreFocusedComponent() {
        if (this._prevFocusedComponent == null) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                EventEditorPanel.this._prevFocusedComponent.requestFocusInWindow();
            }
        });
    }

    private void _updateLineAndColumnLabel(int caretPosition) {
        Point lineAndColumn = this._eventEditor.getEditor().getCaretLineAndColumn(caretPosition);
        this._lineLabel.setText(String.valueOf(lineAndColumn.y));
        this._columnLabel.setText(String.valueOf(lineAndColumn.x));
    }
}
