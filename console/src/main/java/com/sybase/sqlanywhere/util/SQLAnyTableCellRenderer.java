package com.sybase.sqlanywhere.util;

import com.sybase.util.FontHelper;

import java.awt.Component;
import java.awt.Font;
import java.awt.Image;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Wraps the renderer the table uses for a column class. On top of its output it adds icons,
 * grayscale icons when the table is disabled, tooltips and font fallback.
 */
public class SQLAnyTableCellRenderer implements TableCellRenderer {
	private TableCellRenderer _renderer;

	//--------------------------------------------------------------------------

	private Font _defaultFont = null;

	//--------------------------------------------------------------------------

	public SQLAnyTableCellRenderer() {
		this(null, null);
	}

	public SQLAnyTableCellRenderer(JTable table, Class columnClass) {
		//
		// Idiot-proof
		//

		if ((table == null) || (columnClass == null)) {
			// Without a table or column class there is no table renderer to borrow, so a plain
			// DefaultTableCellRenderer is used.
			_renderer = new DefaultTableCellRenderer();

			return;
		}

		//
		// Get the renderer that the table is using for this column class
		//

		_renderer = table.getDefaultRenderer(columnClass);
	}

	//--------------------------------------------------------------------------

	public void destroy() {
		_renderer = null;
	}

	//--------------------------------------------------------------------------

	public TableCellRenderer getRenderer() {
		return _renderer;
	}

	//--------------------------------------------------------------------------

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The delegate usually returns one shared component for every cell. Each property set
		// below must therefore be set on every call, or it carries over to the next cell.
		Component c = _renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (c instanceof DefaultTableCellRenderer) {
			//
			// Set the icon, if are we dealing with one.
			//

			DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)c;
			Icon icon = null;

			//
			// Icon or Iconable object?
			//

			if (value instanceof Icon)
				icon = (Icon)value;
			else if (value instanceof SQLAnyIconable) {
				icon = ((SQLAnyIconable)value).getIcon();
			}

			//
			// If the table is disabled, render any ImageIcons as grayscale.
			//

			if ((table.isEnabled() == false) && (icon instanceof ImageIcon)) {
				Image i = ((ImageIcon)icon).getImage();

				// A new grayscale image is built on every call while the table is disabled.
				i = GrayFilter.createDisabledImage(i);

				icon = new ImageIcon(i);
			}

			//
			// Set the icon.
			//

			renderer.setIcon(icon);

			//
			// Set the tooltip in case the text is truncated.
			//

			String s = renderer.getText();

			// An empty string becomes null, so setToolTipText removes the tooltip instead of
			// showing an empty one.
			if ((s != null) && (s.length() == 0))
				s = null;

			renderer.setToolTipText(s);
		}

		//
		// If it's a check box, set the enabled state.
		//

		if (c instanceof JCheckBox)
			((JCheckBox)c).setEnabled(table.isEnabled());

		//
		// Let font helper do its work if it's a label
		//

		if (c instanceof JLabel) {
			String s = ((JLabel)c).getText();

			// The first font seen is cached as the default. canDisplayUpTo returns -1 when the
			// whole string can be shown, and then the default is put back, undoing any fallback
			// font FontHelper set for an earlier cell.
			if ((s != null) && (s.length() > 0)) {
				//
				// Get the default font
				//

				if (_defaultFont == null)
					_defaultFont = c.getFont();

				//
				// Can the font render the text?
				//

				if (_defaultFont.canDisplayUpTo(s) == -1)
					c.setFont(_defaultFont);
				else
					FontHelper.setFontForString(c, _defaultFont, s);
			}
		}

		return c;
	}

	//--------------------------------------------------------------------------
}

// end of file
