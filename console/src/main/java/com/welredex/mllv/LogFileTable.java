package com.welredex.mllv;

import com.sybase.util.FontHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table that allows the user to view the contents of
 * a set of MobiLink logs.
 */
class LogFileTable extends BaseTable
{
    /**
     * Creates a table for viewing MobiLink logs.
     */
    LogFileTable()
    {
        // The Object renderer is used for the String columns; it splits text into one label per
        // line and grows the row height to fit.
        super();
        VariableHeightRenderer renderer;

        renderer = new VariableHeightRenderer();
        setDefaultRenderer(Object.class, renderer);

        // Column 1 reports Date.class, so this renderer formats timestamps instead of showing
        // Date.toString().
        setDefaultRenderer(java.util.Date.class, new DateRenderer());
    }


    /**
     * Assigns the given log files to be displayed in this instance.
     * @param argFiles the log files to display
     * @throws IOException if a log file cannot be opened; the table then keeps its old model
     */
    void setLogFiles(File[] argFiles)
        throws IOException
    {
        // The old model is replaced rather than updated, so any filter and row sorter set on it
        // are dropped along with it.
        try
        {
            // No rows are visible until setFilter is called, because the new model starts with
            // every type switched off and no index built.
            LogFileTableModel newModel = new LogFileTableModel(argFiles, this);
            TableModel oldModel = getModel();
            setModel(newModel);
            if ( oldModel instanceof LogFileTableModel )
            {
                ((LogFileTableModel)oldModel).destroy();
            }
            // Column widths are computed from the new model; with no rows yet only the header text
            // is measured.
            setColumnWidths();
        }
        catch(IOException e)
        {
            throw e;
        }
    }


    /**
     * Filters this table to only show rows matching the specified criteria.
     * @param showInformation if true, show information rows
     * @param showWarnings if true, show warning rows
     * @param showErrors if true, show error rows
     * @param startDate if not null, only show rows occurring on or after
     *      this date
     * @param endDate if not null, only show rows occurring on or before
     *      this date
     * @param remoteID if not null, only show rows from this remote ID
     * @param userName if not null, only show rows from this remote user
     * @param containing if not null, only show rows containing this
     *      substring
     */
    void setFilter(boolean showInformation, boolean showWarnings,
                   boolean showErrors, java.util.Date startDate,
                   java.util.Date endDate, String remoteID, String userName,
                   String containing)
    {
        TableModel model;

        // Before setLogFiles has installed a log model, the table holds some other model and the
        // call does nothing.
        model = getModel();
        if ( model instanceof LogFileTableModel )
        {
            ((LogFileTableModel)model).setFilter(showInformation, showWarnings,
                                                 showErrors,
                                                 startDate, endDate, remoteID,
                                                 userName, containing);
        }
    }


    /**
     * Gets the first date in the table.
     * @return the first date in the table.
     */
    java.util.Date getFirstDate()
        throws ParseException
    {
        TableModel model;
        java.util.Date date;

        date = null;
        // Row 0 is read only when a row exists, so an empty or still-indexing table returns null
        // rather than failing.
        if ( getRowCount() > 0 )
        {
            model = getModel();
            if ( model instanceof LogFileTableModel )
            {
                // Row 0 is a model index, not a view index, so this is the earliest line in file
                // order even if the view is sorted.
                date = ((LogFileTableModel)model).getDateForRow(0);
            }
        }

        return date;
    }


    /**
     * Gets the last date in the table.
     * @return the last date in the table
     */
    java.util.Date getLastDate()
        throws ParseException
    {
        TableModel model;
        java.util.Date date;
        int rowCount;

        date = null;
        rowCount = getRowCount();
        if ( rowCount > 0 )
        {
            model = getModel();
            if ( model instanceof LogFileTableModel )
            {
                // The last model row, which holds the latest line only while lines are indexed in
                // time order.
                date = ((LogFileTableModel)model).getDateForRow(rowCount - 1);
            }
        }

        return date;
    }


    /**
     * Returns true if the current log files are corrupt.
     * @return true if the current log files are corrupt.
     */
    boolean logFilesAreBad()
    {
        TableModel model;
        boolean isBad;

        isBad = false;
        model = getModel();
        if ( model instanceof LogFileTableModel )
        {
            // This reads the validity of the most recent index; before any index has been built it
            // depends on the Indexer's initial state.
            isBad = !((LogFileTableModel)model).getIndexer().isLogFileValid();
        }

        return isBad;
    }


    /**
     * Gets the <code>Indexer</code> that implements this table.
     * @return the <code>Indexer</code> that implements this table, or null if it has none.
     */
    Indexer getIndexer()
    {
        // Returns null if setLogFiles has not installed a log model.
        TableModel model = getModel();
        return ( model instanceof LogFileTableModel ) ? ((LogFileTableModel)model).getIndexer() : null;
    }


    /**
     * Call this method when this component can be destroyed. This will
     * cause the table and its model to release any resources they have
     * allocated.
     */
    public void destroy()
    {
        TableModel model;

        model = getModel();
        // The log model is destroyed first so the indexer is interrupted and closed before the
        // base table releases its own resources.
        if ( model instanceof LogFileTableModel )
        {
            LogFileTableModel lftm = (LogFileTableModel)model;
            lftm.destroy();
        }

        super.destroy();
    }

/**************************************************************************
 * nested classes
 *************************************************************************/

    /**
     * An interface that can be implemented by renderers so that a BaseTable
     * can determine how wide their cells should be.
     */
    interface MeasuringRenderer
    {
        /**
         * Gets the preferred pixel width for this renderer when rendering
         * the given value.
         * @param value the object to be rendered
         * @return the preferred pixel width for this renderer when rendering
         * the given value.
         */
        int getPreferredWidth(Object value);
    }


    /**
     * A table cell renderer that prints its contents on multiple lines.
     */
    static class VariableHeightRenderer
        implements TableCellRenderer, MeasuringRenderer
    {
        /**
         * The unfocused border matches the 1 pixel width of a typical focus border, so text does
         * not shift when focus moves.
         */
        private static final Border EmptyBorder =
                BorderFactory.createEmptyBorder(1, 1, 1, 1);
        /**
         * A single panel is reused for every cell; it has to be emptied and rebuilt on each call.
         */
        private JPanel _panel;
        /**
         * The first label's font is cached and reused for later labels so they all start from the
         * same base font.
         */
        private Font _defaultFont = null;


        /**
         * Creates a new Renderer.
         */
        VariableHeightRenderer()
        {
            _panel = new JPanel();
            // The vertical box stacks one label per line.
            _panel.setLayout(new BoxLayout(_panel, BoxLayout.Y_AXIS));
        }


        /**
         * Returns the component used for drawing the cell.
         * @return the component used for drawing the cell.
         */
        public Component getTableCellRendererComponent(
                                        JTable table, Object value,
                                        boolean isSelected, boolean hasFocus,
                                        int row, int column)
        {
            JLabel comp;
            String[] lines;
            int i;
            String val;
            Dimension dim;
            JScrollPane scrollPane;
            JViewport viewPort;
            JTable headerTable;

            if ( isSelected )
            {
                _panel.setForeground(table.getSelectionForeground());
                _panel.setBackground(table.getSelectionBackground());
            }
            else
            {
                _panel.setForeground(table.getForeground());
                _panel.setBackground(table.getBackground());
            }

            if ( hasFocus )
            {
                _panel.setBorder(
                        UIManager.getBorder("Table.focusCellHighlightBorder"));
            }
            else
            {
                _panel.setBorder(EmptyBorder);
            }

            // clear out the contents of the panel
            _panel.removeAll();

            // add a JLabel for each line of text
            if ( value == null )
            {
                // A single blank label keeps an empty cell at one line high rather than zero.
                comp = new DefaultTableCellRenderer();
                comp.setText(" ");
                _panel.add(comp);
            }
            else
            {
                val = value.toString();
                // CR and LF each split, so "a\r\nb" gives "a", "", "b" and the empty middle line
                // adds an extra blank row.
                lines = val.split("[\\n\\r]");
                for ( i = 0; i < lines.length; ++i )
                {
                    comp = new DefaultTableCellRenderer();
                    comp.setText(lines[i]);
                    if ( isSelected )
                    {
                        // The background is not set here; the panel supplies it, and only the text
                        // colour follows the selection.
                        comp.setForeground(table.getSelectionForeground());
                    }

                    if ( _defaultFont == null )
                    {
                        _defaultFont = comp.getFont();
                    }
                    // The test covers the whole cell value, not just this line, so every line of a
                    // cell gets the same font choice.
                    if ( _defaultFont.canDisplayUpTo(val) == -1 )
                    {
                        comp.setFont(_defaultFont);
                    }
                    else
                    {
                        // When the default font cannot show some character in the value,
                        // FontHelper picks a font for the whole string.
                        FontHelper.setFontForString(comp, _defaultFont, val);
                    }
                    _panel.add(comp);
                }

                // if we have extra space vertically, push the
                // labels together
                _panel.add(Box.createVerticalGlue());
            }

            // The panel must be laid out before its preferred size reflects the labels just added.
            _panel.validate();
            dim = _panel.getPreferredSize();
            // Row heights only ever grow; a row that later shows shorter text keeps its larger
            // height.
            if ( table.getRowHeight(row) < dim.height )
            {
                table.setRowHeight(row, dim.height);

                // this has to be set in the corresponding
                // rowHeaderTable since they're tied to each
                // other.
                scrollPane =
                    (JScrollPane)SwingUtilities.getAncestorOfClass(
                                                    JScrollPane.class, table);
                if ( scrollPane != null )
                {
                    viewPort = scrollPane.getRowHeader();
                    if ( viewPort != null )
                    {
                        headerTable = (JTable)viewPort.getView();
                        if ( headerTable != null )
                        {
                            // The row header table is a separate JTable, so it has to be given the
                            // same height or its rows fall out of line with the data rows.
                            headerTable.setRowHeight(row, dim.height);
                        }
                    }
                }
            }

            return _panel;
        }


        /**
         * Gets the preferred pixel width for this renderer when rendering
         * the given value.
         * @param value the object to be rendered
         * @return the preferred pixel width for this renderer when rendering
         * the given value.
         */
        public int getPreferredWidth(Object value)
        {
            // This mirrors how getTableCellRendererComponent splits lines, so the width matches
            // what is drawn.
            String val;
            JLabel comp;
            String[] lines;
            int i;
            int len;
            int maxLen;
            int width;
            int longLineIdx;

            if ( value == null )
            {
                // A null value is measured as a single space, the same text the renderer shows for
                // null.
                val = " ";
            }
            else
            {
                val = value.toString();
            }

            // find longest line
            lines = val.split("[\\n\\r]");
            maxLen = 0;
            longLineIdx = -1;
            for ( i = 0; i < lines.length; ++i )
            {
                len = lines[i].length();
                // The longest line is chosen by character count, not by pixel width, so a shorter
                // line of wider glyphs can end up clipped.
                if ( len > maxLen )
                {
                    longLineIdx = i;
                    maxLen = len;
                }
            }

            // figure out how wide the longest line is
            if ( longLineIdx == -1 )
            {
                width = 0;
            }
            else
            {
                comp = new DefaultTableCellRenderer();
                comp.setText(lines[longLineIdx]);
                width = comp.getPreferredSize().width;
            }

            return width;
        }
    }


    /**
     * A table cell renderer for displaying dates.
     */
    static class DateRenderer extends DefaultTableCellRenderer
        implements MeasuringRenderer
    {
        /**
         * The formatter is static and shared by every instance. SimpleDateFormat is not
         * thread-safe, so it should only be used on one thread, such as the Swing event thread.
         */
        private static SimpleDateFormat DefaultFormatter =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        protected SimpleDateFormat _formatter;


        /**
         * Creates a date renderer.
         */
        DateRenderer()
        {
            super();
            _formatter = DefaultFormatter;
            // The initial text is a space so the label does not measure as empty before it has
            // rendered anything.
            this.setText(" ");
            // Top alignment keeps the date level with the first line of a multi-line message cell
            // in the same row.
            this.setVerticalAlignment(TOP);
        }


        /**
         * Returns the Component used for drawing the cell.  This method is
         * used to configure the renderer appropriately before drawing.
         *
         * @param table The <code>JTable</code> that is asking the renderer to
         *      draw; can be null.
         * @param value The value of the cell to be rendered.  It is up to the
         *      specific renderer to interpret and draw the value.  For example,
         *      if value is the string "true", it could be rendered as a
         *      string or it could be rendered as a <code>JCheckBox</code> that
         *      is checked.  <code>null</code> is a valid value.
         * @param isSelected true if the cell is to be rendered with the
         *      selection highlighted; otherwise false
         * @param hasFocus true if the cell is to be rendered with the focus;
         *      otherwise false
         * @param row  the row index of the cell being drawn.  When drawing the
         *      header, the value of <code>row</code> is -1
         * @param column  the column index of the cell being drawn
         *
         * @return the Component used for drawing the cell.
         *
         * @see <code>javax.swing.table.TableCellRenderer</code>
         */
        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column)
        {
            if ( value == null )
            {
                value = " ";
            }
            else
            {
                try
                {
                    // A value that is not a Date makes format throw IllegalArgumentException; the
                    // raw value is then shown unformatted.
                    value = _formatter.format(value);
                }
                catch(IllegalArgumentException e)
                {
                }
            }

            return super.getTableCellRendererComponent(table, value, isSelected,
                                                       hasFocus, row, column);
        }


        /**
         * Gets the preferred pixel width for this renderer when rendering
         * the given value.
         * @param value the object to be rendered
         * @return the preferred pixel width for this renderer when rendering
         * the given value.
         */
        public int getPreferredWidth(Object value)
        {
            String txt;

            if ( value == null )
            {
                txt = " ";
            }
            else
            {
                // Unlike rendering, a value that is not a Date is not caught here and the
                // exception reaches the caller.
                txt = _formatter.format(value);
            }
            // The shared label's text is changed here, so this must not run while the label is
            // being painted.
            this.setText(txt);
            return getPreferredSize().width;
        }
    }
}
