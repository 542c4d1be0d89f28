package com.sybase.dbdiagram;

import com.sybase.dbdiagram.printing.PrintingComponent;
import com.sybase.dbdiagram.printing.PrintingJCWrapper;
import com.sybase.dbdiagram.printing.PrintingLabel;
import com.sybase.dbdiagram.printing.PrintingLine;
import com.sybase.dbdiagram.printing.PrintingPaginatedPanel;
import com.sybase.dbdiagram.printing.PrintingPanel;
import com.sybase.util.PrintDialog;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import com.sybase.util.SybButton;
import com.sybase.util.SybOptionPane;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

public class DBDiagramPanel extends JPanel implements Printable {
    private static Color _printingTextColor = null;
    private static Color _printingWarningColor = null;
    private static Font _printingTextFont = null;
    private static Font _printingTitleFont = null;
    private static Font _printingHeaderFont = null;
    private static Font _printingWarningFont = null;
    private static ImageIcon _printingWarningIcon = null;
    private static int _printingWarningHeight = 0;
    private static SimpleDateFormat _dateParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DBDiagramClient _client;
    private String _panelTitle;
    private boolean _fitToPage = false;
    private PrintingPaginatedPanel _printingPanel = null;
    private FontMetrics _printingTextMetrics = null;
    private FontMetrics _printingTitleMetrics = null;
    private FontMetrics _printingHeaderMetrics = null;
    private FontMetrics _printingWarningMetrics = null;
    private PrintJobThread _printJobThread = null;
    private PrintJobListener _printJobListener = null;
    private boolean _isRefreshing = false;
    private boolean _atLeastOneWarning = false;
    private boolean _isStopped = true;
    private boolean _resourcesReleased = false;
    private boolean _logEnabled = false;
    private boolean _remServersEnabled = false;
    private boolean _mirroringEnabled = false;
    private boolean _mobilinkEnabled = false;
    private boolean _qanywhereEnabled = false;
    private boolean _sqlRemoteEnabled = false;
    private boolean _staticInfoShown = false;
    private boolean _dbspacesCleared = false;
    private boolean _logsCleared = false;
    private boolean _mirroringCleared = false;
    private boolean _remServersCleared = false;
    private boolean _sqlRemoteCleared = false;
    private boolean _statisticsCleared = false;
    private boolean _usersCleared = false;
    private boolean _topologyNeedsUpdate = false;
    private JSplitPane _splitPane;
    private JScrollPane _leftScrollPane;
    private TopologyNode _arbiterNode;
    private TopologyNode _mirrorNode;
    private TopologyNode _mobilinkNode;
    private TopologyNode _qanywhereNode;
    private TopologyNode _remServersNode;
    private TopologyNode _sqlRemoteNode;
    private JLabel _detailsLabel;
    private JLabel _refreshingLabel;
    private DBDiagramCollapsiblePanel _mirroringPanel = null;
    private DBDiagramCollapsiblePanel _remServersPanel = null;
    private DBDiagramCollapsiblePanel _mlServerPanel = null;
    private SybButton _refreshMLServerButton = null;
    private DBDiagramCollapsiblePanel _sqlRemotePanel = null;
    static DBDiagramResourcesBase bundle = null;

    /**
     * Dialogs for item types 2, 4, and 5 read details[0] through details[2], so details must hold
     * at least 3 entries for them. Other types ignore details, and unknown types show nothing.
     */
    void showItemDialog(final int itemType, final String name, final String[] details) {
        switch (itemType) {
            case 2: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_DBSPACE_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case 4: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_LOG_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case 5: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getFormatted("LOW_MIRROR_SPACE_DIALOG", name) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_ONE", details[0], details[1]) + DBDiagramPanel.bundle.getFormatted("LOW_SPACE_DIALOG_TWO", details[2]));
                break;
            }
            case 8: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getString("ARBITER_DISCONNECTED_DIALOG"));
                break;
            }
            case 9: {
                SybOptionPane.showMessageDialog(this, DBDiagramPanel.bundle.getString("MIRROR_DISCONNECTED_DIALOG"));
                break;
            }
        }
    }

    /**
     * The warning is split across an icon label and a text label. The borders leave out the inner
     * edge, so the two read as one padded unit, and both get the hand cursor to show they are
     * clickable.
     */
    private void showWarningHack(final JLabel iconLabel, final JLabel textLabel) {
        final EmptyBorder leftBorder = new EmptyBorder(2, 2, 2, 0);
        final EmptyBorder rightBorder = new EmptyBorder(2, 0, 2, 2);
        iconLabel.setBorder(leftBorder);
        iconLabel.setCursor(DBDiagramUtils.getHandCursor());
        DBDiagramUtils.showWarning(iconLabel);
        textLabel.setBorder(rightBorder);
        textLabel.setCursor(DBDiagramUtils.getHandCursor());
        DBDiagramUtils.showWarningFont(textLabel);
    }

    /**
     * The refresh is refused while one is already running, while monitoring is stopped, or after
     * resources are released. When it returns true, the caller must end with stopRefreshAll or
     * stopRefresh to restore the cursor, the button, and the flag.
     */
    private boolean startRefresh() {
        if (this._isRefreshing || this._isStopped || this._resourcesReleased) {
            return false;
        }
        this._isRefreshing = true;
        if (this._refreshMLServerButton != null) {
            this._refreshMLServerButton.setEnabled(false);
        }
        this._refreshingLabel.setText(DBDiagramPanel.bundle.getString("REFRESH_IN_PROGRESS"));
        // Predefined cursor 3 is Cursor.WAIT_CURSOR.
        this.setCursor(Cursor.getPredefinedCursor(3));
        return true;
    }

    private void stopRefresh() {
        this.setCursor(null);
        this._refreshingLabel.setText(DBDiagramPanel.bundle.getFormatted("LAST_UPDATED", DBDiagramPanel._dateParser.format(new Date())));
        if (this._refreshMLServerButton != null) {
            this._refreshMLServerButton.setEnabled(true);
        }
        // A commit failure is ignored, so the refreshing flag is always cleared.
        try {
            this._client.commitConnection();
        }
        catch (SQLException ex) {}
        this._isRefreshing = false;
    }

    private void refreshAll() {
        if (!this.startRefresh()) {
            return;
        }
        // The cleared flags are reset so stopRefreshAll clears only the sections that the refresh
        // did not finish.
        this._statisticsCleared = false;
        this._dbspacesCleared = false;
        this._logsCleared = false;
        this._usersCleared = false;
        this._mirroringCleared = false;
        this._remServersCleared = false;
        this._sqlRemoteCleared = false;
        try {
            if (!this._staticInfoShown) {
                this.showStaticInfo();
            }
            this.refreshDynamicInfo();
        }
        catch (SQLException ex) {
            // On a SQL error, the refresh is wound down immediately. Otherwise the refresh is
            // finished elsewhere.
            this.handleSQLException(ex, true);
            this.stopRefreshAll();
        }
    }

    /**
     * This clears every section still marked uncleared, with logs and mirroring only when enabled,
     * then ends the refresh. It does nothing once resources are released.
     */
    private void stopRefreshAll() {
        if (this._resourcesReleased) {
            return;
        }
        if (!this._statisticsCleared) {
            this.clearStatistics();
        }
        if (!this._dbspacesCleared) {
            this.clearDbspaces();
        }
        if (!this._logsCleared && this._logEnabled) {
            this.clearLogs();
        }
        if (!this._usersCleared) {
            this.clearUsers();
        }
        if (!this._mirroringCleared && this._mirroringEnabled) {
            this.clearMirroring();
        }
        if (!this._remServersCleared) {
            this.clearRemServers();
        }
        if (!this._sqlRemoteCleared) {
            this.clearSQLRemote();
        }
        // The top-level warning is only turned on here, never off.
        if (this._atLeastOneWarning) {
            this.setShowWarningAtTop(true);
        }
        if (this._topologyNeedsUpdate) {
            this.updateDividerLocation();
        }
        this.stopRefresh();
    }

    /**
     * A click on an enabled feature node toggles its detail panel. A click on a disabled node
     * opens a help topic instead. MobiLink and QAnywhere share the same ML server panel.
     */
    private void topologyNodeClicked(final ActionEvent actionEvent) {
        if (this._arbiterNode != null && this._arbiterNode.isActionSource(actionEvent)) {
            if (this._mirroringEnabled) {
                this._mirroringPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 101);
            }
        }
        else if (this._mirrorNode != null && this._mirrorNode.isActionSource(actionEvent)) {
            if (this._mirroringEnabled) {
                this._mirroringPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 102);
            }
        }
        else if (this._mobilinkNode != null && this._mobilinkNode.isActionSource(actionEvent)) {
            if (this._mobilinkEnabled) {
                this._mlServerPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 103);
            }
        }
        else if (this._qanywhereNode != null && this._qanywhereNode.isActionSource(actionEvent)) {
            if (this._qanywhereEnabled) {
                this._mlServerPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 104);
            }
        }
        else if (this._remServersNode != null && this._remServersNode.isActionSource(actionEvent)) {
            if (this._remServersEnabled) {
                this._remServersPanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 105);
            }
        }
        else if (this._sqlRemoteNode != null && this._sqlRemoteNode.isActionSource(actionEvent)) {
            if (this._sqlRemoteEnabled) {
                this._sqlRemotePanel.toggleCollapsedState();
            }
            else {
                this._client.showHelp(this, 106);
            }
        }
    }

    private void updateDividerLocation() {
        // The left pane's minimum is pinned to its preferred size before resetting, so the divider
        // does not cut into the topology.
        this._leftScrollPane.setMinimumSize(this._leftScrollPane.getPreferredSize());
        this._splitPane.resetToPreferredSizes();
    }

    /**
     * This releases the printing panel right after cancelling, so a later print builds a fresh
     * layout.
     */
    public void cancelPrint() {
        if (this._printJobThread != null) {
            this._printJobThread.cancel();
            this.releasePrintingPanel();
        }
    }

    public boolean isPrinting() {
        return this._printJobThread != null && this._printJobThread.isBusy();
    }

    /**
     * This builds the printable layout top-down: a framed header box with the title, static info
     * on the left and features on the right, then the details label and each section, separated by
     * 20-pixel gaps. It must run with the Graphics that will be printed, because label sizes come
     * from its font metrics.
     */
    void preparePrintingPanel(final Graphics graphics) {
        this._printingTextMetrics = graphics.getFontMetrics(DBDiagramPanel._printingTextFont);
        this._printingTitleMetrics = graphics.getFontMetrics(DBDiagramPanel._printingTitleFont);
        this._printingHeaderMetrics = graphics.getFontMetrics(DBDiagramPanel._printingHeaderFont);
        this._printingWarningMetrics = graphics.getFontMetrics(DBDiagramPanel._printingWarningFont);
        this._printingPanel = new PrintingPaginatedPanel();
        final PrintingPanel printingPanel = new PrintingPanel();
        final PrintingLabel printingLabel = this.createPrintingLabel(this._panelTitle, 5);
        // The box starts 20 pixels below the title label. Content starts 6 pixels below the box
        // top: a 1-pixel line plus a 5-pixel pad.
        final int boxTop = printingLabel.getHeight() + 20;
        final int staticInfoX = 6;
        final int contentTop = boxTop + 1 + 5;
        final PrintingComponent printingComponent = this.createStaticInfoPrintPanel(graphics, 360);
        printingComponent.setLocation(staticInfoX, contentTop);
        printingPanel.add(printingComponent);
        int totalWidth = 0 + printingComponent.getWidth();
        final PrintingComponent printingComponent2 = this.createFeaturesPrintPanel();
        totalWidth += printingComponent2.getWidth();
        totalWidth += 3;
        totalWidth += 20;
        // The layout width is at least 800. For example, widths of 360 and 300 plus 23 give 683,
        // which rounds up to 800, and features are then right-aligned at 800-6-300 = 494.
        final int max = Math.max(totalWidth, 800);
        final int featuresX = max - 1 - 5 - printingComponent2.getWidth();
        printingComponent2.setLocation(featuresX, contentTop);
        printingPanel.add(printingComponent2);
        printingLabel.setX((max - printingLabel.getWidth()) / 2);
        printingPanel.add(printingLabel);
        int h = printingPanel.getHeight();
        // The box bottom sits 6 pixels under the tallest header content, mirroring the top
        // padding.
        h += 6;
        // frame around the header box
        printingPanel.add(new PrintingLine(0, boxTop, max - 1, boxTop));
        printingPanel.add(new PrintingLine(0, boxTop, 0, h));
        printingPanel.add(new PrintingLine(max - 1, boxTop, max - 1, h));
        printingPanel.add(new PrintingLine(0, h, max - 1, h));
        // separator between static info and features
        final int dividerX = featuresX - 5 - 1;
        printingPanel.add(new PrintingLine(dividerX, boxTop, dividerX, h));
        this._printingPanel.add(printingPanel);
        int detailsY = h + 20;
        final PrintingComponent printingComponent3 = new PrintingJCWrapper(this._detailsLabel);
        printingComponent3.setY(detailsY);
        this._printingPanel.add(printingComponent3);
        detailsY += this._detailsLabel.getHeight();
        int y = detailsY += 20;
        final PrintingComponent printingComponent4 = this.createStatisticsPrintPanel(graphics, max);
        printingComponent4.setY(y);
        this._printingPanel.add(printingComponent4);
        y += printingComponent4.getHeight();
        y += 20;
        // The y2 variable holds the last placed section, so the next offset is always measured
        // from whichever section was added most recently, including the optional logs section.
        PrintingComponent y2 = this.createDbspacesPrintPanel(graphics, max);
        y2.setY(y);
        this._printingPanel.add(y2);
        if (this._logEnabled) {
            y += y2.getHeight();
            y += 20;
            y2 = this.createLogsPrintPanel(graphics, max);
            y2.setY(y);
            this._printingPanel.add(y2);
        }
        y += y2.getHeight();
        y += 20;
        PrintingComponent y3 = this.createUsersPrintPanel(graphics, max);
        y3.setY(y);
        this._printingPanel.add(y3);
        if (this._mirroringEnabled) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createMirroringPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        if (this._remServersEnabled) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createRemServersPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        // The MobiLink section prints only when its on-screen panel exists and is visible, unlike
        // the other sections, which use enabled flags.
        if (this._mlServerPanel != null && this._mlServerPanel.isVisible()) {
            y += y3.getHeight();
            y += 20;
            y3 = this.createMLServerPrintPanel(graphics, max);
            y3.setY(y);
            this._printingPanel.add(y3);
        }
        if (this._sqlRemoteEnabled) {
            y += y3.getHeight();
            y += 20;
            PrintingComponent sqlRemotePrintPanel = this.createSQLRemotePrintPanel(graphics, max);
            sqlRemotePrintPanel.setY(y);
            this._printingPanel.add(sqlRemotePrintPanel);
        }
    }

    void releasePrintingPanel() {
        if (this._printingPanel != null) {
            this._printingPanel.releaseResources();
            this._printingPanel = null;
        }
        this._printingTextMetrics = null;
        this._printingTitleMetrics = null;
        this._printingHeaderMetrics = null;
        this._printingWarningMetrics = null;
    }

    double getScaleToFitPage(final double pageWidth, final double pageHeight, final boolean wholePanel) {
        if (wholePanel) {
            // For the whole panel, the scale is the smaller of the width and height ratios, so
            // both dimensions fit. The result can exceed 1.0, and callers cap it.
            return Math.min(pageWidth / this._printingPanel.getWidth(), pageHeight / this._printingPanel.getHeight());
        }
        // When paginating, the scale fits the width, then shrinks further if the tallest
        // unbreakable chunk (min page height) would not fit a page. For example, a width ratio of
        // 0.8 with a min height of 1000 on a page of 700 gives 0.7.
        double scale = pageWidth / this._printingPanel.getWidth();
        if (scale * this._printingPanel.getMinPageHeight() > pageHeight) {
            scale = pageHeight / this._printingPanel.getMinPageHeight();
        }
        return scale;
    }

    int getPageCount() {
        return this._printingPanel.getPageCount();
    }

    void paginate(final int pageHeight) {
        // The 2 pixels subtracted match the 1-pixel top and bottom insets used in print.
        this._printingPanel.paginate(pageHeight - 2);
    }

    void printSinglePage(final Graphics graphics) {
        this._printingPanel.print(graphics);
    }

    void printPage(final Graphics graphics, final int pageIndex) {
        graphics.translate(0, -this._printingPanel.getPageStart(pageIndex));
        this._printingPanel.printPage(graphics, pageIndex);
    }

    public void print(final JDialog dialog, final String s, final PrintJobListener printJobListener) {
        this.print((Window)dialog, s, printJobListener);
    }

    public void print(final JFrame frame, final String s, final PrintJobListener printJobListener) {
        this.print((Window)frame, s, printJobListener);
    }

    /**
     * This waits for any running print job to finish before starting another. Any exception from
     * wait stops the wait early rather than blocking.
     */
    private void print(final Window window, final String s, final PrintJobListener printJobListener) {
        if (this._printJobThread != null) {
            while (this._printJobThread.isBusy()) {
                try {
                    // The wait(long) method requires the monitor of this object; when it is not
                    // held, the exception thrown breaks the loop immediately.
                    this.wait(5L);
                }
                catch (Exception ex) {
                    break;
                }
            }
        }
        final PrinterJob printerJob = PrinterJob.getPrinterJob();
        final PageFormat pageFormat = printerJob.defaultPage();
        this._printJobListener = printJobListener;
        PrintDialog printDialog;
        if (window instanceof JDialog) {
            printDialog = new PrintDialog((JDialog)window);
        }
        else {
            printDialog = new PrintDialog((JFrame)window);
        }
        // The thread is created only if the dialog is confirmed. A cancelled dialog leaves the
        // earlier thread and fit mode as they were.
        if (printDialog.showDialog(2, printerJob, pageFormat)) {
            this._fitToPage = printDialog.getScaleToFit();
            (this._printJobThread = new PrintJobThread(this, printerJob, pageFormat, printJobListener)).start();
        }
    }

    @Override
    public int print(final Graphics graphics, final PageFormat pageFormat, final int pageIndex) {
        // The imageable area is inset by 1 pixel on each side, so the width and height shrink by
        // 2. The insets keep edge lines inside the printable area.
        final int x = (int)pageFormat.getImageableX() + 1;
        final int y = (int)pageFormat.getImageableY() + 1;
        final int width = (int)pageFormat.getImageableWidth() - 2;
        final int height = (int)pageFormat.getImageableHeight() - 2;
        // The panel is built lazily on the first page call, because font metrics need the
        // printer's Graphics. It persists across page calls until released.
        if (this._printingPanel == null) {
            this.preparePrintingPanel(graphics);
        }
        if (this._fitToPage) {
            // In fit-to-page mode the whole panel goes on one page. Any later index ends the job
            // and frees the printing panel.
            if (pageIndex >= 1) {
                this.releasePrintingPanel();
                return 1;
            }
            if (this._printJobListener != null) {
                this._printJobListener.printingPage(pageIndex + 1);
            }
            graphics.translate(x, y);
            if (graphics instanceof Graphics2D) {
                final double scaleToFitPage = this.getScaleToFitPage(width, height, true);
                // Only shrinking is applied. Panels smaller than the page print at natural size.
                if (scaleToFitPage < 1.0) {
                    ((Graphics2D)graphics).scale(scaleToFitPage, scaleToFitPage);
                }
            }
            this._printingPanel.print(graphics);
        }
        else {
            if (!this._printingPanel.isPaginated()) {
                double min;
                if (graphics instanceof Graphics2D) {
                    // The scale is capped at 1.0, so content is shrunk to fit but never enlarged.
                    // Without Graphics2D no scaling is possible, so pages are cut at the raw
                    // height.
                    min = Math.min(this.getScaleToFitPage(width, height, false), 1.0);
                }
                else {
                    min = 1.0;
                }
                // Pagination runs once per panel in unscaled units: dividing the page height by
                // the scale (at most 1.0) gives more content per page when shrunk. For example, a
                // height of 700 at scale 0.5 paginates at 1400.
                this._printingPanel.paginate((int)(height / min));
            }
            // When the pre-scaled page break count is reached, the panel is released and
            // NO_SUCH_PAGE (1) is returned, so the next job builds a fresh panel.
            if (pageIndex >= this._printingPanel.getPageCount()) {
                this.releasePrintingPanel();
                return 1;
            }
            if (this._printJobListener != null) {
                this._printJobListener.printingPage(pageIndex + 1);
            }
            graphics.translate(x, y);
            if (graphics instanceof Graphics2D) {
                final double scaleToFitPage2 = this.getScaleToFitPage(width, height, false);
                if (scaleToFitPage2 < 1.0) {
                    ((Graphics2D)graphics).scale(scaleToFitPage2, scaleToFitPage2);
                }
            }
            // The translate shifts the page's first row to the top of the imageable area. The
            // shift is applied after scaling, so it is in unscaled panel units.
            graphics.translate(0, -this._printingPanel.getPageStart(pageIndex));
            this._printingPanel.printPage(graphics, pageIndex);
        }
        return 0;
    }

    /**
     * This creates a plain text label using style 0.
     */
    private PrintingLabel createPrintingLabel(final String s) {
        return this.createPrintingLabel(s, 0);
    }

    // style: 1 header, 2 warning with icon, 3 warning, 4 text at warning height, 5 title, otherwise plain text
    private PrintingLabel createPrintingLabel(final String s, final int style) {
        // The offset is always 0 here. A minimum height applies only to the warning-height styles,
        // so those rows line up with warning rows.
        int minHeight = 0;
        int offset = 0;
        ImageIcon warningIcon = null;
        int iconGap = 0;
        Font font = null;
        FontMetrics fontMetrics = null;
        Color color = null;
        switch (style) {
            case 1: {
                font = DBDiagramPanel._printingHeaderFont;
                fontMetrics = this._printingHeaderMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
            case 2: {
                font = DBDiagramPanel._printingWarningFont;
                fontMetrics = this._printingWarningMetrics;
                color = DBDiagramPanel._printingWarningColor;
                warningIcon = DBDiagramPanel._printingWarningIcon;
                iconGap = 5;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case 3: {
                font = DBDiagramPanel._printingWarningFont;
                fontMetrics = this._printingWarningMetrics;
                color = DBDiagramPanel._printingWarningColor;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case 4: {
                font = DBDiagramPanel._printingTextFont;
                fontMetrics = this._printingTextMetrics;
                color = DBDiagramPanel._printingTextColor;
                minHeight = DBDiagramPanel._printingWarningHeight;
                break;
            }
            case 5: {
                font = DBDiagramPanel._printingTitleFont;
                fontMetrics = this._printingTitleMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
            default: {
                font = DBDiagramPanel._printingTextFont;
                fontMetrics = this._printingTextMetrics;
                color = DBDiagramPanel._printingTextColor;
                break;
            }
        }
        return new PrintingLabel(s, font, fontMetrics, color, warningIcon, iconGap, offset, minHeight);
    }

    /**
     * This stacks labels vertically with no gap. The warnings array, when non-null, must be at
     * least as long as texts. One metadata governs the warning style and truncation of every row.
     */
    private PrintingPanel createPrintingLabelsColumn(final String[] texts, final boolean[] warnings, final PrintingLabelMetadata printingLabelMetadata) {
        final PrintingPanel printingPanel = new PrintingPanel();
        int y = 0;
        for (int i = 0; i < texts.length; ++i) {
            PrintingLabel printingLabel;
            if (warnings != null && warnings[i]) {
                printingLabel = this.createPrintingLabel(texts[i], printingLabelMetadata.warningType);
            }
            else {
                printingLabel = this.createPrintingLabel(texts[i], 0);
            }
            printingLabelMetadata.truncateLabel(printingLabel);
            printingLabel.setY(y);
            printingPanel.add(printingLabel);
            y += printingLabel.getHeight();
        }
        return printingPanel;
    }

    /**
     * This is the same as the single-metadata version, but each row uses its own metadata, so
     * metadatas must be at least as long as texts.
     */
    private PrintingPanel createPrintingLabelsColumn(final String[] texts, final boolean[] warnings, final PrintingLabelMetadata[] metadatas) {
        final PrintingPanel printingPanel = new PrintingPanel();
        int y = 0;
        for (int i = 0; i < texts.length; ++i) {
            PrintingLabel printingLabel;
            if (warnings != null && warnings[i]) {
                printingLabel = this.createPrintingLabel(texts[i], metadatas[i].warningType);
            }
            else {
                printingLabel = this.createPrintingLabel(texts[i], 0);
            }
            metadatas[i].truncateLabel(printingLabel);
            printingLabel.setY(y);
            printingPanel.add(printingLabel);
            y += printingLabel.getHeight();
        }
        return printingPanel;
    }

}
