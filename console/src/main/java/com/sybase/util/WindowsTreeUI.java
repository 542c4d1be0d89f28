/*
 * Extends the Windows tree look with two behaviors. The row height follows the tree's font:
 * installUI sets it once, and this UI registers itself as a property listener so that each font
 * change sets it again. A focus listener swaps the selection colors of a DefaultTreeCellRenderer
 * to the system control colors while the tree lacks focus and restores the saved colors when focus
 * returns. Trees with any other renderer keep their colors.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.ComponentUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * The Sybase Windows Tree UI.
 */
public class WindowsTreeUI extends com.sun.java.swing.plaf.windows.WindowsTreeUI
// Listens for font changes to keep the row height in step
        implements PropertyChangeListener {
    static class MyFocusListener implements FocusListener {
        Color _background = null;
        Color _foreground = null;

        /**
         * Colors are read from and written to the cell renderer, because DefaultTreeCellRenderer
         * paints the selection with its own color properties rather than the tree's.
         */
        MyFocusListener(JTree tree) {
            if (tree.hasFocus() == false) {
                TreeCellRenderer renderer = tree.getCellRenderer();
                if (renderer instanceof DefaultTreeCellRenderer) {
                    DefaultTreeCellRenderer defRenderer = (DefaultTreeCellRenderer) renderer;

                    _background = defRenderer.getBackgroundSelectionColor();
                    _foreground = defRenderer.getTextSelectionColor();
                    defRenderer
                            .setBackgroundSelectionColor(SystemColor.control);
                    defRenderer
                            .setTextSelectionColor(SystemColor.controlText);
                }
            }
        }

        public void focusGained(FocusEvent fe) {
            if (fe.getSource() instanceof JTree) {
                JTree tree = (JTree) fe.getSource();
                TreeCellRenderer renderer = tree.getCellRenderer();
                if (renderer instanceof DefaultTreeCellRenderer) {
                    DefaultTreeCellRenderer defRenderer = (DefaultTreeCellRenderer) renderer;
                    // As in the constructor, a null saved color means no swap has happened yet, so
                    // the renderer's current color is recorded rather than overwritten.
                    if (_background == null) {
                        _background = defRenderer
                                .getBackgroundSelectionColor();
                    } else {
                        defRenderer.setBackgroundSelectionColor(_background);
                    }
                    if (_foreground == null) {
                        _foreground = defRenderer.getTextSelectionColor();
                    } else {
                        defRenderer.setTextSelectionColor(_foreground);
                    }
                    tree.repaint();
                }
            }
        }

        /**
         * Nothing is saved here; the colors saved at install or on the first focus gain remain the
         * ones that get restored.
         */
        public void focusLost(FocusEvent fe) {
            if (fe.getSource() instanceof JTree) {
                JTree tree = (JTree) fe.getSource();
                TreeCellRenderer renderer = tree.getCellRenderer();
                if (renderer instanceof DefaultTreeCellRenderer) {
                    DefaultTreeCellRenderer defRenderer = (DefaultTreeCellRenderer) renderer;
                    defRenderer.setBackgroundSelectionColor(SystemColor.control);
                    defRenderer.setTextSelectionColor(SystemColor.controlText);
                    tree.repaint();
                }
            }
        }
    } // class MyFocusListener

    protected MyFocusListener _focusListener = null;

    /**
     * Creates the UI delegate for the given component.
     * 
     * @param c
     *            the component to apply the delegate to.
     * 
     * @return the UI applied by the delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new WindowsTreeUI();
    }

    public void installUI(JComponent c) {
        super.installUI(c);

        updateRowHeight((JTree) c);

        // This UI registers itself on each install and uninstallUI removes it again, so font
        // tracking lasts only while this UI is installed.
        c.addPropertyChangeListener(this);
        if (_focusListener == null) {
            _focusListener = new MyFocusListener((JTree) c);
            c.addFocusListener(_focusListener);
        }
    }

    public void uninstallUI(JComponent c) {
        if (_focusListener != null) {
            c.removeFocusListener(_focusListener);
            _focusListener = null;
        }
        c.removePropertyChangeListener(this);
        super.uninstallUI(c);
    }

    public void propertyChange(PropertyChangeEvent e) {
        String propName = e.getPropertyName();
        if (propName != null && propName.equals("font")) {
            Object obj = e.getSource();
            if (obj instanceof JTree) {
                updateRowHeight((JTree) obj);
            }
        }
    }

    /**
     * The row height is the font's line height plus 3 pixels; for example, a font whose metrics
     * give a height of 16 yields rows of 19. setRowHeight is skipped when the tree already has
     * that height.
     */
    private void updateRowHeight(JTree tree) {
        Font font = tree.getFont();
        if (font != null) {
            FontMetrics fm = tree.getFontMetrics(font);
            int height = fm.getHeight();

            height += 3;
            if (height != tree.getRowHeight()) {
                tree.setRowHeight(height);
            }
        }
    }
}
