/*
 * Runs a single modeless "find in results" dialog that searches the cells of a NullAwareTable for
 * text, either contained text, whole-cell equality or a whole-cell regular expression. The last
 * search text, the option flags, the recent-search list and the window bounds are kept in static
 * fields. Those fields are loaded from Preferences once, on the first create(), and written back
 * on each close(). create() shows the dialog and the Find button drives find(). findNext() repeats
 * the last search through the same instance, or through a temporary unshown one. Both paths fix a
 * start cell and then call find2(), which walks cells cell by cell, wrapping at the table edges,
 * until it finds a hit or gets back to the start.
 */
package com.sybase.resultSetTable;

import com.sybase.util.DialogUtils;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

class FindDialog
	extends JDialog
	implements
		ActionListener,
		AncestorListener,
		DocumentListener,
		ItemListener,
		WindowListener
{
	/**
	 * Action command attached to the Escape key binding so actionPerformed can tell that event
	 * apart from the button clicks.
	 */
	private static final	String					ESCAPE_KEY_COMMAND		= "EscapeKey";

	private				NullAwareTable			_table					= null;
	private				MRUComboBox				_findWhat				= null;
	private				SybCheckBox				_matchCase				= null;
	private				SybCheckBox				_matchWholeWord			= null;
	private				SybCheckBox				_searchUp				= null;
	private				SybCheckBox				_useRegularExpressions	= null;
	private				SybButton				_find					= null;
	private				SybButton				_close					= null;

	/**
	 * The cell a search pass started from; find2 stops when its walk returns to this cell.
	 */
	private				int						_initialColumn			= -1;
	private				int						_initialRow				= -1;
	/**
	 * Cell of the most recent hit, or -1 before any hit; find() compares it with the current
	 * selection to detect that the user moved.
	 */
	private				int						_lastSearchHitRow		= -1;
	private				int						_lastSearchHitColumn	= -1;
	/**
	 * Set by any text or option change and by a moved selection; the next search then records a
	 * new start cell and clears _wasAnythingFound.
	 */
	private				boolean					_isNewSearch			= true;
	private				boolean					_wasAnythingFound		= false;

	/**
	 * These static fields outlive each dialog instance, so options and history carry over from one
	 * dialog to the next.
	 */
	private	static		String					_settingsFileName		= null;
	private	static		String					_previousSearchStrings	= null;
	private	static		String					_lastSearchText			= null;
	private	static		boolean					_lastMatchCase			= false;
	private	static		boolean					_lastMatchWholeWord		= false;
	private	static		boolean					_lastSearchUp			= false;
	private	static		boolean					_lastUseRegularExpressions		= false;
	private	static		Rectangle				_position				= null;

	/**
	 * Guards loadSettings so Preferences are read only once per process.
	 */
	private	static		boolean					_loadSettings			= true;
	/**
	 * The single live dialog, or null when none is open; close() resets it.
	 */
	private	static		FindDialog				_theDialog				= null;
	private	static		ResultSetTableResourcesBase			_bundle					= null;

	/*
	 * This static method creates only one FindDialog (even if it is called many
	 * times) and shows it, either restored to its last place or centered on the parent.
	 */
	static void create (java.awt.Window parent, NullAwareTable table)
	{
		// Settings must be loaded before construction because the constructor seeds the check
		// boxes and the history from them.
		if (_loadSettings)
		{
			_loadSettings = false;
			loadSettings();
		}

		// An existing dialog is reused as it is, so the table argument only takes effect when a
		// new dialog is built.
		if (_theDialog == null)
		{
			_theDialog = new FindDialog(parent, table);
		}

		// Bounds saved by an earlier close() are restored and kept on screen; only without them is
		// the dialog centred on the parent.
		if (_position != null)
		{
			_theDialog.setBounds(_position);
			UIUtils.ensureWindowIsVisible(_theDialog);
		}
		else
		{
			_theDialog.setLocationRelativeTo(parent);
		}

		_theDialog.setVisible(true);
	}

	static boolean isDialogActive ()
	{
		// True only while the single dialog is both shown and the focused window.
		return _theDialog != null && _theDialog.isVisible() && _theDialog.isActive();
	}

	/*
	 * Create a modeless dialog.
	 */
	private FindDialog (java.awt.Window parent, NullAwareTable table)
	{
		super(parent, Dialog.ModalityType.MODELESS);

		_table = table;
		// ancestorRemoved calls close() when this fires, which also releases the table reference.
		_table.addAncestorListener(this);		// the dialog closes itself if the table is removed from its parent

// create a bundle, if this has not already been done
		if (_bundle == null)
		{
			_bundle = ResultSetTableResourcesBase.getBundle();
		}

		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

		// The history list saved by the previous close() refills the combo box.
		_findWhat = new MRUComboBox(_previousSearchStrings);
		((JTextComponent)_findWhat.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);

		SybLabel findWhatLabel = new SybLabel(_bundle.getString("FIND_WHAT"));
		findWhatLabel.setLabelFor(_findWhat);

		panel.add(findWhatLabel,
				  new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 0), 0, 0));
		panel.add(_findWhat,
				  new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
		_matchCase = new SybCheckBox(_bundle.getString("MATCH_CASE"));
		_matchCase.setSelected(_lastMatchCase);
		_matchCase.addItemListener(this);
		panel.add(_matchCase,
				  new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		_matchWholeWord = new SybCheckBox(_bundle.getString("MATCH_WHOLE_WORD"));
		_matchWholeWord.setSelected(_lastMatchWholeWord);
		_matchWholeWord.addItemListener(this);
		panel.add(_matchWholeWord,
				  new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		_searchUp = new SybCheckBox(_bundle.getString("SEARCH_UP"));
		_searchUp.setSelected(_lastSearchUp);
		_searchUp.addItemListener(this);
		panel.add(_searchUp,
				  new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		_useRegularExpressions = new SybCheckBox(_bundle.getString("USE_REGULAR_EXPRESSIONS"));
		_useRegularExpressions.setSelected(_lastUseRegularExpressions);
		_useRegularExpressions.addItemListener(this);
		panel.add(_useRegularExpressions,
				  new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(Box.createHorizontalGlue(),
				  new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		_find = new SybButton(_bundle.getString("FIND"));
		_find.addActionListener(this);
		panel.add(_find,
				  new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		_close = new SybButton(_bundle.getString("CLOSE"));
		_close.addActionListener(this);
		panel.add(_close,
				  new GridBagConstraints(2, 6, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panel.add(Box.createVerticalGlue(),
				  new GridBagConstraints(0, 7, 3, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		// The 400-pixel strut sets the width the dialog packs to, which then becomes its minimum
		// size through setMinimumSize below.
		panel.add(Box.createHorizontalStrut(400),
				  new GridBagConstraints(0, 8, 3, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		DialogUtils.makeComponentsSameWidth(new JComponent[] { _find, _close });

		getContentPane().add(panel);
		getRootPane().setDefaultButton(_find);
		setTitle(_bundle.getString("FIND_IN_RESULTS"));

		// WHEN_IN_FOCUSED_WINDOW lets Escape work whichever control has focus.
		_close.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Preselecting the newest history entry fills the editor, which fires documentUpdate and
		// so sets the Find button state.
		if (_findWhat.getItemCount() > 0)
		{
			_findWhat.setSelectedIndex(0);
		}

		pack();
		setMinimumSize(getPreferredSize());

		addWindowListener(this);
		// With DO_NOTHING_ON_CLOSE, the window frame's close box goes through windowClosing to
		// close(), so settings are saved and listeners released.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/*
	 * Return true if a search for the _lastSearchText could be undertaken
	 */
	static boolean canFindNext ()
	{
		// _lastSearchText is set by every find2 run and may also come from loaded Preferences.
		return _lastSearchText != null;
	}

	static void findNext (NullAwareTable table)
	{
		boolean needToCloseTheDialog = false;

		// A temporary dialog is never shown; its check boxes start from the _last* values, and
		// close() disposes of it and saves the settings again.
		if (_theDialog == null)									// if the dialog does not exist, use a temporary one and close it afterwards
		{
			Window parent = SwingUtilities.getWindowAncestor(table);

			_theDialog = new FindDialog(parent, table);
			needToCloseTheDialog = true;
		}

		_theDialog.findNextImpl();

		if (needToCloseTheDialog)
		{
			_theDialog.close();
		}
	}

	private void findNextImpl ()
	{
		int column	= _table.getSelectedColumn();
		int row		= _table.getSelectedRow();

		if (row == -1)				// if nothing is selected, use row 0
		{
			row = 0;
		}
		if (column == -1)			// if nothing is selected, use column 0
		{
			column = 0;
		}

		int rowCount0			= _table.getRowCount();
		// The actual row count replaces getRowCount whenever the two differ, so the walk covers
		// the actual rows.
		final int actualRowCount	= _table.getActualRowCount();

		if (rowCount0 != actualRowCount)
		{
			rowCount0 = actualRowCount;
		}

		final int columnCount0	= _table.getColumnCount();

		// remember where the search started so it stops after one full pass
		if (_isNewSearch)
		{
			_initialColumn	= column;
			_initialRow		= row;
			_wasAnythingFound		= false;
			_isNewSearch	= false;
		}

		find2(_lastSearchText, row, column, rowCount0, columnCount0);
	}

	private void find ()
	{
		String searchText	= _findWhat.getStringValue();
		int column			= _table.getSelectedColumn();
		int row				= _table.getSelectedRow();

		if (row == -1)				// if nothing is selected, use row 0
		{
			row = 0;
		}
		if (column == -1)			// if nothing is selected, use column 0
		{
			column = 0;
		}

		int rowCount			= _table.getRowCount();
		final int actualRowCount	= _table.getActualRowCount();

		if (rowCount != actualRowCount)
		{
			rowCount = actualRowCount;
		}

		final int columnCount	= _table.getColumnCount();

		// we're starting a new search from the current position if the user changed the current selection
		if (!_isNewSearch)
		{
			if (   (_lastSearchHitRow != -1    && _lastSearchHitRow != row)
				|| (_lastSearchHitColumn != -1 && _lastSearchHitColumn != column))
			{
				_isNewSearch = true;
			}
		}

		if (_isNewSearch)
		{
			_initialColumn	= column;
			_initialRow		= row;
			_wasAnythingFound		= false;
			_isNewSearch	= false;
		}

		find2(searchText, row, column, rowCount, columnCount);
	}

	/**
	 * The start cell itself is never tested first, because the column is advanced before each
	 * test, so a repeat search moves past the current hit; the start cell is tested last, on the
	 * wrap-around.
	 */
	private void find2 (String searchText, int row, int column, int rowCount, int columnCount)
	{
		final boolean matchCase					= _matchCase.isSelected();
		final boolean matchWholeWord			= _matchWholeWord.isSelected();
		final boolean searchUp					= _searchUp.isSelected();
		final boolean useRegularExpressions		= _useRegularExpressions.isSelected();

		// Example with 2 rows and 3 columns, searching down from (0,2): the column becomes 3,
		// equal to columnCount, so the walk goes to row 1, column 0; after (1,2) it wraps to
		// (0,0).
		for (;;)
		{
			// move in the direction given by the user
			column += (searchUp ? -1 : +1);

			// handle row or column moving off of the table
			if (column < 0)				// going off of left (searching up)
			{
				--row;					// move up a row

				if (row == -1)			// if we went off of the top
				{
					row = rowCount - 1;	// move to the bottom row
				}
				column = columnCount - 1;
			}
			else if (column == columnCount)
			{
				++row;					// move down a row

				if (row == rowCount)	// if we went off of the bottom
				{
					row = 0;			// move to the top row
				}
				column = 0;
			}

			// check to see if they hit the end; the start cell is still examined if nothing was found
			final boolean atEnd = rowCount == 0 || (row == _initialRow && column == _initialColumn);
			// An empty table ends at once with "nothing found". After a hit in this pass,
			// returning to the start cell just reports completion, since that cell was already
			// seen.
			if (atEnd && (rowCount == 0 || _wasAnythingFound))
			{
				String msg;
				if (_wasAnythingFound)
				{
					msg = _bundle.getString("SEARCH_HAS_COMPLETED");
				}
				else
				{
					msg = _bundle.getString("SEARCH_HAS_COMPLETED_NOTHING_FOUND");
				}

				SybOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.INFORMATION_MESSAGE);
				break;
			}

			// get the value in this cell and see if it's what we're looking for
			Object v = _table.getValueAt(row, column);

			try
			{
				if (valueMatches(v, searchText, matchCase, matchWholeWord, useRegularExpressions))
				{
					// Selecting the single cell makes it the current selection, so the next find()
					// continues from here instead of restarting.
					_table.setColumnSelectionInterval(column, column);
					_table.setRowSelectionInterval(row, row);
					_table.scrollRectToVisible(_table.getCellRect(row, column, true));
					_lastSearchHitRow		= row;
					_lastSearchHitColumn	= column;
					_wasAnythingFound				= true;
					repositionDialog(row, column);
					break;
				}
			}
			catch (PatternSyntaxException pse)
			{
				// A bad pattern fails on the first cell tested, so the error appears once and the
				// walk stops.
				SybOptionPane.showMessageDialog(this, 
                                                _bundle.getFormatted("BAD_REGEXP", pse.getLocalizedMessage()), 
                                                getTitle(), 
                                                JOptionPane.ERROR_MESSAGE);
				break;
			}

			// The start cell was tested and failed with nothing found in the pass, so the walk
			// reports "nothing found".
			if (atEnd)
			{
				SybOptionPane.showMessageDialog(this, _bundle.getString("SEARCH_HAS_COMPLETED_NOTHING_FOUND"), getTitle(), JOptionPane.INFORMATION_MESSAGE);
				break;
			}
		}

		// Stored even after a bad pattern or a miss, so findNext repeats whatever was last
		// attempted and saveSettings persists it.
		_lastSearchText				= searchText;
		_lastMatchCase				= matchCase;
		_lastMatchWholeWord			= matchWholeWord;
		_lastSearchUp				= searchUp;
		_lastUseRegularExpressions	= useRegularExpressions;		
	}

	/**
	 * Returns false for null cells, so they never match, even with a pattern that would match
	 * empty text.
	 */
	private boolean valueMatches (Object v, String searchText, boolean matchCase, boolean matchWholeWord, boolean useRegularExpressions) throws PatternSyntaxException
	{
		if (v == null)
		{
			return false;
		}

		String s = "";

		// convert v to the string that is displayed
		if (v instanceof String)
		{
			s = (String)v;
		}
		else if (v instanceof LongValue)
		{
			LongValue lv = (LongValue)v;
			v = lv.getTruncatedValue();
			
			if (v instanceof byte[])
			{
				byte[] barray = (byte[])v;
				
				s = BinaryCellEditor.blobToString(barray, barray.length);
			}
			else
			{
				s = v.toString();
			}
		}
		else
		{
			s = v.toString();
		}

		// compare the string with the value passed in
		boolean b = false;
		if (useRegularExpressions)
		{
			// String.matches needs the whole cell text to match; "ab" matches a cell "ab" but not
			// "xaby". Case options are ignored unless set inside the pattern.
			b = s.matches(searchText);
		}
		else
		{
			// Whole-word mode compares the entire cell text for equality, case-sensitive or not;
			// it does not look for words inside the text.
			if (matchWholeWord)
			{
				if (matchCase)
				{
					b = searchText.equals(s);
				}
				else
				{
					b = searchText.equalsIgnoreCase(s);
				}
			}
			else
			{
				if (matchCase)
				{	
					b = (s.indexOf(searchText) != -1);
				}
				else
				{
					// Both sides are lower-cased so that "ABC" matches a cell "xabcx".
					b = (s.toLowerCase().indexOf(searchText.toLowerCase()) != -1);
				}
			}
		}

		return b;
	}

	/**
	 * Moves the dialog off the hit cell when any corner of the cell lies inside the dialog,
	 * placing it beside the cell on the side nearest the cell's centre.
	 */
	private void repositionDialog (int row, int column)
	{
		final	int				offset	= 5;

		Rectangle rect		= _table.getCellRect(row, column, true);
		Point p0			= new Point(rect.x, rect.y);

		// Cell bounds are in table coordinates while getBounds is in screen coordinates, so the
		// corner is converted first.
		SwingUtilities.convertPointToScreen(p0, _table);
		rect.x = p0.x;
		rect.y = p0.y;

		Rectangle window = getBounds();

		if (	window.contains(rect.x,             rect.y)
			 || window.contains(rect.x+rect.width, rect.y)
			 || window.contains(rect.x,             rect.y + rect.height)
			 || window.contains(rect.x+rect.width, rect.y + rect.height))
		{
			p0.x = rect.x + rect.width/2;
			p0.y = rect.y + rect.height/2;

			int newX = 0;
			int newY = 0;

			// The dialog's diagonals divide it into top, bottom, left and right triangles.
			// Example: dialog (100,100,400,200) and cell (150,110,80,20) with centre (190,120),
			// which lies in the top triangle; newY is 110-100+20+5=35, so the dialog top moves to
			// 135, 5 pixels below the cell's bottom at 130.
			Polygon p = new Polygon(new int[] { window.x,                  window.x + window.width,   window.x+window.width/2 },
									new int[] { window.y,                  window.y,                  window.y+window.height/2 },
									3);
			if (p.contains(p0))
			{
				newY = rect.y - window.y + rect.height + offset;
			}
			else
			{
				p = new Polygon(new int[] { window.x,                  window.x + window.width/2, window.x+window.width },
								new int[] { window.y+window.height,    window.y+window.height/2,  window.y+window.height },
								3);
				if (p.contains(p0))
				{
					// The result puts the dialog's bottom edge 5 pixels above the cell's top.
					newY = -(window.y + window.height - rect.y + offset);
				}
				else
				{
					p = new Polygon(new int[] { window.x,                 window.x + window.width/2, window.x },
									new int[] { window.y,                 window.y + window.height/2, window.y + window.height },
									3);
					if (p.contains(p0))
					{
						// Cell centre in the left triangle: the dialog's left edge moves to 5
						// pixels right of the cell.
						newX = rect.x - window.x + rect.width + offset;
					}
					else
					{
						// Otherwise the centre is on the right: the dialog's right edge moves to 5
						// pixels left of the cell.
						newX = -(window.x + window.width - rect.x + offset);
					}
				}
			}

			window.x += newX;
			window.y += newY;

			setBounds(window);
			UIUtils.ensureWindowIsVisible(this);
		}
	}

	/*
	 * This static method will close an open search window if there is one.
	 */
	static void closeIfOpen ()
	{
		if (_theDialog != null)
		{
			_theDialog.close();
		}
	}

	void close ()
	{
		// Bounds and history are captured before the components are released, because later steps
		// null out _findWhat.
		_position = this.getBounds();
		setVisible(false);
		removeWindowListener(this);
		_previousSearchStrings = _findWhat.getMRUList();
		removeWindowListener(this);
		((JTextComponent)_findWhat.getEditor().getEditorComponent()).getDocument().removeDocumentListener(this);
		_find.removeActionListener(this);
		_close.removeActionListener(this);
		getRootPane().setDefaultButton(null);
		_table.removeAncestorListener(this);
		_table = null;

		_find				= null;
		_findWhat			= null;
		_close				= null;

		_matchCase.removeItemListener(this);
		_matchCase			= null;
		_matchWholeWord.removeItemListener(this);
		_matchWholeWord		= null;
		_searchUp.removeItemListener(this);
		_searchUp			= null;
		_useRegularExpressions.removeItemListener(this);
		_useRegularExpressions = null;

		DialogUtils.removeComponents(this);
		// Clearing the singleton lets the next create() or findNext() build a new dialog.
		_theDialog = null;

		// Runs last, after _position and _previousSearchStrings hold this dialog's final values.
		saveSettings();
	}

	public void actionPerformed (ActionEvent e)
	{
		Object source = e.getSource();

		if (source == _close)
		{
			close();
		}
		else if (source == _find)
		{
			find();
		}
		else
		{
			// An event from neither button closes the dialog only when it carries the Escape
			// command.
			String ac = e.getActionCommand();

			if (ac != null && ac.equals(ESCAPE_KEY_COMMAND))
			{
				close();
			}
		}
	}

	public void windowActivated (WindowEvent e)
	{
	}

	public void windowOpened (WindowEvent e)
	{
	}

	public void windowClosing (WindowEvent e)
	{
		close();
	}

	public void windowDeactivated (WindowEvent e)
	{
	}

	public void windowDeiconified (WindowEvent e)
	{
	}

	public void windowIconified (WindowEvent e)
	{
	}

	public void windowClosed (WindowEvent e)
	{
	}

	public void changedUpdate (DocumentEvent e)
	{
		documentUpdate();
	}

	public void insertUpdate (DocumentEvent e)
	{
		documentUpdate();
	}

	public void removeUpdate (DocumentEvent e)
	{
		documentUpdate();
	}

	private void documentUpdate ()
	{
		// Find stays disabled while the text box is empty; any edit starts a new pass from the
		// current selection.
		_find.setEnabled(!_findWhat.getStringValue().isEmpty());
		_isNewSearch = true;
	}

	public void itemStateChanged (ItemEvent e)
	{
		// Changing any option also starts a new pass, because the old start cell and hit flag
		// belong to other criteria.
		_isNewSearch = true;
	}

	public void ancestorAdded (AncestorEvent e)
	{
	}

	public void ancestorMoved (AncestorEvent e)
	{
	}

	public void ancestorRemoved (AncestorEvent e)
	{
		close();
	}

	private static void saveSettings ()
	{
		// Booleans are stored as "1" or "0", matching the equals("1") checks in loadSettings.
		Preferences.set(Preferences.FIND_PREVIOUS_SEARCH_STRINGS,		_previousSearchStrings,
						Preferences.FIND_SEARCH_TEXT,					_lastSearchText,
						Preferences.FIND_MATCH_CASE,					_lastMatchCase			?	 "1" : "0",
						Preferences.FIND_MATCH_WHOLE_WORD,				_lastMatchWholeWord		?	 "1" : "0",
						Preferences.FIND_SEARCH_UP,						_lastSearchUp			?	 "1" : "0",
						Preferences.FIND_USE_REGULAR_EXPRESSIONS,		_lastUseRegularExpressions ?	 "1" : "0",
						Preferences.FIND_WINDOW_POS_X,					Integer.toString(_position.x),
						Preferences.FIND_WINDOW_POS_Y,					Integer.toString(_position.y),
						Preferences.FIND_WINDOW_POS_WIDTH,				Integer.toString(_position.width),
						Preferences.FIND_WINDOW_POS_HEIGHT,				Integer.toString(_position.height)
						);
	}

	private static void loadSettings ()
	{
		_previousSearchStrings			= Preferences.get(Preferences.FIND_PREVIOUS_SEARCH_STRINGS);
		_lastSearchText					= Preferences.get(Preferences.FIND_SEARCH_TEXT);
		_lastMatchCase					= Preferences.get(Preferences.FIND_MATCH_CASE).equals("1");
		_lastMatchWholeWord				= Preferences.get(Preferences.FIND_MATCH_WHOLE_WORD).equals("1");
		_lastSearchUp					= Preferences.get(Preferences.FIND_SEARCH_UP).equals("1");
		_lastUseRegularExpressions		= Preferences.get(Preferences.FIND_USE_REGULAR_EXPRESSIONS).equals("1");

		try
		{
			// Bounds are restored only if all four values parse; otherwise _position stays null
			// and create() centres the dialog on its parent.
			_position = new Rectangle
				(
				 Integer.parseInt(Preferences.get(Preferences.FIND_WINDOW_POS_X)),
				 Integer.parseInt(Preferences.get(Preferences.FIND_WINDOW_POS_Y)),
				 Integer.parseInt(Preferences.get(Preferences.FIND_WINDOW_POS_WIDTH)),
				 Integer.parseInt(Preferences.get(Preferences.FIND_WINDOW_POS_HEIGHT))
				);
		}
		catch (NumberFormatException e)
		{
		}
	}
}
