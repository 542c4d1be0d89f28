/*
 * Plain text document that caps its length at a fixed limit: an oversized insertion is cut down to
 * fit and a beep is sounded.
 */
package com.sybase.util;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedDocument 
	extends PlainDocument
{
	private int _limit;
	public LimitedDocument(int limit){
		_limit = limit;
	}
	
	// inhibit extra text
	public void insertString(int offset, String str, AttributeSet attr)
		throws BadLocationException
{
	if ( str == null ) return;
	
	if ( (getLength() + str.length()) <= _limit ){
		super.insertString( offset, str, attr );
	}
	else {
		// For example, with limit 5 and length 3, inserting "abcd" keeps "ab".
		int remaining = _limit - getLength();
		super.insertString(offset, str.substring( 0, remaining), attr );
		java.awt.Toolkit.getDefaultToolkit().beep();
	}
}
}
