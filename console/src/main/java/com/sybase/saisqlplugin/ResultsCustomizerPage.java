/*
 * Builds a settings page for how query results are shown, reading the per-connection preferences
 * from the plugin into the _opt_ fields and then building three titled groups of controls from
 * those values. Choosing Grids or Text enables or disables the grid option panel through the item
 * listener. acceptChanges copies the controls back into the _opt_ fields and writes them as
 * preferences, skipping several whose controls were disabled because the preference is locked. It
 * then asks the host to refresh the result table appearance. The nested FontComboBox offers the
 * system font, the editor font, or a custom font picked in a font chooser.
 */
package com.sybase.saisqlplugin;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybFontChooser;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.UserDataComboBox;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import sybase.isql.ISQLConnection;
import sybase.isql.ISQLImages;

/**
 * Registered as the item listener of the Grids and Text radio buttons only, so itemStateChanged
 * sees no other events.
 */
class ResultsCustomizerPage extends BasePage implements ItemListener
{
    /**
     * The flag must be stored before createUI runs, because createProcessingGroup decides from it
     * whether to build the multiple-result-set column.
     */
    ResultsCustomizerPage(BasePlugin plugin, ISQLConnection c,
        boolean supportsMultipleResultSetsPerStatement)
    {
        // readSettings must run before createUI, since every create method seeds its controls from
        // the _opt_ fields it fills.
        super(plugin, c);
        _supportsMultipleResultSetsPerStatement = supportsMultipleResultSetsPerStatement;
        // read preferences
        readSettings();
        // create UI
        createUI();
    }

    /**
     * Drops the page's references to its controls before the base class tears down; _cbFont,
     * _gridOptionPanel and the two multiple-result-set buttons are left as they are.
     */
    @Override
    public void destroy()
    {
        _nullsField = null;
        _maxDisplayRows = null;
        _truncationLength = null;
        _autoReleaseLocks = null;
        _autoRefetch = null;
        _disableEditing = null;
        _showRowNumber = null;
        _grids = null;
        _text = null;
        _rbShowResultsFromLastStatement = null;
        _rbShowResultsFromEachStatement = null;

        super.destroy();
    }

    /**
     * The plugin returns one string per requested name, and each slot is decoded by its position,
     * so the name list and the indices below must stay aligned if a preference is added or
     * removed.
     */
    private void readSettings()
    {
        // read the values
        String[] s = _plugin.getPreferenceValues(_connection,
            "maximumDisplayedRows", "showMultipleResultSets",
            "truncationLength", "nulls",
            "autoRefetch", "showResultsForAllStatements",
            "disableResultsEditing", "showResultsRowNumber",
            "resultSetFont", "showResultsWithGrids",
            "autoReleaseLocks");

        // The second argument of each decode call is paired with that slot, for example 500 for
        // the row limit and "(SYSTEM)" for the font, which are the same values the controls below
        // know how to show.
        _opt_maxDisplayRows = decodeInt(s[0], 500);
        _opt_showMultipleResultSets = decodeBoolean(s[1], false);
        _opt_truncationLength = decodeInt(s[2], 256);
        _opt_nulls = decodeString(s[3], "(NULL)");
        _opt_autoRefetch = decodeBoolean(s[4], true);
        _opt_showResultsForAllStatements = decodeBoolean(s[5], false);
        _opt_disableEditing = decodeBoolean(s[6], false);
        _opt_showRowNumber = decodeBoolean(s[7], true);
        _opt_resultSetFont = decodeString(s[8], "(SYSTEM)");
        _opt_showResultsWithGrids = decodeBoolean(s[9], true);
        _opt_autoReleaseLocks = decodeBoolean(s[10], false);
    }

    /**
     * Stacks the three groups in rows 0 to 2. The glue placed at row 99 takes all the vertical
     * weight, so extra height gathers below the groups instead of spreading them apart.
     */
    private void createUI()
    {
        Insets groupInsets = new Insets(0, 0, 5, 0);
        add(createDisplayGroup(), new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, groupInsets, 0, 0));
        add(createStyleGroup(), new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, groupInsets, 0, 0));
        add(createProcessingGroup(), new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, groupInsets, 0, 0));
        add(Box.createVerticalGlue(), new GridBagConstraints(0, 99, 1, 1, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, groupInsets, 0, 0));
    }

    /**
     * Lays out label and field pairs in columns 0 and 1, one row per option, with a weighted
     * spacer in column 2.
     */
    private JPanel createDisplayGroup()
    {
        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(_bundle.getString("DISPLAY_GROUP_BOX_TITLE")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        SybLabel label;
        int row = 0;
        int leftColumn = 0;
        Insets labelInsets = new Insets(0, 0, 5, 5);
        Insets fieldInsets = new Insets(0, 0, 5, 0);
        int anchor = GridBagConstraints.LINE_START;
        int noFill = GridBagConstraints.NONE;
        int hFill = GridBagConstraints.HORIZONTAL;

        // Null display text
        _nullsField = new JTextField(16 /* column size */);
        _nullsField.setText(_opt_nulls);
        label = new SybLabel(_bundle.getString("DISPLAY_NULL_VALUES_AS"));
        label.setLabelFor(_nullsField);
        group.add(label, new GridBagConstraints(leftColumn, row, 1, 1, 0, 0, anchor, noFill, labelInsets, 0, 0));
        group.add(_nullsField, new GridBagConstraints(leftColumn + 1, row, 1, 1, 0, 0, anchor, noFill, fieldInsets, 0, 0));
        row++;

        // Maximum number of rows to be displayed
        final String[] comboBoxNames =
        {
            _bundle.getString("DISPLAY_ALL_ROWS"), "50", "100", "500", "1000", "5000", "10000", "50000", "100000"
        };
        // Kept parallel to comboBoxNames, so each shown entry carries its row count as user data.
        // The "all rows" entry stores Integer.MAX_VALUE.
        final Object[] comboBoxValues =
        {
            new Integer(Integer.MAX_VALUE), new Integer(50), new Integer(100), new Integer(500), new Integer(1000), new Integer(5000), new Integer(10000), new Integer(50000), new Integer(100000)
        };
        _maxDisplayRows = new UserDataComboBox(comboBoxNames, comboBoxValues);
        // Rounds the stored limit up to the nearest listed choice. For example, 750 is not above
        // 500 but is at most 1000, so index 4 (1000) is chosen. Zero or a negative value lands on
        // 50, and anything above 100000, including Integer.MAX_VALUE, selects "all rows" at index
        // 0.
        if (_opt_maxDisplayRows <= 50)
        {
            _maxDisplayRows.setSelectedIndex(1);
        }
        else if (_opt_maxDisplayRows <= 100)
        {
            _maxDisplayRows.setSelectedIndex(2);
        }
        else if (_opt_maxDisplayRows <= 500)
        {
            _maxDisplayRows.setSelectedIndex(3);
        }
        else if (_opt_maxDisplayRows <= 1000)
        {
            _maxDisplayRows.setSelectedIndex(4);
        }
        else if (_opt_maxDisplayRows <= 5000)
        {
            _maxDisplayRows.setSelectedIndex(5);
        }
        else if (_opt_maxDisplayRows <= 10000)
        {
            _maxDisplayRows.setSelectedIndex(6);
        }
        else if (_opt_maxDisplayRows <= 50000)
        {
            _maxDisplayRows.setSelectedIndex(7);
        }
        else if (_opt_maxDisplayRows <= 100000)
        {
            _maxDisplayRows.setSelectedIndex(8);
        }
        else
        {
            _maxDisplayRows.setSelectedIndex(0);
        }
        label = new SybLabel(_bundle.getString("MAX_DISPLAY_ROWS"));
        label.setLabelFor(_maxDisplayRows);
        // When the preference is locked, the combo is disabled, and acceptChanges tests isEnabled
        // to skip writing it back.
        if (_plugin.isPreferenceLocked(_connection, "maximumDisplayedRows"))
        {
            _maxDisplayRows.setEnabled(false);
            label.setEnabled(false);
        }
        group.add(label, new GridBagConstraints(leftColumn, row, 1, 1, 0, 0, anchor, noFill, labelInsets, 0, 0));
        group.add(_maxDisplayRows, new GridBagConstraints(leftColumn + 1, row, 1, 1, 0, 0, anchor, hFill, fieldInsets, 0, 0));
        row++;

        // Truncation length
        _truncationLength = new JTextField(16 /* column size */);
        _truncationLength.setText(Integer.toString(_opt_truncationLength));
        label = new SybLabel(_bundle.getString("TRUNCATION_LENGTH"));
        label.setLabelFor(_truncationLength);
        group.add(label, new GridBagConstraints(leftColumn, row, 1, 1, 0, 0, anchor, noFill, labelInsets, 0, 0));
        // As the last row of the group, it gets no bottom inset.
        group.add(_truncationLength, new GridBagConstraints(leftColumn + 1, row, 1, 1, 0, 0, anchor, noFill, new Insets(0, 0, 0, 0), 0, 0));

        // Add empty panel to fill space
        group.add(new JPanel(), new GridBagConstraints(leftColumn + 2, 0, 1, 1, 1, 0, anchor, hFill, new Insets(0, 0, 0, 0), 0, 0));

        return group;
    }

    /**
     * Components here use a gridwidth of 0, which is GridBagConstraints.REMAINDER, so each one
     * fills the rest of its row. The unused row numbers between 2 and 7 take no space.
     */
    private JPanel createStyleGroup()
    {
        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(_bundle.getString("STYLE_GROUP_BOX_TITLE")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Instructions
        SybLabel label;
        label = new SybLabel(_bundle.getString("HOW_DO_YOU_WANT_RESULTS_DISPLAYED"));
        group.add(label, new GridBagConstraints(0, 0, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Grids radio button
        _grids = new SybRadioButton(_bundle.getString("GRIDS"));
        // The listener is added before the initial selection further down, so that selection
        // already runs enableControls and disables the grid options when Text is the stored
        // choice.
        _grids.addItemListener(this);
        group.add(_grids, new GridBagConstraints(0, 1, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        // Grid options
        _gridOptionPanel = createGridOptionPanel();
        group.add(_gridOptionPanel, new GridBagConstraints(0, 2, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));

        // Text radio button
        _text = new SybRadioButton(_bundle.getString("TEXT"));
        _text.addItemListener(this);
        group.add(_text, new GridBagConstraints(0, 7, 0, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        // Text explanation
        label = new SybLabel(_bundle.getString("TEXT_EXPLANATION"));
        group.add(label, new GridBagConstraints(0, 8, 0, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 0), 0, 0));

        // The ButtonGroup makes the two choices exclusive. Each switch fires DESELECTED on one
        // button and SELECTED on the other, and only the SELECTED event is acted on.
        ButtonGroup handleBatch = new ButtonGroup();
        handleBatch.add(_grids);
        handleBatch.add(_text);

        if (_opt_showResultsWithGrids)
        {
            _grids.setSelected(true);
        }
        else
        {
            _text.setSelected(true);
        }

        return group;
    }

    /**
     * Places the four checkboxes in a two-by-two grid, rows 1 and 2 by columns 0 and 1, with the
     * font row under them in row 3. These are the controls that enableControls turns off as a
     * block when Text is chosen.
     */
    private JPanel createGridOptionPanel()
    {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.add(new SybLabel(_bundle.getString("GRIDS_EXPLANATION")),
            new GridBagConstraints(0, 0, 0, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        _autoRefetch = new SybCheckBox(_bundle.getString("AUTO_REFETCH"));
        _autoRefetch.setSelected(_opt_autoRefetch);
        // Locking only disables the checkbox here. acceptChanges writes autoRefetch regardless of
        // whether it is enabled.
        if (_plugin.isPreferenceLocked(_connection, "autoRefetch"))
        {
            _autoRefetch.setEnabled(false);
        }
        panel.add(_autoRefetch,
            new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        _showRowNumber = new SybCheckBox(_bundle.getString("SHOW_ROW_NUMBER"));
        _showRowNumber.setSelected(_opt_showRowNumber);
        panel.add(_showRowNumber,
            new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 0, 0));

        _disableEditing = new SybCheckBox(_bundle.getString("DISABLE_EDITING"));
        _disableEditing.setSelected(_opt_disableEditing);
        if (_plugin.isPreferenceLocked(_connection, "disableResultsEditing"))
        {
            _disableEditing.setEnabled(false);
        }
        panel.add(_disableEditing,
            new GridBagConstraints(1, 1, 0, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        _autoReleaseLocks = new SybCheckBox(_bundle.getString("AUTO_RELEASE_LOCKS"));
        _autoReleaseLocks.setSelected(_opt_autoReleaseLocks);
        panel.add(_autoReleaseLocks,
            new GridBagConstraints(1, 2, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // font
        SybLabel fontlabel = new SybLabel(_bundle.getString("FONT"));
        _cbFont = new FontComboBox();
        fontlabel.setLabelFor(_cbFont);

        // "(SYSTEM)" and "(EDITOR)" are sentinel strings for the two fixed choices. Any other
        // string is handed to Preference.parseFontDescription as a font description and shown as a
        // custom font.
        if (_opt_resultSetFont.equals("(SYSTEM)"))
        {
            _cbFont.selectSystemFontOption();
        }
        else if (_opt_resultSetFont.equals("(EDITOR)"))
        {
            _cbFont.selectEditorFontOption();
        }
        else
        {
            // custom font
            _customFontObject = Preference.parseFontDescription(_opt_resultSetFont);
            _cbFont.selectCustomFontOption(_customFontObject);
        }

        JPanel font = new JPanel(new GridBagLayout());
        font.add(fontlabel,
            new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        font.add(_cbFont,
            new GridBagConstraints(1, 0, 2, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panel.add(font, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        return panel;
    }

    /**
     * When the server supports multiple result sets per statement, a second column is added after
     * a vertical separator. Otherwise the two result-set radio buttons stay null, which is why
     * acceptChanges checks them for null.
     */
    private JPanel createProcessingGroup()
    {
        JPanel group = new JPanel(new GridBagLayout());
        group.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(_bundle.getString("PROCESSING_GROUP_BOX_TITLE")),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // Instructions
        SybLabel label = new SybLabel(_bundle.getString("WHEN_EXECUTING_BATCHES"));

        // "Show results from last statement"
        _rbShowResultsFromLastStatement = new SybRadioButton(_bundle.getString("SHOW_RESULTS_FROM_LAST_STATEMENT"));

        // "Show results from each statement"
        _rbShowResultsFromEachStatement = new SybRadioButton(_bundle.getString("SHOW_RESULTS_FROM_EACH_STATEMENT"));

        ButtonGroup handleBatch = new ButtonGroup();
        handleBatch.add(_rbShowResultsFromLastStatement);
        handleBatch.add(_rbShowResultsFromEachStatement);

        group.add(label, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        group.add(_rbShowResultsFromLastStatement, new GridBagConstraints(0, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        group.add(_rbShowResultsFromEachStatement, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        //
        // Options if the server supports multiple result sets
        //
        if (_supportsMultipleResultSetsPerStatement)
        {
            // Separator line
            group.add(new JSeparator(SwingConstants.VERTICAL),
                new GridBagConstraints(1, 0, 1, 3, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 5, 0, 10), 0, 0));
            // Instructions
            SybLabel multipleResultSetsLabel = new SybLabel(_bundle.getString("FOR_STATEMENTS_THAT_RETURN_MULTIPLE_RESULT_SETS"));

            // "Show first result set"
            _rbShowFirstResultSet = new SybRadioButton(_bundle.getString("SHOW_FIRST_RESULT_SET"));

            // "Show all result sets"
            _rbShowAllResultSets = new SybRadioButton(_bundle.getString("SHOW_ALL_RESULT_SETS"));

            ButtonGroup handleMultipleResultSets = new ButtonGroup();
            handleMultipleResultSets.add(_rbShowFirstResultSet);
            handleMultipleResultSets.add(_rbShowAllResultSets);

            group.add(multipleResultSetsLabel, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
            group.add(_rbShowFirstResultSet, new GridBagConstraints(2, 1, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
            group.add(_rbShowAllResultSets, new GridBagConstraints(2, 2, 1, 1, 1, 0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        }

        // The initial selections are made after both button groups exist, so each group holds
        // exactly one selected button.
        if (_supportsMultipleResultSetsPerStatement)
        {
            if (_opt_showMultipleResultSets)
                _rbShowAllResultSets.setSelected(true);
            else
                _rbShowFirstResultSet.setSelected(true);
        }

        if (_opt_showResultsForAllStatements)
        {
            _rbShowResultsFromEachStatement.setSelected(true);
        }
        else
        {
            _rbShowResultsFromLastStatement.setSelected(true);
        }

        // Locked preferences disable both buttons of their group. acceptChanges reads isEnabled on
        // one button to decide whether to write the preference.
        if (_supportsMultipleResultSetsPerStatement)
        {
            if (_plugin.isPreferenceLocked(_connection, "showMultipleResultSets"))
            {
                _rbShowFirstResultSet.setEnabled(false);
                _rbShowAllResultSets.setEnabled(false);
            }
        }

        if (_plugin.isPreferenceLocked(_connection, "showResultsForAllStatements"))
        {
            _rbShowResultsFromLastStatement.setEnabled(false);
            _rbShowResultsFromEachStatement.setEnabled(false);
        }

        return group;
    }

    /**
     * A non-null cookie means this page has disabled the grid option panel and not yet restored
     * it. The checks keep disabling and re-enabling strictly alternating. The cookie from
     * DialogUtils.disableControls is the only way back, through DialogUtils.enableControls, so it
     * is cleared once it has been used.
     */
    private void enableControls()
    {
        boolean enable = _grids.isSelected();

        if (enable && _gridOptionsEnablingCookie != null)
        {
            DialogUtils.enableControls(_gridOptionsEnablingCookie);
            _gridOptionsEnablingCookie = null;
        }
        else if (!enable && _gridOptionsEnablingCookie == null)
        {
            _gridOptionsEnablingCookie = DialogUtils.disableControls(_gridOptionPanel);
        }
    }

    /**
     * Ignores DESELECTED, so a single Grids/Text switch calls enableControls once, from the button
     * that became selected.
     */
    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // ItemListener for the grid/text radio buttons
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            enableControls();
        }
    }

    /**
     * Reads every control back into the _opt_ fields, then writes the preferences through the
     * plugin and finally tells the host to refresh result tables.
     */
    @Override
    public void acceptChanges()
    {
        // Surrounding blanks are trimmed, so "  (NULL) " is stored as "(NULL)".
        _opt_nulls = _nullsField.getText().trim();
        try
        {
            int index = _maxDisplayRows.getSelectedIndex();
            // An index of -1 means nothing is selected, and then the value read at startup is
            // kept.
            if (index != -1)
            {
                _opt_maxDisplayRows = ((Integer) _maxDisplayRows.getUserData(index)).intValue();
            }
        }
        catch (NumberFormatException ex)
        {
        }

        try
        {
            // If the text does not parse, for example "abc" or an empty field, the exception is
            // swallowed and the truncation length read at startup is written back unchanged.
            _opt_truncationLength = Integer.parseInt(_truncationLength.getText());
        }
        catch (NumberFormatException ex)
        {
        }

        _opt_showResultsWithGrids = _grids.isSelected();

        // Grid-only options are read from their controls only while Grids is selected. With Text
        // selected, the startup values are written back as they were.
        if (_opt_showResultsWithGrids)
        {
            _opt_autoRefetch = _autoRefetch.isSelected();
            _opt_showRowNumber = _showRowNumber.isSelected();
            _opt_disableEditing = _disableEditing.isSelected();
            _opt_autoReleaseLocks = _autoReleaseLocks.isSelected();

            if (_cbFont.isSystemFontSelected())
            {
                _opt_resultSetFont = "(SYSTEM)";
            }
            else if (_cbFont.isEditorFontSelected())
            {
                _opt_resultSetFont = "(EDITOR)";
            }
            else
            {
                _customFontObject = _cbFont.getCustomFont();
                // When the combo shows the custom choice but holds no font, the stored value falls
                // back to the "(SYSTEM)" sentinel.
                if (_customFontObject != null)
                {
                    _opt_resultSetFont = Preference.createFontDescription(_customFontObject);
                }
                else
                {
                    _opt_resultSetFont = "(SYSTEM)";
                }
            }
        }

        // Stays false when the connection has no multiple-result-set buttons, because the field is
        // null in that case.
        _opt_showMultipleResultSets = (_rbShowAllResultSets != null) && _rbShowAllResultSets.isSelected();
        _opt_showResultsForAllStatements = _rbShowResultsFromEachStatement.isSelected();

        _plugin.setStringPreference(_connection, "nulls", _opt_nulls);
        // Writes for the locked preferences are skipped by testing whether their control was left
        // enabled, so a locked value is never overwritten from this page.
        if (_maxDisplayRows.isEnabled())
        {
            _plugin.setIntPreference(_connection, "maximumDisplayedRows", _opt_maxDisplayRows);
        }
        _plugin.setIntPreference(_connection, "truncationLength", _opt_truncationLength);
        if ((_rbShowAllResultSets != null) &&  _rbShowAllResultSets.isEnabled())
        {
            _plugin.setBooleanPreference(_connection, "showMultipleResultSets", _opt_showMultipleResultSets);
        }
        if (_rbShowResultsFromEachStatement.isEnabled())
        {
            _plugin.setBooleanPreference(_connection, "showResultsForAllStatements", _opt_showResultsForAllStatements);
        }
        _plugin.setBooleanPreference(_connection, "autoRefetch", _opt_autoRefetch);
        _plugin.setBooleanPreference(_connection, "autoReleaseLocks", _opt_autoReleaseLocks);
        if (_disableEditing.isEnabled())
        {
            _plugin.setBooleanPreference(_connection, "disableResultsEditing", _opt_disableEditing);
        }
        _plugin.setBooleanPreference(_connection, "showResultsRowNumber", _opt_showRowNumber);
        _plugin.setStringPreference(_connection, "resultSetFont", _opt_resultSetFont);
        _plugin.setBooleanPreference(_connection, "showResultsWithGrids", _opt_showResultsWithGrids);

        // Runs after all writes, so the host sees the new values when it refreshes.
        _plugin.getISQLHost().updateResultSetTableAppearance(_plugin);
    }

    @Override
    public String getTitle()
    {
        return _bundle.getString("RESULTS_OPTIONS_PAGE_TITLE");
    }

    /**
     * Parents the help window to the window that contains this page and opens the
     * options-appearance help topic.
     */
    public void showHelp()
    {
        _plugin.showHelp(SwingUtilities.getWindowAncestor(this), "HELP_ISQL_OPTIONS_APPEARANCE");
    }

    @Override
    public Icon getCustomizationGroupIcon()
    {
        return ISQLImages.getImageIcon("results16");
    }

    // (NULL) text.
    private String _opt_nulls;
    // maximun number of rows to be displayed in the result set view
    private int _opt_maxDisplayRows;
    // truncation length
    private int _opt_truncationLength;
    // Show result in grids or in text format
    private boolean _opt_showResultsWithGrids;
    private boolean _opt_autoRefetch;
    private boolean _opt_disableEditing;
    private boolean _opt_showRowNumber;
    private String _opt_resultSetFont;
    private boolean _opt_autoReleaseLocks;
    // show multiple result sets or not, if the server/connection support it
    private boolean _opt_showMultipleResultSets;
    // show result for each statement  or only for the last statement in a batch
    private boolean _opt_showResultsForAllStatements;

    /**
     * The panel that enableControls disables or re-enables as a block.
     */
    private JPanel _gridOptionPanel = null;

    //  The cookie needed to enable controls after it was disabled.
    private Object _gridOptionsEnablingCookie = null;

    private SybCheckBox _autoRefetch;
    private SybCheckBox _autoReleaseLocks;
    private SybCheckBox _disableEditing;
    private JTextField _nullsField;
    private UserDataComboBox _maxDisplayRows;
    private JTextField _truncationLength;
    private SybCheckBox _showRowNumber;
    private FontComboBox _cbFont;

    private SybRadioButton _grids = null;
    private SybRadioButton _text = null;

    private SybRadioButton _rbShowResultsFromLastStatement = null;
    private SybRadioButton _rbShowResultsFromEachStatement = null;
    // those fields is for the case when the connection/server supports
    // multiple result sets
    private SybRadioButton _rbShowFirstResultSet = null;
    private SybRadioButton _rbShowAllResultSets = null;

    /**
     * The custom font parsed from the preference at startup, later replaced in acceptChanges by
     * whatever the combo holds.
     */
    private Font _customFontObject = null;

    private boolean _supportsMultipleResultSetsPerStatement;

    /**
     * Index 0 means system font, index 1 editor font, and index 2 opens the font chooser. A chosen
     * custom font is shown with nothing selected, at index -1, and the renderer draws its size and
     * family in the display area.
     */
    class FontComboBox extends SybComboBox<String>
    {
        FontComboBox()
        {
            super();

            // replace the model of the combo box
            String[] fontModel =
            {
                _bundle.getString("RST_SYSTEM_FONT"),
                _bundle.getString("RST_EDITOR_FONT"),
                _bundle.getString("RST_CUSTOM_FONT")
            };
            // Swaps in a model holding the three localized entries, whose order fixes the index
            // meanings used throughout this class.
            setModel(new DefaultComboBoxModel<>(fontModel));

            _listener = new MyActionListener();
            addActionListener(_listener);

            MyPopupMenuListener pml = new MyPopupMenuListener();
            addPopupMenuListener(pml);

            setRenderer(new MyListCellRenderer());
        }

        /**
         * Unhooks the action listener that this combo registered in its constructor.
         */
        void destroy()
        {
            removeActionListener(_listener);
            _listener = null;
        }

        boolean isSystemFontSelected()
        {
            return getSelectedIndex() == 0;
        }

        boolean isEditorFontSelected()
        {
            return getSelectedIndex() == 1;
        }

        Font getCustomFont()
        {
            return _customFont;
        }

        /**
         * The flag stops the action listener from reacting to this programmatic selection. The
         * same pattern is used in the other two select methods.
         */
        void selectSystemFontOption()
        {
            _ignoreActionEvent = true;
            setSelectedIndex(0);
            _ignoreActionEvent = false;
        }

        void selectEditorFontOption()
        {
            _ignoreActionEvent = true;
            setSelectedIndex(1);
            _ignoreActionEvent = false;
        }

        /**
         * Clearing the selection leaves the index at -1, so the renderer shows the custom font.
         * The font is assigned after the selection call so that nothing clears it afterwards.
         */
        void selectCustomFontOption(Font f)
        {
            _ignoreActionEvent = true;
            setSelectedItem(null);
            _ignoreActionEvent = false;
            _customFont = f;
        }

        class MyPopupMenuListener implements PopupMenuListener
        {
            @Override
            public void popupMenuCanceled(PopupMenuEvent e)
            {
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
            }

            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
                // we need this to hanlde the case when the user want to
                // go into the "Pick a new font" option but eventually
                // cancels the font picking dialog--> we have to reset
                // the selection to whatever it used to be before
                // if we did not cancel the popup menu, but are about
                // to show it
                _oldSelectedItem = getSelectedItem();
            }
        }

        /**
         * Picking index 2 opens the font chooser. Any other selection, including the null
         * selection set in handleBrowseFont, clears the custom font.
         */
        class MyActionListener implements ActionListener
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (_ignoreActionEvent)
                {
                    return;
                }

                if (getSelectedIndex() == 2)
                {
                    // The popup is closed first so that it does not stay open over the modal font
                    // chooser.
                    hidePopup();
                    handleBrowseFont();
                }
                else
                {
                    _customFont = null;
                }
            }
        }

        /**
         * Opens the font chooser and, on success, shows the chosen font as the custom selection. A
         * null result is treated as cancel and restores the selection recorded when the popup
         * opened.
         */
        private void handleBrowseFont()
        {
            // Uses the enclosing Dialog, if there is one, as the chooser's owner.
            Dialog dlg = (Dialog) SwingUtilities.getAncestorOfClass(Dialog.class, this);

            Font initialFont = null;
            if (_customFont != null)
            {
                initialFont = _customFont;
            }
            else
            {
                // With no custom font yet, the chooser starts from the font a new JTable gets by
                // default.
                JTable table = new JTable();
                initialFont = table.getFont();
            }

            initialFont = SybFontChooser.create(dlg, initialFont);

            if (initialFont != null)
            {
                // Setting a null selection fires this combo's action listener, which clears
                // _customFont, so the chosen font has to be stored after this call.
                setSelectedItem(null);
                _customFont = initialFont;
            }
            else
            {
                // A null old selection means the combo was showing a custom font at index -1.
                // Cancelling then falls back to the system entry, and the action listener clears
                // the custom font.
                if (_oldSelectedItem == null)
                {
                    setSelectedIndex(0);
                }
                else
                {
                    setSelectedItem(_oldSelectedItem);
                }
            }
        }

        /**
         * Only the display area, at index -1, is changed. Popup list rows keep their localized
         * text.
         */
        class MyListCellRenderer extends DefaultListCellRenderer
        {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // Passes isSelected as the focus flag as well, so a selected row is drawn with the
                // focus look.
                JLabel renComp = (JLabel) super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus || isSelected);

                if ((index == -1) && (_customFont != null))
                {
                    renComp.setText(getFontText());
                }
                return renComp;
            }

            /**
             * Builds text such as "12.Serif" from the size and family of the custom font, or an
             * empty string when there is none.
             */
            private String getFontText()
            {
                StringBuilder sb = new StringBuilder(64);

                if (_customFont != null)
                {
                    // Computes three quarters of the point size, rounded half up by the +2 before
                    // the integer division. For example, a size of 16 gives (48+2)/4 = 12, and a
                    // size of 13 gives (39+2)/4 = 10.
                    int fontSize = (_customFont.getSize() * 3 + 2) / 4;
                    sb.append(fontSize);
                    sb.append(".");
                    sb.append(_customFont.getFamily());
                }
                return sb.toString();
            }
        }

        private MyActionListener _listener;
        /**
         * The font shown while the selection is at index -1. It is null whenever the system or
         * editor entry is selected through the listener.
         */
        private Font _customFont = null;
        /**
         * Set only around programmatic selections in the select methods, so that they do not open
         * the font chooser or clear the custom font.
         */
        private boolean _ignoreActionEvent = false;
        /**
         * The selection captured when the popup opens, and restored by handleBrowseFont if the
         * chooser is cancelled.
         */
        private Object _oldSelectedItem = null;
    }
}
