/*
 * Styled text document that caps its total length: an insert that would pass the limit is cut to
 * fit and the system beeps.
 */
package com.sybase.resultSetTable;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

class LimitedStyledDocument
extends DefaultStyledDocument
{
    private int _limit;

    LimitedStyledDocument(int limit)
    {
        _limit = limit;
    }

    int getLimit()
    {
        return _limit;
    }

    public void insertString(int offset, String str, AttributeSet attrSet)
    	throws BadLocationException
    {
        if (str != null) {
            if ((getLength() + str.length()) <= _limit) {
                super.insertString(offset, str, attrSet);
            } else {
                // With limit 10 and length 8, inserting "abcd" keeps "ab" and beeps. Math.max
                // keeps the cut at zero when the text already exceeds the limit.
                super.insertString(offset, str.substring(0, Math.max(0, _limit - getLength())), attrSet);
                Toolkit.getDefaultToolkit().beep();
            }
        }
    }

    /**
     * Existing text is not trimmed; the new limit applies only to later inserts.
     */
    void setLimit(int limit)
    {
        _limit = limit;
    }
}
