package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

// Dialog that presents SCC templates and lets a user select one
class SCCTemplatesDialog extends JDialog implements ActionListener, MouseListener
{
	/**
	 * Action command sent by the Escape key binding; actionPerformed compares against it to tell
	 * Escape from the buttons.
	 */
	private final static String ESCAPE_KEY_COMMAND = "EscapeKey";
	private static SCCResourcesBase _bundle = null;

	private JList<Object> _list = null;
	private SybButton _ok = null;
	private SybButton _cancel = null;
	private String _profileFile = null;

	// Constructor
	SCCTemplatesDialog(JDialog parent)
	{
		// call superclass constructor
		super(parent, Dialog.ModalityType.DOCUMENT_MODAL);

		// get the resource bundle
		_bundle = SCCResourcesBase.getBundle();

		// create the components
		SybMultiLineLabel label = new SybMultiLineLabel(_bundle.get("BSCC15"));
		JPanel labelPanel = new JPanel(new BorderLayout());
		labelPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		labelPanel.add(label, BorderLayout.CENTER);

		// create a list of the SCC templates
		_list = new JList<Object>(getTemplates());
		JPanel listPanel = new JPanel(new BorderLayout());
		listPanel.add(new JScrollPane(_list), BorderLayout.CENTER);

		// create the OK and Cancel buttons
		_ok = new SybButton(_bundle.get("BSCC07"));
		_cancel = new SybButton(_bundle.get("BSCC08"));
		DialogUtils.makeComponentsSameWidth(_ok, _cancel);
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(_ok);
		buttonPanel.add(Box.createHorizontalStrut(5));
		buttonPanel.add(_cancel);
		buttonPanel.add(Box.createHorizontalGlue());

		// put it all together in a nice panel
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		panel.add(labelPanel, BorderLayout.NORTH);
		panel.add(listPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		// make the OK button the default button
		JRootPane rp = getRootPane();
		rp.setDefaultButton(_ok);

		// add the panel to the dialog
		rp.getContentPane().add(panel);

		// give the list focus
		_list.setSelectedIndex(0);
		// Selecting index 0 on an empty list leaves nothing selected, so OK then does nothing.
		_list.requestFocusInWindow();

		// tidy up the rest of the dialog
		setTitle(_bundle.get("BSCC14"));
		pack();

		// set a reliable min size for the dialog
		Dimension min = getPreferredSize();
		// Clamp the minimum width to 400..800: a width of 950 becomes 800 and one of 300 becomes
		// 400; height keeps the packed value.
		if (min.width > 800) min.width = 800;
		if (min.width < 400) min.width = 400;
		setMinimumSize(min);

		// Positioning happens after pack so the final size is used for centring.
		setLocationRelativeTo(parent);

		// add necessary listeners
		_ok.addActionListener(this);
		_cancel.addActionListener(this);
		_list.addMouseListener(this);

		// make the escape key act like the cancel button when the dialog has focus
		getRootPane().registerKeyboardAction(
			this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	// Gets the path of the temp file holding a copy of the selected template.
	// Is null if no template was selected or the dialog cancelled.
	String getProfileFile()
	{
		// Null until handleOK has copied a template successfully.
		return _profileFile;
	}

	// Destroys the dialog. This method removes the dialog from the 
	// hierarchy, frees up system resources, and makes it available for gc.
	void destroy()
	{
		// get rid of the default button
		JRootPane rp = getRootPane();
		// Listeners and bindings are removed before the components so no event can reach this
		// dialog during teardown.
		rp.setDefaultButton(null);

		// remove the ESCAPE listener
		rp.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));

		// remove the components from the dialog
		_list.removeMouseListener(this);
		_ok.removeActionListener(this);
		_cancel.removeActionListener(this);
		DialogUtils.removeComponents(this);
	}

	// Returns the names of the available templates
	Object[] getTemplates()
	{
		// create a list to contain the names of all the
		// templates. do this in a sneaky way so we don't
		// have to hardcode the names of the templates in
		// the source code
		ArrayList<String> arr = new ArrayList<String>();
		try
		{
			// Return value is discarded; this call has no effect on the lookup below.
			getClass().getClassLoader();

			// first check to see if we can find a templates directory
			Enumeration<URL> resources = ClassLoader.getSystemResources("scctemplates");
			if (resources.hasMoreElements())
			{
				// get the jar file. this seems to be the only way we
				// can get a list of the contents of the scctemplates 
				// folder
				URL url = resources.nextElement();
				JarURLConnection jarConnection = (JarURLConnection)url.openConnection();
				JarFile jarFile = jarConnection.getJarFile();
				Enumeration<? extends ZipEntry> jarEntries = jarFile.entries();

				// process each of the resources in the directory
				while (jarEntries.hasMoreElements())
				{
					ZipEntry entry = jarEntries.nextElement();
					String file = entry.getName();
					// 13 is the length of "scctemplates/". Requiring more than 13 skips the
					// directory entry itself, so only names with at least one character after the
					// prefix are kept. Nested entries keep their subpath.
					if (file.length() > 13 && file.startsWith("scctemplates/"))
					{
						// get the actual file name (use this when listing available 
						// templates, not the full path)
						file = file.substring(13, file.length());
						arr.add(file);
					}
				}
			}
		}
		catch (IOException e)
		{
			// there probably is no scctemplates dir - just
			// return an empty list
		}

		// sort the list
		Object[] fileArr = arr.toArray();
		// Sorted so the list order does not depend on entry order inside the jar.
		Arrays.sort(fileArr);
		
		return fileArr;
	}

	// Handles OK button (and double click on list)
	private void handleOK()
	{
		Object o = _list.getSelectedValue();
		if (o != null)
		{
			ClassLoader cl = getClass().getClassLoader();
			BufferedInputStream in = new BufferedInputStream(
				cl.getResourceAsStream("scctemplates/" + o.toString()));
			try
			{
				// copy the selected template into a temp file
				File f = FileUtil.createSecureTempFile("sybscc", "cfg");
				// The copy is removed when the JVM exits, so callers must read it before then.
				f.deleteOnExit();
				BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(f));
				for (;;)
				{
					// read a byte from the resource
					int b = in.read();
					// read() returns -1 only at end of stream; any byte value 0..255 is copied.
					if (b == -1) break; // done writing file

					// write the byte out to the temp file
					out.write((byte)b);
				}
				out.flush();
				out.close();
				in.close();

				// remember where the copied template is
				_profileFile = f.getAbsolutePath();
			}
			catch (IOException e)
			{
				// On failure _profileFile keeps its old value, and the dialog still hides below.
				SybOptionPane.showMessageDialog(BatchSCC.getParentFrame(), 
					SCCResourcesBase.getMessage("M6", e.getLocalizedMessage()), 
					SCCResourcesBase.getMessage("M1"), JOptionPane.ERROR_MESSAGE);
			}

			// close this dialog
			setVisible(false);
		}
	}

	// Handles cancel button
	private void handleCancel()
	{
		setVisible(false);
	}

	// Handles action events
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == _ok)
		{
			// handle OK button
			handleOK();
		}
		else if (source == _cancel)
		{
			// handle cancel button
			handleCancel();
		}
		else
		{
			// anything else?
			String actionCommand = e.getActionCommand();
			// Escape is registered on the root pane with this dialog as listener, so its events
			// arrive with neither button as the source.
			if (actionCommand != null && actionCommand.equals(ESCAPE_KEY_COMMAND))
			{
				// escape key pressed, so cancel
				handleCancel();
			}
		}
	}

	// Handles double-clicks on the list
	public void mouseClicked(MouseEvent e)
	{
		int n = e.getClickCount();
		int b = e.getButton();
		// Only a left-button double click acts as OK; single clicks just select.
		if (n == 2 && b == MouseEvent.BUTTON1)
		{
			// react to double click the same as clicking the OK button
			handleOK();
		}
	}

	// Do nothing
	public void mouseEntered(MouseEvent e) {}
	// Do nothing
	public void mouseExited(MouseEvent e) {}
	// Do nothing
	public void mousePressed(MouseEvent e) {}
	// Do nothing
	public void mouseReleased(MouseEvent e) {}
}
