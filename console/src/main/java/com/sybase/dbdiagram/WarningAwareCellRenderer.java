package com.sybase.dbdiagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * A DefaultTableCellRenderer that displays warnings if the row has a warning specified by the table model.
 */
class WarningAwareCellRenderer extends ToolTipCellRenderer {

    /** Cached 'normal' font for setting after warnings are cleared. */
    private static Font _normalFont = null;

    /** Cached 'normal' font.color for setting after warnings are cleared. */
    private static Color _normalColor = null;

    private StatisticsTableModel _tableModel;

    WarningAwareCellRenderer(StatisticsTableModel tableModel) {
        _tableModel = tableModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {

        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                row, column);

        if (cell instanceof JLabel) {
            // display warnings if applicable for the row.
            JLabel label = (JLabel) cell;

            // The normal font and colour are captured once from the first label rendered and
            // shared by all instances, so a warning style can be undone without knowing its
            // defaults.
            if (_normalFont == null) {
                _normalFont = label.getFont();
                _normalColor = label.getForeground();
            }

            // The table may be sorted or filtered, so the view row is converted to a model row
            // before looking up the warning flag.
            if (_tableModel.displayWarningOnRow(table.convertRowIndexToModel(row))) {
                DBDiagramUtils.showWarning(label);
            } else {
                // Restoring explicitly matters because a single component is reused for every
                // cell, and a warning style would otherwise carry over to the next rows painted.
                DBDiagramUtils.clearWarning(label, _normalFont, _normalColor);
            }

        }

        return cell;
    }
}
