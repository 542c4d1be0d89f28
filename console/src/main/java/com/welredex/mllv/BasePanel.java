/*
 * Builds an abstract Swing panel that stacks a collapsible filter form above a content panel
 * supplied by a subclass, and turns the form's state into calls to the subclass's setFilter. The
 * constructor builds the form, asks the subclass for its content, sets the default checkbox states
 * and only then attaches listeners. Any edit to the form enables Apply to mark changes as pending.
 * Clicking Apply, or pressing Enter in a text field while Apply is enabled, runs refresh, which
 * gathers the form values and calls setFilter; the first time the panel is shown, refresh also
 * runs once. destroy detaches every listener and drops the component references.
 */
package com.welredex.mllv;

import com.sybase.util.CollapsiblePanel;
import com.sybase.util.FontHelper;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel registers itself as the listener for every filter control, so the listener methods
 * below must tell changes apart only by what they do, not by which control fired.
 */
abstract class BasePanel extends JPanel
    implements ActionListener, ChangeListener, ItemListener, ComponentListener, DocumentListener
{
    /**
     * Static, so it is shared by every panel in the JVM: once any panel calls
     * disableBadLogFileReporting, shouldReportBadLogFiles returns false for all panels, existing
     * and future.
     */
    private static boolean _reportBadLogFiles = true;

    protected ResourceBundle _bundle;

    private CollapsiblePanel _cp;
    private SybCheckBox _showErrors;
    private SybCheckBox _showWarnings;
    private SybCheckBox _showInformation;

    private SybCheckBox _startAt;
    private JSpinner _startTime;

    private SybCheckBox _endAt;
    private JSpinner _endTime;

    private JTextField _remoteID;
    private JTextField _userName;
    private JTextField _containing;

    private SybButton _apply;


    /**
     * The order of steps matters: the filter fields must exist before setInitialValues,
     * enableControls and installEventListeners touch them. Defaults are set before listeners are
     * attached, so selecting the three checkboxes does not fire itemStateChanged and enable Apply.
     */
    BasePanel(File[] logFiles) {

        _bundle = MLLogFileViewerMessages.getInstance();
        _cp = new CollapsiblePanel(_bundle.getString("1"), null);             // NOI18N

        _cp.add(createFilterPanel());

        // createContentPanel runs while this constructor is still executing, so field initializers
        // declared in the subclass have not run yet when it is called.
        JPanel contentPanel = createContentPanel(logFiles);

        JPanel expBarPanel = UIUtils.createExplorerBar();
        expBarPanel.setLayout(new GridBagLayout());

        setInitialValues();
        enableControls();
        installEventListeners();


        //
        // Layout the content.
        //

        Insets insets = new Insets(0,0,0,0);

        setLayout(new GridBagLayout());


        // Row 0 holds the filter form, which stretches only horizontally (weighty 0.0). Row 1
        // holds the content panel, which takes all extra height and width (weighty 1.0, fill
        // BOTH).
        expBarPanel.add( _cp,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                                new Insets(10, 10, 10, 10), 0, 0) );

        expBarPanel.add( contentPanel,
                         new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                                                insets, 0, 0) );

        setLayout(new GridBagLayout());

        add(expBarPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                                   GridBagConstraints.BOTH, insets, 0, 0) );
    }


    protected abstract JPanel createContentPanel(File[] logFiles);


    /**
     * Lays the form out on a grid. Column 0 holds the three severity checkboxes, columns 1 and 2
     * the start and end checkboxes with their spinners, and columns 3 and 4 the text-search label
     * and field. Row 3 is a sub-panel spanning five columns for the remote ID and user name
     * fields, and column 5 holds Apply.
     */
    private JPanel createFilterPanel() {
        JPanel p = new JPanel();
        p.setLayout(new GridBagLayout());
        p.setBorder( BorderFactory.createEmptyBorder(5, 5, 5, 5) );

        Insets insets0 = new Insets(0, 0, 0, 0);
        Insets insets1 = new Insets(0, 0, 5, 0);
        Insets insets2 = new Insets(0, 5, 5, 0);

        _showErrors = new SybCheckBox(_bundle.getString("2")); // NOI18N
        _showWarnings = new SybCheckBox(_bundle.getString("3")); // NOI18N
        _showInformation = new SybCheckBox(_bundle.getString("4")); // NOI18N

        _showErrors.setOpaque(false);
        _showWarnings.setOpaque(false);
        _showInformation.setOpaque(false);

        p.add(_showErrors,
              new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );

        p.add(_showWarnings,
              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );

        p.add(_showInformation,
              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );


        _startAt = new SybCheckBox(_bundle.getString("6")); // NOI18N
        _startTime = new JSpinner(new SpinnerDateModel());
        _startTime.setEditor( new JSpinner.DateEditor(_startTime, "yyyy-MM-dd HH:mm:ss") ); // NOI18N

        _endAt = new SybCheckBox(_bundle.getString("7")); // NOI18N
        _endTime = new JSpinner(new SpinnerDateModel());
        _endTime.setEditor( new JSpinner.DateEditor(_endTime, "yyyy-MM-dd HH:mm:ss") ); // NOI18N

        _startAt.setOpaque(false);
        _endAt.setOpaque(false);

        p.add(_startAt,
              new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );

        p.add(_startTime,
              new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );

        p.add(_endAt,
              new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );

        p.add(_endTime,
              new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     insets0, 0, 0) );


        _containing = new JTextField(20);
        new FontHelper(_containing);
        SybLabel containingLabel = new SybLabel(_bundle.getString("18")); // NOI18N
        containingLabel.setLabelFor(_containing);

        p.add(containingLabel,
              new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                     new Insets(0, 10, 0, 0), 0, 0) );

        // This field is the only cell in the main grid with weightx 1.0, so it absorbs all extra
        // horizontal space in the form.
        p.add(_containing,
              new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                     insets2, 0, 0) );


        JPanel jp = new JPanel(new GridBagLayout());
        jp.setBorder( BorderFactory.createEmptyBorder(5, 0, 0, 0) );

        _remoteID = new JTextField(20);
        new FontHelper(_remoteID);
        SybLabel remoteIDLabel = new SybLabel(_bundle.getString("16")); // NOI18N
        remoteIDLabel.setLabelFor(_remoteID);

        jp.add(remoteIDLabel,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                      insets1, 0, 0) );

        // The remote ID and user name fields each have weightx 0.5, so they split the sub-panel's
        // extra width evenly.
        jp.add(_remoteID,
               new GridBagConstraints(1, 0, 1, 1, 0.5, 0.0,
                                      GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                      insets2, 0, 0) );


        _userName = new JTextField(20);
        new FontHelper(_userName);
        SybLabel userNameLabel = new SybLabel(_bundle.getString("17")); // NOI18N
        userNameLabel.setLabelFor(_userName);

        jp.add(userNameLabel,
               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                                      new Insets(0, 10, 0, 0), 0, 0) );

        jp.add(_userName,
               new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0,
                                      GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                      insets2, 0, 0) );

        jp.setOpaque(false);

        // gridwidth 5 spans columns 0 through 4, so the sub-panel sits under all the other filters
        // but not under the Apply column.
        p.add(jp,
              new GridBagConstraints(0, 3, 5, 1, 1.0, 0.0,
                                      GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                                      insets0, 0, 0) );


        _apply = new SybButton(_bundle.getString("5")); // NOI18N
        // Apply starts disabled; it is enabled only by item, change or document events, so it
        // stays disabled until the user edits something.
        _apply.setEnabled(false);

        JPanel ap = new JPanel();
        ap.setLayout( new BoxLayout(ap, BoxLayout.Y_AXIS) );
        ap.add(_apply);
        ap.add( Box.createVerticalGlue() );
        ap.setOpaque(false);

        // gridheight 0 is GridBagConstraints.REMAINDER, so the Apply column runs down to the last
        // row. The vertical glue inside the box pins the button to the top of that column.
        p.add(ap,
              new GridBagConstraints(5, 0, 1, 0, 0.0, 1.0,
                                     GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL,
                                     new Insets(0, 10, 0, 0), 0, 0) );

        p.setOpaque(false);


        return p;
    }


    private void setInitialValues() {
        _showInformation.setSelected(true);
        _showWarnings.setSelected(true);
        _showErrors.setSelected(true);
    }


    private void installEventListeners() {
        setKeyboardAction(_containing);
        setKeyboardAction(_remoteID);
        setKeyboardAction(_userName);

        addComponentListener(this);

        _apply.addActionListener(this);

        _showErrors.addItemListener(this);
        _showWarnings.addItemListener(this);
        _showInformation.addItemListener(this);

        _startAt.addItemListener(this);
        _endAt.addItemListener(this);

        _startTime.addChangeListener(this);
        installDocumentListener(_startTime);

        _endTime.addChangeListener(this);
        installDocumentListener(_endTime);

        _remoteID.getDocument().addDocumentListener(this);
        _userName.getDocument().addDocumentListener(this);
        _containing.getDocument().addDocumentListener(this);
    }


    //
    // Listen for document events on the spinner's underlying text component,
    // so that editing the start and end times enables the "Apply" button
    // right away.
    //
    private void installDocumentListener(JSpinner spinner) {
        // JSpinner.DateEditor extends DefaultEditor, so for the two date spinners built here this
        // branch is taken; any other kind of editor is silently skipped.
        JComponent jc = spinner.getEditor();
        if (jc instanceof JSpinner.DefaultEditor) {
            ((JSpinner.DefaultEditor) jc).getTextField().getDocument().addDocumentListener(this);
        }
    }


    /**
     * Must see the same editor that installDocumentListener saw. If a spinner's editor were
     * replaced in between, the listener would stay on the old text field.
     */
    private void removeDocumentListener(JSpinner spinner) {
        JComponent jc = spinner.getEditor();
        if (jc instanceof JSpinner.DefaultEditor) {
            ((JSpinner.DefaultEditor) jc).getTextField().getDocument().removeDocumentListener(this);
        }
    }


    /**
     * getInputMap() with no argument returns the WHEN_FOCUSED map, so Enter triggers Apply only
     * while this field has focus. Each field gets its own MyAction bound under the "Apply" key.
     */
    private void setKeyboardAction(JTextField field) {
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        String ks_name = "Apply"; // NOI18N
        Action action = new MyAction();

        InputMap im = field.getInputMap();
        im.put(ks, ks_name);

        ActionMap am = field.getActionMap();
        am.put(ks_name, action);
    }


    /**
     * Routes Enter through the same path as the Apply button. The isEnabled check makes Enter do
     * nothing when no change is pending; for example, pressing Enter twice applies once and
     * ignores the second press.
     */
    class MyAction extends AbstractAction {
        MyAction() { super("Apply"); } // NOI18N

        public void actionPerformed(ActionEvent e) {
            if (BasePanel.this._apply.isEnabled()) {
                BasePanel.this.actionPerformed(e);
            }
        }
    }


    protected boolean shouldReportBadLogFiles() {
        return _reportBadLogFiles;
    }


    protected void disableBadLogFileReporting() {
        _reportBadLogFiles = false;
    }


    private void uninstallEventListeners() {
        removeComponentListener(this);

        _apply.removeActionListener(this);

        _showErrors.removeItemListener(this);
        _showWarnings.removeItemListener(this);
        _showInformation.removeItemListener(this);

        _startAt.removeItemListener(this);
        _endAt.removeItemListener(this);

        _startTime.removeChangeListener(this);
        removeDocumentListener(_startTime);

        _endTime.removeChangeListener(this);
        removeDocumentListener(_endTime);

        _remoteID.getDocument().removeDocumentListener(this);
        _userName.getDocument().removeDocumentListener(this);
        _containing.getDocument().removeDocumentListener(this);
    }


    /**
     * Listeners are removed first because uninstallEventListeners dereferences the fields that are
     * set to null below. After this call, any refresh or listener method on this panel would hit a
     * null field, so the panel must not be reused.
     */
    void destroy() {
        //
        // Release resources.  Explicitly set references to null whenever necessary
        // so that they can be GC'd ASAP.
        //

        uninstallEventListeners();

        // All the filter panel components
        _apply           = null;
        _showErrors      = null;
        _showWarnings    = null;
        _showInformation = null;
        _startAt         = null;
        _startTime       = null;
        _endAt           = null;
        _endTime         = null;
        // Released before the reference is dropped, because after the next line nothing is left to
        // call it on.
        _cp.releaseResources();
        _cp              = null;
        _remoteID        = null;
        _userName        = null;
        _containing      = null;
        _bundle          = null;

        removeAll();
    }


    private void setSpinnerTime(JSpinner spinner, Date date) {
        ((SpinnerDateModel)spinner.getModel()).setValue(date);
    }


    /**
     * Returns the date in the spinner's model after trying to commit typed text. For example, if
     * the user typed a valid new time without pressing Enter, commitEdit copies it into the model
     * first. If the text does not parse, the exception is swallowed and the model's last valid
     * date is returned.
     */
    private Date getSpinnerTime(JSpinner spinner) {
        try {
            //
            // If the user has modified the value of the text component but not
            // hit ENTER, we need to apply the change before we can get the
            // value.
            //
            spinner.commitEdit();
        } catch (ParseException pe){
            // Edited value is invalid; the model's current value is used.
        }

        return ((SpinnerDateModel)spinner.getModel()).getDate();
    }


    protected abstract void setFilter(boolean information, boolean warnings, boolean errors,
                                      Date startTime, Date endTime,
                                      String id, String name, String containingString);


    /**
     * Turns unchecked date bounds and blank text fields into null, so setFilter sees null as "no
     * constraint". For example, a remote ID of "   " becomes null, while "abc " becomes "abc".
     * Spinner values are read only when their checkbox is selected, so a disabled spinner's value
     * is never used.
     */
    private void refresh() {
        Date startTime;
        if (_startAt.isSelected()) {
            startTime = getSpinnerTime(_startTime);
        } else startTime = null;

        Date endTime;
        if (_endAt.isSelected()) {
            endTime = getSpinnerTime(_endTime);
        } else endTime = null;

        String id   = _remoteID.getText().trim();
        if (id.length() == 0) id = null;

        String name = _userName.getText().trim();
        if (name.length() == 0) name = null;

        String containingString = _containing.getText().trim();
        if (containingString.length() == 0) containingString = null;

        // setFilter takes information, warnings and then errors, which is the reverse of the order
        // the checkboxes are built and laid out in.
        setFilter(_showInformation.isSelected(), _showWarnings.isSelected(), _showErrors.isSelected(),
                  startTime, endTime, id, name, containingString);
    }



    //
    // Begin Listener Implementations
    //


    public void actionPerformed(ActionEvent evt) {
        // Apply is disabled before the filter is rebuilt, so the button reads as "nothing pending"
        // once the current form state has been sent to setFilter. Any later edit enables it again.
        _apply.setEnabled(false);

        //
        // Set up the appropriate filter.
        //

        refresh();
    }


    /**
     * Keeps each spinner's enabled state in step with its checkbox. It is called from the
     * constructor and after each item or spinner change.
     */
    private void enableControls() {
        boolean s = _startAt.isSelected();
        _startTime.setEnabled(s);

        boolean e = _endAt.isSelected();
        _endTime.setEnabled(e);
    }


    /**
     * Fired by all five checkboxes. Any toggle marks changes as pending and may enable or disable
     * a spinner.
     */
    public void itemStateChanged(ItemEvent evt) {
        _apply.setEnabled(true);

        enableControls();
    }


    public void componentHidden(ComponentEvent evt) {}


    public void componentMoved(ComponentEvent evt) {}


    public void componentResized(ComponentEvent evt) {}


    /**
     * Runs only once: the listener removes itself before calling refresh, so the first show sends
     * the default filter to setFilter and later shows do not re-filter.
     */
    public void componentShown(ComponentEvent evt) {
        removeComponentListener(this);
        refresh();
    }


    /**
     * Fired when either spinner's model value changes, including by the arrow buttons or a
     * committed edit.
     */
    public void stateChanged(ChangeEvent e) {
        //
        // Invoking setSpinnerTime() results in this method getting called.
        //
        _apply.setEnabled(true);

        enableControls();
    }


    public void changedUpdate(DocumentEvent e) { handleDocumentEvent(); }


    public void insertUpdate(DocumentEvent e) { handleDocumentEvent(); }


    public void removeUpdate(DocumentEvent e) { handleDocumentEvent(); }


    /**
     * Shared by all three document callbacks. Typing in any text field or in a spinner's text
     * editor marks changes as pending; the filter itself changes only when Apply runs.
     */
    private void handleDocumentEvent() {
        _apply.setEnabled(true);
    }
}
