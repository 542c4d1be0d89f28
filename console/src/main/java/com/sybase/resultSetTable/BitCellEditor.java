package com.sybase.resultSetTable;

import com.sybase.util.SybComboBox;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Cell editor for table cells which just contain a Bit value. Provides a combo box
 * with the values '0' and '1'.
 */
class BitCellEditor extends BaseCellEditor
{
    // the combo box is created lazily and reused for every edit
    private SybComboBox<String> _comboBox = null;

    /**
     * Return right align
     */
    @Override
    protected int getAlignment()
    {
        return SwingConstants.RIGHT;
    }

    /**
     * If necessary, create the combo box editor
     * <p>
     * Creates a non-editable combo box with '0' and '1' as options
     */
    @Override
    protected Component createEditor(JTable table, int row)
    {
        // if the combo box hasn't been created yet...
        if (_comboBox == null)
        {
            // Index 0 is "0" and index 1 is "1". The index-based set and get below depend on this
            // order.
            _comboBox = new SybComboBox<String>(new String[] {"0","1"});
            // Tells the look and feel that the combo box is used inside a table cell.
            _comboBox.putClientProperty("JComboBox.isTableCellEditor", Boolean.TRUE);
            _comboBox.setEditable(false);
            _comboBox.addKeyListener(this);
            // check if the drop down list renderer is a label and then align it
            ListCellRenderer<?> r = _comboBox.getRenderer();
            if (r instanceof JLabel) ((JLabel) r).setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return _comboBox;
    }

    /**
     * Resets the combo box selection to '0'.
     */
    @Override
    protected void clearEditorValue()
    {
        // Relies on createEditor having built the combo box.
        _comboBox.setSelectedIndex(0);
    }

    /**
     * Sets the edit control's value to oVal. Only works if oVal is a Boolean.
     * <p>
     * This method selects '1' for <code>true</code> and '0' for <code>false</code>.
     * 
     * @param oVal
     *            Value to set (Boolean)
     */
    @Override
    protected void setEditorValue(Object oVal)
    {
        // A non-Boolean value leaves the current selection unchanged.
        if (oVal instanceof Boolean)
        {
        	boolean v = (Boolean)oVal;
        	_comboBox.setSelectedIndex(v?1:0);
        }
    }

    /**
     * Returns the value selected in the combo box.
     * 
     * @return "1" if the second item is selected, otherwise "0"
     */
    @Override
    protected Object getEditorValue()
    {
        if (_comboBox.getSelectedIndex() == 1)
        {
        	return "1";
        }
        else
        {
        	return "0";
        }
    }

    /**
     * Convert the cell value to a string.
     * 
     * @param cellValue
     *            The value to coerce to a string
     * @return "1" if cellValue is <code>true</code>, otherwise "0"
     */
	@Override
	protected String convertCellValueToString(Object cellValue)
	{
		// Null and any non-Boolean value are shown as "0".
		String ret = "0";
		if (cellValue instanceof Boolean)
		{
			if ((Boolean)cellValue)
				ret = "1";
			else
				ret = "0";
		}
		return ret;
	}

	@Override
	protected Object convertStringToCellValue(String s)
	{
		// Anything other than exactly "0", including an empty string, becomes TRUE. s must not be
		// null.
		if (s.equals("0")) return Boolean.FALSE;
		return Boolean.TRUE;
	}

	@Override
	public void keyPressed(KeyEvent e)
	{
		// if the drop down isn't visible, let the base class handle key presses
		// if it is, let the combo box handle them
		if (!_comboBox.isPopupVisible()) super.keyPressed(e);
	}    
}
