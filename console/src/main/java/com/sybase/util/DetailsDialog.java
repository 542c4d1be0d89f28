package com.sybase.util;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 *  Dialog that displays a message with optional detailed message information.
 *
 */
public class DetailsDialog extends JDialog implements WindowListener, ActionListener, DetailsDlgResConstants {

    /** Listener used to handle help requests. */
    private DetailsDialogHelpListener _helpListener = null;
    /**
     * The label is shown at grid cell (0,0); its icon is replaced in create() and again by
     * setIcon().
     */
    private JLabel _jlabel_icon = new SybLabel();
    private MessageTextArea _jtexta_message = new MessageTextArea();
    private JScrollPane _jscrollp_detailsMessage = new JScrollPane();
    private MessageTextArea _jtexta_detailsMessage = new MessageTextArea();
    private JPanel _jpanel = new JPanel();
    private JButton _jcb_details = new SybButton();
    private JButton _jcb_copyToClipboard = new SybButton();
    private JButton _jcb_ok = new SybButton();
    private JButton _jcb_help = new SybButton();
    private JLabel _filler = new SybLabel();
    private Container _parent = null;
    private String _message = null;
    private String _detailsMessage = null;
    private Icon _icon = null;
    private String _showDetailsBtnString = null;
    private String _hideDetailsBtnString = null;

    /** The dialogs resource bundle name. */
    private static final String BUNDLE_NAME = "com.sybase.util.DetailsDlgResources";

    /** Escape key press. */
    private static final String ESCAPE_KEY_PRESS = "ESCAPE_KEY_PRESS";
    
    /** F1 key press. */
    private static final String F1_KEY_PRESS = "F1_KEY_PRESS";
    
    /** Default constructor. */
    DetailsDialog() {
    }
    
    /** 
     * Constructor.
     * @param owner The frame to use as the parent for this error dialog.
     * @param title The error dialog title.
     * @param message The error dialog message.
     * @param detailsMessage The error dialog details message.
     * @param helpListener The listener to call when the Help button is pressed.
     */
    DetailsDialog(Frame owner, String title, String message, String detailsMessage, 
                  DetailsDialogHelpListener helpListener) {
        // DOCUMENT_MODAL blocks only windows sharing this dialog's top-level ancestor, so
        // setVisible(true) returns only after close() disposes the dialog.
        super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);

        _parent = owner;
        _message = message;
        _detailsMessage = detailsMessage;
        _helpListener = helpListener;

        create();
    }

    /** 
     * Constructor.
     * @param owner The dialog to use as the parent for this error dialog.
     * @param title The error dialog title.
     * @param message The error dialog message.
     * @param detailsMessage The error dialog details message.
     * @param helpListener The listener to call when the Help button is pressed.
     */
    DetailsDialog(Dialog owner, String title, String message, String detailsMessage, 
                  DetailsDialogHelpListener helpListener) {
        super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);

        _parent = owner;
        _message = message;
        _detailsMessage = detailsMessage;
        _helpListener = helpListener;

        create();
    }

    /** 
     * Constructor.
     * @param owner The frame to use as the parent for this error dialog.
     * @param title The error dialog title.
     * @param message The error dialog message.
     * @param t The Throwable object.
     * @param helpListener The listener to call when the Help button is pressed.
     */
    DetailsDialog(Frame owner, String title, String message, Throwable t, 
                  DetailsDialogHelpListener helpListener) {
        super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);

        _parent = owner;
        _message = message;
        // A null Throwable makes getStackTraceString throw a NullPointerException before create()
        // runs.
        _detailsMessage = getStackTraceString(t);
        _helpListener = helpListener;

        create();
    }

    /** 
     * Constructor.
     * @param owner The dialog to use as the parent for this error dialog.
     * @param title The error dialog title.
     * @param message The error dialog message.
     * @param t The Throwable object.
     * @param helpListener The listener to call when the Help button is pressed.
     */
    DetailsDialog(Dialog owner, String title, String message, Throwable t, 
                  DetailsDialogHelpListener helpListener) {
        super(owner, title, Dialog.ModalityType.DOCUMENT_MODAL);

        _parent = owner;
        _message = message;
        _detailsMessage = getStackTraceString(t);
        _helpListener = helpListener;

        create();
    }

    /**
     * It will set the icon for this dialog
     */
    void setIcon(Icon i){
        _icon = i;
        _jlabel_icon.setIcon(i);
    }

    /**
     * Returns a String representation of the stack trace of the specified Throwable.
     * @param t The Throwable to retrieve the stack trace string for.
     * @return The stack trace string for the specified Throwable.
     */
    String getStackTraceString(Throwable t) {
    
        try {
            
            // 8192 is only the starting capacity; the stream grows for longer traces.
            ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
            PrintStream ps = new PrintStream(baos);
            t.printStackTrace(ps);
            ps.flush();
            // PrintStream.close() never throws IOException, so only ByteArrayOutputStream.flush()
            // is covered by the catch.
            ps.close();
            baos.flush();
            
            return (baos.toString());
            
        } catch (IOException ioe) { }

        // Reached only if flushing fails; the details area then shows an empty string.
        return("");
        
    }

    /** Creates the dialog. */
    private void create(){
        
        // Add a late keyboard binding for the ESCAPE key.
        getRootPane().registerKeyboardAction(this, ESCAPE_KEY_PRESS, 
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), 
                                             JComponent.WHEN_IN_FOCUSED_WINDOW);

        // The button strings must be loaded before the width comparison and the first setText of
        // the details button below.
        setButtonStrings();
 
        setResizable(true);
        
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = null;
        
        Container c = getContentPane();
        c.setLayout(layout);
        // Components must be added before their constraints are set further down; setConstraints
        // stores them per component.
        c.add(_jlabel_icon);
        c.add(_jtexta_message);
        c.add(_filler);
        c.add(_jscrollp_detailsMessage);
        _jscrollp_detailsMessage.getViewport().add(_jtexta_detailsMessage);
        FlowLayout flowLayout = new FlowLayout();
        _jpanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        flowLayout.setHgap(5);
        flowLayout.setVgap(5);
        c.add(_jpanel);
        _jpanel.add(_jcb_details);
        _jpanel.add(_jcb_copyToClipboard);
        _jpanel.add(_jcb_ok);
        
        _jcb_details.addActionListener(this);
        _jcb_copyToClipboard.addActionListener(this);
        _jcb_ok.addActionListener(this);
        _jcb_help.addActionListener(this);

        addWindowListener(this);

        // Change the default icon if necessary
        if( _icon == null ){
            _jlabel_icon.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
        } else {
            _jlabel_icon.setIcon(_icon);
        }

        _jtexta_message.setText(_message);
        _jtexta_message.setColumns(48);
        _jtexta_message.setBackground(SystemColor.control);
        _jtexta_message.setDisabledTextColor(SystemColor.windowText);
        // Disabled keeps the message unselectable, so the disabled text colour is set to keep it
        // readable on the control background.
        _jtexta_message.setEnabled(false);

        if (Platform.isMacOS()) {
            // Always show the vertical scroll bar on Mac OS.
            _jscrollp_detailsMessage.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        } else {
            _jscrollp_detailsMessage.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        // Details start hidden; actionPerformed toggles this flag and swaps the filler and panel
        // constraints to match.
        _jscrollp_detailsMessage.setVisible(false);
        
        _jtexta_detailsMessage.setTabSize(4);
        _jtexta_detailsMessage.setRows(10);
        _jtexta_detailsMessage.setText(_detailsMessage);
        _jtexta_detailsMessage.setEditable(false);
        
        _jcb_details.setText(_showDetailsBtnString);
        
        // Add a late keyboard binding for the ENTER key.
        getRootPane().setDefaultButton(_jcb_ok);
        
        if( _helpListener != null ){
            
            // Add the help button to the panel and add a late keyboard 
            // binding for the F1 key.
            _jpanel.add(_jcb_help);
            getRootPane().registerKeyboardAction(this, F1_KEY_PRESS, 
                                                 KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false), 
                                                 JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
        
        // Determine which button text string is the longest so we can use
        // that to determine the button width.
        JComponent[] components = { _jcb_details, _jcb_copyToClipboard, _jcb_ok, _jcb_help };
        
        // Sizing is measured with the longer of the show and hide labels so toggling never
        // truncates the details button, e.g. "&Hide Details" against "&Show Details". The help
        // button is sized even when it is not added to the panel.
        if( _jcb_details.getFontMetrics(_jcb_details.getFont()).stringWidth(_hideDetailsBtnString) > 
            _jcb_details.getFontMetrics(_jcb_details.getFont()).stringWidth(_showDetailsBtnString) ){
            
            _jcb_details.setText(_hideDetailsBtnString);
            
            DialogUtils.makeComponentsSameWidth(components);
            
            _jcb_details.setText(_showDetailsBtnString);
            
        } else 
            
            DialogUtils.makeComponentsSameWidth(components);
        
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(_jlabel_icon, gbc);
        
        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 5);
        layout.setConstraints(_jtexta_message, gbc);

        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // The weighted filler row absorbs extra height while details are hidden, keeping the
        // buttons at the bottom.
        layout.setConstraints(_filler, gbc);

        gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(_jpanel, gbc);
        
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets = new Insets(5, 5, 5, 5);
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // Row 3 shares the weights once visible; hidden components take no space in GridBagLayout.
        layout.setConstraints(_jscrollp_detailsMessage, gbc);
        
        pack();

        // Pack once more to settle the layout.
        pack();
        
        setLocationRelativeTo(_parent);
    }

    /** Sets the button strings. */
    private void setButtonStrings() {
        ResourceBundle resources = ResourceBundle.getBundle(BUNDLE_NAME);
        
        _jcb_copyToClipboard.setText(resources.getString(COPY_TO_CLIPBOARD_BTN));
        _jcb_ok.setText(resources.getString(OK_BTN));
        _jcb_help.setText(resources.getString(HELP_BTN));
        
        _showDetailsBtnString = resources.getString(SHOW_DETAILS_BTN);
        
        _hideDetailsBtnString = resources.getString(HIDE_DETAILS_BTN);
     }

    /** Closes and cleans up the error dialog. */
    private void close(){
        
        getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));

        if( _helpListener != null )
            getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));
            
        // dispose() releases the native window and, for a modal dialog, lets the blocked
        // setVisible(true) call return.
        dispose();

        setVisible(false);

        // Remove the listeners from the buttons and dialog
        _jcb_details.removeActionListener(this);
        _jcb_copyToClipboard.removeActionListener(this);
        _jcb_ok.removeActionListener(this);
        _jcb_help.removeActionListener(this);
        removeWindowListener(this);
        
        // Fields are cleared so the closed dialog holds no references to its components or texts;
        // any later event on it would hit null fields.
        _helpListener = null;
        _jlabel_icon = null;
        _jtexta_message = null;
        _jscrollp_detailsMessage = null;
        _jtexta_detailsMessage = null;
        _jpanel = null;
        _jcb_details = null;
        _jcb_copyToClipboard = null;
        _jcb_ok = null;
        _jcb_help = null;
        _filler = null;
        _message = null;
        _detailsMessage = null;
        _icon = null;
        _showDetailsBtnString = null;
        _hideDetailsBtnString = null;

        DialogUtils.removeComponents(this);
    }

    /**
     * @see java.awt.event.WindowListener
     */
    public void windowClosing(WindowEvent e){

        close();
    }
    
    /**
     * @see java.awt.event.WindowListener
     */
    public void windowOpened(WindowEvent e){

        // OK gets focus so ENTER and SPACE act on it at once.
        _jcb_ok.requestFocus();
    }

    /**
     * @see java.awt.event.WindowListener
     */
    public void windowClosed(WindowEvent e){ }
    
    /**
     * @see java.awt.event.WindowListener
     */
    public void windowIconified(WindowEvent e){ }

    /**
     * @see java.awt.event.WindowListener
     */
    public void windowActivated(WindowEvent e){ }

    /**
     * @see java.awt.event.WindowListener
     */
    public void windowDeiconified(WindowEvent e){ }

    /**
     * @see java.awt.event.WindowListener
     */
    public void windowDeactivated(WindowEvent e){ }
    
    /**
     * @see java.awt.event.ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        
        Clipboard clipboard = null;
        StringSelection data = null;
        
        // Comparison is by source identity, so the same listener serves all buttons and both key
        // bindings.
        if( e.getSource() == _jcb_details ){
            
            GridBagLayout layout = (GridBagLayout)getContentPane().getLayout();
            GridBagConstraints gbc = null;

            // Change or revert the layout depending on whether or not
            // the details message text area is currently visible.
            if( !_jscrollp_detailsMessage.isVisible() ){

                // Showing details: the filler loses its weights and the panel its REMAINDER height
                // so the scroll pane at row 3 takes the extra space.
                _jcb_details.setText(_hideDetailsBtnString);
                
                gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.insets = new Insets(5, 5, 5, 5);
                layout.setConstraints(_filler, gbc);

                gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                layout.setConstraints(_jpanel, gbc);
                
            }
            else{

                // Hiding details: restores the weights and spans set in create().
                _jcb_details.setText(_showDetailsBtnString);
                
                gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridx = 1;
                gbc.gridy = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.insets = new Insets(5, 5, 5, 5);
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                layout.setConstraints(_filler, gbc);

                gbc = new GridBagConstraints();
                gbc.fill = GridBagConstraints.BOTH;
                gbc.gridx = 0;
                gbc.gridy = 2;
                gbc.gridheight = GridBagConstraints.REMAINDER;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                layout.setConstraints(_jpanel, gbc);

            }
            
            _jscrollp_detailsMessage.setVisible(!_jscrollp_detailsMessage.isVisible());

            // pack() resizes the window to fit the newly shown or hidden details area.
            pack();
            }
        else if( e.getSource() == _jcb_copyToClipboard ){
            
            // Copy the texts shown in both text areas.
            data = new StringSelection(_jtexta_message.getText() + "\n" + 
                                       _jtexta_detailsMessage.getText());
            
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            clipboard.setContents(data, null);
        }
        else if( (e.getSource() == _jcb_ok) || (e.getActionCommand().equals(ESCAPE_KEY_PRESS)) ) {
            
            close();
            
        }
        else if( ((e.getSource() == _jcb_help) || (e.getActionCommand().equals(F1_KEY_PRESS))) && (_helpListener != null) ) {

                _helpListener.helpButtonPressed();
        }
    }

    /**
     * Unlike the clipboard copy, the newline is added only when a details message exists.
     */
    String getMessage() {
        StringBuilder buf = new StringBuilder();
        if (_message != null) {
            buf.append(_message);
        }
        if (_detailsMessage != null) {
            buf.append("\n");
            buf.append(_detailsMessage);
        }
        return buf.toString();
    }

}
