/*
 * Builds a settings page with three titled groups of check boxes for the text completer, and
 * converts between those boxes and one integer of bit flags. The constructor lays out the widgets
 * through createUI. initialize copies TextCompleter.getSettings() into the boxes, and getSettings
 * folds the boxes back into a new integer, so the boxes must exist before either call. Two boxes
 * are stored inverted: a set 0x400 bit means open-automatically is off, and a set 0x1000 bit means
 * the Enter-key box is off. destroy clears the boxes and removes all children, so the page must
 * not be initialized or read after that.
 */
package com.welredex.textCompleter;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class TextCompleterCustomizationPage
    extends JPanel
    implements CustomizationPage
{
    public TextCompleterCustomizationPage()
    {
	super();
	
	// The check box fields are assigned only inside createUI, so building the UI here is what
	// makes initialize and getSettings usable.
	createUI();
    }
    
    public Component getComponent()
    {
	return this;
    }
    
    public void initialize()
    {
        // Each box reads one bit of the stored value, and any other bits are ignored here. For
        // example, a stored value of 0x1400 leaves every box unchecked, because the two inverted
        // bits 0x400 and 0x1000 are set and the other six tested bits are clear.
        int settings = TextCompleter.getSettings();
        
        _openAutomatically.setSelected((settings & 0x400) == 0);
        _completeIfSingleMatch.setSelected((settings & 0x20) != 0);
        _showSystemObjects.setSelected((settings & 0x10) != 0);
        _showOwnerNames.setSelected((settings & 0x80) != 0);
        _showToolTips.setSelected((settings & 0x100) != 0);
        _quoteNames.setSelected((settings & 0x40) != 0);
        _enterKeySelectsText.setSelected((settings & 0x1000) == 0);
        _completeBracketsAndStrings.setSelected((settings & 0x2000) != 0);
    }
    
    public int getSettings()
    {
	// Starts from zero, so only the eight bits below can ever be set in the result. Each bit is
	// distinct and added at most once, so += gives the same value as OR. Checking every box yields
	// 0x2000 + 0x100 + 0x80 + 0x40 + 0x20 + 0x10 = 0x21F0, with neither inverted bit set.
	int settings = 0;
        
        // Inverted: the 0x400 bit is added when the box is cleared, which matches the == 0 test in
        // initialize.
        if (!_openAutomatically.isSelected())
        {
            settings += 0x400;
        }
        
        if (_completeIfSingleMatch.isSelected())
        {
            settings += 0x20;
        }
        
        if (_completeBracketsAndStrings.isSelected())
        {
            settings += 0x2000;
        }
        
        if (_showSystemObjects.isSelected())
        {
            settings += 0x10;
        }
        
        if (_showOwnerNames.isSelected())
        {
            settings += 0x80;
        }
        
        if (_showToolTips.isSelected())
        {
            settings += 0x100;
        }
        
        if (_quoteNames.isSelected())
        {
            settings += 0x40;
        }

        // Inverted like 0x400: the 0x1000 bit marks the Enter-key box as cleared.
        if (!_enterKeySelectsText.isSelected())
        {
            settings += 0x1000;
        }
        
        return settings;
    }
    
    public boolean validateChanges()
    {
	// No combination of boxes is rejected, so changes are always accepted.
	return true;
    }
    
    public String getTitle()
    {
	return TextCompleterResourcesBase.getBundle().get(TextCompleterResourcesBase.CUSTOMIZER_TITLE);
    }
    
    /**
     * After the fields become null, a later call to initialize or getSettings would throw
     * NullPointerException.
     */
    public void destroy()
    {
        _showSystemObjects = null;
        _showOwnerNames = null;
        _showToolTips = null;
	_completeIfSingleMatch = null;
	_quoteNames = null;
        _openAutomatically = null;
        _enterKeySelectsText = null;
        _completeBracketsAndStrings = null;
        
        DialogUtils.removeComponents(this);
    }
    
    public void showHelp()
    {
        // Passes the help node name and the window that currently contains this panel;
        // SwingUtilities.windowForComponent yields null when the panel has not yet been added to a
        // window.
        TextCompleter.updateHelpWindow(TextCompleterHelpConstants.HELP_TEXT_COMPLETER_CUSTOMIZATION,
                                       SwingUtilities.windowForComponent(this));
    }
    
    private void createUI()
    {
	TextCompleterResourcesBase resBundle = TextCompleterResourcesBase.getBundle();
        
        Insets insets = new Insets(0, 0, 0, 0);
	
	setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
	setLayout(new GridBagLayout());
        
        JPanel openAutomaticallyPanel = new JPanel(new GridBagLayout());
        openAutomaticallyPanel.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(resBundle.get(
                TextCompleterResourcesBase.OPEN_AUTOMATICALLY_TITLE)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5) ));
	
        // The key name is computed once and put in place of {0} in both explanatory labels, so
        // each text names the keystroke that opens the completer.
        KeyStroke initiatingKeyStroke = TextCompleter.getInitiatingKeyStroke();
        String initiatingKeyName = TextCompleter.getKeyStrokeName(initiatingKeyStroke.getKeyCode(), initiatingKeyStroke.getModifiers());
	SybMultiLineLabel openAutomaticallyLabel = new SybMultiLineLabel(SybMessageFormat.format(resBundle.get(
		TextCompleterResourcesBase.OPEN_AUTOMATICALLY_TEXT), new Object[] { initiatingKeyName } ));
	_openAutomatically = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.OPEN_AUTOMATICALLY_CB));
        
	// The label goes in row 0 and its check box in row 1 of the group. Both are stretched
	// horizontally with weightx 1, so the multi-line text uses the full width.
	openAutomaticallyPanel.add(openAutomaticallyLabel, new GridBagConstraints(0, 0, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        openAutomaticallyPanel.add(_openAutomatically, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	
	// The groups stack in rows 0, 1 and 2 of the page, and the bottom inset of 10 separates each
	// of the first two groups from the one below it.
	add(openAutomaticallyPanel, new GridBagConstraints(0, 0, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        
        JPanel completeAutomaticallyPanel = new JPanel(new GridBagLayout());
        completeAutomaticallyPanel.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(resBundle.get(
                TextCompleterResourcesBase.COMPLETE_AUTOMATICALLY_TITLE)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5) ));
        
	SybMultiLineLabel completeAutomaticallyLabel = new SybMultiLineLabel(SybMessageFormat.format(resBundle.get(
		TextCompleterResourcesBase.COMPLETE_AUTOMATICALLY_TEXT), new Object[] { initiatingKeyName } ));
        _completeIfSingleMatch = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.COMPLETE_AUTOMATICALLY_CB));
        
        completeAutomaticallyPanel.add(completeAutomaticallyLabel, new GridBagConstraints(0, 0, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        completeAutomaticallyPanel.add(_completeIfSingleMatch, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
	
	add(completeAutomaticallyPanel, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        
        JPanel otherOptionsPanel = new JPanel(new GridBagLayout());
        otherOptionsPanel.setBorder(
                BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(resBundle.get(
                TextCompleterResourcesBase.OTHER_OPTIONS_TITLE)),
                BorderFactory.createEmptyBorder(5, 5, 5, 5) ));
        
        _showSystemObjects = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.SHOW_SYSTEM_OBJECTS));
        _showOwnerNames = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.SHOW_OWNER_NAMES));
        _showToolTips = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.SHOW_TOOLTIPS));
	_quoteNames = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.QUOTE_IDENTIFIERS));
        _enterKeySelectsText = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.ENTER_KEY_SELECTS_TEXT));
        _completeBracketsAndStrings = new SybCheckBox(resBundle.get(TextCompleterResourcesBase.COMPLETE_BRACKETS_AND_STRINGS_CB));
        
        // Other options form two columns. Column 0 holds the system object, owner name, tool tip
        // and quoting boxes in rows 1 to 4, and column 1 holds the Enter-key and bracket boxes in
        // rows 1 and 2. Fill NONE keeps each box at its preferred width.
        otherOptionsPanel.add(_showSystemObjects, new GridBagConstraints(0, 1, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
        otherOptionsPanel.add(_enterKeySelectsText, new GridBagConstraints(1, 1, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
        otherOptionsPanel.add(_showOwnerNames, new GridBagConstraints(0, 2, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
        otherOptionsPanel.add(_showToolTips, new GridBagConstraints(0, 3, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
	otherOptionsPanel.add(_quoteNames, new GridBagConstraints(0, 4, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));
        otherOptionsPanel.add(_completeBracketsAndStrings, new GridBagConstraints(1, 2, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0));

	add(otherOptionsPanel, new GridBagConstraints(0, 2, 1, 1, 1., 0., GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        
        // The glue is the only cell on the page with weighty 1, so it takes all extra vertical
        // space and keeps the groups at the top. Row 8 only places it below row 2.
        add(Box.createVerticalGlue(), new GridBagConstraints(0, 8, 1, 1, 0., 1., GridBagConstraints.LINE_START, GridBagConstraints.BOTH, insets, 0, 0));
    }
    
    private int             _settings                   = 0;
    private SybCheckBox     _showSystemObjects          = null;
    private SybCheckBox     _showOwnerNames             = null;
    private SybCheckBox     _showToolTips               = null;
    private SybCheckBox     _completeIfSingleMatch      = null;
    private SybCheckBox     _quoteNames                 = null;
    private SybCheckBox     _openAutomatically          = null;
    private SybCheckBox     _enterKeySelectsText        = null;
    private SybCheckBox     _completeBracketsAndStrings = null;
}
