package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ClipboardManager;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.WarningBox;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutionException;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel for viewing and editing character data as XML text.
 * 
 */
@SuppressWarnings("serial")
class XMLViewPanel extends LongValueViewPanel implements DocumentListener
{
	/**
	 * Maximum length for text to be viewed
	 */
	private static final int MAX_LENGTH = 64 * 1024;

	/**
	 * Standard new-line character used in the text area.
	 */
	private static final String STANDARD_NEWLINE = "\n"; //$NON-NLS-1$
	
	/**
	 * New-line character used by the host system.
	 */
	private final String SYSTEM_NEWLINE;

	//
	// Resource bundle
	//
	private static ResultSetTableResourcesBase _bundle;
	
	//
	// GUI components
	//
	private WarningBox _warningBox;
	private CodeTextPane _textArea;
	private JScrollPane _textScrollPane;
	private SybLabel _textInfo;
	private SybButton _formatButton;
	private SybButton _copyButton;
	private SybButton _saveButton;

	//
	// Other fields
	//
	private boolean _truncated = false;
	private boolean _modified = false;
	private LongTextValueLoader _loader = null;
	
	/**
	 * Constructor.
	 * 
	 * @param dialog Dialog holding this panel.
	 */
	XMLViewPanel(LongValueDialog dialog)
	{
		super(dialog);

		if(  _bundle == null )
			_bundle = ResultSetTableResourcesBase.getBundle();

		SYSTEM_NEWLINE = System.getProperty("line.separator"); //$NON-NLS-1$
		
		initComponents();
	}
	
	/**
	 * Release resources.
	 */
	@Override
	void destroy()
	{
		_loader = null;
		_warningBox = null;
		_textArea = null;
		_textScrollPane = null;
		_textInfo = null;
		_formatButton = null;
		_copyButton = null;
		_saveButton = null;
		
		super.destroy();
	}

	/**
	 * Initializes the GUI components.
	 */
	private void initComponents()
	{
		setLayout(new GridBagLayout());

		//
		// WarningBox
		//
		_warningBox = new WarningBox(
				SybMessageFormat.format(
					_bundle.get("TEXT_TRUNCATION_WARNING"),
					new Object[] {MAX_LENGTH} ),
				ImageLoader.getImageIcon(this.getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON)); //$NON-NLS-1$
		_warningBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_warningBox.setVisible(false);
				validate();
			}
		});
		this.add(
			_warningBox,
			new GridBagConstraints(
				0, 0, 0, 1, 1.0, 0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(5, 5, 0, 5), 0, 0));

		//
		// Text editor
		//
		_textArea = new CodeTextPane();
		_textArea.setContentType("text/xml"); //$NON-NLS-1$
		_textArea.setDocument(new LimitedStyledDocument(MAX_LENGTH));
		_textArea.setFont(new Font("Monospaced", Font.PLAIN, 12)); //$NON-NLS-1$
		_textArea.getDocument().addDocumentListener(this);
		
		//
		// Adjust default pane size. Not very scientific...
		//
		Dimension d = _textArea.getPreferredSize();
		if( d.getWidth() < 400.0 )
			d.setSize(400.0, d.getHeight());
		else if( d.getWidth() > 600.0 )
			d.setSize(600.0, d.getHeight());
		if( d.getHeight() < 250.0 )
			d.setSize(d.getWidth(), 250.0);
		else if( d.getHeight() > 400.0 )
			d.setSize(d.getWidth(), 400.0);
		_textArea.setPreferredSize(d);
		
		_textScrollPane = new JScrollPane(_textArea);
		this.add(
			_textScrollPane,
			new GridBagConstraints(
				0, 1, 0, 1, 1.0, 1.0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH,
				new Insets(5, 5, 5, 5), 0, 0));

		//
		// "Text length" label
		//
		_textInfo = new SybLabel(SybMessageFormat.format(
				_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"),
				new Object[] {MAX_LENGTH}));
		// Sized for the longest message first so the label does not resize when the text changes
		// later.
		_textInfo.setMinimumSize(_textInfo.getPreferredSize());
		_textInfo.setText(" "); //$NON-NLS-1$
		_textInfo.setForeground(SystemColor.controlDkShadow);
		this.add(
			_textInfo,
			new GridBagConstraints(
				0, 2, 1, 1, 1.0, 0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 10), 0, 0));
		
		//
		// "Format" button
		//
		_formatButton = new SybButton(
				_bundle.getString("FORMAT_BUTTON"),
				ASAComponentsImageLoader.getImageIcon("format_text", ASAComponentsImageLoader.TYPE_PUSH_BUTTON));
		_formatButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				formatXML();
			}
		});
		this.add(
			_formatButton,
			new GridBagConstraints(
				2, 2, 1, 1, 0, 0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 5), 0, 0));

		//
		// Copy to clipboard button
		//
		_copyButton = new SybButton(
				_bundle.getString("COPY_TO_CLIPBOARD_BUTTON"),
				new ImageIcon(getClass().getResource("/com/sybase/util/copy16.gif"))); //$NON-NLS-1$
		_copyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				String text = _textArea.getText();
				// The pane holds only "\n"; copies to the clipboard get the host line separator,
				// e.g. "\r\n" on Windows.
				if( !SYSTEM_NEWLINE.equals(STANDARD_NEWLINE) )
				{
					// Text area might be using standard newlines, but we want
					// to convert to the ones used by host OS
					text = text.replace(STANDARD_NEWLINE, SYSTEM_NEWLINE);
				}
				Clipboard clipboard = getToolkit().getSystemClipboard();
				StringSelection selection = new StringSelection(text);
				ClipboardManager.setContents(clipboard, selection, selection);
			}
		});
		this.add(
			_copyButton,
			new GridBagConstraints(
				3, 2, 1, 1, 0, 0,
				GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 5), 0, 0));

		//
		// "Save to File..." button
		//
		_saveButton = new SybButton(
			_bundle.getString("SAVE_TO_FILE_BUTTON"),
			new ImageIcon(getClass().getResource(
					"/com/sybase/util/save16.gif"))); //$NON-NLS-1$
		_saveButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				handleSave();
			}
		});
		this.add(
			_saveButton,
			new GridBagConstraints(
				4, 2, 1, 1, 0, 0,
				GridBagConstraints.LAST_LINE_END, GridBagConstraints.NONE,
				new Insets(0, 0, 5, 5), 0, 0));
	}

	//
	// DocumentListener interface
	//
	public void changedUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}

	public void insertUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}

	public void removeUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}

	/**
	 * Update character count and mark the dialog as modified.
	 */
	private void handleTextChanged()
	{
		updateCharacterCount();

		// The dialog is notified only on the first edit after a load or push.
		if( !_modified )
		{
			_modified = true;
			dialog.setModified(true);
		}
	}

	/**
	 * Update character count.
	 */
	private void updateCharacterCount()
	{
		if( !_truncated )
		{
			_textInfo.setText(SybMessageFormat.format(
					_bundle.get("TEXT_LENGTH_INDICATOR"), //$NON-NLS-1$
					new Object[] { _textArea.getDocument().getLength() }));
		}
	}

	/**
	 * Called when the user requests that the data be saved to a file.
	 * 
	 * If whole value is visible/modified, save the value directly.
	 * Otherwise, stream the current value to the file.
	 */
	private void handleSave()
	{
		LongTextValue value;

		if( _modified )
		{
			String text = _textArea.getText();
			// An edited value is wrapped with a limit one character past its length so the whole
			// text counts as not truncated.
			value = new LongTextValue(text, text.length() + 1);
		} else
		{
			value = (LongTextValue) dialog.getValue();
		}

		// Generate an initial file name and the supported file filters
		String suggestedName = dialog.getTitle().replace("\"", "")
				.replace(" ", "");
		SybFileFilter[] filters = LongValueSaver.getSupportedFilters(
				dialog.getTable(), value, dialog.getRow(), dialog.getColumn());
		int defaultFilter = LongValueSaver.getDefaultFilterIndex();

		// Use the custom file dialog to get the target file and character set
		CustomFileDialog input = new CustomFileDialog(dialog);
		if( !input.showSaveDialog(suggestedName, true, false, filters, defaultFilter) )
			return; // user canceled

		Charset charset = input.getSelectedCharset();
		if( charset == null )
		{
			// 'Auto-select encoding' option was used.
			if( input.isXMLFilterSelected() )
				charset = CustomFileDialog.getCharsetFromXML(value
						.getTruncatedValue()); // full value may be larger
			
			if( charset == null )
				charset = Charset.defaultCharset();
		}

		// Saving runs on the event thread; the wait cursor and disabled button last until it
		// returns or fails.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		_saveButton.setEnabled(false);

		try
		{
			LongValueSaver.save(value, input.getSelectedFile(),
					new LongValueSaver.SaveOptions(charset));
		}
		catch( IOException e )
		{
			SybOptionPane.showMessageDialog(
				this,
				SybMessageFormat.format(
					_bundle.get("CANT_SAVE_TO_FILE"),
					new Object[] {e.getLocalizedMessage()} ),
				dialog.getTitle(),
				SybOptionPane.ERROR_MESSAGE );
		}
		finally
		{
			setCursor(null);
			_saveButton.setEnabled(true);
		}
	}

	/**
	 * Called when the user wants the XML reformatted.
	 */
	private void formatXML()
	{
		String formattedXml = XMLFormatter.format(_textArea.getText());

		if( formattedXml != null )
		{
			// Update text area
			_textArea.setText(formattedXml);
			_textArea.setCaretPosition(0);
		}
	}

	/**
	 * Update to reflect truncation status.
	 * 
	 * @param truncated The new truncation status.
	 */
	private void setTruncated(boolean truncated)
	{
		_truncated = truncated;

		_warningBox.setVisible(truncated);
		// Formatting is blocked on truncated text because reformatting a fragment would give
		// malformed XML.
		_formatButton.setEnabled(!truncated);
		if( truncated )
		{
			_textArea.setContentType("text/plain"); //$NON-NLS-1$

			_textInfo.setText(SybMessageFormat.format(
					_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"), //$NON-NLS-1$
					new Object[] {MAX_LENGTH}));
		} else
		{
			_textArea.setContentType("text/xml"); //$NON-NLS-1$

			_textInfo.setText(" "); //$NON-NLS-1$
		}

		// Truncated text is never editable, so saving edits cannot replace the full value with a
		// fragment.
		_textArea.setEditable(dialog.isEditable() && !truncated);

		this.validate();
	}

	/**
	 * Attempt to select the given line and column.
	 * 
	 * @param line Line to select.
	 * @param column Column to select.
	 */
	void selectLineAndColumn(int line, int column)
	{
		String text = _textArea.getText();

		if( line < 0 || column < 0 )
			return;

		// Lines are counted from 1 by "\n" only, which relies on the normalized text; positions
		// past the end stop at the end.
		int currentLine = 1;
		int currentPosition = 0;
		while( currentLine < line && currentPosition < text.length() )
		{
			char c = text.charAt(currentPosition++);
			if( c == '\n' )
				currentLine++;
		}

		// This assumes that a tab is 1 character wide
		if( column >= 0 && currentPosition + column < text.length() )
			currentPosition += column;

		_textArea.setCaretPosition(currentPosition);
		_textArea.requestFocusInWindow();
	}
	
	@Override
	/**
	 * @return Localized view name.
	 */
	String getViewName()
	{
		return _bundle.getString("XML_TAB");
	}

	@Override
	/**
	 * Called when panel is hidden - push pending changes to dialog.
	 */
	void hidePanel()
	{
		// Edits are pushed to the dialog only when leaving the panel, so other views see them
		// after a tab switch.
		if( _modified )
		{
			// Keep the dialog's truncation length.
			LongTextValue value = new LongTextValue(_textArea.getText(),
				dialog.getTextTruncationLength(),
				dialog.getTable(), true);
			dialog.setValue(value);
			_modified = false;
		}
	}

	@Override
	/**
	 * Called when a tab is made visible.
	 */
	void showPanel()
	{
		super.showPanel();
		_textArea.requestFocusInWindow();
	}

	@Override
	/**
	 * Called when the user wants to view and the data to be displayed has changed
	 */
	protected void update()
	{
		LongValue value = dialog.getValue();

		// This panel only handles character data; any other value type is a programming error.
		if( !(value instanceof LongTextValue) )
			throw new IllegalStateException("Value is not a LongTextValue"); //$NON-NLS-1$

		//
		// Disable all controls while loading the value
		//
		_textArea.getDocument().removeDocumentListener(this);
		_textArea.setText(""); //$NON-NLS-1$
		_textArea.setEnabled(false);
		_formatButton.setEnabled(false);
		_copyButton.setEnabled(false);
		_saveButton.setEnabled(false);
		_textInfo.setText(_bundle.getString("GENERAL_LOADING_MESSAGE"));
		_textScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		_loader = new LongTextValueLoader(
			(LongTextValue) value,
			MAX_LENGTH,
			new Runnable()
			{
				public void run()
				{
					loadTextCallback();
				}
			});

		_loader.execute();
	}

	/**
	 * Called when the value has been loaded.
	 */
	private void loadTextCallback()
	{
		// A null loader means the load was abandoned, for example by destroy(), and its result
		// must be ignored.
		if( _loader == null )
		{
			// Loading was abandoned. Do nothing.
			return;
		}

		_textScrollPane.setCursor(null);

		try
		{			
			// Normalize line endings
			String text = _loader.get().replace("\r\n", "\n").replace("\r", "\n");
			// Truncation status is set before the text so the content type, which resets the pane,
			// is chosen first.
			setTruncated(_loader.wasLastValueTruncated());
			_textArea.setText(text);
			_modified = false;

			if( !text.isEmpty() )
				_textArea.setCaretPosition(0);

			updateCharacterCount();

			// Enable all controls
			_textArea.setEnabled(true);
			_copyButton.setEnabled(true);
			_saveButton.setEnabled(true);
		}
		catch( InterruptedException e )
		{
		}
		catch( ExecutionException e )
		{
			SybOptionPane.showMessageDialog(
					dialog,
					SybMessageFormat.format(
						_bundle.get("CANT_CREATE_PREVIEW_FILE"),
						new Object[] {e.getLocalizedMessage()} ),
					dialog.getTitle(),
					SybOptionPane.ERROR_MESSAGE);
			// After a load error the view is left untruncated but read-only for formatting, with
			// text and copy/save still disabled.
			setTruncated(false);
			_formatButton.setEnabled(false);
		}
		finally
		{
			_loader = null;
		}

		// Reattached on every path, including failure, so later user edits are tracked.
		_textArea.getDocument().addDocumentListener(this);
	}
}
