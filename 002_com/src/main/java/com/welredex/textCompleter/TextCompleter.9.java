package com.welredex.textCompleter;
import com.sybase.util.FontHelper;
import com.sybase.util.SybMessageFormat;
import java.awt.AWTKeyStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Set;
import java.util.Vector;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

public class TextCompleter implements DocumentListener, KeyListener, WindowListener, ComponentListener, MouseListener
{
	private JEditorPane _editor = null;
	private TextCompletionList _list = null;
	private JPanel _listDialog = null;
	private TextCompleterClient _client = null;

	/*
	 * A special completion list for Files
	 */
	static class FileTextCompletionListItem extends TextCompletionListItem
	{
		private File _file = null;

		FileTextCompletionListItem(File file)
		{
			// Type 13 selects the file branch of the tooltip builder, which casts the item back to
			// this class.
			super(13, null, file.getName(), 0);
			_file = file;
		}

		@Override
		ImageIcon getIcon()
		{
			Icon icon = FileSystemView.getFileSystemView().getSystemIcon(_file);

			if (icon != null && icon instanceof ImageIcon)
				return (ImageIcon) icon;
			else
				return null;
		}

		File getFile()
		{
			return _file;
		}
	}

	/*
	 * A statement item that is distinguished as an ISQL statement in its tooltip.
	 */
	static class ISQLStatementTextCompletionListItem extends TextCompletionListItem
	{
		ISQLStatementTextCompletionListItem(String statement, int type)
		{
			super(statement, 0);
		}
	}

	/*
	 * A special item to indicate that none of the other items match the word at the cursor. It has no icon.
	 */
	static class NoMatchesTextCompletionListItem extends TextCompletionListItem
	{
		NoMatchesTextCompletionListItem()
		{
			// Type -1 matches no tooltip case, so this item shows no tip.
			super(-1, null, null, 0);
			_displayText = SybMessageFormat.format(TextCompleterResourcesBase.getBundle().get("EMPTY_LIST_ITEM"),
			        new Object[] { getKeyStrokeName(65, 2) });
		}

		@Override
		ImageIcon getIcon()
		{
			return null;
		}
	}

	private static boolean isIdentifierSeparatingCharacter(final char c)
	{
		// Besides letters and digits, '@', '_', '$' and '#' count as identifier characters.
		// Anything else ends a word.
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

	/**
	 * Losing window focus closes the list so it does not float over other windows.
	 */
	@Override
	public void windowDeactivated(WindowEvent e)
	{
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
		// A move only repositions an open list, while a resize closes it.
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
		// A click in the editor dismisses without inserting. A left double-click in the list
		// accepts the selected item.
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
		JToolTip _toolTip = null;
		Popup _popup = null;

		TextCompletionList(boolean toolTipEnabled)
		{
			setVisibleRowCount(6);
			setCellRenderer(new TextCompletionListRenderer());
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// tab keys are not used for focus traversal
			Set<AWTKeyStroke> traversalKeys = Collections.emptySet();
			// Empty sets leave Tab and Shift+Tab as ordinary key events for the key listener
			// instead of moving focus.
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, traversalKeys);
			setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, traversalKeys);

			// _toolTip and this listener exist only when tooltips are enabled, and valueChanged
			// relies on both.
			if (toolTipEnabled)
			{
				_toolTip = new JToolTip();
				new FontHelper(_toolTip);
				addListSelectionListener(this);
			}
		}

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
			// This is a case-insensitive prefix match. An empty text selects the first item, and a
			// name shorter than the text never matches. With no match the current selection is
			// kept.
			int length = text.length();
			ListModel<TextCompletionListItem> model = getModel();
			int itemCount = model.getSize();

			for (int i = 0; i < itemCount; i++)
			{
				TextCompletionListItem li = model.getElementAt(i);

				// Scanning stops at the no-matches item, so it is never selected.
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
				// A hidden Popup is dropped, and a new one is requested for each selection.
				_popup = null;
			}
		}

		/*
		 * Enforce a minimum width of 170 pixels.
		 */
		@Override
		public Dimension getPreferredSize()
		{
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
			// Only the final event of a drag or multi-step change is handled, so the popup is
			// rebuilt once per settled selection.
			if (ev.getValueIsAdjusting())
				return;

			TextCompletionListItem item = getSelectedValue();

			// The old popup is hidden before the null check, so clearing the selection also
			// removes the tip.
			hidePopup();

			if (item == null)
				return;

			_toolTip.setTipText(getToolTipForItem(item));

			final int selectedIndex = getSelectedIndex();
			final Rectangle r = getCellBounds(selectedIndex, selectedIndex);

			// The list must sit inside a JScrollPane when its selection changes, or sp is null
			// here.
			final JScrollPane sp = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class, this);
			final Point point = sp.getLocationOnScreen();
			final int height = sp.getHeight();
			final JScrollBar sb = sp.getVerticalScrollBar();

			if (sb != null)
				point.x += sb.getWidth();

			int x = point.x + r.x + r.width;
			// The y position is capped at the scroll pane's height, so the tip for a row below the
			// visible area stays at the pane's lower edge.
			int y = point.y + Math.min(height, r.y);

			_popup = PopupFactory.getSharedInstance().getPopup(this, _toolTip, x, y);
			_popup.show();
		}

		private String getToolTipForItem(TextCompletionListItem item)
		{
			String name = null;
			ArrayList<String> description = new ArrayList<String>();
			ArrayList<String> syntax = new ArrayList<String>();
			// An empty owner is treated as no owner, so the "_OWNED_BY" messages are used only
			// when there is real owner text.
			final String owner = (item.getOwner() == null || item.getOwner().length() == 0) ? null : item.getOwner();
			final TextCompleterResourcesBase resources = TextCompleterResourcesBase.getBundle();
			String nameAndTypeString = null;

			switch (item.getType())
			{
				case 1: // table
					name = item.getName();

					if (owner != null)
						description.add(resources.getFormatted("TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("TABLE"));
					break;

				case 3: // system table
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("SYSTEM_TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("SYSTEM_TABLE"));
					break;

				case 2: // global temporary table
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("GLOBAL_TEMPORARY_TABLE_OWNED_BY", owner));
					else
						description.add(resources.get("GLOBAL_TEMPORARY_TABLE"));
					break;

				case 8: // system view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("SYSTEM_VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("SYSTEM_VIEW"));
					break;

				case 4: // view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("VIEW"));
					break;

				case 5: // materialized view
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("MATERIALIZED_VIEW_OWNED_BY", owner));
					else
						description.add(resources.get("MATERIALIZED_VIEW"));
					break;

				case 0: // procedure
				case 9: // system procedure
					name = item.getName();
					if (owner != null)
						description.add(resources.getFormatted("PROCEDURE_OWNED_BY", owner));

					{
						StringBuilder paramString = new StringBuilder();

						paramString.append(item.getName());
						paramString.append("( ");
						syntax.add(paramString.toString());
						// names and dataTypes are parallel lists filled by the client and read by
						// the same index, so they must have the same length. A procedure always
						// gets the open and close lines, even with no parameters. For example, "p(
						// ", "    a int, ", "    b char", ")".
						Vector<String> names = new Vector<String>();
						Vector<String> dataTypes = new Vector<String>();

						// user procedure or system procedure
						if (item.getType() == 0)
							_client.getParameters(owner, item.getName(), names, dataTypes);
						else
							_client.getSystemProcedureParameters(item.getName(), names, dataTypes);

						for (int i = 0; i < names.size(); i++)
						{
							paramString.setLength(0);
							paramString.append("    ");
							paramString.append((String) names.elementAt(i));
							paramString.append(" ");
							paramString.append((String) dataTypes.elementAt(i));
							if (i < names.size() - 1)
								paramString.append(", ");
							syntax.add(paramString.toString());
						}
						syntax.add(")");
					}
					break;

				case 10: // method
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
								paramString.append((String) names.elementAt(i));
								paramString.append(" ");
								paramString.append((String) dataTypes.elementAt(i));
								if (i < names.size() - 1)
									paramString.append(", ");
								syntax.add(paramString.toString());
							}
							syntax.add(")");
						} else
							syntax.add(name + "()");
					}
					break;

				case 6: // SQL function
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
								paramString.append((String) names.elementAt(i));
								paramString.append(" ");
								paramString.append((String) dataTypes.elementAt(i));
								if (i < names.size() - 1)
									paramString.append(", ");
								syntax.add(paramString.toString());
							}
							syntax.add(")");
						} else
							syntax.add(name + "()");
					}
					break;

				case 11: // SQL statement
					if (item instanceof ISQLStatementTextCompletionListItem)
						description.add(resources.get("ISQL_STATEMENT"));
					else
						description.add(resources.get("SQL_STATEMENT"));
					name = item.getName();
					nameAndTypeString = _client.getSQLStatementToolTipText(name, item.getVariant());
					break;

				case 7: // column
					{
						// Items of type 7 must be ColumnTextCompletionListItem, or this cast
						// throws.
						ColumnTextCompletionListItem i = (ColumnTextCompletionListItem) item;

						name = i.getName() + " " + i.getDisplayType();
						if (owner != null)
							description.add(resources.getFormatted("COLUMN_IN_TABLE_WITH_OWNER", owner, i.getTableName()));
						else
							description.add(resources.getFormatted("COLUMN_IN_TABLE", i.getTableName()));
					}
					break;

				case 12: // SQL keyword
					name = item.getName();
					description.add(resources.get("SQL_KEYWORD"));
					break;

				case 14: // schema
					name = item.getName();
					description.add(_client.getSchemaTerm());
					break;

				case 13:
					// File
					name = item.getName();
					File f = ((FileTextCompletionListItem) item).getFile();

					// Directories and other non-files get only the name line, with no size or
					// date.
					if (f.isFile())
					{
						// Sizes from 1 to 1023 bytes are raised to 1024 so a non-empty file never
						// shows as 0K. An empty file stays at 0. For example, 1536 bytes is 1.5,
						// 20480 bytes is 20, and 150000 bytes is 146.48, shown as 146.
						long bytes = f.length();
						if (bytes > 0 && bytes < 1024)
							bytes = 1024;

						// size in kilobytes, at least 1K for non-empty files
						double k = bytes / 1024.0;
						NumberFormat nf = NumberFormat.getInstance();

						// Precision shrinks as the size grows: up to 2 decimals below 10K, 1 below
						// 100K, and none above that.
						if (k < 10)
							nf.setMaximumFractionDigits(2);
						else if (k < 100)
							nf.setMaximumFractionDigits(1);
						else
							nf.setMaximumFractionDigits(0);

						description.add(SybMessageFormat.format(resources.get("FILE_SIZE"), new Object[] { nf.format(k) }));
						// bytes is reused to hold the modification time in milliseconds.
						bytes = f.lastModified();
						DateFormat df = DateFormat.getDateTimeInstance();

						description.add(SybMessageFormat.format(resources.get("FILE_LAST_MODIFIED"),
						        new Object[] { df.format(new Date(bytes)) }));
					}
					break;

				// Unknown types, including the -1 of the no-matches item, give null tip text.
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

			// The client's statement text is appended without escapeHTML, so any markup in it is
			// rendered as HTML inside the pre block.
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

			// The name column takes all extra width. The variant label keeps its natural width, 5
			// pixels to its right.
			add(_name, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
			        new Insets(0, 0, 0, 0), 0, 0));
			add(_syntax, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
			        new Insets(0, 5, 0, 0), 0, 0));
			setBackground(SystemColor.window);
		}

		/**
		 * One renderer component is reused for every cell, so each property it shows has to be
		 * reset on every call.
		 */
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

			// Variant 0 means the item has a single form, so no syntax number is shown.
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

				// canDisplayUpTo returns -1 only when every character in the string can be drawn.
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
				// The no-matches item is always greyed on the list background, even when it is
				// selected.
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
}
