/*
 * Builds an editor settings page for tab and indent stop sizes, the tab-versus-spaces policy and
 * automatic indentation, and writes each user change straight into the static SCEditorProperties
 * as it happens. The constructor lays out three titled panels with GridBagLayout and registers the
 * page itself as focus listener on the two number fields and item listener on the five radio
 * buttons. initialize copies the stored properties into the controls, focusLost commits a size
 * when its field loses focus, and itemStateChanged commits a radio selection. destroy detaches
 * those listeners, and showHelp lazily creates one help manager shared by every instance of the
 * page.
 */
package com.sybase.central.editor;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The page is its own listener, so each handler tells controls apart by comparing the event source
 * against the fields below.
 */
class TabsCustomizationPage extends JPanel implements FocusListener, ItemListener, CustomizationPage {
    TabsCustomizationPage() {
        // topInset is a zero inset shared by many cells; indentInset pushes the tab size field 20
        // pixels right so it lines up with the indent size field above it.
        Insets topInset = new Insets(0, 0, 0, 0);
        Insets indentInset = new Insets(0, 20, 0, 0);

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new GridBagLayout());

        // Tab and indent stops panel
        JPanel tabPanel = new JPanel(new GridBagLayout());
        tabPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(ResourceManager.getI18NMessage("Tab and Indent Stops")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        SybLabel label = new SybMultiLineLabel(ResourceManager.getI18NMessage("Tab/Indent Stops Label"));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the prompt spans the rest of its
        // row above the label and field pairs.
        tabPanel.add(label, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));

        label = new SybLabel(ResourceManager.getI18NMessage("Columns between indent stops:"));
        tabPanel.add(label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        // initialize later replaces this starting text with the stored indent size.
        _indentSize = new IntegerTextField("88", 2);
        // The value is committed only when the field loses focus, so typing alone never changes
        // the stored property.
        _indentSize.addFocusListener(this);
        // Linking the label to the field lets the label's mnemonic and accessible name refer to
        // this field.
        label.setLabelFor(_indentSize);
        tabPanel.add(_indentSize, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, new Insets(0, 20, 5, 0), 0, 0));

        label = new SybLabel(ResourceManager.getI18NMessage("Columns between tab stops:"));
        tabPanel.add(label, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, topInset, 0, 0));

        _tabSize = new IntegerTextField("88", 2);
        _tabSize.addFocusListener(this);
        label.setLabelFor(_tabSize);
        tabPanel.add(_tabSize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.NONE, indentInset, 0, 0));

        // The three panels sit in rows 0, 2 and 3 and the glue in row 8; the empty rows take no
        // height.
        add(tabPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        // Tab policy panel
        tabPanel = new JPanel(new GridBagLayout());
        tabPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(ResourceManager.getI18NMessage("Tab Policy")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // The group makes the two policy buttons exclusive, so one click fires a DESELECTED event
        // for the old button and a SELECTED event for the new one.
        ButtonGroup buttonGroup = new ButtonGroup();

        label = new SybMultiLineLabel(ResourceManager.getI18NMessage("TabPolicyPrompt"));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        tabPanel.add(label, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));

        _insertSpaces = new SybRadioButton(ResourceManager.getI18NMessage("Spaces only"));
        _insertSpaces.addItemListener(this);
        buttonGroup.add(_insertSpaces);
        tabPanel.add(_insertSpaces, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));

        _keepTabs = new SybRadioButton(ResourceManager.getI18NMessage("InsertTabs"));
        _keepTabs.addItemListener(this);
        buttonGroup.add(_keepTabs);
        tabPanel.add(_keepTabs, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));

        add(tabPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));

        // Indentation panel
        tabPanel = new JPanel(new GridBagLayout());
        tabPanel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(ResourceManager.getI18NMessage("Automatic Indentation")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        label = new SybMultiLineLabel(ResourceManager.getI18NMessage("AutoIndentPrompt"));
        label.setHorizontalAlignment(SwingConstants.LEFT);
        tabPanel.add(label, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));

        // A separate group keeps the indentation choice independent of the tab policy choice.
        buttonGroup = new ButtonGroup();
        _noAutoIndent = new SybRadioButton(ResourceManager.getI18NMessage("None"));
        _noAutoIndent.setVerticalTextPosition(SwingConstants.TOP);
        _noAutoIndent.addItemListener(this);
        buttonGroup.add(_noAutoIndent);
        tabPanel.add(_noAutoIndent, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
            GridBagConstraints.NONE, topInset, 0, 0));

        // The PRE block keeps its spaces, so the sample shows BEGIN and END at the left margin
        // with only the body indented; the next sample indents all three lines, matching the brace
        // flags each button writes.
        String buttonLabel = "<HTML>" + ResourceManager.getI18NMessage("WithinBlocksText") + "<br>" +
            "<PRE>" + "CREATE PROCEDURE foo()<br>" +
            "BEGIN<br>" + "    UPDATE t1 SET c1=5;<br>" +
            "END" + "</PRE>" + "</HTML>";

        _indentWithinBlocks = new SybRadioButton(buttonLabel);
        _indentWithinBlocks.setVerticalTextPosition(SwingConstants.TOP);
        _indentWithinBlocks.setVerticalAlignment(SwingConstants.TOP);
        _indentWithinBlocks.addItemListener(this);
        buttonGroup.add(_indentWithinBlocks);
        tabPanel.add(_indentWithinBlocks, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
            GridBagConstraints.NONE, topInset, 0, 0));

        buttonLabel = "<HTML>" + ResourceManager.getI18NMessage("EntireBlocksText") + "<br>" +
            "<PRE>" + "CREATE PROCEDURE foo()<br>" +
            "    BEGIN<br>" + "    UPDATE t1 SET c1=5;<br>" +
            "    END" + "</PRE>" + "</HTML>";

        _indentEntireBlocks = new SybRadioButton(buttonLabel);
        _indentEntireBlocks.setVerticalTextPosition(SwingConstants.TOP);
        _indentEntireBlocks.addItemListener(this);
        buttonGroup.add(_indentEntireBlocks);
        tabPanel.add(_indentEntireBlocks, new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, topInset, 0, 0));

        add(tabPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
            GridBagConstraints.HORIZONTAL, topInset, 0, 0));

        // Place all unoccupied vertical space at the bottom.
        add(Box.createVerticalGlue(), new GridBagConstraints(0, 8, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, topInset, 0, 0));
    }


    /**
     * Initializes the customization data for this page.
     */
    public void initialize() {
        // Initialize the tab settings.
        _tabSize.setText(String.valueOf(SCEditorProperties.getTabSize()));
        // Both policy buttons derive from the same getKeepTabs value, so exactly one ends up
        // selected, and the listener writes that same value back.
        _insertSpaces.setSelected(!SCEditorProperties.getKeepTabs());
        _indentSize.setText(String.valueOf(SCEditorProperties.getIndentSize()));
        _keepTabs.setSelected(SCEditorProperties.getKeepTabs());

        // Initialize the indent settings.
        _noAutoIndent.setSelected(false);
        _indentWithinBlocks.setSelected(false);
        _indentEntireBlocks.setSelected(false);
        // SMART with both brace flags false selects Within Blocks and SMART with both true selects
        // Entire Blocks; every other combination, such as SMART with only the open brace flag
        // true, falls to None.
        if ((SCEditorProperties.getAutoIndent() == SCEditorProperties.SMART) &&
            !SCEditorProperties.getSmartIndentOpenBrace() && !SCEditorProperties.getSmartIndentClosingBrace()) {
            _indentWithinBlocks.setSelected(true);
        } else if ((SCEditorProperties.getAutoIndent() == SCEditorProperties.SMART) &&
            SCEditorProperties.getSmartIndentOpenBrace() && SCEditorProperties.getSmartIndentClosingBrace()) {
            _indentEntireBlocks.setSelected(true);
        } else {
            // The listener is detached while None is selected because itemStateChanged would
            // otherwise write NONE and clear both brace flags, replacing a stored mixed
            // combination that the page cannot show.
            _noAutoIndent.removeItemListener(this);
            _noAutoIndent.setSelected(true);
            _noAutoIndent.addItemListener(this);
        }
    }


    /**
     * Ensures the customization data that the user has entered is valid.
     * 
     * @return true if the data is valid, otherwise false.
     */
    public boolean validateChanges() {
        // No check is made here; sizes are committed on focus loss and radio choices on selection.
        return true;
    }


    /**
     * Returns the title that should be displayed in the tree for this page.
     */
    public String getTitle() {
        // The tree title comes from the resource bundle under the key Tabs.
        return ResourceManager.getI18NMessage("Tabs");
    }


    /**
     * Cleans up all resources used by this page.
     */
    public void destroy() {
        // Removing every listener added in the constructor stops later events from these controls
        // from reaching SCEditorProperties.
        _tabSize.removeFocusListener(this);
        _insertSpaces.removeItemListener(this);
        _indentSize.removeFocusListener(this);
        _keepTabs.removeItemListener(this);
        _noAutoIndent.removeItemListener(this);
        _indentWithinBlocks.removeItemListener(this);
        _indentEntireBlocks.removeItemListener(this);
    }


    /**
     * Displays help for this customization property page.
     */
    public void showHelp() {
        // The manager is static, so the first help request from any instance creates it and later
        // requests reuse it.
        if (_saHelpManager == null) {
            _saHelpManager = new SAHelpManager();
        }
        // The enclosing window is passed so help opens relative to the window that shows this
        // page.
        _saHelpManager.showHelpIndex("HELP_SCEDITOR_TAB_CUSTOMIZATION", SwingUtilities.windowForComponent(this));
    }


    /**
     * Returns the component for this property page.
     */
    public Component getComponent() {
        // The page panel is itself the component the customization dialog displays.
        return this;
    }


    /**
     * Invoked when a component gains the keyboard focus.
     */
    public void focusGained(FocusEvent e) {
    }


    /**
     * Invoked when a component loses the keyboard focus.
     */
    public void focusLost(FocusEvent e) {
        // Only the two integer fields are registered for focus events, so any other source is
        // ignored.
        Object source = e.getSource();

        if (source == _tabSize) {
            // The setter runs only when the value differs; with a stored tab size of 4, typing 8
            // and leaving the field calls setTabSize(8), while leaving 4 in place calls nothing.
            if (_tabSize.getValue() != SCEditorProperties.getTabSize()) {
                SCEditorProperties.setTabSize(_tabSize.getValue());
            }
        } else if (source == _indentSize) {
            if (_indentSize.getValue() != SCEditorProperties.getIndentSize()) {
                SCEditorProperties.setIndentSize(_indentSize.getValue());
            }
        }
    }


    /**
     * Invoked when a item such as a radio buttons is selected or deselected.
     */
    public void itemStateChanged(ItemEvent e) {
        // Radio buttons reach here on both selection and deselection.
        Object source = e.getSource();

        // Both policy buttons write the keep-tabs flag, and their DESELECTED and SELECTED events
        // agree: clicking Spaces only yields setKeepTabs(false) from each event.
        if (source == _insertSpaces) {
            SCEditorProperties.setKeepTabs(!_insertSpaces.isSelected());
        } else if (source == _keepTabs) {
            SCEditorProperties.setKeepTabs(_keepTabs.isSelected());
        } else if (source == _noAutoIndent) {
            // Indentation buttons act only when selected, because a deselected button's event
            // would otherwise write its own mapping over the newly chosen one.
            if (_noAutoIndent.isSelected()) {
                SCEditorProperties.setAutoIndent(SCEditorProperties.NONE);
                SCEditorProperties.setSmartIndentOpenBrace(false);
                SCEditorProperties.setSmartIndentClosingBrace(false);
            }
        } else if (source == _indentWithinBlocks) {
            // These writes are the inverse of the mapping in initialize: SMART with both brace
            // flags false.
            if (_indentWithinBlocks.isSelected()) {
                SCEditorProperties.setAutoIndent(SCEditorProperties.SMART);
                SCEditorProperties.setSmartIndentOpenBrace(false);
                SCEditorProperties.setSmartIndentClosingBrace(false);
            }
        } else if (source == _indentEntireBlocks) {
            if (_indentEntireBlocks.isSelected()) {
                // SMART with both brace flags true, the pair initialize reads back as Entire
                // Blocks.
                SCEditorProperties.setAutoIndent(SCEditorProperties.SMART);
                SCEditorProperties.setSmartIndentOpenBrace(true);
                SCEditorProperties.setSmartIndentClosingBrace(true);
            }
        }
    }

    /**
     * Shared by all instances and created on the first showHelp call.
     */
    private static SAHelpManager _saHelpManager = null;
    /**
     * The control fields are set once in the constructor and are package-private rather than
     * private.
     */
    IntegerTextField _tabSize;
    SybRadioButton _insertSpaces;
    IntegerTextField _indentSize;
    SybRadioButton _keepTabs;
    SybRadioButton _noAutoIndent;
    SybRadioButton _indentWithinBlocks;
    SybRadioButton _indentEntireBlocks;
}
