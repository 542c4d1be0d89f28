package com.sybase.util;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * A JComboBox that automatically 
 * <ul>
 * <li>adds some padding to its preferred size.</li>
 * <li>expands the popup box to show the full text of all items in the popup 
 * if you call the <code>setPopupExpandable()</code> method with an argument 
 * of <code>true</code>.</li>
 * </ul>
 */
public class SybComboBox<T> extends JComboBox<T>
{

	/** Constructor */
    public SybComboBox()
    {
    	super();
    }

    /**
     * Constructor
     * @param model the combo box model
     */
    public SybComboBox(final ComboBoxModel<T> model)
    {
        super(model);
    }

    /**
     * Constructor
     * @param itemList the combo box items
     */
    public SybComboBox(final T itemList[])
    {
        super(itemList);
    }

    /**
     * Constructor
     * @param itemVector the list of combo box items
     */
    public SybComboBox(final Vector<T> itemVector)
    {
        super(itemVector);
    }

    /**
     * @see JComboBox#getPreferredSize()
     * @return the preferred size of the combo box
     */
    public Dimension getPreferredSize()
    {
        Dimension dim = super.getPreferredSize();
        dim.width += 5; // add some padding, so the borders won't be too tight
        return dim;
    }

    /**
     * Return the minimum size of this combo box.
     * @return minimum combo box size
     */
    public Dimension getMinimumSize()
    {
        return getPreferredSize();
    }

    /**
     * @see JComboBox#setPopupVisible(boolean)
     */
    public void setPopupVisible(final boolean isVisible)
    {
        // Only an editable combo gets this sync before opening: an exact toString() match on the
        // editor text is selected so the popup opens on it.
        if (isVisible && isEditable())
        {
            // if there is an item matching the editor text, select it
            String txt = null;
            int    index = -1;
            Object value = null;
            Component editor = getEditor().getEditorComponent();
            if (editor instanceof JTextComponent)
            {
                txt = ((JTextComponent) editor).getText();
                if (txt != null && txt.length() != 0)
                {
                    for (int i = 0; i < getItemCount(); i++)
                    {
                        // Matching is exact and case-sensitive; the first match wins, and a null
                        // item here would throw.
                        if (getItemAt(i).toString().equals(txt))
                        {
                            index = i;
                            break;
                        }
                    }
                }
            }
            // With no match this clears the selection (-1) first, so a stale earlier choice is not
            // left highlighted.
            setSelectedIndex(index);
            // Unmatched non-empty or empty editor text becomes the selected item itself, so the
            // typed text is kept rather than lost.
            if (index == -1 && txt != null)
                setSelectedItem(txt);
        }
        super.setPopupVisible(isVisible);
    }

    /**
     * Returns the isPopupExpandable property.
     * @return the isPopupExpandable property.
     */
    public boolean isPopupExpandable()
    {
        return _isPopupExpandable;
    }

    /**
     * Sets the isPopupExpandable flag.
     * @param newValue New value
     */
    public void setPopupExpandable(final boolean newValue)
    {
        // The old flag must still be in the field when _setUI runs, since _setUI compares old and
        // new to skip a no-op switch.
        _setUI(_isPopupExpandable, newValue);
        _isPopupExpandable = newValue;
    }

    /**
     * Does nothing if the old and new values are the same, otherwise sets 
     * UI as per the expanding popup requirement.
     * @param oldValue The previous value.
     * @param newValue The new value.
     */
    private void _setUI(final boolean oldValue, final boolean newValue)
    {
        if (oldValue == newValue)
          return;

        if (newValue)
        {
            // The current UI is saved so turning expansion off can restore it; the saved UI is
            // reinstalled only when the flag goes back to false.
            _originalComboBoxUI = getUI();
            // A Windows UI is swapped for a Windows-based replacement so the look stays native;
            // every other look and feel gets the basic UI.
            if (_originalComboBoxUI instanceof WindowsComboBoxUI)
                setUI(new CustomWindowsComboBoxUI());
            else
                setUI(new CustomBasicComboBoxUI());
        }
        else
            setUI(_originalComboBoxUI);
    }
    
    /**
     * @see JComboBox#updateUI()
     */
    public void updateUI()
    {
    	// re-establish all DocumentListeners and ActionListeners for the internal
		// TextField which are not the PLAF or a Javax instance
    	JTextField tf = null;
    	String curText = null;
    	Document doc = null;
    	DocumentListener[] docListeners = null;
    	ActionListener[] actionListeners = null;
    	// The editor listeners are taken off before super.updateUI() and put back afterwards,
    	// since the look and feel installs a new editor and its own listeners.
    	if (isEditable())
    	{
    		// The cast assumes an editable combo's editor component is a JTextField; any other
    		// editor would throw ClassCastException.
    		tf = (JTextField) getEditor().getEditorComponent();
    		curText = tf.getText();
    		doc = tf.getDocument();
    		if (doc instanceof AbstractDocument)
    		{
    			AbstractDocument absDoc = (AbstractDocument)doc;
    			docListeners = absDoc.getDocumentListeners();
    			// remove all doc listeners before updating
    			for (DocumentListener l : docListeners)
    				absDoc.removeDocumentListener(l);
    		}
    		actionListeners = tf.getActionListeners();
    		for (ActionListener al : actionListeners)
    			tf.removeActionListener(al);
    	}
    	
    	super.updateUI(); 
    	
    	if (isEditable())
    	{
    		tf = (JTextField) getEditor().getEditorComponent();
    		// The typed text is copied onto the new editor so a look-and-feel change does not wipe
    		// what the user entered.
    		tf.setText(curText);
    		doc = tf.getDocument();
    		if (doc instanceof AbstractDocument)
    		{
    			AbstractDocument absDoc = (AbstractDocument) doc;
    			if (docListeners != null)
    			{
    				// re-add listeners that aren't PLAF or Java
    				for (DocumentListener l : docListeners)
    				{
    					// all PLAF and Java listeners have names that start with java
    					String pname = l.getClass().getPackage().getName();
    					// Only listeners whose package name does not start with "java" are
    					// re-added; the look and feel installs its own again, so re-adding those
    					// would double them.
    					if (!pname.startsWith("java"))
    						absDoc.addDocumentListener(l);
    				}
    			}
    		}

    		if (actionListeners != null)
    		{
    			for (ActionListener l : actionListeners)
    			{
    				// all PLAF and Java listeners have names that start with java
    				String pname = l.getClass().getPackage().getName();
    				if (!pname.startsWith("java"))
    					tf.addActionListener(l);
    			}
    		}
    	}
    }

    /**
     * The Windows UI for the combo box.
     */
    private static class CustomWindowsComboBoxUI extends SybWindowsComboBoxUI
    {
        protected ComboPopup createPopup()
        {
            return new CustomBasicComboPopup(comboBox);
        }
    }

    /**
     * The basic UI for the combo box, used for non-Windows look and feels.
     */
    private static class CustomBasicComboBoxUI extends BasicComboBoxUI
    {
        protected ComboPopup createPopup()
        {
            return new CustomBasicComboPopup(comboBox);
        }
    }

    /**
     * An expandable combo box popup, wide enough for the widest item.
     */
    private static class CustomBasicComboPopup extends BasicComboPopup
    {
        public CustomBasicComboPopup(JComboBox comboBox)
        {
            super(comboBox);
        }

        /**
         * The width is widened to fit the widest rendered item and is never narrowed below the
         * combo's own width; height and position stay with the superclass.
         */
        public Rectangle computePopupBounds(int px, int py, int pw, int ph)
        {
            int count = comboBox.getItemCount();
            // An empty combo has nothing to measure, so the default bounds are used.
            if (count == 0)
              return super.computePopupBounds(px, py, pw, ph);

            final ListCellRenderer renderer = comboBox.getRenderer();

            Insets insets = list.getInsets();
            JScrollBar vertical = scroller.getVerticalScrollBar();
            Dimension size;
            Object value;
            Component c;
            int maxWidth = 0;
            int width;
            for (int i = 0; i < count; i++)
            {
                value = comboBox.getItemAt(i);
                c = renderer.getListCellRendererComponent(list, value,i, false, false);
                width = c.getPreferredSize().width;
                maxWidth = Math.max(width, maxWidth);
            }

            if (insets != null)
                maxWidth += insets.left + insets.right;

            // Scroll bar width is added only when the item count exceeds the visible row count,
            // which is when the bar appears. With 12 items and 8 rows, a 17 px bar widens 120 to
            // 137.
            if (vertical != null && count > comboBox.getMaximumRowCount())
                maxWidth += vertical.getPreferredSize().width;

            pw = Math.max(pw, maxWidth);

            return super.computePopupBounds(px, py, pw, ph);
        }
    }

    private ComboBoxUI _originalComboBoxUI;
    private boolean _isPopupExpandable;
}
