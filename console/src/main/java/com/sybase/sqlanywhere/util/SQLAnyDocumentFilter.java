package com.sybase.sqlanywhere.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A SQLAnyDocumentFilter can be attached to a document
 * to disable certain operations.
 */
public
abstract class SQLAnyDocumentFilter
extends DocumentFilter
{
    //##########################################################################################
    // METHODS
    //##########################################################################################

    /**
     * Method to be overridden with a test on whether an otherwise legal edit
     * is allowed on the document in question.
     * Should reflect the state of the object to which the document
     * belongs.
     * 
     * @return boolean TRUE = editing of text is allowed in situation.
     */
    abstract public boolean isChangeAllowed();

    
		/**
     * Invoked prior to insertion of text into the specified Document.
		 */
    public
		void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
		throws BadLocationException
		{
			// When changes are not allowed the insert is dropped without any error, so the caller
			// sees no change and no exception.
			if ( !isChangeAllowed() ) return;
		  super.insertString( fb, offset, string, attr );  
    }

		/**
		 * Invoked prior to removal of text from the specified Document.
     */
    public
		void remove(FilterBypass fb, int offset, int len)
		throws BadLocationException
		{
			// Removals are dropped in the same way when isChangeAllowed returns false.
			if ( !isChangeAllowed() ) return;
		  super.remove( fb, offset, len );  
  
    }

		/**
     * Invoked prior to replacing a region of text in the specified Document.
		 */
    public
		void replace(FilterBypass fb, int offset, int len, String text, AttributeSet attr)
		throws BadLocationException
		{
			// A replace is checked once as a whole, so it either runs fully or not at all.
			if ( !isChangeAllowed() ) return;
		  super.replace( fb, offset, len, text, attr );  
    }
}
