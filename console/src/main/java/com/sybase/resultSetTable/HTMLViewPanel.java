/*
 * Shows a long text value from the owning dialog as rendered HTML, with a Save button and, where a
 * browser is supported, an Open in Browser button. update() clears the pane and starts a
 * LongTextValueLoader capped at MAX_LENGTH characters. Its callback normalizes line endings,
 * strips the content attribute of a meta Content-Type tag, fills the read-only pane and shows or
 * hides the truncation warning. _loader is shared by update, the callback and destroy, and the
 * callback ignores a result once _loader has been cleared. Saving writes the value through
 * LongValueSaver, while the browser button copies it once to a temp file that destroy deletes.
 */
package com.sybase.resultSetTable;

import com.sybase.util.FileUtil;
import com.sybase.util.Fortify;
import com.sybase.util.HTMLWindow;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.WarningBox;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

@SuppressWarnings("serial")
class HTMLViewPanel extends LongValueViewPanel
{
	//this is the max length we will preview in the HTML preview.
	private static final int MAX_LENGTH = 128 * 1024;
	private static final String STANDARD_NEWLINE = "\n";
	private final String SYSTEM_NEWLINE = System.getProperty("line.separator");

	/**
	 * Static, so it is shared by all panels and fetched only by the first constructor that finds
	 * it null.
	 */
	private static ResultSetTableResourcesBase _bundle = null;
	private boolean _truncated = false;
	/**
	 * Non-null only while a load is pending; loadTextCallback returns early when it is null, so a
	 * result arriving after destroy is dropped.
	 */
	private LongTextValueLoader _loader = null;
	/**
	 * Created on the first browser request and reused while the file still exists.
	 */
	private File _tempHTMLFile = null;

	private WarningBox _warningBox;
	private JEditorPane _htmlPreview;
	private JScrollPane _htmlScrollPane;
	private SybButton _browserButton = null;
	private SybButton _saveButton;

	HTMLViewPanel(LongValueDialog d)
	{
		super(d);
		if (_bundle == null)
		{
			_bundle = ResultSetTableResourcesBase.getBundle();
		}

		initComponents();
	}

	@Override
	void destroy()
	{
		_warningBox = null;
		_htmlPreview = null;
		_htmlScrollPane = null;
		_saveButton = null;

		if (_loader != null)
		{
			// Passing true lets the running load be interrupted rather than only skipped.
			_loader.cancel(true);
			_loader = null;
		}
		if (_tempHTMLFile != null)
		{
			try
			{
				// The result of delete is ignored and a SecurityException is swallowed, so
				// super.destroy still runs.
				_tempHTMLFile.delete();
			}
			catch (SecurityException se)
			{
			}
			_tempHTMLFile = null;
		}
		super.destroy();
	}

	private void initComponents()
	{
		setLayout(new GridBagLayout());

		//warning shown when the previewed text had to be truncated.
		_warningBox = new WarningBox(SybMessageFormat.format(_bundle.get("TEXT_TRUNCATION_WARNING"), new Object[]
		{ MAX_LENGTH }), ImageLoader.getImageIcon(getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON));

		_warningBox.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				_warningBox.setVisible(false);
				HTMLViewPanel.this.validate();
			}
		});

		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the warning spans the whole first
		// row, and weighty 0.0 keeps it from taking extra height.
		add(_warningBox, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));

		_htmlPreview = new JEditorPane("text/html", "");
		_htmlPreview.setEditable(false);
		_htmlPreview.addHyperlinkListener(new HyperlinkListener()
		{
			@Override
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Only clicks are handled; entering or leaving a link does nothing.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					// Links aimed at a frame are resolved inside the document so the frame
					// navigates in place; other links open externally, and only when a browser is
					// supported.
					if (e instanceof HTMLFrameHyperlinkEvent)
					{
						HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) e;
						HTMLDocument doc = (HTMLDocument) ((JEditorPane) e.getSource()).getDocument();
						doc.processHTMLFrameHyperlinkEvent(evt);
					}
					else if (HTMLWindow.isBrowserSupported())
					{
						HTMLWindow.open(e.getURL().toString(), null, null, 0, 0);
					}
				}
			}
		});

		_htmlScrollPane = new JScrollPane(_htmlPreview);
		// weighty 1.0 gives the preview all spare vertical space in row 1.
		add(_htmlScrollPane, new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, GridBagConstraints.FIRST_LINE_START,
				GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		//row 3 - buttons
		if (HTMLWindow.isBrowserSupported())
		{
			_browserButton = new SybButton(_bundle.getString("OPEN_IN_BROWSER_BUTTON"));
			_browserButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					handleOpenHTML();
				}
			});
			// Placed in column 1 so it sits left of the save button in column 2; without browser
			// support column 1 stays empty.
			add(_browserButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LAST_LINE_END,
					GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
		}

		_saveButton = new SybButton(_bundle.getString("SAVE_TO_FILE_BUTTON"), new ImageIcon(getClass().getResource(
				"/com/sybase/util/save16.gif")));
		_saveButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				handleSave();
			}
		});
		add(_saveButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LAST_LINE_END,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
	}

	private void handleOpenHTML()
	{
		// The file is written once and rebuilt only if it was never made or has since vanished
		// from disk.
		if (_tempHTMLFile == null || !_tempHTMLFile.exists())
		{
			LongTextValue longText = (LongTextValue) dialog.getValue();
			OutputStreamWriter writer = null;
			Reader reader = null;
			try
			{
				_tempHTMLFile = FileUtil.createSecureTempFile("preview", ".html");
				// The writer uses the platform default encoding.
				writer = new OutputStreamWriter(new FileOutputStream(_tempHTMLFile));

				// A partial value keeps its full text in an external file read as UTF-8; otherwise
				// the in-memory value is copied.
				if (longText.isPartialValue())
				{
					//external file load
					File file = Fortify.cleanse(longText.getFile());
					reader = new InputStreamReader(new FileInputStream(file), "utf8");
				}
				else
				{
					//in-memory truncated value
					reader = new StringReader(longText.getTruncatedValue());
				}

				// Copies in 4096-character chunks until read returns -1 at end of input.
				char[] buffer = new char[4096];
				int charsRead;
				while ((charsRead = reader.read(buffer)) != -1)
				{
					writer.write(buffer, 0, charsRead);
				}
			}
			catch (IOException ioe)
			{
				SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(_bundle.get("CANT_CREATE_PREVIEW_FILE"),
						new Object[]
						{ ioe.getLocalizedMessage() }), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
				// Returning here skips the browser launch after the error dialog.
				return;
			}
			finally
			{
				if (reader != null)
				{
					try
					{
						reader.close();
					}
					catch (IOException ioe)
					{
					}
				}
				if (writer != null)
				{
					try
					{
						writer.close();
					}
					catch (IOException ioe)
					{
					}
				}
			}
		}
		try
		{
			// Converted to a file URL for the browser; a malformed URL just means nothing opens.
			HTMLWindow.open(_tempHTMLFile.toURI().toURL().toString(), null, null, 0, 0);
		}
		catch (MalformedURLException mue)
		{
			//just swallow
		}
	}

	private void handleSave()
	{
		LongTextValue value = (LongTextValue) dialog.getValue();
		// Suggested file name is the dialog title without quotes or spaces, e.g. Column "my col"
		// becomes Columnmycol.
		String proposedName = dialog.getTitle().replace("\"", "").replace(" ", "");

		SybFileFilter[] filters = LongValueSaver.getSupportedFilters(dialog.getTable(), value, dialog.getRow(), dialog
				.getColumn());
		int defaultFilterIndex = LongValueSaver.getDefaultFilterIndex();

		CustomFileDialog fd = new CustomFileDialog(dialog);

		// A false result means the user cancelled, so nothing is written.
		if (!fd.showSaveDialog(proposedName, true, false, filters, defaultFilterIndex))
		{
			return;
		}

		// Charset precedence: the one picked in the dialog, then an encoding declared in the XML
		// text when the XML filter is chosen, then the platform default.
		Charset charset = fd.getSelectedCharset();
		if (charset == null)
		{
			if (fd.isXMLFilterSelected())
			{
				//this text is coming from an XML document; if an encoding has been specified, grab that so that we can export 
				//the correct encoding.
				charset = CustomFileDialog.getCharsetFromXML(value.getTruncatedValue());
			}

			if (charset == null)
			{
				charset = Charset.defaultCharset();
			}
		}
		// The save runs on the calling thread; the wait cursor and disabled button last until
		// finally restores them, even when saving fails.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		_saveButton.setEnabled(false);
		try
		{
			LongValueSaver.save(value, fd.getSelectedFile(), new LongValueSaver.SaveOptions(charset));
		}
		catch (IOException ioe)
		{
			SybOptionPane.showMessageDialog(this, SybMessageFormat.format(_bundle.get("CANT_SAVE_TO_FILE"), new Object[]
			{ ioe.getLocalizedMessage() }), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		finally
		{
			setCursor(null);
			_saveButton.setEnabled(true);
		}
	}

	private void setTruncated(boolean truncated)
	{
		_truncated = truncated;
		// validate re-lays out the panel because the warning row collapses or reappears.
		_warningBox.setVisible(truncated);
		this.validate();
	}

	//
	// Overrides implementation in LongValueViewPanel.
	//
	@Override
	String getViewName()
	{
		return _bundle.getString("HTML_PREVIEW_TAB");
	}

	//
	// Overrides implementation in LongValueViewPanel.
	//
	@Override
	void hidePanel()
	{
	}

	//
	// Overrides implementation in LongValueViewPanel.
	//
	@Override
	protected void update()
	{
		LongValue value = dialog.getValue();

		// The pane and save button stay disabled until loadTextCallback succeeds.
		_htmlPreview.setText("");
		_htmlPreview.setEnabled(false);
		_saveButton.setEnabled(false);
		_htmlScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// The Runnable is the loader's completion hook and only forwards to loadTextCallback.
		_loader = new LongTextValueLoader((LongTextValue) value, MAX_LENGTH, new Runnable()
		{
			@Override
			public void run()
			{
				loadTextCallback();
			}
		});
		_loader.execute();
	}

	/** Special callback to be used when the text has been loaded */
	private void loadTextCallback()
	{
		if (_loader == null)
			return;
		_htmlScrollPane.setCursor(null);
		try
		{
			// get rethrows any failure from the load as ExecutionException.
			String htmlText = _loader.get();
			// Windows endings must be replaced before lone carriage returns: "a\r\nb" becomes
			// "a\nb", whereas the reverse order would give "a\n\nb".
			htmlText = htmlText.replace("\r\n", STANDARD_NEWLINE); //replace Windows newlines with \n
			htmlText = htmlText.replace("\r", STANDARD_NEWLINE); //replace Mac OS 9 newlines with \n
			htmlText = filterHTML(htmlText);

			_htmlPreview.setText(htmlText);
			if (!htmlText.isEmpty())
			{
				// Puts the caret at the start so the view opens at the top of the document.
				_htmlPreview.setCaretPosition(0);
			}
			setTruncated(_loader.wasLastValueTruncated());
			_htmlPreview.setEnabled(true);
			_saveButton.setEnabled(true);
		}
		catch (InterruptedException ie)
		{
		}
		catch (ExecutionException ee)
		{
			SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(_bundle.get("CANT_CREATE_PREVIEW_FILE"),
					new Object[]
					{ ee.getLocalizedMessage() }), dialog.getTitle(), JOptionPane.ERROR_MESSAGE);
			// On failure the warning is hidden while the pane and save button stay disabled.
			setTruncated(false);
		}
		finally
		{
			// Clearing the field on every path keeps a later destroy from cancelling a finished
			// task.
			_loader = null;
		}
	}

	/**
	 * Do filtering on the HTML text before it is given to the JEditorPane.
	 * 
	 * @param htmlText the text to filter
	 * 
	 * @return the filtered text
	 */
	private String filterHTML(String htmlText)
	{
		//
		// Remove the encoding specified by the <meta http-equiv=Content-Type> tag, if any.
		//
		return Pattern.compile("(?is)(<meta http-equiv=Content-Type[^>]*?)content=\"[^\"]*\"([^>]*>)").matcher(htmlText).replaceFirst(
				"$1$2");
	}

	//
	// Overrides implementation in LongValueViewPanel.
	//
	@Override
	void showPanel()
	{
		super.showPanel();
		// The field is null once destroy has run, so focus is requested only on a live panel.
		if (_htmlPreview != null)
		{
			_htmlPreview.requestFocusInWindow();
		}
	}
}
