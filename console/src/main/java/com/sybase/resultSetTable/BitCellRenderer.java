package com.sybase.resultSetTable;

import javax.swing.SwingConstants;

/**
 * Cell renderer for bit values; shows them as "1" or "0".
 */
@SuppressWarnings("serial")
class BitCellRenderer extends BaseCellRenderer
{
	public BitCellRenderer()
	{
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	/**
	 * Return the value to be displayed in the cell.
	 * @param table the table we are rendering.
	 * @param value the cell value.
	 * @return "1" if value is <code>true</code> or the string "1", otherwise "0".
	 */
	@Override
	protected Object getDisplayValue(NullAwareTable table, Object value)
	{
		// Only Boolean true or the string "1" show as "1"; null and anything else show "0".
		if (value instanceof Boolean && (boolean)((Boolean)value) || value instanceof String && ((String)value).equals("1"))
			return "1";
		else
			return "0";
	}
}
