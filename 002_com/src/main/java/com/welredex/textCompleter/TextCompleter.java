package com.welredex.textCompleter;

import com.sybase.central.editor.SCEditor;
import com.sybase.util.SAHelpManager;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.MenuListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;

public class TextCompleter implements DocumentListener,
	KeyListener, WindowListener, ComponentListener,
	MouseListener {

	/**
	 * Each setting is a distinct bit, so settings can be OR-ed into one int.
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
	 * All fifteen flag bits, 1 through 16384.
	 */
	private static final int SETTINGS_MASK = 32767;
	/**
	 * Bits 1 through 4096, the flags up to ENTER_KEY_DOESNT_SELECT_TEXT.
	 */
	private static final int LEGACY_SETTINGS_MASK = 8191;
	/**
	 * 27407 = 16384 + 8192 + 2048 + 512 + 256 + 8 + 4 + 2 + 1: schemas, brackets and strings, SQL
	 * keywords, methods, tooltips, built-in functions, columns, procedures and tables.
	 */
	public static final int DEFAULT_SETTINGS = 27407;

	private static final String SLK_MASK = "Mask";
	private static final String SLK_SETTINGS = "Settings";

	private static boolean _dontOpenAutomatically = false;

	private static boolean _completeIfSingleMatch = false;

	private static boolean _showToolTips = true;
	private static boolean _quoteNames = false;
	private static boolean _enterKeySelectsText = true;

	// The number of milliseconds to wait before auto-opening the
	// dialog. The delay is twice the measured average keystroke
	// interval. The autoOpenDelay (below) (or the timer's delay, if
	// there's a timer, which overrides the autoOpenDelay) is clamped
	// between the MINIMUM_AUTO_OPEN_DELAY and MAXIMUM_AUTO_OPEN_DELAY
	// values.
	private static int _autoOpenDelay = 400;
	private static final int MINIMUM_AUTO_OPEN_DELAY = 400;
	private static final int MAXIMUM_AUTO_OPEN_DELAY = 5000;

	// If true, then we complete parentheses and string literals
	// automatically.
	private static boolean _completeBracketsAndStrings = true;

	private long _lastKeystrokeTime = 0;
	private int _keystrokeCount = 0;
	private static final int MAX_KEYSTROKE_COUNT = 25;
	/**
	 * Despite the name, this is the average interval between keystrokes in milliseconds.
	 */
	private long _measuredTypingSpeed = 0L;

	// default settings
	private static boolean _defShowTablesAndViews = true;
	private static boolean _defShowProcedures = true;
	private static boolean _defShowColumns = true;
	private static boolean _defShowBIFs = true;
	private static boolean _defShowMethods = true;
	private static boolean _defShowSystemObjects = false;
	private static boolean _defShowOwnerNames = true;

	private static boolean _loadSettings = true;
	private static boolean _saveSettings = false;

	// settings for this instance
	private boolean _showTables = true;
	private boolean _showViews = true;
	private boolean _showProcedures = true;
	private boolean _showColumns = true;
	private boolean _showBIFs = true;
	private boolean _showMethods = true;
	private boolean _showSystemObjects = false;
	private static boolean _showSQLKeywords = true;
	private static boolean _showSchemas = true;
	private boolean _showOwnerNames = true;

	private JEditorPane _editor = null;
	private KeyListener[] _editorListeners = null;
	private TextCompletionList _list = null;
	private JPanel _listDialog = null;
	private TextCompleterClient _client = null;

	private boolean _quoteNextSelection = false;
	private boolean _quotePrecedesText = false;

	private boolean _isClosing = false;
	private int _userTypeOverrideInEffect = 0;
	private int _settingsBeforeOverride = 0;

	private AutomaticOpener _automaticOpener = null;
	private BracketCompleter _bracketCompleter = null;
	private PrototypeToolTip _prototypeToolTip = null;

	private Timer _autoOpenTimer = null;

	private boolean _enableDBISQLSupport = false;

	private MenuListener _menuListener = null;
	private ArrayList<JMenu> _parentFrameMenus = null;

	private static SAHelpManager _helpManager = null;

	private TextCompletionListItem[] _fullListData = null;
	private TextCompletionListItem[] _smartListData = null;
	private boolean _showFullList = false;

	// Ctrl+Space and Ctrl+Shift+Space
	private static final KeyStroke DEFAULT_KEY_STROKE = KeyStroke.getKeyStroke(32, 2);
	private static final KeyStroke ALT_KEY_STROKE = KeyStroke.getKeyStroke(32, 3);

	private void measureTypingSpeed(KeyEvent event) {
		// Keystrokes arriving less than 5 ms after the last one
		// are ignored.
		long now = System.currentTimeMillis();

		// Don't measure the time between BackSpace keystrokes.
		if (event.getKeyChar() == 0x08) {
			return;
		}

		// The first keystroke only sets the timestamp; there is no interval to measure yet.
		if (_lastKeystrokeTime == 0) {
			_lastKeystrokeTime = now;
			return;
		}

		long timeSinceLastStroke = now - _lastKeystrokeTime;
		if (timeSinceLastStroke < 5) {
			return;
		}
		// A stroke under 5 ms returns before this line, so the timestamp still refers to the
		// earlier stroke.
		_lastKeystrokeTime = now;

		// It's an inter-keystroke interval of over two seconds.
		// Presumably the user has gone and done something else,
		// so reset the counters.
		if (timeSinceLastStroke > 2000L) {
			// The count restarts, but the old average is kept, so the next interval is averaged
			// 1:1 with it.
			_keystrokeCount = 1;
			return;
		}

		// Increment the keystroke count if it's less than
		// the maximum and update the running average. Don't
		// judge the typing speed until we have enough keystrokes.
		if (_keystrokeCount < MAX_KEYSTROKE_COUNT) {
			++_keystrokeCount;
		}
		// Running mean of keystroke intervals in milliseconds. The count never passes 25, so after
		// 25 strokes each new interval carries a weight of 1/25. The divisor is never zero because
		// the count is at least 1 here.
		_measuredTypingSpeed =
			(_measuredTypingSpeed * (_keystrokeCount - 1)
			 + timeSinceLastStroke) / _keystrokeCount;
		// The delay is not adjusted until at least four intervals have been averaged.
		if (_keystrokeCount < 4) {
			return;
		}

		// Twice the mean interval, clamped to 400..5000 ms. Example: a 150 ms mean gives 300,
		// raised to 400; a 300 ms mean gives 600.
		long displayTime = _measuredTypingSpeed * 2;
		if (displayTime < MINIMUM_AUTO_OPEN_DELAY) {
			displayTime = MINIMUM_AUTO_OPEN_DELAY;
		} else if (displayTime > MAXIMUM_AUTO_OPEN_DELAY) {
			displayTime = MAXIMUM_AUTO_OPEN_DELAY;
		}
		long currentDelay;
		if (_autoOpenTimer == null) {
			currentDelay = _autoOpenDelay;
		} else {
			currentDelay = _autoOpenTimer.getInitialDelay();
		}
		// The delay is changed only when it falls outside ±25% of the target, so small drifts
		// don't keep resetting it. Example: a current delay of 400 and a target of 480 gives a
		// band of 360..600, so the delay is left alone.
		if (currentDelay < (displayTime * .75) ||
			currentDelay > (displayTime * 1.25)) {
			if (_autoOpenTimer == null) {
				// The delay is static, so it is shared by all instances that have no timer; a
				// timer's own delay is per instance.
				_autoOpenDelay = (int) displayTime;
			} else {
				_autoOpenTimer.setInitialDelay((int) displayTime);
			}
		}
	}

	// Converts line and column numbers back to a position in the
	// document.
	private int getDot(int line, int column) {
		// Maps 1-based line and column, as carried by tokens, to a character offset. A tab
		// advances the column to the next multiple of the indent size plus one, and '\r' advances
		// neither the column nor the offset. Example: with size 4, a tab at column 2 moves to
		// column 5. The editor must be an SCEditor. If the position is never reached, the result
		// counts every character except '\r'.
		int dot = 0;
		String contents = _editor.getText();
		int tabSize = ((SCEditor) _editor).getIndentSize();
		int lineNumber = 1;
		int columnNumber = 1;
		for (int i = 0; i < contents.length(); i++) {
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
		private static final int BUILT_IN_FUNCTION = 0;
		private static final int SYSTEM_PROCEDURE = 1;
		private static final int PROCEDURE = 2;
		private static final int METHOD = 3;

		private boolean _isShowing = false;
		private int _calleeType;
		private String _calleeName;
		private String _calleeOwner;
		private int _calleeVariant;
		private int _openingParenthesisPos;
		/**
		 * Holds the '(' token's column in x and its line in y. Caret positions from
		 * getCaretLineAndColumn use the same layout.
		 */
		private Point _openingParenthesisXY;
		private int _currentParameter;
		private JLabel _label;
		private JViewport _editorViewport;
		private int _lastLineLocation = -1;

		// When set, caret updates are ignored.
		private boolean _ignoreCaretEvents = false;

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

		void destroy() {
			hidePrototype();
			_label = null;
			_editorViewport = null;

			if (_editor != null) {
				_editor.removeKeyListener(this);
			}
		}

		private void updateLabelText() {
			StringBuilder text = new StringBuilder();
			text.append("<html><body><div style='font-weight:normal'>");
			Vector parameters = new Vector();
			Vector descriptions = new Vector();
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
					// If the current parameter is past the last one, no parameter is bolded.
					if (i == _currentParameter) {
						text.append("<b>");
					}
					// Descriptions must have at least as many entries as parameters.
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
			// The tip is placed in a JLayeredPane, which has no layout manager, so its size must
			// be set explicitly after the text changes.
			setSize(getPreferredSize());
		}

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
			// A tip is shown only for editors inside a JFrame or JDialog.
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
			// The location is set after adding, because it is converted into the coordinates of
			// the parent.
			setPrototypeLocation();
			_editor.addCaretListener(this);
			// Requires the editor to be inside a JViewport. The viewport is looked up once and
			// then reused.
			if (_editorViewport == null) {
				_editorViewport = (JViewport) SwingUtilities.getAncestorOfClass(
						JViewport.class, _editor);
			}
			_editorViewport.addChangeListener(this);
			_isShowing = true;
		}

		private void setPrototypeLocation() {
			try {
				Rectangle r = _editor.modelToView(_editor.getCaretPosition());
				Font font = _editor.getFont();
				FontMetrics fontMetrics = _editor.getFontMetrics(font);
				// Placed one line height below the caret's top, so the tip does not cover the line
				// being typed. If the caret position cannot be mapped, the tip stays where it was.
				r.y += fontMetrics.getHeight();
				setLocation(SwingUtilities.convertPoint(_editor, r.x, r.y, getParent()));
			} catch (BadLocationException e) {
			}
		}

		void hidePrototype() {
			if (!_isShowing) {
				return;
			}
			_editorViewport.removeChangeListener(this);
			_editor.removeCaretListener(this);

			// Revalidate and repaint the parent after removing the
			// tip from it.
			Container parent = getParent();
			// The parent is read before the tip is removed, because getParent returns null
			// afterwards.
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
			boolean isTokenAtCaret = true;
			// Walking backwards, tokens that end after the caret are skipped first; the nearest
			// '(' before the caret is then used.
			for (int i = currentStatement.size() - 1; i >= 0; --i) {
				Token t = currentStatement.get(i);
				if (isTokenAtCaret) {
					if (t.endLine < lcp.y ||
						(t.endLine == lcp.y &&
						 t.endColumn <= lcp.x)) {
						isTokenAtCaret = false;
					}
				} else if (t.kind == 11) {
					// The '(' token's end column is its own column, so getDot gives the offset of
					// the '(' itself, and +1 puts the caret just after it.
					int dot = getDot(t.endLine, t.endColumn);
					_editor.setCaretPosition(dot + 1);
					// The fake keystroke goes through keyTyped, so the lookup runs later on the
					// event thread. True means the keystroke was posted, not that a tip will
					// appear.
					keyTyped(new KeyEvent(
								_editor, KeyEvent.KEY_TYPED, 0L, 0,
								KeyEvent.VK_UNDEFINED, '('));
					return true;
				}
			}
			return false;
		}

		public void keyTyped(KeyEvent event) {
			if (!_showToolTips) {
				return;
			}
			// Handle parentheses after the editor has processed the
			// keystroke.
			char typedKey = event.getKeyChar();
			if (typedKey == '(' || typedKey == ')') {
				// Deferred so that the document and caret already include the typed parenthesis
				// when the tokens are read.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						deferredKeyTyped(typedKey);
					}
				});
			}
		}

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
						// This matches the token that ends immediately before the caret, which
						// must be the '(' just typed.
						if (t.endLine == lcp.y &&
							t.endColumn + 1 == lcp.x) {
							if (t.kind != 11) {
								return;
							}
							if (i == 0) {
								return;
							}
							parenToken = t;
							nameToken = tokensAtCaret.get(i - 1);
							if (nameToken.kind != 59) {
								return;
							}
							objectName = stripQuotes(nameToken.image);
							// An owner is taken only from an owner, '.', name sequence directly
							// before the parenthesis.
							if (i - 3 >= 0) {
								Token ownerDotToken =
									tokensAtCaret.get(i - 2);
								if (ownerDotToken.kind == 13) {
									Token ownerToken =
										tokensAtCaret.get(i - 3);
									if (ownerToken.kind == 59) {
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
										found.remove(j);
										variantNumbers.remove(j);
									}
								}
								if (!found.isEmpty()) {
									_calleeType = BUILT_IN_FUNCTION;
									_calleeName = objectName;
									_calleeOwner = null;
									_calleeVariant = 0;
									// This is the offset just after '('. caretUpdate hides the tip
									// once the caret moves before it.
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
				if (_isShowing) {
					// Hide the tip only when the closing parenthesis
					// matching our opening parenthesis is found.
					boolean closeTheWindow = false;
					int foundOpening = 0;
					int depth = 0;
					ArrayList<Token> currentStatement =
						getCurrentStatement(lcp);
					if (currentStatement.size() > 0) {
						// The whole statement is scanned, not just up to the caret, so the tip
						// closes once a matching ')' exists anywhere after our '('.
						for (int i = 0;
							i < currentStatement.size();
							++i) {
							Token token = currentStatement.get(i);
							if (foundOpening == 0) {
								if (token.kind == 11 &&
									token.beginColumn == _openingParenthesisXY.x &&
									token.beginLine == _openingParenthesisXY.y) {
									foundOpening = 1;
									depth = 1;
								}
							} else if (token.kind == 11) {
								++depth;
							} else if (token.kind == 12) {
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

		private void ignoreCaretEvents(boolean ignore) {
			_ignoreCaretEvents = ignore;
		}

		/**
		 * Programmatic caret moves can be hidden from this listener with ignoreCaretEvents.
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
			// Counts commas at nesting depth 1 that lie wholly before the caret. Example: for
			// "f(a, g(x, y), b|" two commas count, so the third parameter is bold.
			for (int i = 0; i < currentStatement.size(); ++i) {
				Token token = currentStatement.get(i);
				if (!foundOpeningParenthesis) {
					if (token.kind == 11 &&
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
				} else if (token.kind == 11) {
					++unfinishedParentheses;
				} else if (token.kind == 12) {
					--unfinishedParentheses;
					if (unfinishedParentheses == 0) {
						// Our opening parenthesis has been closed.
						hidePrototype();
						return;
					}
				} else if (token.kind == 14 &&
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
			// The tip is moved only when the caret changes line.
			if (_lastLineLocation != lcp.y) {
				_lastLineLocation = lcp.y;
				setPrototypeLocation();
			}
		}

		/**
		 * Any scroll or resize of the viewport hides the tip, since its fixed position would no
		 * longer sit beside the caret.
		 */
		public void stateChanged(ChangeEvent event) {
			hidePrototype();
		}
	}
}
