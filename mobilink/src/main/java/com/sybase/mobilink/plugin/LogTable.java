package com.sybase.mobilink.plugin;

import com.sybase.util.SybTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * a table which is used to display the ML Server log
 */
class LogTable extends SybTable {
    private LogRecordCache _cache = null;

    /**
     * A TableCellRenderer class for log records.
     * It presents the record type as an icon.
     */
    static class TypeRenderer extends DefaultTableCellRenderer
    {
        /**
         * The icons are loaded once for all renderers; the first constructor loads them, and the
         * load isn't synchronized, so renderers are expected to be built on one thread.
         */
        private static boolean _iconsLoaded = false;
        private static int _iconWidth;
        private static ImageIcon ErrorIcon = null;
        private static ImageIcon WarningIcon = null;
        private static ImageIcon InformationIcon = null;

        TypeRenderer()
        {
            if (!_iconsLoaded) {
                _iconsLoaded = true;

                // Load the icons that are used by this renderer.
                SybTable table = new SybTable();

                // Resize the icons to fit in table cells.
                int iconSize = table.getRowHeight() - table.getRowMargin();

                Icon icon = UIManager.getIcon("OptionPane.errorIcon");
                if (icon != null) {
                    ErrorIcon = LogTable.resizeIcon(icon, iconSize);
                }
                icon = UIManager.getIcon("OptionPane.warningIcon");
                if (icon != null) {
                    WarningIcon = LogTable.resizeIcon(icon, iconSize);
                }

                // No icon is loaded for information records, so InformationIcon stays null and
                // those rows show no icon.
                _iconWidth = iconSize;
            }
        }

        /**
         * For example, with 16-pixel icons the preferred width is 21.
         */
        private int getPreferredWidth()
        {
            // Add gap between icon and right side of cell.
            return _iconWidth + 5;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                                                       boolean isSelected, boolean hasFocus, int row, int column)
        {
            // getTableCellRendererComponent() returns an appropriately initialized
            // component, so call the inherited method first, mainly to get
            // the foreground/background colors.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            LogFile.Record record = (LogFile.Record)value;

            if (record != null) {
                ImageIcon icon;
                switch (record.getType()) {
                    // Types not listed get the information icon.
                    default:    //fall through
                    case INFORMATION:   icon = InformationIcon; break;
                    case WARNING:       icon = WarningIcon; break;
                    case ERROR:         icon = ErrorIcon; break;
                    case EXTRA:         icon = null; break;
                }
                setIcon(icon);
            } else {
                setIcon(null);
            }
            // The cell shows only the icon; the text of the record itself is never drawn.
            setText("");
            setHorizontalAlignment(CENTER);

            return this;
        }
    }

    /**
     * Resize an icon to a desired size.
     *
     * @param icon Icon to resize.
     * @param width Desired width in pixels.
     * @returns A resized ImageIcon.
     */
    static ImageIcon resizeIcon(Icon icon, int width)
    {
        // The icon is painted onto an ARGB image at its own size and then scaled to a square of
        // width by width pixels, so the proportions are not kept.
        BufferedImage bImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = bImage.createGraphics();
        // The JPanel is only a component for paintIcon to draw with.
        icon.paintIcon(new JPanel(), g2, 0, 0);
        g2.dispose();

        Image iImage = bImage.getScaledInstance(width, width, Image.SCALE_SMOOTH);
        return new ImageIcon(iImage);
    }

    /**
     * Common constructor code.
     */
    private void commonConstructor() {
        // Compute a width that is large enough to show everything.
        Dimension pssize = getPreferredScrollableViewportSize();
        // The width is added up column by column below; the height keeps the preferred value.
        pssize.width = 0;

        // Set up the column widths/renderers.

        // Make the table column for record type large enough to show the icons.
        TypeRenderer typeRenderer = new TypeRenderer();
        // Expects the model to have at least 3 columns, with type, time and message in that order.
        TableColumn col = getColumnModel().getColumn(0);
        col.setCellRenderer(typeRenderer);
        int w = typeRenderer.getPreferredWidth();

        // Now adjust the column header width in case that is the longest string.
        TableCellRenderer renderer = getTableHeader().getDefaultRenderer();
        Component comp = renderer.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, 0);
        w = Math.max(w, comp.getPreferredSize().width);

        col.setPreferredWidth(w);
        // Fixing the maximum width stops the type column from being resized wider than its
        // contents.
        col.setMaxWidth(w);
        pssize.width += w;

        // Compute a column width that's just wide enough for the time string.
        renderer = getDefaultRenderer(String.class);
        // A sample string used only for measuring; its trailing spaces add padding.
        String text = "0000-00-00 00:00.00   ";
        comp = renderer.getTableCellRendererComponent(this, text, false, false, 0, 1);
        w = comp.getPreferredSize().width;

        col = getColumnModel().getColumn(1);
        col.setPreferredWidth(w);
        col.setMaxWidth(w);
        pssize.width += w;

        // The message column is whatever is left over.
        // Compute width based on preferred size of message column.
        text = "<Main> Verbose logging: show an error when the first read of a synchronization fails";
        comp = renderer.getTableCellRendererComponent(this, text, false, false, 0, 2);
        pssize.width += comp.getPreferredSize().width;
        w = comp.getPreferredSize().width * 4;
        col = getColumnModel().getColumn(2);
        col.setPreferredWidth(w);

        setPreferredScrollableViewportSize(pssize);

        // Needed for horizontal scrolling, so long messages stay on one line.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        doLayout();
    }

    void releaseResources() {

        // Only the file-backed constructor creates a cache; the list-backed tables have nothing to
        // release.
        if(_cache != null) {
            _cache.releaseResources();
        }
    }

    /**
     * Constructs a LogTable object for a table that is a list of records.
     *
     * @param records List of records to display.
     */
    LogTable(List<LogFile.Record> records) {
        setModel(new LogTableListModel(records));
        commonConstructor();
    }

    /**
     * Constructs a log table object for a log file.
     *
     * @param file Log file to display.
     */
    LogTable(File file) throws IOException {
        // Opens the file at once, so an IOException comes out of the constructor.
        _cache = new LogRecordCache(file);
        setModel(new LogTableModel(_cache));
        commonConstructor();
    }

    /**
     * Constructs a LogTable object for an empty list of records.
     */
    LogTable() {
        // The list is empty and the model doesn't change it later.
        setModel(new LogTableListModel(new ArrayList<LogFile.Record>()));
        commonConstructor();
    }
}
