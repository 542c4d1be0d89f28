/*
 * Shows a modal font picker and returns the chosen Font, or null when the user cancels. The static
 * create builds the dialog and blocks in setVisible until handleOK or handleCancel hides it, then
 * reads _selectedFont and tears the dialog down. The name, style and size lists are not focusable,
 * so the arrow and page keys are bound to the three text fields and routed through actionPerformed
 * into selectListItem. A list selection fills its text field in valueChanged, and createFont
 * rebuilds the preview and the result from the text fields.
 */
package com.sybase.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal font chooser dialog with font name, style and size lists
 * and a sample text preview.
 */
public class SybFontChooser extends JDialog implements ActionListener, ListSelectionListener
{
	/* UI components */
	private Font _selectedFont = null;
	/**
	 * Holds the family name that createFont passes to the Font constructor; it is filled from the
	 * list or typed in by the user.
	 */
	private JTextField _fontName = null;
	private JList<Object> _fontNameList = null;
	private JTextField _fontStyle = null;
	private JList<Object> _fontStyleList = null;
	private JTextField _fontSize = null;
	private JList<Object> _fontSizeList = null;
	private SybButton _ok = null;
	private SybButton _cancel = null;
	private JTextField _sampleText = null;
	
	/**
	 * Used as the owner of the invalid-size error message box.
	 */
	private Dialog _parent = null;
	
	private SybFontChooserResourcesBase _res = null;
	
	/**
	 * Action command strings given to registerKeyboardAction and matched again in actionPerformed,
	 * so each pair must stay equal.
	 */
	private static final String ESCAPE_KEY_COMMAND               = "EscapeKey";
	//
	private static final String FONT_LIST_UP_KEY_COMMAND         = "PrevFontName";
	private static final String FONT_LIST_DOWN_KEY_COMMAND       = "NextFontName";
	private static final String FONT_LIST_PAGE_UP_KEY_COMMAND    = "FontNamePageUp";
	private static final String FONT_LIST_PAGE_DOWN_KEY_COMMAND  = "FontNamePageDown";
	//
	private static final String FONT_STYLE_UP_KEY_COMMAND        = "PrevFontStyle";
	private static final String FONT_STYLE_DOWN_KEY_COMMAND      = "NextFontStyle";
	private static final String FONT_STYLE_PAGE_UP_KEY_COMMAND   = "FontStylePageUp";
	private static final String FONT_STYLE_PAGE_DOWN_KEY_COMMAND = "FontStylePageDown";
	//
	private static final String FONT_SIZE_UP_KEY_COMMAND        = "PrevFontSize";
	private static final String FONT_SIZE_DOWN_KEY_COMMAND      = "NextFontSize";
	private static final String FONT_SIZE_PAGE_UP_KEY_COMMAND   = "FontSizePageUp";
	private static final String FONT_SIZE_PAGE_DOWN_KEY_COMMAND = "FontSizePageDown";


/**
 * Shows the chooser without restricting the list to fixed-width fonts.
 */
	public static Font create(Dialog parent, Font currentFont) {
		// Delegates with fixedWidth false, so every available family is listed.
		return create(parent, currentFont, false);
}
public static Font create(Dialog parent, Font currentFont, boolean fixedWidth) {
		SybFontChooser fc = new SybFontChooser(parent, currentFont,  fixedWidth);
		// Blocks here because the dialog is document-modal; control returns once handleOK,
		// handleCancel or closing the window hides it. Closing through the title bar leaves
		// _selectedFont at its initial null.
		fc.setVisible(true);
		Font selectedFont = fc._selectedFont;
		// The result is read into a local before destroy so the teardown cannot affect what is
		// returned.
		fc.destroy();
		fc = null;
		return selectedFont;
}	

private SybFontChooser(Dialog parent, Font currentFont, boolean fixedWidth)
	{
		// Document modality blocks input to the parent's window tree while the chooser is open.
		super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
		
		this._parent = parent;
		_res = SybFontChooserResourcesBase.getBundle();
		setTitle(SybFontChooserResourcesBase.getBundle().get(SybFontChooserResourcesBase.FONT_CHOOSER_CAPTION));
		// createUI must run before pack so that pack sizes the finished component tree;
		// setLocationRelativeTo comes after pack so it can centre the final size.
		createUI(currentFont, fixedWidth);
		pack();
		setResizable(false);
		setLocationRelativeTo(parent);
	}
	
	/**
	 * Detaches this dialog as listener from both buttons and nulls them, then hands the whole
	 * component tree to DialogUtils.removeComponents.
	 */
	private void destroy() {
		if (_ok != null) {
			_ok.removeActionListener(this);
			_ok = null;
		}
		if (_cancel != null) {
			_cancel.removeActionListener(this);
			_cancel = null;
		}
		DialogUtils.removeComponents(this);		
	}
	
	/**
	 * Lays out four columns in row 0 of a GridBagLayout (name, style, size, buttons) and the
	 * sample panel across the first three columns of row 1. One GridBagConstraints object is
	 * reused, so every field set for one cell carries over to later cells unless it is reset. Each
	 * text field's maximum height is capped at its preferred height so the vertical BoxLayout
	 * gives spare height to the list scroll panes instead.
	 */
	private void createUI(Font currentFont, boolean fixedWidthOnly)
	{
		JPanel top = new JPanel();
		top.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		top.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTH;
		c.fill = GridBagConstraints.VERTICAL;
		
		// Font name/list container
		JPanel fontName = new JPanel();
		fontName.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		fontName.setLayout(new BoxLayout(fontName, BoxLayout.Y_AXIS));

		// labeled textfield
		SybLabel lbl = new SybLabel(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_FONT));
		fontName.add(lbl);
		_fontName = new JTextField(20);
		_fontName.setAlignmentX(Component.LEFT_ALIGNMENT);
		Dimension dim = _fontName.getPreferredSize();
		Dimension max = _fontName.getMaximumSize();
		max.height = dim.height;
		_fontName.setMaximumSize(max);
		fontName.add(_fontName);
		lbl.setLabelFor(_fontName);
		
		// font families list
		_fontNameList = new JList<>(getFontNameList(fixedWidthOnly));
		_fontNameList.setFocusable(false);
		_fontNameList.addListSelectionListener(this);
		JScrollPane scroll = new JScrollPane(_fontNameList);
		scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
		fontName.add(scroll);
		
		c.gridx = 0;
		c.gridy = 0;
		top.add(fontName, c);
		
		// Style name/list container
		JPanel fontStyle = new JPanel();
		fontStyle.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		fontStyle.setLayout(new BoxLayout(fontStyle, BoxLayout.Y_AXIS));

		// labeled style textfield
		lbl = new SybLabel(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_FONT_STYLE));
		fontStyle.add(lbl);
		_fontStyle =  new JTextField(15);
		_fontStyle.setAlignmentX(Component.LEFT_ALIGNMENT);
		dim = _fontStyle.getPreferredSize();
		max = _fontStyle.getMaximumSize();
		max.height = dim.height;
		_fontStyle.setMaximumSize(max);
		fontStyle.add(_fontStyle);
		lbl.setLabelFor(_fontStyle);

		// style name list
		_fontStyleList = new JList<>(new StyleListModel());
		_fontStyleList.setFocusable(false);
		_fontStyleList.addListSelectionListener(this);
		scroll = new JScrollPane(_fontStyleList);
		scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
		fontStyle.add(scroll);

		c.gridx = 1;
		c.gridy = 0;
		// Only the style column stretches horizontally; weightx is reset to 0 for the size column
		// and stays 0 for the buttons and the sample.
		c.weightx = 1.0;
		top.add(fontStyle, c);
		
		// Font size container
		JPanel fontSize = new JPanel();
		fontSize.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10));
		fontSize.setLayout(new BoxLayout(fontSize, BoxLayout.Y_AXIS));

		// labeled size textfield
		lbl = new SybLabel(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_FONT_SIZE));
		fontSize.add(lbl);
		_fontSize = new JTextField(6);
		_fontSize.setAlignmentX(Component.LEFT_ALIGNMENT);
		dim = _fontSize.getPreferredSize();
		max = _fontSize.getMaximumSize();
		max.height = dim.height;
		_fontSize.setMaximumSize(max);
		fontSize.add(_fontSize);
		lbl.setLabelFor(_fontSize);
		
		// font size names list
		String[] sizes = {"8", "9", "10", "11", "12", "14", "16", "18", "20",
			"22", "24", "26", "28", "36", "48", "72"};
		_fontSizeList = new JList<>(sizes);
		_fontSizeList.setFocusable(false);
		_fontSizeList.addListSelectionListener(this);
		scroll = new JScrollPane(_fontSizeList);
		scroll.setAlignmentX(Component.LEFT_ALIGNMENT);
		fontSize.add(scroll);

		c.gridx = 2;
		c.weightx = 0.0;
		c.gridy = 0;
		top.add(fontSize, c);
		
		// Buttons
		JPanel buttons = new JPanel();
		buttons.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));

		buttons.add(Box.createVerticalStrut(lbl.getHeight()+4));
		
		// OK button
		_ok = new SybButton(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_OK));
		_ok.addActionListener(this);
		buttons.add(_ok);

		// Cancel button
		buttons.add(Box.createVerticalStrut(4));
		_cancel = new SybButton(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_CANCEL));
		_cancel.addActionListener(this);
		buttons.add(_cancel);
		
		DialogUtils.makeComponentsSameWidth(_ok, _cancel);
		
		buttons.add(Box.createVerticalGlue());

		c.gridx = 3;
		c.gridy = 0;
		top.add(buttons, c);
		
		// Sample text
		JPanel sample = new JPanel();
		sample.setLayout(new BoxLayout(sample, BoxLayout.Y_AXIS));
		sample.setBorder(
			BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_SAMPLE)),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		_sampleText = new JTextField("AaBbYyZz", 8);
		_sampleText.setEditable(false);
		_sampleText.setFocusable(false);
		sample.add(_sampleText);
		
		c.gridx = 0;
		c.gridy = 1;
		// gridwidth is set last, so only the sample cell spans the name, style and size columns.
		c.gridwidth = 3;
		top.add(sample, c);

		// Set the current font
		if (null != currentFont)
		{
			String family = currentFont.getFamily();
			// Selecting a list value fires valueChanged, which copies it into the text field and
			// refreshes the sample. If the family is absent from the list, for example because the
			// fixed-width filter dropped it, nothing is selected and the name field stays empty.
			_fontNameList.setSelectedValue(family, true);
			// Inverse of the scaling in createFont, rounded to nearest: a size of 16 gives
			// (48+2)/4 = 12 and shows "12". A size of 17 gives 13, which is not in the list, so
			// the text field is set directly on the next lines.
			int size = (currentFont.getSize() * 3 + 2) / 4;
			_fontSizeList.setSelectedValue(Integer.toString(size), true);
			_fontSize.setText(Integer.toString(size));
			int style = currentFont.getStyle();
			// Unknown style values fall back to the Regular entry through getIndexOfStyle.
			int styleIndex = ((StyleListModel)(_fontStyleList.getModel())).getIndexOfStyle(style);
			_fontStyleList.setSelectedIndex(styleIndex);
			_fontStyleList.ensureIndexIsVisible(styleIndex);
		}
		// Ensure the sample text area has room
		dim = _sampleText.getPreferredSize();
		Dimension min = _sampleText.getMinimumSize();
		// Makes the preview 1.5 times its preferred height, rounded: a height of 20 becomes
		// (60+1)/2 = 30. Minimum and preferred are both set so the layout cannot shrink it.
		dim.height = (dim.height * 3 + 1) / 2;
		min.height = dim.height;
		_sampleText.setMinimumSize(min);
		_sampleText.setPreferredSize(dim);
		// Called explicitly because, with no current font, no list selection fired; createFont
		// then returns null and the preview keeps its default font.
		refreshSample();
		// layout all will be done by the caller, calling pack()
		registerSpecialKeys();
		// Enter anywhere in the dialog triggers OK through the default button.
		getRootPane().setDefaultButton(_ok);
		getContentPane().add(top);
	}
	
	/**
	 * Escape is bound on the root pane for any focused descendant, so it cancels from anywhere in
	 * the dialog. The arrow and page keys are bound per text field with WHEN_FOCUSED, since the
	 * lists themselves never take focus.
	 */
	private void registerSpecialKeys() {			
		KeyStroke ks;
		ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		getRootPane().registerKeyboardAction(this, ESCAPE_KEY_COMMAND, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		registerActionListener(_fontName, FONT_LIST_UP_KEY_COMMAND, KeyEvent.VK_UP);                
		registerActionListener(_fontName, FONT_LIST_PAGE_UP_KEY_COMMAND, KeyEvent.VK_PAGE_UP);      
		registerActionListener(_fontName, FONT_LIST_DOWN_KEY_COMMAND, KeyEvent.VK_DOWN);             
		registerActionListener(_fontName, FONT_LIST_PAGE_DOWN_KEY_COMMAND, KeyEvent.VK_PAGE_DOWN);   
		//
		registerActionListener(_fontStyle, FONT_STYLE_UP_KEY_COMMAND, KeyEvent.VK_UP);               
		registerActionListener(_fontStyle, FONT_STYLE_PAGE_UP_KEY_COMMAND, KeyEvent.VK_PAGE_UP);     
		registerActionListener(_fontStyle, FONT_STYLE_DOWN_KEY_COMMAND, KeyEvent.VK_DOWN);            
		registerActionListener(_fontStyle, FONT_STYLE_PAGE_DOWN_KEY_COMMAND, KeyEvent.VK_PAGE_DOWN);  
		//
		registerActionListener(_fontSize, FONT_SIZE_UP_KEY_COMMAND, KeyEvent.VK_UP);                
		registerActionListener(_fontSize, FONT_SIZE_PAGE_UP_KEY_COMMAND, KeyEvent.VK_PAGE_UP);      
		registerActionListener(_fontSize, FONT_SIZE_DOWN_KEY_COMMAND, KeyEvent.VK_DOWN);             
		registerActionListener(_fontSize, FONT_SIZE_PAGE_DOWN_KEY_COMMAND, KeyEvent.VK_PAGE_DOWN);   
	}
	
	private void registerActionListener(JComponent component, String command, int keyCode) {
		KeyStroke ks = KeyStroke.getKeyStroke(keyCode, 0, false);
		component.registerKeyboardAction(this, command, ks, JComponent.WHEN_FOCUSED);
	}
	
	/**
	 * Get a list of valid font names on this machine
	 * Used internally to populate the "font names" list
	 *
	 * @return A Vector containing all font names on this machine
	 */
	Vector<String> getFontNameList(boolean fixedWidthOnly)
	{	    	
		String[] familyNames = null;
		
		familyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		
		Vector<String> returnedFonts = new Vector<>(familyNames.length);
		
		if (fixedWidthOnly) {
			// Add a temporary pane to the frame to get its graphics from...
			JEditorPane pane = new JEditorPane();
			JFrame   frame = new JFrame();
			frame.getContentPane().add(pane);
			frame.pack();  //creates a context for the graphics object
			// The graphics object comes from a packed, never-shown frame and is used only to
			// obtain FontMetrics for each family.
			Graphics2D g = (Graphics2D) pane.getGraphics();
			TreeSet<String> fontSet = new TreeSet<String>();
			for (int i=0; i<familyNames.length; i++) {
				Font font = new Font(familyNames[i], Font.PLAIN, 20);
				if (font.canDisplay('S')) {
					FontMetrics fm = g.getFontMetrics(font);
					if (fm.charWidth('l') == fm.charWidth('W'))
						fontSet.add(font.getFamily());
				}
			}
		    returnedFonts.addAll(fontSet); // sorts them	
		}
		else {
			for (int i=0; i<familyNames.length; i++) {
				returnedFonts.add(familyNames[i]);
			}
		}
		
		return returnedFonts;
	}
	
	/**
	 * Handle actions performed in the UI
	 *
	 * @param evt Action event that occured
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();
		
		if (source == _ok)
			handleOK();
		else if (source == _cancel)
			handleCancel();
		else  {
			String command = evt.getActionCommand();
			if (null != command)  {
				// handle command (some text keys are associated)
				if (ESCAPE_KEY_COMMAND.equals(command))
					handleCancel();
				//
				else if (FONT_LIST_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontNameList, -1);
				else if (FONT_LIST_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontNameList,  1);
				else if (FONT_LIST_PAGE_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontNameList, -_fontNameList.getVisibleRowCount());
				else if (FONT_LIST_PAGE_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontNameList,  _fontNameList.getVisibleRowCount());
				//
				else if (FONT_STYLE_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontStyleList, -1);
				else if (FONT_STYLE_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontStyleList,  1);
				else if (FONT_STYLE_PAGE_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontStyleList, -_fontStyleList.getVisibleRowCount());
				else if (FONT_STYLE_PAGE_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontStyleList,  _fontStyleList.getVisibleRowCount());
				//
				else if (FONT_SIZE_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontSizeList, -1);
				else if (FONT_SIZE_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontSizeList,  1);
				else if (FONT_SIZE_PAGE_UP_KEY_COMMAND.equals(command))
					selectListItem(_fontSizeList, -_fontSizeList.getVisibleRowCount());
				else if (FONT_SIZE_PAGE_DOWN_KEY_COMMAND.equals(command))
					selectListItem(_fontSizeList,  _fontSizeList.getVisibleRowCount());
			}
		}		
	}
	
	/**
	 * move the selection of a list "steps" entries UP (<0) or DOWN (>0)
	 */
	private void selectListItem(JList<Object> list, int steps) {
		int index = list.getSelectedIndex();
		int newIndex;
		if (index == -1)  {
			// nothing selected yet, so select first
			newIndex = 0;
		}
		else  {
			newIndex = index + steps;
			if (newIndex < 0)
				newIndex = 0;
			int maxIndex = list.getModel().getSize() - 1;
			if (newIndex > maxIndex )
				newIndex = maxIndex;
		}
		if (index != newIndex)  {
			// only select a new value if the new value would be different
			list.ensureIndexIsVisible(newIndex);
			// Scrolling happens before selecting so the row is visible when valueChanged runs.
			list.setSelectedIndex(newIndex);
		}
	}

	/**
	 * For list selections, update text fields and sample text
	 */
	public void valueChanged(ListSelectionEvent evt)
	{
		// Skips the intermediate events of a mouse drag so the text field and preview update once,
		// on the final selection.
		if (evt.getValueIsAdjusting() == true)
			return;
		JList<?> list = null;
		JTextField txt = null;
		if (evt.getSource() == _fontNameList) {
			list = _fontNameList;
			txt = _fontName;
		}
		else if (evt.getSource() == _fontStyleList) {
			list = _fontStyleList;
			txt = _fontStyle;
		}
		else if (evt.getSource() == _fontSizeList) {
			list = _fontSizeList;
			txt = _fontSize;
		}
		else
			return;
		
		// Update text field from list
		Object value = list.getSelectedValue();
		if (value != null)
		{
			txt.setText(value.toString());
			refreshSample();
			// Returns focus to the matching text field so its WHEN_FOCUSED key bindings apply to
			// the next key press.
			txt.requestFocusInWindow();
		}
	}

	/**
	 * Updates sample text based on the currently selected font name, font
	 * style, and font size
	 */
	private void refreshSample()
	{
		// Passing false keeps the preview silent while the user types; a size below 1 is only
		// reported when OK is pressed.
		Font font = createFont(false);
		if (font != null)
			_sampleText.setFont(font);
	}
	
	/**
	 * Create a Font instance from selected font name, font style, and font size
	 * @param showErrorDialog An error dialog is displayed if true, silently fails otherwise
	 * @return A new Font object with current selections if successful, null otherwise
	 */
	private Font createFont(boolean showErrorDialog)
	{
		Font font = null;
		int fontSize = 0;
		int fontStyle = Font.PLAIN;
		
		String fontName = _fontName.getText();
		if ((fontName != null)  &&  (fontName.length() != 0))
		{
			try
			{
				fontSize = Integer.decode(_fontSize.getText()).intValue();
				if (showErrorDialog && fontSize < 1)  {
					JOptionPane.showMessageDialog(_parent,   // frame
							_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_ERROR_INVALID_FONT_SIZE), // message
							_res.get(SybFontChooserResourcesBase.FONT_CHOOSER_ERROR_CAPTION), //title
							JOptionPane.ERROR_MESSAGE);  //messageType
					return null;
				}
			}
			catch (NumberFormatException nfex)
			{
				fontSize = 10;
			}
			
			fontSize = (fontSize * 4) / 3;
			
			int styleIndex = _fontStyleList.getSelectedIndex();
			
			if (styleIndex != -1)
				fontStyle = ((StyleListModel)_fontStyleList.getModel()).getStyleAt(styleIndex);

			font = new Font(fontName, fontStyle, fontSize);
		}
		
		return font;
	}
	
	/**
	 * OK button handler
	 */
	private void handleOK()
	{
		Font font = createFont(true);
		// On a null font the dialog stays open so the user can correct the entry.
		if (null != font)   // if font is null an error message was already issued
		{
			_selectedFont = font;
			this.setVisible(false);
		}
	}
	
	/**
	 * Cancel button handler
	 */
	private void handleCancel()
	{
		// Clearing the field makes create return null even if an earlier OK attempt had set it.
		_selectedFont = null;
		this.setVisible(false);
	}
	
	/**
	 * List model for the font styles list.
	 * Provides customized strings for style names and
	 * maps them to Font constant values
	 */
	static class StyleListModel extends AbstractListModel<Object>
	{
		/**
		 * Localised names, index-aligned with _styles.
		 */
		private String[] _displayNames;
		private Integer[] _styles;
		
		StyleListModel()
		{
			SybFontChooserResourcesBase r = SybFontChooserResourcesBase.getBundle();
			_displayNames = new String[] {r.get(SybFontChooserResourcesBase.FONT_CHOOSER_REGULAR),
							r.get(SybFontChooserResourcesBase.FONT_CHOOSER_ITALIC),
							r.get(SybFontChooserResourcesBase.FONT_CHOOSER_BOLD),
							r.get(SybFontChooserResourcesBase.FONT_CHOOSER_BOLD_ITALIC)};
			// Order must match _displayNames: Regular, Italic, Bold, Bold Italic.
			_styles = new Integer[] {Font.PLAIN, Font.ITALIC, Font.BOLD, Font.BOLD | Font.ITALIC};
		}
		
		public Object getElementAt(int index)
		{
			return _displayNames[index];
		}
		
		public int getSize()
		{
			return _displayNames.length;
		}
		
		/**
		 * Gets Font style constant for entry at specified index
		 */
		int getStyleAt(int index)
		{
			return _styles[index].intValue();
		}
		
		/**
		 * Gets index of specified Font style
		 * Returns PLAIN style index if index can't be found
		 */
		int getIndexOfStyle(int style)
		{
			// Returns the first index whose style equals the argument. If none matches, it returns
			// the index of PLAIN: for an unknown value the loop runs to the end and records PLAIN
			// at index 0, so the result is 0.
			int index = -1;
			int plainIndex = -1;
			
			for (int i = 0; i < _styles.length; i++)
			{
				if (_styles[i].intValue() == style)
				{
					index = i;
					break;
				}
				else if (_styles[i].intValue() == Font.PLAIN)
				{
					plainIndex = i;
				}
			}
			
			if (index == -1)
				index = plainIndex;
			
			return index;
		}
	}
}
