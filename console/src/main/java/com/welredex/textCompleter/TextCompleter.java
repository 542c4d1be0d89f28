/*
 * Provides SQL completion for a JEditorPane: a popup list of tables, views, columns, procedures,
 * functions, keywords, schemas, statements and files, supplied by a TextCompleterClient, plus
 * helpers that close brackets and quotes automatically and show a parameter prototype tip. The
 * editor's key listeners drive it: Ctrl+Space, or an auto-open timer that tracks typing speed,
 * calls openCompleter. openCompleter tokenizes the statement around the caret in
 * getCurrentStatement, picks a statement-specific builder in buildListGivenContext, and shows the
 * result in a panel on the root pane's popup layer. While the list is open the completer takes
 * over the editor's key handling and rebuilds the smart list after each document change. On Tab,
 * Enter or a double-click it replaces the word before the caret with the item's qualified text.
 * Settings are static and shared by every instance; they are loaded from a per-user properties
 * file on first construction and written back by destroy when changed.
 */
package com.welredex.textCompleter;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.central.editor.SCEditor;
import com.sybase.util.Dbg;
import com.sybase.util.FileUtil;
import com.sybase.util.FontHelper;
import com.sybase.util.ImageLoader;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybMessageFormat;
import java.awt.AWTKeyStroke;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.StringReader;
import java.text.Collator;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Completion engine for an editor pane. It listens to the document, keys, window, component and
 * mouse, and fills a popup list from a TextCompleterClient. Two lists are kept: the full list of
 * every enabled item, and the smart list limited by the statement around the caret.
 * <p>
 * Shows a list of database objects that can complete the text typed in an
 * editor and inserts the selected one.
 * <p>
 * Completion lists are built from the statement's token list and the cursor position, with x as
 * the column and y as the line. Tables, views, procedures, columns and BIFs are shown by default.
 * System objects and DBISQL statements are off by default.
 * <p>
 * Builds statement-specific completion lists from the token list of the editor text and the caret
 * position. The _show flags decide which object groups each builder adds.
 */
public class TextCompleter implements DocumentListener,
	KeyListener, WindowListener, ComponentListener,
	MouseListener {

	/**
	 * Bit flags of the packed settings integer that setSettings reads and getSettings builds. Each
	 * flag is a distinct power of two, so adding them gives the same result as OR-ing them.
	 */
	public static final int SHOW_TABLES = 1;
	public static final int SHOW_PROCEDURES = 2;
	public static final int SHOW_COLUMNS = 4;
	public static final int SHOW_BIFS = 8;
	public static final int SHOW_SYSTEM_OBJECTS = 16;
	public static final int COMPLETE_IF_SINGLE_MATCH = 32;
	public static final int QUOTE_NAMES = 64;
	public static final int SHOW_OWNER_NAMES = 128;
	public static final int SHOW_TOOLTIPS = 256;
	public static final int SHOW_METHODS = 512;
	public static final int DONT_OPEN_AUTOMATICALLY = 1024;
	public static final int SHOW_SQL_KEYWORDS = 2048;
	public static final int ENTER_KEY_DOESNT_SELECT_TEXT = 4096;
	public static final int COMPLETE_BRACKETS_AND_STRINGS = 8192;
	public static final int SHOW_SCHEMAS = 16384;
	/**
	 * All fifteen flag bits, 1 through 16384. saveSettings writes this value (as the literal
	 * 0x7FFF) as the Mask entry, and loadSettings clamps larger masks to it.
	 */
	private static final int SETTINGS_MASK = 32767;
	/**
	 * Every flag below COMPLETE_BRACKETS_AND_STRINGS (8191 = 8192 - 1). loadSettings assumes this
	 * mask when the file has no Mask entry, so such a file cannot change the bracket and string
	 * option.
	 */
	private static final int LEGACY_SETTINGS_MASK = 8191;
	/**
	 * 27407 = 16384 + 8192 + 2048 + 512 + 256 + 8 + 4 + 2 + 1: schemas, brackets and strings,
	 * keywords, methods, tool tips, BIFs, columns, procedures and tables. loadSettings applies the
	 * same value, written as 0x6B0F, before it reads the file. SHOW_OWNER_NAMES (128) is not among
	 * these bits, so that first call clears _defShowOwnerNames.
	 */
	public static final int DEFAULT_SETTINGS = 27407;

	/**
	 * Property names used in the settings file; saveSettings and loadSettings write the same
	 * strings as literals.
	 */
	private static final String SLK_MASK = "Mask";
	private static final String SLK_SETTINGS = "Settings";

	/**
	 * These options are static, so a change applies to every TextCompleter in the process.
	 * These defaults are shared by all instances. Each setter sets _saveSettings so destroy writes
	 * them out.
	 */
	// If true, the completer is not opened automatically while typing
	private static boolean _dontOpenAutomatically = false;

	// If true, automatically complete the text if only one item matches
	private static boolean _completeIfSingleMatch = false;

	private static boolean _showToolTips = true;           // Whether to show rich tool tips
	/**
	 * When true, getQualifiedItemText and the list-inserting methods wrap each inserted name in
	 * double quotes.
	 */
	private static boolean _quoteNames = false;
	/**
	 * Cleared when the ENTER_KEY_DOESNT_SELECT_TEXT bit is set. While it is false, Enter typed in
	 * the editor closes the list without inserting and still reaches the editor, but Enter in the
	 * list still inserts the selection.
	 */
	private static boolean _enterKeySelectsText = true;

	// The number of milliseconds to wait before auto-opening the
	// dialog. The delay is twice the measured average keystroke
	// interval. The autoOpenDelay (below) (or the timer's delay, if
	// there's a timer, which overrides the autoOpenDelay) is clamped
	// between the MINIMUM_AUTO_OPEN_DELAY and MAXIMUM_AUTO_OPEN_DELAY
	// values.
	private static int _autoOpenDelay = 400;
	/**
	 * Bounds for the measured delay. A 300 ms average interval targets 600 ms, which lies inside
	 * both bounds; a 100 ms average would target 200 and is raised to 400.
	 */
	private static final int MINIMUM_AUTO_OPEN_DELAY = 400;
	private static final int MAXIMUM_AUTO_OPEN_DELAY = 5000;

	// If true, then we complete parentheses and string literals
	// automatically.
	private static boolean _completeBracketsAndStrings = true;

	/**
	 * Time of the last keystroke counted by measureTypingSpeed. 0 means no keystroke yet, so the
	 * first one only records its time.
	 */
	private long _lastKeystrokeTime = 0;
	/**
	 * Number of intervals in the running average. It is capped at MAX_KEYSTROKE_COUNT, so each new
	 * keystroke always carries at least a 1/25 weight.
	 */
	private int _keystrokeCount = 0;
	private static final int MAX_KEYSTROKE_COUNT = 25;
	/**
	 * Running average of the interval between keystrokes, in milliseconds.
	 */
	private long _measuredTypingSpeed = 0L;

	// default settings
	private static boolean _defShowTablesAndViews = true;
	/**
	 * These defaults are copied into the per-instance _show flags each time openCompleter runs.
	 * The static setters below change them and mark the settings for saving.
	 */
	private static boolean _defShowProcedures = true;
	private static boolean _defShowColumns = true;
	private static boolean _defShowBIFs = true;
	private static boolean _defShowMethods = true;
	private static boolean _defShowSystemObjects = false;
	private static boolean _defShowOwnerNames = true;

	/**
	 * True until the first TextCompleter is constructed. The constructor then loads the settings
	 * file once for the whole process.
	 */
	private static boolean _loadSettings = true;
	//true if the settings have been changed and need to be written out
	private static boolean _saveSettings = false;

	/**
	 * Static settings are shared by every TextCompleter; the others belong to one instance.
	 * These are reset from the static defaults on every open.
	 */
	// settings for this instance
	private boolean _showTables = true;                  // Whether to show tables in the list
	private boolean _showViews = true;                   // Whether to show views in the list
	private boolean _showProcedures = true;              // Whether to show procedures in the list
	private boolean _showColumns = true;                 // Whether to show columns in the list
	private boolean _showBIFs = true;                    // Whether to show built-in functions in the list
	private boolean _showMethods = true;                 // Whether to show methods in the list
	private boolean _showSystemObjects = false;           // Whether to show system tables and procedures
	/**
	 * Although static, this is switched off by keyPressed's Ctrl+letter filters for other kinds;
	 * setSettings and the filter restore set it back to true.
	 */
	private static boolean _showSQLKeywords = true; // Not modifiable
	private static boolean _showSchemas = true; // Not modifiable
	/**
	 * Copied from _defShowOwnerNames on each open. The display text of list items reads the static
	 * default through getShowOwnerNames instead.
	 */
	private boolean _showOwnerNames = true;

	// Other data
	private JEditorPane _editor = null; // Text component to complete in
	/**
	 * Key listeners that openCompleter takes off the editor while the list is shown.
	 * closeCompleter(boolean) adds them back on a later event-thread turn and clears this field.
	 */
	private KeyListener[] _editorListeners = null;
	private TextCompletionList _list = null; // List.
	private JPanel _listDialog = null; // Popup dialog containing the list
	private TextCompleterClient _client = null;           // Engine to use to execute the queries

	/**
	 * Set by Ctrl+" in keyPressed so that the next inserted name is quoted;
	 * closeCompleter(boolean) clears it.
	 */
	private boolean _quoteNextSelection = false;
	/**
	 * Set by getEditorText when an odd number of double quotes lies between the start of the line
	 * and the word before the caret, meaning the word follows an unclosed quote.
	 * getQualifiedItemText then adds only the closing quote.
	 */
	private boolean _quotePrecedesText = false;

	/**
	 * True while a close has been scheduled with invokeLater; deferredSelectListItemFromEditorText
	 * skips rebuilding the list until then. closeCompleter(boolean) resets it.
	 */
	private boolean _isClosing = false;
	/**
	 * Key code of the active Ctrl+letter type filter, or 0 for none. Pressing the same key again
	 * restores _settingsBeforeOverride.
	 */
	private int _userTypeOverrideInEffect = 0;
	private int _settingsBeforeOverride = 0;

	/**
	 * Each helper adds a key listener to the editor in its constructor and removes it in its
	 * destroy method.
	 */
	private AutomaticOpener _automaticOpener = null;
	private BracketCompleter _bracketCompleter = null;
	private PrototypeToolTip _prototypeToolTip = null;

	/**
	 * Created by AutomaticOpener on its first qualifying keystroke and set not to repeat. Every
	 * later qualifying keystroke restarts it, so it fires only after a pause in typing.
	 */
	private Timer _autoOpenTimer = null;

	/**
	 * Set by enableDBISQLSupport. It enables the DBISQL statement names and the INPUT, OUTPUT,
	 * CONNECT, DISCONNECT, READ and START SERVER builders.
	 */
	private boolean _enableDBISQLSupport = false;

	/**
	 * Listener placed on every menu of the parent JFrame's menu bar while the list is open, so
	 * that opening a menu closes the completer. The list of menus is kept so the listener can be
	 * removed later.
	 */
	private MenuListener _menuListener = null;
	private ArrayList<JMenu> _parentFrameMenus = null;

	// Help Stuff
	private static SAHelpManager _helpManager = null;

	private TextCompletionListItem[] _fullListData = null;  // Entire list
	private TextCompletionListItem[] _smartListData = null; // Smart list (subset of items matching current statement)
	/**
	 * Toggled by Ctrl+A in keyPressed. setListData shows _fullListData when this is true and
	 * _smartListData otherwise.
	 */
	private boolean _showFullList = false;

	// Ctrl+Space and Ctrl+Shift+Space
	private static final KeyStroke DEFAULT_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK);
	// Alternate stroke (CTRL+SHIFT+SPACE) used for Japanese, Chinese and Korean locales.
	private static final KeyStroke ALT_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK);

	/**
	 * Keeps a running average of the time between typed characters and sets the auto-open delay to
	 * twice that average, clamped to 400..5000 ms. Example: with 24 earlier intervals averaging
	 * 200 ms and a new one of 450 ms, the count rises to 25 and the average becomes (200*24 +
	 * 450)/25 = 210. The target is then 420; a current delay of 400 lies within 315..525, so it is
	 * left unchanged.
	 */
	private void measureTypingSpeed(KeyEvent event) {
		// Keystrokes arriving less than 5 ms after the last one
		// are ignored.
		long now = System.currentTimeMillis();

		// Don't measure the time between BackSpace keystrokes.
		if (event.getKeyChar() == 0x08) {
			return;
		}

		// The first keystroke has no predecessor, so it only records its time.
		if (_lastKeystrokeTime == 0) {
			_lastKeystrokeTime = now;
			return;
		}

		long timeSinceLastStroke = now - _lastKeystrokeTime;
		if (timeSinceLastStroke < 5) {
			return;
		}
		_lastKeystrokeTime = now;

		// It's an inter-keystroke interval of over two seconds.
		// Presumably the user has gone and done something else,
		// so reset the counters.
		if (timeSinceLastStroke > 2000L) {
			// A long gap starts a new run. The count restarts at 1 but the average keeps its
			// value, so the next interval is weighted equally with the old average.
			_keystrokeCount = 1;
			return;
		}

		// Increment the keystroke count if it's less than
		// the maximum and update the running average. Don't
		// judge the typing speed until we have enough keystrokes.
		if (_keystrokeCount < MAX_KEYSTROKE_COUNT) {
			++_keystrokeCount;
		}
		// Weighted running mean; once the count reaches 25, each new interval replaces 1/25 of the
		// average. Integer division truncates, e.g. (199*3 + 200)/4 = 199.
		_measuredTypingSpeed =
			(_measuredTypingSpeed * (_keystrokeCount - 1)
			 + timeSinceLastStroke) / _keystrokeCount;
		// With fewer than four intervals, the average is not yet used to change the delay.
		if (_keystrokeCount < 4) {
			return;
		}

		long displayTime = _measuredTypingSpeed * 2;
		if (displayTime < MINIMUM_AUTO_OPEN_DELAY) {
			displayTime = MINIMUM_AUTO_OPEN_DELAY;
		} else if (displayTime > MAXIMUM_AUTO_OPEN_DELAY) {
			displayTime = MAXIMUM_AUTO_OPEN_DELAY;
		}
		// Once the timer exists it holds the delay actually used, so the timer's initial delay is
		// compared and updated instead of _autoOpenDelay.
		long currentDelay;
		if (_autoOpenTimer == null) {
			currentDelay = _autoOpenDelay;
		} else {
			currentDelay = _autoOpenTimer.getInitialDelay();
		}
		// Only a difference of more than 25% from the target causes a change, so small variations
		// in typing speed do not keep resetting the delay.
		if (currentDelay < (displayTime * .75) ||
			currentDelay > (displayTime * 1.25)) {
			if (_autoOpenTimer == null) {
				_autoOpenDelay = (int) displayTime;
			} else {
				_autoOpenTimer.setInitialDelay((int) displayTime);
			}
		}
	}

	// Converts line and column numbers back to a position in the
	// document.
	private int getDot(int line, int column) {
		int dot = 0;
		String contents = _editor.getText();
		// Tabs advance to the next multiple of the editor's indent size while the offset grows by
		// one. With size 4, a tab at column 1 moves to column 5, and so does a tab at column 3.
		int tabSize = ((SCEditor) _editor).getIndentSize();
		int lineNumber = 1;
		int columnNumber = 1;
		for (int i = 0; i < contents.length(); i++) {
			// The loop stops before reading the character at the target. If the target is never
			// reached, the result is the count of all characters except carriage returns.
			if (lineNumber == line && columnNumber == column) {
				break;
			}
			char currentChar = contents.charAt(i);
			if (currentChar == '\n') {
				++lineNumber;
				columnNumber = 1;
				++dot;
			} else if (currentChar == '\t') {
				columnNumber +=
					tabSize - (columnNumber - 1) % tabSize;
				++dot;
			} else if (currentChar != '\r') {
				++columnNumber;
				++dot;
			}
		}
		return dot;
	}

	// Token kinds used below: 11 '(', 12 ')', 13 '.', 14 ',',
	// 59 object name.
	private class PrototypeToolTip
		extends JPanel
		implements KeyListener, CaretListener, ChangeListener {
		/**
		 * Kinds of callee. The kind chooses which client lookup updateLabelText uses to fetch the
		 * parameters.
		 */
		private static final int BUILT_IN_FUNCTION = 0;
		private static final int SYSTEM_PROCEDURE = 1;
		private static final int PROCEDURE = 2;
		private static final int METHOD = 3;

		/**
		 * _isShowing tells whether the tip is in the layered pane. The callee fields and the
		 * parenthesis position are set by deferredKeyTyped before showPrototype runs.
		 */
		private boolean _isShowing = false;
		private int _calleeType;
		private String _calleeName;
		private String _calleeOwner;
		private int _calleeVariant;
		/**
		 * Document offset just after the opening parenthesis; caretUpdate hides the tip when the
		 * caret moves before it.
		 */
		private int _openingParenthesisPos;
		/**
		 * Column (x) and line (y) where the opening parenthesis token begins, used to find the
		 * same token again after re-tokenizing.
		 */
		private Point _openingParenthesisXY;
		/**
		 * Zero-based index of the argument the caret is in; updateLabelText shows that parameter
		 * in bold.
		 */
		private int _currentParameter;
		private JLabel _label;
		private JViewport _editorViewport;
		/**
		 * Line the tip was last positioned for; -1 forces repositioning on the next caret update.
		 */
		private int _lastLineLocation = -1;

		// When set, caret updates are ignored.
		private boolean _ignoreCaretEvents = false;

		/**
		 * Registers as a key listener on the editor and styles the panel with the look and feel's
		 * ToolTip background, foreground and border where they are defined. The label's
		 * placeholder text is replaced each time the tip is shown.
		 */
		PrototypeToolTip() {
			_editor.addKeyListener(this);
			setLayout(new GridBagLayout());
			_label = new JLabel("X");
			add(_label, new GridBagConstraints(
					0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
					GridBagConstraints.NONE,
					new Insets(2, 2, 2, 2), 0, 0));
			UIDefaults lookAndFeel = UIManager.getDefaults();

			// Use the look and feel's tooltip colours and border.
			Object background = lookAndFeel.get("ToolTip.background");
			if (background != null) {
				setBackground((Color) background);
			}

			Object foreground = lookAndFeel.get("ToolTip.foreground");
			if (foreground != null) {
				_label.setForeground((Color) foreground);
			}

			Object border = lookAndFeel.get("ToolTip.border");
			if (border != null && border instanceof Border) {
				setBorder((Border) border);
			}
		}

		/**
		 * Hides the tip, drops its references and detaches from the editor; the null check covers
		 * an editor reference that is already cleared.
		 */
		void destroy() {
			hidePrototype();
			_label = null;
			_editorViewport = null;

			if (_editor != null) {
				_editor.removeKeyListener(this);
			}
		}

		/**
		 * Builds the HTML for the label: the callee name, then each parameter and its description
		 * on its own line in an indented block, separated by commas, with the current one in bold.
		 * With parameters a and b and current index 1, the text is roughly name( a d1, <b>b d2</b>
		 * ); without parameters it shows name(). The panel is then resized to its new preferred
		 * size.
		 */
		private void updateLabelText() {
			StringBuilder text = new StringBuilder();
			text.append("<html><body><div style='font-weight:normal'>");
			Vector parameters = new Vector();
			Vector descriptions = new Vector();
			// Parameters and descriptions come back from the client in parallel vectors; the
			// built-in function and method lookups also take the variant.
			if (_calleeType == BUILT_IN_FUNCTION) {
				_client.getBuiltInFunctionParameters(
						_calleeName, _calleeVariant,
						parameters, descriptions);
			} else if (_calleeType == SYSTEM_PROCEDURE) {
				_client.getSystemProcedureParameters(
						_calleeName, parameters, descriptions);
			} else if (_calleeType == PROCEDURE) {
				_client.getParameters(_calleeOwner, _calleeName,
						parameters, descriptions);
			} else if (_calleeType == METHOD) {
				_client.getMethodParameters(_calleeName, _calleeVariant,
						parameters, descriptions);
			}
			text.append(escapeHTML(_calleeName));
			if (parameters.size() > 0) {
				text.append("( ");
				text.append("<div style='padding-left:15px'>");
				for (int i = 0; i < parameters.size(); ++i) {
					if (i > 0) {
						text.append("<br>");
					}
					if (i == _currentParameter) {
						text.append("<b>");
					}
					text.append(escapeHTML((String) parameters.elementAt(i)));
					text.append(' ');
					text.append(escapeHTML((String) descriptions.elementAt(i)));
					if (i < parameters.size() - 1) {
						text.append(", ");
					}
					if (i == _currentParameter) {
						text.append("</b>");
					}
				}
				text.append("</div>");
				text.append(" )");
			} else {
				text.append("()");
			}
			text.append("</div></body></html>");

			_label.setText(text.toString());
			setSize(getPreferredSize());
		}

		/**
		 * Adds the tip to the POPUP_LAYER of the root pane of the editor's JFrame or JDialog, just
		 * below the caret, and starts listening to caret moves and viewport changes. A missing
		 * window or any other window type leaves the tip hidden. The parameter index restarts at
		 * the first argument.
		 */
		private void showPrototype() {
			if (!_showToolTips) {
				return;
			}
			if (_isShowing) {
				return;
			}
			Window w = (Window) SwingUtilities.getAncestorOfClass(
					Window.class, _editor);
			if (w == null) {
				return;
			}
			JRootPane rootPane;
			if (w instanceof JFrame) {
				rootPane = ((JFrame) w).getRootPane();
			} else if (w instanceof JDialog) {
				rootPane = ((JDialog) w).getRootPane();
			} else {
				return;
			}
			_currentParameter = 0;
			_lastLineLocation = -1;
			updateLabelText();
			rootPane.getLayeredPane().add(this, JLayeredPane.POPUP_LAYER);
			setPrototypeLocation();
			_editor.addCaretListener(this);
			// The viewport is looked up once and reused. Scrolling it fires stateChanged, which
			// hides the tip.
			if (_editorViewport == null) {
				_editorViewport = (JViewport) SwingUtilities.getAncestorOfClass(
						JViewport.class, _editor);
			}
			_editorViewport.addChangeListener(this);
			_isShowing = true;
		}

		/**
		 * Places the tip one text line below the caret, converting from editor coordinates to
		 * those of the layered pane.
		 */
		private void setPrototypeLocation() {
			try {
				Rectangle r = _editor.modelToView(_editor.getCaretPosition());
				Font font = _editor.getFont();
				FontMetrics fontMetrics = _editor.getFontMetrics(font);
				r.y += fontMetrics.getHeight();
				setLocation(SwingUtilities.convertPoint(_editor, r.x, r.y, getParent()));
			} catch (BadLocationException e) {
			}
		}

		/**
		 * Reverses showPrototype: detaches the caret and viewport listeners, removes the panel,
		 * revalidates and repaints its former parent, and clears the callee.
		 */
		void hidePrototype() {
			if (!_isShowing) {
				return;
			}
			_editorViewport.removeChangeListener(this);
			_editor.removeCaretListener(this);

			// Revalidate and repaint the parent after removing the
			// tip from it.
			Container parent = getParent();
			parent.remove(this);
			parent.validate();
			parent.repaint();

			_isShowing = false;
			_calleeName = null;
			_calleeOwner = null;
			_calleeVariant = 0;
		}

		// Finds the last opening parenthesis before the caret, moves
		// the caret just after it and fakes a '(' keystroke so that
		// the prototype is shown again.
		boolean reopen() {
			if (!_showToolTips) {
				return false;
			}
			if (_isShowing) {
				return false;
			}
			Point lcp = getCaretLineAndColumn();
			ArrayList<Token> currentStatement = getCurrentStatement(lcp);
			if (currentStatement.size() == 0) {
				return false;
			}
			// Tokens are walked from the end. Those still at or after the caret are skipped, and
			// the nearest '(' before the caret is used.
			boolean isTokenAtCaret = true;
			for (int i = currentStatement.size() - 1; i >= 0; --i) {
				Token t = currentStatement.get(i);
				if (isTokenAtCaret) {
					if (t.endLine < lcp.y ||
						(t.endLine == lcp.y &&
						 t.endColumn <= lcp.x)) {
						isTokenAtCaret = false;
					}
				} else if (t.kind == TCParserConstants.T_OPEN_PARENTHESES) {
					// getDot of the token's end gives the offset of the '(' itself, so +1 puts the
					// caret just after it, where deferredKeyTyped expects it.
					int dot = getDot(t.endLine, t.endColumn);
					_editor.setCaretPosition(dot + 1);
					// The synthetic KEY_TYPED event goes through keyTyped, so the lookup runs
					// later on the event thread, as it does for a real keystroke.
					keyTyped(new KeyEvent(
								_editor, KeyEvent.KEY_TYPED, 0L, 0,
								KeyEvent.VK_UNDEFINED, '('));
					return true;
				}
			}
			return false;
		}

		/**
		 * Only '(' and ')' matter; every other typed character is ignored here.
		 */
		public void keyTyped(KeyEvent event) {
			if (!_showToolTips) {
				return;
			}
			// Handle parentheses after the editor has processed the
			// keystroke.
			char typedKey = event.getKeyChar();
			if (typedKey == '(' || typedKey == ')') {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						deferredKeyTyped(typedKey);
					}
				});
			}
		}

		/**
		 * For '(' it finds the token that ends just before the caret. That token must be '('
		 * preceded by an identifier, optionally qualified as owner.name. The name is then tried as
		 * a built-in function, a system procedure, a procedure and a method, in that order, and
		 * the first kind whose results contain the name (ignoring case) is shown. For ')' it hides
		 * the tip once the parenthesis it was opened for is balanced.
		 */
		private void deferredKeyTyped(char typedKey) {
			if (!(_editor.getDocument() instanceof AbstractDocument)) {
				return;
			}
			int dot = _editor.getCaretPosition();
			Point lcp = getCaretLineAndColumn();
			if (typedKey == '(') {
				if (!_isShowing) {
					Token checkToken = null;
					ArrayList<Token> tokensAtCaret =
						getCurrentStatement(lcp);
					if (tokensAtCaret.size() == 0) {
						return;
					}
					// Find the opening parenthesis just before the
					// caret. It must be preceded by an object name
					// token, optionally qualified by an owner.
					Token parenToken, nameToken;
					String objectName;
					String objectOwner = null;
					for (int i = 0; i < tokensAtCaret.size(); ++i) {
						Token t = tokensAtCaret.get(i);
						// Token columns are 1-based and inclusive. For "f(" the '(' ends at column
						// 2, and the caret after it is at column 3.
						if (t.endLine == lcp.y &&
							t.endColumn + 1 == lcp.x) {
							if (t.kind != TCParserConstants.T_OPEN_PARENTHESES) {
								return;
							}
							if (i == 0) {
								return;
							}
							parenToken = t;
							nameToken = tokensAtCaret.get(i - 1);
							if (nameToken.kind != TCParserConstants.T_IDENTIFIER) {
								return;
							}
							objectName = stripQuotes(nameToken.image);
							// owner.name( needs three tokens before the '('; with fewer tokens,
							// objectOwner stays null.
							if (i - 3 >= 0) {
								Token ownerDotToken =
									tokensAtCaret.get(i - 2);
								if (ownerDotToken.kind == TCParserConstants.T_DOT) {
									Token ownerToken =
										tokensAtCaret.get(i - 3);
									if (ownerToken.kind == TCParserConstants.T_IDENTIFIER) {
										objectOwner =
											stripQuotes(ownerToken.image);
									}
								}
							}
							// The callee may be a built-in function.
							Vector found = new Vector();
							Vector variantNumbers = new Vector();
							_client.getBuiltInFunctions(
									objectName, found, variantNumbers);
							if (found.size() > 0) {
								// We may have matched other names. Weed
								// out those not directly matching the
								// callee name.
								for (int j = found.size() - 1;
									j >= 0; --j) {
									if (!((String) found.get(j)).
											equalsIgnoreCase(objectName)) {
										// Removing from the end keeps the earlier indexes valid.
										// Both vectors lose the same index, so names and variant
										// numbers stay paired.
										found.remove(j);
										variantNumbers.remove(j);
									}
								}
								if (!found.isEmpty()) {
									_calleeType = BUILT_IN_FUNCTION;
									_calleeName = objectName;
									_calleeOwner = null;
									_calleeVariant = 0;
									// The caret is already past the '(' when this runs, so this
									// offset is just after it.
									_openingParenthesisPos = dot;
									_openingParenthesisXY =
										new Point(parenToken.beginColumn,
												parenToken.beginLine);
									showPrototype();
									return;
								}
							}
							// The callee may be a system procedure.
							found.setSize(0);
							_client.getSystemProcedures(
									objectName, found);
							for (int j = 0; j < found.size(); ++j) {
								if (((String) found.get(j)).
										equalsIgnoreCase(objectName)) {
									_calleeType = SYSTEM_PROCEDURE;
									_calleeName = objectName;
									_calleeOwner = null;
									_calleeVariant = 0;
									_openingParenthesisPos = dot;
									_openingParenthesisXY =
										new Point(parenToken.beginColumn,
												parenToken.beginLine);
									showPrototype();
									return;
								}
							}
							// Or the callee may possibly be a
							// regular SQL procedure.
							found.setSize(0);
							Vector owners = new Vector();
							_client.getProcedures(
									objectOwner, objectName,
									TextCompleterClient.SearchType.EXACT,
									false, owners, found);
							for (int j = 0; j < found.size(); ++j) {
								if (((String) found.get(j)).
										equalsIgnoreCase(objectName)) {
									_calleeType = PROCEDURE;
									_calleeName = objectName;
									// Procedure matches come with their owners in a parallel
									// vector. The owner is kept so updateLabelText can fetch that
									// owner's parameters.
									_calleeOwner = (String) owners.get(j);
									_calleeVariant = 0;
									_openingParenthesisPos = dot;
									_openingParenthesisXY =
										new Point(parenToken.beginColumn,
												parenToken.beginLine);
									showPrototype();
									return;
								}
							}
							// Finally, the callee may be a method.
							found.setSize(0);
							variantNumbers.setSize(0);
							_client.getMethods(
									null, null, objectOwner, objectName,
									found, variantNumbers);
							for (int j = 0; j < found.size(); ++j) {
								if (((String) found.get(j)).
										equalsIgnoreCase(objectName)) {
									_calleeType = METHOD;
									_calleeName = objectName;
									_calleeOwner = null;
									_calleeVariant = 0;
									_openingParenthesisPos = dot;
									_openingParenthesisXY =
										new Point(parenToken.beginColumn,
												parenToken.beginLine);
									showPrototype();
									return;
								}
							}
							return;
						}
					}
				}
			} else if (typedKey == ')') {
				// Only a tip that is already showing is affected. Counting nesting from the
				// remembered '(' means that in "f(g(x)" the inner pair keeps the tip open, and the
				// next ')' closes it.
				if (_isShowing) {
					// Hide the tip only when the closing parenthesis
					// matching our opening parenthesis is found.
					boolean closeTheWindow = false;
					int foundOpening = 0;
					int depth = 0;
					ArrayList<Token> currentStatement =
						getCurrentStatement(lcp);
					if (currentStatement.size() > 0) {
						for (int i = 0;
							i < currentStatement.size();
							++i) {
							Token token = currentStatement.get(i);
							if (foundOpening == 0) {
								if (token.kind == TCParserConstants.T_OPEN_PARENTHESES &&
									token.beginColumn == _openingParenthesisXY.x &&
									token.beginLine == _openingParenthesisXY.y) {
									foundOpening = 1;
									depth = 1;
								}
							} else if (token.kind == TCParserConstants.T_OPEN_PARENTHESES) {
								++depth;
							} else if (token.kind == TCParserConstants.T_CLOSE_PARENTHESES) {
								if (--depth == 0) {
									closeTheWindow = true;
									break;
								}
							}
						}
					}
					if (closeTheWindow) {
						hidePrototype();
					}
				}
			}
		}

		public void keyPressed(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE &&
				_isShowing) {
				// Escape dismisses the prototype tip.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						hidePrototype();
					}
				});
			}
		}

		public void keyReleased(KeyEvent event) {
		}

		/**
		 * Set around programmatic inserts by BracketCompleter, so that the inserted ')' and the
		 * restored caret neither move nor hide the tip.
		 */
		private void ignoreCaretEvents(boolean ignore) {
			_ignoreCaretEvents = ignore;
		}

		/**
		 * Works out which argument the caret is in by re-tokenizing the statement. From the
		 * remembered '(' it tracks nesting up to the caret and counts only the commas at depth 1
		 * that end before the caret. Example: in "f(a, g(b, c), |" the commas after a and after
		 * g(...) count and the one inside g does not, so the index is 2. The tip hides if its '('
		 * is gone, if the pair closes before the caret, or if the caret moves before it.
		 */
		public void caretUpdate(CaretEvent event) {
			if (_ignoreCaretEvents) {
				return;
			}
			if (event.getDot() < _openingParenthesisPos) {
				hidePrototype();
				return;
			}
			Point lcp = getCaretLineAndColumn();
			ArrayList<Token> currentStatement = getCurrentStatement(lcp);
			int unfinishedParentheses = 0;
			boolean foundOpeningParenthesis = false;
			int currentParameter = 0;
			for (int i = 0; i < currentStatement.size(); ++i) {
				Token token = currentStatement.get(i);
				if (!foundOpeningParenthesis) {
					if (token.kind == TCParserConstants.T_OPEN_PARENTHESES &&
						token.beginColumn == _openingParenthesisXY.x &&
						token.beginLine == _openingParenthesisXY.y) {
						unfinishedParentheses = 1;
						foundOpeningParenthesis = true;
					}
				} else if (token.beginLine > lcp.y ||
						(token.beginLine == lcp.y &&
						 token.beginColumn >= lcp.x)) {
					// We've reached the caret.
					break;
				} else if (token.kind == TCParserConstants.T_OPEN_PARENTHESES) {
					++unfinishedParentheses;
				} else if (token.kind == TCParserConstants.T_CLOSE_PARENTHESES) {
					--unfinishedParentheses;
					if (unfinishedParentheses == 0) {
						// Our opening parenthesis has been closed.
						hidePrototype();
						return;
					}
				} else if (token.kind == TCParserConstants.T_COMMA &&
						unfinishedParentheses == 1) {
					if (token.endLine < lcp.y ||
						(token.endLine == lcp.y &&
						 token.endColumn < lcp.x)) {
						++currentParameter;
					}
				}
			}
			if (!foundOpeningParenthesis) {
				hidePrototype();
				return;
			}

			if (currentParameter != _currentParameter) {
				_currentParameter = currentParameter;
				updateLabelText();
			}
			// The tip follows the caret only when the caret's line changes; moves within a line
			// leave it in place.
			if (_lastLineLocation != lcp.y) {
				_lastLineLocation = lcp.y;
				setPrototypeLocation();
			}
		}

		/**
		 * Any viewport change, such as scrolling, hides the tip instead of moving it.
		 */
		public void stateChanged(ChangeEvent event) {
			hidePrototype();
		}
	}


    /**
     * Inserts a matching closer after a typed (, [, {, ', " or `, and types over a closer that
     * already sits next to the caret. It runs on KEY_TYPED, before the editor inserts the typed
     * character. Closers are therefore inserted later with invokeLater, and typing over works by
     * deleting the next character so that the typed one takes its place. It acts only in an
     * SCEditor whose type does not start with "plain", and never inside a comment.
     */
    private class BracketCompleter implements KeyListener {

        BracketCompleter() {
            _editor.addKeyListener(BracketCompleter.this);
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        /**
         * While the completion list is open this listener receives nothing, because openCompleter
         * removes all of the editor's key listeners.
         */
        public void keyTyped(KeyEvent e) {
            if(!_completeBracketsAndStrings) {
                return;
            }
            if(!(_editor instanceof SCEditor)) {
                return;
            }
            String edType = ((SCEditor)_editor).getEditorType();
            if(edType == null) {
                return;
            }
            if(edType.startsWith("plain")) {
                return;
            }

            int caretPosition = _editor.getCaretPosition();
            SCEditor scEditor = (SCEditor)_editor;
            if(scEditor.isPositionInComment(caretPosition)) {
                return;
            }
            Document doc = _editor.getDocument();
            char ch = e.getKeyChar();

            final String fText;
            if(ch == '(') {
                fText = ")";
            } else if(ch == '[') {
                fText = "]";
            } else if(ch == '{') {
                fText = "}";
            } else {
                fText = null;
            }

            if(fText != null) {
                //
                // Opening bracket
                //

                // If we are not at end of document, then we can only auto-insert
                // if next character is whitespace
                if(caretPosition < doc.getLength()) {
                    try {
                        String nextChar = doc.getText(caretPosition, 1);
                        if(!Character.isWhitespace(nextChar.charAt(0))) {
                            return;
                        }
                    } catch(BadLocationException ble) {
                        return;
                    }
                }

                // Scans the rest of the line. A closer of the same kind that hasMatchingCharacter
                // reports as unmatched will pair with the typed opener, so no closer is added.
                for(int i = caretPosition; i < doc.getLength(); ++i) {
                    try {
                        char nextCh = doc.getText(i,1).charAt(0);
                        if((ch == '(' && nextCh == ')') ||
                           (ch == '[' && nextCh == ']') ||
                           (ch == '{' && nextCh == '}')) {
                            if(!scEditor.hasMatchingCharacter(i)) {
                                return;
                            }
                        }
                        if(nextCh == '\r' || nextCh == '\n') {
                            break;
                        }
                    } catch(BadLocationException ble) {
                        break;
                    }
                }

                // Deferred until the editor has inserted the opener. The closer is inserted at the
                // caret and the caret is put back before it, so typing ( in "f|" gives "f(|)".
                SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                       int caretPosition = _editor.getCaretPosition();
                       Document doc = _editor.getDocument();
                       try {
                           _prototypeToolTip.ignoreCaretEvents(true);

                           doc.insertString(caretPosition, fText, null);
                           _editor.setCaretPosition(caretPosition);

                           _prototypeToolTip.ignoreCaretEvents(false);

                           // A new '(' may start a call, so reopen gets the chance to show the
                           // prototype tip for it; reopen does nothing while a tip is already
                           // showing.
                           if(fText.charAt(0) == ')') {
                               _prototypeToolTip.reopen();
                           }
                       } catch(BadLocationException ble) {
                       }
                   }
                });

            } else {
                boolean closingBracket = true;
                if(ch != ')' && ch != ']' && ch != '}') {
                    closingBracket = false;
                }

                // Typing a closer right before the same closer removes the existing one, provided
                // it has a match, so the net effect is moving over it.
                if(closingBracket) {
                    int caretPosition2 = _editor.getCaretPosition();
                    Document doc2 = _editor.getDocument();
                    if(caretPosition2 < doc2.getLength()) {
                        try {
                            String nextChar = doc2.getText(caretPosition2,1);
                            if(nextChar.charAt(0) == ch &&
                               scEditor.hasMatchingCharacter(caretPosition2)) {
                                doc2.remove(caretPosition2, 1);
                            }
                        } catch(BadLocationException ble)
                        {
                        }
                    }
                } else {
                    if(ch == '\'') {
                        //
                        // Check for string completion
                        //

                        int caretPosition2 = _editor.getCaretPosition();
                        // An unterminated string at the caret is left alone, so the typed quote
                        // closes it.
                        if(scEditor.isPositionInOpenString(caretPosition2)) {
                            return;
                        }

                        // Inside a complete string, a ' typed just before another ' types over it
                        // instead of adding a pair.
                        if(scEditor.isPositionInString(caretPosition2)) {
                            Document doc2 = _editor.getDocument();
                            if(caretPosition2 < doc2.getLength()) {
                                try {
                                    String nextChar = doc2.getText(caretPosition2,1);
                                    if(nextChar.charAt(0) == ch) {
                                        doc2.remove(caretPosition2, 1);
                                    }
                                } catch(BadLocationException ble)
                                {
                                }
                            }
                        } else {
                            //
                            // We're not in a string
                            //

                            // Count apostrophes to determine if we're at the beginning, middle or end
                            // of a string.
                            // If we're in the middle, we don't try quote completion
                            Document doc2 = _editor.getDocument();
                            int apostrophes = 0;
                            for(int i = caretPosition2; i < doc2.getLength(); ++i) {
                                try {
                                    char nextChar = doc2.getText(i,1).charAt(0);
                                    if(nextChar == ch) {
                                        ++apostrophes;
                                    } else if(nextChar == '\r' || nextChar == '\n') {
                                        break;
                                    }
                                } catch(BadLocationException ble) {
                                    break;
                                }
                            }

                            if(apostrophes % 2 != 0) {
                                // We're in the middle, do not insert a matching apostrophe
                                return;
                            }

                            // We're at the beginning or end.  Check if we're on an identifier
                            try {
                                // An identifier-start character or '@' after the caret, or an
                                // identifier character or '@' before it, means the quote touches a
                                // word, so no pair is added.
                                char nextChar = doc2.getText(caretPosition2, 1).charAt(0);
                                if(nextChar == '@' || Character.isJavaIdentifierStart(nextChar)) {
                                   return;
                                }
                                if(caretPosition2 > 0) {
                                    nextChar = doc2.getText(caretPosition2-1, 1).charAt(0);
                                    if(nextChar == '@' || Character.isJavaIdentifierPart(nextChar)) {
                                       return;
                                    }
                                }
                            } catch(BadLocationException ble) {
                                return;
                            }

                            // we're at the beginning or end of a string... complete it
                            SwingUtilities.invokeLater(new Runnable() {
                               public void run() {
                                   int caretPosition2 = _editor.getCaretPosition();
                                   Document doc2 = _editor.getDocument();
                                   try {
                                       doc2.insertString(caretPosition2, "'", null);
                                       _editor.setCaretPosition(caretPosition2);
                                   } catch(BadLocationException ble) {
                                   }
                               }
                            });
                        }
                    } else if(ch == '"' || ch == '`') {
                        // The typed character as a one-character string; it is final so the
                        // deferred insert can use it.
                        final String specialIdentifierQuote = new String(new char[] { ch });

                        //
                        // Check for string completion
                        //
                        int caretPosition2 = _editor.getCaretPosition();
                        Document doc2 = _editor.getDocument();
                        // Check if we're immediately before an identifier quote
                        // character.  If so, jump over it instead of completing
                        // the identifier quote.
                        if(caretPosition2 < doc2.getLength()) {
                            try {
                                String nextChar = doc2.getText(caretPosition2,1);
                                if(nextChar.charAt(0) == ch) {
                                    doc2.remove(caretPosition2, 1);
                                    return;
                                }
                            } catch(BadLocationException ble)
                            {
                            }
                        }

                        // Count identifier string literal quote characters to
                        // determine if we're at the beginning, middle or end
                        // of a string literal.
                        // If we're in the middle, we don't try quote completion.
                        // First, count backwards.
                        int apostrophes = 0;
                        for(int i = caretPosition2 - 1; i >= 0; --i) {
                            try {
                                char prevChar = doc2.getText(i,1).charAt(0);
                                if(prevChar == ch) {
                                    ++apostrophes;
                                } else if(prevChar == '\r' || prevChar == '\n') {
                                    break;
                                }
                            } catch(BadLocationException ble) {
                                break;
                            }
                        }

                        if(apostrophes == 0) {
                            // No identifier quotes before the cursor.  Count identifier
                            // quotes after cursor.
                            for(int i = caretPosition2; i < doc2.getLength(); ++i) {
                                try {
                                    char nextChar = doc2.getText(i,1).charAt(0);
                                    if(nextChar == ch) {
                                        ++apostrophes;
                                    } else if(nextChar == '\r' || nextChar == '\n') {
                                        break;
                                    }
                                } catch(BadLocationException ble) {
                                    break;
                                }
                            }
                        }

                        // Example: in a "x" | two quote characters lie before the caret, an even
                        // count, so a pair may be inserted; in "x| one lies before it, so nothing
                        // is added.
                        if(apostrophes % 2 != 0) {
                            // We're in the middle, do not insert a matching identifier quote
                            return;
                        }

                        // Check if we're on an identifier
                        try {
                            char nextChar = doc2.getText(caretPosition2, 1).charAt(0);
                            if(nextChar == '@' || Character.isJavaIdentifierStart(nextChar)) {
                               return;
                            }
                            if(caretPosition2 > 0) {
                                nextChar = doc2.getText(caretPosition2-1, 1).charAt(0);
                                if(nextChar == '@' || Character.isJavaIdentifierPart(nextChar)) {
                                   return;
                                }
                            }
                        } catch(BadLocationException ble) {
                            return;
                        }

                        // We're at the beginning or end of a string literal.  Complete it.
                        SwingUtilities.invokeLater(new Runnable() {
                           public void run() {
                               int caretPosition2 = _editor.getCaretPosition();
                               Document doc2 = _editor.getDocument();
                               try {
                                   doc2.insertString(caretPosition2, specialIdentifierQuote, null);
                                   _editor.setCaretPosition(caretPosition2);
                               } catch(BadLocationException ble) {
                               }
                           }
                        });
                    }
                }
            }
        }

        void destroy() {
            if(_editor != null) {
                _editor.removeKeyListener(BracketCompleter.this);
            }
        }
    }

    /**
     * Starts the auto-open timer while the user types a name, so the list appears after a pause.
     * It does nothing when _dontOpenAutomatically is set and, like the other helpers, receives no
     * keys while the list is open.
     */
    private class AutomaticOpener implements KeyListener {
        /**
         * Caret offset expected when the timer fires; if the caret has moved elsewhere, the list
         * is not opened.
         */
        private int _caretPosition = -1;

        AutomaticOpener() {
            _editor.addKeyListener(AutomaticOpener.this);
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        void destroy() {
            if(_editor != null) {
                _editor.removeKeyListener(AutomaticOpener.this);
            }
        }

        /**
         * Decides from the typed character and the text before the caret whether the timer should
         * run. Identifier characters, '.', and a backspace accepted by
         * backspaceShouldOpenCompleter are candidates; any other key stops a running timer. Chords
         * with Ctrl, Meta or Alt close an open list instead.
         */
        public void keyTyped(KeyEvent e) {
            if(_dontOpenAutomatically) {
                return;
            }

            // Measured before any other check, so every typed key feeds the average, including one
            // that stops the timer.
            measureTypingSpeed(e);

            if((e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.META_DOWN_MASK | KeyEvent.ALT_DOWN_MASK)) != 0) {
                if(_list != null) {
                    closeCompleter(false);
                }
                return;
            }

            // While the list is showing, its own key handler deals with typing, so no timer is
            // started.
            if(_listDialog != null) {
                return;
            }

            boolean openWindow = false;
            char ch = e.getKeyChar();
            if(!isIdentifierSeparatingCharacter(ch) || ch == '.' || (ch == '\b' && backspaceShouldOpenCompleter())) {
                int caretPosition = _editor.getCaretPosition();

                // At offset 0 there is no preceding text to inspect, so the list is wanted.
                if(caretPosition == 0) {
                    openWindow = true;
                } else if(caretPosition > 0) {
                    if(_editor instanceof SCEditor) {
                        // Only positions that the SCEditor reports as text or keyword qualify.
                        if(!((SCEditor)_editor).isPositionTextOrKeyword(caretPosition)) {
                            return;
                        }
                    }
                    // A letter or digit right after the caret means the user is editing inside a
                    // word, so nothing opens.
                    if(caretPosition < _editor.getDocument().getEndPosition().getOffset()) {
                        try {
                            char chCaret = _editor.getText(caretPosition, 1).charAt(0);
                            if(Character.isLetterOrDigit(chCaret)) {
                                return;
                            }
                        } catch (BadLocationException e1) {
                            return;
                        }
                    }

                    // Only the 512 characters before the caret are examined, and they are then cut
                    // back to the current line.
                    int startPosition = caretPosition - 512;
                    if(startPosition < 0) {
                        startPosition = 0;
                    }
                    int length = caretPosition - startPosition;
                    String txtPreceding = null;
                    try {
                        txtPreceding = _editor.getText(startPosition, length);
                    } catch (BadLocationException e1) {
                        return;
                    }

                    for(int i = txtPreceding.length()-1; i >= 0; --i) {
                        char chPreceding = txtPreceding.charAt(i);
                        if(chPreceding == '\r' || chPreceding == '\n') {
                            txtPreceding = txtPreceding.substring(i+1);
                            break;
                        }
                    }

                    length = txtPreceding.length();
                    if(length == 0) {
                        openWindow = true;
                    } else {
                        // During keyTyped the typed character is not yet in the document, so this
                        // is the character before it. A separator there means this keystroke
                        // starts a new word.
                        char chPreceding = txtPreceding.charAt(length-1);
                        if(isIdentifierSeparatingCharacter(chPreceding)) {
                            // Previous character, immediately before caret, is not a letter/digit.
                            openWindow = true;
                        } else {
                            // Walks the run of letters and digits before the caret; the flag ends
                            // up reflecting the run's leftmost character. A word starting with a
                            // letter therefore opens the list and a number does not: "ab1" opens,
                            // while "1a" and "12" do not.
                            boolean testMe = false;
                            for(int i = length-1; i >= 0; --i) {
                                chPreceding = txtPreceding.charAt(i);
                                if(Character.isLetter(chPreceding)) {
                                    testMe = true;
                                } else if(Character.isDigit(chPreceding)) {
                                    testMe = false;
                                } else {
                                    break;
                                }
                            }

                            if(testMe) {
                                openWindow = true;
                            }
                        }
                    }
                }
                if(openWindow) {
                    // The delay is taken from _autoOpenDelay only when the timer is created; later
                    // adjustments go through setInitialDelay in measureTypingSpeed.
                    if(_autoOpenTimer == null) {
                        _autoOpenTimer = new Timer(_autoOpenDelay, new ActionListener() {
                           public void actionPerformed(ActionEvent aev) {
                               if(_caretPosition == _editor.getCaretPosition()) {
                                   openCompleter(true);
                               }
                           }
                        });
                        _autoOpenTimer.setRepeats(false);
                    }

                    // Restarting on every qualifying keystroke means the list opens only after a
                    // pause at least as long as the delay.
                    _autoOpenTimer.restart();

                    if(e.getKeyChar() != '\b') {
                        _caretPosition = caretPosition+1;  // A character is being inserted
                    } else {
                        _caretPosition = caretPosition;  // A character is being removed (backspace key)
                    }

                } else {
                    if(_autoOpenTimer != null) {
                        if(_autoOpenTimer.isRunning()) {
                            _autoOpenTimer.stop();
                        }
                    }
                }
            } else {
                if(_autoOpenTimer != null) {
                    if(_autoOpenTimer.isRunning()) {
                        _autoOpenTimer.stop();
                    }
                }
            }
        }

        /**
         * Returns true when the character before the caret, the one backspace deletes, belongs to
         * a name and the character at the caret does not, i.e. the caret is at the end of a word.
         * An empty document never qualifies. A character that cannot be read stays 0, which counts
         * as a separator.
         */
        private boolean backspaceShouldOpenCompleter() {
            Document doc = _editor.getDocument();
            if(doc.getLength() == 0) {
                return false;
            }

            int caretPosition = _editor.getCaretPosition();
            char chPreceding = 0;
            if(caretPosition > 0) {
                try {
                    chPreceding = _editor.getText(caretPosition-1, 1).charAt(0);
                } catch (BadLocationException e) {
                }
            }
            
            char chCurrent = 0;
            try {
                chCurrent = _editor.getText(caretPosition, 1).charAt(0);
            } catch (BadLocationException e) {
            }

            if(!isIdentifierSeparatingCharacter(chPreceding) &&
               isIdentifierSeparatingCharacter(chCurrent)) {
                // The character about to be removed (removed by pressing backspace)
                // is a non-separator character, and the character after the
                // caret is a separator character.
                return true;
            }
            return false;
        }

    }

    /**
     * Parameterized constructor, initializes the TextCompleter with TextCompleterClient implementation.
     *
     * @param editor A JEditorPane.
     * @param client A TextCompleterClient.
     */
    public TextCompleter(JEditorPane editor, TextCompleterClient client) {
        _editor = editor;
        _client = client;
        // Reload settings if not done already.
        if(_loadSettings) {
            // Runs once per process because the flag is static; later instances share the settings
            // already loaded.
            loadSettings();
            _loadSettings = false;
        }

        // Both keystrokes are bound on every editor, whatever the locale; getInitiatingKeyStroke
        // only reports which one to advertise.
        InputMap im = editor.getInputMap();
        im.put(DEFAULT_KEY_STROKE, "openTextCompleter");
        im.put(ALT_KEY_STROKE, "openTextCompleter");
        AbstractAction action = new AbstractAction("openTextCompleter") {
            public void actionPerformed(ActionEvent ev) {
                openCompleter();
            }
        };

        editor.getActionMap().put("openTextCompleter", action);

        // Each helper registers itself on the editor in its constructor, so their key listeners
        // are added in this order.
        _automaticOpener = new AutomaticOpener();
        _bracketCompleter = new BracketCompleter();

        // Only an SCEditor gets a prototype tip; for other editors _prototypeToolTip stays null.
        if(_editor instanceof SCEditor) {
            _prototypeToolTip = new PrototypeToolTip();
        }
    }

    /**
     * Returns the key stroke that invokes completion: CTRL+SPACE, or
     * CTRL+SHIFT+SPACE on a Japanese/Chinese/Korean platform.
     */
    public static KeyStroke getInitiatingKeyStroke() {
        // The choice depends only on the JVM's user.language property.
        String lang = System.getProperty("user.language");
        if (lang.equals("ja") || lang.equals("zh") || lang.equals("ko")) {
          return ALT_KEY_STROKE;
        }

        return DEFAULT_KEY_STROKE;
    }

    /**
     * Returns the TextCompleterClient object that was passed into this class.
     * @return TextCompleterClient that this TextCompleter has.
     */
    public TextCompleterClient getTextCompleterClient() {
        return _client;
    }

    /**
     * Package-private switch; once set, it stays on for this instance.
     */
    void enableDBISQLSupport() {
        _enableDBISQLSupport = true;
    }

    /**
     * NO-OP. Needed for backwards compatibility only.
     */
    @Deprecated
    public static void setHelpFolder(String p_folderPath, String p_connectionHintID,
            String p_dialogHintString) {
    }

    /**
     * Brings up the SQL Anywhere help index with the given ID as the target.
     */
    static void updateHelpWindow(String p_ID, Window win) {
        // Load up the help manager, if not already done.
        if (_helpManager == null) {
            // The help manager is shared by all instances and created on first use; destroy
            // releases it.
            _helpManager = new SAHelpManager();
        }
        _helpManager.showHelpIndex(p_ID, win);
    }

    /**
     * Returns the Help IDs to use for the given SQL keyword, name, or statement.
     */
    static String[] getHelpIDForSQL(String p_sql) {
        // Load up the help manager, if not already done.
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        return _helpManager.getHelpIDForSQL(p_sql);
    }

    /**
     * Sets the options using the given integer value, with all options specified.
     *
     * @param val Represents the new option values
     */
    public static void setSettings(int val) {
        // 0x7FFF is SETTINGS_MASK, so the bracket and string option is also taken from val.
        setSettings(val, 0x7FFF);
    }

    /**
     * Sets the options using the given integer value.
     * Only the bracket/string completion option honours the mask.
     *
     * @param val Represents the new option values
     * @param mask The specified options
     */
    private static void setSettings(int val, int mask) {
        // Only the automatic-opening, single-match, system-object, quoting, owner-name, tool-tip,
        // Enter and bracket bits are read. The table, procedure, column, BIF and method bits are
        // not, so those defaults change only through their own setters.
        _dontOpenAutomatically = (val & 0x0400) != 0;
        _completeIfSingleMatch = (val & 0x0020) != 0;
  
        _defShowSystemObjects = (val & 0x0010) != 0;
        _quoteNames = (val & 0x0040) != 0;
        _defShowOwnerNames = (val & 0x0080) != 0;
        _showToolTips = (val & 0x0100) != 0;
        _showSQLKeywords = true;
        _showSchemas = true;
        // The Enter bit is inverted: a set ENTER_KEY_DOESNT_SELECT_TEXT bit means Enter does not
        // select.
        _enterKeySelectsText = (val & 0x1000) == 0;
        // Only this option honours the mask. A file without a Mask entry (mask 8191) leaves
        // bracket completion at the default just applied, which is on.
        if((mask & 0x2000) != 0) {
            _completeBracketsAndStrings = (val & 0x2000) != 0;
        }

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns a non-negative integer value representing the options.
     * See setSettings for the bitflag values.
     */
    public static int getSettings() {
        // Each flag is added at most once, so the sum equals the bitwise OR. With the field
        // initial values, before loadSettings runs, the result is 1+2+4+8+128+256+2048+8192+16384
        // = 27023; the method bit 512 is never set here.
        int val = 0;
        if (_defShowTablesAndViews) {
            val += 0x0001; // default to show tables
        }
        if (_defShowColumns) {
            val += 0x0004; //default to show columns
        }
        if (_defShowProcedures) {
            val += 0x0002; //default to show procedures
        }
        if (_defShowBIFs) {
            val += 0x0008; //default to show functions
        }
        if (_defShowSystemObjects) {
            val += 0x0010; //default to show system objects
        }
        if (_showSQLKeywords) {
            val += 0x0800; //default to show SQL keywords
        }
        if (_showSchemas) {
            val += 0x4000; //default to show schemas
        }
        if (_quoteNames) {
            val += 0x0040; //default to quote names
        }
        if (_defShowOwnerNames) {
            val += 0x0080; //default to show owner names
        }
        if (_showToolTips) {
            val += 0x0100; //default to rich tool tips
        }
        if (_completeIfSingleMatch) {
            val += 0x0020; //default to complete automatically if only one match
        }
        if (_completeBracketsAndStrings) {
            val += 0x2000; //default to complete brackets/quotes automatically
        }
        if (_dontOpenAutomatically) {
            val += 0x0400; //default to not open automatically
        }
        if (!_enterKeySelectsText) {
            val += 0x1000; //ENTER key does not select text
        }

        return val;
    }

    /**
     * Save the default options into the settings file.
     */
    public static void saveSettings() {
        BufferedOutputStream stream = null;
        
        // Stores the packed settings and the full mask as a properties file, then limits the
        // file's access to the current user. Write errors are ignored, and _saveSettings is
        // cleared even when the write fails.
        Properties props = new Properties();
        props.setProperty("Settings", Integer.toString(getSettings()));
        props.setProperty("Mask", Integer.toString(0x7FFF));
        try {
            File propertiesFile = new File(getSettingsFileName());
            stream = new BufferedOutputStream(new FileOutputStream(propertiesFile));
            props.store(stream, "");
            FileUtil.limitAccessToCurrentUser(propertiesFile);
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        _saveSettings = false;
    }

    /**
     * Load the default options from the settings file.
     */
    public static void loadSettings() {
        BufferedInputStream stream = null;
        // Defaults are applied first, so a missing or unreadable file, or an unparsable Settings
        // value, leaves them in effect. 0x6B0F equals DEFAULT_SETTINGS.
        setSettings(0x6B0F); // set all default
        Properties props = new Properties();
        try {
            stream = new BufferedInputStream(new FileInputStream(getSettingsFileName()));
            props.load(stream);
            String cnnProps = props.getProperty("Mask");
            // A file without a Mask entry gets LEGACY_SETTINGS_MASK. An unparsable mask counts as
            // the full mask, and larger values are clamped to it.
            int mask = 8191;
            if (cnnProps != null && !cnnProps.isEmpty()) {
                try {
                    mask = Integer.parseInt(cnnProps);
                    if (mask > 32767) {
                        mask = 32767;
                    }
                } catch (NumberFormatException e) {
                    mask = 32767;
                }
            }
            cnnProps = props.getProperty("Settings"); //$NON-NLS-1$
            if (cnnProps != null && cnnProps.length() != 0) {
                try {
                    setSettings(Integer.parseInt(cnnProps), mask);
                } catch (NumberFormatException e) {
                }
            }
        } catch (FileNotFoundException e1) {
        } catch (IOException e1) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                }
            }
        }

        // Loading is not a change, so nothing is marked for saving, even though setSettings set
        // the flag.
        _saveSettings = false;
    }
    
    /**
     * Get the file name of the file containing the stored settings
     */
    protected static String getSettingsFileName() {
        // The name is the configuration directory's path followed directly by ".textCompleter16",
        // with nothing added between them.
        StringBuffer fileName = new StringBuffer(256);
        fileName.append(Platform.getUserConfigurationDirectory(null));
        fileName.append(".textCompleter"); //$NON-NLS-1$
        fileName.append(Integer.toString(16));
        return fileName.toString();
    }

    /**
     * Returns whether or not to show tables and views by default
     * @return boolean
     */
    static boolean getShowTablesAndViews() {
        return _defShowTablesAndViews;
    }

    /**
     * Sets whether or not to show tables and views by default
     * @param val The new value
     */
    static void setShowTablesAndViews(boolean val) {
        // Each static setter changes a default shared by all instances and marks the settings to
        // be saved by destroy.
        _defShowTablesAndViews = val;

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns whether or not to show procedures by default
     * @return boolean
     */
    static boolean getShowProcedures() {
        return _defShowProcedures;
    }

    /**
     * Sets whether or not to show procedures by default
     * @param val The new value
     */
    static void setShowProcedures(boolean val) {
        _defShowProcedures = val;

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns whether or not to show columns by default
     * @return boolean
     */
    static boolean getShowColumns() {
        return _defShowColumns;
    }


    static void setShowColumns(boolean v) {
        _defShowColumns = v;
        _saveSettings = true;
    }


    static boolean getShowBIFs() {
        return _defShowBIFs;
    }


    static void setShowBIFs(boolean v) {
        _defShowBIFs = v;
        _saveSettings = true;
    }


    static boolean getShowSystemObjects() {
        return _defShowSystemObjects;
    }


    static void setShowSystemObjects(boolean v) {
        _defShowSystemObjects = v;
        _saveSettings = true;
    }


    static boolean getQuoteNames() {
        return _quoteNames;
    }


    static void setQuoteNames(boolean q) {
        _quoteNames = q;
        _saveSettings = true;
    }


    static boolean getShowOwnerNames() {
        return _defShowOwnerNames;
    }


    static void setShowOwnerNames(boolean v) {
        _defShowOwnerNames = v;
        _saveSettings = true;
    }


    static boolean getCompleteIfSingleMatch() {
        return _completeIfSingleMatch;
    }


    static void setCompleteIfSingleMatch(boolean c) {
        _completeIfSingleMatch = c;
        _saveSettings = true;
    }


    static boolean getCompleteBracketsAndStrings() {
        return _completeBracketsAndStrings;
    }


    static void setCompleteBracketsAndStrings(boolean c) {
        _completeBracketsAndStrings = c;
        _saveSettings = true;
    }


    static boolean getDontOpenAutomatically() {
        return _dontOpenAutomatically;
    }


    static void setDontOpenAutomatically(boolean d) {
        _dontOpenAutomatically = d;
        _saveSettings = true;
    }


    /**
     * True while the list panel exists or the prototype tip is showing.
     */
    boolean isCompleterOpen() {
        return ((_listDialog != null) || _prototypeToolTip._isShowing);
    }


    /**
     * Tears down the list UI: hides the prototype tip, removes the panel from its parent, closes
     * the list and drops both cached lists. It also undoes a Ctrl+letter type override and removes
     * the menu listeners. closeCompleter(boolean) removes the document, editor, window and list
     * listeners before calling this.
     */
    private void closeCompleter() {
        if (_prototypeToolTip != null) {
            _prototypeToolTip.hidePrototype();
        }

        if (_listDialog != null) {
            Container c = _listDialog.getParent();
            if (c != null) {
                c.remove(_listDialog);
                c.validate();
                c.repaint();
            }

            _listDialog = null;
        }

        if (_list != null) {
            _list.close();
            _list.removeKeyListener(this);
            _list = null;
        }

        _smartListData = _fullListData = null;

        // Closing the list also restores the settings saved before a Ctrl+letter override.
        if (_userTypeOverrideInEffect != 0) {
            _userTypeOverrideInEffect = 0;
            setSettings(_settingsBeforeOverride);
        }

        if ((_menuListener != null) && (_parentFrameMenus != null)) {
            for (JMenu jm : _parentFrameMenus) {
                jm.removeMenuListener(_menuListener);
            }

            _menuListener = null;
            _parentFrameMenus = null;
        }
    }


    /**
     * Detaches every helper, closes the list, saves changed settings, releases the help manager
     * and stops the timer. The editor reference is cleared last because the helpers' destroy
     * methods use it.
     */
    public void destroy() {
        if (_bracketCompleter != null) {
            _bracketCompleter.destroy();
            _bracketCompleter = null;
        }

        if (_prototypeToolTip != null) {
            _prototypeToolTip.destroy();
            _prototypeToolTip = null;
        }

        closeCompleter();
        
        if (_saveSettings) {
            saveSettings();
        }

        // The help manager is static, so this releases it for every instance; the next help
        // request creates a new one.
        if (_helpManager != null) {
            _helpManager.releaseResources();
            _helpManager = null;
        }

        if (_autoOpenTimer != null) {
            _autoOpenTimer.stop();
            _autoOpenTimer = null;
        }

        if (_automaticOpener != null) {
            _automaticOpener.destroy();
            _automaticOpener = null;
        }
        _editor = null;
    }


    private String getEditorText() {
        // Default form: the word directly before the caret, which ends at whitespace, dots and any
        // other non-name character.
        return getEditorText(true, true);
    }


    /**
     * Returns the name-like text directly before the caret, from at most 512 characters back, or
     * null at offset 0. The scan runs backwards over Java identifier characters and characters at
     * or above U+E000, excluding double quotes. When allowWhitespace is false, whitespace is also
     * kept, and when allowDot is false, dots are kept. Example: with "where emp.na|" the default
     * form returns "na" and allowDot=false returns "emp.na". If every character in the window
     * belongs to the word, the whole window is returned.
     */
    private String getEditorText(boolean allowWhitespace,
            boolean allowDot) {
        _quotePrecedesText = false;

        String text = null;
        int currentDot = _editor.getCaretPosition();

        if (currentDot > 0) {
            int startOfLine = currentDot - 512;

            if (startOfLine < 0) {
                startOfLine = 0;
            }

            int length = currentDot - startOfLine;

            try {
                text = _editor.getText(startOfLine, length);
                String origText = text;

                if (text.length() > 0) {
                    //Remove everything but the word that directly
                    //  precedes the caret
                    for (int i = text.length() - 1; i >= 0; i--) {
                        char c = text.charAt(i);

                        if (((!allowWhitespace) && Character.isWhitespace(c))
                                || ((!allowDot) && (c == '.'))
                                || ((Character.isJavaIdentifierPart(c) ||
                                        (c >= 0xE000)) &&
                                        (c != '"'))) {
                            continue;
                        }

                        // The word is the text after the character that ended the scan.
                        text = text.substring(i + 1);

                        // Counts double quotes from the start of the word's line up to and
                        // including the character that ended the scan; an odd count means the word
                        // follows an unclosed quote. Example: for select "emp| the scan ends at
                        // the quote itself, the count is 1, and _quotePrecedesText becomes true.
                        int idx = origText.lastIndexOf('\n', i);
                        if (idx == -1) {
                            idx = 0;
                        }

                        boolean quotePrecedesText = false;

                        while (idx <= i) {
                            if (origText.charAt(idx) == '\"') {
                                quotePrecedesText = !quotePrecedesText;
                            }

                            ++idx;
                        }

                        _quotePrecedesText = quotePrecedesText;
                        break;
                    }
                }
            }
            catch (javax.swing.text.BadLocationException e) {
            }
        }

        return text;
    }


    void openCompleter() {
        openCompleter(false);
    }


    /**
     * Builds and shows the list. An automatic open is dropped when the only entry is the no-match
     * item or equals the typed word. A manual open with COMPLETE_IF_SINGLE_MATCH inserts a single
     * real match directly. Otherwise the panel goes on the popup layer of the editor's JFrame or
     * JDialog below the caret, the best match is selected, and listeners are attached to the
     * document, editor, list, window, menus and any card or tab ancestors, so that edits refresh
     * the list and focus or visibility changes close it.
     */
    void openCompleter(boolean automatic) {
        JFrame frame = null;

        if (_listDialog != null) {
            return;
        }

        // Per-instance flags restart from the static defaults on every open, discarding any
        // Ctrl+letter filter from the last session.
        _showTables = _defShowTablesAndViews;
        _showViews = _defShowTablesAndViews;
        _showProcedures = _defShowProcedures;
        _showColumns = _defShowColumns;
        _showBIFs = _defShowBIFs;
        _showSystemObjects = _defShowSystemObjects;
        _showOwnerNames = _defShowOwnerNames;
        _showFullList = false;

        // The list component is reused across opens until closeCompleter drops it.
        if (_list == null) {
            _list = new TextCompletionList(_showToolTips);
            _list.addKeyListener(this);
        }

        setListData();

        //Don't open automatically when the only entry is the "no matches"
        //  item or the text that has already been typed
        if (automatic && (_list.getModel().getSize() == 1)) {
            String editorText = getEditorText();
            if (editorText != null) {
                editorText = editorText.trim();
            }

            Object item = _list.getModel().getElementAt(0);
            if ((item instanceof NoMatchesTextCompletionListItem)
                    || item.toString().equalsIgnoreCase(editorText)) {
                _fullListData = null;
                _smartListData = null;
                return;
            }
        }

        // Single-match completion applies only to manual opens. The typed suffix is selected and
        // replaced by the qualified name, and no list is shown.
        if ((!automatic) && _completeIfSingleMatch
                && (_list.getModel().getSize() == 1)) {
            TextCompletionListItem item = _list.getModel().getElementAt(0);

            if (!(item instanceof NoMatchesTextCompletionListItem)) {
                String qualifiedText = getQualifiedItemText(item,
                        _list.getModel());
                String suffix = getReplacableSuffix(item);
                int start = _editor.getCaretPosition() - suffix.length();
                _editor.moveCaretPosition(start);
                _editor.replaceSelection(qualifiedText);
                _smartListData = null;
                _fullListData = null;
                return;
            }
        }

        if (_prototypeToolTip != null) {
            _prototypeToolTip.hidePrototype();
        }

        Window window = (Window) SwingUtilities.getAncestorOfClass(
                Window.class, _editor);
        if (window == null) {
            return;
        }

        JRootPane rootPane;
        if (window instanceof JFrame) {
            frame = (JFrame) window;
            rootPane = frame.getRootPane();
        } else {
            // Only JFrame and JDialog windows provide the root pane used here; any other window
            // leaves the list unshown.
            if (!(window instanceof JDialog)) {
                return;
            }
            rootPane = ((JDialog) window).getRootPane();
        }

        JScrollPane scrollPane = new JScrollPane(_list,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        _listDialog = new JPanel(new GridBagLayout());
        _listDialog.setName("TextCompleterDialog");
        _listDialog.add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The panel gets its preferred size directly because the layered pane does not lay out its
        // children.
        _listDialog.setSize(scrollPane.getPreferredSize());
        rootPane.getLayeredPane().add(_listDialog, JLayeredPane.POPUP_LAYER);

        setListDialogPosition();
        selectListItemFromEditorText();

        _editor.getDocument().addDocumentListener(this);
        _editor.addMouseListener(this);
        _list.addMouseListener(this);
        window.addWindowListener(this);
        window.addComponentListener(this);

        //Take over the editor's key handling while the list is open
        _editorListeners = _editor.getKeyListeners();
        // All editor key listeners are removed, including the three helpers', so only this class
        // sees keys while the list is open; closeCompleter(boolean) puts them back.
        for (int i = 0; i < _editorListeners.length; i++) {
            _editor.removeKeyListener(_editorListeners[i]);
        }
        _editor.addKeyListener(this);
        // Focus returns to the editor, so typing continues there while the list is visible.
        _editor.requestFocusInWindow();

        if (frame != null) {
            _parentFrameMenus = new ArrayList<JMenu>();
            // Selecting any menu of the frame closes the list without inserting.
            _menuListener = new MenuListener() {
                @Override
                public void menuCanceled(MenuEvent event) {
                }

                @Override
                public void menuDeselected(MenuEvent event) {
                }

                @Override
                public void menuSelected(MenuEvent event) {
                    TextCompleter.this.closeCompleter(false);
                }
            };

            JMenuBar menuBar = frame.getJMenuBar();
            if (menuBar != null) {
                int menuCount = menuBar.getMenuCount();
                for (int i = 0; i < menuCount; i++) {
                    JMenu jm = menuBar.getMenu(i);
                    jm.addMenuListener(_menuListener);
                    _parentFrameMenus.add(jm);
                }
            }
        }

        //Close the completer when the editor is hidden by a card or tab switch
        ComponentAdapter hiddenListener = new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent event) {
                if ((TextCompleter.this._editor != null)
                        && !TextCompleter.this._editor.isShowing()) {
                    TextCompleter.this.closeCompleter(false);
                }
            }
        };

        Container parent;
        // Walks up from the editor's parent. Wherever an ancestor lays out its children with a
        // CardLayout or a tabbed-pane layout, the child on this path gets the listener, because
        // switching cards or tabs hides that child rather than the editor.
        for (Container child = _editor.getParent(); child != null;
                child = parent) {
            parent = child.getParent();
            if (parent == null) {
                break;
            }

            LayoutManager layout = parent.getLayout();
            if ((layout != null) && ((layout instanceof CardLayout)
                    || (layout instanceof BasicTabbedPaneUI.TabbedPaneLayout)
                    || (layout instanceof MetalTabbedPaneUI.TabbedPaneLayout)
                    || layout.getClass().getName().equals(
                            "javax.swing.plaf.basic.BasicTabbedPaneUI.TabbedPaneScrollLayout"))) {
                child.addComponentListener(hiddenListener);
            }
        }
    }


    /**
     * Loads the cached array for the current mode, building it first if it is null, and keeps the
     * previous selection when the new data contains an equal item. Clearing _smartListData before
     * the call forces a rebuild for the current caret position.
     */
    private void setListData() {
        Object selectedValue = _list.getSelectedValue();

        if (_showFullList) {
            if (_fullListData == null) {
                buildFullListData();
            }
            _list.setListData(_fullListData);
        } else {
            if (_smartListData == null) {
                buildSmartListData();
            }
            _list.setListData(_smartListData);
        }

        if ((selectedValue != null)
                && !(selectedValue instanceof NoMatchesTextCompletionListItem)) {
            _list.setSelectedValue(selectedValue, true);
        }
    }


    //Returns the caret column in x and the caret line in y, both 1-based
    private Point getCaretLineAndColumn() {
        Point caretLineAndColumn;

        if (_editor instanceof SCEditor) {
            caretLineAndColumn = ((SCEditor) _editor).getCaretLineAndColumn();
        } else {
            int caretPosition = _editor.getCaretPosition();
            try {
                Rectangle r = _editor.modelToView(caretPosition);
                int lineHeight = _editor.getFontMetrics(
                        _editor.getFont()).getHeight();
                int line = r.y / lineHeight + 1;
                int column = caretPosition
                        - _editor.viewToModel(new Point(0, r.y)) + 1;
                caretLineAndColumn = new Point(column, line);
            }
            catch (BadLocationException e) {
                caretLineAndColumn = null;
            }
        }

        return caretLineAndColumn;
    }


    //Replaces tabs with spaces according to the editor's tab size
    private void expandTabs(StringBuilder buffer) {
        // Replaces each tab in place with spaces up to the next tab stop, counting columns from 0
        // and resetting them at line breaks; a tab size of 8 leaves the buffer unchanged. Example
        // with size 4: a tab at column 2 becomes (2+4)/4*4-2 = 2 spaces, reaching column 4.
        if (!(_editor instanceof SCEditor)) {
            return;
        }

        int tabSize = ((SCEditor) _editor).getTabSize();
        if (tabSize == 8) {
            return;
        }

        char[] spaces = new char[tabSize];
        Arrays.fill(spaces, ' ');

        int idx = 0;
        int column = 0;

        while (idx < buffer.length()) {
            char c = buffer.charAt(idx);

            if ((c != '\r') && (c != '\n')) {
                if (c != '\t') {
                    column++;
                    idx++;
                    continue;
                }

                int count = (column + tabSize) / tabSize * tabSize - column;
                buffer.deleteCharAt(idx);
                buffer.insert(idx, spaces, 0, count);
                idx += count;
                column += count;
                continue;
            }

            column = 0;
            idx++;
        }
    }


    //Returns the tokens of the statement that contains the given
    //  position (x = column, y = line)
    private ArrayList<Token> getCurrentStatement(Point caretLineAndColumn) {
        // Tokenizes the whole editor text and returns the tokens of the statement the caret is in.
        // ';', THEN, BEGIN, END and end of input separate statements. Tokens are gathered until
        // one reaches the caret, and the next separator then ends the statement; a separator met
        // before that clears what was gathered. Afterwards, enclosing parentheses that match each
        // other and leading '(' tokens without a match are dropped, using the SCEditor's bracket
        // matching. A lexer error returns whatever was gathered so far.
        boolean caretReached = false;
        int column = caretLineAndColumn.x;
        int line = caretLineAndColumn.y;
        ArrayList<Token> tokens = new ArrayList<Token>();

        try {
            StringBuilder buffer = new StringBuilder(_editor.getText());
            // Two spaces are appended; an unterminated quote can run over them, which the trim
            // further down undoes.
            buffer.append("  ");
            expandTabs(buffer);

            StringReader reader = new StringReader(buffer.toString());
            UCode_CharStream stream = new UCode_CharStream(reader, 1, 1);
            TCParserTokenManager tokenManager = new TCParserTokenManager(stream);
            System.currentTimeMillis();

            while (true) {
                Token nextToken = tokenManager.getNextToken();

                if ((nextToken.kind != TCParserConstants.EOF) && (nextToken.kind != TCParserConstants.T_SEMICOLON)
                        && (nextToken.kind != TCParserConstants.T_THEN) && (nextToken.kind != TCParserConstants.T_BEGIN)
                        && (nextToken.kind != TCParserConstants.T_END)) {
                    if (!caretReached) {
                        // A token reaches the caret when it begins on a later line, or on the
                        // caret's line with its end column at or past column-1, the character just
                        // before the caret. Example: with "select" in columns 2..7 and the caret
                        // at column 8, endColumn 7 >= 7, so the caret is reached.
                        caretReached = !((nextToken.beginLine <= line)
                                && ((nextToken.beginLine != line)
                                        || (nextToken.endColumn < column - 1)));
                    }

                    //Join adjacent "grou" and "p" tokens into "group"
                    if (tokens.size() >= 1) {
                        Token last = tokens.get(tokens.size() - 1);
                        if ((last.kind == TCParserConstants.T_IDENTIFIER) && (nextToken.kind == TCParserConstants.T_IDENTIFIER)
                                && (last.endLine == nextToken.beginLine)
                                && (last.endColumn + 1 == nextToken.beginColumn)
                                && last.image.equalsIgnoreCase("grou")
                                && nextToken.image.equalsIgnoreCase("p")
                                && (nextToken.specialToken == null)) {
                            last.image = last.image + nextToken.image;
                            continue;
                        }
                    }

                    tokens.add(nextToken);
                    continue;
                }

                // A separator's attached special token that spans the caret also counts as
                // reaching it.
                if (!caretReached && (nextToken.specialToken != null)) {
                    caretReached = !((nextToken.specialToken.beginLine <= line)
                            && ((nextToken.specialToken.endLine != line)
                                    || (nextToken.specialToken.endColumn < column - 1)));
                }

                // A THEN, BEGIN or END token whose text the caret is inside or directly after also
                // counts as reaching the caret.
                if (!caretReached && ((nextToken.kind == TCParserConstants.T_THEN)
                        || (nextToken.kind == TCParserConstants.T_BEGIN) || (nextToken.kind == TCParserConstants.T_END))
                        && (nextToken.endLine == line)
                        && (nextToken.beginColumn < column)
                        && (column - 1 <= nextToken.endColumn)) {
                    caretReached = true;
                }

                // When the caret is reached at a separator and nothing was gathered, the separator
                // is returned alone, so callers still get a token to inspect.
                if (caretReached) {
                    if (tokens.isEmpty()) {
                        tokens.add(nextToken);
                    }
                    break;
                }

                // A separator before the caret ends an earlier statement, so its tokens are
                // discarded.
                tokens.clear();

                if (nextToken.kind == TCParserConstants.EOF) {
                    break;
                }
            }

            if (tokens.size() > 0) {
                Token last = tokens.get(tokens.size() - 1);
                // An unterminated quote can run over the two appended spaces; trimming moves its
                // end column back to its last real character.
                if ((last.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING) || (last.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER)) {
                    String trimmed = last.image.trim();
                    int removed = last.image.length() - trimmed.length();
                    last.image = trimmed;
                    last.endColumn -= removed;
                }

                Token first = tokens.get(0);
                // A caret before the first token lies in the whitespace ahead of the statement, so
                // no statement is returned.
                if ((line < first.beginLine)
                        || ((first.beginLine == line) && (column < first.beginColumn))) {
                    tokens.clear();
                }
            }

            System.currentTimeMillis();
            reader.close();
        }
        catch (TokenMgrError e) {
        }

        if (tokens.size() > 0) {
            Token first;

            //Strip matching parentheses that enclose the whole statement
            while (true) {
                first = tokens.get(0);
                Token last = tokens.get(tokens.size() - 1);

                if ((first.kind != TCParserConstants.T_OPEN_PARENTHESES) || (last.kind != TCParserConstants.T_CLOSE_PARENTHESES)) {
                    break;
                }

                // Both ends are removed only if they are a pair: the match of the first '(' must
                // be the offset of the last ')'. Example: "(select 1)" loses both, while "(a) +
                // (b)" keeps them because the first '(' matches the ')' after a.
                int dot = getDot(first.beginLine, first.beginColumn);
                try {
                    int matchingPosition = ((SCEditor) _editor)
                            .getMatchingCharacterPosition(dot);
                    if ((matchingPosition != -1)
                            && (matchingPosition == getDot(last.endLine, last.endColumn))) {
                        tokens.remove(tokens.size() - 1);
                        tokens.remove(0);
                        if (!tokens.isEmpty()) {
                            continue;
                        }
                    }
                }
                catch (BadLocationException e) {
                }

                break;
            }

            //Drop leading open parentheses that have no match
            while (!tokens.isEmpty() && ((first = tokens.get(0)).kind == TCParserConstants.T_OPEN_PARENTHESES)) {
                int dot = getDot(first.beginLine, first.beginColumn);
                try {
                    if (((SCEditor) _editor).getMatchingCharacterPosition(dot) != -1) {
                        break;
                    }

                    tokens.remove(0);
                }
                catch (BadLocationException e) {
                    break;
                }
            }
        }

        return tokens;
    }


    /**
     * Lists statements that can start or continue the text before the caret. The tokens up to the
     * caret are joined with single spaces into a prefix, which the client matches against its
     * statement names. When whitespace separates the caret from the last token and a statement
     * equals the prefix exactly, keywords for that statement are offered instead. With DBISQL
     * support, the ISQLStatements entries that start with the prefix are added. Returns null when
     * nothing matches.
     */
    private ArrayList<TextCompletionListItem> buildListForNewStatement(
            ArrayList<Token> tokens, int line, int column) {
        ArrayList<TextCompletionListItem> items = null;
        int lastTokenBeforeCaret = -1;

        for (int i = 0; i < tokens.size(); i++) {
            Token token = tokens.get(i);

            // lastTokenBeforeCaret ends as the last token ending at or before the caret column;
            // the loop stops at the first token that starts after the caret.
            if ((token.endLine < line)
                    || ((token.endLine == line) && (token.endColumn <= column))) {
                lastTokenBeforeCaret = i;
            }

            if ((token.beginLine > line)
                    || ((token.beginLine == line) && (token.beginColumn > column))) {
                break;
            }
        }

        //false when the caret directly follows the last token
        boolean precedingTokenComplete = true;
        if ((lastTokenBeforeCaret != -1)
                && (tokens.get(lastTokenBeforeCaret).endColumn + 1 == column)) {
            precedingTokenComplete = false;
        }

        Vector statements = new Vector();
        Vector statementTypes = new Vector();

        String prefix;
        if (lastTokenBeforeCaret != -1) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i <= lastTokenBeforeCaret; i++) {
                if (i > 0) {
                    buffer.append(' ');
                }
                buffer.append(tokens.get(i));
            }
            prefix = buffer.toString();
        } else {
            prefix = null;
        }

        _client.getSQLStatements(prefix, statements, statementTypes);

        if (!statements.isEmpty()) {
            items = new ArrayList<TextCompletionListItem>();

            for (int i = 0; i < statements.size(); i++) {
                String statement = (String) statements.get(i);

                // Example: after the tokens DROP and TABLE followed by a space, a statement equal
                // to the prefix yields that statement's keywords, while a caret directly after
                // TABLE still lists the statements themselves.
                if (precedingTokenComplete && statement.equalsIgnoreCase(prefix)) {
                    addSQLKeywordsToCompletionList(prefix, items, "");
                } else {
                    items.add(new TextCompletionListItem(
                            (String) statements.get(i),
                            ((Integer) statementTypes.get(i)).intValue()));
                }
            }
        }

        if (_enableDBISQLSupport) {
            for (int i = 0; i < ISQLStatements.length; i++) {
                // regionMatches compares the prefix's length of each entry, ignoring case; a null
                // prefix accepts every entry, and a prefix longer than an entry rejects it.
                if ((prefix == null) || prefix.regionMatches(true, 0,
                        ISQLStatements[i], 0, prefix.length())) {
                    if (items == null) {
                        items = new ArrayList<TextCompletionListItem>();
                    }

                    if (precedingTokenComplete
                            && ISQLStatements[i].equalsIgnoreCase(prefix)) {
                        addSQLKeywordsToCompletionList(prefix, items, "");
                    } else {
                        items.add(new ISQLStatementTextCompletionListItem(
                                ISQLStatements[i], 0));
                    }
                }
            }
        }

        return items;
    }


    /**
     * DBISQL-only statements. buildListForNewStatement offers them when support is enabled and
     * turns them into ISQLStatementTextCompletionListItem entries.
     */
    private static String[] ISQLStatements = { 
        "CLEAR",
        "CONFIGURE",
        "CONNECT",
        "CONNECT USING",
        "DISCONNECT",
        "DESCRIBE CONNECTION",
        "DESCRIBE INDEX FOR TABLE",
        "DESCRIBE PROCEDURE",
        "DESCRIBE TABLE",
        "EXIT",
        "HELP",
        "INPUT INTO",
        "INPUT USING",
        "OUTPUT TO",
        "OUTPUT USING",
        "PARAMETERS",
        "READ",
        "SET CONNECTION",
        "START LOGGING",
        "START SERVER",
        "STOP LOGGING",
        "SYSTEM"
    };

    /**
     * Dispatches on the statement's first token to a builder for SELECT, INSERT, UPDATE, DELETE,
     * DESCRIBE, CALL, DROP TABLE, VIEW, PROCEDURE or FUNCTION, CREATE VIEW, other CREATE
     * statements, and the DBISQL statements. An empty statement, or a caret right after the first
     * word, gets the new-statement list. Unrecognized statements of at most four tokens get it
     * too; longer ones return null, so buildSmartListData falls back to its generic list. Results
     * with more than one item are sorted.
     */
    private ArrayList<TextCompletionListItem> buildListGivenContext(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;

        if (tokenList.isEmpty()) {
            listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
        } else {
            Token firstToken = tokenList.get(0);
            // A caret right after the first word means that word is still being typed, so
            // statement names are listed.
            if (lastKeystrokeLocation.y == firstToken.beginLine && lastKeystrokeLocation.x == (firstToken.endColumn+1)) {
                listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                if (listItems != null) Collections.sort(listItems);
                return listItems;
            } else if (firstToken.kind == TCParserConstants.T_SELECT) {
                // handle regular select statement
                listItems = buildListForSelect(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == TCParserConstants.T_INSERT) {
                // handle regular insert statement
                listItems = buildListForInsert(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == TCParserConstants.T_UPDATE) {
                // handle regular update statement
                listItems = buildListForUpdate(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == TCParserConstants.T_DELETE) {
                // handle regular delete statement
                listItems = buildListForDelete(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == TCParserConstants.T_DESCRIBE) {
                // handle describe statement
                listItems = buildListForDescribe(tokenList, lastKeystrokeLocation);
            } else if (firstToken.kind == TCParserConstants.T_CALL) {
                // handle call statement
                listItems = buildListForCall(tokenList, lastKeystrokeLocation);
            } 
            else if ( (tokenList.size() >= 2) && (firstToken.kind == TCParserConstants.T_DROP) ) {
                // handle drop statements
                Token secondToken   = tokenList.get(1);
                if (secondToken.kind == TCParserConstants.T_TABLE) {
                    listItems = buildListForDropTable(tokenList, lastKeystrokeLocation);
                }
                else
                if (   (secondToken.kind == TCParserConstants.T_VIEW) 
                    || ( (tokenList.size() >= 3) && (secondToken.kind == TCParserConstants.T_MATERIALIZED) && tokenList.get(2).kind == TCParserConstants.T_VIEW) )
                {
                    listItems = buildListForDropView(tokenList, lastKeystrokeLocation);
                }
                else
                if (secondToken.kind == TCParserConstants.T_PROCEDURE || secondToken.kind == TCParserConstants.T_FUNCTION)
                {
                    listItems = buildListForDropProcedureOrFunction(tokenList, lastKeystrokeLocation);
                }
                else
                {
                    listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                }
            }
            else
            if ((tokenList.size() >= 2) && (firstToken.kind == TCParserConstants.T_CREATE && tokenList.get(1).kind == TCParserConstants.T_VIEW) ||
                (tokenList.size() >= 4) && (firstToken.kind == TCParserConstants.T_CREATE && tokenList.get(1).kind == TCParserConstants.T_OR && tokenList.get(2).kind == TCParserConstants.T_REPLACE && tokenList.get(3).kind == TCParserConstants.T_VIEW) ||
                (tokenList.size() >= 3) && (firstToken.kind == TCParserConstants.T_CREATE && tokenList.get(1).kind == TCParserConstants.T_MATERIALIZED && tokenList.get(2).kind == TCParserConstants.T_VIEW))
            {
                // handle create view statements
                listItems = buildListForCreateView(tokenList, lastKeystrokeLocation);
            }
			else if ((tokenList.size() > 2) && (firstToken.kind == TCParserConstants.T_CREATE))
			{
				listItems = buildListForGenericCreateStatement(tokenList, lastKeystrokeLocation);
			}
            else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("input") && tokenList.get(1).image.equalsIgnoreCase("into")) {
                // handle input into
                listItems = buildListForInputInto(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("input") && tokenList.get(1).image.equalsIgnoreCase("using")) {
                // handle input using
                listItems = buildListForInputUsing(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("output") && tokenList.get(1).image.equalsIgnoreCase("to")) {
                // handle output to
                listItems = buildListForOutputTo(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("output") && tokenList.get(1).image.equalsIgnoreCase("using")) {
                // handle output using
                listItems = buildListForOutputUsing(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("connect")) {
                // handle connect
                listItems = buildListForConnect(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("disconnect")) {
                // handle disconnect
                listItems = buildListForDisconnect(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && firstToken.image.equalsIgnoreCase("read")) {
                // handle read
                listItems = buildListForRead(tokenList, lastKeystrokeLocation);
            } else if (_enableDBISQLSupport && tokenList.size() >= 2 && firstToken.image.equalsIgnoreCase("start") && tokenList.get(1).image.equalsIgnoreCase("server")) {
                // handle start server
                listItems = buildListForStartServer(tokenList, lastKeystrokeLocation);
            } else {
                //something else
                boolean shouldCreateNewStatementList = false;
                
                // Up to four tokens, statement names are still offered for an unrecognized
                // statement.
                if (tokenList.size() <= 4) {
                    shouldCreateNewStatementList = true;
                }
                else if (tokenList.size() > 0) {
                    Token token = tokenList.get(0);
                    if (lastKeystrokeLocation.y == token.endLine && lastKeystrokeLocation.x == (token.endColumn + 1)) {
                        shouldCreateNewStatementList = true;
                    }
                }

                if (shouldCreateNewStatementList) {
                    listItems = buildListForNewStatement(tokenList, lastKeystrokeLocation.y, lastKeystrokeLocation.x);
                }
            }
        }
        if (listItems != null && listItems.size() > 1) {
            Collections.sort(listItems);
        }
        return listItems;
    }

    /**
     * Removes one pair of surrounding double quotes or square brackets: "emp" in double quotes and
     * [emp] both give emp. Null, strings of two characters or fewer, and other forms are returned
     * unchanged.
     */
    private static String stripQuotes(String str) {
        if (str!=null && str.length()>2) {
            char first=str.charAt(0);
            char last=str.charAt(str.length()-1);
            // Let's check the first and last characters for our quote characters
            if ((	(first=='"') 
                &&	(last=='"'))
            ||
                (	(first=='['	)
                &&	(last==']'	))			
            ) {
                str=str.substring(1, str.length()-1);
            }
        }
        return str;
    }

    /**
     * Builds the list for INSERT. A state machine reads the target name after INSERT INTO, then an
     * optional parenthesized column list, and stops at VALUES or SELECT; when the caret is past
     * the SELECT, that part goes to buildListForSelect. A qualified name ending at the caret is
     * resolved first. Otherwise the caret's position decides: within the target name only tables,
     * views and schemas are offered, within the column list only the target's columns, and
     * elsewhere the usual mix.
     */
    private ArrayList<TextCompletionListItem> buildListForInsert(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;
        Token beginToken = null;
        Token beginTokenEnd = null;
        Token afterIntoToken = null;
        Token afterIntoTokenEnd = null;
        String owner = null;
        String correlationName = null;
        int tableTokenPosition = -1;
        Token selectToken = null;
        int line = lastKeystrokeLocation.y;
        int col = lastKeystrokeLocation.x;
        ArrayList<Token> tokens = new ArrayList<>();
        // States: 0 before the target name, 1 in the name, 2 in the column list, 3 after it.
        int state = 0;
        for (int i = 0; i < tokenList.size(); i++) {
            Token t = tokenList.get(i);
            if (state == 0) {
                if (t.kind == TCParserConstants.T_INSERT || t.kind == TCParserConstants.T_INTO) {
                    // no action
                } else {
                    tokens.add(t);
                    state = 1;
                }
                // Every INSERT or INTO token also passes through here, so beginToken ends up as
                // the first name token.
                beginToken = t;
                beginTokenEnd = t;
                tableTokenPosition = 0;
            } else if (state == 1) {
                if (t.kind == TCParserConstants.T_OPEN_PARENTHESES) {
                    state = 2;
                    afterIntoToken = t;
                    tableTokenPosition = 1;
                } else if (t.kind == TCParserConstants.T_VALUES) {
                    break;
                } else if (t.kind == TCParserConstants.T_SELECT) {
                    // select u.db from regtest.dbo.syssrvuser u
                    selectToken = t;
                    break;
                } else {
                    tokens.add(t);
                    beginTokenEnd = t;
                }
            } else if (state == 2) { // from left paren
                if (t.kind == TCParserConstants.T_CLOSE_PARENTHESES) {
                    afterIntoTokenEnd = t;
                    state = 3;
                    tableTokenPosition = -1;
                }
            } else if (state == 3) { // after right paren
                if (t.kind == TCParserConstants.T_VALUES) {
                    break;
                } else if (t.kind == TCParserConstants.T_SELECT) {
                    // insert into dept (deptname,location,deptno) select deptname,location,deptno from regtest.dbo.dept
                    selectToken = t;
                    break;
                }
            }
        }

        // A SELECT that ends before the caret means the caret is in the query part.
        if (selectToken != null && (selectToken.endLine < line || (selectToken.endLine == line && selectToken.endColumn <= col))) {
            // insert into dept (deptname,location,deptno)
            // select deptname,location,deptno from regtest.dbo.dept
            // ^
            int state2 = 0;
            ArrayList<Token> tokens2 = new ArrayList<>();
            // Copies the tokens from the SELECT onward, so buildListForSelect sees a statement
            // that begins with SELECT.
            for (int i = 0; i < tokenList.size(); i++) {
                Token t = tokenList.get(i);
                if (state2 == 0) {
                    if (t == selectToken) {
                        state2 = 1;
                        tokens2.add(t);
                    }
                } else {
                    tokens2.add(t);
                }
            }
            return buildListForSelect(tokens2, lastKeystrokeLocation);
        }

        // build the proposed tableName, owner, catalog list that we need to resolve to our metadata

        Vector<String> tblNmSchmCat = new Vector<String>();

        // first, lets do a sanity check and see if any of  these tokens actually matter
        for (int i = 0; i < tokenList.size(); i++) {
            // Walks back from the token right before the caret, collecting the parts of a dotted
            // name with the last part first; a dot right before the caret contributes an empty
            // last part. Example: "dbo.em|" gives ["em", "dbo"] and "dbo.|" gives ["", "dbo"]. An
            // identifier with a special token attached ends the walk, and fewer than two parts
            // means there is no qualified name.
            Token t1 = tokenList.get(i);
            if ((t1.endColumn == (col - 1)) && (t1.endLine == line)) {
                for (; i >= 0; --i) {
                    t1 = tokenList.get(i);
                    if (t1.kind == TCParserConstants.T_DOT) {
                        if (tblNmSchmCat.size() == 0) {
                            tblNmSchmCat.add("");
                        }
                    } else if (t1.kind == TCParserConstants.T_IDENTIFIER) {
                        tblNmSchmCat.add(stripQuotes(t1.image));
                        if (t1.specialToken != null) break;
                    } else if (t1.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t1.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
                        tblNmSchmCat.add(t1.image.substring(1));
                        if (t1.specialToken != null) break;
                    } else break;
                }

                if (tblNmSchmCat.size() < 2) {
                    tblNmSchmCat.clear();
                }
                break;
            }
        }

        // OK, if we have what appears to be fully qualified table naming convention
        // we need to see if we have a valid owner, then we should just return all the tables referenced by that owner
        // if we have a valid table name, we should just return the columns

        if (tblNmSchmCat.size() == 2) {
            // if we have a dot not followed with column name

            if (isSchemaName(tblNmSchmCat.elementAt(1))) {
                // if the token to the left of the dot is an owner
                listItems = new ArrayList<>();
                // The last argument of addTablesToCompletionList is stored as each item's variant.
                addTablesToCompletionList(listItems, tblNmSchmCat.elementAt(1), tblNmSchmCat.elementAt(0), 1);
            }
            else if (isTableName(tblNmSchmCat.elementAt(1))) {
                listItems = new ArrayList<>();
                // The options value 2 sets DONT_ADD_TABLE on each column item.
                addColumnsToCompletionList(
                    listItems, 
                    null, 
                    tblNmSchmCat.elementAt(1), 
                    null, 
                    tblNmSchmCat.elementAt(0),
                    2);
            }
        }
        else if (tblNmSchmCat.size() == 3) {
            // owner.table. followed by the column prefix
            listItems = new ArrayList<>();
            // The options value 3 sets both DONT_ADD_OWNER and DONT_ADD_TABLE, so the columns are
            // inserted without qualifiers.
            addColumnsToCompletionList(
                listItems, 
                tblNmSchmCat.elementAt(2), 
                tblNmSchmCat.elementAt(1), 
                null, 
                tblNmSchmCat.elementAt(0),
                3);
        }
        
        if (listItems != null) {
            return listItems;
        }

        // The name tokens gathered by the state machine give the target: one name is the table, a
        // name and a dot give an owner, and owner.name gives both.
        if (tokens.size() == 1) {
            Token t = tokens.get(0);
            if (t.kind == TCParserConstants.T_IDENTIFIER) {
                owner = null;
                correlationName = stripQuotes(tokens.get(0).image);
            }
        }        
        else if (tokens.size() == 2) {
            Token t = tokens.get(0);
            Token t2 = tokens.get(1);
            if (t.kind == TCParserConstants.T_IDENTIFIER && t2.kind == TCParserConstants.T_DOT) {
                owner = stripQuotes(tokens.get(0).image);
            }
        }        
        else if (tokens.size() == 3) {
            Token t = tokens.get(0);
            Token t2 = tokens.get(1);
            Token t3 = tokens.get(2);
            if (t.kind == TCParserConstants.T_IDENTIFIER && t2.kind == TCParserConstants.T_DOT && t3.kind == TCParserConstants.T_IDENTIFIER) {
                owner = stripQuotes(tokens.get(0).image);
                correlationName = stripQuotes(tokens.get(2).image);
            }
        }
        tokens.clear();

        boolean shouldShowTablesViews = _showTables | _showViews;
        boolean shouldShowProcedures = _showProcedures;
        boolean shouldShowColumns = _showColumns;
        boolean shouldShowSQLKeywords = true;
        boolean shouldShowBIFs = _showBIFs;
        boolean shouldShowSchemas = false;
        if (beginToken != null) {
            // The caret is within the target name when it is at or after the name's first
            // character and no more than one column past its last. tableTokenPosition 0 keeps this
            // true while the name is still the last thing read.
            boolean beforeBegin = line < (beginToken.beginLine) || (line == (beginToken.beginLine) && col < (beginToken.beginColumn + 1));
            boolean afterEnd = (beginTokenEnd != null) && (line > (beginTokenEnd.endLine) || (line == (beginTokenEnd.endLine) && col > (beginTokenEnd.endColumn + 1)));
            if (!beforeBegin && (!afterEnd || tableTokenPosition == 0)) {
                shouldShowProcedures = false;
                shouldShowColumns = false;
                shouldShowBIFs = false;
                shouldShowSQLKeywords = false;
                shouldShowSchemas = true;
            }
        }
        if (afterIntoToken != null) {
            // Within the column list, from its '(' to its ')', only column names are offered.
            boolean beforeBegin = line < (afterIntoToken.beginLine) || (line == (afterIntoToken.beginLine) && col < (afterIntoToken.beginColumn));
            boolean afterEnd = (afterIntoTokenEnd != null) && (line > (afterIntoTokenEnd.endLine) || (line == (afterIntoTokenEnd.endLine) && col > (afterIntoTokenEnd.endColumn ) ));
            if (!beforeBegin && (!afterEnd || tableTokenPosition == 1)) {
                shouldShowTablesViews = false;
                shouldShowProcedures = false;
                shouldShowBIFs = false;
                shouldShowSQLKeywords = false;
            }
        }

        String substituteMethodName = getEditorText();
        if (substituteMethodName != null) {
            substituteMethodName = substituteMethodName.trim();
        }

        listItems = new ArrayList<>();
        if (shouldShowTablesViews) {            
            // A trailing dot means no name part has been typed, so the tables are listed
            // unfiltered.
            if (substituteMethodName != null && substituteMethodName.endsWith(".")) {
                addTablesToCompletionList(listItems, owner, null, 0);
            } else {
                addTablesToCompletionList(listItems, owner, substituteMethodName, 0);
            }
        }
        if (shouldShowProcedures) {
            addProceduresToCompletionList(listItems, null, substituteMethodName, 0);
        }
        if (shouldShowColumns) {
            // Columns of the target table with options 3, i.e. inserted unqualified; a null table
            // name lists columns of any table.
            addColumnsToCompletionList(listItems, owner, correlationName, null, substituteMethodName, 3);
        }
        if(shouldShowBIFs) {
            addBIFsToCompletionList(listItems, substituteMethodName);
            if (!_showSystemObjects) {
                addSystemProceduresToCompletionList(listItems, substituteMethodName);
            }
        }
        if(shouldShowSQLKeywords) {
            addSQLKeywordsToCompletionList("insert", listItems, substituteMethodName);
        }
        if (shouldShowSchemas) {
            addSchemasToCompletionList(listItems, substituteMethodName);
        }

        return listItems;
    }

    /**
     * A mutable pair. buildListForSelect fills table first, then may move it into owner when a
     * kind 13 token follows.
     * A table name with an optional owner, built while scanning a statement. owner stays null for
     * an unqualified name; a dot moves the first name into owner and the next name fills table.
     */
    static class OwnerAndTable {
        String owner;
        String table;

        OwnerAndTable(String owner, String table) {
            this.owner = owner;
            this.table = table;
        }

        /**
         * Example: owner dbo and table emp give "dbo.emp"; a null owner gives just the table.
         */
        public String toString() {
            String s;
            if (owner != null) {
                s = (owner + "." + table);
            } else {
                s = table;
            }

            return s;
        }
    }

    /**
     * Builds the list for SELECT. It first maps each correlation name in the FROM clause, or the
     * table name when there is none, to its owner and table. It then resolves a dotted name ending
     * at the caret: owner.table.column.prefix gives methods, schema.table.prefix gives columns,
     * alias.column.prefix gives methods, schema.prefix gives tables and procedures, alias.prefix
     * gives columns, and an unknown x.prefix gives methods of a column x. Otherwise the caret's
     * position relative to FROM and the clause after it chooses among tables, procedures, columns
     * of the FROM tables, functions, keywords and schemas.
     */
    private ArrayList<TextCompletionListItem> buildListForSelect(ArrayList<Token> tokenList, Point lastKeystrokeLocation) {
        ArrayList<TextCompletionListItem> listItems = null;
        Token beginToken = null;
        Token endToken = null;
        String owner = null;
        String correlationName = null;
        OwnerAndTable ownerAndTable = null;
        int line = lastKeystrokeLocation.y;
        int col = lastKeystrokeLocation.x;
        Hashtable<String,OwnerAndTable> ownerAndTablesAndCorrelationNames = new Hashtable<>();

        // build a list of the tables/owners/correlation names and determine if we have
        // a valid owner/table naming convention, we have valid owner/table, or we have the correlation name

        int state = 0;
        // Example: "FROM dbo.emp e, dept" yields e -> dbo.emp and dept -> dept. States: 0 before
        // FROM, 1 expecting a name, 2 after a name, 3 after owner-dot.
        for (int i = 0; i < tokenList.size(); i++) {
            Token t = tokenList.get(i);
            if (state == 0) {
                if (t.kind == TCParserConstants.T_FROM) {
                    state = 1;
                    beginToken = t;
                }
            } else {
                // The FROM clause ends at WHERE, GROUP BY, HAVING, WINDOW or ORDER BY; that token
                // marks where columns become relevant again.
                if (t.kind == TCParserConstants.T_WHERE
                ||	t.kind == TCParserConstants.T_GROUPBY   
                ||	t.kind == TCParserConstants.T_HAVING
                ||	t.kind == TCParserConstants.T_WINDOW
                ||	t.kind == TCParserConstants.T_ORDERBY
                ) {
                    endToken = t;
                    break;
                } else if (state == 1) {
                    if (t.kind == TCParserConstants.T_IDENTIFIER) {
                        ownerAndTable = new OwnerAndTable(null, stripQuotes(t.image));
                        correlationName = owner;
                        state = 2;
                    }
                } else if (state == 2) {
                    if (t.kind == TCParserConstants.T_COMMA || t.kind == TCParserConstants.T_JOIN_OPERATOR) {
                        if (ownerAndTable != null) {
                            ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                            correlationName = null;
                            ownerAndTable = null;
                        }
                        state = 1;
                    } else if (t.kind == TCParserConstants.T_DOT) {
                        // we have the form owner.table, move table into owner
                        if (ownerAndTable != null) {
                            correlationName = null;
                            ownerAndTable.owner = ownerAndTable.table;
                            ownerAndTable.table = null;
                            state = 3;
                        }
                    } else if (t.kind == TCParserConstants.T_IDENTIFIER) {
                        // ON ends a joined table's name, which is then keyed by the table name.
                        if (t.image.equalsIgnoreCase("ON")) {
                            // final on associated with previous join, we're done building this ownerAndTable
                            if (ownerAndTable != null) {
                                ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                                correlationName = null;
                                ownerAndTable = null;
                            }
                        } else {
                            // we have the form table correlationName
                            if (ownerAndTable != null) {
                                ownerAndTablesAndCorrelationNames.put(stripQuotes(stripQuotes(t.image)), ownerAndTable);
                                correlationName = null;
                                ownerAndTable = null;
                            }
                        }
                    }
                } else if (state == 3) {
                    if (t.kind == TCParserConstants.T_COMMA) {
                        // we have the form owner.table,
                        if (ownerAndTable.table != null) {
                            ownerAndTablesAndCorrelationNames.put(stripQuotes(ownerAndTable.table), ownerAndTable);
                            correlationName = null;
                            ownerAndTable = null;
                        }
                        state = 1;
                    } else if (t.kind == TCParserConstants.T_IDENTIFIER) {
                        // we have the form owner.table tableCorrelationName
                        ownerAndTable.table = stripQuotes(t.image);
                        state = 2;
                    }
                }
            }
        }

        // The last table read is stored here, because no comma or join follows it.
        if (ownerAndTable != null && ownerAndTable.table != null) {
            if (correlationName == null) {
                correlationName = ownerAndTable.table;
            }
            ownerAndTablesAndCorrelationNames.put(stripQuotes(correlationName), ownerAndTable);
        }

        // build the proposed method name, table name, owner, catalog list that we need to resolve to our metadata

        Vector<String> methodNmTblNmSchmCat = new Vector<String>();

        // first, lets do a sanity check and see if any of  these tokens actually matter
        for (int i = 0; i < tokenList.size(); i++) {
            Token t1 = tokenList.get(i);
            if ((t1.endColumn == (col - 1)) && (t1.endLine == line)) {
                for (; i >= 0; --i) {
                    t1 = tokenList.get(i);
                    if (t1.kind == TCParserConstants.T_DOT) {
                        if (methodNmTblNmSchmCat.size() == 0) {
                            methodNmTblNmSchmCat.add("");
                        }
                    } else if (t1.kind == TCParserConstants.T_IDENTIFIER) {
                        methodNmTblNmSchmCat.add(stripQuotes(t1.image));
                        if (t1.specialToken != null) {
                            break;
                        }
                    } else if ((t1.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING)||(t1.kind==TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER)) {
                        methodNmTblNmSchmCat.add(t1.image.substring(1));
                        if (t1.specialToken != null) {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                if (methodNmTblNmSchmCat.size() < 2) {
                    methodNmTblNmSchmCat.clear();
                }
                break;
            }
        }

        // OK, if we have what appears to be fully qualified table/method naming convention
        // we need to see if we have a valid owner, then we are looking for:
        //		A. a table referenced by that owner, or
        //		B. method referenced by that table and owner

        if (methodNmTblNmSchmCat.size() == 4) {
            // if we have a dot followed with column name

            listItems = new ArrayList<>();
            // Four parts: owner, table, column and method prefix are passed in that order.
            addMethodsToCompletionList(
                listItems, 
                methodNmTblNmSchmCat.elementAt(3), 
                methodNmTblNmSchmCat.elementAt(2), 
                methodNmTblNmSchmCat.elementAt(1), 
                methodNmTblNmSchmCat.elementAt(0)
            );
        }
        else if (methodNmTblNmSchmCat.size() == 3) {
            // first token after the dot were the columns, but the second is the table name.

            if (isSchemaName(methodNmTblNmSchmCat.elementAt(2))) {
                // if the second token after the dot is an owner
                listItems = new ArrayList<>();
                addColumnsToCompletionList(
                    listItems, 
                    methodNmTblNmSchmCat.elementAt(2), 
                    methodNmTblNmSchmCat.elementAt(1), 
                    null, 
                    methodNmTblNmSchmCat.elementAt(0),
                    3);
            }
            else {
                // second token after dot is not an owner, see if it is a correlationName

                OwnerAndTable ownerAndTableName = resolveTableName(
                    methodNmTblNmSchmCat.elementAt(2),
                    ownerAndTablesAndCorrelationNames);
                // A known correlation or table name resolves to its table, and the column in part
                // 1 is searched for methods.
                if (ownerAndTableName != null) {
                    listItems = new ArrayList<>();
                    addMethodsToCompletionList(
                        listItems, 
                        ownerAndTableName.owner, 
                        ownerAndTableName.table, 
                        methodNmTblNmSchmCat.elementAt(1), 
                        methodNmTblNmSchmCat.elementAt(0)
                    );
                }
            }
        }
        else if (methodNmTblNmSchmCat.size() == 2) {
            // we have a dot not followed directly with column name

            if (isSchemaName(methodNmTblNmSchmCat.elementAt(1))) {
                String tableSchema = methodNmTblNmSchmCat.elementAt(1);
                String tablePrefix = methodNmTblNmSchmCat.elementAt(0);

                // if the token to the left of the dot is an owner
                listItems = new ArrayList<>();
                addTablesToCompletionList(listItems, tableSchema, tablePrefix, 1);
                addProceduresToCompletionList(listItems, tableSchema, tablePrefix, 1);
            }
            else {
                OwnerAndTable ownerAndTableName = resolveTableName(
                    methodNmTblNmSchmCat.elementAt(1),
                    ownerAndTablesAndCorrelationNames);
                if (ownerAndTableName != null) {
                    listItems = new ArrayList<>();
                    String correlationName_;
                    // Only an alias that differs from the table name is passed as the columns'
                    // table alias, which getQualifiedItemText then puts before the column.
                    if (!methodNmTblNmSchmCat.elementAt(1).equalsIgnoreCase(ownerAndTableName.table)) {
                        correlationName_ = methodNmTblNmSchmCat.elementAt(1);
                    } else {
                        correlationName_ = null;
                    }

                    addColumnsToCompletionList(
                        listItems,
                        ownerAndTableName.owner,
                        ownerAndTableName.table,
                        correlationName_,
                        methodNmTblNmSchmCat.elementAt(0));
                } else {
                    listItems = new ArrayList<>();
                    // An unresolved name is taken to be a column, and its methods are listed.
                    addMethodsToCompletionList(
                        listItems, 
                        null, 
                        null, 
                        methodNmTblNmSchmCat.elementAt(1), 
                        methodNmTblNmSchmCat.elementAt(0)
                    );
                }
            }
        }

        if (listItems != null) {
            return listItems;
        }

        boolean shouldShowTablesViews = _showTables | _showViews;
        boolean shouldShowProcedures = _showProcedures;
        boolean shouldShowColumns = _showColumns;
        boolean shouldShowBIFs = _showBIFs;

        // Before FROM, in the select list, tables are dropped; between FROM and the clause ending
        // it, columns and functions are dropped. These checks run only when columns or BIFs are
        // enabled.
        if (beginToken != null) {
            if (shouldShowColumns || shouldShowBIFs) {
                boolean beforeBegin = line < (beginToken.beginLine) || (line == (beginToken.beginLine) && col < (beginToken.beginColumn));
                boolean afterEnd = (endToken != null) && (line > (endToken.endLine) || (line == (endToken.endLine) && col > (endToken.endColumn)));
                if (beforeBegin) {
                    shouldShowTablesViews = false;
                }

                if (beforeBegin == false && afterEnd == false) {
                    shouldShowColumns = false;
                    shouldShowBIFs = false;
                }
            }
        }

        String substituteMethodName = getEditorText();
        if (substituteMethodName != null) {
            substituteMethodName = substituteMethodName.trim();
        }

        listItems = new ArrayList<>();
        if (shouldShowTablesViews) {
            addTablesToCompletionList(listItems, null,substituteMethodName, 0);
        }
        if (shouldShowProcedures) {
            addProceduresToCompletionList(listItems, null, substituteMethodName, 0);
        }
        if (shouldShowColumns) {
            if (ownerAndTablesAndCorrelationNames.isEmpty()) {
                addColumnsToCompletionList(listItems, null, null,null, substituteMethodName, 0);
            } else {
                // Columns are fetched for each FROM entry, with the key passed as the alias when
                // it differs from the table name.
                Enumeration keysEnum = ownerAndTablesAndCorrelationNames.keys();
                while (keysEnum.hasMoreElements()) {
                    String correlationName_ = (String) keysEnum.nextElement();
                    OwnerAndTable ownerAndTable_ = ownerAndTablesAndCorrelationNames.get(correlationName_);

                    String correlationName2;
                    if (correlationName_.equals(ownerAndTable_.table)) {
                        correlationName2 = null;
                    } else {
                        correlationName2 = correlationName_;
                    }

                    addColumnsToCompletionList(
                        listItems, 
                        ownerAndTable_.owner, 
                        ownerAndTable_.table, 
                        correlationName2, 
                        substituteMethodName
                    );
                }

                // columns with the same name in several tables get qualified with their table
                if (ownerAndTablesAndCorrelationNames.size() > 1 && listItems.size() > 1) {
                    // Example: if tables emp and dept both have a column id, both id items get
                    // setShouldAddTable(true).
                    for (int j = 0; j < (listItems.size()-1); j++) {
                        TextCompletionListItem item1 = listItems.get(j);
                        if (item1.getType() != TextCompletionListItem.COLUMN) {
                            continue;
                        }

                        String existingColumn = item1.getName();
                        for (int i = j+1; i < listItems.size(); i++) {
                            TextCompletionListItem item2 = listItems.get(i);
                            if (item2.getType() != TextCompletionListItem.COLUMN) {
                                continue;
                            }

                            if (item2.getName().equals(existingColumn)) {
                                item1.setShouldAddTable(true);
                                item2.setShouldAddTable(true);
                            }
                        }
                    }
                }
            }
        }
        if (shouldShowBIFs) {
            addBIFsToCompletionList(listItems, substituteMethodName);
            if (!_showSystemObjects) {
                addSystemProceduresToCompletionList(listItems, substituteMethodName);
            }
        }
        // Keywords for select are offered whatever clause the caret is in.
        addSQLKeywordsToCompletionList("select", listItems, substituteMethodName);
        addSchemasToCompletionList(listItems, substituteMethodName);

        return listItems;
    }


    /**
     * Builds the list for UPDATE. The first pass collects the tables after UPDATE and after FROM,
     * keyed by alias or table name, and notes the UPDATE, SET and FROM keywords; lastState records
     * which of them came last (0, 1, 2), and setTokenr follows the last token of the SET clause.
     * The pass stops at WHERE or ORDER BY. A dotted name at the caret is resolved as in SELECT.
     * Otherwise, at the UPDATE table list only tables and views are offered, in the FROM list no
     * columns or functions, and within SET only columns, inserted unqualified.
     */
    private ArrayList<TextCompletionListItem> buildListForUpdate(final ArrayList<Token> tokens, final Point pt) {
        Token updateToken = null;
        Token updateTokenr = null;
        Token setToken = null;
        Token setTokenr = null;
        Token fromToken = null;
        Token fromTokenr = null;
        String lastName = null;
        int lastState = -1;
        OwnerAndTable curTable = null;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;
        Hashtable names;
        ArrayList<TextCompletionListItem> tmpRes = null;

        // collect the table names and their aliases
        names = new Hashtable();
        // parseState 0 expects a table name, 1 follows a name, 2 follows owner-dot, and 3 is
        // inside the SET clause.
        int parseState = 0;
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);

            if(t.kind == TCParserConstants.T_UPDATE) {
                if(updateToken == null) {
                    updateToken = t;
                    updateTokenr = t;
                    lastState = 0;
                }
            }
            else if(t.kind == TCParserConstants.T_SET) {
                parseState = 3;
                setTokenr = t;
                setToken = t;
                lastState = 1;
            }
            else if(t.kind == TCParserConstants.T_FROM) {
                parseState = 0;
                fromTokenr = t;
                fromToken = t;
                lastState = 2;
            }
            else if(t.kind == TCParserConstants.T_WHERE || t.kind == TCParserConstants.T_ORDERBY) {
                break;
            }

            if(parseState == 0) {
                // In UPDATE TOP n or FIRST n, the count is skipped so it is not taken as a table
                // name.
                if(lastState == 0 && (t.kind == TCParserConstants.T_TOP || t.kind == TCParserConstants.T_FIRST)) {
                    if(ii < tokens.size()-1 && tokens.get(ii+1).kind == TCParserConstants.T_NUMBER) {
                        ii++;
                    }
                }
                else if(t.kind == TCParserConstants.T_IDENTIFIER) {
                    curTable = new OwnerAndTable(null, stripQuotes(t.image));
                    lastName = t.image;
                    parseState = 1;
                }
            }
            else if(parseState == 1) {
                if(t.kind == TCParserConstants.T_COMMA) {
                    if(curTable != null) {
                        names.put(stripQuotes(curTable.table), curTable);
                        lastName = null;
                        curTable = null;
                    }
                    parseState = 0;
                }
                else if(t.kind == TCParserConstants.T_DOT) {
                    if(curTable != null) {
                        // move the old name to the owner position.
                        lastName = null;
                        curTable.owner = curTable.table;
                        curTable.table = null;
                        parseState = 2;
                    }

                }
                else if(t.kind == TCParserConstants.T_IDENTIFIER && curTable != null) {
                    names.put(stripQuotes(t.image), curTable);
                    lastName = null;
                    curTable = null;
                }
            }
            else if(parseState == 2) {
                if(t.kind == TCParserConstants.T_COMMA) {
                    names.put(stripQuotes(curTable.table), curTable);
                    lastName = null;
                    curTable= null;
                    parseState = 0;
                }
                else if(t.kind == TCParserConstants.T_IDENTIFIER) {
                    curTable.table = stripQuotes(t.image);
                    parseState = 1;
                }
            }
            else if(parseState == 3) {
                // Every SET-clause token moves the clause end forward, so the end tracks the last
                // assignment read.
                setTokenr = t;
            }
        }

        if(curTable != null && curTable.table != null) {
            if(lastName == null) lastName = curTable.table;
            names.put(stripQuotes(lastName), curTable);
        }

        // go back to the last token before the caret and get the tokens.
        Vector colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == TCParserConstants.T_DOT) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_IDENTIFIER) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t2.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() != 0) {
            if(colinfo.size() == 3) {
                if(isSchemaName((String)colinfo.elementAt(2))) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addColumnsToCompletionList(tmpRes, (String)colinfo.elementAt(2), (String)colinfo.elementAt(1), null, (String)colinfo.elementAt(0));
                }
                else {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    curTable = resolveTableName((String)colinfo.elementAt(2), names);
                    if(curTable != null) {
                        addMethodsToCompletionList(tmpRes, curTable.owner, curTable.table, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                    }
                }
            }
            else if(colinfo.size() == 2) {
                if(isSchemaName((String)colinfo.elementAt(1))) {
                    // qualified by a schema: list the schema's objects
                    String db = (String)colinfo.elementAt(1);
                    String prefix = (String)colinfo.elementAt(0);
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addTablesToCompletionList(tmpRes, db, prefix, 1);
                    addProceduresToCompletionList(tmpRes, db, prefix, 1);
                }
                else {
                    curTable = resolveTableName((String)colinfo.elementAt(1), names);
                    if(curTable != null) {
                        tmpRes = new ArrayList<TextCompletionListItem>();
                        addColumnsToCompletionList(tmpRes, curTable.owner, curTable.table, !((String)colinfo.elementAt(1)).equalsIgnoreCase(curTable.table) ? ((String)colinfo.elementAt(1)) : null, (String)colinfo.elementAt(0));
                    }
                    else {
                        tmpRes = new ArrayList<TextCompletionListItem>();
                        addMethodsToCompletionList(tmpRes, null, null, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                    }
                }
            }
        }

        if(tmpRes != null) {
            return tmpRes;
        }

        boolean doName = _showTables | _showViews;
        boolean doProc = _showProcedures;
        boolean doCol = _showColumns;
        boolean doBi = _showBIFs;
        int columnMode = 0;

        if(updateToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < updateToken.beginLine || (beginLine == updateToken.beginLine && beginColumn < updateToken.beginColumn)) {
                afterCaret = true;
            }
            if(updateTokenr != null && (beginLine > updateTokenr.endLine || ( beginLine == updateTokenr.endLine && beginColumn > updateTokenr.endColumn))) {
                beforeCaret = true;
            }
            // The UPDATE clause holds the caret when the caret is at or after UPDATE and either
            // not past its end token or UPDATE was the last clause seen.
            if(!afterCaret && (!beforeCaret || lastState == 0)) {
                doCol = false;
                doBi = false;
                doProc = false;
            }
        }

        if(fromToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < fromToken.beginLine || (beginLine == fromToken.beginLine && beginColumn < fromToken.beginColumn)) {
                afterCaret = true;
            }
            if(fromTokenr != null && (beginLine > fromTokenr.endLine || ( beginLine == fromTokenr.endLine && beginColumn > fromTokenr.endColumn))) {
                beforeCaret = true;
            }
            if(!afterCaret && (!beforeCaret || lastState == 2)) {
                doCol = false;
                doBi = false;
            }
        }

        if((setToken != null)) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < setToken.beginLine || (beginLine == setToken.beginLine && beginColumn < setToken.beginColumn)) {
                afterCaret = true;
            }
            if(setTokenr != null && (beginLine > setTokenr.endLine || ( beginLine == setTokenr.endLine && beginColumn > setTokenr.endColumn))) {
                beforeCaret = true;
            }
            if(!afterCaret && (!beforeCaret || lastState == 1)) {
                doName = false;
                doProc = false;
                // Mode 3 sets DONT_ADD_OWNER and DONT_ADD_TABLE, so assignment targets are
                // inserted as bare column names.
                columnMode = 3;
            }
        }

        String curText = getEditorText();
        if(curText != null) curText = curText.trim();

        ArrayList<TextCompletionListItem> l = new ArrayList<TextCompletionListItem>();
        if(doName) {
            addTablesToCompletionList(l, null, curText, 0);
        }

        if(doProc) {
            addProceduresToCompletionList(l, null, curText, 0);
        }

        if(doCol) {
            if(names.isEmpty()) {
                addColumnsToCompletionList(l, null, null, null, curText, columnMode);
            }
            else {
                Enumeration keys = names.keys();
                while(keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    curTable = (OwnerAndTable)names.get(key);
                    addColumnsToCompletionList(l, curTable.owner, curTable.table, key.equals(curTable.table) ? null : key, curText, columnMode);
                }
            }
        }
        if(doBi) {
            addBIFsToCompletionList(l, curText);
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(l, curText);
            }
        }

        // Keywords and schemas are added in every case.
        addSQLKeywordsToCompletionList("update", l, curText);
        addSchemasToCompletionList(l, curText);
        return l;
    }

    /**
     * Builds the list for DELETE. The pass skips DELETE, FIRST and TOP n, collects the tables
     * after FROM (a second FROM starts reading names again), keys them by alias or table name, and
     * stops at WHERE. Dotted names at the caret are resolved as in UPDATE. Otherwise, with the
     * caret in the FROM list, only tables, views and schemas are offered.
     */
    private ArrayList<TextCompletionListItem> buildListForDelete(final ArrayList<Token> tokens, final Point pt) {
        Token fromToken = null;
        Token fromTokenr = null;
        String lastName = null;
        int lastState = -1;
        OwnerAndTable curTable = null;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;
        Hashtable names;
        ArrayList<TextCompletionListItem> tmpRes = null;

        // collect the table names and their aliases
        names = new Hashtable();
        int parseState = 0;
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);

            if(parseState == 0) {
                if(t.kind == TCParserConstants.T_DELETE || t.kind == TCParserConstants.T_FIRST) {
                ;
                }
                else if(t.kind == TCParserConstants.T_TOP && ii < tokens.size()-1 && tokens.get(ii+1).kind == TCParserConstants.T_NUMBER) {
                    ii++;
                }
                else if(t.kind == TCParserConstants.T_FROM) {
                    parseState = 1;
                    fromToken = t;
                    fromTokenr = t;
                    lastState = 0;
                }
                else if(t.kind == TCParserConstants.T_WHERE) {
                    lastState = -1;
                    break;
                }
            }
            else if(t.kind == TCParserConstants.T_FROM) {
                parseState = 1;
                if(fromToken == null) {
                    fromToken = t;
                    fromTokenr = t;
                }
                lastState = 0;
            }
            else if(t.kind == TCParserConstants.T_WHERE) {
                lastState = -1;
                break;
            }
            else if(parseState == 1) {
                if(t.kind == TCParserConstants.T_IDENTIFIER) {
                    curTable = new OwnerAndTable(null, stripQuotes(t.image));
                    lastName = t.image;
                    parseState = 2;
                }
            }
            else if(parseState == 2) {
                if(t.kind == TCParserConstants.T_COMMA) {
                    if(curTable != null) {
                        names.put(stripQuotes(curTable.table), curTable);
                        lastName = null;
                        curTable = null;
                    }
                    parseState = 1;
                }
                else if(t.kind == TCParserConstants.T_DOT) {
                    // move the old name to the owner position.
                    lastName = null;
                    curTable.owner = curTable.table;
                    curTable.table = null;
                    parseState = 3;
                }
                // a name after the table is its alias
                else if(t.kind == TCParserConstants.T_IDENTIFIER && !t.image.equalsIgnoreCase("AS")) {
                    names.put(stripQuotes(t.image), curTable);
                    lastName = null;
                    curTable = null;
                    // After an alias, parseState returns to 0, which ignores further names until
                    // the next FROM.
                    parseState = 0;
                }
            }
            else if(parseState == 3) {
                if(t.kind == TCParserConstants.T_COMMA) {
                    names.put(stripQuotes(curTable.table), curTable);
                    lastName = null;
                    curTable= null;
                    parseState = 1;
                }
                else if(t.kind == TCParserConstants.T_IDENTIFIER) {
                    curTable.table = stripQuotes(t.image);
                    parseState = 2;
                }
            }
        }

        if(curTable != null && curTable.table != null) {
            if(lastName == null) lastName = curTable.table;
            names.put(stripQuotes(lastName), curTable);
        }

        // go back to the last token before the caret and get the tokens.
        Vector colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == TCParserConstants.T_DOT) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_IDENTIFIER) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t2.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        boolean doSQL = true;
        boolean doName = _showTables | _showViews;
        boolean doProc = _showProcedures;
        boolean doCol = _showColumns;
        boolean doBi = _showBIFs;

        if(fromToken != null) {
            boolean afterCaret = false;
            boolean beforeCaret = false;

            if(beginLine < fromToken.beginLine || (beginLine == fromToken.beginLine && beginColumn < fromToken.beginColumn)) {
                afterCaret = true;
            }
            if(fromTokenr != null && (beginLine > fromTokenr.endLine || ( beginLine == fromTokenr.endLine && beginColumn > fromTokenr.endColumn))) {
                beforeCaret = true;
            }
            // lastState is 0 when FROM was the last clause keyword seen, and -1 after WHERE.
            if(!afterCaret && (!beforeCaret || lastState == 0)) {
                doCol = false;
                doSQL = false;
                doBi = false;
                doProc = false;
            }
        }

        if(colinfo.size() == 3) {
            if(isSchemaName((String)colinfo.elementAt(2))) {
                tmpRes = new ArrayList<TextCompletionListItem>();
                addColumnsToCompletionList(tmpRes, (String)colinfo.elementAt(2), (String)colinfo.elementAt(1), null, (String)colinfo.elementAt(0));
            }
            else {
                curTable = resolveTableName((String)colinfo.elementAt(2), names);
                if(curTable != null) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addMethodsToCompletionList(tmpRes, curTable.owner, curTable.table, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                }
            }
        }
        else if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.elementAt(1))) {
                // qualified by a schema: list the schema's objects
                String db = (String)colinfo.elementAt(1);
                String prefix = (String)colinfo.elementAt(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                addTablesToCompletionList(tmpRes, db, prefix, 1);
                // Unlike in UPDATE, the schema's procedures are included only when doProc is still
                // true.
                if(doProc) {
                    addProceduresToCompletionList(tmpRes, db, prefix, 1);
                }
            }
            else {
                curTable = resolveTableName((String)colinfo.elementAt(1), names);
                if(curTable != null) {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addColumnsToCompletionList(tmpRes, curTable.owner, curTable.table, !((String)colinfo.elementAt(1)).equalsIgnoreCase(curTable.table) ? ((String)colinfo.elementAt(1)) : null, (String)colinfo.elementAt(0));
                }
                else {
                    tmpRes = new ArrayList<TextCompletionListItem>();
                    addMethodsToCompletionList(tmpRes, null, null, (String)colinfo.elementAt(1), (String)colinfo.elementAt(0));
                }
            }
        }

        if(tmpRes != null) {
            return tmpRes;
        }

        String curText = getEditorText();
        if(curText != null) curText = curText.trim();

        ArrayList<TextCompletionListItem> l = new ArrayList<TextCompletionListItem>();
        if(doName) {
            addTablesToCompletionList(l, null, curText, 0);
        }

        if(doProc) {
            addProceduresToCompletionList(l, null, curText, 0);
        }

        if(doCol) {
            if(names.isEmpty()) {
                addColumnsToCompletionList(l, null, null, null, curText);
            }
            else {
                Enumeration keys = names.keys();
                while(keys.hasMoreElements()) {
                    String key = (String)keys.nextElement();
                    curTable = (OwnerAndTable)names.get(key);
                    addColumnsToCompletionList(l, curTable.owner, curTable.table, key.equals(curTable.table) ? null : key, curText, 0);
                }
            }
        }
        if(doBi) {
            addBIFsToCompletionList(l, curText);
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(l, curText);
            }
        }

        if(doSQL) {
            addSQLKeywordsToCompletionList("delete", l, curText);
        }
        addSchemasToCompletionList(l, curText);
        return l;
    }

    /**
     * Builds the list for DESCRIBE. A TABLE or INDEX FOR TABLE keyword hides procedures, and
     * PROCEDURE hides tables. A schema-qualified name at the caret lists that schema's objects;
     * otherwise objects matching the typed word and schemas are listed. The variant numbers 1, 4
     * and 5 are passed to the items unchanged.
     */
    private ArrayList<TextCompletionListItem> buildListForDescribe(final ArrayList<Token> tokens, final Point pt) {
        ArrayList<TextCompletionListItem> tmpRes = null;
        int ii;
        Vector colinfo;
        int beginLine = pt.y;
        int beginColumn = pt.x;
        boolean doName = true;
        boolean doProc = true;

        // Whichever of these keywords comes first decides; tokens after it are not examined.
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.kind == TCParserConstants.T_TABLE || t.kind == TCParserConstants.T_INDEX_FOR_TABLE) {
                doProc = false;
                break;
            }
            else if(t.kind == TCParserConstants.T_PROCEDURE) {
                doName = false;
                break;
            }
        }

        // go back to the last token before the caret and get the tokens.
        colinfo = new Vector();
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;

                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == TCParserConstants.T_DOT) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_IDENTIFIER) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t2.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
                        colinfo.add(t2.image.substring(1));
                        if(t2.specialToken != null) {
                            break;
                        }
                    }
                    else {
                        break;
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.elementAt(1))) {
                String db = (String)colinfo.elementAt(1);
                String prefix = (String)colinfo.elementAt(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                if(doName) {
                    addTablesToCompletionList(tmpRes, db, prefix, 1);
                }
                if(doProc) {
                    addProceduresToCompletionList(tmpRes, db, prefix, 5);
                }
            }
        }

        if(tmpRes == null) {
            String curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            if(doName) {
                addTablesToCompletionList(tmpRes, null, curText, 0);
            }
            if(doProc) {
                addProceduresToCompletionList(tmpRes, null, curText, 4);
            }
            addSchemasToCompletionList(tmpRes, curText);
        }
        return tmpRes;
    }

    /**
     * Builds the list for CALL: procedures and, unless system objects are shown, system
     * procedures. A schema-qualified name at the caret restricts procedures to that schema and
     * drops the schema list.
     */
    private ArrayList<TextCompletionListItem> buildListForCall(final ArrayList<Token> tokens, final Point pt) {
        ArrayList colinfo = new ArrayList();
        ArrayList<TextCompletionListItem> tmpRes = null;
        boolean doSchema = true;

        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;

        // go back to the last token before the caret and get the tokens.
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;
                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == TCParserConstants.T_DOT) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_IDENTIFIER) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.get(1))) {
                String db = (String)colinfo.get(1);
                String prefix = (String)colinfo.get(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                addProceduresToCompletionList(tmpRes, db, prefix, 0);
                // The separate system procedure list is added only while _showSystemObjects is
                // false; otherwise getProcedures is asked for system objects itself.
                if(!_showSystemObjects) {
                    addSystemProceduresToCompletionList(tmpRes, prefix);
                }
                doSchema = false;
            }
        }

        if(tmpRes == null) {
            String curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            addProceduresToCompletionList(tmpRes, null, curText, 0);
            if(!_showSystemObjects) {
                addSystemProceduresToCompletionList(tmpRes, curText);
            }
            if(doSchema) {
                addSchemasToCompletionList(tmpRes, curText);
            }
        }
        return tmpRes;
    }

    /**
     * Builds the list for DROP TABLE: tables without views, restricted to an owner when a
     * schema-qualified name precedes the caret, and otherwise followed by keywords and schemas.
     * Views are hidden by switching the instance flag _showViews off around each
     * addTablesToCompletionList call and restoring it afterwards.
     */
    private ArrayList<TextCompletionListItem> buildListForDropTable(final ArrayList<Token> tokens, final Point pt) {
        boolean doSchema = true;
        boolean doSQL = true;
        ArrayList colinfo = new ArrayList();
        ArrayList<TextCompletionListItem> tmpRes = null;
        String curText = null;

        int beginLine = pt.y;
        int beginColumn = pt.x;
        int ii;

        // go back to the last token before the caret and get the tokens.
        for(ii = 0; ii < tokens.size(); ii++) {
            Token t = tokens.get(ii);
            if(t.endColumn == beginColumn - 1 && t.endLine == beginLine) {
                int jj;
                for(jj = ii; jj >= 0; jj--) {
                    Token t2 = tokens.get(jj);
                    if(t2.kind == TCParserConstants.T_DOT) {
                        if(colinfo.size() == 0) {
                            colinfo.add("");
                        }
                    }
                    else if(t2.kind == TCParserConstants.T_IDENTIFIER) {
                        colinfo.add(stripQuotes(t2.image));
                        if(t2.specialToken != null) {
                           break;
                        }
                    }
                }

                if(colinfo.size() < 2) colinfo.clear();
                break;
            }
        }

        if(colinfo.size() == 2) {
            if(isSchemaName((String)colinfo.get(1))) {
                String db = (String)colinfo.get(1);
                curText = (String)colinfo.get(0);
                tmpRes = new ArrayList<TextCompletionListItem>();
                // don't show views.
                boolean sv = _showViews;
                _showViews = false;
                addTablesToCompletionList(tmpRes, db, curText, 1);
                // restore showing views.
                _showViews = sv;
                doSchema = false;
                doSQL = false;
            }
        }

        if(tmpRes == null) {
            curText = getEditorText();
            if(curText != null) curText = curText.trim();

            tmpRes = new ArrayList<TextCompletionListItem>();
            // don't show views.
            boolean sv = _showViews;
            _showViews = false;
            addTablesToCompletionList(tmpRes, null, curText, 0);
            // restore showing views.
            _showViews = sv;
        }
        if(doSQL) {
            addSQLKeywordsToCompletionList("drop table", tmpRes, curText);
        }

        if(doSchema) {
            addSchemasToCompletionList(tmpRes, curText);
        }
        return tmpRes;
    }


	/**
	 * Builds the list for DROP VIEW and DROP MATERIALIZED VIEW: views only, obtained by switching
	 * _showTables off during the lookup and restoring it afterwards. A schema-qualified name at
	 * the caret limits the views to that schema and suppresses keywords and schemas.
	 */
	private ArrayList<TextCompletionListItem> buildListForDropView(ArrayList<Token> tokens, Point caretPos)
	{
		boolean allowKeywordSuggestions = true;
		boolean allowDDLSuggestions = true;
		ArrayList<String> ownerAndTableArr = new ArrayList<String>();
		ArrayList<TextCompletionListItem> tableSuggestions = null;

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		int i;

		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == TCParserConstants.T_DOT) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
				} else if (t1.kind == TCParserConstants.T_IDENTIFIER) {
					String owner = stripQuotes(t1.image);
					ownerAndTableArr.add(owner);
					if (t1.specialToken != null) {
						break;
					}
				}
			}

			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.get(1))) {
			String parentName = ownerAndTableArr.get(1);
			String table = ownerAndTableArr.get(0);
			tableSuggestions = new ArrayList<TextCompletionListItem>();

			// Hide tables while listing, so only views of the owner are suggested.
			boolean showTables = _showTables;
			_showTables = false;
			addTablesToCompletionList(tableSuggestions, parentName, table, 1);
			_showTables = showTables;

			// In this case, we don't want to suggest keywords or DDL statements, since they
			// are likely incorrect.
			allowKeywordSuggestions = false;
			allowDDLSuggestions = false;
		}

		// If we still don't have any suggestions, simply add views whose
		// names match what's in the editor.
		if (tableSuggestions == null) {
			String text = getEditorText();
			if (text != null) {
				text = text.trim();
			}
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			boolean showTables = _showTables;
			_showTables = false;
			addTablesToCompletionList(tableSuggestions, null, text, 0);
			_showTables = showTables;

			if (allowDDLSuggestions) {
				addSchemasToCompletionList(tableSuggestions, text);
			}
			if (allowKeywordSuggestions) {
				addSQLKeywordsToCompletionList("drop view", tableSuggestions, text);
			}
		}

		return tableSuggestions;
	}

	/**
	 * Builds the list for DROP PROCEDURE and DROP FUNCTION: the procedures of the schema before a
	 * dot at the caret, or else procedures matching the typed word together with the drop function
	 * keywords and schemas. In the second case the owner stays null, so the procedures of every
	 * owner are searched.
	 */
	private ArrayList<TextCompletionListItem> buildListForDropProcedureOrFunction(ArrayList<Token> tokens, Point caretPos)
	{
		boolean allowKeywordSuggestions = true;
		boolean allowDDLSuggestions = true;

		ArrayList<String> ownerAndTableArr = new ArrayList<String>();
		ArrayList<TextCompletionListItem> procedureSuggestions = null;
		String owner = null;
		String baseStr = null;

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		int i;

		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == TCParserConstants.T_DOT) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
				} else if (t1.kind == TCParserConstants.T_IDENTIFIER) {
					String owner2 = stripQuotes(t1.image);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
				}
			}

			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.get(1))) {
			owner = ownerAndTableArr.get(1);
			baseStr = ownerAndTableArr.get(0);
			procedureSuggestions = new ArrayList<TextCompletionListItem>();

			addProceduresToCompletionList(procedureSuggestions, owner, baseStr, 5);
			allowKeywordSuggestions = false;
			allowDDLSuggestions = false;
		}

		// If we still don't have any suggestions, simply add procedures whose
		// names match what's in the editor.
		if (procedureSuggestions == null) {
			baseStr = getEditorText();
			if (baseStr != null) {
				baseStr = baseStr.trim();
			}
			procedureSuggestions = new ArrayList<TextCompletionListItem>();
			addProceduresToCompletionList(procedureSuggestions, owner, baseStr, 4);
		}

		if (allowKeywordSuggestions) {
			addSQLKeywordsToCompletionList("drop function", procedureSuggestions, baseStr);
		}

		if (allowDDLSuggestions) {
			addSchemasToCompletionList(procedureSuggestions, baseStr);
		}

		return procedureSuggestions;
	}

	/**
	 * Builds the list for CREATE VIEW, CREATE OR REPLACE VIEW and CREATE MATERIALIZED VIEW. Once
	 * AS has been seen before the caret, the rest of the statement is the view's query and goes to
	 * buildListForSelect. Before that, only CREATE OR REPLACE VIEW outside parentheses gets
	 * suggestions: existing views matching the name at token 4. Every other position returns an
	 * empty list.
	 */
	private ArrayList<TextCompletionListItem> buildListForCreateView(ArrayList<Token> tokens, Point caretPos)
	{
		int queryBeginIndex = -1;	// Index of the first token in the inline query
		boolean foundViewClause = false;
		boolean inParentheses = false;
		boolean foundKeywordPair = false;	// A token of kind 38 directly followed by one of kind 39

		int caretCol = caretPos.x;
		int caretLine = caretPos.y;

		// Scan the tokens up to the caret
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			// Only tokens up to the caret shape this state, so an AS after the caret does not
			// count.
			if (t.endLine > caretLine || (t.endLine == caretLine && t.beginColumn > caretCol)) {
				// We've passed the caret position - no need to consume more tokens
				break;
			}

			if (!foundKeywordPair && t.kind == TCParserConstants.T_OR && i < tokens.size() - 1 && tokens.get(i+1).kind == TCParserConstants.T_REPLACE) {
				foundKeywordPair = true;
			}

			if (!foundViewClause && t.kind == TCParserConstants.T_AS) {
				// The next token starts the inline query.
				foundViewClause = true;
				if (i + 1 < tokens.size()) {
					queryBeginIndex = i + 1;
				}
			}

			if (!inParentheses) {
				if (t.kind == TCParserConstants.T_OPEN_PARENTHESES) {
					inParentheses = true;
				}
			} else if (t.kind == TCParserConstants.T_CLOSE_PARENTHESES) {
				inParentheses = false;
			}
		}

		if (foundViewClause && queryBeginIndex != -1) {
			ArrayList<Token> selectTokens = new ArrayList<Token>();
			for (int i = queryBeginIndex; i < tokens.size(); i++) {
				selectTokens.add(tokens.get(i));
			}
			return buildListForSelect(selectTokens, caretPos);
		}

		ArrayList<TextCompletionListItem> tableSuggestions = new ArrayList<TextCompletionListItem>();
		if (!foundViewClause && !inParentheses && foundKeywordPair && tokens.size() >= 5) {
			String owner = null;
			// In CREATE OR REPLACE VIEW name, the name is token 4. With a dot at token 5, token 4
			// is the owner and token 6 the view: "create or replace view dbo.v" gives owner dbo
			// and name v.
			Token viewNameToken = tokens.get(4);
			String baseStr;
			if (tokens.size() >= 6) {
				if (tokens.get(5).kind == TCParserConstants.T_DOT) {
					// The first name is the owner; the view name follows the dot
					owner = stripQuotes(viewNameToken.image);
					if (tokens.size() >= 7) {
						baseStr = stripQuotes(tokens.get(6).image);
					} else {
						baseStr = null;
					}
				} else {
					baseStr = stripQuotes(viewNameToken.image);
				}
			} else {
				baseStr = stripQuotes(viewNameToken.image);
			}
			Dbg.printlnEx("View name is: " + owner + "." + baseStr);

			// Views only: tables are switched off and views on for the lookup, and both are then
			// restored.
			boolean showTables = _showTables;
			boolean showViews = _showViews;
			_showTables = false;
			_showViews = true;
			addTablesToCompletionList(tableSuggestions, owner, baseStr, 0);
			_showTables = showTables;
			_showViews = showViews;

			// Schemas are offered too while the name typed may still be an owner.
			if (owner == null) {
				addSchemasToCompletionList(tableSuggestions, baseStr);
			}
		}

		return tableSuggestions;
	}

	/**
	 * Builds the list for other CREATE statements when the caret is right after a word. The first
	 * five, four, three and then two tokens are tried as a statement prefix, and the first prefix
	 * with matches decides. Several matches are returned as statement items, except that for
	 * "create function" and "create procedure" with two matches the first is used as if it were
	 * the only one. Tables and schemas matching the word are added, along with keywords for the
	 * guessed statement.
	 */
	private ArrayList<TextCompletionListItem> buildListForGenericCreateStatement(ArrayList<Token> tokens, Point caretPos)
	{
		int caretCol = caretPos.x;
		int caretLine = caretPos.y;
		ArrayList<TextCompletionListItem> listItemArr = new ArrayList<TextCompletionListItem>();

		String partiallyTypedWord = null;
		for (int i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endLine == caretLine && t.endColumn + 1 == caretCol) {
				// The cursor is just after this token, so assume it is what we are suggesting suggestions for.
				partiallyTypedWord = t.image;
				break;
			}
		}

		if (partiallyTypedWord != null) {
			// Try to figure out the most likely CREATE statement candidate
			String guessedStatement = null;
			if (!tokens.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				Vector<String> matchingKeywords = new Vector<String>();
				Vector<Integer> caretPositions = new Vector<Integer>();

				int tokenCnt = Math.min(5, tokens.size());

				for (int i = tokenCnt; i > 1; i--) {
					// Join the first i words together
					sb.setLength(0);
					for (int j = 0; j < i; j++) {
						if (j > 0) {
							sb.append(' ');
						}
						sb.append(tokens.get(j).image);
					}
					String str = sb.toString();

					// Test to see if there are any matching SQL statements
					_client.getSQLStatements(str, matchingKeywords, caretPositions);
					if (matchingKeywords.isEmpty()) {
						// Nothing matches the current string - try again with fewer words
						guessedStatement = null;
						continue;
					}

					// A single match, or the two matches of "create function" or
					// "create procedure", is taken as the statement.
					if (matchingKeywords.size() == 1 ||
						(matchingKeywords.size() == 2 &&
						 (str.equalsIgnoreCase("create function") ||
						  str.equalsIgnoreCase("create procedure")))) {
						guessedStatement = matchingKeywords.get(0);
					} else {
						for (int j = 0; j < matchingKeywords.size(); j++) {
							listItemArr.add(new TextCompletionListItem(matchingKeywords.get(j), caretPositions.get(j)));
						}
						return listItemArr;
					}
					break;
				}

				// Add tables matching the partially typed word
				addTablesToCompletionList(listItemArr, null, partiallyTypedWord, 0);
			}

			addSQLKeywordsToCompletionList(guessedStatement, listItemArr, partiallyTypedWord);
			addSchemasToCompletionList(listItemArr, partiallyTypedWord);
		}

		return listItemArr;
	}


	private static String[] InputIntoKeywords = {
		"BY ORDER",
		"BY NAME",
		"BYTE ORDER MARK OFF",
		"BYTE ORDER MARK ON",
		"COLUMN WIDTHS",
		"DELIMITED BY",
		"ENCODING",
		"ESCAPE CHARACTER",
		"ESCAPES OFF",
		"ESCAPES ON",
		"FORMAT FIXED",
		"FORMAT SHAPEFILE",
		"FORMAT TEXT",
		"FROM",
		"PROMPT",
		"NOSTRIP",
		"SKIP",
		"SRID",
	};

	/**
	 * Builds the list for DBISQL INPUT INTO. A switch over the tokens after INPUT INTO reads the
	 * table name (owner.table allowed), a parenthesized column list and a FROM file;
	 * lastClauseTokenCtxt keeps the clause context of the last token ending before the caret. That
	 * context decides: at the table name, tables, views and schemas; in the column list, the
	 * table's columns; after FROM, files when a file name was read and the options otherwise;
	 * elsewhere the INPUT options.
	 */
	private ArrayList<TextCompletionListItem> buildListForInputInto(ArrayList<Token> tokens, Point caretPos)
	{
		ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = table name, 1 = column list, 2 = file after FROM, 99 = anything else
		int clauseCtxt = 0;
		int lastClauseTokenCtxt = -1;

		String tableName = null;
		String editorText;
		String owner = null;
		String fileName = null;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		// Starting at index 2 skips the INPUT and INTO tokens. curCtxt: 0 table name, 1 after it,
		// 2 after owner-dot, 3 inside the column list, 4 after the full name or the column list;
		// case 1 falls through to case 4 when the token is not a dot.
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// Right after the command: the table name.
					tableName = stripQuotes(t.image);
					curCtxt = 1;
					clauseCtxt = 0;
					break;
				case 1:
					if (t.kind == TCParserConstants.T_DOT) {
						// Okay, we just parsed the owner name
						owner = tableName;
						tableName = null;
						curCtxt = 2;
						break;
					}
					/* fall through */
				case 4:
					if (t.kind == TCParserConstants.T_OPEN_PARENTHESES) {
						// Wait for the end of the column list
						curCtxt = 3;
						clauseCtxt = 1;
					} else if (t.image.equalsIgnoreCase("from")) {
						// The next token is a file
						clauseCtxt = 2;
					} else {
						if (clauseCtxt == 2) {
							if (t.kind == TCParserConstants.T_INCOMPLETE_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING) {
								// For string tokens, the characters at both ends are dropped;
								// other tokens go through stripQuotes.
								fileName = t.image.substring(1, t.image.length() - 1);
							} else if (t.kind == TCParserConstants.T_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_DOUBLE_QUOTED_STRING) {
								fileName = t.image.substring(1, t.image.length() - 1);
							} else {
								fileName = stripQuotes(t.image);
							}
						}
						clauseCtxt = 99;
					}
					break;
				case 2:
					tableName = stripQuotes(t.image);
					curCtxt = 4;
					break;
				case 3:
					if (t.kind == TCParserConstants.T_CLOSE_PARENTHESES) {
						// End of the column list
						curCtxt = 4;
					}
					break;
				default:
					break;
			}
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn < caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		// See if we are extending a fully qualified name
		Vector<String> ownerAndTableArr = new Vector<String>();
		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
				continue;
			}
			for (int j = i; j >= 0; j--) {
				Token t1 = tokens.get(j);
				if (t1.kind == TCParserConstants.T_DOT) {
					if (ownerAndTableArr.size() == 0) {
						// Nothing typed after the dot yet: the name part is empty
						ownerAndTableArr.add("");
					}
					continue;
				}
				if (t1.kind == TCParserConstants.T_IDENTIFIER) {
					String owner2 = stripQuotes(t1.image);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
					continue;
				}
				if (t1.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t1.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
					String owner2 = t1.image.substring(1);
					ownerAndTableArr.add(owner2);
					if (t1.specialToken != null) {
						break;
					}
					continue;
				}
				break;
			}

			if (ownerAndTableArr.size() < 2) {
				ownerAndTableArr.clear();
			}
			break;
		}

		// Now figure out what we have
		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.elementAt(1))) {
			// We're looking at an extended table name
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			addTablesToCompletionList(tableSuggestions, ownerAndTableArr.elementAt(1), ownerAndTableArr.elementAt(0), 1);
		}

		if (tableSuggestions != null) {
			return tableSuggestions;
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean showTablesOrViews = _showTables | _showViews;
		boolean suggestColumnNames = _showColumns;
		boolean suggestInputKeywords = true;
		boolean suggestFileNames = false;
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestColumnNames = suggestInputKeywords = false;
				break;
			case 1:
				suggestColumnNames &= (tableName != null);
				showTablesOrViews = suggestInputKeywords = false;
				break;
			case 2:
				if (fileName != null && !fileName.isEmpty()) {
					// A file name follows FROM, so suggest files
					suggestFileNames = true;
					suggestInputKeywords = false;
				}
				showTablesOrViews = suggestColumnNames = false;
				break;
			default:
				suggestColumnNames = showTablesOrViews = false;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		// A trailing dot means the owner is complete, so list all of its tables
		if (showTablesOrViews) {
			if (editorText == null || !editorText.endsWith(".")) {
				addSchemasToCompletionList(tableSuggestions, editorText);
				addTablesToCompletionList(tableSuggestions, owner, editorText, 0);
			} else {
				addTablesToCompletionList(tableSuggestions, owner, null, 0);
			}
		}
		if (suggestColumnNames) {
			addColumnsToCompletionList(tableSuggestions, owner, tableName, null, editorText, 3);
		}
		if (suggestInputKeywords) {
			for (String baseStr : InputIntoKeywords) {
				// A keyword is kept when the typed text is a case-insensitive prefix of it; type
				// 12 is SQL_KEYWORD.
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}
		if (suggestFileNames) {
			final String filenamePrefix;	// File after the last slash in the file name
			File dir;	// Directory of the file/folder we're trying to complete
			// A path that is not a directory is split into its parent and a name prefix, while a
			// directory lists everything in it. Example: /data/ord lists the entries of /data
			// whose names start with ord, ignoring case.
			File fileOrDir = new File(fileName).getAbsoluteFile();

			if (!fileOrDir.isDirectory()) {
				dir = fileOrDir.getParentFile();  // Will be null when we're on the root
				filenamePrefix = fileOrDir.getName();
			} else {
				dir = fileOrDir;
				filenamePrefix = "";
			}
			if (dir != null) {
				String[] files = dir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return (filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, name, 0, filenamePrefix.length()));
					}
				});
				if (files != null) {
					for (String file : files) {
						tableSuggestions.add(new FileTextCompletionListItem(new File(dir, file)));
					}
				}
			}
		}

		return tableSuggestions;
	}

	private static String[] InputUsingKeywords = {
		"CREATE TABLE OFF",
		"CREATE TABLE ON",
		"FROM",
		"INTO",
	};

	/**
	 * Builds the list for DBISQL INPUT USING: tables, views and schemas for the target name after
	 * INTO, and the INPUT USING options, filtered by the typed word, anywhere else. The target may
	 * be owner.table, and a dotted name at the caret lists the owner's tables.
	 */
	private ArrayList<TextCompletionListItem> buildListForInputUsing(ArrayList<Token> tokens, Point caretPos) {
	ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = table name, 99 = anything else
		int clauseCtxt = 99;
		int lastClauseTokenCtxt = -1;

		String tableName = null;
		String editorText;
		String owner = null;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		// curCtxt: 0 waiting for INTO, 1 table name next, 2 after it, 3 after owner-dot, 4 after
		// the full name. Any token after the name sets the clause context to 99.
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// The table name follows the token of kind 29
					if (t.kind == TCParserConstants.T_INTO) {
						curCtxt = 1;
						clauseCtxt = 0;
					}
					break;
				case 1:
					tableName = stripQuotes(t.image);
					curCtxt = 2;
					break;
				case 2:
					if (t.kind == TCParserConstants.T_DOT) {
						// Okay, we just parsed the owner name
						owner = tableName;
						tableName = null;
						curCtxt = 3;
						break;
					}
					/* fall through */
				case 4:
					clauseCtxt = 99;
					break;
				case 3:
					tableName = stripQuotes(t.image);
					curCtxt = 4;
					break;
				default:
					break;
			}
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn < caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		// See if we are extending a fully qualified name
		Vector<String> ownerAndTableArr = new Vector<String>();
		// See if we can suggest any fully qualified names from the cursor backwards.
		for (i = 0; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			if (t.endColumn != caretCol - 1 || t.endLine != caretLine) {
			continue;
		}
		for (int j = i; j >= 0; j--) {
			Token t1 = tokens.get(j);
			if (t1.kind == TCParserConstants.T_DOT) {
				if (ownerAndTableArr.size() == 0) {
					// Nothing typed after the dot yet: the name part is empty
					ownerAndTableArr.add("");
				}
				continue;
			}
			if (t1.kind == TCParserConstants.T_IDENTIFIER) {
				String owner2 = stripQuotes(t1.image);
				ownerAndTableArr.add(owner2);
				if (t1.specialToken != null) {
					break;
				}
				continue;
			}
			if (t1.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING || t1.kind == TCParserConstants.T_INCOMPLETE_BRACKETED_IDENTIFIER) {
				String owner2 = t1.image.substring(1);
				ownerAndTableArr.add(owner2);
				if (t1.specialToken != null) {
					break;
				}
				continue;
			}
			break;
		}

		if (ownerAndTableArr.size() < 2) {
			ownerAndTableArr.clear();
		}
			break;
		}

		// Now figure out what we have
		if (ownerAndTableArr.size() == 2 && isSchemaName(ownerAndTableArr.elementAt(1))) {
			// We're looking at an extended table name
			tableSuggestions = new ArrayList<TextCompletionListItem>();
			addTablesToCompletionList(tableSuggestions, ownerAndTableArr.elementAt(1), ownerAndTableArr.elementAt(0), 1);
		}

		if (tableSuggestions != null) {
			return tableSuggestions;
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean showTablesOrViews = _showTables | _showViews;
		boolean suggestInputKeywords = true;
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestInputKeywords = false;
				break;
			default:
				showTablesOrViews = false;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		// A trailing dot means the owner is complete, so list all of its tables
		if (showTablesOrViews) {
			if (editorText == null || !editorText.endsWith(".")) {
				addSchemasToCompletionList(tableSuggestions, editorText);
				addTablesToCompletionList(tableSuggestions, owner, editorText, 0);
			} else {
				addTablesToCompletionList(tableSuggestions, owner, null, 0);
			}
		}
		if (suggestInputKeywords) {
			for (String baseStr : InputUsingKeywords) {
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}

		return tableSuggestions;
	}

	private static String[] OutputToKeywords  = {
		"ALL",
		"APPEND",
		"BYTE ORDER MARK OFF",
		"BYTE ORDER MARK ON",
		"COLUMN WIDTHS",
		"DELIMITED BY",
		"ENCODING",
		"ESCAPE CHARACTER",
		"ESCAPES OFF",
		"ESCAPES ON",
		"FORMAT FIXED",
		"FORMAT HTML",
		"FORMAT SQL",
		"FORMAT TEXT",
		"FORMAT XML",
		"HEXADECIMAL ASIS",
		"HEXADECIMAL OFF",
		"HEXADECIMAL ON",
		"QUOTE",
		"VERBOSE",
		"WITH COLUMN NAMES",
	};

	/**
	 * Builds the list for DBISQL OUTPUT TO, where the first token after OUTPUT TO is the file. The
	 * OUTPUT options are always offered, filtered by the typed word, and files are added while the
	 * last token ending by the caret is that file token.
	 */
	private ArrayList<TextCompletionListItem> buildListForOutputTo(ArrayList<Token> tokens, Point caretPos)
	{
	ArrayList<TextCompletionListItem> tableSuggestions = null;

		// Clause contexts: 0 = file name, 99 = anything else
		int clauseCtxt = 0;
		int lastClauseTokenCtxt = -1;

		String fileName = null;
		String editorText;

		int caretLine = caretPos.y;
		int caretCol = caretPos.x;
		int curCtxt = 0;
		int i;
		for (i = 2; i < tokens.size(); i++) {
			Token t = tokens.get(i);
			switch (curCtxt) {
				case 0:
					// Right after the command; this should be the file name.
					if (t.kind == TCParserConstants.T_INCOMPLETE_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING) {
						fileName = t.image.substring(1, t.image.length() - 1);
					} else if (t.kind == TCParserConstants.T_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_DOUBLE_QUOTED_STRING) {
						fileName = t.image.substring(1, t.image.length() - 1);
					} else {
						fileName = stripQuotes(t.image);
					}
					curCtxt = 1;
					clauseCtxt = 0;
					break;
				case 1:
					clauseCtxt = 99;
					break;
			}
			// The comparison uses <=, so a token ending at the caret's column still counts.
			if (t.endLine < caretLine || (t.endLine == caretLine && t.endColumn <= caretCol)) {
				lastClauseTokenCtxt = clauseCtxt;
			}
		}

		editorText = getEditorText();
		if (editorText != null) {
			editorText = editorText.trim();
		}
		// Set the contexts for what we want to suggest
		boolean suggestInputKeywords = true;
		boolean suggestFileNames = false;
		switch (lastClauseTokenCtxt) {
			case 0:
				suggestInputKeywords = suggestFileNames = true;
				break;
			default:
				suggestInputKeywords = true;
				break;
		}
		tableSuggestions = new ArrayList<TextCompletionListItem>();
		if (suggestInputKeywords) {
			for (String baseStr : OutputToKeywords) {
				if (editorText == null || editorText.regionMatches(true, 0, baseStr, 0, editorText.length())) {
					tableSuggestions.add(new TextCompletionListItem(12, baseStr));
				}
			}
		}

		if (suggestFileNames) {
			final String filenamePrefix;	// File after the last slash in the file name
			File dir;	// Directory of the file/folder we're trying to complete
			File fileOrDir = new File(fileName).getAbsoluteFile();

			if (!fileOrDir.isDirectory()) {
				dir = fileOrDir.getParentFile();  // Will be null when we're on the root
				filenamePrefix = fileOrDir.getName();
			} else {
				dir = fileOrDir;
				filenamePrefix = "";
			}
			if (dir != null) {
				String[] files = dir.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {
						return (filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, name, 0, filenamePrefix.length()));
					}
				});
				if (files != null) {
					for (String file : files) {
						tableSuggestions.add(new FileTextCompletionListItem(new File(dir, file)));
					}
				}
			}
		}

		return tableSuggestions;
	}

	/**
	 * Looks a key up exactly and then ignoring case. It returns the first case-insensitive match
	 * in enumeration order, or null.
	 */
	private OwnerAndTable getFromHashtable(Hashtable<String, OwnerAndTable> hash, String key) {
		String baseStr = null;

		OwnerAndTable value = hash.get(key);
		if (value == null) {
			// Fall back to a case-insensitive match
			Enumeration<String> e = hash.keys();
			while (e.hasMoreElements()) {
				baseStr = e.nextElement();
				if (baseStr.equalsIgnoreCase(key)) {
					value = hash.get(baseStr);
					break;
				}
			}
		}
		return value;
	}

	private static String[] OutputUsingKeywords = {
		"CREATE TABLE OFF",
		"CREATE TABLE ON",
		"INTO",
	};
	/**
	 * OUTPUT USING offers only its keywords, wherever the caret is.
	 */
	private ArrayList<TextCompletionListItem> buildListForOutputUsing(ArrayList<Token> tokens, Point caretPos)
	{
		return buildListForStatementSuggestingOnlyKeywords(OutputUsingKeywords);
	}


    // Keywords
    private static String[] ConnectKeywords = new String[] {"AS","DATABASE","ENCODING","IDENTIFIED BY","TO","USER","USING" };

    // Methods
    private ArrayList<TextCompletionListItem> buildListForConnect(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(ConnectKeywords);
    }

    //    Disconnect
    private static String[] DisconnectKeywords = new String[]{"ALL","CURRENT"};
    private ArrayList<TextCompletionListItem> buildListForDisconnect(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(DisconnectKeywords);
    }

    //    Start Server
    private static String[] StartServerKeywords = new String[]{"AS","STARTLINE"};
    private ArrayList<TextCompletionListItem> buildListForStartServer(ArrayList<Token> tokens, Point locationInStatement) {
        return buildListForStatementSuggestingOnlyKeywords(StartServerKeywords);
    }

    /**
     * Returns each keyword that starts with the trimmed word before the caret, ignoring case, as
     * an SQL_KEYWORD item; with no word, every keyword is returned.
     */
    private ArrayList<TextCompletionListItem> buildListForStatementSuggestingOnlyKeywords(String[] keywords) {
        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();

        // Get the text we've been typing
        String filter = getEditorText();
        // Trim surrounding whitespace
        if(filter != null)
            filter = filter.trim();

        for (String keyword : keywords) {
            if (filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                list.add(new TextCompletionListItem(12, keyword));
        }

        return list;
    }

    //     Read
    //         Encoding
    private static String[] ReadKeywords = new String[]{"ENCODING"};
    /**
     * Builds the list for DBISQL READ [ENCODING enc] file. position becomes 1 after ENCODING and
     * its value, 0 at the file name and 99 after it; command keeps the position of the last token
     * ending at or before the caret. Position 0 offers ENCODING and files, 1 offers nothing, and
     * anything else, including no token yet, offers only ENCODING. Example: with the caret right
     * after the encoding value, command is 1 and the list is empty.
     */
    private ArrayList<TextCompletionListItem> buildListForRead(ArrayList<Token> tokens, Point locationInStatement) {
        // Parse the tokens up to this point
        // We will be suggesting one of the following, depending on where we are:
        //  keyword
        //  filename
        Object statement = null;

        // Parse the statement so far.
        // This is some amount of simple parsing so we can know whether we suppose next to suggest a keyword, a filename, or nothing.
        // Expected syntax:  READ [ENCODING coding] starting_file
        int position = 0;
        int command = -1;
        String filename = null;

        // Get the location we are currently at
        int caretLine = locationInStatement.y;
        int caretColumn = locationInStatement.x;

        int state = 0;
        // Index 1 skips READ itself. The ENCODING token continues the loop, so it never updates
        // command.
        for(int i=1; i<tokens.size(); i++) {
            Token t = tokens.get(i);

            // Track state
            switch(state) {
                case 0:
                    if(t.image.equalsIgnoreCase("encoding")) {
                        state = 1;
                        position = 1;
                        continue;
                    }
                    // Not ENCODING, so this token is the filename
                case 2:
                    // This token was the filename - this may even have been a partial token the user is currently typing
                    if(t.kind == TCParserConstants.T_INCOMPLETE_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_INCOMPLETE_QUOTED_STRING)
                        filename = t.image.substring(1, t.image.length()-1);
                    else if(t.kind == TCParserConstants.T_SINGLE_QUOTED_STRING || t.kind == TCParserConstants.T_DOUBLE_QUOTED_STRING)
                        filename = t.image.substring(1, t.image.length()-1);
                    else
                        filename = stripQuotes(t.image);
                    position = 0;
                    state = 3;
                    break;
                case 1:
                    state = 2;
                    break;
                case 3:
                    position = 99;
                    break;
                default:
                    break;
            }

            // Save the position reached by the last token ending before the caret
            if(t.endLine < caretLine || (t.endLine == caretLine && t.endColumn <= caretColumn))
                command = position;
        }

        // Get the text we've been typing
        String filter = getEditorText();
        // Trim surrounding whitespace
        if(filter != null)
            filter = filter.trim();

        boolean suggestKeywords, suggestFile;
        switch(command) {
            case 0:
                suggestKeywords = true;
                suggestFile = true;
                break;
            case 1:
                suggestKeywords = false;
                suggestFile = false;
                break;
            default:
                suggestKeywords = true;
                suggestFile = false;
                break;
        }

        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();
        if(suggestKeywords) {
            for (String keyword : ReadKeywords) {
                if (filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                    list.add(new TextCompletionListItem(12, keyword));
            }
        }

        if(suggestFile) {
            // Read a list of files in the directory
            File file = new File(filename).getAbsoluteFile();
            final String filenamePrefix;
            File f2;
            if(!file.isDirectory()) {
                f2 = file.getParentFile();
                filenamePrefix = file.getName();
            }
            else {
                f2 = file;
                filenamePrefix = "";
            }
            if(f2 != null) {
                String[] fileNames = f2.list(new FilenameFilter() {
                    public boolean accept(File file, String s) {
                        return filenamePrefix.isEmpty() || filenamePrefix.regionMatches(true, 0, s, 0, filenamePrefix.length());
                    }
                });
                if(fileNames != null) {
                    for(String name : fileNames)
                        list.add(new FileTextCompletionListItem(new File(f2, name)));
                }
            }
        }
        return list;
    }

    // Find the owner and table registered under the given name, ignoring case
    private OwnerAndTable resolveTableName(String table, Hashtable<String, OwnerAndTable> tableHash) {
        OwnerAndTable ot = null;

        // Scan hashtable for the specified table
        Enumeration<String> keys = tableHash.keys();
        while (keys.hasMoreElements()) {
            String theTable = keys.nextElement();
            if (theTable.equalsIgnoreCase(table)) {
                ot = tableHash.get(theTable);
                break;
            }
        }
        return ot;
    }

    // boolean isTableName(String table)
    //   Determine whether the passed string is a table name
    private boolean isTableName(String table) {
        // True when the client's exact table search returns the name among its table names,
        // ignoring case; the search follows the current table, view and system flags.
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();

        // Get the list of tables
        _client.getTables(null, table, TextCompleterClient.SearchType.EXACT, _showTables, _showViews, _showSystemObjects,
                tableOwners, tableNames, tableTypes);

        return isNameInList(table, tableNames);
    }

    // boolean isSchemaName(String owner)
    //   Determine whether the passed string is a schema name
    private boolean isSchemaName(String owner) {
        // A name counts as a schema when some table lists it as owner or, failing that, some
        // procedure does, so one call may need two client queries.
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();

        // Get a list of tables and procedures owned by this owner
        _client.getTables(owner, null, TextCompleterClient.SearchType.EXACT, _showTables, _showViews, _showSystemObjects, tableOwners,
                tableNames, tableTypes);

        boolean found = isNameInList(owner, tableOwners);

        if(!found) {
            tableOwners.clear();
            tableNames.clear();
            _client.getProcedures(owner, null, TextCompleterClient.SearchType.EXACT, _showSystemObjects, tableOwners, tableNames);

            found = isNameInList(owner, tableOwners);
        }
        return found;
    }

    /**
     * Case-insensitive membership test. The scan stops at the first null element, treating entries
     * after it as absent.
     */
    private boolean isNameInList(String name, Vector<String> list) {
        boolean found = false;
        for(int i=0; i<list.size(); i++) {
            String s = list.get(i);
            if(s == null)
                break;
            else if(s.equalsIgnoreCase(name)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Builds _smartListData for the caret. It tokenizes the current statement and asks
     * buildListGivenContext; when that returns null, it tries a qualified name (schema.prefix,
     * table.prefix or owner.table.prefix) and then the generic list for the statement's leading
     * words. An empty result becomes a single no-match item.
     */
    private void buildSmartListData() {
        ArrayList<TextCompletionListItem> list = null;
        Object statement = null;

        // Get the location of the text position we are completing
        Point l = getCaretLineAndColumn();

        // Build the list of tokens as they appear in the current statement up to the location we are completing
        ArrayList<Token> tokens = getCurrentStatement(l);

        // Get a list of suggestions given the context
        list = buildListGivenContext(tokens, l);

        if(list == null) {
            int caretColumn = l.x;
            int caretLine = l.y;

            // At this point, we know we cannot limit our suggestions to only the objects that make sense given the current statement context.  This might be because we 'don't know about the syntax of the current statement', or because the statement context suggests that (in a general sense) we should suggest everything (ie. 'SELECT * FROM ').

            // We will do two things at this point:
            // a)   Determine whether we are, at this point, typing a qualified identifier.
            // b)   If so, we will use this context to limit our list further.

            // Go backwards in the token list from the token beside the caret, collecting the parts of the qualified name
            ArrayList<String> qualPathParts = new ArrayList<String>();
            for(int i=0; i<tokens.size(); i++) {
                Token t = tokens.get(i);
                if(t.endColumn == caretColumn-1 && t.endLine == caretLine) {
                    // This token exists directly beside the caret
                    for(int ii=i; ii>=0; ii--) {
                        t = tokens.get(ii);

                        if(t.kind == TCParserConstants.T_DOT) {
                            if(qualPathParts.size() == 0)  // A trailing separator stands for an empty last part
                                qualPathParts.add("");
                        }
                        else if(t.kind == TCParserConstants.T_IDENTIFIER) {
                            qualPathParts.add(stripQuotes(t.image));
                            if(t.specialToken != null)
                                break;  // This token starts a new part to the qualified name, so break out of the loop here.
                        }
                    }

                    // A single part is not a qualified identifier
                    if(qualPathParts.size() < 2)
                        qualPathParts.clear();
                    break;
                }
            }

            // Handle the two supported qualification cases.
            // Use client to get the correct list.
            int partCount = qualPathParts.size();
            if(partCount == 2) {
                // <objectowner>.<object>

                // Idea #1.  This might be owner.table or owner.procedure
                String owner = qualPathParts.get(1);

                // If we are first part of a 2-part qualified name, then second part could be a schema
                if(isSchemaName(owner)) {
                    list = new ArrayList<TextCompletionListItem>();
                    String table = qualPathParts.get(0);
                    if(table.isEmpty())
                        table = null;
                    addTablesToCompletionList(list, owner, table, 0);
                    addProceduresToCompletionList(list, owner, table, 0);
                }
                else if(isTableName(owner)) {
                    list = new ArrayList<TextCompletionListItem>();
                    String owner2 = null;
                    String qualifier = owner;
                    String containingDatabase = null;
                    String columnName = qualPathParts.get(0);
                    if(columnName.isEmpty())
                        columnName = null;
                    addColumnsToCompletionList(list, owner2, qualifier, containingDatabase, columnName);
                }
            }
            else if(partCount == 3) {
                String tableOwner = qualPathParts.get(2);
                String tableName = qualPathParts.get(1);
                String columnName = qualPathParts.get(0);
                if(columnName.isEmpty())
                    columnName = null;
                list = new ArrayList<TextCompletionListItem>();
                addColumnsToCompletionList(list, tableOwner, tableName, null, columnName);
            }

            // Build a matching list of all items that match the entered text so far
            if(list == null) {
                list = new ArrayList<TextCompletionListItem>();

                String filter = getEditorText();
                // Trim surrounding whitespace
                if(filter != null)
                    filter = filter.trim();

                String sql = null;
                if(tokens.size() > 0) {
                    // Nothing is yet known about the SQL statement.
                    // Try the leading tokens of the statement, longest first (at most five), until the client recognizes them as a SQL statement.
                    StringBuilder sb = new StringBuilder();
                    Vector statements = new Vector(), errorMessages = new Vector();
                    for(int i=Math.min(5, tokens.size()); i>=1; i--) {
                        sb.setLength(0);
                        for(int ii=0; ii<i; ii++) {
                            if(ii > 0)
                                sb.append(' ');
                            sb.append(tokens.get(ii).image);
                        }
                        sql = sb.toString();
                        _client.getSQLStatements(sql, statements, errorMessages);
                        if(!statements.isEmpty())
                            break;
                        else
                            sql = null;
                    }
                }

                // Get the list of suggestions given these findings.
                buildListData(sql, list, filter);
            }

            // For CREATE/ALTER/DROP, don't let table suggestions add owner or table qualifiers
            if(tokens.size() > 0) {
                String firstWord = tokens.get(0).image;
                if(firstWord.equalsIgnoreCase("alter") || firstWord.equalsIgnoreCase("create") || firstWord.equalsIgnoreCase("drop")) {
                    // Only COLUMN items are affected; they are inserted without owner or table
                    // qualifiers.
                    for(TextCompletionListItem i : list) {
                        if(i.getType() == TextCompletionListItem.COLUMN) {
                            i.setShouldAddOwner(false);
                            i.setShouldAddTable(false);
                        }
                    }
                }
            }
        }

        // The smart list is never left empty: the placeholder item carries the Ctrl+A keystroke
        // name for switching to the full list.
        if(list.size() == 0) {
            _smartListData = new TextCompletionListItem[1];
            _smartListData[0] = new NoMatchesTextCompletionListItem();
        }
        else {
            _smartListData = new TextCompletionListItem[list.size()];
            for(int i=0; i<list.size(); i++)
                _smartListData[i] = list.get(i);
        }
    }

    private void buildFullListData() {
        // Get the full list of completion items.  This method is simply a pass-through to buildListData that ensures we are returning a full list.
        ArrayList<TextCompletionListItem> list = new ArrayList<TextCompletionListItem>();
        buildListData(null, list, null);

        // Unlike the smart list, an empty full list stays empty.
        _fullListData = new TextCompletionListItem[list.size()];
        for(int i=0; i<list.size(); i++)
            _fullListData[i] = list.get(i);
    }

    /**
     * Adds every enabled kind of object matching filter (null means all): tables, procedures,
     * functions, system procedures unless system objects are shown, all columns, keywords for sql,
     * and schemas. It then sorts the list by display text.
     */
    private void buildListData(String sql, ArrayList<TextCompletionListItem> list, String filter) {
        // Always null here, so tables and procedures of every owner are listed.
        String tableSubsetFilter = null;

        // Get the list of everything.  We will filter out the stuff that doesn't fit the filter
        addTablesToCompletionList(list, tableSubsetFilter, filter, 0);

        addProceduresToCompletionList(list, tableSubsetFilter, filter, 0);
        addBIFsToCompletionList(list, filter);

        if(!_showSystemObjects)
            addSystemProceduresToCompletionList(list, filter);

        // Columns
        addColumnsToCompletionList(list, tableSubsetFilter, null, null, filter);

        // Keywords
        addSQLKeywordsToCompletionList(sql, list, filter);

        // Schemas
        addSchemasToCompletionList(list, filter);

        // Sort this full list
        // And return
        Collections.sort(list);
    }

    /**
     * Adds the client's schema names that start with the filter, ignoring case; type 14 is SCHEMA.
     * A null filter keeps them all, and a null vector adds nothing.
     */
    private void addSchemasToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        Vector owners;

        if(!_showSchemas)
            return;

        owners = _client.getSchemas();
        if(owners != null) {
            for(String owner : (Vector<String>)owners) {
                // The filter must be a prefix of the owner name
                if(filter == null || filter.regionMatches(true, 0, owner, 0, filter.length()))
                    list.add(new TextCompletionListItem(14, owner));
            }
        }
    }

    /**
     * Adds the client's keywords for the given statement text (null for the general set) that
     * start with the filter; type 12 is SQL_KEYWORD.
     */
    private void addSQLKeywordsToCompletionList(String sql, ArrayList<TextCompletionListItem> list, String filter) {
        Vector keywords;

        if(!_showSQLKeywords)
            return;

        // Add the list of SQL keywords.
        keywords = _client.getSQLKeywords(sql);
        if(keywords != null) {
            for(String keyword : (Vector<String>)keywords) {
                // The filter must be a prefix of the keyword
                if(filter == null || filter.regionMatches(true, 0, keyword, 0, filter.length()))
                    list.add(new TextCompletionListItem(12, keyword));
            }
        }
    }

    /**
     * Adds built-in functions (type 6) matching filter. Each item's variant is the number the
     * client returns with the name; the renderer shows it as a syntax number, and the parameter
     * lookups receive it.
     */
    private void addBIFsToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        if(!_showBIFs)
            return;

        // Add the list of built in functions to the dialog
        Vector bifNames = new Vector(), bifParmCounts = new Vector();
        _client.getBuiltInFunctions(filter, bifNames, bifParmCounts);

        int count = bifNames.size();
        for(int i=0; i<count; i++)
            list.add(new TextCompletionListItem(6, "", (String)bifNames.get(i), ((Integer)bifParmCounts.get(i)).intValue(), 0));
    }

    /**
     * Adds system procedures (type 9) from the client with no owner and variant 0; no show flag is
     * checked here.
     */
    private void addSystemProceduresToCompletionList(ArrayList<TextCompletionListItem> list, String filter) {
        // Add the list of system procedures to the dialog
        Vector sysNames = new Vector();
        _client.getSystemProcedures(filter, sysNames);
        for(String sysName : (Vector<String>)sysNames)
            list.add(new TextCompletionListItem(9, "", sysName, 0));
    }

    /**
     * Adds methods (type 10) of the column identified by owner, table and column, filtered by
     * prefix, with variants paired by the client.
     */
    private void addMethodsToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String tableName, String columnName, String filter) {
        if(!_showMethods)
            return;

        // Add the list of methods on the column identified to the dialog
        Vector methods = new Vector(), paramCounts = new Vector();
        _client.getMethods(ownerName, tableName, columnName, filter, methods, paramCounts);

        // Add the methods to the dialog
        for(int i=0; i<methods.size(); i++)
            list.add(new TextCompletionListItem(10, "", (String)methods.get(i), ((Integer)paramCounts.get(i)).intValue(), 0));
    }

    /**
     * Adds procedures (type 0) whose names start with filter, for one owner, or for all when
     * ownerName is null; a null owner becomes "". The last argument is stored as each item's
     * variant. On an Adaptive Server Enterprise connection, items are inserted without
     * parentheses.
     */
    private void addProceduresToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String filter, int textReplacementLength) {
        if(!_showProcedures)
            return;

        // Get list of procedure owners and names owned by specified user name
        Vector procOwners = new Vector(), procNames = new Vector();
        _client.getProcedures(ownerName, filter, TextCompleterClient.SearchType.PREFIX, _showSystemObjects, procOwners, procNames);

        String vendor = _client.getDatabaseProductName();

        // Add the procedures to the dialog
        int count = procNames.size();
        for(int i=0; i<count; i++) {
            String procOwner;
            if(procOwners.get(i) == null)
                procOwner = "";
            else
                procOwner = (String)procOwners.get(i);
            String procName = (String)procNames.get(i);
            TextCompletionListItem newItem = new TextCompletionListItem(0, procOwner, procName, textReplacementLength);
            if(vendor.equals("Adaptive Server Enterprise"))
                newItem.setShouldAddParentheses(false);
            list.add(newItem);
        }
    }

    /**
     * Adds tables and views whose names start with filter, mapping the client's lowercased table
     * type to an item type: view 4, materialized view 5, global temporary 2, system table 3,
     * system view 8, anything else 1 (TABLE). The client receives the table, view and system flags
     * itself, so this method only checks that tables or views are on.
     */
    private void addTablesToCompletionList(ArrayList<TextCompletionListItem> list, String ownerName, String filter, int textReplacementLength) {
        // Nothing to do if we're told to not show tables and views
        if(!(_showTables | _showViews))
            return;

        // Get list of tables for the specified table owner and name
        Vector tableOwners = new Vector(), tableNames = new Vector(), tableTypes = new Vector();
        _client.getTables(ownerName, filter, TextCompleterClient.SearchType.PREFIX, _showTables, _showViews, _showSystemObjects, tableOwners, tableNames, tableTypes);

        // Add the tables to the dialog
        int count = tableNames.size();
        for(int i=0; i<count; i++) {
            String tableOwner;
            if(tableOwners.get(i) == null)
                tableOwner = "";
            else
                tableOwner = (String)tableOwners.get(i);
            String tableName = (String)tableNames.get(i);
            String tableType = ((String)tableTypes.get(i)).toLowerCase();

            // Get the type of this table and add appropriately to list
            int type;
            if(tableType.equals("view"))
                type = 4;
            else if(tableType.equals("materialized view"))
                type = 5;
            else if(tableType.equals("global temporary"))
                type = 2;
            else if(tableType.equals("system table"))
                type = 3;
            else if(tableType.equals("system view"))
                type = 8;
            else
                type = 1;

            // Add created table to list
            list.add(new TextCompletionListItem(type, tableOwner, tableName, textReplacementLength));
        }
    }

    /**
     * Derives the column options from what is known: an owner sets DONT_ADD_OWNER (1), and a table
     * sets both that and DONT_ADD_TABLE (2|1 = 3), so a column whose table is already named in the
     * text is inserted bare. Example: a null owner and table emp give 3.
     */
    private void addColumnsToCompletionList(ArrayList<TextCompletionListItem> list, String tableOwner, String tableName, String databaseName, String columnName) {
        int columnDataForResolution = 0;
        if(tableOwner != null)
            columnDataForResolution = 1;
        if(tableName != null)
            columnDataForResolution |= 2 | 1;
        addColumnsToCompletionList(list, tableOwner, tableName, databaseName, columnName, columnDataForResolution);
    }

    /**
     * Adds the columns matching columnName for the given owner and table (null for any), keeping
     * each column's owner, table and type. databaseName is stored as the items' table alias, and
     * the last argument becomes their option bits.
     */
    private void addColumnsToCompletionList(ArrayList<TextCompletionListItem> list, String tableOwner, String tableName, String databaseName, String columnName, int columnDataForResolution) {
        // Nothing to do if we're told to not show columns
        if(!_showColumns)
            return;

        // Get list of columns for the specified column owner and name
        Vector columnOwners = new Vector();
        Vector columnQualifiers = new Vector();
        Vector columnNames = new Vector();
        Vector columnTypes = new Vector();
        _client.getColumns(tableOwner, tableName, columnName, _showSystemObjects, columnOwners, columnQualifiers, columnNames, columnTypes);

        int count = columnNames.size();
        for(int i=0; i<count; i++) {
            String columnOwner;
            if(columnOwners.get(i) == null)
                columnOwner = "";
            else
                columnOwner = (String)columnOwners.get(i);
            String columnQualifier = (String)columnQualifiers.get(i);
            String theColumnName = (String)columnNames.get(i);
            String columnType = (String)columnTypes.get(i);

            // Add to list
            list.add(new ColumnTextCompletionListItem(columnOwner, columnQualifier, databaseName, theColumnName, columnType, columnDataForResolution));
        }
    }

    /**
     * Moves the list panel one text line below the caret. Clearing and re-setting the selection
     * fires valueChanged again, which moves the tooltip popup with the list.
     */
    private void setListDialogPosition() {
        try {
            // Get caret position
            Rectangle r = _editor.modelToView(_editor.getCaretPosition());
            Font f = _editor.getFont();
            FontMetrics m = _editor.getFontMetrics(f);
            r.y += m.getHeight();       // Move r's y position down to the next line

            Point p = SwingUtilities.convertPoint(_editor, r.x, r.y, _listDialog.getParent());

            _listDialog.setLocation(p);

            // Re-select the current item when showing tool tips, if a selection has been made
            if(_showToolTips) {
                int index = _list.getSelectedIndex();
                if(index != -1) {
                    _list.clearSelection();
                    _list.setSelectedIndex(index);
                }
            }
        }
        catch(BadLocationException e) { }
    }

    // Returns the text before the caret that the selected item should replace
    private String getReplacableSuffix(TextCompletionListItem selectedItem) {
        String textReplacementSuffix = "";

        // Get activated item and grab its qualified name.
        String activatedItemQualifiedName = getQualifiedItemText(selectedItem, _list.getModel()).trim();
        int itemLength = activatedItemQualifiedName.length();
        switch(selectedItem.getType()) {
            case TextCompletionListItem.STATEMENT:
            case TextCompletionListItem.SQL_KEYWORD: {
                // Names containing spaces, such as multiword keywords, let the text span
                // whitespace, because passing false as the first argument to getEditorText keeps
                // whitespace in the word.
                boolean looseBoundsMatching = activatedItemQualifiedName.indexOf(' ') == -1;
                String recentText = getEditorText(looseBoundsMatching, true);
                // Pick the longest tail of the text that is a prefix of the item name (case-insensitive)
                if(recentText != null) {
                    int textLength = recentText.length();
                    // For statements and keywords, when no tail matches, the whole word before the
                    // caret is replaced.
                    textReplacementSuffix = recentText;
                    for(int i=itemLength; i>0; i--) {
                        if(recentText.regionMatches(true, textLength-i, activatedItemQualifiedName, 0, i)) {
                            textReplacementSuffix = recentText.substring(textLength-i);
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                boolean looseBoundsMatching = activatedItemQualifiedName.indexOf(' ') == -1;
                // A qualified name with a dot lets the word include dots, so owner.na is matched
                // against owner.name as a whole.
                boolean ignoreQualifier = activatedItemQualifiedName.indexOf('.') == -1;
                String recentText = getEditorText(looseBoundsMatching, ignoreQualifier);
                // Pick the longest tail of the text that is a prefix of the item name (case-insensitive)
                if(recentText != null) {
                    int textLength = recentText.length();
                    boolean matched = false;
                    for(int i=Math.min(textLength,itemLength); i>0; i--) {
                        if(recentText.regionMatches(true, textLength-i, activatedItemQualifiedName, 0, i)) {
                            textReplacementSuffix = recentText.substring(textLength-i);
                            matched = true;
                            break;
                        }
                    }

                    if(!matched) {
                        // Handle the case of quoted names: match against the name without its quotes
                        if(activatedItemQualifiedName.length() > 2 && activatedItemQualifiedName.charAt(0) == '\"' && activatedItemQualifiedName.charAt(itemLength-1) == '\"') {
                            String activatedItemUnQualifiedName = stripQuotes(activatedItemQualifiedName);
                            for(int i=Math.min(textLength, activatedItemUnQualifiedName.length()); i>0; i--) {
                                if(recentText.regionMatches(true, textLength-i, activatedItemUnQualifiedName, 0, i)) {
                                    textReplacementSuffix = recentText.substring(textLength-i);
                                    return textReplacementSuffix;
                                }
                            }
                        }
                        // With no match at all, the plain word before the caret is replaced.
                        textReplacementSuffix = getEditorText(true, true);
                    }
                }
                break;
            }
        }

        return textReplacementSuffix;
    }


    /**
     * Returns the text to insert for the item, with owner, table name,
     * quotes and parentheses added as needed.
     */
    private String getQualifiedItemText(TextCompletionListItem item, ListModel model) {
        boolean addTableName = false;
        int type = item.getType();
        String name = item.getName();
        // Statements (11) insert the client's SQL text for their variant, except ISQL statements,
        // which insert their name; keywords (12) get a trailing space.
        if (type == 11) {
            if (item instanceof ISQLStatementTextCompletionListItem) {
                return item.getName();
            }
            return _client.getSQLStatementSQL(name, item.getVariant());
        }
        if (type == 12) {
            return name + " ";
        }
        boolean shouldAddOwner = item.shouldAddOwner();
        if (shouldAddOwner) {
            // For tables, views and procedures the owner is kept only when the exact-name search
            // returns two or more entries, i.e. the name exists under several owners; system
            // procedures (9) never get one.
            if (type == 1 || type == 2 || type == 3 || type == 5 || type == 8 || type == 4) {
                // The owner is only needed when more than one owner has an object of this name.
                Vector names = new Vector();
                Vector owners = new Vector();
                Vector types = new Vector();
                _client.getTables(null, item.getName(), TextCompleterClient.SearchType.EXACT, true, true, true, names,
                        owners, types);
                if (names.size() < 2) {
                    shouldAddOwner = false;
                }
            } else if (type == 0) {
                Vector names = new Vector();
                Vector owners = new Vector();
                _client.getProcedures(null, item.getName(), TextCompleterClient.SearchType.EXACT, true, names,
                        owners);
                if (names.size() < 2) {
                    shouldAddOwner = false;
                }
            } else if (type == 9) {
                shouldAddOwner = false;
            }
        }
        // Columns (7): an alias gives alias.column. Otherwise the table is prefixed when another
        // column item in the list has the same name, or when the owner is added, unless the item's
        // DONT_ADD_TABLE bit is set, which drops the owner as well.
        if (type == 7) {
            String tableAlias = ((ColumnTextCompletionListItem) item).getTableAlias();
            if (tableAlias != null) {
                return tableAlias + "." + name;
            }
            if (!shouldAddOwner) {
                // Qualify the column with its table if another column in the list has the same name.
                for (int index = 0; index < model.getSize(); index++) {
                    TextCompletionListItem element = (TextCompletionListItem) model.getElementAt(index);
                    if (item != element && element.getType() == type && element.getName().equals(name)) {
                        addTableName = true;
                        break;
                    }
                }
            } else {
                addTableName = true;
            }
        }
        if (addTableName && !item.shouldAddTable()) {
            addTableName = false;
            shouldAddOwner = false;
        }
        // Example with quoting on, owner dbo, table emp and column id: the table step gives
        // emp"."id, the owner step gives dbo"."emp"."id, and the final wrap gives
        // "dbo"."emp"."id". With an open quote before the word, only the closing quote is added.
        boolean quoting = _quotePrecedesText || _quoteNames || _quoteNextSelection;
        if (addTableName) {
            String tableName = ((ColumnTextCompletionListItem) item).getTableName();
            if (quoting) {
                name = tableName + "\".\"" + name;
            } else {
                name = tableName + "." + name;
            }
        }
        if (shouldAddOwner) {
            String owner = item.getOwner();
            if (quoting) {
                name = owner + "\".\"" + name;
            } else {
                name = owner + "." + name;
            }
        }
        if (_quotePrecedesText) {
            name = name + "\"";
        } else if (_quoteNames || _quoteNextSelection || itemNameNeedsQuoting(type, name)) {
            name = "\"" + name + "\"";
        }
        // Callable items (procedure, built-in function, system procedure, method) get () unless
        // DONT_ADD_PARENTHESES is set.
        if ((type == 6 || type == 0 || type == 9 || type == 10) && item.shouldAddParentheses()) {
            name = name + "()";
        }
        return name;
    }

    /** Returns true if the name of an item of this type is an SQL keyword. */
    private boolean itemNameNeedsQuoting(int type, String name) {
        // Only procedures, tables, global temporary tables, views and columns are checked, and a
        // name is quoted when it equals any keyword from getSQLKeywords(null), ignoring case.
        if (type == 0 || type == 1 || type == 2 || type == 4 || type == 7) {
            Iterator iterator = _client.getSQLKeywords(null).iterator();
            while (iterator.hasNext()) {
                if (((String) iterator.next()).equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes the list, optionally inserting the selection first. The listeners that openCompleter
     * added are removed, and the editor's saved key listeners are added back on a later
     * event-thread turn. With insertSelection, the suffix from getReplacableSuffix is selected
     * back from the caret and replaced by the qualified text, and a callable inserted with ()
     * reopens the prototype tip afterwards. The UI is then torn down by closeCompleter() and focus
     * returns to the editor. The quote-next and closing flags are reset even when no list was
     * open.
     */
    void closeCompleter(boolean insertSelection) {
        if (_listDialog != null) {
            _list.removeMouseListener(this);
            _editor.getDocument().removeDocumentListener(this);
            _editor.removeKeyListener(this);
            _editor.removeMouseListener(this);
            if (_editorListeners != null) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < _editorListeners.length; i++) {
                            _editor.addKeyListener(_editorListeners[i]);
                        }
                        _editorListeners = null;
                    }
                });
            }
            Window window = (Window) SwingUtilities.getAncestorOfClass(Window.class, _editor);
            if (window != null) {
                window.removeWindowListener(this);
                window.removeComponentListener(this);
            }
            if (insertSelection) {
                TextCompletionListItem selectedValue = _list.getSelectedValue();
                // Type -1 is the no-match placeholder, which inserts nothing.
                if (selectedValue != null && selectedValue.getType() != -1) {
                    String qualifiedItemText = getQualifiedItemText(selectedValue, _list.getModel());
                    String replacableSuffix = getReplacableSuffix(selectedValue);
                    if (qualifiedItemText.endsWith("\"")) {
                        // Don't double the closing quote already following the caret.
                        try {
                            if (_editor.getText(_editor.getCaretPosition(), 1).equals("\"")) {
                                qualifiedItemText = qualifiedItemText.substring(0, qualifiedItemText.length() - 1);
                            }
                        } catch (BadLocationException e) {}
                    }
                    int caretPosition = _editor.getCaretPosition();
                    int suffixLength = replacableSuffix == null ? 0 : replacableSuffix.length();
                    // moveCaretPosition moves the dot and leaves the mark at the caret, selecting
                    // the suffix for replaceSelection.
                    _editor.moveCaretPosition(caretPosition - suffixLength);
                    _editor.replaceSelection(qualifiedItemText);
                    switch (selectedValue.getType()) {
                        case TextCompletionListItem.PROCEDURE:
                        case TextCompletionListItem.BUILT_IN_FUNCTION:
                        case TextCompletionListItem.SYSTEM_PROCEDURE:
                        case TextCompletionListItem.METHOD:
                            // reopen runs after the replacement and moves the caret between the
                            // new parentheses to show the parameter tip.
                            if (_showToolTips && _prototypeToolTip != null && qualifiedItemText.endsWith("()") && _editor.getCaretPosition() > 0) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        _prototypeToolTip.reopen();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            closeCompleter();
            _editor.requestFocusInWindow();
        }
        _quoteNextSelection = false;
        _isClosing = false;
    }

    /**
     * Selects the first item whose name starts with the word before the caret, using only the part
     * after the last dot; with no match, or no word, the first item is selected.
     */
    private void selectListItemFromEditorText() {
        String editorText = getEditorText();
        if (editorText != null) {
            int lastDot = editorText.lastIndexOf(".");
            if (lastDot != -1) {
                editorText = editorText.substring(lastDot + 1);
            }
            _list.selectMatchFor(editorText);
        }
        if (_list.getModel().getSize() > 0 && _list.getSelectedIndex() == -1) {
            _list.setSelectedIndex(0);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    /**
     * Each document change rebuilds the smart list for the new caret position on a later
     * event-thread turn, after the edit is complete, and reselects. Nothing happens while a close
     * is pending or once the list has closed.
     */
    private void deferredSelectListItemFromEditorText() {
        if (!_isClosing) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (_listDialog != null) {
                        _smartListData = null;
                        setListData();
                        _listDialog.validate();
                        selectListItemFromEditorText();
                    }
                }
            });
        }
    }

    /**
     * Clamps the index to the list's bounds: moving index 8 of 10 by +6 lands on 9. Very large
     * offsets act as End and Home.
     */
    private void moveListSelection(int offset) {
        int index = _list.getSelectedIndex() + offset;
        if (index < 0) {
            index = 0;
        } else if (index >= _list.getModel().getSize()) {
            index = _list.getModel().getSize() - 1;
        }
        _list.setSelectedIndex(index);
        _list.ensureIndexIsVisible(index);
    }

    /**
     * For a table item, replaces the word before the caret with all of the table's columns
     * separated by commas, each optionally quoted and, when includeTypes is set, followed by its
     * type. The replaced span also covers an opening quote before the word.
     */
    private void insertColumnList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getColumns(item.getOwner(), item.getName(), null, _showSystemObjects, null, null, names, types);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (_quoteNames || _quoteNextSelection) {
                buffer.append("\"");
            }
            buffer.append((String) names.elementAt(i));
            if (_quoteNames || _quoteNextSelection) {
                buffer.append("\"");
            }
            if (includeTypes) {
                buffer.append(" ");
                buffer.append((String) types.elementAt(i));
            }
        }
        String editorText = getEditorText();
        if (editorText != null) {
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length() - (_quotePrecedesText ? 1 : 0));
        }
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Inserts the procedure name as getQualifiedItemText gives it, with parentheses suppressed for
     * that call and restored afterwards, followed by "( p1, p2 )" built from the client's
     * parameters; an empty parameter list gives "(  )".
     */
    private void insertParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuilder builder = new StringBuilder();
        boolean shouldAddParentheses = item.shouldAddParentheses();
        item.setShouldAddParentheses(false);
        builder.append(getQualifiedItemText(item, _list.getModel()));
        item.setShouldAddParentheses(shouldAddParentheses);
        builder.append("( ");
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getParameters(item.getOwner(), item.getName(), names, types);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            if (_quoteNames || _quoteNextSelection) {
                builder.append('"');
            }
            builder.append((String) names.elementAt(i));
            if (_quoteNames || _quoteNextSelection) {
                builder.append('"');
            }
            if (includeTypes) {
                builder.append(' ');
                builder.append((String) types.elementAt(i));
            }
        }
        builder.append(" )");
        String editorText = getEditorText();
        if (editorText != null) {
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length());
        }
        _editor.replaceSelection(builder.toString());
    }

    /**
     * Inserts a built-in function with the parameter names of its variant, plus their types when
     * includeTypes is set and a type is non-empty; no parameters give "()". The opening quote is
     * skipped when one already precedes the word.
     */
    private void insertBIFParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        if ((_quoteNames || _quoteNextSelection) && !_quotePrecedesText) {
            buffer.append('"');
        }
        buffer.append(item.getName());
        if (_quoteNames || _quoteNextSelection) {
            buffer.append('"');
        }
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getBuiltInFunctionParameters(item.getName(), item.getVariant(), names, types);
        int size = names.size();
        if (size > 0) {
            buffer.append("( ");
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                buffer.append((String) names.elementAt(i));
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                if (includeTypes) {
                    String parameterType = (String) types.elementAt(i);
                    if (parameterType != null && !parameterType.isEmpty()) {
                        buffer.append(" ");
                        buffer.append(parameterType);
                    }
                }
            }
            buffer.append(" )");
        } else {
            buffer.append("()");
        }
        String editorText = getEditorText();
        if (editorText != null) {
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length());
        }
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Same layout as insertBIFParameterList but for methods; the span to replace comes from
     * getReplacableSuffix instead of the raw word length.
     */
    private void insertMethodParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        if ((_quoteNames || _quoteNextSelection) && !_quotePrecedesText) {
            buffer.append('"');
        }
        buffer.append(item.getName());
        if (_quoteNames || _quoteNextSelection) {
            buffer.append('"');
        }
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getMethodParameters(item.getName(), item.getVariant(), names, types);
        int size = names.size();
        if (size > 0) {
            buffer.append("( ");
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                buffer.append((String) names.elementAt(i));
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                if (includeTypes) {
                    buffer.append(" ");
                    buffer.append((String) types.elementAt(i));
                }
            }
            buffer.append(" )");
        } else {
            buffer.append("()");
        }
        String replacableSuffix = getReplacableSuffix(item);
        int caretPosition = _editor.getCaretPosition();
        int suffixLength = replacableSuffix == null ? 0 : replacableSuffix.length();
        _editor.moveCaretPosition(caretPosition - suffixLength);
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Handles keys while the list is open, on both the editor and the list. Alt with any key
     * inserts the selection. Ctrl chords: A toggles the full and smart lists, " inserts the
     * selection quoted, * and + insert a table's columns or a callable's parameters with or
     * without types, and T, C, K, P, S, U, V and F restrict the list to one kind. Navigation keys
     * move the selection, while Tab, Enter, Escape and several others close the list. Unconsumed
     * keys that end a name close it, and keys typed while the list has focus are passed to the
     * editor's document.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        char keyChar = event.getKeyChar();
        if ((event.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK) {
            closeCompleter(true);
            event.consume();
            return;
        }
        int ctrlOnly = KeyEvent.CTRL_DOWN_MASK;
        if ((event.getModifiersEx() & (ctrlOnly | KeyEvent.META_DOWN_MASK | KeyEvent.ALT_DOWN_MASK)) == ctrlOnly) {
            // These letters are the type-filter keys, handled in the else branch below.
            if (keyCode != KeyEvent.VK_T && keyCode != KeyEvent.VK_C && keyCode != KeyEvent.VK_K
                    && keyCode != KeyEvent.VK_P && keyCode != KeyEvent.VK_S && keyCode != KeyEvent.VK_U
                    && keyCode != KeyEvent.VK_V && keyCode != KeyEvent.VK_F) {
                if (keyCode == KeyEvent.VK_A) {
                    // Toggle between the full and the smart list.
                    _showFullList = !_showFullList;
                    setListData();
                    if (_list.getSelectedIndex() == -1) {
                        selectListItemFromEditorText();
                    }
                    _listDialog.validate();
                    event.consume();
                } else if (keyChar == '"') {
                    _quoteNextSelection = true;
                    // _isClosing blocks list rebuilds until the deferred close runs; the close is
                    // deferred so this key event finishes first.
                    _isClosing = true;
                    event.consume();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            closeCompleter(true);
                        }
                    });
                } else if (keyChar != '*' && keyChar != '+') {
                    // Consuming Ctrl+Space stops the editor's key binding from also handling it.
                    if (keyCode == DEFAULT_KEY_STROKE.getKeyCode()) {
                        event.consume();
                    }
                } else {
                    // '*' inserts names with their types, '+' names only.
                    _isClosing = true;
                    TextCompletionListItem selectedValue = _list.getSelectedValue();
                    if (selectedValue != null) {
                        // Tables get their column list; procedures and system procedures get their
                        // parameters; built-in functions and methods get their variant's
                        // parameters; other kinds insert nothing.
                        if (selectedValue.getType() == TextCompletionListItem.TABLE) {
                            insertColumnList(selectedValue, keyChar == '*');
                        } else if (selectedValue.getType() != TextCompletionListItem.PROCEDURE && selectedValue.getType() != TextCompletionListItem.SYSTEM_PROCEDURE) {
                            if (selectedValue.getType() == TextCompletionListItem.BUILT_IN_FUNCTION) {
                                insertBIFParameterList(selectedValue, keyChar == '*');
                            } else if (selectedValue.getType() == TextCompletionListItem.METHOD) {
                                insertMethodParameterList(selectedValue, keyChar == '*');
                            }
                        } else {
                            insertParameterList(selectedValue, keyChar == '*');
                        }
                    }
                    event.consume();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            closeCompleter(false);
                        }
                    });
                }
            } else {
                // Restrict the list to one kind of object, or restore the settings when pressed again.
                if (_userTypeOverrideInEffect == keyCode) {
                    // Pressing the active filter key again restores the saved settings and
                    // rebuilds the instance flags from bits 1, 2, 4 and 8 of the saved value;
                    // tables and views share bit 1.
                    setSettings(_settingsBeforeOverride);
                    _showTables = (_settingsBeforeOverride & 1) != 0;
                    _showViews = _showTables;
                    _showColumns = (_settingsBeforeOverride & 4) != 0;
                    _showProcedures = (_settingsBeforeOverride & 2) != 0;
                    _showBIFs = (_settingsBeforeOverride & 8) != 0;
                    _showSQLKeywords = true;
                    _showSchemas = true;
                    _userTypeOverrideInEffect = 0;
                } else {
                    // The current static settings are saved before any change. Ctrl+S only toggles
                    // system objects and records no override; each other key leaves just its kind
                    // on, e.g. Ctrl+C shows only columns.
                    _settingsBeforeOverride = getSettings();
                    if (keyCode == KeyEvent.VK_S) {
                        _showSystemObjects = !_showSystemObjects;
                    } else {
                        _showTables = keyCode == KeyEvent.VK_T;
                        _showViews = keyCode == KeyEvent.VK_V;
                        _showColumns = keyCode == KeyEvent.VK_C;
                        _showProcedures = keyCode == KeyEvent.VK_P;
                        _showBIFs = keyCode == KeyEvent.VK_F;
                        _showSQLKeywords = keyCode == KeyEvent.VK_K;
                        _showSchemas = keyCode == KeyEvent.VK_U;
                        _userTypeOverrideInEffect = keyCode;
                    }
                }
                // Both cached lists are discarded, so the next setListData rebuilds them with the
                // new flags.
                _smartListData = null;
                _fullListData = null;
                Object selectedValue = _list.getSelectedValue();
                setListData();
                if (selectedValue != null) {
                    _list.setSelectedValue(selectedValue, true);
                }
                if (_list.getSelectedIndex() == -1) {
                    selectListItemFromEditorText();
                }
                _listDialog.validate();
                event.consume();
            }
        } else {
            switch (keyCode) {
                case KeyEvent.VK_TAB:
                    closeCompleter(true);
                    event.consume();
                    break;
                case KeyEvent.VK_ENTER:
                    // With Enter set not to select, Enter from the editor is not consumed here;
                    // the separator check below then closes the list without inserting.
                    if (!_enterKeySelectsText && event.getSource() != _list) {
                        break;
                    }
                    closeCompleter(true);
                    event.consume();
                    break;
                case KeyEvent.VK_ESCAPE:
                    closeCompleter(false);
                    event.consume();
                    break;
                case KeyEvent.VK_PAGE_UP:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(-_list.getVisibleRowCount());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_PAGE_DOWN:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(_list.getVisibleRowCount());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_END:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(_list.getModel().getSize());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_HOME:
                    {
                        // Home or Up on the first item closes the list without consuming the key;
                        // when the key comes from the editor, the editor also handles it.
                        if (_list.getSelectedIndex() == 0) {
                            closeCompleter(false);
                            break;
                        }
                        _list.requestFocusInWindow();
                        moveListSelection(-_list.getModel().getSize());
                        event.consume();
                        break;
                    }
                // Horizontal moves and function keys close the list without being consumed.
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_F1:
                case KeyEvent.VK_F2:
                case KeyEvent.VK_F3:
                case KeyEvent.VK_F4:
                case KeyEvent.VK_F5:
                case KeyEvent.VK_F6:
                case KeyEvent.VK_F7:
                case KeyEvent.VK_F8:
                case KeyEvent.VK_F9:
                case KeyEvent.VK_F10:
                case KeyEvent.VK_F11:
                case KeyEvent.VK_F12:
                case KeyEvent.VK_F13:
                case KeyEvent.VK_F14:
                case KeyEvent.VK_F15:
                case KeyEvent.VK_F16:
                case KeyEvent.VK_F17:
                case KeyEvent.VK_F18:
                case KeyEvent.VK_F19:
                case KeyEvent.VK_F20:
                case KeyEvent.VK_F21:
                case KeyEvent.VK_F22:
                case KeyEvent.VK_F23:
                case KeyEvent.VK_F24:
                    closeCompleter(false);
                    break;
                case KeyEvent.VK_UP:
                    {
                        if (_list.getSelectedIndex() == 0) {
                            closeCompleter(false);
                            break;
                        }
                        _list.requestFocusInWindow();
                        moveListSelection(-1);
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_DOWN:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(1);
                        event.consume();
                        break;
                    }
                default:
                    break;
            }
        }
        // Key presses without a character report CHAR_UNDEFINED, which Character.isDefined
        // rejects, so they skip these checks.
        if (!event.isConsumed()) {
            if (Character.isDefined(keyChar)) {
                // A dot keeps the list open for a qualified name; the panel is only repositioned.
                if (keyChar == '.') {
                    setListDialogPosition();
                    return;
                }
                if (keyChar != '\b' && isIdentifierSeparatingCharacter(keyChar)) {
                    closeCompleter(false);
                    return;
                }
                if (keyChar == '\b') {
                    // Close when backspace would delete the start of the identifier.
                    int caretPosition = _editor.getCaretPosition();
                    if (caretPosition <= 1) {
                        closeCompleter(false);
                    } else {
                        try {
                            // Example: in "a bc|" the character two before the caret is b, so the
                            // list stays; in "a b|" it is the space, so the list closes, since
                            // backspace removes the whole word.
                            if (caretPosition > 1
                                    && isIdentifierSeparatingCharacter(_editor.getText(caretPosition - 2, 1).charAt(0))) {
                                closeCompleter(false);
                            }
                        } catch (BadLocationException e) {}
                    }
                }
            }
            if (event.getSource() == _list) {
                // Forward keys typed in the list to the editor.
                Document document = _editor.getDocument();
                try {
                    int caretPosition = _editor.getCaretPosition();
                    if (keyChar == '\b') {
                        if (caretPosition > 0) {
                            document.remove(caretPosition - 1, 1);
                        }
                    } else if (keyChar == '\u007f') {
                        // Delete (U+007F) typed in the list only beeps, and nothing is removed.
                        Toolkit.getDefaultToolkit().beep();
                    } else if (Character.isDefined(keyChar)) {
                        document.insertString(caretPosition, new String(new char[]{keyChar}), null);
                    }
                } catch (BadLocationException e) {}
                _editor.requestFocusInWindow();
                event.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {}

    /**
     * Typed characters still feed the typing-speed average while the list is open, since
     * AutomaticOpener's listener is detached then.
     */
    @Override
    public void keyTyped(KeyEvent event) {
        measureTypingSpeed(event);
    }


	/**
	 * Letters, digits and @ _ $ # belong to names; anything else separates them, so '.', space and
	 * backspace (U+0008) are separators.
	 */
	private static boolean isIdentifierSeparatingCharacter(final char c)
	{
		return !Character.isLetter(c) && !Character.isDigit(c) && c != '@' && c != '_' && c != '$' && c != '#';
	}

	// WindowListener methods

	@Override
	public void windowClosing(WindowEvent e)
	{
		closeCompleter(false);
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
		closeCompleter(false);
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
		closeCompleter(false);
	}

	@Override
	public void windowActivated(WindowEvent e)
	{
	}

	@Override
	public void windowDeactivated(WindowEvent e)
	{
		// Losing window activation closes the list without inserting.
		closeCompleter(false);
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
	}

	// ComponentListener

	@Override
	public void componentHidden(ComponentEvent e)
	{
		closeCompleter(false);
	}

	@Override
	public void componentMoved(ComponentEvent e)
	{
		// When the window moves, the list stays open and is repositioned; a resize closes it
		// instead.
		if (_listDialog != null)
			setListDialogPosition();
	}

	@Override
	public void componentResized(ComponentEvent e)
	{
		closeCompleter(false);
	}

	@Override
	public void componentShown(ComponentEvent e)
	{
	}

	// MouseListener

	@Override
	public void mouseClicked(MouseEvent e)
	{
		// A click in the editor closes the list without inserting; a double left-click in the list
		// inserts the item.
		if (e.getSource() == _editor)
			closeCompleter(false);
		else if (e.getSource() == _list && e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
			closeCompleter(true);
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}

	private static String escapeHTML(String in)
	{
		int len = in.length();
		StringBuilder out = new StringBuilder(len + 50);

		// Example: "a < b" becomes a&nbsp;&lt;&nbsp;b.
		for (int i = 0; i < len; i++)
		{
			char c = in.charAt(i);

			// Spaces become &nbsp; so runs of spaces in syntax lines survive HTML whitespace
			// collapsing. Characters above 127 become numeric references, for example 'é' becomes
			// "&#233;".
			if (c == '&')
				out.append("&amp;");
			else if (c == '<')
				out.append("&lt;");
			else if (c == '>')
				out.append("&gt;");
			else if (c == '"')
				out.append("&quot;");
			else if (c == ' ')
				out.append("&nbsp;");

			// encode characters not in the 7bit ascii set
			else if (c > 127)
			{
				out.append("&#");
				out.append(Integer.toString(c));
				out.append(';');
			} else
			{
				out.append(c);
			}
		}

		return out.toString();
	}

	/*
	 * A simple, small JList subclass for the completer list. It intercepts selection changes and pops up a tool tip for the
	 * current item. A setter for matching text is also provided.
	 */
	class TextCompletionList extends JList<TextCompletionListItem> implements ListSelectionListener
	{
		/**
		 * _toolTip exists only when tool tips were enabled at construction; _popup holds the tip
		 * currently shown, or null.
		 */
		JToolTip _toolTip = null;
		Popup _popup = null;

		/**
		 * Six rows are visible; Page Up and Page Down in keyPressed move by this count.
		 */
		TextCompletionList(boolean toolTipEnabled)
		{
			setVisibleRowCount(6);
			setCellRenderer(new TextCompletionListRenderer());
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// tab keys are not used for focus traversal
			Set<AWTKeyStroke> traversalKeys = Collections.emptySet();
			// Without traversal keys, Tab reaches the key listeners, where it inserts the
			// selection.
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);
			setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, traversalKeys);

			if (toolTipEnabled)
			{
				_toolTip = new JToolTip();
				new FontHelper(_toolTip);
				addListSelectionListener(this);
			}
		}

		/**
		 * Hides the tip and stops listening to selection changes.
		 */
		void close()
		{
			hidePopup();
			removeListSelectionListener(this);
		}

		/*
		 * Given some partially typed text select the first item that matches. Everything matches if the input is empty string.
		 */
		void selectMatchFor(String text)
		{
			// Example: text "em" selects the first of emp and emp_id. The scan stops at a no-match
			// item, which the list holds only as its sole entry.
			int length = text.length();
			ListModel<TextCompletionListItem> model = getModel();
			int itemCount = model.getSize();

			for (int i = 0; i < itemCount; i++)
			{
				TextCompletionListItem li = model.getElementAt(i);

				if (li instanceof NoMatchesTextCompletionListItem)
					return;

				if (li.getName().regionMatches(true, 0, text, 0, length))
				{
					setSelectedIndex(i);
					ensureIndexIsVisible(i);
					break;
				}
			}
		}

		private void hidePopup()
		{
			if (_popup != null)
			{
				_popup.hide();
				_popup = null;
			}
		}

		/*
		 * Enforce a minimum width of 170 pixels.
		 */
		@Override
		public Dimension getPreferredSize()
		{
			// The list is at least 170 pixels wide, even when all the names are short.
			Dimension size = super.getPreferredSize();

			size.width = Math.max(size.width, 170);
			return size;
		}

		/*
		 * Shows a tooltip popup beside the selected item.
		 */
		@Override
		public void valueChanged(final ListSelectionEvent ev)
		{
			// Intermediate adjusting events are skipped, so the tip follows only the final
			// selection.
			if (ev.getValueIsAdjusting())
				return;

			TextCompletionListItem item = getSelectedValue();

			hidePopup();

			if (item == null)
				return;

			_toolTip.setTipText(getToolTipForItem(item));

			final int selectedIndex = getSelectedIndex();
			final Rectangle r = getCellBounds(selectedIndex, selectedIndex);

			final JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
			final Point point = sp.getLocationOnScreen();
			final int height = sp.getHeight();
			final JScrollBar sb = sp.getVerticalScrollBar();

			if (sb != null)
				point.x += sb.getWidth();

			// The tip appears to the right of the selected row on screen: x is the scroll pane's
			// left edge plus the scrollbar width plus the row's right edge, and y is the pane's
			// top plus the row's y, capped at the pane's height. Example: a row at y 120 in a
			// 100-pixel pane puts the tip 100 pixels below the pane's top.
			int x = point.x + r.x + r.width;
			int y = point.y + Math.min(height, r.y);

			// The popup is placed at screen coordinates; it is hidden on the next selection change
			// or when the list closes.
			_popup = PopupFactory.getSharedInstance().getPopup(this, _toolTip, x, y);
			_popup.show();
		}

		/**
		 * Builds the HTML tip: the name in bold, then the description lines, then a preformatted
		 * syntax block, and for statements the client's own tip text, which is appended without
		 * escaping. An empty owner is treated as absent, and unknown types return null.
		 */
		private String getToolTipForItem(TextCompletionListItem item)
		{
			String name = null;
			ArrayList<String> description = new ArrayList<String>();
			ArrayList<String> syntax = new ArrayList<String>();
			final String owner = (item.getOwner() == null || item.getOwner().length() == 0) ? null : item.getOwner();
			final TextCompleterResourcesBase resources = TextCompleterResourcesBase.getBundle();
			String nameAndTypeString = null;

			switch (item.getType())
			{
				case TextCompletionListItem.TABLE: // table
					name = item.getName();

					if (owner != null)
						description.add(resources.getFormatted("TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("TABLE"));
					break;

				case TextCompletionListItem.SYSTEM_TABLE: // system table
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("SYSTEM_TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("SYSTEM_TABLE"));
					break;

				case TextCompletionListItem.GLOBAL_TEMPORARY_TABLE: // global temporary table
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("GLOBAL_TEMPORARY_TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("GLOBAL_TEMPORARY_TABLE"));
					break;

				case TextCompletionListItem.SYSTEM_VIEW: // system view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("SYSTEM_VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("SYSTEM_VIEW"));
					break;

				case TextCompletionListItem.VIEW: // view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("VIEW"));
					break;

				case TextCompletionListItem.MATERIALIZED_VIEW: // materialized view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("MATERIALIZED_VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("MATERIALIZED_VIEW"));
					break;

				// Procedures show "name( " on the first line, then one indented parameter and type
				// per line with commas between them, then ")" on the last line; a procedure
				// without parameters shows only the first and last lines.
				case TextCompletionListItem.PROCEDURE: // procedure
				case TextCompletionListItem.SYSTEM_PROCEDURE: // system procedure
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("PROCEDURE_OWNED_BY", owner));

					{
						StringBuilder paramString = new StringBuilder();

						paramString.append(item.getName());
						paramString.append("( ");
						syntax.add(paramString.toString());
						Vector<String> names = new Vector<String>();
						Vector<String> dataTypes = new Vector<String>();

						// user procedure or system procedure
						if (item.getType() == TextCompletionListItem.PROCEDURE)
							_client.getParameters(owner, item.getName(), names, dataTypes);
						else
							_client.getSystemProcedureParameters(item.getName(), names, dataTypes);

						for (int i = 0; i < names.size(); i++)
						{
							paramString.setLength(0);
							paramString.append("    ");
							paramString.append(names.elementAt(i));
							paramString.append(" ");
							paramString.append(dataTypes.elementAt(i));
							if (i < names.size() - 1)
								paramString.append(", ");
							syntax.add(paramString.toString());
						}
						syntax.add(")");
					}
					break;

				// A method without parameters gets a single "name()" syntax line.
				case TextCompletionListItem.METHOD: // method
					// go get parameters here
					description.add(resources.get("METHOD"));
					name = item.getName();

					{
						StringBuilder paramString = new StringBuilder();
						Vector<String> names = new Vector<String>();
						Vector<String> dataTypes = new Vector<String>();

						_client.getMethodParameters(item.getName(), item.getVariant(), names, dataTypes);
						if (names.size() > 0)
						{
							syntax.add(name + "( ");
							for (int i = 0; i < names.size(); i++)
							{
								paramString.setLength(0);
								paramString.append("    ");
								paramString.append(names.elementAt(i));
								paramString.append(" ");
								paramString.append(dataTypes.elementAt(i));
								if (i < names.size() - 1)
									paramString.append(", ");
								syntax.add(paramString.toString());
							}
							syntax.add(")");
						} else
							syntax.add(name + "()");
					}
					break;

				case TextCompletionListItem.BUILT_IN_FUNCTION: // SQL function
					// go get parameters here
					description.add(resources.get("SQL_FUNCTION"));
					name = item.getName();

					{
						StringBuilder paramString = new StringBuilder();
						Vector<String> names = new Vector<String>();
						Vector<String> dataTypes = new Vector<String>();

						_client.getBuiltInFunctionParameters(item.getName(), item.getVariant(), names, dataTypes);
						if (names.size() > 0)
						{
							syntax.add(name + "( ");
							for (int i = 0; i < names.size(); i++)
							{
								paramString.setLength(0);
								paramString.append("    ");
								paramString.append(names.elementAt(i));
								paramString.append(" ");
								paramString.append(dataTypes.elementAt(i));
								if (i < names.size() - 1)
									paramString.append(", ");
								syntax.add(paramString.toString());
							}
							syntax.add(")");
						} else
							syntax.add(name + "()");
					}
					break;

				case TextCompletionListItem.STATEMENT: // SQL statement
					if (item instanceof ISQLStatementTextCompletionListItem)
						description.add(resources.get("ISQL_STATEMENT"));
					else
						description.add(resources.get("SQL_STATEMENT"));
					name = item.getName();
					nameAndTypeString = _client.getSQLStatementToolTipText(name, item.getVariant());
					break;

				case TextCompletionListItem.COLUMN: // column
					{
						ColumnTextCompletionListItem i = (ColumnTextCompletionListItem) item;

						name = i.getName() + " " + i.getDisplayType();
						if (owner != null)
							description.add(resources.getFormatted("COLUMN_IN_TABLE_WITH_OWNER", owner, i.getTableName()));
						else
							description.add(resources.getFormatted("COLUMN_IN_TABLE", i.getTableName()));
					}
					break;

				case TextCompletionListItem.SQL_KEYWORD: // SQL keyword
					name = item.getName();
					description.add(resources.get("SQL_KEYWORD"));
					break;

				case TextCompletionListItem.SCHEMA: // schema
					name = item.getName();
					description.add(_client.getSchemaTerm());
					break;

				case TextCompletionListItem.FILE:
					// File
					name = item.getName();
					File f = ((FileTextCompletionListItem) item).getFile();

					if (f.isFile())
					{
						// Sizes are shown in kilobytes, with 1 to 1023 bytes counted as 1 KB, and
						// fewer decimals as the size grows: 2560 bytes gives 2.5, 51200 gives 50,
						// and 1048576 gives 1024 formatted with the locale's grouping.
						long bytes = f.length();
						if (bytes > 0 && bytes < 1024)
							bytes = 1024;

						// size in kilobytes, at least 1K for non-empty files
						double k = bytes / 1024.0;
						NumberFormat nf = NumberFormat.getInstance();

						if (k < 10)
							nf.setMaximumFractionDigits(2);
						else if (k < 100)
							nf.setMaximumFractionDigits(1);
						else
							nf.setMaximumFractionDigits(0);

						description.add(SybMessageFormat.format(resources.get("FILE_SIZE"), new Object[] { nf.format(k) }));
						// The byte-count variable is reused to hold the modification time in
						// milliseconds.
						bytes = f.lastModified();
						DateFormat df = DateFormat.getDateTimeInstance();

						description.add(SybMessageFormat.format(resources.get("FILE_LAST_MODIFIED"),
						        new Object[] { df.format(new Date(bytes)) }));
					}
					break;

				default:
					return null;
			}

			StringBuilder tt = new StringBuilder();

			tt.append("<html><body style=\"margin:4pt\">");
			tt.append("<table border=0 cellspacing=0 cellpadding=0>");

			if (name != null)
			{
				tt.append("<tr><td><b>");
				tt.append(escapeHTML(name));
				tt.append("</b></td></tr>");
			}

			for (int i = 0; i < description.size(); i++)
			{
				tt.append("<tr><td>");
				tt.append(escapeHTML(description.get(i)));
				tt.append("</td></tr>");
			}

			if (syntax.size() > 0)
			{
				tt.append("<tr><td><pre>");
				for (int i = 0; i < syntax.size(); i++)
				{
					tt.append(escapeHTML(syntax.get(i)));
					tt.append("\n");
				}
				tt.append("</pre></td></tr>");
			}

			if (nameAndTypeString != null)
				tt.append("<tr><td><pre>").append(nameAndTypeString).append("</pre></td></tr>");

			tt.append("</table>");
			tt.append("</body></html>");

			return tt.toString();
		}
	}

	/*
	 * A renderer showing the item name and icon, and the syntax variant number when there is one.
	 */

	static class TextCompletionListRenderer extends JPanel implements ListCellRenderer<TextCompletionListItem>
	{
		/**
		 * The renderer keeps one empty border and the first font it sees, and returns the same
		 * component for every cell.
		 */
		private Border _noFocusBorder = null;
		private Font _defaultFont = null;

		private DefaultListCellRenderer _name;
		private DefaultListCellRenderer _syntax;

		TextCompletionListRenderer()
		{
			super(new GridBagLayout());

			if (_noFocusBorder == null)
				_noFocusBorder = new EmptyBorder(1, 1, 1, 1);

			_name = new DefaultListCellRenderer();
			new FontHelper(_name);
			_syntax = new DefaultListCellRenderer();
			_syntax.setForeground(SystemColor.textInactiveText);

			add(_name, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
			        new Insets(0, 0, 0, 0), 0, 0));
			add(_syntax, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
			        new Insets(0, 5, 0, 0), 0, 0));
			setBackground(SystemColor.window);
		}

		@Override
		public Component getListCellRendererComponent(final JList<? extends TextCompletionListItem> list,
		        final TextCompletionListItem choice, final int index, final boolean isSelected, final boolean cellHasFocus)
		{
			// candidate name
			String choiceName = choice.getDisplayText();
			_name.setText(choiceName);

			// candidate icon
			_name.setIcon(choice.getIcon());

			// syntax variant number
			int paramCount = choice.getVariant();

			// A variant of 0 shows no syntax label; otherwise the SYNTAX_N resource is filled in
			// with the variant number.
			if (paramCount == 0 || choice instanceof NoMatchesTextCompletionListItem)
				_syntax.setText("");
			else
			{
				TextCompleterResourcesBase resources = TextCompleterResourcesBase.getBundle();
				_syntax.setText(SybMessageFormat.format(resources.get("SYNTAX_N"), new Object[] { paramCount }));
			}

			// if the string is empty then just ignore it -leave the font as is.
			if (choiceName != null && !choiceName.isEmpty())
			{
				// if we haven't loaded the font yet then set it as the default
				if (_defaultFont == null)
					_defaultFont = _name.getFont();

				// canDisplayUpTo returns -1 when the whole string can be shown, so the default
				// font is used; otherwise FontHelper.setFontForString is given the string.
				if (_defaultFont.canDisplayUpTo(choiceName) == -1)
				{
					// The default font can display the whole string, so use it directly.
					_name.setFont(_defaultFont);
				} else
				{
					// The default font cannot display some or all of the characters in the choice string.
					FontHelper.setFontForString(this, _defaultFont, choiceName);
				}

			}

			// special case list item
			if (choice instanceof NoMatchesTextCompletionListItem)
			{
				// The no-match item is greyed and never shows a selection or focus highlight.
				_name.setForeground(SystemColor.textInactiveText);
				_name.setBackground(list.getBackground());
				_syntax.setBackground(list.getBackground());
				setBackground(list.getBackground());
				return this;
			} else if (isSelected)
			{
				_name.setForeground(SystemColor.textHighlightText);
				_name.setBackground(SystemColor.textHighlight);
				_syntax.setBackground(SystemColor.textHighlight);
				setBackground(SystemColor.textHighlight);
			} else
			{
				_name.setForeground(list.getForeground());
				_name.setBackground(list.getBackground());
				_syntax.setBackground(list.getBackground());
				setBackground(list.getBackground());
			}

			if (cellHasFocus)
				setBorder(UIManager.getBorder("List.focusCellHighlightBorder"));
			else
				setBorder(_noFocusBorder);

			return this;
		}
	}


    /////////////////////////////////////////////////////////////////////
    // nested classes

    static class TextCompletionListItem implements Comparable<TextCompletionListItem> {
        // constructors
        TextCompletionListItem(String statement, int variant){
            // Statement items have no owner and carry the client's variant.
            this(STATEMENT, null, statement, variant, 0);
        }

        TextCompletionListItem(int type, String name) {
            this(type, null, name, 0, 0);
        }

        TextCompletionListItem(int type, String owner, String name,
                               int variant){
            this(type, owner, name, variant, 0);
        }

        TextCompletionListItem(int type, String owner, String name,
                               int variant, int options) {
            // Non-column items build their display text here: the name with its owner through the
            // OBJECT_WITH_QUALIFIER resource when the global owner-name default is on and the
            // owner is non-empty, otherwise just the name.
            _type = type;
            _owner = owner;
            _name = name;
            _variant = variant;
            _options = options;
            // columns set their own display text
            if (_type != COLUMN) {
                if (getShowOwnerNames() && owner != null && owner.length() != 0)
                {
                    TextCompleterResourcesBase resource =
                        TextCompleterResourcesBase.getBundle();
                    _displayText = resource.getFormatted("OBJECT_WITH_QUALIFIER",
                                                     name, owner);
                } else {
                    _displayText = name;
                }
            }

            // The shared icon cache has one slot per item type, 0 through 14.
            if(_icons == null)
                _icons = new ImageIcon[_iconTags.length];

        }

        /////////////////////////////////////////////////////////////////////
        // accessors

        ImageIcon getIcon() {
            // Icons load once per type and are shared by all items; functions and methods share
            // the bif16 image. FileTextCompletionListItem and NoMatchesTextCompletionListItem
            // override this method, so types 13 and -1 never index the cache here.
            if(_icons[_type] == null){
                if(_type == BUILT_IN_FUNCTION || _type == METHOD) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "bif16", ImageLoader.TYPE_MISC);
                } else if (_type == STATEMENT) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "statement", ImageLoader.TYPE_MISC);
                } else if (_type == SQL_KEYWORD) {
                    _icons[_type] = ImageLoader.getImageIcon(getClass(), "keyword", ImageLoader.TYPE_MISC);
                } else {
                    _icons[_type] = ASAComponentsImageLoader.getImageIcon(
                        _iconTags[_type],
                        ASAComponentsImageLoader.TYPE_PUSH_BUTTON);
                }
            }
            return _icons[_type];
        }

        String getDisplayText() {
            return _displayText;
        }

        public String toString() {
            return _displayText;
        }

        String getName() {
            return _name;
        }

        String getOwner() {
            return _owner;
        }

        int getType() {
            return _type;

        }

        int getVariant() {
            return _variant;
        }


        /////////////////////////////////////////////////////////////////////
        // Comparable methods

        public int compareTo(TextCompletionListItem o) {

            // Ordering uses the default locale's Collator on display text rather than plain
            // character codes.
            return Collator.getInstance().compare(getDisplayText(), o.getDisplayText());
        }

        ////////////////////////////////////////////////////////////////////////////
        // Object methods

        public boolean equals(Object o) {

            if (o instanceof TextCompletionListItem) {
                return equals((TextCompletionListItem)o);

            } else {
                return false;
            }
        }

        /**
         * Two no-match items are equal; other items need the same type, owner (both null or equal)
         * and name. setListData relies on this to find the previous selection in new data.
         */
        public boolean equals (TextCompletionListItem otherObject){
            boolean equals = false;

            // comparing no matches items
            if (_type == otherObject._type && _type == NO_MATCHES) {
                return true;
            }
            if ((_type == otherObject._type)&&
                ((_owner == null && otherObject._owner == null) ||
                 (_owner != null && _owner.equals(otherObject._owner)))  &&
                _name.equals(otherObject._name)) {
                equals = true;
            }

            return equals;

        }
        /**
         * The owner is added only when it is non-empty and DONT_ADD_OWNER is clear.
         */
        boolean shouldAddOwner() {
            return (_owner != null && !_owner.isEmpty() &&
                    ((_options & DONT_ADD_OWNER) == 0));
        }
        void setShouldAddOwner(boolean add) {
            // an item without an owner never adds one
            if (_owner == null || _owner.isEmpty()) {
                add = false;
            }
            if (add) {
                _options &= ~DONT_ADD_OWNER;
            }
            else {
                _options |= DONT_ADD_OWNER;
            }
        }
        boolean shouldAddTable() {
            return ((_options & DONT_ADD_TABLE) == 0);
        }
        /**
         * An item without an owner always gets DONT_ADD_TABLE, so its table name is never added.
         */
        void setShouldAddTable(boolean add) {
            if (_owner == null || _owner.isEmpty()) {
                add = false;
            }
            if (add) {
                _options &= ~DONT_ADD_TABLE;
            }
            else {
                _options |= DONT_ADD_TABLE;
            }
        }
        boolean shouldAddParentheses() {
            return ((_options & DONT_ADD_PARENTHESES) == 0);
        }
        /**
         * Sets or clears DONT_ADD_PARENTHESES; insertParameterList clears it briefly and then
         * restores it.
         */
        void setShouldAddParentheses(boolean add) {
            if (add) {
                _options &= ~DONT_ADD_PARENTHESES;
            }
            else {
                _options |= DONT_ADD_PARENTHESES;
            }
        }


        // instance variables
        protected String _owner;
        protected String _name;
        protected String _displayText;
        /**
         * One of the type constants below; it also indexes _icons.
         */
        protected int _type;
        /**
         * Bit set of DONT_ADD_OWNER, DONT_ADD_TABLE and DONT_ADD_PARENTHESES.
         */
        private int _options;
        /**
         * Syntax variant or parameter count from the client, 0 when there is none; for 0 the
         * renderer shows no syntax label.
         */
        private int _variant;
        private File _file;

        ///////////////////////////////////////////////////////////////////////////
        // enumerated list item types
        static final int PROCEDURE = 0;
        static final int TABLE = 1;
        static final int GLOBAL_TEMPORARY_TABLE = 2;
        static final int SYSTEM_TABLE = 3;
        static final int VIEW = 4;
        static final int MATERIALIZED_VIEW = 5;
        static final int BUILT_IN_FUNCTION = 6;
        static final int COLUMN = 7;
        static final int SYSTEM_VIEW = 8;
        static final int SYSTEM_PROCEDURE = 9;
        static final int METHOD = 10;
        static final int STATEMENT = 11;
        static final int SQL_KEYWORD = 12;
        static final int FILE = 13;
        static final int SCHEMA = 14;

        // special completion list item
        static final int NO_MATCHES = -1;

        /**
         * Option bits. Column items receive them from the columnDataForResolution values 1, 2 and
         * 3.
         */
        static final int DONT_ADD_OWNER       = 0x0001;
        static final int DONT_ADD_TABLE       = 0x0002;
        static final int DONT_ADD_PARENTHESES = 0x0004;

        private static ImageIcon[] _icons = null;

        /**
         * Image names indexed by item type. null entries are types whose icons come from another
         * loader or an override, and both tables and system tables use "table".
         */
        private static String[] _iconTags = {"proc",
                                             "table",
                                             "gbltemptable",
                                             "table",
                                             "view",
                                             "matview",
                                             null,
                                             "column",
                                             "view",
                                             "proc",
                                             null,
                                             null,
                                             null,
                                             null,
                                             "user"};   // SCHEMA
    }
    ////////////////////////////////////////////////////////////////////////////
    // nested subclass implementing text completion list items for files

    /**
     * Completion item for a file. It shows the file name and keeps the File for later use.
     * Type 13 selects the file branch of the tooltip builder, which casts the item back to this
     * class.
     */
    static class FileTextCompletionListItem extends TextCompletionListItem {

        private File _file;

        /**
         * The item's name is the file's last path element; the File is kept for the tip's size and
         * date.
         */
        FileTextCompletionListItem(File file) {
            super (FILE, null, file.getName(),0);
            _file = file;
        }

        /**
         * Uses the platform's icon for the file; a result that is not an ImageIcon gives no icon.
         */
        ImageIcon getIcon() {
            Icon icon =
                FileSystemView.getFileSystemView().getSystemIcon(_file);
            if (icon != null && icon instanceof ImageIcon){
                return (ImageIcon)icon;
            }
            return (ImageIcon) null;
        }

        File getFile() {
            return _file;
        }

    }

    /**
     * List item whose name is the complete text of an SQL statement, distinguished as an ISQL
     * statement in its tooltip. The statement type is ignored, and every item is created with
     * type 0.
     */
    static class ISQLStatementTextCompletionListItem extends TextCompletionListItem {

        ISQLStatementTextCompletionListItem(String statement, int variant){
            // Delegates to the statement constructor, which gives type STATEMENT and variant 0.
            super(statement, 0);
        }

    }
    ////////////////////////////////////////////////////////////////////////////
    // nested subclass implementing text completion list items for columns

    static class ColumnTextCompletionListItem extends TextCompletionListItem {



        ColumnTextCompletionListItem(String owner,
                                     String tableName,
                                     String tableAlias,
                                     String columnName,
                                     String columnType,
                                     int    options) {
            // The options passed in become the DONT_ADD bits. The display text set below replaces
            // the one that the base constructor skips for columns.
            super(COLUMN, owner, columnName, 0, options);

            _tableName = tableName;
            _tableAlias = tableAlias;
            _displayType = columnType;

            TextCompleterResourcesBase resource =
                TextCompleterResourcesBase.getBundle();
            // The display text uses one of three resource formats: with an alias, with owner and
            // table when the owner-name default is on, or with just the table.
            if (tableAlias != null) {
                _displayText = resource.getFormatted(
                    "OBJECT_WITH_TABLE_ALIAS_AND_TABLE_NAME",
                    _name, tableAlias, tableName);
            } else if (getShowOwnerNames() && owner != null &&
                       owner.length() != 0)
            {
                _displayText = resource.getFormatted("OBJECT_WITH_DOTTED_QUALIFIER",
                                      _name, owner, tableName);
            } else {
                _displayText = resource.getFormatted("OBJECT_WITH_QUALIFIER",
                                      _name, tableName);
            }

        }

        String getTableName() {
            return _tableName;
        }

        String getDisplayType() {
            return _displayType;
        }

        String getTableAlias() {
            return _tableAlias;
        }


        // instance variables
        private String _tableName;
        private String _displayType;
        private String _tableAlias;
    }

    ///////////////////////////////////////////////////////////////////////////
    // nested subclass implementing special "No matches" text completion item

    /**
     * A special item to indicate that none of the other items match the word at the cursor.
     * Placeholder for an otherwise empty list. Its text comes from the EMPTY_LIST_ITEM resource,
     * with the Ctrl+A keystroke name filled in as argument 0.
     */
    static class NoMatchesTextCompletionListItem extends TextCompletionListItem {

        NoMatchesTextCompletionListItem() {
            // Type -1 with a null name; selectMatchFor and the renderer recognise it by its class.
            super(NO_MATCHES, null, null, 0);
            _displayText = SybMessageFormat.format(TextCompleterResourcesBase.getBundle().get("EMPTY_LIST_ITEM"),
                                     new Object[] { getKeyStrokeName(KeyEvent.VK_A, InputEvent.CTRL_MASK) });
        }

        /**
         * The placeholder has no icon.
         */
        ImageIcon getIcon() {
            return null;
        }

    }



    /////////////////////////////////////////////////////////////////////
    static String getKeyStrokeName(int keyCode, int modifiers){
        // Uses the look and feel's accelerator delimiter, falling back to "+"; with English key
        // texts, Ctrl and A give Ctrl+A.
        String delimiter = UIManager.getString("MenuItem.acceleratorDelimiter");
        if (delimiter == null) { delimiter = "+"; }

        return KeyEvent.getKeyModifiersText(modifiers) + delimiter + KeyEvent.getKeyText(keyCode);
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
