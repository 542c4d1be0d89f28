package com.sybase.resultSetTable;

import com.sybase.util.ClipboardManager;
import com.sybase.util.FontHelper;
import com.sybase.util.ImageLoader;
import com.sybase.util.LimitedDocument;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.WarningBox;

import java.awt.Cursor;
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
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * A TextViewPanel is a panel that presents long text data to a user and allows him
 * to modify and save the text.
 * 
 */
class TextViewPanel extends LongValueViewPanel implements DocumentListener
{
	/**
	 * Caps the editable document at 128 * 1024 = 131072 characters; the same number is passed to
	 * the loader in update(), so the two must change together.
	 */
	private static final int MAX_LENGTH = 128 * 1024;

	private static final String STANDARD_NEWLINE = "\n";
	/**
	 * Per-instance copy of the platform line separator, used only when copying to the clipboard;
	 * the text area itself always holds "\n".
	 */
	private final String SYSTEM_NEWLINE;
	
	/**
	 * Shared by every panel and fetched lazily by the first constructor.
	 */
	private static ResultSetTableResourcesBase _bundle = null;

	/**
	 * While true, the text area is read-only and the character count is not refreshed, because the
	 * document holds only a prefix of the value.
	 */
	private boolean _truncated = false;
	
	/// Did the user modify the text?
	private boolean _modified = false;

	/// Asynchronous text loader - used when loading up the value
	private LongTextValueLoader _loader = null;
	
	private WarningBox    _warningBox;
	private JTextArea     _textArea;
	private JScrollPane   _textScrollPane;
	private SybLabel      _textInfo;
	private SybCheckBox   _wordWrapCheckBox;
	private SybButton     _copyButton;
	private SybButton     _saveButton;

	/**
	 * Create a new TextViewPanel
	 */
	TextViewPanel(LongValueDialog dialog)
	{
		super(dialog);

		if (_bundle == null)
			_bundle = ResultSetTableResourcesBase.getBundle();

		SYSTEM_NEWLINE = System.getProperty("line.separator");
		
		initComponents();
	}
	
	/**
	 * One time shut down
	 */
	void destroy()
	{
		_warningBox      = null;
		_textArea        = null;
		_textScrollPane  = null;
		_textInfo        = null;
		_wordWrapCheckBox = null;
		_copyButton      = null;
		_saveButton      = null;
		
		// Remove any pending loader things
		if (_loader != null) {
			// Interrupts a running load; loadTextCallback also returns early once _loader is null,
			// so a late callback does nothing.
			_loader.cancel(true);
			_loader = null;
		}

		// Components are nulled before the superclass shuts down, so no handler may touch them
		// after destroy().
		super.destroy();
	}
	
	private void initComponents()
	{
		setLayout(new GridBagLayout());

		// Add a component that warns the user if the text was truncated
		_warningBox = new WarningBox(
			SybMessageFormat.format(_bundle.get("TEXT_TRUNCATION_WARNING"), new Object[] {new Integer(MAX_LENGTH)}),
			ImageLoader.getImageIcon(getClass(), "warn", ImageLoader.TYPE_PUSH_BUTTON));
		_warningBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				_warningBox.setVisible(false);
				validate();
			}
		});
		this.add(_warningBox,
			new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 
				new Insets(5,5,0,5), 0, 0));

		_textArea = new JTextArea(12, 80);
		// LimitedDocument refuses text beyond MAX_LENGTH, so the area can never hold more than the
		// truncation limit.
		_textArea.setDocument(new LimitedDocument(MAX_LENGTH));
		_textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		new FontHelper(_textArea);
		_textArea.setTabSize(4);
		_textArea.setWrapStyleWord(true);
		// Line wrap starts off; the word-wrap check box below copies this state, so it must be set
		// first.
		_textArea.setLineWrap(false);
		// Removed in update() and added back in loadTextCallback, so loading text does not count
		// as a user edit.
		_textArea.getDocument().addDocumentListener(this);

		_textScrollPane = new JScrollPane(_textArea);
		this.add(_textScrollPane,
			new GridBagConstraints(0, 1, 0, 1, 1.0, 1.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 
				new Insets(5,5,5,5), 0, 0));

		// Add the text info element
		_textInfo = new SybLabel(
			SybMessageFormat.format(_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"), 
			new Object[]{new Integer(MAX_LENGTH)}));
		// Sized to the longest indicator text first, so the layout keeps its width when the label
		// is blanked to " ".
		_textInfo.setMinimumSize(_textInfo.getPreferredSize());
		_textInfo.setText(" ");
		_textInfo.setForeground(SystemColor.controlDkShadow);
		this.add(_textInfo,
			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
						new Insets(0,5,0,10), 0, 0));

		// Add the copy button
		ImageIcon copyIcon = new ImageIcon(getClass().getResource("/com/sybase/util/copy16.gif"));
		_copyButton = new SybButton(_bundle.getString("COPY_TO_CLIPBOARD_BUTTON"), copyIcon);
		_copyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				String text = _textArea.getText();
				
				// Convert all manual \n occurrences to the real system newline
				if (!SYSTEM_NEWLINE.equals(STANDARD_NEWLINE))
					text = text.replace(STANDARD_NEWLINE, SYSTEM_NEWLINE);
						
				// Copy it to the clipboard
				Clipboard clipboard = getToolkit().getSystemClipboard();
				StringSelection transferable = new StringSelection(text);
				ClipboardManager.setContents(clipboard, transferable, transferable);
			}
		});
		this.add(_copyButton,
			new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
						new Insets(0,0,5,5), 0, 0));

		// Add the save button
		ImageIcon saveIcon = new ImageIcon(getClass().getResource("/com/sybase/util/save16.gif"));
		_saveButton = new SybButton(_bundle.getString("SAVE_TO_FILE_BUTTON"), saveIcon);
		_saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				handleSave();
			}
		});
		this.add(_saveButton,
			new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, 
						new Insets(0,0,5,5), 0, 0));
		
		_wordWrapCheckBox = new SybCheckBox(_bundle.getString("WORD_WRAP"));
		_wordWrapCheckBox.setSelected(_textArea.getLineWrap());
		_wordWrapCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				_textArea.setLineWrap(_wordWrapCheckBox.isSelected());
			}
		});
		this.add(_wordWrapCheckBox,
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
						GridBagConstraints.WEST, GridBagConstraints.NONE, 
						new Insets(0,0,5,10), 0, 0));
	}

	/**
	 * The text document has changed
	 */
	public void changedUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}

	/**
	 * Lines were inserted into the document
	 */
	public void insertUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}

	/**
	 * Lines were removed from the document
	 */
	public void removeUpdate(DocumentEvent e)
	{
		handleTextChanged();
	}
	
	/**
	 * Updates the view due to a document change
	 */
	private void handleTextChanged()
	{
		// Update the document character count
		updateCharacterCount();
		
		// If we haven't modified the document yet, mark it as modified in the dialog
		if (!_modified) {
			_modified = true;
			// The dialog is told only once per edit run; hidePanel clears _modified so the next
			// edit reports again.
			dialog.setModified(true);
		}
	}

	/**
	 * Updates the character count information
	 */
	private void updateCharacterCount()
	{
		// A truncated view keeps showing the fixed truncation message instead of a count.
		if (!_truncated) {
			_textInfo.setText(SybMessageFormat.format(_bundle.get("TEXT_LENGTH_INDICATOR"), 
				new Object[]{new Integer(_textArea.getDocument().getLength())}));
		}
	}

	/**
	 * Handles the display of the save dialog so that the user can save the current
	 * text to a file.
	 */
	private void handleSave()
	{
		String value;
		LongTextValue longTextValue;
		if (_modified) {
			value = _textArea.getText();
			// An edited value is saved from the full area text; the length plus one appears to
			// keep it from counting as truncated.
			longTextValue = new LongTextValue(value, value.length() + 1);
		} else {
			// Unedited values are saved from the dialog's value, which may hold more than the
			// 131072 characters loaded here.
			longTextValue = (LongTextValue)dialog.getValue();
		}
				
		// Get the default filename
		String filename = dialog.getTitle().replace("\"", "").replace(" ", "");
		
		SybFileFilter[] filters = LongValueSaver.getSupportedFilters(
			dialog.getTable(), longTextValue, dialog.getRow(), dialog.getColumn());
		int defaultFilterIndex = LongValueSaver.getDefaultFilterIndex();
		
		// Open a custom file dialog - one which lets the user pick a charset as well as a filename
		CustomFileDialog customFileDialog = new CustomFileDialog(dialog);
		// Returns false when the user cancels, and nothing is saved.
		if (!customFileDialog.showSaveDialog(filename, true, false, filters, defaultFilterIndex))
			return;
			
		// Grab the selected charset from the dialog
		Charset charset = customFileDialog.getSelectedCharset();
		
		// If they didn't choose a charset, then choose the best one possible
		if (charset == null) {
			// Only an XML filter may infer the charset from the text; otherwise the platform
			// default is used.
			if (customFileDialog.isXMLFilterSelected())
				charset = CustomFileDialog.getCharsetFromXML(longTextValue.getTruncatedValue());
			if (charset == null) {
				charset = Charset.defaultCharset();
			}
		}
			
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Disabled for the synchronous save to block a second click; the finally block always
		// re-enables it.
		_saveButton.setEnabled(false);
		try {
			LongValueSaver.SaveOptions options = new LongValueSaver.SaveOptions(charset);
			LongValueSaver.save(longTextValue, customFileDialog.getSelectedFile(), options);
		} 
		catch (IOException e) {
			SybOptionPane.showMessageDialog(this, SybMessageFormat.format(
				_bundle.get("CANT_SAVE_TO_FILE"), 
				new Object[] { e.getLocalizedMessage() }), dialog.getTitle(),
				JOptionPane.ERROR_MESSAGE);
		}
		finally {
			setCursor(null);
			_saveButton.setEnabled(true);
		}
	}

	/**
	 * Set the truncated state to the given status.
	 */
	private void setTruncated(boolean truncated)
	{
		_truncated = truncated;
		_warningBox.setVisible(truncated);
		if (truncated) {
			_textInfo.setText(SybMessageFormat.format(_bundle.get("TRUNCATED_TEXT_LENGTH_INDICATOR"), 
				new Object[]{new Integer(MAX_LENGTH)}));
		} else {
			_textInfo.setText(" ");
		}
		// Editing is allowed only when the dialog permits it and the full value is present, so a
		// truncated prefix cannot overwrite the value.
		_textArea.setEditable(dialog.isEditable() && !truncated);
		
		validate();
	}

	/**
	 * Get the view name
	 */
	String getViewName()
	{
		return _bundle.getString("TEXT_TAB");
	}

	/**
	 * Hide the panel - save off any updates
	 */
	void hidePanel()
	{
		// Store the updated string into the value
		if (_modified) {
			String value = _textArea.getText();
			// The edited text is rebuilt into a value using the dialog's truncation length, then
			// stored back into the dialog.
			LongTextValue longTextValue = new LongTextValue(value, 
				dialog.getTextTruncationLength(), dialog.getTable(), true);
			dialog.setValue(longTextValue);
			// Cleared so that hiding the panel again without new edits does not store the value
			// twice.
			_modified = false;
		}
	}
	
	/**
	 * Update the panel with the most recent data
	 */
	protected void update()
	{
		// Get the current value
		LongValue longValue = dialog.getValue();

		// Is it a text value?
		if (!(longValue instanceof LongTextValue))
			throw new IllegalStateException("Value was not a LongTextValue");
		
		// Remove the document listener while updating the data
		_textArea.getDocument().removeDocumentListener(this);
		
		// Clear the text and disable it while the loading occurs
		_textArea.setText("");
		// Controls stay disabled until loadTextCallback runs, so copy and save cannot act on an
		// empty area.
		_textArea.setEnabled(false);
		_wordWrapCheckBox.setEnabled(false);
		_copyButton.setEnabled(false);
		_saveButton.setEnabled(false);
		_textInfo.setText(_bundle.getString("GENERAL_LOADING_MESSAGE"));
		_textScrollPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		// Create a new LongTextValueLoader to asynchronously load it
		_loader = new LongTextValueLoader((LongTextValue)longValue, 131072, new Runnable() {
			public void run()
			{
				loadTextCallback();
			}
		});
		_loader.execute();
	}
	
	/**
	 * Callback from LongTextValueLoader upon being loaded
	 */
	private void loadTextCallback()
	{
		// Null after destroy() or a finished load; a stale callback is dropped.
		if (_loader == null)
			return;

		_textScrollPane.setCursor(null);
		try {
			// Get the loaded value
			String text = _loader.get();

			// Standardize the line endings to \n
			text = text.replace("\r\n", "\n").replace("\r", "\n");
			
			try {
				// Inserted while the listener is detached, so the loaded text does not mark the
				// value as modified.
				_textArea.getDocument().insertString(0, text, null);
			} catch (BadLocationException e) {
				// Ignored
			}
			// Scrolls back to the top after insertion; skipped for empty text.
			if (!text.isEmpty())
				_textArea.setCaretPosition(0);
			setTruncated(_loader.wasLastValueTruncated());
			updateCharacterCount();

			_textArea.setEnabled(true);
			_wordWrapCheckBox.setEnabled(true);
			_copyButton.setEnabled(true);
			_saveButton.setEnabled(true);

			// Re-add the document listener
			_textArea.getDocument().addDocumentListener(this);
		}
		catch (InterruptedException ie) {
		}
		catch (ExecutionException ee) {
			SybOptionPane.showMessageDialog(dialog, SybMessageFormat.format(
				_bundle.get("CANT_CREATE_PREVIEW_FILE"), 
				new Object[] { ee.getLocalizedMessage() }), dialog.getTitle(),
				JOptionPane.ERROR_MESSAGE);
			// After a failed load the controls stay disabled and the listener is not re-added.
			setTruncated(false);
		}
		finally{
			// Always cleared, so only one load result is ever consumed.
			_loader = null;
		}
	}
	/*
	 * When the text panel gets selected, make sure the text area has the input focus.
	 */
	void showPanel()
	{
		super.showPanel();

		if (_textArea != null) {
			// _textArea is null after destroy().
			_textArea.requestFocusInWindow();
		}
	}
}
