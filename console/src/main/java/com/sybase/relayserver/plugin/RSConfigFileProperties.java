/*
 * Shows a modal, resizable properties dialog for a Relay Server configuration file, with a single
 * read-only General page. showDialog creates the dialog support, installs a controller wrapping
 * the file's BO, titles the dialog with the file name and blocks in render until it closes. The
 * controller's constructor builds the GeneralPage, which reads the BO's file at once to lay out
 * name, location, size and modified time. Nothing can be edited, so committing only clears the
 * modified state.
 */
package com.sybase.relayserver.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;
import java.sql.Timestamp;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JSeparator;

/**
 * Dialog controller for showing properties for a Relay Server configuration
 * file.
 */
class RSConfigFileProperties extends SQLAnyBasePropertiesDialogController {

    /**
     * Supplies the file behind every value on the page; the inner GeneralPage reads it through the
     * enclosing instance.
     */
    private RSConfigFileBO _rsConfigFileBO;

    /**
     * Static methods to show this dialog.
     */
    static boolean showDialog(Window parent, RSConfigFileBO rsConfigFileBO) {
	SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
	dialogSupport
		.setDialogController(new RSConfigFileProperties(dialogSupport,
			rsConfigFileBO));
	// The file name is the only argument to the localized title pattern.
	dialogSupport.setTitle(MessageText.format(Support
		.getString("WINT_RSCONFIG_FILE_PROPERTIES"),
		new Object[] { rsConfigFileBO.getFile().getName() }));

	dialogSupport.setResizable(true);
	dialogSupport.setStandardButtons(true);
	// Because the dialog is modal, render returns only after the user closes it.
	dialogSupport.setModal(true);

	// If render returns true then commit OK, otherwise commit cancel.
	return dialogSupport.render();
    }

    /**
     * No field is editable, so committing only clears the modified flag and always reports
     * success.
     */
    public boolean deploy() {
	// Nothing to commit.
	clearModified();
	return true;
    }

    /**
     * Constructor.
     */
    private RSConfigFileProperties(SCDialogSupport dialogSupport,
	    RSConfigFileBO rsConfigFileBO) {
	super(dialogSupport, null);
	// Must be assigned before GeneralPage is constructed on the next line, because that
	// constructor calls createUI, which reads this field.
	_rsConfigFileBO = rsConfigFileBO;
	// array of page controllers for dialog
	_pageControllers = new SCPageController[] { new GeneralPage(
		dialogSupport) };
    }

    // ---------------------------------------------------------------------
    // Property sheet - general page controller.
    // ---------------------------------------------------------------------

    /**
     * General page.
     */
    class GeneralPage extends SQLAnyBasePropertiesPageController {

	/**
	 * Constructor: calls super settings for heading and display name.
	 */
	GeneralPage(SCDialogSupport dialogSupport) {
	    super(dialogSupport, Support.getString("TABP_GENERAL"));
	    // The UI is built once here, so the values are a snapshot taken when the dialog opens.
	    createUI();
	}

	/**
	 * Shows the help for this page.
	 */
	public void showHelp() {
	    Support.showHelpIndex("HELP_RS_CONFIG_FILE_PS_GENERAL_PAGE",
		    _dialogSupport);
	}

	private void createUI() {
	    // Incremented after each row: image and name on row 0, separator on 1, then location, size
	    // and modified on rows 2 to 4.
	    int row = 0;
	    _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	    
	    File file = _rsConfigFileBO.getFile();
	    SybLabel imgLabel = new SybLabel(SQLAnyImageLoader.getImageIcon(
			    	    						"rsconfigfile", 
			    	    						SQLAnyImageLoader.TYPE_PROPERTY_SHEET));
	    SQLAnyTextField nameField = new SQLAnyTextField(file.getName());
	    nameField.setEditable(false);
	    
	    _panel.add(imgLabel, new GridBagConstraints(0, row, 1, 1, 
					0., 0., 
					GridBagConstraints.LINE_START, 
					GridBagConstraints.NONE, 
					new Insets(0, 0, 5, 10), 
					0, 0));
	    _panel.add(nameField, new GridBagConstraints(1, row++, 1, 1, 
					1., 0., 
					GridBagConstraints.LINE_START, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(0, 0, 5, 0), 
					0, 0));
	    
	    // A gridwidth of 2 makes the separator span both the label and value columns.
	    _panel.add(new JSeparator(), new GridBagConstraints(0, row++, 2, 1, 
					1., 0., 
					GridBagConstraints.LINE_START, 
					GridBagConstraints.HORIZONTAL, 
					new Insets(5, 0, 5, 0), 
					0, 0));
		    
	    addLabeledValue(row++, Support.getString("LABLC_CONFIG_FILE_PPTY_LOCATION"),
		    	    				file.getParent());
		    
	    // The byte count gets default-locale grouping, e.g. 12345 becomes "12,345" in an English
	    // locale, before going into the localized size pattern.
	    addLabeledValue(row++, Support.getString("LABLC_CONFIG_FILE_PPTY_SIZE"),
		    SybMessageFormat.format(Support
			    .getString("LABLC_CONFIG_FILE_PPTY_SIZE_VALUE"),
			    new Object[] { NumberFormat.getInstance()
				    .format(file.length()) }));
		    
	    addLabeledValue(row++, Support.getString("LABLC_CONFIG_FILE_PPTY_MODIFIED"), 
		    	    				SQLAnyUtils.getDisplayTimestamp(
		    	    						new Timestamp(file.lastModified()), true));
	    
	    // Add some shims to set a min size for this panel
	    _panel.add(Box.createVerticalStrut(300), new GridBagConstraints(
		    99, 0, 1, 0, 0., 0.,
		    GridBagConstraints.LINE_START,
		    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    // A gridwidth of 0 (REMAINDER) on row 99 keeps this strut below every used row, so it sets
	    // a 275-pixel minimum width without shifting the layout.
	    _panel.add(Box.createHorizontalStrut(275),
		    new GridBagConstraints(0, 99, 0, 1, 0., 0.,
			    GridBagConstraints.LINE_START,
			    GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
			    0, 0));

	}

	/**
	 * Labels go in column 0 with no horizontal weight, while values in column 1 get weightx 1, so
	 * the values absorb extra width when the dialog is resized.
	 */
	private void addLabeledValue(int row, String label, String value) {
	    _panel.add(new SybLabel(label), new GridBagConstraints(0, row, 1, 1, 
						0., 0., 
						GridBagConstraints.LINE_START, 
						GridBagConstraints.NONE, 
						new Insets(0, 0, 5, 10), 
						0, 0));
	    _panel.add(new SybLabel(value), new GridBagConstraints(1, row, 1, 1, 
						1., 0., 
						GridBagConstraints.LINE_START, 
						GridBagConstraints.HORIZONTAL, 
						new Insets(0, 0, 5, 0), 
						0, 0));
	}
    }

}
