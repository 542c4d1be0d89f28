/*
 * Shows a modal dialog that asks which columns of log events to save and which events to keep, by
 * event type, source, short-message and description text, and a from/to date-time range. A caller
 * builds the form once with create(false), then calls showDialog, which resets every control,
 * fills the source list, applies the given filters, packs the window and shows it. Because the
 * dialog is modal, setVisible(true) blocks until OK, Cancel, Escape or closing hides it, and
 * showDialog then returns ALL or -1. The caller then reads the choices through the getters.
 * Listeners keep the date buttons and time spinners in step, and the nested DateButton opens a
 * date chooser when clicked.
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
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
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
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Serves as its own window, item, action and change listener, and each handler picks its branch by
 * comparing the event source by identity with the fields below.
 */
class SaveOptionsDialog extends JDialog implements WindowListener, ItemListener, ActionListener, ChangeListener {

  /**
  * Construct a SaveOptionsDialog.
  *
  * @param parent	- frame this dialog has to be modal on
  */
  SaveOptionsDialog(Frame parent, ScjSession session) {
    // The parent is kept because SaveOptionsDialog_objectCreated casts it to LogViewer and
    // showDialog centres the dialog on it.
    super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
    _parent = parent;
    _session = session;
  }

  /**
  * Create a rectangle scaled in dialog units of the current font.
  *
  * @param x      - the x coordinate for the location
  * @param y      - the y coordinate for the location
  * @param width  - the width of the rectangle
  * @param height - the height of the rectangle
  * @return      - a rectangle with its coordinates scaled
  */
  private Rectangle DURectangle(int x, int y, int width, int height)
  {
    // Sampling all 52 upper- and lower-case letters averages over mixed-case text, not a single
    // glyph.
    String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    FontMetrics fm = this.getFontMetrics(this.getFont());
    double avgCharWidth, halfLineHeight;
    // Average character width, from the whole alphabet's width divided by 52 letters in integer
    // division. With a 312-pixel-wide string, avgCharWidth is 6, and one horizontal unit is
    // avgCharWidth/4 = 1.5 pixels. Without font metrics both scales are 0 and every rectangle
    // collapses to zero size.
    avgCharWidth = fm != null ? fm.stringWidth(alphabet) / alphabet.length() : 0;
    // Vertical unit is half the line height, then divided by 4 below. A 16-pixel line gives
    // halfLineHeight 8, so y=95 maps to round(8*95/4) = 190 pixels.
    halfLineHeight = fm != null ? fm.getHeight() / 2.0 : 0;
    // With avgCharWidth 6 and halfLineHeight 8, a width of 254 becomes round(6*254/4) = 381 pixels
    // and a height of 194 becomes round(8*194/4) = 388 pixels.
    return new Rectangle(
      (int)Math.round((avgCharWidth * x / 4.0)),
      (int)Math.round((halfLineHeight * y / 4.0)),
      (int)Math.round((avgCharWidth * width / 4.0)),
      (int)Math.round((halfLineHeight * height / 4.0)));
  }

  /**
  * Sets the position of a component using dialog units.
  *
  * @param comp   - Component that will have its position set.
  * @param x      - the x coordinate for the location
  * @param y      - the y coordinate for the location
  * @param width  - the width of the rectangle
  * @param height - the height of the rectangle
  * @param insets - Insets of container holding the component.
  */
  private void DUPositionComponent(Component comp, int x, int y,
    int width, int height, Insets insets)
  {
    Rectangle r = this.DURectangle(x, y, width, height);

    // A child component is shifted by the container's left and top insets, so its dialog-unit
    // coordinates count from inside the border; the dialog itself keeps its raw x and y.
    if (comp != this && insets != null) {
      r.x += insets.left;
      r.y += insets.top;
    }

    // For the dialog itself, the bottom inset is added to the height so the content is not
    // clipped: a 388-pixel height with a bottom inset of 8 becomes 396.
    if (comp == this && insets != null && insets.bottom > 0) {
      r.height += insets.bottom;
    }
    // These bounds are only the starting size, because pack() in showDialog later resizes the
    // dialog to its preferred size.
    comp.setBounds(r);
  }

  /**
   * Sets up every label, border, layout constraint, listener and the Escape binding once, and
   * returns success, which stays true on every path. It must run before showDialog, which relies
   * on the shared combo model and on the listeners registered here.
   */
  private boolean createTheForm() {
    // Installing the model first means that later addItem calls on the combo and addElement calls
    // on the model change the same list, which showDialog relies on when it clears and refills it.
    _sourceSelection.setModel(_sourceSelectionModel);

    SaveOptionsDialogClosure escape_action = new SaveOptionsDialogClosure(this);
    KeyStroke escape_key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    ScjSession session = _session;
    setTitle(session.getString("STR_LOGVIEWER_SAVEOPTIONS"));

    setResizable(true);
    Insets insets;
    Container parent = this.getContentPane();
    boolean success = true;
    this.addNotify();
    // The inset copy is passed to DUPositionComponent, which uses only its bottom value when
    // positioning the dialog itself.
    insets = (Insets)parent.getInsets().clone();
    GridBagLayout gridbag1 = new GridBagLayout();
    // The content pane is one column: the info panel in row 0, the filter panel in row 1, the
    // restore button in row 3, the separator in row 4 and the OK/Cancel panel in row 5, with row 2
    // left empty.
    parent.setLayout(gridbag1);

    //Container for OK and Cancel
    JPanel okCancelPanel = new JPanel();
    GridBagLayout gridbag6 = new GridBagLayout();
    okCancelPanel.setLayout(gridbag6);
    parent.add(okCancelPanel);
    okCancelPanel.add(_okButton);
    okCancelPanel.add(_cancelButton);

    //Container for info to save
    JPanel infoPanel = new JPanel();
    GridBagLayout gridbag7 = new GridBagLayout();
    infoPanel.setLayout(gridbag7);
    parent.add(infoPanel);
    // The six include checkboxes form three columns of two rows in gridbag7: type and date in
    // column 0, time and source in column 1, short message and message in column 2.
    infoPanel.add(_includeType);
    infoPanel.add(_includeDate);
    infoPanel.add(_includeTime);
    infoPanel.add(_includeSource);
    infoPanel.add(_includeShortMessage);
    infoPanel.add(_includeMessage);

    //Container for filters:
    JPanel filterPanel = new JPanel();
    GridBagLayout gridbag8 = new GridBagLayout();
    filterPanel.setLayout(gridbag8);
    // Inside filterPanel, gridbag8 stacks the type checkboxes in row 0, the source and text
    // filters in row 1 and the from/to range in row 2.
    parent.add(filterPanel);

    //Container of types to display:
    JPanel typeFilterPanel = new JPanel();
    GridBagLayout gridbag9 = new GridBagLayout();
    typeFilterPanel.setLayout(gridbag9);
    filterPanel.add(typeFilterPanel);
    typeFilterPanel.add(_showInformation);
    typeFilterPanel.add(_showWarning);
    typeFilterPanel.add(_showError);

    JPanel filtersPanel =  new JPanel();
    GridBagLayout gridbag10 = new GridBagLayout();
    filtersPanel.setLayout(gridbag10);
    filterPanel.add(filtersPanel);

    //Labels and their components:
    SybLabel sourceSelectionLabel = new SybLabel();
    sourceSelectionLabel.setLabelFor(_sourceSelection);
    filtersPanel.add(sourceSelectionLabel);
    filtersPanel.add(_sourceSelection);

    SybLabel shortMessageLabel = new SybLabel();
    filtersPanel.add(shortMessageLabel);
    filtersPanel.add(_shortMessage);

    SybLabel descriptionLabel = new SybLabel();
    filtersPanel.add(descriptionLabel);
    filtersPanel.add(_description);

    session = _session;
    shortMessageLabel.setText(session.getString("STR_LOGVIEWER_SHORTMESSAGE"));
    shortMessageLabel.setLabelFor(_shortMessage);
    session = _session;
    descriptionLabel.setText(session.getString("STR_LOGVIEWER_DESCRIPTION"));
    descriptionLabel.setLabelFor(_description);

    parent.add(_restoreButton);

    //Set main container position:
    this.DUPositionComponent(this, 20, 95, 254, 194, insets);

    //Listeners:
    this.addWindowListener(this);
    _okButton.addActionListener(this);
    session = _session;
    _okButton.setText(session.getString("STR_LOGVIEWER_OK"));
    // As the default button, OK fires when Enter is pressed in the dialog, unless the focused
    // component consumes the key itself.
    this.getRootPane().setDefaultButton(_okButton);
    _cancelButton.addActionListener(this);
    session = _session;
    _cancelButton.setText(session.getString("STR_LOGVIEWER_CANCEL"));
    _restoreButton.addActionListener(this);
    session = _session;
    _restoreButton.setText(session.getString("STR_LOGVIEWER_RESTORE_DEFAULTS"));

    //Set data for the containers:
    Border border1 = new EtchedBorder(EtchedBorder.LOWERED,
      SystemColor.controlLtHighlight,
      SystemColor.controlDkShadow);
    session = _session;
    infoPanel.setBorder(
      javax.swing.BorderFactory.createTitledBorder(border1,
      session.getString("STR_LOGVIEWER_INCLUDE"),
      TitledBorder.LEFT,
      TitledBorder.TOP,
      new Font("Dialog", Font.PLAIN, 12),
      SystemColor.windowText));
    session = _session;
    _includeType.setText(session.getString("STR_LOGVIEWER_TYPE"));
    // Every include option starts selected, and restore applies the same defaults again each time
    // the dialog is shown.
    _includeType.setSelected(true);
    session = _session;
    _includeDate.setText(session.getString("STR_LOGVIEWER_DATE"));
    _includeDate.setSelected(true);
    session = _session;
    _includeTime.setText(session.getString("STR_LOGVIEWER_TIME"));
    _includeTime.setSelected(true);
    session = _session;
    _includeSource.setText(session.getString("STR_LOGVIEWER_INCLUDE_SOURCE"));
    _includeSource.setSelected(true);
    session = _session;
    _includeShortMessage.setText(session.getString("STR_LOGVIEWER_SHORTMESSAGE_INCLUDE"));
    _includeShortMessage.setSelected(true);
    session = _session;
    _includeMessage.setText(session.getString("STR_LOGVIEWER_MESSAGE"));
    _includeMessage.setSelected(true);

    Border border2 = new EtchedBorder(EtchedBorder.LOWERED,
      SystemColor.controlLtHighlight,
      SystemColor.controlDkShadow);
    session = _session;
    filterPanel.setBorder(
      javax.swing.BorderFactory.createTitledBorder(
      border2,
      session.getString("STR_LOGVIEWER_FILTER"),
      TitledBorder.LEFT,
      TitledBorder.TOP,
      new Font("Dialog", Font.PLAIN, 12),
      SystemColor.windowText));

    Border border3 = new EtchedBorder(EtchedBorder.LOWERED,
      SystemColor.controlLtHighlight,
      SystemColor.controlDkShadow);
    session = _session;
    typeFilterPanel.setBorder(
      javax.swing.BorderFactory.createTitledBorder(
      border3,
      session.getString("STR_LOGVIEWER_TYPE_HEADER"),
      TitledBorder.LEFT,
      TitledBorder.TOP,
      new Font("Dialog", Font.PLAIN, 12),
      SystemColor.windowText));
    session = _session;
    _showInformation.setText(session.getString("STR_LOGVIEWER_INFORMATION_MC"));
    _showInformation.setSelected(true);
    session = _session;
    _showWarning.setText(session.getString("STR_LOGVIEWER_WARNING_MC"));
    _showWarning.setSelected(true);
    session = _session;
    _showError.setText(session.getString("STR_LOGVIEWER_ERROR_MC"));
    _showError.setSelected(true);
    session = _session;
    sourceSelectionLabel.setText(session.getString("STR_LOGVIEWER_SOURCE"));
    // Because the combo is editable, the user can type a source that is not in the list, and
    // getSource then returns that typed text.
    _sourceSelection.setEditable(true);
    session = _session;
    // "All" is always the first entry; showDialog clears the model and adds it back before the
    // supplied sources.
    _sourceSelection.addItem(session.getString("STR_LOGVIEWER_ALL"));
    JPanel fromPanel = new JPanel();
    GridBagLayout gridbag11 = new GridBagLayout();
    fromPanel.setLayout(gridbag11);
    session = _session;
    SybLabel fromLabel = new SybLabel(session.getString("STR_LOGVIEWER_FROM"));
    fromLabel.setLabelFor(_fromEventType);
    session = _session;
    _fromEventType.addItem(session.getString("STR_LOGVIEWER_FIRST_EVENT"));
    session = _session;
    _fromEventType.addItem(session.getString("STR_LOGVIEWER_EVENT_ON"));
    // The listener is added only after both items exist, so the automatic selection of the first
    // item added to an empty combo does not run itemStateChanged while _minDate is still unset.
    _fromEventType.addItemListener(this);
    // The date and time controls start disabled to match the default "first event" choice, and
    // itemStateChanged enables them.
    _fromDate.setEnabled(false);
    _fromTime.addChangeListener(this);
    _fromTime.setEnabled(false);
    SimpleDateFormat fromTimeFormat =
      (SimpleDateFormat)SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
    // The spinner shows only the locale's medium time pattern, so it edits the time of day while
    // the day itself comes from _fromDate.
    _fromTime.setEditor(new JSpinner.DateEditor(_fromTime, fromTimeFormat.toPattern()));
    fromPanel.add(fromLabel);
    fromPanel.add(_fromEventType);
    fromPanel.add(_fromDate);
    fromPanel.add(_fromTime);
    session = _session;
    SybLabel toLabel = new SybLabel(session.getString("STR_LOGVIEWER_TO"));
    toLabel.setLabelFor(_toEventType);
    session = _session;
    _toEventType.addItem(session.getString("STR_LOGVIEWER_LAST_EVENT"));
    session = _session;
    _toEventType.addItem(session.getString("STR_LOGVIEWER_EVENT_ON"));
    // The To row uses the same combo, listener and spinner setup as the From row, paired with
    // _toDate and _maxDate.
    _toEventType.addItemListener(this);
    _toDate.setEnabled(false);
    _toTime.setEnabled(false);
    _toTime.addChangeListener(this);
    SimpleDateFormat toTimeFormat =
      (SimpleDateFormat)SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);
    _toTime.setEditor(new JSpinner.DateEditor(_toTime, toTimeFormat.toPattern()));
    fromPanel.add(toLabel);
    fromPanel.add(_toEventType);
    fromPanel.add(_toDate);
    fromPanel.add(_toTime);

    filterPanel.add(fromPanel);

    // fromPanel is a grid of four columns and two rows holding the label, event-type combo, date
    // button and time spinner, with From in row 0 and To in row 1, all with equal horizontal
    // weight.
    GridBagConstraints fromLabelConstraint = new GridBagConstraints();
    fromLabelConstraint.gridx=0;
    fromLabelConstraint.gridy=0;
    fromLabelConstraint.anchor=GridBagConstraints.WEST;
    fromLabelConstraint.fill=GridBagConstraints.HORIZONTAL;
    fromLabelConstraint.weightx=1;
    fromLabelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(fromLabel, fromLabelConstraint);
    GridBagConstraints fromEventConstraint = new GridBagConstraints();
    fromEventConstraint.gridx=1;
    fromEventConstraint.gridy=0;
    fromEventConstraint.anchor=GridBagConstraints.WEST;
    fromEventConstraint.fill=GridBagConstraints.HORIZONTAL;
    fromEventConstraint.weightx=1;
    fromEventConstraint.insets=new Insets(5, 5, 5, 5);
    // ipadx widens the combo by 5 pixels beyond its minimum so the localized event-type text has
    // room.
    fromEventConstraint.ipadx=5;
    gridbag11.setConstraints(_fromEventType, fromEventConstraint);
    GridBagConstraints fromDateConstraint = new GridBagConstraints();
    fromDateConstraint.gridx=2;
    fromDateConstraint.gridy=0;
    fromDateConstraint.anchor=GridBagConstraints.WEST;
    fromDateConstraint.fill=GridBagConstraints.HORIZONTAL;
    fromDateConstraint.weightx=1;
    fromDateConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(_fromDate, fromDateConstraint);
    GridBagConstraints fromTimeConstraint = new GridBagConstraints();
    fromTimeConstraint.gridx=3;
    fromTimeConstraint.gridy=0;
    fromTimeConstraint.anchor=GridBagConstraints.WEST;
    fromTimeConstraint.fill=GridBagConstraints.HORIZONTAL;
    fromTimeConstraint.weightx=1;
    fromTimeConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(_fromTime, fromTimeConstraint);


    GridBagConstraints toLabelConstraint = new GridBagConstraints();
    toLabelConstraint.gridx=0;
    toLabelConstraint.gridy=1;
    toLabelConstraint.anchor=GridBagConstraints.WEST;
    toLabelConstraint.fill=GridBagConstraints.HORIZONTAL;
    toLabelConstraint.weightx=1;
    toLabelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(toLabel, toLabelConstraint);
    GridBagConstraints toEventConstraint = new GridBagConstraints();
    toEventConstraint.gridx=1;
    toEventConstraint.gridy=1;
    toEventConstraint.anchor=GridBagConstraints.WEST;
    toEventConstraint.fill=GridBagConstraints.HORIZONTAL;
    toEventConstraint.weightx=1;
    toEventConstraint.insets=new Insets(5, 5, 5, 5);
    toEventConstraint.ipadx=5;
    gridbag11.setConstraints(_toEventType, toEventConstraint);
    GridBagConstraints toDateConstraint = new GridBagConstraints();
    toDateConstraint.gridx=2;
    toDateConstraint.gridy=1;
    toDateConstraint.anchor=GridBagConstraints.WEST;
    toDateConstraint.fill=GridBagConstraints.HORIZONTAL;
    toDateConstraint.weightx=1;
    toDateConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(_toDate, toDateConstraint);
    GridBagConstraints toTimeConstraint = new GridBagConstraints();
    toTimeConstraint.gridx=3;
    toTimeConstraint.gridy=1;
    toTimeConstraint.anchor=GridBagConstraints.WEST;
    toTimeConstraint.fill=GridBagConstraints.HORIZONTAL;
    toTimeConstraint.weightx=1;
    toTimeConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag11.setConstraints(_toTime, toTimeConstraint);


    //Layout the components:
    GridBagConstraints restoreButtonConstraint = new GridBagConstraints();
    restoreButtonConstraint.anchor=GridBagConstraints.EAST;
    restoreButtonConstraint.gridx=0;
    restoreButtonConstraint.gridy=3;
    // The 10-pixel right inset lines the restore button up with the separator's 10-pixel side
    // margins below it.
    restoreButtonConstraint.insets=new Insets(5, 5, 5, 10);
    gridbag1.setConstraints(_restoreButton, restoreButtonConstraint);

    JSeparator separator=new JSeparator();
    parent.add(separator);

    GridBagConstraints separatorConstraint = new GridBagConstraints();
    separatorConstraint.anchor=GridBagConstraints.WEST;
    separatorConstraint.fill=GridBagConstraints.HORIZONTAL;
    separatorConstraint.gridx=0;
    separatorConstraint.gridy=4;
    separatorConstraint.insets=new Insets(5, 10, 5, 10);
    gridbag1.setConstraints(separator, separatorConstraint);

    GridBagConstraints okCancelPanelConstraint = new GridBagConstraints();
    okCancelPanelConstraint.anchor=GridBagConstraints.EAST;
    okCancelPanelConstraint.gridx=0;
    okCancelPanelConstraint.gridy=5;
    okCancelPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag1.setConstraints(okCancelPanel, okCancelPanelConstraint);
    GridBagConstraints okButtonConstraint = new GridBagConstraints();
    okButtonConstraint.fill=GridBagConstraints.HORIZONTAL;
    okButtonConstraint.gridx=0;
    okButtonConstraint.gridy=0;
    okButtonConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag6.setConstraints(_okButton, okButtonConstraint);
    GridBagConstraints cancelButtonConstraint = new GridBagConstraints();
    cancelButtonConstraint.fill=GridBagConstraints.HORIZONTAL;
    cancelButtonConstraint.gridx=1;
    cancelButtonConstraint.gridy=0;
    cancelButtonConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag6.setConstraints(_cancelButton, cancelButtonConstraint);

    GridBagConstraints infoPanelConstraint = new GridBagConstraints();
    infoPanelConstraint.anchor=GridBagConstraints.WEST;
    infoPanelConstraint.fill=GridBagConstraints.HORIZONTAL;
    infoPanelConstraint.weightx=1;
    infoPanelConstraint.gridx=0;
    infoPanelConstraint.gridy=0;
    infoPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag1.setConstraints(infoPanel, infoPanelConstraint);
    GridBagConstraints includeTypeConstraint = new GridBagConstraints();
    includeTypeConstraint.anchor=GridBagConstraints.WEST;
    includeTypeConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeTypeConstraint.weightx=1;
    includeTypeConstraint.gridx=0;
    includeTypeConstraint.gridy=0;
    includeTypeConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeType, includeTypeConstraint);
    GridBagConstraints includeDateConstraint = new GridBagConstraints();
    includeDateConstraint.anchor=GridBagConstraints.WEST;
    includeDateConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeDateConstraint.weightx=1;
    includeDateConstraint.gridx=0;
    includeDateConstraint.gridy=1;
    includeDateConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeDate, includeDateConstraint);
    GridBagConstraints includeTimeConstraint = new GridBagConstraints();
    includeTimeConstraint.anchor=GridBagConstraints.WEST;
    includeTimeConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeTimeConstraint.weightx=1;
    includeTimeConstraint.gridx=1;
    includeTimeConstraint.gridy=0;
    includeTimeConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeTime, includeTimeConstraint);
    GridBagConstraints includeSourceConstraint = new GridBagConstraints();
    includeSourceConstraint.anchor=GridBagConstraints.WEST;
    includeSourceConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeSourceConstraint.weightx=1;
    includeSourceConstraint.gridx=1;
    includeSourceConstraint.gridy=1;
    includeSourceConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeSource, includeSourceConstraint);
    GridBagConstraints includeShortMessageConstraint = new GridBagConstraints();
    includeShortMessageConstraint.anchor=GridBagConstraints.WEST;
    includeShortMessageConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeShortMessageConstraint.weightx=1;
    includeShortMessageConstraint.gridx=2;
    includeShortMessageConstraint.gridy=0;
    includeShortMessageConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeShortMessage, includeShortMessageConstraint);
    GridBagConstraints includeMessageConstraint = new GridBagConstraints();
    includeMessageConstraint.anchor=GridBagConstraints.WEST;
    includeMessageConstraint.fill=GridBagConstraints.HORIZONTAL;
    includeMessageConstraint.weightx=1;
    includeMessageConstraint.gridx=2;
    includeMessageConstraint.gridy=1;
    includeMessageConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag7.setConstraints(_includeMessage, includeMessageConstraint);


    GridBagConstraints filterPanelConstraint = new GridBagConstraints();
    filterPanelConstraint.gridx=0;
    filterPanelConstraint.gridy=1;
    filterPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag1.setConstraints(filterPanel, filterPanelConstraint);

    //Set correct size for buttons Info Warning and Error:
    Dimension infoSize = _showInformation.getPreferredSize();
    Dimension warningSize = _showWarning.getPreferredSize();
    Dimension errorSize = _showError.getPreferredSize();
    int tempBiggest = Math.max(infoSize.width, warningSize.width);
    int biggest = Math.max(tempBiggest, errorSize.width);
    // All three type checkboxes get the widest preferred width plus 16: widths of 70, 84 and 62
    // give 84 + 16 = 100 pixels each, so the column stays even.
    infoSize = new Dimension(biggest + 16, infoSize.height);
    _showInformation.setPreferredSize(infoSize);
    _showWarning.setPreferredSize(infoSize);
    _showError.setPreferredSize(infoSize);
    GridBagConstraints typeFilterPanelConstraint = new GridBagConstraints();
    typeFilterPanelConstraint.anchor=GridBagConstraints.NORTHWEST;
    typeFilterPanelConstraint.gridx=0;
    typeFilterPanelConstraint.gridy=0;
    typeFilterPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag8.setConstraints(typeFilterPanel, typeFilterPanelConstraint);
    GridBagConstraints showInformationConstraint = new GridBagConstraints();
    showInformationConstraint.fill=GridBagConstraints.HORIZONTAL;
    showInformationConstraint.weightx=.33;
    showInformationConstraint.gridx=0;
    showInformationConstraint.gridy=0;
    showInformationConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag9.setConstraints(_showInformation, showInformationConstraint);
    // One constraints object can be reused because GridBagLayout.setConstraints stores a copy.
    // Only gridx changes, putting information, warning and error in columns 0, 1 and 2 with equal
    // weight.
    showInformationConstraint.gridx=1;
    gridbag9.setConstraints(_showWarning, showInformationConstraint);
    showInformationConstraint.gridx=2;
    gridbag9.setConstraints(_showError, showInformationConstraint);

    GridBagConstraints fromPanelConstraint = new GridBagConstraints();
    fromPanelConstraint.anchor=GridBagConstraints.WEST;
    fromPanelConstraint.fill=GridBagConstraints.HORIZONTAL;
    fromPanelConstraint.weightx=1;
    fromPanelConstraint.gridx=0;
    fromPanelConstraint.gridy=2;
    fromPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag8.setConstraints(fromPanel, fromPanelConstraint);
    GridBagConstraints filtersPanelConstraint = new GridBagConstraints();
    filtersPanelConstraint.anchor=GridBagConstraints.WEST;
    filtersPanelConstraint.fill=GridBagConstraints.HORIZONTAL;
    filtersPanelConstraint.weightx=1;
    filtersPanelConstraint.gridx=0;
    filtersPanelConstraint.gridy=1;
    filtersPanelConstraint.gridwidth=1;
    filtersPanelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag8.setConstraints(filtersPanel, filtersPanelConstraint);

    // This one constraints object is changed and reused for all six components, which is valid
    // because each setConstraints stores a copy. Labels go in column 0 with no fill and no weight,
    // and fields go in column 1 with horizontal fill and weight 1, so the fields take any extra
    // width.
    GridBagConstraints sourceSelectionLabelConstraint = new GridBagConstraints();
    sourceSelectionLabelConstraint.anchor=GridBagConstraints.WEST;
    sourceSelectionLabelConstraint.gridx=0;
    sourceSelectionLabelConstraint.gridy=0;
    sourceSelectionLabelConstraint.insets=new Insets(5, 5, 5, 5);
    gridbag10.setConstraints(sourceSelectionLabel, sourceSelectionLabelConstraint);
    sourceSelectionLabelConstraint.anchor=GridBagConstraints.WEST;
    sourceSelectionLabelConstraint.fill=GridBagConstraints.HORIZONTAL;
    sourceSelectionLabelConstraint.weightx=1;
    sourceSelectionLabelConstraint.gridx=1;
    gridbag10.setConstraints(_sourceSelection, sourceSelectionLabelConstraint);
    sourceSelectionLabelConstraint.fill=GridBagConstraints.NONE;
    sourceSelectionLabelConstraint.weightx=0;
    sourceSelectionLabelConstraint.gridx=0;
    sourceSelectionLabelConstraint.gridy=1;
    gridbag10.setConstraints(shortMessageLabel, sourceSelectionLabelConstraint);
    sourceSelectionLabelConstraint.fill=GridBagConstraints.HORIZONTAL;
    sourceSelectionLabelConstraint.weightx=1;
    sourceSelectionLabelConstraint.gridx=1;
    gridbag10.setConstraints(_shortMessage, sourceSelectionLabelConstraint);
    sourceSelectionLabelConstraint.fill=GridBagConstraints.NONE;
    sourceSelectionLabelConstraint.weightx=0;
    sourceSelectionLabelConstraint.gridx=0;
    sourceSelectionLabelConstraint.gridy=2;
    gridbag10.setConstraints(descriptionLabel, sourceSelectionLabelConstraint);
    sourceSelectionLabelConstraint.fill=GridBagConstraints.HORIZONTAL;
    sourceSelectionLabelConstraint.weightx=1;
    sourceSelectionLabelConstraint.gridx=1;
    gridbag10.setConstraints(_description, sourceSelectionLabelConstraint);

    // register escape key.
    final InputMap  inputMap  = _cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Escape is bound in the cancel button's WHEN_IN_FOCUSED_WINDOW map, so it triggers
    // escape_action wherever the focus is inside the dialog. The null check skips the binding if
    // either map is missing.
    final ActionMap actionMap = _cancelButton.getActionMap();
    if (inputMap != null && actionMap != null) {
      inputMap.put(escape_key, "cancel");
      actionMap.put("cancel", escape_action);
    }
    // Puts the parent log viewer's icons on the type checkboxes; the returned value is ignored.
    this.SaveOptionsDialog_objectCreated();
    setResizable(true);
    return success;
  }

  boolean create(boolean visible)
  {
    // With visible false the form is only built, and showDialog later fills and shows it. With
    // true, the modal setVisible call blocks until the dialog is hidden.
    boolean success = createTheForm();
    setVisible(visible);
    return success;
  }

  boolean create()
  {
    // Builds the form and shows it at once, before showDialog has set the date limits or the
    // source list.
    return(create(true));
  }

  /**
   * Both date buttons are detached from their choosers before dispose, so a chooser can no longer
   * call back into buttons of a disposed dialog. It always returns true.
   */
  synchronized boolean destroy()
  {
    _fromDate.destroy();
    _toDate.destroy();
    dispose();
    return true;
  }

  public void windowClosed(WindowEvent e)
  {}

  public void windowOpened(WindowEvent e)
  {}

  public void windowIconified(WindowEvent e)
  {}

  public void windowActivated(WindowEvent e)
  {}

  public void windowDeiconified(WindowEvent e)
  {}

  public void windowDeactivated(WindowEvent e)
  {}

  /**
   * Closing from the window frame hides and then disposes the dialog. _returnValue keeps -1, so a
   * pending showDialog returns -1.
   */
  public void windowClosing(WindowEvent windowEvent)
  {
    if (windowEvent.getSource() == this)
      this.SaveOptionsDialog_windowClosing();
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
    // The OK, Cancel and restore buttons share this handler, told apart by identity.
    Object eventSource = actionEvent.getSource();
    if (eventSource == _okButton)
      this._okButton_actionPerformed();
    else if (eventSource == _cancelButton)
      this._cancelButton_actionPerformed();
    else if (eventSource == _restoreButton)
      this.restore();
  }

  /**
   * Swing sends an ItemEvent for both the deselected and the selected item. Each run reads the
   * combo's current selection, so the second run gives the same result.
   */
  public void itemStateChanged(ItemEvent event) {
    Object source = event.getSource();

    if (source == _fromEventType) {
      //Control of UI, depending on the currently selected item in a combo box:
      String type = _fromEventType.getSelectedItem().toString();
      ScjSession session = _session;

      // The match is against the localized session string, so the combo's item text must stay
      // identical to it. "First event" pins the date to _minDate and locks both controls, so
      // getFromDate reports the earliest log date.
      if (type.equals(session.getString("STR_LOGVIEWER_FIRST_EVENT"))) {
        _fromDate.setDate(_minDate);
        _fromDate.setEnabled(false);
        _fromTime.setEnabled(false);
      }
      else {
        // Any other choice, such as "event on", starts from the current date and time and unlocks
        // the date button and time spinner for editing.
        _fromDate.setDate(Calendar.getInstance().getTime());
        _fromDate.setEnabled(true);
        _fromTime.setEnabled(true);
      }
    }
    else if (source == _toEventType) {
      //Control of UI, depending on the currently selected item in a combo box:
      String type = _toEventType.getSelectedItem().toString();
      ScjSession session = _session;

      // The To side mirrors the From side, pinning _toDate to _maxDate for "last event".
      if (type.equals(session.getString("STR_LOGVIEWER_LAST_EVENT"))) {
        _toDate.setDate(_maxDate);
        _toDate.setEnabled(false);
        _toTime.setEnabled(false);
      }
      else {
        // Any other To choice starts from the current date and time and enables the To controls.
        _toDate.setDate(Calendar.getInstance().getTime());
        _toDate.setEnabled(true);
        _toTime.setEnabled(true);
      }
    }
  }

  /**
   * The spinner supplies only the time of day; its hour, minute and second are merged into the
   * matching button's date in the default time zone. A button holding 09:00:00.250 on some day,
   * with the spinner at 14:30:15, ends at 14:30:15.250 on that same day, because the milliseconds
   * come from the button's date.
   */
  public void stateChanged(ChangeEvent e) {
    //Control of spinner values:
    Object source = e.getSource();
    if (source == _fromTime) {
      //Create a calendar with the time to set:
      Calendar timeToSet = Calendar.getInstance();
      timeToSet.setTime(((SpinnerDateModel)_fromTime.getModel()).getDate());

      //Create a calendar with the date to modify:
      Calendar dateToModify = Calendar.getInstance();
      dateToModify.setTime(_fromDate.getDate());

      //Set time and update date:
      dateToModify.set(Calendar.HOUR_OF_DAY, timeToSet.get(Calendar.HOUR_OF_DAY));
      dateToModify.set(Calendar.MINUTE, timeToSet.get(Calendar.MINUTE));
      dateToModify.set(Calendar.SECOND, timeToSet.get(Calendar.SECOND));
      _fromDate.setDate(dateToModify.getTime());
      // If the button ends up with a different instant than the one just built, the spinner is
      // reset to the button's date. The listener is removed around setValue so the reset does not
      // re-enter this handler and loop.
      if (dateToModify.getTime().compareTo(_fromDate.getDate()) != 0) {
        //Invalid date selected, set the one defined in the date chooser:
        _fromTime.removeChangeListener(this);
        _fromTime.getModel().setValue(_fromDate.getDate());
        _fromTime.addChangeListener(this);
      }
    }
    else if (source == _toTime) {
      //Create a calendar with the time to set:
      Calendar timeToSet = Calendar.getInstance();
      // The To branch repeats the same merge, using _toTime and _toDate.
      timeToSet.setTime(((SpinnerDateModel)_toTime.getModel()).getDate());

      //Create a calendar with the date to modify:
      Calendar dateToModify = Calendar.getInstance();
      dateToModify.setTime(_toDate.getDate());

      //Set time and update date:
      dateToModify.set(Calendar.HOUR_OF_DAY, timeToSet.get(Calendar.HOUR_OF_DAY));
      dateToModify.set(Calendar.MINUTE, timeToSet.get(Calendar.MINUTE));
      dateToModify.set(Calendar.SECOND, timeToSet.get(Calendar.SECOND));
      _toDate.setDate(dateToModify.getTime());
      // The spinner is reset the same way, with the listener removed, so the To branch cannot loop
      // either.
      if (dateToModify.getTime().compareTo(_toDate.getDate()) != 0) {
        //Invalid date selected, set the one defined in the date chooser:
        _toTime.removeChangeListener(this);
        _toTime.getModel().setValue(_toDate.getDate());
        _toTime.addChangeListener(this);
      }
    }
  }

  /**
   * The parent must be a LogViewer, or the cast throws ClassCastException when the form is built.
   * Painting the border keeps each icon checkbox visibly framed.
   */
  private boolean SaveOptionsDialog_objectCreated() {
    //Set the event type icons provided by the parent log viewer:
    _showInformation.setIcon(((LogViewer)_parent).getInformationIcon());
    _showInformation.setBorderPainted(true);
    _showWarning.setIcon(((LogViewer)_parent).getWarningIcon());
    _showWarning.setBorderPainted(true);
    _showError.setIcon(((LogViewer)_parent).getErrorIcon());
    _showError.setBorderPainted(true);
    return false;
  }


 /**
 * Called to close this dialog.
 *
 * @return false if not processed
 */
  private boolean SaveOptionsDialog_windowClosing() {
    // The dialog is hidden before destroy disposes it, which releases a blocked showDialog call.
    setVisible(false);
    destroy();
    return false;
  }

 /**
 * Called to trigger save operation.
 *
 */
  private void _okButton_actionPerformed() {
    // Only this path sets ALL. Hiding the dialog ends the modal setVisible in showDialog, which
    // then returns ALL.
    _returnValue = ALL;
    setVisible(false);
  }


  final void _cancelButton_actionPerformed()
  {
    // Cancel only hides the dialog without disposing it, so _returnValue stays -1 and the dialog
    // can be shown again.
    setVisible(false);
  }

 /**
 * Resets the dialog controls to their default values.
 *
 */
  private void restore() {
    //Select all items in "Save" section
    _includeType.setSelected(true);
    _includeDate.setSelected(true);
    _includeTime.setSelected(true);
    _includeSource.setSelected(true);
    _includeShortMessage.setSelected(true);
    _includeMessage.setSelected(true);

    //Select all event types
    _showInformation.setSelected(true);
    _showWarning.setSelected(true);
    _showError.setSelected(true);
    //Set source as All and empty filters, select first and last events:
    ScjSession session = _session;
    // "All" is selected by its localized text, so the source filter is cleared.
    _sourceSelection.setSelectedItem(session.getString("STR_LOGVIEWER_ALL"));
    _shortMessage.setText("");
    _description.setText("");
    session = _session;
    // Changing the combos to first/last event runs itemStateChanged, which pins the dates. The
    // explicit setDate calls below cover the case where the selection was already there and no
    // event fired.
    _fromEventType.setSelectedItem(session.getString("STR_LOGVIEWER_FIRST_EVENT"));
    session = _session;
    _toEventType.setSelectedItem(session.getString("STR_LOGVIEWER_LAST_EVENT"));

    // The dates are set before the spinner values because each spinner setValue runs stateChanged,
    // which merges the spinner's time into the button's current date. With the button already at
    // _minDate, the merge keeps _minDate's day.
    _fromDate.setDate(_minDate);
    _toDate.setDate(_maxDate);
    SpinnerDateModel modelFrom = (SpinnerDateModel)_fromTime.getModel();
    modelFrom.setValue(_minDate);
    // Sets milliseconds as the calendar field that the spinner model's next and previous values
    // step by.
    modelFrom.setCalendarField(Calendar.MILLISECOND);
    SpinnerDateModel modelTo = (SpinnerDateModel)_toTime.getModel();
    modelTo.setValue(_maxDate);
    modelTo.setCalendarField(Calendar.MILLISECOND);
  }


 /**
 * Show the dialog.
 *
 * @return ALL if the dialog was confirmed with OK, -1 otherwise.
 */
  int showDialog(Collection sourceList, Date minDate, Date maxDate) {
    // Shortcut that shows all three event types, selects source "All" and leaves both text filters
    // empty.
    ScjSession session = _session;
    return showDialog(sourceList, minDate, maxDate,
     true, true, true, session.getString("STR_LOGVIEWER_ALL"), "", "", null, null);
  }


 /**
 * Show the dialog.
 *
 * @return ALL if the dialog was confirmed with OK, -1 otherwise.
 */
  int showDialog(Collection sourceList, Date min, Date max,
   boolean info, boolean warning, boolean error,
   String source, String shortMessage, String message, Date from, Date to) {
    //Initialize fields:
    _returnValue = -1;
    // _returnValue is reset first so that every exit except OK reports -1. The min and max dates
    // are stored before restore because restore and itemStateChanged read them.
    _minDate = min;
    _maxDate = max;
    // restore brings every control back to its default, and the arguments below then override the
    // type, source and text filters.
    restore();
    // The source list is rebuilt as "All" followed by sourceList in iteration order, keeping
    // duplicates. An empty collection leaves only "All".
    _sourceSelectionModel.removeAllElements();
    ScjSession session = _session;
    _sourceSelection.addItem(session.getString("STR_LOGVIEWER_ALL"));
    Iterator sourceListIterator = sourceList.iterator();
    while (sourceListIterator.hasNext())
      _sourceSelectionModel.addElement(sourceListIterator.next());
    // A null source falls back to "All". A name missing from the list still appears as text in the
    // editable combo.
    if (source == null) {
      session = _session;
      source = session.getString("STR_LOGVIEWER_ALL");
    }
    _sourceSelection.setSelectedItem(source);
    _showInformation.setSelected(info);
    _showWarning.setSelected(warning);
    _showError.setSelected(error);
    _shortMessage.setText(shortMessage);
    _description.setText(message);
    // pack sizes the dialog to the content just set, replacing the dialog-unit bounds from
    // createTheForm.
    pack();
    setLocationRelativeTo(_parent);
    UIUtils.ensureWindowIsVisible(this);
    // This call blocks until OK, Cancel, Escape or closing hides the dialog.
    setVisible(true);

    // Returns ALL (0) after OK and -1 after any other way of hiding.
    return _returnValue;
  }


  /**
   * Each getter reads the live control state, so values are meaningful after showDialog returns
   * and are overwritten on the next showDialog or restore.
   */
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
    // For the editable combo, this is the typed text once it is committed, or "All" by default.
    return _sourceSelection.getSelectedItem().toString();
  }

  boolean isIncludingType() {
    return _includeType.isSelected();
  }

  boolean isIncludingDate() {
    return _includeDate.isSelected();
  }

  boolean isIncludingTime() {
    return _includeTime.isSelected();
  }

  boolean isIncludingSource() {
    return _includeSource.isSelected();
  }

  boolean isIncludingShortMessage() {
    return _includeShortMessage.isSelected();
  }

  boolean isIncludingMessage() {
    return _includeMessage.isSelected();
  }

  String getShortMessage() {
    return _shortMessage.getText();
  }

  String getDescription() {
    return _description.getText();
  }

  Date getFromDate() {
    // This is _minDate when "first event" is chosen, otherwise the chooser's date merged with the
    // spinner's time.
    return _fromDate.getDate();
  }

  Date getToDate() {
    // This is _maxDate when "last event" is chosen, otherwise the chosen day merged with the To
    // spinner's time.
    return _toDate.getDate();
  }

  /**
   * A button that shows its date in the locale's short format and, when clicked, opens a date
   * chooser whose changes flow back through dateChanged.
   */
  static class DateButton extends JButton implements DateChangeListener
  {
    DateButton(Date date)
    {
      super(DATE_FORMAT.format(date));
      _date = date;
    }

    DateButton()
    {
      // The no-argument form starts at the current date and time.
      this(new Date());
    }

    Date getDate()
    {
      return _date;
    }

    void setDate(Date date)
    {
      Date oldDate = _date;
      _date = date;
      setText(DATE_FORMAT.format(_date));
      // Listeners get a "date" property change; PropertyChangeSupport skips the event when the old
      // and new values are equal and non-null.
      firePropertyChange("date", oldDate, _date);
    }

    /**
     * Each click first detaches the button from the previous chooser, so one button never listens
     * to two choosers. It then opens a chooser for the current date and calls super last, so
     * ordinary action listeners are still notified.
     */
    protected void fireActionPerformed(ActionEvent evt)
    {
      if (_dateChooser != null)
      {
        _dateChooser.removeDateChangeListener(this);
      }
      _dateChooser = SybDateChooser.getDialog(this, null, _date);
      _dateChooser.addDateChangeListener(this);
      _dateChooser.setVisible(true);

      super.fireActionPerformed(evt);
    }

    public void dateChanged(DateChangeEvent evt)
    {
      // The date picked in the chooser goes through setDate, so the text and the property event
      // stay in step.
      setDate(evt.getDate());
    }

    void destroy()
    {
      // Detaching the listener is the only cleanup; the chooser reference itself is kept.
      if (_dateChooser != null)
      {
        _dateChooser.removeDateChangeListener(this);
      }
    }

    /**
     * One static formatter is shared by every DateButton for labels and setDate.
     */
    private final static DateFormat DATE_FORMAT =
     DateFormat.getDateInstance(DateFormat.SHORT);

    private Date               _date;
    private SybDateChooser _dateChooser;
  }

  /**
   * The value showDialog returns after OK; every other exit returns -1.
   */
  static final int ALL = 0;
  static final int FIRST = 1;
  static final int LAST = 2;

//fields for minimum and maximum date:
  private Date _minDate, _maxDate;


// Start of fields for UI components in the UI:

  private SybButton _okButton = new SybButton();
  private SybButton _cancelButton = new SybButton();
  private SybButton _restoreButton = new SybButton();
  private SybCheckBox _includeType = new SybCheckBox();
  private SybCheckBox _includeDate = new SybCheckBox();
  private SybCheckBox _includeTime = new SybCheckBox();
  private SybCheckBox _includeSource = new SybCheckBox();
  private SybCheckBox _includeShortMessage = new SybCheckBox();
  private SybCheckBox _includeMessage = new SybCheckBox();
  private SybCheckBox _showInformation = new SybCheckBox();
  private SybCheckBox _showWarning = new SybCheckBox();
  private SybCheckBox _showError = new SybCheckBox();
  /**
   * This combo uses _sourceSelectionModel, installed in createTheForm, as its item list.
   */
  private JComboBox<Object> _sourceSelection = new JComboBox<>();
  private DefaultComboBoxModel<Object> _sourceSelectionModel = new DefaultComboBoxModel<>();
  private JTextField _shortMessage = new JTextField();
  private JTextField _description = new JTextField();
  private JComboBox<Object> _fromEventType = new JComboBox<>();
  private DateButton _fromDate = new DateButton();
  /**
   * The spinner's model starts at the current time with no minimum or maximum; restore later sets
   * its value to the date limits.
   */
  private JSpinner _fromTime = new JSpinner(new SpinnerDateModel());
  private JComboBox<Object> _toEventType = new JComboBox<>();
  private DateButton _toDate = new DateButton();
  /**
   * The To spinner's model likewise starts at the current time with no bounds, and restore sets it
   * to _maxDate.
   */
  private JSpinner _toTime = new JSpinner(new SpinnerDateModel());

  /**
   * Must be a LogViewer, because its icons are read through a cast when the form is built.
   */
  private Frame     _parent = null;
  /**
   * Stays -1 unless OK is pressed during the current showDialog call.
   */
  private int     _returnValue = -1;
  /**
   * Supplies every localized string, and those strings are also compared with combo selections in
   * itemStateChanged.
   */
  private ScjSession _session = null;

// End of UI fields
 }
