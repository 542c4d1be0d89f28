package com.sybase.dbdiagram;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingLine;
import com.sybase.dbdiagram.printing.PrintingPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.print.Printable;
import java.util.HashMap;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel that shows the database server topology diagram and can be printed, which is why it
 * implements Printable.
 */
public class DBDiagramPanel extends JPanel implements Printable
{
    // Whether each feature is enabled; disabled features are drawn in light gray
    private boolean _remServersEnabled = false;
    private boolean _mirroringEnabled = false;
    private boolean _mobilinkEnabled = false;
    private boolean _qanywhereEnabled = false;
    private boolean _sqlRemoteEnabled = false;

    // Nodes of the topology diagram
    private TopologyNode _dbNode;
    private TopologyNode _arbiterNode;
    private TopologyNode _mirrorNode;
    private TopologyNode _mobilinkNode;
    private TopologyNode _qanywhereNode;
    private TopologyNode _remServersNode;
    private TopologyNode _sqlRemoteNode;

    private PrintingPanel createPrintingTable(JTable theJTable,
                                              PrintingLabelMetadata[] theMetadata, final int wantedWidthInPixels)
    {
        //----------------------- Part I ----------------------------------------
        // Inspect the Columns of the JTable:
        //     - Gather headers (column names) and cells data
        //     - Compute widest columns on which to horizontally align all the
        //       table contents.
        //---------------------------------------------------------------------

        // Create our PrintingPanel, later to be returned by this method
        PrintingPanel panel = new PrintingPanel();

        // Extract the JTable's StatisticsTableModel in a convenient "typed" variable
        StatisticsTableModel statsModel = (StatisticsTableModel) theJTable.getModel();

        // Acquire the JTable's column count
        final int columnCount = theJTable.getColumnCount();
        // Acquire the JTable's visible rows count
        final int rowCount = theJTable.getRowCount();

        // Create helper arrays for widest column calculation
        final int[] naturalWidestColumns = new int[columnCount];
        // Final width of each column used for layout. It holds either the natural widths or the
        // truncated and shrunk widths, and both Part II placement and the grid lines depend on it.
        final int[] horiZonalRoundupWidestColumns = new int[columnCount];
        // Create our header/cells cache for vertical/horizontal alignments
        final PrintingLabel[] headerLabels = new PrintingLabel[columnCount];
        // Rows are indexed in view order, as returned by getValueAt, so the printed table follows
        // the on-screen sorting and filtering.
        final PrintingLabel[][] rowCells = new PrintingLabel[rowCount][columnCount];
        final boolean[] displayRowInWarningColor = new boolean[rowCount];

        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            // For each Column, create the header PrintingLabel
            // and acquire its width in pixels
            headerLabels[columnIndex] = createPrintingLabel(theJTable
                    .getColumnName(columnIndex), Font.BOLD);
            naturalWidestColumns[columnIndex] = headerLabels[columnIndex].getWidth();
        }

        // The warning flag is looked up with the model index, because the view row may be sorted
        // or filtered differently from the model.
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            // See if we need to display this row in warning color
            displayRowInWarningColor[rowIndex] = statsModel
                    .displayWarningOnRow(theJTable.convertRowIndexToModel(rowIndex));

            // Warning rows use the column's warningType label style. Other rows use the default
            // style.
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // For each Cell, create its PrintingLabel
                // and its width in pixels. Also cache the PrintingLabel
                if (displayRowInWarningColor[rowIndex] == true)
                    rowCells[rowIndex][columnIndex] = createPrintingLabel(theJTable.getValueAt(
                            rowIndex, columnIndex).toString(),
                            theMetadata[columnIndex].warningType);
                else
                    rowCells[rowIndex][columnIndex] = createPrintingLabel(theJTable.getValueAt(
                            rowIndex, columnIndex).toString());
                // Save the widest column
                naturalWidestColumns[columnIndex] = Math.max(naturalWidestColumns[columnIndex],
                                                       rowCells[rowIndex][columnIndex].getWidth());
            }
        }

        // Check out the full processed table width with natural column widths
        // (7 pixels of margin per column plus 1 for the last vertical line)
        int wantedTableWidthInPixels = 7 * columnCount + 1;
        // Each column adds 7 px: the label sits 4 px right of its separator line and 3 px before
        // the next one. The extra 1 px is for the final separator.
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            wantedTableWidthInPixels += naturalWidestColumns[columnIndex];

        // If this full processed table width > wantedWidth, then the
        // table must be truncated...
        if (wantedTableWidthInPixels > wantedWidthInPixels)
        {
            // Natural table width is too big
            // Shrink all table width cells to their minimum values, then
            // let the shrinking algorithm do the rest.

            // Do initial processing on all column header names
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // Arrange wanted column header label (only if needed)
                theMetadata[columnIndex].truncateLabel(headerLabels[columnIndex]);
                // In this first pass the header goes through the metadata's own truncation and
                // then seeds the column width. In the later fit pass headers are not cut again, so
                // a header can set a column's minimum width.
                horiZonalRoundupWidestColumns[columnIndex] = headerLabels[columnIndex].getWidth();
            }

            // Do initial processing on all row cell values
            for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
            {
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    // Uses the metadata's default truncation, with no width argument. The width
                    // argument is only applied in the fit pass below.
                    theMetadata[columnIndex].truncateLabel(rowCells[rowIndex][columnIndex]);

                    // Compute over all horizontal rounded-up column widths
                    horiZonalRoundupWidestColumns[columnIndex] = Math.max(horiZonalRoundupWidestColumns[columnIndex],
                                                       rowCells[rowIndex][columnIndex].getWidth());
                }
            }

            // Check out the full processed table width
            wantedTableWidthInPixels = 7 * columnCount + 1;
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                wantedTableWidthInPixels += horiZonalRoundupWidestColumns[columnIndex];

            // Compute if there are too much chars in this processed table
            final int tooLargeTableSizeInPixels = wantedTableWidthInPixels - wantedWidthInPixels;

            // Check if the table is too large
            if (tooLargeTableSizeInPixels > 0)
            {
                // Process chars inside the cells, so as to "fit" the
                // wanted width

                // First, we compute the number of truncatableColumns
                int truncatebleColumnCount = 0;
                // The excess width is shared only among columns whose metadata allows truncation
                // to fit.
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                    if (theMetadata[columnIndex].truncateToFit == true)
                        truncatebleColumnCount++;

                // Now, compute how much width we need to cut per column
                // as an Integer
                final int remainderForDivision = tooLargeTableSizeInPixels % truncatebleColumnCount;

                // Ceiling division, so the per-column cut times the truncatable column count
                // always covers the excess. For example, an excess of 10 px over 3 columns gives a
                // remainder of 1, and (10 + 3 - 1) / 3 = 4 px per column. That removes 12 px in
                // total, so the table ends at or slightly under the wanted width rather than over
                // it.
                final int approximatedChopToDivideIn = remainderForDivision == 0 ? tooLargeTableSizeInPixels
                                                                                   / truncatebleColumnCount
                                                                                 : (tooLargeTableSizeInPixels
                                                                                    + truncatebleColumnCount
                                                                                    - remainderForDivision)
                                                                                   / truncatebleColumnCount;

                // Readjust the horizontal rounded-up column widths
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    if (theMetadata[columnIndex].truncateToFit == true)
                    {
                        horiZonalRoundupWidestColumns[columnIndex] -= approximatedChopToDivideIn;
                        // Keeps the total width in step with the reduced column widths, because
                        // the grid lines below are drawn using this total.
                        wantedTableWidthInPixels -= approximatedChopToDivideIn;
                    }
                }

                // Truncate the cells of the truncatable columns to the
                // readjusted widths (headers are left as they are)
                for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                {
                    // Only columns marked truncateToFit are cut again. Other columns keep their
                    // rounded-up width, so the whole excess is taken from the truncatable ones.
                    if (theMetadata[columnIndex].truncateToFit == true)
                    {
                        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
                        {
                            // Arrange wanted column text label (only if needed)
                            theMetadata[columnIndex].truncateLabel(rowCells[rowIndex][columnIndex],
                                                                   horiZonalRoundupWidestColumns[columnIndex]);
                        }
                    }
                }
            }

        }
        else
        {
            // Natural table width fits: keep natural column widths
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
                horiZonalRoundupWidestColumns[columnIndex] = naturalWidestColumns[columnIndex];
        }

        //----------------------- Part II ---------------------------------------
        // Place the resulting PrintingLabels and the grid lines
        // into the PrintingPanel
        //----------------------------------------------------------

        // Top line of the table
        panel.add(new PrintingLine(0, 0, wantedTableWidthInPixels - 1, 0));

        // Place the headers of the columns
        int currentTableWidth = 4;
        // Text starts 4 px inside the top-left corner, matching the 4 px left inset in the width
        // calculation.
        int currentTableHeight = 4;

        // Place the header column names
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            // Set current coordinates
            headerLabels[columnIndex].setX(currentTableWidth);
            headerLabels[columnIndex].setY(currentTableHeight);

            // Append the header PrintingLabel into the PrintingPanel
            panel.add(headerLabels[columnIndex]);

            // Advance in a render loop from left to right
            currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
            currentTableWidth += 7;
        }

        // Compute the height-after-headers and draw a line below it
        currentTableHeight += headerLabels[0].getHeight();
        // 3 px gap below the header text, then the separator line. The following +1 steps past
        // that line's own pixel row.
        currentTableHeight += 3;
        panel.add(new PrintingLine(0, currentTableHeight,
                wantedTableWidthInPixels - 1,
                currentTableHeight));
        currentTableHeight += 1;

        // Deploy each on-screen cell of the table
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++)
        {
            // Compute the maximum height for the row and keep it
            // (except headers)
            int currentCellHeight = 0;
            // Each row restarts at the same 4 px left inset as the headers, so cells line up under
            // their column names.
            currentTableWidth = 4;
            // 3 px padding above each row's text, mirroring the 3 px below it.
            currentTableHeight += 3;

            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
            {
                // Place the current PrintingLabel in the PrintingPanel
                rowCells[rowIndex][columnIndex].setX(currentTableWidth);
                rowCells[rowIndex][columnIndex].setY(currentTableHeight);
                panel.add(rowCells[rowIndex][columnIndex]);
                // Advance in a render loop from left to right
                currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
                currentTableWidth += 7;

                // Save largest height on the current row
                currentCellHeight = Math.max(currentCellHeight, rowCells[rowIndex][columnIndex]
                        .getHeight());
            }

            // Update the bottom point for the row with the maximum
            // height found on the row
            currentTableHeight += currentCellHeight;
            // Row height is its tallest cell plus 3 px bottom padding, so multi-line or larger
            // labels do not overlap the row line.
            currentTableHeight += 3;

            // Draw horizontal row line
            panel.add(new PrintingLine(0, currentTableHeight,
                    wantedTableWidthInPixels - 1,
                    currentTableHeight));
            currentTableHeight += 1;
        }

        // Draw vertical column separation lines
        currentTableWidth = 0;
        // Separators sit at x = 0, then at each column width plus 7 after that. The last one lands
        // at the total width minus 1, the same right edge used by the horizontal lines.
        for (int columnIndex = 0; columnIndex < columnCount; columnIndex++)
        {
            panel.add(new PrintingLine(currentTableWidth, 0,
                    currentTableWidth, currentTableHeight - 1));
            // Advance to the next separator
            currentTableWidth += 7;
            currentTableWidth += horiZonalRoundupWidestColumns[columnIndex];
        }

        // Draw the last vertical column separation line
        panel.add(new PrintingLine(currentTableWidth, 0,
                currentTableWidth, currentTableHeight - 1));

        return panel;
    }

    /**
     * Class for saving and restoring the state of this panel.
     */
    private class StateInfo
    {
        // Database name
        String dbName = null;

        // Caches
        boolean wasMLServerRefreshed = false;
        /**
         * Caches keyed by string, kept so a restored panel can reuse earlier results.
         */
        HashMap<String, String[]> tableOwnersHM = null;
        HashMap<String, Object[][]> resultsHM = null;

        // Collapsed/Expanded Panel statuses
        boolean wasDbspacesPanelCollapsed = true;
        boolean wasLogsPanelCollapsed = true;
        boolean wasMLServerPanelCollapsed = true;
        boolean wasMirroringPanelCollapsed = true;
        boolean wasRemServersPanelCollapsed = true;
        boolean wasSQLRemotePanelCollapsed = true;
        boolean wasStatisticsPanelCollapsed = true;
        boolean wasUsersPanelCollapsed = true;

        // Right details panel scrollbars' positions
        int detailsHSBValue = 0;
        int detailsVSBValue = 0;

        // Left panel vertical scrollbar position
        int leftVSBValue = 0;

        // Main split pane divider location
        int splitPaneDividerLocation = 0;

        StateInfo()
        {
        }

        /**
         * Drops the references to the name and cached maps so they can be collected. The collapse
         * flags and scroll positions stay untouched.
         */
        void releaseResources()
        {
            dbName = null;
            tableOwnersHM = null;
            resultsHM = null;
        }
    }

    /**
     * For internal use. The "topology of the DB server".
     */
    private class TopologyPanel extends JPanel
    {
        /**
         * Fractions of an icon's height where connecting lines attach: 0 is the top edge, 0.375 is
         * a little above the middle, and 0.75 is three quarters of the way down.
         */
        private static final float NE_NW_LINE_Y = 0f;
        private static final float E_W_LINE_Y = 0.375f;
        private static final float SE_SW_LINE_Y = 0.75f;
        private static final int HORI_GAP = 5;
        /**
         * The database icon uses the same horizontal gap as the other nodes, so line ends stand 5
         * px off every icon.
         */
        private static final int DB_HORI_GAP = HORI_GAP;

        /**
         * @see javax.swing.JComponent#paint(java.awt.Graphics)
         */
        @Override
        public void paint(Graphics g)
        {
            // Every line is anchored to the database icon, so nothing is drawn until that node
            // exists.
            if (_dbNode == null)
                return;
            Rectangle dbbounds = _dbNode.getIconBounds();

            // paint lines between the topology nodes
            Graphics2D g2 = (Graphics2D)g;
            // Antialiasing smooths the diagonal connector lines. Lines are painted before the
            // children, so the icons draw on top of them.
            RenderingHints rh = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.addRenderingHints(rh);

            // --- arbiter line ---
            if (_mirroringEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            // The arbiter and mirror lines are drawn only as a set, since the vertical connector
            // needs both nodes. Their colour follows the mirroring flag: gray when disabled, black
            // when enabled.
            if (_arbiterNode != null && _mirrorNode != null)
            {
                Rectangle arbiterbounds = _arbiterNode.getIconBounds();
                // Runs from just left of the database icon's top edge to just right of the arbiter
                // icon, at three quarters of its height.
                g.drawLine(dbbounds.x - DB_HORI_GAP, dbbounds.y + (int)(dbbounds.height * NE_NW_LINE_Y), arbiterbounds.x
                                                                                                           + arbiterbounds.width
                                                                                                           + DB_HORI_GAP,
                           arbiterbounds.y + (int)(arbiterbounds.height * SE_SW_LINE_Y));
                // --- mirror line ---
                Rectangle mirrorbounds = _mirrorNode.getIconBounds();
                // Runs from the database icon's lower attach point to the mirror icon's top edge,
                // forming the lower arm of the fork.
                g.drawLine(dbbounds.x - DB_HORI_GAP, dbbounds.y + (int)(dbbounds.height * SE_SW_LINE_Y), mirrorbounds.x
                                                                                                          + mirrorbounds.width
                                                                                                          + DB_HORI_GAP,
                           mirrorbounds.y + (int)(mirrorbounds.height * NE_NW_LINE_Y));
                // --- mirror to arbiter vertical line ---
                int x = mirrorbounds.x + mirrorbounds.width / 2;
                // Vertical line at the mirror icon's centre, from the bottom of the arbiter
                // component to 3 px above the mirror icon.
                g.drawLine(x,
                           _arbiterNode.getY() + _arbiterNode.getHeight(),
                           x,
                           mirrorbounds.y - 3);
            }

            // --- mobilink line ---
            if (_mobilinkEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_mobilinkNode != null)
            {
                Rectangle mobilinkbounds = _mobilinkNode.getIconBounds();
                // Upper-right arm: from the database icon's top edge to three quarters down the
                // mobilink icon.
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP,
                           dbbounds.y + (int)(dbbounds.height * NE_NW_LINE_Y),
                           mobilinkbounds.x - HORI_GAP,
                           mobilinkbounds.y + (int)(mobilinkbounds.height * SE_SW_LINE_Y));
            }

            // --- qanywhere line ---
            if (_qanywhereEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_qanywhereNode != null)
            {
                Rectangle qanywherebounds = _qanywhereNode.getIconBounds();
                // The same y is used at both ends, so the qanywhere connector is horizontal.
                int y = dbbounds.y + (int)(dbbounds.height * E_W_LINE_Y);
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP, y, qanywherebounds.x
                                                                         - HORI_GAP, y);
            }

            // --- remote servers line ---
            if (_remServersEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_remServersNode != null)
            {
                Rectangle remserversbounds = _remServersNode.getIconBounds();
                // Lower-right arm: from three quarters down the database icon to the top of the
                // remote servers icon.
                g.drawLine(dbbounds.x + dbbounds.width + DB_HORI_GAP,
                           dbbounds.y + (int)(dbbounds.height * SE_SW_LINE_Y),
                           remserversbounds.x - HORI_GAP,
                           remserversbounds.y + (int)(remserversbounds.height * NE_NW_LINE_Y));
            }

            // --- sql remote line ---
            if (_sqlRemoteEnabled == false)
                g.setColor(Color.lightGray);
            else
                g.setColor(Color.black);
            if (_sqlRemoteNode != null)
            {
                Rectangle sqlremotebounds = _sqlRemoteNode.getBounds();
                int x = dbbounds.x + dbbounds.width / 2;
                // Vertical line below the database icon's centre, starting 3 px under it and
                // ending at the top of the sql remote node.
                g.drawLine(x,
                           dbbounds.y + dbbounds.height + 3,
                           x,
                           sqlremotebounds.y);
            }

            // paint the child components on top of the lines
            super.paint(g);
        }
    }
}
