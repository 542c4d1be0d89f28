/*
 * Draws table header cells by passing the work to the header's own default renderer and then
 * adjusting the resulting label. On the sorted column the label gets an up or down arrow, and on
 * every other column the icon is cleared. Before each cell is drawn, checkAndFix compares the
 * header's current UI with the one last seen. When they differ, it briefly swaps in a placeholder
 * renderer and calls updateUI, so that the renderer the current look and feel supplies becomes the
 * new delegate. The arrow is a nested Icon that draws a triangle sized from the font ascent.
 */
package com.sybase.central.viewer;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * The delegate is read from the header when this object is built, which is before the sortable
 * table installs it as the header's default renderer.
 */
public class LogViewerSortableTableHeaderRenderer implements TableCellRenderer
{
	//====================================================
	// CONSTRUCTORS
	//====================================================
	public LogViewerSortableTableHeaderRenderer(JTable table)
	{
		// Header text is left-aligned unless an alignment is given.
		this(table, JLabel.LEFT);
	}

	public LogViewerSortableTableHeaderRenderer(JTable table, int alignment)
	{
		JTableHeader jth = table.getTableHeader();

		if (jth != null)
		{
			// If the table has no header, _renderer stays null until checkAndFix sets it.
			_renderer = jth.getDefaultRenderer();
		}

		_alignment = alignment;
	}

	//====================================================
	// PUBLIC METHODS
	//====================================================
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column)
	{
		if (table != null)
		{
			// The check runs for every cell, so after a look-and-feel change the next painted cell
			// already uses the new delegate.
			checkAndFix(table);
		}

		// With a null table the check is skipped and the delegate from the constructor or the last
		// check is used.
		Component comp = _renderer.getTableCellRendererComponent(
				table,
				value,
				isSelected,
				hasFocus,
				row,
				column);

		/******************************
		*   Set icon ascending/descending
		******************************/
		if (comp instanceof DefaultTableCellRenderer)
		{
			DefaultTableCellRenderer jl = (DefaultTableCellRenderer)comp;

			jl.setHorizontalAlignment(_alignment);
			// Puts the text to the left of the icon, so the arrow appears after the column name.
			jl.setHorizontalTextPosition(JLabel.LEFT);

			if (table != null)
			{
				jl.setForeground(
					table.isEnabled() ? UIManager.getColor("TableHeader.foreground") : UIManager.getColor("TextField.inactiveForeground"));

				// set sort asc / desc icon based on column:
				if (table instanceof LogViewerSortableTable)
				{
					LogViewerSortableTable slt = (LogViewerSortableTable)table;

					// getSortColumn holds a model index while column is a view index, so the
					// column is converted first; otherwise the arrow would land on the wrong
					// column once the user drags columns into a new order.
					if (slt.getSortColumn() == slt.convertColumnIndexToModel(column))
					{
						jl.setIcon(slt.isSortAscending() ? ICON_ASCENDING : ICON_DESCENDING);
					}
					else
					{
						// The header's default renderer usually returns one shared label for every
						// column, so the icon must be cleared here or the arrow would appear on
						// the cells drawn after the sorted one.
						jl.setIcon(null);
					}
				}
			}
		}

		return comp;
	}

	//====================================================
	// STATIC MEMBERS
	//====================================================
	static class ArrowIcon implements Icon
	{
		//====================================================
		// CONSTRUCTORS
		//====================================================
		ArrowIcon(boolean ascending)
		{
			_ascending = ascending;
		}

		//====================================================
		// OVERRIDDEN METHODS
		//====================================================
		public int getIconWidth()
		{
			return _widthAndHeight;
		}

		public int getIconHeight()
		{
			return _widthAndHeight;
		}

		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			int[] xPoints = new int[3];
			int[] yPoints = new int[3];
			// The size follows the font, ascent minus 2, so an ascent of 12 gives a 10 by 10
			// square. It is stored for getIconWidth, so the reported size is 10 before the first
			// paint and after that matches the last font; the two shared icons carry one size
			// across all tables.
			int size = g.getFontMetrics().getAscent() - 2;
			_widthAndHeight = size;

			g.setColor(SystemColor.control);
			g.fillRect(x, y, _widthAndHeight, _widthAndHeight);

			if (_ascending)
			{
				// The ascending arrow points up: at x=0, y=0, size=10 its points are (5,0), (0,10)
				// and (10,10).
				xPoints[0] = x + (size / 2);
				yPoints[0] = y;
				xPoints[1] = x;
				yPoints[1] = y + size;
				xPoints[2] = x + size;
				yPoints[2] = y + size;

				if (SOLID_ARROW)
				{
					g.setColor(SystemColor.controlShadow);
					g.fillPolygon(xPoints, yPoints, POINTS);
				}
				else
				{
					// The outline style draws the left edge dark and the other two edges light,
					// which gives a beveled look.
					g.setColor(SystemColor.controlDkShadow);
					g.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
					g.setColor(SystemColor.controlLtHighlight);
					g.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2]);
					g.drawLine(xPoints[2], yPoints[2], xPoints[0], yPoints[0]);
				}
			}
			else
			{
				// The descending arrow points down: at x=0, y=0, size=10 its points are (5,10),
				// (10,1) and (1,1).
				xPoints[0] = x + 1 + ((size - 1) / 2);
				yPoints[0] = y + size;
				xPoints[1] = x + size;
				yPoints[1] = y + 1;
				xPoints[2] = x + 1;
				yPoints[2] = y + 1;

				if (SOLID_ARROW)
				{
					g.setColor(SystemColor.controlShadow);
					g.fillPolygon(xPoints, yPoints, POINTS);
				}
				else
				{
					g.setColor(SystemColor.controlLtHighlight);
					g.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
					g.setColor(SystemColor.controlDkShadow);
					g.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2]);
					g.drawLine(xPoints[2], yPoints[2], xPoints[0], yPoints[0]);
				}
			}
		}

		//====================================================
		// DATA MEMBERS
		//====================================================
		private static final boolean SOLID_ARROW = UIUtils.shouldDrawSolidSortArrow();
		private static final int POINTS = 3;
		private boolean _ascending;
		private int _widthAndHeight = 10;
	}

	/**
	 * Every renderer instance shares these two icons.
	 */
	private static final ArrowIcon ICON_ASCENDING = new ArrowIcon(true);
	private static final ArrowIcon ICON_DESCENDING = new ArrowIcon(false);

	//====================================================
	// DATA MEMBERS
	//====================================================
	private TableCellRenderer _renderer;
	private int _alignment;

	//====================================================
	// MISC METHODS
	//====================================================
	private static final TableCellRenderer DUMMY_RENDERER = new DefaultTableCellRenderer.UIResource();
	/**
	 * Holds the header UI seen at the last check; it starts as null, so the first call to
	 * checkAndFix always refreshes the delegate.
	 */
	private TableHeaderUI headerUI;

	private void checkAndFix(JTable table)
	{
		JTableHeader tableHeader = table.getTableHeader();

		// A different UI object means updateUI has run, usually because the look and feel changed,
		// so the old delegate may no longer match the new UI.
		if (headerUI == null || headerUI != tableHeader.getUI())
		{

			TableCellRenderer r = tableHeader.getDefaultRenderer();

			// DUMMY_RENDERER is a UIResource, so a look and feel that installs its own header
			// renderer may replace it during updateUI; the renderer read afterwards is that
			// replacement.
			tableHeader.setDefaultRenderer(DUMMY_RENDERER);
			tableHeader.updateUI();
			headerUI = tableHeader.getUI();

			_renderer = tableHeader.getDefaultRenderer();

			// If updateUI left no usable renderer, meaning null, the previous renderer or the
			// placeholder itself, a fresh JTableHeader supplies its default renderer.
			if (_renderer == null || _renderer == r || _renderer == DUMMY_RENDERER)
				_renderer = new JTableHeader().getDefaultRenderer();

			// Puts back the renderer that was installed before, normally this object, so the
			// header goes on drawing its cells through this class.
			tableHeader.setDefaultRenderer(r);
		}
	}
}
