package com.sybase.central.editor;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.PrintDialog;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import com.sybase.util.SybMenuItem;
import com.sybase.util.UIUtils;
import com.welredex.errorreporting.ExceptionHandler;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane implements Editor,
                                                     DocumentListener,
                                                     Printable,
                                                     KeyListener,
                                                     TabExpander,
                                                     UndoableEditListener,
                                                     MouseListener,
                                                     FindReplaceListener,
                                                     FocusListener,
                                                     ComponentListener,
                                                     AncestorListener,
                                                     ListSelectionListener,
                                                     Customizable,
                                                     CustomizerHost {

    /**
     * A LineHighlighter lets a host choose the background colour of each line and paint over a
     * line after it is drawn.
     */
    public interface LineHighlighter {
        public Color getLineBackgroundColor(int line);
        public void paintLineOverlay(Graphics graphics, String fullText, int lineIndex, int lineStart, int lineStartPosition, int lineEndPosition);
    }

    private LineHighlighter _lineHighlighter = null;

    public void setLineHighlighter(LineHighlighter lineHighlighter) {
        _lineHighlighter = lineHighlighter;
    }

    LineHighlighter getLineHighlighter() {
        return _lineHighlighter;
    }

    // used to limit the size of the editor's document
    private MemoryLimitingDocumentFilter _filter = null;

    static class NextWordAction extends TextAction {
        private boolean _select;

        NextWordAction(String name, boolean select) {
            super(name);
            _select = select;
        }

        /**
         * Falls back to beeping when the caret position does not give a valid word boundary. With
         * select true only the caret's moving end changes, which extends the selection.
         */
        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target != null){
                try{
                    int pos = Utilities.getNextWord(target,
                                                    target.getCaretPosition());
                    if (_select) {
                        target.moveCaretPosition(pos);
                    } else {
                        target.setCaretPosition(pos);
                    }
                } catch(BadLocationException ble){
                    target.getToolkit().beep();
                }
            }
        }
    }

    static class PreviousWordAction extends TextAction {

        private boolean _select;

        PreviousWordAction(String name, boolean select) {
            super(name);
            _select = select;
        }

        public void actionPerformed(ActionEvent e) {
            JTextComponent target = getTextComponent(e);
            if (target != null){
                try{
                    int pos = Utilities.getPreviousWord(target,
                                                        target.getCaretPosition());
                    if (_select) {
                        target.moveCaretPosition(pos);
                    } else {
                        target.setCaretPosition(pos);
                    }
                } catch(BadLocationException ble){
                    target.getToolkit().beep();
                }
            }
        }
    }

    private Keymap _keymap;

    Action _cutAction;
    Action _copyAction;
    Action _pasteAction;
    Action _customizeAction;
    Action _findReplaceAction;
    Action _findNextAction;
    Action _findNextSelectedAction;
    Action _findPreviousAction;
    Action _findPreviousSelectedAction;
    Action _findMatchingBraceAction;
    Action _selectToMatchingBraceAction;
    Action _undoAction;
    Action _redoAction;
    Action _deleteNextWordAction;
    Action _deletePreviousWordAction;
    Action _homeAction;
    Action _homeSelectAction;
    Action _lineCutAction;
    Action _lineDeleteAction;
    Action _goToLineAction;
    Action _toUpperCaseAction;
    Action _toLowerCaseAction;
    Action _toggleBreakPointAction;

    protected StringTokenizer _stringTokenizer = null;
    protected String _editorType = "plain";
    EditorKit _kit = null;
    private SCContext _styles = null;
    protected Parser _parserClass = null;
    protected ArrayList _pages = new ArrayList();
    protected UndoManager _undo = new UndoManager();
    protected JPopupMenu _popupMenu;
    boolean _showCustomizeOnPopup = false;
    boolean _showFindReplaceOnPopup = false;
    boolean _isEditable = true;
    CustomizeDialog _customizeDialog = null;
    protected JDialog _findReplaceDialog = null;
    private JScrollPane _scrollPane = null;

    // file holder will be set by the host that is creating the SCEditor, if
    // appropriate.
    protected FileHolder _parent = null;

    private Thread _loader = null;
    private volatile boolean _killLoader = false;

    private MyCaretListener _myCaretListener = null;

    // fields to support setDebuggingEditor()
    JPopupMenu _breakPointPopupMenu;
    boolean _debuggingEditor = false;
    JList<BreakPoint> _breakPointList;
    DefaultListModel<BreakPoint> _breakPointListModel;
    StringBuffer _breakPointContextBuffer;
    Action _enableBreakPointAction;
    Action _disableBreakPointAction;
    Action _insertBreakPointAction;
    Action _removeBreakPointAction;
    Action _showPropertyBreakPointAction;

    private static ArrayList<Editor> _customizerList = new ArrayList<Editor>();

    public SCEditor() {
        this(null);
    }

    public SCEditor(FileReader reader) {
        this(reader, true, true, null, null, null);
    }

    public SCEditor(Reader reader) {
        this(reader, true, true, null, null, null);
    }

    public SCEditor(FileReader reader, BoundedRangeModel brm) {
        this(reader, true, true, null, null, brm);
    }

    public SCEditor(Reader reader, BoundedRangeModel brm) {
        this(reader, true, true, null, null, brm);
    }

    protected SCEditor(Reader reader, boolean showCustomizeOnPopup,
                       boolean showFindReplaceOnPopup, FileHolder callingFileHolder, 
                       Parser callingParser, BoundedRangeModel brm) {
        ToolTipManager.sharedInstance().registerComponent(this);

        // Every editor is listed in a shared static list until destroy removes it, so an editor
        // that never calls destroy stays reachable.
        _customizerList.add(this);

        _showCustomizeOnPopup = showCustomizeOnPopup;
        _showFindReplaceOnPopup = showFindReplaceOnPopup;

        // A named keymap layered on the current one. Strokes not bound here fall through to the
        // default bindings. It only takes effect after setKeymap later in the constructor.
        _keymap = JTextComponent.addKeymap("SCEditorKeyBindings", getKeymap());

        // Shift plus Page Down and Page Up are bound to the kit's selection paging actions found
        // by name below.
        KeyStroke ss = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, InputEvent.SHIFT_MASK);
        KeyStroke se = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.SHIFT_MASK);
        Action[] acts = getEditorKit().getActions();
        for (int i = 0; i < acts.length; i++) {
            Action action = acts[i];
            // If the editor kit has no action with these names, the strokes stay unbound. Every
            // action is expected to carry a NAME value, since a null name would throw here.
            if (action.getValue(Action.NAME).equals("selection-page-down")) {
                _keymap.addActionForKeyStroke(ss, action);
            } else if (action.getValue(Action.NAME).equals("selection-page-up")) {
                _keymap.addActionForKeyStroke(se, action);
            }
        }

        setFont(new Font("Monospaced", Font.PLAIN, 12));

        addKeyListener(this);
        addMouseListener(this);
        addFocusListener(this);
        addComponentListener(this);
        addAncestorListener(this);

        _findNextSelectedAction = new ReflectiveAction(
            this, "findNextSelectedActionPerformed", null, null);
        _findPreviousAction = new ReflectiveAction(
            this, "findPreviousActionPerformed", null, null);
        _findPreviousSelectedAction = new ReflectiveAction(
            this, "findPreviousSelectedActionPerformed", null, null);
        _findMatchingBraceAction = new ReflectiveAction(
            this, "findMatchingBraceActionPerformed", null, null);
        _selectToMatchingBraceAction = new ReflectiveAction(
            this, "selectToMatchingBraceActionPerformed", null, null);
        _undoAction = new ReflectiveAction(
            this, "undoActionPerformed", null, null);
        _redoAction = new ReflectiveAction(
            this, "redoActionPerformed", null, null);
        _deleteNextWordAction = new ReflectiveAction(
            this, "deleteNextActionPerformed", null, null);
        _deletePreviousWordAction = new ReflectiveAction(
            this, "deletePreviousActionPerformed", null, null);
        _homeAction = new ReflectiveAction(
            this, "homeActionPerformed", null, null);
        _homeSelectAction = new ReflectiveAction(
            this, "homeSelectActionPerformed", null, null);
        _lineCutAction = new ReflectiveAction(
            this, "lineCutActionPerformed", null, null);
        _lineDeleteAction = new ReflectiveAction(
            this, "lineDeleteActionPerformed", null, null);
        _goToLineAction = new ReflectiveAction(
            this, "goToLineActionPerformed", 
            ResourceManager.getI18NMessage("GoToMenu"),
            SCEditorImageLoader.getImageIcon("blank", SCEditorImageLoader.TYPE_MENU));
        _toUpperCaseAction = new ReflectiveAction(
            this, "toUpperCaseActionPerformed", null, null);
        _toLowerCaseAction = new ReflectiveAction(
            this, "toLowerCaseActionPerformed", null, null);
        _toggleBreakPointAction = new ReflectiveAction(
            this, "toggleBreakPoint", null, null);

        KeyStroke ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        // getFindReplaceAction and getFindNextAction are called here, so they must build their
        // actions lazily; the other find actions were created just above.
        _keymap.addActionForKeyStroke(ss1, getFindReplaceAction());

        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
        _keymap.addActionForKeyStroke(ss1, getFindNextAction());

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_F3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _findNextSelectedAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F3, 
                                                 InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _findPreviousAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_F3, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 
            InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _findPreviousSelectedAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _undoAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _redoAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_DELETE, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _deleteNextWordAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_BACK_SPACE, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _deletePreviousWordAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0);
        _keymap.addActionForKeyStroke(ss1, _homeAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_HOME, InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _homeSelectAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _lineCutAction);

        // Adding InputEvent.SHIFT_MASK to the menu shortcut mask marks the Shift variant of a
        // binding throughout.
        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _lineDeleteAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _goToLineAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_CLOSE_BRACKET, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _findMatchingBraceAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_CLOSE_BRACKET, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _selectToMatchingBraceAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        // Menu shortcut plus U lowercases and the Shift variant uppercases; the order of the two
        // bindings does not matter.
        _keymap.addActionForKeyStroke(ss1, _toLowerCaseAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + InputEvent.SHIFT_MASK);
        _keymap.addActionForKeyStroke(ss1, _toUpperCaseAction);

        // The mask 0xa + 1 is 11, which is Shift, Ctrl and Alt together (1, 2 and 8).
        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_D, 0xa + 1);
        _keymap.addActionForKeyStroke(ss1, new ReflectiveAction(
                                          this, "dumpUnicode", null, null) );

        // Word movement goes through the input and action maps rather than the keymap, and
        // replaces the default actions of the same names with the ones defined in this class.
        getInputMap().put(KeyStroke.getKeyStroke("control RIGHT"), 
                          "caret-next-word");
        getActionMap().put("caret-next-word", new NextWordAction("caret-next-word", false));
        getInputMap().put(KeyStroke.getKeyStroke("control shift RIGHT"), 
                          "selection-next-word");
        getActionMap().put("selection-next-word", new NextWordAction("selection-next-word", true));
        getInputMap().put(KeyStroke.getKeyStroke("control LEFT"), 
                          "caret-previous-word");
        getActionMap().put("caret-previous-word", new PreviousWordAction("caret-previous-word", false));
        getInputMap().put(KeyStroke.getKeyStroke("control shift LEFT"), 
                          "selection-previous-word");
        getActionMap().put("selection-previous-word", new PreviousWordAction("selection-previous-word", true));

        _parent = callingFileHolder;
        // Properties must be loaded before the editor type is set and before any text is read,
        // since both can depend on them.
        SCEditorProperties.load();

        if (callingParser == null) {
            setEditorType((String) null);
        } else {
            setEditorType(callingParser);
        }

        // The listener is added to whichever document exists after setEditorType, because setting
        // the type may install a new kit and document.
        getDocument().addDocumentListener(this);
        setKeymap(_keymap);
        getAccessibleContext().setAccessibleName(
            ResourceManager.getI18NMessage("EditorAccessibleName"));
        setDoubleBuffered(true);
        // With no reader the editor starts empty; brm is used only while reloading.
        if (reader != null)
            reload(reader, 0, brm);
        // The caret listener is added last, so it sees no events from the initial load.
        _myCaretListener = new MyCaretListener();
        addCaretListener(_myCaretListener);
    }

    public synchronized void setEditable(boolean b) {
        setEditable(b, true);
    }

    /**
     * When setIsEditable is false the visible editability changes but _isEditable keeps its old
     * value, so a later state can be restored from it.
     */
    public synchronized void setEditable(boolean flag,
                                         boolean setIsEditable) {
        super.setEditable(flag);
        // remember whether the editor is editable only when asked to
        if (setIsEditable) {
            _isEditable = flag;
        }
        getCutAction().setEnabled(flag);
        getPasteAction().setEnabled(flag);
        if ((FindReplaceDialog) _findReplaceDialog != null) {
            ((FindReplaceDialog) getFindReplaceDialog()).setEnableReplace(flag);
        }
        // The editor is a focus traversal cycle root only while editable.
        setFocusCycleRoot(flag);
    }

    /**
     * The popup menu is turned on or off before the component itself.
     */
    public void setEnabled(boolean enabled) {
        setPopupMenuEnabled(enabled);

        super.setEnabled(enabled);
    }

    /**
     * Releases listeners, dialogs, actions and the document. The editor must not be used
     * afterwards, because several fields are set to null and _styles is used without a null check.
     */
    public void destroy() {
        ToolTipManager.sharedInstance().unregisterComponent(this);
        // The loader is only signalled to stop; destroy does not wait for it, so it may still run
        // briefly.
        if (_loader != null && _loader.isAlive())
            _killLoader = true;
        if (_myCaretListener != null) {
            removeCaretListener(_myCaretListener);
            _myCaretListener = null;
        }
        // indexOf returns -1 when the editor is not listed, for example if destroy is called
        // twice, and remove(-1) then throws.
        _customizerList.remove(_customizerList.indexOf(this));
        getDocument().removeDocumentListener(this);
        getDocument().removeUndoableEditListener(this);
        removeKeyListener(this);
        removeMouseListener(this);
        removeFocusListener(this);
        removeComponentListener(this);
        _keymap.removeBindings();

        if (_customizeDialog != null) {
            _customizeDialog.destroy();
            _customizeDialog = null;
        }

        if (_findReplaceDialog != null) {
            ((FindReplaceDialog) _findReplaceDialog).destroy();
            _findReplaceDialog = null;
        }

        if (_popupMenu != null) {
            // Items are removed from the last one down, so the indexes still to be removed do not
            // shift.
            for (int i = _popupMenu.getComponentCount() - 1; i >= 0; i--) {
                _popupMenu.remove(i);
            }

            _popupMenu = null;
        }

        if (_breakPointPopupMenu != null) {
            _breakPointList.removeMouseListener(this);
        }

        DialogUtils.removeComponents(this);

        _homeAction = null;
        
        // empty the cut, copy and paste actions
        _cutAction = null;
        _copyAction = null;
        _pasteAction = null;
        _customizeAction = null;
        _findReplaceAction = null;
        _findNextAction = null;

        _editorType = null;
        _stringTokenizer = null;

        _parserClass = null;
        _styles.destroy();
        _styles = null;

        _scrollPane = null;
        if (_kit != null) {
            _kit.deinstall(this);
            _kit = null;
        }

        // detach the document filter from the document
	Document doc = getDocument();
        if( doc instanceof AbstractDocument )
	    ((AbstractDocument)doc).setDocumentFilter(null);
        _filter = null;
        if(doc instanceof SCDocument )
            ((SCDocument)doc).destroy();

        _pages = null;
        _undo = null;
        _parent = null;
    }

    // switches the break point margin on or off; when switching off, the
    // row header view of the editor's scroll pane is cleared
    public void setDebuggingEditor(boolean debugging) {

        // Returning early when the mode is unchanged keeps a second switch-on from rebinding F9
        // and rebuilding the list model.
        if (_debuggingEditor == debugging) {
            return; // we're set up correctly already
        }

        if (!debugging) {
            // turn off _debuggingEditor mode
            _debuggingEditor = debugging;

            // F9 is bound only while in debugging mode, so switching off has to remove the binding
            // that switching on added.
            _keymap.removeKeyStrokeBinding(
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));

            // The scroll pane is found lazily, only when the editor is a viewport's view inside a
            // JScrollPane. Otherwise there is no row header to clear, and the margin stays
            // wherever it was placed.
            if (_scrollPane == null) {
                if (getParent() instanceof JViewport) {
                    Component testParent = getParent().getParent();
                    if (testParent instanceof JScrollPane) {
                        _scrollPane = (JScrollPane) testParent;
                    }
                }
            }
            if (_scrollPane != null) {
                _scrollPane.setRowHeaderView(null);
            }
        } else {
            // turn on _debuggingEditor mode
            _debuggingEditor = debugging;

            KeyStroke ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
            _keymap.addActionForKeyStroke(ss1, _toggleBreakPointAction);
            _breakPointListModel = new DefaultListModel<BreakPoint>();
            // The context buffer starts as a copy of the whole text taken at the moment debugging
            // is switched on.
            _breakPointContextBuffer = new StringBuffer(1000);
            _breakPointContextBuffer.append(this.getText());
            _breakPointList = new JList<BreakPoint>(_breakPointListModel);
            _breakPointList.setForeground(SCEditorProperties.getBreakPointMarginForeground());
            _breakPointList.setBackground(SCEditorProperties.getBreakPointMarginBackground());
            _breakPointList.addListSelectionListener(this);
            _breakPointList.setCellRenderer(new BreakPointRenderer());
            // Loading runs on a separate thread; polling until it ends keeps the margin from being
            // sized from partially loaded text. This blocks the calling thread, and on interrupt
            // it keeps waiting rather than giving up.
            while (_loader != null && _loader.isAlive()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                    // do nothing
                }
            }
            // The margin holds one entry per line, so the count of line breaks plus one. For
            // example, "a\nb\nc" has two breaks and gets three BreakPoint rows; empty text still
            // gets one row.
            int lineCount = countLinesInBlock(this.getText()) + 1;
            for (int i = 0; i < lineCount; ++i) {
                _breakPointListModel.addElement(new BreakPoint());
            }
            updateBreakPointUI();
            // The popup menu and its actions are built only the first time debugging is switched
            // on. Later switches reuse them, even though a new JList is made each time.
            if (_breakPointPopupMenu == null) {
                _enableBreakPointAction = new ReflectiveAction(
                    this, "enableBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("EnableBreakPoint"), 
                    SCEditorImageLoader.getImageIcon("breakpoint16", SCEditorImageLoader.TYPE_MISC));
                _disableBreakPointAction = new ReflectiveAction(
                    this, "disableBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("DisableBreakPoint"), 
                    SCEditorImageLoader.getImageIcon("disabledbreakpoint16", SCEditorImageLoader.TYPE_MISC));
                _insertBreakPointAction = new ReflectiveAction(
                    this, "insertBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("InsertBreakPoint"),
                    SCEditorImageLoader.getImageIcon("insertbreakpoint16", SCEditorImageLoader.TYPE_MISC));
                _removeBreakPointAction = new ReflectiveAction(
                    this, "removeBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("RemoveBreakPoint"),
                    SCEditorImageLoader.getImageIcon("removebreakpoint16", SCEditorImageLoader.TYPE_MISC));
                _showPropertyBreakPointAction = new ReflectiveAction(
                    this, "editBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("EditBreakPoint"),
                    SCEditorImageLoader.getImageIcon("properties", SCEditorImageLoader.TYPE_PUSH_BUTTON));
                _breakPointPopupMenu = new JPopupMenu();
                _breakPointPopupMenu.add(new SybMenuItem(_enableBreakPointAction));
                _breakPointPopupMenu.add(new SybMenuItem(_disableBreakPointAction));
                _breakPointPopupMenu.add(new SybMenuItem(_insertBreakPointAction));
                _breakPointPopupMenu.add(new SybMenuItem(_removeBreakPointAction));
                _breakPointPopupMenu.addSeparator();
                _breakPointPopupMenu.add(new SybMenuItem(_showPropertyBreakPointAction));
                // This mouse listener goes on whichever list exists when the popup is first built.
                // destroy removes this listener from the current list only when the popup menu
                // exists.
                _breakPointList.addMouseListener(this);
            }
        }
    }
    /**
     * Last block begin character for the current language.
     */
    protected char _lastBlockBeginChar;
    /**
     * Last block end character for the current language.
     */
    protected char _lastBlockEndChar;

    /*************************************************/
    /* Variables for keeping track of breakpoints.   */
    /*************************************************/
    /**
     * To keep track of the line on which a breakpoint action was performed.
     */
    int _breakPointActionLine = -1;
    /**
     * Client calling methods on breakpoints.
     */
    BreakPointClient _breakPointClient = null;

    /**
     * Icons for breakpoint margin.
     */
    static ImageIcon BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("breakpoint16",
                                        SCEditorImageLoader.TYPE_MISC);
    static ImageIcon DISABLED_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("disabledbreakpoint16",
                                                 SCEditorImageLoader.TYPE_MISC);
    static ImageIcon NO_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("blank",
                                           SCEditorImageLoader.TYPE_PUSH_BUTTON);
    static ImageIcon BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("breakpointcurrentstatement16",
                                          SCEditorImageLoader.TYPE_MISC);
    static ImageIcon DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("disabledbreakpointcurrentstatement16",
                                          SCEditorImageLoader.TYPE_MISC);
    static ImageIcon NO_BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("currentstatement16",
                                          SCEditorImageLoader.TYPE_MISC);

    /**
     * This only runs in a debugging editor that is already displayable, since it needs
     * getGraphics() to measure the font. Each cell of the margin list is one text line high, with
     * the width set to that height plus one. Every margin icon is scaled again to that height so
     * the rows line up with the text lines.
     */
    private void updateBreakPointUI() {
        if ((_debuggingEditor) && (isDisplayable())) {
            int height = getGraphics().getFontMetrics().getHeight();
            _breakPointList.setFixedCellHeight(height);
            _breakPointList.setFixedCellWidth(height + 1);
            // These static fields are shared by every SCEditor, so scaling them here changes the
            // icons for all editors to this editor's font height.
            BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("breakpoint16",
                                             SCEditorImageLoader.TYPE_MISC).getScaledInstance(height, height,
                                             Image.SCALE_SMOOTH));
            DISABLED_BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("disabledbreakpoint16",
                                                      SCEditorImageLoader.TYPE_MISC).getScaledInstance(height,
                                                      height, Image.SCALE_SMOOTH));
            NO_BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("blank",
                                                SCEditorImageLoader.TYPE_PUSH_BUTTON).getScaledInstance(height, height,
                                                Image.SCALE_FAST));
            BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("breakpointcurrentstatement16",
                                                               SCEditorImageLoader.TYPE_MISC).getScaledInstance(height,
                                                               height, Image.SCALE_SMOOTH));
            DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("disabledbreakpointcurrentstatement16",
                                                               SCEditorImageLoader.TYPE_MISC).
                                                               getScaledInstance(height, height, Image.SCALE_SMOOTH));
            NO_BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("currentstatement16",
                                                               SCEditorImageLoader.TYPE_MISC).getScaledInstance(height,
                                                               height, Image.SCALE_SMOOTH));
            // The scroll pane is found once, through the JViewport parent, and then kept. The
            // margin list becomes its row header only while the list has no parent, so it is never
            // added twice.
            if (_scrollPane == null) {
                if ((getParent() instanceof JViewport)
                        && (getParent().getParent() instanceof JScrollPane)) {
                    _scrollPane = (JScrollPane)getParent().getParent();
                }
            }
            if (_scrollPane != null) {
                if (_breakPointList.getParent() == null) {
                    _scrollPane.setRowHeaderView(_breakPointList);
                }
            }
            _breakPointList.setForeground(SCEditorProperties.getBreakPointMarginForeground());
            _breakPointList.setBackground(SCEditorProperties.getBreakPointMarginBackground());
        }
    }

    /**
     * Implementation of an action for the
     * "Enable Break Point" popup menu item.
     */
    public void enableBreakPointActionPerformed() {
        // _breakPointActionLine counts from zero and setBreakPoint is given it plus one, so a
        // click on the first line passes 1.
        setBreakPoint((_breakPointActionLine + 1), BreakPoint.BREAK_POINT, false);
    }

    /**
     * Implementation of an action for the
     * "Disable Break Point" popup menu item.
     */
    public void disableBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), BreakPoint.DISABLED_BREAK_POINT, false);
    }

    /**
     * Implementation of an action for the
     * "Insert Break Point" popup menu item.
     */
    public void insertBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), BreakPoint.BREAK_POINT, false);
    }

    /**
     * Implementation of an action for the
     * "Remove Break Point" popup menu item.
     */
    public void removeBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), BreakPoint.NO_BREAK_POINT, false);
    }

    /**
     * Shows the properties of the breakpoint on the line the action was performed on.
     */
    public void editBreakPointActionPerformed() {
        if (_breakPointClient != null) {
            _breakPointClient.showProperties(_breakPointActionLine + 1);
        }
    }

    /**
     * Indicates whether this editor is used for debugging.
     *
     * @return  <b>true</b> if editor is used for debugging; <b>false</b> otherwise.
     */
    @Override
    public boolean isDebuggingEditor() {
        return _debuggingEditor;
    }

    /**
     * Used for loading a file from disk as the content of the editor.
     *
     * @param inFileReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. Supplies the file content to load.
     * @param pDot          The initial caret position on the loaded file.
     */
    @Override
    public void reload(FileReader inFileReader, int pDot) {
        doReload(inFileReader, pDot, null);
    }

    /**
     * Used for loading data from a <code>java.io.Reader</code> as the content of
     * the editor.
     *
     * @param inStreamReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. The <code>Reader</code> specifying the content
     *                      to load.
     * @param pDot          The initial caret position in the loaded text.
     */
    @Override
    public void reload(Reader inStreamReader, int pDot) {
        doReload(inStreamReader, pDot, null);
    }

    /**
     * Used for loading a file from disk as the content of the editor.
     * When a model is given, the load runs on a separate thread.
     *
     * @param inFileReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. Supplies the file content to load.
     * @param pDot          The initial caret position on the loaded file.
     * @param pModel        <code>BoundedRangeModel</code> useful for setting up a
     *                      progress bar to get notified as the content is being loaded.
     *                      Can be null in which case this will be equivalent to
     *                      calling <code>reload(inFileReader, pDot)</code>.
     */
    @Override
    public void reload(FileReader inFileReader, int pDot, BoundedRangeModel pModel) {
        doReload(inFileReader, pDot, pModel);
    }

    /**
     * Used for loading data from a <code>java.io.Reader</code> as the content of
     * the editor. When a model is given, the load runs on a separate thread.
     *
     * @param inStreamReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. The <code>Reader</code> specifying the content
     *                      to load.
     * @param pDot          The initial caret position in the loaded text.
     */
    @Override
    public void reload(Reader inStreamReader, int pDot, BoundedRangeModel pModel) {
        doReload(inStreamReader, pDot, pModel);
    }

    /**
     * Both listeners are detached before loading so the text read in fires no document events and
     * puts nothing on the undo stack. On the synchronous path they are attached again afterwards,
     * to whatever document is current then.
     */
    private void doReload(Reader inReader, int pDot, BoundedRangeModel pModel) {
        Document doc = getDocument();
        doc.removeDocumentListener(this);
        doc.removeUndoableEditListener(this);

        if (pModel == null) {
            //No bounded range model specified for setting up a progress bar.
            //Load on the calling thread.

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try {
                read(inReader, null);
            }
            catch (IOException io) {
                fireAsynchronousTaskEvent(io);
            }
            catch (OutOfMemoryError oom) {
                //Destroy the existing document and replace it with a fresh one.
                Document currDoc = getDocument();
                if (currDoc instanceof SCDocument) {
                    ((SCDocument)currDoc).destroy();
                }

                System.gc();
                // The old document was destroyed, so a fresh one from the kit takes its place and
                // the editor keeps a document to work on. The gc calls on either side try to free
                // the memory the failed load used.
                setDocument(_kit.createDefaultDocument());
                System.gc();

                fireAsynchronousTaskEvent(oom);
            }

            // This runs after both a good load and a failed one, so pDot must fall within the new
            // text. After a failure the document is empty and only 0 is in range.
            setCaretPosition(pDot);

            //Restore document's undoable edit and document listeners.
            doc = getDocument();
            // The listeners go on getDocument() and not the doc taken at the start, because read()
            // or the out-of-memory path may have put in a new document.
            doc.addUndoableEditListener(this);
            doc.addDocumentListener(this);

            //Discard the existing undos.
            _undo.discardAllEdits();
            if (_parent != null) {
                _parent.updateUndoRedoState();
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
        else {
            //Load on a separate thread reporting progress through the model.

            if ((_loader != null) && (_loader.isAlive())) {
                //Give the current loader thread some time to finish
                //before loading again.
                try {
                    Thread.sleep(1000);
                }
                catch (Exception th) {}//Ignore.

                if (_loader.isAlive()) {
                    throw new IllegalStateException("Loader thread is already active!");
                }
            }
            // On this path the listeners are not attached again here, and the undo list is not
            // cleared here either.
            _loader = new FileLoader(inReader, pDot, pModel, 0, true);
            _loader.start();
        }
    }

    /**
     * Sets whether tabs are kept in the text or converted to spaces when a tab key is pressed.
     *
     * @param pKeepTabs  <b>true</b> to keep tabs; <b>false</b> to insert spaces on getting a
     *                   tab key.
     */
    @Override
    public void setKeepTabs(boolean pKeepTabs) {
        SCEditorProperties.setKeepTabs(pKeepTabs);
    }

    /**
     * Returns whether tabs are kept or converted to spaces.
     *
     * @return <b>true</b> if tabs are kept in the text; <b>false</b> if tab key press is
     *         processed by inserting spaces.
     */
    @Override
    public boolean getKeepTabs() {
        return SCEditorProperties.getKeepTabs();
    }

    /**
     * Sets the size of indentation for the editor.
     *
     * @param pIndentSize  The size for indentation.
     */
    @Override
    public void setIndentSize(int pIndentSize) {
        SCEditorProperties.setIndentSize(pIndentSize);
    }

    /**
     * @return The size of indentation in the editor.
     */
    @Override
    public int getIndentSize() {
        return SCEditorProperties.getIndentSize();
    }

    /**
     * @param pTabSize  The number of spaces between two successive tab stops.
     */
    @Override
    public void setTabSize(int pTabSize) {
        SCEditorProperties.setTabSize(pTabSize);
    }

    /**
     * Returns the default tab size for the editor.
     *
     * @return The default tab size.
     */
    @Override
    public int getTabSize() {
        return SCEditorProperties.getTabSize();
    }

    /**
     * Sets the size of the font for the document in the editor.
     *
     * @param pFontSize The size of the font for the document in the editor.
     */
    public void setFontSize(int pFontSize) {
        SCEditorProperties.setFontSize(pFontSize);
    }

    /**
     * Returns the size of the font used for the document in the editor.
     *
     * @return The size of the font for the document in the editor.
     */
    public int getFontSize() {
        return SCEditorProperties.getFontSize();
    }

    /**
     * Sets the name of the font for the document in the editor.
     *
     * @param pFontName The name of the font for the document in the editor.
     */
    public void setFontName(String pFontName) {
        SCEditorProperties.setFont(pFontName);
    }

    /**
     * Returns the name of the font used for the document in the editor.
     *
     * @return The name of the font used for the document in the editor.
     */
    public String getFontName() {
        return SCEditorProperties.getFont();
    }

    /**
     * Implementation of KeyListener interface. Inserts tabs or spaces depending on settings
     * and applies auto indentation.
     *
     * @param pKeyEvent     KeyEvent specifying the key that was pressed.
     */
    @Override
    public void keyPressed(KeyEvent pKeyEvent) {
        if (pKeyEvent.isActionKey()) {
            return;
        }

        char ch = pKeyEvent.getKeyChar();
        if (ch == '\t') {
            // A tab with a selection that holds a newline indents every selected line. Shift+Tab
            // unindents them instead. With any other selection, or none, the single-line code
            // further down runs.
            if ((getSelectionStart() != getSelectionEnd())
                && (getSelectedText().indexOf('\n') != -1)) {
                //Multiple lines of text selected. Indent (or unindent if shift TAB was pressed).

                pKeyEvent.consume();
                int selStart = getSelectionStart();
                // selEnd is moved back one so a selection ending just past a newline doesn't pull
                // in the next line.
                int selEnd = getSelectionEnd() - 1;
                String strToInsert = "\t";
                // Spaces are used only when tabs are not kept and no modifier is held. Shift+Tab
                // always keeps "\t" here, but when unindenting strToInsert is not used.
                if ((!SCEditorProperties.getKeepTabs())
                    && (pKeyEvent.getModifiers() == 0)) {
                    //To insert blanks in case keep tabs is not set.

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < SCEditorProperties.getIndentSize(); i++) {
                        buff.append(' ');
                    }
                    strToInsert = buff.toString();
                }

                try {
                    // Moves selStart back to the start of its line, meaning just after the
                    // previous '\n', or to 0 if there is none.
                    if (selStart != 0) {
                        String prevText = getDocument().getText(0, selStart);
                        int end = prevText.length() -1;
                        while ((end > -1) && (prevText.charAt(end) != '\n')) {
                            end--;
                        }
                        selStart = end + 1;
                    }

                    if (getDocument().getText(0, getDocument().getLength()).charAt(selEnd) == '\n') {
                        selEnd--;
                    }

                    String selectedText = getDocument().getText(0, getDocument().getLength()).substring(selStart,
                                                                                                        selEnd);
                    int lastIndex = selectedText.length() -1;
                    // Lines are handled from last to first so that inserting or removing text
                    // never shifts the offsets, taken from selectedText, of lines not yet handled.
                    for (int i = lastIndex; i > -1; i--) {
                        if (selectedText.charAt(i) == '\n') {
                            if (pKeyEvent.getModifiers() == 0) {
                                getDocument().insertString(selStart + i + 1, strToInsert, null);
                            }
                            else if (pKeyEvent.getModifiers() == KeyEvent.SHIFT_MASK) {
                                //Un indentation

                                int col = 0;
                                // The line runs from just after this newline up to lastIndex, and
                                // lastIndex then becomes i so the next line up ends at this
                                // newline.
                                String currLine = selectedText.substring(i + 1, lastIndex);
                                int lineLength = currLine.length();

                                // Counts at most getIndentSize() leading blanks to remove. A tab
                                // stops the count without being counted. A non-blank or newline
                                // stops it and takes one back, so a line with no leading blank
                                // gives -1 and nothing is removed.
                                while ((col < (SCEditorProperties.getIndentSize())) && (col < lineLength)) {
                                    char c = currLine.charAt(col);
                                    if (c == '\n') {
                                        //Not a TAB or a blank; stop here.
                                        col--;

                                        break;
                                    }
                                    else if (!Character.isWhitespace(c)) {
                                        //Not a TAB or a blank; stop here.
                                        col--;

                                        break;
                                    }
                                    else if (c == '\t') {
                                        break;
                                    }
                                    col++;
                                }

                                if (col > -1) {
                                    //Nothing to remove when column is -1.

                                    getDocument().remove(selStart + i + 1, col);
                                }

                                lastIndex = i;
                            }
                        }
                    }

                    // The first line has no newline in front of it inside the selection, so it is
                    // handled on its own after the loop.
                    if (pKeyEvent.getModifiers() == 0) {
                        getDocument().insertString(selStart, strToInsert, null);
                    }
                    else if (pKeyEvent.getModifiers() == KeyEvent.SHIFT_MASK) {
                        int col = 0;
                        String currLine = selectedText.substring(0, lastIndex);
                        int lineLength = currLine.length();

                        while ((col < (SCEditorProperties.getIndentSize())) && (col < lineLength)) {
                            char c = currLine.charAt(col);
                            if (c == '\n') {
                                //Not a TAB or a blank; stop here.
                                col--;

                                break;
                            }
                            else if (!Character.isWhitespace(c)) {
                                //Not a TAB or a blank; stop here.
                                col--;

                                break;
                            }
                            else if (c == '\t') {
                                break;
                            }
                            col++;
                        }

                        if (col > -1) {
                            getDocument().remove(selStart, col);
                        }
                    }

                    // The selection is widened to start at the beginning of the first line.
                    setSelectionStart(selStart);
                }
                catch (Exception exp) {
                    ExceptionHandler.handleException(exp);
                }
            }
            else { //Single line is selected.
                if (!SCEditorProperties.getKeepTabs()) {
                    int column = 0;
                    try {
                        //Calculate the current column position of the caret.

                        Caret caret = getCaret();
                        if (caret != null) {
                            // The column is estimated as the caret's x pixel divided by the width
                            // of 'W'. This is only exact for fixed-width fonts.
                            Rectangle rect = modelToView(caret.getDot());
                            //Lets find out the width of a single character.
                            int charWidth = getGraphics().getFontMetrics().charWidth( 'W' );
                            //Lets just use the current caret position to determine what column
                            //in the document  we are in.
                            column = rect.x /  charWidth;
                        }

                        int tabPosition = 0;
                        //Lets figure out where the next tab position is based on the current column.
                        if (SCEditorProperties.getIndentSize() > 0) {
                            // tabPosition goes to the next multiple of the indent size that is
                            // strictly greater than column. With indent 4 and column 6 it becomes
                            // 8, so 2 spaces are inserted. At column 8 it becomes 12, so 4 are
                            // inserted. With indent size 0 no spaces go in, but the tab is still
                            // consumed.
                            while (tabPosition <= column) {
                                tabPosition += SCEditorProperties.getIndentSize();
                            }
                        }

                        pKeyEvent.consume();

                        //This is the number of spaces that we want to display.
                        int tabInSpaces = tabPosition - column;
                        StringBuffer buff = new StringBuffer();
                        for ( int i = 0; i < tabInSpaces; i++ ){
                            buff.append(' ');
                        }
                        //Insert the spaces in place of the tab.
                        if (caret != null) {
                            getDocument().insertString(caret.getDot(), buff.toString(), null);
                        }
                        else  {
                            getDocument().insertString(0, buff.toString(), null);
                        }
                    }
                    catch (Exception exp) {}
                }
            }
        }
        else {
            // Mode 1 indents each new line. Mode 3 also re-indents when the last character of the
            // block begin or block end is typed. Any other value does nothing.
            switch (SCEditorProperties.getAutoIndent()) {
                case SCEditorProperties.DEFAULT: //Regular auto indent.
                    if ((isEditable()) && (ch == '\n')) {
                        if (getSelectionStart() == getSelectionEnd()) {
                            // The Enter key is consumed so that indentNewLine puts in the newline
                            // and its indentation, and the default newline is not also inserted.
                            pKeyEvent.consume();
                            indentNewLine(false);
                        }
                    }
                    break;
                case SCEditorProperties.SMART: //Smart auto indent.
                    if (isEditable()) {
                        if ((ch == '\n') && (getSelectionStart() == getSelectionEnd())) {
                            pKeyEvent.consume();
                            indentNewLine(true);
                        }
                        else if (ch != '\n') {
                            // This only checks the last character of the block begin. The text
                            // before the caret must then end with the rest of the block begin for
                            // any re-indent to happen.
                            if ((((_parserClass.isCaseSensitive())) && (ch == _lastBlockBeginChar))
                                 || ((!_parserClass.isCaseSensitive()) && ((Character.toUpperCase(ch) ==
                                 Character.toUpperCase(_lastBlockBeginChar))))) {
                                //Check the text before the caret. If the characters before
                                //the caret position form the begin block, we can do smart indentation.

                                int caretPos = getCaretPosition();
                                String text = "";
                                try {
                                    text = getDocument().getText(0, caretPos);
                                }
                                catch (Exception th) {}

                                boolean beginFound = false;
                                if (_parserClass.isCaseSensitive()) {
                                    // The block begin less its last character is what must already
                                    // be before the caret. For example, with "BEGIN" and 'N' just
                                    // typed, the text must end with "BEGI".
                                    if (text.endsWith(_parserClass.getBlockBegin().substring(0,
                                          _parserClass.getBlockBegin().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block begin.

                                        beginFound = true;
                                    }
                                }
                                else {
                                    if (text.toUpperCase().
                                           endsWith(_parserClass.getBlockBegin().substring(0,
                                                    _parserClass.getBlockBegin().length() - 1).toUpperCase())) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block begin.

                                        beginFound = true;
                                    }
                                }

                                if (!beginFound) {
                                    break;//Break from case statement.
                                }

                                //Find where the current line begins in the text before the caret position.
                                int nlPos = text.lastIndexOf('\n');
                                int currLineBegin = 0;
                                if (nlPos == -1) {
                                    nlPos = 0;
                                }
                                else {
                                    currLineBegin = nlPos + 1;
                                }

                                // A match on the very first line of the document, where
                                // currLineBegin is 0, is never re-indented.
                                if (currLineBegin > 0) {
                                    String currLine = text.substring(currLineBegin).trim();
                                    // Applies only when the trimmed line is nothing but that
                                    // prefix and smart indenting of the open brace is turned on.
                                    if ((currLine.toUpperCase().
                                        equals(_parserClass.getBlockBegin().toUpperCase().substring(0,
                                               _parserClass.getBlockBegin().length() - 1))) &&
                                        (SCEditorProperties.getSmartIndentOpenBrace())) {
                                        //Part of the block begin found. Can conclude the whole block begin is here so long
                                        //as this line does not contain anything else.
                                        //First determine the indentation of this line and the indentation size setting
                                        //and add those up to determine the indent.

                                        StringBuilder indentBuilder = new StringBuilder();
                                        // The indent is the current line's indent plus one indent
                                        // step. With keep tabs on, it is split into tabs and
                                        // leftover blanks. For example, 10 spaces with tab size 4
                                        // gives 2 tabs and 2 blanks.
                                        int spaces = getIndentForLine(currLine);
                                        spaces += SCEditorProperties.getIndentSize();

                                        if (SCEditorProperties.getKeepTabs()) {
                                            int tabs = spaces/SCEditorProperties.getTabSize();
                                            for (int i = 0; i < tabs; i++) {
                                                indentBuilder.append('\t');
                                            }
                                            int blanks = spaces%SCEditorProperties.getTabSize();
                                            for (int i = 0; i < blanks; i++) {
                                                indentBuilder.append(' ');
                                            }
                                        }
                                        else {//Space out exactly as much as is needed.
                                            for (int i = 0; i < spaces; i++) {
                                                indentBuilder.append(' ');
                                            }
                                        }

                                        try {
                                            // The indent goes in at the offset where the whole
                                            // block begin will start once the typed character is
                                            // added, so the block begin is pushed right to the new
                                            // indent.
                                            getDocument().insertString(caretPos + 1 -
                                                                       _parserClass.getBlockBegin().length(),
                                                                       indentBuilder.toString(), null);
                                        }
                                        catch (BadLocationException th) {}

                                        // The key is consumed after the insert, so the typed
                                        // character itself is not added by this key event.
                                        pKeyEvent.consume();
                                    }
                                }
                            }
                            else if ((!SCEditorProperties.getSmartIndentClosingBrace()) &&
                                     ((ch == _lastBlockEndChar) ||
                                     ((!_parserClass.isCaseSensitive()) &&
                                      ((Character.toUpperCase(ch) ==
                                        Character.toUpperCase(_lastBlockEndChar)))))) {
                                //Check the text before the caret. If the characters before
                                //the caret position form the end block, we can do smart indentation.

                                int caretPos = getCaretPosition();
                                String text = "";
                                try {
                                    text = getDocument().getText(0, caretPos);
                                }
                                catch (Exception exp) {
                                }

                                boolean endFound = false;
                                if (_parserClass.isCaseSensitive()) {
                                    if (text.endsWith(_parserClass.getBlockEnd().substring(0,
                                          _parserClass.getBlockEnd().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block end.

                                        endFound = true;
                                    }
                                }
                                else {
                                    if (text.toUpperCase().
                                           endsWith(_parserClass.getBlockEnd().toUpperCase().substring(0,
                                                    _parserClass.getBlockEnd().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block end.

                                        endFound = true;
                                    }
                                }

                                if (!endFound) {
                                    break;//Break from case statement.
                                }

                                int nlPos = text.lastIndexOf('\n');
                                int currLineBegin = 0;
                                if (nlPos == -1) {
                                    nlPos = 0;
                                }
                                else {
                                    currLineBegin = nlPos + 1;
                                }

                                // The start of the closing line is saved because currLineBegin is
                                // changed while searching back through the lines.
                                int currLineBeginBackup = currLineBegin;//Need later.
                                int currLineEnd = caretPos;
                                int currLineLen = currLineEnd - currLineBegin;
                                int indentation = 0;

                                if (currLineBegin > 0) {
                                    String currLine = text.substring(currLineBegin).trim();
                                    if (currLine.toUpperCase().
                                        equals(_parserClass.getBlockEnd().toUpperCase().substring(0,
                                               _parserClass.getBlockEnd().length() - 1))) {
                                        //Part of the block end found. Can conclude the whole block end is here so long
                                        //as this line does not contain anything else.
                                        //Search backwards for the line opening the block to determine the indentation,
                                        //counting block begins and block ends on the way.

                                        int beginCount = 0;
                                        int endCount = 0;

                                        // Searches back line by line, counting lines that contain
                                        // a block end or a block begin. The first line ending with
                                        // the block begin, at a point where begins outnumber ends,
                                        // sets the indent. If none is found before the start of
                                        // the text, the indent stays 0.
                                        while (text.length() > 0) {
                                            nlPos = text.lastIndexOf('\n');
                                            if (nlPos == -1) {
                                                nlPos = 0;
                                            }
                                            // A newline at offset 0, or none at all, ends the
                                            // search, so the first line of the document is never
                                            // looked at.
                                            if (nlPos > 0) {
                                                currLineBegin = nlPos;
                                                String currLineStr = text.substring(currLineBegin);
                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.indexOf(_parserClass.getBlockEnd()) != -1)) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.toUpperCase().indexOf(_parserClass.getBlockEnd().toUpperCase()) != -1))) {
                                                    endCount++;
                                                }
                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.indexOf(_parserClass.getBlockBegin()) != -1)) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.toUpperCase().indexOf(_parserClass.getBlockBegin().toUpperCase()) != -1))) {
                                                    beginCount++;
                                                }

                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.trim().endsWith(_parserClass.getBlockBegin()))) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.trim().toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase())))) {
                                                    if (beginCount > endCount) {
                                                        //More block begins than block ends seen back from
                                                        //caretPos, so this line opens the block being closed.

                                                        String beginLine;
                                                        if (SCEditorProperties.getSmartIndentOpenBrace()) {
                                                            //The begin chars may be on a previous line. Need to
                                                            //search back again.

                                                            try {
                                                                // With smart open-brace on, the block begin may sit
                                                                // alone on its own line, so the indent is taken from
                                                                // the line above it.
                                                                beginLine = getDocument().getText(0, nlPos);
                                                            }
                                                            catch (Exception th) {
                                                                beginLine = "";
                                                            }

                                                            int beginLineNL = beginLine.lastIndexOf('\n');
                                                            if (beginLineNL == -1) {
                                                                beginLineNL = 0;
                                                            }
                                                            if (beginLineNL > 0) {
                                                                //New line found.

                                                                beginLine = beginLine.substring(beginLineNL);
                                                            }
                                                        }
                                                        else {
                                                            beginLine = currLineStr;
                                                        }

                                                        indentation = getIndentForLine(beginLine);
                                                        break;
                                                    }
                                                }

                                                try {
                                                    text = getDocument().getText(0, nlPos);
                                                }
                                                catch (Exception exp) {
                                                    break;//From the while above.
                                                }
                                            }
                                            else {
                                                break;//From the while above.
                                            }
                                        }

                                        try {
                                            // Removes the leading blanks and the already-typed
                                            // part of the block end from the closing line. Then
                                            // the new indent is put at the line start, but the
                                            // removed block-end part is not put back.
                                            getDocument().remove(currLineBeginBackup,
                                                                 (currLineLen - _parserClass.getBlockEnd().length() + 1));
                                        }
                                        catch (Exception exp) {}

                                        //Fill up the space occupied before the block end on the current line with a few
                                        //tabs or an equal number of blanks.

                                        StringBuffer spaceBuffer = new StringBuffer();
                                        if (!SCEditorProperties.getKeepTabs()) {
                                            for (int i = 0; i < indentation; i++) {
                                                spaceBuffer.append(' ');
                                            }
                                        }
                                        else {
                                            // Tabs and leftover blanks are split the same way as
                                            // for the block begin. For example, indentation 6 with
                                            // tab size 4 gives 1 tab and 2 blanks.
                                            int noOfTabs = indentation/SCEditorProperties.getTabSize();
                                            for (int i = 0; i < noOfTabs; i++) {
                                                spaceBuffer.append('\t');
                                            }
                                            int remainingBlanks = indentation%SCEditorProperties.getTabSize();
                                            if (remainingBlanks > 0) {
                                                for (int i = 0; i < remainingBlanks; i++) {
                                                    spaceBuffer.append(' ');
                                                }
                                            }
                                        }

                                        try {
                                            getDocument().insertString(currLineBeginBackup, spaceBuffer.toString(), null);
                                        }
                                        catch (Exception exp) {}

                                        pKeyEvent.consume();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }       
    }

	private boolean _repaintRequired = false;
	private boolean _contentChanged = false;
	protected boolean _hasChanged;

	// for printing
	protected PrintView _printView;
    // Thread for printing
    PrintJobThread _printJobThread = null;
    // Printer Job Listener for printing.
    PrintJobListener _printJobListener = null;

	// to prevent document events being fired between the document being
	// emptied and the new document being loaded.
	private boolean _settingTextQuietly = false;
	private String _fileName;

	// print header and footer
	String _leftHeader = null, _centerHeader = null, _rightHeader = null;
	String _leftFooter = null, _centerFooter = null, _rightFooter = null;
	boolean _hasPrintHeader = false;
	boolean _hasPrintFooter = false;

	/**
	  * Inserts a new line at the caret. With smart indenting, the new line is
	  * indented according to the preceding block begin, block end or statement end.
	  */
	private void indentNewLine(boolean smartIndent) {
		int caretPos = getCaretPosition();
		String text;
		try {
			text = getDocument().getText(0, caretPos);
		} catch (Exception e) {
			text = "";
		}
		String afterCaret = text.substring(caretPos);
		int indent = 0;

		if (smartIndent && !afterCaret.trim().endsWith(_parserClass.getStatementEnd())) {
			while (text.length() > 0) {
				int lineStart = text.lastIndexOf('\n');
				if (lineStart == -1) {
					lineStart = 0;
				}
				if (lineStart <= 0) {
					// first line of the document
					String trimmed = text.trim();
					// On the first line there is no '\n' to cut at, so the whole remaining text is
					// treated as the line. Block begins are matched in upper case when the parser
					// is not case sensitive.
					if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockBegin()))
							|| (!_parserClass.isCaseSensitive()
							&& trimmed.toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase()))) {
						indent = getIndentForLine(text);
						// With smart open brace on, a line that holds nothing but the block begin
						// adds no extra step; a block begin that ends a longer line still does.
						if (!SCEditorProperties.getSmartIndentOpenBrace()) {
							indent += SCEditorProperties.getIndentSize();
						} else if ((_parserClass.isCaseSensitive() && !trimmed.equals(_parserClass.getBlockBegin()))
								|| (!_parserClass.isCaseSensitive()
								&& !trimmed.toUpperCase().equals(_parserClass.getBlockBegin().toUpperCase()))) {
							indent += SCEditorProperties.getIndentSize();
						}
					} else {
						indent = getIndentForLine(text);
					}
					break;
				}
				// The substring keeps its leading '\n'; getIndentForLine resets at that character,
				// so the result is the indent of this line alone.
				String line = text.substring(lineStart);
				String trimmed = line.trim();
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockBegin()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase()))) {
					indent = getIndentForLine(line);
					if (!SCEditorProperties.getSmartIndentOpenBrace()) {
						indent += SCEditorProperties.getIndentSize();
					} else if ((_parserClass.isCaseSensitive() && !trimmed.equals(_parserClass.getBlockBegin()))
							|| (!_parserClass.isCaseSensitive()
							&& !trimmed.toUpperCase().equals(_parserClass.getBlockBegin().toUpperCase()))) {
						indent += SCEditorProperties.getIndentSize();
					}
					break;
				}
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockEnd()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getBlockEnd().toUpperCase()))) {
					indent = getIndentForLine(line);
					// After a block end the new line drops one step only when smart closing brace
					// is on; otherwise it keeps the closing line's indent.
					if (SCEditorProperties.getSmartIndentClosingBrace()) {
						indent -= SCEditorProperties.getIndentSize();
					}
					break;
				}
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getStatementEnd()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getStatementEnd().toUpperCase()))) {
					indent = getIndentForLine(line);
					break;
				}
				// unterminated statement: continuation line
				indent += SCEditorProperties.getIndentSize();
				try {
					// The text is cut to just before this line's '\n', so each pass moves up one
					// line. The loop ends at the first line of the document or at the first line
					// that ends with a block or statement marker.
					text = getDocument().getText(0, lineStart);
					continue;
				} catch (Exception e) {}
				break;
			}

			StringBuffer newLine = new StringBuffer().append("\n");
			if (!SCEditorProperties.getKeepTabs()) {
				for (int i = 0; i < indent; i++) {
					newLine.append(' ');
				}
			} else if (SCEditorProperties.getIndentSize() > 0) {
				// When tabs are kept, the indent becomes whole tabs plus leftover spaces: an
				// indent of 10 with a tab size of 4 gives two tabs and two spaces.
				for (int i = 0; i < indent / SCEditorProperties.getTabSize(); i++) {
					newLine.append('\t');
				}
				int spaces = indent % SCEditorProperties.getTabSize();
				if (spaces > 0) {
					for (int i = 0; i < spaces; i++) {
						newLine.append(' ');
					}
				}
			}
			try {
				getDocument().insertString(caretPos, newLine.toString(), null);
				return;
			} catch (Exception e) {
				return;
			}
		}
		try {
			// Without smart indenting a bare line break is inserted, and insertion errors are
			// ignored.
			getDocument().insertString(caretPos, "\n", null);
		} catch (Exception e) {}
	}

    private int getIndentForLine(String current) {
		int indent = 0;
		int tabSize = SCEditorProperties.getTabSize();
		int length = current.length();

		for (int i = 0 ; i < length ; i++) {
			char curr = current.charAt(i);
			if (Character.isWhitespace(curr)) {
				if (curr == '\t') {
					// A tab moves the indent up to the next tab stop, not by one column: with a
					// tab size of 4, an indent of 5 becomes (9 / 4) * 4 = 8.
					indent = ((indent + tabSize) / tabSize) * tabSize;
				} else if ((curr == '\r') || (curr == '\n')) {
					// The line passed in still starts with the '\n' it was cut at, so a line break
					// resets the count and only the whitespace after it is measured.
					indent = 0;
				} else {
					indent++;
				}
			} else {
				break;
			}
		}

		return indent;
	}

    public void keyReleased(KeyEvent rEO) {}
	
    public void keyTyped(KeyEvent rEO) {}

	private int countLinesInBlock(String block) {
		int lines = 0;
		// Returning delimiters makes every '\n' its own token, so this counts line breaks: "a\nb"
		// gives 1 and "a\nb\n" gives 2.
		StringTokenizer t = new StringTokenizer(block,"\n", true);
		while (t.hasMoreTokens()) {
			String token = t.nextToken();
			if (token.endsWith("\n")) {
				lines++;
			}
		}
		return lines;
	}
	/**
	  * Just generate a document modified event regardless of what type of event
	  * it is.
	  */
    public void changedUpdate(DocumentEvent rDEO) {
		setChanged(true);
		_contentChanged = true;
		// The breakpoint model holds one entry per line, and the context buffer mirrors the
		// document text. Line counts at an offset are taken from the buffer so they reflect the
		// text as it was before this edit.
		if(_debuggingEditor) {
			try	{
				int length = rDEO.getLength();
				int offset = rDEO.getOffset();
				Document doc = rDEO.getDocument();
				DocumentEvent.EventType type = rDEO.getType();

				if (type == DocumentEvent.EventType.CHANGE) {
					// replace the changed range
					String subs = _breakPointContextBuffer.substring(offset, offset+length);
					_breakPointContextBuffer.replace(offset, offset + length, subs);
				} else if (type == DocumentEvent.EventType.INSERT) {
					// number of lines in the document before the insertion
					int existingLines = 0;
					// At offset 0 no lines come before the edit, so the count stays 0 and no
					// substring is taken.
					if(offset > 0) {
						// need to determine the lines at the current offset.
						existingLines = countLinesInBlock( _breakPointContextBuffer.substring(0,offset));
					}
					String subs = doc.getText(offset,length);
					_breakPointContextBuffer.insert(offset,subs);
					int insertLines = countLinesInBlock(subs);

					// An insertion that reaches the end of the document appends entries. A
					// trailing piece with no final '\n' still counts as one line.
					if (doc.getLength() <= (offset+length)){
						// special case for inserting at the end of the document...
						if (!subs.endsWith("\n")) {
	            			insertLines++;
						}
						int totalLines = insertLines + existingLines;
						// insert a bunch to the end
						for(int i = existingLines; i < totalLines; i++) {
							_breakPointListModel.addElement(new BreakPoint());
						 }
						try {
							if( (insertLines==0) && (_breakPointListModel.get(existingLines)==null) ) {
								_breakPointListModel.addElement(new BreakPoint());
							}
						} catch(Exception e) {
							_breakPointListModel.addElement(new BreakPoint());
						}
					} else{
						// inserting one line, totalLines = lines currently at the offset +
						// lines inserted.  For a single line insertion when inserting
						// at the point of an existing BreakPoint, totalLines == 2;
						int totalLines = existingLines + insertLines+1;
						// insert a bunch after the current line
						for (int i = (existingLines+1); i < totalLines; i++) {
							// Entries for new lines go after the line that holds the offset, so
							// the breakpoint of the line being typed into stays on that line.
							_breakPointListModel.insertElementAt(new BreakPoint(),i);
						}
					}
				} else {
					// deletion of lines
					int existingLines = 0;
					if(offset > 0) {
						// need to determine the lines at the current offset.
						existingLines = countLinesInBlock( _breakPointContextBuffer.substring(0,offset));
					}
					String removedStr = "";
					try {
						removedStr = _breakPointContextBuffer.substring(offset,offset+length);
					} catch(Exception e) {
						_breakPointContextBuffer.setLength(0);
					}
					_breakPointContextBuffer.replace(offset,offset+length,"");
					int removedLines = countLinesInBlock(removedStr);
					// When a deletion starts part way through a line, that line survives. Counting
					// starts at the next line so the surviving line keeps its entry.
					if( (offset==0)|| (_breakPointContextBuffer.charAt(offset-1)=='\n')) {
					} else {
						existingLines++;
					}
					int stLine = existingLines;
					int endLine = stLine+removedLines-1;
					// make sure end line does not exceed size of model
					if(endLine >=_breakPointListModel.size()) {
						endLine =_breakPointListModel.size()-1;
					}

					if( (removedLines > 0) && (endLine >= stLine)) {
						_breakPointListModel.removeRange(stLine,endLine);
					}
				} // else if (type == DocumentEvent.EventType.INSERT

			} catch(Exception e) {
				ExceptionHandler.handleException(e) ;
			}
		} //debugging editor
		
    }

	 // Insert and remove events are handled by changedUpdate.
    public void insertUpdate(DocumentEvent rDEO) {
		changedUpdate(rDEO);
	}

    public void removeUpdate(DocumentEvent rDEO) {
		changedUpdate(rDEO);
	}
    
    public void valueChanged(ListSelectionEvent e) {
		// clearSelection below fires this listener again with no selection. The -1 check makes
		// that second event do nothing.
		if ( _breakPointList.getSelectedIndex() ==-1 ) {
			return;
		}
		if (  !e.getValueIsAdjusting()) {
			int index = _breakPointList.getSelectedIndex();
			// List rows are zero-based, while toggleBreakPoint and goTo take 1-based line numbers.
			toggleBreakPoint(index+1);
			requestFocusInWindow();
			goTo(index+1);
			// Clearing the selection lets the same row be clicked again to toggle it back.
			_breakPointList.clearSelection();
		}
	}

    public void setChanged(boolean changed) {
		// While text is being set quietly, the changed flag and the title are left alone, so
		// loading a document does not mark it modified.
		if(!_settingTextQuietly) {
			_hasChanged = changed;
			// A FileHolder parent shows the modified state in its title. Otherwise the root pane's
			// "windowModified" client property is set.
			if(_parent != null) {
			    _parent.updateTitle();
			} else {
				JRootPane rootPane = SwingUtilities.getRootPane(this);
				if(rootPane != null) {
					if(changed)
						rootPane.putClientProperty("windowModified", Boolean.TRUE);
					else
						rootPane.putClientProperty("windowModified", Boolean.FALSE);
				}
			}
		}

    }
    // force a repaint
    void doRepaint(){
		_repaintRequired = true;    	
    }
    
	public void paint(Graphics g) {
		// apply the desktop font rendering hints (e.g. anti-aliasing)
		Map map = (Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
	    if(map != null) {
			((Graphics2D)g).setRenderingHints(map);
	    }
		super.paint(g);
		// The extra repaint happens only when doRepaint was requested and the content changed
		// since the last paint. Both flags are cleared on every paint.
		if(_repaintRequired && _contentChanged) {
			super.repaint(this.getBounds());
		}
		_repaintRequired = false;
		_contentChanged = false;
     }

    public boolean isChanged() {
		return _hasChanged;
    }

        /*
        * getLineCount
        *
        * <code>getLineCount</code> will return the number of lines of text in this editor
        *
        * @return An <code>int</code> representing the number of lines of text in this editor.
        */
    public int getLineCount(){
        Element amRootElement = getDocument().getDefaultRootElement();

        int iLineCount = amRootElement.getElementCount();

        // the last line is not counted when it holds only the line terminator
        if ((amRootElement.getElement(iLineCount - 1).getEndOffset() -
            amRootElement.getElement(iLineCount - 1).getStartOffset()) > 1) {
            return iLineCount;
        } else {
            return iLineCount-1;
        }
    }

    // Methods for Printing

    public void print(String docName, PrintJobListener rPrintJobListener) {
		Window win = SwingUtilities.getWindowAncestor(this);
		// If the editor is not inside a window, nothing is printed and the listener is never
		// called.
		if (win != null)
			print(win, rPrintJobListener);
	}

	@Deprecated
	public void print(String docName, PrinterJobListener rPrinterJobListener) {
            // create a shim for the deprecated PrinterJobListener
            // and pass it to the current print implementation
            PrinterJobListenerShim rPrintJobListenerShim
                = new PrinterJobListenerShim(rPrinterJobListener);

            print(docName, rPrintJobListenerShim);
	}
        
        static class PrinterJobListenerShim
			implements PrintJobListener {

            private PrinterJobListener _listener;

            PrinterJobListenerShim(PrinterJobListener listener) {
                _listener = listener;
            }

            @Override
            public void printingStarted() {
                _listener.printingStarted();
            }

            @Override
            public void printingStopped() {
                _listener.printingStopped();
            }

            @Override
            public void printingPage(int pageInx) {
                _listener.printingPage(pageInx);
            }

            @Override
            public void printerException(PrinterException rPrinterException) {
                // don't do anything
            }
        }// class PrinterJobListenerShim

    public void print(JDialog parent, String docTitle,
        PrintJobListener rPrintJobListener) {
        this.print(parent, rPrintJobListener);
    }

    public void print(JFrame parent, String docTitle,
        PrintJobListener rPrintJobListener) {
        this.print(parent, rPrintJobListener);
    }


    private void print(Window rParent, PrintJobListener rPrintJobListener) {
        // wait for a running print job to finish
        if (_printJobThread != null) {
            // A new job waits, polling every 5 ms, until the previous job is no longer busy. An
            // interrupt stops the wait and the new job goes ahead.
            while (_printJobThread.isBusy()) {
                synchronized(this) {
                    try {
                        this.wait(5);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
        }

        // Obtain a printer job
        PrinterJob rPrinterJob= PrinterJob.getPrinterJob();

        // Obtain a page format
        PageFormat rPageFormat = rPrinterJob.defaultPage();

        // create the print dialog for the parent window
        PrintDialog rPrintDiaog;
        if(rParent instanceof JDialog) {
            rPrintDiaog = new PrintDialog((JDialog)rParent);
        } else {
            // Any parent that is not a JDialog is cast to JFrame; some other Window type would
            // throw a ClassCastException here.
            rPrintDiaog = new PrintDialog((JFrame)rParent);
        }

        // set the print job listener
        _printJobListener = rPrintJobListener;

        // The print thread is started only when the dialog is confirmed. Cancelling the dialog
        // leaves the previous thread in place.
        if(rPrintDiaog.showDialog(PrintDialog.NO_ZOOM,
            rPrinterJob, rPageFormat)) {
            // create the new thread
            _printJobThread = new PrintJobThread(this, rPrinterJob,
                rPageFormat, rPrintJobListener);

            // and kick off the new thread...
            _printJobThread.start();
        }
    }

    public boolean isPrinting() {
        return (_printJobThread != null) && (_printJobThread.isBusy()  );
    }

    public void cancelPrint() {
        if (_printJobThread != null) {
            _printJobThread.cancel();
        }
    }


        /*
        * print
        *
        * <code>print</code> will handle the printing of each page.This method will be called
        * by the print routine until all pages have been printed.
        *
        * @return An <code>int</code> representing the page status.PAGE_EXISTS (if more pages exits),
        * NO_SUCH_PAGE(if no more pages exits)
        * @param g A <code>Graphics</code> representing the graphic object of this page.
        * @param pf A <code>PageFormat</code> representing the page format.
        * @param pi An <code>int</code> number indicating the page index.First page is equal to 0.
        */
        public int print(Graphics g, PageFormat pf, int pi) {

		    Font font = new Font(SCEditorProperties.getFont(),
                                 0,
				                 SCEditorProperties.getPrintFontSize());
		    // After this translation, (0, 0) is the top-left corner of the imageable area, so all
		    // later coordinates are relative to the margins.
		    g.translate((int)pf.getImageableX(),
                        (int)pf.getImageableY());
		    g.setFont(font);
		    FontMetrics metrics = g.getFontMetrics();
            int  iFontHeigth = metrics.getHeight();
		    int  iFontAscent = metrics.getAscent();
		    int  iFontdescent = metrics.getDescent();
		    int  iWidth = (int)pf.getImageableWidth();
		    int  iHeight = (int)pf.getImageableHeight();
	    	int  iTotalNbSourceLine;
	    	int  iNbPrintLine;
	    	boolean canContinue = true;

	    	// A null print view marks the first page of a job. The view, the header texts and the
	    	// page count are built once here and reused for the later pages.
	    	if (_printView == null) {
		        _leftHeader = _centerHeader = _rightHeader = _leftFooter = _centerFooter = _rightFooter = null;
                _hasPrintHeader = false;
                _hasPrintFooter = false;

                char[] printHeader = SCEditorProperties.getPrintHeader().trim().toCharArray();
                char[] printFooter = SCEditorProperties.getPrintFooter().trim().toCharArray();

                DateFormat dateFormat = DateFormat.getDateInstance();
                DateFormat timeFormat = DateFormat.getTimeInstance();
                Date now = new Date();

                String systemTime = timeFormat.format(now);
                String systemDate = dateFormat.format(now);

                String fileTime = "";
                String fileDate = "";
                String fileName = "";
                if(_fileName != null){
				    File f = new File(_fileName);
				    fileName = f.getName();
                    Date d = new Date(f.lastModified());
                    fileTime = timeFormat.format(d);
                    fileDate = dateFormat.format(d);
                }

                if (printHeader.length != 0)
                    _hasPrintHeader = true;
                if (printFooter.length != 0)
                    _hasPrintFooter = true;

                View root = ((BasicTextUI)getUI()).getRootView(this);
			    // cache the lines and tab sizes for each line of source in the document
			    _printView = new PrintView(getDocument().getDefaultRootElement(),
                                           root,
				                           iWidth,
                                           iHeight,
                                           metrics);

                //
                // now calculate the total number of total number of source lines
                //
                // I can calculate the number of lines to print because I know
                // the pageWidth and the pageHeight, which is the size inside
                // the margins
                iNbPrintLine = ((iHeight
                                 - (_hasPrintHeader ? iFontHeigth : 0)
                                 - (_hasPrintFooter ? iFontHeigth : 0))
                                / iFontHeigth);
			    iTotalNbSourceLine = _printView.calculateTotalLineCount();
                // The page count rounds up. For example, an imageable height of 700 with a font
                // height of 14 and both a header and a footer gives (700 - 28) / 14 = 48 lines per
                // page, and 125 source lines then need 3 pages.
                int pageCount = iTotalNbSourceLine/iNbPrintLine
                                + (((iTotalNbSourceLine%iNbPrintLine) > 0) ? 1 : 0);
                
                if (printHeader.length != 0) {
                    // Header and footer texts are filled in once per job. Only "&P" is left to be
                    // replaced on each page, because the page number changes.
                    String[] printItms = parsePrintHeader(printHeader,
                        systemTime, systemDate, fileTime,
                        fileDate, fileName, pageCount);
                    _leftHeader = printItms[0];
                    _centerHeader = printItms[1];
                    _rightHeader = printItms[2];
                }
                if (printFooter.length != 0) {
                    String[] printItms = parsePrintHeader(printFooter,
                        systemTime, systemDate, fileTime,
                        fileDate, fileName, pageCount);
                    _leftFooter = printItms[0];
                    _centerFooter = printItms[1];
                    _rightFooter = printItms[2];
                }
            }
            if (_printJobListener != null)
                // since we're zero-indexed, but the user
                // expects to see page numbers starting at 1
                _printJobListener.printingPage(pi + 1);


            //
            // now, print the content
            //
            // first, print the content in the center of the page & get the
            // status after the print.
            canContinue = _printView.paintPage(g,
                                               iHeight,
                                               pi,
                                               _hasPrintHeader,
							                   _hasPrintFooter);

            //
            // Add the page header and/or footer
            //
            int x = 0;
            // The header baseline sits at the font ascent, so the tops of the glyphs touch the top
            // of the imageable area.
            int y = iFontAscent;
            // this is the logical page number--zero-based index + 1..
            int pageNum = pi + 1;

            // print the details in the page header, if required
            if (_hasPrintHeader) {
                if (_leftHeader != null) {
                    g.drawString(insertPrintPageNumber(_leftHeader, pageNum),
                                 x, y);
                }
                if (_centerHeader != null) {
                    String s = insertPrintPageNumber(_centerHeader, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth / 2 - (int)(stringBounds.getWidth()/2);
                    g.drawString(s, x, y);
                }
                if(_rightHeader != null){
                    String s = insertPrintPageNumber(_rightHeader, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    // Right-aligned text ends 1 pixel inside the imageable width.
                    x = iWidth - (int)stringBounds.getWidth() - 1;
                    g.drawString(s, x, y);
                }
            }

            // now do the footer
            if(_hasPrintFooter) {
                x = 0;
                // subtraction = baseline + descent
                y = iHeight - iFontdescent;
                if (_leftFooter != null) {
                    g.drawString(insertPrintPageNumber(_leftFooter, pageNum),
                                 x, y);
                }
                if (_centerFooter != null) {
                    String s = insertPrintPageNumber(_centerFooter, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth / 2 - (int)(stringBounds.getWidth()/2);
                    g.drawString(s, x, y);
                }
                if(_rightFooter != null){
                    String s = insertPrintPageNumber(_rightFooter, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth - (int)stringBounds.getWidth() - 1;
                    g.drawString(s, x, y);
                }
            }

		    if (canContinue){
                // more pages
                return Printable.PAGE_EXISTS;
            }
		    // no more pages
		    _printView = null;
		    // Clearing the view lets the next print job rebuild it with the current document,
		    // properties and time.
		    return  Printable.NO_SUCH_PAGE;
	}

    // replaces every "&P" with the page number
    static String insertPrintPageNumber(String format, int pageNumber) {
        int paramLoc = format.indexOf("&P");
        StringBuffer rStringBuffer = new StringBuffer(format);
        // The search starts again from the beginning after each replacement, because replacing
        // shifts the positions. A page number never contains "&P", so the loop ends: "&P of &P&P"
        // with page 3 becomes "3 of 33".
        for ( ; paramLoc != -1; paramLoc = rStringBuffer.toString().indexOf("&P")) {
            rStringBuffer.replace(paramLoc,paramLoc+2,
                String.valueOf(pageNumber));
        }

        return rStringBuffer.toString();
    }

   private int _fontWidth;

   boolean _hasFocus = false;
   protected boolean        _popupMenuEnabled = true;

   /**
    * Tab stops are every indent size times the character width. With a width of 7 and an indent of
    * 4, x = 30 gives (int)(30/28)+1 = 2, so the next stop is at 56. A zero width leaves x
    * unchanged, which avoids dividing by zero.
    */
   public float nextTabStop (float x, int tabOffset) {
      int xSpaceWidth = _fontWidth * SCEditorProperties.getIndentSize();
      if (xSpaceWidth == 0)
         return x;
      return ((int) (x / xSpaceWidth) + 1) * xSpaceWidth;
   }

   /**
    * Splits a header template into left, centre and right parts. &L, &C and &R switch the part
    * that later text goes to, starting on the left. &F, &p, &T, &t, &D and &d insert the file
    * name, page number, title, time, long date and short date. &P is kept literally. Any other
    * pair, and a trailing lone &, is copied unchanged. For example, "&LA&Rp&p" with page 3 gives
    * {"A", "", "p3"}.
    */
   static String[] parsePrintHeader (
         char[] headerString,
         String title,
         String longFormatDate,
         String shortFormatTime,
         String shortFormatDate,
         String fileName,
         int pageNum) {

      StringBuffer  xLeftText = new StringBuffer(headerString.length),
                    xCenterText = new StringBuffer(headerString.length),
                    xRightText = new StringBuffer(headerString.length);

      boolean  xLeft = true,
               xCenter = false;
      for (int i = 0; i < headerString.length; i++) {
         if (headerString[i] == '&') {
            if (i + 1 < headerString.length) {
               if (headerString[i + 1] == 'L') {
                  xLeft = true;
                  xCenter = false;
                  i++;
               }
               else if (headerString[i + 1] == 'C') {
                  xLeft = false;
                  xCenter = true;
                  i++;
               }
               else if (headerString[i + 1] == 'R') {
                  xLeft = false;
                  xCenter = false;
                  i++;
               }
               else if (headerString[i + 1] == 'F') {
                  if (xLeft)
                     xLeftText.append(fileName);
                  else if (xCenter)
                     xCenterText.append(fileName);
                  else
                     xRightText.append(fileName);
                  i++;
               }
               else if (headerString[i + 1] == 'P') {
                  if (xLeft)
                     xLeftText.append("&P");
                  else if (xCenter)
                     xCenterText.append("&P");
                  else
                     xRightText.append("&P");
                  i++;
               }
               else if (headerString[i + 1] == 'p') {
                  if (xLeft)
                     xLeftText.append(pageNum);
                  else if (xCenter)
                     xCenterText.append(pageNum);
                  else
                     xRightText.append(pageNum);
                  i++;
               }
               else if (headerString[i + 1] == 'T') {
                  if (xLeft)
                     xLeftText.append(title);
                  else if (xCenter)
                     xCenterText.append(title);
                  else
                     xRightText.append(title);
                  i++;
               }
               else if (headerString[i + 1] == 't') {
                  if (xLeft)
                     xLeftText.append(shortFormatTime);
                  else if (xCenter)
                     xCenterText.append(shortFormatTime);
                  else
                     xRightText.append(shortFormatTime);
                  i++;
               }
               else if (headerString[i + 1] == 'D') {
                  if (xLeft)
                     xLeftText.append(longFormatDate);
                  else if (xCenter)
                     xCenterText.append(longFormatDate);
                  else
                     xRightText.append(longFormatDate);
                  i++;
               }
               else if (headerString[i + 1] == 'd') {
                  if (xLeft)
                     xLeftText.append(shortFormatDate);
                  else if (xCenter)
                     xCenterText.append(shortFormatDate);
                  else
                     xRightText.append(shortFormatDate);
                  i++;
               }
               else {
                  if (xLeft)
                     xLeftText.append(headerString[i]).append(headerString[i + 1]);
                  else if (xCenter)
                     xCenterText.append(headerString[i]).append(headerString[i + 1]);
                  else
                     xRightText.append(headerString[i]).append(headerString[i + 1]);
               }
            }
            else {
               if (xLeft)
                  xLeftText.append(headerString[i]);
               else if (xCenter)
                  xCenterText.append(headerString[i]);
               else
                  xRightText.append(headerString[i]);
            }
         }
         else {
            if (xLeft)
               xLeftText.append(headerString[i]);
            else if (xCenter)
               xCenterText.append(headerString[i]);
            else
               xRightText.append(headerString[i]);
         }
      }
      return new String[] { xLeftText.toString(), xCenterText.toString(), xRightText.toString() };
   }

   public void setEditorStyles() {
      
      // Detach every document listener first, so rebuilding the kit and resetting the text below
      // does not fire change events into them; they are re-added near the end.
      DocumentListener xListeners[] = null;
      if (getDocument() instanceof AbstractDocument) {
         xListeners = ((AbstractDocument) getDocument()).getDocumentListeners();
         for (DocumentListener xElem : xListeners) {
            getDocument().removeDocumentListener(xElem);
         }
      }
      
      // If the text cannot be read, the editor is rebuilt with an empty document rather than
      // failing.
      String xText = "";
      try {
         xText = getDocument().getText(0, getDocument().getLength());
      }
      catch(Exception e){
      }
      
      // The caret position is saved now and clamped to the new document length further down, since
      // the reloaded text may be shorter.
      int xPos = getCaretPosition();

      int xFontSize;
      String xFontName;

      SCEditorProperties.load();

      setForeground(SCEditorProperties.getTextForeground());
      setBackground(SCEditorProperties.getTextBackground());
      setCaretColor(SCEditorProperties.getCaretColor());
      setSelectedTextColor(SCEditorProperties.getTextSelectionForeground());
      setSelectionColor(SCEditorProperties.getTextSelectionBackground());

      xFontName = SCEditorProperties.getFont();
      // On Windows the size is scaled by 4/3, so a configured size of 9 becomes round(12.0) = 12
      // and 10 becomes round(13.33) = 13.
      xFontSize = (isWindows()) ?
                  (int)Math.round((SCEditorProperties.getFontSize() * 4.0) / 3.0) :
                  SCEditorProperties.getFontSize();

      setFont (new Font(xFontName, 
                        SCEditorProperties.getTextStyle(),
                        xFontSize));

      // The parser class name is built from the editor type with its first letter upper-cased, so
      // "sql" looks up com.sybase.central.editor.SqlParser. Any failure falls back to PlainParser,
      // and if even that fails the method returns with the styles only partly applied.
      if (_parserClass == null) {
         try {
            _parserClass = (Parser)Class.forName("com.sybase.central.editor." +
                  Character.toUpperCase(_editorType.charAt(0)) +
                  _editorType.substring(1) + "Parser").newInstance();
         }
         catch (Exception e) {
            try {
               _parserClass = PlainParser.getInstance();
            }
            catch (Exception abd) {
               ExceptionHandler.handleException(abd);
               return;
            }
         }
      }

      // Only the last character of the block begin and end markers is kept; an empty marker is
      // stored as a space.
      if (_parserClass.getBlockBegin().length() > 0)
         _lastBlockBeginChar =
               _parserClass.getBlockBegin().
               charAt(_parserClass.getBlockBegin().length() - 1);
      else
         _lastBlockBeginChar = ' ';
      if (_parserClass.getBlockEnd().length() > 0)
         _lastBlockEndChar =
               _parserClass.getBlockEnd().
               charAt(_parserClass.getBlockEnd().length() - 1);
      else
         _lastBlockEndChar = ' ';

      // The old document, kit and style set are released before the new kit is installed, so no
      // stale listeners stay attached.
      if (getDocument() instanceof SCDocument)
         ((SCDocument)getDocument()).destroy();
      else {
         getDocument().removeDocumentListener(this);
         getDocument().removeUndoableEditListener(this);
      }
      if (_kit != null)
         _kit.deinstall(this);
      if (_styles != null)
         _styles.destroy();
         
      // The kit is registered under "text/" plus the editor type, so each distinct type gets its
      // own content type.
      _kit = new SCEditorKit(_editorType, this);
      setEditorKitForContentType("text/" + _editorType, _kit);
      setContentType("text/" + _editorType);

      // The style set must come from the new kit before setStyles is called, because setStyles
      // reads it.
      _styles = ((SCEditorKit)_kit).getStylePreferences();

      // The first argument is the scan value the style set maps to a style; a scan value with no
      // style is ignored by setStyles.
      setStyles(0, 
                SCEditorProperties.getTextForeground(),
                SCEditorProperties.getTextBackground(),
                xFontName,
                SCEditorProperties.getTextStyle(),
                xFontSize);

      setStyles(1, 
                SCEditorProperties.getKeywordsForeground(),
                SCEditorProperties.getKeywordsBackground(),
                xFontName,
                SCEditorProperties.getKeywordsStyle(),
                xFontSize);
   
      setStyles(2,
                SCEditorProperties.getCommentForeground(),
                SCEditorProperties.getCommentBackground(),
                xFontName,
                SCEditorProperties.getCommentStyle(),
                xFontSize);

      // Scan value 3 always uses magenta on the window colour in a plain font, whatever the
      // properties hold.
      setStyles(3,
                Color.magenta,
                SystemColor.window,
                xFontName,
                0,
                xFontSize);

      setStyles(6,
                SCEditorProperties.getNumberForeground(),
                SCEditorProperties.getNumberBackground(),
                xFontName, 
                SCEditorProperties.getNumberStyle(),
                xFontSize);

      setStyles(4,
                SCEditorProperties.getStringForeground(),
                SCEditorProperties.getStringBackground(),
                xFontName,
                SCEditorProperties.getStringStyle(),
                xFontSize);

      setStyles(5,
                SCEditorProperties.getOpenStringForeground(),
                SCEditorProperties.getOpenStringBackground(),
                xFontName,
                SCEditorProperties.getOpenStringStyle(),
                xFontSize);

      setStyles(7,
                SCEditorProperties.getOperatorsForeground(),
                SCEditorProperties.getOperatorsBackground(),
                xFontName,
                SCEditorProperties.getOperatorsStyle(),
                xFontSize);

      setStyles(8,
                SCEditorProperties.getPunctuationForeground(),
                SCEditorProperties.getPunctuationBackground(),
                xFontName,
                SCEditorProperties.getPunctuationStyle(),
                xFontSize);

      getDocument().putProperty(PlainDocument.tabSizeAttribute,
            SCEditorProperties.getIndentSize());

      // Breakpoints are captured before setText and restored after it, because replacing the text
      // would otherwise lose them.
      BreakPointLocation[] xBreakPts = getBreakPoints();
      
      setText(xText);
      
      setBreakPoints(xBreakPts);

      getDocument().addUndoableEditListener(this);

      // Only listeners whose class package does not start with "javax." are put back, so those
      // installed by Swing itself are not registered twice on the new document. A listener whose
      // class has no package is dropped.
      if (xListeners != null) {
         Package xPkg;
         for (DocumentListener xElem : xListeners) {
            xPkg = xElem.getClass().getPackage();
            if(xPkg != null && !xPkg.getName().startsWith("javax."))
               getDocument().addDocumentListener(xElem);
         }
      }
         
      // Clamp the saved caret into 0..length so setCaretPosition cannot be given an out-of-range
      // offset.
      int xDocLen = getDocument().getLength();
      if (xPos > xDocLen)
         xPos = xDocLen;
      else if (xPos < 0)
         xPos = 0;
      
      setCaretPosition(xPos);
      
      updateParentScrollbars();
      
      updateBreakPointUI();      
   }
   
   /**
    * The enclosing scroll pane is found once, through the parent viewport, and cached. Scrollbar
    * policies and the viewport background follow the current properties.
    */
   private void updateParentScrollbars() {
      
      if (_scrollPane == null) {
         Container pc = this.getParent();
         if (pc instanceof JViewport && 
             pc.getParent() instanceof JScrollPane) {
            _scrollPane = (JScrollPane) pc.getParent();
         }
      }
      if (_scrollPane != null) {
         if (SCEditorProperties.getHorizontalScrollBar())
            _scrollPane.setHorizontalScrollBarPolicy(
                  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         else
            _scrollPane.setHorizontalScrollBarPolicy(
                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

         if (SCEditorProperties.getVerticalScrollBar())
            _scrollPane.setVerticalScrollBarPolicy(
                  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         else
            _scrollPane.setVerticalScrollBarPolicy(
                  JScrollPane.VERTICAL_SCROLLBAR_NEVER);
         _scrollPane.getViewport().setBackground(this.getBackground());
      }      
   }

   /**
    * The background color of the Editor depends on the editable attribute.
    * If the Editor is editable, it will have the Editor's background color,
    * otherwise it will have SystemColor.control color.
    */
   public Color getBackground () {
      if (isEditable())
         return super.getBackground();
      else
         return SystemColor.control;
   }

   /**
    * The flag is raised while the text is replaced, so listeners can tell a programmatic load from
    * user edits. The caret is reset to 0 and the document is marked unchanged.
    */
   public void setText(String text){
      _settingTextQuietly = true;
      super.setText(text);
      this.setCaretPosition(0);
      this.setChanged(false);
      _settingTextQuietly = false;
   }
    
   public void setText(String newText, Parser kind) {
      setEditorType(kind);
      setText(newText);
   }

   /**
    * In regex mode the selection is removed and the text inserted directly on the document, in
    * document order. An empty or null text just deletes the selection. An invalid range triggers
    * the look-and-feel error feedback instead of an exception.
    */
   private void replaceSelection(String text, boolean regEx) {
      if(regEx) {
         try {
            Document xDoc = getDocument();
            Caret xCaret = getCaret();
            int xStart = Math.min(xCaret.getDot(), xCaret.getMark());
            int xEnd = Math.max(xCaret.getDot(), xCaret.getMark());
            int xOffset = xEnd - xStart;
            if(xStart != xEnd)
               xDoc.remove(xStart, xOffset);
            if(text != null && text.length() > 0)
               xDoc.insertString(xStart, text, null);
         }
         catch(BadLocationException xBL) {
            UIManager.getLookAndFeel().provideErrorFeedback(this);
         }
      }
      else {
         replaceSelection(text);
      }
   }   

   /**
    * Inserts text at the given position.
    * 
    * @param text    text to be inserted
    * @param pos   position where the text should be inserted
    */
   public void insert(String text, int pos) {

      // An empty selection at pos makes the replacement a pure insertion.
      setSelectionStart(pos);
      setSelectionEnd(pos);
      replaceSelection(text, true);

   }
   
   public void insert(String text, int pos, BoundedRangeModel prog) {
      insert(new StringReader(text), pos, prog);
   }

   public void insert(Reader text, int pos, BoundedRangeModel prog) {
      
      // Only one loader thread may run at a time. A running loader is given one second to finish;
      // if it is still alive, the call throws IllegalStateException.
      if (_loader != null && _loader.isAlive()) {
         //Wait for 1 s for current thread to complete
         try{
            Thread.sleep(1000);
         }
         catch(Exception e){
         }
         if(_loader.isAlive()){
            throw new IllegalStateException ("Loader thread is already active!");
         }
      }
      // The load runs on a background thread and reports progress through prog. The current caret
      // position is passed along with the target position.
      _loader = new FileLoader(text, getCaretPosition(), prog, pos, false);
      _loader.start();
   }

   /**
    * Appends text at the end of the document.
    * 
    * @param text    the source text to be appended
    */
   public void append(String text) {
      insert(text, getDocument().getLength());
   }

   public void append(String text, BoundedRangeModel prog) {
      insert(text, getDocument().getLength(), prog);
   }

   /**
    * A null type resets to "plain" without clearing the parser. A type that differs after
    * lower-casing clears the parser so setEditorStyles loads a new one. Styles are reapplied in
    * every case.
    */
   public void setEditorType(String type) {
      
      if(type == null){
         _editorType = "plain"; 
      }
      else if (!_editorType.equals(type.toLowerCase())) {
         _editorType = type.toLowerCase();
         _parserClass = null;
      }
      setEditorStyles();
   }

   public void setEditorType(Parser type) {
      
      // Passing the parser already in use does nothing; in particular the styles are not rebuilt.
      if (_parserClass == type)
         return;

      _parserClass = type;

      // The editor type is taken from the parser's simple class name with the "Parser" suffix and
      // everything up to the last dot removed, then lower-cased. A null parser, a name without
      // "Parser", or one without a dot gives "x".
      String xOldType = "X";
      if (_parserClass != null) {
         String xParserClass = _parserClass.getClass().getName();
         int xParserIdx = xParserClass.indexOf("Parser");
         if (xParserIdx > 0) {
            xOldType = xParserClass.substring(0, xParserIdx);
            xParserIdx = xOldType.lastIndexOf(".");
            if (xParserIdx > 0) {
               xOldType = xOldType.substring(xParserIdx + 1);
            }
            else {
               xOldType = "X";
            }
         }
         else {
            xOldType = "X";
         }
      }
 
      // The current time in hex is appended so each parser set this way gets a unique content
      // type, and setEditorStyles installs a new kit instead of reusing one registered for an
      // earlier parser. For example, com.sybase.central.editor.SqlParser becomes "sql" followed by
      // the hex time.
      _editorType = xOldType.toLowerCase();
      _editorType = _editorType + 
                    Long.toString(System.currentTimeMillis(), 16);      
      setEditorStyles();
   }

   void setStyles(
         int id,
         Color fgColor,
         Color bgColor,
         String fontName,
         int fontStyle,
         int fontSize) {

      // The style set must already exist, that is, setEditorStyles must have installed a kit, or
      // this call fails with a null reference.
      Style xStyle = _styles.getStyleForScanValue(id);
      if (xStyle != null) {
         StyleConstants.setForeground(xStyle, fgColor);
         StyleConstants.setBackground(xStyle, bgColor);
         StyleConstants.setFontFamily(xStyle, fontName);
         StyleConstants.setFontSize(xStyle, fontSize);

         // 0 plain, 1 bold, 2 italic, 3 bold italic
         switch (fontStyle) {
            case Font.PLAIN:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, false);
               break;
            case Font.BOLD:
               StyleConstants.setBold(xStyle, true);
               StyleConstants.setItalic(xStyle, false);
               break;
            case Font.ITALIC:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, true);
               break;
            case 3:
               StyleConstants.setBold(xStyle, true);
               StyleConstants.setItalic(xStyle, true);
               break;
            // Any style value outside 0..3 is treated as plain.
            default:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, false);
         }
      }
   }

   public String getEditorType() {

      return _editorType;
   }

   /**
    * Every edit, including those made while text is set programmatically, marks the editor
    * changed. setText clears that mark afterwards. The holder is told so it can refresh its undo
    * and redo state.
    */
   public void undoableEditHappened(UndoableEditEvent e) {
      if (e != null)
         _undo.addEdit(e.getEdit());

      setChanged(true);

      if (_parent != null) {
         _parent.updateUndoRedoState();
      }
   }

   public UndoManager getUndoManager() {
      return _undo;
   }

   public void mouseClicked(MouseEvent event) {
      // empty implementation
   }

   public void mouseEntered(MouseEvent event) {
      // empty implementation
   }

   public void mouseExited(MouseEvent event) {
      // empty implementation
   }

   public void focusGained(FocusEvent e) {

      _hasFocus = true;
      getCaret().setVisible(true);
   }

   /**
    * Temporary focus losses are ignored. Focus counts as kept when it moves to a component in this
    * editor package or to one nested inside such a container. A null opposite component, or any
    * exception while checking, clears the focus flag.
    */
   public void focusLost(FocusEvent e) {
      
      if (!e.isTemporary()) {
         Component c = e.getOppositeComponent();
         if (c != null) {
            try {
               if (!c.getClass().getPackage().getName().
                     equals("com.sybase.central.editor")) {
                  Container xParent = c.getParent();
                  boolean xFocus = false;
                  while (xParent != null) {
                     if(xParent.getClass().getPackage().getName().
                           equals("com.sybase.central.editor")) {
                        xFocus = true;
                        break;
                     }
                     xParent = xParent.getParent();
                  }
                  if (!xFocus)
                     _hasFocus = false;
               }
            }
            catch (Exception abd) {
               _hasFocus = false;
            }
         }
         else {
            _hasFocus = false;
         }
      }
   }

   public void componentHidden(ComponentEvent e) {
      // empty implementation
   }

   public void componentMoved(ComponentEvent e) {
      // empty implementation 
   }

   public void componentResized(ComponentEvent e) { 
      updateParentScrollbars();
   }

   public void componentShown(ComponentEvent e) {
      updateParentScrollbars();
   }

   public void ancestorAdded(AncestorEvent e) { 
      updateBreakPointUI();
   }

   public void ancestorMoved(AncestorEvent e) { 
   }

   public void ancestorRemoved(AncestorEvent e) { 
   }

   /**
    * The selection is extended straight to the clicked point, and the event is not passed on, so
    * the default handler does not reset the selection.
    */
   public void processEvent(AWTEvent e) {
      if (e instanceof MouseEvent) {
         MouseEvent xMouseEvent = (MouseEvent) e;
         // shift + left button extends the selection to the clicked point
         if (xMouseEvent.getModifiers() == 17) {
            moveCaretPosition(viewToModel(xMouseEvent.getPoint()));
            return;
         }
      }
      super.processEvent(e);
   }
   
   private void showPopupMenu(Point p) {

      if (_popupMenuEnabled == false)
         return;

      int xStart = getSelectionStart();
      int xEnd = getSelectionEnd();
      int xPos = viewToModel(p);

      // A right-click outside the current selection moves the caret there. A click inside it keeps
      // the selection, so the menu acts on it.
      if ((xPos < xStart) || (xPos > xEnd)) {
         setCaretPosition(xPos);
      }
      
      UIUtils.showJPopupMenu(getPopupMenu(), this, p);
   }

   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger())
         handlePopupTrigger(e);
   }

   public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger())
         handlePopupTrigger(e);
   }   

   /**
    * The trigger event is consumed whether it comes from the text or from the breakpoint list. For
    * the list, the clicked row is stored as the action line, and the action states are set from
    * the breakpoint's state before the menu opens.
    */
   private void handlePopupTrigger(MouseEvent e) {
      e.consume();
      if (e.getSource() == this) {
         showPopupMenu(new Point(e.getX(), e.getY()));
      }
      else if (e.getSource() == _breakPointList) {
         _breakPointActionLine = _breakPointList.locationToIndex(e.getPoint());
         Object xElem = _breakPointListModel.get(_breakPointActionLine);
         if (xElem instanceof BreakPoint) {
            BreakPoint xPoint = (BreakPoint) xElem;
            if (xPoint.getState() == BreakPoint.BREAK_POINT) {
               _enableBreakPointAction.setEnabled(false);
               _disableBreakPointAction.setEnabled(true);
               _insertBreakPointAction.setEnabled(false);
               _removeBreakPointAction.setEnabled(true);
               _showPropertyBreakPointAction.setEnabled(true);
            }
            else if (xPoint.getState() == BreakPoint.DISABLED_BREAK_POINT) {
               _enableBreakPointAction.setEnabled(true);
               _disableBreakPointAction.setEnabled(false);
               _insertBreakPointAction.setEnabled(false);
               _removeBreakPointAction.setEnabled(true);
               _showPropertyBreakPointAction.setEnabled(true);
            }
            else if (xPoint.getState() == BreakPoint.NO_BREAK_POINT) {
               // For state 2, insertion is offered only if the client accepts the line, given
               // 1-based as row + 1. Without a client, insertion is always offered.
               if (_breakPointClient != null) {
                  if (_breakPointClient.canBreakOnLine(_breakPointActionLine + 1)) {
                     _enableBreakPointAction.setEnabled(false);
                     _disableBreakPointAction.setEnabled(false);
                     _insertBreakPointAction.setEnabled(true);
                     _removeBreakPointAction.setEnabled(false);
                     _showPropertyBreakPointAction.setEnabled(false);
                  }
                  else {
                     _enableBreakPointAction.setEnabled(false);
                     _disableBreakPointAction.setEnabled(false);
                     _insertBreakPointAction.setEnabled(false);
                     _removeBreakPointAction.setEnabled(false);
                     _showPropertyBreakPointAction.setEnabled(false);
                  }
               }
               else {
                  _enableBreakPointAction.setEnabled(false);
                  _disableBreakPointAction.setEnabled(false);
                  _insertBreakPointAction.setEnabled(true);
                  _removeBreakPointAction.setEnabled(false);
                  _showPropertyBreakPointAction.setEnabled(false);
               }
            }
         }
         UIUtils.showJPopupMenu(_breakPointPopupMenu, this, new Point(e.getX(), e.getY()));
      }
   }

   /**
    * The popup is hidden before the clipboard action runs.
    */
   public void cutActionPerformed() {
      getPopupMenu().setVisible(false);

      cut();
   }

   public void copyActionPerformed() {
      getPopupMenu().setVisible(false);

      copy();
   }

   public void pasteActionPerformed() {
      getPopupMenu().setVisible(false);

      paste();
   }

    /**
     * Undoable method start
     */
    public void startUndoableSequence() {
    	((SCDocument) getDocument()).startUndoableSequence();
    }
    
    /**
     * Undoable method end
     */
    public void endUndoableSequence() {
    	((SCDocument) getDocument()).endUndoableSequence();
    	// Every completed sequence marks the editor changed, whether or not the document was
    	// altered.
    	setChanged(true);
        if(_parent != null)
            _parent.updateUndoRedoState();
    }

    /* (non-Javadoc)
     * @see javax.swing.text.JTextComponent#paste()
     */
    public void paste() {
    	if(!isEditable()) {
    		return;
    	}
	
    	// The sequence is started before the memory check and always ended, so even a refused
    	// paste ends by marking the editor changed and refreshing undo/redo state.
    	startUndoableSequence();
    	if(hasEnoughMemory(getClipboardTextSize())) {
    		super.paste();
    	} else {
    		// When there is not enough memory the paste is dropped, and an asynchronous task event
    		// with a null argument is fired instead.
    		fireAsynchronousTaskEvent(null);
    	}
    	endUndoableSequence();
    }

    /**
     * Measures the length of the plain-text clipboard content by reading it all once, so paste can
     * check memory before inserting. It returns 0 when there is no clipboard content, no
     * text/plain flavor, or the read fails.
     */
    private int getClipboardTextSize() {
        int skipped = 0;
        Reader reader = null;

        ClipboardManager contents = 
            ClipboardManager.getContents(getToolkit().getSystemClipboard());

        if((contents == null) || (contents.contents == null)) {
            return skipped;
        }
        
        try {
            // The wait cursor covers the full read of the clipboard text, which may be large. The
            // finally block always restores the text cursor and closes the reader, even on error.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            DataFlavor[] flavors = contents.contents.getTransferDataFlavors();
            for(int i = 0; i < flavors.length; ++i){
                if(flavors[i].getMimeType().startsWith("text/plain")){ //NOI18N
                    reader = flavors[i].getReaderForText(contents.contents);
                    // A single skip call is capped at Integer.MAX_VALUE characters. A reader may
                    // skip fewer than requested, so the result can undercount.
                    skipped = (int)reader.skip(Integer.MAX_VALUE);
                    break;
                }
            }
        } catch(UnsupportedFlavorException e) {
            // ignore
        } catch(IOException e) {
            // ignore
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            if(reader != null) {
                try {
                    reader.close();                    
                } catch(IOException e) {
                }
            }
        }
                
        return skipped;
    }
    
    Frame getParentFrame() {
	Component c = this.getParent();
	while (c != null && !(c instanceof Frame)) {
	    c = c.getParent();
	}
	
	return (Frame) c;
    }

    Dialog getParentDialog() {
	Component c = this.getParent();
	while (c != null && !(c instanceof Dialog)) {
	    c = c.getParent();
	}
	
	return (Dialog) c;
    }

    public void customizeActionPerformed() {
    	getPopupMenu().setVisible(false);
    	
    	CustomizeDialog customizeDialog = getCustomizeDialog(
            SwingUtilities.windowForComponent(this));
        
        customizeDialog.selectComponentByClass(TabsCustomizationPage.class);
        
        UIUtils.ensureWindowIsVisible(customizeDialog);        
        customizeDialog.setVisible(true);        
    }
    
    public void findReplaceActionPerformed() {
	_hasFocus = true;

	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	    
	// Focus is flagged and the dialog is bound to this editor before the selection is read.
	// Replace is enabled only when the editor is editable.
	String selectedStr = getSelectedText();
	((FindReplaceDialog)_findReplaceDialog).setEnableReplace(isEditable());
	    
	// A single-line selection becomes the search text; a multi-line one
	// switches the dialog to search within the selection.
	if(selectedStr != null && selectedStr.length() > 0) {
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setEnabled(true);	    
	    // A selection with no newline becomes the search text. A selection that spans lines
	    // instead turns on search-in-selection.
	    if(selectedStr.indexOf('\n') == -1){
		((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(selectedStr);		
	    }else{
		((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setSelected(true);
	    }
	}else{
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setSelected(false);
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setEnabled(false);
	}	    
	UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	getFindReplaceDialog().setVisible(true);
	// Focus is requested back for the editor after the dialog is shown.
	requestFocusInWindow();
    }
    
    public void findNextActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).downDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);	
	// With no search text yet, the dialog is opened instead of searching, so the user can enter
	// one. The direction has already been set to down.
	if(((FindReplaceDialog)getFindReplaceDialog()).getSearchText() == null
	   || ((FindReplaceDialog)getFindReplaceDialog()).getSearchText().length() == 0) {
	    
	    UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	    getFindReplaceDialog().setVisible(true);
	    
	} else {
	    ((FindReplaceDialog)getFindReplaceDialog()).find();
	}
    }
    
    public void findPreviousActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).upDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);

	// With no search text yet, the dialog is opened instead of searching. The direction has
	// already been set to up.
	if(((FindReplaceDialog)getFindReplaceDialog()).getSearchText() == null
	   || ((FindReplaceDialog)getFindReplaceDialog()).getSearchText().length() == 0) {
	    
	    UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	    getFindReplaceDialog().setVisible(true);
	    
	} else {	
	    ((FindReplaceDialog)getFindReplaceDialog()).find();
	}
    }
    
    /**
     * The current selection becomes the search text without any check. A null selection is passed
     * to the combo editor unchanged.
     */
    public void findNextSelectedActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).downDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(getSelectedText());	
	((FindReplaceDialog)getFindReplaceDialog()).find();
    }
  
    public void findPreviousSelectedActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).upDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(getSelectedText());	
	((FindReplaceDialog)getFindReplaceDialog()).find();
    }

    public void findMatchingBraceActionPerformed() {
    	findMatchingBrace(false);
    }
    
    public void selectToMatchingBraceActionPerformed() {
		findMatchingBrace(true);
	}

    public void undoActionPerformed() {
    	
    	// Undo and redo do nothing on a read-only editor. After a successful step,
    	// undoableEditHappened(null) is called to refresh the dependent state.
    	if(!isEditable()) {
    		return;
    	}
	
    	if(getUndoManager().canUndo()) {
    		getUndoManager().undo();
    		undoableEditHappened(null);
    	}
    }
    
    public void redoActionPerformed() {
    	
    	if(!isEditable()) {
    		return;
    	}
	
    	if(getUndoManager().canRedo()) {
    		getUndoManager().redo();
    		undoableEditHappened(null);
    	}    	
    }

    /**
     * Jumps to, or selects up to, the partner of the bracket at the caret, checking the character
     * just before the caret if the caret is not on one. Paired characters are (), [], {} and <>.
     * Brackets inside comments are not counted. It beeps when the nesting never balances.
     */
    private void findMatchingBrace(boolean select){
    	char[] chars;
    	int length = getDocument().getLength();
		
    	chars = new char[length];
    	try {
	    	String text = getDocument().getText(0, length);
	    	text.getChars(0, length, chars, 0);
    	} catch (Exception e) {
    		return;
    	}

    	// This check runs after the copy, so an empty document gets a zero-length array and
    	// returns here before any index is read.
    	if(length == 0) {
    		return;
    	}
		
    	int location = getCaretPosition();
    	// A caret at the end of the document sits after the last character, so the last character
    	// is examined instead. For example, with length 10 and the caret at 10, index 9 is tested.
    	if(location >= length) {
    		location = length - 1;
    	}

    	boolean foundMatch = false;
    	boolean goForward = false;
		
    	int stabPos = location;
    	char brace = chars[stabPos];
    	char lookFor = '(';
    	switch (brace) {
    		case ')':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '(';
    			break;
    		case '[':
    			foundMatch = true;
    			goForward = true;
    			lookFor = ']';
    			break;
    		case ']':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '[';
    			break;
    		case '{':
    			foundMatch = true;
    			goForward = true;
    			lookFor = '}';
    			break;
    		case '}':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '{';
    			break;
    		case '<':
    			foundMatch = true;
    			goForward = true;
    			lookFor = '>';
    			break;
    		case '>':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '<';
    			break;
    		case '(':
    			foundMatch = true;
    			goForward = true;
    			lookFor = ')';
    			break;
    		default:
				// do nothing
    	}
		
    	// If the caret is not on a bracket, the character to its left is tried, so a caret just
    	// after a closing brace still finds a match.
    	if(!foundMatch && stabPos > 0) {
    		stabPos--;
    		brace = chars[stabPos];
    		switch (brace) {
	    		case ')':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '(';
	    			break;
	    		case '[':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = ']';
	    			break;
	    		case ']':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '[';
	    			break;
	    		case '{':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = '}';
	    			break;
	    		case '}':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '{';
	    			break;
	    		case '<':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = '>';
	    			break;
	    		case '>':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '<';
	    			break;
	    		case '(':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = ')';
	    			break;
				default:
					// do nothing
    		}
    	}
		
    	if(!foundMatch) {
    		return;
    	}
	
    	// Nesting depth: same braces increase it, matching braces decrease it
    	int offset = 1;
    	int foundIt = 0;

    	// Scanning starts one step past the starting bracket in the search direction. That bracket
    	// is never counted twice, and depth starts at 1 for it.
    	if(goForward) {
    		stabPos++;
    		for(int i = stabPos; i < length; i++) {
				
    			if(chars[i] == brace && !isPositionInComment(i)) {
    				offset++;
    			} else if(chars[i] == lookFor && !isPositionInComment(i)) {
    				offset--;
    				if(offset == 0) {
    					foundIt = i;
    					break;
    				}
    			}
    		}
    	} else {
    		stabPos--;
    		for(int i = stabPos; i > -1; i--) {
	    		if(chars[i] == brace && !isPositionInComment(i)) {
	    			offset++;
	    		} else if(chars[i] == lookFor && !isPositionInComment(i)) {
	    			offset--;
	    			if(offset == 0) {
	    				foundIt = i;
	    				break;
	    			}
	    		}
    		}
    	}
		
    	// The selection includes both brackets. Going forward, stabPos is one past the opening
    	// bracket, so decrementing it gives the bracket itself, and foundIt + 1 takes in the
    	// closing bracket. Going backward, stabPos is one before the closing bracket, so stabPos +
    	// 2 is just past it.
    	if(offset == 0) {
    		if(select) {
    			if(goForward) {
    				stabPos--;
    				setSelectionStart(stabPos);
    				foundIt++;
    				setSelectionEnd(foundIt);
    			} else {
    				setSelectionStart(foundIt);
    				setSelectionEnd(stabPos + 2);
    			}
    		} else {
    			setCaretPosition(foundIt);
    		} 
    	} else {
    		Toolkit.getDefaultToolkit().beep();
    	}
    }
    
    /**
     * Checks if character at position is in the middle of a comment.
     * 
     * @param pos Position of character to check
     * @return true if the character is in a comment, false otherwise
     */
    public boolean isPositionInComment(int pos) {
    	boolean ret = false;
    	
    	Document doc = getDocument();
    	if(doc instanceof SCDocument) {
    		Element e = ((SCDocument)doc).getDefaultRootElement();
    		// A new view is built over the root element on every call and destroyed afterwards. A
    		// full brace scan therefore builds one view per candidate bracket.
    		View view = _styles.create(e);
    		if(view instanceof SCContext.SCView) {
    			int category;
    			SCContext.SCView sctView = ((SCContext.SCView) view);
    			category = 
    				getParser().getCategory(sctView.getTokenType(pos));    			
    			switch(category) {
    				// Parser categories 2 and 3 are treated as comment text here. Any other
    				// category, and any document that is not an SCDocument, counts as not in a
    				// comment.
    				case 2 :
    				case 3 :
    					ret = true;
    			}
    			sctView.destroy();
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Extends the selection to the next word and deletes it. At the end of the text, the selection
     * reaches the end of the paragraph element instead.
     */
    public void deleteNextActionPerformed() {
	nextWord(true);
	deleteSelection();
    }
    
    public void deletePreviousActionPerformed() {
	previousWord(true);
	deleteSelection();
    }
    
    /**
     * If the document has no next word, the caret moves to the end offset of the current paragraph
     * element instead. For a line that ends in a newline, this offset is just past the newline.
     */
    private void nextWord(boolean select) {
    	int caret = getCaretPosition();
    	try {
    		caret = Utilities.getNextWord(this, caret);
    		if(select) {
    			moveCaretPosition(caret);
    		} else {
    			setCaretPosition(caret);
    		}
    	} catch(BadLocationException e) {
    		// If we get an exception, it means we couldn't find
    		// the next word. However, in this case,
    		// we would actually like to move the caret to the
    		// end of the line (if we are not already there).
    		try {
    			caret = Utilities.getParagraphElement(this, caret).getEndOffset();
    			if(select) {
    				moveCaretPosition(caret);
    			} else {
    				setCaretPosition(caret);
    			}
    		} catch(Exception e2) {
    			// ignore
    		}
    	}
    }
    
    private void previousWord(boolean select) {
    	try {
    		int caret = Utilities.getPreviousWord(this, getCaretPosition());
    		if(select) {
    			moveCaretPosition(caret);
    		} else {
    			setCaretPosition(caret);
    		}    		
    	} catch(BadLocationException e) {
    		// Do nothing.  Just leave the caret where it is.
    	}    	
    }

    public void homeActionPerformed() {
    	homeActionPerformed(false);
    }

    public void homeSelectActionPerformed() {
    	homeActionPerformed(true);
    }

    /**
     * Returns the 1-based column of the first non-blank character on the caret's visual row, with
     * tabs expanded to the indent size. With an indent size of 4, the row "\t  x" gives 4, then 5,
     * then 6 before the x, so the result is 7. A blank row, or any failure, gives 1.
     */
    private int getFirstTextPositionForLine(int pos) {
        int result = 1;
        
        try {
            int offset = Utilities.getRowStart(this, pos);
            int endOffset = Utilities.getRowEnd(this, pos);
            String line = 
                this.getDocument().getText(offset,endOffset - offset);            
            char[] chars = line.toCharArray();
            
            result = 0;
            boolean foundText = false;
            for(int i=0;i < chars.length; i++) {
                char ch = chars[i];                
                if(ch == ' ') {
                    result++;
                } else if(ch == '\t') {                    
                    // Tab goes to the next tab stop
                    result = 
                        ((result + SCEditorProperties.getIndentSize()) / SCEditorProperties.getIndentSize())*
                        SCEditorProperties.getIndentSize();
                }
                // A tab or space is counted before this test, so the loop stops at the first
                // non-whitespace character without counting it. The final increment turns that
                // count into a 1-based column.
                if(!Character.isWhitespace(ch)) {
                    foundText = true;
                    break; // Found a character, use this column
                }
            }
            if(!foundText) {
                return 1; // Blank line
            }
            result++; // To take into account the current column starts at 1
        } catch(Exception e) {
            return 1;
        }
        
        return result;
    }
    
    /**
     * Implements Home/Shift-Home.  If the cursor is after the first text
     * column of the line (or in column 1), it moves to the first text of the
     * line.  Otherwise it moves to the start of the line.
     */
    private void homeActionPerformed(boolean select) {
    	Point current = getCaretLineAndColumn();
    	int currentColumn = current.x;
    	int currentLine = current.y;
    	int firstColumn = 
            getFirstTextPositionForLine(this.getCaret().getDot());
        
        int offset;
        
    	// The caret goes to the first text column when it is past that column or already at column
    	// 1. Otherwise it goes to offset column 0 of the line. Pressing Home repeatedly therefore
    	// toggles between the two positions.
    	if((currentColumn > firstColumn) || (currentColumn <= 1)) {
    		offset = getOffset(currentLine, firstColumn);
    	} else {    		
            offset = getOffset(currentLine, 0);            
    	}    	
    	
    	if(select) {
    		moveCaretPosition(offset);
    	} else {
    		setCaretPosition(offset);
    	}
    }
    
    /**
     * The caret goes to the line start, the selection is extended to the line end and then forward
     * one more character, so the line break is cut too.
     */
    public void lineCutActionPerformed() {
    	doBeginLineAction();
    	doSelectionEndLineAction();
    	doSelectionForwardAction();
    	cut();
    }

    public void lineDeleteActionPerformed() {
    	doBeginLineAction();
    	doSelectionEndLineAction();
    	doSelectionForwardAction();
    	deleteSelection();
    }
    
    public void goToLineActionPerformed() {
	
    	Window parent = SwingUtilities.windowForComponent(this);
    	GoToDialog gtd;
	
    	if(parent instanceof Frame) {
	    // A window that is not a Frame is cast to Dialog. An editor inside any other kind of
	    // window would fail the cast here.
	    gtd = new GoToDialog((Frame) parent, getCaretLineAndColumn().y);
    	} else {
	    gtd = new GoToDialog((Dialog) parent, getCaretLineAndColumn().y);
    	}

    	// The dialog is shown modally and then disposed. Its value is still read after disposal. A
    	// value of -1 means the user cancelled.
    	gtd.setVisible(true);
    	gtd.dispose();
    	int value = gtd.getValue();
    	if(value == -1) {
    		return;
    	}
    	
    	goTo(value);
    }

    public void toUpperCaseActionPerformed() {
    	if (getSelectedText() == null)
    	    return;
    	// The selection is replaced by its upper-case form. The old end offset is then reselected,
    	// so a case change that alters the text length leaves the selection misaligned.
    	String toChange = getSelectedText().toUpperCase();
    	int start = getSelectionStart();
        int end = getSelectionEnd(); 
        int len = end - start; 
        try { 
            getDocument().remove(start, len); 
            getDocument().insertString(start, toChange, null);
            setSelectionStart(start);
            setSelectionEnd(end);             
        } catch(BadLocationException e) {
        }
    }
    
    public void toLowerCaseActionPerformed() {
    	if (getSelectedText() == null)
    	    return;
    	// The selection is replaced by its lower-case form and the old end offset is reselected.
    	// If lower-casing changes the length, the reselected range no longer matches the new text.
    	String toChange = getSelectedText().toLowerCase();
    	int start = getSelectionStart();
        int end = getSelectionEnd();
        int len = end - start;
        try { 
            getDocument().remove(start, len); 
            getDocument().insertString(start, toChange, null); 
            setSelectionStart(start);
            setSelectionEnd(end);             
        } catch(BadLocationException e) { 
        }
    }

    /**
     * Prints each character of the document to standard output with its hex code, the Character
     * predicates it satisfies, and its general category name.
     */
    public void dumpUnicode() {
    	char[] chars;
    	int length = getDocument().getLength();
		
    	chars = new char[length];
    	try {
	    	String text = getDocument().getText(0, length);
	    	text.getChars(0, length, chars, 0);
    	} catch (Exception e) {
    		return;
    	}

    	for (char c : chars)  {
    		StringBuffer buf = new StringBuffer(32);
    		if( Character.isDefined(c) ) {
    			buf.append(  "Defined " );
    	    }

    		if (Character.isDigit(c) ) {
               	buf.append(  "Digit " ); 
            }

            if( Character.isIdentifierIgnorable(c) ) {
               	buf.append(  "IdentifierIgnorable " ); 
            }

            if( Character.isISOControl(c) ) {
               	buf.append(  "ISOControl " ); 
            }
            
            if( Character.isLetter(c) ) {
               	buf.append(  "Letter " ); 
            }
                     
            if( Character.isLetterOrDigit(c) ) {
               	buf.append(  "LetterOrDigit " ); 
            }

            if( Character.isMirrored(c) ) {
               	buf.append(  "Mirrored " ); 
            }

            if( Character.isSpaceChar(c) ) {
               	buf.append(  "SpaceChar " ); 
            }

            if( Character.isWhitespace(c) ) {
               	buf.append(  "Whitespace " ); 
            }
                
            if( Character.isJavaIdentifierStart(c) ) {
               	buf.append(  "JavaIdentifierStart " ); 
            }

            if( Character.isJavaIdentifierPart(c) ) {
               	buf.append(  "JavaIdentifierPart " ); 
            }

            if( Character.isUnicodeIdentifierStart(c) ) {
               	buf.append(  "UnicodeIdentifierStart " ); 
            }
            
            if( Character.isUnicodeIdentifierPart(c) ) {
               	buf.append(  "UnicodeIdentifierPart " ); 
            }
            switch( Character.getType(c) ) {
            case Character.UNASSIGNED:              
               	buf.append(  "UNASSIGNED " ); 
                break;
            case Character.UPPERCASE_LETTER:           
               	buf.append(  "UPPERCASE_LETTER " ); 
                break;
            case Character.LOWERCASE_LETTER:         
               	buf.append(  "LOWERCASE_LETTER " ); 
                break;
            case Character.TITLECASE_LETTER:        
               	buf.append(  "TITLECASE_LETTER " ); 
                break;
            case Character.MODIFIER_LETTER:       
               	buf.append(  "MODIFIER_LETTER " ); 
                break;
            case Character.OTHER_LETTER:         
               	buf.append(  "OTHER_LETTER " ); 
                break;
            case Character.NON_SPACING_MARK:         
               	buf.append(  "NON_SPACING_MARK " ); 
                break;
            case Character.ENCLOSING_MARK:        
               	buf.append(  "ENCLOSING_MARK " ); 
                break;
            case Character.COMBINING_SPACING_MARK:      
               	buf.append(  "COMBINING_SPACING_MARK " ); 
                break;
            case Character.DECIMAL_DIGIT_NUMBER:      
               	buf.append(  "DECIMAL_DIGIT_NUMBER " ); 
                break;
            case Character.LETTER_NUMBER:          
               	buf.append(  "LETTER_NUMBER " ); 
                break;
            case Character.OTHER_NUMBER:         
               	buf.append(  "OTHER_NUMBER " ); 
                break;
            case Character.SPACE_SEPARATOR:          
               	buf.append(  "SPACE_SEPARATOR " ); 
                break;
            case Character.LINE_SEPARATOR:        
               	buf.append(  "LINE_SEPARATOR " ); 
                break;
            case Character.PARAGRAPH_SEPARATOR:    
               	buf.append(  "PARAGRAPH_SEPARATOR " ); 
                break;
            case Character.CONTROL:   
               	buf.append(  "CONTROL " ); 
                break;
            case Character.FORMAT:  
               	buf.append(  "FORMAT " ); 
                break;
            case Character.PRIVATE_USE:     
               	buf.append(  "PRIVATE_USE " ); 
                break;
            case Character.SURROGATE:        
               	buf.append(  "SURROGATE " ); 
                break;
            case Character.DASH_PUNCTUATION:       
               	buf.append(  "DASH_PUNCTUATION " ); 
                break;
            case Character.START_PUNCTUATION:      
               	buf.append(  "START_PUNCTUATION " ); 
                break;
            case Character.END_PUNCTUATION:       
               	buf.append(  "END_PUNCTUATION " ); 
                break;
            case Character.CONNECTOR_PUNCTUATION:
               	buf.append(  "CONNECTOR_PUNCTUATION " ); 
                break;
            case Character.OTHER_PUNCTUATION:     
               	buf.append(  "OTHER_PUNCTUATION " ); 
                break;
            case Character.MATH_SYMBOL:    
               	buf.append(  "MATH_SYMBOL " ); 
                break;
            case Character.CURRENCY_SYMBOL:
               	buf.append(  "CURRENCY_SYMBOL " ); 
                break;
            case Character.MODIFIER_SYMBOL:    
               	buf.append(  "MODIFIER_SYMBOL " ); 
                break;
            case Character.OTHER_SYMBOL:      
               	buf.append(  "OTHER_SYMBOL " ); 
                break;
            case Character.INITIAL_QUOTE_PUNCTUATION:       
               	buf.append(  "INITIAL_QUOTE_PUNCTUATION " ); 
                break;
            case Character.FINAL_QUOTE_PUNCTUATION:
               	buf.append(  "FINAL_QUOTE_PUNCTUATION " ); 
                break;
            default: 
               	buf.append(  "UNKNOWN? " ); 
                break;
            }
		System.out.println(c + " - " + Integer.toHexString(c) + " - " + buf);          
    	}
    	
    }
    
    /**
     * Removes the current selection. When nothing is selected the length is 0, which removes
     * nothing. Removal errors are ignored.
     */
    public void deleteSelection() {
    	int start = getSelectionStart();
        int end = getSelectionEnd();
        int len = end - start;        

        try {
            getDocument().remove(start, len);
        } catch(Exception e) {
            // ignore
        }
    }

  // Cached font metrics used to determine the line and column number of the
  // caret.
  private boolean _fontIsChanged = true;
  private boolean _fontIsMonoSpaced = true;
  private int _fontHeight;
  Action _beginLineAction;
  Action _endLineAction;
  Action _selectionBeginLineAction;
  Action _selectionEndLineAction;
  Action _selectionForwardAction;


  /**
   * Programmatically moves the caret to the beginning of the current line.
   */
  private void doBeginLineAction() {
    getBeginLineAction().actionPerformed(null);
  }

  /**
   * Programmatically selects everything from the current caret position to the
   * end of the line.
   */
  private void doSelectionEndLineAction() {
    getSelectEndLineAction().actionPerformed(null);
  }

  /**
   * Programmatically selects everything from the current caret position
   * forward by one character.
   */
  private void doSelectionForwardAction() {
    if(_selectionForwardAction == null){
      for(Action action:getEditorKit().getActions()){
        // The action is looked up by its name in the editor kit and cached. If the kit has no
        // action with this name, the field stays null and the next line throws.
        if(action.getValue("Name").equals("selection-forward")){
          _selectionForwardAction = action;
          break;
        }
      }
    }

    _selectionForwardAction.actionPerformed(null);
  }

  /**
   * Sets whether or not the editor will show the right-click popup menu. By
   * default, the popup menu is enabled.
   * 
   * @param enabled
   *          Whether or not the editor will show the popup menu.
   */
  public void setPopupMenuEnabled(boolean enabled)
  {
    _popupMenuEnabled = enabled;
  }

  /**
   * Gets whether or not the editor will show the right-click popup menu. By
   * default, the popup menu is enabled.
   * 
   * @return Whether or not the editor will show the popup menu.
   */
  public boolean isPopupMenuEnabled()
  {
    return _popupMenuEnabled;
  }

  /**
   * Returns the editor's popup menu, constructing it if necessary. If the
   * popup menu has already been constructed, its 'enabled' state is updated
   * before it is returned.
   * 
   * @return The editor's popup menu.
   */
  public JPopupMenu getPopupMenu()
  {
    if(_popupMenu == null){
      _popupMenu = new JPopupMenu();
      _popupMenu.add(new SybMenuItem(getCutAction()));
      _popupMenu.add(new SybMenuItem(getCopyAction()));
      _popupMenu.add(new SybMenuItem(getPasteAction()));
      _popupMenu.addSeparator();
      _popupMenu.add(new SybMenuItem(getGoToLineAction()));

      if(_showCustomizeOnPopup){
        _popupMenu.addSeparator();
        _popupMenu.add(new SybMenuItem(getCustomizeAction()));
      }

      if(_showFindReplaceOnPopup){
        _popupMenu.addSeparator();
        _popupMenu.add(new SybMenuItem(getFindReplaceAction()));
        _popupMenu.add(new SybMenuItem(getFindNextAction()));
      }
    }else{
      getCutAction();// update state
      getCopyAction();// update state
    }
    return _popupMenu;
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction.
   * 
   * @param searchText
   *          The text to find.
   * @param matchCase
   *          Whether or not to match case.
   * @param wholeWord
   *          Whether or not to search for the whole word.
   * @param selectionOnly
   *          Whether or not to search in the selection only.
   * @param down
   *          The direction to search in: down (true), or up (false).
   * 
   * @return Whether or not the text matched.
   */
  public boolean find( String searchText,
                       boolean matchCase,
                       boolean wholeWord,
                       boolean selectionOnly,
                       boolean down ) {
    if(searchText == null){
      return false;
    }

    int index = -1;
    String doc;
    int caretPosition;
    boolean matches = true;
    int selectionStart;
    int selectionEnd;

    // If the user only wants to search the selection, we need to update
    // the document and search settings.
    if(selectionOnly){
      // In selection mode the search runs over the selected substring from its start, so every
      // index is relative to the selection. The selection start is added back after the loop.
      caretPosition = 0;
      try{
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();

        doc = getDocument().getText(selectionStart,
                                    selectionEnd - selectionStart);
      }catch(javax.swing.text.BadLocationException e){
        doc = "";
      }
    }else{
      try{
        doc = getDocument().getText(0, getDocument().getLength());
      }catch(javax.swing.text.BadLocationException e){
        doc = "";
      }

      if(down){
        caretPosition = getSelectionEnd();
      }else{
        caretPosition = getSelectionStart();
      }

      // If the caret is past the last non-whitespace character, wrap around
      // to the start of the document.
      if(caretPosition > 0 && down){
        // This scans back from the end past trailing whitespace to find the last non-blank
        // character. If the down-search starts beyond it, the caret wraps to the start of the
        // document. The loop stops at trim().length(), which bounds the scan for text that has no
        // leading whitespace.
        int index2 = doc.length() - 1;
        int whiteSpace = doc.trim().length();
        // An empty document makes index2 -1 here, and charAt throws. The caretPosition > 0 check
        // above does not cover a caret at 0 in an empty document, but a positive caret implies
        // non-empty text.
        char nextChar = doc.charAt(index2);

        for(; index2 >= whiteSpace && Character.isWhitespace(nextChar); index2--,
            nextChar = doc.charAt(index2));

        if(caretPosition > index2){
          caretPosition = 0;
        }
      }
    }

    // Attempt to search through the document for the text in question.
    do{
      if(matchCase){
        if(down){
          index = doc.indexOf(searchText, caretPosition);
        }else{
          // For an upward search, only text before the caret is searched, so a match ending after
          // the caret is never found.
          index = doc.substring(0, caretPosition).lastIndexOf(searchText);
        }
      }else{
        if(down){
          index = doc.toLowerCase().indexOf(searchText.toLowerCase(),
                                            caretPosition);
        }else{
          index = doc.substring(0, caretPosition).toLowerCase().lastIndexOf(searchText.toLowerCase());
        }
      }

      // If the whole word is requested to be matched, we stop looking when the
      // found match is preceeded and followed by whitespace or non-alphabetical
      // characters. (ie match when the words are on their own).
      if(index > -1 && wholeWord){
        char nextChar;
        boolean beforeFound = true;
        boolean afterFound = true;

        // Make sure there is a whitespace or non alphabetical character before
        // the found word.
        if(index != 0){
          nextChar = doc.charAt(index - 1);

          // A word boundary is any character that is not a letter, so digits and underscores count
          // as boundaries. This differs from the \b used by replaceAll.
          if(!Character.isWhitespace(nextChar) &&
             Character.isLetter(nextChar)){
            beforeFound = false;
          }
        }

        // Make sure there is a whitespace or non alphabetical character after
        // the found word.
        if(index + searchText.length() < doc.length()){
          nextChar = doc.charAt(index + searchText.length());

          if(!Character.isWhitespace(nextChar) &&
             Character.isLetter(nextChar)){
            afterFound = false;
          }
        }

        // Only end the loop if the word was found on its own.
        if(beforeFound && afterFound){
          matches = false;
        }else{ // Otherwise, search starting at the word found
          if(down){
            // Resuming after the rejected match guarantees progress, so the loop always
            // terminates.
            caretPosition = index + searchText.length();
          }else{
            // Ending the next search one character before the end of the rejected match excludes
            // that match but keeps every earlier start. For example, with index 10 and a length of
            // 4, the next search covers [0, 13).
            caretPosition = index + searchText.length() - 1;
          }
        }
      }else{
        matches = false; // Nothing was found, or whole-word matching is off.
      }
    }while(matches);

    if(index > -1){
      if(selectionOnly){
        // The selection start is read again here, after the loop; the find itself has not moved
        // the selection yet, so it still equals the value used to extract doc.
        index += getSelectionStart();
      }

      setCaretPosition(index);
      setSelectionStart(index);
      setSelectionEnd(index + searchText.length());

      try{
        scrollRectToVisible(modelToView(index));
      }catch(Exception e){
      }

      return true;
    }

    return false;
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction and replaces any selected text with the value of the
   * 'replaceText'.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replace( String searchText,
                          String replaceText ) {
    return replace(searchText, replaceText, false, false, true);
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction and replaces any selected text with the value of the
   * 'replaceText'.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * @param matchCase
   *          Whether or not to case sensitive search.
   * @param wholeWord
   *          Whether or not to match the whole word.
   * @param down
   *          The direction to search in: down (true), or up (false).
   * 
   * @return Whether or not the text matched.
   */
  public boolean replace( String searchText,
                          String replaceText,
                          boolean matchCase,
                          boolean wholeWord,
                          boolean down ) {
    if(searchText == null || replaceText == null || searchText.length() == 0){
      return false;
    }

    // Check to see if the current selection matches the search text.
    int startSelection = this.getSelectionStart();
    int endSelection = this.getSelectionEnd();

    // The selection is replaced only when it already equals the search text. The find that follows
    // then selects the next match, so repeated calls alternate between replacing and advancing.
    if(startSelection != endSelection){
      String selectedText = this.getSelectedText();
      boolean matches = true;

      if(!matchCase){
        matches = searchText.equalsIgnoreCase(selectedText);
      }else{
        matches = searchText.equals(selectedText);
      }

      // Check to see if whole word matches.
      if(matches == true && wholeWord){
        char nextChar;
        boolean beforeFound = true;
        boolean afterFound = true;

        try{
          // Make sure there is a whitespace or non alphabetical character
          // before the found word.
          if(startSelection > 0){
            nextChar = getDocument().getText(startSelection - 1, 1).charAt(0);

            if(!Character.isWhitespace(nextChar) &&
               Character.isLetter(nextChar)){
              beforeFound = false;
            }
          }

          // Make sure there is a whitespace or non alphabetical character
          // after the found word.
          if(endSelection < getDocument().getLength()){
            nextChar = getDocument().getText(endSelection, 1).charAt(0);

            if(!Character.isWhitespace(nextChar) &&
               Character.isLetter(nextChar)){
              afterFound = false;
            }
          }

          // Set matches to false if it wasn't found on its own.
          if(!beforeFound || !afterFound){
            matches = false;
          }
        }catch(javax.swing.text.BadLocationException e){
          matches = false;
        }
      }

      if(matches){
        replaceSelection(replaceText);
      }
    }

    // The search always runs over the whole document, never selection-only, even when the
    // replacement was made in the selection.
    return this.find(searchText, matchCase, wholeWord, false, down);
  }

  /**
   * Searches through and replaces all occurrences of text found in a document
   * with the searchText with the replaceText.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replaceAll( String searchText,
                             String replaceText ) {
    return replaceAll(searchText, replaceText, false, false, false);
  }

  /**
   * Searches through and replaces all occurrences of text found in a document
   * with the searchText with the replaceText.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * @param matchCase
   *          Whether or not to match case.
   * @param wholeWord
   *          Whether or not to search for the whole word.
   * @param selectionOnly
   *          Whether or not to search in the selection only.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replaceAll( String searchText,
                             String replaceText,
                             boolean matchCase,
                             boolean wholeWord,
                             boolean selectionOnly ) {
    if(searchText == null || replaceText == null || searchText.isEmpty()){
      return false;
    }

    // The document is used as an AbstractDocument so that the text can be
    // swapped with a single doc.replace call.
    AbstractDocument doc = (AbstractDocument) getDocument();
    int selectionStart;
    int selectionEnd;

    if(selectionOnly){
      selectionStart = getSelectionStart();
      selectionEnd = getSelectionEnd();
    }else{
      selectionStart = 0;
      selectionEnd = doc.getLength();
    }

    if(selectionStart == selectionEnd){
      return false;
    }

    String selectedText;
    try{
      selectedText = doc.getText(selectionStart, selectionEnd
                                                 - selectionStart);
    }catch(javax.swing.text.BadLocationException e){
      return false;
    }

    String searchPattern;
    if(wholeWord){
      // Pattern.quote makes any regex metacharacters in the search text literal, and
      // quoteReplacement does the same for $ and \ in the replacement. \b here uses regex word
      // characters (letters, digits, underscore), unlike the letter-only test in find().
      searchPattern = "\\b" + Pattern.quote(searchText) + "\\b";
    }else{
      searchPattern = Pattern.quote(searchText);
    }

    int options = 0;
    if(!matchCase){
      options = Pattern.CASE_INSENSITIVE;
    }
    Pattern pattern = Pattern.compile(searchPattern, options);
    Matcher matcher = pattern.matcher(selectedText);

    String result = matcher.replaceAll(Matcher.quoteReplacement(replaceText));

    try{
      // All matches are written back with a single replace, so the whole edit passes through the
      // document filter once as one text change.
      doc.replace(selectionStart, selectionEnd - selectionStart, result, null);
    }catch(javax.swing.text.BadLocationException e){
      return false;
    }

    // Reset the selection if we replaced in the selection only.
    if(selectionOnly){
      setSelectionStart(selectionStart);
      // The new selection covers the rewritten text, whose length may differ from the original
      // selection.
      setSelectionEnd(selectionStart + result.length());
    }

    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.sybase.central.editor.Editor#goTo(int)
   */
  public void goTo( int lineNumber ) {
    goTo(lineNumber, 0);
  }

  /*
   * (non-Javadoc)
   * @see com.sybase.central.editor.Editor#goTo(int, int)
   */
  public void goTo( int lineNumber,
                    int character ) {
    getCaret().setVisible(true);

    int index;// the location on the line to take you to
    index = getOffset(lineNumber, character);

    setCaretPosition(index);

    try{
      scrollRectToVisible(modelToView(index));
    }catch(Exception e){
    }
  }

  /**
   * Returns the offset of the given line number and character. Used in goTo.
   */
  private int getOffset( int lineNumber,
                         int character ) {
    char[] chars;
    int index = 0;// the loop counter
    int lineCount = 1;// the number of lines counted
    int actualCharacter = 1;// the actual position of the caret on the line

    try{
      chars = this.getDocument().getText(0, this.getDocument().getLength()).toCharArray();

      if(lineNumber < 1){
        lineNumber = 1;
      }

      // counts the lines to find the start of the requested line
      if(lineNumber > 1){
        while(index < chars.length){
          // Pre-increment makes lineCount the number of the line beginning after this newline. The
          // index++ after the loop then steps past the newline to the first character of that
          // line. If the line does not exist, index ends at length + 1 and is clamped below.
          if(chars[index] == '\n' && ++lineCount == lineNumber){
            break;
          }

          index++;
        }
        index++;
      }

      // find the actual character in case where the index of the
      // character is in the middle of a tab
      for(int i = 0; i < character && index < chars.length; i++){
        // Any character other than a space or tab does not advance index, so the column walk only
        // moves through leading whitespace.
        if(chars[index] == ' '){
          index++;
          actualCharacter += 1;
        }else if(chars[index] == '\t'){
          index++;
          // This rounds the column up to the next tab stop. For example, with an indent size of 4
          // and actualCharacter 2, index2 becomes 4, and the requested character count is reduced
          // by the 2 columns the tab consumed beyond one.
          int index2 = actualCharacter + SCEditorProperties.getIndentSize();
          index2 /= SCEditorProperties.getIndentSize();
          index2 *= SCEditorProperties.getIndentSize();
          character -= (index2 - actualCharacter);
          character += 1;
          actualCharacter = index2;
        }
      }

      if(index > chars.length){
        index = chars.length;
      }

    }catch(Exception e){
    }

    return index;
  }

  /**
   * Loads a dialog by class name, constructing it with the parent frame.
   * 
   * @return The loaded dialog, or null if it could not be created.
   */
  private JDialog loadDialog( String dialogClassName ) {
    try{
      Class dialogClass = Class.forName(dialogClassName);

      Constructor constructor = dialogClass.getDeclaredConstructor(new Class[] { Frame.class });

      return (JDialog) constructor.newInstance(new Object[] { getParentFrame() });
    }catch(Exception ex){
      ExceptionHandler.handleException(ex);
    }

    return null;
  }

  /**
   * Returns the line and column of the caret.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number
   */
  public Point getCaretLineAndColumn() {
    return getCaretLineAndColumn(this.getCaret().getDot());
  }

  /**
   * Returns the position of the indicated offset.
   * 
   * @param offset
   *          The offset in question.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number. The character's position is not particularly
   *         accurate.
   */
  public Point getCaretLineAndColumn( int offset ) {
    // Find the actual character in the line the caret is presently on.
    int actualCharacter = 1;

    // Find the actual line in which the caret is one.
    int lineNumber = 1;

    try{
      // When the font has changed, measure it again and determine whether
      // it is monospaced.
      if(_fontIsChanged){
        _fontIsMonoSpaced = true;
        // Metrics are cached until setFont clears the flag. getGraphics() is null before the
        // component is displayed, and the resulting exception leaves the defaults (1, 1).
        _fontHeight = getGraphics().getFontMetrics().getHeight();
        _fontWidth = getGraphics().getFontMetrics().charWidth('W');

        // The font counts as monospaced only if 'W' and 'i' have equal widths; otherwise the
        // column is reported as -1.
        if(_fontWidth != getGraphics().getFontMetrics().charWidth('i')){
          _fontIsMonoSpaced = false;
        }

        _fontIsChanged = false;
      }

      Rectangle pos = modelToView(offset);

      if(_fontIsMonoSpaced){
        actualCharacter = pos.x / _fontWidth + 1;
      }else{
        // TODO: Properly calculate the "actual" character based on the
        // visible position of the given offset. This is only important
        // if the font being used is not fixed-width.
        actualCharacter = -1;
      }

      // The line is derived from pixel height, so this assumes every line has the same height and
      // starts at y = 0.
      lineNumber = pos.y / _fontHeight + 1;
    }catch(Exception e){
    }

    // Create a new Point to return the position in question.
    return new Point(actualCharacter, lineNumber);
  }

  /**
   * Returns the position of the indicated offset.
   * 
   * @param offset
   *          The offset in question.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number. The character's position is a char-unit,
   *         rather than the actual visual character index used in
   *         getCaretLineAndColumn(int).
   */
  public Point getCaretLineAndColumnChar( int offset ) {
    // Gets the visual position.
    Point position = getCaretLineAndColumn(offset);

    // Find the actual character in the line the caret is presently on.
    position.x = offset - getDocument().getDefaultRootElement().getElement(position.y - 1).getStartOffset()
                 + 1;

    // Return the new position.
    return position;
  }

  // This is overridden simply so we can set the _fontIsChanged variable.
  public void setFont( Font newFont ) {
    super.setFont(newFont);
    _fontIsChanged = true;
  }

  // Adds an Action to the popup menu and attaches a keystroke to it.
  public void addAction( Action action, KeyStroke keyStroke ) {
    // If the Action has no small icon, we use a blank icon.
    if((Icon) action.getValue(Action.SMALL_ICON) == null){
      // A blank icon keeps the menu items aligned with the icon-bearing items.
      action.putValue(Action.SMALL_ICON, SCEditorImageLoader.getImageIcon("blank",
                                                                          SCEditorImageLoader.TYPE_PUSH_BUTTON));
    }

    // Adds a separator and creates a menu item for the Action.
    getPopupMenu().addSeparator();

    JMenuItem item = new JMenuItem(action);

    if(keyStroke != null){
      item.setAccelerator(keyStroke);
    }

    // Adds the menu item to the popup menu.
    item.addMouseListener(this);

    getPopupMenu().add(item);
  }

  private JDialog getFindReplaceDialog() {
    if(_findReplaceDialog == null){
      if(_parent != null){
        // Every editor under the same grandparent shares one find/replace dialog, created on first
        // use.
        if(_parent._parent._findReplaceDialog == null){
          Frame parentFrame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class,
                                                                        this);

          _parent._parent._findReplaceDialog = new FindReplaceDialog(parentFrame);
        }

        _findReplaceDialog = _parent._parent._findReplaceDialog;
      }else{
        _findReplaceDialog = loadDialog("com.sybase.central.editor.FindReplaceDialog");
      }

      ((FindReplaceDialog) _findReplaceDialog).setEnableReplace(this.isEditable());
    }

    return _findReplaceDialog;
  }

  public boolean isFindReplaceDialogVisible() {
    return (_findReplaceDialog != null && _findReplaceDialog.isVisible());
  }

  public Action getCutAction() {
    if(_cutAction == null){
      _cutAction = new ReflectiveAction(this, "cutActionPerformed",
                                        ResourceManager.getI18NMessage("Cut"),
                                        SCEditorImageLoader.getImageIcon("cut",
                                                                         SCEditorImageLoader.TYPE_MENU));
    }

    // The enabled state is recomputed each time the action is fetched, which is why getPopupMenu
    // calls this getter before showing an existing menu.
    if(getCaret() != null && getSelectionStart() != getSelectionEnd()){
      _cutAction.setEnabled(true);
    }else{
      _cutAction.setEnabled(false);
    }

    return _cutAction;
  }

  public Action getCopyAction() {
    if(_copyAction == null){
      _copyAction = new ReflectiveAction(this, "copyActionPerformed",
                                         ResourceManager.getI18NMessage("Copy"),
                                         SCEditorImageLoader.getImageIcon("copy",
                                                                          SCEditorImageLoader.TYPE_MENU));
    }

    try{
      if(getSelectionStart() != getSelectionEnd()){
        _copyAction.setEnabled(true);
      }else{
        _copyAction.setEnabled(false);
      }
    }catch(Exception e){
    }

    return _copyAction;
  }

  public Action getPasteAction() {
    if(_pasteAction == null){
      _pasteAction = new ReflectiveAction(this, "pasteActionPerformed",
                                          ResourceManager.getI18NMessage("Paste"),
                                          SCEditorImageLoader.getImageIcon("paste",
                                                                           SCEditorImageLoader.TYPE_MENU));
    }

    return _pasteAction;
  }

  public Action getCustomizeAction() {
    if(_customizeAction == null){
      _customizeAction = new ReflectiveAction(this,
                                              "customizeActionPerformed",
                                              (Platform.isMacOS()) ? ResourceManager.getI18NMessage("Customize..._Mac")
                                                                   : ResourceManager.getI18NMessage("Customize..."),
                                              SCEditorImageLoader.getImageIcon("blank",
                                                                               SCEditorImageLoader.TYPE_MENU));
    }

    return _customizeAction;
  }

  public Action getFindReplaceAction() {
    if(_findReplaceAction == null){
      _findReplaceAction = new ReflectiveAction(this,
                                                "findReplaceActionPerformed",
                                                ResourceManager.getI18NMessage("Find/Replace..."),
                                                SCEditorImageLoader.getImageIcon("findintext",
                                                                                 SCEditorImageLoader.TYPE_MENU));
    }

    return _findReplaceAction;
  }

  public Action getFindNextAction() {
    if(_findNextAction == null){
      _findNextAction = new ReflectiveAction(this, "findNextActionPerformed",
                                             ResourceManager.getI18NMessage("Find Next"),
                                             SCEditorImageLoader.getImageIcon("blank",
                                                                              SCEditorImageLoader.TYPE_MENU));
    }

    return _findNextAction;
  }

  public Action getFindNextSelectedAction() {
    return _findNextSelectedAction;
  }

  public Action getFindPreviousAction() {
    return _findPreviousAction;
  }

  public Action getFindPreviousSelectedAction() {
    return _findPreviousSelectedAction;
  }

  public Action getFindMatchingBraceAction() {
    return _findMatchingBraceAction;
  }

  /**
   * Returns the Action that selects everything from the current caret position
   * to where the matching bracket can be found.
   * 
   * @return The Action that selects from the caret to the matching bracket.
   */
  public Action getSelectToMatchingBraceAction() {
    return _selectToMatchingBraceAction;
  }

  public Action getDeleteNextWordAction() {
    return _deleteNextWordAction;
  }

  public Action getDeletePreviousWordAction() {
    return _deletePreviousWordAction;
  }

  public Action getBeginLineAction() {
    if(_beginLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("caret-begin-line")){
          _beginLineAction = action;
          break;
        }
      }
    }

    return _beginLineAction;
  }

  public Action getEndLineAction() {
    if(_endLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("caret-end-line")){
          _endLineAction = action;
          break;
        }
      }
    }

    return _endLineAction;
  }

  public Action getSelectBeginLineAction() {
    if(_selectionBeginLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("selection-begin-line")){
          _selectionBeginLineAction = action;
          break;
        }
      }
    }

    return _selectionBeginLineAction;
  }

  public Action getHomeAction() {
    return _homeAction;
  }

  /**
   * Returns the Action that moves the caret home and extends the selection.
   * 
   * @return The Action that moves the caret home and extends the selection.
   */
  public Action getHomeSelectAction() {
    return _homeSelectAction;
  }

  public Action getLineCutAction() {
    return _lineCutAction;
  }

  public Action getLineDeleteAction() {
    return _lineDeleteAction;
  }

  public Action getSelectEndLineAction() {
    if(_selectionEndLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("selection-end-line")){
          _selectionEndLineAction = action;
          break;
        }
      }
    }

    return _selectionEndLineAction;
  }

  /**
   * Returns the Action that allows the user to go to a certain line number and
   * character.
   * 
   * @return The Action that allows the user to go to a line and character.
   */
  public Action getGoToLineAction() {
    return _goToLineAction;
  }

  /**
   * Returns the Action that changes lower-case characters into upper-case
   * characters.
   * 
   * @return The Action that changes lower to upper-case characters.
   */
  public Action getToUpperCaseAction() {
    return _toUpperCaseAction;
  }

  /**
   * Returns the Action that changes upper-case characters into lower-case
   * characters.
   * 
   * @return The Action that changes upper to lower-case characters.
   */
  public Action getToLowerCaseAction() {
    return _toLowerCaseAction;
  }

  /**
   * Stops the editor from trying to take too much memory.
   */
  class MemoryLimitingDocumentFilter extends DocumentFilter implements Runnable {

    // When memory is low, beep and notify listeners later on the event
    // dispatching thread.
    public void insertString(DocumentFilter.FilterBypass fb,
                                    int i,
                                    String string,
                                    AttributeSet attributeSet) throws BadLocationException {
        // A refused insert is dropped silently apart from the beep; the document is left
        // unchanged.
        if(hasEnoughMemory(string.length())){
          super.insertString(fb, i, string, attributeSet);
        }else{
          Toolkit.getDefaultToolkit().beep();
          // The listener notification is deferred with invokeLater so it does not run while the
          // document is being mutated inside the filter.
          SwingUtilities.invokeLater(this);
        }
    }

    public void remove(DocumentFilter.FilterBypass fb, int offset, int length)
            throws BadLocationException {
      super.remove(fb, offset, length);
    }

    public void replace(DocumentFilter.FilterBypass fb,
                        int offset,
                        int length,
                        String text,
                        AttributeSet attrs) throws BadLocationException {
      // The needed memory is the net growth, text length minus removed length, so a same-size or
      // shrinking replace is never blocked. A null text is passed straight through.
      if(text != null && !hasEnoughMemory(text.length() - length)){
        Toolkit.getDefaultToolkit().beep();
        SwingUtilities.invokeLater(this);
        return;
      }

      super.replace(fb, offset, length, text, attrs);
    }

    public void run() {
      fireAsynchronousTaskEvent(null);
    }
  }
  /**
   * Two bytes per char times an overhead factor of four gives 8 bytes for each character inserted.
   */
  private static int _memoryPerChar = 2 * 4; // estimated bytes needed per character

  /**
   * Quick test to see if we have enough memory to add the given number of
   * characters. Used by MemoryLimitingDocumentFilter to stop the user from
   * running out of memory.
   */
  private static boolean hasEnoughMemory( int deltaNumChars ) {
    // If the first check fails, check again after a garbage collection.
    boolean enoughMemory = hasEnoughMemory0(deltaNumChars, false);

    if(!enoughMemory){
      // The second check forces a System.gc() first, so the cost of a collection is only paid when
      // the cheap check has already failed.
      enoughMemory = hasEnoughMemory0(deltaNumChars, true);
    }

    return enoughMemory;
  }

  private static boolean hasEnoughMemory0( int deltaNumChars,
                                           boolean gc ) {
    Runtime runtime = Runtime.getRuntime();

    if(gc){
      System.gc();
    }

    long maxMemory = runtime.maxMemory();
    long currentMemory = runtime.totalMemory();
    // Free memory counts both unused heap and heap the JVM may still grow into, minus a 20 MB
    // reserve kept back for the rest of the application. For example, with a max of 256 MB, 200 MB
    // allocated and 30 MB free, 66 MB is available to the document.
    long free = runtime.freeMemory() + (maxMemory - currentMemory) - (20 * 1024 * 1024);

    // The product is widened to long before the comparison so a very large insertion cannot
    // overflow int. A negative delta (a replace that shrinks the text) always passes.
    if((long) deltaNumChars * _memoryPerChar > free){
      return false;
    }else{
      return true;
    }
  }

  public void setDocument( Document document ) {
    // Only an AbstractDocument can carry a DocumentFilter; any other document type gets no memory
    // limit. One filter instance is shared across every document set on this editor.
    if(document instanceof AbstractDocument){
      if(_filter == null){
        _filter = new MemoryLimitingDocumentFilter();
      }

      ((AbstractDocument) document).setDocumentFilter(_filter);
    }

    // The filter is installed before super.setDocument so that no edit made through the new
    // document can bypass it.
    super.setDocument(document);
  }

    private boolean _lineWrap = false;
    private boolean _wrapStyleWord = false;

    /**
     * The Editor Customization Host
     */
    CustomizerHost _customizerHost = null;
    int _currentLine = -1;
    EventListenerList _breakPointListenerList = new EventListenerList();
    ToolTipClient _toolTipClient = null;
    boolean _matchDottedPairsForToolTips = false;

   /**
     * This thread is used to load a file
     */
    private class FileLoader extends Thread {
	Reader _in;
	int _pos;
        int _caretPositon;
	BoundedRangeModel _boundedRangeModel;
	boolean _newDocument;

	FileLoader(Reader in, int caretPosition, BoundedRangeModel brm, int pos, boolean newDocument) {
	    setName("SCEditor.FileLoader");
	    setPriority(4);
	    _in = in;
	    _boundedRangeModel = brm;
	    _caretPositon = caretPosition;
	    _pos = pos;
	    _newDocument = newDocument;
	}


	public void run() {
	    try {
	    int count;
	    boolean crPresent = false;
	    boolean crlfPresent = false;
	    boolean lfPresent = false;
	    boolean documentIsEmpty = true;
	    StringBuffer buff = new StringBuffer(4096);
            int breakPointLine = 0;
	    int amountRead = 0;
	    boolean newDocumentCreated = false;

	    if (_in == null) {
		return;
	    }

	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    // Get the document; if this is null assume we are reading a new document
	    Document doc = getDocument();
	    if (_newDocument || doc == null) {
		doc = _kit.createDefaultDocument();
		newDocumentCreated = true;
		if (_debuggingEditor) {
		    _breakPointListModel.clear();
		}
	    }
	    // Count the lines in front of the insertion point
	    if (_debuggingEditor && _pos > 0) {
		try {
		    breakPointLine = countLinesInBlock(doc.getText(0, _pos));
		} catch (BadLocationException ex) {
		    //Ignore
		}
	    }

	    try {
		// progress bar stuff
		if (_parent != null) {
		    _parent._parent._statusText.setVisible(false);
		    _parent._parent._progressBar.setVisible(true);
		}
		if (_boundedRangeModel != null)
		    _boundedRangeModel.setValue(0);

		// The editor is read-only while loading and is restored to _isEditable afterwards.
		setEditable(false, false);

		// Try to read in chunks.
		char[] cbuf = new char[4096];
		// The line ending property is only recorded when loading into an empty document, so
		// inserting a file into existing text keeps the document's style.
		documentIsEmpty = (doc.getLength() == 0) ? true : false;
		while ((count = _in.read(cbuf, 0, cbuf.length)) != -1) {
		    // check for abort wanted
		    if (_killLoader) {
			return;
		    }
		    // Characters from startPos up to the current index are still unflushed; startPos only
		    // moves forward when a CR LF pair is collapsed, so plain text and bare line breaks are
		    // copied in one block at the end of the chunk.
		    int startPos = 0;
		    for (int x = 0; x < count; x++) {
			switch (cbuf[x]) {
			case '\n':
			    // A LF directly after a CR ends a CR LF pair: the text before the CR is flushed
			    // and startPos is set to the LF, so the LF is kept and the CR is dropped.
			    if (crPresent) {
				// With x == startPos+1 the only pending character is the CR itself, so nothing is
				// appended.
				if (x > startPos+1) {
				    buff.append(cbuf, startPos, x - startPos - 1);
				}
				crPresent = false;
				startPos = x;
				crlfPresent = true;
				// One BreakPoint is inserted per line break so the list model keeps one entry per
				// line, starting at the line count before the insertion point.
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
			    }
			    break;
			case '\r':
			    // A second CR means the previous CR stood alone; it is turned into a LF in place,
			    // or, when it ended the previous chunk (x == 0), a LF is appended because that CR
			    // was never copied.
			    if (crPresent) {
				lfPresent = true;
				if (x == 0) {
				    buff.append("\n");
				} else {
				    cbuf[x-1] = '\n';
				}
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
			    } else {
				// The CR is held back until the next character shows whether it starts a CR LF
				// pair.
				crPresent = true;
			    }
			    break;
			default:
			    // Any other character after a held CR makes that CR a lone line break, rewritten
			    // to LF the same way as in the CR case.
			    if (crPresent) {
				lfPresent = true;
				if (x == 0) {
				    buff.append("\n");
				} else {
				    cbuf[x-1] = '\n';
				}
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
				crPresent = false;
			    }
			}
		    }

		    // Flush out any remaining characters
		    if (startPos < count) {
			// A CR at the end of the chunk is left out, since the next chunk or the end of input
			// decides what it becomes.
			if (crPresent) {
			    if (startPos < count - 1) {
				buff.append(cbuf, startPos, count - startPos - 1);
			    }
			} else {
			    buff.append(cbuf, startPos, count - startPos);
			}
		    }

		    if (_boundedRangeModel != null) {
			amountRead += count;
			// Keep the progress value below the maximum until loading is done
			if (amountRead == _boundedRangeModel.getMaximum())
			    amountRead--;
			_boundedRangeModel.setValue(amountRead);
		    }
		}
	    } catch (IOException e) {
	    } catch (OutOfMemoryError oome) {
		// Text read so far is thrown away on running out of memory, so an empty string is inserted
		// afterwards and the listener is notified on the event thread.
		buff = new StringBuffer();
		System.gc();
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(oome));
	    }

	    try {
		// set the data if we managed to read any (may have been an
		// error or aborted).
		if (doc != null) {
		    // a trailing CR ends the last line
		    if (crPresent) {
			buff.append("\n");
			lfPresent = true;
		    }

		    // The old document is destroyed before the new one is installed; this only happens
		    // when a new document was requested, not when doc was only created because
		    // getDocument() returned null.
		    if (_newDocument) {
			if (getDocument() instanceof SCDocument)
			    ((SCDocument) getDocument()).destroy();
			setDocument(doc);
		    }

		    if (documentIsEmpty) {
			// note the file's line ending style
			if (crlfPresent) {
			    doc.putProperty("__EndOfLine__", "\r\n");
			} else if (lfPresent) {
			    doc.putProperty("__EndOfLine__", "\r");
			} else {
			    doc.putProperty("__EndOfLine__", "\n");
			}
		    }
		    // The last line has no line break after it, so one more BreakPoint entry is added for
		    // it.
		    if (_debuggingEditor) {
                        _breakPointListModel.insertElementAt(
					new BreakPoint(), breakPointLine);
		    }
		    try {
	                // insert data from the file
			doc.insertString(_pos, buff.toString(), null);
		    } catch (BadLocationException ex) {
			setSelectionStart(_pos);
			setSelectionEnd(_pos);
			replaceSelection(buff.toString(), true);
		    }
		}
	    } catch (OutOfMemoryError e) {
		if (doc instanceof SCDocument)
		    ((SCDocument) doc).destroy();
		doc = null;
		System.gc();
		setDocument(_kit.createDefaultDocument());
		System.gc();
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		if (_parent != null) {
		    _parent._parent._statusText.setVisible(true);
		    _parent._parent._progressBar.setVisible(false);
		}
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    // Listeners are attached only to a document created here, so a reused document does not
	    // get them added twice.
	    if (newDocumentCreated) {
		try {
		    getDocument().addUndoableEditListener(SCEditor.this);
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}
		try {
		    getDocument().addDocumentListener(SCEditor.this);
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}
	    }

	    // discard the undo history of the load
	    try {
		_undo.discardAllEdits();
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		if (_parent != null)
		    _parent.updateUndoRedoState();
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setEditable(_isEditable);
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setCaretPosition(_caretPositon);
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    // keep the breakpoint context text in step with the document
	    if (_debuggingEditor) {
		try {
		    _breakPointContextBuffer.replace(0, _breakPointContextBuffer.length(),
							doc.getText(0, doc.getLength()));
		} catch (BadLocationException ex) {
		    //ignore
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}

	    }
	    } catch (Throwable t) {
		ExceptionHandler.handleException(t);
	    } finally {
		if (_boundedRangeModel != null) {
		    _boundedRangeModel.setValue(_boundedRangeModel.getMaximum());
		}
	    }
        }
    }


    /**
     * Carries a throwable from the loader thread to fireAsynchronousTaskEvent, run on the event
     * thread through invokeLater.
     */
    class GiveNoticeToAsynchronousTaskListener implements Runnable {

	Throwable _throwable;


	GiveNoticeToAsynchronousTaskListener(Throwable throwable) {

	    _throwable = throwable;
	}


	public void run() {

	    fireAsynchronousTaskEvent(_throwable);
	}
    }


    /**
     * With line wrap on, the text follows the viewport width instead of scrolling sideways.
     */
    public boolean getScrollableTracksViewportWidth() {

	return _lineWrap || super.getScrollableTracksViewportWidth();
    }


    public boolean getLineWrap() {

	return _lineWrap;
    }


    public void setLineWrap(boolean wrap) {

	_lineWrap = wrap;
	setEditorStyles();
    }


    public void setWrapStyleWord(boolean word) {

	_wrapStyleWord = word;
	setEditorStyles();
    }


    public boolean getWrapStyleWord() {

	return _wrapStyleWord;
    }


    static boolean isWindows() {

	String OSName = System.getProperty("os.name");
	return ((OSName.indexOf("Windows") != -1) ? true : false);
    }


    public String getFileName() {

	return _fileName;
    }


    public void setFileName(String fileName) {

	_fileName = fileName;
    }


    public void toggleBreakPoint() {

	int line = getCaretLineAndColumn().y;
	toggleBreakPoint(line);
    }


    /**
     * Lines are 1-based; the list model is 0-based, hence line - 1. A line outside the model
     * throws, which is ignored.
     */
    public void toggleBreakPoint(int line) {

	try {
	   Object element = _breakPointListModel.get(line - 1);
	   if (element instanceof BreakPoint) {
	       BreakPoint point = (BreakPoint) element;
	       // cycle the state 0 -> 1 -> 2 -> 0
	       if (point.getState() == BreakPoint.BREAK_POINT) {
		   point.setState(BreakPoint.DISABLED_BREAK_POINT);
	       } else if (point.getState() == BreakPoint.DISABLED_BREAK_POINT) {
			point.setState(BreakPoint.NO_BREAK_POINT);
	       } else if (point.getState() == BreakPoint.NO_BREAK_POINT) {
			point.setState(BreakPoint.BREAK_POINT);
	       }
	       fireBreakPointEvent(line, point);
	       if (_breakPointList.isDisplayable()) {
    		   SwingUtilities.invokeLater(new Runnable() {
		           public synchronized void run() {
			       SCEditor.this._breakPointList.updateUI();
	                   }
	                });
	       }
	   }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public void setBreakPoint(int line, int state) {

	setBreakPoint(line, state, false);
    }


    /**
     * When quiet is true the state is set without firing an event or refreshing the list, which
     * lets setBreakPoints apply many states at once.
     */
    void setBreakPoint(int line, int state, boolean quiet) {

	try {
	    Object element = _breakPointListModel.get(line - 1);
	    if (element instanceof BreakPoint) {
	    	BreakPoint point = (BreakPoint) element;
	    	point.setState(state);
		// A quiet change fires no event and does not refresh the list
		if (!quiet) {
			fireBreakPointEvent(line, point);
			if (_breakPointList.isDisplayable()) {
			    _breakPointList.updateUI();
			}
		}
	    }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public void setCurrentLine(int line) {

	// A value of -1 means no current line; the new line is marked before the old one is cleared.
	if (line == _currentLine) return;

	try {
	    if (line > -1) {
	        Object element = _breakPointListModel.get(line - 1);
	        if (element instanceof BreakPoint) {
		    ((BreakPoint) element).setCurrentStatement(true);
	        }
	    }
	    if (_currentLine > -1) {
	        Object element =_breakPointListModel.get(_currentLine - 1);
	        if (element instanceof BreakPoint) {
		    ((BreakPoint) element).setCurrentStatement(false);
	        }
	    }
	    _currentLine = line;
	    if (_breakPointList.isDisplayable()) {
		_breakPointList.updateUI();
	    }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public int getCurrentLine() {

	return _currentLine;
    }


    public void addBreakPointListener(BreakPointListener listener) {

	_breakPointListenerList.add(BreakPointListener.class, listener);
    }


    public void removeBreakPointListener(BreakPointListener listener) {

	_breakPointListenerList.remove(BreakPointListener.class, listener);
    }


    public void setBreakPointClient(BreakPointClient client) {

	_breakPointClient = client;
    }


    public BreakPointClient getBreakPointClient() {

	return _breakPointClient;
    }


    /**
     * Listeners are notified last to first; the array holds class and listener pairs, hence the
     * step of 2.
     */
    void fireBreakPointEvent(int line, BreakPoint breakPoint) {

	Object[] listenerList = _breakPointListenerList.getListenerList();
	for (int i = listenerList.length-2; i>=0; i-=2) {
	    if (listenerList[i]==BreakPointListener.class
				 && listenerList[i+1]!=null) {
		((BreakPointListener)listenerList[i+1]).breakPointChanged(
			 new BreakPointEvent(this, line, breakPoint));
	    }
	}
    }


    public void setBreakPoints(BreakPointLocation breakPoints[]) {

	for (int i = 0; i < breakPoints.length; i++) {
	    BreakPointLocation point = breakPoints[i];
	    setBreakPoint(point.line, point.state, true);
	}
    }


    /**
     * Every line is set to state 2, which getBreakPoints leaves out.
     */
    public void clearAllBreakPoints() {

	if (_breakPointListModel != null) {
	    int size = _breakPointListModel.size();
	    for (int i = 0; i < size; i++) {
		BreakPoint point = _breakPointListModel.get(i);
		point.setState(BreakPoint.NO_BREAK_POINT);
	    }
	}
    }


    /**
     * Returns 1-based line numbers for all entries not in state 2, or an empty array when there is
     * no breakpoint model.
     */
    public BreakPointLocation[] getBreakPoints() {

	ArrayList<BreakPointLocation> list;
	BreakPointLocation[] breakPoints;

	if (_breakPointListModel != null) {
	    list = new ArrayList<BreakPointLocation>();
	    int size = _breakPointListModel.size();
	    for (int i = 0; i < size; i++) {
		int breakPointState = _breakPointListModel.get(i).getState();
		// Skip lines in state 2
		if (breakPointState != 2) {
		    list.add(new BreakPointLocation(i + 1, breakPointState));
		}
	    }
            size = list.size();
	    breakPoints = new BreakPointLocation[size];
	    for (int i = 0; i < size; i++) {
		breakPoints[i] = list.get(i);
	    }
	} else {
	    breakPoints = new BreakPointLocation[0];
	}

         return breakPoints;
    }


    public void setToolTipClient(ToolTipClient client) {

	_toolTipClient = client;
    }


    public ToolTipClient getToolTipClient() {

	return _toolTipClient;
    }


    public void setMatchDottedPairsForToolTips(boolean matchDottedPairs) {

	_matchDottedPairsForToolTips = matchDottedPairs;
    }


    public boolean getMatchDottedPairsForToolTips() {

	return _matchDottedPairsForToolTips;
    }


    /**
     * A dotted name such as a.b.c is joined into one word when dotted pairs are matched; the word
     * found is passed to the tool tip client, and blank text gives no tip.
     */
    public String getToolTipText(MouseEvent e) {

	if (_toolTipClient != null) {
            int pos = viewToModel(e.getPoint());
	    try {
	        int start = Utilities.getWordStart(this, pos);
	        int end = Utilities.getWordEnd(this, pos);
		if (_matchDottedPairsForToolTips) {
		    //Look to the left
		    while (start > 1 && getText(start - 1, 1).equals(".")) {
			start = Utilities.getWordStart(this, start - 2);
                    }
		    //Look to the right
		    int docLength = getDocument().getLength() - 2;
		    while (end < docLength && getText(end, 1).equals(".")) {
			end = Utilities.getWordEnd(this, end + 2);
		    }
		}
		String word = getText(start, end - start).trim();
		if (word.length() == 0) {
		    return null;
		} else {
		    return _toolTipClient.getToolTipForString(word);
		}
	    } catch (BadLocationException ex) {
		return null;
	    }
	}
	return null;
    }


    /**
     * Action to select the word at the caret.
     */
    static class SelectWordAction extends TextAction {

	/**
	 * Moving to the word start without selecting and then to the word end with selecting selects
	 * the whole word.
	 */
	private Action start = new BeginWordAction("pigdog", false);
	private Action end = new EndWordAction("pigdog", true);

	SelectWordAction() {

	    super("select-word");
	}


	public void actionPerformed(ActionEvent e) {

	    start.actionPerformed(e);
	    end.actionPerformed(e);
	}
    }


    /**
     * Action to move to the beginning of a word.
     */
    static class BeginWordAction extends TextAction {

	private boolean _select;

	BeginWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getWordStart(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * Action to move to the end of a word.
     */
    static class EndWordAction extends TextAction {

	private boolean _select;

	EndWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getWordEnd(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * The singleton instance of the editor's smart customizer icon
     */
    static ImageIcon EDITOR_ICON = SCEditorImageLoader.getImageIcon(
					"editor16", SCEditorImageLoader.TYPE_MISC);


    /**
     * Gets an array of all the customization pages for the editor component.
     *
     * @return All the editor's customization pages
     */
    public CustomizationPage[] getCustomizationPages() {

	return new CustomizationPage[] {
		new TabsCustomizationPage(),
		new FormatCustomizationPage(),
		new PrintCustomizationPage()
	};
    }


    /**
     * Gets the icon used to represent the editor.
     *
     * @return The editor's icon
     */
    public Icon getCustomizationGroupIcon() {

	return EDITOR_ICON;
    }


    /**
     * Gets the title used to group the customization pages of this editor.
     *
     * @return The group/category title
     */
    public String getCustomizationGroupTitle() {

	return ResourceManager.getI18NMessage("customizationGroupTitle");
    }


    /**
     * Stores the current customization values and applies the new
     * styles to all the registered editors.
     */
    public void acceptChanges() {

	// Store the changed properties
	SCEditorProperties.store();

	// Apply the new styles to all registered editors
	int size = _customizerList.size();
	// Every editor is cast to SCEditor; for each, the wait cursor is shown while its styles are
	// applied.
	for (int i = 0; i < size; i++) {
	    SCEditor editor = (SCEditor) _customizerList.get(i);
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    editor.setEditorStyles();
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}
    }


    /**
     * Cancels the changes by resetting the editor style properties.
     */
    public void rejectChanges() {

	// Reset the editor style properties
	SCEditorProperties.reset();
    }


    /**
     * Gets the host of this customizable component.
     */
    public CustomizerHost getCustomizerHost() {

	return _customizerHost;
    }


    /**
     * Sets the host of this customizable component.
     */
    public void setCustomizerHost(CustomizerHost host) {

	_customizerHost = host;
    }
    Action _upAction;
    Action _selectionUpAction;
    protected int	  _lastLinePrinted = 0;
    protected boolean _printJobComplete = true;

    EventListenerList _asynchronousTaskListenerList =
	new EventListenerList();

    public void addAsynchronousTaskListener(AsynchronousTaskListener l) {
	_asynchronousTaskListenerList.
	    add(AsynchronousTaskListener.class,
		l);
    }
    
    public void removeAsynchronousTaskListener(AsynchronousTaskListener l) {
	_asynchronousTaskListenerList.
	    remove(AsynchronousTaskListener.class,
		   l);	
    }

    void fireAsynchronousTaskEvent(Throwable t) {
	Object [] listenerList =
	    _asynchronousTaskListenerList.getListenerList();

	// EventListenerList stores pairs of class and listener, so the walk steps by two from the last
	// pair; going backwards notifies the most recently added listener first.
	for(int i=listenerList.length-2; i>=0; i-=2) {
	    if (listenerList[i] == AsynchronousTaskListener.class) {
		// Listener slots can hold null, so each one is checked before it is called with the
		// failure and this editor as the source.
		if (listenerList[i+1] != null) {
		    ((AsynchronousTaskListener) 
		     listenerList[i+1]).
			loadFailed(t, this);
		}
	    }
	}
    }
			
	
    /**
     * Outlines the bracket at or just before the caret together with its partner. Each outlined
     * rectangle is kept so that the next caret move can repaint it and clear the outline.
     */
    private class MyCaretListener implements CaretListener {
		private ArrayList<Rectangle> _bracketRects;
	
		MyCaretListener() {
			 _bracketRects = new ArrayList<Rectangle>();
		}
	
		public void caretUpdate(CaretEvent e) {
			// See if we're being shown.  Then see if we're large enough to show
			// the matching character.
			if (!SCEditor.this.isShowing()) {
			return;
			}
		
			// A component that is showing can still have zero width or height, and then there is
			// nothing to outline.
			Rectangle bounds = SCEditor.this.getBounds();
			if (bounds.width <= 0 || bounds.height <= 0) {
			return;
			}
	
		// If there's any highlighting, remove it.
			if (!_bracketRects.isEmpty()) {
				// Repainting the old rectangles erases the previous outline before the new one is
				// found. The list is cleared so each rectangle is repainted only once.
				for (Rectangle r : _bracketRects) {
					SCEditor.this.repaint(r);
				}
		
				_bracketRects.clear();
			}
		
			int dot = e.getDot();
			Segment s = new Segment();
			Document document = SCEditor.this.getDocument();
			int docLength = document.getLength();
			try {
		    	// If the character at the caret is (, [ or {, get the corresponding
		    	// paren, bracket, or brace and outline it.
			if (dot < docLength - 1) {
				document.getText(dot, 1, s);
				char c = s.charAt(0);
				if (c == '(' || c == '[' || c == '{') {
					//	Get the font for the view
					Graphics g = SCEditor.this.getGraphics();
					FontMetrics fmt = g.getFontMetrics();
					int charWidth = fmt.charWidth(c);
					// modelToView gives a rectangle of caret width; its width is set to the
					// bracket's width in the current font so the whole character is repainted.
					Rectangle r = SCEditor.this.modelToView(dot);
					// Override its width, and repaint it.
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
			
						// Get its partner, and repaint it with the same width.
						SCDocument doc = (SCDocument)document;
						// getMatchingBracket returns -1 when the bracket has no partner, and then
						// only the caret's own bracket is outlined.
						int partnerPos = doc.getMatchingBracket(dot);
						if (partnerPos != -1) {
						r = SCEditor.this.modelToView(partnerPos);
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
					}
				}
			}
		
				// If the character before the caret is ), ] or }, 
				// outline it and then find and repaint its partner.
				if (dot > 0) {
					// A closing bracket counts when it is just before the caret, which is where
					// the caret sits after one has been typed.
					document.getText(dot - 1, 1, s);
					char c = s.charAt(0);
					if (c == ')' || c == ']' || c == '}') {
						Graphics g = SCEditor.this.getGraphics();
						FontMetrics fmt = g.getFontMetrics();
						int charWidth = fmt.charWidth(c);
						// The rectangle is taken at dot, not at dot - 1, while the partner search
						// starts from dot - 1.
						Rectangle r = SCEditor.this.modelToView(dot);
						// modelToView could return null, so check it.
						if (r != null) {
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
			
						// Get its partner, and repaint it with the same width.
						SCDocument doc = (SCDocument)document;
						int partnerPos = doc.getMatchingBracket(dot-1);
						if (partnerPos != -1) {
							r = SCEditor.this.modelToView(partnerPos);
							if (r != null) {
								r.width = charWidth;
								SCEditor.this.repaint(r);
								_bracketRects.add(r);
							}
						}
						}
					}
				}
	    	} catch (BadLocationException ble) {}
		}
    }

	/**
	 * Gets access to the editor's customize dialog.
	 */
	public CustomizeDialog getCustomizeDialog(Window parent) {
		
		// When a host is set, it supplies the dialog and this editor's cached dialog is never
		// made.
		if(getCustomizerHost() != null) 
			return getCustomizerHost().getCustomizeDialog(parent);
		
        if (_customizeDialog == null) {
	    	// The dialog is built once, with the first parent passed in; later calls return it
	    	// whatever parent they pass. A parent that is neither a Dialog nor a Frame fails the
	    	// cast.
	    	if (parent instanceof Dialog) {
				_customizeDialog = new CustomizeDialog((Dialog)parent);
	    	} else {
				_customizeDialog = new CustomizeDialog((Frame)parent);
			}
			
            // Customization pages are added only when the dialog is created, so they are not added
            // twice.
            _customizeDialog.addCustomizationPages(this);	
        }
		
        return _customizeDialog;
    }
    
    public static void setHelpFolder(String helpFolder, String helpTopic, String _iDirectory){
    }

    // Dialog that asks for the line number to go to.
    static class GoToDialog extends JDialog 
	implements WindowListener, ActionListener {
		
    	private IntegerTextField _goTo = new IntegerTextField();
    	private JButton _okButton = new JButton();
    	private JButton _cancelButton = new JButton();
    	private int _value = -1;

    	GoToDialog(Frame parent, int value) {
	    	// DOCUMENT_MODAL blocks only the windows that share this dialog's top-level owner.
	    	super(parent,  Dialog.ModalityType.DOCUMENT_MODAL);
	    	init(parent, value);
    	}

    	GoToDialog(Dialog parent, int value) {
		super(parent,  Dialog.ModalityType.DOCUMENT_MODAL);
	    	init(parent, value);
    	}

    	private void init(Window parent, int value) {
	
    		AbstractAction cancelKeyPress = new AbstractAction() {
    			public void actionPerformed(ActionEvent evt) {
				    // ESC acts like Cancel: the dialog is hidden and the value stays -1.
				    windowClosing(null);
			    }
    		};
    		
		//
		// Register cancel dialog action for ESC key
		//

		    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		
		    InputMap imap =
		    	_cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    ActionMap amap =
		    	_cancelButton.getActionMap();

		    // The cancel action is bound to the cancel button's window-wide input map, so ESC
		    // works wherever the focus is inside the dialog.
		    if (imap != null && amap != null) {
			    imap.put(escape, "cancel");
			    amap.put("cancel", cancelKeyPress);
		    }	

	        String gotoTxt = ResourceManager.getI18NMessage("Go To");
	        setTitle(gotoTxt);
	        JPanel panel = new JPanel();
	        JLabel label = new JLabel();
	        Container contentPane = getContentPane();
	        GridBagLayout bag = new GridBagLayout();
	        contentPane.setLayout(bag);
	        contentPane.add(label);
	        contentPane.add(_goTo);
	        GridLayout gl = new GridLayout();
	        panel.setLayout(gl);
	        gl.setHgap(5);
	        gl.setVgap(5);
	        gl.setRows(1);
	        gl.setColumns(2);
	        contentPane.add(panel);
	        panel.add(_okButton);
	        panel.add(_cancelButton);

	        addWindowListener(this);
	        String label1 = ResourceManager.getI18NMessage("Go to line:");
	        label.setText(label1);
	        _goTo.setValue(value);
	        _goTo.selectAll();
	        _okButton.addActionListener(this);
	        String okBtnTxt = ResourceManager.getI18NMessage("OK");
	        _okButton.setText(okBtnTxt);
	        _cancelButton.addActionListener(this);
	        String cancelBtnTxt = ResourceManager.getI18NMessage("Cancel");
	        _cancelButton.setText(cancelBtnTxt);

	        GridBagConstraints gbc = new GridBagConstraints();
	        gbc.anchor = GridBagConstraints.WEST;
	        gbc.gridx = 0;
	        gbc.gridy = 0;
	        gbc.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(label, gbc);
	        GridBagConstraints gbc1 = new GridBagConstraints();
	        gbc1.fill = GridBagConstraints.HORIZONTAL;
	        gbc1.gridx = 1;
	        gbc1.gridy = 0;
	        gbc1.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(_goTo, gbc1);
	        GridBagConstraints gbc2 = new GridBagConstraints();
	        gbc2.gridx = 0;
	        gbc2.gridy = 1;
	        gbc2.gridwidth = 2;
	        gbc2.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(panel, gbc2);
	        pack();
	        setResizable(false);
	        setLocationRelativeTo(parent);
	        // Enter presses OK, which reads the field's value into _value.
	        getRootPane().setDefaultButton(_okButton);
	        _goTo.requestFocusInWindow();
    	}
	
        /**
         * The listeners this dialog added to itself and to its buttons are removed before the
         * dialog is disposed.
         */
        public void dispose() {
           this.removeWindowListener(this);
           _okButton.removeActionListener(this);
           _cancelButton.removeActionListener(this);

           super.dispose();
        }

        public void  windowClosed(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
        }

        /**
         * Closing only hides the dialog. The caller still reads getValue afterwards and must call
         * dispose itself.
         */
        public void windowClosing(WindowEvent e) {
            setVisible(false);
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            if (src == _okButton) {
                _value = _goTo.getValue();
                windowClosing(null);
            } else if (src == _cancelButton) {
                windowClosing(null);
            }
        }

        /**
         * Returns -1 unless OK was pressed.
         */
        int getValue() {
            return _value;
        }
    }

     Parser getParser() {
         return _parserClass;
    }
	
	/**
	 * Adds the comment string at the start of each selected line that has
	 * text. If every such line already starts with it, the comment is
	 * removed instead. This is why this method is the same for both "add"
	 * and "remove" comment functionality.
	 */
	public void addRemoveComment(String comment) {
	
	    Document doc = null;
	    Position endPosition = null;
	    Position beginPosition = null;
	    
	    // Every change below goes into a single undoable sequence, so one undo reverts the whole
	    // comment toggle.
	    startUndoableSequence();
	
	    int selectionStart = getSelectionStart();
	    Point beginLineAndCol = getCaretLineAndColumn(selectionStart);
	    int beginLine = beginLineAndCol.y;
	    int selectionEnd = getSelectionEnd();
	    int endLine = getCaretLineAndColumn(selectionEnd).y;
	    
		// With a selection from line 2, column 1 through line 5, column 1, only lines 2 to 4 are
		// handled. With no selection, only the caret's own line is handled.
		if (selectionStart != selectionEnd) {
		    // If the selection ends at the start of the last line, that line
		    // is not part of the selection.
		    goTo(endLine);
		    if (getCaretPosition() == selectionEnd) {
				endLine--;
		    }
		}
	
		try {
		    doc = getDocument();
		    // Positions follow the edits below, so the original selection can be restored after
		    // text is inserted or removed.
		    beginPosition = doc.createPosition(selectionStart);
		    endPosition = doc.createPosition(selectionEnd);

		    boolean addComment = false;
		    int i;
		    // The first pass decides the mode. One non-blank line without the comment prefix means
		    // every line is commented; otherwise the prefix is removed from all of them.
		    for (i=beginLine; i<=endLine; i++) {
				goTo(i);
				int lineStartPos = getCaretPosition();
				goTo(i+1);
				// A line's text is the span from its start to the start of the next line, found by
				// moving the caret with goTo.
				String theLine = getText(lineStartPos, getCaretPosition()-lineStartPos).trim();
				if (theLine != null && theLine.trim().length() != 0) {
					if (theLine.startsWith(comment) == false) {
						addComment = true;
						break;
					}
				}
		    }

			for (i=beginLine; i<=endLine; i++) {
				goTo(i);
				int lineStartPos = 0;
				lineStartPos = getCaretPosition();
				if (addComment) {
					goTo(i+1);
					String theLine = getText(lineStartPos, getCaretPosition()-lineStartPos);
					// Only insert a comment on a line that has some text to
					// comment.
					boolean isEmptyLine = (theLine == null) || (theLine.trim().length() == 0);
					if (isEmptyLine == false) {
						goTo(i);
						insert(comment, lineStartPos);
					}
				} else {
					// Remove the comment from the line.
					int commentLocation = getCaretPosition();
					goTo(i+1);
					String theLine = getText(commentLocation, getCaretPosition()-commentLocation);
		
					boolean isEmptyLine = (theLine == null) || (theLine.trim().length() == 0);
					if (isEmptyLine == false) {
						int index = theLine.indexOf(comment);
						int location = lineStartPos + index;
						// The whole comment string is removed. The removal is at the first
						// occurrence of the comment, offset from the start of the line.
						getDocument().remove(location, comment.length());
					}
				}
			}

			// Only set the mark back at the start of the selection area if it
			// was on a comment that was added AND the selection started at the
			// beginning of that added comment. If the selection started in the
			// middle of the selected text, leave it there.
			int selectionStartNew = 0;
			// When the selection began in the first column, the Position moved right with the
			// inserted prefix. Subtracting the comment length puts the start back before the new
			// prefix. For "--" inserted at offset 10, the Position reads 12 and the selection
			// starts at 10.
			if (addComment && beginLineAndCol.x == 1) {
			    selectionStartNew = beginPosition.getOffset() - comment.length(); // beginning of first line of selection
			} else {
			    selectionStartNew = beginPosition.getOffset();
			}
			setSelectionStart(selectionStartNew);
		
			setSelectionEnd(endPosition.getOffset());
		} catch (BadLocationException ex) {
		}
		
		endUndoableSequence();	
    }

    /**
     * Indents every selected line, or unindents them when indent is false.
     * Beeps if unindenting removed nothing.
     */
    public void indentText(boolean indent) {

	    Position endPosition = null;
	    Position beginPosition = null;

        String tabString = null;
		
        startUndoableSequence();
		
	    int selectionStart = getSelectionStart();
        int beginLine = getCaretLineAndColumn(selectionStart).y;
	    int selectionEnd = getSelectionEnd();
	    int endLine = getCaretLineAndColumn(selectionEnd).y;
		
	    // Unindenting beeps unless at least one line had something removed.
	    boolean needsBeep = !indent;
        try {
		    // If either Position cannot be created, the selection is not restored at the end.
		    beginPosition = getDocument().createPosition(selectionStart);
		    endPosition = getDocument().createPosition(selectionEnd);
        } catch (BadLocationException bl) {
        }
		
        // The indent unit is getIndentSize() spaces. For example, an indent size of 4 gives "
        // ".
        int numSpaces = getIndentSize();
        StringBuilder sb = new StringBuilder(numSpaces);
		
        for (int i=0; i < numSpaces; ++i) {
		    sb.append(' ');
        }

		tabString = sb.toString();
		    
		for (int i = beginLine; i <= endLine; i++) {
		    goTo(i);
		    int lineStartPos = getCaretPosition();

		    if (indent) {
		        insert(tabString, lineStartPos);
			} else {
			    try {
                  // Unindenting removes a full run of indent spaces only when the line starts with
                  // exactly that run; fewer spaces are left as they are.
                  String currentText = getText(lineStartPos, tabString.length());
				  if (currentText.equals(tabString)) {
					  getDocument().remove(lineStartPos, tabString.length());
					  needsBeep = false;
				  } else if (getTabSize() >= numSpaces) {
					  char c = getText(lineStartPos, 1).charAt(0);
					  if (c == '\t') {
						  // Replace the tab with the spaces left over after unindenting.
						  if(getTabSize() - numSpaces != tabString.length()) {
							  sb = new StringBuilder(numSpaces);
							  for(int k = 0; k < (getTabSize()- numSpaces) ; ++k) {
							      sb.append(' ');
						      }
							  tabString = sb.toString();
						  }
						  getDocument().remove(lineStartPos, 1);
						  insert(tabString, lineStartPos);
						  needsBeep = false;
					  }
				  }
			    } catch (BadLocationException ex) {
                }
            }
	    }
		
        if (needsBeep) {
			Toolkit.getDefaultToolkit().beep();
		}

	    if (beginPosition != null && endPosition != null) {
			setSelectionStart(beginPosition.getOffset());
			setSelectionEnd(endPosition.getOffset());
	    }
		
	    endUndoableSequence();
    }

	/**
	 * Returns true if the token at the specified position is text or a keyword.
	 *
	 * @param position the position
	 *
	 * @return boolean true if the position is text or a keyword.
	 */
	public boolean isPositionTextOrKeyword(int position) {
		// The numbers are parser categories compared with getParser().getCategory(type).
		return isPositionInTokenWithType(position, 0, 1, 8);
	}

	public boolean isPositionInString(int position) {
	    return isPositionInTokenWithType(position, 4);
	}

	public boolean isPositionInOpenString(int position) {
	    return isPositionInTokenWithType(position, 5);
	}

	/**
	 * Returns true if the token at the position has one of the given categories.
	 */
	private boolean isPositionInTokenWithType(int position, Integer... types) {
		boolean result = false;
		Document doc = getDocument();
		if (doc instanceof SCDocument) {

			Element root = ((SCDocument)doc).getDefaultRootElement();
			// A fresh view is made over the root element for each query and destroyed afterwards.
			// _styles and the parser must both be set for this to work.
			View view = _styles.create(root);
			if (view instanceof SCContext.SCView) {
			    SCContext.SCView sView = (SCContext.SCView)view;
			    int type = sView.getTokenType(position);
			    int category = getParser().getCategory(type);
			    for (int t : types) {
			        if (category == t) {
					    result = true;
					    break;
				    }
			    }
		        sView.destroy();
			}
		}
		return result;
	}

	/**
	 * Returns true if the character at the position is a bracket that has a match.
	 */
	public boolean hasMatchingCharacter(int caretPosition)
	    throws BadLocationException {
		return (getMatchingCharacterPosition(caretPosition) != -1);
	}

	/**
	 * Returns the position of the bracket matching the one at the given
	 * position, or -1 if there is none.
	 */    
	public int getMatchingCharacterPosition(int caretPosition)
	    throws BadLocationException {
		int result = -1;
		Document doc = getDocument();
		if ((doc instanceof SCDocument) == false) {
			return result;		
		}
		SCDocument scDoc = (SCDocument)doc;
	
		// Positions at or past the end of the document throw instead of returning -1. Position 0
		// of an empty document throws as well.
		if (caretPosition >= doc.getLength()) {
			throw new BadLocationException("Position is past end of document",
						caretPosition);
		}

		int c = doc.getText(caretPosition, 1).charAt(0);
		if (c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}') {
			// Only the six bracket characters are looked up; every other character gives -1.
			result = scDoc.getMatchingBracket(caretPosition);
		}
	
		return result;
	}
}
