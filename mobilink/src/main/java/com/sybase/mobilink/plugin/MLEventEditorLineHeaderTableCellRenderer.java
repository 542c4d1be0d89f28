/*
 * Renders the icon cells of the event editor's line header. The superclass does the base
 * rendering; a JLabel result then gets 5 pixels of horizontal padding. A row that maps to an
 * offset inside a section, before that section's footer, shows the section's tooltip from the
 * event editor. Every other row has its tooltip cleared.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTableCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
class MLEventEditorLineHeaderTableCellRenderer extends SQLAnyTableCellRenderer
{
    //##########################################################################
    // Constants
    //##########################################################################

    private static final Border EMPTY_BORDER = new EmptyBorder(0, 5, 0, 5);
    
    //##########################################################################
    // Fields
    //##########################################################################
    
    private MLEventEditor _eventEditor;
    private MLEventEditorLineHeader _lineHeader;
    
    //##########################################################################
    // Constructors
    //##########################################################################
    
    MLEventEditorLineHeaderTableCellRenderer(MLEventEditor eventEditor, MLEventEditorLineHeader lineHeader)
    {
        // The line header and Icon.class go to the superclass, matching the Icon.class default
        // renderer that MLEventEditorLineHeader registers.
        super(lineHeader, Icon.class);
        _eventEditor = eventEditor;
        _lineHeader = lineHeader;
    }
    
    //##########################################################################
    // Overridden methods
    //##########################################################################
    
    /**
     * {@inheritDoc}
     */
    public void destroy()
    {
        _eventEditor = null;
        _lineHeader = null;
        super.destroy();
    }
    
    /**
     * @see javax.swing.table.TableCellRenderer
     */
    public Component getTableCellRendererComponent(JTable table,
        Object value, boolean isSelected, boolean hasFocus, int rowIndex,
        int columnIndex)
    {
        Component component = super.getTableCellRendererComponent(table,
            value, isSelected, hasFocus, rowIndex, columnIndex);
        
        if (component instanceof JLabel) {
            JLabel label = (JLabel)component;
            // The border is set on every call and replaces any border the superclass applied.
            label.setBorder(EMPTY_BORDER); 
            
            int offset;
            int sectionIndex;
            boolean setToolTip = false;
            // The chained assignments stop at the first -1, so rows with no offset and rows
            // outside any section get no tooltip. The footer comparison also excludes each
            // section's footer lines.
            if ((offset = _lineHeader.getOffsetAtLine(rowIndex)) != -1 &&
                (sectionIndex =
                _eventEditor.findSectionIndexAtOffset(offset)) != -1 &&
                offset < _eventEditor.getFooterBeginOffset(sectionIndex))
            {
                setToolTip = true;
                label.setToolTipText(_eventEditor.getSectionToolTip(
                    sectionIndex));
            }
            // The tooltip is cleared explicitly, so one set on this label for an earlier cell does
            // not carry over.
            if (!setToolTip) {
                label.setToolTipText(null);
            }
        }
        
        return component;
    }
}
