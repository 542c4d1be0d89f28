/*
 * Renders each cell of a breakpoint gutter list as an icon only. The icon is picked from the
 * breakpoint's state and from whether it is the current statement. For the tooltip it finds the
 * editor by walking up from the list: list, then a JViewport, then a JScrollPane, whose main
 * viewport view must be an Editor. The list therefore has to sit in a viewport of the same scroll
 * pane that holds the editor. Otherwise no tooltip is asked for.
 */
package com.sybase.central.editor;

import java.awt.Component;
import java.awt.Container;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

class BreakPointRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object v, int index, boolean isSel, boolean cellFocus) {

        if (v instanceof BreakPoint) {
            BreakPoint bp = (BreakPoint) v;

            // super is never called, so the value's toString never appears; only the icon shows.
            this.setText("");

            if (bp.isCurrentStatement()) {
                // BreakPoint.setState accepts only 0 to 2, so one of these three branches always
                // matches and an icon is always set.
                if (bp.getState() == BreakPoint.BREAK_POINT)
                    setIcon(SCEditor.BREAK_POINT_CURRENT_STATEMENT_ICON);
                else if (bp.getState() == BreakPoint.DISABLED_BREAK_POINT)
                    setIcon(SCEditor.DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON);
                else if (bp.getState() == BreakPoint.NO_BREAK_POINT)
                    setIcon(SCEditor.NO_BREAK_POINT_CURRENT_STATEMENT_ICON);
            } else {
                if (bp.getState() == BreakPoint.BREAK_POINT)
                    setIcon(SCEditor.BREAK_POINT_ICON);
                else if (bp.getState() == BreakPoint.DISABLED_BREAK_POINT)
                    setIcon(SCEditor.DISABLED_BREAK_POINT_ICON);
                else if (bp.getState() == BreakPoint.NO_BREAK_POINT)
                    setIcon(SCEditor.NO_BREAK_POINT_ICON);
            }

            // Determine the client and set the correct tooltip text.

            Component component = list.getParent();

            if (component instanceof JViewport) {
                Container c = component.getParent();

                if (c instanceof JScrollPane) {
                    Component comp = ((JScrollPane) c).getViewport().getView();

                    if (comp instanceof Editor) {
                        BreakPointClient client = ((Editor) comp).getBreakPointClient();

                        if (client != null) {
                            setToolTipText(client.getToolTipForBreakPoint(index + 1));
                        }
                    }
                }
            }
        }

        // Selection and focus arguments are ignored, so a selected row is painted with the list's
        // ordinary colors.
        setBackground(list.getBackground());
        setForeground(list.getForeground());
        setEnabled(list.isEnabled());

        return this;
    }
}
