/*
 * A JTextArea whose six constructors pass their arguments unchanged to the matching JTextArea
 * constructors. The only addition is a switch that chooses which key UIUtils assigns to focus
 * traversal for this area.
 */
package com.sybase.util;

import javax.swing.JTextArea;
import javax.swing.text.Document;

public class SybTextArea
    extends JTextArea
{
    public SybTextArea()
    {
        super();
    }

    public SybTextArea(String text)
    {
        super(text);
    }

    public SybTextArea(int rows, int columns)
    {
        super(rows, columns);
    }

    public SybTextArea(String text, int rows, int columns)
    {
        super(text, rows, columns);
    }

    public SybTextArea(Document doc)
    {
        super(doc);
    }

    public SybTextArea(Document doc, String text, int rows, int columns)
    {
        super(doc, text, rows, columns);
    }

    public void setTabMovesFocus(boolean flag)
    {
        // TAB moves focus when the flag is set, otherwise CONTROL+TAB does
        UIUtils.setTabMovesFocus(this,
            flag ? UIUtils.FocusKey.TAB : UIUtils.FocusKey.CONTROL_TAB);
    }
}
