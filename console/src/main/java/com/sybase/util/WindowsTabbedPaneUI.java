/*
 * Extends the Windows tabbed pane look with two behaviors. When UIUtils.isXP() is true at listener
 * install, a container listener walks each container added to the pane. It repaints opaque JPanels
 * in a fixed light gray and gives opaque buttons their parent's background, skipping any
 * JComponent whose client property jsyblib.preservecolor is "1". The focus listener is also
 * replaced with one that repaints only the selected tab, and only while the pane and its window
 * are visible.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

/**
 * The Sybase Windows TabbedPane UI.
 */
public class WindowsTabbedPaneUI extends
        com.sun.java.swing.plaf.windows.WindowsTabbedPaneUI {
    /**
     * Creates the UI delegate for the given component.
     * 
     * @param c
     *            the component to apply the delegate to.
     * 
     * @return the UI applied by the delegate.
     */
    public static ComponentUI createUI(JComponent c) {
        return new WindowsTabbedPaneUI();
    }

    /**
     * This is created only when the XP check passes; otherwise it stays null and
     * uninstallListeners skips the removal.
     */
    protected MyContainerListener _containerListener = null;

    protected void installListeners() {
        super.installListeners();
        if (_containerListener == null && UIUtils.isXP()) {
            _containerListener = new MyContainerListener();
            tabPane.addContainerListener(_containerListener);
        }
    }

    protected void uninstallListeners() {
        if (_containerListener != null) {
            tabPane.removeContainerListener(_containerListener);
            _containerListener = null;
        }
        super.uninstallListeners();
    }

    static class MyContainerListener implements ContainerListener {
        private Color _background = new Color(247, 247, 247);

        private boolean canSetColor(Component comp) {
            boolean canSet = true;
            if (comp instanceof JComponent) {
                Object t = ((JComponent) comp)
                        .getClientProperty("jsyblib.preservecolor");
                if (t != null && t.equals("1")) {
                    canSet = false;
                }
            }
            return canSet;
        }

        public void componentAdded(ContainerEvent ce) {
            Component comp = ce.getChild();
            if (comp != null && (comp instanceof Container)) {
                setBackgroundColor((Container) comp);
            }
        }

        public void componentRemoved(ContainerEvent ce) {
        }

        /**
         * The walk is depth-first, and a marked container stops it, so none of its descendants are
         * recolored even if they are unmarked. Children that are not Containers go straight to
         * setBackgroundForComponent without the marker check.
         */
        private void setBackgroundColor(Container comp) {
            if (!canSetColor(comp)) {
                return;
            }

            setBackgroundForComponent(comp);
            Component[] list = comp.getComponents();
            if (list != null) {
                for (int i = 0; i < list.length; ++i) {
                    if (list[i] instanceof Container) {
                        setBackgroundColor((Container) list[i]);
                    } else {
                        setBackgroundForComponent(list[i]);
                    }
                }
            }
        }

        /**
         * Only opaque components change. A button copies its parent's background, which has
         * already been set, because setBackgroundColor colors a container before its children; for
         * example, a button inside a JPanel ends up in the same gray as the panel.
         */
        private void setBackgroundForComponent(Component comp) {
            if (comp.isOpaque()) {
                if (comp instanceof JPanel) {
                    comp.setBackground(_background);
                } else if (comp instanceof AbstractButton) {
                    Component parent = comp.getParent();
                    if (parent != null) {
                        comp.setBackground(parent.getBackground());
                    }
                }
            }
        }
    }

    /**
     * The base class installs this handler in place of its default focus listener.
     */
    protected FocusListener createFocusListener() {
        return new FocusHandler();
    }

    public class FocusHandler extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            JTabbedPane tp = (JTabbedPane) e.getSource();
            if (shouldIgnoreEvent(tp))
                return;

            int tabCount = tp.getTabCount();
            int selectedIndex = tp.getSelectedIndex();
            // rects holds the laid-out tab bounds. When its length differs from the tab count,
            // layout has not caught up and getTabBounds could read a stale entry, so the repaint
            // is skipped.
            if (selectedIndex != -1 && tabCount > 0
                    && tabCount == rects.length) {
                tp.repaint(getTabBounds(tp, selectedIndex));
            }
        }

        public void focusLost(FocusEvent e) {
            JTabbedPane tp = (JTabbedPane) e.getSource();
            if (shouldIgnoreEvent(tp))
                return;

            int tabCount = tp.getTabCount();
            int selectedIndex = tp.getSelectedIndex();
            if (selectedIndex != -1 && tabCount > 0
                    && tabCount == rects.length) {
                tp.repaint(getTabBounds(tp, selectedIndex));
            }
        }

        /**
         * A pane that is hidden, or whose enclosing window is hidden, is not repainted; a pane
         * with no window ancestor is still repainted.
         */
        private boolean shouldIgnoreEvent(JTabbedPane tp) {
            boolean shouldIgnore = false;

            if (!tp.isVisible()) {
                shouldIgnore = true;
            } else {
                Window win = (Window) SwingUtilities.getAncestorOfClass(
                        Window.class, tp);
                if (win != null && !win.isVisible()) {
                    shouldIgnore = true;
                }
            }
            return shouldIgnore;
        }
    }
}
