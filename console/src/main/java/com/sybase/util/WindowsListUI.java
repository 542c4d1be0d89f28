/*
 * Extends the basic list look so that a JList without keyboard focus paints its selection in the
 * system control colors instead of its own selection colors. installUI attaches one focus listener
 * for each UI instance. That listener saves the list's selection colors, swaps in
 * SystemColor.control and controlText while focus is away, and puts the saved colors back when
 * focus returns. uninstallUI detaches the listener before the base class tears down the rest.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

/**
 * The Sybase Windows List UI (without focus).
 */
public class WindowsListUI extends BasicListUI {
    /**
     * Swaps the selection colors when the list gains or loses focus.
     */
    protected MyFocusListener _focusListener;

    static class MyFocusListener implements FocusListener {
        /**
         * The saved selection colors stay null when the list already had focus at install, so the
         * first focusGained records them instead of restoring them.
         */
        Color _background = null;

        Color _foreground = null;

        MyFocusListener(JList list) {
            if (list.hasFocus() == false) {
                _background = list.getSelectionBackground();
                _foreground = list.getSelectionForeground();
                list.setSelectionBackground(SystemColor.control);
                list.setSelectionForeground(SystemColor.controlText);
            }
        }

        public void focusGained(FocusEvent fe) {
            if (fe.getSource() instanceof JList) {
                JList list = (JList) fe.getSource();
                // A null saved color means nothing was swapped yet, so the current color is the
                // one to keep; otherwise the saved color replaces the control color that focusLost
                // set.
                if (_background == null) {
                    _background = list.getSelectionBackground();
                } else {
                    list.setSelectionBackground(_background);
                }
                if (_foreground == null) {
                    _foreground = list.getSelectionForeground();
                } else {
                    list.setSelectionForeground(_foreground);
                }
                // If the list has items but no selection and no anchor,
                // move the anchor and lead to the first item.
                if (list.getModel().getSize() > 0
                        && list.getSelectedIndex() == -1
                        && list.getAnchorSelectionIndex() == -1) {
                    ListSelectionModel selectionModel = list
                            .getSelectionModel();
                    // The anchor and lead are set to 0 and the selection is cleared afterwards, so
                    // the first item gets the focus cue without becoming selected.
                    selectionModel.setAnchorSelectionIndex(0);
                    selectionModel.setLeadSelectionIndex(0);
                    selectionModel.clearSelection();
                }
                list.repaint();
            }
        }

        public void focusLost(FocusEvent fe) {
            if (fe.getSource() instanceof JList) {
                JList list = (JList) fe.getSource();
                list.setSelectionBackground(SystemColor.control);
                list.setSelectionForeground(SystemColor.controlText);
                list.repaint();
            }
        }
    }

    public WindowsListUI() {
        super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new WindowsListUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        // The null check keeps a repeated installUI on the same UI instance from adding a second
        // listener.
        if (_focusListener == null) {
            _focusListener = new MyFocusListener((JList) c);
            c.addFocusListener(_focusListener);
        }
    }

    public void uninstallUI(JComponent c) {
        if (_focusListener != null) {
            c.removeFocusListener(_focusListener);
            // Clearing the field lets a later installUI on this instance attach a fresh listener,
            // which captures the colors again.
            _focusListener = null;
        }
        super.uninstallUI(c);
    }
}
