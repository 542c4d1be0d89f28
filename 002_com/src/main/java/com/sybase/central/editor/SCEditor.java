package com.sybase.central.editor;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.StringTokenizer;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.TabExpander;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;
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

        // Raw codes 34 and 33 with modifier 1 are Shift plus Page Down and Page Up; they are bound
        // to the kit's selection paging actions found by name below.
        KeyStroke ss = javax.swing.KeyStroke.getKeyStroke(34, 1);
        KeyStroke se = javax.swing.KeyStroke.getKeyStroke(33, 1);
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
            SCEditorImageLoader.getImageIcon("blank", 1004));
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

        ss1 = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 1);
        _keymap.addActionForKeyStroke(ss1, _homeSelectAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _lineCutAction);

        // Adding 1 to the menu shortcut mask adds Shift, the same as InputEvent.SHIFT_MASK; this
        // pattern marks the Shift variant of a binding throughout.
        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()+1);
        _keymap.addActionForKeyStroke(ss1, _lineDeleteAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _goToLineAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_CLOSE_BRACKET, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        _keymap.addActionForKeyStroke(ss1, _findMatchingBraceAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_CLOSE_BRACKET, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 1);
        _keymap.addActionForKeyStroke(ss1, _selectToMatchingBraceAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
        // Menu shortcut plus U lowercases and the Shift variant uppercases; the order of the two
        // bindings does not matter.
        _keymap.addActionForKeyStroke(ss1, _toLowerCaseAction);

        ss1 = javax.swing.KeyStroke.getKeyStroke(
            KeyEvent.VK_U, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask() + 1);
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
                    SCEditorImageLoader.getImageIcon("breakpoint16", 1006));
                _disableBreakPointAction = new ReflectiveAction(
                    this, "disableBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("DisableBreakPoint"), 
                    SCEditorImageLoader.getImageIcon("disabledbreakpoint16", 1006));
                _insertBreakPointAction = new ReflectiveAction(
                    this, "insertBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("InsertBreakPoint"),
                    SCEditorImageLoader.getImageIcon("insertbreakpoint16", 1006));
                _removeBreakPointAction = new ReflectiveAction(
                    this, "removeBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("RemoveBreakPoint"),
                    SCEditorImageLoader.getImageIcon("removebreakpoint16", 1006));
                _showPropertyBreakPointAction = new ReflectiveAction(
                    this, "editBreakPointActionPerformed",
                    ResourceManager.getI18NMessage("EditBreakPoint"),
                    SCEditorImageLoader.getImageIcon("properties", 1001));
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

}
