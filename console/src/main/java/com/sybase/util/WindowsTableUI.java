/*
 * Extends the basic table look with two listeners that installUI attaches. A focus listener paints
 * the selection in system control colors whenever the table lacks focus and restores the saved
 * selection colors when focus returns. On focus gain it also parks the row and column anchors at
 * cell 0,0 when nothing is selected. A property listener grays the foreground and the selection
 * foreground while the table is disabled and puts them back when it is enabled again. uninstallUI
 * removes both listeners and restores whatever colors each still holds before handing off to the
 * base class.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

/**
 * The Sybase Windows Table UI without focus.
 */
public class WindowsTableUI extends BasicTableUI {
    /**
     * The saved colors double as flags: a non-null value means the table currently shows the
     * inactive color, and the value is what gets restored.
     */
    static class MyPropertyChangeListener implements PropertyChangeListener {
        private Color _foregroundColor = null;

        private Color _selectionForegroundColor = null;

        public void propertyChange(PropertyChangeEvent e) {
            String propName = e.getPropertyName();
            if (propName != null && propName.equals("enabled")) {
                // The cast relies on the enabled property event carrying a Boolean, which is what
                // JComponent.setEnabled fires.
                boolean isEnabled = ((Boolean) e.getNewValue()).booleanValue();
                JTable table = (JTable) e.getSource();
                if (isEnabled == false) {
                    // Only the first disable saves the colors, so a second disable event cannot
                    // overwrite the saved originals with the gray already applied.
                    if (_foregroundColor == null) {
                        _foregroundColor = table.getForeground();
                        table.setForeground(SystemColor.textInactiveText);
                    }
                    if (_selectionForegroundColor == null) {
                        _selectionForegroundColor = table
                                .getSelectionForeground();
                        table.setSelectionForeground(SystemColor
                                .textInactiveText);
                    }
                } else {
                    // restore
                    restoreColors(table);
                }
            }
        }

        /**
         * Clearing each field after restoring it lets the next disable capture fresh colors.
         */
        void restoreColors(JTable table) {
            if (_foregroundColor != null) {
                table.setForeground(_foregroundColor);
                _foregroundColor = null;
            }
            if (_selectionForegroundColor != null) {
                table.setSelectionForeground(_selectionForegroundColor);
                _selectionForegroundColor = null;
            }
        }
    }

    static class MyFocusListener implements FocusListener {
        Color _background = null;

        Color _foreground = null;

        /**
         * If the table has focus at install, nothing is saved and the colors are left alone;
         * focusGained records them later.
         */
        MyFocusListener(JTable table) {
            if (table.hasFocus() == false) {
                _background = table.getSelectionBackground();
                _foreground = table.getSelectionForeground();
                table.setSelectionBackground(SystemColor.control);
                table.setSelectionForeground(SystemColor.controlText);
            }
        }

        public void focusGained(FocusEvent fe) {
            if (fe.getSource() instanceof JTable) {
                JTable table = (JTable) fe.getSource();
                if (_background == null) {
                    _background = table.getSelectionBackground();
                } else {
                    table.setSelectionBackground(_background);
                }
                if (_foreground == null) {
                    _foreground = table.getSelectionForeground();
                } else {
                    table.setSelectionForeground(_foreground);
                }

                int rows = table.getRowCount();

                // If the table has rows but no selected row, move the
                // anchor and lead to the first cell.
                if (rows > 0 && table.getSelectedRow() == -1) {
                    ListSelectionModel rowSelectModel = table.getSelectionModel();
                    ListSelectionModel columnSelectModel = table.getColumnModel().getSelectionModel();

                    if (rowSelectModel != null && columnSelectModel != null) {
                        int row = rowSelectModel.getAnchorSelectionIndex();
                        int column = columnSelectModel.getAnchorSelectionIndex();

                        // The anchor may be -1 or may point past the current
                        // row or column count, so check both cases.
                        if (row == -1 || row >= rows || column == -1
                                || column >= table.getColumnCount()) {
                            // Both models are reset so the focus cue lands on the first cell. For
                            // example, with 5 rows and a stale row anchor of 7, the anchor and
                            // lead move to row 0, column 0, and clearSelection then leaves no row
                            // selected.
                            rowSelectModel.setAnchorSelectionIndex(0);
                            rowSelectModel.setLeadSelectionIndex(0);
                            columnSelectModel.setAnchorSelectionIndex(0);
                            columnSelectModel.setLeadSelectionIndex(0);
                            rowSelectModel.clearSelection();
                        }
                    }
                }

                table.repaint();
            }
        }

        public void focusLost(FocusEvent fe) {
            if (fe.getSource() instanceof JTable) {
                JTable table = (JTable) fe.getSource();
                table.setSelectionBackground(SystemColor.control);
                table.setSelectionForeground(SystemColor.controlText);
                table.repaint();
            }
        }

        /**
         * Unlike the enabled-state listener, this one does not clear its fields, because
         * uninstallUI drops the listener right after calling it.
         */
        void restoreColors(JTable table) {
            if (_background != null) {
                table.setSelectionBackground(_background);
            }
            if (_foreground != null) {
                table.setSelectionForeground(_foreground);
            }
        }
    }

    protected MyFocusListener _focusListener = null;

    protected MyPropertyChangeListener _propertyChangeListener = null;

    public WindowsTableUI() {
        super();
    }

    public static ComponentUI createUI(JComponent c) {
        return new WindowsTableUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);
        if (_focusListener == null) {
            _focusListener = new MyFocusListener((JTable) c);
            c.addFocusListener(_focusListener);
        }
        if (_propertyChangeListener == null) {
            _propertyChangeListener = new MyPropertyChangeListener();
            c.addPropertyChangeListener(_propertyChangeListener);
        }
    }

    public void uninstallUI(JComponent c) {
        if (_focusListener != null) {
            c.removeFocusListener(_focusListener);
            // Restoring after removal puts back the selection colors that were swapped out at
            // install or on focus loss, so the table does not keep the control colors under
            // another UI.
            _focusListener.restoreColors((JTable) c);
            _focusListener = null;
        }
        if (_propertyChangeListener != null) {
            c.removePropertyChangeListener(_propertyChangeListener);
            // This runs after the focus restore, so if the table was disabled, its saved selection
            // foreground is the one that stays.
            _propertyChangeListener.restoreColors((JTable) c);
            _propertyChangeListener = null;
        }
        super.uninstallUI(c);
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
