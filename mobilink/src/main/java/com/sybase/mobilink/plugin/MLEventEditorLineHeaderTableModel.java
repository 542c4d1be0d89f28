package com.sybase.mobilink.plugin;

import com.sybase.util.SybLineHeaderTableModel;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.event.TableModelEvent;

/**
 * Table model to display a single icon for the header, footer, or body of the block the line falls on
 *
 */
class MLEventEditorLineHeaderTableModel extends SybLineHeaderTableModel {
    /**
     * These colors are static, so changing one through setSectionTypeColor affects every model
     * created afterwards, not just this one.
     */
    private static Color COLOR_GENERATED = Color.GREEN;
    private static Color COLOR_OVERRIDDEN = Color.YELLOW;
    private static Color COLOR_USER_DEFINED = Color.BLUE;

    private MLEventEditor _eventEditor;
    private MLEventEditorLineHeaderIcon _iconGeneratedBegin;
    private MLEventEditorLineHeaderIcon _iconGeneratedMiddle;
    private MLEventEditorLineHeaderIcon _iconGeneratedEnd;
    private MLEventEditorLineHeaderIcon _iconOverriddenBegin;
    private MLEventEditorLineHeaderIcon _iconOverriddenMiddle;
    private MLEventEditorLineHeaderIcon _iconOverriddenEnd;
    private MLEventEditorLineHeaderIcon _iconUserDefinedBegin;
    private MLEventEditorLineHeaderIcon _iconUserDefinedMiddle;
    private MLEventEditorLineHeaderIcon _iconUserDefinedEnd;

    /**
     * Creates the header cell images
     *
     * @param	editor	The event editor.
     * @param	lineHeader	The header component.
     */
    MLEventEditorLineHeaderTableModel(MLEventEditor editor, MLEventEditorLineHeader lineHeader) {
        // The base class needs the line header and the underlying text editor before any icon is
        // built.
        super(lineHeader, editor.getEditor());

        // Icon positions: 0 = begin, 1 = middle, 2 = end.
        _eventEditor = editor;
        // Each section type gets three icons, one per block position, so a cell only has to pick
        // one reference.
        _iconGeneratedBegin = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 0, COLOR_GENERATED);
        _iconGeneratedMiddle = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 1, COLOR_GENERATED);
        _iconGeneratedEnd  = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 2, COLOR_GENERATED);

        _iconOverriddenBegin = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 0, COLOR_OVERRIDDEN);
        _iconOverriddenMiddle = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 1, COLOR_OVERRIDDEN);
        _iconOverriddenEnd = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 2, COLOR_OVERRIDDEN);

        _iconUserDefinedBegin = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 0, COLOR_USER_DEFINED);
        _iconUserDefinedMiddle = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 1, COLOR_USER_DEFINED);
        _iconUserDefinedEnd = new MLEventEditorLineHeaderIcon(lineHeader, (byte) 2, COLOR_USER_DEFINED);
    }

    /**
     * Releases the editor and icons before the base class tears down its own state; later calls to
     * getValueAt would fail on the nulled editor.
     */
    public void destroy() {
        _eventEditor = null;
        _iconGeneratedBegin = null;
        _iconGeneratedMiddle = null;
        _iconGeneratedEnd = null;
        _iconOverriddenBegin = null;
        _iconOverriddenMiddle = null;
        _iconOverriddenEnd = null;
        _iconUserDefinedBegin = null;
        _iconUserDefinedMiddle = null;
        _iconUserDefinedEnd = null;

        super.destroy();
    }

    /**
     * All nine icons share the same shape parameters, so any one of them can serve as the width
     * reference for the column.
     */
    Icon getWidestCellValue() {
    	return _iconGeneratedBegin;
    }

    /**
     * Returns the color of the specified section type.
     *
     * @param	type	The section type.
     * @return	The color of the specified section type.
     */
    Color getSectionTypeColor(byte type) {
        switch (type) {
            case MLEventEditorSection.GENERATED:
                return COLOR_GENERATED;
            case MLEventEditorSection.OVERRIDDEN:
                return COLOR_OVERRIDDEN;
            case MLEventEditorSection.USER_DEFINED:
                return COLOR_USER_DEFINED;
        }
        // An unknown type yields null, and callers must handle that.
        return null;
    }

    /**
     * Sets the color to use for the specified section type.
     *
     * @param	type	The type.
     * @param	color	The color.
     */
    void setSectionTypeColor(byte type, Color color) {
        // The static color is updated first so models built later use it, then the live icons are
        // recolored; an unknown type changes nothing but still fires the repaint.
        switch (type) {
            case MLEventEditorSection.GENERATED:
                COLOR_GENERATED = color;
                _iconGeneratedBegin.setFillColor(color);
                _iconGeneratedMiddle.setFillColor(color);
                _iconGeneratedEnd.setFillColor(color);
                break;
            case MLEventEditorSection.OVERRIDDEN:
                COLOR_OVERRIDDEN = color;
                _iconOverriddenBegin.setFillColor(color);
                _iconOverriddenMiddle.setFillColor(color);
                _iconOverriddenEnd.setFillColor(color);
                break;
            case MLEventEditorSection.USER_DEFINED:
                COLOR_USER_DEFINED = color;
                _iconUserDefinedBegin.setFillColor(color);
                _iconUserDefinedMiddle.setFillColor(color);
                _iconUserDefinedEnd.setFillColor(color);
                break;
        }

        // Repaint icon panel.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * {@inheritDoc}
     * @see AbstractTableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        // If this is the last row, then force a blank icon; otherwise, get the section for this line.
        if (rowIndex == (_lineHeader.getLineCount() - 1))
            return null;

        // Get the offset at the beginning of this line (or -1 if there is no text at this line).
        int rowStartOffset = _lineHeader.getOffsetAtLine(rowIndex);
        // A line with no text gets no icon.
        if (rowStartOffset == -1)
            return null;

        // Get the offset at the beginning of the next line (or -1 if there is no text at the next line).
        int nextRowStartOffset = _lineHeader.getOffsetAtLine(rowIndex + 1);
        // The next line's offset is needed to tell whether this line is the last body line before
        // the footer.
        if (nextRowStartOffset == -1)
            return null;

        // Lines outside any section, such as text between sections, show no icon.
        int sectionIndex = _eventEditor.findSectionIndexAtOffset(rowStartOffset);
        if (sectionIndex == -1)
            return null;

        // If row start offset is in footer, then return null.
        if (rowStartOffset >= _eventEditor.getFooterBeginOffset(sectionIndex))
            return null;

        // If row start offset is in header, return header
        // else if next row start offset is in footer, then return footer
        // else, return body.
        if (rowStartOffset <= _eventEditor.getHeaderEndOffset(sectionIndex)) {
            // A line that starts at or before the header end is drawn as the top of the block.
            switch (_eventEditor.getSectionType(sectionIndex)) {
                case MLEventEditorSection.GENERATED:
                    return _iconGeneratedBegin;
                case MLEventEditorSection.OVERRIDDEN:
                    return _iconOverriddenBegin;
                case MLEventEditorSection.USER_DEFINED:
                    return _iconUserDefinedBegin;
                default:
                    return null;
            }
        }

        // If the next line starts in the footer, this line is the last visible line of the block
        // and gets the end icon.
        if (nextRowStartOffset >= _eventEditor.getFooterBeginOffset(sectionIndex)) {
            switch (_eventEditor.getSectionType(sectionIndex)) {
                case MLEventEditorSection.GENERATED:
                    return _iconGeneratedEnd;
                case MLEventEditorSection.OVERRIDDEN:
                    return _iconOverriddenEnd;
                case MLEventEditorSection.USER_DEFINED:
                    return _iconUserDefinedEnd;
                default:
                    return null;
            }
        }

        // Any remaining line is inside the body and gets the middle icon.
        switch (_eventEditor.getSectionType(sectionIndex)) {
            case MLEventEditorSection.GENERATED:
                return _iconGeneratedMiddle;
            case MLEventEditorSection.OVERRIDDEN:
                return _iconOverriddenMiddle;
            case MLEventEditorSection.USER_DEFINED:
                return _iconUserDefinedMiddle;
            default:
                return null;
        }
    }

    /**
     * {@inheritDoc}
     * @see AbstractTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int columnIndex) {
        // Every cell holds an Icon or null, so the renderer draws icons rather than text.
        return Icon.class;
    }

}
