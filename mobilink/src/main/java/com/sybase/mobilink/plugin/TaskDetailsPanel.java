/*
 * Shows a task's commands as a one-column Swing table and edits the selected row in a borderless
 * dialog that floats exactly over that row. The constructors choose a remote task, which is
 * editable when a task exists, or a deployed task, which is read-only; init then reduces the
 * schema-name commands to a single one and builds the table, the row header and the scroll pane.
 * Each selection change in CommandTable runs CellEditorDialog: it saves the row being left into
 * its Command, loads the new row, and rebuilds its parameter rows for that command type. The
 * dialog is kept placed and sized as the viewport or window moves, the edited row grows to its
 * height, and CommandRenderer paints a snapshot of it into that row. A null row value stands for a
 * command whose type is not chosen yet, and it becomes a real Command in saveCommand. Toolbar and
 * context-menu commands arrive through TaskDetailsSCItem, while releaseResources and
 * releaseAllResources store the SQL editor height and detach the listeners.
 */
package com.sybase.mobilink.plugin;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;
import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.NativeSupport;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.EmbeddedMnemonic;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.ResizableScrollPane;
import com.sybase.util.ResizableScrollPaneEvent;
import com.sybase.util.ResizableScrollPaneListener;
import com.sybase.util.SybButton;
import com.sybase.util.SybChangeNotificationListener;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybLabel;
import com.sybase.util.SybListSelectionModel;
import com.sybase.util.SybRowHeader;
import com.sybase.util.SybToolBarButton;
import com.sybase.util.UIUtils;
import com.sybase.util.UserDataComboBox;

import welredex.ml.admin.Command;
import welredex.ml.admin.Command.ActionOnFailure;
import welredex.ml.admin.Command.CommandType;
import welredex.ml.admin.CreateDBCommand;
import welredex.ml.admin.FileCopyCommand;
import welredex.ml.admin.FileDeleteCommand;
import welredex.ml.admin.FileRenameCommand;
import welredex.ml.admin.FileTransferCommand;
import welredex.ml.admin.FileTransferCommand.TransferDirection;
import welredex.ml.admin.OSCommand;
import welredex.ml.admin.PromptCommand;
import welredex.ml.admin.SQLScriptCommand;
import welredex.ml.admin.SchemaNameCommand;
import welredex.ml.admin.SyncCommand;
import welredex.ml.admin.Task;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/*
 * Details panel that lists and edits the commands of a remote task or a deployed task.
 */
class TaskDetailsPanel implements SCDetailsPanel8, ChangeListener, FocusListener, MouseListener
{
    // Profile keys for the last imported SQL file and the SQL editor height
    private static final String STR_SAVE_LAST_IMPORT_SQL_FILE = TaskDetailsPanel.class.getSimpleName() + ".lastSQLImportFile";
    /**
     * Read and written only by handleImportSQL; it holds the parent directory of the last imported
     * file, while the file key holds only the bare file name from getName, so the chooser needs
     * both to preselect the file.
     */
    private static final String STR_SAVE_LAST_IMPORT_SQL_DIRECTORY = TaskDetailsPanel.class.getSimpleName() + ".lastSQLImportDirectory";
    /**
     * Written by releaseResources and read by init; the value is a decimal string and is raised to
     * MINIMUM_SQL_EDITOR_HEIGHT when loaded, so a hand-edited small value cannot shrink the
     * editor.
     */
    private static final String STR_SAVE_LAST_SQL_EDITOR_HEIGHT = TaskDetailsPanel.class.getSimpleName() + ".lastSQLEditorHeight";

    // BOs
    private RemoteTaskBO _remoteTaskBO;
    /**
     * The constructors set one of the two BOs and null the other; many branches test _remoteTaskBO
     * != null to mean an editable remote task and otherwise fall back to the deployed one.
     */
    private DeployedTaskBO _deployedTaskBO;

    // The underlying task
    private Task _task;
    /**
     * Set by init only when the project still has remote database info for the task's class name;
     * the Create Database editor uses it to suggest a file name, so null means no suggestion is
     * filled in.
     */
    private String _remoteDatabaseClassName = null;
      
    // GUI objects
    private SQLAnyGridBagPanel _panel = null;
    private CommandTable _table = null;
    private SybListSelectionModel _listSelectionModel = null;
    private SybRowHeader _rowHeader = null;
    private JScrollPane _scrollPane = null;
    /**
     * Rows hold Command objects, or null for the placeholder row of a command whose type has not
     * been picked; schema-name commands never get a row.
     */
    private CommandTableModel _model = null;
    /**
     * True only when the task's remote database still exists in the project and the project type
     * is ULTRALITE; it selects the fixed collation list, the .udb suggestion and the absence of
     * the NCHAR collation row.
     */
    private boolean _isUltraLite;
    private TaskDetailsContainer _detailsContainer = null;
    /**
     * Stands for the whole panel in the viewer's selection: updateToolbarButtons and showPopupMenu
     * hand it to the viewer manager, and it receives the toolbar and menu commands.
     */
    private TaskDetailsSCItem _scItem = null;
    
    private SCViewerManager _viewerManager = null;
    /**
     * Set by onSetActive and cleared by onKillActive; CommandTable.valueChanged only makes the
     * editor dialog visible while this is true.
     */
    private boolean _isActive = false;
    
    /**
     * Set as the last step of releaseAllResources and reported by areResourcesReleased.
     */
    private boolean _isDestroyed;
    
    // Minimum height of the SQL editor
    final private static int MINIMUM_SQL_EDITOR_HEIGHT = 225;
    /**
     * Height in pixels given to the SQL editor of every SQL command in this panel; the resize-box
     * listener adds each accepted change to it and releaseResources stores it in the profile.
     */
    private int _defaultSQLEditorHeight = MINIMUM_SQL_EDITOR_HEIGHT;
    
    // Construct a panel for a deployed task
    TaskDetailsPanel(DeployedTaskBO bo, Task task)
    {
        _deployedTaskBO = bo;
        _remoteTaskBO = null;
        _task = task;

        _detailsContainer = new TaskDetailsContainer(Support.getString("TABP_COMMANDS"), bo);
        // A deployed task is always shown read-only: init(false) makes the table model and
        // therefore every editor dialog non-editable.
        init(false);
    }

    // Construct a panel for a remote task
    TaskDetailsPanel(RemoteTaskBO bo, Task task, boolean editable)
    {
        _remoteTaskBO = bo;
        _deployedTaskBO = null;
        _task = task;
        // With no task there is nothing to edit, so editability is forced off; init also skips
        // database detection and schema normalization when _task is null.
        if (task == null) {
            editable = false;
        }

        // The container must exist before init, because init creates _scItem inside it.
        _detailsContainer = new TaskDetailsContainer(Support.getString("TABP_COMMANDS"), bo);
        init(editable);
    }
    
    /**
     * Shared setup for both constructors: it detects the remote database type, rewrites the task's
     * schema-name commands, then builds the table UI and restores the SQL editor height. It must
     * run after _task and the BO fields are set, since the table model constructor reads _task and
     * the detection reads the BO.
     */
    private void init(boolean editable)
    {
        // The item gets an empty name; it only serves as the panel's selected details item and
        // command target.
        _scItem = new TaskDetailsSCItem("", _detailsContainer);
        
        // Check to see whether the remote database involved with this task is an UltraLite database
        // or if the remote database no longer exists.
        _isUltraLite = false;
        if (_task != null) {
            ProjectBO pbo;
            // The ancestor ProjectBO supplies the project whose remote database info decides
            // _isUltraLite and _remoteDatabaseClassName.
            if (_remoteTaskBO != null) {
                pbo = (ProjectBO) _remoteTaskBO.getAncestor(ProjectBO.class);
            } else {
                pbo = (ProjectBO) _deployedTaskBO.getAncestor(ProjectBO.class);
            }

            String remoteDBClassName = _task.getRemoteDBClassName();
            // When the project no longer knows the task's remote database class, both fields keep
            // their defaults: _isUltraLite false and _remoteDatabaseClassName null.
            if (pbo.getProject().getRemoteDatabaseInfo(remoteDBClassName) != null) {
                _isUltraLite = pbo.getProject().getRemoteDatabaseType() == Project.Type.ULTRALITE;
                _remoteDatabaseClassName = remoteDBClassName;
            }
        }
        
        // Perform some data normalization
        if (_task != null) {
            // Put the (last) schema command at the end
            int nCommands = _task.getCommandCount();
            String schemaName = null;
            // This first pass only records the new schema name of the last SchemaNameCommand in
            // the task, because each later match overwrites the name found earlier.
            for (int ii = 0; ii < nCommands; ++ii) {
                Command command = _task.getCommand(ii);
                if (command instanceof SchemaNameCommand) {
                    schemaName = ((SchemaNameCommand) command).getNewSchemaName();
                }
            }
            // Example: commands [Schema a, SQL, Schema b, Sync] give schemaName b; since the last
            // command is Sync, every schema command from index 3 downward is removed and one
            // carrying b is created through newSchemaNameCommand, leaving a single schema command.
            if (schemaName != null) {
                // Remove all other schema commands
                boolean needToAddSchemaCommand;
                int index;
                
                // If the last command already is a schema command it is kept, given the name just
                // found (its own), and the removal scan starts one position before it.
                Command command = _task.getCommand(nCommands - 1);
                if (command instanceof SchemaNameCommand) {
                    needToAddSchemaCommand = false;
                    ((SchemaNameCommand) command).setNewSchemaName(schemaName);
                    index = nCommands - 2;
                } else {
                    needToAddSchemaCommand = true;
                    index = nCommands - 1;
                }
                // Scanning downward means removeCommand never shifts an index that has not been
                // visited yet.
                for (int ii = index; ii >= 0; --ii) {
                    command = _task.getCommand(ii);
                    if (command instanceof SchemaNameCommand) {
                        _task.removeCommand(command);
                    }
                }
                
                if (needToAddSchemaCommand) {
                    SchemaNameCommand newCommand = _task.newSchemaNameCommand();
                    newCommand.setNewSchemaName(schemaName);
                }
            }
        }

        // Build UI
        _panel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

        // The model copies the task's commands into rows at construction, so the normalization
        // above must finish first or removed schema commands would still be referenced.
        _model = new CommandTableModel(editable);
        _table = new CommandTable(_model);
        // The table, the scroll pane and the row header all route popup triggers to showPopupMenu,
        // which treats a scroll-pane source as a click on the empty area below the rows.
        _table.addMouseListener(this);

        _listSelectionModel = new SybListSelectionModel();
        // A SybListSelectionModel is used because CellEditorDialog registers itself as its
        // change-notification listener and answers false from notifyChange when the command being
        // left cannot be saved.
        _table.setSelectionModel(_listSelectionModel);

        _scrollPane = new JScrollPane(_table, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        _scrollPane.addMouseListener(this);
        // Each viewport change, such as scrolling, calls stateChanged, which moves the floating
        // editor dialog along with its row.
        _scrollPane.getViewport().addChangeListener(this);

        // The row header shows 1-based row numbers; CommandTable.setRowHeight mirrors every row
        // height into it so the numbers stay aligned with tall edited rows.
        _rowHeader = new MyRowHeader(_table);
        _rowHeader.addMouseListener(this);
        _scrollPane.setRowHeaderView(_rowHeader);

        _panel.add(_scrollPane, 0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                        SQLAnyPanelConstants.INSETS_NONE);
        
        // Restore the default height of the SQL Command Editor, if legal
        String defaultSQLEditorHeight = Support.getProfile().readString(STR_SAVE_LAST_SQL_EDITOR_HEIGHT);
        // Example: a stored "180" becomes 225 through Math.max, "300" stays 300, and text that
        // does not parse leaves the default of 225.
        if (defaultSQLEditorHeight != null && !defaultSQLEditorHeight.isEmpty()) {
            try {
                _defaultSQLEditorHeight = Math.max(Integer.parseInt(defaultSQLEditorHeight),
                                                   MINIMUM_SQL_EDITOR_HEIGHT);
            } catch (NumberFormatException ex) {
                // It is OK if the above throws; leave the default value as-is
            }
        }
    }

    public DeployedTaskBO getDeployedTaskBO()
    {
        return _deployedTaskBO;
    }

    /**
     * Called when the host releases the panel; unlike releaseAllResources it keeps the table and
     * its listeners, and it hides the editor dialog without saving its fields.
     */
    public void releaseResources()
    {
        // Save the last known height of the SQL Command Editor, and
        // hide any active CellEditorDialogs.
        Support.getProfile().writeString(STR_SAVE_LAST_SQL_EDITOR_HEIGHT,
                                         Integer.toString(_defaultSQLEditorHeight));
        if (_table != null) {
            _table.hideEditorDialog(false);
        }
    }

    /**
     * Full teardown: detaches this panel from the viewport, row header and table, hides the editor
     * without saving, releases the container and item, and marks the panel destroyed. Later Swing
     * callbacks check _table or _scrollPane for null because events can still arrive afterwards.
     */
    void releaseAllResources()
    {
        if (_scrollPane != null) {
            // The viewport listener is removed before _scrollPane is nulled, since stateChanged
            // dereferences _scrollPane without a null check.
            _scrollPane.getViewport().removeChangeListener(this);
            _scrollPane = null;
        }

        _panel = null;
        if (_rowHeader != null) {
            _rowHeader.removeMouseListener(this);
            _rowHeader = null;
        }

        _remoteTaskBO = null;
        _deployedTaskBO = null;
        _viewerManager = null;

        if (_table != null) {
            _table.removeMouseListener(this);
            // hideEditorDialog(false) runs while _table is still set, so the dialog is hidden and
            // released before the table reference is dropped.
            _table.hideEditorDialog(false);
            _table = null;
        }

        if (_detailsContainer != null) {
            _detailsContainer.releaseResources();
            _detailsContainer = null;
        }

        if (_scItem != null) {
            _scItem.releaseResources();
            _scItem = null;
        }
        _isDestroyed = true;
    }

    void selectCommand(int commandNumber)
    {
        // The number is a table row index; schema-name commands have no row, so it can differ from
        // the command's position in the task. Out-of-range numbers are ignored.
        final int nCommands = _table.getRowCount();
        if (commandNumber >= 0 && commandNumber < nCommands) {

            // Defer the row selection until the pending events have been processed
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Deferring lets pending events settle first; setting the selection then fires
                    // valueChanged, which loads that command into the editor dialog.
                    _table.setRowSelectionInterval(commandNumber, commandNumber);
                }
            });
        }
    }

    private void updateToolbarButtons()
    {
        if (_table == null) {
            // Not initialized, or already released
            return;
        }        
        if (_remoteTaskBO != null) {
            // An editable remote task reports _scItem as the selected details item so the viewer
            // can ask it which commands are enabled; a deployed task reports no selection.
            _viewerManager.setSelectedDetailsItems(new SCItem[] { _scItem });
        } else {
            _viewerManager.setSelectedDetailsItems(null);
        }                
    }

    public void setViewerManager(SCViewerManager viewerManager)
    {
        _viewerManager = viewerManager;
    }

    public void setPanelName(String panelName)
    {
        // no-op
    }

    public void refresh()
    {
        // no-op
    }

    public void onSetActive()
    {
        // Set before any row is selected, because valueChanged only shows the editor dialog while
        // _isActive is true.
        _isActive = true;
        if (_model.getRowCount() == 0) {
            // An empty task gets a placeholder row at once, so the user sees an editor with the
            // command type chooser.
            _model.addInsertionRow();

            // Select the first row (which best be the insertion row)
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    if (_table != null && _table.getRowCount() > 0) {
                        // Force the firing of ListSelectionEvent, which will cause the row editor dialog
                        // to display on top of the newly-inserted row
                        _table.setRowSelectionInterval(0, 0);
                    }
                }
            });
        }
        else if (_table != null) {
            // Otherwise the editor dialog hidden by an earlier deactivation is shown again over
            // its row, or row 0 is selected if no row was being edited.
            _table.restoreEditorDialog();
        }

        if (_table != null) {
            // Added here and removed in onKillActive, so focusGained refreshes the toolbar state
            // only while the panel is active.
            _table.addFocusListener(this);
        }
    }

    public void onOpen(SCContainer container)
    {
        // no-op
    }

    public void onKillActive()
    {
        if (_table != null) {
            _table.removeFocusListener(this);
        }
        _isActive = false;
    }

    public String getPanelName()
    {
        return Support.getString("TABP_COMMANDS");
    }

    public void redisplayItem(SCItem item)
    {
        // no-op
    }

    public JComponent getJComponent()
    {
        return _panel;
    }

    public void deleteItem(SCItem item)
    {
        // no-op
    }

    public void addItem(SCItem item)
    {
        // no-op
    }

    public boolean onKillActiveNotification()
    {
        boolean rc = true;
        if (_table != null) {
            // The result is false when the visible editor's command could not be saved; with no
            // table, leaving the panel is allowed.
            rc = _table.hideEditorDialog(true);
        }
        return rc;
    }

    public void setSCDetailsContainer(SCDetailsContainer container)
    {
        // no-op
    }

    public void selectFirstItem()
    {
        // no-op
    }

    public void selectAllItems()
    {
        // no-op
    }

    public void invertSelectedItems()
    {
        // no-op
    }

    public SCDetailsContainer getSCDetailsContainer()
    {
        return _detailsContainer;
    }

    public Icon getIcon()
    {
        // no-op
        return null;
    }

    public boolean selectItemByName(String name)
    {
        // no-op
        return false;
    }

    public void deselectAllItems()
    {
        // no-op
    }

    public boolean areResourcesReleased()
    {
        return _isDestroyed;
    }

    public String[] getColumnNames()
    {
        // no-op
        return null;
    }

    public String[] getColumnNameHints()
    {
        // no-op
        return null;
    }

    public char[] getColumnMnemonics()
    {
        // no-op
        return null;
    }

    public int[] getColumnMnemonicIndexes()
    {
        // no-op
        return null;
    }

    public int getSortedColumn()
    {
        // no-op
        return 0;
    }

    // NOTE! this is not a Toolbar command handler; see
    // TaskDetailsSCItem.
    public void onCommand(int index, int key)
    {
        // no-op
    }

    public String getStatusBarText()
    {
        String text = null;
        if (_table != null) {
            // Counts table rows, which include the placeholder row when present and exclude
            // schema-name commands. Example: 1 row picks the singular message key, while 0 or 2
            // rows pick the plural one.
            int nCommands = _table.getRowCount();
            String format = Support.getString(nCommands == 1 ? "TASKCMDEDIT_STATUS_N_COMMAND"
                            : "TASKCMDEDIT_STATUS_N_COMMANDS");
            text = MessageText.format(format, new Object[] { nCommands });
        }
        return text;
    }

    public int getNumberOfObjects()
    {
        // no-op
        return -1;
    }

    public int getNumberOfSelectedObjects()
    {
        // no-op
        return -1;
    }

    // ---------- methods ----------
    
    boolean save()
    {
        // True when there is no table or no visible editor; otherwise it reflects saving the
        // edited command and then the remote task BO.
        boolean rc = true;
        if (_table != null) {
            rc = _table.save();
        }
        return rc;
    }

    // Command ids that are enabled for the current selection
    private int[] getEnabledContextCmdIds()
    {
        // Add is always enabled; delete needs a selection; move up needs a row above it and move
        // down a row below it. Example: with 3 rows and row 2 selected the ids are add, delete and
        // move up.
        int index = _table.getSelectedRow();

        ArrayList<Integer> cmdList = new ArrayList<Integer>();
        cmdList.add(MLPluginCommandIdConstants.cmdAddTaskCommand);
        if (index != -1) {
            cmdList.add(MLPluginCommandIdConstants.cmdDeleteTaskCommand);
            if (index > 0) {
                cmdList.add(MLPluginCommandIdConstants.cmdMoveTaskCommandUp);
            }
            if (index < _table.getRowCount() - 1) {
                cmdList.add(MLPluginCommandIdConstants.cmdMoveTaskCommandDown);
            }
        }

        // The boxed list is copied into a primitive array because the viewer API takes an int[].
        int cmds[] = new int[cmdList.size()];
        for (int ii = 0; ii < cmdList.size(); ++ii) {
            cmds[ii] = cmdList.get(ii);
        }
        return cmds;
    }

    // ---------- MouseListener implementations ----------

    public void mouseClicked(MouseEvent ev)
    {
    }

    public void mouseEntered(MouseEvent ev)
    {
    }

    public void mouseExited(MouseEvent ev)
    {
    }

    public void mouseReleased(MouseEvent ev)
    {
        // Popup triggers are tested on both press and release because platforms differ on which of
        // the two events carries the trigger.
        if (ev.isPopupTrigger()) {
            ev.consume();
            showPopupMenu(ev);
        }
    }

    public void mousePressed(MouseEvent ev)
    {
        if (ev.isPopupTrigger()) {
            ev.consume();
            showPopupMenu(ev);
        }
    }

    private void showPopupMenu(MouseEvent ev)
    {
        // The viewer manager gets no selection for a click in the empty area and _scItem for a
        // click on a row or in the editor, then builds the menu items from that state.
        Component source = (Component) ev.getSource();
        Point point;
        if (source instanceof JScrollPane) {
            // Clicked outside of the rows
            _viewerManager.setSelectedDetailsItems(null);
            // The point is converted into table coordinates, because the menu is always shown
            // relative to _table.
            point = SwingUtilities.convertPoint(source, ev.getPoint(), _table);
        } else {
            _viewerManager.setSelectedDetailsItems(new SCItem[] { _scItem });
            point = ev.getPoint();
            int row = _table.rowAtPoint(point);
            if (_table.getSelectedRow() != row) {
                // Select the clicked row and anchor the menu on it
                _table.setRowSelectionInterval(row, row);
                // The menu is anchored at the left edge and vertical middle of the newly selected
                // row. Example: a row rectangle at y 40 with height 20 gives a point at y 50.
                Rectangle rowRect = _table.getCellRect(row, 0, true);
                point.x = rowRect.x;
                point.y = rowRect.y + rowRect.height / 2;
            }
        }

        JPopupMenu menu = new JPopupMenu();
        JMenuItem[] items = _viewerManager.buildContextMenuItems();
        // A null entry in the built items becomes a separator; when the manager returns no items,
        // no menu is shown.
        if (items != null) {
            for (int ii = 0; ii < items.length; ++ii) {
                if (items[ii] != null) {
                    menu.add(items[ii]);
                } else {
                    menu.addSeparator();
                }
            }
            UIUtils.showJPopupMenu(menu, _table, point);
        }
    }

    // ---------- FocusListener implementations ----------

    public void focusGained(FocusEvent e)
    {
        // Focus on the table is the trigger for republishing _scItem as the selected item, so
        // toolbar buttons track this panel again.
        updateToolbarButtons();
    }

    public void focusLost(FocusEvent e)
    {
        // no-op
    }

    // ---------- ChangeListener implementation ----------

    // Keep the editor dialog over its row while the viewport scrolls
    public void stateChanged(ChangeEvent e)
    {
        // Only viewport changes matter, and only while a dialog exists; the dialog is a separate
        // window and would otherwise stay put while its row scrolls.
        if (e.getSource() == _scrollPane.getViewport() && _table != null && _table._editorDialog != null) {
            _table.repositionEditorDialog();
        }
    }

    // ---------- class CommandTable ----------
    
    private class CommandTable extends JTable implements ComponentListener
    {
        /**
         * Set only during columnMarginChanged, so removeEditor skips the editor removal that
         * JTable would do while a column is resized.
         */
        private boolean _ignoreRemoveEditor = false;
        /**
         * Set around model changes such as addCommand, so the selection events they cause do not
         * save or reload the editor dialog.
         */
        private boolean _ignoreValueChanged;
        /**
         * Created on the first selection once the table has a window, and dropped by
         * hideEditorDialog; CommandRenderer and stateChanged also read it.
         */
        private CellEditorDialog _editorDialog = null;
        /**
         * The row the dialog covers and whose height was enlarged, or -1; hideEditorDialog and
         * valueChanged use it to shrink that row back.
         */
        private int _editorDialogRow = -1;

        CommandTable(CommandTableModel model)
        {
            super(model);

            // Single selection matters because the one editor dialog always follows
            // getSelectedRow.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setDefaultRenderer(Object.class, new CommandRenderer());
            getTableHeader().setReorderingAllowed(false);

            // Map the arrow keys for scrolling
            InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            // Table-level bindings that apply while the table or a descendant has focus; the
            // editor dialog's panel has its own bindings for the same keys.
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "selectPreviousRow");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), "scrollUpChangeSelection");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "selectNextRow");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), "scrollDownChangeSelection");
        }

        boolean canMoveCommandUp()
        {
            // Mirrors the enabled state of the dialog's Move Up button, which loadCommand sets;
            // false when no dialog exists.
            return _editorDialog != null && _editorDialog.canMoveUp();
        }

        void moveCommandUp()
        {
            if (_editorDialog != null) {
                _editorDialog.moveRowUp();
            }
        }

        boolean canMoveCommandDown()
        {
            return _editorDialog != null && _editorDialog.canMoveDown();
        }

        void moveCommandDown()
        {
            if (_editorDialog != null) {
                _editorDialog.moveRowDown();
            }
        }

        void addCommand()
        {
            int index = -1;
            
            // If the visible editor still has no type chosen, adding beeps and does nothing, so
            // untyped placeholder rows do not pile up; a command whose save fails also blocks the
            // add.
            if (_editorDialog != null && _editorDialog.isVisible()) {
                if (_editorDialog.isCommandTypeUnselected()) {
                    Toolkit.getDefaultToolkit().beep();
                    return;
                } else if (!_editorDialog.saveCommand()) {
                    return;
                }
            }

            // Add a new row and select it. Try and put it after the current selection. If nothing is
            // selected, then add it as the last command
            index = getSelectedRow();
            // Example: with 4 rows and row 1 selected the placeholder goes to index 2; with no
            // selection it goes to index 4, the end.
            if (index == -1) {
                index = getRowCount();
            } else {
                ++index;
            }
            _model.addInsertionRow(index);
            // Selecting the new row fires valueChanged, which loads the null command and shows the
            // type chooser.
            setRowSelectionInterval(index, index);
        }

        void deleteCommand()
        {
            // Deletes the command under the dialog, which is not necessarily the selected row, and
            // does nothing when no dialog exists.
            if (_editorDialog != null) {
                int index = _editorDialogRow;
                // The row is captured first because hideEditorDialog resets _editorDialogRow to -1
                // for remote tasks.
                Command command = (Command) _model.getValueAt(index, 0);

                hideEditorDialog(false);
                // Suppresses valueChanged while the row is removed, since the dialog has just been
                // hidden and released.
                _ignoreValueChanged = true;
                _model.deleteCommand(command);
                _ignoreValueChanged = false;

                // Select a reasonable row
                int nRows = getRowCount();
                // Example: deleting the last of 5 rows (index 4) leaves 4 rows, so the index is
                // clamped to 3; deleting row 1 selects the row that moved up into index 1.
                if (nRows > 0) {
                    if (index >= nRows) {
                        index = nRows - 1;
                    }
                    setRowSelectionInterval(index, index);
                }
            }
        }

        // Hides the editor dialog, saving first if requested; returns false if saving failed
        boolean hideEditorDialog(boolean save)
        {
            boolean ok = true;

            if (_editorDialog != null && _editorDialog.isVisible()) {
                // For a remote task a failed save leaves the dialog visible and makes the method
                // return false; the placeholder row is removed in either case.
                if (_remoteTaskBO != null) {
                    if (save) {
                        ok = save();
                    }
                    if (ok) {
                        // Only remove our container listener if everything checks out
                        _editorDialog.getParent().removeComponentListener(this);

                        _editorDialog.setVisible(false);
                        _editorDialog.releaseResources();
                        _editorDialog = null;
                        if (_editorDialogRow != -1) {
                            // The row returns to the table's default height now that nothing
                            // floats over it.
                            setRowHeight(_editorDialogRow, getRowHeight());
                            _editorDialogRow = -1;
                        }
                    }
                    _model.removeInsertionRow();
                } else {
                    // We're for a deployed task, which is read-only. So save() is not valid.
                    // Remove the container listener regardless of how we got here.

                    _editorDialog.getParent().removeComponentListener(this);

                    // A deployed task's dialog is always hidden and released, because there is
                    // nothing to save.
                    _editorDialog.setVisible(false);
                    _editorDialog.releaseResources();
                    _editorDialog = null;
                }
            }
            return ok;
        }

        boolean save()
        {
            boolean ok;
            // Order matters: an untyped placeholder counts as success without touching the task;
            // otherwise the dialog's fields are written into the Command first and only then is
            // the remote task BO saved.
            if (_editorDialog != null && _editorDialog.isVisible()) {
                // Don't save the contents if no type has been chosen
                ok = _editorDialog.isCommandTypeUnselected() || (_editorDialog.saveCommand() && _remoteTaskBO.save());
            } else {
                ok = true;
            }
            return ok;
        }

        // Only called by onSetActive()
        void restoreEditorDialog()
        {
            // Re-shows the existing dialog at the row's current screen position, since the panel
            // may have moved or scrolled while inactive.
            if (_editorDialogRow != -1 && _editorDialog != null) {
                repositionEditorDialog();
                _editorDialog.setVisible(true);
            } else if (getRowCount() > 0) {
                // No row is being edited, so select the first item once pending events are processed
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        // Clearing first makes selecting row 0 a real selection change even if row
                        // 0 was already selected, so valueChanged runs and opens the editor.
                        clearSelection();
                        setRowSelectionInterval(0, 0);
                    }
                });
            }
        }

        // Overridden because _rowHeader needs to be informed of any height change
        public void setRowHeight(int row, int rowHeight)
        {
            super.setRowHeight(row, rowHeight);
            // Keeps the row header's row heights equal to the table's so each row number stays
            // beside its row.
            _rowHeader.setRowHeight(row, rowHeight);
        }

        // Overridden to suppress the call to removeEditor() that JTable makes when a column is resized
        public void columnMarginChanged(ChangeEvent e)
        {
            // The flag is reset right after the call, so removeEditor behaves normally outside a
            // column resize.
            _ignoreRemoveEditor = true;
            super.columnMarginChanged(e);
            _ignoreRemoveEditor = false;
        }

        // Overridden to restore the height of the editing row when the editor goes away
        public void removeEditor()
        {
            if (!_ignoreRemoveEditor) {
                // The editing row is read before super.removeEditor clears it, then that row is
                // set back to the default height.
                int index = getEditingRow();
                super.removeEditor();
                setRowHeight(index, getRowHeight());
            }
        }

        // Overridden to handle the row editor
        public void valueChanged(ListSelectionEvent e)
        {
            // Runs for every selection event after JTable's own handling. The flow is: settle the
            // command shown in the dialog, restore the previous row's height, then load the
            // selected command into the dialog, place it over the row and enlarge the row to the
            // dialog's height.
            super.valueChanged(e);
            
            if (_ignoreValueChanged) {
                return;
            }
            Window window = SwingUtilities.windowForComponent(this);
            // Selection events can arrive before the table is in a window; the dialog needs a
            // window as owner, so nothing is done then.
            if (window == null) {
                // Not displayed yet
                return;
            }
            if (getRowCount() == 0) {
                return;
            }

            int row = getSelectedRow();
            if (row == -1) {
                return;
            }

            // Save the current command 
            if (_editorDialog != null && _editorDialog.isVisible()) {
                // Leaving an untyped placeholder discards it; if a typed command fails to save,
                // the method returns before loading anything, so the dialog keeps the command it
                // had.
                if (_editorDialog.isCommandTypeUnselected()) {
                    _model.removeInsertionRow();
                } else if (!_editorDialog.saveCommand()) {
                    return;
                }
            }

            // The previously edited row shrinks back before a new row is enlarged, so at most one
            // row is tall at a time.
            if (_editorDialogRow != -1) {
                setRowHeight(_editorDialogRow, getRowHeight());
                _editorDialogRow = -1;
            }

            // Remember the focus owner so that focus can be given back to it after the
            // row editor has been shown, unless it is inside the row editor itself.
            KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            // The focus owner is remembered so focus can be handed back after the dialog is shown;
            // focus inside the editor dialog is dropped because its contents are about to be
            // replaced.
            Component compOnWindow = kfm.getFocusOwner();
            if (compOnWindow != null) {
                // Filter out our row editor, if present
                Window parent = SwingUtilities.getWindowAncestor(compOnWindow);
                if (parent instanceof CellEditorDialog) {
                    compOnWindow = null;
                }
            }

            // The row is read again because removing the placeholder above can shift or clear the
            // selection.
            int nRows = getRowCount();
            row = getSelectedRow();
            if (nRows > 0 && row != -1) {
                // Create the row editor if necessary
                if (_editorDialog == null) {
                    // The dialog is owned by the table's window; listening to that window's moves
                    // and resizes keeps the dialog aligned through componentMoved and
                    // componentResized.
                    _editorDialog = new CellEditorDialog(window, this);
                    window.addComponentListener(this);
                }

                // Position popup over the selected row
                _editorDialogRow = row;
                // loadCommand packs the dialog, so it must come before positioning and row sizing,
                // which both read the dialog's height.
                _editorDialog.loadCommand((Command) getValueAt(row, 0));
                repositionEditorDialog();
                setRowHeightForEditorDialog();
                // While the panel is inactive the dialog is loaded and placed but stays hidden;
                // restoreEditorDialog shows it later.
                if (_isActive) {
                    _editorDialog.setVisible(true);
                }
                if (compOnWindow != null) {
                    // Handing focus back keeps keyboard navigation where the user was, instead of
                    // leaving it in the newly shown dialog.
                    compOnWindow.requestFocus();
                }
            } else if (_editorDialog != null) {
                // With no selected row the dialog is hidden but kept for reuse.
                _editorDialog.setVisible(false);
            }

            // The toolbar is refreshed because the enabled add, delete and move commands depend on
            // the selected row.
            updateToolbarButtons();
        }

        void setIgnoreValueChanged(boolean ignoreValueChanged)
        {
            _ignoreValueChanged = ignoreValueChanged;
        }

        // Sizes the edited row to fit the editor dialog
        void setRowHeightForEditorDialog()
        {
            // Example: a 120-pixel dialog makes the row 122 pixels, leaving one pixel above and
            // below; repositionEditorDialog offsets the dialog by one pixel to match.
            int editorHeight = _editorDialog.getHeight();
            int rowHeight = editorHeight + 2; // leave room for the 1 pixel margin around the dialog
            setRowHeight(_editorDialogRow, rowHeight);
        }

        // Places the editor dialog over the edited row
        void repositionEditorDialog()
        {
            // This can get called after releaseAllResources()
            if (_scrollPane == null) {
                // The check matters because window and viewport events can still arrive after
                // releaseAllResources has nulled _scrollPane.
                return;
            }

            // Calculate row position
            Rectangle rowRect = getCellRect(_editorDialogRow, 0, true);
            // Column 0's cell rectangle includes spacing; its corner is converted to screen
            // coordinates because the dialog is a separate window.
            Point columnPoint = new Point(rowRect.x, rowRect.y);
            SwingUtilities.convertPointToScreen(columnPoint, this);
            // Example: a row at screen (100, 300) that is 400 wide gives dialog bounds (101, 301,
            // 398, dialog height), inside the 2-pixel allowance added to the row.
            Rectangle rect = new Rectangle(columnPoint.x + 1, columnPoint.y + 1, rowRect.width - 2,
                            _editorDialog.getHeight());

            // Check for out-of-bounds condition
            Rectangle vpRect = _scrollPane.getViewport().getBounds();
            // The viewport's bounds are in its parent's coordinates, so its corner is converted to
            // screen coordinates before the containment test.
            Point vpCorner = new Point(vpRect.x, vpRect.y);
            SwingUtilities.convertPointToScreen(vpCorner, _scrollPane.getViewport().getParent());
            vpRect.x = vpCorner.x;
            vpRect.y = vpCorner.y;
            if (!vpRect.contains(rect)) {
                // Move the dialog off-screen while its row is not fully visible
                rect.x = 10000;
                // A parked dialog keeps its y and size; the SQL resize listener tests x against
                // 10000 to ignore drags while parked.
                _editorDialog.repaint();
            }
            
            // Reposition the row editor dialog
            if (!rect.equals(_editorDialog.getBounds())) {
                // setBounds runs only when the bounds changed, avoiding window updates on every
                // scroll event; on SunOS the dialog is also raised after each move.
                _editorDialog.setBounds(rect);

                if (System.getProperty("os.name").equals("SunOS")) {
                    _editorDialog.toFront();
                }
            }
        }

        // Implements ComponentListener; methods are for the window we live on

        public void componentHidden(ComponentEvent ce)
        {
            // no-op
        }

        public void componentShown(ComponentEvent ce)
        {
            // no-op
        }

        public void componentMoved(ComponentEvent ce)
        {
            if (_editorDialog != null) {
                // A window move shifts the row's screen position, so the dialog follows it.
                repositionEditorDialog();
            }
        }

        public void componentResized(ComponentEvent ce)
        {
            if (_editorDialog != null) {
                // A window resize can change the table width and viewport, so the dialog is placed
                // and sized again.
                repositionEditorDialog();
            }
        }
    }
    
    // ---------- class CommandTableModel ----------
    
    private class CommandTableModel extends DefaultTableModel
    {
        /**
         * Builds one row per task command, skipping SchemaNameCommand, so a row index can differ
         * from the command's position in the task.
         */
        CommandTableModel(boolean isEditable)
        {
            super();

            addColumn(Support.getString("TBLH_COMMAND"));
            if (_task != null) {
                int nCommands = _task.getCommandCount();
                for (int ii = 0; ii < nCommands; ++ii) {
                    Command command = _task.getCommand(ii);

                    // Schema name commands are not shown
                    if (command instanceof SchemaNameCommand) {
                        continue;
                    }
                    addRow(new Object[] { command });
                }
            }

            // Read by each CellEditorDialog when it is created; it is not consulted by
            // isCellEditable.
            _isEditable = isEditable;
        }

        boolean isEditable()
        {
            return _isEditable;
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // No cell is ever editable through JTable; all editing goes through CellEditorDialog.
            return false;
        }

        // ---------- methods ----------

        void addCommand(Command command)
        {
            // Appends at the current row count, that is, after the last row.
            addCommand(command, getRowCount());
        }

        // Inserts a row without letting the table react to the selection change
        void addCommand(Command command, int index)
        {
            // The flag keeps valueChanged from saving or reloading the dialog because of selection
            // shifts caused by the insertion.
            _table.setIgnoreValueChanged(true);
            super.insertRow(index, new Object[] { command });
            _table.setIgnoreValueChanged(false);
        }

        // Inserts an empty placeholder row at the given index
        private void addInsertionRow(int index)
        {
            // A null value marks the placeholder; getInsertionRowIndex finds it and
            // CommandRenderer draws it as empty italic text.
            super.insertRow(index, new Object[] { null });
        }

        // Appends an empty placeholder row
        private void addInsertionRow()
        {
            // Same placeholder as addInsertionRow(int), appended at the end.
            super.addRow(new Object[] { null });
        }
        
        int getInsertionRowIndex()
        {
            int index = -1;

            int nCommands = getRowCount();
            for (int ii = 0; ii < nCommands; ++ii) {
                // Returns the first null row, or -1. Example: rows [cmd, null, cmd] give 1.
                if (getValueAt(ii, 0) == null) {
                    index = ii;
                    break;
                }
            }

            return index;
        }

        void removeInsertionRow()
        {
            // Only the first placeholder is removed; nothing happens when there is none.
            int index = getInsertionRowIndex();
            if (index != -1) {
                removeRow(index);
            }
        }

        // Called anytime the command type is changed
        void replaceCommand(Command oldCommand, Command newCommand, int index)
        {
            // The old command leaves the task and the new one is moved to index, its task position
            // found by saveCommand; the row's value is replaced in place so the row keeps its
            // place.
            _task.removeCommand(oldCommand);
            _task.moveCommand(newCommand, index);
            setValueAt(newCommand, index, 0);            
        }

        void moveCommandUp(Command inCommand)
        {
            int nCommands = getRowCount();
            for (int ii = 0; ii < nCommands; ++ii) {
                // Rows are matched by identity. Task order and row order change together, then the
                // selection follows the command so valueChanged reloads the dialog over its new
                // row; callers only move up from rows above 0.
                if (getValueAt(ii, 0) == inCommand) {
                    // We have committed to moving the current command up; in the process, the other command
                    // will move down.
                    _task.moveCommandUp(inCommand);
                    // Example: the command at row 3 moves to row 2, and the row that was at 2
                    // moves to 3.
                    moveRow(ii, ii, ii - 1);

                    // In order to move our editor up with the command, we need to change the
                    // selection; this causes the selection to follow the command
                    _table.setRowSelectionInterval(ii - 1, ii - 1);
                    break;
                }
            }
        }

        void moveCommandDown(Command inCommand)
        {
            int nCommands = getRowCount();
            for (int ii = 0; ii < nCommands; ++ii) {
                // Mirror of moveCommandUp: the task and the rows move the command down one place
                // and the selection follows it to ii + 1.
                if (getValueAt(ii, 0) == inCommand) {
                    // We have committed to moving the current command down; in the process, the
                    // other command will move up.
                    _task.moveCommandDown(inCommand);
                    moveRow(ii, ii, ii + 1);

                    // In order to move our editor down with the command, we need to
                    // change the selection; this causes the selection to follow the command
                    _table.setRowSelectionInterval(ii + 1, ii + 1);
                    break;
                }
            }
        }

        void deleteCommand(Command inCommand)
        {
            int nCommands = getRowCount();
            for (int ii = 0; ii < nCommands; ++ii) {
                // The command is removed from the task and from the table; a command that has no
                // row is left in the task.
                if (getValueAt(ii, 0) == inCommand) {
                    // We have committed to remove this command.
                    _task.removeCommand(inCommand);
                    removeRow(ii);
                    break;
                }
            }
        }

        // ---------- members ----------

        private boolean _isEditable;
    }

    // ---------- class CommandRenderer ----------

    // Simply fixes up the NULL row
    private class CommandRenderer extends DefaultTableCellRenderer
    {
        private Font _defaultFont;
        private Color _specialForegroundColor;
        private Color _defaultForegroundColor;
        private Font _specialFont;
        private Border _emptyBorder;
        private Border _cellBorder;

        CommandRenderer()
        {
            super();
            _defaultFont = getFont();
            // The italic font and control-text colour are used only for the placeholder row.
            _specialFont = _defaultFont.deriveFont(Font.ITALIC);
            _defaultForegroundColor = getForeground();
            _specialForegroundColor = SystemColor.controlText;
            
            // The selected row showing the editor dialog snapshot gets a thin border;
            // other rows get some padding.
            _emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
            // Ordinary rows get the default cell border plus 5 pixels of padding on each side.
            _cellBorder = BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5));
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                        boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The selected row shows the latest snapshot of the editor dialog instead of text,
            // with a 1-pixel empty border that matches the 2 extra pixels
            // setRowHeightForEditorDialog adds to the row.
            if (isSelected && _table._editorDialog != null && _table._editorDialog._doubleBuffer != null) {
                // Show a snapshot of the editor dialog for the selected row
                setIcon(new ImageIcon(_table._editorDialog._doubleBuffer));
                setText("");
                setBorder(_emptyBorder);
                return this;
            }

            String val;
            // The placeholder shows empty text; other rows show the summary produced by
            // Support.getCommandSummary.
            if (value == null) {
                val = "";
            } else {
                val = Support.getCommandSummary((Command) value);
            }

            Component comp = super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
            if (value == null) {
                setForeground(_specialForegroundColor);
                setFont(_specialFont);
            } else {
                setForeground(_defaultForegroundColor);
                setFont(_defaultFont);
            }
            // Icon and border are reset on every call because one renderer component paints all
            // rows and a snapshot row may have set them.
            setIcon(null);
            setBorder(_cellBorder);

            return comp;
        }
    }

    // ---------- class VariableNameButton ----------
    
    static class VariableNameButton extends SybButton implements ActionListener
    {
        /**
         * Brace-wrapped variable names offered by the button. The agent list serves the remote
         * file name, Create Database file name and the delete, rename and copy file fields; the
         * server list serves the server file name of transfers.
         */
        private static String[] _agentParms =
                { "{agent_db}", "{agent_id}", "{agent_log}", "{battery_level}", "{db_location}",
                        "{is_on_ac_power}", "{is_online}", "{ml_password}", "{ml_username}",
                        "{network_conn_name}", "{remote_id}" };

        private static String[]_serverParms = { "{agent_id}", "{ml_username}" };
        
        private static String[] _dbConnectionStringParms = { "{agent_id}", "{db_location}" };

        private JTextComponent _textComponent;
        private String[] _contents;
        private JPopupMenu _popupMenu = null;

        // The text component receives the chosen variable name.
        VariableNameButton(JTextComponent textComponent)
        {
            // The button only shows "..."; its tooltip explains it.
            super("...");
            setMargin(new Insets(2, 2, 2, 2));

            _textComponent = textComponent;
            setToolTipText(Support.getString("TASKCMDEDIT_TTIP_INSERT_A_VARIABLE_NAME"));

            addActionListener(this);
        }

        // Called on creation to specify the list of variable names to insert
        void setShowAgentVariables()
        {
            // One of these setters must be called before the first click, because actionPerformed
            // reads _contents.
            _contents = _agentParms;
        }

        void setShowServerVariables()
        {
            _contents = _serverParms;
        }

        void setShowDBConnectionStringVariables()
        {
            _contents = _dbConnectionStringParms;
        }

        void releaseResources()
        {
            // Stop listening to the button
            removeActionListener(this);

            // Release the menu items
            for (int ii = 0; ii < this.getComponentCount(); ++ii) {
                JMenuItem item = (JMenuItem) _popupMenu.getComponent(ii);
                item.removeActionListener(this);
            }
            _popupMenu = null;

            _textComponent = null;
        }

        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            // React to the button pushes and show the pop-up menu.
            if (source == this) {
                // A new menu is built on each click from _contents; this object listens to both
                // the button and each menu item.
                _popupMenu = new JPopupMenu();
                for (int ii = 0; ii < _contents.length; ++ii) {
                    JMenuItem item = _popupMenu.add(_contents[ii]);
                    item.addActionListener(this);
                }

                // Ensure the pop-up items appear over-top of the row editor.
                if (SwingUtilities.getWindowAncestor(_textComponent) instanceof CellEditorDialog) {
                    // On Windows, when the field is in the editor dialog, the menu is shown on the
                    // viewer frame at this button's origin converted to frame coordinates.
                    if (Platform.isWindows()) {
                        // Show the menu on the viewer frame
                        JFrame viewerFrame = Support.getViewerFrame();
                        Point viewerPoint = SwingUtilities.convertPoint(this, 0, 0, viewerFrame);
                        _popupMenu.show(viewerFrame, viewerPoint.x, viewerPoint.y);
                    } else {
                        _popupMenu.show(this, 0, 0);
                    }
                } else {
                    _popupMenu.show(this, 0, 0);
                }
                return;
            }

            // Some menu button was pressed. Add the pressed menu item to the
            // text field.
            if (source instanceof JMenuItem) {
                // A menu item's text is the variable name itself, so it can be inserted directly.
                JMenuItem item = (JMenuItem) source;
                String text = item.getText();

                Document document = _textComponent.getDocument();
                int offset = _textComponent.getCaretPosition();
                try {
                    // The text is inserted at the caret without replacing any selection; an
                    // invalid offset is ignored.
                    document.insertString(offset, text, null);
                }
                catch (BadLocationException ex) {
                    // Should not happen, so no error reporting required
                }
                // Focus goes back to the field so typing can continue after the inserted name.
                _textComponent.requestFocus();
                return;
            }
        }
    }

    // ---------- class CellEditorDialog ----------
    
    private class CellEditorDialog extends JDialog implements ActionListener, SybChangeNotificationListener, MouseListener
    {
        /**
         * The Command loaded into the dialog, or null for the placeholder; saveCommand replaces it
         * when it creates a command, so after a save it names the task's current command for this
         * row.
         */
        private Command _initialCommand;
        private SQLAnyGridBagPanel _panel;
        /**
         * The type whose parameter rows are laid out now; loadCommand clears it so the next
         * repopulateParmPanel rebuilds them, and an unchanged type skips the rebuild.
         */
        private CommandType _lastCommandType = null;
        /**
         * The same CommandTable as the panel's _table, passed in by the table.
         */
        private CommandTable _table;
        private boolean _isEditable;
        /**
         * Set while this dialog changes rows itself, so notifyChange does not react to the
         * selection events that causes.
         */
        private boolean _ignoreChangeNotification = false;
        /**
         * The dialog's preferred height captured the first time SQL rows are laid out; -1 until
         * then, and the resize listener ignores drags until it is known.
         */
        private int _sqlCommandEditorMinimumHeight = -1;

        // Componentry
        private UserDataComboBox _commandType = null;
        /**
         * Shown instead of the type combo when the dialog is read-only; loadCommand keeps its text
         * equal to the selected type.
         */
        private SQLAnyLabel _commandTypeLabel = null;
        private SybButton _up = null;
        private SybButton _down = null;
        private SybButton _delete = null;
        private SybButton _revert = null;

        // onFailureAction
        private SybLabel _onFailureActionLabel = null;
        /**
         * Its two values, labels and combo are placed at the bottom of the dialog by
         * repopulateParmPanel.
         */
        private UserDataComboBox _onFailureAction = null;

        // Add help button next to the Command Type dropdown menu widget
        private SybToolBarButton _commandHelp = null;

        // Create database command components
        private CreateDatabaseCommandParser _createDatabaseCommandParser = null;
        /**
         * Each group of parameter widgets has a flag like this; repopulateParmPanel creates the
         * widgets on the first use of their type and reuses them after that.
         */
        private boolean _createDBComponentsCreated = false;
        private SQLAnyLabel _createDBFileNameLabel = null;
        private SQLAnyTextField _createDBFileName = null;
        private VariableNameButton _createDBFileNameVNB = null;
        private SQLAnyLabel _createDBCollationLabel = null;
        private SybComboBox<String> _createDBCollation = null;
        private SQLAnyLabel _createDBNCHARCollationLabel = null;
        private SybComboBox<String> _createDBNCHARCollation = null;

        // OSCommand parameter components
        private boolean _osCommandComponentsCreated = false;
        /**
         * Run-program command line; saveCommand trims it and stores empty text as null.
         */
        private SQLAnyTextField _commandLine = null;
        private SQLAnyLabel _commandLineLabel = null;

        // FileTransfer parameter components
        private boolean _fxComponentsCreated = false;
        /**
         * The server and remote file name fields of upload and download commands; saveCommand
         * splits each into a directory and a file name.
         */
        private SQLAnyTextField _fxServer = null;
        private SQLAnyLabel _fxServerLabel = null;
        private SQLAnyTextField _fxRemote = null;
        private SQLAnyLabel _fxRemoteLabel = null;
        private VariableNameButton _fxServerVNB = null;
        private VariableNameButton _fxRemoteVNB = null;

        // Prompt parameter components
        private boolean _promptComponentsCreated = false;
        /**
         * Prompt message; saveCommand trims it and stores empty text as null.
         */
        private SQLAnyTextField _promptMessage = null;
        private SQLAnyLabel _promptMessageLabel = null;

        // SQLScript parameter components
        private boolean _sqlComponentsCreated = false;
        /**
         * SQL script widgets; the editor's text is stored untrimmed, with empty text becoming
         * null.
         */
        private SQLAnyLabel _sqlEditorLabel = null;
        private SQLAnyEditor _sqlEditor = null;
        private ResizableScrollPane _sqlEditorScrollPane = null;
        private SQLAnyMultiLineLabel _sqlEditorSubtext = null;
        private SybButton _sqlImport = null;

        // Sync parameter components
        private boolean _syncComponentsCreated = false;
        /**
         * Sync profile name and extra options; both are trimmed and empty text becomes null.
         */
        private SQLAnyLabel _syncProfileLabel = null;
        private SQLAnyTextField _syncProfile = null;
        private SQLAnyLabel _syncExtraOptionsLabel = null;
        private SQLAnyTextField _syncExtraOptions = null;

        // CopyFileParmPanel components
        private boolean _copyFileComponentsCreated = false;
        /**
         * Copy widgets; the force box is enabled only while overwrite is checked.
         */
        private SQLAnyLabel _copyFileSrcLabel = null;
        private SQLAnyTextField _copyFileSrcName = null;

        private SQLAnyLabel _copyFileDstLabel = null;
        private SQLAnyTextField _copyFileDstName = null;

        private SQLAnyCheckBox _copyFileForce = null;
        private SQLAnyCheckBox _copyFileOverwrite = null;
        private VariableNameButton _copyFileSrcVNB = null;
        private VariableNameButton _copyFileDstVNB = null;

        // RenameFileParmPanel components
        private boolean _renameFileComponentsCreated = false;
        /**
         * Rename widgets; they follow the same overwrite and force rule as the copy widgets.
         */
        private SQLAnyLabel _renameFileSrcLabel = null;
        private SQLAnyTextField _renameFileSrcName = null;
        private VariableNameButton _renameFileSrcVNB = null;
        private SQLAnyLabel _renameFileDstLabel = null;
        private SQLAnyTextField _renameFileDstName = null;
        private VariableNameButton _renameFileDstVNB = null;
        private SQLAnyCheckBox _renameFileForce = null;
        private SQLAnyCheckBox _renameFileOverwrite = null;

        // DeleteFileParmPanel components
        private boolean _deleteFileComponentsCreated = false;
        /**
         * Delete widgets; new delete commands start with fail-if-not-exists checked.
         */
        private SQLAnyLabel _deleteFileLabel = null;
        private SQLAnyTextField _deleteFileName = null;
        private VariableNameButton _deleteFileVNB = null;
        private SQLAnyCheckBox _deleteFileForce = null;
        private SQLAnyCheckBox _deleteFileFailIfNotExists = null;
        
        // Snapshot of the editor panel, drawn by CommandRenderer for the selected row
        private BufferedImage _doubleBuffer = null;
        
        /**
         * Builds the fixed top row (command type and help) and the on-failure row, then the colour
         * and key bindings. The parameter rows between them are added later, by
         * repopulateParmPanel, once loadCommand selects a type.
         */
        CellEditorDialog(Window window, CommandTable table)
        {
            super(window);
            // Undecorated, so the dialog looks like part of the row it covers.
            setUndecorated(true);

            _table = table;
            // Registering with the panel's selection model lets notifyChange save or refuse each
            // selection change; releaseResources removes the registration.
            _listSelectionModel.addChangeNotificationListener(this);
            
            _isEditable = _model.isEditable();
            _panel = new SQLAnyGridBagPanel() {
                // Keep a snapshot of the panel for CommandRenderer
                public void paint(Graphics graphics)
                {
                    // After normal painting, the panel is painted again into a new RGB image of
                    // its current size; CommandRenderer draws that image in the selected row.
                    super.paint(graphics);
                    
                    int width = getWidth();
                    int height = getHeight();
                    _doubleBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                    Graphics2D doubleBufferGraphics = _doubleBuffer.createGraphics();
                    
                    super.paintBorder(doubleBufferGraphics);
                    super.paint(doubleBufferGraphics);
                    
                    graphics.dispose();
                }
            };
            // y counts grid rows for the fixed rows at the top; the parameter rows use rows 50 and
            // up.
            int y = 0;

            String commandTypeLabels[];
            Object commandTypeValues[];
            // With a remote database class name all eleven command types are offered; without one,
            // the seven that remain leave out Create Database, Drop Database, Execute SQL and
            // Synchronize.
            String remoteDBClassName = _task.getRemoteDBClassName();
            if (remoteDBClassName != null && !remoteDBClassName.isEmpty()) {
                commandTypeLabels = new String[] {
                        Support.getString("REMOTETASK_CMDTYPE_COPY_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_CREATE_DATABASE"),
                        Support.getString("REMOTETASK_CMDTYPE_DELETE_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_DOWNLOAD_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_DROP_DATABASE"),
                        Support.getString("REMOTETASK_CMDTYPE_EXECUTE_SQL"),
                        Support.getString("REMOTETASK_CMDTYPE_PROMPT"),
                        Support.getString("REMOTETASK_CMDTYPE_RENAME_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_RUN_PROGRAM"),
                        Support.getString("REMOTETASK_CMDTYPE_SYNCHRONIZE"),
                        Support.getString("REMOTETASK_CMDTYPE_UPLOAD_FILE"), };
                // Download and Upload both map to FILE_TRANSFER; loadCommand, showHelpForCommand
                // and saveCommand tell them apart only by label text, so those two labels must
                // differ.
                commandTypeValues = new Object[] {
                        CommandType.FILE_COPY, CommandType.CREATE_DB, CommandType.FILE_DELETE,
                        CommandType.FILE_TRANSFER, CommandType.DROP_DB, CommandType.SQL_SCRIPT,
                        CommandType.PROMPT, CommandType.FILE_RENAME, CommandType.OS_COMMAND,
                        CommandType.SYNC, CommandType.FILE_TRANSFER, };
            } else {
                // Without a remote database, the database commands are not offered.
                commandTypeLabels = new String[] {
                        Support.getString("REMOTETASK_CMDTYPE_COPY_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_DELETE_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_DOWNLOAD_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_PROMPT"),
                        Support.getString("REMOTETASK_CMDTYPE_RENAME_FILE"),
                        Support.getString("REMOTETASK_CMDTYPE_RUN_PROGRAM"),
                        Support.getString("REMOTETASK_CMDTYPE_UPLOAD_FILE"), };
                commandTypeValues = new Object[] {
                        CommandType.FILE_COPY, CommandType.FILE_DELETE, CommandType.FILE_TRANSFER,
                        CommandType.PROMPT, CommandType.FILE_RENAME, CommandType.OS_COMMAND,
                        CommandType.FILE_TRANSFER, };
            }
            // Shift+Tab from the type combo moves to the previous row, saving first, and then
            // focuses that row's on-failure combo, so backward tabbing crosses rows.
            _commandType = new UserDataComboBox(commandTypeLabels, commandTypeValues) {
                public void transferFocusBackward()
                {
                    if (selectPreviousRow()) {
                        _onFailureAction.requestFocusInWindow();
                    }
                }
            };
            _commandType.addActionListener(this);

            // The help button opens the topic for the type currently chosen.
            _commandHelp = new SybToolBarButton(SQLAnyImageLoader.getImageIcon("help16", SQLAnyImageLoader.TYPE_MISC));
            _commandHelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e)
                {
                    showHelpForCommand();
                }
            });
            _commandHelp.setToolTipText(Support.getString("TASKCMDEDIT_CMDTYPE_HELP_TTIP"));

            // Used when we are not in edit mode
            _commandTypeLabel = new SQLAnyLabel("");

            // A label bound to the combo gives the type selector its mnemonic and accessible name.
            SQLAnyLabel commandTypeLabel = new SQLAnyLabel(Support.getString("TASKCMDEDIT_LBCM_COMMAND_TYPE"));
            commandTypeLabel.setLabelFor(_commandType);
            _panel.add(commandTypeLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                            GridBagConstraints.NONE, new Insets(0, 0, 5, 5));

            // Generate command type components when we're in edit mode
            if (_isEditable) {
                // Editable dialogs show the type combo; read-only ones show _commandTypeLabel in
                // the same cell.
                _panel.add(_commandType, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
            } else {
                _panel.add(_commandTypeLabel, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

            }
            // The help button sits in column 2 of row 0, after which y moves on to row 1.
            _panel.add(_commandHelp, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
                            GridBagConstraints.NONE, new Insets(0, 5, 5, 0));

            // onFailureAction
            String onFailureActionLabels[] = { Support.getString("TASKCMDEDIT_ONFAILURE_ABORT_TASK"),
                            Support.getString("TASKCMDEDIT_ONFAILURE_CONTINUE"),
                            Support.getString("TASKCMDEDIT_ONFAILURE_RETRY_COMMAND"),
                            Support.getString("TASKCMDEDIT_ONFAILURE_RESTART_TASK") };

            // Values line up index by index with the labels above.
            Object onFailureActionValues[] = { ActionOnFailure.ABORT, ActionOnFailure.CONTINUE,
                            ActionOnFailure.RETRY_COMMAND, ActionOnFailure.RETRY_TASK };
            // Tab from the on-failure combo moves to the next row, appending a placeholder at the
            // end, and then focuses that row's type combo.
            _onFailureAction = new UserDataComboBox(onFailureActionLabels, onFailureActionValues) {
                public void transferFocus()
                {
                    if (selectNextRow()) {
                        _commandType.requestFocusInWindow();
                    }
                }
            };
            _onFailureActionLabel = new SQLAnyLabel(Support.getString("TASKCMDEDIT_LBCM_ON_FAILURE"));
            _onFailureActionLabel.setLabelFor(_onFailureAction);
            // Row 1 holds the on-failure widgets only until the first rebuild: repopulateParmPanel
            // adds the same two components again below the parameters, and adding a component that
            // is already in the container moves it.
            _panel.add(_onFailureActionLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
                            GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
            _panel.add(_onFailureAction, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            // popup menu buttons
            _up = new SybButton("Move Up");
            // The four buttons are not focusable, and their enabled state, set in loadCommand, is
            // what canMoveUp, canMoveDown and the Ctrl+Shift+Delete binding consult.
            _up.setToolTipText("Move this command up (CTRL+SHIFT+UP)");
            _up.setFocusable(false);
            _up.addActionListener(this);
            _down = new SybButton("Move Down");
            _down.setToolTipText("Move this command down (CTRL+SHIFT+DOWN)");
            _down.setFocusable(false);
            _down.addActionListener(this);
            _delete = new SybButton("Delete");
            _delete.setToolTipText("Delete this command (CTRL+SHIFT+DEL)");
            _delete.setFocusable(false);
            _delete.addActionListener(this);
            _revert = new SybButton("Revert");
            _revert.setToolTipText("Undo changes to this command (ESCAPE)");
            _revert.setFocusable(false);
            _revert.addActionListener(this);

            // Make the editor dialog background take on the textHighlight color of the user's current L&F.
            float[] selectionColor = SystemColor.textHighlight.getComponents(null);
            // The blend keeps 85% of the table background and adds 15% of the text-highlight
            // colour, channel by channel. Example: a white background and a highlight of (0, 0.47,
            // 0.84) give about (0.85, 0.92, 0.98); alpha is not used.
            float[] bgColor = UIManager.getColor("Table.background").getComponents(null);
            for (int ii = 0; ii <= 2; ++ii) {
                bgColor[ii] = bgColor[ii] * 0.85f + selectionColor[ii] * 0.15f;
            }
            Color color = new Color(bgColor[0], bgColor[1], bgColor[2]);
            _panel.setBackground(color);

            // Shortcuts for moving
            getRootPane().getContentPane().add(_panel);
            // The bindings apply while any component inside the panel has focus, so they work from
            // every parameter field.
            InputMap panelInputMap = _panel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "selectPreviousRow");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_DOWN_MASK), "selectPreviousRow");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "selectNextRow");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), "selectNextRow");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "revertChanges");
            // Enter, like Down, saves the command and moves to the next row, so pressing it on the
            // last row starts a new command.
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "selectNextRow");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,
                            InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK), "moveRowUp");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
                            InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK), "moveRowDown");
            panelInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
                            InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK), "deleteRow");

            ActionMap panelActionMap = _panel.getActionMap();
            panelActionMap.put("revertChanges", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    revertChanges();
                }
            });
            panelActionMap.put("selectPreviousRow", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    selectPreviousRow();
                }
            });
            panelActionMap.put("selectNextRow", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    selectNextRow();
                }
            });
            panelActionMap.put("moveRowUp", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    _table.moveCommandUp();
                }
            });
            panelActionMap.put("moveRowDown", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    _table.moveCommandDown();
                }
            });
            panelActionMap.put("deleteRow", new AbstractAction() {
                public void actionPerformed(ActionEvent e)
                {
                    // Only delete when the Delete button is enabled
                    if (_delete.isEnabled()) {
                        _model.deleteCommand(_initialCommand);
                    }
                }
            });
            
            // Popup triggers on the dialog itself show the panel's context menu.
            addMouseListener(this);
        }
        
        void releaseResources()
        {
            // The combo's listener is removed first, so no rebuild can run against the nulled
            // panel.
            if (_commandType != null) {
                _commandType.removeActionListener(this);
                _commandType = null;
            }

            // _listSelectionModel is the panel's field and can already be null after
            // releaseAllResources.
            if (_listSelectionModel != null) {
                _listSelectionModel.removeChangeNotificationListener(this);
            }
            removeMouseListener(this);
            _table = null;
            _panel = null;
        }

        private void showHelpForCommand()
        {
            String helpId = null;
            // With no type chosen, or a type not listed, the help id ends up as the command list
            // topic.
            CommandType ct = (CommandType) _commandType.getSelectedUserData();
            if (ct != null) {
                switch (ct) {
                    case FILE_COPY:
                        helpId = "HELP_ML_RTC_FILE_COPY";
                        break;

                    case CREATE_DB:
                        helpId = "HELP_ML_RTC_CREATE_DB";
                        break;

                    case FILE_DELETE:
                        helpId = "HELP_ML_RTC_FILE_DELETE";
                        break;

                    case FILE_TRANSFER:
                        // Download and Upload share a type, so the selected label picks the topic.
                        if (_commandType.getSelectedItem().toString().equals(
                                        Support.getString("REMOTETASK_CMDTYPE_DOWNLOAD_FILE"))) {
                            helpId = "HELP_ML_RTC_DOWNLOAD_FILE";
                        } else {
                            helpId = "HELP_ML_RTC_UPLOAD_FILE";
                        }
                        break;

                    case DROP_DB:
                        helpId = "HELP_ML_RTC_DROP_DB";
                        break;

                    case SQL_SCRIPT:
                        helpId = "HELP_ML_RTC_SQL_SCRIPT";
                        break;

                    case PROMPT:
                        helpId = "HELP_ML_RTC_PROMPT";
                        break;

                    case FILE_RENAME:
                        helpId = "HELP_ML_RTC_FILE_RENAME";
                        break;

                    case OS_COMMAND:
                        helpId = "HELP_ML_RTC_OS_COMMAND";
                        break;

                    case SYNC:
                        helpId = "HELP_ML_RTC_SYNC";
                        break;
                    
                    default:
                        // Set to null below
                        helpId = null;
                }
            }

            // If we can't find a reasonable context-sensitive location,
            // show the index.
            if (helpId == null) {
                helpId = "HELP_ML_RTC_COMMANDS_LIST";
            }
            Support.showHelpIndex(helpId, Support.getViewerFrame());
        }

        boolean canMoveUp()
        {
            // Mirrors the Move Up button's enabled state, which loadCommand sets from the row
            // position.
            return _up.isEnabled();
        }

        boolean canMoveDown()
        {
            return _down.isEnabled();
        }

        void moveRowUp()
        {
            // Saving first makes the moved command carry the fields entered so far; a disabled
            // button or a failed save gives a beep instead.
            if (_up.isEnabled() && saveCommand()) {
                _model.moveCommandUp(_initialCommand);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }            
        }

        void moveRowDown()
        {
            // Same as moveRowUp, downward.
            if (_down.isEnabled() && saveCommand()) {
                _model.moveCommandDown(_initialCommand);
            } else {
                Toolkit.getDefaultToolkit().beep();
            }
        }

        private void revertChanges()
        {
            // Fields reach the Command only in saveCommand, so reloading from _initialCommand
            // discards unsaved edits; the layout may change size, so the dialog and row height are
            // adjusted afterwards.
            if (_initialCommand != null) {
                // Reload the values of the original command
                loadCommand(_initialCommand);
                _table.repositionEditorDialog();
                _table.setRowHeightForEditorDialog();
            }
        }

        private boolean selectPreviousRow()
        {
            // Returns true only when the selection moved, which lets the type combo's Shift+Tab
            // override move focus.
            int index = _table.getSelectedRow();

            // Allow leaving a row with no type chosen, but if a type has been chosen, save
            // the command first
            if (isCommandTypeUnselected() || saveCommand()) {
                // An untyped row may be left without saving; at row 0 a beep is given and false
                // returned.
                if (index > 0) {
                    --index;
                    _table.setRowSelectionInterval(index, index);
                    return true;
                } else {
                    Toolkit.getDefaultToolkit().beep();
                }
            }
            return false;
        }

        private boolean selectNextRow()
        {
            // Unlike selectPreviousRow, an untyped placeholder makes saveCommand return false, so
            // the selection does not move from it.
            int index = _table.getSelectedRow();
            if (index == -1) {
                // No current selection
                Toolkit.getDefaultToolkit().beep();
                return false;
            }

            boolean atEnd = index == (_table.getRowCount() - 1);
            if (saveCommand()) {
                if (atEnd) {
                    // At the last row a placeholder is appended and selected, so moving past the
                    // last command starts a new one.
                    _model.addInsertionRow();
                    index = _table.getRowCount() - 1;
                } else {
                    ++index;
                }
                _table.setRowSelectionInterval(index, index);
                return true;
            }
            return false;
        }

        // Called by our CommandTable
        void loadCommand(Command inCommand)
        {
            // Called by CommandTable.valueChanged and revertChanges. Clearing _lastCommandType
            // makes the next repopulateParmPanel rebuild the parameter rows even when the type is
            // the same as before.
            _lastCommandType = null;
            _initialCommand = inCommand;

            if (inCommand == null) {
                // Allow the user to change it
                if (_commandType.getUserData(0) != null) {
                    // The listener is detached while the list itself is edited, so inserting the
                    // prompt entry does not trigger a rebuild; the prompt entry is added only
                    // once, when index 0 still holds a real type.
                    _commandType.removeActionListener(this);
                    String label = Support.getString("TASKCMDEDIT_CMDTYPE_SELECT_A_COMMAND_TYPE_PARENTHESIZED");
                    _commandType.insertItemAt(label, 0);
                    _commandType.addActionListener(this);
                }
                // Index 0 now holds the prompt entry, whose user data is null, which is what
                // isCommandTypeUnselected tests.
                _commandType.setSelectedIndex(0);
            } else {
                // For a real command the prompt entry is removed so it cannot be chosen again.
                if (_commandType.getUserData(0) == null) {
                    _commandType.removeActionListener(this);
                    _commandType.removeItemAt(0);
                    _commandType.addActionListener(this);
                }

                CommandType cmdType = inCommand.getType();
                // A transfer command is selected by the label for its direction, because both
                // labels carry the same type.
                if (cmdType == CommandType.FILE_TRANSFER) {
                    TransferDirection dir = ((FileTransferCommand) inCommand).getDirection();
                    String value;
                    if (dir == TransferDirection.UPLOAD) {
                        value = Support.getString("REMOTETASK_CMDTYPE_UPLOAD_FILE");
                    } else {
                        value = Support.getString("REMOTETASK_CMDTYPE_DOWNLOAD_FILE");
                    }
                    _commandType.setSelectedItem(value);
                } else {
                    _commandType.setSelectedByUserData(cmdType);
                }

                // Keeps the read-only label in step with the selected type.
                _commandTypeLabel.setText(_commandType.getSelectedItem().toString());
            }

            // Shows every entry without scrolling; the count changes when the prompt entry is
            // added or removed.
            _commandType.setMaximumRowCount(_commandType.getItemCount());

            // Update state of buttons
            int index = _table.getSelectedRow();
            int nCommands = _table.getRowCount();

            // Example: with 3 rows, row 0 disables Up and row 2 disables Down; Delete and Revert
            // need a real command; nothing is enabled when the dialog is read-only.
            _up.setEnabled(_isEditable && index > 0);
            _down.setEnabled(_isEditable && index < nCommands - 1);
            _delete.setEnabled(inCommand != null && _isEditable && inCommand != null);
            _revert.setEnabled(inCommand != null && _isEditable && inCommand != null);

            // Initial population
            pack();
        }

        // Called when the selected command type changes
        private void repopulateParmPanel()
        {
            // The parameter rows start at grid row 50, leaving rows 0 and 1 for the fixed widgets;
            // rows 50 to 99 are the ones this method treats as rebuildable.
            int y = 50;
            CommandType cmdType = (CommandType) _commandType.getSelectedUserData();

            // Rebuild the parameter rows (grid rows 50 to 99) for a new command or when
            // the command type has changed.
            if (_initialCommand == null || (cmdType != _lastCommandType)) {
                // A rebuild happens for a placeholder or a changed type; otherwise only the field
                // values below are refreshed.
                GridBagLayout gbl = (GridBagLayout) _panel.getLayout();

                // The removal also takes out the on-failure row, which the previous rebuild placed
                // in this range.
                Component comps[] = _panel.getComponents();
                for (Component element : comps) {
                    GridBagConstraints gbc = gbl.getConstraints(element);
                    if (gbc.gridy >= 50 && gbc.gridy < 100) {
                        _panel.remove(element);
                    }
                }

                if (cmdType == CommandType.FILE_TRANSFER) {
                    // The widgets are built once and reused; their values are filled in by the
                    // second half of this method.
                    if (!_fxComponentsCreated) {
                        _fxServer = new SQLAnyTextField();
                        _fxServerLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_SERVER_FILE_NAME"));
                        _fxServerLabel.setLabelFor(_fxServer);

                        _fxRemote = new SQLAnyTextField();
                        _fxRemoteLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_REMOTE_FILE_NAME"));
                        _fxRemoteLabel.setLabelFor(_fxRemote);

                        // The server field offers the server variables and the remote field the
                        // agent variables.
                        _fxServerVNB = new VariableNameButton(_fxServer);
                        _fxServerVNB.setShowServerVariables();
                        _fxRemoteVNB = new VariableNameButton(_fxRemote);
                        _fxRemoteVNB.setShowAgentVariables();

                        _fxComponentsCreated = true;
                    }

                    _panel.add(_fxServerLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_fxServer, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 5, 0));
                    _panel.add(_fxServerVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    _panel.add(_fxRemoteLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_fxRemote, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 5, 0));
                    _panel.add(_fxRemoteVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                } else if (cmdType == CommandType.OS_COMMAND) {
                    if (!_osCommandComponentsCreated) {
                        // Text fields created with 32 columns give the dialog a usable preferred
                        // width.
                        _commandLine = new SQLAnyTextField(32);
                        _commandLineLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_COMMAND_LINE"));
                        _commandLineLabel.setLabelFor(_commandLine);

                        _osCommandComponentsCreated = true;
                    }
                    _panel.add(_commandLineLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_commandLine, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                } else if (cmdType == CommandType.PROMPT) {
                    if (!_promptComponentsCreated) {
                        _promptMessage = new SQLAnyTextField(32);
                        _promptMessageLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_MESSAGE"));
                        _promptMessageLabel.setLabelFor(_promptMessage);

                        _promptComponentsCreated = true;
                    }
                    _panel.add(_promptMessageLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_promptMessage, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                } else if (cmdType == CommandType.SQL_SCRIPT) {
                    if (!_sqlComponentsCreated) {
                        _sqlEditor = new SQLAnyEditor();
                        
                        // Customize the tab moving behavior.
                        Support.resetTabBehavior(_sqlEditor);                        
                        
                        // Only the height can be dragged; the minimum and preferred heights start
                        // at MINIMUM_SQL_EDITOR_HEIGHT.
                        _sqlEditorScrollPane = new ResizableScrollPane(_sqlEditor);
                        _sqlEditorScrollPane.setMinimumSize(new Dimension(0, MINIMUM_SQL_EDITOR_HEIGHT));
                        _sqlEditorScrollPane.setPreferredSize(new Dimension(400, MINIMUM_SQL_EDITOR_HEIGHT));
                        _sqlEditorScrollPane.setAllowHorizontalResizing(false);
                        _sqlEditorScrollPane.setResizeBoxToolTipText(Support.getString(
                                        "TASKCMDEDIT_SQL_RESIZE_TTIP"));
                        // Turns a drag of the resize box into a dialog height change: current
                        // height plus heightChange, raised to _sqlCommandEditorMinimumHeight and
                        // capped at the viewport's bottom edge. The accepted change is added to
                        // _defaultSQLEditorHeight, so later SQL commands open at the same size.
                        _sqlEditorScrollPane.addResizableScrollPaneListener(new ResizableScrollPaneListener() {
                            public void scrollPaneResize(ResizableScrollPaneEvent e)
                            {
                                // Wait until the minimum height is known
                                if (_sqlCommandEditorMinimumHeight == -1) {
                                    // Until the first SQL layout records the minimum height, there
                                    // is no floor to apply, so drags are ignored.
                                    return;
                                }
                                
                                int newHeight = e.heightChange;

                                // Ignore while the dialog is parked off-screen
                                Rectangle bounds = CellEditorDialog.this.getBounds();
                                // x equal to 10000 is the parked position set by
                                // repositionEditorDialog while the row is not fully visible.
                                if (bounds.x == 10000) {
                                    return;
                                }
                                
                                // Don't allow the dialog to become smaller than its minimum height
                                bounds.height += newHeight;
                                // Example: dialog height 300, drag of -120, minimum 280: 180 is
                                // raised to 280, so dy is -20 and the stored editor height drops
                                // by 20.
                                if (bounds.height < _sqlCommandEditorMinimumHeight) {
                                    bounds.height = _sqlCommandEditorMinimumHeight;
                                }

                                // Don't allow the dialog to extend below the viewport
                                JViewport vp = (JViewport) _table.getParent();
                                // The viewport's bounds are converted to screen coordinates to
                                // compare with the dialog's screen bounds.
                                Rectangle vpRect = vp.getBounds();
                                Point vpCorner = new Point(vpRect.x, vpRect.y);
                                SwingUtilities.convertPointToScreen(vpCorner, vp.getParent());
                                vpRect.x = vpCorner.x;
                                vpRect.y = vpCorner.y;
                                // viewportRight is the viewport's bottom edge on screen, its y
                                // plus its height.
                                int viewportRight = vpRect.y + vpRect.height;

                                // Example: a dialog top at screen y 500 and a viewportRight of 900
                                // cap the height at 400.
                                if (bounds.y + bounds.height > viewportRight) {
                                    bounds.height = viewportRight - bounds.y;
                                }
                                Rectangle internalBounds = CellEditorDialog.this.getBounds();
                                int dy = bounds.height - internalBounds.height;
                                if (dy != 0) {
                                    // Only the accepted change is applied, after the clamps; the
                                    // row height then follows the dialog.
                                    _defaultSQLEditorHeight += dy;
                                    _sqlEditorScrollPane.setPreferredSize(new Dimension(400, _defaultSQLEditorHeight));
                                    CellEditorDialog.this.setBounds(bounds);
                                    _table.setRowHeightForEditorDialog();
                                }
                            }
                        });
                        _sqlEditorLabel = new SQLAnyLabel(Support.getString("TASKCMDEDIT_LBCM_SQL"));
                        _sqlEditorLabel.setLabelFor(_sqlEditor);
                        _sqlEditorSubtext = new SQLAnyMultiLineLabel(Support.getString(
                                "TASKCMDEDIT_LABL_ENTER_STATEMENTS_SEPARATED_BY_GO"));
                        // The subtext is drawn in the dark shadow colour and cannot be edited, so
                        // it reads as a hint.
                        _sqlEditorSubtext.setForeground(SystemColor.controlDkShadow);
                        _sqlEditorSubtext.setEditable(false);
                        _sqlImport = new SybButton(Support.getString("TASKCMDEDIT_LBCM_BTTE_IMPORT"));
                        _sqlImport.addActionListener(this);

                        _sqlComponentsCreated = true;
                    }

                    _panel.add(_sqlEditorLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    // The editor spans columns 1 and 2 with vertical weight 1, so it takes any
                    // extra height of the dialog.
                    _panel.add(_sqlEditorScrollPane, 1, y++, 2, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.BOTH, new Insets(0, 0, 2, 0));
                    // The hint and the Import button are added only when the dialog is editable.
                    if (_isEditable) {
                        _panel.add(_sqlEditorSubtext, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                        _panel.add(_sqlImport, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_END,
                                        GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    }
                    
                    // Remember the height the dialog needs when it first shows the SQL editor
                    if (_sqlCommandEditorMinimumHeight == -1) {
                        // Taken once, as the dialog's preferred height right after the SQL rows
                        // are first added; the resize listener uses it as the floor.
                        _sqlCommandEditorMinimumHeight = getPreferredSize().height;
                    }
                } else if (cmdType == CommandType.SYNC) {
                    if (!_syncComponentsCreated) {
                        _syncProfile = new SQLAnyTextField(20);
                        _syncProfileLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_SYNCHRONIZATION_PROFILE"));
                        _syncProfileLabel.setLabelFor(_syncProfile);
                        _syncExtraOptions = new SQLAnyTextField(20);
                        _syncExtraOptionsLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_EXTRA_OPTIONS"));
                        _syncExtraOptionsLabel.setLabelFor(_syncExtraOptions);

                        _syncComponentsCreated = true;
                    }

                    _panel.add(_syncProfileLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_syncProfile, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_syncExtraOptionsLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_syncExtraOptions, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                } else if (cmdType == CommandType.CREATE_DB) {
                    if (!_createDBComponentsCreated) {
                        // The parser turns creation parameters into file name and collations and
                        // back; it is built once with the other Create Database widgets.
                        _createDatabaseCommandParser = new CreateDatabaseCommandParser();
                        
                        _createDBFileName = new SQLAnyTextField(32);

                        // Suggest a file name based on the remote database name
                        if (_remoteDatabaseClassName != null) {
                            // Example: a class name Foo gives {db_location}\Foo.db, or
                            // {db_location}\Foo.udb when _isUltraLite is set.
                            String s = "{db_location}\\" + _remoteDatabaseClassName;
                            if (_isUltraLite) {
                                s += ".udb";
                            } else {
                                s += ".db";
                            }
                            _createDBFileName.setText(s);
                        }
                        
                        _createDBFileNameLabel = new SQLAnyLabel(Support.getString(
                                "TASKCMDEDIT_LBCM_FILE_NAME"));
                        _createDBFileNameLabel.setLabelFor(_createDBFileName);
                        _createDBFileNameVNB = new VariableNameButton(_createDBFileName);
                        _createDBFileNameVNB.setShowAgentVariables();

                        // Load up collation names
                        String collationNames[];
                        Vector<String> nativeCollationNames = new Vector<String>();

                        // With _isUltraLite set, the collation choices are this fixed list and no
                        // NCHAR collation widgets are created.
                        if (_isUltraLite) {
                            collationNames = new String[] { "1250LATIN2", "1250POL", "1251CYR", "1252LATIN1", 
                                "1252LT1ACC", "1252NOR", "1252SPA", "1252SWEFIN", "1253ELL", "1254TRK", 
                                "1254TRKALT", "1255HEB", "1256ARA", "1257LIT", "874THAIBIN", "932JPN", 
                                "936ZHO", "949KOR", "950ZHO_HK", "950ZHO_TW", "EUC_CHINA", "EUC_JAPAN", 
                                "EUC_KOREA", "EUC_TAIWAN", "ISO1LATIN1", "ISO9LATIN1", "ISO_1", "ISO_BINENG",
                                "UTF8BIN" };
                        } else {
                            // Just use the base collations; entries marked with '+' are skipped
                            Vector collations = NativeSupport.getCollations();
                            for (int ii = 0; ii < collations.size(); ++ii) {
                                String collationName = (String) collations.get(ii);
                                // Each native entry is fixed-width text: its name is the first 10
                                // characters trimmed, and an entry with '+' at index 11 is left
                                // out.
                                if (collationName.charAt(11) != '+') {
                                    nativeCollationNames.add(collationName.substring(0, 10).trim());
                                }
                            }
                            collationNames = new String[nativeCollationNames.size()];
                            nativeCollationNames.toArray(collationNames);
                            
                            // The names are sorted with the default locale's Collator, so the
                            // order follows that locale's rules rather than code-point order.
                            Arrays.sort(collationNames, Collator.getInstance());

                            // Nchar collation list is static
                            _createDBNCHARCollation = new SybComboBox<String>(new String[] { "uca", "utf8bin" });
                            // The NCHAR widgets exist only in this branch, so every later use is
                            // guarded by !_isUltraLite.
                            _createDBNCHARCollationLabel = new SQLAnyLabel(Support.getString(
                                            "TASKCMDEDIT_LBCM_NCHAR_COLLATION"));
                            _createDBNCHARCollationLabel.setLabelFor(_createDBNCHARCollation);
                        }

                        // The native default collation is preselected; a name not in the list
                        // leaves the selection to the combo.
                        String defaultCollationName = NativeSupport.getDefaultCollation();
                        _createDBCollation = new SybComboBox<String>(collationNames);
                        _createDBCollation.setSelectedItem(defaultCollationName);
                        _createDBCollationLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_CHAR_COLLATION"));
                        _createDBCollationLabel.setLabelFor(_createDBCollation);
  
                        _createDBComponentsCreated = true;
                    }

                    _panel.add(_createDBFileNameLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_createDBFileName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_createDBFileNameVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                    new Insets(0, 5, 5, 0));
                    _panel.add(_createDBCollationLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                    new Insets(0, 0, 5, 5));
                    _panel.add(_createDBCollation, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 5, 0));

                    // UltraLite Create DB doesn't have NCHAR collation
                    if (!_isUltraLite) {
                        // Only non-ULTRALITE databases get the NCHAR collation row.
                        _panel.add(_createDBNCHARCollationLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                        GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                        _panel.add(_createDBNCHARCollation, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));                        
                    }
                } else if (cmdType == CommandType.DROP_DB) {
                    // no-op
                } else if (cmdType == CommandType.FILE_DELETE) {
                    if (!_deleteFileComponentsCreated) {
                        _deleteFileComponentsCreated = true;
                        _deleteFileName = new SQLAnyTextField(32);
                        _deleteFileLabel = new SQLAnyLabel(Support.getString(
                                "TASKCMDEDIT_LBCM_FILE_NAME"));
                        _deleteFileLabel.setLabelFor(_deleteFileName);
                        _deleteFileForce = new SQLAnyCheckBox(Support.getString(
                                        "TASKCMDEDIT_CHKB_IGNORE_READ_ONLY_ATTRIBUTE"));
                        _deleteFileForce.setOpaque(false);
                        _deleteFileFailIfNotExists = new SQLAnyCheckBox(Support.getString(
                                        "TASKCMDEDIT_CHKB_FAIL_IF_NOT_EXISTS"));
                        _deleteFileFailIfNotExists.setOpaque(false);
                        _deleteFileVNB = new VariableNameButton(_deleteFileName);
                        _deleteFileVNB.setShowAgentVariables();
                    }

                    _panel.add(_deleteFileLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_deleteFileName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 0, 5, 0));
                    _panel.add(_deleteFileVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so each check box spans to
                    // the end of its row.
                    _panel.add(_deleteFileForce, 1, y++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
                    _panel.add(_deleteFileFailIfNotExists, 1, y++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                } else if (cmdType == CommandType.FILE_RENAME) {
                    if (!_renameFileComponentsCreated) {
                        _renameFileSrcName = new SQLAnyTextField(32);
                        _renameFileSrcLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_ORIGINAL_FILE_NAME"));
                        _renameFileSrcLabel.setLabelFor(_renameFileSrcName);
                        _renameFileSrcVNB = new VariableNameButton(_renameFileSrcName);
                        _renameFileSrcVNB.setShowAgentVariables();

                        _renameFileDstName = new SQLAnyTextField(32);
                        _renameFileDstLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_NEW_FILE_NAME"));
                        _renameFileDstLabel.setLabelFor(_renameFileDstName);
                        _renameFileDstVNB = new VariableNameButton(_renameFileDstName);
                        _renameFileDstVNB.setShowAgentVariables();
                        _renameFileOverwrite = new SQLAnyCheckBox(
                                        Support.getString("TASKCMDEDIT_CHKB_OVERWRITE_EXISTING_FILE_IF_NECESSARY"));
                        _renameFileOverwrite.setOpaque(false);
                        // The overwrite box is listened to because it enables or disables the
                        // force box in actionPerformed.
                        _renameFileOverwrite.addActionListener(this);
                        _renameFileForce = new SQLAnyCheckBox(
                                        Support.getString("TASKCMDEDIT_CHKB_IGNORE_READ_ONLY_ATTRIBUTE"));
                        _renameFileForce.setOpaque(false);

                        _renameFileComponentsCreated = true;
                    }

                    _panel.add(_renameFileSrcLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_renameFileSrcName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_renameFileSrcVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    _panel.add(_renameFileDstLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_renameFileDstName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_renameFileDstVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    _panel.add(_renameFileOverwrite, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
                    _panel.add(_renameFileForce, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                } else if (cmdType == CommandType.FILE_COPY) {
                    if (!_copyFileComponentsCreated) {
                        _copyFileSrcName = new SQLAnyTextField(32);
                        _copyFileSrcLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_ORIGINAL_FILE_NAME"));
                        _copyFileSrcLabel.setLabelFor(_copyFileSrcName);
                        _copyFileSrcVNB = new VariableNameButton(_copyFileSrcName);
                        _copyFileSrcVNB.setShowAgentVariables();

                        _copyFileDstName = new SQLAnyTextField(32);
                        _copyFileDstLabel = new SQLAnyLabel(Support.getString(
                                        "TASKCMDEDIT_LBCM_NEW_FILE_NAME"));
                        _copyFileDstLabel.setLabelFor(_copyFileDstName);
                        _copyFileDstVNB = new VariableNameButton(_copyFileDstName);
                        _copyFileDstVNB.setShowAgentVariables();
                        _copyFileOverwrite = new SQLAnyCheckBox(Support.getString(
                                        "TASKCMDEDIT_CHKB_OVERWRITE_EXISTING_FILE_IF_NECESSARY"));
                        _copyFileOverwrite.setOpaque(false);
                        _copyFileOverwrite.addActionListener(this);
                        _copyFileForce = new SQLAnyCheckBox(Support.getString(
                                        "TASKCMDEDIT_CHKB_IGNORE_READ_ONLY_ATTRIBUTE"));
                        _copyFileForce.setOpaque(false);

                        _copyFileComponentsCreated = true;
                    }

                    _panel.add(_copyFileSrcLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_copyFileSrcName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_copyFileSrcVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    _panel.add(_copyFileDstLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
                    _panel.add(_copyFileDstName, 1, y, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                    _panel.add(_copyFileDstVNB, 2, y++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.NONE, new Insets(0, 5, 5, 0));
                    _panel.add(_copyFileOverwrite, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
                    _panel.add(_copyFileForce, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                                    GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
                }
                
                // The on-failure row is added again after the parameter rows, which moves it to
                // the bottom of the dialog.
                _panel.add(_onFailureActionLabel, 0, y, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, 
                                GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
                _panel.add(_onFailureAction, 1, y++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, 
                                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

                // Recording the type lets the next call skip the rebuild when only the field
                // values need refreshing.
                _lastCommandType = cmdType;
            }

            // Load up the new parameters, if any. Carefully check for null, as
            // no command type may have been chosen yet.
            if (cmdType == null) {
                // With no type chosen there are no fields to fill, so focus goes to the type
                // combo.
                _commandType.requestFocusInWindow();
            } else if (cmdType == CommandType.FILE_TRANSFER) {
                // The remote path and file name are joined with File. Example: path dir and name
                // a.txt give dir, a separator and a.txt; a missing name shows empty text even when
                // a path exists, and the server side is handled the same way.
                if (_initialCommand instanceof FileTransferCommand) {
                    FileTransferCommand cmd = (FileTransferCommand) _initialCommand;

                    String remote = cmd.getRemoteFilename();
                    if (remote != null) {
                        String remotePath = cmd.getRemotePath();
                        if (remotePath != null) {
                            remote = new File(remotePath, remote).getPath();
                        }
                    } else {
                        remote = "";
                    }

                    String local = cmd.getServerFilename();
                    if (local != null) {
                        String localSubdir = cmd.getServerSubdir();
                        if (localSubdir != null) {
                            local = new File(localSubdir, local).getPath();
                        }
                    } else {
                        local = "";
                    }

                    // Switching between Download and Upload keeps the type FILE_TRANSFER, so no
                    // rebuild happens; the command's direction is changed here right away to
                    // follow the chosen label.
                    String lastDirection = _commandType.getSelectedItem().toString();
                    if (lastDirection.equals(Support.getString(
                                    "REMOTETASK_CMDTYPE_DOWNLOAD_FILE"))
                                    && cmd.getDirection() == TransferDirection.UPLOAD) {
                        cmd.setDirection(TransferDirection.DOWNLOAD);
                    } else if (lastDirection.equals(Support.getString(
                                    "REMOTETASK_CMDTYPE_UPLOAD_FILE"))
                                    && cmd.getDirection() == TransferDirection.DOWNLOAD) {
                        cmd.setDirection(TransferDirection.UPLOAD);
                    }
                    _fxServer.setText(local);
                    _fxRemote.setText(remote);
                } else {
                    _fxServer.setText("");
                    _fxRemote.setText("");
                }
            } else if (cmdType == CommandType.OS_COMMAND) {
                if (_initialCommand instanceof OSCommand) {
                    OSCommand cmd = (OSCommand) _initialCommand;

                    _commandLine.setText(cmd.getCommandLine());
                } else {
                    _commandLine.setText("");
                }
            } else if (cmdType == CommandType.PROMPT) {
                if (_initialCommand instanceof PromptCommand) {
                    PromptCommand cmd = (PromptCommand) _initialCommand;

                    _promptMessage.setText(cmd.getMessage());
                } else {
                    _promptMessage.setText("");
                }
            } else if (cmdType == CommandType.SQL_SCRIPT) {
                if (_initialCommand instanceof SQLScriptCommand) {
                    SQLScriptCommand cmd = (SQLScriptCommand) _initialCommand;
                    _sqlEditor.setText(cmd.getSQL());
                } else {
                    _sqlEditor.setText("");
                }
                // Each SQL load applies the shared height, so every SQL command opens at the last
                // size the user dragged to.
                _sqlEditorScrollPane.setPreferredSize(new Dimension(400, _defaultSQLEditorHeight));
            } else if (cmdType == CommandType.SYNC) {
                if (_initialCommand instanceof SyncCommand) {
                    SyncCommand cmd = (SyncCommand) _initialCommand;

                    _syncProfile.setText(cmd.getSyncProfileName());
                    _syncExtraOptions.setText(cmd.getExtraParms());
                } else {
                    _syncProfile.setText("");
                    _syncExtraOptions.setText("");
                }
            } else if (cmdType == CommandType.CREATE_DB) {
                if (_initialCommand instanceof CreateDBCommand) {
                    CreateDBCommand cmd = (CreateDBCommand) _initialCommand;

                    // The creation parameters may be null or empty
                    String newParms = cmd.getCreationParameters();

                    // Only non-empty parameters are parsed; an empty parsed collation falls back
                    // to the native default, and an empty NCHAR collation to uca.
                    if (newParms != null && !newParms.isEmpty()) {
                        // Initializes the parser from newParms
                        _createDatabaseCommandParser.initFromParameter(newParms);
                        
                        String filename = _createDatabaseCommandParser.getFilename();
                        if (filename == null || filename.isEmpty()) {
                            _createDBFileName.setText("");
                        } else {
                            _createDBFileName.setText(filename);
                        }

                        String collationName = _createDatabaseCommandParser.getCollation();
                        if (collationName == null || collationName.isEmpty()) {
                            collationName = NativeSupport.getDefaultCollation();
                        }
                        if (collationName != null && !collationName.isEmpty()) {
                            _createDBCollation.setSelectedItem(collationName);
                        }

                        if (!_isUltraLite) {
                            String ncharCollationName = _createDatabaseCommandParser.getNCHARCollation();
                            if (ncharCollationName == null || ncharCollationName.isEmpty()) {
                                ncharCollationName = "uca";
                            }
                            _createDBNCHARCollation.setSelectedItem(ncharCollationName);                            
                        }
                    }
                }
            } else if (cmdType == CommandType.DROP_DB) {
                // no-op
            } else if (cmdType == CommandType.FILE_DELETE) {
                if (_initialCommand instanceof FileDeleteCommand) {
                    FileDeleteCommand cmd = (FileDeleteCommand) _initialCommand;

                    String filename = cmd.getFilename();
                    if (filename == null) {
                        filename = "";
                    }
                    _deleteFileName.setText(filename);
                    _deleteFileForce.setSelected(cmd.getForce());
                    _deleteFileFailIfNotExists.setSelected(cmd.getFailIfNotExists());
                } else {
                    _deleteFileName.setText("");
                    _deleteFileForce.setSelected(false);
                    // A new delete command starts with force off and fail-if-not-exists on.
                    _deleteFileFailIfNotExists.setSelected(true);
                }
            } else if (cmdType == CommandType.FILE_RENAME) {
                if (_initialCommand instanceof FileRenameCommand) {
                    FileRenameCommand cmd = (FileRenameCommand) _initialCommand;

                    String filename = cmd.getSourceFilename();
                    if (filename == null) {
                        filename = "";
                    }
                    _renameFileSrcName.setText(filename);
                    filename = cmd.getDestFilename();
                    if (filename == null) {
                        filename = "";
                    }
                    _renameFileDstName.setText(filename);
                    _renameFileForce.setSelected(cmd.getForce());
                    // Force only applies together with overwrite: its enabled state follows the
                    // overwrite box here and in actionPerformed, and saveCommand stores force only
                    // while it is enabled.
                    _renameFileOverwrite.setSelected(cmd.getOverwrite());
                } else {
                    _renameFileSrcName.setText("");
                    _renameFileDstName.setText("");
                    _renameFileForce.setSelected(false);
                    _renameFileOverwrite.setSelected(false);
                }

                // Set the enabled state
                _renameFileForce.setEnabled(_renameFileOverwrite.isSelected());
            } else if (cmdType == CommandType.FILE_COPY) {
                if (_initialCommand instanceof FileCopyCommand) {
                    FileCopyCommand cmd = (FileCopyCommand) _initialCommand;

                    String filename = cmd.getSourceFilename();
                    if (filename == null) {
                        filename = "";
                    }
                    _copyFileSrcName.setText(filename);
                    filename = cmd.getDestFilename();
                    if (filename == null) {
                        filename = "";
                    }
                    _copyFileDstName.setText(filename);
                    _copyFileForce.setSelected(cmd.getForce());
                    // Same overwrite and force rule as for rename.
                    _copyFileOverwrite.setSelected(cmd.getOverwrite());
                } else {
                    _copyFileSrcName.setText("");
                    _copyFileDstName.setText("");
                    _copyFileForce.setSelected(false);
                    _copyFileOverwrite.setSelected(false);
                }

                // Set the enabled state
                _copyFileForce.setEnabled(_copyFileOverwrite.isSelected());
            }
            
            // Load up the onFailure action
            if (_initialCommand != null) {
                // The placeholder has no command, so the on-failure combo keeps whatever it showed
                // last.
                ActionOnFailure aof = _initialCommand.getActionOnFailure();
                _onFailureAction.setSelectedByUserData(aof);
            }

            // Flatten out the GUI if not in edit mode
            if (!_isEditable) {
                // Read-only mode replaces each text field, check box and combo box with a JLabel
                // in the same cell, hides the variable buttons and makes the SQL editor read-only.
                // Example: a checked box shows its text without mnemonic, then " = " and the Yes
                // string.
                String value = null;
                Component comps[] = _panel.getComponents();
                GridBagLayout gbl = (GridBagLayout) _panel.getLayout();
                
                for (Component comp : comps) {
                    if (comp instanceof VariableNameButton) {
                        comp.setVisible(false);
                    } else if (comp instanceof JScrollPane) {
                        Component view = ((JScrollPane) comp).getViewport().getView();
                        if (view instanceof SQLAnyEditor) {
                            ((SQLAnyEditor) view).setEditable(false);
                        }
                    } else if (comp instanceof JTextComponent || comp instanceof JCheckBox || comp instanceof JComboBox) {
                        // The constraints are read before removal, since the layout drops them
                        // together with the component.
                        GridBagConstraints gbc = gbl.getConstraints(comp);
                        if (comp instanceof JTextComponent) {
                            value = ((JTextComponent) comp).getText();
                        } else if (comp instanceof JComboBox) {
                            value = ((JComboBox) comp).getSelectedItem().toString();
                        } else if (comp instanceof JCheckBox) {
                            String checkBoxValue = EmbeddedMnemonic.getEmbeddedMnemonic(((JCheckBox) comp).getText())
                                            .getTextWithoutMnemonic();
                            if (((JCheckBox) comp).isSelected()) {
                                value = checkBoxValue + " = " + Support.getString("LABL_YES");
                            } else {
                                value = checkBoxValue + " = " + Support.getString("LABL_NO");
                            }
                        }
                        _panel.remove(comp);
                        // The label reuses the removed component's GridBagConstraints, so it lands
                        // in the same cell.
                        _panel.add(new JLabel(value), gbc);
                    }
                }
            } else if (Platform.isWindows()) {
                // Swap out the ComboBoxUI so that we can use a *real* pop-up menu that is placed over-top of
                // the editor dialog.
                Component comps[] = _panel.getComponents();
                // Only combos still using the stock Windows or Metal UI are switched; combos
                // already switched are skipped, because this runs on every reload.
                for (Component element : comps) {
                    if (element instanceof JComboBox) {
                        ComboBoxUI ui = ((JComboBox) element).getUI();
                        if (ui instanceof MyWindowsComboBoxUI || ui instanceof MyMetalComboBoxUI) {
                            // Already set
                        } else if (ui instanceof WindowsComboBoxUI) {
                            ((JComboBox) element).setUI(new MyWindowsComboBoxUI());
                        } else if (ui instanceof MetalComboBoxUI) {
                            ((JComboBox) element).setUI(new MyMetalComboBoxUI());
                        }
                    }
                }
            }
        }

        boolean isCommandTypeUnselected()
        {
            // True exactly when the selected entry is the prompt entry, whose user data is null.
            int selectedIndex = _commandType.getSelectedIndex();
            CommandType cmdType = (CommandType) _commandType.getUserData(selectedIndex);
            return cmdType == null;
        }

        /**
         * Writes the dialog's fields into a Command and returns false only when no type is chosen.
         * The placeholder with a chosen type creates a command at the selected row; a changed type
         * creates one in the old command's task slot; otherwise the loaded command is updated.
         * Empty text becomes null, then the on-failure action is stored.
         */
        boolean saveCommand()
        {
            int selectedIndex = _commandType.getSelectedIndex();
            // The label is kept because it is the only way to tell Upload from Download.
            String commandTypeValue = (String) _commandType.getItemAt(selectedIndex);
            CommandType selectedTypeIndex = (CommandType) _commandType.getUserData(selectedIndex);

            if (selectedTypeIndex == null) {
                // No command type has been chosen
                return false;
            }

            Command newCommand;

            if (_initialCommand == null) {
                int rowIndex = _table.getSelectedRow();
                if (rowIndex == -1) {
                    // No row selected; nothing to save
                    return true;
                }

                // The new command is moved to the selected row index in the task, which is its
                // final position in both the task and the table.
                newCommand = _task.newCommand(selectedTypeIndex);
                _task.moveCommand(newCommand, rowIndex);

                // The placeholder row is swapped for the new command while notifications are
                // ignored. Example: a placeholder at row 2 becomes the new command at row 2.
                _ignoreChangeNotification = true;
                int index = _model.getInsertionRowIndex();
                _model.removeInsertionRow();
                _model.addCommand(newCommand, index);
                _ignoreChangeNotification = false;

                _initialCommand = newCommand;
            } else if (_initialCommand != null && selectedTypeIndex != _initialCommand.getType()) {
                // The loop searches the task rather than the table, because the task position is
                // what replaceCommand needs and it can differ from the row index.
                newCommand = _task.newCommand(selectedTypeIndex);

                // Replace the old command at its position in the task
                int nCommands = _task.getCommandCount();
                for (int ii = 0; ii < nCommands; ++ii) {
                    Command command = _task.getCommand(ii);
                    if (command == _initialCommand) {
                        _model.replaceCommand(_initialCommand, newCommand, ii);

                        _initialCommand = newCommand;
                        break;
                    }
                }
            } else {
                newCommand = _initialCommand;
            }

            // Save the command in either a case
            if (newCommand instanceof FileTransferCommand) {
                FileTransferCommand cmd = (FileTransferCommand) newCommand;

                // The server text is trimmed but the remote text is not; each is split with
                // File.getParent and getName, so a bare name gives a null directory and empty text
                // nulls both parts.
                String local = Fortify.cleanse(_fxServer.getText().trim());
                File localFile = local.isEmpty() ? null : new File(local);
                String remote = Fortify.cleanse(_fxRemote.getText());
                File remoteFile = remote.isEmpty() ? null : new File(remote);

                String direction = commandTypeValue;
                // Any label other than Upload, including Download, stores the download direction.
                if (direction.equals(Support.getString("REMOTETASK_CMDTYPE_UPLOAD_FILE"))) {
                    cmd.setDirection(TransferDirection.UPLOAD);
                } else {
                    cmd.setDirection(TransferDirection.DOWNLOAD);
                }
                cmd.setServerSubdir(localFile == null ? null : localFile.getParent());
                cmd.setServerFilename(localFile == null ? null : localFile.getName());
                cmd.setRemotePath(remoteFile == null ? null : remoteFile.getParent());
                cmd.setRemoteFilename(remoteFile == null ? null : remoteFile.getName());
            } else if (newCommand instanceof SQLScriptCommand) {
                SQLScriptCommand cmd = (SQLScriptCommand) newCommand;

                // SQL text is not trimmed; only completely empty text is stored as null.
                String sql = _sqlEditor.getText();
                if (sql.isEmpty()) {
                    sql = null;
                }

                cmd.setSQL(sql);
            } else if (newCommand instanceof OSCommand) {
                OSCommand cmd = (OSCommand) newCommand;

                String commandLine = _commandLine.getText().trim();
                if (commandLine.isEmpty()) {
                    commandLine = null;
                }

                cmd.setCommandLine(commandLine);
            } else if (newCommand instanceof PromptCommand) {
                PromptCommand cmd = (PromptCommand) newCommand;

                String message = _promptMessage.getText().trim();
                if (message.isEmpty()) {
                    message = null;
                }
                cmd.setMessage(message);
            } else if (newCommand instanceof SyncCommand) {
                SyncCommand cmd = (SyncCommand) newCommand;

                // Store empty values as null
                String syncProfileName = _syncProfile.getText().trim();
                if (syncProfileName.isEmpty()) {
                    syncProfileName = null;
                }
                cmd.setSyncProfileName(syncProfileName);
                String extraParms = _syncExtraOptions.getText().trim();
                if (extraParms.isEmpty()) {
                    extraParms = null;
                }
                cmd.setExtraParms(extraParms);
            } else if (newCommand instanceof CreateDBCommand) {
                String fileName = _createDBFileName.getText().trim();
                if (fileName.isEmpty()) {
                    fileName = null;
                }
                CreateDBCommand cmd = (CreateDBCommand) newCommand;

                // Create Database settings go through the parser, whose toString becomes the
                // creation parameters; the NCHAR collation is set only when not ULTRALITE.
                _createDatabaseCommandParser.setFilename(fileName);
                _createDatabaseCommandParser.setCollation(_createDBCollation.getSelectedItem().toString());
                _createDatabaseCommandParser.setIsUltraLite(_isUltraLite);
                // UltraLite does not have NCHAR Collation
                if (!_isUltraLite) {
                    _createDatabaseCommandParser.setNCHARCollation(_createDBNCHARCollation.getSelectedItem().toString());
                }
                String creationParms = _createDatabaseCommandParser.toString();
                if (creationParms.isEmpty()) {
                    creationParms = null;
                }
                cmd.setCreationParameters(creationParms);
            } else if (newCommand instanceof FileDeleteCommand) {
                String fileName = _deleteFileName.getText().trim();
                if (fileName.isEmpty()) {
                    fileName = null;
                }
                FileDeleteCommand cmd = (FileDeleteCommand) newCommand;
                cmd.setFilename(fileName);
                cmd.setForce(_deleteFileForce.isSelected());
                cmd.setFailIfNotExists(_deleteFileFailIfNotExists.isSelected());
            } else if (newCommand instanceof FileRenameCommand) {
                String srcFileName = _renameFileSrcName.getText().trim();
                if (srcFileName.isEmpty()) {
                    srcFileName = null;
                }
                String dstFileName = _renameFileDstName.getText().trim();
                if (dstFileName.isEmpty()) {
                    dstFileName = null;
                }

                FileRenameCommand cmd = (FileRenameCommand) newCommand;
                cmd.setSourceFilename(srcFileName);
                cmd.setDestFilename(dstFileName);
                cmd.setOverwrite(_renameFileOverwrite.isSelected());
                // Force is stored only while its box is enabled, so a force box that is checked
                // but disabled stores false.
                cmd.setForce(_renameFileForce.isEnabled() && _renameFileForce.isSelected());
            } else if (newCommand instanceof FileCopyCommand) {
                String srcFileName = _copyFileSrcName.getText().trim();
                if (srcFileName.isEmpty()) {
                    srcFileName = null;
                }
                String dstFileName = _copyFileDstName.getText().trim();
                if (dstFileName.isEmpty()) {
                    dstFileName = null;
                }

                FileCopyCommand cmd = (FileCopyCommand) newCommand;
                cmd.setSourceFilename(srcFileName);
                cmd.setDestFilename(dstFileName);
                cmd.setOverwrite(_copyFileOverwrite.isSelected());
                cmd.setForce(_copyFileForce.isEnabled() && _copyFileForce.isSelected());
            }
            
            // Save onFailureAction
            int index = _onFailureAction.getSelectedIndex();
            // The on-failure value comes from the user data at the selected index, in the same
            // order as the labels.
            ActionOnFailure action = (ActionOnFailure) _onFailureAction.getUserData(index);
            newCommand.setActionOnFailure(action);
            return true;
        }

        // ---------- ActionListener implementations ----------

        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == _commandType) {
                // A type change rebuilds the parameter rows and repacks, then the dialog is placed
                // and the row height set, in that order since both read the new packed size.
                repopulateParmPanel();
                pack();
                
                // Keep the dialog over its row after its size has changed
                _table.repositionEditorDialog();
                _table.setRowHeightForEditorDialog();
            } else if (source == _up) {
                // Saving first means the moved command carries the current field values.
                if (saveCommand()) {
                    _model.moveCommandUp(_initialCommand);
                }
            } else if (source == _down) {
                if (saveCommand()) {
                    _model.moveCommandDown(_initialCommand);
                }
            } else if (source == _delete) {
                // Deletes the loaded command without asking; selection changes caused by the
                // removal are ignored.
                deleteCommand();
            } else if (source == _revert) {
                revertChanges();
            } else if (source == _sqlImport) {
                handleImportSQL();
            } else if (source == _copyFileOverwrite) {
                _copyFileForce.setEnabled(_copyFileOverwrite.isSelected());
            } else if (source == _renameFileOverwrite) {
                _renameFileForce.setEnabled(_renameFileOverwrite.isSelected());
            }
        }

        private void deleteCommand()
        {
            // Ignore the selection change notifications caused by removing the row
            _ignoreChangeNotification = true;
            // notifyChange would otherwise try to save the command that is being removed.
            _model.deleteCommand(_initialCommand);
            _ignoreChangeNotification = false;
        }

        /**
         * Opens a chooser preset from the profile, remembers the chosen file's name and directory,
         * and replaces the SQL editor's text with the file's lines. A read error leaves the editor
         * unchanged, since setText runs only after the whole file is read.
         */
        private void handleImportSQL()
        {
            // Re-acquire the last import filename and file location from the
            // user's profile
            File defaultSelectedDirectory = null;
            File defaultSelectedFile = null;

            String str = Support.getProfile().readString(STR_SAVE_LAST_IMPORT_SQL_FILE);
            if (str != null && !str.isEmpty()) {
                defaultSelectedFile = new File(str);
            }
            str = Support.getProfile().readString(STR_SAVE_LAST_IMPORT_SQL_DIRECTORY);
            if (str != null && !str.isEmpty()) {
                defaultSelectedDirectory = new File(str);
            }

            // Show a file importer
            SybFileChooser fileDialog = new SybFileChooser(17);
            // The chooser is shown with this dialog as parent, so it appears above the floating
            // editor.
            boolean rc = fileDialog.showDialog(this, defaultSelectedDirectory, defaultSelectedFile);
            if (rc) {
                File file = fileDialog.getSelectedFile();
                // Only the file name is stored under the file key; the directory is stored
                // separately under its own key.
                Support.getProfile().writeString(STR_SAVE_LAST_IMPORT_SQL_FILE, file.getName());
                Support.getProfile().writeString(STR_SAVE_LAST_IMPORT_SQL_DIRECTORY, file.getParent());

                BufferedReader br = null;
                try {
                    // The bytes are decoded with the platform default charset, since no charset is
                    // given.
                    br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                    String line;
                    StringBuilder fileContents = new StringBuilder();
                    // Lines are joined with \n only between them, so a trailing newline is dropped
                    // and \r\n endings become \n.
                    while ((line = br.readLine()) != null) {
                        if (fileContents.length() > 0) {
                            fileContents.append('\n');
                        }
                        fileContents.append(line);
                    }
                    
                    _sqlEditor.setText(fileContents.toString());
                }
                catch (IOException ex) {
                    // Some sort of problem -- let's not worry about it.
                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException ex) {
                            // ignore
                        }
                    }
                }
            }
        }

        // ---------- SybChangeNotificationListener implementation ----------
        
        public boolean notifyChange(ChangeEvent ce)
        {
            // Registered with _listSelectionModel by our constructor and removed in releaseResources().
            boolean ok;
            
            // Called by the shared selection model; returning false reports that the command being
            // left could not be saved.
            if (_ignoreChangeNotification) {
                return true;
            }            
            SybListSelectionModel slsm = (SybListSelectionModel) ce.getSource();
            // Only calls made while a selection change is in progress are handled; all others
            // answer true.
            if (!slsm.isSelectionChanging()) {
                // Skip extraneous calls
                return true;
            }
            
            // Need to avoid recursion when we try and remove a row from the saveCommand() method.
            _ignoreChangeNotification = true;            
            if (isCommandTypeUnselected()) {
                // Leaving an untyped placeholder removes it later on the event queue, after the
                // selection change has finished, rather than while the model is changing.
                int row = _model.getInsertionRowIndex();
                if (row != -1) {
                    // We need the selection to sort itself out
                    SwingUtilities.invokeLater(new DeferredInsertionRowRemover(row));
                }
                ok = true;
            } else if (!saveCommand()) {
                // If for some reason we cannot save this command, don't continue the event that
                // we're processing.
                ok = false;
            } else {
                ok = true;
            }
            _ignoreChangeNotification = false;            
            
            return ok;
        }

        /**
         * Removes the first null row, then reselects the row index the placeholder had if it is
         * still in range. Example: a placeholder at row 2 of 5; after removal row 2 holds the row
         * that followed it.
         */
        private class DeferredInsertionRowRemover implements Runnable
        {
            DeferredInsertionRowRemover(int row)
            {
                _insertionRow = row;
            }

            public void run()
            {
                _model.removeInsertionRow();
                                
                // Put the current selection back in place
                int nRows = _table.getRowCount();
                if (_insertionRow < nRows) {
                    _table.setRowSelectionInterval(_insertionRow, _insertionRow);
                }                
            }
            private int _insertionRow;
        }

        // ---------- MouseListener implementations ----------

        public void mouseClicked(MouseEvent ev)
        {
        }

        public void mouseEntered(MouseEvent ev)
        {
        }

        public void mouseExited(MouseEvent ev)
        {
        }

        public void mouseReleased(MouseEvent ev)
        {
            // A popup trigger on the dialog shows the panel's context menu, the same one the table
            // shows.
            if (ev.isPopupTrigger()) {
                ev.consume();
                showPopupMenu(ev);
            }
        }

        public void mousePressed(MouseEvent ev)
        {
            if (ev.isPopupTrigger()) {
                ev.consume();
                TaskDetailsPanel.this.showPopupMenu(ev);
            }
        }
    }

    // ---------- class MyRowHeader ----------
    
    private static class MyRowHeader extends SybRowHeader
    {
        MyRowHeader(JTable table)
        {
            super(table);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Row numbers are rendered by MyTableCellRenderer, which ignores the cell value.
            setDefaultRenderer(Integer.class, new MyTableCellRenderer());
        }

        // ---------- inherited methods ----------

        // Overridden to ignore changes of the selection colors
        public void propertyChange(PropertyChangeEvent e)
        {
            String property = e.getPropertyName();
            if (property == null) {
                return;
            }

            // Changes of the selection colours are not passed on to SybRowHeader; every other
            // named property is.
            if (property.equals("selectionForeground") || property.equals("selectionBackground")) {
                return;
            }
            super.propertyChange(e);
        }
    }

    // ---------- class MyTableCellRenderer ----------
    
    private static class MyTableCellRenderer extends DefaultTableCellRenderer
    {
        MyTableCellRenderer()
        {
            super();

            // Align the numbers
            setHorizontalAlignment(SwingConstants.TRAILING);
        }

        // ---------- inherited methods ----------
        
        // Shows the 1-based row number
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column)
        {
            // The number shown is row + 1, so the first row reads 1; the colours are fixed system
            // colours for selected and unselected rows.
            setValue(Integer.toString(row + 1));

            // Fix the colors and return
            if (isSelected) {
                setForeground(SystemColor.textHighlightText);
                setBackground(SystemColor.textHighlight);
            } else {
                setForeground(SystemColor.controlText);
                setBackground(SystemColor.control);
            }
            return this;
        }
    }

    // ---------- class MyBasicComboPopup ----------
    
    // Shows the combo box list as a JPopupMenu on the viewer frame, so that it appears
    // over-top of the editor dialog.
    
    private static class MyBasicComboPopup extends BasicComboPopup
    {
        /**
         * Non-null exactly while the replacement menu is showing; isVisible and hide rely on that.
         */
        private JPopupMenu _pum = null;

        MyBasicComboPopup(JComboBox comboBox)
        {
            super(comboBox);
        }

        public void show()
        {
            Method listSelectMethod;
            try {
                // Reflection calls BasicComboPopup's private setListSelection and getPopupLocation
                // so the replacement menu matches the stock popup's selection and position; if
                // either cannot be found, accessed or invoked, the stock popup is shown instead.
                listSelectMethod = BasicComboPopup.class.getDeclaredMethod("setListSelection", 
                                new Class[] { Integer.TYPE });
                listSelectMethod.setAccessible(true);
                listSelectMethod.invoke(this, new Object[] { Integer.valueOf(comboBox.getSelectedIndex()) });

                // Use the location BasicComboPopup would use
                Method getPopupLocationMethod = BasicComboPopup.class.getDeclaredMethod("getPopupLocation");
                getPopupLocationMethod.setAccessible(true);
                Point point = (Point) getPopupLocationMethod.invoke(this);

                // Convert the location to viewer frame coordinates
                JFrame viewerFrame = Support.getViewerFrame();
                // The point is converted from combo coordinates to viewer frame coordinates,
                // because the menu is shown on the frame.
                Point viewerPoint = SwingUtilities.convertPoint(comboBox, point.x, point.y, viewerFrame);

                // Convert from JComboBox to our new JPopupMenu
                ActionListener al = new ActionListener() {
                    // A menu item's index in the menu equals the combo index, since items are
                    // added in list order and nothing else is added.
                    public void actionPerformed(ActionEvent ae)
                    {
                        JMenuItem menuItem = (JMenuItem) ae.getSource();
                        JPopupMenu pum = (JPopupMenu) menuItem.getParent();
                        int index = pum.getComponentIndex(menuItem);
                        if (index != -1) {
                            comboBox.setSelectedIndex(index);
                            comboBox.requestFocus();
                        }
                        _pum = null;
                    }
                };
                
                ListModel listModel = list.getModel();
                _pum = new JPopupMenu();
                for (int ii = 0; ii < listModel.getSize(); ++ii) {
                    JMenuItem menuItem = new JMenuItem(listModel.getElementAt(ii).toString());
                    menuItem.addActionListener(al);
                    _pum.add(menuItem);
                }
                
                // The menu is made at least as wide as the combo box.
                Dimension dim = _pum.getPreferredSize();
                if (dim.width < comboBox.getWidth()) {
                    dim.width = comboBox.getWidth();
                    _pum.setPreferredSize(dim);
                }
                _pum.show(viewerFrame, viewerPoint.x, viewerPoint.y);
                
                // Highlight the currently selected item
                int index = comboBox.getSelectedIndex();
                if (index != -1) {
                    // The combo's current item is highlighted, both in the menu and in the menu
                    // selection manager, so the keyboard starts from it.
                    JMenuItem currentSelection = (JMenuItem) _pum.getComponent(index);
                    _pum.setSelected(currentSelection);
                    MenuSelectionManager.defaultManager().setSelectedPath(
                        new MenuElement[] { _pum, currentSelection });
                }
            }
            catch (InvocationTargetException e) {
                super.show();
            }
            catch (IllegalAccessException e) {
                super.show();
            }
            catch (NoSuchMethodException e) {
                super.show();
            }
        }

        public void hide()
        {
            // Hiding only acts on the replacement menu, and it gives focus back to the combo.
            if (_pum != null) {
                _pum.setVisible(false);
                _pum = null;  
                comboBox.requestFocus();
            }
        }

        public boolean isVisible()
        {
            return _pum != null;
        }
    }

    // ---------- class MyWindowsComboBoxUI ----------
    
    private static class MyWindowsComboBoxUI extends WindowsComboBoxUI
    {
        MyWindowsComboBoxUI()
        {
            super();
        }

        protected ComboPopup createPopup()
        {
            // Keeps the Windows look and only replaces the popup with MyBasicComboPopup.
            return new MyBasicComboPopup(comboBox);
        }
    }

    // ---------- class MyMetalComboBoxUI ----------
    
    private static class MyMetalComboBoxUI extends MetalComboBoxUI
    {
        protected ComboPopup createPopup()
        {
            // Same replacement for combos using the Metal look.
            return new MyBasicComboPopup(comboBox);
        }
    }

    // ---------- class TaskDetailsContainer ----------

    class TaskDetailsContainer extends SQLAnyBaseDetailsContainer
    {
        /**
         * The toolbar arrays and buttons are built on first request and reused; releaseResources
         * releases the four context buttons.
         */
        private SQLAnyToolBarButton[] _creationToolBar;
        private SQLAnyToolBarButton[] _contextToolBar;
        private SQLAnyToolBarButton _add;
        private SQLAnyToolBarButton _delete;
        private SQLAnyToolBarButton _moveUp;
        private SQLAnyToolBarButton _moveDown;

        TaskDetailsContainer(String name, SQLAnyBaseContainer container)
        {
            super(name, container);
        }

        public void onCommand(JFrame frame, int cmdId, Enumeration items, int modifiers)
        {
            // Commands that reach the container go to _scItem, which holds the command handling.
            _scItem.onCommand(frame, cmdId, items, modifiers);
        }

        public SCMenu getCreationMenu()
        {
            // A deployed task has no creation menu; for a remote task it is built once, with the
            // single New Remote Task item.
            if (_remoteTaskBO == null) {
                return null;
            }
            if (_creationMenu == null) {
                _creationMenu = new SQLAnyMenu();
                _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewRemoteTask, MLPluginImageConstants.ICON_NEW_REMOTETASK,
                                Support.getString("TASKCMD_TABP_CREA_MENE_REMOTE_TASK"),
                                Support.getString("CREA_MHNT_NEW_REMOTE_TASK")));
            }
            return _creationMenu;
        }

        public SCToolBarButton[] getCreationToolBarButtons()
        {
            if (_remoteTaskBO == null) {
                return null;
            }
            // Same rule as the creation menu: none for a deployed task, otherwise built once.
            if (_creationToolBar != null) {
                return _creationToolBar;
            }
            _creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewRemoteTask,
                            MLPluginImageConstants.ICON_NEW_REMOTETASK, Support.getString("CREA_TTIP_NEW_REMOTE_TASK")) };
            return _creationToolBar;
        }

        public SCToolBarButton[] getContextToolBarButtons()
        {
            // A deployed task gets no context toolbar, so add, delete and move commands are only
            // offered for remote tasks.
            if (_deployedTaskBO != null) {
                return null;
            }
            if (_contextToolBar == null) {
                _add = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdAddTaskCommand, MLPluginImageConstants.ICON_REMOTETASK_ADD_CMD,
                                Support.getString("TASKCMD_CTXT_TTIP_ADD_COMMAND"));
                _delete = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdDeleteTaskCommand, MLPluginImageConstants.ICON_REMOTETASK_DELETE_CMD,
                                Support.getString("TASKCMD_CTXT_TTIP_DELETE_COMMAND"));
                _moveUp = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdMoveTaskCommandUp, MLPluginImageConstants.ICON_REMOTETASK_MOVE_CMD_UP,
                                Support.getString("TASKCMD_CTXT_TTIP_MOVE_COMMAND_UP"));
                _moveDown = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdMoveTaskCommandDown, MLPluginImageConstants.ICON_REMOTETASK_MOVE_CMD_DOWN,
                                Support.getString("TASKCMD_CTXT_TTIP_MOVE_COMMAND_DOWN"));
                _contextToolBar = new SQLAnyToolBarButton[] { _add, _delete, null, _moveUp, _moveDown };
            }
            return _contextToolBar;
        }

        public SCMenu getContextMenu(boolean forPopup, Enumeration items)
        {
            SCMenu contextMenu;
            // The menu comes from the task BO that this panel was created for.
            if (_remoteTaskBO != null) {
                contextMenu = _remoteTaskBO.getContextMenu(forPopup, items);
            } else {
                contextMenu = _deployedTaskBO.getContextMenu(forPopup, items);
            }
            return contextMenu;
        }

        public SCProfile getSCProfile()
        {
            return Support.getProfile();
        }

        public int[] getEnabledContextCmdIds()
        {
            return TaskDetailsPanel.this.getEnabledContextCmdIds();
        }

        public void releaseResources()
        {
            // Each button is released and nulled, so a second call does nothing for it.
            if (_add != null) {
                _add.releaseResources();
                _add = null;
            }
            if (_delete != null) {
                _delete.releaseResources();
                _delete = null;
            }
            if (_moveUp != null) {
                _moveUp.releaseResources();
                _moveUp = null;
            }
            if (_moveDown != null) {
                _moveDown.releaseResources();
                _moveDown = null;
            }
            super.releaseResources();
        }
    }

    // ---------- class TaskDetailsSCItem ----------

    // Handles the toolbar and context menu commands of the panel
    class TaskDetailsSCItem extends SQLAnyBaseItem
    {
        TaskDetailsSCItem(String name, SQLAnyBaseDetailsContainer container)
        {
            super(name, container);
        }

        public int[] getEnabledContextCmdIds()
        {
            // Shares the panel's rule, so the toolbar and the context menu enable the same
            // commands for the selected row.
            return TaskDetailsPanel.this.getEnabledContextCmdIds();
        }

        public void onCommand(JFrame frame, int cmdId, Enumeration items, int modifiers)
        {
            // Table commands go to CommandTable, New Remote Task goes to the remote task set, and
            // everything else is forwarded to the task BO.
            switch (cmdId) {
                case MLPluginCommandIdConstants.cmdNewRemoteTask:
                    // This command is only offered when _remoteTaskBO is set, since
                    // getCreationMenu and the creation toolbar return null for deployed tasks.
                    _remoteTaskBO.getRemoteTaskSetBO().onCommand(frame, cmdId, items, modifiers);
                    break;

                case MLPluginCommandIdConstants.cmdAddTaskCommand:
                    _table.addCommand();
                    break;

                case MLPluginCommandIdConstants.cmdDeleteTaskCommand:
                    _table.deleteCommand();
                    break;

                case MLPluginCommandIdConstants.cmdMoveTaskCommandUp:
                    _table.moveCommandUp();
                    break;

                case MLPluginCommandIdConstants.cmdMoveTaskCommandDown:
                    _table.moveCommandDown();
                    break;

                default:
                {
                    // Pass the command on to the task, substituting the task for ourselves
                    Vector<Object> newItems = new Vector<Object>();
                    // This item is replaced in the item list by the task BO, so the BO receives
                    // itself as the target. Example: items [this, x] become [task BO, x].
                    while (items.hasMoreElements()) {
                        Object item = items.nextElement();
                        if (item == this) {
                            if (_remoteTaskBO != null) {
                                newItems.add(_remoteTaskBO);
                                continue;
                            }
                            if (_deployedTaskBO != null) {
                                newItems.add(_deployedTaskBO);
                            }
                            continue;
                        }
                        newItems.add(item);
                    }
                    Enumeration newEnumeration = newItems.elements();
                    // The remote BO takes the command when set, otherwise the deployed one.
                    if (_remoteTaskBO != null) {
                        _remoteTaskBO.onCommand(frame, cmdId, newEnumeration, modifiers);
                        break;
                    }
                    if (_deployedTaskBO != null) {
                        _deployedTaskBO.onCommand(frame, cmdId, newEnumeration, modifiers);
                    }
                    break;
                }
            }
        }

        public SCMenu getContextMenu(boolean forPopup, Enumeration items)
        {
            // A deployed task gets no context menu; for a remote task the menu is built once and
            // reused.
            if (_deployedTaskBO != null) {
                return null;
            }
            if (_contextMenu == null) {
                _contextMenu = new SQLAnyMenu();
                _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdAddTaskCommand, MLPluginImageConstants.ICON_REMOTETASK_ADD_CMD,
                                Support.getString("TASKCMD_CTXT_MENU_ADD_COMMAND"),
                                Support.getString("TASKCMD_CTXT_MHNT_ADD_COMMAND")));
                _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeleteTaskCommand, MLPluginImageConstants.ICON_REMOTETASK_DELETE_CMD,
                                Support.getString("TASKCMD_CTXT_MENU_DELETE_COMMAND"),
                                Support.getString("TASKCMD_CTXT_MHNT_DELETE_COMMAND"),
                                KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)));
                _contextMenu.addItem(new SQLAnyMenuItem());
                _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdMoveTaskCommandUp, MLPluginImageConstants.ICON_REMOTETASK_MOVE_CMD_UP,
                                Support.getString("TASKCMD_CTXT_MENU_MOVE_COMMAND_UP"),
                                Support.getString("TASKCMD_CTXT_MHNT_MOVE_COMMAND_UP"),
                                KeyStroke.getKeyStroke(KeyEvent.VK_UP,
                                                InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)));
                _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdMoveTaskCommandDown, MLPluginImageConstants.ICON_REMOTETASK_MOVE_CMD_DOWN,
                                Support.getString("TASKCMD_CTXT_MENU_MOVE_COMMAND_DOWN"),
                                Support.getString("TASKCMD_CTXT_MHNT_MOVE_COMMAND_DOWN"),
                                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,
                                                InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK)));
            }
            return _contextMenu;
        }
    }
}
