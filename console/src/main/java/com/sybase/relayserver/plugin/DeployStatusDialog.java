package com.sybase.relayserver.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.util.ClipboardManager;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybLabel;
import com.sybase.util.SybTextArea;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

//---------------------------------------------------------------------------
/**
 * A modal dialog used to display the results of a deployment.
 *
 */
class DeployStatusDialog extends JDialog implements ActionListener, WindowListener {
  /**
   * Action command treated as a cancel in actionPerformed; the Escape key bindings in this class
   * map to the key "escape" and go straight to their own action rather than through this command.
   */
  private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
  private static final String SHOW_CANCEL_BUTTON = "Cancel";
  private static final String SHOW_CLOSE_BUTTON = "Close";

  //
  // Instance data
  //
  private boolean _retcode;
  private SybTextArea _log;
  private SybButton _close;
  private SybButton _cancel;
  private SybCardLayoutPanel _closeCancelPanel;
  private SybButton _copy;

  //---------------------------------------------------------------------------
  /**
   * Constructor.
   *
   * @param parentWindow the parent Window to be used as the owner of this dialog
   * @param title        the title for the dialog
   */
  DeployStatusDialog(Window parentWindow, String title) {
    // Document-modal, so setVisible(true) in open blocks the caller until the dialog is hidden
    // while other top-level documents stay usable.
    super(parentWindow, Dialog.ModalityType.DOCUMENT_MODAL);

    createUI(parentWindow, title);
  }

  //---------------------------------------------------------------------------
  /**
   * Show this dialog.
   *
   * @param worker the SwingWorker to execute while this dialog is shown
   *
   * @return a boolean value indicating if the operation itself was successful or not. This should
   *         be used to determine if any additional work should be done to update data
   */
  boolean open(SwingWorker worker) {
    // Reset before every showing so a result from an earlier use cannot leak into this one; Close,
    // Cancel, Escape and windowClosed each overwrite it before the dialog goes away.
    _retcode = true; // Assumed true unless explicitly cancelled
    // The worker has to be started before setVisible(true), because that call blocks the calling
    // thread until the dialog is hidden. Started after it, the worker would not run until the user
    // had already closed the dialog.
    worker.execute(); // Start the background worker
    setVisible(true);

    // Reached only after the dialog has been hidden; the value is whatever the last close path
    // wrote.
    return _retcode;
  }


  //
  // Private routines
  //

  //---------------------------------------------------------------------------
  /**
   * Create the Swing UI for the dialog.
   *
   * @param parentWindow the parent component used to center on top of
   * @param title        the title for the dialog
   */
  private void createUI(Window parentWindow, String title) {
    // Set the dialog's title
    setTitle(title);
    // Register as a WindowListener
    addWindowListener(this);

    SQLAnyGridBagPanel panel = new SQLAnyGridBagPanel();
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    SybLabel logLabel = new SybLabel(Support.getString("RSCONFIGFILE_DEPLOY_DLG_LBCM_STATUS"));
    _log = new SybTextArea(15, 80);
    logLabel.setLabelFor(_log);
    _log.setLineWrap(false);
    _log.setEditable(false);
    // Repeats the call above with the same target, which leaves the label bound to the text area
    // either way.
    logLabel.setLabelFor(_log);
    JScrollPane scrollPane = new JScrollPane(_log);

    _close = new SybButton(Support.getString("BTTN_CLOSE"));
    // Register as an ActionListener
    _close.addActionListener(this);

    _cancel = new SybButton(Support.getString("BTTN_CANCEL"));
    // Register as an ActionListener
    _cancel.addActionListener(this);

    _copy = new SybButton(Support.getString("BTTN_COPY"));
    // Register as an ActionListener
    _copy.addActionListener(this);

    DialogUtils.makeComponentsSameWidth(new JComponent[]{_close, _cancel, _copy});

    panel.add(logLabel, 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
    panel.add(scrollPane, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0));
    _closeCancelPanel = new SybCardLayoutPanel();
    _closeCancelPanel.addCard(_close, SHOW_CLOSE_BUTTON);
    // Both buttons live in one card panel so that exactly one of Close or Cancel is visible at a
    // time. The selected card name is also what the Escape action and windowClosed read to decide
    // the result.
    _closeCancelPanel.addCard(_cancel, SHOW_CANCEL_BUTTON);
    // Set the CardLayoutPanel's size to be its minimim to avoid unneeded empty space when not hosting the largest component
    Dimension minimumSize = _closeCancelPanel.getMinimumSize();
    // Capping the maximum at the minimum keeps BoxLayout from stretching the card panel between
    // the glue on either side.
    _closeCancelPanel.setMaximumSize(minimumSize);

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(_copy);
    buttonPanel.add(Box.createHorizontalStrut(5));
    buttonPanel.add(_closeCancelPanel);
    buttonPanel.add(Box.createHorizontalGlue());

    panel.add(buttonPanel, 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

    // Show the Cancel button by default
    showCancelButton();

    getContentPane().add(panel);
    pack();

    setLocationRelativeTo(parentWindow);
  }

  //---------------------------------------------------------------------------
  /**
   * Add a line to the default text area.
   *
   * @param message the string to be added as a line to the textbox
   */
  void addLine(final String message) {
    // Callers may run on the worker thread; Swing components may only be touched on the event
    // dispatch thread, so the append is queued there. Lines show up in the order the calls were
    // made.
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          _log.append(message);
          _log.append("\n");
        }
      });
  }

  //---------------------------------------------------------------------------
  /**
   * Switch to showing the Close button.
   */
  void showCloseButton() {
    _closeCancelPanel.setSelectedCard(SHOW_CLOSE_BUTTON);
    // Called on every switch between the two buttons. Each call rebuilds the binding, and the new
    // action replaces the old one under the same "escape" key.
    addWindowClosingKeystroke();
  }

  //---------------------------------------------------------------------------
  /**
   * Switch to showing the Cancel button.
   */
  void showCancelButton() {
    _closeCancelPanel.setSelectedCard(SHOW_CANCEL_BUTTON);
    addWindowClosingKeystroke();
  }

  //---------------------------------------------------------------------------
  /**
   * Add a ESC key binding to close the window.
   */
  private void addWindowClosingKeystroke() {
    // The result is decided when the key is pressed rather than when the binding is made. Escape
    // while Close is showing counts as success; while Cancel is showing it counts as cancelled.
    AbstractAction escAction = new AbstractAction() {
      public void actionPerformed(ActionEvent event) {
        if (SHOW_CLOSE_BUTTON.equals(_closeCancelPanel.getSelectedCard())) {
          _retcode = true;
        }
        else {
          _retcode = false;
        }

        // Simply hide the dialog
        setVisible(false);
      }
    };

    // Tie the escape key to close the window
    _cancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    _cancel.getActionMap().put("escape", escAction);

    // Tie the escape key to close the window
    _close.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "escape");
    _close.getActionMap().put("escape", escAction);

    // Closing from the title bar disposes the dialog, which lets a blocked open() return; the
    // result is set in windowClosing and cleanup happens in windowClosed.
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }


  //
  // ActionListener interface
  //

  /* (non-Javadoc)
   * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == _close) {
      _retcode = true;
      // Simply hide the dialog
      setVisible(false);
    }
    else if ((source == _cancel) || (event.getActionCommand() != null && event.getActionCommand().equals(ESCAPE_KEY_COMMAND))) {
      _retcode = false;
      // Simply hide the dialog
      setVisible(false);
    }
    else if (source == _copy) {
      // Normalize line breaks
      String text = _log.getText().replaceAll("\r\n", "\n");
      // The text has already had CRLF changed to LF, so the clipboard receives plain LF line
      // endings whatever the platform.
      ClipboardManager.setContents(Toolkit.getDefaultToolkit().getSystemClipboard(), new StringSelection(text), null);
    }
  }


  //
  // WindowListener interface
  //

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
   */
  public void windowClosed(WindowEvent event) {
    // The result again follows the visible card, overriding any value set earlier; this matches
    // the Escape rule.
    if (_closeCancelPanel.getSelectedCard().equals(SHOW_CANCEL_BUTTON)) {
      _retcode = false;
    }
    else {
      _retcode = true;
    }

    // Perform necessary cleanup
    removeWindowListener(this);
    _cancel.removeActionListener(this);
    _close.removeActionListener(this);
    _copy.removeActionListener(this);

    // Remove the escape key bindings
    _close.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
    _cancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
    _close.getActionMap().remove("escape");
    _cancel.getActionMap().remove("escape");

    // dispose releases the native window resources; the listener removal above keeps this cleanup
    // from running a second time.
    dispose();
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
   */
  public void windowOpened(WindowEvent event) {
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
   */
  public void windowClosing(WindowEvent event) {
    _retcode = !SHOW_CANCEL_BUTTON.equals(_closeCancelPanel.getSelectedCard());
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
   */
  public void windowIconified(WindowEvent event) {
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
   */
  public void windowDeiconified(WindowEvent event) {
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
   */
  public void windowActivated(WindowEvent event) {
  }

  /* (non-Javadoc)
   * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
   */
  public void windowDeactivated(WindowEvent event) {
  }
}
