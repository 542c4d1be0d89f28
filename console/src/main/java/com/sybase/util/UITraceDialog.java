package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
* Brings up a modal dialog that shows a "trace" of UI events from EventMonitor,
* allowing the user to copy all the information to the clipboard.
*
* @see EventMonitor
*/
class UITraceDialog extends JDialog implements ActionListener
{
	private JTextArea _textArea = null;
	private JButton _copy = null;
	private JButton _close = null;
	
	/**
	* Creates and shows the dialog, parented to the first visible, enabled frame if any.
	*/
	static void showDialog()
	{
		// pick a frame, any frame
		Frame parent = null;
		// If no frame qualifies, parent stays null and the dialog has no owner and is centred on
		// the screen.
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i].isVisible() && frames[i].isShowing() && frames[i].isEnabled())
			{
				parent = frames[i];
				break;
			}
		}
		UITraceDialog dialog = new UITraceDialog(parent);
		dialog.setVisible(true);
	}
	
	private UITraceDialog(Frame parent)
	{
		// Modal: setVisible in showDialog blocks until the dialog is closed.
		super(parent, true);
		
		// initialize the components to display
		_textArea = new JTextArea(EventMonitor.getEvents(), 20, 80);
		_textArea.setEditable(false);
		_copy = new JButton("Copy To Clipboard");
		_copy.addActionListener(this);
		_close = new JButton("Close");
		_close.addActionListener(this);	
		
		// setup the window
		setResizable(true);
		// The window close box does nothing; the Close button is the only way out, since close()
		// does the cleanup.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	
		// add all the components to the frame's content-pane
		JPanel top = new JPanel(new BorderLayout());
		top.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		top.add(new JScrollPane(_textArea), BorderLayout.CENTER);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_copy);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_close);
		buttonPanel.add(Box.createHorizontalGlue());
		top.add(buttonPanel, BorderLayout.SOUTH);
		
		getContentPane().add(top);
		setTitle("User Actions");
		pack();
		
		// put the window in a reasonable position
		setLocationRelativeTo(parent);
		// Corrects the position if centring on the parent put the dialog partly off screen.
		UIUtils.ensureWindowIsVisible(this);
	}
	
	/**
	* Does the actual work required to close and cleanup the dialog.
	*/
	private void close()
	{
		// allow the dialog to be garbage collected quickly
		_textArea = null;
		_copy.removeActionListener(this);
		_copy = null;
		_close.removeActionListener(this);
		_close = null;
		
		setVisible(false);
		DialogUtils.removeComponents(this);
	}
	
	private void copy()
	{
		StringSelection data = new StringSelection(_textArea.getText());
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, null);
	}
	
	/**
	* Implementation of the ActionListener interface.
	*/
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == _copy)
		{
			// allow the user to "copy" it to the clipboard as many times as they want
			copy();
		}
		else
		{
			// exit
			_close.setEnabled(false);
			close();
		}
	}
}
