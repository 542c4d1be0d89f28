package com.sybase.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;

/**
 * Drop-down list of items that remembers and returns the most recently entered
 * values. It behaves like a regular SybComboBox except that it provides some
 * more methods to get and set a list of MRU values in String format.
 * 
 */

public class MRUComboBox extends SybComboBox<String>
{
	public static final int MRU_LENGTH = 5;

	public MRUComboBox(String values)
	{
		super (convertStringToVector(values));
		setEditable(true);
		setSelectedIndex(-1); //no selection
		setRenderer(new ToolTipCellRenderer((ListCellRenderer) getRenderer()));
	}

	public void setMRUList (String vals)
	{
		Vector<String> vec = convertStringToVector(vals);
		setModel(new DefaultComboBoxModel<String>(vec));
	}

	public String getMRUList ()
	{
		StringBuffer sb = new StringBuffer (128);
		// The current editor text is written first, and any list entry that equals it ignoring
		// case is skipped. This way the output starts with the newest value.
		String currValue = getStringValue();
		boolean addSC = false;
		if (currValue != null && currValue.length() > 0)
		{
			addEscapedValue (sb, currValue);
			addSC = true;
		}
		ComboBoxModel mdl = getModel();
		// Only the first MRU_LENGTH model entries are looked at, so with the current value in
		// front the result can hold up to MRU_LENGTH + 1 values.
		int n = Math.min (mdl.getSize(), MRU_LENGTH);
		for (int i = 0; i < n; i++)
		{
			String val = mdl.getElementAt (i).toString();
			// Empty entries are skipped, because an empty value would be lost when the string is
			// parsed back.
			if (val.length() == 0 || val.equalsIgnoreCase (currValue))
				continue;

			if (addSC)
				sb.append (';');
			else
				addSC = true;

			addEscapedValue (sb, val);
		}
		return sb.toString();
	}

	/**
	 * Puts a String value at the top of the MRU list, dropping entries that
	 * equal it ignoring case and keeping at most MRU_LENGTH values.
	 * 
	 * @param newValue
	 *          value to add
	 */
	public void addStringValue (String newValue)
	{
		if (newValue == null)
			throw new IllegalArgumentException();
		//First add the new value to a new vector
		//iterate through the mdl vector and add non-duplicate values to new vector
		//then set this new mdl

		ComboBoxModel mdl = getModel();
		int listSize = mdl.getSize();
		Vector<String> newList = new Vector<String>(listSize); //may have smaller size
		// The new value goes first, so the most recent entry is always at index 0.
		newList.add (newValue);
		for (int i = 0; i < listSize; i++)
		{
			String oldValue = mdl.getElementAt (i).toString();
			if (!oldValue.equalsIgnoreCase (newValue))
			{
				newList.add (oldValue);
			}
		}
		//trim the list to no more than 5 values
		if (newList.size() > MRU_LENGTH)
			newList.setSize (MRU_LENGTH);

		setModel(new DefaultComboBoxModel<String>(newList));
	}

	public String getStringValue ()
	{
		Object val = null;
		if (isEditable())
			val = getEditor().getItem().toString();
		else
			val = getSelectedItem();
		return val == null ? null : val.toString().trim();
	}

	private static void addEscapedValue (StringBuffer sb, String val)
	{
		int n = val.length();
		for (int j = 0; j < n; j++)
		{
			char ch = val.charAt (j);
			// A ';' inside a value is doubled, so "a;b" is written as "a;;b", and
			// convertStringToVector turns it back into the single value.
			if (ch == ';')
				sb.append (ch);
			sb.append (ch);
		}
	}

	private static Vector<String> convertStringToVector (String values)
	{
		Vector<String> vector = new Vector<String>();
		if (values == null || values.length() == 0)
			return vector;

		int n = values.length();
		StringBuffer sb = new StringBuffer (n);
		for (int i = 0; i < n; i++)
		{
			char ch = values.charAt (i);
			// A doubled ';' becomes a literal ';'. For example, "x;;y;z" parses to ["x;y", "z"].
			if (ch != ';')
				sb.append (ch);
			else if (i < n - 1 && values.charAt (i + 1) == ';')
			{
				//Escaped char
				sb.append (ch);
				i++;
			}
			else
			{
				// Text between two separators is added even when it is empty, so "a;;;b" yields
				// "a;" and "b", while "a;" yields only "a".
				vector.addElement (sb.toString());
				sb.setLength (0);
			}
		}
		if (sb.length() != 0)
			vector.addElement (sb.toString());
		return vector;
	}

	/**
	 * Set the tooltip for item that is too wide for JViewport.
	 * 
	 */
	static class ToolTipCellRenderer implements ListCellRenderer<Object>
	{
		private ListCellRenderer<Object> _oldRenderer;

		ToolTipCellRenderer (ListCellRenderer<Object> old)
		{
			_oldRenderer = old;
		}

		@Override
		public Component getListCellRendererComponent (JList<?> list, Object value,
				int index, boolean isSelected, boolean cellHasFocus)
		{
			Component c =
				_oldRenderer.getListCellRendererComponent (list, value, index,
						isSelected, cellHasFocus);
			// Only the selected item's width is checked, so the tooltip follows the highlighted
			// row.
			if (isSelected)
			{
				String s = value.toString();
				Font font = c.getFont();
				FontRenderContext frc =
					((Graphics2D)list.getGraphics()).getFontRenderContext();
				Rectangle2D rect = font.getStringBounds(s, 0, s.length(), frc);
				//because it is possible for list cell to expand beyond the combo box,
				//need to get width of JViewport instead of list
				JViewport jv = (JViewport)list.getParent();
				int componentWidth = jv.getWidth();
				//if width of text is greater than component width, need to make tooltip text
				//otherwise tool tip appears on every item
				if (rect.getWidth() > componentWidth)
					list.setToolTipText (value.toString());
				else
					list.setToolTipText (null);
			}
			return c;
		}
	}
}
