/*
 * A Swing settings page for a syntax-highlighting editor. It edits per-category foreground and
 * background colours and font style, plus the editor-wide font family, font size and caret colour,
 * and shows the result in a sample editor. The constructor builds the controls and fills the font
 * list through a SwingWorker, and initialize() loads the current settings into them. Choosing a
 * category in the list makes valueChanged copy that category's stored values from
 * SCEditorProperties into the shared colour and style combos. Each later change is written
 * straight back to SCEditorProperties by itemStateChanged, which reads the selected category to
 * decide which property to set. Reset All restores the defaults and re-selects the category so the
 * controls reload.
 */
package com.sybase.central.editor;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SwingWorker;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself as the listener for every control it owns, so each handler decides what
 * happened by comparing the event source with its fields. The foreground, background and style
 * combos are shared by all categories; the list selection decides which properties they stand for.
 */
class FormatCustomizationPage extends JPanel
		implements ItemListener, ListSelectionListener, ActionListener,
		CustomizationPage {

	/**
	 * Builds a three-part grid: category list and colour controls on the left spanning two rows,
	 * font controls at top right, sample text below them, and Reset All under the sample.
	 * Components are added first and their GridBagConstraints are attached at the end, because
	 * GridBagLayout looks constraints up by component when it lays out.
	 */
	FormatCustomizationPage() {
		GridBagLayout layout = null;
		GridBagLayout panelLayout = null;
		JLabel categoryLabel = null;
		JScrollPane sp = null;

		// Add top-level panel
		layout = new GridBagLayout();
		this.setLayout(layout);

		// Holder for color panels
		panelLayout = new GridBagLayout();
		GridBagLayout panelLayout2 = new GridBagLayout();
		JPanel colorPanel = new JPanel();
		colorPanel.setLayout(panelLayout);

		JPanel panelHolder = new JPanel();
		panelHolder.setLayout(panelLayout2);

		this.add(panelHolder);
		panelHolder.add(colorPanel);

		sp = new JScrollPane();
		panelHolder.add(sp);

		categoryLabel = new SybLabel();
		panelHolder.add(categoryLabel);
		_category = new JList<String>();

		categoryLabel.setLabelFor(_category);
		categoryLabel.setText(ResourceManager.getI18NMessage("Language Element"));

		sp.getViewport().add(_category);

		_resetAllButton = new SybButton();
		this.add(_resetAllButton);
		_resetAllButton.setText(ResourceManager.getI18NMessage("Reset All"));
		_resetAllButton.setToolTipText(ResourceManager.getI18NMessage("ResetAllTip"));
		_resetAllButton.addActionListener(this);

		_textForegroundLabel = new SybLabel();
		colorPanel.add(_textForegroundLabel);
		_textBackgroundLabel = new SybLabel();
		colorPanel.add(_textBackgroundLabel);
		_textStyleLabel = new SybLabel();
		colorPanel.add(_textStyleLabel);

		_textForeground = new ColorChoiceComboBox();
		colorPanel.add(_textForeground);
		_textBackground = new ColorChoiceComboBox();
		colorPanel.add(_textBackground);
		_textStyle = new JComboBox<String>();
		colorPanel.add(_textStyle);

		panelHolder.add(colorPanel);

		// Font panel
		GridBagLayout panelLayoutFont = new GridBagLayout();
		JPanel fontPanel = new JPanel();
		fontPanel.setLayout(panelLayoutFont);
		this.add(fontPanel);
		_textFontLabel = new SybLabel();
		fontPanel.add(_textFontLabel);
		_fontSizeLablel = new SybLabel();
		fontPanel.add(_fontSizeLablel);
		_caretColorLabel = new SybLabel();
		fontPanel.add(_caretColorLabel);

		_textFont = new JComboBox<String>();
		fontPanel.add(_textFont);

		// Font size choices, with the current size inserted in order
		int labelValues[] = { 8, 10, 12, 14, 16, 18, 20, 22, 24 };
		int fontSize = SCEditorProperties.getFontSize();
		// Capacity is one more than the fixed sizes, leaving room for the current size if it is
		// not one of them.
		Vector<String> labels = new Vector<String>(labelValues.length + 1);

		int index = 0;
		// Copies the fixed sizes in order until it reaches the current size. With a current size
		// of 11 this adds 8 and 10, then 11 before 12, and breaks with index 2. With a size of 12
		// it stops on equality at index 2 without adding anything, so the second loop adds 12 only
		// once.
		while (index < labelValues.length && fontSize != labelValues[index]) {
			if (fontSize < labelValues[index]) {
				labels.add(Integer.toString(fontSize));			
				break;
			} else {
				labels.add(Integer.toString(labelValues[index]));
				index++;
			}
		}

		// Appends the remaining fixed sizes from where the first loop stopped. A current size
		// above 24 leaves index at 9, so only the nine fixed sizes are listed.
		while (index < labelValues.length)
			labels.add(Integer.toString(labelValues[index++]));

		_fontSize = new JComboBox<String>(labels);

		_fontSize.addItemListener(this);
		// Editable so any size can be typed. itemStateChanged, fontChanged, initialize and
		// actionPerformed all cast the editor component to IntegerTextField, so the editor set
		// here must keep supplying one.
		_fontSize.setEditable(true);
		_fontSize.setEditor(new IntegerComboBoxEditor());
		fontPanel.add(_fontSize);

		_fontSizeLablel.setText(ResourceManager.getI18NMessage("Font size"));
		// Attaches the label to the editor's text field rather than the combo itself, since that
		// field is what takes the typed value.
		_fontSizeLablel.setLabelFor(_fontSize.getEditor().getEditorComponent());

		_caretColor = new ColorChoiceComboBox();
		fontPanel.add(_caretColor);

		// Placed in grid column 3 with weightx 1, this label takes the spare width so the font
		// controls stay packed to the left.
		final JLabel glue = new JLabel(" ");
		fontPanel.add(glue);

		// Sample text panel
		JPanel samplePanel = new JPanel();
		samplePanel.setLayout(new BorderLayout());
		this.add(samplePanel);

		_sampleText = new SCEditor();
		// The sample uses the "Wsql" editor type and no popup menu. It is disabled further down,
		// so it only displays the current styles.
		_sampleText.setEditorType("Wsql");
		_sampleText.setPopupMenuEnabled(false);

		JScrollPane sampleScrollPane = new JScrollPane();
		samplePanel.add(sampleScrollPane, BorderLayout.CENTER);
		sampleScrollPane.setViewportView(_sampleText);

		// Set scroll bar policies
		if (Platform.isMacOS()) {
			sampleScrollPane.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			sampleScrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		} else {
			sampleScrollPane.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

			sampleScrollPane.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}

		panelHolder.setBorder(BorderFactory.createTitledBorder(""));

		// Set scroll bar policies
		if (Platform.isMacOS()) {
			sp.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

			sp.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

		} else {
			sp.setVerticalScrollBarPolicy(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

			sp.setHorizontalScrollBarPolicy(
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}

		_category.addListSelectionListener(this);

		// The localized category names are kept in fields because itemStateChanged and
		// valueChanged identify the selected category by comparing against these exact strings.
		_textSelection = ResourceManager.getI18NMessage("Text Selection");
		_text = ResourceManager.getI18NMessage("Text");
		_keywords = ResourceManager.getI18NMessage("Keywords");
		_comment = ResourceManager.getI18NMessage("Comment");
		_number = ResourceManager.getI18NMessage("Number");
		_string = ResourceManager.getI18NMessage("String");
		_openString = ResourceManager.getI18NMessage("Open String");
		_operators = ResourceManager.getI18NMessage("Operators");
		_punctuation = ResourceManager.getI18NMessage("Punctuation");
		_breakPointMargin = ResourceManager.getI18NMessage("Break Point Margin");

		// Order matters: Text is index 0 and Keywords is index 2, the indices initialize and
		// actionPerformed use to force a selection change.
		String sCategory[] = { _text, _textSelection, _keywords, _comment,
										_number, _string, _openString, _operators,
										_punctuation, _breakPointMargin
									 };

		_category.setListData(sCategory);
		_category.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		_textForegroundLabel.setText(ResourceManager.getI18NMessage("Foreground"));
		_textForegroundLabel.setLabelFor(_textForeground);
		_textBackgroundLabel.setText(ResourceManager.getI18NMessage("Background"));
		_textBackgroundLabel.setLabelFor(_textBackground);
		_textStyleLabel.setText(ResourceManager.getI18NMessage("Style"));
		_textStyleLabel.setLabelFor(_textStyle);

		// Listeners are attached before the style items are added. Adding the first item to an
		// empty JComboBox selects it and fires an item event while no category is selected yet,
		// which itemStateChanged handles through its null category check.
		_textForeground.addItemListener(this);
		_textBackground.addItemListener(this);
		_textStyle.addItemListener(this);

		_plain = ResourceManager.getI18NMessage("Plain");
		_italic = ResourceManager.getI18NMessage("Italic");
		_bold = ResourceManager.getI18NMessage("Bold");
		_boldItalic = ResourceManager.getI18NMessage("Italic+Bold");

		_textStyle.addItem(_plain);
		_textStyle.addItem(_italic);
		_textStyle.addItem(_bold);
		_textStyle.addItem(_boldItalic);

		_textFontLabel.setText(ResourceManager.getI18NMessage("Font"));
		_textFontLabel.setLabelFor(_textFont);
		// Stays disabled until the worker below has filled the list of font names.
		_textFont.setEnabled(false);

		// construct gathers the sorted font names and finished adds them to the combo. The item
		// listener is attached only after the list is filled and the saved font is selected, so
		// loading never writes a font back to SCEditorProperties.
		final SwingWorker worker = new SwingWorker() {
			Iterator iterator = null;

			public Object construct() {
				this.iterator = getFontNames();
				return this.iterator;
			}

			public void finished() {
				do {
					_textFont.addItem( (String) this.iterator.next());
				} while (this.iterator.hasNext());

				_textFont.setEnabled(true);
				_textFont.setSelectedItem(SCEditorProperties.getFont());
				_textFont.addItemListener(FormatCustomizationPage.this);
			}
		};
		worker.start();

		_caretColorLabel.setText(ResourceManager.getI18NMessage("Caret color"));
		_caretColorLabel.setLabelFor(_caretColor);
		_caretColor.addItemListener(this);

		samplePanel.setBorder(BorderFactory.createCompoundBorder(
													BorderFactory.createTitledBorder(
															ResourceManager.getI18NMessage("HighlightSample")),
												 BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		String text = ResourceManager.getI18NMessage("FormatCodeSample");
		_sampleText.setText(text);
		_sampleText.setToolTipText(
				ResourceManager.getI18NMessage("Sample text"));
		// Disabled so the sample cannot be edited; it only reflects style changes made through
		// setEditorStyles.
		_sampleText.setEnabled(false);

		// One constraints object is reused, so each later component inherits any field not reset.
		// The Reset All button keeps gridx 1 and gridwidth 1 from the sample panel's settings and
		// lands in row 2 at the south-east corner.
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1.0D;
		layout.setConstraints(fontPanel, c);

		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 2;
		c.weightx = 0;
		// The left column gets no horizontal weight but full vertical weight, so extra width goes
		// to the font and sample column on the right.
		c.weighty = 1.0D;
		c.insets = new Insets(0, 0, 0, 10);
		layout.setConstraints(panelHolder, c);

		c.anchor = GridBagConstraints.NORTHEAST;
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 1;
		c.gridy = 1;
		c.gridheight = 1;
		c.weightx = 1.0D;
		c.weighty = 1.0D;
		c.gridwidth = 1;
		c.insets = new Insets(0, 0, 0, 0);
		layout.setConstraints(samplePanel, c);

		c.fill = GridBagConstraints.NONE;
		c.gridheight = 1;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.SOUTHEAST;
		c.gridy = 2;
		c.insets = _insets5555;
		layout.setConstraints(_resetAllButton, c);

		// Labels go in column 0 and their controls in column 1, one row each for font, size and
		// caret colour; weightx stays 0 until the glue label.
		GridBagConstraints cFont = new GridBagConstraints();
		cFont.anchor = GridBagConstraints.WEST;
		cFont.fill = GridBagConstraints.HORIZONTAL;
		cFont.insets = _insets5555;
		cFont.gridx = 0;
		cFont.gridy = 0;
		panelLayoutFont.setConstraints(_textFontLabel, cFont);

		cFont.gridy = 1;
		panelLayoutFont.setConstraints(_fontSizeLablel, cFont);

		cFont.gridy = 2;
		panelLayoutFont.setConstraints(_caretColorLabel, cFont);

		cFont.gridx = 1;
		cFont.gridy = 0;
		panelLayoutFont.setConstraints(_textFont, cFont);

		cFont.gridy = 1;
		panelLayoutFont.setConstraints(_fontSize, cFont);

		cFont.gridy = 2;
		panelLayoutFont.setConstraints(_caretColor, cFont);

		cFont.gridx = 3;
		cFont.weightx = 1.0D;
		panelLayoutFont.setConstraints(glue, cFont);

		// Colour labels in column 0 and their combos in column 1. Only the combos get weightx 1,
		// so they widen while the labels keep their natural width.
		GridBagConstraints c1 = new GridBagConstraints();
		c1.anchor = GridBagConstraints.WEST;
		c1.fill = GridBagConstraints.HORIZONTAL;
		c1.insets = _insets2525;

		c1.gridx = 0;
		c1.gridy = 0;
		panelLayout.setConstraints(_textForegroundLabel, c1);
		c1.gridy = 1;
		panelLayout.setConstraints(_textBackgroundLabel, c1);
		c1.gridy = 2;
		panelLayout.setConstraints(_textStyleLabel, c1);

		c1.gridx = 1;
		c1.gridy = 0;
		c1.weightx = 1.0D;
		panelLayout.setConstraints(_textForeground, c1);
		c1.gridy = 1;
		panelLayout.setConstraints(_textBackground, c1);
		c1.gridy = 2;
		panelLayout.setConstraints(_textStyle, c1);

		// Inside the left panel: the category caption on row 0, the list's scroll pane on row 1
		// taking all spare height, and the colour panel on row 2 stretched across.
		GridBagConstraints c2 = new GridBagConstraints();
		c2.anchor = GridBagConstraints.FIRST_LINE_START;
		c2.fill = GridBagConstraints.NONE;
		c2.gridx = 0;
		c2.gridy = 0;
		c2.insets = _insets2525;
		c2.weightx = 0;
		c2.weighty = 0;
		panelLayout2.setConstraints(categoryLabel, c2);

		c2.anchor = GridBagConstraints.NORTHWEST;
		c2.fill = GridBagConstraints.BOTH;
		c2.gridx = 0;
		c2.gridy = 1;
		c2.weightx = 1.0D;
		c2.weighty = 1.0D;
		panelLayout2.setConstraints(sp, c2);

		c2.fill = GridBagConstraints.HORIZONTAL;
		c2.weightx = 1.0D;
		c2.weighty = 0;
		c2.gridx = 0;
		c2.gridy = 2;
		panelLayout2.setConstraints(colorPanel, c2);
	}

	/**
	 * Loads the stored size into the size editor, refreshes the sample, then sets the caret
	 * colour, using a localized title as the second argument to setColor.
	 */
	public void initialize() {
		int fontSize = SCEditorProperties.getFontSize();
		((IntegerTextField)_fontSize.getEditor().getEditorComponent()).setValue(fontSize);
		fontChanged();

		Color color = SCEditorProperties.getCaretColor();

		_caretColor.setColor(color,
				ResourceManager.getI18NMessage("Caret Color Title"), null);

		// A list only reports a selection when it changes, so Keywords is selected first;
		// switching back to Text then always runs valueChanged and loads Text's colours and style,
		// even if Text was already selected.
		_category.setSelectedIndex(2);
		_category.setSelectedIndex(0);

		// Scrolls the list back to its top row.
		_category.scrollRectToVisible(new Rectangle(0, 0, 0, 0));

	}


	/**
	 * Every change is stored in SCEditorProperties as soon as it is made, so nothing is left to
	 * check here.
	 */
	public boolean validateChanges() {
		// Nothing to be done here.
		return true;
	}

	public String getTitle() {
		return ResourceManager.getI18NMessage("Format");
	}

	/**
	 * Removes each listener registered by the constructor and by the font loader's finished step,
	 * eight in all.
	 */
	public void destroy() {
		_resetAllButton.removeActionListener(this);
		_category.removeListSelectionListener(this);
		_textForeground.removeItemListener(this);
		_textBackground.removeItemListener(this);
		_textFont.removeItemListener(this);
		_textStyle.removeItemListener(this);
		_fontSize.removeItemListener(this);
		_caretColor.removeItemListener(this);
	}

	/**
	 * The help manager is static, so it is created lazily on first use and then shared by every
	 * instance of this page.
	 */
	public void showHelp() {
		if (_saHelpManager == null)
			_saHelpManager = new SAHelpManager();

		_saHelpManager.showHelpIndex("HELP_SCEDITOR_FORMAT_CUSTOMIZATION",
				SwingUtilities.windowForComponent(this));
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * For a JComboBox a new selection fires a DESELECTED event and then a SELECTED event, and this
	 * handler ignores the event state. Both calls therefore read the combo's current value and
	 * store the same setting. Programmatic selections made in valueChanged also arrive here and
	 * write back the value just loaded for that category.
	 */
	public void itemStateChanged(ItemEvent event) {
		Object src = event.getSource();

		if (src == _textForeground) {
			String category = _category.getSelectedValue();

			// The colour goes to whichever category's property matches the list selection; each
			// category string has exactly one branch.
			if (category.equals(_textSelection))
				SCEditorProperties.setTextSelectionForeground(_textForeground.getColor());
			else if (category.equals(_text))
				SCEditorProperties.setTextForeground(_textForeground.getColor());
			else if (category.equals(_keywords))
				SCEditorProperties.setKeywordsForeground(_textForeground.getColor());
			else if (category.equals(_comment))
				SCEditorProperties.setCommentForeground(_textForeground.getColor());
			else if (category.equals(_number))
				SCEditorProperties.setNumberForeground(_textForeground.getColor());
			else if (category.equals(_string))
				SCEditorProperties.setStringForeground(_textForeground.getColor());
			else if (category.equals(_openString))
				SCEditorProperties.setOpenStringForeground(_textForeground.getColor());
			else if (category.equals(_operators))
				SCEditorProperties.setOperatorsForeground(_textForeground.getColor());
			else if (category.equals(_punctuation))
				SCEditorProperties.setPunctuationForeground(_textForeground.getColor());
			else if (category.equals(_breakPointMargin))
				SCEditorProperties.setBreakPointMarginForeground(_textForeground.getColor());

		} else if (src == _textBackground) {
			String category = _category.getSelectedValue();

			if (category.equals(_textSelection))
				SCEditorProperties.setTextSelectionBackground(_textBackground.getColor());
			else if (category.equals(_text))
				SCEditorProperties.setTextBackground(_textBackground.getColor());
			else if (category.equals(_keywords))
				SCEditorProperties.setKeywordsBackground(_textBackground.getColor());
			else if (category.equals(_comment))
				SCEditorProperties.setCommentBackground(_textBackground.getColor());
			else if (category.equals(_number))
				SCEditorProperties.setNumberBackground(_textBackground.getColor());
			else if (category.equals(_string))
				SCEditorProperties.setStringBackground(_textBackground.getColor());
			else if (category.equals(_openString))
				SCEditorProperties.setOpenStringBackground(_textBackground.getColor());
			else if (category.equals(_operators))
				SCEditorProperties.setOperatorsBackground(_textBackground.getColor());
			else if (category.equals(_punctuation))
				SCEditorProperties.setPunctuationBackground(_textBackground.getColor());
			else if (category.equals(_breakPointMargin))
				SCEditorProperties.setBreakPointMarginBackground(_textBackground.getColor());

		} else if (src == _textFont) {
			String font = (String)_textFont.getSelectedItem();
			SCEditorProperties.setFont(font);
			fontChanged();

		} else if (src == _textStyle) {
			// Maps the localized style label to Font flags: PLAIN 0, BOLD 1, ITALIC 2, and
			// Italic+Bold 2 + 1 = 3. A null item, seen when valueChanged clears the selection,
			// leaves the value 0 (PLAIN).
			int style = 0;
			String item = (String)_textStyle.getSelectedItem();
			if(item != null) {
				if (item.equals(_plain))
					style = Font.PLAIN;
				else if (item.equals(_italic))
					style = Font.ITALIC;
				else if (item.equals(_bold))
					style = Font.BOLD;
				else if (item.equals(_boldItalic))
					style = Font.ITALIC + Font.BOLD;
			}
			// Text Selection and Break Point Margin have no branch here, so clearing the style
			// combo for them stores nothing. The null check covers events raised before any
			// category is chosen, such as the first addItem in the constructor.
			String category = _category.getSelectedValue();
			if(category != null) {
				if (category.equals(_text))
					SCEditorProperties.setTextStyle(style);
				else if (category.equals(_keywords))
					SCEditorProperties.setKeywordsStyle(style);
				else if (category.equals(_comment))
					SCEditorProperties.setCommentStyle(style);
				else if (category.equals(_number))
					SCEditorProperties.setNumberStyle(style);
				else if (category.equals(_string))
					SCEditorProperties.setStringStyle(style);
				else if (category.equals(_openString))
					SCEditorProperties.setOpenStringStyle(style);
				else if (category.equals(_operators))
					SCEditorProperties.setOperatorsStyle(style);
				else if (category.equals(_punctuation))
					SCEditorProperties.setPunctuationStyle(style);
			}

			fontChanged();

		} else if (src == _fontSize) {
			// The typed size is clamped to 1..1000 before it is stored: 0 becomes 1 and 2000
			// becomes 1000.
			int fontSizeValue = ((IntegerTextField)_fontSize.getEditor().
					getEditorComponent()).getValue();
			if(fontSizeValue < 1)
				fontSizeValue = 1;
			else if(fontSizeValue > 1000)
				fontSizeValue = 1000;

			SCEditorProperties.setFontSize(fontSizeValue);
			fontChanged();

		// Caret color changed
		} else if (src == _caretColor) {
			SCEditorProperties.setCaretColor(_caretColor.getColor());
			fontChanged();
		}

		// Runs after every handled source, so the sample re-reads the styles that were just
		// stored.
		_sampleText.setEditorStyles();
	}

	/**
	 * Copies the selected category's stored colours into the shared foreground and background
	 * combos. setCustomColor comes before setColor, and setColor is also given the category name
	 * and a localized title. The matching style is then shown, or the style control is disabled
	 * for categories that have none.
	 */
	public void valueChanged(ListSelectionEvent event) {
		int style = Font.PLAIN;
		String category;

		Object source = event.getSource();

		if (source == _category) {
			category = _category.getSelectedValue();
			// The selection is null when the list is cleared; nothing is loaded then.
			if (category == null)
				return;

			// Set foreground and background to match category
			if (category.equals(_textSelection)) {
				_textForeground.setCustomColor(SCEditorProperties.getTextSelectionForeground());
				_textBackground.setCustomColor(SCEditorProperties.getTextSelectionBackground());
				_textForeground.setColor(SCEditorProperties.getTextSelectionForeground(),
					_textSelection,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getTextSelectionBackground(),
					_textSelection,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getTextStyle();

			} else if (category.equals(_text)) {
				_textForeground.setCustomColor(SCEditorProperties.getTextForeground());
				_textBackground.setCustomColor(SCEditorProperties.getTextBackground());
				_textForeground.setColor(SCEditorProperties.getTextForeground(),
					_text,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getTextBackground(),
					_text,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getTextStyle();

			} else if (category.equals(_keywords)) {
				_textForeground.setCustomColor(SCEditorProperties.getKeywordsForeground());
				_textBackground.setCustomColor(SCEditorProperties.getKeywordsBackground());
				_textForeground.setColor(SCEditorProperties.getKeywordsForeground(),
					_keywords,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getKeywordsBackground(),
					_keywords,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getKeywordsStyle();

			} else if (category.equals(_comment)) {
				_textForeground.setCustomColor(SCEditorProperties.getCommentForeground());
				_textBackground.setCustomColor(SCEditorProperties.getCommentBackground());
				_textForeground.setColor(SCEditorProperties.getCommentForeground(),
					_comment,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getCommentBackground(),
					_comment,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getCommentStyle();

			} else if (category.equals(_number)) {
				_textForeground.setCustomColor(SCEditorProperties.getNumberForeground());
				_textBackground.setCustomColor(SCEditorProperties.getNumberBackground());
				_textForeground.setColor(SCEditorProperties.getNumberForeground(),
					_number,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getNumberBackground(),
					_number,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getNumberStyle();

			} else if (category.equals(_string)) {
				_textForeground.setCustomColor(SCEditorProperties.getStringForeground());
				_textBackground.setCustomColor(SCEditorProperties.getStringBackground());
				_textForeground.setColor(SCEditorProperties.getStringForeground(),
					_string,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getStringBackground(),
					_string,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getStringStyle();

			} else if (category.equals(_openString)) {
				_textForeground.setCustomColor(SCEditorProperties.getOpenStringForeground());
				_textBackground.setCustomColor(SCEditorProperties.getOpenStringBackground());
				_textForeground.setColor(SCEditorProperties.getOpenStringForeground(),
					_openString,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getOpenStringBackground(),
					_openString,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getOpenStringStyle();

			} else if (category.equals(_operators)) {
				_textForeground.setCustomColor(SCEditorProperties.getOperatorsForeground());
				_textBackground.setCustomColor(SCEditorProperties.getOperatorsBackground());
				_textForeground.setColor(SCEditorProperties.getOperatorsForeground(),
					_operators,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getOperatorsBackground(),
					_operators,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getOperatorsStyle();

			} else if (category.equals(_punctuation)) {
				_textForeground.setCustomColor(SCEditorProperties.getPunctuationForeground());
				_textBackground.setCustomColor(SCEditorProperties.getPunctuationBackground());
				_textForeground.setColor(SCEditorProperties.getPunctuationForeground(),
					_punctuation,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getPunctuationBackground(),
					_punctuation,
					ResourceManager.getI18NMessage("Background Title"));
				style = SCEditorProperties.getPunctuationStyle();

			} else if (category.equals(_breakPointMargin)) {
				_textForeground.setCustomColor(SCEditorProperties.getBreakPointMarginForeground());
				_textBackground.setCustomColor(SCEditorProperties.getBreakPointMarginBackground());
				_textForeground.setColor(SCEditorProperties.getBreakPointMarginForeground(),
					_breakPointMargin,
					ResourceManager.getI18NMessage("Foreground Title"));
				_textBackground.setColor(SCEditorProperties.getBreakPointMarginBackground(),
					_breakPointMargin,
					ResourceManager.getI18NMessage("Background Title"));
				// Break Point Margin reads the text style, but the style combo is disabled and
				// cleared for this category below, so the value is not shown.
				style = SCEditorProperties.getTextStyle();
			}

			// Set Style
			if (category.equals(_textSelection) || category.equals(_breakPointMargin)) {
				_textStyle.setEnabled(false);
				_textStyle.setSelectedIndex(-1);
				_textStyleLabel.setEnabled(false);

			} else {
				_textStyle.setEnabled(true);
				_textStyleLabel.setEnabled(true);

				// Any style value other than the four known combinations is shown as Plain.
				switch (style) {
					case Font.PLAIN:
						_textStyle.setSelectedItem(_plain);
					break;
					case Font.BOLD:
						_textStyle.setSelectedItem(_bold);
					break;
					case Font.ITALIC:
						_textStyle.setSelectedItem(_italic);
					break;
					case (Font.ITALIC + Font.BOLD):
						_textStyle.setSelectedItem(_boldItalic);
					break;
					default:
						_textStyle.setSelectedItem(_plain);
					break;
				}
			}
		}
	}

	//=================================================================
	// Private Methods
	//=================================================================
	private void fontChanged() {
		int fontSize = ((IntegerTextField)_fontSize.getEditor().
				getEditorComponent()).getValue();
		if(fontSize < 1)
			fontSize = 1;
		else if(fontSize > 1000)
			fontSize = 1000;

		int style = 0;
		String item = (String)_textStyle.getSelectedItem();
		if(item == null)
			style = Font.PLAIN;
		else if (item.equals(_plain))
			style = Font.PLAIN;
		else if (item.equals(_italic))
			style = Font.ITALIC;
		else if (item.equals(_bold))
			style = Font.BOLD;
		else if (item.equals(_boldItalic))
			style = Font.ITALIC + Font.BOLD;

		// Scales points to pixels on Windows: 12 pt gives round(48.0 / 3.0) = 16, and 9 pt gives
		// 12.
		if(SCEditor.isWindows()) {
			//Windows has a Resolution of 96 dpi.  1 point = 1/72 inch. So, there
			// are 4/3 pixels for each point on the screen.
			fontSize =  (int)Math.round((fontSize * 4.0)/(3.0));
		}

		// validate lays out the sample editor again.
		_sampleText.validate();
	}

	/**
	 * Reset All restores the default formats, then pushes the defaults into the font, size and
	 * caret controls. Setting the font fires the font listener once it is attached, which stores
	 * the font again.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == _resetAllButton) {
			SCEditorProperties.setFormatValuesToDefault();

			String font = SCEditorProperties.getFont();
			_textFont.setSelectedItem(font);

			int fontSize = SCEditorProperties.getFontSize();
			((IntegerTextField)_fontSize.getEditor().
					getEditorComponent()).setValue(fontSize);
			fontChanged();

			Color color = SCEditorProperties.getCaretColor();
			_caretColor.setColor(color);

			// Forces a real selection change so valueChanged reloads the current category from the
			// reset values. From Text (index 0) it goes to Keywords and back; from any other index
			// it goes to Text and back.
			int index = _category.getSelectedIndex();

			if (index == 0) {
				_category.setSelectedIndex(2);
				_category.setSelectedIndex(0);

			} else {
				_category.setSelectedIndex(0);
				_category.setSelectedIndex(index);
			}
		}
	}

	/**
	 * Builds the sorted set of font families to offer. On Linux it first checks three release
	 * files for the text "suse"; on a match only the logical Monospaced family is offered.
	 * Otherwise every installed family that SCEditorProperties.isFontMonospaced accepts is
	 * offered.
	 */
	private Iterator getFontNames() {
		JEditorPane editorPane = new JEditorPane();
		JFrame jFrame = new JFrame();
		Graphics2D g2d = null;
		jFrame.getContentPane().add(editorPane);
		jFrame.pack();
		g2d = (Graphics2D)editorPane.getGraphics();
		String[] fontNames = null;
		TreeSet set = new TreeSet();

		// Detect a SuSE distribution by scanning the release information files.
		int SLES = 0;

		// Compared ignoring case, so only an os.name of "Linux" in any letter case triggers the
		// file checks.
		if (System.getProperty("os.name").equalsIgnoreCase("LINUX")) {
			File issue = new File("/etc/issue");

			try {
				BufferedReader breader = new BufferedReader(new FileReader(issue));
				String sline = breader.readLine();

				while(sline != null) {
					// Lower-casing the line lets "SUSE", "SuSE" and "suse" all match.
					if(sline.toLowerCase().indexOf("suse") != -1) {
						SLES = 1;
						break;
					}
			    sline = breader.readLine();
				}

				breader.close();
			} catch (FileNotFoundException fnfe) {
			} catch (IOException ioe) {
			}

			//check2: Read the /proc/version file.
			if(SLES == 0) {
				File version = new File("/proc/version");

				try {
					BufferedReader breader = new BufferedReader(new FileReader(version));
					String sline = breader.readLine();
					while(sline != null) {
						if(sline.toLowerCase().indexOf("suse") != -1) {
							SLES = 1;
							break;
						}
				  	sline = breader.readLine();
					}

					breader.close();
				} catch (FileNotFoundException fnfe) {
				} catch (IOException ioe) {
				}
			}

			//check3: Read the /etc/SuSE-release file.
			if(SLES == 0) {
				File suseRelease = new File("/etc/SuSE-release");

				try {
					BufferedReader breader = new BufferedReader(new FileReader(suseRelease));
					String sline = breader.readLine();
					while(sline != null) {
						if(sline.toLowerCase().indexOf("suse") != -1) {
							SLES = 1;
							break;
						}
				 	 	sline = breader.readLine();
					}

				breader.close();

				} catch (FileNotFoundException fnfe) {
				} catch (IOException ioe) {
				}
			}
		}

		if (SLES != 0) {
			// On SuSE, offer only the logical Monospaced font.
			String sMonoSpacedFont = new Font("Monospaced", Font.PLAIN, 12).getFamily();
			set.add(sMonoSpacedFont);
		} else {
			//Only add fixed width fonts to list of font names.
			fontNames =
					GraphicsEnvironment.getLocalGraphicsEnvironment().
					getAvailableFontFamilyNames();
			// The TreeSet drops duplicate family names and keeps them in natural String order,
			// which is case-sensitive, so uppercase names sort before lowercase ones.
			for (int i = 0; i < fontNames.length; i++) {
				if (SCEditorProperties.isFontMonospaced(fontNames[i])) {
					set.add(fontNames[i]);
				}
			}
		}

		// The iterator runs over the sorted set in ascending order, and the worker's finished step
		// adds the names to the combo in that order.
		return set.iterator();
	}

	//=================================================================
	// Private Data Members
	//=================================================================
	private static SAHelpManager _saHelpManager = null;

	/**
	 * Small padding shared by the colour panel and the category caption, 2 pixels above and below
	 * and 5 at the sides.
	 */
	private final Insets _insets2525 = new Insets(2, 5, 2, 5);
	/**
	 * Even 5-pixel padding used for the font controls and the Reset All button.
	 */
	private final Insets _insets5555 = new Insets(5, 5, 5, 5);
	/**
	 * Holds the localized category names; its single selection decides which properties the shared
	 * colour and style combos read and write.
	 */
	private JList<String> _category;

	private SybLabel _textForegroundLabel;
	private SybLabel _textBackgroundLabel;
	private SybLabel _textStyleLabel;

	/**
	 * Both colour combos are shared by all categories and are reloaded by valueChanged whenever
	 * the selection changes.
	 */
	private ColorChoiceComboBox _textForeground;
	private ColorChoiceComboBox _textBackground;
	private JComboBox<String> _textFont;
	private JComboBox<String> _textStyle;

	private SybLabel _textFontLabel;
	private SybLabel _fontSizeLablel;
	private SybLabel _caretColorLabel;

	/**
	 * Editable combo whose editor component is an IntegerTextField; the handlers read and set the
	 * size through that field, not through the selected item.
	 */
	private JComboBox<String> _fontSize;
	private ColorChoiceComboBox _caretColor;

	/**
	 * Shows the sample text with the current settings; setEditorStyles is called after each
	 * change.
	 */
	private SCEditor _sampleText;

	private SybButton _resetAllButton;

	/**
	 * Localized category labels, used both as list entries and as the keys the handlers compare
	 * with equals.
	 */
	private String _keywords;
	private String _textSelection;
	private String _text;
	private String _comment;
	private String _number;
	private String _string;
	private String _openString;
	private String _operators;
	private String _punctuation;
	private String _breakPointMargin;
	/**
	 * Localized style labels; itemStateChanged and fontChanged map them to Font.PLAIN, ITALIC,
	 * BOLD and ITALIC + BOLD.
	 */
	private String _plain;
	private String _italic;
	private String _bold;
	private String _boldItalic;

}
