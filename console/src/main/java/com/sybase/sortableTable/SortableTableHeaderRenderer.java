package com.sybase.sortableTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * This class is what actually renders the sort arrow on the appropriate column. It wraps
 * around the table header's default renderer, sets the alignment and foreground color,
 * and adds the icon needed to render the sort arrow.
 */
public class SortableTableHeaderRenderer
            implements TableCellRenderer {

    // ================================
    // == Public Methods
    // ================================

    /** Constructor which defaults to <code>SwingConstants.LEFT</code> alignment. */
    public SortableTableHeaderRenderer(final JTable table) {
        this(table, SwingConstants.LEFT);
    }

    /** Constructor which allows you to set the alignment. */
    public SortableTableHeaderRenderer(final JTable table, final int alignment) {
        JTableHeader renderTableHeader = table.getTableHeader();
        if (renderTableHeader != null) {
            _renderer = renderTableHeader.getDefaultRenderer();
        }
        this._alignment = alignment;
    }

    // Interface TableCellRenderer
    @Override
    public Component
    getTableCellRendererComponent(JTable table,
                                  Object value,
                                  boolean isSelected,
                                  boolean hasFocus,
                                  int row,
                                  int column) {
        // The renderer is refreshed before each use, so a look-and-feel change is picked up.
        checkAndFix(table);
        Component component =
                _renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                        column);
        if (component instanceof DefaultTableCellRenderer) {
            final DefaultTableCellRenderer
            tableCellRenderer =
                    (DefaultTableCellRenderer) component;

            tableCellRenderer.setHorizontalAlignment(_alignment);
            tableCellRenderer.setHorizontalTextPosition(SwingConstants.LEFT);

            tableCellRenderer.setForeground(table.isEnabled() ? UIManager
                    .getColor("TableHeader.foreground") : UIManager
                                                    .getColor("Label.disabledForeground"));

            // Only a SortableTable header gets an arrow, and only on the column whose model index
            // equals the sort column. Other headers have any old icon cleared.
            if (table instanceof SortableTable) {
                SortableTable sortableTable = (SortableTable) table;
                if (sortableTable.getSortColumn() == sortableTable.convertColumnIndexToModel(column)) {
                    tableCellRenderer.setIcon(sortableTable.isSortAscending() ? SortableTableArrowIcon.ICON_ASCENDING
                            : SortableTableArrowIcon.ICON_DESCENDING);
                } else {
                    tableCellRenderer.setIcon(null);
                }
            }
        }
        return component;
    }

    // ================================
    // == Private Methods
    // ================================

    // Whenever the table header's UI changes, the wrapped renderer is recreated from the
    // newly installed UI so that it matches the current look-and-feel. DUMMY_RENDERER is
    // a placeholder set on the header while its UI is reinstalled.
    private static final TableCellRenderer DUMMY_RENDERER = new DefaultTableCellRenderer.UIResource();
    private TableHeaderUI headerUI;

    private void checkAndFix(JTable table) {
        JTableHeader header = table.getTableHeader();
        // updateUI is run with a placeholder renderer installed, so that the new UI creates a
        // fresh default renderer instead of keeping ours. If it does not create one, a new
        // JTableHeader supplies one. The previous renderer, usually this object, is then put back.
        if (headerUI == null || headerUI != header.getUI()) {
            TableCellRenderer prevRenderer = header.getDefaultRenderer();
            header.setDefaultRenderer(DUMMY_RENDERER);
            header.updateUI();
            headerUI = header.getUI();
            _renderer = header.getDefaultRenderer();
            if (_renderer == null || _renderer == prevRenderer || _renderer == DUMMY_RENDERER) {
                _renderer = new JTableHeader().getDefaultRenderer();
            }
            header.setDefaultRenderer(prevRenderer);
        }
    }

    // ================================
    // == Private Data Members
    // ================================

    private TableCellRenderer _renderer; // the wrapped header renderer
    private int _alignment; // the alignment (SwingConstants.LEFT, RIGHT, CENTER)
}
