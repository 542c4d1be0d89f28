/*
 * Builds option, input, message and confirm dialogs around a SybOptionPane and maps the user's
 * choice to a return value. Each static helper creates the pane and calls createDialog to wrap it
 * in a document-modal JDialog owned by the nearest Frame or Dialog above the parent. It then shows
 * the dialog, which blocks, then disposes it and reads the pane's value. Listeners added in
 * createDialog connect dialog events to the value: closing the window sets null, showing the
 * dialog resets it, and any real value hides the dialog. Constructors that take a message switch
 * alt-keyless mnemonics off when the message holds a component that takes keyboard input.
 */
package com.sybase.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.TextComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Option pane showing document-modal dialogs. Alt-keyless mnemonics are
 * enabled only when the message contains no component taking keyboard
 * input.
 */
public class SybOptionPane extends JOptionPane
{
    /**
     * Creates dialog asking user for an input.
     */
    public static String showInputDialog(Object message) throws HeadlessException
    {
        // A null parent makes the later steps use the locale default for the title and the root
        // frame as owner.
        return showInputDialog(null, message);
    }

    /**
     * Creates dialog asking user for an input.
     */
    public static String showInputDialog(Object message, Object initialSelectionValue)
    {
        return showInputDialog(null, message, initialSelectionValue);
    }

    /**
     * Creates dialog asking user for an input.
     */
    public static String showInputDialog(Component parentComponent, Object message) throws HeadlessException
    {
        // The title comes from the OptionPane.inputDialogTitle key, looked up in the parent's
        // locale, or in the default locale when there is no parent.
        return showInputDialog(parentComponent, message, UIManager.getString("OptionPane.inputDialogTitle", parentComponent == null ? Locale.getDefault() : parentComponent.getLocale()), QUESTION_MESSAGE);
    }

    /**
     * Creates dialog asking user for an input.
     */
    public static String showInputDialog(Component parentComponent, Object message, Object initialSelectionValue)
    {
        // With no selection values the pane collects typed text, so the chosen value is expected
        // to be a String.
        return (String)showInputDialog(parentComponent, message, UIManager.getString("OptionPane.inputDialogTitle", parentComponent == null ? Locale.getDefault() : parentComponent.getLocale()), QUESTION_MESSAGE, null, null, initialSelectionValue);
    }

    /**
     * Creates dialog asking user for an input.
     */
    public static String showInputDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException
    {
        return (String)showInputDialog(parentComponent, message, title, messageType, null, null, null);
    }

    /**
     * Creates dialog asking user for an input.
     */
    public static Object showInputDialog(Component parentComponent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue) throws HeadlessException
    {
        // Passing null options lets the look and feel supply its own OK and Cancel buttons for
        // OK_CANCEL_OPTION.
        final SybOptionPane pane = new SybOptionPane(message, messageType, OK_CANCEL_OPTION, icon, null, null);
        pane.setWantsInput(true);
        pane.setSelectionValues(selectionValues);
        pane.setInitialSelectionValue(initialSelectionValue);
        pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
        // The pane must sit inside the dialog before selectInitialValue, so that focus can go to
        // the input field.
        JDialog dialog = pane.createDialog(parentComponent, title);
        pane.selectInitialValue();
        // The dialog is modal, so this call blocks until the dialog is hidden by a committed value
        // or closed.
        dialog.setVisible(true);
        dialog.dispose();
        Object inputValue = pane.getInputValue();
        // The input value stays UNINITIALIZED_VALUE when nothing was committed, and callers
        // receive null instead.
        if (inputValue == UNINITIALIZED_VALUE)
        {
            return null;
        }
        return inputValue;
    }

    /**
     * Creates dialog displaying a message.
     */
    public static void showMessageDialog(Component parentComponent, Object message) throws HeadlessException
    {
        showMessageDialog(parentComponent, message, UIManager.getString("OptionPane.messageDialogTitle", parentComponent == null ? Locale.getDefault() : parentComponent.getLocale()), INFORMATION_MESSAGE);
    }

    /**
     * Creates dialog displaying a message.
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType) throws HeadlessException
    {
        showMessageDialog(parentComponent, message, title, messageType, null);
    }

    /**
     * Creates dialog displaying a message.
     */
    public static void showMessageDialog(Component parentComponent, Object message, String title, int messageType, Icon icon) throws HeadlessException
    {
        // DEFAULT_OPTION with null options shows a single button, and the returned index is
        // discarded.
        showOptionDialog(parentComponent, message, title, DEFAULT_OPTION, messageType, icon, null, null);
    }

    /**
     * Creates dialog asking user for confirmation.
     */
    public static int showConfirmDialog(Component parentComponent, Object message) throws HeadlessException
    {
        // Unlike the input and message dialogs, the title key here is looked up without a locale.
        return showConfirmDialog(parentComponent, message, UIManager.getString("OptionPane.titleText"), YES_NO_CANCEL_OPTION);
    }

    /**
     * Creates dialog asking user for confirmation.
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) throws HeadlessException
    {
        return showConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
    }

    /**
     * Creates dialog asking user for confirmation.
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType) throws HeadlessException
    {
        return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
    }

    /**
     * Creates dialog asking user for confirmation.
     */
    public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) throws HeadlessException
    {
        // Options are null, so the result is the option constant the pane stores as an Integer, or
        // CLOSED_OPTION.
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
    }

    /**
     * Creates dialog asking user for message and displaying given options.
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, final SybButton[] buttons, KeyStroke[] keyBindings, SybButton initialValue)
    {
        // The SybButtons are passed as the pane's options, so they are shown as the dialog's
        // buttons. The buttons array must not be null, because its length is read without a check.
        final SybOptionPane jop = new SybOptionPane(message, messageType, optionType, icon, buttons, initialValue);
        jop.setInitialValue(initialValue);
        jop.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
        final JDialog dialog = jop.createDialog(parentComponent, title);
        jop.selectInitialValue();
        // Setup extra bindings and listeners so buttons are triggered when pressed.
        int buttonsLength = buttons.length;
        // Each button gets the same key bindings plus a listener that records its own index.
        for (int i = 0; i < buttonsLength; i++)
        {
            final int index = i;
            // keyBindings is optional; when it is null, only mouse clicks and the buttons' own
            // keys select an option.
            if (keyBindings != null)
            {
                final int keyBindingsLength = keyBindings.length;
                // Every stroke is placed in the focused-input map of every button under the action
                // key "j". Stroke j then clicks buttons[j] whichever button has focus, so stroke j
                // pairs with button j.
                for (int j = 0; j < keyBindingsLength; j++)
                {
                    final int strokeIndex = j;
                    // Create traditional InputMap/ActionMap binding.
                    buttons[index].getInputMap().put(keyBindings[strokeIndex], String.valueOf(strokeIndex));
                    // Swing fills the ActionEvent command from this action's value for
                    // ACTION_COMMAND_KEY. getValue returns the stroke index for that key, so the
                    // command is that index.
                    buttons[index].getActionMap().put(String.valueOf(strokeIndex), new Action()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            // The command is parsed back to an index. For example, stroke 2 yields
                            // command "2" and clicks buttons[2], which runs that button's own
                            // action listener.
                            buttons[Integer.valueOf(ae.getActionCommand()).intValue()].doClick();
                        }
                        
                        // The action is always enabled; setEnabled and property listeners are
                        // ignored, so no state is kept.
                        public boolean isEnabled()
                        {
                            return true;
                        }
                        
                        public void addPropertyChangeListener(PropertyChangeListener listener)
                        {
                        }
                        
                        public void removePropertyChangeListener(PropertyChangeListener listener)
                        {
                        }
                        
                        // The same index string is returned for every key, which is what makes it
                        // the action command.
                        public Object getValue(String key)
                        {
                            return String.valueOf(strokeIndex);
                        }
                        
                        public void putValue(String key, Object value)
                        {
                        }
                        
                        public void setEnabled(boolean b)
                        {
                        }
                    });
                }
            }
            // Clicking button i stores the String "i" as the pane's value. The value listener from
            // createDialog and the explicit setVisible(false) both hide the dialog.
            buttons[index].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // A String value marks a button choice, which sets it apart from null on close
                    // or UNINITIALIZED_VALUE on reset.
                    jop.setValue(String.valueOf(index));
                    dialog.setVisible(false);
                }
            });
        }
        // This blocks until a button or a window close hides the dialog.
        dialog.setVisible(true);
        // Remove traditional InputMap/ActionMap bindings and ActionListeners.
        for (int i = 0; i < buttonsLength; i++)
        {
            // The bindings are removed again so that the caller's buttons carry no leftover keys
            // after the dialog.
            if (keyBindings != null)
            {
                int keyBindingsLength = keyBindings.length;
                for (int j = 0; j < keyBindingsLength; j++)
                {
                    buttons[i].getInputMap().remove(keyBindings[j]);
                    buttons[i].getActionMap().remove(String.valueOf(j));
                }
            }
            // Every action listener on each button is removed, including any the caller attached
            // before this call, not only the one added above.
            ActionListener[] actionListeners = buttons[i].getActionListeners();
            int actionListenersLength = actionListeners.length;
            for (int j = 0; j < actionListenersLength; j++)
            {
                buttons[i].removeActionListener(actionListeners[j]);
            }
        }
        dialog.dispose();
        // A null or non-string value means the window was closed via windowClosing or Escape
        // rather than by pressing a button.
        if (!(jop.getValue() instanceof String))
        {
            return CLOSED_OPTION;
        }
        // The stored index string maps back to the position in buttons; for example, "1" returns
        // 1.
        return Integer.parseInt((String)jop.getValue());
    }

    /**
     * Creates dialog asking user for message and displaying given options.
     */
    public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue)
    {
        // When options is null, the look-and-feel buttons store an Integer option constant as the
        // value.
        final SybOptionPane pane = new SybOptionPane(message, messageType, optionType, icon, options, initialValue);
        pane.setInitialValue(initialValue);
        pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());
        JDialog dialog = pane.createDialog(parentComponent, title);
        pane.selectInitialValue();
        dialog.setVisible(true);
        dialog.dispose();
        Object selectedValue = pane.getValue();
        // A null value comes from windowClosing in createDialog.
        if (selectedValue == null)
        {
            return CLOSED_OPTION;
        }
        if (options == null)
        {
            // For example, YES_OPTION is stored as an Integer and returned unchanged.
            if (selectedValue instanceof Integer)
            {
                return ((Integer)selectedValue).intValue();
            }
            return CLOSED_OPTION;
        }
        // Linear search with equals returns the first matching position. For options
        // {"Save","Discard"} and value "Discard", the result is 1.
        int counter = 0;
        int valuesLength = options.length;
        while (counter < valuesLength)
        {
            if (options[counter].equals(selectedValue))
            {
                return counter;
            }
            counter++;
        }
        // A value not found among the options, such as UNINITIALIZED_VALUE, is reported as closed.
        return CLOSED_OPTION;
    }

    /**
     * The flag stays false after the no-argument constructor, because that constructor does not
     * call _init.
     */
    protected boolean _areAltKeylessMnemonicsEnabled;

    public SybOptionPane()
    {
        super();
    }

    public SybOptionPane(Object message)
    {
        super(message);
        
        this._init();
    }

    public SybOptionPane(Object message, int messageType)
    {
        super(message, messageType);
        
        this._init();
    }

    public SybOptionPane(Object message, int messageType, int optionType)
    {
        super(message, messageType, optionType);
        
        this._init();
    }

    public SybOptionPane(Object message, int messageType, int optionType, Icon icon)
    {
        super(message, messageType, optionType, icon);
        
        this._init();
    }

    public SybOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options)
    {
        super(message, messageType, optionType, icon, options);
        
        this._init();
    }

    public SybOptionPane(Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue)
    {
        super(message, messageType, optionType, icon, options, initialValue);
        
        this._init();
    }

    /**
     * This runs after the super constructor has set the inherited message field, and it reads that
     * field.
     */
    private void _init()
    {
        // Alt-keyless mnemonics are only enabled if the message won't get
        // keyboard input (like JTextComponent, JList or JTable).
        _areAltKeylessMnemonicsEnabled = !allowsTextInput(message);
    }

    /**
     * The check recurses into containers. A JPanel holding a JLabel and a JTextField returns true
     * through the text field, while a plain String message returns false.
     */
    private boolean allowsTextInput(Object o)
    {
        // If it's a component that gets keyboard input, return true.
        if ((o instanceof JTextComponent) ||
            (o instanceof TextComponent) ||
            (o instanceof JList) ||
            (o instanceof JTable) ||
            (o instanceof JTree))
        {
            return true;
        }
        else if (o instanceof Container)
        {
            // We have a container, look into it!
            Container container = (Container)o;
            // The search is depth-first and stops at the first child that takes input.
            for (int i = 0, count = container.getComponentCount(); i < count; i++)
            {
                // If one of the children accepts keyboard input, so does the message.
                if (allowsTextInput(container.getComponent(i)))
                {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean areAltKeylessMnemonicsEnabled()
    {
        return _areAltKeylessMnemonicsEnabled;
    }

    public void setAltKeylessMnemonicsEnabled(boolean enable)
    {
        _areAltKeylessMnemonicsEnabled = enable;
    }

    /**
     * JOptionPane's default limit per line is Integer.MAX_VALUE; returning 72 makes the UI wrap
     * long String messages at 72 characters.
     */
    public int getMaxCharactersPerLineCount()
    {
        return 72;
    }

    /**
     * Besides building the dialog, this adds listeners that tie the pane's value to the dialog's
     * visibility. The dialog can therefore be hidden by setting a value, and reused because
     * showing it resets the value.
     */
    public JDialog createDialog(Component parentComponent, String title) throws HeadlessException
    {
        // The owner is always a Frame or a Dialog, because the lookup returns either one or the
        // root frame, which makes the cast in the else branch hold.
        Window window = getWindowForComponent(parentComponent);
        // Create a DOCUMENT_MODAL dialog owned by the parent Frame or Dialog.
        final JDialog dialog;
        if (window instanceof Frame)
        {
            // DOCUMENT_MODAL blocks input only to windows in the same document hierarchy, not to
            // other top-level windows.
            dialog = new JDialog((Frame)window, title, Dialog.ModalityType.DOCUMENT_MODAL);
        }
        else
        {
            dialog = new JDialog((Dialog)window, title, Dialog.ModalityType.DOCUMENT_MODAL);
        }
        dialog.setComponentOrientation(this.getComponentOrientation());
        Container contentPane = dialog.getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(this, BorderLayout.CENTER);
        dialog.setResizable(false);
        // pack sizes the non-resizable dialog to the pane's preferred size before it is
        // positioned.
        dialog.pack();
        // An iconified frame has no usable on-screen location, so a null argument centers the
        // dialog on the screen.
        if ((window instanceof Frame) && (((Frame)window).getExtendedState() & Frame.ICONIFIED) != 0)
        {
            // No center if iconified parent.
            dialog.setLocationRelativeTo(null);
        }
        else
        {
            dialog.setLocationRelativeTo(parentComponent);
        }
        // One adapter serves as both the window listener and the focus listener.
        WindowAdapter windowListener = new WindowAdapter()
        {
            // Each dialog has its own adapter, so selectInitialValue runs only on the first focus
            // gain of that dialog.
            private boolean gotFocus = false;

            public void windowClosing(WindowEvent we)
            {
                // A null value makes showOptionDialog return CLOSED_OPTION and leaves the input
                // value unchanged.
                setValue(null);
            }
            
            public void windowGainedFocus(WindowEvent e)
            {
                if (!gotFocus)
                {
                    selectInitialValue();
                    gotFocus = true;
                }
            }
        };
        dialog.addWindowListener(windowListener);
        // Selects the initial value the first time the dialog gets focus.
        dialog.addWindowFocusListener(windowListener);
        // Ensures value gets reset to UNINITIALIZED_VALUE each time the
        // dialog is shown.
        dialog.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent ce)
            {
                // Resetting the value ensures that a later setValue with the same value still
                // fires a change event, so the dialog can hide again when reused.
                setValue(JOptionPane.UNINITIALIZED_VALUE);
            }
        });
        // Hide the dialog as soon as a value is set.
        this.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // Null (a close) and UNINITIALIZED_VALUE (a reset) are ignored. Only a real value
                // set on this pane while the dialog is visible hides it.
                if (dialog.isVisible() && (evt.getSource() == SybOptionPane.this) && (evt.getPropertyName().equals(JOptionPane.VALUE_PROPERTY)) && (evt.getNewValue() != null) && (evt.getNewValue() != JOptionPane.UNINITIALIZED_VALUE))
                {
                    // Hiding the dialog returns control to the caller blocked in setVisible(true).
                    dialog.setVisible(false);
                }
            }
        });
        return dialog;
    }

    /**
     * Returns the first Frame or Dialog that contains comp.
     */
    static Window getWindowForComponent(Component parentComponent) throws HeadlessException
    {
        // A null parent falls back to the shared root frame.
        if (parentComponent == null)
        {
            return getRootFrame();
        }
        if ((parentComponent instanceof Frame) || (parentComponent instanceof Dialog))
        {
            return (Window)parentComponent;
        }
        // Parents are climbed one level at a time. If the chain ends without a Frame or Dialog,
        // the null parent leads to the root frame.
        return getWindowForComponent(parentComponent.getParent());
    }
}
