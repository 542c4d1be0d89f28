package com.sybase.central.viewer;

import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

//
// Table header renderer that shows the sort direction arrow
//
class SCMultiListTableHeaderRenderer extends DefaultTableCellRenderer
{
	private final static ArrowIcon ICON_ASCENDING
		= new ArrowIcon(true);
	private final static ArrowIcon ICON_DESCENDING
		= new ArrowIcon(false);

	private int _alignment;

	SCMultiListTableHeaderRenderer(JTable list)
	{
		this(list, LEFT);
	}

	SCMultiListTableHeaderRenderer(JTable list, int alignment)
	{
		_alignment = alignment;
	}

	public Component getTableCellRendererComponent(JTable list, Object value,
		boolean isSelected, boolean hasFocus, int row, int col)
	{
		super.getTableCellRendererComponent(list, value, isSelected, hasFocus,
			row, col);
		super.setHorizontalAlignment(_alignment);
		// The text sits left of the icon, so the sort arrow is drawn after the heading.
		super.setHorizontalTextPosition(LEFT);

		if (list != null)
		{
			// A disabled list gets inactive header text. SCMultiList.setEnabled forces a header
			// relayout so this renderer runs again.
			super.setForeground(list.isEnabled()
				? UIManager.getColor("TableHeader.foreground")
				: UIManager.getColor("TextField.inactiveForeground"));

			// The arrow appears only on the header whose index equals the sorted column. All other
			// headers have their icon cleared, because this single renderer is reused for every
			// header cell.
			if (list instanceof SCMultiList)
			{
				if (((SCMultiList) list).getSortedColumnNumber() == col)
				{
					// show the sort arrow on the column used for sorting,
					// switching between the arrows based on direction
					super.setIcon(((SCMultiList) list).isAscendingSortOrder()
						? ICON_ASCENDING
						: ICON_DESCENDING);
				}
				else
				{
					// don't draw an arrow on any other column headers
					super.setIcon(null);
				}
			}
		}

		return this;
	}

	//
	// look & feel inner classes
	//

	static class ArrowIcon implements Icon
	{
		private final static boolean SOLID_ARROW =
			UIUtils.shouldDrawSolidSortArrow();
		private final static int POINTS = 3;

		private boolean _ascending;
		private int _widthAndHeight = 10;

		ArrowIcon(boolean ascending)
		{
			_ascending = ascending;
		}

		public int getIconWidth()
		{
			return _widthAndHeight;
		}

		public int getIconHeight()
		{
			return _widthAndHeight;
		}

		/**
		 * Paints a triangle, pointing direction.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y)
		{
			int [] xPoints = new int [POINTS];
			int [] yPoints = new int [POINTS];

			// initialize the icon size
			final FontMetrics fontMetrics = g.getFontMetrics();
			// slightly smaller than normal (I.e text ascent)
			_widthAndHeight = fontMetrics.getAscent() - 2;

			// draw the icon
			if (_ascending)
			{
				xPoints[0] = x + _widthAndHeight / 2;
				yPoints[0] = y;

				xPoints[1] = x;
				yPoints[1] = y + _widthAndHeight;

				xPoints[2] = x + _widthAndHeight;
				yPoints[2] = y + _widthAndHeight;

				// either a filled arrow or an outlined one
				if (SOLID_ARROW)
				{
					g.setColor(SystemColor.controlShadow);
					g.fillPolygon(xPoints, yPoints, POINTS);
				}
				else
				{
					g.setColor(SystemColor.controlDkShadow);
					g.drawLine(xPoints[0], yPoints[0], xPoints[1], yPoints[1]);
	
					g.setColor(SystemColor.controlLtHighlight);
					g.drawLine(xPoints[1], yPoints[1], xPoints[2], yPoints[2]);
					g.drawLine(xPoints[2], yPoints[2], xPoints[0], yPoints[0]);
				}
			}
			else
			{
				// each corner is slightly down to the right of the
				// ascending icon
				xPoints[0] = x + 1 + (_widthAndHeight - 1) / 2;
				yPoints[0] = y + _widthAndHeight;

				xPoints[1] = x + _widthAndHeight;
				yPoints[1] = y + 1;

				xPoints[2] = x + 1;
				yPoints[2] = y + 1;

				// either a filled arrow or an outlined one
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
	}
}
