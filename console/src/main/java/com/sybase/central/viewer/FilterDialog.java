/*
 * Implements a modal filter dialog for a log viewer: it collects which message types to show, a
 * source, short-message and description text, and an optional from/to time range. The constructor
 * builds the widgets, create() lays them out and wires this object in as the listener for all of
 * them, and showDialog() loads the caller's current filter, blocks until the dialog is hidden, and
 * returns 0 for OK or -1 otherwise. Apply pushes the current values straight to the parent
 * LogViewer without closing. The nested DateButton holds the calendar date, and the spinners next
 * to it supply the time of day.
 */
package com.sybase.central.viewer;

import com.sybase.datechooser.DateChangeEvent;
import com.sybase.datechooser.DateChangeListener;
import com.sybase.datechooser.SybDateChooser;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FilterDialog extends JDialog implements WindowListener, ItemListener,
        ActionListener, ChangeListener, DocumentListener {

    /**
     * ALL is the value showDialog returns when the dialog is closed with OK; every other way of
     * closing leaves the initial -1.
     */
    final static int ALL = 0;
    final static int FIRST = 1;
    final static int LAST = 2;

    // The log viewer parent
    private Frame _parent;

    // The result of the showDialog()
    private int _returnValue;

    // The smallest and the largest timestamp
    private Date _minDate;
    /**
     * Both are assigned at the start of every showDialog call, before restore runs, because
     * restore uses them to seed the date buttons and time spinners.
     */
    private Date _maxDate;

    // GUI components
    private SybCheckBox _showInformation;
    private SybCheckBox _showWarning;
    private SybCheckBox _showError;
    /**
     * Editable, so getSource may return typed text as well as one of the listed sources; its first
     * entry is always the localized "all" string.
     */
    private JComboBox _sourceSelection;
    private DefaultComboBoxModel _sourceSelectionModel;
    private SybButton _okButton;
    private SybButton _cancelButton;
    private SybButton _restoreButton;
    private SybButton _applyButton;

    private JTextField _shortMessage;
    private JTextField _description;
    private JComboBox _fromEventType;
    /**
     * The from/to rows each combine a mode combo (first/last event, or a chosen moment), a
     * DateButton for the day and a time-only spinner whose hours, minutes and seconds stateChanged
     * merges into the button's date.
     */
    private DateButton _fromDate;
    private JSpinner _fromTime;
    private JComboBox _toEventType;
    private DateButton _toDate;
    private JSpinner _toTime;

    /**
     * Supplies every visible string; itemStateChanged and restore compare and select combo items
     * by these same localized strings, so the keys used to add items and to test them must match.
     */
    private ScjSession _session;

    // Converts dialog units to pixels based on the current font metrics
    private Rectangle DURectangle(int DUx, int DUy, int DUwidth, int DUheight) {
        // One horizontal dialog unit is a quarter of the average character width, and one vertical
        // unit is an eighth of the font height (half the height, divided by four).
        String referenceString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        FontMetrics metrics = getFontMetrics(getFont());
        // With metrics unavailable both averages are zero, so the returned rectangle is all zeros.
        double avgCharWidth = metrics != null ? metrics.stringWidth(referenceString) / referenceString.length() : 0.0D;
        double avgCharHeight = metrics != null ? metrics.getHeight() / 2.0D : 0.0D;
        // Example: average width 6 and font height 16 give avgCharHeight 8, so (33, 121, 179, 168)
        // becomes x round(49.5)=50, y 242, width round(268.5)=269, height 336.
        return new Rectangle((int) Math.round(avgCharWidth * DUx / 4.0), (int) Math.round(avgCharHeight * DUy / 4.0),
                (int) Math.round(avgCharWidth * DUwidth / 4.0), (int) Math.round(avgCharHeight * DUheight / 4.0));
    }

    // Positions a component using dialog units
    private void DUPositionComponent(Component component, int x, int y, int width, int height, Insets insets) {
        Rectangle bounds = DURectangle(x, y, width, height);
        // Child components are shifted by the container's left and top insets so their dialog-unit
        // origin is inside the border.
        if ((component != this) && (insets != null)) {
            bounds.x += insets.left;
            bounds.y += insets.top;
        }
        // For the dialog itself the bottom inset is added to the height instead, leaving room
        // below the last row of content.
        if ((component == this) && (insets != null) && (insets.bottom > 0)) {
            bounds.height += insets.bottom;
        }
        component.setBounds(bounds);
    }

    // Builds the form
    private boolean createTheForm() throws Exception {
        SybLabel to;
        JPanel typePanel;
        SybLabel sourceLabel;
        SybLabel shortMessageLabel;
        SybLabel descriptionLabel;
        JPanel sourcePanel;
        JSeparator separator;
        SybLabel fromlabel;
        JPanel buttonPanel;

        GridBagLayout mainGridBag;
        GridBagLayout typeGridBag;
        GridBagLayout sourceGridBag;
        GridBagLayout buttonGridBag;
        GridBagConstraints mainGridBagConstraints;

        // The shared model is installed first so that later addItem calls on the combo and the
        // addElement calls in showDialog fill the same list.
        _sourceSelection.setModel(_sourceSelectionModel);

        // Escape is later bound to this action on the cancel button's window-wide input map.
        FilterDialogClosure cancelAction = new FilterDialogClosure(this);
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        this.setTitle(_session.getString("STR_LOGVIEWER_FILTER"));
        this.setResizable(true);
        Container duPane = this.getContentPane();
        boolean DUInUse = true;
        // The native peer is created before the content pane insets are read and the dialog is
        // positioned from them.
        addNotify();
        Insets DUPaneInsets = (Insets) duPane.getInsets().clone();
        mainGridBag = new GridBagLayout();
        duPane.setLayout(mainGridBag);
        typePanel = new JPanel();
        typeGridBag = new GridBagLayout();
        typePanel.setLayout(typeGridBag);
        duPane.add(typePanel);
        typePanel.add(_showInformation);
        typePanel.add(_showWarning);
        typePanel.add(_showError);
        sourcePanel = new JPanel();
        sourceGridBag = new GridBagLayout();
        sourcePanel.setLayout(sourceGridBag);
        duPane.add(sourcePanel);
        sourceLabel = new SybLabel();
        sourcePanel.add(sourceLabel);
        sourcePanel.add(_sourceSelection);
        shortMessageLabel = new SybLabel();
        sourcePanel.add(shortMessageLabel);
        sourcePanel.add(_shortMessage);
        descriptionLabel = new SybLabel();
        sourcePanel.add(descriptionLabel);
        sourcePanel.add(_description);
        buttonPanel = new JPanel();
        buttonGridBag = new GridBagLayout();
        buttonPanel.setLayout(buttonGridBag);
        duPane.add(buttonPanel);
        buttonPanel.add(_okButton);
        buttonPanel.add(_cancelButton);
        buttonPanel.add(_applyButton);
        duPane.add(_restoreButton);
        // Sizes the dialog in dialog units; showDialog calls pack() before showing, which replaces
        // this size with the preferred layout size.
        DUPositionComponent(this, 33, 121, 179, 168, DUPaneInsets);
        addWindowListener(this);
        typePanel.setBorder(BorderFactory.createTitledBorder(_session.getString("STR_LOGVIEWER_TYPE_HEADER")));
        _showInformation.setText(_session.getString("STR_LOGVIEWER_INFORMATION_MC"));
        // All three types start selected, matching what restore resets them to.
        _showInformation.setSelected(true);
        _showInformation.addItemListener(this);
        _showWarning.setText(_session.getString("STR_LOGVIEWER_WARNING_MC"));
        _showWarning.setSelected(true);
        _showWarning.addItemListener(this);
        _showError.setText(_session.getString("STR_LOGVIEWER_ERROR_MC"));
        _showError.setSelected(true);
        _showError.addItemListener(this);
        sourceLabel.setText(_session.getString("STR_LOGVIEWER_SOURCE"));
        _sourceSelection.setEditable(true);
        // The "all" entry is added here so the combo has it before showDialog first rebuilds the
        // list.
        _sourceSelection.addItem(_session.getString("STR_LOGVIEWER_ALL"));
        // For an editable combo the label is attached to the editor's text component, so the
        // label's mnemonic focuses the text field the user types in.
        sourceLabel.setLabelFor(_sourceSelection.getEditor().getEditorComponent());
        _sourceSelection.addItemListener(this);
        shortMessageLabel.setText(_session.getString("STR_LOGVIEWER_SHORTMESSAGE"));
        shortMessageLabel.setLabelFor(_shortMessage);
        // Typing in either text field enables Apply through the DocumentListener methods.
        _shortMessage.getDocument().addDocumentListener(this);
        descriptionLabel.setText(_session.getString("STR_LOGVIEWER_DESCRIPTION"));
        descriptionLabel.setLabelFor(_description);
        _description.getDocument().addDocumentListener(this);
        _okButton.addActionListener(this);
        _okButton.setText(_session.getString("STR_LOGVIEWER_OK"));
        _cancelButton.addActionListener(this);
        _cancelButton.setText(_session.getString("STR_LOGVIEWER_CANCEL"));
        _restoreButton.addActionListener(this);
        _restoreButton.setText(_session.getString("STR_LOGVIEWER_RESTORE_DEFAULTS"));
        _applyButton.addActionListener(this);
        _applyButton.setText(_session.getString("STR_LOGVIEWER_APPLY"));
        int fieldPadding = 5;
        JPanel fromToPanel = new JPanel();
        GridBagLayout fromToGrid = new GridBagLayout();
        fromToPanel.setLayout(fromToGrid);
        // From
        fromlabel = new SybLabel(_session.getString("STR_LOGVIEWER_FROM"));
        fromlabel.setLabelFor(_fromEventType);
        _fromEventType.addItem(_session.getString("STR_LOGVIEWER_FIRST_EVENT"));
        _fromEventType.addItem(_session.getString("STR_LOGVIEWER_EVENT_ON"));
        _fromEventType.addItemListener(this);
        // The date and time controls start disabled because the combo starts on "first event";
        // itemStateChanged enables them only when another entry is selected.
        _fromDate.setEnabled(false);
        _fromTime.addChangeListener(this);
        _fromTime.setEnabled(false);
        // The spinners use the locale's medium time pattern, so they show only the time of day
        // while their model still holds a full Date.
        SimpleDateFormat formatter = (SimpleDateFormat) SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM);
        _fromTime.setEditor(new JSpinner.DateEditor(_fromTime, formatter.toPattern()));
        fromToPanel.add(fromlabel);
        fromToPanel.add(_fromEventType);
        fromToPanel.add(_fromDate);
        fromToPanel.add(_fromTime);
        // To
        to = new SybLabel(_session.getString("STR_LOGVIEWER_TO"));
        to.setLabelFor(_toEventType);
        _toEventType.addItem(_session.getString("STR_LOGVIEWER_LAST_EVENT"));
        _toEventType.addItem(_session.getString("STR_LOGVIEWER_EVENT_ON"));
        _toEventType.addItemListener(this);
        _toDate.setEnabled(false);
        _toTime.setEnabled(false);
        _toTime.addChangeListener(this);
        _toTime.setEditor(new JSpinner.DateEditor(_toTime, formatter.toPattern()));
        fromToPanel.add(to);
        fromToPanel.add(_toEventType);
        fromToPanel.add(_toDate);
        fromToPanel.add(_toTime);
        duPane.add(fromToPanel);
        // From/to panel layout constraints
        mainGridBagConstraints = new GridBagConstraints();
        // The from/to panel is a 2 by 4 grid: row 0 holds the from label, mode combo, date button
        // and time spinner, and row 1 holds the same four for the to side.
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(fromlabel, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 1;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_fromEventType, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 2;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_fromDate, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 3;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_fromTime, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 1;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(to, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 1;
        mainGridBagConstraints.gridy = 1;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_toEventType, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 2;
        mainGridBagConstraints.gridy = 1;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_toDate, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.gridx = 3;
        mainGridBagConstraints.gridy = 1;
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        fromToGrid.setConstraints(_toTime, mainGridBagConstraints);
        // Give the checkboxes the same width
        Dimension dims = _showInformation.getPreferredSize();
        Dimension widthDim = _showWarning.getPreferredSize();
        dims.width = widthDim.width > dims.width ? widthDim.width : dims.width;
        widthDim = _showError.getPreferredSize();
        dims.width = widthDim.width > dims.width ? widthDim.width : dims.width;
        dims.width += 16;
        _showInformation.setPreferredSize(dims);
        _showWarning.setPreferredSize(dims);
        _showError.setPreferredSize(dims);
        // Layout the form
        mainGridBagConstraints = new GridBagConstraints();
        // The main grid is one column of six rows: type panel, source panel, from/to panel,
        // restore button, separator and the OK/Cancel/Apply panel.
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        mainGridBag.setConstraints(typePanel, mainGridBagConstraints);
        // Layout the checkboxes
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 0.33D;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        typeGridBag.setConstraints(_showInformation, mainGridBagConstraints);
        mainGridBagConstraints.gridx = 1;
        typeGridBag.setConstraints(_showWarning, mainGridBagConstraints);
        mainGridBagConstraints.gridx = 2;
        typeGridBag.setConstraints(_showError, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0D;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 1;
        mainGridBagConstraints.gridwidth = 2;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        mainGridBag.setConstraints(sourcePanel, mainGridBagConstraints);
        // Layout the source/description fields
        mainGridBagConstraints = new GridBagConstraints();
        // This one constraints object is mutated and reused for all six cells;
        // GridBagLayout.setConstraints stores a copy, so each cell keeps the values set just
        // before its call.
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        sourceGridBag.setConstraints(sourceLabel, mainGridBagConstraints);
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0D;
        mainGridBagConstraints.gridx = 1;
        sourceGridBag.setConstraints(_sourceSelection, mainGridBagConstraints);
        // Labels in column 0 keep their preferred width (no fill, zero weight) while the fields in
        // column 1 take all extra horizontal space.
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        mainGridBagConstraints.weightx = 0D;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 1;
        sourceGridBag.setConstraints(shortMessageLabel, mainGridBagConstraints);
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0D;
        mainGridBagConstraints.gridx = 1;
        sourceGridBag.setConstraints(_shortMessage, mainGridBagConstraints);
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
        mainGridBagConstraints.weightx = 0D;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 2;
        sourceGridBag.setConstraints(descriptionLabel, mainGridBagConstraints);
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0D;
        mainGridBagConstraints.gridx = 1;
        sourceGridBag.setConstraints(_description, mainGridBagConstraints);
        // Layout the from/to panel
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.weightx = 1.0D;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 2;
        mainGridBagConstraints.gridwidth = 2;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        mainGridBag.setConstraints(fromToPanel, mainGridBagConstraints);
        // Layout restore defaults button
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 3;
        // The extra 5 pixels on the right line the restore button up with the separator's right
        // inset below it.
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding + 5);
        mainGridBag.setConstraints(_restoreButton, mainGridBagConstraints);
        // Layout the separator
        separator = new JSeparator();
        duPane.add(separator);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 4;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding + 5, fieldPadding, fieldPadding + 5);
        mainGridBag.setConstraints(separator, mainGridBagConstraints);
        // Layout button panel
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 5;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        mainGridBag.setConstraints(buttonPanel, mainGridBagConstraints);
        // Layout the buttons
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.gridx = 0;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        buttonGridBag.setConstraints(_okButton, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.gridx = 1;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        buttonGridBag.setConstraints(_cancelButton, mainGridBagConstraints);
        mainGridBagConstraints = new GridBagConstraints();
        mainGridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        mainGridBagConstraints.gridx = 2;
        mainGridBagConstraints.gridy = 0;
        mainGridBagConstraints.insets = new Insets(fieldPadding, fieldPadding, fieldPadding, fieldPadding);
        buttonGridBag.setConstraints(_applyButton, mainGridBagConstraints);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work wherever focus is inside the dialog, not only
        // when the cancel button has focus.
        InputMap inputMap = _cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = _cancelButton.getActionMap();
        if ((inputMap != null) && (actionMap != null)) {
            inputMap.put(escape, "cancel");
            actionMap.put("cancel", cancelAction);
        }
        // The parent passed to the constructor must be a LogViewer; the casts here and in
        // actionPerformed throw ClassCastException otherwise.
        _showInformation.setIcon(((LogViewer) _parent).getInformationIcon());
        _showInformation.setBorderPainted(true);
        _showWarning.setIcon(((LogViewer) _parent).getWarningIcon());
        _showWarning.setBorderPainted(true);
        _showError.setIcon(((LogViewer) _parent).getErrorIcon());
        _showError.setBorderPainted(true);
        this.setResizable(true);
        return DUInUse;
    }

    // Creates the form and optionally makes it visible.
    boolean create(boolean makeVisible) throws Exception {
        // Must run once after construction and before showDialog, since it adds the components and
        // registers all listeners; a second call would add the combo entries and listeners again.
        boolean DUInUse = createTheForm();
        setVisible(makeVisible);
        return DUInUse;
    }

    boolean create() throws Exception {
        return create(true);
    }

    // Restores all the fields to their initial values
    void restore() {
        // Make 'Enter' key activate 'OK'
        getRootPane().setDefaultButton(_okButton);
        _showInformation.setSelected(true);
        _showWarning.setSelected(true);
        _showError.setSelected(true);
        // Selecting by the localized strings fires itemStateChanged when the selection changes,
        // which disables the date/time controls for "first event" and "last event" and enables
        // Apply.
        _sourceSelection.setSelectedItem(_session.getString("STR_LOGVIEWER_ALL"));
        _shortMessage.setText("");
        _description.setText("");
        _fromEventType.setSelectedItem(_session.getString("STR_LOGVIEWER_FIRST_EVENT"));
        _toEventType.setSelectedItem(_session.getString("STR_LOGVIEWER_LAST_EVENT"));
        // The buttons are reset to the caller's smallest and largest timestamps, so with
        // "first"/"last" selected getFromDate and getToDate still return those bounds.
        _fromDate.setDate(_minDate);
        _toDate.setDate(_maxDate);
        SpinnerDateModel model = (SpinnerDateModel) _fromTime.getModel();
        // Setting a spinner value fires stateChanged, which merges its time into the date button
        // that was set just above, so the buttons must be updated before the spinners.
        model.setValue(_minDate);
        // The calendar field chosen here is the one the spinner arrows step when no part of the
        // text is selected.
        model.setCalendarField(Calendar.MILLISECOND);
        model = (SpinnerDateModel) _toTime.getModel();
        model.setValue(_maxDate);
        model.setCalendarField(Calendar.MILLISECOND);
    }

    /**
     * Detaches both DateButtons from their date choosers before disposing the dialog; after this
     * the dialog must not be shown again.
     */
    synchronized boolean destroy() {
        _fromDate.destroy();
        _toDate.destroy();
        dispose();
        return true;
    }

    // From the WindowListener
    public void windowClosed(WindowEvent e) {
    }

    // From the WindowListener
    public void windowOpened(WindowEvent e) {
    }

    // From the WindowListener
    public void windowIconified(WindowEvent e) {
    }

    // From the WindowListener
    public void windowActivated(WindowEvent e) {
    }

    // From the WindowListener
    public void windowDeiconified(WindowEvent e) {
    }

    // From the WindowListener
    public void windowDeactivated(WindowEvent e) {
    }

    // From the WindowListener
    public void windowClosing(WindowEvent e) {
        // Closing the window hides and disposes it without changing _returnValue, so a blocked
        // showDialog returns -1.
        Object source = e.getSource();
        if (source == this) {
            setVisible(false);
            destroy();
        }
    }

    // From the ItemListener
    public void itemStateChanged(ItemEvent e) {
        // Any item change, including a checkbox toggle or source selection, marks the filter as
        // changed by enabling Apply.
        _applyButton.setEnabled(true);
        Object source = e.getSource();
        if (source == _fromEventType) {
            // Check what is selected from the combox box
            String selection = _fromEventType.getSelectedItem().toString();
            // Only the "first event" entry disables the from controls; the other entry enables
            // them so the user can pick a day and time.
            if (selection.equals(_session.getString("STR_LOGVIEWER_FIRST_EVENT"))) {
                _fromDate.setEnabled(false);
                _fromTime.setEnabled(false);
            } else {
                _fromDate.setEnabled(true);
                _fromTime.setEnabled(true);
            }
        } else {
            if (source == _toEventType) {
                String selection = _toEventType.getSelectedItem().toString();
                // Mirrors the from branch: "last event" disables the to controls, any other entry
                // enables them.
                if (selection.equals(_session.getString("STR_LOGVIEWER_LAST_EVENT"))) {
                    _toDate.setEnabled(false);
                    _toTime.setEnabled(false);
                } else {
                    _toDate.setEnabled(true);
                    _toTime.setEnabled(true);
                }
            }
        }
    }

    // From the ActionListener
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == _okButton) {
            // Hiding the modal dialog releases the setVisible(true) call in showDialog, which then
            // returns this value.
            _returnValue = ALL;
            setVisible(false);
        } else if (source == _cancelButton) {
            // Cancel only hides the dialog; _returnValue stays at the -1 set by showDialog.
            setVisible(false);
        } else if (source == _restoreButton) {
            // Restore resets the widgets to the defaults and the current min/max dates; the dialog
            // stays open and nothing is applied.
            restore();
        } else if (source == _applyButton) {
            ((LogViewer) _parent).filterEvents(isShowingInformation(), isShowingWarning(), isShowingError(),
                    getSource(), getShortMessage(), getDescription(), getFromDate(), getToDate());
        }
    }

    // The constructor
    FilterDialog(Frame parent, ScjSession session) {
        // DOCUMENT_MODAL blocks input to the parent's window tree while shown and makes
        // setVisible(true) wait until the dialog is hidden.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        // Initialize all the GUI components
        _showInformation = new SybCheckBox();
        _showWarning = new SybCheckBox();
        _showError = new SybCheckBox();
        _sourceSelection = new JComboBox();
        _sourceSelectionModel = new DefaultComboBoxModel();
        _okButton = new SybButton();
        _cancelButton = new SybButton();
        _restoreButton = new SybButton();
        _applyButton = new SybButton();
        _shortMessage = new JTextField();
        _description = new JTextField();
        _fromEventType = new JComboBox();
        _fromDate = new DateButton();
        // Each spinner gets its own date model; restore, showDialog and stateChanged cast
        // getModel() to SpinnerDateModel and depend on this.
        _fromTime = new JSpinner(new SpinnerDateModel());
        _toEventType = new JComboBox();
        _toDate = new DateButton();
        _toTime = new JSpinner(new SpinnerDateModel());
        // Initialize all the other fields
        _parent = parent;
        // -1 marks "not confirmed"; showDialog resets it to -1 on every call.
        _returnValue = -1;
        _session = session;
    }

    // From the ChangeListener
    public void stateChanged(ChangeEvent e) {
        // A spinner change counts as a filter change and enables Apply.
        _applyButton.setEnabled(true);
        Object source = e.getSource();
        if (source == _fromTime) {
            // Get the hour/min/sec from the spinner
            Calendar fromTime = Calendar.getInstance();
            // The spinner supplies hour, minute and second and the DateButton supplies the day;
            // milliseconds come from the button's existing date because MILLISECOND is never set.
            // Example: a button on day D at 08:00:00 and a spinner at 14:30:05 give day D at
            // 14:30:05.
            fromTime.setTime(((SpinnerDateModel) _fromTime.getModel()).getDate());
            Calendar fromDateTime = Calendar.getInstance();
            fromDateTime.setTime(_fromDate.getDate());
            fromDateTime.set(Calendar.HOUR_OF_DAY, fromTime.get(Calendar.HOUR_OF_DAY));
            fromDateTime.set(Calendar.MINUTE, fromTime.get(Calendar.MINUTE));
            fromDateTime.set(Calendar.SECOND, fromTime.get(Calendar.SECOND));
            // Update the DateButton
            _fromDate.setDate(fromDateTime.getTime());
            // Check if the date was change, because of the input
            if (fromDateTime.getTime().compareTo(_fromDate.getDate()) != 0) {
                // The listener is removed while the spinner model is set so that this update does
                // not call stateChanged again for the same spinner.
                _fromTime.removeChangeListener(this);
                _fromTime.getModel().setValue(_fromDate.getDate());
                _fromTime.addChangeListener(this);
            }
        } else {
            if (source == _toTime) {
                // Get the hour/min/sec from the spinner
                Calendar toTime = Calendar.getInstance();
                // Same merge as the from branch, applied to the to spinner and its DateButton.
                toTime.setTime(((SpinnerDateModel) _toTime.getModel()).getDate());
                Calendar toDateTime = Calendar.getInstance();
                toDateTime.setTime(_toDate.getDate());
                toDateTime.set(Calendar.HOUR_OF_DAY, toTime.get(Calendar.HOUR_OF_DAY));
                toDateTime.set(Calendar.MINUTE, toTime.get(Calendar.MINUTE));
                toDateTime.set(Calendar.SECOND, toTime.get(Calendar.SECOND));
                // Update the DateButton
                _toDate.setDate(toDateTime.getTime());
                // Check if the date was change, because of the input
                if (toDateTime.getTime().compareTo(_toDate.getDate()) != 0) {
                    _toTime.removeChangeListener(this);
                    _toTime.getModel().setValue(_toDate.getDate());
                    _toTime.addChangeListener(this);
                }
            }
        }
    }

    // From the DocumentListener
    public void insertUpdate(DocumentEvent e) {
        // Text insertions in the short-message or description field enable Apply.
        _applyButton.setEnabled(true);
    }

    // From the DocumentListener
    public void removeUpdate(DocumentEvent e) {
        _applyButton.setEnabled(true);
    }

    // From the DocumentListener
    public void changedUpdate(DocumentEvent e) {
        _applyButton.setEnabled(true);
    }

    // Actually invokes the FilterDialog window
    int showDialog(Collection sources, Date minDate, Date maxDate) {
        // Opens the dialog with the default filter: every type shown, the "all" source, empty text
        // fields and no from/to bounds.
        return showDialog(sources, minDate, maxDate, true, true, true, _session.getString("STR_LOGVIEWER_ALL"),
                "", "", null, null);
    }

    // Actually invokes the FilterDialog window
    int showDialog(Collection sources, Date minDate, Date maxDate, boolean information, boolean warning, boolean error,
            String source, String shortMessage, String description, Date from, Date to) {
        // Set up all the fields
        _returnValue = -1;
        // The bounds must be stored before restore, which copies them into the date buttons and
        // spinners.
        _minDate = minDate;
        _maxDate = maxDate;
        // Restore the value of the fields to their defauls before seting the new ones
        restore();
        // Get all the sources
        _sourceSelectionModel.removeAllElements();
        _sourceSelection.addItem(_session.getString("STR_LOGVIEWER_ALL"));
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            _sourceSelectionModel.addElement(it.next());
        }
        // A null source selects the "all" entry.
        if (source == null) {
            source = _session.getString("STR_LOGVIEWER_ALL");
        }
        // Setting the text fields and checkboxes below fires listeners that enable Apply; that is
        // undone at the end before the dialog shows.
        _sourceSelection.setSelectedItem(source);
        // Type
        _showInformation.setSelected(information);
        _showWarning.setSelected(warning);
        _showError.setSelected(error);
        _shortMessage.setText(shortMessage);
        _description.setText(description);
        // From/to timestamp
        if ((from != null) && !from.equals(minDate)) {
            _fromEventType.setSelectedItem(_session.getString("STR_LOGVIEWER_EVENT_ON"));
            _fromDate.setDate(from);
            SpinnerDateModel model = (SpinnerDateModel) _fromTime.getModel();
            model.setValue(from);
            model.setCalendarField(Calendar.MILLISECOND);
        }
        if ((to != null) && !to.equals(maxDate)) {
            _toEventType.setSelectedItem(_session.getString("STR_LOGVIEWER_EVENT_ON"));
            _toDate.setDate(to);
            SpinnerDateModel model = (SpinnerDateModel) _toTime.getModel();
            model.setValue(to);
            model.setCalendarField(Calendar.MILLISECOND);
        }
        // Disabled last, after all the programmatic changes above, so Apply starts off until the
        // user edits something.
        _applyButton.setEnabled(false);
        // Actually set the boundaries
        pack();
        setLocationRelativeTo(_parent);
        // After pack sizes the dialog and it is centred on the parent, the helper keeps it within
        // the visible screen area.
        UIUtils.ensureWindowIsVisible(this);
        // Displays the dialog
        setVisible(true);
        return _returnValue;
    }

    // Accessor methods
    boolean isShowingInformation() {
        return _showInformation.isSelected();
    }

    boolean isShowingWarning() {
        return _showWarning.isSelected();
    }

    boolean isShowingError() {
        return _showError.isSelected();
    }

    String getSource() {
        // With an editable combo this is the selected entry or the typed text, turned into a
        // String.
        return _sourceSelection.getSelectedItem().toString();
    }

    String getShortMessage() {
        return _shortMessage.getText();
    }

    String getDescription() {
        return _description.getText();
    }

    Date getFromDate() {
        // Returns the DateButton's date, which includes the time merged in from the spinner; with
        // "first event" selected this is the minimum date set by restore.
        return _fromDate.getDate();
    }

    Date getToDate() {
        return _toDate.getDate();
    }

    // A button that invokes the DateChooser
    static class DateButton extends JButton implements DateChangeListener {

        /**
         * A single shared formatter is used for every DateButton's text.
         */
        private final static DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.SHORT);

        // Corresponding date
        private Date _date;

        // Date chooser
        private SybDateChooser _dateChooser;

        /**
         * The button text is formatted from the date, so the date must not be null.
         */
        DateButton(Date date) {
            super(DATE_FORMAT.format(date));
            _date = date;
        }

        DateButton() {
            this(new Date());
        }

        // Returns the current date
        Date getDate() {
            return _date;
        }

        // Sets the current date
        void setDate(Date date) {
            // Fires a "date" property change with old and new values so property listeners can
            // follow the value.
            Date oldDate = _date;
            _date = date;
            setText(DATE_FORMAT.format(_date));
            firePropertyChange("date", oldDate, _date);
        }

        // When clicked, invokes the date chooser
        protected void fireActionPerformed(ActionEvent e) {
            // The listener is removed from any earlier chooser before a new one is obtained, so an
            // old chooser can no longer update this button.
            if (_dateChooser != null) {
                _dateChooser.removeDateChangeListener(this);
            }
            // The chooser opens on the button's current date; it is shown before the normal action
            // dispatch in super.fireActionPerformed.
            _dateChooser = SybDateChooser.getDialog(this, null, _date);
            _dateChooser.addDateChangeListener(this);
            _dateChooser.setVisible(true);
            super.fireActionPerformed(e);
        }

        // From the DateChangeListener
        public void dateChanged(DateChangeEvent evt) {
            // Each date picked in the chooser replaces the whole stored Date and updates the
            // button text.
            setDate(evt.getDate());
        }

        void destroy() {
            // Only detaches this button from the last chooser it opened; it does nothing if the
            // button was never clicked.
            if (_dateChooser != null) {
                _dateChooser.removeDateChangeListener(this);
            }
        }
    }
}
