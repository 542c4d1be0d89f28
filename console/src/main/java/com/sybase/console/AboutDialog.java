package com.sybase.console;

import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

class AboutDialog
  extends JDialog
  implements ActionListener, WindowListener
{
  private SybButton _okButton;

  AboutDialog(DBConsoleFrame parent)
  {
    // DOCUMENT_MODAL blocks input to the parent frame, and to other windows under the same
    // top-level ancestor, while the dialog is showing.
    super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
    this.setTitle(DBConsole.getI18NMessage("aboutdialog.title"));

    // Build the version string
    String sVersion = (new StringBuilder()).append(Integer.toString(16)).append(".").append(Integer.toString(0)).append(".").append(Integer.toString(0)).append(".").append(2798).append("").toString();

    // Controls
    SybLabel versionLabel = new SybLabel(DBConsole.getI18NMessage("aboutdialog.version") + sVersion); //The label to show the version

    // The label to show the console icon
    SybLabel iconLabel = new SybLabel(DBConsoleImageLoader.getImageIcon(DBConsoleImageLoader.class, DBConsoleImageLoader.CONSOLE64, DBConsoleImageLoader.TYPE_MISC));

    //The label to show the copyright
    ResourceBundle resBundle = ResourceBundle.getBundle(CommonResourceBundle.class.getName());
    String sCopyright = resBundle.getString("FULL_COPYRIGHT");
    JTextArea copyrightArea = new JTextArea(sCopyright);
    copyrightArea.setOpaque(true); //set the text to opaque look
    copyrightArea.setFont(versionLabel.getFont());
    copyrightArea.setEditable(false);
    copyrightArea.setBackground(versionLabel.getBackground());
    copyrightArea.setForeground(versionLabel.getForeground());
    // Disabling the area stops selection and focus, and the disabled text color is set to the
    // label's foreground so the text does not turn grey.
    copyrightArea.setEnabled(false); copyrightArea.setDisabledTextColor(versionLabel.getForeground());

    _okButton = new SybButton(DBConsole.getI18NMessage("OK Button"));
    _okButton.addActionListener(this);
    _okButton.setRequestFocusEnabled(true);
    _okButton.getAccessibleContext().setAccessibleDescription(DBConsole.getI18NMessage("OK description"));

    // Layout
    JPanel aboutPanel = new JPanel(new GridBagLayout());
    aboutPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    aboutPanel.add(iconLabel,     new GridBagConstraints(0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10), 0, 0));
    aboutPanel.add(versionLabel,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0,0,10,0), 0, 0));
    aboutPanel.add(copyrightArea, new GridBagConstraints(1, 1, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0,0,10,0), 0, 0));
    // Gridwidth 0 is REMAINDER, so the button is the last cell in its row; with CENTER and no fill
    // it stays at its preferred size.
    aboutPanel.add(_okButton,     new GridBagConstraints(0, 2, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

    // Add this panel to the dialog
    this.getContentPane().add(aboutPanel);

    // Listeners
    this.addWindowListener(this);

    // Pack the dialog
    pack();
    pack();
    // Resizing is turned off after packing, so the window keeps its packed size.
    this.setResizable(false);
    this.setLocationRelativeTo(parent);

    //hook up keystroke on escape to close the dialog
    _okButton.registerKeyboardAction(this, "EscapeKey", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    // Enter presses OK through the root pane's default button.
    getRootPane().setDefaultButton(_okButton);
    _okButton.requestFocus();
  }

  @Override
  public void windowClosed(WindowEvent e) {}

  @Override
  public void windowOpened(WindowEvent e) {}

  @Override
  public void windowIconified(WindowEvent e) {}

  @Override
  public void windowActivated(WindowEvent e) {}

  @Override
  public void windowDeiconified(WindowEvent e) {}

  @Override
  public void windowDeactivated(WindowEvent e) {}

  @Override
  public void windowClosing(WindowEvent e)
  {
    // The dialog only hides when the event comes from this dialog itself.
    if(e.getSource() == AboutDialog.this)
    {
      setVisible(false);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // Every action routed here (an OK click, Enter or Escape) hides the dialog.
    setVisible(false);
  }
}
