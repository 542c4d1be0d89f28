package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DialogUtils;
import com.sybase.util.JREUtils;
import com.sybase.util.Platform;
import com.sybase.util.PrintJobListener;
import com.sybase.util.SwingFileFilter;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybToolBarButton;
import com.sybase.util.UIUtils;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileFilter;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SCEditorFrame extends JFrame implements EditorFrame,
    VetoableChangeListener, PropertyChangeListener, DropTargetListener,
    WindowListener, ComponentListener, MouseListener, PrintJobListener,
    Customizable, AsynchronousTaskListener
{
  protected JMenuBar _menuBar;
  protected String _title;
  protected JList _resultsList;
  protected JScrollPane _resultsScrollPane;
  protected JTabbedPane _viewPane;
  protected JSplitPane _splitPane;
  protected JPanel _editorPanel;
  protected JPanel statusPanel;
  protected JPanel infoPanel;
  protected JPanel lineColumnPanel;
  protected JPanel readOnlyPanel;
  protected JLabel _lineLabel;
  protected JLabel _yLabel;
  protected JLabel _columnLabel;
  protected JLabel _xLabel;
  protected JLabel _readOnlyLabel;
  protected JLabel _statusText;
  protected JToolBar _toolBar;

  /*************************** Constructors, Initializers, etc. ***************************/

  /**
   * Default constructor.
   */
  public SCEditorFrame()
  {
    this(false, false);
  }

  /**
   * showRedoButtons is ignored; every constructor ends up in the standalone=false form.
   */
  public SCEditorFrame(boolean showRedoButtons)
  {
    this(false, false);
  }

  public SCEditorFrame(boolean showRedoButtons, boolean standalone)
  {
    _standalone = standalone;

    // Closing goes through windowClosing, so unsaved changes can veto it.
    this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

    _instanceCount++;

    _menuBar = new JMenuBar();
    _toolBar = new JToolBar();
    _toolBar.setFloatable(false);

    // Set the default values for the save fields
    _saveTitle = ResourceManager.getI18NMessage("Save");
    _saveMnemonic = 0;

    if (Platform.isMacOS())
      _saveIcon = SCEditorImageLoader.getImageIcon("save", SCEditorImageLoader.TYPE_TOOLBAR);
    else
      _saveIcon = SCEditorImageLoader.getImageIcon("save", SCEditorImageLoader.TYPE_MENU);

    _saveButton = new SybButton();
    _saveMenuItem = new JMenuItem();

    // Uses the platform menu key, Command on macOS and Control elsewhere.
    _saveAccelerator = KeyStroke.getKeyStroke(KeyEvent.VK_S,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false);

    _saveShortDescription = ResourceManager.getI18NMessage("saveTip");
    _saveLongDescription = ResourceManager.getI18NMessage("Saves the document");

    // Set the default values for the exit fields
    _exitTitle = ResourceManager.getI18NMessage("Exit");
    _exitMnemonic = 0;
    _exitIcon = SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU);
    _exitButton = new SybButton();
    _exitMenuItem = new JMenuItem();
    _exitAccelerator = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK,
        false);
    _exitShortDescription = ResourceManager.getI18NMessage("Exit");
    _exitLongDescription = ResourceManager.getI18NMessage("Quit this editor session");

    // Initialize item lists
    _listenerList = new EventListenerList();
    _fileFilters = new ArrayList<FileFilter>();

    _okOptions = new Object[] { ResourceManager.getI18NMessage("OK") };

    _newAction = new ReflectiveAction(this, "newFile",
        ResourceManager.getI18NMessage("New..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("new",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "new", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("newTip"),
        ResourceManager.getI18NMessage("Create a new document"));

    _openAction = new ReflectiveAction(this, "openFile",
        ResourceManager.getI18NMessage("Open..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("open",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "open", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("openTip"),
        ResourceManager.getI18NMessage("Open an existing document"));

    _closeAction = new ReflectiveAction(this, "closeFile",
        ResourceManager.getI18NMessage("Close"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("closeTip"),
        ResourceManager.getI18NMessage("Closes the document"));

    _saveAction = new ReflectiveAction(this, "fireSave",
        ResourceManager.getI18NMessage("Save"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("save",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "save", SCEditorImageLoader.TYPE_MENU));

    _saveFileAsAction = new ReflectiveAction(this, "saveFileAsActionPerformed",
        ResourceManager.getI18NMessage("Save File As..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("saveFileAsTip"),
        ResourceManager.getI18NMessage("Saves the document with a new name"));

    _printAction = new ReflectiveAction(this, "print",
        ResourceManager.getI18NMessage("Print..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("print",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "print", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("printTip"),
        ResourceManager.getI18NMessage("Print this document"));

    _exitAction = new ReflectiveAction(this, "exitActionPerformed",
        ResourceManager.getI18NMessage("Exit"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU));

    _undoAction = new ReflectiveAction(this, "undoActionPerformed",
        ResourceManager.getI18NMessage("Undo"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("undo",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "undo", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("undoTip"),
        ResourceManager.getI18NMessage("Undo last change"));

    _undoAction.setEnabled(false);

    _redoAction = new ReflectiveAction(this, "redoActionPerformed",
        ResourceManager.getI18NMessage("Redo"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("redo",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "redo", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("redoTip"),
        ResourceManager.getI18NMessage("Redo last change"));

    _redoAction.setEnabled(false);

    _cutAction = new ReflectiveAction(this, "cutActionPerformed",
        ResourceManager.getI18NMessage("Cut"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("cut",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "cut", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("cutTip"),
        ResourceManager.getI18NMessage("Cut selected text"));

    _copyAction = new ReflectiveAction(this, "copyActionPerformed",
        ResourceManager.getI18NMessage("Copy"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("copy",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "copy", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("copyTip"),
        ResourceManager.getI18NMessage("Copy selected text to clipboard"));

    _pasteAction = new ReflectiveAction(this, "pasteActionPerformed",
        ResourceManager.getI18NMessage("Paste"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("paste",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "paste", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("pasteTip"),
        ResourceManager.getI18NMessage("Paste clipboard contents to selected area"));

    _deleteAction = new ReflectiveAction(this, "deleteActionPerformed",
        ResourceManager.getI18NMessage("Delete"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("delete",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "delete", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("deleteTip"),
        ResourceManager.getI18NMessage("Delete selected text"));

    _selectAllAction = new ReflectiveAction(this, "selectAllActionPerformed",
        ResourceManager.getI18NMessage("SelectAll"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("selectAllTip"),
        ResourceManager.getI18NMessage("Select the entire document"));

    _goToLineAction = new ReflectiveAction(this, "goToLineActionPerformed",
        ResourceManager.getI18NMessage("GoToMenu"),
        SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("goToMenuTip"),
        ResourceManager.getI18NMessage("Go to specified line"));

    _indentLeftAction = new ReflectiveAction(this, "indentLeftActionPerformed",
        ResourceManager.getI18NMessage("IndentLeftMenu"),
        null,
        ResourceManager.getI18NMessage("IndentLeftMenuTip"),
        ResourceManager.getI18NMessage("IndentLeftMenuLongDesc"));

    _indentRightAction = new ReflectiveAction(this,
        "indentRightActionPerformed",
        ResourceManager.getI18NMessage("IndentRightMenu"),
        null,
        ResourceManager.getI18NMessage("IndentRightMenuTip"),
        ResourceManager.getI18NMessage("IndentRightMenuLongDesc"));

    _addRemoveDoubleDashCommentAction = new ReflectiveAction(this,
        "addRemoveDoubleDashCommentActionPerformed",
        ResourceManager.getI18NMessage("AddRemoveDoubleDashCommentMenu"),
        null,
        ResourceManager.getI18NMessage("AddRemoveDoubleDashCommentMenuTip"),
        ResourceManager.getI18NMessage("AddRemoveDoubleDashCommentMenuLongDesc"));

    _addRemoveDoubleSlashCommentAction = new ReflectiveAction(this,
        "addRemoveDoubleSlashCommentActionPerformed",
        ResourceManager.getI18NMessage("AddRemoveDoubleSlashCommentMenu"),
        null,
        ResourceManager.getI18NMessage("AddRemoveDoubleSlashCommentMenuTip"),
        ResourceManager.getI18NMessage("AddRemoveDoubleSlashCommentMenuLongDesc"));

    _findReplaceAction = new ReflectiveAction(this,
        "findReplaceActionPerformed",
        ResourceManager.getI18NMessage("Find/Replace..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("findintext",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "findintext", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("findReplaceTip"),
        ResourceManager.getI18NMessage("Find/replace text in document"));

    _findNextAction = new ReflectiveAction(this, "findNextActionPerformed",
        ResourceManager.getI18NMessage("Find Next"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("findNextTip"),
        ResourceManager.getI18NMessage("Finds next occurrence of specified text"));

    _customizeAction = new ReflectiveAction(this, "customizeActionPerformed",
        Platform.isMacOS() ? ResourceManager.getI18NMessage("Customize..._Mac")
            : ResourceManager.getI18NMessage("Customize..."),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        Platform.isMacOS() ? ResourceManager.getI18NMessage("customizeTip_Mac")
            : ResourceManager.getI18NMessage("customizeTip"),
        ResourceManager.getI18NMessage("Customize the editors settings"));

    _closeWindowAction = new ReflectiveAction(this, "closeFile",
        ResourceManager.getI18NMessage("CloseWindow"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("closeWindowTip"),
        ResourceManager.getI18NMessage("Closes the window"));

    // The help action has no translated text, and its mnemonic is the character '?'.
    _helpAction = new ReflectiveAction(
        this,
        "helpActionPerformed",
        "?",
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("blank",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "blank", SCEditorImageLoader.TYPE_MENU), new Integer('?'),
        "",
        "");

    _aboutAction = new ReflectiveAction(this, "aboutActionPerformed",
        ResourceManager.getI18NMessage("About"),
        Platform.isMacOS() ? SCEditorImageLoader.getImageIcon("about",
            SCEditorImageLoader.TYPE_TOOLBAR) : SCEditorImageLoader.getImageIcon(
            "about", SCEditorImageLoader.TYPE_MENU),
        ResourceManager.getI18NMessage("aboutTip"),
        "");
  }

  /*********************************** Public Methods ***********************************/

  public boolean create()
  {
    SCEditorProperties.load();

    pack();

    int x = 0;
    int y = 0;
    // Blocks componentResized from saving sizes while the layout is being set up and the frame
    // first sized.
    _formCreationInProgress = true;

    this.setResizable(true);
    Container contentPane = this.getContentPane();
    setJMenuBar(_menuBar);

    BorderLayout mainPanelLayout = new BorderLayout();
    contentPane.setLayout(mainPanelLayout);
    mainPanelLayout.setHgap(0);
    mainPanelLayout.setVgap(0);

    _editorPanel = new JPanel();
    _editorPanel.setLayout(new BorderLayout());
    contentPane.add(_editorPanel, BorderLayout.CENTER);

    GridBagLayout gridBagLayout1;
    gridBagLayout1 = new GridBagLayout();
    statusPanel = new JPanel();
    statusPanel.setLayout(gridBagLayout1);
    contentPane.add(statusPanel, BorderLayout.SOUTH);
    infoPanel = new JPanel();
    infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));

    _statusText = new JLabel();
    statusPanel.add(_statusText);
    _progressBar = new JProgressBar();
    _progressBar.setVisible(false);
    _printStatus = new SybLabel();
    _printStatus.setVisible(false);

    statusPanel.add(_progressBar);
    statusPanel.add(_printStatus);
    // The info panel sits in grid column 1. Status text, progress bar and print status all share
    // cell 0,0, so only one of them should be visible at a time.
    statusPanel.add(infoPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.LINE_START, GridBagConstraints.NONE,
        new Insets(1, 5, 1, 5), 0, 0));

    GridBagConstraints c = new GridBagConstraints();
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 1.0;
    c.weighty = 1.0;
    gridBagLayout1.setConstraints(_statusText, c);
    gridBagLayout1.setConstraints(_progressBar, c);
    gridBagLayout1.setConstraints(_printStatus, c);

    lineColumnPanel = new JPanel();
    lineColumnPanel.setLayout(new BoxLayout(lineColumnPanel, BoxLayout.X_AXIS));
    infoPanel.add(lineColumnPanel);

    lineColumnPanel.add(Box.createHorizontalStrut(5));
    _lineLabel = new JLabel();
    lineColumnPanel.add(_lineLabel);
    _yLabel = new JLabel();
    lineColumnPanel.add(_yLabel);
    _lineLabel.setLabelFor(_yLabel);
    _yLabel.setLabelFor(_lineLabel);
    lineColumnPanel.add(Box.createHorizontalStrut(5));
    _columnLabel = new JLabel();
    lineColumnPanel.add(_columnLabel);
    _xLabel = new JLabel();
    lineColumnPanel.add(_xLabel);
    _columnLabel.setLabelFor(_xLabel);
    _xLabel.setLabelFor(_columnLabel);
    lineColumnPanel.add(Box.createHorizontalStrut(5));

    lineColumnPanel.add(Box.createHorizontalGlue());

    FlowLayout flowLayout1;
    flowLayout1 = new FlowLayout();
    readOnlyPanel = new JPanel();
    readOnlyPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
    readOnlyPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(5);
    flowLayout1.setVgap(0);
    _readOnlyLabel = new JLabel();
    readOnlyPanel.add(_readOnlyLabel);
    _readOnlyLabel.setLabelFor(_readOnlyLabel);
    infoPanel.add(readOnlyPanel);

    contentPane.add(_toolBar, BorderLayout.NORTH);

    // Register listeners.
    this.addWindowListener(this);
    this.addComponentListener(this);
    _menuBar.setOpaque(true);
    _editorPanel.setBackground(SystemColor.desktop);
    _editorPanel.setForeground(SystemColor.controlText);
    lineColumnPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    _lineLabel.setText(ResourceManager.getI18NMessage("Line: "));
    _columnLabel.setText(ResourceManager.getI18NMessage(" Column: "));
    readOnlyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    _readOnlyLabel.setText(ResourceManager.getI18NMessage("READ ONLY"));
    this.setResizable(true);

    // A second or later frame is offset by 20 pixels so it does not cover the first exactly.
    if (_instanceCount > 1)
    {
      x = y = 20;
    }

    // The stored position is shifted by the offset. Math.max keeps it at least at the offset, so a
    // negative saved coordinate still lands on screen. Example: saved X of -40 with offset 20
    // gives max(20, -20) = 20.
    this.setBounds(Math.max(x, SCEditorProperties.getFrameX() + x), Math.max(y,
        SCEditorProperties.getFrameY() + y), SCEditorProperties.getFrameWidth(),
        SCEditorProperties.getFrameHeight());

    // Initialize the drag-and-drop handler.
    try
    {
      // The panel-level drop target opens dropped files even when no document is open. Each
      // document's editor gets its own target in setupNewSdiEditor.
      dropTarget = new DropTarget(_editorPanel, DnDConstants.ACTION_COPY,
          this, true);
      _editorPanel.setDropTarget(dropTarget);
    }
    catch (Exception e)
    {
      ExceptionHandler.handleException(e);
    }

    // Initialize the menu items.
    buildFileMenu();
    _menuBar.add(_fileMenu);

    // Initialize the edit menu.
    _editMenu = new SybMenu(ResourceManager.getI18NMessage("Edit"));

    _undoMenuItem = addMenuItem(_editMenu, _undoAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
        false));

    _redoMenuItem = addMenuItem(_editMenu, _redoAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
        false));

    _undoMenuItem.setEnabled(false);
    _redoMenuItem.setEnabled(false);

    _editMenu.addSeparator();
    addMenuItem(_editMenu, _cutAction, KeyStroke.getKeyStroke(KeyEvent.VK_X,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    addMenuItem(_editMenu, _copyAction, KeyStroke.getKeyStroke(KeyEvent.VK_C,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    addMenuItem(_editMenu, _pasteAction, KeyStroke.getKeyStroke(KeyEvent.VK_V,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    addMenuItem(_editMenu, _deleteAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_DELETE, 0, false));
    _editMenu.addSeparator();
    addMenuItem(_editMenu, _selectAllAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
        false));
    _editMenu.addSeparator();
    addMenuItem(_editMenu, _goToLineAction, KeyStroke.getKeyStroke(KeyEvent.VK_G,
        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    _menuBar.add(_editMenu);

    // Initialize the Advanced Edit menu.
    _editMenu.addSeparator();
    SybMenu advancedEditMenu = new SybMenu(
        ResourceManager.getI18NMessage("Advanced"));
    int META_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();
    addMenuItem(advancedEditMenu, _indentLeftAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, META_MASK
            | KeyEvent.SHIFT_MASK));
    addMenuItem(advancedEditMenu, _indentRightAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, META_MASK
            | KeyEvent.SHIFT_MASK));
    addMenuItem(advancedEditMenu, _addRemoveDoubleDashCommentAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, META_MASK));
    addMenuItem(advancedEditMenu, _addRemoveDoubleSlashCommentAction,
        KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, META_MASK));
    _editMenu.add(advancedEditMenu);

    // Set up the Search Menu
    _searchMenu = new SybMenu(ResourceManager.getI18NMessage("Search"));
    addMenuItem(_searchMenu, _findReplaceAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(),
        false));
    addMenuItem(_searchMenu, _findNextAction, KeyStroke.getKeyStroke(
        KeyEvent.VK_F3, 0, false));
    _menuBar.add(_searchMenu);

    // Set up the Tools menu
    _toolsMenu = new SybMenu(ResourceManager.getI18NMessage("Tools"));
    addMenuItem(_toolsMenu, _customizeAction, null);
    _menuBar.add(_toolsMenu);

    // A help menu supplied earlier through setHelpMenu is kept instead of the default one.
    if ( (_helpMenu == null) && _showHelpMenu)
    {
      _helpMenu = new SybMenu(ResourceManager.getI18NMessage("Help"));
      addMenuItem(_helpMenu, _helpAction, null);
      _helpMenu.addSeparator();
      addMenuItem(_helpMenu, _aboutAction, null);
    }

    if (_showHelpMenu)
      _menuBar.add(_helpMenu);

    // Initialize toolbar
    buildToolbar();

    // Ensure the window's size/location are ok
    UIUtils.ensureWindowIsVisible(this);

    setVisible(true);

    // Cleared only after setVisible, so the initial show does not overwrite the stored frame size.
    _formCreationInProgress = false;

    return true;
  }

  public Dimension getMinimumSize()
  {
    return _minimumSize;
  }

  public Dimension getPreferedSize()
  {
    return _minimumSize;
  }

  private SybMenuItem addMenuItem(SybMenu menu, Action action, KeyStroke keyStroke)
  {
    SybMenuItem item = new SybMenuItem(action);
    if (keyStroke != null)
      item.setAccelerator(keyStroke);
    item.addMouseListener(this);
    item.setToolTipText("");
    menu.add(item);

    return item;
  }

  public boolean destroy()
  {
    // destroy() is idempotent, so a second call after the frame has been torn down does nothing.
    if (_destroyed == true)
      return true;

    if (_customizeDialog != null)
    {
      _customizeDialog.destroy();
      _customizeDialog = null;
    }
    if (_findReplaceDialog != null)
    {
      _findReplaceDialog.destroy();
      _findReplaceDialog = null;
    }
    if (_defaultAboutDialog != null)
    {
      _defaultAboutDialog.destroy();
      _defaultAboutDialog = null;
    }

    removeWindowListener(this);
    removeComponentListener(this);
    if (_editorPanel != null)
    {
      _editorPanel.setDropTarget(null);
    }

    if (_toolBar != null)
    {
      _toolBar.removeAll();
    }

    if (_menuBar != null)
    {
      int count = _menuBar.getMenuCount();

      for (int i = 0; i < count; i++)
      {
        // The cast assumes every menu on the bar is a SybMenu. A plain JMenu added through
        // setHelpMenu is already cast at that point, so the same type holds here.
        SybMenu menu = (SybMenu) _menuBar.getMenu(i);
        int itemCount = menu.getItemCount();

        // Each item's mouse listener is removed so that the menu items no longer reference this
        // frame.
        for (int j = 0; j < itemCount; j++)
        {
          JMenuItem mi = menu.getItem(j);
          if (mi != null)
          {
            mi.removeMouseListener(this);
          }
        }
        menu.removeAll();
      }
      _menuBar.removeAll();
    }

    // Get rid of the possibility that one of our components has the focus
    transferFocus();
    DialogUtils.removeComponents(this);
    // After this, getRootPane() returns null, so no Swing call that needs the root pane may follow
    // on this frame.
    this.rootPane = null;

    // Destroy the ResourceManager when the last instance is destroyed
    if (_instanceCount == 0)
    {
      ResourceManager.destroy();
    }

    // Release the member vars
    _menuBar = null;
    _resultsList = null;
    _resultsScrollPane = null;
    _viewPane = null;
    _splitPane = null;
    _editorPanel = null;
    statusPanel = null;
    infoPanel = null;
    lineColumnPanel = null;
    readOnlyPanel = null;
    _lineLabel = null;
    _yLabel = null;
    _columnLabel = null;
    _xLabel = null;
    _readOnlyLabel = null;
    _statusText = null;
    _progressBar = null;
    _printStatus = null;
    _toolBar = null;
    _undoMenuItem = null;
    _redoMenuItem = null;
    _undoButton = null;
    _redoButton = null;
    _saveTitle = null;
    _saveIcon = null;
    _saveToolTip = null;
    _saveButton = null;
    _saveMenuItem = null;
    _exitTitle = null;
    _exitIcon = null;
    _exitToolTip = null;
    _exitButton = null;
    _exitMenuItem = null;
    _listenerList = null;
    _fileFilters = null;
    _currentDirectory = null;
    _fileMenu = null;
    _editMenu = null;
    _searchMenu = null;
    _toolsMenu = null;
    _windowMenu = null;
    _helpMenu = null;
    _fileListMenu = null;
    emptyListItem = null;
    _okOptions = null;
    _recentFiles = null;
    dropTarget = null;
    _fileHolder = null;
    _editorEvent = null;
    _newAction = null;
    _openAction = null;
    _closeAction = null;
    _saveAction = null;
    _saveFileAsAction = null;
    _printAction = null;
    _exitAction = null;
    _undoAction = null;
    _redoAction = null;
    _cutAction = null;
    _copyAction = null;
    _pasteAction = null;
    _deleteAction = null;
    _selectAllAction = null;
    _findReplaceAction = null;
    _findNextAction = null;
    _findInFilesAction = null;
    _customizeAction = null;
    _closeWindowAction = null;
    _closeAllWindowsAction = null;
    _nextWindowAction = null;
    _previousWindowAction = null;
    _cascadeWindowsAction = null;
    _tileWindowsHorizontallyAction = null;
    _tileWindowsVerticallyAction = null;
    _windowsAction = null;
    _helpAction = null;
    _aboutAction = null;

    _destroyed = true;

    return true;
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowOpened(WindowEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  // Hook to override exit action
  public void exitActionPerformed()
  {
    SCEditorProperties.setFrameX(this.getX());
    SCEditorProperties.setFrameY(this.getY());
    SCEditorProperties.store();

    // The count is decremented only once the close goes ahead. If the user cancels, the window
    // stays open and stays counted.

    // Frame position is stored even when the user then cancels the close.
    if (closeFile())
    {
      _instanceCount--;
      this.setVisible(false);
      // Listeners are told after the frame is hidden and before destroy() clears _listenerList,
      // which fireEditorClosed depends on.
      fireEditorClosed();

      this.destroy();
    }
  }

  public void windowClosing(WindowEvent e)
  {
    exitActionPerformed();
  }

  public void windowActivated(WindowEvent e)
  {
    if (_fileHolder != null)
    {
      // Compares the timestamp recorded at load or save with the file on disk, to detect outside
      // edits each time the window gains focus.
      if (_fileHolder.getLastModified() != _fileHolder.getFile().lastModified())
      {
        // NO keeps the in-memory text and accepts the new timestamp so the prompt does not repeat;
        // YES reloads from disk and discards unsaved edits.
        if (SybOptionPane.showConfirmDialog(this,
            _fileHolder.getFileName()
            + ResourceManager.getI18NMessage("FILE_MODIFIED_LONG"),
            ResourceManager.getI18NMessage("FILE_MODIFIED"),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION)
        {
          _fileHolder.updateLastModified();
        }
        else
        {
          _fileHolder.reload();
        }
      }
    }
    // Older runtimes, below the version value 14000, can lose the caret when the window
    // reactivates, so it is made visible again.
    if (_fileHolder != null && JREUtils.getFullJDKVersion() < 14000)
    {
      _fileHolder.getEditor().getCaret().setVisible(true);
    }
  }

  void buildFileMenu()
  {
    // Initialize the file menu.
    _fileMenu = new SybMenu(ResourceManager.getI18NMessage("File"));

    if (_showNewFileItem)
    {
      addMenuItem(_fileMenu, _newAction, KeyStroke.getKeyStroke(KeyEvent.VK_N,
          Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    }

    if (_showOpenFileItem)
    {
      addMenuItem(_fileMenu, _openAction, KeyStroke.getKeyStroke(KeyEvent.VK_O,
          Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
    }

    if (_showCloseFileItem)
    {
      addMenuItem(_fileMenu, _closeAction, null);
    }

    // Separators go only between groups that both have at least one visible item, so the menu
    // never shows a dangling divider.
    if ( (_showNewFileItem || _showOpenFileItem || _showCloseFileItem)
        && (_showSaveFileItem || _showSaveAsFileItem || _showPrintFileItem || _showExitFileItem))
    {
      _fileMenu.addSeparator();
    }

    // An empty or null save title hides the save item even when it is enabled.
    if (_showSaveFileItem && _saveTitle != null && _saveTitle.length() > 0)
    {
      _saveAction.putValue(Action.NAME, _saveTitle);
      _saveAction.putValue(Action.SMALL_ICON, _saveIcon);
      _saveAction.putValue(Action.SHORT_DESCRIPTION, _saveShortDescription);
      _saveAction.putValue(Action.LONG_DESCRIPTION, _saveLongDescription);
      if (_saveMnemonic != 0)
        _saveAction.putValue(Action.MNEMONIC_KEY, new Integer(_saveMnemonic));

      _saveMenuItem = addMenuItem(_fileMenu, _saveAction, _saveAccelerator);
    }

    if (_showSaveAsFileItem)
    {
      addMenuItem(_fileMenu, _saveFileAsAction, null);
    }

    if ( (_showSaveFileItem || _showSaveAsFileItem)
        && (_showPrintFileItem || _showExitFileItem))
    {
      _fileMenu.addSeparator();
    }

    if (_showPrintFileItem)
    {
      addMenuItem(_fileMenu, _printAction, KeyStroke.getKeyStroke(KeyEvent.VK_P,
          Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), false));
      if (_showExitFileItem)
      {
        _fileMenu.addSeparator();
      }
    }

    if (_showExitFileItem && _exitTitle != null && _exitTitle.length() > 0)
    {
      _exitAction.putValue(Action.NAME, _exitTitle);
      _exitAction.putValue(Action.SMALL_ICON, _exitIcon);
      _exitAction.putValue(Action.SHORT_DESCRIPTION, _exitShortDescription);
      _exitAction.putValue(Action.LONG_DESCRIPTION, _exitLongDescription);
      if (_exitMnemonic != 0)
        _exitAction.putValue(Action.MNEMONIC_KEY, new Integer(_exitMnemonic));

      _exitMenuItem = addMenuItem(_fileMenu, _exitAction, _exitAccelerator);
    }
  }

  private JButton addToolbarButton(Action action)
  {
    SybToolBarButton button = new SybToolBarButton(action);
    button.setText("");
    // Clears any mnemonic copied from the action, so toolbar buttons do not take Alt shortcuts
    // from menu items.
    button.setMnemonic(' ');
    button.setDisplayedMnemonicIndex(-1);
    _toolBar.add(button);
    return button;
  }

  /**
   * Builds the toolbar.
   */
  void buildToolbar()
  {
    // Remove all existing components; stops when no component is left at index 0
    try
    {
      while (true)
      {
        _toolBar.remove(_toolBar.getComponentAtIndex(0));
      }
    }
    catch (Exception ex)
    {
    }

    if (_showNewFileItem)
    {
      addToolbarButton(_newAction);
    }

    if (_showOpenFileItem)
    {
      addToolbarButton(_openAction);
    }

    // The save button needs an icon as well as a title. The menu item needs only the title.
    if (_showSaveFileItem && _saveTitle != null && _saveTitle.length() > 0
        && _saveIcon != null)
    {
      _saveAction.putValue(Action.NAME, _saveTitle);
      _saveAction.putValue(Action.SMALL_ICON, _saveIcon);
      _saveAction.putValue(Action.SHORT_DESCRIPTION, _saveShortDescription);
      _saveAction.putValue(Action.LONG_DESCRIPTION, _saveLongDescription);
      _saveButton = addToolbarButton(_saveAction);
    }

    if (_showPrintFileItem)
    {
      addToolbarButton(_printAction);
    }

    if (_showNewFileItem || _showOpenFileItem || _showSaveFileItem
        || _showPrintFileItem)
    {
      _toolBar.addSeparator();
    }

    _undoButton = addToolbarButton(_undoAction);
    _redoButton = addToolbarButton(_redoAction);

    _toolBar.addSeparator();

    addToolbarButton(_cutAction);
    addToolbarButton(_copyAction);
    addToolbarButton(_pasteAction);
    addToolbarButton(_deleteAction);

    _toolBar.addSeparator();

    addToolbarButton(_findReplaceAction);
  }

  /******************************** Public Property Methods **********************************/

  public boolean isShowNewFileItem()
  {
    return _showNewFileItem;
  }

  public void setShowNewFileItem(boolean showItem)
  {
    _showNewFileItem = showItem;
    // Each setter rebuilds the file menu into a new object. Only create() adds _fileMenu to the
    // menu bar, so a rebuild after create() does not change the bar shown on screen.
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowOpenFileItem()
  {
    return _showOpenFileItem;
  }

  public void setShowOpenFileItem(boolean showItem)
  {
    _showOpenFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowCloseFileItem()
  {
    return _showCloseFileItem;
  }

  public void setShowCloseFileItem(boolean showItem)
  {
    _showCloseFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowSaveFileItem()
  {
    return _showSaveFileItem;
  }

  public void setShowSaveFileItem(boolean showItem)
  {
    _showSaveFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowSaveAsFileItem()
  {
    return _showSaveAsFileItem;
  }

  public void setShowSaveAsFileItem(boolean showItem)
  {
    _showSaveAsFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowPrintFileItem()
  {
    return _showPrintFileItem;
  }

  public void setShowPrintFileItem(boolean showItem)
  {
    _showPrintFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  public boolean isShowExitFileItem()
  {
    return _showExitFileItem;
  }

  public void setShowExitFileItem(boolean showItem)
  {
    _showExitFileItem = showItem;
    buildFileMenu();
    buildToolbar();
  }

  /**
   * Set the default directory for opening and saving files
   */
  public void setCurrentDirectory(File file)
  {
    _currentDirectory = file;
  }

  /**
   * Return the default directory currently used for opening and saving files
   */
  public File getCurrentDirectory()
  {
    return _currentDirectory;
  }

  /**
   * Set the default extension to be appended to saved file names when no
   * extension is specified. Set to null to clear.
   */
  public void setDefaultExtension(String extension)
  {
    _defaultExtension = extension;
  }

  /**
   * Return the default extension used when saving files
   */
  public String getDefaultExtension()
  {
    return _defaultExtension;
  }

  /**
   * Adds a file to the top of the recent files list
   */
  public void addRecentFile(String filePath)
  {
    int i = -1;

    // A new path goes to the top, and the list is cut to RECENT_FILES (4) entries by dropping the
    // fifth. A path already present moves to the top without changing the size. _recentFiles is
    // never assigned in this class, so it must be set before the first call.
    if ( (i = _recentFiles.indexOf(filePath)) == -1)
    {
      _recentFiles.add(0, filePath);

      if (_recentFiles.size() > RECENT_FILES)
      {
        _recentFiles.remove(RECENT_FILES);
      }
    }
    else
    {
      // It's already in the list, move to top.
      _recentFiles.remove(i);
      _recentFiles.add(0, filePath);
    }
  }

  public void addFileFilter(FileFilter filter)
  {
    _fileFilters.add(filter);
  }

  protected String requestSaveFileName()
  {
    String fileName = null;
    SybFileChooser fileChooser = new SybFileChooser(18);
    if (_defaultExtension != null)
      fileChooser.setDefaultExtension(_defaultExtension);
    int size = _fileFilters.size();
    if (size > 0)
    {
      // Filter order is kept and the first filter is preselected. Plain Swing filters are wrapped;
      // SwingFileFilter instances supply their own.
      SybFileFilter[] filters = new SybFileFilter[size];
      for (int i = 0; i < size; i++)
      {
        Object o = _fileFilters.get(i);
        if (o instanceof SwingFileFilter)
        {
          filters[i] = ((SwingFileFilter) o).getSybFileFilter();
        }
        else
        {
          filters[i] = SybFileFilter.createSybFilterFromSwingFilter( (FileFilter) o);
        }
      }
      fileChooser.setFilters(filters, 0);
    }
    fileChooser.setTitle(ResourceManager.getI18NMessage("saveFileAsTitle"));
    if (fileChooser.showDialog(this, _currentDirectory, null))
    {
      File file = fileChooser.getSelectedFile();
      try
      {
        // Falls back to the bare file name if the canonical path cannot be resolved, which loses
        // the directory.
        fileName = file.getCanonicalPath();
      }
      catch (IOException ioe)
      {
        fileName = file.getName();
      }
      // The chosen folder becomes the starting folder for the next open or save dialog.
      _currentDirectory = file.getParentFile();
    }

    return fileName;
  }

  protected String requestOpenFileName()
  {
    String fileName = null;

    SybFileChooser fileChooser = new SybFileChooser(17);
    int size = _fileFilters.size();
    if (size > 0)
    {
      SybFileFilter[] filters = new SybFileFilter[size];
      for (int i = 0; i < size; i++)
      {
        Object o = _fileFilters.get(i);
        if (o instanceof SwingFileFilter)
        {
          filters[i] = ((SwingFileFilter) o).getSybFileFilter();
        }
        else
        {
          filters[i] = SybFileFilter.createSybFilterFromSwingFilter( (FileFilter) o);
        }
      }
      fileChooser.setFilters(filters, 0);
    }
    fileChooser.setTitle(ResourceManager.getI18NMessage("Open"));
    if (fileChooser.showDialog(this, _currentDirectory, null))
    {
      File file = fileChooser.getSelectedFile();
      try
      {
        fileName = file.getCanonicalPath();
      }
      catch (IOException ioe)
      {
        fileName = file.getName();
      }
      _currentDirectory = file.getParentFile();
    }

    return fileName;
  }

  /*********************************** Event Handlers ***********************************/

  public void vetoableChange(PropertyChangeEvent evt)
      throws PropertyVetoException
  {
    FileHolder fileholder;
    int optVal;

    fileholder = _fileHolder;
    String changeName = evt.getPropertyName();
    Object changeVal = evt.getNewValue();

    // Only a "closed" event whose new value is TRUE is handled; the cast assumes the new value is
    // a Boolean, so any other type raises ClassCastException. With no active document the event
    // passes without a veto.
    if (changeName.equals("closed") && ( (Boolean) changeVal).booleanValue() == true
        && fileholder != null)
    {
      if (fileholder.isPrinting())
      {
        if (SybOptionPane.showConfirmDialog(this,
            ResourceManager.getI18NMessage("FILE_PRINTING"),
            ResourceManager.getI18NMessage("FILE_PRINTING_TITLE"),
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        {
          // Answering YES to the printing prompt keeps the document open: the veto aborts the
          // close, and only NO cancels the print job and lets the close go on.
          throw new PropertyVetoException(ResourceManager.getI18NMessage("Canceled by user"),
              evt);
        }
        else
        {
          fileholder.cancelPrint();
        }
      }
      if (fileholder.isChanged())
      {
        Object[] messageFmtArgs = new Object[] { fileholder.getFileName()};
        optVal = SybOptionPane.showConfirmDialog(this,
            SybMessageFormat.format(ResourceManager.getI18NMessage(
            "Do you want to save changes to "), messageFmtArgs), _saveShortDescription,
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (optVal == JOptionPane.YES_OPTION)
        {
          fireSave();

          // verify the file is no longer changed after fireSave
          if (fileholder.isChanged())
          {
            throw new PropertyVetoException(ResourceManager.getI18NMessage("Canceled by user"),
                evt);
          }
        }
        else if (optVal != JOptionPane.NO_OPTION)
        {
          throw new PropertyVetoException(ResourceManager.getI18NMessage("Canceled by user"),
              evt);
        }
      }

      // The editor's drop target is released only once the close is certain to go ahead.
      fileholder.getEditor().setDropTarget(null);
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
    if (evt.getSource() == _splitPane)
    {
      if (!_ignoreSplitPanePropertyChange)
      {
        // The bottom height is recorded only for user-driven divider moves; one programmatic
        // change is skipped by the flag.
        _bottomPaneHeight = _splitPane.getBottomComponent().getHeight();
      }
      else
        _ignoreSplitPanePropertyChange = false;
    }
  }

  public void setEditorType(String name)
  {
    if (_fileHolder != null)
      _fileHolder.setEditorType(name);
  }

  /**
   * Displays a file open dialog and opens the specified file
   *
   * @return <tt>true</tt> if the file was successfully opened, <tt>false</tt> if not.
   */
  public boolean openFile()
  {
    return openFile(requestOpenFileName());
  }

  /**
   * Opens the specified file
   *
   * @return <tt>true</tt> if the file was successfully opened, <tt>false</tt> if not.
   */
  public boolean openFile(String filename)
  {
    return openFile(filename, null, null);
  }

  public boolean openFile(String filename, Charset charset)
  {
    return openFile(filename, null, charset);
  }

  public boolean openFile(String filename, Parser parser)
  {
    return openFile(filename, parser, null);
  }

  /**
   * Opens the specified file using the specified parser
   *
   * @return <tt>true</tt> if the file was successfully opened, <tt>false</tt> if not.
   */
  public boolean openFile(String filename, Parser parser, Charset charset)
  {
    boolean retVal = true;
    Cursor oldCursor = this.getCursor();
    this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    if (filename != null)
    {
      _progressBar.setMinimum(0);
      // retVal stays true even when setup fails or the filename is null, so callers cannot detect
      // a failed or cancelled open from the return value.
      if (this.setupNewSdiEditor(filename, true, parser, charset))
      {
        this.setTitle(filename);
        // A file the process cannot write opens read-only, which also disables cut, paste and
        // delete.
        this.setEditable(_fileHolder.getFile().canWrite());

        _xLabel.setText("1");
        _yLabel.setText("1");
      }
    }
    this.setCursor(oldCursor);

    return retVal;
  }

  public void newFile()
  {
    newFile("");
  }

  /**
   * Creates a new file with the specified name and no initial text
   */
  public void newFile(String filename)
  {
    newFile(null, filename, null);
  }

  /**
   * Creates a new file with the specified name and text
   */
  public void newFile(String filename, String newText)
  {
    newFile(filename, newText, null);
  }

  /**
   * Creates a new file with the specified name and text with the specified parser
   */
  public void newFile(String filename, String newText, Parser parser)
  {
    if (createNewFile(filename, parser))
    {
      setText(newText, parser);
      _readOnlyLabel.setEnabled(false);
    }
  }

  private boolean createNewFile(String filename, Parser parser)
  {
    boolean retVal = true;

    _readOnlyLabel.setEnabled(false);

    // A null or empty name yields "Text1", "Text2", and so on. The counter keeps rising until no
    // file of that name exists relative to the working directory. An exists() failure is treated
    // as free.
    if ( (filename == null) || filename.isEmpty())
    {
      boolean tempFileExists = false;
      do
      {
        tempFileExists = false;
        filename = new StringBuffer("Text").append(newFileCounter++).toString();

        File tempFile = new File(filename);

        try
        {
          tempFileExists = tempFile.exists();
        }
        catch (Exception e)
        {
        }
      } // Keep creating new filenames until we get a unique one.
      while (tempFileExists);
    }

    if (this.setupNewSdiEditor(filename, true, parser, null))
    {
      _fileHolder.updateLastModified();
    }
    else
    {
      retVal = false;
    }

    return retVal;
  }

  /**
   * Replaces the FileHolder instance that corresponds to the active document
   *
   * @return <tt>true</tt> if the FileHolder was created.
   */
  private boolean setupNewSdiEditor(String resFileName, boolean isloadOp,
      Parser parser, Charset charset)
  {
    boolean rc = true;

    // Opening or creating a document first closes the current one. If the user cancels that close,
    // the old holder stays active and no new one is made.
    if (_fileHolder != null)
    {
      if (!closeFile())
      {
        rc = false;
        return rc;
      }
    }
    _fileHolder = new FileHolder(resFileName, _editorPanel, isloadOp, this, parser, charset);

    // Drop the old dialog so Find/Replace does not keep searching the previous document.
    _findReplaceDialog = null;

    // Set up the drop target for the new Editor
    _fileHolder.getEditor().setDropTarget(new DropTarget(_fileHolder.getEditor(),
        DnDConstants.ACTION_COPY, this, true));
    _fileHolder.getEditor().requestFocusInWindow();

    return rc;
  }

  /**
   * Closes the active document
   *
   * @return <tt>true</tt> if there were changes to the document and the changes were saved, or
   *         if there were no changes to the document. Returns <tt>false</tt> if the user
   *         cancelled a save operation.
   */
  public boolean closeFile()
  {
    return closeFile(false);
  }

  /**
   * Closes the active document.
   */
  boolean closeFile(boolean forceClose)
  {
    // Closing is driven through vetoableChange, so a save prompt or print prompt can abort it. The
    // forceClose flag is not consulted, and with no active document the call simply succeeds.
    if (_fileHolder != null)
    {
      PropertyChangeEvent closeEvent = new PropertyChangeEvent(_fileHolder,
          "closed", Boolean.FALSE, Boolean.TRUE);

      try
      {
        // This code will throw an exception if the file close operation is cancelled
        vetoableChange(closeEvent);
        // propertyChange only reacts to events from the split pane, so passing the close event
        // here has no effect on the split pane height.
        propertyChange(closeEvent);
        // The holder is destroyed and cleared only after no veto was raised, so a cancelled close
        // leaves the document fully intact.
        _fileHolder.destroy();
        _fileHolder = null;
        this.setTitle("");
      }
      catch (java.beans.PropertyVetoException ex)
      {
        return false;
      }
    }
    return true;
  }

  public void saveFileAsActionPerformed()
  {
    String filename = requestSaveFileName();
    if (filename != null)
      saveFile(filename);
  }

  /**
   * Saves the active document
   */
  public void saveFile()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
    {
      saveFile(null, fileholder.getCharset());
    }
  }

  /**
   * Saves the active document using the specified encoding.
   */
  public void saveFile(Charset charset)
  {
    saveFile(null, charset);
  }

  /**
   * Saves the active document to the specified file
   */
  public void saveFile(String filename)
  {
    saveFile(filename, _fileHolder.getCharset());
  }

  /**
   * Saves the active document to the specified file using the specified encoding.
   */
  public void saveFile(String filename, Charset charset)
  {
    String oldFileName = null;
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
    {
      // A null filename means save under the current name. A different name is applied before
      // writing and restored if the save throws, so a failed Save As leaves the old name in place.
      if (filename == null)
      {
        filename = fileholder.getFileName();
      }
      if (filename != null)
      {
        if (!filename.equals(fileholder.getFileName()))
        {
          oldFileName = fileholder.getFileName();
          fileholder.setFileName(filename);
        }
        try
        {
          fileholder.saveFile(charset);
          // The title changes only after a successful write.
          this.setTitle(filename);
        }
        catch (Exception ex)
        {
          if (oldFileName != null)
          {
            fileholder.setFileName(oldFileName);
          }
        }
      }
    }
  }

  /**
   * Sends the current document to the print spooler
   */
  public void print()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      fileholder.print();
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Undo. Calls undo on the current document.
   */
  public void undoActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      try
      {
        fileholder.undo();
      }
      catch (CannotUndoException e)
      {
        System.err.println("Unable to undo: " + e);
        ExceptionHandler.handleException(e);
      }
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Redo.
   */
  public void redoActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      try
      {
        fileholder.redo();
      }
      catch (CannotRedoException e)
      {
        System.err.println("Unable to redo: " + e);
        ExceptionHandler.handleException(e);
      }
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Cut.
   */
  public void cutActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      fileholder.cut();
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Copy.
   */
  public void copyActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      fileholder.copy();
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Paste.
   */
  public void pasteActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      fileholder.paste();
      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler for Delete.
   */
  public void deleteActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      int start = fileholder.getEditor().getSelectionStart();
      // The selection length, end minus start, can be zero. Removing zero characters changes
      // nothing, and any BadLocationException is ignored.
      int size = fileholder.getEditor().getSelectionEnd() - start;
      try
      {
        fileholder.getEditor().getDocument().remove(start, size);
      }
      catch (Exception ex)
      {
      }

      fileholder.getEditor().requestFocusInWindow();
    }
  }

  /**
   * Action handler to select the entire document.
   */
  public void selectAllActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
    {
      fileholder.selectAll();
    }
  }

  /**
   * Action handler to move the caret to a specific line in the current document.
   */
  public void goToLineActionPerformed()
  {
    FileHolder fileholder = _fileHolder;

    if (fileholder != null)
      fileholder.getEditor().goToLineActionPerformed();
  }

  /**
   * Action handler to indent text to the left for the selected lines of code.
   */
  public void indentLeftActionPerformed()
  {
    Editor editor = getEditor();
    if (editor != null)
    {
      editor.indentText(false);
    }
  }

  /**
   * Action handler to indent text to the right for the selected lines of code.
   */
  public void indentRightActionPerformed()
  {
    Editor editor = getEditor();
    if (editor != null)
    {
      editor.indentText(true);
    }
  }

  /**
   * Action handler to add or remove "--" style comments
   */
  public void addRemoveDoubleDashCommentActionPerformed()
  {
    Editor editor = getEditor();
    if (editor != null)
    {
      editor.addRemoveComment("--");
    }
  }

  /**
   * Action handler to add or remove "//" style comments
   */
  public void addRemoveDoubleSlashCommentActionPerformed()
  {
    Editor editor = getEditor();
    if (editor != null)
    {
      editor.addRemoveComment("//");
    }
  }

  /**
   * Action handler for Find and Replace.
   */
  public void findReplaceActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
    {
      fileholder.getEditor().requestFocusInWindow();

      try
      {

        // use robot to simulate the find shortcut from the editor, so the
        // find/replace dialog is attached to the current document
        int keyCode = java.awt.event.KeyEvent.VK_CONTROL;
        // This defaults to Control. Meta is used only when the platform menu shortcut is Meta
        // (macOS); any other mask keeps Control.
        if (java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() == java.awt.Event.CTRL_MASK)
        {
          keyCode = java.awt.event.KeyEvent.VK_CONTROL;
        }
        else if (java.awt.Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() == java.awt.Event.META_MASK)
        {
          keyCode = java.awt.event.KeyEvent.VK_META;
        }
        // The synthetic shortcut goes to whichever component has focus. That is why the editor
        // requests focus first, so that its own key binding opens the find dialog for this
        // document.
        java.awt.Robot robot = new java.awt.Robot();
        robot.keyPress(keyCode);
        robot.keyPress(java.awt.event.KeyEvent.VK_F);
        robot.keyRelease(keyCode);
        robot.keyRelease(java.awt.event.KeyEvent.VK_F);
      }
      catch (java.awt.AWTException awte)
      {
        // fall back when the robot is not available
        fileholder.getEditor().findReplaceActionPerformed();
      }
    }
  }

  /**
   * Action handler for Help.
   */
  public void helpActionPerformed()
  {
  }

  /**
   * Action handler for Find Next. It shows a FindReplaceDialog if no search text is set,
   * otherwise searches forward for the next instance of the search text.
   */
  public void findNextActionPerformed()
  {
    FileHolder fileholder;

    fileholder = _fileHolder;
    if (fileholder != null)
    {
      if (_findReplaceDialog == null)
      {
        _findReplaceDialog = new FindReplaceDialog(this);
      }

      // attach the current file holder
      _findReplaceDialog.attachListener(fileholder);
      // Find Next always searches forward, whatever direction the dialog last used.
      _findReplaceDialog.downDirection.setSelected(true);

      // With no search text, the dialog is shown so the user can enter one; otherwise the search
      // runs at once without the dialog.
      if (_findReplaceDialog.getSearchText() == null
          || _findReplaceDialog.getSearchText().length() == 0)
      {
        UIUtils.ensureWindowIsVisible(_findReplaceDialog);
        _findReplaceDialog.setVisible(true);
      }
      else
      {
        _findReplaceDialog.find();
      }
    }
  }

  /**
   * Shows the application customization dialog.
   */
  public void customizeActionPerformed()
  {
    if (_customizeDialog == null)
    {
      _customizeDialog = new CustomizeDialog(this);
      _customizeDialog.addCustomizationPages(this);
    }
    UIUtils.ensureWindowIsVisible(_customizeDialog);
    _customizeDialog.setVisible(true);
  }

  private boolean isDragOk(DropTargetDragEvent dtde)
  {
    // Do not allow dropping of a file if Drag & Drop Editing is disabled
    if (!SCEditorProperties.getDragAndDropEditing())
      return false;

    // this discards non-file and non-text drags
    if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
        && !dtde.isDataFlavorSupported(DataFlavor.stringFlavor))
      return false;

    // reject drags whose source does not allow copying, as drop() does, which accepts only copy
    if ( (dtde.getSourceActions() & DnDConstants.ACTION_COPY) == 0)
    {
      return false;
    }
    return true;
  }

  public void dragEnter(DropTargetDragEvent dtde)
  {
    if (!isDragOk(dtde))
    {
      dtde.rejectDrag();
      return;
    }

    int dropAction = dtde.getDropAction();

    // accept the drag
    dtde.acceptDrag(dropAction);
  }

  public void dragExit(DropTargetEvent dte)
  {
  }

  public void dragOver(DropTargetDragEvent dtde)
  {
  }

  /**
   * Drop action for drag and drop file opening
   */
  public void drop(DropTargetDropEvent dtde)
  {
    int dropAction;

    // Do not allow dropping of a file if Drag & Drop Editing is disabled
    if (!SCEditorProperties.getDragAndDropEditing())
    {
      dtde.rejectDrop();
      return;
    }

    // discard non-file and non-text drops that do not carry a copy action
    dropAction = dtde.getDropAction();
    // A drop is rejected only when it has neither supported flavor and also lacks the copy action.
    // A drop with a copy action but no usable flavor reaches the final else, which completes it as
    // failed.
    if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
        && !dtde.isDataFlavorSupported(DataFlavor.stringFlavor)
        && (dropAction & DnDConstants.ACTION_COPY) == 0)
    {
      dtde.rejectDrop();
      return;
    }

    // reject drops whose source does not allow copying
    if ( (dtde.getSourceActions() & DnDConstants.ACTION_COPY) == 0)
    {
      dtde.rejectDrop();
      return;
    }
    try
    {
      // accept the drop and get the transfer data
      dtde.acceptDrop(DnDConstants.ACTION_COPY);
      Transferable transferable = dtde.getTransferable();
      if (dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor))
      {
        Object transferObj = transferable.getTransferData(DataFlavor.javaFileListFlavor);

        if (transferObj instanceof List)
        {
          List fileList = (List) transferObj;
          int nFiles = fileList.size();
          // Each file is opened in turn. Because this is a single-document frame, every open
          // closes the previous file, so only the last file stays open, and a cancelled close
          // prompt stops that open.
          for (int i = 0; i < nFiles; i++)
          {
            File file = (File) fileList.get(i);
            openFile(file.getCanonicalPath());
          }
        }
        else
        {
          // A non-List payload is routed into the catch below, where the drop is reported as
          // failed.
          throw new NullPointerException();
        }
      }
      else if (dtde.isDataFlavorSupported(DataFlavor.stringFlavor))
      {
        Object transferObj = transferable.getTransferData(DataFlavor.stringFlavor);

        if (transferObj instanceof String)
        {
          String text = (String) transferObj;
          // Dropped text replaces the whole document; it is not inserted at the drop point.
          setText(text);
        }
        else
        {
          throw new NullPointerException();
        }
      }
      else
      {
        dtde.dropComplete(false);
        return;
      }
    }
    catch (Throwable e)
    {
      // data was not transferable or other exception occurred
      ExceptionHandler.handleException(e);
      dtde.dropComplete(false);
      return;
    }
    // dropComplete(true) is reached only when the data was read without throwing.
    dtde.dropComplete(true);
  }

  public void dropActionChanged(DropTargetDragEvent dtde)
  {
  }

  /**
   * Action handler for "About" menuitem.
   */
  public void aboutActionPerformed()
  {
    if (_defaultAboutDialog == null)
    {
      _defaultAboutDialog = new AboutDialog(this);
    }

    UIUtils.ensureWindowIsVisible(_defaultAboutDialog);
    _defaultAboutDialog.setVisible(true);
  }

  /**
   * Replaces the contents of the current document with the new text
   */
  public void setText(String text)
  {
    // With no active document, an untitled one is created first. If creation fails (the user
    // cancelled closing), _fileHolder may still be null and the following call throws
    // NullPointerException.
    if (_fileHolder == null && (createNewFile(null, null)))
    {
      _readOnlyLabel.setEnabled(false);
    }
    _fileHolder.setText(text);
  }

  /**
   * Replaces the contents of the current document with the new text and sets the parser
   * according to the specified parser
   */
  public void setText(String text, Parser parser)
  {
    if (_fileHolder == null && (createNewFile(null, parser)))
    {
      _readOnlyLabel.setEnabled(false);
    }
    _fileHolder.setText(text, parser);
  }

  /**
   * Returns the text currently contained in the active document
   */
  public String getText()
  {
    if (_fileHolder != null)
    {
      return _fileHolder.getText();
    }
    else
    {
      return null;
    }
  }

  /**
   * Returns the Editor instance for the active document, or <tt>null</tt> if a document is
   * not active
   */
  public Editor getEditor()
  {
    if (_fileHolder != null)
    {
      return _fileHolder.getEditor();
    }
    else
    {
      return null;
    }
  }

  /**
   * Changes the modified state of the document
   */
  public void setChanged(boolean changed)
  {
    if (_fileHolder != null)
      _fileHolder.setChanged(changed);
  }

  /**
   * Returns the modified state of the active document, or <tt>false</tt> if there is no
   * active document
   *
   * @return the modified state of the active document, or <tt>false</tt>
   */
  public boolean isChanged()
  {
    if (_fileHolder != null)
      return _fileHolder.isChanged();
    else
      return false;
  }

  /**
   * Accessor function to get the menu bar associated with this frame.
   */
  public JMenuBar getJMenuBar()
  {
    return _menuBar;
  }

  /**
   * Sets the title of the frame.
   *
   * @param title
   *          The title to be displayed in the frame's border. A <code>null</code> value
   *          is treated as an empty string, "".
   * @see java.awt.Frame#setTitle
   * @see java.awt.Frame#getTitle
   */
  public void setTitle(String title)
  {
    setTitle(title, true);
  }

  protected void setTitle(String title, boolean rememberTitle)
  {
    super.setTitle(title);
    if (rememberTitle)
      _title = title;
  }

  /**
   * Accessor function to get the tool bar associated with this editor.
   */
  public JToolBar getToolBar()
  {
    return _toolBar;
  }

  /**
   * Method to set the text for the save toolbar/menuitem
   */
  public void setSaveTitle(String title)
  {
    _saveTitle = title;
    _saveAction.putValue(Action.NAME, _saveTitle);
    // These setters update the button and menu item built by create(). Until then they act on the
    // placeholder objects made in the constructor.
    _saveButton.setText("");
    _saveMenuItem.setText(_saveTitle);
  }

  /**
   * Method to retrieve the text for the save toolbar/menuitem
   */
  public String getSaveTitle()
  {
    return _saveTitle;
  }

  /**
   * Method to set the mnemonic for the save toolbar/menuitem
   */
  public void setSaveMnemonic(char mnemonic)
  {
    _saveMnemonic = mnemonic;
    // A zero mnemonic is stored but not applied, so it never clears a mnemonic already set.
    if (_saveMnemonic != 0)
    {
      _saveButton.setMnemonic(_saveMnemonic);
      _saveMenuItem.setMnemonic(_saveMnemonic);
    }
  }

  /**
   * Method to retrieve the mnemonic for the save toolbar/menuitem
   */
  public char getSaveMnemonic()
  {
    return _saveMnemonic;
  }

  /**
   * Method to set the icon for the save toolbar/menuitem
   */
  public void setSaveIcon(ImageIcon icon)
  {
    // A null icon is replaced with the blank image so that menu items stay aligned.
    if (icon == null)
    {
      icon = SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU);
    }

    _saveIcon = icon;
    _saveButton.setIcon(_saveIcon);
    _saveMenuItem.setIcon(_saveIcon);
  }

  /**
   * Method to retrieve the icon for the save toolbar/menuitem
   */
  public ImageIcon getSaveIcon()
  {
    return _saveIcon;
  }

  /**
   * Method to set the tool tip for the save toolbar/menuitem
   */
  public void setSaveToolTip(String toolTip)
  {
    setSaveLongDescription(toolTip);
  }

  /**
   * Method to retrieve the tool tip for the save toolbar/menuitem
   */
  public String getSaveToolTip()
  {
    return getSaveLongDescription();
  }

  /**
   * Method to set the short description for the save button.
   */
  public void setSaveShortDescription(String shortDescription)
  {
    _saveShortDescription = shortDescription;
    _saveAction.putValue(Action.SHORT_DESCRIPTION, _saveShortDescription);
    _saveButton.setToolTipText(_saveShortDescription);
  }

  /**
   * Method to retrieve the short description for the save button.
   */
  public String getSaveShortDescription()
  {
    return _saveShortDescription;
  }

  /**
   * Method to set the long description for the save menu item.
   */
  public void setSaveLongDescription(String longDescription)
  {
    _saveLongDescription = longDescription;
    _saveAction.putValue(Action.LONG_DESCRIPTION, longDescription);
  }

  /**
   * Method to retrieve the long description for the save menu item.
   */
  public String getSaveLongDescription()
  {
    return _saveLongDescription;
  }

  /**
   * Method to set the accelerator for the save menuitem
   */
  public void setSaveAccelerator(KeyStroke accelerator)
  {
    _saveAccelerator = accelerator;
  }

  /**
   * Method to retrieve the accelerator for the save menuitem
   */
  public KeyStroke getSaveAccelerator()
  {
    return _saveAccelerator;
  }

  /**
   * Method to set the text for the save toolbar/menuitem, mnemonic, and icon. To change
   * a single property, use the appropriate <code>set</code> method.
   */
  public void setSave(String title, char mnemonic, ImageIcon icon,
      String shortDescription)
  {
    // This overload passes the title as the short description and shortDescription as the long
    // description.
    setSave(title, mnemonic, icon, title, shortDescription, null);
  }

  /**
   * Method to set the text for the save toolbar/menuitem, mnemonic, and icon. To change
   * a single property, use the appropriate <code>set</code> method.
   */
  public void setSave(String title, char mnemonic, ImageIcon icon,
      String shortDescription, KeyStroke accelerator)
  {
    setSave(title, mnemonic, icon, title, shortDescription, accelerator);
  }

  /**
   * Method to set the text for the save toolbar/menuitem, mnemonic, and icon. To change
   * a single property, use the appropriate <code>set</code> method.
   */
  public void setSave(String title, char mnemonic, ImageIcon icon,
      String shortDescription, String longDescription)
  {
    // Delegates with the arguments shifted one place (icon and descriptions into the next slots),
    // so a null accelerator removes the save shortcut.
    setSave(title, mnemonic, icon, shortDescription, longDescription, null);
  }

  /**
   * Method to set the text for the save toolbar/menuitem, mnemonic, and icon. To change
   * a single property, use the appropriate <code>set</code> method.
   */
  public void setSave(String title, char mnemonic, ImageIcon icon,
      String shortDescription, String longDescription, KeyStroke accelerator)
  {
    if (icon == null)
    {
      icon = SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU);
    }

    _saveTitle = title;
    _saveMnemonic = mnemonic;
    _saveIcon = icon;
    _saveShortDescription = shortDescription;
    _saveLongDescription = longDescription;
    _saveAccelerator = accelerator;

    _saveAction.putValue(Action.NAME, _saveTitle);
    _saveAction.putValue(Action.SMALL_ICON, _saveIcon);
    _saveAction.putValue(Action.SHORT_DESCRIPTION, _saveShortDescription);
    _saveAction.putValue(Action.LONG_DESCRIPTION, _saveLongDescription);

    _saveButton.setText("");
    if (_saveMnemonic != 0)
      _saveButton.setMnemonic(_saveMnemonic);
    _saveButton.setIcon(_saveIcon);
    _saveButton.setToolTipText(_saveShortDescription);
    _saveMenuItem.setText(_saveTitle);
    if (_saveMnemonic != 0)
      _saveMenuItem.setMnemonic(_saveMnemonic);
    _saveMenuItem.setIcon(_saveIcon);
    _saveMenuItem.setAccelerator(_saveAccelerator);
  }

  /********************** The following functions control the Exit button/menuitem************************/

  /**
   * Method to set the text for the exit toolbar/menuitem
   */
  public void setExitTitle(String title)
  {
    _exitTitle = title;
    _exitAction.putValue(Action.NAME, _exitTitle);
    _exitButton.setText("");
    _exitMenuItem.setText(_exitTitle);
  }

  /**
   * Method to retrieve the text for the exit toolbar/menuitem
   */
  public String getExitTitle()
  {
    return _exitTitle;
  }

  /**
   * Method to set the mnemonic for the exit toolbar/menuitem
   */
  public void setExitMnemonic(char mnemonic)
  {
    _exitMnemonic = mnemonic;
    if (_exitMnemonic != 0)
    {
      _exitButton.setMnemonic(_exitMnemonic);
      _exitMenuItem.setMnemonic(_exitMnemonic);
    }
  }

  /**
   * Method to retrieve the mnemonic for the exit toolbar/menuitem
   */
  public char getExitMnemonic()
  {
    return _exitMnemonic;
  }

  /**
   * Method to set the icon for the exit button
   */
  public void setExitIcon(ImageIcon icon)
  {
    if (icon == null)
    {
      icon = SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU);
    }

    _exitIcon = icon;
    _exitButton.setIcon(_exitIcon);
    _exitMenuItem.setIcon(_exitIcon);
  }

  /**
   * Method to retrieve the icon for the exit button
   */
  public ImageIcon getExitIcon()
  {
    return _exitIcon;
  }

  /**
   * Method to set the tool tip for the exit toolbar/menuitem
   */
  public void setExitToolTip(String toolTip)
  {
    setExitLongDescription(toolTip);
  }

  /**
   * Method to retrieve the tool tip for the exit toolbar/menuitem
   */
  public String getExitToolTip()
  {
    return _exitLongDescription;
  }

  /**
   * Method to set the short description for the exit button.
   */
  public void setExitShortDescription(String shortDescription)
  {
    _exitShortDescription = shortDescription;
    _exitAction.putValue(Action.SHORT_DESCRIPTION, _exitShortDescription);
    _exitButton.setToolTipText(_exitShortDescription);
  }

  /**
   * Method to retrieve the short description for the exit button.
   */
  public String getExitShortDescription()
  {
    return _exitShortDescription;
  }

  /**
   * Method to set the long description for the exit menu item.
   */
  public void setExitLongDescription(String longDescription)
  {
    _exitLongDescription = longDescription;
    _exitAction.putValue(Action.LONG_DESCRIPTION, _exitLongDescription);
  }

  /**
   * Method to retrieve the long description for the exit menu item.
   */
  public String getExitLongDescription()
  {
    return _exitLongDescription;
  }

  /**
   * Method to set the accelerator for the exit menuitem
   */
  public void setExitAccelerator(KeyStroke accelerator)
  {
    _exitAccelerator = accelerator;
  }

  /**
   * Method to retrieve the accelerator for the exit menuitem
   */
  public KeyStroke getExitAccelerator()
  {
    return _exitAccelerator;
  }

  /**
   * Method to set the text for the exit toolbar/menuitem, mnemonic, and icon. To change a
   * single property, use the appropriate <code>set</code> method.
   */
  public void setExit(String title, char mnemonic, ImageIcon icon,
      String shortDescription)
  {
    // As with setSave, the title fills the short-description slot and the given description
    // becomes the long description.
    setExit(title, mnemonic, icon, title, shortDescription, null);
  }

  /**
   * Method to set the text for the exit toolbar/menuitem, mnemonic, and icon. To change a
   * single property, use the appropriate <code>set</code> method.
   */
  public void setExit(String title, char mnemonic, ImageIcon icon,
      String shortDescription, KeyStroke accelerator)
  {
    setExit(title, mnemonic, icon, title, shortDescription, accelerator);
  }

  /**
   * Method to set the text for the exit toolbar/menuitem, mnemonic, and icon. To change a
   * single property, use the appropriate <code>set</code> method.
   */
  public void setExit(String title, char mnemonic, ImageIcon icon,
      String shortDescription, String longDescription)
  {
    setExit(title, mnemonic, icon, shortDescription, longDescription, null);
  }

  /**
   * Method to set the text for the exit toolbar/menuitem, mnemonic, and icon. To change a
   * single property, use the appropriate <code>set</code> method.
   */
  public void setExit(String title, char mnemonic, ImageIcon icon,
      String shortDescription, String longDescription, KeyStroke accelerator)
  {
    if (icon == null)
    {
      icon = SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU);
    }

    _exitTitle = title;
    _exitMnemonic = mnemonic;
    _exitIcon = icon;
    _exitShortDescription = shortDescription;
    _exitLongDescription = longDescription;
    _exitAccelerator = accelerator;

    _exitAction.putValue(Action.NAME, _exitTitle);
    _exitAction.putValue(Action.SMALL_ICON, _exitIcon);
    _exitAction.putValue(Action.SHORT_DESCRIPTION, _exitShortDescription);
    _exitAction.putValue(Action.LONG_DESCRIPTION, _exitLongDescription);

    _exitButton.setText("");
    if (_exitMnemonic != 0)
      _exitButton.setMnemonic(_exitMnemonic);
    _exitButton.setIcon(_exitIcon);
    _exitButton.setToolTipText(_exitShortDescription);
    _exitMenuItem.setText(_exitTitle);
    if (_exitMnemonic != 0)
      _exitMenuItem.setMnemonic(_exitMnemonic);
    _exitMenuItem.setIcon(_exitIcon);
    _exitMenuItem.setAccelerator(_exitAccelerator);
  }

  /************************** The following functions control the EventListenerList************************/

  /**
   * Add an editor listener
   */
  public void addEditorListener(EditorListener el)
  {
    _listenerList.add(EditorListener.class, el);
  }

  /**
   * Remove an editor listener
   */
  public void removeEditorListener(EditorListener el)
  {
    _listenerList.remove(EditorListener.class, el);
  }

  /**
   * Fires an editor event to all registered listeners
   */
  public void fireSave()
  {
    // Notify all Listeners that a save was requested
    // Guaranteed to return a non-null array
    Object[] listeners = _listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == EditorListener.class)
      {
        if (listeners[i + 1] == null)
        {
          // A null listener is treated as a fatal error, and the message includes the document
          // text.
          throw new Error(getText() + " has a NULL Listener!! " + i);
        }
        else
        {
          // One EditorEvent is reused for every notification, so listeners must not hold it past
          // the callback.
          if (_editorEvent == null)
          {
            _editorEvent = new EditorEvent(this);
          }
          _editorEvent.setEditor(this);
          ( (EditorListener) listeners[i + 1]).editorSaveRequested(_editorEvent);
        }
      }
    }
    // Focus returns to the document after listeners run, because they may have opened dialogs.
    if (_fileHolder != null)
      _fileHolder.getEditor().requestFocusInWindow();
  }

  protected void fireEditorClosed()
  {
    // Notify all Listeners that the editor was closed
    // Guaranteed to return a non-null array
    Object[] listeners = _listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == EditorListener.class)
      {
        if (listeners[i + 1] == null)
        {
          throw new Error(getText() + " has a NULL Listener!! " + i);
        }
        else
        {
          if (_editorEvent == null)
          {
            _editorEvent = new EditorEvent(this);
          }
          _editorEvent.setEditor(this);
          ( (EditorListener) listeners[i + 1]).editorClosed(_editorEvent);
        }
      }
    }
  }

  /************************* Some more miscellaneous property accessors *************************/

  /**
   * Sets the editability of the current editor
   */
  public void setEditable(boolean editable)
  {
    if (_fileHolder != null)
      _fileHolder.setEditable(editable);

    // The READ ONLY indicator is lit, and editing actions disabled, whenever the document is not
    // editable, even if no document is open.
    _readOnlyLabel.setEnabled(!editable);
    _cutAction.setEnabled(editable);
    _pasteAction.setEnabled(editable);
    _deleteAction.setEnabled(editable);
  }

  public boolean isEditable()
  {
    if (_fileHolder != null)
      return _fileHolder.isEditable();
    else
      return true;
  }

  public String getFileName()
  {
    String fileName = "";
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
      fileName = fileholder.getFileName();

    return fileName;
  }

  public void setFileName(String fileName)
  {
    FileHolder fileholder;

    fileholder = _fileHolder;

    if (fileholder != null)
      fileholder.setFileName(fileName);
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void componentHidden(ComponentEvent e)
  {
  }

  public void componentResized(ComponentEvent e)
  {
    // Sizes below the 450 by 180 minimum are raised to it, saved as the new default frame size,
    // and reapplied, which snaps the frame back up to the minimum.
    if (!_formCreationInProgress)
    {
      int actualWidth = this.getWidth();
      int actualHeight = this.getHeight();

      // Handle minimum width and minimum height
      if (actualWidth < _minimumSize.width)
      {
        actualWidth = _minimumSize.width;
      }
      if (actualHeight < _minimumSize.height)
      {
        actualHeight = _minimumSize.height;
      }
      SCEditorProperties.setFrameWidth(actualWidth);
      SCEditorProperties.setFrameHeight(actualHeight);
      SCEditorProperties.store();

      // setBounds can raise another resize event. It carries the already clamped size, so it
      // stores the same values again.
      this.setBounds(this.getX(), this.getY(), SCEditorProperties.getFrameWidth(),
          SCEditorProperties.getFrameHeight());
    }
  }

  public void mouseClicked(MouseEvent e)
  {
    Component source = e.getComponent();

    if ( (source instanceof JMenuItem) || (source instanceof SybMenuItem))
    {
      _statusText.setText("");
    }
    else if (source instanceof JList)
    {
      // If the user double clicked on a result, then highlight the result in an editor.
      // Error message results might have format: <filename>(<line>) or
      // <filename>(<line>,<column>)
      if (e.getClickCount() > 1)
      {
        try
        {
          JList resultsList = (JList) source;
          Object selectedValue = resultsList.getSelectedValue();

          if (selectedValue != null)
          {
            String result = selectedValue.toString();

            // Result lines are read as "file(line)" or "file(line,column)". Example: "a.sql(12,5)"
            // opens a.sql and moves to line 12, column 5.
            int markerPos = result.indexOf('(');
            // With no "(" the index is -1 and substring throws. The outer catch ignores it, so
            // such lines do nothing.
            String filePart = result.substring(0, markerPos);
            this.openFile(filePart);

            int line = 1;
            int column = 1;
            String lineBuf = result.substring(markerPos + 1);
            String linebufPart = lineBuf.substring(0, lineBuf.indexOf(')'));

            int tempPos = linebufPart.indexOf(',');
            if (tempPos > -1)
            {
              String columnPart = linebufPart.substring(tempPos + 1);
              linebufPart = linebufPart.substring(0, tempPos);

              // An unparsable line or column falls back to 1.
              try
              {
                column = Integer.parseInt(columnPart);
              }
              catch (Exception ex)
              {
              }
            }

            try
            {
              line = Integer.parseInt(linebufPart);
            }
            catch (Exception ex)
            {
            }

            FileHolder fileholder;

            fileholder = _fileHolder;
            if (fileholder != null)
            {
              fileholder.getEditor().getCaret().setVisible(true);
              fileholder.getEditor().requestFocusInWindow();
              fileholder.goTo(line, column);
            }
          }
        }
        catch (Exception ex)
        {
        }
      }
    }
  }

  public void mouseEntered(MouseEvent e)
  {
    Component source = e.getComponent();

    if ( (source instanceof JMenuItem) || (source instanceof SybMenuItem))
    {
      // An item's own tooltip wins. addMenuItem sets it to "", so normally the action's long
      // description is shown in the status bar.
      String tip = ( (JMenuItem) source).getToolTipText();
      if (tip == null || tip.length() == 0)
      {
        Action action = ( (JMenuItem) source).getAction();
        if (action != null)
        {
          Object longDesc = action.getValue(Action.LONG_DESCRIPTION);
          if (longDesc != null)
          {
            tip = longDesc.toString();
          }
        }
      }

      _statusText.setText(tip);
    }
  }

  public void mouseExited(MouseEvent e)
  {
    Component source = e.getComponent();

    if ( (source instanceof JMenuItem) || (source instanceof SybMenuItem))
    {
      _statusText.setText("");
    }
  }

  public void mousePressed(MouseEvent e)
  {
    Component source = e.getComponent();

    if ( (source instanceof JMenuItem) || (source instanceof SybMenuItem))
    {
      _statusText.setText("");
    }
  }

  public void mouseReleased(MouseEvent e)
  {
    Component source = e.getComponent();

    if ( (source instanceof JMenuItem) || (source instanceof SybMenuItem))
    {
      if (_statusText != null)
        _statusText.setText("");
    }
  }

  public JMenu getHelpMenu()
  {
    return _helpMenu;
  }

  public void setHelpMenu(JMenu menu)
  {
    _helpMenu = (SybMenu) menu;
    _showHelpMenu = (_helpMenu != null);
  }

  /**
   * Returns the "OK to Close" state of the active document by inspecting its "changed"
   * status
   *
   * @return the "OK to Close" state of the active document, or <tt>true</tt> if there is
   *         no active document
   */
  public boolean isOkToClose()
  {
    if (_fileHolder != null)
      return !_fileHolder.isChanged();
    else
      return true;
  }

  /**
   * Adds the specified action to the Tools menu.
   *
   * @param action
   *          The action to add
   * @param keyStroke
   *          A KeyStroke for the action
   */
  public void addAction(Action action, KeyStroke keyStroke)
  {
    addAction(action, keyStroke, _toolsMenu, true);
  }

  /**
   * Adds the specified actions to the Tools menu.
   *
   * @param actions
   *          The actions to add
   * @param keyStrokes
   *          KeyStrokes for each action
   */
  public void addAction(Action[] actions, KeyStroke[] keyStrokes)
  {
    boolean addSeparator = true;
    int nActions = actions.length;
    // keyStrokes must be at least as long as actions, or the loop throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < nActions; i++)
    {
      addAction(actions[i], keyStrokes[i], _toolsMenu, addSeparator);
      addSeparator = false;
    }
  }

  /**
   * Adds the specified action to the Help menu.
   *
   * @param action
   *          The action to add
   * @param keyStroke
   *          A KeyStroke for the action
   */
  public void addHelpAction(Action action, KeyStroke keyStroke)
  {
    addHelpAction(action, keyStroke, false);
  }

  /**
   * Adds the specified action to the Help menu.
   *
   * @param action
   *          The action to add
   * @param keyStroke
   *          A KeyStroke for the action
   * @param clearMenu
   *          indicates if the help menu should be emptied and the menu rebuilt including
   *          the new actions
   */
  public void addHelpAction(Action action, KeyStroke keyStroke,
      boolean clearMenu)
  {
    if (_helpMenu == null)
    {
      _helpMenu = new SybMenu(ResourceManager.getI18NMessage("Help"));
      _menuBar.add(_helpMenu);
    }
    else if (clearMenu)
    {
      _helpMenu.removeAll();
    }
    // With clearMenu set, the help menu is emptied and the new item gets no leading separator.
    addAction(action, keyStroke, _helpMenu, !clearMenu);
  }

  /**
   * Adds the specified actions to the Help menu.
   *
   * @param actions
   *          The actions to add
   * @param keyStrokes
   *          KeyStrokes for each action
   */
  public void addHelpAction(Action[] actions, KeyStroke[] keyStrokes)
  {
    addHelpAction(actions, keyStrokes, false);
  }

  /**
   * Adds the specified actions to the Help menu.
   *
   * @param actions
   *          The actions to add
   * @param keyStrokes
   *          KeyStrokes for each action
   * @param clearMenu
   *          indicates if the help menu should be emptied and the menu rebuilt including
   *          the new actions
   */
  public void addHelpAction(Action[] actions, KeyStroke[] keyStrokes,
      boolean clearMenu)
  {
    boolean addSeparator = true;
    if (_helpMenu == null)
    {
      _helpMenu = new SybMenu(ResourceManager.getI18NMessage("Help"));
      _menuBar.add(_helpMenu);
      // A newly created menu or a cleared menu starts without a separator. Only the first added
      // action may get one.
      addSeparator = false;
    }
    else if (clearMenu)
    {
      _helpMenu.removeAll();
      addSeparator = false;
    }

    int nActions = actions.length;

    for (int i = 0; i < nActions; i++)
    {
      addAction(actions[i], keyStrokes[i], _helpMenu, addSeparator);
      addSeparator = false;
    }
  }

  private void addAction(Action action, KeyStroke keyStroke, SybMenu menu,
      boolean addSeparator)
  {
    // Actions without an icon get a blank one and are not added to the toolbar.
    Icon i = (Icon) action.getValue(Action.SMALL_ICON);
    // The icon test uses the original value. An action that had no icon gets a blank one for the
    // menu but stays off the toolbar.
    if (i == null)
    {
      action.putValue(Action.SMALL_ICON,
          SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU));
    }
    if (addSeparator)
    {
      menu.addSeparator();
    }

    addMenuItem(menu, action, keyStroke);

    if (i != null)
    {
      if (addSeparator)
      {
        _toolBar.addSeparator();
      }
      addToolbarButton(action);

      // Forces the toolbar to redo its layout after a button is added once the frame is showing.
      _toolBar.updateUI();
    }
  }

  /**
   * Method that PrintJobs that show the status of the print operation.
   */
  public void printingStarted()
  {
    _printAction.setEnabled(false);
    _printAnimationFrame = 0;
    if (_printAnimationTimer == null)
    {
      // Icons change once a second starting at once. Frame 0 is skipped on the first tick, so the
      // sequence runs 1, 2, 0, 1. The timer is made once and reused for later print jobs.
      _printAnimationTimer = new Timer(1000,
          new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          _printAnimationFrame++;
          _printStatus.setIcon(_printAnimationArray[(_printAnimationFrame)
              % _printAnimationArray.length]);
        }
      });
      _printAnimationTimer.setInitialDelay(0);
      _printAnimationTimer.setRepeats(true);
      _printAnimationTimer.setCoalesce(true);
    }
    _printAnimationTimer.start();
    _printStatus.setText("");
    _printStatus.setVisible(true);
  }

  /**
   * Method that PrintJobs that show the status of the print operation.
   */
  public void printingStopped()
  {
    _printStatus.setVisible(false);
    _printAction.setEnabled(true);
    // Calling this before printingStarted would throw, because the timer is created lazily there.
    _printAnimationTimer.stop();
  }

  /**
   * Method that PrintJobs that show the status of the print operation.
   */
  public void printingPage(int pageNumber)
  {
    _printStatus.setText(String.valueOf(pageNumber));
  }

  /**
   * Method that PrintJobs that show the status of the print operation.
   */
  public void printerException(java.awt.print.PrinterException printException)
  {
  }

  /**
   * @see com.sybase.customization.Customizable#getCustomizationPages()
   */
  public CustomizationPage[] getCustomizationPages()
  {
    return new CustomizationPage[] { new TabsCustomizationPage(),
        new FormatCustomizationPage(), new PrintCustomizationPage()};
  }

  public Icon getCustomizationGroupIcon()
  {
    return SCEditor.EDITOR_ICON;
  }

  public String getCustomizationGroupTitle()
  {
    return ResourceManager.getI18NMessage("customizationGroupTitle");
  }

  public void acceptChanges()
  {
    SCEditorProperties.store();
    if (getEditor() != null)
    {
      ( (SCEditor) getEditor()).acceptChanges();
    }
  }

  public void rejectChanges()
  {
    if (getEditor() != null)
    {
      ( (SCEditor) getEditor()).rejectChanges();
    }
  }

  public void setCustomizerHost(CustomizerHost ch)
  {
  }

  public CustomizerHost getCustomizerHost()
  {
    return null;
  }

  static public void setHelpFolder(String helpClass, String helpFolder,
      String contents)
  {
  }

  public void loadFailed(Throwable error, Editor editor)
  {
    // After an out-of-memory failure, the editor is emptied so the partly loaded text can be
    // collected. Other load errors are ignored here.
    if (error instanceof OutOfMemoryError)
    {
      System.gc();
      editor.setText("");

      // Out of Memory on Load
      SybOptionPane.showOptionDialog(this,
          ResourceManager.getI18NMessage("OUT_OF_MEMORY_ON_LOAD"),
          ResourceManager.getI18NMessage("OUT_OF_MEMORY_TITLE"),
          JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null,
          _okOptions, _okOptions[0]);
    }
  }

  /*************************** Protected and Private member variables ****************************/

  protected SybMenuItem _undoMenuItem = null;
  protected SybMenuItem _redoMenuItem = null;
  protected JButton _undoButton = null;
  protected JButton _redoButton = null;

  protected JProgressBar _progressBar;
  protected SybLabel _printStatus;
  Timer _printAnimationTimer = null;
  ImageIcon[] _printAnimationArray =
  {
      SCEditorImageLoader.getImageIcon("printanimation1_", SCEditorImageLoader.TYPE_MENU),
      SCEditorImageLoader.getImageIcon("printanimation1_", SCEditorImageLoader.TYPE_MENU),
      SCEditorImageLoader.getImageIcon("printanimation2_", SCEditorImageLoader.TYPE_MENU),
  };
  int _printAnimationFrame = 0;

  // Values that control whether or not to show file menu items
  protected boolean _showNewFileItem = true;
  protected boolean _showOpenFileItem = true;
  protected boolean _showCloseFileItem = true;
  protected boolean _showSaveFileItem = true;
  protected boolean _showSaveAsFileItem = true;
  protected boolean _showPrintFileItem = true;
  protected boolean _showExitFileItem = true;

  private boolean _ignoreSplitPanePropertyChange = false;
  private int _bottomPaneHeight = 0;

  private static int _instanceCount = 0;

  // Properties that control the save buttons
  protected String _saveTitle;
  protected char _saveMnemonic;
  protected ImageIcon _saveIcon;
  protected String _saveToolTip;
  protected JButton _saveButton;
  protected JMenuItem _saveMenuItem;
  protected KeyStroke _saveAccelerator;
  protected String _saveShortDescription;
  protected String _saveLongDescription;

  // Properties that control the exit buttons
  protected String _exitTitle;
  protected char _exitMnemonic;
  protected ImageIcon _exitIcon;
  protected String _exitToolTip;
  protected JButton _exitButton;
  protected JMenuItem _exitMenuItem;
  protected KeyStroke _exitAccelerator;
  protected String _exitShortDescription;
  protected String _exitLongDescription;

  EditorEvent _editorEvent = null;

  // Allows specification of default extension for created files.
  String _defaultExtension = null;

  // Listener list for registered editor listeners
  protected EventListenerList _listenerList;

  // List of file filters for open and save dialogs
  protected List<FileFilter> _fileFilters;

  // Default directory to use for opening and saving files
  protected File _currentDirectory = null;

  // Menu definitions
  protected SybMenu _fileMenu = null;
  protected SybMenu _editMenu = null;
  protected SybMenu _searchMenu = null;
  protected SybMenu _toolsMenu = null;
  protected SybMenu _windowMenu = null;
  protected SybMenu _helpMenu = null;
  protected boolean _showHelpMenu = true;

  protected SybMenu _fileListMenu;

  static final Dimension _minimumSize = new Dimension(450, 180);

  JMenuItem emptyListItem;

  /**
   * The single OK button for option dialogs, created once in the constructor.
   */
  Object[] _okOptions; // "OK" button in dialogs

  boolean _standalone = false; // Indicates whether the editor runs standalone

  boolean _formCreationInProgress = false;

  boolean _destroyed = false;

  // Used for new window names
  int newFileCounter = 1;

  // Find/Replace dialog we can reuse as needed
  FindReplaceDialog _findReplaceDialog = null;

  // Customize dialog
  CustomizeDialog _customizeDialog = null;

  // Default about dialog
  AboutDialog _defaultAboutDialog = null;

  // Maintain record of recent files
  static final int RECENT_FILES = 4;
  List<String> _recentFiles;
  /**
   * This and several Window actions are not assigned anywhere in this class.
   */
  int windowMenuWindowOffset = 9;

  // Setup a DropTarget to facilitate Drag&Drop opening of files
  DropTarget dropTarget;

  /**
   * Contains the editor and all other data variables specific to an editing session
   */
  FileHolder _fileHolder = null;

  /*************************** Actions ***********************************/

  Action _newAction;
  Action _openAction;
  Action _closeAction;
  Action _saveAction;
  Action _saveFileAsAction;
  Action _printAction;
  Action _exitAction;

  Action _undoAction;
  Action _redoAction;
  Action _cutAction;
  Action _copyAction;
  Action _pasteAction;
  Action _deleteAction;
  Action _selectAllAction;
  Action _goToLineAction;
  Action _indentLeftAction;
  Action _indentRightAction;
  Action _addRemoveDoubleDashCommentAction;
  Action _addRemoveDoubleSlashCommentAction;
  Action _findReplaceAction;
  Action _findNextAction;
  Action _findInFilesAction;

  Action _customizeAction;

  Action _closeWindowAction;
  Action _closeAllWindowsAction;
  Action _nextWindowAction;
  Action _previousWindowAction;
  Action _cascadeWindowsAction;
  Action _tileWindowsHorizontallyAction;
  Action _tileWindowsVerticallyAction;
  Action _windowsAction;

  Action _helpAction;
  Action _aboutAction;

  static ImageIcon EDITOR_ICON = SCEditorImageLoader.getImageIcon("editor16",
      SCEditorImageLoader.TYPE_MENU);

  static ArrayList _customizerList = new ArrayList();
}
