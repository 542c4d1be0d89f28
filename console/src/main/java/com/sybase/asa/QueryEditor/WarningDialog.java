/*
 * Shows one SQL warning in a document-modal dialog: an icon, the localized message plus a
 * formatted code and SQL state line, an OK button and, when the query editor is showing help, a
 * Help button. Callers get an instance from create, which builds and lays out everything in the
 * constructor, but the dialog is not shown there. OK, and a delivered window-closing event, both
 * go through destroy, which unhooks the listeners and drops the editor reference before hiding.
 * Help forwards the warning's error code to the query editor's help handler.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybTextArea;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.SQLWarning;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

class WarningDialog extends JDialog implements ActionListener, WindowListener {


  /**
   * Factory for the private constructor; the returned dialog is packed and positioned but still
   * hidden, so the caller must make it visible.
   */
  static WarningDialog create(Window parent, QueryEditor qe, SQLWarning warn) {
    return new WarningDialog(parent, qe, warn);
  }

  /**
   * Builds the whole dialog; qe is used for the help setting and help requests, and warn supplies
   * the message, error code and SQL state.
   */
  private WarningDialog(Window parent, QueryEditor qe, SQLWarning warn) {
    // DOCUMENT_MODAL blocks input to the other windows of the parent's document while the dialog
    // is shown, not to the whole application.
    super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
    _queryEditor = qe;
    _warning = warn;
    setTitle(QueryEditor.getI18NMessage("warningdialog.title"));
    Container cont = getContentPane();
    GridBagLayout contLayout = new GridBagLayout();
    cont.setLayout(contLayout);

    SybLabel label = new SybLabel(QueryEditorImageLoader.getImageIcon("warn", QueryEditorImageLoader.TYPE_MESSAGE_DIALOG));

    cont.add(label);
    // The localized template receives the error code and the SQL state as its two arguments and
    // becomes the second line of the message text.
    String code = SybMessageFormat.format(QueryEditor.getI18NMessage("warningdialog.sqlcode"), new Object[] { warn.getErrorCode(), warn.getSQLState() });
    StringBuffer sb = new StringBuffer(256);
    sb.append(warn.getLocalizedMessage()).append("\n").append(code);

    SybTextArea textArea = new SybTextArea(sb.toString());
    // Forty columns fix the preferred width; with word wrapping on, a long message grows the area
    // in height instead of width.
    textArea.setColumns(40);
    textArea.setFont((Font) UIManager.get("Label.font"));
    textArea.setEditable(false);
    // Disabled and not editable so it acts as a static label, with the disabled text colour and
    // background taken from the label defaults so it still looks like one.
    textArea.setEnabled(false);
    textArea.setDisabledTextColor((Color) UIManager.get("Label.foreground"));
    textArea.setBackground((Color) UIManager.get("Label.background"));
    textArea.setWrapStyleWord(true);
    textArea.setLineWrap(true);

    cont.add(textArea);

    _okButton = new SybButton(QueryEditor.getI18NMessage("warningdialog.ok"));
    _okButton.addActionListener(this);
    JPanel bPanel = new JPanel();
    GridBagLayout bPanelLayout = new GridBagLayout();
    bPanel.setLayout(bPanelLayout);

    // One constraints object is reused for both buttons; GridBagLayout.setConstraints stores a
    // copy, so later changes do not affect components already set.
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

    bPanel.add(_okButton);
    // EAST places OK toward the Help button; WEST does the same for Help.
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.fill = GridBagConstraints.NONE;
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
    bPanelLayout.setConstraints(_okButton, gridBagConstraints1);

    // The Help button exists only in this case, so _helpButton stays null otherwise and destroy
    // checks for that.
    if (qe.isShowingHelp()) {
      // Help button for the warning's SQL code
      _helpButton = new SybButton(QueryEditor.getI18NMessage("warningdialog.warning_help"));
      _helpButton.addActionListener(this);
      bPanel.add(_helpButton);
      gridBagConstraints1.anchor = GridBagConstraints.WEST;
      gridBagConstraints1.fill = GridBagConstraints.NONE;
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
      bPanelLayout.setConstraints(_helpButton, gridBagConstraints1);
    }

    cont.add(bPanel);

    GridBagConstraints gridBagConstraints = new GridBagConstraints();

    // Icon sits at top left in column 0; the message fills column 1 and takes
    // all extra space, and the button panel spans both columns below it.
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contLayout.setConstraints(label, gridBagConstraints);

    // weightx and weighty of 1 make the message column take all extra room; the settings carry
    // over on the shared object, so the button panel below must set its own weights.
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 1;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contLayout.setConstraints(textArea, gridBagConstraints);

    // weighty is reset to 0 so the button row keeps its height and extra vertical space stays with
    // the message.
    gridBagConstraints.anchor = GridBagConstraints.CENTER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.weightx = 1;
    gridBagConstraints.weighty = 0;
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    contLayout.setConstraints(bPanel, gridBagConstraints);

    // Add key binding for Escape key.

    AbstractAction cancelAction = new AbstractAction() {
      public void actionPerformed(ActionEvent ae) {
        setVisible(false);
      }
    };

    // Escape is bound in the OK button's WHEN_IN_FOCUSED_WINDOW map, so it works wherever focus is
    // in the dialog; this action only hides the dialog and does not go through destroy.
    KeyStroke adKS = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    InputMap secMap = _okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
    ActionMap acMap = _okButton.getActionMap();

    if (secMap != null && acMap != null) {
      secMap.put(adKS, "cancel");
      acMap.put("cancel", cancelAction);
    }

    pack();
    pack();
    setResizable(false);
    setLocationRelativeTo(parent);
  }

  /**
   * Only the two dialog buttons are handled; the help request passes the warning's error code as a
   * string, for example code 100 becomes "100".
   */
  public void actionPerformed(ActionEvent ae) {
    Object src = ae.getSource();
    if (src == _okButton) {
      destroy();
    } else if (src == _helpButton) {
      _queryEditor.fireHelpPerformed(String.valueOf(_warning.getErrorCode()));
    }
  }

  public void windowOpened(WindowEvent we) {
  }

  public void windowClosed(WindowEvent we) {
  }

  public void windowIconified(WindowEvent we) {
  }

  public void windowDeiconified(WindowEvent we) {
  }

  public void windowActivated(WindowEvent we) {
  }

  public void windowDeactivated(WindowEvent we) {
  }

  /**
   * A delivered close request does the same teardown as OK.
   */
  public void windowClosing(WindowEvent we) {
    destroy();
  }

  /**
   * Removes this dialog as listener from each button it created and clears the references before
   * hiding.
   */
  private void destroy() {
    _queryEditor = (QueryEditor) null;
    _okButton.removeActionListener(this);
    _okButton = (SybButton) null;
    if (_helpButton != null) {
      _helpButton.removeActionListener(this);
      _helpButton = (SybButton) null;
    }
    setVisible(false);
  }


  /**
   * Set in the constructor and cleared by destroy; _helpButton is null when help is not shown.
   */
  private SybButton _okButton;
  private SybButton _helpButton;
  private SQLWarning _warning;
  private QueryEditor _queryEditor;
}
