package com.sybase.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class implements a panel that works similarly to a tool tip.
 */
public class WarningBox extends JPanel 
	implements MouseListener, WindowListener, ComponentListener, 
	    FocusListener, HierarchyListener 
{
    /**
     * The text shown in the box; setMessage keeps it in step with the text area.
     */
    private String _message;
    private SybTextArea _messageArea;

    /**
     * Constructs a warning box.
     */
    public WarningBox() {
        // Starts with an empty message and no icon column.
        this("", null);
    }

    /**
     * Constructs a warning box.
     * 
     * @param message
     *            the message to display inside the box
     * @param icon
     *            the image associated with this warning box.
     */
    public WarningBox(String message, ImageIcon icon) {
        _message = message;
        // Clicks on the panel itself, outside the text area, also fire action events.
        addMouseListener(this);
        // Window and root-pane listeners are attached and detached in hierarchyChanged, so the box
        // has to hear its own hierarchy changes.
        addHierarchyListener(this);

        setBackground((Color) UIManager.get("ToolTip.background"));
        setForeground((Color) UIManager.get("ToolTip.foreground"));

        GridBagLayout grid = new GridBagLayout();
        GridBagConstraints bag = new GridBagConstraints();

        setLayout(grid);

        _messageArea = new SybTextArea(_message);
        _messageArea.setFont((Font) UIManager.get("Label.font"));
        // The text area is read-only and disabled, so it paints its text in the disabled text
        // colour. That is why setDisabledTextColor, not setForeground, sets the text colour here
        // and in the mouse handlers.
        _messageArea.setEditable(false);
        _messageArea.setEnabled(false);
        _messageArea.setDisabledTextColor((Color) UIManager
                .get("ToolTip.foreground"));
        // Marks this panel so that WindowsTabbedPaneUI does not recolour it or any of its children
        // when it is added to a tabbed pane.
        putClientProperty("jsyblib.preservecolor", "1");
        _messageArea.setBackground((Color) UIManager
                .get("ToolTip.background"));
        // Long messages wrap at word boundaries instead of widening the box.
        _messageArea.setWrapStyleWord(true);
        _messageArea.setLineWrap(true);
        // The text area covers most of the panel, so it needs this listener too. Otherwise clicks
        // and hover on the text would not reach the box.
        _messageArea.addMouseListener(this);

        setBorder(BorderFactory
                .createLineBorder((Color) UIManager.get("ToolTip.foreground")));

        // With an icon, the icon goes in column 0, row 0, unstretched, with a 2-pixel margin. A
        // 1-pixel strut is added after it. Without an icon, column 0 stays empty.
        if (icon != null) {
            bag.gridx = 0;
            bag.gridy = 0;
            bag.fill = GridBagConstraints.NONE;
            bag.insets = new Insets(2, 2, 2, 2);

            JLabel iconLabel = new JLabel(icon);
            grid.setConstraints(iconLabel, bag);
            add(iconLabel);

            bag.gridx = 0;
            bag.gridy = 1;
            bag.fill = GridBagConstraints.VERTICAL;
            bag.weighty = 1;
            add(Box.createVerticalStrut(1));
        }

        // The message takes column 1 across two rows, so it lines up with the icon and strut rows.
        // It fills in both directions, and with weight 1 each way it takes all spare space.
        bag.anchor = GridBagConstraints.CENTER;
        bag.gridx = 1;
        bag.gridy = 0;
        bag.fill = GridBagConstraints.BOTH;
        bag.gridwidth = 1;
        bag.gridheight = 2;
        bag.weightx = 1;
        bag.weighty = 1;
        bag.insets = new Insets(2, 2, 2, 2);

        grid.setConstraints(_messageArea, bag);
        add(_messageArea);

        requestFocusInWindow();
        // The box starts hidden; showing it is left to the caller.
        setVisible(false);
    }

    /**
     * Sets the message for the warning box.
     * 
     * @param message
     *            the message to display inside the box
     */
    public void setMessage(String message) {
        _message = message;
        _messageArea.setText(_message);
    }

    /**
     * Adds an action listener that will be invoked when the warning box is
     * clicked.
     * 
     * @param listener
     *            the listener to add
     * @see #removeActionListener
     */
    public void addActionListener(ActionListener listener) {
        // Uses JComponent's shared listenerList, keyed by ActionListener.class.
        listenerList.add(ActionListener.class, listener);
    }

    /**
     * Removes an action listener from the warning box.
     * 
     * @param listener
     *            the listener to remove
     * @see #addActionListener
     */
    public void removeActionListener(ActionListener listener) {
        listenerList.remove(ActionListener.class, listener);
    }

    /**
     * Returns an array of all the action listeners registered on this warning
     * box.
     * 
     * @return all of the warning box's <code>ActionListeners</code> or an
     *         empty array if no action listeners are currently registered
     * 
     * @see #addActionListener
     * @see #removeActionListener
     */
    public ActionListener[] getActionListeners() {
        // Never returns null; with no listeners registered the array is empty.
        return listenerList.getListeners(ActionListener.class);
    }

    /**
     * Fires an action event to all registered listeners.
     * 
     * @param event
     *            the event that describes the action
     */
    protected void fireActionPerformed(ActionEvent event) {
        // The array holds pairs: a class, then the listener. Walking from the end in steps of 2
        // visits the most recently added listener first. For example, with two action listeners
        // the length is 4, so i is 2 and then 0.
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ActionListener.class) {
                ((ActionListener) listeners[i + 1])
                        .actionPerformed(event);
            }
        }
    }

    /**
     * Invoked when the mouse button has been clicked on a component.
     * 
     * @param e
     *            the event that describes the action
     */
    public void mouseClicked(MouseEvent e) {
        // Every click fires with this box as the source and "mouseClicked" as the command. While
        // the box is visible, this includes clicks that reach the root pane of its window.
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                "mouseClicked"));
    }

    /**
     * Invoked when a mouse button has been pressed on a component.
     * 
     * @param e
     *            the event that describes the action
     */
    public void mousePressed(MouseEvent e) {
    }

    /**
     * Invoked when a mouse button has been released on a component.
     * 
     * @param e
     *            the event that describes the action
     */
    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Invoked when the mouse enters a component.
     * 
     * @param e
     *            the event that describes the action
     */
    public void mouseEntered(MouseEvent e) {
        // Highlight only when the pointer enters the text area. Enter events from the panel or the
        // root pane do not change colours.
        if (e.getSource() == _messageArea) {
            setBackground(SystemColor.textHighlight);
            setForeground(SystemColor.textHighlightText);
            _messageArea.setBackground(SystemColor.textHighlight);
            _messageArea.setDisabledTextColor(SystemColor.textHighlightText);
        } 
    }

    /**
     * Invoked when the mouse exits a component.
     * 
     * @param e
     *            the event that describes the action
     */
    public void mouseExited(MouseEvent e) {
        // Undoes the highlight from mouseEntered. Events from other sources are ignored here as
        // well.
        if (e.getSource() == _messageArea) {
                setForeground((Color) UIManager.get("ToolTip.foreground"));
                setBackground((Color) UIManager.get("ToolTip.background"));
                _messageArea.setDisabledTextColor((Color) UIManager
                        .get("TextArea.foreground"));
                _messageArea.setBackground((Color) UIManager
                        .get("ToolTip.background"));
        }
    }

    /**
     * Invoked the first time a window is made visible.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowOpened(WindowEvent e) {
    }

    /**
     * Invoked when the user attempts to close the window from the window's
     * system menu. If the program does not explicitly hide or dispose the
     * window while processing this event, the window close operation will be
     * cancelled.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowClosing(WindowEvent e) {
    }

    /**
     * Invoked when a window has been closed as the result of calling dispose on
     * the window.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * Invoked when a window is changed from a normal to a minimized state. For
     * many platforms, a minimized window is displayed as the icon specified in
     * the window's iconImage property.
     * 
     * @param e
     *            the event that describes the action
     * @see java.awt.Frame#setIconImage
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * Invoked when a window is changed from a minimized to a normal state.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Invoked when a Window is made the active Window. Only a Frame or a Dialog
     * can be the active Window. The native windowing system may denote the
     * active Window or its children with special decorations, such as a
     * highlighted title bar. The active Window is always either the focused
     * Window, or the first Frame or Dialog that is an owner of the focused
     * Window.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Invoked when a Window is no longer the active Window. Only a Frame or a
     * Dialog can be the active Window. The native windowing system may denote
     * the active Window or its children with special decorations, such as a
     * highlighted title bar. The active Window is always either the focused
     * Window, or the first Frame or Dialog that is an owner of the focused
     * Window.
     * 
     * @param e
     *            the event that describes the action
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Invoked when the component's size changes.
     * 
     * @param e
     *            the event that describes the action
     */
    public void componentResized(ComponentEvent e) {
    }

    /**
     * Invoked when the component's position changes.
     * 
     * @param e
     *            the event that describes the action
     */
    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Invoked when the component has been made visible.
     * 
     * @param e
     *            the event that describes the action
     */
    public void componentShown(ComponentEvent e) {
    }

    /**
     * Invoked when the component has been made invisible.
     * 
     * @param e
     *            the event that describes the action
     */
    public void componentHidden(ComponentEvent e) {
    }

    /**
     * Invoked when a component gains the keyboard focus.
     * 
     * @param e
     *            the event that describes the action
     */
    public void focusGained(FocusEvent e) {
    }

    /**
     * Invoked when a component loses the keyboard focus.
     * 
     * @param e
     *            the event that describes the action
     */
    public void focusLost(FocusEvent e) {
    }

    /**
     * Invoked when the hierarchy to which this container belongs changes.
     * 
     * @param e
     *            the event that describes the action
     */
    public void hierarchyChanged(HierarchyEvent e) {
        // Nothing happens until the box is inside a window, and only on a SHOWING_CHANGED event.
        // Other hierarchy events are ignored.
        Window containingWindow = SwingUtilities.getWindowAncestor(this);

        if (containingWindow != null
                && (e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
            // Attaching or detaching depends on the box's own visible flag, not on whether it is
            // showing. Only JFrame, JDialog and JWindow also get the root-pane mouse listener; any
            // other Window gets just the window and component listeners.
            if (isVisible()) {
                containingWindow.addWindowListener(this);
                containingWindow.addComponentListener(this);
                if (containingWindow instanceof JFrame)
                    ((JFrame) containingWindow).getRootPane()
                            .addMouseListener(this);
                else if (containingWindow instanceof JDialog)
                    ((JDialog) containingWindow).getRootPane()
                            .addMouseListener(this);
                else if (containingWindow instanceof JWindow)
                    ((JWindow) containingWindow).getRootPane()
                            .addMouseListener(this);
            } else {
                containingWindow.removeWindowListener(this);
                containingWindow.removeComponentListener(this);
                if (containingWindow instanceof JFrame)
                    ((JFrame) containingWindow).getRootPane()
                            .removeMouseListener(this);
                else if (containingWindow instanceof JDialog)
                    ((JDialog) containingWindow).getRootPane()
                            .removeMouseListener(this);
                else if (containingWindow instanceof JWindow)
                    ((JWindow) containingWindow).getRootPane()
                            .removeMouseListener(this);
            }
        }
    }
}
