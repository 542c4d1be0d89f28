package com.sybase.mobilink.plugin;

import com.sybase.util.SybLineHeader;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.text.Caret;

@SuppressWarnings("serial")
class MLEventEditorLineHeader extends SybLineHeader
{
    //##########################################################################
    // Fields
    //##########################################################################
    
    private MLEventEditor _eventEditor;
    private MLEventEditorLineHeaderTableModel _model;
    
    /// The section at which the mouse button was pressed. The _pressedMarkSection index
    /// is valid (!= -1) only when the mouse is being dragged so that we can
    /// update the selection when it enters a different section.
    private int _pressedMarkSection = -1;
    
    /// The section at which the drag event last occurred. We need to keep track of
    /// this in order to prevent updating the selection every time a drag event
    /// occurs as it very well could be in the same section each time which would
    /// be redundant.
    private int _draggedDotSection = -1;
    
    //##########################################################################
    // Constructors
    //##########################################################################
    
    MLEventEditorLineHeader(MLEventEditor eventEditor)
    {
        super(eventEditor.getEditor());
        _eventEditor = eventEditor;
        _model = new MLEventEditorLineHeaderTableModel(eventEditor, this);
        setModel(_model);
        setDefaultRenderer(Icon.class, new MLEventEditorLineHeaderTableCellRenderer(
            eventEditor, this));
        // The preferred viewport width of the header is set to 16 pixels.
        _scrollableViewportWidth = 16;
    }
    
    //##########################################################################
    // Methods
    //##########################################################################
    
    public void destroy()
    {
        _eventEditor = null;
        _model = null;
        super.destroy();
    }
    
    public Object getWidestCellValue()
    {
        if (_model == null) {
            return null;
        }
        return _model.getWidestCellValue();
    }
    
    /**
     * {@inheritDoc}
     */
    public void mousePressed(MouseEvent e)
    {
        boolean shouldRequestFocus = false;
        try {
            // Only a Ctrl+left-button press selects whole sections; any other press returns early
            // and is passed to the base class in the finally block.
            if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != InputEvent.CTRL_DOWN_MASK
                || (e.getModifiersEx() & InputEvent.BUTTON1_DOWN_MASK) != InputEvent.BUTTON1_DOWN_MASK)
            {
                return;
            }
            // From this point the press is treated as consumed: even if a later lookup fails,
            // focus moves to the editor and the base handler is skipped.
            shouldRequestFocus = true;
            
            int mouseRow = rowAtPoint(e.getPoint());
            if (mouseRow == -1) {
                return;
            }
            int offset = getOffsetAtLine(mouseRow);
            if (offset == -1) {
                return;
            }
            int sectionIndex = _eventEditor.findSectionIndexAtOffset(offset);
            if (sectionIndex == -1) {
                return;
            }
            
            int dot;
            int mark;
            Caret caret = _eventEditor.getEditor().getCaret();
            if ((e.getModifiersEx() & InputEvent.SHIFT_DOWN_MASK) == InputEvent.SHIFT_DOWN_MASK) {
                // Adjust the selection
                int dotSectionIndex = caret.getDot();
                int markSectionIndex = caret.getMark();
                dotSectionIndex = _eventEditor.findSectionIndexAtOffset(dotSectionIndex);
                markSectionIndex = _eventEditor.findSectionIndexAtOffset(markSectionIndex);
                if (dotSectionIndex == -1 || markSectionIndex == -1) {
                    return;
                }
                // The caret's current direction decides which end of the new selection is the
                // anchor. The mark always ends up on the boundary of the section nearest the old
                // mark.
                if (dotSectionIndex >= markSectionIndex) {
                    // down selection
                    if (sectionIndex >= markSectionIndex) {
                        // keep old mark, select down to end of list
                        mark = _eventEditor.getHeaderBeginOffset(markSectionIndex); 
                        dot = _eventEditor.getFooterEndOffset(sectionIndex);
                    } else {
                        // if dot < mark, then swap dot and mark
                        // select up to end of list
                        dot = _eventEditor.getHeaderBeginOffset(sectionIndex); 
                        mark = _eventEditor.getFooterEndOffset(markSectionIndex);
                    }
                } else {
                    // up selection
                    if (sectionIndex < markSectionIndex) {
                        // select up to start of list
                        dot = _eventEditor.getHeaderBeginOffset(sectionIndex); 
                        mark = _eventEditor.getFooterEndOffset(markSectionIndex);
                    } else {
                        // if dot > mark, then swap dot and mark
                        // keep old mark, select down to end of list
                        mark = _eventEditor.getHeaderBeginOffset(markSectionIndex); 
                        dot = _eventEditor.getFooterEndOffset(sectionIndex);
                    }
                }
            } else {
                // Selection of a single element
                mark = _eventEditor.getHeaderBeginOffset(sectionIndex); 
                dot = _eventEditor.getFooterEndOffset(sectionIndex);
            }
            // setDot followed by moveDot leaves the mark at the first offset and the dot at the
            // second, so the selection direction is preserved.
            caret.setDot(mark);
            caret.moveDot(dot);
            // Recording the anchor section enables drag extension; it stays -1 whenever the press
            // was not a section selection.
            _pressedMarkSection = _eventEditor.findSectionIndexAtOffset(mark);
        } finally {
            if (shouldRequestFocus) {
                _eventEditor.getEditor().requestFocusInWindow();
            } else {
                _pressedMarkSection = -1;
                super.mousePressed(e);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseReleased(MouseEvent e)
    {
        // Both drag trackers are cleared so a later plain drag does not extend a section
        // selection.
        _pressedMarkSection = _draggedDotSection = -1;
        super.mouseReleased(e);
    }
    
    /**
     * {@inheritDoc}
     */
    public void mouseDragged(MouseEvent e)
    {
        int mouseRow;
        if (_pressedMarkSection != -1 && (mouseRow = rowAtPoint(e.getPoint())) != -1) {
            int offset = getOffsetAtLine(mouseRow);
            int sectionIndex = offset == -1 ? -1 : _eventEditor.findSectionIndexAtOffset(offset);
            // The selection is updated only when the drag reaches a new section. Staying in the
            // pressed section before any move is ignored.
            if (sectionIndex != -1 && sectionIndex != _draggedDotSection &&
                (_draggedDotSection != -1 || sectionIndex != _pressedMarkSection))
            {
                Caret caret = _eventEditor.getEditor().getCaret();
                int mark;
                int dot;
                // Dragging at or below the anchor selects from the anchor's header down to this
                // section's footer; dragging above it anchors at the pressed section's footer and
                // extends upward.
                if (sectionIndex >= _pressedMarkSection) {
                    // keep old mark, expand selection down to end of list
                    mark = _eventEditor.getHeaderBeginOffset(_pressedMarkSection);
                    dot = _eventEditor.getFooterEndOffset(sectionIndex);
                } else {
                    // swap mark, expand selection up to end of list
                    dot = _eventEditor.getHeaderBeginOffset(sectionIndex);
                    mark = _eventEditor.getFooterEndOffset(_pressedMarkSection);
                }
                caret.setDot(mark);
                caret.moveDot(dot);
                
                _draggedDotSection = sectionIndex;
                return;
            }
        }
        super.mouseDragged(e);
    }
}
