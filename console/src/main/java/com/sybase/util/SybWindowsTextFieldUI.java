package com.sybase.util;

import com.sun.java.swing.plaf.windows.WindowsTextFieldUI;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
* A version of <code>WindowsTextFieldUI</code> that performs a select-all on a text
* component when it gets focus if appropriate.
*/
public class SybWindowsTextFieldUI extends WindowsTextFieldUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new SybWindowsTextFieldUI();
	}
	
	/**
	 * Private: instances come only from createUI.
	 */
	private SybWindowsTextFieldUI()
	{
	}
	
	public void installUI(JComponent c)
	{
		super.installUI(c);
		// One listener per installUI; uninstallUI removes it unless it has already removed itself
		// after first focus.
		_myFocusListener = new MyFocusListener();
		c.addFocusListener(_myFocusListener);
	}
	
	public void uninstallUI(JComponent c)
	{
		if (_myFocusListener != null)
		{
			c.removeFocusListener(_myFocusListener);
			_myFocusListener = null;
		}
		super.uninstallUI(c);
	}
	
	
	private MyFocusListener _myFocusListener = null;

	/**
	* This listener does a select-all of the text in the text field the first time it gains permanent focus,
	* unless the opposite component is in another window or is a tabbed pane; it then removes itself.
	*/
	private class MyFocusListener implements FocusListener
	{
		/**
		* Called when a text field gets focus, select-all if the opposite component is null or no other window/tabbed pane.
		*/
		public void focusGained(FocusEvent event)
		{
			// we don't care about temporary focus changes
			if (!event.isTemporary())
			{
				Component oppositeComponent = event.getOppositeComponent();
				JTextField component = (JTextField)event.getComponent();
				
				// A null opposite component means focus came from outside the application, which
				// also triggers select-all.
				if (oppositeComponent != null)
				{
					Window oppositeWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, oppositeComponent);
					Window currentWindow = (Window)SwingUtilities.getAncestorOfClass(Window.class, component);
					// Focus arriving from another window or from a tab switch counts as a fresh
					// entry into the field, so the text is selected.
					if (oppositeWindow != currentWindow || oppositeComponent instanceof JTabbedPane)
					{
						oppositeComponent = null;
					}
				}
				
				if (oppositeComponent == null)
					component.select(0, component.getText().length());
				
				// after the initial focus-gained handling, don't do it again
				component.removeFocusListener(this);
				// Nulled so uninstallUI does not try to remove it a second time.
				_myFocusListener = null;
			}
		}
		
		/**
		* Implementation of the FocusListener interface.
		*/
		public void focusLost(FocusEvent e)
		{
		}
	}
}
