package com.sybase.mobilink.plugin;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Defines a document filter for the MobiLink SQL event editor. 
 */
class MLEventEditorDocumentFilter extends DocumentFilter
{
    /**
     * The "default" toolkit.
     */
    private final static Toolkit TOOLKIT = Toolkit.getDefaultToolkit();

    /**
     * The formal comment character string.
     */
    private static final String STR_FORMAL_COMMENT_CHAR = String.valueOf('\u200b');
    
    /**
     * The MobiLink SQL event editor the document filter is attached to.
     */
    private MLEventEditor _eventEditor;

    /**
     * The editor's original document filter.
     */
    private DocumentFilter _editorDocumentFilter;

    /**
     * The modified section index.
     */
    private int _index;

    /**
     * Constructs a document filter for the MobiLink SQL event editor.
     */
    MLEventEditorDocumentFilter(MLEventEditor eventEditor)
    {
        _eventEditor = eventEditor;
        // The filter that was installed before this one is captured at construction. Every allowed
        // edit is delegated to it, so this filter must be installed after the capture.
        _editorDocumentFilter = ((AbstractDocument) _eventEditor.getEditor()
                .getDocument()).getDocumentFilter();
    }

    /**
     * Destroys the document filter, removes references to objects, and makes the object available
     * for garbage collection.
     */
    void destroy()
    {
        _eventEditor = null;
        _editorDocumentFilter = null;
    }

    /**
     * {@inheritDoc}
     */
    public void insertString(FilterBypass filterBypass, int offset, String string,
            AttributeSet attributeSet) throws BadLocationException
    {
        if(_isInsertAllowed(offset))
        {
            // _index was set by the allow check that just ran. It is -1 while sections are being
            // adjusted, and in that case no section is marked as modified.
            if(_index != -1)
            {
                _updateSection(_index);
            }
            // Formal comment characters are removed from user input. They pass through only while
            // the editor itself is adjusting sections.
            if(!_eventEditor.isAdjustingSections())
            {
                string = _stripFormalCommentCharacters(string);
            }
            _editorDocumentFilter.insertString(filterBypass, offset, string, attributeSet);
        }
        else
        {
            _beep();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void remove(FilterBypass filterBypass, int offset, int length)
            throws BadLocationException
    {
        // The check covers the whole range from offset to offset plus length, so a removal may not
        // cross a section, a header or a footer.
        if(_isRemoveOrReplaceAllowed(offset, offset + length))
        {
            if(_index != -1)
            {
                _updateSection(_index);
            }
            _editorDocumentFilter.remove(filterBypass, offset, length);
        }
        else
        {
            _beep();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void replace(FilterBypass filterBypass, int offset, int length, String string,
            AttributeSet attributeSet) throws BadLocationException
    {
        if(_isRemoveOrReplaceAllowed(offset, offset + length))
        {
            if(_index != -1)
            {
                _updateSection(_index);
            }
            if(!_eventEditor.isAdjustingSections())
            {
                string = _stripFormalCommentCharacters(string);
            }
            _editorDocumentFilter.replace(filterBypass, offset, length, string, attributeSet);
        }
        else
        {
            _beep();
        }
    }

    /**
     * Returns <code>true</code> if it is valid to insert at the specified offset, and
     * <code>false</code> otherwise.
     * 
     * @param offset the offset.
     * @return whether the insert is allowed.
     */
    private boolean _isInsertAllowed(int offset)
    {
        if(_eventEditor.isAdjustingSections())
        {
            _index = -1;
            return true;
        }

        if(_eventEditor.isEmpty())
        {
            _index = -1;
            return false;
        }

        _index = _eventEditor.findSectionIndexAtOffset(offset);
        // Insertion is allowed only strictly between a section's header end and its footer begin.
        // Typing inside the header or footer is rejected.
        return (_index != -1 && offset > _eventEditor.getHeaderEndOffset(_index) && offset < _eventEditor
                .getFooterBeginOffset(_index));
    }

    /**
     * Returns <code>true</code> if it is valid to remove or replace the text between the
     * specified offsets, and <code>false</code> otherwise.
     * 
     * @param offset1 the starting offset.
     * @param offset2 the ending offset.
     * @return whether the remove or replace is allowed.
     */
    private boolean _isRemoveOrReplaceAllowed(int offset1, int offset2)
    {
        if(_eventEditor.isAdjustingSections())
        {
            _index = -1;
            return true;
        }

        if(_eventEditor.isEmpty())
        {
            _index = -1;
            return false;
        }

        int index1 = _eventEditor.findSectionIndexAtOffset(offset1);
        int index2 = _eventEditor.findSectionIndexAtOffset(offset2);
        // Both ends of the range must fall in the same section. A range spanning two sections gets
        // -1 and is rejected.
        _index = (index1 != -1 && index1 == index2) ? index1 : -1;
        return (_index != -1 && offset1 > _eventEditor.getHeaderEndOffset(_index) && offset2 < _eventEditor
                .getFooterBeginOffset(_index));
    }

    /**
     * Performs additional processing to update the specified table mapping section.
     * 
     * @param sectionIndex the index of the table mapping section.
     */
    private void _updateSection(int sectionIndex)
    {
        // Change the section type of a modified section if it still has type 0.

        byte type = _eventEditor.getSectionType(sectionIndex);
        // A section at type 0 is moved to type 1 on its first edit. Other types are left
        // unchanged, and the modified flag is always set.
        if(type == 0)
        {
            _eventEditor.setSectionType(sectionIndex, (byte) 1);
        }
        _eventEditor.setSectionModified(sectionIndex, true);
    }

    /**
     * Strips the formal comment characters from the specified string and returns the resulting
     * string.
     * 
     * @param string the string.
     * @return the string without formal comment characters.
     */
    private String _stripFormalCommentCharacters(String string)
    {
        // This quick check returns the original string when there is nothing to strip.
        if(string.indexOf('\u200b')==-1)
        {
        	return string;
        }
        
        return string.replace(STR_FORMAL_COMMENT_CHAR, "");
    }

    /**
     * Emits a system beep as long as the Find/Replace dialog is not visible.
     */
    private void _beep()
    {
        // Do not beep if the Find/Replace dialog is visible.

        if(_eventEditor.getEditor().isFindReplaceDialogVisible())
        {
            // Beeping is suppressed while the Find/Replace dialog is visible, because rejected
            // replacements there would otherwise beep repeatedly.
            return;
        }
        TOOLKIT.beep();
    }
}
